/*
 * Holds three fixed addresses as parsed HttpUrl values in a singleton. The values are built once
 * in the static initializer and read through getters.
 */
package com.dalberen.course.login;

import okhttp3.HttpUrl;

public final class BuctSsoEndpoints {
    @org.jetbrains.annotations.NotNull()
    public static final com.dalberen.course.login.BuctSsoEndpoints INSTANCE = new BuctSsoEndpoints();
    @org.jetbrains.annotations.NotNull()
    private static final HttpUrl authPortal;
    @org.jetbrains.annotations.NotNull()
    private static final HttpUrl teachingService;
    @org.jetbrains.annotations.NotNull()
    private static final HttpUrl teachingBase;
    public static final int $stable = 8;

    static {
        // HttpUrl.get throws IllegalArgumentException for a string it cannot parse. Inside this
        // static block, that would surface as ExceptionInInitializerError the first time the class
        // is used.
        authPortal = HttpUrl.get("https://sidportal.buct.edu.cn");
        teachingService = HttpUrl.get("https://jwglxt.buct.edu.cn/sso/jziotlogin");
        teachingBase = HttpUrl.get("https://jwglxt.buct.edu.cn/");
    }
    
    /**
     * The private constructor limits the class to the INSTANCE singleton.
     */
    private BuctSsoEndpoints() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final HttpUrl getAuthPortal() {
        return authPortal;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final HttpUrl getTeachingService() {
        return teachingService;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final HttpUrl getTeachingBase() {
        return teachingBase;
    }
}
