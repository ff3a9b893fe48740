/*
 * Exposes DefaultValues.INSTANCE as an implicitly static final interface constant.
 */
package unnamed;

public interface PlaceholderConstants {
    DefaultValues placeholder = DefaultValues.INSTANCE;
}
