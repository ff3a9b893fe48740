/*
 * Orders MatchResult values by descending score by swapping the arguments to compareValues; equal
 * scores give 0.
 */
package com.dalberen.course.service

import java.util.Comparator

class MatchCourseResultComparator : Comparator<MatchResult> {
    override fun compare(o1: MatchResult, o2: MatchResult): Int {
        return compareValues(o2.score, o1.score)
    }
}
