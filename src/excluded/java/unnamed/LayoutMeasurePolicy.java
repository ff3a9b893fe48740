/*
 * Stores each value passed to measure in an observable state and lets a suspending caller wait on
 * that state; the child is laid out at its own measured width and height.
 */
package unnamed;

public final class LayoutMeasurePolicy implements SizeAwaiter, LayoutNodeModifier {
	public final ObservableValue sizeState = StateFactory.create(new MeasuredSize(IntSizes.zero));

	@Override
	public final Object awaitSize(ResumeHandle key) {
		return FlowOps.collectFirst(new FlowStep(this.sizeState, (byte) 1), key);
	}

	@Override
	public final MeasureOutcome measure(MeasureContext measure, MeasurableChild measurable, long sizeConstants) {
		MeasuredSize sizeSize = new MeasuredSize(sizeConstants);
		// The state is written before the child is measured, so waiters see the new value even if
		// measuring the child throws.
		this.sizeState.update(null, sizeSize);
		PlacedChild placeable = measurable.measure(sizeConstants);
		return measure.layout(placeable.width, placeable.height, EmptyMaps.map, new PlaceAction(placeable, (byte) 3));
	}
}
