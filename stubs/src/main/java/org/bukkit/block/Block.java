// Stand-in for the Bukkit 1.8 API: Block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    World getWorld();

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    Material getType();

    int getTypeId();

    byte getData();

    void setType(Material type);

    void setTypeIdAndData(int type, byte data, boolean applyPhysics);

    void setData(byte data);

    Block getRelative(int modX, int modY, int modZ);

    Block getRelative(BlockFace face);

    Block getRelative(BlockFace face, int distance);

    BlockFace getFace(Block block);

    BlockState getState();

    boolean isBlockPowered();

    boolean isEmpty();

    boolean isLiquid();
}
