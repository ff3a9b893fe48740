/*
 * Computes a vertical offset for content inside a container. When the content fits, the offset
 * comes from the alignment and is kept at least margin away from the top and bottom. Otherwise the
 * content is centred. Equality compares the alignment and the margin.
 */
package unnamed;

public final class VerticalAlignment implements VerticalPositionProvider {
    public final VerticalBias alignment;
    public final int margin;

    public VerticalAlignment(VerticalBias verticalAlignment, int margin) {
        this.alignment = verticalAlignment;
        this.margin = margin;
    }

    @Override
    public int getOffset(AnchorBounds density, long size, int ph) {
        // the height is packed in the low 32 bits
        int totalHeight = (int) (size & 0xFFFFFFFFL);
        int contentHeight = ph;

        // For example, with a total of 100 and a margin of 10, the available space is 80. Content
        // of 30 fits, so the aligned offset is clamped to the range 10 to 60. Content of 90 does
        // not fit and gets round(5) = 5.
        int maxAvailable = totalHeight - 2 * margin;

        if (contentHeight >= maxAvailable) {
            // does not fit between the margins: center it
            return Math.round(((totalHeight - contentHeight) / 2f) * 1f);
        } else {
            int minOffset = margin;
            int maxOffset = totalHeight - margin - contentHeight;
            return RangeUtils.coerceIn(alignment.align(contentHeight, totalHeight), minOffset, maxOffset);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VerticalAlignment)) return false;
        VerticalAlignment that = (VerticalAlignment) other;
        return this.alignment.equals(that.alignment) && this.margin == that.margin;
    }

    @Override
    public int hashCode() {
        // Combines the hash of alignment.bias with the margin using the usual 31 multiplier.
        int result = Float.hashCode(alignment.bias);
        result = 31 * result + Integer.hashCode(margin);
        return result;
    }

    @Override
    public String toString() {
        return "Vertical(alignment=" + alignment + ", margin=" + margin + ')';
    }
}
