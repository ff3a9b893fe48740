/*
 * Shows SmartSelector status events as toasts on the fragment's UI thread. A success shows a long
 * toast and then reloads the course list. A plain update shows a short toast, and queue progress
 * is ignored.
 */
package com.dalberen.course.fragment

import android.widget.Toast

import com.dalberen.course.manager.SmartSelector

class AutoGrabStatusListener(private val fragment: CourseListFragment) : SmartSelector.OnStatusUpdateListener {

    override fun onQueueProgress(index: Int, total: Int, message: String) {}

    override fun onSuccess(message: String) {
        // runOnUiThread lets these events come from any thread. If the fragment is detached,
        // activity is null and the event is dropped.
        fragment.activity?.runOnUiThread {
            notifyGrabSuccess(fragment, message)
        }
    }

    override fun onUpdate(message: String) {
        fragment.activity?.runOnUiThread {
            showUpdateToast(fragment, message)
        }
    }

    companion object {
        fun notifyGrabSuccess(fragment: CourseListFragment, message: String) {
            Toast.makeText(fragment.context, "🎉 抢课成功：$message", Toast.LENGTH_LONG).show()
            fragment.loadCourses()
        }

        fun showUpdateToast(fragment: CourseListFragment, message: String) {
            Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
