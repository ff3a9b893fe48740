/*
 * Submits a course selection: it rejects unconfirmed targets and courses marked
 * selectionAllowed=false, checks the epoch, loads the round page if one is given, then re-reads
 * the category page for its config. It then sends the merged fields and maps the reply to a
 * status.
 */
package com.dalberen.course.academic

internal suspend fun QzAcademicAdapter.select(target: SelectionTarget): SelectionResult {
    if (!target.confirmed) return SelectionResult(AcademicStatus.VALIDATION_FAILED, "请先确认选课")
    if (target.course.raw["selectionAllowed"] == "false") {
        return SelectionResult(AcademicStatus.ROUND_CLOSED, "当前轮次只可退课")
    }
    checkEpoch(target.course.raw)
    val page = target.course.raw["pageUrl"].orEmpty()
    target.course.raw["roundPage"]?.takeIf { it.isNotBlank() }?.let { transport.get(it).requirePage() }
    val (listing, config) = readCategory(page, CourseQuery())
    if (config.requiresVerification) return SelectionResult(AcademicStatus.HUMAN_VERIFICATION_REQUIRED, "请先完成教务网页验证")
    if (config.submitUrl.isBlank()) return SelectionResult(AcademicStatus.PAGE_CHANGED, "课程页没有可验证的选课入口")
    // Later maps win on key clashes, so section values override course values, which override the
    // config defaults.
    val fields = config.defaults + target.course.raw + target.section.raw
    val response = submit(config.submitUrl, config.submitMethod, config.submitFields, fields, listing.url)
    return SelectionResult(AcademicJson.status(response.text, response.code), AcademicJson.message(response.text))
}
