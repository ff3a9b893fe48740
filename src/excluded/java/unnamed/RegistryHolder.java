/*
 * Holds one process-wide mutable HashSet; HashSet is not synchronized, so concurrent callers must
 * coordinate.
 */
package unnamed;

import java.util.HashSet;

public final class RegistryHolder {
    public static final HashSet registry = new HashSet<>();
}
