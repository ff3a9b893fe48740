/*
 * A fragment-hosting activity whose only behavior is building on AppThemeCoordinator's wrapped
 * context instead of the raw base context.
 */
package com.dalberen.course;

import android.content.Context;

import com.dalberen.course.manager.AppThemeCoordinator;

import androidx.fragment.app.FragmentActivity;

public class CourseDetailActivity extends FragmentActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppThemeCoordinator.INSTANCE.wrapContext(newBase));
    }
}
