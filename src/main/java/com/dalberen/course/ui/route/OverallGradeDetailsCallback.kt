/*
 * Handles one step of a sequential fetch of grade component details: each response's components
 * are applied to the matching grade row, and then fetchOverallGradeDetailsNext is called with the
 * shared idx and targets, whatever the outcome.
 */
package com.dalberen.course.ui.route

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.ui.screen.GradeItemUi
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class OverallGradeDetailsCallback(
    private val idx: Ref.IntRef,
    private val targets: List<GradeItemUi>,
    private val school: SchoolConfig,
    private val context: Context,
    private val overallGrades: MutableState<List<GradeItemUi>>,
    private val item: GradeItemUi
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        fetchOverallGradeDetailsNext(idx, targets, school, overallGrades, context)
    }

    override fun onResponse(call: Call, response: Response) {
        val xml = response.body?.string().orEmpty()
        val components = GradesLogic.parseComponentsXml(xml)
        if (components.isNotEmpty()) {
            // The list update and save are posted to the main looper, so they run after this
            // callback returns and possibly after the next fetch has started.
            Handler(Looper.getMainLooper()).post {
                // Rows match on both courseName and jxbId; every matching row gets the new
                // components.
                val updated = overallGrades.value.map {
                    if (it.courseName == item.courseName && it.jxbId == item.jxbId) it.copy(overallDetail = components) else it
                }
                overallGrades.value = updated
                saveOverallLocal(context, overallGrades.value)
            }
        }
        fetchOverallGradeDetailsNext(idx, targets, school, overallGrades, context)
    }
}
