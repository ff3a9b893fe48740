/*
 * Reads a character reference from the scanner. After stepping over the lead character, it accepts
 * three forms: '#' plus 1–7 decimal digits, '#x' or '#X' plus 1–6 hex digits, or a letter followed
 * by letters and digits. Each form must end with ';'. A match becomes a token through
 * createReference; any other input yields null, and the scanner is not rewound.
 */
package unnamed;

import java.util.BitSet;

public final class CharacterReferenceParser implements ReferenceStateRule {
    public static final CharacterSet HEX_DIGITS;
    public static final CharacterSet DECIMAL_DIGITS;
    public static final CharacterSet ALPHA_CHARS;
    public static final CharacterSet ALPHANUMERIC_CHARS;

    @Override
    public final Token parseReference(ParseContext ctx) {
        CharacterScanner scan = ctx.scanner;

        ScannerMark tokStart = scan.position();

        scan.advance();
        char ch = scan.peek();

        if (ch == '#') {
            scan.advance();
            CharacterSet alphabet;
            int maxDigits;
            if (scan.advanceIf('x') || scan.advanceIf('X')) {
                alphabet = HEX_DIGITS;
                maxDigits = 6;
            } else {
                alphabet = DECIMAL_DIGITS;
                maxDigits = 7;
            }

            int i = scan.matchAll(alphabet);
            // Digits are consumed before the count is checked, so '#;' with no digits and an
            // eight-digit decimal run both fail, while '#65;' matches two digits and passes.
            if (1 <= i && i <= maxDigits && scan.advanceIf(';')) {
                return createReference(tokStart, scan);
            }
        } else if (((BitSet) ALPHA_CHARS.bits).get(ch)) {
            scan.matchAll(ALPHANUMERIC_CHARS);
            if (scan.advanceIf(';')) {
                return createReference(tokStart, scan);
            }
        }

        return null;
    }

    public static Token createReference(ScannerMark tokStart, CharacterScanner scan) {
        // The text spans from the start mark, so the string handed to EntityLookup includes the
        // lead character and the closing ';'.
        String str = scan.source(tokStart, scan.position()).text();

        TextValue strValue = new TextValue(EntityLookup.resolve(str));

        ScannerMark tokEnd = scan.position();

        return new Token(strValue, tokEnd, (byte) 5);
    }

    static {
        CharacterSetBuilder builder = CharacterSet.builder();

        builder.range('0', '9');
        builder.range('A', 'F');
        builder.range('a', 'f');
        HEX_DIGITS = new CharacterSet(builder);

        builder = CharacterSet.builder();

        builder.range('0', '9');
        DECIMAL_DIGITS = new CharacterSet(builder);

        builder = CharacterSet.builder();

        builder.range('A', 'Z');
        builder.range('a', 'z');
        ALPHA_CHARS = new CharacterSet(builder);

        // Starts from the letter set's builder and adds digits.
        builder = ALPHA_CHARS.toBuilder();

        builder.range('0', '9');
        ALPHANUMERIC_CHARS = new CharacterSet(builder);
    }
}
