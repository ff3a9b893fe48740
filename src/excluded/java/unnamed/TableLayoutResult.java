/*
 * Value holder that pairs row and column offset lists. Equality, hashing and text are built from
 * both lists, rows first.
 */
package unnamed;

import java.util.ArrayList;

public final class TableLayoutResult {
    public final ArrayList columnOffsets;
    public final ArrayList rowOffsets;

    /**
     * The constructor takes rows first, while the fields are declared columns first.
     */
    public TableLayoutResult(ArrayList rowOffsets, ArrayList columnOffsets) {
        this.rowOffsets = rowOffsets;
        this.columnOffsets = columnOffsets;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof TableLayoutResult) && this.rowOffsets.equals(((TableLayoutResult) obj).rowOffsets) && this.columnOffsets.equals(((TableLayoutResult) obj).columnOffsets);
        }
        return true;
    }

    public final int hashCode() {
        // For example, a row hash of 2 and a column hash of 5 give 2 * 31 + 5 = 67.
        return (this.rowOffsets.hashCode() * 31) + this.columnOffsets.hashCode();
    }

    public final String toString() {
        return "TableLayoutResult(rowOffsets=" + this.rowOffsets + ", columnOffsets=" + this.columnOffsets + ")";
    }
}
