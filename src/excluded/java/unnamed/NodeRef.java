/*
 * Holds a fixed root tree node and a current node that starts at the root.
 */
package unnamed;

public final class NodeRef {

    public final TreeNode root;
    public TreeNode current;

    public NodeRef(TreeNode root) {
        this.root = root;
        this.current = root;
    }
}
