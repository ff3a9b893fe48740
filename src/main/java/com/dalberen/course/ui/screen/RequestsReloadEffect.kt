/*
 * Passes its context and the loading, error and item states straight to loadRequests, the same
 * call runRequestsLoad makes.
 */
package com.dalberen.course.ui.screen

import androidx.compose.runtime.MutableState
import com.dalberen.course.network.SchoolAdaptationItem

internal suspend fun runRequestsReload(
    context: android.content.Context,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    items: MutableState<List<SchoolAdaptationItem>>
) = loadRequests(context, isLoading, errorMessage, items)
