/*
 * A function that ignores its argument and always returns null.
 */
package com.dalberen.course.ui.screen

private val NullHistoryItemKey: (Any?) -> Any? = { null }
