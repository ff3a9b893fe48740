/*
 * Two-argument function object that captures content, footer, their two providers and a modifier.
 * Each invoke casts the first argument to the composer and forwards all five captured values with
 * it to h93.a, then returns dc4.a.
 */
package unnamed;

public final class ComposableBinding extends px1 implements xa1 {
    public final xa1 content;
    public final za1 contentProvider;
    public final xa1 footer;
    public final za1 footerProvider;
    public final y80 modifier;

    public ComposableBinding(xa1 content, za1 contentProvider, xa1 footer, za1 footerProvider, y80 modifier, int i) {
        super(2);
        this.content = content;
        this.contentProvider = contentProvider;
        this.footer = footer;
        this.footerProvider = footerProvider;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerObj, Object intObj) {
        ma0 composer = (ma0) composerObj;
        ((Number) intObj).intValue();
        // The five fields and the composer go out in a fixed order, and the last argument comes
        // from sg0.Z.
        h93.a(this.content, this.contentProvider, this.footer, this.footerProvider, this.modifier, composer, sg0.Z(27697));
        return dc4.a;
    }
}
