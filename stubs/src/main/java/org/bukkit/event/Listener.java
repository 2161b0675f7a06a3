// Stand-in of the Bukkit server API (stubs/): only the members that SimpleReport calls.
package org.bukkit.event;

public interface Listener {
}
