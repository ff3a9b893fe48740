/*
 * A CornerSize that adds a fixed offset to another CornerSize's result and clamps the sum so it is
 * never negative. The constructor flattens nested instances, so equals and hashCode compare the
 * innermost size and the total offset.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class AddedCornerSize implements CornerSize {
    public final CornerSize wrapped;
    public final float offset;

    public AddedCornerSize(float f, CornerSize cornerSize) {
        // Unwraps nested instances and adds up their offsets. For example, new AddedCornerSize(2,
        // new AddedCornerSize(3, s)) ends with wrapped = s and offset = 5.
        while (cornerSize instanceof AddedCornerSize) {
            AddedCornerSize addedCornerSize = (AddedCornerSize) cornerSize;
            cornerSize = addedCornerSize.wrapped;
            f += addedCornerSize.offset;
        }
        this.wrapped = cornerSize;
        this.offset = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddedCornerSize)) {
            return false;
        }
        AddedCornerSize addedCornerSize = (AddedCornerSize) obj;
        return this.wrapped.equals(addedCornerSize.wrapped) && this.offset == addedCornerSize.offset;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // A negative offset larger than the inner size gives 0. For example, an inner size of 4
        // with an offset of -6 yields max(0, -2) = 0.
        return Math.max(0.0f, this.wrapped.getCornerSize(rectF) + this.offset);
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.wrapped, Float.valueOf(this.offset)});
    }
}
