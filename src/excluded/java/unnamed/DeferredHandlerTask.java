/*
 * Runnable that calls back into its h84 owner: kind 0 calls c(false), and any other kind calls
 * a().
 */
package unnamed;

public final class DeferredHandlerTask implements Runnable {
    public final byte kind;
    public final h84 owner;

    public DeferredHandlerTask(h84 owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        h84 owner = this.owner;
        switch (kind) {
            case 0:
                owner.c(false);
                return;
            default:
                owner.a();
                return;
        }
    }
}
