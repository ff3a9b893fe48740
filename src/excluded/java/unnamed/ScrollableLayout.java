/*
 * Lays out one child unbounded along the scroll axis, sizes itself within the incoming
 * constraints, and publishes the overflow, viewport size and content size into scrollState. The
 * vertical flag chooses the axis for measurement, for the intrinsic queries and for the semantics
 * range key.
 */
package unnamed;

public final class ScrollableLayout extends fh2 implements jy1, qi3 {
    public jg3 scrollState;
    public boolean vertical;

    @Override
    public final void G0(bj3 receiver) {
        zi3.h(receiver);
        // The two fg3 objects differ only by kind, 0 and 1; the range is stored under xi3.w when
        // vertical and under xi3.v otherwise.
        sf3 range = new sf3(new fg3(this, (byte) 0), new fg3(this, (byte) 1));
        if (this.vertical) {
            aj3 propertyKey = xi3.w;
            kw1 propertyMeta = zi3.a[13];
            receiver.a(propertyKey, range);
            return;
        }
        aj3 propertyKey2 = xi3.v;
        kw1 propertyMeta2 = zi3.a[12];
        receiver.a(propertyKey2, range);
    }

    @Override
    public final int n(la2 scope, re2 measurable, int i) {
        // In n and e the argument becomes Integer.MAX_VALUE when not vertical; a and t do the
        // opposite and unbound it when vertical.
        boolean z = this.vertical;
        if (!z) {
            i = Integer.MAX_VALUE;
        }
        return measurable.E0(i);
    }

    @Override
    public final int e(la2 scope, re2 measurable, int i) {
        boolean z = this.vertical;
        if (!z) {
            i = Integer.MAX_VALUE;
        }
        return measurable.n(i);
    }

    @Override
    public final int a(la2 scope, re2 measurable, int i) {
        int i2;
        if (this.vertical) {
            i2 = Integer.MAX_VALUE;
        } else {
            i2 = i;
        }
        return measurable.D0(i2);
    }

    @Override
    public final int t(la2 scope, re2 measurable, int i) {
        if (this.vertical) {
            i = Integer.MAX_VALUE;
        }
        return measurable.u0(i);
    }

    @Override
    public final we2 x(xe2 measureScope, re2 measurable, long j) {
        int i;
        gl4.n(j, this.vertical ? dr2.Vertical : dr2.Horizontal);
        int g = this.vertical ? Integer.MAX_VALUE : bd0.g(j);
        if (this.vertical) {
            i = bd0.h(j);
        } else {
            i = Integer.MAX_VALUE;
        }
        // The bound is dropped on the scroll axis only: bd0.h(j) still caps the i size when
        // vertical, and bd0.g(j) caps the j size otherwise.
        cx2 placeable = measurable.h(bd0.a(j, 0, i, 0, g, 5));
        int h = bd0.h(j);
        int i2 = placeable.i;
        if (i2 <= h) {
            h = i2;
        }
        int g2 = bd0.g(j);
        int i3 = placeable.j;
        if (i3 <= g2) {
            g2 = i3;
        }
        // Overflow is the content size beyond what fits; e.g. vertical with bd0.g(j) at 800 and
        // child j at 2000 gives g2 800 and i4 1200, so a scroll value of 1500 is clamped to 1200.
        int i4 = placeable.j - g2;
        int i5 = placeable.i - h;
        if (!this.vertical) {
            i4 = i5;
        }
        jg3 state = this.scrollState;
        ju2 scrollValue = state.a;
        state.e.h(i4);
        xo3 snapshot = xc3.h();
        ja1 readObserver;
        if (snapshot != null) {
            readObserver = snapshot.e();
        } else {
            readObserver = null;
        }
        // The clamp runs with this snapshot made current, and the finally block restores the
        // previous one even if the write throws.
        xo3 previous = xc3.o(snapshot);
        try {
            // clamp the current value to the new maximum
            if (scrollValue.g() > i4) {
                scrollValue.h(i4);
            }
        } finally {
            xc3.t(snapshot, previous, readObserver);
        }
        jg3 state2 = this.scrollState;
        int viewportSize = this.vertical ? g2 : h;
        state2.b.h(viewportSize);
        jg3 state3 = this.scrollState;
        int contentSize = this.vertical ? placeable.j : placeable.i;
        state3.c.h(contentSize);
        return measureScope.L0(h, g2, hy0.i, new b52((byte) 3, i4, this, placeable));
    }
}
