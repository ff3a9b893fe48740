/*
 * Creates view models through a chain: c reads the Class from modelClass.i, b ignores extras, and
 * a delegates to rg0.k.
 */
package unnamed;

public class ViewModelFactory implements fg4 {
    public static ViewModelFactory instance;

    @Override // unnamed.fg4
    public cg4 a(Class modelClass) {
        return rg0.k(modelClass);
    }

    @Override // unnamed.fg4
    public cg4 b(Class modelClass, si2 extras) {
        return a(modelClass);
    }

    @Override // unnamed.fg4
    public final cg4 c(u40 modelClass, si2 extras) {
        Class modelClass2 = modelClass.i;
        // Throws NullPointerException if modelClass.i is null.
        modelClass2.getClass();
        return b(modelClass2, extras);
    }
}
