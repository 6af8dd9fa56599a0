/*
 * Drives each check through Bob's client (using items, moving, digging, clicking in a chest,
 * chatting) and then looks for the check's name in the alerts list. Most tests first show that a
 * case just under the limit draws no alert and then cross the limit. Tests that add Carl or use
 * the op show that each player's state and counts stay separate.
 */
package me.BriteVex.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

import me.BriteVex.Checks;
import me.BriteVex.Main;

/** The item, inventory, chat and world checks, each driven by Bob's client as the checks read it. */
public class ItemChecksTest extends Checks {

    /** Stone to walk on around the spawn, so that walking is no flight. */
    @Before
    public void ground() {
        // A 7 by 7 stone square at y 63, so that each move at y 64 stands on it.
        fill(Material.STONE, -3, 63, -3, 3, 63, 3);
    }

    @Test
    public void bowNoSlowFlagsWalkingFastWhileDrawing() {
        bob.getInventory().setItem(0, new ItemStack(Material.BOW));
        bob.getInventory().setItem(1, new ItemStack(Material.ARROW, 8));
        // Bob holds a bow with arrows in the next slot, so this use starts a draw.
        bob.useItem();
        bob.move(0.5, 64, 0.6, true);
        assertFalse(alerts.contains("BowNoSlow"));
        // A step of 0.3 along z while drawing flags, where the step of 0.1 before it did not.
        bob.move(0.5, 64, 0.9, true);
        assertTrue(alerts.contains("BowNoSlow"));
    }

    /** The op stepping onto a slime block far away does not spare Bob. */
    @Test
    public void noSlowDownFlagsMovingFastWhileEating() {
        bob.getInventory().setItem(0, new ItemStack(Material.COOKED_BEEF, 4));
        bob.useItem();
        // This first use comes while Bob's food is as it started, so this move draws no alert.
        bob.move(0.5, 64, 1.0, true);
        assertFalse(alerts.contains("NoSlowDown"));
        // Lowering the food to 19 lets the beef be eaten, so the next use starts eating.
        bob.setFoodLevel(19);
        bob.useItem();
        world.setBlock(20, 63, 20, Material.SLIME_BLOCK, (byte) 0);
        op.teleport(new Location(world, 20.5, 64, 20.5));
        op.move(20.6, 64, 20.5, true);
        // The op's slime block is about 20 blocks away and gives Bob no pass.
        bob.move(0.5, 64, 1.5, true);
        assertTrue(alerts.contains("NoSlowDown"));
    }

    @Test
    public void noSlowDownForgetsTheEatingAfterASlotChange() {
        bob.getInventory().setItem(0, new ItemStack(Material.COOKED_BEEF, 4));
        bob.setFoodLevel(19);
        bob.useItem();
        // Changing the held slot ends the eating before the long step.
        bob.holdSlot(1);
        bob.move(0.5, 64, 1.5, true);
        assertFalse(alerts.contains("NoSlowDown"));
    }

    @Test
    public void bedFuckerFlagsABedBrokenFromAfar() {
        world.setBlock(0, 65, 2, Material.BED_BLOCK, (byte) 0);
        // This bed is within reach of Bob at spawn.
        bob.dig(0, 65, 2);
        assertFalse(alerts.contains("BedFucker"));
        world.setBlock(0, 64, 5, Material.BED_BLOCK, (byte) 0);
        // This bed is farther off, so the dig flags.
        bob.dig(0, 64, 5);
        assertTrue(alerts.contains("BedFucker"));
    }

    @Test
    public void chestStealerFlagsClicksAtAnEvenPace() {
        world.setBlock(0, 64, 2, Material.CHEST, (byte) 0);
        bob.useBlock(0, 64, 2);
        for (int i = 0; i < 5; i++) {
            bob.click(0, ClickType.SHIFT_LEFT);
        }
        assertFalse(alerts.contains("ChestStealer"));
        // The loop stops at the first alert, so the clicks are never counted past it.
        for (int i = 0; i < 20 && !alerts.contains("ChestStealer"); i++) {
            bob.click(0, ClickType.SHIFT_LEFT);
        }
        assertTrue(alerts.contains("ChestStealer"));
    }

    @Test
    public void spamFlagsTheSeventhQuickLine() {
        for (int i = 0; i < 6; i++) {
            bob.chat("hi");
        }
        assertFalse(alerts.contains("Spam"));
        // The seventh quick line is the first to flag.
        bob.chat("hi");
        assertTrue(alerts.contains("Spam"));
    }

    @Test
    public void spamCountsEachPlayersQuickLinesInARow() throws InterruptedException {
        CraftPlayer carl = server.join("Carl");
        for (int i = 0; i < 4; i++) {
            bob.chat("hi");
            carl.chat("hi");
        }
        assertFalse(alerts.contains("Spam"));
        // After more than a second, Bob's next four lines do not join his earlier four to make
        // eight.
        Thread.sleep(1001);
        for (int i = 0; i < 4; i++) {
            bob.chat("hi");
        }
        assertFalse(alerts.contains("Spam"));
    }

    @Test
    public void fastBowCountsQuickFullShots() {
        bob.getInventory().setItem(0, new ItemStack(Material.BOW));
        bob.getInventory().setItem(1, new ItemStack(Material.ARROW, 8));
        for (int i = 0; i < 3; i++) {
            bob.useItem();
            // Each draw is held for 20 ticks, a full draw, before release.
            server.tick(20);
            bob.releaseUseItem();
        }
        assertEquals(Integer.valueOf(3), FastBow.count.get(bob));
    }

    @Test
    public void chestStealerGoesByEachPlayersOwnChest() {
        world.setBlock(0, 64, 2, Material.CHEST, (byte) 0);
        server.join("Carl").useBlock(0, 64, 2);
        for (int i = 0; i < 20; i++) {
            // Carl has the chest open, not Bob, so these clicks on slot 9 must not count for Bob.
            bob.click(9, ClickType.SHIFT_LEFT);
        }
        bob.useBlock(0, 64, 2);
        bob.closeInventory();
        for (int i = 0; i < 20; i++) {
            bob.click(9, ClickType.SHIFT_LEFT);
        }
        assertFalse(alerts.contains("ChestStealer"));
        Main.threshold = 100; // so that Bob, flagged for these clicks, is not kicked
        bob.useBlock(0, 64, 2);
        for (int i = 0; i < 80; i++) {
            bob.click(0, ClickType.SHIFT_LEFT);
        }
        bob.useBlock(0, 64, 2);
        // The alerts are cleared, so only the flag from the 10 clicks that follow is seen.
        alerts.clear();
        for (int i = 0; i < 10; i++) {
            bob.click(0, ClickType.SHIFT_LEFT);
        }
        assertTrue(alerts.contains("ChestStealer"));
    }
}
