package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.evvolia.newbase.actNewScene;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;

/**
 * Game scene for the pool table. It holds the table physics tuning, screen layout in pixels,
 * game-state codes and the number sprites for money, levels, win rates and scores.
 */
public class MainGameScene extends actNewScene {

	
	/**
	 * This tag uses NetManager's simple name, so log lines written with it appear under that
	 * class, not this scene.
	 */
	public final static String DEBUGTAG2 = NetManager.class.getSimpleName();
	public final static String DEBUGTAG3 = "PING";
	public final static String DEBUGTAG = MainGameScene.class.getSimpleName();
	
	private static final boolean PINGON = false;
	/**
	 * 25000 ms is 25 seconds.
	 */
	public static final long PING_TIME_MS = 25000L;
	
	// --------------------------------- static ----------------------------------------
	
	static final int BALL_BLEND_SRC = 1;
	static final int BALL_BLEND_DST = 1;
	
	static final float BALL_BLEND_TIME = 0.1f;
	
	/**
	 * The value equals the ball count in the constant's name.
	 */
	public static final int GAMEKIND_3BALL = 3;
	public static final int GAMEKIND_4BALL = 4;
	
	
	private final static float WALLDENSITY = 1.0f;
	private final static float WALLELASTICITY = 1.0f;
	private final static float WALLPFRICTION = 0.019f;
	
	private final static float BALLDENSITY = 1.0f;
	/**
	 * Not final, but FIXTURE_DEF below reads it only once, during static initialization. It must
	 * stay declared above FIXTURE_DEF, or FIXTURE_DEF would read 0.
	 */
	private static float BALLELASTICITY = 1.0f;
	private static float BALLPFRICTION = 0.099f;
	
	private final static float BALLANGULARDAMPING = 0.165f;
	private final static float BALLLINEARDAMPING = 0.435f;
	private final static float WALL_COLLIDE_ANGULARVELOCITY_CO = 0.11956522f;
	
	private final static float BALLMASS = 0.230f;
	private final static float BALLI = 0.0217479f;
	private static final float LINEARSTOP_AT_MIN_ANGULARVELOCITY = 10.5f;
	private static final float ANGULARIMPULSECO = 10.0f;
	
	/**
	 * The sign sets the torque direction: backspin pushes with a negative y coefficient, forward
	 * spin with a positive one.
	 */
	private final static float BACKSPIN_TORQUE_Y_CO = -0.38f;
	private final static float FORWARDSPIN_TORQUE_Y_CO = 0.41f;
	private final static float MAXANGULARVELOCITY = 184.0f;
	private final static float MAXANGULARVELOCITY_ANGLE = 22.0f;
	
	private final static float ADD_MAX_ANGVEL_CO = 0.34f;
	private final static float MIN_ANGVEL_CO = 0.11f;
	private final static float MIN_ANGULARVELOCITY = 1.5f;
	
	private final static float MIN_LINEARVELOCITY = 0.05f;
	
	private static float LINE_COLLIDE_TOLERANCE = 0.5f;
	/**
	 * MAXLENEARVELOCITY copies this value once, at class load: 4.528 × 8.8 = 39.8464. Reassigning
	 * CUE_IMPULS_CO later does not change that cap.
	 */
	private static float CUE_IMPULS_CO = 4.528f;
	// Declared after CUE_IMPULS_CO, which it reads during static initialization.
	private final static float MAXLENEARVELOCITY = CUE_IMPULS_CO * 8.8f;
	
	/**
	 * Parallel arrays: the X at index i and the Y at the same index form one point. Each X array
	 * must keep the same length as its Y partner, here four entries.
	 */
	private final static int[] BALL3_OX = {544,		195,544,		731};
	private final static int[] BALL3_OY = {196,		226,226,		413}; 
	
	private final static int[] BALL4_OX = {544,	108,		544,		195};
	private final static int[] BALL4_OY = {196,		226,226,		226}; 
	
	/**
	 * Same pairing rule as the arrays above: BALL4_INITOX[i] goes with BALL4_INITOY[i], four
	 * points in all.
	 */
	private final static int[] BALL4_INITOX = {53,	53, 75,	75};
	private final static int[] BALL4_INITOY = {367,	345, 367,	345};
	
	/**
	 * The reference is final, but the Vector2 itself is mutable and shared by every user of the
	 * class. Calling set() on it changes the value everywhere.
	 */
	private static final Vector2 ballCenterOfMass = new Vector2(0,0);
	
	private static final int MAXIMUMSTEPSPERUPDATE = 250;
	private final static int BALL_RADIUS = 11;	
	private final static float BALLRADIUS = 0.030750f;
	private final static int GUIDEBALL_R = 13;
	/**
	 * At 250 steps per second one step covers 1/250 s = 4 ms. MAXIMUMSTEPSPERUPDATE has the same
	 * value, so one update can catch up at most one second of simulated time.
	 */
	private static final int STEPSPERSECOND = 250;
	private static final int VELOCITYITERATIONS = 10;

	private final static int POSITIONITERATIONS = 10;
	/**
	 * Pixels per metre. For example, the 698-pixel board width is 698 / 32 = 21.8125 metres.
	 */
	private final static float MPIXELTOMETERRATIO = 32.0f;
	
	
	/**
	 * The board spans x 18..716 (18 + 698) and y 17..366 (17 + 349) in screen pixels.
	 */
	private final static int BOARD_OX = 18;
	private final static int BOARD_OY = 17;
	private final static int BOARD_W = 698;
	private final static int BOARD_H = 349;
	private final static int BOARD_FRAME_W = 9;
	private final static int BOARD_FRAME_H = 9;

	
	
	private final static int CUE_SPINARROWDOWN_OFFX = 0;
	/**
	 * Screen y grows downward. The down arrow therefore sits 13 pixels below the cue point, and
	 * the up arrow 48 pixels above it.
	 */
	private final static int CUE_SPINARROWDOWN_OFFY = 13;
	private final static int CUE_SPINARROWUP_OFFX = 0;
	private final static int CUE_SPINARROWUP_OFFY = -48;

	
	/**
	 * The 22-pixel ball image is twice BALL_RADIUS (2 × 11).
	 */
	private final static int BALL_W = 22;
	private final static int BALL_H = 22;
	
	/**
	 * The touch area is larger than the image: 22 + 20 = 42 pixels in each direction.
	 */
	private final static int BALL_TOUCH_ADDPIXEL_W = 20; 
	private final static int BALL_TOUCH_ADDPIXEL_H = 20;
	private final static int BALL_TOUCH_ADDPIXEL_OFFX = 0;

	private final static int GUIDE_BALL_OX = 389;
	private final static int GUIDE_BALL_OY = 440;
	
	private final static int CUE_OFFSETX = 11;
	private final static int CUE_H = 10;
	
	private final static int CUE_LINE_BIG_WIDTH = 6;
	private final static int CUE_LINE_SMALL_WIDTH = 1;
	
	private final static int CUE_SHADOW_OFFX = 3;
	private final static int CUE_SHADOW_OFFY = 3;
	
	private final static int CUE_TOUCH_ADDPIXEL_W = 35; 
	private final static int CUE_TOUCH_ADDPIXEL_H = 20;
	private final static int CUE_TOUCH_ADDPIXEL_OFFX = 10;

	private final static int CUE_COLLIDE_LEN_UP = 400;
	private final static int CUE_COLLIDE_LEN_DEFAULT = 15;
	
	private final static int CUE_CONTAINER_W = 44;
	private final static int CUE_CONTAINER_H = 374;
	
	/**
	 * The container spans x 756..800 (756 + 44).
	 */
	private final static int CUE_CONTAINER_X = 756;
	private final static int CUE_GUIDE_Y = 48;
	/**
	 * Aliased so the cue container and the cue guide always share one top edge. Change CUE_GUIDE_Y
	 * to move both.
	 */
	private final static int CUE_CONTAINER_Y = CUE_GUIDE_Y;
	private final static int CUE_LINEUP_Y = 437;
	
	
	
	private final static int P1INFO_X = 0;
	private final static int P1INFO_Y = 0;
	private final static int P1_READYINFO_ALLIN_OCX = 197;
	private final static int P1_READYINFO_ALLIN_OCY = 64;
	
	private final static int P1_READYINFO_RESULT_OCX = 177;
	private final static int P1_READYINFO_RESULT_OBY = -10;
	

	private final static int P2INFO_X = 565;
	private final static int P2INFO_Y = 0;
	private final static int P2_READYINFO_ALLIN_OCX = 210;
	private final static int P2_READYINFO_ALLIN_OCY = 64;
	
	private final static int P2_READYINFO_RESULT_OCX = 230;
	private final static int P2_READYINFO_RESULT_OBY = -10;
	
	
	private final static int CHAT_LISTTXT_OTY = 11;
	private final static int CHAT_LISTTXT_ORX = 323;
	private final static int CUE_CHANGE_X = 609;
	private final static int CUE_CHANGE_Y = 437;
	// 각도 Info
	
	private final static int ANGLEBUTTON_X = 642;
	private final static int ANGLEBUTTON_Y = 434;
	private final static int SHOTBUTTON_X = 689;
	private final static int SHOTBUTTON_Y = 431;
	
	
	// SPIN INFO
	private final static int SPINBUTTON_X = 570;
	private final static int SPINBUTTON_Y = 434;
	
	private final static int SPIN_RADIUS = 74;
	private final static int SPIN_X = 355;
	private final static int SPIN_Y = 432;
	private final static int SPIN_W = 97;
	private final static int SPIN_H = 47;
	
	
	
	
	private final static int CHAT_ICON_OLX = 749;
	private final static int CHAT_ICON_OTY = 435;	

	private final static int CHAT_LIST_OTY = 84;
	private final static int CHAT_LIST_GAPY = 44;
	private final static int CHAT_LIST_OLX = 21;
	private final static int CHAT_LIST_BACK_W = 330;
	private final static int CHAT_LIST_BACK_H = 304;
	
	private final static int CHAT_LIST_BACK_SCROLL_OLX = 7;
	/**
	 * The scroll thumb starts level with the first chat line. It moves down to at most 350.
	 */
	private final static int CHAT_LIST_BACK_SCROLL_OTY = CHAT_LIST_OTY;
	private final static int CHAT_LIST_BACK_SCROLL_MAX_OTY = 350;
	private final static int CHAT_BACK_OLX = 0;
	private final static int CHAT_BACK_OTY = 0;
	private final static int CHAT_BACKBUTTON_OLX = 307;
	private final static int CHAT_BACKBUTTON_OTY = 12;
	
	
	private final static int PLAYERINFODETAIL_TY = 9;	
	
	private final static int PLAYERINFODETAIL_BACKBUTTON_OLX = 307;
	private final static int PLAYERINFODETAIL_BACKBUTTON_OTY = 12;
	
	private final static int PLAYERINFODETAIL_MY_LX = 31;
	private final static int PLAYERINFODETAIL_OPP_LX = 406;
	
	private final static int PLAYERINFODETAIL_TITLE_OCX = 71;
	private final static int PLAYERINFODETAIL_TITLE_OCY = 38;
	
	private final static int PLAYERINFODETAIL_NICKNAME_OCX = 196;
	private final static int PLAYERINFODETAIL_NICKNAME_OTY = 90;

	private final static int PLAYERINFODETAIL_CHAR_OLX = 288;
	private final static int PLAYERINFODETAIL_CHAR_OTY = 97;
	
	private final static int PLAYERINFODETAIL_PENALTY_OLX = 119;
	private final static int PLAYERINFODETAIL_PENALTY_OTY = 87;
	
	private final static int PLAYERINFODETAIL_LVBAR_OLX = 119;
	private final static int PLAYERINFODETAIL_LVBAR_OTY = 117;

	private final static int PLAYERINFODETAIL_LVNUM_OCX = 206;
	/**
	 * Number placed 2 pixels below the level bar's top: 117 + 2 = 119.
	 */
	private final static int PLAYERINFODETAIL_LVNUM_OTY = PLAYERINFODETAIL_LVBAR_OTY+2;
	
	private final static int PLAYERINFODETAIL_WIFI_OLX = 259;
	private final static int PLAYERINFODETAIL_WIFI_OTY = 89;
	
	private final static int PLAYERINFODETAIL_GOLDNUM_ORX = 339;
	
	private final static int PLAYERINFODETAIL_GOLDNUM_OTY = 180;
	private final static int PLAYERINFODETAIL_WINRATENUM_ORX = 225;
	private final static int PLAYERINFODETAIL_WINRATENUM_OTY = 148;
	private final static int PLAYERINFODETAIL_WINNUM_OCX = 235;
	
	private final static int PLAYERINFODETAIL_WINNUM_OTY = 208;
	private final static int PLAYERINFODETAIL_CHECKINNUM_ORX = 328;
	
	private final static int PLAYERINFODETAIL_CHECKINNUM_OTY = 269;
	
	private final static int PLAYERINFODETAIL_BANKSHOTNUM_ORX = 328;
	
	private final static int PLAYERINFODETAIL_BANKSHOTNUM_OTY = 239;
	private final static int PLAYERINFODETAIL_ALLINNUM_ORX = 328;
	
	private final static int PLAYERINFODETAIL_ALLINNUM_OTY = 299;
	private final static int PLAYERINFODETAIL_RESET_OLX = 265;
	private final static int PLAYERINFODETAIL_RESET_OTY = 139;
	private final static int PLAYERINFODETAIL_ITEM_SPIN_OLX = 156;
	private final static int PLAYERINFODETAIL_ITEM_SPIN_OTY = 331;
	
	private final static int PLAYERINFODETAIL_ITEM_LEVEL_OLX = 90;
	private final static int PLAYERINFODETAIL_ITEM_LEVEL_OTY = 331;
	
	private final static int PLAYERINFODETAIL_ITEM_MEMBER_OLX = 24 ;
	private final static int PLAYERINFODETAIL_ITEM_MEMBER_OTY = 331;
	
	private final static int PLAYERINFODETAIL_ITEM_LINE_OLX = 288;
	private final static int PLAYERINFODETAIL_ITEM_LINE_OTY = 331;
	
	private final static int PLAYERINFODETAIL_ITEM_WIN_OLX = 222;
	private final static int PLAYERINFODETAIL_ITEM_WIN_OTY = 331;
	
	private final static int PLAYERINFODETAIL_CUE_OLX = 260;
	private final static int PLAYERINFODETAIL_CUE_OTY = 322;
	
	
	// 3. ----------------------------- Ready 정보 ------------------------------
	private final static int MYREADYINFO_OLX = -60;
	private final static int MYREADYINFO_OTY = 182;
	private final static int MYREADYINFO_WIFI_OLX = 281;
	private final static int MYREADYINFO_WIFI_OTY = 17;
	
	private final static int MYREADYINFO_CHAR_OLX = 72;
	private final static int MYREADYINFO_CHAR_OTY = 19;
	
	private final static int MYREADYINFO_PENALTY_OLX = 145;
	private final static int MYREADYINFO_PENALTY_OTY = 15;
	
	private final static int MYREADYINFO_LVBAR_OLX = 140;
	private final static int MYREADYINFO_LVBAR_OTY = 49;
	
	private final static int MYREADYINFO_LVNUM_OCX = 173;
	/**
	 * 48 + 4 = 52, which is 3 pixels below the level bar top of 49.
	 */
	private final static int MYREADYINFO_LVNUM_OTY = 48+4;
	
	private final static int MYREADYINFO_LVUP_OLX = 132;
	private final static int MYREADYINFO_LVUP_OTY = 55;
	
	private final static int MYREADYINFO_GOLDNUM_ORX = 292;
	private final static int MYREADYINFO_GOLDNUM_OTY = 98;
	
	private final static int MYREADYINFO_WINRATENUM_ORX = 289;
	private final static int MYREADYINFO_WINRATENUM_OTY = 66;
	
	private final static int MYREADYINFO_NICKNAME_OCX = 224;
	private final static int MYREADYINFO_NICKNAME_OTY = 18;
	
	private final static int OPPREADYINFO_OLX = 459;
	private final static int OPPREADYINFO_OTY = 182;
	
	private final static int OPPREADYINFO_WIFI_OLX = 102;
	private final static int OPPREADYINFO_WIFI_OTY = 17;
	
	private final static int OPPREADYINFO_CHAR_OLX = 270;
	private final static int OPPREADYINFO_CHAR_OTY = 19;
	
	private final static int OPPREADYINFO_PENALTY_OLX = 236;
	private final static int OPPREADYINFO_PENALTY_OTY = 15;
	
	private final static int OPPREADYINFO_LVBAR_OLX = 191;
	private final static int OPPREADYINFO_LVBAR_OTY = 49;
	
	private final static int OPPREADYINFO_LVNUM_OCX = 226;
	/**
	 * 48 + 3 = 51, which is 2 pixels below the level bar top of 49. This is one pixel higher than
	 * the same number on the player's own side.
	 */
	private final static int OPPREADYINFO_LVNUM_OTY = 48+3;
	
	private final static int OPPREADYINFO_LVUP_OLX = 184;
	private final static int OPPREADYINFO_LVUP_OTY = 55;
	
	private final static int OPPREADYINFO_GOLDNUM_ORX = 322;
	private final static int OPPREADYINFO_GOLDNUM_OTY = 98;
	
	private final static int OPPREADYINFO_WINRATENUM_ORX = 171;
	private final static int OPPREADYINFO_WINRATENUM_OTY = 66;
	
	private final static int OPPREADYINFO_NICKNAME_OCX = 182;
	private final static int OPPREADYINFO_NICKNAME_OTY = 18;
	

	// ----------------------------- GAME  INFO ------------------------------
	private final static int GAMETITLE_OCX = 120;
	private final static int GAMETITLE_OTY = 2;
	private final static int GAMEMONEY_ORX = 229;
	

	
	private final static int TOASTMESSAGEBOXBACK_OCX = 400;
	private final static int TOASTMESSAGEBOXBACK_OTY = 77;
	
	private static final int PLAYER1_SCORE_OCX = 24;
	private static final int PLAYER2_SCORE_OCX = 211;
	private static final int PLAYER1_SCORE_OTY = 14;
	private static final int PLAYER2_SCORE_OTY = 14;
	

	private final static int GAMEINFO_POINTGOLDNUMBACK_OLX = 48;
	private final static int GAMEINFO_POINTGOLDNUMBACK_OTY = 442;
	
	private final static int READYINFO_SCORENUM_OLX = 241;
	private final static int READYINFO_SCORENUM_OTY = 8;
	private final static int READYINFO_POINTGOLDNUM_ORX = 175;
	private final static int READYINFO_POINTGOLDNUM_OTY = 8;
	private final static int READYINFO_POINTGOLDNUMBACK_OLX = 260;
	private final static int READYINFO_POINTGOLDNUMBACK_OTY = 45;
	private final static int READYINFO_RESULT_GOLD_ORX = 288;
	private final static int READYINFO_RESULT_GOLD_OTY = 45;
	private final static int READYINFO_RESULT_GOLDBACK_OLX = 243;
	private final static int READYINFO_RESULT_GOLDBACK_OTY = 86;
	
	private final static int READYINFO_CHANNELTITLE_ORX = 75;
	private final static int READYINFO_CHANNELTITLE_OTY = 8;

	private final static int GAMEMONEY_OTY = 8;
	private final static int PLAYER1_NICKNAME_OCX = 115;
	private final static int PLAYER1_NICKNAME_OTY = 1;	
	private final static int PLAYER2_NICKNAME_OCX = 119;
	private final static int PLAYER2_NICKNAME_OTY = 1;
	private final static int PLAYER1_MONEY_ORX = 195;
	private final static int PLAYER1_MONEY_OTY = 17;
	private final static int PLAYER1_OWNER_OCX = 259;
	private final static int PLAYER1_OWNER_OCY = 13;
	private final static int PLAYER2_MONEY_ORX = 200;
	private final static int PLAYER2_MONEY_OTY = 17;
	/**
	 * Negative, so the owner mark is centred 22 pixels left of the panel's origin.
	 */
	private final static int PLAYER2_OWNER_OCX = -22;
	private final static int PLAYER2_OWNER_OCY = 13;
	
	private final static int PLAYER2_TIMEBACK_OLX = 39;
	private final static int PLAYER1_TIMEBACK_OLX = 35;
	private final static int PLAYER1_TIMEBACK_OTY = 31;
	private final static int PLAYER2_TIMEBACK_OTY = 31;
	
	private final static int PLAYER1_TIMEBAR_OLX = 0;
	private final static int PLAYER1_TIMEBAR_OTY = 0;
	private final static int PLAYER2_TIMEBAR_OLX = 0;
	private final static int PLAYER2_TIMEBAR_OTY = 0;
	
	private final static int PLAYER1_BALLINFO_OLX = 200;
	private final static int PLAYER1_BALLINFO_OTY = 3;
	
	private final static int PLAYER2_BALLINFO_OLX = 8;
	private final static int PLAYER2_BALLINFO_OTY = 3;
	
	
	private final static int SCROLLPOS_OX = 155;
	private final static int SCROLLPOS_OY = 0;
	private final static int SCROLLPOS_MAXOY = 442;
	
	private final static int BORDER_X = 4;
	private final static int BORDER_Y = 36;
	
	
	/**
	 * Play sub-states must keep distinct values so they can be told apart.
	 */
	private final static int PLAYST_ANGLE = 1;
	private final static int PLAYST_SPIN = 2;
	
	
	private final static int READYTIMEBACK_X = 562;
	private final static int READYTIMEBACK_Y = 389;
	
	private final static int READYTIMENUM_OCX = 27;
	private final static int READYTIMENUM_OCY = 27;
	private final static int READYTIMENUM_CX = 400;	
	private final static int READYTIMENUM_CY = 246;
	
	private final static int MISSION_BACK_OCX = 400;
	private final static int MISSION_BACK_OCY = 240;
	private final static int MISSION_TXT_OLX = 344;
	private final static int MISSION_TXT_OTY = 46;
	
	private final static int READYINFO_VS_OCX = 400;
	private final static int READYINFO_VS_OCY = 245;
	
	private final static int READY_X = 317;
	private final static int READY_Y = 353;
	private final static int OUT_X = 103;
	private final static int OUT_Y = 353;
	private final static int CUEROTATEARROW_LEFT_X = 242;
	private final static int CUEROTATEARROW_LEFT_Y = 441;
	private final static int CUEROTATEARROW_RIGHT_X = 471;
	private final static int CUEROTATEARROW_RIGHT_Y = 441;
	
	private final static int ANGLE_SMALL_LEFT_X = 242;
	private final static int ANGLE_SMALL_LEFT_Y = 432;
	private final static int ANGLE_SMALL_LEFT_W = 45;
	private final static int ANGLE_SMALL_LEFT_H = 45;
	
	
	private final static int ANGLE_SMALL_RIGHT_X = 512;
	private final static int ANGLE_SMALL_RIGHT_Y = 432;
	private final static int ANGLE_SMALL_RIGHT_W = 45;
	private final static int ANGLE_SMALL_RIGHT_H = 45;
	
	private final static int BACKGROUND_X = 0;
	private final static int BACKGROUND_Y = 0;
	
	
	private final static int MONEYINFO_Y = 0;
	private final static int BALLSHADOW_OX = 0;
	private final static int BALLSHADOW_OY = 0;
	
	
	private final static int EXIT_X = 758;
	private final static int EXIT_Y = 1;
	private final static int CUE_X = 765;
	private final static int CUE_LINEUP_X = 29;
	
	
	private final static float TOTAL_MOVE_TERM_SMALLANGLE = 2.0f;
	private final static float TOTAL_MOVE_TERM_BIGANGLE = 35.0f;
	private final static float TOTAL_MOVE_TERM_SMALLANGLE_CO = 3.0f;
	/**
	 * The small-angle step grows from 0.02 up to SMALL_ANGLE_MAX of 0.1, which is five steps of
	 * 0.02.
	 */
	private final static double SMALL_ANGLE_VALUE = 0.02;
	private final static double SMALL_ANGLE_MAX = 0.1;
	private final static float SMALL_ANGLE_VALUE_TOUCH_APLY_TIME = 0.05f;
	private final static float SMALL_ANGLE_VALUE_ADD_TIME = 5.0f;
	private final static float MAX_SMALLTIME_ON_BIGANGLE = 0.9f;
	/**
	 * Small-angle moves stop at 5 pixels and big-angle moves start at 30.
	 */
	private final static float MAX_SMALL_ANGLE_PIXEL_VALUE = 5.0f;
	private final static float MIN_BIG_ANGLE_PIXEL_VALUE = 30.0f;
	
	
	private final static int BALLGUIDE_W = 142;
	private final static int BALLGUIDE_H = 44;
	private final static int BALLGUIDE_X = 493;
	private final static int BALLGUIDE_Y =434;
	
	private final static int GIRL_WIDTH = 330;
	private final static int GIRL_HEIGHT = 470;
	
	private final static int STATE_OFFX = 73;
	private final static int STATE_OFFY = 63;
	
	
	/**
	 * Built once, at class load, from the BALLELASTICITY and BALLPFRICTION values current at that
	 * moment. Assigning those non-final fields later does not reach this definition. The one
	 * instance is shared by every user, so changing its fields affects every fixture created from
	 * it afterwards.
	 */
	private final static FixtureDef FIXTURE_DEF = 
		PhysicsFactory.createFixtureDef(BALLDENSITY, BALLELASTICITY, BALLPFRICTION);
	private final static FixtureDef WALL_FIXTURE_DEF = 
		PhysicsFactory.createFixtureDef(1, 1, WALLPFRICTION);
	/**
	 * The fourth argument marks fixtures from this definition as Box2D sensors. They report
	 * contacts but take no part in the collision response.
	 */
	private final static FixtureDef MISSION_FIXTURE_DEF = 
			PhysicsFactory.createFixtureDef(1, 1, 1,true);
	
	
	// game 진행용.
	private static final int GAMEST_PRACTICE_WAIT = 1;
	private static final int GAMEST_PRACTICE = 2;
	private static final int GAMEST_UNREADY = 3;
	private static final int GAMEST_READY = 4;
	private static final int GAMEST_INITBALL = 5;
	private static final int GAMEST_GAME =6;
	private static final int GAMEST_WAIT = 7;
	private static final int GAMEST_RESULT = 8;
	/**
	 * Two digits, so scores up to 99 fit the score sprite.
	 */
	private static final int PLAYER_SCORE_MAX_LEN = 2;
	
	
	// Text size define.
	private static final int GAMEMONEY_MAX_LEN = 17;
	
	
	private NumberSprite GameMoenyNumberSprite;
	private NumberSprite GameReadyScoreNumberSprite;
	private NumberSprite GameRoomInfoScoreNumberSprite;
	
	private NumberSprite Player1MoenyNumberSprite;
	private NumberSprite Player1ReadyWinRateNumberSprite;
	private NumberSprite Player1ReadyLvNumberSprite;
	private NumberSprite Player1ScoreNumberSprite;
	
	private NumberSprite Player1ReadyMoenyNumberSprite;
	
	private NumberSprite Player2MoenyNumberSprite;
	private NumberSprite Player2ReadyWinRateNumberSprite;
	private NumberSprite Player2ReadyLvNumberSprite;
	private NumberSprite Player2ScoreNumberSprite;
	
	
	private NumberSprite Player2ReadyMoenyNumberSprite;
	
	
	private NumberSprite TurnEffectNumberSprite;
	private NumberSprite TurnEffectStrNumberSprite1;
	
	private NumberSprite TurnEffectStrNumberSprite2;
	

}
