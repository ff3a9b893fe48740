/*
 * Delegates to loadRequests with the given Android context plus the loading flag, error message
 * and request list states.
 */
package com.dalberen.course.ui.screen

import androidx.compose.runtime.MutableState
import com.dalberen.course.network.SchoolAdaptationItem

internal suspend fun runRequestsLoad(
    context: android.content.Context,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    items: MutableState<List<SchoolAdaptationItem>>
) = loadRequests(context, isLoading, errorMessage, items)
