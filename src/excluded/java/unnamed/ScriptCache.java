/*
 * Singleton lookup over an LruMap of ScriptEntry values bounded at 20; find returns null for a
 * null key or a key with no entry.
 */
package unnamed;

public final class ScriptCache {
    public static final ScriptCache INSTANCE = new ScriptCache();
    public final LruMap entries = new LruMap(20);

    public final ScriptEntry find(String key) {
        ScriptEntry result;
        if (key == null) {
            result = null;
        } else {
            result = (ScriptEntry) this.entries.get(key);
        }

        return result;
    }
}
