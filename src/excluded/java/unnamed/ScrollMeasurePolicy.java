/*
 * Measures a single child and reports a size packed into one long, either the child's own size or,
 * when cache is set, a value obtained through it, and records the reported size in lastOffset.
 */
package unnamed;

public final class ScrollMeasurePolicy extends ju1 {
    public q94 cache;
    public hg measureCache;
    public long lastOffset;
    public zj2 scope;

    public ScrollMeasurePolicy(byte b) {
        super(b);
    }

    @Override
    public final void onReset() {
        super.onReset();
        long j = -9223372034707292160L;
        lastOffset = j;
    }

    @Override
    public final we2 x(xe2 measureScope, re2 measurable, long j) {
        long packedValue;
        long packedValue2;
        cx2 placeable = measurable.h(j);
        // width in the high 32 bits, height in the low 32 bits
        if (measureScope.R()) {
            packedValue2 = placeable.i;
            packedValue2 = (packedValue2 << 32) | (placeable.j & 4294967295L);
        } else if (cache == null) {
            packedValue = placeable.i;
            packedValue2 = (packedValue << 32) | (placeable.j & 4294967295L);
            lastOffset = packedValue2;
        } else {
            // Masking keeps a negative int from sign-extending into the high half; e.g. 300 by 200
            // packs to (300 << 32) | 200 and unpacks below to 300 and 200.
            long j3 = placeable.j & 4294967295L;
            packedValue = placeable.i;
            long packedValue3 = (packedValue << 32) | j3;
            p94 animatedSize = this.cache.a(new y7(this, packedValue3), new fg(this, packedValue3, (byte) 0));
            // getClass() throws NullPointerException if measureCache is null.
            this.measureCache.getClass();
            packedValue2 = ((st1) animatedSize.getValue()).a;
            lastOffset = ((st1) animatedSize.getValue()).a;
        }
        int intValue = (int) (packedValue2 >> 32);
        int intValue2 = (int) (4294967295L & packedValue2);
        return measureScope.L0(intValue, intValue2, hy0.i, new eg(this, placeable, packedValue2));
    }
}
