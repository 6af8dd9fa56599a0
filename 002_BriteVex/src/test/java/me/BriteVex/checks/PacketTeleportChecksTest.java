package me.BriteVex.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.packetwrapper.WrapperPlayServerEntityMetadata;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;

import me.BriteVex.Checks;
import me.BriteVex.Main;
import me.BriteVex.checks.packet.TimerD;

/**
 * The bad-packet, blink and teleport checks, played by Bob's client on a stone floor at y 63. Only the first alert
 * of a millisecond is sent, so a flagging step waits a little after the steps before it.
 */
public class PacketTeleportChecksTest extends Checks {

    /** Stone to walk on around the spawn. */
    @Before
    public void floor() {
        // The floor reaches x 11 for the longer walks in the tests below.
        fill(Material.STONE, -3, 63, -3, 11, 63, 3);
    }

    private static void pause(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    @Test
    public void badPacketsFlagsAPitchPastStraightDown() throws Exception {
        // A pitch of 80 is within range, while 95 is past 90, which is straight down.
        bob.look(0, 80, true);
        assertFalse(alerts.contains("BadPackets"));
        pause(2);
        bob.look(0, 95, true);
        assertTrue(alerts.contains("BadPackets"));
    }

    /** Bob's attack without a swing is his alone: Carl's move after it draws no alert. */
    @Test
    public void badPacketsBFlagsAnAttackWithoutASwing() throws Exception {
        CraftPlayer carl = server.join("Carl");
        // A pig two blocks away for Bob to attack.
        int pig = world.spawnEntity(new Location(world, 2.5, 64, 0.5), EntityType.PIG).getEntityId();
        // Through this call the attack passes, and the move that follows draws no alert.
        bob.attack(pig);
        pause(2);
        bob.move(0.7, 64, 0.5, true);
        assertFalse(alerts.contains("BadPacketsB"));
        pause(30);
        ProtocolLibrary.getProtocolManager().recieveClientPacket(bob, PacketContainer.fromPacket(
                new PacketPlayInUseEntity(pig, PacketPlayInUseEntity.EnumEntityUseAction.ATTACK))); // no swing before it
        pause(2);
        // Carl's move comes after Bob's swingless attack but is not the move that flags.
        carl.move(0.7, 64, 0.5, true);
        assertFalse(alerts.contains("BadPacketsB"));
        pause(2);
        bob.move(0.9, 64, 0.5, true);
        assertTrue(alerts.contains("BadPacketsB"));
    }

    /** It reads the pitch Bob had before each move: the third move that starts past straight down flags. */
    @Test
    public void badPacketsBFlagsThreeMovesFromAPitchPastStraightDown() throws Exception {
        // Each round looks down past 90 and then back to 0. The assertion at the top shows that
        // two rounds do not yet flag.
        for (int i = 0; i < 3; i++) {
            assertFalse(alerts.contains("BadPacketsB"));
            pause(2);
            bob.look(0, 95, true);
            pause(2);
            bob.look(0, 0, true);
        }
        assertTrue(alerts.contains("BadPacketsB"));
    }

    /** Under a torch on the wall SpeedTeleport lets the moves pass; with Speed X so does SpeedG. */
    @Test
    public void blinkFlagsAFarMoveAfterASecondWithoutMoves() throws Exception {
        CraftPlayer carl = server.join("Carl");
        world.setBlock(0, 65, 0, Material.TORCH, (byte) 0);
        // Both players have amplifier 9, which is Speed X.
        bob.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 600, 9));
        carl.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 600, 9));
        bob.move(0.7, 64, 0.5, true);
        carl.move(0.7, 64, 0.5, true);
        // Neither player moves for 1.1 s. After it Carl's 1.0 step passes and Bob's 2.5 step
        // flags.
        pause(1100);
        carl.move(1.7, 64, 0.5, true);
        assertFalse(alerts.contains("Blink"));
        pause(2);
        bob.move(3.2, 64, 0.5, true);
        assertTrue(alerts.contains("Blink"));
    }

    /**
     * Moves at one height with air at head level count from the first since the last check (past 100 ms): 300 ms on,
     * a move from more than 1.2 blocks away flags. Bob's first step is a long one; Carl makes the same under torches on
     * the wall.
     */
    @Test
    public void speedTeleportFlagsAWalkThatKeepsItsHeightTooLong() throws Exception {
        CraftPlayer carl = server.join("Carl");
        // Carl walks along z 2.5, under the torches placed at x 0 to 1.
        carl.teleport(new Location(world, 0.5, 64, 2.5));
        fill(Material.TORCH, 0, 65, 2, 1, 65, 2);
        bob.move(1.9, 64, 0.5, true);
        carl.move(1.9, 64, 2.5, true);
        // At 310 ms Bob's move to x 2.1 is 1.6 from his start at 0.5, which is more than 1.2.
        pause(310);
        carl.move(2.1, 64, 2.5, true);
        assertFalse(alerts.contains("SpeedTeleport"));
        pause(2);
        bob.move(2.1, 64, 0.5, true);
        assertTrue(alerts.contains("SpeedTeleport"));
    }

    /** Bob walks a fifth of a block a tick for more than a second: past 100 ms each check counts anew. */
    @Test
    public void speedTeleportLetsAWalkOfMoreThanASecondPass() throws Exception {
        // About 25 moves of 0.2 each, 50 ms apart, which makes a walk of roughly 1.25 s.
        for (double x = 0.7; x < 5.6; x += 0.2) {
            bob.move(x, 64, 0.5, true);
            pause(50);
        }
        assertFalse(alerts.contains("SpeedTeleport"));
    }

    /** In flowing water a step longer than 0.2556 flags, once in 300 ms. */
    @Test
    public void blockPacketsFlagsASwimmingStepTooLong() throws Exception {
        // Water along x -1 to 2. A step of 0.2 passes and a step of 0.3 flags. The second 0.3
        // step, 2 ms later, adds no alert.
        fill(Material.WATER, -1, 64, 0, 2, 64, 0);
        bob.move(0.7, 64, 0.5, true);
        assertFalse(alerts.contains("BlockPackets"));
        pause(2);
        bob.move(1.0, 64, 0.5, true);
        assertTrue(alerts.contains("BlockPackets"));
        pause(2);
        bob.move(1.3, 64, 0.5, true);
        assertEquals(1, Collections.frequency(alerts, "BlockPackets"));
    }

    /** Bob, looking down at the stone under him, places against its north face 14 times: one alert in 2 s. */
    @Test
    public void blockPacketsFlagsAWrongFaceOnceInTwoSeconds() throws Exception {
        // Bob holds 64 stone for the 14 placements.
        bob.getInventory().setItemInHand(new ItemStack(Material.STONE, 64));
        bob.look(0, 90, true);
        for (int i = 0; i < 14; i++) {
            pause(2);
            bob.place(0, 63, 0, BlockFace.NORTH);
        }
        assertEquals(1, Collections.frequency(alerts, "BlockPackets"));
    }

    /** TimerD, which Main leaves out, times each player's moves: Bob and Carl each move every 50 ms, 20 ms apart. */
    @Test
    public void timerDTimesEachPlayersMovesApart() throws Exception {
        new TimerD((Main) server.getPluginManager().getPlugin("BriteVex"));
        CraftPlayer carl = server.join("Carl");
        // Twelve moves each, with Bob's and Carl's moves alternating.
        for (double x = 0.7; x < 3; x += 0.2) {
            bob.move(x, 64, 0.5, true);
            pause(20);
            carl.move(x, 64, 0.5, true);
            pause(30);
        }
        assertFalse(alerts.contains("TimerD"));
    }

    /** The brand a client sends on joining, a plugin message on no channel CrasherA lists, passes without a throw. */
    @Test
    public void crasherALetsAPlainPluginMessagePass() {
        // Keeps what was thrown with every SEVERE log record written while the payload is handled.
        List<Object> severe = new ArrayList<Object>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getLevel() == Level.SEVERE) {
                    severe.add(record.getThrown());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        server.getLogger().addHandler(handler);
        try {
            bob.payload("MC|Brand", new byte[8]);
        } finally {
            server.getLogger().removeHandler(handler);
        }
        assertEquals(Collections.emptyList(), severe);
    }

    /** The player spends the 100 moves of grace a join gives turning on the spot, back to yaw 0. */
    private void spendTheJoinGrace(CraftPlayer player) {
        // Torches at head height along x 0 to 9 keep SpeedTeleport quiet for the steps.
        fill(Material.TORCH, 0, 65, 0, 9, 65, 0);
        for (int i = 0; i < 100; i++) {
            // With 100 turns the last one (i = 99) is odd, so it leaves the yaw at 0.
            player.look(i % 2 == 0 ? 20 : 0, 0, true);
        }
    }

    /** The player's steps along x from the spawn, a 0.2 one and then 0.31 each; the x reached. */
    private double steps(CraftPlayer player, int count) {
        double x = 0.5;
        for (int i = 0; i < count; i++) {
            // The first step of 0.2 is within the bound, and every step after it is 0.31. After 21
            // steps x is 0.5 + 0.2 + 20 × 0.31 = 6.9.
            x += i == 0 ? 0.2 : 0.31;
            player.move(x, 64, 0.5, true);
        }
        return x;
    }

    /**
     * After the grace a join gives, a step within 0.3 along x (facing yaw 0) is kept, and the 21st step past it that
     * is not shorter than the one before flags. Torches on the wall keep SpeedTeleport out of it.
     */
    @Test
    public void teleportHackFlagsTwentyOneStepsPastTheBound() throws Exception {
        spendTheJoinGrace(bob);
        double x = steps(bob, 21);
        assertFalse(alerts.contains("TeleportHack"));
        pause(2);
        bob.move(x + 0.31, 64, 0.5, true);
        assertTrue(alerts.contains("TeleportHack"));
    }

    /** A death and a respawn give 40 moves of grace: the same steps flag nothing. */
    @Test
    public void teleportHackLetsTheStepsPassAfterARespawn() throws Exception {
        spendTheJoinGrace(bob);
        // Twenty points of damage kill Bob, which the next line asserts.
        bob.damage(20);
        assertTrue(bob.isDead());
        bob.respawn();
        double x = steps(bob, 21);
        pause(2);
        bob.move(x + 0.31, 64, 0.5, true);
        assertFalse(alerts.contains("TeleportHack"));
    }

    /** Facing east (yaw -88), Bob steps 0.2 along x, then 21 times 0.35, a sprint jump's pace, within the bound ahead. */
    @Test
    public void teleportHackLetsStepsTheWayThePlayerFacesPass() throws Exception {
        spendTheJoinGrace(bob);
        bob.look(-88, 0, true);
        // Moves from 0.7 to 8.05. Only the last one waits 2 ms, so any alert falls in a
        // millisecond of its own.
        for (int i = 0; i < 22; i++) {
            pause(i == 21 ? 2 : 0);
            bob.move(0.7 + 0.35 * i, 64, 0.5, true);
        }
        assertFalse(alerts.contains("TeleportHack"));
    }

    /** Bob and Carl, each past the grace of a join, make 11 steps past the bound each: the counts are their own. */
    @Test
    public void teleportHackCountsEachPlayersStepsApart() throws Exception {
        CraftPlayer carl = server.join("Carl");
        spendTheJoinGrace(bob);
        spendTheJoinGrace(carl);
        // Each player makes 11 steps past the bound, 22 between them, which would be over 21 if
        // the counts were shared.
        steps(bob, 12);
        steps(carl, 12);
        assertFalse(alerts.contains("TeleportHack"));
    }

    /** PlayerESP keeps from each player whether other living entities' effects are ambient (watched value 8). */
    @Test
    public void playerESPStripsTheAmbientFlagOfOthersOnly() {
        LivingEntity zombie = (LivingEntity) world.spawnEntity(new Location(world, 2, 64, 2), EntityType.ZOMBIE);
        zombie.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 0));
        // The zombie's effect reaches Bob with index 7 alone. Bob's own effect carries index 8 as
        // well.
        assertEquals(Arrays.asList(7), lastIndexesSentToBob());
        bob.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 0));
        assertEquals(Arrays.asList(7, 8), lastIndexesSentToBob());
    }

    /** The watched indexes of the last packet Bob was sent, an entity's metadata. */
    private List<Integer> lastIndexesSentToBob() {
        // The last packet sent must be the entity metadata packet, or the wrapper cannot read it.
        Object last = bob.getPackets().get(bob.getPackets().size() - 1);
        return new WrapperPlayServerEntityMetadata(PacketContainer.fromPacket(last)).getMetadata().stream()
                .map(WrappedWatchableObject::getIndex).collect(Collectors.toList());
    }
}
