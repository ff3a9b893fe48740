/*
 * Gives an element default all and foldIn that treat it as a one-element context: the predicate
 * and the fold function each run once on this element.
 */
package unnamed;

public interface ContextElementBase extends CoroutineContextElement {
    @Override
    default boolean all(Function1 function1) {
        return (Boolean) function1.invoke(this);
    }

    @Override
    default Object foldIn(Object obj, Function2 function2) {
        return function2.invoke(obj, this);
    }
}
