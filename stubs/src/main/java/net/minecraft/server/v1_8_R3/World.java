// Stand-in for the Minecraft 1.8 server (NMS): World, the handle behind a CraftWorld: block states and the block
// boxes an entity's box collides with (a solid block is a full cube here).
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

public class World {
    protected final CraftWorld world;

    public World(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() {
        return world;
    }

    public IBlockData getType(BlockPosition position) {
        return Block.getById(world.data(position.getX(), position.getY(), position.getZ()).type.getId()).getBlockData();
    }

    /**
     * Unlike the server, this never adds the boxes of other entities or the world border.
     */
    public List<AxisAlignedBB> getCubes(Entity entity, AxisAlignedBB box) {
        List<AxisAlignedBB> cubes = new ArrayList<AxisAlignedBB>();
        for (int x = MathHelper.floor(box.a); x < MathHelper.floor(box.d + 1); x++) {
            for (int z = MathHelper.floor(box.c); z < MathHelper.floor(box.f + 1); z++) {
                for (int y = MathHelper.floor(box.b) - 1; y < MathHelper.floor(box.e + 1); y++) {
                    AxisAlignedBB cube = new AxisAlignedBB(x, y, z, x + 1, y + 1, z + 1);
                    if (world.data(x, y, z).type.isSolid() && cube.b(box)) {
                        cubes.add(cube);
                    }
                }
            }
        }
        return cubes;
    }
}
