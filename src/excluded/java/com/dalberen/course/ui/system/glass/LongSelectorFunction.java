package com.dalberen.course.ui.system.glass;

import unnamed.Function1;

/**
 * [Function1] that maps a packed Long through one of two offset functions, chosen by kind.
 */
public final class LongSelectorFunction implements Function1 {
    public final byte kind;

    public LongSelectorFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // The boxed Long argument must not be null, or unboxing throws. kind 0 maps to
        // enterOffset, and every other value maps to exitOffset.
        long longValue;
        switch (this.kind) {
            case 0:
                longValue = LiquidActionGroupKt$LiquidActionItem$2$1.enterOffset((Long) obj);
                break;
            default:
                longValue = LiquidActionGroupKt$LiquidActionItem$2$1.exitOffset((Long) obj);
                break;
        }
        return Long.valueOf(longValue);
    }
}
