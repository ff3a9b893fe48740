/*
 * Five thread states; ordinals follow declaration order, from CPU_ACQUIRED 0 through TERMINATED 4.
 */
package unnamed;

public enum ThreadState {
    CPU_ACQUIRED,
    BLOCKING,
    PARKING,
    DORMANT,
    TERMINATED;
}
