/*
 * Keeps one chosen wallpaper picture as a PNG under the app's private files folder, and derives a
 * blurred copy and a mean brightness from any bitmap. save decodes the picture from a content URI,
 * shrinks it, and writes it over any earlier one. load reads the file back and clear deletes it.
 * All three find the file through the private file helper, so they always use the same path.
 * blurred and luminance keep no state.
 */
package com.dalberen.course.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.graphics.asImageBitmap
import java.io.File
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Stores the picture chosen as wallpaper in the app's files (scaled down to [MAX_EDGE]) and makes
 * its blurred copy with [WallpaperImageStoreKt.boxBlurPixels].
 */
object WallpaperImageStore {
    private const val DIR = "wallpaper"
    private const val LIGHT = "light.png"
    private const val MAX_EDGE = 1280
    private const val MAX_BLUR_RADIUS = 24
    private const val BLUR_EDGE = 320

    /** Copies the picture behind [uri] into the store; null when it can't be decoded. */
    fun save(context: Context, uri: Uri): WallpaperImage? {
        val decoded = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        // This scale brings the longer side down to MAX_EDGE. A 2560×1440 picture gives 0.5 and
        // becomes 1280×720. A picture whose longer side is 1280 or less gives a scale of 1 or more
        // and keeps its decoded size.
        val scale = MAX_EDGE.toFloat() / max(decoded.width, decoded.height)
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(decoded, (decoded.width * scale).roundToInt(), (decoded.height * scale).roundToInt(), true)
        } else {
            decoded
        }
        val file = file(context)
        // The wallpaper folder may not exist yet on the first save, and without it the output
        // stream could not be opened.
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect. Opening the stream overwrites the
        // file, which replaces any earlier wallpaper.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return WallpaperImage(file, bitmap.asImageBitmap())
    }

    /** The stored picture, or null when none was chosen. */
    fun load(context: Context): WallpaperImage? {
        val file = file(context)
        if (!file.isFile) return null
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return null
        return WallpaperImage(file, bitmap.asImageBitmap())
    }

    fun clear(context: Context) {
        file(context).delete()
    }

    /**
     * A blurred copy of [bitmap] for a blur setting of 0..1 (radius up to [MAX_BLUR_RADIUS] pixels
     * of a copy at most [BLUR_EDGE] wide, which is drawn stretched anyway).
     */
    fun blurred(bitmap: Bitmap, blur: Float): Bitmap {
        // A blur of 0.5 gives radius 12. Any value under about 0.021 rounds to 0, and then the
        // same bitmap is returned rather than a copy.
        val radius = (blur.coerceIn(0f, 1f) * MAX_BLUR_RADIUS).roundToInt()
        if (radius <= 0) return bitmap
        // The blur runs on a copy whose longer side is at most BLUR_EDGE, which keeps the work per
        // pixel small. The radius is counted in pixels of that copy, so radius 12 on a 320-wide
        // copy spans as much of the picture as 48 pixels of a 1280-wide one. max(1, …) keeps a
        // very thin picture from getting a side of zero.
        val scale = BLUR_EDGE.toFloat() / max(bitmap.width, bitmap.height)
        val small = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, max(1, (bitmap.width * scale).roundToInt()), max(1, (bitmap.height * scale).roundToInt()), true)
        } else {
            bitmap
        }
        val pixels = IntArray(small.width * small.height)
        small.getPixels(pixels, 0, small.width, 0, 0, small.width, small.height)
        val out = WallpaperImageStoreKt.boxBlurPixels(pixels, small.width, small.height, radius)
        return Bitmap.createBitmap(out, small.width, small.height, Bitmap.Config.ARGB_8888)
    }

    /** Mean Rec. 709 luminance of the pixels of [bitmap] inside [region] (whole picture when null). */
    fun luminance(bitmap: Bitmap, region: WallpaperRegion?): Float {
        // Each bound is clamped into the bitmap, and right and bottom stay at least one past left
        // and top. So a region lying off the picture, or an empty one, still samples at least one
        // pixel.
        val left = (region?.left ?: 0).coerceIn(0, bitmap.width - 1)
        val top = (region?.top ?: 0).coerceIn(0, bitmap.height - 1)
        val right = (region?.right ?: bitmap.width).coerceIn(left + 1, bitmap.width)
        val bottom = (region?.bottom ?: bitmap.height).coerceIn(top + 1, bitmap.height)
        // About 16 samples are taken along each side. A 320×160 region steps by 20 and 10 and
        // reads 16×16 = 256 pixels. A side shorter than 16 steps by 1 and reads every pixel. When
        // a size is not a multiple of 16, one extra row or column may be read.
        val stepX = max(1, (right - left) / 16)
        val stepY = max(1, (bottom - top) / 16)
        var sum = 0f
        var count = 0
        for (y in top until bottom step stepY) {
            for (x in left until right step stepX) {
                sum += WallpaperImageStoreKt.rec709Luminance(bitmap.getPixel(x, y))
                count++
            }
        }
        return if (count == 0) 0f else sum / count
    }

    private fun file(context: Context) = File(File(context.filesDir, DIR), LIGHT)
}
