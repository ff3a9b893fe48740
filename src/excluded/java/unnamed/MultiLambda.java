/*
 * Packs many small function bodies into one ja1 implementation: invoke casts captured and arg to
 * the types the chosen case expects, then delegates to a named helper, formats text, updates
 * captured state or draws. Cases that act only by side effect return the shared dc4.a value. The
 * largest case builds a border drawing for three outline shapes. For the general-path shape it
 * reuses a bitmap, canvas, path and draw scope cached on the captured object while they still fit.
 * Another case feeds a scroll delta into captured state, holding fractions until they reach whole
 * steps. A captured or arg value of the wrong type for the chosen case fails with a
 * ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.dalberen.course.CookieWebViewActivity;
import com.dalberen.course.MainActivityKt;
import com.dalberen.course.academic.AcademicCookieJar;
import com.dalberen.course.academic.AcademicJson;
import com.dalberen.course.academic.AcademicTables;
import com.dalberen.course.login.BuctSsoLoginManager;
import com.dalberen.course.login.MatchingMemoryCookieJar;
import com.dalberen.course.login.PasswordLoginCallback;
import com.dalberen.course.ui.screen.VerticalDragHandler;
import com.dalberen.course.ui.system.DialogHostState;
import com.dalberen.course.ui.system.GlassActionRailKt;
import com.dalberen.course.ui.system.GlassRailAction;
import com.dalberen.course.ui.system.LiquidSelectionComponentsKt;
import com.dalberen.course.ui.system.LiquidTaskControlsKt;
import com.dalberen.course.ui.system.NavigationIconPlayback;
import com.dalberen.course.ui.system.NavigationIconPlaybackKt;
import com.dalberen.course.ui.system.TaskQuickAction;
import com.dalberen.course.ui.system.glass.GlassLensTarget;
import com.dalberen.course.ui.system.glass.LiquidPickerLayerPolicy;

import java.util.Map;

import org.json.JSONObject;

/**
 * One class backing many single-argument lambdas; {@code kind} selects which body runs
 * and {@code captured} holds the captured value.
 */
public final class MultiLambda implements ja1 {
   /**
    * Values 0 through 28 each have their own case in invoke; any other value, negatives included,
    * runs the default branch.
    */
   public final byte kind;
   public final Object captured;

   public MultiLambda(Object captured, byte kind) {
      this.kind = kind;
      this.captured = captured;
   }

   public MultiLambda(Object captured, Object extra, byte kind) {
      this.kind = kind;
      this.captured = captured;
   }

   @Override
   public final Object invoke(Object arg) {
      // These locals are declared once for the whole switch: consumed is used by the scroll case,
      // index by the list loop, defaultResult by the predicate case and target by the scroll case.
      byte kind = this.kind;
      float consumed = 0.0F;
      int index = 0;
      boolean defaultResult = true;
      o12 target = null;
      dc4 unit = dc4.a;
      Object captured = this.captured;
      switch (kind) {
      // Comparing by identity against the captured collection prints a placeholder instead of
      // calling toString on the collection itself, which would recurse without end when a
      // collection contains itself.
      case 0:
         return arg == (h0) captured ? "(this Collection)" : String.valueOf(arg);
      // Formats one entry as key=value and guards both sides against self-reference in the same
      // way as case 0, so a map holding itself as a key or value still prints.
      case 1: {
         hw2 map = (hw2) captured;
         Map.Entry entry = (Map.Entry) arg;
         Object key = entry.getKey();
         String keyText = key == map ? "(this Map)" : String.valueOf(key);
         StringBuilder builder = new StringBuilder(keyText).append('=');
         Object value = entry.getValue();
         return builder.append(value != map ? String.valueOf(value) : "(this Map)").toString();
      }
      case 2:
         return AcademicCookieJar.isSameCookie((ve0) captured, (ve0) arg);
      case 3:
         return AcademicJson.pickFirst((String[]) captured, (JSONObject) arg);
      case 4:
         return AcademicTables.Row.hasText((AcademicTables.Row) captured, (String) arg);
      case 5: {
         h7 owner = (h7) captured;
         hz3 scope = (hz3) arg;
         // Calls the function stored in owner.k with the scope and the value mp2.q produces from
         // owner and the AndroidCompositionLocals_androidKt.b key.
         owner.k.invoke(scope, mp2.q(owner, AndroidCompositionLocals_androidKt.b));
         return unit;
      }
      case 6: {
         co2 position = (co2) captured;
         bj3 receiver = (bj3) arg;
         aj3 key = ji3.a;
         long offset = position.a();
         hi3 anchor = hi3.Middle;
         xj1 handle = xj1.Cursor;
         // Adds under key ji3.a an ii3 built from the Cursor handle, the packed offset read from
         // position.a(), the Middle anchor and true.
         receiver.a(key, new ii3(handle, offset, anchor, true));
         return unit;
      }
      case 7:
         return new x6((cs) captured, (byte) 5);
      case 8:
         return new x6((s84) captured, (byte) 6);
      case 9: {
         lv border = (lv) captured;
         uy cache = (uy) arg;
         // Sizes below come from cache.i.b(), a long packing two floats: the upper 32 bits are
         // read as width and the lower 32 bits as height.
         float width = border.l;
         eu0 drawResult;
         // Nothing is stroked when the scaled width is negative or the size measured by nn3.c is
         // zero or less; that path draws og with tag 17 instead.
         if (cache.g() * width >= 0.0F && nn3.c(cache.i.b()) > 0.0F) {
            float strokeWidth;
            // A width for which yr0.b(l, 0) holds still draws a 1.0 stroke; otherwise the width is
            // scaled by cache.g() and rounded up, e.g. l = 1.5 and g() = 2.5 give ceil(3.75) = 4.
            if (yr0.b(border.l, 0.0F)) {
               strokeWidth = 1.0F;
            } else {
               float currentWidth = border.l;
               strokeWidth = (float) Math.ceil(cache.g() * currentWidth);
            }
            // Caps the stroke at half the measured size, rounded up: with a 4.0 stroke and nn3.c
            // giving 6, ceil(3.0) = 3 wins, so halfStroke is 1.5.
            float stroke = Math.min(strokeWidth, (float) Math.ceil(nn3.c(cache.i.b()) / 2.0F));
            float halfStroke = stroke / 2.0F;
            // both halves of the packed value hold the half stroke
            long topLeft = (long) Float.floatToRawIntBits(halfStroke) << 32 | Float.floatToRawIntBits(halfStroke) & 0xffffffffL;
            // The inset rectangle starts at halfStroke on both axes and is one stroke smaller: a
            // 100 by 40 size with stroke 3 gives 97 by 37, keeping the centred stroke inside the
            // bounds.
            float insetWidth = Float.intBitsToFloat((int) (cache.i.b() >> 32)) - stroke;
            float insetHeight = Float.intBitsToFloat((int) (cache.i.b() & 0xffffffffL)) - stroke;
            long insetSize = (long) Float.floatToRawIntBits(insetWidth) << 32 | Float.floatToRawIntBits(insetHeight) & 0xffffffffL;
            float doubleStroke = stroke * 2.0F;
            boolean fillArea;
            // When two strokes exceed the measured size the border would overlap itself, so the
            // shape is filled instead; with stroke 3 and nn3.c = 6, 6 > 6 is false and it stays a
            // stroke.
            if (doubleStroke > nn3.c(cache.i.b())) {
               fillArea = true;
            } else {
               fillArea = false;
            }
            // Picks the drawing by the outline type border.n produces for this size and layout
            // direction.
            jr2 outline = border.n.b(cache.i.b(), cache.i.getLayoutDirection(), cache);
            if (outline instanceof gr2) {
               nx brush = border.m;
               gr2 genericOutline = (gr2) outline;
               yu2 path = genericOutline.a;
               if (fillArea) {
                  drawResult = cache.a(new w(genericOutline, brush, (byte) 6));
               } else {
                  pu colorFilter;
                  int config;
                  // A cq3 brush gets a pu filter built from its colour at alpha 1.0 and image
                  // config 1; any other brush draws with config 0 and no filter.
                  if (brush instanceof cq3) {
                     long tint = p60.b(1.0F, ((cq3) brush).a);
                     colorFilter = new pu(5, tint);
                     config = 1;
                  } else {
                     config = 0;
                     colorFilter = null;
                  }
                  p43 bounds = ((hc) path).e();
                  float top = bounds.b;
                  float left = bounds.a;
                  // The cache holder and its path are created on first use and stored back on
                  // border, so later calls reuse them.
                  hv drawCache = border.k;
                  if (drawCache == null) {
                     drawCache = new hv();
                     border.k = drawCache;
                  }
                  hc borderPath = drawCache.d;
                  if (borderPath == null) {
                     borderPath = jc.a();
                     drawCache.d = borderPath;
                  }
                  // Clears the reused path so shapes from an earlier call do not pile up.
                  borderPath.i();
                  float rectLeft = bounds.a;
                  float rectBottom = bounds.d;
                  float rectRight = bounds.c;
                  float rectTop = bounds.b;
                  // A NaN edge is reported through jc.b; the rectangle is still set afterwards.
                  if (Float.isNaN(rectLeft) || Float.isNaN(rectTop) || Float.isNaN(rectRight) || Float.isNaN(rectBottom)) {
                     jc.b("Invalid rectangle, make sure no value is NaN");
                  }
                  RectF rect = borderPath.b;
                  if (rect == null) {
                     rect = new RectF();
                     borderPath.b = rect;
                  }
                  rect.set(rectLeft, rectTop, rectRight, rectBottom);
                  Path nativePath = borderPath.a;
                  RectF pathRect = borderPath.b;
                  nativePath.addRect(pathRect, Path.Direction.CCW);
                  // Combines the bounds rectangle, added counter-clockwise, with the outline path
                  // through borderPath.h using mode 0.
                  borderPath.h(borderPath, path, 0);
                  y53 imageRef = new y53();
                  // The bitmap size rounds up each bounds dimension; bounds 0.5 to 100.2 wide give
                  // ceil(99.7) = 100, packed into the upper 32 bits with height below.
                  long imageSize = (long) (int) (float) Math.ceil(bounds.c - left) << 32
                          | (int) (float) Math.ceil(bounds.d - top) & 0xffffffffL;
                  hv cacheRef = border.k;
                  ib image = cacheRef.a;
                  l8 canvas = cacheRef.b;
                  gp1 currentConfig;
                  if (image != null) {
                     int imageConfig = image.a();
                     currentConfig = new gp1(imageConfig);
                  } else {
                     currentConfig = null;
                  }
                  int configOk;
                  // A cached image whose gp1 value is 0 counts as matching any requested config;
                  // otherwise it matches only when its value equals config.
                  if (currentConfig == null || currentConfig.a != 0) {
                     gp1 sameConfig;
                     if (image != null) {
                        int imageConfig = image.a();
                        sameConfig = new gp1(imageConfig);
                     } else {
                        sameConfig = null;
                     }
                     if (sameConfig == null || config != sameConfig.a) {
                        configOk = 0;
                     } else {
                        configOk = 1;
                     }
                  } else {
                     configOk = 1;
                  }
                  // keep the cached image unless it is missing, too small or of another config
                  reuse: {
                     if (image != null && canvas != null) {
                        float cacheWidth = Float.intBitsToFloat((int) (cache.i.b() >> 32));
                        Bitmap bitmap = image.a;
                        if (!(cacheWidth > bitmap.getWidth())
                                && (!(Float.intBitsToFloat((int) (cache.i.b() & 0xffffffffL))
                                > bitmap.getHeight()) && configOk != 0)) {
                           break reuse;
                        }
                     }
                     image = xk0.a((int) (imageSize >> 32), (int) (imageSize & 0xffffffffL), config);
                     cacheRef.a = image;
                     Canvas emptyCanvas = m8.a;
                     canvas = new l8();
                     Bitmap backing = yv.g(image);
                     canvas.a = new Canvas(backing);
                     cacheRef.b = canvas;
                  }
                  f00 drawScope = cacheRef.c;
                  if (drawScope == null) {
                     drawScope = new f00();
                     cacheRef.c = drawScope;
                  }
                  ul drawContext = drawScope.j;
                  e00 drawParams = drawScope.i;
                  fu0 scope = drawScope;
                  long scopeSize = yg0.l0(imageSize);
                  by1 layoutDirection = cache.i.getLayoutDirection();
                  // The shared draw parameters are saved, pointed at this cache, canvas and size
                  // for drawing, then put back afterwards so the cached draw scope does not keep
                  // referring to this canvas.
                  bp0 prevDensity = drawParams.a;
                  by1 prevLayoutDirection = drawParams.b;
                  d00 prevCanvas = drawParams.c;
                  long prevSize = drawParams.d;
                  drawParams.a = cache;
                  drawParams.b = layoutDirection;
                  drawParams.c = canvas;
                  drawParams.d = scopeSize;
                  // Paired with canvas.g() after drawing; between them a0 is called with p60.c
                  // over the whole scopeSize from offset 0 before the border is drawn.
                  canvas.k();
                  fu0.a0(scope, p60.c, 0L, scopeSize, 0.0F, 58);
                  // Moves the bounds origin to the bitmap origin; the finally block moves back
                  // even when drawing throws, so the translation never leaks into later use of the
                  // shared context.
                  float dx = -left;
                  float dy = -top;
                  ((wl2) drawContext.k).D(dx, dy);
                  try {
                     // The outline is stroked at doubleStroke, twice the computed stroke, since a
                     // stroke is centred on the path.
                     fu0.D(scope, genericOutline.a, brush, 0.0F, new dt3(0, 0, doubleStroke, 0.0F, 30), 52);
                     // The scale grows the drawing by one pixel per axis about the centre: a
                     // 100-wide scope gives 101 / 100 = 1.01.
                     float scaleX = (Float.intBitsToFloat((int) (scope.b() >> 32)) + 1.0F)
                             / Float.intBitsToFloat((int) (scope.b() >> 32));
                     float scaleY = (Float.intBitsToFloat((int) (scope.b() & 0xffffffffL)) + 1.0F)
                             / Float.intBitsToFloat((int) (scope.b() & 0xffffffffL));
                     long center = scope.x0();
                     long savedSize = drawContext.N();
                     drawContext.v().k();
                     try {
                        ((wl2) drawContext.k).B(center, scaleX, scaleY);
                        fu0.D(scope, borderPath, brush, 0.0F, null, 28);
                     } finally {
                        drawContext.v().g();
                        drawContext.e0(savedSize);
                     }
                  } finally {
                     ((wl2) drawContext.k).D(-dx, -dy);
                  }
                  canvas.g();
                  // Restoring in the same order as the save leaves the shared parameters as they
                  // were before this call.
                  drawParams.a = prevDensity;
                  drawParams.b = prevLayoutDirection;
                  drawParams.c = prevCanvas;
                  drawParams.d = prevSize;
                  // Bitmap.prepareToDraw lets the platform prepare the bitmap before the image is
                  // handed to kv.
                  image.a.prepareToDraw();
                  imageRef.i = image;
                  drawResult = cache.a(new kv(bounds, imageRef, imageSize, colorFilter));
               }
            } else if (outline instanceof ir2) {
               nx brush = border.m;
               x93 roundRect = ((ir2) outline).a;
               // When sk0.M holds, the rounded rectangle is drawn directly by jv with the first
               // corner radius and a centred stroke; otherwise a path is built.
               if (sk0.M(roundRect)) {
                  long cornerRadius = roundRect.e;
                  dt3 strokeStyle = new dt3(0, 0, stroke, 0.0F, 30);
                  drawResult = cache.a(new jv(fillArea, brush, cornerRadius, halfStroke, stroke, topLeft, insetSize, strokeStyle));
               } else {
                  hv drawCache = border.k;
                  if (drawCache == null) {
                     drawCache = new hv();
                     border.k = drawCache;
                  }
                  hc borderPath = drawCache.d;
                  if (borderPath == null) {
                     borderPath = jc.a();
                     drawCache.d = borderPath;
                  }
                  borderPath.i();
                  yu2.b(borderPath, roundRect);
                  if (!fillArea) {
                     hc innerPath = jc.a();
                     // The inner shape is in local coordinates: a rounded rectangle from (10,10)
                     // to (110,60) with stroke 3 gives an inner rectangle from (3,3) to (97,47),
                     // each corner radius passed through x9.v with the stroke.
                     float innerRight = roundRect.c - roundRect.a - stroke;
                     float innerBottom = roundRect.d - roundRect.b - stroke;
                     long topLeftRadius = x9.v(stroke, roundRect.e);
                     long topRightRadius = x9.v(stroke, roundRect.f);
                     long bottomLeftRadius = x9.v(stroke, roundRect.h);
                     long bottomRightRadius = x9.v(stroke, roundRect.g);
                     yu2.b(innerPath, new x93(stroke, stroke, innerRight, innerBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius));
                     borderPath.h(borderPath, innerPath, 0);
                  }
                  drawResult = cache.a(new w(borderPath, brush, (byte) 5));
               }
            } else if (outline instanceof hr2) {
               nx brush = border.m;
               // A plain rectangle is filled over the full size from offset 0, or stroked over the
               // inset rectangle; size 100 by 40 with stroke 3 strokes 97 by 37 at (1.5, 1.5).
               long offset = fillArea ? 0L : topLeft;
               long size = fillArea ? cache.i.b() : insetSize;
               gu0 style = fillArea ? w21.a : new dt3(0, 0, stroke, 0.0F, 30);
               drawResult = cache.a(new iv(brush, offset, size, style));
            } else {
               // Any other outline type calls h.d() and yields a null result.
               h.d();
               drawResult = null;
            }
         } else {
            drawResult = cache.a(new og((byte) 17));
         }
         return drawResult;
      }
      case 10:
         return BuctSsoLoginManager.handlePasswordLoginResult((PasswordLoginCallback) captured, (t73) arg);
      case 11:
         return CookieWebViewActivity.handleUrl((CookieWebViewActivity) captured, (String) arg);
      case 12: {
         fa2 callback = (fa2) captured;
         callback.invoke();
         return unit;
      }
      case 13: {
         VerticalDragHandler handler = (VerticalDragHandler) captured;
         ry2 change = (ry2) arg;
         // Only the lower 32 bits of the value yg0.Y returns are passed on, read as a float, and
         // a() is called on the change after the handler runs.
         handler.invoke(change, Float.intBitsToFloat((int) (yg0.Y(change, false) & 0xffffffffL)));
         change.a();
         return unit;
      }
      case 14: {
         bw0 current = (bw0) captured;
         bw0 command = (bw0) arg;
         // The entry equal to the captured current command is marked with an arrow; other entries
         // get three spaces so the descriptions line up.
         String marker = current == command ? " > " : "   ";
         StringBuilder builder;
         int cursorPosition;
         String description;
         if (command instanceof w70) {
            builder = new StringBuilder("CommitTextCommand(text.length=");
            w70 commit = (w70) command;
            builder.append(commit.a.j.length());
            builder.append(", newCursorPosition=");
            cursorPosition = commit.b;
            description = eq3.k(builder, cursorPosition, ')');
         } else if (!(command instanceof wj3)) {
            if (command instanceof vj3) {
               description = command.toString();
            } else if (command instanceof uo0) {
               description = command.toString();
            } else if (command instanceof vo0) {
               description = command.toString();
            } else if (command instanceof xj3) {
               description = command.toString();
            } else if (command instanceof h31) {
               description = "FinishComposingTextCommand()";
            } else if (command instanceof to0) {
               description = "DeleteAllCommand()";
            } else {
               // Falls back to the class name z53.a reports, or a fixed label when that name is
               // null.
               String className = z53.a(command.getClass()).c();
               description = "Unknown EditCommand: ".concat(className == null ? "{anonymous EditCommand}" : className);
            }
         } else {
            builder = new StringBuilder("SetComposingTextCommand(text.length=");
            wj3 composing = (wj3) command;
            builder.append(composing.a.j.length());
            builder.append(", newCursorPosition=");
            cursorPosition = composing.b;
            description = eq3.k(builder, cursorPosition, ')');
         }
         return marker.concat(description);
      }
      case 15: {
         ck2 list = (ck2) captured;
         // Walks only the first k slots of the backing array, so slots past the size are never
         // touched.
         Object[] items = list.i;
         int size = list.k;
         for (; index < size; index++) {
            ((we2) items[index]).b();
         }
         return unit;
      }
      case 16: {
         t61 resolver = (t61) captured;
         pb4 request = (pb4) arg;
         r71 weight = request.b;
         int style = request.c;
         int synthesis = request.d;
         Object extra = request.e;
         // Resolves a copy of the request whose first field is null, keeping its other four
         // fields, and returns the .i of the result.
         return resolver.a(new pb4(null, weight, style, synthesis, extra)).i;
      }
      case 17:
         return GlassActionRailKt.railActionSemantics((GlassRailAction) captured, (bj3) arg);
      case 18:
         return GlassLensTarget.applyPackedValue((GlassLensTarget) captured, (Long) arg);
      case 19:
         return new x6((h02) captured, (byte) 10);
      case 20:
         return new x6((r02) captured, (byte) 12);
      case 21:
         // Ignores its argument and always returns the captured value.
         return captured;
      case 22: {
         y12 state = (y12) captured;
         // The incoming value is negated, handled in that sign and negated again on return.
         float delta = -(Float) arg;
         // Negative deltas go on only when state.c() holds and positive ones only when state.a()
         // holds; a zero delta passes both checks, and a blocked delta consumes nothing.
         if ((!(delta < 0.0F) || state.c()) && (!(delta > 0.0F) || state.a())) {
            // Pending scroll is expected to be within 0.5 on entry; otherwise sr1.c is called with
            // a message.
            if (!(Math.abs(state.h_2) <= 0.5F)) {
               sr1.c("entered drag with non-zero pending scroll");
            }
            state.d = true;
            // Fractions accumulate until they pass 0.5: pending 0.3 plus a delta of 0.4 gives 0.7,
            // which rounds to one step.
            if (Math.abs(state.h_2 += delta) > 0.5F) {
               float pending = state.h_2;
               int steps = Math.round(pending);
               // Both the value in state.f and state.c, when set, must move by the same step
               // count; if state.c cannot, target stays null and state.c is left unchanged.
               o12 next = ((o12) state.f.getValue()).f(steps, !state.b);
               if (next != null) {
                  o12 current = state.c;
                  if (current != null) {
                     o12 advanced = current.f(steps, true);
                     if (advanced != null) {
                        state.c = advanced;
                        target = next;
                     }
                  } else {
                     target = next;
                  }
               } else {
                  target = next;
               }
               // With no target, k() is called on state.l when it is set, and state.i receives the
               // amount consumed together with state.h().
               if (target != null) {
                  state.g(target, state.b, true);
                  state.w.setValue(unit);
                  state.i(pending - state.h_2, target);
               } else {
                  ry1 job = state.l;
                  if (job != null) {
                     job.k();
                  }
                  state.i(pending - state.h_2, state.h());
               }
            }
            // hand back whatever scroll is still pending
            if (!(Math.abs(state.h_2) <= 0.5F)) {
               delta -= state.h_2;
               state.h_2 = 0.0F;
            }
            consumed = delta;
         }
         // Returns the consumed amount in the caller's sign; a blocked delta returns zero.
         return -consumed;
      }
      case 23: {
         mb3 predicate = (mb3) captured;
         // A missing predicate accepts every value.
         return predicate != null ? predicate.b(arg) : defaultResult;
      }
      case 24:
         return LiquidSelectionComponentsKt.drawPickerLayers((LiquidPickerLayerPolicy.Layers) captured, (ui1) arg);
      case 25:
         return LiquidTaskControlsKt.taskActionSemantics((TaskQuickAction) captured, (bj3) arg);
      case 26:
         return MainActivityKt.configureDialogLayer((DialogHostState) captured, (ui1) arg);
      case 27:
         return MatchingMemoryCookieJar.cookieMatches((so1) captured, (ve0) arg);
      case 28: {
         qk2 owner = (qk2) captured;
         owner.g(null);
         return unit;
      }
      // Reached for kind 29 and above or negative kinds, as well as for any value without its own
      // case.
      default:
         return NavigationIconPlaybackKt.rememberNavigationIconPlaybackDisposable((NavigationIconPlayback) captured, (yq0) arg);
      }
   }
}
