/*
 * Adapts one of two glass-lens functions to a single-argument callback: it keeps the anchor and
 * picks the function by kind at each call.
 */
package unnamed;

import com.dalberen.course.ui.system.SystemUiKt;
import com.dalberen.course.ui.system.glass.GlassLensAnchor;
import com.dalberen.course.ui.system.glass.GlassLensKt;

public final class GlassLensCallback implements Callback1 {
	public final byte kind;
	public final GlassLensAnchor anchor;

	public GlassLensCallback(GlassLensAnchor anchor, byte kind) {
		this.kind = kind;
		this.anchor = anchor;
	}

	@Override
	public final Object invoke(Object p0) {
		byte kind = this.kind;
		GlassLensAnchor anchor = this.anchor;
		// Kind 0 treats the argument as a layer scope; every other kind treats it as a content
		// draw scope.
		switch (kind) {
			case 0: {
				LayerScope layerScope = (LayerScope) p0;
				return GlassLensKt.configureLayer(anchor, layerScope);
			}
			default: {
				DrawContentScope contentDrawScope = (DrawContentScope) p0;
				return SystemUiKt.lensAnchorContent(anchor, contentDrawScope);
			}
		}
	}
}
