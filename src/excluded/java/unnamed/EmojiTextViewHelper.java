/*
 * Wraps an EmojiHelperDelegate built for a TextView and forwards enable and filter calls to it
 * only when EmojiCompatState reports enabled.
 */
package unnamed;

import android.text.InputFilter;
import android.widget.TextView;

public final class EmojiTextViewHelper extends EmojiHelperBase {
    public final EmojiHelperDelegate helper;

    public EmojiTextViewHelper(TextView textView) {
        this.helper = new EmojiHelperDelegate(textView);
    }

    @Override // unnamed.EmojiHelperBase
    public final void setEnabled(boolean enabled) {
        if (EmojiCompatState.isEnabled()) {
            this.helper.setEnabled(enabled);
        }
    }

    @Override // unnamed.EmojiHelperBase
    public final void setEnabledInternal(boolean enabled) {
        if (EmojiCompatState.isEnabled()) {
            this.helper.setEnabledInternal(enabled);
        } else {
            // Even without EmojiCompat enabled, the requested flag is still recorded in the
            // delegate's enabled field.
            this.helper.enabled = enabled;
        }
    }

    @Override // unnamed.EmojiHelperBase
    public final InputFilter[] applyFilters(InputFilter[] inputFilterArr) {
        // When EmojiCompat is not enabled, the caller's filter array is returned unchanged.
        return !EmojiCompatState.isEnabled() ? inputFilterArr : this.helper.applyFilters(inputFilterArr);
    }
}
