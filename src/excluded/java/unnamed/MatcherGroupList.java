/*
 * Presents a list view over one of two sources, chosen by kind. Kind 0 views the capture groups of
 * a regex match, and kind 1 views a backing list read through ListIndices.reversedIndex. Each
 * override switches on kind, so each constructor sets the kind that matches the source type it
 * stores.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class MatcherGroupList extends BaseList {

    public final Object source;

    public final byte kind;

    public MatcherGroupList(List source2) {
        super(0);
        this.kind = (byte) 1;
        // getClass makes a null list fail here rather than later.
        source2.getClass();
        this.source = source2;
    }

    public MatcherGroupList(MatcherMatch $receiver) {
        super(0);
        this.kind = 0;
        this.source = $receiver;
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // Group 0 is the whole match, so a pattern with two groups yields size 3.
                return ((MatcherMatch) this.source).matcher.groupCount() + 1;
            default:
                return ((List) this.source).size();
        }
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                // A match view holds only Strings, so a non-String argument answers false or -1
                // without searching.
                if (obj instanceof String) {
                    return super.contains((String) obj);
                }
                return false;
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final Object get(int head) {
        switch (this.kind) {
            case 0:
                String str = ((MatcherMatch) this.source).matcher.group(head);
                // Groups that did not take part in the match come back from Matcher.group as null
                // and are shown as the empty string.
                if (str != null) {
                    return str;
                }
                return "";
            default:
                // Positions are translated through ListIndices.reversedIndex before the backing
                // list is read.
                return ((List) this.source).get(ListIndices.reversedIndex(head, this));
        }
    }

    @Override
    public int indexOf(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return super.indexOf((String) obj);
                }
                return -1;
            default:
                return super.indexOf(obj);
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            // Only kind 1 swaps in ReverseListIterator; the match view keeps the base iterators.
            case 1:
                return new ReverseListIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public int lastIndexOf(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return super.lastIndexOf((String) obj);
                }
                return -1;
            default:
                return super.lastIndexOf(obj);
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (this.kind) {
            case 1:
                return new ReverseListIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int index) {
        switch (this.kind) {
            case 1:
                return new ReverseListIterator(this, index);
            default:
                return super.listIterator(index);
        }
    }
}
