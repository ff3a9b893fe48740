/*
 * Holds a window's dialogs in a snapshot list and draws them over the page content, newest on top.
 * Callers reach the state through LocalDialogHost and show or dismiss dialogs by handle key. Each
 * hosted dialog gets a dismissing scrim and a back handler. Its content is aligned and animated in
 * according to its presentation, then invoked as a composable.
 */
package com.dalberen.course.ui.system

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dalberen.course.ui.theme.MotionSpecs

/** The dialogs a window shows, newest last. */
class DialogHostState {
    /**
     * A snapshot list, so show and dismiss recompose the host. The last entry is drawn on top.
     */
    internal val dialogs = mutableStateListOf<HostedDialog>()

    /** Shows [dialog], replacing one with the same handle. */
    fun show(dialog: HostedDialog) {
        // Any entry with the same key is removed before the new one is appended. A shown-again
        // dialog therefore moves to the top, and each key appears at most once.
        dialogs.removeAll { it.handle.`getKey$app_release`() == dialog.handle.`getKey$app_release`() }
        dialogs += dialog
    }

    /**
     * Removes the dialog at once. Its content leaves composition, so the exit fade does not get a
     * chance to play.
     */
    fun dismiss(handle: DialogHandle) {
        dialogs.removeAll { it.handle.`getKey$app_release`() == handle.`getKey$app_release`() }
    }
}

/** The dialog host of the window, or null outside a GlassWindowHost. */
val LocalDialogHost = staticCompositionLocalOf<DialogHostState?> { null }

/** Draws [content] with the host's dialogs over it. */
@Composable
fun DialogHost(state: DialogHostState, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Provides the state to everything in content, so any descendant can show a dialog in this
    // host.
    CompositionLocalProvider(LocalDialogHost provides state) {
        Box(modifier) {
            content()
            // Dialogs are drawn after content, so they cover it. Keying by handle keeps each
            // dialog's remembered state tied to that dialog when others are added or removed.
            for (dialog in state.dialogs) {
                key(dialog.handle.`getKey$app_release`()) { hostedDialogContent(dialog) }
            }
        }
    }
}

/**
 * One hosted dialog: a scrim that closes it, and its content centred, at the bottom or over the
 * whole page as its presentation says.
 */
@Composable
internal fun BoxScope.hostedDialogContent(dialog: HostedDialog) {
    // Every hosted dialog registers its own back handler. The most recently composed one gets back
    // presses first, so the newest dialog closes first.
    BackHandler { dialog.onDismiss.invoke() }
    // The scrim dims the page to 32% black. It takes taps without a ripple, and a tap dismisses
    // the dialog.
    Box(
        Modifier
            .matchParentSize()
            .background(Color.Black.copy(alpha = 0.32f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { dialog.onDismiss.invoke() }
    )
    // Bottom sheets sit at the bottom, and Page fills from the top start. Every other presentation
    // is centred.
    val alignment = when (dialog.presentation) {
        DialogPresentation.Bottom -> Alignment.BottomCenter
        DialogPresentation.Page -> Alignment.TopStart
        else -> Alignment.Center
    }
    @Suppress("UNCHECKED_CAST")
    val visibility = dialog.visibility as MutableTransitionState<Boolean>
    // Driven by the dialog's own transition state, so the enter animation plays whenever that
    // state is set visible while it is still hidden.
    AnimatedVisibility(
        visibleState = visibility,
        modifier = Modifier.align(alignment).then(if (dialog.presentation == DialogPresentation.Page) Modifier.fillMaxSize() else Modifier),
        enter = if (dialog.presentation == DialogPresentation.Bottom) {
            // The content slides up from a distance equal to its own height, starting just below
            // the edge.
            slideInVertically(MotionSpecs.dialogEnter()) { it }
        } else {
            // The content fades in while scaling up from 0.92.
            fadeIn(MotionSpecs.dialogEnter()) + scaleIn(MotionSpecs.dialogEnter(), initialScale = 0.92f)
        },
        exit = fadeOut()
    ) {
        // The empty click handler takes taps on the dialog itself, so they never reach the scrim
        // behind it and dismiss the dialog.
        Box(
            modifier = Modifier
                .then(if (dialog.presentation == DialogPresentation.Bottom) Modifier.navigationBarsPadding() else Modifier)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
            contentAlignment = Alignment.Center
        ) {
            // The stored content lambda is called directly with the current composer and no
            // changed flags, which composes it in place.
            @Suppress("UNCHECKED_CAST")
            (dialog.content as Function2<Composer, Int, Unit>).invoke(currentComposer, 0)
        }
    }
}
