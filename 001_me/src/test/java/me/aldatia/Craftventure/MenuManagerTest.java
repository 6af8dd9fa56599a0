/*
 * Checks the sidebar with two players. Bob holds the crew-counter permission, and Alice is given a
 * balance of 5 through the Vault economy before any tick. The sidebar is shown on join, but its
 * scores appear only on the 20th tick. Setting a display key to false and reloading removes that
 * key's score, and a reload with enable-scoreboard false hides the sidebar. Config changes are
 * written to config.yml and applied with cvl reload from the console.
 */
package me.aldatia.Craftventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bergerkiller.bukkit.common.scoreboards.CommonObjective;
import com.bergerkiller.bukkit.common.scoreboards.CommonScoreboard;

import net.milkbowl.vault.economy.Economy;

/** The sidebar: shown on join, filled every second, trimmed by the display keys. */
public class MenuManagerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private CraftServer server;
    private CraftPlayer alice;
    private CraftPlayer bob;

    @Before
    public void start() {
        server = CraftServer.start(dir.getRoot(), null);
        alice = server.join("Alice");
        bob = server.join("Bob");
        bob.addPermission("craftventurelite.crewcounter");
        server.getServicesManager().getRegistration(Economy.class).getProvider().depositPlayer(alice, 5);
    }

    private CommonObjective sidebar(CraftPlayer p) {
        return CommonScoreboard.get(p).getObjective(CommonScoreboard.Display.SIDEBAR);
    }

    private void reload(String config) throws Exception {
        Files.write(new File(dir.getRoot(), "plugins/CraftventureLite/config.yml").toPath(),
                config.getBytes(StandardCharsets.UTF_8));
        server.dispatchCommand(server.getConsoleSender(), "cvl reload");
    }

    @Test
    public void sidebarShowsTheCountsEverySecond() {
        assertTrue(sidebar(alice).isDisplayed());
        assertEquals("\u00a76Themepark!", sidebar(alice).getDisplayName());
        // After 19 ticks no score exists yet; the 20th tick, one second, fills them.
        server.tick(19);
        assertNull(sidebar(alice).getScore("onlinecount"));
        server.tick(1);
        // Two players are online and one has the crew permission. Alice has 5 and Bob has 0, and
        // two distinct players have joined so far.
        assertEquals(2, sidebar(alice).getScore("onlinecount").getValue());
        assertEquals(1, sidebar(alice).getScore("crewcount").getValue());
        assertEquals(5, sidebar(alice).getScore("balance").getValue());
        assertEquals(0, sidebar(bob).getScore("balance").getValue());
        assertEquals(2, sidebar(alice).getScore("uniquecount").getValue());
    }

    @Test
    public void displayKeysOffRemoveTheirScoresAndReloadHides() throws Exception {
        // The first fill runs before the reload, so the scores already exist and the next fill
        // must remove them.
        server.tick(20);
        reload("enable-scoreboard: true\nscoreboard:\n  display-online-count: false\n  display-balance: false\n"
                + "  display-crew-count: false\n  display-unique-count: false\n");
        server.tick(20);
        assertNull(sidebar(alice).getScore("onlinecount"));
        assertNull(sidebar(alice).getScore("balance"));
        assertNull(sidebar(alice).getScore("crewcount"));
        assertNull(sidebar(alice).getScore("uniquecount"));
        reload("enable-scoreboard: false\n");
        assertFalse(sidebar(alice).isDisplayed());
    }

    @Test
    public void withoutAnEconomyTheOtherCountsAreStillShown() {
        // Disabling Vault and restarting the plugin leaves it without an economy, so the balance
        // score is never created while the crew count still shows 1.
        server.getPluginManager().disablePlugin(server.getPluginManager().getPlugin("Vault"));
        server.getPluginManager().disablePlugin(CraftventureLite.getInstance());
        server.getPluginManager().enablePlugin(CraftventureLite.getInstance());
        server.tick(20);
        assertNull(sidebar(alice).getScore("balance"));
        assertEquals(1, sidebar(alice).getScore("crewcount").getValue());
    }
}
