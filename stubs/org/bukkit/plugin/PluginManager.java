// Stand-in for the Bukkit server: registers event executors and calls them in priority order.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
	private record Registration(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor) {
	}

	private final List<Registration> registrations = new ArrayList<>();

	public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin) {
		registrations.add(new Registration(event, listener, priority, executor));
	}

	public void registerEvent(Event.Type type, Listener listener, EventExecutor executor, Event.Priority priority, Plugin plugin) {
		registerEvent(type.getEventClass(), listener, EventPriority.valueOf(priority.name().toUpperCase(Locale.ROOT)), executor, plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				// Every annotated handler is registered at NORMAL, ignoring the priority that
				// Bukkit reads from EventHandler.
				registerEvent(method.getParameterTypes()[0].asSubclass(Event.class), listener, EventPriority.NORMAL, (target, event) -> {
					try {
						method.invoke(target, event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}, plugin);
			}
		}
	}

	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Registration registration : registrations) {
				if (registration.priority() == priority && registration.event().isInstance(event)) {
					try {
						registration.executor().execute(registration.listener(), event);
					} catch (EventException e) {
						// Bukkit logs a failing handler and goes on; this stub rethrows, stopping
						// the remaining handlers.
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}
