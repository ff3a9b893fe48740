/*
 * A one-argument drawing callback with two modes picked by constructor. The (long, Func0, boolean)
 * form sets kind 0 and builds a cached draw step. The (long, boolean, ObservableState) form sets
 * kind 1 and hands everything to SystemUiKt.applyOverlay.
 */
package unnamed;

import com.dalberen.course.ui.system.SystemUiKt;

public final class SystemUiInvoker implements Func1 {

    public final Object target;

    public final byte kind;

    public final long timestamp;

    public final boolean flag;

    public SystemUiInvoker(long deep, boolean value, ObservableState latest) {
        this.kind = (byte) 1;
        this.timestamp = deep;
        this.flag = value;
        this.target = latest;
    }

    public SystemUiInvoker(long colors, Func0 context, boolean strict) {
        this.kind = (byte) 0;
        this.timestamp = colors;
        this.target = context;
        this.flag = strict;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    Func0 provider = (Func0) this.target;
                    DrawCacheScope renderScope = (DrawCacheScope) obj;
                    // The width is the float stored in the high 32 bits of drawContext.size(), and
                    // half of it becomes the outline argument; a width of 200 gives 100.
                    OutlineShape outline = OutlineFactory.createOutline(renderScope, Float.intBitsToFloat((int) (renderScope.drawContext.size() >> 32)) / 2.0F);
                    LongArgLambda colorLambda = new LongArgLambda(5, this.timestamp);
                    // The outline and color lambda are computed once here and captured by the draw
                    // lambda passed to onDraw.
                    return renderScope.onDraw(new OverlayDrawLambda(provider, this.flag, outline, colorLambda));
                }
            default:
                return SystemUiKt.applyOverlay(this.timestamp, this.flag, (ObservableState) this.target, (DrawScopeHandle) obj);
        }
    }
}
