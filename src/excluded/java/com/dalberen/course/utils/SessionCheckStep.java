/*
 * Adapts a one-argument callback to the session check: it keeps the loop, run and time given at
 * construction and passes them, with the Boolean logged-out flag it receives, to
 * SessionCheckLoop.onCheckResult.
 */
package com.dalberen.course.utils;

import unnamed.Function1;

public final class SessionCheckStep implements Function1 {
	public final SessionCheckLoop loop;
	public final SessionCheckLoop.Run run;
	public final long timeMillis;

	public SessionCheckStep(SessionCheckLoop loop, SessionCheckLoop.Run run, long timeMillis) {
		this.loop = loop;
		this.run = run;
		this.timeMillis = timeMillis;
	}

	@Override
	public final Object invoke(Object value) {
		// Unboxing fails with NullPointerException on null and ClassCastException on any
		// non-Boolean value.
		boolean loggedOut = ((Boolean) value).booleanValue();
		return SessionCheckLoop.onCheckResult(this.loop, this.run, this.timeMillis, loggedOut);
	}
}
