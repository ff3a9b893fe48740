/*
 * Subtype of LambdaContract that adds no members of its own.
 */
package unnamed;

public interface LambdaAlias extends LambdaContract {}
