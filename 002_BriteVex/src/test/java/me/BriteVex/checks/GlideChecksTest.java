package me.BriteVex.checks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Test;

import me.BriteVex.Checks;

/** The glide checks keep what they learn of each player to that player: Bob plays, Alice's moves and hits are hers. */
public class GlideChecksTest extends Checks {

    /** A position packet a little later than the last one, so no two moves share a millisecond. */
    private void move(CraftPlayer player, double x, double y, double z, boolean onGround) {
        // The two-millisecond sleep keeps each move in a millisecond of its own, even when a loop
        // sends them back to back.
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked, so the tests that call move need no throws
            // clause for it.
            throw new IllegalStateException(e);
        }
        player.move(x, y, z, onGround);
    }

    /** Only a hit, a cactus or an arrow spares GlideB for a while: a fall of Bob's own does not. */
    @Test
    public void aFallDoesNotSpareGlideB() {
        // Stone under y 60 ends the fall on ground, so Bob takes fall damage, which the test
        // asserts below.
        world.setBlock(0, 59, 0, Material.STONE, (byte) 0);
        // Six moves in the air, from y 63 down to 60.5 in steps of 0.5, before Bob lands at y 60.
        for (double y = 63; y > 60; y -= 0.5) {
            move(bob, 0.5, y, 0.5, false);
        }
        move(bob, 0.5, 60, 0.5, true);
        assertTrue(bob.getHealth() < bob.getMaxHealth());
        // Steps of 0.9 and then 1.0 along x, off the ground at an unchanged height. Bob's own fall
        // damage does not excuse them.
        move(bob, 1.4, 60, 0.5, false);
        move(bob, 2.4, 60, 0.5, false);
        assertTrue(alerts.contains("GlideB"));
    }

    /** Alice, two seconds into a fall, is hit: her damage and her knockback (a velocity above 2) spare only her. */
    @Test
    public void aHitOnAnotherPlayerSparesNeitherGlideBNorGlideC() throws Exception {
        CraftPlayer alice = server.join("Alice");
        move(alice, 0.5, 64.42, 0.5, false);
        // Forty-one flying packets that report no ground, sent while Alice stands still.
        for (int i = 0; i < 41; i++) {
            alice.flying(false);
        }
        op.attack(alice.getEntityId());
        assertTrue(alice.getHealth() < alice.getMaxHealth());
        move(bob, 1.4, 64, 0.5, false);
        move(bob, 2.4, 64, 0.5, false);
        assertTrue(alerts.contains("GlideB"));
        // The teleport gives Bob a fresh start for the GlideC part, away from where his GlideB
        // steps left him.
        bob.teleport(new Location(world, 0.5, 64.3, 0.5));
        move(bob, 0.6, 64.2, 0.5, false);
        move(bob, 0.7, 64.1, 0.5, false);
        // More than a second passes before the third slow descent (0.1, 0.1, then 0.12), and
        // GlideC flags that one.
        Thread.sleep(1001);
        move(bob, 0.8, 63.98, 0.5, false);
        assertTrue(alerts.contains("GlideC"));
    }

    /** Alice steps by a web: Bob, far from it, still draws FlightNotDown and GlideC. */
    @Test
    public void aWebByAnotherPlayerSparesNeitherFlightNotDownNorGlideC() throws Exception {
        CraftPlayer alice = server.join("Alice");
        // The web is next to Alice at x 0.8. Bob at x 10.5 is about ten blocks from it.
        world.setBlock(1, 64, 1, Material.WEB, (byte) 0);
        move(alice, 0.8, 64, 0.5, true);
        bob.teleport(new Location(world, 10.5, 64.3, 10.5));
        // Six moves at a fixed y of 64.3, 0.3 apart along x, which take Bob from x 10.8 to x 12.3.
        for (int i = 1; i <= 6; i++) {
            move(bob, 10.5 + i * 0.3, 64.3, 10.5, false);
        }
        assertTrue(alerts.contains("FlightNotDown"));
        move(bob, 12.4, 64.2, 10.5, false);
        move(bob, 12.5, 64.1, 10.5, false);
        Thread.sleep(1001);
        move(bob, 12.6, 63.98, 10.5, false);
        assertTrue(alerts.contains("GlideC"));
    }

    /** GlideHack ignores Bob on soul sand only for a while; it and FlightNotDown forget him when he leaves. */
    @Test
    public void soulSandThenAQuitLeaveBobInNoneOfTheStaticLists() {
        // Soul sand at x 0 and stone at x 1, so the last step of the loop, to x 1.4, leaves the
        // soul sand.
        world.setBlock(0, 63, 0, Material.SOUL_SAND, (byte) 0);
        world.setBlock(1, 63, 0, Material.STONE, (byte) 0);
        for (double x : new double[] {0.8, 0.5, 0.8, 1.4}) {
            move(bob, x, 64, 0.5, true);
        }
        // After 101 ticks the soul-sand exemption has lapsed.
        server.tick(101);
        assertFalse(GlideHack.ignore.contains(bob));
        move(bob, 1.7, 64, 0.5, true);
        assertTrue(GlideHack.PlayersY.containsKey(bob));
        // These maps are static and keyed by player, so quitting has to remove Bob from every one
        // of them.
        server.quit(bob);
        for (Map<?, ?> map : Arrays.asList(GlideHack.saveLoc, GlideHack.PlayersY, GlideHack.PlayersYcount,
                GlideHack.PlayerLastLoc, GlideHack.highLoc, GlideHack.goUpBefore, GlideHack.glideHigh,
                GlideHack.glideAmount, FlightNotDown.FlyLastLocPlayers, FlightNotDown.FlyPlayers)) {
            assertFalse(map.containsKey(bob));
        }
    }
}
