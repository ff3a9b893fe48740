/*
 * Holds an animatable value whose actual value and velocity live in progressRef, with animate,
 * snap and settle operations built on top. animateTo, snapTo and settle each hand a coroutine
 * block to Mutex.mutate with the same dragGestureMutex, so they share one lock. isDragging backs
 * isRunning and is cleared by reset. The converter turns values into AnimationVector form and
 * back; animateTo uses it for the initial velocity, and clampToBounds uses it to clamp each
 * component between the lower and upper bound vectors.
 */
package unnamed;

public final class AnchoredDragState {

    public final TwoWayConverter converter;

    public final Object anchorKey;

    /**
     * Default spec that animateTo$default uses when bit 2 of its mask is set; the constructor
     * builds it as SpringConfig(3, anchorKey).
     */
    public final SpringConfig dragPosition;

    public final ObservableState isDragging;

    public final ObservableState position;

    public final Mutex dragGestureMutex;

    public final AnimationProgressCoord progressRef;

    /**
     * Holds the minimum-limit vector for the value's dimension; clampToBounds compares
     * currentVectorRef against it to tell whether a lower bound is in effect.
     */
    public final AnimationVector targetAnchorPositionRef;

    /**
     * Holds the maximum-limit vector for the value's dimension; clampToBounds compares
     * animationVectorRef against it.
     */
    public final AnimationVector startPositionRef;

    public final AnimationVector currentVectorRef;

    public final AnimationVector animationVectorRef;

    /**
     * The limit vectors depend on the class of progressRef's velocity vector: one-, two- and
     * three-dimensional vectors get matching MIN/MAX limits, and any other class gets the
     * four-dimensional ones. progressRef must therefore be created first. The bound fields start
     * equal to those limits, so clampToBounds returns its input unchanged unless they differ.
     */
    public AnchoredDragState(Object initialValue, TwoWayConverter twoWayConverter, Object obj) {
        this.converter = twoWayConverter;
        this.anchorKey = obj;
        this.progressRef = new AnimationProgressCoord(twoWayConverter, initialValue, null, 60);
        Boolean bool = Boolean.FALSE;
        this.isDragging = StateFactory.mutableStateOf(bool);
        this.position = StateFactory.mutableStateOf(initialValue);
        this.dragGestureMutex = new Mutex();
        this.dragPosition = new SpringConfig(3, obj);
        AnimationVector animationVector = this.progressRef.velocityVector;
        AnimationVector animationVector2 = animationVector instanceof OneDimensionalVector ? VectorLimits.MIN_1D : animationVector instanceof TwoDimensionalVector ? VectorLimits.MIN_2D : animationVector instanceof ThreeDimensionalVector ? VectorLimits.MIN_3D : VectorLimits.MIN_4D;
        this.targetAnchorPositionRef = animationVector2;
        AnimationVector animationVector3 = this.progressRef.velocityVector;
        AnimationVector animationVector4 = animationVector3 instanceof OneDimensionalVector ? VectorLimits.MAX_1D : animationVector3 instanceof TwoDimensionalVector ? VectorLimits.MAX_2D : animationVector3 instanceof ThreeDimensionalVector ? VectorLimits.MAX_3D : VectorLimits.MAX_4D;
        this.startPositionRef = animationVector4;
        this.currentVectorRef = animationVector2;
        this.animationVectorRef = animationVector4;
    }

    /**
     * Default-argument bridge: each set bit in i replaces one argument before delegating to
     * animateTo. Bit 2 picks dragPosition as the spec. Bit 4 converts progressRef's current
     * velocity vector back to a value. Bit 8 drops the callback. The target obj has no default.
     * Example: i = 6 animates to obj with the spring spec and the current velocity, and keeps the
     * given callback.
     */
    public static Object animateTo$default(AnchoredDragState anchoredDragState, Object obj, AnimationSpec animationSpec, Object obj2, Function1 function1, Continuation continuation, int i) {
        if ((i & 2) != 0) {
            animationSpec = anchoredDragState.dragPosition;
        }
        AnimationSpec animationSpec2 = animationSpec;
        if ((i & 4) != 0) {
            obj2 = anchoredDragState.converter.convertFromVector.invoke(anchoredDragState.progressRef.velocityVector);
        }
        Object obj5 = obj2;
        if ((i & 8) != 0) {
            function1 = null;
        }
        return anchoredDragState.animateTo(obj, animationSpec2, obj5, function1, continuation);
    }

    /**
     * Packs the current value, the target and the initial velocity (converted back to a vector)
     * into an AnimateToInput. Together with progressRef's last frame time, this goes to
     * AnimateToLambda, which runs under dragGestureMutex; whatever Mutex.mutate returns is
     * returned.
     */
    public final Object animateTo(Object obj, AnimationSpec animationSpec, Object obj2, Function1 function1, Continuation continuation) {
        Object currentValue = getCurrentValue();
        TwoWayConverter twoWayConverter = this.converter;
        AnimateToInput animation = new AnimateToInput(animationSpec, twoWayConverter, currentValue, obj, (AnimationVector) twoWayConverter.convertToVector.invoke(obj2));
        long startTime = this.progressRef.lastFrameTimeNanos;
        AnimateToLambda block = new AnimateToLambda(this, obj2, animation, startTime, function1, null);
        return Mutex.mutate(this.dragGestureMutex, block, continuation);
    }

    /**
     * When both bounds equal the default limits, obj is returned without any conversion. Otherwise
     * each component outside [lower, upper] is coerced into range, and a new value is converted
     * back only if some component changed. An in-range obj is therefore returned as the same
     * object. Example with bounds 0..10: 12 becomes 10, while 5 is returned as is.
     */
    public final Object clampToBounds(Object obj) {
        AnimationVector lowerLimit = this.targetAnchorPositionRef;
        AnimationVector lowerBound = this.currentVectorRef;
        boolean lowerUnchanged = Equality.areEqual(lowerBound, lowerLimit);
        AnimationVector upperBound = this.animationVectorRef;
        if (!lowerUnchanged || !Equality.areEqual(upperBound, this.startPositionRef)) {
            boolean z = false;
            TwoWayConverter twoWayConverter = this.converter;
            AnimationVector animationVector3 = (AnimationVector) twoWayConverter.convertToVector.invoke(obj);
            int size = animationVector3.size();
            for (int i = 0; i < size; i++) {
                if (animationVector3.get(i) < lowerBound.get(i) || animationVector3.get(i) > upperBound.get(i)) {
                    animationVector3.set(MathUtils.coerceIn(animationVector3.get(i), lowerBound.get(i), upperBound.get(i)), i);
                    z = true;
                }
            }
            if (z) {
                return twoWayConverter.convertFromVector.invoke(animationVector3);
            }
        }
        return obj;
    }

    /**
     * Resets the velocity vector in place, sets the last frame time to Long.MIN_VALUE and clears
     * isDragging. It does not take dragGestureMutex and does not touch valueState.
     */
    public final void reset() {
        AnimationProgressCoord animationProgressCoord = this.progressRef;
        animationProgressCoord.velocityVector.reset();
        animationProgressCoord.lastFrameTimeNanos = Long.MIN_VALUE;
        this.isDragging.setValue(Boolean.FALSE);
    }

    public final Object getCurrentValue() {
        return this.progressRef.valueState.getValue();
    }

    public final boolean isRunning() {
        return ((Boolean) this.isDragging.getValue()).booleanValue();
    }

    /**
     * Runs SnapToLambda with the target under dragGestureMutex. The suspension marker is passed
     * back so the caller suspends; otherwise Unit is returned whatever the block produced. settle
     * follows the same pattern with a kind-4 SharedSuspendLambda.
     */
    public final Object snapTo(Continuation continuation, Object target) {
        Object result = Mutex.mutate(this.dragGestureMutex, new SnapToLambda(this, target, null), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object settle(ContinuationFrame frame) {
        Object result = Mutex.mutate(this.dragGestureMutex, new SharedSuspendLambda(this, null, (byte) 4), frame);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /**
     * When bit 4 of mask is set, obj is replaced with null, so anchorKey and the spring's argument
     * become null.
     */
    public AnchoredDragState(Object initialValue, TwoWayConverter twoWayConverter, Object obj, int mask) {
        this(initialValue, twoWayConverter, (mask & 4) != 0 ? null : obj);
    }
}
