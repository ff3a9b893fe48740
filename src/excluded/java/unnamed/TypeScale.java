/*
 * Defines a fixed text-style table as static constants. For each role and size it holds a packed
 * font size, letter spacing and line height, a typeface family and a font weight. The values are
 * computed once, in declaration order, when the class initializes, through TextSizes factories.
 * Only displayLargeLetterSpacing goes through the private negate helper, which flips the sign of a
 * packed size and keeps its unit. Every family field points at TypefaceFamily.defaultFamily, so
 * the styles differ only in size, spacing, height and weight.
 */
package unnamed;

/**
 * The class is declared abstract and has only static members, so it serves as a constant holder
 * and cannot be instantiated itself.
 */
public abstract class TypeScale {
	/**
	 * Body styles step down through font sizes 16, 14 and 12 with line heights 24, 20 and 16, so
	 * the gap between size and line height shrinks from 8 to 4; all three use regular weight and
	 * positive letter spacing of 0.5, 0.2 and 0.4.
	 */
	public static final long bodyLargeFontSize = TextSizes.fromInt(16);
	public static final long bodyLargeLetterSpacing = TextSizes.fromDouble(0.5);
	public static final long bodyLargeLineHeight = TextSizes.fromDouble(24.0);
	public static final SystemTypefaceFamily bodyLargeFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue bodyLargeWeight = FontWeights.regular;
	public static final long bodyMediumFontSize = TextSizes.fromInt(14);
	public static final long bodyMediumLetterSpacing = TextSizes.fromDouble(0.2);
	public static final long bodyMediumLineHeight = TextSizes.fromDouble(20.0);
	public static final SystemTypefaceFamily bodyMediumFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue bodyMediumWeight = FontWeights.regular;
	public static final long bodySmallFontSize = TextSizes.fromInt(12);
	public static final long bodySmallLetterSpacing = TextSizes.fromDouble(0.4);
	public static final long bodySmallLineHeight = TextSizes.fromDouble(16.0);
	public static final SystemTypefaceFamily bodySmallFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue bodySmallWeight = FontWeights.regular;
	/**
	 * Display styles hold the largest sizes in the table, 57, 45 and 36, each with a line height 7
	 * or 8 above the size and regular weight.
	 */
	public static final long displayLargeFontSize = TextSizes.fromInt(57);
	/**
	 * This is the only negative spacing in the table: fromDouble(0.2) yields a positive packed
	 * size, and negate returns the same magnitude with its sign flipped and the original unit type
	 * kept, so display large ends up at minus 0.2.
	 */
	public static final long displayLargeLetterSpacing = negate(TextSizes.fromDouble(0.2));
	public static final long displayLargeLineHeight = TextSizes.fromDouble(64.0);
	public static final SystemTypefaceFamily displayLargeFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue displayLargeWeight = FontWeights.regular;
	public static final long displayMediumFontSize = TextSizes.fromInt(45);
	public static final long displayMediumLetterSpacing = TextSizes.fromDouble(0.0);
	public static final long displayMediumLineHeight = TextSizes.fromDouble(52.0);
	public static final SystemTypefaceFamily displayMediumFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue displayMediumWeight = FontWeights.regular;
	public static final long displaySmallFontSize = TextSizes.fromInt(36);
	public static final long displaySmallLetterSpacing = TextSizes.fromDouble(0.0);
	public static final long displaySmallLineHeight = TextSizes.fromDouble(44.0);
	public static final SystemTypefaceFamily displaySmallFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue displaySmallWeight = FontWeights.regular;
	/**
	 * Headline sizes 32, 28 and 24 each keep a line height exactly 8 larger, zero letter spacing
	 * and regular weight.
	 */
	public static final long headlineLargeFontSize = TextSizes.fromInt(32);
	public static final long headlineLargeLetterSpacing = TextSizes.fromDouble(0.0);
	public static final long headlineLargeLineHeight = TextSizes.fromDouble(40.0);
	public static final SystemTypefaceFamily headlineLargeFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue headlineLargeWeight = FontWeights.regular;
	public static final long headlineMediumFontSize = TextSizes.fromInt(28);
	public static final long headlineMediumLetterSpacing = TextSizes.fromDouble(0.0);
	public static final long headlineMediumLineHeight = TextSizes.fromDouble(36.0);
	public static final SystemTypefaceFamily headlineMediumFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue headlineMediumWeight = FontWeights.regular;
	public static final long headlineSmallFontSize = TextSizes.fromInt(24);
	public static final long headlineSmallLetterSpacing = TextSizes.fromDouble(0.0);
	public static final long headlineSmallLineHeight = TextSizes.fromDouble(32.0);
	public static final SystemTypefaceFamily headlineSmallFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue headlineSmallWeight = FontWeights.regular;
	/**
	 * Title styles use sizes 14, 12 and 11 with line heights 20, 16 and 16, medium weight and
	 * spacing of 0.1 or 0.5; small and medium share the 16 line height, so titleSmall has the
	 * loosest ratio of the group.
	 */
	public static final long titleLargeFontSize = TextSizes.fromInt(14);
	public static final long titleLargeLetterSpacing = TextSizes.fromDouble(0.1);
	public static final long titleLargeLineHeight = TextSizes.fromDouble(20.0);
	public static final SystemTypefaceFamily titleLargeFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue titleLargeWeight = FontWeights.medium;
	public static final long titleMediumFontSize = TextSizes.fromInt(12);
	public static final long titleMediumLetterSpacing = TextSizes.fromDouble(0.5);
	public static final long titleMediumLineHeight = TextSizes.fromDouble(16.0);
	public static final SystemTypefaceFamily titleMediumFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue titleMediumWeight = FontWeights.medium;
	public static final long titleSmallFontSize = TextSizes.fromInt(11);
	public static final long titleSmallLetterSpacing = TextSizes.fromDouble(0.5);
	public static final long titleSmallLineHeight = TextSizes.fromDouble(16.0);
	public static final SystemTypefaceFamily titleSmallFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue titleSmallWeight = FontWeights.medium;
	/**
	 * Label sizes are 22, 16 and 14 with line heights 28, 24 and 20; labelLarge alone has regular
	 * weight and zero spacing, while medium and small use medium weight.
	 */
	public static final long labelLargeFontSize = TextSizes.fromInt(22);
	public static final long labelLargeLetterSpacing = TextSizes.fromDouble(0.0);
	public static final long labelLargeLineHeight = TextSizes.fromDouble(28.0);
	public static final SystemTypefaceFamily labelLargeFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue labelLargeWeight = FontWeights.regular;
	public static final long labelMediumFontSize = TextSizes.fromInt(16);
	public static final long labelMediumLetterSpacing = TextSizes.fromDouble(0.2);
	public static final long labelMediumLineHeight = TextSizes.fromDouble(24.0);
	public static final SystemTypefaceFamily labelMediumFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue labelMediumWeight = FontWeights.medium;
	public static final long labelSmallFontSize = TextSizes.fromInt(14);
	public static final long labelSmallLetterSpacing = TextSizes.fromDouble(0.1);
	public static final long labelSmallLineHeight = TextSizes.fromDouble(20.0);
	public static final SystemTypefaceFamily labelSmallFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue labelSmallWeight = FontWeights.medium;
	/**
	 * The emphasized variants start here. Each copies the font size and line height of the base
	 * style with the same role name and changes the weight, mostly to medium. Some also change the
	 * letter spacing: body large goes from 0.5 to 0.15 and body medium from 0.2 to 0.25. Label
	 * medium and small have no emphasized form.
	 */
	public static final long bodyLargeEmphasizedFontSize = TextSizes.fromInt(16);
	public static final long bodyLargeEmphasizedLetterSpacing = TextSizes.fromDouble(0.15);
	public static final long bodyLargeEmphasizedLineHeight = TextSizes.fromDouble(24.0);
	public static final SystemTypefaceFamily bodyLargeEmphasizedFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue bodyLargeEmphasizedWeight = FontWeights.medium;
	public static final long bodyMediumEmphasizedFontSize = TextSizes.fromInt(14);
	public static final long bodyMediumEmphasizedLetterSpacing = TextSizes.fromDouble(0.25);
	public static final long bodyMediumEmphasizedLineHeight = TextSizes.fromDouble(20.0);
	public static final SystemTypefaceFamily bodyMediumEmphasizedFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue bodyMediumEmphasizedWeight = FontWeights.medium;
	public static final long bodySmallEmphasizedFontSize = TextSizes.fromInt(12);
	public static final long bodySmallEmphasizedLetterSpacing = TextSizes.fromDouble(0.4);
	public static final long bodySmallEmphasizedLineHeight = TextSizes.fromDouble(16.0);
	public static final SystemTypefaceFamily bodySmallEmphasizedFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue bodySmallEmphasizedWeight = FontWeights.medium;
	/**
	 * Emphasized display and headline spacings pass an int zero to TextSizes.fromInt, where their
	 * base styles use the double zero; display large emphasized therefore drops the negative
	 * spacing of its base style.
	 */
	public static final long displayLargeEmphasizedFontSize = TextSizes.fromInt(57);
	public static final long displayLargeEmphasizedLetterSpacing = TextSizes.fromInt(0);
	public static final long displayLargeEmphasizedLineHeight = TextSizes.fromDouble(64.0);
	public static final SystemTypefaceFamily displayLargeEmphasizedFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue displayLargeEmphasizedWeight = FontWeights.medium;
	public static final long displayMediumEmphasizedFontSize = TextSizes.fromInt(45);
	public static final long displayMediumEmphasizedLetterSpacing = TextSizes.fromInt(0);
	public static final long displayMediumEmphasizedLineHeight = TextSizes.fromDouble(52.0);
	public static final SystemTypefaceFamily displayMediumEmphasizedFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue displayMediumEmphasizedWeight = FontWeights.medium;
	public static final long displaySmallEmphasizedFontSize = TextSizes.fromInt(36);
	public static final long displaySmallEmphasizedLetterSpacing = TextSizes.fromInt(0);
	public static final long displaySmallEmphasizedLineHeight = TextSizes.fromDouble(44.0);
	public static final SystemTypefaceFamily displaySmallEmphasizedFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue displaySmallEmphasizedWeight = FontWeights.medium;
	public static final long headlineLargeEmphasizedFontSize = TextSizes.fromInt(32);
	public static final long headlineLargeEmphasizedLetterSpacing = TextSizes.fromInt(0);
	public static final long headlineLargeEmphasizedLineHeight = TextSizes.fromDouble(40.0);
	public static final SystemTypefaceFamily headlineLargeEmphasizedFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue headlineLargeEmphasizedWeight = FontWeights.medium;
	public static final long headlineMediumEmphasizedFontSize = TextSizes.fromInt(28);
	public static final long headlineMediumEmphasizedLetterSpacing = TextSizes.fromInt(0);
	public static final long headlineMediumEmphasizedLineHeight = TextSizes.fromDouble(36.0);
	public static final SystemTypefaceFamily headlineMediumEmphasizedFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue headlineMediumEmphasizedWeight = FontWeights.medium;
	public static final long headlineSmallEmphasizedFontSize = TextSizes.fromInt(24);
	public static final long headlineSmallEmphasizedLetterSpacing = TextSizes.fromInt(0);
	public static final long headlineSmallEmphasizedLineHeight = TextSizes.fromDouble(32.0);
	public static final SystemTypefaceFamily headlineSmallEmphasizedFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue headlineSmallEmphasizedWeight = FontWeights.medium;
	/**
	 * Title emphasized styles are the only emphasized group set to bold; their sizes, line heights
	 * and spacing equal those of the base title styles.
	 */
	public static final long titleLargeEmphasizedFontSize = TextSizes.fromInt(14);
	public static final long titleLargeEmphasizedLetterSpacing = TextSizes.fromDouble(0.1);
	public static final long titleLargeEmphasizedLineHeight = TextSizes.fromDouble(20.0);
	public static final SystemTypefaceFamily titleLargeEmphasizedFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue titleLargeEmphasizedWeight = FontWeights.bold;
	public static final long titleMediumEmphasizedFontSize = TextSizes.fromInt(12);
	public static final long titleMediumEmphasizedLetterSpacing = TextSizes.fromDouble(0.5);
	public static final long titleMediumEmphasizedLineHeight = TextSizes.fromDouble(16.0);
	public static final SystemTypefaceFamily titleMediumEmphasizedFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue titleMediumEmphasizedWeight = FontWeights.bold;
	public static final long titleSmallEmphasizedFontSize = TextSizes.fromInt(11);
	public static final long titleSmallEmphasizedLetterSpacing = TextSizes.fromDouble(0.5);
	public static final long titleSmallEmphasizedLineHeight = TextSizes.fromDouble(16.0);
	public static final SystemTypefaceFamily titleSmallEmphasizedFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue titleSmallEmphasizedWeight = FontWeights.bold;
	/**
	 * labelLarge emphasized moves from regular to medium weight and keeps zero spacing.
	 */
	public static final long labelLargeEmphasizedFontSize = TextSizes.fromInt(22);
	public static final long labelLargeEmphasizedLetterSpacing = TextSizes.fromInt(0);
	public static final long labelLargeEmphasizedLineHeight = TextSizes.fromDouble(28.0);
	public static final SystemTypefaceFamily labelLargeEmphasizedFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue labelLargeEmphasizedWeight = FontWeights.medium;
	/**
	 * Prominent variants exist only for body large and title large. Body large prominent differs
	 * from its emphasized form only by its bold weight. Title large prominent repeats every value
	 * of title large emphasized, which is already bold.
	 */
	public static final long bodyLargeProminentFontSize = TextSizes.fromInt(16);
	public static final long bodyLargeProminentLetterSpacing = TextSizes.fromDouble(0.15);
	public static final long bodyLargeProminentLineHeight = TextSizes.fromDouble(24.0);
	public static final SystemTypefaceFamily bodyLargeProminentFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue bodyLargeProminentWeight = FontWeights.bold;
	public static final long titleLargeProminentFontSize = TextSizes.fromInt(14);
	public static final long titleLargeProminentLetterSpacing = TextSizes.fromDouble(0.1);
	public static final long titleLargeProminentLineHeight = TextSizes.fromDouble(20.0);
	public static final SystemTypefaceFamily titleLargeProminentFamily = TypefaceFamily.defaultFamily;
	public static final FontWeightValue titleLargeProminentWeight = FontWeights.bold;

	// Negates a packed text size; the size must carry a unit type.
	private static long negate(long value) {
		// The mask keeps bits 32 to 39, where the unit type is packed; a value packed without a
		// unit leaves them zero and is reported through Checks.fail.
		long unitType = value & 0xff00000000L;
		if (unitType == 0L) {
			Checks.fail("Cannot perform operation for Unspecified type.");
		}
		// The numeric part is read back, negated and repacked with the original unit bits, so 0.2
		// in some unit becomes minus 0.2 in the same unit.
		return TextSizes.pack(-TextSizeValue.valueOf(value), unitType);
	}
}
