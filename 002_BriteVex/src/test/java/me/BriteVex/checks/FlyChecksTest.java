/*
 * Lays blocks near the spawn and sends Bob's position packets in the shape each flight or glide
 * check reads, asserting quiet for the lawful part and an alert for the rest. Several tests bring
 * in Carl to show that one player's blocks, damage, push or building excuse no one else. Static
 * state is cleared in two places: before each test, FlyHackB's damage set and FlyHackH's building
 * set; after each test, a zero push is sent to every online player. move waits 2 ms before each
 * packet, and push sends the velocity event directly.
 */
package me.BriteVex.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import me.BriteVex.Checks;

/** The flight and glide checks: Bob's client moves the way each one reads, from the spawn (0.5 64 0.5) in the air. */
public class FlyChecksTest extends Checks {

    /** Statics outlive the servers of earlier tests in this JVM: a fresh server has no grace. */
    @Before
    public void fresh() throws Exception {
        // Without this, grace earned in an earlier test's server would carry into this one.
        FlyHackB.wasDamage.clear();
        FlyHackH.wasbuilding.clear();
    }

    /** Checks keep the last push in statics that outlive this server: every player ends the test at rest. */
    @After
    public void calm() {
        for (Player player : server.getOnlinePlayers()) {
            // A zero vector replaces whatever push a check stored for the player.
            server.getPluginManager().callEvent(new PlayerVelocityEvent(player, new Vector()));
        }
    }

    /** Carl, a second player, steps once over a block of the given type at (10 63 10). */
    private CraftPlayer carlOver(Material type) {
        // Carl is reused if he has already joined in this test, so a second call only changes the
        // block and puts him back over it.
        CraftPlayer carl = server.getPlayer("Carl") != null ? (CraftPlayer) server.getPlayer("Carl") : server.join("Carl");
        world.setBlock(10, 63, 10, type, (byte) 0);
        carl.teleport(new Location(world, 10.5, 64, 10.5));
        // A step of 0.1 on the ground gives the checks one move from Carl over the block.
        carl.move(10.6, 64, 10.5, true);
        return carl;
    }

    /** The push a server gives a player (an explosion, a plugin), as PlayerVelocityEvent. */
    private void push(CraftPlayer player) {
        // A push of 2 along x and 0.4 up.
        server.getPluginManager().callEvent(new PlayerVelocityEvent(player, new Vector(2, 0.4, 0)));
    }

    /** A position packet a little later than the last one, so no two moves share a millisecond. */
    private void move(double x, double y, double z, boolean onGround) {
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        bob.move(x, y, z, onGround);
    }

    @Test
    public void levelMovesOffTheEdgeFlagFlightXThenFlightNotDown() {
        // Stone runs from x 0 to 2. Bob walks along it on the ground in 0.3 steps, then moves
        // level in the air from 3.5. The first three level moves in the air pass. The fourth flags
        // FlightX, and the sixth flags FlightNotDown.
        fill(Material.STONE, 0, 63, 0, 2, 63, 0);
        for (double x = 0.8; x < 2.4; x += 0.3) {
            move(x, 64, 0.5, true);
        }
        for (int i = 0; i < 3; i++) {
            move(3.5 + i * 0.3, 64, 0.5, false);
        }
        assertFalse(alerts.contains("FlightX"));
        move(4.4, 64, 0.5, false);
        assertTrue(alerts.contains("FlightX"));
        move(4.7, 64, 0.5, false);
        assertFalse(alerts.contains("FlightNotDown"));
        move(5.0, 64, 0.5, false);
        assertTrue(alerts.contains("FlightNotDown"));
    }

    @Test
    public void risingPastAJumpFlagsFlightZ() {
        // The climb rises 0.42, 0.33 and 0.25, then 0.6 twice. The alert must come on the second
        // 0.6, when Bob is 2.2 above the ground.
        fill(Material.STONE, -1, 63, -1, 1, 63, 1);
        move(0.5, 64.42, 0.5, false);
        move(0.5, 64.75, 0.5, false);
        move(0.5, 65.0, 0.5, false);
        move(0.5, 65.6, 0.5, false);
        assertFalse(alerts.contains("FlightZ"));
        move(0.5, 66.2, 0.5, false);
        assertTrue(alerts.contains("FlightZ"));
    }

    @Test
    public void aBlockWideMoveInTheAirFlagsGlideB() {
        // There is no ground here. A 0.9 step in the air passes, and a 1.0 step flags GlideB.
        move(1.4, 64, 0.5, false);
        assertFalse(alerts.contains("GlideB"));
        move(2.4, 64, 0.5, false);
        assertTrue(alerts.contains("GlideB"));
    }

    @Test
    public void aSlowGlideOfOverASecondFlagsGlideC() throws Exception {
        // Bob sinks 0.1 per move from y 64.3. The last move comes more than a second after the one
        // before it.
        bob.teleport(new Location(world, 0.5, 64.3, 0.5));
        move(0.6, 64.2, 0.5, false);
        move(0.7, 64.1, 0.5, false);
        assertFalse(alerts.contains("GlideC"));
        Thread.sleep(1001);
        move(0.8, 63.98, 0.5, false); // into the block below: SpeedTeleport reads only moves within one block's height
        assertTrue(alerts.contains("GlideC"));
    }

    @Test
    public void aFullBlockStepFlagsFlyHackBAndASlabDoesNot() {
        // Stepping up half a block onto the slab passes. Stepping up a full block onto the stone
        // flags FlyHackB, even though both moves report ground.
        fill(Material.STONE, -1, 63, -2, 1, 63, 2);
        world.setBlock(0, 64, 1, Material.STEP, (byte) 0);
        world.setBlock(0, 64, -1, Material.STONE, (byte) 0);
        move(0.5, 64.5, 1.5, true);
        move(0.5, 64, 0.5, true);
        assertFalse(alerts.contains("FlyHackB"));
        move(0.5, 65, -0.5, true);
        assertTrue(alerts.contains("FlyHackB"));
    }

    /** Allowed to fly but not flying, so the checks that spare flight allowed stay quiet. */
    @Test
    public void risingAtASteadySpeedFlagsFlyHackCButNotOnALadder() {
        // Each rise is 0.1 + 0.0004 * i, so the speed climbs slightly. Thirty such rises inside
        // the ladder column pass. Twenty-eight more with the ladder gone flag FlyHackC.
        fill(Material.LADDER, 0, 64, 0, 0, 68, 0);
        double y = 64;
        for (int i = 0; i < 30; i++) {
            move(0.5, y += 0.1 + 0.0004 * i, 0.5, false);
        }
        assertFalse(alerts.contains("FlyHackC"));
        fill(Material.AIR, 0, 64, 0, 0, 68, 0);
        bob.setAllowFlight(true);
        for (int i = 0; i < 28; i++) {
            move(0.5, y += 0.1 + 0.0004 * i, 0.5, false);
        }
        assertTrue(alerts.contains("FlyHackC"));
    }

    @Test
    public void fallingSlowerThanGravityFlagsFlyHackD() {
        // Each step applies gravity and drag, v = (v - 0.08) * 0.98: first -0.0784, then
        // -0.155232, and so on. Twenty-two such steps flag neither check. A steady fall of one
        // block a move flags FlyHackD.
        double y = 64;
        double v = 0;
        for (int i = 0; i < 22; i++) {
            move(0.5, y += v = (v - 0.08) * 0.98, 0.5, false);
        }
        assertFalse(alerts.contains("FlyHackD"));
        assertFalse(alerts.contains("FlyHackG"));
        for (int i = 0; i < 21; i++) {
            move(0.5, y -= 1, 0.5, false);
        }
        assertTrue(alerts.contains("FlyHackD"));
    }

    @Test
    public void aSprintingBlockAndAHalfFlagsFlyHackF() {
        fill(Material.STONE, 0, 63, 0, 2, 63, 0);
        // A 1.5-block step on the ground passes while Bob walks. The same step back after he
        // starts sprinting flags FlyHackF.
        move(2.0, 64, 0.5, true);
        assertFalse(alerts.contains("FlyHackF"));
        bob.action(net.minecraft.server.v1_8_R3.PacketPlayInEntityAction.EnumPlayerAction.START_SPRINTING);
        move(0.5, 64, 0.5, true);
        assertTrue(alerts.contains("FlyHackF"));
    }

    @Test
    public void aFallThatKeepsSlowingFlagsFlyHackG() {
        // The drops from 64 are 0.5, 0.45, 0.4, 0.35, 0.3 and 0.25, each 0.05 smaller than the
        // last. The seventh drop, 0.2, brings the alert.
        for (double y : new double[] {63.5, 63.05, 62.65, 62.3, 62.0, 61.75}) {
            move(0.5, y, 0.5, false);
        }
        assertFalse(alerts.contains("FlyHackG"));
        move(0.5, 61.55, 0.5, false);
        assertTrue(alerts.contains("FlyHackG"));
    }

    @Test
    public void risingLongAfterLeavingTheGroundFlagsFlyHackH() {
        // The floor lies at y 56, far below. Bob falls 0.1, 0.2 and so on up to 0.9, then 1.5,
        // reaching y 58. He then rises seven times by 0.1 + 0.001 * i while still in the air.
        fill(Material.STONE, -1, 56, -1, 1, 56, 1);
        double y = 64;
        for (int i = 1; i <= 10; i++) {
            move(0.5, y -= i < 10 ? 0.1 * i : 1.5, 0.5, false);
        }
        for (int i = 0; i < 7; i++) {
            move(0.5, y += 0.1 + 0.001 * i, 0.5, false);
        }
        assertTrue(alerts.contains("FlyHackH"));
    }

    /** Jump Boost II rises for eight moves, but from the ground, so FlyHackH does not count them. */
    @Test
    public void aJumpBoostJumpDoesNotFlagFlyHackH() {
        fill(Material.STONE, -1, 63, -1, 1, 63, 1);
        bob.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 200, 1));
        double y = 64;
        // Starting at 0.62 and decaying with the same gravity rule gives eight rises, from 0.62
        // down to about 0.021, before v turns negative.
        for (double v = 0.62; v > 0; v = (v - 0.08) * 0.98) {
            move(0.5, y += v, 0.5, false);
        }
        assertTrue(bob.isOnline());
        assertFalse(alerts.contains("FlyHackH"));
    }

    /** FlyHack is wired to no event: its onMove and onVelo are called as a caller would. */
    @Test
    public void flyHackJudgesBobByHisOwnBlocksAndVelocity() throws Exception {
        CraftPlayer carl = null;
        fill(Material.STONE, -1, 63, -1, 1, 63, 1);
        Location at = bob.getLocation();
        Location above = at.clone().add(0, 0.5, 0);
        // In each round Carl stands over lava, then over slime, and is judged first. Bob is then
        // judged for a half-block move over stone. Two alerts, one per round, show that Carl's
        // block spared Bob neither time.
        for (Material under : new Material[] {Material.LAVA, Material.SLIME_BLOCK}) {
            carl = carlOver(under);
            FlyHack.onMove(carl, new PlayerMoveEvent(carl, carl.getLocation(), carl.getLocation()), false, false, false);
            Thread.sleep(2);
            FlyHack.onMove(bob, new PlayerMoveEvent(bob, above, at), false, false, false);
        }
        assertEquals(2, Collections.frequency(alerts, "FlyHack"));
        // A push of 0.5 up is stored for Bob as his velocity points.
        new FlyHack().onVelo(new PlayerVelocityEvent(bob, new Vector(0, 0.5, 0)));
        assertEquals(Double.valueOf(0.5), FlyHack.velocityPoints.get(bob));
    }

    @Test
    public void aBounceOffASlimeBlockBesideAWallDoesNotFlagFlyHackB() {
        // The slime is under Bob and the stone beside him. He starts at x 0.2, close to that
        // stone, falls from 68 to the ground and then bounces up 0.75.
        world.setBlock(0, 63, 0, Material.SLIME_BLOCK, (byte) 0);
        world.setBlock(-1, 64, 0, Material.STONE, (byte) 0);
        bob.teleport(new Location(world, 0.2, 68, 0.5));
        for (double y : new double[] {67.5, 66.7, 65.6, 64}) {
            move(0.2, y, 0.5, y == 64);
        }
        move(0.2, 64.75, 0.5, false);
        assertFalse(alerts.contains("FlyHackB"));
    }

    @Test
    public void anotherPlayerOverASkullDoesNotSpareBobFromFlyHackC() {
        // The skull under Carl must not excuse Bob's steady climb, which is the same as in the
        // FlyHackC test.
        carlOver(Material.SKULL);
        bob.setAllowFlight(true);
        double y = 64;
        for (int i = 0; i < 30; i++) {
            move(0.5, y += 0.1 + 0.0004 * i, 0.5, false);
        }
        assertTrue(alerts.contains("FlyHackC"));
    }

    /**
     * Carl walks a tunnel (SpeedTeleport spares a move with a block over the head) while Bob falls, then stands over
     * a web and burns while Bob falls too slowly, a block a move.
     */
    @Test
    public void flyHackDJudgesBobByHisOwnFallWebAndHurt() {
        CraftPlayer carl = carlOver(Material.STONE);
        // Stone at y 63 and y 65 from x 9 to 14 forms the tunnel. Carl walks it 0.1 per move while
        // Bob falls twenty-four free-fall steps.
        fill(Material.STONE, 9, 63, 10, 14, 63, 10);
        fill(Material.STONE, 9, 65, 10, 14, 65, 10);
        double y = 64;
        double v = 0;
        for (int i = 0; i < 24; i++) {
            move(0.5, y += v = (v - 0.08) * 0.98, 0.5, false);
            carl.move(10.7 + i * 0.1, 64, 10.5, true);
        }
        assertFalse(alerts.contains("FlyHackD"));
        // The web goes under Carl's spot at 10 63 10. Carl is hurt by fire before Bob's
        // one-block-a-move fall.
        carlOver(Material.WEB);
        carl.damageEntity(DamageCause.FIRE, 1, null);
        for (int i = 0; i < 21; i++) {
            move(0.5, y -= 1, 0.5, false);
        }
        assertTrue(alerts.contains("FlyHackD"));
    }

    @Test
    public void flyHackFSparesOnlyThePlayerPushedOrOnSlime() {
        fill(Material.STONE, 0, 63, 0, 2, 63, 0);
        // Carl is pushed over slime, yet Bob's sprinting 1.5-block step still flags. Bob's own
        // push then spares his step back, so the count stays at one.
        push(carlOver(Material.SLIME_BLOCK));
        bob.action(net.minecraft.server.v1_8_R3.PacketPlayInEntityAction.EnumPlayerAction.START_SPRINTING);
        move(2.0, 64, 0.5, true);
        assertEquals(1, Collections.frequency(alerts, "FlyHackF"));
        push(bob);
        move(0.5, 64, 0.5, true);
        assertEquals(1, Collections.frequency(alerts, "FlyHackF"));
    }

    @Test
    public void aMobFightOrAnotherPlayersSlimeOrPushDoesNotSpareBobFromFlyHackG() {
        push(carlOver(Material.SLIME_BLOCK));
        // The zombie hurts a pig, so a mob fight happens away from Bob. Bob then makes the slowing
        // fall from the FlyHackG test, all seven drops.
        LivingEntity zombie = (LivingEntity) world.spawnEntity(new Location(world, 20.5, 64, 20.5), EntityType.ZOMBIE);
        ((LivingEntity) world.spawnEntity(new Location(world, 21.5, 64, 20.5), EntityType.PIG)).damage(1, zombie);
        for (double y : new double[] {63.5, 63.05, 62.65, 62.3, 62.0, 61.75, 61.55}) {
            move(0.5, y, 0.5, false);
        }
        assertTrue(alerts.contains("FlyHackG"));
    }

    /** Carl also builds where a protection plugin forbids it, so his placement is cancelled. */
    @Test
    public void anotherPlayersHurtSlimePushOrBuildingDoesNotSpareBobFromFlyHackH() {
        CraftPlayer carl = carlOver(Material.SLIME_BLOCK);
        carl.damageEntity(DamageCause.FIRE, 1, null);
        push(carl);
        // The cancelling listener is registered under BriteVex at low priority, so the placement
        // by Carl that follows is cancelled.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.LOW)
            public void protect(BlockPlaceEvent event) {
                event.setCancelled(true);
            }
        }, server.getPluginManager().getPlugin("BriteVex"));
        carl.setItemInHand(new ItemStack(Material.STONE, 1));
        carl.place(10, 63, 10, BlockFace.NORTH);
        // Bob then falls and rises as in the first FlyHackH test, and must still be flagged.
        fill(Material.STONE, -1, 56, -1, 1, 56, 1);
        double y = 64;
        for (int i = 1; i <= 10; i++) {
            move(0.5, y -= i < 10 ? 0.1 * i : 1.5, 0.5, false);
        }
        for (int i = 0; i < 7; i++) {
            move(0.5, y += 0.1 + 0.001 * i, 0.5, false);
        }
        assertTrue(alerts.contains("FlyHackH"));
    }
}
