// Stand-in for CraftBukkit 1.8: CraftSign, a copy of a sign's four lines.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.block.Sign;

public class CraftSign extends CraftBlockState implements Sign {
    private final String[] lines;

    public CraftSign(CraftBlock block) {
        super(block);
        lines = block.getWorld().data(block.getX(), block.getY(), block.getZ()).lines.clone();
    }

    @Override
    public String[] getLines() {
        return lines;
    }

    @Override
    public String getLine(int index) {
        return lines[index];
    }

    @Override
    public void setLine(int index, String line) {
        lines[index] = line;
    }

    @Override
    public boolean update(boolean force) {
        boolean result = super.update(force);
        if (result) {
            String[] stored = block.getWorld().edit(block.getX(), block.getY(), block.getZ()).lines;
            // Stored unchanged; CraftBukkit 1.8 turns them into chat components.
            System.arraycopy(lines, 0, stored, 0, 4);
        }
        return result;
    }
}
