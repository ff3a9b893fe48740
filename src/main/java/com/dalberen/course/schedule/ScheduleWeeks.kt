package com.dalberen.course.schedule

/**
 * The teaching weeks of a course as the academic system writes them: parts split by commas, each
 * a week or a range, optionally `周` and an odd (`单`) or even (`双`) mark, e.g. `1-16周`,
 * `2-16周(双)`, `1-8,10周`, or QZ's `1-16(周)`. Text with a part that cannot be read is not [valid] and shows in no
 * week.
 */
class ScheduleWeeks private constructor(
    /** The weeks in ascending order. */
    val weeks: Set<Int>
) {
    val valid: Boolean get() = weeks.isNotEmpty()

    fun visibleIn(week: Int): Boolean = week in weeks

    companion object {
        private val separators = Regex("[,，、;；]")
        private val part = Regex("""第?(\d{1,2})(?:[-~－—至](\d{1,2}))?(?:周|[(（]周[)）])?(?:[(（]?([单双])[)）]?周?)?""")
        private val invalid = ScheduleWeeks(emptySet())

        fun parse(text: String): ScheduleWeeks {
            val weeks = sortedSetOf<Int>()
            val parts = text.filterNot { it.isWhitespace() }.split(separators).filter { it.isNotEmpty() }
            for (item in parts) {
                val (from, to, parity) = part.matchEntire(item)?.destructured ?: return invalid
                val first = from.toInt()
                val last = to.ifEmpty { from }.toInt()
                if (first < 1 || last < first) return invalid
                weeks += (first..last).filter {
                    when (parity) {
                        "单" -> it % 2 == 1
                        "双" -> it % 2 == 0
                        else -> true
                    }
                }
            }
            return ScheduleWeeks(weeks)
        }
    }
}
