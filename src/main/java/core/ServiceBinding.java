package core;

import android.app.Service;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import services.ServiceRegistry;

/**
 * A connection to a bound service of this app. While connected it is in
 * {@link ServiceRegistry#bindings} and {@link #service} is the service.
 */
public class ServiceBinding implements ServiceConnection {

    /** The binder a service of this app returns from onBind, giving the service itself. */
    public static class LocalBinder extends Binder {
        public final Service service;

        public LocalBinder(Service service) {
            this.service = service;
        }
    }

    public Service service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder instanceof LocalBinder) {
            service = ((LocalBinder) binder).service;
            ServiceRegistry.bindings.add(this);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServiceRegistry.bindings.remove(this);
        service = null;
    }
}
