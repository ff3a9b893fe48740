/*
 * Holds fixed top bar sizes in dp as a singleton and computes three sizes that depend on the
 * current screen. The fixed values are set once in the static initializer and read through
 * getters. Each composable method remembers the screen metrics through the Composer and picks one
 * of two candidate dp values.
 */
package com.dalberen.course.ui.system;

import unnamed.Composer;

public final class TopBarLayoutMetrics {
    public static final int $stable = 0;

    /**
     * ScaleChange is read directly as a public constant and has no getter, unlike the private
     * sizes below.
     */
    public static final float ScaleChange = 0.02f;
    public static final TopBarLayoutMetrics INSTANCE = new TopBarLayoutMetrics();

    private static final float TouchTarget;

    private static final float VisualSize;

    private static final float IconSize;

    private static final float ActionSpacing;

    private static final float DragTravel;

    // Sizes in dp.
    static {
        TouchTarget = 48.0f;
        VisualSize = 34.0f;
        IconSize = 20.0f;
        ActionSpacing = 4.0f;
        DragTravel = 2.0f;
    }

    private TopBarLayoutMetrics() {
    }

    public final float getActionSpacing_D9Ej5fM() {
        return ActionSpacing;
    }

    public final float getDragTravel_D9Ej5fM() {
        return DragTravel;
    }

    public final float getIconSize_D9Ej5fM() {
        return IconSize;
    }

    public final float getTouchTarget_D9Ej5fM() {
        return TouchTarget;
    }

    public final float getVisualSize_D9Ej5fM() {
        return VisualSize;
    }

    public final float height_chRvn1I(Composer composer, int changed) {
        // The changed flags are not forwarded; 0 is passed instead, and the tall check yields
        // either 64 dp or 56 dp.
        return ScreenMetricsKt.rememberScreenMetrics(composer, 0).tall_faJWi8g(64.0f, 56.0f);
    }

    public final float segmentHeight_chRvn1I(Composer composer, int changed) {
        return ScreenMetricsKt.rememberScreenMetrics(composer, 0).tall_faJWi8g(52.0f, 44.0f);
    }

    public final float segmentWidth_chRvn1I(Composer composer, int changed) {
        // Width uses the wide check, giving 200 dp or 152 dp, while both heights use the tall
        // check.
        return ScreenMetricsKt.rememberScreenMetrics(composer, 0).wide_faJWi8g(200.0f, 152.0f);
    }
}
