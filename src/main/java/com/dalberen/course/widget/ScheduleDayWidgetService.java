/*
 * Supplies the day widget's collection views: on each request it returns a new
 * ScheduleDayRemoteViewsFactory built from the application context and the incoming intent.
 */
package com.dalberen.course.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

public final class ScheduleDayWidgetService extends RemoteViewsService {
	/** @noinspection unused*/
	public static final int $stable = 8;

	@Override
	public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
		// The getClass calls throw NullPointerException on a null intent or context.
		intent.getClass();
		Context applicationContext = getApplicationContext();
		applicationContext.getClass();
		return new ScheduleDayRemoteViewsFactory(applicationContext, intent);
	}
}
