/*
 * Links the action dispatcher to message refreshes. The constructor subscribes a handler that
 * enqueues one OneTimeWorkRequest for UpdateMessagesWorker through WorkManager each time a
 * dispatched action map contains the key update_proximity_messages. The key's value is ignored,
 * and no unique work name is used, so two matching dispatches queue two workers.
 */
package com.welbemex.beacon;

import android.content.Context;

import com.welbemex.beacon.dependencies.Dependencies;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProximityController {
  public final Context context;
  public final Dependencies dependencies;

  public ProximityController(Dependencies dependencies, Context context) {
    super();
    this.context = context;

    this.dependencies = dependencies;
    final class ActionsHandler extends Lambda implements Function1 {
        public ActionsHandler() {
            super(1);
        }

        @Override
        public final Object invoke(Object argument) {
            Map actions = (Map) argument;
            // Check if actions contain an update
            if (actions.containsKey("update_proximity_messages")) {
                WorkManager workManager = WorkManager.getInstance(ProximityController.this.context);
                workManager.enqueue(Collections.singletonList(new OneTimeWorkRequest.Builder(UpdateMessagesWorker.class).build()));
            }
            return Unit.INSTANCE;
        }
    }


      // Because the subscription happens in the constructor, each ProximityController instance
      // adds its own handler, and that handler reads context from its enclosing instance.
      dependencies.getActionDispatcher().subscribe(new ActionsHandler());
    }
}
