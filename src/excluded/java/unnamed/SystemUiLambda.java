/*
 * Two-argument composable callback that renders one of three button variants. The selector chooses
 * the variant, and the label, click handler, modifier, enabled state, content, changed and
 * defaults captured at construction are passed unchanged along with the composer and flags given
 * to invoke.
 */
package unnamed;

import com.dalberen.course.ui.system.SystemUiKt;

public final class SystemUiLambda implements Function2 {
    /**
     * 0 selects destructiveButton, 1 selects secondaryButton, and every other value selects
     * labeledPrimaryButton.
     */
    public final byte selector;
    public final boolean enabled;
    public final Function0 onClick;
    public final UiModifier modifier;
    public final Function2 content;
    public final int changed;
    public final String label;
    public final int defaults;

    public SystemUiLambda(String label, Function0 onClick, UiModifier modifier, boolean enabled, Function2 content, int changed, int defaults, byte selector) {
        this.selector = selector;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * composer must be a ComposerApi and flags an Integer, or the casts throw ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.selector) {
            case 0:
                return SystemUiKt.destructiveButton(this.label, this.onClick, this.modifier, this.enabled, this.content, this.changed, this.defaults, (ComposerApi) composer, (Integer) flags);
            case 1:
                return SystemUiKt.secondaryButton(this.label, this.onClick, this.modifier, this.enabled, this.content, this.changed, this.defaults, (ComposerApi) composer, (Integer) flags);
            default:
                return SystemUiKt.labeledPrimaryButton(this.label, this.onClick, this.modifier, this.enabled, this.content, this.changed, this.defaults, (ComposerApi) composer, (Integer) flags);
        }
    }
}
