/*
 * Lays the window's open popups over its box. A box with no content tracks where the host sits in
 * the window and how big it is in pixels. When the portal holds any GlassPortalEntry, a
 * transparent full-size layer dismisses the topmost one on an outside tap. Each entry is then
 * placed by placeEntry, offset, sized and composed. A popup's measured height feeds back into its
 * upward offset, and after composition the space left for its body and its direction go back to
 * the entry.
 */
package com.dalberen.course.ui.system

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/** The popup portal of the window, or null outside a GlassWindowHost. */
val LocalGlassPortal = staticCompositionLocalOf<GlassPortalState?> { null }

/**
 * Draws the open portal popups over everything else in its box: each under its anchor (or over it
 * when there is more room above), as wide as the anchor unless it asks for another width.
 */
@Composable
internal fun BoxScope.GlassOverlayHost(state: GlassPortalState) {
    // Window position and size of the host, filled by the box below; anchors arrive in window
    // pixels and are made host-local with these.
    var origin by remember { mutableStateOf(Offset.Zero) }
    var size by remember { mutableStateOf(IntSize.Zero) }
    Box(
        Modifier
            .matchParentSize()
            .onGloballyPositioned { origin = it.positionInWindow() }
            .onSizeChanged { size = it }
    )
    val entries = state.entries.filterIsInstance<GlassPortalEntry>()
    if (entries.isEmpty()) return
    // Drawn before the popups, so taps on a popup reach it and only taps outside all of them land
    // here; the last entry, drawn on top, is the one closed.
    Box(
        Modifier
            .matchParentSize()
            .background(Color.Transparent)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                entries.last().dismiss.invoke()
            }
    )
    val density = LocalDensity.current
    for (entry in entries) {
        val placement = placeEntry(entry, origin, size)
        // An upward popup is shifted up by its last measured height so its bottom meets the
        // anchor's top; until it is measured, the offset uses whatever height the entry already
        // held.
        Box(
            Modifier
                .offset { IntOffset(placement.x.roundToInt(), if (placement.opensUp) (placement.y - entry.rendered).roundToInt() else placement.y.roundToInt()) }
                .width(with(density) { placement.width.toDp() })
                .onSizeChanged { entry.rendered = it.height.toFloat() }
        ) {
            @Suppress("UNCHECKED_CAST")
            (entry.content as Function2<Composer, Int, Unit>).invoke(currentComposer, 0)
        }
        // Runs after each composition that succeeds, telling the entry how much room its body has
        // on the chosen side and which way it opens.
        SideEffect { entry.onSpace.invoke(placement.bodySpace, placement.opensUp) }
    }
}

/** Where [entry] goes in a host at [origin] (window pixels) of [size]. */
internal fun placeEntry(entry: GlassPortalEntry, origin: Offset, size: IntSize): PortalPlacement {
    val anchor = entry.anchor.translate(-origin.x, -origin.y)
    val below = size.height - anchor.bottom
    val above = anchor.top
    // Opens up only when the body does not fit below and there is more room above. Example: host
    // height 1000, anchor top 700 and bottom 760, desiredBody 400; below is 240 and above is 700,
    // so it opens up at y 700 with 700 of body space.
    val opensUp = below < entry.desiredBody && above > below
    val width = entry.preferredWidth ?: anchor.width
    // Keeps the right edge inside the host: host width 1080, width 300 and anchor left 900 give x
    // 780; a popup wider than the host is capped at x 0.
    val x = anchor.left.coerceAtMost((size.width - width).coerceAtLeast(0f))
    return PortalPlacement(
        x = x,
        y = if (opensUp) anchor.top else anchor.bottom,
        width = width,
        bodySpace = if (opensUp) above else below,
        opensUp = opensUp
    )
}
