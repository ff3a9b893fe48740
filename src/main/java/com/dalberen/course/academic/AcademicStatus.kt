/*
 * Lists the outcomes an adapter reports, each with a Chinese label for display, and decides which
 * of them stop a run of selections.
 */
package com.dalberen.course.academic

/**
 * Outcome of one academic-system operation, apart from its message text.
 */
enum class AcademicStatus(private val label: String) {
    SUCCESS("操作成功"),
    SESSION_EXPIRED("登录已失效"),
    CAPTCHA_REQUIRED("需要验证码"),
    VALIDATION_FAILED("信息校验未通过"),
    ROUND_CLOSED("当前不在选课时间"),
    HUMAN_VERIFICATION_REQUIRED("需要完成网页验证"),
    PAGE_CHANGED("教务页面已变化"),
    UNSUPPORTED("暂不支持该教务系统"),

    /** The academic system refused the operation; its message says why (full, conflict, ...). */
    REJECTED("教务系统拒绝了操作");

    fun displayName(): String = label
}

/**
 * Whether an outcome concerns the whole session or round rather than one course, so that
 * selecting further courses would fail the same way.
 */
fun blocksFurtherSelections(status: AcademicStatus): Boolean = when (status) {
    // Only these outcomes concern a single course, so a queue can go on; every other status,
    // PAGE_CHANGED and UNSUPPORTED included, blocks further selections.
    AcademicStatus.SUCCESS, AcademicStatus.REJECTED, AcademicStatus.VALIDATION_FAILED -> false
    else -> true
}
