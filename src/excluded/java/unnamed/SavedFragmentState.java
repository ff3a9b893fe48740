/*
 * A Parcelable holder of saved fragment state: two id lists, an array of active states, an index,
 * a focused id, and three back-stack related lists. CREATOR is a shared StateCreator selected with
 * tag 10.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SavedFragmentState implements Parcelable {

    public static final Parcelable.Creator<SavedFragmentState> CREATOR = new StateCreator((byte) 10);
    public ArrayList addedIds;
    public ArrayList removedIds;
    public androidx.fragment.app.b[] activeStates;
    public int currentIndex;
    public String focusedId;
    public ArrayList backStackIds;
    public ArrayList backStackEntries;
    public ArrayList pendingIds;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.addedIds);
        parcel.writeStringList(this.removedIds);
        parcel.writeTypedArray(this.activeStates, i);
        parcel.writeInt(this.currentIndex);
        parcel.writeString(this.focusedId);
        parcel.writeStringList(this.backStackIds);
        parcel.writeTypedList(this.backStackEntries);
        parcel.writeTypedList(this.pendingIds);
    }
}
