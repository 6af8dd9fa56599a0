// Stand-in for CraftBukkit 1.8: CraftSilverfish. As the game's silverfish does, on a tick it hides in a stone,
// cobblestone or stone brick block beside its feet: EntityChangeBlockEvent runs, and unless it is cancelled the block
// becomes a monster egg and the silverfish is gone.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityChangeBlockEvent;

public class CraftSilverfish extends CraftLivingEntity {
    public CraftSilverfish(CraftWorld world, Location location) {
        super(world, EntityType.SILVERFISH, location);
    }

    @Override
    public void tick() {
        super.tick();
        if (dead) {
            return;
        }
        Block feet = getLocation().getBlock();
        // Tries every tick, sides in fixed order; the game hides only by random chance.
        for (BlockFace face : new BlockFace[] {BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST}) {
            Block block = feet.getRelative(face);
            Material type = block.getType();
            if (type == Material.STONE || type == Material.COBBLESTONE || type == Material.SMOOTH_BRICK) {
                byte egg = (byte) (type == Material.STONE ? 0 : type == Material.COBBLESTONE ? 1 : 2);
                EntityChangeBlockEvent event = new EntityChangeBlockEvent(this, block, Material.MONSTER_EGGS, egg);
                getServer().getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    block.setTypeIdAndData(Material.MONSTER_EGGS.getId(), egg, true);
                    remove();
                }
                return;
            }
        }
    }
}
