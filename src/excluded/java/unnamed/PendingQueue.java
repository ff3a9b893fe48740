/*
 * Holds a list of items, a separate lock object, and a closed flag that starts false.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingQueue {
    public boolean isClosed;
    public final Object lock;
    public final ArrayList items;

    public PendingQueue(m80 owner, q80 listener) {
        this.lock = new Object();
        this.items = new ArrayList();
    }
}
