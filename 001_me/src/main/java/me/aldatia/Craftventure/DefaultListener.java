/*
 * Loads, saves and drives a list of BlockChanger areas kept in a colon-separated replace_areas.db
 * file in the plugin data folder. LoadReplaceAreas clears and refills the shared blockchangers
 * list, and SaveReplaceAreas writes it back one line per entry. Each player move runs a leaves
 * check and then passes the player to every area's ApplyToPlayer with false. Redstone changes on
 * signs whose first line is a tag (areaforcer, wet-particle, wet-gate) act on named areas,
 * broadcast a particle packet, or spawn and clear falling-block gates. Powering a sign switches
 * its first line to an "-on" tag and unpowering switches it back, so a repeated power pulse does
 * not fire the same action twice.
 */
package me.aldatia.Craftventure;

import com.comphenix.packetwrapper.Packet3FParticle;
import com.comphenix.protocol.ProtocolLibrary;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Level;

import me.aldatia.helper.Util.LocationUtil;
import me.aldatia.helper.Util.StringUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class DefaultListener implements Listener
{

    private final CraftventureLite plugin;

    /**
     * Handlers below walk this list by index; LoadReplaceAreas replaces its whole contents.
     */
    public List<BlockChanger> blockchangers = new ArrayList<BlockChanger>();

    public DefaultListener(CraftventureLite r_plugin)
    {
        plugin = r_plugin;

        // Registering in the constructor means creating this object is enough to start receiving
        // the move and redstone events.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void LoadReplaceAreas()
    {
        String locFile = plugin.getDataFolder().getPath()
                + File.separator
                + "replace_areas.db";

        // Cleared first so a reload does not duplicate areas; if the file is missing, the list
        // stays empty.
        blockchangers.clear();

        Scanner scanner = null;
        try
        {
            scanner = new Scanner(new FileReader(locFile));
            while (scanner.hasNextLine())
            {
                // Expected record:
                // name:x1:y1:z1:world:x2:y2:z2:fromList:replaceMaterial:resendList, with both
                // lists comma-separated material names. For example
                // "a:1:2:3:world:4:5:6:STONE,DIRT:AIR:GRASS" splits into 11 fields; any fields
                // past the eleventh are ignored.
                String[] elements = scanner.nextLine().split(":");
                if (elements.length < 11){
                    Bukkit.getLogger().info("[CraftventureLite] ReplaceArea onjuist opgeslagen. Bestand corrupt of handmatig aangepast?");
                    continue;
                }

                Bukkit.getLogger().info("[CraftventureLite] ReplaceArea parsen");
                // The try is per line, so a bad record only prints a stack trace and the remaining
                // lines still load.
                try{
                    String name = elements[0].toLowerCase();
                    // Both corners use the world named in field 4; the second corner has no world
                    // field of its own.
                    World areaworld = plugin.getServer().getWorld(elements[4]);
                    // Non-numeric coordinates become 0 through getIntFromString instead of
                    // throwing.
                    Location loc1 = new Location(areaworld, getIntFromString(elements[1], 0), getIntFromString(elements[2], 0), getIntFromString(elements[3], 0));
                    Location loc2 = new Location(areaworld, getIntFromString(elements[5], 0), getIntFromString(elements[6], 0), getIntFromString(elements[7], 0));
                    String[] matsFrom = elements[8].split(",");
                    Material[] from = new Material[matsFrom.length];
                    for (int i = 0; i < matsFrom.length; i++){
                        // Material.getMaterial returns null for an unknown name, so these arrays
                        // can hold nulls that are passed on to BlockChanger.
                        from[i] = Material.getMaterial(matsFrom[i]);
                    }
                    Material replaceWith = Material.getMaterial(elements[9]);
                    matsFrom = elements[10].split(",");
                    Material[] resend = new Material[matsFrom.length];
                    for (int i = 0; i < matsFrom.length; i++){
                        resend[i] = Material.getMaterial(matsFrom[i]);
                    }
                    blockchangers.add(new BlockChanger(loc1, loc2, from, replaceWith, resend, plugin.debugPlayers, name));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }catch (FileNotFoundException e){
            //noo biggie
        }catch (Exception e)
        {
            // Any other read failure is only logged with the path; areas parsed before the failure
            // stay in the list.
            Bukkit.getLogger().info("[CraftventureLite] Kon data niet laden vanuit " + locFile);
        }finally
        {
            if (scanner != null) scanner.close();
        }
    }

    public void SaveReplaceAreas()
    {
        // Starts as the data folder path with a trailing separator; the file name is appended only
        // after the directory has been prepared.
        String replacedb = plugin.getDataFolder().getPath() + File.separator;
        try
        {
            File file = new File(replacedb);
            if (file.exists())
            {
                file.delete();
            }

            // mkdirs recreates the data folder if it is missing, so the FileWriter below has a
            // directory to write into.
            file.mkdirs();
            if (!file.exists())
            {
                file.createNewFile();
            }

            replacedb += "replace_areas.db";

            //Create the io writing buffer, false to overwrite instead of append
            BufferedWriter bw = new BufferedWriter(new FileWriter(replacedb, false));
            //one line per blockchanger
            for (int i = 0; i < blockchangers.size(); i++)
            {
                // LoadReplaceAreas parses these lines back, so ToStr's output must follow the
                // 11-field colon format it expects.
                bw.append(blockchangers.get(i).ToStr());
                //next line
                bw.newLine();
            }

            bw.close();
        }catch(Exception e)
        {
            plugin.logger.log(Level.SEVERE, "Schrijf exceptie in " + replacedb);
            e.printStackTrace();
        }
    }

    /**
     * Returns defval for null, empty or non-numeric input: ("12", 0) gives 12, ("12a", 0) gives 0,
     * and ("", 5) gives 5; surrounding spaces also make parseInt fail.
     */
    public int getIntFromString(String str, int defval){
        int ret;
        ret = defval;
        if (!isEmpty(str))
        {
            try
            {
                ret = Integer.parseInt(str);
            } catch (NumberFormatException ne)
            {
                ret = defval;
            }
        }
        return ret;
    }

    public boolean isEmpty(String str)
    {
        return str == null || str.length() == 0;
    }

    /**
     * Turning debug on resets each area's changes for this player. Turning it off invalidates
     * every area and then reapplies it to this player with true.
     */
    public void HandleDebugPlayerChange(Player player, boolean debug){
        if (debug){
            for (int i =0; i < blockchangers.size(); i++){
                blockchangers.get(i).ResetChanges(player);
            }
        }else{
            for (int i =0; i < blockchangers.size(); i++){
                blockchangers.get(i).Invalidate();
                blockchangers.get(i).ApplyToPlayer(player, true);
            }
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event){
        if (ConfigIWasToLazyToDoThisProperly.freerunProtectionEnabled) {
            // The block one below the destination is the one the player would stand on.
            Block defaultblock = event.getTo().getBlock().getRelative(0, -1, 0);
            // A player outside a vehicle and without the freerun permission who lands on either
            // leaves type is sent back to the from location and has their breach count raised. The
            // message is sent only when it is set.
            if (!event.getPlayer().isInsideVehicle() && !event.getPlayer().hasPermission("craftventurelite.freerun.allow")
                    && (defaultblock.getType() == Material.LEAVES || defaultblock.getType() == Material.LEAVES_2)) {
                if (ConfigIWasToLazyToDoThisProperly.notNullAndNotEmpty(ConfigIWasToLazyToDoThisProperly.freerunMessage)) {
                    event.getPlayer().sendMessage(ConfigIWasToLazyToDoThisProperly.freerunMessage);
                }
                event.getPlayer().teleport(event.getFrom());
                plugin.increasePlayersBreachCount(event.getPlayer());
            }
        }
        // This runs on every move event, including moves that were just bounced back by the leaves
        // check.
        for (int i =0; i < blockchangers.size(); i++){
            blockchangers.get(i).ApplyToPlayer(event.getPlayer(), false);
        }
    }

    @EventHandler
    public void onBlockRedstoneChange(BlockRedstoneEvent event){
        // Blocks that are not signs return early, so only signs react to redstone.
        if (!(event.getBlock().getState() instanceof Sign)) return; //Not a sign
        Sign sign = (Sign) event.getBlock().getState();
        if (sign.getLine(0).equals("[areaforcer]") && event.getBlock().isBlockPowered()){
            for (int i = 0; i < blockchangers.size(); i++){
                BlockChanger curBlockArea = blockchangers.get(i);
                if (sign.getLine(1).toLowerCase().equals(curBlockArea.GetName().toLowerCase())){
                    if (sign.getLine(2).toLowerCase().equals("invalidate")){
                        curBlockArea.Invalidate();
                    }
                    for (int j = 0; j < sign.getWorld().getPlayers().size(); j++){
                        curBlockArea.ApplyToPlayer(sign.getWorld().getPlayers().get(j), true);
                    }
                }
            }
            sign.setLine(0, "[areaforcer-on]");
            sign.update();
        }else if (sign.getLine(0).equals("[areaforcer-on]") && !event.getBlock().isBlockPowered()){
            if (sign.getLine(3).toLowerCase().equals("always")) {
                for (int i = 0; i < blockchangers.size(); i++) {
                    BlockChanger curBlockArea = blockchangers.get(i);
                    if (sign.getLine(1).toLowerCase().equals(curBlockArea.GetName().toLowerCase())) {
                        if (sign.getLine(2).toLowerCase().equals("invalidate")) {
                            curBlockArea.Invalidate();
                        }
                        for (int j = 0; j < sign.getWorld().getPlayers().size(); j++) {
                            curBlockArea.ApplyToPlayer(sign.getWorld().getPlayers().get(j), true);
                        }
                    }
                }
            }
            sign.setLine(0, "[areaforcer]");
            sign.update();
        }

        if (sign.getLine(0).toLowerCase().equals("[wet-particle]") && event.getBlock().isBlockPowered()) {
            try {
                sign.setLine(0, "[wet-partic-on]");
                sign.update();
                Location loc1 = StringUtil.getVectorFromString(sign.getLine(1)).toLocation(sign.getWorld()).add(sign.getLocation());
                String eff = sign.getLine(2);
                // A sign reading "enchantment" is looked up as "enchantmenttable".
                if (eff.toLowerCase().trim().equals("enchantment")) eff = "enchantmenttable";
                Packet3FParticle.ParticleEffect effect = Packet3FParticle.ParticleEffect.fromName(eff);
                float[] data = plugin.getFloatArrayFromStringarray(plugin.getElementsFromString(sign.getLine(3)), 0);
                // A zero offset (particles exactly at the sign) or an unknown effect name sends
                // nothing, although the tag has already been switched to on.
                if (!LocationUtil.isZero(loc1.clone().subtract(sign.getLocation())) && effect != null) {
                    // Missing numbers fall back to defaults: with data {5, 0.1}, count is 5, speed
                    // is 0.1 and the random spread is 0 on all axes; with no data, count is 1.
                    int count = (data.length >= 1) ? (int) data[0] : 1;
                    float particleSpeed = (data.length >= 2) ? data[1] : 0;
                    float randX = (data.length >= 3) ? data[2] : 0;
                    float randY = (data.length >= 4) ? data[3] : 0;
                    float randZ = (data.length >= 5) ? data[4] : 0;

                    Packet3FParticle packet = new Packet3FParticle(effect, count, loc1, new Vector(randX, randY, randZ));
                    packet.setParticleSpeed(particleSpeed);
                    ProtocolLibrary.getProtocolManager().broadcastServerPacket(packet.getHandle());
                }
            } catch (IndexOutOfBoundsException e){
                e.printStackTrace();
                plugin.getLogger().info("Failed to play [wet-particle]");
            }
        }else if (sign.getLine(0).equals("[wet-partic-on]") && !event.getBlock().isBlockPowered()) {
            sign.setLine(0, "[wet-particle]");
            sign.update();
        }

        if (sign.getLine(0).toLowerCase().equals("[wet-gate]") || sign.getLine(0).toLowerCase().equals("[wet-gate-on]")){
            // Both tags reach this block, so the sign is re-read on every redstone change.
            String[] data1 = plugin.getElementsFromString(sign.getLine(1)); //offset[, height]; line 2: material id[, material data]; line 3: speed
            int[] data = plugin.getIntarrayFromStringarray(data1, 0);
            int height = 1;
            // Height is taken only when exactly two values are given: "2,3" gives offset 2 and
            // height 3, while "2" keeps height 1.
            if (data.length == 2) height = data[1];
            int offset = data[0];
            int materialID = 0;
            int materialdata = 0;
            data1 = plugin.getElementsFromString(sign.getLine(2));
            data = plugin.getIntarrayFromStringarray(data1, 0);
            if (data.length == 2) materialdata = data[1];
            materialID = data[0];
            Material mat = Material.getMaterial(materialID);
            float speed = plugin.getFloatFromString(sign.getLine(3), 1);
            // An unknown id or a non-block material returns before anything spawns or the tag
            // changes.
            if (mat == null || !mat.isBlock()) return;

            Location loc = sign.getLocation().add(0, offset, 0);
            height = Math.abs(height); // To be on the safe side
            if (event.getBlock().isBlockPowered() && !sign.getLine(0).equals("[wet-gate-on]")){
                for (int i = 0; i < height; i++){
                    // Spawns a column of height falling blocks starting offset blocks above the
                    // sign. Each block rises slightly faster than the one below: with speed 1 and
                    // height 3, the velocities are 1.0, 1.01 and 1.02.
                    FallingBlock block = loc.getWorld().spawnFallingBlock(loc.clone().add(0, i, 0), mat, (byte)materialdata);
                    block.setVelocity(new Vector(0, speed+(i*0.01), 0));
                    block.setDropItem(false);
                }
                sign.setLine(0, "[wet-gate-on]");
                sign.update();
            }else if (!event.getBlock().isBlockPowered()){
                // When unpowered, this checks height+1 blocks upward from the base and turns only
                // those matching the gate material into air. For example, height 3 checks offsets
                // 0 through 3.
                for (int i = 0; i < height+1; i++){
                    if (loc.getBlock().getRelative(0, i, 0).getType() == mat)
                        loc.getBlock().getRelative(0, i, 0).setType(Material.AIR);
                }
                sign.setLine(0, "[wet-gate]");
                sign.update();
            }
        }

    }

}
