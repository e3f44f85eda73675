// Stand-in for the Bukkit API (not Bukkit's code): thrown by event executors.
package org.bukkit.event;

/**
 * Only a no-argument constructor here; Bukkit's also takes a cause or message.
 */
public class EventException extends Exception {
}
