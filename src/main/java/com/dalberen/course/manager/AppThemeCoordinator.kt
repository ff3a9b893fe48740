package com.dalberen.course.manager

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.dalberen.course.ui.theme.AppAppearance

/**
 * Keeps the app's light or dark appearance in step with the system, for Compose (through
 * [appearance]) and for each activity's resources (through [wrapContext]).
 */
object AppThemeCoordinator {
    private var application: Application? = null

    var appearance by mutableStateOf(AppAppearance())
        private set

    fun initialize(application: Application) {
        this.application = application
        configurationChanged()
    }

    /** Reads the night mode again after the system configuration changed. */
    fun configurationChanged() {
        val configuration = application?.resources?.configuration ?: return
        val night = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        appearance = AppAppearance(isDark = night)
    }

    /** An activity's base context with the coordinator's night mode in its configuration. */
    fun wrapContext(base: Context): Context {
        val configuration = Configuration(base.resources.configuration)
        val night = if (appearance.isDark) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or night
        return base.createConfigurationContext(configuration)
    }
}
