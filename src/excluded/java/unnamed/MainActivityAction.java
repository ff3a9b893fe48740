/*
 * Packs three two-argument composable calls into one callback type. Kinds 0 and 1 forward the user
 * manager, activity, preferences and flag to MainActivity.appContent or themedContent. Kind 2
 * comes from the second constructor and renders a state control from the stored content, shape and
 * state. In every kind the composer arrives as the first invoke argument.
 */
package unnamed;

import android.content.SharedPreferences;

import com.dalberen.course.MainActivity;
import com.dalberen.course.manager.UserManager;

public final class MainActivityAction implements Callback2 {
	public final byte kind;
	public final Object first;
	public final Object second;
	public final Object third;
	public final boolean enabled;

	public MainActivityAction(UserManager first, MainActivity second, SharedPreferences prefs, boolean isDarkTheme,
			byte kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = prefs;
		this.enabled = isDarkTheme;
	}

	/**
	 * This constructor always sets kind 2, so invoke takes the default branch.
	 */
	public MainActivityAction(boolean enabled, Callback1 content, UiModifier shape, ControlState state, int changed) {
		this.kind = 2;
		this.enabled = enabled;
		this.first = content;
		this.second = shape;
		this.third = state;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		byte kind = this.kind;
		Object third = this.third;
		Object second = this.second;
		Object first = this.first;
		switch (kind) {
			case 0: {
				return MainActivity.appContent((UserManager) first, (MainActivity) second, (SharedPreferences) third, this.enabled,
						(UiComposer) p1, (Integer) p2);
			}
			case 1: {
				return MainActivity.themedContent((UserManager) first, (MainActivity) second, (SharedPreferences) third, this.enabled,
						(UiComposer) p1, (Integer) p2);
			}
			default: {
				Callback1 content = (Callback1) first;
				UiModifier shape = (UiModifier) second;
				ControlState state = (ControlState) third;
				UiComposer composer = (UiComposer) p1;
				boolean enabled = this.enabled;
				// Kind 2 does not read p2; the flags come from BitUtils.updateChangedFlags applied
				// to a fixed constant.
				int flags = BitUtils.updateChangedFlags(3121);
				BitUtils.stateControl(enabled, content, shape, state, composer, flags);
				return UnitValue.instance;
			}
		}
	}
}
