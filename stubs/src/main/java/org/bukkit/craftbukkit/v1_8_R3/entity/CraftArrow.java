// Stand-in for CraftBukkit 1.8: CraftArrow, an arrow shot from a bow, with its shooter and whether it is critical.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.projectiles.ProjectileSource;

public class CraftArrow extends CraftEntity implements Arrow {
    private ProjectileSource shooter;
    private boolean critical;

    public CraftArrow(CraftWorld world, Location location, ProjectileSource shooter) {
        super(world, EntityType.ARROW, location);
        this.shooter = shooter;
        this.onGround = false;
    }

    @Override
    public ProjectileSource getShooter() {
        return shooter;
    }

    @Override
    public void setShooter(ProjectileSource source) {
        shooter = source;
    }

    @Override
    public boolean isCritical() {
        return critical;
    }

    @Override
    public void setCritical(boolean critical) {
        this.critical = critical;
    }
}
