package com.dalberen.course.ui.system

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The icon of a task quick action: [image], which the action's own timeline
 * ([TaskQuickAction.iconProgress]) may animate.
 */
data class AnimatedIconSpec(val image: ImageVector)
