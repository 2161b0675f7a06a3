// Stand-in of the Bukkit server API (stubs/): only the members that SimpleReport calls.
package org.bukkit;

public final class ChatColor {
	public static String stripColor(String text) {
		return text.replaceAll("§.", "");
	}
}
