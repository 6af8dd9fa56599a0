/*
 * Starts a fresh server in a temporary folder before each test, so HostileMobs is enabled anew
 * with Alice online, then makes hits through player attacks or entity damage and reads the outcome
 * from the world's entities and the packets each player was sent. A player's hit on a listed mob
 * spawns a silverfish that carries the mob as its passenger. The tests cover that pairing and the
 * destroy and spawn packets that show it, how hits and spawns are rewritten for the pair, the
 * damage the pair is spared, that the death of one half removes the other, and the cleanup on
 * shutdown.
 */
package uk.co.minetia.HostileMobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

/** HostileMobs on the stand-in server: players hit mobs, clients get the server's packets. */
public class MobHiderListenerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private CraftServer server;
    private CraftWorld world;
    private CraftPlayer alice;

    @Before
    public void start() {
        // enablingAddsListenersAndWritesTheHostileList reads its results straight after this, so
        // the plugin is enabled by start itself.
        server = CraftServer.start(dir.getRoot(), null);
        world = server.getWorld();
        alice = server.join("Alice");
    }

    private LivingEntity spawn(EntityType type) {
        return (LivingEntity) world.spawnEntity(new Location(world, 3, 64, 3), type);
    }

    /** The packets of that NMS class the player was sent, as containers. */
    private List<PacketContainer> sent(CraftPlayer p, String packetClass) {
        // Matches on the NMS class's simple name, so packets of other classes are left out, and
        // wraps each match with PacketContainer.fromPacket so that its fields can be read by
        // index.
        List<PacketContainer> out = new ArrayList<PacketContainer>();
        for (Object packet : p.getPackets()) {
            if (packet.getClass().getSimpleName().equals(packetClass)) {
                out.add(PacketContainer.fromPacket(packet));
            }
        }
        return out;
    }

    private Entity silverfish() {
        // Gives the first silverfish the world lists, or null, which the tests use to show that
        // none was made.
        for (Entity e : world.getEntities()) {
            if (e.getType() == EntityType.SILVERFISH) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void enablingAddsListenersAndWritesTheHostileList() {
        assertEquals(2, ProtocolLibrary.getProtocolManager().getPacketListeners().size());
        assertTrue(new File(dir.getRoot(), "plugins/HostileMobs/config.yml").exists());
    }

    @Test
    public void aHitListedMobRidesADisguisedSilverfish() {
        CraftPlayer bob = server.join("Bob");
        // Bob stands in another world, so none of the pair's spawn packets reaches him.
        bob.teleport(new Location(new CraftWorld(server, "nether"), 3, 64, 3));
        LivingEntity chicken = spawn(EntityType.CHICKEN);
        // With Alice's packets cleared, index 0 below is the first destroy packet the hit caused.
        alice.getPackets().clear();
        alice.attack(chicken.getEntityId());
        Entity silver = silverfish();
        assertEquals(chicken, silver.getPassenger());
        assertEquals(0, sent(bob, "PacketPlayOutSpawnEntityLiving").size());
        // The destroy packet names the silverfish first, then the chicken.
        int[] destroyed = sent(alice, "PacketPlayOutEntityDestroy").get(0).getIntegerArrays().read(0);
        assertEquals(silver.getEntityId(), destroyed[0]);
        assertEquals(chicken.getEntityId(), destroyed[1]);
        // Index 1 is the second living-entity spawn Alice got after the hit, and it carries the
        // silverfish's id.
        PacketContainer spawn = sent(alice, "PacketPlayOutSpawnEntityLiving").get(1);
        assertEquals(silver.getEntityId(), (int) spawn.getIntegers().read(0));
        assertEquals(93, (int) spawn.getIntegers().read(1));

        server.tick(20);
        alice.attack(chicken.getEntityId());
        // The world's living count less one is 2, so the second hit, 20 ticks on, adds no entity.
        assertEquals(2, world.getLivingEntities().size() - 1);
    }

    @Test
    public void unlistedMobsOtherDamagersAndRidersAreLeftAlone() {
        // Four hits that make no pair: the zombie hit by Alice, the pig hurt by the zombie rather
        // than a player, the cow that already carries a bat, and the sheep whose damage the
        // listener registered below cancels.
        LivingEntity zombie = spawn(EntityType.ZOMBIE);
        alice.attack(zombie.getEntityId());
        LivingEntity pig = spawn(EntityType.PIG);
        pig.damage(1, zombie);
        LivingEntity cow = spawn(EntityType.COW);
        cow.setPassenger(spawn(EntityType.BAT));
        alice.attack(cow.getEntityId());
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void protect(EntityDamageByEntityEvent e) {
                e.setCancelled(true);
            }
        }, server.getPluginManager().getPlugin("HostileMobs"));
        alice.attack(spawn(EntityType.SHEEP).getEntityId());
        assertEquals(null, silverfish());
    }

    @Test
    public void packetsAreRewrittenForThePair() {
        LivingEntity chicken = spawn(EntityType.CHICKEN);
        alice.attack(chicken.getEntityId());
        Entity silver = silverfish();
        server.tick(20);
        alice.getPackets().clear();
        // Alice strikes the silverfish, yet the health comes off the chicken, now at 18, while the
        // silverfish keeps 20, and the status packet Alice gets names the silverfish.
        alice.attack(silver.getEntityId());
        assertEquals(18.0, chicken.getHealth(), 0);
        assertEquals(20.0, ((LivingEntity) silver).getHealth(), 0);
        assertEquals(silver.getEntityId(), (int) sent(alice, "PacketPlayOutEntityStatus").get(0).getIntegers().read(0));

        CraftPlayer bob = server.join("Bob");
        // Bob joins after the pair exists and is sent one living spawn, the silverfish's, and none
        // for the chicken.
        List<PacketContainer> spawns = sent(bob, "PacketPlayOutSpawnEntityLiving");
        assertEquals(1, spawns.size());
        assertEquals(silver.getEntityId(), (int) spawns.get(0).getIntegers().read(0));
        assertEquals(93, (int) spawns.get(0).getIntegers().read(1));
    }

    @Test
    public void suffocationAndBurrowingAreCancelledForThePair() {
        LivingEntity chicken = spawn(EntityType.CHICKEN);
        LivingEntity free = (LivingEntity) world.spawnEntity(new Location(world, 10, 64, 10), EntityType.CHICKEN);
        alice.attack(chicken.getEntityId());
        server.tick(20);
        // Stone goes over the pair's heads, over the free chicken's head, and beside the pair at z
        // 2, next to the silverfish.
        world.setBlock(3, 65, 3, Material.STONE, (byte) 0);
        world.setBlock(10, 65, 10, Material.STONE, (byte) 0);
        world.setBlock(3, 64, 2, Material.STONE, (byte) 0);
        server.tick(1);
        // The paired chicken takes no suffocation damage and keeps the 19 left by Alice's hit,
        // while the free chicken, never hit, falls from 20 to 19 by suffocation.
        assertEquals(19.0, chicken.getHealth(), 0);
        assertEquals(19.0, free.getHealth(), 0);
        assertFalse(silverfish().isDead());

        // A silverfish outside any pair next to stone is dead after one tick, the end the paired
        // one is spared above.
        Entity wild = world.spawnEntity(new Location(world, 20, 64, 20), EntityType.SILVERFISH);
        world.setBlock(20, 64, 19, Material.STONE, (byte) 0);
        server.tick(1);
        assertTrue(wild.isDead());
    }

    @Test
    public void deathOfEitherRemovesTheOther() {
        LivingEntity chicken = spawn(EntityType.CHICKEN);
        alice.attack(chicken.getEntityId());
        Entity silver = silverfish();
        server.tick(20);
        // Killing either half kills the other, tried from both sides: the chicken first, then a
        // new pig's silverfish.
        chicken.damage(100);
        assertTrue(silver.isDead());

        LivingEntity pig = spawn(EntityType.PIG);
        alice.attack(pig.getEntityId());
        server.tick(20);
        ((LivingEntity) silverfish()).damage(100);
        assertTrue(pig.isDead());
    }

    @Test
    public void disablingRemovesListenersAndSilverfish() {
        alice.attack(spawn(EntityType.SHEEP).getEntityId());
        // Shutting down disables the plugin, which takes away its packet listeners and removes its
        // silverfish.
        server.shutdown();
        assertEquals(0, ProtocolLibrary.getProtocolManager().getPacketListeners().size());
        assertEquals(null, silverfish());
    }
}
