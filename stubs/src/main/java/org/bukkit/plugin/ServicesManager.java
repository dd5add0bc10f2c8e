// Stand-in for the Bukkit server API: the services (such as Vault's) that plug-ins offer each other.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {

    private final Map<Class<?>, RegisteredServiceProvider<?>> registrations =
            new HashMap<Class<?>, RegisteredServiceProvider<?>>();

    public <T> void register(Class<T> service, T provider) {
        // A second provider replaces the first here; Bukkit keeps both, ranked by priority.
        registrations.put(service, new RegisteredServiceProvider<T>(provider));
    }

    /**
     * Null when nothing provides the service.
     */
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) registrations.get(service);
    }
}
