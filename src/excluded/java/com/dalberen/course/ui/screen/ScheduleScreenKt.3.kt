/*
 * Supplies composable pieces of the schedule screen: an exam card, the schedule grid entry point,
 * and small helpers that pass restart, content and click callbacks on to other functions compiled
 * into the same ScheduleScreenKt JVM class. Both composables fold their changed flags into a dirty
 * bitmask with one slot per parameter. A ub.W check on that mask then chooses between emitting
 * content and the else branch. Afterwards each one gives a non-null ub.v() result a callback in
 * field d that calls it again with its arguments. ScheduleGrid_yKJFJhA also resolves default
 * parameters from a defaults bitmask before passing fixed snapshot values into its content lambda.
 */
@file:JvmName("ScheduleScreenKt")

package com.dalberen.course.ui.screen

import com.dalberen.course.schedule.ScheduleDates
import com.dalberen.course.ui.system.SystemStatusBadge
import com.dalberen.course.ui.system.SystemTone
import unnamed.ad4
import unnamed.am0
import unnamed.aw0
import unnamed.ba3
import unnamed.bd3
import unnamed.dc4
import unnamed.dh2
import unnamed.ea0
import unnamed.eb4
import unnamed.eq3
import unnamed.gh2
import unnamed.gy0
import unnamed.h
import unnamed.h3
import unnamed.h70
import unnamed.ha1
import unnamed.iz1
import unnamed.ja1
import unnamed.jg3
import unnamed.jw
import unnamed.kb3
import unnamed.km
import unnamed.ma0
import unnamed.mp2
import unnamed.n24
import unnamed.oe2
import unnamed.ot2
import unnamed.ou1
import unnamed.p60
import unnamed.pa3
import unnamed.r71
import unnamed.rc3
import unnamed.rw
import unnamed.sb4
import unnamed.sg0
import unnamed.tn3
import unnamed.ub1
import unnamed.ub4
import unnamed.ui1
import unnamed.vs3
import unnamed.x60
import unnamed.x9
import unnamed.xa1
import unnamed.xg0
import unnamed.ya1
import unnamed.yi2
import unnamed.yv
import unnamed.z60
import unnamed.zj2

/**
 * Calls onSelectedChange(true) only when the toggle is not already selected, so picking the side
 * that is already active sends no callback; dc4.a is returned either way.
 */
private fun dayViewToggleSelectTrue(selected: Boolean, onSelectedChange: ja1): dc4 {
    if (!selected) {
        onSelectedChange.invoke(true)
    }
    return dc4.a
}

/**
 * Mirror of dayViewToggleSelectTrue: false is reported only when the toggle is currently selected.
 */
private fun dayViewToggleSelectFalse(selected: Boolean, onSelectedChange: ja1): dc4 {
    if (selected) {
        onSelectedChange.invoke(false)
    }
    return dc4.a
}

/**
 * Calls DayViewToggle again with the same arguments, but ORs 1 into changed before sg0.Z, so bit 0
 * is always set in the flags it receives; for example, changed 6 becomes 7.
 */
private fun dayViewToggleRestart(
    selected: Boolean,
    onSelectedChange: ja1,
    height: Float,
    modifier: gh2,
    changed: Int,
    defaults: Int,
    composer: ma0,
    forced: Int
): dc4 {
    DayViewToggle(selected, onSelectedChange, height, modifier, composer, sg0.Z(changed or 1), defaults)
    return dc4.a
}

fun weekHeaderCompactBlank(): dc4 {
    return `WeekHeaderCompact$lambda$74$lambda$73`()
}

/**
 * Emits three layout nodes in order (box, column, row), then the course name, an exam badge, a
 * time line and an optional place line. The time line carries the weekday label from
 * ScheduleDates.examWeekDayLabel when it is non-null.
 */
private fun ExamDayCard(exam: ExamItemUi, baseDate: Long?, composer: ma0, changed: Int) {
    val ub = composer as ub1
    ub.h0(-1639335943)
    // Bit flags: which arguments differ from the previous composition.
    var dirty: Int
    // The exam slot is bits 1-2: when the caller left them clear it becomes 4 if ub.g(exam) is
    // true, else 2. Example: changed 0, ub.g(exam) true and ub.g(baseDate) false give dirty 4 or
    // 16 = 20.
    if ((changed and 6) == 0) {
        dirty = (if (ub.g(exam)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (ub.g(baseDate)) 32 else 16)
    }
    // With dirty 20, (20 and 0x13) is 16, not 18, so the second argument is true. Only 18 (bit 0
    // clear, both slots at their else values 2 and 16) makes it false. Flags with bit 0 set, as
    // sent by the restart wrapper, give 19 and so are true too.
    if (ub.W(dirty and 1, (dirty and 0x13) != 18)) {
        val weekDayLabel = ScheduleDates.examWeekDayLabel(exam.examTime, baseDate)
        val modifierCompanion = dh2.a
        // The same ba3.b(18.0f) value goes to both ou1.n and x9.g, so change both together or the
        // clip and the x9.g shape stop matching.
        val clipped = ou1.n(tn3.d(modifierCompanion, 1.0f), ba3.b(18.0f))
        val localColors = z60.a
        val cardModifier = am0.T(
            x9.g(
                ad4.m(clipped, p60.b(0.72f, (ub.k(localColors) as x60).p), oe2.i), 0.5f, p60.b(0.3f, p60.f),
                ba3.b(18.0f)
            ), 16.0f
        )
        // Every node follows one sequence: ub.j0, then ub.l(nodeFactory) when ub.S is true or
        // ub.s0 otherwise, then the ea0 setters for policy, locals, key hash and modifier. The
        // column and row below reuse these setters, with eq3.q standing in for the separate
        // key-hash J/E pair.
        val boxPolicy = jw.c(aw0.k, false)
        val boxKeyHash = ub.T.hashCode()
        val boxLocals = ub.m()
        val boxModifier = oe2.H(ub, cardModifier)
        val nodeFactory = ea0.b
        ub.j0()
        if (ub.S) {
            ub.l(nodeFactory)
        } else {
            ub.s0()
        }
        val setMeasurePolicy = ea0.g
        bd3.J(ub, setMeasurePolicy, boxPolicy)
        val setLocals = ea0.f
        bd3.J(ub, setLocals, boxLocals)
        val setKeyHash = ea0.j
        bd3.J(ub, setKeyHash, boxKeyHash)
        val setKeyHashUpdate = ea0.k
        bd3.E(ub, setKeyHashUpdate)
        val setModifier = ea0.d
        bd3.J(ub, setModifier, boxModifier)
        // The column's measure policy is built before its key hash and locals are read, in the
        // same order as the box above.
        val columnPolicy = h70.a(km(6.0f, true, h(1.toByte())), aw0.w, ub, 6)
        val columnKeyHash = ub.T.hashCode()
        val columnLocals = ub.m()
        val columnModifier = oe2.H(ub, modifierCompanion)
        ub.j0()
        if (ub.S) {
            ub.l(nodeFactory)
        } else {
            ub.s0()
        }
        bd3.J(ub, setMeasurePolicy, columnPolicy)
        bd3.J(ub, setLocals, columnLocals)
        eq3.q(columnKeyHash, ub, setKeyHash, ub, setKeyHashUpdate)
        bd3.J(ub, setModifier, columnModifier)
        val rowBaseModifier = tn3.d(modifierCompanion, 1.0f)
        val rowPolicy = pa3.a(mp2.f, aw0.t, ub, 54)
        val rowKeyHash = ub.T.hashCode()
        val rowLocals = ub.m()
        val rowModifier = oe2.H(ub, rowBaseModifier)
        ub.j0()
        if (ub.S) {
            ub.l(nodeFactory)
        } else {
            ub.s0()
        }
        bd3.J(ub, setMeasurePolicy, rowPolicy)
        bd3.J(ub, setLocals, rowLocals)
        eq3.q(rowKeyHash, ub, setKeyHash, ub, setKeyHashUpdate)
        bd3.J(ub, setModifier, rowModifier)
        // The title and time styles, weights and colors all come from the typography and color
        // locals read through ub.k, so they follow the current theme.
        val courseName = exam.courseName
        val localTypography = ub4.a
        val titleStyle = (ub.k(localTypography) as sb4).h
        val titleWeight = r71.m
        val titleColor = (ub.k(localColors) as x60).q
        n24.b(
            courseName, iz1(1.0f, true), titleColor, 0L, titleWeight, null, 0L, null, 0L, 2, false, 2, 0, titleStyle, ub,
            1572864, 24960, 110520
        )
        // Places a 12.0f spacer between the course name and the badge.
        rc3.e(ub, tn3.o(modifierCompanion, 12.0f))
        // The badge text is exam.examName, or a fixed label when vs3.Y(examName) is true. The tone
        // is Warning when vs3.O(examName, fixed text, false) is true and Info otherwise.
        SystemStatusBadge(
            if (vs3.Y(exam.examName)) "\u8003\u8bd5" else exam.examName,
            if (vs3.O(exam.examName, "\u671f\u4e2d", false)) SystemTone.Warning else SystemTone.Info, null, null,
            ub, 0, 12
        )
        ub.r(true)
        val examTime = exam.examTime
        // When vs3.Y(examTime) is true, a fixed placeholder replaces the time. A non-null weekday
        // label is then added after a separator, and a null label adds an empty string.
        val timeText = if (vs3.Y(examTime)) "\u672a\u63d0\u4f9b\u8003\u8bd5\u65f6\u95f4" else examTime
        val weekDaySuffix = if (weekDayLabel != null) "  \u00b7  " + weekDayLabel else ""
        val timeLine = timeText + weekDaySuffix
        val timeStyle = (ub.k(localTypography) as sb4).k
        val timeWeight = r71.l
        n24.b(
            timeLine, null, (ub.k(localColors) as x60).s, 0L, timeWeight, null, 0L, null, 0L, 2, false, 2, 0, timeStyle,
            ub, 1572864, 24960, 110522
        )
        // The place line is skipped only when both location and seatNumber satisfy vs3.Y. Example:
        // blank location with seat "12" gives the fixed placeholder followed by the seat segment
        // containing "12".
        if (vs3.Y(exam.location) && vs3.Y(exam.seatNumber)) {
            ub.f0(1540594693)
        } else {
            ub.f0(1622361161)
            val location = exam.location
            val builder = StringBuilder(if (vs3.Y(location)) "\u672a\u63d0\u4f9b\u5730\u70b9" else location)
            if (!vs3.Y(exam.seatNumber)) {
                builder.append(" \u00b7 \u5ea7\u4f4d " + exam.seatNumber)
            }
            val placeLine = builder.toString()
            val placeStyle = (ub.k(localTypography) as sb4).k
            n24.b(
                placeLine, null, (ub.k(localColors) as x60).s, kb3.s(12), null, null, 0L, null, 0L, 2, false, 2, 0,
                placeStyle, ub, 24576, 24960, 110570
            )
        }
        // Both f0 branches reach this ub.r(false), so either branch leaves the same sequence of
        // calls behind it.
        ub.r(false)
        ub.r(true)
        ub.r(true)
    } else {
        ub.Z()
    }
    // When ub.v() is non-null, field d receives an h3 built from 16 and the original changed, exam
    // and baseDate.
    val scope = ub.v()
    if (scope != null) {
        scope.d = h3(16.toByte(), changed, exam, baseDate)
    }
}

/**
 * Runs ExamDayCard again with bit 0 of changed set; with changed 0 it receives 1, so (dirty and
 * 0x13) can no longer equal 18.
 */
private fun `ExamDayCard$lambda$246`(exam: ExamItemUi, baseDate: Long?, changed: Int, composer: ma0, forced: Int): dc4 {
    ExamDayCard(exam, baseDate, composer, sg0.Z(changed or 1))
    return dc4.a
}

fun weekHeaderCompactIndexed(index: Int): dc4 {
    return `WeekHeaderCompact$lambda$80$lambda$79`(index)
}

fun timetableBackgroundRestart(
    columnCount: Int,
    cellHeight: Float,
    rowCount: Int,
    periods: List<PeriodTimeUi>,
    onCellClick: xa1,
    changed: Int,
    defaults: Int,
    composer: ma0,
    forced: Int
): dc4 {
    return `TimetableBackground_EUb7tLY$lambda$190`(
        columnCount, cellHeight, rowCount, periods, onCellClick, changed, defaults, composer, forced
    )
}

fun compactWeekdayLabelRestart(
    modifier: gh2,
    label: String,
    isToday: Boolean,
    isSelected: Boolean,
    width: Float,
    dateText: String,
    fontSize: Float,
    changed: Int,
    defaults: Int,
    composer: ma0,
    forced: Int
): dc4 {
    return `CompactWeekdayLabel$lambda$129`(
        modifier, label, isToday, isSelected, width, dateText, fontSize, changed, defaults, composer, forced
    )
}

/**
 * The argument order changes here: courses is passed before contentPadding.
 */
fun scheduleGridContent(contentPadding: xa1, courses: List<ScheduleCourseUi>, changedOut: Int, weekIndex: Int): dc4 {
    return `ScheduleGrid_yKJFJhA$lambda$172$lambda$171$lambda$168$lambda$167$lambda$166$lambda$164$lambda$163$lambda$162`(
        courses, contentPadding, changedOut, weekIndex
    )
}

fun scheduleScreenContent(
    quickScrollNavigationState: Boolean,
    currentWeek: Int,
    onShowWeekPickerState: ja1,
    onScheduleItemClick: ot2,
    pickedExamTimestamp: Int,
    onFillExamInfoState: xg0,
    onFillManualCourseState: zj2,
    onOpenExamTimetableState: yi2,
    sunsetOnly: Boolean
): dc4 {
    return `ScheduleScreen$lambda$69$lambda$56$lambda$55$lambda$52$lambda$51`(
        quickScrollNavigationState, currentWeek, onShowWeekPickerState, onScheduleItemClick, pickedExamTimestamp,
        onFillExamInfoState, onFillManualCourseState, onOpenExamTimetableState, sunsetOnly
    )
}

fun scheduleScreenFallbackContent(
    fallbackMessage: Boolean,
    fallbackTitle: Int,
    onAddCourse: ja1,
    onAddExam: ot2,
    selectedWeek: Int,
    onSelect: xg0,
    onOpenPdf: zj2,
    onScheduleAnalysis: yi2,
    isPro: Boolean
): dc4 {
    return `ScheduleScreen$lambda$69$lambda$56$lambda$55$lambda$54$lambda$53`(
        fallbackMessage, fallbackTitle, onAddCourse, onAddExam, selectedWeek, onSelect, onOpenPdf,
        onScheduleAnalysis, isPro
    )
}

fun dayScheduleCompactItem(onCourseClick: ja1, changed: ScheduleCourseUi): dc4 {
    return `DayScheduleCompact_egy_3UM$lambda$232$lambda$231$lambda$230$lambda$229`(onCourseClick, changed)
}

fun weekHeaderCompactItem(height: Float, changed: ui1): dc4 {
    return `WeekHeaderCompact$lambda$110$lambda$109$lambda$108$lambda$107$lambda$97$lambda$94$lambda$90$lambda$89$lambda$88`(
        height, changed
    )
}

fun todayChipRestart(
    title: String,
    onClick: ha1,
    width: Float,
    height: Float,
    changed: Int,
    composer: ma0,
    forced: Int
): dc4 {
    return `TodayChip_6a0pyJM$lambda$148`(title, onClick, width, height, changed, composer, forced)
}

fun scheduleScreenAction(): dc4 {
    return `ScheduleScreen$lambda$16$lambda$15`()
}

fun dayCourseCardContent(
    course: ScheduleCourseUi,
    periodTimes: List<PeriodTimeUi>,
    onClick: ha1,
    changed: Int,
    composer: ma0,
    forced: Int
): dc4 {
    return `DayCourseCard$lambda$239`(course, periodTimes, onClick, changed, composer, forced)
}

fun scheduleScreenPlaceholder(): dc4 {
    return `ScheduleScreen$lambda$4$lambda$3`()
}

fun scheduleGridBody(
    marker: Int?,
    courses: List<ScheduleCourseUi>,
    weekIndex: Int,
    periodCount: Int,
    layout: jg3?,
    rowHeight: Float,
    exams: List<ExamItemUi>?,
    examDate: Long?,
    periods: List<PeriodTimeUi>?,
    header: xa1?,
    onSelect: ja1,
    scope: rw,
    composer: ma0,
    changed: Int
): dc4 {
    return `ScheduleGrid_yKJFJhA$lambda$172`(
        marker, courses, weekIndex, periodCount, layout, rowHeight, exams, examDate, periods, header, onSelect,
        scope, composer, changed
    )
}

fun scheduleHeaderAction(
    compact: Boolean,
    modifier: gh2,
    actions: xa1,
    changed: Int,
    composer: ma0,
    forced: Int
): dc4 {
    return `ScheduleHeaderActionLayout$lambda$113`(compact, modifier, actions, changed, composer, forced)
}

/**
 * Resolves defaults for periods, periodCount, header, layout, marker, exams, examDate and
 * rowHeight. It then passes snapshot values to scheduleGridBody through a content lambda and
 * registers a restart callback.
 */
fun ScheduleGrid_yKJFJhA(
    courses: List<ScheduleCourseUi>,
    weekIndex: Int,
    periods: List<PeriodTimeUi>?,
    periodCount: Int,
    onSelect: ja1,
    header: xa1?,
    layout: jg3?,
    marker: Int?,
    exams: List<ExamItemUi>?,
    examDate: Long?,
    rowHeight: Float,
    composer: ma0,
    changed: Int,
    changed1: Int,
    defaults: Int
) {
    var dirty = changed
    var resolvedPeriodCount = periodCount
    var resolvedRowHeight = rowHeight
    val ub = composer as ub1
    ub.h0(-1551424547)
    // Bit flags: which arguments differ from the previous composition.
    if ((changed and 6) == 0) {
        // Slots sit three bits apart: courses 1-2, weekIndex 4-5, periods 7-8, periodCount 10-11,
        // onSelect 13-14, header 16-17, layout 19-20, marker 22-23, exams 25-26 and examDate
        // 28-29; rowHeight uses bits 1-2 of dirty1. The higher bit records a true check, the lower
        // bit a false one, and a defaulted parameter sets both.
        dirty = (if (ub.i(courses)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (ub.e(weekIndex)) 32 else 16)
    }
    val periodsDefault = defaults and 4
    var resolvedPeriods: List<PeriodTimeUi>? = periods
    if (periodsDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (ub.i(periods)) 256 else 128)
    }
    val periodCountDefault = defaults and 8
    if (periodCountDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (ub.e(periodCount)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (ub.i(onSelect)) 16384 else 8192)
    }
    val headerDefault = defaults and 0x20
    var resolvedHeader: xa1? = header
    if (headerDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (ub.i(header)) 131072 else 65536)
    }
    var resolvedLayout: jg3? = layout
    if ((0x180000 and changed) == 0) {
        val layoutBits: Int
        // A defaulted layout sets only the lower bit 524288, never the check result, because its
        // value is computed later.
        if ((defaults and 0x40) == 0) {
            layoutBits = if (ub.g(layout)) 1048576 else 524288
        } else {
            layoutBits = 524288
        }
        dirty = dirty or layoutBits
    }
    val markerDefault = defaults and 0x80
    if (markerDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (ub.g(marker)) 8388608 else 4194304)
    }
    val examsDefault = defaults and 0x100
    if (examsDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (ub.i(exams)) 67108864 else 33554432)
    }
    val examDateDefault = defaults and 0x200
    if (examDateDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (ub.g(examDate)) 536870912 else 268435456)
    }
    val rowHeightDefault = defaults and 0x400
    val dirty1: Int
    if (rowHeightDefault != 0) {
        dirty1 = changed1 or 6
    } else if ((changed1 and 6) == 0) {
        dirty1 = changed1 or (if (ub.d(rowHeight)) 4 else 2)
    } else {
        dirty1 = changed1
    }
    var resolvedMarker: Int?
    var resolvedExams: List<ExamItemUi>?
    var resolvedExamDate: Long?
    if (ub.W(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 3) != 2)) {
        ub.b0()
        // When changed has bit 0 and ub.D() is false, the passed values are kept. Periods,
        // periodCount, header, layout and rowHeight already hold them from their declarations.
        if ((changed and 1) != 0 && !ub.D()) {
            ub.Z()
            resolvedMarker = marker
            resolvedExams = exams
            resolvedExamDate = examDate
        } else {
            // Parameters flagged in defaults take their default values.
            resolvedExams = gy0.i
            if (periodsDefault != 0) {
                resolvedPeriods = gy0.i
            }
            if (periodCountDefault != 0) {
                resolvedPeriodCount = 12
            }
            resolvedExamDate = null
            if (headerDefault != 0) {
                resolvedHeader = null
            }
            if ((defaults and 0x40) != 0) {
                // yv.z is given the composer, so the default layout is obtained only inside this
                // branch.
                resolvedLayout = yv.z(ub)
            }
            if (markerDefault != 0) {
                resolvedMarker = null
            } else {
                resolvedMarker = marker
            }
            if (examsDefault == 0) {
                resolvedExams = exams
            }
            if (examDateDefault == 0) {
                resolvedExamDate = examDate
            }
            if (rowHeightDefault != 0) {
                resolvedRowHeight = 0.0f
            }
        }
        ub.s()
        // These copies are vals, so the lambda captures fixed values; capturing the vars would
        // make Kotlin share them through a Ref, and later assignments would show through.
        val contentMarker = resolvedMarker
        val contentPeriodCount = resolvedPeriodCount
        val contentLayout = resolvedLayout
        val contentRowHeight = resolvedRowHeight
        val contentExams = resolvedExams
        val contentExamDate = resolvedExamDate
        val contentPeriods = resolvedPeriods
        val contentHeader = resolvedHeader
        // The three-argument lambda casts its inputs to rw, ma0 and Int and passes everything to
        // scheduleGridBody; eb4.L is given the key 465354311.
        am0.e(
            tn3.c, null,
            eb4.L(
                465354311,
                ya1 { given0, given1, given2 ->
                    scheduleGridBody(
                        contentMarker, courses, weekIndex, contentPeriodCount, contentLayout, contentRowHeight,
                        contentExams, contentExamDate, contentPeriods, contentHeader, onSelect, given0 as rw,
                        given1 as ma0, given2 as Int
                    )
                }, ub
            ), ub, 3078, 6
        )
    } else {
        // No defaults are resolved on this path; marker, exams and examDate keep the values as
        // passed.
        ub.Z()
        resolvedMarker = marker
        resolvedExamDate = examDate
        resolvedExams = exams
    }
    val scope = ub.v()
    if (scope != null) {
        val restartPeriods = resolvedPeriods
        val restartPeriodCount = resolvedPeriodCount
        val restartHeader = resolvedHeader
        val restartLayout = resolvedLayout
        val restartMarker = resolvedMarker
        val restartExams = resolvedExams
        val restartExamDate = resolvedExamDate
        val restartRowHeight = resolvedRowHeight
        // The restart lambda gets the resolved values but the original changed, changed1 and
        // defaults flags, and it adds the composer and flags it is called with.
        scope.d = xa1 { given0, given1 ->
            scheduleGridRestart(
                courses, weekIndex, restartPeriods, restartPeriodCount, onSelect, restartHeader, restartLayout,
                restartMarker, restartExams, restartExamDate, restartRowHeight, changed, changed1, defaults,
                given0 as ma0, given1 as Int
            )
        }
    }
}
