/*
 * Semantics node for an editable text field. applySemantics publishes the text, the transformed
 * text, the selection, the autofill value and the content type. It then registers actions for
 * autofill, text layout, set text, insert, selection, IME action, clicks, copy, cut and paste.
 * Which entries appear depends on isFocused and isReadOnly, read on each call. replaceText is the
 * helper that writes new text into a TextFieldState, through the active input session when there
 * is one.
 */
package unnamed;

import android.os.Build;
import android.view.autofill.AutofillValue;

import java.util.List;

public final class TextFieldSemantics extends DelegatingNodeBase implements SemanticsModifier {
    public ClipboardController clipboardManager;

    public TextValue textValue;
    /**
     * Its text, not textValue's, is published as the editable text.
     */
    public TransformedTextValue focusState;

    public TextFieldState textLayout;

    public AutofillTarget autofillNode;

    /**
     * Decides the DISABLED flag and the IS_EDITABLE value, and whether set text, insert, cut and
     * paste are offered.
     */
    public boolean isFocused;

    public ImeOptions imeState;

    /**
     * Read into the local enabled in applySemantics; when it is true, the field is marked as
     * password and copy and cut are not offered.
     */
    public boolean isReadOnly;

    public KeyboardConfig keyboardOptions;

    /**
     * Does nothing when enabled is false. With an input session, a delete-all followed by a commit
     * of text is applied through the state's processor, so the session and the listener both see
     * the processed value. Without a session, the listener gets the raw text with a collapsed
     * selection at its end; for "abc" the range is 3 to 3.
     */
    public static void replaceText(TextFieldState state, String text, boolean enabled) {
        if (!enabled) {
            return;
        }
        TextInputSession session = state.inputSession;
        ValueChangeListener onValueChange = state.onValueChange;
        if (session != null) {
            List commands = CollectionUtils.listOf(new EditCommand[]{new DeleteAllCommand(), new CommitTextCommand(text, 1)});
            TextValue newValue = state.processor.applyCommands(commands);
            session.updateState(null, newValue);
            onValueChange.invoke(newValue);
            return;
        }
        int length = text.length();
        onValueChange.invoke(new TextValue(text, TextRangeUtils.rangeOf(length, length), 4));
    }

    @Override
    public final void applySemantics(SemanticsReceiver receiver) {
        final boolean enabled;
        enabled = this.isReadOnly;

        AnnotatedText inputText = this.textValue.text;
        SemanticsKey inputTextKey = SemanticsPropertyKeys.INPUT_TEXT;
        PropertyRef inputTextRef = SemanticsHelpers.PROPERTY_REFS[18];
        receiver.set(inputTextKey, inputText);

        AnnotatedText editableText = this.focusState.text;
        SemanticsKey editableTextKey = SemanticsPropertyKeys.EDITABLE_TEXT;
        PropertyRef editableTextRef = SemanticsHelpers.PROPERTY_REFS[19];
        receiver.set(editableTextKey, editableText);

        long id = this.textValue.selection;
        SemanticsKey selectionKey = SemanticsPropertyKeys.TEXT_SELECTION_RANGE;
        PropertyRef selectionRef = SemanticsHelpers.PROPERTY_REFS[20];
        receiver.set(selectionKey, new SelectionRange(id));

        ContentDataKind dataType = ContentDataTypes.TEXT;
        SemanticsKey dataTypeKey = SemanticsPropertyKeys.CONTENT_DATA_TYPE;
        PropertyRef dataTypeRef = SemanticsHelpers.PROPERTY_REFS[9];
        receiver.set(dataTypeKey, dataType);

        AnnotatedText autofillText = this.textValue.text;
        AutofillValueWrapper autofillValue = null;
        // AutofillValue.forText exists only from API 26, so older versions publish no autofill
        // value.
        if (Build.VERSION.SDK_INT >= 26) {
            autofillValue = new AutofillValueWrapper(AutofillValue.forText(autofillText));
        }

        if (autofillValue != null) {
            SemanticsKey autofillKey = SemanticsPropertyKeys.AUTOFILL_VALUE;
            PropertyRef autofillRef = SemanticsHelpers.PROPERTY_REFS[10];
            receiver.set(autofillKey, autofillValue);
        }

        TextFieldSemanticsLambda autofillAction = new TextFieldSemanticsLambda(this, (byte) 0);
        receiver.set(SemanticsActionKeys.ON_AUTOFILL_TEXT, new LabeledAction(null, autofillAction));

        // The content type follows keyboardType: 6 maps to email address, 7 or 8 to password, and
        // 4 to phone number. Any other value sets no content type.
        int action = this.imeState.keyboardType;
        if (action == 6) {
            ContentTypeCompanion.INSTANCE.getClass();
            SemanticsKey contentTypeKey = SemanticsPropertyKeys.CONTENT_TYPE;
            PropertyRef contentTypeRef = SemanticsHelpers.PROPERTY_REFS[8];
            ContentTypeValue contentType = ContentTypes.EMAIL_ADDRESS;
            receiver.set(contentTypeKey, contentType);
        } else if (action == 7 || action == 8) {
            ContentTypeCompanion.INSTANCE.getClass();
            SemanticsKey contentTypeKey = SemanticsPropertyKeys.CONTENT_TYPE;
            PropertyRef contentTypeRef = SemanticsHelpers.PROPERTY_REFS[8];
            ContentTypeValue contentType = ContentTypes.PASSWORD;
            receiver.set(contentTypeKey, contentType);
        } else if (action == 4) {
            ContentTypeCompanion.INSTANCE.getClass();
            SemanticsKey contentTypeKey = SemanticsPropertyKeys.CONTENT_TYPE;
            PropertyRef contentTypeRef = SemanticsHelpers.PROPERTY_REFS[8];
            ContentTypeValue contentType = ContentTypes.PHONE_NUMBER;
            receiver.set(contentTypeKey, contentType);
        }

        Unit unit = Unit.INSTANCE;
        boolean focused = this.isFocused;

        // An unfocused field is reported as disabled.
        if (!focused) {
            SemanticsKey disabledKey = SemanticsPropertyKeys.DISABLED;
            receiver.set(disabledKey, unit);
        }

        if (enabled) {
            SemanticsKey passwordKey = SemanticsPropertyKeys.PASSWORD;
            receiver.set(passwordKey, unit);
        }

        // The same flag becomes IS_EDITABLE and gates the set-text and insert-at-cursor actions
        // below.
        final boolean isFocused = this.isFocused;
        SemanticsKey editableKey = SemanticsPropertyKeys.IS_EDITABLE;
        PropertyRef editableRef = SemanticsHelpers.PROPERTY_REFS[28];
        receiver.set(editableKey, Boolean.valueOf(isFocused));

        TextFieldSemanticsLambda layoutResultAction = new TextFieldSemanticsLambda(this, (byte) 1);
        SemanticsHelpers.getTextLayoutResult(receiver, layoutResultAction);

        if (isFocused) {
            TextFieldSemanticsLambda setTextAction = new TextFieldSemanticsLambda(this, (byte) 2);
            receiver.set(SemanticsActionKeys.SET_TEXT, new LabeledAction(null, setTextAction));

            TextFieldSemanticsLambda insertTextAction = new TextFieldSemanticsLambda(this, receiver);
            receiver.set(SemanticsActionKeys.INSERT_TEXT_AT_CURSOR, new LabeledAction(null, insertTextAction));
        }

        // Selection, IME action, click and long-click actions are registered whether or not the
        // field is focused.
        SharedNodeLambda selectionAction = new SharedNodeLambda(this, (byte) 1);
        receiver.set(SemanticsActionKeys.SET_SELECTION, new LabeledAction(null, selectionAction));

        int whichImeAction = this.imeState.imeAction;
        TextFieldActionLambda imeAction = new TextFieldActionLambda(this, (byte) 6);
        receiver.set(SemanticsPropertyKeys.IME_ACTION, new ImeActionValue(whichImeAction));

        receiver.set(SemanticsActionKeys.ON_IME_ACTION, new LabeledAction(null, imeAction));

        TextFieldActionLambda clickAction = new TextFieldActionLambda(this, (byte) 7);
        receiver.set(SemanticsActionKeys.ON_CLICK, new LabeledAction(null, clickAction));

        TextFieldActionLambda longClickAction = new TextFieldActionLambda(this, (byte) 1);
        SemanticsHelpers.onLongClick(receiver, null, longClickAction);

        // Copy needs a non-collapsed selection and enabled false; cut also needs the field to be
        // focused.
        boolean isEmpty = SelectionRange.isCollapsed(this.textValue.selection);
        if (!isEmpty && !enabled) {
            TextFieldActionLambda copyAction = new TextFieldActionLambda(this, (byte) 2);
            receiver.set(SemanticsActionKeys.COPY_TEXT, new LabeledAction(null, copyAction));

            if (this.isFocused) {
                TextFieldActionLambda cutAction = new TextFieldActionLambda(this, (byte) 3);
                receiver.set(SemanticsActionKeys.CUT_TEXT, new LabeledAction(null, cutAction));
            }
        }

        // Paste is the last step and is skipped for an unfocused field.
        if (!this.isFocused) {
            return;
        }

        TextFieldActionLambda pasteAction = new TextFieldActionLambda(this, (byte) 5);
        receiver.set(SemanticsActionKeys.PASTE_TEXT, new LabeledAction(null, pasteAction));
    }

    /**
     * Always returns true, so this node always reports taking part in autofill.
     */
    @Override
    public final boolean usesAutofill() {
        return true;
    }
}
