/*
 * Drives simulated clients through the attacks, turns and moves that each combat check reads. In
 * each test a lawful pattern comes first and must raise no alert, then the cheating variant must
 * raise one. A stone floor is laid before each test. hit waits 25 ms so that only the
 * KillAuraPacketListener test sends an attack straight after a move. fullSpeed holds a test until
 * the measured ticks per second are high enough. Alerts are read from the list that Checks fills.
 */
package me.BriteVex.checks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.junit.Before;
import org.junit.Test;

import me.BriteVex.Checks;
import me.BriteVex.Main;
import me.BriteVex.checks.combat.NoSwing;

/** The combat checks, KillAuraPacketListener and TimerC, which it feeds: clients that fight or send as cheats do. */
public class CombatChecksTest extends Checks {

    /** Stone at y 63 around the spawn. */
    @Before
    public void ground() {
        // Seventeen by seventeen blocks at y 63, so that a player or mob at y 64 stands on stone.
        fill(Material.STONE, -8, 63, -8, 8, 63, 8);
    }

    private Entity zombie(double x, double z) {
        // Y 64 puts the zombie on the stone floor.
        return world.spawnEntity(new Location(world, x, 64, z), EntityType.ZOMBIE);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked, so the tests need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /** An attack that does not come right after a movement packet (KillAuraPacketListener flags those). */
    private static void hit(CraftPlayer attacker, Entity target) {
        sleep(25);
        attacker.attack(target.getEntityId());
    }

    private void at(CraftPlayer p, double x, double y, double z) {
        p.teleport(new Location(world, x, y, z));
    }

    /**
     * The server ticks in real time until BriteVex measures 18 ticks a second or more. It ticks at least once, since the
     * measure is static: what an earlier test's server left is halved by this server's first tick.
     */
    private void fullSpeed() {
        // Each single tick is followed by 40 ms of wall time. The loop has no bound, so it waits
        // for as long as the measure stays below 18.
        do {
            server.tick(1);
            sleep(40);
        } while (Main.tpsUtil.getTPS() < 18);
    }

    @Test
    public void killAuraFlagsReachAndACriticalOnAFirstFallTick() {
        // Bob stands at x 0.5, so the op is 3 blocks away for the first hit and 4.2 for the
        // second; both must pass. At 5.5 the op is 5 blocks away, which must be flagged.
        at(op, 3.5, 64, 0.5);
        hit(bob, op);
        bob.getHandle().ping = 300; // a laggy client is given more reach, not less
        server.tick(11);
        at(op, 4.7, 64, 0.5);
        hit(bob, op);
        assertFalse(alerts.contains("KillAura"));
        server.tick(11);
        at(op, 5.5, 64, 0.5);
        hit(bob, op);
        assertTrue(alerts.contains("KillAura"));
        // The list is cleared so that the next assertion sees only alerts from the next hit.
        alerts.clear();
        server.tick(11);
        // Both players are lifted to y 70, one block apart, so reach plays no part. Bob then drops
        // 0.0784, which is (0 - 0.08) * 0.98, while off the ground, and hits.
        at(bob, 0.5, 70, 0.5);
        at(op, 1.5, 70, 0.5);
        bob.move(0.5, 69.92159999847412, 0.5, false);
        hit(bob, op);
        assertTrue(alerts.contains("KillAura"));
        alerts.clear();
        server.tick(11);
        at(bob, 0.5, 70, 0.5);
        bob.move(0.5, 69.92159999847412, 0.5, false);
        // Carol's move lands between Bob's fall and his hit, and the alert must still come, so the
        // check has to keep the last move of each player apart.
        server.join("Carol").move(0.5, 64, 0.8, true); // another player's move before Bob's hit
        hit(bob, op);
        assertTrue(alerts.contains("KillAura"));
    }

    @Test
    public void killAuraPacketListenerFlagsAnAttackRightAfterAMove() {
        fullSpeed();
        // Moves 30 ms apart followed by a delayed hit pass. A move followed at once by an attack,
        // with no hit delay, must be flagged.
        bob.move(0.5, 64, 0.7, true);
        sleep(30);
        bob.move(0.5, 64, 0.9, true);
        hit(bob, op);
        assertFalse(alerts.contains("KillAuraPacketListener"));
        bob.move(0.5, 64, 1.1, true);
        bob.attack(op.getEntityId());
        assertTrue(alerts.contains("KillAuraPacketListener"));
    }

    @Test
    public void killAuraBFlagsAttacksEachAfterATurn() {
        // In the first loop the yaw grows one degree per move, and z steps alternately 0.12 and
        // 0.10 toward the op. In the second loop the yaw grows five degrees per move and z steps
        // back. Only the five-degree turns before each attack flag.
        at(op, 3, 64, 0.5);
        for (int i = 1; i <= 11; i++) {
            bob.move(0.5, 64, 0.5 + i * 0.11 - i % 2 * 0.01, i, 0, true);
            hit(bob, op);
        }
        assertFalse(alerts.contains("KillAuraB"));
        for (int i = 1; i <= 11; i++) {
            bob.move(0.5, 64, 1.71 - i * 0.11 + i % 2 * 0.01, 11 + i * 5, 0, true);
            hit(bob, op);
        }
        assertTrue(alerts.contains("KillAuraB"));
    }

    @Test
    public void killAuraCFlagsEvenlySpacedAttacks() {
        // The gaps alternate between 20 and 150 ms and pass. Twelve attacks a steady 50 ms apart
        // must be flagged.
        for (int i = 0; i < 12; i++) {
            sleep(i % 2 == 0 ? 20 : 150);
            bob.attack(op.getEntityId());
        }
        assertFalse(alerts.contains("KillAuraC"));
        for (int i = 0; i < 12; i++) {
            sleep(50);
            bob.attack(op.getEntityId());
        }
        assertTrue(alerts.contains("KillAuraC"));
    }

    @Test
    public void killAuraDFlagsAHitThroughAWall() {
        // Bob faces the zombie three blocks away along x. The stone column at x 2 from y 64 to 66
        // then stands between them for the second hit.
        bob.look(-90, 0, bob.isOnGround());
        Entity zombie = zombie(3.5, 0.5);
        hit(bob, zombie);
        assertFalse(alerts.contains("KillAuraD"));
        for (int y = 64; y <= 66; y++) {
            world.setBlock(2, y, 0, Material.STONE, (byte) 0);
        }
        server.tick(11);
        hit(bob, zombie);
        assertTrue(alerts.contains("KillAuraD"));
    }

    @Test
    public void killAuraEFlagsReachAndKillAuraFHitsBeside() {
        Entity zombie = zombie(3.5, 0.5);
        bob.look(-90, 0, bob.isOnGround());
        // For the first three hits Bob faces the zombie. He then turns to yaw 0, so it is beside
        // him for the last three hits. The zombie is 3 blocks away, inside KillAuraE's reach; the
        // second zombie at 6 blocks is not.
        for (int i = 0; i < 6; i++) {
            if (i == 3) {
                assertFalse(alerts.contains("KillAuraF"));
                bob.look(0, 0, bob.isOnGround());
            }
            hit(bob, zombie);
            server.tick(11);
        }
        assertTrue(alerts.contains("KillAuraF"));
        assertFalse(alerts.contains("KillAuraE"));
        hit(bob, zombie(6.5, 0.5));
        assertTrue(alerts.contains("KillAuraE"));
    }

    /**
     * The turns come far faster than a client's 20 packets a second; each is sent twice, the second at once, so that
     * TimerC, which lets pass packets less than 1 ms apart, does not kick Bob before the last turn.
     */
    @Test
    public void aimBotFlagsUnevenTurns() {
        world.setBlock(0, 65, 0, Material.TORCH, (byte) 0); // a torch at head height: SpeedTeleport lets Bob be
        float yaw = 0;
        // Yaw alternates between +10.1 and -10.4, so the turns differ in size and drift 0.3
        // degrees back every pair. That makes 1296 turns, each sent twice.
        for (int i = 0; i < 36 * 36; i++) {
            yaw += i % 2 == 0 ? 10.1f : -10.4f;
            bob.look(yaw, 0, bob.isOnGround());
            bob.look(yaw, 0, bob.isOnGround());
        }
        assertTrue(alerts.contains("AimBot"));
    }

    @Test
    public void critzaFlagsHitsWithAFallTheMovesNeverShowed() {
        Entity zombie = zombie(2.5, 0.5);
        bob.look(-90, 0, bob.isOnGround());
        // Hops of 0.5 and then a fall of 0.2 before each hit must pass.
        for (int i = 0; i < 5; i++) {
            bob.move(0.5, 64.5, 0.5, false);
            bob.move(0.5, 64.3, 0.5, false);
            hit(bob, zombie);
            server.tick(11);
        }
        assertFalse(alerts.contains("Critza"));
        // Bob is put on the ground and moves 0.2, so the next rises start from a move on the
        // ground.
        bob.move(0.5, 64, 0.5, true);
        bob.move(0.5, 64, 0.7, true);
        for (int i = 0; i < 5; i++) {
            // Each round rises only 0.0625 and returns to 64 while still reporting off the ground,
            // then hits. Five such hits must be flagged.
            bob.move(0.5, 64.0625, 0.7, false);
            bob.move(0.5, 64, 0.7, false);
            hit(bob, zombie);
            server.tick(11);
        }
        assertTrue(alerts.contains("Critza"));
    }

    @Test
    public void velocityAFlagsAPlayerThatTakesNoKnockback() {
        fullSpeed();
        // The op stands two blocks from Bob and faces him. For seven hits Bob moves 0.1 further
        // away each time, as if pushed. After that he stops moving, and the second run of seven
        // hits must flag VelocityA.
        at(op, 2.5, 64, 0.5);
        op.look(90, 0, op.isOnGround());
        for (int i = 0; i < 14; i++) {
            if (i == 7) {
                assertFalse(alerts.contains("VelocityA"));
            }
            op.attack(bob.getEntityId());
            if (i < 7) {
                bob.move(0.5 - (i + 1) * 0.1, 64, 0.5, true);
            }
            server.tick(11);
        }
        assertTrue(alerts.contains("VelocityA"));
    }

    @Test
    public void velocityBBroadcastsAHitUnderALowCeiling() {
        at(op, 2.5, 64, 0.5);
        op.look(90, 0, op.isOnGround());
        op.attack(bob.getEntityId());
        assertFalse(alerts.contains("VelocityB"));
        // The stone at y 66 sits right over Bob's head, since he stands at y 64. The hit before it
        // is placed must not alert.
        world.setBlock(0, 66, 0, Material.STONE, (byte) 0);
        server.tick(11);
        op.attack(bob.getEntityId());
        assertTrue(alerts.contains("VelocityB"));
    }

    @Test
    public void autoClickerFlagsASteadySpeedAfterHits() {
        hit(op, bob); // the op's hits judge none of Bob's moves
        bob.move(0.5, 64, 0.7, true);
        hit(op, bob);
        bob.move(0.5, 64, 0.901, true);
        assertFalse(alerts.contains("AutoClicker"));
        // Bob's moves after the op's hits were 0.2 and 0.201 and were not judged. After Bob's own
        // hits the moves are 0.201, then 0.3, then 0.301. Only the last nearly equal pair is
        // flagged.
        hit(bob, op);
        bob.move(0.5, 64, 0.7, true);
        hit(bob, op);
        bob.move(0.5, 64, 1.0, true);
        assertFalse(alerts.contains("AutoClicker"));
        hit(bob, op);
        bob.move(0.5, 64, 1.301, true);
        assertTrue(alerts.contains("AutoClicker"));
    }

    /** NoSwing is not started by Main: the test starts it. */
    @Test
    public void noSwingMarksAPlayerWhoAttacksWithoutSwinging() throws Exception {
        // The check is built with the running plugin instance.
        new NoSwing(Main.getInstance());
        for (int i = 0; i < 4; i++) {
            // After these four attacks, a flying packet from Bob and a swing from the op, Bob must
            // not be marked. Four raw attack packets fed straight into ProtocolLib must then mark
            // him, and only him.
            bob.attack(op.getEntityId());
        }
        bob.flying(true);
        op.swing();
        assertFalse(NoSwing.flag.contains(bob.getUniqueId()));
        for (int i = 0; i < 4; i++) {
            ProtocolLibrary.getProtocolManager().recieveClientPacket(bob, PacketContainer.fromPacket(
                    new PacketPlayInUseEntity(op.getEntityId(), PacketPlayInUseEntity.EnumEntityUseAction.ATTACK)));
        }
        assertTrue(NoSwing.flag.contains(bob.getUniqueId()));
        assertFalse(NoSwing.flag.contains(op.getUniqueId()));
    }

    @Test
    public void reganFlagsRegenerationFasterThanTheServerTicks() {
        at(op, 2.5, 64, 0.5);
        op.look(90, 0, op.isOnGround());
        // Three hits 11 ticks apart hurt Bob before the flying packets start.
        for (int i = 0; i < 3; i++) {
            op.attack(bob.getEntityId());
            server.tick(11);
        }
        // The 240 flying packets have a three-second pause at the eightieth. No alert may have
        // come by the hundred and sixtieth, but one must have come by the end.
        for (int i = 1; i <= 240; i++) {
            bob.flying(true);
            if (i == 80) {
                sleep(3000);
            } else if (i == 160) {
                assertFalse(alerts.contains("Regan"));
            }
        }
        assertTrue(alerts.contains("Regan"));
    }

    @Test
    public void timerCFlagsMovementPacketsFasterThanTheTicks() {
        for (int i = 0; i < 101; i++) {
            // Eighty-two moves 2 ms apart and then nineteen 60 ms apart must pass. A full run of
            // 101 moves 2 ms apart must be flagged.
            sleep(i > 81 ? 60 : 2);
            bob.move(0.5, 64, 0.5, true);
        }
        assertFalse(alerts.contains("TimerC"));
        for (int i = 0; i < 101; i++) {
            sleep(2);
            bob.move(0.5, 64, 0.5, true);
        }
        assertTrue(alerts.contains("TimerC"));
    }
}
