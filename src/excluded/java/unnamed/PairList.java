/*
 * Holds Android Pairs in a list and splits them into two arrays whose component types are the
 * given key and value classes.
 */
package unnamed;

import android.util.Pair;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class PairList extends ArrayList<Pair<?,?>> {
    public final Class<?> keyClass, valueClass;

    public PairList(Class<?> keyClass, Class<?> valueClass){
        this.keyClass = keyClass;
        this.valueClass = valueClass;
    }

    /**
     * Entry i of each array holds pair i's first or second value. An empty list yields two
     * zero-length arrays, and an element of the wrong type throws ArrayStoreException.
     */
    public ArrayHolder unzip(){
        int size = size();
        final Object[] keys = (Object[]) Array.newInstance(keyClass, size);
        final Object[] values = (Object[]) Array.newInstance(valueClass, size);

        for(int i = 0; i < size; i++){
            keys[i] = get(i).first;
            values[i] = get(i).second;
        }
        return new ArrayHolder(keys, values);
    }
}
