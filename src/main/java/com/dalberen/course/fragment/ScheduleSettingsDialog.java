/*
 * Shows the schedule settings as a full-screen dialog whose content is a Compose screen backed by
 * the shared settings manager. onCreate fetches and initialises the manager before onCreateView
 * builds the ComposeView, so the manager is ready when the screen first composes. The screen gets
 * two callbacks. One runs the outside listener and then dismisses the dialog. The other opens a
 * Material date picker, and a confirmed day is written back to the manager as the semester start.
 */
package com.dalberen.course.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.dalberen.course.manager.ScheduleSettingsManager;
import com.dalberen.course.ui.screen.ScheduleSettingsScreenKt;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 课表设置对话框
 */
public final class ScheduleSettingsDialog extends DialogFragment {

    /**
     * Optional: when it is unset, confirming the settings only dismisses the dialog.
     */
    @Nullable private Function0<Unit> onSettingsChangedListener;
    private ScheduleSettingsManager settingsManager;

    public final void setOnSettingsChangedListener(@NonNull Function0<Unit> listener) {
        this.onSettingsChangedListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScheduleSettingsManager instance = ScheduleSettingsManager.Companion.getInstance();
        Context context = requireContext();
        // init runs with the current context on every creation, before the field is assigned.
        // Later methods therefore always see an initialised manager.
        instance.init(context);
        this.settingsManager = instance;
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
    }

    @NonNull
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Compose runs this lambda to build the screen, passing this dialog to
        // composeSettingsScreen each time.
        ComposeView composeView = new ComposeView(Objects.requireNonNull(requireContext()));
        composeView.setContent(
                (Function2)
                        ComposableLambdaKt.composableLambdaInstance(
                                -1297680969,
                                true,
                                (Function2<Composer, Integer, Unit>)
                                        (composer, changed) ->
                                                composeSettingsScreen(this, composer, changed)));
        return composeView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for both width and height. The dialog's window is only
                // available once the dialog exists, which it does by onStart.
                window.setLayout(-1, -1);
            }
        }
    }

    private final void showDatePicker() {
        long initialTimeMillis;
        ScheduleSettingsManager mgr = this.settingsManager;
        // A stored start date of 0 or less counts as unset. For example, 0 opens the picker on
        // today's UTC date instead.
        if (mgr.getSemesterStartDate() > 0) {
            ScheduleSettingsManager mgr2 = this.settingsManager;
            initialTimeMillis = mgr2.getSemesterStartDate();
        } else {
            initialTimeMillis = MaterialDatePicker.todayInUtcMilliseconds();
        }
        CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
        // A forward validator starting at Long.MIN_VALUE accepts every date, so past days stay
        // selectable.
        builder.setValidator(DateValidatorPointForward.from(Long.MIN_VALUE));
        CalendarConstraints calendarConstraints = builder.build();
        // 打开月份取所选日期所在月，超出范围时取本月或起始月
        MaterialDatePicker<Long> picker =
                MaterialDatePicker.Builder.datePicker()
                        .setSelection(initialTimeMillis)
                        .setCalendarConstraints(calendarConstraints)
                        .setTitleText("选择第一周周一日期")
                        .build();
        // Only the positive button saves. Cancelling or dismissing the picker leaves the stored
        // date unchanged.
        Function1<Long, Unit> onDateSelected = selection -> saveSemesterStartDate(this, selection);
        picker.addOnPositiveButtonClickListener(
                selection -> invokeDateCallback(onDateSelected, selection));
        // The picker is shown through the parent's fragment manager under the tag date_picker, as
        // a separate dialog on top of this one.
        picker.show(getParentFragmentManager(), "date_picker");
    }

    private static final void invokeDateCallback(Function1 callback, Object selection) {
        callback.invoke(selection);
    }

    // 构建设置界面；两个回调按对话框实例缓存
    private static final Unit composeSettingsScreen(
            ScheduleSettingsDialog dialog, Composer composer, int i) {
        // When Compose reports that the previous result can be reused, the whole screen is skipped
        // via skipToGroupEnd.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            ScheduleSettingsManager mgr = dialog.settingsManager;
            // Each callback is remembered in its own slot and rebuilt only when the dialog
            // instance changes or the slot is still empty. The two remember steps must keep this
            // order, because remembered slots are matched by position.
            boolean dialogChanged = composer.changed(dialog);
            Object settingsChangedCallback = composer.rememberedValue();
            if (dialogChanged || settingsChangedCallback == Composer.Companion.getEmpty()) {
                settingsChangedCallback =
                        (Function0<Unit>) () -> notifySettingsChangedAndDismiss(dialog);
                composer.updateRememberedValue(settingsChangedCallback);
            }
            boolean dialogChanged2 = composer.changed(dialog);
            Object semesterStartCallback = composer.rememberedValue();
            if (dialogChanged2 || semesterStartCallback == Composer.Companion.getEmpty()) {
                semesterStartCallback = (Function0<Unit>) () -> openDatePicker(dialog);
                composer.updateRememberedValue(semesterStartCallback);
            }
            // Only the manager and the two callbacks are supplied. The remaining parameters are
            // passed as null, followed by the composer and fixed integer arguments.
            ScheduleSettingsScreenKt.ScheduleSettingsScreen(
                    mgr,
                    (Function0<Unit>) settingsChangedCallback,
                    (Function0<Unit>) semesterStartCallback,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    2040);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit saveSemesterStartDate(ScheduleSettingsDialog dialog, Long dateMillis) {
        ScheduleSettingsManager mgr = dialog.settingsManager;
        // The picker's selection is UTC milliseconds for the chosen day, and it is unboxed and
        // stored as the new semester start.
        mgr.setSemesterStartDate(dateMillis.longValue());
        return Unit.INSTANCE;
    }

    private static final Unit openDatePicker(ScheduleSettingsDialog dialog) {
        dialog.showDatePicker();
        return Unit.INSTANCE;
    }

    private static final Unit notifySettingsChangedAndDismiss(ScheduleSettingsDialog dialog) {
        // The listener runs before dismiss. With no listener set, the dialog is still dismissed.
        Function0<Unit> callback = dialog.onSettingsChangedListener;
        if (callback != null) {
            callback.invoke();
        }
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
