/*
 * Stores a set of long values in an open-addressed hash table. slots holds the values, and
 * controlBytes packs one metadata byte per slot, eight per long; a byte below 128 marks an
 * occupied slot. Lookups hash a value into a 7-bit tag and a start position, then test eight
 * control bytes at a time for matching tags, stepping the probe further each round. equals,
 * hashCode and toString walk the control words directly and visit only occupied slots.
 */
package unnamed;

import java.util.Arrays;

public final class LongHashSet {
    public int size;
    /**
     * Sized to the capacity by allocate; only positions whose control byte marks them occupied
     * hold members.
     */
    public long[] slots = LongArrays.EMPTY;
    /**
     * Holds one byte per slot plus padding, so the two-word group read never runs past the end.
     */
    public long[] controlBytes = HashTableSupport.EMPTY_METADATA;
    /**
     * Used both as the probe mask and as the slot count that allocate gives to slots.
     */
    public int bucketMask;
    /**
     * Inserts still possible before the table reaches the limit from
     * HashTableSupport.loadedCapacity.
     */
    public int growthLeft;

    /**
     * A negative capacity is rejected through Failures.illegalArgument.
     */
    public LongHashSet(int initialCapacity) {
        if (initialCapacity >= 0) {
            allocate(HashTableSupport.capacityForSize(initialCapacity));
        } else {
            Failures.illegalArgument("Capacity must be a positive value.");
            throw null;
        }
    }

    public final boolean contains(long value) {
        // Multiplying and then folding the value shifted left by 16 spreads the bits. The low 7
        // bits become the tag compared against control bytes, and the rest pick the first probe
        // position.
        int hash = Long.hashCode(value) * -862048943;
        int spread = hash ^ hash << 16;
        int tag = spread & 0x7f;
        int mask = this.bucketMask;
        int probe = spread >>> 7 & mask;
        int step = 0;
        while (true) {
            long[] metadata = this.controlBytes;
            int wordIndex = probe >> 3;
            int shift = (probe & 7) << 3;
            long low = metadata[wordIndex] >>> shift;
            // Assembles the eight control bytes starting at probe from two adjacent words. When
            // shift is 0 the mask term is 0, because in Java a long shifted left by 64 is
            // unchanged and would otherwise be OR-ed in whole.
            long group = metadata[wordIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            long matches = tag * 72340172838076673L ^ group;
            // Zero-byte test on the XOR: a high bit is set in each byte whose tag equals the
            // target. It may also flag extra bytes, which the slot comparison below rejects.
            long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int index;
                if (candidates != 0L) {
                    // The lowest flagged byte gives the offset from probe, wrapped by mask. On a
                    // value mismatch, that flag is cleared and the next one is tried.
                    index = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & mask;
                    if (slots[index] != value) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // No empty slot in this group: keep probing
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        step += 8;
                        probe = probe + step & mask;
                        break;
                    }
                    index = -1;
                }
                return index >= 0;
            }
        }
    }

    /**
     * Returns the first slot from hash's probe position whose control byte has the high bit set
     * and bit 0 clear, probing with the same growing steps as contains.
     */
    public final int findSlot(int hash) {
        int mask = this.bucketMask;
        int probe = hash & mask;
        int step = 0;
        while (true) {
            long[] metadata = this.controlBytes;
            int wordIndex = probe >> 3;
            int shift = (probe & 7) << 3;
            long low = metadata[wordIndex] >>> shift;
            long group = metadata[wordIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            long available = group & ~group << 7 & 0x8080808080808080L;
            if (available != 0L) {
                return probe + (Long.numberOfTrailingZeros(available) >> 3) & mask;
            }
            step += 8;
            probe = probe + step & mask;
        }
    }

    public final void allocate(int capacity) {
        // Any positive request becomes at least 7 slots; 0 keeps the shared empty metadata.
        int max = capacity > 0 ? Math.max(7, HashTableSupport.normalizeCapacity(capacity)) : 0;
        this.bucketMask = max;
        if (max == 0) {
            this.controlBytes = HashTableSupport.EMPTY_METADATA;
        } else {
            // Rounds max plus 15 down to a multiple of 8 to count words: 7 slots need 2 words and
            // 15 need 3, leaving room for the second word that the group read takes.
            int groupCount = ((max + 15) & (-8)) >> 3;
            long[] metadata = new long[groupCount];
            this.controlBytes = metadata;
            // Every control byte starts as the same filler value before the end marker is written.
            Arrays.fill(metadata, 0, groupCount, -9187201950435737472L);
        }
        long[] metadata = this.controlBytes;
        // Writes an all-ones byte at position max, just past the last slot; for example, max 7
        // sets the top byte of word 0.
        int lastGroup = max >> 3;
        long word = metadata[lastGroup];
        long sentinelMask = 255L << ((max & 7) << 3);
        metadata[lastGroup] = (word & (~sentinelMask)) | sentinelMask;
        // growthLeft is the load limit less the current size. The old slots array is replaced, not
        // rehashed.
        this.growthLeft = HashTableSupport.loadedCapacity(this.bucketMask) - this.size;
        this.slots = new long[max];
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LongHashSet)) {
            return false;
        }
        LongHashSet other = (LongHashSet) obj;
        // Equal sizes, plus every member of this being in other, make the sets equal whatever
        // their slot layout.
        if (other.size != this.size) {
            return false;
        }
        long[] elements = this.slots;
        long[] metadata = this.controlBytes;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int groupIndex = 0;
            while (true) {
                long word = metadata[groupIndex];
                // Skips a word in which every byte has the high bit set and bit 0 clear, since
                // such a word holds no occupied slot.
                if ((((~word) << 7) & word & (-9187201950435737472L)) != (-9187201950435737472L)) {
                    // Gives 8 for every word before the last and 7 for the last, which covers
                    // exactly max slots: max 15 gives 8 plus 7, and max 31 gives 8, 8, 8 plus 7.
                    int slotCount = 8 - ((~(groupIndex - lastIndex)) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // The word is shifted right by 8 after each slot, bringing the next slot's
                        // byte into the low position.
                        if ((0xffL & word) < 128L && !other.contains(elements[(groupIndex << 3) + slot])) {
                            return false;
                        }
                        word >>= 8;
                    }
                    // A count below 8 means the last word was just read, so the walk ends.
                    if (slotCount != 8) {
                        return true;
                    }
                }
                if (groupIndex == lastIndex) {
                    return true;
                }
                groupIndex++;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Adds Long.hashCode of each occupied element, so the result ignores slot order and agrees
        // with equals; with no metadata words the result is 0.
        long[] elements = this.slots;
        long[] metadata = this.controlBytes;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int groupIndex = 0;
            int hash = 0;
            while (true) {
                long word = metadata[groupIndex];
                if ((((~word) << 7) & word & (-9187201950435737472L)) != (-9187201950435737472L)) {
                    int slotCount = 8 - ((~(groupIndex - lastIndex)) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & word) < 128L) {
                            hash = Long.hashCode(elements[(groupIndex << 3) + slot]) + hash;
                        }
                        word >>= 8;
                    }
                    if (slotCount != 8) {
                        return hash;
                    }
                }
                if (groupIndex == lastIndex) {
                    return hash;
                }
                groupIndex++;
            }
        }
        return 0;
    }

    @Override
    public final String toString() {
        // Lists occupied members in slot order, separated by commas, for example [3, 17].
        StringBuilder sb = new StringBuilder("[");
        long[] elements = this.slots;
        long[] metadata = this.controlBytes;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int groupIndex = 0;
            int count = 0;
            while (true) {
                long word = metadata[groupIndex];
                if ((((~word) << 7) & word & (-9187201950435737472L)) != (-9187201950435737472L)) {
                    int slotCount = 8 - ((~(groupIndex - lastIndex)) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & word) < 128L) {
                            long element = elements[(groupIndex << 3) + slot];
                            if (count == -1) {
                                sb.append("...");
                                return sb.toString();
                            }
                            if (count != 0) {
                                sb.append(", ");
                            }
                            sb.append(element);
                            count++;
                        }
                        word >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (groupIndex == lastIndex) {
                    break;
                }
                groupIndex++;
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
