package com.dalberen.course;

import android.content.Context;

import com.dalberen.course.manager.AppThemeCoordinator;

import unnamed.AppCompatStateProvider;
import unnamed.BaseActivity;
import unnamed.ContextAvailableListener;

public class CourseDetailActivity extends BaseActivity {

    /**
     * Registers the appcompat saved-state provider and context listener in the constructor so both
     * are in place before onCreate.
     */
    public CourseDetailActivity() {
        getSavedStateRegistry().registerSavedStateProvider("androidx:appcompat", new AppCompatStateProvider(this));
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppThemeCoordinator.INSTANCE.wrapContext(newBase));
    }
}
