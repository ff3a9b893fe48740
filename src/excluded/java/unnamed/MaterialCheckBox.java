/*
 * Checkbox that can tint its button from theme colors: a four-entry color list is built lazily and
 * cached, set when the flag is turned on, and reapplied on attach when the flag is on but no tint
 * is present.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.buct.course.R;

public final class MaterialCheckBox extends lk {
    /**
     * Rows are enabled+checked, enabled+unchecked, disabled+checked and disabled+unchecked; the
     * color array built below uses the same indexes.
     */
    public static final int[][] checkedStates = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        ColorStateList colorStateList = this.materialTintList;
        if (colorStateList == null) {
            int q = ik0.q(this, R.attr.colorControlActivated);
            int q2 = ik0.q(this, R.attr.colorOnSurface);
            int q3 = ik0.q(this, R.attr.colorSurface);
            int[][] iArr = checkedStates;
            int[] iArr2 = new int[4];
            // Only the enabled checked state uses colorControlActivated; the other three use
            // colorOnSurface with factors 0.54, 0.38 and 0.38, each paired with colorSurface
            // through ik0.A.
            iArr2[0] = ik0.A(1.0f, q3, q);
            iArr2[1] = ik0.A(0.54f, q3, q2);
            iArr2[2] = ik0.A(0.38f, q3, q2);
            iArr2[3] = ik0.A(0.38f, q3, q2);
            colorStateList = new ColorStateList(iArr, iArr2);
            this.materialTintList = colorStateList;
        }
        return colorStateList;
    }

    @Override // android.widget.CompoundButton, android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the theme tint only when no tint list is present, so a tint set elsewhere is
        // kept.
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean z) {
        this.useMaterialThemeColors = z;
        if (z) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            setButtonTintList(null);
        }
    }
}
