package com.dalberen.course.ui.screen;

import unnamed.LocalProvider;
import unnamed.ProvidableLocal;

public final class ScheduleFocusKt {

	// Defaults to no registry when none is provided
	private static final ProvidableLocal LocalScheduleFocus = new LocalProvider(scope -> null, (byte) 1);

	public static final ProvidableLocal getLocalScheduleFocus() {
		return LocalScheduleFocus;
	}
}
