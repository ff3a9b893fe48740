/*
 * Draws a pill-shaped clickable row whose fill and content colour come from the chosen style. The
 * content colour is provided to the children, so their text and icons follow it. A disabled button
 * fades to 0.45 alpha and stops taking clicks.
 */
package com.dalberen.course.ui.system

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dalberen.course.ui.theme.NeuPrimary

/**
 * A capsule button in one of the [LiquidButtonStyle] looks; [tint] colours the tinted looks.
 */
@Composable
fun LiquidButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: LiquidButtonStyle = LiquidButtonStyle.Surface,
    interactionSource: MutableInteractionSource? = null,
    tint: Color = NeuPrimary,
    content: @Composable RowScope.() -> Unit
) {
    // Surface and SolidSurface follow the glass and wallpaper colours; Tinted is the tint at 0.18
    // alpha, and SolidTinted is the full tint.
    val fill = when (style) {
        LiquidButtonStyle.Transparent -> Color.Transparent
        LiquidButtonStyle.Surface -> glassSurfaceColor()
        LiquidButtonStyle.Tinted -> tint.copy(alpha = 0.18f)
        LiquidButtonStyle.SolidSurface -> LocalWallpaperAppearanceColors.current.solidSurface
        LiquidButtonStyle.SolidTinted -> tint
    }
    // SolidTinted sits on the full tint, hence white; Tinted uses the tint itself against its
    // faint fill; the other styles use the theme's onSurface.
    val contentColor = when (style) {
        LiquidButtonStyle.SolidTinted -> Color.White
        LiquidButtonStyle.Tinted -> tint
        else -> MaterialTheme.colorScheme.onSurface
    }
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        // Modifier order matters: clip comes before background and clickable so the fill and
        // ripple stay inside the capsule, and padding comes after clickable so the padded area
        // takes taps too. The capsule is kept at least 44 dp tall.
        Row(
            modifier
                .heightIn(min = 44.dp)
                .alpha(if (enabled) 1f else 0.45f)
                .clip(CircleShape)
                .background(fill)
                .clickable(
                    interactionSource = interactionSource ?: remember { MutableInteractionSource() },
                    indication = androidx.compose.material3.ripple(),
                    enabled = enabled,
                    onClick = onClick
                )
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}
