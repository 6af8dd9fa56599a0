/*
 * Checks the plugin as a whole on the running test server: that enabling it registers, as event or
 * packet listeners, every check class Main constructs; that a flag reaches the op as an alert and
 * not the flagged player; and that flags are counted per player. It leans on Checks for the
 * server, the op, Bob and the alerts list, which is filled as alert lines are printed.
 */
package me.BriteVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.Plugin;
import org.junit.Test;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketListener;

import me.BriteVex.utils.MovementUtils;

/** BriteVex on the stand-in server: its checks are enabled and a flag reaches an op as an alert. */
public class MainTest extends Checks {

    /** The top-level class of a listener (an anonymous packet adapter counts for the check that made it). */
    private static String owner(Object listener) {
        // Walks out through enclosing classes so that a nested or anonymous class, such as a
        // packet adapter declared inside a check, is reported under the simple name of its
        // top-level class.
        Class<?> c = listener.getClass();
        while (c.getEnclosingClass() != null) {
            c = c.getEnclosingClass();
        }
        return c.getSimpleName();
    }

    @Test
    public void enablingRegistersEveryCheck() throws Exception {
        Plugin plugin = server.getPluginManager().getPlugin("BriteVex");
        assertTrue(plugin.isEnabled());
        Set<String> created = new TreeSet<String>();
        // The expected names come from the source of Main itself: each line shaped like "new
        // X(this);" gives X. The file is found under the directory named by the basedir system
        // property.
        Matcher m = Pattern.compile("(?m)^\\s*new (\\w+)\\(this\\);").matcher(new String(Files.readAllBytes(
                Paths.get(System.getProperty("basedir"), "src/main/java/me/BriteVex/Main.java")), "UTF-8"));
        while (m.find()) {
            created.add(m.group(1));
        }
        // The set drops duplicates, so a class constructed twice counts once toward the 71.
        assertEquals(71, created.size());
        Set<String> registered = new TreeSet<String>();
        // The plugin manager's registrations are read by reflection, and only those whose plugin
        // field is BriteVex are kept.
        Field handlers = server.getPluginManager().getClass().getDeclaredField("handlers");
        handlers.setAccessible(true);
        for (Object r : (Iterable<?>) handlers.get(server.getPluginManager())) {
            Field p = r.getClass().getDeclaredField("plugin");
            Field l = r.getClass().getDeclaredField("listener");
            p.setAccessible(true);
            l.setAccessible(true);
            if (p.get(r) == plugin) {
                registered.add(owner(l.get(r)));
            }
        }
        // Checks that listen only for packets through ProtocolLib are counted here, so they are
        // not reported as unregistered.
        for (PacketListener l : ProtocolLibrary.getProtocolManager().getPacketListeners()) {
            if (l.getPlugin() == plugin) {
                registered.add(owner(l));
            }
        }
        created.removeAll(registered);
        // The code's own: this one has no @EventHandler method.
        assertEquals(new TreeSet<String>(Arrays.asList("AutoArmor")), created);
    }

    @Test
    public void aFlagReachesAnOpAsAnAlert() {
        // From the spawn Bob rises a whole block in one packet while reporting that he is off the
        // ground. The op's message starts with the player name and then the check name, with
        // nothing between them.
        bob.move(0.5, 65, 0.5, false);
        assertTrue(alerts.contains("FlightZ"));
        assertTrue(op.getMessages().stream().anyMatch(s -> s.startsWith("BobFlightZ")));
        assertFalse(bob.getMessages().stream().anyMatch(s -> s.contains("FlightZ")));
    }

    @Test
    public void eachFlagIsCountedForItsOwnPlayer() {
        CraftPlayer carl = server.join("Carl");
        // The made-up check name "x" gives ten alerts. Because Checks reset the threshold and
        // cleared the violation counts, Bob is still online after ten flags.
        for (int i = 0; i < 10; i++) {
            MovementUtils.flag(bob, "x");
        }
        assertEquals(10, op.getMessages().stream().filter(s -> s.startsWith("Bobx")).count());
        assertTrue(bob.isOnline());
        // Carl's one flag must not add to Bob's count. Bob's eleventh flag is the one that removes
        // him.
        MovementUtils.flag(carl, "x");
        assertTrue(carl.isOnline());
        MovementUtils.flag(bob, "x");
        assertFalse(bob.isOnline());
    }
}
