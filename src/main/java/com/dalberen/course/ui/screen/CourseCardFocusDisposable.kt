package com.dalberen.course.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.focus.FocusRequester

internal class CourseCardFocusDisposable(
    private val focusRegistry: ScheduleFocusRegistry?,
    private val course: ScheduleCourseUi,
    private val focusRequester: FocusRequester
) : DisposableEffectResult {
    override fun dispose() {
        // With a null registry this does nothing.
        focusRegistry?.remove(course.id, focusRequester)
    }
}
