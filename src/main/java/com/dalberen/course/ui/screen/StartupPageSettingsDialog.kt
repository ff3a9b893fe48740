/*
 * A dialog that lets the user pick the startup tab from the StartupPage entries. It reads the
 * stored choice once and writes every new pick straight back to the preferences, so 完成 and
 * dismissing only close the dialog.
 */
package com.dalberen.course.ui.screen

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.dalberen.course.manager.StartupPage
import com.dalberen.course.manager.StartupPagePreferences
import com.dalberen.course.ui.system.LiquidButton
import com.dalberen.course.ui.system.LiquidPicker
import com.dalberen.course.ui.system.SystemDialog

/** Picks the tab the app opens on; the choice is saved at once and used at the next start. */
@Composable
fun StartupPageSettingsDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Remembered, so the preferences object is built once per composition and not again on every
    // recomposition.
    val preferences = remember { StartupPagePreferences.Companion(null).from(context) }
    // The stored page is read only when the dialog opens. After that, the local state follows the
    // picker and drives selectedIndex.
    var selected by remember { mutableStateOf(preferences.read()) }
    SystemDialog(
        onDismissRequest = onDismiss,
        confirmButton = { LiquidButton(onClick = onDismiss) { Text("完成") } },
        title = { Text("启动页面", style = MaterialTheme.typography.titleLarge) }
    ) {
        Text("下次打开应用时显示的页面", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // The picker index maps both ways through StartupPage.entries: the labels come from
        // entries, and the selection is found by ordinal. Reordering the enum therefore changes
        // both together.
        LiquidPicker(
            items = StartupPage.entries.map { it.label },
            selectedIndex = selected.ordinal,
            onSelected = { index ->
                selected = StartupPage.entries[index]
                preferences.write(selected)
            },
            label = "启动页面"
        )
    }
}
