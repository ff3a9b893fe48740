package unnamed;

import java.nio.charset.Charset;

/**
 * Charset constants looked up once when the class is loaded.
 */
public abstract class CharsetHolder {
    public static volatile Charset defaultCharset = null;

    public static volatile Charset fallbackCharset = null;


    /**
     * ISO-8859-1: ISO Latin Alphabet No. 1.
     */
    public static final Charset ISO_8859_1;

    /**
     * US-ASCII: 7-bit ASCII.
     */
    public static final Charset US_ASCII;

    /**
     * UTF-8: The 8-bit Unicode Transformation Format.
     */
    public static final Charset UTF_8;

    static {
        // Each lookup throws during class initialisation if the runtime lacks that charset.
        Charset charset = Charset.forName("UTF-8");
        charset.getClass();
        UTF_8 = charset;
        // The UTF-16 lookups keep no reference; they only make class loading fail when one of
        // these charsets is missing.
        Charset.forName("UTF-16").getClass();
        Charset.forName("UTF-16BE").getClass();
        Charset.forName("UTF-16LE").getClass();
        charset = Charset.forName("US-ASCII");
        charset.getClass();
        US_ASCII = charset;
        charset = Charset.forName("ISO-8859-1");
        charset.getClass();
        ISO_8859_1 = charset;
    }
}
