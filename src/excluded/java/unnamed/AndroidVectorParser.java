/*
 * Wraps an XML resource parser and collects configuration-change flags while typed attributes are
 * read. Each float lookup ORs the TypedArray's changing configurations into config. The field
 * therefore grows over successive reads and never loses bits. Equality and hashing use both the
 * parser and the collected config.
 */
package unnamed;

import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public final class AndroidVectorParser {

    public final XmlPullParser xmlParser;

    public int config;

    public final Token cache;

    public AndroidVectorParser(XmlResourceParser xmlParser) {
        this.xmlParser = xmlParser;
        this.config = 0;
        this.cache = new Token((byte) 6);
    }

    /**
     * Reads the float only when the parser reports the named attribute; otherwise the caller's
     * default comes back unchanged. Config flags are merged in either case.
     */
    public final float getFloatAttribute(TypedArray typedArray, String attrName, int resId, float defaultValue) {
        if (XmlAttributes.hasAttribute(this.xmlParser, attrName)) {
            defaultValue = typedArray.getFloat(resId, defaultValue);
        }
        addConfigChanges(typedArray.getChangingConfigurations());
        return defaultValue;
    }

    public final void addConfigChanges(int config) {
        this.config |= config;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AndroidVectorParser)) {
            return false;
        }
        final AndroidVectorParser that = (AndroidVectorParser) other;
        if (Equality.areEqual(this.xmlParser, that.xmlParser) && this.config == that.config) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.config) + (this.xmlParser.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AndroidVectorParser(xmlParser=" + this.xmlParser + ", config=" + this.config + ')';
    }
}
