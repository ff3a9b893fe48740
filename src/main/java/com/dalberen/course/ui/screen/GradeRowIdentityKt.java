package com.dalberen.course.ui.screen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class GradeRowIdentityKt {

	// Builds a stable key per row; identical rows get an occurrence counter after '#'
	public static final List<String> gradeRowKeys(List<GradeItemUi> grades) {
		// Counts per base key for this call only, so keys depend on row order within the list.
		LinkedHashMap countByKey = new LinkedHashMap();
		ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(grades, 10));

		for (GradeItemUi grade : grades) {
			String baseKey = CollectionsKt.joinToString(
				ArraysKt.asList(
					new String[]{
						grade.getYear(),
						grade.getTerm(),
						grade.getCourseCode(),
						grade.getCourseName(),
						grade.getJxbId(),
						grade.getTeachingClass()
					}
				), "", "", "", -1, "...", GradeRowIdentityKt::formatKeyPart
			);
			// The count read before the put makes the first occurrence "#0", the second "#1", and
			// so on, so duplicates stay distinct in input order.
			int seen = ((Number)countByKey.getOrDefault(baseKey, 0)).intValue();
			countByKey.put(baseKey, seen + 1);
			result.add(baseKey + "#" + seen);
		}

		return result;
	}

	// Length prefix keeps the joined key unambiguous without a separator
	private static final CharSequence formatKeyPart(String value) {
		// Example: "ab" and "c" give "2:ab1:c" while "a" and "bc" give "1:a2:bc", so different
		// field splits never join to the same key.
		return value.length() + ":" + value;
	}
}
