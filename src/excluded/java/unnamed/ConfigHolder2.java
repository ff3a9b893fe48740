/*
 * Holds one shared KeyedLambda built from a fixed key, false and ContentLambda.defaultContent.
 */
package unnamed;

public abstract class ConfigHolder2 {
    public static final KeyedLambda defaultConfig = new KeyedLambda(210148896, false, ContentLambda.defaultContent);
}
