/*
 * Function-reference object for createSegment on SemaphoreConfig, with arity 2. invoke reads the
 * first argument as a long id and the second as the previous PermitSegment. It builds a new
 * PermitSegment linked to that previous segment, with 0 as its last argument.
 */
package unnamed;

public final class SemaphoreSegmentFactory extends FunctionReferenceBase implements Function2 {
    /**
     * Shared instance, so callers need not allocate a reference for each use.
     */
    public static final SemaphoreSegmentFactory CREATE_SEGMENT = new SemaphoreSegmentFactory(2, SemaphoreConfig.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object invoke(Object p0, Object p1) {
        long longValue = ((Number) p0).longValue();

        PermitSegment previous = (PermitSegment) p1;
        int segmentSize = SemaphoreConfig.segmentSize;
        return new PermitSegment(longValue, previous, 0);
    }

    /**
     * Passes arity, owner, name, signature and flags unchanged to FunctionReferenceBase.
     */
    public SemaphoreSegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
