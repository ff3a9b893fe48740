/*
 * Holds a copy-on-write listener set plus a volatile single-listener slot visible across threads.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {

    public final CopyOnWriteArraySet listeners;

    public volatile RegisteredListener listener;

    public ListenerRegistry() {
        this.listeners = new CopyOnWriteArraySet();
    }
}
