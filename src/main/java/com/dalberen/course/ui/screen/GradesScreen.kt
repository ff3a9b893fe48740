package com.dalberen.course.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

private val GradeTabs = listOf("学期成绩", "全部成绩", "考试安排")
private val PagePadding = 16.dp

/**
 * The grades page: a header with the transcript's statistics, then the chosen term's grades, all
 * grades of the transcript, or the chosen term's exams. [semesters] are (id, label) pairs. The
 * header collapses from [GradesHeaderMetrics.expanded] as the list scrolls.
 */
@Composable
fun GradesScreen(
    semesters: List<Pair<String, String>>,
    selectedSemester: String,
    onSemesterSelect: (String) -> Unit,
    semesterGrades: List<GradeItemUi>,
    semesterLoading: Boolean,
    overallGrades: List<GradeItemUi>,
    overallStats: OverallStatsUi?,
    officialGpa: String,
    overallLoading: Boolean,
    exams: List<ExamItemUi>,
    examsLoading: Boolean,
    modifier: Modifier = Modifier
) {
    var tab by rememberSaveable { mutableIntStateOf(0) }
    val listState = rememberLazyListState()
    val metrics = remember { GradesHeaderMetrics() }
    val density = LocalDensity.current
    val collapse by remember(listState, metrics) {
        derivedStateOf {
            if (listState.firstVisibleItemIndex > 0) metrics.travel
            else with(density) { listState.firstVisibleItemScrollOffset.toDp() }.coerceAtMost(metrics.travel)
        }
    }
    Column(modifier = modifier) {
        GradesHeader(
            stats = overallStats,
            officialGpa = officialGpa,
            modifier = Modifier.fillMaxWidth().height(metrics.expanded - collapse).clipToBounds()
        )
        PrimaryTabRow(selectedTabIndex = tab) {
            GradeTabs.forEachIndexed { index, title ->
                Tab(selected = tab == index, onClick = { tab = index }, text = { Text(title) })
            }
        }
        if (tab != 1) {
            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = PagePadding, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                semesters.forEach { (id, label) ->
                    FilterChip(selected = id == selectedSemester, onClick = { onSemesterSelect(id) }, label = { Text(label) })
                }
            }
        }
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            when (tab) {
                0 -> gradeItems(semesterGrades, semesterLoading, emptyText = "本学期暂无成绩")
                1 -> gradeItems(overallGrades, overallLoading, emptyText = "暂无成绩")
                else -> {
                    noticeItem(loading = examsLoading, empty = exams.isEmpty(), emptyText = "本学期暂无考试安排")
                    examScheduleItems(exams)
                }
            }
        }
    }
}

/** One exam: course, time, room and seat, exam name and teacher. */
@Composable
internal fun ExamItemRow(item: ExamItemUi) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = PagePadding, vertical = 10.dp)) {
        Text(text = item.courseName, style = MaterialTheme.typography.titleMedium)
        Text(text = item.examTime.ifEmpty { "时间待定" }, style = MaterialTheme.typography.bodyMedium)
        val place = listOf(item.location, item.seatNumber.takeIf { it.isNotEmpty() }?.let { "座位 $it" }.orEmpty())
        Text(text = place.filter { it.isNotEmpty() }.joinToString(" · "), style = MaterialTheme.typography.bodySmall)
        val about = listOf(item.examName, item.teacher).filter { it.isNotEmpty() }
        if (about.isNotEmpty()) Text(text = about.joinToString(" · "), style = MaterialTheme.typography.bodySmall)
    }
    HorizontalDivider()
}

@Composable
private fun GradesHeader(stats: OverallStatsUi?, officialGpa: String, modifier: Modifier) {
    Column(modifier = modifier.padding(horizontal = PagePadding, vertical = 12.dp)) {
        Text(text = "成绩与考试", style = MaterialTheme.typography.headlineSmall)
        if (stats != null) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(text = "GPA ${stats.gpa}", style = MaterialTheme.typography.titleMedium)
                Text(text = "已获学分 ${stats.credits}", style = MaterialTheme.typography.titleMedium)
                Text(text = "${stats.courseCount} 门课程", style = MaterialTheme.typography.titleMedium)
            }
            val bands = "优秀 ${stats.excellent} · 良好 ${stats.good} · 中等 ${stats.medium} · 及格 ${stats.pass}"
            Text(
                text = if (stats.notGraded > 0) "$bands · 未出 ${stats.notGraded}" else bands,
                style = MaterialTheme.typography.bodySmall
            )
        }
        if (officialGpa.isNotBlank()) Text(text = "教务系统 GPA：$officialGpa", style = MaterialTheme.typography.bodySmall)
    }
}

private fun LazyListScope.gradeItems(grades: List<GradeItemUi>, loading: Boolean, emptyText: String) {
    noticeItem(loading = loading, empty = grades.isEmpty(), emptyText = emptyText)
    val keys = GradeRowIdentityKt.gradeRowKeys(grades)
    items(count = grades.size, key = { keys[it] }) { index -> GradeRow(grades[index]) }
}

/** "Loading" while a load runs, else [emptyText] when there is nothing to show. */
private fun LazyListScope.noticeItem(loading: Boolean, empty: Boolean, emptyText: String) {
    if (!loading && !empty) return
    item {
        Text(
            text = if (loading) "加载中…" else emptyText,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.fillMaxWidth().padding(PagePadding)
        )
    }
}

@Composable
private fun GradeRow(grade: GradeItemUi) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = PagePadding, vertical = 10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = grade.courseName, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            Text(
                text = grade.grade.ifEmpty { "未出" },
                style = MaterialTheme.typography.titleLarge,
                color = if (isFailing(grade.grade)) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
            )
        }
        val facts = listOf(
            grade.credit.takeIf { it.isNotEmpty() }?.let { "学分 $it" },
            grade.gpa.takeIf { it.isNotEmpty() }?.let { "绩点 $it" },
            grade.year.takeIf { it.isNotEmpty() }?.let { "$it 第${grade.term}学期" }
        )
        Text(text = facts.filterNotNull().joinToString(" · "), style = MaterialTheme.typography.bodySmall)
        val parts = grade.detail.ifEmpty { grade.overallDetail }
        if (parts.isNotEmpty()) Text(text = parts, style = MaterialTheme.typography.bodySmall)
    }
    HorizontalDivider()
}

private fun isFailing(grade: String): Boolean =
    grade.toDoubleOrNull()?.let { it < 60 } ?: (grade == "不及格" || grade == "不合格")
