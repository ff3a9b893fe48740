/*
 * Sorts SmartMatchResult values highest score first by comparing o2 against o1; ties return 0.
 */
package com.dalberen.course.service

import java.util.Comparator

class SmartMatchResultComparator : Comparator<SmartMatchResult> {
    override fun compare(o1: SmartMatchResult, o2: SmartMatchResult): Int {
        return compareValues(o2.score, o1.score)
    }
}
