/*
 * Forwards the loading flag, error and school list states unchanged to loadCatalog.
 */
package com.dalberen.course.ui.screen

import androidx.compose.runtime.MutableState

internal suspend fun runCatalogLoad(
    isCatalogLoading: MutableState<Boolean>,
    catalogError: MutableState<String?>,
    adaptedSchools: MutableState<List<String>>
) = loadCatalog(isCatalogLoading, catalogError, adaptedSchools)
