package com.dalberen.course.ui.system

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.max

/**
 * Page shell of the sub-pages: a top bar with the title (and a back button when [onBack] is given),
 * [bottomBar] and the page, on a transparent scaffold over the window's wallpaper. Without a
 * window host above it the page brings its own.
 */
@Composable
fun GlassPageScaffold(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onBack: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) {
    val page: @Composable () -> Unit = {
        Scaffold(
            topBar = {
                SystemTopBar(
                    title = title,
                    subtitle = subtitle,
                    navigationIcon = {
                        if (onBack != null) {
                            SystemIconButton(Icons.AutoMirrored.Filled.ArrowBack, "\u8fd4\u56de", onBack)
                        }
                    },
                    actions = actions
                )
            },
            bottomBar = bottomBar,
            containerColor = Color.Transparent,
            contentWindowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Bottom)
        ) { inner ->
            // Top and bottom only; the bottom keeps clear of floating app chrome.
            val bottom = max(inner.calculateBottomPadding(), LocalAppOverlayBottomInset.current)
            content(PaddingValues(top = inner.calculateTopPadding(), bottom = bottom))
        }
    }
    if (LocalDialogHost.current == null) {
        GlassWindowHost(modifier, page)
    } else {
        Box(modifier.fillMaxSize()) { page() }
    }
}
