/*
 * A singleton providing two scale modifiers. focusable chains a focus-driven scale element, using
 * the default spring spec, onto the given modifier. hoverScale returns a new hover element that is
 * not chained onto anything.
 */
package unnamed;

public final class ScaleModifiers implements ScaleProvider {
    public static final ScaleModifiers INSTANCE = new ScaleModifiers();

    public final Modifier focusable(Modifier modifier) {
        return modifier.then(new ScaleOnFocusElement(SpringDefaults.defaultSpec));
    }

    public final Modifier hoverScale(boolean hoverEnabled) {
        return new HoverScaleElement(1.0f, hoverEnabled);
    }
}
