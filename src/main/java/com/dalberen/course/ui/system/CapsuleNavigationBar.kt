/*
 * Draws the bottom tab bar and ties it to the gesture machinery. A DampedDragAnimation holds the
 * pill's position in tab units. An Animatable adds a pixel offset that rebounds once a drag ends,
 * and a shared gestureDragging flag marks when a drag is in progress. selectedPosition picks the
 * starting index for a gesture. Effects keep the pill in step with selectedTab and with
 * reduce-motion. Each tab's tint and icon selection fade with its distance from the pill.
 */
@file:JvmName("CapsuleNavigationBarKt")

package com.dalberen.course.ui.system

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalberen.course.BottomNavItem
import com.dalberen.course.ui.system.glass.DampedDragAnimation
import com.dalberen.course.ui.theme.NavigationMotionState
import com.dalberen.course.ui.theme.NeuDivider
import com.dalberen.course.ui.theme.NeuPrimary
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Where the selection stood when a gesture began: under the finger while dragging, else the tab
 * the navigation last settled on.
 */
internal fun selectedPosition(
    dampedDragAnimation: DampedDragAnimation,
    navigationMotion: NavigationMotionState?,
    gestureDragging: MutableState<Boolean>
): Float = if (gestureDragging.value || navigationMotion == null) {
    // While dragging, or when there is no navigation motion, the animation's target is used, so a
    // new gesture continues from where the pill is heading.
    dampedDragAnimation.targetValue
} else {
    // Otherwise the gesture starts from the index the navigation last settled on.
    navigationMotion.selectedIndex.toFloat()
}

/**
 * The bottom tab bar: a pill marks the selected tab; a tap selects a tab and a sideways drag
 * slides the pill, which springs back when let go.
 */
@Composable
fun GlassNavigationBar(
    items: List<BottomNavItem>,
    selectedTab: Int,
    onTabSelect: (Int) -> Unit,
    navigationMotion: NavigationMotionState?,
    modifier: Modifier = Modifier
) {
    val accessibility = rememberGlassAccessibilityMode()
    val scope = rememberCoroutineScope()
    // The pill animation starts at the selected tab. It is rebuilt only if the coroutine scope
    // changes.
    val dampedDragAnimation = remember(scope) { DampedDragAnimation(scope, selectedTab.toFloat()) }
    // An extra pixel offset added on top of the tab position. It rebounds when a drag ends.
    val offsetAnimation = remember { Animatable(0f) }
    val gestureDragging = remember { mutableStateOf(false) }
    // The index the bar currently treats as selected. It is shared by the selection effect and the
    // drag handler.
    val currentIndex = remember { mutableIntStateOf(selectedTab) }
    // The callback and index are wrapped with rememberUpdatedState, so the long-running gesture
    // handler and effects see the latest values without restarting.
    val latestOnTabSelect = rememberUpdatedState(onTabSelect)
    val latestSelectedIndex = rememberUpdatedState(selectedTab)
    // Icon playback is sized to the number of tabs and told about reduce-motion.
    val playback = rememberNavigationIconPlayback(items.size, selectedTab, accessibility.reduceMotion)

    // Restarts each time selectedTab changes, moving the pill toward the new tab.
    LaunchedEffect(selectedTab) {
        SelectTabEffect(selectedTab, dampedDragAnimation, currentIndex)(this)
    }
    // Brings the pill back in line with the latest selected index whenever reduce-motion turns on
    // or off.
    LaunchedEffect(accessibility.reduceMotion) {
        syncReducedMotion(dampedDragAnimation, accessibility, latestSelectedIndex)
    }
    // Runs when a drag ends, and also on first composition, since the flag starts false. It
    // springs the extra offset back.
    LaunchedEffect(gestureDragging.value) {
        if (!gestureDragging.value) ReboundOffsetEffect(offsetAnimation)()
    }

    BoxWithConstraints(
        modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(MaterialTheme.colorScheme.surface)
            .background(NeuDivider.copy(alpha = 0.04f))
    ) {
        // The width of each tab in pixels. For example, a 1080px bar with 5 items gives 216px, so
        // an animation value of 2.5 puts the pill at 540px.
        val tabWidth = constraints.maxWidth.toFloat() / items.size
        // The pill is positioned by offset in pixels, while its width uses the dp share of
        // maxWidth. It sits behind the Row, so it draws under the icons.
        Box(
            Modifier
                .offset { IntOffset((dampedDragAnimation.value * tabWidth + offsetAnimation.value).roundToInt(), 0) }
                .width(maxWidth / items.size)
                .fillMaxHeight()
                .padding(6.dp)
                .background(NeuPrimary.copy(alpha = 0.14f), CircleShape)
        )
        // The pointerInput is keyed on tabWidth and the item count, so the gesture handler
        // restarts when the bar resizes or the number of tabs changes.
        Row(
            Modifier
                .fillMaxSize()
                .pointerInput(
                    tabWidth,
                    items.size,
                    DragGestureHandler(
                        enabled = true,
                        dampedDragAnimation = dampedDragAnimation,
                        tabWidth = tabWidth,
                        tabsCount = items.size,
                        animationScope = scope,
                        navigationMotion = navigationMotion,
                        accessibility = accessibility,
                        offsetAnimation = offsetAnimation,
                        gestureDragging = gestureDragging,
                        currentIndex = currentIndex,
                        latestOnTabSelect = latestOnTabSelect
                    )
                )
        ) {
            items.forEachIndexed { index, item ->
                val selection = 1f - abs(dampedDragAnimation.value - index).coerceAtMost(1f)
                // The same selection blends both the icon and the label from onSurfaceVariant to
                // NeuPrimary.
                val tint = lerp(MaterialTheme.colorScheme.onSurfaceVariant, NeuPrimary, selection)
                Column(
                    Modifier.weight(1f).fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The phase is passed as a lambda, so the icon reads playback for its own
                    // index when it needs it.
                    PhosphorNavigationIcon(
                        symbol = item.symbol,
                        selection = selection,
                        motionProgress = { playback.phase(index) },
                        tint = tint,
                        modifier = Modifier.size(24.dp)
                    )
                    Text(item.label, color = tint, fontSize = 11.sp)
                }
            }
        }
    }
}
