/*
 * Runs message updates as a JobScheduler job shown in the foreground. onStartJob posts a lazily
 * built ongoing notification, then launches UpdateMessagesTask with the job parameters on a
 * supervisor scope bound to the main dispatcher. onStopJob cancels that scope and returns true, so
 * JobScheduler reschedules the job.
 */
package com.welbemex.beacon;

import sync.Counter;
import com.welbemex.beacon.framework.AppInfo;
import notifications.NotificationBuilders;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.welbemex.beacon.dependencies.ProximityServiceProvider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import welbemex.kurogo.application.KurogoApplication;

@SuppressLint({"SpecifyJobSchedulerIdRange"})
public final class UpdateMessagesService extends JobService {
    public static final Companion Companion = new Companion();
    public final Lazy dependencies;
    // Created once per service instance by ApplicationScopeFactory; onStopJob cancels it, which
    // cancels every coroutine launched in it.
    public final Lazy applicationScope;
    public final Counter guard;
    public final Lazy foregroundNotification;

    public UpdateMessagesService() {
        super();
        final class ProvideDependencies extends Lambda implements Function0 {
            public ProvideDependencies() {
                super(0);
            }
            @Override
            public final Object invoke() {
                return ProximityServiceProvider.INSTANCE.getProximityService(UpdateMessagesService.this);
            }
        }
        this.dependencies = LazyKt.lazy(new ProvideDependencies());
        this.applicationScope = LazyKt.lazy(ApplicationScopeFactory.INSTANCE);
        Counter started = new Counter();
        started.count = 0;
        this.guard = started;
        final class BuildNotification extends Lambda implements Function0 {
            public BuildNotification() {
                super(0);
            }
            @Override
            public final Object invoke() {
                int id = StringResourceIds.foreground_notification_fetching_messages_message_format;
                Object[] formatArgs = {AppInfo.appName()};
                String message = UpdateMessagesService.this.getString(id, formatArgs);
                Context applicationContext = UpdateMessagesService.this.getApplicationContext();
                String channelId = UpdateMessagesService.this.getString(StringResourceIds.proximity_foreground_notification_channel_id);
                String channelName = UpdateMessagesService.this.getString(StringResourceIds.proximity_foreground_notification_channel_name);
                NotificationCompat.Builder builder = NotificationBuilders.create(applicationContext, channelId, channelName, 0, false);
                // Ongoing with category service marks this as the foreground-service notification;
                // the same message fills both the collapsed text and the expanded big-text style.
                builder.setOngoing(true);
                builder.setCategory("service");
                builder.setContentText(message);
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(message);
                builder.setStyle(style);
                return builder.build();
            }
        }
        // Built once per instance on first getValue, so the text uses the app name as read at the
        // first onStartJob.
        this.foregroundNotification = LazyKt.lazy(new BuildNotification());
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        // The result of guard.compareAndSet only gates an unused read of appId.
        if (this.guard.compareAndSet(false, true)) {
            String appId_ = KurogoApplication.appId;
        }

        // From API 34 (UPSIDE_DOWN_CAKE), Android requires a foreground service type, so the typed
        // overload is used; older levels take the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundServiceCompat.startForegroundCompat(
                this,
                BeaconConstants.update_messages_service_foreground_notification,
                (Notification) this.foregroundNotification.getValue());
        } else {
            startForeground(BeaconConstants.update_messages_service_foreground_notification, (Notification) this.foregroundNotification.getValue());
        }

        // The task receives this service and jobParameters, and launch returns at once, so
        // onStartJob does not wait for the update to finish.
        BuildersKt.launch((CoroutineScope) this.applicationScope.getValue(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateMessagesTask(this, jobParameters, null));

        // True tells JobScheduler the work continues after this method returns, so the job stays
        // active until jobFinished is called or the system stops it.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // Cancelling the supervisor scope cancels the UpdateMessagesTask coroutine along with
        // anything else launched in it.
        CoroutineScopeKt.cancel((CoroutineScope) this.applicationScope.getValue(), null);

        if (this.guard.compareAndSet(true, false)) {
            String appId_ = KurogoApplication.appId;
        }

        return true;
    }

    public static final class Companion {

    }
}
