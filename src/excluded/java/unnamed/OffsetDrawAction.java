/*
 * Places a measured child inside the owner's area. The child's size is packed as width in the high
 * 32 bits and height in the low 32 bits, the owner's alignment rule turns that and packedSize into
 * a position, and the child is placed there.
 */
package unnamed;

public final class OffsetDrawAction extends LambdaBase implements Function1 {
    public final MultiLambdaOwner owner;
    public final MeasuredPlaceable offset;
    public final long packedSize;

    public OffsetDrawAction(MultiLambdaOwner multiLambdaOwner, MeasuredPlaceable offset, long packedSize) {
        super(1);
        this.owner = multiLambdaOwner;
        this.offset = offset;
        this.packedSize = packedSize;
    }

    @Override
    public final Object invoke(Object scope) {
        PlacementContext scope2 = (PlacementContext) scope;

        long packed = this.packedSize;
        MeasuredPlaceable offset2 = this.offset;
        long packedOffset = (((long) offset2.width) << 32) | (((long) offset2.height) & 0xFFFFFFFFL);

        AlignmentRule layoutDirection = this.owner.layoutInfo.alignment;

        // The layout direction passed is always Ltr, so the alignment never mirrors for
        // right-to-left layouts.
        PlacementContext.place(scope2, offset2, layoutDirection.align(packedOffset, packed, LayoutDirection.Ltr));
        return Unit.INSTANCE;
    }
}
