/*
 * Implements a two-argument function whose body is chosen by a byte case number fixed at
 * construction, with the captured target cast to whatever type that case expects. Many cases
 * forward the target and both arguments to a composable or helper and return its value. Others run
 * inline bodies: rectangle overlap and containment tests, releasing a remembered slot, scanning
 * open-addressed hash sets under a lock to invalidate observers and send change signals, checking
 * a flow collector's context, queueing change sets with compare-and-set, and finding the first
 * match of any char or string. If an argument's type does not match the chosen case, a
 * ClassCastException is thrown.
 */
package unnamed;

import android.graphics.RectF;
import android.view.textclassifier.TextClassification;

import com.dalberen.course.academic.AcademicSystemSupport;
import com.dalberen.course.announcement.AnnouncementDialogKt;
import com.dalberen.course.announcement.AnnouncementManager;
import com.dalberen.course.fragment.ScheduleSettingsDialog;
import com.dalberen.course.fragment.SettingsFragment;
import com.dalberen.course.manager.SessionToken;
import com.dalberen.course.manager.UserManager;
import com.dalberen.course.model.Course;
import com.dalberen.course.network.CourseApiClient;
import com.dalberen.course.network.EmptyClassroomCampus;
import com.dalberen.course.ui.route.CourseListRouteKt;
import com.dalberen.course.ui.screen.AcademicSupportDialogKt;
import com.dalberen.course.ui.screen.CourseDetailContentKt;
import com.dalberen.course.ui.screen.EmptyClassroomDialogKt;
import com.dalberen.course.ui.screen.LoginScreenKt;
import com.dalberen.course.ui.screen.ScheduleCourseSheetKt;
import com.dalberen.course.ui.system.DialogHostKt;
import com.dalberen.course.ui.system.DialogHostState;
import com.dalberen.course.ui.system.HostedDialog;
import com.dalberen.course.ui.system.LiquidComponentsKt;
import com.dalberen.course.ui.system.LiquidSelectionComponentsKt;
import com.dalberen.course.ui.system.glass.GlassLensContentSnapshot;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Two-argument lambda whose body is selected by {@code caseId}; {@code target} is the captured value.
 */
public final class LambdaDispatch implements Function2 {
    /**
     * Cases 0 through 28 have their own branches in invoke, and any other value falls into the
     * default text-classification branch. The value must agree with the runtime type of target.
     */
    public final byte caseId;
    /**
     * Every case casts this to a different type, so a target passed with the wrong caseId fails at
     * the cast inside invoke, not at construction.
     */
    public final Object target;

    public LambdaDispatch(Object target, byte caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * The int parameter is ignored, so this builds the same instance as the two-argument
     * constructor.
     */
    public LambdaDispatch(Object target, int unused, byte caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Several cases first store an intermediate here, such as a continuation or a signal sink,
        // and check it for null. They then overwrite it with Unit before breaking.
        Object result;
        switch (this.caseId) {
            case 0:
                // In the composable forwarding cases, arg1 is the Composer and arg2 carries the
                // boxed changed flags, passed through unchanged.
                result = AcademicSupportDialogKt.academicSupportRow((AcademicSystemSupport) this.target, (Composer) arg1, (Integer) arg2);
                break;
            case 1:
                RectMatchLambda calculator = (RectMatchLambda) this.target;
                RectF leftRect = (RectF) arg1;
                RectF rightRect = (RectF) arg2;
                // Both rectangles are converted before the inner switch, so either test works on
                // FloatRect values.
                FloatRect leftFloatRect = ExcelAllCellConditionalFormattingRuleGroupFactory.toFloatRect(leftRect);
                FloatRect rightFloatRect = ExcelAllCellConditionalFormattingRuleGroupFactory.toFloatRect(rightRect);
                // The inner lambda's own caseId picks the test. Case 20 asks whether the
                // rectangles overlap. Any other value asks whether the left rectangle's center
                // lies inside the right one. For example, left (0,0,2,2) has center (1,1), which
                // lies inside right (0,0,4,4), so the result is true.
                switch (calculator.caseId) {
                    case 20:
                        result = leftFloatRect.overlaps(rightFloatRect);
                        break;
                    default:
                        result = rightFloatRect.containsPacked(leftFloatRect.centerPacked());
                        break;
                }
                break;
            case 2:
                result = AnnouncementDialogKt.announcementBody((AnnouncementManager.Announcement) this.target, (Composer) arg1, (Integer) arg2);
                break;
            case 3:
                // Handles one released slot. arg1 is an index that is only checked for null:
                // getClass throws NullPointerException on null, and the index is not otherwise
                // used.
                SlotReleaseDispatcher holder = (SlotReleaseDispatcher) this.target;
                ((Integer) arg1).getClass();
                // A lifecycle callback is added both to the deactivating set and to the
                // deactivating list on the same holder.
                if (arg2 instanceof NodeLifecycleCallback) {
                    NodeLifecycleCallback signal = (NodeLifecycleCallback) arg2;
                    HashObjectSet dependencies = (HashObjectSet) holder.deactivatingSet;
                    // The set is created on the first callback and stored on the holder, so later
                    // calls add to the same instance.
                    if (dependencies == null) {
                        HashObjectSet emptyDependencies = EmptySetHolder.EMPTY;
                        dependencies = new HashObjectSet();
                        holder.deactivatingSet = dependencies;
                    }
                    dependencies.add(signal);
                    ((ObjectList) holder.deactivatingList).add(signal);
                }
                // These are independent if checks rather than an else-chain, so an object
                // implementing several of the types gets every matching action.
                if (arg2 instanceof RememberHolder) {
                    holder.forget((RememberHolder) arg2);
                }
                if (arg2 instanceof ScopeUpdateScope) {
                    ((ScopeUpdateScope) arg2).release();
                }
                result = Unit.INSTANCE;
                break;
            case 4:
                // arg2 is not read here. The render call receives the flags computed by
                // updateChangedFlags(1).
                BackgroundModifier.render((ContentSpec) this.target, (Composer) arg1, BitUtils.updateChangedFlags(1));
                result = Unit.INSTANCE;
                break;
            case 5:
                // arg1 is the session token and arg2 the request block. Both are passed along with
                // the client.
                result = CourseApiClient.requestWithToken((CourseApiClient) this.target, (SessionToken) arg1, (Function0) arg2);
                break;
            case 6:
                result = CourseDetailContentKt.courseDetailSection((ColorScheme) this.target, (Composer) arg1, (Integer) arg2);
                break;
            case 7:
                result = CourseListRouteKt.courseListItem((Course) this.target, (Composer) arg1, (Integer) arg2);
                break;
            case 8:
                TextHolder courseState = (TextHolder) this.target;
                ((Integer) arg2).getClass();
                ComposerImpl $composer = (ComposerImpl) arg1;
                // The text read is wrapped in a replace group that is ended right after the read.
                // The start and end calls are kept paired within this branch.
                $composer.startReplaceGroup(666084174);
                String text = courseState.text;
                $composer.end(false);
                result = text;
                break;
            case 9:
                result = DialogHostKt.hostedDialogContent((HostedDialog) this.target, (Composer) arg1, (Integer) arg2);
                break;
            case 10:
                result = EmptyClassroomDialogKt.campusLabel((EmptyClassroomCampus) this.target, (Composer) arg1, (Integer) arg2);
                break;
            case 11:
                ContentBlock contentBlock = (ContentBlock) this.target;
                ((Integer) arg2).getClass();
                // arg2 is only null-checked. compose receives flags from updateChangedFlags(1),
                // not the caller's value.
                contentBlock.compose((Composer) arg1, BitUtils.updateChangedFlags(1));
                result = Unit.INSTANCE;
                break;
            case 12:
                result = LiquidComponentsKt.liquidContent((ContentLambda) this.target, (Composer) arg1, (Integer) arg2);
                break;
            case 13:
                result = LiquidSelectionComponentsKt.drawSnapshotLayer((GlassLensContentSnapshot) this.target, (DrawTarget) arg1, (LayerHandle) arg2);
                break;
            case 14:
                result = LoginScreenKt.composeAccountItem((UserManager.AccountRecord) this.target, (Composer) arg1, (Integer) arg2);
                break;
            case 15:
                ((ActionCallback) this.target).onDrag(((PackedOffset) arg2).packedValue);
                result = Unit.INSTANCE;
                break;
            case 16:
                MovableBlock block = (MovableBlock) this.target;
                Composer $composer2 = (Composer) arg1;
                int flags = (Integer) arg2;
                // changed is false only when the two lowest flag bits equal 2, and mask is bit 0.
                // For example, flags 2 gives changed false and mask 0, while flags 3 gives changed
                // true and mask 1. shouldExecute then decides between running the movable content
                // and skipping to the group end.
                boolean changed = (flags & 3) != 2;
                int mask = flags & 1;
                ComposerImpl $composer3 = (ComposerImpl) $composer2;
                if ($composer3.shouldExecute(mask, changed)) {
                    $composer3.invokeMovableContentLambda(block, $composer3.currentCompositionLocalScope(), null, false);
                } else {
                    $composer3.skipToGroupEnd();
                }
                result = Unit.INSTANCE;
                break;
            case 17:
                // arg1 is the set of changed objects, and the snapshot in arg2 is not used. Both
                // passes below run inside holder2.lock, so other code holding that lock cannot
                // alter observedKeys or pendingSignals mid-scan.
                SnapshotObserverRegistry holder2 = (SnapshotObserverRegistry) this.target;
                Set<Object> scopes = (Set<Object>) arg1;
                SnapshotHandle dependentToInvalidate = (SnapshotHandle) arg2;
                synchronized (holder2.lock) {
                    // The visitor captures the changed set and the registry. It is called once for
                    // each occupied key found in observedKeys.
                    ScopeLambda visitor = new ScopeLambda(scopes, holder2, (byte) 10);
                    KeyedScatterMap values1 = holder2.observedKeys;
                    // Verifies that the visitor accepts one argument before the scan calls it with
                    // each key.
                    FunctionArity.checkArity(1, visitor);
                    Object[] keys = values1.keys;
                    long[] metadata = values1.metadata;
                    // The scan covers metadata words 0 through length minus 2. When the array has
                    // fewer than two words, last is negative and nothing is visited.
                    int last = metadata.length - 2;
                    // Each metadata word covers 8 slots; a byte below 0x80 marks an occupied slot.
                    if (last >= 0) {
                        int index = 0;
                        while (true) {
                            long slot = metadata[index];
                            // This mask test lets a word be skipped entirely when it shows none of
                            // its bytes can mark an occupied slot.
                            if (((~slot << 7) & slot & -9187201950435737472L) != -9187201950435737472L) {
                                // count is 8 for every word before the last and 7 for the last
                                // word. Before the last, index minus last is negative, its
                                // complement is non-negative, and the shift yields 0. At index
                                // equal to last, the complement is -1 and the shift yields 1. With
                                // last 3, words 0 to 2 give 8 and word 3 gives 7.
                                int count = 8 - (~(index - last) >>> 31);
                                int offset = 0;
                                while (offset < count) {
                                    if ((255 & slot) < 128) {
                                        // The slot position is word times 8 plus offset. For
                                        // example, word 2 at offset 5 reads keys[21].
                                        visitor.invoke(keys[(index << 3) + offset]);
                                    }
                                    offset++;
                                    // Shifting moves the next slot's byte into the low 8 bits
                                    // tested above.
                                    slot >>= 8;
                                }
                                // A count other than 8 occurs only on the last word, so the scan
                                // ends right after it.
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (index == last) {
                                break;
                            }
                            index++;
                        }
                    }
                    // The second pass sends Unit to every pending signal sink. The set is cleared
                    // at the end while the lock is still held, so these sinks are not signalled by
                    // the next call unless added again.
                    HashObjectSet values2 = holder2.pendingSignals;
                    Object[] keys2 = values2.elements;
                    long[] metadata2 = values2.metadata;
                    int last2 = metadata2.length - 2;
                    if (last2 >= 0) {
                        int index2 = 0;
                        while (true) {
                            long slot2 = metadata2[index2];
                            if (((~slot2 << 7) & slot2 & -9187201950435737472L) != -9187201950435737472L) {
                                int count2 = 8 - (~(index2 - last2) >>> 31);
                                int offset2 = 0;
                                while (offset2 < count2) {
                                    if ((255 & slot2) < 128) {
                                        ((SignalSink) keys2[(index2 << 3) + offset2]).send(Unit.INSTANCE);
                                    }
                                    offset2++;
                                    slot2 >>= 8;
                                }
                                if (count2 != 8) {
                                    break;
                                }
                            }
                            if (index2 == last2) {
                                break;
                            }
                            index2++;
                        }
                    }
                    holder2.pendingSignals.clear();
                }
                result = Unit.INSTANCE;
                break;
            case 18:
                // arg1 is the set of changed objects, and the snapshot in arg2 is not used.
                // Changes are recorded and a continuation is derived under stateLock.
                CompositionScheduler deferredState = (CompositionScheduler) this.target;
                Set<Object> affectedComposition = (Set<Object>) arg1;
                SnapshotHandle snapshot = (SnapshotHandle) arg2;
                synchronized (deferredState.stateLock) {
                    RecomposerPhase phase = (RecomposerPhase) deferredState.stateFlow.getValue();
                    // Changes are recorded only when the current phase is Idle or later in enum
                    // order. In an earlier phase the result is null and nothing is resumed.
                    if (phase.compareTo(RecomposerPhase.Idle) >= 0) {
                        HashObjectSet visitor2 = deferredState.invalidatedStates;
                        // A ScatterSetView is read through its backing hash set's metadata, and
                        // any other Set is iterated normally. Both paths apply the same filter
                        // before inserting.
                        if (affectedComposition instanceof ScatterSetView) {
                            HashObjectSet values3 = ((ScatterSetView) affectedComposition).backingSet;
                            Object[] keys3 = values3.elements;
                            long[] metadata3 = values3.metadata;
                            int last3 = metadata3.length - 2;
                            if (last3 >= 0) {
                                int index3 = 0;
                                while (true) {
                                    long slot3 = metadata3[index3];
                                    if (((~slot3 << 7) & slot3 & -9187201950435737472L) != -9187201950435737472L) {
                                        int count3 = 8 - (~(index3 - last3) >>> 31);
                                        int offset3 = 0;
                                        while (offset3 < count3) {
                                            if ((255 & slot3) < 128) {
                                                Object element = keys3[(index3 << 3) + offset3];
                                                // An element is inserted unless it is a
                                                // TrackedStateObject for which isReadIn(1) returns
                                                // false.
                                                if (!(element instanceof TrackedStateObject) || ((TrackedStateObject) element).isReadIn(1)) {
                                                    visitor2.insert(element);
                                                }
                                            }
                                            offset3++;
                                            slot3 >>= 8;
                                        }
                                        if (count3 != 8) {
                                            break;
                                        }
                                    }
                                    if (index3 == last3) {
                                        break;
                                    }
                                    index3++;
                                }
                            }
                        } else {
                            for (Object element2 : affectedComposition) {
                                if (!(element2 instanceof TrackedStateObject) || ((TrackedStateObject) element2).isReadIn(1)) {
                                    visitor2.insert(element2);
                                }
                            }
                        }
                        // The continuation is derived inside the lock but resumed below after the
                        // lock is released, so resumed code does not run while holding stateLock.
                        result = deferredState.deriveResumeContinuation();
                    } else {
                        result = null;
                    }
                }
                // result is null here when the phase check failed or no continuation was derived.
                if (result != null) {
                    Unit unit = Unit.INSTANCE;
                    ((ResumableContinuation) result).resumeWith(unit);
                }
                result = Unit.INSTANCE;
                break;
            case 19:
                // One fold step: arg1 is the running count and arg2 a context element. It returns
                // the updated count.
                SafeCollectorState safeCollector = (SafeCollectorState) this.target;
                int count4 = ((Integer) arg1).intValue();
                ContextElement element3 = (ContextElement) arg2;
                ContextKey key = element3.getKey();
                ContextElement expected = (ContextElement) safeCollector.collectContext.get(key);
                // The job element is not compared directly. The emitting job is walked upward
                // until it reaches the expected job, a job that is not a scope job, or null.
                if (key == JobKeys.JOB_KEY) {
                    JobHandle expectedParentJob = (JobHandle) expected;
                    JobHandle currentParentJob = (JobHandle) element3;
                    // Climb scope coroutines until the expected parent job or a non-scope job is reached.
                    while (true) {
                        if (currentParentJob != null && currentParentJob != expectedParentJob) {
                            if (!(currentParentJob instanceof ScopeCoroutineJob)) {
                                break;
                            }
                            ScopeCoroutineJob scopeJob = (ScopeCoroutineJob) currentParentJob;
                            // The parent handle is read with a volatile Unsafe read at a fixed
                            // field offset. A null handle means no parent and ends the climb with
                            // null.
                            Object derivedStateMaybeCachedResult = UnsafeAccess.UNSAFE.getObjectVolatile(scopeJob, JobFieldOffsets.PARENT_HANDLE_OFFSET);
                            if (derivedStateMaybeCachedResult != null) {
                                currentParentJob = ((ChildHandleRef) derivedStateMaybeCachedResult).getParent();
                            } else {
                                currentParentJob = null;
                            }
                        } else {
                            break;
                        }
                    }
                    // If the climb does not reach the expected job, an exception is thrown. On a
                    // match the count rises only when the expected job is non-null. For example,
                    // count 2 with expected job J reached gives 3, and both null leaves 2.
                    if (currentParentJob != expectedParentJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + currentParentJob + ", expected child of " + expectedParentJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    } else if (expectedParentJob != null) {
                        count4++;
                    }
                    result = Integer.valueOf(count4);
                    break;
                } else {
                    // Other elements are compared by identity. A mismatch returns
                    // Integer.MIN_VALUE instead of incrementing, and later increments keep the
                    // value far below any real count.
                    if (element3 != expected) {
                        count4 = Integer.MIN_VALUE;
                    } else {
                        count4++;
                    }
                    result = Integer.valueOf(count4);
                    break;
                }
            case 20:
                result = ScheduleCourseSheetKt.courseSheetContent((DialogHostState) this.target, (Composer) arg1, (Integer) arg2);
                break;
            case 21:
                result = ScheduleSettingsDialog.composeSettingsScreen((ScheduleSettingsDialog) this.target, (Composer) arg1, (Integer) arg2);
                break;
            case 22:
                PreviewController previewController = (PreviewController) this.target;
                float startOffset = ((Float) arg1).floatValue();
                float endOffset = ((Float) arg2).floatValue();
                // The scroll task is launched in the controller's coroutine scope with a null
                // context and the value 3. TRUE is returned without waiting for the task.
                ScheduleFocusEffect.launch(previewController.getCoroutineScope(), null, new ScrollToOffsetTask(previewController, startOffset, endOffset, null), 3);
                result = Boolean.TRUE;
                break;
            case 23:
                DragBounds dragBoundsCoordinates = (DragBounds) this.target;
                PointerChange $this$boundsOfChildrenTopLeftRelativeTo = (PointerChange) arg1;
                PackedOffset childCoordinates = (PackedOffset) arg2;
                // The pointer change is consumed before its packed offset is stored as the last
                // offset.
                $this$boundsOfChildrenTopLeftRelativeTo.consume();
                dragBoundsCoordinates.lastOffset = childCoordinates.packedValue;
                result = Unit.INSTANCE;
                break;
            case 24:
                result = SettingsFragment.settingsContent((SettingsFragment) this.target, (Composer) arg1, (Integer) arg2);
                break;
            case 25:
                // arg1 is the set of changed keys. Under the lock this decides whether
                // changeSignal fires. With no tracked set it tests containsAny against
                // trackedStates. Otherwise it scans the tracked set for any element present in
                // arg1.
                ObservedStateTracker keyEventHandler = (ObservedStateTracker) this.target;
                Set keysToInterceptForKeyEvents = (Set) arg1;
                SnapshotHandle hostView = (SnapshotHandle) arg2;
                synchronized (keyEventHandler.lock) {
                    HashObjectSet interceptedKeys = keyEventHandler.trackedSet;
                    if (interceptedKeys == null) {
                        if (CollectionHelpers.containsAny(keysToInterceptForKeyEvents, keyEventHandler.trackedStates)) {
                            result = keyEventHandler.changeSignal;
                        } else {
                            result = null;
                        }
                    } else {
                        Object[] keys4 = interceptedKeys.elements;
                        long[] metadata4 = interceptedKeys.metadata;
                        int last4 = metadata4.length - 2;
                        // break loop4 leaves this labelled block, skipping the result = null
                        // assignment after the loop, so a hit keeps changeSignal as the result.
                        loop4:
                        if (last4 >= 0) {
                            int index4 = 0;
                            while (true) {
                                long slot4 = metadata4[index4];
                                if (((~slot4 << 7) & slot4 & -9187201950435737472L) != -9187201950435737472L) {
                                    int count5 = 8 - (~(index4 - last4) >>> 31);
                                    int z2 = 0;
                                    while (z2 < count5) {
                                        if ((255 & slot4) < 128 && keysToInterceptForKeyEvents.contains(keys4[(index4 << 3) + z2])) {
                                            result = keyEventHandler.changeSignal;
                                            break loop4;
                                        }
                                        slot4 >>= 8;
                                        z2++;
                                    }
                                    if (count5 != 8) {
                                        break;
                                    }
                                }
                                if (index4 == last4) {
                                    break;
                                }
                                index4++;
                            }
                            result = null;
                        } else {
                            result = null;
                        }
                    }
                }
                // The signal is sent after the lock is released, and only when a match was found.
                if (result != null) {
                    ((SignalSink) result).send(Unit.INSTANCE);
                }
                result = Unit.INSTANCE;
                break;
            case 26:
                // Appends arg1 to pendingChanges without a lock. A null slot becomes the set
                // itself, a stored set becomes a list of both sets, and a stored list gets the new
                // set appended. For example, holding {A} and receiving {B} stores [{A},{B}].
                PendingChangeQueue focusOwner = (PendingChangeQueue) this.target;
                Set preflightKeys = (Set) arg1;
                SnapshotHandle view = (SnapshotHandle) arg2;
                AtomicReference atomicReference = focusOwner.pendingChanges;
                while (true) {
                    Object key2 = atomicReference.get();
                    if (key2 == null) {
                        result = preflightKeys;
                    } else if (key2 instanceof Set) {
                        result = ListFactory.listOfAll(new Set[]{(Set) key2, preflightKeys});
                    } else if (key2 instanceof List) {
                        result = CollectionHelpers.plus((Collection) key2, ListFactory.listOfOne(preflightKeys));
                    } else {
                        // Any other stored type is reported. The branch returns null without
                        // updating the reference.
                        Diagnostics.reportError("Unexpected notification");
                        DebugLog.fail();
                        result = null;
                        break;
                    }
                    // If another thread replaced the reference between get and compareAndSet, the
                    // swap fails and the loop re-reads and rebuilds the value.
                    if (atomicReference.compareAndSet(key2, result)) {
                        // Scheduling is asked for only after a successful swap, and only when
                        // shouldSchedule returns true.
                        if (focusOwner.shouldSchedule()) {
                            focusOwner.scheduler.invoke(new QueueLambda(focusOwner, (byte) 8));
                        }
                        result = Unit.INSTANCE;
                        break;
                    }
                }
                break;
            case 27:
                // The target char array holds the characters to find. The search starts at
                // fromIndex and returns a pair of the found index and length 1, or null.
                char[] chars = (char[]) this.target;
                CharSequence charSequence = (CharSequence) arg1;
                int fromIndex = ((Integer) arg2).intValue();
                charSequence.getClass();
                int foundIndex = StringSearch.indexOfAnyChar(charSequence, chars, fromIndex, false);
                if (foundIndex >= 0) {
                    result = new ValuePair(Integer.valueOf(foundIndex), 1);
                } else {
                    result = null;
                }
                break;
            case 28:
                // The target is a list of strings. Scanning from startIndex, the earliest position
                // where any string matches wins, and the result is an index and length pair or
                // null.
                List list = (List) this.target;
                CharSequence searchSequence = (CharSequence) arg1;
                int startIndex = ((Integer) arg2).intValue();
                searchSequence.getClass();
                ValuePair result2 = null;
                // With exactly one string, indexOfString does the search and startIndex is not
                // clamped first.
                if (list.size() == 1) {
                    String literal = (String) CollectionHelpers.single(list);
                    int literalIndex = StringSearch.indexOfString(searchSequence, literal, startIndex, false, 4);
                    if (literalIndex >= 0) {
                        result2 = new ValuePair(Integer.valueOf(literalIndex), literal);
                    }
                } else {
                    // A negative start is clamped to 0. The range runs to the sequence length with
                    // step 1. At each position, list order decides which string wins. For example,
                    // in "abcab" with ["ca","b"] from 0, position 1 matches "b", giving (1,1).
                    IntStepRange indices = new IntSpan(startIndex = startIndex < 0 ? 0 : startIndex, searchSequence.length(), 1);
                    int step = indices.step;
                    int last5 = indices.last;
                    // Strings use String.regionMatches, while other CharSequences use the helper.
                    // The two loops are otherwise identical.
                    if (searchSequence instanceof String) {
                        if ((step > 0 && startIndex <= last5) || (step < 0 && last5 <= startIndex)) {
                            int index5 = startIndex;
                            while (true) {
                                Iterator it0 = list.iterator();
                                Object obj = null;
                                while (true) {
                                    if (!it0.hasNext()) {
                                        break;
                                    }
                                    Object element4 = it0.next();
                                    String candidate = (String) element4;
                                    // regionMatches returns false when the region runs past the
                                    // end, so positions near the end fail without an exception.
                                    if (candidate.regionMatches(0, (String) searchSequence, index5, candidate.length())) {
                                        obj = element4;
                                        break;
                                    }
                                }
                                String literal2 = (String) obj;
                                if (literal2 == null) {
                                    if (index5 != last5) {
                                        index5 += step;
                                    } else {
                                        break;
                                    }
                                } else {
                                    result2 = new ValuePair(Integer.valueOf(index5), literal2);
                                    break;
                                }
                            }
                        }
                    } else if ((step > 0 && startIndex <= last5) || (step < 0 && last5 <= startIndex)) {
                        int index6 = startIndex;
                        while (true) {
                            Iterator it1 = list.iterator();
                            Object obj2 = null;
                            while (true) {
                                if (!it1.hasNext()) {
                                    break;
                                }
                                Object element5 = it1.next();
                                String candidate2 = (String) element5;
                                if (StringSearch.regionMatchesAt(candidate2, 0, searchSequence, index6, candidate2.length(), false)) {
                                    obj2 = element5;
                                    break;
                                }
                            }
                            String literal3 = (String) obj2;
                            if (literal3 == null) {
                                if (index6 != last5) {
                                    index6 += step;
                                } else {
                                    break;
                                }
                            } else {
                                result2 = new ValuePair(Integer.valueOf(index6), literal3);
                                break;
                            }
                        }
                    }
                }
                if (result2 != null) {
                    // Converts the (index, string) pair into (index, length of the matched
                    // string).
                    result = new ValuePair(Integer.valueOf(((Number) result2.first).intValue()), Integer.valueOf(((String) result2.second).length()));
                } else {
                    result = null;
                }
                break;
            default:
                // String.valueOf turns a null label into the text "null". arg2 is only
                // null-checked.
                TextClassification classification = (TextClassification) this.target;
                ((Integer) arg2).getClass();
                ComposerImpl $composer4 = (ComposerImpl) arg1;
                $composer4.startReplaceGroup(950061013);
                String valueOf = String.valueOf(classification.getLabel());
                $composer4.end(false);
                result = valueOf;
                break;
        }
        // Every case assigns result before leaving the switch, so a value is always returned here.
        return result;
    }
}
