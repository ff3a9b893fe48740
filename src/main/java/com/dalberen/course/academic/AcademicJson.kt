/*
 * Turns the academic system's replies into statuses, messages and rows of field to text, and
 * treats a login page as an expired session before it tries to read any JSON. objects and array
 * throw AcademicException with PAGE_CHANGED when the expected array is absent. rows and fields do
 * the conversion for both of them and for the QZ adapter.
 */
package com.dalberen.course.academic

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Reading the academic system's JSON replies.
 */
object AcademicJson {
    /**
     * Status of an operation's reply: a login page or 401/403 is an expired session; JSON with
     * `flag` "1" or `success` true succeeded and other JSON was refused; other text succeeded when
     * it says 成功.
     */
    fun status(text: String, code: Int): AcademicStatus {
        // This is checked first, so a login page served with HTTP 200 still counts as expired
        // rather than being judged by its text.
        if (code == 401 || code == 403 || AcademicHtml.isLoginPage(text)) return AcademicStatus.SESSION_EXPIRED
        val json = parseObject(text)
        if (json != null) {
            // Either marker is enough: {"flag":"1"} and {"success":true} both give SUCCESS, and
            // any other JSON object gives REJECTED, whatever the HTTP code.
            val ok = json.optString("flag") == "1" || json.optBoolean("success", false)
            return if (ok) AcademicStatus.SUCCESS else AcademicStatus.REJECTED
        }
        // Only non-JSON replies reach this point, so a non-2xx error page gives PAGE_CHANGED,
        // while a 2xx page is judged by whether it contains 成功.
        if (code !in 200..299) return AcademicStatus.PAGE_CHANGED
        return if (text.contains("成功")) AcademicStatus.SUCCESS else AcademicStatus.REJECTED
    }

    /** The reply's message: `msg`, then `message` of JSON, else the text without markup. */
    fun message(text: String): String {
        val json = parseObject(text)
        if (json != null) return json.optString("msg").ifBlank { json.optString("message") }
        // Markup is stripped and whitespace collapsed before the text is cut to MESSAGE_LIMIT
        // characters; a JSON reply with neither key gives an empty message.
        return text.replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim().take(MESSAGE_LIMIT)
    }

    /** The objects of the array under [key] of a JSON reply, each as field to text. */
    fun objects(text: String, key: String): List<Map<String, String>> {
        if (AcademicHtml.isLoginPage(text)) throw AcademicException(AcademicStatus.SESSION_EXPIRED, "登录已失效，请重新登录", null)
        val array = parseObject(text)?.optJSONArray(key)
            ?: throw AcademicException(AcademicStatus.PAGE_CHANGED, "教务返回的数据无法识别", null)
        return rows(array)
    }

    /** The objects of a reply that is a JSON array. */
    fun array(text: String): List<Map<String, String>> {
        if (AcademicHtml.isLoginPage(text)) throw AcademicException(AcademicStatus.SESSION_EXPIRED, "登录已失效，请重新登录", null)
        val value = runCatching { JSONTokener(text.trim()).nextValue() }.getOrNull()
        return rows(value as? JSONArray ?: throw AcademicException(AcademicStatus.PAGE_CHANGED, "教务返回的数据无法识别", null))
    }

    /**
     * Entries that are not objects are skipped, so an index in the result need not match the same
     * index in the array.
     */
    fun rows(array: JSONArray): List<Map<String, String>> = (0 until array.length()).mapNotNull { index ->
        array.optJSONObject(index)?.let(::fields)
    }

    /**
     * JSON null becomes empty text; nested objects and arrays keep their JSON text.
     */
    fun fields(json: JSONObject): Map<String, String> =
        json.keys().asSequence().associateWith { key -> json.opt(key)?.takeIf { it != JSONObject.NULL }?.toString().orEmpty() }

    /**
     * Gives null for malformed text and for JSON that is not an object, such as an array.
     */
    private fun parseObject(text: String): JSONObject? =
        runCatching { JSONTokener(text.trim()).nextValue() as? JSONObject }.getOrNull()

    private const val MESSAGE_LIMIT = 200
}
