// Stand-in for the Bukkit API (not Bukkit's code): entity types and their names.
package org.bukkit.entity;

public enum EntityType {
	/**
	 * Only a handful of types exist here; Bukkit's enum lists many more.
	 */
	COW("cow"), CREEPER("creeper"), VILLAGER("villager"), PIG("pig"), ZOMBIE("zombie"), DROPPED_ITEM("item"), PLAYER(null);

	private final String name;

	EntityType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static EntityType fromName(String name) {
		for (EntityType type : values()) {
			if (name.equalsIgnoreCase(type.name)) {
				return type;
			}
		}
		return null;
	}
}
