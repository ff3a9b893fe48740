/*
 * Draws two glass layers for a collapsing header, a rounded slab and a frost band of given height,
 * whose colours, blur and shadows all scale with a progress value. Each function takes its shape,
 * effects, highlight, shadow, inner-shadow and surface lambdas from impl.R(). It rebuilds one and
 * passes it to impl.p0 only when its inputs changed or the slot is the `empty` value, then hands
 * all of them to gl4.p. wallpaperHeaderTint picks the backing colour that wallpaperHeaderScrim
 * paints and that the frost reports through ReportStatusBarSurface_ek8zF_U.
 * glassEdgeFadeBottom_3ABfNKs masks a bottom strip, and the lerp helpers interpolate with a
 * bounded fraction.
 */
@file:Suppress("UNCHECKED_CAST")

package com.dalberen.course.ui.system

import com.dalberen.course.manager.AppearanceSettingsManager
import com.dalberen.course.manager.WallpaperMode
import com.dalberen.course.ui.system.glass.PhysicalLensParams
import com.dalberen.course.ui.system.glass.glassRim
import com.dalberen.course.ui.system.glass.resolvePhysicalLens
import com.dalberen.course.ui.theme.ReportStatusBarSurface_ek8zF_U
import unnamed.aa3
import unnamed.ad4
import unnamed.am0
import unnamed.ba3
import unnamed.db
import unnamed.dh2
import unnamed.ds1
import unnamed.fu0
import unnamed.gh2
import unnamed.gl3
import unnamed.gl4
import unnamed.jw
import unnamed.kb3
import unnamed.la0
import unnamed.ma0
import unnamed.mg0
import unnamed.mp2
import unnamed.nd0
import unnamed.nn3
import unnamed.nu1
import unnamed.p60
import unnamed.s60
import unnamed.sg0
import unnamed.tn3
import unnamed.tq
import unnamed.ty1
import unnamed.u32
import unnamed.ub1
import unnamed.uq
import unnamed.wt0
import unnamed.x60
import unnamed.xk0
import unnamed.xk3
import unnamed.xt2
import unnamed.yk1
import unnamed.yr0
import unnamed.yv
import unnamed.z60

/**
 * Fade distance that StatusBarFrost__orJrPs passes to glassEdgeFadeBottom_3ABfNKs for its bottom
 * edge.
 */
private val StatusBarFrostFade = 6.0f

/**
 * Renders a rounded glass slab whose tint, rim, blur, refraction, highlight and shadows all scale
 * with progress, so at progress 0 every alpha and effect amount is zero.
 */
fun HeaderGlassSlab_942rkJo(
  progress: Float,
  backdrop: tq,
  cornerRadius: Float,
  modifier: gh2?,
  composer: ma0,
  changed: Int,
  defaults: Int,
) {
  var dirty = changed
  val impl = composer as ub1
  impl.h0(1065221307)
  // Each parameter owns a bit field in dirty: progress uses 0xe, backdrop 0x70, cornerRadius 0x380
  // and modifier 0xc00, and a field is only computed when the caller left it as zero in changed.
  if ((changed and 6) == 0) {
    dirty = (if (impl.d(progress)) 4 else 2) or changed
  }
  if ((changed and 0x30) == 0) {
    dirty = dirty or (if (impl.i(backdrop)) 32 else 16)
  }
  if ((changed and 0x180) == 0) {
    dirty = dirty or (if (impl.d(cornerRadius)) 256 else 128)
  }
  val modifierDefaulted = defaults and 8
  var resolvedModifier: gh2? = modifier
  if (modifierDefaulted != 0) {
    dirty = dirty or 0xc00
  } else if ((changed and 0xc00) == 0) {
    dirty = dirty or (if (impl.g(modifier)) 2048 else 1024)
  }
  // The second argument is false only when dirty masked with 0x493 equals 1170, meaning bit 0 is
  // clear and all four fields hold their low values 2, 16, 128 and 1024.
  if (impl.W(dirty and 1, (dirty and 0x493) != 1170)) {
    resolvedModifier = if (modifierDefaulted != 0) dh2.a else resolvedModifier
    val darkTheme = rememberGlassDarkTheme(impl, 0)
    val light = !darkTheme
    val mode: GlassAccessibilityMode = rememberGlassAccessibilityMode(impl, 0)
    val modeChanged = impl.g(mode)
    var specSlot = impl.R()
    val empty = la0.a
    // The spec is resolved again only when the accessibility mode changes, and the refraction
    // sizes are fixed to 16 and 22 on top of the Navigation material.
    if (modeChanged || specSlot === empty) {
      specSlot = GlassMaterials.resolve(GlassMaterialRole.Navigation, mode)
        .copy(refractionHeightDp = 16.0f, refractionAmountDp = 22.0f)
      impl.p0(specSlot)
    }
    val spec = specSlot as GlassMaterialSpec
    val shape: aa3 = ba3.b(cornerRadius)
    // Surface alpha grows linearly with progress, for example progress 0.5 gives 0.11 in light
    // theme and 0.14 in dark theme.
    val surfaceColor: Long = if (!darkTheme) {
      p60.b(progress * 0.22f, p60.f)
    } else {
      p60.b(0.28f * progress, nu1.d(4280164388L))
    }
    val white = p60.f
    val rimAlpha = if (!darkTheme) 0.24f else 0.12f
    val rimTop = p60.b(rimAlpha * progress, white)
    // The rim brush runs from the white rim colour to p60.i, and its alpha is 0.24 in light or
    // 0.12 in dark, times progress.
    val rimBrush: u32 = db.x(am0.N(p60(rimTop), p60(p60.i)), 0.0f, 14)

    val shapeChanged = impl.g(shape)
    var shapeSlot = impl.R()
    if (shapeChanged || shapeSlot === empty) {
      shapeSlot = { shape }
      impl.p0(shapeSlot)
    }
    val shapeProvider = shapeSlot as () -> gl3

    // progressChanged is true only when the progress field of dirty holds 4, and effects are also
    // rebuilt when the spec or the cornerRadius field (256) changes.
    val progressChanged = (dirty and 0xe) == 4
    val effectsChanged = progressChanged or impl.g(spec) or ((dirty and 0x380) == 256)
    var effectsSlot = impl.R()
    if (effectsChanged || effectsSlot === empty) {
      // Below progress 0.01 no effect is applied. Otherwise blur and refraction are scaled by
      // progress, so a blurPx of 20 at progress 0.5 gives a blur of 10, and blur is skipped once
      // the result is 0.01 or less.
      effectsSlot = { scope: uq ->
        if (progress > 0.01f) {
          s60.a(scope)
          val effectScope = scope as wt0
          val params: PhysicalLensParams = resolvePhysicalLens(
            scope,
            spec,
            effectScope.i * cornerRadius,
            nn3.c(effectScope.k),
            0.0f,
            useLens = true,
            depthEffect = false,
            chromaticAberration = false,
          )
          val effectiveBlur = params.blurPx * progress
          if (effectiveBlur > 0.01f) {
            gl4.k(effectiveBlur, scope)
          }
          if (params.useLens) {
            xk0.w(scope, params.refractionHeightPx * progress, params.refractionAmountPx * progress, false, false, 4)
          }
        }
      }
      impl.p0(effectsSlot)
    }
    val effects = effectsSlot as (uq) -> Unit

    var highlightSlot = impl.R()
    if (progressChanged || highlightSlot === empty) {
      // The highlight value passed to yk1.a is progress times 0.22, and this lambda is rebuilt
      // only when progress changes.
      highlightSlot = { yk1.a(yk1.e, 0.0f, 0.0f, progress * 0.22f, 11) }
      impl.p0(highlightSlot)
    }
    val highlight = highlightSlot as () -> yk1?

    val lightChanged = impl.h(light)
    var shadowSlot = impl.R()
    // The shadow depends on both theme and progress: alpha 0.12 in light or 0.24 in dark, times
    // progress.
    if ((lightChanged or progressChanged) || shadowSlot === empty) {
      shadowSlot = {
        xk3(14.0f, 0.0f, 26, p60.b((if (light) 0.12f else 0.24f) * progress, p60.c))
      }
      impl.p0(shadowSlot)
    }
    val shadow = shadowSlot as () -> xk3?

    val innerShadowChanged = progressChanged or impl.h(light)
    var innerShadowSlot = impl.R()
    if (innerShadowChanged || innerShadowSlot === empty) {
      innerShadowSlot = {
        // Offset (x = 0, y = 2) packed into one long.
        ds1(
          8.0f,
          (0.0f.toRawBits().toLong() shl 32) or (2.0f.toRawBits().toLong() and 0xffffffffL),
          p60.b((if (light) 0.07f else 0.16f) * progress, p60.c),
          0.0f,
          24,
        )
      }
      impl.p0(innerShadowSlot)
    }
    val innerShadow = innerShadowSlot as () -> ds1?

    val surfaceChanged = impl.f(surfaceColor) or impl.g(rimBrush)
    var surfaceSlot = impl.R()
    if (surfaceChanged || surfaceSlot === empty) {
      // The surface is filled first and the rim drawn over it, so for a surface 40 high the rim
      // rectangle is 22 high at full width.
      surfaceSlot = { draw: fu0 ->
        fu0.a0(draw, surfaceColor, 0L, 0L, 0.0f, 126)
        // Rim gradient covers the top 55% of the surface.
        val width = Float.fromBits((draw.b() shr 32).toInt())
        val rimHeight = Float.fromBits((draw.b() and 0xffffffffL).toInt()) * 0.55f
        fu0.P0(
          draw,
          rimBrush,
          0L,
          (width.toRawBits().toLong() shl 32) or (rimHeight.toRawBits().toLong() and 0xffffffffL),
          0.0f,
          null,
          122,
        )
      }
      impl.p0(surfaceSlot)
    }
    val surface = surfaceSlot as (fu0) -> Unit

    // glassRim is applied after the gl4.p chain, with the same shape, progress and theme flag as
    // the slab.
    jw.a(
      gl4.p(resolvedModifier, backdrop, shapeProvider, effects, highlight, shadow, innerShadow, null, null, surface, 3008)
        .glassRim(shape, progress, light),
      impl,
      0,
    )
  } else {
    impl.Z()
  }
  // The restart lambda calls this function again with the same arguments, passing changed or 1
  // through sg0.Z, and it captures the resolved modifier.
  val restartScope = impl.v()
  if (restartScope != null) {
    val finalModifier = resolvedModifier
    restartScope.d = { nextComposer: ma0, _: Int ->
      HeaderGlassSlab_942rkJo(progress, backdrop, cornerRadius, finalModifier, nextComposer, sg0.Z(changed or 1), defaults)
    }
  }
}

/**
 * Renders the frost band with a flat corner radius of 0, a progress-scaled tint and blur, and no
 * highlight or shadows.
 */
fun StatusBarFrost__orJrPs(
  height: Float,
  progress: Float,
  backdrop: tq,
  composer: ma0,
  changed: Int,
) {
  var dirty = changed
  val impl = composer as ub1
  impl.h0(-1628153972)
  if ((changed and 6) == 0) {
    dirty = (if (impl.d(height)) 4 else 2) or changed
  }
  if ((changed and 0x30) == 0) {
    dirty = dirty or (if (impl.d(progress)) 32 else 16)
  }
  if ((changed and 0x180) == 0) {
    dirty = dirty or (if (impl.i(backdrop)) 256 else 128)
  }
  // Here the mask is 0x93, covering bit 0 and the height, progress and backdrop fields, and 146 is
  // the all-low-values case.
  if (impl.W(dirty and 1, (dirty and 0x93) != 146)) {
    val surfaceColor: Long = if (!rememberGlassDarkTheme(impl, 0)) {
      p60.b(0.46f * progress, p60.f)
    } else {
      p60.b(0.52f * progress, nu1.d(4280164388L))
    }

    // The reported colour is the frost tint combined by nu1.r with the wallpaper tint, so that
    // report follows progress too.
    ReportStatusBarSurface_ek8zF_U(nu1.r(surfaceColor, wallpaperHeaderTint(impl, 0)), impl, 0)

    val modifier = glassEdgeFadeBottom_3ABfNKs(tn3.f(tn3.d(dh2.a, 1.0f), height), StatusBarFrostFade)
    val empty = la0.a

    // Shape, highlight, shadow and inner-shadow slots are built only while the slot is `empty`,
    // since none of them depends on an input.
    var shapeSlot = impl.R()
    if (shapeSlot === empty) {
      shapeSlot = { ba3.b(0.0f) }
      impl.p0(shapeSlot)
    }
    val shapeProvider = shapeSlot as () -> gl3

    // Only progress feeds the blur, so progressChanged, the 0x70 field equal to 32, is the one
    // rebuild trigger besides an `empty` slot.
    val progressChanged = (dirty and 0x70) == 32
    var effectsSlot = impl.R()
    if (progressChanged || effectsSlot === empty) {
      effectsSlot = { scope: uq ->
        if (progress > 0.01f) {
          s60.a(scope)
          val topBarBlurDp = GlassRecipe.topBarBlurDp
          // The blur is scope.i times GlassRecipe.topBarBlurDp times progress, so half progress
          // gives half the blur.
          val liveBlur = (scope as wt0).i * topBarBlurDp * progress
          if (liveBlur > 0.01f) {
            gl4.k(liveBlur, scope)
          }
        }
      }
      impl.p0(effectsSlot)
    }
    val effects = effectsSlot as (uq) -> Unit

    var highlightSlot = impl.R()
    if (highlightSlot === empty) {
      highlightSlot = { null }
      impl.p0(highlightSlot)
    }
    val highlight = highlightSlot as () -> yk1?

    var shadowSlot = impl.R()
    if (shadowSlot === empty) {
      shadowSlot = { null }
      impl.p0(shadowSlot)
    }
    val shadow = shadowSlot as () -> xk3?

    var innerShadowSlot = impl.R()
    if (innerShadowSlot === empty) {
      innerShadowSlot = { null }
      impl.p0(innerShadowSlot)
    }
    val innerShadow = innerShadowSlot as () -> ds1?

    val surfaceChanged = impl.f(surfaceColor)
    var surfaceSlot = impl.R()
    if (surfaceChanged || surfaceSlot === empty) {
      surfaceSlot = { draw: fu0 ->
        fu0.a0(draw, surfaceColor, 0L, 0L, 0.0f, 126)
      }
      impl.p0(surfaceSlot)
    }
    val surface = surfaceSlot as (fu0) -> Unit

    jw.a(
      gl4.p(modifier, backdrop, shapeProvider, effects, highlight, shadow, innerShadow, null, null, surface, 3008),
      impl,
      0,
    )
  } else {
    impl.Z()
  }
  val restartScope = impl.v()
  if (restartScope != null) {
    restartScope.d = { nextComposer: ma0, _: Int ->
      StatusBarFrost__orJrPs(height, progress, backdrop, nextComposer, sg0.Z(changed or 1))
    }
  }
}

/**
 * Returns the modifier unchanged when yr0.a(fadeDistance, 0.0f) is zero or negative; otherwise it
 * adds a draw step that masks the bottom strip.
 */
fun glassEdgeFadeBottom_3ABfNKs(modifier: gh2, fadeDistance: Float): gh2 {
  if (yr0.a(fadeDistance, 0.0f) <= 0) {
    return modifier
  }
  return yv.q(
    mp2.w(modifier, 0.0f, 0.0f, 0.0f, 0.0f, null, null, 458751),
    { content: nd0 ->
      val drawScope = content as ty1
      drawScope.a()
      // The fade is capped at the height. With a height of 0 the fade becomes 0 and fails the 0.5
      // check, so the division below never sees zero.
      var fade = drawScope.X(fadeDistance)
      val canvas: fu0 = drawScope.i
      val height = Float.fromBits((canvas.b() and 0xffffffffL).toInt())
      if (fade > height) {
        fade = height
      }
      // Mask the bottom edge so the content fades out over the fade distance.
      if (fade > 0.5f) {
        // With height 100 and fade 6, fadeTop is 0.94, so the gradient holds p60.c down to 94% and
        // moves to p60.i at the bottom.
        val fadeTop = mg0.q((height - fade) / height, 0.0f, 1.0f)
        fu0.P0(
          content,
          db.y(
            xt2(0.0f, p60(p60.c)),
            xt2(fadeTop, p60(p60.c)),
            xt2(1.0f, p60(p60.i)),
          ),
          0L,
          0L,
          0.0f,
          null,
          62,
        )
      }
    },
  )
}

/**
 * The fraction goes through mg0.q with bounds 0 and 1 before scaling, so start 10, stop 20 and
 * fraction 0.5 give 15.
 */
fun lerpDp_Md_fbLM(start: Float, stop: Float, fraction: Float): Float =
  mg0.q(fraction, 0.0f, 1.0f) * (stop - start) + start

/**
 * Same interpolation as lerpDp_Md_fbLM; the resulting float and 4294967296L are passed to kb3.w.
 */
fun lerpSp(start: Float, stop: Float, fraction: Float): Long =
  kb3.w(mg0.q(fraction, 0.0f, 1.0f) * (stop - start) + start, 4294967296L)

/**
 * Each return is preceded by impl.r(false), matching the impl.f0 call at the start, and the tint
 * is reported before the alpha check.
 */
fun wallpaperHeaderScrim(composer: ma0, changed: Int): gh2 {
  val impl = composer as ub1
  impl.f0(1504769869)
  val tint = wallpaperHeaderTint(impl, 0)
  ReportStatusBarSurface_ek8zF_U(tint, impl, 0)
  val alpha = p60.c(tint)
  val base = dh2.a
  // A tint with zero alpha yields the bare dh2.a modifier, so no gradient is drawn.
  if (alpha == 0.0f) {
    impl.r(false)
    return base
  }

  // The tint holds solid down to 94% of the height and then fades to p60.i over the last 6%.
  val scrim = ad4.l(
    base,
    db.y(
      xt2(0.0f, p60(tint)),
      xt2(0.94f, p60(tint)),
      xt2(1.0f, p60(p60.i)),
    ),
    null,
    6,
  )
  impl.r(false)
  return scrim
}

// Header tint: only custom wallpapers in high-contrast mode get an opaque backing.
private fun wallpaperHeaderTint(composer: ma0, changed: Int): Long {
  val highContrast: Boolean
  // The accessibility mode is read only for non-Preset wallpapers; each branch makes its own
  // impl.f0 and impl.r(false) pair.
  if (AppearanceSettingsManager.mode != WallpaperMode.Preset) {
    val impl = composer as ub1
    impl.f0(1988158672)
    highContrast = rememberGlassAccessibilityMode(impl, 0).highContrast
    impl.r(false)
  } else {
    val impl = composer as ub1
    impl.f0(1503377925)
    impl.r(false)
    highContrast = false
  }
  if (highContrast) {
    val impl = composer as ub1
    impl.f0(1988161335)
    // The backing is the colour read from impl.k(z60.a) at alpha 0.9, and every other case returns
    // p60.i.
    val tint = p60.b(0.9f, (impl.k(z60.a) as x60).p)
    impl.r(false)
    return tint
  }
  val impl = composer as ub1
  impl.f0(1988162447)
  impl.r(false)
  return p60.i
}
