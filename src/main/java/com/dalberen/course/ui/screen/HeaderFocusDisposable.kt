/*
 * On effect disposal, removes the header focus requester under the "header" key from the registry;
 * does nothing when the registry is null.
 */
package com.dalberen.course.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.focus.FocusRequester

internal class HeaderFocusDisposable(
    private val focusRegistry: ScheduleFocusRegistry?,
    private val headerFocus: FocusRequester
) : DisposableEffectResult {
    override fun dispose() {
        focusRegistry?.remove("header", headerFocus)
    }
}
