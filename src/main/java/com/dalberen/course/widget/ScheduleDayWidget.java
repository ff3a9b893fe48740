/*
 * Home-screen widget that shows one day's courses, with buttons that step a stored day offset
 * back, forward or to today. Taps broadcast actions back to this provider. onReceive changes the
 * offset in the "day_widget_prefs" preferences and pushes one freshly built view tree to every
 * instance, while refresh and system updates rebuild each instance in full through onUpdate.
 * Companion.buildViews does all the rendering: theme, title, date line with week number, a card
 * layout picked from six prebuilt groups by the number of courses, and click intents. Card view
 * ids are looked up by name and cached in a static map.
 */
package com.dalberen.course.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.dalberen.course.MainActivity;
import com.dalberen.course.R;
import com.dalberen.course.manager.ScheduleSettingsManager;
import com.dalberen.course.manager.UserManager;
import com.dalberen.course.schedule.ScheduleDates;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleDayWidget extends AppWidgetProvider {
	/** @noinspection unused*/
	public static final int $stable = 8;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// The getClass calls act as null checks, so a null argument throws NullPointerException
		// before any work.
		context.getClass();
		appWidgetManager.getClass();
		appWidgetIds.getClass();
		for (int appWidgetId : appWidgetIds) {
			// updateAppWidget replaces the whole layout, unlike the partial update used for day
			// switching.
			companion.updateAppWidget(context, appWidgetManager, appWidgetId);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		context.getClass();
		intent.getClass();
		// The base class routes standard widget broadcasts such as updates to onUpdate; custom
		// actions fall through to the switch below.
		super.onReceive(context, intent);
		String action = intent.getAction();
		// Needed because a switch on a null String throws NullPointerException.
		if (action == null) return;

		switch (action) {
			case "com.dalberen.course.widget.DAY_PREV":
			case "com.dalberen.course.widget.DAY_NEXT":
			case "com.dalberen.course.widget.DAY_TODAY": {
				SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
				// The offset is a day count relative to today with no bound either way, and it
				// defaults to 0 when absent; two PREV taps store -2.
				int offset = prefs.getInt(KEY_OFFSET, 0);
				switch (intent.getAction()) {
					case "com.dalberen.course.widget.DAY_PREV":  offset--; break;
					case "com.dalberen.course.widget.DAY_NEXT":  offset++; break;
					case "com.dalberen.course.widget.DAY_TODAY": offset = 0; break;
				}
				// apply() updates the in-memory preferences at once, so getDayOffset inside
				// buildViews already reads the new offset.
				prefs.edit().putInt(KEY_OFFSET, offset).apply();
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
				int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ScheduleDayWidget.class));
				// One view tree is built and sent to every instance, so all instances show the
				// same day.
				RemoteViews views = companion.buildViews(context);
				for (int appWidgetId : appWidgetIds) {
					appWidgetManager.partiallyUpdateAppWidget(new int[]{appWidgetId}, views);
				}
				return;
			}
			case "com.dalberen.course.widget.REFRESH_WIDGET": {
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
				int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ScheduleDayWidget.class));
				// Reuses onUpdate, so each instance is rebuilt in full.
				onUpdate(context, appWidgetManager, appWidgetIds);
				return;
			}
		}
	}

	/**
	 * Rendering helpers reached through the single static companion instance; the marker
	 * constructor only delegates to the private one.
	 */
	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
			context.getClass();
			appWidgetManager.getClass();
			appWidgetManager.updateAppWidget(appWidgetId, buildViews(context));
		}

		public final int getDayOffset(Context context) {
			context.getClass();
			return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_OFFSET, 0);
		}

		private RemoteViews buildViews(Context context) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_schedule_day);
			// 检查用户主题设置，而不仅仅是系统外观
			String themeMode = context.getSharedPreferences("appearance_settings", Context.MODE_PRIVATE).getString("theme_mode", "system");
			// The system night mode is the default; a stored "light" or "dark" overrides it, and
			// any other value, "system" included, keeps it.
			boolean isDarkTheme = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
			if (Intrinsics.areEqual(themeMode, "light")) {
				isDarkTheme = false;
			} else if (Intrinsics.areEqual(themeMode, "dark")) {
				isDarkTheme = true;
			}
			UserManager.getInstance().init(context);
			String studentName = UserManager.getInstance().getStudentName();
			// An empty student name falls back to the generic label; the suffix is appended either
			// way.
			String titleText = !studentName.isEmpty() ? studentName : "课表";
			titleText = titleText + "的今日课表";
			int textColor = isDarkTheme ? 0xFFFFFFFF : 0xFF000000;
			// 使用半透明背景（180 = 70% 不透明度）
			int bgColor = isDarkTheme ? Color.argb(180, 30, 30, 46) : Color.argb(180, 255, 255, 255);
			views.setInt(R.id.widget_root, "setBackgroundColor", bgColor);
			views.setTextViewText(R.id.widget_title, titleText);
			views.setTextColor(R.id.widget_title, textColor);
			views.setTextColor(R.id.widget_day_info, textColor);
			views.setTextColor(R.id.widget_prev_day, textColor);
			views.setTextColor(R.id.widget_next_day, textColor);
			views.setTextColor(R.id.widget_back_today, textColor);
			int offset = getDayOffset(context);
			Calendar cal = Calendar.getInstance();
			// Adding to DAY_OF_YEAR rolls over month and year ends, so offset -1 on 1 January
			// gives 31 December of the year before.
			cal.add(Calendar.DAY_OF_YEAR, offset);
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			String[] dayNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so adding 5 modulo 7 maps
			// Monday (2) to 0 and Sunday (1) to 6, the order of dayNames.
			int dow = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7; // 0=周一 ... 6=周日
			String dowStr = dayNames[dow];
			// Whole local days since the semester start the week widget counts from; integer division truncates toward
			// zero, so times before the start round up toward day 0.
			ScheduleSettingsManager settings = ScheduleSettingsManager.Companion.getInstance();
			settings.init(context);
			// The start date comes from ScheduleWidget's companion, not from this class's own
			// semesterStartDate constant.
			long semesterStart = ScheduleWidget.Companion.getSemesterStartDate();
			// Adding the zone offset makes day boundaries fall on local midnight rather than UTC
			// midnight.
			long targetDay = (cal.getTimeInMillis() + TimeZone.getDefault().getOffset(cal.getTimeInMillis()) - semesterStart) / 86400000L;
			int week = ScheduleDates.INSTANCE.weekNumber(targetDay, semesterStart);
			String dayInfo = month + "月" + day + "日 · " + dowStr + " · 第" + week + "周";
			views.setTextViewText(R.id.widget_day_info, dayInfo);
			// The label reads differently once the user has moved away from today (offset not 0).
			String todayLabel = offset == 0 ? "今天" : "回到今天";
			views.setTextViewText(R.id.widget_back_today, todayLabel);
			// 使用广播切换日期并刷新
			views.setOnClickPendingIntent(R.id.widget_prev_day, buildPendingBroadcast(context, "com.dalberen.course.widget.DAY_PREV", 11));
			views.setOnClickPendingIntent(R.id.widget_next_day, buildPendingBroadcast(context, "com.dalberen.course.widget.DAY_NEXT", 12));
			views.setOnClickPendingIntent(R.id.widget_back_today, buildPendingBroadcast(context, "com.dalberen.course.widget.DAY_TODAY", 13));
			// 直接填充 dc*_card* 视图
			ScheduleDayRemoteViewsFactory factory = new ScheduleDayRemoteViewsFactory(context, new Intent());
			factory.onDataSetChanged();
			List<DayCard> dayCards = factory.buildDayCards();
			int cardCount = dayCards.size();
			// With no courses only group 1 is shown, and its single card holds the placeholder
			// text on the exam background with blank time and place.
			if (cardCount == 0) {
				for (int i = 1; i < 7; i++) {
					views.setViewVisibility(rid(context, "day_cards_" + i), i == 1 ? View.VISIBLE : View.GONE);
				}
				int rootId = rid(context, "dc1_card1_root");
				int bgId = R.drawable.widget_exam_bg;
				views.setInt(rootId, "setBackgroundResource", bgId);
				views.setTextViewText(rid(context, "dc1_card1_name"), "当天没有课程安排");
				views.setTextViewText(rid(context, "dc1_card1_time"), "");
				views.setTextViewText(rid(context, "dc1_card1_loc"), "");
			} else {
				int n;
				// At most six cards fit; with 8 courses n is 6, group day_cards_6 is shown and the
				// last two courses are dropped.
				if (cardCount > 6) {
					n = 6;
				} else {
					n = cardCount;
				}
				for (int i = 1; i < 7; i++) {
					// Exactly one group is visible: the one whose card count equals n.
					views.setViewVisibility(rid(context, "day_cards_" + i), i == n ? View.VISIBLE : View.GONE);
				}
				// 根据卡片数量调整文字大小
				float nameTextSize;
				float timeTextSize;
				float locTextSize;
				// Text shrinks as cards grow in number: 14/12/11 sp for one or two cards down to
				// 11/9/8 sp for five or six.
				if (n <= 2) {
					nameTextSize = 14f;
					timeTextSize = 12f;
					locTextSize = 11f;
				} else if (n == 3) {
					nameTextSize = 13f;
					timeTextSize = 11f;
					locTextSize = 10f;
				} else if (n == 4) {
					nameTextSize = 12f;
					timeTextSize = 10f;
					locTextSize = 9f;
				} else {
					nameTextSize = 11f;
					timeTextSize = 9f;
					locTextSize = 8f;
				}
				int i = 0;
				while (i < n) {
					DayCard dayCard = dayCards.get(i);
					// Incremented before the prefix is built, so view names are 1-based: the third
					// card of four uses "dc4_card3".
					i++;
					String prefix = "dc" + n + "_card" + i;
					views.setTextViewText(rid(context, prefix + "_name"), dayCard.getName());
					views.setTextViewText(rid(context, prefix + "_time"), dayCard.getTime());
					views.setTextViewText(rid(context, prefix + "_loc"), dayCard.getLoc());
					views.setInt(rid(context, prefix + "_root"), "setBackgroundResource", dayCard.getBgRes());
					// 动态调整文字大小
					views.setTextViewTextSize(rid(context, prefix + "_name"), android.util.TypedValue.COMPLEX_UNIT_SP, nameTextSize);
					views.setTextViewTextSize(rid(context, prefix + "_time"), android.util.TypedValue.COMPLEX_UNIT_SP, timeTextSize);
					views.setTextViewTextSize(rid(context, prefix + "_loc"), android.util.TypedValue.COMPLEX_UNIT_SP, locTextSize);
					// 根据卡片数量调整卡片内边距
					int padding = n >= 5 ? 4 : (n == 4 ? 6 : 10);
					int rootIdPad = rid(context, prefix + "_root");
					views.setViewPadding(rootIdPad, padding, (int)((float)padding * 0.6f), padding, (int)((float)padding * 0.6f));
				}
			}
			Intent mainIntent = new Intent(context, MainActivity.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, 201326592);
			views.setOnClickPendingIntent(R.id.widget_title, pendingIntent);
			// Every card root in all six groups, 21 views in total, gets the open-app tap, so
			// whichever group is visible responds.
			for (int card = 1; card < 7; card++) {
				if (1 <= card) {
					for (int j = 1; j < card + 1; j++) {
						views.setOnClickPendingIntent(rid(context, "dc" + card + "_card" + j + "_root"), pendingIntent);
					}
				}
			}
			return views;
		}

		/**
		 * Resolves a view id by name; an unknown name yields 0 from getIdentifier, and that 0 is
		 * cached like any other result.
		 */
		private int rid(Context context, String name) {
			// The static cache keeps its entries for the life of the process and is shared by all
			// calls.
			HashMap<String, Integer> map = idCache;
			Integer value = map.get(name);
			Integer cached;
			if (value != null) {
				cached = value;
			} else {
				Integer id = context.getResources().getIdentifier(name, "id", context.getPackageName());
				map.put(name, id);
				cached = id;
			}
			return cached;
		}

		private static final PendingIntent buildPendingBroadcast(Context context, String action, int requestCode) {
			// Naming this provider class explicitly means only this widget receives the broadcast.
			Intent intent = new Intent(context, ScheduleDayWidget.class).setAction(action);
			intent.getClass();
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, 201326592);
			pendingIntent.getClass();
			return pendingIntent;
		}

		/**
		 * Gives the week for the current moment against the fixed start constant, without the
		 * local time-zone shift used in buildViews.
		 */
		private final int getDefaultWeek() {
			long today = (System.currentTimeMillis() - 1788192000000L) / 86400000L;
			return ScheduleDates.INSTANCE.weekNumber(today, 1788192000000L);
		}

		private Companion() {
		}
	}
	public static final Companion companion = new Companion((DefaultConstructorMarker)null);
	private static final long semesterStartDate = 1788192000000L;
	public static final String ACTION_DAY_PREV = "com.dalberen.course.widget.DAY_PREV";
	public static final String ACTION_DAY_NEXT = "com.dalberen.course.widget.DAY_NEXT";
	public static final String ACTION_DAY_TODAY = "com.dalberen.course.widget.DAY_TODAY";
	private static final String PREFS = "day_widget_prefs";
	private static final String KEY_OFFSET = "day_offset";
	/**
	 * Name-to-id cache used only by rid.
	 */
	private static final HashMap<String, Integer> idCache = new HashMap<>();
}
