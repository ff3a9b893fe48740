package com.dalberen.course.ui.system

/**
 * State of the timetable's course sheet when a hosted dialog is shown as one; the dialogs of the
 * settings pages carry none. Its members come with the timetable's course sheet.
 */
class ScheduleBottomSheetState
