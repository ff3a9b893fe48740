/*
 * Declares the calls a school-system backend offers: login, session validation, loading course
 * context, listing courses and sections, and selecting, dropping or listing selected courses. Each
 * call takes a Continuation and returns an untyped Object.
 */
package com.dalberen.course.academic;

import unnamed.Continuation;

public interface AcademicProtocolAdapter {
    Object drop(SelectionTarget selectionTarget, Continuation continuation);

    Object listCourses(CourseContext courseContext, CourseQuery courseQuery, Continuation continuation);

    Object listSections(CourseOffer courseOffer, Continuation continuation);

    Object loadCourseContext(Continuation continuation);

    Object login(Credentials credentials, Continuation continuation);

    Object select(SelectionTarget selectionTarget, Continuation continuation);

    Object selected(CourseContext courseContext, Continuation continuation);

    Object validateSession(Continuation continuation);
}
