package services;

import java.util.HashSet;

import core.ServiceBinding;

/** The bindings to this app's services that are connected now. */
public final class ServiceRegistry {

    public static final HashSet<ServiceBinding> bindings = new HashSet<>();

    private ServiceRegistry() {
    }
}
