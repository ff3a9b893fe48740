package com.dalberen.course.manager

import android.content.Context
import android.content.SharedPreferences
import com.dalberen.course.academic.Credentials
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.schedule.ScheduleReminderScheduler
import org.json.JSONObject

/**
 * The signed-in account, its school and cookies, kept in the app's preferences. [init] may be
 * called from any entry point (application, receiver, widget); only the first call of an
 * application binds it.
 * Every sign-in, renewal and sign-out replaces the [sessionState] token, so replies to requests of
 * an earlier session or another account can be told apart and dropped.
 */
class UserManager private constructor() {
    private var application: Context? = null
    private var preferences: SharedPreferences? = null

    val sessionState = SessionStateStore()

    fun init(context: Context) {
        if (application !== context.applicationContext) {
            application = context.applicationContext
            preferences = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            // A session kept from the last run gets its own token, distinct from the default one.
            if (account.isNotEmpty()) sessionState.replace(currentAccountStorageKey)
        }
    }

    val currentSchool: SchoolConfig?
        get() = preferences?.getString(KEY_SCHOOL, null)?.let(::readSchool)

    fun setCurrentSchool(school: SchoolConfig) {
        edit { putString(KEY_SCHOOL, writeSchool(school)) }
    }

    /** The signed-in student number, empty when nobody is signed in. */
    val account: String
        get() = preferences?.getString(KEY_ACCOUNT, null).orEmpty()

    val studentName: String
        get() = preferences?.getString(KEY_NAME, null).orEmpty()

    /** The academic system's session cookies of the signed-in account, as one Cookie header. */
    val cookie: String
        get() = preferences?.getString(KEY_COOKIE, null).orEmpty()

    /** Key for data kept per account: the school and the student number, empty when signed out. */
    val currentAccountStorageKey: String
        get() = if (account.isEmpty()) "" else "${currentSchool?.id.orEmpty()}:$account"

    /** The stored password of the signed-in account, for signing in again without the user. */
    fun savedCredentials(): Credentials? {
        val password = preferences?.getString(KEY_PASSWORD, null)
        if (account.isEmpty() || password.isNullOrEmpty()) return null
        return Credentials(account, password)
    }

    fun canAutoRelogin(): Boolean = currentSchool != null && savedCredentials() != null

    /**
     * Records a signed-in account of the current school and starts a new session for it. A null
     * [password] keeps the stored one when the account is unchanged.
     */
    fun startSession(account: String, cookie: String, studentName: String, password: String?): SessionToken {
        val keepPassword = account == this.account
        edit {
            putString(KEY_ACCOUNT, account)
            putString(KEY_COOKIE, cookie)
            putString(KEY_NAME, studentName)
            if (password != null) putString(KEY_PASSWORD, password) else if (!keepPassword) remove(KEY_PASSWORD)
        }
        reconcileReminders()
        return sessionState.replace(currentAccountStorageKey)
    }

    /** Signs the account out; its session token is replaced so its pending replies are dropped. */
    fun clearLoginState() {
        edit {
            remove(KEY_ACCOUNT)
            remove(KEY_COOKIE)
            remove(KEY_NAME)
            remove(KEY_PASSWORD)
        }
        reconcileReminders()
        sessionState.replace("")
    }

    /** The course reminders of the account that is signed in now keep their alarms; others lose them. */
    private fun reconcileReminders() {
        application?.let { ScheduleReminderScheduler.get(it).reconcile(force = false) }
    }

    private fun edit(block: SharedPreferences.Editor.() -> Unit) {
        val prefs = checkNotNull(preferences) { "UserManager.init has not been called" }
        prefs.edit().apply(block).commit()
    }

    private fun writeSchool(school: SchoolConfig): String = JSONObject()
        .put("id", school.id)
        .put("name", school.name)
        .put("academicSystem", school.academicSystem)
        .put("academicUrl", school.academicUrl)
        .put("usesSso", school.usesSso)
        .toString()

    private fun readSchool(json: String): SchoolConfig? = runCatching {
        val obj = JSONObject(json)
        SchoolConfig(
            id = obj.getString("id"),
            name = obj.getString("name"),
            academicSystem = obj.getString("academicSystem"),
            academicUrl = obj.getString("academicUrl"),
            usesSso = obj.optBoolean("usesSso")
        )
    }.getOrNull()

    companion object {
        private const val PREFS = "user_prefs"
        private const val KEY_SCHOOL = "school"
        private const val KEY_ACCOUNT = "account"
        private const val KEY_COOKIE = "cookie"
        private const val KEY_NAME = "student_name"
        private const val KEY_PASSWORD = "password"
        private val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance
    }
}
