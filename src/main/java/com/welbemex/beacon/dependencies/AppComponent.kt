/*
 * Builds and holds the plug-in's shared objects for one application. Fields and the prompters are
 * built at construction, the beacon monitor and message repository lazily on first use, and the
 * campaign manager on the first initialize or getCampaignManager call. Building, reading and
 * dropping the manager all take the lock of this instance. Reset drops only the manager, so a
 * rebuilt manager gets the same beacon monitor and message repository.
 */
package com.welbemex.beacon.dependencies

import android.app.Activity
import android.app.Application
import app.activity.ActivityLifecycleMonitor
import com.welbemex.beacon.ProximityPluginService
import com.welbemex.beacon.ProximityState
import com.welbemex.beacon.ServiceStateHolder
import com.welbemex.beacon.common.campaign.ProximityServiceStateUpdater
import com.welbemex.beacon.common.event.EventSource
import com.welbemex.beacon.devicestatus.BluetoothStatusMonitor
import com.welbemex.beacon.devicestatus.DeviceStatusDependencies
import com.welbemex.beacon.devicestatus.LocationStatusMonitor
import com.welbemex.beacon.devicestatus.PlayServicesStatusPrompter
import com.welbemex.beacon.framework.AppInfo
import com.welbemex.beacon.permissions.PermissionRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import android.app.Notification
import android.content.pm.PackageManager
import api.AppConfig
import com.welbemex.beacon.common.database.beacon.CampaignQueriesImpl
import com.welbemex.beacon.common.http.MessagesHttpClient
import com.welbemex.beacon.common.repository.BeaconRepositoryImpl
import com.welbemex.beacon.common.repository.MessageRepository
import com.welbemex.beacon.common.repository.MessageSource
import com.welbemex.beacon.playservicesgeofence.PlayServicesGeofenceMonitor
import kotlinx.coroutines.GlobalScope
import prefs.Preferences
import com.welbemex.beacon.altbeacon.BeaconMonitorService
import com.welbemex.beacon.common.beacon.BeaconFilter
import com.welbemex.beacon.common.campaign.CampaignRegistry
import com.welbemex.beacon.messageui.MessageUiController
import welbemex.kurogo.application.KurogoApplication

/**
 * The proximity plug-in's graph, built once per process from the application. It follows the
 * app's activities through the host app's monitor (its own where the host has none), so that
 * prompts know whether a screen is up.
 */
class AppComponent(private val application: Application) : Dependencies {

    /**
     * Only a monitor created here is registered for callbacks, and it sees lifecycle events only
     * from construction onward.
     */
    private val activityMonitor = (application as? KurogoApplication)?.dependencies?.getActivityLifecycleMonitor()
        ?: ActivityLifecycleMonitor().also { application.registerActivityLifecycleCallbacks(it) }

    private val serviceStateHolder = ServiceStateHolder(application)

    private val permissionRepository: PermissionRepository

    private val actionDispatcher = EventSource<Map<*, *>>()

    /**
     * The lambda calls getCampaignManager only when the updater invokes it, and that call builds
     * the manager if none exists.
     */
    private val stateUpdater = ProximityServiceStateUpdater(application) { getCampaignManager() }

    private val bluetoothPrompter: DeviceStatusDependencies

    private val playServicesPrompter: PlayServicesStatusPrompter

    /**
     * Null until initialize runs and again after reset; only the synchronized methods read or
     * write it.
     */
    private var campaignManager: CampaignManager? = null

    /** The time in seconds since the epoch, the unit of the messages' windows and of the stored fetch time. */
    private val clock: () -> Long = { System.currentTimeMillis() / 1000 }

    /** The service state, read every second; each change is emitted once. */
    val proximityStateFlow: Flow<ProximityState> = flow {
        // Runs until the collector is cancelled, so a state that changes and changes back within
        // one poll may never be emitted; polls reading A, A, B, B emit A and then B.
        while (true) {
            emit(serviceStateHolder.state)
            delay(STATE_POLL_MILLIS)
        }
    }.distinctUntilChanged()

    /**
     * Runs after the field initializers above but before the lazy delegates declared further down
     * are created, so nothing here may call initialize.
     */
    init {
        AppInfo.attach(application)
        permissionRepository = PermissionRepository(application)
        // Both prompters get views on the same activity monitor, so they agree on which screen is
        // in front.
        bluetoothPrompter = DeviceStatusDependencies(
            application,
            BluetoothPromptAvailability(activityMonitor),
            BluetoothActivityProvider(activityMonitor),
            BluetoothDialogBuilderProvider(activityMonitor)
        )
        playServicesPrompter = PlayServicesStatusPrompter(
            application,
            PlayServicesPromptAvailability(activityMonitor),
            PlayServicesActivityProvider(activityMonitor),
            PlayServicesDialogBuilderProvider(activityMonitor)
        )
    }

    /**
     * Returns the monitor's current value without suspending, or null when no activity is tracked.
     */
    override suspend fun getCurrentActivity(): Activity? = activityMonitor.activityState.value

    override fun getActionDispatcher(): EventSource<Map<*, *>> = actionDispatcher

    override fun setService(service: ProximityPluginService) {
        serviceStateHolder.service = service
    }

    override fun getServiceStateHolder(): ServiceStateHolder = serviceStateHolder

    override fun getPermissionRepository(): PermissionRepository = permissionRepository

    @Synchronized
    override fun initialize() {
        // The manager combines the Bluetooth and location status monitors with one
        // CampaignMonitors running on GlobalScope; the first build also creates the lazy beacon
        // monitor and message repository.
        if (campaignManager == null) {
            campaignManager = ProximityCampaignManager(
                BluetoothStatusMonitor(application, { this }, bluetoothPrompter),
                LocationStatusMonitor(application, stateUpdater, playServicesPrompter),
                listOf(CampaignMonitors(application, GlobalScope, beaconMonitor, messageRepository, PlayServicesGeofenceMonitor(application), MessageUiController(application), clock))
            )
        }
    }

    @Synchronized
    override fun reset() {
        // reset() runs before the field is cleared, so the old manager stops its receivers and
        // monitors before it is dropped.
        campaignManager?.reset()
        campaignManager = null
    }

    override fun setEnabled(enabled: Boolean) {
        getCampaignManager().setEnabled(enabled)
    }

    /**
     * The lock is reentrant, so the nested initialize call takes it again without blocking, and
     * the !! below can't see null.
     */
    @Synchronized
    override fun getCampaignManager(): CampaignManager {
        initialize()
        return campaignManager!!
    }

    /** The beacon monitor, which also carries the geofence events of the process; built on first use. */
    private val beaconMonitor: CampaignRegistry by lazy {
        BeaconMonitorService(application, BeaconFilter { it }, BleSupportCheck.of(application), Notification())
    }

    /**
     * Returns the same lazy instance that the campaign manager's monitors use, building it if
     * needed.
     */
    fun getCampaignRegistry(): CampaignRegistry = beaconMonitor

    /** The messages of the site's server (the host app's base URL), the source that message updates run on. */
    private val messageRepository: MessageRepository by lazy {
        val metaData = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA).metaData
        // The path is appended without a separator, so the configured base URL must end in "/".
        val messagesUrl = AppConfig(metaData, Preferences.getGlobalPreferences()).baseUrl + MESSAGES_PATH
        // Registration as MessageSource.registered happens once per AppComponent, when the
        // repository is first read; the repository gets the same seconds clock as
        // CampaignMonitors.
        MessageRepository(clock, BeaconRepositoryImpl(CampaignQueriesImpl(application, null), this), MessagesHttpClient(messagesUrl))
            .also { MessageSource.registered = it }
    }

    override fun bluetoothServiceStatusPrompter(): DeviceStatusDependencies = bluetoothPrompter

    fun playServicesStatusPrompter(): PlayServicesStatusPrompter = playServicesPrompter

    override fun stateUpdater(): ProximityServiceStateUpdater = stateUpdater

    private companion object {
        /**
         * Poll period of proximityStateFlow, in milliseconds.
         */
        const val STATE_POLL_MILLIS = 1000L

        /** The proximity messages, under the site server's base URL. */
        const val MESSAGES_PATH = "api/proximity/messages"
    }
}
