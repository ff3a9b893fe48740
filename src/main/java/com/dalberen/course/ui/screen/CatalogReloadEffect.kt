/*
 * Makes the same loadCatalog call as runCatalogLoad, passing the three states through unchanged.
 */
package com.dalberen.course.ui.screen

import androidx.compose.runtime.MutableState

internal suspend fun runCatalogReload(
    isCatalogLoading: MutableState<Boolean>,
    catalogError: MutableState<String?>,
    adaptedSchools: MutableState<List<String>>
) = loadCatalog(isCatalogLoading, catalogError, adaptedSchools)
