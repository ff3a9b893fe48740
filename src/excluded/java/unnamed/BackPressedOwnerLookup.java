/*
 * Finds an OnBackPressedDispatcherOwner for the current composition by trying three sources in
 * order: the value provided through LocalOnBackPressedOwner, then a tag on the hosting View or one
 * of its ancestors, then the Context wrapper chain. Each branch opens and closes its own replace
 * group with a distinct key, so the composer keeps the outcomes apart from one recomposition to
 * the next. The method returns null when no source yields an owner.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.buct.course.R;

public abstract class BackPressedOwnerLookup {
    public static final LocalProvider LocalOnBackPressedOwner =
            new LocalProvider(CompositionLocalKey.backPressedOwnerDefault, (byte) 0);

    public static OnBackPressedDispatcherOwner findOnBackPressedDispatcherOwner(Composer composer) {
        // A provided owner wins. The view and context searches run only when this is null.
        OnBackPressedDispatcherOwner owner = (OnBackPressedDispatcherOwner) ((ComposerImpl) composer).consume(LocalOnBackPressedOwner);
        if (owner != null) {
            ((ComposerImpl) composer).startReplaceGroup(544164296);
            ((ComposerImpl) composer).end(false);
        } else {
            ((ComposerImpl) composer).startReplaceGroup(544166745);
            View view = (View) ((ComposerImpl) composer).consume(
                    AndroidCompositionLocals_androidKt.f);
            OnBackPressedDispatcherOwner ownerFound = null;
            View current = view;
            // Walk up the view tree looking for an owner stored as a view tag.
            while (true) {
                if (current == null) {
                    break;
                }
                // A tag is accepted only if it implements OnBackPressedDispatcherOwner. Any other
                // tag value is ignored and the walk moves on to the parent.
                Object tag = current.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner);
                OnBackPressedDispatcherOwner tagOwner = tag instanceof OnBackPressedDispatcherOwner ? (OnBackPressedDispatcherOwner) tag : null;
                if (tagOwner != null) {
                    ownerFound = tagOwner;
                    break;
                }

                ViewParent parent = UiHelpers.parentOf(current);
                // A parent that is not a View, including null, ends the walk with no owner found.
                if (parent instanceof View) {
                    current = (View) parent;
                } else {
                    current = null;
                }
            }
            owner = ownerFound;
            ((ComposerImpl) composer).end(false);
        }
        if (owner == null) {
            ((ComposerImpl) composer).startReplaceGroup(544168748);
            Context context = (Context) ((ComposerImpl) composer).consume(
                    AndroidCompositionLocals_androidKt.b);
            // Fall back to unwrapping the context chain.
            while (true) {
                // The chain is followed only through ContextWrapper instances. Reaching a base
                // context that is not a wrapper, without having found an owner, makes the result
                // null.
                if (!(context instanceof ContextWrapper)) {
                    context = null;
                    break;
                }
                if (context instanceof OnBackPressedDispatcherOwner) {
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            OnBackPressedDispatcherOwner result = (OnBackPressedDispatcherOwner) context;
            ((ComposerImpl) composer).end(false);
            return result;
        }
        ((ComposerImpl) composer).startReplaceGroup(544164377);
        ((ComposerImpl) composer).end(false);
        return owner;
    }
}
