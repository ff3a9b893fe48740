/*
 * Draws a two-part progress bar: 0 to the current progress in endColor, then, after a gap, the
 * rest up to 1 in startColor. It passes the scope on to next.
 */
package unnamed;

public final class ProgressStrokeDrawer implements Function1 {

    public final boolean reverse;
    public final float strokeWidth;
    public final Function0 progress;
    public final long startColor;
    public final long endColor;
    public final Function1 next;

    public ProgressStrokeDrawer(int reverse, float strokeWidth, Function0 progress, long startColor, long endColor, Function1 next) {
        this.reverse = reverse != 0;
        this.strokeWidth = strokeWidth;
        this.progress = progress;
        this.startColor = startColor;
        this.endColor = endColor;
        this.next = next;
    }

    @Override
    public Object invoke(Object arg) {
        ProgressDrawScope scope = (ProgressDrawScope)arg;
        // Size is packed as float bits, with the height in the low 32 bits and the width in the
        // high 32 bits.
        float height = Float.intBitsToFloat((int)(scope.getSize() & 4294967295L));
        int reverseFlag = this.reverse ? 1 : 0;
        float stroke = this.strokeWidth;
        if(this.reverse) {
            // In reverse mode, when the height is not greater than the width, the height converted
            // with toPx is added to the stroke.
            if(!(Float.intBitsToFloat((int)(scope.getSize() & 4294967295L)) > Float.intBitsToFloat((int)(scope.getSize() >> 32)))) {
                stroke += scope.toPx(height);
            }
        }

        // The stroke becomes a fraction of the width. If toPx(width) is 200 and the stroke is 8,
        // it becomes 0.04. Progress 0.5 then gives start = min(0.5, 0.04) + 0.5 = 0.54.
        stroke /= scope.toPx(Float.intBitsToFloat((int)(scope.getSize() >> 32)));
        float progressValue = ((Number)this.progress.invoke()).floatValue();
        float start = Math.min(progressValue, stroke) + progressValue;
        // The remainder is skipped when the gap pushes its start past 1.
        if(start <= 1.0F) {
            ProgressDrawing.drawSegment(scope, start, 1.0F, this.startColor, height, reverseFlag);
        }

        ProgressDrawing.drawSegment(scope, 0.0F, progressValue, this.endColor, height, reverseFlag);
        this.next.invoke(scope);
        return Unit.INSTANCE;
    }
}
