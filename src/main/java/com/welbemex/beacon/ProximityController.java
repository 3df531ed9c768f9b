package com.welbemex.beacon;

import android.content.Context;

import com.welbemex.beacon.dependencies.Dependencies;

import h2.o_2;

import java.util.Collections;
import java.util.Map;

public final class ProximityController {
  public final Context context;
  public final Dependencies dependencies;

  public ProximityController(Dependencies dependencies, Context context) {
    super();
    this.context = context;

    this.dependencies = dependencies;
    final class ActionsHandler extends x9.m_2 implements w9.l_2 {
        public ActionsHandler() {
            super(1);
        }

        @Override
        public final Object invoke(Object p0) {
            // Anything other than a Map throws ClassCastException. Only the key's presence
            // matters; its value is never read.
            Map actions = (Map) p0;
            // Check if actions contain an update
            if (actions.containsKey("update_proximity_messages")) {
                i2.k_2 workManager = i2.k_2.d(ProximityController.this.context);
                // Each matching dispatch enqueues a new request, with no deduplication here.
                workManager.c(Collections.singletonList(new o_2.a_2(UpdateMessagesWorker.class).a()));
            }
            return l9.n_2.a;
        }
    }


      // Subscribes on every construction, so each controller instance adds its own handler.
      dependencies.getActionDispatcher().subscribe(new ActionsHandler());
    }
}
