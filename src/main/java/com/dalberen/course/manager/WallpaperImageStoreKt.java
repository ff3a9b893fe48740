/*
 * Softens wallpaper images and measures brightness on packed ARGB int pixels. boxBlurPixels copies
 * the input and runs three rounds of a horizontal then a vertical box blur. The passes alternate
 * between the copy and one scratch array, and the repeated box blurs approximate a Gaussian blur.
 * rec709Luminance weighs a color's channels into a brightness from 0 to 1.
 */
package com.dalberen.course.manager;

import java.util.Arrays;

import kotlin.ranges.RangesKt;

public final class WallpaperImageStoreKt {
    private static final int BOX_BLUR_PASSES = 3;

    // One sliding-window box average over every row (horizontal) or column; output alpha is opaque.
    private static final void boxBlurPass(int[] source, int[] target, int width, int height, int radius, boolean horizontal) {
        // A horizontal pass walks each of the height rows of width pixels; a vertical pass walks
        // each of the width columns of height pixels, stepping by width.
        int lineCount = horizontal ? height : width;
        int lineLength = horizontal ? width : height;
        int divisor = (radius * 2) + 1;
        int half = divisor / 2;
        for (int line = 0; line < lineCount; line++) {
            int base = horizontal ? line * width : line;
            int red = 0;
            int green = 0;
            int blue = 0;
            // Primes the running sums for position 0 with clamped offsets, so edge pixels repeat;
            // with radius 1 this reads indices 0, 0 and 1.
            for (int offset = -radius; offset <= radius; offset++) {
                int pixel = boxBlurPass$px(source, horizontal, width, RangesKt.coerceIn(offset, 0, lineLength - 1), base);
                red += (pixel >> 16) & 255;
                green += (pixel >> 8) & 255;
                blue += pixel & 255;
            }
            for (int position = 0; position < lineLength; position++) {
                int index = (position * (horizontal ? 1 : width)) + base;
                // Adding half before dividing rounds to the nearest value, e.g. a red sum of 510
                // with divisor 3 gives (510+1)/3 = 170. Alpha is forced to 255, which drops the
                // source alpha.
                int redGreen = (-16777216) | ((((red + half) / divisor) & 255) << 16);
                target[index] = ((((green + half) / divisor) & 255) << 8) | redGreen | (((blue + half) / divisor) & 255);
                int last = lineLength - 1;
                // Slides the window one step: it adds the pixel entering at position+radius+1 and
                // removes the one leaving at position-radius, both clamped like the priming loop.
                int entering = RangesKt.coerceIn(position + radius + 1, 0, last);
                int leaving = RangesKt.coerceIn(position - radius, 0, last);
                int enteringPixel = boxBlurPass$px(source, horizontal, width, entering, base);
                int leavingPixel = boxBlurPass$px(source, horizontal, width, leaving, base);
                red += ((enteringPixel >> 16) & 255) - ((leavingPixel >> 16) & 255);
                green += ((enteringPixel >> 8) & 255) - ((leavingPixel >> 8) & 255);
                blue += (enteringPixel & 255) - (leavingPixel & 255);
            }
        }
    }

    // Reads the pixel at the given position along the line that starts at base.
    private static final int boxBlurPass$px(int[] pixels, boolean horizontal, int width, int position, int base) {
        return pixels[base + (position * (horizontal ? 1 : width))];
    }

    public static final int[] boxBlurPixels(int[] pixels, int width, int height, int radius) {
        pixels.getClass();
        // Mismatched dimensions, or a radius of zero or less, return an unblurred copy, so the
        // caller always gets a fresh array and the input array is left as it was.
        if (width <= 0 || height <= 0 || pixels.length != width * height) {
            return Arrays.copyOf(pixels, pixels.length);
        }
        if (radius <= 0) {
            return Arrays.copyOf(pixels, pixels.length);
        }
        int[] blurred = Arrays.copyOf(pixels, pixels.length);
        int[] scratch = new int[blurred.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlurPass(blurred, scratch, width, height, radius, true);
            boxBlurPass(scratch, blurred, width, height, radius, false);
        }
        return blurred;
    }

    public static final float rec709Luminance(int color) {
        // Channels are scaled to 0..1 and weighted 0.2126 red, 0.7152 green and 0.0722 blue, with
        // no gamma step; white gives 1 and pure green gives 0.7152.
        return (0.0722f * ((color & 255) / 255.0f)) + ((0.7152f * (((color >> 8) & 255) / 255.0f)) + (0.2126f * (((color >> 16) & 255) / 255.0f)));
    }
}
