/*
 * Answers questions about the blocks, entities and potion effects around a Bukkit player or
 * location: whether it stands on ground, ice, slime, stairs, ladders, carpet or liquid, how far it
 * is above a solid block, which way it faces, and whether a given material lies in a square around
 * it. Class initialisation builds the shared integer table first, then fills the string table from
 * it, then fills StairsBlocks and movement, and most members index these tables, so that order
 * must hold. Block heights go through a Material ordinal table that is built lazily on first use.
 * Most boolean checks sample a few points or blocks and return constants[2] != 0 on the first hit
 * and constants[1] != 0 when nothing matches.
 */
package me.BriteVex.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class PlayerUtils {

    /**
     * The potion effects that hasMovementRelatedPotion tests, SPEED and JUMP, set once in the
     * static block; the field is final, so the reference never changes after that.
     */
    private static final PotionEffectType[] movement;
    /**
     * One value shared by every caller and every player. In this class it is written only by
     * decreaseVelocity, which lowers it and clamps at zero, and as a static double it starts at
     * 0.0.
     */
    private static double horizontalVelocity;
    /**
     * Written only by getLastMovePacket, which overwrites it with the current time in milliseconds
     * on every call before returning it; all callers share the same value.
     */
    private static long lastMovePacket;
    /**
     * Public and mutable: isHalfBlock walks whatever this array holds at the moment of the call,
     * so code that replaces it or edits its slots changes that check. The static block fills it
     * with stair materials only.
     */
    public static Material[] StairsBlocks;
    /**
     * Filled by initIntTable. Other methods look up reflective field names, direction names and a
     * block-name fragment here by constants[k] index. A slot whose decoder failed holds null,
     * because decrypt and decryptDes return null on any exception.
     */
    private static String[] stringConstants;
    /**
     * Public map from a Player object to a flag, read by isLagging. Nothing in this class puts
     * entries into it, so its contents come from other code; a plain HashMap gives no ordering or
     * thread guarantees.
     */
    public static HashMap<Player, Boolean> hasLag;
    /**
     * Shared table read by index 0 to 385. It stays null until initLookupTable runs, so any read
     * before that throws NullPointerException.
     */
    private static int[] constants;

    static {

        // initLookupTable has to run first: constants is null until then, and initIntTable, both
        // arrays below and the rest of the class index into it. initIntTable comes second because
        // its array length and every slot index are also entries of constants.
        PlayerUtils.initLookupTable();
        PlayerUtils.initIntTable();

        // The array length is constants[0] and the slots are constants[1] to constants[13], so
        // these table entries decide where each stair type lands; an index at or past the length
        // would throw ArrayIndexOutOfBoundsException while the class initialises, making the class
        // unusable.
        final Material[] StairsBlocks2 = new Material[constants[0]];
        StairsBlocks2[constants[1]] = Material.SANDSTONE_STAIRS;
        StairsBlocks2[constants[2]] = Material.COBBLESTONE_STAIRS;
        StairsBlocks2[constants[3]] = Material.BRICK_STAIRS;
        StairsBlocks2[constants[4]] = Material.SMOOTH_STAIRS;
        StairsBlocks2[constants[5]] = Material.NETHER_BRICK_STAIRS;
        StairsBlocks2[constants[6]] = Material.QUARTZ_STAIRS;
        StairsBlocks2[constants[7]] = Material.WOOD_STAIRS;
        StairsBlocks2[constants[8]] = Material.SPRUCE_WOOD_STAIRS;
        StairsBlocks2[constants[9]] = Material.BIRCH_WOOD_STAIRS;
        StairsBlocks2[constants[10]] = Material.JUNGLE_WOOD_STAIRS;
        StairsBlocks2[constants[11]] = Material.ACACIA_STAIRS;
        StairsBlocks2[constants[12]] = Material.DARK_OAK_STAIRS;
        StairsBlocks2[constants[13]] = Material.RED_SANDSTONE_STAIRS;
        StairsBlocks = StairsBlocks2;
        // Starts empty, so until other code adds entries isLagging gives its constants[2] result
        // for every player.
        hasLag = new HashMap<>();
        // The length is constants[3], the length of a two-space string, so there are two slots:
        // SPEED goes to slot constants[1] and JUMP to slot constants[2], which is 1.
        final PotionEffectType[] potionEffectTypeArray = new PotionEffectType[constants[3]];

        potionEffectTypeArray[constants[1]] = PotionEffectType.SPEED;
        potionEffectTypeArray[constants[2]] = PotionEffectType.JUMP;
        movement = potionEffectTypeArray;
    }

    /**
     * Uses constants[2] as the range for the overload that takes a range.
     */
    public static boolean isBlockNearby(final Material mat, final Player player) {
        // Java resolves this call to the static (Material, int, Player) overload, which searches
        // at vertical offset 0.0; with constants[2] equal to 1 that is a 3 by 3 square of blocks
        // at the player's own height.
        return PlayerUtils.isBlockNearby(mat, PlayerUtils.constants[2], player);
    }

    /**
     * Samples nine points spread 0.3 apart on x and z, each a hair more than half a block under
     * from, and returns constants[2] != 0 as soon as a sampled block is not AIR; if all nine are
     * AIR it returns constants[1] != 0. Each offset is added to a clone, so from itself is not
     * moved.
     */
    public static boolean isNearGround(final Location from) {
        // The loop runs while the offset is at most 0.3, so it samples -0.3, 0.0 and 0.3 on each
        // axis, nine points in all.
        for (double loc1 = -0.3D; !isCompareGreater(compareDoublesFourth(loc1, 0.3D)); loc1 += 0.3D) {
            for (double loc2 = -0.3D; !isCompareGreater(compareDoublesFourth(loc2, 0.3D)); loc2 += 0.3D) {

                // The y offset of -0.5001 decides which layer is read: at y 64.0 the sample sits
                // at 63.4999, block 63, while at y 64.6 it sits at 64.0999, block 64, the block
                // the player occupies.
                final Location loc3 = from.clone().add(loc2, -0.5001D, loc1);

                // Any material other than AIR counts, including non-solid ones such as water or
                // flowers, so this is looser than a solidity test such as IsNearGroundv2.
                if (isNotSameObject(loc3.getBlock().getType(), Material.AIR)) {
                    return constants[2] != 0;
                }
            }
        }

        return constants[1] != 0;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    /**
     * One of many identical three-way comparators in this class: -1 when x < y, 0 when equal,
     * otherwise 1, so a NaN on either side gives 1. Loops written as !isCompareGreater(compare(a,
     * b)) therefore keep running while a <= b and stop on NaN.
     */
    private static int compareDoublesFirst(final double x, final double y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    private static int compareDoublesSecond(final double x, final double y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    /**
     * Unwraps the Bukkit player to its server-side EntityPlayer by casting to CraftPlayer; a
     * Player object of any other class makes the cast throw ClassCastException.
     */
    public static EntityPlayer getThePlayer(final Player player) {
        return ((CraftPlayer) player).getHandle();
    }

    private static int compareDoublesThird(final double x, final double y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    /**
     * Samples nine points 0.1 apart around location at its own height and returns constants[2] !=
     * 0 if any holds a LADDER or VINE block. The 0.1 spread keeps every sample close to the
     * centre, unlike the 0.3 grids used by the other surface checks.
     */
    public static boolean IsOnLader(final Location location) {
        // As in isNearGround, the bound is inclusive, so the offsets sampled are -0.1, 0.0 and 0.1.
        for (double z = -0.1D; !isCompareGreater(compareDoublesThird(z, 0.1D)); z += 0.1D) {
            for (double x = -0.1D; !isCompareGreater(compareDoublesThird(x, 0.1D)); x += 0.1D) {

                // !isNotSameObject is a plain identity match, so the test reads LADDER or VINE;
                // Material is an enum, so == compares correctly. Each side of the || builds its
                // own clone and block lookup, and the VINE side runs only when the LADDER side is
                // false.
                if (!isNotSameObject(location.clone().add(x, 0.0D, z).getBlock().getType(), Material.LADDER) || isSameObject(location.clone().add(x, 0.0D, z).getBlock().getType(), Material.VINE)) {
                    return constants[2] != 0;
                }
            }
        }

        return constants[1] != 0;
    }

    private static boolean isCompareLess(final int y) {
        return y < 0;
    }

    /**
     * Instance method, unlike most of the class: scans a square of blocks around the player at
     * vertical offset addY and matches by substring of the Material name, so a blockName of STAIRS
     * would match WOOD_STAIRS and BRICK_STAIRS alike. Enum names are upper case and contains is
     * case-sensitive, so the fragment must be upper case to match.
     */
    public boolean isBlockNearby(final String blockName, final int range, final double addY, final Player player) {
        // An offline player yields constants[1] != 0 without touching the world.
        if (isFalse(player.isOnline() ? 1 : 0)) {
            return constants[1] != 0;
        }

        final Player p = player.getPlayer();

        // The bound is inclusive: range 2 checks x and z from -2 to 2, a 5 by 5 square.
        for (int x = -range; !isGreater(x, range); ++x) {
            for (int z = -range; !isGreater(z, range); ++z) {

                // getLocation is called again for every block, so each sample is taken relative to
                // the player's position at that moment rather than from one snapshot taken before
                // the loop.
                final Location blockLocation = p.getLocation().clone().add(x, addY, z);
                final Material t = blockLocation.getBlock().getType();
                if (isNonZero(t.toString().contains(blockName) ? 1 : 0)) {
                    return constants[2] != 0;
                }
            }
        }

        return constants[1] != 0;
    }

    /**
     * Compares the block's numeric type id with four table entries; an id equal to any of
     * constants[23] to constants[26] gives constants[2] != 0, and every other id gives
     * constants[1] != 0. The ternary returns the miss value first, when all four comparisons
     * differ, which reverses the usual layout of these checks.
     */
    public static boolean isSlab(final Block block) {
        return areIntsDifferent(block.getTypeId(), constants[23]) && areIntsDifferent(block.getTypeId(), constants[24]) && areIntsDifferent(block.getTypeId(), constants[25]) && areIntsDifferent(block.getTypeId(), constants[26]) ? constants[1] != 0 : constants[2] != 0;
    }



   // Fills the static table of integer constants.
   private static void initLookupTable() {
      // Size 386 covers the highest index read anywhere, constants[385] in materialSwitchTable;
      // initIntTable also reads constants[382] as the length of the string table.
      constants = new int[386];
      // In these expressions + and - bind tighter than ^, so this is the sum on the left XORed
      // with the sum on the right; & in turn binds tighter than ^, which matters in the mixed
      // lines further down.
      constants[0] = 161 + 5 - 111 + 117 ^ 72 + 24 - 90 + 155;
      constants[1] = (0x4e ^ 0x1f ^ (0xc3 ^ 0xa1)) & (137 + 8 - 95 + 141 ^ 60 + 109 - 129 + 100 ^ -" ".length());
      // The string-length entries read directly: constants[2] is 1, constants[3] is 2 and
      // constants[4] is 3. constants[2] serves across the class as the match result and the
      // one-block neighbour step, and constants[3] as the cipher mode and the movement array
      // length.
      constants[2] = " ".length();
      constants[3] = "  ".length();
      constants[4] = "   ".length();
      constants[5] = 0x96 ^ 0xb4 ^ (0x78 ^ 0x5e);
      constants[6] = 0x3e ^ 0x3b;
      constants[7] = 0x60 ^ 0x66;
      constants[8] = 0xb3 ^ 0xb4;
      constants[9] = 0x4e ^ 0x46;
      constants[10] = 0x76 ^ 0x7f;
      constants[11] = 0x93 ^ 0xb8 ^ (0xae ^ 0x8f);
      constants[12] = 0x77 ^ 0x79 ^ (0x12 ^ 0x17);
      constants[13] = 80 + 49 - 31 + 29 ^ (0xf8 ^ 0x8b);
      constants[14] = 16 + 81 - 11 + 45 ^ 28 + 79 - 95 + 129;
      constants[15] = 0xad ^ 0xa2;
      constants[16] = 0x6b ^ 0x7b;
      constants[17] = 110 + 142 - 153 + 49 ^ 17 + 64 - -46 + 6;
      constants[18] = 0x64 ^ 0xb ^ (0x21 ^ 0x5c);
      constants[19] = 2 + 80 - 19 + 107 ^ 21 + 184 - 28 + 8;
      constants[20] = 0x1d ^ 9;
      constants[21] = 0x2f ^ 0x3a;
      constants[22] = 0x51 ^ 0x47;
      constants[23] = 0x97 ^ 0x91 ^ (0x76 ^ 0x5c);
      constants[24] = 0xb0 ^ 0x82 ^ (0xd1 ^ 0x9d);
      constants[25] = 106 + 73 - -4 + 22;
      constants[26] = (0x50 ^ 0xc) + (95 + 136 - 184 + 119) - (110 + 43 - 65 + 153) + (126 + 20 - 139 + 158);
      constants[27] = ~0x2012 & 0x2112;
      constants[28] = 0xe5 ^ 0x94 ^ (0x75 ^ 0x13);
      constants[29] = 0x73 ^ 7 ^ (0xeb ^ 0x87);
      constants[30] = 0x17 ^ 0x58 ^ (0xfe ^ 0xa8);
      constants[31] = 0x9f ^ 0x95 ^ (0xa5 ^ 0xb5);
      constants[32] = 0x5a ^ 0x52 ^ (0xd2 ^ 0xc1);
      constants[33] = 0x47 ^ 0xd ^ (0xe5 ^ 0xb3);
      constants[34] = 0x5d ^ 0x40;
      constants[35] = 0xa9 ^ 0xb7;
      constants[36] = 87 + 87 - 51 + 52 ^ 97 + 18 - 11 + 72;
      constants[37] = 0x65 ^ 0x45;
      constants[38] = 0x7a ^ 0xe ^ (0xc9 ^ 0x9c);
      constants[39] = 0x12 ^ 2 ^ (0x2b ^ 0x19);
      constants[40] = 0x84 ^ 0xa7;
      constants[41] = 24 + 60 - 52 + 165;
      // Unary minus applies to the parenthesised group before &, so the value is the negated left
      // mask ANDed with the right mask; in two's complement the negation sets high bits that the
      // right mask then clears.
      constants[42] = -(~0x40b2 & 0x68bb) & (~0x4680 & 0x6ffc);
      constants[43] = 133 + 73 - 87 + 74;
      constants[44] = (0xce ^ 0xc4) + (85 + 148 - 109 + 50) - "  ".length() + (0xa5 ^ 0xa3);
      constants[45] = 57 + 28 - 36 + 115;
      constants[46] = 12 + 72 - -13 + 61;
      constants[47] = 99 + 74 - 142 + 115;
      constants[48] = 106 + 116 - 138 + 61 + ((0x57 ^ 2) & ~(0xe0 ^ 0xb5)) - -(0x90 ^ 0x94) + (0xb1 ^ 0x87);
      constants[49] = ~0x7098 & 0x71ff;
      constants[50] = -(~0x40 & 0x5062) & (~0xc84 & 0x5df5);
      constants[51] = ~0x1a07 & 0x1b77;
      constants[52] = (0 ^ 0x25) + (0xf6 ^ 0xc5) - (0x3c ^ 0x71) + (2 + 92 - 86 + 148);
      constants[53] = (0xd9 ^ 0xbb) + (0x74 ^ 0x5c) - (0x6a ^ 0x17) + (0xfa ^ 0x84);
      constants[54] = ~0x2cd0 & 0x2dfa;
      constants[55] = 25 + 133 - 109 + 146;
      constants[56] = ~0x6885 & 0x69f7;
      constants[57] = (5 ^ 0x48) + (156 + 164 - 137 + 2) - (0x1b ^ 0x63) + (0x14 ^ 0x24);
      constants[58] = 131 + 29 - 153 + 178;
      constants[59] = 117 + 20 - 4 + 3;
      constants[60] = -(~0x6821 & 0x7ee1) & (~0x2800 & 0x3fff);
      constants[61] = ~0x4a07 & 0x4b3f;
      constants[62] = ~0x4203 & 0x4317;
      constants[63] = -(~0x744 & 0x57dd) & (~0x2800 & 0x79bf);
      constants[64] = -(~0x1012 & 0x1cf3) & (~0x7004 & 0x7dff);
      constants[65] = 48 + 5 - -2 + 101 ^ 7 + 42 - 25 + 148;
      constants[66] = -(~0x100 & 0x7f35) & (~2 & 0x7f7f);
      constants[67] = 59 + 159 - 146 + 132;
      constants[68] = (0xb ^ 4) + (0x7e ^ 0x1e) - -(0x39 ^ 0x23) + (0x62 ^ 0x35);
      constants[69] = 82 + 31 - 70 + 197;
      constants[70] = 0x99 ^ 0xaa ^ (0x6f ^ 0x2a);
      constants[71] = ~0x2295 & 0x23d7;
      constants[72] = 0xab ^ 0x93 ^ (0x75 ^ 0x63);
      constants[73] = 0x53 ^ 0x3e;
      constants[74] = 0x48 ^ 0x60;
      constants[75] = -(~0x203b & 0x62bf) & (~0x3c10 & 0x7f9f);
      constants[76] = 82 + 61 - 106 + 107 ^ 109 + 154 - 208 + 120;
      constants[77] = 199 + 151 - 148 + 48 ^ 112 + 73 - 86 + 69;
      constants[78] = -(~0x320 & 0x7365) & (~0xc92 & 0x7dff);
      constants[79] = 115 + 50 - 62 + 146 ^ 96 + 145 - 217 + 140;
      constants[80] = 72 + 92 - 105 + 113;
      constants[81] = 48 + 3 - -3 + 88;
      constants[82] = -(~0x419c & 0x67be) & (~0x5800 & 0x7f6f);
      constants[83] = ~0x48a8 & 0x49fd;
      constants[84] = 0x1b ^ 0xf ^ (0x7f ^ 0x1c);
      constants[85] = -(~0x100 & 0x7399) & (~0 & 0x73db);
      constants[86] = 113 + 240 - 332 + 227;
      constants[87] = 119 + 39 - 115 + 203;
      constants[88] = (0x21 ^ 0x51) + (121 + 99 - 111 + 81) - (158 + 13 - 26 + 78) + (106 + 105 - 61 + 16);
      constants[89] = 194 + 192 - 145 + 6;
      constants[90] = 0xf5 ^ 0xc2;
      constants[91] = 0x54 ^ 7;
      constants[92] = -(~0x1510 & 0x7db5) & (~0 & 0x69bc);
      constants[93] = -(~0x15c & 0x5fdd) & (~0x60 & 0x5ff7);
      constants[94] = 79 + 169 - 105 + 63;
      constants[95] = 64 + 10 - -15 + 39 + (109 + 0 - 48 + 69) - (173 + 39 - 80 + 92) + (131 + 37 - 30 + 2);
      constants[96] = 0x5c ^ 0x18;
      constants[97] = 36 + 44 - 12 + 72;
      constants[98] = 115 + 51 - 95 + 57;
      constants[99] = " ".length() + (0x14 ^ 0x2d) - -(0x8c ^ 0xc2) + "  ".length();
      constants[100] = ~0x1e10 & 0x1f7d;
      constants[101] = ~0x1e0e & 0x1f2e;
      constants[102] = ~0x3cc8 & 0x3dfb;
      constants[103] = ~0x6280 & 0x63b5;
      constants[104] = -(~0x4800 & 0x7a9b) & (~0x800 & 0x3bbf);
      constants[105] = ~0x7480 & 0x75ef;
      constants[106] = -(~0x2b4a & 0x3fdf) & (~0x6208 & 0x77ff);
      constants[107] = -(~0xa0 & 0x3ef3) & (~0x4080 & 0x7ffe);
      constants[108] = 0x8c ^ 0xb0;
      constants[109] = (0xa8 ^ 0x96) + (75 + 39 - -59 + 15) - (59 + 43 - -51 + 34) + (45 + 83 - 72 + 79);
      constants[110] = ~0x282 & 0x3f7;
      constants[111] = (0xaf ^ 0xaa) + (0xa0 ^ 0x91) - -(0x16 ^ 0x5a) + (0x14 ^ 0x2a);
      constants[112] = 65 + 15 - 74 + 181;
      constants[113] = 52 + 24 - -33 + 56;
      constants[114] = 74 + 95 - 88 + 71;
      constants[115] = (0x99 ^ 0xc1) + (0xdc ^ 0xa1) - (0x97 ^ 0xb4) + " ".length();
      constants[116] = 167 + 165 - 142 + 17;
      constants[117] = 75 + 69 - 33 + 111;
      constants[118] = ~0x6e14 & 0x6f7e;
      constants[119] = 151 + 50 - 159 + 116 ^ 143 + 140 - 276 + 157;
      constants[120] = 226 + 89 - 301 + 240;
      // ~ binds tighter than &, so ~0x4421 & 0x45b7 keeps the bits of the second operand that the
      // first lacks, and that result is then subtracted inside the larger sum.
      constants[121] = 187 + 152 - 150 + 2 + (42 + 189 - 151 + 152) - (~0x4421 & 0x45b7) + (189 + 185 - 193 + 55);
      constants[122] = (0x72 ^ 0x24) + (0xd0 ^ 0x80) - (56 + 56 - -1 + 30) + (177 + 171 - 325 + 190);
      constants[123] = 22 + 202 - 185 + 191 + (0x26 ^ 0x48) - (112 + 98 - 89 + 134) + (166 + 129 - 191 + 66);
      constants[124] = 0x6e ^ 0x2c ^ (0xc5 ^ 0xbe);
      constants[125] = (0xc2 ^ 0x9c) + (117 + 26 - 17 + 47) - (0x28 ^ 0x66) + (0x40 ^ 0x60);
      constants[126] = 15 + 92 - 49 + 162;
      constants[127] = 60 + 114 - 48 + 56 + (55 + 85 - 94 + 123) - (158 + 136 - 70 + 24) + (0xdd ^ 0xa9);
      constants[128] = ~0x5e90 & 0x5fbb;
      constants[129] = 93 + 15 - 47 + 93 ^ 51 + 54 - 41 + 132;
      constants[130] = 0x20 ^ 0x7f;
      constants[131] = 161 + 156 - 189 + 48;
      constants[132] = 0x56 ^ 0x2d;
      constants[133] = ((0xfb ^ 0xc0) & ~(0xf9 ^ 0xc2)) + (146 + 21 - 25 + 8) - (97 + 128 - 129 + 46)
            + (137 + 38 - 134 + 110);
      constants[134] = -(~0x1094 & 0x3af5) & (~0x1000 & 0x3b7f);
      constants[135] = ~0x4a90 & 0x4bdb;
      constants[136] = 121 + 91 - 89 + 6 + (78 + 108 - 130 + 75) - (123 + 87 - 106 + 78) + (0x42 ^ 0x7a);
      constants[137] = 96 + 126 - 125 + 33;
      constants[138] = ~0x5a24 & 0x5b76;
      constants[139] = ~0x5205 & 0x535f;
      constants[140] = 0xcf ^ 0xba;
      constants[141] = 29 + 19 - -33 + 50;
      constants[142] = ~0x1688 & 0x17bf;
      constants[143] = 72 + 43 - 90 + 170 ^ 14 + 81 - 42 + 134;
      constants[144] = 0x44 ^ 0 ^ (0x4c ^ 0x71);
      constants[145] = 0xfc ^ 0xa6 ^ (0x17 ^ 0x37);
      constants[146] = ~0x3c20 & 0x3d7e;
      constants[147] = -(~0xb3a & 0x4f3b) & (~0x18 & 0x455f);
      constants[148] = ~0x5c8a & 0x5dce;
      constants[149] = 10 + 64 - -18 + 139;
      constants[150] = 0x4b ^ 0x1d;
      constants[151] = 0x64 ^ 8;
      constants[152] = ~0x4cc0 & 0x4dff;
      constants[153] = 0xc ^ 0x38;
      constants[154] = -(~0xc & 0x3e2f) & (~0x85 & 0x3fef);
      constants[155] = -(~0xd50 & 0x4ff4) & (~0x1004 & 0x53ff);
      constants[156] = ~0x1c20 & 0x1d79;
      constants[157] = ~0x2650 & 0x2771;
      constants[158] = ~0x3c12 & 0x3d17;
      constants[159] = 146 + 77 - 157 + 100 + (119 + 98 - 54 + 26) - (48 + 99 - 93 + 157) + (0x41 ^ 0x7b);
      constants[160] = (0x65 ^ 0x62) + (0x97 ^ 0xb7) - -(0x3f ^ 0x70) + (0x10 ^ 7);
      constants[161] = -(~0x520c & 0x76bf) & (~0x800 & 0x2dff);
      constants[162] = 0x54 ^ 0x6a;
      constants[163] = ~0x5686 & 0x57bf;
      constants[164] = -(~0x293c & 0x6bbd) & (~0x2800 & 0x6bbd);
      constants[165] = 0x57 ^ 0x1c;
      constants[166] = 0x46 ^ 0x1c;
      constants[167] = ~0x3ec0 & 0x3fe3;
      constants[168] = -(~0x628e & 0x7eff) & (~0x4284 & 0x5ffd);
      constants[169] = ~0x48a8 & 0x49fb;
      constants[170] = 191 + 108 - 298 + 228;
      constants[171] = ~0x2696 & 0x27ff;
      constants[172] = 0x57 ^ 0x7d;
      constants[173] = ~0x144b & 0x154f;
      constants[174] = -(~0x2da4 & 0x3fbd) & (~0x24a5 & 0x37bf);
      constants[175] = -(~0x100 & 0x7d5d) & (~0x22 & 0x7d7f);
      constants[176] = 129 + 69 - 151 + 190;
      constants[177] = 114 + 158 - 239 + 176;
      constants[178] = ~0x2ea0 & 0x2fa3;
      constants[179] = -(~0x510e & 0x714f) & (~0x680 & 0x27fa);
      constants[180] = 174 + 130 - 295 + 206 + (0x2a ^ 0x31) - (0xd8 ^ 0x95) + (0xb0 ^ 0x8f);
      constants[181] = (0x6e ^ 0x36) + (0xc4 ^ 0xb5) - (92 + 17 - -9 + 16) + (0xd7 ^ 0x86);
      constants[182] = -(~0x35e & 0x4bdf) & (~0x3200 & 0x7bf6);
      constants[183] = 207 + 20 - 128 + 128;
      constants[184] = (0x32 ^ 0x65) + (0x28 ^ 0x65) - -"   ".length() + (0xb8 ^ 0x83);
      constants[185] = -(~0x1c0 & 0x75c9) & (~0x200 & 0x777f);
      constants[186] = ~0x4290 & 0x4397;
      constants[187] = 118 + 94 - 149 + 110;
      constants[188] = 89 + 92 - 171 + 161;
      constants[189] = (0xbc ^ 0xae) + (0x2a ^ 0x2e) - (0xae ^ 0xa4) + (79 + 92 - 108 + 80);
      constants[190] = ~0x4400 & 0x455f;
      constants[191] = 5 ^ 8 ^ (0xd9 ^ 0xb0);
      constants[192] = 85 + 110 - -16 + 9 ^ 49 + 167 - 164 + 133;
      constants[193] = 0x65 ^ 0x35;
      constants[194] = -(~0x5048 & 0x5e49) & (~0x70d1 & 0x7ff7);
      constants[195] = 176 + 103 - 252 + 174;
      constants[196] = -(~0x76a & 0x776f) & (~0x81 & 0x71ed);
      constants[197] = 0x39 ^ 0x12;
      constants[198] = (0x15 ^ 0x43) + (0x57 ^ 0x70) - (0x5a ^ 0x3f) + (13 + 64 - -81 + 70);
      constants[199] = 152 + 23 - 81 + 156;
      constants[200] = ~0x6a0e & 0x6b1f;
      constants[201] = 0xd4 ^ 0x9c;
      constants[202] = 0xf2 ^ 0x94;
      constants[203] = 1 + 135 - -75 + 38;
      constants[204] = 220 + 146 - 249 + 118;
      constants[205] = 35 + 48 - 67 + 192;
      constants[206] = (5 ^ 0x21) + (0x42 ^ 0x1e) - -(0x6b ^ 0x67) + (0xc ^ 0x63);
      constants[207] = (0x32 ^ 0x5b) + (0x59 ^ 0xb) - (32 + 33 - -58 + 31) + (59 + 142 - 188 + 154);
      constants[208] = 144 + 87 - 160 + 78;
      constants[209] = (0x31 ^ 2) + (0xdc ^ 0x9c) - (0x49 ^ 0x70) + (32 + 119 - 50 + 40);
      constants[210] = 90 + 182 - 143 + 81;
      constants[211] = (0x25 ^ 0x77) + (0x28 ^ 0x41) - (0x77 ^ 0x29) + (0xe0 ^ 0xab);
      constants[212] = ~0x2e12 & 0x2f5e;
      constants[213] = 98 + 15 - 67 + 107 ^ 150 + 68 - 169 + 148;
      constants[214] = 0xe1 ^ 0xb4;
      constants[215] = (0x7c ^ 0x24) + (0x22 ^ 3) - (0xe8 ^ 0xa8) + (120 + 55 - 136 + 100);
      constants[216] = ~0x3c04 & 0x3d77;
      constants[217] = 73 + 21 - -64 + 33;
      constants[218] = (0xf9 ^ 0xb7) + (9 ^ 0xf) - (0x2f ^ 0x35) + (105 + 37 - 111 + 97);
      constants[219] = (0x2a ^ 0x36) + (0x4f ^ 0x16) - (0x1a ^ 0x71) + (15 + 90 - 41 + 63);
      constants[220] = 0xcb ^ 0x89;
      constants[221] = ~0x1421 & 0x152f;
      constants[222] = ~0x1210 & 0x137b;
      constants[223] = ~0x2cca & 0x2ddf;
      constants[224] = 169 + 202 - 342 + 215;
      constants[225] = 38 + 136 - 17 + 85;
      constants[226] = 182 + 147 - 163 + 18 + (37 + 151 - 41 + 9) - (118 + 37 - 60 + 131) + (126 + 22 - 101 + 80);
      constants[227] = 148 + 27 - -55 + 13;
      constants[228] = (0x41 ^ 0x35) + (0x57 ^ 0x60) - (0x5e ^ 0x7d) + (2 ^ 0x18);
      constants[229] = 0x69 ^ 0x2f;
      constants[230] = 124 + 66 - 134 + 83 + (0xa2 ^ 0x8c) - (0x5e ^ 4) + (0x2b ^ 0x6f);
      constants[231] = ~0x7218 & 0x7359;
      constants[232] = -(~0x4e4 & 0x76f7) & (~0x880 & 0x7bbf);
      constants[233] = ~0x6ed0 & 0x6fff;
      constants[234] = 0x3a ^ 0x52;
      constants[235] = -(~0xa26 & 0x2aaf) & (~0x5046 & 0x71ff);
      constants[236] = 196 + 90 - 123 + 63 ^ 92 + 8 - -21 + 15;
      constants[237] = -(~0x3b94 & 0x3ffd) & (~0x6081 & 0x65ff);
      constants[238] = ~0x6480 & 0x658f;
      constants[239] = 0x42 ^ 0x77;
      constants[240] = ~0x3230 & 0x3376;
      constants[241] = 0xc ^ 0x25 ^ (7 ^ 0x4c);
      constants[242] = 0x65 ^ 0x54;
      constants[243] = 154 + 26 - 175 + 166 + (82 + 34 - 54 + 109) - (62 + 94 - 65 + 75) + (0xb6 ^ 0x87);
      constants[244] = ~0x2491 & 0x25ff;
      constants[245] = 4 ^ 0x6b;
      constants[246] = -(~0xe9 & 0x7cfb) & (~2 & 0x7d7f);
      constants[247] = 0x43 ^ 0x12 ^ (0xaa ^ 0xa3);
      constants[248] = 0x33 ^ 0x42;
      constants[249] = -(~0x4460 & 0x6461) & (~0x5200 & 0x735c);
      constants[250] = 0x3f ^ 0x4c;
      constants[251] = 0x3b ^ 0x54 ^ (0x5e ^ 0x43);
      constants[252] = -(~0x2e & 0x7eaf) & (~0x40 & 0x7ffb);
      constants[253] = ~0x8a9 & 0x9ff;
      constants[254] = 0xf8 ^ 0x8c;
      constants[255] = 3 ^ 0x6c ^ (4 ^ 0x59);
      constants[256] = (0x8b ^ 0xb1) + (0x53 ^ 0x5e) - -(0x89 ^ 0x86) + (0x4b ^ 0x12);
      constants[257] = ~0x4cd0 & 0x4dd8;
      constants[258] = -(~0x1d4a & 0x5fcb) & (~0x804 & 0x4b9e);
      constants[259] = 125 + 4 - 68 + 163 ^ 89 + 139 - 168 + 137;
      constants[260] = -(~0x5d0 & 0x7fd7) & (~0x400 & 0x7f57);
      constants[261] = ~0x1661 & 0x1767;
      constants[262] = 90 + 46 - 67 + 155 ^ 165 + 86 - 73 + 9;
      constants[263] = ((0xce ^ 0xc4) & ~(0xd ^ 7)) + (0x50 ^ 0x60) - (0x25 ^ 0x28) + (0xe3 ^ 0x8f);
      constants[264] = -(~2 & 0x5c83) & (~0x2020 & 0x7def);
      constants[265] = -(~0x30 & 0x3af4) & (~0x400 & 0x3fff);
      constants[266] = -(~0x401c & 0x76de) & (~0x820 & 0x3fff);
      constants[267] = 165 + 144 - 210 + 70;
      constants[268] = ~0xc18 & 0xd79;
      constants[269] = ~0x3a0d & 0x3b6d;
      constants[270] = 0x4a ^ 0x60 ^ (0xcd ^ 0xb0);
      constants[271] = -(~0x6824 & 0x6ea5) & (~0x4028 & 0x47ff);
      constants[272] = ~0x40c4 & 0x41f4;
      constants[273] = 0xf9 ^ 0xad ^ (0xbb ^ 0x86);
      constants[274] = -(157 + 12 - 116 + 110) & (~0x7600 & 0x77ff);
      constants[275] = 113 + 152 - 262 + 153;
      constants[276] = (0x67 ^ 0x37) + (85 + 72 - 114 + 93) - (6 + 20 - -132 + 11) + (0x65 ^ 0xe);
      constants[277] = 109 + 132 - 224 + 140;
      constants[278] = ~0x4689 & 0x47eb;
      constants[279] = ~0x688 & 0x7ed;
      constants[280] = -(~0x1500 & 0x5f19) & (~0x1000 & 0x5b7e);
      constants[281] = ~0x4a8a & 0x4bee;
      constants[282] = 0x6c ^ 0x2f;
      constants[283] = ~0x1248 & 0x137a;
      constants[284] = -(~0x105 & 0x370f) & (~0 & 0x373d);
      constants[285] = -(~0x845 & 0x7e57) & (~0x8c0 & 0x7ff5);
      constants[286] = ~0x2000 & 0x217f;
      constants[287] = ~0x4071 & 0x41f1;
      constants[288] = -(~0x2214 & 0x327f) & (~0x2614 & 0x37ff);
      constants[289] = -(~0x6220 & 0x6a27) & (~0x7400 & 0x7d7e);
      constants[290] = -(~0x248 & 0x5a49) & (~0x2486 & 0x7dff);
      constants[291] = ~0x5e00 & 0x5f7a;
      constants[292] = ~0x2680 & 0x27fb;
      constants[293] = ~0x5883 & 0x59ff;
      constants[294] = -(~0x5f8 & 0xffb) & (~0x1400 & 0x1f7f);
      constants[295] = -(~0x6210 & 0x7691) & (~0x201 & 0x17ff);
      constants[296] = ~0x6c4d & 0x6d5f;
      constants[297] = (0x1f ^ 0x61) + (0x2a ^ 0x2d) - (0x3a ^ 1) + (0x8d ^ 0xc2);
      constants[298] = -(~0x1108 & 0x5f2d) & (~0x3000 & 0x7f7f);
      constants[299] = "   ".length() + (0x8c ^ 0xa2) - (0x2f ^ 0x3a) + (0x51 ^ 0x2b);
      constants[300] = 59 + 124 - 90 + 52 + (0xa3 ^ 0xb6) - (0x5f ^ 0x10) + (0xd6 ^ 0x96);
      constants[301] = 0x65 ^ 0x6c ^ (6 ^ 0x73);
      constants[302] = 0xfe ^ 0x83;
      constants[303] = 0xda ^ 0x90;
      constants[304] = 0x60 ^ 0x2c;
      constants[305] = 0xca ^ 0x87;
      constants[306] = 0x98 ^ 0x8e ^ (0x38 ^ 0x16);
      constants[307] = 0x66 ^ 0x4f;
      constants[308] = 0xe4 ^ 0xaf ^ (0xc9 ^ 0xa5);
      constants[309] = 66 + 22 - -74 + 18;
      constants[310] = 122 + 153 - 226 + 132;
      constants[311] = -(~0x4160 & 0x736a) & (~0x4040 & 0x737f);
      constants[312] = -(~0x3058 & 0x3cfa) & (~0x5242 & 0x5ff3);
      constants[313] = 61 + 91 - 128 + 105;
      constants[314] = (0x3e ^ 0x75) + (0x25 ^ 0x6c) - (0x12 ^ 0x37) + (0xab ^ 0x90);
      constants[315] = (0x4d ^ 0x63) + (0x2d ^ 0x64) - -(0x4f ^ 0x78) + (1 ^ 0x41);
      constants[316] = -(~0x638c & 0x67cd) & (~0x4a80 & 0x4fee);
      constants[317] = -(~0x2056 & 0x7677) & (~0x8c1 & 0x5feb);
      constants[318] = 0xd4 ^ 0x94;
      constants[319] = (0xcb ^ 0x9a) + (0x61 ^ 0x37) - (0xb ^ 0x65) + (0x66 ^ 0x3e);
      constants[320] = -(~0x340 & 0x2761) & (~0x4881 & 0x6df5);
      constants[321] = -(58 + 72 - 4 + 4) & (~0x6622 & 0x67bf);
      constants[322] = 121 + 27 - 96 + 79 + (0xfa ^ 0x96) - (144 + 160 - 240 + 144) + (87 + 103 - 186 + 131);
      constants[323] = 0x76 ^ 0x15;
      constants[324] = 0x52 ^ 0x3c;
      constants[325] = 0xfc ^ 0xb4 ^ (0xa2 ^ 0xa5);
      constants[326] = ~0x1c04 & 0x1d17;
      constants[327] = 0xb1 ^ 0xa0 ^ (0xe2 ^ 0xa2);
      constants[328] = 86 + 44 - 72 + 84 ^ 138 + 160 - 294 + 175;
      constants[329] = 0x27 ^ 0x45 ^ (0x76 ^ 0x4d);
      constants[330] = -(~0xca & 0x1edb) & (~0xa2 & 0x1ff7);
      constants[331] = ~0x1c40 & 0x1d7e;
      constants[332] = 134 + 143 - 114 + 31;
      constants[333] = ~0x1c00 & 0x1d71;
      constants[334] = 68 + 182 - 205 + 144;
      constants[335] = 40 + 18 - -27 + 55 + (0x55 ^ 0x31) - (3 ^ 0x60) + (0x36 ^ 0x1d);
      constants[336] = (0x7c ^ 0x7a) + (0x76 ^ 8) - (0xb0 ^ 0xab) + (0xb8 ^ 0xa6);
      constants[337] = 33 + 76 - 5 + 26 + (0xc5 ^ 0xbf) - (136 + 46 - 4 + 13) + (0xc7 ^ 0xa4);
      constants[338] = 0x4a ^ 0x2a;
      constants[339] = 21 + 14 - -13 + 113;
      constants[340] = 63 + 11 - -63 + 40;
      constants[341] = 0x6e ^ 0x43;
      constants[342] = 91 + 99 - 175 + 208;
      constants[343] = 98 + 122 - 157 + 155;
      constants[344] = 15 + 78 - 13 + 125 ^ 50 + 10 - -18 + 53;
      constants[345] = 4 + 47 - -24 + 144 + (1 + 5 - -128 + 24) - (~0x1499 & 0x15fb) + (188 + 170 - 232 + 85);
      constants[346] = 151 + 64 - 163 + 165;
      constants[347] = (0x3c ^ 0) & ~(0x24 ^ 0x18) ^ (0x83 ^ 0xc4);
      constants[348] = (0x25 ^ 4) + (44 + 38 - -32 + 14) - (52 + 28 - 3 + 79) + (168 + 110 - 113 + 13);
      constants[349] = (0x9a ^ 0xa7) + (0xd ^ 0x62) - -(0x27 ^ 3) + (0xb8 ^ 0xb0);
      constants[350] = 196 + 90 - 203 + 132;
      constants[351] = -(~0x314 & 0x6ff7) & (~0x1000 & 0x7dff);
      constants[352] = 32 + 132 - 141 + 111 + (3 ^ 0x6f) - (0x9a ^ 0x8d) + (0x9e ^ 0x95);
      constants[353] = -(~0x1030 & 0x3676) & (~0x5002 & 0x776f);
      constants[354] = -(~0x41d0 & 0x6fd7) & (~0x60 & 0x2f7f);
      constants[355] = 6 ^ 0x52;
      constants[356] = 71 + 27 - 2 + 136;
      constants[357] = 0x69 ^ 0xe;
      constants[358] = 14 + 76 - 85 + 127 ^ 165 + 19 - 67 + 54;
      constants[359] = 0 ^ 0x33;
      constants[360] = 20 + 94 - -3 + 30;
      constants[361] = 0 ^ 0x61;
      constants[362] = 28 + 89 - 36 + 52;
      constants[363] = (0x16 ^ 0x5d) + (0x19 ^ 0xc) - -(0x5a ^ 0x5f) + (0xa3 ^ 0xbc);
      constants[364] = 9 ^ 0x62;
      constants[365] = 2 + 154 - 141 + 163;
      constants[366] = 161 + 11 - -27 + 10 ^ 147 + 133 - 173 + 41;
      constants[367] = ~0x1e4d & 0x1f6f;
      constants[368] = ~0x6a32 & 0x6b3f;
      constants[369] = 0x75 ^ 5;
      constants[370] = 73 + 23 - 46 + 100 + (145 + 74 - 8 + 15) - (~0x6801 & 0x691f) + (98 + 14 - 38 + 75);
      constants[371] = 0x35 ^ 0x74;
      constants[372] = 115 + 93 - 10 + 2 + (0x81 ^ 0xc6) - (~0x4a30 & 0x4b39) + (133 + 202 - 206 + 79);
      constants[373] = (0x79 ^ 0x50) + (0x16 ^ 0x13) - (0x2f ^ 0xa) + (61 + 52 - -19 + 3);
      constants[374] = -(~0xc00 & 0x4e71) & (~0x484 & 0x47ff);
      constants[375] = (0xb1 ^ 0xbd) + (61 + 167 - 100 + 53) - (111 + 143 - 100 + 27) + (172 + 104 - 240 + 185);
      constants[376] = 29 + 55 - 1 + 130;
      constants[377] = 0x44 ^ 0xd;
      constants[378] = (0x48 ^ 0x1d) + (0x68 ^ 0x77) - -(0x82 ^ 0xa6) + (0xb9 ^ 0x85);
      constants[379] = 0x63 ^ 0x55;
      constants[380] = 78 + 55 - 29 + 23;
      constants[381] = 160 + 24 - 82 + 109;
      constants[382] = 107 + 102 - 199 + 133 ^ 155 + 100 - 240 + 156;
      constants[383] = 0x4c ^ 0x77;
      constants[384] = ~0x5085 & 0x51cf;
      constants[385] = 0x3c ^ 0x1a;
   }


    /**
     * Same nine-point grid 0.3 apart and 0.5001 below as isNearGround, but a hit needs
     * Block.isLiquid, so water and lava count while any solid block does not.
     */
    public static boolean isNearLiquid(Location location) {
        double offset = 0.3;
        // The loop runs while i is at most the offset: -0.3 + 0.3 gives exactly 0.0 and 0.0 + 0.3
        // gives exactly 0.3, so it samples -0.3, 0.0 and 0.3.
        for (double i = -offset; !isCompareGreater(compareDoubleAlt2(i, offset)); i += offset) {
            for (double j = -offset; !isCompareGreater(compareDoubleAlt2(j, offset)); j += offset) {
                Location tempLocation = location.clone().add(j, -0.5001, i);
                Block block = tempLocation.getBlock();
                if (isNonZero(block.isLiquid() ? 1 : 0)) {
                    return constants[2] != 0;
                }
            }
        }
        return constants[1] != 0;
    }


    /**
     * Builds a fresh PacketPlayInFlying, which is an instance of its own class, so the instanceof
     * test is true and each call stores System.currentTimeMillis into lastMovePacket and returns
     * it; the value returned is the time of the call itself.
     */
    public static long getLastMovePacket() {
        PacketPlayInFlying packet = new PacketPlayInFlying();
        if (isNonZero(packet instanceof PacketPlayInFlying ? 1 : 0)) {
            lastMovePacket = System.currentTimeMillis();
        }
        return lastMovePacket;
    }

    /**
     * Walks straight down from the player's position, one block per step, for indices from
     * constants[1] up to but not including constants[27], and answers constants[2] != 0 at the
     * first SLIME_BLOCK; a column with none gives constants[1] != 0.
     */
    public static boolean isSlimeBlockUnderPlayer(Player player) {
        for (int i = constants[1]; !isAtLeast(i, constants[27]); i++) {
            // add(0, -i, 0) shifts only y, so the probes form one vertical column under the
            // player's exact x and z; a slime block under the edge of the player's hitbox but
            // beside this column is not seen.
            Block block = player.getLocation().add(0.0, -i, 0.0).getBlock();
            if (isSameObject(block.getType(), Material.SLIME_BLOCK)) {
                return constants[2] != 0;
            }
        }

        return constants[1] != 0;
    }

    /**
     * Counts the non-solid blocks between the player's block and the first solid one below,
     * starting the count at constants[1]. With the player in block 64 and solid ground at 62,
     * blocks 64 and 63 are counted and 62 stops the loop, giving constants[1] + 2. If the player's
     * own block is solid the result is constants[1]; if nothing solid exists down to y 0, every
     * block from the player's down to 0 is counted.
     */
    public static int getDistanceToGround(Player player) {
        Location location = player.getLocation().clone();
        double posY = location.getBlockY();
        int groundDistance = constants[1];
        // The loop runs while i >= 0, so y 0 is tested and negative heights are not; setY acts on
        // the clone, so only the probe moves.
        for (double i = posY; !isCompareLess(compareDoubleAlt4(i, 0.0)); i--) {
            location.setY(i);
            if (isNonZero(location.getBlock().getType().isSolid() ? 1 : 0)) {
                break;
            }
            ++groundDistance;
        }
        return groundDistance;
    }
    /**
     * Only the block directly beneath the player's exact x and z is consulted, so a player
     * standing on the edge of a block, with air straight below, gets constants[1] != 0 even when a
     * neighbouring block holds them up; isOnGround(Location, int) checks those neighbours.
     */
    public static boolean isOnGround(PlayerMoveEvent event, Player player) {
        Location location = player.getLocation();
        location.setY(location.getY() - 1.0);
        // Looks at the block below the player's own position; any non-air block there gives the
        // first result.
        Block block = location.getWorld().getBlockAt(location);
        if (isFalse(block.getType().equals(Material.AIR) ? 1 : 0)) {
            return constants[2] != 0;
        }
        return constants[1] != 0;
    }

    /**
     * getBlock gives the block containing the player's position and getRelative(BlockFace.DOWN)
     * the one beneath it: at y 64.3 the player is in block 64 and the result is block 63.
     */
    public static Block getBlockUnderPlayer(Player player) {
        Location location = player.getLocation();
        Block block = location.getBlock(). getRelative(BlockFace.DOWN);

        return block;
    }

    /**
     * Maps the player's yaw to one of nine stringConstants slots, constants[1] to constants[9], in
     * 45-degree bands after shifting yaw by -90 degrees. The first and last bands, [0, 22.5) and
     * [337.5, 360), both touch 0 degrees yet return separate slots.
     */
    public static String getCardinalDirection(Player player) {
        // Java % keeps the sign of the dividend, so a yaw of 45 gives (45 - 90) % 360 = -45, which
        // the next step lifts to 315; that lies in [292.5, 337.5) and returns
        // stringConstants[constants[8]].
        double rotation = (player.getLocation().getYaw() - 90) % 360;
        if (isCompareLess(compareDoubleSecond(rotation, 0.0))) {
            rotation += 360;
        }
        // Each band is tested as lower <= rotation and rotation < upper through
        // compareDoubleSecond results, and the bounds run on from one band to the next, so the
        // bands cover [0, 360) with no gaps.
        if (isNonPositive(compareDoubleSecond(0, rotation)) && isCompareLess(compareDoubleSecond(rotation, 22.5))) {
            return stringConstants[constants[1]];
        } else if (isNonPositive(compareDoubleSecond(22.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 67.5))) {
            return stringConstants[constants[2]];
        } else if (isNonPositive(compareDoubleSecond(67.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 112.5))) {
            return stringConstants[constants[3]];
        } else if (isNonPositive(compareDoubleSecond(112.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 157.5))) {
            return stringConstants[constants[4]];
        } else if (isNonPositive(compareDoubleSecond(157.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 202.5))) {
            return stringConstants[constants[5]];
        } else if (isNonPositive(compareDoubleSecond(202.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 247.5))) {
            return stringConstants[constants[6]];
        } else if (isNonPositive(compareDoubleSecond(247.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 292.5))) {
            return stringConstants[constants[7]];
        } else if (isNonPositive(compareDoubleSecond(292.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 337.5))) {
            return stringConstants[constants[8]];
        } else if (isNonPositive(compareDoubleSecond(337.5, rotation)) && isCompareLess(compareDoubleSecond(rotation, 360.0))) {
            return stringConstants[constants[9]];
        } else {
            // Reached only when rotation lies outside [0, 360), such as for a NaN yaw, where every
            // comparison fails; callers then get null.
            return null;
        }
    }

    /**
     * Looks up the material's case number through materialSwitchTable and returns a block height
     * fraction for that case. A material whose ordinal was never filled in the table holds 0,
     * which matches no case label, so it falls to the default.
     */
    public static Double getRelativeBlockHeight(Material material) {
        // case labels are indices from the Material switch table
        switch (materialSwitchTable()[material.ordinal()]) {
            case 27:
                return 0.5625;
            case 55:
            case 89:
            case 131:
            case 147:
                return 0.875;
            case 61:
            case 82:
                return 0.9375;
            case 86:
            case 102:
            case 108:
            case 114:
            case 140:
            case 184:
            case 185:
            case 186:
            case 187:
            case 188:
            case 189:
            case 190:
            case 191:
            case 192:
            case 193:
                return 0.5;
            case 112:
                return 0.09375;
            case 117:
                return 0.75;
            case 145:
                return 0.25;
            // Every unlisted case ends here with 1/16 of a block, including the 0 left for
            // materials that the running server's enum lacks.
            default:
                return 0.0625;
        }
    }

    /**
     * Reads the player's bounding box through ReflectionUtils, adjusts it with modifyBoundingBox,
     * pulls the six bounds from fields named by stringConstants[constants[35]] to
     * stringConstants[constants[40]], and scans whole-block steps inside it for ICE or PACKED_ICE,
     * giving constants[2] != 0 on the first one.
     */
    public static boolean isOnIce(Player player) {
        Object box = ReflectionUtils.getBoundingBox(player);
        // The six numbers are passed to modifyBoundingBox by position; only the second, -0.5, is
        // non-zero here, whereas isOnSlime puts -0.4000000059604645 in that slot and inUnderBlock
        // puts 1 in the second and 0.5 in the fifth.
        box = ReflectionUtils.modifyBoundingBox(box, 0.0, -0.5D, 0.0, 0.0, 0.0, 0.0);
        // The (double) cast on an Object first casts to Double and then unboxes, so
        // getInvokedField must return a Double: any other type throws ClassCastException and null
        // throws NullPointerException.
        double minX = (double) ReflectionUtils.getInvokedField(
                ReflectionUtils.getField(box.getClass(), stringConstants[constants[35]]), box);
        double minY = (double) ReflectionUtils.getInvokedField(
                ReflectionUtils.getField(box.getClass(), stringConstants[constants[36]]), box);
        double minZ = (double) ReflectionUtils.getInvokedField(
                ReflectionUtils.getField(box.getClass(), stringConstants[constants[37]]), box);
        double maxX = (double) ReflectionUtils.getInvokedField(
                ReflectionUtils.getField(box.getClass(), stringConstants[constants[38]]), box);
        double maxY = (double) ReflectionUtils.getInvokedField(
                ReflectionUtils.getField(box.getClass(), stringConstants[constants[39]]), box);
        double maxZ = (double) ReflectionUtils.getInvokedField(
                ReflectionUtils.getField(box.getClass(), stringConstants[constants[40]]), box);
        // Each loop stops once the coordinate reaches its maximum, stepping one block from the
        // minimum, so the upper edge is excluded: a box from x 10.2 to 10.8 samples only x 10.2,
        // while one from 10.2 to 11.3 samples 10.2 and 11.2.
        for (double x = minX; !isCompareNotLess(compareDouble(x, maxX)); x++) {
            for (double y = minY; !isCompareNotLess(compareDouble(y, maxY)); y++) {
                for (double z = minZ; !isCompareNotLess(compareDouble(z, maxZ)); z++) {
                    Location location = new Location(player.getWorld(), x, y, z);
                    Block block = location.getBlock();
                    // !isFalse(...) is simply the ICE test, so the condition reads ICE or
                    // PACKED_ICE; equals on enum constants behaves like ==.
                    if (!isFalse(block.getType() .equals(Material.ICE) ? 1 : 0)
                            || isNonZero(block.getType().equals(Material.PACKED_ICE) ? 1 : 0)) {
                        return constants[2] != 0;
                    }
                }
            }
        }
        return constants[1] != 0;
    }

    /**
     * Same three-way contract as the other comparators; isOnIce keeps looping only while the
     * result is negative, so a NaN bound gives 1 and ends the scan at once.
     */
    private static int compareDouble(double d, double d1) {
        if (d < d1) {
            return -1;
        }
        return (d == d1) ? 0 : 1;
    }

    private static int compareDoubleAlt1(double d, double d1) {
        if (d < d1) {
            return -1;
        }
        return (d == d1) ? 0 : 1;
    }

    private static int compareDoubleAlt2(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }
    private static int compareDoubleAlt3(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    /**
     * Loops written as !isGreater(x, range) run while x <= range, which is why the block searches
     * include both edges of their square.
     */
    private static boolean isGreater(int i, int i1) {
        return i > i1;
    }

    private static boolean isLess(int i, int i1) {
        return i < i1;
    }

    private static boolean isNonPositive(int i) {
        return i <= 0;
    }

    private static boolean isSameObject(Object value, Object value2) {
        return value == value2;
    }

    /**
     * Reverses a repeating-key XOR: the input is Base64-decoded, read as UTF-8 text, and each
     * character is XORed with the key character at keyIndex modulo the key length. It works on
     * characters rather than bytes. Unlike decrypt and decryptDes it has no catch, so malformed
     * Base64 throws IllegalArgumentException straight out of class initialisation.
     */
    private static String decryptString(String encodedData, String secretKey) {
        String base64Decoded =
                new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)),
                        StandardCharsets.UTF_8);
        StringBuilder decryptedString = new StringBuilder();
        char[] keyChars = secretKey.toCharArray();
        int keyIndex = constants[1];

        char[] encodedChars = base64Decoded.toCharArray();
        int length = encodedChars.length;
        for (int i = constants[1]; isLess(i, length); i++) {
            char encodedChar = encodedChars[i];
            // keyIndex advances once per character and the modulo wraps it, so the key repeats as
            // often as the data needs: with a key of length 3, output characters 0, 3, 6 and so on
            // all use the same key position.
            decryptedString.append((char) (encodedChar ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(decryptedString);
    }

    /**
     * Samples the 3 by 3 grid 0.3 apart at 0.1875, or 3/16, below location and returns
     * constants[2] != 0 when any sample is TRAP_DOOR or IRON_TRAPDOOR. At y 64.1875 the samples
     * sit at 64.0, block 64; at y 64.0 they sit at 63.8125, block 63.
     */
    public static boolean IsOnTrapDoor(Location location) {
        double offset = 0.3;
        // Same stepping as isNearLiquid: it samples -0.3, 0.0 and 0.3 on each axis.
        for (double i = -offset; !isCompareGreater(compareAscending2(i, offset)); i += offset) {
            for (double j = -offset; !isCompareGreater(compareAscending2(j, offset)); j += offset) {
                Material material =
                        location.clone().add(j, -0.1875, i).getBlock().getType();
                if (!isNotSameObject(material, Material.TRAP_DOOR)
                        || isSameObject(location.clone().add(j, -0.1875, i).getBlock().getType(),
                                Material.IRON_TRAPDOOR)) {
                    return constants[2] != 0;
                }
            }
        }
        return constants[1] != 0;
    }


	
    /**
     * Delegates to isOnGround(Location, int), so offset is the number of block levels below the
     * player's block to test, not a horizontal distance.
     */
    public static boolean isOnGround(Player p, int offset) {
    	return isOnGround(p.getLocation(), offset);
    }
	
    
	/**
	 * Returns constants[2] != 0 at the first effect from movement that the online player has,
	 * SPEED or JUMP as filled by the static block, and constants[1] != 0 when the player is
	 * offline or has neither.
	 */
	public static boolean hasMovementRelatedPotion(Player p) {
		if (isZero(p.isOnline() ? 1 : 0)) {
			return constants[1] != 0;
		}
		Player onlinePlayer = p.getPlayer();
		PotionEffectType[] effects;
		int length = (effects = PlayerUtils.movement).length;
		int i = constants[1];
		for (; !isAtLeast(i, length); i++) {
			PotionEffectType effect = effects[i];
			if (isNonZero(onlinePlayer.hasPotionEffect(effect) ? 1 : 0)) {
				return constants[2] != 0;
			}
		}
		return constants[1] != 0;
	}
	
	/**
	 * Checks the 3 by 3 grid 0.3 apart for the BOAT material, at location height and 1/64 of a
	 * block lower; a match at either height at any sample gives constants[2] != 0. It reads block
	 * types only, whereas isNearBoat looks for boat entities.
	 */
	public static boolean StandingOnBoat(Location loc) {
		double step = 0.3;
		double offsetZ = -step;
		// scans a 3x3 grid around the location
		for (; !isPositive(compareValues(offsetZ, step)); offsetZ += step) {
			double offsetX = -step;
			for (; !isPositive(compareValues(offsetX, step)); offsetX += step) {
				// !isDifferent and isSame are both identity matches, so the condition reads BOAT
				// at the sample or BOAT 1/64 below it.
				if (!isDifferent(loc.clone().add(offsetX, 0.0, offsetZ)
						.getBlock().getType(), Material.BOAT) || isSame(loc.clone()
						.add(offsetX, -0.015625, offsetZ).getBlock().getType(), Material.BOAT)) {
					return constants[2] != 0;
				}
			}
		}
		return constants[1] != 0;
	}
	
	/**
	 * The double argument lands in the y slot of isBlockNearby(Material, int, double, Player), so
	 * it moves the searched layer up or down rather than widening the square; the horizontal range
	 * is fixed at constants[2].
	 */
	public boolean isBlockNearby(Material materia, double range, Player player) {
		return isBlockNearby(materia, constants[2], range, player);
	}
	
	/**
	 * Calls the (String, int, double, Player) overload with range constants[2] and height 0.0,
	 * which is a 3 by 3 name-substring search at the player's own height.
	 */
	public boolean isBlockNearby(String string, int buffer, Player player) {
		return isBlockNearby(string, constants[2], 0.0, player);
	}
		
    /**
     * Fills stringConstants by calling one of three decoders, XOR, DES or Blowfish, for each slot.
     * Later reads tie slots to uses: constants[1] to [9] hold the names getCardinalDirection
     * returns, [10] to [16] and [0] the names getLocationFront compares, [17] to [22] the
     * inUnderBlock field names, [28] to [33] the isOnSlime field names with [34] its name
     * fragment, and [35] to [40] the isOnIce field names.
     */
    private static void initIntTable() {
    	// constants[382] has to exceed every slot index assigned below, or class initialisation
    	// fails with ArrayIndexOutOfBoundsException.
    	stringConstants = new String[constants[382]];
    	stringConstants[constants[1]] = decryptString("", "");
    	stringConstants[constants[2]] = decryptString("", "");
    	stringConstants[constants[3]] = decryptString("", "");
    	stringConstants[constants[4]] = decrypt("", "");
    	stringConstants[constants[5]] = decryptString("", "");
    	stringConstants[constants[6]] = decryptDes("", "");
    	stringConstants[constants[7]] = decryptDes("", "");
    	stringConstants[constants[8]] = decrypt("", "");
    	stringConstants[constants[9]] = decryptString("", "");
    	stringConstants[constants[10]] = decrypt("", "");
    	stringConstants[constants[11]] = decryptDes("", "");
    	stringConstants[constants[12]] = decryptDes("", "");
    	stringConstants[constants[13]] = decrypt("", "");
    	stringConstants[constants[0]] = decrypt("", "");
    	stringConstants[constants[14]] = decrypt("", "");
    	stringConstants[constants[15]] = decryptString("", "");
    	stringConstants[constants[16]] = decrypt("", "");
    	stringConstants[constants[17]] = decryptDes("", "");
    	stringConstants[constants[18]] = decryptString("", "");
    	stringConstants[constants[19]] = decrypt("", "");
    	stringConstants[constants[20]] = decryptDes("", "");
    	stringConstants[constants[21]] = decryptString("", "");
    	stringConstants[constants[22]] = decryptDes("", "");
    	stringConstants[constants[28]] = decryptDes("", "");
    	stringConstants[constants[29]] = decrypt("", "");
    	stringConstants[constants[30]] = decryptDes("", "");
    	stringConstants[constants[31]] = decryptString("", "");
    	stringConstants[constants[32]] = decryptDes("", "");
    	stringConstants[constants[33]] = decryptString("", "");
    	stringConstants[constants[34]] = decryptString("", "");
    	stringConstants[constants[35]] = decryptDes("", "");
    	stringConstants[constants[36]] = decryptString("", "");
    	stringConstants[constants[37]] = decryptDes("", "");
    	stringConstants[constants[38]] = decryptDes("", "");
    	stringConstants[constants[39]] = decryptString("", "");
    	stringConstants[constants[40]] = decryptDes("", "");
    }
    
    /**
     * Returns the player's location shifted by distance along the axis or diagonal named by
     * getCardinalDirection. Single-axis cases move distance on x or z; diagonal cases move
     * distance on both, so the straight-line shift there is distance times the square root of two,
     * about 2.83 for a distance of 2. A name that matches no case falls to the final return of the
     * unshifted location.
     */
    public static Location getLocationFront(Player p, double distance) {
    	Location location = p.getLocation();
    	String cardinalDirection;
    	// switches on the hash code of the direction, then confirms with equals
		switch ((cardinalDirection = getCardinalDirection(p)).hashCode()) {
		 case 69:{
	             // Equal hash codes do not prove equal text, so a failed equals breaks out of the
	             // switch to the unshifted location at the end rather than trying the other cases.
	             if (isZero(cardinalDirection.equals(stringConstants[constants[10]]) ? 1 : 0)) {
	            	 break;
	             }
	             // The four single-axis cases, in order, add distance to x, -distance to z,
	             // distance to z and -distance to x.
	             location = p.getLocation().add(distance, 0.0, 0.0);
	             return location;	
		    }
			case 78:{
	             if (isZero(cardinalDirection.equals(stringConstants[constants[11]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(0.0, 0.0, -distance);
	             return location;
		    }

			 case 83: {
	             if (isZero(cardinalDirection.equals(stringConstants[constants[12]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(0.0, 0.0, distance);
	             return location;	
		    }
			 case 87: {
	             if (isZero(cardinalDirection.equals(stringConstants[constants[13]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(-distance, 0.0, 0.0);
	             return location;	
		    }
			
			// The diagonal cases combine both axes: this one is +x and -z, followed by -x -z, +x
			// +z and -x +z.
			case 2487:{
	             if (isZero(cardinalDirection.equals(stringConstants[constants[0]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(distance, 0.0, -distance);
	             return location;

			  }
			 case 2505:{
	             if (isZero(cardinalDirection.equals(stringConstants[constants[14]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(-distance, 0.0, -distance);
	             return location;
			  }
			 case 2642:{
	             if (isZero(cardinalDirection.equals(stringConstants[constants[15]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(distance, 0.0, distance);
	             return location;
			 }
			case 2660:{
	             if (isZero(cardinalDirection.equals(stringConstants[constants[16]]) ? 1 : 0)) {
	            	 break;
	             }
	             location = p.getLocation().add(-distance, 0.0, distance);
	             return location;
			 }
			default:
				break;
		}
		// Default exit for a name that matched no case or failed its equals check: the player's
		// location with no shift.
		return p.getLocation();
    }
    
    private static int compareDoubles(double double1, double double2) {
		return double1 < double2 ? -1 : double1 == double2 ? 0 : 1;
	}
	
	private static boolean areIntsDifferent(int int1, int int2) {
		return int1 != int2;
	}
	
	private static int compareDoubleValues(double double1, double double2) {
		return double1 < double2 ? -1 : double1 == double2 ? 0 : 1;
	}
    
    /**
     * Decodes Base64 input with DES: the key string's UTF-8 bytes are hashed with the
     * MessageDigest algorithm named in the call, the digest is cut or padded to constants[9]
     * bytes, and that array becomes the DES key. Any exception from the digest lookup, key setup,
     * Base64 decoding or padding is printed and turns into a null result, which initIntTable then
     * stores.
     */
    private static String decryptDes(String data, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            keyBytes = sha.digest(keyBytes);
            // Arrays.copyOf truncates a longer digest and pads a shorter one with zero bytes, so
            // the key is constants[9] bytes long whatever the digest size.
            keyBytes = Arrays.copyOf(keyBytes, constants[9]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE, so the cipher decrypts;
            // Cipher.getInstance("DES") with no mode or padding takes the provider's defaults for
            // both.
            cipher.init(constants[3], secretKey);
            byte[] dataBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(dataBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Cache for materialSwitchTable(); null until the first call builds it.
     */
    private static int[] materialSwitchTable;

    // Lazily builds the table from a Material's ordinal to its switch case; materials
    // missing from the running server version are skipped.
    static int[] materialSwitchTable() {
        // A non-null cache is returned as is, so the table is built on the first call and reused
        // by every later getRelativeBlockHeight lookup.
        int[] cached = materialSwitchTable;
        if (isNotNull(cached)) {
            return cached;
        }
        // Sized to the running server's Material enum, and Java zero-fills new int arrays, so any
        // material not assigned below keeps 0.
        int[] table = new int[Material.values().length];
        // Each assignment sits in its own try so that a Material constant absent from the running
        // enum raises NoSuchFieldError for that line alone and the remaining entries still fill
        // in.
        try { table[Material.ACACIA_DOOR.ordinal()] = constants[41]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ACACIA_DOOR_ITEM.ordinal()] = constants[42]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ACACIA_FENCE.ordinal()] = constants[43]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ACACIA_FENCE_GATE.ordinal()] = constants[44]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ACACIA_STAIRS.ordinal()] = constants[45]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.ACTIVATOR_RAIL.ordinal()] = constants[46]; } catch (NoSuchFieldError ignored) { }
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
        try { table[Material.GOLD_ORE.ordinal()] = constants[15]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_PICKAXE.ordinal()] = constants[180]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_PLATE.ordinal()] = constants[181]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_RECORD.ordinal()] = constants[182]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_SPADE.ordinal()] = constants[183]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.GOLD_SWORD.ordinal()] = constants[184]; } catch (NoSuchFieldError ignored) { }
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
        try { table[Material.WEB.ordinal()] = constants[36]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WHEAT.ordinal()] = constants[370]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD.ordinal()] = constants[7]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOODEN_DOOR.ordinal()] = constants[371]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD_AXE.ordinal()] = constants[372]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD_BUTTON.ordinal()] = constants[373]; } catch (NoSuchFieldError ignored) { }
        try { table[Material.WOOD_DOOR.ordinal()] = constants[374]; } catch (NoSuchFieldError ignored) { }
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
        try { table[Material.YELLOW_FLOWER.ordinal()] = constants[385]; } catch (NoSuchFieldError ignored) { }
        // Stored for later calls; the contents depend only on constants and the Material enum, so
        // building the table a second time would yield the same values.
        materialSwitchTable = table;
        return table;
    }

	// Three-way comparison; NaN compares as greater
	private static int compareToThreshold(double value, double threshold) {
		return value < threshold ? -1 : value == threshold ? 0 : 1;
	}

	private static boolean isNonNull(Object obj) {
		return obj != null;
	}

	private static boolean isNonNegative(int value) {
		return value >= 0;
	}



	// Three-way comparison; NaN compares as greater
	private static int compareDoubleEdge(double value, double threshold) {
		return value < threshold ? -1 : value == threshold ? 0 : 1;
	}

	// Three-way comparison; NaN compares as less
	private static int compareDoubleCheck(double value, double threshold) {
		return value > threshold ? 1 : value == threshold ? 0 : -1;
	}

	// Decrease the horizontal velocity by the given amount
	public static double decreaseVelocity(double decrement) {
		// Ensure the value does not go below zero
		horizontalVelocity = Math.max(0.0, horizontalVelocity - decrement);

		// With horizontalVelocity at 0.5, a decrement of 0.2 stores and returns 0.3; a decrement
		// of 0.8 would give -0.3, which Math.max lifts to 0.0. A negative decrement raises the
		// stored value instead.
		return horizontalVelocity;
	}

	/**
	 * Decides support under location by testing the block blocksUnder levels below the location's
	 * block and, when the position lies within 0.3 of a block edge, the neighbours on that side
	 * including corners. BlockUtil.isSolid judges each block, and the first solid one returns
	 * constants[2] != 0.
	 */
	public static boolean isOnGround(Location location, int blocksUnder) {
		double offset = 0.3;
		double x = location.getX();
		double z = location.getZ();

		double offsetX, offsetZ;

		// X position handling
		if (isCompareGreater(compareGreaterFirst(UtilMath.getFraction(x), 0.0))) {
			// offsetX is the position inside the block measured from its low x edge when
			// getFraction is positive; for a result of 0 or below it becomes 1 - |fraction|, so a
			// getFraction of -0.25 gives 0.75 and a getFraction of 0 gives 1.0, which the tests
			// below treat as near the high edge.
			offsetX = Math.abs(UtilMath.getFraction(x));
		} else {
			offsetX = 1 - Math.abs(UtilMath.getFraction(x));
		}

		// Z position handling
		if (isCompareGreater(compareGreaterFirst(UtilMath.getFraction(z), 0.0))) {
			offsetZ = Math.abs(UtilMath.getFraction(z));
		} else {
			offsetZ = 1 - Math.abs(UtilMath.getFraction(z));
		}

		int posX = location.getBlockX();
		// blocksUnder moves the tested layer down: with the location in block y 64 and blocksUnder
		// 1, layer 63 is tested for the centre and every neighbour.
		int posY = location.getBlockY() - blocksUnder;
		int posZ = location.getBlockZ();

		World world = location.getWorld();

		// The player is on the ground
		if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX, posY, posZ)) ? 1 : 0)) {
			return constants[2] != 0;
		}
		// offsetX below 0.3 means near the low x edge, so the x-1 neighbour is tested, then a row
		// of three blocks on whichever z side is also near: z-1 when offsetZ < 0.3, z+1 when
		// offsetZ > 0.7, none otherwise. For offsetX 0.2 and offsetZ 0.5 only the centre and x-1
		// are tested.
		if (isCompareLess(compareDoubles(offsetX, offset))) {
			if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX - constants[2], posY, posZ)) ? 1 : 0)) {
				return constants[2] != 0;
			}

			// The corner row spans x-1, x and x+1, so it also covers the block on the far x side
			// even though the position is near the low x edge.
			if (isCompareLess(compareDoubles(offsetZ, offset))) {
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX - constants[2], posY, posZ - constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX, posY, posZ - constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX + constants[2], posY, posZ - constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
			} else if (isCompareGreater(compareGreaterFirst(offsetZ, 0.7))) {
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX - constants[2], posY, posZ + constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX, posY, posZ + constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX + constants[2], posY, posZ + constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
			}
		} else if (isCompareGreater(compareGreaterFirst(offsetX, 0.7))) {
			// Mirror of the low-edge branch for offsetX above 0.7: x+1 first, then the same z-1 or
			// z+1 row of three.
			if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX + constants[2], posY, posZ)) ? 1 : 0)) {
				return constants[2] != 0;
			}

			if (isCompareLess(compareDoubles(offsetZ, offset))) {
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX - constants[2], posY, posZ - constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX, posY, posZ - constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX + constants[2], posY, posZ - constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
			} else if (isCompareGreater(compareGreaterFirst(offsetZ, 0.7))) {
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX - constants[2], posY, posZ + constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX, posY, posZ + constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX + constants[2], posY, posZ + constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
			}
		} else {
			// With offsetX from 0.3 to 0.7 inclusive, only the straight z neighbour on the near
			// side is tested and never a corner; exactly 0.3 or 0.7 counts as middle because both
			// edge tests are strict.
			if (isCompareLess(compareDoubles(offsetZ, offset))) {
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX, posY, posZ - constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
			} else if (isCompareGreater(compareGreaterFirst(offsetZ, 0.7))) {
				if (isNonZero(BlockUtil.isSolid(world.getBlockAt(posX, posY, posZ + constants[2])) ? 1 : 0)) {
					return constants[2] != 0;
				}
			}
		}
		// No solid block among those tested gives constants[1] != 0.
		return constants[1] != 0;
	}

	/**
	 * Same single-block test as the PlayerMoveEvent overload: the block one lower than the
	 * player's exact position must not be AIR for constants[2] != 0.
	 */
	public static boolean isOnGround(BlockPlaceEvent event, Player player) {
		Location location = player.getLocation();
		location.setY(location.getY() - 1.0);
		final Block block = location.getWorld().getBlockAt(location);
		if (isFalse(block.getType().equals(Material.AIR) ? 1 : 0)) {
			return constants[2] != 0;
		}
		return constants[1] != 0;
	}

	/**
	 * Looks for a block whose type name contains stringConstants[constants[34]] inside the
	 * player's bounding box after modifyBoundingBox is applied with -0.4000000059604645 in its
	 * second slot; the six bounds come from fields named by stringConstants[constants[28]] to
	 * [33]. Any material whose name includes that fragment counts, not just one exact type.
	 */
	public static boolean isOnSlime(Player player) {
		Object boundingBox = ReflectionUtils.getBoundingBox(player);
		final Object modifiedBoundingBox = ReflectionUtils.modifyBoundingBox(boundingBox, 0.0, -0.4000000059604645, 0.0, 0.0, 0.0, 0.0);
		final double pos1X = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(modifiedBoundingBox.getClass(), stringConstants[constants[28]]), modifiedBoundingBox);
		final double pos1Y = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(modifiedBoundingBox.getClass(), stringConstants[constants[29]]), modifiedBoundingBox);
		final double pos1Z = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(modifiedBoundingBox.getClass(), stringConstants[constants[30]]), modifiedBoundingBox);
		final double pos2X = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(modifiedBoundingBox.getClass(), stringConstants[constants[31]]), modifiedBoundingBox);
		final double pos2Y = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(modifiedBoundingBox.getClass(), stringConstants[constants[32]]), modifiedBoundingBox);
		final double pos2Z = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(modifiedBoundingBox.getClass(), stringConstants[constants[33]]), modifiedBoundingBox);
		// Loops stop when the coordinate reaches its upper bound, since compareDoubleAlt3 gives 0
		// or more there, stepping whole blocks from the minimum as in isOnIce.
		for(double x = pos1X; !isNonNegative(compareDoubleAlt3(x, pos2X)); ++x) {
			for(double y = pos1Y; !isNonNegative(compareDoubleAlt3(y, pos2Y)); ++y) {
				for(double z = pos1Z; !isNonNegative(compareDoubleAlt3(z, pos2Z)); ++z) {
					final Location location = new Location(player.getWorld(), x, y, z);
					final Block block = location.getBlock();
					// toString on a Material gives its enum name, so this is a case-sensitive
					// substring test against the decoded fragment.
					if (isNonZero(block.getType().toString().contains(stringConstants[constants[34]]) ? 1 : 0)) {
						return constants[2] != 0;
					}
				}
			}
		}
		return constants[1] != 0;
	}

	/**
	 * Returns constants[1] != 0 only when hasLag holds the player mapped to false; a player
	 * missing from the map, or mapped to true, gives constants[2] != 0. Lookups use the Player
	 * object's equals and hashCode.
	 */
	public static boolean isLagging(Player player) {
		if (isNonZero(hasLag.containsKey(player) ? 1 : 0) && isFalse(hasLag.get(player) ? 1 : 0)) {
			return constants[1] != 0;
		}
		return constants[2] != 0;
	}

	/**
	 * getNearbyEntities takes half-extents, so the search box reaches 1 block each way on x and z
	 * and 2 each way on y around the player, and anyMatch stops at the first Boat entity.
	 */
	public static boolean isNearBoat(Player player) {
		return player.getNearbyEntities(1.0, 2.0, 1.0).stream().anyMatch(entity -> entity instanceof Boat);
	}



    /**
     * Checks the 3 by 3 grid 0.3 apart for WATER_LILY at location height or 1/64 of a block lower;
     * a hit at either height at any sample gives constants[2] != 0. At y 64.0 the lower sample
     * sits at 63.984375, inside block 63.
     */
    public static boolean OnWaterLily(Location loc) {
        // Get blocks around player
        double step = 0.3;
        for (double Z = -step; !isPositive(compareLilyOffset(Z, step)); Z += step) {
            for (double X = -step; !isPositive(compareLilyOffset(X, step)); X += step) {
                // !isDifferentObject is an identity match, so the condition reads lily at the
                // sample or lily just below it.
                if (!isDifferentObject(loc.clone().add(X, 0.0, Z).getBlock().getType(), Material.WATER_LILY)
                        || isSameObject(loc.clone().add(X, -0.015625, Z).getBlock().getType(), Material.WATER_LILY))
                    return constants[2] != 0;
            }
        }
        return constants[1] != 0;
    }

    // Checks the block below the location, and the neighbours the location reaches into, against the given types
    public static boolean isOnBlock(Location loc, int blocksBelow, Material[] types) {
        double locX = loc.getX();
        double locZ = loc.getZ();
        double xFrac;
        // compareDoubleNanLow ranks NaN low, so a NaN fraction takes the 1 - |fraction| branch
        // here, while the comparator in isOnGround(Location, int) sends NaN the other way.
        if (isPositive(compareDoubleNanLow(UtilMath.getFraction(locX), 0.0)))
            xFrac = Math.abs(UtilMath.getFraction(locX));
        else
            xFrac = 1.0 - Math.abs(UtilMath.getFraction(locX));
        double zFrac;
        if (isPositive(compareDoubleNanLow(UtilMath.getFraction(locZ), 0.0)))
            zFrac = Math.abs(UtilMath.getFraction(locZ));
        else
            zFrac = 1.0 - Math.abs(UtilMath.getFraction(locZ));

        int x = loc.getBlockX();
        int y = loc.getBlockY() - blocksBelow;
        int z = loc.getBlockZ();
        World w = loc.getWorld();

        // The centre block, blocksBelow levels under the location's block, is checked first
        // against types; a match there skips all the edge logic.
        if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x, y, z)) ? 1 : 0))
            return constants[2] != 0;

        // Within 0.3 of the low x edge: test x-1, then the row of three on whichever z side is
        // also near an edge, the same layout as isOnGround(Location, int).
        if (isNegative(compareFraction(xFrac, 0.3))) {
            if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x - constants[2], y, z)) ? 1 : 0))
                return constants[2] != 0;
            if (isNegative(compareFraction(zFrac, 0.3))) {
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x - constants[2], y, z - constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x, y, z - constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x + constants[2], y, z - constants[2])) ? 1 : 0))
                    return constants[2] != 0;
            } else if (isPositive(compareDoubleNanLow(zFrac, 0.7))) {
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x - constants[2], y, z + constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x, y, z + constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x + constants[2], y, z + constants[2])) ? 1 : 0))
                    return constants[2] != 0;
            }
        } else if (!isPositive(compareDoubleNanLow(xFrac, 0.7))) {
            // Middle x band, xFrac from 0.3 to 0.7: only the z-1 or the z+1 neighbour is tested,
            // and the z+1 case folds its block test into the else-if condition itself.
            if (isNegative(compareFraction(zFrac, 0.3))) {
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x, y, z - constants[2])) ? 1 : 0))
                    return constants[2] != 0;
            } else if (isPositive(compareDoubleNanLow(zFrac, 0.7))
                    && isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x, y, z + constants[2])) ? 1 : 0)) {
                return constants[2] != 0;
            }
        } else {
            // xFrac above 0.7: x+1 first, then the same rows of three on the near z side.
            if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x + constants[2], y, z)) ? 1 : 0))
                return constants[2] != 0;
            if (isNegative(compareFraction(zFrac, 0.3))) {
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x - constants[2], y, z - constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x, y, z - constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x + constants[2], y, z - constants[2])) ? 1 : 0))
                    return constants[2] != 0;
            } else if (isPositive(compareDoubleNanLow(zFrac, 0.7))) {
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x - constants[2], y, z + constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x, y, z + constants[2])) ? 1 : 0))
                    return constants[2] != 0;
                if (isTrue(BlockUtil.containsBlockType(types, w.getBlockAt(x + constants[2], y, z + constants[2])) ? 1 : 0))
                    return constants[2] != 0;
            }
        }

        return constants[1] != 0;
    }

    /**
     * Passes constants[2] to the four-argument overload.
     */
    public boolean isBlockNearby(String blockName, double radius, Player player) {
        return isBlockNearby(blockName, constants[2], radius, player);
    }

    /**
     * Passes constants[1] to the three-argument overload.
     */
    public boolean isBlockNearby(String blockName, Player player) {
        // constants[1] is an int, so Java binds this call to isBlockNearby(String, int, Player)
        // rather than the double overload, and that method then searches with range constants[2]
        // at height 0.0.
        return isBlockNearby(blockName, constants[1], player);
    }

    private static boolean isFalse(int i) {
        return i == 0;
    }

    /**
     * Reversed form of the comparators: it tests > first, so NaN gives -1 instead of 1; isOnBlock
     * uses it, and that decides which branch a NaN fraction takes there.
     */
    private static int compareDoubleNanLow(double d, double d1) {
        return d > d1 ? 1 : d == d1 ? 0 : -1;
    }

    /**
     * As in compareDouble, a NaN on either side gives 1.
     */
    private static int compareNanAsGreater(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    /**
     * All three must hold: the block at the player's position is AIR, Bukkit's isOnGround is
     * false, and IsSameBlockAround finds AIR. Because c is 0, every one of IsSameBlockAround's
     * nine offsets collapses to (0, -1, 0), so that part checks only the block one lower.
     */
    public static boolean IsInAir(Player p) {
        if (isSameObject(p.getLocation().getBlock().getType(), Material.AIR)
                && isFalse(p.isOnGround() ? 1 : 0)
                && isTrue(IsSameBlockAround(p, Material.AIR, -1.0F, 0.0F) ? 1 : 0)) {
            return constants[2] != 0;
        }
        return constants[1] != 0;
    }

    private static int compareNanAsAbove(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    /**
     * Checks the 3 by 3 grid 0.3 apart, at location height and 1/64 lower, for WOOD_STAIRS,
     * QUARTZ_STAIRS or BRICK_STAIRS. Unlike isHalfBlock, which walks all of StairsBlocks, other
     * stair types such as COBBLESTONE_STAIRS do not count here.
     */
    public static boolean OnStairs(Location loc) {
        // Get blocks around player
        double step = 0.3;
        for (double Z = -step; !isPositive(compareStairOffset(Z, step)); Z += step) {
            for (double X = -step; !isPositive(compareStairOffset(X, step)); X += step) {
                // Each stair type is tested at the sample height and 1/64 lower, up to six block
                // lookups per sample point, and || stops at the first true one.
                if (!isDifferentObject(loc.clone().add(X, 0.0, Z).getBlock().getType(), Material.WOOD_STAIRS)
                        || isSameObject(loc.clone().add(X, -0.015625, Z).getBlock().getType(), Material.WOOD_STAIRS)
                        || !isDifferentObject(loc.clone().add(X, 0.0, Z).getBlock().getType(), Material.QUARTZ_STAIRS)
                        || isSameObject(loc.clone().add(X, -0.015625, Z).getBlock().getType(), Material.QUARTZ_STAIRS)
                        || !isDifferentObject(loc.clone().add(X, 0.0, Z).getBlock().getType(), Material.BRICK_STAIRS)
                        || isSameObject(loc.clone().add(X, -0.015625, Z).getBlock().getType(), Material.BRICK_STAIRS))
                    return constants[2] != 0;
            }
        }
        return constants[1] != 0;
    }

    private static int compareNanAsHigher(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }


	/**
	 * Same edge-aware layout as isOnGround(Location, int), but BlockUtil.isStair judges each
	 * block, and addY is how many levels below the location's block to test.
	 */
	public static boolean isOnStairs(Location loc, int addY) {
        double distFracX;
        double distFracZ;
        double playerX = loc.getX();
        double playerZ = loc.getZ();

        // compareDoubles2 tests > first, so NaN ranks low and a NaN fraction takes the 1 -
        // |fraction| branch.
        if (isCompareGreater(compareDoubles2(UtilMath.getFraction(playerX), 0.0))) {
            distFracX = Math.abs(UtilMath.getFraction(playerX));
        } else {
            distFracX = 1D - Math.abs(UtilMath.getFraction(playerX));
        }
        if (isCompareGreater(compareDoubles2(UtilMath.getFraction(playerZ), 0.0))) {
            distFracZ = Math.abs(UtilMath.getFraction(playerZ));
        } else {
            distFracZ = 1D - Math.abs(UtilMath.getFraction(playerZ));
        }
        int blockX = loc.getBlockX();
        int blockY = loc.getBlockY() - addY;
        int blockZ = loc.getBlockZ();
        World world = loc.getWorld();

        if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX, blockY, blockZ)) ? 1 : 0))) {
            return constants[2] != 0;
        }
        // compareToThreshold ranks NaN high, so a NaN distFracX is not taken as near the low edge
        // and goes to the outer else.
        if (isCompareLess(compareToThreshold(distFracX, 0.3))) {
            if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX - constants[2], blockY, blockZ)) ? 1 : 0))) {
                return constants[2] != 0;
            }
            if (isCompareLess(compareToThreshold(distFracZ, 0.3))) {
                if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX - constants[2], blockY, blockZ - constants[2])) ? 1 : 0))) {
                    return constants[2] != 0;
                }
                if (isNonZero((BlockUtil
                        .isStair(world.getBlockAt(blockX, blockY, blockZ - constants[2])) ? 1 : 0))) {
                    return constants[2] != 0;
                }
                if (isNonZero((BlockUtil
                        .isStair(world.getBlockAt(blockX + constants[2], blockY, blockZ - constants[2])) ? 1 : 0))) {
                    return constants[2] != 0;
                }
            } else if (isCompareGreater(compareDoubles2(distFracZ, 0.7))) {
                if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX - constants[2], blockY, blockZ + constants[2])) ? 1 : 0))) {
                    return constants[2] != 0;
                }
                if (isNonZero((BlockUtil
                        .isStair(world.getBlockAt(blockX, blockY, blockZ + constants[2])) ? 1 : 0))) {
                    return constants[2] != 0;
                }
                if (isNonZero((BlockUtil
                        .isStair(world.getBlockAt(blockX + constants[2], blockY, blockZ + constants[2])) ? 1 : 0))) {
                    return constants[2] != 0;
                }
            }
        } else {
            // The outer else covers distFracX of 0.3 or more; this inner test then separates the
            // high edge, above 0.7, from the middle band, which only tests straight z neighbours.
            if (isCompareGreater(compareDoubles2(distFracX, 0.7))) {
                if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX + constants[2], blockY, blockZ)) ? 1 : 0))) {
                    return constants[2] != 0;
                }
                if (isCompareLess(compareToThreshold(distFracZ, 0.3))) {
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX - constants[2], blockY, blockZ - constants[2])) ? 1 : 0))) {
                        return constants[2] != 0;
                    }
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX, blockY, blockZ - constants[2])) ? 1 : 0))) {
                        return constants[2] != 0;
                    }
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX + constants[2], blockY, blockZ - constants[2])) ? 1 : 0))) {
                        return constants[2] != 0;
                    }
                } else if (isCompareGreater(compareDoubles2(distFracZ, 0.7))) {
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX - constants[2], blockY, blockZ + constants[2])) ? 1 : 0))) {
                        return constants[2] != 0;
                    }
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX, blockY, blockZ + constants[2])) ? 1 : 0))) {
                        return constants[2] != 0;
                    }
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX + constants[2], blockY, blockZ + constants[2])) ? 1 : 0))) {
                        return constants[2] != 0;
                    }
                }
            } else {
                if (isCompareLess(compareToThreshold(distFracZ, 0.3))) {
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX, blockY, blockZ - constants[2])) ? 1 : 0))) {
                        return constants[2] != 0;
                    }
                } else if (isCompareGreater(compareDoubles2(distFracZ, 0.7))) {
                    if (isNonZero((BlockUtil.isStair(world.getBlockAt(blockX, blockY, blockZ + constants[2])) ? 1 : 0))) {
                        return constants[2] != 0;
                    }
                }
            }
        }
        return constants[1] != 0;
	}
	/**
	 * Returns constants[2] != 0 when the block's type is in StairsBlocks or is STEP; the loop
	 * reads whatever the public array holds at call time.
	 */
	public static boolean isHalfBlock(Block block) {
		Material[] materials;
		int length = (materials = StairsBlocks).length;
		for (int i = constants[1]; !isAtLeast(i, length); i++) {
			Material material = materials[i];
			if (isSameObject(block.getType() , material)) {
				return constants[2] != 0;
			}
		}
		// STEP is tested on its own after the list, since the static block fills StairsBlocks with
		// stair types only.
		if(isSameObject(block.getType() , Material.STEP)) {
			return constants[2] != 0;
		}


		return constants[1] != 0;
	}
	public double distanceToGround(final Player p) {
		// An offline player gives 0 without any scan of the world.
		if (isZero(p.isOnline() ? 1 : 0)) {
			return 0;
		}
		final Player p2 = p.getPlayer();
		final Location l = p2.getLocation();
		// step down until a solid block is found or the bottom of the world is reached
		while (isZero(l.getBlock().getType().isSolid() ? 1 : 0) && !isNonPositive(compareDescending2(l.getY(), 0.0))) {
			l.subtract(0.0, 1.0, 0.0);
		}
		// Because l was moved down by the loop, the player's height is read again from a fresh
		// getLocation. For example, standing at y 65.5 with the first solid block at 63 gives 65
		// - 63 - 1 + 0.5 = 1.5.
		return p2.getLocation().getBlockY() - l.getBlockY() - 1.0 + p2.getLocation().getY() % 1.0;
	}

	private static int compareNaNAbove(double d, double d1) {
		return d < d1 ? -1 : d == d1 ? 0 : 1;
	}

	private static boolean isDifferentObject(Object o, Object o1) {
		return o != o1;
	}

	private static int compareDescending2(double d, double d1) {
		return d > d1 ? 1 : d == d1 ? 0 : -1;
	}

	/**
	 * Tests only the single block containing loc; Block.isLiquid is true for water and lava,
	 * flowing or still.
	 */
	public static boolean InLiquid(Location loc) {
		return loc.clone().getBlock().isLiquid();
	}
    /**
     * Fixes the vertical offset at 0.0, so the square of side 2 * maxDistance + 1 is searched at
     * the player's own height.
     */
    public static boolean isBlockNearby(Material blockType, int maxDistance, Player player) {
        return isBlockNearby(blockType, maxDistance, 0.0, player);
    }
	/**
	 * Type of the block one below the player's block, as found by getBlockUnderPlayer.
	 */
	public static Material getBlockMaterialUnderPlayer(Player player) {
		return getBlockUnderPlayer(player).getType();
	}
	public static boolean IsUnderPlayer(Player player, Material mat) {
		// Blocks are tested straight down from the player's own block, one per step, up to the
		// count held in constants[27].
		for (int index = constants[1]; !isAtLeast(index, constants[27]) ; ++index) {
			if (isSameObject(player.getLocation().add(0.0, -index, 0.0).getBlock().getType(), mat)) {
				return constants[2] != 0;
			}
		}
		return constants[1] != 0;
	}
	/**
	 * Reads nine blocks at height b relative to the player: the centre, plus and minus c on x,
	 * plus and minus c on z, and the four diagonals at plus and minus c on both. constants[2] != 0
	 * only when all nine equal mat. All nine lookups run before the comparison, so a mismatch does
	 * not cut them short, and with c below 1 several samples can fall in the same block.
	 */
	public static boolean IsSameBlockAround(Player player, Material mat, float b, float c) {
		Material blockUnder = player.getLocation().add(0.0, b, 0.0).getBlock().getType();
		Material blockUnderPlayer = player.getLocation().add(c, b, 0.0).getBlock().getType();
		Material blockUnderPlayer2 = player.getLocation().add(-c, b, 0.0).getBlock().getType();
		Material blockUnderPlayer3 = player.getLocation().add(0.0, b, c).getBlock().getType();
		Material blockUnderPlayer4 = player.getLocation().add(0.0, b, -c).getBlock().getType();
		Material blockUnderPlayer5 = player.getLocation().add(-c, b, -c).getBlock().getType();
		Material blockUnderPlayer6 = player.getLocation().add(c, b, c).getBlock().getType();
		Material blockUnderPlayer7 = player.getLocation().add(c, b, -c).getBlock().getType();
		Material blockUnderPlayer8 = player.getLocation().add(-c, b, c).getBlock().getType();
		if (isSameObject(blockUnder, mat) &&
				isSameObject(blockUnderPlayer, mat) &&
				isSameObject(blockUnderPlayer2, mat) &&
				isSameObject(blockUnderPlayer3, mat) &&
				isSameObject(blockUnderPlayer4, mat) &&
				isSameObject(blockUnderPlayer5, mat) &&
				isSameObject(blockUnderPlayer6, mat) &&
				isSameObject(blockUnderPlayer7, mat) &&
				isSameObject(blockUnderPlayer8, mat)) {
			return constants[2] != 0;
		}
		return constants[1] != 0;
	}

	private static int compareNaNBelow(double d, double d1) {
		return d > d1 ? 1 : d == d1 ? 0 : -1;
	}



    /**
     * Scans the player's bounding box after modifyBoundingBox applies 1 in its second slot and 0.5
     * in its fifth, reading the six bounds from fields named by stringConstants[constants[17]] to
     * [22], and returns constants[2] != 0 for the first solid block found.
     */
    public static boolean inUnderBlock(Player p) {
        Object boundingBoxOriginal = ReflectionUtils.getBoundingBox(p);
        Object boundingBox = ReflectionUtils.modifyBoundingBox(boundingBoxOriginal, 0D, 1D, 0D, 0D, 0.5D, 0D);
        double minX = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(boundingBox.getClass(), stringConstants[constants[17]]), boundingBox),
                minY = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(boundingBox.getClass(), stringConstants[constants[18]]), boundingBox),
                minZ = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(boundingBox.getClass(), stringConstants[constants[19]]), boundingBox),
                maxX = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(boundingBox.getClass(), stringConstants[constants[20]]), boundingBox),
                maxY = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(boundingBox.getClass(), stringConstants[constants[21]]), boundingBox),
                maxZ = (double) ReflectionUtils.getInvokedField(ReflectionUtils.getField(boundingBox.getClass(), stringConstants[constants[22]]), boundingBox);

        // The loops run while the coordinate is below its maximum, stepping one block from the
        // minimum, so the upper edge is excluded as in isOnIce.
        for (double x = minX; isCompareLess(compareDoubleAlt1(x, maxX)); x++) {
            for (double y = minY; isCompareLess(compareDoubleAlt1(y, maxY)); y++) {
                for (double z = minZ; isCompareLess(compareDoubleAlt1(z, maxZ)); z++) {
                    Block block = new Location(p.getWorld(), x, y, z).getBlock();
                    if (isNonZero(block.getType().isSolid() ? 1 : 0)) {
                        return constants[2] != 0;
                    }
                }
            }
        }
        return constants[1] != 0;
    }

    /**
     * Loops written as !isAtLeast(i, n) run while i < n, so n itself is never used as an index.
     */
    private static boolean isAtLeast(int i, int i2) {
        return i >= i2;
    }

    /**
     * Uses getDistanceToGround's count; a count above constants[5] gives constants[2] != 0, and
     * since that count starts at constants[1], how many open blocks are needed depends on both
     * entries.
     */
    public static boolean IsInAir2(Player p) {
        if (isGreater( getDistanceToGround(p), constants[5])) {
            return constants[2] != 0 ;
        }
        return constants[1] != 0;

    }

    private static boolean isCompareGreater(int i) {
        return i > 0;
    }

    /**
     * Tests the 3 by 3 grid 0.3 apart at l's own height for WEB; unlike the lily and carpet checks
     * there is no sample 1/64 lower.
     */
    public static boolean isInWeb(Location l) {
        double offset = 0.3;
        for (double z = 0 - offset; !isCompareGreater(compareAscending(z,  offset)); z += offset) {
            for (double x = 0 - offset; !isCompareGreater(compareAscending(x, offset)); x += offset) {
                if (isSameObject(l.clone().add(x, 0, z).getBlock().getType(), Material.WEB)) return constants[2] != 0;
            }
        }
        return constants[1] != 0;
    }

    private static int compareDoubles2(double d, double d1) {
        return d > d1 ? 1 : d == d1 ? 0 : -1;
    }

    public static boolean isOnStairs(Player player, int range) {
        return isOnStairs(player.getLocation(), range);
    }

    private static int compareDoublesReverse(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    /**
     * Tests the 3 by 3 grid 0.3 apart at 0.35 below l for any solid material: at y 64.3 the
     * samples sit at 63.95, block 63, and at y 64.4 at 64.05, block 64.
     */
    public static boolean IsNearGroundv2(Location l) {
        double offset = 0.3;
        for (double z = 0 - offset; !isCompareGreater(compareAscendingSign(z,  offset)); z += offset) {
            for (double x = 0 - offset; !isCompareGreater(compareAscendingSign(x, offset)); x += offset) {
                if (isNonZero(l.clone().add(x, -0.35, z).getBlock().getType().isSolid() ? 1 : 0)) return constants[2] != 0;
            }
        }
        return constants[1] != 0;
    }

    /**
     * Looks for CARPET at the sample height or 1/64 lower over the 3 by 3 grid 0.3 apart; at y
     * 64.0 the lower samples sit at 63.984375, block 63.
     */
    public static boolean OnCarpet(Location l) {
        double offset = 0.3;
        for (double z = 0 - offset; !isCompareGreater(compareDoublesFirst(z, offset)); z += offset) {
            for (double x = 0 - offset; !isCompareGreater(compareDoublesFirst(x, offset)); x += offset) {
                if (!isNotSameObject(l.clone().add(x, 0.0, z).getBlock().getType(), Material.CARPET) || isSameObject(l.clone().add(x, -0.015625, z).getBlock().getType(), Material.CARPET)) return constants[2] != 0;
            }
        }
        return constants[1] != 0;
    }

    /**
     * Blowfish decoding: the key string's UTF-8 bytes are hashed with MD5 into a 16-byte key, the
     * message is Base64-decoded, decrypted and read back as UTF-8. Any failure is printed and null
     * is returned, which initIntTable stores as that slot's value.
     */
    private static String decrypt(String message, String keys) {
        try {
            SecretKeySpec skc = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keys.getBytes(StandardCharsets.UTF_8)), "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[3] is 2, Cipher.DECRYPT_MODE, as in decryptDes;
            // Cipher.getInstance("Blowfish") takes the provider's default mode and padding.
            cipher.init(constants[3], skc);

            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Delegates with the player's location; range is the number of levels below the location's
     * block, not a horizontal distance.
     */
    public static boolean isOnBlock(Player player, int range, Material[] materials) {
        return isOnBlock(player.getLocation(), range, materials);
    }

    /**
     * Static counterpart of the name search: scans x and z from -expand to expand at vertical
     * offset y and compares each block's Material by identity. expand 1 covers 9 blocks and expand
     * 2 covers 25; a negative expand runs no iterations and returns constants[1] != 0, as does an
     * offline player.
     */
    public static boolean isBlockNearby(Material block, int expand, double y, Player player) {
        if (isFalse(player.isOnline() ? 1 : 0)) return constants[1] != 0;

        Player p = player.getPlayer();
        for (int x = -expand; !isGreater(x, expand); x++) {
            for (int z = -expand; !isGreater(z, expand); z++) {
                Material type = p.getLocation().clone().add(x, y, z).getBlock().getType();
                if (isSameObject(type, block)) return constants[2] != 0;
            }
        }

        return constants[1] != 0;
    }

    private static int compareDoublesFourth(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    private static boolean isNotSameObject(Object o, Object o1) {
        return o != o1;
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    private static boolean isDifferent(Object o, Object o1) {
        return o != o1;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isTrue(int i) {
        return i != 0;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static boolean isNegative(int i) {
        return i < 0;
    }

    private static boolean isCompareNotLess(int i) {
        return i >= 0;
    }

    /**
     * These last comparators share the -1, 0, 1 contract with NaN as 1, and each serves one loop:
     * compareValues StandingOnBoat, compareAscending isInWeb, compareAscending2 IsOnTrapDoor,
     * compareAscendingSign IsNearGroundv2, compareDoubleAlt4 getDistanceToGround,
     * compareDoubleSecond getCardinalDirection, compareGreaterFirst isOnGround(Location, int),
     * compareFraction isOnBlock, compareLilyOffset OnWaterLily and compareStairOffset OnStairs.
     */
    private static int compareValues(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    private static int compareAscending(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    private static int compareAscending2(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    private static int compareAscendingSign(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    private static int compareDoubleAlt4(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    private static int compareDoubleSecond(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    private static int compareGreaterFirst(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    private static int compareFraction(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    private static int compareLilyOffset(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    private static int compareStairOffset(double d, double d1) {
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }
}
