/*
 * Runs the proximity feature as a started service whose Dependencies and ProximityController are
 * created lazily. Each onStartCommand runs handleStart, which registers the service and marks it
 * running. It then either shows a permission prompt and stops campaigns, or cancels the prompt
 * notification and starts campaigns when background location is granted. onDestroy marks the state
 * stopped.
 */
package com.welbemex.beacon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.welbemex.beacon.common.framework.logging.FrameworkLogger;
import com.welbemex.beacon.dependencies.Dependencies;
import com.welbemex.beacon.dependencies.ProximityServiceProvider;
import com.welbemex.beacon.framework.PermissionUtils;
import com.welbemex.beacon.permissions.PermissionRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import androidx.core.app.NotificationManagerCompat;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import java.util.regex.Pattern;


/**
 * A started service whose startup work sits in handleStart, which each onStartCommand runs once.
 */
public final class ProximityPluginService extends Service {
  /**
   * Deferred until the first getValue, which happens after the system has attached the service's
   * base Context.
   */
  public final Lazy dependencies;
  /**
   * Building the controller resolves dependencies first and subscribes a new action handler, so
   * this service starts listening for update actions at the first access, in handleStart.
   */
  public final Lazy controller;
  public static final Companion Companion = new Companion();
  
  public ProximityPluginService() {
    super();
    final class ProvideDependencies extends Lambda implements Function0 {
        public ProvideDependencies() {
            super(0);
        }
        
        @Override
        public final Object invoke() {
            return ProximityServiceProvider.INSTANCE.getProximityService(ProximityPluginService.this);
        }
    }
    
    dependencies = LazyKt.lazy(new ProvideDependencies());
    final class ProvideController extends Lambda implements Function0 {
        public ProvideController() {
            super(0);
        }
        
        @Override
        public final Object invoke() {
            Dependencies value = (Dependencies) ProximityPluginService.this.dependencies.getValue();
            Context applicationContext = ProximityPluginService.this.getApplicationContext();
            return new ProximityController(value, applicationContext);
        }
    }
    controller = LazyKt.lazy(new ProvideController());
    // These are static fields, so constructing any instance of this service replaces the callbacks
    // process-wide: generic logs go nowhere and errors reach Log.e.
    FrameworkLogger.genericLogCallback = ErrorLoggerNoop.INSTANCE;
    FrameworkLogger.errorCallback = ErrorLogger.INSTANCE;
}

    // Log tag: "Proximity " plus the class name without vowels, cut to 23 characters.
    public static final String logTag(Object source) {
        String simpleName = source.getClass().getSimpleName();
        // Only lowercase vowels and y are removed and capitals stay, so ProximityPluginService
        // becomes PrxmtPlgnSrvc, giving "Proximity PrxmtPlgnSrvc", exactly 23 characters; a longer
        // result is cut and a null source throws.
        Pattern pattern = Pattern.compile("[aeiouy]*");
        String withoutVowels = pattern.matcher(simpleName).replaceAll("");
        return StringsKt.take("Proximity".concat(" ") + withoutVowels, 23);
    }

    /**
     * State becomes RUNNING_IN_BACKGROUND before the permission check, so it stays set even when
     * the prompt branch below stops campaigns.
     */
    public final void handleStart() {
        FrameworkLogger.log(this, "onStart(), hasForegroundLocationPermission(): " + PermissionUtils.isFineLocationGranted(this));
        ((Dependencies)dependencies.getValue()).setService(this);
        ServiceStateHolder stateHolder = ((Dependencies)dependencies.getValue()).getServiceStateHolder();
        stateHolder.state = ProximityState.RUNNING_IN_BACKGROUND;

        ProximityController controller = (ProximityController)this.controller.getValue();
        Context context = controller.context;
        FrameworkLogger.log(controller, "onStart(), hasForegroundLocationPermission(): " + PermissionUtils.isFineLocationGranted(context));

        PermissionPrompt prompt = new PermissionPrompt(context,
                new DependencyCallFunction(1, controller.dependencies, Dependencies.class, "getCurrentActivity",
                "getCurrentActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0));
        Dependencies controllerDependencies = controller.dependencies;
        PermissionRepository permissionRepository = controllerDependencies.getPermissionRepository();
        boolean hasForegroundLocation = PermissionUtils.isFineLocationGranted(context);
        boolean canRequestForegroundAgain = permissionRepository.getPreferences().getBoolean("foregroundCanRequestLocationPermissionAgain", true);
        boolean hasBackgroundLocation = PermissionUtils.isBackgroundLocationGranted(context);
        int sdkInt = Build.VERSION.SDK_INT;
        // Background location is a separate permission only from API 29 and Bluetooth scan from
        // API 31. Below those levels the can-request flags are false and Bluetooth scan counts as
        // granted, so those clauses can't trigger the prompt. Missing preference keys default to
        // true.
        boolean canRequestBackgroundAgain = sdkInt >= 29 && permissionRepository.getPreferences().getBoolean("backgroundCanRequestLocationPermissionAgain", true);
        boolean hasBluetoothScan = sdkInt >= 31 ? PermissionUtils.isPermissionGranted(context, "android.permission.BLUETOOTH_SCAN") : true;
        boolean canRequestBluetoothScanAgain = sdkInt >= 31 && permissionRepository.getPreferences().getBoolean("canRequestBluetoothScanPermissionAgain", true);
        // Example: on API 30 with fine location granted, background location denied and
        // backgroundCanRequestLocationPermissionAgain unset, the second clause is true and the
        // prompt branch runs; with every permission granted, all three clauses are false.
        if (!hasForegroundLocation && canRequestForegroundAgain
                || hasForegroundLocation && !hasBackgroundLocation && canRequestBackgroundAgain
                || !hasBluetoothScan && canRequestBluetoothScanAgain) {
            FrameworkLogger.log(controller, "Show location permission dialog");
            controllerDependencies.initialize();
            // GlobalScope with an empty context runs the prompt task on Dispatchers.Default,
            // outside the service's lifecycle. launch returns at once, so the disable, stop and
            // reset below run without waiting for the prompt.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowPermissionPromptTask(prompt, null));
            controllerDependencies.setEnabled(false);
            controllerDependencies.getCampaignManager().stop();
            controllerDependencies.reset();
        } else {
            Context promptContext = prompt.context;
            NotificationManagerCompat.from(promptContext).cancel(null, prompt.notificationId);
            // If background location is missing but no longer requestable, the service keeps its
            // RUNNING_IN_BACKGROUND state without starting the campaign manager.
            if (PermissionUtils.isBackgroundLocationGranted(context)) {
                controllerDependencies.initialize();
                EmptyCoroutineContext.INSTANCE.get(Job.Key);
                FrameworkLogger.log(controller,
                        new StringBuilder("...onStart(), applicationCoroutineScope.isActive: ").append(true).toString());
                FrameworkLogger.log(controller, "...onStart(), calling CampaignManager.start()");
                controllerDependencies.getCampaignManager().start();
                controllerDependencies.setEnabled(true);
            } else {
                FrameworkLogger.log(controller,
                        "...onStart(), not starting CampaignManager because location permission is unobtainable");
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Each bind returns a new ProximityServiceBinder holding this service.
        ProximityServiceBinder binder = new ProximityServiceBinder(0);
        binder.service = this;
        return binder;
    }
    
    @Override
    public final void onCreate() {
        super.onCreate();
        FrameworkLogger.log(this, "onCreate()");
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // getValue builds Dependencies here if handleStart never ran, so the shared state holder
        // is still marked STOPPED.
        ServiceStateHolder stateHolder = ((Dependencies)dependencies.getValue()).getServiceStateHolder();
        stateHolder.state = ProximityState.STOPPED;
    }
    
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        FrameworkLogger.log(this, "onStartCommand()");
        this.handleStart();
        // 1 is Service.START_STICKY: after the process is killed, the system may recreate the
        // service and call onStartCommand again with a null intent, which handleStart never reads.
        return 1;
    }
    
    public static final class Companion {
    }
}
