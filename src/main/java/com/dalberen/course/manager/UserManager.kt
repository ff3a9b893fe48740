package com.dalberen.course.manager

import android.content.Context
import android.content.SharedPreferences

/**
 * The signed-in account, its school and cookies, kept in the app's preferences. [init] may be
 * called from any entry point (application, receiver, widget); only the first call binds it.
 */
class UserManager private constructor() {
    private var preferences: SharedPreferences? = null

    fun init(context: Context) {
        if (preferences == null) {
            preferences = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        }
    }

    companion object {
        private const val PREFS = "user_prefs"
        private val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance
    }
}
