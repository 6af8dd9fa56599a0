// Stand-in for CraftBukkit 1.8: CraftFallingBlock.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;

public class CraftFallingBlock extends CraftEntity implements FallingBlock {
    private final Material material;
    private final byte data;
    private boolean dropItem = true;

    public CraftFallingBlock(CraftWorld world, Location location, Material material, byte data) {
        super(world, EntityType.FALLING_BLOCK, location);
        this.material = material;
        this.data = data;
        this.onGround = false;
    }

    @Override
    public Material getMaterial() {
        return material;
    }

    @Override
    public byte getBlockData() {
        return data;
    }

    @Override
    public boolean getDropItem() {
        return dropItem;
    }

    @Override
    public void setDropItem(boolean drop) {
        dropItem = drop;
    }
}
