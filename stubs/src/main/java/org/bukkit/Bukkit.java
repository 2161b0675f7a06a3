// Stand-in of the Bukkit server API (stubs/): only the members that SimpleReport calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
	static Server server;

	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}

	/** The online player of that name, else the first whose name starts with the text, ignoring case. */
	public static Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null) {
			return exact;
		}
		for (Player p : getOnlinePlayers()) {
			if (p.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return p;
			}
		}
		return null;
	}

	public static Player getPlayerExact(String name) {
		for (Player p : getOnlinePlayers()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}
}
