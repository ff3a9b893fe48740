/*
 * Disposable whose dispose call has no effect, however often it is called.
 */
package unnamed;

public final class NoOpDisposable implements Disposable {
    @Override
    public final void dispose() {
    }
}
