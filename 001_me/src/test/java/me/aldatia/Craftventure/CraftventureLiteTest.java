/*
 * Drives the plugin's /cvl command on a server started in a temporary folder with one joined
 * player. Each test checks the last chat line a command produces and the files the plugin writes
 * under plugins/CraftventureLite. The TemporaryFolder rule gives every test its own folder, and
 * start runs before each one, so no test sees another's data. The area test stops and restarts the
 * server on the same folder to check that areas persist.
 */
package me.aldatia.Craftventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;

/** The /cvl commands, run on the stand-in server as a player types them. */
public class CraftventureLiteTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private CraftServer server;
    private CraftPlayer alice;

    @Before
    public void start() {
        server = CraftServer.start(dir.getRoot(), null);
        alice = server.join("Alice");
    }

    private File data(String name) {
        return new File(dir.getRoot(), "plugins/CraftventureLite/" + name);
    }

    /**
     * Returns the newest line the player received, which is the command's reply as long as the
     * command sent one.
     */
    private String last(CraftPlayer p, String command) {
        p.performCommand(command);
        List<String> m = p.getMessages();
        return m.get(m.size() - 1);
    }

    /**
     * Sets a WorldEdit cuboid selection from two corners in the server's world. The area test
     * passes the high corner first, and the saved line still starts with the low corner.
     */
    private void select(CraftPlayer p, int x1, int y1, int z1, int x2, int y2, int z2) {
        CraftWorld w = server.getWorld();
        ((WorldEditPlugin) server.getPluginManager().getPlugin("WorldEdit")).setSelection(p,
                new CuboidSelection(w, new Location(w, x1, y1, z1), new Location(w, x2, y2, z2)));
    }

    @Test
    public void enablingWritesTheConfigAndSchedulesTheMenu() {
        assertTrue(server.getPluginManager().isPluginEnabled("CraftventureLite"));
        assertTrue(data("config.yml").exists());
        // A new data folder yields an empty area list.
        assertTrue(CraftventureLite.getInstance().lst.blockchangers.isEmpty());
        // Twenty ticks, one second at 20 ticks a second, is when the sidebar is first filled; with
        // only Alice online, the online count is 1.
        server.tick(20);
        assertEquals(1, com.bergerkiller.bukkit.common.scoreboards.CommonScoreboard.get(alice)
                .getObjective(com.bergerkiller.bukkit.common.scoreboards.CommonScoreboard.Display.SIDEBAR)
                .getScore("onlinecount").getValue());
    }

    @Test
    public void reloadNeedsItsPermission() throws Exception {
        assertEquals("\u00a7cYou don't have permission for this!", last(alice, "cvl reload"));
        // The config is rewritten before the permitted reload, so the assertion shows that reload
        // reads the file again and enable-scoreboard becomes false.
        Files.write(data("config.yml").toPath(), "enable-scoreboard: false\n".getBytes(StandardCharsets.UTF_8));
        alice.addPermission("craftventurelite.reload");
        assertEquals("\u00a7e[CraftventureLite] Config reloaded", last(alice, "cvl reload"));
        assertFalse(ConfigIWasToLazyToDoThisProperly.enableScoreboard);
        // Holding the reload permission does not grant reloadareas.
        assertEquals("\u00a7cYou don't have permission for this!", last(alice, "cvl reloadareas"));
    }

    @Test
    public void reloadAreasReadsTheFile() throws Exception {
        // Each line holds a name, the low x:y:z, the world, the high x:y:z, then the from, to and
        // resend materials. The second line has too few fields, so only pond loads.
        Files.write(data("replace_areas.db").toPath(), "pond:0:60:0:world:2:62:2:STONE:GLASS:WOOL\nbroken:1\n"
                .getBytes(StandardCharsets.UTF_8));
        alice.addPermission("craftventurelite.reloadareas");
        assertEquals("\u00a7e[CraftventureLite] Areas reloaded", last(alice, "cvl reloadareas"));
        assertEquals(1, CraftventureLite.getInstance().lst.blockchangers.size());
        assertEquals("pond:0:60:0:world:2:62:2:STONE:GLASS:WOOL", CraftventureLite.getInstance().lst.blockchangers.get(0).ToStr());
    }

    @Test
    public void showtextSendsTheColouredText() {
        alice.setOp(true);
        CraftPlayer bob = server.join("Bob");
        alice.performCommand("cvl showtext Bob &aHi there");
        // The &a code is turned into the section-sign colour code, and each word after the name is
        // followed by a space, hence the trailing space after "there".
        assertEquals("\u00a7aHi there ", bob.getMessages().get(bob.getMessages().size() - 1));
        assertEquals("\u00a7cCouldn't find player with name Zed", last(alice, "cvl showtext Zed hi"));
        // With no text after the player name, the usage line is sent instead.
        assertEquals("\u00a7cUsage: /cvl showtext <sendTo> <text...text>", last(alice, "cvl showtext Bob"));
    }

    @Test
    public void debugListsAddsAndRemoves() {
        alice.addPermission("craftventurelite.debug");
        assertEquals("\u00a7eCurrently nobody is debugging", last(alice, "cvl debug"));
        assertEquals("\u00a7eYou're added to the debugmode", last(alice, "cvl debug on"));
        assertEquals("\u00a7eYou are already debugging", last(alice, "cvl debug on"));
        assertEquals("\u00a7eCurrently debugging are, Alice", last(alice, "cvl debug"));
        assertEquals("\u00a7eYou're removed from the debugmode", last(alice, "cvl debug off"));
        assertEquals("\u00a7eYou aren't debugging", last(alice, "cvl debug off"));
    }

    @Test
    public void areaAddListRemoveAndReloadOnStart() throws Exception {
        alice.addPermission("craftventurelite.area");
        assertEquals("\u00a7cPlease select an area using cuboid selection", last(alice, "cvl area add pond stone glass wool"));
        select(alice, 2, 62, 2, 0, 60, 0);
        assertEquals("\u00a7e/cvl area add <name> <from,matarray,> <to,block> <resend,matarray>", last(alice, "cvl area add pond"));
        // The name is stored lower-cased and the materials upper-cased. The selection, given as
        // 2,62,2 then 0,60,0, is saved low corner first, as 0:60:0 then 2:62:2.
        alice.performCommand("cvl area add Pond stone,dirt glass wool");
        assertEquals("pond:0:60:0:world:2:62:2:STONE,DIRT:GLASS:WOOL\n",
                new String(Files.readAllBytes(data("replace_areas.db").toPath()), StandardCharsets.UTF_8).replace("\r", ""));
        // Adding a name that is already in the list is refused.
        assertEquals("\u00a7eThe name must be unique", last(alice, "cvl area add pond stone glass wool"));
        assertEquals("0: [pond] in cache #0", last(alice, "cvl area list"));

        // Shutting down and starting again on the same folder checks that the saved area is loaded
        // when the plugin starts.
        server.shutdown();
        server = CraftServer.start(dir.getRoot(), null);
        CraftPlayer again = server.join("Alice");
        again.addPermission("craftventurelite.area");
        assertEquals("0: [pond] in cache #0", last(again, "cvl area list"));
        // Removal matches the name without regard to case, so POND removes pond.
        assertEquals("\u00a7eRemoved pond from the list", last(again, "cvl area remove POND"));
        assertEquals("\u00a7eNothing has been removed", last(again, "cvl area remove pond"));
        assertEquals("\u00a7eUsage /cvl area remove <name>", last(again, "cvl area remove"));
        server.shutdown();
        // After the removal and a shutdown, the file is fully empty, without even a newline.
        assertEquals("", new String(Files.readAllBytes(data("replace_areas.db").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void areaAddFromTheConsoleIsRefused() {
        server.dispatchCommand(server.getConsoleSender(), "cvl area add pond stone glass wool");
        List<String> m = server.getConsole().getMessages();
        assertEquals("\u00a7cThis command must be executed by a player", m.get(m.size() - 1));
    }

    @Test
    public void unknownSubcommandIsNamed() {
        assertTrue(last(alice, "cvl foo").startsWith("\u00a7eUnrecognised CraftventureLite command used."));
    }
}
