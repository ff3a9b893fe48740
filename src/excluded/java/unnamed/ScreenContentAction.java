/*
 * Holds a Function2 that captures every argument of one BackgroundModifier.render call, so the
 * call can run again with whatever Composer is supplied. invoke copies each field out and forwards
 * them in constructor order, recomputing the two changed-flag words on each run.
 */
package unnamed;

public final class ScreenContentAction implements Function2 {
    public final Layout layout;
    public final Function1 primaryHandler;
    public final CoroutineContextElement contextElement;
    public final Theme theme;
    public final ContentOptions contentOptions;
    public final Function1 secondaryHandler;
    public final MutableShape shape;
    public final Typography typography;
    public final boolean enabled;
    public final int count;
    public final boolean active;
    public final Indication indication;
    public final Interaction interaction;
    public final boolean visible;
    public final Alignment alignment;
    public final int changed;
    public final int changed1;

    public ScreenContentAction(Layout layout, Function1 function1, CoroutineContextElement coroutineContextElement, Theme theme, ContentOptions contentOptions, Function1 function12, MutableShape mutableShape, Typography typography, boolean bl, int n, int n2, Indication indication, Interaction interaction, boolean bl2, Alignment alignment, int n3, int n4) {
        this.layout = layout;
        this.primaryHandler = function1;
        this.contextElement = coroutineContextElement;
        this.theme = theme;
        this.contentOptions = contentOptions;
        this.secondaryHandler = function12;
        this.shape = mutableShape;
        this.typography = typography;
        this.enabled = bl;
        this.count = n;
        // The int is stored only as a boolean, and invoke turns it back into 1 or 0. Any nonzero
        // input, such as 3, is therefore forwarded as 1.
        boolean bl3 = n2 != 0;
        this.active = bl3;
        this.indication = indication;
        this.interaction = interaction;
        this.visible = bl2;
        this.alignment = alignment;
        this.changed = n3;
        this.changed1 = n4;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        ((Integer) object2).getClass();
        Layout layout = this.layout;
        Function1 function1 = this.primaryHandler;
        CoroutineContextElement coroutineContextElement = this.contextElement;
        Theme theme = this.theme;
        ContentOptions contentOptions = this.contentOptions;
        Function1 function12 = this.secondaryHandler;
        MutableShape mutableShape = this.shape;
        Typography typography = this.typography;
        boolean bl = this.enabled;
        int n = this.count;
        int n2 = this.active ? 1 : 0;
        Indication indication = this.indication;
        Interaction interaction = this.interaction;
        boolean bl2 = this.visible;
        Alignment alignment = this.alignment;
        // Bit 0 is forced on in the first word only; for example changed = 6 gives 6 | 1 = 7
        // before updateChangedFlags, while changed1 is passed through unmodified.
        int changedFlags = BitUtils.updateChangedFlags(this.changed | 1);
        int n3 = BitUtils.updateChangedFlags(this.changed1);
        // The arguments must follow render's parameter order exactly, because several neighbouring
        // parameters share a type, such as the two Function1 handlers and the booleans, and a swap
        // would still compile.
        BackgroundModifier.render(layout, function1, coroutineContextElement, theme, contentOptions, function12, mutableShape, typography, bl, n, n2, indication, interaction, bl2, alignment, composer, changedFlags, n3);
        return Unit.a;
    }
}
