/*
 * Coalesces frame requests so that at most one frame is scheduled at a time, pairing the newest
 * parameters with the highest source revision seen. Each change goes through request or
 * sourceChanged; a true result means the caller should start work. The worker then reads the
 * snapshot from next and reports back through finish, which decides whether another pass is
 * needed. All shared state is guarded by the instance lock.
 */
package com.dalberen.course.ui.system.glass;

import unnamed.ScheduleFocusEffect;

/**
 * Coalesces frame requests: only the newest pending parameters are retained, and at most
 * one request is scheduled until it is finished.
 */
public final class GlassFrameQueue<T> {
    public static final int $stable = 8;
    private T params;
    private long revision;
    private GlassFrameRequest<T> completed;
    private boolean scheduled;
    private boolean closed;

    private GlassFrameRequest<T> current() {
        T value = params;
        return value == null ? null : new GlassFrameRequest<>(value, revision);
    }

    private boolean schedule() {
        // Refuses when closed, already scheduled, empty, or when the current snapshot matches the
        // last completed request under ScheduleFocusEffect.areEqual.
        if (closed || scheduled || params == null || ScheduleFocusEffect.areEqual(current(), completed)) {
            return false;
        }

        scheduled = true;
        return true;
    }

    public synchronized boolean request(T nextParams) {
        if (closed) {
            return false;
        }

        params = nextParams;
        return schedule();
    }

    public synchronized boolean sourceChanged(long nextRevision) {
        // Math.max keeps the revision from going backwards; at revision 5, sourceChanged(3) leaves
        // it at 5.
        revision = Math.max(revision, nextRevision);
        return schedule();
    }

    public synchronized GlassFrameRequest<T> next() {
        return closed ? null : current();
    }

    public synchronized boolean finish(GlassFrameRequest<T> request, boolean updateSource) {
        request.getClass();

        if (updateSource) {
            completed = request;
        }

        // Stays scheduled only if the snapshot has changed since the request was taken; a request
        // taken at revision 4 followed by sourceChanged(5) returns true.
        scheduled = !closed && !ScheduleFocusEffect.areEqual(current(), request) && !ScheduleFocusEffect.areEqual(current(), completed);
        return scheduled;
    }

    public synchronized void close() {
        closed = true;
        params = null;
        completed = null;
        scheduled = false;
    }
}
