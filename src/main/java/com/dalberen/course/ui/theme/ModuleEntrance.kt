/*
 * Fades a module in while lifting it 12dp into place, driven by one progress value that runs from
 * 0 to 1.
 */
package com.dalberen.course.ui.theme

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.dalberen.course.ui.system.rememberGlassAccessibilityMode

/**
 * Lets a page module enter once: it fades in while rising 12dp into place. A new [key] enters
 * again; with reduced motion the module is simply there.
 */
@Composable
fun Modifier.moduleEntrance(key: Any? = null): Modifier {
    val reduceMotion = rememberGlassAccessibilityMode().reduceMotion
    // A new key makes a fresh Animatable, which restarts the entrance; under reduced motion it
    // starts at 1, so nothing moves.
    val progress = remember(key) { Animatable(if (reduceMotion) 1f else 0f) }
    LaunchedEffect(progress) {
        progress.animateTo(1f, MotionSpecs.emphasized())
    }
    return graphicsLayer {
        alpha = progress.value
        // At progress 0.5 the module is half opaque and sits 6dp below its place.
        translationY = (1f - progress.value) * 12.dp.toPx()
    }
}
