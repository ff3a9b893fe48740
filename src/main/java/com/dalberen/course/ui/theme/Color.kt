package com.dalberen.course.ui.theme

import androidx.compose.ui.graphics.Color

/** The app's accent: selected tabs, buttons and links. */
val NeuPrimary = Color(0xFF3A6FF7)

/** Hairlines between rows and around the tab bar. */
val NeuDivider = Color(0x1F000000)
