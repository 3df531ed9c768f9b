/*
 * Hosts module content: it wires a shared content pipeline once, binds the content view model to
 * the layout, reflects connectivity in a snackbar, publishes keyboard visibility and turns
 * incoming intents into content requests. Dependencies come from a component resolved through the
 * application and from binders looked up by view model class. Pipeline flows run in the pipeline's
 * and synchronizer's own scopes, while view work runs in lifecycleScope and is cancelled with the
 * activity. onCreate does its setup before calling handleIntent, and onNewIntent sends later
 * intents down the same path. On each resume a manifest flag decides whether to start the cookie
 * cleanup service.
 */
package welbemex.kurogo.activity

import android.Manifest
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.BaseTransientBottomBar
import component.ComponentProvider
import component.ModuleComponent
import databinding.ActivityModuleBinding
import app.databinding.ConnectivityMessageBinding
import app.content.ConnectivityMessageViewModel
import app.content.ContentSnackbar
import content.WebContentRequest
import app.kgourl.KgoUrl
import app.kgourl.KgoUrlCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import logging.AppLogger
import welbemex.kurogo.application.KurogoApplication
import welbemex.kurogo.cookies.AppExitCookieCleanupService
import api.ContentTitle
import org.koin.android.ext.android.inject
import permissions.PermissionCallback
import permissions.PermissionRequester
import res.R
import app.activity.ActivityResult
import status.StatusBannerController
import viewbinding.BinderFactory
import binder.ViewModelBinder
import app.content.viewmodel.ContentViewModel

class ModuleActivity : AppCompatActivity() {

    /**
     * Resolved on first access by casting the application to KurogoApplication, so a different
     * application class throws ClassCastException here.
     */
    val component: ModuleComponent by lazy {
        ComponentProvider.get(application as KurogoApplication)
    }

    /**
     * Maps a view model's exact runtime class to a provider that creates its binder; lookups here
     * use javaClass, so a subclass without its own entry is not found.
     */
    private val binderFactories: BinderFactory by inject()

    private val viewModel: ConnectivityMessageViewModel by lazy {
        component.getConnectivityMessageViewModel()
    }

    /**
     * Built only when first touched, which is the first connectivity value seen in onCreate. It
     * throws if no binder is registered, binds the message layout in lifecycleScope and attaches
     * to the window content view.
     */
    private val snackbar: ContentSnackbar by lazy {
        val snackbarBinding = ConnectivityMessageBinding.inflate(layoutInflater)
        val snackbarBinderProvider = binderFactories.factories[viewModel.javaClass]
            ?: throw Exception("Unhandled ViewModel type: ${viewModel.javaClass}, actual ViewModel: $viewModel")
        @Suppress("UNCHECKED_CAST")
        val snackbarBinder = snackbarBinderProvider() as ViewModelBinder
        snackbarBinder.bind(lifecycleScope, snackbarBinding, viewModel)

        val content = findViewById<View>(android.R.id.content) as ViewGroup
        val root = snackbarBinding.root
        ContentSnackbar(content.context, content, root, ContentSnackbar.ContentSnackbarCallback(root)).apply {
            view.setPadding(0, 0, 0, 0)
            // Indefinite, so the bar stays until the connectivity observer dismisses it; anchoring
            // keeps it above the bottom navigation.
            setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE)
            setAnchorView(R.id.bottom_navigation)
        }
    }

    /**
     * Throws before anything else when KgoUrlCreator has no base URI or scheme. A URL comes from
     * the intent data (only when an action is also set) or from the "url" extra, and non-native
     * URLs get defaults for type and navigation parent.
     */
    fun handleIntent(intent: Intent) {
        if (KgoUrlCreator.baseUri == null || KgoUrlCreator.scheme == null) {
            throw Exception("KgoUrlCreator.init() must be called before calling create()")
        }
        val action = intent.action
        val uri = intent.data

        var kgoUrl: KgoUrl? = null
        if (action != null && uri != null) {
            // Links opened through a URL are treated as internal navigation
            kgoUrl = KgoUrlCreator.create(uri.toString())
            if (kgoUrl != null && !kgoUrl.isNative) {
                if (kgoUrl.largs?.containsKey("_kgourl_type") != true) {
                    kgoUrl.addLarg("_kgourl_type", "internal")
                }

                // Only the last recorded value counts: values ["tab", "current"] give "current",
                // so "internal" is added.
                val navigationParent = kgoUrl.recordLargs["_kgourl_navigationparent"]?.lastOrNull()

                if (navigationParent.isNullOrEmpty() || navigationParent == "current") {
                    kgoUrl.addLarg("_kgourl_navigationparent", "internal")
                }
            }
        }
        // Also reached when a data URI was present but create returned null.
        if (kgoUrl == null) {
            // Fall back to a "url" extra; without one nothing is opened
            kgoUrl = intent.extras?.getString("url")?.let { KgoUrlCreator.create(it) }
        }

        kgoUrl?.let { url ->
            val contentRepository = component.getContentRepository()
            // A URL without a title gets an empty title.
            val navEntry = WebContentRequest(url, ContentTitle(url.title ?: ""))
            // Launched in the repository's scope, not lifecycleScope, so the open is not cancelled
            // when this activity is destroyed.
            contentRepository.scope.launch {
                contentRepository.open(url, navEntry)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded after superclass handling, whatever its request code.
        component.getActivityResultCollector().setResult(ActivityResult(requestCode, resultCode, data))
    }

    override fun onBackPressed() {
        // If the back button didn't handle it, send it along to the superclass.
        if (!component.getBackButtonHandler().handleBackButton()) {
            super.onBackPressed()
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Ask user for permission to send notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Requested only on API 33 and above, and only while not yet granted; both callbacks
            // are null, so the outcome is not acted on here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester.request(this, Manifest.permission.POST_NOTIFICATIONS, PermissionCallback(null, null))
            }
        }

        val pipeline = component.getContentPipelineManager()
        // The content pipeline is wired up only once
        if (pipeline.started.compareAndSet(false, true)) {
            val synchronizer = pipeline.synchronizer
            val syncScope = synchronizer.scope
            syncScope.launch { synchronizer.restoreCachedContent() }
            // Keyed on id with distinctUntilChanged, so repeated content with the same id does not
            // call onSiteContentChanged again.
            synchronizer.siteContent.map { it.id }.distinctUntilChanged()
                .onEach { synchronizer.onSiteContentChanged(it) }
                .launchIn(syncScope)
            synchronizer.refreshRequests.onEach { synchronizer.refresh(it) }.launchIn(syncScope)
            // Collected only for whatever the flow does on its own; no handler is attached.
            synchronizer.pendingUpdates.launchIn(syncScope)
            synchronizer.connectivity.isConnected.asFlow().distinctUntilChanged()
                .onEach { synchronizer.onConnectivityChanged(it) }
                .launchIn(syncScope)
            synchronizer.localeChanges.onEach { synchronizer.onLocaleChanged(it) }.launchIn(syncScope)

            val dependencies = pipeline.loginDependencies
            val authStates = dependencies.authStates
            val loginCompletions = authStates.map { it.isLoggedIn }.filter { it }
            val logouts = authStates.map { it.isLoggedIn }
                .onEach { dependencies.onLoginStateChanged(it) }
                .filter { !it }
            val sessionExpirations = dependencies.sessionEvents.filter { it.isExpired }
            val expiredAfterLogout = logouts.flatMapLatest { sessionExpirations }
            val scope = pipeline.scope
            // After a login completion this follows logouts, and after each logout it follows
            // session expirations. Each expiration clears the session and calls onSessionExpired.
            // A new login or logout restarts the inner collection. Example: states true, false,
            // then an expired event triggers both calls. onLoginStateChanged sees states only
            // while this inner chain is collected.
            loginCompletions.flatMapLatest { expiredAfterLogout.onEach { dependencies.clearSession() } }
                .onEach { pipeline.onSessionExpired() }
                .launchIn(scope)
            scope.launch { pipeline.watchLogin() }

            val session = pipeline.session
            // Signed in means progress is complete and a user is present; combine emits only after
            // both flows have emitted.
            val signedInStates = combine(
                session.loginProgress.map { it.isComplete },
                session.user.map { it != null },
            ) { complete, signedIn -> complete && signedIn }
            val onlineStates = combine(
                pipeline.networkMonitor.isOnline.asFlow(),
                signedInStates,
            ) { online, signedIn -> online to signedIn }
            val bannerController = StatusBannerController(
                pipeline.siteConfig.map { it.banner },
                pipeline.offlineCache.isAvailable.asFlow(),
                onlineStates,
                session.user.map { it?.displayName },
            )
            // Emits exactly once, so the combine below waits for loadBanner to return and then
            // reuses that banner on every sign-in or tab change.
            val bannerTriggers = flow { emit(pipeline.loadBanner()) }
            val navigation = pipeline.navigation
            combine(
                session.user.map { it != null },
                navigation.events.map { it.tabId }.distinctUntilChanged(),
                bannerTriggers,
            ) { signedIn, tabId, banner -> Triple(signedIn, tabId, banner) }
                .onEach { bannerController.update(it) }
                .launchIn(scope + Dispatchers.Main)
            // The auth banner is recomputed whenever the error, the message or the dismissal state
            // changes.
            combine(
                session.authErrors.asStateFlow(),
                session.authMessages,
                pipeline.bannerDismissals,
            ) { error, message, dismissed -> pipeline.authBanner(error, message, dismissed) }
                .onEach { bannerController.showAuthBanner(it) }
                .launchIn(scope)
            scope.launch { pipeline.syncUser() }
            scope.launch { pipeline.syncTabs() }
            navigation.events.onEach { pipeline.onNavigationEvent(it) }.launchIn(scope)
            scope.launch { pipeline.observeBanners(bannerController) }
        }

        val contentViewModel: ContentViewModel = component.getModuleContentViewModel()
        // Same exact-class lookup as the snackbar, and it throws if nothing is registered.
        val contentBinderProvider = binderFactories.factories[contentViewModel.javaClass]
            ?: throw Exception("Unhandled ViewModel type: ${contentViewModel.javaClass}, actual ViewModel: $contentViewModel")
        @Suppress("UNCHECKED_CAST")
        val contentBinder = contentBinderProvider() as ViewModelBinder

        enableEdgeToEdge()

        // Both observers run in lifecycleScope and stop when the activity is destroyed.
        lifecycleScope.launch {
            contentViewModel.observeNavigation(this@ModuleActivity)
        }

        lifecycleScope.launch {
            contentViewModel.observeExternalLinks(this@ModuleActivity)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above the system contrast scrim is turned off so content drawn edge to
            // edge shows behind the navigation bar.
            window.setNavigationBarContrastEnforced(false)
        }

        val binding = ActivityModuleBinding.inflate(layoutInflater)
        // Bound before setContentView, so the view is already bound when it first appears.
        contentBinder.bind(lifecycleScope, binding, contentViewModel)
        setContentView(binding.root)

        // Observed with this activity as owner; a true value dismisses the bar and a false value
        // shows it.
        viewModel.isConnected.observe(this) { connected ->
            if (connected) {
                snackbar.dismiss()
            } else {
                snackbar.show()
            }
        }

        lifecycleScope.launch {
            val root = binding.root
            // Emits whether the on-screen keyboard is currently shown
            val keyboardVisibility = callbackFlow {
                // Runs on every layout pass; missing root insets count as keyboard hidden.
                val listener = ViewTreeObserver.OnGlobalLayoutListener {
                    val insets = ViewCompat.getRootWindowInsets(root)
                    trySend(insets?.isVisible(WindowInsetsCompat.Type.ime()) == true)
                }
                root.viewTreeObserver.addOnGlobalLayoutListener(listener)
                awaitClose { root.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
            }.distinctUntilChanged().buffer(Channel.CONFLATED)
            component.getKeyboardVisibility().emitAll(keyboardVisibility)
        }
        // Called last, so the pipeline and bound layout exist before content is opened.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and grant results are passed on; the permission names are not.
        PermissionRequester.onResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The double bang throws if the application context has not been set.
        val appContext = KurogoApplication.appContext!!
        val metaData = try {
            appContext.packageManager.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        val aggressiveCookieClearance: Boolean? =
            if (metaData != null && metaData.containsKey("IsEnabledAggressiveSessionCookieClearance")) {
                metaData.getString("IsEnabledAggressiveSessionCookieClearance")?.trim()?.toBoolean()
                    ?: metaData.getBoolean("IsEnabledAggressiveSessionCookieClearance")
            } else {
                null
            }
        if (aggressiveCookieClearance == true) {
            AppLogger.debug("Starting AppExitCookieCleanupService")
            val procInfos = ContextCompat.getSystemService(this, ActivityManager::class.java)?.runningAppProcesses
            if (procInfos != null) {
                // The first listed process counts as the top one. An importance at or below
                // IMPORTANCE_FOREGROUND counts as user-visible, and the service starts only while
                // its isRunning flag is false.
                val topProcess = procInfos.firstOrNull()
                // app actually viewable to user: restart the cookie clear service
                if (topProcess != null &&
                    topProcess.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    !AppExitCookieCleanupService.isRunning
                ) {
                    startService(Intent(this, AppExitCookieCleanupService::class.java))
                }
            }
        } else {
            AppLogger.debug("Not starting AppExitCookieCleanupService")
        }
    }
}
