/*
 * Holds the app's appearance choice, which is light unless isDark is set true.
 */
package com.dalberen.course.ui.theme

data class AppAppearance(
    val isDark: Boolean = false
)
