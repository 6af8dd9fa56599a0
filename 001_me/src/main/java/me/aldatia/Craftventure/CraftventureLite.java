/*
 * Runs as the Bukkit plugin's main class. On enable it records itself as the shared instance,
 * loads config values into the static fields of ConfigIWasToLazyToDoThisProperly, builds the
 * DefaultListener with its replace areas, and starts the MenuManager. The /cvl command reloads
 * config or areas, relays coloured text, toggles a shared debug player list, and manages
 * BlockChanger areas built from a WorldEdit cuboid selection, which are saved through the
 * listener. Number-parsing helpers and a per-player breach counter kept in metadata support the
 * listener, and areas are saved again on disable.
 */
package me.aldatia.Craftventure;

import com.bergerkiller.bukkit.common.scoreboards.CommonObjective;
import com.bergerkiller.bukkit.common.scoreboards.CommonScoreboard;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.aldatia.helper.Util.StringUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftventureLite extends JavaPlugin {

	/**
	 * Static handle returned by getInstance; it stays null until onEnable runs.
	 */
	static private CraftventureLite _cvl; 
	static public CraftventureLite getInstance() {
		return _cvl;
	}
	private MenuManager mng = null;

	public final Logger logger = Logger.getLogger("Minecraft");
	public DefaultListener lst;
	/**
	 * The same list object is handed to every BlockChanger created by "area add", so debug on/off
	 * changes reach those areas.
	 */
	public List<Player> debugPlayers = new ArrayList<Player>();
	
	@Override
	public void onEnable() {
		// Set first so code reached from the steps below can already use getInstance and
		// StringUtil.
		_cvl = this;
		StringUtil.plugin = this;
		
		// Config must be loaded before the listener is built, since areas and listener behaviour
		// read the static config fields filled here.
		renewConfig();

		lst = new DefaultListener(this);
		lst.LoadReplaceAreas();
		mng = new MenuManager();
		mng.start();
	}
	
	/**
	 * Returns the configured string with '&' colour codes turned into section-sign codes; a
	 * missing path returns defaultVal unchanged, which is why the defaults are written with
	 * section signs already.
	 */
	public String getSafe(String path, String defaultVal){
		String ret = getConfig().getString(path);
		if(ret != null){
			return ChatColor.translateAlternateColorCodes('&', getConfig().getString(path));
		}
		return defaultVal;
	}
	
	/**
	 * Caps the text at 16 characters after colour translation, so colour codes count toward the
	 * limit; a 20-character configured name keeps only its first 16 characters.
	 */
	public String getSafeScoreboard(String path, String defaultVal){
		String val = getSafe(path, defaultVal);
		if(val.length() > 16){
			return val.substring(0, 16);
		}
		return val;
	}
	
	public void renewConfig(){
		// Copying defaults, writing config.yml only if it is missing, then re-reading from disk
		// makes the file's values win while any missing keys fall back to defaults.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		reloadConfig();
		
		ConfigIWasToLazyToDoThisProperly.freerunProtectionEnabled = getConfig().getBoolean("enable-freerun-protection");
		ConfigIWasToLazyToDoThisProperly.freerunMessage = getSafe("messages.freerun-disallowed", "§cYou are not allowed to walk there");
		ConfigIWasToLazyToDoThisProperly.freerunWarpbackEnable = getConfig().getBoolean("enable-freerun-warpback");
		ConfigIWasToLazyToDoThisProperly.freerunWarpbackMessage = getSafe("messages.freerun-warpback", "§cWarping back to spawn, please do not freerun");
		ConfigIWasToLazyToDoThisProperly.enableScoreboard = getConfig().getBoolean("enable-scoreboard");
		ConfigIWasToLazyToDoThisProperly.scoreboardName = getSafeScoreboard("scoreboard.name", "§6Themepark!");
		ConfigIWasToLazyToDoThisProperly.displayOnlineCount = getConfig().getBoolean("scoreboard.display-online-count");
		ConfigIWasToLazyToDoThisProperly.onlineName = getSafeScoreboard("scoreboard.online-name", "§7Online");
		ConfigIWasToLazyToDoThisProperly.displayCrewCount = getConfig().getBoolean("scoreboard.display-crew-count");
		ConfigIWasToLazyToDoThisProperly.crewName = getSafeScoreboard("scoreboard.crew-name", "§7Crew online");
		ConfigIWasToLazyToDoThisProperly.displayBalance = getConfig().getBoolean("scoreboard.display-balance");
		ConfigIWasToLazyToDoThisProperly.balanceName = getSafeScoreboard("scoreboard.balance-name", "§7My money");
		ConfigIWasToLazyToDoThisProperly.displayUniqueCount = getConfig().getBoolean("scoreboard.display-unique-count");
		ConfigIWasToLazyToDoThisProperly.uniqueName = getSafeScoreboard("scoreboard.unique-name", "§7Unique guests!");
		
		// Applies the scoreboard setting to players already online so a reload takes effect at
		// once instead of waiting for them to rejoin.
		for(Player player : Bukkit.getOnlinePlayers()){
			CommonObjective sidebar = CommonScoreboard.get(player).getObjective(CommonScoreboard.Display.SIDEBAR);
			if(ConfigIWasToLazyToDoThisProperly.enableScoreboard){
				sidebar.show();
				sidebar.setDisplayName(ConfigIWasToLazyToDoThisProperly.scoreboardName);
			}else{
				sidebar.hide();
			}
		}
	}
	
	@Override
	public void onDisable(){

		lst.SaveReplaceAreas();
	}
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){		
		
		// Stays null when the command comes from the console; the debug and area add branches
		// depend on this.
		Player player = null;
        if (sender instanceof Player) {
            player = (Player) sender;
        }
		
		if (commandLabel.equalsIgnoreCase("cvl")){
			if (args.length >= 1 && args[0].toLowerCase().equals("reload")){

				if(sender.hasPermission("craftventurelite.reload")){
					renewConfig();
					sender.sendMessage("§e[CraftventureLite] Config reloaded");
				}else{
					sender.sendMessage("§cYou don't have permission for this!");
				}
			}else if (args.length >= 1 && args[0].toLowerCase().equals("reloadareas")){

				if(sender.hasPermission("craftventurelite.reloadareas")){
					lst.LoadReplaceAreas();
					sender.sendMessage("§e[CraftventureLite] Areas reloaded");
				}else{
					sender.sendMessage("§cYou don't have permission for this!");
				}
			}else if (args.length >= 1 && args[0].toLowerCase().equals("showtext") && sender.hasPermission("craftventurelite.showtext")){

				if(args.length >= 3){
					Player sendToPlayer = Bukkit.getServer().getPlayer(args[1]);
					if(sendToPlayer != null){
						String msg = "";
						for(int i = 2; i < args.length; i++){
							msg += ChatColor.translateAlternateColorCodes('&', args[i]) + " ";
						}
						sendToPlayer.sendMessage(msg);
					}else{
						sender.sendMessage(ChatColor.RED + "Couldn't find player with name "+args[1]);
					}
				}else{
					sender.sendMessage(ChatColor.RED + "Usage: /cvl showtext <sendTo> <text...text>");
				}
			}else if (args.length >= 1 && args[0].toLowerCase().equals("debug") && sender.hasPermission("craftventurelite.debug")){

				if(sender.hasPermission("craftventurelite.debug")){
					
					// With no second argument the branch lists current debuggers instead of
					// changing anything.
					if(args.length >= 2){
						if(args[1].toLowerCase().equals("on")){
							if(!debugPlayers.contains(player)){
								debugPlayers.add(player);
								sender.sendMessage(ChatColor.YELLOW + "You're added to the debugmode");
								lst.HandleDebugPlayerChange(player, true);
							}else{
								sender.sendMessage(ChatColor.YELLOW + "You are already debugging");
							}
						}else if(args[1].toLowerCase().equals("off")){
							if(debugPlayers.contains(player)){
								debugPlayers.remove(player);
								sender.sendMessage(ChatColor.YELLOW + "You're removed from the debugmode");
								lst.HandleDebugPlayerChange(player, false);
							}else{
								sender.sendMessage(ChatColor.YELLOW + "You aren't debugging");
							}
						}else{
							sender.sendMessage(ChatColor.RED + "Too less arguments: /pp debug <on:off>");
						}
					}else{
						if(debugPlayers.size() == 0){
							sender.sendMessage(ChatColor.YELLOW + "Currently nobody is debugging");
						}else{
							// Builds text such as "Currently debugging are, Alice, Bob", with each
							// name prefixed by a comma.
							String joined = "Currently debugging are";
							for(int j = 0; j < debugPlayers.size(); j++) {
								joined+= ", " + debugPlayers.get(j).getDisplayName();
							}
							sender.sendMessage(ChatColor.YELLOW + joined);
						}
					}
				}else{
					sender.sendMessage(ChatColor.RED + "You don't have permissions to use this command");
				}
				
			}else if (args.length >= 1 && args[0].toLowerCase().equals("area") && sender.hasPermission("craftventurelite.area")){

				if(args.length >= 2){
					if(args[1].toLowerCase().equals("list")){
						for(int i = 0; i < lst.blockchangers.size(); i++){
							// The printed index is the position in the listener's list, and the
							// cache count is the size of that area's cache.
							sender.sendMessage(i + ": [" + lst.blockchangers.get(i).GetName() + "] in cache #" + lst.blockchangers.get(i).cache.size());
						}
					}else if(args[1].toLowerCase().equals("remove")){
						
						boolean found = false;
						if(args.length >= 3){
							for(int i = 0; i < lst.blockchangers.size(); i++){
								
								// Names are compared case-insensitively; setting i to the list
								// size ends the loop, so only the first match is removed.
								if(lst.blockchangers.get(i).GetName().toLowerCase().equals(args[2].toLowerCase())){
									sender.sendMessage(ChatColor.YELLOW + "Removed "  + lst.blockchangers.get(i).GetName() + " from the list");
									lst.blockchangers.remove(lst.blockchangers.get(i));
									i = lst.blockchangers.size();
									found = true;
								}
							}
							if(!found){
								sender.sendMessage(ChatColor.YELLOW + "Nothing has been removed");
							}
						}else{
							sender.sendMessage(ChatColor.YELLOW + "Usage /cvl area remove <name>");
						}
					}else if(args[1].toLowerCase().equals("add")){
						
						if(player != null){
							try {
							    WorldEditPlugin worldEdit = 
							    		(WorldEditPlugin) Bukkit.getServer().
							    		getPluginManager().getPlugin("WorldEdit");
							    // The outer catch turns a missing WorldEdit plugin, or one of
							    // another type, into the "could not be initialised" message.
							    Selection sel = worldEdit.getSelection(player);
					
							    if (sel instanceof CuboidSelection) {
								    // The minimum and maximum corners of the selection become the
								    // area bounds, whichever order the player clicked them in.
								    Location loc1 = sel.getMinimumPoint();
								    Location loc2 = sel.getMaximumPoint();
								    
								    if(args.length >= 6){
								    	
								    	boolean unique = true;
								    	// Stored names are lowercased here and compared exactly,
								    	// so "Gate" and "gate" count as the same name.
								    	String name = args[2].toLowerCase();
								    	for(int i = 0; i < lst.blockchangers.size(); i++){
											if(lst.blockchangers.get(i).GetName().equals(name)){
												unique = false;
											}
										}
								    	if(unique){
									    	String matsFrom[] = args[3].split(",");
									    	Material[] from = new Material[matsFrom.length];
									    	for(int i = 0; i < matsFrom.length; i++){
									    		// Material.getMaterial returns null for an unknown
									    		// name, so a typo produces a null entry rather than
									    		// an error at this point.
									    		from[i] = Material.getMaterial(matsFrom[i].toUpperCase());
									    	}
									    	Material to = Material.getMaterial(args[4].toUpperCase());
									    	matsFrom = args[5].split(",");
									    	Material[] resend = new Material[matsFrom.length];
									    	for(int i = 0; i < matsFrom.length; i++){
									    		resend[i] = Material.getMaterial(matsFrom[i].toUpperCase());
									    	}
	
									    	try{
									    		BlockChanger blc = new BlockChanger(loc1, loc2, from, to, resend, debugPlayers, name);
										    	lst.blockchangers.add(blc);
										    	// Saved right away, so a new area survives a restart
										    	// even without a clean disable.
										    	lst.SaveReplaceAreas();
									    	}catch(Exception e){
									    		sender.sendMessage(ChatColor.YELLOW + "An internal error occured while trying to add a new region");
									    	}
								    	}else{
								    		sender.sendMessage(ChatColor.YELLOW + "The name must be unique");
								    	}
							    	}else{
							    		sender.sendMessage(ChatColor.YELLOW + "/cvl area add <name> <from,matarray,> <to,block> <resend,matarray>");
							    	}
							    } else {
									sender.sendMessage(ChatColor.RED + "Please select an area using cuboid selection");
							    }
							} catch(Exception e) {
							    e.printStackTrace();
							    sender.sendMessage(ChatColor.RED + "WorldEdit could not be initialised.");
							}							
						}else{
							sender.sendMessage(ChatColor.RED + "This command must be executed by a player");
						}
					}else{
						
						sender.sendMessage(ChatColor.YELLOW + "/cvl area list");
						sender.sendMessage(ChatColor.YELLOW + "/cvl area remove <name>");
						sender.sendMessage(ChatColor.YELLOW + "/cvl area add <name> <from,matarray,> <to,block> <resend,matarray>");
					}
				}else{
					sender.sendMessage(ChatColor.YELLOW + "/cvl area list");
					sender.sendMessage(ChatColor.YELLOW + "/cvl area remove <name>");
					sender.sendMessage(ChatColor.YELLOW + "/cvl area add <name> <from,matarray,> <to,block> <resend,matarray>");
				}
			}else{
				sender.sendMessage(ChatColor.YELLOW + "Unrecognised CraftventureLite command used. If you need help, take a look at §6http://www.parkplugin.example/about/help");
			}
		}
		// Returning false tells Bukkit the command was not handled, so it may send the usage text
		// configured for the command.
		return false;
	}
	
	public String[] getElementsFromString(String data){
		
		// String.split drops trailing empty pieces, so "a//b/" gives ["a", "", "b"].
		return data.split("/");
	}
	
	/**
	 * Empty entries stay 0, parsed values are made positive, and unparsable ones get defval; for
	 * ["-2.5", "", "x"] with defval 1 the result is [2.5, 0, 1].
	 */
	public float[] getFloatArrayFromStringarray(String[] strarr, int defval){
		float[] ret = new float[strarr.length];
		
		for(int i = 0; i < strarr.length; i++){
			if(!strarr[i].isEmpty()){
				try{
					ret[i] = Math.abs(Float.parseFloat(strarr[i]));
				}catch(java.lang.NumberFormatException ne){
					ret[i] = defval;
				}
			}
		}
		return ret;
	}
	
	public int[] getIntarrayFromStringarray(String[] strarr, int defval){
		int[] ret = new int[strarr.length];
		
		for(int i = 0; i < strarr.length; i++){
			// Relies on lst, so it only works after onEnable has built the listener; ["-3", "abc"]
			// with defval 5 gives [3, 5].
			if(!lst.isEmpty(strarr[i])){
				try{
					ret[i] = Math.abs(Integer.parseInt(strarr[i]));
				}catch(java.lang.NumberFormatException ne){
					ret[i] = defval;
				}
			}
		}
		return ret;
	}
	/**
	 * Unlike the array helpers this keeps the sign, and empty or unparsable input returns defval.
	 */
	public float getFloatFromString(String str, float defval){
		float ret = defval;
		if(!lst.isEmpty(str)){
			try{
				ret = Float.parseFloat(str);
			}catch(java.lang.NumberFormatException ne){
				ret = defval;
			}
		}
		return ret;
	}
	
	public void increasePlayersBreachCount(Player plr){
		try{

			File f;
			// The counter only advances when warpback is on, the player already carries the
			// metadata and lacks the bypass permission; in every other case the else branch resets
			// it to 0.
			if(ConfigIWasToLazyToDoThisProperly.freerunWarpbackEnable && plr.hasMetadata("CraftventureLiteBreachCount") && !plr.hasPermission("craftventurelite.freerun.preventwarpback")){

				if(plr.getMetadata("CraftventureLiteBreachCount").size() <= 0){
					plr.setMetadata("CraftventureLiteBreachCount", new FixedMetadataValue(this, 10));
				}
				
				int plrBreachCount = plr.getMetadata("CraftventureLiteBreachCount").get(0).asInt();
				
				// Trace: the first call only stores 0, later calls store 1, 2 and so on, and the
				// thirteenth consecutive call reads 11, warps the player to spawn and stores 1.
				if(plrBreachCount > 10){
					plrBreachCount = 0;
					if(ConfigIWasToLazyToDoThisProperly.notNullAndNotEmpty(ConfigIWasToLazyToDoThisProperly.freerunWarpbackMessage)){
						plr.sendMessage(ConfigIWasToLazyToDoThisProperly.freerunWarpbackMessage);
					}
					
					// Only makes sure the logs folder under the plugin's data folder exists;
					// nothing is written to it here.
					f  = new File(this.getDataFolder() + File.separator + "logs" + File.separator);
					if(!f.exists()){
						f.mkdirs();
					}
					
					plr.teleport(plr.getWorld().getSpawnLocation());
				}
				
				plr.setMetadata("CraftventureLiteBreachCount", new FixedMetadataValue(this, plrBreachCount+1));
			}else{
				plr.setMetadata("CraftventureLiteBreachCount", new FixedMetadataValue(this, 0));
			}
		}catch(Exception e){
			e.printStackTrace();
			getLogger().log(Level.INFO, "Could not log freerunning from player " + plr.getName());
			plr.teleport(plr.getWorld().getSpawnLocation());
			if(ConfigIWasToLazyToDoThisProperly.notNullAndNotEmpty(ConfigIWasToLazyToDoThisProperly.freerunWarpbackMessage)){
				plr.sendMessage(ConfigIWasToLazyToDoThisProperly.freerunWarpbackMessage);
			}
			plr.setMetadata("CraftventureLiteBreachCount", new FixedMetadataValue(this, 0));
		}
	}
}
