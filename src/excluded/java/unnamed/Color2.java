/*
 * Represents a color as one packed 64-bit value whose low 6 bits index ColorSpaceRegistry.byId.
 * With index 0 the channels are 8-bit fields: alpha in bits 56-63, then red, green and blue below
 * it down to bit 32. With any other index, red, green and blue are half floats at bits 48, 32 and
 * 16, and alpha is a 10-bit field at bits 6-15. The static getters decode a raw long directly, and
 * convert moves one into another space through a connector cached per pair of space ids.
 */
package unnamed;

public final class Color2 {
    public final long packedValue;
    public static final ComposerEmpty Companion = new ComposerEmpty((byte) 18);
    public static final long Black = ColorUtils.fromLong(4278190080L);
    public static final long Gray;
    public static final long LightGray;
    public static final long White;
    public static final long Red;
    public static final long Blue;
    public static final long Transparent;
    public static final long Unspecified;

    static {
        ColorUtils.fromLong(4282664004L);
        Gray = ColorUtils.fromLong(4287137928L);
        LightGray = ColorUtils.fromLong(4291611852L);
        White = ColorUtils.fromLong(4294967295L);
        Red = ColorUtils.fromLong(4294901760L);
        ColorUtils.fromLong(4278255360L);
        Blue = ColorUtils.fromLong(4278190335L);
        ColorUtils.fromLong(4294967040L);
        ColorUtils.fromLong(4278255615L);
        ColorUtils.fromLong(4294902015L);
        Transparent = ColorUtils.fromInt(0);
        float[] primaries = ColorSpaceRegistry.defaultPrimaries;
        Unspecified = ColorUtils.fromComponents(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaceRegistry.unspecified);
    }

    public Color2(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final long convert(long p, ColorSpaceInfo target) {
        ColorSpaceInfo colorSpace = getColorSpace(p);
        int sourceId = colorSpace.id;
        int targetId = target.id;
        ColorConnector convertor;
        // A negative id in either space makes the OR negative; such pairs get a fresh connector on
        // each call and never enter the cache.
        if ((sourceId | targetId) < 0) {
            convertor = UiHelpers.createConnector(colorSpace, target);
        } else {
            // Connectors are cached by the pair of color space ids
            IntKeyedMap cache = ConnectorCache.cache;
            // Shift binds tighter than OR, so the source id fills the low 6 bits and the target id
            // sits above them; source 1 and target 2 give key 1 | 128 = 129.
            int key = sourceId | targetId << 6;
            java.lang.Object cached = cache.get(key);
            if (cached == null) {
                cached = UiHelpers.createConnector(colorSpace, target);
                cache.put(key, cached);
            }
            convertor = (ColorConnector) cached;
        }
        return convertor.transform(p);
    }

    public static long copy(float alpha, long p) {
        return ColorUtils.fromComponents(getRed(p), getGreen(p), getBlue(p), alpha, getColorSpace(p));
    }

    public static final float getAlpha(long p) {
        // For index 0, alpha is the top byte over 255, so 255 gives 1.0; otherwise it is the
        // 10-bit field over 1023, so 1023 gives 1.0 and 511 gives about 0.4995.
        return (p & 63) == 0 ? ((float) PaddingModifier.toUnsignedDouble((p >>> 56) & 255)) / 255.0f : ((float) PaddingModifier.toUnsignedDouble((p >>> 6) & 1023)) / 1023.0f;
    }

    public static final float getBlue(long p) {
        if ((p & 63) == 0) {
            return ((float) PaddingModifier.toUnsignedDouble((p >>> 32) & 255)) / 255.0f;
        }
        return halfToFloat((short) (int) ((p >>> 16) & 65535));
    }

    public static final ColorSpaceInfo getColorSpace(long p) {
        float[] primaries = ColorSpaceRegistry.defaultPrimaries;
        return ColorSpaceRegistry.byId[(int) (p & 63)];
    }

    public static final float getGreen(long p) {
        if ((p & 63) == 0) {
            return ((float) PaddingModifier.toUnsignedDouble((p >>> 40) & 255)) / 255.0f;
        }
        return halfToFloat((short) (int) ((p >>> 32) & 65535));
    }

    public static final float getRed(long p) {
        if ((p & 63) == 0) {
            return ((float) PaddingModifier.toUnsignedDouble((p >>> 48) & 255)) / 255.0f;
        }
        return halfToFloat((short) (int) ((p >>> 48) & 65535));
    }

    // Decodes a half-precision float component
    private static float halfToFloat(short bits) {
        int sign = 32768 & bits;
        int exponent = ((65535 & bits) >>> 10) & 31;
        int mantissa = bits & 1023;
        int outMantissa;
        // Exponent 0 with a non-zero mantissa is a subnormal half, rebuilt through float
        // arithmetic; with a zero mantissa it is a signed zero.
        if (exponent == 0) {
            if (mantissa != 0) {
                float denormal = Float.intBitsToFloat(mantissa + 1056964608) - HalfFloat.denormalOffset;
                return sign == 0 ? denormal : -denormal;
            }
            exponent = 0;
            outMantissa = 0;
        } else {
            outMantissa = mantissa << 13;
            // Exponent 31 means infinity or NaN and becomes float exponent 255, keeping the
            // mantissa so a NaN stays a NaN.
            if (exponent == 31) {
                exponent = 255;
                if (outMantissa != 0) {
                    outMantissa |= 4194304;
                }
            } else {
                // Rebiases from the half bias of 15 to the float bias of 127, so a half exponent
                // of 15 (value 1.0) becomes 127.
                exponent += 112;
            }
        }
        // The sign moves from bit 15 to bit 31, the exponent into bits 23-30, and the 10 mantissa
        // bits into the top of the 23-bit float mantissa.
        return Float.intBitsToFloat(exponent << 23 | sign << 16 | outMantissa);
    }

    public static String formatColor(long p) {
        StringBuilder sb = new StringBuilder("Color(");
        sb.append(getRed(p));
        sb.append(", ");
        sb.append(getGreen(p));
        sb.append(", ");
        sb.append(getBlue(p));
        sb.append(", ");
        sb.append(getAlpha(p));
        sb.append(", ");
        sb.append(getColorSpace(p).name);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        return (obj instanceof Color2) && this.packedValue == ((Color2) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return formatColor(this.packedValue);
    }
}
