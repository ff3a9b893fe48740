/*
 * Serves two callbacks through one Function3, chosen by kind. Kind 0 is a measure-and-layout step
 * for a single child; any other kind composes one label taken from a string array.
 */
package unnamed;

public final class LayoutActionLambda extends LambdaBase implements Function3 {
    public LayoutActionLambda(Object first, Object second, byte internalKind) {
        super(3);
        this.kind = internalKind;
        this.first = first;
        this.second = second;
    }

    public final byte kind;
    public final Object first;
    public final Object second;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (kind) {
            default: {
                int index = ((Number) obj).intValue();
                Composer composer = (Composer) obj2;
                int flags = ((Number) obj3).intValue();

                ComposerImpl composerImpl;
                // If the caller's flags carry no change information for index (bits 0xe clear), 4
                // is added when the composer reports the index changed and 2 otherwise. Example:
                // flags 16 with an unchanged index gives 18, which masked by 0x5b stays 18, so a
                // skipping composer skips the group.
                if ((((flags & 0xe) == 0 ? flags | (((ComposerImpl) composer).changed(index) ? 4 : 2) : flags) & 0x5b) == 18
                        && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    LayoutScope scope = (LayoutScope) first;
                    String[] labels = (String[]) second;
                    // The index wraps around the labels array, so index 5 with three labels shows
                    // labels[2]; an empty array throws ArithmeticException.
                    LabelTexts.label(scope, labels[index % labels.length], null, null, 0, false, 0, composer, 0);
                }

                return Unit.INSTANCE;
            } case 0: {
                MeasureContext prog = (MeasureContext) obj;
                MeasuredPlaceable offset = ((MeasurableItem) obj2).measure(((ConstraintsBox) obj3).packed);

                long combined;
                // Outside lookahead the measured size is always reported. During lookahead, the
                // predicate in first, applied to the transition's current state, decides between
                // the measured size and 0 by 0.
                if (!prog.isLookingAhead() || ((Boolean) ((Function1) first).invoke(((TransitionHolder) second).currentState.getValue())).booleanValue()) {
                    combined = offset.height;
                    long highFlip = offset.width;
                    combined = combined & 4294967295L;
                    highFlip = highFlip << 32;
                    combined = combined | highFlip;
                } else {
                    combined = 0;
                }
                // The size is packed with width in the high 32 bits and height in the low 32 bits,
                // so offsetX receives the width and offsetY the height: 100 and 40 for a 100 by 40
                // placeable.
                int offsetX = (int) (combined >> 32);
                int offsetY = (int) (combined & 4294967295L);

                return prog.layout(offsetX, offsetY, EmptyMapHolder.INSTANCE, new PlacementLambda(offset, (byte)2));
            }
        }
    }
}
