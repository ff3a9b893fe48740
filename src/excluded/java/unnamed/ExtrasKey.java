/*
 * Parcelable key pairing a string with a map of extras and compared on both parts; writeToParcel
 * emits the key, the map size, then each entry as two strings, and reading back is left to the
 * CREATOR built by t5.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.Set;

public final class ExtrasKey implements Parcelable {
    @Deprecated
    public static final Parcelable.Creator<ExtrasKey> CREATOR = new t5((byte) 16);
    public final String key;
    public final Map extras;

    public ExtrasKey(String str, Map map) {
        this.key = str;
        this.extras = map;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ExtrasKey) {
            ExtrasKey extrasKey = (ExtrasKey) obj;
            // Both fields must match under ou1.l; an object of any other class is never equal.
            if (ou1.l(this.key, extrasKey.key) && ou1.l(this.extras, extrasKey.extras)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A null key or map throws NullPointerException here; e.g. key "a" (hash 97) with an empty
        // map gives 97 * 31 + 0 = 3007.
        return this.extras.hashCode() + (this.key.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Key(key=" + this.key + ", extras=" + this.extras + ')';
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        String key;
        parcel.writeString(this.key);
        Map map = this.extras;
        parcel.writeInt(map.size());
        // Entries are written in the map's iteration order, and a non-String key or value fails
        // its cast with ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            key = (String) entry.getKey();
            String value = (String) entry.getValue();
            parcel.writeString(key);
            parcel.writeString(value);
        }
    }
}
