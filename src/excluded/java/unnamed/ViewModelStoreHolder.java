/*
 * Contract for anything that can hand out a ViewModelStore.
 */
package unnamed;

public interface ViewModelStoreHolder {

    ViewModelStore getViewModelStore();
}
