/*
 * Chooses a school from the list, preferring the current selection and then the user manager's
 * current school, and stores it before notifying the callback.
 */
package com.dalberen.course.ui.screen

import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig

internal suspend fun selectDefaultSchool(
    schools: List<SchoolConfig>,
    onSchoolSelected: (SchoolConfig) -> Unit,
    selectedSchool: () -> SchoolConfig?,
    setSelectedSchool: (SchoolConfig) -> Unit
) {
    val preferredId = selectedSchool()?.id ?: UserManager.getInstance().currentSchool?.id
    // An unmatched or null id falls back to the first school; an empty list calls neither
    // callback.
    val target = schools.firstOrNull { it.id == preferredId } ?: schools.firstOrNull()
    if (target != null) {
        setSelectedSchool(target)
        onSchoolSelected(target)
    }
}
