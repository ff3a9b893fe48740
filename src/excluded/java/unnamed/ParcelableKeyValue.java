/*
 * Parcelable pair of a string and an int. writeToParcel writes text then count, so the reader in
 * CREATOR must take a string and then an int in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableKeyValue implements Parcelable {
    public static final Creator<ParcelableKeyValue> CREATOR = new t5((byte) 9);
    public String text;
    public int count;

    @Override
    public int describeContents() {
        return 0;
    }

    public ParcelableKeyValue(String str, int i){
        this.text = str;
        this.count = i;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.text);
        parcel.writeInt(this.count);
    }

    public ParcelableKeyValue() {
    }
}
