package com.welbemex.beacon;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;

import com.welbemex.beacon.dependencies.ProximityServiceProvider;

import ha.f0_2;
import ha.f_2;
import ha.g0_2;

import welbemex.kurogo.application.KurogoApplication;

@SuppressLint({"SpecifyJobSchedulerIdRange"})
public final class UpdateMessagesService extends JobService {
    public static final Companion Companion = new Companion();
    public final l9.k_2 dependencies;
    public final l9.k_2 applicationScope;
    public final ga.a_2 guard;
    public final l9.k_2 foregroundNotification;

    public UpdateMessagesService() {
        super();
        final class ProvideDependencies extends x9.m_2 implements w9.a_2 {
            public ProvideDependencies() {
                super(0);
            }
            @Override
            public final Object b() {
                return ProximityServiceProvider.INSTANCE.getProximityService(UpdateMessagesService.this);
            }
        }
        this.dependencies = l9.e_2.b(new ProvideDependencies());
        this.applicationScope = l9.e_2.b(ApplicationScopeFactory.INSTANCE);
        ga.a_2 started = new ga.a_2();
        started.a = 0;
        this.guard = started;
        final class BuildNotification extends x9.m_2 implements w9.a_2 {
            public BuildNotification() {
                super(0);
            }
            @Override
            public final Object b() {
                int id = StringResourceIds.foreground_notification_fetching_messages_message_format;
                Object[] formatArgs = {wa.b_2.e()};
                String message = UpdateMessagesService.this.getString(id, formatArgs);
                Context applicationContext = UpdateMessagesService.this.getApplicationContext();
                String channelId = UpdateMessagesService.this.getString(StringResourceIds.proximity_foreground_notification_channel_id);
                String channelName = UpdateMessagesService.this.getString(StringResourceIds.proximity_foreground_notification_channel_name);
                g0.n_2 builder = ic.a_2.b(applicationContext, channelId, channelName, 0, false);
                builder.c(2, true);
                builder.p = "service";
                // The same message fills both the content text and the expanded style, so both
                // views match.
                builder.f = g0.n_2.b(message);
                g0.m_2 style = new g0.m_2();
                style.b = g0.n_2.b(message);
                builder.e(style);
                Notification build = builder.a();
                return build;
            }
        }
        this.foregroundNotification = l9.e_2.b(new BuildNotification());
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        // The result of guard.a only gates an unused read of appId.
        if (this.guard.a(false, true)) {
            String appId_ = KurogoApplication.appId;
        }

        // API 34 and up use the overload taking a foreground service type, via
        // ForegroundServiceCompat.
        if (Build.VERSION.SDK_INT >= 34) {
            ForegroundServiceCompat.startForegroundCompat(
                this,
                BeaconConstants.update_messages_service_foreground_notification,
                (Notification) this.foregroundNotification.getValue());
        } else {
            startForeground(BeaconConstants.update_messages_service_foreground_notification, (Notification) this.foregroundNotification.getValue());
        }

        // The foreground notification is shown before the task launches, so the work runs while
        // the notification is visible.
        f_2.c((f0_2) this.applicationScope.getValue(), null, null, new UpdateMessagesTask(this, null), 3);

        // True tells JobScheduler the job keeps running after this returns; the task carries on
        // the work.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // Acts on the same scope object the task was launched in.
        g0_2.b((f0_2) this.applicationScope.getValue());

        if (this.guard.a(true, false)) {
            String appId_ = KurogoApplication.appId;
        }

        // True asks JobScheduler to reschedule the stopped job.
        return true;
    }

    public static final class Companion {

    }
}
