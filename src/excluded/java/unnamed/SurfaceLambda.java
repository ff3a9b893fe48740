/*
 * The restart block for SurfaceComposables.Surface. It captures every argument of one call and,
 * when invoked with a Composer, calls Surface again with them.
 */
package unnamed;

public final class SurfaceLambda implements Function2 {
    public final SurfaceState state;
    public final Modifier modifier;
    public final float strokeWidth;
    public final SurfaceShape shape;
    public final long backgroundColor;
    public final long contentColor;
    public final Function3 content;
    public final int flags;

    public SurfaceLambda(SurfaceState surfaceState, Modifier modifier, float f,
                         SurfaceShape surfaceShape, long j, long j2, Function3 content, int i) {
        this.state = surfaceState;
        this.modifier = modifier;
        this.strokeWidth = f;
        this.shape = surfaceShape;
        this.backgroundColor = j;
        this.contentColor = j2;
        this.content = content;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SurfaceComposables.Surface(this.state, this.modifier, this.strokeWidth, this.shape, this.backgroundColor,
                this.contentColor, this.content, (Composer) obj,
                RecomposeFlags.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
