// Stand-in of the Bukkit server API (stubs/): only the members that SimpleReport calls.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, RIGHT, SHIFT_LEFT
}
