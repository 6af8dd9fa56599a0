// Stand-in for BKCommonLib: CommonScore, a named value of an objective; update() shows it to the player.
package com.bergerkiller.bukkit.common.scoreboards;

public class CommonScore {
    private final CommonObjective objective;
    private final String name;
    private int value;

    CommonScore(CommonObjective objective, String name, int value) {
        this.objective = objective;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void update() {
        objective.shown(name + " = " + value);
    }
}
