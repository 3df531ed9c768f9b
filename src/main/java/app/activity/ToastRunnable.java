package app.activity;

import android.widget.Toast;

import welbemex.kurogo.application.KurogoApplication;

/**
 * Runnable which shows a short toast with the given string resource.
 *
 */
public final class ToastRunnable implements Runnable {
    public final int messageId;

    public ToastRunnable(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // Uses the application instance as the context, so showing the toast does not depend on
        // any activity.
        Toast.makeText(KurogoApplication.instance, messageId, Toast.LENGTH_SHORT).show();
    }
}
