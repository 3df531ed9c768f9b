package welbemex.kurogo.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.work.Configuration
import api.AppConfig
import app.activity.ActivityResultEventPayload
import app.dependencies.EntryPointDependenciesImpl
import app.kgourl.KgoUrlCreator
import component.ModuleComponent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import prefs.Preferences
import settings.AppPreferences

/**
 * The app: at start it reads the manifest's settings, points KgoUrlCreator at the site's base URL
 * and the app's scheme, starts Koin with the app's modules, and follows which activity is in front.
 */
class KurogoApplication : Application(), Configuration.Provider {

    /** The activity in front, or null while none is resumed. */
    @JvmField
    var currentActivity: Activity? = null

    /** Results of activities started for a result, for whoever started them. */
    @JvmField
    val activityResults = ActivityResults()

    lateinit var appConfig: AppConfig
        private set

    /** The app's one dependency graph, built at start. */
    lateinit var dependencies: EntryPointDependenciesImpl
        private set

    /** The app's parts as its main screen sees them, built at start. */
    lateinit var component: ModuleComponent
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        // The app's own preferences, where the location facade keeps the last location.
        AppPreferences.init(this)
        val metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData ?: Bundle()
        appConfig = AppConfig(metaData, Preferences.getGlobalPreferences())
        appId = appConfig.appId
        KgoUrlCreator.init(Uri.parse(appConfig.baseUrl), appConfig.scheme)
        registerActivityLifecycleCallbacks(ForegroundActivityTracker())
        // Koin is started once per process; a new Application in the same process (tests) restarts it.
        if (GlobalContext.getOrNull() != null) stopKoin()
        startKoin {
            androidContext(this@KurogoApplication)
            modules(appModules)
        }
        dependencies = EntryPointDependenciesImpl(this).apply {
            registerActivityLifecycleCallbacks(getActivityLifecycleMonitor())
            observeActivities()
            initAppLockComponents()
            observeDeviceMetadata()
            initSessionManager()
        }
        component = ModuleComponent(this)
    }

    /** WorkManager (the proximity message updates) starts on first use; its work runs in the app's own process. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().setDefaultProcessName(packageName).build()

    class ActivityResults {
        private val results = MutableSharedFlow<ActivityResultEventPayload>(extraBufferCapacity = 16)

        val events: SharedFlow<ActivityResultEventPayload> get() = results

        fun post(payload: ActivityResultEventPayload) {
            results.tryEmit(payload)
        }
    }

    private inner class ForegroundActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {
            if (currentActivity === activity) currentActivity = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        lateinit var instance: KurogoApplication

        @JvmField
        var appContext: Context? = null

        /** The app's id from the manifest (meta-data KurogoAppId). */
        @JvmField
        var appId: String? = null

        /** The application, for code that has no context of its own. */
        val application: Application
            get() = instance
    }
}
