/*
 * Immutable foreground style that holds a shader source and an alpha. getShader returns the
 * source, getAlpha returns the alpha, and getColor returns Color2.Unspecified. Equality, hashing
 * and text all use both fields.
 */
package unnamed;

public final class BrushStyle implements ForegroundStyle {
    public final ShaderSource value;
    public final float alpha;

    public BrushStyle(ShaderSource value, float alpha) {
        this.value = value;
        this.alpha = alpha;
    }

    @Override
    public final long getColor() {
        ComposerEmpty companion = Color2.Companion;
        // No solid colour is stored, so every instance reports the same Unspecified value.
        return Color2.Unspecified;
    }

    @Override
    public final float getAlpha() {
        return this.alpha;
    }

    @Override
    public final PaintBrush getShader() {
        return this.value;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // Float.compare treats two NaN alphas as equal and 0.0f and -0.0f as different, which
            // matches Float.hashCode in hashCode.
            return (obj instanceof BrushStyle) && this.value.equals(((BrushStyle) obj).value) && Float.compare(this.alpha, ((BrushStyle) obj).alpha) == 0;
        }
        return true;
    }

    public final int hashCode() {
        // For example, a value hash of 7 gives 7 * 31 = 217, and the alpha's Float.hashCode is
        // added to that.
        return (this.value.hashCode() * 31) + Float.hashCode(this.alpha);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BrushStyle(value=");
        sb.append(this.value);
        sb.append(", alpha=");
        return ComposerRemember.appendFloat(sb, this.alpha, ')');
    }
}
