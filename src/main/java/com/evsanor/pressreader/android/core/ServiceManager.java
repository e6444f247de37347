package com.evsanor.pressreader.android.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.main.ConnectivityUtils;

/**
 * The registry of the server accounts the app knows; the active one is the current service.
 */
public class ServiceManager {

    public final Context context;

    private final List<Service> services = new ArrayList<>();

    public ServiceManager(final Context context) {
        this.context = context;
    }

    /**
     * The live list of known services: adding to it or removing from it changes the registry.
     */
    public List<Service> getServices() {
        return services;
    }

    /**
     * The active service, or null when none is active.
     */
    public Service getCurrentService() {
        for (final Service service : services) {
            if (service.isActive) {
                return service;
            }
        }
        return null;
    }

    /**
     * The service with this name, or null for a null or unknown name.
     */
    public Service getService(final String name) {
        if (name == null) {
            return null;
        }
        for (final Service service : services) {
            if (name.equals(service.name)) {
                return service;
            }
        }
        return null;
    }

    /**
     * The service with this id, or null for an unknown id.
     */
    public Service findById(final long id) {
        for (final Service service : services) {
            if (service.id == id) {
                return service;
            }
        }
        return null;
    }

    /**
     * Ties the service to the account signed in with this e-mail.
     */
    public void assignService(final String email, final Service service) {
        service.email = email;
    }

    public boolean isOnline() {
        return ConnectivityUtils.isNetworkConnected();
    }
}
