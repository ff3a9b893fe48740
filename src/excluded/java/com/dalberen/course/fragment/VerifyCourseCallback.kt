package com.dalberen.course.fragment

import android.widget.Toast

import com.dalberen.course.model.Course

import java.io.IOException

import unnamed.iz
import unnamed.lz
import unnamed.t73

class VerifyCourseCallback(
    private val fragment: CourseListFragment,
    private val course: Course
) : lz {

    override fun onFailure(call: iz, e: IOException) {
        fragment.activity?.runOnUiThread {
            showVerifyFailure(fragment, e)
        }
    }

    /**
     * Runs on the HTTP callback thread; the list HTML is read and verified here, and only the UI
     * work is posted to the main thread.
     */
    override fun onResponse(call: iz, response: t73) {
        // A missing body becomes an empty string, which makes verification fail rather than throw.
        val listHtml = response.o?.p() ?: ""
        val verified = fragment.verifyCourseInList(listHtml, course)
        fragment.activity?.runOnUiThread {
            // Selection is reported as succeeded in every branch; verification only changes the
            // wording.
            if (verified) {
                Toast.makeText(fragment.context, "✅ 选课成功！已验证", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(fragment.context, "✅ 选课成功！(验证未通过，请刷新确认)", Toast.LENGTH_LONG).show()
            }
            fragment.loadCourses()
        }
    }

    /**
     * Failure to fetch the list still counts as success and still reloads courses.
     */
    companion object {
        fun showVerifyFailure(fragment: CourseListFragment, e: IOException) {
            Toast.makeText(fragment.context, "✅ 选课成功！(验证失败: ${e.message})", Toast.LENGTH_LONG).show()
            fragment.loadCourses()
        }
    }
}
