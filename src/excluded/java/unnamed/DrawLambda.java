/*
 * Packs three drawing lambdas into one Function1: each constructor sets kind and fills five shared
 * fields, and invoke casts them back to the types that constructor stored. Kind 0 applies a page
 * blur, kind 1 draws a path layer twice on the canvas, and kind 2 builds accessible picker
 * content.
 */
package unnamed;

import com.dalberen.course.ui.screen.GrabProScreenKt;
import com.dalberen.course.ui.system.GlassAccessibilityMode;
import com.dalberen.course.ui.system.LiquidSelectionComponentsKt;

/** Multiplexed Function1. */
public final class DrawLambda implements Function1 {
    public final byte kind;
    /**
     * offsetX and offsetY hold cornerPx and scrimColor when kind is 2.
     */
    public final float offsetX;
    public final float offsetY;
    public final Object first;
    public final Object second;
    public final Object third;
    public DrawLambda(float offsetX, float offsetY, BlurLayer blurTex, BlurBrush blurBrush, BlurTint blurTint){ this.kind = 0; this.offsetX = offsetX; this.offsetY = offsetY; this.first = blurTex; this.second = blurBrush; this.third = blurTint; }
    public DrawLambda(PathData ir, PaintData ptx, LayerData layer, float offsetX, float offsetY){ this.kind = 1; this.first = ir; this.second = ptx; this.third = layer; this.offsetX = offsetX; this.offsetY = offsetY; }
    public DrawLambda(BlurLayer srcColor, GlassAccessibilityMode mode, float cornerPx, float scrimColor, Callback scrimAlpha){ this.kind = 2; this.first = srcColor; this.second = mode; this.offsetX = cornerPx; this.offsetY = scrimColor; this.third = scrimAlpha; }
    @Override
    public final Object invoke(Object a) {
        switch (kind) {
            case 0: { DrawScope drawScope = (DrawScope) a;
                return GrabProScreenKt.applyPageBlur(this.offsetX, this.offsetY, (BlurLayer) this.first, (BlurBrush) this.second, (BlurTint) this.third, drawScope);
            }
            case 1: { DrawScope drawScope2 = (DrawScope) a;
                Canvas canvas = drawScope2.getDrawContext().getCanvas();
                // save and restore bracket the clip and the translations so they do not carry into
                // later drawing.
                canvas.save();
                LayoutHelpers.clipPath(canvas, (PathData) this.first, (PaintData) this.second);
                // The first draw uses the layer brush in place; the second, between the two
                // translations, uses IdentityTransform moved by the offset. E.g. (4, 2) shifts it
                // 4 along x and 2 along y.
                LayerHelpers.drawLayer(canvas, (PathData) this.first, ((LayerData) this.third).brush);
                canvas.translate(this.offsetX, this.offsetY);
                LayerHelpers.drawLayer(canvas, (PathData) this.first, IdentityTransform.IDENTITY);
                canvas.translate(-this.offsetX, -this.offsetY);
                canvas.restore();
                return Unit.a;
            }
            // Only the third constructor reaches here, as kind 2.
            default: { DrawContent content = (DrawContent) a;
                return LiquidSelectionComponentsKt.pickerAccessibleContent((BlurLayer) this.first, (GlassAccessibilityMode) this.second, this.offsetX, this.offsetY, (Callback) this.third, content);
            }
        }
    }
}
