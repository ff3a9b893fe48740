/*
 * Gives each main section a filled vector symbol. Some are built from shared path strings and the
 * rest from inline squares, bars and a circle, all on a 256-unit viewport drawn at 24dp.
 */
package com.dalberen.course.ui.system

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

/**
 * The symbol of each main section. The outline is a plain placeholder shape on the same 256 grid
 * as the animated navigation icons.
 */
enum class AppSymbolSpec(private val pathData: String) {
    Courses(PhosphorPaths.BOOK),
    Schedule("M40,40H216V216H40Z"),
    Grab(PhosphorPaths.BOLT),
    Grades("M48,136H96V208H48Z M104,88H152V208H104Z M160,40H208V208H160Z"),
    Settings("M56,128A72,72 0 1,1 200,128A72,72 0 1,1 56,128Z");

    /**
     * The path is parsed once per entry, on first access, and then reused. It is filled with solid
     * black.
     */
    val outline: ImageVector by lazy {
        ImageVector.Builder(name, 24.dp, 24.dp, 256f, 256f)
            .addPath(PathParser().parsePathString(pathData).toNodes(), fill = SolidColor(Color.Black))
            .build()
    }
}
