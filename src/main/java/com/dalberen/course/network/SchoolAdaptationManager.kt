/*
 * Talks to the app's backend through SchoolServiceClient, parsing its JSON replies into
 * SchoolAdaptationItem values. Request ids are saved in private preferences as a comma-joined
 * list, and only after the backend has accepted a submission. loadRequests later sends that list
 * back to fetch the current status of each request. All three calls suspend, and they throw when
 * the backend or its JSON fails.
 */
package com.dalberen.course.network

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Requests to adapt the app to another school: the catalogue of schools already adapted, sending
 * a request, and the status of the requests sent from this device (their ids are kept here).
 */
object SchoolAdaptationManager {
    private const val PREFS = "school_adaptation_prefs"
    private const val KEY_IDS = "request_ids"

    /** Names of the schools the app already supports. */
    suspend fun loadCatalog(): List<String> {
        // A reply without a schools array gives an empty list. An entry without a name throws
        // JSONException.
        val array = JSONObject(SchoolServiceClient.get("/api/schools")).optJSONArray("schools") ?: JSONArray()
        return (0 until array.length()).map { array.getJSONObject(it).getString("name") }
    }

    /** Sends [request]; the backend's record of it comes back. */
    suspend fun submit(context: Context, request: SchoolAdaptationRequest): SchoolAdaptationItem {
        // If the backend refuses the request or sends invalid JSON, this throws before the id is
        // stored. A failed submission therefore never appears in loadRequests.
        val body = JSONObject()
            .put("requestId", request.requestId)
            .put("schoolName", request.schoolName)
            .put("academicSystemUrl", request.academicSystemUrl)
            .put("ssoUrl", request.ssoUrl)
            .put("testUsername", request.testUsername)
            .put("temporaryPassword", request.temporaryPassword)
            .put("contact", request.contact)
            .put("notes", request.notes)
        val item = parseItem(JSONObject(SchoolServiceClient.post("/api/adaptation-requests", body.toString())))
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Empty pieces are dropped, so a missing preference gives an empty list, and distinct
        // keeps a resubmitted id from being stored twice. For example, "a,b" plus "c" is stored as
        // "a,b,c", while "a,b" plus "a" stays "a,b".
        val ids = prefs.getString(KEY_IDS, null).orEmpty().split(',').filter { it.isNotEmpty() }
        prefs.edit().putString(KEY_IDS, (ids + item.requestId).distinct().joinToString(",")).apply()
        return item
    }

    /** The requests sent from this device, newest first. */
    suspend fun loadRequests(context: Context): List<SchoolAdaptationItem> {
        // The stored string is sent as it stands in a single ids parameter. URL-encoding turns its
        // commas into %2C.
        val ids = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_IDS, null).orEmpty()
        if (ids.isEmpty()) return emptyList()
        val array = JSONObject(SchoolServiceClient.get("/api/adaptation-requests?ids=" + java.net.URLEncoder.encode(ids, "UTF-8")))
            .optJSONArray("requests") ?: JSONArray()
        // An item without createdAt reads as 0, so it sorts last.
        return (0 until array.length()).map { parseItem(array.getJSONObject(it)) }.sortedByDescending { it.createdAt }
    }

    /** A status the backend names; an unknown name counts as just submitted. */
    fun statusOf(name: String?): AdaptationStatus =
        AdaptationStatus.entries.firstOrNull { it.name == name } ?: AdaptationStatus.SUBMITTED

    /**
     * Only requestId is required. A missing schoolName reads as empty, a missing or unknown status
     * as SUBMITTED through statusOf, and an empty or missing reply as null.
     */
    private fun parseItem(json: JSONObject) = SchoolAdaptationItem(
        requestId = json.getString("requestId"),
        schoolName = json.optString("schoolName"),
        status = statusOf(json.optString("status")),
        createdAt = json.optLong("createdAt"),
        reply = json.optString("reply").takeIf { it.isNotEmpty() }
    )
}
