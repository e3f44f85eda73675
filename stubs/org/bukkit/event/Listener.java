// Stand-in for the Bukkit API (not Bukkit's code): marks classes that listen to events.
package org.bukkit.event;

public interface Listener {
}
