/*
 * Starts a transition on a scene root only while that root is absent from pendingSceneRoots,
 * cloning either the given transition or the shared default. Running transitions for the root come
 * from a per-thread map that is held only weakly, so getRunningTransition creates a new empty map
 * once the old one has been collected.
 */
package unnamed;

import android.view.ViewGroup;

import com.buct.course.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TransitionManagerUtil {
    public static final tp defaultTransition = new tp();
    public static final ThreadLocal runningTransitionsCache = new ThreadLocal<>();
    public static final ArrayList pendingSceneRoots = new ArrayList<>();

    public static void beginTransition(ViewGroup sceneRoot, w94 transition) {
        ArrayList pending = pendingSceneRoots;
        // Roots that are already pending or not yet laid out are ignored; nothing in this method
        // removes a root from the list.
        if (!pending.contains(sceneRoot) && sceneRoot.isLaidOut()) {
            pending.add(sceneRoot);
            w94 transitionClone = (transition == null ? defaultTransition : transition).clone();
            ArrayList runningTransitions = (ArrayList) getRunningTransition().get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                int len = runningTransitions.size();
                int i = 0;
                // Each transition already running on this root gets x(sceneRoot) before the
                // clone's i is called.
                while (i < len) {
                    Object running = runningTransitions.get(i);
                    i++;
                    ((w94) running).x(sceneRoot);
                }
            }
            transitionClone.i(sceneRoot, true);
            if (sceneRoot.getTag(R.id.transition_current_scene) == null) {
                sceneRoot.setTag(R.id.transition_current_scene, null);
                // One ea4, holding the clone and the root, is added as both an attach-state and a
                // pre-draw listener; a non-null tag sends control to sv1.n() instead.
                ea4 listener = new ea4();
                listener.i = transitionClone;
                listener.j = sceneRoot;
                sceneRoot.addOnAttachStateChangeListener(listener);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
                return;
            }
            sv1.n();
        }
    }

    public static vm getRunningTransition() {
        ThreadLocal cache = runningTransitionsCache;
        Reference reference = (WeakReference) cache.get();
        if (reference != null) {
            vm store = (vm) reference.get();
            if (store != null) {
                return store;
            }
        }
        vm store = new vm(0);
        // Only a WeakReference is stored, so the map survives only while something else holds it
        // strongly.
        cache.set(new WeakReference<>(store));
        return store;
    }
}
