/*
 * Holds a Function0 that returns a view-model store, extras or factory for the fragment. Selectors
 * 0 to 2 give the activity-scoped ones; selectors 3 and 4, and any other value, give the shared
 * ones.
 */
package unnamed;

import com.dalberen.course.fragment.GrabProFragment;

public final class GrabProLookup implements Function0 {
    public final byte selector;
    public final GrabProFragment fragment;

    public GrabProLookup(GrabProFragment grabProFragment, byte by) {
        this.selector = by;
        this.fragment = grabProFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            // Any selector other than 0 to 4 returns the shared factory.
            default: {
                return GrabProFragment.sharedViewModelFactory(this.fragment);
            }
            case 4: {
                return GrabProFragment.sharedViewModelExtras(this.fragment);
            }
            case 3: {
                return GrabProFragment.sharedViewModelStore(this.fragment);
            }
            case 2: {
                return GrabProFragment.activityViewModelFactory(this.fragment);
            }
            case 1: {
                return GrabProFragment.activityViewModelExtras(this.fragment);
            }
            // Selector 0 falls out of the switch to the activity store call below.
            case 0:
        }
        return GrabProFragment.activityViewModelStore(this.fragment);
    }
}
