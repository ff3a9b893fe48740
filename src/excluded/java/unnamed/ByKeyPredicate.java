/*
 * Tests elements against a stored key, with kind choosing which comparison runs; every kind other
 * than 0 and 1 falls through to the account match.
 */
package unnamed;

import com.dalberen.course.manager.UserManager;
import com.dalberen.course.model.SchoolConfig;
import com.dalberen.course.network.CourseApiClient;

import java.util.function.Predicate;

public final class ByKeyPredicate implements Predicate {
    public final byte kind;
    public final String key;

    public ByKeyPredicate(String str, byte b) {
        this.kind = b;
        this.key = str;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Each branch casts obj, so an object of another type throws ClassCastException; the key
        // is passed first except to matchesSchool.
        switch (this.kind) {
            case 0:
                return CourseApiClient.isSameKey(this.key, (String) obj);
            case 1:
                return UserManager.matchesSchool((SchoolConfig) obj, this.key);
            default:
                return UserManager.matchesAccount(this.key, (UserManager.AccountRecord) obj);
        }
    }
}
