/*
 * Holds fourteen values captured for a boolean callback and passes them to one of two
 * GrabProRouteKt handlers when invoked; kind 0 picks onGrabToggle and any other kind onGrabSwitch.
 */
package unnamed;

import android.content.SharedPreferences;

import com.dalberen.course.ui.route.GrabProRouteKt;

public final class GrabProLambda implements ja1 {
    public final byte kind;
    public final zj2 scope;
    public final boolean enabled;
    public final SharedPreferences preferences;
    public final zj2 stateB;
    public final String keyword;
    public final zj2 stateC;
    public final zj2 stateD;
    public final zj2 stateE;
    public final zj2 stateF;
    public final zj2 stateG;
    public final zj2 stateH;
    public final zj2 stateI;
    public final zj2 stateJ;
    public final zj2 stateK;

    /**
     * kind comes last but is stored first; the other arguments go to fields in the same order they
     * are later passed to the handler.
     */
    public GrabProLambda(zj2 callback, boolean z, SharedPreferences sharedPreferences, zj2 callback2, String str, zj2 callback3, zj2 callback4, zj2 callback5, zj2 callback6, zj2 callback7, zj2 callback8, zj2 callback9, zj2 callback10, zj2 callback11, byte b) {
        this.kind = b;
        this.scope = callback;
        this.enabled = z;
        this.preferences = sharedPreferences;
        this.stateB = callback2;
        this.keyword = str;
        this.stateC = callback3;
        this.stateD = callback4;
        this.stateE = callback5;
        this.stateF = callback6;
        this.stateG = callback7;
        this.stateH = callback8;
        this.stateI = callback9;
        this.stateJ = callback10;
        this.stateK = callback11;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return GrabProRouteKt.onGrabToggle(this.scope, this.enabled, this.preferences, this.stateB, this.keyword, this.stateC, this.stateD, this.stateE, this.stateF, this.stateG, this.stateH, this.stateI, this.stateJ, this.stateK, ((Boolean) obj).booleanValue());
            default:
                return GrabProRouteKt.onGrabSwitch(this.scope, this.enabled, this.preferences, this.stateB, this.keyword, this.stateC, this.stateD, this.stateE, this.stateF, this.stateG, this.stateH, this.stateI, this.stateJ, this.stateK, ((Boolean) obj).booleanValue());
        }
    }
}
