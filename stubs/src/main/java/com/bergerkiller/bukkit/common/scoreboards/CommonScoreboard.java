// Stand-in for BKCommonLib: CommonScoreboard, one player's scoreboard with an objective per display slot.
package com.bergerkiller.bukkit.common.scoreboards;

import java.util.EnumMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;

public class CommonScoreboard {
    private static final Map<Player, CommonScoreboard> boards = new WeakHashMap<Player, CommonScoreboard>();

    public enum Display {
        LIST, SIDEBAR, BELOWNAME
    }

    private final Player player;
    private final Map<Display, CommonObjective> objectives = new EnumMap<Display, CommonObjective>(Display.class);

    private CommonScoreboard(Player player) {
        this.player = player;
    }

    public static CommonScoreboard get(Player player) {
        return boards.computeIfAbsent(player, CommonScoreboard::new);
    }

    public CommonObjective getObjective(Display display) {
        return objectives.computeIfAbsent(display, d -> new CommonObjective(player, d));
    }
}
