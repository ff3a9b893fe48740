/*
 * Runs the week and day home-screen widgets end to end under Robolectric. Setup writes a signed-in
 * account, semester settings and a cached timetable into the stores the app itself reads. Each
 * test then creates a widget through the shadow AppWidgetManager and reads back the inflated views
 * and the list factories' rows. Broadcasts carrying the widgets' own actions turn weeks or days. A
 * second session then checks that courses follow the current account.
 */
package com.dalberen.course.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dalberen.course.MainActivity
import com.dalberen.course.R
import com.dalberen.course.academic.AcademicTerm
import com.dalberen.course.manager.ScheduleSettingsManager
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.schedule.CachedSchedule
import com.dalberen.course.schedule.ScheduleCacheStore
import com.dalberen.course.ui.route.AppExam
import com.dalberen.course.ui.route.saveExamsLocal
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/**
 * Both widgets read the timetable that the Schedule tab cached for the signed-in account, in the
 * week counted from the semester start of the schedule settings (set so that today is in week 3).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScheduleWidgetTest.PartialUpdates::class])
class ScheduleWidgetTest {
    /** A launcher merges a partial update into the widget's views: RemoteViews.reapply, as the shadow's update does. */
    @Implements(AppWidgetManager::class)
    class PartialUpdates : ShadowAppWidgetManager() {
        /**
         * This hands the partial views to the shadow's updateAppWidget, so getViewFor also
         * reflects updates that the providers send as partial ones.
         */
        @Implementation
        fun partiallyUpdateAppWidget(appWidgetIds: IntArray, views: RemoteViews) = updateAppWidget(appWidgetIds, views)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = AppWidgetManager.getInstance(context)
    /**
     * JUnit makes a new instance for each test, so every test reads its own today and tomorrow.
     */
    private val today = LocalDate.now()
    private val tomorrow = today.plusDays(1)

    @Before
    fun signInWithCachedTimetable() {
        // UserManager and ScheduleSettingsManager are reached through getInstance and need init
        // with a context before use.
        val users = UserManager.getInstance().apply { init(context) }
        users.setCurrentSchool(SchoolConfig("zf-school", "正方大学", "zf", "https://jw.example.edu.cn/"))
        users.startSession("2023001", "JSESSIONID=1", "张三", null)
        // This is the Monday two weeks before this week's Monday, so today falls in week 3. On a
        // Wednesday, for example, it is 16 days back: 16 / 7 = 2, plus 1, gives week 3.
        val monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(2)
        // The semester start is stored as epoch milliseconds of that Monday's UTC midnight.
        ScheduleSettingsManager.getInstance().apply { init(context) }.semesterStartDate =
            monday.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        // Builds one timetable entry: kcmc is the name, cdmc the room, xm the teacher, xqj the
        // weekday from 1 (Monday) to 7, jcs the periods and zcd the weeks.
        fun block(name: String, room: String, day: LocalDate, periods: String, weeks: String) = JSONObject()
            .put("kcmc", name).put("cdmc", room).put("xm", "王老师").put("xqj", day.dayOfWeek.value.toString())
            .put("jcs", periods).put("zcd", weeks)
        // Today gets two back-to-back blocks of one course plus an even-weeks course in period 5.
        // Tomorrow gets one course in period 3.
        val timetable = JSONObject().put("kbList", JSONArray(listOf(
            block("高等数学", "教1-101", today, "1-2", "1-16周"),
            block("高等数学", "教1-101", today, "3-4", "1-16周"),
            block("体育", "操场", today, "5", "2-16周(双)"),
            block("大学物理", "B105", tomorrow, "3", "1-20周"),
        )))
        // Cache keys join the account's storage key and the school id. The _current entry names
        // the term whose timetable is stored under the second key. commit writes synchronously, so
        // the data is there before the widget is created.
        val prefix = "schedule_${users.currentAccountStorageKey}_zf-school"
        context.getSharedPreferences("schedule_cache", Context.MODE_PRIVATE).edit()
            .putString("${prefix}_current", JSONObject().put("term", "2025-2026-1").toString())
            .putString("${prefix}_2025-2026-1", timetable.toString())
            .commit()
    }

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * Inflates the RemoteViews into a throwaway FrameLayout so that its TextViews can be read.
     */
    private fun RemoteViews.view(): View = apply(context, FrameLayout(context))

    /**
     * dayOfWeek.value runs from 1 for Monday to 7, so subtracting 1 indexes this Monday-first
     * list.
     */
    private fun dayCell(day: LocalDate) = listOf(
        R.id.item_monday, R.id.item_tuesday, R.id.item_wednesday, R.id.item_thursday,
        R.id.item_friday, R.id.item_saturday, R.id.item_sunday,
    )[day.dayOfWeek.value - 1]

    @Test
    fun weekWidgetShowsTheCachedCoursesOfTheWeekAndTurnsWeeks() {
        val widgets = shadowOf(manager)
        // createWidget runs the provider's update, and getViewFor returns the views it produced.
        val id = widgets.createWidget(ScheduleWidget::class.java, R.layout.widget_schedule)
        val widget = widgets.getViewFor(id)
        assertEquals("张三的课表", widget.text(R.id.widget_title))
        // Only the week label before " ·" is compared, because the rest of the line varies.
        assertEquals("第3周", widget.text(R.id.widget_week_info).substringBefore(" ·"))

        // The factory is built directly with an empty Intent. onDataSetChanged loads its rows, and
        // the expectations below read row n as period n + 1.
        val rows = ScheduleRemoteViewsFactory(context, Intent()).apply { onDataSetChanged() }
        assertEquals(12, rows.count)
        // A course's first period shows its name, the second its room; 体育 meets in even weeks only.
        assertEquals("高等数学", rows.getViewAt(0).view().text(dayCell(today)))
        assertEquals("教1-101", rows.getViewAt(1).view().text(dayCell(today)))
        // Week 3 is odd, so the even-weeks course leaves period 5 empty.
        assertEquals("", rows.getViewAt(4).view().text(dayCell(today)))
        assertEquals("大学物理", rows.getViewAt(2).view().text(dayCell(tomorrow)))

        widgets.getAppWidgetProviderFor(id).onReceive(context, Intent(context, ScheduleWidget::class.java).setAction(ScheduleWidget.ACTION_NEXT_WEEK))
        // The widget view is not fetched again: the provider's new update was reapplied to the
        // same view, which now shows week 4.
        assertEquals("第4周", widget.text(R.id.widget_week_info).substringBefore(" ·"))
        // The factory keeps its rows until reloaded. Week 4 is even, so period 5 now holds the
        // course.
        rows.onDataSetChanged()
        assertEquals("体育", rows.getViewAt(4).view().text(dayCell(today)))

        // Another account without a cached timetable shows none of 张三's courses.
        UserManager.getInstance().startSession("2023002", "JSESSIONID=2", "李四", null)
        // The reload reads the new account's cache key, which holds no timetable, so the first
        // period is blank.
        rows.onDataSetChanged()
        assertEquals("", rows.getViewAt(0).view().text(dayCell(today)))
    }

    @Test
    fun dayWidgetShowsTodaysExamAndMergedCoursesAndMovesToTheNextDay() {
        // Saves one exam for today and one for tomorrow under the cached term. The date starts
        // each time string.
        saveExamsLocal(context, "2025-2026-1", listOf(
            AppExam("线性代数", "$today 09:00-11:00", "A101", "12", "期末考试", "", "LA-01"),
            AppExam("程序设计", "$tomorrow 14:00-16:00", "A102", "3", "期末考试", "", "PD-01"),
        ))
        val widgets = shadowOf(manager)
        val id = widgets.createWidget(ScheduleDayWidget::class.java, R.layout.widget_schedule_day)
        var widget = widgets.getViewFor(id)
        assertEquals("张三的今日课表", widget.text(R.id.widget_title))
        // substringAfterLast("· ") keeps just the week part at the end of the day line.
        assertEquals("第3周", widget.text(R.id.widget_day_info).substringAfterLast("· "))
        assertEquals("今天", widget.text(R.id.widget_back_today))
        // The exam card comes first, then periods 1-2 and 3-4 of one course as one card.
        assertEquals(View.VISIBLE, widget.requireViewById<View>(R.id.day_cards_2).visibility)
        assertEquals("线性代数", widget.text(R.id.dc2_card1_name))
        assertEquals("期末考试 · A101 · 12", widget.text(R.id.dc2_card1_loc))
        assertEquals("高等数学", widget.text(R.id.dc2_card2_name))
        // Periods 1-2 and 3-4 are merged into one 1-4 card whose time runs from the first block's
        // start to the second's end.
        assertEquals("第1-4节  08:00-11:25", widget.text(R.id.dc2_card2_time))

        val rows = ScheduleDayRemoteViewsFactory(context, Intent()).apply { onDataSetChanged() }
        val examRow = rows.getViewAt(0)!!
        // An exam row uses its own layout, separate from the course rows.
        assertEquals(R.layout.widget_schedule_exam_row, examRow.layoutId)
        assertEquals("09:00-11:00", examRow.view().text(R.id.exam_time))

        widgets.getAppWidgetProviderFor(id).onReceive(context, Intent(context, ScheduleDayWidget::class.java).setAction(ScheduleDayWidget.ACTION_DAY_NEXT))
        // The widget view is fetched again after the day changes before its texts are read.
        widget = widgets.getViewFor(id)
        // Off today, the back button's label changes from the plain "today" text.
        assertEquals("回到今天", widget.text(R.id.widget_back_today))
        assertEquals("${tomorrow.monthValue}月${tomorrow.dayOfMonth}日", widget.text(R.id.widget_day_info).substringBefore(" ·"))
        assertEquals("程序设计", widget.text(R.id.dc2_card1_name))
        assertEquals("大学物理", widget.text(R.id.dc2_card2_name))
        rows.onDataSetChanged()
        // Tomorrow shows its exam and its single course, so there are two rows.
        assertEquals(2, rows.count)

        widgets.getAppWidgetProviderFor(id).onReceive(context, Intent(context, ScheduleDayWidget::class.java).setAction(ScheduleDayWidget.ACTION_DAY_TODAY))
        widget = widgets.getViewFor(id)
        assertEquals("线性代数", widget.text(R.id.dc2_card1_name))
        // A tap on a card opens the app.
        widget.requireViewById<View>(R.id.dc2_card2_root).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(context as Application).nextStartedActivity.component?.className)

        // Another account without a cached timetable keeps today's exam but none of 张三's courses.
        UserManager.getInstance().startSession("2023002", "JSESSIONID=2", "李四", null)
        rows.onDataSetChanged()
        // The exam saved by saveExamsLocal still shows for the other account, but its courses do
        // not, which leaves one row.
        assertEquals(1, rows.count)
    }

    @Test
    fun savedTimetableAndSettingsRefreshAddedWidgetsAndNoStartCountsFromTheDefaultOne() {
        val settings = ScheduleSettingsManager.getInstance()
        // The configured start is kept so that it can be restored for the refresh check below.
        val start = settings.semesterStartDate
        // A start of 0 counts as no start at all.
        settings.semesterStartDate = 0
        val widgets = shadowOf(manager)
        val weekId = widgets.createWidget(ScheduleWidget::class.java, R.layout.widget_schedule)
        val dayId = widgets.createWidget(ScheduleDayWidget::class.java, R.layout.widget_schedule_day)
        // Without a start the weeks count from the default term start, Monday 2026-08-31.
        val defaultWeek = (ChronoUnit.WEEKS.between(LocalDate.of(2026, 8, 31), today) + 1).coerceAtLeast(1).toInt()
        assertEquals("第${defaultWeek}周", widgets.getViewFor(weekId).text(R.id.widget_week_info).substringBefore(" ·"))
        assertEquals("第${defaultWeek}周", widgets.getViewFor(dayId).text(R.id.widget_day_info).substringAfterLast("· "))

        // A timetable load saves the cache, and the settings dialog's save starts the same refresh.
        settings.semesterStartDate = start
        // The !! makes the test fail at once if the term key does not parse.
        val term = AcademicTerm.parse("2025-2026-1")!!
        val block = JSONObject().put("kcmc", "线性代数").put("cdmc", "A101").put("xm", "李老师")
            .put("xqj", today.dayOfWeek.value.toString()).put("jcs", "1-2").put("zcd", "1-16周")
        // Saves a one-course timetable for the first account and school through the store the app
        // uses, without touching the widgets.
        ScheduleCacheStore(context).save("2023001", "zf-school", CachedSchedule(term, term, JSONObject().put("kbList", JSONArray(listOf(block))).toString(), false))
        // Idling the main looper lets the refresh queued by the save run before the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("第3周", widgets.getViewFor(weekId).text(R.id.widget_week_info).substringBefore(" ·"))
        // A single course switches the day widget to its one-card layout.
        assertEquals("线性代数", widgets.getViewFor(dayId).text(R.id.dc1_card1_name))
    }
}
