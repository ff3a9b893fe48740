/*
 * Holds the schedule screen's UI functions. The composing functions cast their composer to ub1 and
 * steer their work with integer change masks. ScheduleScreen folds its 22 parameters into three
 * masks, replaces any parameter flagged in defaults with a fixed value or an sd3 or ic3 callback
 * object, and passes the resolved set into a content lambda given to am0.e.
 * ScheduleHeaderActionLayout measures an action child before a title child, then places them side
 * by side or stacked. scheduleGridCellClick forwards clicks only for uncovered cells, two rerun
 * helpers re-enter their functions with bit 0 of changed set, and six no-op helpers only return
 * dc4.a.
 */
package com.dalberen.course.ui.screen

import unnamed.am0
import unnamed.bd0
import unnamed.bd3
import unnamed.bx2
import unnamed.dc4
import unnamed.ea0
import unnamed.eb4
import unnamed.eq3
import unnamed.gh2
import unnamed.gu1
import unnamed.gy0
import unnamed.ha1
import unnamed.hy0
import unnamed.ic3
import unnamed.ie3
import unnamed.ja1
import unnamed.jg3
import unnamed.la0
import unnamed.ma0
import unnamed.oe2
import unnamed.re2
import unnamed.rw
import unnamed.sd3
import unnamed.sg0
import unnamed.tn3
import unnamed.ub1
import unnamed.ve2
import unnamed.we2
import unnamed.xa1
import unnamed.xe2
import unnamed.ya1

object ScheduleScreenKt {

    // ======================== Empty actions ========================

    private fun scheduleEmptyUnitAction(): dc4 {
        // Nothing is read or changed here; the function returns dc4.a, and the other five no-op
        // helpers in this block do the same.
        return dc4.a
    }

    /**
     * value is never read, and the Boolean variant below ignores its argument in the same way.
     */
    private fun scheduleEmptyIntAction(value: Int): dc4 {
        return dc4.a
    }

    private fun scheduleEmptyBooleanAction(value: Boolean): dc4 {
        return dc4.a
    }

    private fun scheduleEmptyUnitAction2(): dc4 {
        return dc4.a
    }

    private fun scheduleEmptyUnitAction3(): dc4 {
        return dc4.a
    }

    private fun scheduleEmptyUnitAction4(): dc4 {
        return dc4.a
    }

    // ======================== Cell click ========================

    // Reports a click only for a cell that no course covers
    private fun scheduleGridCellClick(
        courses: List<ScheduleCourseUi>,
        onClickGap: xa1,
        day: Int,
        row: Int
    ): dc4 {
        // The emptiness check only skips the loop, so with no courses every cell counts as a gap.
        // Coverage is inclusive at both ends: a course on day 2 spanning periods 3 to 4 swallows
        // clicks on (2,3) and (2,4), while (2,5) or (3,3) reaches onClickGap.
        if (!courses.isEmpty()) {
            for (course in courses) {
                // The first covering course ends the search, so overlapping or duplicate courses
                // change nothing. A course whose startPeriod is greater than its endPeriod never
                // matches any row.
                if (course.day == day && row <= course.endPeriod && course.startPeriod <= row) {
                    return dc4.a
                }
            }
        }
        // onClickGap is invoked at most once per call, with the day first and the row second.
        onClickGap.invoke(day, row)
        return dc4.a
    }

    // ======================== Schedule Grid Recompose ========================

    private fun scheduleGridRecompose(
        courses: List<ScheduleCourseUi>,
        currentWeek: Int,
        periodTimes: List<PeriodTimeUi>,
        currentDay: Int,
        onDayClick: ja1,
        onCellClick: xa1,
        modifier: jg3?,
        columnWidth: Int?,
        exams: List<ExamItemUi>,
        semesterStartMillis: Long?,
        contentBottomPadding: Float,
        changed: Int,
        changed1: Int,
        defaults: Int,
        composer: ma0,
        unusedChanged: Int
    ): dc4 {
        // Every argument is forwarded unchanged except the masks. changed gets bit 0 forced on
        // before sg0.Z, changed1 goes through sg0.Z as it is, defaults passes straight through,
        // and unusedChanged is dropped.
        ScheduleGrid_yKJFJhA(
            courses,
            currentWeek,
            periodTimes,
            currentDay,
            onDayClick,
            onCellClick,
            modifier,
            columnWidth,
            exams,
            semesterStartMillis,
            contentBottomPadding,
            composer,
            sg0.Z(changed or 1),
            sg0.Z(changed1),
            defaults
        )
        return dc4.a
    }

    // ======================== Header Action Layout ========================

    private fun ScheduleHeaderActionLayout(
        stacked: Boolean,
        modifier: gh2,
        content: xa1,
        composer: ma0?,
        changed: Int
    ) {
        // The cast fails for a null or differently typed composer before any slot is checked.
        val current = composer as ub1
        current.h0(-1909783454)
        var dirty: Int
        // Each parameter owns a three-bit slot in dirty. When the caller left a slot clear, it is
        // filled from a check on the argument: 4 or 2 for stacked, 32 or 16 for modifier, and 256
        // or 128 for content. A slot the caller already filled is kept as it is.
        if ((changed and 6) == 0) {
            dirty = (if (current.h(stacked)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or
                if (current.g(modifier)) 32 else 16
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or
                if (current.i(content)) 256 else 128
        }
        // The second argument is false only when dirty and 0x93 equals 146 (0x92). That means bit
        // 0 is clear and all three slots hold the value taken when their check returned false: 2,
        // 16 and 128. Any other mix can enter the layout branch, while the other outcome goes to
        // current.Z().
        if (current.W(dirty and 1, (dirty and 0x93) != 146)) {
            // The measure policy depends on stacked, so it is rebuilt when that changes
            val stackedChanged = (dirty and 0xe) == 4
            var lambda = current.R()
            // The policy object closes over stacked, so one built for the other orientation would
            // size and place children for the wrong case. It is also built when current.R() yields
            // la0.a, and only on these paths is it handed to current.p0.
            if (stackedChanged || lambda === la0.a) {
                lambda = object : ve2 {
                    override fun minIntrinsicWidth(
                        container: gu1?,
                        measurables: List<re2>?,
                        height: Int
                    ): Int {
                        // All four intrinsic overrides only delegate to ve2's own versions;
                        // measure_3p2s80s is the sole member with custom logic.
                        return super.minIntrinsicWidth(container, measurables, height)
                    }

                    override fun maxIntrinsicWidth(
                        container: gu1?,
                        measurables: List<re2>?,
                        height: Int
                    ): Int {
                        return super.maxIntrinsicWidth(container, measurables, height)
                    }

                    override fun minIntrinsicHeight(
                        container: gu1?,
                        measurables: List<re2>?,
                        width: Int
                    ): Int {
                        return super.minIntrinsicHeight(container, measurables, width)
                    }

                    override fun maxIntrinsicHeight(
                        container: gu1?,
                        measurables: List<re2>?,
                        width: Int
                    ): Int {
                        return super.maxIntrinsicHeight(container, measurables, width)
                    }

                    override fun measure_3p2s80s(
                        scope: xe2,
                        measurables: List<re2>,
                        constraints: Long
                    ): we2 {
                        // At least two measurables are required: index 0 is used as the title and
                        // index 1 as the action. Any further children are neither measured nor
                        // placed. The action is measured first because the title's limits subtract
                        // the action's i and j.
                        val childrenConstraints = bd0.a(constraints, 0, 0, 0, 0, 10)
                        val iconPlaceable = measurables[1]
                            .h(bd0.a(childrenConstraints, 0, 0, 0, scope.q0(48.0f), 7))
                        val titlePlaceable = measurables[0]
                            .h(
                                bd0.a(
                                    childrenConstraints,
                                    0,
                                    if (stacked) bd0.h(constraints) else {
                                        // Inside this branch stacked is false, so the 8.0f gap is
                                        // always the one taken; the height branch below always
                                        // takes 6.0f. Side by side, the title's width limit is
                                        // bd0.h(constraints) minus the action's i and the gap.
                                        // With 300, 48 and 16 it gets 236, and an action plus gap
                                        // wider than the total clamps the limit to 0 rather than
                                        // going negative.
                                        val iconGap = scope.q0(if (stacked) 6.0f else 8.0f)
                                        val availableWidth = bd0.h(constraints) - iconPlaceable.i - iconGap
                                        if (availableWidth < 0) 0 else availableWidth
                                    },
                                    0,
                                    if (stacked) {
                                        val heightGap = scope.q0(if (stacked) 6.0f else 8.0f)
                                        // When stacked, the title keeps the whole
                                        // bd0.h(constraints) limit but loses the action's j and
                                        // the gap from bd0.g(constraints), again clamped at 0.
                                        // Side by side, bd0.g(constraints) is passed whole.
                                        val availableHeight = bd0.g(constraints) - iconPlaceable.j - heightGap
                                        if (availableHeight < 0) 0 else availableHeight
                                    } else {
                                        bd0.g(constraints)
                                    },
                                    5
                                )
                            )

                        // The first two arguments to scope.L0 are bd0.h and bd0.g of the incoming
                        // constraints, whatever the children measured. The same two values anchor
                        // the placement offsets below.
                        return scope.L0(
                            bd0.h(constraints),
                            bd0.g(constraints),
                            hy0.i
                        ) { placementScope ->
                            val placement = placementScope as bx2
                            // Stacked: title at the top start, action at the bottom end;
                            // otherwise both are centred vertically
                            if (stacked) {
                                bx2.B(placement, titlePlaceable, 0, 0)
                                // The action's offsets are bd0.h minus its i and bd0.g minus its
                                // j, so its far corner meets the far corner of those totals. With
                                // 300 and 120 and a 48 by 48 action, it lands at (252, 72).
                                bx2.B(
                                    placement,
                                    iconPlaceable,
                                    bd0.h(constraints) - iconPlaceable.i,
                                    bd0.g(constraints) - iconPlaceable.j
                                )
                            } else {
                                // Centring uses integer division, so an odd leftover rounds toward
                                // zero: bd0.g of 56 with a title j of 21 puts the title at 17. A
                                // child taller than bd0.g gets a negative offset.
                                bx2.B(
                                    placement,
                                    titlePlaceable,
                                    0,
                                    (bd0.g(constraints) - titlePlaceable.j) / 2
                                )
                                bx2.B(
                                    placement,
                                    iconPlaceable,
                                    bd0.h(constraints) - iconPlaceable.i,
                                    (bd0.g(constraints) - iconPlaceable.j) / 2
                                )
                            }
                            dc4.a
                        }
                    }
                }
                current.p0(lambda)
            }
            val measurePolicy = lambda as ve2

            val compositeKeyHash = current.T.hashCode()
            val localMap = current.m()
            val modifierChain = oe2.H(
                current,
                modifier
            )

            // Packs only content's slot for the child call; modifier bits from dirty and 0x70
            // shift beyond the 0x380 mask and drop out. With content flagged 256, (dirty shr 6)
            // and 0xE is 4; shifting left by 6 gives 0x100, and or 6 gives 0x106. eq3.o then
            // receives (0x106 shr 6) and 0xE, which is 4 again.
            val contentFlags = ((((dirty and 0x70) or ((dirty shr 6) and 0xE)) shl 6) and 0x380) or 6

            current.j0()
            if (current.S) {
                current.l(ea0.b)
            } else {
                current.s0()
            }

            bd3.J(current, ea0.g, measurePolicy)
            bd3.J(current, ea0.f, localMap)
            bd3.J(current, ea0.j, compositeKeyHash)
            bd3.E(current, ea0.k)
            bd3.J(current, ea0.d, modifierChain)

            eq3.o(
                (contentFlags shr 6) and 0xE,
                content,
                current,
                true
            )
        } else {
            current.Z()
        }
        // This runs after both branches. current.v() may be null; when it is not, its d gets an
        // ie3 holding the original stacked, modifier, content and changed, not the computed dirty.
        val recomposeScope = current.v()
        if (recomposeScope != null) {
            recomposeScope.d = ie3(stacked, modifier, content, changed, 0.toByte())
        }
    }

    private fun scheduleHeaderActionLayoutRecompose(
        stacked: Boolean,
        modifier: gh2,
        content: xa1,
        changed: Int,
        composer: ma0,
        unusedChanged: Int
    ): dc4 {
        // As in scheduleGridRecompose, bit 0 of changed is forced on before sg0.Z and
        // unusedChanged is dropped; the composer passed on is the non-null one received here.
        ScheduleHeaderActionLayout(
            stacked = stacked,
            modifier = modifier,
            content = content,
            composer = composer,
            changed = sg0.Z(changed or 1)
        )
        return dc4.a
    }

    // ======================== Main Schedule Screen ========================

    fun ScheduleScreen(
        focusedDay: Int,
        courses: List<ScheduleCourseUi>,
        currentWeek: Boolean,
        periodTimes: List<PeriodTimeUi>?,
        currentDay: Int,
        onDayClick: ja1,
        onCellClick: ja1,
        onRenewClick: xa1?,
        onTitleClick: ha1?,
        onHelpClick: ha1?,
        currentYear: Int,
        weekCount: ja1?,
        semesterName: String?,
        semesterLabel: ha1?,
        subtitle: String?,
        selectedDay: String?,
        refreshing: Boolean,
        visible: ja1?,
        selected: Int,
        selectedWeek: ja1?,
        availableDays: ha1?,
        exams: List<ExamItemUi>?,
        composer: ma0?,
        changed: Int,
        changed1: Int,
        changed2: Int,
        defaults: Int
    ) {
        // dirty, dirty1 and dirty2 give each of the 22 parameters a three-bit slot, in parameter
        // order. focusedDay through onHelpClick fill dirty's ten slots, currentYear through
        // selectedWeek fill dirty1, and availableDays and exams use dirty2. A parameter's bit in
        // defaults is 1 shl its index, so periodTimes, index 3, is 8 and exams, index 21, is
        // 0x200000.
        var dirty = changed
        var dirty1 = changed1
        // Although composer is declared nullable, this cast fails when it is null.
        val current = composer as ub1
        current.h0(-1611753081)
        if ((changed and 6) == 0) {
            dirty = (if (current.e(focusedDay)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (current.i(courses)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (current.h(currentWeek)) 256 else 128)
        }
        // Bits of defaults mark parameters that take their default value
        val periodTimesDefault = defaults and 8
        var periodTimesValue = periodTimes
        if (periodTimesDefault != 0) {
            // A defaulted parameter sets both bits of its slot, here 0xc00, and skips the argument
            // check, because its value is replaced when the body runs.
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (current.i(periodTimes)) 2048 else 1024)
        }
        val currentDayDefault = defaults and 0x10
        var currentDayValue = currentDay
        if (currentDayDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (current.e(currentDay)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (current.i(onDayClick)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (current.i(onCellClick)) 1048576 else 524288)
        }
        val onRenewClickDefault = defaults and 0x80
        var onRenewClickValue = onRenewClick
        if (onRenewClickDefault != 0) {
            dirty = dirty or 0xc00000
        } else if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (current.i(onRenewClick)) 8388608 else 4194304)
        }
        val onTitleClickDefault = defaults and 0x100
        if (onTitleClickDefault != 0) {
            dirty = dirty or 0x6000000
        } else if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (current.i(onTitleClick)) 67108864 else 33554432)
        }
        val onHelpClickDefault = defaults and 0x200
        if (onHelpClickDefault != 0) {
            dirty = dirty or 0x30000000
        } else if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (current.i(onHelpClick)) 536870912 else 268435456)
        }
        val currentYearDefault = defaults and 0x400
        var currentYearValue = currentYear
        if (currentYearDefault != 0) {
            // dirty1 still equals changed1 at this point, so building from changed1 gives the same
            // result; this is the first slot written into dirty1.
            dirty1 = changed1 or 6
        } else if ((changed1 and 6) == 0) {
            dirty1 = changed1 or (if (current.e(currentYear)) 4 else 2)
        }
        val weekCountDefault = defaults and 0x800
        if (weekCountDefault != 0) {
            dirty1 = dirty1 or 0x30
        } else if ((changed1 and 0x30) == 0) {
            dirty1 = dirty1 or (if (current.i(weekCount)) 32 else 16)
        }
        val semesterNameDefault = defaults and 0x1000
        if (semesterNameDefault != 0) {
            dirty1 = dirty1 or 0x180
        } else if ((changed1 and 0x180) == 0) {
            dirty1 = dirty1 or (if (current.g(semesterName)) 256 else 128)
        }
        val semesterLabelDefault = defaults and 0x2000
        if (semesterLabelDefault != 0) {
            dirty1 = dirty1 or 0xc00
        } else if ((changed1 and 0xc00) == 0) {
            dirty1 = dirty1 or (if (current.i(semesterLabel)) 2048 else 1024)
        }
        val subtitleDefault = defaults and 0x4000
        if (subtitleDefault != 0) {
            dirty1 = dirty1 or 0x6000
        } else if ((changed1 and 0x6000) == 0) {
            dirty1 = dirty1 or (if (current.g(subtitle)) 16384 else 8192)
        }
        val selectedDayDefault = defaults and 0x8000
        if (selectedDayDefault != 0) {
            dirty1 = dirty1 or 0x30000
        } else if ((changed1 and 0x30000) == 0) {
            dirty1 = dirty1 or (if (current.g(selectedDay)) 131072 else 65536)
        }
        val refreshingDefault = defaults and 0x10000
        var refreshingValue = refreshing
        if (refreshingDefault != 0) {
            dirty1 = dirty1 or 0x180000
        } else if ((changed1 and 0x180000) == 0) {
            dirty1 = dirty1 or (if (current.h(refreshing)) 1048576 else 524288)
        }
        val visibleDefault = defaults and 0x20000
        if (visibleDefault != 0) {
            dirty1 = dirty1 or 0xc00000
        } else if ((changed1 and 0xc00000) == 0) {
            dirty1 = dirty1 or (if (current.i(visible)) 8388608 else 4194304)
        }
        val selectedDefault = defaults and 0x40000
        var selectedValue = selected
        if (selectedDefault != 0) {
            dirty1 = dirty1 or 0x6000000
        } else if ((changed1 and 0x6000000) == 0) {
            dirty1 = dirty1 or (if (current.e(selected)) 67108864 else 33554432)
        }
        val selectedWeekDefault = defaults and 0x80000
        if (selectedWeekDefault != 0) {
            dirty1 = dirty1 or 0x30000000
        } else if ((changed1 and 0x30000000) == 0) {
            dirty1 = dirty1 or (if (current.i(selectedWeek)) 536870912 else 268435456)
        }
        val availableDaysDefault = defaults and 0x100000
        // dirty2 is assigned on every path. It stays equal to changed2 when availableDays was
        // passed in and the caller already filled its slot.
        var dirty2: Int
        if (availableDaysDefault != 0) {
            dirty2 = changed2 or 6
        } else if ((changed2 and 6) == 0) {
            dirty2 = changed2 or (if (current.i(availableDays)) 4 else 2)
        } else {
            dirty2 = changed2
        }
        val examsDefault = defaults and 0x200000
        if (examsDefault != 0) {
            dirty2 = dirty2 or 0x30
        } else if ((changed2 and 0x30) == 0) {
            dirty2 = dirty2 or (if (current.i(exams)) 32 else 16)
        }

        // W's second argument is false only when every checked mask matches the low-bit pattern.
        // 0x12492493 keeps bit 0 plus the lower bit of each of ten slots, and 306783378
        // (0x12492492) is that mask without bit 0. So dirty and dirty1 must have bit 0 clear and
        // each slot at 2, 16, 128 and so on, or fully defaulted; 0x13 against 18 does the same for
        // dirty2's two slots.
        val onTitleClickValue: ha1?
        val onHelpClickValue: ha1?
        val weekCountValue: ja1?
        val visibleValue: ja1?
        val availableDaysValue: ha1?
        val examsValue: List<ExamItemUi>?
        val selectedWeekValue: ja1?
        val semesterLabelValue: ha1?
        val subtitleValue: String?
        val selectedDayValue: String?
        val semesterNameValue: String?
        if (current.W(
                dirty and 1,
                (dirty and 0x12492493) != 306783378 ||
                    (dirty1 and 0x12492493) != 306783378 ||
                    (dirty2 and 0x13) != 18
            )
        ) {
            // gy0.i is the default for both periodTimes and exams.
            val emptyList = gy0.i
            if (periodTimesDefault != 0) {
                periodTimesValue = emptyList
            }
            // Defaulted scalars resolve to fixed values: currentDay to 12, currentYear to 0,
            // refreshing to false and selected to 0. onRenewClick, subtitle and selectedDay
            // resolve to null.
            if (currentDayDefault != 0) {
                currentDayValue = 12
            }
            if (onRenewClickDefault != 0) {
                onRenewClickValue = null
            }
            val emptyMarker = la0.a
            if (onTitleClickDefault != 0) {
                // Each defaulted callback object is created only when current.R() returns la0.a,
                // then handed to current.p0. Otherwise whatever current.R() returned is cast to
                // the parameter's type and used. The sd3 and ic3 instances each receive a distinct
                // byte argument.
                var cached = current.R()
                if (cached === emptyMarker) {
                    cached = sd3(10.toByte())
                    current.p0(cached)
                }
                onTitleClickValue = cached as ha1
            } else {
                onTitleClickValue = onTitleClick
            }
            if (onHelpClickDefault != 0) {
                var cached = current.R()
                if (cached === emptyMarker) {
                    cached = sd3(11.toByte())
                    current.p0(cached)
                }
                onHelpClickValue = cached as ha1
            } else {
                onHelpClickValue = onHelpClick
            }
            if (currentYearDefault != 0) {
                currentYearValue = 0
            }
            if (weekCountDefault != 0) {
                var cached = current.R()
                if (cached === emptyMarker) {
                    cached = ic3(8.toByte())
                    current.p0(cached)
                }
                weekCountValue = cached as ja1
            } else {
                weekCountValue = weekCount
            }
            if (semesterNameDefault != 0) {
                semesterNameValue = ""
            } else {
                semesterNameValue = semesterName
            }
            if (semesterLabelDefault != 0) {
                var cached = current.R()
                if (cached === emptyMarker) {
                    cached = sd3(13.toByte())
                    current.p0(cached)
                }
                semesterLabelValue = cached as ha1
            } else {
                semesterLabelValue = semesterLabel
            }
            if (subtitleDefault != 0) {
                subtitleValue = null
            } else {
                subtitleValue = subtitle
            }
            selectedDayValue = if (selectedDayDefault != 0) null else selectedDay
            if (refreshingDefault != 0) {
                refreshingValue = false
            }
            if (visibleDefault != 0) {
                var cached = current.R()
                if (cached === emptyMarker) {
                    cached = ic3(9.toByte())
                    current.p0(cached)
                }
                visibleValue = cached as ja1
            } else {
                visibleValue = visible
            }
            if (selectedDefault != 0) {
                selectedValue = 0
            }
            if (selectedWeekDefault != 0) {
                var cached = current.R()
                if (cached === emptyMarker) {
                    cached = ic3(10.toByte())
                    current.p0(cached)
                }
                selectedWeekValue = cached as ja1
            } else {
                selectedWeekValue = selectedWeek
            }
            if (availableDaysDefault != 0) {
                var cached = current.R()
                if (cached === emptyMarker) {
                    cached = sd3(14.toByte())
                    current.p0(cached)
                }
                availableDaysValue = cached as ha1
            } else {
                availableDaysValue = availableDays
            }
            if (examsDefault == 0) {
                examsValue = exams
            } else {
                examsValue = emptyList
            }
            val rootModifier = tn3.c

            // The content lambda captures the resolved values, such as periodTimesValue and
            // currentDayValue, rather than the raw arguments. It casts its three inputs to rw, ma0
            // and Int before calling lambda$made$21, whose argument order differs from
            // ScheduleScreen's own, with subtitleValue first.
            am0.e(
                rootModifier,
                null,
                eb4.L(
                    -1851274275,
                    ya1 { contentScope, innerComposer, innerChanged ->
                        `lambda$made$21`(
                            subtitleValue, courses, periodTimesValue, focusedDay, onDayClick,
                            selectedDayValue, refreshingValue, selectedValue, selectedWeekValue,
                            onTitleClickValue, onHelpClickValue, currentYearValue, weekCountValue,
                            visibleValue, availableDaysValue, currentWeek, semesterNameValue,
                            semesterLabelValue, examsValue, onCellClick, currentDayValue,
                            onRenewClickValue, contentScope as rw, innerComposer as ma0,
                            innerChanged as Int
                        )
                    },
                    current
                ),
                current,
                3078,
                6
            )
        } else {
            // When the body is skipped, each nullable value takes its raw argument.
            // periodTimesValue, currentDayValue, onRenewClickValue, currentYearValue,
            // refreshingValue and selectedValue already hold raw arguments from their
            // declarations.
            current.Z()
            onTitleClickValue = onTitleClick
            onHelpClickValue = onHelpClick
            weekCountValue = weekCount
            semesterLabelValue = semesterLabel
            subtitleValue = subtitle
            selectedDayValue = selectedDay
            visibleValue = visible
            selectedWeekValue = selectedWeek
            availableDaysValue = availableDays
            examsValue = exams
            semesterNameValue = semesterName
        }
        // The rerun hook captures the resolved values but the original changed, changed1, changed2
        // and defaults masks, not the computed dirty masks. focusedDay, courses, currentWeek,
        // onDayClick and onCellClick have no default and pass straight through.
        val recomposeScope = current.v()
        if (recomposeScope != null) {
            recomposeScope.d = xa1 { recomposeComposer, recomposeChanged ->
                `lambda$made$10`(
                    focusedDay, courses, currentWeek, periodTimesValue, currentDayValue,
                    onDayClick, onCellClick, onRenewClickValue, onTitleClickValue,
                    onHelpClickValue, currentYearValue, weekCountValue, semesterNameValue,
                    semesterLabelValue, subtitleValue, selectedDayValue, refreshingValue,
                    visibleValue, selectedValue, selectedWeekValue, availableDaysValue,
                    examsValue, changed, changed1, changed2, defaults,
                    recomposeComposer as ma0, recomposeChanged as Int
                )
            }
        }
    }

}
