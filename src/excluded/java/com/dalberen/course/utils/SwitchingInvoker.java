/*
 * A no-argument callback whose call is chosen by the kind byte. Kind 0 sends target and argument
 * to CookieWatchdog$check$job$1.notifyStatus, and every other kind sends them to
 * SessionCheckLoop.runCheck.
 */
package com.dalberen.course.utils;

import com.dalberen.course.academic.AcademicStatus;

import unnamed.Function0;
import unnamed.Function1;

public final class SwitchingInvoker implements Function0 {
	public final byte kind;
	public final Object target;
	public final Object argument;

	public SwitchingInvoker(Object target, Object argument, byte lambdaId) {
		this.kind = lambdaId;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0: {
				return CookieWatchdog$check$job$1.notifyStatus((Function1)this.target, (AcademicStatus)this.argument);
			}
			// Every kind except 0 lands here, so the stored objects must then be a
			// SessionCheckLoop and its Run, or the casts throw.
			default: {
				return SessionCheckLoop.runCheck((SessionCheckLoop)this.target, (SessionCheckLoop.Run)this.argument);
			}
		}
	}
}
