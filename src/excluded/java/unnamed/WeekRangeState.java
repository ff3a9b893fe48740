/*
 * Exposes a page range around a week index, anchored at the index rounded down to a multiple of
 * 30. The range runs from 100 below the anchor, floored at 0, up to 130 above it.
 */
package unnamed;

public final class WeekRangeState implements State {

    public final MutableState pages;
    public int index;
    public final void setIndex(int index) {
        if (index == this.index) return;
        this.index = index;
        // Index 45 gives anchor 30 and range 0 to 160. Setting the same index again leaves the
        // state unchanged.
        int anchor = (index / 30) * 30;
        this.pages.setValue(MathKt.rangeOf(Math.max(anchor - 100, 0), anchor + 130));
    }
@Override public Object getValue() {
    return (PageRange) this.pages.getValue();
}

    public WeekRangeState(int initialWeek) {
        int anchor = (initialWeek / 30) * 30;
        this.pages = new MutableState(
                MathKt.rangeOf(anchor - 100 > 0 ? anchor - 100 : 0, anchor + 130),
                EqualityPolicy.STRUCTURAL);
        this.index = initialWeek;
    }
}
