// Stand-in of the Bukkit server API (stubs/): only the members that SimpleReport calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public interface PluginManager {
	/** Each method of the listener marked @EventHandler gets the fired events of its parameter's type. */
	void registerEvents(Listener listener, JavaPlugin plugin);
}
