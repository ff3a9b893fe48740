/*
 * Holds a fixed set of schedule header sizes for the expanded and collapsed states, together with
 * a stacked-actions flag, a semester width and a font size stored as a long. Every field is final
 * and set once through the constructor, and the getters return the stored values unchanged, so
 * changing any size means building a new instance.
 */
package com.dalberen.course.ui.screen;

import unnamed.DefaultMarker;

final class ScheduleHeaderMetrics {
	private final float expanded;
	private final float collapsed;
	private final float topPadExpanded;
	private final float titleGap;
	private final float weekRowExpanded;
	private final float actionRowExpanded;
	private final float actionRowCollapsed;
	private final boolean stackedActions;
	private final float semesterWidth;
	private final long prefixFontSize;

	/**
	 * Stores each argument as given, with no range check and no check that expanded is larger than
	 * collapsed.
	 */
	private ScheduleHeaderMetrics(float expanded, float collapsed, float topPadExpanded, float titleGap,
			float weekRowExpanded, float actionRowExpanded, float actionRowCollapsed, boolean stackedActions,
			float semesterWidth, long prefixFontSize) {
		this.expanded = expanded;
		this.collapsed = collapsed;
		this.topPadExpanded = topPadExpanded;
		this.titleGap = titleGap;
		this.weekRowExpanded = weekRowExpanded;
		this.actionRowExpanded = actionRowExpanded;
		this.actionRowCollapsed = actionRowCollapsed;
		this.stackedActions = stackedActions;
		this.semesterWidth = semesterWidth;
		this.prefixFontSize = prefixFontSize;
	}

	public ScheduleHeaderMetrics(float expanded, float collapsed, float topPadExpanded, float titleGap,
			float weekRowExpanded, float actionRowExpanded, float actionRowCollapsed, boolean stackedActions,
			float semesterWidth, long prefixFontSize, DefaultMarker marker) {
		// Passes the ten layout values to the private constructor in the same order they were
		// received.
		this(expanded, collapsed, topPadExpanded, titleGap, weekRowExpanded, actionRowExpanded, actionRowCollapsed,
				stackedActions, semesterWidth, prefixFontSize);
	}

	public final float getExpanded_D9Ej5fM() {
		return this.expanded;
	}

	public final float getCollapsed_D9Ej5fM() {
		return this.collapsed;
	}

	public final float getTopPadExpanded_D9Ej5fM() {
		return this.topPadExpanded;
	}

	public final float getTitleGap_D9Ej5fM() {
		return this.titleGap;
	}

	public final float getWeekRowExpanded_D9Ej5fM() {
		return this.weekRowExpanded;
	}

	public final float getActionRowExpanded_D9Ej5fM() {
		return this.actionRowExpanded;
	}

	public final float getActionRowCollapsed_D9Ej5fM() {
		return this.actionRowCollapsed;
	}

	public final boolean getStackedActions() {
		return this.stackedActions;
	}

	public final float getSemesterWidth_D9Ej5fM() {
		return this.semesterWidth;
	}

	public final long getPrefixFontSize_XSAIIZE() {
		return this.prefixFontSize;
	}

	/**
	 * The result is not clamped, unlike the grades header travel. Equal expanded and collapsed
	 * values give 0, and a larger collapsed value gives a negative number: for example, 56 - 64 =
	 * -8.
	 */
	public final float getTravel_D9Ej5fM() {
		return this.expanded - this.collapsed;
	}
}
