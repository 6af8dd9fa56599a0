package me.BriteVex.checks;

import org.bukkit.Material;
import org.bukkit.event.Listener;

/**
 * Listener for the NoSlowDown check. This class keeps a lookup from Material ordinals to small
 * case indices, so a switch over materials can work with whichever constants the running server
 * defines.
 */
public class NoSlowDown implements Listener {
    /**
     * Cached result of getCaseIndices. It is null until the first call finishes, then holds one
     * entry per Material ordinal.
     */
    private static int[] caseIndices;
    /**
     * Source of the values stored in the case table. Entries are read by fixed index, so changing
     * its order or length changes which case each material maps to.
     */
    private static int[] intConstants;

    // Lazily builds the Material ordinal -> case index table; constants missing from the
    // running server's Material enum are skipped.
    static int[] getCaseIndices() {
        // The field is read once into a local so the null check and the return use the same
        // reference.
        int[] cached = caseIndices;
        // There is no lock. Two threads can both find the cache empty and each build a table. Both
        // tables are filled from the same intConstants, so either one can be kept.
        if (isNotNull(cached)) {
            return cached;
        }
        // The table is sized from the running server's Material enum rather than from the entries
        // below, so every ordinal that enum can produce has a slot. A material with no entry here
        // keeps the default 0, so callers can treat 0 as "no case".
        int[] table = new int[Material.values().length];
        // Each entry sits in its own try block because referencing a Material constant the server
        // lacks throws NoSuchFieldError at that reference. One shared block would make the first
        // missing constant skip every entry after it.
        try {
            // Every entry copies a value from intConstants. intConstants has no initializer in
            // this class, so it must be filled with at least 386 entries (index 385 is the highest
            // read) before the first call. Otherwise the first read fails with
            // NullPointerException or ArrayIndexOutOfBoundsException, and no NoSuchFieldError
            // catch covers either.
            table[Material.ACACIA_DOOR.ordinal()] = intConstants[13];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ACACIA_DOOR_ITEM.ordinal()] = intConstants[14];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ACACIA_FENCE.ordinal()] = intConstants[15];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ACACIA_FENCE_GATE.ordinal()] = intConstants[16];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ACACIA_STAIRS.ordinal()] = intConstants[17];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ACTIVATOR_RAIL.ordinal()] = intConstants[18];
        } catch (NoSuchFieldError e) {
        }
        try {
            // AIR and eleven other materials (SPONGE, STONE, BEDROCK, GRASS, DIRT, COBBLESTONE,
            // WOOD, SAPLING, WATER, STATIONARY_WATER, LAVA) read indices 1 to 12. The remaining
            // materials read 13 to 385 in alphabetical order. Index 0 is never read here, which
            // keeps 0 free for unmapped materials.
            table[Material.AIR.ordinal()] = intConstants[1];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ANVIL.ordinal()] = intConstants[19];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.APPLE.ordinal()] = intConstants[20];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ARMOR_STAND.ordinal()] = intConstants[21];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ARROW.ordinal()] = intConstants[22];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BAKED_POTATO.ordinal()] = intConstants[23];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BANNER.ordinal()] = intConstants[24];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BARRIER.ordinal()] = intConstants[25];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BEACON.ordinal()] = intConstants[26];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BED.ordinal()] = intConstants[27];
        } catch (NoSuchFieldError e) {
        }
        try {
            // BEDROCK reads intConstants[4], outside the alphabetical run. Keep it as it is when
            // entries are reordered, since moving it would change its case.
            table[Material.BEDROCK.ordinal()] = intConstants[4];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BED_BLOCK.ordinal()] = intConstants[28];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BIRCH_DOOR.ordinal()] = intConstants[29];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BIRCH_DOOR_ITEM.ordinal()] = intConstants[30];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BIRCH_FENCE.ordinal()] = intConstants[31];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BIRCH_FENCE_GATE.ordinal()] = intConstants[32];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BIRCH_WOOD_STAIRS.ordinal()] = intConstants[33];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BLAZE_POWDER.ordinal()] = intConstants[34];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BLAZE_ROD.ordinal()] = intConstants[35];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BOAT.ordinal()] = intConstants[36];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BONE.ordinal()] = intConstants[37];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BOOK.ordinal()] = intConstants[38];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BOOKSHELF.ordinal()] = intConstants[39];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BOOK_AND_QUILL.ordinal()] = intConstants[40];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BOW.ordinal()] = intConstants[41];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BOWL.ordinal()] = intConstants[42];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BREAD.ordinal()] = intConstants[43];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BREWING_STAND.ordinal()] = intConstants[44];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BREWING_STAND_ITEM.ordinal()] = intConstants[45];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BRICK.ordinal()] = intConstants[46];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BRICK_STAIRS.ordinal()] = intConstants[47];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BROWN_MUSHROOM.ordinal()] = intConstants[48];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BUCKET.ordinal()] = intConstants[49];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.BURNING_FURNACE.ordinal()] = intConstants[50];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CACTUS.ordinal()] = intConstants[51];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CAKE.ordinal()] = intConstants[52];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CAKE_BLOCK.ordinal()] = intConstants[53];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CARPET.ordinal()] = intConstants[54];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CARROT.ordinal()] = intConstants[55];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CARROT_ITEM.ordinal()] = intConstants[56];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CARROT_STICK.ordinal()] = intConstants[57];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CAULDRON.ordinal()] = intConstants[58];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CAULDRON_ITEM.ordinal()] = intConstants[59];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CHAINMAIL_BOOTS.ordinal()] = intConstants[60];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CHAINMAIL_CHESTPLATE.ordinal()] = intConstants[61];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CHAINMAIL_HELMET.ordinal()] = intConstants[62];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CHAINMAIL_LEGGINGS.ordinal()] = intConstants[63];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CHEST.ordinal()] = intConstants[64];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CLAY.ordinal()] = intConstants[65];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CLAY_BALL.ordinal()] = intConstants[66];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CLAY_BRICK.ordinal()] = intConstants[67];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COAL.ordinal()] = intConstants[68];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COAL_BLOCK.ordinal()] = intConstants[69];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COAL_ORE.ordinal()] = intConstants[70];
        } catch (NoSuchFieldError e) {
        }
        try {
            // COBBLESTONE reads intConstants[7], one of the low indices. COBBLESTONE_STAIRS right
            // after it continues the alphabetical run at 71.
            table[Material.COBBLESTONE.ordinal()] = intConstants[7];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COBBLESTONE_STAIRS.ordinal()] = intConstants[71];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COBBLE_WALL.ordinal()] = intConstants[72];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COCOA.ordinal()] = intConstants[73];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COMMAND.ordinal()] = intConstants[74];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COMMAND_MINECART.ordinal()] = intConstants[75];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COMPASS.ordinal()] = intConstants[76];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COOKED_BEEF.ordinal()] = intConstants[77];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COOKED_CHICKEN.ordinal()] = intConstants[78];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COOKED_FISH.ordinal()] = intConstants[79];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COOKED_MUTTON.ordinal()] = intConstants[80];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COOKED_RABBIT.ordinal()] = intConstants[81];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.COOKIE.ordinal()] = intConstants[82];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.CROPS.ordinal()] = intConstants[83];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DARK_OAK_DOOR.ordinal()] = intConstants[84];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DARK_OAK_DOOR_ITEM.ordinal()] = intConstants[85];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DARK_OAK_FENCE.ordinal()] = intConstants[86];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DARK_OAK_FENCE_GATE.ordinal()] = intConstants[87];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DARK_OAK_STAIRS.ordinal()] = intConstants[88];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DAYLIGHT_DETECTOR.ordinal()] = intConstants[89];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DAYLIGHT_DETECTOR_INVERTED.ordinal()] = intConstants[90];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DEAD_BUSH.ordinal()] = intConstants[91];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DETECTOR_RAIL.ordinal()] = intConstants[92];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND.ordinal()] = intConstants[93];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_AXE.ordinal()] = intConstants[94];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_BARDING.ordinal()] = intConstants[95];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_BLOCK.ordinal()] = intConstants[96];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_BOOTS.ordinal()] = intConstants[97];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_CHESTPLATE.ordinal()] = intConstants[98];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_HELMET.ordinal()] = intConstants[99];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_HOE.ordinal()] = intConstants[100];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_LEGGINGS.ordinal()] = intConstants[101];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_ORE.ordinal()] = intConstants[102];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_PICKAXE.ordinal()] = intConstants[103];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_SPADE.ordinal()] = intConstants[104];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIAMOND_SWORD.ordinal()] = intConstants[105];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIODE.ordinal()] = intConstants[106];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIODE_BLOCK_OFF.ordinal()] = intConstants[107];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DIODE_BLOCK_ON.ordinal()] = intConstants[108];
        } catch (NoSuchFieldError e) {
        }
        try {
            // DIRT reads intConstants[6], from the low block of indices rather than the
            // alphabetical sequence around it.
            table[Material.DIRT.ordinal()] = intConstants[6];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DISPENSER.ordinal()] = intConstants[109];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DOUBLE_PLANT.ordinal()] = intConstants[110];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DOUBLE_STEP.ordinal()] = intConstants[111];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DOUBLE_STONE_SLAB2.ordinal()] = intConstants[112];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DRAGON_EGG.ordinal()] = intConstants[113];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.DROPPER.ordinal()] = intConstants[114];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EGG.ordinal()] = intConstants[115];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EMERALD.ordinal()] = intConstants[116];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EMERALD_BLOCK.ordinal()] = intConstants[117];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EMERALD_ORE.ordinal()] = intConstants[118];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EMPTY_MAP.ordinal()] = intConstants[119];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ENCHANTED_BOOK.ordinal()] = intConstants[120];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ENCHANTMENT_TABLE.ordinal()] = intConstants[121];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ENDER_CHEST.ordinal()] = intConstants[122];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ENDER_PEARL.ordinal()] = intConstants[123];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ENDER_PORTAL.ordinal()] = intConstants[124];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ENDER_PORTAL_FRAME.ordinal()] = intConstants[125];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ENDER_STONE.ordinal()] = intConstants[126];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EXPLOSIVE_MINECART.ordinal()] = intConstants[127];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EXP_BOTTLE.ordinal()] = intConstants[128];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.EYE_OF_ENDER.ordinal()] = intConstants[129];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FEATHER.ordinal()] = intConstants[130];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FENCE.ordinal()] = intConstants[131];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FENCE_GATE.ordinal()] = intConstants[132];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FERMENTED_SPIDER_EYE.ordinal()] = intConstants[133];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FIRE.ordinal()] = intConstants[134];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FIREBALL.ordinal()] = intConstants[135];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FIREWORK.ordinal()] = intConstants[136];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FIREWORK_CHARGE.ordinal()] = intConstants[137];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FISHING_ROD.ordinal()] = intConstants[138];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FLINT.ordinal()] = intConstants[139];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FLINT_AND_STEEL.ordinal()] = intConstants[140];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FLOWER_POT.ordinal()] = intConstants[141];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FLOWER_POT_ITEM.ordinal()] = intConstants[142];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.FURNACE.ordinal()] = intConstants[143];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GHAST_TEAR.ordinal()] = intConstants[144];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GLASS.ordinal()] = intConstants[145];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GLASS_BOTTLE.ordinal()] = intConstants[146];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GLOWING_REDSTONE_ORE.ordinal()] = intConstants[147];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GLOWSTONE.ordinal()] = intConstants[148];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GLOWSTONE_DUST.ordinal()] = intConstants[149];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLDEN_APPLE.ordinal()] = intConstants[150];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLDEN_CARROT.ordinal()] = intConstants[151];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_AXE.ordinal()] = intConstants[152];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_BARDING.ordinal()] = intConstants[153];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_BLOCK.ordinal()] = intConstants[154];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_BOOTS.ordinal()] = intConstants[155];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_CHESTPLATE.ordinal()] = intConstants[156];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_HELMET.ordinal()] = intConstants[157];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_HOE.ordinal()] = intConstants[158];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_INGOT.ordinal()] = intConstants[159];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_LEGGINGS.ordinal()] = intConstants[160];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_NUGGET.ordinal()] = intConstants[161];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_ORE.ordinal()] = intConstants[162];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_PICKAXE.ordinal()] = intConstants[163];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_PLATE.ordinal()] = intConstants[164];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_RECORD.ordinal()] = intConstants[165];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_SPADE.ordinal()] = intConstants[166];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GOLD_SWORD.ordinal()] = intConstants[167];
        } catch (NoSuchFieldError e) {
        }
        try {
            // GRASS reads intConstants[5]. GRAVEL next continues the alphabetical run at 168, so 5
            // is not a gap to fill.
            table[Material.GRASS.ordinal()] = intConstants[5];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GRAVEL.ordinal()] = intConstants[168];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GREEN_RECORD.ordinal()] = intConstants[169];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.GRILLED_PORK.ordinal()] = intConstants[170];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.HARD_CLAY.ordinal()] = intConstants[171];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.HAY_BLOCK.ordinal()] = intConstants[172];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.HOPPER.ordinal()] = intConstants[173];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.HOPPER_MINECART.ordinal()] = intConstants[174];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.HUGE_MUSHROOM_1.ordinal()] = intConstants[175];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.HUGE_MUSHROOM_2.ordinal()] = intConstants[176];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ICE.ordinal()] = intConstants[177];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.INK_SACK.ordinal()] = intConstants[178];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_AXE.ordinal()] = intConstants[179];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_BARDING.ordinal()] = intConstants[180];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_BLOCK.ordinal()] = intConstants[181];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_BOOTS.ordinal()] = intConstants[182];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_CHESTPLATE.ordinal()] = intConstants[183];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_DOOR.ordinal()] = intConstants[184];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_DOOR_BLOCK.ordinal()] = intConstants[185];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_FENCE.ordinal()] = intConstants[186];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_HELMET.ordinal()] = intConstants[187];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_HOE.ordinal()] = intConstants[188];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_INGOT.ordinal()] = intConstants[189];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_LEGGINGS.ordinal()] = intConstants[190];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_ORE.ordinal()] = intConstants[191];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_PICKAXE.ordinal()] = intConstants[192];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_PLATE.ordinal()] = intConstants[193];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_SPADE.ordinal()] = intConstants[194];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_SWORD.ordinal()] = intConstants[195];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.IRON_TRAPDOOR.ordinal()] = intConstants[196];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ITEM_FRAME.ordinal()] = intConstants[197];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.JACK_O_LANTERN.ordinal()] = intConstants[198];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.JUKEBOX.ordinal()] = intConstants[199];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.JUNGLE_DOOR.ordinal()] = intConstants[200];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.JUNGLE_DOOR_ITEM.ordinal()] = intConstants[201];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.JUNGLE_FENCE.ordinal()] = intConstants[202];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.JUNGLE_FENCE_GATE.ordinal()] = intConstants[203];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.JUNGLE_WOOD_STAIRS.ordinal()] = intConstants[204];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LADDER.ordinal()] = intConstants[205];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LAPIS_BLOCK.ordinal()] = intConstants[206];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LAPIS_ORE.ordinal()] = intConstants[207];
        } catch (NoSuchFieldError e) {
        }
        try {
            // LAVA reads intConstants[12], the last of the low indices. LAVA_BUCKET after it uses
            // 208 from the alphabetical run.
            table[Material.LAVA.ordinal()] = intConstants[12];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LAVA_BUCKET.ordinal()] = intConstants[208];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEASH.ordinal()] = intConstants[209];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEATHER.ordinal()] = intConstants[210];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEATHER_BOOTS.ordinal()] = intConstants[211];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEATHER_CHESTPLATE.ordinal()] = intConstants[212];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEATHER_HELMET.ordinal()] = intConstants[213];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEATHER_LEGGINGS.ordinal()] = intConstants[214];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEAVES.ordinal()] = intConstants[215];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEAVES_2.ordinal()] = intConstants[216];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LEVER.ordinal()] = intConstants[217];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LOG.ordinal()] = intConstants[218];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LOG_2.ordinal()] = intConstants[219];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.LONG_GRASS.ordinal()] = intConstants[220];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MAGMA_CREAM.ordinal()] = intConstants[221];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MAP.ordinal()] = intConstants[222];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MELON.ordinal()] = intConstants[223];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MELON_BLOCK.ordinal()] = intConstants[224];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MELON_SEEDS.ordinal()] = intConstants[225];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MELON_STEM.ordinal()] = intConstants[226];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MILK_BUCKET.ordinal()] = intConstants[227];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MINECART.ordinal()] = intConstants[228];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MOB_SPAWNER.ordinal()] = intConstants[229];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MONSTER_EGG.ordinal()] = intConstants[230];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MONSTER_EGGS.ordinal()] = intConstants[231];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MOSSY_COBBLESTONE.ordinal()] = intConstants[232];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MUSHROOM_SOUP.ordinal()] = intConstants[233];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MUTTON.ordinal()] = intConstants[234];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.MYCEL.ordinal()] = intConstants[235];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NAME_TAG.ordinal()] = intConstants[236];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHERRACK.ordinal()] = intConstants[237];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHER_BRICK.ordinal()] = intConstants[238];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHER_BRICK_ITEM.ordinal()] = intConstants[239];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHER_BRICK_STAIRS.ordinal()] = intConstants[240];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHER_FENCE.ordinal()] = intConstants[241];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHER_STALK.ordinal()] = intConstants[242];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHER_STAR.ordinal()] = intConstants[243];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NETHER_WARTS.ordinal()] = intConstants[244];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.NOTE_BLOCK.ordinal()] = intConstants[245];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.OBSIDIAN.ordinal()] = intConstants[246];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PACKED_ICE.ordinal()] = intConstants[247];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PAINTING.ordinal()] = intConstants[248];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PAPER.ordinal()] = intConstants[249];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PISTON_BASE.ordinal()] = intConstants[250];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PISTON_EXTENSION.ordinal()] = intConstants[251];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PISTON_MOVING_PIECE.ordinal()] = intConstants[252];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PISTON_STICKY_BASE.ordinal()] = intConstants[253];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.POISONOUS_POTATO.ordinal()] = intConstants[254];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PORK.ordinal()] = intConstants[255];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PORTAL.ordinal()] = intConstants[256];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.POTATO.ordinal()] = intConstants[257];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.POTATO_ITEM.ordinal()] = intConstants[258];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.POTION.ordinal()] = intConstants[259];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.POWERED_MINECART.ordinal()] = intConstants[260];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.POWERED_RAIL.ordinal()] = intConstants[261];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PRISMARINE.ordinal()] = intConstants[262];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PRISMARINE_CRYSTALS.ordinal()] = intConstants[263];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PRISMARINE_SHARD.ordinal()] = intConstants[264];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PUMPKIN.ordinal()] = intConstants[265];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PUMPKIN_PIE.ordinal()] = intConstants[266];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PUMPKIN_SEEDS.ordinal()] = intConstants[267];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.PUMPKIN_STEM.ordinal()] = intConstants[268];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.QUARTZ.ordinal()] = intConstants[269];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.QUARTZ_BLOCK.ordinal()] = intConstants[270];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.QUARTZ_ORE.ordinal()] = intConstants[271];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.QUARTZ_STAIRS.ordinal()] = intConstants[272];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RABBIT.ordinal()] = intConstants[273];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RABBIT_FOOT.ordinal()] = intConstants[274];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RABBIT_HIDE.ordinal()] = intConstants[275];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RABBIT_STEW.ordinal()] = intConstants[276];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RAILS.ordinal()] = intConstants[277];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RAW_BEEF.ordinal()] = intConstants[278];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RAW_CHICKEN.ordinal()] = intConstants[279];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RAW_FISH.ordinal()] = intConstants[280];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_10.ordinal()] = intConstants[281];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_11.ordinal()] = intConstants[282];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_12.ordinal()] = intConstants[283];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_3.ordinal()] = intConstants[284];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_4.ordinal()] = intConstants[285];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_5.ordinal()] = intConstants[286];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_6.ordinal()] = intConstants[287];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_7.ordinal()] = intConstants[288];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_8.ordinal()] = intConstants[289];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RECORD_9.ordinal()] = intConstants[290];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE.ordinal()] = intConstants[291];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_BLOCK.ordinal()] = intConstants[292];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_COMPARATOR.ordinal()] = intConstants[293];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_COMPARATOR_OFF.ordinal()] = intConstants[294];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_COMPARATOR_ON.ordinal()] = intConstants[295];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_LAMP_OFF.ordinal()] = intConstants[296];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_LAMP_ON.ordinal()] = intConstants[297];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_ORE.ordinal()] = intConstants[298];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_TORCH_OFF.ordinal()] = intConstants[299];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_TORCH_ON.ordinal()] = intConstants[300];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.REDSTONE_WIRE.ordinal()] = intConstants[301];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RED_MUSHROOM.ordinal()] = intConstants[302];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RED_ROSE.ordinal()] = intConstants[303];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RED_SANDSTONE.ordinal()] = intConstants[304];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.RED_SANDSTONE_STAIRS.ordinal()] = intConstants[305];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.ROTTEN_FLESH.ordinal()] = intConstants[306];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SADDLE.ordinal()] = intConstants[307];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SAND.ordinal()] = intConstants[308];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SANDSTONE.ordinal()] = intConstants[309];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SANDSTONE_STAIRS.ordinal()] = intConstants[310];
        } catch (NoSuchFieldError e) {
        }
        try {
            // SAPLING reads intConstants[9], from the low block. Renumbering the alphabetical run
            // must skip it.
            table[Material.SAPLING.ordinal()] = intConstants[9];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SEA_LANTERN.ordinal()] = intConstants[311];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SEEDS.ordinal()] = intConstants[312];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SHEARS.ordinal()] = intConstants[313];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SIGN.ordinal()] = intConstants[314];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SIGN_POST.ordinal()] = intConstants[315];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SKULL.ordinal()] = intConstants[316];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SKULL_ITEM.ordinal()] = intConstants[317];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SLIME_BALL.ordinal()] = intConstants[318];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SLIME_BLOCK.ordinal()] = intConstants[319];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SMOOTH_BRICK.ordinal()] = intConstants[320];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SMOOTH_STAIRS.ordinal()] = intConstants[321];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SNOW.ordinal()] = intConstants[322];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SNOW_BALL.ordinal()] = intConstants[323];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SNOW_BLOCK.ordinal()] = intConstants[324];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SOIL.ordinal()] = intConstants[325];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SOUL_SAND.ordinal()] = intConstants[326];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SPECKLED_MELON.ordinal()] = intConstants[327];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SPIDER_EYE.ordinal()] = intConstants[328];
        } catch (NoSuchFieldError e) {
        }
        try {
            // SPONGE reads intConstants[2], from the low block that AIR starts at 1.
            table[Material.SPONGE.ordinal()] = intConstants[2];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SPRUCE_DOOR.ordinal()] = intConstants[329];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SPRUCE_DOOR_ITEM.ordinal()] = intConstants[330];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SPRUCE_FENCE.ordinal()] = intConstants[331];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SPRUCE_FENCE_GATE.ordinal()] = intConstants[332];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SPRUCE_WOOD_STAIRS.ordinal()] = intConstants[333];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STAINED_CLAY.ordinal()] = intConstants[334];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STAINED_GLASS.ordinal()] = intConstants[335];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STAINED_GLASS_PANE.ordinal()] = intConstants[336];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STANDING_BANNER.ordinal()] = intConstants[337];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STATIONARY_LAVA.ordinal()] = intConstants[338];
        } catch (NoSuchFieldError e) {
        }
        try {
            // STATIONARY_WATER reads intConstants[11]. STATIONARY_LAVA just above it reads 338
            // from the alphabetical run, so the two liquids do not share a numbering scheme.
            table[Material.STATIONARY_WATER.ordinal()] = intConstants[11];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STEP.ordinal()] = intConstants[339];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STICK.ordinal()] = intConstants[340];
        } catch (NoSuchFieldError e) {
        }
        try {
            // STONE reads intConstants[3], from the low block. Its neighbours STICK and STONE_AXE
            // read 340 and 341.
            table[Material.STONE.ordinal()] = intConstants[3];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_AXE.ordinal()] = intConstants[341];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_BUTTON.ordinal()] = intConstants[342];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_HOE.ordinal()] = intConstants[343];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_PICKAXE.ordinal()] = intConstants[344];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_PLATE.ordinal()] = intConstants[345];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_SLAB2.ordinal()] = intConstants[346];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_SPADE.ordinal()] = intConstants[347];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STONE_SWORD.ordinal()] = intConstants[348];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STORAGE_MINECART.ordinal()] = intConstants[349];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.STRING.ordinal()] = intConstants[350];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SUGAR.ordinal()] = intConstants[351];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SUGAR_CANE.ordinal()] = intConstants[352];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SUGAR_CANE_BLOCK.ordinal()] = intConstants[353];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.SULPHUR.ordinal()] = intConstants[354];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.THIN_GLASS.ordinal()] = intConstants[355];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.TNT.ordinal()] = intConstants[356];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.TORCH.ordinal()] = intConstants[357];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.TRAPPED_CHEST.ordinal()] = intConstants[358];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.TRAP_DOOR.ordinal()] = intConstants[359];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.TRIPWIRE.ordinal()] = intConstants[360];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.TRIPWIRE_HOOK.ordinal()] = intConstants[361];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.VINE.ordinal()] = intConstants[362];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WALL_BANNER.ordinal()] = intConstants[363];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WALL_SIGN.ordinal()] = intConstants[364];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WATCH.ordinal()] = intConstants[365];
        } catch (NoSuchFieldError e) {
        }
        try {
            // WATER reads intConstants[10]. WATER_BUCKET next continues the run at 366.
            table[Material.WATER.ordinal()] = intConstants[10];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WATER_BUCKET.ordinal()] = intConstants[366];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WATER_LILY.ordinal()] = intConstants[367];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WEB.ordinal()] = intConstants[368];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WHEAT.ordinal()] = intConstants[369];
        } catch (NoSuchFieldError e) {
        }
        try {
            // WOOD reads intConstants[8], from the low block. WOODEN_DOOR after it resumes the
            // alphabetical run at 370.
            table[Material.WOOD.ordinal()] = intConstants[8];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOODEN_DOOR.ordinal()] = intConstants[370];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_AXE.ordinal()] = intConstants[371];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_BUTTON.ordinal()] = intConstants[372];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_DOOR.ordinal()] = intConstants[373];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_DOUBLE_STEP.ordinal()] = intConstants[374];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_HOE.ordinal()] = intConstants[375];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_PICKAXE.ordinal()] = intConstants[376];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_PLATE.ordinal()] = intConstants[377];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_SPADE.ordinal()] = intConstants[378];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_STAIRS.ordinal()] = intConstants[379];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_STEP.ordinal()] = intConstants[380];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOD_SWORD.ordinal()] = intConstants[381];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WOOL.ordinal()] = intConstants[382];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WORKBENCH.ordinal()] = intConstants[383];
        } catch (NoSuchFieldError e) {
        }
        try {
            table[Material.WRITTEN_BOOK.ordinal()] = intConstants[384];
        } catch (NoSuchFieldError e) {
        }
        try {
            // YELLOW_FLOWER reads intConstants[385], the highest index read, so intConstants needs
            // a length of at least 386.
            table[Material.YELLOW_FLOWER.ordinal()] = intConstants[385];
        } catch (NoSuchFieldError e) {
        }
        // The table is stored only after every entry is written. A caller that reaches the cached
        // path therefore never sees a half-filled table.
        caseIndices = table;
        // Every caller gets the same array instance once it is cached. Writing into it changes the
        // lookup for all later callers.
        return table;
    }
}
