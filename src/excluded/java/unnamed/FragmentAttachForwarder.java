/*
 * Forwards each a(fm) call to onAttachFragment on the androidx.fragment.app.m instance given at
 * construction, passing fm unchanged.
 */
package unnamed;

public final class FragmentAttachForwarder implements m91 {
    public final androidx.fragment.app.m fragmentManager;

    public FragmentAttachForwarder(androidx.fragment.app.m fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void a(androidx.fragment.app.m fm) {
        fragmentManager.onAttachFragment(fm);
    }
}
