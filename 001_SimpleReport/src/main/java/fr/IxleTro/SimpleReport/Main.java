/*
 * Keeps player reports in reportlist.yml under REPORTS.<date> and shows each one as an item in one
 * shared 54-slot menu. On enable it loads the stored reports, rebuilds their items, places the
 * help item and registers the listener and both commands. There are two YAML sources: getConfig()
 * is the plugin's config.yml with messages, permission nodes, item types, date format and waits,
 * while the config field holds the reports file. saveConfig is overridden, so it writes the
 * reports file. The reporter and reported lists are cooldown sets that the commands and the
 * listener share.
 */
package fr.IxleTro.SimpleReport;

import fr.IxleTro.SimpleReport.cmds.ReportCommand;
import fr.IxleTro.SimpleReport.cmds.ReportList;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
		
	/**
	 * Players who reported recently; ReportCommand refuses a new report from anyone in here.
	 */
	private List<Player> reporter = new ArrayList<>();
	/**
	 * Players who were reported recently; ReportCommand refuses to report them again, and
	 * MainListener drops them when they quit.
	 */
	private List<Player> reported = new ArrayList<>();
	/**
	 * Six rows of nine slots, shared by every viewer; MainListener recognises the menu by this
	 * title.
	 */
	public static Inventory reportlist = Bukkit.createInventory(null, 54, "§cReports List");
	/**
	 * The reports file and its in-memory YAML, kept apart from config.yml.
	 */
	private File file;
	private FileConfiguration config;
		
	@Override
	public void onEnable() {
		if(!this.getDataFolder().exists()) {
			this.getDataFolder().mkdir();
		}
		file = new File(getDataFolder() + File.separator + "reportlist.yml");
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		config = YamlConfiguration.loadConfiguration(file);
		// The overridden saveConfig writes the reports file, so a newly created empty file is
		// saved back unchanged.
		saveConfig();
		if(Config().contains("REPORTS")) {
			for(String s : Config().getConfigurationSection("REPORTS").getKeys(false)) {
				String reported = config.getString("REPORTS." + s + ".Reported");
				String reason = config.getString("REPORTS." + s + ".Reason");
				String reporter = config.getString("REPORTS." + s + ".Reporter");
				String date = config.getString("REPORTS." + s + ".Date");
				// Each stored entry is written back under the same date key and gets its menu item
				// again.
				addInventoryANDConfig(reported, reason, reporter, date);
			}
		} else {
			// Reached when the reports file has no REPORTS section, as on a first run.
			System.out.println(getConfig().getString("Messages.NothingReport").replace("&", "§"));
		}
		addHelpItem();
		this.saveDefaultConfig();
		this.getServer().getPluginManager().registerEvents(new MainListener(this), this);
		this.getCommand("report").setExecutor(new ReportCommand(this));
		this.getCommand("reportlist").setExecutor(new ReportList(this));
	}
	
	public void onDisable() {}
	
	public String getItem() {
		return this.getConfig().getString("ItemOnMenu.Item");
	}
	
	public String getItemInfo(String key) {
		// Every '&' becomes '§', so colour codes from the config take effect.
		return this.getConfig().getString("ItemOnMenu." + key).replace("&", "§");
	}
	
	/**
	 * The date string is the YAML key. getDate keeps it unique, so each report has its own.
	 */
	public void addInventoryANDConfig(String reported, String reason, String reporter, String date) {
		// Reloads the reports file from disk, then adds the entry to what is stored there.
		config = YamlConfiguration.loadConfiguration(file);
		config.set("REPORTS." + date + ".Reported", reported);
		config.set("REPORTS." + date + ".Reason", reason);
		config.set("REPORTS." + date + ".Reporter", reporter);
		config.set("REPORTS." + date + ".Date", date);
		this.saveConfig();
		// Item type is looked up by name from ItemOnMenu.Item; the listener uses the same type to
		// tell report items apart.
		ItemStack is = new ItemStack(Material.getMaterial(getItem()));
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(getItemInfo("PlayerReported") + reported);
		ArrayList<String> lore = new ArrayList<>();
		lore.add("§7Reason: §c§o" + reason);
		lore.add("§7Reporter: §c§o" + reporter);
		// Third lore line (index 2); the listener reads the date back from it to delete the entry.
		lore.add("§7Date: §c§o" + date);
		im.setLore(lore);
		is.setItemMeta(im);
		reportlist.addItem(new ItemStack(is));
	}

	/**
	 * A date that a stored report already has as its key gets a number after it. A '.' in the
	 * output would nest the key deeper, because '.' is the path separator.
	 */
	public String getDate() {
		// The pattern comes from config.yml.
		String dateformat = this.getConfig().getString("DateFormat");
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
		String date = sdf.format(cal.getTime());
		// cal is read only once, so every try uses the same instant: if T is taken, the loop tries
		// "T (2)", then "T (3)", until no stored entry has that key.
		for(int i = 2; config.contains("REPORTS." + date); i++) {
			date = sdf.format(cal.getTime()) + " (" + i + ")";
		}
		return date;
	}
	
	public FileConfiguration Config() {
		return config;
	}
	
	/**
	 * An IOException is printed rather than thrown, so callers carry on.
	 */
	public void saveConfig() {
		try {
		config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void removeConfig(String date) {
		config = YamlConfiguration.loadConfiguration(file);
		// Setting the path to null removes the whole entry, with all four of its fields.
		config.set("REPORTS." + date, null);
	    saveConfig();
	}
	
	public void sendMessage(CommandSender sender, String key) {
		if(sender instanceof Player) {
			// %PLAYER% is filled in only when the sender is a player.
			String msg = this.getConfig().getString("Messages." + key).replace("&", "§").replace("%PLAYER%", sender.getName());
			sender.sendMessage(msg);
		} else {
			String msg = this.getConfig().getString("Messages." + key).replace("&", "§");
			sender.sendMessage(msg);
		}
	}
	
	public boolean hasPermission(Player p, String perm) {
		// The permission node itself is read from Permissions.<perm> in config.yml.
		return p.hasPermission(this.getConfig().getString("Permissions." + perm));
	}
	
	public int getTimer(String key) {
		// Wait time for Wait.<key>; getInt gives 0 when the key is missing.
		return this.getConfig().getInt("Wait." + key);
	}

	public List<Player> getReported() {
		return reported;
	}

	public void setReported(List<Player> reported) {
		this.reported = reported;
	}

	public List<Player> getReporter() {
		return reporter;
	}

	public void setReporter(List<Player> reporter) {
		this.reporter = reporter;
	}
	
	public void addHelpItem() {
        String item = this.getConfig().getString("ItemHelpOnMenu.Item");
        ItemStack helpitem = new ItemStack(Material.getMaterial(item));
        ItemMeta em = helpitem.getItemMeta();
        ArrayList<String> lore = new ArrayList<String>();
        ConfigurationSection ihom = this.getConfig().getConfigurationSection("ItemHelpOnMenu");
        String name = ihom.getString(".Name").replace("&", "§");
        for(String line : ihom.getStringList(".Lore")) {
            lore.add(line.replace("&", "§"));
        }
        em.setDisplayName(name);
        em.setLore(lore);
        helpitem.setItemMeta(em);
        // Slot 49 is the middle of the bottom row: row 5, column 4, counting from 0.
        reportlist.setItem(49, helpitem);
    }
}
