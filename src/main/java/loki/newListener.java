/*
 * Supplies two event executors, one for crafting and one for inventory clicks. InitListeners
 * registers each at HIGHEST priority, with plugin.listener as the owning listener, but only when
 * the matching plugin switch (craft, invcont) is on. Both executors consult plugin.canPlayer with
 * an action name and, on refusal, cancel the event and send the player a red message from
 * plugin.lang. The crafter and inventorer fields stay null until their registration happens.
 */
package loki;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.PluginManager;

public class newListener {
	
	private final Blocker plugin;
	public CraftItem crafter;
	public InventoryClick inventorer;
	
	public newListener(Blocker plugin) {
		this.plugin = plugin;
	}
	
	public class CraftItem implements EventExecutor {
		private final Blocker plugin;
		
		public CraftItem(Blocker plugin) {
			this.plugin = plugin;
		}
		
		@Override
		public void execute(Listener listener, Event event) throws EventException {
			// Only proceeds when the event's name equals CraftItemEvent's simple class name, which
			// guards the cast below.
			if (!event.getEventName().equalsIgnoreCase(CraftItemEvent.class.getSimpleName()))
				return;
			CraftItemEvent e = (CraftItemEvent) event;
			// The recipe's result item is what gets checked, and the clicker is cast to Player.
			if (!plugin.canPlayer((Player) e.getWhoClicked(), e.getRecipe().getResult(), "craft")) {
				e.setCancelled(true);
				((Player) e.getWhoClicked()).sendMessage(ChatColor.RED + plugin.lang.getText("craft"));
			}
		}
	}
	
	public class InventoryClick implements EventExecutor {
		private final Blocker plugin;
		
		public InventoryClick(Blocker plugin) {
			this.plugin = plugin;
		}
		
		@Override
		public void execute(Listener listener, Event event) throws EventException {
			if (!event.getEventName().equalsIgnoreCase(InventoryClickEvent.class.getSimpleName()))
				return;
			InventoryClickEvent e = (InventoryClickEvent) event;
			// Two independent checks follow, one for the clicked slot item and one for the cursor
			// item. If both are denied, both blocks run and the player gets two messages.
			if (e.getCurrentItem() != null && !plugin.canPlayer((Player) e.getWhoClicked(), e.getCurrentItem(), "invContent")) {
				if (e.getCursor() != null && !plugin.canPlayer((Player) e.getWhoClicked(), e.getCursor(), "invContent"))
					e.setCursor(null);
				// The slot item is removed only when inventory deletion is enabled plugin-wide and
				// the player lacks the invDelete right for it.
				if (plugin.invdel && !plugin.canPlayer((Player) e.getWhoClicked(), e.getCurrentItem(), "invDelete"))
					e.setCurrentItem(null);
				e.setCancelled(true);
				((Player) e.getWhoClicked()).sendMessage(ChatColor.RED + plugin.lang.getText("inventory-content"));
			}
			if (e.getCursor() != null && !plugin.canPlayer((Player) e.getWhoClicked(), e.getCursor(), "invContent")) {
				e.setCursor(null);
				if (plugin.invdel && !plugin.canPlayer((Player) e.getWhoClicked(), e.getCurrentItem(), "invDelete"))
					e.setCurrentItem(null);
				e.setCancelled(true);
				((Player) e.getWhoClicked()).sendMessage(ChatColor.RED + plugin.lang.getText("inventory-delete"));
			}
		}
	}
	
	public void InitListeners() {
		PluginManager p = plugin.getServer().getPluginManager();
		if (plugin.craft) {
			crafter = new CraftItem(plugin);
			p.registerEvent(CraftItemEvent.class, plugin.listener, EventPriority.HIGHEST, crafter, plugin);
			Logger.getLogger(AllListener.class.getName()).log(Level.INFO, "Event " + CraftItemEvent.class.getName() + " successfuly hoocked!");
		}
		if (plugin.invcont) {
			inventorer = new InventoryClick(plugin);
			p.registerEvent(InventoryClickEvent.class, plugin.listener, EventPriority.HIGHEST, inventorer, plugin);
			Logger.getLogger(AllListener.class.getName()).log(Level.INFO, "Event " + InventoryClickEvent.class.getName() + " successfuly hoocked!");
		}
	}
}
