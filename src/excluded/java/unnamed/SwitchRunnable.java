/*
 * One Runnable class performs one of twenty-two actions, chosen by the kind byte. Each action
 * casts the two stored objects to the types it needs. Most cases only pass the pair to a handler
 * in a fragment, client, selector or UI helper. A few do the work inline: advancing a serial
 * queue, building date-format error text, finishing fragment transition bookkeeping, starting the
 * splash animation and attaching a pending callback. The three-argument TransitionImpl constructor
 * always selects the bounds-on-screen case.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.webkit.WebView;

import com.buct.course.R;
import com.google.android.material.textfield.TextInputLayout;
import com.dalberen.course.SurveyWebViewActivity;
import com.dalberen.course.SurveyWebViewActivity$createBrowser$1$1;
import com.dalberen.course.fragment.CourseListFragment;
import com.dalberen.course.fragment.GrabProFragment;
import com.dalberen.course.fragment.GradesFragment;
import com.dalberen.course.fragment.GradesFragment$fetchAndMergeDetails$1;
import com.dalberen.course.fragment.ScheduleFragment;
import com.dalberen.course.fragment.ScheduleFragment$loadSchedule$1;
import com.dalberen.course.manager.SessionToken;
import com.dalberen.course.manager.SmartSelector;
import com.dalberen.course.model.Course;
import com.dalberen.course.model.SchoolConfig;
import com.dalberen.course.network.CourseApiClient;
import com.dalberen.course.ui.system.glass.GlassLensAnchor;
import com.dalberen.course.ui.system.glass.GlassLensCaptureFrame;
import com.dalberen.course.ui.theme.StartupLogoAnimation;
import com.dalberen.course.update.UpdateManager;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SwitchRunnable implements Runnable {
    /**
     * 0 to 20 select explicit cases; every other value, including a negative byte, runs the
     * pending-callback default.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * Fixes kind 7; transitionImpl is not stored because getBoundsOnScreen is static.
     */
    public SwitchRunnable(TransitionImpl transitionImpl, View view, Rect bounds) {
        this.kind = 7;
        this.first = view;
        this.second = bounds;
    }

    @Override
    public final void run() {
        int byteVal = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (byteVal) {
            // Cases 0, 2, 3, 4, 5, 9, 10, 11, 13, 14, 15, 16, 19 and 20 only cast the pair and
            // hand it to a static handler that does the work.
            case 0: {
                ContentCaptureHandler container = (ContentCaptureHandler) first;
                LongSparseArray array = (LongSparseArray) second;
                TranslationHelper.applyResponses(container, array);
                return;
            }
            case 1: {
                // The finally block advances the queue even when block throws, so one failing task
                // does not stall the tasks queued after it; the exception still propagates to the
                // caller of run.
                SerialTaskQueue mutex = (SerialTaskQueue) first;
                Runnable block = (Runnable) second;

                try {
                    block.run();
                    return;
                } finally {
                    mutex.scheduleNext();
                }
            }
            case 2: {
                BaseComponentActivity dispatcherScheduler = (BaseComponentActivity) first;
                BackDispatcher internalManager = (BackDispatcher) second;
                BaseComponentActivity._access$addObserverForBackInvoker(dispatcherScheduler, internalManager);
                return;
            }
            case 3: {
                CourseApiClient client = (CourseApiClient) first;
                SessionToken session = (SessionToken) second;
                CourseApiClient.applySession(client, session);
                return;
            }
            case 4: {
                CourseListFragment manager = (CourseListFragment) first;
                Course course = (Course) second;
                CourseListFragment.handleCourse(manager, course);
                return;
            }
            case 5: {
                CourseListFragment manager = (CourseListFragment) first;
                List slot = (List) second;
                CourseListFragment.handleCourseList(manager, slot);
                return;
            }
            case 6: {
                // Builds a three-line error: the invalid-format message, the expected pattern and
                // an example showing today's date in the field's DateFormat. It then notifies the
                // invalid-input callback.
                DateTextWatcher pickerInputView = (DateTextWatcher) first;
                String validationErrorMessage = (String) second;
                TextInputLayout textInputLayout = pickerInputView.textInputLayout;
                DateFormat selectedDateFormat = pickerInputView.dateFormat;
                Context context = textInputLayout.getContext();
                String invalidFormatMessage = context.getString(R.string.mtrl_picker_invalid_format);
                String errorTemplate = context.getString(R.string.mtrl_picker_invalid_format_use);
                // One args array serves both format calls, so its first slot is overwritten
                // between them.
                Object[] errorMessageArgs = new Object[1];
                // Spaces become non-breaking spaces so the pattern is not wrapped mid-text.
                errorMessageArgs[0] = validationErrorMessage.replace(' ', '\u00A0');
                String useFormatMessage = String.format(errorTemplate, errorMessageArgs);
                String exampleTemplate = context.getString(R.string.mtrl_picker_invalid_format_example);
                errorMessageArgs[0] = selectedDateFormat.format(new Date(UtcCalendars.today().getTimeInMillis())).replace(' ', '\u00A0');
                String exampleFormatMessage = String.format(exampleTemplate, errorMessageArgs);
                StringBuilder errorText = new StringBuilder();
                errorText.append(invalidFormatMessage);
                errorText.append("\n");
                errorText.append(useFormatMessage);
                errorText.append("\n");
                errorText.append(exampleFormatMessage);
                textInputLayout.setError(errorText.toString());
                DateInputListener listener = pickerInputView.listener;
                pickerInputView.errorLayout.getError();
                listener.getClass();
                pickerInputView.invalidCallback.notifyInvalid();
                return;
            }
            case 7: {
                // Fills the given rect in place with the view's screen bounds; an unattached view
                // leaves it unchanged.
                TransitionImpl.getBoundsOnScreen((View) first, (Rect) second);
                return;
            }
            case 8: {
                // Completes the effect first, then logs the finished operation only when
                // FragmentManager logging is enabled at level 2, Log.VERBOSE.
                androidx.fragment.app.e effectsManager = (TransitionEffectInfo) first;
                androidx.fragment.app.a0 sharedDecoration = (androidx.fragment.app.a0) second;
                effectsManager.a();
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                    StringBuilder transitionEffectBuffer = new StringBuilder();
                    transitionEffectBuffer.append("Transition for operation ");
                    transitionEffectBuffer.append(sharedDecoration);
                    transitionEffectBuffer.append(" has completed");
                    Log.v("FragmentManager", transitionEffectBuffer.toString());
                    return;
                }
                return;
            }
            case 9: {
                GlassLensAnchor.applyCaptureFrame((GlassLensAnchor) first, (GlassLensCaptureFrame) second);
                return;
            }
            case 10: {
                GrabProFragment stateSource = (GrabProFragment) first;
                String stashedUsername = (String) second;
                GrabProFragment.handleText(stateSource, stashedUsername);
                return;
            }
            case 11: {
                GradesFragment modifierList = (GradesFragment) first;
                ArrayList transitionEffects = (ArrayList) second;
                GradesFragment$fetchAndMergeDetails$1.applyDetails(modifierList, transitionEffects);
                return;
            }
            case 12: {
                TypefaceCallback typefaceTask = (TypefaceCallback) first;
                Typeface resolvedTypeface = (Typeface) second;
                // Hands the resolved typeface to the callback on whichever thread runs this
                // runnable.
                typefaceTask.onTypeface(resolvedTypeface);
                return;
            }
            case 13: {
                ScheduleFragment schedule = (ScheduleFragment) first;
                IOException error = (IOException) second;
                ScheduleFragment$loadSchedule$1.handleFailure(schedule, error);
                return;
            }
            case 14: {
                SmartSelector stubCallback = (SmartSelector) first;
                String cachedData = (String) second;
                SmartSelector.handleText(stubCallback, cachedData);
                return;
            }
            case 15: {
                SmartSelector coordinator = (SmartSelector) first;
                SchoolConfig activeObserver = (SchoolConfig) second;
                SmartSelector.handleConfig(coordinator, activeObserver);
                return;
            }
            case 16: {
                SmartSelector interruptTracker = (SmartSelector) first;
                Course failedCallback = (Course) second;
                SmartSelector.handleCourse(interruptTracker, failedCallback);
                return;
            }
            case 17: {
                androidx.fragment.app.f coroutineScope = (androidx.fragment.app.f) first;
                androidx.fragment.app.a0 style = (androidx.fragment.app.a0) second;
                // The same object is removed from both b and c.
                coroutineScope.b.remove(style);
                coroutineScope.c.remove(style);
                return;
            }
            case 18: {
                SplashTarget completionListener = (SplashTarget) first;
                ActivityBox buffer = (ActivityBox) second;
                // The owner's overlay is brought to the front before the logo animation starts on
                // the boxed activity, with the target as its listener.
                completionListener.owner.overlayView().bringToFront();
                StartupLogoAnimation.play((Activity) buffer.activity, completionListener);
                return;
            }
            case 19: {
                WebView interrupt = (WebView) second;
                SurveyWebViewActivity$createBrowser$1$1.attachBrowser((SurveyWebViewActivity) first, interrupt);
                return;
            }
            case 20: {
                Function1 profileHandler = (Function1) first;
                File downloadedFile = (File) second;
                UpdateManager.deliverFile(profileHandler, downloadedFile);
                return;
            }
            default: {
                PendingCallback resultFetcher = (PendingCallback) first;
                CallbackTarget target = (CallbackTarget) second;
                // A cancelled callback is never attached. Otherwise target is stored before
                // attach, so the callback already refers to its target while attach runs.
                if (!resultFetcher.cancelled) {
                    resultFetcher.target = target;
                    target.attach(resultFetcher);
                }

            }
        }
    }

    /**
     * General constructor: kind picks the case, and first and second must match the types that
     * case casts to.
     */
    public SwitchRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
