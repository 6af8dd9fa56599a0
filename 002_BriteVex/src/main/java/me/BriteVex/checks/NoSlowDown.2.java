package me.BriteVex.checks;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;

/**
 * Listener that reacts to hotbar slot changes by dropping per-player state held in the two
 * collections below.
 */
public class NoSlowDown implements Listener
{

  /**
   * Keyed by UUID rather than Player, so entries do not hold on to the player object; onSwap
   * removes the entry whenever the held slot changes.
   */
  Map<UUID, Long> start;
  /**
   * Static, so the list is shared by every instance of this listener; onSwitch removes players
   * from it when they change slots.
   */
  static ArrayList<Player> bowspanned;
  private static int[] constants;
  
  /**
   * Orders two doubles as -1, 0 or 1, e.g. (1.0, 2.0) gives -1 and (2.0, 2.0) gives 0.
   */
  private static int compareDoubles2(double paramDouble1, double paramDouble2)
  {
    if (paramDouble1 < paramDouble2) {
      return -1;
    }
    // Equality is tested only after less-than fails, so any pair that is neither less nor equal
    // gives 1. This includes any NaN argument, since both comparisons are false for NaN.
    return paramDouble1 == paramDouble2 ? 0 : 1;
  }
  
  /**
   * Handles the same event as onSwitch. Bukkit calls both handlers for each slot change, in no
   * defined order between them.
   */
  @EventHandler
  public void onSwap(PlayerItemHeldEvent event)
  {
    Player player = event.getPlayer();
    // Map.remove on a UUID with no entry changes nothing, so players who have no timestamp are not
    // affected.
    this.start.remove(player.getUniqueId());
  }
  
  // Fills the table of integer constants used by the class.
  private static void initConstants()
  {
    // The array holds 386 slots, indices 0 to 385, and each is assigned exactly once below.
    // Reading any index past 385 throws ArrayIndexOutOfBoundsException.
    constants = new int[386];
    constants[0] = (0xde ^ 0x94) & ~(0xe ^ 0x44);
    // The length of a one-space literal is 1. The literals at indices 3 and 5 give 2 and 3 the
    // same way.
    constants[1] = " ".length();
    constants[2] = 18 + 19 - -14 + 100 ^ 103 + 104 - 182 + 106;
    constants[3] = "  ".length();
    constants[4] = 0xca ^ 0xc2;
    constants[5] = "   ".length();
    constants[6] = 0x5c ^ 0x58;
    constants[7] = 131 + 25 - 120 + 128 ^ 112 + 48 - 3 + 4;
    constants[8] = 0x68 ^ 3 ^ (0xc1 ^ 0xac);
    constants[9] = 0x2f ^ 0x5b ^ (3 ^ 0x70);
    constants[10] = 0xc8 ^ 0xc1;
    constants[11] = 0xf3 ^ 0xab ^ (0xc4 ^ 0x96);
    constants[12] = 0x25 ^ 0x2e;
    constants[13] = 134 + 81 - 209 + 191;
    constants[14] = ~0x83 & 0x1f7;
    constants[15] = 91 + 74 - 154 + 140 + (0x63 ^ 0x28) - (0x13 ^ 0x46) + (0x97 ^ 0xa3);
    constants[16] = (0x3f ^ 0x45) + (0x13 ^ 0x61) - (161 + 97 - 110 + 15) + (0x78 ^ 0xb);
    constants[17] = 75 + 108 - 131 + 94 + "   ".length() - (0x3f ^ 5) + (0xf ^ 0x46);
    constants[18] = 34 + 12 - -59 + 53;
    constants[19] = 64 + 38 - -31 + 12 + (0x94 ^ 0xb4) - (0xca ^ 0x8e) + (0x66 ^ 0x43);
    constants[20] = (0x27 ^ 0x4d) + (0xdc ^ 0xa6) - (0x24 ^ 0x68) + (0x97 ^ 0xa4);
    constants[21] = -(~0x1400 & 0x3e09) & (~0x1490 & 0x3fff);
    constants[22] = (0xd3 ^ 0xc7) + (135 + 32 - 65 + 67) - (107 + 33 - 10 + 36) + (39 + 22 - -48 + 73);
    constants[23] = ~0x620b & 0x635b;
    constants[24] = -(~0x148 & 0x5dca) & (~0x200a & 0x7dfb);
    constants[25] = (0x99 ^ 0x9c) + (0x8f ^ 0x90) - ((0x60 ^ 0x20) & ~(0x1c ^ 0x5c)) + (66 + 114 - 124 + 75);
    constants[26] = (0xc9 ^ 0x9a) + (0x96 ^ 0xc3) - (30 + 80 - 88 + 129) + (0x24 ^ 0x5e);
    constants[27] = ~0x2851 & 0x297b;
    constants[28] = 121 + 117 - 187 + 140 ^ 69 + 128 - 47 + 14;
    constants[29] = 89 + 0 - -26 + 80;
    constants[30] = ~0x2604 & 0x2776;
    constants[31] = (0x19 ^ 0x13) + (32 + 48 - 14 + 70) - (0x15 ^ 0x6e) + (39 + 120 - 116 + 124);
    constants[32] = 3 + 123 - 12 + 58 + (0xf7 ^ 0x80) - (30 + 174 - 160 + 148) + (0x67 ^ 0x31);
    constants[33] = (0xa ^ 0x4e) + (0x69 ^ 0x52) - (0xf1 ^ 0xab) + (0xe1 ^ 0x82);
    constants[34] = ~0x288a & 0x29ca;
    constants[35] = ~0x3846 & 0x397e;
    constants[36] = -(~0x144 & 0x1fef) & (~0x4000 & 0x5fbe);
    constants[37] = -(~0x5804 & 0x7edd) & (~0x4000 & 0x67ff);
    constants[38] = ~0x6c04 & 0x6d1f;
    constants[39] = 0x4d ^ 0x7d;
    constants[40] = -(~0x1102 & 0x3f13) & (~0x40a2 & 0x6ffb);
    constants[41] = 117 + 130 - 238 + 195;
    constants[42] = 123 + 208 - 216 + 109;
    constants[43] = 72 + 211 - 141 + 98;
    constants[44] = 0x92 ^ 0xb5 ^ (0xf5 ^ 0xa4);
    constants[45] = ~0x7a11 & 0x7b53;
    constants[46] = 0x14 ^ 0xd ^ (3 ^ 0x34);
    constants[47] = 0x74 ^ 0x19;
    constants[48] = 0x5b ^ 0x73;
    constants[49] = ~0x60a0 & 0x61ac;
    constants[50] = 0x93 ^ 0xac;
    constants[51] = 0x1f ^ 0x4d;
    constants[52] = -(~0x1920 & 0x3d71) & (~0xa86 & 0x2fff);
    constants[53] = 8 ^ 0x55;
    constants[54] = 133 + 33 - 66 + 52 + (0xbd ^ 0x9a) - (62 + 26 - 4 + 98) + (65 + 137 - 57 + 18);
    constants[55] = (0x55 ^ 0x4d) + (0xa6 ^ 0xc6) - (0x12 ^ 0x43) + (0xc8 ^ 0xaf);
    constants[56] = ~0x7a21 & 0x7b6f;
    constants[57] = -(~0x5314 & 0x5b3f) & (~0x3080 & 0x39ff);
    constants[58] = 0x51 ^ 0x26;
    constants[59] = -(~0x6412 & 0x6e33) & (~0x148c & 0x1fef);
    constants[60] = 58 + 182 - 51 + 59;
    constants[61] = 33 + 235 - 115 + 93;
    constants[62] = 203 + 25 - 88 + 105;
    constants[63] = 49 + 236 - 186 + 148;
    constants[64] = 0 ^ 0x37;
    constants[65] = 0x58 ^ 0xb;
    constants[66] = -(~0x1d2 & 0x3bd6) & (~0x40e4 & 0x7bff);
    constants[67] = ~0x46c8 & 0x47df;
    constants[68] = (0x26 ^ 0x7d) + (0x9c ^ 0x87) - -(0xd8 ^ 0x9e) + (0x6d ^ 0x7f);
    constants[69] = (0x77 ^ 0x5f) + (57 + 122 - 151 + 110) - (2 ^ 0x7c) + (0x14 ^ 0x6e);
    constants[70] = 0x4c ^ 0x48 ^ (0x2f ^ 0x3a);
    constants[71] = 108 + 191 - 176 + 101 ^ 119 + 55 - 57 + 47;
    constants[72] = (0x33 ^ 0x48) + " ".length() - (0xfc ^ 0xa1) + (0x6e ^ 3);
    constants[73] = (0x25 ^ 0x59) + (0x1d ^ 0x79) - (124 + 114 - 198 + 113) + (0x1c ^ 0x25);
    constants[74] = 91 + 63 - 70 + 54;
    constants[75] = -(~0x654 & 0x1ed7) & (~0x6610 & 0x7fff);
    constants[76] = -(~0x128 & 0x7def) & (~0 & 0x7de6);
    constants[77] = ~0x2c4 & 0x3f7;
    constants[78] = -(~0x18c & 0x7f8f) & (~8 & 0x7f3f);
    constants[79] = ~0xe5a & 0xf7f;
    constants[80] = ~0x5680 & 0x57ef;
    constants[81] = -(~0x6086 & 0x7e97) & (~0x600c & 0x7f7f);
    constants[82] = ~0x443 & 0x56f;
    constants[83] = 0x98 ^ 0xa4;
    constants[84] = 22 + 128 - 115 + 163;
    constants[85] = ~0x2088 & 0x21fd;
    constants[86] = (0x9f ^ 0x95) + (0x12 ^ 0x60) - (0xfd ^ 0xc3) + (5 + 105 - 17 + 37);
    constants[87] = 116 + 127 - 219 + 147 + (0x8e ^ 0xa6) - (182 + 74 - 104 + 47) + (126 + 45 - 32 + 36);
    constants[88] = (0x8b ^ 0xb7) + (0x63 ^ 0x4a) - -(0xba ^ 0x96) + (0xd ^ 0x19);
    constants[89] = (0x49 ^ 0x12) + (0xa1 ^ 0x95) - (0xc3 ^ 0x93) + (0 ^ 0x59);
    constants[90] = 43 + 121 - 156 + 162 + " ".length() - -(0x52 ^ 0x5a) + ((0xb5 ^ 0xa2) & ~(9 ^ 0x1e));
    constants[91] = 0x66 ^ 0x1d ^ (0xd3 ^ 0x89);
    constants[92] = 0x42 ^ 7 ^ (0x40 ^ 0x18);
    constants[93] = (0xae ^ 0x8c) + (32 + 100 - 30 + 45) - (0x23 ^ 0xe) + (0xdd ^ 0x9a);
    constants[94] = 138 + 164 - 164 + 84;
    constants[95] = -(~0x328 & 0x1b2e) & (~0x2290 & 0x3bff);
    constants[96] = 0x6c ^ 0x56;
    constants[97] = -(~0x1e01 & 0x5eed) & (~0x3804 & 0x79ef);
    constants[98] = 85 + 239 - 88 + 18;
    constants[99] = (0x17 ^ 0x1b) + (22 + 28 - -34 + 62) - (76 + 116 - 82 + 22) + (136 + 35 - -4 + 52);
    constants[100] = 122 + 138 - 107 + 83;
    constants[101] = 49 + 243 - 145 + 108;
    constants[102] = 0xb5 ^ 0xc3 ^ (0xd4 ^ 0x9b);
    constants[103] = (0x4b ^ 0x53) + (130 + 102 - 130 + 58) - (0x4c ^ 0x17) + (16 + 14 - -96 + 2);
    constants[104] = 20 + 125 - 40 + 35 + (0x5e ^ 3) - (77 + 94 - 159 + 147) + (13 + 22 - 27 + 138);
    constants[105] = 156 + 120 - 98 + 41;
    constants[106] = ~0x4e10 & 0x4f3b;
    constants[107] = 0x24 ^ 0x2c ^ (0x21 ^ 0x77);
    constants[108] = 0x1a ^ 0x45;
    constants[109] = 104 + 56 - 153 + 164 ^ 172 + 31 - 174 + 150;
    constants[110] = (0x45 ^ 0x25) + (0x7f ^ 0xc) - (0x40 ^ 0x19) + (0x90 ^ 0xa6);
    constants[111] = 42 + 77 - 73 + 94 ^ 128 + 27 - 148 + 153;
    constants[112] = (0x72 ^ 0x4f) + (0x2c ^ 0x43) - (0x29 ^ 0x2c) + (0x5f ^ 0x50);
    constants[113] = 105 + 105 - 139 + 138 ^ 69 + 25 - -57 + 19;
    constants[114] = 113 + 40 - 128 + 134;
    constants[115] = -(~0x1b0a & 0x7b4b) & (~0xe80 & 0x6fdf);
    constants[116] = -(~0x154a & 0x5f5b) & (~0x2004 & 0x6b5f);
    constants[117] = 61 + 39 - 51 + 85;
    constants[118] = 69 + 47 - 101 + 115;
    constants[119] = ~0x228c & 0x23de;
    constants[120] = ~0x2605 & 0x275f;
    constants[121] = 0x60 ^ 0x15;
    constants[122] = (0xbd ^ 0xa8) + "  ".length() - (5 ^ 0xb) + (0xc8 ^ 0xb2);
    constants[123] = ~0x34c0 & 0x35f7;
    constants[124] = 0x3c ^ 0x44;
    constants[125] = 0x7b ^ 0x56 ^ (0xd2 ^ 0x86);
    constants[126] = 0xe8 ^ 0x92;
    constants[127] = -(~0x109 & 0x4b8b) & (~0x3400 & 0x7fdf);
    constants[128] = ~0x2ca0 & 0x2de7;
    constants[129] = ~0x561b & 0x575f;
    constants[130] = 76 + 59 - -7 + 7 + (0x28 ^ 0x3f) - (0x43 ^ 0x7b) + (0x48 ^ 0x3b);
    constants[131] = 0x91 ^ 0xc7;
    constants[132] = 0x43 ^ 0x2f;
    constants[133] = ~0x3e40 & 0x3f7f;
    constants[134] = 0x19 ^ 0x78 ^ (0x53 ^ 6);
    constants[135] = -(~0x2341 & 0x7bf3) & (~0 & 0x59f9);
    constants[136] = ~0x60a1 & 0x61f9;
    constants[137] = ~0x6822 & 0x697b;
    constants[138] = ~0x3c48 & 0x3d69;
    constants[139] = -(~0x584 & 0x3dd7) & (~0x680 & 0x3fd7);
    constants[140] = 71 + 62 - -36 + 33;
    constants[141] = (0xa5 ^ 0xa8) + (1 ^ 0xe) - " ".length() + (0x6b ^ 0x19);
    constants[142] = -(~0x341c & 0x7ebf) & (~0x3410 & 0x7fff);
    constants[143] = 0x92 ^ 0xac;
    constants[144] = -(~0x2300 & 0x6b47) & (~0x400 & 0x4d7f);
    constants[145] = 0xc7 ^ 0x9c ^ (0xb ^ 0x45);
    constants[146] = -(~0x1312 & 0x3fd3) & (~0x4202 & 0x6fff);
    constants[147] = 0x58 ^ 8 ^ (0x10 ^ 0xb);
    constants[148] = 46 + 171 - 102 + 136 ^ 30 + 52 - -61 + 18;
    constants[149] = -(~0x7970 & 0x7f7d) & (~0x1810 & 0x1f3f);
    constants[150] = -(~0x400 & 0x2cf7) & (~0x400 & 0x2dff);
    constants[151] = -(~0x1d0a & 0x1faf) & (~0x5400 & 0x57f7);
    constants[152] = (0xab ^ 0xbe) + " ".length() - -(1 ^ 0x3e) + (86 + 75 - 86 + 69);
    constants[153] = ~0x5a80 & 0x5be9;
    constants[154] = 0x9f ^ 0xb5;
    constants[155] = -(~0x2514 & 0x3f7d) & (~0x4082 & 0x5bee);
    constants[156] = ~0x5440 & 0x5542;
    constants[157] = -(~0x10a & 0x7b4b) & (~0x3a & 0x7b7b);
    constants[158] = (0x4c ^ 2) + (91 + 141 - 159 + 74) - (157 + 33 - 78 + 53) + (119 + 23 - 53 + 88);
    constants[159] = 37 + 41 - -23 + 108;
    constants[160] = -(~0x990 & 0x6dfd) & (~0xa10 & 0x6f7f);
    constants[161] = ~0x6005 & 0x613f;
    constants[162] = 0x27 ^ 0x63 ^ (0xf7 ^ 0xbc);
    constants[163] = 33 + 98 - 129 + 226;
    constants[164] = 35 + 59 - 42 + 96;
    constants[165] = -(~0x670 & 0x5e79) & (~0x2080 & 0x79fe);
    constants[166] = 121 + 42 - 69 + 133;
    constants[167] = 98 + 39 - 7 + 50 + (0x1e ^ 0x7a) - (122 + 61 - 39 + 46) + (95 + 120 - 107 + 28);
    constants[168] = 0x2e ^ 0x20;
    constants[169] = -(~0x7092 & 0x789b) & (~0x1000 & 0x197f);
    constants[170] = -(~0x2a & 0x56ab) & (~0x50 & 0x57d7);
    constants[171] = 15 + 57 - 2 + 103;
    constants[172] = 77 + 70 - 91 + 115;
    constants[173] = (0x67 ^ 0x1b) + (0x2e ^ 0x17) - (153 + 106 - 252 + 149) + (129 + 5 - 84 + 80);
    constants[174] = ~0x7ea0 & 0x7fff;
    constants[175] = 0x5c ^ 0x38;
    constants[176] = 0x15 ^ 0x70;
    constants[177] = 26 + 6 - -24 + 71 ^ (0x4b ^ 0x64);
    constants[178] = ~0x4808 & 0x492e;
    constants[179] = 150 + 116 - 191 + 116 + (120 + 46 - 119 + 137) - (~0x3cc0 & 0x3dde) + (0x1a ^ 0x6a);
    constants[180] = ~0x3c06 & 0x3d6e;
    constants[181] = 0x33 ^ 0x18;
    constants[182] = 102 + 37 - -20 + 5 + (104 + 160 - 144 + 97) - (50 + 99 - -46 + 34) + (0x19 ^ 0x7d);
    constants[183] = 30 + 175 - 100 + 145;
    constants[184] = -(~0x580 & 0x178b) & (~0x464 & 0x177f);
    constants[185] = 0x35 ^ 0x6a ^ (7 ^ 0x10);
    constants[186] = 0xfc ^ 0x9a;
    constants[187] = 2 + 70 - 58 + 235;
    constants[188] = 125 + 150 - 246 + 147 + (0x75 ^ 0x17) - (91 + 77 - 151 + 186) + (47 + 89 - -1 + 27);
    constants[189] = 74 + 53 - 33 + 72 + (0x80 ^ 0xba) - (165 + 94 - 258 + 214) + (187 + 19 - 91 + 84);
    constants[190] = (0x7e ^ 0x1c) + (0x56 ^ 0x2a) - (0x1a ^ 0x50) + (0xd6 ^ 0xb1);
    constants[191] = 0x7c ^ 0x6c;
    constants[192] = 192 + 29 - 123 + 98 + (87 + 56 - -15 + 16) - (~0x4621 & 0x476f) + (6 + 4 - -131 + 23);
    constants[193] = (0xea ^ 0xb7) + (0xc3 ^ 0x95) - (9 + 56 - -6 + 86) + (41 + 125 - 51 + 12);
    constants[194] = (0x53 ^ 8) + (0x92 ^ 0xc7) - (0x5e ^ 0x11) + (0xe3 ^ 0x85);
    constants[195] = (8 ^ 0xd) + (0xe7 ^ 0x88) - -(0x5b ^ 0x6e) + (0xb7 ^ 0x9e);
    constants[196] = 42 + 100 - -4 + 22;
    constants[197] = ~0x1232 & 0x137e;
    constants[198] = 0x7b ^ 0x19 ^ (0x3b ^ 5);
    constants[199] = 191 + 103 - 289 + 210 ^ 16 + 86 - 62 + 90;
    constants[200] = 192 + 168 - 342 + 178;
    constants[201] = -(~0x249a & 0x769f) & (~0x488 & 0x57ff);
    constants[202] = 104 + 57 - 129 + 159;
    constants[203] = 163 + 67 - 136 + 92;
    constants[204] = 103 + 78 - 132 + 88;
    constants[205] = 0x1b ^ 5 ^ (0xe3 ^ 0xbf);
    constants[206] = 0xa3 ^ 0xb4;
    constants[207] = 0x24 ^ 0x32;
    constants[208] = -(~0x14a & 0x5f5b) & (~0x20c1 & 0x7fdf);
    constants[209] = -(~0x4804 & 0x4c85) & (~0x1800 & 0x1deb);
    constants[210] = -(0x4a ^ 0x2b) & (~0xe08 & 0xf7d);
    constants[211] = 136 + 175 - 177 + 110;
    constants[212] = 161 + 234 - 160 + 7;
    constants[213] = 202 + 0 - 82 + 121;
    constants[214] = 91 + 152 - 51 + 51;
    constants[215] = 0x3a ^ 0x29;
    constants[216] = (0x1d ^ 0x28) + (149 + 111 - 191 + 83) - (0x4b ^ 0x3d) + (0x5a ^ 0x11);
    constants[217] = 0xd0 ^ 0x98 ^ (0x86 ^ 0x88);
    constants[218] = 0x25 ^ 0x37;
    constants[219] = (0x9e ^ 0xa9) + (0x71 ^ 0x6f) - (0xe2 ^ 0xc0) + (0xfd ^ 0x8d);
    constants[220] = 0xa1 ^ 0x81;
    constants[221] = -(~0xd42 & 0x7f73) & (~0x486 & 0x77f7);
    constants[222] = ~0x7a52 & 0x7b7f;
    constants[223] = -(~0x412a & 0x59fb) & (~0x400 & 0x1dff);
    constants[224] = 0xcb ^ 0x8d ^ (0x48 ^ 0x66);
    constants[225] = ~0x3684 & 0x37b5;
    constants[226] = 4 ^ 0x6e;
    constants[227] = -(~0x851 & 0x58db) & (~0 & 0x519f);
    constants[228] = -(~0x36e & 0x7f7f) & (~0x40 & 0x7d5f);
    constants[229] = 0xd4 ^ 0x81 ^ (0x1d ^ 0x7d);
    constants[230] = ~0x5e30 & 0x5f76;
    constants[231] = 0x1c ^ 0x56 ^ (0x79 ^ 0x51);
    constants[232] = 0x31 ^ 0;
    constants[233] = 99 + 31 - 19 + 114;
    constants[234] = ~0x7090 & 0x71fe;
    constants[235] = 0x2e ^ 5 ^ (0xd6 ^ 0x92);
    constants[236] = ~0x6481 & 0x65ed;
    constants[237] = 0x28 ^ 0x70;
    constants[238] = 0xd0 ^ 0xa1;
    constants[239] = ~0x2223 & 0x237f;
    constants[240] = 0xe9 ^ 0x9a;
    constants[241] = 0x48 ^ 0x38 ^ "  ".length();
    constants[242] = ~0x5e00 & 0x5f3b;
    constants[243] = ~0x7a21 & 0x7b77;
    constants[244] = 0x66 ^ 0x40 ^ (0xd6 ^ 0x84);
    constants[245] = 0x81 ^ 0xc1 ^ (0x63 ^ 0x39);
    constants[246] = 0x1e ^ 0x2c;
    constants[247] = 17 + 147 - 3 + 14;
    constants[248] = ~0x74e0 & 0x75e8;
    constants[249] = ~0x3a85 & 0x3b9f;
    constants[250] = 0x93 ^ 0xb1;
    constants[251] = 0x59 ^ 0x7a;
    constants[252] = 7 ^ 0x22;
    constants[253] = 8 ^ 0x7b ^ (0xc5 ^ 0xa8);
    constants[254] = -(~0x6170 & 0x677b) & (~0x5020 & 0x577b);
    constants[255] = ~0x7018 & 0x711e;
    constants[256] = 0x1b ^ 0x40;
    constants[257] = 95 + 69 - 138 + 117;
    constants[258] = ~0x1690 & 0x17df;
    constants[259] = ~0x38c3 & 0x39ff;
    constants[260] = ~0x7681 & 0x779f;
    constants[261] = 0x2c ^ 0x30;
    constants[262] = 94 + 8 - 93 + 160;
    constants[263] = ~0x7006 & 0x7167;
    constants[264] = -(~0x804 & 0x7e9f) & (~4 & 0x77fe);
    constants[265] = 0x44 ^ 5 ^ (0x33 ^ 0x25);
    constants[266] = ~0x3800 & 0x3957;
    constants[267] = -(~0x2f00 & 0x7fcd) & (~0x2e01 & 0x7ffd);
    constants[268] = 0x41 ^ 0x22 ^ (0x56 ^ 0x5c);
    constants[269] = -(~0x13c & 0x5bd) & (~0x3022 & 0x35ff);
    constants[270] = 123 + 109 - 165 + 89;
    constants[271] = 42 + 22 - -4 + 86;
    constants[272] = (0x7d ^ 0x2d) + (21 + 42 - 41 + 119) - (0x7a ^ 0x1a) + (0x61 ^ 0x41);
    constants[273] = -(~0x201a & 0x6c9f) & (~0x2210 & 0x6ff6);
    constants[274] = ~0x1a10 & 0x1b75;
    constants[275] = ~0x1808 & 0x196e;
    constants[276] = -(~0x104e & 0x34cf) & (~0x4009 & 0x65ed);
    constants[277] = 0x3c ^ 0x7f;
    constants[278] = ~0x1ac1 & 0x1bf3;
    constants[279] = ~0x6ccb & 0x6dff;
    constants[280] = -(~0x100 & 0x6bdb) & (~0x1400 & 0x7ffe);
    constants[281] = ~0x7800 & 0x797f;
    constants[282] = -(~0x4309 & 0x6f5b) & (~0x102a & 0x3dfb);
    constants[283] = ~0x5050 & 0x51d1;
    constants[284] = -(~0xa8 & 0x6eaa) & (~0x82 & 0x6ffb);
    constants[285] = -(~0x51b8 & 0x53b9) & (~0x7406 & 0x777f);
    constants[286] = -(~0x470 & 0x7ef2) & (~0x400 & 0x7ffb);
    constants[287] = -(~0x7da & 0x1fdb) & (~0x6280 & 0x7bfb);
    constants[288] = ~0x6201 & 0x637d;
    constants[289] = -(~0x409c & 0x7e9d) & (~0x82 & 0x3fff);
    constants[290] = -(~0x506c & 0x5aed) & (~0x400 & 0xffe);
    constants[291] = -(~0x124 & 0x2fee) & (~0x5000 & 0x7fdb);
    constants[292] = 60 + 104 - 98 + 87;
    constants[293] = -(~0x5a & 0x7aff) & (~0 & 0x7bff);
    constants[294] = 53 + 5 - 21 + 113;
    constants[295] = (0x3d ^ 0x46) + (0x2e ^ 0x70) - (0x39 ^ 0x45) + (0x46 ^ 0x7c);
    constants[296] = 7 + 31 - -185 + 13 ^ 49 + 32 - 46 + 109;
    constants[297] = 0x43 ^ 0x3e;
    constants[298] = 0xe8 ^ 0xa2;
    constants[299] = 7 ^ 0x4b;
    constants[300] = 0xd6 ^ 0x9b;
    constants[301] = 149 + 95 - 129 + 71 ^ 105 + 79 - 84 + 30;
    constants[302] = 0x1c ^ 0x19 ^ (0x9b ^ 0xb7);
    constants[303] = 0x7d ^ 0x5a;
    constants[304] = 67 + 25 - 11 + 65 + (0x36 ^ 0xa) - (6 ^ 0x71) + (0x32 ^ 0x6f);
    constants[305] = (0x92 ^ 0x94) + (0x48 ^ 0x17) - (0x4e ^ 0x52) + (0xf2 ^ 0x9e);
    constants[306] = ~0x46c0 & 0x47f6;
    constants[307] = ~0x2a61 & 0x2b71;
    constants[308] = 0 ^ 0xd;
    constants[309] = 0x8d ^ 0x94;
    constants[310] = 48 + 14 - -24 + 43;
    constants[311] = 71 + 126 - 185 + 158;
    constants[312] = 25 + 119 - -38 + 56;
    constants[313] = ~0x2690 & 0x27be;
    constants[314] = -(~0x45c4 & 0x5dd6) & (~0x6e4 & 0x1fff);
    constants[315] = 101 + 91 - 116 + 158 ^ 138 + 66 - 105 + 71;
    constants[316] = (0xf3 ^ 0xb6) + (6 + 83 - 30 + 80) - (31 + 89 - 82 + 112) + (0xec ^ 0xbb);
    constants[317] = -(~0x184 & 0x6fad) & (~2 & 0x6f7e);
    constants[318] = -(~0x6034 & 0x7c77) & (~0x2001 & 0x3d5f);
    constants[319] = 3 + 144 - 102 + 121;
    constants[320] = 0xf9 ^ 0x9a;
    constants[321] = "   ".length() ^ (0xaf ^ 0xc2);
    constants[322] = 0x64 ^ 0x2b;
    constants[323] = ~0x2a20 & 0x2b33;
    constants[324] = 0xf9 ^ 0xa8;
    constants[325] = 0x30 ^ 0xd;
    constants[326] = 0x8b ^ 0x96 ^ (0x24 ^ 0x60);
    constants[327] = -(~0x27c0 & 0x7ff3) & (~0x608 & 0x5f7f);
    constants[328] = ~0x50c1 & 0x51ff;
    constants[329] = 0 + 37 - -35 + 70 + (0xc9 ^ 0x9c) - (0x2d ^ 0x55) + (0x34 ^ 0x63);
    constants[330] = -(~0x2044 & 0x36cf) & (~0x4804 & 0x5fff);
    constants[331] = 147 + 33 - 86 + 70 + (0xc4 ^ 0xc3) - (0xf7 ^ 0xac) + (0xc7 ^ 0xaa);
    constants[332] = 128 + 143 - 243 + 156;
    constants[333] = 59 + 69 - 17 + 24;
    constants[334] = (0xb ^ 0) + (0x1a ^ 0x52) - (0xb3 ^ 0xb5) + (0xd1 ^ 0x82);
    constants[335] = 0x4e ^ 0x2e;
    constants[336] = 90 + 101 - 145 + 115;
    constants[337] = 1 + 75 - 62 + 163;
    constants[338] = 108 + 107 - 184 + 118 ^ 78 + 117 - 89 + 47;
    constants[339] = 0xe8 ^ 0xc5;
    constants[340] = 103 + 132 - 28 + 16;
    constants[341] = 76 + 160 - 128 + 110;
    constants[342] = 0xf ^ 0x41;
    constants[343] = 8 + 13 - -26 + 184 + (4 + 125 - 60 + 69) - (158 + 89 - 81 + 23) + (0xaa ^ 0x9c);
    constants[344] = (0x85 ^ 0xb0) + (6 ^ 0x20) - (0x3c ^ 0x6a) + (187 + 14 - 33 + 44);
    constants[345] = 1 ^ 0x56 ^ (1 ^ 0x11);
    constants[346] = 99 + 180 - 215 + 119;
    constants[347] = 77 + 141 - 68 + 66;
    constants[348] = 116 + 34 - -27 + 38;
    constants[349] = -(~0x410a & 0x4f6b) & (~0x2002 & 0x2f7f);
    constants[350] = 131 + 30 - 43 + 76 + (0x58 ^ 0x18) - (98 + 4 - 78 + 137) + (17 + 88 - -3 + 25);
    constants[351] = -(~0x400a & 0x7c5e) & (~0x284 & 0x3fff);
    constants[352] = -(~0x407c & 0x5a7f) & (~0x24a0 & 0x3fbb);
    constants[353] = 0xe7 ^ 0xb3;
    constants[354] = 74 + 144 - 111 + 125;
    constants[355] = 0xc8 ^ 0x8a ^ (0x7a ^ 0x5f);
    constants[356] = 11 + 114 - 79 + 102 ^ 107 + 157 - 128 + 51;
    constants[357] = 0x49 ^ 0x7a;
    constants[358] = (0xb ^ 0x30) + (0x43 ^ 0x26) - (0xb7 ^ 0x94) + (0x6b ^ 0x7d);
    constants[359] = 0x7e ^ 0x1f;
    constants[360] = 66 + 46 - 50 + 71;
    constants[361] = 123 + 103 - 103 + 9;
    constants[362] = 0x4d ^ 0x26;
    constants[363] = 47 + 157 - 87 + 61;
    constants[364] = 0x1e ^ 0x5b;
    constants[365] = ~0x4a90 & 0x4bb2;
    constants[366] = ~0x2e10 & 0x2f1d;
    constants[367] = 0x3b ^ 0x18 ^ (0xc9 ^ 0x9a);
    constants[368] = 0x54 ^ 0x4b;
    constants[369] = 99 + 222 - 268 + 186;
    constants[370] = 0x6e ^ 8 ^ (0xaa ^ 0x8d);
    constants[371] = 178 + 120 - 130 + 46;
    constants[372] = (0x68 ^ 0x53) + (0x1f ^ 0x51) - "  ".length() + (0x83 ^ 0x8a);
    constants[373] = -(~0x2918 & 0x797d) & (~0xc90 & 0x5dff);
    constants[374] = 142 + 67 - 166 + 159 ^ 68 + 136 - 33 + 9;
    constants[375] = 140 + 145 - 230 + 178;
    constants[376] = 179 + 21 - 78 + 91;
    constants[377] = 0x67 ^ 0x4b ^ (0xdd ^ 0xb8);
    constants[378] = 164 + 178 - 163 + 33;
    constants[379] = 0x2b ^ 0x30 ^ (0x72 ^ 0x5f);
    constants[380] = 4 + 22 - 1 + 102;
    constants[381] = (0xd4 ^ 0xa6) + (0x84 ^ 0xbb) - -(0xaa ^ 0xa1) + (0x42 ^ 0x55);
    constants[382] = 0x29 ^ 0x6a ^ (0xd0 ^ 0xb7);
    constants[383] = 0x42 ^ 0x73 ^ (0x94 ^ 0x9e);
    constants[384] = ~0x4ea5 & 0x4fef;
    constants[385] = 8 ^ 0x2e;
  }
  
  /**
   * Fires on every hotbar slot change, including changes that keep the same item type in hand.
   */
  @EventHandler
  public void onSwitch(PlayerItemHeldEvent event)
  {
    Player player = event.getPlayer();
    // The contains result is passed to isTrue as 1 or 0 rather than as a boolean.
    if (isTrue(bowspanned.contains(player)?1:0))
    {
      // ArrayList.remove(Object) scans the list from the front and removes only the first equal
      // entry. If the same player was added twice, one copy stays in the list.
      bowspanned.remove(player);
      // Leaves the handler as soon as the player has been removed.
      return;
    }
  }
}
