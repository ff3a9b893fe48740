/*
 * Adds the school picker's rows to a lazy list, one full-width text row per school followed by a
 * 4dp gap. A click runs one action that clears the login in the shared UserManager, sets the new
 * school, shows a toast, and then calls the caller's logout and dismiss callbacks in that order.
 */
package com.dalberen.course.ui.route

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.ui.system.GlassToaster

// One clickable row per school; picking a school clears the login, switches to it and closes the picker.
internal fun LazyListScope.settingsRouteItemsContent(
    schools: List<SchoolConfig>,
    context: Context,
    performLogout: (Context) -> Unit,
    dismiss: () -> Unit
) {
    items(schools) { school ->
        val year = Modifier.fillMaxWidth()
        // The click action is remembered per school and context, so recomposition reuses the same
        // lambda until either changes.
        val scope = remember(school, context) {
            {
                UserManager.getInstance().clearLoginState()
                UserManager.getInstance().setCurrentSchool(school)
                GlassToaster.show("已切换到：${school.name}")
                // Logout runs only after the login is cleared and the new school is set.
                performLogout(context)
                dismiss()
            }
        }
        Text(
            text = school.name,
            modifier = year.clickable(onClick = scope).padding(horizontal = 12.dp, vertical = 14.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(4.dp))
    }
}
