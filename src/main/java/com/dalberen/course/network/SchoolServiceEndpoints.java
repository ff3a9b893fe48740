/*
 * Holds the backend base URL as a compile-time constant, and the private constructor leaves
 * INSTANCE as the only object.
 */
package com.dalberen.course.network;

public final class SchoolServiceEndpoints {
    public static final int $stable = 0;
    public static final String BASE_URL = "https://backend.example";
    public static final SchoolServiceEndpoints INSTANCE = new SchoolServiceEndpoints();

    private SchoolServiceEndpoints() {
    }
}
