// Stand-in for the Minecraft 1.8 server (NMS): Block, a kind of block with its friction (slipperiness): 0.6, ice and
// packed ice 0.98, slime 0.8.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public class Block {
    private static final Map<Integer, Block> BY_ID = new HashMap<Integer, Block>();

    private final int id;
    public float frictionFactor = 0.6F;
    private final IBlockData blockData = () -> this;

    protected Block(int id) {
        this.id = id;
        if (id == 79 || id == 174) {
            frictionFactor = 0.98F;
        } else if (id == 165) {
            frictionFactor = 0.8F;
        }
    }

    public static synchronized Block getById(int id) {
        return BY_ID.computeIfAbsent(id, Block::new);
    }

    public static int getId(Block block) {
        return block.id;
    }

    public IBlockData getBlockData() {
        return blockData;
    }
}
