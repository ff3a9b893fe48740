/*
 * Shows the settings list as grouped sections or, when a sub-page is chosen, that page alone in
 * its place. The open page and the open dialog live in saveable state inside SettingsRoute, so
 * both survive recreation, and each sub-page returns through a callback that resets the page.
 * Dialogs are keyed by short strings and drawn after the list, so they sit over it. Rows for
 * schedule settings and for the account group appear only when the caller passes the matching
 * callbacks. The dialog titles, about text and account-row contents are composable lambdas kept at
 * file level.
 */
package com.dalberen.course.ui.route

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalberen.course.announcement.AnnouncementHistoryScreen
import com.dalberen.course.manager.AppearanceSettingsManager
import com.dalberen.course.manager.StartupPagePreferences
import com.dalberen.course.manager.SyncSettings
import com.dalberen.course.manager.WallpaperMode
import com.dalberen.course.ui.screen.SchoolAdaptationHistoryScreen
import com.dalberen.course.ui.screen.SchoolAdaptationScreen
import com.dalberen.course.ui.screen.SettingsScreen
import com.dalberen.course.ui.screen.StartupPageSettingsDialog
import com.dalberen.course.ui.screen.WallpaperSettingsDialog
import com.dalberen.course.ui.system.InsetGroupedRow
import com.dalberen.course.ui.system.InsetGroupedSection
import com.dalberen.course.ui.system.LiquidButton
import com.dalberen.course.ui.system.SystemDialog
import com.dalberen.course.ui.system.SystemDivider

/** The pages the settings tab opens over its list. */
private enum class SettingsPage { Main, Announcements, Adaptation, AdaptationHistory, Surveys }

/**
 * The settings tab: appearance, startup page, sync, announcements, school adaptation requests,
 * surveys and the about page. The account parts come from the login side: each row shows only
 * when its callback is given ([selectSchoolItems] fills the school picker's list, e.g. with
 * `settingsRouteItemsContent`).
 */
@Composable
fun SettingsRoute(
    onScheduleSettings: (() -> Unit)? = null,
    onAccountManagement: (() -> Unit)? = null,
    onAccountQuota: (() -> Unit)? = null,
    onSignOut: (() -> Unit)? = null,
    selectSchoolItems: (LazyListScope.(dismiss: () -> Unit) -> Unit)? = null,
    surveyAccount: String = "default"
) {
    val context = LocalContext.current
    // Main means the list itself, and any other value replaces the list with that page. The value
    // is saveable, so the open page survives a configuration change.
    var page by rememberSaveable { mutableStateOf(SettingsPage.Main) }
    // Holds which dialog is open: wallpaper, startup, about or school. Null means none, and a
    // plain string lets rememberSaveable store it without a custom saver.
    var dialog by rememberSaveable { mutableStateOf<String?>(null) }
    // Read from SyncSettings only on first composition. After a restore the saved value wins and
    // the setting is not read again, so the switch handler below has to update both.
    var syncEnabled by rememberSaveable { mutableStateOf(SyncSettings.INSTANCE.enabled(context)) }
    val back = { page = SettingsPage.Main }
    // The early return skips the whole list and every dialog below it. A dialog still recorded in
    // state therefore reappears only once the page is back to Main.
    when (page) {
        SettingsPage.Announcements -> return AnnouncementHistoryScreen(onBack = back)
        SettingsPage.Adaptation -> return SchoolAdaptationScreen(onBack = back, onOpenHistory = { page = SettingsPage.AdaptationHistory })
        // The history page returns to the adaptation page, not to the list, matching the way it
        // was opened.
        SettingsPage.AdaptationHistory -> return SchoolAdaptationHistoryScreen(onBack = { page = SettingsPage.Adaptation })
        // Surveys get the caller's account key, so their browsing history is kept per account.
        SettingsPage.Surveys -> return SurveyRoute(onBack = back, account = surveyAccount)
        SettingsPage.Main -> Unit
    }
    // A single chevron lambda, reused as the trailing slot of every row that opens something.
    val arrow: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null) }
    SettingsScreen {
        InsetGroupedSection(header = "外观") {
            // The subtitle reads the manager's mode on every recomposition. The when is
            // exhaustive, so a new wallpaper mode will not compile until it gets a label here.
            InsetGroupedRow(
                title = "壁纸",
                subtitle = when (AppearanceSettingsManager.mode) {
                    WallpaperMode.Preset -> "预设"
                    WallpaperMode.Color -> "纯色"
                    WallpaperMode.Image -> "图片"
                },
                icon = Icons.Filled.Face,
                trailing = arrow,
                onClick = { dialog = "wallpaper" }
            )
            // The switch is bound directly to the manager's value and update function, with no
            // local copy in between.
            InsetGroupedRow(
                title = "玻璃效果",
                icon = Icons.Filled.Star,
                iconColor = Color(0xFF8E6CEF),
                trailing = { Switch(AppearanceSettingsManager.glassEffectEnabled, AppearanceSettingsManager::updateGlassEffect) },
                showDivider = false
            )
        }
        InsetGroupedSection(header = "通用") {
            // The startup label is read again from preferences each time this row composes. takeIf
            // hides it while any dialog is open, so the row recomposes when a dialog closes and
            // shows the newly read label.
            InsetGroupedRow(
                title = "启动页面",
                subtitle = StartupPagePreferences.Companion(null).from(context).read().label.takeIf { dialog == null },
                icon = Icons.Filled.Home,
                trailing = arrow,
                onClick = { dialog = "startup" }
            )
            // Shown only when the caller supplies the callback; the row keeps no state of its own.
            if (onScheduleSettings != null) {
                InsetGroupedRow(title = "课表设置", icon = Icons.Filled.DateRange, trailing = arrow, onClick = onScheduleSettings)
            }
            InsetGroupedRow(
                title = "在线同步",
                icon = Icons.Filled.Refresh,
                iconColor = Color(0xFF34A853),
                trailing = {
                    Switch(syncEnabled, { checked ->
                        SyncSettings.INSTANCE.setEnabled(context, checked)
                        // Set after the stored setting is written. Without this step the switch,
                        // whose value comes from rememberSaveable, would keep showing the old
                        // position.
                        syncEnabled = checked
                    })
                },
                showDivider = false
            )
        }
        InsetGroupedSection(header = "服务") {
            InsetGroupedRow(title = "公告历史", icon = Icons.Filled.Notifications, iconColor = Color(0xFFFF9800), trailing = arrow, onClick = { page = SettingsPage.Announcements })
            InsetGroupedRow(title = "学校适配申请", icon = Icons.Filled.Place, iconColor = Color(0xFF00897B), trailing = arrow, onClick = { page = SettingsPage.Adaptation })
            InsetGroupedRow(title = "问卷", icon = Icons.Filled.Edit, iconColor = Color(0xFF5E35B1), trailing = arrow, onClick = { page = SettingsPage.Surveys }, showDivider = false)
        }
        // The account header is drawn only if at least one account entry will be. With no account
        // callbacks the whole group is left out.
        if (selectSchoolItems != null || onAccountManagement != null || onAccountQuota != null || onSignOut != null) {
            InsetGroupedSection(header = "账号") {
                if (selectSchoolItems != null) {
                    // Only opens the school dialog; the caller supplies the list shown inside it.
                    InsetGroupedRow(title = "\u9009\u62e9\u5b66\u6821", icon = Icons.Filled.List, trailing = arrow, onClick = { dialog = "school" })
                }
                if (onAccountManagement != null) {
                    // A clickable Box with centred content rather than a grouped row, so this
                    // entry has no icon, chevron or divider.
                    Box(Modifier.fillMaxWidth().clickable(onClick = onAccountManagement).padding(16.dp)) { accountManagementItem() }
                }
                if (onAccountQuota != null) {
                    Box(Modifier.fillMaxWidth().clickable(onClick = onAccountQuota).padding(16.dp)) { accountQuotaItem() }
                }
                if (onSignOut != null) {
                    // The error colour marks sign-out as destructive. It has no trailing arrow
                    // because it acts at once instead of opening a page.
                    InsetGroupedRow(title = "退出登录", icon = Icons.AutoMirrored.Filled.ExitToApp, iconColor = MaterialTheme.colorScheme.error, onClick = onSignOut, showDivider = false)
                }
            }
        }
        InsetGroupedSection {
            // Kept in its own section without a header, so it stays last whichever account rows
            // are shown.
            InsetGroupedRow(title = "\u81f4\u8c22\u4e0e\u5173\u4e8e", icon = Icons.Filled.Info, iconColor = Color.Gray, trailing = arrow, onClick = { dialog = "about" }, showDivider = false)
        }
    }
    // Every dialog is dismissed by clearing the key, which also brings back the startup subtitle.
    val close = { dialog = null }
    // Drawn after the list so the dialog sits over it. A null key or any unlisted string draws
    // nothing.
    when (dialog) {
        "wallpaper" -> WallpaperSettingsDialog(onDismiss = close)
        "startup" -> StartupPageSettingsDialog(onDismiss = close)
        "about" -> SystemDialog(
            onDismissRequest = close,
            confirmButton = { LiquidButton(onClick = close) { Text("关闭") } },
            title = aboutTitle
        ) {
            // Caps the dialog body at 420 dp; longer text scrolls inside aboutContent, which has
            // its own vertical scroll.
            Column(Modifier.heightIn(max = 420.dp)) { aboutContent() }
        }
        "school" -> if (selectSchoolItems != null) SystemDialog(
            onDismissRequest = close,
            confirmButton = { LiquidButton(onClick = close) { Text("取消") } },
            title = selectSchoolTitle
        ) {
            // The items get close as their dismiss argument, so a pick can shut the dialog. The
            // list is capped at 360 dp and scrolls lazily past that. If selectSchoolItems is null
            // the branch draws nothing, and the row that opens it is hidden in that case anyway.
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = 360.dp)) { selectSchoolItems(close) }
        }
    }
}

/**
 * Passed by reference as a dialog title. Theme colours and typography are read when the lambda is
 * invoked inside the dialog, not where it is declared.
 */
private val aboutTitle: @Composable () -> Unit = {
    Text("\u81f4\u8c22\u4e0e\u5173\u4e8e", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
}

/**
 * Fills the width and scrolls vertically, with 16 dp between each bold heading, its body text and
 * the dividers. Both heading-and-body pairs use the same styles.
 */
private val aboutContent: @Composable () -> Unit = {
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text("\u5317\u5316\u8bfe\u8868", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(
            "\u672c\u5e94\u7528\u662f\u57fa\u4e8e zhengfang-apk \u6e90\u7801\u8fdb\u884c\u4e8c\u6b21\u5f00\u53d1\uff0c\u4e13\u95e8\u4e3a\u5317\u4eac\u5316\u5de5\u5927\u5b66\uff08\u5317\u5316\uff09\u5b9a\u5236\u7684\u8bfe\u8868\u5e94\u7528\u3002\n\u9002\u914d\u5317\u5316\u6559\u52a1\u7cfb\u7edf\uff0c\u652f\u6301\u8bfe\u8868\u67e5\u8be2\u3001\u6210\u7ee9\u67e5\u8be2\u7b49\u529f\u80fd\u3002",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            lineHeight = 20.sp,
            style = MaterialTheme.typography.bodyMedium
        )
        SystemDivider()
        Text("\u7279\u522b\u81f4\u8c22", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(
            "\u611f\u8c22\u539f\u4f5c\u8005 sample-dev \u7684\u5f00\u6e90\u9879\u76ee zhengfang-apk\uff0c\u672c\u5e94\u7528\u57fa\u4e8e\u8be5\u9879\u76ee\u4e8c\u6b21\u5f00\u53d1\uff1a\n\u2022 \u539f\u9879\u76ee\uff1ahttps://git.example/sample-dev/zhengfang-apk\n\n\u672c\u5e94\u7528\u57fa\u4e8e\u591a\u9879\u4f18\u79c0\u7684\u5f00\u6e90\u6280\u672f\u6784\u5efa\uff1a\n\u2022 Jetpack Compose & Kotlin\n\u2022 OkHttp3 & Gson\n\u2022 Jsoup (HTML \u89e3\u6790\u5e93)\n\u2022 Material Design 3\n\u2022 AndroidLiquidGlass \u52a8\u6548\u5e93",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            lineHeight = 20.sp,
            style = MaterialTheme.typography.bodyMedium
        )
        SystemDivider()
        // The closing note uses a smaller style and the variant colour at 70% alpha, so it reads
        // as fine print below the main blocks.
        Text(
            "\u672c\u8f6f\u4ef6\u4e3a\u5f00\u6e90\u514d\u8d39\u9879\u76ee\uff0c\u4ec5\u4f9b\u4e2a\u4eba\u5b66\u4e60\u4e0e\u6280\u672f\u4ea4\u6d41\u4f7f\u7528\uff0c\u4e25\u7981\u7528\u4e8e\u4efb\u4f55\u5546\u4e1a\u76ee\u7684\u4e0e\u5012\u5356\u3002",
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
            lineHeight = 16.sp,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

private val selectSchoolTitle: @Composable () -> Unit = {
    Text("\u9009\u62e9\u5b66\u6821", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
}

/**
 * Centres a bold title over a small caption, 4 dp apart. Padding and click handling come from the
 * Box that wraps it in SettingsRoute.
 */
private val accountQuotaItem: @Composable () -> Unit = {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
        Text("\u5f53\u524d\u8d26\u53f7\u914d\u989d", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
        Text("\u8bbe\u5907\u7ed1\u5b9a\u4e0e\u540d\u989d\u4f7f\u7528\u60c5\u51b5", color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Same layout as accountQuotaItem; the two should change together so the account rows match.
 */
private val accountManagementItem: @Composable () -> Unit = {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
        Text("\u8d26\u53f7\u7ba1\u7406", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
        Text("\u5207\u6362\u8d26\u53f7\u3001\u7ba1\u7406\u5df2\u4fdd\u5b58\u7684\u5bc6\u7801", color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
    }
}
