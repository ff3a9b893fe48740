/*
 * Lets the user sign in on a school website inside an embedded web view, then hands the resulting
 * cookie string back to whoever started the activity. onCreate picks the starting entry from the
 * intent and renders CookieWebViewScreen with two callbacks that end the activity: one returns the
 * cookie as the result, the other reports a cancel. The screen keeps the address, the WebView
 * reference, load progress, a pending cookie and a hint in Compose state. open checks and loads
 * addresses, and the cookie button reads the cookies of the page currently shown. The three icons
 * are built from vector paths the first time they are used.
 */
package com.dalberen.course

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dalberen.course.manager.AppThemeCoordinator
import com.dalberen.course.ui.theme.CourseSelectorTheme

/**
 * Screen that hosts a web view and returns a cookie string to its caller through the activity
 * result; closing without one reports a cancel.
 */
class CookieWebViewActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a search keyword in the intent, a fixed default keyword is used, so the screen
        // always gets a non-null string.
        val keyword = intent.getStringExtra(EXTRA_SEARCH_KEYWORD) ?: "\u6559\u52a1\u7cfb\u7edf"
        setContent {
            CourseSelectorTheme {
                // The composable ends the activity only through these two method references; it
                // never touches the Intent or the result itself.
                CookieWebViewScreen(keyword, onCookie = ::deliverCookie, onCancel = ::closeWithCancel)
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so theme settings apply before any resources are resolved.
        super.attachBaseContext(AppThemeCoordinator.wrapContext(newBase))
    }

    /**
     * On success the cookie goes back under EXTRA_COOKIE_RESULT with RESULT_OK (-1), and the
     * activity finishes right away, so the caller gets exactly one result.
     */
    private fun deliverCookie(cookie: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_COOKIE_RESULT, cookie))
        finish()
    }

    /**
     * Sets RESULT_CANCELED before finish so the caller sees a cancel rather than a stale or
     * missing result.
     */
    private fun closeWithCancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        /**
         * LoginActivity uses both keys: it puts the school's base address under
         * EXTRA_SEARCH_KEYWORD and reads the cookie back under EXTRA_COOKIE_RESULT, so renaming a
         * key on one side breaks the hand-off.
         */
        const val EXTRA_COOKIE_RESULT = "cookie_result"
        const val EXTRA_SEARCH_KEYWORD = "search_keyword"
    }
}

/**
 * The web login: an address bar (the academic system's address, or a keyword to replace with
 * it), the tutorial, the web page, and "获取 Cookie", which offers the page's cookies as the login
 * once the user confirms.
 */
@Composable
fun CookieWebViewScreen(searchKeyword: String, onCookie: (String) -> Unit, onCancel: () -> Unit) {
    // The address field starts with the entry passed in, and editing it only changes this state;
    // nothing loads until 前往 is tapped.
    var address by remember { mutableStateOf(searchKeyword) }
    // The AndroidView factory fills this in once the WebView exists. Until then it is null, so
    // open checks the address but loads nothing, and the cookie button finds no URL and shows the
    // not-logged-in hint.
    var webView by remember { mutableStateOf<WebView?>(null) }
    // Load percentage reported by the chrome client; starting at 100 keeps the progress bar hidden
    // before the first page starts loading.
    var progress by remember { mutableStateOf(100) }
    // A cookie string waiting for the user's confirmation: non-null shows the dialog at the end of
    // this function, and null hides it.
    var found by remember { mutableStateOf<String?>(null) }
    // Error text shown under the scrolling area. open returns null for a valid address, so a
    // successful 前往 also clears an earlier hint.
    var hint by remember { mutableStateOf<String?>(null) }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(HeaderIcon, contentDescription = null, modifier = Modifier.size(48.dp), tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(8.dp))
            Text("使用教程", fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            TextButton(onClick = onCancel) { Text("关闭") }
        }
        // The tutorial and the page scroll; the button that takes the cookie stays in view.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            TutorialStep(1, "搜索你的学校教务系统")
            TutorialStep(2, "点击搜索结果进入教务网站")
            TutorialStep(3, "输入学号和密码登录")
            TutorialStep(4, "登录成功后，点击下方「获取 Cookie」按钮")
            TutorialStep(5, "Cookie 将自动填充到登录框")
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(Lightbulb, contentDescription = null, modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.width(8.dp))
                    Text("确保登录成功后再获取 Cookie", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(value = address, onValueChange = { address = it }, label = { Text("教务系统网址") }, singleLine = true, modifier = Modifier.weight(1f))
                // The result of open becomes the hint, so an entry that is not a web address shows
                // a message instead of loading.
                TextButton(onClick = { hint = open(webView, address) }) { Text("前往") }
            }
            Box(modifier = Modifier.fillMaxWidth()) {
                // The bar appears only while a page is loading, that is, while progress is below
                // 100.
                if (progress < 100) LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.primary)
            }
            // The WebView sits inside a vertically scrolling column, which gives its children
            // unbounded height, so it gets a fixed 480 dp height rather than filling the space.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // Pages that build their forms with scripts or keep state in web storage
                        // would not work with these off, so both are switched on.
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        // CookieManager is process-wide; accepting cookies lets the cookies set
                        // during the login be stored, so getCookie can read them back later.
                        CookieManager.getInstance().setAcceptCookie(true)
                        // A plain WebViewClient keeps link navigation inside this WebView instead
                        // of handing the address to another app.
                        webViewClient = WebViewClient()
                        webChromeClient = object : WebChromeClient() {
                            // Called as the page loads, with values from 0 to 100; writing to the
                            // Compose state redraws the progress bar.
                            override fun onProgressChanged(view: WebView, newProgress: Int) {
                                progress = newProgress
                            }
                        }
                        // The factory runs once, when the view is first created, so the reference
                        // is stored and the first load happens once, not on every recomposition.
                        webView = this
                        // The starting entry is loaded straight away. When it is a keyword rather
                        // than an address, open returns the hint asking for the address, and
                        // nothing loads.
                        hint = open(this, searchKeyword)
                    }
                },
                modifier = Modifier.fillMaxWidth().height(480.dp)
            )
        }
        // This sits outside the scrolling area, next to the cookie button, so hints from the
        // address bar and from the cookie button stay visible.
        hint?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Reads the cookies for the page's current URL. With no page yet, or a page without
        // cookies, the result is null or blank and a hint appears instead of the dialog. On
        // success the string is in CookieManager's usual form, name=value pairs joined by
        // semicolons, covering every cookie for that URL.
        Button(
            onClick = {
                val cookie = webView?.url?.let { CookieManager.getInstance().getCookie(it) }
                if (cookie.isNullOrBlank()) hint = "还没有登录状态，请先在网页中登录" else found = cookie
            },
            modifier = Modifier.fillMaxWidth()
        ) { Text("获取 Cookie") }
    }
    // The dialog is drawn outside the Column so it covers the whole screen. Dismissing it or
    // tapping 取消 clears found and leaves the user on the page; 使用 passes the cookie to onCookie,
    // which sets the result and finishes the activity.
    found?.let { cookie ->
        AlertDialog(
            onDismissRequest = { found = null },
            icon = { Icon(StatusIcon, contentDescription = null, modifier = Modifier.size(48.dp), tint = Color(0xFF4CAF50)) },
            title = { Text("使用登录状态", fontWeight = FontWeight.Bold) },
            text = {
                Text("确认已登录学校教务账号后，返回应用完成登录。", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            },
            confirmButton = { TextButton(onClick = { onCookie(cookie) }) { Text("使用") } },
            dismissButton = { TextButton(onClick = { found = null }) { Text("取消") } }
        )
    }
}

/** One numbered step of the tutorial. */
@Composable
fun TutorialStep(number: Int, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Draws a 24 dp circle filled with the primary colour, with the step number centred on it,
        // followed by the step text.
        Box(
            modifier = Modifier.size(24.dp).background(MaterialTheme.colorScheme.primary, CircleShape),
            contentAlignment = Alignment.Center
        ) { Text(number.toString(), color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.labelMedium) }
        Spacer(Modifier.width(8.dp))
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Loads [address] when it is a web address; otherwise says what to enter. */
private fun open(webView: WebView?, address: String): String? {
    val target = address.trim().let { if (it.contains("://") || !it.contains('.')) it else "https://$it" }
    if (!target.startsWith("http://") && !target.startsWith("https://")) return "请输入学校${address.trim()}的网址"
    // With no WebView yet the address is only checked, and the null return still clears any
    // earlier hint.
    webView?.loadUrl(target)
    return null
}

/**
 * Built on first access and reused after that. On the 24 by 24 grid the path draws a lamp base
 * from y 20 to 22 and a round bulb from y 2 down to 18.
 */
private val Lightbulb: ImageVector by lazy {
    ImageVector.Builder("Filled.Lightbulb", 24.dp, 24.dp, 24f, 24f).path(fill = SolidColor(Color.Black)) {
        moveTo(9f, 21f)
        curveToRelative(0f, 0.5f, 0.4f, 1f, 1f, 1f)
        horizontalLineToRelative(4f)
        curveToRelative(0.6f, 0f, 1f, -0.5f, 1f, -1f)
        verticalLineToRelative(-1f)
        lineTo(9f, 20f)
        verticalLineToRelative(1f)
        close()
        moveTo(12f, 2f)
        curveTo(8.1f, 2f, 5f, 5.1f, 5f, 9f)
        curveToRelative(0f, 2.4f, 1.2f, 4.5f, 3f, 5.7f)
        lineTo(8f, 17f)
        curveToRelative(0f, 0.5f, 0.4f, 1f, 1f, 1f)
        horizontalLineToRelative(6f)
        curveToRelative(0.6f, 0f, 1f, -0.5f, 1f, -1f)
        verticalLineToRelative(-2.3f)
        curveToRelative(1.8f, -1.3f, 3f, -3.4f, 3f, -5.7f)
        curveToRelative(0f, -3.9f, -3.1f, -7f, -7f, -7f)
        close()
    }.build()
}

/** A globe: a circle crossed by its equator and meridian. */
private val HeaderIcon: ImageVector by lazy {
    // Even-odd filling turns any area enclosed twice into a hole: the plus shape lies inside the
    // disc, so it is cut out and shows as transparent lines.
    ImageVector.Builder("Header.Globe", 24.dp, 24.dp, 24f, 24f).path(fill = SolidColor(Color.Black), pathFillType = androidx.compose.ui.graphics.PathFillType.EvenOdd) {
        moveTo(12f, 2f)
        // Two half-circle arcs of radius 10 run from the top point (12,2) to the bottom (12,22)
        // and back, giving a full disc centred at (12,12).
        arcToRelative(10f, 10f, 0f, true, true, 0f, 20f)
        arcToRelative(10f, 10f, 0f, true, true, 0f, -20f)
        close()
        // One closed outline traces a plus: a vertical bar from x 11 to 13 running from y 4 to 20,
        // and a horizontal bar from x 4 to 20 at y 11 to 13.
        moveTo(11f, 4f)
        verticalLineToRelative(7f)
        horizontalLineTo(4f)
        verticalLineToRelative(2f)
        horizontalLineToRelative(7f)
        verticalLineToRelative(7f)
        horizontalLineToRelative(2f)
        verticalLineToRelative(-7f)
        horizontalLineToRelative(7f)
        verticalLineToRelative(-2f)
        horizontalLineToRelative(-7f)
        verticalLineTo(4f)
        close()
    }.build()
}

/** A check mark in a filled circle. */
private val StatusIcon: ImageVector by lazy {
    // This is the same disc as the globe, and the even-odd rule again cuts the second outline out
    // of it.
    ImageVector.Builder("Status.Check", 24.dp, 24.dp, 24f, 24f).path(fill = SolidColor(Color.Black), pathFillType = androidx.compose.ui.graphics.PathFillType.EvenOdd) {
        moveTo(12f, 2f)
        arcToRelative(10f, 10f, 0f, true, true, 0f, 20f)
        arcToRelative(10f, 10f, 0f, true, true, 0f, -20f)
        close()
        // The check's outline starts at the elbow's inner corner (10,14.2), runs out along the
        // short arm, turns at the bottom point (10,17) and goes up the long arm to (18,9), giving
        // a stroke about 2 units thick.
        moveTo(10f, 14.2f)
        lineTo(7.4f, 11.6f)
        lineTo(6f, 13f)
        lineTo(10f, 17f)
        lineTo(18f, 9f)
        lineTo(16.6f, 7.6f)
        close()
    }.build()
}
