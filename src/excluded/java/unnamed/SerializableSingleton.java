/*
 * Serializable class that exposes one shared instance through the static instance field.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableSingleton implements Serializable {
   public static final SerializableSingleton instance = new SerializableSingleton();
}
