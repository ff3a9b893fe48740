/*
 * Classifies and scrapes the academic system's HTML. isLoginPage tells a login form from a session
 * page, table turns the first field-labelled table into rows of field to text, and scriptVars
 * pulls JSON values out of inline script declarations. The JSON readers call isLoginPage before
 * anything else, so a login page is never read as data.
 */
package com.dalberen.course.academic

import org.jsoup.Jsoup
import org.json.JSONTokener

/**
 * Reading the academic system's HTML pages.
 */
object AcademicHtml {
    private val passwordInput = Regex("""<input[^>]*type\s*=\s*["']?password""", RegexOption.IGNORE_CASE)
    /**
     * Each match ends at the first semicolon that closes its line, so each line holds one
     * declaration; a value that is not valid JSON maps its name to null.
     */
    private val scriptVar = Regex("""\bvar\s+(\w+)\s*=\s*(.+?);\s*$""", RegexOption.MULTILINE)

    /** A page with a password field (or titled as a login) is the login form, not a session page. */
    fun isLoginPage(html: String): Boolean = passwordInput.containsMatchIn(html) || html.contains("用户登录")

    /**
     * The rows of the first table whose header cells name their fields (`th data-field`), each
     * row as field to cell text.
     */
    fun table(html: String): List<Map<String, String>> {
        val table = Jsoup.parse(html).select("table").firstOrNull { it.selectFirst("th[data-field]") != null }
            ?: return emptyList()
        val fields = table.select("th").map { it.attr("data-field").ifBlank { it.text() } }
        return table.select("tr").mapNotNull { row ->
            val cells = row.select("td")
            if (cells.isEmpty()) null else fields.zip(cells.map { it.text().trim() }).toMap()
        }
    }

    /** The `var name = <json>;` declarations of the page's scripts, as JSON values. */
    fun scriptVars(html: String): Map<String, Any?> = scriptVar.findAll(html).associate { match ->
        match.groupValues[1] to runCatching { JSONTokener(match.groupValues[2]).nextValue() }.getOrNull()
    }
}
