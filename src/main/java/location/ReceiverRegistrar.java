/*
 * Registers a receiver with RECEIVER_EXPORTED, so matching broadcasts from other apps also reach
 * it.
 */
package location;

import android.content.Context;
import android.content.IntentFilter;

import receivers.AppReceiver;

public final class ReceiverRegistrar {
  public static void registerReceiver(Context context, AppReceiver appReceiver, IntentFilter intentFilter) {
    context.registerReceiver(appReceiver, intentFilter, Context.RECEIVER_EXPORTED);
  }
}
