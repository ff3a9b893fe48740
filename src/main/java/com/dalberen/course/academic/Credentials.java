/*
 * Holds a login username and password, and its toString returns a fixed placeholder so that
 * neither value appears in string output.
 */
package com.dalberen.course.academic;

public final class Credentials {
    private final String password;
    private final String username;
    public static final int $stable = 0;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getUsername() {
        return this.username;
    }

    @Override
    public String toString() {
        return "Credentials(redacted)";
    }
}
