package me.BriteVex;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server with every plugin enabled, an op online who reads the alerts, and Bob, who plays. Each alert
 * the op is sent is put down under the check whose handler sent it, read off the stack as it is printed.
 */
public abstract class Checks {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    protected CraftServer server;
    protected CraftWorld world;
    protected CraftPlayer op;
    protected CraftPlayer bob;
    /** The simple names of the checks whose alerts reached the op, in order. */
    protected final List<String> alerts = new ArrayList<String>();

    @Before
    public void start() throws Exception {
        // A fresh start of the server has counted no violations yet, and kicks past the threshold it starts with; both
        // are static, so the servers of earlier tests in this JVM would leave theirs behind.
        Field violations = Main.class.getDeclaredField("violations");
        violations.setAccessible(true);
        ((Map<?, ?>) violations.get(null)).clear();
        Main.threshold = Main.max;
        // Server output is thrown away. Only what goes through println is read, so an alert
        // printed any other way is never recorded.
        server = CraftServer.start(dir.getRoot(), new PrintStream(OutputStream.nullOutputStream()) {
            @Override
            public void println(String line) {
                // Only lines sent to the player named Op count as alerts.
                if (!line.startsWith("Op <- ")) {
                    return;
                }
                // The stack is read from the innermost frame out, so the nearest check class is
                // credited. Test classes in the same package end in Test and are skipped.
                for (StackTraceElement e : new Throwable().getStackTrace()) {
                    if (e.getClassName().startsWith("me.BriteVex.checks.") && !e.getClassName().endsWith("Test")) {
                        // A nested or anonymous class is recorded as its top-level class:
                        // me.BriteVex.checks.combat.KillAura$1 becomes KillAura.
                        String name = e.getClassName().replaceAll("\\$.*", "");
                        alerts.add(name.substring(name.lastIndexOf('.') + 1));
                        return;
                    }
                }
            }
        });
        world = server.getWorld();
        op = server.join("Op");
        op.setOp(true);
        bob = server.join("Bob");
    }

    /** Sets every block of the box between the two corners, both included. */
    protected void fill(Material type, int x1, int y1, int z1, int x2, int y2, int z2) {
        // Corners must be given low to high on every axis, or the loop sets nothing.
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    world.setBlock(x, y, z, type, (byte) 0);
                }
            }
        }
    }
}
