/*
 * Calls a method on the receiver with a stored int argument, choosing the method by a stored mode
 * byte.
 */
package unnamed;

public final class IndexedCallFunction extends px1 implements ja1 {
    public final byte mode;
    public final int argument;

    public IndexedCallFunction(int argument, byte mode) {
        super(1);
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object receiver) {
        byte mode = this.mode;
        int argument = this.argument;
        // Modes 0 through 3 all call f1, and any other mode calls Y0; a receiver that is not a g61
        // fails the cast with ClassCastException.
        switch (mode) {
            case 0:
                return ((g61) receiver).f1(argument);
            case 1:
                return ((g61) receiver).f1(argument);
            case 2:
                return ((g61) receiver).f1(argument);
            case 3:
                return ((g61) receiver).f1(argument);
            default:
                return ((g61) receiver).Y0(argument);
        }
    }
}
