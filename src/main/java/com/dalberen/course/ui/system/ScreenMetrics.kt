package com.dalberen.course.ui.system

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal data class ScreenMetrics(
    val widthDp: Dp,
    val heightDp: Dp,
    val usableHeightDp: Dp,
    val squeeze: Float,
    val narrow: Float
) {
    /**
     * Returns a height between roomy and tight, weighted by squeeze through lerpDp.
     */
    fun tall(roomy: Dp, tight: Dp): Dp = lerpDp(roomy, tight, squeeze)

    fun wide(roomy: Dp, tight: Dp): Dp = lerpDp(roomy, tight, narrow)
}

/** Below this usable height sizes start to shrink toward their tight values; fully tight at [TightHeight]. */
private val RoomyHeight = 720.dp
private val TightHeight = 560.dp
private val RoomyWidth = 400.dp
private val TightWidth = 320.dp

/**
 * The window's size in dp, with how squeezed (height) and narrow (width) it is, each from 0 (room
 * to spare) to 1 (tight).
 */
@Composable
internal fun rememberScreenMetrics(): ScreenMetrics {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val systemBars = WindowInsets.systemBars
    val barsHeight = with(density) { (systemBars.getTop(this) + systemBars.getBottom(this)).toDp() }
    val width = configuration.screenWidthDp.dp
    val height = configuration.screenHeightDp.dp
    return remember(width, height, barsHeight) {
        val usable = (height - barsHeight).coerceAtLeast(0.dp)
        ScreenMetrics(
            widthDp = width,
            heightDp = height,
            usableHeightDp = usable,
            squeeze = ((RoomyHeight - usable) / (RoomyHeight - TightHeight)).coerceIn(0f, 1f),
            narrow = ((RoomyWidth - width) / (RoomyWidth - TightWidth)).coerceIn(0f, 1f),
        )
    }
}
