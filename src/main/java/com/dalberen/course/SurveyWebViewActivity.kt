/*
 * Hosts a survey page in a web view under a top bar whose back button finishes the activity and
 * whose overflow menu acts on the same URL. onCreate reads the URL and title from the launching
 * intent, which the companion's intent function builds. It hands the URL both to the menu and to
 * the AndroidView factory. The factory builds the WebView and keeps it in the browser field, and
 * onDestroy later releases that view. The two menu icons are vector paths built lazily at file
 * level.
 */
package com.dalberen.course

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.viewinterop.AndroidView
import com.dalberen.course.manager.AppThemeCoordinator
import com.dalberen.course.ui.system.GlassToaster
import com.dalberen.course.ui.system.SystemIconButton
import com.dalberen.course.ui.system.SystemTopBar
import com.dalberen.course.ui.theme.CourseSelectorTheme

/**
 * Shows a survey page (extra [EXTRA_URL], titled [EXTRA_TITLE]) in a web view; the menu copies the
 * link, shares it or opens it in the browser.
 */
class SurveyWebViewActivity : ComponentActivity() {
    /**
     * Set only by createBrowser once the AndroidView factory runs; null before composition and
     * after onDestroy, which is why every use goes through a safe call.
     */
    private var browser: WebView? = null

    /**
     * The base context is passed through AppThemeCoordinator.wrapContext before the activity
     * attaches to it, so everything the activity resolves from its own context goes through the
     * wrapped one.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppThemeCoordinator.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing URL extra becomes an empty string, so the menu and createBrowser always get a
        // non-null value; a missing title falls back to the fixed default on the next line.
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        val title = intent.getStringExtra(EXTRA_TITLE) ?: "问卷"
        setContent {
            CourseSelectorTheme {
                Surface(Modifier.fillMaxSize()) {
                    Column(Modifier.fillMaxSize()) {
                        SystemTopBar(
                            title = title,
                            navigationIcon = { SystemIconButton(Icons.AutoMirrored.Filled.ArrowBack, "\u8fd4\u56de", { finish() }) },
                            actions = { SurveyMenu(url) }
                        )
                        // weight(1f) gives the web view all the height the top bar leaves in the
                        // column; the factory runs when the view enters composition, so the page
                        // loads from there and not from onCreate.
                        AndroidView(
                            factory = { context -> createBrowser(context, url) },
                            modifier = Modifier.fillMaxWidth().weight(1f)
                        )
                    }
                }
            }
        }
    }

    /**
     * The WebView is destroyed before super.onDestroy, and the field is cleared so the activity
     * keeps no reference to a destroyed view.
     */
    override fun onDestroy() {
        browser?.destroy()
        browser = null
        super.onDestroy()
    }

    @Suppress("SetJavaScriptEnabled")
    private fun createBrowser(context: Context, url: String): WebView = WebView(context).also { view ->
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        // With a WebViewClient set, pages the user navigates to load inside this view instead of
        // being handed to another app.
        view.webViewClient = WebViewClient()
        // Stored before loading so that onDestroy can reach the view even while the page is still
        // loading.
        browser = view
        view.loadUrl(url)
    }

    /**
     * Draws the overflow button and its dropdown; each item closes the menu first, then acts on
     * the URL passed in from onCreate.
     */
    @Composable
    private fun SurveyMenu(url: String) {
        // remember keeps the expanded flag across recompositions; it starts closed each time the
        // menu enters composition.
        var open by remember { mutableStateOf(false) }
        SystemIconButton(Icons.Filled.MoreVert, "更多", { open = true })
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            // Copies the URL as plain text labelled survey; when the clipboard service is
            // unavailable, the safe call skips the copy.
            DropdownMenuItem(
                text = { Text("复制问卷链接") },
                leadingIcon = { Icon(contentCopyIcon, null) },
                onClick = {
                    open = false
                    val clipboard = getSystemService(ClipboardManager::class.java)
                    clipboard?.setPrimaryClip(ClipData.newPlainText("survey", url))
                    GlassToaster.show("已复制问卷链接")
                }
            )
            // Shares the URL as text/plain through the system chooser, so the user picks the
            // receiving app each time.
            DropdownMenuItem(
                text = { Text("分享问卷") },
                leadingIcon = { Icon(Icons.Filled.Share, null) },
                onClick = {
                    open = false
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
                    startActivity(Intent.createChooser(send, "分享问卷"))
                }
            )
            // Hands the parsed URL to whichever app handles ACTION_VIEW for it.
            DropdownMenuItem(
                text = { Text("在浏览器打开") },
                leadingIcon = { Icon(openInBrowserIcon, null) },
                onClick = {
                    open = false
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            )
        }
    }

    companion object {
        /**
         * These are the keys onCreate reads; the intent function below fills both.
         */
        const val EXTRA_URL = "survey_url"
        const val EXTRA_TITLE = "survey_title"

        fun intent(context: Context, url: String, title: String): Intent =
            Intent(context, SurveyWebViewActivity::class.java).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title)
    }
}

/** Two sheets: the rear outline and the front sheet with its cutout. */
private val contentCopyIcon: ImageVector by lazy {
    // Each icon is built once on first use; a 24 dp size over a 24 by 24 viewport maps path
    // coordinates one to one onto dp.
    ImageVector.Builder("Outlined.ContentCopy", 24f.dpValue, 24f.dpValue, 24f, 24f).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(16f, 1f); lineTo(4f, 1f); curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f); verticalLineToRelative(14f)
            horizontalLineToRelative(2f); lineTo(4f, 3f); horizontalLineToRelative(12f); lineTo(16f, 1f); close()
            moveTo(19f, 5f); lineTo(8f, 5f); curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f); verticalLineToRelative(14f)
            curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f); horizontalLineToRelative(11f); curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            lineTo(21f, 7f); curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f); close()
            moveTo(19f, 21f); lineTo(8f, 21f); lineTo(8f, 7f); horizontalLineToRelative(11f); verticalLineToRelative(14f); close()
        }
    }.build()
}

/** A window frame open at the bottom and the upward arrow that fills the gap. */
private val openInBrowserIcon: ImageVector by lazy {
    ImageVector.Builder("Outlined.OpenInBrowser", 24f.dpValue, 24f.dpValue, 24f, 24f).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(19f, 4f); lineTo(5f, 4f); curveToRelative(-1.11f, 0f, -2f, 0.9f, -2f, 2f); verticalLineToRelative(12f)
            curveToRelative(0f, 1.1f, 0.89f, 2f, 2f, 2f); horizontalLineToRelative(4f); verticalLineToRelative(-2f)
            lineTo(5f, 18f); lineTo(5f, 8f); horizontalLineToRelative(14f); verticalLineToRelative(10f); horizontalLineToRelative(-4f)
            verticalLineToRelative(2f); horizontalLineToRelative(4f); curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            lineTo(21f, 6f); curveToRelative(0f, -1.1f, -0.89f, -2f, -2f, -2f); close()
            moveTo(12f, 10f); lineToRelative(-4f, 4f); horizontalLineToRelative(3f); verticalLineToRelative(6f)
            horizontalLineToRelative(2f); verticalLineToRelative(-6f); horizontalLineToRelative(3f); lineToRelative(-4f, -4f); close()
        }
    }.build()
}

/**
 * Wraps a Float as Dp for the icon builders' size arguments.
 */
private val Float.dpValue get() = androidx.compose.ui.unit.Dp(this)
