/*
 * Base for serializable function objects that records an arity and renders itself through
 * FunctionRenderer in toString.
 */
package unnamed;

import java.io.Serializable;

public abstract class LambdaBase implements FunctionSignature, Serializable {
    public final byte arity;

    public LambdaBase(int arity) {
        // Stored as a byte, so arities above 127 wrap: for example, 200 becomes -56.
        this.arity = (byte) arity;
    }

    @Override // unnamed.FunctionSignature
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        RendererHolder.INSTANCE.getClass();
        return FunctionRenderer.render(this);
    }
}
