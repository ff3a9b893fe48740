/*
 * Immutable value holding optional fade, slide, size-change and scale specs, a hold flag and a map
 * of extra effects, with field-by-field equality, hashing and a readable string. The bitmask
 * constructor lets callers pass only some values: each flagged argument is turned into its default
 * before it delegates to the main constructor.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TransitionData {
    /**
     * Each spec may be null; equals compares nulls through areEqual and hashCode counts a null as
     * 0.
     */
    public final FadeSpec fade;
    public final SlideSpec slide;
    public final ChangeSizeSpec changeSize;
    public final ScaleSpec scale;
    /**
     * Must not be null, because hashCode calls its hashCode directly.
     */
    public final Map effectsMap;
    public final boolean hold;

    // Each set bit in defaults replaces the matching argument with its default value.
    public TransitionData(FadeSpec fade, SlideSpec slide, ChangeSizeSpec changeSize, ScaleSpec scale, LinkedHashMap effectsMap, int defaults) {
        // Bits 1, 2, 4 and 8 null out fade, slide, changeSize and scale. Bit 0x20 makes hold
        // false, so hold is true while that bit is clear, and bit 0x40 swaps in
        // EmptyMapValue.INSTANCE. Example: defaults 0x61 gives fade null, hold false and the empty
        // map, and keeps slide, changeSize and scale.
        this((defaults & 1) != 0 ? null : fade, (defaults & 2) != 0 ? null : slide, (defaults & 4) != 0 ? null : changeSize,
                (defaults & 8) != 0 ? null : scale, (defaults & 0x20) == 0, (defaults & 0x40) != 0 ? EmptyMapValue.INSTANCE : effectsMap);
    }

    /**
     * Parameter order differs from the bitmask constructor: hold comes before effectsMap.
     */
    public TransitionData(FadeSpec fade, SlideSpec slide, ChangeSizeSpec changeSize, ScaleSpec scale, boolean hold, Map effectsMap) {
        this.fade = fade;
        this.slide = slide;
        this.changeSize = changeSize;
        this.scale = scale;
        this.hold = hold;
        this.effectsMap = effectsMap;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TransitionData)) {
            return false;
        } else {
            TransitionData data = (TransitionData) other;
            // Fields are compared in declaration order, and the first mismatch returns false.
            if (!ScheduleFocusEffect.areEqual(this.fade, data.fade)) {
                return false;
            } else if (!ScheduleFocusEffect.areEqual(this.slide, data.slide)) {
                return false;
            } else if (!ScheduleFocusEffect.areEqual(this.changeSize, data.changeSize)) {
                return false;
            } else if (!ScheduleFocusEffect.areEqual(this.scale, data.scale)) {
                return false;
            } else {
                if (this.hold != data.hold) {
                    return false;
                } else {
                    return ScheduleFocusEffect.areEqual(this.effectsMap, data.effectsMap);
                }
            }
        }
    }

    @Override
    public int hashCode() {
        FadeSpec fade = this.fade;
        int scaleHash = 0;
        int fadeHash;
        if (fade == null) {
            fadeHash = 0;
        } else {
            fadeHash = fade.hashCode();
        }

        SlideSpec slide = this.slide;
        int slideHash;
        if (slide == null) {
            slideHash = 0;
        } else {
            slideHash = slide.hashCode();
        }

        ChangeSizeSpec changeSize = this.changeSize;
        int changeSizeHash;
        if (changeSize == null) {
            changeSizeHash = 0;
        } else {
            changeSizeHash = changeSize.hashCode();
        }

        ScaleSpec scale = this.scale;
        if (scale != null) {
            scaleHash = scale.hashCode();
        }

        // The spec hashes fold with multiplier 31, null counting as 0, and the total is scaled by
        // 961 (31 squared) before mixBoolean folds in hold. effectsMap's hash is added last.
        // Example: all specs null pass 0 to mixBoolean.
        int mixed = HashHelpers.mixBoolean((((fadeHash * 31 + slideHash) * 31 + changeSizeHash) * 31 + scaleHash) * 961, 31, this.hold);
        return this.effectsMap.hashCode() + mixed;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("TransitionData(fade=");
        builder.append(this.fade);
        builder.append(", slide=");
        builder.append(this.slide);
        builder.append(", changeSize=");
        builder.append(this.changeSize);
        builder.append(", scale=");
        builder.append(this.scale);
        // veil is written as a fixed null because no field holds it.
        builder.append(", veil=null, hold=");
        builder.append(this.hold);
        builder.append(", effectsMap=");
        builder.append(this.effectsMap);
        builder.append(')');
        return builder.toString();
    }
}
