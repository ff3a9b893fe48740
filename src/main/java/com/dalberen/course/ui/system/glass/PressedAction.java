/*
 * Immutable pair holding a pressed action's index and the InteractiveOptics driving its press and
 * drag visuals.
 */
package com.dalberen.course.ui.system.glass;

final class PressedAction {
    private final int index;
    private final InteractiveOptics optics;

    public PressedAction(int index, InteractiveOptics optics) {
        this.index = index;
        this.optics = optics;
    }

    public final int getIndex() {
        return this.index;
    }

    public final InteractiveOptics getOptics() {
        return this.optics;
    }
}
