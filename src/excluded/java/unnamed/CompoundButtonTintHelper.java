/*
 * Reads the button drawable and tint attributes of a compound button from XML, and re-applies
 * stored tint settings to either a compound button's button drawable or a checked text view's
 * check mark. loadFromAttributes works on the attribute set given at inflation. applyButtonTint
 * and applyCheckMarkTint act only on the four public tint fields, which callers set before calling
 * them. Each method casts the view to the type it needs.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class CompoundButtonTintHelper {
    /**
     * Typed as TextView. loadFromAttributes and applyButtonTint cast it to CompoundButton, and
     * applyCheckMarkTint casts it to TintableCheckedTextView, so a view of the wrong type makes
     * those calls throw ClassCastException.
     */
    public final TextView view;

    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * The flags decide what gets applied: the list or mode is applied only when its flag is true.
     * A null buttonTintList is still passed on when hasButtonTint is true.
     */
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;
    public boolean isInitialized;

    public CompoundButtonTintHelper(TextView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        CompoundButton view = (CompoundButton) this.view;

        Context context = view.getContext();
        final int[] attrsArray = StyleableAttrs.COMPOUND_BUTTON;
        ArrayHolder a = ArrayHolder
                .obtain(context, attrs, attrsArray, defStyleAttr);
        TypedArray tat = (TypedArray) a.array;
        ViewAttributes.saveAttributeData(view, view.getContext(), attrsArray, attrs, (TypedArray) a.array, defStyleAttr);
        try {
            int resourceId;
            boolean buttonDrawableLoaded = false;
            // Index 1 is tried first. If its resource cannot be found, the NotFoundException is
            // swallowed and buttonDrawableLoaded stays false, so index 0 acts as the fallback.
            if (tat.hasValue(1) && (resourceId = tat.getResourceId(1, 0)) != 0) {
                try {
                    view.setButtonDrawable(ResourceLoader.getDrawable(view.getContext(), resourceId));
                    buttonDrawableLoaded = true;
                } catch (Resources.NotFoundException e) {
                }
            }
            // Reached only when index 1 was absent, zero or failed to load. Here a
            // NotFoundException is not caught and propagates, though the finally block still
            // recycles the array.
            if (!buttonDrawableLoaded && tat.hasValue(0) && (resourceId = tat.getResourceId(0, 0)) != 0) {
                view.setButtonDrawable(ResourceLoader.getDrawable(view.getContext(), resourceId));
            }

            if (tat.hasValue(2)) {
                view.setButtonTintList(a.getColorStateList(2));
            }
            if (tat.hasValue(3)) {
                // The raw int is mapped to a PorterDuff mode, with null given to TintModes.parse
                // as the fallback.
                view.setButtonTintMode(TintModes.parse(tat.getInt(3, -1),
                        null));
            }
        } finally {
            // Runs in finally so the array is recycled even if setting a drawable or tint throws.
            a.recycle();
        }
    }

    public void applyButtonTint() {
        CompoundButton view = (CompoundButton) this.view;
        Drawable compoundButton = view.getButtonDrawable();
        // Without a drawable, or with neither flag set, the view's current drawable is left
        // untouched.
        if (compoundButton != null && (hasButtonTint || hasButtonTintMode)) {
            // mutate gives this drawable its own state, so setting a tint does not change other
            // drawables that share its constant state.
            compoundButton = compoundButton.mutate();
            if (hasButtonTint) {
                compoundButton.setTintList(buttonTintList);
            }
            if (hasButtonTintMode) {
                compoundButton.setTintMode(buttonTintMode);
            }
            // Pushes the view's current drawable state into the drawable so the tint list resolves
            // to the colour for that state at once.
            if (compoundButton.isStateful()) {
                compoundButton.setState(view.getDrawableState());
            }
            view.setButtonDrawable(compoundButton);
        }
    }

    /**
     * Mirrors applyButtonTint for the check mark drawable, using the same tint fields and flags.
     */
    public void applyCheckMarkTint() {
        TintableCheckedTextView self = (TintableCheckedTextView) view;
        Drawable compoundButton = self.getCheckMarkDrawable();
        if (compoundButton != null && (hasButtonTint || hasButtonTintMode)) {
            compoundButton = compoundButton.mutate();
            if (hasButtonTint) {
                compoundButton.setTintList(buttonTintList);
            }
            if (hasButtonTintMode) {
                compoundButton.setTintMode(buttonTintMode);
            }
            if (compoundButton.isStateful()) {
                compoundButton.setState(self.getDrawableState());
            }
            self.setCheckMarkDrawable(compoundButton);
        }
    }
}
