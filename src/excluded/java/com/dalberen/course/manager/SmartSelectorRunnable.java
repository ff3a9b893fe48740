package com.dalberen.course.manager;

// Runs one of the two deferred actions of the selector callback, chosen by kind.
public final class SmartSelectorRunnable implements Runnable {
    public final byte kind;
    public final SmartSelector$4 selector;

    public SmartSelectorRunnable(SmartSelector$4 selector, byte kind) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public final void run() {
        // Kind 0 selects the primary action; every other value runs the secondary one.
        if (this.kind == 0) {
            SmartSelector$4.runPrimary(this.selector);
        } else {
            SmartSelector$4.runSecondary(this.selector);
        }
    }
}
