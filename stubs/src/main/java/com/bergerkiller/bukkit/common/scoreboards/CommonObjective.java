// Stand-in for BKCommonLib: CommonObjective, the scores shown in one display slot; what the player is shown is
// echoed by the console.
package com.bergerkiller.bukkit.common.scoreboards;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;

public class CommonObjective {
    private final Player player;
    private final CommonScoreboard.Display display;
    private final Map<String, CommonScore> scores = new LinkedHashMap<String, CommonScore>();
    private String displayName = "";
    private boolean displayed;

    CommonObjective(Player player, CommonScoreboard.Display display) {
        this.player = player;
        this.display = display;
    }

    /**
     * Each change only goes to the server's echo and nothing is sent to the client, where
     * BKCommonLib sends scoreboard packets to the player.
     */
    void shown(String what) {
        ((CraftServer) player.getServer()).echo(player.getName() + " <- " + display + " " + what);
    }

    public void show() {
        displayed = true;
        shown("shown");
    }

    public void hide() {
        displayed = false;
        shown("hidden");
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
        shown("title " + displayName);
    }

    public CommonScore getScore(String id) {
        return scores.get(id);
    }

    public CommonScore createScore(String id, String name, int value) {
        CommonScore score = new CommonScore(this, name, value);
        scores.put(id, score);
        score.update();
        return score;
    }

    public void removeScore(String id) {
        CommonScore score = scores.remove(id);
        if (score != null) {
            shown("removed " + score.getName());
        }
    }
}
