/*
 * Base for a fragment host that stores the hosting object twice, as host and as its Context,
 * together with a Handler and a HostedFragmentManager created for each instance.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public abstract class FragmentHostBase extends FragmentContainerBase {
    public final HostedFragmentManager helper = new HostedFragmentManager();
    public final androidx.fragment.app.r host;
    public final Context context;
    public final Handler handler;

    public FragmentHostBase(androidx.fragment.app.r host) {
        super();
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one.
        Handler handler = new Handler();
        this.host = host;
        this.context = host;
        this.handler = handler;
    }

}
