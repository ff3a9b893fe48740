/*
 * Resolves a school configuration's academic system id to an AcademicSystem, throwing an
 * UNSUPPORTED AcademicException, which asks the user to choose again, when no id matches.
 */
package com.dalberen.course.academic;

import com.dalberen.course.model.SchoolConfig;

public final class AcademicModelsKt {
    public static final AcademicSystem academicType(SchoolConfig schoolConfig) throws AcademicException {
        AcademicSystem fromId = AcademicSystem.Companion.fromId(schoolConfig.academicSystem);
        if (fromId != null) {
            return fromId;
        }
        throw new AcademicException(AcademicStatus.UNSUPPORTED, "未知教务类型，请重新选择", null, 4, null);
    }
}
