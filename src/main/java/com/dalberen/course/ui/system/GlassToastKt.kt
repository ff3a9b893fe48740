/*
 * Shows the one toast held in GlassToaster's shared current state as an animated dark card with
 * rounded corners. A change of toast id restarts an effect that shows the card, waits 2.4 seconds,
 * then hides it, so a newly posted toast resets the timer even when its text repeats. The text is
 * copied into local state during composition, which keeps the words on the card while the exit
 * animation runs.
 */
package com.dalberen.course.ui.system

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalberen.course.ui.theme.MotionEasing
import kotlinx.coroutines.delay

/**
 * Glass-styled toast host that renders the toast posted via [GlassToaster.show].
 */
@Composable
fun GlassToastHost(modifier: Modifier = Modifier) {
    val current = com.dalberen.course.ui.system.GlassToaster.current.value
    var visible by remember { mutableStateOf(false) }

    // Keyed on the id, so the same message posted twice still restarts. If a new id arrives during
    // the delay, the old effect is cancelled and visible stays true until the new delay ends. A
    // null toast changes nothing.
    LaunchedEffect(current?.id) {
        if (current != null) {
            visible = true
            // Auto-hide after the toast duration.
            val duration = 2400L
            delay(duration)
            visible = false
        }
    }

    // Keeps the last message so it stays on screen while the exit animation runs.
    var message by remember { mutableStateOf("") }
    // When current is null, message keeps its last value rather than going blank.
    if (current != null) {
        message = current.message
    }

    val isDark = rememberGlassDarkTheme()
    // The card is dark in both themes so the white text stays readable. The light-theme card is a
    // little darker and more see-through, with alpha 0.86 against 0.92.
    val background = if (!isDark) {
        Color(0xFF26292F).copy(alpha = 0.86f)
    } else {
        Color(0xFF303338).copy(alpha = 0.92f)
    }
    val shape = RoundedCornerShape(22.dp)

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // On enter, the card slides up from half its height and grows from 92% scale over 260 ms.
        // On exit, it drops by a third of its height over 220 ms, and its 180 ms fade ends before
        // the slide does.
        AnimatedVisibility(
            visible = visible,
            enter = slideInVertically(
                animationSpec = tween(260, easing = MotionEasing.fastOutSlowIn),
                initialOffsetY = { it / 2 },
            ) + scaleIn(animationSpec = tween(260, easing = MotionEasing.fastOutSlowIn), initialScale = 0.92f) + fadeIn(animationSpec = tween(200)),
            exit = slideOutVertically(
                animationSpec = tween(220, easing = MotionEasing.accelerate),
                targetOffsetY = { it / 3 },
            ) + fadeOut(animationSpec = tween(180)),
        ) {
            Box(
                modifier = Modifier
                    .width(320.dp)
                    .clip(shape)
                    .background(background)
                    .border(width = 0.5.dp, color = Color.White.copy(alpha = 0.14f), shape = shape)
                    .padding(horizontal = 18.dp, vertical = 11.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                Text(
                    text = message,
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color.White.copy(alpha = 0.96f),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
