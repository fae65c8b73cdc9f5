/*
 * Holds the game's fixed tables as parallel arrays, where entries at the same index describe the
 * same thing. For example, ring product i appears in GOOGLE_PID, NET_RING_MONEY,
 * KEY_NET_RING_COUNT and RING_ADDITEM_KIND/DAY. Money and price tables are private behind getters
 * that index them directly, so an index outside a table throws ArrayIndexOutOfBoundsException.
 * Ring counts are kept in a VarEncode under key strings, filled by the static block and read back
 * through getNET_RING_COUNT.
 */
package com.evvolia.poolnet.support;

import com.evvolia.util.VarEncode;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class Constant {
	public static final TextureOptions TEXTUREOPTIONDEFAULT = TextureOptions.DEFAULT;

	// 0 test, 1 SKT, 2 KT, 3 LGU, 4 Google; the part after the two-letter prefix is the game id
	public static final String[] NET_GAMEID = {"TS1085", "SK1085", "KT1085", "LG1085", "GO1085"};

	public static final String[] MUSIC_FILENAME = {"mfx/title.ogg", "mfx/item.ogg", "mfx/channel.ogg"};
	/**
	 * 39 effects, with sound_NN at index NN, from 0 to 38.
	 */
	public static final String[] SOUND_FILENAME = {
		"sfx/sound_00.ogg", "sfx/sound_01.ogg", "sfx/sound_02.ogg", "sfx/sound_03.ogg", "sfx/sound_04.ogg",
		"sfx/sound_05.ogg", "sfx/sound_06.ogg", "sfx/sound_07.ogg", "sfx/sound_08.ogg", "sfx/sound_09.ogg",
		"sfx/sound_10.ogg", "sfx/sound_11.ogg", "sfx/sound_12.ogg", "sfx/sound_13.ogg", "sfx/sound_14.ogg",
		"sfx/sound_15.ogg", "sfx/sound_16.ogg", "sfx/sound_17.ogg", "sfx/sound_18.ogg", "sfx/sound_19.ogg",
		"sfx/sound_20.ogg", "sfx/sound_21.ogg", "sfx/sound_22.ogg", "sfx/sound_23.ogg", "sfx/sound_24.ogg",
		"sfx/sound_25.ogg", "sfx/sound_26.ogg", "sfx/sound_27.ogg", "sfx/sound_28.ogg", "sfx/sound_29.ogg",
		"sfx/sound_30.ogg", "sfx/sound_31.ogg", "sfx/sound_32.ogg", "sfx/sound_33.ogg", "sfx/sound_34.ogg",
		"sfx/sound_35.ogg", "sfx/sound_36.ogg", "sfx/sound_37.ogg", "sfx/sound_38.ogg"};

	// one table per channel: 초보, 중수, 고수, 프로, 입문, 비밀
	public static final String[] BOARD_FILENAME = {"gfx/game/board_001.png", "gfx/game/board_002.png", "gfx/game/board_003.png",
		"gfx/game/board_004.png", "gfx/game/board_005.png", "gfx/game/board_006.png"};
	/**
	 * Ten cues, one for each CUE_PRICE and CUE_ADDITEM entry; que_NNN is cue NNN-1.
	 */
	public static final String[] CUE_FILENAME = {"gfx/common/que_001.png", "gfx/common/que_002.png", "gfx/common/que_003.png",
		"gfx/common/que_004.png", "gfx/common/que_005.png", "gfx/common/que_006.png", "gfx/common/que_007.png",
		"gfx/common/que_008.png", "gfx/common/que_009.png", "gfx/common/que_010.png"};
	// [girl][0 = not open, 1 = default dress, 2 = sexy dress, 3 = heart dress]
	public static final String[][] GIRL_FILENAME = {
		{"gfx/common/support_001_0.png", "gfx/common/support_001_1.png", "gfx/common/support_001_2.png", "gfx/common/support_001_3.png"},
		{"gfx/common/support_002_0.png", "gfx/common/support_002_1.png", "gfx/common/support_002_2.png", "gfx/common/support_002_3.png"},
		{"gfx/common/support_003_0.png", "gfx/common/support_003_1.png", "gfx/common/support_003_2.png", "gfx/common/support_003_3.png"},
		{"gfx/common/support_004_0.png", "gfx/common/support_004_1.png", "gfx/common/support_004_2.png", "gfx/common/support_004_3.png"},
		{"gfx/common/support_005_0.png", "gfx/common/support_005_1.png", "gfx/common/support_005_2.png", "gfx/common/support_005_3.png"},
		{"gfx/common/support_006_0.png", "gfx/common/support_006_1.png", "gfx/common/support_006_2.png", "gfx/common/support_006_3.png"},
		{"gfx/common/support_007_0.png", "gfx/common/support_007_1.png", "gfx/common/support_007_2.png", "gfx/common/support_007_3.png"},
		{"gfx/common/support_008_0.png", "gfx/common/support_008_1.png", "gfx/common/support_008_2.png", "gfx/common/support_008_3.png"},
		{"gfx/common/support_009_0.png", "gfx/common/support_009_1.png", "gfx/common/support_009_2.png", "gfx/common/support_009_3.png"},
		{"gfx/common/support_010_0.png", "gfx/common/support_010_1.png", "gfx/common/support_010_2.png", "gfx/common/support_010_3.png"}};

	// glyph order of each number image, one cell per character from the left
	public static final char[] PlayerMoenynumbers	= {'0','1','2','3','4','5','6','7','8','9','j','u','m','g','d'};
	/**
	 * A glyph's cell is its array index. In GameInfonumbers '-' is cell 10, and in the money
	 * tables the letters after '9' take cells 10 to 14.
	 */
	public static final char[] PlayerScorenumbers	= {'0','1','2','3','4','5','6','7','8','9'};
	public static final char[] GameMoenynumbers		= {'0','1','2','3','4','5','6','7','8','9','j','u','m','g','d'};
	public static final char[] GameInfonumbers		= {'0','1','2','3','4','5','6','7','8','9','-','c','w','l'};
	public static final char[] GameInfoLvnumbers	= {'0','1','2','3','4','5','6','7','8','9','l','v'};
	public static final char[] ReadyWinnumbers		= {'0','1','2','3','4','5','6','7','8','9','j','u','m','g','d','-'};
	public static final char[] ComboWinnumbers		= {'0','1','2','3','4','5','6','7','8','9','p'};
	public static final char[] GameRingnumbers		= {'0','1','2','3','4','5','6','7','8','9','+','r'};
	public static final char[] GameEffectnumbers	= {'0','1','2','3','4','5','6','7','8','9','x'};
	public static final char[] GameEffectStrnumbers	= {'0','1','2','3','4','5','6','7','8','9','k','o','n','b','v','c','u','s','m','i','a','t','r','e'};
	public static final char[] ItemQpNumbers		= {'0','1','2','3','4','5','6','7','8','9','j','u','m','g','d'};

	// {items, cues, girls}
	public static final int[] ITEM_CNT			= {10, 10, 10};
	// 0 = sold by term, 1 = bought once
	public static final int[] ITEM_KIND			= {0, 0, 0, 0, 0, 0, 0, 1, 1, 0};
	// days
	public static final int[] ITEM_TERM			= {1, 7, 30};

	// per cue: bonus items (-1 none) and their hours, as ConstLang.CUE_ADDITEM
	public static final int[][] CUE_ADDITEM_KIND	= {{-1}, {-1}, {-1}, {-1}, {3}, {5}, {4}, {4}, {3, 4}, {3, 4}};
	/**
	 * Kind and hour rows have equal lengths and pair by position. Cues 0 to 3 give nothing ({-1}
	 * with 0 hours), cue 8 gives items 3 and 4 for 10 hours each, and cue 9 gives the same pair
	 * for 100 hours.
	 */
	public static final int[][] CUE_ADDITEM_HOUR	= {{0}, {0}, {0}, {0}, {1}, {1}, {1}, {10}, {10, 10}, {100, 100}};
	// per QP product: bonus items (-1 none) and their days
	public static final int[][] QP_ADDITEM_KIND		= {{-1}, {-1}, {3}, {3, 4}, {3, 4, 5}, {3, 4, 5, 6}};
	/**
	 * Rows line up with BUY_QP and BUY_QP_MONEY; for example, QP product 3 adds items 3 and 4 for
	 * 3 days each.
	 */
	public static final int[][] QP_ADDITEM_DAY		= {{0}, {0}, {1}, {3, 3}, {7, 7, 7}, {7, 7, 7, 7}};
	// per ring product: bonus items (-1 none) and their days
	public static final int[][] RING_ADDITEM_KIND	= {{-1}, {3}, {3, 4}, {3, 4, 5}, {3, 4, 5, 6}};
	/**
	 * Rows line up with GOOGLE_PID; for example, ring product 4, the 50000 one, adds items 3 to 6
	 * for 30 days each.
	 */
	public static final int[][] RING_ADDITEM_DAY	= {{0}, {1}, {3, 3}, {7, 7, 7}, {30, 30, 30, 30}};

	// row of ConstLang.GIRL_CHAR_DIALOG for each girl's character
	public static final int[] GIRL_CHAR_KIND		= {2, 3, 2, 1, 0, 0, 4, 3, 2, 1};
	// chance in percent of the girl's line, by how often she has spoken
	public static final int[] GIRL_DIALOG_APPEAR_P	= {100, 50, 30};
	// open kind (0 kills, 1 bank shots, 2 check-ins) and its level; girl 0 is open from the start
	public static final int[] GIRL_OPEN_KIND		= {0, 0, 1, 2, 0, 1, 2, 0, 1, 2};
	/**
	 * Read together with GIRL_KIND_OPEN_CNT as [kind][level]. Girl 5 is kind 1 at level 1, giving
	 * 20 bank shots, and girl 9 is kind 2 at level 2, giving 14 check-ins.
	 */
	public static final int[] GIRL_OPEN_KIND_LEVEL	= {0, 0, 0, 0, 1, 1, 1, 2, 2, 2};
	/**
	 * Rows are kinds 0 to 2, and columns are levels 0 to 2.
	 */
	public static final int[][] GIRL_KIND_OPEN_CNT	= {{5, 10, 20}, {10, 20, 40}, {3, 7, 14}};
	// opening progress steps in percent
	public static final int[] GIRL_OPEN_P			= {25, 50, 75};

	// penalty percent limits of the faces 0..2; above the last is face 3
	public static final int[] PENALTY_PERCENT		= {10, 20, 30};

	// level range (0-based) of each channel: 초보, 중수, 고수, 프로, 입문, 비밀
	public static final int[][] CHANNEL_LIMIT_MIN_LEVEL	= {{0, 2, 4, 6, 0, 0}, {0, 2, 4, 6, 0, 0}};
	/**
	 * Both rows are identical, and columns follow BOARD_FILENAME's channel order. Channels 0 to 3
	 * cover levels 0-3, 2-5, 4-7 and 6-9, overlapping by two, while channel 4 takes only levels 0
	 * and 1 and channel 5 takes all levels. So level 3 fits channels 0, 1 and 5.
	 */
	public static final int[][] CHANNEL_LIMIT_MAX_LEVEL	= {{3, 5, 7, 9, 1, 9}, {3, 5, 7, 9, 1, 9}};

	// mission chance in percent by combo count, and its rate as MINVALUE + random(GAPVALUE) (x2..x9)
	public static final int[][] MISSION_EVENT_OCCUR_RATE		= {{0, 10, 20, 30, 40}, {0, 5, 10, 15, 20}};
	/**
	 * Columns are combo counts 0 to 4. From count 1 on, row 0 gives twice row 1's chance, for
	 * example 20 against 10 percent at count 2. The minimum and gap tables are the same in both
	 * rows.
	 */
	public static final int[][] MISSION_EVENT_OCCUR_MINVALUE	= {{2, 2, 3, 4, 5}, {2, 2, 3, 4, 5}};
	public static final int[][] MISSION_EVENT_OCCUR_GAPVALUE	= {{2, 2, 2, 3, 3}, {2, 2, 2, 3, 3}};

	// rings of the ring event, picked by cumulative percent
	public static final int[] RING_EVENT_RINGVALUE		= {10, 20, 50, 100};
	/**
	 * The cumulative bounds give these shares: 50 percent for 10 rings, 30 for 20, 15 for 50 and 5
	 * for 100.
	 */
	public static final int[] RING_EVENT_RINGVALUE_RATE	= {50, 80, 95, 100};

	/**
	 * Candidate x positions, y positions and durations, with six, four and three entries.
	 */
	public static final float[] GOLD_EFFECT_CX		= {300f, 340f, 380f, 420f, 460f, 500f};
	public static final float[] GOLD_EFFECT_CY		= {160f, 200f, 240f, 280f};
	public static final float[] GOLD_EFFECT_TIME	= {0.3f, 0.4f, 0.5f};

	// labels of ring use for the server log, by use index
	public static final String[] RING_ITEM_USE_DATA = {"OUT", "ETC",
		"ITEM0_1", "ITEM0_7", "ITEM0_30", "ITEM1_1", "ITEM1_7", "ITEM1_30", "ITEM2_1", "ITEM2_7", "ITEM2_30",
		"ITEM3_1", "ITEM3_7", "ITEM3_30", "ITEM4_1", "ITEM4_7", "ITEM4_30", "ITEM5_1", "ITEM5_7", "ITEM5_30",
		"ITEM6_1", "ITEM6_7", "ITEM6_30", "RESET", "CHANGENICK", "CUE", "DRESSUP",
		"ITEM9_1", "ITEM9_7", "ITEM9_30", "QP0", "QP1", "QP2", "QP3", "QP4", "QP5"};

	// ring products: store ids, price in won, rings given
	public static final String[] GOOGLE_PID = {"1000_ring", "5000_ring", "10000_ring", "30000_ring", "50000_ring"};
	/**
	 * Won price of ring product i, matching GOOGLE_PID[i].
	 */
	private static final int[] NET_RING_MONEY = {1000, 5000, 10000, 30000, 50000};
	/**
	 * Keys under which varEncode holds the ring count of product i.
	 */
	public static final String[] KEY_NET_RING_COUNT = {"K_NET_RING_COUNT_0", "K_NET_RING_COUNT_1", "K_NET_RING_COUNT_2",
		"K_NET_RING_COUNT_3", "K_NET_RING_COUNT_4"};

	/**
	 * long because the upper levels exceed Integer.MAX_VALUE, for example 3000000000. There are
	 * eleven entries, indexes 0 to 10.
	 */
	private static final long[] LEVEL_MONEY = {0L, 1000000L, 3000000L, 10000000L, 30000000L, 100000000L,
		300000000L, 1000000000L, 3000000000L, 10000000000L, 30000000000L};
	// membership 0..2 (초보, 중수, 고수): gold given, and the gold below which it is given again
	private static final long[] MEMBERCHARGE_GOLD = {3000000L, 30000000L, 300000000L};
	/**
	 * For example, membership 1 is topped up with 30000000 gold when it falls below 10000000.
	 */
	private static final long[] MEMBERCHARGE_MINGOLD = {1000000L, 10000000L, 100000000L};
	// QP products: QP given and its price in rings
	private static final long[] BUY_QP = {1000000L, 3000000L, 10000000L, 50000000L, 200000000L, 500000000L};
	/**
	 * For example, QP product 2 costs 3000 rings for 10000000 QP.
	 */
	private static final int[] BUY_QP_MONEY = {1000, 2000, 3000, 10000, 30000, 50000};
	// price in rings of each cue
	private static final int[] CUE_PRICE = {0, 500, 1000, 2000, 3000, 4000, 5000, 7000, 10000, 20000};

	/**
	 * Must stay after KEY_NET_RING_COUNT and before the static block. Static initialisers run in
	 * textual order, so otherwise the block would find it or the keys null.
	 */
	private static VarEncode varEncode = new VarEncode(89134, 2319047, 213904);
	static {
		int[] ringCount = {1000, 5000, 10000, 30000, 50000};
		// Each product's ring count is stored equal to its won price; for example, key 2 gets
		// 10000.
		for (int i = 0; i < KEY_NET_RING_COUNT.length; i++) varEncode.setInt(KEY_NET_RING_COUNT[i], ringCount[i]);
	}

	public static long getGOLD_DEFALUT()				{ return 500000L; }
	public static long getFREECHARGE_GOLD()				{ return 500000L; }
	public static int getRING_DEFALUT()					{ return 1000; }
	public static int getRING_OUT_VALUE()				{ return 100; }
	/**
	 * Each getter indexes its table with no range check beyond Java's own.
	 */
	public static long getLEVEL_MONEY(int index)		{ return LEVEL_MONEY[index]; }
	public static long getMEMBERCHARGE_GOLD(int index)	{ return MEMBERCHARGE_GOLD[index]; }
	public static long getMEMBERCHARGE_MINGOLD(int index)	{ return MEMBERCHARGE_MINGOLD[index]; }
	public static long getBUY_QP(int index)				{ return BUY_QP[index]; }
	public static int getBUY_QP_Money(int index)		{ return BUY_QP_MONEY[index]; }
	public static int getCUE_PRICE(int index)			{ return CUE_PRICE[index]; }
	public static int getNET_RING_MONEY(int index)		{ return NET_RING_MONEY[index]; }
	/**
	 * Unlike the other getters, this one reads from varEncode, not from an array, and gets the
	 * value the static block stored under the key.
	 */
	public static int getNET_RING_COUNT(int index)		{ return varEncode.getInt(KEY_NET_RING_COUNT[index]); }
}
