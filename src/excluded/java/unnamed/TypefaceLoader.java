/*
 * Serves two four-argument callbacks, chosen by kind. Kind 0 resolves a platform Typeface from
 * family, weight, style and synthesis through the resolver held by a ParagraphFonts target. Other
 * kinds run a three-argument composable content lambda for a scope and skip it when the composer
 * declines to execute.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceLoader implements TernaryFunction {
	public final byte kind;
	public final Object target;

	public TypefaceLoader(Object target, byte kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object invoke(Object first, Object second, Object third, Object fourth) {
		byte kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0: {
				ParagraphFonts fonts = (ParagraphFonts) target;
				TypefaceFamily family = (TypefaceFamily) first;
				FontWeightValue weight = (FontWeightValue) second;
				FontStyleValue style = (FontStyleValue) third;
				FontSynthesisValue synthesis = (FontSynthesisValue) fourth;
				TypefaceResolver resolver = fonts.resolver;
				int styleValue = style.value;
				int synthesisValue = synthesis.value;
				FixedTypefaceResult result = ((DefaultTypefaceResolver) resolver).resolve(family, weight, styleValue, synthesisValue);
				Typeface typeface;
				if (!(result instanceof FixedTypefaceResult)) {
					// results that are not fixed are tracked so later changes can be noticed
					Object tracked = (fonts.resolvedTypefaces = new TrackedTypeface(result, fonts.resolvedTypefaces)).typeface;
					typeface = (Typeface) tracked;
				} else {
					Object value = result.value;
					typeface = (Typeface) value;
				}
				return typeface;
			}
			default: {
				Callback3 content = (Callback3) target;
				PairHolder scope = (PairHolder) first;
				UiComposer composer = (UiComposer) third;
				int flags = (Integer) fourth;
				// When neither bit 1 nor bit 2 is set, the scope's change state is filled in; for
				// flags 0, a changed scope gives 4 and an unchanged one gives 2.
				if ((flags & 6) == 0) {
					flags |= ((UiComposerImpl) composer).changed(scope) ? 4 : 2;
				}
				// Execution is skipped only when the masked bits equal 130, meaning bits 1 and 7
				// are set and bit 0 is clear: flags 0x82 skips, while 0x84 and 0x83 run.
				boolean shouldRun = (flags & 0x83) != 130;
				int force = flags & 1;
				UiComposerImpl composerImpl = (UiComposerImpl) composer;
				if (composerImpl.shouldExecute(force, shouldRun)) {
					content.invoke(scope, composerImpl, flags & 0xe);
				} else {
					composerImpl.skipToGroupEnd();
				}
				return UnitValue.instance;
			}
		}
	}
}
