/*
 * Supplier that scans a track's entries and returns, as a boxed Float, the largest value found.
 * Kind 0 compares animation values, and any other kind compares animation state positions. An
 * empty track returns 0. After the scan, the winning entry's value is read again to form the
 * result.
 */
package unnamed;

import java.util.ArrayList;

public final class MaxValueSupplier implements Function0 {
    public final byte kind;
    public final Track track;

    public MaxValueSupplier(Track track, byte kind) {
        this.kind = kind;
        this.track = track;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        float f = 0.0f;
        // Stays null when the list is empty, which leads to the 0 fallback at the end.
        Object trackEntry = null;
        int i = 1;
        Track track = this.track;
        switch (kind) {
            case 0:
                // items is cast to ArrayList, so any other list type throws ClassCastException.
                ArrayList arrayList = (ArrayList) track.items;
                if (!arrayList.isEmpty()) {
                    trackEntry = arrayList.get(0);
                    float floatValue = ((TrackEntry) trackEntry).animation.getValue();
                    int lastIndex = arrayList.size() - 1;
                    // With a single entry the loop is skipped, and entry 0 wins.
                    if (1 <= lastIndex) {
                        while (true) {
                            Object obj = arrayList.get(i);
                            float floatValue2 = ((TrackEntry) obj).animation.getValue();
                            // The strict comparison keeps the earliest entry on ties.
                            // Float.compare ranks NaN above every other value, so a NaN entry
                            // wins. For values 0.2, 0.7 and 0.7, entry 1 wins.
                            if (Float.compare(floatValue, floatValue2) < 0) {
                                trackEntry = obj;
                                floatValue = floatValue2;
                            }
                            if (i == lastIndex) {
                                break;
                            }
                            i++;
                        }
                    }
                }
                TrackEntry trackEntry2 = (TrackEntry) trackEntry;
                // Reads the winner's value again instead of reusing floatValue, and boxes it as
                // the result.
                return trackEntry2 != null ? trackEntry2.animation.getValue() : f;
            // Same scan as kind 0, but it compares and returns animation.state.getPosition().
            default:
                ArrayList arrayList2 = (ArrayList) track.items;
                if (!arrayList2.isEmpty()) {
                    trackEntry = arrayList2.get(0);
                    float floatValue3 = ((TrackEntry) trackEntry).animation.state.getPosition();
                    int lastIndex2 = arrayList2.size() - 1;
                    if (1 <= lastIndex2) {
                        while (true) {
                            Object obj2 = arrayList2.get(i);
                            float floatValue4 = ((TrackEntry) obj2).animation.state.getPosition();
                            if (Float.compare(floatValue3, floatValue4) < 0) {
                                trackEntry = obj2;
                                floatValue3 = floatValue4;
                            }
                            if (i == lastIndex2) {
                                break;
                            }
                            i++;
                        }
                    }
                }
                TrackEntry trackEntry3 = (TrackEntry) trackEntry;
                return trackEntry3 != null ? trackEntry3.animation.state.getPosition() : f;
        }
    }
}
