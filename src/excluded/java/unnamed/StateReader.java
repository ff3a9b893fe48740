/*
 * Reads from a PagingState by kind: every kind except 2 returns pageIndex(). Kind 2 returns g() of
 * targetPage during an active drag, and otherwise g() of the holder's current ju2.
 */
package unnamed;

/**
 * StateReader类实现了ha1接口，根据kind从分页状态中读取相应的值
 */
public final class StateReader implements ha1 {
    public final byte kind;

    public final PagingState state;

    public StateReader(PagingState pagingState, byte kind) {
        this.kind = kind;
        this.state = pagingState;
    }

    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> state.pageIndex();
            case 1 -> state.pageIndex();
            case 2 -> {
                if (state.dragState.isActive()) {
                    yield state.targetPage.g();
                }

                ju2 channel = (ju2) state.holder.current;

                yield channel.g();
            }
            default -> state.pageIndex();
        };
    }
}
