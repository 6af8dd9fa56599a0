/*
 * Small block tests: solidity taken from the material, whether a block's type is in a material
 * array by linear search, and stairs via PlayerUtils.StairsBlocks.
 */
package me.BriteVex.utils;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class BlockUtil
{
    public static boolean isSolid(final Block block) {
        return block.getType().isSolid();
    }

    public static boolean containsBlockType(final Material[] types, final Block block) {
        for (final Material type : types) {
            if (type == block.getType()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStair(final Block block) {
        return containsBlockType(PlayerUtils.StairsBlocks, block);
    }
}
