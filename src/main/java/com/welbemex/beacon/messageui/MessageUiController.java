/*
 * Posts a proximity message as a notification from a coroutine. handle keeps the message in
 * pending and runs post on the main dispatcher through withContext. It clears pending once post
 * has returned, whether at once or after a later resume. post creates the channel if needed, then
 * issues the notification under an id taken from the message's id.
 */
package com.welbemex.beacon.messageui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.welbemex.beacon.StringResourceIds;
import com.welbemex.beacon.common.message.Message;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Shows a proximity message to the user as a notification on the proximity channel. handle is a
 * suspend function in compiled form: it switches to the main thread to post, and resumes through
 * MessageUiContinuation.
 */
public final class MessageUiController {
    public final Context context;
    /** The message being shown while handle is suspended. */
    public Message pending;

    public MessageUiController(Context context) {
        // The application context is kept, so the controller holds no reference to the component
        // that created it.
        this.context = context.getApplicationContext();
    }

    public static Object handle(MessageUiController self, Message message, Continuation<? super Unit> completion) {
        MessageUiContinuation continuation;
        // A MessageUiContinuation whose label carries the sign bit is this call being resumed: it
        // is reused, and the bit is removed to get back the saved state; any other completion gets
        // a fresh state object that wraps it.
        if (completion instanceof MessageUiContinuation && (((MessageUiContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (MessageUiContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new MessageUiContinuation(self, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (continuation.label) {
            case 0:
                ResultKt.throwOnFailure(continuation.result);
                self.pending = message;
                // The state moves to 1 before withContext, so a resume after suspension lands in
                // case 1 instead of posting again.
                continuation.label = 1;
                final Message shown = message;
                Function2<Object, Continuation<? super Unit>, Object> post = (scope, c) -> {
                    self.post(shown);
                    return Unit.INSTANCE;
                };
                // If withContext suspends, the marker goes back to the caller and pending stays
                // set until the resume; if it finishes at once, control falls through to the
                // cleanup below.
                if (BuildersKt.withContext(Dispatchers.getMain(), post, continuation) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failure thrown by post is rethrown here, before pending is cleared.
                ResultKt.throwOnFailure(continuation.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        self.pending = null;
        return Unit.INSTANCE;
    }

    /** Posts the message under an id taken from its id, so a message shown again replaces itself. */
    public final void post(Message message) {
        String channelId = context.getString(StringResourceIds.proximity_notification_channel_id);
        // Channels exist only from Android O; creating one with an id that already exists keeps
        // that channel, so repeating this for each message still leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(StringResourceIds.proximity_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A message without a name takes the app's label as its title.
        String title = message.getName() != null ? message.getName() : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(context.getString(StringResourceIds.view_details))
                .setAutoCancel(true);
        // Equal message ids give equal hash codes and so the same notification id: a message shown
        // twice replaces its first notification.
        NotificationManagerCompat.from(context).notify(message.getId().hashCode(), builder.build());
    }
}
