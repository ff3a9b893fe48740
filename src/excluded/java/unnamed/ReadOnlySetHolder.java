/*
 * Keeps the passed set reference itself, not a copy, behind the SetSource type.
 */
package unnamed;

import java.util.Set;

public final class ReadOnlySetHolder implements SetSource {
    public final Set values;

    public ReadOnlySetHolder(Set values) {
        this.values = values;
    }
}
