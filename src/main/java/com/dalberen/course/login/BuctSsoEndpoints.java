package com.dalberen.course.login;

import unnamed.WebUrl;
import unnamed.WebUrlBuilder;

/**
 * Holds the fixed SSO endpoints as parsed URLs; built once in the static initializer and shared by
 * every caller.
 */
public final class BuctSsoEndpoints {
    @org.jetbrains.annotations.NotNull()
    public static final com.dalberen.course.login.BuctSsoEndpoints INSTANCE = new BuctSsoEndpoints();
    @org.jetbrains.annotations.NotNull()
    private static final WebUrl authPortal;
    @org.jetbrains.annotations.NotNull()
    private static final WebUrl teachingService;
    @org.jetbrains.annotations.NotNull()
    private static final WebUrl teachingBase;
    public static final int $stable = 8;

    static {
        // Each URL is parsed with no base, so the strings must be absolute; a malformed one fails
        // class initialization.
        WebUrlBuilder authPortalBuilder = new WebUrlBuilder();
        authPortalBuilder.parse(null, "https://sidportal.buct.edu.cn");
        authPortal = authPortalBuilder.build();
        WebUrlBuilder teachingServiceBuilder = new WebUrlBuilder();
        teachingServiceBuilder.parse(null, "https://jwglxt.buct.edu.cn/sso/jziotlogin");
        teachingService = teachingServiceBuilder.build();
        // The trailing slash makes this a base path, so relative paths resolve under the host
        // root.
        WebUrlBuilder teachingBaseBuilder = new WebUrlBuilder();
        teachingBaseBuilder.parse(null, "https://jwglxt.buct.edu.cn/");
        teachingBase = teachingBaseBuilder.build();
    }
    
    private BuctSsoEndpoints() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final WebUrl getAuthPortal() {
        return authPortal;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final WebUrl getTeachingService() {
        return teachingService;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final WebUrl getTeachingBase() {
        return teachingBase;
    }
}
