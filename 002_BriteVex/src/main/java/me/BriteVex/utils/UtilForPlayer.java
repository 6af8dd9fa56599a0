/*
 * Answers movement questions about Bukkit players and locations: 3D and horizontal distance,
 * wrapping an angle into [-180, 180), the yaw and pitch from one point to another, whether a
 * player or point is grounded, in or over liquid, or on a ladder or vine, and the level of an
 * active Speed or Jump effect. The ground, liquid and climbable checks probe the blocks at fixed
 * offsets around a location and combine the results with short-circuit boolean chains. except
 * builds on canStandGlide and the Location overload of isOnGround, and clamp180 relies on the two
 * NaN-aware compare helpers. The static initializer fills the constants table and creates
 * blockTypes when the class loads, before any method can run. isOnWater then reads that table and
 * reuses the single shared blockTypes map on every call.
 */
package me.BriteVex.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Holds a fixed table of ints in `constants` and an initially empty map in `blockTypes`. Both are
 * assigned once, in the static initializer, when the class is first loaded.
 */
public class UtilForPlayer {
	// Obfuscated integer constants, filled once by initLookupTable()
	private static int[] constants;
	/**
	 * One map shared by every call to isOnWater. Each call puts its nine samples under the same
	 * table-derived keys, so a later call replaces the earlier entries instead of adding to them.
	 */
	private static HashMap<Integer, Material> blockTypes;

	static {
		// The table is filled before `blockTypes` is created. Nothing in `initLookupTable` touches
		// `blockTypes`, so swapping these two lines would not change the result.
		initLookupTable();
		blockTypes = new HashMap<>();
	}

	/**
	 * Most conditions below are written as isZero(flag ? 1 : 0), which is simply !flag; read
	 * isZero(a) && isZero(b) as "neither a nor b".
	 */
	private static boolean isZero(int n) {
		return n == 0;
	}

	/**
	 * Builds the 387-entry table that isOnWater uses for block offsets, map keys and the match
	 * threshold. Of those entries, only 0 through 10 are ever read, and only by isOnWater. The
	 * array is private, so it cannot be read or changed from outside. The entries are plain
	 * arithmetic, so every class load produces the same values.
	 */
	private static void initLookupTable() {
		// Indices 0 to 386 are each assigned exactly once below; reading past 386 would throw
		// ArrayIndexOutOfBoundsException.
		constants = new int[387];
		constants[0] = (0x3e ^ 0x44 ^ (0x57 ^ 0x29)) & (0x10 ^ 0x66 ^ (0x2e ^ 0x5c) ^ -" ".length());
		// Entry 1 is the length of a one-character string (1), and entry 2 below is its negation
		// (-1). isOnWater uses them as the +1 and -1 block offsets.
		constants[1] = " ".length();
		constants[2] = -" ".length();
		constants[3] = "  ".length();
		constants[4] = "   ".length();
		constants[5] = 0xb5 ^ 0xb1;
		constants[6] = 0xbe ^ 0xbb;
		constants[7] = 118 + 105 - 213 + 187 ^ 119 + 13 - 41 + 104;
		constants[8] = 0xbc ^ 0xbb;
		constants[9] = 1 ^ 9;
		constants[10] = 0x1b ^ 0x12;
		constants[11] = "   ".length() + (7 ^ 0x4f) - -(0xef ^ 0xab) + (0xa3 ^ 0x95);
		constants[12] = -(~0x2511 & 0x6d9d) & (~0x1600 & 0x5fff);
		constants[13] = (0xbf ^ 0x9d) + (0xa3 ^ 0xaf) - (0xbe ^ 0x92) + (95 + 35 - 61 + 122);
		constants[14] = (0xce ^ 0x9e) + (49 + 90 - -42 + 0) - (0x18 ^ 0x77) + (0x7a ^ 0x5c);
		constants[15] = 161 + 143 - 241 + 101;
		constants[16] = (0xb0 ^ 0xb4) + (9 + 59 - -45 + 35) - (0x38 ^ 6) + (0x33 ^ 0x77);
		constants[17] = (8 ^ 0x6a) + (0x18 ^ 0x56) - (0xde ^ 0xb2) + (0x38 ^ 0x76);
		constants[18] = 134 + 70 - 179 + 119 + (30 + 110 - 100 + 110) - (0x6a ^ 0x19) + (0x54 ^ 0x4c);
		constants[19] = -(~0x4572 & 0x7573) & (~0x4c18 & 0x7d7f);
		constants[20] = (0xa9 ^ 0x99) + (0x29 ^ 0x3e) - -(0xcc ^ 0xc4) + (0x7d ^ 3);
		constants[21] = -(~0x1da & 0x27ff) & (~0x4800 & 0x6f74);
		constants[22] = ~0x7282 & 0x73f2;
		constants[23] = 151 + 13 - 125 + 128;
		constants[24] = (0xcf ^ 0xa2) + (0x47 ^ 0x30) - (36 + 48 - -58 + 9) + (0x29 ^ 0x17);
		constants[25] = -(~0x50a & 0x651f) & (~0x481 & 0x65bf);
		constants[26] = 0x5d ^ 0 ^ (0xd1 ^ 0x97);
		constants[27] = (0xb5 ^ 0xc1) + (39 + 91 - -13 + 5) - (0xc5 ^ 0xa6) + (0x4b ^ 0x55);
		constants[28] = -(~0x122c & 0x16ae) & (~0x3a0c & 0x3fff);
		constants[29] = 40 + 38 - -66 + 46;
		constants[30] = 110 + 128 - 163 + 110;
		constants[31] = (0x1b ^ 0x11) + (0xd7 ^ 0x89) - -(0x8d ^ 0x9b) + (0x3c ^ 0x36);
		constants[32] = ~0x5e2e & 0x5f6e;
		constants[33] = ~0x1680 & 0x17b8;
		constants[34] = -(~0x3c4 & 0x57e5) & (~0xa49 & 0x5f7d);
		constants[35] = ~0xc8 & 0x1ef;
		constants[36] = ~0x5240 & 0x535b;
		constants[37] = 0x3e ^ 0xe;
		constants[38] = -(~0x4968 & 0x7f79) & (~0x4804 & 0x7f5d);
		constants[39] = (0x66 ^ 0x47) + (115 + 87 - 143 + 83) - (136 + 99 - 220 + 155) + (153 + 115 - 141 + 72);
		constants[40] = (0x54 ^ 0xe) + (0xc6 ^ 0xa8) - (0x18 ^ 0x49) + (0xfc ^ 0x95);
		constants[41] = 57 + 95 - 97 + 185;
		constants[42] = 0x4b ^ 0x3d;
		constants[43] = ~0x80c & 0x94e;
		constants[44] = 0xb2 ^ 0x93 ^ (0xa0 ^ 0xaf);
		constants[45] = 4 ^ 0x75 ^ (0x18 ^ 4);
		constants[46] = 0x31 ^ 0x19;
		constants[47] = ~0x850 & 0x95c;
		constants[48] = 0x2c ^ 0x3a ^ (0x4c ^ 0x65);
		constants[49] = 0x29 ^ 0x7b;
		constants[50] = ~0x5440 & 0x5569;
		constants[51] = 0x37 ^ 0x6a;
		constants[52] = (0x4f ^ 0x3a) + (0x61 ^ 0x41) - (129 + 62 - 129 + 81) + (110 + 30 - 98 + 124);
		constants[53] = 75 + 121 - 173 + 119;
		constants[54] = ~0x1a30 & 0x1b7e;
		constants[55] = -(~0x48c0 & 0x6ecb) & (~0x820 & 0x2f7f);
		constants[56] = 0xb1 ^ 0xc6;
		constants[57] = -(~0x4ac4 & 0x7af5) & (~0x604 & 0x3777);
		constants[58] = 98 + 167 - 162 + 145;
		constants[59] = 74 + 62 - -54 + 22 + (35 + 88 - 22 + 27) - (~0x2aca & 0x2bfe) + (180 + 194 - 199 + 39);
		constants[60] = 135 + 155 - 122 + 77;
		constants[61] = (0x61 ^ 0x1a) + (67 + 13 - -76 + 48) - (8 + 132 - 130 + 124) + (5 ^ 0x33);
		constants[62] = 0x3f ^ 0x22 ^ (0x2d ^ 7);
		constants[63] = 0x2e ^ 0x7d;
		constants[64] = ~0x3e62 & 0x3f7a;
		constants[65] = ~0x2628 & 0x273f;
		constants[66] = 97 + 66 - 110 + 153;
		constants[67] = 95 + 16 - 5 + 68;
		constants[68] = 0x3a ^ 0x2b;
		constants[69] = 3 ^ 0x47;
		constants[70] = 50 + 56 - -29 + 5;
		constants[71] = (0x7d ^ 0x5f) + (0x1b ^ 0x1c) - -(0x50 ^ 0x62) + (0x24 ^ 1);
		constants[72] = 130 + 89 - 159 + 78;
		constants[73] = ~0x2a00 & 0x2b6d;
		constants[74] = ~0x6a5d & 0x6b7d;
		constants[75] = ~0xacc & 0xbff;
		constants[76] = ~0x74ca & 0x75ff;
		constants[77] = ~0x4a12 & 0x4b37;
		constants[78] = ~0x6a00 & 0x6b6f;
		constants[79] = -(~0x2126 & 0x79bf) & (~0 & 0x59fb);
		constants[80] = ~0x2843 & 0x296f;
		constants[81] = 0xcc ^ 0xaf ^ (0x56 ^ 9);
		constants[82] = (0xb0 ^ 0x8d) + (0xcf ^ 0xa9) - -(0x3f ^ 0x3b) + (0xa2 ^ 0xbd);
		constants[83] = -(~0x1110 & 0x3711) & (~0x1002 & 0x3777);
		constants[84] = (0x71 ^ 0x18) + (0x32 ^ 0x64) - (0x5f ^ 0x64) + (0xf9 ^ 0xc5);
		constants[85] = 98 + 50 - -30 + 9;
		constants[86] = (0x3d ^ 0x65) + (0x2a ^ 0x56) - (21 + 31 - -13 + 95) + (0xca ^ 0xbb);
		constants[87] = 31 + 135 - 165 + 151;
		constants[88] = (5 ^ 0x16) + (0x41 ^ 0x64) - (0xa5 ^ 0xb8) + (132 + 151 - 160 + 29);
		constants[89] = 0x53 ^ 0x72;
		constants[90] = 0x6e ^ 0x13 ^ (0x2f ^ 0x4f);
		constants[91] = 182 + 70 - 139 + 94;
		constants[92] = 106 + 179 - 265 + 202;
		constants[93] = -(~0x318 & 0x4f9a) & (~0x3214 & 0x7fff);
		constants[94] = 0x3f ^ 0x7c ^ (0x2f ^ 0x56);
		constants[95] = -(~0x20e3 & 0x7cef) & (~0x2060 & 0x7d6b);
		constants[96] = 59 + 81 - 68 + 80 + (0x7d ^ 0x13) - (0x6e ^ 0x25) + (0x31 ^ 0x72);
		constants[97] = (0x88 ^ 0xa5) + (15 + 169 - 102 + 109) - (0xbf ^ 0x85) + (0x21 ^ 0x6a);
		constants[98] = (0x52 ^ 0x1e) + (114 + 97 - 203 + 135) - (0x82 ^ 0x9b) + (0x59 ^ 0x73);
		constants[99] = (0x6a ^ 0x47) + (134 + 51 - 20 + 16) - (0x2c ^ 0x17) + (0x3b ^ 0x63);
		constants[100] = 0x10 ^ 0xf ^ (0x14 ^ 0x32);
		constants[101] = (0x43 ^ 0xe) + (126 + 56 - 133 + 110) - (115 + 193 - 165 + 81) + (35 + 68 - -83 + 23);
		constants[102] = 177 + 83 - 161 + 121;
		constants[103] = (0xa5 ^ 0x8c) + (0xae ^ 0xab) - -(0x19 ^ 0x60) + (0x21 ^ 0x15);
		constants[104] = -(~8 & 0x5acd) & (~0x2400 & 0x7fef);
		constants[105] = 0xbd ^ 0xad ^ (0x64 ^ 0x2a);
		constants[106] = 0x5f ^ 0;
		constants[107] = 0xb ^ 0x13;
		constants[108] = (0x5f ^ 0x6f) + (0x67 ^ 0x7e) - -(0xa1 ^ 0xa9) + (0xe ^ 0x51);
		constants[109] = 0x3c ^ 5 ^ (0x28 ^ 0x3d);
		constants[110] = (0xc2 ^ 0xac) + (0x28 ^ 0x38) - -(0x4c ^ 0x68) + (0x2a ^ 0x3e);
		constants[111] = 0x3a ^ 0x41;
		constants[112] = 87 + 34 - 87 + 125;
		constants[113] = -(~0x12c & 0x3fed) & (~0x4000 & 0x7fdf);
		constants[114] = ~0x6e84 & 0x6fcf;
		constants[115] = 75 + 82 - 25 + 2;
		constants[116] = 19 + 88 - 77 + 100;
		constants[117] = -(~0x2070 & 0x78fe) & (~0x2020 & 0x79ff);
		constants[118] = ~0x3085 & 0x31df;
		constants[119] = 126 + 155 - 233 + 158 ^ 99 + 167 - 147 + 68;
		constants[120] = 125 + 94 - 152 + 64;
		constants[121] = ~0x22c0 & 0x23f7;
		constants[122] = 0x3b ^ 0x43;
		constants[123] = 138 + 18 - 56 + 91 ^ 105 + 139 - 53 + 7;
		constants[124] = 0xbd ^ 0xc7;
		constants[125] = ~0x200 & 0x35e;
		constants[126] = ~0x4080 & 0x41c7;
		constants[127] = -(~0x540 & 0x7d73) & (~0x689 & 0x7fff);
		constants[128] = 175 + 96 - 92 + 52;
		constants[129] = 0x5c ^ 0xa;
		constants[130] = 0xd8 ^ 0xb4;
		constants[131] = -(~0x103c & 0x7efd) & (~0 & 0x6fff);
		constants[132] = 0xf7 ^ 0xc3;
		constants[133] = -"   ".length() & (~0x3400 & 0x354a);
		constants[134] = -(~0x900 & 0x3fa6) & (~0 & 0x37fd);
		constants[135] = -(~0x250 & 0x36d5) & (~0x800 & 0x3ddd);
		constants[136] = ~0x205e & 0x217f;
		constants[137] = ~0x2280 & 0x2385;
		constants[138] = (0xc7 ^ 0xae) + (176 + 106 - 126 + 22) - (106 + 75 - 44 + 47) + (0xc3 ^ 0xa4);
		constants[139] = (2 ^ 0x1e) + (0x47 ^ 0x3e) - (0xb1 ^ 0x8d) + (0x89 ^ 0xbd);
		constants[140] = -(~0x1cc & 0x75ef) & (~0xa80 & 0x7fef);
		constants[141] = 146 + 175 - 157 + 24 ^ 17 + 69 - 36 + 80;
		constants[142] = ~0x2040 & 0x2179;
		constants[143] = 0x26 ^ 0x33;
		constants[144] = ~0x4c00 & 0x4d3d;
		constants[145] = 196 + 248 - 267 + 78 ^ 122 + 134 - 254 + 178;
		constants[146] = 0xc8 ^ 0xa2 ^ (0xa3 ^ 0x93);
		constants[147] = -(~0x4180 & 0x67cd) & (~0x1880 & 0x3fef);
		constants[148] = -(~0x2a90 & 0x7ef7) & (~0xa10 & 0x5f7f);
		constants[149] = ~0x5828 & 0x597b;
		constants[150] = 142 + 114 - 143 + 80 + (92 + 84 - 88 + 59) - (~0x1841 & 0x195b) + (81 + 121 - 42 + 11);
		constants[151] = -(~0x2164 & 0x6ff7) & (~0x2004 & 0x6fff);
		constants[152] = 4 + 158 - 121 + 142 ^ 43 + 97 - 98 + 115;
		constants[153] = ~0x6868 & 0x696c;
		constants[154] = -(~0x4100 & 0x71bd) & (~0x4c41 & 0x7dff);
		constants[155] = -(~0x1158 & 0x73dd) & (~0xc18 & 0x6f9d);
		constants[156] = (0x79 ^ 0x66) + (0xbc ^ 0xa7) - (0x2d ^ 0x15) + (172 + 232 - 403 + 234);
		constants[157] = 115 + 113 - 216 + 175 + (0x9b ^ 0x90) - (133 + 50 - 49 + 25) + (160 + 27 - 142 + 125);
		constants[158] = ~0x240c & 0x250f;
		constants[159] = ~0x6205 & 0x633f;
		constants[160] = 44 + 91 - -13 + 1 ^ 12 + 68 - 20 + 94;
		constants[161] = 114 + 90 - 158 + 182;
		constants[162] = (0xf2 ^ 0x9a) + (0xea ^ 0x89) - (62 + 15 - -70 + 16) + (0x2c ^ 0x40);
		constants[163] = -(~0x5fc & 0x7ffe) & (~0x400 & 0x7f77);
		constants[164] = 103 + 37 - -17 + 61 + (0x62 ^ 0x48) - (185 + 96 - 135 + 50) + (28 + 71 - -14 + 50);
		constants[165] = (0xa ^ 0x38) + (76 + 70 - 43 + 109) - (7 + 110 - -33 + 81) + (35 + 137 - 49 + 72);
		constants[166] = 0x82 ^ 0x8c;
		constants[167] = -(~0xb2 & 0x6ab3) & (~8 & 0x6b7f);
		constants[168] = -(~0x3524 & 0x7d75) & (~0x30a0 & 0x79f7);
		constants[169] = 64 + 27 - 22 + 104;
		constants[170] = (8 ^ 0x66) + (99 + 63 - 114 + 86) - (176 + 172 - 199 + 44) + (0x66 ^ 0x1e);
		constants[171] = 95 + 70 - 138 + 128;
		constants[172] = ~0x2280 & 0x23df;
		constants[173] = 0xf5 ^ 0x91;
		constants[174] = 0x6b ^ 0xe;
		constants[175] = 0x5f ^ 0xf;
		constants[176] = -(~0x382d & 0x3aff) & (~0x6400 & 0x67f7);
		constants[177] = 20 + 116 - 133 + 198;
		constants[178] = -(~0x4840 & 0x6856) & (~0x4682 & 0x67ff);
		constants[179] = 0xbf ^ 0x94;
		constants[180] = 247 + 186 - 341 + 160;
		constants[181] = 91 + 24 - 36 + 171;
		constants[182] = -(~0x1076 & 0x7c77) & (~0x288 & 0x6f99);
		constants[183] = 4 + 175 - 55 + 103 ^ 26 + 131 - 119 + 133;
		constants[184] = 0x2b ^ 0x4d;
		constants[185] = 140 + 145 - 272 + 236;
		constants[186] = 66 + 75 - 74 + 168;
		constants[187] = (0xba ^ 0x99) + (5 ^ 0x7b) - (0xa0 ^ 0x8b) + (0x6d ^ 0x37);
		constants[188] = 43 + 7 - -82 + 119;
		constants[189] = 0 ^ 0x10;
		constants[190] = 47 + 62 - -66 + 25;
		constants[191] = (0x4e ^ 0x70) + (0x69 ^ 0x5a) - (0x79 ^ 0x73) + (0x85 ^ 0xab);
		constants[192] = (0x1f ^ 0x20) + (0x16 ^ 0x37) - (0x52 ^ 0x48) + (119 + 5 - 88 + 93);
		constants[193] = 79 + 107 - 93 + 117;
		constants[194] = (0x8f ^ 0x91) + (0xf ^ 0x51) - (0x4d ^ 0x78) + (0x30 ^ 0x51);
		constants[195] = ~0x3621 & 0x376d;
		constants[196] = 0x4f ^ 0x13;
		constants[197] = 0x1e ^ 0x76 ^ (0x5c ^ 0x61);
		constants[198] = 75 + 16 - 69 + 174;
		constants[199] = -(~0x2168 & 0x65ed) & (~0x2200 & 0x67f7);
		constants[200] = "   ".length() + (0x8e ^ 0x9a) - -(54 + 65 - 54 + 75) + (0x2e ^ 0x32);
		constants[201] = 129 + 39 - 135 + 153;
		constants[202] = (0x2b ^ 0x34) + (0x78 ^ 0x39) - -(0x33 ^ 0x3f) + (0x98 ^ 0x85);
		constants[203] = 0x1f ^ 0x5d;
		constants[204] = 0xbf ^ 0xa8;
		constants[205] = 0xcb ^ 0xc3 ^ (0x3b ^ 0x25);
		constants[206] = 0xaa ^ 0xa1;
		constants[207] = -(~0x13ac & 0x73fe) & (~0x1c80 & 0x7ddf);
		constants[208] = ~0x5a00 & 0x5b6b;
		constants[209] = -(~0x2e98 & 0x6efb) & (~0x680 & 0x47f7);
		constants[210] = (0xff ^ 0xac) + (0x3d ^ 0x1c) - (0x88 ^ 0xb5) + (103 + 154 - 90 + 22);
		constants[211] = (0x4b ^ 0x67) + (0x56 ^ 0x67) - (0x93 ^ 0x88) + (145 + 166 - 281 + 146);
		constants[212] = 123 + 83 - 114 + 149;
		constants[213] = 161 + 29 - 105 + 158;
		constants[214] = 0x13 ^ 0;
		constants[215] = (0x39 ^ 0x51) + (0x65 ^ 0xd) - (97 + 153 - 246 + 154) + (0x59 ^ 0x29);
		constants[216] = 0xff ^ 0xb9;
		constants[217] = 0xda ^ 0x85 ^ (0xf6 ^ 0xbb);
		constants[218] = 24 + 109 - -19 + 11;
		constants[219] = 0x76 ^ 0x56;
		constants[220] = -(~0x960 & 0x7fef) & (~0 & 0x77cf);
		constants[221] = -(~0x6524 & 0x7df7) & (~0x2200 & 0x3bff);
		constants[222] = ~0x5ed0 & 0x5fff;
		constants[223] = 0xe5 ^ 0x8d;
		constants[224] = ~0x724e & 0x737f;
		constants[225] = 36 + 177 - 30 + 52 ^ 37 + 125 - 136 + 103;
		constants[226] = -(~0x5144 & 0x7fee) & (~0x1000 & 0x3fbf);
		constants[227] = -(~0x1340 & 0x7751) & (~0xe0 & 0x65ff);
		constants[228] = 0x91 ^ 0x87 ^ (0x6e ^ 0x4d);
		constants[229] = ~0x99 & 0x1df;
		constants[230] = 204 + 74 - 233 + 167 ^ 4 + 68 - -57 + 53;
		constants[231] = 0 ^ 0x31;
		constants[232] = 83 + 147 - 195 + 154 + (0xfe ^ 0x91) - (~0x2c90 & 0x2dba) + (147 + 119 - 74 + 31);
		constants[233] = -(~0x2474 & 0x2676) & (~0x2c90 & 0x2fff);
		constants[234] = 0xf0 ^ 0x9f;
		constants[235] = -(50 + 141 - 137 + 94) & (~0x4000 & 0x41ff);
		constants[236] = 0x2b ^ 0x73;
		constants[237] = 97 + 15 - 22 + 89 ^ 24 + 116 - 139 + 193;
		constants[238] = ~0x6482 & 0x65de;
		constants[239] = 0x5a ^ 0x29;
		constants[240] = 0x3c ^ 0x4e;
		constants[241] = ~0x1044 & 0x117f;
		constants[242] = ~0x6821 & 0x6977;
		constants[243] = 0x26 ^ 0x52;
		constants[244] = 148 + 109 - 111 + 36 ^ 92 + 72 - 90 + 98;
		constants[245] = 0x88 ^ 0xba;
		constants[246] = 55 + 19 - -61 + 40;
		constants[247] = -(~0x12a5 & 0x3ead) & (~0x5040 & 0x7d4f);
		constants[248] = -(~0x949 & 0x5bcb) & (~0x2400 & 0x779b);
		constants[249] = 44 + 160 - 147 + 174 ^ 147 + 159 - 179 + 70;
		constants[250] = 0x3f ^ 0x1c;
		constants[251] = 0x97 ^ 0xac ^ (0x16 ^ 8);
		constants[252] = 0x43 ^ 0x5d;
		constants[253] = -(~0x172 & 0x19ff) & (~0x2220 & 0x3bfd);
		constants[254] = ~0x4ab9 & 0x4bbf;
		constants[255] = 0x47 ^ 0x1c;
		constants[256] = 17 + 90 - 41 + 77;
		constants[257] = -(52 + 57 - 75 + 95) & (~0x1810 & 0x19df);
		constants[258] = ~0x3ec0 & 0x3ffc;
		constants[259] = ~0x18e0 & 0x19fe;
		constants[260] = 0 ^ 0x1c;
		constants[261] = 105 + 14 - 20 + 70;
		constants[262] = -(~0x512a & 0x7dbf) & (~0x400a & 0x6dff);
		constants[263] = ~0x4486 & 0x45e6;
		constants[264] = 0xf2 ^ 0xa5;
		constants[265] = ~0x6888 & 0x69df;
		constants[266] = ~0x4644 & 0x4774;
		constants[267] = 0xf6 ^ 0x86 ^ (0x17 ^ 0xe);
		constants[268] = -(~0x5158 & 0x79fb) & (~0 & 0x29ff);
		constants[269] = 26 + 52 - -17 + 61;
		constants[270] = 83 + 45 - 43 + 69;
		constants[271] = 11 + 0 - -15 + 131;
		constants[272] = -(~0x8d2 & 0x6edf) & (~0x1810 & 0x7f7e);
		constants[273] = ~0x4e0a & 0x4f6f;
		constants[274] = ~0x2c10 & 0x2d76;
		constants[275] = ~0x1c83 & 0x1de7;
		constants[276] = 0x3c ^ 0x7f;
		constants[277] = ~0x7280 & 0x73b2;
		constants[278] = -(~0x3810 & 0x3e52) & (~0x7800 & 0x7f75);
		constants[279] = -(~0x2120 & 0x656b) & (~0x1010 & 0x557e);
		constants[280] = -(~0x132 & 0x55b3) & (~0x2800 & 0x7dff);
		constants[281] = ~0x5e70 & 0x5ff0;
		constants[282] = ~0x620e & 0x638f;
		constants[283] = ~0x6a03 & 0x6b7b;
		constants[284] = ~0x5006 & 0x517f;
		constants[285] = ~0x6a00 & 0x6b7a;
		constants[286] = -(~0x810 & 0x7a91) & (~0x404 & 0x77ff);
		constants[287] = -(~0x411c & 0x6b9f) & (~1 & 0x2bff);
		constants[288] = -(~0x2070 & 0x62f1) & (~0x1400 & 0x57fd);
		constants[289] = -(~0x176 & 0x3ff7) & (~0x4001 & 0x7fff);
		constants[290] = ~0x3880 & 0x3992;
		constants[291] = (0xb ^ 0x2a) + "   ".length() - (0x6d ^ 0x4f) + (24 + 40 - -22 + 65);
		constants[292] = -(~0xb48 & 0x7fed) & (~0x200 & 0x77ff);
		constants[293] = 35 + 80 - -22 + 13;
		constants[294] = (0x47 ^ 0x4b) + (0x7d ^ 0x77) - -(0x55 ^ 0x49) + (0xc3 ^ 0xa6);
		constants[295] = 9 ^ 0x75;
		constants[296] = 0x67 ^ 0x1a;
		constants[297] = 0x1d ^ 0x57;
		constants[298] = 0x36 ^ 0x7a;
		constants[299] = 0xa5 ^ 0x90 ^ (0x3c ^ 0x44);
		constants[300] = 0x1f ^ 0x27;
		constants[301] = 86 + 19 - 0 + 61 ^ 10 + 8 - -118 + 7;
		constants[302] = 0x66 ^ 0x20 ^ (0x22 ^ 0x43);
		constants[303] = 29 + 20 - -56 + 75;
		constants[304] = 35 + 19 - -31 + 51 + (0xa7 ^ 0x86) - (0x43 ^ 0x23) + (0x21 ^ 0x4d);
		constants[305] = ~0x689 & 0x7bf;
		constants[306] = -(~0x4682 & 0x4eeb) & (~0x1680 & 0x1ff8);
		constants[307] = 0x10 ^ 0x1d;
		constants[308] = 0x72 ^ 0x3d ^ (0x40 ^ 0x16);
		constants[309] = (0xf6 ^ 0x83) + (0xa ^ 7) - (0x3b ^ 0x16) + (0xb5 ^ 0x99);
		constants[310] = (0xca ^ 0xb3) + (0x64 ^ 0x41) - (0x99 ^ 0xb4) + (0x8e ^ 0xb7);
		constants[311] = (0x7e ^ 0x69) + (84 + 127 - 43 + 62) - (162 + 47 - 147 + 184) + (161 + 109 - 78 + 39);
		constants[312] = ~0x2891 & 0x29bf;
		constants[313] = -(~0x470 & 0x5ef1) & (~0x60 & 0x5bea);
		constants[314] = 0x25 ^ 0x65;
		constants[315] = 103 + 95 - 74 + 21;
		constants[316] = -(~0x36c & 0x37ed) & (~0xa03 & 0x3fd7);
		constants[317] = -(~0x2118 & 0x6f7a) & (~0x3000 & 0x7f7d);
		constants[318] = 94 + 165 - 206 + 113;
		constants[319] = 8 ^ 0x6b;
		constants[320] = 0x42 ^ 0x2c;
		constants[321] = 0xd6 ^ 0xa0 ^ (0x89 ^ 0xb0);
		constants[322] = ~0x7c80 & 0x7d93;
		constants[323] = 0x57 ^ 6;
		constants[324] = 0xfb ^ 0xc6;
		constants[325] = 0x30 ^ 0x69;
		constants[326] = ~0x64b2 & 0x65f7;
		constants[327] = ~0x1801 & 0x193f;
		constants[328] = 0x8f ^ 0x9b;
		constants[329] = (0x13 ^ 0x66) + (0x20 ^ 0x25) - (0x5f ^ 0x27) + (51 + 80 - 60 + 121);
		constants[330] = -(~0x5550 & 0x7f5f) & (~0x400 & 0x2f7f);
		constants[331] = 55 + 14 - -45 + 75;
		constants[332] = (0x2c ^ 0xa) + (80 + 79 - 100 + 69) - "   ".length() + (0x85 ^ 0x90);
		constants[333] = 92 + 70 - 160 + 133;
		constants[334] = (0x6c ^ 0x69) + (0xca ^ 0xc3) - -(0x36 ^ 0x23) + (0x71 ^ 0xc);
		constants[335] = 0xc3 ^ 0xa3;
		constants[336] = 1 + 65 - -26 + 69;
		constants[337] = (0x58 ^ 0x6f) + ((0x81 ^ 0x94) & ~(0xb ^ 0x1e)) - -(0x68 ^ 0x6f) + (0x44 ^ 0x37);
		constants[338] = 0x3d ^ 0x2b ^ (0x93 ^ 0x89);
		constants[339] = 0x8f ^ 0x85;
		constants[340] = 0xe9 ^ 0xc4;
		constants[341] = 67 + 15 - -119 + 22;
		constants[342] = 5 + 141 - -25 + 47;
		constants[343] = 0x4c ^ 0x3f ^ (0xa0 ^ 0x9d);
		constants[344] = 226 + 131 - 301 + 178;
		constants[345] = 186 + 41 - 219 + 209;
		constants[346] = 0x5e ^ 0x19;
		constants[347] = 84 + 92 - 15 + 22;
		constants[348] = 53 + 75 - -71 + 17;
		constants[349] = 103 + 200 - 287 + 198 + (114 + 47 - 102 + 84) - (~0x40c0 & 0x41fa) + (164 + 106 - 255 + 157);
		constants[350] = ~0x5a60 & 0x5b7d;
		constants[351] = (0x21 ^ 0x52) + (0x56 ^ 0x7b) - (62 + 28 - 18 + 66) + (196 + 163 - 151 + 0);
		constants[352] = ~0x4443 & 0x456b;
		constants[353] = -(~0x221a & 0x7a9f) & (~0x2642 & 0x7fdf);
		constants[354] = 0x21 ^ 0x75;
		constants[355] = (0x48 ^ 0x6f) + (0xaf ^ 0xb6) - -(0x99 ^ 0xc2) + (0x2f ^ 0x62);
		constants[356] = 0xa4 ^ 0xc6 ^ (0x17 ^ 0x12);
		constants[357] = 106 + 95 - 162 + 88 ^ (0x59 ^ 9);
		constants[358] = 0xac ^ 0x9f;
		constants[359] = (0x43 ^ 0x3d) + (0xd9 ^ 0x87) - (168 + 112 - 264 + 167) + (0xee ^ 0x80);
		constants[360] = 0x45 ^ 0xc ^ (0x60 ^ 0x48);
		constants[361] = 125 + 96 - 144 + 56;
		constants[362] = 120 + 93 - 139 + 58;
		constants[363] = 0x75 ^ 0x1e;
		constants[364] = 116 + 124 - 202 + 140;
		constants[365] = 0xd3 ^ 0x96;
		constants[366] = -(~0xc & 0x3c9d) & (~0x4040 & 0x7df2);
		constants[367] = -(~0x2148 & 0x2f6b) & (~0x40 & 0xf6f);
		constants[368] = 0x3c ^ 0x74 ^ (8 ^ 0x30);
		constants[369] = 0x9e ^ 0x81;
		constants[370] = 154 + 133 - 185 + 137;
		constants[371] = 4 ^ 0x45;
		constants[372] = 164 + 90 - 238 + 198;
		constants[373] = 15 + 24 - 0 + 105;
		constants[374] = ~0x3224 & 0x332f;
		constants[375] = 0x38 ^ 0x4a ^ (0x27 ^ 0x2b);
		constants[376] = 119 + 0 - 65 + 77 + (0xa8 ^ 0x94) - (0x5b ^ 0x1e) + (3 ^ 0x6c);
		constants[377] = 74 + 95 - 158 + 132 + (59 + 145 - 187 + 132) - (185 + 89 - 113 + 32) + (0x7a ^ 8);
		constants[378] = 0x75 ^ 0x3c;
		constants[379] = (0x58 ^ 0x4c) + (82 + 145 - 126 + 109) - (50 + 37 - -55 + 0) + (0xd7 ^ 0xab);
		constants[380] = 0x5d ^ 0x79 ^ (0x2d ^ 0x3f);
		constants[381] = 2 + 67 - 2 + 60;
		constants[382] = 99 + 36 - 83 + 159;
		constants[383] = 0x45 ^ 0x61;
		constants[384] = 0xb3 ^ 0x88;
		constants[385] = ~0x4a84 & 0x4bce;
		constants[386] = 0x37 ^ 0x11;
	}

    /**
     * Takes the straight-line Euclidean distance between the two points. For example, (0,0,0) to
     * (3,4,12) gives sqrt(9+16+144) = 13. The result is the same whichever argument comes first,
     * and the world of each location is not compared.
     */
    public static double getDistance3D(final Location pLoc, final Location eLoc) {
        final double diffX = eLoc.getX() - pLoc.getX();
        final double diffY = eLoc.getY() - pLoc.getY();
        final double diffZ = eLoc.getZ() - pLoc.getZ();
        final double distance = Math.sqrt(diffX * diffX + diffY * diffY + diffZ * diffZ);
        return Math.abs(distance);
    }

    /**
     * Runs three probes in order and returns true at the first one that finds support; only the
     * last probe can return false.
     */
    public static boolean isOnGround(final Player p) {
        // The first probe is the block directly under the block that holds the feet. At y = 64.3
        // that is block 63.
        if (notSame(p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType(), Material.AIR)) {
            return true;
        }
        // The second probe drops the feet half a block. At y = 64.7 it lands inside block 64
        // itself, so a player whose feet are in the upper half of a non-air block, such as one
        // standing on a slab, still counts as grounded.
        Location loc = p.getLocation().clone();
        loc.setY(loc.getY() - 0.5);
        if (notSame(loc.getBlock().getType(), Material.AIR)) {
            return true;
        }
        // The third probe raises the feet half a block and then steps down one block. At y = 64.7
        // that is block 64, and at y = 64.3 it is block 63. If that block is air and the block
        // under the feet is none of the listed fence, gate, wall or ladder types, the player is
        // airborne. Example: at y = 65.2 with air at 64 and stone at 63, all three probes look at
        // block 64, which is air, so the method returns false.
        loc = p.getLocation().clone();
        loc.setY(loc.getY() + 0.5);
        if (isSame(loc.getBlock().getRelative(BlockFace.DOWN).getType(), Material.AIR)) {
            // The false result happens only when UtilCheat.isBlock reports no match against the
            // four listed materials. A matching block keeps the player grounded even over air.
            if (isZero(UtilCheat.isBlock(p.getLocation().getBlock().getRelative(BlockFace.DOWN), new Material[] { Material.FENCE, Material.FENCE_GATE, Material.COBBLE_WALL, Material.LADDER }) ? 1 : 0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Distance on the x/z plane only; height is ignored. For example, (0,70,0) to (3,0,4) gives 5.
     */
    public static double getHorizontalDistance(final Location pLoc, final Location source) {
        final double diffX = source.getX() - pLoc.getX();
        final double diffZ = source.getZ() - pLoc.getZ();
        final double distance = Math.sqrt(diffX * diffX + diffZ * diffZ);
        return Math.abs(distance);
    }

    /**
     * Wraps an angle into [-180, 180). Java's % keeps the sign of the dividend, so after the first
     * step theta lies strictly between -360 and 360. Then one correction brings it into range.
     * Examples: 540 becomes 180 and then -180; -190 stays -190 after %, then gets 360 added to
     * give 170. Exactly 180 maps to -180, and -180 is kept. NaN and infinite inputs come out as
     * NaN, because infinity % 360 is NaN and NaN fails both range tests.
     */
    public static double clamp180(double theta) {
        theta %= 360.0;
        // compareNanAsLess returns 0 or 1 only when theta >= 180, so this branch runs exactly for
        // theta >= 180.
        if (isNonNegative(compareNanAsLess(theta, 180.0))) {
            theta -= 360.0;
        }
        // compareNanAsGreater is negative only when theta < -180.
        if (isNegative(compareNanAsGreater(theta, -180.0))) {
            theta += 360.0;
        }
        return theta;
    }

    /**
     * Returns true only for the five materials whose switch-table entry is one of these case
     * values. Every other material, including any that PlayerUtils' table maps to another value,
     * returns false.
     */
    public static boolean canStandGlide(final Material m) {
        // Case labels are indices from the switch table built for Material
        switch (PlayerUtils.materialSwitchTable()[m.ordinal()]) {
            case 11:
            case 74:
            case 84:
            case 267:
            case 363: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Returns true if any of eight sample points one block below the location is solid. The first
     * point is the block corner of the location's own block; the other seven are the location
     * itself shifted by 0.3 on x, z or both. This lets a player standing near a block edge count
     * as grounded. For example, at x = 10.8 with solid ground only under x = 11, the +0.3 point
     * falls at 11.1 and hits it. The chain stops at the first solid sample.
     */
    public static boolean isOnGround(final Location l) {
        if (isZero(l.getBlock().getLocation().clone().add(0.0, -1.0, 0.0).getBlock().getType().isSolid() ? 1 : 0) && isZero(l.clone().add(0.3, -1.0, 0.0).getBlock().getType().isSolid() ? 1 : 0) && isZero(l.clone().add(0.3, -1.0, 0.3).getBlock().getType().isSolid() ? 1 : 0) && isZero(l.clone().add(0.3, -1.0, -0.3).getBlock().getType().isSolid() ? 1 : 0) && isZero(l.clone().add(-0.3, -1.0, 0.0).getBlock().getType().isSolid() ? 1 : 0) && isZero(l.clone().add(-0.3, -1.0, -0.3).getBlock().getType().isSolid() ? 1 : 0) && isZero(l.clone().add(0.0, -1.0, -0.3).getBlock().getType().isSolid() ? 1 : 0) && isZero(l.clone().add(0.0, -1.0, 0.3).getBlock().getType().isSolid() ? 1 : 0)) {
            return false;
        }
        return true;
    }

    /**
     * Reads the width field of the underlying server entity. The entity must be a CraftEntity from
     * the v1_8_R3 CraftBukkit build, otherwise the cast throws ClassCastException.
     */
    public static double getWidth(final Entity entity) {
        return ((CraftEntity)entity).getHandle().width;
    }

    /**
     * True when the feet block, the block below it or the block above it reports isLiquid; all
     * three must be non-liquid for false.
     */
    public static boolean isInWater(final Player player) {
        if (isZero(player.getLocation().getBlock().isLiquid() ? 1 : 0) && isZero(player.getLocation().getBlock().getRelative(BlockFace.DOWN).isLiquid() ? 1 : 0) && isZero(player.getLocation().getBlock().getRelative(BlockFace.UP).isLiquid() ? 1 : 0)) {
            return false;
        }
        return true;
    }

    /**
     * True if any of nine sample points at the target's own height, with the same ±0.3 x/z pattern
     * as isOnGround(Location) but starting from the exact location rather than the block corner,
     * is a material accepted by canStandGlide. Otherwise it falls back to isOnGround(Location) for
     * the target, which looks one block lower. The chain stops at the first match, so later
     * samples are not read once one matches.
     */
    public static boolean except(final Location to) {
        if (isZero(canStandGlide(to.getBlock().getType()) ? 1 : 0) && isZero(canStandGlide(to.clone().add(0.3, 0.0, 0.0).getBlock().getType()) ? 1 : 0) && isZero(canStandGlide(to.clone().add(0.3, 0.0, 0.3).getBlock().getType()) ? 1 : 0) && isZero(canStandGlide(to.clone().add(0.3, 0.0, -0.3).getBlock().getType()) ? 1 : 0) && isZero(canStandGlide(to.clone().add(-0.3, 0.0, 0.0).getBlock().getType()) ? 1 : 0) && isZero(canStandGlide(to.clone().add(-0.3, 0.0, -0.3).getBlock().getType()) ? 1 : 0) && isZero(canStandGlide(to.clone().add(0.0, 0.0, -0.3).getBlock().getType()) ? 1 : 0) && isZero(canStandGlide(to.clone().add(0.0, 0.0, 0.3).getBlock().getType()) ? 1 : 0) && isZero(isOnGround(to.clone().add(0.0, 0.0, 0.0)) ? 1 : 0)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the yaw and pitch needed to look from one to two, packed as x = yaw and y = pitch,
     * with z set to 0. The result is a pair of angles, not a direction vector.
     */
    public static Vector getRotation(final Location one, final Location two) {
        final double dX = two.getX() - one.getX();
        final double dY = two.getY() - one.getY();
        final double dZ = two.getZ() - one.getZ();
        final double horizontal = Math.sqrt(dX * dX + dZ * dZ);
        // atan2 measures from +x toward +z, and subtracting 90 shifts that so a target straight
        // along +z gives yaw 0. A target along +x gives -90. The result is not wrapped; pass it to
        // clamp180 if a [-180, 180) range is needed.
        final float yaw = (float)(Math.atan2(dZ, dX) * 180.0 / Math.PI) - 90.0f;
        // Negated so that a target above gives a negative pitch. For example, dx = 5, dy = 5, dz =
        // 0 gives horizontal 5, atan2 = 45 degrees, and pitch -45.
        final float pitch = (float)(-(Math.atan2(dY, horizontal) * 180.0 / Math.PI));
        return new Vector(yaw, pitch, 0.0f);
    }

    /**
     * Scans the active effects until the first SPEED entry is found. Returns its amplifier plus
     * one, so Speed I (amplifier 0) gives 1 and Speed II gives 2. 0 therefore always means no
     * Speed effect. With no effects, the first hasNext check returns 0 straight away.
     */
    public static int getSpeedAmplifier(final Player player) {
        final Iterator<PotionEffect> effects = player.getActivePotionEffects().iterator();
        PotionEffect potionEffect;
        do {
            if (isZero(effects.hasNext() ? 1 : 0)) {
                return 0;
            }
            potionEffect = effects.next();
        } while (!isNonZero(potionEffect.getType().equals(PotionEffectType.SPEED) ? 1 : 0));
        // The amplifier is zero-based, so the +1 turns it into the effect level and keeps 0 free
        // for "no effect".
        return potionEffect.getAmplifier() + 1;
    }

    public static int getJumpAmplifier(final Player player) {
        final Iterator<PotionEffect> effects = player.getActivePotionEffects().iterator();
        PotionEffect potionEffect;
        do {
            if (isZero(effects.hasNext() ? 1 : 0)) {
                return 0;
            }
            potionEffect = effects.next();
        } while (!isNonZero(potionEffect.getType().equals(PotionEffectType.JUMP) ? 1 : 0));
        return potionEffect.getAmplifier() + 1;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // Treats NaN as less than
    private static int compareNanAsLess(double d, double d1) {
        // For NaN, both comparisons are false, so the result is -1. This is why clamp180 skips its
        // >= 180 branch for NaN.
        return d > d1 ? 1 : d == d1 ? 0 : -1;
    }

    private static boolean isAtLeast(int value, int limit) {
        return value >= limit;
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    private static boolean notSame(Object o, Object o1) {
        return o != o1;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    // Treats NaN as greater than
    private static int compareNanAsGreater(double d, double d1) {
        // For NaN, the result is 1, so clamp180's < -180 branch is skipped as well.
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    private static boolean isEqual(int i, int i1) {
        return i == i1;
    }

    /**
     * Raises the entity's location by its eye height, for example by about 1.62 for a standing
     * player. x, z, yaw and pitch are returned as getLocation gave them, and the Y change is made
     * on the Location object that getLocation returned.
     */
    public static Location getEyeLocation(LivingEntity entity) {
        Location loc = entity.getLocation();
        loc.setY(loc.getY() + entity.getEyeHeight());
        return loc;
    }

    // Samples the block at the location and its eight horizontal neighbours and counts how many are liquid.
    public static boolean isOnWater(Location loc) {
        // Samples are taken at block coordinates. The centre is the block corner, and each
        // neighbour uses getRelative with x and z offsets from table entries 1 and 2 (+1 and -1)
        // and entry 0 for the unchanged axes.
        Location centerLoc = loc.getBlock().getLocation();
        Location locWest = loc.getBlock().getRelative(constants[1], constants[0], constants[0]).getLocation();
        Location locEast = loc.getBlock().getRelative(constants[2], constants[0], constants[0]).getLocation();
        Location locNorth = loc.getBlock().getRelative(constants[0], constants[0], constants[1]).getLocation();
        Location locSouth = loc.getBlock().getRelative(constants[0], constants[0], constants[2]).getLocation();
        Location locNorthwest = loc.getBlock().getRelative(constants[1], constants[0], constants[1]).getLocation();
        Location locSoutheast = loc.getBlock().getRelative(constants[2], constants[0], constants[2]).getLocation();
        Location locNortheast = loc.getBlock().getRelative(constants[2], constants[0], constants[1]).getLocation();
        Location locSouthwest = loc.getBlock().getRelative(constants[1], constants[0], constants[2]).getLocation();

        // Block types are stored in the shared blockTypes map under keys from table entries 0 and
        // 1, then 3 to 9; entry 2 is not used as a key. A repeated key would overwrite an earlier
        // sample, so the count below covers the distinct keys present.
        blockTypes.put(constants[0], centerLoc.getBlock().getType());
        blockTypes.put(constants[1], locWest.getBlock().getType());
        blockTypes.put(constants[3], locEast.getBlock().getType());
        blockTypes.put(constants[4], locNorth.getBlock().getType());
        blockTypes.put(constants[5], locSouth.getBlock().getType());
        blockTypes.put(constants[6], locNorthwest.getBlock().getType());
        blockTypes.put(constants[7], locSoutheast.getBlock().getType());
        blockTypes.put(constants[8], locNortheast.getBlock().getType());
        blockTypes.put(constants[9], locSouthwest.getBlock().getType());
        // The liquid counter starts at table entry 0 and goes up by one for each matching map
        // entry.
        int waterInt = constants[0];

        Iterator<Integer> iterator = blockTypes.keySet().iterator();
        // Iterates every key in the shared map. This includes any key not written by this call,
        // although each call writes the same key set.
        while (!isZero(iterator.hasNext() ? 1 : 0)) {
            int k = iterator.next().intValue();

            // Only water, stationary water, lava and stationary lava are counted; any other
            // material is skipped. The last test is written as !isSame, which is the same
            // comparison as isNotSame.
            if (isNotSame(blockTypes.get(k), Material.WATER) && isNotSame(blockTypes.get(k), Material.STATIONARY_WATER)
                    && isNotSame(blockTypes.get(k), Material.LAVA) && !isSame(blockTypes.get(k), Material.STATIONARY_LAVA)) {
                continue;
            }
            waterInt++;
        }

        // The result depends on whether the count equals table entry 10 exactly. A count above or
        // below that entry takes the else branch. The true branch gives constants[1] != 0, which
        // is true because entry 1 is 1.
        if (isEqual(waterInt, constants[10])) {
            return constants[1] != 0;
        } else {
            return constants[0] != 0;
        }
    }

    private static boolean isNotSame(Object o, Object o1) {
        return o != o1;
    }

	public static boolean isOnClimbable(final Player player) {
		// Takes the block two below the feet and asks UtilBlock.getSurrounding for the blocks
		// around it, with false as the flag. Each of those blocks is then tested on the block
		// beneath it, which puts the checked layer three blocks below the feet block.
		final ArrayList<Block> blocks = UtilBlock.getSurrounding(player.getLocation().subtract(0.0D, 2.0D, 0.0D).getBlock(), false);
        Iterator<Block> iterator = blocks.iterator();

		Block b;
		do {
			// If no surrounding block sits over a ladder or vine, including when the list is
			// empty, the answer falls back to whether the feet block itself is a ladder or vine.
			if (!iterator.hasNext()) {
				return player.getLocation().getBlock().getType() != Material.LADDER &&
                        player.getLocation().getBlock().getType() != Material.VINE ? false : true;
			}
			b = iterator.next();
		} while (b.getRelative(BlockFace.DOWN).getType() != Material.LADDER && !(b.getRelative(BlockFace.DOWN).getType() == Material.VINE));

		// Reached only when the loop stops on a block whose lower neighbour is a ladder or vine.
		return true;
	}

    /**
     * A ladder or vine in the block the given number of blocks below the feet (0 is the feet block).
     */
    public static boolean isOnClimbable(final Player player, final int blocksBelow) {
        // The offset is negated, so 1 checks the block under the feet, 0 checks the feet block,
        // and a negative value checks above the feet. For example, -1 checks the head-level block.
        final Material type = player.getLocation().getBlock().getRelative(0, -blocksBelow, 0).getType();
        // Only the ladder and vine materials count; other climbable blocks return false.
        return isSame(type, Material.LADDER) || isSame(type, Material.VINE);
    }
}
