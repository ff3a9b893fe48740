/*
 * One Function1 class carries four different callbacks, chosen by the type each constructor sets.
 * Type 0 forwards drag animation frames. Type 1 builds a picker from a selection receiver. Type 2
 * applies pressed-state scale, alpha and transform origin to a graphics layer. Type 3 handles a
 * tap on a text field. The four Object fields and the boolean are reused across types, so each
 * constructor decides which field holds which value, and invoke casts them back in the same way.
 */
package unnamed;

import com.dalberen.course.ui.system.LiquidComponentsKt;
import com.dalberen.course.ui.system.LiquidSelectionComponentsKt;
import com.dalberen.course.ui.system.glass.DampedDragAnimation;

public final class LiquidComponentsLambda implements Function1 {
    /**
     * Only the constructors set this, to 0 through 3. Type 3 is handled by invoke's default
     * branch.
     */
    public final byte type;
    public final boolean enabled;
    public final Object second;
    public final Object third;
    public final Object first;
    public final Object source;

    /**
     * Tap handler. source holds the field state, first the focus requester, second the drag
     * handler and third the offset mapping. enabled controls whether a tap may move the cursor.
     */
    public LiquidComponentsLambda(TextFieldState textFieldState, FocusRequester focusRequester, boolean z, DragHandler dragHandler, OffsetMapping offsetMapping) {
        this.type = 3;
        this.source = textFieldState;
        this.first = focusRequester;
        this.enabled = z;
        this.second = dragHandler;
        this.third = offsetMapping;
    }

    /**
     * Picker builder. The three strings go to first, second and third, and the state goes to
     * source. Invoke type 1 passes them to liquidPicker in this order.
     */
    public LiquidComponentsLambda(String str, String str2, boolean z, String str3, MutableState state) {
        this.type = 1;
        this.first = str;
        this.second = str2;
        this.enabled = z;
        this.third = str3;
        this.source = state;
    }

    /**
     * The field mapping differs from the other constructors: third holds the ProgressState and
     * second holds the last MutableState. Invoke type 0 passes them back in constructor argument
     * order.
     */
    public LiquidComponentsLambda(boolean z, MutableState sourceState, MutableState firstState, ProgressState progressState, MutableState secondState) {
        this.type = 0;
        this.enabled = z;
        this.source = sourceState;
        this.first = firstState;
        this.third = progressState;
        this.second = secondState;
    }

    /**
     * Press animation. first holds the press state, source the transform origin, second the scale
     * state and third the alpha state.
     */
    public LiquidComponentsLambda(boolean z, PressInteractionState pressState, MutableState originState, AnimatedValueState scaleState, AnimatedValueState alphaState) {
        this.type = 2;
        this.enabled = z;
        this.first = pressState;
        this.source = originState;
        this.second = scaleState;
        this.third = alphaState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                DampedDragAnimation dampedDragAnimation = (DampedDragAnimation) obj;
                return LiquidComponentsKt.onDragAnimationFrame(this.enabled, (MutableState) this.source, (MutableState) this.first, (ProgressState) this.third, (MutableState) this.second, dampedDragAnimation);
            case 1:
                SelectionReceiver receiver = (SelectionReceiver) obj;
                return LiquidSelectionComponentsKt.liquidPicker((String) this.first, (String) this.second, this.enabled, (String) this.third, (MutableState) this.source, receiver);
            case 2:
                LayerScope graphicsLayer = (LayerScope) obj;
                ObservableValue pressed = ((PressInteractionState) this.first).pressed;
                State originState = (MutableState) this.source;
                State scaleState = (State) this.second;
                State alphaState = (State) this.third;
                boolean z = this.enabled;
                // While enabled, scale and alpha follow the pressed flag; otherwise they follow the animated states.
                float floatValue = !z ? ((Number) scaleState.getValue()).floatValue() : ((Boolean) pressed.getValue()).booleanValue() ? 1.0f : 0.8f;
                float floatValue2 = !z ? ((Number) scaleState.getValue()).floatValue() : ((Boolean) pressed.getValue()).booleanValue() ? 1.0f : 0.8f;
                // Worked cases: enabled and pressed gives scale 1 and alpha 1; enabled and
                // released gives scale 0.8 and alpha 0, which hides the layer. Disabled takes both
                // scales from scaleState and the alpha from alphaState.
                float floatValue3 = !z ? ((Number) alphaState.getValue()).floatValue() : ((Boolean) pressed.getValue()).booleanValue() ? 1.0f : 0.0f;
                graphicsLayer.setScaleX(floatValue);
                graphicsLayer.setScaleY(floatValue2);
                graphicsLayer.setAlpha(floatValue3);
                graphicsLayer.setTransformOrigin(((OriginValue) originState.getValue()).packedValue);
                return Unit.INSTANCE;
            default:
                Offset offset = (Offset) obj;
                TextFieldState textFieldState = (TextFieldState) this.source;
                // An unfocused field only gets a focus request here. A focused field shows the
                // keyboard if a controller exists.
                if (textFieldState.getHasFocus()) {
                    KeyboardController keyboardController = textFieldState.keyboardController;
                    if (keyboardController != null) {
                        ((KeyboardControllerImpl) keyboardController).show();
                    }
                } else {
                    FocusRequester.requestFocus((FocusRequester) this.first);
                }
                // Focus is read again, so the cursor is placed only if the field has focus at this
                // point and enabled is true.
                if (textFieldState.getHasFocus() && this.enabled) {
                    // Outside selection mode the tap moves the cursor. In selection mode the tap
                    // offset goes to the drag handler's deselect instead.
                    if (textFieldState.getHandleState() != HandleState.Selection) {
                        TextLayoutResultProxy layoutResult = textFieldState.getLayoutResult();
                        if (layoutResult != null) {
                            long position = offset.packedValue;
                            EditProcessor processor = textFieldState.processor;
                            Callback onValueChange = textFieldState.onValueChange;
                            // The tap position becomes a character offset in the laid-out text,
                            // which is then mapped back to the original text. A collapsed range
                            // from cursor to cursor is sent through onValueChange.
                            int cursor = ((OffsetMapping) this.third).transformedToOriginal(layoutResult.getOffsetForPosition(position, true));
                            onValueChange.invoke(TextFieldValue.copy((TextFieldValue) processor.value, null, TextRanges.of(cursor, cursor), 5));
                            // The Cursor handle state is set only when the text is non-empty.
                            if (((AnnotatedString) textFieldState.textDelegate.text).text.length() > 0) {
                                textFieldState.handleState.setValue(HandleState.Cursor);
                            }
                        }
                    } else {
                        ((DragHandler) this.second).deselect(offset);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
