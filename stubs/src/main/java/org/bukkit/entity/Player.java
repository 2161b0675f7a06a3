// Stand-in of the Bukkit server API (stubs/): only the members that SimpleReport calls.
// Its messages, opened inventories and teleports are printed on the server's console.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
	private final String name;
	private final Collection<String> permissions;
	private Location location;
	private Inventory openInventory;
	private final Inventory inventory = new Inventory(36, "Inventory");

	public Player(String name, Location location, Collection<String> permissions) {
		this.name = name;
		this.location = location;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
		System.out.println("[" + name + "] stands at " + location);
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		System.out.println("[" + name + "] opens " + inventory);
	}

	public void closeInventory() {
		openInventory = null;
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** The same player after a new join: equal by name, as a server's players are by their id. */
	@Override
	public boolean equals(Object o) {
		return o instanceof Player && name.equals(((Player) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
