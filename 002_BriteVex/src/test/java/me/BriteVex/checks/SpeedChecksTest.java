package me.BriteVex.checks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

import me.BriteVex.Checks;

/** The speed checks: Bob's client moves too far, too unevenly or in a set pattern, on and over a stone floor. */
public class SpeedChecksTest extends Checks {

    @Before
    public void floor() throws Exception {
        // What a fresh start of the server has: no ice or damage seen lately (these are static, so earlier servers
        // in this JVM would leave theirs behind).
        FlyHackB.wasIce = false;
        FlyHackB.wasDamage = false;
        fill(Material.STONE, -2, 63, -2, 29, 63, 2);
    }

    /** Bob's client sends one position after another, each step further along x (and y), each in its own millisecond. */
    private void steps(boolean onGround, double... dxdy) throws InterruptedException {
        for (int i = 0; i < dxdy.length; i += 2) {
            Thread.sleep(2);
            Location at = bob.getLocation();
            bob.move(at.getX() + dxdy[i], at.getY() + dxdy[i + 1], at.getZ(), onGround);
        }
    }

    /** The same step n times. */
    private static double[] times(int n, double dx, double dy) {
        double[] out = new double[2 * n];
        for (int i = 0; i < out.length; i += 2) {
            out[i] = dx;
            out[i + 1] = dy;
        }
        return out;
    }

    @Test
    public void speedHackBFlagsGainingSpeedInTheAir() throws Exception {
        steps(false, times(8, 0.3, 0));
        assertFalse(alerts.contains("SpeedHackB"));
        steps(false, times(6, 0.5, 0));
        assertTrue(alerts.contains("SpeedHackB"));
    }

    @Test
    public void speedHackCFlagsAYPortStep() throws Exception {
        world.setBlock(0, 3, 0, Material.STONE, (byte) 0);
        bob.teleport(new Location(world, 0.5, 4, 0.5));
        steps(false, 0, 0.42, 0, -0.42);
        assertFalse(alerts.contains("SpeedHackC"));
        steps(false, 0, 0.415);
        assertTrue(alerts.contains("SpeedHackC"));
    }

    @Test
    public void speedHackDFlagsUnevenStepsOnTheGround() throws Exception {
        steps(true, times(5, 0.3, 0));
        assertFalse(alerts.contains("SpeedHackD"));
        assertFalse(alerts.contains("SpeedHackE"));
        steps(true, 0.4, 0, 0.1, 0, 0.4, 0, 0.1, 0, 0.4, 0, 0.1, 0);
        assertTrue(alerts.contains("SpeedHackD"));
    }

    @Test
    public void speedHackEFlagsUnevenStepsJustAboveTheGround() throws Exception {
        steps(false, 0.5, 0, 0.1, 0, 0.5, 0, 0.1, 0, 0.5, 0, 0.1, 0);
        assertTrue(alerts.contains("SpeedHackE"));
    }

    @Test
    public void speedGFlagsAGroundStepLongerThanASprint() throws Exception {
        bob.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 600, 0));
        steps(true, 0.8, 0);
        assertFalse(alerts.contains("SpeedG"));
        bob.removePotionEffect(PotionEffectType.SPEED);
        steps(true, 0.8, 0);
        assertTrue(alerts.contains("SpeedG"));
    }

    @Test
    public void speedZFlagsAnAirStepLongerThanASprintJump() throws Exception {
        steps(false, 0, 2, 0.7, 0);
        assertFalse(alerts.contains("SpeedZ"));
        steps(false, 0.9, 0);
        assertTrue(alerts.contains("SpeedZ"));
    }

    @Test
    public void speedOnGroundFlagsALongStepThroughTallGrass() throws Exception {
        for (int x = 0; x < 5; x++) {
            world.setBlock(x, 64, 0, Material.LONG_GRASS, (byte) 1);
        }
        steps(true, 0.6, 0);
        assertFalse(alerts.contains("SpeedOnGround"));
        steps(true, 0.8, 0);
        assertTrue(alerts.contains("SpeedOnGround"));
    }

    @Test
    public void speedPFlagsABobbingPattern() throws Exception {
        // a jump: every rise and fall differs from the one two moves before
        steps(false, 0, 0.42, 0, 0.3332, 0, 0.2481, 0, 0.1647, 0, 0.083, 0, -0.0784, 0, -0.1552, 0, -0.2305, 0,
                -0.3055, 0, -0.4794);
        assertFalse(alerts.contains("SpeedP"));
        steps(false, 0, 0.25, 0, -0.25, 0, 0.25, 0, -0.25, 0, 0.25, 0, -0.25);
        assertTrue(alerts.contains("SpeedP"));
    }

    @Test
    public void onGroundSpeed2FlagsThreeRunsOfFastStepsOffTheIce() throws Exception {
        for (int x = -2; x < 30; x++) {
            world.setBlock(x, 63, 0, x < 9 ? Material.ICE : Material.STONE, (byte) 0);
            world.setBlock(x, 65, 0, Material.TORCH, (byte) 0); // a torch on the wall at head height: SpeedTeleport lets it be
        }
        steps(true, times(22, 0.4, 0));
        assertFalse(alerts.contains("OnGroundSpeed2"));
        steps(true, times(21, 0.4, 0));
        assertTrue(alerts.contains("OnGroundSpeed2"));
    }
}
