/*
 * Value wrapper whose equality and hash code both come from the wrapped TokenData.
 */
package unnamed;

public final class TokenWrapper {
    public final TokenData token;

    public TokenWrapper(TokenData token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object other) {
        boolean same;
        // Equal only to another TokenWrapper whose token matches under
        // ScheduleFocusEffect.areEqual.
        if (other instanceof TokenWrapper && ScheduleFocusEffect.areEqual(((TokenWrapper) other).token, this.token)) {
            same = true;
        } else {
            same = false;
        }
        return same;
    }

    @Override
    public int hashCode() {
        // token must be non-null for hashCode, which calls it directly.
        return this.token.hashCode();
    }
}
