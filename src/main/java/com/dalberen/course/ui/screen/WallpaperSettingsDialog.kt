/*
 * Shows a wallpaper dialog with three modes, switched by a segmented control that reads and writes
 * AppearanceSettingsManager. The hue, brightness and blur sliders keep local state while dragging
 * and commit to the manager only when released. The image picker is launched when image mode is
 * chosen with no image yet, and from 更换图片. A failed image read shows a toast. Hues and colours
 * convert through colorOf and hueOf at a fixed saturation and value.
 */
package com.dalberen.course.ui.screen

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.dalberen.course.manager.AppearanceSettingsManager
import com.dalberen.course.manager.WallpaperMode
import com.dalberen.course.ui.system.GlassGradientSlider
import com.dalberen.course.ui.system.GlassToaster
import com.dalberen.course.ui.system.LiquidButton
import com.dalberen.course.ui.system.LiquidButtonStyle
import com.dalberen.course.ui.system.LiquidSegmentedControl
import com.dalberen.course.ui.system.SystemDialog
import com.dalberen.course.ui.theme.NeuPrimary

/**
 * These labels are matched by position to WallpaperMode.entries, both through mode.ordinal and
 * through entries[index], so their order must follow the enum.
 */
private val WallpaperModeLabels = listOf("预设", "纯色", "图片")
/**
 * Saturation and value are fixed, so the hue is the only thing the colour slider changes.
 */
private const val WallpaperSaturation = 0.45f
private const val WallpaperValue = 0.9f

/**
 * Chooses the wallpaper: a preset, a colour from the hue ramp, or a picture with its dimming and
 * blur. Every change applies at once.
 */
@Composable
fun WallpaperSettingsDialog(onDismiss: () -> Unit) {
    val manager = AppearanceSettingsManager
    // The hue starts from the stored custom colour, converted back to a 0..1 hue.
    val hue = remember { mutableFloatStateOf(hueOf(manager.customColor)) }
    // The brightness and blur are local copies, so dragging is smooth. The manager receives them
    // only when a slider is released.
    var brightness by remember { mutableFloatStateOf(manager.imageBrightness) }
    var blur by remember { mutableFloatStateOf(manager.imageBlur) }
    // A null uri means the picker was cancelled, and nothing changes. If selectImage returns
    // false, a toast tells the user the image could not be read.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null && !manager.selectImage(uri)) GlassToaster.show("无法读取这张图片")
    }
    SystemDialog(
        onDismissRequest = onDismiss,
        confirmButton = { LiquidButton(onClick = onDismiss) { Text("完成") } },
        title = { Text("壁纸", style = MaterialTheme.typography.titleLarge) }
    ) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            LiquidSegmentedControl(
                items = WallpaperModeLabels,
                selectedIndex = manager.mode.ordinal,
                onSelected = { index ->
                    when (WallpaperMode.entries[index]) {
                        // Going back to preset mode reapplies the preset that was last selected.
                        WallpaperMode.Preset -> manager.selectPreset(manager.presetIndex)
                        // Colour mode applies the hue the slider holds right now.
                        WallpaperMode.Color -> manager.selectColor(colorOf(hue.floatValue))
                        // With no image stored, choosing image mode only opens the picker. Any
                        // change of mode is then left to selectImage in the picker callback.
                        WallpaperMode.Image -> if (manager.image != null) manager.selectImageMode() else picker.launch("image/*")
                    }
                }
            )
            when (manager.mode) {
                WallpaperMode.Preset -> Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Each preset is shown as a circle filled with a glow-base-shade gradient. The
                    // selected one gets a 3dp border in NeuPrimary, and the others get a 0.5dp
                    // grey border. Accessibility labels count from 1.
                    manager.presets.forEachIndexed { i, preset ->
                        Box(
                            Modifier
                                .size(44.dp)
                                .clip(CircleShape)
                                .background(Brush.linearGradient(listOf(preset.glowColor, preset.baseColor, preset.shadeColor)))
                                .border(if (i == manager.presetIndex) 3.dp else 0.5.dp, if (i == manager.presetIndex) NeuPrimary else Color.Gray, CircleShape)
                                .semantics { contentDescription = "预设 ${i + 1}" }
                                .clickable { manager.selectPreset(i) }
                        )
                    }
                }
                // Dragging only moves the local hue and the thumb colour. The manager receives the
                // colour on release. The seven stops at 0, 1/6 … 1 map to 0°, 60° … 360°, so the
                // ramp ends on the same red it starts with.
                WallpaperMode.Color -> GlassGradientSlider(
                    value = hue.floatValue,
                    onValueChange = { hue.floatValue = it },
                    brush = Brush.horizontalGradient((0..6).map { colorOf(it / 6f) }),
                    thumbColor = colorOf(hue.floatValue),
                    onValueChangeFinished = { manager.selectColor(colorOf(hue.floatValue)) }
                )
                WallpaperMode.Image -> Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("暗化", style = MaterialTheme.typography.labelLarge)
                    // Both sliders commit brightness and blur together, so releasing one also
                    // stores the current value of the other.
                    GlassGradientSlider(
                        value = brightness,
                        onValueChange = { brightness = it },
                        brush = Brush.horizontalGradient(listOf(Color.White, Color.Black)),
                        onValueChangeFinished = { manager.updateImageSettings(brightness, blur) }
                    )
                    Text("模糊", style = MaterialTheme.typography.labelLarge)
                    GlassGradientSlider(
                        value = blur,
                        onValueChange = { blur = it },
                        brush = Brush.horizontalGradient(listOf(NeuPrimary.copy(alpha = 0.2f), NeuPrimary)),
                        onValueChangeFinished = { manager.updateImageSettings(brightness, blur) }
                    )
                    // Picking a new image goes through the same picker callback and its failure
                    // toast.
                    LiquidButton(onClick = { picker.launch("image/*") }, style = LiquidButtonStyle.Tinted) { Text("更换图片") }
                }
            }
        }
    }
}

/**
 * The hue is clamped to 0..1 and scaled to degrees. For example, 0.5 gives 180° at saturation 0.45
 * and value 0.9.
 */
private fun colorOf(hue: Float) = Color.hsv(hue.coerceIn(0f, 1f) * 360f, WallpaperSaturation, WallpaperValue)

/**
 * Rebuilds an opaque 8-bit ARGB colour and reads its hue from colorToHSV, which gives 0..360. The
 * result is divided back to 0..1, so pure red gives 0f. A grey colour also gives hue 0. The
 * integer truncation can shift a round trip through colorOf slightly.
 */
private fun hueOf(color: Color): Float {
    val hsv = FloatArray(3)
    android.graphics.Color.colorToHSV(android.graphics.Color.argb(255, (color.red * 255).toInt(), (color.green * 255).toInt(), (color.blue * 255).toInt()), hsv)
    return hsv[0] / 360f
}
