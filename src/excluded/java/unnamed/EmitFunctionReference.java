/*
 * Callable reference to ValueCollector.emit: invoke casts its first argument to the collector and
 * its third to a Continuation, then returns whatever emit returns.
 */
package unnamed;

public final class EmitFunctionReference extends FunctionReferenceBase implements Function3 {
    /**
     * Shared instance with arity 3 and flags 0, describing emit by its JVM method signature.
     */
    public static final EmitFunctionReference EMIT_REFERENCE = new EmitFunctionReference(3, ValueCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    @Override
    public final Object invoke(Object collector, Object value, Object continuation) {
        return ((ValueCollector) collector).emit(value, (Continuation) continuation);
    }

    public EmitFunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
