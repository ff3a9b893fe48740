/*
 * Captures every argument of one of two GrabProRouteKt launch calls and replays it when invoked
 * with no arguments. Each constructor fixes kind: the first sets 0 and targets launchGrab, the
 * second sets 1 and targets launchGrabFromPreferences. Several fields are typed loosely so that
 * both argument lists fit the same slots, and invoke casts them back, so a field's real type
 * depends on kind.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalberen.course.ui.route.GrabProRouteKt;

public final class GrabProRouteAction implements Function0 {
    /**
     * Set only by the constructors, to 0 or 1; invoke treats any value other than 1 like 0.
     */
    public final byte kind;
    public final boolean flag;
    public final Context context;
    public final CoroutineScope scope;
    public final Callback onStartGrab;
    public final Callback onStopGrab;

    /**
     * Holds a Callback2 when kind is 0 and SharedPreferences when kind is 1.
     */
    public final Object payload;
    public final Callback extraCallback;
    /**
     * Holds a String when kind is 0 and a Callback when kind is 1.
     */
    public final Object extraValue;

    public final Callback onBind;
    public final Callback onUnbind;
    public final Callback onToggle;
    public final Callback onSelect;
    public final Callback onClose;
    public final Callback onPrepare;
    public final Callback onNavigate;

    /**
     * With kind 0, these three fields, like extraCallback, receive Callback2 arguments, and invoke
     * casts them back to Callback2.
     */
    public final Callback onSuccess;
    public final Callback onFailure;
    public final Callback onCancel;

    public final String title;

    /**
     * Kind 0 constructor. Its argument order, with scope before context, matches launchGrab, so
     * invoke passes the fields through in the same order.
     */
    public GrabProRouteAction(
        boolean flag,
        CoroutineScope scope,
        Context context,
        Callback onStartGrab,
        Callback onStopGrab,
        Callback2 payload,
        Callback2 onSuccess,
        Callback2 onFailure,
        Callback2 onCancel,
        Callback onPrepare,
        Callback onBind,
        Callback onUnbind,
        Callback onToggle,
        Callback onSelect,
        Callback2 extraCallback,
        Callback onClose,
        String title,
        String extraValue,
        Callback onNavigate
    ) {
        this.kind = 0;
        this.flag = flag;
        this.scope = scope;
        this.context = context;
        this.onStartGrab = onStartGrab;
        this.onStopGrab = onStopGrab;
        this.payload = payload;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.onCancel = onCancel;
        this.onPrepare = onPrepare;
        this.onBind = onBind;
        this.onUnbind = onUnbind;
        this.onToggle = onToggle;
        this.onSelect = onSelect;
        this.extraCallback = extraCallback;
        this.onClose = onClose;
        this.title = title;
        this.extraValue = extraValue;
        this.onNavigate = onNavigate;
    }

    /**
     * Kind 1 constructor. Here context comes before scope, and the order matches
     * launchGrabFromPreferences.
     */
    public GrabProRouteAction(
        boolean flag,
        Context context,
        CoroutineScope scope,
        Callback onStartGrab,
        Callback onStopGrab,
        Callback onPrepare,
        Callback onBind,
        Callback onUnbind,
        Callback onToggle,
        Callback onSelect,
        Callback onClose,
        SharedPreferences extraPayloadA,
        Callback onNavigate,
        String title,
        Callback onSuccess,
        Callback onFailure,
        Callback onCancel,
        Callback extraCallback,
        Callback extraValue0
    ) {
        this.kind = 1;
        this.flag = flag;
        this.context = context;
        this.scope = scope;
        this.onStartGrab = onStartGrab;
        this.onStopGrab = onStopGrab;
        this.onPrepare = onPrepare;
        this.onBind = onBind;
        this.onUnbind = onUnbind;
        this.onToggle = onToggle;
        this.onSelect = onSelect;
        this.onClose = onClose;
        this.payload = extraPayloadA;
        this.onNavigate = onNavigate;
        this.title = title;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.onCancel = onCancel;
        this.extraCallback = extraCallback;
        this.extraValue = extraValue0;
    }

    @Override
    public final Object invoke() {
        // The casts in each branch rely on the constructor that set kind having stored matching
        // types in the shared fields.
        switch (this.kind) {
            case 1: {
                return GrabProRouteKt.launchGrabFromPreferences(
                    this.flag,
                    this.context,
                    this.scope,
                    this.onStartGrab,
                    this.onStopGrab,
                    this.onPrepare,
                    this.onBind,
                    this.onUnbind,
                    this.onToggle,
                    this.onSelect,
                    this.onClose,
                    (SharedPreferences) this.payload,
                    this.onNavigate,
                    this.title,
                    this.onSuccess,
                    this.onFailure,
                    this.onCancel,
                    this.extraCallback,
                    (Callback) this.extraValue
                );
            }

            // Case 0 and default share one branch, so an unexpected kind still calls launchGrab.
            case 0:
            default: {
                return GrabProRouteKt.launchGrab(
                    this.flag,
                    this.scope,
                    this.context,
                    this.onStartGrab,
                    this.onStopGrab,
                    (Callback2) this.payload,
                    (Callback2) this.onSuccess,
                    (Callback2) this.onFailure,
                    (Callback2) this.onCancel,
                    this.onPrepare,
                    this.onBind,
                    this.onUnbind,
                    this.onToggle,
                    this.onSelect,
                    (Callback2) this.extraCallback,
                    this.onClose,
                    this.title,
                    (String) this.extraValue,
                    this.onNavigate
                );
            }
        }
    }
}
