/*
 * Drives the movement checks through the Checks test base: each test lays blocks with fill and
 * setBlock, puts Bob in place, feeds him client packets (move, look, action, place), then looks
 * for a check's name in the shared alerts text. Nearly every test first shows a lawful case with
 * assertFalse and then one change that raises the flag with assertTrue, so the pair pins both
 * sides of the check. A move that must flag soon after an earlier flag is preceded by nextMilli or
 * a sleep, and the @After hook empties FlyHackB's static slime set between tests.
 */
package me.BriteVex.checks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Test;

import me.BriteVex.Checks;
import me.BriteVex.Main;

/**
 * The movement checks of water, falls, steps, climbing, phasing, edges and bridging: Bob plays as a client would
 * (position, look, sneak and place packets) and the op reads the alerts.
 */
public class WaterFallClimbChecksTest extends Checks {

    /** Bob is put there, away from the op at the spawn, as a teleport does. */
    private void bobAt(double x, double y, double z) {
        bob.teleport(new Location(world, x, y, z));
    }

    /** FlyHackB keeps its slime grace in a static, which outlives the server: a slime block must not spare the next test. */
    @After
    public void forgetFlyHackBSlime() {
        FlyHackB.wasSlime.clear();
    }

    /** onViolation drops a second violation in the same millisecond: the next flag comes in a new one. */
    private static void nextMilli() {
        // Spins until the clock moves on: with now at 1000 the loop ends at the first read of
        // 1001, so the caller's next packet cannot share the millisecond of the last flag.
        long now = System.currentTimeMillis();
        while (System.currentTimeMillis() == now) {
            Thread.onSpinWait();
        }
    }

    @Test
    public void jesus5WalkingOnWaterForHalfASecond() throws Exception {
        // The water fills y 62 from x 15 to 30 and z -5 to 5, so Bob at y 63 stands on its surface
        // with no solid block under him.
        fill(Material.STATIONARY_WATER, 15, 62, -5, 30, 62, 5);
        bobAt(20.5, 63, 0.5);
        bob.move(20.6, 63, 0.5, false);
        Thread.sleep(200);
        bob.move(20.7, 63, 0.5, false);
        assertFalse(alerts.contains("Jesus5"));
        // About 0.6 s have now passed on the water against 0.2 s at the first assertion, so the
        // check's limit lies between the two.
        Thread.sleep(400);
        bob.move(20.8, 63, 0.5, false);
        assertTrue(alerts.contains("Jesus5"));
    }

    @Test
    public void jesusDOnGroundOverWaterButNotAtTheBank() {
        fill(Material.STATIONARY_WATER, 15, 62, -5, 30, 62, 5);
        // Stone at x 14 is the bank: at x 15.5 Bob is beside it and may claim onGround without a
        // flag.
        world.setBlock(14, 62, 0, Material.STONE, (byte) 0);
        bobAt(15.5, 63, 0.5);
        bob.move(15.5, 63, 0.7, true);
        bob.move(15.5, 63, 0.9, true);
        assertFalse(alerts.contains("JesusD"));
        // At x 20.5 the nearest solid block is six blocks off, so the same onGround moves now
        // flag.
        bobAt(20.5, 63, 0.5);
        nextMilli();
        bob.move(20.5, 63, 0.7, true);
        assertTrue(alerts.contains("JesusD"));
    }

    @Test
    public void jesusZSixLevelMovesOverWater() {
        fill(Material.STATIONARY_WATER, 15, 62, -5, 30, 62, 5);
        bobAt(20.5, 63, 0.5);
        // Five level moves of 0.2, x 20.7 to 21.5, all at y 63 above the water, stay under the
        // limit.
        for (int i = 1; i <= 5; i++) {
            bob.move(20.5 + 0.2 * i, 63, 0.5, false);
        }
        assertFalse(alerts.contains("JesusZ"));
        nextMilli();
        // The sixth level move, 21.5 to 21.7, is the one that raises JesusZ.
        bob.move(21.7, 63, 0.5, false);
        assertTrue(alerts.contains("JesusZ"));
    }

    @Test
    public void noFallFourteenOnGroundMovesLongerThan079() {
        fill(Material.STONE, -3, 63, -23, 3, 63, -18);
        bobAt(0.5, 64, -20.5);
        for (int i = 1; i <= 13; i++) {
            // Odd i gives 64.8 and even i gives 64, so each of the thirteen onGround moves changes
            // y by 0.8, more than the 0.79 the test name gives.
            bob.move(0.5, i % 2 == 1 ? 64.8 : 64, -20.5, true);
        }
        assertFalse(alerts.contains("NoFall"));
        nextMilli();
        // From 64.8 (i = 13) back to 64: this fourteenth such move flags.
        bob.move(0.5, 64, -20.5, true);
        assertTrue(alerts.contains("NoFall"));
    }

    @Test
    public void noFallCountsEachPlayersMovesApart() {
        fill(Material.STONE, -3, 63, -23, 13, 63, -18);
        CraftPlayer carl = server.join("Carl");
        carl.teleport(new Location(world, 10.5, 64, -20.5));
        bobAt(0.5, 64, -20.5);
        for (int i = 1; i <= 13; i++) {
            bob.move(0.5, i % 2 == 1 ? 64.8 : 64, -20.5, true);
            // Carl makes seven of the same moves between Bob's; were the count shared, Bob's
            // thirteen plus Carl's seven would pass fourteen before the assertion below.
            if (i <= 7) {
                carl.move(10.5, i % 2 == 1 ? 64.8 : 64, -20.5, true);
            }
        }
        assertFalse(alerts.contains("NoFall"));
        // A player joining between Bob's thirteenth and fourteenth move does not reset his count.
        server.join("Dan");
        nextMilli();
        bob.move(0.5, 64, -20.5, true);
        assertTrue(alerts.contains("NoFall"));
    }

    /** The op jumps onto a slime block far away and hits a pig there: neither spares Bob. */
    @Test
    public void theOpsSlimeAndHitSpareNoOneElse() {
        world.setBlock(40, 63, 40, Material.SLIME_BLOCK, (byte) 0);
        op.teleport(new Location(world, 40.5, 64, 40.5));
        op.move(40.5, 64.41999998688697815, 40.5, false);
        op.move(40.5, 64, 40.5, true);
        op.move(40.5, 64, 40.7, true);
        op.attack(world.spawnEntity(new Location(world, 41.5, 64, 40.5), EntityType.PIG).getEntityId());
        fill(Material.STONE, -3, 63, -3, 3, 63, 3);
        bobAt(0.5, 64, 0.5);
        // Bob's second rise is only 0.2, the short jump that noFall3JumpThatRisesTooLittle shows
        // raising NoFall3.
        bob.move(0.5, 64.41999998688697815, 0.5, false);
        nextMilli();
        bob.move(0.5, 64.62, 0.5, false);
        // Bob lands, then makes fourteen long moves on the ground and a step of 0.22
        for (int i = 0; i <= 13; i++) {
            bob.move(0.5, i % 2 == 1 ? 64.8 : 64, 0.5, true);
        }
        nextMilli();
        // The landing at i = 0 changed y by only 0.62, so this move from 64.8 to 64 is the
        // fourteenth over 0.79 and raises NoFall.
        bob.move(0.5, 64, 0.5, true);
        nextMilli();
        // Rising 0.22 while claiming the ground raises Step, as in stepOf022OnTheGround.
        bob.move(0.5, 64.22, 0.5, true);
        assertTrue(alerts.contains("NoFall3"));
        assertTrue(alerts.contains("Step"));
        assertTrue(alerts.contains("NoFall"));
    }

    @Test
    public void noFall2ClientOnGroundInMidFall() {
        fill(Material.STONE, -1, 63, -1, 1, 63, 1);
        bobAt(0.5, 68, 0.5);
        // A lawful fall from 68: onGround is claimed only at y 64, where the stone at y 63 is
        // under Bob.
        for (int y = 67; y >= 64; y--) {
            bob.move(0.5, y, 0.5, y == 64);
        }
        bob.move(0.6, 64, 0.5, true);
        assertFalse(alerts.contains("NoFall2"));
        bobAt(5.5, 80, 0.5);
        // At x 5.5 there is no block under Bob, yet from y 76 down he claims onGround in mid-air,
        // four moves in all.
        for (int y = 79; y >= 73; y--) {
            nextMilli();
            bob.move(5.5, y, 0.5, y < 77);
        }
        assertTrue(alerts.contains("NoFall2"));
    }

    @Test
    public void noFall3JumpThatRisesTooLittle() {
        fill(Material.STONE, -1, 63, -1, 1, 63, 1);
        bobAt(0.5, 64, 0.5);
        bob.move(0.5, 64.41999998688697815, 0.5, false);
        // A second rise of 0.3332 after the first of 0.42 passes; the same jump with a second rise
        // of 0.2 below flags NoFall3.
        bob.move(0.5, 64.41999998688697815 + 0.33319999363422426, 0.5, false);
        bob.move(0.5, 64, 0.5, true);
        assertFalse(alerts.contains("NoFall3"));
        bob.move(0.5, 64.41999998688697815, 0.5, false);
        nextMilli();
        bob.move(0.5, 64.62, 0.5, false);
        assertTrue(alerts.contains("NoFall3"));
    }

    @Test
    public void stepOf022OnTheGround() {
        fill(Material.STONE, -2, 64, -2, 2, 64, 2);
        bobAt(0.5, 65, 0.5);
        bob.move(0.5, 65.41999998688697815, 0.5, false);
        bob.move(0.5, 65, 0.5, true);
        assertFalse(alerts.contains("Step"));
        nextMilli();
        // Rising 0.22 from the floor at y 65 while claiming onGround, with no jump before it,
        // flags Step.
        bob.move(0.5, 65.22, 0.5, true);
        assertTrue(alerts.contains("Step"));
    }

    @Test
    public void spiderBRisingAlongAWallForHalfASecond() throws Exception {
        // A one-block stone column at x 1, z 0 from y 60 to 80, which Bob at x 0.5 stands beside.
        fill(Material.STONE, 1, 60, 0, 1, 80, 0);
        bobAt(0.5, 70, 0.5);
        for (int i = 1; i <= 3; i++) {
            // Three rises of 0.2, up to y 70.6, come too soon to flag.
            bob.move(0.5, 70 + 0.2 * i, 0.5, false);
        }
        assertFalse(alerts.contains("SpiderB"));
        // After more than half a second of climbing, the next rise flags SpiderB.
        Thread.sleep(550);
        bob.move(0.5, 70.8, 0.5, false);
        assertTrue(alerts.contains("SpiderB"));
    }

    @Test
    public void phaseTypeBIntoASolidBlock() {
        fill(Material.STONE, -3, 63, -3, 5, 63, 3);
        // Long grass can be walked through, so ending the move in block x 1 is lawful here.
        world.setBlock(1, 64, 0, Material.LONG_GRASS, (byte) 1);
        bobAt(2.1, 64, 0.5);
        bob.move(1.5, 64, 0.5, true);
        assertFalse(alerts.contains("PhaseTypeB"));
        // Stone in the same x on another row: the same move from 2.1 to 1.5 now ends inside a
        // solid block.
        world.setBlock(1, 64, 2, Material.STONE, (byte) 0);
        bobAt(2.1, 64, 2.5);
        nextMilli();
        bob.move(1.5, 64, 2.5, true);
        assertTrue(alerts.contains("PhaseTypeB"));
    }

    /** Bob walks to and fro along an edge, his feet over the air, and stops dead each time (a turn of the head). */
    private void stopsAtTheEdge(int times) {
        for (int i = 0; i < times; i++) {
            // z swaps between 0.6 and 0.5 and the yaw between 90 and 0, so each stop is a small
            // move followed by a turn with no move.
            bob.move(1.2, 65, i % 2 == 0 ? 0.6 : 0.5, true);
            bob.look(i % 2 == 0 ? 90 : 0, 0, true);
        }
    }

    @Test
    public void safeWalkStoppingAtTheEdgeWithoutSneaking() {
        world.setBlock(0, 64, 0, Material.STONE, (byte) 0);
        bobAt(1.2, 65, 0.5);
        // While sneaking, stopping at the edge is lawful, so six stops pass.
        bob.action(net.minecraft.server.v1_8_R3.PacketPlayInEntityAction.EnumPlayerAction.START_SNEAKING);
        stopsAtTheEdge(6);
        assertFalse(alerts.contains("SafeWalk"));
        bob.action(net.minecraft.server.v1_8_R3.PacketPlayInEntityAction.EnumPlayerAction.STOP_SNEAKING);
        // The same six stops without sneaking raise SafeWalk.
        stopsAtTheEdge(6);
        assertTrue(alerts.contains("SafeWalk"));
    }

    @Test
    public void scaffoldCPlacingUnderTheFeetWithoutLookingDown() {
        fill(Material.STONE, -1, 63, -1, 1, 63, 1);
        bobAt(0.5, 65, 0.5);
        bob.setItemInHand(new ItemStack(Material.COBBLESTONE, 64));
        // Pitch 80 looks down toward the feet, where the block lands at (0, 64, 0) on top of the
        // floor.
        bob.look(0, 80, false);
        bob.place(0, 63, 0, BlockFace.UP);
        assertFalse(alerts.contains("ScaffoldC"));
        // The placed block is taken away so the second placement goes to the same spot, now with
        // pitch 0, looking straight ahead.
        world.setBlock(0, 64, 0, Material.AIR, (byte) 0);
        bob.look(0, 0, false);
        bob.place(0, 63, 0, BlockFace.UP);
        assertTrue(alerts.contains("ScaffoldC"));
    }

    @Test
    public void scaffoldDNineBlocksBelowWithinASecond() {
        fill(Material.STONE, -1, 63, -1, 1, 63, 1);
        world.setBlock(0, 64, 0, Material.STONE, (byte) 0);
        bobAt(0.5, 65, 0.5);
        bob.setItemInHand(new ItemStack(Material.COBBLESTONE, 64));
        // Eight placements on top of the floor around Bob's column, which already holds stone,
        // stay under the limit.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x != 0 || z != 0) {
                    bob.place(x, 63, z, BlockFace.UP);
                }
            }
        }
        assertFalse(alerts.contains("ScaffoldD"));
        // This ninth placement is the one that raises ScaffoldD.
        bob.place(0, 63, 1, BlockFace.DOWN);
        assertTrue(alerts.contains("ScaffoldD"));
    }
}
