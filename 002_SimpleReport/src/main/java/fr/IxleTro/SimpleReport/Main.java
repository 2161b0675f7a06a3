/*
 * Runs the report menu plugin: on startup it optionally opens a MySQL connection, loads
 * reportlist.yml and puts one item per incomplete report into a shared 54-slot inventory, places a
 * help item, and registers the listener and the two commands. New reports go through
 * addInventoryANDConfig, which takes the next number, writes the entry to the file and adds its
 * item. Completion only flips the entry's Complete flag in the file. onEnable must run first,
 * since it sets the file, config and id fields that the other methods use.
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

public class Main extends JavaPlugin{
	
	/**
	 * The listener removes a player from the reported list when that player quits.
	 */
	private List<Player> reporter = new ArrayList<>();
	private List<Player> reported = new ArrayList<>();
	/**
	 * Static so the listener can reach it; the listener recognises the menu by comparing its title
	 * with this one.
	 */
	public static Inventory reportlist = Bukkit.createInventory(null, 54, "§cReports List");
	private File file;
	private FileConfiguration config;
	public SqlConnection sql;
	
	/**
	 * Highest report number known so far; the next report gets id + 1.
	 */
	public int id = 0;
	
	public void onEnable(){
		System.out.println("§7▬▬▬▬▬▬▬▬▬▬ §cSimpleReportGUI §7▬▬▬▬▬▬▬▬▬▬");
		System.out.println(" ");
		if(getConfig().getBoolean("UseMySql")){
			System.out.println("§7UseMySql: §2TRUE");
			String urlbase = getConfig().getString("MySql.urlbase");
			String host = getConfig().getString("MySql.host");
			String database = getConfig().getString("MySql.database");
			String user = getConfig().getString("MySql.user");
			String password = getConfig().getString("MySql.password");
			sql = new SqlConnection(urlbase,host,database,user,password);
			sql.connect();
			sql.createTable();
		}else{
			System.out.println("§7UseMySql: §4FALSE");
		}
		System.out.println(" ");
		System.out.println("       §7Plugin created by §aExampleDev");
		System.out.println(" ");
		System.out.println("§7▬▬▬▬▬▬▬▬▬▬ §cSimpleReportGUI §7▬▬▬▬▬▬▬▬▬▬");
		if(!getDataFolder().exists()){
			getDataFolder().mkdir();
		}
		
		file = new File(getDataFolder() + File.separator + "reportlist.yml");
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		config = YamlConfiguration.loadConfiguration(file);
		// Writes the loaded report data back to reportlist.yml, because saveConfig is overridden
		// below.
		saveConfig();
		if(Config().contains("REPORTS")){
			for(String s : Config().getConfigurationSection("REPORTS").getKeys(false)){
				boolean complete = config.getBoolean("REPORTS." + s + ".Complete");
				// Report keys must be integers, or parseInt throws and startup stops here.
				int idreport = Integer.parseInt(s);
				if(!complete){
					String reported = config.getString("REPORTS." + s + ".Reported");
					String reason = config.getString("REPORTS." + s + ".Reason");
					String reporter = config.getString("REPORTS." + s + ".Reporter");
					String date = config.getString("REPORTS." + s + ".Date");
					addInventory(idreport, reported, reason, reporter, date);
				}
				// The highest stored number, completed or not, so a new report never takes a stored one.
				id = Math.max(id, idreport);
			}
		}else{
			// Shown when the file has no REPORTS section at all, e.g. on first start with an empty
			// file.
			System.out.println(getConfig().getString("Messages.NothingReport").replace("&", "§"));
		}
		addHelpItem();
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(new MainListener(this), this);
		getCommand("report").setExecutor(new ReportCommand(this));
		getCommand("reportlist").setExecutor(new ReportList(this));
	}
	
	public void onDisable(){
		// The connection exists only when the flag is on, matching onEnable.
		if(getConfig().getBoolean("UseMySql")){
			sql.disconnect();
		}
	}
	
	public String getItem(){
		return getConfig().getString("ItemOnMenu.Item");
	}
	
	public String getItemInfo(String key){
		return getConfig().getString("ItemOnMenu." + key).replace("&", "§");
	}
	
	public void addInventory(int idreport, String reported, String reason, String reporter, String date){
		// The listener treats any clicked item of this material as a report entry.
		ItemStack is = new ItemStack(Material.getMaterial(getItem()));
		ItemMeta im = is.getItemMeta();
		// The listener strips colours from this name to find the player to teleport to, so only a
		// colour-only prefix leaves a usable player name.
		im.setDisplayName(getItemInfo("PlayerReported") + reported);
		ArrayList<String> lore = new ArrayList<>();
		// The ID line must stay first in the lore: the listener parses the report number from lore
		// index 0 after removing this prefix and the colours.
		lore.add(getItemInfo("ID") + idreport);
		lore.add(getItemInfo("Reason") + reason);
		lore.add(getItemInfo("Reporter") + reporter);
		lore.add(getItemInfo("Date") + date);
		im.setLore(lore);
		is.setItemMeta(im);
		// addItem fills the first free slot; when all 54 slots are taken, the item is not added.
		reportlist.addItem(new ItemStack(is));
	}
	
	public void addInventoryANDConfig(String reported, String reason, String reporter, String date){
		// Example: if the highest stored number is 7, this report is stored as 8 and id becomes 8.
		int idreport = id + 1;
		id++;
		
		//Initialize Config
		config = YamlConfiguration.loadConfiguration(file);
		config.set("REPORTS." + idreport + ".Complete", false);
		config.set("REPORTS." + idreport + ".Reported", reported);
		config.set("REPORTS." + idreport + ".Reason", reason);
		config.set("REPORTS." + idreport + ".Reporter", reporter);
		config.set("REPORTS." + idreport + ".Date", date);
		saveConfig();
		
		//Add Item
		ItemStack is = new ItemStack(Material.getMaterial(getItem()));
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(getItemInfo("PlayerReported") + reported);
		ArrayList<String> lore = new ArrayList<>();
		lore.add(getItemInfo("ID") + idreport);
		lore.add(getItemInfo("Reason") + reason);
		lore.add(getItemInfo("Reporter") + reporter);
		lore.add(getItemInfo("Date") + date);
		im.setLore(lore);
		is.setItemMeta(im);
		reportlist.addItem(new ItemStack(is));
	}
	
	public String getDate(){
		String dateformat = getConfig().getString("DateFormat");
		Calendar cal = Calendar.getInstance();
	    SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
	    return sdf.format(cal.getTime());
	}
	
	public FileConfiguration Config(){
		return config;
	}
	
	/**
	 * Overrides JavaPlugin's saveConfig, so this writes reportlist.yml and not config.yml; I/O
	 * errors are printed, not thrown.
	 */
	public void saveConfig(){
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setReportComplete(int idreport){
		if(config.contains("REPORTS." + idreport)){
			// The existence check uses the in-memory data; the reload then makes the write start
			// from the file on disk.
			config = YamlConfiguration.loadConfiguration(file);
			config.set("REPORTS." + idreport + ".Complete", true);
			saveConfig();
		}
	}
	
	@SuppressWarnings("deprecation")
	public void sendMessage(CommandSender sender, String key){
		if(sender instanceof Player){
			// %PLAYER% is filled in only for players; console messages keep the placeholder text.
			String msg = getConfig().getString("Messages." + key).replace("&", "§").replace("%PLAYER%", sender.getName());
			sender.sendMessage(msg);
		}else{
			String msg = getConfig().getString("Messages." + key).replace("&", "§");
			sender.sendMessage(msg);
		}
	}
	
	public boolean hasPermission(Player p, String perm){
		// Callers pass a key, and the real permission node is read from Permissions.<key>.
		return p.hasPermission(getConfig().getString("Permissions." + perm));
	}
	
	public int getTimer(String key){
		// getInt returns 0 when the key is missing.
		return getConfig().getInt("Wait." + key);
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
	
	public void addHelpItem(){
		String item = getConfig().getString("ItemHelpOnMenu.Item");
		ItemStack helpitem = new ItemStack(Material.getMaterial(item));
		ItemMeta em = helpitem.getItemMeta();
		ArrayList<String> lore = new ArrayList<>();
		ConfigurationSection ihom = getConfig().getConfigurationSection("ItemHelpOnMenu");
		String name = ihom.getString(".Name").replace("&", "§");
		for(String line : ihom.getStringList(".Lore")){
			lore.add(line.replace("&", "§"));
		}
		em.setDisplayName(name);
		em.setLore(lore);
		helpitem.setItemMeta(em);
		// Slot 49 is the middle of the bottom row of the 6-row menu.
		reportlist.setItem(49, helpitem);
	}
}
