package com.dalberen.course.manager

/**
 * The page the app opens on, one for each bottom tab; the route is what the preferences store.
 */
enum class StartupPage(val label: String, val route: String) {
    Courses("选课", "courses"),
    Grab("抢课", "grab"),
    Schedule("课表", "schedule"),
    Grades("成绩", "grades"),
    Settings("设置", "settings");

    companion object {
        /**
         * An unknown or missing route opens the first tab.
         */
        fun decode(route: String?): StartupPage = entries.firstOrNull { it.route == route } ?: Courses
    }
}
