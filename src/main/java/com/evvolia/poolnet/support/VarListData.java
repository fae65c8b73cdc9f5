/*
 * Turns server-sent settings strings into game values, storing most of them through one shared
 * VarEncode instance under fixed string keys and exposing each through a static getter/setter
 * pair. setVarAll(String) walks one comma-separated list with a single cursor. It reads a
 * fixed-order block of required fields, then a tail of optional fields that fall back to built-in
 * defaults when their tokens are absent or malformed. The Map overloads each look up one entry
 * ("VARALL", "VARMSG", "PRM") and either update public static fields here or write into
 * Config.getTmpSave(). Results are reported with the RET_* codes.
 */
package com.evvolia.poolnet.support;

import com.evvolia.util.VarEncode;

import java.util.Map;

/**
 * Every member is static, so all callers share one set of values and each parse overwrites what
 * the previous one stored.
 */
public class VarListData {
	/**
	 * Keys of the maps given to the Map overloads; those methods spell the same strings as
	 * literals, so changing a constant here does not change what they look up.
	 */
	public static final String VAR_ALL	= "VARALL";
	public static final String VAR_MSG	= "VARMSG";
	public static final String VAR_PRM	= "PRM";
	
	/**
	 * Outcome codes for the parsers: 1 on success, negatives on failure; RET_PARSE_FAIL covers
	 * both a missing map key and a malformed number.
	 */
	public static final int RET_SUCCESS            = 1;
	public static final int RET_MAJOR_VERSION_FAIL = -1;
	public static final int RET_MINOR_VERSION_FAIL = -2;
	public static final int RET_PARSE_FAIL         = -3;
	
	/**
	 * Public mutable flags overwritten by setVarAll(Map) from its first two tokens; the 1 here
	 * only holds until that parse runs.
	 */
	public static int VALUE_VAR_UP_CONECT_ON     = 1;
	public static int VALUE_VAR_DOWN_CONECT_ON   = 1;
	/**
	 * Header values written by setVarAll(String) from tokens 0 to 2; unlike the settings below,
	 * they are plain fields and not stored through varEncode.
	 */
	public static int VALUE_VAR_VERSION_MAJOR      = 0;
	public static int VALUE_VAR_RESERVED    = 0;
	public static String VALUE_VAR_PID = "OA00000000";
	
	/**
	 * Keys under which varEncode holds each setting; an array gives one key per slot, so its
	 * length fixes both the valid indexes for its accessors and how many tokens setVarAll consumes
	 * for that group.
	 */
	private static final String KEY_LV0_LIMIT_WIN		= "K_LV0_LIMIT_WIN";
	private static final String KEY_DEAL				= "K_VALUE_VAR_DEAL";
	/**
	 * Two rows of six keys: the first index is 0 or 1 and the second 0 to 5; setVarAll fills row 0
	 * and then row 1, twelve tokens in all.
	 */
	private static final String[][] KEY_CH_CUE_GOLD		= {{"K_VALUE_VAR_CH_CUE_GOLD_3_0", "K_VALUE_VAR_CH_CUE_GOLD_3_1", "K_VALUE_VAR_CH_CUE_GOLD_3_2", "K_VALUE_VAR_CH_CUE_GOLD_3_3", "K_VALUE_VAR_CH_CUE_GOLD_3_4", "K_VALUE_VAR_CH_CUE_GOLD_3_5"}, 
																 {"K_VALUE_VAR_CH_CUE_GOLD_4_0", "K_VALUE_VAR_CH_CUE_GOLD_4_1", "K_VALUE_VAR_CH_CUE_GOLD_4_2", "K_VALUE_VAR_CH_CUE_GOLD_4_3", "K_VALUE_VAR_CH_CUE_GOLD_4_4", "K_VALUE_VAR_CH_CUE_GOLD_4_5"}};
	/**
	 * Same two-by-six shape as the cue-gold keys, filled from the twelve tokens that follow them.
	 */
	private static final String[][] KEY_CH_GOAL		    = {{"K_VALUE_VAR_CH_GOAL_3_0", "K_VALUE_VAR_CH_GOAL_3_1", "K_VALUE_VAR_CH_GOAL_3_2", "K_VALUE_VAR_CH_GOAL_3_3", "K_VALUE_VAR_CH_GOAL_3_4", "K_VALUE_VAR_CH_GOAL_3_5"}, 
																 {"K_VALUE_VAR_CH_GOAL_4_0", "K_VALUE_VAR_CH_GOAL_4_1", "K_VALUE_VAR_CH_GOAL_4_2", "K_VALUE_VAR_CH_GOAL_4_3", "K_VALUE_VAR_CH_GOAL_4_4", "K_VALUE_VAR_CH_GOAL_4_5"}};
	/**
	 * This key and KEY_FREECHARGE_CNT further down are distinct entries with separate accessors;
	 * setVarAll fills them from different positions in the list.
	 */
	private static final String KEY_FREECHARGECNT	    = "K_VALUE_VAR_FREECHARGECNT";
	private static final String[] KEY_CUETIME			= {"K_VALUE_VAR_CUETIME_3", "K_VALUE_VAR_CUETIME_4"};
	private static final String[] KEY_DRESSUP			= {"K_VALUE_VAR_DRESSUP_0", "K_VALUE_VAR_DRESSUP_1"};	
	/**
	 * The three member groups have three slots each and are read one after another, nine tokens in
	 * total.
	 */
	private static final String[] KEY_ITEM_MEMBER1		= {"K_VALUE_VAR_ITEM_MEMBER1_0", "K_VALUE_VAR_ITEM_MEMBER1_1", "K_VALUE_VAR_ITEM_MEMBER1_2"};
	private static final String[] KEY_ITEM_MEMBER2		= {"K_VALUE_VAR_ITEM_MEMBER2_0", "K_VALUE_VAR_ITEM_MEMBER2_1", "K_VALUE_VAR_ITEM_MEMBER2_2"};
	private static final String[] KEY_ITEM_MEMBER3		= {"K_VALUE_VAR_ITEM_MEMBER3_0", "K_VALUE_VAR_ITEM_MEMBER3_1", "K_VALUE_VAR_ITEM_MEMBER3_2"};	
	private static final String[] KEY_ITEM_SPIN			= {"K_VALUE_VAR_ITEM_SPIN_0", "K_VALUE_VAR_ITEM_SPIN_1", "K_VALUE_VAR_ITEM_SPIN_2"};
	private static final String[] KEY_ITEM_WIN			= {"K_VALUE_VAR_ITEM_WIN_0", "K_VALUE_VAR_ITEM_WIN_1", "K_VALUE_VAR_ITEM_WIN_2"};
	private static final String[] KEY_ITEM_LINE			= {"K_VALUE_VAR_ITEM_LINE_0", "K_VALUE_VAR_ITEM_LINE_1", "K_VALUE_VAR_ITEM_LINE_2"};
	private static final String[] KEY_ITEM_LEVEL		= {"K_VALUE_VAR_ITEM_LEVEL_0", "K_VALUE_VAR_ITEM_LEVEL_1", "K_VALUE_VAR_ITEM_LEVEL_2"};
	
	
	private static final String KEY_RESET				= "K_VALUE_VAR_RESET";
	private static final String KEY_CHANGENICK			= "K_VALUE_VAR_CHANGENICK";
	/**
	 * Two-by-six like the other challenge tables; it opens the optional tail of setVarAll and
	 * resets to all zeros when its tokens are incomplete.
	 */
	private static final String[][] KEY_CH_ADDGOAL			    = {{"K_VALUE_VAR_CH_ADDGOAL_3_0", "K_VALUE_VAR_CH_ADDGOAL_3_1", "K_VALUE_VAR_CH_ADDGOAL_3_2", "K_VALUE_VAR_CH_ADDGOAL_3_3", "K_VALUE_VAR_CH_ADDGOAL_3_4", "K_VALUE_VAR_CH_ADDGOAL_3_5"}, 
																 {"K_VALUE_VAR_CH_ADDGOAL_4_0", "K_VALUE_VAR_CH_ADDGOAL_4_1", "K_VALUE_VAR_CH_ADDGOAL_4_2", "K_VALUE_VAR_CH_ADDGOAL_4_3", "K_VALUE_VAR_CH_ADDGOAL_4_4", "K_VALUE_VAR_CH_ADDGOAL_4_5"}};
	private static final String[] KEY_ITEM_SECRET		        = {"K_VALUE_VAR_ITEM_SECRET_0", "K_VALUE_VAR_ITEM_SECRET_1", "K_VALUE_VAR_ITEM_SECRET_2"};
	private static final String KEY_SECRET_PASSLEN	    = "K_VALUE_VAR_SECRET_PASSLEN";
	private static final String[] KEY_SECRET_GOAL 	    = {"K_VALUE_VAR_SECRET_GOAL_0", "K_VALUE_VAR_SECRET_GOAL_1", "K_VALUE_VAR_SECRET_GOAL_2"};
	private static final String[] KEY_SECRET_CUEGOLD	= {"K_VALUE_VAR_SECRET_CUEGOLD_0", "K_VALUE_VAR_SECRET_CUEGOLD_1", "K_VALUE_VAR_SECRET_CUEGOLD_2"};
	/**
	 * Four slots each; when absent, setVarAll stores 30/50/70/90 for the penalty rates and
	 * 20/40/60/80 for the reward rates.
	 */
	private static final String[] KEY_PENALTY_RATE 	    = {"K_VALUE_VAR_PENALTY_RATE_0", "K_VALUE_VAR_PENALTY_RATE_1", "K_VALUE_VAR_PENALTY_RATE_2", "K_VALUE_VAR_PENALTY_RATE_3"};
	private static final String[] KEY_PENALTY_REWARD_RATE 	= {"K_VALUE_VAR_PENALTY_REWARD_RATE_0", "K_VALUE_VAR_PENALTY_REWARD_RATE_1", "K_VALUE_VAR_PENALTY_REWARD_RATE_2", "K_VALUE_VAR_PENALTY_REWARD_RATE_3"};

	private static final String KEY_MEMBERBUY_IDX	    = "K_VALUE_VAR_MEMBERBUY_IDX";
	private static final String KEY_TNKADD_ON			= "K_VALUE_VAR_TNKADD_ON";
	
	private static final String KEY_MXADD_ON			= "K_VALUE_VAR_MXADD_ON";
	
	/**
	 * Six slots each, indexed 0 to 5 by their accessors.
	 */
	private static final String[] KEY_CH_GOLDRATE_OCCOUR_RATE	    = {"K_VALUE_VAR_CH_GOLDRATE_OCCOUR_RATE_0", "K_VALUE_VAR_CH_GOLDRATE_OCCOUR_RATE_1",
																 "K_VALUE_VAR_CH_GOLDRATE_OCCOUR_RATE_2", "K_VALUE_VAR_CH_GOLDRATE_OCCOUR_RATE_3",
																 "K_VALUE_VAR_CH_GOLDRATE_OCCOUR_RATE_4", "K_VALUE_VAR_CH_GOLDRATE_OCCOUR_RATE_5"};
	
	private static final String[] KEY_CH_GOLDRATE_OCCOUR_MAXRATE	    = {"K_VALUE_VAR_CH_GOLDRATE_OCCOUR_MAXRATE_0", "K_VALUE_VAR_CH_GOLDRATE_OCCOUR_MAXRATE_1",
																 "K_VALUE_VAR_CH_GOLDRATE_OCCOUR_MAXRATE_2", "K_VALUE_VAR_CH_GOLDRATE_OCCOUR_MAXRATE_3",
																 "K_VALUE_VAR_CH_GOLDRATE_OCCOUR_MAXRATE_4", "K_VALUE_VAR_CH_GOLDRATE_OCCOUR_MAXRATE_5"};
	
	
	private static final String KEY_QPBUY_ON     			= "K_VALUE_VAR_QPBUY_ON";
	private static final String[] KEY_QP_BUYVALUE		    = {"K_VALUE_VAR_QP_BUYVALUE_0", "K_VALUE_VAR_QP_BUYVALUE_1",
																 "K_VALUE_VAR_QP_BUYVALUE_2", "K_VALUE_VAR_QP_BUYVALUE_3",
																 "K_VALUE_VAR_QP_BUYVALUE_4", "K_VALUE_VAR_QP_BUYVALUE_5"};
	private static final String[] KEY_QP_GETVALUE		    = {"K_VALUE_VAR_QP_GETVALUE_0", "K_VALUE_VAR_QP_GETVALUE_1",
		 														 "K_VALUE_VAR_QP_GETVALUE_2", "K_VALUE_VAR_QP_GETVALUE_3",
		 														 "K_VALUE_VAR_QP_GETVALUE_4", "K_VALUE_VAR_QP_GETVALUE_5"};
	private static final String KEY_QPBUY_INDEX     	    = "K_VALUE_VAR_QPBUY_INDEX";
	private static final String KEY_CHK_BALLPOS_ON  	    = "K_VALUE_VAR_CHK_BALLPOS_ON";
	private static final String KEY_FREECHARGE_CNT	        = "K_VALUE_VAR_FREECHARGE_CNT";
	private static final String KEY_FREECHARGE_INIT_TIME	= "K_VALUE_VAR_FREECHARGE_INIT_TIME";
	/**
	 * Ten slots, the longest one-dimensional group, so its accessors accept indexes 0 to 9.
	 */
	private static final String[] KEY_SEC_IN_QP		        = {"K_VALUE_VAR_SEC_IN_QP_0", "K_VALUE_VAR_SEC_IN_QP_1",
																"K_VALUE_VAR_SEC_IN_QP_2", "K_VALUE_VAR_SEC_IN_QP_3",
																"K_VALUE_VAR_SEC_IN_QP_4", "K_VALUE_VAR_SEC_IN_QP_5",
																"K_VALUE_VAR_SEC_IN_QP_6", "K_VALUE_VAR_SEC_IN_QP_7",
																"K_VALUE_VAR_SEC_IN_QP_8", "K_VALUE_VAR_SEC_IN_QP_9"};

	private static final String KEY_CHAT_ON          = "K_VALUE_VAR_CHAT_ON";
	private static final String KEY_CHAT_GAMECNT     = "K_VALUE_VAR_CHAT_GAMECNT";
	private static final String KEY_PAUSE_CNT        = "K_VALUE_VAR_PAUSE_CNT";
	
	/**
	 * Every accessor below goes through this one instance, created when the class loads.
	 */
	private static VarEncode varEncode             =new VarEncode(89134, 2319047, 213904);
	
	/**
	 * Each accessor pair maps a single key to varEncode.getInt or setInt; no range or sanity check
	 * is applied to the value here.
	 */
	public static int getLV0_LIMIT_WIN()			                { return varEncode.getInt(KEY_LV0_LIMIT_WIN); }
	public static void setLV0_LIMIT_WIN(int target)	                { varEncode.setInt(KEY_LV0_LIMIT_WIN, target); }
	
	public static int getVALUE_VAR_DEAL()			                { return varEncode.getInt(KEY_DEAL); }
	public static void setVALUE_VAR_DEAL(int target)	            { varEncode.setInt(KEY_DEAL, target); }
	
	/**
	 * An index outside the key table throws ArrayIndexOutOfBoundsException from the array lookup
	 * before varEncode is reached; the same holds for every indexed accessor.
	 */
	public static int getVALUE_VAR_CH_CUE_GOLD(int index1, int index2)						{ return varEncode.getInt(KEY_CH_CUE_GOLD[index1][index2]); }
	public static void setVALUE_VAR_CH_CUE_GOLD(int index1, int index2, int target)			{ varEncode.setInt(KEY_CH_CUE_GOLD[index1][index2], target); }
	
	public static int getVALUE_VAR_CH_GOAL(int index1, int index2)							{ return varEncode.getInt(KEY_CH_GOAL[index1][index2]); }
	public static void setVALUE_VAR_CH_GOAL(int index1, int index2, int target)				{ varEncode.setInt(KEY_CH_GOAL[index1][index2], target); }
	
	/**
	 * Reads the key filled from token 28 of the settings list, not the one behind
	 * getVALUE_VAR_FREECHARGE_CNT.
	 */
	public static int getVALUE_VAR_FREECHARGECNT()	                { return varEncode.getInt(KEY_FREECHARGECNT); }
	public static void setVALUE_VAR_FREECHARGECNT(int target)	    { varEncode.setInt(KEY_FREECHARGECNT, target); }
	
	public static int getVALUE_VAR_CUETIME(int index)				{ return varEncode.getInt(KEY_CUETIME[index]); }
	public static void setVALUE_VAR_CUETIME(int index, int target)	{ varEncode.setInt(KEY_CUETIME[index], target); }
	
	public static int getVALUE_VAR_DRESSUP(int index)						{ return varEncode.getInt(KEY_DRESSUP[index]); }
	public static void setVALUE_VAR_DRESSUP(int index, int target)			{ varEncode.setInt(KEY_DRESSUP[index], target); }
	
	public static int getVALUE_VAR_ITEM_MEMBER1(int index)                  { return varEncode.getInt(KEY_ITEM_MEMBER1[index]);}
	public static void setVALUE_VAR_ITEM_MEMBER1(int index, int target)     { varEncode.setInt(KEY_ITEM_MEMBER1[index], target);}
	
	public static int getVALUE_VAR_ITEM_MEMBER2(int index)                  { return varEncode.getInt(KEY_ITEM_MEMBER2[index]);}
	public static void setVALUE_VAR_ITEM_MEMBER2(int index, int target)     { varEncode.setInt(KEY_ITEM_MEMBER2[index], target);}

	public static int getVALUE_VAR_ITEM_MEMBER3(int index)                  { return varEncode.getInt(KEY_ITEM_MEMBER3[index]);}
	public static void setVALUE_VAR_ITEM_MEMBER3(int index, int target)     { varEncode.setInt(KEY_ITEM_MEMBER3[index], target);}


	public static int getVALUE_VAR_ITEM_SPIN(int index)                     { return varEncode.getInt(KEY_ITEM_SPIN[index]);}
	public static void setVALUE_VAR_ITEM_SPIN(int index, int target)        { varEncode.setInt(KEY_ITEM_SPIN[index], target);}
	
	public static int getVALUE_VAR_ITEM_WIN(int index)                      { return varEncode.getInt(KEY_ITEM_WIN[index]);}
	public static void setVALUE_VAR_ITEM_WIN(int index, int target)         { varEncode.setInt(KEY_ITEM_WIN[index], target);}
	
	public static int getVALUE_VAR_ITEM_LINE(int index)                     { return varEncode.getInt(KEY_ITEM_LINE[index]);}
	public static void setVALUE_VAR_ITEM_LINE(int index, int target)        { varEncode.setInt(KEY_ITEM_LINE[index], target);}
	
	public static int getVALUE_VAR_ITEM_LEVEL(int index)                    { return varEncode.getInt(KEY_ITEM_LEVEL[index]);}
	public static void setVALUE_VAR_ITEM_LEVEL(int index, int target)       { varEncode.setInt(KEY_ITEM_LEVEL[index], target);}


	public static int getVALUE_VAR_RESET()                      { return varEncode.getInt(KEY_RESET);}
	public static void setVALUE_VAR_RESET(int target)           { varEncode.setInt(KEY_RESET, target);}

	public static int getVALUE_VAR_CHANGENICK()                 { return varEncode.getInt(KEY_CHANGENICK);}
	public static void setVALUE_VAR_CHANGENICK(int target)      { varEncode.setInt(KEY_CHANGENICK, target);}

	
	/**
	 * Same two-level indexing as the cue-gold and goal accessors: first index 0 or 1, second 0 to
	 * 5.
	 */
	public static int getVALUE_VAR_CH_ADDGOAL(int index1, int index2)					{ return varEncode.getInt(KEY_CH_ADDGOAL[index1][index2]); }
	public static void setVALUE_VAR_CH_ADDGOAL(int index1, int index2, int target)		{ varEncode.setInt(KEY_CH_ADDGOAL[index1][index2], target); }
	
	
	public static int getVALUE_VAR_ITEM_SECRET(int index)                   { return varEncode.getInt(KEY_ITEM_SECRET[index]);}
	public static void setVALUE_VAR_ITEM_SECRET(int index, int target)      { varEncode.setInt(KEY_ITEM_SECRET[index], target);}
	
	
	public static int getVALUE_VAR_SECRET_PASSLEN()                  { return varEncode.getInt(KEY_SECRET_PASSLEN);}
	public static void setVALUE_VAR_SECRET_PASSLEN(int target)       { varEncode.setInt(KEY_SECRET_PASSLEN, target);}

	
	public static int getVALUE_VAR_SECRET_CUEGOLD(int index)					{ return varEncode.getInt(KEY_SECRET_CUEGOLD[index]); }
	public static void setVALUE_VAR_SECRET_CUEGOLD(int index, int target)		{ varEncode.setInt(KEY_SECRET_CUEGOLD[index], target); }
	
	public static int getVALUE_VAR_SECRET_GOAL(int index)					{ return varEncode.getInt(KEY_SECRET_GOAL[index]); }
	public static void setVALUE_VAR_SECRET_GOAL(int index, int target)		{ varEncode.setInt(KEY_SECRET_GOAL[index], target); }
	
	public static int getVALUE_VAR_PENALTY_RATE(int index)					{ return varEncode.getInt(KEY_PENALTY_RATE[index]); }
	public static void setVALUE_VAR_PENALTY_RATE(int index, int target)		{ varEncode.setInt(KEY_PENALTY_RATE[index], target); }
	
	public static int getVALUE_VAR_PENALTY_REWARD_RATE(int index)					{ return varEncode.getInt(KEY_PENALTY_REWARD_RATE[index]); }
	public static void setVALUE_VAR_PENALTY_REWARD_RATE(int index, int target)		{ varEncode.setInt(KEY_PENALTY_REWARD_RATE[index], target); }
	
	
	public static int getVALUE_VAR_MEMBERBUY_IDX()                  { return varEncode.getInt(KEY_MEMBERBUY_IDX);}
	public static void setVALUE_VAR_MEMBERBUY_IDX(int target)       { varEncode.setInt(KEY_MEMBERBUY_IDX, target);}
	
	public static int getVALUE_VAR_TNKADD_ON()                      { return varEncode.getInt(KEY_TNKADD_ON);}
	public static void setVALUE_VAR_TNKADD_ON(int target)           { varEncode.setInt(KEY_TNKADD_ON, target);}

	public static int getVALUE_VAR_MXADD_ON()                      { return varEncode.getInt(KEY_MXADD_ON);}
	public static void setVALUE_VAR_MXADD_ON(int target)           { varEncode.setInt(KEY_MXADD_ON, target);}
	
	public static int getVALUE_VAR_CH_GOLDRATE_OCCOUR_RATE(int index)					{ return varEncode.getInt(KEY_CH_GOLDRATE_OCCOUR_RATE[index]); }
	public static void setVALUE_VAR_CH_GOLDRATE_OCCOUR_RATE(int index, int target)		{ varEncode.setInt(KEY_CH_GOLDRATE_OCCOUR_RATE[index], target); }
	
	public static int getVALUE_VAR_CH_GOLDRATE_OCCOUR_MAXRATE(int index)					{ return varEncode.getInt(KEY_CH_GOLDRATE_OCCOUR_MAXRATE[index]); }
	public static void setVALUE_VAR_CH_GOLDRATE_OCCOUR_MAXRATE(int index, int target)		{ varEncode.setInt(KEY_CH_GOLDRATE_OCCOUR_MAXRATE[index], target); }
	
	
	public static int getVALUE_VAR_QPBUY_ON()                      { return varEncode.getInt(KEY_QPBUY_ON);}
	public static void setVALUE_VAR_QPBUY_ON(int target)           { varEncode.setInt(KEY_QPBUY_ON, target);}
	
	public static int getVALUE_VAR_QP_BUYVALUE(int index)					{ return varEncode.getInt(KEY_QP_BUYVALUE[index]); }
	public static void setVALUE_VAR_QP_BUYVALUE(int index, int target)		{ varEncode.setInt(KEY_QP_BUYVALUE[index], target); }
	
	public static int getVALUE_VAR_QP_GETVALUE(int index)					{ return varEncode.getInt(KEY_QP_GETVALUE[index]); }
	public static void setVALUE_VAR_QP_GETVALUE(int index, int target)		{ varEncode.setInt(KEY_QP_GETVALUE[index], target); }
	
	public static int getVALUE_VAR_QPBUY_INDEX()                 { return varEncode.getInt(KEY_QPBUY_INDEX); }
	public static void setVALUE_VAR_QPBUY_INDEX(int target)      { varEncode.setInt(KEY_QPBUY_INDEX, target); }
	
	public static int getVALUE_VAR_CHK_BALLPOS_ON()                 { return varEncode.getInt(KEY_CHK_BALLPOS_ON); }
	public static void setVALUE_VAR_CHK_BALLPOS_ON(int target)      { varEncode.setInt(KEY_CHK_BALLPOS_ON, target); }
	
	/**
	 * Backed by KEY_FREECHARGE_CNT, which setVarAll fills late in the optional tail with a default
	 * of 2.
	 */
	public static int getVALUE_VAR_FREECHARGE_CNT()                 { return varEncode.getInt(KEY_FREECHARGE_CNT); }
	public static void setVALUE_VAR_FREECHARGE_CNT(int target)      { varEncode.setInt(KEY_FREECHARGE_CNT, target); }
	
	public static int getVALUE_VAR_FREECHARGE_INIT_TIME()                 { return varEncode.getInt(KEY_FREECHARGE_INIT_TIME); }
	public static void setVALUE_VAR_FREECHARGE_INIT_TIME(int target)      { varEncode.setInt(KEY_FREECHARGE_INIT_TIME, target); }
	
	/**
	 * Accepts indexes 0 to 9, matching the ten keys of KEY_SEC_IN_QP.
	 */
	public static int getVALUE_VAR_SEC_IN_QP(int index)						{ return varEncode.getInt(KEY_SEC_IN_QP[index]); }
	public static void setVALUE_VAR_SEC_IN_QP(int index, int target)		{ varEncode.setInt(KEY_SEC_IN_QP[index], target); }

	
	public static int getVALUE_VAR_CHAT_ON()               	{ return varEncode.getInt(KEY_CHAT_ON); }
	public static void setVALUE_VAR_CHAT_ON(int target)	    { varEncode.setInt(KEY_CHAT_ON, target); }
	
	public static int getVALUE_VAR_CHAT_GAMECNT()                { return varEncode.getInt(KEY_CHAT_GAMECNT); }
	public static void setVALUE_VAR_CHAT_GAMECNT(int target)     { varEncode.setInt(KEY_CHAT_GAMECNT, target); }
	
	public static int getVALUE_VAR_PAUSE_CNT()                       { return varEncode.getInt(KEY_PAUSE_CNT); }
	public static void setVALUE_VAR_PAUSE_CNT(int target)            { varEncode.setInt(KEY_PAUSE_CNT, target); }
	
	//
	// VarAll
	//
	public static final int setVarAll(String strVar) {	
		int i, j;		
		int i32, done;
		String[] strarray = null;
		
		// Tokens are consumed strictly in the order of the calls below, with i32 advanced once per
		// token, so that order is the list format; moving or inserting a read shifts every later
		// field.
		try {
			i32 = 0;
			// String.split drops trailing empty tokens but returns one empty token for an empty
			// input, so "" gives length 1 and the first parseInt then fails with RET_PARSE_FAIL;
			// length 0 happens only for input made solely of commas, such as ",,,".
			strarray = strVar.split(",");
			if ( strarray.length < 1 )return RET_SUCCESS;
			
			// Version, reserved value and PID are assigned before the version check, so a list
			// that is rejected still leaves these three fields updated.
			VALUE_VAR_VERSION_MAJOR     = Integer.parseInt(strarray[i32++]);
			VALUE_VAR_RESERVED    = Integer.parseInt(strarray[i32++]);
			VALUE_VAR_PID = strarray[i32++];
			// Every occurrence of "OA" in the received PID is replaced with "00" before it is
			// kept.
			VALUE_VAR_PID = VALUE_VAR_PID.replace("OA","00");
			
		
			// A major version above 26 stops with RET_MAJOR_VERSION_FAIL before any varEncode
			// value changes; 26 itself is accepted.
			if ( VALUE_VAR_VERSION_MAJOR > 26)return RET_MAJOR_VERSION_FAIL;
			
			// Token 3; from here up to CHANGENICK at token 55, a non-numeric token ends the whole
			// parse with RET_PARSE_FAIL and leaves the values already written in place.
			setVALUE_VAR_DEAL(Integer.parseInt(strarray[i32++]));
			// The inner bound uses row 0's length; both rows hold six keys, so tokens 4 to 15 fill
			// [0][0..5] and then [1][0..5].
			for(i=0; i<KEY_CH_CUE_GOLD.length; i++){
				for(j=0; j<KEY_CH_CUE_GOLD[0].length; j++){
					setVALUE_VAR_CH_CUE_GOLD(i, j, Integer.parseInt(strarray[i32++]));
				}
			}
			// Tokens 16 to 27, in the same row-major order as the cue-gold table.
			for(i=0; i<KEY_CH_GOAL.length; i++){
				for(j=0; j<KEY_CH_GOAL[0].length; j++){
					setVALUE_VAR_CH_GOAL(i, j, Integer.parseInt(strarray[i32++]));
				}
			}
			
			
			// Token 28.
			setVALUE_VAR_FREECHARGECNT(Integer.parseInt(strarray[i32++]));
			
			// Tokens 29 and 30.
			for(i=0; i<KEY_CUETIME.length; i++){			
				setVALUE_VAR_CUETIME(i,Integer.parseInt(strarray[i32++]));
			}
			// Tokens 31 and 32.
			for(i=0; i<KEY_DRESSUP.length; i++){
				setVALUE_VAR_DRESSUP(i, Integer.parseInt(strarray[i32++]));
			}
			 
			
			// The three member groups take tokens 33 to 41.
			for(i=0; i<KEY_ITEM_MEMBER1.length; i++) setVALUE_VAR_ITEM_MEMBER1(i, Integer.parseInt(strarray[i32++]));
			for(i=0; i<KEY_ITEM_MEMBER2.length; i++) setVALUE_VAR_ITEM_MEMBER2(i, Integer.parseInt(strarray[i32++]));
			for(i=0; i<KEY_ITEM_MEMBER3.length; i++) setVALUE_VAR_ITEM_MEMBER3(i, Integer.parseInt(strarray[i32++]));
			
			
			// Spin, win and line groups take tokens 42 to 50.
			for(i=0; i<KEY_ITEM_SPIN.length; i++) setVALUE_VAR_ITEM_SPIN(i, Integer.parseInt(strarray[i32++]));
			for(i=0; i<KEY_ITEM_WIN.length; i++)  setVALUE_VAR_ITEM_WIN(i, Integer.parseInt(strarray[i32++]));
			for(i=0; i<KEY_ITEM_LINE.length; i++) setVALUE_VAR_ITEM_LINE(i, Integer.parseInt(strarray[i32++]));

			// Tokens 51 to 53.
			for(i=0; i<KEY_ITEM_LEVEL.length; i++) setVALUE_VAR_ITEM_LEVEL(i, Integer.parseInt(strarray[i32++]));
			
			// Tokens 54 and 55 close the required block; everything after this point has a
			// fallback.
			setVALUE_VAR_RESET(Integer.parseInt(strarray[i32++]));
			setVALUE_VAR_CHANGENICK(Integer.parseInt(strarray[i32++]));
			
			
			
			// The optional tail starts at token 56; done stays 0 if anything in the group throws,
			// including reading past the end of the array, and then every slot of the group is
			// overwritten with defaults, even those already parsed. Example: a list of 61 tokens
			// parses [0][0..4] from tokens 56 to 60, fails reading index 61 for [0][5], and all
			// twelve slots end up 0.
			done=0;
			try{
			for(i=0; i<KEY_CH_ADDGOAL.length; i++){
				for(j=0; j<KEY_CH_ADDGOAL[0].length; j++){
					// strarray[i32++] advances the cursor before the array access or parse can
					// fail, so after any failure i32 is one past the failing token; once it passes
					// the end, every later optional read also fails and takes its default.
					setVALUE_VAR_CH_ADDGOAL(i, j, Integer.parseInt(strarray[i32++]));
				}
			}
			done=1;
			}catch(Exception e){}
		
			if(done==0){
				for(i=0; i<KEY_CH_ADDGOAL.length; i++){
					for(j=0; j<KEY_CH_ADDGOAL[0].length; j++){
						setVALUE_VAR_CH_ADDGOAL(i, j, 0);
					}
				}	
			}
			
			
			try{
				// Single optional values use their own try/catch; a missing or malformed token
				// stores 0 here.
				setLV0_LIMIT_WIN(Integer.parseInt(strarray[i32++]));
			}catch(Exception e){
				setLV0_LIMIT_WIN(0);
			}
			
			
			
			done=0;
			try{
			// Three slots; on failure they become 7000, 34000 and 90000 for indexes 0, 1 and 2.
			for(i=0; i<KEY_ITEM_SECRET.length; i++) setVALUE_VAR_ITEM_SECRET(i, Integer.parseInt(strarray[i32++]));
			done=1;
			}catch(Exception e){}
		
			if(done==0){
				for(i=0; i<KEY_ITEM_SECRET.length; i++){
					int num=0;
					if(i==0)     num=7000;
					else if(i==1) num=34000;
					else if(i==2) num=90000;
					setVALUE_VAR_ITEM_SECRET(i, num);
				}
			}
			
			
			
			try{				
				// A missing or malformed token stores 4.
				setVALUE_VAR_SECRET_PASSLEN(Integer.parseInt(strarray[i32++]));
			}catch(Exception e){
				setVALUE_VAR_SECRET_PASSLEN(4);
			}
			
			
			
			done=0;
			try{
				// On failure the three goals become 3, 5 and 7.
				for(i=0; i<KEY_SECRET_GOAL.length; i++) setVALUE_VAR_SECRET_GOAL(i, Integer.parseInt(strarray[i32++]));
				done=1;
				}catch(Exception e){}
			
				if(done==0){
					for(i=0; i<KEY_SECRET_GOAL.length; i++){
						int num=0;
						if(i==0)     num=3;
						else if(i==1) num=5;
						else if(i==2) num=7;
						setVALUE_VAR_SECRET_GOAL(i, num);
					}
				}
			
			
			
			
			
			done=0;
			try{
				// On failure all three slots are zeroed.
				for(i=0; i<KEY_SECRET_CUEGOLD.length; i++) setVALUE_VAR_SECRET_CUEGOLD(i, Integer.parseInt(strarray[i32++]));
				done=1;
				}catch(Exception e){}
			
				if(done==0){
					for(i=0; i<KEY_SECRET_CUEGOLD.length; i++){
						setVALUE_VAR_SECRET_CUEGOLD(i, 0);
					}
				}
			
			
			
			
			done=0;
			try{
				// Four tokens; on failure indexes 0 to 3 get 30, 50, 70 and 90.
				for(i=0; i<KEY_PENALTY_RATE.length; i++) setVALUE_VAR_PENALTY_RATE(i, Integer.parseInt(strarray[i32++]));
				done=1;
				}catch(Exception e){}
			
				if(done==0){
					for(i=0; i<KEY_PENALTY_RATE.length; i++){
						int num=0;
						if(i==0)     num=30;
						else if(i==1) num=50;
						else if(i==2) num=70;
						else if(i==3) num=90;
						setVALUE_VAR_PENALTY_RATE(i, num);
					}
				}
			
			
			
			
			done=0;
			try{
			// Four tokens; on failure indexes 0 to 3 get 20, 40, 60 and 80.
			for(i=0; i<KEY_PENALTY_REWARD_RATE.length; i++) setVALUE_VAR_PENALTY_REWARD_RATE(i, Integer.parseInt(strarray[i32++]));
			done=1;
			}catch(Exception e){}
		
			if(done==0){
				for(i=0; i<KEY_PENALTY_REWARD_RATE.length; i++){
					int num=0;
					if(i==0)     num=20;
					else if(i==1) num=40;
					else if(i==2) num=60;
					else if(i==3) num=80;
					setVALUE_VAR_PENALTY_REWARD_RATE(i, num);
				}
			}
			
			
			
			try{
				// This and the next two single values each default to 0 when their token cannot be
				// read.
				setVALUE_VAR_MEMBERBUY_IDX(Integer.parseInt(strarray[i32++]));
			}catch(Exception e){
				setVALUE_VAR_MEMBERBUY_IDX(0);
			}
			
			try{
				setVALUE_VAR_TNKADD_ON(Integer.parseInt(strarray[i32++]));
			}catch(Exception e){
				setVALUE_VAR_TNKADD_ON(0);
			}
			
			
			try{
				setVALUE_VAR_MXADD_ON(Integer.parseInt(strarray[i32++]));
			}catch(Exception e){
				setVALUE_VAR_MXADD_ON(0);
			}
			
			
			
			done=0;
			try{
			// Six tokens; on failure the defaults are 10, 20, 30, 40, 10 and 0 for indexes 0 to 5.
			for(i=0; i<KEY_CH_GOLDRATE_OCCOUR_RATE.length; i++) setVALUE_VAR_CH_GOLDRATE_OCCOUR_RATE(i, Integer.parseInt(strarray[i32++]));
			done=1;
			}catch(Exception e){}
		
			if(done==0){
				for(i=0; i<KEY_CH_GOLDRATE_OCCOUR_RATE.length; i++){
					int num=0;
					if(i==0)     num=10;
					else if(i==1)num=20;
					else if(i==2)num=30;
					else if(i==3)num=40;
					else if(i==4)num=10;
					else if(i==5)num=0;
					setVALUE_VAR_CH_GOLDRATE_OCCOUR_RATE(i, num);
				}
			}
			
			
			
			done=0;
			try{
				// Six tokens; on failure the defaults are 2, 2, 3, 4, 2 and 0.
				for(i=0; i<KEY_CH_GOLDRATE_OCCOUR_MAXRATE.length; i++) setVALUE_VAR_CH_GOLDRATE_OCCOUR_MAXRATE(i, Integer.parseInt(strarray[i32++]));
				done=1;
				}catch(Exception e){}
			
				if(done==0){
					for(i=0; i<KEY_CH_GOLDRATE_OCCOUR_MAXRATE.length; i++){
						int num=0;
						if(i==0)     num=2;
						else if(i==1) num=2;
						else if(i==2) num=3;
						else if(i==3) num=4;
						else if(i==4) num=2;
						else if(i==5) num=0;
						setVALUE_VAR_CH_GOLDRATE_OCCOUR_MAXRATE(i, num);
					}
				}
			
			
			
			
			try{
				// Defaults to 1, unlike the neighbouring flags that default to 0.
				setVALUE_VAR_QPBUY_ON(Integer.parseInt(strarray[i32++]));
			}catch(Exception e){
				setVALUE_VAR_QPBUY_ON(1);
			}
			
			
			
			done=0;
			try{
			// Six tokens; defaults rise from 1000 at index 0 to 50000 at index 5.
			for(i=0; i<KEY_QP_BUYVALUE.length; i++) setVALUE_VAR_QP_BUYVALUE(i, Integer.parseInt(strarray[i32++]));
			done=1;
			}catch(Exception e){}
		
			if(done==0){
				for(i=0; i<KEY_QP_BUYVALUE.length; i++){
					int num=0;
					if(i==0)     num=1000;
					else if(i==1) num=2000;
					else if(i==2) num=3000;
					else if(i==3) num=10000;
					else if(i==4) num=30000;
					else if(i==5) num=50000;
					setVALUE_VAR_QP_BUYVALUE(i, num);
				}
			}
			
			
			
			
			
			
			done=0;
			try{
			// Defaults run from 1000000 to 500000000, all below Integer.MAX_VALUE (2147483647), so
			// they fit the int setter.
			for(i=0; i<KEY_QP_GETVALUE.length; i++) setVALUE_VAR_QP_GETVALUE(i, Integer.parseInt(strarray[i32++]));
			done=1;
			}catch(Exception e){}
		
			if(done==0){
				for(i=0; i<KEY_QP_GETVALUE.length; i++){
					int num=0;
					if(i==0)     num=1000000;
					else if(i==1) num=3000000;
					else if(i==2) num=10000000;
					else if(i==3) num=50000000;
					else if(i==4) num=200000000;
					else if(i==5) num=500000000;
					setVALUE_VAR_QP_GETVALUE(i, num);
				}
			}
			
			
			try{
				// Defaults to 2.
				setVALUE_VAR_QPBUY_INDEX(Integer.parseInt(strarray[i32++]));
			}catch(Exception e){
				setVALUE_VAR_QPBUY_INDEX(2);
			}
			
			
			
			
			
			try{
				// Defaults to 1.
				setVALUE_VAR_CHK_BALLPOS_ON(Integer.parseInt(strarray[i32++]));
			}catch(Exception e){
				setVALUE_VAR_CHK_BALLPOS_ON(1);
			}
			
			
			try{
				// Writes KEY_FREECHARGE_CNT, a separate entry from the FREECHARGECNT value read at
				// token 28; defaults to 2.
				setVALUE_VAR_FREECHARGE_CNT(Integer.parseInt(strarray[i32++]));
			}catch(Exception e){
				setVALUE_VAR_FREECHARGE_CNT(2);
			}
			
			try{
				// Defaults to 9.
				setVALUE_VAR_FREECHARGE_INIT_TIME(Integer.parseInt(strarray[i32++]));
			}catch(Exception e){
				setVALUE_VAR_FREECHARGE_INIT_TIME(9);
			}
			
			
			
			
			
			
			done=0;
			try{
			// Ten tokens; on failure the defaults are 100000 for indexes 0 and 1, 150000 for 2 to
			// 4, 500000 for 5 to 7 and 1000000 for 8 and 9.
			for(i=0; i<KEY_SEC_IN_QP.length; i++) setVALUE_VAR_SEC_IN_QP(i, Integer.parseInt(strarray[i32++]));
			done=1;
			}catch(Exception e){}
		
			if(done==0){
				for(i=0; i<KEY_SEC_IN_QP.length; i++){
					int num=0;
					if(i==0)      num=100000;
					else if(i==1) num=100000;
					else if(i==2) num=150000;
					else if(i==3) num=150000;
					else if(i==4) num=150000;
					else if(i==5) num=500000;
					else if(i==6) num=500000;
					else if(i==7) num=500000;
					else if(i==8) num=1000000;
					else if(i==9) num=1000000;
					setVALUE_VAR_SEC_IN_QP(i, num);
				}
			}
			
			
			
			try{
				// Defaults to 1.
				setVALUE_VAR_CHAT_ON(Integer.parseInt(strarray[i32++]));
			}catch(Exception e){
				setVALUE_VAR_CHAT_ON(1);
			}
			
			
			try{
				// Defaults to 9.
				setVALUE_VAR_CHAT_GAMECNT(Integer.parseInt(strarray[i32++]));
			}catch(Exception e){
				setVALUE_VAR_CHAT_GAMECNT(9);
			}
			
			try{
				// Last field read; any tokens after it are ignored. Defaults to 2.
				setVALUE_VAR_PAUSE_CNT(Integer.parseInt(strarray[i32++]));
			}catch(Exception e){
				setVALUE_VAR_PAUSE_CNT(2);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return RET_PARSE_FAIL;
		}
		return RET_SUCCESS;
	}
	
	/**
	 * Reads the "VARALL" entry: token 0 sets VALUE_VAR_UP_CONECT_ON, token 1 sets
	 * VALUE_VAR_DOWN_CONECT_ON, and an optional token 2 becomes Config.getTmpSave().errorConStr
	 * when it is non-empty. Example: "1,0" sets the flags to 1 and 0, the third lookup fails
	 * inside its own catch, and the method still returns RET_SUCCESS.
	 */
	public static final int setVarAll(Map<String, String> theMap) {
		String[] strarray;
		String errStr = null;
		
		strarray =null;
		try{
			// A missing key returns RET_PARSE_FAIL before either flag changes.
			if ( false == theMap.containsKey("VARALL") ) return RET_PARSE_FAIL;
			
			strarray = theMap.get("VARALL"). split(",");
			if (strarray.length < 1) return RET_SUCCESS;
			
			int pos=0;
			// If token 0 parses but token 1 does not, the up flag has already changed when
			// RET_PARSE_FAIL is returned.
			VALUE_VAR_UP_CONECT_ON   = Integer.parseInt(strarray[pos++]);
			VALUE_VAR_DOWN_CONECT_ON = Integer.parseInt(strarray[pos++]);
			
			
			// The nested catch keeps an absent third token from failing the parse; errStr then
			// stays null.
			try{
				errStr = strarray[pos++];
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
			// Null or empty error strings leave the earlier errorConStr in place; with "1,1,"
			// split drops the trailing empty token, so nothing is stored.
			if(errStr != null && !errStr.isEmpty()){
				Config.getTmpSave().errorConStr = errStr;
			}
			
		}catch ( NumberFormatException nfe) {
			nfe.printStackTrace();
			return RET_PARSE_FAIL;
		}catch(Exception ex){
			ex.printStackTrace();
			return RET_PARSE_FAIL;
		}
		return RET_SUCCESS;
	}
	
	/**
	 * Splits the "VARMSG" entry on "/" and replaces Config.getTmpSave().ChatMsg with a new array
	 * holding the pieces in order; "hi/bye" yields two messages. A missing key or any exception
	 * gives RET_PARSE_FAIL.
	 */
	public static final int setVarMsg(Map<String, String> theMap) {
		String[] strarray;
		int i;
		int ret = RET_SUCCESS;
		
		int pos=0;
		try{
			if ( true == theMap.containsKey("VARMSG") ) {
				strarray = theMap.get("VARMSG"). split("/");
				// Input made only of slashes, such as "///", splits to length 0 and returns
				// success without touching ChatMsg, while "" yields a single empty message.
				if ( strarray.length < 1 ) return RET_SUCCESS;
				
				// A fresh array is allocated on every call, so earlier messages are replaced
				// entirely; pos and i advance together, so each slot i receives token i.
				Config.getTmpSave().ChatMsg = new String[strarray.length];
				for ( i = 0 ; i < Config.getTmpSave().ChatMsg.length ; i++ ){
					Config.getTmpSave().ChatMsg[i] = strarray[pos++];
				}
			} else {
				ret = RET_PARSE_FAIL;
			}
		} catch ( Exception e ) {
			e.printStackTrace();
			ret = RET_PARSE_FAIL;
		}
		return ret;
	}

	/**
	 * Only the first comma-separated token of "PRM" is used and decides bPremiumPopOn; later
	 * tokens are ignored. A missing key, or a first token that is not a number, gives
	 * RET_PARSE_FAIL and leaves the flag unchanged.
	 */
	public static final int setVarPremium(Map<String, String> theMap) {
		String[] strarray;
		int ret = RET_SUCCESS;
		
		int pos=0;
		try{
			if ( true == theMap.containsKey("PRM") ) {
				strarray = theMap.get("PRM"). split(",");
				if ( strarray.length < 1 ) return RET_SUCCESS;
				
				int onFlag = Integer.parseInt(strarray[pos++]);
				// 0 gives false, 26 or more gives true, and any other value, including negatives
				// and 1 to 25, gives false; for example "25" turns the flag off and "26,x" turns
				// it on.
				if ( onFlag == 0 ) {
					Config.getTmpSave().bPremiumPopOn = false;
				} else if (onFlag >=26) {
					Config.getTmpSave().bPremiumPopOn = true;					
				} else {
					Config.getTmpSave().bPremiumPopOn = false;
				}
			} else {
				ret = RET_PARSE_FAIL;
			}
		} catch ( Exception e ) {
			e.printStackTrace();
			ret = RET_PARSE_FAIL;
		}
		return ret;
	}

}
