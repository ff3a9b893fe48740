/*
 * One system menu entry: its title, icon, click handler and an optional destructive flag.
 */
package com.dalberen.course.ui.system

import androidx.compose.ui.graphics.vector.ImageVector

internal data class SystemMenuAction(
    val title: String,
    val icon: ImageVector,
    val onClick: () -> Unit,
    val destructive: Boolean = false
)
