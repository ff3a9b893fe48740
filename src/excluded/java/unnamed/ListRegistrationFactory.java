/*
 * Each a() call builds a new y31 from field b, cast to List.
 */
package unnamed;

import java.util.List;

public final class ListRegistrationFactory extends fr {
    public ListRegistrationFactory(List list) {
        super(list);
    }

    @Override
    public final lr a() {
        return new y31((List) this.b);
    }
}
