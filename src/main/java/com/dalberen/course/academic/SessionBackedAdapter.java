/*
 * Declares one method that returns the adapter's cookie header as a string.
 */
package com.dalberen.course.academic;

public interface SessionBackedAdapter {
    String cookieHeader();
}
