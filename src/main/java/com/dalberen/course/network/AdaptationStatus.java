/*
 * Lists the stages an adaptation request can pass through. Each constant carries a fixed display
 * label, and getLabel returns that label unchanged.
 */
package com.dalberen.course.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdaptationStatus {
    SUBMITTED("已提交"),
    PENDING_VERIFICATION("待验证"),
    ANALYZING_LOGIN("分析登录流程"),
    ADAPTING("适配中"),
    WAITING_FOR_USER("等待补充"),
    TESTING("测试中"),
    COMPLETED("已完成"),
    UNSUPPORTED("无法适配"),
    AUTHOR_REPLIED("作者已回复");

    /**
     * Built once from values() when the class loads, so getEntries hands back the same list in
     * declaration order on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    private AdaptationStatus(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
