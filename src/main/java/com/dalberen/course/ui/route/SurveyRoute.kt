/*
 * Lists the backend's surveys for one account and marks each as favourite, filled or viewed, using
 * per-survey data held by SurveyRepository. The repository is rebuilt when the account changes,
 * and that restarts the load. The saved-data map is a snapshot that the route reads again after
 * every write through the repository. A preferences dialog leads to a confirm dialog that clears
 * the browsing history and then closes both.
 */
package com.dalberen.course.ui.route

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dalberen.course.SurveyWebViewActivity
import com.dalberen.course.survey.Survey
import com.dalberen.course.survey.SurveyRepository
import com.dalberen.course.survey.SurveySavedData
import com.dalberen.course.ui.system.GlassLoadingState
import com.dalberen.course.ui.system.GlassPageScaffold
import com.dalberen.course.ui.system.GlassToaster
import com.dalberen.course.ui.system.InsetGroupedRow
import com.dalberen.course.ui.system.InsetGroupedSection
import com.dalberen.course.ui.system.LiquidButton
import com.dalberen.course.ui.system.LiquidButtonStyle
import com.dalberen.course.ui.system.SystemDialog
import com.dalberen.course.ui.system.SystemIconButton
import com.dalberen.course.ui.system.pagePadding
import com.dalberen.course.ui.theme.NeuPrimary

/**
 * The surveys of the backend; a tap opens one in [SurveyWebViewActivity] and records it in the
 * browsing history of [account]. The preferences dialog clears that history.
 */
@Composable
fun SurveyRoute(onBack: () -> Unit, account: String = "default") {
    val context = LocalContext.current
    // Keyed on account, so switching accounts builds a new repository and the effect below, keyed
    // on it, loads again.
    val repository = remember(account) { SurveyRepository(context, account) }
    // Null means still loading. A failed load sets an empty list, so the spinner goes away and the
    // empty row shows with the error as the footer.
    var surveys by remember { mutableStateOf<List<Survey>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // A plain snapshot that is not observed. Every write through the repository must be followed
    // by a fresh savedData() read, or the rows keep showing the old flags.
    var saved by remember { mutableStateOf(repository.savedData()) }
    var showPreferences by remember { mutableStateOf(false) }
    var confirmClear by remember { mutableStateOf(false) }
    LaunchedEffect(repository) {
        // Any exception becomes an error message plus an empty list.
        surveys = try {
            repository.loadSurveys()
        } catch (e: Exception) {
            error = "加载失败：${e.message}"
            emptyList()
        }
    }
    GlassPageScaffold(
        title = "问卷",
        onBack = onBack,
        actions = { SystemIconButton(Icons.Filled.Settings, "\u95ee\u5377\u504f\u597d", { showPreferences = true }) }
    ) { padding ->
        val list = surveys
        // The loading state shows only until the first result or failure arrives.
        if (list == null) {
            GlassLoadingState(modifier = Modifier.padding(padding))
        } else {
            // The scaffold's padding is added to fixed gaps of 8 dp at the top and 16 dp at the
            // bottom, so the first and last items clear the bars.
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = pagePadding, end = pagePadding, top = padding.calculateTopPadding() + 8.dp, bottom = padding.calculateBottomPadding() + 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                item {
                    InsetGroupedSection(footer = error) {
                        if (list.isEmpty()) InsetGroupedRow(title = "暂无问卷", showDivider = false)
                        // A survey with no stored record falls back to a new SurveySavedData built
                        // from its id alone.
                        list.forEachIndexed { i, survey ->
                            val data = saved[survey.id] ?: SurveySavedData(survey.id)
                            // Blank descriptions and false flags are dropped before joining. A
                            // survey with no description that is filled and viewed reads "已填写 ·
                            // 已浏览", and one with none of these gets an empty subtitle. Every row
                            // except the last draws a divider. A tap marks the survey viewed and
                            // refreshes the snapshot before the web view activity starts, so the
                            // tag is already there on return.
                            InsetGroupedRow(
                                title = survey.title,
                                subtitle = listOfNotNull(
                                    survey.description.takeIf { it.isNotBlank() },
                                    "已填写".takeIf { data.filled },
                                    "已浏览".takeIf { data.viewedAt != null }
                                ).joinToString(" · "),
                                icon = if (data.filled) Icons.Filled.CheckCircle else null,
                                trailing = {
                                    IconButton(onClick = {
                                        repository.setFavorite(survey, !data.favorite)
                                        saved = repository.savedData()
                                    }) {
                                        // A filled, tinted star for favourites and an outlined,
                                        // muted one otherwise. The toggle above flips the
                                        // snapshot's flag and then rereads savedData, which is
                                        // what updates this icon.
                                        Icon(
                                            if (data.favorite) Icons.Filled.Star else Icons.Outlined.Star,
                                            contentDescription = if (data.favorite) "取消收藏" else "收藏",
                                            tint = if (data.favorite) NeuPrimary else MaterialTheme.colorScheme.onSurfaceVariant
                                        )
                                    }
                                },
                                showDivider = i < list.lastIndex,
                                onClick = {
                                    repository.markViewed(survey)
                                    saved = repository.savedData()
                                    context.startActivity(SurveyWebViewActivity.intent(context, survey.url, survey.title))
                                }
                            )
                        }
                    }
                }
            }
        }
    }
    // The preferences dialog only offers the clear action, and it opens the confirm dialog without
    // closing itself.
    if (showPreferences) {
        SystemDialog(
            onDismissRequest = { showPreferences = false },
            confirmButton = { LiquidButton(onClick = { showPreferences = false }) { Text("完成") } },
            title = { Text("\u95ee\u5377\u504f\u597d", style = MaterialTheme.typography.titleLarge) }
        ) {
            InsetGroupedSection {
                InsetGroupedRow(title = "清空浏览历史", showDivider = false, onClick = { confirmClear = true })
            }
        }
    }
    // Drawn after the preferences dialog so it stacks above it. Confirming clears the history,
    // rereads the snapshot, closes both dialogs and shows a toast. Cancelling returns to the
    // preferences dialog.
    if (confirmClear) {
        SystemDialog(
            onDismissRequest = { confirmClear = false },
            confirmButton = {
                LiquidButton(
                    onClick = {
                        repository.clearHistory()
                        saved = repository.savedData()
                        confirmClear = false
                        showPreferences = false
                        GlassToaster.show("浏览历史已清空")
                    },
                    style = LiquidButtonStyle.SolidTinted
                ) { Text("清空") }
            },
            dismissButton = { LiquidButton(onClick = { confirmClear = false }) { Text("取消") } },
            title = { Text("\u6e05\u7a7a\u6d4f\u89c8\u5386\u53f2\uff1f", style = MaterialTheme.typography.titleLarge) }
        ) {
            Text(
                "\u5f53\u524d\u8d26\u53f7\u7684\u6d4f\u89c8\u8bb0\u5f55\u5c06\u4ece\u672c\u673a\u79fb\u9664\u3002\u6536\u85cf\u548c\u586b\u5199\u6807\u8bb0\u4f1a\u4fdd\u7559\u3002",
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
