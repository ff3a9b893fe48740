package com.dalberen.course.academic

/**
 * What a [ProtocolGrabRunner] reports while it grabs one queued course.
 */
sealed class GrabRunEvent {
    /** The course is selected; the run is over. */
    object Success : GrabRunEvent()

    /** Attempt [number] (from 1) starts. */
    data class Attempt(val number: Int) : GrabRunEvent()

    /** The run stopped on an outcome the user has to deal with (login, round closed, ...). */
    data class Paused(val status: AcademicStatus, val message: String) : GrabRunEvent()

    /** The academic system refused this attempt; another follows after the policy's interval. */
    data class Waiting(val message: String) : GrabRunEvent()

    /** The policy's last attempt was refused; the run is over. */
    object Exhausted : GrabRunEvent()
}
