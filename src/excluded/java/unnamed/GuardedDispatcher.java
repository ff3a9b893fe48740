/*
 * Forwards layout changes to a sink only while the shared latestHolder still points at this
 * dispatcher. Once a newer dispatcher is stored there, older ones drop their events.
 */
package unnamed;

public final class GuardedDispatcher {
    public final LatestHolder latestHolder;
    public final LayoutSink sink;

    public GuardedDispatcher(LatestHolder latestHolder, LayoutSink sink) {
        this.latestHolder = latestHolder;
        this.sink = sink;
    }

    /**
     * 仅当本 dispatcher 仍是最新时，才将事件交给下游。
     */
    public final void notifyIfLatest(Layout old, Layout current) {
        if (ScheduleFocusEffect.isSame((GuardedDispatcher) this.latestHolder.current.get(), this)) {
            this.sink.onLayoutChanged(old, current);
        }
    }
}
