package me.BriteVex.checks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.Before;
import org.junit.Test;

import me.BriteVex.Checks;
import me.BriteVex.Main;
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction;

/** The speed checks: Bob's client moves too far, too unevenly or in a set pattern, on and over a stone floor. */
public class SpeedChecksTest extends Checks {

    @Before
    public void floor() throws Exception {
        // What a fresh start of the server has: no ice or damage seen lately (these are static, so earlier servers
        // in this JVM would leave theirs behind).
        FlyHackB.wasIce.clear();
        FlyHackB.wasDamage.clear();
        // The floor reaches x 29 for the long runs in the tests below.
        fill(Material.STONE, -2, 63, -2, 29, 63, 2);
    }

    /** Bob's client sends one position after another, each step further along x (and y), each in its own millisecond. */
    private void steps(boolean onGround, double... dxdy) throws InterruptedException {
        for (int i = 0; i < dxdy.length; i += 2) {
            Thread.sleep(2);
            Location at = bob.getLocation();
            // Each step is added to where Bob stands now, so every step starts from the position
            // of the one before.
            bob.move(at.getX() + dxdy[i], at.getY() + dxdy[i + 1], at.getZ(), onGround);
        }
    }

    /** The same step n times. */
    private static double[] times(int n, double dx, double dy) {
        // dx and dy alternate in the array, so times(2, 0.5, 0) is {0.5, 0, 0.5, 0}.
        double[] out = new double[2 * n];
        for (int i = 0; i < out.length; i += 2) {
            out[i] = dx;
            out[i + 1] = dy;
        }
        return out;
    }

    @Test
    public void speedHackBFlagsGainingSpeedInTheAir() throws Exception {
        // Eight air steps of 0.3 pass. Steps of 0.5 after them flag.
        steps(false, times(8, 0.3, 0));
        assertFalse(alerts.contains("SpeedHackB"));
        steps(false, times(6, 0.5, 0));
        assertTrue(alerts.contains("SpeedHackB"));
    }

    @Test
    public void speedHackBFlagsTheThirdLongStep() throws Exception {
        // Two ground steps of 0.5 pass, and the third flags.
        steps(true, times(2, 0.5, 0));
        assertFalse(alerts.contains("SpeedHackB"));
        steps(true, 0.5, 0);
        assertTrue(alerts.contains("SpeedHackB"));
    }

    @Test
    public void speedHackCFlagsAYPortStep() throws Exception {
        // Bob stands on a single stone at y 3. A rise of 0.42 and a fall back pass, then a rise of
        // 0.415 flags.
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
        // After even steps of 0.3, steps that alternate 0.4 and 0.1 flag.
        steps(true, 0.4, 0, 0.1, 0, 0.4, 0, 0.1, 0, 0.4, 0, 0.1, 0);
        assertTrue(alerts.contains("SpeedHackD"));
    }

    @Test
    public void speedHackEFlagsUnevenStepsJustAboveTheGround() throws Exception {
        steps(false, 0.5, 0, 0.1, 0, 0.5, 0, 0.1, 0, 0.5, 0, 0.1, 0);
        assertTrue(alerts.contains("SpeedHackE"));
    }

    @Test
    public void speedHackEFlagsUnevenStepsAlongZ() throws Exception {
        for (double dz : new double[] {0.5, 0.1, 0.5, 0.1, 0.5, 0.1}) {
            Thread.sleep(2);
            bob.move(0.5, 64, bob.getLocation().getZ() + dz, false);
        }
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
        // A rise of 2 and then a 0.7 step pass. A 0.9 step in the air flags.
        steps(false, 0, 2, 0.7, 0);
        assertFalse(alerts.contains("SpeedZ"));
        steps(false, 0.9, 0);
        assertTrue(alerts.contains("SpeedZ"));
    }

    @Test
    public void speedOnGroundFlagsALongStepThroughTallGrass() throws Exception {
        for (int x = 0; x < 5; x++) {
            // Tall grass (data 1) along x 0 to 4, which Bob steps through.
            world.setBlock(x, 64, 0, Material.LONG_GRASS, (byte) 1);
        }
        steps(true, 0.6, 0);
        assertFalse(alerts.contains("SpeedOnGround"));
        steps(true, 0.8, 0);
        assertTrue(alerts.contains("SpeedOnGround"));
    }

    /** A player thrown far (the op, then Bob), hurt or on ice (the op) gets a few moves of grace of its own, no more. */
    @Test
    public void speedOnGroundGivesGraceOnlyToTheOneHurtThrownOrOnIce() throws Exception {
        for (int x = 0; x < 10; x++) {
            world.setBlock(x, 64, 0, Material.LONG_GRASS, (byte) 1);
        }
        // The op is burned, stands on ice and is thrown, yet Bob's 0.8 step still flags.
        op.damageEntity(DamageCause.FIRE, 1, null);
        world.setBlock(20, 63, 20, Material.ICE, (byte) 0);
        op.teleport(new Location(world, 20.5, 64, 20.5));
        op.move(20.6, 64, 20.5, true);
        server.getPluginManager().callEvent(new PlayerVelocityEvent(op, new Vector(0, 2, 0)));
        steps(true, 0.8, 0);
        assertTrue(alerts.contains("SpeedOnGround"));
        alerts.clear();
        server.getPluginManager().callEvent(new PlayerVelocityEvent(bob, new Vector(0, 2, 0)));
        steps(true, 0.8, 0);
        assertFalse(alerts.contains("SpeedOnGround"));
        // Six short steps use up Bob's grace, so the next 0.8 step flags.
        steps(true, times(6, 0.1, 0));
        steps(true, 0.8, 0);
        assertTrue(alerts.contains("SpeedOnGround"));
    }

    /** Bob is hit; the op's moves meanwhile use up none of Bob's grace. */
    @Test
    public void speedOnGroundLetsAHitPlayerBeKnockedAway() throws Exception {
        for (int x = 0; x < 5; x++) {
            world.setBlock(x, 64, 0, Material.LONG_GRASS, (byte) 1);
        }
        op.attack(bob.getEntityId());
        // Forty moves by the op while Bob stands still.
        for (int i = 0; i < 40; i++) {
            op.move(0.5, 64, i % 2 == 0 ? 0.6 : 0.5, true);
        }
        steps(true, 0.8, 0);
        assertFalse(alerts.contains("SpeedOnGround"));
    }

    @Test
    public void speedPFlagsABobbingPattern() throws Exception {
        // a jump: every rise and fall differs from the one two moves before
        steps(false, 0, 0.42, 0, 0.3332, 0, 0.2481, 0, 0.1647, 0, 0.083, 0, -0.0784, 0, -0.1552, 0, -0.2305, 0,
                -0.3055, 0, -0.4794);
        assertFalse(alerts.contains("SpeedP"));
        // Rises and falls of 0.25 that alternate, each move equal to the one two moves before.
        steps(false, 0, 0.25, 0, -0.25, 0, 0.25, 0, -0.25, 0, 0.25, 0, -0.25);
        assertTrue(alerts.contains("SpeedP"));
    }

    /** The op bobs beside a cobweb, which lets it be; Bob, away from it, is still flagged. */
    @Test
    public void speedPFlagsABobbingPatternAwayFromAnotherPlayersCobweb() throws Exception {
        world.setBlock(21, 64, 0, Material.WEB, (byte) 0);
        op.teleport(new Location(world, 20.5, 64, 0.5));
        for (double y : new double[] {64.25, 64, 64.25, 64, 64.25}) {
            op.move(20.5, y, 0.5, false);
        }
        assertFalse(alerts.contains("SpeedP"));
        steps(false, 0, 0.25, 0, -0.25, 0, 0.25, 0, -0.25, 0, 0.25, 0, -0.25);
        assertTrue(alerts.contains("SpeedP"));
    }

    @Test
    public void onGroundSpeed2FlagsThreeRunsOfFastStepsOffTheIce() throws Exception {
        for (int x = -2; x < 30; x++) {
            // Ice runs to x 8. After 22 steps of 0.4 Bob is at x 9.3, on the stone, and 21 more
            // steps bring him to x 17.7.
            world.setBlock(x, 63, 0, x < 9 ? Material.ICE : Material.STONE, (byte) 0);
            world.setBlock(x, 65, 0, Material.TORCH, (byte) 0); // a torch on the wall at head height: SpeedTeleport lets it be
        }
        op.damageEntity(DamageCause.FIRE, 1, null); // the op's burn gives Bob no grace
        steps(true, times(22, 0.4, 0));
        assertFalse(alerts.contains("OnGroundSpeed2"));
        steps(true, times(21, 0.4, 0));
        assertTrue(alerts.contains("OnGroundSpeed2"));
    }

    /** OnGroundSpeed (which Main does not start): the op's step counts for the op alone; Bob's second flags. */
    @Test
    public void onGroundSpeedFlagsTheSecondFastStepOfOnePlayer() throws Exception {
        new OnGroundSpeed((Main) server.getPluginManager().getPlugin("BriteVex"));
        // The op's 0.3 step and Bob's first 0.3 step pass. Bob's second 0.3 step flags.
        op.move(0.8, 64, 0.5, true);
        steps(true, 0.3, 0);
        assertFalse(alerts.contains("OnGroundSpeed"));
        steps(true, 0.3, 0);
        assertTrue(alerts.contains("OnGroundSpeed"));
    }

    /** OmniSprint (which Main does not start): Bob looks north-east (yaw -135) and sprints south-west, backwards. */
    @Test
    public void omniSprintFlagsSprintingBackwardsWithANegativeYaw() throws Exception {
        new OmniSprint((Main) server.getPluginManager().getPlugin("BriteVex"));
        bob.action(PacketPlayInEntityAction.EnumPlayerAction.START_SPRINTING);
        bob.look(-135, 0, true);
        // A step of 0.2 toward -x and 0.2 toward +z.
        bob.move(0.3, 64, 0.7, true);
        assertTrue(alerts.contains("OmniSprint"));
    }

    /**
     * SpeedHack (which nothing starts or calls): Bob stands once under a block, a chicken is hit, then Bob runs on
     * open flat ground, each step given to it as a caller would.
     */
    @Test
    public void speedHackFlagsRunningOnFlatGround() throws Exception {
        server.getPluginManager().registerEvents(new SpeedHack(), server.getPluginManager().getPlugin("BriteVex"));
        world.setBlock(1, 66, 0, Material.STONE, (byte) 0);
        // A 0.6 step from x 0.5 to 1.1 puts Bob under the stone at x 1, y 66.
        run(0.6);
        assertFalse(alerts.contains("SpeedHack"));
        bob.attack(world.spawnEntity(new Location(world, 3, 64, 3), EntityType.CHICKEN).getEntityId());
        run(0.6, 0.6, 0.6);
        assertTrue(alerts.contains("SpeedHack"));
    }

    /** Bob's steps along x on the ground, each also handed to SpeedHack.onMove. */
    private void run(double... dx) throws InterruptedException {
        for (double d : dx) {
            Thread.sleep(2);
            Location from = bob.getLocation();
            bob.move(from.getX() + d, from.getY(), from.getZ(), true);
            SpeedHack.onMove(bob, new PlayerMoveEvent(bob, from, bob.getLocation()), true, true, true);
        }
    }
}
