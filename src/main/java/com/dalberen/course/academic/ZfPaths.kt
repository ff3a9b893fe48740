/*
 * Relative paths of the ZF pages, as used with transport.appUrl, together with the two-way mapping
 * between AcademicTerm and the site's xnm/xqm pair.
 */
package com.dalberen.course.academic

/**
 * Paths of the ZF (正方) academic system, relative to the school's base URL.
 */
internal object ZfPaths {
    const val LOGIN = "xtgl/login_slogin.html"
    const val PUBLIC_KEY = "xtgl/login_getPublicKey.html"
    const val HOME = "xtgl/index_initMenu.html"
    const val SELECTION_INDEX = "xsxk/zzxkyzb_cxZzxkYzbIndex.html?gnmkdm=N253512&layout=default"
    const val SELECTION_DISPLAY = "xsxk/zzxkyzb_cxZzxkYzbDisplay.html?gnmkdm=N253512"
    const val COURSE_LIST = "xsxk/zzxkyzb_cxZzxkYzbPartDisplay.html?gnmkdm=N253512"
    const val SECTIONS = "xsxk/zzxkyzbjk_cxJxbWithKchZzxkYzb.html?gnmkdm=N253512"
    const val SELECT = "xsxk/zzxkyzbjk_xkBcZyZzxkYzb.html?gnmkdm=N253512"
    const val DROP = "xsxk/zzxkyzb_tuikBcZzxkYzb.html?gnmkdm=N253512"
    const val SELECTED = "xsxk/zzxkyzb_cxZzxkYzbChoosedDisplay.html?gnmkdm=N253512"
    const val TIMETABLE_INDEX = "kbcx/xskbcx_cxXskbcxIndex.html?gnmkdm=N2151&layout=default"
    const val TIMETABLE = "kbcx/xskbcx_cxXsgrkb.html?gnmkdm=N2151"
    const val GRADE_COURSES = "cjcx/cjcx_cxXsKcList.html?gnmkdm=N305005"
    const val GRADE_DETAILS = "cjcx/cjcx_cxCjxqGjh.html?gnmkdm=N305005"
    const val GRADE_INDEX = "cjcx/cjcx_cxDgXscj.html?gnmkdm=N305005&layout=default"
    const val GRADES = "cjcx/cjcx_cxXsgrcj.html?doType=query&gnmkdm=N305005"
    const val STUDY_PROGRESS = "xsxy/xsxyqk_cxXsxyqkIndex.html?gnmkdm=N105515&layout=default"
    const val STUDY_REQUIREMENT_COURSES = "xsxy/xsxyqk_cxJxzxjhxfyqKcxx.html?gnmkdm=N105515"
    const val EXAM_INFO = "kwgl/kscx_cxXsksxxIndex.html?doType=query&gnmkdm=N358105"
    const val EXAM_TIMES = "kwgl/kscx_cxXsKssjIndex.html?doType=query&gnmkdm=N358105"

    /** ZF numbers the terms of a year 3, 12 and 16. */
    private val termCodes = listOf("3", "12", "16")

    /**
     * Term n maps to termCodes[n-1], so term 2 of year 2023 gives xnm "2023" and xqm "12". A term
     * number outside 1..3 is sent as its own digits, for example 4 gives "4".
     */
    fun termFields(term: AcademicTerm): Map<String, String> =
        mapOf("xnm" to term.year.toString(), "xqm" to termCodes.getOrElse(term.term - 1) { term.term.toString() })

    fun termOf(xnm: String, xqm: String): AcademicTerm? {
        val year = xnm.toIntOrNull() ?: return null
        // indexOf returns -1 for an unknown code, so the term becomes 0 and takeIf returns null.
        // For example, xqm "16" gives term 3 and xqm "7" gives null.
        return AcademicTerm(year, termCodes.indexOf(xqm) + 1).takeIf { it.term > 0 }
    }
}
