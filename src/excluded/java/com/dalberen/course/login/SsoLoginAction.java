/*
 * Wraps a password-login gateway and an attempt so that a login step can run later as a
 * no-argument function. invoke casts both stored objects to the types of the handler its opcode
 * selects and returns that handler's result. attempt is held as Object because the two manager
 * families use different attempt types.
 */
package com.dalberen.course.login;

import unnamed.NullaryFunction;

// Runs one login attempt step, selected by opcode.
public final class SsoLoginAction implements NullaryFunction {
    public final Object attempt;
    
    public final PasswordLoginGateway gateway;
    public final byte opcode;
    
    /**
     * This shortcut constructor fixes the opcode at 3, so invoke always calls continueLoginAttempt
     * with this attempt and manager.
     */
    public SsoLoginAction(BuctSsoLoginManager.LoginAttempt attempt, BuctSsoLoginManager manager) {
        this.opcode = (byte) 3;
        this.attempt = attempt;
        this.gateway = manager;
    }
    
    @java.lang.Override()
    public final Object invoke() {
        // Opcodes 0 to 4 require a BuctSsoLoginManager gateway; any other value requires
        // DalberenSsoLoginManager with its own attempt type.
        switch (opcode) {
            case 0:
                return BuctSsoLoginManager.beginLoginAttempt((BuctSsoLoginManager.LoginAttempt) attempt, (BuctSsoLoginManager) gateway);
            case 1:
                return BuctSsoLoginManager.submitLoginAttempt((BuctSsoLoginManager.LoginAttempt) attempt, (BuctSsoLoginManager) gateway);
            case 2:
                return BuctSsoLoginManager.reloadLoginAttempt((BuctSsoLoginManager.LoginAttempt) attempt, (BuctSsoLoginManager) gateway);
            case 3:
                return BuctSsoLoginManager.continueLoginAttempt((BuctSsoLoginManager.LoginAttempt) attempt, (BuctSsoLoginManager) gateway);
            case 4:
                return BuctSsoLoginManager.finishLoginAttempt((BuctSsoLoginManager.LoginAttempt) attempt, (BuctSsoLoginManager) gateway);
            default:
                return DalberenSsoLoginManager.runLoginAttempt((DalberenSsoLoginManager) gateway, (DalberenSsoLoginManager.LoginAttempt) attempt);
        }
    }

    /**
     * General constructor: gateway and attempt must match the types the given opcode requires.
     * Nothing checks them until invoke casts them.
     */
    public SsoLoginAction(PasswordLoginGateway gateway, Object attempt, byte opcode) {
        this.opcode = opcode;
        this.gateway = gateway;
        this.attempt = attempt;
    }
}
