/*
 * Bridges ActionProvider visibility changes to a menu presenter: with visibilityListener set, its
 * holder is read as a MenuHolder and that presenter is flagged pendingRefresh, then refreshed with
 * true; when unset, the callback does nothing.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderVisibilityListener implements ActionProvider.VisibilityListener {
    public final ActionProvider mInner;
    public CharacterSet visibilityListener;
    public ActionProviderVisibilityListener(ProviderOwner owner, ActionProvider inner){
        this.mInner = inner;
    }
    @Override
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        CharacterSet listener = this.visibilityListener;
        if (listener != null) {
            MenuPresenter currentMenu = ((MenuHolder) listener.holder).presenter;
            currentMenu.pendingRefresh = true;
            currentMenu.refresh(true);
        }
    }
}
