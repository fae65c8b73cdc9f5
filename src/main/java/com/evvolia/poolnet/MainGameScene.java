package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.evvolia.newbase.actNewScene;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import android.graphics.Bitmap;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.poolnet.support.MxAd;
import com.evvolia.poolnet.support.PoolBuildableBitmapTextureAtlas;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClipSprite;
import java.util.ArrayList;
import java.util.HashMap;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import com.evvolia.base.actMain;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.Util;
import java.util.StringTokenizer;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.util.modifier.IModifier;
import android.view.View;
import android.widget.Toast;
import com.google.android.gms.ads.AdView;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.buildable.BuildableTextureAtlasTextureRegionFactory;
import javax.microedition.khronos.opengles.GL10;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.evvolia.poolnet.support.BodyData;
import com.evvolia.poolnet.support.ConstLang;
import com.evvolia.util.CustomRatioResolutionPolicy;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.ColorModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier.ILoopEntityModifierListener;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier.IModifierListener;
import org.anddev.andengine.util.modifier.LoopModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import com.evvolia.door.WSEvvoliaDoor;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.util.Callback;
import android.widget.RelativeLayout;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuintOut;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;
import com.evvolia.poolnet.support.ClipSizeModifier;
import org.anddev.andengine.entity.modifier.ScaleAtModifier;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import com.evvolia.util.ClippingEntity;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.util.GLHelper;

/**
 * Game scene for the pool table. It holds the table physics tuning, screen layout in pixels,
 * game-state codes and the number sprites for money, levels, win rates and scores.
 *
 * Holds the table's sprites, textures, physics bodies and match state as fields. Until assigned,
 * object fields are null, numbers are 0 and flags are false, so code that runs before loading has
 * to allow for that.
 *
 * Scene that loads every texture the pool match screen uses. The board image depends on the
 * current channel, and the cue and optional girl images depend on the local player's info. So
 * NetManager must already hold the game and player info when resources load.
 *
 * A game scene built on actNewScene. It keeps the layers, texture atlases, sprites, number sprites
 * and Box2D bodies for a match, and releases all of them in onRelease.
 *
 * Scene for a networked two-player billiards match. changeTurn is where each shot's outcome is
 * applied.
 *
 * Scene part that keeps the table's player panels, turn markers, stake display, player detail
 * panel and ready screen in step with NetManager's game and player info.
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
	/**
	 * Reference top speed, 8.8 times CUE_IMPULS_CO. Contact sounds compare against 20%, 30% and
	 * 40% of it.
	 *
	 * Evaluated once at class load (4.528 * 8.8 = 39.8464); reassigning CUE_IMPULS_CO later leaves
	 * this unchanged.
	 */
	private final static float MAXLENEARVELOCITY = CUE_IMPULS_CO * 8.8f;
	
	/**
	 * Parallel arrays: the X at index i and the Y at the same index form one point. Each X array
	 * must keep the same length as its Y partner, here four entries.
	 *
	 * Ball start positions for game kind 3. Index 3 is hidden and inactive in that kind, so its
	 * entry only parks the fourth ball.
	 */
	private final static int[] BALL3_OX = {544,		195,544,		731};
	private final static int[] BALL3_OY = {196,		226,226,		413}; 
	
	/**
	 * Start positions for game kind 4. They also place the two hidden line-guide balls.
	 */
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
	 *
	 * Ball fixture: density 1, with restitution and friction from the shared ball constants.
	 */
	private final static FixtureDef FIXTURE_DEF = 
		PhysicsFactory.createFixtureDef(BALLDENSITY, BALLELASTICITY, BALLPFRICTION);
	/**
	 * Cushions: density 1, restitution 1, friction 0.019.
	 */
	private final static FixtureDef WALL_FIXTURE_DEF = 
		PhysicsFactory.createFixtureDef(1, 1, WALLPFRICTION);
	/**
	 * The fourth argument marks fixtures from this definition as Box2D sensors. They report
	 * contacts but take no part in the collision response.
	 *
	 * The last argument makes these fixtures sensors. Balls pass through the mission circle and
	 * the ring, and only contacts are reported.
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
	
	
	/** 각종 스프라이트 */
	/* 여기부터 플레이어 관련 */
	private NumberSprite GameMoenyNumberSprite;
	private NumberSprite GameReadyScoreNumberSprite;
	private NumberSprite GameRoomInfoScoreNumberSprite;
	
	private NumberSprite Player1MoenyNumberSprite;
	private NumberSprite Player1ReadyWinRateNumberSprite;
	private NumberSprite Player1ReadyLvNumberSprite;
	private NumberSprite Player1ScoreNumberSprite;
	
	private NumberSprite Player1ReadyMoenyNumberSprite;
	
	private NumberSprite Player2MoenyNumberSprite;
	/**
	 * Left null after release. Any code still holding the scene must not redraw the ready panel.
	 */
	private NumberSprite Player2ReadyWinRateNumberSprite;
	private NumberSprite Player2ReadyLvNumberSprite;
	private NumberSprite Player2ScoreNumberSprite;
	
	
	private NumberSprite Player2ReadyMoenyNumberSprite;
	
	
	private NumberSprite TurnEffectNumberSprite;
	private NumberSprite TurnEffectStrNumberSprite1;
	
	private NumberSprite TurnEffectStrNumberSprite2;


	/**
	 * AndEngine's fixed-step world advances the simulation in equal time steps rather than by each
	 * frame's raw delta.
	 */
	private FixedStepPhysicsWorld mPhysicsWorld;

	private TextureRegion mMoneyInfoTextureRegion;
	private Sprite mMoneyInfoSprite;

	private TextureRegion mP2TurnInfoTextureRegion;
	private Sprite mP2TurnInfoSprite;
	private TextureRegion mP1TurnInfoTextureRegion;
	private Sprite mP1TurnInfoSprite;

    private Rectangle mCueRealSpriteTouchArea;

    private int mPlayState;

    private Rectangle guideBallSpinPoint;
    // 큐볼을 치기 위한 로직 계산용 큐볼 길이
    private Line cueLine;
    private Line cueCollideLine;

    /** 잡힌 상태에서 자식 스프라이트들의 색을 바꾸는 컨테이너 */
	class SpriteContainer extends Rectangle{
		public SpriteContainer(float pX, float pY, float pWidth, float pHeight) {
			super(pX, pY, pWidth, pHeight);
		}
		boolean grab = false;
		public boolean isGrab(){
			return grab;
		}
		/**
		 * Tints every current child with the grab color at 0.8 alpha and restores white at full
		 * alpha on release. Children added after this call keep their own color until setGrab runs
		 * again.
		 */
		public void setGrab(boolean grab) {
			this.grab = grab;
			if(grab){
				for (int i=0;i<this.getChildCount();i++)
					this.getChild(i).setColor(0.397f, 0.839f, 0.866f,0.8f);
			}else{
				for (int i=0;i<this.getChildCount();i++)
					this.getChild(i).setColor(1,1,1,1);
			}
		}
		/**
		 * Plain public fields that start at 0; this class never writes them, so code that reads
		 * them must set them first.
		 */
		public float m_downx=0,m_downy=0,m_upx=0,m_upy=0;
	}

    /**
     * Like SpriteContainer, this adds a grab flag, but it also carries touch state in touched,
     * donwY and moveY, which start false and 0.
     */
    class CueBackTouchSprite extends TouchSprite{
		public CueBackTouchSprite(float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}
		boolean touched = false;
		float donwY = 0;
		float moveY = 0;
		@Override
		public void setGrab(boolean grab) {
			this.grab = grab;
		}
	}

    /**
     * Stores cx, cy and idx apart from the sprite's own position; the sprite never moves to cx and
     * cy unless a caller does that itself.
     */
    class GoldEffectSprite extends Sprite{
		float cx;
		float cy;
		int idx;
		public float getCx() {
			return cx;
		}
		public void setCx(float cx) {
			this.cx = cx;
		}
		public float getCy() {
			return cy;
		}
		public void setCy(float cy) {
			this.cy = cy;
		}
		public int getIndex() {
			return idx;
		}
		public void setIndex(int index) {
			idx = index;
		}
		public GoldEffectSprite(float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}
	}

    /**
     * Carries an int index so a touch on this sprite can be tied back to a slot. It stays 0 until
     * setIndex is called, so an unset sprite reads as slot 0.
     */
    class ItemTouchSprite extends TouchSprite{
		int index;
		public ItemTouchSprite(float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
	}

    /**
     * The tiled counterpart of ItemTouchSprite, with the same default index of 0.
     */
    class ItemTouchTiledSprite extends TouchTiledSprite{
		int index;
		public ItemTouchTiledSprite(float pX, float pY, TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
	}

    private TextureRegion mGoldTextureRegion;
	private BuildableBitmapTextureAtlas mGoldBatchTexture;

    private Sprite  mBackgroundSprite;
    private TextureRegion mBackgroundTextureRegion;

    private Sprite	mMissionTxtBackSprite;
    private TextureRegion mMissionTextBackTextureRegion;

    private AnimatedSprite mMissionCircleAnimatedSprite;
    private TiledTextureRegion mMissionCircleTextureRegion;

    private TiledSprite	mMissionNumberTiledSprite;
    private TiledTextureRegion mMissionNumberTextureRegion;

    private AnimatedSprite mMissionTxtAniSprite;
    private TiledTextureRegion mMissionTextAniTextureRegion;

    private TouchTiledSprite mAngleSprite;
    private TiledTextureRegion mAngleTextureRegion;
	private TouchTiledSprite scrollposSprite;
    private TiledTextureRegion mScrollPosTextureRegion;

    private TextureRegion mCueShadowTextureRegion;
    private Sprite mCueShadowSprite;
    private Sprite mCueSprite;
    private Sprite mMyCueRealSprite;
    private Sprite mOppCueRealSprite;

    // 큐볼의 파워값 설정용 이미지와의 좌표
    private SpriteContainer mCueSpriteContainer;
    private Rectangle mCueRealSpriteContainer;

    private TextureRegion mCueGuideTextureRegion;
    private Sprite mCueGuideSprite;

    // 큐볼의 스핀값 설정용 이미지와 좌표
    private Sprite mSpinBackSprite;// 큐 스핀 백
    private TextureRegion mSpinBackTextureRegion;
    private Sprite mSpinBackShadowSprite;// 큐 스핀 백 그림자
    private TextureRegion mSpinBackShadowTextureRegion;
    private Sprite mSpinPointSprite;//큐 스핀 포인트
    private TextureRegion mSpinPointTextureRegion;
    private Sprite mSpinLockBackSprite;// 큐 스핀 락 백
    private TextureRegion mSpinLockBackTextureRegion;

    private TouchTiledSprite mBallGuideSprite;
    // game
    private TiledTextureRegion mBallGuideTextureRegion;

    private TouchSprite mGirlSprite;
    /**
     * Stays null when the player's girl index is -1, because the load step is skipped then. Code
     * that reads it must allow for null.
     */
    private TextureRegion mMyGirlTextureRegion;

	private TextureRegion mMyCueTextureRegion;
	private TextureRegion mOppCueTextureRegion;
	/**
	 * The cue textures are kept per side, so the local and opposing cues can use different images.
	 */
	private PoolBuildableBitmapTextureAtlas mMyCueTexture;
	private AssetBitmapTextureAtlasSource mMyCueSource;
	private PoolBuildableBitmapTextureAtlas mOppCueTexture;
	private AssetBitmapTextureAtlasSource mOppCueSource;

	private TextureRegion mCueSpinArrowTextureRegion;// 큐 스핀 포인트의 양쪽 끝의 화살표
    private Sprite mCueSpinArrowUpSprite;//큐 스핀
    private Sprite mCueSpinArrowDownSprite;//큐 스핀

    private TiledTextureRegion mCueRotateArrowTextureRegionLeft,mCueRotateArrowTextureRegionRight;
    private TiledTextureRegion mChatListTextureRegion;
    private TouchTiledSprite mOutButtonSprite;
    private TiledTextureRegion mOutButtonTextureRegion;
    private TouchSprite  mPlayerInfoDetailBackSprite;// 플레이정보 상세뷰
    private TextureRegion mPlayerInfoDetailBackTextureRegion;
    private TouchTiledSprite mPlayerInfoDetailBackButtonSprite;
    private TiledTextureRegion mPlayerInfoDetailTitleTextureRegion;
    private TiledSprite mPlayerInfoDetailTitleSprite;
    private AlignedChangeableText mPlayerInfoDetailNickname;
	private NumberSprite	mPlayerInfoDetailLvNumberSprite;
	private TiledTextureRegion mPlayerBallInfoTextureRegion;
	private TiledSprite mPlayerInfoDetailCharSprite;		//캐릭이미지
	private TiledSprite mPlayerInfoDetailCharPenaltySprite;	//캐릭이미지
	private TiledSprite mPlayerInfoDetailCharWifiSprite;	//캐릭이미지
    private NumberSprite mPlayerInfoDetailCheckInNumberSprite;
    private NumberSprite mPlayerInfoDetailWinLoseNumberSprite;
    private NumberSprite mPlayerInfoDetailWinRateNumberSprite;
    private NumberSprite mPlayerInfoDetailKillNumberSprite;
    private NumberSprite mPlayerInfoDetailBankShotNumberSprite;
    private NumberSprite mPlayerInfoDetailGoldNumberSprite;

	private ClipSprite mPlayerInfoDetailLvBarSprite;
	private TextureRegion mPlayerInfoLvBarTextureRegion;

	private Entity mPlayerInfoDetailCueBackEntity;
	//Player Info 관려 스프라이트
	private CueBackTouchSprite mPlayerInfoDetailCueBackSprite;
	private TextureRegion mPlayerInfoDetailCueChangeBackTextureRegion;

	private Sprite mPlayerInfoDetailItem_LevelSprite;
	private TextureRegion mPlayerInfoDetailItem_LevelTextureRegion;
	private Sprite mPlayerInfoDetailItem_LineSprite;
	private TextureRegion mPlayerInfoDetailItem_LineTextureRegion;
	private Sprite mPlayerInfoDetailItem_MemberSprite1;
	private Sprite mPlayerInfoDetailItem_MemberSprite2;
	private Sprite mPlayerInfoDetailItem_MemberSprite3;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion1;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion2;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion3;
	private Sprite mPlayerInfoDetailItem_SpinSprite;
	private TextureRegion mPlayerInfoDetailItem_SpinTextureRegion;
	private Sprite mPlayerInfoDetailItem_WinSprite;
	private TextureRegion mPlayerInfoDetailItem_WinTextureRegion;

    // Ready Info
	private TouchTiledSprite mReadyTimeNumSprite;//레디 상태의 타임 넘버
    private TiledTextureRegion mReadyTimeNumTextureRegion;
	private AnimatedSprite mReadyTimeBackSprite;
    private TiledTextureRegion mReadyTimeBackTextureRegion;
	private ClipSprite mReadyP1LvBarSprite;
	private ClipSprite mReadyP2LvBarSprite;

	private TiledTextureRegion mReadyCharTextureRegion;
	private TiledSprite		mMyReadyCharSprite;		//1.캐릭이미지
	private TiledSprite		mOppReadyCharSprite;	//1.캐릭이미지

	private TiledTextureRegion mReadyCharPenaltyTiledTextureRegion;
	private TiledSprite		mMyReadyCharPenaltySprite;	//2.캐릭이미지
	private TiledSprite		mOppReadyCharPenaltySprite;	//2.캐릭이미지

	private TiledTextureRegion mReadyCharWifiTiledTextureRegion;
	private TiledSprite		mMyReadyCharWifiSprite;	//3.캐릭이미지  - 와이파이상태
	private TiledSprite		mOppReadyCharWifiSprite;//3.캐릭이미지

    private AlignedChangeableText mTipText;

	private TouchTiledSprite mMyReadyInfoSprite;
	private TouchTiledSprite mOppReadyInfoSprite;
	private TiledTextureRegion mMyReadyInfoTextureRegion;
	private TiledTextureRegion mOppReadyInfoTextureRegion;
    //Ready 준비단계 플레이어 정보
    private AlignedChangeableText    mMytextNickname;
    private AlignedChangeableText    mOpptextNickname;
	private TextureRegion mReadyLvBarTextureRegion;

    private Sprite mReadyResultLvUpSprite;
    private Sprite mReadyResultLoseSprite;

    private TextureRegion mReadyResultLvUpTextureRegion;

    private TextureRegion mReadyResultLoseTextureRegion;
    private AnimatedSprite mReadyResultWinAniSprite;
    private TiledTextureRegion mReadyResultWinAniTextureRegion;
    private NumberSprite mReadyResultWinGoldPlusNumberSprite;

    private TouchSprite mReadyVsSprite;
    private TextureRegion mReadyVsTextureRegion;

    private TextureRegion mReadyMoneyBackTextureRegion;
    private TouchSprite mReadyMoneySprite;

    // ReadyButton
    private TouchTiledSprite mReadyButtonSprite;
    private TiledTextureRegion mReadyButtonTextureRegion;

    // P1,P2 Info
    private TouchTiledSprite mP2InfoSprite;
    private TiledTextureRegion mP2InfoTextureRegion;

    private TouchTiledSprite mP1InfoSprite;
    private TiledTextureRegion mP1InfoTextureRegion;
	private NumberSprite	mRingNumberSprite;

	private TiledTextureRegion mRingTextureRegion;
	private Body mRingBody;
	private AnimatedSprite mRingAnimatedSprite;

    private AlignedChangeableText    mP2Nickname;
	private NumberSprite	mTurnGoldminusNumberSprite;

	private TiledTextureRegion mItemStateIconTextureRegion;
	/**
	 * These arrays are null until allocated, so any loop over them needs the allocation to have
	 * run first.
	 */
	private ItemTouchTiledSprite mItemListStateTouchTiledSprite[];

    private AlignedChangeableText    mP1Nickname;
	private double mSmallAngelValue;

	private AnimatedSprite mP1TimeGuageBackSprite;
	private ClipSprite mP1TimeGuageBarSprite;
	private AnimatedSprite mP2TimeGuageBackSprite;
	private ClipSprite mP2TimeGuageBarSprite;
    private TiledTextureRegion mTimeGuageBackTextureRegion;
    private TextureRegion mTimeGuageBarTextureRegion;

	private Sprite mRoomOwnerInfoSprite;
	private TextureRegion mRoomOwnerInfoTextureRegion;

	private Rectangle mAlphaBack;

	private TextureRegion mReadyInfoHideLevelTextureRegion;
	private Sprite mReadyInfoHideLevelSprite;
	/**
	 * Game Channel Info Room
	 */
	private TouchSprite mGameRoomInfoSprite;

    private TouchSprite mResultGoldBackSprite;
    private TextureRegion mResultGoldBackTextureRegion;
    private NumberSprite mResultGoldNumberSprite;
	private TextureRegion mResultAllInTextureRegion;
	private Sprite mResultAllInSprite;

	private TextureRegion mPlayerInfoDetailHideLevelTextureRegion;
	private Sprite mPlayerInfoDetailHideLevelSprite;

	// cue item list
	private ItemTouchSprite mItemListTouchSprite[];

	// Ready 스프라이트
	private TouchTiledSprite mExitSprite;

    private TextureRegion mBallShadowTextureRegion;

	private NumberSprite mResultComboGoldNumberSprite;
    private AnimatedSprite mMyResultComboWinBackSprite;
    private TiledTextureRegion mMyResultComboWinBackTextureRegion;

    private NumberSprite mMyResultComboWinNumberSprite;

    private AlignedChangeableText   mMyChatText;
    private AlignedChangeableText   mOppChatText;

    /**
     * The batch flags start false and the count and area start at 0 until set.
     *
     * One entry per gold effect sprite. The whole array is dropped on release.
     */
    private GoldEffectSprite	mGoldSprite[];

	// common
	/**
	 * The layer entities group the scene's drawing into separate levels: background, game,
	 * effects, cue, top and debug.
	 */
	private Entity      mLayerBackground;
	private Entity      mLayerGame;
	private Entity      mLayerGameBack;
    private Entity      mLayerCue;
	private Entity      mLayerEffect;
	private Entity      mLayerDebug;
	private Entity      mLayerFloatBackground;
	private Entity      mLayerTop;

	private ChatListClipEntity mChatListClippingEntity;
	private Entity mChatListEntity;
	private TouchSprite  		mToastMessageBoxBackSprite;    // 토스트 메세지 박스 백판
	private TextureRegion 		mToastMessageBoxBackTextureRegion;
	private AlignedChangeableText	   mToastMessageText;
    private TextureRegion mToastResultPopMessageBoxBackTextureRegion;
    private MxAd mRankRegister;

    private NumberSprite mChatRemainNumberSprite;

    // game info back
    private String mGameBackInfoStr;
    private AlignedChangeableText mGameBackInfoText;
    // ready info
    private AlignedChangeableText mChannelTitle;
    private AlignedChangeableText mChannelGold;
    private AlignedChangeableText mChannelTitle2;
    private AlignedChangeableText mChannelGold2;

    private BuildableBitmapTextureAtlas mBallTexture;
    private BuildableBitmapTextureAtlas mGameMainTexture;
    private BuildableBitmapTextureAtlas mGameSubTexture;
    private BuildableBitmapTextureAtlas mGameSub2Texture;
    private BuildableBitmapTextureAtlas mGameSub3Texture;
	private boolean mIsRingEventResult;
	private int mRingEventValue;

	private boolean mIsOppOut;
	private boolean mMyNetPause;
	private int mMyNetPauseCnt;
	private float mOppNetPauseTime;
	private boolean mOppNetPntPause;
	private boolean mOppPingOn;
	private boolean mOppPingSend;
	private float mPingSendTime;

	private int mTipIndex;

	// 당구대 배경 관련 스프라이트
	private TiledSprite mMoneyTitleSprite;
	private TiledTextureRegion mMoneyTitleTextureRegion;

	private TiledSprite mP2BallInfoSprite;
	private TiledSprite mP1BallInfoSprite;

	private TextureRegion mChatBackTextureRegion;
	private Sprite mChatBackSprite;

    private TouchTiledSprite mChatBackButtonSprite;
    private TiledSprite mChatBackScrollPosSprite;
    private TouchTiledSprite mChatIconSprite;
    // chat
    private TiledTextureRegion mChatIconTextureRegion;

    private boolean isChatOn;
    private int mUseChatCnt;
    private boolean isTurnChatSend;

    private boolean mbSmallAngleValueAdd;
    private boolean mbSmallAngleAreaTouched;

    /**
     * Gold amounts are kept as long, so arithmetic that mixes them with int values widens to long.
     * Narrowing them back to int can overflow.
     *
     * Gold held before this result. Its level is compared with the current gold's level to detect
     * a level-up.
     */
    private long mMyInitGold,mOppInitGold;

	private boolean mbCueMovePoint;

	private int mStaticsCueCnt,mStaticsLv;

	private int mGameScoreRateTmp;
	private int mGameScoreRate;
	private boolean mGameEnd;

	private boolean isGirlSpriteShow;
	private int mGirlSpriteShowCnt;

	private boolean bErroeCheck;

	 /**
	  * These package-private fields can also be reached by other classes in com.evvolia.poolnet,
	  * so narrowing them to private can break callers in that package.
	  */
	 AlphaModifier mColorModifier;
	 AlphaModifier mAlphaModifier;

	 int loopCnt;

    /**
     * Each edge line is declared beside a body of the matching name.
     */
    // 직사각형 형태의 바닥과 당구대 테두리 셋팅용
    private Line  left,right,ground,roof;
    private Body leftBody,rightBody,groundBody,roofBody;

    /**
     * Box2D bodies belong to the world that created them. They must not be used after they are
     * destroyed through that world or after the world itself is disposed.
     */
    private Body mMissionBody;

	/**
	 * Game phase code. changeGameInfo reads values 2 to 8 to choose the stake display.
	 */
	/// 각종 상태값
	// 게임 상태값
	private int mGameState;
	private boolean bReadyStarting;
	private boolean bNetOppReady;
	private boolean bNetOppOutEnd;


	final int RESULT_TIMEOVER = -2;
	final int RESULT_FOUL = -1;
	final int RESULT_FAIL = 0;
	final int RESULT_NORMAL = 1;
	final int RESULT_3CUSHION = 2;
	final int RESULT_BANKSHOT = 3;
	final int RESULT_NORESULT = 100;

	final int MIN_GOLD_SPRITE_CNT = 3;
	final int MAX_GOLD_SPRITE_CNT = 20;

	private TextureRegion[] mBallTextureRegion = new TextureRegion[4];
	private TextureRegion[] mGuideBallTextureRegion = new TextureRegion[4];
	private TextureRegion[] mBallPointTextureRegion = new TextureRegion[4];

	private TextureRegion[] mCueItemTextureRegion = new TextureRegion[Constant.ITEM_CNT[1]];
	private TextureRegion[] mTipTextureRegion = new TextureRegion[6];
	private TextureRegion[] mTipArrowTextureRegion = new TextureRegion[3];


	/**
	 * Each Character-to-Bitmap map is declared beside an int array with a matching name. Keep each
	 * map with its array when adding or removing a number style. The keys are boxed Characters, so
	 * lookups autobox the char.
	 */
	private HashMap<Character, Bitmap> mTurnEffectNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] TurnEffectNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mTurnEffectStrNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] TurnEffectStrNumberBmpWH = new int[2];

	// PlayerInfoDetailMoneyNumber
	private HashMap<Character, Bitmap> mPlayerMoenyNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] PlayerMoenyNumberBmpWH = new int[2];

	// PlayerScore
	private HashMap<Character, Bitmap> mPlayerScoreNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] PlayerScoreNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mInfoScoreNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] InfoScoreNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mGameMoenyNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] GameMoenyNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mGameInfoLvNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] GameInfoLvNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mReadyInfoLvNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] ReadyInfoLvNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mGameInfoNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] GameInfoNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mResultGoldNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] ResultGoldNumberBmpWH = new int[2];

	// ResultComboWinNumber
	private HashMap<Character, Bitmap> mResultComboWinNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] ResultComboWinNumberBmpWH = new int[2];

	// ReadyComboWinGoldPluseNumber
	private HashMap<Character, Bitmap> mReadyWinGoldPlusNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] mReadyWinGoldPlusNumberBmpWH = new int[2];

	//RingNumber
	private HashMap<Character, Bitmap> mRingNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] mRingNumberBmpWH = new int[2];

	private HashMap<Character, Bitmap> mChatNumberToBitmapRegionMap = new HashMap<Character, Bitmap>();
	private int[] mChatNumberBmpWH = new int[2];

	// 각 구와 큐볼 이미지
	private Sprite[] mBallSprite = new Sprite[4];
	// 가이드 라인
	private Sprite[] mLineBallSprite = new Sprite[2];
	// 가이드 공
	private Sprite[] mGuideBallSprite = new Sprite[4];


	private Sprite[] mBallShadowSprite = new Sprite[4];

	private TouchTiledSprite[] mChatListSprite = new TouchTiledSprite[Config.getTmpSave().ChatMsg.length];
	private AlignedChangeableText[] mChatListText = new AlignedChangeableText[Config.getTmpSave().ChatMsg.length];


	private BallSprite[] mBallPointSprite = new BallSprite[4];

	private boolean mGoldSpriteBatchOn = false;
	private boolean mGoldSpriteBatchPause = false;
	private int mGoldSpriteBatchCnt = 0;
	private int mGoldSpriteBatchSpreadArea = 0;
	private boolean mGoldSpriteBatchSpread = true;

	private Sprite[] mTipSprite = new Sprite[6];
	private Sprite[] mTipArrowSprite = new Sprite[3];



	private boolean mGameBackInfoBallCheckComplete = false;




	// 박스2d에서 사용하는 body객체
	private Body[] mBallBody = new Body[4];

	/**
	 * libGDX Vector2 is mutable. Assigning one of these fields to another shares a single
	 * instance, so copy with set() when the two must change independently.
	 */
	// 스핀값 설정을 위한 터치 시작에서부터 끝나는 값 저장 변수
	private Vector2 mSpinPoint = new Vector2();
	// 실제 연산에서 사용하는 스핀값
	private Vector2 mRealSpinPoint = new Vector2();
	private Vector2 mTempVector = new Vector2();
	private Vector2 mCueVector = new Vector2();
	private Vector2 mClickVector = new Vector2();
	private Vector2 mMoveVector = new Vector2();
	/**
	 * Mutable like the vectors below; keep it unaliased if it is changed in place.
	 */
	private Vector2 impulse = new Vector2(0.0f, 0.0f);

	private boolean mIsFinished = false;

	private boolean mIsFirstUpdate = true;

	private int collideTargetIdx = 0;

	private double collideTargetThickness = 0.0f;

	// 2볼과 3볼 , 4볼 게임 판단 인덱스값
	private int mGameKind = 3;

	/**
	 * Holds boxed Integers, so remove(int) removes by position. Removing a value needs
	 * remove(Integer.valueOf(v)).
	 */
	private ArrayList<Integer> mCollideTrace = new ArrayList<Integer>();

	private float mGameTime = 0;
	private boolean mIsOnTime = false;

	private boolean mIsAddProc = false;
	private int mAddProcKind = 0;
	private int mAddProcMissionRateIndex = 0;

	private boolean mIsEffectProcEnd = false;
	private boolean mIsEffectProcCancel = false;
	private int mEffectCnt = 0;

	private boolean mIsEffectSyncEnd = false;

	private boolean bANGLEKINDON = false;

	private boolean bSceneTouchDown = false;

	private boolean bSceneTouchDownBigAngleOn = false;

	private boolean bSmallAngleTimeOverOnBigAgle = false;

	/**
	 * Package-private, unlike its neighbours, so it is visible to the whole package.
	 */
	int mPlayerInfoDetailCueBackSprite_Height = 0;

	private boolean mIsCheckCharge = false;

	private long[][] tempItemInfo = new long[Constant.ITEM_CNT[0]][1];

	private boolean isToastMessageAutoUnShow = true;

	public MainGameScene(actMain mAct, Engine pEngine) {
		super(mAct, pEngine);

		isGirlSpriteShow = false;
		mGirlSpriteShowCnt = 0;
		mIsRingEventResult = false;
		mRingEventValue = 0;
		mIsOppOut = false;
		mMyNetPause = false;
		mMyNetPauseCnt = 0;
		mOppNetPause = false;
		mOppNetPauseTime = 0;
		mOppNetPntPause = false;
		mOppPingOn = false;
		mOppPingSend = false;
		mPingSendTime = 0;
		mTipIndex = 0;
		bLoadComplete = false;
		mStaticsCueCnt = 0;
		mStaticsLv = 0;
		mGameScoreRateTmp = 1;
		mGameScoreRate = 1;
		mGameEnd = false;
		isChatOn = false;
		mUseChatCnt = 0;
		isTurnChatSend = false;
		mChatListEntity_Height = 0;

		// additive blending while the modifier runs, normal blending afterwards
		mColorModifier = new AlphaModifier(0.4f, 0.534f, 0.534f, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				((Shape) pItem).setBlendFunction(1, 1);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				((Shape) pItem).setBlendFunction(770, 771);
			}
		});
		mAlphaModifier = new AlphaModifier(0.4f, 0.4f, 1.0f, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				((Shape) pItem).setBlendFunction(1, 1);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				((Shape) pItem).setBlendFunction(770, 771);
			}
		});
		loopCnt = 0;

		bErroeCheck = true;

		mGameEnd = false;

		isChatOn = (VarListData.getVALUE_VAR_CHAT_ON() == 1 ? true : false);

		mMyNetPauseCnt = 0;
		mGameScoreRate = 1;
		mStaticsCueCnt = 1;
		mStaticsLv = NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel();

		NetManager.getInstance().setOppIn(false);

		NetManager.getInstance().getmNetMessageQue().reset();
		mEngine.registerUpdateHandler(NetManager.getInstance().getmNetMessageQue());

		mGameKind = NetManager.getInstance().getmGameInfo().getmGameKind();

		if (NetManager.getInstance().getmGameInfo().ismIsPractice()) {
			mGameState = 2;

			NetManager.getInstance().getmMyPlayerInfo().setmBallIndex(0);

		} else {
			mGameState = 3;
		}
		bReadyStarting = false;

		bNetOppReady = false;

		bNetOppOutEnd = true;

		setNetManagerRoomInOutListener();

		NetManager.getInstance().setmOnReceiveListener(new NetManager.OnReceiveListener() {

			@Override
			public synchronized void onReceive(String buf) {

				final String data = new String(buf);
				StringTokenizer st = new StringTokenizer(data, "$");
				String status = st.nextToken();
				// connection control messages are handled at once, the rest goes through the message queue
				if (status.equalsIgnoreCase("0")) {
					String op = st.nextToken();
					if (op.equalsIgnoreCase("SNDERROR")) {
						Util.getInstance().ShowToast(mAct, "오류가 발생했습니다.\n게임을 종료합니다.", 1);
						mGameState = 8;
						outRoom(true);
						NetManager.getInstance().getmNetMessageQue().setCanProc(true);
						return;
					}
					if (op.equalsIgnoreCase("SNDPING")) {
						NetManager.getInstance().sendPingAckStr();
						return;
					}
					if (op.equalsIgnoreCase("SNDPINGACK")) {
						mOppPingSend = false;
						mPingSendTime = 0;
						return;
					}
					if (op.equalsIgnoreCase("SNDPAUSE")) {
						mOppNetPause = true;
						mOppNetPauseTime = 0;
						mOppNetPntPause = true;
						final String msg = "상대방의 응답을 기다립니다.";
						showToastMessage(msg, false);
						mAct.getEngine().registerUpdateHandler(new TimerHandler(1.1f, new ITimerCallback() {
							public void onTimePassed(final TimerHandler pTimerHandler) {
								if (mOppNetPause && ((MxActivity) mAct).getmState() == 13) {
									mAct.getEngine().getScene().setIgnoreUpdate(true);
								}
								mAct.getEngine().registerUpdateHandler(
										new TimerHandler(0.1f, true, new ITimerCallback() {
													public void onTimePassed(final TimerHandler pTimerHandler) {
														if (((MxActivity) mAct).getmState() == 13) {
															if (mOppNetPause) {
																mOppNetPauseTime += pTimerHandler.getTimerSeconds();
																// opponent paused too long: leave the pause and resume
																if (mOppNetPauseTime >= 15.0f)
																{

																	NetManager.getInstance().sendPauseOutStr();

																	String str = "게임을 재개합니다.";

																	showToastMessage(str, true);

																	mAct.getEngine().getScene().setIgnoreUpdate(false);

																	mOppNetPause = false;
																	mOppNetPauseTime = 0;

																	mAct.getEngine().unregisterUpdateHandler(
																			pTimerHandler);
																}
															} else {
																mAct.getEngine()
																		.unregisterUpdateHandler(
																				pTimerHandler);
															}
														} else {
															mAct.getEngine().unregisterUpdateHandler(
																	pTimerHandler);
														}
													}
												}));
							}
						}));
						return;
					}
					if (op.equalsIgnoreCase("SNDRESUME")) {
						mOppNetPause = false;
						mOppNetPauseTime = 0;
						final String str = "게임을 재개합니다.";
						showToastMessage(str, true);
						mAct.getEngine().getScene().setIgnoreUpdate(false);
						return;
					}
					if (op.equalsIgnoreCase("SNDPAUSEOUT")) {
						mOppNetPause = false;
						NetManager.getInstance().sendMyInfoForSync();

						mIsCheckCharge = false;
						outRoom(true);
						Util.getInstance().ShowToast(mAct, "게임 연결 시간 미준수로 퇴장 당했습니다.", 1);

						if (!mMyNetPause)
							((MxActivity) mAct)._playSound(7);
						return;
					}
				}
				NetManager.getInstance().getmNetMessageQue().addRunnable(new Runnable() {

							@Override
							public synchronized void run() {
								StringTokenizer st = new StringTokenizer(data, "$");
								String status = st.nextToken();
								if (status.equalsIgnoreCase("0")) {
									int count = st.countTokens() / 2;
									for (int i = 0; i < count; i++) {
										String op = st.nextToken();
										String msg = st.nextToken();

										if (op.equalsIgnoreCase("SNDMSG")) {

											showChatMessage(1, msg);
										}
										else if (op.equalsIgnoreCase("SNDINFO")) {

											NetManager.getInstance().parseUserData(msg, NetManager.getInstance().getmOppPlayerInfo());

										} else if (op.equalsIgnoreCase("READY")) {
											bNetOppReady = msg.equalsIgnoreCase("ON");

											mOppReadyInfoSprite.setCurrentTileIndex(bNetOppReady ? 1 : 0);

											if ((bNetOppReady) && (mGameState == 4)) {

												mGameState = 7;

												float ranWallRadis[] = new float[4];
												float ranWallImpulse[] = new float[4];
												for (int j = 0; j < 4; j++) {
													ranWallRadis[j] = -0.1f - Util.getInstance().getRandom().nextFloat();
													ranWallImpulse[j] = (40 + Util.getInstance()
															.getRandom().nextInt(23)) * CUE_IMPULS_CO;
												}

												int firstturn = Util.getInstance().getRandom().nextInt(2);

												final int gameRate = changeGameRate();
												NetManager.getInstance().sendStart(ranWallRadis, ranWallImpulse,
														firstturn, gameRate);
											}

										} else if (op.equalsIgnoreCase("REQINFO")) {
											NetManager.getInstance().sendMyInfoStr();
										} else if (op.equalsIgnoreCase("SNDCUE")) {
											changeOppCue(Integer.parseInt(msg));
										}
									}
								}
							}
						});
			}

			@Override
			public synchronized void onReceive(final byte[] buf, int len) {

				final byte[] data = new byte[len];
				System.arraycopy(buf, 0, data, 0, len);

				NetManager.getInstance().getmNetMessageQue().addRunnable(new Runnable() {

							@Override
							public synchronized void run() {

								if (data.length < 4)
									return;
								int cmd = NetManager.getShort(data, 0);
								if (cmd == 1)
								{
									int gamecmd = NetManager.getShort(data, 2);
									if (gamecmd == 512) {
										NetManager.getInstance().sendMyInfo();
									}
									else if (gamecmd == 768) {
										// game start: wall radii, impulses, first turn and score rate
										if (data.length >= 44 && (((!bReadyStarting) && (mGameState == 4)) || (mGameState == 3) || (mGameState == 7))) {
											bReadyStarting = true;

											float ranWallRadis[] = new float[4];
											float ranWallImpulse[] = new float[4];

											ranWallRadis[0] = NetManager.getFloat(data, 4);
											ranWallRadis[1] = NetManager.getFloat(data, 8);
											ranWallRadis[2] = NetManager.getFloat(data, 12);
											ranWallRadis[3] = NetManager.getFloat(data, 16);

											ranWallImpulse[0] = NetManager.getFloat(data, 20);
											ranWallImpulse[1] = NetManager.getFloat(data, 24);
											ranWallImpulse[2] = NetManager.getFloat(data, 28);
											ranWallImpulse[3] = NetManager.getFloat(data, 32);

											int firstturn = NetManager.getInt(data, 36);

											mGameScoreRateTmp = NetManager.getInt(data, 40);

											initGame(ranWallRadis, ranWallImpulse, firstturn);

											mMyInitGold = NetManager.getInstance().getmMyPlayerInfo().getmGold();
											mOppInitGold = NetManager.getInstance().getmOppPlayerInfo().getmGold();
										}
									}
									else if (gamecmd == 2048 && data.length >= 20) {


										mSpinPoint.set(NetManager.getFloat(data, 4), NetManager.getFloat(data, 8));
										mCueVector.set(NetManager.getFloat(data, 12), NetManager.getFloat(data, 16));

										setSpin(mSpinPoint);
										setCuePosition(mCueVector);

									}

									else if (gamecmd == 2304 && data.length >= 24) {


										mSpinPoint.set(NetManager.getFloat(data, 4), NetManager.getFloat(data, 8));
										mCueVector.set(NetManager.getFloat(data, 12), NetManager.getFloat(data, 16));

										setSpin(mSpinPoint);

										setCuePosition(mCueVector);

										setPower(mCueVector, mSpinPoint, NetManager.getFloat(data, 20));
										setTimeOn(false);

										NetManager.getInstance().getmNetMessageQue().setCanProc(false);

									}
									else if (gamecmd == 1024 && data.length >= 40)
									{
										float ox[] = new float[4];
										float oy[] = new float[4];
										int result = NetManager.getInt(data, 4);

										ox[0] = NetManager.getFloat(data, 8);
										oy[0] = NetManager.getFloat(data, 12);
										ox[1] = NetManager.getFloat(data, 16);
										oy[1] = NetManager.getFloat(data, 20);
										ox[2] = NetManager.getFloat(data, 24);
										oy[2] = NetManager.getFloat(data, 28);
										ox[3] = NetManager.getFloat(data, 32);
										oy[3] = NetManager.getFloat(data, 36);

										mBallBody[0].setTransform(ox[0], oy[0], mBallBody[0].getAngle());
										mBallBody[1].setTransform(ox[1], oy[1], mBallBody[1].getAngle());
										mBallBody[2].setTransform(ox[2], oy[2], mBallBody[2].getAngle());
										mBallBody[3].setTransform(ox[3], oy[3], mBallBody[3].getAngle());

										mBallSprite[0].setPosition(ox[0] * 32f - mBallSprite[0].getWidth() / 2,
												oy[0] * 32f - mBallSprite[0].getHeight() / 2);
										mBallSprite[1].setPosition(ox[1] * 32f - mBallSprite[1].getWidth() / 2,
												oy[1] * 32f - mBallSprite[1].getHeight() / 2);
										mBallSprite[2].setPosition(ox[2] * 32f - mBallSprite[2].getWidth() / 2,
												oy[2] * 32f - mBallSprite[2].getHeight() / 2);
										mBallSprite[3].setPosition(ox[3] * 32f - mBallSprite[3].getWidth() / 2,
												oy[3] * 32f - mBallSprite[3].getHeight() / 2);

										showExit(false);
										showReadyInfo(false);
										showReadyButton(false);

										changeGameInfo(true);
										changeTurn(result);

										NetManager.getInstance().sendTurnProcAck();


									}
									else if (gamecmd == 1040) {
										mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
													@Override
													public void onTimePassed(final TimerHandler pTimerHandler) {

														if (mIsEffectProcEnd) {
															mIsEffectProcEnd = false;
															mScene.unregisterUpdateHandler(pTimerHandler);


															NetManager.getInstance().sendTurnEffcetProc();

														}

														if (mIsEffectProcCancel) {
															mIsEffectProcCancel = false;
															mScene.unregisterUpdateHandler(pTimerHandler);
														}
													}
												}));

									}
									else if (gamecmd == 1792) {
										mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
													@Override
													public void onTimePassed(final TimerHandler pTimerHandler) {

														if (mIsEffectProcEnd) {
															mIsEffectProcEnd = false;
															mScene.unregisterUpdateHandler(pTimerHandler);


															NetManager.getInstance().sendTurnEffcetProcAck();

														}

														if (mIsEffectProcCancel) {
															mIsEffectProcCancel = false;
															mScene.unregisterUpdateHandler(pTimerHandler);
														}
													}
												}));

									}
									else if (gamecmd == 1808) {
										if (mIsAddProc)
										{
											if (mAddProcKind == 0)
											{
												int addRate = Constant.MISSION_EVENT_OCCUR_MINVALUE[(mGameKind == 3) ? 0 : 1][mAddProcMissionRateIndex]
														+ Util.getInstance().getRandom().nextInt(
																Constant.MISSION_EVENT_OCCUR_GAPVALUE[(mGameKind == 3) ? 0
																		: 1][mAddProcMissionRateIndex]);
												mTempVector = calcMissionPos();
												attachMission(addRate, mTempVector.x, mTempVector.y);

												NetManager.getInstance().sendTurnAddProcComplete(
														(short) 1281, addRate, mTempVector.x,
														mTempVector.y);

											} else if (mAddProcKind == 1)
											{
												int randval = Util.getInstance().getRandom().nextInt(100);
												for (int i = 0; i < Constant.RING_EVENT_RINGVALUE.length; i++) {
													if (randval < Constant.RING_EVENT_RINGVALUE_RATE[i]) {

														mTempVector = calcMissionPos();
														attachRing(Constant.RING_EVENT_RINGVALUE[i], mTempVector.x, mTempVector.y);
														NetManager.getInstance().sendTurnAddProcComplete((short) 1282,Constant.RING_EVENT_RINGVALUE[i],mTempVector.x, mTempVector.y);
														break;
													}
												}
											}
										} else {
											NetManager.getInstance().sendTurnComplete();
										}
									}
									else if (gamecmd == 1280 && data.length >= 6) {
										short mrKind = NetManager.getShort(data, 4);
										if (mrKind == 1281 && data.length >= 18) {
										   int value = NetManager
										     .getInt(data, 6);
										   mTempVector
										     .set(NetManager
										       .getFloat(
										         data,
										         10),
										       NetManager
										         .getFloat(
										           data,
										           14));

										   attachMission(value,
										     mTempVector.x,
										     mTempVector.y);
										  } else if (mrKind == 1282 && data.length >= 18) {

									   int value = NetManager
									     .getInt(data, 6);
									   mTempVector
									     .set(NetManager
									       .getFloat(
									         data,
									         10),
									       NetManager
									         .getFloat(
									           data,
									           14));
									   attachRing(value,
									     mTempVector.x,
									     mTempVector.y);
									  }

										mIsAddProc = false;
										NetManager.getInstance()
												.sendTurnAddProcCompleteAck();
									}

									else if (gamecmd == 1296)
									{
										mIsAddProc = false;
										NetManager.getInstance().sendTurnComplete();

									} else if (gamecmd == 1536)
									{
										NetManager.getInstance().sendTurnCompleteAck();
										mIsAddProc = false;
										mIsEffectSyncEnd = true;
									} else if (gamecmd == 1552)
									{
										mIsAddProc = false;
										mIsEffectSyncEnd = true;
									}
									else if (gamecmd == 4096) {

										NetManager.getInstance().sendMyInfoForSync();
										mIsCheckCharge = false;
										outRoom(true);
										Util.getInstance().ShowToast(mAct, "방장이 강제 퇴장 시켰습니다.", 1);
										if (!mMyNetPause)
											((MxActivity) mAct)._playSound(7);
									}
								}
							}

						});
			}
		});


		NetManager.getInstance().sendMyInfo();
		NetManager.getInstance().sendRequestOppInfo();

		if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[0] != 0) {
			NetManager.getInstance().getmGameInfo().getmPlayerInfo()[0]
					.setmScore(NetManager.getInstance().getmGameInfo().getmGoalScore());
		}
		if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[1] != 0) {
			NetManager.getInstance().getmGameInfo().getmPlayerInfo()[1]
					.setmScore(NetManager.getInstance().getmGameInfo().getmGoalScore());
		}


	}

	void setNetManagerRoomInOutListener() {
		NetManager.getInstance().setmOnRoomInListener(
				new NetManager.OnRoomInListener() {
					public synchronized void onRommIn(
							GGClient.UserSimpleInfo ui) {
						mMyReadyInfoSprite.setCurrentTileIndex(0);
						mOppReadyInfoSprite.setCurrentTileIndex(0);

						long myUID = NetManager.getInstance()
								.getmMyPlayerInfo().getmUserID();
						if (ui.UserID != myUID) {
							mMyNetPauseCnt = 0;
							mOppNetPause = false;
							mOppNetPntPause = false;
							mOppNetPauseTime = 0;
							mIsEffectSyncEnd = true;
							mOppPingOn = true;
							mPingSendTime = 0;
							mOppPingSend = false;
							mIsOppOut = false;

							// wait until the previous opponent's leave handling has finished
							if(! bNetOppOutEnd)
							{
								while(!bNetOppOutEnd)
								{
									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}

							NetManager.getInstance().setOppUserInfo(ui);
							NetManager.getInstance().setOppIn(true);
							if(! mMyNetPause)
							    ((MxActivity) mAct)._playSound(12);
							if (mMyNetPause)
								NetManager.getInstance().sendPauseStr();
							
							NetManager.getInstance().getmNetMessageQue()
									.addRunnable(new Runnable() {
										public synchronized void run() {
											NetManager
													.getInstance()
													.requestOppUserInfo(
															ui.UserID,
															new NetManager.OnRequestOppUserInfoListener() {
																public synchronized void onReceive(
																		GGClient.UserInfo ui) {

																	if (NetManager
																			.getInstance()
																			.isOppIn()) {
																		NetManager
																				.getInstance()
																				.setOppUserInfo(ui);
																		mGameState = 3;
																		bReadyStarting = false;
																		mGameEnd = false;
																		resetToastMessage();
																		setOppReadyInfo();
																		changeOppCue(NetManager
																				.getInstance()
																				.getmOppPlayerInfo()
																				.getmCueIndex());

																		initGameBall();
																		// 정보변경
																		changeGameInfo(false);
																		showExit(true);
																		showReadyInfo(true);
																		showReadyButton(true);
																	}
																}

															});
										}
									});

						}
					}
				});
		NetManager.getInstance().setmOnRoomOutListener(
				new NetManager.OnRoomOutListener() {
					@Override
					public synchronized void onRoomOut(GGClient.UserSimpleInfo ui) {
						mMyReadyInfoSprite.setCurrentTileIndex(0);
						mOppReadyInfoSprite.setCurrentTileIndex(0);

						long myUID = NetManager.getInstance()
								.getmMyPlayerInfo().getmUserID();
						if (ui.UserID != myUID) {
							bNetOppOutEnd = false;
							mIsEffectSyncEnd = true;
							long oppGold = NetManager.getInstance()
									.getmOppPlayerInfo().getmGold();
							long oppUid = ui.UserID;
							int oppLevel = ui.Level;
							long oppGamePoint = ui.GamePoint;
							int oppWin = NetManager.getInstance()
									.getmOppPlayerInfo().getmPenaltyLose();
							int oppLoose = NetManager.getInstance()
									.getmOppPlayerInfo().getmPremiumOn();
							int oppTie = NetManager.getInstance()
									.getmOppPlayerInfo().getmReserved3();
							int oppPIndex = NetManager.getInstance().getmOppPlayerInfo().getPenaltyIndex();

							mAct.getEngine().getScene()
									.setIgnoreUpdate(false);
							resetToastMessage();
							mOppNetPause = false;
							mOppNetPauseTime = 0;
							mOppPingOn = false;
							mPingSendTime = 0;
							mOppPingSend = false;
							mMyNetPauseCnt = 0;
							NetManager.getInstance().setOppIn(false);
							
							((MxActivity) mAct)
									.runOnUiThread(new Runnable() {
										public void run() {
											AdView mAdView = (AdView) ((MxActivity) mAct)
													.findViewById(R.id.adView);
											mAdView.setVisibility(View.INVISIBLE);
										}
									});


							NetManager.getInstance().getmNetMessageQue()
									.addRunnable(new Runnable() {
										public synchronized void run() {
											Runnable outRun = new Runnable() {
												public void run() {
													NetManager
													.getInstance()
													.setOppUserInfo((GGClient.UserSimpleInfo) null);

													NetManager
															.getInstance()
															.setmMyPlayerIndex(
																	0);
													NetManager
															.getInstance()
															.getmGameInfo()
															.setmCurrentTurnIndex(
																	0);
													NetManager
															.getInstance()
															.getmGameInfo()
															.setmFirstTurnPlayerIndex(
																	0);
													NetManager
															.getInstance()
															.getmGameInfo()
															.setmIsPractice(
																	true);
													NetManager
															.getInstance()
															.getmGameInfo()
															.setmPlayerInfo(NetManager.getInstance().getmMyPlayerIndex(), NetManager.getInstance().getmMyPlayerInfo());
													NetManager
															.getInstance()
															.getmGameInfo()
															.setmPlayerInfo(
																	1,
																	null);
													NetManager
															.getInstance()
															.getmGameInfo()
															.setmPlayerOn(NetManager.getInstance().getmMyPlayerIndex(), 1);
													NetManager
															.getInstance()
															.getmGameInfo()
															.setmPlayerOn(
																	1,
																	0);
													NetManager
															.getInstance()
															.getmGameInfo()
															.getmPlayerInfo()[NetManager
															.getInstance()
															.getmMyPlayerIndex()]
															.setmBallIndex(0);
													mRoomOwnerInfoSprite.detachSelf();
													if( NetManager.getInstance().getmMyPlayerIndex() == 0)
														mP1BallInfoSprite.attachChild(mRoomOwnerInfoSprite);
													else
														mP2BallInfoSprite.attachChild(mRoomOwnerInfoSprite);
													initCuePosition(); // 큐 위치 초기화
													bNetOppOutEnd = true;
													bNetOppReady = false;
												}
											};


											if (! mGameEnd && (mGameState == 5 || mGameState == 6 || mGameState == 7))
											{
												if(! mMyNetPause)                                           
												    ((MxActivity) mAct)._playSound(9);
												long pGold = 0;
												if( NetManager.getInstance().isMyTurn())
												{
													int scoreRate = 1;
													if(NetManager.getInstance().getmGameInfo().ismIsMissionSuccess())
													{
														scoreRate = NetManager.getInstance().getmGameInfo().getmMissionRate();
													}
													scoreRate *= (NetManager.getInstance().getmMyPlayerInfo().getmComboScoreCount()+1);
													int pntResult = checkResult(mGameKind, NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn());
													if(mGameKind == 3)
													{
														if(pntResult == 3)
															scoreRate *= 2;
													}
													else if(mGameKind == 4)
													{
														if(pntResult == 2)
															scoreRate *= 2;
														if(pntResult == 3)
															scoreRate *= 3;
													}

													pGold = NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate() * scoreRate;
												}

												pGold += NetManager
														.getInstance()
														.getmGameInfo()
														.getmGoalScore()
														* NetManager
																.getInstance()
																.getmGameInfo()
																.getmCueGold()
														* getmGameScoreRate();

												pGold = pGold * VarListData.getVALUE_VAR_PENALTY_RATE(oppPIndex) / 100 ;
												if(VarListData.VALUE_VAR_RESERVED != 0 && pGold >= VarListData.VALUE_VAR_RESERVED)
													pGold = VarListData.VALUE_VAR_RESERVED;
												if (mOppNetPntPause) {
													NetManager
															.getInstance()
															.sendOppInfoForPenalty(
																	oppUid,
																	oppLevel + 1,
																	oppGamePoint
																			+ pGold,
																	oppWin + 1,
																	oppLoose,
																	oppTie
													);
												} else {
													long pBasePenaltyGold = NetManager
															.getInstance()
															.getmGameInfo()
															.getmCueGold();
													NetManager
															.getInstance()
															.sendOppInfoForPenalty(
																	oppUid,
																	oppLevel + 1,
																	oppGamePoint
																			+ pBasePenaltyGold,
																	oppWin + 1,
																	oppLoose,
																	oppTie);
												}

												if (mOppNetPntPause) {
													if(mGameKind == 3)
														NetManager
																.getInstance()
																.getmNetClient()
																.SendStatistics(
																		"BALL3_PNT_"
																				+ NetManager
																						.getInstance()
																						.getmMyPlayerInfo()
																						.getmLogOnTimeYMD(),
																		(int) pGold);
													else if(mGameKind == 4)
														NetManager
														.getInstance()
														.getmNetClient()
														.SendStatistics(
																"BALL4_PNT_"
																		+ NetManager
																				.getInstance()
																				.getmMyPlayerInfo()
																				.getmLogOnTimeYMD(),
																(int) pGold);
												}

												long pAddGold = pGold;
												pAddGold = pAddGold
														- VarListData
																.getVALUE_VAR_DEAL()
														* VarListData.getVALUE_VAR_PENALTY_REWARD_RATE(NetManager.getInstance().getmMyPlayerInfo().getPenaltyIndex())
														* pAddGold
														/ 100;
												if (pAddGold > oppGold)
													pAddGold = oppGold;

												if (pAddGold > 0) {
													NetManager
															.getInstance()
															.getmGameInfo()
															.getmPlayerInfo()[NetManager
															.getInstance()
															.getmMyPlayerIndex()]
															.setmGold(NetManager
																	.getInstance()
																	.getmGameInfo()
																	.getmPlayerInfo()[NetManager
																	.getInstance()
																	.getmMyPlayerIndex()]
																	.getmGold()
																	+ pAddGold);

													Util.getInstance()
															.ShowToast(
																	mAct,
																	"상대 패널티에 대한 보상으로 "
																			+ pAddGold
																			+ " QP를 받았습니다.",
																	Toast.LENGTH_LONG);
												}
												if (!mOppNetPntPause)
												{
													if(mGameKind == 3)
														NetManager.getInstance()
														.getmNetClient()
														.SendStatistics(
																"BL3_NETPNT_"
																		+ NetManager
																				.getInstance()
																				.getmMyPlayerInfo()
																				.getmLogOnTimeYMD(),
																(int) pAddGold);
													else if(mGameKind == 4)
														NetManager.getInstance()
														.getmNetClient()
														.SendStatistics(
																"BL4_NETPNT_"
																		+ NetManager
																				.getInstance()
																				.getmMyPlayerInfo()
																				.getmLogOnTimeYMD(),
																(int) pAddGold);	
												}
												NetManager
														.getInstance()
														.getmGameInfo()
														.getmPlayerInfo()[NetManager
														.getInstance()
														.getmMyPlayerIndex()]
														.setmGold(NetManager
																.getInstance()
																.getmGameInfo()
																.getmPlayerInfo()[NetManager
																.getInstance()
																.getmMyPlayerIndex()]
																.getmGold()
																+ NetManager
																		.getInstance()
																		.getmGameInfo()
																		.getmMinusDealGold(
																				NetManager
																						.getInstance()
																						.getmMyPlayerInfo()
																						.getmItemInfo()
																						.getItem_Info()[5][0] != 0,
																				NetManager
																						.getInstance()
																						.getmMyPlayerInfo()
																						.getmComboWinCountAll()));
												NetManager
												.getInstance()
												.getmGameInfo()
												.setmGold(0);
												
												int winnerTurn = NetManager
														.getInstance()
														.getmMyPlayerIndex();
												if (mGameKind == 3) {

													if (NetManager
															.getInstance()
															.getmGameInfo()
															.getmPlayerOn()[winnerTurn] != 0) {

														NetManager
																.getInstance()
																.getmGameInfo()
																.getmPlayerInfo()[winnerTurn]
																.setmWin3Ball(NetManager
																		.getInstance()
																		.getmGameInfo()
																		.getmPlayerInfo()[winnerTurn]
																		.getmWin3Ball() + 1);
													}
													if (NetManager
															.getInstance()
															.getmGameInfo()
															.getmPlayerOn()[winnerTurn] != 0
															&& NetManager
																	.getInstance()
																	.getmGameInfo()
																	.getmPlayerInfo()[winnerTurn]
																	.getmItemInfo()
																	.getItem_Info()[5][0] != 0) {
														NetManager
																.getInstance()
																.getmGameInfo()
																.getmPlayerInfo()[winnerTurn]
																.setmComboWinCount3Ball(NetManager
																		.getInstance()
																		.getmGameInfo()
																		.getmPlayerInfo()[winnerTurn]
																		.getmComboWinCount3Ball() + 1);
													}
												}
												
												else if (mGameKind == 4) {
													if (NetManager
															.getInstance()
															.getmGameInfo()
															.getmPlayerOn()[winnerTurn] != 0) {
														NetManager
																.getInstance()
																.getmGameInfo()
																.getmPlayerInfo()[winnerTurn]
																.setmWin4Ball(NetManager
																		.getInstance()
																		.getmGameInfo()
																		.getmPlayerInfo()[winnerTurn]
																		.getmWin4Ball() + 1);
													}
													if (NetManager
															.getInstance()
															.getmGameInfo()
															.getmPlayerOn()[winnerTurn] != 0
															&& NetManager
																	.getInstance()
																	.getmGameInfo()
																	.getmPlayerInfo()[winnerTurn]
																	.getmItemInfo()
																	.getItem_Info()[5][0] != 0) {
														NetManager
																.getInstance()
																.getmGameInfo()
																.getmPlayerInfo()[winnerTurn]
																.setmComboWinCount4Ball(NetManager
																		.getInstance()
																		.getmGameInfo()
																		.getmPlayerInfo()[winnerTurn]
																		.getmComboWinCount4Ball() + 1);
													}
												}
												NetManager.getInstance().sendMyInfoForSync();

												initGameBall();
											
												setTimeOn(false);

												setResult(
														winnerTurn,
														-1,
														2,
														outRun);
												
											}
											else if (mGameState != 3
													&& mGameState != 4
													&& mGameState != 8) 
											{
												mGameState = 2;
												
												outRun.run();
												
												initGameBall();
												setTimeOn(false);
												// 정보변경
												changeGameInfo(true);
												showExit(true);
												showReadyInfo(false);
												showReadyButton(false);
												initCuePosition(); // 큐 위치 초기화
												if(! mMyNetPause)
												    ((MxActivity) mAct)._playSound(6);
												showToastMessage("연습을 하며 상대를 기다립니다.");
												
											} 
											else
											{
												mGameState = 2;
												outRun.run();
												initGameBall();
												setTimeOn(false);
												// 정보변경
												changeGameInfo(true);
												showExit(true);
												showReadyInfo(false);
												showReadyButton(false);
												initCuePosition(); // 큐 위치 초기화
												if(! mMyNetPause)
												    ((MxActivity) mAct)._playSound(6);
												showToastMessage("연습을 하며 상대를 기다립니다.");
											}
										}
									});

						}
					}
				});
	}

	@Override
	protected void onScenePause() {
		super.onScenePause();
		mMyNetPause = true;
		if (NetManager.getInstance().isOppIn())
			mMyNetPauseCnt++;

		if (mMyNetPauseCnt > VarListData.getVALUE_VAR_PAUSE_CNT() - 1) {
			NetManager.getInstance().sendMyInfoForSync();
			mIsCheckCharge = false;
			outRoom(true);					
			Util.getInstance().ShowToast(mAct,
					"게임 연결  미준수로 퇴장 당했습니다.", Toast.LENGTH_LONG);
			if(! mMyNetPause)
			    ((MxActivity) mAct)._playSound(7);
		} else
			NetManager.getInstance().sendPauseStr();
	}

	@Override
	protected void onSceneResume() {
		super.onSceneResume();
		
		NetManager.getInstance().sendResumeStr();
		mMyNetPause = false;
	}

    @Override
    protected void onLoadResources() {

        // Each atlas must be large enough for every region added to it below. Adding an image to
        // an atlas that is already full can make it fail to build. The cast assumes addTexture
        // returns a buildable atlas.
        this.mGameMainTexture = (BuildableBitmapTextureAtlas) this.addTexture(1024, 1024, TextureOptions.BILINEAR);
        this.mGameSubTexture = (BuildableBitmapTextureAtlas) this.addTexture(1024, 1024, TextureOptions.BILINEAR);
        this.mGameSub2Texture = (BuildableBitmapTextureAtlas) this.addTexture(1024, 1024, TextureOptions.BILINEAR);
        // Half height, because it only holds the chat back and chat list images.
        this.mGameSub3Texture = (BuildableBitmapTextureAtlas) this.addTexture(1024, 512, TextureOptions.BILINEAR);

        // Unlike the shared atlases, this one uses premultiplied alpha and only ever holds
        // gold.png, which must fit in 64 x 64.
        this.mGoldBatchTexture = new BuildableBitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        this.addTexture(this.mGoldBatchTexture);

        // Each cue gets its own 1024 x 16 atlas, apart from the shared ones, so a cue image must
        // fit that strip.
        this.mMyCueTexture = new PoolBuildableBitmapTextureAtlas(1024, 16);
        this.addTexture(this.mMyCueTexture);

        this.mOppCueTexture = new PoolBuildableBitmapTextureAtlas(1024, 16);
        this.addTexture(this.mOppCueTexture);


        // The channel index selects the board image and must be a valid index into BOARD_FILENAME,
        // or this throws ArrayIndexOutOfBoundsException.
        this.mBackgroundTextureRegion = addTextureRegion(this.mGameMainTexture, Constant.BOARD_FILENAME[NetManager.getInstance().getmGameInfo().getmChannelInfo()]);

        // Slot order is fixed: slot 0 is ball_2, slot 1 is ball_1, and slots 2 and 3 both load
        // ball_3. The guide balls and ball points below use the same order. Code that indexes
        // these arrays depends on this mapping, so keep all three arrays in step.
        this.mBallTextureRegion[0] = addTextureRegion(this.mGameMainTexture, "gfx/game/ball_2.png");
        this.mBallTextureRegion[1] = addTextureRegion(this.mGameMainTexture, "gfx/game/ball_1.png");
        this.mBallTextureRegion[2] = addTextureRegion(this.mGameMainTexture, "gfx/game/ball_3.png");
        this.mBallTextureRegion[3] = addTextureRegion(this.mGameMainTexture, "gfx/game/ball_3.png");

        this.mGuideBallTextureRegion[0] = addTextureRegion(this.mGameMainTexture, "gfx/game/b_ball_2.png");
        this.mGuideBallTextureRegion[1] = addTextureRegion(this.mGameMainTexture, "gfx/game/b_ball_1.png");
        this.mGuideBallTextureRegion[2] = addTextureRegion(this.mGameMainTexture, "gfx/game/b_ball_3.png");
        this.mGuideBallTextureRegion[3] = addTextureRegion(this.mGameMainTexture, "gfx/game/b_ball_3.png");

        // The two numbers after a path give the tile grid, and their product is the frame count.
        // For example, 4 x 1 here gives 4 frames, and time_loding.png at 12 x 1 gives 12. The
        // image must split evenly into that grid.
        this.mAngleTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/bn_roate.png", 4, 1);
        this.mMoneyTitleTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/title_0.png", 3, 1);
        this.mMyReadyInfoTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/match_info1.png", 1, 2);
        this.mOppReadyInfoTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/match_info2.png", 1, 2);
        this.mBallShadowTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/b_ball_shadow.png");

        // The cue index must be a valid index into CUE_FILENAME. The source is kept in a field
        // alongside its region.
        this.mMyCueSource = new AssetBitmapTextureAtlasSource(this.mAct, Constant.CUE_FILENAME[NetManager.getInstance().getmMyPlayerInfo().getmCueIndex()]);
        // The region is created from the asset source directly onto the cue's own atlas, then
        // passed to addTextureRegion like the path-based regions.
        this.mMyCueTextureRegion = BuildableTextureAtlasTextureRegionFactory.createFromSource(this.mMyCueTexture, this.mMyCueSource, false);
        addTextureRegion(this.mMyCueTextureRegion);


        // This reads getmCueIndex from getmMyPlayerInfo, so the image chosen here follows the
        // local player's cue.
        this.mOppCueSource = new AssetBitmapTextureAtlasSource(this.mAct, Constant.CUE_FILENAME[NetManager.getInstance().getmMyPlayerInfo().getmCueIndex()]);
        this.mOppCueTextureRegion = BuildableTextureAtlasTextureRegionFactory.createFromSource(this.mOppCueTexture, this.mOppCueSource, false);
        addTextureRegion(this.mOppCueTextureRegion);


        this.mP1InfoTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/info_1p.png", 2, 1);
        this.mP2InfoTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/info_2p.png", 2, 1);


        this.mMoneyInfoTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/moneycheck.png");
        this.mPlayerBallInfoTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/info_ball.png", 2, 1);
        this.mRoomOwnerInfoTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/info_jang.png");

        this.mTimeGuageBackTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/turn_gage_bar.png", 2, 1);
        this.mTimeGuageBarTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/turn_gage.png");

        this.mCueShadowTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/que_shadow.png");
        this.mCueSpinArrowTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/spin_arrow.png");
        this.mSpinBackTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/spin.png");
        this.mSpinBackShadowTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/spin_shadow.png");
        this.mSpinLockBackTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/spin_nonearea.png");
        this.mSpinPointTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/spin_point.png");

        this.mBallGuideTextureRegion = addTextureRegion(this.mGameMainTexture, "gfx/game/rotate.png", 4, 1);


        this.mOutButtonTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/bn_out.png", 4, 1);
        this.mReadyButtonTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/bn_ready.png", 3, 1);


        this.mReadyTimeBackTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/time_loding.png", 12, 1);
        this.mReadyTimeNumTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/time_num.png", 5, 1);
        this.mReadyMoneyBackTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/match_money_pop.png");
        this.mReadyLvBarTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/match_info_lvgage.png");
        this.mReadyVsTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/match_vs.png");
        this.mReadyResultWinAniTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/result_win_ani.png", 4, 1);
        this.mReadyResultLoseTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/result_lose.png");
        this.mReadyResultLvUpTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/levelup.png");

        this.mChatIconTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/bn_chat.png", 2, 1);
        this.mMissionTextAniTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/mission_txt.png", 5, 1);
        this.mMissionTextBackTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/mission_shadow.png");

        this.mReadyCharTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/cha.png", 8, 1);
        this.mReadyCharPenaltyTiledTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/out_face.png", 4, 1);
        this.mReadyCharWifiTiledTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/netpin.png", 4, 1);
        this.mToastMessageBoxBackTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/alram_pop.png");
        this.mToastResultPopMessageBoxBackTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/match_alrampop.png");
        // This is a static setter, so the region is shared by all ToastAlarmPopEntity instances.
        // It must run before any of them needs the result pop-up background.
        ToastAlarmPopEntity.setmToastResultPopMessageBoxBackTextureRegion(this.mToastResultPopMessageBoxBackTextureRegion);


        //Player Info Detail Dialog
        this.mPlayerInfoDetailBackTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg.png");
        this.mPlayerInfoDetailTitleTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_title.png", 2, 1);
        this.mPlayerInfoLvBarTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_lvgage.png");
        this.mPlayerInfoDetailCueChangeBackTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_myque.png");

        this.mP1TurnInfoTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/info_1p_turn.png");
        this.mP2TurnInfoTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/game/info_2p_turn.png");

        this.mPlayerInfoDetailItem_MemberTextureRegion1 = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_item1.png");
        this.mPlayerInfoDetailItem_MemberTextureRegion2 = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_item1_m.png");
        this.mPlayerInfoDetailItem_MemberTextureRegion3 = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_item1_h.png");

        this.mPlayerInfoDetailItem_LevelTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_item2.png");
        this.mPlayerInfoDetailItem_SpinTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_item3.png");
        this.mPlayerInfoDetailItem_WinTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_item4.png");
        this.mPlayerInfoDetailItem_LineTextureRegion = addTextureRegion(this.mGameSubTexture, "gfx/common/info_dlg_item5.png");


        this.mResultAllInTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/result_allin.png");
        this.mResultGoldBackTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/resultwinner_gold.png");
        // Tiled as a single column with three rows, so there are three frames.
        this.mMyResultComboWinBackTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/plusmoney_guide.png", 1, 3);
        this.mMissionCircleTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/mission_ani.png", 2, 1);
        this.mMissionNumberTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/mission_x.png", 8, 1);
        this.mRingTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/ring_ani.png", 4, 1);
        this.mCueGuideTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/power_gage.png");

        this.mTurnSuccessTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/ef_success.png");
        this.mTurnFoulTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/ef_foul.png");
        this.mTurnTimeOverTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/game/ef_timeover.png");

        this.mTipTextureRegion[0] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip1.png");
        this.mTipTextureRegion[1] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip2.png");
        this.mTipTextureRegion[2] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip3.png");
        this.mTipTextureRegion[3] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip4.png");
        this.mTipTextureRegion[4] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip5.png");
        this.mTipTextureRegion[5] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip6.png");

        // Arrows exist only for tips 1, 2 and 5, so slot 2 holds tip5a, not tip3a. Any index into
        // this array must follow that mapping.
        this.mTipArrowTextureRegion[0] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip1a.png");
        this.mTipArrowTextureRegion[1] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip2a.png");
        this.mTipArrowTextureRegion[2] = addTextureRegion(this.mGameSub2Texture, "gfx/game/tip5a.png");


        // The same image is loaded twice into two regions on one atlas, so it takes atlas space
        // twice.
        this.mPlayerInfoDetailHideLevelTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/common/hidden.png");
        this.mReadyInfoHideLevelTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/common/hidden.png");

        this.mScrollPosTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/common/scroll_bn.png", 2, 1);

        // Ten cue list icons fill slots 0 to 9. Slot n loads list_que_ with number n + 1, for
        // example slot 0 loads 001 and slot 9 loads 010.
        this.mCueItemTextureRegion[0] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_001.png");
        this.mCueItemTextureRegion[1] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_002.png");
        this.mCueItemTextureRegion[2] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_003.png");
        this.mCueItemTextureRegion[3] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_004.png");
        this.mCueItemTextureRegion[4] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_005.png");
        this.mCueItemTextureRegion[5] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_006.png");
        this.mCueItemTextureRegion[6] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_007.png");
        this.mCueItemTextureRegion[7] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_008.png");
        this.mCueItemTextureRegion[8] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_009.png");
        this.mCueItemTextureRegion[9] = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_que_010.png");

        this.mItemStateIconTextureRegion = addTextureRegion(this.mGameSub2Texture, "gfx/item/list_option.png", 3, 1);

        this.mChatBackTextureRegion = addTextureRegion(this.mGameSub3Texture, "gfx/game/dlg_chat.png");

        this.mChatListTextureRegion = addTextureRegion(this.mGameSub3Texture, "gfx/game/chat_list.png", 2, 1);

        // a girl index of -1 means no girl is selected
        if (NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex() != -1) {
            // The row is the girl index and the column is Girl_Info[girlIndex][2] + 1. For
            // example, with girl index 1 and Girl_Info[1][2] == 0, this loads GIRL_FILENAME[1][1].
            // Column 0 is never picked here as long as that value is zero or more. Both indices
            // must be in range for GIRL_FILENAME. The region shares mGameSub2Texture, so that
            // atlas must also have room for the largest girl image.
            this.mMyGirlTextureRegion = addTextureRegion(this.mGameSub2Texture, Constant.GIRL_FILENAME[NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex()][NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex()][2] + 1]);
        }


        // This is the only region placed on the gold atlas.
        this.mGoldTextureRegion = addTextureRegion(this.mGoldBatchTexture, "gfx/game/gold.png");


        // It uses NEAREST, unlike the BILINEAR atlases, so these small point images are sampled
        // without filtering. All four must fit in 128 x 32.
        this.mBallTexture = (BuildableBitmapTextureAtlas) this.addTexture(128, 32, TextureOptions.NEAREST);
        this.mBallPointTextureRegion[0] = addTextureRegion(this.mBallTexture, "gfx/game/ball_2_1.png");
        this.mBallPointTextureRegion[1] = addTextureRegion(this.mBallTexture, "gfx/game/ball_1_1.png");
        // Slots 2 and 3 both load ball_3_1, matching the ball and guide-ball arrays above.
        this.mBallPointTextureRegion[2] = addTextureRegion(this.mBallTexture, "gfx/game/ball_3_1.png");
        this.mBallPointTextureRegion[3] = addTextureRegion(this.mBallTexture, "gfx/game/ball_3_1.png");

        // Each call pairs one digit sheet with its own size holder and region map, plus a
        // character list from Constant. PlayerScorenumbers serves three sheets (info_num_2,
        // info_num_p and chat_num). GameMoenynumbers and GameInfoLvnumbers each serve two.
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/info_num.png", this.PlayerMoenyNumberBmpWH, this.mPlayerMoenyNumberToBitmapRegionMap, Constant.PlayerMoenynumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/common/info_num_2.png", this.InfoScoreNumberBmpWH, this.mInfoScoreNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/info_num_p.png", this.PlayerScoreNumberBmpWH, this.mPlayerScoreNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/common/info_num_1.png", this.GameMoenyNumberBmpWH, this.mGameMoenyNumberToBitmapRegionMap, Constant.GameMoenynumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/common/info_num_3.png", this.GameInfoNumberBmpWH, this.mGameInfoNumberToBitmapRegionMap, Constant.GameInfonumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/common/info_num_4.png", this.GameInfoLvNumberBmpWH, this.mGameInfoLvNumberToBitmapRegionMap, Constant.GameInfoLvnumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/info_num_win.png", this.mReadyWinGoldPlusNumberBmpWH, this.mReadyWinGoldPlusNumberToBitmapRegionMap, Constant.ReadyWinnumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/match_info_lvnum.png", this.ReadyInfoLvNumberBmpWH, this.mReadyInfoLvNumberToBitmapRegionMap, Constant.GameInfoLvnumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/resultwinner_gold_num.png", this.ResultGoldNumberBmpWH, this.mResultGoldNumberToBitmapRegionMap, Constant.GameMoenynumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/plusmoney_num.png", this.ResultComboWinNumberBmpWH, this.mResultComboWinNumberToBitmapRegionMap, Constant.ComboWinnumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/plus_num.png", this.mRingNumberBmpWH, this.mRingNumberToBitmapRegionMap, Constant.GameRingnumbers);

        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/ef_num2.png", this.TurnEffectNumberBmpWH, this.mTurnEffectNumberToBitmapRegionMap, Constant.GameEffectnumbers);
        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/ef_num1.png", this.TurnEffectStrNumberBmpWH, this.mTurnEffectStrNumberToBitmapRegionMap, Constant.GameEffectStrnumbers);

        NumberSprite.setNumberRegionMap(this.mAct, "gfx/game/chat_num.png", this.mChatNumberBmpWH, this.mChatNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
        // Kept after every addTexture, addTextureRegion and setNumberRegionMap call above, so the
        // base class's load step runs once the full set is in place.
        super.onLoadResources();
    }

	@Override
	protected Scene onLoadScene() {
		mScene = super.onLoadScene();
		mLayerBackground = new Entity();
		mLayerFloatBackground = new Entity();
		mLayerGameBack = new Entity();
		mLayerGame = new Entity();
		mLayerCue = new Entity();
		mLayerEffect = new Entity();
		mLayerTop = new Entity();
		mLayerDebug = new Entity();

		// Per-frame turn timer. It counts down only while mIsOnTime is set.
		mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Game Scene on Time

				if (!mIsOnTime)
					return;
				mGameTime -= pSecondsElapsed;

				// color
				if (NetManager.getInstance().isMyTurn()) {
					// Warns when 20% of the cue time is left; with a 30 s cue time that is below 6
					// s. The isAnimationRunning check stops a new sound timer from being added
					// every frame.
					if (mGameTime < NetManager.getInstance().getmGameInfo().getmCueTime() * 0.2) {
						if (!mP1TimeGuageBackSprite.isAnimationRunning()) {
							((MxActivity) mAct)._playSound(29);
							// Repeats every 1 s and plays the warning while the gauge animates. It
							// unregisters itself on the first tick after the animation is no
							// longer running.
							mScene.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									if (mP1TimeGuageBackSprite.isAnimationRunning()) {
										((MxActivity) mAct)._playSound(29);
									} else {
										mScene.unregisterUpdateHandler(pTimerHandler);
									}
								}
							}));
							// 50 ms per frame of the gauge's warning animation.
							mP1TimeGuageBackSprite.animate(50);
						}
					}
					// Gauge width is proportional to the time left: with a base width of 100, 15 s
					// left of 30 s clips to 50.
					mP1TimeGuageBarSprite.setClip(0, 0, mP1TimeGuageBarSprite.getBaseWidth() * (mGameTime / NetManager.getInstance().getmGameInfo().getmCueTime()), mP1TimeGuageBarSprite.getHeight() );
				} else {
					if (mGameTime < NetManager.getInstance().getmGameInfo().getmCueTime() * 0.2) {
						if (!mP2TimeGuageBackSprite.isAnimationRunning()) {
							((MxActivity) mAct)._playSound(29);
							mScene.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									if (mP2TimeGuageBackSprite.isAnimationRunning()) {
										((MxActivity) mAct)._playSound(29);
									} else {
										mScene.unregisterUpdateHandler(pTimerHandler);
									}
								}
							}));
							mP2TimeGuageBackSprite.animate(50);
						}
					}
					mP2TimeGuageBarSprite.setClip(0, 0, mP2TimeGuageBarSprite.getBaseWidth() * (mGameTime / NetManager.getInstance().getmGameInfo().getmCueTime()), mP2TimeGuageBarSprite.getHeight() );
				}
				// set time to bar :: out
				if (mGameTime <= 0) {
					// timescoreonoff : no
					setTimeOn(false);
					// fail
					if (NetManager.getInstance().isMyTurn()) {
						// Only the player whose turn it is resets the cue to its rest position
						// (756, 48) and reports the timeout. -2 is passed to changeTurn in place
						// of a checkResult value.
						mCueSpriteContainer.setGrab(false);
						mCueSpriteContainer.clearEntityModifiers();
						mCueSpriteContainer.setPosition(756, 48);
						mbSmallAngleAreaTouched = false;
						changeTurn(-2);
					}
				}
			}

		});

		// Fixed-step world: 250 steps per second (4 ms each), at most 250 steps per update, zero
		// gravity for a top-down table, sleeping off, and 10 velocity and 10 position iterations.
		// The fixed step keeps ball paths independent of frame rate.
		mPhysicsWorld = new FixedStepPhysicsWorld(250, 250, new Vector2(0, 0), false, 10, 10) {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// The base step runs first, so every check below sees the velocities after this
				// step.
				super.onUpdate(pSecondsElapsed);

				// check stop
				if (mBallBody[0].getLinearVelocity().len() < 0.05f
						&& mBallBody[1].getLinearVelocity().len() < 0.05f
						&& mBallBody[2].getLinearVelocity().len() < 0.05f
						&& mBallBody[3].getLinearVelocity().len() < 0.05f) {
					// stop in fixed step
					if (java.lang.Math.abs(mBallBody[0].getAngularVelocity()) < 10.5f) {
						// Reached only when all four balls are below 0.05 linear speed. Leftover
						// spin under 10.5 is zeroed so a ball that has nearly stopped cannot keep
						// creeping on spin alone.
						mBallBody[0].setAngularVelocity(0);
					}
					if (java.lang.Math.abs(mBallBody[1].getAngularVelocity()) < 10.5f) {
						mBallBody[1].setAngularVelocity(0);
					}
					if (java.lang.Math.abs(mBallBody[2].getAngularVelocity()) < 10.5f) {
						mBallBody[2].setAngularVelocity(0);
					}
					if (java.lang.Math.abs(mBallBody[3].getAngularVelocity()) < 10.5f) {
						mBallBody[3].setAngularVelocity(0);
					}
				}


				// Any ball slower than 0.05 linear and 1.5 angular is forced to exactly zero. The
				// "all four exactly zero" test below depends on this, because damping alone only
				// approaches zero.
				if (mBallBody[0].getLinearVelocity().len() < 0.05f && Math.abs(mBallBody[0].getAngularVelocity()) < 1.5f) {
					mBallBody[0].setLinearVelocity(new Vector2(0, 0));
					mBallBody[0].setAngularVelocity(0);
				}
				if (mBallBody[1].getLinearVelocity().len() < 0.05f && Math.abs(mBallBody[1].getAngularVelocity()) < 1.5f) {
					mBallBody[1].setLinearVelocity(new Vector2(0, 0));
					mBallBody[1].setAngularVelocity(0);
				}
				if (mBallBody[2].getLinearVelocity().len() < 0.05f && Math.abs(mBallBody[2].getAngularVelocity()) < 1.5f) {
					mBallBody[2].setLinearVelocity(new Vector2(0, 0));
					mBallBody[2].setAngularVelocity(0);
				}
				if (mBallBody[3].getLinearVelocity().len() < 0.05f && Math.abs(mBallBody[3].getAngularVelocity()) < 1.5f) {
					mBallBody[3].setLinearVelocity(new Vector2(0, 0));
					mBallBody[3].setAngularVelocity(0);
				}
				// ball moving STOP!! round every ball position to two decimals
				if (mbAnimationBalls && mBallBody[0].getLinearVelocity().len() == 0 && mBallBody[1].getLinearVelocity().len() == 0
						&& mBallBody[2].getLinearVelocity().len() == 0 && mBallBody[3].getLinearVelocity().len() == 0) {

					// Runs once per shot, because mbAnimationBalls is cleared just below and later
					// still frames skip this block. In game kind 3, ball 3 is inactive and stays
					// at zero velocity, so it never holds this up.
					mBallBody[0].setTransform(floatRound(mBallBody[0].getWorldCenter().x, 2), floatRound(
							mBallBody[0].getWorldCenter().y, 2), mBallBody[0].getAngle());
					mBallBody[1].setTransform(floatRound(mBallBody[1].getWorldCenter().x, 2), floatRound(mBallBody[1]
							.getWorldCenter().y, 2), mBallBody[1].getAngle());
					mBallBody[2].setTransform(floatRound(mBallBody[2].getWorldCenter().x, 2), floatRound(mBallBody[2]
							.getWorldCenter().y, 2), mBallBody[2].getAngle());
					mBallBody[3].setTransform(floatRound(mBallBody[3].getWorldCenter().x, 2), floatRound(mBallBody[3]
							.getWorldCenter().y, 2), mBallBody[3].getAngle());
					// should check result
					mbAnimationBalls = false;
					// Only the device whose turn it is scores the shot and calls changeTurn, so
					// the result is worked out on one side only.
					if (NetManager.getInstance().isMyTurn()) {
						changeTurn(checkResult(mGameKind, NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()));
					}

					// The network message queue resumes after the balls stop, except in game state
					// 8.
					if (mGameState != 8) {
						NetManager.getInstance().getmNetMessageQue().setCanProc(true);
					}

				} else {
					// The ball markers are refreshed on every step while any ball is still moving
					// or no shot is in progress.
					setBallPointPos();
				}
				// position set!!
				mBallShadowSprite[0].setPosition(mBallSprite[0]);
				mBallShadowSprite[1].setPosition(mBallSprite[1]);
				mBallShadowSprite[2].setPosition(mBallSprite[2]);
				mBallShadowSprite[3].setPosition(mBallSprite[3]);

				mBallPointSprite[0].setPosition(mBallSprite[0]);
				mBallPointSprite[1].setPosition(mBallSprite[1]);
				mBallPointSprite[2].setPosition(mBallSprite[2]);
				mBallPointSprite[3].setPosition(mBallSprite[3]);

			}
		};
		// Body types are set where the bodies are created below: 10 is a ball (kind 0..3), 100 a
		// wall (kind 101..104), 1000 the mission circle and 10000 the ring. Box2D reports a pair
		// in either order, so each case is handled once with the ball as A and again with the ball
		// as B. Every body must carry BodyData, because the casts and getters here would fail on a
		// body without it.
		mPhysicsWorld.setContactListener(new ContactListener() {
			public void beginContact(Contact contact) {

				final Fixture fixtureA = contact.getFixtureA();
				final Body bodyA = fixtureA.getBody();

				final BodyData bodyDataA = (BodyData) bodyA.getUserData();

				final Fixture fixtureB = contact.getFixtureB();
				final Body bodyB = fixtureB.getBody();

				final BodyData bodyDataB = (BodyData) bodyB.getUserData();

				if (bodyDataA.getmBodyType() == 10) {
					// Flash on contact: alpha goes from 0.4 to 1 over 0.1 s with additive blending
					// while it runs. The listener restores normal alpha blending when it ends, so
					// a flash that is cut short leaves the sprite additive.
					mBallSprite[bodyDataA.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.4f, 1f, new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							((Shape) pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

							((Shape) pItem).setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
						}
					}));

					// The point sprite runs from 0.534 to 0.534, the alpha it was created with.
					// Only the additive blend makes it flash, and its alpha stays the same.
					mBallPointSprite[bodyDataA.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.534f, 0.534f, new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							((Shape) pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

							((Shape) pItem).setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
						}
					}));

					// Collide Trace
					if (bodyDataA.getmBodyKind() == NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()) {
						// Records what the current turn's ball touches. Wall kinds are 101..104
						// and ball kinds 0..3, so walls and balls share one list without clashing.
						if (bodyDataB.getmBodyType() == 100) {
							mCollideTrace.add(bodyDataB.getmBodyKind());
						} else if (bodyDataB.getmBodyType() == 10) {
							mCollideTrace.add(bodyDataB.getmBodyKind());
						}
					}

					// Wall hit sound and vibration: harder feedback above 30% of
					// MAXLENEARVELOCITY, that is above CUE_IMPULS_CO * 2.64.
					if (bodyDataB.getmBodyType() == 100) {

						Vector2 ColStrength = new Vector2(0, 0);
						ColStrength.add(bodyA.getLinearVelocity());
						if (ColStrength.len() > MAXLENEARVELOCITY * 0.3) {
							// Hart
							((MxActivity) mAct)._playSound(22);
							((MxActivity) mAct).playVib(50);

						} else {
							// Normal
							((MxActivity) mAct)._playSound(23);
							((MxActivity) mAct).playVib(20);
						}

						// On a wall hit the spin data is cleared and the current angular and
						// linear velocities are stored. endContact then passes this body data to
						// wallCollideCalc2.
						bodyDataA.setmSpinData(0, 0); // init
						bodyDataA.setmAngularVelocity(bodyA.getAngularVelocity());
						bodyDataA.setmLinearVelocity(bodyA.getLinearVelocity());

					} else if (bodyDataB.getmBodyType() == 10) {

						// Strength is the vector sum of both balls' velocities, not the sum of
						// their speeds. Two equal speeds head-on cancel to zero and play the soft
						// sound. The thresholds are CUE_IMPULS_CO * 3.52 (40%) and * 1.76 (20%).
						Vector2 ColStrength = new Vector2(0, 0);
						ColStrength.add(bodyB.getLinearVelocity());
						ColStrength.add(bodyA.getLinearVelocity());
						if (ColStrength.len() > MAXLENEARVELOCITY * 0.40) {
							// ultraHart
							((MxActivity) mAct)._playSound(16);
							((MxActivity) mAct).playVib(100);
						} else if (ColStrength.len() > MAXLENEARVELOCITY * 0.20) {
							// Hart
							((MxActivity) mAct)._playSound(17);
							((MxActivity) mAct).playVib(60);
						} else {
							// Normal
							((MxActivity) mAct)._playSound(18);
							((MxActivity) mAct).playVib(30);
						}

						mBallSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.4f, 1f,
								new IEntityModifierListener() {

									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
										((Shape) pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
									}

									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

										((Shape) pItem).setBlendFunction(GL10.GL_SRC_ALPHA,
												GL10.GL_ONE_MINUS_SRC_ALPHA);
									}
								}));

						mBallPointSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.534f,
								0.534f, new IEntityModifierListener() {

									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
										((Shape) pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
									}

									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

										((Shape) pItem).setBlendFunction(GL10.GL_SRC_ALPHA,
												GL10.GL_ONE_MINUS_SRC_ALPHA);
									}
								}));

						// Collide Trace
						if (bodyDataB.getmBodyKind() == NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()) {
							if (bodyDataA.getmBodyType() == 100) {
								mCollideTrace.add(bodyDataA.getmBodyKind());
							} else if (bodyDataA.getmBodyType() == 10) {
								mCollideTrace.add(bodyDataA.getmBodyKind());
							}
						}

						// Checked on each ball-to-ball contact until one label is set. A result of
						// 3 latches only in game kinds 3 and 4. A result of 2 always latches, with
						// a different label for kind 4.
						if (!mGameBackInfoBallCheckComplete) {
							int ret = checkResult(mGameKind, NetManager.getInstance().getmGameInfo()
									.getBallIndexAtCurrentTurn());
							if (ret == 3) {

								if (mGameKind == 3) {
									addGameBackInfo("빈쿠션 X2");
									mGameBackInfoBallCheckComplete = true;
								} else if (mGameKind == 4) {
									addGameBackInfo("빈쿠션 X3");
									mGameBackInfoBallCheckComplete = true;
								}

							} else if (ret == 2) {
								if (mGameKind == 4) {
									addGameBackInfo("3쿠션 X2");
								} else {
									addGameBackInfo("3쿠션");
								}
								mGameBackInfoBallCheckComplete = true;
							}

						}

						// Only for a ball carrying vertical spin: stores the angle in radians
						// between its velocity and the line from its centre to the other ball's
						// centre, via acos of the normalised dot product.
						if (bodyDataA.getmSpinData().y != 0) {
							bodyDataA.setmLinearVelocity(bodyA.getLinearVelocity());
							Vector2 AB_Vec = new Vector2(bodyB.getWorldCenter().x - bodyA.getWorldCenter().x, bodyB
									.getWorldCenter().y
									- bodyA.getWorldCenter().y);
							double rad = Math.acos((bodyDataA.getmLinearVelocity().cpy().dot(AB_Vec))
									/ (bodyDataA.getmLinearVelocity().len() * AB_Vec.len()));

							// acos gives NaN when the ball's velocity is zero (0/0) or when
							// rounding pushes the ratio past ±1. Falling back to acos(1) records
							// an angle of 0.
							if (Double.isNaN(rad)) {
								rad = Math.acos(1);
							}

							bodyDataA.setmCollideRad(rad);
						}

						if (bodyDataB.getmSpinData().y != 0) {
							bodyDataB.setmLinearVelocity(bodyB.getLinearVelocity());
							Vector2 BA_Vec = new Vector2(bodyA.getWorldCenter().x - bodyB.getWorldCenter().x, bodyA
									.getWorldCenter().y
									- bodyB.getWorldCenter().y);
							double rad = Math.acos((bodyDataB.getmLinearVelocity().cpy().dot(BA_Vec))
									/ (bodyDataB.getmLinearVelocity().len() * BA_Vec.len()));

							if (Double.isNaN(rad)) {
								rad = Math.acos(1);
							}

							bodyDataB.setmCollideRad(rad);
						}
					} else if (bodyDataB.getmBodyType() == 1000) {
						if (bodyDataA.getmBodyKind() == NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()) {
							// Box2D locks the world during contact callbacks, so removing the
							// mission body has to wait until after the step, through postRunnable.
							// Only the current turn's ball counts.
							mPhysicsWorld.postRunnable(new Runnable() {

								@Override
								public void run() {
									detachMission();
									NetManager.getInstance().getmGameInfo().setmIsMissionSuccess(true);
									addGameBackInfo("미션 X" + NetManager.getInstance().getmGameInfo().getmMissionRate());
								}
							});
						}
					} else if (bodyDataB.getmBodyType() == 10000) {
						// Also deferred past the locked step. Only the current turn's ball takes
						// the ring.
						if (bodyDataA.getmBodyKind() == NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()) {
							mPhysicsWorld.postRunnable(new Runnable() {

								@Override
								public void run() {

									detachRing();
									showRingNo();
								}
							});
						}
					}

				} else if (bodyDataB.getmBodyType() == 10) {
					// Here A is not a ball and B is, so only B flashes, and walls, mission and
					// ring are matched against A.
					mBallSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.4f, 1f, new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							((Shape) pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

							((Shape) pItem).setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
						}
					}));

					mBallPointSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.534f, 0.534f, new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							((Shape) pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

							((Shape) pItem).setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
						}
					}));

					if (bodyDataB.getmBodyKind() == NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()) {
						if (bodyDataA.getmBodyType() == 100) {
							mCollideTrace.add(bodyDataA.getmBodyKind());
						} else if (bodyDataA.getmBodyType() == 10) {
							mCollideTrace.add(bodyDataA.getmBodyKind());
						}
					}

					// Wall contact with the ball as B. Same thresholds and stored velocities as
					// the A-side case.
					if (bodyDataA.getmBodyType() == 100) {
						Vector2 ColStrength = new Vector2(0, 0);
						ColStrength.add(bodyB.getLinearVelocity());
						if (ColStrength.len() > MAXLENEARVELOCITY * 0.3) {
							// Hart
							((MxActivity) mAct)._playSound(22);
							((MxActivity) mAct).playVib(50);

						} else {
							// Normal
							((MxActivity) mAct)._playSound(23);
							((MxActivity) mAct).playVib(20);
						}

						bodyDataB.setmSpinData(0, 0); // init
						bodyDataB.setmAngularVelocity(bodyB.getAngularVelocity());
						bodyDataB.setmLinearVelocity(bodyB.getLinearVelocity());

					} else if (bodyDataA.getmBodyType() == 1000) {
						if (bodyDataB.getmBodyKind() == NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()) {
							mPhysicsWorld.postRunnable(new Runnable() {

								@Override
								public void run() {
									detachMission();
									NetManager.getInstance().getmGameInfo().setmIsMissionSuccess(true);
									addGameBackInfo("미션 X" + NetManager.getInstance().getmGameInfo().getmMissionRate());
								}
							});
						}
					} else if (bodyDataA.getmBodyType() == 10000) {
						if (bodyDataB.getmBodyKind() == NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()) {
							mPhysicsWorld.postRunnable(new Runnable() {

								@Override
								public void run() {

									detachRing();
									showRingNo();
								}
							});
						}
					}

				}

			}

			// endContact runs after the solver has produced the separated velocities, so the
			// follow-up calculations see the motion after the bounce.
			public void endContact(Contact contact) {
				Fixture fixtureA = contact.getFixtureA();
				Body bodyA = fixtureA.getBody();
				BodyData bodyDataA = (BodyData) bodyA.getUserData();

				Fixture fixtureB = contact.getFixtureB();
				Body bodyB = fixtureB.getBody();
				BodyData bodyDataB = (BodyData) bodyB.getUserData();

				if (bodyDataA.getmBodyType() == 10) {
					if (bodyDataB.getmBodyType() == 100) {
						// The wall's kind (101..104) tells the calculation which cushion was hit.
						wallCollideCalc2(bodyA, bodyDataA, bodyDataB.getmBodyKind());
					} else if (bodyDataB.getmBodyType() == 10) {
						// When both bodies are balls only this branch is reached, because A is
						// checked first.
						ballCollideCalc2(bodyA, bodyDataA, bodyB, bodyDataB);
					} else if (bodyDataB.getmBodyType() == 1000) {

					} else if (bodyDataB.getmBodyType() == 10000) {

					}
				} else if (bodyDataB.getmBodyType() == 10) {
					if (bodyDataA.getmBodyType() == 100) {
						wallCollideCalc2(bodyB, bodyDataB, bodyDataA.getmBodyKind());
					} else if (bodyDataA.getmBodyType() == 1000) {

					} else if (bodyDataA.getmBodyType() == 10000) {

					}
				}
			}

			public void preSolve(Contact contact, Manifold oldManifold) {

			}

			public void postSolve(Contact contact, ContactImpulse impulse) {

			}
		});

		
		// Attach order is draw order: background lowest, debug on top.
		mScene.attachChild(mLayerBackground);
		mScene.attachChild(mLayerFloatBackground);
		mScene.attachChild(mLayerGameBack);
		mScene.attachChild(mLayerGame);
		mScene.attachChild(mLayerCue);
		mScene.attachChild(mLayerEffect);
		mScene.attachChild(mLayerTop);
		mScene.attachChild(mLayerDebug);

		mBackgroundSprite = addSprite(mLayerBackground, 0, 0, mBackgroundTextureRegion.deepCopy());

		TiledTextureRegion ttr = ((MxActivity) mAct).mBackButtonTextureRegion.deepCopy();
		mExitSprite = new TouchTiledSprite(758, 1, ttr) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (!bLoadComplete)
					return false;
				if (mOppNetPause)
					return false;
				if (mIsFinished)
					return false;
				// Exit is accepted only in game states 6, 2, 3 and 8. Tile 1 is the pressed look.
				if (mGameState == 6 || mGameState == 2 || mGameState == 3 || mGameState == 8) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mExitSprite.setCurrentTileIndex(1);
							return true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							return true;
						} else {
							mExitSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mExitSprite.setCurrentTileIndex(0);

							// Player info is synced before outRoom(false) leaves.
							NetManager.getInstance().sendMyInfoForSync();
							mIsCheckCharge = false;
							outRoom(false);
							return true;
						}
					}
				}
				return false;
			}
		};
		addEntites(mExitSprite);
		mExitSprite.setSize(40, 40);
		mLayerTop.attachChild(mExitSprite);
		mScene.registerTouchArea(mExitSprite);
		mExitSprite.setVisible(false);
		mExitSprite.setShowModifier(new MoveYModifier(0.5f, -(mExitSprite.getHeight()), mExitSprite.getInitialY(),
				EaseBounceOut.getInstance()));
		mExitSprite.setUnshowModifier(new MoveYModifier(0.3f, mExitSprite.getInitialY(), -(mExitSprite.getHeight()),
				EaseBackIn.getInstance()));

		mAngleSprite = new TouchTiledSprite(642, 434, mAngleTextureRegion.deepCopy()) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (!NetManager.getInstance().isMyTurn())
					return res;
				if (mbAnimationBalls)
					return res;
				if (mGameState == 6 || mGameState == 2) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							// Tiles 0/1 are released/pressed with the big angle on; tiles 2/3 are
							// the same with it off.
							mAngleSprite.setCurrentTileIndex(1 + (bSceneTouchDownBigAngleOn ? 0 : 2));
							res = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							res = true;
						} else {
							mAngleSprite.setCurrentTileIndex(0 + (bSceneTouchDownBigAngleOn ? 0 : 2));
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							bSceneTouchDownBigAngleOn = !bSceneTouchDownBigAngleOn;
							mAngleSprite.setCurrentTileIndex(0 + (bSceneTouchDownBigAngleOn ? 0 : 2));
							// The cue is placed again with the current direction so the toggle
							// takes effect at once.
							setCuePosition(mCueVector);
							res = true;
						}
					} else {
						res = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					}
				}

				return res;
			}

		};
		addEntites(mAngleSprite);
		mLayerFloatBackground.attachChild(mAngleSprite);
		mScene.registerTouchArea(mAngleSprite);

		// game info p1
		mP1InfoSprite = new TouchTiledSprite(0, 0, mP1InfoTextureRegion.deepCopy()) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (mGameState == 6 || mGameState == 2) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mP1InfoSprite.setCurrentTileIndex(1);
							res = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							res = true;
						} else {
							mP1InfoSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mP1InfoSprite.setCurrentTileIndex(0);

							// Opens the detail panel for this player only if it is not already
							// shown.
							if (!mPlayerInfoDetailBackSprite.isbShow()) {
								((MxActivity) mAct)._playSound(4);
								showPlayerInfo(0);

							}

							res = true;
						}

					}
				}

				return res;
			}

		};
		addEntites(mP1InfoSprite);
		mLayerFloatBackground.attachChild(mP1InfoSprite);
		mScene.registerTouchArea(mP1InfoSprite);
		mP1InfoSprite.setShowModifier(new MoveYModifier(0.5f, mP1InfoSprite.getInitialY()
				- mP1InfoSprite.getHeight(), mP1InfoSprite.getInitialY(), EaseBounceOut.getInstance()));
		mP1InfoSprite.setUnshowModifier(new MoveYModifier(0.3f, mP1InfoSprite.getInitialY(), mP1InfoSprite
				.getInitialY()
				- mP1InfoSprite.getHeight(), EaseBackIn.getInstance()));
		mP1InfoSprite.setVisible(false);

		// game info p1 nickname
		mP1Nickname = new AlignedChangeableText(115f, 1, ((MxActivity) mAct).fontsmall, "닉네임",
				HorizontalAlign.CENTER, 8);
		addEntites(mP1Nickname);

		mP1InfoSprite.attachChild(mP1Nickname);

		// game info p1 nickname goldnumber

		Player1MoenyNumberSprite = new NumberSprite(195f, 17f, 22,
				mAct.getEngine(), mPlayerMoenyNumberToBitmapRegionMap, PlayerMoenyNumberBmpWH[0],
				PlayerMoenyNumberBmpWH[1], HorizontalAlign.RIGHT);
		Player1MoenyNumberSprite.setStr(String.valueOf(0));
		addEntites(Player1MoenyNumberSprite);

		// game info p1 ball info
		mP1BallInfoSprite = addTiledSprite(mP1InfoSprite, 200f, 3f,
				mPlayerBallInfoTextureRegion.deepCopy());

		mP1InfoSprite.attachChild(Player1MoenyNumberSprite);

		// game info p1 score
		Player1ScoreNumberSprite = new NumberSprite(19.0f + 5.0f - 5.0f + 5.0f, 14f, 2,
				mAct.getEngine(), mPlayerScoreNumberToBitmapRegionMap, PlayerScoreNumberBmpWH[0],
				PlayerScoreNumberBmpWH[1], HorizontalAlign.CENTER);
		Player1ScoreNumberSprite.setStr(String.valueOf(0));
		addEntites(Player1ScoreNumberSprite);

		mP1InfoSprite.attachChild(Player1ScoreNumberSprite);

		// game info p1 turn info
		mP1TurnInfoSprite = addSprite(mP1InfoSprite, 0f, 0f, mP1TurnInfoTextureRegion.deepCopy());
		mP1TurnInfoSprite.setVisible(false);
		mP1TurnInfoSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new IEntityModifier[] { new AlphaModifier(1f, 1f, 0.3f), new AlphaModifier(1f, 0.3f, 1f) })));

		// game info p1 time guage
		mP1TimeGuageBackSprite = addAnimatedSprite(mP1InfoSprite, 0f + 35f, 0f + 31f,
				mTimeGuageBackTextureRegion.deepCopy());
		mP1TimeGuageBarSprite = new ClipSprite(0f, 0f,
				mTimeGuageBarTextureRegion.getWidth(), mTimeGuageBarTextureRegion.getHeight(), 800,
				480, mTimeGuageBarTextureRegion.deepCopy(),
				(CustomRatioResolutionPolicy) mEngine.getEngineOptions().getResolutionPolicy());
		addEntites(mP1TimeGuageBarSprite);
		mP1TimeGuageBackSprite.attachChild(mP1TimeGuageBarSprite);

		// game info p2

		mP2InfoSprite = new TouchTiledSprite(mAct.getEngine().getCamera().getWidth()
				- mP2InfoTextureRegion.getTileWidth(), 0, mP2InfoTextureRegion.deepCopy()) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (mGameState == 6 || mGameState == 2) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mP2InfoSprite.setCurrentTileIndex(1);
							res = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							res = true;
						} else {
							mP2InfoSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mP2InfoSprite.setCurrentTileIndex(0);
							if (!mPlayerInfoDetailBackSprite.isbShow()) {
								((MxActivity) mAct)._playSound(4);
								showPlayerInfo(1);

							}
							res = true;
						}
					}
				}

				return res;
			}
		};
		addEntites(mP2InfoSprite);
		mLayerFloatBackground.attachChild(mP2InfoSprite);
		mScene.registerTouchArea(mP2InfoSprite);
		mP2InfoSprite.setShowModifier(new MoveYModifier(0.5f, mP2InfoSprite.getInitialY()
				- mP2InfoSprite.getHeight(), mP2InfoSprite.getInitialY(), EaseBounceOut.getInstance()));
		mP2InfoSprite.setUnshowModifier(new MoveYModifier(0.3f, mP2InfoSprite.getInitialY(), mP2InfoSprite
				.getInitialY()
				- mP2InfoSprite.getHeight(), EaseBackIn.getInstance()));
		mP2InfoSprite.setVisible(false);

		// game info p2 nickname
		mP2Nickname = new AlignedChangeableText(90 + 29f, 1, ((MxActivity) mAct).fontsmall, "닉네임",
				HorizontalAlign.CENTER, 8);
		addEntites(mP2Nickname);

		mP2InfoSprite.attachChild(mP2Nickname);

		// game info p2 nickname goldnumber

		Player2MoenyNumberSprite = new NumberSprite(180f + 20f, 17f, 22,
				mAct.getEngine(), mPlayerMoenyNumberToBitmapRegionMap, PlayerMoenyNumberBmpWH[0],
				PlayerMoenyNumberBmpWH[1], HorizontalAlign.RIGHT);
		Player2MoenyNumberSprite.setStr(String.valueOf(0));
		addEntites(Player2MoenyNumberSprite);

		// game info p2 ball info
		mP2BallInfoSprite = addTiledSprite(mP2InfoSprite, 8f, 3f,
				mPlayerBallInfoTextureRegion.deepCopy());

		mP2InfoSprite.attachChild(Player2MoenyNumberSprite);

		// game info p2 score
		Player2ScoreNumberSprite = new NumberSprite(211.0f, 14f, 2,
				mAct.getEngine(), mPlayerScoreNumberToBitmapRegionMap, PlayerScoreNumberBmpWH[0],
				PlayerScoreNumberBmpWH[1], HorizontalAlign.CENTER);
		Player2ScoreNumberSprite.setStr(String.valueOf(0));
		addEntites(Player2ScoreNumberSprite);

		mP2InfoSprite.attachChild(Player2ScoreNumberSprite);

		// game info p2 turn info
		mP2TurnInfoSprite = addSprite(mP2InfoSprite,
				mP2InfoSprite.getWidth() - mP2TurnInfoTextureRegion.getWidth(), 0f,
				mP2TurnInfoTextureRegion.deepCopy());
		mP2TurnInfoSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new IEntityModifier[] { new AlphaModifier(1f, 1f, 0.3f), new AlphaModifier(1f, 0.3f, 1f) })));
		mP2TurnInfoSprite.setVisible(false);

		// game info p2 time guage
		mP2TimeGuageBackSprite = addAnimatedSprite(mP2InfoSprite, 0f + 39f, 0f + 31f,
				mTimeGuageBackTextureRegion.deepCopy());

		mP2TimeGuageBarSprite = new ClipSprite(0f, 0f,
				mTimeGuageBarTextureRegion.getWidth(), mTimeGuageBarTextureRegion.getHeight(), 800,
				480, mTimeGuageBarTextureRegion.deepCopy(),
				(CustomRatioResolutionPolicy) mEngine.getEngineOptions().getResolutionPolicy());
		addEntites(mP2TimeGuageBarSprite);

		mP2TimeGuageBackSprite.attachChild(mP2TimeGuageBarSprite);

		// who is owner === RoomOwnerINfo
		mRoomOwnerInfoSprite = addSprite(NetManager.getInstance().getmMyPlayerIndex() == 0 ? mP1BallInfoSprite
				: mP2BallInfoSprite,
				mPlayerBallInfoTextureRegion.getTileWidth() / 2 - mRoomOwnerInfoTextureRegion.getWidth() / 2,
				mPlayerBallInfoTextureRegion.getTileHeight() / 2 - mRoomOwnerInfoTextureRegion.getHeight() / 2,
				mRoomOwnerInfoTextureRegion.deepCopy());

		// initializing the game info back
		mPlayerInfoDetailCueBackSprite = new CueBackTouchSprite(240f, 0, mPlayerInfoDetailCueChangeBackTextureRegion
				.deepCopy()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (!mPlayerInfoDetailCueBackSprite.isVisible())
					return res;
				// When the cue list fits in the panel there is nothing to scroll. The touch is
				// still consumed, so it does not reach anything underneath.
				if (mPlayerInfoDetailCueBackSprite_Height <= mPlayerInfoDetailBackSprite.getHeight()) // scroll
																										// not
																										// exist
					return true;

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						touched = true;
						donwY = pSceneTouchEvent.getY();
						res = true;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						if (touched) {
							moveY = pSceneTouchEvent.getY() - donwY;
							donwY = pSceneTouchEvent.getY();

							// Clamps the list offset to [-(H - visible), 0]. Example: H 508 and
							// visible 400 allow -108..0. From -100 a move of -20 is cut to -8.
							if (mPlayerInfoDetailCueBackEntity.getY() + moveY >= 0) {
								moveY = -mPlayerInfoDetailCueBackEntity.getY();
							} else if (mPlayerInfoDetailCueBackEntity.getY() + moveY <= -(mPlayerInfoDetailCueBackSprite_Height - mPlayerInfoDetailCueBackSprite
									.getHeight())) {
								moveY = -(mPlayerInfoDetailCueBackSprite_Height - mPlayerInfoDetailCueBackSprite
										.getHeight())
										- mPlayerInfoDetailCueBackEntity.getY();
							}

							mPlayerInfoDetailCueBackEntity.setPosition(mPlayerInfoDetailCueBackEntity.getX(),
									mPlayerInfoDetailCueBackEntity.getY() + moveY);

							// The scroll marker moves 442 px over the full range, opposite to the
							// list. Scrolling the list up (negative moveY) moves the marker down.
							scrollposSprite.setPosition(scrollposSprite.getX(),
									scrollposSprite.getY()
											- 442
											* (moveY / (mPlayerInfoDetailCueBackSprite_Height - mPlayerInfoDetailCueBackSprite
													.getHeight())));

							res = true;
						}
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						if (touched) {
							touched = false;
							res = true;
						}

					}
				} else {
					res = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}

				return res;
			}

		};
		addEntites(mPlayerInfoDetailCueBackSprite);
		mScene.registerTouchArea(mPlayerInfoDetailCueBackSprite);
		mLayerTop.attachChild(mPlayerInfoDetailCueBackSprite);
		mPlayerInfoDetailCueBackSprite.setbShow(false);
		mPlayerInfoDetailCueBackSprite.setVisible(false);
		// Slides the cue panel 151 px right in 0.1 s. Its visibility always follows the detail
		// back sprite.
		mPlayerInfoDetailCueBackSprite.setShowModifier(
				new MoveXModifier(0.1f, mPlayerInfoDetailCueBackSprite.getInitialX(),
						mPlayerInfoDetailCueBackSprite.getInitialX() + 151, EaseLinear.getInstance()),
				new IModifierListener() {

					@Override
					public void onModifierStarted(IModifier pModifier, Object pItem) {
						if (mPlayerInfoDetailBackSprite.isVisible()) mPlayerInfoDetailCueBackSprite.setVisible(true);
						else mPlayerInfoDetailCueBackSprite.setVisible(false);
					}

					@Override
					public void onModifierFinished(IModifier pModifier, Object pItem) {
						if (mPlayerInfoDetailBackSprite.isVisible()) mPlayerInfoDetailCueBackSprite.setVisible(true);
						else mPlayerInfoDetailCueBackSprite.setVisible(false);
					}
				});

		mPlayerInfoDetailCueBackSprite.setUnshowModifier(
				new MoveXModifier(0.1f, mPlayerInfoDetailCueBackSprite.getInitialX() + 151,
				mPlayerInfoDetailCueBackSprite.getInitialX(), EaseLinear.getInstance()),
				new IModifierListener() {

					@Override
					public void onModifierStarted(IModifier pModifier, Object pItem) {
						if (mPlayerInfoDetailBackSprite.isVisible()) mPlayerInfoDetailCueBackSprite.setVisible(true);
						else mPlayerInfoDetailCueBackSprite.setVisible(false);
					}

					@Override
					public void onModifierFinished(IModifier pModifier, Object pItem) {
						// After the cue panel slides back the whole detail panel hides, so closing
						// in cue mode takes two animations.
						mPlayerInfoDetailCueBackSprite.setVisible(false);
						mPlayerInfoDetailBackSprite.show(false);
					}
				});

		// initialize
		mPlayerInfoDetailCueBackEntity = new Entity();
		mPlayerInfoDetailCueBackSprite.attachChild(mPlayerInfoDetailCueBackEntity);

		mItemListTouchSprite = new ItemTouchSprite[NetManager.getInstance().getmMyPlayerInfo().getmItemInfo()
				.getCue_Info().length];
		mItemListStateTouchTiledSprite = new ItemTouchTiledSprite[NetManager.getInstance().getmMyPlayerInfo()
				.getmItemInfo().getCue_Info().length];

		int cnt = 0;
		for (int i = 0; i < NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info().length; i++) {

			// Cue state per entry: 0 is selected, 1 owned and selectable, 2 not listed. Slots for
			// state 2 stay null in both arrays.
			if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[i][0] != 2) {
				// y uses cnt, the count of listed cues, not i, so unlisted entries leave no gap:
				// 125 px per row, 8 px top margin.
				mItemListTouchSprite[i] = new ItemTouchSprite(25, (cnt) * 125 + 8, mCueItemTextureRegion[i].deepCopy()) {

					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {

						boolean res = false;
						if (!bLoadComplete)
							return res;
						if (mOppNetPause)
							return res;
						if (mIsFinished)
							return res;
						if (!mPlayerInfoDetailCueBackSprite.isVisible())
							return res;
						if (!this.isVisible())
							return res;

						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								res = true;

								// A drag that starts on an item primes the panel's touched/donwY,
								// so the panel's ACTION_MOVE scrolls the list.
								mPlayerInfoDetailCueBackSprite.setGrab(true);
								mPlayerInfoDetailCueBackSprite.touched = true;
								mPlayerInfoDetailCueBackSprite.donwY = pSceneTouchEvent.getY();

							}
						} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								res = true;
							}
						} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								if (!mIsFinished) {
									// mIsFinished doubles as an input lock: every handler returns
									// early while it is set. The posted runnable makes the change
									// on the update thread and then clears it.
									mIsFinished = true;
									((MxActivity) mAct)._playSound(11);

									mScene.postRunnable(new Runnable() {
										@Override
										public void run() {
											// select this cue, the previously selected one goes back to owned
											if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo()
													.getCue_Info()[getIndex()][0] == 1) {
												// Every entry at 0 drops to 1, so afterwards only
												// the chosen cue is 0. State 2 entries are never 0,
												// so the null slots are not touched here.
												for (int k = 0; k < NetManager.getInstance().getmMyPlayerInfo()
														.getmItemInfo().getCue_Info().length; k++) {
													if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo()
															.getCue_Info()[k][0] == 0) {
														NetManager.getInstance().getmMyPlayerInfo().getmItemInfo()
																.getCue_Info()[k][0] = 1;
														mItemListStateTouchTiledSprite[k]
																.setCurrentTileIndex(NetManager.getInstance()
																		.getmMyPlayerInfo().getmItemInfo()
																		.getCue_Info()[k][0]);
													}

												}

												NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[getIndex()][0] = 0;
												// Stores the new cue index and swaps the cue
												// graphics to it.
												NetManager.getInstance().getmMyPlayerInfo().setmCueIndex(getIndex());
												mItemListStateTouchTiledSprite[getIndex()]
														.setCurrentTileIndex(NetManager.getInstance()
																.getmMyPlayerInfo().getmItemInfo().getCue_Info()[getIndex()][0]);
												changeMyCue(NetManager.getInstance().getmMyPlayerInfo()
														.getmCueIndex());
											}

											mIsFinished = false;
										}
									});

								}
								res = true;
							}
						}

						return res;

					}
				};

				mItemListTouchSprite[i].setIndex(i);
				addEntites(mItemListTouchSprite[i]);
				mPlayerInfoDetailCueBackEntity.attachChild(mItemListTouchSprite[i]);
				mScene.registerTouchArea(mItemListTouchSprite[i]);

				mItemListStateTouchTiledSprite[i] = new ItemTouchTiledSprite(73f, 63f,
						mItemStateIconTextureRegion.deepCopy()) {
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {

						boolean res = false;
						if (!bLoadComplete)
							return res;
						if (mOppNetPause)
							return res;
						if (mIsFinished)
							return res;
						if (!mPlayerInfoDetailCueBackSprite.isVisible())
							return res;
						if (!this.isVisible())
							return res;

						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								res = true;
							}
						} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								res = true;
							}
						} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
							if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
								if (!mIsFinished) {
									mIsFinished = true;
									((MxActivity) mAct)._playSound(11);

									mScene.postRunnable(new Runnable() {
										@Override
										public void run() {
											// select this cue, the previously selected one goes back to owned
											if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo()
													.getCue_Info()[getIndex()][0] == 1) {
												for (int k = 0; k < NetManager.getInstance().getmMyPlayerInfo()
														.getmItemInfo().getCue_Info().length; k++) {
													if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo()
															.getCue_Info()[k][0] == 0) {
														NetManager.getInstance().getmMyPlayerInfo().getmItemInfo()
																.getCue_Info()[k][0] = 1;
														mItemListStateTouchTiledSprite[k]
																.setCurrentTileIndex(NetManager.getInstance()
																		.getmMyPlayerInfo().getmItemInfo()
																		.getCue_Info()[k][0]);
													}

												}

												NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[getIndex()][0] = 0;
												NetManager.getInstance().getmMyPlayerInfo().setmCueIndex(getIndex());
												mItemListStateTouchTiledSprite[getIndex()]
														.setCurrentTileIndex(NetManager.getInstance()
																.getmMyPlayerInfo().getmItemInfo().getCue_Info()[getIndex()][0]);
												changeMyCue(NetManager.getInstance().getmMyPlayerInfo()
														.getmCueIndex());
											}

											mIsFinished = false;
										}
									});

								}
								res = true;
							}
						}

						return res;
					}
				};
				mItemListStateTouchTiledSprite[i].setIndex(i);
				addEntites(mItemListStateTouchTiledSprite[i]);
				mItemListTouchSprite[i].attachChild(mItemListStateTouchTiledSprite[i]);

				if (NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getCue_Info()[i][0] != 2) {
					mItemListStateTouchTiledSprite[i].setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo()
							.getmItemInfo().getCue_Info()[i][0]);
				}

				cnt++;

			}

		}

		// Content height matches the row layout: 3 listed cues give 3 * 125 + 8 = 383.
		mPlayerInfoDetailCueBackSprite_Height = (cnt) * 125 + 8;

		scrollposSprite = new TouchTiledSprite(155f, 0f, mScrollPosTextureRegion.deepCopy());
		addEntites(scrollposSprite);
		mPlayerInfoDetailCueBackSprite.attachChild(scrollposSprite);

		mPlayerInfoDetailBackSprite = new TouchSprite(31, 9, mPlayerInfoDetailBackTextureRegion.deepCopy()) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						res = true;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						res = true;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {

						// Title tile 0 means cue-panel mode. Closing goes through the cue panel,
						// whose unshow listener then hides this back sprite.
						if (mPlayerInfoDetailTitleSprite.getCurrentTileIndex() == 0) mPlayerInfoDetailCueBackSprite.show(false);
						else mPlayerInfoDetailBackSprite.show(false);

						res = true;
					}

				} else {
					res = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}

				return res;
			}

		};
		addEntites(mPlayerInfoDetailBackSprite);
		mScene.registerTouchArea(mPlayerInfoDetailBackSprite);
		mLayerTop.attachChild(mPlayerInfoDetailBackSprite);
		mPlayerInfoDetailBackSprite.setbShow(false);
		mPlayerInfoDetailBackSprite.setVisible(false);
		mPlayerInfoDetailBackSprite.setShowModifier(new MoveYModifier(0.1f,
				-mPlayerInfoDetailBackSprite.getHeight(), mPlayerInfoDetailBackSprite.getInitialY(),
				EaseBounceOut.getInstance()), new IModifierListener() {
			public void onModifierStarted(IModifier pModifier, Object pItem) {
				mPlayerInfoDetailBackSprite.setVisible(true);
			}

			public void onModifierFinished(IModifier pModifier, Object pItem) {
				mPlayerInfoDetailBackSprite.setVisible(true);

				// The cue list slides out only after the detail panel has landed, and only in
				// cue-panel mode.
				if (mPlayerInfoDetailTitleSprite.getCurrentTileIndex() == 0) mPlayerInfoDetailCueBackSprite.show(true);

			}
		});
		mPlayerInfoDetailBackSprite.setUnshowModifier(new MoveYModifier(0.1f, mPlayerInfoDetailBackSprite.getInitialY(),
				-mPlayerInfoDetailBackSprite.getHeight(), EaseBackIn.getInstance()), new IModifierListener() {
			public void onModifierStarted(IModifier pModifier, Object pItem) {
				mPlayerInfoDetailBackSprite.setVisible(true);
			}

			public void onModifierFinished(IModifier pModifier, Object pItem) {
				mPlayerInfoDetailBackSprite.setVisible(false);
			}
		});

		ttr = ((MxActivity) mAct).mBackButtonTextureRegion.deepCopy();
		mPlayerInfoDetailBackButtonSprite = new TouchTiledSprite(31.0f + 276.0f,
				9.0f + 3.0f, ttr) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (!mPlayerInfoDetailBackSprite.isbShow())
					return res;

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(1);
						res = true;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						res = true;
					} else {
						mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(0);
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(0);
						// Same input lock as the cue items: the panel closes on the next update,
						// and mIsFinished is cleared there.
						if (!mIsFinished) {
							mIsFinished = true;
							mScene.postRunnable(new Runnable() {
								public void run() {
									mIsFinished = false;
									if (mPlayerInfoDetailTitleSprite.getCurrentTileIndex() == 0) mPlayerInfoDetailCueBackSprite.show(false);
									else mPlayerInfoDetailBackSprite.show(false);
								}
							});
						}
						res = true;
					}
				}
				return res;
			}
		};
		addEntites(mPlayerInfoDetailBackButtonSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailBackButtonSprite);
		mScene.registerTouchArea(mPlayerInfoDetailBackButtonSprite);

		mPlayerInfoDetailTitleSprite = addTiledSprite(mPlayerInfoDetailBackSprite, 71
				- mPlayerInfoDetailTitleTextureRegion.getTileWidth() / 2, 38
				- mPlayerInfoDetailTitleTextureRegion.getTileHeight() / 2, mPlayerInfoDetailTitleTextureRegion
				.deepCopy());
		mPlayerInfoDetailTitleSprite.setCurrentTileIndex(0);

		mPlayerInfoDetailItem_MemberSprite1 = addSprite(mPlayerInfoDetailBackSprite, 24, 331,
				mPlayerInfoDetailItem_MemberTextureRegion1.deepCopy());

		mPlayerInfoDetailItem_MemberSprite2 = addSprite(mPlayerInfoDetailBackSprite, 24, 331,
				mPlayerInfoDetailItem_MemberTextureRegion2.deepCopy());

		mPlayerInfoDetailItem_MemberSprite3 = addSprite(mPlayerInfoDetailBackSprite, 24, 331,
				mPlayerInfoDetailItem_MemberTextureRegion3.deepCopy());

		mPlayerInfoDetailItem_LevelSprite = addSprite(mPlayerInfoDetailBackSprite, 90, 331,
				mPlayerInfoDetailItem_LevelTextureRegion.deepCopy());

		mPlayerInfoDetailItem_SpinSprite = addSprite(mPlayerInfoDetailBackSprite, 156, 331,
				mPlayerInfoDetailItem_SpinTextureRegion.deepCopy());

		mPlayerInfoDetailItem_WinSprite = addSprite(mPlayerInfoDetailBackSprite, 222, 331,
				mPlayerInfoDetailItem_WinTextureRegion.deepCopy());

		mPlayerInfoDetailItem_LineSprite = addSprite(mPlayerInfoDetailBackSprite, 288, 331,
				mPlayerInfoDetailItem_LineTextureRegion.deepCopy());

		setPlayerItemInfo(NetManager.getInstance().getmMyPlayerInfo());

		mPlayerInfoDetailCharSprite = addTiledSprite(mPlayerInfoDetailBackSprite, 288, 97,
				mReadyCharTextureRegion.deepCopy());
		mPlayerInfoDetailCharSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmCharIndex());

		mPlayerInfoDetailCharPenaltySprite = addTiledSprite(mPlayerInfoDetailBackSprite, 119, 87,
				mReadyCharPenaltyTiledTextureRegion.deepCopy());
		int pIndex = NetManager.getInstance().getmMyPlayerInfo().getPenaltyIndex();
		mPlayerInfoDetailCharPenaltySprite.setCurrentTileIndex(pIndex);

		mPlayerInfoDetailCharWifiSprite = addTiledSprite(mPlayerInfoDetailBackSprite, 259, 89,
				mReadyCharWifiTiledTextureRegion.deepCopy());
		pIndex = NetManager.getInstance().getmMyPlayerInfo().getmWifiState();
		mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(pIndex);

		mPlayerInfoDetailNickname = new AlignedChangeableText(196, 90, ((MxActivity) mAct).fontsmall, "닉네임",
				HorizontalAlign.CENTER, 8);
		addEntites(mPlayerInfoDetailNickname);

		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailNickname);

		// tip
		mTipText = new AlignedChangeableText(380, 236 - ((MxActivity) mAct).fontbig.getLineHeight(),
				((MxActivity) mAct).fontbig,
				ConstLang.TIP_TEXT[Util.getInstance().getRandom().nextInt(ConstLang.TIP_TEXT.length)],
				HorizontalAlign.CENTER, 128);
		mTipText.setAlpha(0.15f);
		mTipText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mTipText.setVisible(false);
		addEntites(mTipText);
		mBackgroundSprite.attachChild(mTipText);

		for (int i = 0; i < 6; i++) {
			mTipSprite[i] = addSprite(mBackgroundSprite, 380 - mTipTextureRegion[i].getWidth() / 2,
					236 - mTipTextureRegion[i].getHeight() / 2, mTipTextureRegion[i].deepCopy());
			mTipSprite[i].setVisible(false);
			mTipSprite[i].setAlpha(0.7f);
		}

		mTipArrowSprite[0] = addSprite(mTipSprite[0], 120, 67, mTipArrowTextureRegion[0].deepCopy());
		mTipArrowSprite[0].setAlpha(0.7f);
		mTipArrowSprite[1] = addSprite(mTipSprite[1], 358, 98, mTipArrowTextureRegion[1].deepCopy());
		mTipArrowSprite[1].setAlpha(0.7f);
		mTipArrowSprite[2] = addSprite(mTipSprite[4], 400, 48, mTipArrowTextureRegion[2].deepCopy());
		mTipArrowSprite[2].setAlpha(0.7f);
		showTip();

		// game info back
		mGameBackInfoStr = new String("");
		mGameBackInfoText = new AlignedChangeableText(46, 77, ((MxActivity) mAct).fontbig, "",
				HorizontalAlign.LEFT, 128);
		mGameBackInfoText.setAlpha(0.25f);
		mGameBackInfoText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		addEntites(mGameBackInfoText);
		mBackgroundSprite.attachChild(mGameBackInfoText);
		mGameBackInfoText.setVisible(false);

		mPlayerInfoDetailLvBarSprite = new ClipSprite(119, 117,
				mPlayerInfoLvBarTextureRegion.getWidth(), mPlayerInfoLvBarTextureRegion.getHeight(), 800,
				480, mPlayerInfoLvBarTextureRegion.deepCopy(),
				(CustomRatioResolutionPolicy) mEngine.getEngineOptions().getResolutionPolicy());
		addEntites(mPlayerInfoDetailLvBarSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailLvBarSprite);
		mPlayerInfoDetailLvBarSprite.setClip(0, 0, mPlayerInfoDetailLvBarSprite.getBaseWidth(),
				mPlayerInfoDetailLvBarSprite.getHeight());

		mPlayerInfoDetailLvNumberSprite = new NumberSprite(206, 119, 7,
				mAct.getEngine(), mGameInfoLvNumberToBitmapRegionMap, GameInfoLvNumberBmpWH[0],
				GameInfoLvNumberBmpWH[1], HorizontalAlign.CENTER);
		mPlayerInfoDetailLvNumberSprite.setStr(String.valueOf(0));
		addEntites(mPlayerInfoDetailLvNumberSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailLvNumberSprite);

		mPlayerInfoDetailWinLoseNumberSprite = new NumberSprite(235, 208, 22,
				mAct.getEngine(), mGameInfoNumberToBitmapRegionMap, GameInfoNumberBmpWH[0],
				GameInfoNumberBmpWH[1], HorizontalAlign.CENTER);
		mPlayerInfoDetailWinLoseNumberSprite.setStr(String.valueOf(0));
		addEntites(mPlayerInfoDetailWinLoseNumberSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailWinLoseNumberSprite);

		mPlayerInfoDetailWinRateNumberSprite = new NumberSprite(225, 148, 22,
				mAct.getEngine(), mGameInfoNumberToBitmapRegionMap, GameInfoNumberBmpWH[0],
				GameInfoNumberBmpWH[1], HorizontalAlign.RIGHT);
		mPlayerInfoDetailWinRateNumberSprite.setStr(String.valueOf(0));
		addEntites(mPlayerInfoDetailWinRateNumberSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailWinRateNumberSprite);

		mPlayerInfoDetailBankShotNumberSprite = new NumberSprite(328, 239, 22,
				mAct.getEngine(), mGameInfoNumberToBitmapRegionMap, GameInfoNumberBmpWH[0],
				GameInfoNumberBmpWH[1], HorizontalAlign.RIGHT);
		mPlayerInfoDetailBankShotNumberSprite.setStr(String.valueOf(0));
		addEntites(mPlayerInfoDetailBankShotNumberSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailBankShotNumberSprite);

		mPlayerInfoDetailCheckInNumberSprite = new NumberSprite(328, 269, 22,
				mAct.getEngine(), mGameInfoNumberToBitmapRegionMap, GameInfoNumberBmpWH[0],
				GameInfoNumberBmpWH[1], HorizontalAlign.RIGHT);
		mPlayerInfoDetailCheckInNumberSprite.setStr(String.valueOf(0));
		addEntites(mPlayerInfoDetailCheckInNumberSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailCheckInNumberSprite);

		mPlayerInfoDetailKillNumberSprite = new NumberSprite(328, 299, 22,
				mAct.getEngine(), mGameInfoNumberToBitmapRegionMap, GameInfoNumberBmpWH[0],
				GameInfoNumberBmpWH[1], HorizontalAlign.RIGHT);
		mPlayerInfoDetailKillNumberSprite.setStr(String.valueOf(0));
		addEntites(mPlayerInfoDetailKillNumberSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailKillNumberSprite);

		mPlayerInfoDetailGoldNumberSprite = new NumberSprite(339, 180, 22,
				mAct.getEngine(), mPlayerMoenyNumberToBitmapRegionMap, PlayerMoenyNumberBmpWH[0],
				PlayerMoenyNumberBmpWH[1], HorizontalAlign.RIGHT);
		mPlayerInfoDetailGoldNumberSprite.setStr(String.valueOf(0));
		addEntites(mPlayerInfoDetailGoldNumberSprite);
		mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailGoldNumberSprite);

		mPlayerInfoDetailHideLevelSprite = addSprite(mPlayerInfoDetailBackSprite, 116, 117,
				mPlayerInfoDetailHideLevelTextureRegion.deepCopy());
		mPlayerInfoDetailHideLevelSprite.setVisible(false);
		// MoneyInfo
		mMoneyInfoSprite = addSprite(
				mLayerFloatBackground,
				mAct.getEngine().getCamera().getWidth()
						/ 2f
						- mMoneyInfoTextureRegion.getWidth()
						/ 2,
				0f,
				mMoneyInfoTextureRegion.deepCopy());

		GameMoenyNumberSprite = new NumberSprite(229f, 8f, 17,
				mAct.getEngine(), mGameMoenyNumberToBitmapRegionMap, GameMoenyNumberBmpWH[0],
				GameMoenyNumberBmpWH[1], HorizontalAlign.RIGHT);
		GameMoenyNumberSprite.setStr("0");
        GameMoenyNumberSprite.setVisible(false);
		addEntites(GameMoenyNumberSprite);
		mMoneyInfoSprite.attachChild(GameMoenyNumberSprite);

		float px = 120 - mMoneyTitleTextureRegion.getTileWidth() / 2;
		TiledTextureRegion remoneytba = mMoneyTitleTextureRegion.deepCopy();
		mMoneyTitleSprite = new TiledSprite(px, 2, remoneytba);
		mMoneyTitleSprite.setCurrentTileIndex(2);
		mMoneyInfoSprite.attachChild(mMoneyTitleSprite);
		addEntites(mMoneyTitleSprite);

		// Dims everything below the exit button: with the button at 40 px, y starts at 42 and the
		// height is 480 - 42 = 438.
		mAlphaBack = new Rectangle(0, 1f + (1f + mExitSprite.getHeight()), 800f, 480f
				- (1f + mExitSprite.getHeight() + 1f));
		mAlphaBack.setColor(0f, 0f, 0f, 0.6f);
		mLayerTop.attachChild(mAlphaBack);
		mAlphaBack.setVisible(false);

		// MY

		mMyReadyInfoSprite = new TouchTiledSprite(-60f, 182f,
				mMyReadyInfoTextureRegion.deepCopy());
		mMyReadyInfoSprite.setCurrentTileIndex(0);
		addEntites(mMyReadyInfoSprite);
		mLayerTop.attachChild(mMyReadyInfoSprite);
		mMyReadyInfoSprite.setVisible(false);
		// Slides in from x = -width, just off the left edge. The unshow modifier goes back there.
		mMyReadyInfoSprite.setShowModifier(new MoveXModifier(0.5f,
				mMyReadyInfoSprite.getInitialX() - mMyReadyInfoSprite.getInitialX() - mMyReadyInfoSprite.getWidth(),
				mMyReadyInfoSprite.getInitialX(), EaseBounceOut.getInstance()));
		mMyReadyInfoSprite.setUnshowModifier(new MoveXModifier(0.3f, mMyReadyInfoSprite.getInitialX(), mMyReadyInfoSprite
				.getInitialX()
				- mMyReadyInfoSprite.getInitialX() - mMyReadyInfoSprite.getWidth(), EaseBackIn.getInstance()));

		Player1ReadyMoenyNumberSprite = new NumberSprite(200f + 92f, 98f, 22,
				mAct.getEngine(), mPlayerMoenyNumberToBitmapRegionMap, PlayerMoenyNumberBmpWH[0],
				PlayerMoenyNumberBmpWH[1], HorizontalAlign.RIGHT);
		Player1ReadyMoenyNumberSprite.setStr(String.valueOf(0));
		addEntites(Player1ReadyMoenyNumberSprite);

		Player1ReadyLvNumberSprite = new NumberSprite(173f, 52f, 7,
				mAct.getEngine(), mReadyInfoLvNumberToBitmapRegionMap, ReadyInfoLvNumberBmpWH[0],
				ReadyInfoLvNumberBmpWH[1], HorizontalAlign.CENTER);
		Player1ReadyLvNumberSprite.setStr(String.valueOf(0));
		addEntites(Player1ReadyLvNumberSprite);

		Player1ReadyWinRateNumberSprite = new NumberSprite(181f + 108f, 66f, 22,
				mAct.getEngine(), mGameInfoNumberToBitmapRegionMap, GameInfoNumberBmpWH[0],
				GameInfoNumberBmpWH[1], HorizontalAlign.RIGHT);
		Player1ReadyWinRateNumberSprite.setStr(String.valueOf(0));
		addEntites(Player1ReadyWinRateNumberSprite);

		mReadyP1LvBarSprite = new ClipSprite(140f, 49f,
				mReadyLvBarTextureRegion.getWidth(), mReadyLvBarTextureRegion.getHeight(), 800,
				480, mReadyLvBarTextureRegion.deepCopy(),
				(CustomRatioResolutionPolicy) mEngine.getEngineOptions().getResolutionPolicy());
		addEntites(mReadyP1LvBarSprite);
		mMyReadyInfoSprite.attachChild(mReadyP1LvBarSprite);

		mMyReadyInfoSprite.attachChild(Player1ReadyMoenyNumberSprite);

		mMyReadyInfoSprite.attachChild(Player1ReadyLvNumberSprite);

		mMyReadyInfoSprite.attachChild(Player1ReadyWinRateNumberSprite);

		mMytextNickname = new AlignedChangeableText(196 + 28f, 18f, ((MxActivity) mAct).fontsmall, "닉네임",
				HorizontalAlign.CENTER, 8);
		addEntites(mMytextNickname);
		mMyReadyInfoSprite.attachChild(mMytextNickname);

		mMyReadyCharSprite = addTiledSprite(mMyReadyInfoSprite, 72, 19, mReadyCharTextureRegion.deepCopy());

		mMyReadyCharPenaltySprite = addTiledSprite(mMyReadyInfoSprite, 145f, 15f,
				mReadyCharPenaltyTiledTextureRegion.deepCopy());
		mMyReadyCharPenaltySprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getPenaltyIndex());

		mMyReadyCharWifiSprite = addTiledSprite(mMyReadyInfoSprite, 281f, 17f,
				mReadyCharWifiTiledTextureRegion.deepCopy());
		pIndex = NetManager.getInstance().getmMyPlayerInfo().getmWifiState();
		mMyReadyCharWifiSprite.setCurrentTileIndex(pIndex);

		// OPP
		mOppReadyInfoSprite = new TouchTiledSprite(459f, 182f,
				mOppReadyInfoTextureRegion.deepCopy());
		this.mOppReadyInfoSprite.setCurrentTileIndex(0);
		addEntites(mOppReadyInfoSprite);
		mLayerTop.attachChild(mOppReadyInfoSprite);
		mOppReadyInfoSprite.setVisible(false);
		// Slides in from its own width to the right of its resting x.
		mOppReadyInfoSprite.setShowModifier(new MoveXModifier(0.5f, mOppReadyInfoSprite.getInitialX()
				+ mOppReadyInfoSprite.getWidth(), mOppReadyInfoSprite.getInitialX(), EaseBounceOut.getInstance()));
		mOppReadyInfoSprite.setUnshowModifier(new MoveXModifier(0.3f, mOppReadyInfoSprite.getInitialX(), mOppReadyInfoSprite
				.getInitialX()
				+ mOppReadyInfoSprite.getWidth(), EaseBackIn.getInstance()));

		Player2ReadyMoenyNumberSprite = new NumberSprite(230f + 92f, 98f, 22,
				mAct.getEngine(), mPlayerMoenyNumberToBitmapRegionMap, PlayerMoenyNumberBmpWH[0],
				PlayerMoenyNumberBmpWH[1], HorizontalAlign.RIGHT);
		Player2ReadyMoenyNumberSprite.setStr(String.valueOf(0));
		addEntites(Player2ReadyMoenyNumberSprite);

		Player2ReadyLvNumberSprite = new NumberSprite(226f, 51f, 22,
				mAct.getEngine(), mReadyInfoLvNumberToBitmapRegionMap, ReadyInfoLvNumberBmpWH[0],
				ReadyInfoLvNumberBmpWH[1], HorizontalAlign.CENTER);
		Player2ReadyLvNumberSprite.setStr(String.valueOf(0));
		addEntites(Player2ReadyLvNumberSprite);

		Player2ReadyWinRateNumberSprite = new NumberSprite(171f, 66f, 22,
				mAct.getEngine(), mGameInfoNumberToBitmapRegionMap, GameInfoNumberBmpWH[0],
				GameInfoNumberBmpWH[1], HorizontalAlign.RIGHT);
		Player2ReadyWinRateNumberSprite.setStr(String.valueOf(0));
		addEntites(Player2ReadyWinRateNumberSprite);

		mReadyP2LvBarSprite = new ClipSprite(191f, 49f,
				mReadyLvBarTextureRegion.getWidth(), mReadyLvBarTextureRegion.getHeight(), 800,
				480, mReadyLvBarTextureRegion.deepCopy(),
				(CustomRatioResolutionPolicy) mEngine.getEngineOptions().getResolutionPolicy());
		addEntites(mReadyP2LvBarSprite);
		mOppReadyInfoSprite.attachChild(mReadyP2LvBarSprite);

		mOppReadyInfoSprite.attachChild(Player2ReadyMoenyNumberSprite);

		mOppReadyInfoSprite.attachChild(Player2ReadyLvNumberSprite);

		mOppReadyInfoSprite.attachChild(Player2ReadyWinRateNumberSprite);

		mOpptextNickname = new AlignedChangeableText(222f - 40f, 18f, ((MxActivity) mAct).fontsmall, "닉네임",
				HorizontalAlign.CENTER, 8);
		addEntites(mOpptextNickname);
		mOppReadyInfoSprite.attachChild(mOpptextNickname);

		mOppReadyCharSprite = addTiledSprite(mOppReadyInfoSprite, 270, 19, mReadyCharTextureRegion.deepCopy());

		mOppReadyCharPenaltySprite = addTiledSprite(mOppReadyInfoSprite, 246f - 10f, 15f,
				mReadyCharPenaltyTiledTextureRegion.deepCopy());
		mOppReadyCharPenaltySprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getPenaltyIndex());

		mOppReadyCharWifiSprite = addTiledSprite(mOppReadyInfoSprite, 112f - 10f, 17f,
				mReadyCharWifiTiledTextureRegion.deepCopy());
		pIndex = NetManager.getInstance().getmMyPlayerInfo().getmWifiState();
		mOppReadyCharWifiSprite.setCurrentTileIndex(pIndex);

		mReadyInfoHideLevelSprite = addSprite(mOppReadyInfoSprite, 102f, 39f,
				mReadyInfoHideLevelTextureRegion.deepCopy());
		mReadyInfoHideLevelSprite.setVisible(false);

		float vx = 400 - mReadyVsTextureRegion.getWidth() / 2;
		float vy = 245 - mReadyVsTextureRegion.getHeight() / 2;

		TextureRegion retvs = mReadyVsTextureRegion.deepCopy();
		mReadyVsSprite = new TouchSprite(vx, vy, retvs);
		addEntites(mReadyVsSprite);
		mLayerTop.attachChild(mReadyVsSprite);
		mReadyVsSprite.setVisible(false);
		// The VS badge grows from 0.7 to 1.3 in 0.2 s. The money panel appears when it starts, and
		// the badge hides when it ends.
		mReadyVsSprite.setShowModifier(new ScaleModifier(0.2f, 0.7f, 1.3f), new IModifierListener() {
			@Override
			public void onModifierStarted(IModifier pModifier, Object pItem) {

				mReadyVsSprite.setVisible(true);
				mReadyMoneySprite.show(true);

			}

			@Override
			public void onModifierFinished(IModifier pModifier, Object pItem) {

				mReadyVsSprite.setVisible(false);
				((MxActivity) mAct)._playSound(14);

			}
		});

		TextureRegion retss = mReadyMoneyBackTextureRegion.deepCopy();
		mReadyMoneySprite = new TouchSprite(260, 45, retss);
		addEntites(mReadyMoneySprite);
		mLayerTop.attachChild(mReadyMoneySprite);
		mReadyMoneySprite.setVisible(false);

		// //Chat ////////////////////////////////

		ttr = mChatIconTextureRegion.deepCopy();
		mChatIconSprite = new TouchTiledSprite(749, 435, ttr) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (!mChatIconSprite.isVisible())
					return res;

				// Chat only in game states 6, 5 and 7.
				if (mGameState != 6 && mGameState != 5 && mGameState != 7)
					return res;

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						mChatIconSprite.setCurrentTileIndex(1);
						res = true;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						res = true;
					} else {
						mChatIconSprite.setCurrentTileIndex(0);
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						mChatIconSprite.setCurrentTileIndex(0);
						if (mChatBackSprite.isVisible()) {
							hideChatBack();
						} else {
							// The panel opens only if nothing was sent this turn and the per-game
							// limit is not yet used up.
							if (!isTurnChatSend && mUseChatCnt < VarListData.getVALUE_VAR_CHAT_GAMECNT()) {
								showChatBack();
							}
						}
						res = true;
					}
				}
				return res;
			}
		};
		addEntites(mChatIconSprite);
		mLayerTop.attachChild(mChatIconSprite);
		mScene.registerTouchArea(mChatIconSprite);
		hideChatIcon();

		mChatRemainNumberSprite = new NumberSprite(35.0f + 2.0f, 5f, 2,
				mAct.getEngine(), mChatNumberToBitmapRegionMap, mChatNumberBmpWH[0],
				mChatNumberBmpWH[1], HorizontalAlign.CENTER);
		// Shows remaining messages as the limit minus those used.
		mChatRemainNumberSprite.setStr(String.valueOf(VarListData.getVALUE_VAR_CHAT_GAMECNT() - mUseChatCnt));
		addEntites(mChatRemainNumberSprite);
		mChatIconSprite.attachChild(mChatRemainNumberSprite);

		TextureRegion retsss = mChatBackTextureRegion.deepCopy();
		mChatBackSprite = new TouchSprite(0, 0, retsss) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Touches on the chat back go to the clipping entity, which handles list
				// scrolling.
				return mChatListClippingEntity.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}

		};
		addEntites(mChatBackSprite);
		mChatBackSprite.setAlpha(0.75f);
		mChatBackSprite.setVisible(false);
		mLayerTop.attachChild(mChatBackSprite);
		mScene.registerTouchArea(mChatBackSprite);

		mChatListClippingEntity = new ChatListClipEntity(21f, 84f, 325 + 5, 304, 800,
				480, (CustomRatioResolutionPolicy) mAct.getEngine().getEngineOptions()
						.getResolutionPolicy());
		mChatBackSprite.attachChild(mChatListClippingEntity);
		mChatListEntity = new Entity(0, 0);
		mChatListClippingEntity.attachChild(mChatListEntity);

		// Rows are 44 px apart, minus the trailing 4 px. 8 messages give 348, over the 304 px
		// window, so the scroll marker shows; 6 give 260 and it stays hidden.
		mChatListEntity_Height = Config.getTmpSave().ChatMsg.length * 44 - 4;
		TiledTextureRegion resps = mScrollPosTextureRegion.deepCopy();
		mChatBackScrollPosSprite = new TiledSprite(7.0f, 84f, resps);
		addEntites(mChatBackScrollPosSprite);
		mChatBackSprite.attachChild(mChatBackScrollPosSprite);
		if (mChatListEntity_Height > 304) {
			mChatBackScrollPosSprite.setVisible(true);
		} else {
			mChatBackScrollPosSprite.setVisible(false);
		}

		for (int i = 0; i < Config.getTmpSave().ChatMsg.length; i++) {
			ttr = mChatListTextureRegion.deepCopy();
			mChatListSprite[i] = new TouchTiledSprite(0.0f, 0.0f + i * 44, ttr) {

				public void setGrab(boolean g) {
					grab = g;
				}

				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					boolean res = false;
					if (!bLoadComplete)
						return res;
					if (mOppNetPause)
						return res;
					if (mIsFinished)
						return res;

					if (!mChatBackSprite.isVisible())
						return res;

					// ignore rows scrolled out of the clipping area
					if (this.getX() < (mChatListEntity.getInitialX() - mChatListEntity.getX())
							|| this.getY() < (mChatListEntity.getInitialY() - mChatListEntity.getY()))
						return res;

					// Rows only partly inside the 330 x 304 clip window also ignore touches, so a
					// hidden edge cannot be tapped.
					if ((mChatListClippingEntity.getmWidth() < (this.getX() - (mChatListEntity.getInitialX() - mChatListEntity
							.getX())) + this.getWidth())
							|| (mChatListClippingEntity.getmHeight() < (this.getY() - (mChatListEntity.getInitialY() - mChatListEntity
									.getY())) + this.getHeight()))
						return res;

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							this.setCurrentTileIndex(1);
							// Pressing a row also starts a drag on the clip entity, so the list
							// can scroll from a row.
							mChatListClippingEntity.touched = true;
							mChatListClippingEntity.downY = pSceneTouchEvent.getY();
							res = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							res = true;
						} else {
							this.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mChatListSprite[(Integer) (this.getUserData())].setCurrentTileIndex(0);
							hideChatBack();
							if (!isTurnChatSend && mUseChatCnt < VarListData.getVALUE_VAR_CHAT_GAMECNT()) {
								int idx = (Integer) (this.getUserData());

								// The row's user data is its index in ChatMsg. Sending uses up one
								// message and locks chat for the turn. The message is echoed
								// locally with the nickname prefix.
								NetManager.getInstance().sendMsg(idx);
								mUseChatCnt++;
								isTurnChatSend = true;
								mChatRemainNumberSprite.setStr(String.valueOf(VarListData.getVALUE_VAR_CHAT_GAMECNT()
										- mUseChatCnt));
								hideChatIcon();
								showChatMessage(0, NetManager.getInstance().getmMyPlayerInfo().getmNickName() + ":" + Config.getTmpSave().ChatMsg[idx]);
							}

							res = true;

						}
					}
					return res;
				}

			};
			addEntites(mChatListSprite[i]);
			mChatListEntity.attachChild(mChatListSprite[i]);
			mScene.registerTouchArea(mChatListSprite[i]);
			mChatListSprite[i].setAlpha(0.75f);
			mChatListSprite[i].setUserData(new Integer(i));

			mChatListText[i] = new AlignedChangeableText(323.0f, 11.0f, ((MxActivity) mAct).fontmid, Config.getTmpSave().ChatMsg[i],
					HorizontalAlign.RIGHT, 64);
			mChatListText[i].setColor(0.9f, 0.9f, 0.2f);
			mChatListText[i].setAlpha(0.75f);
			mChatListText[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			addEntites(mChatListText[i]);
			mChatListSprite[i].attachChild(mChatListText[i]);

		}

		ttr = ((MxActivity) mAct).mBackButtonTextureRegion.deepCopy();
		mChatBackButtonSprite = new TouchTiledSprite(307f, 12f,
				ttr) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (!mChatBackSprite.isVisible())
					return res;

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						mChatBackButtonSprite.setCurrentTileIndex(1);
						res = true;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						res = true;
					} else {
						mChatBackButtonSprite.setCurrentTileIndex(0);
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
						mChatBackButtonSprite.setCurrentTileIndex(0);
						hideChatBack();
						res = true;
					}
				}
				return res;
			}
		};
		addEntites(mChatBackButtonSprite);
		mChatBackSprite.attachChild(mChatBackButtonSprite);
		mScene.registerTouchArea(mChatBackButtonSprite);


		mOppChatText = new AlignedChangeableText(719, 72, ((MxActivity) mAct).fontbig, "", HorizontalAlign.RIGHT, 64);
		mOppChatText.setColor(0.9f, 0.9f, 0.2f);
		mOppChatText.setAlpha(0.5f);
		mOppChatText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mOppChatText.setVisible(false);
		addEntites(mOppChatText);
		mBackgroundSprite.attachChild(mOppChatText);

		mMyChatText = new AlignedChangeableText(41, 401 - ((MxActivity) mAct).fontbig.getLineHeight(),
				((MxActivity) mAct).fontbig, "", HorizontalAlign.LEFT, 64);
		mMyChatText.setColor(0.9f, 0.9f, 0.9f);
		mMyChatText.setAlpha(0.5f);
		mMyChatText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mMyChatText.setVisible(false);
		addEntites(mMyChatText);
		mBackgroundSprite.attachChild(mMyChatText);

		// TOP :: Room Info

		TextureRegion retgame = mReadyMoneyBackTextureRegion.deepCopy();
		mGameRoomInfoSprite = new TouchSprite(48, 442, retgame);
		addEntites(mGameRoomInfoSprite);
		mLayerTop.attachChild(mGameRoomInfoSprite);
		// Channel 5 shows the room text from mStrRN; other channels use their channel title. The
		// ready panel below indexes CHANNEL_TITLE for every channel, including 5, so the array
		// needs an entry for each.
		if (NetManager.getInstance().getmGameInfo().getmChannelInfo() == 5) {
			mChannelTitle2 = new AlignedChangeableText((94f - 19f), 8, ((MxActivity) mAct).fontsmall, "암호:"
					+ NetManager.getInstance().getmGameInfo().mStrRN, HorizontalAlign.RIGHT, 16);
		} else {
			mChannelTitle2 = new AlignedChangeableText((94f - 19f), 8, ((MxActivity) mAct).fontsmall,
					ConstLang.CHANNEL_TITLE[NetManager.getInstance().getmGameInfo().getmChannelInfo()], HorizontalAlign.RIGHT,
					16);
		}
		addEntites(mChannelTitle2);
		mGameRoomInfoSprite.attachChild(mChannelTitle2);

		// Stakes from 10000 up are divided by 10000 before display, with a unit suffix; smaller
		// ones are shown as-is with "QP".
		if (NetManager.getInstance().getmGameInfo().getmCueGold() >= 10000) {
			mChannelGold2 = new AlignedChangeableText((194f - 19f), 8, ((MxActivity) mAct).fontsmall, "점 "
					+ NetManager.getInstance().getmGameInfo().getmCueGold() / 10000 + "만", HorizontalAlign.RIGHT, 12);
		} else {
			mChannelGold2 = new AlignedChangeableText((194f - 19f), 8, ((MxActivity) mAct).fontsmall, "점 "
					+ NetManager.getInstance().getmGameInfo().getmCueGold() + "QP", HorizontalAlign.RIGHT, 12);
		}
		addEntites(mChannelGold2);
		mGameRoomInfoSprite.attachChild(mChannelGold2);

		GameRoomInfoScoreNumberSprite = new NumberSprite((259f - 18f), 8, 22,
				mAct.getEngine(), mInfoScoreNumberToBitmapRegionMap, InfoScoreNumberBmpWH[0],
				InfoScoreNumberBmpWH[1], HorizontalAlign.LEFT);
		GameRoomInfoScoreNumberSprite.setStr(String
				.valueOf(NetManager.getInstance().getmGameInfo().getmGoalScore()));

		addEntites(GameRoomInfoScoreNumberSprite);
		mGameRoomInfoSprite.attachChild(GameRoomInfoScoreNumberSprite);

		mChannelTitle = new AlignedChangeableText((94f - 19f), 8, ((MxActivity) mAct).fontsmall,
				ConstLang.CHANNEL_TITLE[NetManager.getInstance().getmGameInfo().getmChannelInfo()], HorizontalAlign.RIGHT, 16);
		addEntites(mChannelTitle);
		mReadyMoneySprite.attachChild(mChannelTitle);
		if (NetManager.getInstance().getmGameInfo().getmCueGold() >= 10000) {
			mChannelGold = new AlignedChangeableText((194f - 19f), 8, ((MxActivity) mAct).fontsmall, "점 "
					+ NetManager.getInstance().getmGameInfo().getmCueGold() / 10000 + "만", HorizontalAlign.RIGHT, 12);
		} else {
			mChannelGold = new AlignedChangeableText((194f - 19f), 8, ((MxActivity) mAct).fontsmall, "점 "
					+ NetManager.getInstance().getmGameInfo().getmCueGold() + "QP", HorizontalAlign.RIGHT, 12);
		}
		addEntites(mChannelGold);
		mReadyMoneySprite.attachChild(mChannelGold);

		GameReadyScoreNumberSprite = new NumberSprite((259f - 18f), 8, 22,
				mAct.getEngine(), mInfoScoreNumberToBitmapRegionMap, InfoScoreNumberBmpWH[0],
				InfoScoreNumberBmpWH[1], HorizontalAlign.LEFT);
		GameReadyScoreNumberSprite.setStr(String
				.valueOf(NetManager.getInstance().getmGameInfo().getmGoalScore()));
		addEntites(GameReadyScoreNumberSprite);
		mReadyMoneySprite.attachChild(GameReadyScoreNumberSprite);

		// result

		mReadyResultWinAniSprite = addAnimatedSprite(0f, 0f, mReadyResultWinAniTextureRegion.deepCopy());
		mReadyResultLoseSprite = addSprite(0f, 0f, mReadyResultLoseTextureRegion.deepCopy());

		mResultAllInSprite = addSprite(0f, 0f, mResultAllInTextureRegion.deepCopy());
		mReadyResultWinAniSprite.setVisible(false);
		mReadyResultLoseSprite.setVisible(false);
		mResultAllInSprite.setVisible(false);

		mMyResultComboWinBackSprite = addAnimatedSprite(mLayerTop, 0f, 315f,
				mMyResultComboWinBackTextureRegion.deepCopy());
		mMyResultComboWinBackSprite.setVisible(false);
		mMyResultComboWinNumberSprite = new NumberSprite(308.0f + 7f, 6f, 22,
				mAct.getEngine(), mResultComboWinNumberToBitmapRegionMap, ResultComboWinNumberBmpWH[0],
				ResultComboWinNumberBmpWH[1], HorizontalAlign.RIGHT);
		mMyResultComboWinNumberSprite.setStr(String.valueOf(0));
		addEntites(mMyResultComboWinNumberSprite);
		mMyResultComboWinBackSprite.attachChild(mMyResultComboWinNumberSprite);

		mResultComboGoldNumberSprite = new NumberSprite(170f + 7f, 7f, 22,
				mAct.getEngine(), mResultGoldNumberToBitmapRegionMap, ResultGoldNumberBmpWH[0],
				ResultGoldNumberBmpWH[1], HorizontalAlign.RIGHT);
		mResultComboGoldNumberSprite.setStr(String.valueOf(0));
		addEntites(mResultComboGoldNumberSprite);
		mMyResultComboWinBackSprite.attachChild(mResultComboGoldNumberSprite);

		mResultGoldBackSprite = new TouchSprite(243, 86, mResultGoldBackTextureRegion.deepCopy());
		addEntites(mResultGoldBackSprite);
		mLayerTop.attachChild(mResultGoldBackSprite);
		mResultGoldBackSprite.setVisible(false);
		mResultGoldBackSprite.setShowModifier(new MoveYModifier(0.5f, -mResultGoldBackSprite.getHeight(),
				mResultGoldBackSprite.getInitialY(), EaseBounceOut.getInstance()));
		mResultGoldBackSprite.setUnshowModifier(new MoveYModifier(0.3f, mResultGoldBackSprite.getInitialY(),
				-mResultGoldBackSprite.getHeight(), EaseBackIn.getInstance()));

		mResultGoldNumberSprite = new NumberSprite(262f + 26f, 45f, 22,
				mAct.getEngine(), mResultGoldNumberToBitmapRegionMap, ResultGoldNumberBmpWH[0],
				ResultGoldNumberBmpWH[1], HorizontalAlign.RIGHT);
		mResultGoldNumberSprite.setStr(String.valueOf(0));
		addEntites(mResultGoldNumberSprite);

		mResultGoldBackSprite.attachChild(mResultGoldNumberSprite);

		mReadyResultWinGoldPlusNumberSprite = new NumberSprite(0, 0, 22,
				mAct.getEngine(), mReadyWinGoldPlusNumberToBitmapRegionMap, mReadyWinGoldPlusNumberBmpWH[0],
				mReadyWinGoldPlusNumberBmpWH[1], HorizontalAlign.RIGHT);
		mReadyResultWinGoldPlusNumberSprite.setStr(String.valueOf(0));
		addEntites(mReadyResultWinGoldPlusNumberSprite);
		mReadyResultWinGoldPlusNumberSprite.setVisible(false);

		mReadyResultLvUpSprite = new Sprite(0, 0, mReadyResultLvUpTextureRegion.deepCopy());
		addEntites(mReadyResultLvUpSprite);
		mReadyResultLvUpSprite.setVisible(false);

		ttr = mOutButtonTextureRegion.deepCopy();
		mOutButtonSprite = new TouchTiledSprite(103, 353, ttr) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (mGameState == 6 || mGameState == 2 || mGameState == 3) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mOutButtonSprite.setCurrentTileIndex(1);
							res = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							res = true;
						} else {
							mOutButtonSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mOutButtonSprite.setCurrentTileIndex(0);

							// Leaving needs at least RING_OUT_VALUE rings. mIsOppOut makes sure
							// the request is sent only once.
							if (NetManager.getInstance().getmMyPlayerInfo().getmRing() >= Constant.getRING_OUT_VALUE()) {
								if (!mIsOppOut) {

									NetManager.getInstance().sendMyRingInfo(
											2,
											Constant.getRING_OUT_VALUE(), 0);
									NetManager.getInstance().sendOut();
									mOutButtonSprite.setVisible(false);
									mIsOppOut = true;
								}
							} else {
								// not enough rings: blink the button
								mOutButtonSprite.registerUpdateHandler(new TimerHandler(0.1f, true,
										new ITimerCallback() {
											int cnt = 0;

											@Override
											public void onTimePassed(TimerHandler pTimerHandler) {
												// Ticks every 0.1 s, alternating tiles 2 and 3.
												// After the ninth tick (0.9 s) it returns to tile 0
												// and removes itself.
												cnt++;
												mOutButtonSprite.setCurrentTileIndex(cnt % 2 + 2);
												if (cnt > 8) {
													mOutButtonSprite.setCurrentTileIndex(0);
													mOutButtonSprite.unregisterUpdateHandler(pTimerHandler);
												}

											}
										}));

							}
							res = true;

						}
					}
				}

				return res;
			}
		};
		addEntites(mOutButtonSprite);
		mLayerTop.attachChild(mOutButtonSprite);
        mScene.registerTouchArea(mOutButtonSprite);
		mOutButtonSprite.setVisible(false);
		mOutButtonSprite.setShowModifier(new MoveYModifier(0.5f, mEngine.getCamera().getHeight()
				+ mOutButtonSprite.getHeight(), mOutButtonSprite.getInitialY(), EaseBounceOut.getInstance()));
		mOutButtonSprite.setUnshowModifier(new MoveYModifier(0.3f, mOutButtonSprite.getInitialY(), mEngine.getCamera()
				.getHeight()
				+ mOutButtonSprite.getHeight(), EaseBackIn.getInstance()));

		ttr = mReadyButtonTextureRegion.deepCopy();
		mReadyButtonSprite = new TouchTiledSprite(317, 353, ttr) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;

				// Touches are ignored while the button's show or unshow animation runs, and once
				// tile 2 marks it disabled after the countdown.
				if (mReadyButtonSprite.getShowModifierListener() != null) {
					if (!mReadyButtonSprite.isbShowModiferListenerFinished())
						return res;
				}
				if (mReadyButtonSprite.getUnshowModifier() != null) {
					if (!mReadyButtonSprite.isBunShowModiferListenerFinished())
						return res;
				}
				if (mReadyButtonSprite.getCurrentTileIndex() == 2)
					return res;

				if (mGameState == 3 || mGameState == 4) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mReadyButtonSprite.setCurrentTileIndex(1);
							res = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							res = true;
						} else {
							mReadyButtonSprite.setCurrentTileIndex(0);
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							mReadyButtonSprite.setCurrentTileIndex(0);
							// Toggles between state 3 and ready state 4 and tells the peer. Player
							// index 0 hides the out button while ready.
							if (mGameState == 3) {
								mMyReadyInfoSprite.setCurrentTileIndex(1);
								mGameState = 4;
								showExit(false);
								NetManager.getInstance().sendReady(true);

								if (NetManager.getInstance().getmMyPlayerIndex() == 0) {
									mOutButtonSprite.setVisible(false);
								}

							} else if (mGameState == 4) {
								mMyReadyInfoSprite.setCurrentTileIndex(0);
								mGameState = 3;
								showExit(true);
								NetManager.getInstance().sendReady(false);

								if (NetManager.getInstance().getmMyPlayerIndex() == 0) {
									mOutButtonSprite.setVisible(true);
								}

							}

							res = true;
						}
					}
				}

				return res;
			}
		};
		addEntites(mReadyButtonSprite);
		mLayerTop.attachChild(mReadyButtonSprite);
        mScene.registerTouchArea(mReadyButtonSprite);
		mReadyButtonSprite.setVisible(false);
		mReadyButtonSprite.setShowModifier(new MoveYModifier(0.5f, mEngine.getCamera().getHeight()
				+ mReadyButtonSprite.getHeight(), mReadyButtonSprite.getInitialY(), EaseBounceOut.getInstance()));
		mReadyButtonSprite.setUnshowModifier(new MoveYModifier(0.3f, mReadyButtonSprite.getInitialY(), mEngine
				.getCamera().getHeight()
				+ mReadyButtonSprite.getHeight(), EaseBackIn.getInstance()));

		px = 400 - mReadyTimeNumTextureRegion.getTileWidth() / 2;
		float pxx = 246 - mReadyTimeNumTextureRegion.getTileHeight() / 2;
		TiledTextureRegion restt = mReadyTimeNumTextureRegion.deepCopy();
		mReadyTimeNumSprite = new TouchTiledSprite(px, pxx, restt);
		mLayerTop.attachChild(mReadyTimeNumSprite);
		addEntites(mReadyTimeNumSprite);
		mReadyTimeNumSprite.setCurrentTileIndex(0);
		mReadyTimeNumSprite.setVisible(false);

		px = mReadyTimeNumSprite.getWidth() / 2 - mReadyTimeBackTextureRegion.getTileWidth() / 2;
		float py = mReadyTimeNumSprite.getHeight() / 2 - mReadyTimeBackTextureRegion.getTileHeight() / 2;

		TiledTextureRegion retti = mReadyTimeBackTextureRegion.deepCopy();
		mReadyTimeBackSprite = new AnimatedSprite(px, py, retti);
		addEntites(mReadyTimeBackSprite);
		mReadyTimeNumSprite.attachChild(mReadyTimeBackSprite);

		// The countdown appears after a 0.21 s delay, then fades in over 0.5 s.
		mReadyTimeNumSprite.setShowModifier(new SequenceEntityModifier(new DelayModifier(0.21f,
				new IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

						mReadyTimeNumSprite.setVisible(true);
						mReadyTimeBackSprite.stopAnimation(0);
						mReadyTimeBackSprite.setVisible(true);
					}
				}), new AlphaModifier(0.5f, 0f, 1f)), new IModifierListener() {

			@Override
			public void onModifierStarted(IModifier pModifier, Object pItem) {

			}

			@Override
			public void onModifierFinished(IModifier pModifier, Object pItem) {
				mReadyTimeNumSprite.setVisible(true);
				mReadyTimeBackSprite.setVisible(true);
				mReadyTimeBackSprite.animate(83);
				// Each second advances one number tile with a tick sound. On the last tile the
				// countdown ends, the ready button is disabled and a player still in state 3 is
				// made ready. With N tiles this is N - 1 seconds after the fade-in.
				mReadyTimeNumSprite.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						if (mReadyTimeNumSprite.getCurrentTileIndex() >= mReadyTimeNumSprite.getTextureRegion()
								.getTileCount() - 1) {
							mReadyTimeNumSprite.setCurrentTileIndex(0);
							mReadyTimeNumSprite.setVisible(false);

							mReadyTimeBackSprite.setVisible(false);
							mReadyTimeBackSprite.stopAnimation(0);

							mReadyTimeNumSprite.unregisterUpdateHandler(pTimerHandler);

							mReadyButtonSprite.setCurrentTileIndex(2);

							if (mGameState == 3) {
								mMyReadyInfoSprite.setCurrentTileIndex(1);
								mGameState = 4;
								showExit(false);
								NetManager.getInstance().sendReady(true);
							}

						} else {
							((MxActivity) mAct)._playSound(13);
							mReadyTimeNumSprite.setCurrentTileIndex(mReadyTimeNumSprite.getCurrentTileIndex() + 1);
						}
					}
				}));

			}
		});
		// toast message
		px = 400 - mToastMessageBoxBackTextureRegion.getWidth() / 2;
		TextureRegion retto = mToastMessageBoxBackTextureRegion.deepCopy();
		mToastMessageBoxBackSprite = new TouchSprite(px, 77, retto);
		addEntites(mToastMessageBoxBackSprite);
		mLayerTop.attachChild(mToastMessageBoxBackSprite);
		mToastMessageBoxBackSprite.setbShow(false);
		mToastMessageBoxBackSprite.setVisible(false);
		mToastMessageBoxBackSprite.setAlpha(0.5f);

		mToastMessageText = new AlignedChangeableText(mToastMessageBoxBackSprite.getWidth() / 2, mToastMessageBoxBackSprite
				.getHeight()
				/ 2 - ((MxActivity) mAct).fontsmall.getLineHeight() / 2, ((MxActivity) mAct).fontsmall, "message",
				HorizontalAlign.CENTER, 30);
		addEntites(mToastMessageText);
		mToastMessageBoxBackSprite.attachChild(mToastMessageText);
		mToastMessageText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The toast slides down from above the screen in 0.4 s.
		mToastMessageBoxBackSprite.setShowModifier(new MoveYModifier(0.4F, -mToastMessageBoxBackSprite.getHeight(),
				mToastMessageBoxBackSprite.getInitialY(), new IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						mToastMessageBoxBackSprite.setVisible(true);
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						mToastMessageBoxBackSprite.setVisible(true);
						// Six 0.1 s loops with the text shown on even loops, so it blinks three
						// times.
						mToastMessageBoxBackSprite.registerEntityModifier(new LoopEntityModifier(new DelayModifier(0.1f),
								6, new ILoopEntityModifierListener() {

									@Override
									public void onLoopStarted(LoopModifier<IEntity> pLoopModifier, int pLoop, int pLoopCount) {
										mToastMessageText.setVisible(((pLoop % 2 == 0) ? true : false));
									}

									@Override
									public void onLoopFinished(LoopModifier<IEntity> pLoopModifier, int pLoop, int pLoopCount) {
										// After the last loop the text stays 1.8 s, then hides
										// only when isToastMessageAutoUnShow is set.
										if (pLoop == (pLoopCount - 1)) {
											mToastMessageText.setVisible(true);
											mToastMessageText.registerEntityModifier(new DelayModifier(1.8f,
													new IEntityModifierListener() {

														@Override
														public void onModifierStarted(IModifier<IEntity> pDelayModifier,
																IEntity pDelayItem) {

														}

														@Override
														public void onModifierFinished(IModifier<IEntity> pDelayModifier,
																IEntity pDelayItem) {

															if (isToastMessageAutoUnShow)
																mToastMessageBoxBackSprite.show(false);
														}
													}));

										}
									}
								}));
					}
				}, EaseBounceOut.getInstance()));

		mToastMessageBoxBackSprite.setUnshowModifier(new MoveYModifier(0.2f, mToastMessageBoxBackSprite.getInitialY(),
				-mToastMessageBoxBackSprite.getHeight(), new IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						mToastMessageBoxBackSprite.setVisible(true);
						
						// Clearing isGirlSpriteShow is what lets the girl sprite's 0.1 s poll send
						// it away.
						isGirlSpriteShow = false;
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						mToastMessageBoxBackSprite.setVisible(false);

					}
				}, EaseBackIn.getInstance()));

		// Game kind 3 hides ball 3 with its shadow and point; game kind 4 shows all four.
		if (mGameKind == 3) {
			mBallShadowSprite[0] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());
			mBallShadowSprite[1] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());
			mBallShadowSprite[2] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());
			mBallShadowSprite[3] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());

			mBallSprite[0] = addSprite(mLayerGame, BALL3_OX[0], BALL3_OY[0], mBallTextureRegion[0].deepCopy());
			mBallSprite[1] = addSprite(mLayerGame, BALL3_OX[1], BALL3_OY[1], mBallTextureRegion[1].deepCopy());
			mBallSprite[2] = addSprite(mLayerGame, BALL3_OX[2], BALL3_OY[2], mBallTextureRegion[2].deepCopy());
			mBallSprite[3] = addSprite(mLayerGame, BALL3_OX[3], BALL3_OY[3], mBallTextureRegion[3].deepCopy());

			mBallPointSprite[0] = new BallSprite(0, 0, mBallPointTextureRegion[0].deepCopy());
			mBallPointSprite[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[0].setAlpha(0.534f);
			addEntites(mBallPointSprite[0]);
			mBallPointSprite[0].setPosition(mBallSprite[0]);
		
			mBallPointSprite[1] = new BallSprite(0, 0, mBallPointTextureRegion[1].deepCopy());
			mBallPointSprite[1].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[1].setAlpha(0.534f);
			addEntites(mBallPointSprite[1]);
			mBallPointSprite[1].setPosition(mBallSprite[1]);
			
			mBallPointSprite[2] = new BallSprite(0, 0, mBallPointTextureRegion[2].deepCopy());
			mBallPointSprite[2].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[2].setAlpha(0.534f);
			addEntites(mBallPointSprite[2]);
			mBallPointSprite[2].setPosition(mBallSprite[2]);
			
			mBallPointSprite[3] = new BallSprite(0, 0, mBallPointTextureRegion[3].deepCopy());
			mBallPointSprite[3].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[3].setAlpha(0.534f);
			addEntites(mBallPointSprite[1]);
			mBallPointSprite[3].setPosition(mBallSprite[3]);
			

			mLayerGame.attachChild(mBallPointSprite[0]);
			mLayerGame.attachChild(mBallPointSprite[1]);
			mLayerGame.attachChild(mBallPointSprite[2]);
			mLayerGame.attachChild(mBallPointSprite[3]);

			// point setting
			mBallShadowSprite[0].setPosition(mBallSprite[0]);
			mBallShadowSprite[1].setPosition(mBallSprite[1]);
			mBallShadowSprite[2].setPosition(mBallSprite[2]);
			mBallShadowSprite[3].setPosition(mBallSprite[3]);

			mBallSprite[3].setVisible(false);
			mBallShadowSprite[3].setVisible(false);

			mBallShadowSprite[3].setVisible(false);
			mBallPointSprite[3].setVisible(false);
		} else if (mGameKind == 4) {
			mBallShadowSprite[0] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());
			mBallShadowSprite[1] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());
			mBallShadowSprite[2] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());
			mBallShadowSprite[3] = addSprite(mLayerGame, 0, 0, mBallShadowTextureRegion.deepCopy());

			mBallSprite[0] = addSprite(mLayerGame, BALL4_OX[0], BALL4_OY[0], mBallTextureRegion[0].deepCopy());
			mBallSprite[1] = addSprite(mLayerGame, BALL4_OX[1], BALL4_OY[1], mBallTextureRegion[1].deepCopy());
			mBallSprite[2] = addSprite(mLayerGame, BALL4_OX[2], BALL4_OY[2], mBallTextureRegion[2].deepCopy());
			mBallSprite[3] = addSprite(mLayerGame, BALL4_OX[3], BALL4_OY[3], mBallTextureRegion[3].deepCopy());

			mBallPointSprite[0] = new BallSprite(0, 0, mBallPointTextureRegion[0].deepCopy());
			mBallPointSprite[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[0].setAlpha(0.534f);
			addEntites(mBallPointSprite[0]);
			mBallPointSprite[0].setPosition(mBallSprite[0]);
		
			mBallPointSprite[1] = new BallSprite(0, 0, mBallPointTextureRegion[1].deepCopy());
			mBallPointSprite[1].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[1].setAlpha(0.534f);
			addEntites(mBallPointSprite[1]);
			mBallPointSprite[1].setPosition(mBallSprite[1]);
			
			mBallPointSprite[2] = new BallSprite(0, 0, mBallPointTextureRegion[2].deepCopy());
			mBallPointSprite[2].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[2].setAlpha(0.534f);
			addEntites(mBallPointSprite[2]);
			mBallPointSprite[2].setPosition(mBallSprite[2]);
			
			mBallPointSprite[3] = new BallSprite(0, 0, mBallPointTextureRegion[3].deepCopy());
			mBallPointSprite[3].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mBallPointSprite[3].setAlpha(0.534f);
			addEntites(mBallPointSprite[1]);
			mBallPointSprite[3].setPosition(mBallSprite[3]);
			

			mLayerGame.attachChild(mBallPointSprite[0]);
			mLayerGame.attachChild(mBallPointSprite[1]);
			mLayerGame.attachChild(mBallPointSprite[2]);
			mLayerGame.attachChild(mBallPointSprite[3]);

			// point setting
			mBallShadowSprite[0].setPosition(mBallSprite[0]);
			mBallShadowSprite[1].setPosition(mBallSprite[1]);
			mBallShadowSprite[2].setPosition(mBallSprite[2]);
			mBallShadowSprite[3].setPosition(mBallSprite[3]);

		}

		// Semi-transparent copies of balls 0 and 1 for the aim guide, hidden until placed.
		mLineBallSprite[0] = addSprite(mLayerCue, BALL4_OX[0], BALL4_OY[0], mBallTextureRegion[0].deepCopy());
		mLineBallSprite[0].setVisible(false);
		mLineBallSprite[0].setAlpha(0.3f);
		mLineBallSprite[1] = addSprite(mLayerCue, BALL4_OX[1], BALL4_OY[1], mBallTextureRegion[1].deepCopy());
		mLineBallSprite[1].setVisible(false);
		mLineBallSprite[1].setAlpha(0.3f);

		ttr = mBallGuideTextureRegion.deepCopy();
		mBallGuideSprite = new TouchTiledSprite(493, 434, ttr) {

			public void setGrab(boolean g) {
				grab = g;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (!NetManager.getInstance().isMyTurn())
					return res;
				if (mbAnimationBalls)
					return res;
				if (mGameState == 6 || mGameState == 2) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							// Tile index +2 while the spin panel is open.
							mBallGuideSprite.setCurrentTileIndex(1 + (mSpinBackSprite.isVisible() ? 2 : 0));
							res = true;
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							res = true;
						} else {
							mBallGuideSprite.setCurrentTileIndex(0 + (mSpinBackSprite.isVisible() ? 2 : 0));
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
							// Play state 1 is aiming with the cue drag; state 2 has the spin panel
							// open. A tap toggles between them.
							if (mPlayState == 1) {
								mPlayState = 2;
								((MxActivity) mAct)._playSound(30);
								mSpinBackSprite.setVisible(true);

								// The lock overlay shows when the current turn player's item entry
								// 3 is 0.
								if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager
										.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo()
										.getItem_Info()[3][0] == 0) {
									mSpinLockBackSprite.setVisible(true);
								}
								mSpinPointSprite.setVisible(true);
							} else if (mPlayState == 2) {
								mPlayState = 1;
								((MxActivity) mAct)._playSound(31);
								mSpinBackSprite.setVisible(false);
								mSpinLockBackSprite.setVisible(false);
								mSpinPointSprite.setVisible(false);
							}
							mBallGuideSprite.setCurrentTileIndex(0 + (mSpinBackSprite.isVisible() ? 2 : 0));
							res = true;
						}
					} else {
						res = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					}
				}
				return res;
			}
		};
		addEntites(mBallGuideSprite);
		mLayerFloatBackground.attachChild(mBallGuideSprite);
		mScene.registerTouchArea(mBallGuideSprite);

		mGuideBallSprite[3] = addSprite(mLayerFloatBackground, 551, 443, mGuideBallTextureRegion[3].deepCopy());
		mGuideBallSprite[2] = addSprite(mLayerFloatBackground, 551, 443, mGuideBallTextureRegion[2].deepCopy());
		mGuideBallSprite[1] = addSprite(mLayerFloatBackground, 551, 443, mGuideBallTextureRegion[1].deepCopy());
		mGuideBallSprite[0] = addSprite(mLayerFloatBackground, 551, 443, mGuideBallTextureRegion[0].deepCopy());

		guideBallSpinPoint = new Rectangle(0, 0, 3, 3);
		guideBallSpinPoint.setColor(0f, 0f, 0f);
		guideBallSpinPoint.setZIndex(10);
		guideBallSpinPoint.registerEntityModifier(new LoopEntityModifier(new ColorModifier(0.5f, 0f, 1f, 0f, 0f, 0f, 0f)));

		mLayerFloatBackground.attachChild(guideBallSpinPoint);
		addEntites(guideBallSpinPoint);

		// 32 px per metre. Sleeping is off so bodies never go to sleep, and the stop detection in
		// the physics update decides when balls rest. Bullet mode gives continuous collision, so
		// fast balls do not pass through each other.
		mBallBody[0] = PhysicsFactory.createCircleBody(mPhysicsWorld, mBallSprite[0], BodyType.DynamicBody,
				FIXTURE_DEF, 32);
		mBallBody[0].setAngularDamping(0.165f);
		mBallBody[0].setLinearDamping(0.435f);
		mBallBody[0].setSleepingAllowed(false);
	
		mBallBody[0].setBullet(true);
		// Type 10 marks a ball. The kind is the index used for mBallSprite and mBallPointSprite in
		// the contact listener.
		mBallBody[0].setUserData(new BodyData(10, 0, new Vector2(), new Vector2()));

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[0], mBallBody[0], true, true, 32));

		mBallBody[1] = PhysicsFactory.createCircleBody(mPhysicsWorld, mBallSprite[1], BodyType.DynamicBody,
				FIXTURE_DEF, 32);
		mBallBody[1].setAngularDamping(0.165f);
		mBallBody[1].setLinearDamping(0.435f);
		mBallBody[1].setSleepingAllowed(false);
		
		mBallBody[1].setBullet(true);
		mBallBody[1].setUserData(new BodyData(10, 1, new Vector2(), new Vector2()));

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[1], mBallBody[1], true, true, 32));

		mBallBody[2] = PhysicsFactory.createCircleBody(mPhysicsWorld, mBallSprite[2], BodyType.DynamicBody,
				FIXTURE_DEF, 32);
		mBallBody[2].setAngularDamping(0.165f);
		mBallBody[2].setLinearDamping(0.435f);
		mBallBody[2].setSleepingAllowed(false);
		
		mBallBody[2].setBullet(true);
		mBallBody[2].setUserData(new BodyData(10, 2, new Vector2(), new Vector2()));

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[2], mBallBody[2], true, true, 32));

		mBallBody[3] = PhysicsFactory.createCircleBody(mPhysicsWorld, mBallSprite[3], BodyType.DynamicBody,
				FIXTURE_DEF, 32);
		mBallBody[3].setAngularDamping(0.165f);
		mBallBody[3].setLinearDamping(0.435f);
		mBallBody[3].setSleepingAllowed(false);
	
		mBallBody[3].setBullet(true);
		mBallBody[3].setUserData(new BodyData(10, 3, new Vector2(), new Vector2()));

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[3], mBallBody[3], true, true, 32));

		// In game kind 3 the fourth ball is inactive, so it takes no part in collisions and stays
		// still.
		if (mGameKind == 3) {
			mBallBody[3].setActive(false);
		}

		mCueGuideSprite = addSprite(mLayerBackground, 778 - (mCueGuideTextureRegion.getWidth()) / 2, 48f,
				mCueGuideTextureRegion.deepCopy());
		// Cue drag strip at rest x 756, y 48, 44 x 374. Its top can travel from 48 to 422.
		mCueSpriteContainer = new SpriteContainer(756f, 48.0f, 44.0f, 374.0f) {
			boolean grab = false;
			float m_movey = 0.0f;
			float m_downx = 0.0f;
			float m_downy = 0.0f;
			float m_upx = 0.0f;
			float m_upy = 0.0f;

			@Override
			public boolean isGrab() {
				return grab;
			}

			@Override
			public void setGrab(boolean g) {
				grab = g;
				// Tints the cue while it is held and restores white on release.
				if (g) {
					for (int i = 0; i < getChildCount(); i++) {
						getChild(i).setColor(0.397f, 0.839f, 0.866f, 0.8f);
					}
				} else {
					for (int i = 0; i < getChildCount(); i++) {
						getChild(i).setColor(1f, 1f, 1f, 1f);
					}
				}
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				if (!bLoadComplete)
					return false;
				if (mOppNetPause)
					return false;
				if (mIsFinished)
					return false;
				if (!NetManager.getInstance().isMyTurn())
					return false;
				if (mbAnimationBalls)
					return false;

				if (mGameState == 6 || mGameState == 2) {
					if (mPlayState == 1) {
						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							if (contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
								setGrab(true);
								m_downx = getX();
								m_downy = pSceneTouchEvent.getY();

								// A press inside moves the strip so its top is 48 px above the
								// finger, but only when that is not above 48.
								if ((pSceneTouchEvent.getY() - 48) >= 48) {
									setPosition(getX(), (pSceneTouchEvent.getY() - 48));
								}
								return true;
							}
							// a down outside the cue is handled like a move
						case TouchEvent.ACTION_MOVE:
							if (isGrab()) {
								if (contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
									m_movey = pSceneTouchEvent.getY() - m_downy;
									m_downy = pSceneTouchEvent.getY();

									// Keeps the top within 48..422.
									if (getY() + m_movey >= 48) {
										if (getY() + m_movey >= 422) {
											setPosition(getX(), 422);
										} else {
											setPosition(getX(), getY() + m_movey);
										}
									} else {
										setPosition(getX(), 48);
									}

									return true;
								} else {
									// Dragging out of the strip cancels: the cue snaps back and no
									// shot is taken.
									setGrab(false);
									setPosition(756, 48);
									return true;
								}

							}
							break;
						case TouchEvent.ACTION_UP:

							if (isGrab()) {
								setGrab(false);
								m_upx = getX();
								m_upy = getY();

								// Power is a percentage of the 374 px travel: top at 235 gives
								// (235 - 48) / 374 * 100 = 50, and 422 gives 100.
								float power = (m_upy - 48) / 374 * 100;

								// A release at the rest position gives 0, which is not a shot.
								if (power <= 0)
									return false;

								if (power >= 100)
									power = 100;

								// The peer gets spin, direction and power before the local shot
								// starts. Copies are taken so later changes to mCueVector or
								// mSpinPoint do not alter the posted shot.
								NetManager.getInstance().sendSpinCuePower(mSpinPoint, mCueVector, power);

								final Vector2 cueV = new Vector2(mCueVector);
								final Vector2 spinV = new Vector2(mSpinPoint);
								final float power_ = power;

								setTimeOn(false);

								mScene.postRunnable(new Runnable() {
									@Override
									public void run() {
										setPower(cueV, spinV, power_);
									}
								});
								return true;
							}
							break;
						}
					} else if (mPlayState == 2) {

						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:

							// In spin mode a press anywhere the strip receives closes the panel
							// and grabs the cue at once, without a bounds check.
							mPlayState = 1;
							mSpinBackSprite.setVisible(false);
							mSpinLockBackSprite.setVisible(false);
							mSpinPointSprite.setVisible(false);
							setGrab(true);
							m_downx = getX();
							m_downy = pSceneTouchEvent.getY();

							setPosition(getX(), (pSceneTouchEvent.getY() - 48));

							return true;

						}

					}

				}

				return false;

			}
		};
		addEntites(mCueSpriteContainer);
		// Only the container is transparent; the cue sprite attached to it still draws.
		mCueSpriteContainer.setAlpha(0f);

		// Rotating 90 degrees about the top-left corner puts the cue's thickness to the left of x.
		// With thickness h, px - h/2 = 22 centres it in the 44 px strip.
		px = (mMyCueTextureRegion.getHeight() / 2) + 22;
		TextureRegion retc = mMyCueTextureRegion.deepCopy();
		mCueSprite = new Sprite(px, 0f, retc) {

		};

		addEntites(mCueSprite);
		mCueSprite.getTextureRegion().setFlippedHorizontal(true);
		mCueSprite.setRotationCenter(0f, 0f);
		mCueSprite.setRotation(90f);
		// Cue length matches the guide graphic.
		mCueSprite.setWidth(mCueGuideSprite.getHeight());
		mCueSpriteContainer.attachChild(mCueSprite);

		mLayerFloatBackground.attachChild(mCueSpriteContainer);
		mScene.registerTouchArea(mCueSpriteContainer);

		// The spin panel is centred on the table centre (380, 236).
		mSpinBackSprite = addSprite(mLayerEffect, 380 - mSpinBackTextureRegion.getWidth() / 2,
				236 - mSpinBackTextureRegion.getHeight() / 2, mSpinBackTextureRegion.deepCopy());

		mSpinLockBackSprite = addSprite(mSpinBackSprite, 0f, 0f, mSpinLockBackTextureRegion.deepCopy());

		mSpinPointSprite = addSprite(mLayerEffect, 0f, 0f, mSpinPointTextureRegion.deepCopy());

		mSpinBackShadowSprite = addSprite(mSpinBackSprite, 3f, 139f + 3f, mSpinBackShadowTextureRegion.deepCopy());
		mSpinBackShadowSprite.setAlpha(0.7f);

		mSpinBackSprite.setAlpha(0.7f);
		mSpinLockBackSprite.setAlpha(0.5f);

		mSpinBackSprite.setVisible(false);
		mSpinLockBackSprite.setVisible(false);
		mSpinPointSprite.setVisible(false);

		mMissionCircleAnimatedSprite = addAnimatedSprite(mLayerGameBack, 0f, 0f,
				mMissionCircleTextureRegion.deepCopy());
		mMissionNumberTiledSprite = addTiledSprite(mLayerGameBack, 0f, 0f,
				mMissionNumberTextureRegion.deepCopy());
		// Mission circle and ring are dynamic sensor bodies. Their kinds, 1001 and 5001, are never
		// compared in the contact listener.
		mMissionBody = PhysicsFactory.createCircleBody(mPhysicsWorld, mMissionCircleAnimatedSprite,
				BodyType.DynamicBody, MISSION_FIXTURE_DEF, 32);
		mMissionBody.setUserData(new BodyData(1000, 1001, null, null));

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mMissionCircleAnimatedSprite, mMissionBody, true,
				true, 32));

		mRingAnimatedSprite = addAnimatedSprite(mLayerGameBack, 0f, 0f, mRingTextureRegion.deepCopy());
		mRingBody = PhysicsFactory.createCircleBody(mPhysicsWorld, mRingAnimatedSprite, BodyType.DynamicBody,
				MISSION_FIXTURE_DEF, 32);
		mRingBody.setUserData(new BodyData(10000, 5001, null, null));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRingAnimatedSprite, mRingBody, true, true, 32));

		mRingNumberSprite = new NumberSprite(9.0f + 50.0f, 16f, 22,
				mAct.getEngine(), mRingNumberToBitmapRegionMap, mRingNumberBmpWH[0],
				mRingNumberBmpWH[1], HorizontalAlign.CENTER);
		mRingNumberSprite.setStr(String.valueOf(0));
		addEntites(mRingNumberSprite);
		mRingNumberSprite.setVisible(false);
		mLayerGameBack.attachChild(mRingNumberSprite);

		mMissionTxtBackSprite = addSprite(mLayerGameBack, 400 - mMissionTextBackTextureRegion.getWidth() / 2, 240
				- mMissionTextBackTextureRegion.getHeight() / 2, mMissionTextBackTextureRegion.deepCopy());
		mMissionTxtAniSprite = addAnimatedSprite(mMissionTxtBackSprite, mMissionTxtBackSprite.getWidth() / 2
				- mMissionTextAniTextureRegion.getTileWidth() / 2, mMissionTxtBackSprite.getHeight() / 2
				- mMissionTextAniTextureRegion.getTileHeight() / 2, mMissionTextAniTextureRegion.deepCopy());

		detachMission();
		detachRing();

		// table walls
		ground = new Line(31, 411, 729, 411);
		roof = new Line(31, 62, 729, 62);
		left = new Line(31, 62, 31, 411);
		right = new Line(729, 62, 729, 411);

		ground.setVisible(false);
		roof.setVisible(false);
		left.setVisible(false);
		right.setVisible(false);
		addEntites(ground, roof, left, right);
		groundBody = PhysicsFactory.createLineBody(mPhysicsWorld, ground, WALL_FIXTURE_DEF, 32);
		// Wall kinds are 101 roof, 102 ground, 103 left and 104 right. These values go to
		// wallCollideCalc2 and into the collide trace.
		groundBody.setUserData(new BodyData(100, 102, null, null));
		// Both connector flags are false, so the static body never moves or rotates the hidden
		// line.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ground, groundBody, false, false, 32));
		roofBody = PhysicsFactory.createLineBody(mPhysicsWorld, roof, WALL_FIXTURE_DEF, 32);
		roofBody.setUserData(new BodyData(100, 101, null, null));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(roof, roofBody, false, false, 32));
		leftBody = PhysicsFactory.createLineBody(mPhysicsWorld, left, WALL_FIXTURE_DEF, 32);
		leftBody.setUserData(new BodyData(100, 103, null, null));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(left, leftBody, false, false, 32));
		rightBody = PhysicsFactory.createLineBody(mPhysicsWorld, right, WALL_FIXTURE_DEF, 32);
		rightBody.setUserData(new BodyData(100, 104, null, null));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(right, rightBody, false, false, 32));

		mLayerGame.attachChild(ground);
		mLayerGame.attachChild(roof);
		mLayerGame.attachChild(left);
		mLayerGame.attachChild(right);
		
		cueLine = new Line(0,0,0,0,2);
		cueCollideLine = new Line(0,0,0,0,2);
		
		mLayerCue.attachChild(cueLine);
		mLayerCue.attachChild(cueCollideLine);

		// Real Cue
		float srcW = mMyCueTextureRegion.getWidth();
		float srcH = mMyCueTextureRegion.getHeight();
		mCueRealSpriteContainer = new Rectangle(613f, 222f, srcW, srcH);
		mCueRealSpriteContainer.setColor(1, 1, 1, 0);
		addEntites(mCueRealSpriteContainer);
		mLayerCue.attachChild(mCueRealSpriteContainer);

		mCueShadowSprite = addSprite(mLayerCue, 616f, 225f, mCueShadowTextureRegion.deepCopy());
		mCueShadowSprite.getTextureRegion().setFlippedHorizontal(true);

		mMyCueRealSprite = addSprite(mCueRealSpriteContainer, 0, 0, mMyCueTextureRegion.deepCopy());
		mMyCueRealSprite.getTextureRegion().setFlippedHorizontal(true);

		mOppCueRealSprite = addSprite(mCueRealSpriteContainer, 0, 0, mOppCueTextureRegion.deepCopy());
		mOppCueRealSprite.getTextureRegion().setFlippedHorizontal(true);

		final float tw = (mLineBallSprite[0].getWidth() + 40f);
		final float th = 40f + mLineBallSprite[0].getHeight();

		// The touch area reaches 20 px past the guide ball on every side.
		mCueRealSpriteTouchArea = new Rectangle(-20f, -20f, tw, th) {

			boolean grab = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				boolean res = false;
				if (!bLoadComplete)
					return res;
				if (mOppNetPause)
					return res;
				if (mIsFinished)
					return res;
				if (!mCueRealSpriteContainer.isVisible())
					return res;
				if (!NetManager.getInstance().isMyTurn())
					return res;
				if (mbAnimationBalls)
					return res;
				if (mGameState == 6 || mGameState == 2) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						grab = true;
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {

						if (grab) {
							if (!this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
								grab = false;
							} else {
								res = true;
							}

						}

					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

						if (grab) {
							grab = false;

							// Same big-angle toggle as the angle button.
							bSceneTouchDownBigAngleOn = !bSceneTouchDownBigAngleOn;
							mAngleSprite.setCurrentTileIndex(0 + (bSceneTouchDownBigAngleOn ? 0 : 2));

							setCuePosition(mCueVector);
							res = true;
						}
					}
				}
				return res;
			}

		};
		mCueRealSpriteTouchArea.setColor(1, 1, 1, 0);
		addEntites(mCueRealSpriteTouchArea);
		mScene.registerTouchArea(mCueRealSpriteTouchArea);

		// Cue Spin

		mCueSpinArrowUpSprite = addSprite(mLayerCue, 613, 174, mCueSpinArrowTextureRegion.deepCopy());
		mCueSpinArrowUpSprite.setScaleCenter(mCueSpinArrowUpSprite.getWidth() / 2f, mCueSpinArrowUpSprite.getHeight());
		mCueSpinArrowUpSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new IEntityModifier[] { new ParallelEntityModifier(
						new AlphaModifier(1.0f, 0.3f, 1f)), new ParallelEntityModifier(
						new AlphaModifier(1.0f, 1f, 0.3f)) })));

		mCueSpinArrowDownSprite = addSprite(mLayerCue, 613, 235, mCueSpinArrowTextureRegion.deepCopy());
		mCueSpinArrowDownSprite.getTextureRegion().setFlippedVertical(true);
		mCueSpinArrowDownSprite.setScaleCenter(mCueSpinArrowDownSprite.getWidth() / 2f, 0f);
		mCueSpinArrowDownSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new IEntityModifier[] { new ParallelEntityModifier(
						new AlphaModifier(1.0f, 0.3f, 1f)), new ParallelEntityModifier(
						new AlphaModifier(1.0f, 1f, 0.3f)) })));

		mCueSpinArrowUpSprite.setVisible(false);
		mCueSpinArrowDownSprite.setVisible(false);

		// Twenty gold effect sprites, each with a random centre from the constant tables.
		mGoldSprite = new GoldEffectSprite[20];
		for (int i = 0; i < mGoldSprite.length; i++) {
			mGoldSprite[i] = new GoldEffectSprite(0f, 0f, mGoldTextureRegion.deepCopy());
			addEntites(mGoldSprite[i]);
			mGoldSprite[i].setIndex(i);
			mGoldSprite[i].setCx(Constant.GOLD_EFFECT_CX[(int) (Util.getInstance().getRandom()
					.nextInt(Constant.GOLD_EFFECT_CX.length))]);
			mGoldSprite[i].setCy(Constant.GOLD_EFFECT_CY[(int) (Util.getInstance().getRandom()
					.nextInt(Constant.GOLD_EFFECT_CY.length))]);
			mLayerEffect.attachChild(mGoldSprite[i]);
			mGoldSprite[i].setVisible(false);
		}

		mTurnGoldminusNumberSprite = new NumberSprite(0f, 0f, 22,
				mAct.getEngine(), mReadyWinGoldPlusNumberToBitmapRegionMap, mReadyWinGoldPlusNumberBmpWH[0],
				mReadyWinGoldPlusNumberBmpWH[1], HorizontalAlign.RIGHT);
		mTurnGoldminusNumberSprite.setStr(String.valueOf(0));
		addEntites(mTurnGoldminusNumberSprite);
		mTurnGoldminusNumberSprite.setVisible(false);
		mLayerEffect.attachChild(mTurnGoldminusNumberSprite);

		mTurnSuccessSprite = addSprite(mLayerEffect, 288, 154, mTurnSuccessTextureRegion.deepCopy());
		mTurnSuccessSprite.setVisible(false);
		mTurnFoulSprite = addSprite(mLayerEffect, 288, 195, mTurnFoulTextureRegion.deepCopy());
		mTurnFoulSprite.setVisible(false);
		mTurnTimeOverSprite = addSprite(mLayerEffect, 288, 195, mTurnTimeOverTextureRegion.deepCopy());
		mTurnTimeOverSprite.setVisible(false);

		TurnEffectNumberSprite = new NumberSprite(398f, 246f, 5,
				mAct.getEngine(), mTurnEffectNumberToBitmapRegionMap, TurnEffectNumberBmpWH[0],
				TurnEffectNumberBmpWH[1], HorizontalAlign.LEFT);
		TurnEffectNumberSprite.setStr(String.valueOf(0));
		TurnEffectNumberSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		addEntites(TurnEffectNumberSprite);
		TurnEffectNumberSprite.setVisible(false);
		mLayerEffect.attachChild(TurnEffectNumberSprite);
		TurnEffectStrNumberSprite1 = new NumberSprite(384f, 283f, 10,
				mAct.getEngine(), mTurnEffectStrNumberToBitmapRegionMap, TurnEffectStrNumberBmpWH[0],
				TurnEffectStrNumberBmpWH[1], HorizontalAlign.RIGHT);
		TurnEffectStrNumberSprite1.setStr(String.valueOf(0));
		TurnEffectStrNumberSprite1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		addEntites(TurnEffectStrNumberSprite1);
		TurnEffectStrNumberSprite1.setVisible(false);
		mLayerEffect.attachChild(TurnEffectStrNumberSprite1);

		TurnEffectStrNumberSprite2 = new NumberSprite(384f, 248f, 10,
				mAct.getEngine(), mTurnEffectStrNumberToBitmapRegionMap, TurnEffectStrNumberBmpWH[0],
				TurnEffectStrNumberBmpWH[1], HorizontalAlign.RIGHT);
		TurnEffectStrNumberSprite2.setStr(String.valueOf(0));
		TurnEffectStrNumberSprite2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		addEntites(TurnEffectStrNumberSprite2);
		TurnEffectStrNumberSprite2.setVisible(false);
		mLayerEffect.attachChild(TurnEffectStrNumberSprite2);

		if (NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex() != -1) {
			TextureRegion retgirl = mMyGirlTextureRegion.deepCopy();
			mGirlSprite = new TouchSprite(470, 10, retgirl);
			mGirlSprite.setSize(330, 470);
			addEntites(mGirlSprite);
			mLayerTop.attachChild(mGirlSprite);
			mGirlSprite.setbShow(false);
			mGirlSprite.setVisible(false);
			// Slides in from x 1130, past the 800 px screen edge.
			mGirlSprite.setShowModifier(new MoveXModifier(0.5f, 1130, mGirlSprite.getInitialX(),
					EaseBounceOut.getInstance()), new IModifierListener() {
				public void onModifierStarted(IModifier pModifier, Object pItem) {
					mGirlSprite.setVisible(true);
				}

				public void onModifierFinished(IModifier pModifier, Object pItem) {
					mGirlSprite.setVisible(true);

					// Polls every 0.1 s. Once the flag is cleared it calls hideGirl if no toast is
					// visible, otherwise slides out, then stops polling.
					mGirlSprite.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {

							if (!isGirlSpriteShow) {
								if (!mToastMessageBoxBackSprite.isVisible()) {

									hideGirl();
								} else {
									mGirlSprite.show(false);
								}

								mGirlSprite.unregisterUpdateHandler(pTimerHandler);
							}
						}
					}));

				}
			});

			mGirlSprite.setUnshowModifier(new MoveXModifier(0.3f, mGirlSprite.getInitialX(), 1130,
					EaseBackIn.getInstance()), new IModifierListener() {
				public void onModifierStarted(IModifier pModifier, Object pItem) {
					mGirlSprite.setVisible(true);
				}

				public void onModifierFinished(IModifier pModifier, Object pItem) {
					mGirlSprite.setVisible(false);
				}
			});
		}

		// Registered last, so the first physics step runs with every body, wall and sprite in
		// place.
		mScene.registerUpdateHandler(mPhysicsWorld);

		return mScene;
	}

	public void registerRank(final Runnable success, final Runnable fail) {

		try{
			mRankRegister = MxAd.registerRank(mAct, "YOUR_RANK_GAME_ID", 5, Util.getInstance().getPhoneNumber(mAct), false, mAct.getEngine(), -1, 0, "", new MxAd.IOnRankRegisterListener() {

				@Override
				public void onGet(int order, WSEvvoliaDoor.MX_RANKLIST rankinfo) {
					// Only list 0 updates the stored gold rank and syncs it.
					if (order == 0) {
						NetManager.getInstance().getmMyPlayerInfo().setmGoldRank(rankinfo.MYRANK);
						NetManager.getInstance().sendMyInfoForSync();
					}
				}

				@Override
				public void onError(int order) {
					if (fail!=null)
						fail.run();
				}
				@Override
				public void onEnd(int order) {
					// Order -1 submits four scores: gold, kills, bank shots and check-ins in slots
					// 0 to 3.
					if(order == -1)
					{
						mRankRegister.registerRankData(0, NetManager.getInstance().getmMyPlayerInfo().getmGold(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
						mRankRegister.registerRankData(1, NetManager.getInstance().getmMyPlayerInfo().getmKill(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
						mRankRegister.registerRankData(2, NetManager.getInstance().getmMyPlayerInfo().getmBankShot(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
						mRankRegister.registerRankData(3, NetManager.getInstance().getmMyPlayerInfo().getmCheckInCount(), NetManager.getInstance().getmMyPlayerInfo().getmNickName());
					}
				}
			});
		}
		catch(Exception e){
			e.printStackTrace();
			if(fail!=null)
				fail.run();
		}

	}

	void showChatIcon(){
		if(isChatOn){
			mChatIconSprite.setVisible(true);
		}else{
			mChatIconSprite.setVisible(false);
		}
	}

	void hideChatIcon(){
		mChatIconSprite.setVisible(false);
	}

	void showChatBack(){
		mChatBackSprite.setVisible(true);
	}

	void hideChatBack(){
		mChatBackSprite.setVisible(false);
	}

	void showChatMessage(int index, final String msg){
		final AlignedChangeableText mChatText;
		// Index 0 is the local player; any other value selects the opponent.
		if(index==0){
			mChatText = mMyChatText;
		}else{
			mChatText = mOppChatText;
		}
		// A null message clears the bubble at once.
		if(msg!=null){
			mChatText.setText(msg);
			mChatText.setVisible(true);
			final AlignedChangeableText text = mChatText;
			// Pulses 0.3→1→0.3→0.75 over 0.9 s, waits 4.5 s, then clears and hides the text.
			mChatText.registerEntityModifier(
					new SequenceEntityModifier(
							new AlphaModifier(0.3f, 0.3f, 1f),
							new AlphaModifier(0.3f, 1f, 0.3f),
							new AlphaModifier(0.3f, 0.3f, 0.75f),
							new DelayModifier(4.5f,
									new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier, IEntity pItem) {

								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier, IEntity pItem) {
									text.setText("");
									text.setVisible(false);
								}
							})));
		}else{
			mChatText.setText("");
			mChatText.setVisible(false);
		}
	}

	// Rolls each moving ball's point sprite along its direction of travel.
	void setBallPointPos(){
		// Only the first four balls are handled, so both arrays need at least four entries.
		for(int i=0; i<4; i++){
			if(mbAnimationBalls){
				// A stationary ball keeps its last rotation.
				if(mBallBody[i].getLinearVelocity().len() > 0.0f){
					Vector2 bdir = mBallBody[i].getLinearVelocity().cpy();
					// The spin grows with squared speed, and the axis is perpendicular to travel.
					// A velocity of (3,4) adds 25 degrees and gives an axis of (0.8, -0.6).
					float rotm = mBallPointSprite[i].getRotation() + bdir.len2();
					bdir.nor();
					float rotx = bdir.y;
					float roty = -bdir.x;
					float rotz = 0f;
					// The modulo keeps the angle below 360 in magnitude.
					mBallPointSprite[i].setRotation(rotm%360.0f);
					mBallPointSprite[i].setRotationX(rotx);
					mBallPointSprite[i].setRotationY(roty);
					mBallPointSprite[i].setRotationZ(rotz);
				}
			}
		}
	}

	void addGameBackInfo(String info){
		// Each entry ends with a newline, and the text keeps growing until show or hide resets it.
		mGameBackInfoStr = mGameBackInfoStr+info+"\n";
		mGameBackInfoText.setText(mGameBackInfoStr);
	}
	void showGameBackInfo(){
		mGameBackInfoText.setVisible(true);
		mGameBackInfoText.setText("");
		// Starting a new display also clears the ball-check flag.
		mGameBackInfoStr = "";
		mGameBackInfoBallCheckComplete = false;
	}
	void hideGameBackInfo(){
		mGameBackInfoStr = "";
		mGameBackInfoText.setText(mGameBackInfoStr);
		mGameBackInfoText.setVisible(false);
	}

	void showTip(){
		hideTip();
		int gameCount = NetManager.getInstance().getmMyPlayerInfo().getmTotalGameCount();
		if((gameCount) <= 20){
			// Cycles mTipIndex through 0..6, pre-incremented, so the tip after index 6 is index 0.
			// Indices 0..5 show a tip sprite and 6 shows TIP_TEXT[0].
			mTipIndex = (++mTipIndex)%7;
			if(mTipIndex <= 5){
				mTipSprite[mTipIndex].setVisible(true);
			}else{
				mTipText.setVisible(true);
				String str = ConstLang.TIP_TEXT[mTipIndex-6];
				mTipText.setText(str);
			}
		}else if((gameCount > 20)
				&& (gameCount <= 100)){
			// Draws from [0, TIP_TEXT.length + 6). Values 0..5 pick one of the six tip sprites; 6
			// and above pick TIP_TEXT[value - 6].
			int tipIndex = Util.getInstance().getRandom().nextInt(ConstLang.TIP_TEXT.length+6);
			if(tipIndex <= 5){
				mTipSprite[tipIndex].setVisible(true);
			}else{
				mTipText.setVisible(true);
				String str = ConstLang.TIP_TEXT[tipIndex-6];
				mTipText.setText(str);
			}
		}else{
			// Beyond 100 games a tip appears only about one time in ten.
			if(Util.getInstance().getRandom().nextInt(100) < 10){
				int tipIndex = Util.getInstance().getRandom().nextInt(ConstLang.TIP_TEXT.length+6);
				if(tipIndex <= 5){
					mTipSprite[tipIndex].setVisible(true);
				}else{
					mTipText.setVisible(true);
					String str = ConstLang.TIP_TEXT[tipIndex-6];
					mTipText.setText(str);
				}
			}
		}
	}
	void hideTip(){
		mTipText.setVisible(false);
		mTipSprite[0].setVisible(false);
		mTipSprite[1].setVisible(false);
		mTipSprite[2].setVisible(false);
		mTipSprite[3].setVisible(false);
		mTipSprite[4].setVisible(false);
		mTipSprite[5].setVisible(false);
	}

	void showGirl(){
		// An index of -1 means no character, and then show and hide do nothing.
		if(NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex() == -1){
			return;
		}
		// The chance depends on how many times the girl has already appeared. Once the count
		// passes the table length, the last entry is used; with a three-entry table, count 5 reads
		// index 2.
		if(Util.getInstance().getRandom().nextInt(100) < 
				Constant.GIRL_DIALOG_APPEAR_P[(mGirlSpriteShowCnt < Constant.GIRL_DIALOG_APPEAR_P.length
						? mGirlSpriteShowCnt 
								: Constant.GIRL_DIALOG_APPEAR_P.length-1)]){
			mGirlSpriteShowCnt++;
			// The line index is drawn from the length of row 0, so every dialogue row must be at
			// least that long.
			showToastMessage(
					ConstLang.GIRL_CHAR_DIALOG[
					                           Constant.GIRL_CHAR_KIND[NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex()]][
					                           Util.getInstance().getRandom().nextInt(ConstLang.GIRL_CHAR_DIALOG[0].length)]);
			isGirlSpriteShow = true;
			mGirlSprite.show(true);
		}
	}

	void hideGirl(){
		if(NetManager.getInstance().getmMyPlayerInfo().getmGirlIndex() == -1){
			return;
		}
		mGirlSprite.setbShow(false);
		mGirlSprite.setVisible(false);
	}

	void changeCue(){

		// Exactly one cue is visible, matching whose turn it is.
		if(NetManager.getInstance().isMyTurn()){
			mMyCueRealSprite.setVisible(true);
			mOppCueRealSprite.setVisible(false);
		}else{
			mMyCueRealSprite.setVisible(false	);
			mOppCueRealSprite.setVisible(true);
		}
	}

	void changeMyCue(int index){

		// Removing the old source first leaves the atlas holding a single cue image to repack.
		mMyCueTexture.removeTextureAtlasSource(mMyCueSource);
		mMyCueSource = new AssetBitmapTextureAtlasSource(mAct, Constant.CUE_FILENAME[index]);
		mMyCueTexture.addTextureAtlasSource(mMyCueSource, new Callback<IBitmapTextureAtlasSource>() {

			@Override
			public void onCallback(final IBitmapTextureAtlasSource pCallbackValue) {
				mMyCueTextureRegion.setTexturePosition(
						pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());
				// Once the new cue is placed, the stored cue index is sent for the opponent.
				NetManager.getInstance().sendMyCueStr(NetManager.getInstance().getmMyPlayerInfo().getmCueIndex());
			}
		});

		try {
			// A spacing of 1 pixel separates packed sources; a packing failure is only logged.
			mMyCueTexture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e1) {
			e1.printStackTrace();
		}
	}

	void changeOppCue(int index){

		mOppCueTexture.removeTextureAtlasSource(mOppCueSource);
		mOppCueSource = new AssetBitmapTextureAtlasSource(mAct, Constant.CUE_FILENAME[index]);
		mOppCueTexture.addTextureAtlasSource(mOppCueSource, new Callback<IBitmapTextureAtlasSource>() {

			@Override
			public void onCallback(final IBitmapTextureAtlasSource pCallbackValue) {
				mOppCueTextureRegion.setTexturePosition(
						pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());
			}
		});

		try {
			mOppCueTexture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e1) {
			e1.printStackTrace();
		}
	}


	void unLoadBody(IShape... pShape) {
		for(int i = 0; i < pShape.length; i++){
			// Each shape must have a registered connector. It is unregistered before its body is
			// destroyed.
			final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(pShape[i]);

			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
		}
	}

	@Override
	protected void onLoadExit() {
		super.onLoadExit();
	}

	/**
	 * Tears the scene down when it is released. The order matters: listeners and physics bodies
	 * are detached first, then the number bitmaps are recycled, then references are dropped, and
	 * the physics world is disposed last, after everything that still points into it.
	 */
	@Override
	protected void onRelease() {
		super.onRelease();

		((MxActivity) mAct).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdView mAdView = (AdView) ((MxActivity) mAct)
						.findViewById(R.id.adView);
				// INVISIBLE hides the banner but keeps its layout space, unlike GONE.
				mAdView.setVisibility(View.INVISIBLE);
			}
		});
		// NetManager is a singleton that outlives this scene. Clearing the listener stops ping
		// callbacks from reaching a released scene and drops the singleton's reference to it.
		NetManager.getInstance().setmOnPingListener(null);

		// The rank register may never have been created for this scene, so it is only destroyed
		// when present.
		if (mRankRegister != null)
			mRankRegister.destory();

		// Detaches the physics bodies of these entities while the world is still alive. It reads
		// mBallSprite[0] to [3], so the array must hold at least four entries and must not be
		// nulled before this call. The wall lines are passed here and only nulled further down.
		unLoadBody(mBallSprite[0], mBallSprite[1], mBallSprite[2],
				mBallSprite[3], mMissionCircleAnimatedSprite,
				mRingAnimatedSprite, ground, roof, left, right);

		// Each map is recycled against the digit set it was built from. Some sets are shared. The
		// info score and chat maps use PlayerScorenumbers, the result gold map uses
		// GameMoenynumbers, and the ready level map uses GameInfoLvnumbers. When a map is filled
		// from a different set, the pairing here must change with it.
		NumberSprite.recycle(mPlayerMoenyNumberToBitmapRegionMap, Constant.PlayerMoenynumbers);
		NumberSprite.recycle(mPlayerScoreNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
		NumberSprite.recycle(mInfoScoreNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
		NumberSprite.recycle(mGameMoenyNumberToBitmapRegionMap, Constant.GameMoenynumbers);
		NumberSprite.recycle(mGameInfoNumberToBitmapRegionMap, Constant.GameInfonumbers);
		NumberSprite.recycle(mGameInfoLvNumberToBitmapRegionMap, Constant.GameInfoLvnumbers);
		NumberSprite.recycle(mReadyWinGoldPlusNumberToBitmapRegionMap, Constant.ReadyWinnumbers);
		NumberSprite.recycle(mReadyInfoLvNumberToBitmapRegionMap, Constant.GameInfoLvnumbers);
		NumberSprite.recycle(mResultGoldNumberToBitmapRegionMap, Constant.GameMoenynumbers);
		NumberSprite.recycle(mResultComboWinNumberToBitmapRegionMap, Constant.ComboWinnumbers);
		NumberSprite.recycle(mRingNumberToBitmapRegionMap, Constant.GameRingnumbers);
		NumberSprite.recycle(mTurnEffectNumberToBitmapRegionMap, Constant.GameEffectnumbers);
		NumberSprite.recycle(mTurnEffectStrNumberToBitmapRegionMap, Constant.GameEffectStrnumbers);
		NumberSprite.recycle(mChatNumberToBitmapRegionMap, Constant.PlayerScorenumbers);

		// The width and height tables describe the bitmaps recycled above, so they are dropped
		// together with them.
		PlayerMoenyNumberBmpWH = null;
		PlayerScoreNumberBmpWH = null;
		InfoScoreNumberBmpWH = null;
		GameMoenyNumberBmpWH = null;
		GameInfoLvNumberBmpWH = null;
		GameInfoNumberBmpWH = null;
		mReadyWinGoldPlusNumberBmpWH = null;
		ReadyInfoLvNumberBmpWH = null;
		ResultGoldNumberBmpWH = null;
		ResultComboWinNumberBmpWH = null;
		mRingNumberBmpWH = null;
		TurnEffectNumberBmpWH = null;
		TurnEffectStrNumberBmpWH = null;
		mChatNumberBmpWH = null;

		// These number sprites draw from the recycled bitmaps, so they are nulled rather than kept
		// around for reuse.
		Player1MoenyNumberSprite = null;
		Player2MoenyNumberSprite = null;
		Player1ScoreNumberSprite = null;
		Player2ScoreNumberSprite = null;
		GameMoenyNumberSprite = null;
		mMyResultComboWinNumberSprite = null;
		mResultGoldNumberSprite = null;
		mResultComboGoldNumberSprite = null;
		Player1ReadyMoenyNumberSprite = null;
		Player2ReadyMoenyNumberSprite = null;
		GameReadyScoreNumberSprite = null;
		GameRoomInfoScoreNumberSprite = null;
		Player1ReadyLvNumberSprite = null;
		Player1ReadyWinRateNumberSprite = null;
		Player2ReadyLvNumberSprite = null;
		Player2ReadyWinRateNumberSprite = null;
		mReadyResultWinGoldPlusNumberSprite = null;
		mTurnGoldminusNumberSprite = null;
		mRingNumberSprite = null;
		TurnEffectNumberSprite = null;
		TurnEffectStrNumberSprite1 = null;
		TurnEffectStrNumberSprite2 = null;
		mChatRemainNumberSprite = null;

		// Only the references to the atlases and regions are dropped here. Nothing in this method
		// unloads them itself.
		mGameMainTexture = null;
		mGameSubTexture = null;
		mGameSub2Texture = null;
		mGameSub3Texture = null;
		mBallTexture = null;
		mMyCueTexture = null;
		mGoldBatchTexture = null;
		mOppCueTexture = null;

		mMyCueSource = null;
		mMyCueTextureRegion = null;
		mOppCueSource = null;
		mOppCueTextureRegion = null;

		mBackgroundTextureRegion = null;
		mBallTextureRegion = null;
		mGuideBallTextureRegion = null;
		mBallShadowTextureRegion = null;
		mAngleTextureRegion = null;
		mMoneyTitleTextureRegion = null;
		mMyReadyInfoTextureRegion = null;
		mOppReadyInfoTextureRegion = null;
		mOutButtonTextureRegion = null;
		mReadyButtonTextureRegion = null;
		mReadyTimeBackTextureRegion = null;
		mReadyTimeNumTextureRegion = null;
		mReadyMoneyBackTextureRegion = null;
		mReadyLvBarTextureRegion = null;
		mReadyVsTextureRegion = null;
		mChatIconTextureRegion = null;
		mChatBackTextureRegion = null;
		mChatListTextureRegion = null;
		mReadyResultWinAniTextureRegion = null;
		mReadyResultLoseTextureRegion = null;
		mReadyResultLvUpTextureRegion = null;

		mMissionTextAniTextureRegion = null;
		mMissionTextBackTextureRegion = null;
		mReadyCharPenaltyTiledTextureRegion = null;
		mReadyCharWifiTiledTextureRegion = null;
		mReadyCharTextureRegion = null;

		mToastMessageBoxBackTextureRegion = null;
		mToastResultPopMessageBoxBackTextureRegion = null;

		mPlayerInfoDetailBackTextureRegion = null;
		mPlayerInfoDetailTitleTextureRegion = null;
		mPlayerInfoLvBarTextureRegion = null;
		mPlayerInfoDetailCueChangeBackTextureRegion = null;

		mP1InfoTextureRegion = null;
		mP2InfoTextureRegion = null;
		mMoneyInfoTextureRegion = null;
		mP1TurnInfoTextureRegion = null;
		mP2TurnInfoTextureRegion = null;

		mPlayerInfoDetailItem_MemberTextureRegion1 = null;
		mPlayerInfoDetailItem_MemberTextureRegion2 = null;
		mPlayerInfoDetailItem_MemberTextureRegion3 = null;
		mPlayerInfoDetailItem_LevelTextureRegion = null;
		mPlayerInfoDetailItem_SpinTextureRegion = null;
		mPlayerInfoDetailItem_WinTextureRegion = null;
		mPlayerInfoDetailItem_LineTextureRegion = null;

		mResultAllInTextureRegion = null;
		mResultGoldBackTextureRegion = null;
		mMyResultComboWinBackTextureRegion = null;
		mPlayerBallInfoTextureRegion = null;
		mRoomOwnerInfoTextureRegion = null;
		mTimeGuageBackTextureRegion = null;
		mTimeGuageBarTextureRegion = null;
		mTurnSuccessTextureRegion = null;
		mTurnFoulTextureRegion = null;
		mTurnTimeOverTextureRegion = null;

		mTipTextureRegion = null;
		mTipArrowTextureRegion = null;
		mCueShadowTextureRegion = null;
		mCueSpinArrowTextureRegion = null;
		mBallGuideTextureRegion = null;
		mCueRotateArrowTextureRegionLeft = null;
		mCueRotateArrowTextureRegionRight = null;

		mMissionCircleTextureRegion = null;
		mMissionNumberTextureRegion = null;

		mRingTextureRegion = null;
		mSpinBackTextureRegion = null;
		mSpinBackShadowTextureRegion = null;
		mSpinPointTextureRegion = null;
		mSpinLockBackTextureRegion = null;
		mCueGuideTextureRegion = null;
		mGoldTextureRegion = null;
		mBallPointTextureRegion = null;

		mCueItemTextureRegion = null;
		mItemStateIconTextureRegion = null;

		mPlayerInfoDetailHideLevelTextureRegion = null;
		mReadyInfoHideLevelTextureRegion = null;

		mScrollPosTextureRegion = null;
		mMyGirlTextureRegion = null;

		mLayerBackground = null;
		mLayerGameBack = null;
		mLayerGame = null;
		mLayerEffect = null;
		mLayerFloatBackground = null;
		mLayerCue = null;
		mLayerTop = null;
		mLayerDebug = null;
		mBackgroundSprite = null;
		// Safe to null only now, since unLoadBody above was the last reader of the ball array.
		mBallSprite = null;
		mGuideBallSprite = null;
		mLineBallSprite = null;
		mBallShadowSprite = null;
		mExitSprite = null;
		mAngleSprite = null;
		mMoneyTitleSprite = null;
		mAlphaBack = null;
		mMyReadyInfoSprite = null;
		mOppReadyInfoSprite = null;
		mChannelTitle = null;
		mChannelGold = null;

		mChatListClippingEntity = null;
		mChatListEntity = null;
		mOppChatText = null;
		mMyChatText = null;

		mMytextNickname = null;
		mOpptextNickname = null;

		mMyReadyCharSprite = null;
		mOppReadyCharSprite = null;

		mMyReadyCharPenaltySprite = null;
		mOppReadyCharPenaltySprite = null;

		mMyReadyCharWifiSprite = null;
		mOppReadyCharWifiSprite = null;
		mToastMessageBoxBackSprite = null;
		mToastMessageText = null;

		mReadyVsSprite = null;
		mReadyMoneySprite = null;

		mReadyP1LvBarSprite = null;
		mReadyP2LvBarSprite = null;
		mReadyResultLvUpSprite = null;
		mReadyResultWinAniSprite = null;
		mReadyResultLoseSprite = null;

		mGameRoomInfoSprite = null;
		mChannelTitle2 = null;
		mChannelGold2 = null;
		mChatIconSprite = null;
		mChatBackSprite = null;
		mChatBackButtonSprite = null;
		mChatBackScrollPosSprite = null;
		mChatListSprite = null;
		mChatListText = null;

		mOutButtonSprite = null;
		mReadyButtonSprite = null;
		mReadyTimeBackSprite = null;
		mReadyTimeNumSprite = null;
		mP1InfoSprite = null;
		mP2InfoSprite = null;
		mMoneyInfoSprite = null;
		mP1TurnInfoSprite = null;
		mP2TurnInfoSprite = null;
		mP1BallInfoSprite = null;
		mP2BallInfoSprite = null;
		mRoomOwnerInfoSprite = null;
		mP1Nickname = null;
		mP2Nickname = null;
		mP1TimeGuageBackSprite = null;
		mP2TimeGuageBackSprite = null;
		mP1TimeGuageBarSprite = null;
		mP2TimeGuageBarSprite = null;

		mItemListTouchSprite = null;
		mItemListStateTouchTiledSprite = null;

		mPlayerInfoDetailCueBackEntity = null;
		mPlayerInfoDetailCueBackSprite = null;
		mPlayerInfoDetailBackSprite = null;
		mPlayerInfoDetailTitleSprite = null;

		mPlayerInfoDetailBackButtonSprite = null;
		mPlayerInfoDetailCharSprite = null;
		mPlayerInfoDetailCharPenaltySprite = null;
		mPlayerInfoDetailCharWifiSprite = null;

		mPlayerInfoDetailNickname = null;

		mPlayerInfoDetailLvBarSprite = null;

		mPlayerInfoDetailLvNumberSprite = null;
		mPlayerInfoDetailWinRateNumberSprite = null;
		mPlayerInfoDetailWinLoseNumberSprite = null;
		mPlayerInfoDetailBankShotNumberSprite = null;
		mPlayerInfoDetailKillNumberSprite = null;
		mPlayerInfoDetailGoldNumberSprite = null;

		mPlayerInfoDetailItem_MemberSprite1 = null;
		mPlayerInfoDetailItem_MemberSprite2 = null;
		mPlayerInfoDetailItem_MemberSprite3 = null;

		mPlayerInfoDetailItem_LevelSprite = null;
		mPlayerInfoDetailItem_SpinSprite = null;
		mPlayerInfoDetailItem_WinSprite = null;
		mPlayerInfoDetailItem_LineSprite = null;

		mTipText = null;
		mGameBackInfoText = null;

		mCueSpriteContainer = null;
		mCueSprite = null;
		mMyCueRealSprite = null;
		mOppCueRealSprite = null;
		mCueShadowSprite = null;
		mCueSpinArrowUpSprite = null;
		mCueSpinArrowDownSprite = null;
		mBallGuideSprite = null;
		mSpinBackSprite = null;
		mSpinBackShadowSprite = null;
		mSpinLockBackSprite = null;
		mSpinPointSprite = null;

		mMissionCircleAnimatedSprite = null;
		mMissionNumberTiledSprite = null;

		mRingAnimatedSprite = null;

		mMissionTxtAniSprite = null;
		mMissionTxtBackSprite = null;

		mCueRealSpriteContainer = null;
		mCueGuideSprite = null;
		mCueSpriteContainer = null;
		mCueRealSpriteTouchArea = null;

		mGoldSprite = null;

		mBallPointSprite = null;

		mResultAllInSprite = null;
		mResultGoldBackSprite = null;
		mMyResultComboWinBackSprite = null;

		mPlayerInfoDetailHideLevelSprite = null;
		mReadyInfoHideLevelSprite = null;

		scrollposSprite = null;
		mGirlSprite = null;

		mTurnSuccessSprite = null;
		mTurnFoulSprite = null;
		mTurnTimeOverSprite = null;

		mTipSprite = null;
		mTipArrowSprite = null;

		mBallBody = null;
		mMissionBody = null;
		mRingBody = null;

		// The wall lines were passed to unLoadBody above. They are cleared only after that call.
		ground = null;
		roof = null;
		left = null;
		right = null;

		// These bodies belong to mPhysicsWorld and are freed by its dispose call. Nulling the
		// fields keeps no handle to them past that point.
		groundBody = null;
		roofBody = null;
		leftBody = null;
		rightBody = null;

		// The vectors used for aiming, spin and impulse are dropped with the scene. Each new scene
		// starts without them until it sets them up again.
		mSpinPoint = null;
		mRealSpinPoint = null;
		mTempVector = null;

		mCueVector = null;
		mClickVector = null;
		mMoveVector = null;
		impulse = null;

		cueLine = null;
		cueCollideLine = null;
		guideBallSpinPoint = null;
		mCollideTrace = null;

		// Disposing the Box2D world frees its native memory, including every body created in it.
		// It must come after unLoadBody, which still works on bodies in this world. Any Body kept
		// past this point refers to freed memory, so the field is nulled right after.
		mPhysicsWorld.dispose();
		mPhysicsWorld = null;

	}

	@Override
	protected void onLoadComplete() {
		super.onLoadComplete();

		// Watches the ball bodies and leaves the game if the physics produces a NaN velocity
		new Thread() {
			@Override
			public void run() {
				// Also stops for good once any of the first four bodies is missing, since the NaN
				// check reads bodies 0..3.
				while (bErroeCheck) {
					if (mBallBody == null || mBallBody[0] == null || mBallBody[1] == null || mBallBody[2] == null || mBallBody[3] == null) {
						bErroeCheck = false;
					} 
					if (bErroeCheck) { 

						if (Float.isNaN(mBallBody[0].getLinearVelocity().len())
								|| Float.isNaN(mBallBody[1].getLinearVelocity().len())
								|| Float.isNaN(mBallBody[2].getLinearVelocity().len())
								|| Float.isNaN(mBallBody[3].getLinearVelocity().len())) {
							bErroeCheck = false;
							Util.getInstance().ShowToast(mAct, "오류가 발생했습니다.\n게임을 종료합니다.", Toast.LENGTH_LONG);
							NetManager.getInstance().sendErrorStr();

							mGameState = 8;
							NetManager.getInstance().getmNetClient().UnlockRead();
							NetManager.getInstance().getmGameInfo().setmRoomInfo(-1);
							NetManager.getInstance().getmNetClient().SendRoomExit();
							// Listeners are cleared so no further network callbacks reach this
							// scene after it leaves the room.
							NetManager.getInstance().setmOnReceiveListener(null);
							NetManager.getInstance().setmOnRoomOutListener(null);
							NetManager.getInstance().setmOnRoomInListener(null);
							NetManager.getInstance().setmOnRequestOppUserInfoListener(null);
							NetManager.getInstance().getmNetMessageQue().reset();
							NetManager.getInstance().setmOnExitListener(null);
							
							// The scene change is posted to the UI thread because this watcher
							// runs on its own thread.
							mAct.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									changeScene(new ChannelScene(mAct, mEngine, mIsCheckCharge, false));
									((MxActivity) mAct).setmState(9);
								}
							});
							// bErroeCheck is now false, so this ends the loop without the 50 ms
							// sleep.
							continue;
						} 
					} 
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();

		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				((MxActivity) mAct).hide_LoadingScene();

				bLoadComplete = true;

				// The handler unregisters itself at the end of this call, so this setup runs on
				// the first frame only.
				if (mIsFirstUpdate == true) {
					((MxActivity) mAct).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							AdView adview = (AdView) ((MxActivity) mAct).findViewById(R.id.adView);
							adview.setLayoutParams(adViewLayoutParams);
							adview.setVisibility(View.INVISIBLE);
						}
					});

					// Network reads are unlocked only once the scene has drawn a frame.
					NetManager.getInstance().getmNetClient().UnlockRead();

					mIsFirstUpdate = false;

					NetManager.getInstance().setmOnPingListener(new NetManager.OnPingListener() {
						@Override
						public void onPing(int time) {
							NetManager.getInstance().getmMyPlayerInfo().setmWifiTime(time);
							// Each wifi sprite may still be null, so each one is checked before it
							// is updated.
							if (mPlayerInfoDetailCharWifiSprite != null)
								mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmWifiState());
							if (mMyReadyCharWifiSprite != null)
								mMyReadyCharWifiSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmWifiState());
							if (mOppReadyCharWifiSprite != null)
								mOppReadyCharWifiSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmWifiState());
						}
					});

					mPlayState = 1;
					mSpinBackSprite.setVisible(false);
					mSpinLockBackSprite.setVisible(false);
					mSpinPointSprite.setVisible(false);

					setTimeOn(false);

					bSceneTouchDownBigAngleOn = true;
					mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn ? 0 : 2) + 0);

					if (mGameKind == 3) {
						// ^ 1 flips the current turn's ball index between 0 and 1, so the cue goes
						// to the other of the first two balls.
						setCuePosition(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn() ^ 1]);
					} else if (mGameKind == 4) {
						setCuePosition(mBallSprite[3]);
					}

					initSpin();

					setMyReadyInfo();

					if (NetManager.getInstance().getmGameInfo().ismIsPractice() == true) {
						changeGameInfo(true);
						showExit(true);
						changeCue();
						((MxActivity) mAct)._playSound(6);
						showToastMessage("연습을 하며 상대를 기다립니다.");
					} else {
						// getmMyPlayerIndex() ^ 1 is the opponent's slot; nonzero means it is
						// occupied.
						if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex() ^ 1] != 0) {
							NetManager.getInstance().requestOppUserInfo(
									NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex() ^ 1].getmUserID(),
									new NetManager.OnRequestOppUserInfoListener() {
										@Override
										public synchronized void onReceive(final GGClient.UserInfo ui) {
											// Checked again because the opponent may leave before
											// the user info reply arrives.
											if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex() ^ 1] != 0) {
												NetManager.getInstance().setOppUserInfo(ui);
												mMyNetPauseCnt = 0;
												NetManager.getInstance().setOppIn(true);

												mOppPingOn = true;
												mPingSendTime = 0;
												mOppPingSend = false;

												mGameState = 3;
												bReadyStarting = false;

												mGameEnd = false;

												setOppReadyInfo();
												changeOppCue(NetManager.getInstance().getmOppPlayerInfo().getmCueIndex());
												initGameBall();

												changeGameInfo(false);
												showExit(true);
												showReadyInfo(true);
												showReadyButton(true);
											}
										}
									});
						}
					}
				}

				mScene.unregisterUpdateHandler(this);
			}
		});
	}



	void initGame(float pBallY[], float pBallPower[], int pFirstTurn) {
		mUseChatCnt = 0;

		showChatIcon();

		if (isChatOn == true) {
			// Remaining chats are the configured total minus those used, which is the full total
			// here since the count was just reset.
			mChatRemainNumberSprite.setStr(String.valueOf(VarListData.getVALUE_VAR_CHAT_GAMECNT() - mUseChatCnt));
			showChatMessage(0, null);
			showChatMessage(1, null);
		}

		setmGameScoreRate(1);

		changeChannelGold();

		mStaticsCueCnt = 1;

		mGameState = 5;

		mMyReadyInfoSprite.setCurrentTileIndex(0);
		mOppReadyInfoSprite.setCurrentTileIndex(0);

		mGirlSpriteShowCnt = 0;
		mMyNetPauseCnt = 0;
		mOppNetPntPause = false;

		mGameEnd = false;

		setCueVisile(false);

		NetManager.getInstance().getmGameInfo().getmPlayerInfo()[0].initGameData(NetManager.getInstance().getmGameInfo());
		NetManager.getInstance().getmGameInfo().getmPlayerInfo()[1].initGameData(NetManager.getInstance().getmGameInfo());
		NetManager.getInstance().getmGameInfo().setmCurrentTurnIndex(pFirstTurn);
		NetManager.getInstance().getmGameInfo().setmFirstTurnPlayerIndex(pFirstTurn);

		// pFirstTurn is used with ^ 1 as a player index, so it must be 0 or 1; the first player
		// always gets ball 0 and the other ball 1.
		NetManager.getInstance().getmGameInfo().getmPlayerInfo()[pFirstTurn].setmBallIndex(0);
		NetManager.getInstance().getmGameInfo().getmPlayerInfo()[pFirstTurn ^ 1].setmBallIndex(1);

		showExit(false);
		showReadyInfo(false);
		showReadyButton(false);
		changeGameInfo(true);

		initCueBall(pBallY, pBallPower);
	}

	// Collide trace values 0..3 are balls, 101..104 are cushions
	int checkResult(int pGameKind, int pTurn) {
		int rtn = 0;

		int firstCollide = -1;
		int firstCollideBall = -1;
		int secondCollideBall = -1;
		int wallCount = 0;

		if (mCollideTrace.size() != 0) {
			for (int i = 0; i < mCollideTrace.size(); i++) {
				int collide = mCollideTrace.get(i);

				// Entries outside 0..3 and 101..104 are skipped only until the first known
				// contact; after that they fall through without effect.
				if (firstCollide == -1) {
					if (collide != 0 && collide != 1 && collide != 2 && collide != 3
							&& collide != 101 && collide != 102 && collide != 103 && collide != 104) {
						continue;
					}
					firstCollide = collide;
				}

				if (pGameKind == 4 && collide == (pTurn ^ 1)) {
					return -1;
				}

				if (collide != 0 && collide != 1 && collide != 2 && collide != 3) {
					// Cushions count only until the second distinct ball is hit. Trace
					// 101,1,102,103,2 gives three cushions, first contact 101, result 3.
					if ((collide == 101 || collide == 102 || collide == 103 || collide == 104) && secondCollideBall == -1) {
						wallCount++;
					}
				} else if (firstCollideBall == -1) {
					firstCollideBall = collide;
				} else if (secondCollideBall == -1 && firstCollideBall != collide) {
					secondCollideBall = collide;
				}
			}

			if (firstCollideBall == -1) {
				return -1;
			}

			if (firstCollideBall != -1 && secondCollideBall != -1) {
				if (wallCount >= 3) {
					if (firstCollide == 101 || firstCollide == 102 || firstCollide == 103 || firstCollide == 104)
						rtn = 3;
					else if (firstCollide == 0 || firstCollide == 1 || firstCollide == 2 || firstCollide == 3)
						rtn = 2;
				} else {
					rtn = 1;
				}
			} else
				rtn = 0;

			return rtn;
		}

		return -1;
	}


		/**
		 * Settles one shot reported as result. It moves gold between the shooter, the opponent and
		 * the game pot, updates foul, combo and win counters, and starts the end effect. The turn
		 * passes or the game ends only when that effect finishes.
		 */
		void changeTurn(int result) {
		      int turn = NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex();
		      boolean isChangeTurn = false;
		      boolean isFoul = false;
		      boolean isSuccess = false;		      
		      boolean isOpponentAllIn = false;
		      boolean isMyAllIn = false;		      
		      boolean isGameClear = false;		      
		      boolean isGameEnd = false;
		      boolean isContinousGameEnd = false;		      
		      int winnerTurn = 0;
		      int score = 0;
		      int scoreRate = 1;
		      // Both amounts use the score rate in force when the call starts. A change made later
		      // inside an effect callback does not affect this call.
		      int successMoeny = NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate();
		      int foulMoney = NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate();
		      long turnGold = 0;
		      boolean isMissionSuccess = false;
		      
		      // While the opponent is present, the sync flag is cleared at the start of every
		      // shot. It is left alone when they are absent.
		      if (NetManager.getInstance().isOppIn()) {
		           mIsEffectSyncEnd = false;
		      }
		      
		      isTurnChatSend = false;
		      // The chat icon is shown only in states 5 to 7.
		      if (mGameState == 6 || 
		           mGameState == 5 || mGameState == 7) {
		              showChatIcon();
		      }
		      showTip();
		      hideGameBackInfo();
		      
		      if (mGameState == 2) {
		           initCuePosition();
		      } else if (mGameState == 5) {
		           showExit(false);
		           showReadyInfo(false);
		           showReadyButton(false);
		           changeGameInfo(true);
		           
		           // The state moves to 6 and then to 7 at the end of the branch. The trailing
		           // block at the bottom sees 7 and skips its exit and info handling.
		           mGameState = 6;
		           mPlayState = 1;
		           mSpinBackSprite.setVisible(false);
		              mSpinLockBackSprite.setVisible(false);
                      mSpinPointSprite.setVisible(false);
		           
		           if (NetManager.getInstance().isMyTurn()) {
		                if (VarListData.getVALUE_VAR_CHK_BALLPOS_ON() == 1) {
		                     boolean errPos = checkBallPos();
		                     if (errPos) {
		                          Util.getInstance().ShowToast(mAct, "당구공이 당구대 밖으로 나갔습니다.\n공 위치를 조정 합니다!");
		                     }
		                }
		                
		                // The shooter's client alone sends the result with all four ball centres,
		                // so mBallBody needs at least four bodies. Code 100 marks the start of
		                // play rather than a shot.
		                NetManager.getInstance().sendTurnProc(100, 
		                          mBallBody[0].getWorldCenter().x, mBallBody[0].getWorldCenter().y, 
		                          mBallBody[1].getWorldCenter().x, mBallBody[1].getWorldCenter().y,
		                          mBallBody[2].getWorldCenter().x, mBallBody[2].getWorldCenter().y,
		                          mBallBody[3].getWorldCenter().x, mBallBody[3].getWorldCenter().y);
		           }		                     
		              changeTurnEffectEnd(new Runnable() {
		                   public void run() {
		                        ((MxActivity)mAct)._playSound(15);
		                        if (mGameScoreRateTmp > 1) {
		                        Util.getInstance().ShowToast(mAct, "이번 게임은 점당금액이 기본 금액의 " + 
		                                   mGameScoreRateTmp + "배로 높아집니다.", 1);                             
		                        }
		                        // The new rate is applied only after the start effect.
		                        // successMoeny and foulMoney at the top of this call were computed
		                        // with the previous rate, but this branch scores nothing, so no
		                        // payout uses them.
		                        setmGameScoreRate(mGameScoreRateTmp);
		                        
		                        changeChannelGold();
		                        changeGameInfo(true);
		                        showExit(false);
		                   }
		              });
		              mGameState = 7;
		      } else if (mGameState == 6) {
		           if (NetManager.getInstance().isMyTurn()) {
		                if (VarListData.getVALUE_VAR_CHK_BALLPOS_ON() == 1) {
		                     boolean errPos = checkBallPos();
		                     if (errPos) {
		                          Util.getInstance().ShowToast(mAct, "당구공이 당구대 밖으로 나갔습니다.\n공 위치를 조정 합니다!");
		                     }
		                }
		                
		                // The ball positions are sent after any checkBallPos adjustment, so the
		                // opponent receives the adjusted layout.
		                NetManager.getInstance().sendTurnProc(result, 
		                          mBallBody[0].getWorldCenter().x, mBallBody[0].getWorldCenter().y, 
		                          mBallBody[1].getWorldCenter().x, mBallBody[1].getWorldCenter().y,
		                          mBallBody[2].getWorldCenter().x, mBallBody[2].getWorldCenter().y,
		                          mBallBody[3].getWorldCenter().x, mBallBody[3].getWorldCenter().y);
		           }		           
		           mGameState = 7;
		
		           // Result codes for kind 3: 1 or less passes the turn, and -1 or -2 is also a
		           // foul. 3 scores 2 points and any other value above 1 scores 1.
		           if (mGameKind == 3) {
		                if (result <= 1) {
		                     if (result == -1 || result == -2) {
		                          isFoul = true;
		                     }
		                     isChangeTurn = true;
		                } else {
		                     if (result == 3) {
		                          score = 2;
		                     } else {
		                          score = 1;
		                     }
		                     isSuccess = true;
		                }	           
		           } else if (mGameKind == 4) {
		                // Result codes for kind 4: 0 or less passes the turn, and -1 or -2 is also
		                // a foul. Above 0 scores 1 point, and the multiplier below doubles for 2
		                // and triples for 3.
		                if (result <= 0) {
		                     if (result == -1 || result == -2) {
		                          isFoul = true;
		                     }
		                     isChangeTurn = true;
		                } else {		
		                     score = 1;                          
		                     isSuccess = true;
		                }
		           }
		           
		           // a foul moves the shooter's foul money into the game's gold
		           if (isFoul) {
		                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmFoulTotalCount(
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulTotalCount() + 1);
		                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmFoulContinousCount(
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulContinousCount() + 1);
		                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmComboScoreCount(0);  
		                // The foul gives the shooter one more point to make, on top of the foul
		                // counters and the combo reset.
		                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmScore(
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmScore() + 1);
		                
		                // The comparison is strict. A player holding exactly foulMoney takes the
		                // else path, loses all gold, and is marked all-in outside channel 5.
		                if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmGold() > foulMoney) {
		                           NetManager.getInstance().getmGameInfo().setmGold(NetManager.getInstance().getmGameInfo().getmGold() + foulMoney);
		                           NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmGold(
		                                     NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmGold() - foulMoney);
		                } else {
		                           NetManager.getInstance().getmGameInfo().setmGold(NetManager.getInstance().getmGameInfo().getmGold() + 
		                                     NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmGold());
		                           NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmGold(0L);
		                           
		                           if (NetManager.getInstance().getmGameInfo().getmChannelInfo() != 5) {
		                                if (NetManager.getInstance().isMyTurn()) {
		                                     isMyAllIn = true;
		                                } else {
		                                     isOpponentAllIn = true;
		                                }
		                           }
		                }
		           } else if (isSuccess) {
	                        // Set only on a scoring shot. detachRing below runs on every shot
	                        // regardless.
	                        mIsRingEventResult = true;
	                        if (NetManager.getInstance().getmGameInfo().ismIsMissionSuccess()) {
	                            isMissionSuccess = true;
	                        scoreRate = NetManager.getInstance().getmGameInfo().getmMissionRate();
	                        } else {
	                            scoreRate = 1;
	                        }
	                        
	                        NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmFoulContinousCount(0);
	                        NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmComboScoreCount(
	                                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmComboScoreCount() + 1);
	                                           
	                        // scoreRate is the mission rate (or 1) times the shooter's combo, then
	                        // a shot bonus. Example: cue gold 100, game rate 2, kind 3, result 3,
	                        // combo 3, no mission. Then successMoeny = 200, score = 2 and
	                        // scoreRate = 1 * 3 * 2 = 6, so the opponent pays 200 * 2 * 6 = 2400.
	                        scoreRate *= NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmComboScoreCount();
	                        
	                        if (mGameKind == 3) {
	                            if (result == 3) {
	                                scoreRate *= 2;
	                            }
	                        } else if (mGameKind == 4) {
	                            if (result == 2) {
	                                scoreRate *= 2;
	                            }
	                            if (result == 3) {
	                                scoreRate *= 3;
	                            }
	                        }
		
		                // getmScore counts the points still needed and goes down on success. A
		                // foul adds one point back (see the foul block). Reaching 0 or below, e.g.
		                // 1 left with score 2, clamps to 0 and clears the game.
		                if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmScore() <= score) {
		                     NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmScore(0);
		                     isGameClear = true;
		                } else {
		                     NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmScore(
		                               NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmScore() - score);
		                }
		                
		                // the opponent (turn ^ 1) pays for the scored points
			        	if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn ^ 1].getmGold() > successMoeny * score * scoreRate) {
			        	    turnGold = successMoeny * score * scoreRate;  
				        	NetManager.getInstance().getmGameInfo().setmGold(NetManager.getInstance().getmGameInfo().getmGold()
			                       + successMoeny * score * scoreRate);
				        	NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn ^ 1].setmGold(
				                       NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn ^ 1].getmGold()
				                  - successMoeny * score * scoreRate);
				       } else {
				            // When the opponent holds no more than the payout, only what they hold
				            // moves to the pot. turnGold records that smaller amount for the
				            // effect shown at addEndEffect.
				            turnGold = NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn ^ 1].getmGold();
				    	   NetManager.getInstance().getmGameInfo().setmGold(NetManager.getInstance().getmGameInfo().getmGold()
				    			   + NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn ^ 1].getmGold());
				    	   NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn ^ 1].setmGold(0L);
				    	   
				    	   // Channel 5 never sets an all-in flag, so running out of gold there
				    	   // does not end the game.
				    	   if (NetManager.getInstance().getmGameInfo().getmChannelInfo() != 5) {
				                if (NetManager.getInstance().isMyTurn()) {
				                    isOpponentAllIn = true;
				                } else {
				                    isMyAllIn = true;
				                }
				    	   }
				       }
		           } else {
		                // This is reached when neither foul nor success is set, including any game
		                // kind other than 3 or 4. The streak counters reset.
		                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmComboScoreCount(0);
		                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmFoulContinousCount(0);
		           }
		           
		           // The mission flag is cleared on every shot after being read into
		           // isMissionSuccess. A mission bonus therefore applies to one shot only.
		           if (NetManager.getInstance().getmGameInfo().ismIsMissionOn()) {
		                detachMission();
		           }
		           NetManager.getInstance().getmGameInfo().setmIsMissionSuccess(false);
		           
		           detachRing();
		           if (isSuccess) {
		                if (result == 3) {
		                     if (mGameKind == 3) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmBankShot3Ball(
		                                     NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmBankShot3Ball() + 1);
		                     } else if (mGameKind == 4) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmBankShot4Ball(
		                                     NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmBankShot4Ball() + 1);
		                     }
		                }
		                
		                if (isGameClear) {
		                     winnerTurn = turn;
		                     isGameEnd = true;
		                     
		                     // A clearing win pays out here only if nobody went all-in on this
		                     // shot. All-in wins are paid in the block below, so the winner is
		                     // credited once.
		                     if (isMyAllIn == false && isOpponentAllIn == false) {
	                                NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].setmGold(
	                                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmGold() +
	                                          NetManager.getInstance().getmGameInfo().getmMinusDealGold(
	                                                    (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmItemInfo().getItem_Info()[5][0] != 0L),
	                                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmComboWinCountAll()));
                                    NetManager.getInstance().getmGameInfo().setmGold(0L);	                                          
		                     } 
		                } else {                              
	                        if (!isMyAllIn && !isOpponentAllIn && NetManager.getInstance().isMyTurn() && 
	                             NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmComboScoreCount() >= 1) {
	                             int count = NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmComboScoreCount();
	                             // nextInt(100) yields 0 to 99. A table entry of N therefore
	                             // triggers the mission event N times in 100. Row 0 is used for
	                             // kind 3 and row 1 for every other kind.
	                             int rate = Util.getInstance().getRandom().nextInt(100);                     
	        
	                             // Past the end of a table row, the last entry is used.
	                             if (count < Constant.MISSION_EVENT_OCCUR_RATE[0].length) {
	                                  if (rate < Constant.MISSION_EVENT_OCCUR_RATE[(mGameKind == 3 ? 0 : 1)][count]) {
	                                        mIsAddProc = true;
	                                        mAddProcKind = 0;
	                                        mAddProcMissionRateIndex = count;
	                                   }
	                             } else {
	                                  if (rate < Constant.MISSION_EVENT_OCCUR_RATE[(mGameKind == 3 ? 0 : 1)][Constant.MISSION_EVENT_OCCUR_RATE.length - 1]) {
	                                        mIsAddProc = true;
	                                        mAddProcKind = 0;
	                                        mAddProcMissionRateIndex = Constant.MISSION_EVENT_OCCUR_RATE.length - 1;
	                                   }                             
	                             }
	                        }  
		                }
	           } else {
	                if (isFoul && !isMyAllIn && !isOpponentAllIn) {
		                          // Warnings fire at 2 consecutive fouls (one left before 3) and
		                          // at 3 or 4 total fouls (before 5). Consecutive has priority, so
		                          // a total-foul warning shows only when no consecutive warning
		                          // does.
		                          if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulContinousCount() >= 2 &&
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulContinousCount() < 3) {
		                               ((MxActivity)mAct)._playSound(6);
		                               
		                               showToastMessage(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmNickName() + 
		                                         "님이 연속 파울 " + (3 - NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulContinousCount()) + 
		                                         "회후 몰수패 됩니다.");		                               
		                          } else if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulTotalCount() >= 3 &&
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulTotalCount() < 5) {
		                               ((MxActivity)mAct)._playSound(6);
		                               
		                               showToastMessage(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmNickName() + 
		                                         "님이 누적 파울  " + (5 - NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulTotalCount()) + 
		                                         "회후 몰수패 됩니다.");
		                          }
		                          
		                          // The consecutive-foul loss is checked before the total-foul
		                          // loss. A player reaching both limits on one shot gets the
		                          // consecutive result and isContinousGameEnd.
		                          if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulContinousCount() >= 3) {
		                               winnerTurn = turn ^ 1;
		                               isGameEnd = true;
		                               isContinousGameEnd = true;
		                               
		                               NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmGold(
		                                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmGold() +
		                                         NetManager.getInstance().getmGameInfo().getmMinusDealGold(
		                                                   (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L),
		                                                   NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));		                          
		                               NetManager.getInstance().getmGameInfo().setmGold(0L);
		                               
		                               showToastMessage(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmNickName() + 
		                                         "님이 연속 파울으로 패하였습니다.");
		                          } else if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmFoulTotalCount() >= 5) {
		                               winnerTurn = turn ^ 1;
		                               isGameEnd = true;
		                               
		                               NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmGold(
		                                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmGold() +
		                                         NetManager.getInstance().getmGameInfo().getmMinusDealGold(
		                                                   (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L),
		                                                   NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));
		                               NetManager.getInstance().getmGameInfo().setmGold(0L);
		                               
		                               showToastMessage(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmNickName() + 
		                                                             "님이 누적 파울으로 패하였습니다.");
		                          } else if (NetManager.getInstance().isMyTurn() && NetManager.getInstance().getmGameInfo().getmChannelInfo() != 5) {
		                               mIsAddProc = true;
		                               mAddProcKind = 1; 
		                          }
	                }
		           } 
		           
		           // isMyAllIn and isOpponentAllIn are seen from the local player, but winnerTurn
		           // is a player index. So the same flag maps to turn or turn ^ 1 depending on
		           // whose turn it is. Example: on the opponent's turn, isOpponentAllIn makes turn
		           // ^ 1, the local player, the winner.
		           if (NetManager.getInstance().isMyTurn()) {
		                if (isOpponentAllIn) {
		                     winnerTurn = turn;
		                     isGameEnd = true;		                              
		                     
                             // The winner gets the amount from getmMinusDealGold, based on item
                             // slot [5][0] and their combo wins. The pot is zeroed after the
                             // credit, so it never carries into a result.
                             NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmGold(
                                       NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmGold() +
                                       NetManager.getInstance().getmGameInfo().getmMinusDealGold(
                                                 (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L),
                                                 NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));                           
                             NetManager.getInstance().getmGameInfo().setmGold(0L);
			                      
		                     if (mGameKind == 3) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill3Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill3Ball() + 1);
		                     } else if (mGameKind == 4) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill4Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill4Ball() + 1);
		                     }		                              
		                } else if (isMyAllIn) {
		                     winnerTurn = turn ^ 1;
		                     isGameEnd = true;
		                     
                             NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmGold(
                                       NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmGold() +
                                       NetManager.getInstance().getmGameInfo().getmMinusDealGold(
                                                 (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L),
                                                 NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));
                             NetManager.getInstance().getmGameInfo().setmGold(0L);
	                         
		                     if (mGameKind == 3) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill3Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill3Ball() + 1);
		                     } else if (mGameKind == 4) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill4Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill4Ball() + 1);
		                     }
		                }
		           } else {
		                if (isOpponentAllIn) {
		                     winnerTurn = turn ^ 1;
		                     isGameEnd = true;		                              
		                     
                             NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmGold(
                                       NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmGold() +
                                       NetManager.getInstance().getmGameInfo().getmMinusDealGold(
                                                 (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L),
                                                 NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));
                             NetManager.getInstance().getmGameInfo().setmGold(0L);
			                      
		                     if (mGameKind == 3) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill3Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill3Ball() + 1);
		                     } else if (mGameKind == 4) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill4Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill4Ball() + 1);
		                     }		                              
		                } else if (isMyAllIn) {
		                     winnerTurn = turn;
		                     isGameEnd = true;
		                     
		                     NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmGold(
                                       NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmGold() +
                                       NetManager.getInstance().getmGameInfo().getmMinusDealGold(
                                                 (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L),
                                                 NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));
                             NetManager.getInstance().getmGameInfo().setmGold(0L);
	                         
		                     if (mGameKind == 3) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill3Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill3Ball() + 1);
		                     } else if (mGameKind == 4) {
		                          NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmKill4Ball(
		                                    NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmKill4Ball() + 1);
		                     }
		                }
		           }
		      
		           addEndEffect(isSuccess, isFoul, turnGold, turn, score, scoreRate, result, isMissionSuccess);
		      
		           if (isGameEnd) {                    
                    if (mGameKind == 3) {
                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmWin3Ball(
                                   NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmWin3Ball() + 1);                    
                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].setmLose3Ball(
                                   NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].getmLose3Ball() + 1);                    
		           
                         // Combo wins grow only when the winner holds item slot [5][0]. The
                         // loser's count is reset either way.
                         if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L) {
                            NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmComboWinCount3Ball(
                                      NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCount3Ball() + 1);
                            NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].setmComboWinCount3Ball(0);
		           } 
                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].setmComboWinCount3Ball(0);
		            	
                         if (winnerTurn == NetManager.getInstance().getmMyPlayerIndex()) {
	            			 int staticLv = mStaticsLv;
	            			 // Channel 4 always reports level 0, whatever mStaticsLv is.
	            			 if (NetManager.getInstance().getmGameInfo().getmChannelInfo() == 4)
	            				 staticLv = 0;
	            			 NetManager.getInstance().getmNetClient().SendStatistics("BALL3LV_" + staticLv, mStaticsCueCnt);
                         }
		           } else if (mGameKind == 4) {
                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmWin4Ball(
                                   NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmWin4Ball() + 1);                    
                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].setmLose4Ball(
                                   NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].getmLose4Ball() + 1);                    
		           
                         if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0L) {
                            NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].setmComboWinCount4Ball(
                                      NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn].getmComboWinCount4Ball() + 1);
                            NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].setmComboWinCount4Ball(0);
		           } 
                         NetManager.getInstance().getmGameInfo().getmPlayerInfo()[winnerTurn ^ 1].setmComboWinCount4Ball(0);
                         
                         if (winnerTurn == NetManager.getInstance().getmMyPlayerIndex()) {
	            			 int staticLv = mStaticsLv + 1;
	            			 if (NetManager.getInstance().getmGameInfo().getmChannelInfo() == 4)
	            				 staticLv = 0;
	            			 NetManager.getInstance().getmNetClient().SendStatistics("BALL4LV_" + staticLv, mStaticsCueCnt);
                         }
		           }
                    
                    if (mGameKind == 3) {
                         // Only the client whose player took the first turn sends this daily
                         // statistic. Exactly one client matches getmFirstTurnPlayerIndex, so each
                         // game is counted once.
                         if (NetManager.getInstance().getmGameInfo().getmFirstTurnPlayerIndex() == NetManager.getInstance().getmMyPlayerIndex()) {
              				if (NetManager.getInstance().getmMyPlayerIndex() == winnerTurn) {
    				            NetManager.getInstance().getmNetClient().SendStatistics("BALL3_" + 
           				                 NetManager.getInstance().getmMyPlayerInfo().getmLogOnTimeYMD(), 1);
              				} else {
              				    NetManager.getInstance().getmNetClient().SendStatistics("BALL3_" + 
           				                  NetManager.getInstance().getmMyPlayerInfo().getmLogOnTimeYMD(), 0);
              				}
                         }
                    } else if (mGameKind == 4) {
                         if (NetManager.getInstance().getmGameInfo().getmFirstTurnPlayerIndex() == NetManager.getInstance().getmMyPlayerIndex()) {
          				  	if (NetManager.getInstance().getmMyPlayerIndex() == winnerTurn) {
				                NetManager.getInstance().getmNetClient().SendStatistics("BALL4_" + 
        				                 NetManager.getInstance().getmMyPlayerInfo().getmLogOnTimeYMD(), 1);
          				  	} else {
              				    NetManager.getInstance().getmNetClient().SendStatistics("BALL4_" + 
           				                  NetManager.getInstance().getmMyPlayerInfo().getmLogOnTimeYMD(), 0);
          				  	}
                         }
                    }
               
                    // The anonymous Runnables below can read only final locals, so winnerTurn and
                    // the flags are copied first.
                    final int endwinnerTurn = winnerTurn;
                    
			           if (isMyAllIn) {
				            mGameEnd = true;
				            
		                changeTurnEffectEnd(new Runnable() {
		                     public void run() {
		                        setTimeOn(false);
		                    	setResult(endwinnerTurn, endwinnerTurn ^ 1, 2, new Runnable() {
		                             public void run() {
				                            NetManager.getInstance().sendMyInfoForSync();
			                               mIsCheckCharge = true;
			                               outRoom(false);
		                             }
		                        });
		                    	changeGameInfo(true);
		                        showExit(false);		                    	
		                     }
		                });
				            
                          // This return skips sendMyInfoForSync at the end of the block. On this
                          // path the sync is sent from the setResult callback instead, just before
                          // outRoom, so the player leaves only after syncing.
                          return;
			           } else if (isOpponentAllIn) {
			                mGameEnd = true;
					            
		                    changeTurnEffectEnd(new Runnable() {
		                         public void run() {		                    	 
		                        setTimeOn(false);
		                        setResult(endwinnerTurn, endwinnerTurn ^ 1, 1, null);
		                    	changeGameInfo(true);
		                        showExit(false);		                    	
		                         }
		                    });
			           } else {
				            mGameEnd = true;
				            
		                    changeTurnEffectEnd(new Runnable() {
		                         public void run() {		                    	 
			    		            setTimeOn(false);
				                	setResult(endwinnerTurn, -1, 3, null);
		                    	changeGameInfo(true);
		                        showExit(false);		                    	
		                         }
		                    });
			           }
		           
	                // Play state returns to 1 as soon as the game ends, before the result effect
	                // finishes.
	                mPlayState = 1;
	                
	                ((MxActivity)mAct).runOnUiThread(new Runnable() {
                         public void run() {
                              ((AdView)((MxActivity)mAct).findViewById(R.id.adView)).setVisibility(View.INVISIBLE);
                         }
                    });		           
		           } else {
		           // Final copies are made for the deferred effect callback below, which runs
		           // after this method returns.
		           final boolean endisChangeTurn = isChangeTurn;
		           final boolean endisFoul = isFoul;
		           final int endturn = turn;
		           
		           changeTurnEffectEnd(new Runnable() {
                        public void run() {
                             if (endisChangeTurn) {
                                  // The shooter's own client shows the girl only on a turn change
                                  // without a foul. Their cue count is bumped for the statistics
                                  // sent at game end.
                                  if (NetManager.getInstance().isMyTurn() && endisFoul == false) {
                                       showGirl();
                                  }
                                  
                                  if (NetManager.getInstance().isMyTurn()) {
                                       mStaticsCueCnt++;
                                  }
                                  // The turn passes only when the effect ends. Until then isMyTurn
                                  // still means the player who just shot, which the checks above
                                  // and below depend on.
                                  NetManager.getInstance().getmGameInfo().setmCurrentTurnIndex(endturn ^ 1);
                                  // the ad is shown only while the opponent is in the room and has the turn
                                  if ((mGameState == 6 || mGameState == 7) &&
                                          NetManager.getInstance().isOppIn() && NetManager.getInstance().isMyTurn() == false) {
	                                  ((MxActivity)mAct).runOnUiThread(new Runnable() {
	                                       public void run() {
	                                            ((AdView)((MxActivity)mAct).findViewById(R.id.adView)).setVisibility(View.VISIBLE);
	                                       }
	                                  });  
                                  } else {
	                                  ((MxActivity)mAct).runOnUiThread(new Runnable() {
	                                       public void run() {
	                                            ((AdView)((MxActivity)mAct).findViewById(R.id.adView)).setVisibility(View.INVISIBLE);
	                                       }
	                                  });  
                                  }
                             }
                             changeGameInfo(true);
            		         showExit(false);	                        
                        }
		           });
		           }
		      
		           NetManager.getInstance().sendMyInfoForSync();
		      }
		      
		      // This uses the state as updated above. A call that entered in state 6 is now 7 and
		      // skips this block.
		      if (mGameState == 2) {
		           changeGameInfo(true);
		           showExit(true);
		      } else if (mGameState == 5) {
		           changeGameInfo(true);
		           showExit(false);
		      } else if (mGameState != 6 && mGameState != 7) {
		           if (mGameState == 3) {
		                changeGameInfo(false);
		                showExit(true);
		           } else {
		                changeGameInfo(false);
		                showExit(true);
		           }
		      }
		 }

	// Picks a random table position that keeps clear of all four balls
	Vector2 calcBallPos() {
		float addBallDistance = (float)mBallSprite[0].getWidth()*3;
		float pr = addBallDistance;
		
		float bx1 = mBallSprite[0].getX();
		float by1 = mBallSprite[0].getY();
		float bx2 = mBallSprite[1].getX();
		float by2 = mBallSprite[1].getY();
		float bx3 = mBallSprite[2].getX();
		float by3 = mBallSprite[2].getY();
		float bx4 = mBallSprite[3].getX();
		float by4 = mBallSprite[3].getY();
		
		float br = (float)mBallSprite[0].getWidth()/2.0f; 
		
		float px;
		float py;
		
		do
		{
			// pr is cast before doubling, and nextInt needs a positive bound: the x range stays
			// valid only while (int)pr*2 < 678, and the y range only while it is < 329. With a 20
			// px ball, pr = 60, x falls in 41..598 and y in 72..280.
			px = Util.getInstance().getRandom().nextInt( 698 -(int)pr*2 - 20)+41;
			py = Util.getInstance().getRandom().nextInt( 349 -(int)pr*2 - 20)+72;
		}
		// Accepts a spot only if it is farther than pr+br+addBallDistance from each ball's centre.
		// With a 20 px ball that is 60+10+60 = 130 px.
		while(getDistance(px+pr, py+pr, bx1+br, by1+br) <= pr+br+addBallDistance //ball 1
				|| getDistance(px+pr, py+pr, bx2+br, by2+br) <= pr+br+addBallDistance //ball 2
				|| getDistance(px+pr, py+pr, bx3+br, by3+br) <= pr+br+addBallDistance //ball 3
				|| getDistance(px+pr, py+pr, bx4+br, by4+br) <= pr+br+addBallDistance //ball 4
				);

		return new Vector2(px,py);
	}
	
	// Moves every ball that left the table bounds to a fresh random spot
	boolean checkBallPos() {
		boolean retError = false;
		float[] x = new float[4];
		float[] y = new float[4];
		
		x[0] = mBallSprite[0].getX(); y[0] = mBallSprite[0].getY();
		x[1] = mBallSprite[1].getX(); y[1] = mBallSprite[1].getY();
		x[2] = mBallSprite[2].getX(); y[2] = mBallSprite[2].getY();
		x[3] = mBallSprite[3].getX(); y[3] = mBallSprite[3].getY();
		
		final float initX = 31.0f;
		final float initY = 62.0f;
		final float endX = 729.0f;
		final float endY = 411.0f;
		
		int ballCnt;
		if ( mGameKind == 3 ) {
			ballCnt = 3;
		}
		else {
			ballCnt = 4;
		}
		for ( int i = 0; i < ballCnt; i++ ) {			
			// The bounds are exclusive, so a ball sitting exactly on 31, 62, 729 or 411 also
			// counts as out.
			if ( x[i] <= initX || y[i] <= initY || x[i] >= endX || y[i] >= endY) {
				retError = true;

				Vector2 vec2 = calcBallPos();
				x[i] = vec2.x;
				y[i] = vec2.y;

				// calcBallPos reads the sprite positions, so setting this one now makes later
				// re-placed balls keep clear of it.
				mBallSprite[i].setPosition(x[i],y[i]);
			}
		}
		
		if ( retError ) {
			// Body positions are in meters (32 pixels per meter)
			float pr = mBallSprite[0].getWidth()/2.0f;
			// Bodies are placed by their centre, hence the top-left corner plus the radius.
			// Unmoved balls get their current spot again.
			mBallBody[0].setTransform((x[0] + pr) / 32.0f, (y[0] + pr) / 32.0f, mBallBody[0].getAngle());
			mBallBody[1].setTransform((x[1] + pr) / 32.0f, (y[1] + pr) / 32.0f, mBallBody[1].getAngle());
			mBallBody[2].setTransform((x[2] + pr) / 32.0f, (y[2] + pr) / 32.0f, mBallBody[2].getAngle());
			if ( ballCnt != 3 )
				mBallBody[3].setTransform((x[3] + pr) / 32.0f, (y[3] + pr) / 32.0f, mBallBody[3].getAngle());
			mBallSprite[0].setPosition(x[0],y[0]);
			mBallSprite[1].setPosition(x[1],y[1]);
			mBallSprite[2].setPosition(x[2],y[2]);
			if ( ballCnt != 3 )
				mBallSprite[3].setPosition(x[3],y[3]);
		}
		
		return retError;
	}
	// If any ball left the table bounds, re-places all balls at random spots
	boolean checkBallPos_1() {
		boolean retError = false;
		Vector2 vec2;
		float[] x = new float[4];
		float[] y = new float[4];
		
		x[0] = mBallSprite[0].getX(); y[0] = mBallSprite[0].getY();
		x[1] = mBallSprite[1].getX(); y[1] = mBallSprite[1].getY();
		x[2] = mBallSprite[2].getX(); y[2] = mBallSprite[2].getY();
		x[3] = mBallSprite[3].getX(); y[3] = mBallSprite[3].getY();
		
		final float initX = 31.0f;
		final float initY = 62.0f;
		final float endX = 729.0f;
		final float endY = 411.0f;
		
		int ballCnt;
		if ( mGameKind == 3 ) {
			ballCnt = 3;
		}
		else {
			ballCnt = 4;
		}
		for ( int i = 0; i < ballCnt; i++ ) {			
			if ( x[i] <= initX || y[i] <= initY || x[i] >= endX || y[i] >= endY) {
				retError = true;
				break;
			}				
		}
		if ( retError ) {
		float pr = mBallSprite[0].getWidth()/2.0f;
			
			// Each ball's sprite is set before the next pick, so balls placed later avoid those
			// placed earlier in this loop.
			for ( int i = 0; i < ballCnt; i++ ) {
				vec2 = calcBallPos();
				x[i] = vec2.x;
				y[i] = vec2.y;

				mBallBody[i].setTransform((x[i] + pr) / 32.0f, (y[i] + pr) / 32.0f, mBallBody[i].getAngle());
				mBallSprite[i].setPosition(x[i],y[i]);
			}						
		}
		
		return retError;
	}	
	
	void changeChannelGold() {
		
		// At 10000 or more, the text shows the amount in units of 10000 with integer truncation,
		// so 25000 displays as 2.
		if ( NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate() >= 10000 ) {
			mChannelGold.setText("점 "+(NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate())/10000+"만");					
			mChannelGold2.setText("점 "+(NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate())/10000+"만");					
		}
		else {
			mChannelGold.setText("점 "+NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate()+"QP");
			mChannelGold2.setText("점 "+NetManager.getInstance().getmGameInfo().getmCueGold() * getmGameScoreRate()+"QP");		
		}
	}
	
	int changeGameRate() {
		int chinfo = NetManager.getInstance().getmGameInfo().getmChannelInfo();
		int rate = 1;
		// Rolls 0..99 against the channel's occurrence percentage. On a hit with max rate 5,
		// nextInt(4)+2 gives 2..5. A max rate of 1 or less keeps the rate at 1.
		if ( Util.getInstance().getRandom().nextInt(100) < VarListData.getVALUE_VAR_CH_GOLDRATE_OCCOUR_RATE(chinfo) ) {
			if ( VarListData.getVALUE_VAR_CH_GOLDRATE_OCCOUR_MAXRATE(chinfo) - 1 > 0 )
				rate = Util.getInstance().getRandom().nextInt(VarListData.getVALUE_VAR_CH_GOLDRATE_OCCOUR_MAXRATE(chinfo)-1) + 2;			
		}
		return rate;
	}
	
	public int getmGameScoreRate() {
		return mGameScoreRate;
	}

	public void setmGameScoreRate(int mGameScoreRate) {
		this.mGameScoreRate = mGameScoreRate;
	}
	void addEndEffect(boolean isSuccess, boolean isFoul, long turnGold, int turn, int score, int successrate, int result, boolean isMissionSuccess) {
		mIsEffectProcEnd = false;
		// mEffectCnt counts effects still running: one for the ring hide and one per gold sprite,
		// each released when it finishes.
		mEffectCnt = 0;
		// A score of 0 is forced to 1.
		if ( score == 0 )
			score = 1;
		if ( mRingNumberSprite.isVisible() ) {
			mEffectCnt ++;
			hideRingNo( mIsRingEventResult, turn );			
		}
		// A plain miss with no foul gets only a sound and no gold or turn effect.
		if ( !isSuccess && !isFoul ) {
			((MxActivity)mAct)._playSound(25);			
		}
		else {
			int resultkind;
			if ( isSuccess )
				resultkind = 0;
			else
				resultkind = 1;
			
			if (result == -2)
				resultkind = 2;			
					
			float goldX;
			if ( NetManager.getInstance().isMyTurn() ) {
				if ( isSuccess )
					goldX = 768;
				else
					goldX = 0;
			}
			else {
				if ( isSuccess )
					goldX = 0;
				else
					goldX = 768;
			}			
			int goldCnt = 3;			
			long goldplusCnt;
			if ( NetManager.getInstance().getmGameInfo().getmCueGold() != 0 )
				goldplusCnt = (turnGold / NetManager.getInstance().getmGameInfo().getmCueGold()) * getmGameScoreRate();
			else
				goldplusCnt = 0;
			
			if(isFoul)
				goldplusCnt = 1;
			
			// The count is clamped to 3..20, and showGoldEffect needs that many entries in
			// mGoldSprite.
			goldCnt += 2*goldplusCnt;
			if ( goldCnt < 3 )
				goldCnt = 3;
			if ( goldCnt > 20 )
				goldCnt = 20;
			
			if ( mRingNumberSprite.isVisible() ) {	
				// When the ring is visible, both effects wait for it to hide. Either way the turn
				// effect starts 0.2 s after the gold.
				showGoldEffect(0.45f, goldCnt, goldX);
				showTurnEffect(0.65f, turn, resultkind, score, successrate, result, isMissionSuccess);
			}
			else {
				showGoldEffect(0.01f, goldCnt, goldX);
				showTurnEffect(0.21000001f, turn, resultkind, score, successrate, result, isMissionSuccess);
			}
		}
	}
	
	void showGoldEffect( float delaytime, int goldCnt, float goldSX ) {
		for ( int i = 0; i < goldCnt; i++ ) {
			mEffectCnt ++;
			// The listener sits on the inner sequence, so the sprite appears and the sound plays
			// only after delaytime. Each coin then fades in over 0.4 s, holds 1 s and fades out
			// over 0.25 s.
			mGoldSprite[i].registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(delaytime),
					new SequenceEntityModifier(
							new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier,	IEntity pItem) {
									pItem.setVisible(true);
									((MxActivity)mAct)._playSound(24);
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									pItem.setVisible(false);
									mEffectCnt --;
								}
							},
							new ParallelEntityModifier(
									new MoveModifier(Constant.GOLD_EFFECT_TIME[Util.getInstance().getRandom().nextInt(Constant.GOLD_EFFECT_TIME.length)], mGoldSprite[i].getCx(), mGoldSprite[i].getCx(), mGoldSprite[i].getCy(), mGoldSprite[i].getCy(), EaseQuintOut.getInstance()),
									new AlphaModifier(0.4f, 0f, 1f)
							),
							new DelayModifier(1f),
							new ParallelEntityModifier(
									new AlphaModifier(0.25f, 1f, 0f)								
							)						
					)
					));			
		}		
	}	
	private TextureRegion mTurnFoulTextureRegion;
	private TextureRegion mTurnSuccessTextureRegion;
	private TextureRegion mTurnTimeOverTextureRegion;
	private Sprite mTurnFoulSprite;
	private Sprite mTurnSuccessSprite;
	private Sprite mTurnTimeOverSprite;

	void showTurnEffect(final float delaytime, int turn, final int resultkind,
			int score, final int successRate, int result, final boolean isMissionSuccess) {
		// Counts the gold-minus effect. Each banner below adds its own count, and
		// changeTurnEffectEnd waits until all of them have lowered it back to zero.
		mEffectCnt++;

		float numX;
		// The amount goes on the right (765) for my success and on the left (195) for my foul or
		// timeout. On the opponent's turn the sides are swapped.
		if(NetManager.getInstance().isMyTurn())
		{
			numX= (resultkind == 0) ? 765f : 195f;
		}
		else
		{
			numX= (resultkind == 0) ? 195f : 765f;
		}
		mTurnGoldminusNumberSprite.setXY(numX, 17);
		mTurnGoldminusNumberSprite.setPosition(numX, 17);
		// Worked example: score 2, successRate 3, cue gold 100 and score rate 1 give the text "-"
		// + getGoldStr(600).
		mTurnGoldminusNumberSprite.setStr( "-" + PlayerInfo.getGoldStr(score * successRate * NetManager.getInstance().getmGameInfo().getmCueGold() * this.getmGameScoreRate()) );
		
		// The amount fades in at delaytime + 1.3 s and drifts from y 17 to 37 over 0.8 s. It
		// overlaps the banner's 0.4 s fade-out, which starts at delaytime + 1.4 s.
		mTurnGoldminusNumberSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1.3f + delaytime),
				new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						pItem.setVisible(true);
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						pItem.setVisible(false);
						pItem.setAlpha(1);
						// Only the gold-minus and the three main banners change mEffectCnt. The
						// combo, mission and multiplier texts never do, so the turn can end while
						// they are still fading.
						mEffectCnt--;
					}
				}, new MoveYModifier(0.8f, 17, 37), new AlphaModifier(0.8f, 1f, 0.3f))));
		
		if (resultkind == 0) { // success
			mEffectCnt++;
			// Timeline: wait delaytime, then scale from 1.3 to 1.0 and brighten from 0.3 to full
			// colour, hold 1 s and fade for 0.4 s. It ends at delaytime + 1.8 s.
			mTurnSuccessSprite.registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(delaytime), new SequenceEntityModifier(
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(true);
									((MxActivity)mAct)._playSound(28);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(false);
									pItem.setAlpha(1);
									mEffectCnt--;
								}
							},

							new ParallelEntityModifier(new ScaleModifier(0.3f,
									1.3f, 1.0f,
									EaseElasticOut.getInstance()),
									new ColorModifier(0.4f, 0.3f, 1.f, 0.3f,
											1.f, 0.3f, 1.f)),
							new DelayModifier(1f), new AlphaModifier(0.4f, 1,
									0f))));

			// The extra texts and the "x" multiplier appear only when successRate is above 1.
			if (successRate > 1) {
				boolean eff1On = false;
				// A mission success takes the first text line, and the combo count is skipped.
				// Otherwise the combo fills that line, but only from two in a row.
				if (isMissionSuccess == true) {
					TurnEffectStrNumberSprite1.setStr("mia");
					TurnEffectStrNumberSprite1.setVisible(true);
					TurnEffectStrNumberSprite1.registerEntityModifier(new SequenceEntityModifier(
										new DelayModifier(delaytime),
										new SequenceEntityModifier(
										new IEntityModifier.IEntityModifierListener() {

											@Override
											public void onModifierStarted(
													IModifier<IEntity> pModifier,
													IEntity pItem) {
												pItem.setVisible(true);
											}

											@Override
											public void onModifierFinished(
													IModifier<IEntity> pModifier,
													IEntity pItem) {
												pItem.setVisible(false);
												pItem.setAlpha(1);
											}
										},

										new ParallelEntityModifier(
												new ScaleModifier(0.3f, 1.3f,
														1.0f, EaseElasticOut
																.getInstance()),
												new ColorModifier(0.4f, 0.3f,
														1.f, 0.3f, 1.f, 0.3f, 1.f)),
										new DelayModifier(1f),
										new AlphaModifier(0.4f, 1, 0f))));
					
					eff1On = true;
				
				} else {
					// 콤보 처리
					if (NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmComboScoreCount() > 1) {
						TurnEffectStrNumberSprite1.setStr(""+ NetManager.getInstance().getmGameInfo().getmPlayerInfo()[turn].getmComboScoreCount() + "kon");
						TurnEffectStrNumberSprite1.setVisible(true);
						TurnEffectStrNumberSprite1.registerEntityModifier(new SequenceEntityModifier(
							new DelayModifier(delaytime),
							new SequenceEntityModifier(
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(true);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(false);
									pItem.setAlpha(1);
								}
							},

							new ParallelEntityModifier(
									new ScaleModifier(0.3f, 1.3f,
											1.0f, EaseElasticOut
													.getInstance()),
									new ColorModifier(0.4f, 0.3f,
											1.f, 0.3f, 1.f, 0.3f, 1.f)),
							new DelayModifier(1f),
							new AlphaModifier(0.4f, 1, 0f))));
						eff1On = true;
					}
				}
				
				// 첫 줄이 쓰였으면 두 번째 줄에 표시한다
				if (result == 2)
				{
					// Result 2 has a text only when mGameKind is 4. Result 3 below shows for every
					// game kind.
					if( mGameKind == 4)
					{
						if (eff1On == true) {
							TurnEffectStrNumberSprite2.setStr("trecus");
							TurnEffectStrNumberSprite2.setVisible(true);
							TurnEffectStrNumberSprite2.registerEntityModifier(new SequenceEntityModifier(
												new DelayModifier(delaytime),
												new SequenceEntityModifier(
												new IEntityModifier.IEntityModifierListener() {

													@Override
													public void onModifierStarted(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
														pItem.setVisible(true);
													}

													@Override
													public void onModifierFinished(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
														pItem.setVisible(false);
														pItem.setAlpha(1);
													}
												},

												new ParallelEntityModifier(
														new ScaleModifier(0.3f, 1.3f,
																1.0f, EaseElasticOut
																		.getInstance()),
														new ColorModifier(0.4f, 0.3f,
																1.f, 0.3f, 1.f, 0.3f, 1.f)),
												new DelayModifier(1f),
												new AlphaModifier(0.4f, 1, 0f))));
						}
						else {
							TurnEffectStrNumberSprite1.setStr("trecus");
							TurnEffectStrNumberSprite1.setVisible(true);
							TurnEffectStrNumberSprite1.registerEntityModifier(new SequenceEntityModifier(
												new DelayModifier(delaytime),
												new SequenceEntityModifier(
												new IEntityModifier.IEntityModifierListener() {

													@Override
													public void onModifierStarted(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
														pItem.setVisible(true);
													}

													@Override
													public void onModifierFinished(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
														pItem.setVisible(false);
														pItem.setAlpha(1);
													}
												},

												new ParallelEntityModifier(
														new ScaleModifier(0.3f, 1.3f,
																1.0f, EaseElasticOut
																		.getInstance()),
														new ColorModifier(0.4f, 0.3f,
																1.f, 0.3f, 1.f, 0.3f, 1.f)),
												new DelayModifier(1f),
												new AlphaModifier(0.4f, 1, 0f))));
						}
					}
				} else if (result == 3) {
					if (eff1On) {
						TurnEffectStrNumberSprite2.setStr("bvcus");
						TurnEffectStrNumberSprite2.setVisible(true);
						TurnEffectStrNumberSprite2.registerEntityModifier(new SequenceEntityModifier(
											new DelayModifier(delaytime),
											new SequenceEntityModifier(
											new IEntityModifier.IEntityModifierListener() {

												@Override
												public void onModifierStarted(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
													pItem.setVisible(true);
												}

												@Override
												public void onModifierFinished(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
													pItem.setVisible(false);
													pItem.setAlpha(1);
												}
											},

											new ParallelEntityModifier(
													new ScaleModifier(0.3f, 1.3f,
															1.0f, EaseElasticOut
																	.getInstance()),
													new ColorModifier(0.4f, 0.3f,
															1.f, 0.3f, 1.f, 0.3f, 1.f)),
											new DelayModifier(1f),
											new AlphaModifier(0.4f, 1, 0f))));
					} else {
						TurnEffectStrNumberSprite1.setStr("bvcus");
						TurnEffectStrNumberSprite1.setVisible(true);
						TurnEffectStrNumberSprite1.registerEntityModifier(new SequenceEntityModifier(
											new DelayModifier(delaytime),
											new SequenceEntityModifier(
											new IEntityModifier.IEntityModifierListener() {

												@Override
												public void onModifierStarted(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
													pItem.setVisible(true);
												}

												@Override
												public void onModifierFinished(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
													pItem.setVisible(false);
													pItem.setAlpha(1);
												}
											},

											new ParallelEntityModifier(
													new ScaleModifier(0.3f, 1.3f,
															1.0f, EaseElasticOut
																	.getInstance()),
													new ColorModifier(0.4f, 0.3f,
															1.f, 0.3f, 1.f, 0.3f, 1.f)),
											new DelayModifier(1f),
											new AlphaModifier(0.4f, 1, 0f))));
					}
				}

				// Worked example: successRate 3 gives "x3".
				TurnEffectNumberSprite.setStr("x" + String.valueOf(successRate));
				TurnEffectNumberSprite.setVisible(true);

				TurnEffectNumberSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(delaytime),
					new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(true);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(false);
									pItem.setAlpha(1);
								}
							},

							new ParallelEntityModifier(new ScaleModifier(0.3f,
									1.3f, 1.0f, EaseElasticOut.getInstance()),
									new ColorModifier(0.4f, 0.3f, 1.f, 0.3f,
											1.f, 0.3f, 1.f)),
							new DelayModifier(1f),
							new AlphaModifier(0.4f, 1, 0f))));
			}
		}
		else if (resultkind == 1) { // foul
			mEffectCnt++;
			// The foul and timeout banners drop from just above the screen (-height) to their
			// initial Y with a bounce over 0.3 s, then hold 1 s and fade.
			mTurnFoulSprite.registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(delaytime), new SequenceEntityModifier(
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(true);
									((MxActivity)mAct)._playSound(33);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(false);
									pItem.setAlpha(1);
									mEffectCnt--;
								}
							},

							new MoveModifier(0.3f, mTurnFoulSprite
									.getInitialX(), mTurnFoulSprite
									.getInitialX(), -mTurnFoulSprite.getHeight(),
									mTurnFoulSprite.getInitialY(),
									EaseBounceOut.getInstance()),
							new DelayModifier(1f), new AlphaModifier(0.4f, 1,
									0f))));
		}
		else if (resultkind == 2) { // timeout
			mEffectCnt++;
			mTurnTimeOverSprite.registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(delaytime), new SequenceEntityModifier(
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(true);
									((MxActivity)mAct)._playSound(32);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pItem.setVisible(false);
									pItem.setAlpha(1);
									mEffectCnt--;
								}
							},

							new MoveModifier(0.3f, mTurnTimeOverSprite.getInitialX(), mTurnTimeOverSprite.getInitialX(),
									-mTurnTimeOverSprite.getHeight(),
									mTurnTimeOverSprite.getInitialY(),
									EaseBounceOut.getInstance()),
							new DelayModifier(1f), new AlphaModifier(0.4f, 1, 0f))));
		}
	}
	
	/**
	 * Runs effectEndRun after two waits, each polled every 0.1 s. First it waits for mEffectCnt to
	 * reach zero and raises mIsEffectProcEnd. Then it waits for mIsEffectSyncEnd. A null
	 * effectEndRun is skipped.
	 */
	void changeTurnEffectEnd(final Runnable effectEndRun) {

		mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (mEffectCnt == 0) {
					mIsEffectProcEnd = true;
					// Stops the first poll before starting the second, so the second poll is
					// registered only once.
					mScene.unregisterUpdateHandler(pTimerHandler);

					mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {

						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
							if (mIsEffectSyncEnd) {
								// The callback runs before the state change below, so it sees
								// mGameState still at 7.
								if (effectEndRun != null)
									effectEndRun.run();

								mScene.unregisterUpdateHandler(pTimerHandler);

								// Only state 7 moves to 6. That restarts the timer, greets the
								// player whose turn it is and resets the cue.
								if(mGameState == 7 )
								{
									mGameState = 6;
									setTimeOn(true);
									if (NetManager.getInstance().isMyTurn())
										showToastMessage(NetManager.getInstance().getmMyPlayerInfo().getmNickName()+"님 차례 입니다." );
									
									initCuePosition();
								}

							}
						}
					}));
				}
			}
		}));
	}	
	
	// 미션 원이 다른 볼 4개와 겹치지 않도록 계산한다
	Vector2 calcMissionPos() {
		// The mission circle must keep three ball widths of clear space beyond touching each of
		// the first four balls.
		float addBallDistance = mBallSprite[0].getWidth() * 3;
		// The radius is taken from the base width scaled by 1.5.
		float pr = (mMissionCircleAnimatedSprite.getBaseWidth() * 1.5f) / 2f;
		float px = 0;
		float py = 0;
		float bx1 = mBallSprite[0].getX();
		float by1 = mBallSprite[0].getY();
		float bx2 = mBallSprite[1].getX();
		float by2 = mBallSprite[1].getY();
		float bx3 = mBallSprite[2].getX();
		float by3 = mBallSprite[2].getY();
		float bx4 = mBallSprite[3].getX();
		float by4 = mBallSprite[3].getY();
		float br = mBallSprite[0].getWidth() / 2f;

		// The draw repeats until it is clear of all four balls, so it never returns while no clear
		// spot exists. Positions are top-left corners, and centres add pr or br.
		do {
			// px falls in [41, 41 + 678 - 2*pr). With pr 75 that is 41..568. nextInt throws once
			// 2*pr reaches 678 horizontally or 329 vertically.
			px = Util.getInstance().getRandom()
					.nextInt((int) (698 - ((int) pr * 2) - 20)) + 41;
			py = Util.getInstance().getRandom()
					.nextInt((int) (349 - ((int) pr * 2) - 20)) + 72;
		} while (getDistance(px + pr, py + pr, bx1 + br, by1 + br) <= pr + br
				+ addBallDistance
				|| getDistance(px + pr, py + pr, bx2 + br, by2 + br) <= pr + br
						+ addBallDistance
				|| getDistance(px + pr, py + pr, bx3 + br, by3 + br) <= pr + br
						+ addBallDistance
				|| getDistance(px + pr, py + pr, bx4 + br, by4 + br) <= pr + br
						+ addBallDistance);

		return new Vector2(px, py);
	}
	
	void showRingNo() {
		// Clears the result flag, then raises the number from 20 px below its spot while fading it
		// in from 0.1.
		mIsRingEventResult = false;
		mRingNumberSprite.setVisible(true);
		
		mRingNumberSprite.registerEntityModifier(new ParallelEntityModifier(
				new MoveYModifier(0.5f, mRingNumberSprite.getY() + 20, mRingNumberSprite.getY(), EaseBounceOut.getInstance()),
				new AlphaModifier(0.5f, 0.1f, 1)));
	}

	/**
	 * This lowers mEffectCnt but never raises it here. Each call must match one earlier increment,
	 * or changeTurnEffectEnd's zero check drifts.
	 */
	void hideRingNo(boolean result, int turn) {
		
		if (result == false) {
			// Without a result the number only fades out over 0.5 s.
			mRingNumberSprite.registerEntityModifier(new AlphaModifier(0.5f, 1, 0f, new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					mRingNumberSprite.setVisible(true);
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mRingNumberSprite.setVisible(false);
					--mEffectCnt;
				}
			}));
	
		}
		else {
			// With a result the number slides to its initial X on my turn, or to x 560 otherwise,
			// fading out over 0.25 s.
			mRingNumberSprite.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					mRingNumberSprite.setVisible(true);
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mRingNumberSprite.setVisible(false);
					
					// Posted to the scene so the count change and the send run from the scene's
					// update pass, not from inside the modifier callback.
					mScene.postRunnable(new Runnable() {
						public void run() {
							--mEffectCnt;
							// Only the player whose turn it is reports the ring value, so it is
							// sent once per event.
							if(	NetManager.getInstance().isMyTurn())
								NetManager.getInstance().sendMyRingInfo(3, mRingEventValue,0);
						}
					});			
				}
			}, new MoveModifier(
					0.25f, 
					mRingNumberSprite.getX(),
					(NetManager.getInstance().isMyTurn())?mRingNumberSprite.getInitialX():560, 
					mRingNumberSprite.getY(), mRingNumberSprite.getInitialY()) ,
					new AlphaModifier(0.25f, 1, 0f) ));
		}
		
		// Reset at once, before the fade or slide has finished.
		mIsRingEventResult = false;
	}

	void attachRing(int ring, float px, float py) {
		((MxActivity)mAct)._playSound(26);

		mRingEventValue = ring;
		mTempVector.set(px, py);
		float pr = mRingAnimatedSprite.getWidth() / 2f;

		mRingAnimatedSprite.setPosition(mTempVector.x, mTempVector.y);
		// The body is placed at the sprite centre in physics units of 32 px. Example: px 100 and
		// width 64 give (100 + 32) / 32 = 4.125.
		mRingBody.setTransform((mTempVector.x + pr) / 32f, (mTempVector.y + pr) / 32f,
		0);

		mRingAnimatedSprite.setVisible(true);
		// Each animation frame lasts 100 ms.
		mRingAnimatedSprite.animate(100);
		
		// The number sits at the ring's horizontal centre and top edge. It stays hidden until
		// showRingNo.
		mRingNumberSprite.setXY(mTempVector.x + (mRingAnimatedSprite.getWidth() / 2f), mTempVector.y);
		mRingNumberSprite.setPosition(mTempVector.x + (mRingAnimatedSprite.getWidth() / 2f), mTempVector.y);
		mRingNumberSprite.setVisible(false);
		mRingNumberSprite.setStr("+" + String.valueOf(mRingEventValue) + "r");
	}
	
	void detachRing() {
		// 화면 밖으로 옮겨 숨긴다
		mRingAnimatedSprite.setPosition(-100, -100);
		// The body follows the sprite to (-100, -100). Width is used for both axes, so the ring is
		// taken as square. Example: width 64 gives -2.125 on each axis.
		mRingBody.setTransform(
				(-100 + (mRingAnimatedSprite.getWidth()/ 2f)) / 32f,
				(-100 + (mRingAnimatedSprite.getWidth() / 2f)) / 32f, 0);

		mRingAnimatedSprite.setVisible(false);
	}
	
	void attachMission(final int rate,  final float px,  final float py)
	{
		((MxActivity)mAct)._playSound(27);
    	
    	mMissionTxtAniSprite.setVisible(true);
    	mMissionTxtAniSprite.stopAnimation(0);
    	mMissionTxtBackSprite.setVisible(true);
		
    	// Both arrays must have the same length (11 here). The frames play 0..4 and back to 0. A
    	// loop count of 0 plays once, so onAnimationEnd fires.
    	mMissionTxtAniSprite.animate( new long [] {70,70,70,70,70,100,70,70,70,70,70}, new int[] { 0,1,2,3,4,0,4,3,2,1,0 } , 0, new AnimatedSprite.IAnimationListener() {
			
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				mMissionTxtBackSprite.clearUpdateHandlers();
				mMissionTxtBackSprite.setVisible(false);
				mMissionTxtAniSprite.setVisible(false);
			
				// Mission state is set only when the intro animation ends, not when attachMission
				// is called.
				NetManager.getInstance().getmGameInfo().setmIsMissionOn(true);
				NetManager.getInstance().getmGameInfo().setmMissionRate(rate);
				NetManager.getInstance().getmGameInfo().setmIsMissionSuccess(false);
				
				if(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[6][0]!=0)
				{
					mMissionCircleAnimatedSprite.setScale(1.5f);
					mMissionCircleAnimatedSprite.setColor(1f, 1f, 0);
					mMissionNumberTiledSprite.setColor(1f, 1f, 0);
				}
				else
				{
					mMissionCircleAnimatedSprite.setScale(1.0f);
					mMissionCircleAnimatedSprite.setColor(1f, 1f, 1f);
					mMissionNumberTiledSprite.setColor(1f, 1f, 1f);
				}
				
				float pr;
				// This must be read after setScale above, because getWidthScaled changes with the
				// 1.5 or 1.0 scale.
				pr = mMissionCircleAnimatedSprite.getWidthScaled()/2;
				
				mMissionCircleAnimatedSprite.setPosition(px,py);
				((Fixture)mMissionBody.getFixtureList().get(0)).getShape().setRadius(((mMissionCircleAnimatedSprite.getWidthScaled()/2)/ 32.0f));
				// The sprite is placed by its top-left corner but the body by its center, so the
				// half-width is added. With px = 100 and pr = 48, body x = 148 / 32 = 4.625.
				mMissionBody.setTransform((px + pr)/ 32.0f, (py + pr)/ 32.0f, 0);
				mMissionCircleAnimatedSprite.setVisible(true);
				mMissionCircleAnimatedSprite.animate(100);

				mMissionNumberTiledSprite.setPosition(px + mMissionCircleAnimatedSprite.getWidthScaled()/2 - mMissionNumberTiledSprite.getWidth()/2,
						py + mMissionCircleAnimatedSprite.getHeightScaled()/2 - mMissionNumberTiledSprite.getHeight()/2);
				mMissionNumberTiledSprite.setVisible(true);
				// Tile 0 shows rate 2, so rate must be at least 2 and within the tile count.
				mMissionNumberTiledSprite.setCurrentTileIndex(rate - 2);
				mMissionNumberTiledSprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.25f, 1f, 2f),new ScaleModifier(0.25f, 2f, 1f)));
			}
		});
	}
	
	void detachMission()
	{
		NetManager.getInstance().getmGameInfo().setmIsMissionOn(false);
		
		mMissionTxtAniSprite.setVisible(false);
		mMissionTxtAniSprite.stopAnimation(0);
		mMissionTxtBackSprite.setVisible(false);
		
		mMissionTxtAniSprite.clearEntityModifiers();
		mMissionTxtBackSprite.clearUpdateHandlers();
		
		// The scale is reset before parking, so the unscaled getWidth below matches the circle's
		// real size.
		mMissionCircleAnimatedSprite.setScale(1.0f);
		mMissionCircleAnimatedSprite.setPosition(-100,- 100);
		// The body is moved off-screen together with the sprite so a hidden circle is not left in
		// place on the table.
		mMissionBody.setTransform((-100 + mMissionCircleAnimatedSprite.getWidth()/2)/ 32.0f,
				(-100 + mMissionCircleAnimatedSprite.getWidth()/2)/ 32.0f, 0);
		
		mMissionCircleAnimatedSprite.setVisible(false);
		mMissionNumberTiledSprite.setPosition(-100,- 100);
		mMissionNumberTiledSprite.setVisible(false);
	}
	
	void setResult(final int winIndex, final int allIndex, final int nextState, final Runnable run) {
		
		// State 8 holds for the whole result sequence until endRun sets nextState.
		mGameState = 8;
		
		
		
		// Column 0 of every item row is copied before resetTimeItem, so expired items can be found
		// by comparison. tempItemInfo needs at least as many rows, and at least 10 because row 9
		// is read.
		for(int i =0;i<NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info().length;i++) {
			this.tempItemInfo[i][0] = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[i][0];
		}
		
		NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().resetTimeItem();
		float startTime = 1.0f;
		
		
		int girlIdx = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getNowOpeningGirlIndex(0);
		boolean bOpenGirl = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().checkOpenGirl(girlIdx);
		if(bOpenGirl) {
			((MxActivity) mAct)._playSound(0);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, "서포터["+ConstLang.GIRL_NAME[girlIdx]+"]가 오픈 되었습니다.", 480, 321, startTime);
			// Each toast starts one second after the previous one. Two supporters and one expiry
			// give start times of 1, 2 and 3 seconds.
			startTime += 1.0f;
		}
		
		girlIdx = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getNowOpeningGirlIndex(1);
		bOpenGirl = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().checkOpenGirl(girlIdx);
		if(bOpenGirl)
		{
			((MxActivity) mAct)._playSound(0);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, "서포터["+ConstLang.GIRL_NAME[girlIdx]+"]가 오픈 되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		}
		
		// Items 0 to 2 form an else-if chain, so at most one of them is announced per call. Items
		// 3, 5, 4, 6 and 9 are checked each on their own.
		if(this.tempItemInfo[0][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[0][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[0]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		} else if(this.tempItemInfo[1][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[1][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[1]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		} else if(this.tempItemInfo[2][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[2][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[2]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		}
		
		if(this.tempItemInfo[3][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[3][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[3]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		}
		
		if(this.tempItemInfo[5][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[5][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[5]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		}
		
		if(this.tempItemInfo[4][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[4][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[4]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		}
		
		if(this.tempItemInfo[6][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[6][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[6]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		}
		
		if(this.tempItemInfo[9][0] != NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getItem_Info()[9][0]) {
			((MxActivity) mAct)._playSound(37);
			ToastAlarmPopEntity.gen((MxActivity) mAct, mLayerTop, ""+ConstLang.ITEM_NAME[9]+ " 기간이 만료되었습니다.", 480, 321, startTime);
			startTime += 1.0f;
		}
		
		NetManager.getInstance().sendMyInfoForSync();
		
		setmGameScoreRate(1);
		changeChannelGold();
		
		// Network messages wait here until endRun turns processing back on. endRun is passed only
		// to the winner's ready-info change.
		NetManager.getInstance().getmNetMessageQue().setCanProc(false);
		
		final Runnable endRun = new Runnable() {
			
			@Override
			public void run() {
				if(run!=null)
					run.run();
				
				mGameState = nextState;
				
				// Without an opponent, the ready (3) or waiting (1) state becomes practice (2),
				// and the cue is reset.
				if((mGameState == 3 || mGameState == 1) && NetManager.getInstance().isOppIn() == false) {
					mGameState = 2;
					initCuePosition();
				}
				
				if(mGameState == 3) {
					//레디시작
					NetManager.getInstance().sendRequestOppInfoStr();
					bReadyStarting = false;
					resetToastMessage();
					showReadyInfo(true);
					showReadyButton(true);
					changeGameInfo(false);
					showExit(true);
				} else if(mGameState == 2) {
					showReadyInfo(false);
					showReadyButton(false);
					changeGameInfo(true);
					showExit(true);
					((MxActivity) mAct)._playSound(6);
					showToastMessage("연습을 하며 상대를 기다립니다.");
				} else if(mGameState == 1){
					showReadyInfo(false);
					showReadyButton(false);
					changeGameInfo(false);
					showExit(false);
					((MxActivity) mAct)._playSound(6);
					showToastMessage("응답을 기다립니다.");
				}
				
				NetManager.getInstance().getmNetMessageQue().setCanProc(true);
			}
		};
		
		
		// This runs once after 1.5 seconds, because auto-reset is false, and it removes its own
		// handler.
		mScene.registerUpdateHandler(new TimerHandler(1.5f, false, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				bReadyStarting = false;
				initCuePosition();
				setCueVisile(false);
				showReadyInfo(true);
				changeGameInfo(false);
				showExit(true);
				
				if(winIndex ==  NetManager.getInstance().getmMyPlayerIndex())
				{
					changeMyReadyInfo(true, false, endRun);
					// An allIndex of -1 marks the loser's side as not ready.
					changeOppReadyInfo(false, allIndex == -1 ? false : true, null);
				}
				else
				{
					changeMyReadyInfo(false, allIndex == -1 ? false : true, null);
					changeOppReadyInfo(true, false, endRun);
				}
				
				mScene.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}

	/**
	 * Turning the timer on restarts it at the cue time and shows only the gauge of the player
	 * whose turn it is.
	 */
	void setTimeOn(boolean val) {
		mIsOnTime = val;
		if(val)
		{
			mGameTime = NetManager.getInstance().getmGameInfo().getmCueTime();
			if(NetManager.getInstance().isMyTurn())
			{
				mP1TimeGuageBackSprite.setVisible(val);
				mP2TimeGuageBackSprite.setVisible(val ? false : true);
			}
			else
			{
				mP2TimeGuageBackSprite.setVisible(val);
				mP1TimeGuageBackSprite.setVisible(val ? false : true);
			}
			
			mP1TimeGuageBackSprite.stopAnimation(0);
			mP2TimeGuageBackSprite.stopAnimation(0);
		}
		else
		{
		    // Turning the timer off also leaves play state 2 for state 1 and hides the spin
		    // controls.
		    if(mPlayState == 2) {
		    	mPlayState = 1;
		    	mSpinBackSprite.setVisible(false);
		    	mSpinLockBackSprite.setVisible(false);
		    	mSpinPointSprite.setVisible(false);
		    }
		    
			mP1TimeGuageBackSprite.stopAnimation(0);
			mP2TimeGuageBackSprite.stopAnimation(0);
			mP1TimeGuageBackSprite.setVisible(val);
			mP2TimeGuageBackSprite.setVisible(val);
		}
	}
	

	/**
	 * Refreshes the in-game display from NetManager. With isStart false it also closes the detail
	 * panel and chat and hides the seat panels. With isStart true it opens the panels for occupied
	 * seats.
	 */
	void changeGameInfo(boolean isStart)
	{
		// 현재 창이 열려 있다면 닫아준다
		if (!isStart)
		{
			hidePlayerInfo();
		}
		
		// 채팅창 다 가린다.
		if (!isStart)
		{
			// Both chat slots, 0 and 1, are given a null message.
			hideChatBack();
			showChatMessage(0, null);
			showChatMessage(1, null);
			hideChatIcon();
		}
		
		// Panels are toggled only when the P1 panel's shown flag differs from isStart, so repeated
		// calls with the same argument do not run show or hide again.
		if (mP1InfoSprite.isbShow())
		{
			// 시작이 아니면 플레이어 정보 창을 닫는다.
			if (!isStart)
			{
				// 내 플레이어가 뜬다면 닫아준다
				if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex()] != 0)
				{
					mP1InfoSprite.show(false);
				}
				// 상대 플레이어가 뜬다면 닫아준다
				if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex() ^ 1] != 0)
				{
					mP2InfoSprite.show(false);
				}
			}
		}
		else
		{
			// 시작이면 플레이어 정보 띄운다
			if (isStart)
			{
				// 내 플레이어가 켜져있다면 띄워준다..
				if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex()] != 0)
				{
					mP1InfoSprite.show(true);
				}
				// 상대 플레이어가 켜져있다면 해당 플레이어 플레이어 정보 ON
				if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex() ^ 1] != 0 &&
						NetManager.getInstance().isOppIn())
				{
					mP2InfoSprite.show(true);
				}
			}
		}
		
		int turn = NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex(); 
		
		// Exactly one turn marker is visible. Any turn index other than mine lights the opponent's
		// marker.
		if (turn == NetManager.getInstance().getmMyPlayerIndex())
		{
			mP1TurnInfoSprite.setVisible(true);
			mP2TurnInfoSprite.setVisible(false);
		}
		else
		{
			mP1TurnInfoSprite.setVisible(false);
			mP2TurnInfoSprite.setVisible(true);
		}
		
		if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex()] != 0)
		{
			mP1Nickname.setText(NetManager.getInstance().getmMyPlayerInfo().getmNickName());
			Player1MoenyNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex()].getmGoldStr());
		
			if (Player1ScoreNumberSprite.getStr().equalsIgnoreCase(String.valueOf(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex()].getmScore())))
			{
				Player1ScoreNumberSprite.setStr(String.valueOf(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex()].getmScore()));
			}
			Player1ScoreNumberSprite.setStr(String.valueOf(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex()].getmScore()));
			Player1ScoreNumberSprite.registerEntityModifier(new ScaleModifier(0.25f, 1.5f, 1.0f));
			Player1ScoreNumberSprite.setStr(String.valueOf(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex()].getmScore()));
			mP1BallInfoSprite.setCurrentTileIndex(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex()].getmBallIndex());
		}
		else
		{
			// With my seat off, the panel is hidden directly without changing its shown flag.
			mP1InfoSprite.setVisible(false);
		}
		// 상대 플레이어가 켜져있다면 해당 플레이어 플레이어 정보 ON
		if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex() ^ 1] != 0 &&
				NetManager.getInstance().isOppIn())
		{
			mP2Nickname.setText(NetManager.getInstance().getmOppPlayerInfo().getmNickName());
			Player2MoenyNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex() ^ 1].getmGoldStr());
			
			// 점수가 바뀌었을 때만 점수 애니메이션
			if (Player2ScoreNumberSprite.getStr().equalsIgnoreCase(String.valueOf(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex() ^ 1].getmScore())))
			{
				Player2ScoreNumberSprite.setStr(String.valueOf(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex() ^ 1].getmScore()));
			}
			else
			{
				Player2ScoreNumberSprite.setStr(String.valueOf(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex() ^ 1].getmScore()));
				// Scales the score from 1.5x down to normal size over 0.25 seconds to mark the new
				// value.
				Player2ScoreNumberSprite.registerEntityModifier(new ScaleModifier(0.25f, 1.5f, 1.0f));
			}
			mP2BallInfoSprite.setCurrentTileIndex(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex() ^ 1].getmBallIndex());
		}
		else
		{
			mP2InfoSprite.setVisible(false);
		}
		// States 2, 3-4 and 8 show a title tile (2, 0 and 1) in place of the stake number. States
		// 5-7 show the number instead. Any other state leaves both as they were.
		if (mGameState == 2)
		{
			GameMoenyNumberSprite.setVisible(false);
			mMoneyTitleSprite.setVisible(true);
			mMoneyTitleSprite.setCurrentTileIndex(2);
		}
		else if (mGameState == 3 || mGameState == 4)
		{
			GameMoenyNumberSprite.setVisible(false);
			mMoneyTitleSprite.setVisible(true);
			mMoneyTitleSprite.setCurrentTileIndex(0);
		}
		else if (mGameState == 5 || mGameState == 6 || mGameState == 7)
		{
			GameMoenyNumberSprite.setVisible(true);
			mMoneyTitleSprite.setVisible(false);
			mMoneyTitleSprite.setCurrentTileIndex(1);
		}
		else if (mGameState == 8)
		{
			GameMoenyNumberSprite.setVisible(false);
			mMoneyTitleSprite.setVisible(true);
			mMoneyTitleSprite.setCurrentTileIndex(1);
		}
		// 게임 금액 세팅
		GameMoenyNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmGoldStr());
	}
	
	void showPlayerInfo(int playerIndex)
	{
		// playerIndex is relative here: 0 means me and 1 means the opponent. It is not a seat
		// index. Any other value leaves pi null, and the first access below throws a
		// NullPointerException.
		PlayerInfo pi = null;
		// 나
		if (playerIndex == 0)
		{
			// My panel goes on the left at x 31 and the opponent's at x 406. The y position is
			// kept.
			mPlayerInfoDetailBackSprite.setPosition(31f, mPlayerInfoDetailBackSprite.getY());
			mPlayerInfoDetailTitleSprite.setCurrentTileIndex(0);
			mPlayerInfoDetailBackSprite.show(true);
			pi = NetManager.getInstance().getmMyPlayerInfo();
		}
		// 상대
		else if (playerIndex == 1)
		{
			mPlayerInfoDetailBackSprite.setPosition(406f, mPlayerInfoDetailBackSprite.getY());
			mPlayerInfoDetailTitleSprite.setCurrentTileIndex(1);
			mPlayerInfoDetailBackSprite.show(true);
			pi = NetManager.getInstance().getmOppPlayerInfo();
		}
		
		mPlayerInfoDetailCharSprite.setCurrentTileIndex(pi.getmCharIndex());
		mPlayerInfoDetailCharPenaltySprite.setCurrentTileIndex(pi.getPenaltyIndex());
		mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(pi.getmWifiState());
		
		mPlayerInfoDetailNickname.setText(pi.getmNickName());
		// Clips the bar to the fraction reached toward the next level at full height. For example,
		// a base width of 200 and a fraction of 0.35 shows 70 pixels.
		mPlayerInfoDetailLvBarSprite.setClip(0.0f, 0.0f,
				mPlayerInfoDetailLvBarSprite.getBaseWidth() * pi.getGoldPercentNextLevel(),
				mPlayerInfoDetailLvBarSprite.getHeight());
		mPlayerInfoDetailHideLevelSprite.setVisible(false);
		mPlayerInfoDetailLvNumberSprite.setStr(pi.getmLevelStr());
		mPlayerInfoDetailWinLoseNumberSprite.setStr(pi.getmWinLoseStr());
		mPlayerInfoDetailWinRateNumberSprite.setStr(pi.getmGoldRankStr());
		
		mPlayerInfoDetailBankShotNumberSprite.setStr(pi.getmBankShotStr());
		mPlayerInfoDetailCheckInNumberSprite.setStr(pi.getmCheckInCountStr());
		mPlayerInfoDetailKillNumberSprite.setStr(pi.getmKillStr());
		mPlayerInfoDetailGoldNumberSprite.setStr(pi.getmGoldFullStr());
		
		setPlayerItemInfo(pi);
	}
	void setPlayerItemInfo(PlayerInfo pi)
	{	// 맴버십
		// Each item icon shows when the first column of its row is nonzero. Rows 0-2 are
		// memberships, 6 is level up, 3 is back spin, 5 is win boost and 4 is line. The table
		// needs at least seven rows.
		if(pi.getmItemInfo().getItem_Info()[0][0] != 0)
		{
			mPlayerInfoDetailItem_MemberSprite1.setVisible(true);
		}
		else mPlayerInfoDetailItem_MemberSprite1.setVisible(false);
		if (pi.getmItemInfo().getItem_Info()[1][0] != 0)
		{
			mPlayerInfoDetailItem_MemberSprite2.setVisible(true);
		}
		else mPlayerInfoDetailItem_MemberSprite2.setVisible(false);
		if (pi.getmItemInfo().getItem_Info()[2][0] != 0)
		{
			mPlayerInfoDetailItem_MemberSprite3.setVisible(true);
		}
		else mPlayerInfoDetailItem_MemberSprite3.setVisible(false);
		// 레벨 업
		
		if (pi.getmItemInfo().getItem_Info()[6][0] != 0)
		{
			mPlayerInfoDetailItem_LevelSprite.setVisible(true);
		}
		else mPlayerInfoDetailItem_LevelSprite.setVisible(false);
		if (pi.getmItemInfo().getItem_Info()[3][0] != 0)
		{// 역회전
			mPlayerInfoDetailItem_SpinSprite.setVisible(true);
		}
		else mPlayerInfoDetailItem_SpinSprite.setVisible(false);
		// 승수업
		if (pi.getmItemInfo().getItem_Info()[5][0] != 0)
		{
			mPlayerInfoDetailItem_WinSprite.setVisible(true);
		}
		else mPlayerInfoDetailItem_WinSprite.setVisible(false);
		if (pi.getmItemInfo().getItem_Info()[4][0] != 0)
		{
			mPlayerInfoDetailItem_LineSprite.setVisible(true);
		}
		else mPlayerInfoDetailItem_LineSprite.setVisible(false);
	}

	void hidePlayerInfo()
	{
		// The shown flag is cleared along with visibility so that later isbShow checks see the
		// panel as closed.
		mPlayerInfoDetailCueBackSprite.setbShow(false);
		mPlayerInfoDetailCueBackSprite.setVisible(false);
		mPlayerInfoDetailBackSprite.setbShow(false);
		mPlayerInfoDetailBackSprite.setVisible(false);
	}


	/** exit sprite 보이기 / 안보이기처리 */ 
	void showExit(boolean isStart)
	{
		// Calls show only when the state changes, so repeated calls with the same isStart do
		// nothing.
		if (mExitSprite.isbShow())
		{
			if (!isStart) mExitSprite.show(false);
		}
		else
		{
			if (isStart) mExitSprite.show(true);
		}
	}

	/**
	 * Fills my side of the ready screen. The level bar is clipped the same way as in
	 * showPlayerInfo.
	 */
	void setMyReadyInfo()
	{
		mMytextNickname.setText(NetManager.getInstance().getmMyPlayerInfo().getmNickName());
		mMyReadyCharSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmCharIndex());
		mMyReadyCharPenaltySprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getPenaltyIndex());
		mMyReadyCharWifiSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmWifiState());
		mReadyP1LvBarSprite.setClip(0.0f, 0.0f,
				mReadyP1LvBarSprite.getBaseWidth() * NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel(),
				mReadyP1LvBarSprite.getHeight());
		Player1ReadyMoenyNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldStr());
		Player1ReadyLvNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmLevelStr());
		Player1ReadyWinRateNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldRankStr());
	}
	
	/**
	 * Mirrors setMyReadyInfo for the opponent, using getmOppPlayerInfo and the P2 sprites.
	 */
	void setOppReadyInfo()
	{
		mOpptextNickname.setText(NetManager.getInstance().getmOppPlayerInfo().getmNickName());
		mOppReadyCharSprite.setCurrentTileIndex(NetManager.getInstance().getmOppPlayerInfo().getmCharIndex());
		mOppReadyCharPenaltySprite.setCurrentTileIndex(NetManager.getInstance().getmOppPlayerInfo().getPenaltyIndex());
		mOppReadyCharWifiSprite.setCurrentTileIndex((NetManager.getInstance().getmOppPlayerInfo().getmWifiState()));
		mReadyP2LvBarSprite.setClip(0.0f, 0.0f,
				mReadyP2LvBarSprite.getBaseWidth() * NetManager.getInstance().getmOppPlayerInfo().getGoldPercentNextLevel(),
				mReadyP2LvBarSprite.getHeight());
		Player2ReadyMoenyNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmGoldStr());
		Player2ReadyLvNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmLevelStr());
		Player2ReadyWinRateNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmGoldRankStr());
	}

	
	/**
	 * Shows the win or lose result on the ready info panel. On a win, prun runs only after the
	 * whole chain of animations ends, and it may be null.
	 */
	void changeMyReadyInfo(final boolean win, boolean allin, final Runnable prun){
        mResultGoldBackSprite.show(true);
        mResultGoldNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmMinusGoldStr());
        if(win){
        	// The combo badge appears only when the combo bonus percent is nonzero.
        	if (NetManager.getInstance().getmGameInfo().getmComboWinResultAddPercent()!=0) {
        	    mMyResultComboWinBackSprite.setVisible(true);
        	    mMyResultComboWinNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmComboWinResultAddPercentStr());
        	    mResultComboGoldNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmAddGoldStr());
                mMyResultComboWinBackSprite.animate(100);               			
			}
            if(allin){
            	((MxActivity)mAct)._playSound(35);
            }else{
            	((MxActivity)mAct)._playSound(34);
            }
            // Shows the gold minus this result's amount first, so the total can later jump to the
            // real value when the "+gold" float ends. Example: 1500 gold with 500 minus gold shows
            // 1000, then 1500.
            Player1ReadyMoenyNumberSprite.setStr(PlayerInfo.getGoldStr(NetManager.getInstance().getmMyPlayerInfo().getmGold() - NetManager.getInstance().getmGameInfo().getmMinusGold()));
            // Detaching first lets the same sprite be reattached on every result without keeping
            // an earlier parent.
            mReadyResultWinAniSprite.detachSelf();
            // Resets to the first frame so each win replays the animation from the start.
            mReadyResultWinAniSprite.setCurrentTileIndex(0);
            mReadyResultWinAniSprite.setVisible(true);
            mMyReadyInfoSprite.attachChild(mReadyResultWinAniSprite);
            // Centres the sprite on x = 177, with its bottom edge 10 px above the panel.
            mReadyResultWinAniSprite.setPosition(177 - mReadyResultWinAniSprite.getWidth()/2, -10 - mReadyResultWinAniSprite.getHeight());

            // Shrinks from 1.2 to 1.0 in 0.4 s, anchored at the bottom middle so it settles onto
            // its baseline.
            mReadyResultWinAniSprite.registerEntityModifier(new ScaleAtModifier(0.4f, 1.2f,1.0f, mReadyResultWinAniSprite.getWidth()/2,  mReadyResultWinAniSprite.getHeight(),new IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mReadyResultWinAniSprite.animate(100);
                    Player1ReadyWinRateNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldRankStr());
                    mReadyResultWinGoldPlusNumberSprite.detachSelf();

                	mMyReadyInfoSprite.attachChild(mReadyResultWinGoldPlusNumberSprite);
                	mReadyResultWinGoldPlusNumberSprite.setXY(292, 98);
                	mReadyResultWinGoldPlusNumberSprite.setPosition(292, 98);
                	mReadyResultWinGoldPlusNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmMinusGoldStr());
                	// Floats the gain up 30 px in 1 s, from y 98 to y 68.
                	mReadyResultWinGoldPlusNumberSprite.registerEntityModifier(new MoveYModifier(1.0f, 98, 98-30,new IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							// Becomes visible only once the move starts, and is hidden again when
							// it ends.
							mReadyResultWinGoldPlusNumberSprite.setVisible(true);
							
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							mReadyResultWinGoldPlusNumberSprite.setVisible(false);

							// Replaces the reduced amount from the start with the current gold.
							Player1ReadyMoenyNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldStr());
           
                
				            if (NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel(mMyInitGold) < NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()) { // 레벨업을 함.
				            	// Level-up sequence. It fills the bar to full width, swaps in the
				            	// new level, refills from 0 to the new fraction, and waits 1.5 s
				            	// before cleanup.
				            	mReadyP1LvBarSprite.registerEntityModifier(
	            						new SequenceEntityModifier(
		            	        		new ClipSizeModifier(0.7f,  mReadyP1LvBarSprite.getmClipW(), mReadyP1LvBarSprite.getBaseWidth(), mReadyP1LvBarSprite.getHeight(), mReadyP1LvBarSprite.getHeight(), new IEntityModifierListener() {
											@Override
											public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
												((MxActivity)mAct)._playSound(38);
												
											}

											@Override
											public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								                mReadyResultLvUpSprite.detachSelf();
								                mMyReadyInfoSprite.attachChild(mReadyResultLvUpSprite);
								                mReadyResultLvUpSprite.setVisible(true);
								                // Starts at (132, 55), then rises 32 px while fading
								                // to 0.4 alpha.
								                mReadyResultLvUpSprite.setPosition(292-160, 55);
				            					mReadyResultLvUpSprite.registerEntityModifier(
				            						new ParallelEntityModifier(
							            	        		new MoveYModifier(0.5f, 55, 55-32,new IEntityModifierListener() {
																@Override
																public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
																	
																}
																
																@Override
																public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
																	mReadyResultLvUpSprite.setVisible(false);
																}
															}),
								        	        		new AlphaModifier(0.5f, 1, 0.4f)
			            								)
			            						);
								                mReadyP1LvBarSprite.setClip(0, 0, mReadyP1LvBarSprite.getBaseWidth() * NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel(), mReadyP1LvBarSprite.getHeight());
												Player1ReadyLvNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmLevelStr());
											}
				            	        	}),
				            	        		new ClipSizeModifier(0.7f, 0, mReadyP1LvBarSprite.getBaseWidth() * NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel(), mReadyP1LvBarSprite.getHeight(), mReadyP1LvBarSprite.getHeight()),
				                				new DelayModifier(1.5f, new IEntityModifierListener() {
														
														@Override
														public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
															
														}
														
														@Override
														public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
															// This cleanup is repeated in the no-level-up
															// branch, so keep both in step.
															mReadyResultWinAniSprite.stopAnimation();
															mReadyResultWinAniSprite.setVisible(false);
															mReadyResultLoseSprite.setVisible(false);
															mResultAllInSprite.setVisible(false);
															mResultGoldBackSprite.show(false);
                                                            mMyResultComboWinBackSprite.setVisible(false);
															// Stops on frame 0 so the next combo starts from the
															// first frame.
															mMyResultComboWinBackSprite.stopAnimation(0);
															// prun runs only here, after every result sprite is
															// hidden.
															if(prun!=null)prun.run();
														}
													})
		            							));
			            	        }else{
			            	        	// 레벨업이 안됨.
			            	    		mReadyP1LvBarSprite.registerEntityModifier(
			            	        		new SequenceEntityModifier(
							            	        		new ClipSizeModifier(0.7f,  mReadyP1LvBarSprite.getmClipW(), mReadyP1LvBarSprite.getBaseWidth() * NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel(), mReadyP1LvBarSprite.getHeight(), mReadyP1LvBarSprite.getHeight(), new IEntityModifierListener() {
																		@Override
																		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
										
																			
																		}

																		@Override
																		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
																	        mReadyP1LvBarSprite.setClip(0, 0, mReadyP1LvBarSprite.getBaseWidth() * NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel(), mReadyP1LvBarSprite.getHeight());
																			Player1ReadyLvNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmLevelStr());
														            	}
												        	        }),
							                				new DelayModifier(1.5f, new IEntityModifierListener() {
																
																@Override
																public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
																	
																}
																
																@Override
																public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
																	mReadyResultWinAniSprite.stopAnimation();
																	mReadyResultWinAniSprite.setVisible(false);
																	mReadyResultLoseSprite.setVisible(false);
																	mResultAllInSprite.setVisible(false);
																	mResultGoldBackSprite.show(false);
                                                                    mMyResultComboWinBackSprite.setVisible(false);
                                                                    mMyResultComboWinBackSprite.stopAnimation(0);
															        if(prun!=null)prun.run();
																}
															})
            							        	)
            	    						);
				            	    		}
				            	}
						}));
                	
                	
                }
            }));
        }else{
        	//lose
        	((MxActivity)mAct)._playSound(36);
        	mReadyResultLoseSprite.detachSelf();
            // Removed on every loss, so an earlier all-in badge never lingers. It is attached
            // again only when allin is true.
            mResultAllInSprite.detachSelf();
            mMyReadyInfoSprite.attachChild(mReadyResultLoseSprite);
            mReadyResultLoseSprite.setPosition(177 - mReadyResultLoseSprite.getWidth()/2, -10 - mReadyResultLoseSprite.getHeight());
            mReadyResultLoseSprite.setVisible(true);
            mReadyResultLoseSprite.registerEntityModifier(new ScaleAtModifier(0.4f, 1.2f,1.0f, mReadyResultLoseSprite.getWidth()/2,  mReadyResultLoseSprite.getHeight(),new IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
	                Player1ReadyWinRateNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldRankStr());
	                if(allin){
	                	mResultAllInSprite.setVisible(true);
	                	mMyReadyInfoSprite.attachChild(mResultAllInSprite);
	                	// Centres the badge at (197, 64) on the panel.
	                	mResultAllInSprite.setPosition(197 - mResultAllInSprite.getWidth()/2, 64 - mResultAllInSprite.getHeight()/2);
	                	// Pops the badge from 0.6 to full scale in 0.1 s.
	                	mResultAllInSprite.registerEntityModifier(new ScaleModifier(0.1f, 1f*0.6f,  1.0f));
	                }
	                // On a loss the bar jumps straight to the new fraction without animating.
	                mReadyP1LvBarSprite.setClip(0, 0, mReadyP1LvBarSprite.getBaseWidth() * NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel(), mReadyP1LvBarSprite.getHeight());
	                Player1ReadyMoenyNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldStr());
                	Player1ReadyLvNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmLevelStr());
				}
			}));
        }
	}

    /**
     * Plays the opponent's result animation on the ready panel. prun runs only at the end of the
     * win sequence; the lose path never calls it.
     */
    void changeOppReadyInfo(final boolean win, final boolean allin, final Runnable prun) {

        if (win) {

            // The panel first shows the gold from before the win, current gold minus the game's
            // minus gold. The real value is set after the float ends, e.g. 1,500 with 300 shows
            // 1,200 and then 1,500.
            Player2ReadyMoenyNumberSprite.setStr(PlayerInfo.getGoldStr(NetManager.getInstance().getmOppPlayerInfo().getmGold() - NetManager.getInstance().getmGameInfo().getmMinusGold()));
            // Detached first so the sprite can be attached under the opponent panel whatever its
            // parent was before.
            mReadyResultWinAniSprite.detachSelf();
            // Rewinds to the first frame so the animation restarts after an earlier stopAnimation.
            mReadyResultWinAniSprite.setCurrentTileIndex(0);
            mOppReadyInfoSprite.attachChild(mReadyResultWinAniSprite);
            mReadyResultWinAniSprite.setPosition(230 - mReadyResultWinAniSprite.getWidth() / 2, -10 - mReadyResultWinAniSprite.getHeight());
            mReadyResultWinAniSprite.setVisible(true);
            // Scaling is anchored at bottom centre, so the badge shrinks from 1.2 to 1.0 onto its
            // base. It is placed centred on x 230, with its bottom 10 px above the panel.
            mReadyResultWinAniSprite.registerEntityModifier(new ScaleAtModifier(0.4f, 1.2f, 1.0f, mReadyResultWinAniSprite.getWidth() / 2, mReadyResultWinAniSprite.getHeight(), new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    // Frame animation starts only after the pop-in ends, at 100 ms per frame.
                    mReadyResultWinAniSprite.animate(100L);
                    Player2ReadyWinRateNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmGoldRankStr());
                    mReadyResultWinGoldPlusNumberSprite.detachSelf();
                    mOppReadyInfoSprite.attachChild(mReadyResultWinGoldPlusNumberSprite);
                    mReadyResultWinGoldPlusNumberSprite.setXY(292, 98);
                    mReadyResultWinGoldPlusNumberSprite.setPosition(322, 98);
                    mReadyResultWinGoldPlusNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmMinusGoldStr());
                    // The gain floats 30 px up, from y 98 to 68, over 1 s, and is visible only
                    // while it moves.
                    mReadyResultWinGoldPlusNumberSprite.registerEntityModifier(new MoveYModifier(1.0f, 98f, 68f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                            mReadyResultWinGoldPlusNumberSprite.setVisible(true);
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            mReadyResultWinGoldPlusNumberSprite.setVisible(false);
                            Player2ReadyMoenyNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmGoldStr());


                            // A level-up is detected by comparing the level for mOppInitGold with
                            // the level for the current gold, so mOppInitGold must still hold the
                            // opponent's gold from before this result.
                            if (NetManager.getInstance().getmOppPlayerInfo().getGoldtoLevel(mOppInitGold) < NetManager.getInstance().getmOppPlayerInfo().getGoldtoLevel()) {


                                // Level-up sequence: the bar resizes to the new fraction, the
                                // level-up label appears, the bar refills from 0 to the same
                                // width, then a 1.5 s hold, then cleanup and prun. Every target
                                // width is computed once, when the modifier is built after the
                                // gold float ends.
                                mReadyP2LvBarSprite.registerEntityModifier(new SequenceEntityModifier(new ClipSizeModifier(0.7f, mReadyP2LvBarSprite.getmClipW(), mReadyP2LvBarSprite.getBaseWidth() * NetManager.getInstance().getmOppPlayerInfo().getGoldPercentNextLevel(), mReadyP2LvBarSprite.getHeight(), mReadyP2LvBarSprite.getHeight(), new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                        mReadyResultLvUpSprite.detachSelf();
                                        mReadyResultLvUpSprite.setVisible(true);
                                        mOppReadyInfoSprite.attachChild(mReadyResultLvUpSprite);
                                        mReadyResultLvUpSprite.setPosition(184, 55);
                                        // The level-up label rises 32 px in 0.5 s while fading
                                        // from 1 to 0.4, then is hidden.
                                        mReadyResultLvUpSprite.registerEntityModifier(new ParallelEntityModifier(new MoveYModifier(0.5f, 55, 23, new IEntityModifier.IEntityModifierListener() {
                                            @Override
                                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                            }

                                            @Override
                                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                                mReadyResultLvUpSprite.setVisible(false);
                                            }
                                        }), new AlphaModifier(0.5f, 1, 0.4f)));
                                        // Pins the clip to the final width after the modifier
                                        // ends. If the fraction is 0.35 and the base width 200,
                                        // the clip is 70 px wide.
                                        mReadyP2LvBarSprite.setClip(0, 0, mReadyP2LvBarSprite.getBaseWidth() * NetManager.getInstance().getmOppPlayerInfo().getGoldPercentNextLevel(), mReadyP2LvBarSprite.getHeight());
                                        Player2ReadyLvNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmLevelStr());

                                    }
                                }), new ClipSizeModifier(0.7f, 0, mReadyP2LvBarSprite.getBaseWidth() * NetManager.getInstance().getmOppPlayerInfo().getGoldPercentNextLevel(), mReadyP2LvBarSprite.getHeight(), mReadyP2LvBarSprite.getHeight()), new DelayModifier(1.5f, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                        // Both branches end with the same cleanup, hiding every
                                        // result sprite before prun is called.
                                        mReadyResultWinAniSprite.stopAnimation();
                                        mReadyResultWinAniSprite.setVisible(false);
                                        mReadyResultLoseSprite.setVisible(false);
                                        mResultAllInSprite.setVisible(false);
                                        mResultGoldBackSprite.show(false);
                                        if (prun != null) prun.run();
                                    }
                                })));
                            } else {
                                mReadyP2LvBarSprite.registerEntityModifier(new SequenceEntityModifier(new ClipSizeModifier(0.7f, mReadyP2LvBarSprite.getmClipW(), mReadyP2LvBarSprite.getBaseWidth() * NetManager.getInstance().getmOppPlayerInfo().getGoldPercentNextLevel(), mReadyP2LvBarSprite.getHeight(), mReadyP2LvBarSprite.getHeight(), new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                        // Same final clip as the level-up branch, but the bar
                                        // animates only once.
                                        mReadyP2LvBarSprite.setClip(0, 0, mReadyP2LvBarSprite.getBaseWidth() * NetManager.getInstance().getmOppPlayerInfo().getGoldPercentNextLevel(), mReadyP2LvBarSprite.getHeight());
                                        Player2ReadyLvNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmLevelStr());

                                    }
                                }), new DelayModifier(1.5f, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                        mReadyResultWinAniSprite.stopAnimation();
                                        mReadyResultWinAniSprite.setVisible(false);
                                        mReadyResultLoseSprite.setVisible(false);
                                        mResultAllInSprite.setVisible(false);
                                        mResultGoldBackSprite.show(false);
                                        if (prun != null) prun.run();
                                    }
                                })));
                            }
                        }
                    }));
                }
            }));

        } else {

            mReadyResultLoseSprite.detachSelf();
            // Detached even when allin is false, so a badge from an earlier result never stays on
            // the panel.
            mResultAllInSprite.detachSelf();
            mOppReadyInfoSprite.attachChild(mReadyResultLoseSprite);
            mReadyResultLoseSprite.setPosition(230 - mReadyResultLoseSprite.getWidth() / 2, -10 - mReadyResultLoseSprite.getHeight());
            mReadyResultLoseSprite.setVisible(true);
            mReadyResultLoseSprite.registerEntityModifier(new ScaleAtModifier(0.4f, 1.2f, 1.0f, mReadyResultLoseSprite.getWidth() / 2, mReadyResultLoseSprite.getHeight(), new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    // The all-in badge is attached only for an all-in loss; it pops from 0.6 to
                    // full size in 0.1 s.
                    if (allin) {
                        mResultAllInSprite.setVisible(true);
                        mOppReadyInfoSprite.attachChild(mResultAllInSprite);
                        mResultAllInSprite.setPosition(210 - mResultAllInSprite.getWidth() / 2, 64 - mResultAllInSprite.getHeight() / 2);
                        mResultAllInSprite.registerEntityModifier(new ScaleModifier(0.1f, 0.6f, 1.0f));
                    }
                    // On a loss the rank, level bar, gold and level are set at once, with no
                    // count-up animation.
                    Player2ReadyWinRateNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmGoldRankStr());
                    mReadyP2LvBarSprite.setClip(0, 0, mReadyP2LvBarSprite.getBaseWidth() * NetManager.getInstance().getmOppPlayerInfo().getGoldPercentNextLevel(), mReadyP2LvBarSprite.getHeight());
                    Player2ReadyMoenyNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmGoldStr());
                    Player2ReadyLvNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmLevelStr());

                }
            }));

        }
    }

    /**
     * Acts only on a state change, using the own-player panel's shown state for the whole group.
     * The money sprite is hidden here but never shown by this method.
     */
    void showReadyInfo(boolean val) {
        mReadyInfoHideLevelSprite.setVisible(false);
        if (mMyReadyInfoSprite.isbShow() == true) {
            if (val == false) {
                mAlphaBack.setVisible(false);
                mMyReadyInfoSprite.show(false);
                mOppReadyInfoSprite.show(false);
                mReadyVsSprite.show(false);
                mReadyMoneySprite.show(false);
            }
        } else {
            if (val == true) {
                mAlphaBack.setVisible(true);
                mMyReadyInfoSprite.show(true);
                mOppReadyInfoSprite.show(true);
                mReadyVsSprite.show(true);
            }
        }
    }

    /**
     * Acts only on a state change, keyed on the ready button's state. The out button is shown and
     * hidden only for player index 0.
     */
    void showReadyButton(boolean val) {
        if (mReadyButtonSprite.isbShow() == true) {
            if (val == false) {
                if (NetManager.getInstance().getmMyPlayerIndex() == 0) {
                    mOutButtonSprite.show(false);
                    // Clearing update handlers stops any timers attached to these sprites while
                    // they are hidden.
                    mOutButtonSprite.clearUpdateHandlers();
                }
                mReadyButtonSprite.show(false);
                mReadyTimeNumSprite.show(false);
                mReadyTimeNumSprite.clearUpdateHandlers();
            }
        } else {
            if (val == true) {
                if (NetManager.getInstance().getmMyPlayerIndex() == 0) {
                    mOutButtonSprite.show(true);
                }
                // Tile indexes are reset on every show, even when the out button stays hidden.
                mOutButtonSprite.setCurrentTileIndex(0);
                mReadyButtonSprite.setCurrentTileIndex(0);
                mReadyTimeNumSprite.setCurrentTileIndex(0);
                mReadyButtonSprite.show(true);
                mReadyTimeNumSprite.show(true);
            }

        }
    }


    /**
     * Shows a message and hides it with a scene timer; the timed hide replaces the auto-unshow
     * flag, which is set to false.
     */
    void showToastMessage(String txt, float delay) {
        resetToastMessage();
        mToastMessageText.setText(txt);
        mToastMessageBoxBackSprite.show(true);
        isToastMessageAutoUnShow = false;

        // the message stays at least 3 seconds
        if (delay < 3) delay = 3;
        mScene.registerUpdateHandler(new TimerHandler(delay, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                mToastMessageBoxBackSprite.show(false);

            }
        }));
    }

    /**
     * The caller chooses the auto-unshow flag, and no timer is started.
     */
    void showToastMessage(String txt, boolean bAutoUnShow) {
        resetToastMessage();
        mToastMessageText.setText(txt);
        mToastMessageBoxBackSprite.show(true);
        isToastMessageAutoUnShow = bAutoUnShow;
    }

    /**
     * Same as the two-argument form with the auto-unshow flag set to true.
     */
    void showToastMessage(String txt) {
        resetToastMessage();
        mToastMessageText.setText(txt);
        mToastMessageBoxBackSprite.show(true);
        isToastMessageAutoUnShow = true;
    }


    /**
     * Clears running modifiers before hiding, so an unfinished effect on the box or text cannot
     * act on the next message.
     */
    void resetToastMessage() {
        mToastMessageText.clearEntityModifiers();
        mToastMessageBoxBackSprite.clearEntityModifiers();
        mToastMessageBoxBackSprite.setVisible(false);
        mToastMessageText.setVisible(false);
        isGirlSpriteShow = false;
    }


    /**
     * Resets balls, shot state and cue widgets between turns.
     */
    void initGameBall() {
        for (int i = 0; i < 4; i++) {
            // game kind 3 uses only three balls
            if (mGameKind == 3 && i == 3) break;

            // mBallBody needs four bodies, or three when the game kind is 3.
            mBallBody[i].setLinearVelocity(0f, 0f);
            mBallBody[i].setAngularVelocity(0f);
        }
        if (NetManager.getInstance().getmGameInfo().ismIsMissionOn() == true) {
            // The mission is detached only when the game info has missions on.
            detachMission();
        }
        detachRing();
        mRingNumberSprite.setVisible(false);
        mIsEffectProcEnd = false;
        // After a reset the effect flags read not ended and cancelled, and the add kind is -1.
        mIsEffectProcCancel = true;
        mIsAddProc = false;
        mAddProcKind = -1;
        mbAnimationBalls = true;
        // Emptied so entries from the previous turn do not carry over.
        mCollideTrace.clear();

        mCueSpriteContainer.setGrab(false);
        mCueSpriteContainer.clearEntityModifiers();
        // The cue container is released and moved back to 756, 48 with its modifiers cleared.
        mCueSpriteContainer.setPosition(756.0f, 48.0f);
        mbSmallAngleAreaTouched = false;
        mSpinBackSprite.setVisible(false);
        mSpinLockBackSprite.setVisible(false);
        mSpinPointSprite.setVisible(false);
        setCueVisile(false);
        mCueSpinArrowUpSprite.setVisible(false);
        mCueSpinArrowDownSprite.setVisible(false);

        cueLine.setVisible(false);
        cueCollideLine.setVisible(false);


        // mLineBallSprite needs at least two entries.
        mLineBallSprite[0].setVisible(false);
        mLineBallSprite[1].setVisible(false);
    }

	
	public static final float PPM = 32.0f;
	
   private static final int GAMESTATE_GAME_ONGOING = 5;
  
	private static final int GAMEKIND_1POINTGAME = 3;
	private static final int GAMEKIND_PRACTICE = 4;
	
	void initCueBall(float[] cueY, float[] impulseValue){     
		
		final Vector2 cuevec = new Vector2();
		initGameBall();
		for(int i=0 ; i<4 ; i++)
		{
			// the 1-point game uses only three balls
			if(mGameKind == GAMEKIND_1POINTGAME && i==3)
				break;
			
			mBallSprite[i].setPosition(BALL4_INITOX[i], BALL4_INITOY[i]);
			// The body centre is the sprite's top-left corner plus half its width, converted to
			// metres by PPM. With a width of 22, (53+11)/32 gives 2.0. Width is used for both
			// axes, so the ball sprite is taken as square.
			mBallBody[i].setTransform((BALL4_INITOX[i]+ mBallSprite[i].getWidth()/2.0f)/PPM,
					(BALL4_INITOY[i]+ mBallSprite[i].getWidth()/2.0f)/PPM,0.0f);  
			// The direction (1, cueY[i]) is normalised and then scaled to impulseValue[i]. For
			// example, cueY 0 and impulseValue 5 give (5, 0). Both arrays need an entry for every
			// ball placed.
			cuevec.set(1, cueY[i]);
			cuevec.nor();
			cuevec.scl(impulseValue[i]);
			// 32.0f is the same scale as PPM. The impulse field must already exist before this
			// call.
			impulse.set(cuevec.x/32.0f, cuevec.y/32.0f);
			mBallBody[i].applyLinearImpulse(impulse, mBallBody[i].getWorldCenter(), true);
		}
		
		// blink the ball info while the game is ongoing, then award the first-turn bonus and show the turn
		mScene.registerUpdateHandler(new TimerHandler(0.25f, true,new ITimerCallback() 
      {                      
         @Override
         public void onTimePassed(final TimerHandler pTimerHandler) 
         {
           // This runs every 0.25 s. Once the state leaves GAMESTATE_GAME_ONGOING, the handler
           // unregisters itself, so the branch below runs only once.
           if( mGameState == GAMESTATE_GAME_ONGOING)
           {
             mP1TurnInfoSprite.setVisible(false);
             mP2TurnInfoSprite.setVisible(false);
             mP1BallInfoSprite.setCurrentTileIndex((mP1BallInfoSprite.getCurrentTileIndex()+1)%2);
             mP2BallInfoSprite.setCurrentTileIndex((mP1BallInfoSprite.getCurrentTileIndex()+1)%2);
           } else {
            mScene.unregisterUpdateHandler(pTimerHandler);
            
            // Game kind 3 (the 1-point game) maps to 0, and every other kind maps to 1.
            int gameKind = NetManager.getInstance().getmGameInfo().getmGameKind() == 3 ? 0 : 1;
            
            
            int addScore = VarListData.getVALUE_VAR_CH_ADDGOAL(gameKind, NetManager.getInstance().getmGameInfo().getmChannelInfo());
            int firstturn = NetManager.getInstance().getmGameInfo().getmFirstTurnPlayerIndex();
            NetManager.getInstance().getmGameInfo().getmPlayerInfo()[firstturn].setmScore(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[firstturn].getmScore()+addScore);
          
            
            changeGameInfo(true);
            
            if( NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex() ==  NetManager.getInstance().getmMyPlayerIndex() )
            {            
               mP1TurnInfoSprite.setVisible(true);
               mP2TurnInfoSprite.setVisible(false);
               // The sprite shrinks from 1.6x to normal size over 0.5 s to mark whose turn it is.
               mP1BallInfoSprite.registerEntityModifier(new ScaleModifier(0.5f,1.6f,1.0f));
            }
            else
            {   
               mP1TurnInfoSprite.setVisible(false);
               mP2TurnInfoSprite.setVisible(true);
               mP2BallInfoSprite.registerEntityModifier(new ScaleModifier(0.5f,1.6f,1.0f));
            }                 
           }
         } 
       }
      	    	));
		
	}
	
	void setCueVisile(boolean val)
	{
      mCueRealSpriteContainer.setVisible(val);
		mCueShadowSprite.setVisible(val);
	}

	void initCuePosition(){
		changeCue();
		bSceneTouchDownBigAngleOn = true;
		// The flag was just set to true, so the tile index here is always 0.
		mAngleSprite.setCurrentTileIndex(0 + (bSceneTouchDownBigAngleOn ? 0:2));
		if (mGameKind == GAMEKIND_1POINTGAME) 
		{
			// XOR 1 pairs ball 0 with ball 1, so the vector runs from the other player's ball to
			// the current ball. This assumes the current index is 0 or 1.
			mCueVector.set(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX() 
					- mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].getX(), 
					mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY() 
					- mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].getY());
		}
		else if( mGameKind == GAMEKIND_PRACTICE ){
			// aim at the nearer of balls 2 and 3
			if(getDistance(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX() + 11,
					mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY() + 11, 
					mBallSprite[2].getX() + 11, 
					mBallSprite[2].getY() + 11)
					> getDistance(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX() + 11,
							mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY() + 11, 
							mBallSprite[3].getX() + 11, 
							mBallSprite[3].getY() + 11))
			{
				mCueVector.set(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX() 
						- mBallSprite[3].getX(), 
						mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY() 
						- mBallSprite[3].getY());
			}
			else
			{
				mCueVector.set(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX() 
						- mBallSprite[2].getX(), 
						mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY() 
						- mBallSprite[2].getY());
			}
		}
		
		initSpin();
		setCuePosition(mCueVector);
	}
	
	
	
	void setCuePosition(Sprite targetBallSprite)
	{
		// Both positions are top-left corners, so the difference matches the centre-to-centre
		// vector for equal-sized sprites.
		mCueVector.set(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX() 
				- targetBallSprite.getX(), 
				mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY() 
				- targetBallSprite.getY());
		setCuePosition(mCueVector);
	}

				
	/******************* Game Object Start *******************************/
	/******************* Game Object End *******************************/
	
	/******************* Game Instance Variable Start *******************************/
	private boolean mbAnimationBalls = false;
	/******************* Game Instance Variable End *******************************/
	
	/******************* Game Advanced Setting Start *******************************/
	
	/******************* Game Advanced Setting End *******************************/
	
	
	/*********************** Game Variables Start *********************************/

	/**
	 * Places the cue, its shadow, spin arrows, guide lines and guide balls for aim vector
	 * cueVector at the ball of the current turn. Does nothing while mbAnimationBalls is set.
	 */
	void setCuePosition(Vector2 cueVector)
	{
		if (!mbAnimationBalls)
		{
			setCueVisile(true);

			if (mSpinPoint.x > 0)
			{
				mCueSpinArrowUpSprite.setVisible(true);
				// Scale starts at 0.5 with no spin and grows 0.5 per 74 units: mSpinPoint.x = 37
				// gives 0.75, and 74 gives 1.0.
				mCueSpinArrowUpSprite.setScale(0.5f + Math.abs(mSpinPoint.x)/(74.0f)*5.0f/10.0f);
				mCueSpinArrowDownSprite.setVisible(false);
			}
			else if (mSpinPoint.x < 0)
			{
				mCueSpinArrowUpSprite.setVisible(false);
				mCueSpinArrowDownSprite.setVisible(true);
				mCueSpinArrowDownSprite.setScale(0.5f + Math.abs(mSpinPoint.x)/(74.0f)*5.0f/10.0f);
			}
			else
			{
				mCueSpinArrowUpSprite.setVisible(false);
				mCueSpinArrowDownSprite.setVisible(false);
			}
			
			// While bSceneTouchDownBigAngleOn is set, both guide lines draw 6 px wide at alpha
			// 0.3; otherwise they are 1 px and opaque.
			if (bSceneTouchDownBigAngleOn) {
				cueLine.setLineWidth(6.0f);
				cueCollideLine.setLineWidth(6.0f);
				cueLine.setColor(1, 1, 1, 0.3f);
				cueCollideLine.setColor(1, 1, 1, 0.3f);
			}
			else {
				cueLine.setLineWidth(1.0f);
				cueCollideLine.setLineWidth(1.0f);
				cueLine.setColor(1, 1, 1, 1.0f);
				cueCollideLine.setColor(1, 1, 1, 1.0f);
			}
			cueLine.setVisible(true);
			cueCollideLine.setVisible(true);
			// Detach first so the touch area can be attached under the current turn's line ball;
			// an entity has only one parent.
			mCueRealSpriteTouchArea.detachSelf();
			mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setVisible(true);
			mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].attachChild(mCueRealSpriteTouchArea);
			// ^1 picks the other of balls 0 and 1; guide balls 2 and 3 are handled separately
			// below.
			mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].setVisible(false);
			// These offsets put the container origin at (ballX + 33, ballY + 6). The rotation
			// centre (-22, 5) set later maps back to (ballX + 11, ballY + 11), the ball centre.
			// The arrow offsets (0, -48) and (0, +13) pair with centres (-22, 53) and (-22, -8)
			// the same way, so offsets and rotation centres must change together.
			mCueRealSpriteContainer.setPosition(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+22.0f+11.0f, mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.0f-5.0f);
			mCueShadowSprite.setPosition(mCueRealSpriteContainer.getX()+3.0f, mCueRealSpriteContainer.getY()+3.0f);
			mCueSpinArrowUpSprite.setPosition(mCueRealSpriteContainer.getX()+0.0f, mCueRealSpriteContainer.getY()+(-48.0f));
			mCueSpinArrowDownSprite.setPosition(mCueRealSpriteContainer.getX()+0.0f, mCueRealSpriteContainer.getY()+(+13.0f));
			
			mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setZIndex(5);
			mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].setZIndex(4);
			// The new z-indices take effect only on sortChildren, which draws the current ball's
			// guide over the other.
			mLayerFloatBackground.sortChildren();

			mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setPosition(mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getInitialX(),mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getInitialY());
			mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].setPosition(mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].getInitialX(), mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].getInitialY());
			// Guide balls 2 and 3 return to their initial spots and are hidden on every call. Only
			// a ball found as target is shown again.
			mGuideBallSprite[2].setPosition(mGuideBallSprite[2].getInitialX(), mGuideBallSprite[2].getInitialY());
			mGuideBallSprite[3].setPosition(mGuideBallSprite[3].getInitialX(), mGuideBallSprite[3].getInitialY());

			mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setVisible(true);
			mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()^1].setVisible(false);
			mGuideBallSprite[2].setVisible(false);
			mGuideBallSprite[3].setVisible(false);
			
			Vector2 ColPointVector;
			ColPointVector = check_LineCollide(cueVector, LINE_COLLIDE_TOLERANCE);
			
			// collideTargetIdx and collideTargetThickness are read as check_LineCollide leaves
			// them. Any other ball's index takes this branch, and the current ball's own index
			// takes the cushion branch.
			if( collideTargetIdx != NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn() ) //팅기는 공이 있으면
			{
				mGuideBallSprite[collideTargetIdx].setVisible(true);
				cueCollideLine.setVisible(true);
				
				//----------------- 정확히 맞는거와 비껴맞는거 처리 하는 부분 -----------------------
				if( collideTargetThickness <= 0 )
				{
					// The guide ball shifts by width * thickness / 22 from one width right of its
					// initial x. With width w, thickness -11 puts it at initialX + w/2.
					mGuideBallSprite[collideTargetIdx].setPosition(	(float) (mGuideBallSprite[collideTargetIdx].getInitialX() 
							+ mGuideBallSprite[collideTargetIdx].getWidth() 
							+ mGuideBallSprite[collideTargetIdx].getWidth() * collideTargetThickness/22.0f ), 
						(float) (mGuideBallSprite[collideTargetIdx].getY()) );
				}
				else
				{
					// Here the shift starts one width left of the initial x. Thickness 22 brings
					// it back to initialX.
					mGuideBallSprite[collideTargetIdx].setPosition(	(float) (mGuideBallSprite[collideTargetIdx].getInitialX() 
							- mGuideBallSprite[collideTargetIdx].getWidth() 
							+ mGuideBallSprite[collideTargetIdx].getWidth() * collideTargetThickness/22.0f ), 
						(float) (mGuideBallSprite[collideTargetIdx].getY()) );
				}
				///----------------- 정확히 맞는거와 비껴맞는거 처리 하는 부분 -----------------------

				if (cueVector.len() == 0)
					return;

				// A zero cueVector returns before this point. Lines, cue rotation and spin marker
				// keep their last placement, though their visibility has already been switched on.
				float rotation = (float) Math.atan2(cueVector.y, cueVector.x);

				float cueLineLen = (float) getDistance(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, 
						mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.f, ColPointVector.x, ColPointVector.y);
				cueLine.setPosition(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, 
						mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.0f, mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f+cueLineLen, 
						mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.0f);
				// The guide line is laid along +x from the ball centre and turned 180 degrees past
				// cueVector. The cue sprites use the angle unturned, so stick and guide sit on
				// opposite sides of the ball.
				cueLine.setRotation((float)(Math.toDegrees(rotation)+180));

				//////////////////// 큐대 회전 및 좌표 변경 부분(콜라이드 라인 말고.. 세팅되는 큐대 부분)
				mCueRealSpriteContainer.setRotationCenter(-22, 5);
				mCueRealSpriteContainer.setRotation((float) Math.toDegrees(rotation));

				mCueShadowSprite.setRotationCenter(-19, 8);
				mCueShadowSprite.setRotation((float) Math.toDegrees(rotation));
				
				mCueSpinArrowUpSprite.setRotationCenter(-22, 53);
				mCueSpinArrowUpSprite.setRotation((float) Math.toDegrees(rotation));
				
				mCueSpinArrowDownSprite.setRotationCenter(-22, -8);
				mCueSpinArrowDownSprite.setRotation((float) Math.toDegrees(rotation));
				//////////////////// 큐대 회전 및 좌표 변경 부분

				Vector2 p1 = new Vector2(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.0f);
				Vector2 p22 = new Vector2(ColPointVector);
				Vector2 cueBallV = new Vector2(p22.x - p1.x, p22.y - p1.y);
				Vector2 colBallV = new Vector2(0, 0);

				p1.set(mBallSprite[collideTargetIdx].getX()+11.0f, mBallSprite[collideTargetIdx].getY()+11.0f);
				Vector2 tm = new Vector2(0.0f, 0.0f);

				float m_1v2x = cueBallV.x;
				float m_1v2y = cueBallV.y;

				float m_2v2x = colBallV.x;
				float m_2v2y = colBallV.y; 

				float m_x1x2 = p1.x - p22.x;
				float m_y1y2 = p1.y - p22.y;
				// m_pd is the squared distance from the contact point p22 to the target centre p1.
				// When it is 0 the exchange is skipped and cueBallV stays the aim vector.
				float m_pd   = (p1.x - p22.x)*(p1.x - p22.x) + 
						( p1.y - p22.y)*(p1.y - p22.y);
				// split both velocities along the line of centres and exchange those parts
				if(m_pd != 0)
				{
					float v1nt = ((m_x1x2*m_2v2x + m_y1y2*m_2v2y)*m_x1x2)/m_pd;
					float v1nn = ((m_x1x2*m_2v2x + m_y1y2*m_2v2y)*m_y1y2)/m_pd;

					float v1tt = m_2v2x - v1nt;
					float v1tn = m_2v2y - v1nn;

					float v2nt = ((m_x1x2*m_1v2x + m_y1y2*m_1v2y)*m_x1x2)/m_pd;
					float v2nn = ((m_x1x2*m_1v2x + m_y1y2*m_1v2y)*m_y1y2)/m_pd;

					float v2tt = m_1v2x - v2nt;
					float v2tn = m_1v2y - v2nn;

					// colBallV is zero, so v1nt and v1nn are 0 and the cue ball keeps only its
					// part across the line of centres. A head-on hit leaves that part zero.
					tm.x = v1nt + v2tt;
					tm.y = v1nn + v2tn;

					m_2v2x = v1tt + v2nt;
					m_2v2y = v1tn + v2nn;

					colBallV.x = m_2v2x;
					colBallV.y = m_2v2y;

					cueBallV.x = tm.x;
					cueBallV.y = tm.y;
				}

				cueBallV.nor();

				// length of the deflected guide line
				if (NetManager.getInstance().getmGameInfo().getmChannelInfo() == 4) {
					cueBallV.scl(400.0f);
				}
				else {
					// Channel 4, or a nonzero item_Info[4][0] for the player on turn, gives a 400
					// px line; otherwise it is 15 px.
					if(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[4][0] != 0L )
					{
						cueBallV.scl(400.0f);
					}
					else
					{
						cueBallV.scl(15.0f);
					}
				}

				Vector2 v1, v2, v3, v4;
				// Each cushion segment is moved 11 px inward and shortened by 11 px at both ends,
				// the same 11 px offset used for ball centres. A roof of width W spans x from
				// roofX + 11 to roofX + W - 11.
				v1 = new Vector2(roof.getInitialX()+11.0f, roof.getInitialY()+11.f);
				v2 = new Vector2(roof.getInitialX()+11+roof.getWidth()-11*2, roof.getInitialY()+11.f);
				v3 = new Vector2(ground.getInitialX()+11.0f, ground.getInitialY()-11.f);
				v4 = new Vector2(ground.getInitialX()+11+ground.getWidth()-11*2, ground.getInitialY()-11.f);
				
				Vector2 v11, v22, v33, v44;
				v11 = new Vector2(left.getInitialX()+11.0f, left.getInitialY()+11.0f);
				v22 = new Vector2(left.getInitialX()+11.0f, left.getInitialY()+11.0f+left.getHeight()-11*2);

				v33 = new Vector2(right.getInitialX()-11.0f, right.getInitialY()+11.0f);
				v44 = new Vector2(right.getInitialX()-11.0f, right.getInitialY()+11.0f+right.getHeight()-11*2);
				
				Vector2 point = new Vector2(p22.x, p22.y);
				Vector2 point2 = new Vector2(p22.x + cueBallV.x, p22.y + cueBallV.y);
				// point_ starts at the unclipped end, so the line keeps its full length if no
				// cushion test returns true. The && chain stops at the first true test in the
				// order roof, ground, left, right, not at the nearest cushion.
				Vector2 point_ = new Vector2(point2.x, point2.y);

				// cut the deflected line at the first cushion it crosses
				if (!getCollidePoint(point, point2, v1, v2, point_)
						&& !getCollidePoint(point, point2, v3, v4, point_)
						&& !getCollidePoint(point, point2, v11, v22, point_))
				{
					getCollidePoint(point, point2, v33, v44, point_);
				}
				cueCollideLine.setPosition(p22.x, p22.y, point_.x, point_.y);

				// The line ball is centred on the unrotated end of cueLine. Its rotation centre is
				// pulled back by the line's scaled width to the line start, so turning it by
				// cueLine's angle carries it to the line's visible end.
				mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setPosition(cueLine.getX2()-mLineBallSprite[0].getWidth()/2.0f, cueLine.getY2()-mLineBallSprite[0].getHeight()/2.0f);
				mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setRotationCenter(-cueLine.getWidthScaled()+mLineBallSprite[0].getWidth()/2.0f, mLineBallSprite[0].getHeight()/2.0f);
				mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setRotation((float)(Math.toDegrees(rotation)+180));
			}
			else
			{
				if (cueVector.len() == 0)
					return;

				float rotation = (float) Math.atan2(cueVector.y, cueVector.x);

				Vector2 ptest = new Vector2(0, 0);
				Vector2 p131 = new Vector2(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.f);
				Vector2 p1e = new Vector2(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f+1393.0f+3.0f, mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.f);

				// The probe runs 1396 px from the ball centre and is turned to point opposite
				// cueVector.
				rotate_coord(p1e, p131, rotation+Math.toRadians(180));

				Vector2 v1, v2, v3, v4;
				v1 = new Vector2(roof.getInitialX()+11.0f, roof.getInitialY()+11.f);
				v2 = new Vector2(roof.getInitialX()+11+roof.getWidth()-11*2, roof.getInitialY()+11.f);
				v3 = new Vector2(ground.getInitialX()+11.0f, ground.getInitialY()-11.f);
				v4 = new Vector2(ground.getInitialX()+11+ground.getWidth()-11*2, ground.getInitialY()-11.f);

				Vector2 v11, v22, v33, v44;
				v11 = new Vector2(left.getInitialX()+11.0f, left.getInitialY()+11.0f);
				v22 = new Vector2(left.getInitialX()+11.0f, left.getInitialY()+11.0f+left.getHeight()-11*2);

				v33 = new Vector2(right.getInitialX()-11.0f, right.getInitialY()+11.0f);
				v44 = new Vector2(right.getInitialX()-11.0f, right.getInitialY()+11.0f+right.getHeight()-11*2);

				float line_Length = 0;

				Vector2 line_range_vector = new Vector2(0, 0);

				int wall_type = -1; //0:roof 1:ground 2:left 3:right

				// Cushions are tested roof, ground, left, right. The first hit sets ptest, the
				// guide length and wall_type.
				if( getCollidePoint(p131, p1e, v1, v2, ptest ) )
				{
					line_Length = (float) getDistance(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, 
							mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.f, ptest.x, ptest.y);
					line_range_vector.set(v1.x-v2.x, v1.y-v2.y);
					wall_type = 0;
				}
				else if( getCollidePoint(p131, p1e, v3, v4, ptest ) )
				{
					line_Length = (float) getDistance(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, 
							mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.f, ptest.x, ptest.y);

					line_range_vector.set(v3.x-v4.x, v3.y-v4.y);
					wall_type = 1;
				}
				else if( getCollidePoint(p131, p1e, v11, v22, ptest ) )
				{
					line_Length = (float) getDistance(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, 
							mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.f, ptest.x, ptest.y);
					line_range_vector.set(v11.x-v22.x, v11.y-v22.y);
					wall_type = 2;
				}
				else if( getCollidePoint(p131, p1e, v33, v44, ptest ) )
				{
					line_Length = (float) getDistance(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, 
							mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.f, ptest.x, ptest.y);
					line_range_vector.set(v33.x-v44.x, v33.y-v44.y);
					wall_type = 3;
				}
				else
				{
					// With no cushion hit, the guide is 698 px long (half the probe),
					// line_range_vector stays zero and ptest stays (0, 0).
					line_Length = 698.0f;
					wall_type = -1;
				}

				////////////////////텅기는 벽 각도 계산 및 포인트 구하는 부분 
				line_range_vector.nor();

				Vector2 reflectedV = new Vector2(0, 0);
				Vector2 InputV = new Vector2(-cueVector.x, -cueVector.y);
				InputV.nor(); // 입력벡터 노말

				// Mirrors InputV across the cushion's normal. line_range_vector runs along the
				// cushion, so v - 2(v·t)t keeps the normal part and flips the part along the
				// cushion. For a horizontal cushion, t = (1, 0) and InputV = (a, b) give (-a, b).
				Vector2 reflect_vector = InputV.cpy().add(line_range_vector.cpy().scl(2).scl(-InputV.dot(line_range_vector.cpy())));

				float angle_Detect = (float) radVector(InputV, reflect_vector);
				reflect_vector.nor();

				if (NetManager.getInstance().getmGameInfo().getmChannelInfo() == 4) {
					// The negative factor completes the bounce: (-a, b) becomes (a, -b), so the
					// along-cushion part is kept and the normal part is flipped. This sign must
					// stay paired with the reflect formula above.
					reflect_vector.scl(-400.0f);
				}
				else {
					if(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[4][0] != 0L )
					{
						reflect_vector.scl(-400.0f);
					}
					else
					{
						reflect_vector.scl(-15.0f);
					}
				}

				Vector2 point = new Vector2(ptest.x, ptest.y);
				Vector2 point2 = new Vector2( ptest.x + reflect_vector.x, ptest.y + reflect_vector.y);
				// The cushion just struck is left out of the clipping tests because the line
				// starts on it. With wall_type -1 every test is skipped and point_ stays at
				// point2.
				Vector2 point_ = new Vector2(point2.x, point2.y);
				reflect_vector.len();

				// cut the reflected line at the first other cushion it crosses; nothing when no cushion was hit
				if ((wall_type == 0 || wall_type == -1 || !getCollidePoint(point, point2, v1, v2, point_))
						&& (wall_type == 1 || wall_type == -1 || !getCollidePoint(point, point2, v3, v4, point_))
						&& (wall_type == 2 || wall_type == -1 || !getCollidePoint(point, point2, v11, v22, point_))
						&& wall_type != 3 && wall_type != -1)
				{
					getCollidePoint(point, point2, v33, v44, point_);
				}

				cueCollideLine.setPosition(ptest.x, ptest.y, point_.x, point_.y);

				// ---------------- 공통 부분 처리 -----------------------
				cueLine.setPosition(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f, 
						mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.0f, mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+11.0f+line_Length, 
						mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+11.0f);
				cueLine.setRotation((float)(Math.toDegrees(rotation)+180));

				////////////////////큐대 회전 및 좌표 변경 부분
				mCueRealSpriteContainer.setRotationCenter(-22, 5);
				mCueRealSpriteContainer.setRotation((float) Math.toDegrees(rotation));

				mCueShadowSprite.setRotationCenter(-19, 8);
				mCueShadowSprite.setRotation((float) Math.toDegrees(rotation));
				
				mCueSpinArrowUpSprite.setRotationCenter(-22, 53);
				mCueSpinArrowUpSprite.setRotation((float) Math.toDegrees(rotation));
				
				mCueSpinArrowDownSprite.setRotationCenter(-22, -8);
				mCueSpinArrowDownSprite.setRotation((float) Math.toDegrees(rotation));
				////////////////////큐대 회전 및 좌표 변경 부분

				mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setPosition(cueLine.getX2()-mLineBallSprite[0].getWidth()/2.0f, cueLine.getY2()-mLineBallSprite[0].getHeight()/2.0f);
				mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setRotationCenter(-cueLine.getWidthScaled()+mLineBallSprite[0].getWidth()/2.0f, mLineBallSprite[0].getHeight()/2.0f);
				mLineBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].setRotation((float)(Math.toDegrees(rotation)+180));
			}

			// The spin marker sits mSpinPoint * 13 / 74 from the guide ball centre, so 74 moves it
			// 13 px and 37 moves it 6.5 px.
			guideBallSpinPoint.setPosition(	mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()+mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getWidth()/2.0f-guideBallSpinPoint.getWidth()/2.0f+mSpinPoint.x*13.0f/74.0f, 
										   mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()+mGuideBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getHeight()/2.0f-guideBallSpinPoint.getHeight()/2.0f+mSpinPoint.y*13.0f/74.0f);
		}
	}
	
	void initSpin() {
		mSpinPoint.set(0, 0);
		setSpin(mSpinPoint);
	}

	void setSpin(Vector2 vSpin) {
		// 회전된 값을 따라서 움직이게
		mSpinPointSprite.setPosition(mSpinBackSprite.getInitialX()
				+ mSpinBackSprite.getWidth() / 2 - mSpinPointSprite.getWidth()
				/ 2 + vSpin.x, mSpinBackSprite.getInitialY()
				+ mSpinBackSprite.getHeight() / 2 - mSpinPointSprite.getHeight()
				/ 2 + vSpin.y);
		// 13/74 maps the pad offset onto the guide ball, e.g. 74 gives 13 px.
		guideBallSpinPoint.setPosition(
				mGuideBallSprite[NetManager.getInstance().getmGameInfo()
						.getBallIndexAtCurrentTurn()].getX()
						+ mGuideBallSprite[NetManager.getInstance()
								.getmGameInfo().getBallIndexAtCurrentTurn()]
								.getWidth() / 2 - guideBallSpinPoint.getWidth() / 2
						+ vSpin.x * 13 / 74,
				mGuideBallSprite[NetManager.getInstance().getmGameInfo()
						.getBallIndexAtCurrentTurn()].getY()
						+ mGuideBallSprite[NetManager.getInstance()
								.getmGameInfo().getBallIndexAtCurrentTurn()]
								.getHeight() / 2 - guideBallSpinPoint.getHeight()
						/ 2 + vSpin.y * 13 / 74);
	}

	void setPower(Vector2 vDirection, Vector2 vSpin, float power) {
		if (power > 70) {
			((MxActivity) mAct)._playSound(19);
			((MxActivity) mAct).playVib(100L);
		} else if (power > 30) {
			((MxActivity) mAct)._playSound(20);
			((MxActivity) mAct).playVib(60L);
		} else {
			((MxActivity) mAct)._playSound(21);
			((MxActivity) mAct).playVib(30L);
		}

		vDirection.nor();
		// The impulse points opposite vDirection; a zero vector stays zero after nor().
		vDirection.scl(-1);
		vDirection.scl(CUE_IMPULS_CO * power);
		// World units are 32 px each.
		impulse.set(vDirection.x / 32f, vDirection.y / 32f);

		// Clears leftover motion so the impulse alone sets the shot.
		mBallBody[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()]
				.setLinearVelocity(new Vector2(0, 0));
		mBallBody[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()]
				.setAngularVelocity(0);

		// Components are swapped on purpose: after the rotation below, vertical spin becomes an
		// offset along the shot and side spin an offset across it. Scale is pad offset to 11 px
		// ball radius to world units, e.g. vSpin.x = 74 gives 11 px, or 0.34375 at 32 px per unit.
		mRealSpinPoint.set(vSpin.y * 11f / 74f / 32f, vSpin.x * 11f / 74f / 32f);
		((BodyData) mBallBody[NetManager.getInstance().getmGameInfo()
				.getBallIndexAtCurrentTurn()].getUserData()).setmSpinData(
				mRealSpinPoint.y, mRealSpinPoint.x);
		((BodyData) mBallBody[NetManager.getInstance().getmGameInfo()
				.getBallIndexAtCurrentTurn() ^ 1].getUserData()).setmSpinData(0, 0);

		mRealSpinPoint.add(mBallBody[NetManager.getInstance().getmGameInfo()
				.getBallIndexAtCurrentTurn()].getWorldCenter());
		rotate_coord(
				mRealSpinPoint,
				mBallBody[NetManager.getInstance().getmGameInfo()
						.getBallIndexAtCurrentTurn()].getWorldCenter(), Math
						.atan2(vDirection.y, vDirection.x));

		// The impulse is applied at the offset point rather than the center, so Box2D also gives
		// the ball angular velocity.
		mBallBody[NetManager.getInstance().getmGameInfo()
				.getBallIndexAtCurrentTurn()].applyLinearImpulse(impulse,
				mRealSpinPoint, true);

		mbAnimationBalls = true;

		mCollideTrace.clear();

		// 파워설정 child 원상태로 이동
		mCueSpriteContainer.setPosition(756, 48);

		setCueVisile(false);
		mCueSpinArrowUpSprite.setVisible(false);
		mCueSpinArrowDownSprite.setVisible(false);

		cueLine.setVisible(false);
		cueCollideLine.setVisible(false);
		mLineBallSprite[0].setVisible(false);
		mLineBallSprite[1].setVisible(false);

		hideTip();
		showGameBackInfo();

		if (mGameState == 6) {

			int comboCnt = NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance()
					.getmGameInfo().getmCurrentTurnIndex()].getmComboScoreCount();

			// Shown one higher than the count, e.g. 2 gives "X3".
			if (comboCnt > 0)
				addGameBackInfo("콤보 X" + (comboCnt + 1));
		}
	}

	/**
	 * Example: floatRound(1.2345f, 2) gives 123.45, rounded to 123, so 1.23.
	 */
	float floatRound(float num, int pos) {
		float posV = (float) Math.pow(10.0d, pos);
		float result = Math.round(num * posV);
		return result / posV;
	}

	void _ballCollideCalc(Body myBall, BodyData bdata, Body eBall) {
		// my ball and enemy ball collide calculator
		Vector2 BeforeAVector = bdata.getmLinearVelocity().cpy();
		// Undoes the 11/32 scaling from setPower, leaving pad offset / 74, e.g. 37 gives 0.5.
		float SpinA_Y_Co = (float) (bdata.getmSpinData().y * 32f / 11.0f);
		float SpinA_X_Co = (float) (bdata.getmSpinData().x * 32f / 11.0f);

		// line calculate ( Vector )
		Vector2 OB3Vector = myBall.getLinearVelocity().cpy(), NBAVector = BeforeAVector
				.cpy();
		rotate_coord(NBAVector, new Vector2(0, 0), Math.toRadians(90));

		// collision angle
		double rad = bdata.getmCollideRad();
		double ang = Math.toDegrees(rad);

		// Deflection shrinks as the collision angle grows: 0 degrees gives 90, 30 degrees gives
		// about 8.18.
		double changAng = 90 * (3 / (3 + ang));

		// by side spin
		changAng -= 0.100 * changAng * Math.abs(SpinA_X_Co);

		// The sign depends on which side of the pre-impact path the hit ball leaves on, and flips
		// with the sign of vertical spin.
		if (bdata.getmSpinData().y < 0) {
			if (Math.toRadians(90) > radVector(eBall.getLinearVelocity(),
					NBAVector))
				changAng *= 1;
			else
				changAng *= -1;
		} else {
			if (Math.toRadians(90) > radVector(eBall.getLinearVelocity(),
					NBAVector))
				changAng *= -1;
			else
				changAng *= 1;
		}

		double changRad = Math.toRadians(changAng);

		rotate_coord(OB3Vector, new Vector2(0, 0), changRad);

		if (bdata.getmSpinData().y < 0) {
			// With |SpinA_Y_Co| = 1, 41% of the incoming velocity is added on one spin sign and
			// 38% taken away on the other.
			BeforeAVector.scl(0.410f * Math.abs(SpinA_Y_Co));
		} else {
			BeforeAVector.scl(-0.380f * Math.abs(SpinA_Y_Co));
		}

		Vector2 V = new Vector2(BeforeAVector.x + OB3Vector.x,
				BeforeAVector.y + OB3Vector.y);
		myBall.setLinearVelocity(V);
		// Spin is used up by one ball contact.
		bdata.setmSpinData(0, 0);
	}

	void ballCollideCalc2(Body bodyA, BodyData bdataA, Body bodyB, BodyData bdataB) {
		// Only balls carrying nonzero vertical spin are adjusted; both can be in one contact.
		if (bdataA.getmSpinData().y != 0)
			_ballCollideCalc(bodyA, bdataA, bodyB);
		if (bdataB.getmSpinData().y != 0)
			_ballCollideCalc(bodyB, bdataB, bodyA);
	}

	void wallCollideCalc2(Body bodyA , BodyData bdataA , int fixtureID){
		//////////////////////////////////////////////////////////////////////////////////////
		  float dir = 0.0f ;
		  boolean dirVal = true;
		  Vector2 LineVector = null;
		  // Only fixture IDs 101 to 104 are handled; any other leaves LineVector null for the code
		  // below.
		  if(fixtureID == 101)
		  {
		   LineVector = new Vector2(1,0);
		   dir = bdataA.getmLinearVelocity().x / Math.abs(bdataA.getmLinearVelocity().x);
		  }
		  else if(fixtureID == 102)
		  {
		   LineVector = new Vector2(1,0);
		   dir = bdataA.getmLinearVelocity().x / Math.abs(bdataA.getmLinearVelocity().x);
		  }
		  else if(fixtureID == 103)
		  {
		   LineVector = new Vector2(0,1);
		   dir = bdataA.getmLinearVelocity().y / Math.abs(bdataA.getmLinearVelocity().y);
		  }
		  else if(fixtureID == 104)
		  {
		   LineVector = new Vector2(0,1);
		   dir = bdataA.getmLinearVelocity().y / Math.abs(bdataA.getmLinearVelocity().y);
		  }
		  //////////////////////////////////////////////////////////////////////////////////////
		  // outAngle
		  Vector2 Vec1 = LineVector.nor();
		  Vector2 Vec2 = new Vector2(0,0);
		  Vector2 BeforeVec3 = bdataA.getmLinearVelocity().cpy();
		  // Dot product (float) =  ( x1 * x2 + y1 * y2 );
		  Vector2 AfterVec3 = BeforeVec3.cpy().add(Vec1.cpy().scl(2).scl(-BeforeVec3.dot(Vec1.cpy())));
		 
		  // Half the supplement of the turn angle; for (3,4) to (-3,4) the turn is about 73.74
		  // degrees, giving outang of about 53.13.
		  float outang = (float) (( 180 - Math.toDegrees((float) radVector(BeforeVec3 , AfterVec3))) / 2);
		  
		  // The sign of the angular velocity, +1, -1 or 0 for a ball without spin; it sets the turn direction at the end.
		  float fixRate = Math.signum(bodyA.getAngularVelocity());
		  
		  float changAng = MAXLENEARVELOCITY / 184 * Math.abs(bodyA.getAngularVelocity())
				  / Math.abs(bodyA.getLinearVelocity().len()) * outang;
		  float dummyAngVel = Math.abs(bodyA.getAngularVelocity());
		  float dummyLinVel = Math.abs(bodyA.getLinearVelocity().len());
		  // spin at which the speed-dependent maximum is reached
		  float dummyMaxSpin = 184 * dummyLinVel / MAXLENEARVELOCITY;
		  if(fixtureID == 101)
		  {
		   if(fixRate != dir)
		    dirVal = true;
		   else
		    dirVal = false;
		  }
		  else if(fixtureID == 102)
		  {
		   if(fixRate == dir)
		    dirVal = true;
		   else
		    dirVal = false;
		  }
		  else if(fixtureID == 103)
		  {
		   if(fixRate == dir)
		    dirVal = true;
		   else
		    dirVal = false;
		  }
		  else if(fixtureID == 104)
		  {
		   if(fixRate != dir)
		    dirVal = true;
		   else
		    dirVal = false;
		  }
		  
		  if(dirVal == true)
		  {
		   if(dummyAngVel >= dummyMaxSpin)
		   {  
		    if(dummyLinVel >= MAXLENEARVELOCITY)
		    {
		     changAng = outang * 0.109999985f;
		    }
		    else
		    { 
		     // The factor falls from 0.45 at rest to 0.11 at MAXLENEARVELOCITY, matching the
		     // constant used above that speed.
		     changAng = outang * (0.45f - 0.34f * dummyLinVel / MAXLENEARVELOCITY);
		    }
		   }
		   else
		   {
		    if(dummyLinVel >= MAXLENEARVELOCITY)
		    { 
		     changAng = 0.109999985f * outang * dummyAngVel / dummyMaxSpin;
		    }     
		    else
		    {
		     // Below the max spin, the correction scales linearly with spin.
		     changAng = (0.45f - 0.34f * dummyLinVel / MAXLENEARVELOCITY) * outang * dummyAngVel / dummyMaxSpin;
		    }
		   }
		  }
		  else if(dirVal == false)
		  {
		  if(dummyAngVel >= dummyMaxSpin)
		  {
		   if(dummyLinVel >= MAXLENEARVELOCITY)
		   { 
		    changAng = outang * 0.109999985f;
		   }
		   else
		   {
		    changAng = outang * (0.45f - 0.34f * dummyLinVel / MAXLENEARVELOCITY);
		   }
		  }
		  else
		  {
		   if(dummyLinVel >= MAXLENEARVELOCITY)
		   { 
		    changAng = 0.109999985f * outang * dummyAngVel / dummyMaxSpin;
		   }     
		   else
		   { 
		    changAng = (0.45f - 0.34f * dummyLinVel / MAXLENEARVELOCITY) * outang * dummyAngVel / dummyMaxSpin; 
		   }
		  }

		  // slower balls get a larger correction, clamped between 1 and 2
		  float dum = (float) (1 / dummyLinVel);
		  float dum2 = (float) (Math.exp(dum));
		    
		  if(dum2 < 1)
		   dum2 = 1;
		  if(dum2 > 2)
		   dum2 = 2;
		     
		  // Maps the clamped 1..2 to 0.188..1.068; speeds above about 1.44 (1/ln 2) fall under the
		  // upper clamp.
		  dum2 = (float) (0.1f + (dum2 - 0.9f) * 0.88f);
		  changAng *= dum2;
		  }   
		  
		 
		  changAng *= fixRate; 

		  Vector2 NewV = bdataA.getmLinearVelocity().cpy();
		  // The copy is overwritten, so the rotation acts on the body's post-contact velocity, not
		  // the stored pre-contact one.
		  NewV.set(bodyA.getLinearVelocity());
		  rotate_coord(NewV , new Vector2(0,0) , Math.toRadians(changAng));
		  bodyA.setLinearVelocity(NewV);
		  // Spin decays with the correction, e.g. outang 50 and changAng 10.4 keep 96% of it.
		  bodyA.setAngularVelocity( bodyA.getAngularVelocity() * (((outang - Math.abs(changAng)/5.2f) / outang)));
		 }


	/**
	 * Picks the nearest ball the aim line hits by more than bigTick, then drops it if a cushion
	 * comes first. With no target, the returned point is the own ball's entry, which stays (0,0).
	 */
	Vector2 check_LineCollide(Vector2 cueVector , float bigTick) {
		Vector2 [] colPoint = new Vector2 [mGameKind] ;
		for(int i = 0 ; i < colPoint.length ; i ++)
			colPoint[i] = new Vector2(0 , 0);
		
		double [] thick = new double [mGameKind];
		int collideBallIndex = NetManager.getInstance().getmGameInfo()
				.getBallIndexAtCurrentTurn();
		// Player의 현재 공 index가 저장되도록

		// 내공
		thick[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()] = 0;
		
		// The other ball of the 0/1 pair; balls from index 2 up to mGameKind - 1 are checked in
		// the loop.
		thick[(NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn() ^ 1)] = check_LineCollide(
				cueVector,
				mBallBody[NetManager.getInstance().getmGameInfo()
						.getBallIndexAtCurrentTurn()],
				mBallBody[(NetManager.getInstance().getmGameInfo()
						.getBallIndexAtCurrentTurn() ^ 1)], 
						colPoint[(NetManager.getInstance()
								.getmGameInfo().getBallIndexAtCurrentTurn() ^ 1)]);
			for(int i = 0 ; i < mGameKind - 2 ; i ++ )
			{
				thick[i + 2] = check_LineCollide(
						cueVector,
						mBallBody[NetManager.getInstance()
								.getmGameInfo().getBallIndexAtCurrentTurn()],
						mBallBody[i + 2], 
						colPoint[i + 2]);
			}
				
		double distance = 1000000;
		for (int i = 0; i < thick.length; i++) {
			// A thickness of exactly 0 is skipped, which is how the own ball is excluded.
			if (thick[i] == 0)
				continue;

			// 그리기 위해서 충돌에 필요한 두께보다 작다면
			if (Math.abs(thick[i]) <= bigTick)
				continue;

			// Nearest is measured center to center, not along the aim line.
			double distTmp = getDistance(
					mBallBody[NetManager.getInstance().getmGameInfo()
							.getBallIndexAtCurrentTurn()].getWorldCenter().x,
					mBallBody[NetManager.getInstance().getmGameInfo()
							.getBallIndexAtCurrentTurn()].getWorldCenter().y,
					mBallBody[i].getWorldCenter().x,
					mBallBody[i].getWorldCenter().y);
			if (distTmp < distance) {
				distance = distTmp;
				collideBallIndex = i;
			}
		}

		collideTargetIdx = collideBallIndex;
		collideTargetThickness = thick[collideBallIndex];

		// 실제 몸체끼리 부딪치지는 않지만 보여지는 부분에서 클 수 있으니
		if (collideTargetIdx != NetManager.getInstance().getmGameInfo()
				.getBallIndexAtCurrentTurn()
				&& cueVector.len() != 0) {

			float rotation = (float) Math.atan2(cueVector.y, cueVector.x);

			// +11 moves from sprite corner to center; 22 px balls.
			Vector2 p1 = new Vector2(
					mBallSprite[NetManager.getInstance().getmGameInfo()
							.getBallIndexAtCurrentTurn()].getX()
							+ 11, mBallSprite[NetManager
							.getInstance().getmGameInfo()
							.getBallIndexAtCurrentTurn()].getY()
							+ 11);// x1,y1

			Vector2 p2 = new Vector2(
					mBallSprite[NetManager.getInstance().getmGameInfo()
							.getBallIndexAtCurrentTurn()].getX()
							+ 11 + 698,
					mBallSprite[NetManager.getInstance().getmGameInfo()
							.getBallIndexAtCurrentTurn()].getY()
							+ 11);// x2 ,y2

			// The 698 px ray is turned to point opposite cueVector, the same way the aim line
			// runs.
			rotate_coord(p2, p1, rotation + Math.toRadians(180));

			// Cushion lines are inset by the ball radius so the center path meets them, and
			// stretched 1 px at each end so corner hits still intersect.
			Vector2 roofp1 = new Vector2(roof.getInitialX() - 1 + 11,
					roof.getInitialY() + 11);
			Vector2 roofp2 = new Vector2(roof.getInitialX()
					+ 11 + roof.getWidth() - 22
					+ 1, roof.getInitialY() + 11);

			Vector2 groundp1 = new Vector2(ground.getInitialX()
					+ 11 -1, ground.getInitialY() - 11);
			Vector2 groundp2 = new Vector2(ground.getInitialX()
					+ 11 +1
					+ ground.getWidth()	- 22,
					ground.getInitialY() - 11);

			Vector2 leftp1 = new Vector2(left.getInitialX()
					+ 11, left.getInitialY() + 11 -1);
			Vector2 leftp2 = new Vector2(left.getInitialX()
					+ 11, left.getInitialY() + 11
					+ 1 + left.getHeight() - 22);

			Vector2 rightp1 = new Vector2(right.getInitialX()
					- 11, right.getInitialY() + 11 -1);
			Vector2 rightp2 = new Vector2(right.getInitialX()
					- 11, right.getInitialY() + 11
					+ 1 + right.getHeight() - 22);

			Vector2 pp = new Vector2(0, 0);
			Vector2 LineVector = new Vector2(0 , 0);
			// Equals the ray length, so with no cushion hit, only a target beyond 698 px is
			// dropped.
			float minLen = 698;
			

			// Cushions are tested in this fixed order; only the first one hit is measured.
			if (getCollidePoint(p1, p2, roofp1, roofp2, pp)) {
				minLen = (float) getDistance(
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getX()
								+ 11,
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getY()
								+ 11, pp.x, pp.y);
				LineVector.set(roofp1.x - roofp2.x , roofp1.y - roofp2.y);
			} else if (getCollidePoint(p1, p2, groundp1, groundp2, pp)) {
				minLen = (float) getDistance(
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getX()
								+ 11,
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getY()
								+ 11, pp.x, pp.y);
				LineVector.set(groundp1.x - groundp2.x , groundp1.y - groundp2.y);
			} else if (getCollidePoint(p1, p2, leftp1, leftp2, pp)) {
				minLen = (float) getDistance(
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getX()
								+ 11,
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getY()
								+ 11, pp.x, pp.y);
				LineVector.set(leftp1.x - leftp2.x , leftp1.y - leftp2.y);
			} else if (getCollidePoint(p1, p2, rightp1, rightp2, pp)) {
				minLen = (float) getDistance(
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getX()
								+ 11,
						mBallSprite[NetManager.getInstance().getmGameInfo()
								.getBallIndexAtCurrentTurn()].getY()
								+ 11, pp.x, pp.y);
				LineVector.set(rightp1.x - rightp2.x , rightp1.y - rightp2.y);
			}

			// 벽이 대상 공보다 가까우면 충돌 대상 없음
			if (minLen < getDistance((float) mBallBody[NetManager.getInstance()
					.getmGameInfo().getBallIndexAtCurrentTurn()].getWorldCenter().x
					* 32f, (float) mBallBody[NetManager.getInstance()
					.getmGameInfo().getBallIndexAtCurrentTurn()].getWorldCenter().y
					* 32f, colPoint[collideTargetIdx].x,
					colPoint[collideTargetIdx].y)) {
				collideTargetIdx = NetManager.getInstance().getmGameInfo()
						.getBallIndexAtCurrentTurn();
				collideTargetThickness = 0;
			}
		}

		// Still returns the ball's contact point even when the cushion check cleared the target.
		return colPoint[collideBallIndex];
	}

	double check_LineCollide(Vector2 cueVector, Body CueBody, Body TargetBody,
			Vector2 colPoint) {
		// Aim line runs from the cue ball center toward center minus cueVector; 22 is the ball
		// diameter in px.
		return calcPointLineLength(TargetBody.getWorldCenter().x * 32f,
				TargetBody.getWorldCenter().y * 32f,
				CueBody.getWorldCenter().x * 32f + -cueVector.x,
				CueBody.getWorldCenter().y * 32f + -cueVector.y,
				CueBody.getWorldCenter().x * 32f,
				CueBody.getWorldCenter().y * 32f, 22, colPoint);
	}

	/**
	 * Rotates v about p in place, counterclockwise in math axes, e.g. (1,0) by 90 degrees about
	 * the origin gives (0,1).
	 */
	void rotate_coord(Vector2 v, Vector2 p, double nAngleRad) {
		float x_ = (float) ((v.x - p.x) * Math.cos(nAngleRad) - (v.y - p.y)
				* Math.sin(nAngleRad));
		float y_ = (float) ((v.x - p.x) * Math.sin(nAngleRad) + (v.y - p.y)
				* Math.cos(nAngleRad));
		v.set(p.x + x_, p.y + y_);
	}

	double getDistance(float x, float y, float tarx, float tary) {
		return Math.sqrt((x - tarx) * (x - tarx) + (y - tary) * (y - tary));
	}

	boolean getCollidePoint(Vector2 p1, Vector2 p2, Vector2 p3, Vector2 p4,
			Vector2 point) {
		double t = 0;
		double s = 0;
		double under = (p4.y - p3.y) * (p2.x - p1.x) - (p4.x - p3.x)
				* (p2.y - p1.y);
		// Parallel or collinear segments never report a hit.
		if (under == 0)
			return false;

		double _t = (p4.x - p3.x) * (p1.y - p3.y) - (p4.y - p3.y)
				* (p1.x - p3.x);
		double _s = (p2.x - p1.x) * (p1.y - p3.y) - (p2.y - p1.y)
				* (p1.x - p3.x);

		t = _t / under;
		s = _s / under;

		// Endpoints count as hits.
		if (t < 0.0 || t > 1.0 || s < 0.0 || s > 1.0)
			return false;

		// 공끼리 만날 경우에 첫 번째 겹쳐서 실행되는 것을 방지
		if (_t == 0 && _s == 0)
			return false;

		point.x = (float) (p1.x + t * (p2.x - p1.x));
		point.y = (float) (p1.y + t * (p2.y - p1.y));
		return true;
	}

	// 게임 관련
	// ----------------------
	// cue 컨트롤 부분
	// ----------------------

	double calcPointLineLength(double pointX, double pointY, double LineX1,
			double LineY1, double LineX2, double LineY2, double MAX,Vector2 colPoint) {

			double depth = 0;
			double a;
			double b;
			double c;
			Vector2 ADLV;
			Vector2 BDLV;
			ADLV = new Vector2((float) (LineX1 - LineX2), (float) (LineY1 - LineY2));
			BDLV = new Vector2((float) (pointX - LineX2),	(float) (pointY - LineY2));
			double rad = radVector(ADLV, BDLV);
			double deg = Math.toDegrees(rad);
			// radVector is never negative, so this returns 0 when the point lies beyond (LineX2,
			// LineY2), away from (LineX1, LineY1).
			if(deg>90||deg<-90){
				return 0;
			}

			if (LineX1 != LineX2)
				a = (LineY2 - LineY1) / (LineX2 - LineX1);
			else
				a = 0.0;
			b = -1.0;
			// The line is written as a*x - y + c = 0. For the line (0,0)-(4,3) and the point
			// (0,5): a = 0.75, c = 0, distance = 5 / 1.25 = 4.
			c = LineY1 - a * LineX1;

			// Distance
			double numerator = Math.abs(a * pointX + b * pointY + c);
			double denominator = Math.sqrt(a * a + b * b);
			double distance = numerator / denominator;

			// the sign of the distance tells on which side of the line the point lies
			Vector2 NADLV = ADLV.cpy();
			rotate_coord(NADLV,new Vector2(0.0f,0.0f),Math.toRadians(90));
			// The point gets a negative distance when it lies on the side that NADLV, ADLV turned
			// by 90 degrees, points to. The sign of the returned depth follows from this.
			if(radVector(ADLV,NADLV)>radVector(BDLV,NADLV)){
				distance =-distance;
			}

			if (distance != 0) {
				if(Math.abs(distance)>MAX)
					return 0;
				// Depth keeps the sign of the distance and grows as the point nears the line. With
				// MAX 22 and distance -5 the depth is -17; on the line it is MAX.
				depth = distance/Math.abs(distance)*(MAX-Math.abs(distance)); 
			} else {
				depth = MAX;
			}


			// Only a point exactly MAX away takes the foot of the perpendicular. Every other point
			// takes the nearer crossing of a radius-22 circle around the point with the line,
			// which is (0,0) when they do not meet.
			if (Math.abs(distance) == MAX) {
				Vector2 closePoint = closestpointonline(pointX, pointY, LineX1,LineY1, LineX2, LineY2, 11,Math.abs(distance));
				colPoint.set(closePoint);
			} else {
				Vector2 closePoint = intersection(pointX, pointY,22, LineX1, LineY1, LineX2, LineY2);
				colPoint.set(closePoint);
					}
			return depth;
		}

	public static final Vector2 closestpointonline(double pointX, double pointY, double LineX1,double LineY1, double LineX2, double LineY2,
			float Radius, double dist) {
		double A1 = (float) (LineY2 - LineY1);
		double B1 = (float) (LineX1 - LineX2);
		double C1 = (LineY2 - LineY1) * LineX1 + (LineX1 - LineX2) * LineY1;
		double C2 = -B1 * pointX + A1 * pointY;
		// This is A1*A1 + B1*B1, the squared length of the segment. It is zero only when both end
		// points coincide.
		double det = A1 * A1 - -B1 * B1;
		double cx;
		double cy;
		if (det != 0) {

			// This solves the segment's line together with the perpendicular through the point.
			// For the line (0,0)-(4,0) and the point (1,3) the result is (1,0).
			cx = (float) ((A1 * C1 - B1 * C2) / det);
			cy = (float) ((A1 * C2 - -B1 * C1) / det);

		} else {

			cx = pointX;
			cy = pointY;

		}

		return new Vector2(((float) cx), ((float) cy));
	}

	Vector2 intersection(double x, double y, double r, double a, double b,
			double c, double d) {
		// circle (x, y, r) against the line through (a, b) and (c, d); returns the hit closest to (c, d)
		Vector2 colPoint = new Vector2(0.0f, 0.0f);
		Vector2 colPoint2 = new Vector2(0.0f, 0.0f);
		if (c != a) {
			double m = (d - b) / (c - a);
			double n = (b * c - a * d) / (c - a);
			double A, B1, C, D, X, Y;
			A = m * m + 1;
			// Putting y = m*x + n into the circle gives A*X^2 + 2*B1*X + C = 0, and D is a quarter
			// of its discriminant. For the centre (0,0), r 5 and the line y = 3: D = 16, X = -4 or
			// 4.
			B1 = m * n - m * y - x;
			C = x * x + y * y - r * r + n * n - 2 * n * y;
			D = B1 * B1 - A * C;
			
			// When the line misses the circle, (0,0) is returned.
			if(D<0){
				return colPoint;
			}else if ( D == 0) {
				X = -B1 / A;
				Y = m * X + n;
				colPoint.set((float) X, (float) Y);
			} else {
				X = -(Math.sqrt(D) + B1) / A;
				Y = m * X + n;
				colPoint.set((float) X, (float) Y);
				X = -(B1 - Math.sqrt(D)) / A;
				Y = m * X + n;
				colPoint2.set((float) X, (float) Y);
				// Keeps the crossing nearer to (c, d). On a tie the second one wins.
				if (!(getDistance(colPoint.x, colPoint.y, (float) c, (float) d) < 
						getDistance(colPoint2.x, colPoint2.y, (float) c, (float) d)))
					colPoint = colPoint2; 
				return colPoint;

			}
		} else {

			// A vertical line has no slope, so the crossings are found directly at x = a. Exact
			// tangency depends on exact equality.
			if (a < x - r || a > x + r) {
				// no intersection
			} else if (a == x - r || a == x + r) {
				double X, Y;
				X = a;
				Y = y;
				colPoint.set((float) X, (float) Y);
			} else {
				double X, Y;
				X = a;
				Y = y + Math.sqrt(r * r - (a - x) * (a - x));
				colPoint.set((float) X, (float) Y);
				Y = y - Math.sqrt(r * r - (a - x) * (a - x));
				colPoint2.set((float) X, (float) Y);
				if (!(getDistance(colPoint.x, colPoint.y, (float) c, (float) d) < 
						getDistance(colPoint2.x, colPoint2.y, (float) c, (float) d)))
					colPoint = colPoint2;
			}
		}
		return colPoint;
	}
	
	double radVector(Vector2 V1, Vector2 V2) {
		// NaN comes from a zero-length vector or from a cosine rounded outside [-1,1]. Either case
		// yields 0.
		double rad = Math.acos((V1.cpy().dot(V2)) / (V1.len() * V2.len()));
		if(Double.isNaN(rad)){
			rad = Math.acos(1);
		}
		return rad;
	}



	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (mOppNetPause||mIsFinished || !bLoadComplete)
			return false;

		// In this mode, pressing in aim state resets the cue direction to point from the touch to
		// the ball, and there is no table-bounds check.
		if (bANGLEKINDON) {
			if (!NetManager.getInstance().isMyTurn())
				return false;
			if (mbAnimationBalls)
				return false;
			if (mGameState != 6
					&& mGameState != 2)
				return false;
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				if (mPlayState == 1) {
					bSceneTouchDown = true;
					bSmallAngleTimeOverOnBigAgle = false;
					bSceneTouchDownBigAngleOn = false;
					mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					// The cue vector is relative to the current ball, so rotations happen about
					// the origin.
					mCueVector.set(mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX() - mClickVector.x,
							mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY() - mClickVector.y);
					setCuePosition(mCueVector);
				}else if(mPlayState == 2) {
					bSceneTouchDown = true;
					mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				}
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				if (bSceneTouchDown) {
					if (mPlayState == 1) {
						mMoveVector.set(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
						float angle = 180.0f;
						float distX = mMoveVector.x - mClickVector.x;
						float distY = mMoveVector.y - mClickVector.y;

						// The larger axis of the drag decides the turn. A 349 px horizontal drag
						// turns 3 degrees, or 17.5 with the big angle on; 349 px vertically turns
						// 6 degrees.
						float distGap = Math.max(Math.abs(distX), Math.abs(distY));
						if (distGap == Math.abs(distX)) {
							// The sign flips when the finger is below the ball, or left of it for
							// vertical drags. This keeps the turn direction consistent on either
							// side.
							if (mMoveVector.y > mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()) {
								if (bSceneTouchDownBigAngleOn)
									angle = 35 * -distX / 698;
								else
									angle = 2 * -distX * 3.0f/ 698;
								
							} else {
								if(bSceneTouchDownBigAngleOn)
									angle = 35 * distX / 698;
								else
									angle = 2 * distX *3.0f/ 698;
								
							}
						} else if (distGap == Math.abs(distY)) {

							if (mMoveVector.x < mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()) {
								if (bSceneTouchDownBigAngleOn)
									angle = 35 * -distY / 349;
								else
									angle = 2 * -distY *3.0f/ 349;
								
							} else {
								if (bSceneTouchDownBigAngleOn)
									angle = 35 * distY / 349;
								else
									angle = 2 * distY *3.0f/ 349;
								
							}

						}
						// The anchor moves with each event, so every event rotates only by its own
						// step.
						mClickVector.set(mMoveVector);
						mTempVector.set(0,0);
						
						rotate_coord(mCueVector,mTempVector, Math.toRadians(angle));
						
						setCuePosition(mCueVector);
					}else if(mPlayState == 2) {
						// Move positions are halved, so the spin point travels half the finger
						// distance.
						mMoveVector.set(pSceneTouchEvent.getX()/2.0f,pSceneTouchEvent.getY()/2.0f);
						
						mTempVector.set(mSpinPoint);
						mTempVector.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
						
						// A step is applied only if the result stays inside the radius. Otherwise
						// it is dropped, not clamped, and that movement is lost. The radius is
						// 66.6 when item slot [3][0] is non-zero.
						if(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0]!=0){
							if(mTempVector.len()<= 66.6f){
								mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
							}
						}else{
							// 53.28 is 1.2 x 44.4, the radius used on release.
							if(mTempVector.len()<= 53.280003f){
								mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);}
						}
						
						mClickVector.set(mMoveVector);
						setSpin(mSpinPoint);
						setCuePosition(mCueVector);

					}
				} else
					return false;
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				// bSceneTouchDown 확인
				if (!bSceneTouchDown)
					return false;
				bSceneTouchDown = false;
				// 큐 공 액션일경우
				if (mPlayState == 1) {
					if (mbSmallAngleAreaTouched) {
						mbSmallAngleAreaTouched = false;						
					}

					// The cue sprites are reset on the update thread. The aim is sent right away,
					// before that runnable runs.
					mScene.postRunnable(new Runnable() {
						@Override
						public void run() {
							mMyCueRealSprite.clearUpdateHandlers();
							mOppCueRealSprite.clearUpdateHandlers();
							bSmallAngleTimeOverOnBigAgle = false;
							setCuePosition(mCueVector);
						}
					});
					NetManager.getInstance().sendSpinCue(mSpinPoint, mCueVector);
				}else if(mPlayState == 2){
					mMoveVector.set(pSceneTouchEvent.getX()/2.0f, pSceneTouchEvent.getY()/2.0f);
					
					mTempVector.set(mSpinPoint);
					mTempVector.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
					
					if(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0]!=0){
						if(mTempVector.len()<= 66.6f){
							mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
						}
					}else{
						if(mTempVector.len()<= 44.40f){
							mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);}
					}
					
					mClickVector.set(mMoveVector);
					setSpin(mSpinPoint);
					
					setCuePosition(mCueVector);
					
					// 서버로 스핀전송
					NetManager.getInstance().sendSpinCue(mSpinPoint, mCueVector);
				}
			} else
				return false;
			return true;
		}

		if (!NetManager.getInstance().isMyTurn())
			return false;
		if (mbAnimationBalls)
			return false;
		if (mGameState != 6
				&& mGameState != 2)
			return false;
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (mPlayState == 1) {
				// Touches outside x 31..729, y 62..411 are consumed without aiming.
				if (pSceneTouchEvent.getX() < 31.0f
						|| pSceneTouchEvent.getX() > 729.0f
						|| pSceneTouchEvent.getY() < 62.0f
						|| pSceneTouchEvent.getY() > 411.0f){
						return true;}
				bSceneTouchDown = true;
				bSmallAngleTimeOverOnBigAgle = false;
				mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			}else if(mPlayState == 2){
				bSceneTouchDown = true;
				mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());

			}else
				return true;

		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if (bSceneTouchDown) {
				if (mPlayState == 1) {
					if (pSceneTouchEvent.getX() < 31.0f
							|| pSceneTouchEvent.getX() > 729.0f
							|| pSceneTouchEvent.getY() < 62.0f
							|| pSceneTouchEvent.getY() > 411.0f)
						return true;
					mMoveVector.set(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
					float angle = 180.0f;
					float distX = mMoveVector.x - mClickVector.x;
					float distY = mMoveVector.y - mClickVector.y;

					float distGap = Math.max(Math.abs(distX), Math.abs(distY));
					if (distGap == Math.abs(distX)) {
						// The scaling here is one third of that in the other mode: 349 px
						// horizontally turns 1 degree.
						if (mMoveVector.y > mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getY()) {
							if (bSceneTouchDownBigAngleOn)
								angle = 35 * -distX / 698;
							else
								angle = 2 * -distX / 698;
							
						} else {
							if(bSceneTouchDownBigAngleOn)
								angle = 35 * distX / 698;
							else
								angle = 2 * distX / 698;
							
						}
					} else if (distGap == Math.abs(distY)) {
						if (mMoveVector.x < mBallSprite[NetManager.getInstance().getmGameInfo().getBallIndexAtCurrentTurn()].getX()) {
							if (bSceneTouchDownBigAngleOn)
								angle = 35 * -distY / 349;
							else
								angle = 2 * -distY / 349;
						} else {
							if (bSceneTouchDownBigAngleOn)
								angle = 35 * distY / 349;
							else
								angle = 2 * distY / 349;
							
						}

					}
					mClickVector.set(mMoveVector);
					mTempVector.set(0,0);
					rotate_coord(mCueVector,mTempVector,Math.toRadians(angle));
					
					setCuePosition(mCueVector);
					}
				else if(mPlayState == 2){
					mMoveVector.set(pSceneTouchEvent.getX()/2.0f,pSceneTouchEvent.getY()/2.0f);
					
					mTempVector.set(mSpinPoint);
					mTempVector.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
					
					if(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0]!=0){
						if(mTempVector.len()<= 66.6f){
							mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
						}
					}else{
						if(mTempVector.len()<= 53.280003f){
							mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);}
					}
					
					mClickVector.set(mMoveVector);
					setSpin(mSpinPoint);
					setCuePosition(mCueVector);

				}
			} else
				return false;
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			// bSceneTouchDown 확인
			if (!bSceneTouchDown)
				return false;
			bSceneTouchDown = false;
			// 큐 공 액션일경우
			if (mPlayState == 1) {
				if (mbSmallAngleAreaTouched) {
					mbSmallAngleAreaTouched = false;
				}
				mScene.postRunnable(new Runnable() {
					@Override
					public void run() {
						mMyCueRealSprite.clearUpdateHandlers();
						mOppCueRealSprite.clearUpdateHandlers();
						bSmallAngleTimeOverOnBigAgle = false;
						setCuePosition(mCueVector);
					}
				});
				// Releasing outside the table keeps the aim locally but sends nothing to the
				// server.
				if (pSceneTouchEvent.getX() < 31.0f
						|| pSceneTouchEvent.getX() > 729.0f
						|| pSceneTouchEvent.getY() < 62.0f
						|| pSceneTouchEvent.getY() > 411.0f)
					return true;
				
				// 서버로 스핀 전송
				NetManager.getInstance()	.sendSpinCue(mSpinPoint, mCueVector);

			}else if(mPlayState == 2){
				mMoveVector.set(pSceneTouchEvent.getX()/2.0f, pSceneTouchEvent.getY()/2.0f);
				
				mTempVector.set(mSpinPoint);
				mTempVector.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
				
				if(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0]!=0){
					if(mTempVector.len()<= 66.6f){
						mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);
					}
				}else{
					if(mTempVector.len()<= 44.40f){
						mSpinPoint.add(mMoveVector.x - mClickVector.x, mMoveVector.y - mClickVector.y);}
				}
				
				mClickVector.set(mMoveVector);
				setSpin(mSpinPoint);
				
				setCuePosition(mCueVector);
				
				// 서버로 스핀전송
				NetManager.getInstance().sendSpinCue(mSpinPoint, mCueVector);
			}
		} else
			return false;
		return true;
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {

	}


	public void outRoom(boolean now) {
		// Runs once. mIsFinished also blocks further touches and back presses, even if the exit
		// fails.
		if (!mIsFinished) {
			bErroeCheck = false;
			mIsFinished = true;

			// Listeners and the message queue are cleared before the exit request, so no more game
			// messages are handled.
			NetManager.getInstance().getmNetClient().UnlockRead();

			NetManager.getInstance().getmGameInfo().setmRoomInfo(-1);
			NetManager.getInstance().setmOnReceiveListener(null);
			NetManager.getInstance().setmOnRoomOutListener(null);
			NetManager.getInstance().setmOnRoomInListener(null);
			NetManager.getInstance().setmOnRequestOppUserInfoListener(null);
			NetManager.getInstance().getmNetMessageQue().reset();

			// With now set, the queue leaves the engine at once and the scene change runs directly
			// from onExit.
			if (now) {
				mEngine.unregisterUpdateHandler(NetManager.getInstance().getmNetMessageQue());
				NetManager.getInstance().sendExit(new NetManager.OnRoomExitListener() {

					// A failed exit does nothing, and mIsFinished stays true.
					@Override
					public void onFail() {
					}

					@Override
					public void onExit() {
						NetManager.getInstance().setmOnExitListener(null);
						((MxActivity) mAct).show_LoadingScene("로딩중 ...", new Runnable() {
							@Override
							public void run() {
								changeScene(new ChannelScene(mAct, mEngine,	mIsCheckCharge, false));
								((MxActivity) mAct).setmState(9);

								// nextInt(100) returns 0..99, so the ad is always shown.
								if (Util.getInstance().getRandom().nextInt(100) < 100) {
									((MxActivity) mAct).showFullAd();
								}

							}
						});

					}
				});
			} else {
				NetManager.getInstance().sendExit(new NetManager.OnRoomExitListener() {
					@Override
					public void onFail() {

					}

					@Override
					public void onExit() {
						NetManager.getInstance().setmOnExitListener(null);
						((MxActivity) mAct).show_LoadingScene("로딩중 ...",new Runnable() {

									@Override
									public void run() {
										// The scene change waits its turn in the message queue,
										// which unregisters itself only when it runs.
										NetManager.getInstance().getmNetMessageQue().addRunnable(new Runnable() {
													@Override
													public void run() {
														mEngine.unregisterUpdateHandler(NetManager.getInstance().getmNetMessageQue());
														changeScene(new ChannelScene(mAct, mEngine,	mIsCheckCharge,false));
														((MxActivity) mAct).setmState(9);

														if (Util.getInstance().getRandom().nextInt(100) < 100) {
															((MxActivity) mAct).showFullAd();
														}
													}
												});
									}
								});
					}
				});
			}
		}
	}

	@Override
	protected void onBackPressed() {
		// The parent handler runs before any of the checks below.
		super.onBackPressed();
		if (!bLoadComplete)
			return;
		if (mOppNetPause)
			return;
		if (mIsFinished)
			return;

		// Back leaves the room only in game state 2. The player's info is synced first.
		if (mGameState != 2)
			return;

		NetManager.getInstance().sendMyInfoForSync();

		mIsCheckCharge = false;
		outRoom(false);
	}
	
	private float mChatListEntity_Height = 0;
	private boolean bLoadComplete = false;
	private boolean mOppNetPause = false;

	
	class BallSprite extends Sprite
	{
		float mRotationX = 0;
		float mRotationY = 0;
		float mRotationZ = 0;
		
		public BallSprite(final float pX, final float pY, final TextureRegion pTextureRegion)
		{
			super(pX, pY, pTextureRegion);
			
		}
		
		@Override
		protected void applyRotation(final GL10 pGL) {

			// Culling stays off from here until drawVertices turns it back on, so both faces are
			// drawn while the sprite is tilted about X or Y.
			GLHelper.disableCulling(pGL);
			
			final float rotation = this.mRotation;
			final float rotation_x = this.mRotationX;
			final float rotation_y = this.mRotationY;
			final float rotation_z = this.mRotationZ;
			
			// With a zero main angle, no transform is applied at all, and the Z angle is ignored
			// as well.
			if(rotation != 0) {
				final float rotationCenterX = this.mRotationCenterX;
				final float rotationCenterY = this.mRotationCenterY;

				// The sprite is shifted to its rotation centre and back again, so the rotations
				// pivot about that point.
				pGL.glTranslatef(rotationCenterX, rotationCenterY, 0);
				pGL.glRotatef(rotation_z, 0, 0, 1);
				// mRotationX and mRotationY form the axis for this rotation; they are not angles.
				pGL.glRotatef(rotation, rotation_x, rotation_y, 0);
				pGL.glTranslatef(-rotationCenterX, -rotationCenterY, 0);
			}
		}

		@Override
		protected void drawVertices(final GL10 pGL, final Camera pCamera) {
			final float rotation = this.mRotationX;
			
			super.drawVertices(pGL, pCamera);
			
			GLHelper.enableCulling(pGL);
		}
		
		@Override
		public void setRotation(final float pRotation) {
			super.setRotation(pRotation);
		}
		
		public void setRotationX(final float pRotation)
		{
			this.mRotationX = pRotation;
		}
		
		public void setRotationY(final float pRotation)
		{
			this.mRotationY = pRotation;
		}
		
		public void setRotationZ(final float pRotation)
		{
			this.mRotationZ = pRotation;
		}

		public float getmRotationX()
		{
			return mRotationX;
		}
		
		public float getmRotationY()
		{
			return mRotationY;
		}

		public float getmRotationZ()
		{
			return mRotationZ;
		}
	}
	
	class ChatListClipEntity extends ClippingEntity{
		boolean touched=false;
		float downY=0,moveY=0;	
		public ChatListClipEntity(float pX, float pY, int pW, int pH, int pScreenWidth, int pScreenHeight,
				CustomRatioResolutionPolicy pResolutionPolicy) {
			super(pX, pY, pW, pH, pScreenWidth, pScreenHeight, pResolutionPolicy);
		}
		
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){	

			// No chat touch is consumed before loading completes, while the opponent is paused, or
			// after the game has finished.
			if(bLoadComplete==false || mOppNetPause || mIsFinished) return false;
			
			if(!mChatBackSprite.isVisible()) return false;
			boolean m_result=false;
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
			{
				touched=true;
				downY = pSceneTouchEvent.getY();
				m_result=true;
			}
			else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
			{
				if(touched==false) return false;
				
				// A move that leaves mChatBackSprite ends the drag. Later moves and the UP are not
				// consumed until a new DOWN arrives.
				if(mChatBackSprite.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())==false)
				{
					 touched=false;
					 return false;
				}
				
				moveY = pSceneTouchEvent.getY() - downY;
				// downY is reset on every move, so moveY is the delta since the last event rather
				// than since the press.
				downY = pSceneTouchEvent.getY();
				// Scrolling only happens when the list is taller than 304, so the divisor
				// (mChatListEntity_Height-304) below is always positive. The list's Y is kept
				// within [-(height-304), 0]. For example, with height 604 the range is 0 to -300.
				if(mChatListEntity_Height > 304)
				{
					if(mChatListEntity.getY() + moveY >= 0 ) // top
						moveY = -mChatListEntity.getY();
					else if (mChatListEntity.getY() + moveY <= -(mChatListEntity_Height-304) ) // bottom
						moveY = -(mChatListEntity_Height-304) - mChatListEntity.getY();

					mChatListEntity.setPosition(mChatListEntity.getX(), mChatListEntity.getY() + moveY);	
					// The scroll marker moves opposite to the list, in proportion over 266. With
					// height 604 and moveY -30, the marker moves down by 266*30/300 = 26.6.
					mChatBackScrollPosSprite.setPosition(mChatBackScrollPosSprite.getX(), mChatBackScrollPosSprite.getY() - 266*(moveY/(mChatListEntity_Height-304)));
				}
				m_result=true;
			}
			else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
			{
				if(touched==false) return false;
				touched=false;
				m_result=true;
			}
			
			return m_result;
		}			
	}	
	

}
