/*
 * Remembers one playback per item count and scope, passes it the selection and motion setting
 * whenever they change, and cancels its animations when it leaves composition.
 */
@file:JvmName("NavigationIconPlaybackKt")

package com.dalberen.course.ui.system

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

@Composable
internal fun rememberNavigationIconPlayback(
    itemCount: Int,
    selectedIndex: Int,
    reduceMotion: Boolean,
): NavigationIconPlayback {
    val scope = rememberCoroutineScope()
    val playback = remember(itemCount, scope) { NavigationIconPlayback(itemCount, scope) }
    // Keying on reduceMotion as well lets a setting change snap the icons without a new selection.
    LaunchedEffect(playback, selectedIndex, reduceMotion) {
        playback.select(selectedIndex, reduceMotion)
    }
    DisposableEffect(playback) {
        onDispose { playback.dispose() }
    }
    return playback
}
