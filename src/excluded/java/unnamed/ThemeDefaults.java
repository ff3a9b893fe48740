/*
 * Exposes ViewBinderFactory.FACTORY as the shared static DEFAULT_SCHEME constant.
 */
package unnamed;

public abstract class ThemeDefaults {

    public static final ViewBinderFactory DEFAULT_SCHEME = ViewBinderFactory.FACTORY;

}
