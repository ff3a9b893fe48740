/*
 * Lays out the settings tab: a titled scaffold whose content is a centred, width-capped column
 * that scrolls vertically and shows the caller's section composables 20dp apart.
 */
package com.dalberen.course.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalberen.course.ui.system.GlassPageScaffold
import com.dalberen.course.ui.system.pagePadding

/** The settings tab's page: "设置" over a scrolling column of grouped sections. */
@Composable
fun SettingsScreen(sections: @Composable ColumnScope.() -> Unit) {
    // The padding the scaffold passes in goes on the Box, so the column starts inside the area the
    // scaffold leaves free.
    GlassPageScaffold(title = "设置") { padding ->
        Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.TopCenter) {
            // The width is capped at 680dp and the Box centres the column, so wide screens get a
            // readable column. The scroll comes before the inner padding, so the padding scrolls
            // along with the sections.
            Column(
                Modifier
                    .widthIn(max = 680.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = pagePadding, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                content = sections
            )
        }
    }
}
