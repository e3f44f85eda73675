// Stand-in for the Bukkit API (not Bukkit's code): a plug-in as the server sees it.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {
	Server getServer();

	File getDataFolder();

	void onEnable();
}
