// Stand-in for the Minecraft 1.8 server (NMS): IBlockData, the state of a block position.
package net.minecraft.server.v1_8_R3;

public interface IBlockData {
    Block getBlock();
}
