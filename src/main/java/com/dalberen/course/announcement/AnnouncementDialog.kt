/*
 * Renders one announcement as a SystemDialog. A type-driven colour pair and icon feed the circular
 * icon badge and the confirm button's tint, and the title is centred. The body goes through
 * AnnouncementBody inside a height-capped scroll box. AnnouncementBody is also used by the history
 * screen, so both places show content the same way.
 */
package com.dalberen.course.announcement

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalberen.course.ui.system.LiquidButton
import com.dalberen.course.ui.system.LiquidButtonStyle
import com.dalberen.course.ui.system.SystemDialog
import com.halilibo.richtext.commonmark.Markdown
import com.halilibo.richtext.ui.material3.RichText

/**
 * The dialog of one announcement: its type ("warning", "important" or other) picks the accent
 * colour and icon, its content type Markdown or plain text; onClose closes it and is the confirm
 * button's action.
 */
@Composable
fun AnnouncementDialog(announcement: AnnouncementManager.Announcement, onClose: () -> Unit) {
    // Each branch yields an accent colour, a pale background and an icon. Any type other than the
    // two named, including the "info" default from parsing, gets the blue info look.
    val (contentColor, containerColor, icon) = when (announcement.type) {
        "warning" -> Triple(Color(0xFFFF9800), Color(0xFFFFF3E0), Icons.Filled.Warning)
        "important" -> Triple(Color(0xFFF44336), Color(0xFFFFEBEE), Icons.Filled.Notifications)
        else -> Triple(Color(0xFF2196F3), Color(0xFFE3F2FD), Icons.Filled.Info)
    }
    // Back and the confirm button both call onClose. Taps outside are ignored, so a stray touch
    // does not close the announcement.
    SystemDialog(
        onDismissRequest = onClose,
        dismissOnClickOutside = false,
        confirmButton = {
            LiquidButton(
                onClick = onClose,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                style = LiquidButtonStyle.SolidTinted,
                interactionSource = remember { MutableInteractionSource() },
                tint = contentColor
            ) {
                Text("确认", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
            }
        },
        icon = {
            Surface(modifier = Modifier.size(72.dp), shape = CircleShape, color = containerColor, shadowElevation = 4.dp) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // contentDescription is null, so screen readers skip the icon; the title
                    // carries the meaning.
                    Icon(icon, contentDescription = null, modifier = Modifier.size(36.dp), tint = contentColor)
                }
            }
        },
        title = {
            Text(
                announcement.title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.5.sp,
                textAlign = TextAlign.Center
            )
        }
    ) {
        // Long announcements scroll inside the dialog instead of growing it past 280.
        Box(
            Modifier
                .fillMaxWidth()
                .heightIn(max = 280.dp)
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            AnnouncementBody(announcement)
        }
    }
}

/** The body of an announcement: Markdown, or plain 16 sp text with 26 sp lines. */
@Composable
fun AnnouncementBody(announcement: AnnouncementManager.Announcement, modifier: Modifier = Modifier) {
    // Only the exact value "markdown" selects Markdown. Anything else, including the parser's
    // "text" default, is shown verbatim as plain text.
    if (announcement.contentType == "markdown") {
        // The caller's modifier is used in both branches, extended with full width and 4 dp of
        // side padding.
        RichText(modifier.fillMaxWidth().padding(horizontal = 4.dp)) {
            Markdown(announcement.content)
        }
    } else {
        Text(
            announcement.content,
            modifier = modifier.fillMaxWidth().padding(horizontal = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 16.sp,
            lineHeight = 26.sp,
            textAlign = TextAlign.Start
        )
    }
}
