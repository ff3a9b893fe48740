package com.dalberen.course.ui.system

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/** A page opened over another: the system back gesture goes to [onBack]. */
@Composable
fun GlassSubpage(onBack: () -> Unit, content: @Composable () -> Unit) {
    BackHandler(onBack = onBack)
    content()
}
