/*
 * Hosts CourseListRoute in a ComposeView and passes it a reload counter. The route calls back for
 * two things: starting automatic grabbing, which keeps one SmartSelector at a time and stops it
 * with the view; and verifying a selection, which fetches the academic system's selected list for
 * the course's term.
 */
package com.dalberen.course.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.dalberen.course.academic.AcademicJson
import com.dalberen.course.academic.ZfPaths
import com.dalberen.course.manager.SmartSelector
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.Course
import com.dalberen.course.network.CourseApiClient
import com.dalberen.course.ui.route.CourseListRoute
import com.dalberen.course.ui.route.courseRequestFields
import com.dalberen.course.ui.theme.CourseSelectorTheme

/**
 * The course-selection tab: [CourseListRoute], with automatic grabbing of a class
 * ([SmartSelector], reported by [AutoGrabStatusListener]) and a check of each class selected here
 * against the academic system's list of selected courses ([VerifyCourseCallback]).
 */
class CourseListFragment : Fragment() {
    /**
     * A Compose state int; bumping it recomposes the route with a new reloadRevision, which is how
     * loadCourses asks for a reload.
     */
    private var reloads by mutableIntStateOf(0)
    private var selector: SmartSelector? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition with the view's lifecycle, in step with onDestroyView,
            // where the selector is stopped.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CourseSelectorTheme {
                    CourseListRoute(reloadRevision = reloads, onAutoGrab = ::startAutoGrab, onSelected = ::verifySelection)
                }
            }
        }

    override fun onDestroyView() {
        selector?.stop()
        selector = null
        super.onDestroyView()
    }

    /** Loads the course list anew. */
    fun loadCourses() {
        reloads++
    }

    /** Whether [course]'s teaching class is in the academic system's list of selected courses. */
    fun verifyCourseInList(listHtml: String, course: Course): Boolean {
        // If AcademicJson.array fails or yields null, the check falls back to a plain text search
        // for the class id. Without a class id, that fallback is false.
        val rows = runCatching { AcademicJson.array(listHtml) }.getOrNull()
            ?: return !course.classId.isNullOrEmpty() && listHtml.contains(course.classId.orEmpty())
        // A row matches on jxb_id or on do_jxb_id. An empty id on the course never matches.
        return rows.any { row ->
            (!course.classId.isNullOrEmpty() && row["jxb_id"] == course.classId) ||
                (!course.doJxbId.isNullOrEmpty() && row["do_jxb_id"] == course.doJxbId)
        }
    }

    private fun startAutoGrab(course: Course) {
        val users = UserManager.getInstance()
        val school = users.currentSchool ?: return
        // Any earlier selector is stopped first, so at most one grab runs per fragment.
        selector?.stop()
        selector = SmartSelector(school, users.account).also { it.start(listOf(course), AutoGrabStatusListener(this)) }
    }

    private fun verifySelection(course: Course) {
        val school = UserManager.getInstance().currentSchool ?: return
        // Only the year and term are kept from the course's request fields.
        val term = courseRequestFields(emptyMap(), course).filterKeys { it == "xkxnm" || it == "xkxqm" }
        CourseApiClient.getInstance().fetchSelectionPage(school, ZfPaths.SELECTED, term, VerifyCourseCallback(this, course))
    }
}
