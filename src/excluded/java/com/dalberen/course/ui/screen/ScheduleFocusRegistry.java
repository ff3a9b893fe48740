/*
 * Maps string keys to focus requesters and to their last recorded bounds, so callers can register
 * targets, record where they sit, and later move focus back to one by key. Both maps keep
 * insertion order, and bounds can be placed for a key that has no requester.
 */
package com.dalberen.course.ui.screen;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.FloatRect;
import unnamed.FocusRequester;

public final class ScheduleFocusRegistry {
	public static final int $stable = 8;
	private final Map<String, FocusRequester> requesters = new LinkedHashMap<>();
	private final Map<String, FloatRect> positions = new LinkedHashMap<>();

	public final void register(String key, FocusRequester requester) {
		this.requesters.put(key, requester);
	}

	// Only unregisters when the given requester is still the one registered under the key
	public final void remove(String key, FocusRequester requester) {
		// Compares by reference, so if a newer requester was registered under the same key, an
		// older owner's remove leaves the newer one and its bounds in place.
		if (this.requesters.get(key) == requester) {
			this.requesters.remove(key);
			this.positions.remove(key);
		}
	}

	public final void place(String key, FloatRect bounds) {
		this.positions.put(key, bounds);
	}

	public final FloatRect bounds(String key) {
		return (FloatRect)this.positions.get(key);
	}

	// Falls back to the header requester; focus failures are ignored
	public final void restore(String key) {
		try {
			FocusRequester requester = (FocusRequester)this.requesters.get(key);
			if (requester == null) {
				// A key with no requester falls back to the one registered as "header", if any.
				requester = (FocusRequester)this.requesters.get("header");
			}

			if (requester != null) {
				FocusRequester.requestFocus(requester);
			}
		} catch (Throwable ignored) {
		}

	}
}
