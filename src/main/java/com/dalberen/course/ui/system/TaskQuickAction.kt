/*
 * Describes one quick action for a task. caption defaults to label, and a non-null iconProgress
 * drives the icon's timeline from outside.
 */
package com.dalberen.course.ui.system

data class TaskQuickAction(
    val id: String,
    val label: String,
    val icon: AnimatedIconSpec,
    val enabled: Boolean = true,
    val selected: Boolean = false,
    val caption: String = label,
    /**
     * 图标外部受控时间轴。
     */
    val iconProgress: Float? = null,
    val onClick: () -> Unit
)
