// Stand-in of the server (stubs/): the Bukkit API's Server, and a console program that loads one
// plug-in jar as a server does and plays what players do from the lines typed on its input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server implements PluginManager {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final List<BukkitRunnable> tasks = new ArrayList<>();
	private final JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			System.out.println("[CONSOLE] " + message);
		}
	};

	/** Loads the plug-in jar (or classes folder), with its data folder plugins/NAME under root, and enables it. */
	public Server(File root, File jar) throws Exception {
		Bukkit.server = this;
		// The jar's own classes come first, even where the classpath holds them too (as in the
		// tests), so that each start has its own static state, as after a server restart.
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					try {
						return c != null ? c : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		YamlConfiguration description;
		try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
			description = YamlConfiguration.loadConfiguration(reader);
		}
		ConfigurationSection declared = description.getConfigurationSection("commands");
		for (String name : declared.getKeys(false)) {
			commands.put(name, new PluginCommand(declared.getString(name + ".usage")));
		}
		File plugins = new File(root, "plugins");
		plugins.mkdirs();
		plugin = (JavaPlugin) loader.loadClass(description.getString("main")).newInstance();
		plugin.init(this, new File(plugins, description.getString("name")), loader, commands);
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public void schedule(BukkitRunnable task) {
		tasks.add(task);
	}

	/** One server tick: runs the scheduled tasks that are due. */
	public void tick() {
		tasks.removeIf(task -> !task.tick());
	}

	/** Plays one console line; see README.md. */
	public void line(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		Player player = players.get(words[0]);
		if (words[0].equals("join")) {
			Location location = new Location(10 * players.size(), 64, 0);
			players.put(words[1], new Player(words[1], location, Arrays.asList(words).subList(2, words.length)));
		} else if (words[0].equals("quit")) {
			callEvent(new PlayerQuitEvent(players.remove(words[1])));
		} else if (words[0].equals("stop")) {
			plugin.onDisable();
		} else if (words[0].startsWith("/")) {
			command(console, words, 0);
		} else if (player != null && words[1].startsWith("/")) {
			command(player, words, 1);
		} else if (player != null && words[1].equals("give")) {
			player.getInventory().addItem(new ItemStack(Material.valueOf(words[2])));
		} else if (player != null && words[1].equals("click") && player.getOpenInventory() != null) {
			click(player, Integer.parseInt(words[2]), ClickType.valueOf(words[3]));
		} else if (!words[0].isEmpty()) {
			System.out.println("Unknown line: " + line);
		}
	}

	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		PluginCommand command = commands.get(label);
		if (command == null) {
			System.out.println("Unknown command: " + label);
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		}
	}

	/**
	 * Slot -999 is outside the window, and the slots after the open inventory's are the player's
	 * own; an empty slot gives no item.
	 */
	private void click(Player player, int slot, ClickType type) throws Exception {
		Inventory inventory = player.getOpenInventory();
		Inventory clicked = slot == -999 ? null : slot < inventory.getSize() ? inventory : player.getInventory();
		int index = clicked == inventory ? slot : slot - inventory.getSize();
		ItemStack item = clicked == null ? null : clicked.getItem(index);
		InventoryClickEvent event = new InventoryClickEvent(player, type, item, inventory, clicked);
		callEvent(event);
		if (!event.isCancelled() && clicked != null) {
			clicked.setItem(index, null);
		}
	}

	private void callEvent(Object event) throws Exception {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}

	/** java -jar server.jar PLUGIN.jar: reads console lines until stop or the end of input. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("."), new File(args[0]));
		new Timer(true).scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				synchronized (server) {
					server.tick();
				}
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			synchronized (server) {
				try {
					server.line(line);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		synchronized (server) {
			server.line("stop");
		}
	}
}
