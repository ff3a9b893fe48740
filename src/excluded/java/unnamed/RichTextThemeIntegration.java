/*
 * Holds four function objects and defines equality, hashing and a text form over all four, field
 * by field in declaration order.
 */
package unnamed;

public final class RichTextThemeIntegration {
    public final xa1 textStyle;
    public final za1 provideTextStyle;
    public final xa1 contentColor;
    public final za1 provideContentColor;

    public RichTextThemeIntegration(xa1 textStyle, za1 provideTextStyle, xa1 contentColor, za1 provideContentColor) {
        this.textStyle = textStyle;
        this.provideTextStyle = provideTextStyle;
        this.contentColor = contentColor;
        this.provideContentColor = provideContentColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RichTextThemeIntegration)) {
            return false;
        }
        RichTextThemeIntegration that = (RichTextThemeIntegration) other;
        // Fields are compared with ou1.l one pair at a time, and the method returns false at the
        // first pair that differs.
        if (!ou1.l(this.textStyle, that.textStyle)) {
            return false;
        }
        if (!ou1.l(this.provideTextStyle, that.provideTextStyle)) {
            return false;
        }
        if (!ou1.l(this.contentColor, that.contentColor)) {
            return false;
        }
        if (!ou1.l(this.provideContentColor, that.provideContentColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as ((h1*31 + h2)*31 + h3)*31 + h4 with int wraparound; hashes 1, 2, 3, 4 give
        // 31810. Every field is dereferenced, so a null field throws NullPointerException here.
        int result = this.textStyle.hashCode() * 31;
        za1 provideTextStyle = this.provideTextStyle;
        int combined = (this.contentColor.hashCode() + ((provideTextStyle.hashCode() + result) * 31)) * 31;
        za1 provideContentColor = this.provideContentColor;
        return combined + provideContentColor.hashCode();
    }

    @Override
    public final String toString() {
        za1 provideTextStyle = this.provideTextStyle;
        za1 provideContentColor = this.provideContentColor;
        StringBuilder sb = new StringBuilder("RichTextThemeIntegration(textStyle=");
        sb.append(this.textStyle);
        // The two provider labels start with a capital P, unlike the field names.
        sb.append(", ProvideTextStyle=");
        sb.append(provideTextStyle);
        sb.append(", contentColor=");
        sb.append(this.contentColor);
        sb.append(", ProvideContentColor=");
        sb.append(provideContentColor);
        sb.append(")");
        return sb.toString();
    }
}
