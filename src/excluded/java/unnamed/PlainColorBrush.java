/*
 * Paint source for one fixed color: white at 0.38 alpha, with shader type 12 and no shader. equals
 * depends only on the color, and hashCode on the color plus the constant type.
 */
package unnamed;

public final class PlainColorBrush implements PaintSource {
    /**
     * Computed per instance by Color2.withAlpha from the same inputs, so every instance holds the
     * same packed color.
     */
    public final long color = Color2.withAlpha(0.38f, Color2.White);

    @Override
    public final int getShaderType() {
        return 12;
    }

    @Override
    public final long getColor() {
        return color;
    }

    @Override
    public final ShaderHandle createShader(SizeSpec size, ShaderContext context, DrawScopeRef scope) {
        // For a null scope, calling getClass throws NullPointerException before anything is
        // returned; otherwise null is returned and no shader is created.
        scope.getClass();
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PlainColorBrush) {
            long otherColor = ((PlainColorBrush) obj).color;
            ComposerEmpty composer = Color2.Companion;
            // Packed colors are compared through PackedValues.equal.
            return PackedValues.equal(this.color, otherColor);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        ComposerEmpty composer = Color2.Companion;
        // Combines the constant type 12 with the color's hash multiplied by 31.
        return Integer.hashCode(12) + (Long.hashCode(this.color) * 31);
    }

    @Override
    public final String toString() {
        // Shows the color via Color2.formatColor and the type via BlendModes.describe.
        return "Plain(color=" + Color2.formatColor(this.color) + ", blendMode=" + BlendModes.describe(12) + ')';
    }
}
