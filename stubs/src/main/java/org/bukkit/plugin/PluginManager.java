// Stand-in for the Bukkit server API: the loaded plug-ins and the listeners that take events.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {

    private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
    private final Map<EventPriority, List<Object[]>> handlers = new HashMap<EventPriority, List<Object[]>>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
    }

    /**
     * Null when no plug-in of that name is loaded.
     */
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * Registers every method of the listener that is marked @EventHandler and takes one event.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.computeIfAbsent(handler.priority(), key -> new ArrayList<Object[]>())
                        .add(new Object[] {listener, method});
            }
        }
    }

    /**
     * Hands the event to each handler that takes its type, lowest priority first and MONITOR last.
     */
    public void callEvent(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Object[] handler : handlers.getOrDefault(priority, new ArrayList<Object[]>())) {
                Method method = (Method) handler[1];
                if (method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(handler[0], event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // Bukkit logs a handler's exception and goes on; here the exception stops
                        // every later handler.
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName()
                                + " to " + handler[0].getClass().getName(), e);
                    }
                }
            }
        }
    }
}
