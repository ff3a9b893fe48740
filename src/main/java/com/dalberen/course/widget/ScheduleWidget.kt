/*
 * Home-screen widget that shows one week of the timetable. updateAppWidget builds the whole view:
 * theme colours, a title from the student name, the week label and dated day headers, the
 * prev/next buttons, the course list adapter and taps that open MainActivity. Paging goes through
 * onReceive, which stores the chosen week and the tap time in the widget_prefs keys current_week
 * and last_week_nav, patches only the labels and headers, and asks the list to reload.
 * updateAppWidget honours that stored week only for 24 hours after the tap. Weeks count from
 * semesterStartDate, so ScheduleSettingsManager is initialised before any week is computed.
 */
package com.dalberen.course.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.RemoteViews
import com.dalberen.course.MainActivity
import com.dalberen.course.R
import com.dalberen.course.manager.ScheduleSettingsManager
import com.dalberen.course.manager.UserManager
import com.dalberen.course.schedule.ScheduleDates
import java.util.Calendar
import java.util.TimeZone

/**
 * 桌面 Widget - 按周显示课程
 */
class ScheduleWidget : AppWidgetProvider() {

    companion object {
        /**
         * Custom actions carried by the prev/next button broadcasts and matched again in
         * onReceive.
         */
        const val ACTION_PREV_WEEK = "com.dalberen.course.widget.PREV_WEEK"
        const val ACTION_NEXT_WEEK = "com.dalberen.course.widget.NEXT_WEEK"
        /**
         * The UTC midnight of the semester's first day, as the schedule settings keep it; the
         * default start while none is set. Every widget and list counts its weeks from it.
         */
        val semesterStartDate: Long get() = ScheduleSettingsManager.getInstance().semesterStartDate.takeIf { it > 0 } ?: 1788220800000L

        private fun getDefaultWeek(): Int {
            val today = System.currentTimeMillis()
            // Adding the local zone offset turns the UTC instant into local wall-clock time before
            // whole days are measured from the UTC-midnight start. With a +8 h zone at 02:00 local
            // on the tenth day, the raw gap is 9 d 18 h; adding 8 h gives 10 d 2 h, and integer
            // division yields 10 rather than 9.
            val daysSinceSemesterStart = (today + TimeZone.getDefault().getOffset(today) - semesterStartDate) / (1000 * 60 * 60 * 24)
            return ScheduleDates.weekNumber(daysSinceSemesterStart, semesterStartDate)
        }

        /**
         * Starts from the Calendar that ScheduleDates.mondayOfWeek returns for the semester start
         * and moves forward whole weeks: week 1 adds 0 days, week 3 adds 14.
         */
        private fun weekMonday(week: Int): Calendar {
            return ScheduleDates.mondayOfWeek(semesterStartDate).apply {
                add(Calendar.DAY_OF_YEAR, (week - 1) * 7)
            }
        }

        private fun weekInfoText(week: Int): String {
            val monday = weekMonday(week)
            // Cloned so the six-day shift does not move monday; the label thus spans the first and
            // seventh day of the week.
            val friday = monday.clone() as Calendar
            friday.add(Calendar.DAY_OF_YEAR, 6)
            // Calendar.MONTH is zero-based, hence the +1. A week 3 running from 29 January to 4
            // February gives 第3周 · 1月/2月, while a week inside one month shows a single month.
            val startMonth = monday.get(Calendar.MONTH) + 1
            val endMonth = friday.get(Calendar.MONTH) + 1
            val monthLabel = if (startMonth == endMonth) {
                "${startMonth}月"
            } else {
                "${startMonth}月/${endMonth}月"
            }
            return "第${week}周 · $monthLabel"
        }

        /** Has every week and day widget rebuild from the timetable cache and the schedule settings. */
        fun refreshAll(context: Context) {
            for (provider in listOf(ScheduleWidget::class.java, ScheduleDayWidget::class.java)) {
                // setClass makes each broadcast explicit, so it reaches that provider's onReceive;
                // ScheduleWidget answers it with a full rebuild.
                context.sendBroadcast(Intent("com.dalberen.course.widget.REFRESH_WIDGET").setClass(context, provider))
            }
        }

        /**
         * Writes each of the seven header cells as its weekday character above month/day, for
         * example 一 over 3/4. dayLabels and headerIds share the same Monday-first index.
         */
        private fun bindWeekHeader(views: RemoteViews, week: Int) {
            val monday = weekMonday(week)
            val dayLabels = listOf("一", "二", "三", "四", "五", "六", "日")
            val headerIds = listOf(
                R.id.widget_monday_header,
                R.id.widget_tuesday_header,
                R.id.widget_wednesday_header,
                R.id.widget_thursday_header,
                R.id.widget_friday_header,
                R.id.widget_saturday_header,
                R.id.widget_sunday_header
            )
            for (dayIndex in 0 until 7) {
                val date = monday.clone() as Calendar
                date.add(Calendar.DAY_OF_YEAR, dayIndex)
                val month = date.get(Calendar.MONTH) + 1
                val day = date.get(Calendar.DAY_OF_MONTH)
                views.setTextViewText(
                    headerIds[dayIndex],
                    "${dayLabels[dayIndex]}\n${month}/${day}"
                )
            }
        }

        /**
         * Fully rebuilds one widget instance and pushes it. onUpdate calls it for each id, and the
         * refresh broadcast also ends up there.
         */
        fun updateAppWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            val views = RemoteViews(context.packageName, R.layout.widget_schedule)

            // 读取外观设置以应用主题
            val prefs = context.getSharedPreferences("appearance_settings", Context.MODE_PRIVATE)
            val themeModeStr = prefs.getString("theme_mode", "system")
            // 简单判断当前是否为深色模式
            val nightModeFlag = context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
            var isDarkMode = nightModeFlag == android.content.res.Configuration.UI_MODE_NIGHT_YES
            
            // Only "light" and "dark" override the system night flag; "system", a missing key or
            // any other value follows the current uiMode.
            if (themeModeStr == "light") isDarkMode = false
            else if (themeModeStr == "dark") isDarkMode = true
            
            val userManager = UserManager.getInstance()
            // Both managers are initialised before the student name and, through getDefaultWeek,
            // the semester start are read.
            userManager.init(context)
            ScheduleSettingsManager.getInstance().init(context)
            // An empty name falls back to 课表, giving the title 课表的课表.
            val studentName = userManager.studentName.ifEmpty { null }
            val title = "${studentName ?: "课表"}的课表"
            views.setTextViewText(R.id.widget_title, title)

            // 应用暗黑模式样式
            val textColor = if (isDarkMode) android.graphics.Color.WHITE else android.graphics.Color.BLACK
            val bgColor = if (isDarkMode) Color.argb(180, 30, 30, 46) else Color.argb(180, 255, 255, 255)
            
            views.setInt(R.id.widget_root, "setBackgroundColor", bgColor)
            views.setTextColor(R.id.widget_title, textColor)
            views.setTextColor(R.id.widget_week_info, textColor)
            views.setTextColor(R.id.widget_prev_week, textColor)
            views.setTextColor(R.id.widget_next_week, textColor)

            // 日期头颜色
            views.setTextColor(R.id.widget_monday_header, textColor)
            views.setTextColor(R.id.widget_tuesday_header, textColor)
            views.setTextColor(R.id.widget_wednesday_header, textColor)
            views.setTextColor(R.id.widget_thursday_header, textColor)
            views.setTextColor(R.id.widget_friday_header, textColor)
            views.setTextColor(R.id.widget_saturday_header, textColor)
            views.setTextColor(R.id.widget_sunday_header, textColor)

            // 读取上次手动切换的周次，超过 24 小时自动重置
            val widgetPrefs = context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE)
            // last_week_nav is 0 until a button is tapped and is reset to 0 on expiry, so without
            // a recent tap the week follows today's date.
            val lastNav = widgetPrefs.getLong("last_week_nav", 0)
            val isNavRecent = System.currentTimeMillis() - lastNav < 24 * 60 * 60 * 1000 // 24 小时

            val currentWeek = if (isNavRecent) {
                widgetPrefs.getInt("current_week", getDefaultWeek())
            } else {
                val defaultW = getDefaultWeek()
                // 超过 24 小时，重置为实际周次
                val storedW = widgetPrefs.getInt("current_week", defaultW)
                // Writes only when the stored week differs, also clearing last_week_nav so later
                // updates skip the stored value until the next tap.
                if (storedW != defaultW) {
                    widgetPrefs.edit().putInt("current_week", defaultW).putLong("last_week_nav", 0).apply()
                }
                defaultW
            }
            views.setTextViewText(R.id.widget_week_info, weekInfoText(currentWeek))
            bindWeekHeader(views, currentWeek)

            // 切换上一周
            val prevIntent = Intent(context, ScheduleWidget::class.java).apply {
                action = ACTION_PREV_WEEK
            }
            views.setOnClickPendingIntent(
                R.id.widget_prev_week,
                PendingIntent.getBroadcast(context, 0, prevIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )

            // 切换下一周
            val nextIntent = Intent(context, ScheduleWidget::class.java).apply {
                action = ACTION_NEXT_WEEK
            }
            views.setOnClickPendingIntent(
                R.id.widget_next_week,
                PendingIntent.getBroadcast(context, 1, nextIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )

            // RemoteView 适配器
            val serviceIntent = Intent(context, ScheduleWidgetService::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            views.setRemoteAdapter(R.id.widget_list, serviceIntent)

            // 点击打开 App
            val openAppIntent = Intent(context, MainActivity::class.java)
            val openAppPendingIntent = PendingIntent.getActivity(
                context, 0, openAppIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setOnClickPendingIntent(R.id.widget_title, openAppPendingIntent)
            
            // 设置列表项模板点击事件 (点击课程也打开 App)
            val templateIntent = Intent(context, MainActivity::class.java)
            val templatePendingIntent = PendingIntent.getActivity(
                context, 0, templateIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Course rows in widget_list are launched through this template, so tapping any row
            // opens MainActivity.
            views.setPendingIntentTemplate(R.id.widget_list, templatePendingIntent)

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class still dispatches the standard widget broadcasts, such as updates that end
        // in onUpdate.
        super.onReceive(context, intent)
        ScheduleSettingsManager.getInstance().init(context)
        if (intent.action == ACTION_PREV_WEEK || intent.action == ACTION_NEXT_WEEK) {
            val prefs = context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE)
            var currentWeek = prefs.getInt("current_week", getDefaultWeek())
            // Previous stops at week 1 (from week 1 it stays 1); next has no upper bound.
            currentWeek = if (intent.action == ACTION_PREV_WEEK) (currentWeek - 1).coerceAtLeast(1) else currentWeek + 1
            // Stamping the tap time makes updateAppWidget keep this week for the next 24 hours.
            prefs.edit()
                .putInt("current_week", currentWeek)
                .putLong("last_week_nav", System.currentTimeMillis())
                .apply()

            val appWidgetManager = AppWidgetManager.getInstance(context)
            // The button intents name ScheduleWidget as their class, so this lists every instance
            // of this provider.
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                intent.component
            )
            for (id in appWidgetIds) {
                // 直接更新 RemoteViews 的文字，不调用 updateAppWidget
                val views = RemoteViews(context.packageName, R.layout.widget_schedule)
                views.setTextViewText(R.id.widget_week_info, weekInfoText(currentWeek))
                bindWeekHeader(views, currentWeek)
                // A partial update changes only the week label and headers, leaving the colours,
                // title and click bindings set by updateAppWidget in place.
                appWidgetManager.partiallyUpdateAppWidget(intArrayOf(id), views)
            }
            // 通知列表重新获取数据
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_list)
        } else if (intent.action == "com.dalberen.course.widget.REFRESH_WIDGET") {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(context, ScheduleWidget::class.java)
            )
            // Refresh rebuilds every instance fully, then asks widget_list to reload its rows.
            onUpdate(context, appWidgetManager, widgetIds)
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.widget_list)
        }
    }
}
