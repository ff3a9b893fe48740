/*
 * Two-value enum marking whether a process stopped at a bound or finished.
 */
package unnamed;

public enum BoundaryState {
    BoundReached,
    Finished;

    private BoundaryState() {
    }
}
