/*
 * Keeps the expanded and collapsed header heights as state, starting at 140 and 68 dp, and derives
 * how far the header moves between them.
 */
package com.dalberen.course.ui.screen;

import unnamed.Callback;
import unnamed.DpValue;
import unnamed.MutableStateOf;

final class GradesHeaderMetrics {
	private final Callback expanded$delegate = MutableStateOf.create(new DpValue(140.0F));
	private final Callback collapsed$delegate = MutableStateOf.create(new DpValue(68.0F));

	public final float getExpanded_D9Ej5fM() {
		return ((DpValue)this.expanded$delegate.getValue()).value;
	}

	/**
	 * Each setter wraps the float in a new DpValue and replaces the stored state value.
	 */
	public final void setExpanded_0680j_4(float value) {
		this.expanded$delegate.setValue(new DpValue(value));
	}

	public final float getCollapsed_D9Ej5fM() {
		return ((DpValue)this.collapsed$delegate.getValue()).value;
	}

	public final void setCollapsed_0680j_4(float value) {
		this.collapsed$delegate.setValue(new DpValue(value));
	}

	// Never less than 1dp
	public final float getTravel_D9Ej5fM() {
		float value = this.getExpanded_D9Ej5fM() - this.getCollapsed_D9Ej5fM();
		DpValue travel = new DpValue(value);
		DpValue minimum = new DpValue(1.0F);
		// With the defaults the travel is 140 - 68 = 72; if collapsed is set to 150, the
		// difference is -10 and the comparison returns the 1dp minimum instead.
		return (travel.compareTo(minimum) < 0 ? minimum : travel).value;
	}
}
