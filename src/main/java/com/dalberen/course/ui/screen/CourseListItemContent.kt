/*
 * Draws one course group of a lazy list, chosen by index, as a composable function object that
 * takes the item scope and the index. Expand and loading flags are read from, and written to,
 * mutable maps shared with the owner and keyed by group name. All callbacks pass straight through
 * to CourseGroupItem. The first expand of a group fetches its details before opening it.
 */
package com.dalberen.course.ui.screen

import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dalberen.course.model.Course
import com.dalberen.course.ui.theme.MotionSpring

/**
 * 课程列表项内容配置
 *
 * 包含渲染单个课程组所需的所有参数和逻辑
 */
internal class CourseListItemContent(
    // 数据相关
    private val items: List<Pair<Pair<String,String>,List<Course>>>,                    // 课程数据列表
    private val expandedGroups: MutableMap<String, Boolean>,        // 展开状态映射表
    private val reduceMotion: Boolean,                                 // 减少动效开关
    private val loadingGroups: MutableMap<String, Boolean>,         // 加载状态映射表

    // 回调与显示配置
    private val isDetailsReady: Boolean,
    private val onFetchDetails: (List<Course>, (Boolean) -> Unit) -> Unit,  // 异步获取详情的操作
    private val isMultiSelectMode: Boolean,
    private val selectedClassIds: Set<String>,
    private val onToggleSelection: (String, Boolean) -> Unit,
    private val onEnterMultiSelect: (String) -> Unit,
    private val onCourseSelect: (String) -> Unit,
    private val onAutoGrab: (String) -> Unit,
    private val onAddToQueue: (String) -> Unit,
    private val onSetTargetCourse: (String) -> Unit,
    private val onSetFuzzyMatchTarget: (String, String, String, String) -> Unit,
    private val showTargetAction: Boolean,
    private val loadedGroups: MutableMap<String, Boolean>

) : @Composable (LazyItemScope,Int) -> Unit
{
    // The index i must lie within items, or items[i] throws.
    @Composable
    override operator fun invoke(lz: LazyItemScope, i: Int) {
        // Each entry pairs (name, className) with its courses: name keys all three maps, and
        // className is the shown title.
        val (pair,courses) = items[i]
        // 获取课程组中第一门课程的 courseId 作为标识
        val firstClassId = courses.firstOrNull()?.courseId.orEmpty()
        val (name,className) = pair

        // 根据组名从展开状态映射中获取是否展开
        val isExpanded = expandedGroups[name] == true

        // 列表项的基础修饰符
        val itemModifier = Modifier


        CourseGroupItem(
            classId = firstClassId,
            courseName = className,
            courses = courses,                              // 完整的课程列表
            isExpanded = isExpanded,                        // 是否展开
            isLoading = loadingGroups[name] == true,            // 是否正在加载详情
            isDetailsReady = isDetailsReady,
            onExpandClick = remember(isExpanded, name, onFetchDetails, courses, expandedGroups) {
                {                                           // 展开/折叠点击处理
                    // Only opening a group that has not been loaded yet starts a fetch;
                    // collapsing, or reopening a loaded group, just toggles. For example, the
                    // first tap on collapsed group "A" with no loadedGroups["A"] fetches, and
                    // later taps toggle.
                    if (!isExpanded && loadedGroups[name] != true) {
                        loadingGroups[name] = true                  // 标记为加载中
                        // On failure the loading flag is cleared but the group stays collapsed and
                        // unloaded, so the next tap fetches again.
                        onFetchDetails(courses) { success ->        // 异步获取详情
                            loadingGroups[name] = false             // 加载完成
                            if (success) {
                                loadedGroups[name] = true           // 标记为已加载
                                // This sets the group to expanded outright rather than toggling it
                                // from isExpanded.
                                expandedGroups[name] = true         // 展开该项
                            }
                        }
                    } else {
                        expandedGroups[name] = !isExpanded // 直接切换展开状态
                    }
                }
            },
            isMultiSelectMode = isMultiSelectMode,
            selectedClassIds = selectedClassIds,
            onToggleSelection = onToggleSelection,
            onEnterMultiSelect = onEnterMultiSelect,
            onCourseClick = onCourseSelect,
            onAutoGrab = onAutoGrab,
            onAddToQueue = onAddToQueue,
            onSetTargetCourse = onSetTargetCourse,
            onSetFuzzyMatchTarget = onSetFuzzyMatchTarget,
            showTargetAction = showTargetAction,

            // 未开启减少动效时，为列表项添加位置与淡出动画
            modifier = if (reduceMotion) {
                itemModifier
            } else {
                // animateItem is an extension on LazyItemScope, so lz must be the receiver.
                with(lz) {
                    // Items appear without a fade-in, move with the snappy spring, and fade out
                    // over 170 ms when removed.
                    itemModifier.animateItem(
                        fadeInSpec = null,
                        placementSpec = MotionSpring.snappy(),
                        fadeOutSpec = tween(durationMillis = 170)
                    )
                }
            }
        )
    }
}
