package app.dependencies

import app.activity.ActivityLifecycleMonitor
import app.kgourl.KgoUrl
import content.MainContentController
import content.NavigationHandler
import content.NetworkStatusPresenter
import content.TabController
import device.DeviceMetadataRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import menu.MenuState
import plugins.PluginManager
import presenter.ContentTabs
import site.ApiRepository

/**
 * The app's one dependency graph, built once by the application: the parts that outlive any
 * screen, and the entry points the application runs when it starts.
 */
interface EntryPointDependencies {

    fun observeActivities()

    fun initAppLockComponents()

    fun getHomeUrl(): KgoUrl

    fun observeDeviceMetadata()

    fun getNavigationHandler(): NavigationHandler

    fun getActivityLifecycleMonitor(): ActivityLifecycleMonitor

    fun getIsLoading(): MutableStateFlow<Boolean>

    fun initSessionManager()

    fun getContentTabs(): ContentTabs

    fun getApiRepository(): ApiRepository

    fun getTabController(): TabController

    fun getPluginManager(): PluginManager

    fun getMainContentController(): MainContentController

    fun getNetworkStatusPresenter(): NetworkStatusPresenter

    fun getDeviceMetadataRepository(): DeviceMetadataRepository

    fun getMenuState(): MenuState

    fun getUiEvents(): MutableSharedFlow<Any?>
}
