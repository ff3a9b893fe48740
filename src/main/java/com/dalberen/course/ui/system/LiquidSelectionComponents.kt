/*
 * Compose controls for choosing one string from a list, built on the glass surface helpers.
 * LiquidSegmentedControl draws a capsule of equal-width tabs, with a sliding indicator whose
 * offset is the segment width times the selected index. LiquidPicker draws a header row that
 * toggles a local expanded flag. While that flag is true, it registers a GlassPortalEntry with the
 * window's portal and removes it again when the flag goes false. PickerPanel is the portal body, a
 * scrolling list of rows that reports the tapped index back to the picker.
 */
package com.dalberen.course.ui.system

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dalberen.course.ui.theme.MotionSpring
import com.dalberen.course.ui.theme.NeuPrimary

/**
 * These sizes set both the panel's layout and the desired body height that LiquidPicker reports to
 * the portal, so the two stay in step.
 */
private val PickerHeaderHeight = 50.dp
private val PickerItemHeight = 40.dp
private val PickerItemGap = 3.dp
private val PickerBodyVerticalPadding = 6.dp
private val PickerBodyHorizontalPadding = 10.dp
/**
 * The panel never grows taller than this; longer lists scroll inside it.
 */
private val PickerMaxBodyHeight = 240.dp
private val PickerCornerRadius = 20.dp
private val PickerExpandedGap = 12.dp

/**
 * Segmented tabs on a glass capsule; the pill under the selected label slides between segments.
 * The label colour follows the wallpaper under the control.
 */
@Composable
fun LiquidSegmentedControl(
    items: List<String>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    height: Dp = 52.dp
) {
    // The control reports its window bounds into region, and the wallpaper appearance read from
    // region picks the colour for unselected labels.
    val region = remember { WallpaperRegionState() }
    val colors = rememberWallpaperRegionAppearance(region)
    val reduceMotion = rememberGlassAccessibilityMode().reduceMotion
    BoxWithConstraints(
        modifier
            .fillMaxWidth()
            .height(height)
            .onGloballyPositioned { region.`update$app_release`(it.boundsInWindow()) }
            .clip(CircleShape)
            .background(glassSurfaceColor())
            .border(0.5.dp, glassBorderColor(), CircleShape)
            .padding(4.dp)
    ) {
        // With no items the capsule background is still drawn, but nothing is placed inside it,
        // which also avoids dividing by zero below.
        if (items.isEmpty()) return@BoxWithConstraints
        // maxWidth is measured inside the 4 dp padding, so a 300 dp content width with 3 items
        // gives 100 dp segments.
        val segment = maxWidth / items.size
        // Out-of-range input is clamped rather than rejected: with 3 items, -1 shows index 0 and 5
        // shows index 2.
        val index = selectedIndex.coerceIn(items.indices)
        // Reduced motion snaps the indicator into place; otherwise a spring animates it. For
        // example, index 2 of 100 dp segments targets 200 dp.
        val offset by animateDpAsState(
            segment * index,
            if (reduceMotion) androidx.compose.animation.core.snap() else MotionSpring.liquidJellyRebound(),
            label = "segmentIndicator"
        )
        Box(
            Modifier
                .offset(x = offset)
                .width(segment)
                .fillMaxHeight()
                .clip(CircleShape)
                .background(NeuPrimary.copy(alpha = 0.9f))
        )
        // Each label box has weight 1f, so the boxes match the segment width used by the
        // indicator.
        Row(Modifier.fillMaxSize()) {
            items.forEachIndexed { i, label ->
                val selected = i == index
                // Tapping the tab that is already selected does not call onSelected. Disabled tabs
                // are marked in semantics and ignore clicks.
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(CircleShape)
                        .semantics {
                            role = Role.Tab
                            this.selected = selected
                            if (!enabled) disabled()
                        }
                        .clickable(enabled = enabled) { if (i != index) onSelected(i) },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        label,
                        color = when {
                            // The selected label sits on the solid indicator and stays white.
                            // Other labels follow the wallpaper appearance and use onSurface only
                            // when a dark foreground is wanted.
                            selected -> Color.White
                            colors.usesDarkForeground -> MaterialTheme.colorScheme.onSurface
                            else -> Color.White.copy(alpha = 0.88f)
                        },
                        style = MaterialTheme.typography.labelLarge,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}

/**
 * A dropdown picker: a glass header showing [selectedText] (or the selected item, or [label]);
 * tapping it opens the list in the window's popup portal under (or over) the header.
 */
@Composable
fun LiquidPicker(
    items: List<String>,
    selectedIndex: Int?,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    label: String = "",
    enabled: Boolean = true,
    icon: ImageVector? = null,
    selectedText: String? = null,
    onDismiss: () -> Unit = {},
    maxLines: Int = 1
) {
    // Throws an IllegalStateException when no portal is provided above this composable.
    val portal = LocalGlassPortal.current ?: error("LiquidPicker needs a GlassWindowHost above it")
    val density = LocalDensity.current
    var expanded by remember { mutableStateOf(false) }
    var anchor by remember { mutableStateOf(androidx.compose.ui.geometry.Rect.Zero) }
    // The portal body and close handler outlive the recomposition that created them, so they read
    // these holders to see the current items, selection and callbacks.
    val latestItems by rememberUpdatedState(items)
    val latestSelected by rememberUpdatedState(selectedIndex)
    val latestOnSelected by rememberUpdatedState(onSelected)
    val latestOnDismiss by rememberUpdatedState(onDismiss)
    // An explicit selectedText wins. An out-of-range selectedIndex falls back to label, because
    // getOrNull returns null, so index 7 of 3 items shows label.
    val shown = selectedText ?: selectedIndex?.let { items.getOrNull(it) } ?: label
    Row(
        modifier
            .fillMaxWidth()
            .height(PickerHeaderHeight)
            .onGloballyPositioned { anchor = it.boundsInWindow() }
            .clip(RoundedCornerShape(PickerCornerRadius))
            .background(glassSurfaceColor())
            .border(0.5.dp, glassBorderColor(), RoundedCornerShape(PickerCornerRadius))
            .semantics {
                this.contentDescription = contentDescription ?: label
                // Appends one of two fixed suffixes to the shown text, chosen by expanded.
                stateDescription = shown + if (expanded) "，已展开" else "，已收起"
                if (!enabled) disabled()
            }
            .clickable(enabled = enabled) { expanded = !expanded }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) Icon(icon, null, Modifier.size(20.dp), tint = NeuPrimary)
        Text(shown, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
        Icon(Icons.Filled.ArrowDropDown, null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
    if (expanded) {
        // Keyed only on portal, so the anchor and desired height below are captured once when the
        // list opens and are not updated while it stays open.
        DisposableEffect(portal) {
            // Setting expanded to false removes this effect from composition, and its onDispose
            // then removes the entry from the portal.
            val close = {
                expanded = false
                latestOnDismiss()
            }
            val body: @Composable () -> Unit = {
                PickerPanel(latestItems, latestSelected) { i ->
                    latestOnSelected(i)
                    // The selection is reported first, then close runs, which also calls
                    // onDismiss.
                    close()
                }
            }
            @Suppress("UNCHECKED_CAST")
            val entry = GlassPortalEntry(body as Function2<androidx.compose.runtime.Composer, Int, Unit>, close, { _: Any?, _: Any? -> Unit })
            // The anchor's bottom is pushed down by half of the 12 dp gap; at density 2 that is 24
            // px / 2 = 12 px.
            entry.setAnchor(anchor.copy(bottom = anchor.bottom + with(density) { PickerExpandedGap.toPx() } / 2f))
            // This matches PickerPanel's layout: 5 items give 40 × 5 + 3 × 4 + 6 × 2 = 224 dp. 6
            // items give 267 dp, more than the 240 dp the panel draws.
            entry.setDesiredBody(with(density) {
                (PickerItemHeight * latestItems.size + PickerItemGap * (latestItems.size - 1) + PickerBodyVerticalPadding * 2).toPx()
            })
            portal.entries.add(entry)
            // Runs when the flag closes the list or the portal changes, so a stale entry is not
            // left in the portal.
            onDispose { portal.entries.remove(entry) }
        }
    }
}

/** The open list of a picker; the selected row carries a check. */
@Composable
private fun PickerPanel(items: List<String>, selectedIndex: Int?, onPick: (Int) -> Unit) {
    // heightIn is applied before verticalScroll, so the column is capped at PickerMaxBodyHeight
    // and its rows scroll within that height.
    Column(
        Modifier
            .fillMaxWidth()
            .heightIn(max = PickerMaxBodyHeight)
            .clip(RoundedCornerShape(PickerCornerRadius))
            .background(LocalWallpaperAppearanceColors.current.solidSurface)
            .border(0.5.dp, glassBorderColor(), RoundedCornerShape(PickerCornerRadius))
            .verticalScroll(rememberScrollState())
            .padding(horizontal = PickerBodyHorizontalPadding, vertical = PickerBodyVerticalPadding),
        verticalArrangement = Arrangement.spacedBy(PickerItemGap)
    ) {
        items.forEachIndexed { i, item ->
            val selected = i == selectedIndex
            // A null selectedIndex matches no row, so no row is highlighted or checked.
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(PickerItemHeight)
                    .clip(RoundedCornerShape(PickerCornerRadius / 2))
                    .background(if (selected) NeuPrimary.copy(alpha = 0.12f) else Color.Transparent)
                    .semantics { this.selected = selected }
                    .clickable { onPick(i) }
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(item, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (selected) Icon(Icons.Filled.Check, null, Modifier.size(18.dp), tint = NeuPrimary)
            }
        }
    }
}
