// Stand-in for the Bukkit API (not Bukkit's code): the entity inventory events hand back.
package org.bukkit.entity;

import org.bukkit.Location;

public class HumanEntity extends Entity {
	public HumanEntity(EntityType type, Location location) {
		super(type, location);
	}
}
