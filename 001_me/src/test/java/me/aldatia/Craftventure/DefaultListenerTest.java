/*
 * Each test starts with one area, pond, written to replace_areas.db before the server starts; it
 * spans (10,60,10) to (11,60,10) and shows STONE as GLASS, with WOOL as its resend material. A
 * leaves block at (5,63,5) is guarded by the freerun check. Players move with move(x, y, z, true),
 * and the tests read back chat lines, location, metadata, block changes and packets sent to the
 * player. Signs are written with their lines joined by | and powered through the world. While
 * powered, the first line is rewritten to an -on form.
 */
package me.aldatia.Craftventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.comphenix.protocol.events.PacketContainer;

/** Freerun protection, block-change areas and the sign handlers, driven by moves and redstone. */
public class DefaultListenerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private CraftServer server;
    private CraftWorld world;
    private CraftPlayer alice;

    @Before
    public void start() throws Exception {
        File db = new File(dir.getRoot(), "plugins/CraftventureLite/replace_areas.db");
        db.getParentFile().mkdirs();
        Files.write(db.toPath(), "pond:10:60:10:world:11:60:10:STONE:GLASS:WOOL\n".getBytes(StandardCharsets.UTF_8));
        server = CraftServer.start(dir.getRoot(), null);
        world = server.getWorld();
        // Only (10,60,10) holds the from material STONE; (11,60,10) is DIRT, so at first only one
        // block of the area is replaced for the player.
        world.setBlock(10, 60, 10, Material.STONE, (byte) 0);
        world.setBlock(11, 60, 10, Material.DIRT, (byte) 0);
        // These leaves lie under a player standing at y 64, and the moves to 5.5,64,5.5 below are
        // the ones refused.
        world.setBlock(5, 63, 5, Material.LEAVES, (byte) 0);
        alice = server.join("Alice");
    }

    private String lastMessage(CraftPlayer p) {
        List<String> m = p.getMessages();
        return m.get(m.size() - 1);
    }

    private Sign sign(int x, int y, int z, String lines) {
        Main.signLines(world, x, y, z, lines);
        return (Sign) world.getBlockAt(x, y, z).getState();
    }

    private String line0(int x, int y, int z) {
        return ((Sign) world.getBlockAt(x, y, z).getState()).getLine(0);
    }

    @Test
    public void walkingOnLeavesIsRefusedThenWarpedBack() {
        // This first move gives a position on plain ground, which the refused moves send the
        // player back to.
        alice.move(3.5, 64, 3.5, true);
        alice.move(5.5, 64, 5.5, true);
        assertEquals("\u00a7cYou are not allowed to walk there", lastMessage(alice));
        assertEquals(new Location(world, 3.5, 64, 3.5), alice.getLocation());
        // Eleven more refused moves, i from 2 to 12, leave the count in
        // CraftventureLiteBreachCount metadata at 11, with the player still sent back to
        // 3.5,64,3.5. The next refusal warps to spawn, and the count reads 1 afterwards.
        for (int i = 2; i <= 12; i++) {
            alice.move(5.5, 64, 5.5, true);
        }
        assertEquals(11, alice.getMetadata("CraftventureLiteBreachCount").get(0).asInt());
        assertEquals(new Location(world, 3.5, 64, 3.5), alice.getLocation());
        alice.move(5.5, 64, 5.5, true);
        assertEquals("\u00a7cWarping back to spawn, please do not freerun", lastMessage(alice));
        assertEquals(world.getSpawnLocation(), alice.getLocation());
        assertEquals(1, alice.getMetadata("CraftventureLiteBreachCount").get(0).asInt());
    }

    @Test
    public void permittedOrRidingPlayersWalkOn() {
        alice.addPermission("craftventurelite.freerun.allow");
        alice.move(5.5, 64, 5.5, true);
        assertEquals(new Location(world, 5.5, 64, 5.5), alice.getLocation());
        CraftPlayer bob = server.join("Bob");
        // A player riding an entity walks on without the freerun permission.
        world.spawnEntity(bob.getLocation(), EntityType.HORSE).setPassenger(bob);
        bob.move(5.5, 64, 5.5, true);
        assertEquals(new Location(world, 5.5, 64, 5.5), bob.getLocation());
    }

    @Test
    public void areasAreSentOnceThenOnResendOrDebug() {
        // Entering the area sends one block change, the STONE block shown as GLASS; DIRT is not in
        // the from list, so nothing is sent for it.
        alice.move(10.5, 64, 10.5, true);
        assertEquals(1, alice.getBlockChanges().size());
        assertEquals(Material.GLASS, alice.getBlockChanges().get(0).material);
        // Moving within the area does not send it again.
        alice.move(11.5, 64, 10.5, true);
        assertEquals(1, alice.getBlockChanges().size());
        // Placing WOOL, the resend material, above the area makes the next move send it again, so
        // the count goes from 1 to 2.
        world.setBlock(11, 62, 10, Material.WOOL, (byte) 0);
        alice.move(11.5, 64, 10.8, true);
        assertEquals(2, alice.getBlockChanges().size());

        alice.addPermission("craftventurelite.debug");
        // Debug on sends the real STONE back as change 2. The move that follows adds nothing while
        // debugging, and debug off sends GLASS again as change 3.
        alice.performCommand("cvl debug on");
        assertEquals(Material.STONE, alice.getBlockChanges().get(2).material);
        alice.move(10.5, 64, 10.5, true);
        assertEquals(3, alice.getBlockChanges().size());
        alice.performCommand("cvl debug off");
        assertEquals(Material.GLASS, alice.getBlockChanges().get(3).material);
    }

    @Test
    public void anAreaIsSentAgainOnAReturnFromAnotherWorld() {
        alice.move(10.5, 64, 10.5, true);
        // Leaving for another world and coming back makes the next move into the area send it a
        // second time.
        alice.teleport(new Location(new CraftWorld(server, "nether"), 10.5, 64, 10.5));
        alice.move(10.5, 64, 11.5, true);
        alice.teleport(new Location(world, 10.5, 64, 11.5));
        alice.move(10.5, 64, 10.5, true);
        assertEquals(2, alice.getBlockChanges().size());
    }

    @Test
    public void areaforcerSignReappliesTheArea() {
        alice.move(10.5, 64, 10.5, true);
        world.setBlock(11, 60, 10, Material.STONE, (byte) 0);
        // The area name is given as Pond and still finds pond.
        sign(0, 64, 0, "[areaforcer]|Pond|invalidate|always");
        world.setPower(0, 64, 0, 15);
        assertEquals("[areaforcer-on]", line0(0, 64, 0));
        // Powering re-applies the area now that (11,60,10) is STONE too, taking the change count
        // from 1 to 3, one per block; unpowering adds two more, up to 5.
        assertEquals(3, alice.getBlockChanges().size());
        world.setPower(0, 64, 0, 0);
        assertEquals("[areaforcer]", line0(0, 64, 0));
        assertEquals(5, alice.getBlockChanges().size());
    }

    @Test
    public void wetParticleSignBroadcastsItsEffect() {
        // The lines hold an offset 0/2/0 from the sign, the effect name, then count/speed/spread
        // x/y/z. The sign's y of 64 plus 2 gives float y 66, and the assertions also read spread z
        // 3, speed 0.5 and count 5.
        sign(0, 64, 0, "[wet-particle]|0/2/0|flame|5/0.5/1/2/3");
        world.setPower(0, 64, 0, 15);
        assertEquals("[wet-partic-on]", line0(0, 64, 0));
        PacketContainer p = PacketContainer.fromPacket(alice.getPackets().get(alice.getPackets().size() - 1));
        assertEquals("flame", p.getStrings().read(0));
        assertEquals(66f, p.getFloat().read(1), 0);
        assertEquals(3f, p.getFloat().read(5), 0);
        assertEquals(0.5f, p.getFloat().read(6), 0);
        assertEquals(5, (int) p.getIntegers().read(0));
        world.setPower(0, 64, 0, 0);
        assertEquals("[wet-particle]", line0(0, 64, 0));

        // An unknown effect name, and then an offset of 0/0/0, send no packet, so the packet count
        // is unchanged.
        int before = alice.getPackets().size();
        sign(1, 64, 0, "[wet-particle]|0/2/0|nosuch|5");
        world.setPower(1, 64, 0, 15);
        sign(2, 64, 0, "[wet-particle]|0/0/0|flame|5");
        world.setPower(2, 64, 0, 15);
        assertEquals(before, alice.getPackets().size());
    }

    @Test
    public void wetGateSignRaisesAndClearsItsColumn() {
        // The last line, 0.5, matches the upward speed each falling block gets, within 0.021;
        // powering spawns three GLASS falling blocks.
        sign(0, 64, 0, "[wet-gate]|1/3|20|0.5");
        world.setPower(0, 64, 0, 15);
        assertEquals("[wet-gate-on]", line0(0, 64, 0));
        int falling = 0;
        for (Entity e : world.getEntities()) {
            if (e instanceof FallingBlock) {
                falling++;
                assertEquals(Material.GLASS, ((FallingBlock) e).getMaterial());
                assertEquals(0.5, e.getVelocity().getY(), 0.021);
            }
        }
        assertEquals(3, falling);
        // Unpowering clears GLASS from the column above the sign, as at (0,66,0).
        world.setBlock(0, 66, 0, Material.GLASS, (byte) 0);
        world.setPower(0, 64, 0, 0);
        assertEquals("[wet-gate]", line0(0, 64, 0));
        assertEquals(Material.AIR, world.getBlockAt(0, 66, 0).getType());

        // With 256 on the third line, the sign stays off and the entity count stays at four.
        sign(1, 64, 0, "[wet-gate]|1/3|256|0.5");
        world.setPower(1, 64, 0, 15);
        assertEquals("[wet-gate]", line0(1, 64, 0));
        assertTrue(world.getEntities().size() == 4);
    }
}
