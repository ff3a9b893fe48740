/*
 * Byte buffer that sits in a circular doubly linked chain and moves bytes to another segment.
 * Readable bytes run from pos to limit; only segments from the no-argument constructor own their
 * 8192-byte array and can receive writes.
 */
package unnamed;

public final class Segment {
    public final byte[] data;
    public int limit;
    public final boolean owner;
    public Segment next;
    public int pos;
    public Segment prev;
    public boolean shared;

    /**
     * Wraps an existing array without owning it, so it can never be a writeTo sink.
     */
    public Segment(byte[] data, int pos, int limit, boolean shared) {
        data.getClass();
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = false;
    }

    /**
     * Returns the successor, or null when this was the ring's only member; both links must be set.
     */
    public final Segment pop() {
        Segment result = this.next;
        if (result == this) {
            result = null;
        }
        Segment previous = this.prev;
        previous.getClass();
        previous.next = this.next;
        Segment following = this.next;
        following.getClass();
        following.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

    public final void insertAfter(Segment segment) {
        segment.getClass();
        segment.prev = this;
        segment.next = this.next;
        Segment oldNext = this.next;
        oldNext.getClass();
        oldNext.prev = segment;
        this.next = segment;
    }

    /**
     * Marks this segment shared as well, so an owner whose data is shared is never compacted in
     * writeTo.
     */
    public final Segment shareCopy() {
        this.shared = true;
        return new Segment(this.data, this.pos, this.limit, true);
    }

    public final void writeTo(Segment sink, int byteCount) {
        byte[] target;
        sink.getClass();
        byte[] sinkData = sink.data;
        if (sink.owner) {
            int sinkLimit = sink.limit;
            int newLimit = sinkLimit + byteCount;
            if (newLimit <= 8192) {
                target = sinkData;
            } else {
                if (sink.shared) {
                    throw new IllegalArgumentException();
                }
                // Worked case: pos 6000, limit 8000, 1000 bytes; 9000 exceeds 8192 but only 3000
                // bytes would be held, so 2000 bytes move to the front and the write lands at
                // 2000, ending at limit 3000.
                int sinkPos = sink.pos;
                if (newLimit - sinkPos > 8192) {
                    throw new IllegalArgumentException();
                }
                // Compact the sink's bytes to the front to make room
                ArrayUtils.copyInto(0, sinkPos, sinkLimit, sinkData, sinkData);
                sinkLimit = sink.limit - sink.pos;
                sink.limit = sinkLimit;
                sink.pos = 0;
                target = sinkData;
            }
            int start = this.pos;
            ArrayUtils.copyInto(sinkLimit, start, start + byteCount, this.data, target);
            sink.limit += byteCount;
            this.pos += byteCount;
            return;
        }
        Errors.fail("only owner can write");
    }

    public Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }
}
