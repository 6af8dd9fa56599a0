/*
 * Tests the helpers in PlayerUtils, PlayerHandler and Users, either through the alerts of a check
 * that calls them or by calling them on Bob after fill and setBlock lay the blocks. Users keeps
 * its values in statics keyed by player, so one test shows that two players' entries stay apart.
 */
package me.BriteVex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import me.BriteVex.Checks;
import me.BriteVex.checks.FlyHackB;

/** The player helpers the checks lean on, read through the checks where one reaches them, else called on Bob. */
public class PlayerUtilsTest extends Checks {

    private void bobAt(double x, double y, double z) {
        bob.teleport(new Location(world, x, y, z));
    }

    @Test
    public void speedOnGroundFlagsALongStepOnAPlainFloor() throws Exception {
        // FlyHackB's static ice and damage sets outlive earlier tests, so they are emptied before
        // Bob's long step is judged.
        FlyHackB.wasIce.clear();
        FlyHackB.wasDamage.clear();
        fill(Material.STONE, -2, 63, -2, 10, 63, 2);
        bobAt(0.5, 64, 0.5);
        Thread.sleep(2);
        // One onGround move of 0.8 along x, from 0.5 to 1.3, on plain stone flags SpeedOnGround.
        bob.move(1.3, 64, 0.5, true);
        assertTrue(alerts.contains("SpeedOnGround"));
    }

    @Test
    public void speedPLetsBobWalkUpWoodenStairs() throws Exception {
        world.setBlock(0, 63, 0, Material.STONE, (byte) 0);
        for (int i = 1; i <= 5; i++) {
            world.setBlock(i, 63 + i, 0, Material.WOOD_STAIRS, (byte) 0);
        }
        bobAt(0.5, 64, 0.5);
        for (int i = 1; i <= 9; i++) {
            Thread.sleep(2);
            // Each move goes 0.5 forward and 0.5 up, from (1.0, 64.5) at i = 1 to (5.0, 68.5) at i
            // = 9, up the stairs laid at x 1 to 5.
            bob.move(0.5 + 0.5 * i, 64 + 0.5 * i, 0.5, true);
        }
        assertFalse(alerts.contains("SpeedP"));
    }

    @Test
    public void groundProbesOfBobOnAFloor() {
        fill(Material.STONE, -1, 63, -1, 1, 63, 1);
        bobAt(0.5, 64, 0.5);
        Block placed = world.getBlockAt(1, 64, 1);
        assertTrue(PlayerUtils.isOnGround(new BlockPlaceEvent(placed, placed.getState(), world.getBlockAt(1, 63, 1),
                new ItemStack(Material.STONE), bob, true), bob));
        assertTrue(PlayerHandler.checknearOnGround(bob.getLocation()));
        bobAt(0.5, 65.5, 0.5);
        // Bob's feet at 65.5 over a floor whose top is at 64 give a distance of 1.5.
        assertEquals(1.5, new PlayerUtils().distanceToGround(bob), 1e-9);
    }

    @Test
    public void blocksBesideBob() {
        fill(Material.STONE, -3, 63, -3, 3, 63, 3);
        world.setBlock(2, 64, 0, Material.WEB, (byte) 0);
        world.setBlock(1, 63, 1, Material.STATIONARY_WATER, (byte) 0);
        world.setBlock(1, 64, 1, Material.WATER_LILY, (byte) 0);
        // Bob stands in block (0, 64, 0): the web is two blocks along x and the lily sits in the
        // next block diagonally, yet both are found.
        bobAt(0.8, 64, 0.8);
        assertTrue(PlayerUtils.isBlockNearby(Material.WEB, 2, bob));
        assertTrue(PlayerUtils.OnWaterLily(bob.getLocation()));
    }

    @Test
    public void usersKeepEachPlayersOwnValues() {
        CraftPlayer bobby = server.join("Bobby");
        bob.setDisplayName("Robert");
        Users users = new Users(bob);
        new Users(bobby);
        assertSame(bob, users.getPlayer());
        Users.setLastHitTimestamp(bob, 5L);
        assertEquals(5L, Users.getLastHitTimestamp().get(bob));
        ArrayList list = new ArrayList();
        // update keeps each player's last value: Bob's 7 is replaced by 8, and Bobby, whose name
        // begins with Bob's, keeps his 3.
        Users.update(bobby, list, 3, true);
        Users.update(bob, list, 7, true);
        Users.update(bob, list, 8, true);
        assertEquals(8.0, Users.lValue(bob, list), 0);
        assertEquals(3.0, Users.lValue(bobby, list), 0);
    }

    @Test
    public void usersSeesBobSwimJustAboveWater() {
        world.setBlock(0, 63, 0, Material.STATIONARY_WATER, (byte) 0);
        bobAt(0.5, 64, 0.5);
        Location at = bob.getLocation();
        assertTrue(Users.isSwimming(at));
        // isSwimming leaves the y of the location it was given at 64.
        assertEquals(64, at.getY(), 0);
    }
}
