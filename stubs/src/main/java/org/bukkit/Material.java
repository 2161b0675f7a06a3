// Stand-in of the Bukkit server API (stubs/): only the members that SimpleReport calls.
package org.bukkit;

public enum Material {
	PAPER, BOOK;

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
