package com.dalberen.course.ui.system

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

private const val PressedThumbScale = 1.4f
private val ThumbSize = 26.dp

/**
 * A 0..1 slider whose track is filled with [brush] (a hue or brightness ramp); the round thumb,
 * white-ringed in [thumbColor], grows while it is held. The container is the thumb size plus 12.
 */
@Composable
fun GlassGradientSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    brush: Brush,
    modifier: Modifier = Modifier,
    thumbColor: Color = Color.White,
    onValueChangeFinished: () -> Unit = {},
    height: Dp = 26.dp
) {
    val density = LocalDensity.current
    val darkTheme = rememberGlassDarkTheme()
    val reduceMotion = rememberGlassAccessibilityMode().reduceMotion
    var widthPx by remember { mutableIntStateOf(0) }
    var pressed by remember { mutableStateOf(false) }
    val latestChange by rememberUpdatedState(onValueChange)
    val latestFinished by rememberUpdatedState(onValueChangeFinished)
    val thumbPx = with(density) { ThumbSize.toPx() }
    val scale by animateFloatAsState(if (pressed && !reduceMotion) PressedThumbScale else 1f, label = "thumbScale")
    fun valueAt(x: Float): Float = ((x - thumbPx / 2f) / (widthPx - thumbPx).coerceAtLeast(1f)).coerceIn(0f, 1f)
    Box(
        modifier
            .fillMaxWidth()
            .height(ThumbSize + 12.dp)
            .onSizeChanged { widthPx = it.width }
            .semantics {
                progressBarRangeInfo = ProgressBarRangeInfo(value.coerceIn(0f, 1f), 0f..1f)
                setProgress { target ->
                    latestChange(target.coerceIn(0f, 1f))
                    latestFinished()
                    true
                }
            }
            .pointerInput(Unit) {
                detectTapGestures(
                    onPress = {
                        pressed = true
                        tryAwaitRelease()
                        pressed = false
                    },
                    onTap = {
                        latestChange(valueAt(it.x))
                        latestFinished()
                    }
                )
            }
            .pointerInput(Unit) {
                detectHorizontalDragGestures(
                    onDragStart = { pressed = true; latestChange(valueAt(it.x)) },
                    onDragEnd = { pressed = false; latestFinished() },
                    onDragCancel = { pressed = false; latestFinished() },
                    onHorizontalDrag = { change, _ ->
                        change.consume()
                        latestChange(valueAt(change.position.x))
                    }
                )
            },
        contentAlignment = Alignment.CenterStart
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(height)
                .clip(CircleShape)
                .background(brush)
                .border(0.5.dp, if (!darkTheme) Color.Black.copy(alpha = 0.1f) else Color.White.copy(alpha = 0.18f), CircleShape)
        )
        val travel = (widthPx - thumbPx).coerceAtLeast(0f)
        Box(
            Modifier
                .offset { IntOffset((travel * value.coerceIn(0f, 1f)).roundToInt(), 0) }
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                }
                .size(ThumbSize)
                .shadow(2.dp, CircleShape)
                .clip(CircleShape)
                .background(Color.White)
                .border(4.dp, Color.White, CircleShape)
                .background(thumbColor, CircleShape)
        )
    }
}
