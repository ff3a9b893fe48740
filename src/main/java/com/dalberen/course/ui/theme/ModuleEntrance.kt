package com.dalberen.course.ui.theme

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

private val EntranceLift = 12.dp
private const val ENTRANCE_MILLIS = 240

/**
 * The entrance of a page module: it fades in and rises [EntranceLift] the first time it is shown;
 * a new [key] plays the entrance again.
 */
fun Modifier.moduleEntrance(key: Any?): Modifier = composed {
    val progress = remember(key) { Animatable(0f) }
    LaunchedEffect(progress) {
        progress.animateTo(1f, MotionSpecs.standard(durationMillis = ENTRANCE_MILLIS))
    }
    graphicsLayer {
        alpha = progress.value
        translationY = (1f - progress.value) * EntranceLift.toPx()
    }
}
