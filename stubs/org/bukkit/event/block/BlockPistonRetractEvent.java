// Stand-in for the Bukkit API (not Bukkit's code): a piston pulls back.
package org.bukkit.event.block;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.Event;

public class BlockPistonRetractEvent extends Event {
	private final Block piston;
	private final BlockFace direction;
	private final boolean sticky;

	public BlockPistonRetractEvent(Block piston, BlockFace direction, boolean sticky) {
		this.piston = piston;
		this.direction = direction;
		this.sticky = sticky;
	}

	public Block getBlock() {
		return piston;
	}

	public BlockFace getDirection() {
		return direction;
	}

	/**
	 * Returns the constructor's flag; Bukkit derives it from the piston block's type.
	 */
	public boolean isSticky() {
		return sticky;
	}

	public Location getRetractLocation() {
		return piston.getRelative(direction, 2).getLocation();
	}
}
