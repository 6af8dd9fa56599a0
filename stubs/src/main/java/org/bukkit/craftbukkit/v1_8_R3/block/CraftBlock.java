// Stand-in for CraftBukkit 1.8: CraftBlock, a position in the in-memory world.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x;
    private final int y;
    private final int z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public CraftWorld getWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public Material getType() {
        return world.data(x, y, z).type;
    }

    @Override
    public int getTypeId() {
        return getType().getId();
    }

    @Override
    public byte getData() {
        return world.data(x, y, z).data;
    }

    @Override
    public void setType(Material type) {
        setTypeIdAndData(type.getId(), (byte) 0, true);
    }

    @Override
    public void setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        // applyPhysics is ignored, and no physics or neighbour updates run.
        world.setBlock(x, y, z, Material.getMaterial(type), data);
    }

    @Override
    public void setData(byte data) {
        world.edit(x, y, z).data = data;
    }

    @Override
    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }

    @Override
    public Block getRelative(BlockFace face) {
        return getRelative(face, 1);
    }

    @Override
    public Block getRelative(BlockFace face, int distance) {
        return getRelative(face.getModX() * distance, face.getModY() * distance, face.getModZ() * distance);
    }

    @Override
    public BlockFace getFace(Block block) {
        for (BlockFace face : BlockFace.values()) {
            if (x + face.getModX() == block.getX() && y + face.getModY() == block.getY() && z + face.getModZ() == block.getZ()) {
                return face;
            }
        }
        return null;
    }

    @Override
    public BlockState getState() {
        Material type = getType();
        // Only signs get their own state. Chests, furnaces and CraftBukkit's other tile states
        // come back as a plain CraftBlockState.
        return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new CraftSign(this) : new CraftBlockState(this);
    }

    @Override
    public boolean isBlockPowered() {
        // This reads only the power stored through CraftWorld.setPower. No power from neighbouring
        // blocks is computed, unlike CraftBukkit.
        return world.data(x, y, z).power > 0;
    }

    @Override
    public boolean isEmpty() {
        return getType() == Material.AIR;
    }

    @Override
    public boolean isLiquid() {
        Material type = getType();
        return type == Material.WATER || type == Material.STATIONARY_WATER || type == Material.LAVA
                || type == Material.STATIONARY_LAVA;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftBlock && ((CraftBlock) o).world == world && ((CraftBlock) o).x == x
                && ((CraftBlock) o).y == y && ((CraftBlock) o).z == z;
    }

    @Override
    public int hashCode() {
        return (y << 24) ^ (x << 12) ^ z;
    }

    @Override
    public String toString() {
        return "CraftBlock{x=" + x + ",y=" + y + ",z=" + z + ",type=" + getType() + ",data=" + getData() + "}";
    }
}
