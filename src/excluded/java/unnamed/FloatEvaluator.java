/*
 * Declares one method mapping a target and a fraction to a value.
 */
package unnamed;

public interface FloatEvaluator {

    Object evaluate(EvaluationTarget target, float fraction);
}
