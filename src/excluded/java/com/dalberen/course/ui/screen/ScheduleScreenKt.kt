/*
 * Builds the schedule's course cards and keeps a ScheduleFocusRegistry in step with them. The
 * compact card draws a theme-dependent glow, an indicator sized by a progress state, then name,
 * optional teacher and location, and a status icon; the day card lists name, period range with
 * times, and location/teacher. Positioning writes the card's bounds both into a local holder and
 * into the registry, and a click re-registers the focus requester and re-places the held bounds
 * before running the callback. Both card functions test bits of `changed` to choose between
 * emitting content and calling `Z()`, and the restart helpers call back in with bit 0 of `changed`
 * forced on.
 */
@file:JvmName("ScheduleScreenKt")

package com.dalberen.course.ui.screen

import unnamed.ad4
import unnamed.am0
import unnamed.aw0
import unnamed.ay1
import unnamed.ba3
import unnamed.bd3
import unnamed.bj3
import unnamed.bp0
import unnamed.cp1
import unnamed.db
import unnamed.dc4
import unnamed.dh2
import unnamed.ea0
import unnamed.eq3
import unnamed.gb0
import unnamed.h
import unnamed.h70
import unnamed.ha1
import unnamed.j60
import unnamed.jw
import unnamed.kb3
import unnamed.kd
import unnamed.km
import unnamed.ma0
import unnamed.mg0
import unnamed.n11
import unnamed.n24
import unnamed.oe2
import unnamed.ou1
import unnamed.p43
import unnamed.p60
import unnamed.qd3
import unnamed.r71
import unnamed.sb4
import unnamed.sg0
import unnamed.sk0
import unnamed.tl0
import unnamed.tn3
import unnamed.ub1
import unnamed.ub4
import unnamed.vs3
import unnamed.w51
import unnamed.wr3
import unnamed.x60
import unnamed.xk0
import unnamed.xq0
import unnamed.yq0
import unnamed.z60
import unnamed.zi3
import unnamed.zj2
import unnamed.zm

/**
 * Casts the holder's value directly: null passes through, and any value that is not a p43 throws
 * ClassCastException.
 */
private fun courseCardBounds(boundsState: zj2): p43? {
  return boundsState.value as p43?
}

private fun setCourseCardBounds(boundsState: zj2, bounds: p43?) {
  boundsState.value = bounds
}

/**
 * Registers under ui.id when a registry exists, and still returns the dispose object built from
 * the same registry, ui and requester when it is null.
 */
private fun registerCourseCardFocus(
  registry: ScheduleFocusRegistry?,
  ui: ScheduleCourseUi,
  focusRequester: w51,
  scope: yq0,
): xq0 {
  registry?.register(ui.id, focusRequester)
  // 卡片离开组合时的释放结果
  return `ScheduleScreenKt$CourseCard$lambda$204$lambda$203$$inlined$onDispose$1`(registry, ui, focusRequester)
}

private fun courseCardFlag(state: wr3): Boolean {
  return state.value as Boolean
}

/**
 * Accepts any Number, so an Int 1 or a Double 0.5 become 1.0f and 0.5f.
 */
private fun courseCardProgress(state: wr3): Float {
  return (state.value as Number).toFloat()
}

private fun onCourseCardPositioned(
  registry: ScheduleFocusRegistry?,
  ui: ScheduleCourseUi,
  boundsState: zj2,
  coordinates: ay1,
): dc4 {
  // The local copy is what onCourseCardClick later reads; with a null registry only this copy is
  // updated.
  setCourseCardBounds(boundsState, sk0.g(coordinates, true))
  registry?.place(ui.id, sk0.g(coordinates, true))
  return dc4.a
}

/**
 * Labels are taken in fixed order (conflict, current, custom, week check) and only for true flags,
 * so a current custom course yields two labels and a course with no flags yields none.
 */
private fun courseCardSemantics(ui: ScheduleCourseUi, needsWeekCheck: Boolean, receiver: bj3): dc4 {
  // 无障碍描述：把各状态用逗号连接
  zi3.g(
    j60.G0(
      zm.F0(
        arrayOf<String?>(
          if (ui.hasConflict) "\u65f6\u95f4\u51b2\u7a81" else null,
          if (ui.isCurrent) "\u6b63\u5728\u4e0a\u8bfe" else null,
          if (ui.isCustom) "\u81ea\u5b9a\u4e49\u8bfe\u7a0b" else null,
          if (needsWeekCheck) "\u5468\u6b21\u5f85\u6838\u5bf9" else null,
        )
      ),
      "\uff0c", null, null, null, 62,
    ),
    receiver,
  )
  return dc4.a
}

private fun onCourseCardClick(
  registry: ScheduleFocusRegistry?,
  ui: ScheduleCourseUi,
  focusRequester: w51,
  onClick: ha1,
  boundsState: zj2,
): dc4 {
  // Registering and re-placing before invoke means the registry holds this card's requester and
  // last bounds when onClick runs; if the card was never positioned the bounds are null and only
  // registration happens.
  registry?.register(ui.id, focusRequester)
  val bounds = courseCardBounds(boundsState)
  if (bounds != null && registry != null) {
    registry.place(ui.id, bounds)
  }
  onClick.invoke()
  return dc4.a
}

private fun CourseCardContent(
  darkTheme: Boolean,
  accentColor: Long,
  scaleLevel: Int,
  progressState: wr3,
  ui: ScheduleCourseUi,
  showDetails: Boolean,
  location: String,
  needsWeekCheck: Boolean,
  composer: ma0,
  changed: Int,
): dc4 {
  // The body runs unless the two low bits of changed equal 2; bit 0 is handed on separately to W,
  // and a false result from W skips to Z().
  val shouldRender = (changed and 3) != 2
  val forceFlag = changed and 1
  val composerImpl = composer as ub1
  if (composerImpl.W(forceFlag, shouldRender)) {
    val fillModifier = tn3.c
    val boxPolicy = jw.c(aw0.k, false)
    val compositeKey = composerImpl.T.hashCode()
    val localMap = composerImpl.m()
    val boxModifier = oe2.H(composerImpl, fillModifier)
    val constructor = ea0.b
    composerImpl.j0()
    // S picks between l(constructor) and s0(); afterwards the policy, local map, key hash and
    // modifier are applied in that order, and the column below repeats the same sequence.
    if (composerImpl.S) {
      composerImpl.l(constructor)
    } else {
      composerImpl.s0()
    }
    val setMeasurePolicy = ea0.g
    bd3.J(composerImpl, setMeasurePolicy, boxPolicy)
    val setLocalMap = ea0.f
    bd3.J(composerImpl, setLocalMap, localMap)
    val setKeyHash = ea0.j
    bd3.J(composerImpl, setKeyHash, compositeKey)
    val updateKeyHash = ea0.k
    bd3.E(composerImpl, updateKeyHash)
    val setModifier = ea0.d
    bd3.J(composerImpl, setModifier, boxModifier)
    val modifier = dh2.a
    val fullWidth = tn3.d(modifier, 1.0f)
    composerImpl.k(gb0.h) as bp0
    // 顶部渐变背景
    val glowModifier = tn3.f(fullWidth, scaleLevel * 20)
    val baseColor = p60.f
    val topColor = p60.b(if (darkTheme) 0.08f else 0.35f, baseColor)
    val topStop = p60(topColor)
    val midAlpha = if (darkTheme) 0.02f else 0.05f
    val midColor = p60.b(midAlpha, baseColor)
    val endColor = p60.i
    val glowColors = arrayOf(topStop, p60(midColor), p60(endColor))
    jw.a(ad4.l(glowModifier, db.x(am0.N(glowColors), 0.0f, 14), null, 6), composerImpl, 0)

    // 指示色块，尺寸随进度在 53 与 3 之间变化
    val indicatorModifier = tn3.o(modifier, (1.0f - courseCardProgress(progressState)) * 50.0f + 3.0f).then(tn3.b)
    // The gradient runs from the full accent colour to the same colour at 0.3 alpha; with progress
    // 0.5 the size is 0.5 * 50 + 3 = 28.
    val indicatorColors = arrayOf(p60(accentColor), p60(p60.b(0.3f, accentColor)))
    jw.a(ad4.l(indicatorModifier, db.x(am0.N(indicatorColors), 0.0f, 14), null, 6), composerImpl, 0)

    // 课程文本内容
    val columnModifier = am0.W(fillModifier, 5.0f, 2.0f, 2.0f, 2.0f)
    val columnPolicy = h70.a(km(1.0f, true, h(1.toByte())), aw0.w, composerImpl, 6)
    val columnKey = composerImpl.T.hashCode()
    val columnLocalMap = composerImpl.m()
    val columnNodeModifier = oe2.H(composerImpl, columnModifier)
    composerImpl.j0()
    if (composerImpl.S) {
      composerImpl.l(constructor)
    } else {
      composerImpl.s0()
    }
    bd3.J(composerImpl, setMeasurePolicy, columnPolicy)
    bd3.J(composerImpl, setLocalMap, columnLocalMap)
    eq3.q(columnKey, composerImpl, setKeyHash, composerImpl, updateKeyHash)
    bd3.J(composerImpl, setModifier, columnNodeModifier)
    // 课程名
    val name = ui.name
    val nameStyle = courseNameStyle(tl0.y(composerImpl).o, scaleLevel, showDetails)
    // Passes 3 when details are shown and 4 otherwise, so the name gets one more line when teacher
    // and location rows are hidden.
    n24.b(
      name, null, tl0.l(composerImpl).q, 0L, null, null, 0L, null, 0L, 2, false, if (showDetails) 3 else 4, 0,
      nameStyle, composerImpl, 0, 384, 110586,
    )
    // 教师信息
    if (showDetails && !vs3.Y(ui.teacher)) {
      // Each branch opens a group with its own key and the r(false) below closes it, so the
      // blank-teacher path still keeps open and close calls balanced.
      composerImpl.f0(1313429290)
      val teacher = ui.teacher
      val teacherModifier = ad4.Q(tn3.d(modifier, 1.0f), "schedule-teacher-" + ui.id)
      val teacherStyle = courseTeacherStyle(tl0.y(composerImpl).o, showDetails)
      n24.b(
        teacher, teacherModifier, tl0.l(composerImpl).s, 0L, null, null, 0L, null, 0L, 2, false, 1, 0,
        teacherStyle, composerImpl, 0, 24960, 110584,
      )
    } else {
      composerImpl.f0(1240775148)
    }
    composerImpl.r(false)

    // Uses the location parameter, not ui.location, so the caller decides what text appears here.
    if (!vs3.Y(location)) {
      composerImpl.f0(1313957716)
      val locationModifier = ad4.Q(tn3.d(modifier, 1.0f), "schedule-location-" + ui.id)
      val locationStyle = courseLocationStyle(tl0.y(composerImpl).o, scaleLevel, showDetails)
      n24.b(
        location, locationModifier, tl0.l(composerImpl).s, 0L, null, null, 0L, null, 0L, 0, true, 0, 0,
        locationStyle, composerImpl, 0, 3072, 122872,
      )
    } else {
      composerImpl.f0(1240775148)
    }
    composerImpl.r(false)

    // 状态图标
    if (!ui.hasConflict && !ui.isCurrent && !ui.isCustom && !needsWeekCheck) {
      composerImpl.f0(1240775148)
    } else {
      composerImpl.f0(1427879423)
      val icon = if (!ui.hasConflict && !needsWeekCheck) {
        if (ui.isCurrent) mg0.O() else xk0.q()
      } else {
        qd3.l()
      }
      val iconModifier = tn3.l(modifier, 10.0f)
      val iconTint: Long
      if (!ui.hasConflict && !needsWeekCheck) {
        composerImpl.f0(1427894374)
        iconTint = tl0.l(composerImpl).s
      } else {
        composerImpl.f0(1427893179)
        iconTint = tl0.l(composerImpl).w
      }
      composerImpl.r(false)
      cp1.a(icon, null, iconModifier, iconTint, composerImpl, 432, 0)
    }
    composerImpl.r(false)
    // These two closes match the column and box nodes opened above, innermost first.
    composerImpl.r(true)
    composerImpl.r(true)
  } else {
    composerImpl.Z()
  }
  return dc4.a
}

private fun restartCourseCard(
  ui: ScheduleCourseUi,
  onClick: ha1,
  cardFlag: Boolean,
  changed: Int,
  defaults: Int,
  composer: ma0,
  ignoredChanged: Int,
): dc4 {
  // ORs bit 0 into changed before sg0.Z, so the rerun takes the same force path that
  // CourseCardContent reads from bit 0.
  CourseCard(ui, onClick, cardFlag, composer, sg0.Z(changed or 1), defaults)
  return dc4.a
}

/**
 * Returns weekHeaderCompactAction(index) unchanged.
 */
fun invokeWeekHeaderCompactAction(index: Int): dc4 {
  return weekHeaderCompactAction(index)
}

private fun DayCourseCard(
  ui: ScheduleCourseUi,
  periods: List<PeriodTimeUi>,
  onClick: ha1,
  composer: ma0,
  changed: Int,
) {
  val composerImpl = composer as ub1
  composerImpl.h0(-1650110799)
  var dirty: Int
  // Each argument whose caller bits are zero is compared here: ui sets 4 or 2, periods 32 or 16,
  // onClick 256 or 128, while nonzero caller bits are kept as given.
  if ((changed and 6) == 0) {
    dirty = (if (composerImpl.g(ui)) 4 else 2) or changed
  } else {
    dirty = changed
  }
  if ((changed and 0x30) == 0) {
    dirty = dirty or (if (composerImpl.i(periods)) 32 else 16)
  }
  if ((changed and 0x180) == 0) {
    dirty = dirty or (if (composerImpl.i(onClick)) 256 else 128)
  }
  // 0x93 masks bits 1, 2, 16 and 128; the body is skipped only when the result is 146, meaning
  // every argument reported 2, 16 and 128 and bit 0 is clear.
  if (composerImpl.W(dirty and 1, (dirty and 0x93) != 146)) {
    // A period with no matching entry gives an empty time, e.g. startPeriod 9 with no period 9 in
    // the list.
    val startTime = periods.find { it.period == ui.startPeriod }?.startTime ?: ""
    val endTime = periods.find { it.period == ui.endPeriod }?.endTime ?: ""
    // Periods 3 to 4 use the two-number form, while 3 to 3, or an end before the start, uses the
    // single-number form.
    val periodRange = if (ui.endPeriod > ui.startPeriod) {
      n11.j("\u7b2c", "-", ui.startPeriod, ui.endPeriod, "\u8282")
    } else {
      n11.g(ui.startPeriod, "\u7b2c", "\u8282")
    }
    // 1. 一级时间块容器（圆角、背景微光）
    val modifier = dh2.a
    val cardModifier = am0.T(
      oe2.l(
        ad4.m(ou1.n(tn3.d(modifier, 1.0f), ba3.b(18.0f)), p60.b(0.3f, ui.color), oe2.i),
        false, null, null, onClick, 15,
      ),
      16.0f,
    )
    val boxPolicy = jw.c(aw0.k, false)
    val compositeKey = composerImpl.T.hashCode()
    val localMap = composerImpl.m()
    val boxModifier = oe2.H(composerImpl, cardModifier)
    val constructor = ea0.b
    composerImpl.j0()
    if (composerImpl.S) {
      composerImpl.l(constructor)
    } else {
      composerImpl.s0()
    }
    val setMeasurePolicy = ea0.g
    bd3.J(composerImpl, setMeasurePolicy, boxPolicy)
    val setLocalMap = ea0.f
    bd3.J(composerImpl, setLocalMap, localMap)
    val setKeyHash = ea0.j
    bd3.J(composerImpl, setKeyHash, compositeKey)
    val updateKeyHash = ea0.k
    bd3.E(composerImpl, updateKeyHash)
    val setModifier = ea0.d
    bd3.J(composerImpl, setModifier, boxModifier)
    val columnPolicy = h70.a(km(6.0f, true, h(1.toByte())), aw0.w, composerImpl, 6)
    val columnKey = composerImpl.T.hashCode()
    val columnLocalMap = composerImpl.m()
    val columnNodeModifier = oe2.H(composerImpl, modifier)
    composerImpl.j0()
    if (composerImpl.S) {
      composerImpl.l(constructor)
    } else {
      composerImpl.s0()
    }
    bd3.J(composerImpl, setMeasurePolicy, columnPolicy)
    bd3.J(composerImpl, setLocalMap, columnLocalMap)
    eq3.q(columnKey, composerImpl, setKeyHash, composerImpl, updateKeyHash)
    bd3.J(composerImpl, setModifier, columnNodeModifier)
    val name = ui.name
    val typographyLocal = ub4.a
    val nameStyle = (composerImpl.k(typographyLocal) as sb4).h
    val nameWeight = r71.n
    val colorSchemeLocal = z60.a
    n24.b(
      name, null, (composerImpl.k(colorSchemeLocal) as x60).q, 0L, nameWeight, null, 0L, null, 0L, 2, false, 2, 0,
      nameStyle, composerImpl, 1572864, 24960, 110522,
    )
    // 节次与时间段，无时间时只显示节次
    val timeText = if (vs3.Y(startTime) && vs3.Y(endTime)) periodRange else n11.k(periodRange, "  ", startTime, "-", endTime)
    val timeStyle = (composerImpl.k(typographyLocal) as sb4).k
    val timeWeight = r71.m
    n24.b(
      timeText, null, ui.color, kb3.s(13), timeWeight, null, 0L, null, 0L, 2, false, 1, 0,
      timeStyle, composerImpl, 1597440, 24960, 110506,
    )
    // 3. 三级信息展示（教室与教师）
    if (vs3.Y(ui.location) && vs3.Y(ui.teacher)) {
      composerImpl.f0(-234754259)
    } else {
      composerImpl.f0(-155575578)
      // The middle dot is inserted only when location was appended first, so a lone teacher or
      // lone location shows without a separator.
      val builder = StringBuilder()
      if (!vs3.Y(ui.location)) {
        builder.append(ui.location)
      }
      if (!vs3.Y(ui.teacher)) {
        if (builder.isNotEmpty()) {
          builder.append(" \u00b7 ")
        }
        builder.append(ui.teacher)
      }
      val detailText = builder.toString()
      val detailStyle = (composerImpl.k(typographyLocal) as sb4).k
      n24.b(
        detailText, null, (composerImpl.k(colorSchemeLocal) as x60).s, kb3.s(12), null, null, 0L, null, 0L, 2, false, 2, 0,
        detailStyle, composerImpl, 24576, 24960, 110570,
      )
    }
    composerImpl.r(false)
    composerImpl.r(true)
    composerImpl.r(true)
  } else {
    composerImpl.Z()
  }
  // Runs after both the body and the skip path, so the scope always receives the current changed
  // value and the three arguments.
  val scope = composerImpl.v()
  if (scope != null) {
    scope.d = kd(15.toByte(), changed, ui, periods, onClick)
  }
}

private fun restartDayCourseCard(
  ui: ScheduleCourseUi,
  periods: List<PeriodTimeUi>,
  onClick: ha1,
  changed: Int,
  composer: ma0,
  ignoredChanged: Int,
): dc4 {
  // Same bit-0 forcing as restartCourseCard, so a rerun re-enters DayCourseCard with the stored
  // arguments.
  DayCourseCard(ui, periods, onClick, composer, sg0.Z(changed or 1))
  return dc4.a
}
