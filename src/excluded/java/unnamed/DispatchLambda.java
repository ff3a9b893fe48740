/*
 * Runs one of thirteen behaviors chosen by kind: 0 through 11, plus a default for every other
 * value. Each behavior uses four captured slots, arg0–arg3, and the call argument obj. Three typed
 * constructors fix kinds 4, 6 and 9 and place arguments in the slots those branches read; the
 * general constructor stores slots in order for any kind. Most branches cast and forward to a
 * route, screen or service function, while kinds 1, 3, 6, 7 and 8 run animation, input-session,
 * frame-timing, toolbar and scroll logic inline.
 */
package unnamed;

import android.content.SharedPreferences;

import com.dalberen.course.manager.AppearanceSettingsManager;
import com.dalberen.course.manager.ScheduleSettingsManager;
import com.dalberen.course.manager.SessionStateStore;
import com.dalberen.course.manager.SessionToken;
import com.dalberen.course.service.GrabService;
import com.dalberen.course.service.GrabService$checkCookieValidity$1;
import com.dalberen.course.ui.route.AcademicRoutesKt;
import com.dalberen.course.ui.route.ScheduleRouteKt;
import com.dalberen.course.ui.screen.GrabProScreenKt;
import com.dalberen.course.ui.screen.ScheduleCourseUi;
import com.dalberen.course.ui.screen.ScheduleFocusRegistry;
import com.dalberen.course.ui.screen.ScheduleSettingsScreenKt;
import com.dalberen.course.ui.screen.WallpaperSettingsDialogKt;
import com.dalberen.course.ui.system.DialogHostState;
import com.dalberen.course.ui.system.DialogPresentation;
import com.dalberen.course.ui.system.SystemUiKt;
import com.dalberen.course.utils.SessionRecoveryResult;

public final class DispatchLambda implements ja1 {

    public final byte kind;

    public final Object arg0;

    public final Object arg1;

    public final Object arg2;

    public final Object arg3;

    /**
     * The callback goes to arg2 and the card scope to arg1, matching the order in which the kind 4
     * branch casts them.
     */
    public DispatchLambda(LayerSource layerSource, Callback wrVar, SurfaceScope cardScope, DensityInfo callbacks) {
        this.kind = 4;

        this.arg0 = layerSource;
        this.arg2 = wrVar;
        this.arg1 = cardScope;
        this.arg3 = callbacks;
    }

    public DispatchLambda(Callback callback, AnimationGroup blurRenderer, FloatHolder progress, ScopeContextHolder density) {
        this.kind = 6;

        this.arg2 = callback;
        this.arg0 = blurRenderer;
        this.arg1 = progress;
        this.arg3 = density;
    }

    /**
     * onPreviewWeekChange sits in arg1, but the kind 9 branch passes arg0, arg2, arg3, arg1, so
     * focusCourse receives the callbacks in constructor order.
     */
    public DispatchLambda(ScheduleFocusRegistry registry, Callback onDateChange, Callback onGoToToday, Callback onPreviewWeekChange) {
        kind = 9;
        this.arg0 = registry;
        this.arg2 = onDateChange;
        this.arg3 = onGoToToday;
        this.arg1 = onPreviewWeekChange;
    }

    /**
     * 通用构造函数，kind 决定 invoke 中执行的分支
     */
    public DispatchLambda(Object arg0, Object arg1, Object arg2, Object arg3, byte kind) {
        this.kind = kind;

        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final Object invoke(Object obj) {


        Object result = switch (kind) {
            case 0 -> AcademicRoutesKt.persistTimestamp((SharedPreferences) arg0, (String) arg1, (Callback) arg2, (Callback) arg3, (Long) obj);
            case 1 -> {
                AnchoredDragState anchoredDragState = (AnchoredDragState) arg0;
                nh animationState = (nh) arg1;
                ja1 callback = (ja1) arg2;
                BooleanHolder booleanRef = (BooleanHolder) arg3;
                AnimationRun run = (AnimationRun) obj;
                // Syncs the run into the drag state's animationState before the current value is
                // read and clamped.
                AnimationSupport.syncState(run, anchoredDragState.animationState);
                ObservableValue current = run.currentValue;
                Object anchor = anchoredDragState.clampToBounds(current.getValue());


                // When clamping moved the value, the anchor is written to the drag state and to
                // animationState.j before the callback runs, so the callback sees it; the run is
                // then cancelled and booleanRef is set. Otherwise only the callback fires. A null
                // callback is skipped either way.
                if (!ScheduleFocusEffect.equal(anchor, current.getValue())) {
                    anchoredDragState.animationState.valueState.setValue(anchor);
                    animationState.j.setValue(anchor);

                    if (callback != null) {
                        callback.invoke(anchoredDragState);
                    }

                    run.cancel();


                    booleanRef.value = true;
                } else if (callback != null) {
                    callback.invoke(anchoredDragState);
                }

                yield dc4.a;
            }
            case 2 -> {
                ((LayerDrawer) arg0).layer.record((CanvasScope) obj, (DensityInfo) arg1, (Direction) arg2, (ja1) arg3);

                yield dc4.a;
            }
            case 3 -> {
                InputController controller = (InputController) arg0;
                SessionCore core = (SessionCore) arg1;
                InputState layoutDirection = (InputState) arg2;
                InputOptions graphicsContext = (InputOptions) arg3;
                DisposableScope lifecycle = (DisposableScope) obj;
                // An inactive controller starts nothing, yet a DisposableStub is still returned.
                if (controller.isActive()) {
                    InputListener listener = controller.listener;
                    InputCallback e = controller.startCallback;
                    InputCallback e2 = controller.endCallback;
                    // The holder starts empty because the adapter is built before the handle
                    // exists; filling it afterwards gives the adapter its session.
                    ObjectHolder sessionRef = new ObjectHolder();
                    ListenerAdapter svRelevanceFactor = new ListenerAdapter(listener, e, sessionRef, (byte) 25);
                    SessionRegistry snapshotIndex = core.registry;
                    snapshotIndex.start(layoutDirection, graphicsContext, svRelevanceFactor, e2);
                    SessionHandle ref = new SessionHandle(core, snapshotIndex);
                    // Publishes one handle to core.currentSession, to the adapter's holder and to
                    // controller.session, so all three share it.
                    core.currentSession.set(ref);
                    sessionRef.value = ref;
                    controller.session = ref;
                }
                yield new DisposableStub((byte) 1);
            }
            case 4 -> GrabProScreenKt.buildPageBlurLayer((LayerSource) arg0, (Callback) arg2, (SurfaceScope) arg1, (DensityInfo) arg3, (DrawTarget) obj);
            case 5 -> GrabService$checkCookieValidity$1.handleRecoveryResult((SessionStateStore) arg0, (GrabService) arg1, (ja1) arg2, (SessionToken) arg3, (SessionRecoveryResult) obj);

            case 6 -> {
                Callback callback = (Callback) arg2;
                AnimationGroup blurRenderer = (AnimationGroup) arg0;
                FloatHolder scale = (FloatHolder) arg1;
                ScopeContextHolder scope = (ScopeContextHolder) arg3;
                long millis = (Long) obj;

                // If the callback holds a non-null state, its number replaces the frame time in
                // obj as the time to sample; otherwise that frame time is used.
                Object taggedBlurProgress = ((ReadableState) callback.getValue());

                long persistedMillis = taggedBlurProgress != null ? ((Number) ((ReadableState) taggedBlurProgress).getValue()).longValue() : millis;

                long startTime = blurRenderer.startTime;
                ItemVector items = blurRenderer.animations;
                // Restarts when no start time is set yet (Long.MIN_VALUE) or the scope's duration
                // scale has changed. On restart, this frame becomes the start, every animation is
                // flagged restartPending and the new scale is stored.
                if (startTime == Long.MIN_VALUE || scale.value != AnimationSupport.durationScaleOf(scope.context())) {
                    blurRenderer.startTime = millis;

                    Object[] pruningMask = items.content;


                    int itemsCount = items.size;
                    int i4 = 0;
                    while (i4 < itemsCount) {
                        GroupAnimation resource = (GroupAnimation) pruningMask[i4];
                        resource.restartPending = true;


                        i4++;
                    }
                    scale.value = AnimationSupport.durationScaleOf(scope.context());
                }

                // A zero scale snaps every animation to its target and leaves it restartPending,
                // so it plays from offset zero once a non-zero scale returns.
                if (scale.value == 0.0f) {
                    Object[] pruningMask = items.content;


                    int itemCount = items.size;
                    int i5 = 0;
                    while (i5 < itemCount) {
                        GroupAnimation resource = (GroupAnimation) pruningMask[i5];


                        Object targetValue = resource.animation.targetValue;

                        resource.valueState.setValue(targetValue);

                        resource.restartPending = true;
                        i5++;
                    }
                } else {


                    // Elapsed time is divided by the scale and truncated; a sample of 1600 with
                    // start 1000 and scale 2.0 gives 300, while scale 0.5 gives 1200.
                    long timeOffset = (long) ((persistedMillis - blurRenderer.startTime) / scale.value);
                    Object[] pruningMask = items.content;


                    int itemCount = items.size;

                    int finishedCount = 0;
                    int globalCount = 0;

                    for (int i7 = 0; i7 < itemCount; i7++) {
                        boolean z3 = true;
                        GroupAnimation resource = (GroupAnimation) pruningMask[i7];
                        boolean z4 = resource.finished;
                        if (!z4) {
                            resource.owner.activeState.setValue(Boolean.FALSE);

                            // A restarting animation takes the current offset as its start, so its
                            // play time is zero on this frame.
                            if (resource.restartPending) {


                                resource.restartPending = false;
                                resource.startOffset = timeOffset;
                            }
                            long playTime = timeOffset - resource.startOffset;



                            Object newValue = resource.animation.valueAt(playTime);


                            resource.valueState.setValue(newValue);
                            // Storing finished lets later frames skip the animation while still
                            // counting it as finished.
                            z4 = resource.animation.isFinishedAt(playTime);
                            resource.finished = z4;
                        }
                        if (!z4) {
                            z3 = false;
                        }

                        if (z3) {
                            finishedCount++;
                        }

                        globalCount++;
                    }

                    // 仍有未结束的动画时标记为运行中
                    boolean expandAll = finishedCount != globalCount;



                    // With three animations of which two finished, the counts are 2 and 3 and
                    // running is set true; an empty list gives 0 and 0, so running is false.
                    blurRenderer.runningState.setValue(expandAll);
                }
                yield dc4.a;
            }

            case 7 -> {
                ToolbarHost toolbarHost = (ToolbarHost) arg0;
                ToolbarState toolbarState = (ToolbarState) arg1;
                TextLayoutSource layoutSource = (TextLayoutSource) arg2;
                MenuItems menuItems = (MenuItems) arg3;
                DisposableScope disposableScope = (DisposableScope) obj;
                // Each call replaces the host's binding with a fresh ToolbarBinding of the
                // captured objects and returns a HostDisposer for that host.
                toolbarHost.binding = new ToolbarBinding(toolbarState, layoutSource, menuItems);
                yield new HostDisposer(toolbarHost, (byte) 11);
            }

            case 8 -> {
                FloatHolder consumed = (FloatHolder) arg0;
                ScrollHandler scrollHandler = (ScrollHandler) arg1;
                ScrollTarget scrollTarget = (ScrollTarget) arg2;
                ScrollCondition stopCondition = (ScrollCondition) arg3;
                AnimationRun anchoredDraggableState = (AnimationRun) obj;
                float floatValue = ((Number) anchoredDraggableState.currentValue.getValue()).floatValue();
                // The delta is the animation value minus what was already scrolled; a value of 50
                // with 30 consumed gives 20.
                float fA = floatValue - consumed.value;
                if (!FloatChecks.isNearZero(fA)) {
                    // scrollBy returns what it took. If it takes only 5 of 20, leaving 15, the run
                    // is cancelled and consumed is not updated; otherwise the whole delta is
                    // added.
                    if (!FloatChecks.isNearZero(fA - scrollHandler.scrollBy(scrollTarget, fA))) {
                        anchoredDraggableState.cancel();
                        yield dc4.a;
                    }
                    consumed.value += fA;
                }
                // The stop condition sees the running total after each step and may cancel the
                // run.
                if (((Boolean) stopCondition.invoke(Float.valueOf(consumed.value))).booleanValue()) {
                    anchoredDraggableState.cancel();
                }
                yield dc4.a;
            }
            case 9 -> {
                yield ScheduleRouteKt.focusCourse((ScheduleFocusRegistry) arg0, (Callback) arg2, (Callback) arg3, (Callback) arg1, (ScheduleCourseUi) obj);
            }
            case 10 ->
                    ScheduleSettingsScreenKt.saveScheduleSetting((ja1) arg0, (ScheduleSettingsManager) arg1, (Callback) arg2, (Callback) arg3, (Long) obj);
            case 11 ->
                    SystemUiKt.observeDialogState((DialogHostState) (arg0), ((DialogPresentation) arg1), ((Callback) arg2), ((Callback) arg3), (DisposableScope) obj);
            // Also catches kind 12 and any other unlisted value, so such instances must carry the
            // wallpaper setting slots.
            default ->
                    WallpaperSettingsDialogKt.updateWallpaperSetting((FloatStateHolder) arg0, (AppearanceSettingsManager) arg1, (FloatStateHolder) arg2, (FloatStateHolder) arg3, (Float) obj);
        };


        return result;
    }


}
