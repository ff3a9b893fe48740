/*
 * Builds a LocaleList from a comma-separated language tag string and sets it as a TextView's text
 * locales.
 */
package unnamed;

import android.os.LocaleList;
import android.widget.TextView;

public abstract class TextLocaleHelper {
    public static LocaleList toLocaleList(String str) {
        return LocaleList.forLanguageTags(str);
    }
    public static void applyLocales(TextView textView, LocaleList localeList) {
        textView.setTextLocales(localeList);
    }
}
