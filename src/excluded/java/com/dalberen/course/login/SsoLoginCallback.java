/*
 * Holds an SSO attempt, its manager and a WebUrl, and passes them with an incoming Outcome to the
 * service-page handler or the portal-page handler.
 */
package com.dalberen.course.login;

import unnamed.Outcome;
import unnamed.UnaryFunction;
import unnamed.WebUrl;

public final class SsoLoginCallback implements UnaryFunction {
    public final BuctSsoLoginManager.LoginAttempt attempt;
    public final byte opcode;

    public final WebUrl session;
    
    public final BuctSsoLoginManager manager;

    /**
     * The attempt-first parameter order sets opcode 1, which routes invoke to onPortalPageLoaded.
     * The manager-first constructor below sets 0 for onServicePageLoaded.
     */
    public SsoLoginCallback(BuctSsoLoginManager.LoginAttempt attempt, BuctSsoLoginManager manager, WebUrl session) {
        this.opcode = (byte) 1;
        this.attempt = attempt;
        this.manager = manager;
        this.session = session;
    }

    public SsoLoginCallback(BuctSsoLoginManager manager, WebUrl session, BuctSsoLoginManager.LoginAttempt attempt) {
        this.opcode = (byte) 0;
        this.manager = manager;
        this.session = session;
        this.attempt = attempt;
    }
    
    @java.lang.Override()
    public final Object invoke(Object pItem) {
        // Both handlers take the same argument order, and only the opcode differs. Any value other
        // than 0 counts as the portal case.
        switch (opcode) {
            case 0:
                return BuctSsoLoginManager.onServicePageLoaded(attempt, manager, session, (Outcome) pItem);
            default:
                return BuctSsoLoginManager.onPortalPageLoaded(attempt, manager, session, (Outcome) pItem);
        }
    }
}
