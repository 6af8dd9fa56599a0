package me.BriteVex.utils;

import org.bukkit.Material;

public class PlayerUtils {
    /**
     * Stays null until the first call to materialSwitchTable() and is then set once to the
     * finished table. Every later call returns that same array, so callers must treat it as
     * read-only; a write through one caller's reference is seen by all others.
     */
    private static int[] materialSwitchTable;
    // Integer values looked up by index throughout the class
    private static int[] constants;

    // Lazily builds the table from a Material's ordinal to its switch case; materials
    // missing from the running server version are skipped.
    static int[] materialSwitchTable() {
        // The static field is copied into a local first, so the null check and the returned value
        // come from a single read of the field.
        int[] cached = materialSwitchTable;
        // When the table already exists, it is returned without touching Material or constants
        // again. Only the first successful call pays for the full fill below.
        if (isNotNull(cached)) {
            return cached;
        }
        // The array is sized from the runtime Material.values(), so every ordinal produced on this
        // server is a valid index. For example, if the running enum has 400 values, valid indexes
        // are 0 to 399, and no assignment below can go out of range.
        int[] table = new int[Material.values().length];
        // A reference to an enum constant that the running Material class lacks is resolved at
        // link time and throws NoSuchFieldError. Each assignment sits in its own try, so one
        // absent material skips only its own entry and the remaining assignments still run. The
        // catch covers only NoSuchFieldError. If constants is null, this line throws
        // NullPointerException; if constants is shorter than an index used here, it throws
        // ArrayIndexOutOfBoundsException. Neither is caught, and either one aborts the fill before
        // the table is cached. The highest index read in this method is 385, so constants must
        // hold at least 386 entries before the first call.
        try { table[Material.ACACIA_DOOR.ordinal()] = constants[41]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ACACIA_DOOR_ITEM.ordinal()] = constants[42]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ACACIA_FENCE.ordinal()] = constants[43]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ACACIA_FENCE_GATE.ordinal()] = constants[44]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ACACIA_STAIRS.ordinal()] = constants[45]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ACTIVATOR_RAIL.ordinal()] = constants[46]; } catch (NoSuchFieldError ignored) { }
        // Indexes into constants do not follow the alphabetical order of the assignments. A block
        // of low indexes, 0 to 40, is spread over entries such as AIR, SAND, STONE, DIRT, GRASS
        // and the liquids. The remaining entries take 41 to 385 in ascending order as the list
        // goes down. When adding or moving a material, check which index it reads, not just where
        // the line sits.
        try { table[Material.AIR.ordinal()] = constants[2]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ANVIL.ordinal()] = constants[47]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.APPLE.ordinal()] = constants[48]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ARMOR_STAND.ordinal()] = constants[49]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ARROW.ordinal()] = constants[25]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BAKED_POTATO.ordinal()] = constants[50]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BANNER.ordinal()] = constants[51]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BARRIER.ordinal()] = constants[52]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BEACON.ordinal()] = constants[53]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BED.ordinal()] = constants[54]; } catch (NoSuchFieldError ignored) { }
        // BEDROCK reads a low index even though the lines around it read ascending high ones. Keep
        // the index with the material when reordering.
        try { table[Material.BEDROCK.ordinal()] = constants[9]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BED_BLOCK.ordinal()] = constants[32]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BIRCH_DOOR.ordinal()] = constants[55]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BIRCH_DOOR_ITEM.ordinal()] = constants[56]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BIRCH_FENCE.ordinal()] = constants[57]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BIRCH_FENCE_GATE.ordinal()] = constants[58]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BIRCH_WOOD_STAIRS.ordinal()] = constants[59]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BLAZE_POWDER.ordinal()] = constants[60]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BLAZE_ROD.ordinal()] = constants[61]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BOAT.ordinal()] = constants[62]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BONE.ordinal()] = constants[63]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BOOK.ordinal()] = constants[64]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BOOKSHELF.ordinal()] = constants[65]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BOOK_AND_QUILL.ordinal()] = constants[66]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BOW.ordinal()] = constants[67]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BOWL.ordinal()] = constants[68]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BREAD.ordinal()] = constants[69]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BREWING_STAND.ordinal()] = constants[70]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BREWING_STAND_ITEM.ordinal()] = constants[71]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BRICK.ordinal()] = constants[72]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BRICK_STAIRS.ordinal()] = constants[73]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BROWN_MUSHROOM.ordinal()] = constants[74]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BUCKET.ordinal()] = constants[75]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.BURNING_FURNACE.ordinal()] = constants[76]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CACTUS.ordinal()] = constants[77]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CAKE.ordinal()] = constants[78]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CAKE_BLOCK.ordinal()] = constants[79]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CARPET.ordinal()] = constants[80]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CARROT.ordinal()] = constants[81]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CARROT_ITEM.ordinal()] = constants[82]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CARROT_STICK.ordinal()] = constants[83]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CAULDRON.ordinal()] = constants[84]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CAULDRON_ITEM.ordinal()] = constants[85]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CHAINMAIL_BOOTS.ordinal()] = constants[86]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CHAINMAIL_CHESTPLATE.ordinal()] = constants[87]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CHAINMAIL_HELMET.ordinal()] = constants[88]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CHAINMAIL_LEGGINGS.ordinal()] = constants[89]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CHEST.ordinal()] = constants[90]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CLAY.ordinal()] = constants[91]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CLAY_BALL.ordinal()] = constants[92]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CLAY_BRICK.ordinal()] = constants[93]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COAL.ordinal()] = constants[94]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COAL_BLOCK.ordinal()] = constants[95]; } catch (NoSuchFieldError ignored) { }
        // COAL_ORE and COBBLESTONE use low indexes in the middle of the ascending run.
        try { table[Material.COAL_ORE.ordinal()] = constants[17]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COBBLESTONE.ordinal()] = constants[6]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COBBLESTONE_STAIRS.ordinal()] = constants[96]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COBBLE_WALL.ordinal()] = constants[97]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COCOA.ordinal()] = constants[98]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COMMAND.ordinal()] = constants[99]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COMMAND_MINECART.ordinal()] = constants[100]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COMPASS.ordinal()] = constants[101]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COOKED_BEEF.ordinal()] = constants[102]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COOKED_CHICKEN.ordinal()] = constants[103]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COOKED_FISH.ordinal()] = constants[104]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COOKED_MUTTON.ordinal()] = constants[105]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COOKED_RABBIT.ordinal()] = constants[106]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.COOKIE.ordinal()] = constants[107]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.CROPS.ordinal()] = constants[108]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DARK_OAK_DOOR.ordinal()] = constants[109]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DARK_OAK_DOOR_ITEM.ordinal()] = constants[110]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DARK_OAK_FENCE.ordinal()] = constants[111]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DARK_OAK_FENCE_GATE.ordinal()] = constants[112]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DARK_OAK_STAIRS.ordinal()] = constants[113]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DAYLIGHT_DETECTOR.ordinal()] = constants[114]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DAYLIGHT_DETECTOR_INVERTED.ordinal()] = constants[115]; } catch (NoSuchFieldError ignored) { }
        // DEAD_BUSH and DETECTOR_RAIL take low indexes 38 and 34, while the entries around them
        // continue the high sequence.
        try { table[Material.DEAD_BUSH.ordinal()] = constants[38]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DETECTOR_RAIL.ordinal()] = constants[34]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIAMOND.ordinal()] = constants[116]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIAMOND_AXE.ordinal()] = constants[117]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIAMOND_BARDING.ordinal()] = constants[118]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIAMOND_BLOCK.ordinal()] = constants[119]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIAMOND_BOOTS.ordinal()] = constants[27]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIAMOND_CHESTPLATE.ordinal()] = constants[120]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIAMOND_HELMET.ordinal()] = constants[121]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIAMOND_HOE.ordinal()] = constants[122]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIAMOND_LEGGINGS.ordinal()] = constants[123]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIAMOND_ORE.ordinal()] = constants[124]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIAMOND_PICKAXE.ordinal()] = constants[125]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIAMOND_SPADE.ordinal()] = constants[126]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIAMOND_SWORD.ordinal()] = constants[127]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIODE.ordinal()] = constants[128]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIODE_BLOCK_OFF.ordinal()] = constants[129]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DIODE_BLOCK_ON.ordinal()] = constants[130]; } catch (NoSuchFieldError ignored) { }
        // DIRT, DISPENSER, DOUBLE_STEP and DOUBLE_STONE_SLAB2 read from the low group, between
        // high-index neighbours.
        try { table[Material.DIRT.ordinal()] = constants[5]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DISPENSER.ordinal()] = constants[29]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DOUBLE_PLANT.ordinal()] = constants[131]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DOUBLE_STEP.ordinal()] = constants[23]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DOUBLE_STONE_SLAB2.ordinal()] = constants[26]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DRAGON_EGG.ordinal()] = constants[132]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.DROPPER.ordinal()] = constants[133]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.EGG.ordinal()] = constants[134]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.EMERALD.ordinal()] = constants[135]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.EMERALD_BLOCK.ordinal()] = constants[136]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.EMERALD_ORE.ordinal()] = constants[137]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.EMPTY_MAP.ordinal()] = constants[138]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ENCHANTED_BOOK.ordinal()] = constants[139]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ENCHANTMENT_TABLE.ordinal()] = constants[140]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ENDER_CHEST.ordinal()] = constants[141]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ENDER_PEARL.ordinal()] = constants[142]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ENDER_PORTAL.ordinal()] = constants[143]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ENDER_PORTAL_FRAME.ordinal()] = constants[144]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ENDER_STONE.ordinal()] = constants[145]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.EXPLOSIVE_MINECART.ordinal()] = constants[146]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.EXP_BOTTLE.ordinal()] = constants[147]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.EYE_OF_ENDER.ordinal()] = constants[148]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.FEATHER.ordinal()] = constants[149]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.FENCE.ordinal()] = constants[150]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.FENCE_GATE.ordinal()] = constants[151]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.FERMENTED_SPIDER_EYE.ordinal()] = constants[152]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.FIRE.ordinal()] = constants[153]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.FIREBALL.ordinal()] = constants[154]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.FIREWORK.ordinal()] = constants[155]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.FIREWORK_CHARGE.ordinal()] = constants[156]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.FISHING_ROD.ordinal()] = constants[157]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.FLINT.ordinal()] = constants[158]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.FLINT_AND_STEEL.ordinal()] = constants[159]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.FLOWER_POT.ordinal()] = constants[160]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.FLOWER_POT_ITEM.ordinal()] = constants[161]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.FURNACE.ordinal()] = constants[162]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GHAST_TEAR.ordinal()] = constants[163]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GLASS.ordinal()] = constants[21]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GLASS_BOTTLE.ordinal()] = constants[164]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GLOWING_REDSTONE_ORE.ordinal()] = constants[165]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GLOWSTONE.ordinal()] = constants[166]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GLOWSTONE_DUST.ordinal()] = constants[167]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLDEN_APPLE.ordinal()] = constants[168]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLDEN_CARROT.ordinal()] = constants[169]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_AXE.ordinal()] = constants[170]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_BARDING.ordinal()] = constants[171]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_BLOCK.ordinal()] = constants[172]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_BOOTS.ordinal()] = constants[173]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_CHESTPLATE.ordinal()] = constants[174]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_HELMET.ordinal()] = constants[175]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_HOE.ordinal()] = constants[176]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_INGOT.ordinal()] = constants[177]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_LEGGINGS.ordinal()] = constants[178]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_NUGGET.ordinal()] = constants[179]; } catch (NoSuchFieldError ignored) { }
        // GOLD_ORE reads index 15 from the low group, unlike the GOLD_ entries before and after
        // it.
        try { table[Material.GOLD_ORE.ordinal()] = constants[15]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_PICKAXE.ordinal()] = constants[180]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_PLATE.ordinal()] = constants[181]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_RECORD.ordinal()] = constants[182]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_SPADE.ordinal()] = constants[183]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_SWORD.ordinal()] = constants[184]; } catch (NoSuchFieldError ignored) { }
        // GRASS and GRAVEL also belong to the low group.
        try { table[Material.GRASS.ordinal()] = constants[4]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GRAVEL.ordinal()] = constants[14]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GREEN_RECORD.ordinal()] = constants[185]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GRILLED_PORK.ordinal()] = constants[186]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.HARD_CLAY.ordinal()] = constants[187]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.HAY_BLOCK.ordinal()] = constants[188]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.HOPPER.ordinal()] = constants[189]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.HOPPER_MINECART.ordinal()] = constants[190]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.HUGE_MUSHROOM_1.ordinal()] = constants[191]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.HUGE_MUSHROOM_2.ordinal()] = constants[192]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ICE.ordinal()] = constants[193]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.INK_SACK.ordinal()] = constants[194]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_AXE.ordinal()] = constants[195]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_BARDING.ordinal()] = constants[196]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_BLOCK.ordinal()] = constants[197]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_BOOTS.ordinal()] = constants[198]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_CHESTPLATE.ordinal()] = constants[199]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_DOOR.ordinal()] = constants[200]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_DOOR_BLOCK.ordinal()] = constants[201]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_FENCE.ordinal()] = constants[202]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_HELMET.ordinal()] = constants[203]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_HOE.ordinal()] = constants[204]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_INGOT.ordinal()] = constants[205]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_LEGGINGS.ordinal()] = constants[206]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_ORE.ordinal()] = constants[16]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_PICKAXE.ordinal()] = constants[207]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_PLATE.ordinal()] = constants[208]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_SPADE.ordinal()] = constants[209]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_SWORD.ordinal()] = constants[210]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.IRON_TRAPDOOR.ordinal()] = constants[211]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ITEM_FRAME.ordinal()] = constants[212]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.JACK_O_LANTERN.ordinal()] = constants[213]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.JUKEBOX.ordinal()] = constants[214]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.JUNGLE_DOOR.ordinal()] = constants[215]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.JUNGLE_DOOR_ITEM.ordinal()] = constants[216]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.JUNGLE_FENCE.ordinal()] = constants[217]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.JUNGLE_FENCE_GATE.ordinal()] = constants[218]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.JUNGLE_WOOD_STAIRS.ordinal()] = constants[219]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LADDER.ordinal()] = constants[220]; } catch (NoSuchFieldError ignored) { }
        // LAPIS_BLOCK, LAPIS_ORE and LAVA read low indexes. The high sequence picks up again at
        // LAVA_BUCKET with 221.
        try { table[Material.LAPIS_BLOCK.ordinal()] = constants[28]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LAPIS_ORE.ordinal()] = constants[22]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LAVA.ordinal()] = constants[12]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LAVA_BUCKET.ordinal()] = constants[221]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LEASH.ordinal()] = constants[222]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LEATHER.ordinal()] = constants[223]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LEATHER_BOOTS.ordinal()] = constants[224]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LEATHER_CHESTPLATE.ordinal()] = constants[225]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LEATHER_HELMET.ordinal()] = constants[226]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LEATHER_LEGGINGS.ordinal()] = constants[227]; } catch (NoSuchFieldError ignored) { }
        // LEAVES and LOG read low indexes, while LEAVES_2 and LOG_2 read high ones. Each pair maps
        // to distinct values only as far as the constants at those indexes differ.
        try { table[Material.LEAVES.ordinal()] = constants[19]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LEAVES_2.ordinal()] = constants[228]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LEVER.ordinal()] = constants[229]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LOG.ordinal()] = constants[18]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LOG_2.ordinal()] = constants[230]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.LONG_GRASS.ordinal()] = constants[37]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MAGMA_CREAM.ordinal()] = constants[231]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MAP.ordinal()] = constants[232]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MELON.ordinal()] = constants[233]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MELON_BLOCK.ordinal()] = constants[234]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MELON_SEEDS.ordinal()] = constants[235]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MELON_STEM.ordinal()] = constants[236]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MILK_BUCKET.ordinal()] = constants[237]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MINECART.ordinal()] = constants[238]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MOB_SPAWNER.ordinal()] = constants[239]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MONSTER_EGG.ordinal()] = constants[240]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MONSTER_EGGS.ordinal()] = constants[241]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MOSSY_COBBLESTONE.ordinal()] = constants[242]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MUSHROOM_SOUP.ordinal()] = constants[243]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MUTTON.ordinal()] = constants[244]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.MYCEL.ordinal()] = constants[245]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.NAME_TAG.ordinal()] = constants[246]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.NETHERRACK.ordinal()] = constants[247]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.NETHER_BRICK.ordinal()] = constants[248]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.NETHER_BRICK_ITEM.ordinal()] = constants[249]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.NETHER_BRICK_STAIRS.ordinal()] = constants[250]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.NETHER_FENCE.ordinal()] = constants[251]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.NETHER_STALK.ordinal()] = constants[252]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.NETHER_STAR.ordinal()] = constants[253]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.NETHER_WARTS.ordinal()] = constants[254]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.NOTE_BLOCK.ordinal()] = constants[31]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.OBSIDIAN.ordinal()] = constants[255]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PACKED_ICE.ordinal()] = constants[256]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PAINTING.ordinal()] = constants[257]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PAPER.ordinal()] = constants[258]; } catch (NoSuchFieldError ignored) { }
        // PISTON_BASE and PISTON_EXTENSION take 39 and 40, the top of the low group.
        // PISTON_MOVING_PIECE continues the high run at 259.
        try { table[Material.PISTON_BASE.ordinal()] = constants[39]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PISTON_EXTENSION.ordinal()] = constants[40]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PISTON_MOVING_PIECE.ordinal()] = constants[259]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PISTON_STICKY_BASE.ordinal()] = constants[35]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.POISONOUS_POTATO.ordinal()] = constants[260]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PORK.ordinal()] = constants[261]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PORTAL.ordinal()] = constants[262]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.POTATO.ordinal()] = constants[263]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.POTATO_ITEM.ordinal()] = constants[264]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.POTION.ordinal()] = constants[265]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.POWERED_MINECART.ordinal()] = constants[266]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.POWERED_RAIL.ordinal()] = constants[33]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PRISMARINE.ordinal()] = constants[267]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PRISMARINE_CRYSTALS.ordinal()] = constants[268]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PRISMARINE_SHARD.ordinal()] = constants[269]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PUMPKIN.ordinal()] = constants[270]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PUMPKIN_PIE.ordinal()] = constants[271]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PUMPKIN_SEEDS.ordinal()] = constants[272]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.PUMPKIN_STEM.ordinal()] = constants[273]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.QUARTZ.ordinal()] = constants[274]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.QUARTZ_BLOCK.ordinal()] = constants[275]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.QUARTZ_ORE.ordinal()] = constants[276]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.QUARTZ_STAIRS.ordinal()] = constants[277]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RABBIT.ordinal()] = constants[278]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RABBIT_FOOT.ordinal()] = constants[279]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RABBIT_HIDE.ordinal()] = constants[280]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RABBIT_STEW.ordinal()] = constants[281]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RAILS.ordinal()] = constants[282]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RAW_BEEF.ordinal()] = constants[283]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RAW_CHICKEN.ordinal()] = constants[284]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RAW_FISH.ordinal()] = constants[285]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RECORD_10.ordinal()] = constants[286]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RECORD_11.ordinal()] = constants[287]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RECORD_12.ordinal()] = constants[288]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RECORD_3.ordinal()] = constants[289]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RECORD_4.ordinal()] = constants[290]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RECORD_5.ordinal()] = constants[291]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RECORD_6.ordinal()] = constants[292]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RECORD_7.ordinal()] = constants[293]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RECORD_8.ordinal()] = constants[294]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RECORD_9.ordinal()] = constants[295]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.REDSTONE.ordinal()] = constants[296]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.REDSTONE_BLOCK.ordinal()] = constants[297]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.REDSTONE_COMPARATOR.ordinal()] = constants[298]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.REDSTONE_COMPARATOR_OFF.ordinal()] = constants[299]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.REDSTONE_COMPARATOR_ON.ordinal()] = constants[300]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.REDSTONE_LAMP_OFF.ordinal()] = constants[301]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.REDSTONE_LAMP_ON.ordinal()] = constants[302]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.REDSTONE_ORE.ordinal()] = constants[303]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.REDSTONE_TORCH_OFF.ordinal()] = constants[304]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.REDSTONE_TORCH_ON.ordinal()] = constants[305]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.REDSTONE_WIRE.ordinal()] = constants[306]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RED_MUSHROOM.ordinal()] = constants[307]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RED_ROSE.ordinal()] = constants[308]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RED_SANDSTONE.ordinal()] = constants[309]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.RED_SANDSTONE_STAIRS.ordinal()] = constants[310]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ROTTEN_FLESH.ordinal()] = constants[311]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SADDLE.ordinal()] = constants[312]; } catch (NoSuchFieldError ignored) { }
        // SAND reads index 0, the first slot of constants.
        try { table[Material.SAND.ordinal()] = constants[0]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SANDSTONE.ordinal()] = constants[30]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SANDSTONE_STAIRS.ordinal()] = constants[313]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SAPLING.ordinal()] = constants[8]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SEA_LANTERN.ordinal()] = constants[314]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SEEDS.ordinal()] = constants[315]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SHEARS.ordinal()] = constants[316]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SIGN.ordinal()] = constants[317]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SIGN_POST.ordinal()] = constants[318]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SKULL.ordinal()] = constants[319]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SKULL_ITEM.ordinal()] = constants[320]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SLIME_BALL.ordinal()] = constants[321]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SLIME_BLOCK.ordinal()] = constants[322]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SMOOTH_BRICK.ordinal()] = constants[323]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SMOOTH_STAIRS.ordinal()] = constants[324]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SNOW.ordinal()] = constants[325]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SNOW_BALL.ordinal()] = constants[326]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SNOW_BLOCK.ordinal()] = constants[327]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SOIL.ordinal()] = constants[328]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SOUL_SAND.ordinal()] = constants[329]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SPECKLED_MELON.ordinal()] = constants[330]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SPIDER_EYE.ordinal()] = constants[331]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SPONGE.ordinal()] = constants[20]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SPRUCE_DOOR.ordinal()] = constants[332]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SPRUCE_DOOR_ITEM.ordinal()] = constants[333]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SPRUCE_FENCE.ordinal()] = constants[334]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SPRUCE_FENCE_GATE.ordinal()] = constants[335]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SPRUCE_WOOD_STAIRS.ordinal()] = constants[336]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STAINED_CLAY.ordinal()] = constants[337]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STAINED_GLASS.ordinal()] = constants[338]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STAINED_GLASS_PANE.ordinal()] = constants[339]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STANDING_BANNER.ordinal()] = constants[340]; } catch (NoSuchFieldError ignored) { }
        // STATIONARY_LAVA and STATIONARY_WATER take low indexes 13 and 11. WATER and LAVA take 10
        // and 12, set elsewhere in the list.
        try { table[Material.STATIONARY_LAVA.ordinal()] = constants[13]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STATIONARY_WATER.ordinal()] = constants[11]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STEP.ordinal()] = constants[341]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STICK.ordinal()] = constants[342]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STONE.ordinal()] = constants[3]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STONE_AXE.ordinal()] = constants[343]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STONE_BUTTON.ordinal()] = constants[344]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STONE_HOE.ordinal()] = constants[345]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STONE_PICKAXE.ordinal()] = constants[346]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STONE_PLATE.ordinal()] = constants[347]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STONE_SLAB2.ordinal()] = constants[348]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STONE_SPADE.ordinal()] = constants[349]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STONE_SWORD.ordinal()] = constants[350]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STORAGE_MINECART.ordinal()] = constants[351]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.STRING.ordinal()] = constants[352]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SUGAR.ordinal()] = constants[353]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SUGAR_CANE.ordinal()] = constants[354]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SUGAR_CANE_BLOCK.ordinal()] = constants[355]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.SULPHUR.ordinal()] = constants[356]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.THIN_GLASS.ordinal()] = constants[357]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.TNT.ordinal()] = constants[358]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.TORCH.ordinal()] = constants[359]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.TRAPPED_CHEST.ordinal()] = constants[360]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.TRAP_DOOR.ordinal()] = constants[361]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.TRIPWIRE.ordinal()] = constants[362]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.TRIPWIRE_HOOK.ordinal()] = constants[363]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.VINE.ordinal()] = constants[364]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WALL_BANNER.ordinal()] = constants[365]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WALL_SIGN.ordinal()] = constants[366]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WATCH.ordinal()] = constants[367]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WATER.ordinal()] = constants[10]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WATER_BUCKET.ordinal()] = constants[368]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WATER_LILY.ordinal()] = constants[369]; } catch (NoSuchFieldError ignored) { }
        // WEB reads index 36 from the low group.
        try { table[Material.WEB.ordinal()] = constants[36]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WHEAT.ordinal()] = constants[370]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD.ordinal()] = constants[7]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOODEN_DOOR.ordinal()] = constants[371]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD_AXE.ordinal()] = constants[372]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD_BUTTON.ordinal()] = constants[373]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD_DOOR.ordinal()] = constants[374]; } catch (NoSuchFieldError ignored) { }
        // WOOD_DOUBLE_STEP reads index 24, between neighbours that read high indexes.
        try { table[Material.WOOD_DOUBLE_STEP.ordinal()] = constants[24]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD_HOE.ordinal()] = constants[375]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD_PICKAXE.ordinal()] = constants[376]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD_PLATE.ordinal()] = constants[377]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD_SPADE.ordinal()] = constants[378]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD_STAIRS.ordinal()] = constants[379]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD_STEP.ordinal()] = constants[380]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD_SWORD.ordinal()] = constants[381]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOL.ordinal()] = constants[382]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WORKBENCH.ordinal()] = constants[383]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WRITTEN_BOOK.ordinal()] = constants[384]; } catch (NoSuchFieldError ignored) { }
        // This is the last and highest index read, 385, which sets the minimum length of
        // constants.
        try { table[Material.YELLOW_FLOWER.ordinal()] = constants[385]; } catch (NoSuchFieldError ignored) { }
        // The table is published only after every assignment above has been attempted. If a
        // NullPointerException or ArrayIndexOutOfBoundsException escapes earlier, the field stays
        // null and the next call starts the fill again. Two threads that both see null can each
        // build their own table. The last assignment wins, and since both tables come from the
        // same constants, their contents match.
        materialSwitchTable = table;
        return table;
    }
}
