/*
 * Runs one end-to-end pass through nested use blocks: the stub servers start, their base URLs go
 * into system properties before any activity launches, and the login is then driven through the
 * UI. Control goes from a bare MainActivity launch, to the scripted form in LoginActivity, to a
 * wait until UserManager holds an account, to a second MainActivity launch. At each capture point,
 * show reads the texts and draws the window through the same compose rule the test uses.
 */
package com.dalberen.course

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.dalberen.course.login.SsoHosts
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import androidx.compose.ui.test.isRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.AcademicStub
import stubs.BackendServer
import stubs.SsoStub

/**
 * Starts the app under Robolectric from CourseApplication and MainActivity, with the stand-in
 * academic system and sign-on: a new user lands on the login screen (texts printed, screenshot
 * target/login.png), signs in as the stand-in's student, and the main tabs open (target/start.png).
 * Run with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        // The blocks close in reverse order: sso first and BackendServer last. This way the SSO
        // stub, which is built on the academic one, never outlives it.
        BackendServer().install().use { _ ->
            AcademicStub().start().use { academic ->
                SsoStub(academic).start().use { sso ->
                    System.setProperty(SchoolConfig.BASE_URL_PROPERTY, academic.baseUrl)
                    System.setProperty(SsoHosts.BASE_URL_PROPERTY, sso.baseUrl)
                    // With no account, the main activity only asks for the login screen.
                    // Robolectric records that request without starting it, so LoginActivity is
                    // launched explicitly next.
                    ActivityScenario.launch(MainActivity::class.java).close()
                    ActivityScenario.launch(LoginActivity::class.java).use { scenario ->
                        show(scenario, "target/login.png")
                        rule.onNodeWithText("学号").performTextReplacement("2023001")
                        rule.onNodeWithText("密码").performTextReplacement("Sso@2023")
                        rule.onNodeWithText("登录").performScrollTo().performClick()
                        // Polls for up to 20 000 ms, and fails with a timeout if the condition
                        // never holds. Each poll drains the paused main looper so that replies
                        // posted to the main thread actually run.
                        rule.waitUntil(20_000) {
                            shadowOf(Looper.getMainLooper()).idle()
                            UserManager.getInstance().account.isNotEmpty()
                        }
                    }
                    ActivityScenario.launch(MainActivity::class.java).use { show(it, "target/start.png") }
                }
            }
        }
    }

    private fun <A : Activity> show(scenario: ActivityScenario<A>, png: String) {
        // Collects texts level by level from every semantics root. generateSequence yields the
        // root, then all children of that level, and stops at the first empty level. For a root
        // with children A and B, where A has C, the order is root, A, B, C.
        rule.waitForIdle()
        // The activity's composition and those of the tabs' fragments are separate roots.
        val texts = rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { root ->
            generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }
                .flatten()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
                .toList()
        }
        scenario.onActivity { activity ->
            val decor = activity.window.decorView
            println("Visible texts: " + (texts + decor.allTexts()).joinToString(" | "))
            val file = File(png)
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(android.graphics.Canvas(bitmap))
            // PNG is lossless, so the quality of 100 has no effect. The path is relative to the
            // test's working directory.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: " + file.absolutePath)
        }
    }

    /**
     * Walks the view tree depth first. TextView subclasses such as buttons and edit fields count
     * as text. Blank strings are filtered out at every level of the recursion.
     */
    private fun android.view.View.allTexts(): List<String> = when (this) {
        is android.widget.TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts() }
        else -> emptyList()
    }.filter { it.isNotBlank() }
}
