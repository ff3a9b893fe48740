/*
 * Answers inset queries from an InsetsProvider held in an observable value created by
 * StateFactory.observableOf. Each of top, bottom, left and right reads the value currently held
 * and forwards the density, plus the direction for the horizontal sides. The answer therefore
 * comes from whatever provider the observable holds at call time.
 */
package unnamed;

public final class LazyIntrinsicsPolicy implements InsetsProvider {
    public final ObservableValue lazyDelegate;

    public LazyIntrinsicsPolicy(InsetsProvider provider) {
        this.lazyDelegate = StateFactory.observableOf(provider);
    }

    @Override
    public final int top(ScreenDensity density) {
        return ((InsetsProvider) this.lazyDelegate.getValue()).top(density);
    }

    @Override
    public final int bottom(ScreenDensity density) {
        return ((InsetsProvider) this.lazyDelegate.getValue()).bottom(density);
    }

    @Override
    public final int left(ScreenDensity density, DirectionMode direction) {
        return ((InsetsProvider) this.lazyDelegate.getValue()).left(density, direction);
    }

    @Override
    public final int right(ScreenDensity density, DirectionMode direction) {
        return ((InsetsProvider) this.lazyDelegate.getValue()).right(density, direction);
    }
}
