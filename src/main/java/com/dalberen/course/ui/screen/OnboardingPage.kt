/*
 * Holds the icon, title and description shown on one onboarding page.
 */
package com.dalberen.course.ui.screen

import androidx.compose.ui.graphics.vector.ImageVector

data class OnboardingPage(
    val icon: ImageVector,
    val title: String,
    val description: String
)
