/*
 * Defines a password login backend whose methods all return void and report their results through
 * callbacks. refreshCaptcha hands raw bytes to a Function1, while login and submitCaptcha report
 * through a PasswordLoginCallback.
 */
package com.dalberen.course.login;

import com.dalberen.course.model.SchoolConfig;

import kotlin.jvm.functions.Function1;

public interface PasswordLoginGateway {
    public void refreshCaptcha(@org.jetbrains.annotations.NotNull()
    Function1<byte[], kotlin.Unit> onResult);
    
    public void login(@org.jetbrains.annotations.NotNull()
    SchoolConfig school, @org.jetbrains.annotations.NotNull()
    String account, @org.jetbrains.annotations.NotNull()
    String password, @org.jetbrains.annotations.NotNull()
    PasswordLoginCallback callback);
    
    public void submitCaptcha(@org.jetbrains.annotations.NotNull()
    String captcha, @org.jetbrains.annotations.NotNull()
    PasswordLoginCallback callback);
    
    public void clearSensitiveState();
}
