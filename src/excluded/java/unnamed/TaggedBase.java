/*
 * Base that holds a name, a TAG taken once from TaggedBase's simple name, and a shared lazy value;
 * resolve returns the node stored in a NodeEntry.
 */
package unnamed;

public abstract class TaggedBase {

    public static final String TAG = ReflectionHelper.classOf(TaggedBase.class).simpleName();
    public static final LazyValue lazyProvider = LazyValues.of(DefaultInitializers.initializer);

    public final String name;

    public TaggedBase(String name) {
        this.name = name;
    }

    public ResolvedNode resolve(NodeEntry entry) {
        return entry.node;
    }
}
