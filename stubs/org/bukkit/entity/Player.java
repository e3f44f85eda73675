// Stand-in for the Bukkit API (not Bukkit's code): a player with permissions and the messages sent to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.bukkit.Location;

public class Player extends HumanEntity {
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private final List<String> messages = new ArrayList<>();

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addPermission(String node) {
		permissions.add(node.toLowerCase(Locale.ROOT));
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node.toLowerCase(Locale.ROOT));
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}
}
