/*
 * A mutable holder for one course or teaching class. Every field starts as null, zero or empty, so
 * parsers can fill a record field by field as they find values. The selection fields ride along
 * unchanged until a selection is submitted.
 */
package com.dalberen.course.model

/**
 * One course or one teaching class of it, as the course list, the selection screens and the
 * grabbing service share it. The fields named after the academic system's form fields
 * ([kklxdm], [_xkkz_id], [_rwlx], [_xklc], [zyh_id], [njdm_id]) are what a selection submits;
 * [completeParams] carries every raw field the academic system gave for it.
 */
class Course {
    var name: String? = null
    /**
     * courseId and classId together make queueStatusKey, with null counting as empty. A courseId
     * of "A1" and no classId gives "A1|".
     */
    var courseId: String? = null
    var classId: String? = null
    var doJxbId: String? = null
    var teacher: String? = null
    var time: String? = null
    var capacity: Int = 0
    var selected: Int = 0
    var isSelected: Boolean = false
    var useExactMatch: Boolean = true
    var kklxdm: String? = null
    var _xkkz_id: String? = null
    var _rwlx: String? = null
    var _xklc: String? = null
    var zyh_id: String? = null
    var njdm_id: String? = null
    /**
     * This defaults to an empty map, so a course built without the academic system's raw fields
     * can still be read without null checks.
     */
    var completeParams: Map<String, String> = emptyMap()

    /**
     * Key of this course's row in the grabbing queue: the teaching class when known, else the
     * course.
     */
    val queueStatusKey: String
        get() = "${courseId.orEmpty()}|${classId.orEmpty()}"
}
