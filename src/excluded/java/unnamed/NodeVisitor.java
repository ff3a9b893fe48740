/*
 * Declares the single operation a subclass performs on a visited node.
 */
package unnamed;

public abstract class NodeVisitor {
    public abstract void apply(VisitedNode node);
}
