/*
 * Checks three small rules under Robolectric. WallpaperRegionState turns a float Rect into a
 * whole-pixel WallpaperRegion, but only for a non-empty rect that has moved far enough.
 * boxBlurPixels returns flat or wrongly sized input unchanged and softens a hard edge. placeEntry
 * picks the side a GlassPortalEntry opens on from the room around its anchor. The tests share no
 * state.
 */
package com.dalberen.course.ui.system

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize
import com.dalberen.course.manager.WallpaperImageStoreKt
import com.dalberen.course.manager.WallpaperRegion
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WallpaperAndPortalRulesTest {
    @Test
    fun wallpaperRegionIgnoresEmptyRectsAndSmallMoves() {
        val state = WallpaperRegionState()
        // Left equals right, so the rect has zero width and no region is stored.
        state.`update$app_release`(Rect(10.4f, 20f, 10.4f, 60f))
        assertEquals(null, state.`getRegion$app_release`())
        state.`update$app_release`(Rect(10.4f, 20f, 200.6f, 60f))
        // The expected edges are rounded to the nearest pixel: 10.4 becomes 10 and 200.6 becomes
        // 201.
        assertEquals(WallpaperRegion(10, 20, 201, 60), state.`getRegion$app_release`())
        // Any edge must move 4 px before the region changes.
        state.`update$app_release`(Rect(13f, 23f, 202f, 62f))
        // Against the stored region every edge moves less than 4 px (left 3, top 3, right 1,
        // bottom 2), so the region is kept.
        assertEquals(WallpaperRegion(10, 20, 201, 60), state.`getRegion$app_release`())
        state.`update$app_release`(Rect(14f, 23f, 202f, 62f))
        // Left now moves 4 px from 10, so the whole new rect replaces the region, including the
        // edges that moved less.
        assertEquals(WallpaperRegion(14, 23, 202, 62), state.`getRegion$app_release`())
    }

    @Test
    fun boxBlurKeepsBadInputAndFlatImagesAndSpreadsAnEdge() {
        // Twelve values fill the 4 by 3 size passed in, and blurring one flat colour must give the
        // same values back.
        val flat = IntArray(12) { 0xFF336699.toInt() }
        assertArrayEquals(flat, WallpaperImageStoreKt.boxBlurPixels(flat, 4, 3, 2))
        val odd = intArrayOf(1, 2, 3)
        // Three values cannot fill a 2 by 2 image, and the call is expected to return them
        // unchanged.
        assertArrayEquals(odd, WallpaperImageStoreKt.boxBlurPixels(odd, 2, 2, 1))
        // Each 4-wide row is two black pixels followed by two white ones, because of it % 4 < 2.
        val edge = IntArray(8) { if (it % 4 < 2) 0xFF000000.toInt() else 0xFFFFFFFF.toInt() }
        val blurred = WallpaperImageStoreKt.boxBlurPixels(edge, 4, 2, 1)
        // Pixel 1 is the black pixel next to the edge. Its blue byte must end up strictly between
        // 0 and 255, which shows white spread into it.
        assertTrue(blurred[1] and 0xFF in 1..254)
        assertEquals(1f, WallpaperImageStoreKt.rec709Luminance(0xFFFFFFFF.toInt()), 1e-4f)
    }

    @Test
    fun portalOpensUpOnlyWhenThereIsMoreRoomAbove() {
        val host = IntSize(400, 1000)
        // The three callbacks do nothing. Only the anchor and the desired body size affect
        // placement.
        val entry = GlassPortalEntry({ _: Any?, _: Any? -> Unit }, {}, { _: Any?, _: Any? -> Unit })
        // In a 1000 px tall host, this anchor leaves 850 px above it and 100 px below, so a 300 px
        // body opens upward.
        entry.setAnchor(Rect(20f, 850f, 220f, 900f))
        entry.setDesiredBody(300f)
        val up = placeEntry(entry, Offset.Zero, host)
        assertTrue(up.opensUp)
        assertEquals(850f, up.bodySpace)
        entry.setAnchor(Rect(20f, 100f, 220f, 150f))
        // The expected y of 100 is the anchor's bottom of 150 less the offset's 50. The 900 px of
        // room below beats the room above, so the body opens downward.
        val down = placeEntry(entry, Offset(0f, 50f), host)
        assertFalse(down.opensUp)
        assertEquals(100f, down.y)
    }
}
