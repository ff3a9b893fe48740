package com.dalberen.course;

public final class BuildConfig {
   public static final String APPLICATION_ID = "com.buct.course";
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
   public static final String FEEDBACK_SIGNING_SECRET = "";
   public static final boolean UI_PREVIEW = false;
   public static final int VERSION_CODE = 97;
   public static final String VERSION_NAME = "1.0.9.7";
}
