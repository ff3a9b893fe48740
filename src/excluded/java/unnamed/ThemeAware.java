/*
 * Theme source whose default theme is ThemeMode.DEFAULT unless an implementer overrides it.
 */
package unnamed;

public interface ThemeAware extends ThemeSource {
    default ThemeMode getDefaultTheme() {
        return ThemeMode.DEFAULT;
    }
}
