/*
 * Exposes a ContextEntry conversion as a Function1, casting the argument and delegating to
 * ZfAcademicAdapter$loadCourseContext$2.convert.
 */
package com.dalberen.course.academic;

import unnamed.ContextEntry;
import unnamed.Function1;

public final class LoadCourseContextFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ZfAcademicAdapter$loadCourseContext$2.convert((ContextEntry) obj);
    }
}
