/*
 * Handles the OkHttp reply to a second fetch of the course list made after a selection. The body
 * is checked with verifyCourseInList on the callback thread, and the result is then shown on the
 * UI thread. Every path, including network failure, reports the selection as successful and
 * differs only in the verification note. Every path also reloads the course list.
 */
package com.dalberen.course.fragment

import android.content.Context
import android.widget.Toast

import com.dalberen.course.model.Course

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class VerifyCourseCallback(
    private val fragment: CourseListFragment,
    private val course: Course
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        val activity = fragment.activity ?: return
        activity.runOnUiThread {
            showVerifyFailure(fragment, activity, e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // A missing body becomes an empty string, so verification still runs and reports its own
        // result.
        val listHtml = response.body?.string() ?: ""
        val verified = fragment.verifyCourseInList(listHtml, course)
        // Verification runs before this check, so a detached fragment still pays for the parse but
        // shows nothing.
        val activity = fragment.activity ?: return
        activity.runOnUiThread {
            if (verified) {
                Toast.makeText(activity, "✅ 选课成功！已验证", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(activity, "✅ 选课成功！(验证未通过，请刷新确认)", Toast.LENGTH_LONG).show()
            }
            fragment.loadCourses()
        }
    }

    companion object {
        fun showVerifyFailure(fragment: CourseListFragment, context: Context, e: IOException) {
            Toast.makeText(context, "✅ 选课成功！(验证失败: ${e.message})", Toast.LENGTH_LONG).show()
            fragment.loadCourses()
        }
    }
}
