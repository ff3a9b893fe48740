@file:JvmName("ScheduleFocusKt")

package com.dalberen.course.ui.screen

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

// Defaults to no registry when none is provided
val LocalScheduleFocus: ProvidableCompositionLocal<ScheduleFocusRegistry?> = staticCompositionLocalOf { null }
