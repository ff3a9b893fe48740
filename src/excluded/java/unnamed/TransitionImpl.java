/*
 * Adapter from untyped transition objects to the platform android.transition API. Each instance
 * method casts its Object arguments to Transition and performs one operation, such as adding
 * targets, cloning, merging into a TransitionSet, setting epicenters or starting a delayed
 * transition. Subclasses supply combining, name overrides, shared elements and target replacement.
 * Static helpers collect named views breadth-first, compute a view's rect on screen and treat a
 * null list as empty. Passing a non-Transition object fails with ClassCastException, which
 * isTransition lets callers check first.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class TransitionImpl {
    public void addTarget2(View view, Object transition) {
        ((Transition) transition).addTarget(view);
    }

    public void beginTransition(ViewGroup sceneRoot, Object transition) {
        // Changes made to the scene under sceneRoot after this call are animated with the given
        // transition.
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition) transition);
    }

    public boolean isTransition(Object transition) {
        return transition instanceof Transition;
    }

    public Object cloneTransition(Object transition) {
        Object copy;
        // A null transition passes through as null instead of failing.
        if (transition != null) {
            copy = ((Transition) transition).clone();
        } else {
            copy = null;
        }

        return copy;
    }

    public abstract Object combineTransitions(Object first, Object second, Object third);

    /**
     * first may be null and is then left out; second is always added. Example: merging null with t
     * gives a set containing only t.
     */
    public Object mergeTransitions(Object first, Object second) {
        TransitionSet set = new TransitionSet();
        Transition firstTransition = (Transition) first;
        if (firstTransition != null) {
            set.addTransition(firstTransition);
        }

        set.addTransition((Transition) second);
        return set;
    }

    public void addTargetListener(Object transition, View view, ArrayList views) {
        ((Transition) transition).addListener(new ViewListTransitionListener(view, views));
    }

    public void setEpicenter(View view, Object transition) {
        // A null view leaves the epicenter unchanged; otherwise the view's screen bounds are
        // captured once, at this call, and passed with flag 0.
        if (view != null) {
            Transition target = (Transition) transition;
            Rect bounds = new Rect();
            getBoundsOnScreen(view, bounds);
            target.setEpicenterCallback(new EpicenterCallback(bounds, (byte) 0));
        }

    }

    /**
     * Passes the caller's own Rect with flag 1, while setEpicenter creates and fills a new one.
     */
    public void setEpicenterRect(Object transition, Rect bounds) {
        ((Transition) transition).setEpicenterCallback(new EpicenterCallback(bounds, (byte) 1));
    }

    public abstract void setNameOverrides(Object transition, ArrayList views);

    public abstract void setSharedElements(Object transition, ArrayList oldViews, ArrayList newViews);

    public abstract void setSharedTargets(Object transition, View view, ArrayList views);

    public void addCompletionListener(Object transition, TransitionSignal signal, SwitchRunnable onEnd) {
        ((Transition) transition).addListener(new EndActionListener(onEnd));
    }

    public Object wrapInSet(Object transition) {
        Object wrapped;
        // Null stays null; any other transition is wrapped alone in a new TransitionSet.
        if (transition == null) {
            wrapped = null;
        } else {
            TransitionSet set = new TransitionSet();
            set.addTransition((Transition) transition);
            wrapped = set;
        }

        return wrapped;
    }

    public abstract void replaceTargets(Object transition, Object first, ArrayList firstViews, Object second, ArrayList secondViews);

    // Breadth-first: adds startView and its descendants that have a transition name,
    // skipping views that were already in the list before the call.
    public static void addDescendants(List views, View startView) {
        // Only entries present before the call count as already known; the size is captured here
        // so the duplicate checks never search views added during this call.
        int startSize = views.size();

        for (int index = 0; index < startSize; ++index) {
            if (views.get(index) == startView) {
                return;
            }
        }

        WeakHashMap viewMap = ViewCompatRegistry.viewMap;
        // Example: named B has named child C and unnamed group D whose child E is named; views
        // gains B then C, and E is never reached because only listed views are expanded. If
        // startView has no name, the list stays unchanged.
        if (ViewCompatHelper.transitionNameOf(startView) != null) {
            views.add(startView);
        }

        // views.size() is reread on each pass, so children appended during the loop are expanded
        // in turn, which gives breadth-first order.
        for (int index = startSize; index < views.size(); ++index) {
            View current = (View) views.get(index);
            if (current instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) current;
                int childCount = group.getChildCount();

                for (int childIndex = 0; childIndex < childCount; ++childIndex) {
                    View child = group.getChildAt(childIndex);

                    int known;
                    // known reaches startSize only when the child is not among the entries present
                    // before the call.
                    for (known = 0; known < startSize; ++known) {
                        if (views.get(known) == child) {
                            break;
                        }
                    }

                    if (known == startSize && ViewCompatHelper.transitionNameOf(child) != null) {
                        views.add(child);
                    }
                }
            }
        }

    }

    public static void getBoundsOnScreen(View view, Rect bounds) {
        WeakHashMap viewMap = ViewCompatRegistry.viewMap;
        // Leaves bounds untouched when the view is not attached to a window.
        if (view.isAttachedToWindow()) {
            RectF rect = new RectF();
            // Starts from the view's local rect, applies its transform matrix, then shifts the
            // rect into parent coordinates.
            rect.set(0.0F, 0.0F, (float) view.getWidth(), (float) view.getHeight());
            view.getMatrix().mapRect(rect);
            rect.offset((float) view.getLeft(), (float) view.getTop());

            ViewParent parent;
            for (parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
                View parentView = (View) parent;
                // Each ancestor removes its scroll, applies its own matrix and adds its position,
                // moving the rect up one level.
                rect.offset((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
                parentView.getMatrix().mapRect(rect);
                rect.offset((float) parentView.getLeft(), (float) parentView.getTop());
            }

            int[] location = new int[2];
            view.getRootView().getLocationOnScreen(location);
            // Example: a 100 by 50 view at (10, 20) inside a root at (0, 0) scrolled down 30, with
            // identity matrices and the root at screen (0, 75); rect (10, 20, 110, 70) becomes
            // (10, -10, 110, 40), then (10, 65, 110, 115).
            rect.offset((float) location[0], (float) location[1]);
            // Each edge is rounded on its own, so the integer width can differ by one from the
            // float width.
            bounds.set(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
        }

    }

    public static boolean isEmpty(List list) {
        boolean empty;
        // A null list counts as empty.
        if (list != null && !list.isEmpty()) {
            empty = false;
        } else {
            empty = true;
        }

        return empty;
    }
}
