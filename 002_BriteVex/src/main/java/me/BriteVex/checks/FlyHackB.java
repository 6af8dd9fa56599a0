/*
 * Watches player movement and damage on a Bukkit server and reports suspicious vertical motion
 * through MovementUtils.flag, and in some cases by kicking the player. Damage listeners add
 * players to marker sets. On each move, onMove samples nine blocks under the feet and turns these
 * marks and the block sightings into grace windows counted in moves. It then tests the vertical
 * delta against exact values and a per-player hover counter. A second move handler, onStepMove,
 * flags large single-move rises near the ground. The fields slime, boat, ice, boatTicks, wasBoat
 * and Airticks hold one value for all players, while the other markers are keyed per player.
 */
package me.BriteVex.checks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.BriteVex.Main;
import me.BriteVex.events.DataPlayer;
import me.BriteVex.events.LastOnSlimeCheck;
import me.BriteVex.utils.MovementUtils;
import me.BriteVex.utils.PlayerUtils;
import me.BriteVex.utils.TimerUtil;
import me.BriteVex.utils.UtilForPlayer;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffectType;

public class FlyHackB
        implements Listener {
    static {
        // initStrings indexes decodedStrings through constants, so constants must be filled first;
        // swapping these two calls would index a null array.
        initConstants();
        initStrings();
    }

    /**
     * Static grace sets shared by every instance. onMove adds a UUID when the matching condition
     * is seen and removes it after a fixed number of moves: 75 for slime, 33 for damage and 43 for
     * ice.
     */
    public static HashSet<UUID> wasSlime = new HashSet<UUID>();
    public static HashSet<UUID> wasDamage = new HashSet<UUID>();
    public static HashSet<UUID> wasIce = new HashSet<UUID>();

    /**
     * Move counters for the grace windows, keyed by UUID and advanced once per move while the
     * matching set holds the player.
     */
    private HashMap<UUID, Integer> slimeTicks;
    /**
     * hit collects players struck by an entity attack since their last move, and onMove transfers
     * them into wasHit, which lasts 40 moves; no code here removes entries from creeper, so its
     * exemption at the hover check lasts for the instance's lifetime.
     */
    HashSet<UUID> wasHit;
    HashSet<UUID> creeper;

    HashSet<UUID> hit;
    public HashMap<UUID, Integer> hitTicks;
    /**
     * slime, boat and ice are single flags rather than per-player values: a sighting during one
     * player's move sets them, and the grace step of whichever move comes next consumes them.
     */
    private boolean slime;
    private boolean boat;
    /**
     * wasBoat together with boatTicks forms one 43-move window that every player's moves advance.
     */
    public static boolean wasBoat;
    private int boatTicks;
    private HashMap<UUID, Integer> damageTicks;
    private boolean ice;
    private HashMap<UUID, Integer> iceTicks;
    boolean pass;
    /**
     * Static count shared by all players; it rises on each move where the mover is in the air more
     * than 3 blocks above ground and is zeroed by any move where the mover is not in the air.
     */
    public static int Airticks;
    /**
     * Holds the previous move's vertical delta for each player; onMove reads it before overwriting
     * it, so the hover test works on the last delta rather than the current one.
     */
    HashMap<UUID, Double> LastDistY;

    /**
     * Every collection is built before the listener is registered, so no handler can reach a null
     * map or set.
     */
    public FlyHackB(Main plugin) {
        this.creeper = new HashSet<UUID>();
        this.hit = new HashSet<UUID>();
        this.wasHit = new HashSet<UUID>();
        this.hitTicks = new HashMap<UUID, Integer>();
        this.LastDistY = new HashMap<UUID, Double>();
        this.slimeTicks = new HashMap<UUID, Integer>();
        this.damageTicks = new HashMap<UUID, Integer>();
        this.iceTicks = new HashMap<UUID, Integer>();
        this.damage = new HashSet<UUID>();
        this.pass = false;
        this.lv = new HashMap();
        this.flaglv = new HashMap();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    /**
     * Per-Player count of consecutive hover moves; it is set back to 0 on any move that fails the
     * hover condition.
     */
    HashMap<Player, Integer> lv;
    HashMap<Player, Integer> flaglv;
    public HashSet<UUID> damage;
    /**
     * WeakHashMap entries can be reclaimed once the Player object is no longer strongly referenced
     * elsewhere.
     */
    public static Map<Player, Integer> violations = new WeakHashMap();
    public static Map<Player, Integer> violationCount = new WeakHashMap();

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent e) {
        // Marks the player as damaged; onMove turns the mark into a 33-move wasDamage window, and
        // adding an existing UUID leaves the set unchanged.
        if (e.getEntity() instanceof Player) {
            this.damage.add(e.getEntity().getUniqueId());
        }
    }

    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        // Covers damage of any cause, so falls and fire open the same 33-move window as entity
        // hits.
        if (e.getEntity() instanceof Player) {
            this.damage.add(e.getEntity().getUniqueId());
        }
    }
    public static String playermotiony;
    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();

        // Both conditions must hold for the count to grow; a move in the air at 3 blocks or less
        // leaves it unchanged rather than resetting it.
        if (PlayerUtils.getDistanceToGround(p) > 3) {
           if (PlayerUtils.IsInAir(p)) {
               Airticks++;
           }
        }
        if (PlayerUtils.IsInAir(p) == false) {
            Airticks = 0;
        }
        // Look at the blocks just below the player's feet
        for (double x = -0.3D; x <= 0.3D; x += 0.3D) {
            for (double z = -0.3D; z <= 0.3D; z += 0.3D) {
                Location loc = p.getLocation();

                // x and z each take -0.3, 0.0 and 0.3, giving nine sample points, and the -1e-13
                // offset lands in the block under a player who stands exactly on a block top.
                Block block = loc.clone().add(x, -1.0E-13D, z).getBlock();
                // Overwritten on every pass, so after the loop it holds the type at the last
                // sample, x = 0.3 and z = 0.3.
                typeBelow.put(p.getUniqueId(), block.getType());
                // A match at any of the nine samples sets slime, which grants the 75-move
                // exemption; a boat type also sets boat.
                if (block.getType().equals(Material.LAVA)) {
                    this.slime = true;
                }
                if (block.getType().equals(Material.WATER_LILY)) {
                    this.slime = true;
                }
                if (block.getType().equals(Material.CARPET)) {
                    this.slime = true;
                }
                if (block.getType().equals(Material.FENCE)) {
                    this.slime = true;
                }
                if (block.getType().equals(Material.FENCE_GATE)) {
                    this.slime = true;
                }
                if (block.getType().equals(Material.SLIME_BLOCK)) {
                    this.slime = true;
                }
                if (block.getType() == Material.BOAT) {
                    this.boat = true;
                    this.slime = true;
                }
                if (block.getType().equals(Material.SKULL)) {
                    this.slime = true;
                }
                if (block.getType().equals(Material.BREWING_STAND)) {
                    this.slime = true;
                }
                if ((block.getType().equals(Material.ICE)) ||
                        (block.getType().equals(Material.PACKED_ICE))) {
                    this.ice = true;
                }
            }
        }
        // Each condition stays marked for a number of moves after it was seen
        if (this.hit.contains(p.getUniqueId())) {
            // Each window follows the same pattern: the fresh mark moves into the lasting set, the
            // fresh mark is cleared and the counter rises once per move, and at the limit both the
            // counter and the set entry are cleared. The move that first sees the condition
            // already counts as 1, so hit lasts 40 moves including that one.
            wasHit.add(p.getUniqueId());
        }
        if (wasHit.contains(p.getUniqueId())) {
            this.hit.remove(p.getUniqueId());
            this.hitTicks.put(p.getUniqueId(), this.hitTicks.getOrDefault(p.getUniqueId(), 0) + 1);
        }
        if (this.hitTicks.getOrDefault(p.getUniqueId(), 0) >= 40) {
            this.hitTicks.put(p.getUniqueId(), 0);
            this.wasHit.remove(p.getUniqueId());
        }
        if (this.boat) {
            wasBoat = true;
        }
        // Because wasBoat and boatTicks are not per player, moves by any player advance the same
        // 43-move window.
        if (wasBoat) {
            this.boat = false;
            this.boatTicks += 1;
        }
        if (this.boatTicks >= 43) {
            this.boatTicks = 0;
            this.wasBoat = false;
        }
        if (this.ice) {
            wasIce.add(p.getUniqueId());
        }
        if (wasIce.contains(p.getUniqueId())) {
            this.ice = false;
            this.iceTicks.put(p.getUniqueId(), this.iceTicks.getOrDefault(p.getUniqueId(), 0) + 1);
        }
        if (this.iceTicks.getOrDefault(p.getUniqueId(), 0) >= 43) {
            this.iceTicks.put(p.getUniqueId(), 0);
            this.wasIce.remove(p.getUniqueId());
        }
        if (this.damage.contains(p.getUniqueId())) {
            wasDamage.add(p.getUniqueId());
        }
        if (wasDamage.contains(p.getUniqueId())) {
            this.damage.remove(p.getUniqueId());
            this.damageTicks.put(p.getUniqueId(), this.damageTicks.getOrDefault(p.getUniqueId(), 0) + 1);
        }
        if (this.damageTicks.getOrDefault(p.getUniqueId(), 0) >= 33) {
            this.damageTicks.put(p.getUniqueId(), 0);
            this.wasDamage.remove(p.getUniqueId());
        }
        if (this.slime) {
            wasSlime.add(p.getUniqueId());
        }
        // Unlike the other windows, the slime counter is also zeroed on every move outside its
        // window, and its limit check sits inside the branch.
        if (wasSlime.contains(p.getUniqueId())) {
            this.slime = false;
            this.slimeTicks.put(p.getUniqueId(), this.slimeTicks.getOrDefault(p.getUniqueId(), 0) + 1);
            if (this.slimeTicks.get(p.getUniqueId()) >= 75) {
                this.slimeTicks.put(p.getUniqueId(), 0);
                this.wasSlime.remove(p.getUniqueId());
            }
        }
        else
        {
            this.slimeTicks.put(p.getUniqueId(), 0);
        }
        DataPlayer dp = new DataPlayer(p);
        Location to = e.getTo();
        Location from = e.getFrom();
        double yDist = to.getY() - from.getY();
        double xDist = to.getX() - from.getX();
        double zDist = to.getZ() - from.getZ();

        // Text form of the delta, which the substring kick checks below search; those checks read
        // this local.
        String playermotiony = String.valueOf(yDist);
        // Defaults to 0.0 on a player's first move.
        double lastDistY = LastDistY.getOrDefault(p.getUniqueId(), 0.0D);
        LastDistY.put(p.getUniqueId(), yDist);

        // The hover check's Accel >= -0.7848 reduces to roughly lastDistY >= 0. For example, a
        // previous delta of 0.0 gives -0.08 × 9.81 = -0.7848, which sits at the boundary. A
        // previous delta of -0.1 gives -0.18 × 9.81 = -1.7658, which fails and resets lv.
        double LastYAccel = lastDistY - 0.08D;

        double Accel = LastYAccel * 9.81D;
        double groundDistance = PlayerUtils.getDistanceToGround(p);
        boolean nearGround = isNearGround(to);


        // Number of counted hover moves allowed before the slime-timed flag can fire; jump boost
        // raises it to 15.
        int airMoveLimit = 10;
        TimerUtil timer = new TimerUtil();


        if (p.hasPotionEffect(PotionEffectType.JUMP)) {
            airMoveLimit = 10 + 5;
        }
        // Prints the deltas and every exemption input on one line to the console when debug mode
        // is on.
        if (Main.debugm) {
            System.out.println(new StringBuilder(decodedStrings[1]).append(yDist).append(decodedStrings[2]).append(xDist)
                    .append(decodedStrings[3]).append(zDist).append(decodedStrings[4]).append(p.getName())
                    .append(decodedStrings[5]).append(PlayerUtils.isOnGround(e, p))
                    .append(decodedStrings[6]).append(wasSlime.contains(p.getUniqueId())).append(decodedStrings[7]).append(wasDamage.contains(p.getUniqueId()))
                    .append(decodedStrings[8]).append(wasIce.contains(p.getUniqueId())).append(decodedStrings[9])
                    .append(PlayerUtils.inUnderBlock(p)).append(decodedStrings[10])
                    .append(PlayerUtils.InLiquid(p.getLocation())).append(decodedStrings[11])
                    .append(PlayerUtils.StandingOnBoat(p.getLocation())).append(decodedStrings[12])
                    .append(FlyHackG.wasHurt.contains(p)).append(decodedStrings[13]).append(typeBelow.get(p.getUniqueId())).toString());
        }
        // All the checks below use exact double equality, so only a delta bit-identical to the
        // listed value matches; a value differing in the last digit passes silently.
        if (yDist == -0.0784000015258783D) {
            MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[14]).append(yDist).toString()});
        }
        // The event is cancelled before the kick so the move is not applied; the second value
        // kicks only when the player has no vehicle, and the other three kick regardless.
        if ((yDist == -2.147483728E9D) || ((yDist == -2.1474837285E9D) && (p.getVehicle() == null))
                || (yDist == -2.147483704E9D) || (yDist == -1.4748366401555508E8D)) {
            e.setCancelled(true);
            p.kickPlayer(ChatColor.translateAlternateColorCodes('&', new StringBuilder(decodedStrings[15]).append(yDist).toString()));
        }
        if ((playermotiony.contains(decodedStrings[16])) && (p.getVehicle() == null)) {
            e.setCancelled(true);
            p.kickPlayer(ChatColor.translateAlternateColorCodes('&', new StringBuilder(decodedStrings[17]).append(yDist).toString()));
        }
        // The one listed delta and being in water exempt the player from this substring kick,
        // which records a flag before kicking.
        if ((playermotiony.contains(decodedStrings[18])) && (yDist != 0.0005050770785004488D) && (!UtilForPlayer.isInWater(p))) {
            MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[19]).append(yDist).toString()});
            e.setCancelled(true);
            p.kickPlayer(ChatColor.translateAlternateColorCodes('&', new StringBuilder(decodedStrings[20]).append(yDist).toString()));
        }
        if ((yDist == -0.09999999999999432D) || (yDist == 1.0000000003174137E-5D) || (yDist == -0.0999999900000006D) || (yDist == -4.999999703159119E-8D)) {
            MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[21]).append(yDist).toString()});
        }
        // A rise of exactly 1.0 is flagged only while the player is neither on the ground nor
        // riding.
        if ((yDist == 1.0D) && (p.isOnGround() == false) && (p.getVehicle() == null)) {
            MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[22]).append(yDist).toString()});
        }
        if ((yDist == -0.16666999999999632D) && (p.isOnGround() == false)) {
            MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[23]).append(yDist).toString()});
        }
        if ((yDist == -0.18000000000000682D) && (p.isOnGround() == false)) {
            MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[24]).append(yDist).toString()});
        }
        if ((yDist == 0.39996999999999616D) || (yDist == -0.08141425512539513D) || (yDist == 0.381D)) {
            MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[25]).append(yDist).toString()});
        }
        if (yDist == -0.2099999868869844D) {
            MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[26]).append(yDist).toString()});
        }
        if (yDist == -0.14365393033536122D) {
            MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[27]).append(yDist).toString()});
        }
        if (yDist == -0.026113336738717408D) {
            MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[28]).append(yDist).toString()});
        }
        if (yDist == -0.17078707721880448D) {
            MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[29]).append(yDist).toString()});
        }
        if (yDist == -0.06612581213143187D) {
            MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[30]).append(yDist).toString()});
        }
        // This value counts only when DataPlayer reports liquid nearby.
        if ((yDist == 0.060000000000002274D) && (dp.isNearLiquid())) {
            MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[31]).append(yDist).toString()});
        }

        // Samples the nine points again; each sample standing on slime while the delta matches
        // sends its own flag, so one move can produce up to nine identical flags.
        for (double x = -0.3D; x <= 0.3D; x += 0.3D) {
            for (double z = -0.3D; z <= 0.3D; z += 0.3D) {
                Location loc = p.getLocation();

                Block b = loc.clone().add(x, -1.0E-13D, z).getBlock();
                if ((yDist == -0.10000000149011612D) && (b.getType() == Material.SLIME_BLOCK)) {
                    MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[32]).append(yDist).toString()});
                }
            }
        }
        // The hover condition requires no slime window, no ground within 0.5 blocks by either
        // test, no trapdoor, no flight and a non-negative previous delta; each qualifying move
        // raises lv.
        if ((!wasSlime.contains(p.getUniqueId())) && (!nearGround) && (!dp.IsNearGroundv2(to)) && (!dp.isOnTrapDoor()) && (!p.isFlying()) && (Accel >= -0.7848D)) {
            if (this.lv.containsKey(p)) {
                int level = this.lv.get(p).intValue();

                this.lv.put(p, Integer.valueOf(level + 1));
            } else {
                this.lv.put(p, Integer.valueOf(1));
            }
            // Ops still have their counter raised above but return before any flag is sent.
            if (p.isOp()) {
                return;
            }
            // Without a lastOnSlime entry for this player, no hover flag is raised however high lv
            // climbs.
            if ((this.lv.get(p).intValue() > airMoveLimit) && (LastOnSlimeCheck.lastOnSlime.containsKey(p))) {
                long currentTime = System.currentTimeMillis();
                long lastTime = ((Long)LastOnSlimeCheck.lastOnSlime.get(p)).longValue();

                // Milliseconds since the last slime record, which must exceed one second before a
                // flag is sent.
                double timeSinceLastOnSlime = currentTime - lastTime;
                for (double x = -0.3D; x <= 0.3D; x += 0.3D) {
                    for (double z = -0.3D; z <= 0.3D; z += 0.3D) {
                        Location loc = p.getLocation();

                        loc.clone().add(x, -1.0E-13D, z).getBlock().getType();
                    }
                }
                if ((timeSinceLastOnSlime > 1000.0D) && (!wasSlime.contains(p.getUniqueId())) && (yDist != -0.03999999910593033D) && (!this.slime) && (!creeper.contains(p.getUniqueId())) && (!hit.contains(p.getUniqueId())) && (!p.hasPotionEffect(PotionEffectType.JUMP)) && (!p.isInsideVehicle())) {
                    // The block directly under the feet picks the message: air without a recent
                    // hit gives one label, and anything else gives the other.
                    Block blockUnder = p.getLocation().getBlock().getRelative(BlockFace.DOWN);
                    if ((blockUnder.getType() == Material.AIR) && (!wasHit.contains(p.getUniqueId()))) {
                        MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[33]).append(yDist).append(decodedStrings[34]).append(typeBelow.get(p.getUniqueId())).toString()});
                    } else {
                        MovementUtils.flag(p, new String[]{new StringBuilder(decodedStrings[35]).append(yDist).append(decodedStrings[36]).append(typeBelow.get(p.getUniqueId())).toString()});
                    }
                }
            }
        } else {
            // A move that fails the hover condition breaks the streak, so only consecutive
            // qualifying moves build toward airMoveLimit.
            this.lv.put(p, Integer.valueOf(0));
        }
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent e) {}

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        e.getPlayer();
    }

    @EventHandler
    public void onBlockPlace(PlayerInteractEvent e) {


        Player p = e.getPlayer();



        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
        }
    }

    /**
     * Three-way comparison returning -1, 0 or 1; NaN falls through every test and yields 0.
     */
    private static int compareDoublesLow(double first, double second) {
        return (first < second) ? -1 : ((first == second) ? 0 : ((first > second) ? 1 : 0));
    }

    /**
     * Fills the index table that initStrings and the decoders use. Traced values: entry 0 is 5 &
     * ~5 = 0, entry 2 is 1 + 2 = 3, entry 9 is 3 - 1 = 2, and entry 41 is 37, which sizes
     * decodedStrings.
     */
    private static void initConstants() {
        constants = new int[42];
        constants[0] = (0x42 ^ 0x47) & ~(0x6A ^ 0x6F);
        constants[1] = 1;
        constants[2] = " ". length() + 2;
        constants[3] = 40;
        constants[4] = 43;
        constants[5] = 33;
        constants[6] = 75;
        constants[7] = 10;
        constants[8] = 5;
        constants[9] = constants[2] - 1;
        constants[10] = 4;
        constants[11] = 6;
        constants[12] = 7;
        constants[13] = 8;
        constants[14] = 9;
        constants[15] = 11;
        constants[16] = 12;
        constants[17] = 13;
        constants[18] = 14;
        constants[19] = 38;
        constants[20] = 15;
        constants[21] = 16;
        constants[22] = 17;
        constants[23] = 18;
        constants[24] = 19;
        constants[25] = 20;
        constants[26] = 21;
        constants[27] = 22;
        constants[28] = 23;
        constants[29] = 24;
        constants[30] = 25;
        constants[31] = 26;
        constants[32] = 27;
        constants[33] = 28;
        constants[34] = 29;
        constants[35] = 30;
        constants[36] = 31;
        constants[37] = 32;
        constants[38] = 34;
        constants[39] = 35;
        constants[40] = 36;
        constants[41] = 37;
    }

    /**
     * Fills the 37 slots of decodedStrings, sending each slot through one of three decoders; a
     * decoder that fails inside its try leaves null in that slot.
     */
    private static void initStrings() {
        decodedStrings = new String[constants[41]];
        decodedStrings[constants[0]] = decryptDigestKeyed("", "");
        decodedStrings[constants[1]] = decryptXor("", "");
        decodedStrings[constants[9]] = decryptDigestKeyed("", "");
        decodedStrings[constants[2]] = decryptXor("", "");
        decodedStrings[constants[10]] = decryptDes("", "");
        decodedStrings[constants[8]] = decryptDes("", "");
        decodedStrings[constants[11]] = decryptDes("", "");
        decodedStrings[constants[12]] = decryptDigestKeyed("", "");
        decodedStrings[constants[13]] = decryptDigestKeyed("", "");
        decodedStrings[constants[14]] = decryptDigestKeyed("", "");
        decodedStrings[constants[7]] = decryptXor("", "");
        decodedStrings[constants[15]] = decryptDigestKeyed("", "");
        decodedStrings[constants[16]] = decryptDes("", "");
        decodedStrings[constants[17]] = decryptDes("", "");
        decodedStrings[constants[18]] = decryptDigestKeyed("", "");
        decodedStrings[constants[20]] = decryptXor("", "");
        decodedStrings[constants[21]] = decryptDigestKeyed("", "");
        decodedStrings[constants[22]] = decryptDigestKeyed("", "");
        decodedStrings[constants[23]] = decryptXor("", "");
        decodedStrings[constants[24]] = decryptDes("", "");
        decodedStrings[constants[25]] = decryptXor("", "");
        decodedStrings[constants[26]] = decryptDes("", "");
        decodedStrings[constants[27]] = decryptXor("", "");
        decodedStrings[constants[28]] = decryptDigestKeyed("", "");
        decodedStrings[constants[29]] = decryptDes("", "");
        decodedStrings[constants[30]] = decryptXor("", "");
        decodedStrings[constants[31]] = decryptDes("", "");
        decodedStrings[constants[32]] = decryptDigestKeyed("", "");
        decodedStrings[constants[33]] = decryptDigestKeyed("", "");
        decodedStrings[constants[34]] = decryptDes("", "");
        decodedStrings[constants[35]] = decryptXor("", "");
        decodedStrings[constants[36]] = decryptXor("", "");
        decodedStrings[constants[37]] = decryptDigestKeyed("", "");
        decodedStrings[constants[5]] = decryptDigestKeyed("", "");
        decodedStrings[constants[38]] = decryptDigestKeyed("", "");
        decodedStrings[constants[39]] = decryptDes("", "");
        decodedStrings[constants[40]] = decryptDigestKeyed("", "");
    }

    /**
     * Hashes the key text, keeps its first eight bytes (constants[13]) as a DES key and
     * initialises the cipher with mode 2, which is Cipher.DECRYPT_MODE. It then decrypts the
     * Base64-decoded input and reads the result as UTF-8, printing any exception and returning
     * null.
     */
    private static String decryptDes(String str, String key) {
        try {
            SecretKeySpec secKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[9], secKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptDes, but passes the whole digest as the key instead of truncating it to
     * eight bytes.
     */
    private static String decryptDigestKeyed(String str, String key) {
        try {
            SecretKeySpec secKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[9], secKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the values differ by less than 0.001; for example, 1.0 and 1.0005 differ by 0.0005
     * and match, while 1.0 and 1.002 do not.
     */
    public boolean isRoughlyEqual(double value1, double value2) {
        return compareDoublesLow(Math.abs(value1 - value2), 1.0E-3D) < 0;
    }

    /**
     * Base64-decodes the input, then XORs each character with the key's characters in turn,
     * starting at index 0 and wrapping with the modulo; with a three-character key, input
     * character 4 uses key character 1.
     */
    private static String decryptXor(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char sc : str.toCharArray()) {
            sb.append((char) (sc ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }

    /**
     * Samples a 3-by-3 grid at offsets -0.3, 0 and 0.3 half a block below loc and returns true at
     * the first non-air block, so any solid or liquid edge under the player counts.
     */
    public boolean isNearGround(Location loc) {
        double Distance = 0.3D;

        for (double i = -Distance; i <= Distance; i += Distance) {
            for (double j = -Distance; j <= Distance; j += Distance) {
                Location loc2 = loc.clone().add(i, -0.5001D, j);
                if (loc2.getBlock().getType() != Material.AIR) {
                    return true;
                }
            }
        }
        return false;
    }
    @EventHandler
    public void onEntityDamages(EntityDamageEvent event) {
        // Only direct entity attacks fill hit, whereas the damage set above takes every cause.
        if (((event.getEntity() instanceof Player)) && (event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK))) {
            this.hit.add(event.getEntity().getUniqueId());
        }
    }
    /**
     * Material last sampled under each player by onMove; it is written before use in both the
     * debug output and the hover flag messages.
     */
    public static HashMap<UUID, Material> typeBelow = new HashMap<UUID, Material>();
    @EventHandler
    public void onEntityDamage(EntityDamageEvent event)
    {
        // Entity explosions add a lasting exemption from the hover flag.
        if (((event.getEntity() instanceof Player)) && (event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION)))
        {
            this.creeper.add(event.getEntity().getUniqueId());
        }
    }
    @EventHandler
    public void onStepMove(PlayerMoveEvent e)
    {
        Player p = e.getPlayer();

        Location from = e.getFrom();
        Location to = e.getTo();
        // Riding a horse, minecart or boat skips the step check entirely.
        if ((p.getVehicle() instanceof Horse)) {
            return;
        }
        if ((p.getVehicle() instanceof Minecart)) {
            return;
        }
        if ((p.getVehicle() instanceof Boat)) {
            return;
        }
        double yDist = to.getY() - from.getY();
        // A single move rising 0.6 or more near the ground is checked. For example, going from y
        // 64.0 to 65.0 gives 1.0 and is flagged when the remaining conditions hold, while going
        // from 64.0 to 64.5 gives 0.5 and is ignored.
        if ((yDist >= 0.6D) &&
                (!p.isFlying()) && (PlayerUtils.isNearGround(to)) && (p.getLocation().getBlock().getType() != Material.LAVA) && (!PlayerUtils.isSlimeBlockUnderPlayer(p)))
        {
            if (p.getLocation().getBlock().getType() == Material.BOAT) {
                return;
            }
            // Standing in water or having jump boost exempts the move, so only a dry rise without
            // the effect is flagged.
            if ((p.getLocation().getBlock().getType() != Material.WATER) &&
                    (!p.hasPotionEffect(PotionEffectType.JUMP)))
            {
                MovementUtils.flag(p, new String[]{decodedStrings[0]});
            }
        }
    }

    /**
     * Set by the static block at the top of the class; these declarations have no initialisers, so
     * they do not overwrite those values.
     */
    private static int[] constants;
    private static String[] decodedStrings;
}
