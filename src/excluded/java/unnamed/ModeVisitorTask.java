/*
 * Listener with two modes fixed by the constructor used. Built with a w94, it takes mode 0: on a()
 * it calls the parent's B() and passes itself to the given transition's y. Built with no argument,
 * it takes mode 1: it treats parent as an ha4, runs I() once on d(), and counts L down on a().
 */
package unnamed;

public final class ModeVisitorTask extends ca4 {
    public final byte mode;
    public w94 parent;

    public ModeVisitorTask(w94 transition) {
        super();
        this.mode = 0;
        this.parent = transition;
    }

    @Override
    public final void a(w94 transition) {
        int i = 0;
        switch (this.mode) {
            case 0:
                this.parent.B();
                transition.y(this);
                return;
            default:
                ha4 transitionSet = (ha4) this.parent;
                // L counts children still running. With L = 2, two a() calls bring it to 0, and
                // only the second clears M and calls n().
                i = transitionSet.L - 1;
                transitionSet.L = i;
                // the last running child has finished
                if (i == 0) {
                    transitionSet.M = false;
                    transitionSet.n();
                }
                transition.y(this);
                return;
        }
    }

    @Override
    public void d(w94 transition) {
        switch (this.mode) {
            case 1:
                ha4 transitionSet = (ha4) this.parent;
                // M lets I() run once per round: d() calls it only while M is false, and a()
                // clears M again when L reaches 0.
                if (!transitionSet.M) {
                    transitionSet.I();
                    transitionSet.M = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * parent stays null here and must be set to an ha4 before a() or d() runs, since mode 1 reads
     * its L and M fields.
     */
    public ModeVisitorTask() {
        super();
        this.mode = 1;
    }
}
