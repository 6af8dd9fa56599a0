// Stand-in for the Bukkit 1.8 API: SimplePluginManager. Keeps the plugins and the @EventHandler methods, and runs a
// called event through the handlers registered for its handler list, LOWEST to MONITOR.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final List<Registration> handlers = new ArrayList<Registration>();

    private static final class Registration {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final Class<?> type;
        final Class<?> handlerList;
        final EventHandler info;

        Registration(Plugin plugin, Listener listener, Method method, Class<?> handlerList) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.type = method.getParameterTypes()[0];
            this.handlerList = handlerList;
            this.info = method.getAnnotation(EventHandler.class);
        }
    }

    public SimplePluginManager(Server server) {
        this.server = server;
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name.replace(' ', '_'));
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            server.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
            // Unlike Bukkit, no PluginEnableEvent is called and the commands from plugin.yml are
            // not registered with a command map.
            try {
                ((org.bukkit.plugin.java.JavaPlugin) plugin).setEnabled(true);
            } catch (Throwable ex) {
                server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName()
                        + " (Is it up to date?)", ex);
                disablePlugin(plugin);
            }
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            server.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
            try {
                ((org.bukkit.plugin.java.JavaPlugin) plugin).setEnabled(false);
            } catch (Throwable ex) {
                server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName()
                        + " (Is it up to date?)", ex);
            }
        }
        // These run even for a plugin that was not enabled, with no try around them; Bukkit runs
        // them only when enabled, each in its own try, and calls PluginDisableEvent.
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        handlers.removeIf(r -> r.plugin == plugin);
    }

    @Override
    public void disablePlugins() {
        Plugin[] all = getPlugins();
        for (int i = all.length - 1; i >= 0; i--) {
            disablePlugin(all[i]);
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            // Bukkit throws IllegalPluginAccessException here.
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        List<Method> methods = new ArrayList<Method>();
        // Walks every superclass's declared methods, so a superclass's private handler registers
        // too; Bukkit reads getMethods() plus only the listener class's own declared methods.
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(EventHandler.class) && !m.isBridge() && !m.isSynthetic()) {
                    methods.add(m);
                }
            }
        }
        for (Method method : methods) {
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                plugin.getLogger().severe(plugin.getDescription().getFullName()
                        + " attempted to register an invalid EventHandler method signature \"" + method.toGenericString()
                        + "\" in " + listener.getClass());
                continue;
            }
            Class<?> list = handlerListOf(method.getParameterTypes()[0]);
            if (list == null) {
                // Logged and skipped here; Bukkit throws IllegalPluginAccessException out of
                // registerEvents.
                plugin.getLogger().severe("Unable to find handler list for event "
                        + method.getParameterTypes()[0].getName() + ". Static getHandlerList method required!");
                continue;
            }
            method.setAccessible(true);
            handlers.add(new Registration(plugin, listener, method, list));
        }
    }

    /** The class, from the event's class up, that declares static getHandlerList(): Bukkit keeps one list there. */
    private static Class<?> handlerListOf(Class<?> type) {
        for (Class<?> c = type; c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("getHandlerList");
                if (Modifier.isStatic(m.getModifiers())) {
                    return c;
                }
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        return null;
    }

    @Override
    public void callEvent(Event event) {
        // No thread checks here; Bukkit throws IllegalStateException for a synchronous event off
        // the main thread or an asynchronous one inside synchronized code.
        Class<?> list = handlerListOf(event.getClass());
        List<Registration> matching = new ArrayList<Registration>();
        for (Registration r : handlers) {
            if (r.handlerList == list && r.type.isInstance(event)) {
                matching.add(r);
            }
        }
        matching.sort(Comparator.comparing(r -> r.info.priority()));
        for (Registration r : matching) {
            if (!r.plugin.isEnabled()) {
                continue;
            }
            if (r.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                r.method.invoke(r.listener, event);
            } catch (InvocationTargetException ex) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + r.plugin.getDescription().getFullName(), ex.getCause());
            } catch (IllegalAccessException ex) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName(), ex);
            }
        }
    }
}
