/*
 * Composes a form sub-page. The system back gesture and the top-bar back button both call onBack,
 * the fields scroll in a centred column under the top bar, and the actions sit in a bar pinned to
 * the bottom. The column takes the scaffold's padding, so it clears the top bar and the larger of
 * the bottom bar and the app's floating chrome.
 */
package com.dalberen.course.ui.system

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * A form page: a scrolling column (at most 680 wide, 16 between fields) and a bottom bar on the
 * wallpaper's solid surface with an optional leading action and the trailing one, equally wide.
 */
@Composable
fun SystemFormPage(
    title: String,
    onBack: () -> Unit,
    bottomLeading: (@Composable () -> Unit)? = null,
    bottomTrailing: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Handles the system back gesture; the scaffold gets the same onBack for its back button.
    GlassSubpage(onBack) {
        GlassPageScaffold(
            title = title,
            onBack = onBack,
            bottomBar = {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .background(LocalWallpaperAppearanceColors.current.solidSurface, RectangleShape)
                        .navigationBarsPadding(),
                    contentAlignment = Alignment.Center
                ) {
                    // The bar's background runs edge to edge and under the navigation bar, because
                    // it comes before the navigation-bar padding; the row itself is capped at 680
                    // dp and centred.
                    Row(
                        Modifier.widthIn(max = 680.dp).fillMaxWidth().padding(horizontal = pagePadding, vertical = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both slots weigh 1, so with a leading action the two share the row
                        // equally; without one, the trailing action gets the full width.
                        if (bottomLeading != null) {
                            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { bottomLeading() }
                        }
                        Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { bottomTrailing() }
                    }
                }
            }
        ) { padding ->
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.TopCenter) {
                // The padding comes after verticalScroll, so it is part of the scrolled content
                // and the 16 dp margins scroll with the fields rather than staying fixed.
                Column(
                    Modifier
                        .widthIn(max = 680.dp)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = pagePadding, vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    content = content
                )
            }
        }
    }
}
