/*
 * Implements a one-argument function whose behavior is chosen by the byte given to the
 * constructor, so one class serves many call sites. Kinds 0, 1 and 4 rebuild style objects from
 * saved lists of slots. Kinds 2, 3, 5 and 17 wrap an Integer in a value type. Kinds 23 and 24
 * convert between a packed 64-bit offset and a two-float vector. The rest compute small results or
 * pass the argument to screen, route and session helpers, and any kind above 28 falls to the
 * default branch.
 */
package unnamed;

import com.dalberen.course.model.Course;
import com.dalberen.course.network.SchoolAdaptationItem;
import com.dalberen.course.network.SchoolAdaptationManager;
import com.dalberen.course.schedule.ScheduleIdentity;
import com.dalberen.course.ui.route.SelectedCoursesRouteKt;
import com.dalberen.course.ui.route.SettingsRouteKt;
import com.dalberen.course.ui.screen.ScheduleScreenKt;
import com.dalberen.course.ui.screen.ScheduleSettingsScreenKt;
import com.dalberen.course.ui.screen.SchoolAdaptationHistoryScreenKt;
import com.dalberen.course.ui.screen.SelectedCoursesScreenKt;
import com.dalberen.course.utils.SessionRecoveryCoordinator;
import com.dalberen.course.utils.SessionRecoveryResult;
import com.dalberen.course.utils.SessionRenewer;

import java.util.List;

public final class ArgumentConverter implements Func1 {

    /**
     * Selects the branch in invoke and is fixed at construction.
     */
    public final byte local;

    public ArgumentConverter(byte local) {
        this.local = local;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts obj to the type it expects, so a mismatched argument fails with
        // ClassCastException rather than being ignored.
        switch (this.local) {
            case 0:
                {
                    // Restores a span style from a list of at least 14 slots, read at indexes 0 to
                    // 4 and 6 to 13; List.get throws for a shorter list. For the color slots,
                    // Boolean.FALSE stands for unspecified and any other non-null value is an ARGB
                    // Integer. For the saver-backed slots, both FALSE and null yield a null field.
                    obj.getClass();
                    List values = (List) obj;
                    Object colorRaw = values.get(0);
                    ColorCompanion colorCompanion = Color2.COMPANION;
                    Boolean falseValue = Boolean.FALSE;
                    Equality.areEqual(colorRaw, falseValue);
                    Color2 color;
                    // A null slot leaves color null and the getClass call below throws
                    // NullPointerException, so slot 0 is required; FALSE maps to
                    // Color2.UNSPECIFIED rather than to null.
                    if (colorRaw != null) {
                        if (Equality.areEqual(colorRaw, Boolean.FALSE)) {
                            long unspecified = Color2.UNSPECIFIED;
                            color = new Color2(unspecified);
                        } else {
                            long argb = ColorConversions.fromArgb((Integer) colorRaw);
                            color = new Color2(argb);
                        }
                    } else {
                        color = null;
                    }
                    color.getClass();
                    long colorValue = color.value;
                    Object fontSizeRaw = values.get(1);
                    TextUnitKind[] unitKinds = TextUnitValue.KINDS;
                    Func1 restoreTextUnit = StyleSavers.textUnitSaver.restore;
                    Equality.areEqual(fontSizeRaw, falseValue);
                    TextUnitValue fontSize;
                    // Font size goes through the shared text-unit restore function; as with color,
                    // a null slot makes the following getClass throw.
                    if (fontSizeRaw != null) {
                        fontSize = (TextUnitValue) restoreTextUnit.invoke(fontSizeRaw);
                    } else {
                        fontSize = null;
                    }
                    fontSize.getClass();
                    long fontSizeValue = fontSize.packedValue;
                    Object fontWeightRaw = values.get(2);
                    FontWeightValue defaultWeight = FontWeightValue.DEFAULT;
                    Token fontWeightSaver = StyleSavers.fontWeightSaver;
                    // Saved weight, style and synthesis are optional: FALSE or null gives a null
                    // field, and any other value is rebuilt by the matching saver's restorer.
                    FontWeightValue fontWeight = Equality.areEqual(fontWeightRaw, falseValue) || fontWeightRaw == null ? null : (FontWeightValue) ((Func1) fontWeightSaver.restorer).invoke(fontWeightRaw);
                    Object fontStyleRaw = values.get(3);
                    Token fontStyleSaver = StyleSavers.fontStyleSaver;
                    FontStyleValue fontStyle = Equality.areEqual(fontStyleRaw, falseValue) || fontStyleRaw == null ? null : (FontStyleValue) ((Func1) fontStyleSaver.restorer).invoke(fontStyleRaw);
                    Object fontSynthesisRaw = values.get(4);
                    Token fontSynthesisSaver = StyleSavers.fontSynthesisSaver;
                    FontSynthesisValue fontSynthesis = Equality.areEqual(fontSynthesisRaw, falseValue) || fontSynthesisRaw == null ? null : (FontSynthesisValue) ((Func1) fontSynthesisSaver.restorer).invoke(fontSynthesisRaw);
                    Object featureSettingsRaw = values.get(6);
                    // Feature settings are stored directly as a String, so no saver is involved
                    // and null passes through.
                    String featureSettings = featureSettingsRaw != null ? (String) featureSettingsRaw : null;
                    Object letterSpacingRaw = values.get(7);
                    Equality.areEqual(letterSpacingRaw, falseValue);
                    TextUnitValue letterSpacing;
                    // Letter spacing reuses the text-unit restore function used for font size and
                    // is likewise required.
                    if (letterSpacingRaw != null) {
                        letterSpacing = (TextUnitValue) restoreTextUnit.invoke(letterSpacingRaw);
                    } else {
                        letterSpacing = null;
                    }
                    letterSpacing.getClass();
                    long letterSpacingValue = letterSpacing.packedValue;
                    Object baselineShiftRaw = values.get(8);
                    Token baselineShiftSaver = StyleSavers.baselineShiftSaver;
                    BaselineShiftValue baselineShift = Equality.areEqual(baselineShiftRaw, falseValue) || baselineShiftRaw == null ? null : (BaselineShiftValue) ((Func1) baselineShiftSaver.restorer).invoke(baselineShiftRaw);
                    Object transformRaw = values.get(9);
                    Token transformSaver = StyleSavers.textTransformSaver;
                    TextTransformValue transform = Equality.areEqual(transformRaw, falseValue) || transformRaw == null ? null : (TextTransformValue) ((Func1) transformSaver.restorer).invoke(transformRaw);
                    Object localeListRaw = values.get(10);
                    LocaleListValue defaultLocales = LocaleListValue.DEFAULT;
                    Token localeListSaver = StyleSavers.localeListSaver;
                    LocaleListValue localeList = Equality.areEqual(localeListRaw, falseValue) || localeListRaw == null ? null : (LocaleListValue) ((Func1) localeListSaver.restorer).invoke(localeListRaw);
                    Object backgroundRaw = values.get(11);
                    Equality.areEqual(backgroundRaw, falseValue);
                    Color2 background;
                    // Background follows the same rule as slot 0: FALSE means unspecified, an
                    // Integer is converted from ARGB, and null throws at getClass.
                    if (backgroundRaw != null) {
                        if (Equality.areEqual(backgroundRaw, Boolean.FALSE)) {
                            long unspecified = Color2.UNSPECIFIED;
                            background = new Color2(unspecified);
                        } else {
                            long argb = ColorConversions.fromArgb((Integer) backgroundRaw);
                            background = new Color2(argb);
                        }
                    } else {
                        background = null;
                    }
                    background.getClass();
                    long backgroundValue = background.value;
                    Object decorationRaw = values.get(12);
                    Token decorationSaver = StyleSavers.decorationSaver;
                    TextDecorationValue decoration = Equality.areEqual(decorationRaw, falseValue) || decorationRaw == null ? null : (TextDecorationValue) ((Func1) decorationSaver.restorer).invoke(decorationRaw);
                    Object shadowRaw = values.get(13);
                    ShadowValue defaultShadow = ShadowValue.DEFAULT;
                    Token shadowSaver = StyleSavers.shadowSaver;
                    ShadowValue shadow = Equality.areEqual(shadowRaw, falseValue) || shadowRaw == null ? null : (ShadowValue) ((Func1) shadowSaver.restorer).invoke(shadowRaw);
                    // The sixth and fifteenth constructor arguments are passed as null; the
                    // unpacked long values and the restored optional objects all come from the
                    // list.
                    return new SpanStyleValue(colorValue, fontSizeValue, fontWeight, fontStyle, fontSynthesis, null, featureSettings, letterSpacingValue, baselineShift, transform, localeList, backgroundValue, decoration, shadow, null, 49184);
                }
            case 1:
                {
                    // Rebuilds a mode style from a two-slot list: slot 0 is a required Boolean
                    // flag and slot 1 the saved mode. The constructor takes the amount first and
                    // the flag second, the reverse of the list order.
                    obj.getClass();
                    List values2 = (List) obj;
                    Object flagRaw = values2.get(0);
                    Boolean flag;
                    if (flagRaw != null) {
                        flag = (Boolean) flagRaw;
                    } else {
                        flag = null;
                    }
                    flag.getClass();
                    boolean flagValue = flag;
                    Object modeRaw = values2.get(1);
                    Token modeSaver = ParagraphSavers.modeSaver;
                    ModeAmount mode;
                    // Unlike the optional style slots, a FALSE or null mode here leads to a
                    // NullPointerException at getClass, so the mode is in effect required.
                    if (Equality.areEqual(modeRaw, Boolean.FALSE) || modeRaw == null) {
                        mode = null;
                    } else {
                        mode = (ModeAmount) ((Func1) modeSaver.restorer).invoke(modeRaw);
                    }
                    mode.getClass();
                    int amount = mode.amount;
                    return new ModeStyle(amount, flagValue);
                }
            case 2:
                // Kinds 2, 3, 5 and 17 only box an Integer into a value type; a null obj throws
                // NullPointerException at getClass or at unboxing.
                obj.getClass();
                int value = (Integer) obj;
                return new ModeAmount(value);
            case 3:
                obj.getClass();
                int value2 = (Integer) obj;
                return new CountValue(value2);
            case 4:
                {
                    // Mirrors kind 1 with the slots in the other order: slot 0 is the saved level
                    // and slot 1 the required flag. The constructor again takes amount before
                    // flag.
                    obj.getClass();
                    List values3 = (List) obj;
                    Object levelRaw = values3.get(0);
                    Token levelSaver = ParagraphSavers.levelSaver;
                    LevelAmount level;
                    if (Equality.areEqual(levelRaw, Boolean.FALSE) || levelRaw == null) {
                        level = null;
                    } else {
                        level = (LevelAmount) ((Func1) levelSaver.restorer).invoke(levelRaw);
                    }
                    level.getClass();
                    int amount = level.amount;
                    Object flagRaw = values3.get(1);
                    Boolean flag;
                    if (flagRaw != null) {
                        flag = (Boolean) flagRaw;
                    } else {
                        flag = null;
                    }
                    flag.getClass();
                    boolean flagValue = flag;
                    return new LevelStyle(amount, flagValue);
                }
            case 5:
                obj.getClass();
                int value3 = (Integer) obj;
                return new LevelAmount(value3);
            case 6:
                // Kinds 6 through 16 delegate directly to schedule, settings and adaptation
                // helpers, each with the argument cast to the type that helper takes.
                return ScheduleIdentity.fromByte((Byte) obj);
            case 7:
                String line = (String) obj;
                return ScheduleIdentity.fromString(line);
            case 8:
                return ScheduleScreenKt.onIndexChanged((Integer) obj);
            case 9:
                return ScheduleScreenKt.onToggleChanged((Boolean) obj);
            case 10:
                return ScheduleScreenKt.onPeriodSelected((Integer) obj);
            case 11:
                return ScheduleScreenKt.weekHeaderCompactDay((Integer) obj);
            case 12:
                return ScheduleScreenKt.noopBooleanAction((Boolean) obj);
            case 13:
                return ScheduleScreenKt.weekHeaderCompactIndexed((Integer) obj);
            case 14:
                String id = (String) obj;
                return ScheduleSettingsScreenKt.onTextChanged(id);
            case 15:
                SchoolAdaptationItem item = (SchoolAdaptationItem) obj;
                return SchoolAdaptationHistoryScreenKt.handleItem(item);
            case 16:
                return SchoolAdaptationManager.fromByte((Byte) obj);
            case 17:
                int index = (Integer) obj;
                return new IndexValue(index);
            case 18:
                StatusHolder state = (StatusHolder) obj;
                // Returns true when there is no state or its status is anything other than 2. For
                // example, status 2 gives false, while status 1 or a null holder gives true.
                return Boolean.valueOf(!(state != null && state.status == 2));
            case 19:
                {
                    // Sets the marker key to the unit instance on the receiver and returns that
                    // same unit, so the call matters for its side effect.
                    PropertyReceiver receiver = (PropertyReceiver) obj;
                    PropertyRef[] properties = PropertyTable.PROPERTIES;
                    PropertyKey key = PropertyKeys.markerKey;
                    UnitValue unit = UnitValue.INSTANCE;
                    receiver.set(key, unit);
                    return unit;
                }
            case 20:
                return SelectedCoursesRouteKt.onResult((Boolean) obj);
            case 21:
                Course course = (Course) obj;
                return SelectedCoursesScreenKt.handleCourse(course);
            case 22:
                ItemScope scale = (ItemScope) obj;
                return SelectedCoursesScreenKt.onItemScope(scale);
            case 23:
                {
                    PackedOffset offset = (PackedOffset) obj;
                    // The x float's bits sit in the high 32 bits and y's in the low 32. Masking
                    // with 0x7fffffff7fffffff clears both sign bits before the comparison, so
                    // values that differ only in the sign of either half compare alike.
                    long packed = offset.packedValue;
                    Vector2D vector;
                    // this bit pattern marks an unspecified offset
                    if ((0x7fffffff7fffffffL & packed) != 9205357640488583168L) {
                        // Example: packed 0x3F80000040000000 splits into bits 0x3F800000 and
                        // 0x40000000, giving x = 1.0 and y = 2.0.
                        float x = Float.intBitsToFloat((int) (packed >> 32));
                        float y = Float.intBitsToFloat((int) (0xffffffffL & offset.packedValue));
                        vector = new Vector2D(x, y);
                    } else {
                        vector = DefaultAnimationValues.UnsetVector;
                    }
                    return vector;
                }
            case 24:
                {
                    Vector2D value10 = (Vector2D) obj;
                    float v1 = value10.v1;
                    float v2 = value10.v2;
                    long high = Float.floatToRawIntBits(v1);
                    // Inverse of kind 23: v1's raw bits go to the high word, and v2's bits go to
                    // the low word. v2 is masked to 32 bits so a negative int does not sign-extend
                    // over the high word; for example, (1.0, 2.0) packs to 0x3F80000040000000.
                    long packed = Float.floatToRawIntBits(v2) & 0xffffffffL | high << 32;
                    return new PackedOffset(packed);
                }
            case 25:
                obj.getClass();
                // Requires a non-null argument but ignores it. If nextInt(n) returns 0 to n-1, the
                // result spans 65536 to 2147483647, since 2147418112 + 65536 = 2147483648.
                return RandomSource.DEFAULT.nextInt(2147418112) + 65536;
            case 26:
                Object update = obj;
                // Answers true only for a null argument.
                return Boolean.valueOf(update == null);
            case 27:
                SessionRecoveryResult result = (SessionRecoveryResult) obj;
                // Both session kinds hand the recovery result to their coordinator or renewer and
                // return what it returns.
                return SessionRecoveryCoordinator.onRecoveryResult(result);
            case 28:
                SessionRecoveryResult result2 = (SessionRecoveryResult) obj;
                return SessionRenewer.onRenewResult(result2);
            default:
                // Reached by every kind above 28, not only 29.
                return SettingsRouteKt.onSettingToggled((Boolean) obj);
        }
    }
}
