/*
 * Runs a guided billiards tutorial on a Box2D table. onLoadResources registers the textures,
 * onLoadScene builds the layers, HUD panels, touch controls, four ball bodies and four cushion
 * lines, and the first frame after loading starts step 0. Touches change mCueVector (aim),
 * mSpinPoint (spin) and a dragged power value, and setPower strikes the current ball. The physics
 * world's per-frame hook stops nearly still balls; once all are still it scores mCollideTrace
 * through checkResult and changeTurn. Contacts are logged in beginContact and bent for spin in
 * endContact, while mTutorSceneNo indexes the step texts and the touch-lock tables.
 */
package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import android.graphics.Bitmap;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.MxAd;
import com.evvolia.poolnet.support.PoolBuildableBitmapTextureAtlas;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClipSprite;
import java.util.ArrayList;
import java.util.HashMap;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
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
import com.evvolia.poolnet.support.VarListData;
import javax.microedition.khronos.opengles.GL10;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.buildable.BuildableTextureAtlasTextureRegionFactory;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.evvolia.poolnet.support.BodyData;
import com.evvolia.poolnet.support.ConstLang;
import com.evvolia.util.CustomRatioResolutionPolicy;
import com.evvolia.util.Util;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.ColorModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.LoopModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;

/**
 * Layout coordinates, touch-tuning values and physics constants for the tutorial scene. The values
 * are grouped by screen element. The fields below hold the scene's table lines, bodies, number
 * sprites and angle sprite; they stay null until something assigns them.
 *
 * Scene state is kept in fields: the per-ball arrays have a fixed length of 4, the glyph maps
 * start empty, and most sprites and texture regions are null until they are assigned.
 *
 * Scene that loads the table, ball, cue, HUD, dialog, tip and digit graphics used by the tutorial.
 * Nothing here builds entities; this class only registers resources before the base class takes
 * over.
 *
 * Tutorial scene: a billiards table simulated with Box2D, the player HUD, cue and spin controls,
 * and a message box that moves the tutorial through the steps indexed by mTutorSceneNo.
 *
 * Tutorial version of the game table. Each step number indexes the title and girl message arrays
 * in ConstLang.
 *
 * Tutorial scene that draws the cue, the aim line and the guide balls for whichever of balls 0 and
 * 1 has the current turn.
 *
 * Tutorial scene that fires the cue ball, bends ball and cushion rebounds by spin, and predicts
 * which ball the aim line hits.
 */
public class TutorialScene extends actNewScene {
	public static final String DEBUGTAG = TutorialScene.class.getSimpleName();
	public static final String DEBUGTAG2 = NetManager.class.getSimpleName();
	
	private static final boolean PINGON = false;
	public static final String DEBUGTAG3 = "PING";
	public static final long PAUSE_TIME_MS = 10000;
	public static final long PING_TIME_MS = 25000;
	
	private static final int MAX_GOLD_SPRITE_CNT = 20;
	private static final int MIN_GOLD_SPRITE_CNT = 3;
	
	
	/**
	 * mGameKind is copied from gi in the constructor and is 3 here. Besides choosing ball layouts
	 * and scoring rules, it sizes the per-ball arrays inside check_LineCollide. With 3, balls 0 to
	 * 2 take part in aim prediction; 4 adds ball 3.
	 */
	public static final int GAMEKIND_3BALL = 3;		//!< 게임 종류(쓰리볼)
	public static final int GAMEKIND_4BALL = 4;		//!< 게임 종류(포켓볼)
	
	/**
	 * mGameState is compared against these values as plain literals. The constructor sets 2,
	 * initGame sets 5, changeTurn moves 5 or 6 on to 7, and the physics hook sets 8 when a ball's
	 * speed turns NaN. Most touch handlers act only in 2 or 6.
	 */
	private static final int GAMEST_PRACTICE_WAIT = 1;		//!< 게임 상태값(연습중)
	private static final int GAMEST_TUTORIAL = 2;	//!< 게임 상태값(튜토리얼)
	private static final int GAMEST_UNREADY = 3;		//!< 게임 상태값(준비전상태)
	private static final int GAMEST_READY = 4;		//!< 게임 상태값(준비중)
	private static final int GAMEST_INITBALL = 5;	//!< 게임 상태값(볼놓기 과정)
	private static final int GAMEST_GAME = 6;		//!< 게임 상태값(게임중)
	private static final int GAMEST_WAIT = 7;		//!< 게임 상태값(대기)
	private static final int GAMEST_RESULT = 8;		//!< 게임 상태값(결과)
	
	/**
	 * mPlayState uses the same numbers, as literals and through PLAY_STATE_CUE and
	 * PLAY_STATE_SPIN. In 1, drags aim the cue and the power container strikes; in 2, drags move
	 * the spin point on the spin panel.
	 */
	private static final int PLAYST_ANGLE = 1;		//!< 플레이어 상태값(각도설정)
	private static final int PLAYST_SPIN = 2;		//!< 플레이어 상태값(큐회전)
	
	private static final int GAMEMONEY_MAX_LEN = 17;			//!< 게임 머니 출력용 텍스쳐 가로
	private static final int PLAYER_SCORE_MAX_LEN = 2;		//!< 플레이어 스코어 출력용 텍스쳐 가로
	
	
	private static final int GAMETITLE_OTY = 2;			//!< 게임 타이틀 Y좌표
	private static final int GAMEMONEY_ORX = 229;		//!< 게임 머니 X좌표
	private static final int GAMEMONEY_OTY = 8;			//!< 게임 머니 Y좌표
	private static final int GAMETITLE_OCX = 120;		//!< 게임 타이틀 중심X좌표(이미지 가로 절반):고정
	private static final int PLAYER1_NICKNAME_OCX = 115;	//!< 플레이어1 닉네임 중심X좌표(이미지 가로 절반)
	private static final int PLAYER1_NICKNAME_OTY = 1;	//!< 플레이어1 닉네임 Y좌표
	private static final int PLAYER1_SCORE_OTY = 14;		//!< 플레이어1 점수 Y좌표
	private static final int PLAYER1_TIMEBACK_OTY = 31;	//!< 플레이어1 타임배경 Y좌표
	private static final int PLAYER1_MONEY_ORX = 195;	//!< 플레이어1 머니 오른쪽X좌표
	private static final int PLAYER1_MONEY_OTY = 17;		//!< 플레이어1 머니 Y좌표
	private static final int PLAYER2_NICKNAME_OCX = 119;	//!< 플레이어2 닉네임 중심X좌표(이미지 가로 절반)
	private static final int PLAYER2_NICKNAME_OTY = 1;	//!< 플레이어2 닉네임 Y좌표
	private static final int PLAYER2_SCORE_OTY = 14;		//!< 플레이어2 점수 Y좌표
	private static final int PLAYER2_TIMEBACK_OTY = 31;	//!< 플레이어2 타임배경 Y좌표
	private static final int PLAYER2_MONEY_ORX = 200;	//!< 플레이어2 머니 오른쪽X좌표
	private static final int PLAYER2_MONEY_OTY = 17;		//!< 플레이어2 머니 Y좌표
	
	private static final int GAMEINFO_POINTGOLDNUMBACK_OLX = 11;	//!< 게임정보 1점당 금액 배경 왼쪽X좌표
	private static final int GAMEINFO_POINTGOLDNUMBACK_OTY = 446;	//!< 게임정보 1점당 금액 배경 Y좌표
	private static final int READYINFO_POINTGOLDNUM_ORX = 175;		//!< 준비정보 1점당액수 숫자 오른쪽X좌표
	private static final int READYINFO_POINTGOLDNUM_OTY = 8;			//!< 준비정보 1점당액수 숫자 Y좌표
	private static final int READYINFO_CHANNELTITLE_ORX = 75;		//!< 타이틀 오른쪽X좌표
	private static final int READYINFO_CHANNELTITLE_OTY = 8;			//!< 타이틀 Y좌표
	private static final int BORDER_X = 4;	//!< 쿠션X좌표
	private static final int BORDER_Y = 36;	//!< 쿠션Y좌표
	private static final int MYREADYINFO_OTY = 182;				//!< 준비전 정보 Y좌표
	private static final int TOASTMESSAGEBOXBACK_OTY = 77;				//!< 토스트 메세지 창 배경 Y좌표
	
	/**
	 * checkResult returns -1, 0, 1, 2 or 3 with the meanings below, and the shot clock passes -2
	 * to changeTurn on timeout. In the tutorial state changeTurn only stores the value in
	 * mTutorResult; the scoring branch for state 6 is what uses it.
	 */
	private static final int RESULT_FAIL = 0;								//!< 공 리턴값(실패)
	private static final int RESULT_NORMAL = 1;								//!< 공 리턴값(성공)
	private static final int RESULT_3CUSHION = 2;							//!< 공 리턴값(3쿠션성공)
	private static final int RESULT_BANKSHOT = 3;							//!< 공 리턴값(뱅크샷성공)
	private static final int RESULT_NORESULT = 100;							//!< 공 리턴값(미적용시)
	private static final int RESULT_FOUL = -1;								//!< 공 리턴값(파울상태)
	private static final int RESULT_TIMEOVER = -2;							//!< 공 리턴값(타임오버)


	
	private static final int BACKGROUND_X = 0;				//!< 배경 X좌표, Y좌표
	private static final int BACKGROUND_Y = 0;
	/**
	 * The aim and touch code uses a play area of 698 by 349 pixels, the same as BOARD_W and
	 * BOARD_H. The cushion lines run from x 31 to 729 and y 62 to 411, and drag angles are scaled
	 * by these two lengths.
	 */
	private static final int BOARD_OX = 18;					//!< 당구대 텍스처 시작좌표 X좌표, Y좌표
	private static final int BOARD_OY = 17;
	private static final int BOARD_W = 698;					//!< 당구대 크기
	private static final int BOARD_H = 349;
	private static final int BOARD_FRAME_W = 9;				//!< 당구대 프레임 크기
	private static final int BOARD_FRAME_H = 9;
	

	private static final int P1INFO_X = 0;	//!<(플레이어1)플레이어시간 배경 바 X좌표
	private static final int P1INFO_Y = 0;	//!<(플레이어1)플레이어시간 배경 바 Y좌표
	private static final int PLAYER1_TIMEBAR_OLX = 0;	//!<(플레이어1)플레이어시간 배경 바 시작X좌표
	private static final int PLAYER1_TIMEBAR_OTY = 0;	//!<(플레이어1)플레이어시간 배경 바 시작Y좌표
	private static final int PLAYER1_TIMEBACK_OLX = 35;	//!<(플레이어1)플레이어시간 배경 X좌표
	private static final int PLAYER1_SCORE_OCX = 24;	//!<(플레이어1)점수 중심X좌표
	private static final int PLAYER1_BALLINFO_OLX = 200;	//!<(플레이어1)공정보
	private static final int PLAYER1_BALLINFO_OTY = 3;
	private static final int PLAYER1_OWNER_OCX = 259;
	private static final int PLAYER1_OWNER_OCY = 13;	
	private static final int P2INFO_X = 565;	//!<(플레이어2)플레이어시간 배경 바 X좌표
	private static final int P2INFO_Y = 0;		//!<(플레이어2)플레이어시간 배경 바 Y좌표
	private static final int PLAYER2_TIMEBAR_OLX = 0;	//!<(플레이어2)플레이어시간 배경 바 시작X좌표
	private static final int PLAYER2_TIMEBAR_OTY = 0;	//!<(플레이어2)플레이어시간 배경 바 시작Y좌표
	private static final int PLAYER2_TIMEBACK_OLX = 39;//!<(플레이어2)플레이어시간 배경 X좌표
	private static final int PLAYER2_SCORE_OCX = 211;	//!<(플레이어2)점수 중심X좌표
	private static final int PLAYER2_BALLINFO_OLX = 8;	//!<(플레이어2)공정보
	private static final int PLAYER2_BALLINFO_OTY = 3;
	private static final int PLAYER2_OWNER_OCX = -22;
	private static final int PLAYER2_OWNER_OCY = 13;	
	
	private static final int READY_X = 317;	//!<준비버튼 X좌표
	private static final int READY_Y = 353;	//!<준비버튼 Y좌표	
	private static final int P1_READYINFO_RESULT_OCX = 177;	//!<(플레이어1)결과이미지 중심X좌표
	private static final int P1_READYINFO_RESULT_OBY = -10;	//!<(플레이어1)결과이미지 아래Y좌표	
	private static final int P1_READYINFO_ALLIN_OCX = 197;	//!<(플레이어1)올인이미지 중심X좌표
	private static final int P1_READYINFO_ALLIN_OCY = 64;	//!<(플레이어1)올인이미지 중심Y좌표	
	private static final int P2_READYINFO_RESULT_OCX = 230;	//!<(플레이어2)결과이미지 중심X좌표
	private static final int P2_READYINFO_RESULT_OBY = -10;	//!<(플레이어2)결과이미지 아래Y좌표	
	private static final int P2_READYINFO_ALLIN_OCX = 210;	//!<(플레이어2)올인이미지 중심X좌표
	private static final int P2_READYINFO_ALLIN_OCY = 64;	//!<(플레이어2)올인이미지 중심Y좌표	
	
	private static final int READYTIMEBACK_X = 562;		//!< 준비 타임 배경 X좌표
	private static final int READYTIMEBACK_Y = 389;		//!< 준비 타임 배경 Y좌표
	private static final int READYTIMENUM_CX = 400;		//!< 준비준 정보시 타임 숫자 중심X좌표
	private static final int READYTIMENUM_CY = 246;		//!< 준비준 정보시 타임 숫자 중심Y좌표
	private static final int READYTIMENUM_OCX = 27;		//!< 준비준 정보시 타임 숫자 오른쪽X좌표
	private static final int READYTIMENUM_OCY = 27;		//!< 준비준 정보시 타임 숫자 오른쪽Y좌표
	
	private static final int READYINFO_SCORENUM_OLX = 241;				//!< 준비정보 점수 숫자 시작X좌표(1자리단위쓰기)
	private static final int READYINFO_SCORENUM_OTY = 8;				//!< 준비정보 점수 숫자 Y좌표
	private static final int READYINFO_VS_OCX = 400;					//!< 준비정보 VS 중심X좌표
	private static final int READYINFO_VS_OCY = 245;					//!< 준비정보 VS 중심Y좌표
	private static final int READYINFO_POINTGOLDNUMBACK_OLX = 260;	//!< 준비정보 1점당 금액 배경 X좌표(배경이미지 가로)
	private static final int READYINFO_POINTGOLDNUMBACK_OTY = 45;	//!< 준비정보 1점당 금액 배경 Y좌표(배경이미지 세로)
	private static final int READYINFO_RESULT_GOLDBACK_OLX = 243;	//!< 준비정보 결과금액 배경 X좌표(배경이미지 가로)
	private static final int READYINFO_RESULT_GOLDBACK_OTY = 86;	//!< 준비정보 결과금액 배경 Y좌표(배경이미지 세로)	
	private static final int READYINFO_RESULT_GOLD_ORX = 288;			//!< 준비정보 결과금액 숫자 오른쪽X좌표
	private static final int READYINFO_RESULT_GOLD_OTY = 45;			//!< 준비정보 결과금액 숫자 Y좌표
	
	private static final int MYREADYINFO_GOLDNUM_ORX = 292;	//!< (플레이어1)머니 오른쪽X좌표
	private static final int MYREADYINFO_GOLDNUM_OTY = 98;	//!< (플레이어1)머니 Y좌표
	private static final int MYREADYINFO_LVNUM_OCX = 173;	//!< (플레이어1)레벨 중심X좌표
	private static final int MYREADYINFO_LVNUM_OTY = 52;	//!< (플레이어1)레벨 Y좌표
	private static final int MYREADYINFO_LVBAR_OLX = 140;	//!< (플레이어1)레벨 바 X좌표
	private static final int MYREADYINFO_LVBAR_OTY = 49;	//!< (플레이어1)레벨 바Y좌표	
	private static final int MYREADYINFO_WINRATENUM_ORX = 289;		//!< (플레이어1)토탈 승률 오른쪽 X좌표
	private static final int MYREADYINFO_WINRATENUM_OTY = 66;		//!< (플레이어1)토탈 승률 Y좌표
	
	private static final int MYREADYINFO_LVUP_OLX = 132;	//!< (플레이어1)레벨업 X좌표
	private static final int MYREADYINFO_LVUP_OTY = 55;	//!< (플레이어1)레벨업 Y좌표	
	private static final int MYREADYINFO_PENALTY_OLX = 145;	//!< (플레이어1)벌점 X좌표
	private static final int MYREADYINFO_PENALTY_OTY = 15;	//!< (플레이어1)벌점Y좌표		
	private static final int MYREADYINFO_WIFI_OLX = 281;	//!< (플레이어1)와이파이 X좌표
	private static final int MYREADYINFO_WIFI_OTY = 17;	//!< (플레이어1)와이파이 Y좌표		
	private static final int MYREADYINFO_NICKNAME_OCX = 224;	//!< (플레이어1)닉네임 중심X좌표
	private static final int MYREADYINFO_NICKNAME_OTY = 18;	//!< (플레이어1)닉네임 Y좌표		
	private static final int MYREADYINFO_CHAR_OLX = 72;	//!< (플레이어1)캐릭터 X좌표
	private static final int MYREADYINFO_CHAR_OTY = 19;	//!< (플레이어1)캐릭터 Y좌표			
	private static final int MYREADYINFO_OLX = -60;	//!< (플레이어1)준비정보 X좌표
	
	
	private static final int OPPREADYINFO_GOLDNUM_ORX = 322;	//!< (상대)머니 오른쪽X좌표
	private static final int OPPREADYINFO_GOLDNUM_OTY = 98;	//!< (상대)머니 Y좌표
	private static final int OPPREADYINFO_LVNUM_OCX = 226;	//!< (상대)레벨 중심X좌표
	private static final int OPPREADYINFO_LVNUM_OTY = 51;	//!< (상대)레벨 Y좌표
	private static final int OPPREADYINFO_LVBAR_OLX = 191;	//!< (상대)레벨 바 X좌표
	private static final int OPPREADYINFO_LVBAR_OTY = 49;	//!< (상대)레벨 바Y좌표	
	private static final int OPPREADYINFO_WINRATENUM_ORX = 171;		//!< (상대)토탈 승률 오른쪽 X좌표
	private static final int OPPREADYINFO_WINRATENUM_OTY = 66;		//!< (상대)토탈 승률 Y좌표
	
	private static final int OPPREADYINFO_LVUP_OLX = 184;	//!< (상대)레벨업 X좌표
	private static final int OPPREADYINFO_LVUP_OTY = 55;	//!< (상대)레벨업 Y좌표	
	private static final int OPPREADYINFO_PENALTY_OLX = 236;	//!< (상대)벌점 X좌표
	private static final int OPPREADYINFO_PENALTY_OTY = 15;	//!< (상대)벌점Y좌표		
	private static final int OPPREADYINFO_WIFI_OLX = 102;	//!< (상대)와이파이 X좌표
	private static final int OPPREADYINFO_WIFI_OTY = 17;	//!< (상대)와이파이 Y좌표		
	private static final int OPPREADYINFO_NICKNAME_OCX  = 182;	//!< (상대)닉네임 중심X좌표
	private static final int OPPREADYINFO_NICKNAME_OTY  = 18;	//!< (상대)닉네임 Y좌표		
	private static final int OPPREADYINFO_CHAR_OLX  = 270;	//!< (상대)캐릭터 X좌표
	private static final int OPPREADYINFO_CHAR_OTY  = 19;	//!< (상대)캐릭터 Y좌표			
	private static final int OPPREADYINFO_OTY  = 182;	//!< (상대)준비정보 Y좌표
	private static final int OPPREADYINFO_OLX = 459;	//!< (상대)준비정보 X좌표
	
	private static final int PLAYERINFODETAIL_MY_LX = 31;	//!< (플레이어1)상세정보 X좌표
	private static final int PLAYERINFODETAIL_OPP_LX = 406;	//!< (상대)상세정보 X좌표
	private static final int PLAYERINFODETAIL_CHAR_OLX = 288;	//!< 캐릭터 X좌표
	private static final int PLAYERINFODETAIL_CHAR_OTY = 97;	//!< 캐릭터 Y좌표
	private static final int PLAYERINFODETAIL_CHECKINNUM_ORX =  PLAYERINFODETAIL_CHAR_OLX+40;	//!< 개인총체크인 오른쪽X좌표
	private static final int PLAYERINFODETAIL_CHECKINNUM_OTY = 269;	//!< 개인총체크인 Y좌표
	private static final int PLAYERINFODETAIL_ALLINNUM_ORX =  PLAYERINFODETAIL_CHAR_OLX+40;	//!< 개인총올인 오른쪽X좌표
	private static final int PLAYERINFODETAIL_ALLINNUM_OTY = 299;	//!< 개인총올인 Y좌표
	private static final int PLAYERINFODETAIL_BANKSHOTNUM_ORX =  PLAYERINFODETAIL_CHAR_OLX+40;	//!< BANKSHOT오른쪽X좌표
	private static final int PLAYERINFODETAIL_BANKSHOTNUM_OTY = 239;	//!< BANKSHOT Y좌표
	private static final int PLAYERINFODETAIL_WINNUM_OCX = 235;	//!< WIN 숫자 중심X좌표
	private static final int PLAYERINFODETAIL_WINNUM_OTY = 208;		//!< WIN 숫자 Y좌표
	private static final int PLAYERINFODETAIL_WINRATENUM_ORX = 225;	//!< 승률 오른쪽X좌표	
	private static final int PLAYERINFODETAIL_WINRATENUM_OTY = 148;	//!< 승률 Y좌표
	private static final int PLAYERINFODETAIL_GOLDNUM_ORX = PLAYERINFODETAIL_CHAR_OLX+51;	//!< 머니 오른쪽X좌표
	private static final int PLAYERINFODETAIL_GOLDNUM_OTY = 180;	//!< 머니 Y좌표
	private static final int PLAYERINFODETAIL_LVNUM_OCX = 206;	//!< 레벨 중심X좌표
	private static final int PLAYERINFODETAIL_LVNUM_OTY = 119;	//!< 레벨 Y좌표
	private static final int PLAYERINFODETAIL_LVBAR_OLX = 119;	//!< 레벨 바 X좌표
	private static final int PLAYERINFODETAIL_LVBAR_OTY = 117;	//!< 레벨 바 Y좌표
	private static final int PLAYERINFODETAIL_PENALTY_OLX = 119;	//!< 벌점 X좌표
	private static final int PLAYERINFODETAIL_PENALTY_OTY = 87;	//!< 벌점 Y좌표
	private static final int PLAYERINFODETAIL_WIFI_OLX = 259;	//!< 와이파이 X좌표
	private static final int PLAYERINFODETAIL_WIFI_OTY = PLAYERINFODETAIL_PENALTY_OTY+2;	//!< 와이파이 Y좌표
	
	private static final int PLAYERINFODETAIL_RESET_OLX =  PLAYERINFODETAIL_CHAR_OLX-23;	//!< 리셋버튼 X좌표
	private static final int PLAYERINFODETAIL_RESET_OTY = 139;	//!< 리셋버튼 Y좌표
	private static final int PLAYERINFODETAIL_BACKBUTTON_OLX = 307;	//!< 뒤로가기버튼 X좌표
	private static final int PLAYERINFODETAIL_BACKBUTTON_OTY = 12;	//!< 뒤로가기버튼 Y좌표
	private static final int PLAYERINFODETAIL_NICKNAME_OCX = 196;	//!< 닉네임 중심X좌표
	private static final int PLAYERINFODETAIL_NICKNAME_OTY = 90;	//!< 닉네임 Y좌표
	private static final int PLAYERINFODETAIL_ITEM_MEMBER_OLX = 24;	//!< 멤버쉽아이템 X좌표
	private static final int PLAYERINFODETAIL_ITEM_MEMBER_OTY = 331;	//!< 멤버쉽아이템 Y좌표
	private static final int PLAYERINFODETAIL_ITEM_LEVEL_OLX  = 90;	//!< 레벨아이템 X좌표
	private static final int PLAYERINFODETAIL_ITEM_LEVEL_OTY  = 331;	//!< 레벨아이템 Y좌표
	private static final int PLAYERINFODETAIL_ITEM_SPIN_OLX = 156;	//!< 회전아이템 X좌표
	private static final int PLAYERINFODETAIL_ITEM_SPIN_OTY = 331;	//!< 회전아이템 Y좌표
	private static final int PLAYERINFODETAIL_ITEM_WIN_OLX = 222;	//!< 승리아이템 X좌표
	private static final int PLAYERINFODETAIL_ITEM_WIN_OTY = 331;	//!< 승리아이템 Y좌표
	private static final int PLAYERINFODETAIL_ITEM_LINE_OLX = 288;	//!< 선아이템 X좌표
	private static final int PLAYERINFODETAIL_ITEM_LINE_OTY = 331;	//!< 선아이템 Y좌표
	
	private static final int PLAYERINFODETAIL_CUE_OLX = 260;	//!< 큐 왼쪽X좌표
	private static final int PLAYERINFODETAIL_CUE_OTY = 322;	//!< 큐 Y좌표
	private static final int PLAYERINFODETAIL_TY = 9;			//!< 플레이어디테일 Y좌표
	private static final int PLAYERINFODETAIL_TITLE_OCX = 71;	//!< 플레이어디테일 타이틀 중심X좌표
	private static final int PLAYERINFODETAIL_TITLE_OCY = 38;	//!< 플레이어디테일 타이틀 중심Y좌표
	
	private static final int CUE_CHANGE_X = 609;	//!< 큐 변경 버튼 X좌표
	private static final int CUE_CHANGE_Y = 437;	//!< 큐 변경 버튼 Y좌표
	private static final int CUE_LINEUP_X = 29;	//!< 큐 라인업 버튼 X좌표
	private static final int CUE_LINEUP_Y = 437;	//!< 큐 라인업 버튼 Y좌표
	private static final int CUE_GUIDE_Y = 48;	//!< 큐 가이드 버튼 Y좌표(빨강가이드)
	private static final int CUEROTATEARROW_LEFT_X = 242;	//!< 큐 회전 좌버튼 X좌표
	private static final int CUEROTATEARROW_LEFT_Y = 441;	//!< 큐 회전 좌버튼 Y좌표
	private static final int CUEROTATEARROW_RIGHT_X = 471;	//!< 큐 회전 우버튼 X좌표
	private static final int CUEROTATEARROW_RIGHT_Y = 441;	//!< 큐 회전 우버튼 Y좌표
	private static final int EXIT_X = 758;	//!< 게임끝내기 버튼 X좌표
	private static final int EXIT_Y = 1;	//!< 게임끝내기 버튼 Y좌표
	private static final int OUT_X = 103;	//!< 흰공나가기 버튼 X좌표
	private static final int OUT_Y = 353;	//!< 흰공나가기 버튼 Y좌표
	private static final int SHOTBUTTON_X = 689;	//!< 샷버튼(첫번째) X좌표
	private static final int SHOTBUTTON_Y = 431;	//!< 샷버튼(첫번째) Y좌표
	private static final int BALLGUIDE_X = 329;
	private static final int BALLGUIDE_Y = 434;
	private static final int BALLGUIDE_W = 142;
	private static final int BALLGUIDE_H = 44;
	private static final int SPINBUTTON_X = 570;
	private static final int SPINBUTTON_Y = 434;


	
	
    private static final int MISSION_TXT_OLX = 344;											//!< 미션 텍스트 시작 x좌표
    private static final int MISSION_TXT_OTY = 46;											//!< 미션 텍스트 시작 y좌표
    private static final int TOASTMESSAGEBOXBACK_OCX = 400;											//!< 토스트 메세지창 중심 x좌표
    private static final int MISSION_BACK_OCX = 400;											//!< 미션창 중심 x좌표
    private static final int MISSION_BACK_OCY = 240;											//!< 미션창 중심 y좌표
    
    
	private static final int TUTOR_TITLE_OCX =  400;	//!< 타이틀 중심 x좌표
	private static final int TUTOR_TITLE_OTY =  70;	//!< 타이틀 y좌표
	
	private static final int GIRLMESSAGEBOXBACK_OCX = 320;
	private static final int GIRL_HEIGHT = 470;
	private static final int GIRL_WIDTH = 330;
	private static final int GIRLMESSAGEBOXBACK_OTY  = 130;
	private static final int GIRLMESSAGEBOXBACK_W = 500;	//!< 선택창크기 가로
	private static final int GIRLMESSAGEBOXBACK_H = 200;	//!< 선택창크기 세로
	
	
	private static final int CUE_X = 765;	//!< 큐 버튼 X좌표
	private static final int STATE_OFFX = 73;
	private static final int STATE_OFFY = 63;
	private static final int BALL_W = 22;
	private static final int BALL_H = 22;
	/**
	 * Eleven pixels. The aim code adds 11 to a ball sprite's top-left corner to reach its centre
	 * and insets the cushion segments by 11. A predicted path therefore traces where the ball's
	 * centre can travel.
	 */
	private static final int BALL_RADIUS = BALL_W/2;
	private static final int BALLSHADOW_OX = 0;
	private static final int BALLSHADOW_OY = 0;
	private static final int GUIDEBALL_R = 13;
	/**
	 * The spin point can sit up to about 74 pixels from the spin panel's centre. setSpin scales
	 * that offset by 13/74 onto the guide ball, so x 37 moves the small dot 6.5 pixels.
	 * setCuePosition scales the spin arrows by 0.5 + |x|/74 × 0.5, which gives 0.75 at x 37.
	 */
	private static final int SPIN_RADIUS = 74;
	private static final int SPIN_W = 97;
	private static final int SPIN_H = 47;
	private static final int SPIN_X = 355;
	private static final int SPIN_Y = 432;
	private static final int GUIDE_BALL_OX = 389;
	private static final int GUIDE_BALL_OY = 440;
	private static final int CUE_H = 10;
	private static final int CUE_SHADOW_OFFX = 3;
	private static final int CUE_SHADOW_OFFY = 3;
	private static final int CUE_SPINARROWUP_OFFX = 0;
	private static final int CUE_SPINARROWUP_OFFY = -48;
	private static final int CUE_SPINARROWDOWN_OFFX = 0;
	private static final int CUE_SPINARROWDOWN_OFFY = 13;	
	private static final int CUE_OFFSETX = 11;//큐 객체가 들어가기 위한 보정값
	/**
	 * The power container is built with these values as literals (756, 48, 44 by 374). Its y
	 * ranges from 48 to 48 + 374. On release power = (y - 48) / 374 × 100, so y 235 gives 50.
	 */
	private static final int CUE_CONTAINER_Y = 48;//큐 컨테이너 Y좌표
	private static final int CUE_CONTAINER_W = 44;//큐 컨테이너 가로
	private static final int CUE_CONTAINER_H = 374;//큐 컨테이너 세로
	private static final int CUE_CONTAINER_X = 756;//큐 컨테이너 X좌표
	private static final int BALL_TOUCH_ADDPIXEL_W = 20;//터치 Adjust값
	private static final int BALL_TOUCH_ADDPIXEL_H = 20;//터치 Adjust값
	private static final int BALL_TOUCH_ADDPIXEL_OFFX = 0;//터치 Adjust값
	private static final int CUE_TOUCH_ADDPIXEL_W = 35;//터치 Adjust값
	private static final int CUE_TOUCH_ADDPIXEL_H = 20;//터치 Adjust값	
	private static final int CUE_TOUCH_ADDPIXEL_OFFX = 10;//터치 Adjust값
	/**
	 * setCuePosition writes these lengths as the literals 25 and 400. The line after a contact or
	 * cushion rebound is 25 pixels long, or 400 when item slot 4 of the current player's item info
	 * is non-zero.
	 */
	private static final int CUE_COLLIDE_LEN_DEFAULT = 25;//큐선 충돌 길이(기본)
	private static final int CUE_COLLIDE_LEN_UP = 400;//큐선 충돌 길이(확장)	
	/**
	 * Aim line widths set in setCuePosition: 6 pixels at 0.3 alpha in coarse angle mode, and 1
	 * pixel fully opaque in fine mode.
	 */
	private static final int CUE_LINE_BIG_WIDTH = 6;//큐선 굵기(굵게)
	private static final int CUE_LINE_SMALL_WIDTH = 1;//큐선 굵기(가늘게)
	
	private static final double SMALL_ANGLE_VALUE = 0.02;//터치 Adjust값
	private static final double SMALL_ANGLE_MAX = 0.1;//터치 Adjust값
	private static final float SMALL_ANGLE_VALUE_ADD_TIME = 5;//터치 Adjust값
	private static final float SMALL_ANGLE_VALUE_TOUCH_APLY_TIME = 0.05f;//터치 Adjust값
	
	private static final float MAX_SMALLTIME_ON_BIGANGLE = 0.9f;//터치 Adjust값

    /**
      * 터치조정값( 숫자가 작을수록 빠르게 이동한다)
      */
	private static final float MIN_BIG_ANGLE_PIXEL_VALUE = 30;//터치 Adjust값
	private static final float MAX_SMALL_ANGLE_PIXEL_VALUE = 5;//터치 Adjust값
	//x 45도 기준으로 빨리 이동하는값(큰각도에서)
	private static final float TOTAL_MOVE_TERM_BIGANGLE = 35;//터치 Adjust값

	
	//x 1도 기준으로 빨리 이동하는값(작은각도에서)
	private static final float TOTAL_MOVE_TERM_SMALLANGLE = 2f;//터치 Adjust값
	/**
	 * In onSceneTouchEvent, coarse mode turns the aim 35 degrees per table length dragged and fine
	 * mode 2 degrees, written as literals. A 100-pixel horizontal drag gives 35 × 100 / 698 ≈ 5.0
	 * degrees or 2 × 100 / 698 ≈ 0.29 degrees. The branch guarded by bANGLEKINDON multiplies the
	 * fine rate by 3.
	 */
	private static final float TOTAL_MOVE_TERM_SMALLANGLE_CO = 3f;//터치 Adjust값
	private static final float MIN_ANGVEL_CO = 0.11f;//터치 Adjust값
	private static final float ADD_MAX_ANGVEL_CO = 0.34f;//터치 Adjust값
    

	private static final int MONEYINFO_Y = 0;

	private static final int ANGLEBUTTON_X = 625;
	private static final int ANGLEBUTTON_Y = 434;
	
	private static final int ANGLE_SMALL_RIGHT_X = 512;
	private static final int ANGLE_SMALL_RIGHT_Y = 432;
	private static final int ANGLE_SMALL_LEFT_X = 242;
	private static final int ANGLE_SMALL_LEFT_Y = 432;
	private static final int ANGLE_SMALL_RIGHT_W = 45;
	private static final int ANGLE_SMALL_RIGHT_H = 45;
	private static final int ANGLE_SMALL_LEFT_W = 45;
	private static final int ANGLE_SMALL_LEFT_H = 45;
	
	/**
	 * The cue list's scroll thumb starts at (155, 0) and travels 442 pixels over the list's full
	 * scroll range, as worked out in the list panel's move handler.
	 */
	private static final int SCROLLPOS_OX = 155;		//!< 스크롤 위치 X좌표
	private static final int SCROLLPOS_OY = 0;		//!< 스크롤 위치 Y좌표
	private static final int SCROLLPOS_MAXOY = 442;	//!< 스크롤 위치 최대 Y좌표
	

	
    private static final float ANGULARIMPULSECO = 10f;	

	
	/**
	 * The contact flashes in the listener use these values as literals. Each flash is a 0.1 second
	 * AlphaModifier that blends GL_ONE, GL_ONE while it runs and then restores SRC_ALPHA,
	 * ONE_MINUS_SRC_ALPHA.
	 */
	static final float BALL_BLEND_TIME = 0.1f;
	static final int BALL_BLEND_SRC = 1;
	static final int BALL_BLEND_DST = 1;

	/**
	 * The physics hook uses these speeds as literals. A ball moving under 0.05 and turning under
	 * 1.5 is stopped outright. Once all four balls are under 0.05, any angular speed under 10.5 is
	 * cleared.
	 */
	private static final float MIN_ANGULARVELOCITY = 1.5f;
	/**
	 * 184 appears as a literal in wallCollideCalc2, where maxSpinAtPower = 184 × linear speed /
	 * MAXLENEARVELOCITY sets how much spin a ball at that speed can carry.
	 */
	private static final float MAXANGULARVELOCITY = 184;
	private static final float MAXANGULARVELOCITY_ANGLE = 22;
	private static final float WALL_COLLIDE_ANGULARVELOCITY_CO = 0.11956522f;//쿠션 충돌시 각속도 계수
	
	private static final float LINEARSTOP_AT_MIN_ANGULARVELOCITY = 10.5f;
	private static final float MIN_LINEARVELOCITY = 0.05f;
	
	/**
	 * _ballCollideCalc uses these factors as the literals 0.41 and -0.38. The stored pre-contact
	 * velocity is scaled by the factor times the spin strength and added to the post-contact
	 * velocity.
	 */
	private static final float BACKSPIN_TORQUE_Y_CO = -0.38f;//역회전 토크 Y 계수

	private static final float FORWARDSPIN_TORQUE_Y_CO = 0.41f;//정회전 토크 Y 계수
	/**
	 * Same values as WALL_FIXTURE_DEF, which is built from the literals 1, 1 and 0.019.
	 */
	private static final float WALLELASTICITY = 1f;

	
	private static final float WALLPFRICTION = 0.019f;
	private static final float WALLDENSITY = 1f;
	/**
	 * Pixels per physics unit. Body creation, the connectors and every pixel/world conversion use
	 * 32 as a literal; a ball centre at pixel 64 sits at 2.0 world units.
	 */
	private static final float MPIXELTOMETERRATIO = 32.0f;
	/**
	 * FixedStepPhysicsWorld is created with 250 steps per second, at most 250 steps per update,
	 * and 10 velocity and 10 position iterations, the values named here.
	 */
	private static final int STEPSPERSECOND = 250;
	/**
	 * Applied as literals to each ball body right after it is created.
	 */
	private static final float BALLANGULARDAMPING = 0.165f;
	private static final float BALLLINEARDAMPING = 0.435f;

	private static final int MAXIMUMSTEPSPERUPDATE = STEPSPERSECOND;
	private static final int VELOCITYITERATIONS = 10;
	private static final int POSITIONITERATIONS = VELOCITYITERATIONS;

	private boolean bNetOppReady;
	
	private static final float BALLDENSITY = 1f;
	private static final float BALLMASS = 0.23F;
	private static final float BALLI = 0.0217479f;
	
	private static final float BALLRADIUS = 0.03075f;
	
	/**
	 * Static cushion bodies made from the ground, left, roof and right lines. Their BodyData kinds
	 * are 102, 103, 101 and 104.
	 */
	private Body groundBody;
	private Body leftBody;

	private Line ground;
	private Line left;
   	// temp for 조준선 충돌
   	private Line cueLine;
   	// temp for 조준선 충돌
   	private Line cueCollideLine;
   	
   	private NumberSprite Player1ScoreNumberSprite;
   	private NumberSprite Player2ScoreNumberSprite;
   	private NumberSprite Player1MoenyNumberSprite;
   	private NumberSprite Player2MoenyNumberSprite;   	
   	private NumberSprite GameMoenyNumberSprite;

   	// temp for 길라잡이
   	private Rectangle guideBallSpinPoint;

   	
   	/**
   	 * Coarse/fine angle button. Tiles 0 and 1 are coarse mode (idle, pressed) and tiles 2 and 3
   	 * are fine mode, so the index is (bSceneTouchDownBigAngleOn ? 0 : 2), plus 1 while pressed.
   	 */
   	private TouchTiledSprite mAngleSprite;


	/**
	 * List panel behind the player's cue items. touched, donwY and moveY hold the current drag.
	 * Item sprites set touched and donwY on a press, so a drag that starts on an item also scrolls
	 * the list. setGrab only stores the flag, without the tint SpriteContainer applies.
	 */
	class CueBackTouchSprite extends TouchSprite {
		boolean touched = false;
		float donwY = 0.0f;
		float moveY = 0.0f;

		public CueBackTouchSprite(float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}

		@Override
		public void setGrab(boolean g)
		{
			this.grab = g;
		}
	}

	/**
	 * Cue item sprite that keeps its row in the player's cue info table, so the shared touch code
	 * can read and write that row when the item is selected.
	 */
	class ItemTouchSprite extends TouchSprite {
		int index;

		public ItemTouchSprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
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
	 * Tiled variant carrying the same row index; its tile shows that row's state value.
	 */
	class ItemTouchTiledSprite extends TouchTiledSprite {
		int index;

		public ItemTouchTiledSprite(final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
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
	 * Rectangle that tracks a grab flag and the down/up coordinates of a drag. The power container
	 * in onLoadScene subclasses it anonymously and declares its own grab and coordinate fields,
	 * which hide these.
	 */
	class SpriteContainer extends Rectangle {
		boolean grab = false;
		public float m_downx = 0;
		public float m_downy = 0;
		public float m_upx = 0;
		public float m_upy = 0;

		public SpriteContainer(float pX, float pY, float pWidth, float pHeight) {
			super(pX, pY, pWidth, pHeight);
		}

		public boolean isGrab() {
			return grab;
		}

		// Tints all children while grabbed, restores them otherwise
		public void setGrab(boolean g) {
			this.grab = g;
			if (g) {
				for (int i = 0; i < this.getChildCount(); i++) {
					this.getChild(i).setColor(0.397f, 0.839f, 0.866f, 0.8f);
				}
			} else {
				for (int i = 0; i < this.getChildCount(); i++) {
					this.getChild(i).setColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
			}
		}
	}
	/**
	 * Starts false, so by default scene touches go through the tutorial branch, which checks the
	 * step's lock tables. When true, onSceneTouchEvent instead aims the cue straight at the press
	 * point.
	 */
	private boolean bANGLEKINDON = false;
	// ===========================================================
	// Fields
	// ===========================================================

	private Entity mLayerTop, mLayerGameBack;
	private Entity mLayerGame;
	private Entity mLayerCue;
	private Entity mLayerEffect;
	private Entity mLayerBackground;
	private Entity mLayerFloatBackground;
	private TouchSprite mToastMessageBoxBackSprite;
	private TextureRegion mToastResultPopMessageBoxBackTextureRegion;
	private TextureRegion mToastMessageBoxBackTextureRegion;
	private AlignedChangeableText mTipText;
	private AlignedChangeableText mToastMessageText;
	private TextureRegion mCueGuideTextureRegion;
	private Sprite mCueGuideSprite;
	/**
	 * The length is read from Constant.ITEM_CNT[1] once, when the scene is constructed. A later
	 * change to that entry does not resize this array.
	 *
	 * Sized by Constant.ITEM_CNT[1], but slots 0 to 9 are filled unconditionally. That value must
	 * be at least 10, or loading throws ArrayIndexOutOfBoundsException. Any slots past 9 stay
	 * null.
	 */
	private TextureRegion[] mCueItemTextureRegion = new TextureRegion[Constant.ITEM_CNT[1]];

	/**
	 * Per-ball arrays indexed like BodyData kind: 0 and 1 are the players' balls, 2 and 3 the
	 * object balls. In 3-ball play slot 3 is still filled, but it is hidden and its body is
	 * inactive.
	 */
	private Sprite[] mBallSprite = new Sprite[4];
	/**
	 * Translucent ghost balls drawn where the aimed ball would sit at contact. Only the current
	 * ball's ghost (index 0 or 1) is shown.
	 */
	private Sprite[] mLineBallSprite = new Sprite[2];
	private Sprite[] mGuideBallSprite = new Sprite[4];
	/**
	 * Spin offset from the spin panel's centre, in panel pixels. x > 0 shows the up arrow over the
	 * cue, and setPower turns the offset into an off-centre impulse point.
	 */
	private Vector2 mSpinPoint = new Vector2();
	private Vector2 mRealSpinPoint = new Vector2();
	private Vector2 mTempVector = new Vector2();
	/**
	 * Vector from the aimed target point to the current ball, in pixels. The cue is drawn along it
	 * and setPower strikes opposite to it. Drags rotate it in place through rotate_coord.
	 */
	private Vector2 mCueVector = new Vector2();
	/**
	 * Last touch position of a drag; the spin code stores it at half scale during moves.
	 */
	private Vector2 mClickVector = new Vector2();
	private Vector2 mMoveVector = new Vector2();
	private TouchSprite mGirlSprite;
	private TextureRegion mGirlMessageBoxBackTextureRegion;
	private TouchSprite mGirlMessageBoxBackSprite;
	private BuildableBitmapTextureAtlas mGameMainTexture;
	private BuildableBitmapTextureAtlas mGameSubTexture;
	private BuildableBitmapTextureAtlas mGameSub2Texture;
	private boolean mGameBackInfoBallCheckComplete = false;

	private Sprite mCueSprite;
	private TextureRegion mMyCueTextureRegion;

	private BuildableBitmapTextureAtlas mBallTexture;
	private TextureRegion[] mBallTextureRegion = new TextureRegion[4];
	private TextureRegion[] mGuideBallTextureRegion = new TextureRegion[4];

	private Sprite mSpinBackSprite;
	private TextureRegion mSpinBackTextureRegion;
	private Sprite mSpinPointSprite;
	private TextureRegion mSpinPointTextureRegion;
	private boolean mbSmallAngleAreaTouched;
	private boolean mbSmallAngleValueAdd;
	private double mSmallAngelValue;

	private TiledTextureRegion mCueRotateArrowTextureRegionRight;
	private TiledTextureRegion mCueRotateArrowTextureRegionLeft;
	// 조준선들을 담는 우주통
	private SpriteContainer mCueSpriteContainer;
	// 터치면
	private Rectangle mCueRealSpriteTouchArea;
	private Sprite mCueShadowSprite;
	private TextureRegion mCueShadowTextureRegion;
	private TextureRegion mBallShadowTextureRegion;
	private Sprite mBackgroundSprite;
	private TextureRegion mBackgroundTextureRegion;
	private TiledTextureRegion mItemStateIconTextureRegion;
	private PoolBuildableBitmapTextureAtlas mMyCueTexture;
	private TouchTiledSprite mP1InfoSprite;
	private TiledTextureRegion mP1InfoTextureRegion;

	private TouchTiledSprite mP2InfoSprite;
	private TiledTextureRegion mP2InfoTextureRegion;
	private TiledTextureRegion mScrollPosTextureRegion;

	private Sprite mMyCueRealSprite;

	private AlignedChangeableText mP1Nickname, mP2Nickname;
	private AlignedChangeableText mTutorTitleText;

	
	private TiledTextureRegion mPlayerBallInfoTextureRegion;
	private TextureRegion mP1TurnInfoTextureRegion;
	private Sprite mP1TurnInfoSprite;
	private TextureRegion mP2TurnInfoTextureRegion;

	private Sprite mP2TurnInfoSprite;

	// Time Guage
	private TextureRegion mTimeGuageBarTextureRegion;
	private ClipSprite mP1TimeGuageBarSprite;
	private ClipSprite mP2TimeGuageBarSprite;

	////////////////////////////////////////////////////////////////
	private TouchTiledSprite mBallGuideSprite;

	private Sprite mSpinBackShadowSprite;
	private TextureRegion mSpinBackShadowTextureRegion;
	private TiledTextureRegion mAngleTextureRegion;
	private TiledTextureRegion mTimeGuageBackTextureRegion;

	private Entity mLayerDebug;
	private Sprite mCueSpinArrowDownSprite;
	private Sprite mCueSpinArrowUpSprite;
	private TextureRegion mCueSpinArrowTextureRegion;

	private TiledTextureRegion mPlayerInfoDetailTitleTextureRegion;
	private TextureRegion mPlayerInfoDetailBackTextureRegion;
	private TiledSprite mPlayerInfoDetailTitleSprite;
	private TouchSprite mPlayerInfoDetailBackSprite;

	private AlignedChangeableText mPlayerInfoDetailNickname;
	private ClipSprite mPlayerInfoDetailLvBarSprite;
	private TextureRegion mPlayerInfoLvBarTextureRegion;
	private NumberSprite mPlayerInfoDetailLvNumberSprite;

	private TiledSprite mPlayerInfoDetailCharSprite;
	private TiledSprite mPlayerInfoDetailCharPenaltySprite;
	private TiledSprite mPlayerInfoDetailCharWifiSprite;
	private NumberSprite mPlayerInfoDetailGoldNumberSprite;
	private NumberSprite mPlayerInfoDetailWinLoseNumberSprite;
	private NumberSprite mPlayerInfoDetailKillNumberSprite;
	private NumberSprite mPlayerInfoDetailCheckInNumberSprite;
	private NumberSprite mPlayerInfoDetailWinRateNumberSprite;
	private NumberSprite mPlayerInfoDetailBankShotNumberSprite;

	private TouchTiledSprite mExitSprite;

	// 터치면담는 사각
	private Rectangle mCueRealSpriteContainer;
	private String mGameBackInfoStr;

	private Body roofBody;
	private Body rightBody;
	
	private long mMyInitGold;
	private long mOppInitGold;
	private Sprite mMoneyInfoSprite;
	private TextureRegion mMoneyInfoTextureRegion;
	private TextureRegion mSpinLockBackTextureRegion;
	private Sprite mSpinLockBackSprite;
	private CueBackTouchSprite mPlayerInfoDetailCueBackSprite;
	private Entity mPlayerInfoDetailCueBackEntity;
	private Sprite mPlayerInfoDetailHideLevelSprite;
	private Sprite mPlayerInfoDetailItem_WinSprite;
	private Sprite mPlayerInfoDetailItem_MemberSprite1;
	private Sprite mPlayerInfoDetailItem_MemberSprite2;
	private Sprite mPlayerInfoDetailItem_MemberSprite3;
	private Sprite mPlayerInfoDetailItem_SpinSprite;
	private Sprite mPlayerInfoDetailItem_LineSprite;
	private Sprite mPlayerInfoDetailItem_LevelSprite;
	private TextureRegion mPlayerInfoDetailHideLevelTextureRegion;
	private TextureRegion mPlayerInfoDetailItem_WinTextureRegion;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion1;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion2;
	private TextureRegion mPlayerInfoDetailItem_MemberTextureRegion3;
	private TextureRegion mPlayerInfoDetailItem_LineTextureRegion;
	private TextureRegion mPlayerInfoDetailItem_LevelTextureRegion;
	private TextureRegion mPlayerInfoDetailItem_SpinTextureRegion;
	private TiledSprite mTutorHandSprite;

	private TiledTextureRegion mTutorHandTextureRegion;
	private ItemTouchSprite[] mItemListTouchSprite;
	private ItemTouchTiledSprite[] mItemListStateTouchTiledSprite;

	private TiledTextureRegion mBallGuideTextureRegion;
	private AlignedChangeableText mGameBackInfoText;
	private AlignedChangeableText mGirlMessageText;
	private TiledSprite mMoneyTitleSprite;
	private TiledTextureRegion mMoneyTitleTextureRegion;
	private AssetBitmapTextureAtlasSource mMyCueSource;
	private TextureRegion mMyGirlTextureRegion;
	private AnimatedSprite mMyInfoArrowButtonSprite;
	private TiledTextureRegion mMyInfoArrowButtonTextureRegion;
	private TiledSprite mP1BallInfoSprite;
	private AnimatedSprite mP1TimeGuageBackSprite;
	private TiledSprite mP2BallInfoSprite;
	private AnimatedSprite mP2TimeGuageBackSprite;
	private FixedStepPhysicsWorld mPhysicsWorld;
	private int mPlayState;
	private TouchTiledSprite mPlayerInfoDetailBackButtonSprite;
	private TextureRegion mPlayerInfoDetailCueChangeBackTextureRegion;
	private MxAd mRankRegister;
	private TiledTextureRegion mReadyCharPenaltyTiledTextureRegion;
	private TiledTextureRegion mReadyCharTextureRegion;
	private TiledTextureRegion mReadyCharWifiTiledTextureRegion;
	private TextureRegion mReadyInfoHideLevelTextureRegion;
	private Sprite mRoomOwnerInfoSprite;
	private TextureRegion mRoomOwnerInfoTextureRegion;
	private boolean mbCueMovePoint;
	private Line right;
	private Line roof;
	private TouchTiledSprite scrollposSprite;
	private TextureRegion[] mBallPointTextureRegion = new TextureRegion[4];
	private TextureRegion[] mTipTextureRegion = new TextureRegion[6];
	private TextureRegion[] mTipArrowTextureRegion = new TextureRegion[3];

	// Character-to-bitmap maps for the bitmap number fonts, each with its glyph width/height
	private HashMap<Character, Bitmap> mTurnEffectNumberToBitmapRegionMap = new HashMap<>();
	private int[] TurnEffectNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mTurnEffectStrNumberToBitmapRegionMap = new HashMap<>();
	private int[] TurnEffectStrNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mPlayerMoenyNumberToBitmapRegionMap = new HashMap<>();
	private int[] PlayerMoenyNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mPlayerScoreNumberToBitmapRegionMap = new HashMap<>();
	private int[] PlayerScoreNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mInfoScoreNumberToBitmapRegionMap = new HashMap<>();
	private int[] InfoScoreNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mGameMoenyNumberToBitmapRegionMap = new HashMap<>();
	private int[] GameMoenyNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mGameInfoLvNumberToBitmapRegionMap = new HashMap<>();
	private int[] GameInfoLvNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mReadyInfoLvNumberToBitmapRegionMap = new HashMap<>();
	private int[] ReadyInfoLvNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mGameInfoNumberToBitmapRegionMap = new HashMap<>();
	private int[] GameInfoNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mResultGoldNumberToBitmapRegionMap = new HashMap<>();
	private int[] ResultGoldNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mResultComboWinNumberToBitmapRegionMap = new HashMap<>();
	private int[] ResultComboWinNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mReadyWinGoldPlusNumberToBitmapRegionMap = new HashMap<>();
	private int[] mReadyWinGoldPlusNumberBmpWH = new int[2];
	private HashMap<Character, Bitmap> mRingNumberToBitmapRegionMap = new HashMap<>();
	private int[] mRingNumberBmpWH = new int[2];

	private Sprite[] mBallShadowSprite = new Sprite[4];
	/**
	 * Highlight overlays, one per ball, which setBallPointPos tilts and spins while the balls
	 * roll.
	 */
	private BallSprite[] mBallPointSprite = new BallSprite[4];
	private Sprite[] mTipSprite = new Sprite[6];
	private Sprite[] mTipArrowSprite = new Sprite[3];
	/**
	 * Dynamic bodies for the four balls; each index equals the body's BodyData kind.
	 */
	private Body[] mBallBody = new Body[4];
	/**
	 * Reused holder for impulses, in world units (pixels / 32).
	 */
	private Vector2 impulse = new Vector2(0.0f, 0.0f);
	/**
	 * Set while a tap action, a cue change or outRoom is in progress. Every touch handler returns
	 * early while it is true.
	 */
	private boolean mIsFinished = false;
	/**
	 * Cleared by the one-shot handler in onLoadComplete, so the first-frame setup runs once.
	 */
	private boolean mIsFirstUpdate = true;
	/**
	 * Outputs of check_LineCollide(Vector2, float) that setCuePosition reads. The index is the
	 * first ball the aim hits, or the current ball when none is hit. The thickness says how full
	 * the hit is, from about -22 to 22, with ±22 meaning dead centre.
	 */
	private int collideTargetIdx = 0;
	private double collideTargetThickness = 0.0;
	// 3:3구 4:4구
	private int mGameKind = 3;
	/**
	 * This list holds boxed Integers, so remove(int) removes by position; removing a stored value
	 * needs remove(Integer.valueOf(n)).
	 */
	// 충돌 기록: 0~3 공, 101~104 벽
	private ArrayList<Integer> mCollideTrace = new ArrayList<>();
	/**
	 * Seconds left on the shot clock while mIsOnTime is true; the scene update handler counts it
	 * down.
	 */
	private float mGameTime = 0.0f;
	private boolean mIsOnTime = false;
	private boolean mIsAddProc = false;
	// 이택트 타입  0:미션 성공 1: 파울
	private int mAddProcKind = 0;
	private int mAddProcMissionRateIndex = 0;
	private boolean mIsEffectProcEnd = false;
	private boolean mIsEffectProcCancel = false;
	private int mEffectCnt = 0;
	/**
	 * Set by a scene press inside the table in cue mode, or by any press in spin mode. The move
	 * and release branches require it, so a drag that began on another control does not steer the
	 * cue.
	 */
	private boolean bSceneTouchDown = false;
	/**
	 * True for coarse aiming, false for fine. The angle button, a tap on the ghost ball, and the
	 * step 6 and step 10 scripts all toggle it.
	 */
	private boolean bSceneTouchDownBigAngleOn = false;
	private boolean bSmallAngleTimeOverOnBigAgle = false;
	/**
	 * Total pixel height of the cue list (rows × 125 + 8), set once the list is built. The list
	 * panel scrolls only when this is larger than the detail panel's height.
	 */
	int mPlayerInfoDetailCueBackSprite_Height = 0;
	private boolean mIsCheckCharge = false;

	/**
	 * All five flag tables hold 21 entries and line up position by position.
	 *
	 * Per-step flags indexed by mTutorSceneNo, so each array needs an entry for every step.
	 * SENE_NOTOUCH locks the table controls and enables the message box instead; the other three
	 * lock only the angle, spin or power control.
	 */
	// scenes in which checkScene does not react to the user's input
	private static final boolean[] SENE_NOTOUCH = { true, true, true, true, false, true, true, true, false, true, false, true, true, true, false, true, true, true, true, false, true };
	/**
	 * Only step 8 is true. During that step drags on the table are ignored, and the angle button,
	 * unlocked at step 8 in the next table, is the control to use.
	 */
	private static final boolean[] SCENE_ENTITY_NOTOUCH = { false, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false };
	/**
	 * False at steps 8, 10 and 19. The angle button and the ghost-ball tap respond only on those
	 * steps.
	 */
	private static final boolean[] ANGLE_ENTITY_NOTOUCH = { true, true, true, true, true, true, true, true, false, true, false, true, true, true, true, true, true, true, true, false, true };
	/**
	 * False at steps 14 and 19. The spin toggle responds only on those steps.
	 */
	private static final boolean[] SPIN_ENTITY_NOTOUCH = { true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, true, true, true, true, false, true };
	/**
	 * False only at step 19, the one step where the power container can strike.
	 */
	private static final boolean[] POWERCUE_ENTITY_NOTOUCH = { true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, true };
	
	/**
	 * Starting pixel positions of balls 0 to 3 in 3-ball play. Ball 3 sits at (729, 411), the
	 * table's bottom-right corner, and is hidden with its body deactivated.
	 */
	private static final int[] BALL3_OX = {544, 195, 544, 729};
	private static final int[] BALL3_OY = {196, 226, 226, 411};
	
	private static final int[] BALL4_OX = {544, 108, 544, 195};
	private static final int[] BALL4_OY = {196, 226, 226, 226};
	
	/**
	 * Placement used by initCueBall before the opening strikes. Each entry is a sprite's top-left
	 * corner, and the body goes to that point plus 11, divided by 32; (53, 367) becomes about
	 * (2.0, 11.81) world units.
	 */
	private static final int[] BALL4_INITOX = {53, 53, 75, 75};
	private static final int[] BALL4_INITOY = {367, 345, 367, 345};
	
	private static float BALLELASTICITY = 1.0f;//탄성
	private static float BALLPFRICTION = 0.099f;//마찰
	
	private static final Vector2 ballCenterOfMass = new Vector2(0f, 0f);
	
	/**
	 * Power-to-impulse factor in setPower. The aim vector is normalised, flipped and scaled by
	 * 4.528 × power, then divided by 32, so full power 100 gives an impulse of about 14.15 world
	 * units.
	 */
	private static float CUE_IMPULS_CO = 4.528f;	// 큐 임팩트 등급계수
	//!< 큐선 충돌 허용 범위
	private static float LINE_COLLIDE_TOLERANCE = 0.5f;	// 라인 출력 판단 계수
	/**
	 * About 39.85. Contact sounds compare speeds against fractions of it: a cushion hit above 30%
	 * (about 11.95) plays the louder sound, and ball hits above 40% or 20% pick the two heavier
	 * sounds. wallCollideCalc2 also scales its bends by speed over this value.
	 */
	private static final float MAXLENEARVELOCITY = CUE_IMPULS_CO * 8.8f;	// 최대 선속도
	
	/**
	 * Built at class load from BALLELASTICITY and BALLPFRICTION, so reassigning those statics
	 * afterwards leaves this fixture unchanged.
	 *
	 * The three fixture definitions are shared by every body built from them.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, BALLELASTICITY, BALLPFRICTION);
	/**
	 * Cushion fixture with density 1, full restitution and low friction; ball bodies use
	 * FIXTURE_DEF instead.
	 */
	private static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 1f, 0.019f);
	/**
	 * The trailing true makes this a sensor fixture, which reports contacts without bouncing
	 * anything.
	 */
	private static final FixtureDef MISSION_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 1f, 1f, true);
	
    // 아이템 변수
	private long[][] tempItemInfo = new long[Constant.ITEM_CNT[0]][1];
	
	/**
	 * Read by the toast's show modifier 1.8 seconds after the blink ends. When false the box stays
	 * up until something calls show(false).
	 */
	private boolean isToastMessageAutoUnShow = true;	// 응원이 자동해제 여부
	/**
	 * Polled every 0.1 seconds by the girl sprite after she slides in. hideGirl clears it, and the
	 * poll then hides her or slides her out.
	 */
	private boolean isGirlSpriteShow = false;	// 응원 소녀 생성 여부
	private int mGirlSpriteShowCnt = 0;		// 응원 소녀 보여주기 카운트
	
	
	// ring	
	private boolean mIsRingEventResult = false;	// 링 성공인지 아닌지
	private int mRingEventValue = 0;	// 링 이벤트에 대한 점수나 금액
	
	private boolean mIsOppOut = false;	// 상대가 나갔나?

	// 네트워크 관련
	private boolean mMyNetPause = false;	// 내가 네트워크 멈춤 알림을 보냈니?
	private int mMyNetPauseCnt = 0;				// 내가 네트워크 멈춤중이다.
	private boolean mOppNetPause = false;	// 상대가 네트워크 멈춤 알림을 보냈니?
	private float mOppNetPauseTime = 0.0f;	// 상대 네트워크 멈춤 시작시간.
	private boolean mOppPingOn = false;	// 핑 보여주기 체크
	private boolean mOppPingSend = false;	// 핑 체크
	private float mPingSendTime = 0;	// 핑 보낸 시간
		
	// 팁 관련 정보
	private int mTipIndex = 0;
	
	// 튜토리얼용 변수들
	private boolean bLoadComplete = false;
	private int mTutorSceneNo = 0;	// 몇번의 유토리얼씬으로 바꿀거니?
	
	/**
	 * True for 0.2 seconds after each changeScene. Most touch handlers return early while it is
	 * set, so one tap cannot skip two steps.
	 */
	private boolean bChangingScene = false;
	
	/**
	 * Degrees turned since the last reset, summed from drags; checkScene reads it at steps 4 and
	 * 10. The scripted demos reuse it as a tick counter.
	 */
	private double mChagneAngle = 0.0;
	
	private Vector2 mTutorInitCueVector = new Vector2();
	
	/**
	 * bSmallAngleButtonOn latches once fine mode is chosen and is what step 8 checks.
	 * bSmallAngleOn follows the current fine/coarse choice and is required at step 10.
	 */
	private boolean bSmallAngleButtonOn = false;
	private boolean bSmallAngleOn = false;
	
	private boolean bSpinPopOn = false;
	private Vector2 mTutorInitSpinVector = new Vector2();
	
	/**
	 * Guards that let each step's advance timer be registered once. None is cleared again, so each
	 * of these steps can advance this way at most once.
	 */
	private boolean bSpinChangeTimerOn = false;
	private boolean bAngle30ChangeTimerOn = false;
	private boolean bAngle10ChangeTimerOn = false;
	private boolean bAngleButtonChangeTimerOn = false;
	
	/**
	 * Counts every finished shot since the scene began, across all steps. Step 19 needs 3 and step
	 * 16 needs 1.
	 */
	private int mShotCount = 0;
	private int mTutorResult = 0;
	
	/**
	 * Shared modifier that holds alpha at 0.534 for 0.4 seconds with additive blending, then
	 * restores normal alpha blending.
	 */
	AlphaModifier mColorModifier = new AlphaModifier(0.4f, 0.534f, 0.534f, new IEntityModifier.IEntityModifierListener() {
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			final Shape shape = (Shape)pItem;
			shape.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
		}
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			final Shape shape = (Shape)pItem;
			shape.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	});	
	
	/**
	 * Same pattern, fading alpha from 0.4 to 1 over 0.4 seconds.
	 */
	AlphaModifier mAlphaModifier = new AlphaModifier(0.4f, 0.4f, 1.0f, new IEntityModifier.IEntityModifierListener() {
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			final Shape shape = (Shape)pItem;
			shape.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
		}
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			final Shape shape = (Shape)pItem;
			shape.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	});	
	
	int	loopCnt = 0;
	
	/**
	 * Game info, the local player and an opponent record. Only pi is filled in here, and gi's
	 * player slot 1 stays null.
	 */
	private GameInfo gi = new GameInfo();
	private PlayerInfo pi = new PlayerInfo();
	private PlayerInfo oppi = new PlayerInfo();
	private int mGameState = 0;
	
	/**
	 * Sets up a one-player practice game for the tutorial. pi gets the saved nickname, character
	 * and girl plus fixed gold. gi takes the deal, goal, cue time and cue gold from VarListData
	 * for 3-ball (index 0) on channel 0. Slot 1 is empty and marked off, and mGameState starts at
	 * 2, the tutorial state.
	 */
	public TutorialScene(actMain mAct, Engine mEngine) {
		super(mAct, mEngine);
		
		pi.initData();
		pi.setmNickName(Config.getNickname());
		pi.setmCharIndex(Config.getCharidx());
		pi.setmGirlIndex(Config.getGirlidx());
		pi.setmGold(100000L);
		pi.setmGoldRank(1L);
		pi.setmWifiState(3);
		
		gi.setmRoomInfo(0);
		gi.setmGameKind(3);
		gi.setmChannelInfo(0);
		// A stored deal value of 10 becomes 0.1.
		gi.setmDealPercent((float)VarListData.getVALUE_VAR_DEAL() / (float)100);
		gi.setmGoalScore(VarListData.getVALUE_VAR_CH_GOAL((gi.getmGameKind() == 3) ? 0 : 1, gi.getmChannelInfo()));
		gi.setmCurrentTurnIndex(0);
		gi.setmFirstTurnPlayerIndex(0);
		gi.setmGold(0L);
		gi.setmCueTime(VarListData.getVALUE_VAR_CUETIME((gi.getmGameKind()) == 3 ? 0 : 1));
		gi.setmCueGold(VarListData.getVALUE_VAR_CH_CUE_GOLD((gi.getmGameKind()) == 3 ? 0 : 1, gi.getmChannelInfo()));
		
		gi.setmIsMissionOn(false);	
		gi.setmIsPractice(true);
		gi.setmPlayerInfo(0, pi);
		gi.setmPlayerInfo(1, null);
		gi.setmPlayerOn(0, 1);
		gi.setmPlayerOn(1, 0);
		// Copied once; later code reads mGameKind rather than gi.
		mGameKind = gi.getmGameKind();
		
		mGameState = 2;
		pi.setmBallIndex(0);
		
		// Scores count down from the goal, since changeTurn subtracts points on success, so the
		// only active player starts at the goal score.
		if(gi.getmPlayerOn()[0] != 0) {
			gi.getmPlayerInfo()[0].setmScore(gi.getmGoalScore());
		}		
	}
	
	/**
	 * Registers every texture before the scene is built. Three 1024-square atlases hold the table,
	 * HUD, dialogs, tips and items. The cue image gets its own atlas so changeMyCue can swap it
	 * later, and the ball highlight images use a small atlas with NEAREST filtering.
	 */
	@Override
	protected void onLoadResources() {
		mGameMainTexture = (BuildableBitmapTextureAtlas) addTexture( 1024, 1024, TextureOptions.BILINEAR);
		mGameSubTexture = (BuildableBitmapTextureAtlas) addTexture( 1024, 1024, TextureOptions.BILINEAR);
		mGameSub2Texture = (BuildableBitmapTextureAtlas) addTexture( 1024, 1024, TextureOptions.BILINEAR);
		mMyCueTexture = new PoolBuildableBitmapTextureAtlas(1024, 16);
		addTexture(mMyCueTexture);
		
		// Table image chosen by channel, which the constructor set to 0.
		mBackgroundTextureRegion = addTextureRegion( mGameMainTexture, Constant.BOARD_FILENAME[gi.getmChannelInfo()] );
		// Index 0 uses ball_2 and index 1 uses ball_1, while indices 2 and 3 share one image.
		// Guide and highlight textures follow the same order, so an array index names the same
		// ball everywhere.
		mBallTextureRegion[0] = addTextureRegion( mGameMainTexture, "gfx/game/ball_2.png" );
		mBallTextureRegion[1] = addTextureRegion( mGameMainTexture, "gfx/game/ball_1.png" );
		mBallTextureRegion[2] = addTextureRegion( mGameMainTexture, "gfx/game/ball_3.png" );
		mBallTextureRegion[3] = addTextureRegion( mGameMainTexture, "gfx/game/ball_3.png" );
		mGuideBallTextureRegion[0] = addTextureRegion( mGameMainTexture, "gfx/game/b_ball_2.png" );
		mGuideBallTextureRegion[1] = addTextureRegion( mGameMainTexture, "gfx/game/b_ball_1.png" );
		mGuideBallTextureRegion[2] = addTextureRegion( mGameMainTexture, "gfx/game/b_ball_3.png" );
		mGuideBallTextureRegion[3] = addTextureRegion( mGameMainTexture, "gfx/game/b_ball_3.png" );
		mAngleTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/bn_roate.png" , 4,1);
		mMoneyTitleTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/title_0.png" , 3,1);
		mBallShadowTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/b_ball_shadow.png" );
		
		// The cue image comes from the player's cue index. The source is kept so changeMyCue can
		// remove it later.
		mMyCueSource = new AssetBitmapTextureAtlasSource(mAct, Constant.CUE_FILENAME[pi.getmCueIndex()]);
		mMyCueTextureRegion = BuildableTextureAtlasTextureRegionFactory.createFromSource(mMyCueTexture, mMyCueSource, false);
		addTextureRegion(mMyCueTextureRegion);

		mP1InfoTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/info_1p.png",2,1);
		mP2InfoTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/info_2p.png",2,1);
		mMoneyInfoTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/moneycheck.png");
		mPlayerBallInfoTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/info_ball.png",2,1);
		mRoomOwnerInfoTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/info_jang.png");
		mTimeGuageBackTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/turn_gage_bar.png" ,2,1);
		mTimeGuageBarTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/turn_gage.png");
		mCueShadowTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/que_shadow.png");
		mCueSpinArrowTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/spin_arrow.png");
		mSpinBackTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/spin.png");
		mSpinBackShadowTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/spin_shadow.png");
		mSpinLockBackTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/spin_nonearea.png");
		mSpinPointTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/spin_point.png");
		mBallGuideTextureRegion = addTextureRegion( mGameMainTexture, "gfx/game/rotate.png" , 4,1);
		
		mReadyCharTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/cha.png",8,1);
		mReadyCharPenaltyTiledTextureRegion = addTextureRegion( mGameSubTexture, "gfx/game/out_face.png", 4, 1);
		mReadyCharWifiTiledTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/netpin.png",4,1);

		mToastMessageBoxBackTextureRegion = addTextureRegion( mGameSubTexture, "gfx/game/alram_pop.png");
		mGirlMessageBoxBackTextureRegion = addTextureRegion( mGameSubTexture, "gfx/game/alram_pop.png");
		mToastResultPopMessageBoxBackTextureRegion = addTextureRegion( mGameSubTexture, "gfx/game/match_alrampop.png");
		// Hands the result-popup region to ToastAlarmPopEntity through a static setter.
		ToastAlarmPopEntity.setmToastResultPopMessageBoxBackTextureRegion(mToastResultPopMessageBoxBackTextureRegion);

		mPlayerInfoDetailBackTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg.png");
		mPlayerInfoDetailTitleTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_title.png" , 2, 1);
		mPlayerInfoLvBarTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_lvgage.png");
		mPlayerInfoDetailCueChangeBackTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_myque.png");
		
		mP1TurnInfoTextureRegion = addTextureRegion( mGameSubTexture, "gfx/game/info_1p_turn.png");
		mP2TurnInfoTextureRegion = addTextureRegion( mGameSubTexture, "gfx/game/info_2p_turn.png");

		mPlayerInfoDetailItem_MemberTextureRegion1 = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_item1.png");
		mPlayerInfoDetailItem_MemberTextureRegion2 = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_item1_m.png");
		mPlayerInfoDetailItem_MemberTextureRegion3 = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_item1_h.png");
		mPlayerInfoDetailItem_LevelTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_item2.png");
		mPlayerInfoDetailItem_SpinTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_item3.png");
		mPlayerInfoDetailItem_WinTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_item4.png");
		mPlayerInfoDetailItem_LineTextureRegion = addTextureRegion( mGameSubTexture, "gfx/common/info_dlg_item5.png");
		
		mMyInfoArrowButtonTextureRegion = addTextureRegion( mGameSub2Texture, "gfx/common/bn_arrow.png" ,2,1);
		
		mCueGuideTextureRegion = addTextureRegion( mGameSub2Texture, "gfx/game/power_gage.png");
		mTipTextureRegion[0] = addTextureRegion( mGameSub2Texture, "gfx/game/tip1.png");
		mTipTextureRegion[1] = addTextureRegion( mGameSub2Texture, "gfx/game/tip2.png");
		mTipTextureRegion[2] = addTextureRegion( mGameSub2Texture, "gfx/game/tip3.png");
		mTipTextureRegion[3] = addTextureRegion( mGameSub2Texture, "gfx/game/tip4.png");
		mTipTextureRegion[4] = addTextureRegion( mGameSub2Texture, "gfx/game/tip5.png");
		mTipTextureRegion[5] = addTextureRegion( mGameSub2Texture, "gfx/game/tip6.png");
		mTipArrowTextureRegion[0] = addTextureRegion( mGameSub2Texture, "gfx/game/tip1a.png");
		mTipArrowTextureRegion[1] = addTextureRegion( mGameSub2Texture, "gfx/game/tip2a.png");
		mTipArrowTextureRegion[2] = addTextureRegion( mGameSub2Texture, "gfx/game/tip5a.png");
		mPlayerInfoDetailHideLevelTextureRegion = addTextureRegion( mGameSub2Texture, "gfx/common/hidden.png");
		mReadyInfoHideLevelTextureRegion = addTextureRegion( mGameSub2Texture, "gfx/common/hidden.png");
		mScrollPosTextureRegion = addTextureRegion( mGameSub2Texture, "gfx/common/scroll_bn.png",2,1);
		mCueItemTextureRegion[0] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_001.png");
		mCueItemTextureRegion[1] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_002.png");
		mCueItemTextureRegion[2] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_003.png");
		mCueItemTextureRegion[3] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_004.png");
		mCueItemTextureRegion[4] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_005.png");
		mCueItemTextureRegion[5] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_006.png");
		mCueItemTextureRegion[6] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_007.png");
		mCueItemTextureRegion[7] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_008.png");
		mCueItemTextureRegion[8] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_009.png");
		mCueItemTextureRegion[9] = addTextureRegion( mGameSub2Texture, "gfx/item/list_que_010.png");
		mItemStateIconTextureRegion = addTextureRegion( mGameSub2Texture, "gfx/item/list_option.png",3,1);
		
		mTutorHandTextureRegion = addTextureRegion( mGameSub2Texture, "gfx/common/hand.png",2,1);
		
		// Overrides the saved girl index with 0 before the file is chosen. onLoadScene's check for
		// -1 therefore passes, and the girl sprite is always built.
		pi.setmGirlIndex(0);
		mMyGirlTextureRegion = addTextureRegion(mGameSub2Texture, Constant.GIRL_FILENAME[pi.getmGirlIndex()][1]);

		// A 128 by 32 atlas for the four highlight images, sampled with NEAREST.
		mBallTexture = (BuildableBitmapTextureAtlas) addTexture( 128, 32, TextureOptions.NEAREST);
		
		mBallPointTextureRegion[0] = addTextureRegion( mBallTexture, "gfx/game/ball_2_1.png" );
		mBallPointTextureRegion[1] = addTextureRegion( mBallTexture, "gfx/game/ball_1_1.png" );
		mBallPointTextureRegion[2] = addTextureRegion( mBallTexture, "gfx/game/ball_3_1.png" );
		mBallPointTextureRegion[3] = addTextureRegion( mBallTexture, "gfx/game/ball_3_1.png" );

		// Each call fills a character-to-bitmap map from one digit strip and writes the glyph
		// width and height into the two-slot array. NumberSprites later take [0] and [1] from that
		// array, and onRelease recycles each map with the same character set.
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/info_num.png", PlayerMoenyNumberBmpWH,
				mPlayerMoenyNumberToBitmapRegionMap, Constant.PlayerMoenynumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_2.png", InfoScoreNumberBmpWH,
				mInfoScoreNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/info_num_p.png", PlayerScoreNumberBmpWH,
				mPlayerScoreNumberToBitmapRegionMap, Constant.PlayerScorenumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_1.png", GameMoenyNumberBmpWH,
				mGameMoenyNumberToBitmapRegionMap, Constant.GameMoenynumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_3.png", GameInfoNumberBmpWH,
				mGameInfoNumberToBitmapRegionMap, Constant.GameInfonumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/common/info_num_4.png", GameInfoLvNumberBmpWH,
				mGameInfoLvNumberToBitmapRegionMap, Constant.GameInfoLvnumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/info_num_win.png", mReadyWinGoldPlusNumberBmpWH,
				mReadyWinGoldPlusNumberToBitmapRegionMap, Constant.ReadyWinnumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/match_info_lvnum.png", ReadyInfoLvNumberBmpWH,
				mReadyInfoLvNumberToBitmapRegionMap, Constant.GameInfoLvnumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/resultwinner_gold_num.png", ResultGoldNumberBmpWH,
				mResultGoldNumberToBitmapRegionMap, Constant.GameMoenynumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/plusmoney_num.png", ResultComboWinNumberBmpWH,
				mResultComboWinNumberToBitmapRegionMap, Constant.ComboWinnumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/plus_num.png", mRingNumberBmpWH,
				mRingNumberToBitmapRegionMap, Constant.GameRingnumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/ef_num2.png", TurnEffectNumberBmpWH,
				mTurnEffectNumberToBitmapRegionMap, Constant.GameEffectnumbers);
		NumberSprite.setNumberRegionMap(mAct, "gfx/game/ef_num1.png", TurnEffectStrNumberBmpWH,
				mTurnEffectStrNumberToBitmapRegionMap, Constant.GameEffectStrnumbers);

		// Called after every addTexture and addTextureRegion above.
		super.onLoadResources();
	}
		
		
		/**
		 * Builds the whole scene in one pass: layers and update handlers, the physics world and
		 * contact listener, HUD and dialogs, tips, the girl message box, balls and bodies, the cue
		 * and power controls, the spin panel, cushions and aim lines. Touch areas are registered
		 * in build order. Every handler first checks bLoadComplete, which stays false until the
		 * first frame after loading.
		 */
		@Override
		protected Scene onLoadScene() {
	
			this.mScene = super.onLoadScene();
			
			
			// Eight layers; the attach order further down sets the drawing order from background
			// to debug.
			this.mLayerBackground = new Entity();
			this.mLayerFloatBackground = new Entity();
			this.mLayerGameBack = new Entity();
			this.mLayerGame = new Entity();
			this.mLayerCue = new Entity();
			this.mLayerEffect = new Entity();
			this.mLayerTop = new Entity();
			this.mLayerDebug = new Entity();
			
			
			
			// Shot clock. While mIsOnTime is set it counts mGameTime down, shrinks the gauge, and
			// starts a warning once 20% of the cue time is left.
			this.mScene.registerUpdateHandler(new IUpdateHandler(){

				public void reset() {
					
					
				}
				
				public void onUpdate(float pSecondsElapsed) {
					
					if(mIsOnTime){
					mGameTime -= pSecondsElapsed;
					// With a 30 second cue time the warning starts below 6 seconds. The animation
					// check means the sound timer and animation start only on the first such
					// frame.
					if(mGameTime < gi.getmCueTime()*0.2
							){
						if(!mP1TimeGuageBackSprite.isAnimationRunning())
						{

							((MxActivity) mAct)._playSound(29);
							// Repeats every second while the gauge animation runs, and unregisters
							// itself once the animation has stopped, which setTimeOn does.
							mScene.registerUpdateHandler(new TimerHandler(1,true,new ITimerCallback(){

								public void onTimePassed(final TimerHandler pTimerHandler) {
									if(mP1TimeGuageBackSprite.isAnimationRunning())
									{
										((MxActivity) mAct)._playSound(29);
									}
									else{
										mScene.unregisterUpdateHandler(pTimerHandler);
									}
									
								}
								
							}));
							mP1TimeGuageBackSprite.animate(50);
							
						}
					
					}
					// Clip width is proportional to the time left; 15 of 30 seconds shows half the
					// bar.
					mP1TimeGuageBarSprite.setClip(0,0,mP1TimeGuageBarSprite.getBaseWidth()*( mGameTime/gi.getmCueTime()),mP1TimeGuageBarSprite.getHeight());
					// On timeout, drops any grab on the power container, sends it back to its rest
					// position (756, 48) and hands -2 to changeTurn.
					if(mGameTime <= 0.0f)
					{
						setTimeOn(false);
						mCueSpriteContainer.setGrab(false);
						mCueSpriteContainer.clearEntityModifiers();
						mCueSpriteContainer.setPosition(756,48);
						mbSmallAngleAreaTouched = false;
						changeTurn(-2); // 타이머 종료시 턴 넘어감
						
					}
					}
					
				}});
			
			
			
			// 250 fixed steps per second, at most 250 per update, zero gravity for a top-down
			// table, and 10 velocity and 10 position iterations. The overridden onUpdate runs
			// after each engine update of the world.
			this.mPhysicsWorld = new FixedStepPhysicsWorld(250, 250, new Vector2(0,0), false,10,10){
				
				  @Override
				  public void onUpdate(final float pSecondsElapsed){
				     super.onUpdate(pSecondsElapsed);
				     // A NaN speed on ball 0 ends the scene with an error toast, state 8 and
				     // outRoom.
				     if(Float.isNaN(mBallBody[0].getLinearVelocity().len())){
				    	 
				    	 Util.getInstance().ShowToast(mAct,"오류가 발생했습니다.\n게임을 종료합니다.",1);
				    	 mGameState = 8;
				    	 outRoom(true);
				    	 
				     }
					// once every ball has almost stopped, kill the remaining slow spin
					if(    mBallBody[0].getLinearVelocity().len() < 0.05f
				  			&& mBallBody[1].getLinearVelocity().len() < 0.05f
				  			&& mBallBody[2].getLinearVelocity().len() < 0.05f
				  			&& mBallBody[3].getLinearVelocity().len() < 0.05f
				  			)	{
						
						if(Math.abs(mBallBody[0].getAngularVelocity())< 10.5f )
							mBallBody[0].setAngularVelocity(0);
						if(Math.abs(mBallBody[1].getAngularVelocity())< 10.5f )
							mBallBody[1].setAngularVelocity(0);
						if(Math.abs(mBallBody[2].getAngularVelocity())< 10.5f )
							mBallBody[2].setAngularVelocity(0);
						if(Math.abs(mBallBody[3].getAngularVelocity())< 10.5f )
							mBallBody[3].setAngularVelocity(0);
						
					}
				
					
					// Per ball: under 0.05 linear and 1.5 angular speed, the ball is stopped
					// exactly. With the block above, once every ball is slow, a ball turning at 5
					// has its spin cleared and is stopped in the same frame. A ball turning at 12
					// keeps both until damping brings it down.
					if(    mBallBody[0].getLinearVelocity().len() < 0.05f
							&& Math.abs(mBallBody[0].getAngularVelocity())< 1.5f)
					{
						mBallBody[0].setLinearVelocity(new Vector2(0,0));
						mBallBody[0].setAngularVelocity(0);
					}
					
					if( mBallBody[1].getLinearVelocity().len() < 0.05f
							&& Math.abs(mBallBody[1].getAngularVelocity())< 1.5f)
					{
						mBallBody[1].setLinearVelocity(new Vector2(0,0));
						mBallBody[1].setAngularVelocity(0);
					}
					
					if( mBallBody[2].getLinearVelocity().len() < 0.05f
							&& Math.abs(mBallBody[2].getAngularVelocity())< 1.5f)
					{
						mBallBody[2].setLinearVelocity(new Vector2(0,0));
						mBallBody[2].setAngularVelocity(0);
					}
					
					if( mBallBody[3].getLinearVelocity().len() < 0.05f
							&& Math.abs(mBallBody[3].getAngularVelocity())< 1.5f)
					{
						mBallBody[3].setLinearVelocity(new Vector2(0,0));
						mBallBody[3].setAngularVelocity(0);
					}
					
					// Only exact zeros pass, and the stops above produce them. Positions are
					// rounded to 0.01 world units (0.32 pixels). mbAnimationBalls is cleared first
					// so this runs once per shot, and then the shot is scored. In 3-ball play ball
					// 3's inactive body stays at zero speed and does not hold up the test.
					if(mbAnimationBalls 
							&& mBallBody[0].getLinearVelocity().len() == 0 
							&& mBallBody[1].getLinearVelocity().len() == 0 
							&& mBallBody[2].getLinearVelocity().len() == 0 
							&& mBallBody[3].getLinearVelocity().len() == 0 
							){
						mBallBody[0].setTransform(floatRound(mBallBody[0].getWorldCenter().x, 2),floatRound(mBallBody[0].getWorldCenter().y,2), mBallBody[0].getAngle());
						mBallBody[1].setTransform(floatRound(	
								mBallBody[1].getWorldCenter().x, 2),floatRound(mBallBody[1].getWorldCenter().y,2), mBallBody[1].getAngle());
						mBallBody[2].setTransform(floatRound(	
								mBallBody[2].getWorldCenter().x, 2),floatRound(mBallBody[2].getWorldCenter().y,2), mBallBody[2].getAngle());
						mBallBody[3].setTransform(floatRound(	
								mBallBody[3].getWorldCenter().x, 2),floatRound(mBallBody[3].getWorldCenter().y,2), mBallBody[3].getAngle());
						
						mbAnimationBalls = false;
						changeTurn(checkResult(mGameKind, gi.getBallIndexAtCurrentTurn()));
					}
					else
						setBallPointPos();
					
					// Shadows and highlights copy the position the connectors gave the ball
					// sprites this step. While any ball is still moving, the else branch above
					// also spins the highlights.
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
				
			// BodyData type 10 marks a ball (kind 0 to 3) and 100 a cushion (kind 101 to 104).
			// Box2D may report either fixture as A, so each branch is mirrored for the other
			// order.
			this.mPhysicsWorld.setContactListener(new ContactListener(){

						@Override
						public void beginContact(Contact contact) {
							
							Fixture fixtureA = contact.getFixtureA();
							final Body bodyA = fixtureA.getBody();
					
	
							BodyData bodyDataA = (BodyData)bodyA.getUserData();
							
							Fixture fixtureB = contact.getFixtureB();
							final Body bodyB = fixtureB.getBody();
							
							BodyData bodyDataB = (BodyData)bodyB.getUserData();
						
							// A is a ball: flash it, log B if A is the ball just struck, then
							// handle a cushion or another ball.
							if(bodyDataA.getmBodyType()==10)
							{
								mBallSprite[bodyDataA.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.4f, 1.0f, new IEntityModifier.IEntityModifierListener() {
							            
									@Override
									public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
										((Shape)pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
									}

							        @Override
							        public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
							        	
							        	((Shape)pEntity).setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA); 
							        	
							        }
							    }));
								mBallPointSprite[bodyDataA.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.534f, 0.534f, new IEntityModifier.IEntityModifierListener() {
						            
									@Override
									public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
										((Shape)pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
									}

							        @Override
							        public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
							        	
							        	((Shape)pEntity).setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA); 
							    	
							        }
							    }));
								// Only contacts of the ball the current player struck are logged,
								// as B's kind: 0 to 3 for balls, 101 to 104 for cushions.
								// checkResult reads this list.
								if(bodyDataA.getmBodyKind() == gi.getBallIndexAtCurrentTurn())

									if(bodyDataB.getmBodyType() == 100
										|| bodyDataB.getmBodyType() == 10)
									{
										mCollideTrace.add(Integer.valueOf(bodyDataB.getmBodyKind()));
									
									
									}
									
								
								
								// Cushion hit. The sound follows A's speed, and the spin is
								// cleared so later ball contacts get no draw or follow. A's
								// velocities are stored for wallCollideCalc2 at endContact.
								if(bodyDataB.getmBodyType() == 100){	// 공과 벽이 충돌했습니다. 
					
							
									Vector2 ColStrength = new Vector2(0,0);
									ColStrength.add(bodyA.getLinearVelocity());
										
									
									
									// MAXLENEARVELOCITY × 0.3 is about 11.95.
									if(ColStrength.len() > MAXLENEARVELOCITY*0.3){
										((MxActivity) mAct)._playSound(22);
										((MxActivity) mAct).playVib(50);
									}
								
									else{
										((MxActivity) mAct)._playSound(23);
										((MxActivity) mAct).playVib(20);
									}
										
										bodyDataA.setmSpinData(0, 0);
										bodyDataA.setmAngularVelocity(bodyA.getAngularVelocity());
										bodyDataA.setmLinearVelocity(bodyA.getLinearVelocity());
								
									
								}
								else if(bodyDataB.getmBodyType() == 10){ // Ball -> Ball
									// Ball-to-ball hit: the sum of both velocities picks one of
									// three sounds. Above about 15.94 plays the heaviest and above
									// about 7.97 the middle one.
									Vector2 ColStrength = new Vector2(0,0);
									ColStrength.add(bodyB.getLinearVelocity());
									ColStrength.add(bodyA.getLinearVelocity());
									
									if(ColStrength.len() > MAXLENEARVELOCITY*0.4){
										((MxActivity) mAct)._playSound(16);
										((MxActivity) mAct).playVib(100);
									}
										else if(ColStrength.len() > MAXLENEARVELOCITY*0.2){
											((MxActivity) mAct)._playSound(17);
											((MxActivity) mAct).playVib(60);
										}
										else{
											((MxActivity) mAct)._playSound(18);
											((MxActivity) mAct).playVib(30);
										}
										mBallSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.4f, 1.0f, new IEntityModifier.IEntityModifierListener() {
								            
										@Override
											public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
											((Shape)pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
										}
	
							        @Override
							        public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
							        	
							        	((Shape)pEntity).setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA); 
							    	
							        }
							    }));
										mBallPointSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.534f, 0.534f, new IEntityModifier.IEntityModifierListener() {
								            
											@Override
											public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
												((Shape)pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
											}

									        @Override
									        public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
									        	
									        	((Shape)pEntity).setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA); 
									    	
									        }
									    }));
										if(bodyDataB.getmBodyKind() == gi.getBallIndexAtCurrentTurn())
											if(bodyDataA.getmBodyType() == 100
													|| bodyDataA.getmBodyType() == 10)
											{
												mCollideTrace.add(Integer.valueOf(bodyDataA.getmBodyKind()));
												
											}
										
										// Runs the scoring rules on the partial trace, so a
										// bank-shot or 3-cushion label appears as soon as it is
										// earned. The flag limits this to one label per shot until
										// showGameBackInfo clears it.
										if(!mGameBackInfoBallCheckComplete)
										{
											int ret = checkResult(mGameKind, gi.getBallIndexAtCurrentTurn());
											if(ret == 3)
											{
												if(mGameKind == 3)
												{
													addGameBackInfo("빈쿠션 X2");
													mGameBackInfoBallCheckComplete = true;
												}
												else if(mGameKind == 4)
												{
													addGameBackInfo("빈쿠션 X3");
													mGameBackInfoBallCheckComplete = true;
												}
												
													
											}else if(ret == 2)
											{
												if(mGameKind == 4){
													
													addGameBackInfo("3쿠션 X2");
													mGameBackInfoBallCheckComplete = true;
													
												}
												else{
													addGameBackInfo("3쿠션");
													mGameBackInfoBallCheckComplete = true;
													
												}
												
											}
										}
										
									
										// For a ball carrying draw or follow, stores its velocity
										// from before the collision is solved, plus the angle
										// between that velocity and the line to the other ball's
										// centre. A straight-on hit gives 0. A zero velocity makes
										// acos return NaN, which is replaced by 0.
										if(bodyDataA.getmSpinData().y !=0){ //상하스핀일때만 _ mCollideRad
											bodyDataA.setmLinearVelocity(bodyA.getLinearVelocity());
											
											Vector2 AB_Vec = new Vector2( bodyB.getWorldCenter().x- bodyA.getWorldCenter().x
													,bodyB.getWorldCenter().y-bodyA.getWorldCenter().y);
											
											double rad = Math.acos((bodyDataA.getmLinearVelocity().cpy()).dot(AB_Vec)/(bodyDataA.getmLinearVelocity().len()*AB_Vec.len()));
											if(Double.isNaN(rad))
												rad = Math.acos(1);
											bodyDataA.setmCollideRad(rad);
											
										}
										if(bodyDataB.getmSpinData().y !=0){ // 상하스핀일 때
											bodyDataB.setmLinearVelocity(bodyB.getLinearVelocity());
											Vector2 BA_Vec = new Vector2( bodyA.getWorldCenter().x- bodyB.getWorldCenter().x
													,bodyA.getWorldCenter().y-bodyB.getWorldCenter().y);
											
											double rad = Math.acos((bodyDataB.getmLinearVelocity().cpy()).dot(BA_Vec)
													/(bodyDataB.getmLinearVelocity().len()*BA_Vec.len()));
							
											if(Double.isNaN(rad))
												rad = Math.acos(1);
											bodyDataB.setmCollideRad(rad);
											
										}
									
								}
	
								}
								else if(bodyDataB.getmBodyType() == 10) 
								{
									// A is not a ball but B is: the same flash and logging with
									// the roles swapped. When A is a cushion, B's sound, spin
									// clear and stored velocities follow.
									mBallSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.4f, 1.0f, new IEntityModifier.IEntityModifierListener() {
										            
										@Override
											public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
											((Shape)pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
										}
	
							        @Override
							        public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
							        	
							        	((Shape)pEntity).setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA); 
							    	
							        }
							    }));
									mBallPointSprite[bodyDataB.getmBodyKind()].registerEntityModifier(new AlphaModifier(0.1f, 0.534f, 0.534f, new IEntityModifier.IEntityModifierListener() {
								            
											@Override
											public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
												((Shape)pItem).setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
											}

									        @Override
									        public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
									        	
									        	((Shape)pEntity).setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA); 
									    	
									        }
									    }));
										
									if(bodyDataB.getmBodyKind() == gi.getBallIndexAtCurrentTurn())
										if(bodyDataA.getmBodyType() == 100
												|| bodyDataA.getmBodyType() == 10)
										{
											mCollideTrace.add(Integer.valueOf(bodyDataA.getmBodyKind()));
											
										}
									if(bodyDataA.getmBodyType() == 100){
										Vector2 ColStrength = new Vector2(0,0);
										ColStrength.add(bodyB.getLinearVelocity());
										
										if(ColStrength.len() > MAXLENEARVELOCITY*0.3){
											((MxActivity) mAct)._playSound(22);
											((MxActivity) mAct).playVib(50);
										}
											else{
												((MxActivity) mAct)._playSound(23);
												((MxActivity) mAct).playVib(20);
											}
											bodyDataB.setmSpinData(0, 0);
											bodyDataB.setmAngularVelocity(bodyB.getAngularVelocity());
											bodyDataB.setmLinearVelocity(bodyB.getLinearVelocity());
										
										
									}	
								
								}				
							
						}

						// At separation the solver has already produced the rebound velocities,
						// and the spin corrections are applied to them now. A ball-ball pair is
						// passed once, and ballCollideCalc2 handles both sides.
						@Override
						public void endContact(Contact contact) {
							Fixture fixtureA = contact.getFixtureA();
							final Body bodyA = fixtureA.getBody();
					
	
							BodyData bodyDataA = (BodyData)bodyA.getUserData();
							
							Fixture fixtureB = contact.getFixtureB();
							final Body bodyB = fixtureB.getBody();
							
							BodyData bodyDataB = (BodyData)bodyB.getUserData();
							
							if(bodyDataA.getmBodyType()==10)
							{
								
								if(bodyDataB.getmBodyType() == 100){	// b:wall a:ball
			
									
									wallCollideCalc2(bodyA, bodyDataA, bodyDataB.getmBodyKind());

							}
			
							else if(bodyDataB.getmBodyType() == 10){
								ballCollideCalc2(bodyA, bodyDataA, bodyB, bodyDataB);
								}
								
								else if(bodyDataB.getmBodyType() != 1000)
								{
									bodyDataB.getmBodyType();
								}
								}

							
							
							else if(bodyDataB.getmBodyType() ==10)
							{
								if(bodyDataA.getmBodyType() == 100){	// a:wall b:ball
			
									
									wallCollideCalc2(bodyB, bodyDataB, bodyDataA.getmBodyKind());

								}
								else if(bodyDataA.getmBodyType() != 1000)
								{
									bodyDataA.getmBodyType();
								}
							}
						}

						@Override
						public void preSolve(Contact contact, Manifold oldManifold) {
						}

						@Override
						public void postSolve(Contact contact, ContactImpulse impulse) {
						}


	}); // PhysicsWorld
			
			
			// Attach order is draw order: later layers draw over earlier ones.
			this.mScene.attachChild(this.mLayerBackground);
			this.mScene.attachChild(this.mLayerFloatBackground);
			this.mScene.attachChild(this.mLayerGameBack);
			this.mScene.attachChild(this.mLayerGame);
			this.mScene.attachChild(this.mLayerCue);
			this.mScene.attachChild(this.mLayerEffect);
			this.mScene.attachChild(this.mLayerTop);
			this.mScene.attachChild(this.mLayerDebug);

			this.mBackgroundSprite = addSprite(this.mLayerBackground,0,0,
					this.mBackgroundTextureRegion.deepCopy());
			
				//Exit button
				TiledTextureRegion btr = ((MxActivity)mAct).mBackButtonTextureRegion.deepCopy();
				// Exit button at EXIT_X, EXIT_Y. It answers in states 2, 3, 6 and 8. A press shows
				// tile 1, sliding off shows tile 0, and a release on it calls outRoom.
				this.mExitSprite = new TouchTiledSprite(758,1,btr){
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						
					
						
						
						if(bLoadComplete == false)
							return false;
						if(!mOppNetPause && !mIsFinished && !bChangingScene
								&&(mGameState==6 ||mGameState == 2 || mGameState == 3|| mGameState== 8)){
							
						
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
								
								
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									mExitSprite.setCurrentTileIndex(1);
									
									return true;
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									return true;
									
								}
								else{
									mExitSprite.setCurrentTileIndex(0);
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									
									mExitSprite.setCurrentTileIndex(0);
									mIsCheckCharge = false;
									outRoom(false);
									return true;
								}
								
								
							}
						}
						
						
						return false;
					}
					
					@Override
					public void setGrab(boolean grab){
						this.grab = grab;
					}
					
				};
				
				addEntites(this.mExitSprite);
				
				// Resized before the show modifiers read getHeight, so the button drops in from y
				// -40.
				mExitSprite.setSize(40,40);
				

				this.mLayerTop.attachChild(this.mExitSprite);
				this.mScene.registerTouchArea(this.mExitSprite);
				
				// Starts hidden; showExit later calls show(true) to bring it in.
				this.mExitSprite.setVisible(false);
				
				this.mExitSprite.setShowModifier(new MoveYModifier(0.5f,-mExitSprite.getHeight(),mExitSprite.getInitialY(),
						EaseBounceOut.getInstance()));
				this.mExitSprite.setUnshowModifier(new MoveYModifier(0.3f,mExitSprite.getInitialY(),-mExitSprite.getHeight(),
						EaseBackIn.getInstance()));
				
				
				
				TiledTextureRegion atr = this.mAngleTextureRegion.deepCopy();
				// Coarse/fine angle button. It responds only when the step unlocks angle input
				// (steps 8, 10 and 19) and the balls are still.
				this.mAngleSprite = new TouchTiledSprite(625,434,atr ){
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						
						
						if(bLoadComplete == false)
							return false;
						if(!mOppNetPause && !mIsFinished && !bChangingScene
								&& !SENE_NOTOUCH[mTutorSceneNo]
								&& !ANGLE_ENTITY_NOTOUCH[mTutorSceneNo]
								&& !mbAnimationBalls 
								&&(mGameState==6 ||mGameState == 2)){
							
						
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
								
								
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn?0:2)+1);
									
									return true;
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									return true;
									
								}
								else{
									mAngleSprite.setCurrentTileIndex( (bSceneTouchDownBigAngleOn?0:2) + 0);
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									// A release toggles the mode. Entering fine mode latches
									// bSmallAngleButtonOn and, on the first entry, zeroes
									// mChagneAngle. Leaving it zeroes the counter again, so step
									// 10 measures only fine-mode turning.
									bSceneTouchDownBigAngleOn = !bSceneTouchDownBigAngleOn;
									mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn?0:2)+0);
									if(bSceneTouchDownBigAngleOn==false){
										bSmallAngleButtonOn=true;
										if(bSmallAngleOn==false){ // 버튼을 처음 눌렀을 때만
											bSmallAngleOn = true;
											mChagneAngle = 0.0f;
										}
									}
									else {
										if(bSmallAngleOn == true){
											bSmallAngleOn = false;
											mChagneAngle = 0.0f;
										}
									}
									setCuePosition(mCueVector);
									checkScene(mTutorSceneNo);

									return true;
								}
								
							}
							else{
								// Any other action is passed to the base handler.
								return super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY);
							}
						}
						return false;
					}
					
					@Override
					public void setGrab(boolean grab){
						this.grab = grab;
					}
				};
				
			
				addEntites(mAngleSprite);
				
				this.mLayerFloatBackground.attachChild(mAngleSprite);
				this.mScene.registerTouchArea(this.mAngleSprite);
		
				/* PlayerInfo*/
				{
					TiledTextureRegion atr2 = this.mP1InfoTextureRegion.deepCopy();
					// Player 1 panel. Tapping it opens the player detail dialog unless that is
					// already shown.
					this.mP1InfoSprite = new TouchTiledSprite(0,0,atr2 ){
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
							
							if(bLoadComplete == false)
								return false;
							if(mOppNetPause)
								return false;
							if(mIsFinished)
								return false;
							if (bChangingScene)
								return false;
							if (SENE_NOTOUCH[mTutorSceneNo])
								return false;
							if(mGameState==6 ||mGameState == 2){
								if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
									
									
									if(super.onAreaTouched(pSceneTouchEvent,
											pTouchAreaLocalX, pTouchAreaLocalY)){
										
										mP1InfoSprite.setCurrentTileIndex(0+1);
										return true;
									}
								}
								else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
									if(super.onAreaTouched(pSceneTouchEvent,
											pTouchAreaLocalX, pTouchAreaLocalY)){
										return true;
										
									}
									else{
										mP1InfoSprite.setCurrentTileIndex(0);
									}
								}
								else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
									if(super.onAreaTouched(pSceneTouchEvent,
											pTouchAreaLocalX, pTouchAreaLocalY)){
										mP1InfoSprite.setCurrentTileIndex(0);
											
										if(!mPlayerInfoDetailBackSprite.isbShow()){
											((MxActivity)mAct)._playSound(4);
											showPlayerInfo(0);
											
										}
										
										return true;
									}
									
								}
							}
							return false;
						}
						
						@Override
						public void setGrab(boolean grab){
							this.grab = grab;
						}
					};
				
				

				
					addEntites(this.mP1InfoSprite);
					
				
					this.mLayerFloatBackground.attachChild(this.mP1InfoSprite);
					
							
					
					
					this.mScene.registerTouchArea(this.mP1InfoSprite);
				
					
					// Slides down from one panel height above its place in 0.5 seconds with a
					// bounce, and back up in 0.3 seconds.
					this.mP1InfoSprite.setShowModifier(new MoveYModifier(0.5f,mP1InfoSprite.getInitialY()-mP1InfoSprite.getHeight(),mP1InfoSprite.getInitialY(),
							EaseBounceOut.getInstance()));
					this.mP1InfoSprite.setUnshowModifier(new MoveYModifier(0.3f,mP1InfoSprite.getInitialY(),mP1InfoSprite.getInitialY()-mP1InfoSprite.getHeight(),
							EaseBackIn.getInstance()));
				
					this.mP1InfoSprite.setVisible(false);
				// 1p nickname
					{
						this.mP1Nickname = new AlignedChangeableText(115,1, ((MxActivity)mAct).fontsmall,
									"닉네임", HorizontalAlign.CENTER, 8);
							addEntites(this.mP1Nickname);
						this.mP1InfoSprite.attachChild(mP1Nickname);
						
					}
					
					//1p Money
					Player1MoenyNumberSprite = new NumberSprite(195,17,22
							,mAct.getEngine(),mPlayerMoenyNumberToBitmapRegionMap,PlayerMoenyNumberBmpWH[0],PlayerMoenyNumberBmpWH[1],HorizontalAlign.RIGHT);
					Player1MoenyNumberSprite.setStr(String.valueOf(0));
					addEntites(Player1MoenyNumberSprite);
					
					{
					
						 mP1BallInfoSprite = addTiledSprite(this.mP1InfoSprite
								,200,3
								,this.mPlayerBallInfoTextureRegion.deepCopy());
						
						this.mP1InfoSprite.attachChild(Player1MoenyNumberSprite);
						
						Player1ScoreNumberSprite = new NumberSprite(24,14,2,mAct.getEngine(),mPlayerScoreNumberToBitmapRegionMap,
								PlayerScoreNumberBmpWH[0],PlayerScoreNumberBmpWH[1],HorizontalAlign.CENTER);
						Player1ScoreNumberSprite.setStr(String.valueOf(0));
						addEntites(Player1ScoreNumberSprite);
				    	
						this.mP1InfoSprite.attachChild(Player1ScoreNumberSprite);
				    	
						this.mP1TurnInfoSprite = addSprite(mP1InfoSprite,0,0,this.mP1TurnInfoTextureRegion.deepCopy());
						
						this.mP1TurnInfoSprite.setVisible(false);
				
						// Pulses between full and 0.3 alpha, one second each way, indefinitely.
						this.mP1TurnInfoSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(1,1f,.3f), new AlphaModifier(1,.3f,1f))));
						
						
					//	Player1 ClipTimeGuage
						this.mP1TimeGuageBackSprite = addAnimatedSprite(this.mP1InfoSprite, 35, 31
								, this.mTimeGuageBackTextureRegion.deepCopy());
						
				
						// Clip sprite for the time bar; the shot clock sets its clip width each
						// frame.
						mP1TimeGuageBarSprite = new ClipSprite(0, 0, 
								mTimeGuageBarTextureRegion.getWidth()   ,
								mTimeGuageBarTextureRegion.getHeight() ,
							  	((MxActivity)mAct).width,((MxActivity)mAct).height, 
							  	mTimeGuageBarTextureRegion.deepCopy(),((CustomRatioResolutionPolicy)mEngine.getEngineOptions().getResolutionPolicy()));
						addEntites(mP1TimeGuageBarSprite);
				    
						this.mP1TimeGuageBackSprite.attachChild(mP1TimeGuageBarSprite);
					}
				}
	
				/* PlayerInfo2*/
				{

					// Right-aligned: camera width minus one tile width.
					float sx = mAct.getEngine().getCamera().getWidth() - this.mP2InfoTextureRegion.getTileWidth();
					TiledTextureRegion atr3 = this.mP2InfoTextureRegion.deepCopy();
					this.mP2InfoSprite = new TouchTiledSprite(sx,0,atr3 ){
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
							
							if(bLoadComplete == false)
								return false;
							if(mOppNetPause)
								return false;
							if(mIsFinished)
								return false;
							if (bChangingScene)
								return false;
							if (SENE_NOTOUCH[mTutorSceneNo])
								return false;
							if(mGameState==6  ||mGameState == 2){
								if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
									
									
									if(super.onAreaTouched(pSceneTouchEvent,
											pTouchAreaLocalX, pTouchAreaLocalY)){
										
										mP2InfoSprite.setCurrentTileIndex(0+1);
										return true;
									}
								}
								else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
									if(super.onAreaTouched(pSceneTouchEvent,
											pTouchAreaLocalX, pTouchAreaLocalY)){
										return true;
										
									}
									else{
										mP2InfoSprite.setCurrentTileIndex(0);
									}
								}
								else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
									if(super.onAreaTouched(pSceneTouchEvent,
											pTouchAreaLocalX, pTouchAreaLocalY)){
										mP2InfoSprite.setCurrentTileIndex(0);
										
										if(!mPlayerInfoDetailBackSprite.isbShow()){
											((MxActivity)mAct)._playSound(4);
											showPlayerInfo(1);
											
										}
										
										return true;
									}
									
								}
							}
							return false;
						}
						
						@Override
						public void setGrab(boolean grab){
							this.grab = grab;
						}
					};
					
					addEntites(this.mP2InfoSprite);
					
					
					this.mLayerFloatBackground.attachChild(this.mP2InfoSprite);
					
					
					this.mScene.registerTouchArea(this.mP2InfoSprite);
					
					
					this.mP2InfoSprite.setShowModifier(new MoveYModifier(0.5f,mP2InfoSprite.getInitialY()-mP2InfoSprite.getHeight(),mP2InfoSprite.getInitialY(),
							EaseBounceOut.getInstance()));
					this.mP2InfoSprite.setUnshowModifier(new MoveYModifier(0.3f,mP2InfoSprite.getInitialY(),mP2InfoSprite.getInitialY()-mP2InfoSprite.getHeight(),
							EaseBackIn.getInstance()));
					
					this.mP2InfoSprite.setVisible(false);
				// 2p nickname
					
				{ 
						this.mP2Nickname = new AlignedChangeableText(119,1, ((MxActivity)mAct).fontsmall, 
								"닉네임", HorizontalAlign.CENTER, 8);
						addEntites(this.mP2Nickname);
						this.mP2InfoSprite.attachChild(mP2Nickname);
						
					}
					//2p Money
					Player2MoenyNumberSprite = new NumberSprite(200,17,22
							,mAct.getEngine(),mPlayerMoenyNumberToBitmapRegionMap,PlayerMoenyNumberBmpWH[0],PlayerMoenyNumberBmpWH[1],HorizontalAlign.RIGHT);
					Player2MoenyNumberSprite.setStr(String.valueOf(0));
					addEntites(Player2MoenyNumberSprite);
	
					{
						mP2BallInfoSprite = addTiledSprite(this.mP2InfoSprite
								, 8, 3
								, this.mPlayerBallInfoTextureRegion.deepCopy());

						
						this.mP2InfoSprite.attachChild(Player2MoenyNumberSprite);
						
						Player2ScoreNumberSprite = new NumberSprite(211,14,2,mAct.getEngine(),mPlayerScoreNumberToBitmapRegionMap,
								PlayerScoreNumberBmpWH[0],PlayerScoreNumberBmpWH[1],HorizontalAlign.CENTER);
						Player2ScoreNumberSprite.setStr(String.valueOf(0));
						addEntites(Player2ScoreNumberSprite);
				    	
						this.mP2InfoSprite.attachChild(Player2ScoreNumberSprite);
						
					}
					// Placed flush with the panel's right edge.
					mP2TurnInfoSprite = addSprite(this.mP2InfoSprite,this.mP2InfoSprite.getWidth()-this.mP2TurnInfoTextureRegion.getWidth(),0,this.mP2TurnInfoTextureRegion.deepCopy());
					
				
					mP2TurnInfoSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(1,1f,.3f), new AlphaModifier(1,.3f,1f))));
					this.mP2TurnInfoSprite.setVisible(false);
					
				//	Player2 ClipTimeGuage
					 
						mP2TimeGuageBackSprite = addAnimatedSprite(this.mP2InfoSprite,39,31
								, this.mTimeGuageBackTextureRegion.deepCopy());
						
						mP2TimeGuageBarSprite = new ClipSprite(0, 0,
								mTimeGuageBarTextureRegion.getWidth()   ,
								mTimeGuageBarTextureRegion.getHeight() ,
							  	((MxActivity)mAct).width,((MxActivity)mAct).height, 
							  	mTimeGuageBarTextureRegion.deepCopy(),((CustomRatioResolutionPolicy)mEngine.getEngineOptions().getResolutionPolicy()));
						addEntites(mP2TimeGuageBarSprite);
				     	
						this.mP2TimeGuageBackSprite.attachChild(mP2TimeGuageBarSprite);
					
				}
				
				// Centred on the first tile of player 1's ball icon.
				mRoomOwnerInfoSprite = addSprite(this.mP1BallInfoSprite, 
						 (mPlayerBallInfoTextureRegion.getTileWidth()/2)-(mRoomOwnerInfoTextureRegion.getWidth()/2)
						,(mPlayerBallInfoTextureRegion.getTileHeight()/2)-(mRoomOwnerInfoTextureRegion.getHeight()/2)
						,mRoomOwnerInfoTextureRegion.deepCopy() );
				
			
				TextureRegion btr3 = this.mPlayerInfoDetailCueChangeBackTextureRegion.deepCopy();
				// Cue list panel. On a move it follows the finger vertically, clamped so the
				// list's top does not drop below the panel's top and its bottom does not rise
				// above the panel's bottom.
				this.mPlayerInfoDetailCueBackSprite = new CueBackTouchSprite(240,0,btr3){
					
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent
							, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						
						if(bLoadComplete == false)
							return false;
						if(mOppNetPause)
							return false;
						if(mIsFinished)
							return false;
						if(!mPlayerInfoDetailCueBackSprite.isVisible())
							return false;
						if (bChangingScene)
							return false;
						if (SENE_NOTOUCH[mTutorSceneNo])
							return false;
						
						
						// the list only scrolls when it is taller than the info panel
						if(mPlayerInfoDetailCueBackSprite_Height > 
						mPlayerInfoDetailBackSprite.getHeight()){
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							
							
							if(super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY)){
								touched = true;
								
								donwY = pSceneTouchEvent.getY();
						
								return true;
							}
						}
						else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
							
							if(super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY) && touched){
								moveY =pSceneTouchEvent.getY() - donwY;
							
								
								donwY =  pSceneTouchEvent.getY();
								
								// The clamp range is -(list height - panel height) to 0. With
								// three rows the list is 383 pixels, so against a 300-pixel panel
								// the entity's y stays between -83 and 0.
								if(mPlayerInfoDetailCueBackEntity.getY()+ moveY >=0){
									moveY = -mPlayerInfoDetailCueBackEntity.getY();
								}
								else if ( mPlayerInfoDetailCueBackEntity.getY()+ moveY <= 
										-(mPlayerInfoDetailCueBackSprite_Height-mPlayerInfoDetailCueBackSprite.getHeight()))
								{
									moveY = -(mPlayerInfoDetailCueBackSprite_Height-mPlayerInfoDetailCueBackSprite.getHeight())
									-mPlayerInfoDetailCueBackEntity.getY();
									
								}
								mPlayerInfoDetailCueBackEntity.setPosition(mPlayerInfoDetailCueBackEntity.getX(),mPlayerInfoDetailCueBackEntity.getY()+moveY);
								// The thumb moves 442 pixels over the full range, opposite to the
								// list; scrolling the list up by the whole 83 pixels moves the
								// thumb down 442.
								scrollposSprite.setPosition(scrollposSprite.getX(),scrollposSprite.getY()-(442*(moveY/(mPlayerInfoDetailCueBackSprite_Height-mPlayerInfoDetailCueBackSprite.getHeight()))));
								
								
								return true;
							}
							
						}
						else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
							if(super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY) && touched){
								touched = false;
								
								return true;
							}
						}
						else{
							if(super.onAreaTouched(pSceneTouchEvent,
									pTouchAreaLocalX, pTouchAreaLocalY))
							return true;
						}
						}
						else{
							
							// When the list fits inside the panel, every touch on the panel is
							// consumed.
							return true;
						}
						return false;
					}
					
				};
				
				addEntites(this.mPlayerInfoDetailCueBackSprite);
				this.mScene.registerTouchArea(this.mPlayerInfoDetailCueBackSprite);
				
				this.mLayerTop.attachChild(this.mPlayerInfoDetailCueBackSprite);
				this.mPlayerInfoDetailCueBackSprite.setbShow(false);
				this.mPlayerInfoDetailCueBackSprite.setVisible(false);
				// Shows by sliding 151 pixels right in 0.1 seconds. Its visibility follows the
				// detail panel at start and at end.
				this.mPlayerInfoDetailCueBackSprite.setShowModifier(new MoveXModifier(0.1f,mPlayerInfoDetailCueBackSprite.getInitialX(),mPlayerInfoDetailCueBackSprite.getInitialX()+151
						,EaseLinear.getInstance()), new IModifier.IModifierListener(){

							@Override
							public void onModifierStarted(final IModifier pModifier, final Object pItem) {
								if(mPlayerInfoDetailBackSprite.isVisible())
									mPlayerInfoDetailCueBackSprite.setVisible(true);
								else
									mPlayerInfoDetailCueBackSprite.setVisible(false);
							}

							@Override
							public void onModifierFinished(final IModifier pModifier, final Object pItem) {
								if(mPlayerInfoDetailBackSprite.isVisible())
									mPlayerInfoDetailCueBackSprite.setVisible(true);
								else
									mPlayerInfoDetailCueBackSprite.setVisible(false);
							}
					
				});
				
				// Hiding slides it back, then hides it and asks the detail panel to hide, so
				// closing the cue list closes the whole dialog.
				this.mPlayerInfoDetailCueBackSprite.setUnshowModifier
				(new MoveXModifier(0.1f,mPlayerInfoDetailCueBackSprite.getInitialX()+151,mPlayerInfoDetailCueBackSprite.getInitialX()
						,EaseLinear.getInstance()),new IModifier.IModifierListener(){

							@Override
							public void onModifierStarted(final IModifier pModifier, final Object pItem) {
								if(mPlayerInfoDetailBackSprite.isVisible())
									mPlayerInfoDetailCueBackSprite.setVisible(true);
								else
									mPlayerInfoDetailCueBackSprite.setVisible(false);
								
							}

							@Override
							public void onModifierFinished(final IModifier pModifier, final Object pItem) {
								
								mPlayerInfoDetailCueBackSprite.setVisible(false);
								
								mPlayerInfoDetailBackSprite.show(false);
								
							}
					
				});
				
				this.mPlayerInfoDetailCueBackEntity = new Entity();
				mPlayerInfoDetailCueBackSprite.attachChild(mPlayerInfoDetailCueBackEntity);
		
				
				
				// Builds one row per cue the player has, skipping rows whose state is 2. From the
				// selection code, state 0 is the cue in use and 1 another selectable cue. Rows
				// stack 125 pixels apart from y 8, counting only built rows. Both arrays keep the
				// original row index and hold null for skipped rows.
				int item_cnt = 0;
				mItemListTouchSprite = new ItemTouchSprite[pi.getmItemInfo().getCue_Info().length];
				mItemListStateTouchTiledSprite = new ItemTouchTiledSprite[pi.getmItemInfo().getCue_Info().length];
				for(int i=0;i<pi.getmItemInfo().getCue_Info().length;i++){
					if(pi.getmItemInfo().getCue_Info()[i][0]  == 2)
						continue;
					final TextureRegion ctr1 = this.mCueItemTextureRegion[i].deepCopy();
					this.mItemListTouchSprite[i]  = new ItemTouchSprite(25,item_cnt*125+8,ctr1){
						
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
							
							if(bLoadComplete == false)
								return false;
							if(mOppNetPause)
								return false;
							if(mIsFinished)
								return false;
							if (bChangingScene)
								return false;
							if (SENE_NOTOUCH[mTutorSceneNo])
								return false;
							if(isVisible() == false){
								return false;
							}
							
							// A press on an item starts a list drag, so the finger can scroll from
							// anywhere on the list.
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
									
									mPlayerInfoDetailCueBackSprite.setGrab(true);
									mPlayerInfoDetailCueBackSprite.touched = true;
									mPlayerInfoDetailCueBackSprite.donwY = pSceneTouchEvent.getY();
									return true;
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
									
									return true;
								}
								
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								// A release selects this cue if its state is 1. mIsFinished blocks
								// other touches until the posted runnable runs on the update
								// thread. There it demotes the current cue (state 0) to 1, marks
								// this row 0, stores the index and swaps the cue texture.
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
									if(!mIsFinished){
										mIsFinished = true;
										// change cue
										((MxActivity)mAct)._playSound(11);
										mScene.postRunnable(new Runnable(){

											@Override
											public void run() {
												
												if(pi.getmItemInfo().getCue_Info()[getIndex()][0] == 1){
													
													for(int i=0;i<pi.getmItemInfo().getCue_Info().length;i++){
														if(pi.getmItemInfo().getCue_Info()[i][0]  == 0){
															
															pi.getmItemInfo().getCue_Info()[i][0] = 1;
															mItemListStateTouchTiledSprite[i]
															                               .setCurrentTileIndex(pi.getmItemInfo().getCue_Info()[i][0]);
															
														}
													}
													
													pi.getmItemInfo().getCue_Info()[getIndex()][0] = 0; // 현재 
													pi.setmCueIndex(getIndex());
													mItemListStateTouchTiledSprite[getIndex()]
													                               .setCurrentTileIndex(pi.getmItemInfo().getCue_Info()[getIndex()][0]);
													
													
													changeMyCue(pi.getmCueIndex());
												}
												
												
												mIsFinished = false;
											}
										});
										
										
										
									}
									
									
									
									return true;
								}
							}
								
							return false;
						}
					};
					
					this.mItemListTouchSprite[i].setIndex(i);
					addEntites(mItemListTouchSprite[i]);
					// local offset
					mPlayerInfoDetailCueBackEntity.attachChild(mItemListTouchSprite[i]);
				
					mScene.registerTouchArea(mItemListTouchSprite[i]);
					
					
					// State icon at STATE_OFFX, STATE_OFFY inside its item; its tile equals the
					// row's state. A release on it selects the cue the same way the item does.
					this.mItemListStateTouchTiledSprite[i] = new ItemTouchTiledSprite(73,63,this.mItemStateIconTextureRegion.deepCopy())
					{
						
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
							if(bLoadComplete == false)
								return false;
							if(mOppNetPause)
								return false;
							if(mIsFinished)
								return false;
							if(!mPlayerInfoDetailCueBackSprite.isVisible())
								return false;
							if (bChangingScene)
								return false;
							if (SENE_NOTOUCH[mTutorSceneNo])
								return false;
							if(isVisible() == false){
								return false;
							}
							
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
								
								
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
									
									return true;
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
								
								if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
									
									return true;
								}
								
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								// change cue
								if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
									if(!mIsFinished){
										mIsFinished = true;
									
										((MxActivity)mAct)._playSound(11);
										mScene.postRunnable(new Runnable(){

											@Override
											public void run() {
												
												if(pi.getmItemInfo().getCue_Info()[getIndex()][0] == 1){
													
													for(int i=0;i<pi.getmItemInfo().getCue_Info().length;i++){
														if(pi.getmItemInfo().getCue_Info()[i][0]  == 0){
															
															pi.getmItemInfo().getCue_Info()[i][0] = 1;
															mItemListStateTouchTiledSprite[i]
															                               .setCurrentTileIndex(pi.getmItemInfo().getCue_Info()[i][0]);
															
														}
													}
													
													pi.getmItemInfo().getCue_Info()[getIndex()][0] = 0; // 현재 
													pi.setmCueIndex(getIndex());
													mItemListStateTouchTiledSprite[getIndex()]
													                               .setCurrentTileIndex(pi.getmItemInfo().getCue_Info()[getIndex()][0]);
													
													changeMyCue(pi.getmCueIndex());
												}
												
												
												mIsFinished = false;
											}
										});
										
										
										
									}
									return true;
								}
							}
							return false;
						}
					};
					this.mItemListStateTouchTiledSprite[i].setIndex(i);
					addEntites(mItemListStateTouchTiledSprite[i]);
					mItemListTouchSprite[i].attachChild(mItemListStateTouchTiledSprite[i]);
					
					
					// Always true here, since rows in state 2 were skipped above.
					if(pi.getmItemInfo().getCue_Info()[i][0] != 2)
						this.mItemListStateTouchTiledSprite[i].setCurrentTileIndex(
								pi.getmItemInfo().getCue_Info()[i][0]
								);
					
					
					++item_cnt;
					
				}
				// Three built rows give 3 × 125 + 8 = 383.
				mPlayerInfoDetailCueBackSprite_Height = item_cnt * 125 + 8;
				TiledTextureRegion str = this.mScrollPosTextureRegion.deepCopy();
				scrollposSprite= new TouchTiledSprite(155,0,str);
				addEntites(scrollposSprite);
				this.mPlayerInfoDetailCueBackSprite.attachChild(scrollposSprite);
				
				
				
				
				TextureRegion cbtr1 = this.mPlayerInfoDetailBackTextureRegion.deepCopy();
				// Player detail dialog, and a tap on it closes it. When the title shows tile 0 it
				// closes through the cue list, whose hide also hides this panel; otherwise it
				// closes directly.
				mPlayerInfoDetailBackSprite = new TouchSprite(31,9,cbtr1){
					
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent
							, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if(bLoadComplete == false)
							return false;
						if(mOppNetPause)
							return false;
						if(mIsFinished)
							return false;
						if (bChangingScene)
							return false;
						if (SENE_NOTOUCH[mTutorSceneNo])
							return false;
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
								return true;
							}
						}
						else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
								return true;
							}
						}
						else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
								
								
								if(mPlayerInfoDetailTitleSprite.getCurrentTileIndex() == 0){
									mPlayerInfoDetailCueBackSprite.show(false);
									
								}
								else{
									mPlayerInfoDetailBackSprite.show(false);
									
								}
							
								return true;
								
							}
						}
						else{
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
								return true;
							}
						}
						return false;
					}
					
					@Override
					public void setGrab(boolean grab){
						this.grab = grab;
					}
					
				};
				addEntites(mPlayerInfoDetailBackSprite);
				this.mScene.registerTouchArea(this.mPlayerInfoDetailBackSprite);
					
				this.mLayerTop.attachChild(this.mPlayerInfoDetailBackSprite);
				this.mPlayerInfoDetailBackSprite.setbShow(false);
				this.mPlayerInfoDetailBackSprite.setVisible(false);
				
				// Drops in from above in 0.1 seconds. Once placed, title tile 0 also slides out
				// the cue list.
				this.mPlayerInfoDetailBackSprite.setShowModifier(new MoveYModifier(0.1f
						,-mPlayerInfoDetailBackSprite.getHeight()
						,mPlayerInfoDetailBackSprite.getInitialY(),EaseBounceOut.getInstance()),
						new IModifier.IModifierListener(){

							@Override
							public void onModifierStarted(final IModifier pModifier, final Object pItem) {
								mPlayerInfoDetailBackSprite.setVisible(true);
							}

							@Override
							public void onModifierFinished(final IModifier pModifier, final Object pItem) {
								mPlayerInfoDetailBackSprite.setVisible(true);
								if(mPlayerInfoDetailTitleSprite.getCurrentTileIndex() == 0){
									mPlayerInfoDetailCueBackSprite.show(true);
								}
							}
					
				});
				
				this.mPlayerInfoDetailBackSprite.setUnshowModifier
				(new MoveYModifier(0.1f,mPlayerInfoDetailBackSprite.getInitialY(),-mPlayerInfoDetailBackSprite.getHeight()
						,EaseBackIn.getInstance()),new IModifier.IModifierListener(){

							@Override
							public void onModifierStarted(final IModifier pModifier, final Object pItem) {
								mPlayerInfoDetailBackSprite.setVisible(true);
								
							}

							@Override
							public void onModifierFinished(final IModifier pModifier, final Object pItem) {
							
								mPlayerInfoDetailBackSprite.setVisible(false);

							}
					
				});
				
				
				TiledTextureRegion btr2 = ((MxActivity)mAct).mBackButtonTextureRegion.deepCopy();
				// Back button at 325 - 18 = 307, matching PLAYERINFODETAIL_BACKBUTTON_OLX. It acts
				// only while the dialog is shown, and closes it in a posted runnable guarded by
				// mIsFinished.
				mPlayerInfoDetailBackButtonSprite 
				 = new TouchTiledSprite(325-18,12,btr2){
					
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
						
						
						if(bLoadComplete == false)
							return false;
						if(mOppNetPause)
							return false;
						if(mIsFinished)
							return false;
						if (bChangingScene)
							return false;
						if (SENE_NOTOUCH[mTutorSceneNo])
							return false;
						if(mPlayerInfoDetailBackSprite.isbShow() ==false)
							return false;
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
								mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(0+1);
								return true;
							}
						}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
						if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
							
							return true;
						}else{
							mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(0);
						}
						}
						else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
							if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
								mPlayerInfoDetailBackButtonSprite.setCurrentTileIndex(0);
								if(!mIsFinished){
									mIsFinished = true;
									mScene.postRunnable(new Runnable(){

										@Override
										public void run() {
											
											mIsFinished = false;
											
											if(mPlayerInfoDetailTitleSprite.getCurrentTileIndex() == 0){
												mPlayerInfoDetailCueBackSprite.show(false);
											}
											else{
											
												mPlayerInfoDetailBackSprite.show(false);
												
											}
										}
									});
								}
								
								return true;
								
							}
						}
						return false;
					}
					
					@Override
					public void setGrab(boolean grab){
						this.grab = grab;
					}
				};
				addEntites(mPlayerInfoDetailBackButtonSprite);
				mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailBackButtonSprite);
				this.mScene.registerTouchArea(mPlayerInfoDetailBackButtonSprite);
				
				// Title centred on (71, 38).
				int stx = 71-(mPlayerInfoDetailTitleTextureRegion.getTileWidth()/2);
				this.mPlayerInfoDetailTitleSprite = addTiledSprite(this.mPlayerInfoDetailBackSprite,stx,38-(mPlayerInfoDetailTitleTextureRegion.getTileHeight()/2),this.mPlayerInfoDetailTitleTextureRegion.deepCopy());
				this.mPlayerInfoDetailTitleSprite.setCurrentTileIndex(0);
				// Item icons run from x 24 in steps of 66: 24, 90, 156, 222 and 288 at y 331, the
				// PLAYERINFODETAIL_ITEM_* positions. The three membership icons share the first
				// slot.
				int itx = 24;
				int ity = 331;
				int item_y = 66;
				// the three member icons share one slot
				this.mPlayerInfoDetailItem_MemberSprite1 = addSprite(this.mPlayerInfoDetailBackSprite,itx,ity,this.mPlayerInfoDetailItem_MemberTextureRegion1.deepCopy());
				this.mPlayerInfoDetailItem_MemberSprite2 = addSprite(this.mPlayerInfoDetailBackSprite,itx,ity,this.mPlayerInfoDetailItem_MemberTextureRegion2.deepCopy());
				this.mPlayerInfoDetailItem_MemberSprite3 = addSprite(this.mPlayerInfoDetailBackSprite,itx,ity,this.mPlayerInfoDetailItem_MemberTextureRegion3.deepCopy());
				itx+=item_y;
				this.mPlayerInfoDetailItem_LevelSprite = addSprite(this.mPlayerInfoDetailBackSprite,itx,ity,this.mPlayerInfoDetailItem_LevelTextureRegion.deepCopy());
				itx+=item_y;
				this.mPlayerInfoDetailItem_SpinSprite = addSprite(this.mPlayerInfoDetailBackSprite,itx,ity,this.mPlayerInfoDetailItem_SpinTextureRegion.deepCopy());
				itx+=item_y;
				this.mPlayerInfoDetailItem_WinSprite = addSprite(this.mPlayerInfoDetailBackSprite,itx,ity,this.mPlayerInfoDetailItem_WinTextureRegion.deepCopy());
				itx+=item_y;
				this.mPlayerInfoDetailItem_LineSprite = addSprite(this.mPlayerInfoDetailBackSprite,itx,ity,this.mPlayerInfoDetailItem_LineTextureRegion.deepCopy());
				setPlayerItemInfo(pi);
				int charx  = 288;
				int chary  = 97;
				this.mPlayerInfoDetailCharSprite = addTiledSprite(this.mPlayerInfoDetailBackSprite,charx,chary,this.mReadyCharTextureRegion.deepCopy());
				this.mPlayerInfoDetailCharSprite.setCurrentTileIndex(pi.getmCharIndex());
         	   
				// Penalty face at (119, 87) and wifi icon at (259, 89), the
				// PLAYERINFODETAIL_PENALTY and WIFI positions.
				mPlayerInfoDetailCharPenaltySprite =  addTiledSprite(this.mPlayerInfoDetailBackSprite,charx-169,chary -10,  this.mReadyCharPenaltyTiledTextureRegion.deepCopy());
				int pIndex = pi.getPenaltyIndex();

         	   
				mPlayerInfoDetailCharPenaltySprite.setCurrentTileIndex(pIndex);
         	   
         	   mPlayerInfoDetailCharWifiSprite = addTiledSprite(this.mPlayerInfoDetailBackSprite,charx-29,chary-8,  this.mReadyCharWifiTiledTextureRegion.deepCopy());
          	   pIndex = pi.getmWifiState();
          	   mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(pIndex);
				
				
				this.mPlayerInfoDetailNickname = new AlignedChangeableText(196,90, ((MxActivity)mAct).fontsmall, 
						"닉네임", HorizontalAlign.CENTER, 8);
				addEntites(this.mPlayerInfoDetailNickname);
				this.mPlayerInfoDetailBackSprite.attachChild(this.mPlayerInfoDetailNickname);
	
			// Random tip text, centred at x 380 with its line ending at y 236 and drawn faint.
			// hideTip keeps it hidden.
			mTipText = new AlignedChangeableText(380,(236-(((MxActivity)mAct).fontbig).getLineHeight()), ((MxActivity)mAct).fontbig, 
				 ConstLang.TIP_TEXT[Util.getInstance().getRandom().nextInt(ConstLang.TIP_TEXT.length)], HorizontalAlign.CENTER, 128);
		mTipText.setAlpha(0.15f);
		mTipText.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		mTipText.setVisible(false);
		addEntites(mTipText);
		mBackgroundSprite.attachChild(mTipText);
		
		//TIPS
		mTipSprite[0] = addSprite(mBackgroundSprite, 380-mTipTextureRegion[0].getWidth()/2,236-mTipTextureRegion[0].getHeight()/2
				,mTipTextureRegion[0].deepCopy());
		// The six tip images are centred on (380, 236) and stay hidden until showTip picks one for
		// the step.
		mTipSprite[0].setVisible(false);
		mTipSprite[0].setAlpha(0.9f);
		mTipSprite[1] = addSprite(mBackgroundSprite, 380-mTipTextureRegion[1].getWidth()/2,236-mTipTextureRegion[1].getHeight()/2
				,mTipTextureRegion[1].deepCopy());
		mTipSprite[1].setVisible(false);
		mTipSprite[1].setAlpha(0.9f);
		mTipSprite[2] = addSprite(mBackgroundSprite, 380-mTipTextureRegion[2].getWidth()/2,236-mTipTextureRegion[2].getHeight()/2
				,mTipTextureRegion[2].deepCopy());
		mTipSprite[2].setVisible(false);
		mTipSprite[2].setAlpha(0.9f);
		mTipSprite[3] = addSprite(mBackgroundSprite, 380-mTipTextureRegion[3].getWidth()/2,236-mTipTextureRegion[3].getHeight()/2
				,mTipTextureRegion[3].deepCopy());
		mTipSprite[3].setVisible(false);
		mTipSprite[3].setAlpha(0.9f);
		mTipSprite[4] = addSprite(mBackgroundSprite, 380-mTipTextureRegion[4].getWidth()/2,236-mTipTextureRegion[4].getHeight()/2
				,mTipTextureRegion[4].deepCopy());
		mTipSprite[4].setVisible(false);
		mTipSprite[4].setAlpha(0.9f);
		mTipSprite[5] = addSprite(mBackgroundSprite, 380-mTipTextureRegion[5].getWidth()/2,236-mTipTextureRegion[5].getHeight()/2
				,mTipTextureRegion[5].deepCopy());
		mTipSprite[5].setVisible(false);
		mTipSprite[5].setAlpha(0.9f);
		
		// Arrow overlays exist for tips 0, 1 and 4 only.
		mTipArrowSprite[0] = addSprite(mTipSprite[0], 120,67
				,mTipArrowTextureRegion[0].deepCopy());
		mTipArrowSprite[0].setAlpha(0.7f);
		mTipArrowSprite[1] = addSprite(mTipSprite[1], 358,98
				,mTipArrowTextureRegion[1].deepCopy());
		mTipArrowSprite[1].setAlpha(0.7f);
		mTipArrowSprite[2] = addSprite(mTipSprite[4], 400,48
				,mTipArrowTextureRegion[2].deepCopy());
		mTipArrowSprite[2].setAlpha(0.7f);
		
		
		// No tip matches step 0, so this leaves all of them hidden.
		showTip();
		
		
		mGameBackInfoStr = new String("");
		// Per-shot label text for combos and bank shots, drawn faint at 0.25 alpha.
		mGameBackInfoText = new AlignedChangeableText(46,77,((MxActivity)mAct).fontbig,"",HorizontalAlign.LEFT,128);
		mGameBackInfoText.setAlpha(0.25f);
		mGameBackInfoText.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		addEntites(mGameBackInfoText);
		mBackgroundSprite.attachChild(mGameBackInfoText);
		mGameBackInfoText.setVisible(false);
		
		mPlayerInfoDetailLvBarSprite = new ClipSprite(119, 117, 
				mPlayerInfoLvBarTextureRegion.getWidth()   ,
				mPlayerInfoLvBarTextureRegion.getHeight() ,
			  	((MxActivity)mAct).width,((MxActivity)mAct).height, 
			  	mPlayerInfoLvBarTextureRegion.deepCopy(),((CustomRatioResolutionPolicy)mEngine.getEngineOptions().getResolutionPolicy()));
			addEntites(mPlayerInfoDetailLvBarSprite);
	    
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailLvBarSprite);
			// Full-width clip until showPlayerInfo applies the level progress.
			mPlayerInfoDetailLvBarSprite.setClip(0.0f,0.0f, mPlayerInfoDetailLvBarSprite.getBaseWidth(),mPlayerInfoDetailLvBarSprite.getHeight());
			
			mPlayerInfoDetailLvNumberSprite = new NumberSprite(206,119,7,mAct.getEngine(),
					mGameInfoLvNumberToBitmapRegionMap,
					GameInfoLvNumberBmpWH[0],GameInfoLvNumberBmpWH[1],HorizontalAlign.CENTER);
			mPlayerInfoDetailLvNumberSprite.setStr(String.valueOf(0));
			addEntites(mPlayerInfoDetailLvNumberSprite);
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailLvNumberSprite);
			
			mPlayerInfoDetailWinLoseNumberSprite = new NumberSprite(235,208,22,mAct.getEngine(),
					mGameInfoNumberToBitmapRegionMap,
					GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.CENTER);
			mPlayerInfoDetailWinLoseNumberSprite.setStr(String.valueOf(0));
			addEntites(mPlayerInfoDetailWinLoseNumberSprite);
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailWinLoseNumberSprite);

		
			mPlayerInfoDetailWinRateNumberSprite = new NumberSprite(225,148,22,mAct.getEngine(),
					mGameInfoNumberToBitmapRegionMap,
					GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			mPlayerInfoDetailWinRateNumberSprite.setStr(String.valueOf(0));
			addEntites(mPlayerInfoDetailWinRateNumberSprite);
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailWinRateNumberSprite);
			
			mPlayerInfoDetailBankShotNumberSprite = new NumberSprite(328,239,22,mAct.getEngine(),
					mGameInfoNumberToBitmapRegionMap,
					GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			mPlayerInfoDetailBankShotNumberSprite.setStr(String.valueOf(0));
			addEntites(mPlayerInfoDetailBankShotNumberSprite);
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailBankShotNumberSprite);
			
			mPlayerInfoDetailCheckInNumberSprite = new NumberSprite(328,269,22,mAct.getEngine(),
					mGameInfoNumberToBitmapRegionMap,
					GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			mPlayerInfoDetailCheckInNumberSprite.setStr(String.valueOf(0));
			addEntites(mPlayerInfoDetailCheckInNumberSprite);
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailCheckInNumberSprite);
			
			mPlayerInfoDetailKillNumberSprite = new NumberSprite(328,299,22,mAct.getEngine(),
					mGameInfoNumberToBitmapRegionMap,
					GameInfoNumberBmpWH[0],GameInfoNumberBmpWH[1],HorizontalAlign.RIGHT);
			mPlayerInfoDetailKillNumberSprite.setStr(String.valueOf(0));
			addEntites(mPlayerInfoDetailKillNumberSprite);
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailKillNumberSprite);
			
			
			mPlayerInfoDetailGoldNumberSprite = new NumberSprite(339,180,22,mAct.getEngine(),
					mPlayerMoenyNumberToBitmapRegionMap,
					PlayerMoenyNumberBmpWH[0],PlayerMoenyNumberBmpWH[1],HorizontalAlign.RIGHT);
			mPlayerInfoDetailGoldNumberSprite.setStr(String.valueOf(0));
			addEntites(mPlayerInfoDetailGoldNumberSprite);
			this.mPlayerInfoDetailBackSprite.attachChild(mPlayerInfoDetailGoldNumberSprite);
			
			mPlayerInfoDetailHideLevelSprite = addSprite(this.mPlayerInfoDetailBackSprite,116,117
					, this.mPlayerInfoDetailHideLevelTextureRegion.deepCopy());
			mPlayerInfoDetailHideLevelSprite.setVisible(false);
				
			// Centred horizontally at the top of the screen.
			mMoneyInfoSprite =  addSprite(this.mLayerFloatBackground
					,(((MxActivity) mAct).getEngine().getCamera().getWidth()/2.0f)-(this.mMoneyInfoTextureRegion.getWidth()/2)
					,0,mMoneyInfoTextureRegion.deepCopy());
			
			GameMoenyNumberSprite = new NumberSprite(229,8,17,mAct.getEngine(),
					mGameMoenyNumberToBitmapRegionMap,
					GameMoenyNumberBmpWH[0],GameMoenyNumberBmpWH[1],HorizontalAlign.RIGHT);
			GameMoenyNumberSprite.setStr("0");
			GameMoenyNumberSprite.setVisible(false);
			addEntites(GameMoenyNumberSprite);
			mMoneyInfoSprite.attachChild(GameMoenyNumberSprite);
			
			
			// Title centred at x 120 inside the money panel. Tile 2 is the one changeGameInfo uses
			// in the tutorial state.
			mMoneyTitleSprite =  new TiledSprite((120-mMoneyTitleTextureRegion.getTileWidth()/2),2
					,this.mMoneyTitleTextureRegion.deepCopy());
			mMoneyTitleSprite.setCurrentTileIndex(2);
			mMoneyInfoSprite.attachChild(mMoneyTitleSprite);
			 
			addEntites(mMoneyTitleSprite);
			
			
			
			
			//GIRL
			TextureRegion btr4 = this.mGirlMessageBoxBackTextureRegion.deepCopy();
			// Girl message box. It reacts only on steps where SENE_NOTOUCH is true, the reading
			// steps, and a release advances one step; at step 0 a tap moves to step 1.
			this.mGirlMessageBoxBackSprite = new TouchSprite(70,130,btr4){
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(bLoadComplete == false)
						return false;
					if(mOppNetPause)
						return false;
					if(mIsFinished)
						return false;
					if(!this.isVisible())
						return false;
					if (bChangingScene)
						return false;
					if (!SENE_NOTOUCH[mTutorSceneNo])
						return false;
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
							
						
							return true;
						}
					}
					else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
						if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
							return true;
						}
					}
					else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						if(super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)){
							if(!mIsFinished){
								((MxActivity)mAct)._playSound(2);
								++mTutorSceneNo;
								changeScene(mTutorSceneNo);
							}
							return true;
						}
					}
					return false;
				}
				
				@Override
				public void setGrab(boolean grab){
					this.grab = grab;
				}
				
			};
			mScene.registerTouchArea(mGirlMessageBoxBackSprite);
			// Set to 500 by 200 before its children are placed, so the arrow at 250 and the text
			// at width/2 are centred.
			mGirlMessageBoxBackSprite.setWidth(500);
			mGirlMessageBoxBackSprite.setHeight(200);
			addEntites(this.mGirlMessageBoxBackSprite);
			
			mLayerTop.attachChild(mGirlMessageBoxBackSprite);
			mGirlMessageBoxBackSprite.setbShow(false);
			mGirlMessageBoxBackSprite.setVisible(false);
		
			
			this.mMyInfoArrowButtonSprite = this.addAnimatedSprite(mGirlMessageBoxBackSprite,250-this.mMyInfoArrowButtonTextureRegion.getTileWidth()/2,150
					,this.mMyInfoArrowButtonTextureRegion.deepCopy());
			this.mMyInfoArrowButtonSprite.animate(200);
			
		
			// Hand pointer used by the scripted demos in showAutoScene.
			this.mTutorHandSprite = addTiledSprite(this.mLayerTop, 0, 0,  this.mTutorHandTextureRegion.deepCopy());
			this.mTutorHandSprite.setVisible(false);
			
			this.mGirlMessageText = new AlignedChangeableText(mGirlMessageBoxBackSprite.getWidth()/2,50, ((MxActivity)mAct).fontbig,
					 ConstLang.GIRL_MESSAGE[0], HorizontalAlign.CENTER, 256);
			addEntites(mGirlMessageText);
			mGirlMessageBoxBackSprite.attachChild(mGirlMessageText);
			mGirlMessageText.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			
			
			mTutorTitleText = new AlignedChangeableText(400,70, ((MxActivity)mAct).fontbig,
					 ConstLang.TITLE_MESSAGE[0], HorizontalAlign.CENTER, 128);
			addEntites(mTutorTitleText);
			mBackgroundSprite.attachChild(mTutorTitleText);
			mTutorTitleText.setAlpha(0.6f);
			mTutorTitleText.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			//TOAST BOX
			float tx = 400-(this.mToastMessageBoxBackTextureRegion.getWidth()/2);
			TextureRegion ptr = this.mToastMessageBoxBackTextureRegion.deepCopy();
			mToastMessageBoxBackSprite = new TouchSprite(tx,77,ptr);
			this.addEntites(mToastMessageBoxBackSprite);
			this.mLayerTop.attachChild(mToastMessageBoxBackSprite);
			this.mToastMessageBoxBackSprite.setbShow(false);
			this.mToastMessageBoxBackSprite.setVisible(false);
			
			this.mToastMessageBoxBackSprite.setAlpha(0.5f);
			
			mToastMessageText = new AlignedChangeableText(mToastMessageBoxBackSprite.getWidth()/2,mToastMessageBoxBackSprite.getHeight()/2 - ((MxActivity)mAct).fontsmall.getLineHeight()/2,
					((MxActivity)mAct).fontsmall,"message", HorizontalAlign.CENTER, 30);
			addEntites(mToastMessageText);
			this.mToastMessageBoxBackSprite.attachChild(mToastMessageText);
			mToastMessageText.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			// Slides down in 0.4 seconds. Six 0.1 second loops then blink the text, visible on
			// loops 0, 2 and 4. At the end of loop 5 the text is shown, and 1.8 seconds later the
			// box slides away if isToastMessageAutoUnShow is set.
			mToastMessageBoxBackSprite.setShowModifier(
					new MoveYModifier(0.4f
				,-mToastMessageBoxBackSprite.getHeight()
				,mToastMessageBoxBackSprite.getInitialY(),
							new IEntityModifier.IEntityModifierListener() {
									
									@Override
									public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
									
									mToastMessageBoxBackSprite.setVisible(true);
										
									}

									@Override
									public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
									mToastMessageBoxBackSprite.setVisible(true);
									// blink the message a few times, then hide the box after a delay
									mToastMessageBoxBackSprite.registerEntityModifier(new LoopEntityModifier(new DelayModifier(0.1f), 6, new LoopEntityModifier.ILoopEntityModifierListener(){

										@Override
										public void onLoopFinished(final LoopModifier<IEntity> pLoopModifier, final int pLoop,
												final int pLoopCount) {
											if(pLoop==pLoopCount-1){
												mToastMessageText.setVisible(true);
												
												mToastMessageText.registerEntityModifier(new DelayModifier(1.8f,new IEntityModifier.IEntityModifierListener() {
													
													@Override
													public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
														
														
														
													}
													
													@Override
													public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
														if(isToastMessageAutoUnShow)
														mToastMessageBoxBackSprite.show(false);
														
													}
												}));
											}
											
										}

										@Override
										public void onLoopStarted(
												final LoopModifier<IEntity> pLoopModifier,
												final int pLoop, final int pLoopCount) {
											
											mToastMessageText.setVisible(pLoop%2==0);
											
										}
										
									}));
									}
								},
								EaseBounceOut.getInstance())
							);
			
			
			
			// Slides up out of view in 0.2 seconds, then hides.
			mToastMessageBoxBackSprite.setUnshowModifier(
					new MoveYModifier(0.2f,mToastMessageBoxBackSprite.getInitialY()
							,-mToastMessageBoxBackSprite.getHeight(),
							new IEntityModifier.IEntityModifierListener() {
								
								@Override
								public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
									
									mToastMessageBoxBackSprite.setVisible(true);
									
								}

								@Override
								public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
									mToastMessageBoxBackSprite.setVisible(false);
									
								}
							
							},
								EaseBackIn.getInstance())
							);
			
			
			// 3-ball layout. All four sprites, shadows and highlights are still built so every
			// array slot is filled, and index 3 is hidden.
			if(mGameKind == 3){ 
				this.mBallShadowSprite[0] = addSprite(this.mLayerGame,0,0,
							this.mBallShadowTextureRegion.deepCopy());
				this.mBallShadowSprite[1] = addSprite(this.mLayerGame,0,0,
						this.mBallShadowTextureRegion.deepCopy());
				this.mBallShadowSprite[2] = addSprite(this.mLayerGame,0,0,
						this.mBallShadowTextureRegion.deepCopy());
				this.mBallShadowSprite[3] = addSprite(this.mLayerGame,0,0,
						this.mBallShadowTextureRegion.deepCopy());
			
					this.mBallSprite[0] = addSprite(this.mLayerGame,BALL3_OX[0],BALL3_OY[0],this.mBallTextureRegion[0].deepCopy());
					this.mBallSprite[1] = addSprite(this.mLayerGame,BALL3_OX[1],BALL3_OY[1],this.mBallTextureRegion[1].deepCopy());
					this.mBallSprite[2] = addSprite(this.mLayerGame,BALL3_OX[2],BALL3_OY[2],this.mBallTextureRegion[2].deepCopy());		
					this.mBallSprite[3] = addSprite(this.mLayerGame,BALL3_OX[3],BALL3_OY[3],this.mBallTextureRegion[3].deepCopy());
					
					// Highlight overlay at 0.534 alpha, placed over the ball and later spun by
					// setBallPointPos.
					mBallPointSprite[0] = new BallSprite(0, 0,mBallPointTextureRegion[0].deepCopy());
				
					mBallPointSprite[0].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[0].setAlpha(0.534f);
					
					addEntites(mBallPointSprite[0]);
					mBallPointSprite[0].setPosition(mBallSprite[0]);
					
					mBallPointSprite[1] = new BallSprite(0, 0,mBallPointTextureRegion[1].deepCopy());
					mBallPointSprite[1].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[1].setAlpha(0.534f);
					addEntites(mBallPointSprite[1]);
					mBallPointSprite[1].setPosition(mBallSprite[1]);
					
					mBallPointSprite[2] = new BallSprite(0, 0, mBallPointTextureRegion[2].deepCopy());
					mBallPointSprite[2].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[2].setAlpha(0.534f);
					
						addEntites(mBallPointSprite[2]);
						mBallPointSprite[2].setPosition(mBallSprite[2]);
					
					mBallPointSprite[3] = new BallSprite(0, 0, mBallPointTextureRegion[3].deepCopy());
					mBallPointSprite[3].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[3].setAlpha(0.534f);
					
						addEntites(mBallPointSprite[1]);
						mBallPointSprite[3].setPosition(mBallSprite[3]);
					
					
					this.mLayerGame.attachChild(mBallPointSprite[0]);
					this.mLayerGame.attachChild(mBallPointSprite[1]);
					this.mLayerGame.attachChild(mBallPointSprite[2]);
					this.mLayerGame.attachChild(mBallPointSprite[3]);

					this.mBallShadowSprite[0].setPosition(this.mBallSprite[0]);
					this.mBallShadowSprite[1].setPosition(this.mBallSprite[1]);
					this.mBallShadowSprite[2].setPosition(this.mBallSprite[2]);
					this.mBallShadowSprite[3].setPosition(this.mBallSprite[3]);
				
					this.mBallSprite[3].setVisible(false);
					this.mBallShadowSprite[3].setVisible(false);
					this.mBallShadowSprite[3].setVisible(false);
					this.mBallPointSprite[3].setVisible(false);
					
					
				}
				
				else if(mGameKind == 4){
						this.mBallShadowSprite[0] = addSprite(this.mLayerGame,0,0,
									this.mBallShadowTextureRegion.deepCopy());
						this.mBallShadowSprite[1] = addSprite(this.mLayerGame,0,0,
								this.mBallShadowTextureRegion.deepCopy());
						this.mBallShadowSprite[2] = addSprite(this.mLayerGame,0,0,
								this.mBallShadowTextureRegion.deepCopy());
						this.mBallShadowSprite[3] = addSprite(this.mLayerGame,0,0,
								this.mBallShadowTextureRegion.deepCopy());
					
					this.mBallSprite[0] = addSprite(this.mLayerGame,BALL4_OX[0],BALL4_OY[0],this.mBallTextureRegion[0].deepCopy());
					this.mBallSprite[1] = addSprite(this.mLayerGame,BALL4_OX[1],BALL4_OY[1],this.mBallTextureRegion[1].deepCopy());
					this.mBallSprite[2] = addSprite(this.mLayerGame,BALL4_OX[2],BALL4_OY[2],this.mBallTextureRegion[2].deepCopy());		
					this.mBallSprite[3] = addSprite(this.mLayerGame,BALL4_OX[3],BALL4_OY[3],this.mBallTextureRegion[3].deepCopy());
					
					mBallPointSprite[0] = new BallSprite(0, 0,mBallPointTextureRegion[0].deepCopy());
					
					mBallPointSprite[0].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[0].setAlpha(0.534f);
					
					addEntites(mBallPointSprite[0]);
					mBallPointSprite[0].setPosition(mBallSprite[0]);
					
					mBallPointSprite[1] = new BallSprite(0, 0,mBallPointTextureRegion[1].deepCopy());
					mBallPointSprite[1].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[1].setAlpha(0.534f);
					addEntites(mBallPointSprite[1]);
					mBallPointSprite[1].setPosition(mBallSprite[1]);
					
					mBallPointSprite[2] = new BallSprite(0, 0, mBallPointTextureRegion[2].deepCopy());
					mBallPointSprite[2].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[2].setAlpha(0.534f);
					
						addEntites(mBallPointSprite[2]);
						mBallPointSprite[2].setPosition(mBallSprite[2]);
					
					mBallPointSprite[3] = new BallSprite(0, 0, mBallPointTextureRegion[3].deepCopy());
					mBallPointSprite[3].setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
					mBallPointSprite[3].setAlpha(0.534f);
					
						addEntites(mBallPointSprite[1]);
						mBallPointSprite[3].setPosition(mBallSprite[3]);
					
					
					this.mLayerGame.attachChild(mBallPointSprite[0]);
					this.mLayerGame.attachChild(mBallPointSprite[1]);
					this.mLayerGame.attachChild(mBallPointSprite[2]);
					this.mLayerGame.attachChild(mBallPointSprite[3]);

					this.mBallShadowSprite[0].setPosition(this.mBallSprite[0]);
					this.mBallShadowSprite[1].setPosition(this.mBallSprite[1]);
					this.mBallShadowSprite[2].setPosition(this.mBallSprite[2]);
					this.mBallShadowSprite[3].setPosition(this.mBallSprite[3]);

				}
			
			
					// Ghost balls drawn at 0.3 alpha at the current ball's predicted contact
					// point; hidden until setCuePosition shows one.
					mLineBallSprite[0] = addSprite(this.mLayerCue,BALL4_OX[0],BALL4_OY[0],this.mBallTextureRegion[0].deepCopy());
					mLineBallSprite[0].setVisible(false);
					mLineBallSprite[0].setAlpha(0.3f);
					
					mLineBallSprite[1] = addSprite(this.mLayerCue,BALL4_OX[1],BALL4_OY[1],this.mBallTextureRegion[1].deepCopy());
					mLineBallSprite[1].setVisible(false);
					mLineBallSprite[1].setAlpha(0.3f);
					
					
					
					TiledTextureRegion ballGuideTR = this.mBallGuideTextureRegion.deepCopy();
					// Spin toggle. It responds only when the step unlocks spin (steps 14 and 19),
					// the balls are still and the state is 2 or 6. Tiles 0 and 1 show while the
					// spin panel is hidden, 2 and 3 while it is shown.
					mBallGuideSprite = new TouchTiledSprite(329,434,ballGuideTR){
						
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
							
							if(bLoadComplete == false)
								return false;
							if(mOppNetPause || mIsFinished || bChangingScene)
								return false;
							
							if(SENE_NOTOUCH[mTutorSceneNo])
								return false;
								if(SPIN_ENTITY_NOTOUCH[mTutorSceneNo])
									return false;
							
								if(mbAnimationBalls ){
									return false;
								}
							if(mGameState==6 ||mGameState == 2){
								
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
								
							
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									mBallGuideSprite.setCurrentTileIndex((mSpinBackSprite.isVisible()?2:0)+1);
									
									return true;
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									return true;
									
								}
								else{
									mBallGuideSprite.setCurrentTileIndex( (mSpinBackSprite.isVisible()?2:0) + 0);
								}
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								if(super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY)){
									// play state 1: cue mode, 2: spin mode
									if(mPlayState == 1){
										// Entering spin mode shows the panel, plus the lock
										// overlay when item slot 3 is zero. The same slot widens
										// the spin circle in onSceneTouchEvent.
										mPlayState = 2;
										((MxActivity) mAct)._playSound(30);
										mSpinBackSprite.setVisible(true);
										if ( gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0] == 0)
											mSpinLockBackSprite.setVisible(true);
										mSpinPointSprite.setVisible(true);
										
										bSpinPopOn = true;
									}
									else if(mPlayState == 2){
										mPlayState = 1;
										((MxActivity) mAct)._playSound(31);
										mSpinBackSprite.setVisible(false);
										mSpinLockBackSprite.setVisible(false);
										mSpinPointSprite.setVisible(false);
									}
									this.setCurrentTileIndex((mSpinBackSprite.isVisible()?2:0)+0);
									// Scene Check.
									checkScene(mTutorSceneNo);
									
									return true;
								}
								
							}
							else{
								return super.onAreaTouched(pSceneTouchEvent,
										pTouchAreaLocalX, pTouchAreaLocalY);
							}
						
							}
							return false;
						}
						
						@Override
						public void setGrab(boolean grab){
							this.grab = grab;
						}
					};
					addEntites(mBallGuideSprite);
					mLayerFloatBackground.attachChild(mBallGuideSprite);
					mScene.registerTouchArea(mBallGuideSprite);
					
					// All four guide balls share one spot on the HUD. They are created from 3 down
					// to 0, so 0 is on top, and setCuePosition re-sorts them by z-index.
					mGuideBallSprite[3] = addSprite(mLayerFloatBackground,387,443,mGuideBallTextureRegion[3].deepCopy());
					
					mGuideBallSprite[2] = addSprite(mLayerFloatBackground,387,443,mGuideBallTextureRegion[2].deepCopy());
					
					mGuideBallSprite[1] = addSprite(mLayerFloatBackground,387,443,mGuideBallTextureRegion[1].deepCopy());
					
					mGuideBallSprite[0] = addSprite(mLayerFloatBackground,387,443,mGuideBallTextureRegion[0].deepCopy());
					
					// 3 by 3 dot marking the spin offset on the guide ball. Its red channel pulses
					// from 0 to 1 every 0.5 seconds.
					guideBallSpinPoint = new Rectangle(0, 0, 3, 3);
					guideBallSpinPoint.setColor(0, 0, 0);
					guideBallSpinPoint.setZIndex(10);
					
					guideBallSpinPoint.registerEntityModifier(
					new LoopEntityModifier(new ColorModifier(0.5f,0.0f,1.0f,0,0,0,0)));
					
					mLayerFloatBackground.attachChild(guideBallSpinPoint);
					addEntites(guideBallSpinPoint);
					
					
					// Circle bodies sized from the sprites at 32 pixels per unit. Sleeping is off
					// so a resting ball still responds, and bullet mode enables continuous
					// collision for fast shots. BodyData(10, i) tags each body as ball i.
					mBallBody[0] = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mBallSprite[0], BodyDef.BodyType.DynamicBody, FIXTURE_DEF,32.0f);
					mBallBody[0].setAngularDamping(0.165f);
					mBallBody[0].setLinearDamping(0.435f);
					mBallBody[0].setSleepingAllowed(false);
					mBallBody[0].setBullet(true);
					mBallBody[0].setUserData(new BodyData(10,0,new Vector2(),new Vector2()));
					
					// The connector copies the body's position and rotation to the sprite every
					// step.
					this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[0], mBallBody[0], true, true,32.0f));
					
					
					mBallBody[1] = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mBallSprite[1], BodyDef.BodyType.DynamicBody, FIXTURE_DEF,32.0f);
					mBallBody[1].setAngularDamping(0.165f);
					mBallBody[1].setLinearDamping(0.435f);
					mBallBody[1].setSleepingAllowed(false);
					mBallBody[1].setBullet(true);
					mBallBody[1].setUserData(new BodyData(10,1,new Vector2(),new Vector2()));
					
					this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[1], mBallBody[1], true, true,32.0f));
				
					
					mBallBody[2] = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mBallSprite[2], BodyDef.BodyType.DynamicBody, FIXTURE_DEF,32.0f);
					mBallBody[2].setAngularDamping(0.165f);
					mBallBody[2].setLinearDamping(0.435f);
					mBallBody[2].setSleepingAllowed(false);
					mBallBody[2].setBullet(true);
					mBallBody[2].setUserData(new BodyData(10,2,new Vector2(),new Vector2()));
				
					this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[2], mBallBody[2], true, true,32.0f));
				
					mBallBody[3] = PhysicsFactory.createCircleBody(this.mPhysicsWorld, mBallSprite[3], BodyDef.BodyType.DynamicBody, FIXTURE_DEF,32.0f);
					mBallBody[3].setAngularDamping(0.165f);
					mBallBody[3].setLinearDamping(0.435f);
					mBallBody[3].setSleepingAllowed(false);
					mBallBody[3].setBullet(true);
					mBallBody[3].setUserData(new BodyData(10,3,new Vector2(),new Vector2()));
					
					this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite[3], mBallBody[3], true, true,32.0f));
				
					// Ball 3 is deactivated in 3-ball play, so it takes no part in collisions.
					if(mGameKind == 3){
						mBallBody[3].setActive(false);
					}
					
					// Power gauge graphic centred on x 778 at y 48, over the range the container
					// below travels.
					mCueGuideSprite = addSprite(mLayerBackground,778-mCueGuideTextureRegion.getWidth()/2,48,mCueGuideTextureRegion.deepCopy());
					
					// Power container at (756, 48), 44 by 374. In cue mode a press grabs it, moves
					// follow the finger within y 48 to 422, and a release strikes with a power
					// taken from its y. In spin mode a press closes the spin panel and grabs the
					// container at once.
					mCueSpriteContainer = new SpriteContainer(756.0f,48.0f,44.0f,374.0f){
					boolean grab = false;
					public boolean isGrab() {
						return grab;
					}
					
					public void setGrab(boolean grab) {
						this.grab = grab;
						if(grab)
						{
								for(int i=0;i<this.getChildCount();i++)
									this.getChild(i).setColor(0.397f,0.839f,0.866f,0.8f);
						}
						else
						{
								for(int i=0;i<this.getChildCount();i++)
									this.getChild(i).setColor(1.0f,1.0f,1.0f,1.0f);
						}
					}

					float m_movey = 0.0f;
					float m_downx = 0.0f;
					float m_downy = 0.0f;
					float m_upx = 0.0f;
					float m_upy = 0.0f;
					
					@Override
					public  boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
					{
						if(bLoadComplete == false)
							return false;
						if (mOppNetPause)
							return false;
						if (mIsFinished)
							return false;
						if (bChangingScene)
							return false;
						if (SENE_NOTOUCH[mTutorSceneNo])
							return false;
						if (POWERCUE_ENTITY_NOTOUCH[mTutorSceneNo])
							return false;
						if(mbAnimationBalls)
							return false;
						if(mGameState==6  ||mGameState == 2)
						{
							if (mPlayState == 1)
							{
								switch (pAreaTouchEvent.getAction())
								{
									case TouchEvent.ACTION_DOWN:
									{
										if(contains(pAreaTouchEvent.getX(), pAreaTouchEvent.getY()))
										{
											setGrab(true);

											m_downx = getX();
											m_downy = pAreaTouchEvent.getY();
											// Jumps so the finger sits 48 pixels below the
											// container's top, but only when that keeps the top at
											// 48 or lower.
											if(pAreaTouchEvent.getY() - 48 >= 48)
												setPosition(getX(),pAreaTouchEvent.getY() - 48);
											return true;
										}
										// a press outside the cue is handled like a drag of an already grabbed cue
									}
									case TouchEvent.ACTION_MOVE:
									{
										if (isGrab())
										{
											if(contains(pAreaTouchEvent.getX(), pAreaTouchEvent.getY()))
											{
												m_movey = pAreaTouchEvent.getY() - m_downy;
												m_downy = pAreaTouchEvent.getY();                                    

												if(getY()+m_movey >= 48)
												{
													if(getY()+m_movey >= 48 + 374)
													{
														setPosition(getX(), 48 + 374);
													}
													else
														setPosition(getX(), getY() + m_movey);
												}
												else
													setPosition(getX(), 48);

												return true;
											}
											else
											{
												// Leaving the container's area drops the grab and
												// snaps the container back to rest.
												this.setGrab(false);
												setPosition(756,48);
												return true;
											}
										}
										break;
									}

									case TouchEvent.ACTION_UP:
									{
										if (isGrab())
										{
											this.setGrab(false);
											m_upx = getX();
											m_upy = getY();

											// A release at y 235 gives (235 - 48) / 374 × 100 =
											// 50. At rest (y 48) the power is 0 and nothing
											// happens.
											float power = ((m_upy - 48) / 374) * 100.0f;

											if(power <=0)
												return false;

											if(power >= 100)
												power = 100;
											// Copies go to the posted runnable because setPower
											// normalises and scales the aim vector in place, so
											// mCueVector stays as drawn.
											final Vector2 cueV = new Vector2(mCueVector);
											final Vector2 spinV = new Vector2(mSpinPoint);
											final float power_ = power;
											
											// The shot clock is stopped before the strike runs on
											// the update thread.
											setTimeOn(false);
											mScene.postRunnable(new Runnable(){

												@Override
												public void run() {
													
													setPower(cueV, spinV, power_);
												}
											});
											
											checkScene(mTutorSceneNo);
											return true;
										}

										break;
									}
								}
							}
							else if (mPlayState == 2)
							{
								switch (pAreaTouchEvent.getAction())
								{
									case TouchEvent.ACTION_DOWN:
									{
										mPlayState = 1;
										mSpinBackSprite.setVisible(false);
										mSpinLockBackSprite.setVisible(false);
										mSpinPointSprite.setVisible(false);
										this.setGrab(true);
										m_downx = getX();
										m_downy = pAreaTouchEvent.getY();
										setPosition(getX(),pAreaTouchEvent.getY() - 48);
										return true;
									}
								}
							}
						}
						
						return false;
					}
				};
				
				
				
				
					addEntites(this.mCueSpriteContainer);
					
					// The container rectangle itself is transparent; its cue child stays visible
					// and is tinted by setGrab.
					mCueSpriteContainer.setAlpha(0);
					
					// The cue image is flipped, rotated 90 degrees about its top-left so it hangs
					// vertically, offset by half its height plus 22, and stretched to the gauge
					// height.
					float cx = mMyCueTextureRegion.getHeight()/2 + 22;
					TextureRegion atr4 = this.mMyCueTextureRegion.deepCopy();
					this.mCueSprite = new Sprite(cx,0,atr4){
				};
				
				
				addEntites(this.mCueSprite);
				this.mCueSprite.getTextureRegion().setFlippedHorizontal(true);
				this.mCueSprite.setRotationCenter(0.0f,0);
				this.mCueSprite.setRotation(90.0f);
				this.mCueSprite.setWidth(mCueGuideSprite.getHeight());
				mCueSpriteContainer.attachChild(mCueSprite);
				
				
				this.mLayerFloatBackground.attachChild(mCueSpriteContainer);
				this.mScene.registerTouchArea(mCueSpriteContainer);
				// Spin panel centred on (380, 236), with a lock overlay and a shadow as children.
				// The point sprite sits on the effect layer and setSpin places it.
				this.mSpinBackSprite = addSprite(this.mLayerEffect,380-mSpinBackTextureRegion.getWidth()/2,236-mSpinBackTextureRegion.getHeight()/2,this.mSpinBackTextureRegion.deepCopy());
				this.mSpinLockBackSprite = addSprite(this.mSpinBackSprite,0,0,this.mSpinLockBackTextureRegion.deepCopy());
				this.mSpinPointSprite = addSprite(this.mLayerEffect,0,0,this.mSpinPointTextureRegion.deepCopy());
				this.mSpinBackShadowSprite = addSprite(this.mSpinBackSprite,3,142,this.mSpinBackShadowTextureRegion.deepCopy());
				this.mSpinBackShadowSprite.setAlpha(0.7f);
				this.mSpinBackSprite.setAlpha(0.7f);
				this.mSpinLockBackSprite.setAlpha(0.5f);
				this.mSpinBackSprite.setVisible(false);
				this.mSpinLockBackSprite.setVisible(false);
				this.mSpinPointSprite.setVisible(false);
				
				
				// table cushions
				this.ground = new Line(31, 411, 729, 411);
				// The lines frame the play area from (31, 62) to (729, 411), 698 wide and 349
				// high. They are invisible and exist for their bodies and for the aim code's
				// cushion segments.
				this.roof= new Line(31, 62, 729, 62);
				this.left= new Line(31, 62, 31, 411);
				this.right= new Line(729, 62, 729, 411);
				
				this.ground.setVisible(false);
				this.roof.setVisible(false);
				this.left.setVisible(false);
				this.right.setVisible(false);
			
				
				
				
				this.addEntites(ground,roof,left,right);
	 			// Static line bodies. Kinds 101 roof, 102 ground, 103 left and 104 right are the
	 			// codes checkResult and wallCollideCalc2 expect.
	 			this.groundBody = PhysicsFactory.createLineBody(this.mPhysicsWorld, ground, WALL_FIXTURE_DEF, 32.0f);
	 			this.groundBody.setUserData(new BodyData(100,102,null,null));
	 			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ground,groundBody,false,false,32.0f));
	 		
	 			this.roofBody  = PhysicsFactory.createLineBody(this.mPhysicsWorld, roof, WALL_FIXTURE_DEF, 32.0f);
	 			this.roofBody.setUserData(new BodyData(100,101,null,null));
				this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(roof,roofBody,false,false,32.0f));
			 	
	 			this.leftBody = PhysicsFactory.createLineBody(this.mPhysicsWorld, left, WALL_FIXTURE_DEF, 32.0f);
	 			this.leftBody.setUserData(new BodyData(100,103,null,null));
				this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(left,leftBody,false,false,32.0f));
					
	 			this.rightBody = PhysicsFactory.createLineBody(this.mPhysicsWorld, right, WALL_FIXTURE_DEF, 32.0f);
	 			this.rightBody.setUserData(new BodyData(100,104,null,null));
				this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(right,rightBody,false,false,32.0f));
					
				
				this.mLayerGame.attachChild(this.ground);
				this.mLayerGame.attachChild(this.roof);
				this.mLayerGame.attachChild(this.left);
				this.mLayerGame.attachChild(this.right);
				
				// cueLine runs from the current ball to the predicted contact or cushion;
				// cueCollideLine shows the path after that point.
				cueLine =  new Line(0.0f,0.0f,0.0f,0.0f,2);
				cueCollideLine =  new Line(0.0f,0.0f,0.0f,0.0f,2);
				this.mLayerCue.attachChild(cueLine);
				this.mLayerCue.attachChild(cueCollideLine);
				
				float wc = this.mMyCueTextureRegion.getWidth();
				float hc = this.mMyCueTextureRegion.getHeight();
				// Transparent holder of the on-table cue, sized to the cue image. setCuePosition
				// moves it and rotates it about the ball's centre.
				mCueRealSpriteContainer = new Rectangle(613,222,wc,hc);
				mCueRealSpriteContainer.setColor(1.0f, 1.0f, 1.0f, 0);
				addEntites(mCueRealSpriteContainer);
				mLayerCue.attachChild(mCueRealSpriteContainer);
				
				
				this.mCueShadowSprite = addSprite(this.mLayerCue,616,225,this.mCueShadowTextureRegion.deepCopy());
				this.mCueShadowSprite.getTextureRegion().setFlippedHorizontal(true);
				
				mMyCueRealSprite = addSprite(this.mCueRealSpriteContainer,0,0,this.mMyCueTextureRegion.deepCopy());
				this.mMyCueRealSprite.getTextureRegion().setFlippedHorizontal(true);
				
				float cs_x = 0.0f + ((mLineBallSprite[0].getWidth()+40));
				float cs_y = 40 +mLineBallSprite[0].getHeight();
				
				// Tap area reaching 20 pixels past the ghost ball on each side (62 by 62 for a
				// 22-pixel ball), reattached to the current ghost ball by setCuePosition. A press
				// returns false so the scene drag still starts. A release that began here toggles
				// coarse/fine aiming like the angle button.
				mCueRealSpriteTouchArea = new Rectangle(-20,-20,cs_x,cs_y){
					boolean grab = false;
					
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if(bLoadComplete == false)
							return false;
						if(mOppNetPause || mIsFinished || bChangingScene)
							return false;
						if(!mCueRealSpriteContainer.isVisible())
							return false;
						if(SENE_NOTOUCH[mTutorSceneNo])
							return false;
						if(ANGLE_ENTITY_NOTOUCH[mTutorSceneNo])
							return false;
						if(mbAnimationBalls)
							return false;
						
							if(mGameState==6 ||mGameState == 2){
			
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
								grab = true;
								return false;
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
								if(grab)
								if(!(this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))){
									grab = false;
								}
								else
									return true;
							}
							else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								if(grab){
									grab = false;
									bSceneTouchDownBigAngleOn = !bSceneTouchDownBigAngleOn;
									mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn?0:2)+0);
									setCuePosition(mCueVector);
									if(bSceneTouchDownBigAngleOn==false){
										bSmallAngleButtonOn=true;
										if(bSmallAngleOn==false){ // 버튼을 처음 눌렀을 때만
											bSmallAngleOn = true;
											mChagneAngle = 0.0f;
										}
									}
									else {
										if(bSmallAngleOn == true){
											bSmallAngleOn = false;
											mChagneAngle = 0.0f;
										}
									}
									checkScene(mTutorSceneNo);
									return true;
								}	
						
							}
							}
							return false;
						}

					
					
				};
				
				this.mCueRealSpriteTouchArea.setColor(1, 1, 1, 0);
				addEntites(this.mCueRealSpriteTouchArea);
				mScene.registerTouchArea(mCueRealSpriteTouchArea);
				// Spin arrows above and below the cue. Their scale centres sit on the edge nearest
				// the cue, so they grow away from it.
				this.mCueSpinArrowUpSprite = addSprite(this.mLayerCue,613,174,mCueSpinArrowTextureRegion.deepCopy());
				this.mCueSpinArrowUpSprite.setScaleCenter(mCueSpinArrowUpSprite.getWidth()/2.0f, mCueSpinArrowUpSprite.getHeight());
				
				
				this.mCueSpinArrowUpSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(1,0.3f,1f)),
						new ParallelEntityModifier(new AlphaModifier(1,1f,0.3f)
						))));
					
				this.mCueSpinArrowDownSprite  = addSprite(this.mLayerCue,613,235,mCueSpinArrowTextureRegion.deepCopy());
				this.mCueSpinArrowDownSprite.getTextureRegion().setFlippedVertical(true);
				this.mCueSpinArrowDownSprite.setScaleCenter(mCueSpinArrowDownSprite.getWidth()/2.0f,0.0f);
				this.mCueSpinArrowDownSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(1,0.3f,1f)),
						new ParallelEntityModifier(new AlphaModifier(1,1f,0.3f)
								))));
					
			
				this.mCueSpinArrowUpSprite.setVisible(false);
				this.mCueSpinArrowDownSprite.setVisible(false);
				
				if(pi.getmGirlIndex() != -1){
					
				TextureRegion gtr = this.mMyGirlTextureRegion.deepCopy();
					
					// Girl sprite at (470, 10), 330 by 470, sliding in from x 1130. Once she is
					// in, a 0.1 second poll waits for isGirlSpriteShow to turn false. It then
					// hides her at once, or slides her out when a toast is visible.
					this.mGirlSprite = new TouchSprite(470,10,gtr);
					
					mGirlSprite.setSize(330, 470);
					addEntites(this.mGirlSprite);
					this.mLayerTop.attachChild(mGirlSprite);
					this.mGirlSprite.setbShow(false);
					this.mGirlSprite.setVisible(false);
					
					
					this.mGirlSprite.setShowModifier(new MoveXModifier(0.5f,1130,mGirlSprite.getInitialX(),
							EaseBounceOut.getInstance()),
							new IModifier.IModifierListener(){
								
									@Override
									public void onModifierStarted(final IModifier pModifier, final Object pItem) {
										
										mGirlSprite.setVisible(true);
									
									}

									@Override
									public void onModifierFinished(final IModifier pModifier, final Object pItem) {
										mGirlSprite.setVisible(true);
										mGirlSprite.registerUpdateHandler(new TimerHandler(0.1f,true, new ITimerCallback() {
											
											@Override
											public void onTimePassed(final TimerHandler pTimerHandler) {
												if(isGirlSpriteShow == false){
													if(mToastMessageBoxBackSprite.isVisible() == false){
														hideGirl();
													}
													else{
														mGirlSprite.show(false);
													}
													mGirlSprite.unregisterUpdateHandler(pTimerHandler);
													
												}
											}
										}));
									}
							
							});
					
						this.mGirlSprite.setUnshowModifier(new MoveXModifier(0.3f,mGirlSprite.getInitialX(),1130,
								EaseBackIn.getInstance()), 
								
								new IModifier.IModifierListener(){
								
									@Override
									public void onModifierStarted(final IModifier pModifier, final Object pItem) {
										
										mGirlSprite.setVisible(true);
										
									}

									@Override
									public void onModifierFinished(final IModifier pModifier, final Object pItem) {
										mGirlSprite.setVisible(false);
										
									}
							
							});
			}

			// Registered last, so physics steps begin with every body and connector in place.
			this.mScene.registerUpdateHandler(this.mPhysicsWorld);
			
			
			return mScene;		
		
		}

/**
 * Named forms of the mPlayState values 1 and 2.
 */
private static final int PLAY_STATE_CUE = 1, PLAY_STATE_SPIN = 2;

/**
 * Makes the highlights look like rolling balls. For each moving ball, the rotation grows by its
 * squared speed and the tilt axis is the velocity turned 90 degrees. A velocity of (3, 4) adds 25
 * degrees about axis (0.8, -0.6). BallSprite.applyRotation reads these values.
 */
void setBallPointPos() {
	for(int i=0; i<4; i++)
	{
		if(mbAnimationBalls && mBallBody[i].getLinearVelocity().len()>0) { 
			Vector2 bdir = mBallBody[i].getLinearVelocity().cpy();
			float rotm, rotx, roty, rotz;
			rotm = mBallPointSprite[i].getRotation() + bdir.len2();
			bdir.nor();
			rotx = bdir.y;
			roty = -bdir.x; 
			rotz = 0;

			mBallPointSprite[i].setRotation(rotm % 360);
			mBallPointSprite[i].setRotationX(rotx);
			mBallPointSprite[i].setRotationY(roty);
			mBallPointSprite[i].setRotationZ(rotz);
		}
	}
}
/**
 * Appends one line; the text keeps growing until showGameBackInfo or hideGameBackInfo resets it.
 */
void addGameBackInfo(String str) {
	mGameBackInfoStr += str + "\n";
	mGameBackInfoText.setText(mGameBackInfoStr);
}
/**
 * Called by setPower at each strike. It clears the text and re-enables the one-label check in
 * beginContact.
 */
void showGameBackInfo() {
	mGameBackInfoText.setVisible(true);
	mGameBackInfoStr = "";
	mGameBackInfoText.setText("");
	mGameBackInfoBallCheckComplete = false;
}

void hideGameBackInfo() {
	mGameBackInfoStr = "";
	mGameBackInfoText.setText("");
	mGameBackInfoText.setVisible(false);
}

/**
 * Shows the tip for the step: tip 3 for steps 1 to 4 and 10, tip 1 for 5 to 8, tip 0 for 11 and
 * 12, tip 5 for 13 and 14, and tip 4 for 15 to 19. Other steps show none.
 */
void showTip() {
	this.hideTip();
	
	if(mTutorSceneNo >= 1 && mTutorSceneNo <=4) {
		mTipSprite[3].setVisible(true);
	}else if(mTutorSceneNo >= 5 && mTutorSceneNo <=8) {
		mTipSprite[1].setVisible(true);
	}else  if(mTutorSceneNo == 10) {
		mTipSprite[3].setVisible(true);
	}else if(mTutorSceneNo >= 11 && mTutorSceneNo <=12) {
		mTipSprite[0].setVisible(true);
	}else if(mTutorSceneNo >= 13 && mTutorSceneNo <=14) {
		mTipSprite[5].setVisible(true);
	}else if(mTutorSceneNo >= 15 && mTutorSceneNo <=19) {		
		mTipSprite[4].setVisible(true);
	}
}

void hideTip() {
	mTipText.setVisible(false);
	mTipSprite[0].setVisible(false);
	mTipSprite[1].setVisible(false);
	mTipSprite[2].setVisible(false);
	mTipSprite[3].setVisible(false);
	mTipSprite[4].setVisible(false);
	mTipSprite[5].setVisible(false);
}
/**
 * Decides whether an interactive step is complete, testing only steps with SENE_NOTOUCH false (4,
 * 8, 10, 14, 19). Steps 4, 8, 10 and 14 register a delayed one-shot advance. Only step 19 reports
 * completion through the return value, which changeTurn uses after a shot.
 */
boolean checkScene(int no) {
	if(!SENE_NOTOUCH[no]) {
		if(no == 4) {
			// Step 4 needs a total turn past 30 degrees. In coarse mode a horizontal drag turns 35
			// degrees per 698 pixels, so about 598 pixels of dragging are needed.
			if(Math.abs(mChagneAngle) > 30 && !bAngle30ChangeTimerOn) {
				bAngle30ChangeTimerOn = true;
				mScene.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mTutorInitCueVector.set(mCueVector);
						mChagneAngle = 0;
						mTutorSceneNo++;
						changeScene(mTutorSceneNo);						
						mScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));
			}
		}else if(no == 8) {
			// Step 8 needs fine mode to have been chosen.
			if(bSmallAngleButtonOn && !bAngleButtonChangeTimerOn) {
				bAngleButtonChangeTimerOn = true;
				mScene.registerUpdateHandler(new TimerHandler(0.7f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mTutorSceneNo++;
						changeScene(mTutorSceneNo);		
						mScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));
			}
		}else if(no == 10 ){
			// Step 10 needs 5 degrees in fine mode. At 2 degrees per 698 pixels that takes about
			// 1745 pixels of horizontal drag, or about 873 vertically. When met, coarse mode is
			// restored before moving on.
			if(bSmallAngleOn && Math.abs(mChagneAngle) >= 5 && !bAngle10ChangeTimerOn) {
				bAngle10ChangeTimerOn = true;
				mScene.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mChagneAngle = 0;
						bSceneTouchDownBigAngleOn = true;
			    		mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn ? 0 : 2) + 0);
			    		setCuePosition(mCueVector);
						mTutorSceneNo += 1;
						changeScene(mTutorSceneNo);
						
						mScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));
			}
		}else if(no == 14) {
			// Step 14 needs the spin point moved away from mTutorInitSpinVector, the value stored
			// by initSpin or by the step 12 demo.
			if((mTutorInitSpinVector.x != mSpinPoint.x || mTutorInitSpinVector.y != mSpinPoint.y) && !bSpinChangeTimerOn) {
				bSpinChangeTimerOn = true;
				mScene.registerUpdateHandler(new TimerHandler(1.7f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mPlayState = PLAY_STATE_CUE;
						mSpinBackSprite.setVisible(false);
						mSpinLockBackSprite.setVisible(false);
						mSpinPointSprite.setVisible(false);
						mTutorSceneNo += 1;
						changeScene(mTutorSceneNo);
						
						mScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));
			}
		}else if(no == 19) {
			// Step 19 is done after three shots in total, since mShotCount is not reset between
			// steps.
			if(mShotCount >= 3)  return true;
		}
	}
	return false;
}

/**
 * Runs the scripted demonstration for steps 2, 6, 12 and 16, which changeScene calls when a step
 * has no girl message. Each script animates the hand and changes the real aim or spin, then hides
 * the hand and advances. Step 16 instead advances through changeTurn after its strike.
 */
void showAutoScene(int no) {
	if(no == 2) {
		mTutorHandSprite.setVisible(true);
		// Step 2: the hand slides from (100,300) to (600,300) in 1.2 seconds while a 0.1 second
		// timer turns the aim 4 degrees per tick. It stops once the counter reaches 45, after 12
		// ticks (48 degrees). The slide up to (600,100) turns another 40 degrees over 10 ticks.
		mTutorHandSprite.registerEntityModifier( new MoveModifier(1.2f,100, 600, 300, 300,
		        new IEntityModifier.IEntityModifierListener() {
		            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
		            	((MxActivity)mAct)._playSound(4);
		            	
		            	mTutorHandSprite.setCurrentTileIndex(1);
		            	
		        		mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
		        			@Override
		        			public void onTimePassed(TimerHandler pTimerHandler) {
		    					mChagneAngle += 4;
		        				mTempVector.set(0,0);
		        				rotate_coord(mCueVector,mTempVector,Math.toRadians(-4));
		        				setCuePosition(mCueVector);
		        				
		        				if(mChagneAngle >= 45){
		        					mScene.unregisterUpdateHandler(pTimerHandler);
		        					mChagneAngle = 0;
		            			}
		        			}		        			
		        		}));
		            }
		            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		        		mTutorHandSprite.registerEntityModifier( new MoveModifier(1.2f,600, 600, 300, 100,
		        		        new IEntityModifier.IEntityModifierListener() {
		        		            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
		        		            	mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
		        		        			@Override
		        		        			public void onTimePassed(TimerHandler pTimerHandler) {
		        		    					mChagneAngle += 4;
		        		        				mTempVector.set(0,0);
		        		        				rotate_coord(mCueVector,mTempVector,Math.toRadians(-4));
		        		        				setCuePosition(mCueVector);
		        		        				
		        		        				if(mChagneAngle >= 40){
		        		        					mScene.unregisterUpdateHandler(pTimerHandler);
		        		        					mChagneAngle = 0;
		        		            			}
		        		        			}		        			
		        		        		}));
		        		            }
		        		            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		        		            	mTutorHandSprite.setCurrentTileIndex(0);
		        		            	mChagneAngle = 0;
		        		            	hideAutoScene(no);
		        		    			mTutorSceneNo += 1;
		        		    			changeScene(mTutorSceneNo);
		        		            }
		        		        }));
		            }
		        }));
	}else if(no == 6) {
		// Step 6: the hand shrinks onto the angle button and "presses" it. After 1.5 seconds it
		// switches to fine mode, after another 1.5 seconds it switches back, and the step moves
		// on.
		mTutorHandSprite.setVisible(true);
		mTutorHandSprite.setPosition(640, 420);
		mTutorHandSprite.registerEntityModifier( new ScaleModifier(0.7f,2.5f, 1,
		        new IEntityModifier.IEntityModifierListener() {
		            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
		            	mTutorHandSprite.setCurrentTileIndex(0);
		            }
		            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		            	mTutorHandSprite.setCurrentTileIndex(1);
		            	((MxActivity)mAct)._playSound(4);
		            }
		        }));
		mTutorHandSprite.registerEntityModifier(new DelayModifier(1.5f, new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
													
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		            	mTutorHandSprite.setCurrentTileIndex(0);

		            	bSceneTouchDownBigAngleOn = !bSceneTouchDownBigAngleOn;
			    		mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn ? 0 : 2) + 0);
			    		setCuePosition(mCueVector);
			    		mTutorHandSprite.setVisible(false);
			    		mScene.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									bSceneTouchDownBigAngleOn = !bSceneTouchDownBigAngleOn;
						    		mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn ? 0 : 2) + 0);
						    		setCuePosition(mCueVector);
		            	            hideAutoScene(no);
						           
						            mTutorSceneNo += 1;
						            
						            changeScene(mTutorSceneNo);
									mScene.unregisterUpdateHandler(pTimerHandler);									
								}
							}));
					}
						}));
	}else if(no == 12) {
		// Step 12: the hand taps the spin toggle, and 1.2 seconds later the panel opens. After 0.7
		// seconds more the hand sweeps right while the spin point moves 5 pixels per 0.1 seconds
		// until the counter reaches 40, ending 50 pixels right. That point becomes
		// mTutorInitSpinVector, so step 14 waits for a change from it.
		mTutorHandSprite.setVisible(true);
		mTutorHandSprite.setPosition(370, 420);
		mTutorHandSprite.registerEntityModifier( new ScaleModifier(0.7f,2.5f, 1,
        new IEntityModifier.IEntityModifierListener() {
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
            	mTutorHandSprite.setCurrentTileIndex(0);
            }
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
            	mTutorHandSprite.setCurrentTileIndex(1);
            	((MxActivity)mAct)._playSound(4);
            }
        }));
		mTutorHandSprite.registerEntityModifier(new DelayModifier(1.2f, new IEntityModifier.IEntityModifierListener() {
		    
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
											
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mTutorHandSprite.setCurrentTileIndex(0);
			    	mPlayState = PLAY_STATE_SPIN;
			    	mSpinBackSprite.setVisible(true);
			    	if(gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0] == 0)	mSpinLockBackSprite.setVisible(true);
			    	mSpinPointSprite.setVisible(true);
			    	mTutorHandSprite.setVisible(false);  
					mScene.registerUpdateHandler(new TimerHandler(0.7f, new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							mTutorHandSprite.registerEntityModifier( new MoveModifier(1.2f,300, 500, 300, 300,
						        new IEntityModifier.IEntityModifierListener() {
						            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
						            	mTutorHandSprite.setVisible(true);
						            	mChagneAngle = 0;
						            	((MxActivity)mAct)._playSound(4);						            	
						            	mTutorHandSprite.setCurrentTileIndex(1);
						            	mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
						        			@Override
						        			public void onTimePassed(TimerHandler pTimerHandler) {
						        				mChagneAngle += 4;
						        				mSpinPoint.add(5, 0);
						        				setSpin(mSpinPoint);			
						        				setCuePosition(mCueVector);
						        				
						        				if(mChagneAngle >= 40){
						        					mScene.unregisterUpdateHandler(pTimerHandler);
						        					mChagneAngle = 0;
						        					mTutorInitSpinVector.set(mSpinPoint);
						            			}
						        			}		        			
						        		}));					        	
						            }
						            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
						            	mTutorHandSprite.setVisible(false);
						            	mScene.registerUpdateHandler(new TimerHandler(1.2f, new ITimerCallback() {
											@Override
											public void onTimePassed(TimerHandler pTimerHandler) {
												mPlayState = PLAY_STATE_CUE;
								            	mSpinBackSprite.setVisible(false);
								            	mSpinLockBackSprite.setVisible(false);
								            	mSpinPointSprite.setVisible(false);
								            	hideAutoScene(no);
								            	mTutorSceneNo += 1;
								            	changeScene(mTutorSceneNo);
												mScene.unregisterUpdateHandler(pTimerHandler);
												
											}
										}));						            	
						            }
						        }));
						}
					}));
			}
		}));
	}else if(no == 16) {
		// Step 16: the hand taps the power container, which drops 65 pixels. 1.7 seconds later the
		// ball is struck at power 20 with the current aim and spin.
		mTutorHandSprite.setVisible(true);mTutorHandSprite.setVisible(true);
		mTutorHandSprite.setPosition(747, 100);
		mTutorHandSprite.registerEntityModifier( new ScaleModifier(0.7f,2.5f, 1,
		        new IEntityModifier.IEntityModifierListener() {
		            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
		            	mTutorHandSprite.setCurrentTileIndex(0);		        	
		            }
		            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		            	mTutorHandSprite.setCurrentTileIndex(1);
		            	((MxActivity)mAct)._playSound(4);

		            	mCueSpriteContainer.setPosition(mCueSpriteContainer.getX(), mCueSpriteContainer.getY()+65);
	        			
					}
		        }));
		mTutorHandSprite.registerEntityModifier(new DelayModifier(1.5f, new IEntityModifier.IEntityModifierListener() {
		    
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
											
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		            	mTutorHandSprite.setCurrentTileIndex(0);
		            	mTutorHandSprite.setVisible(false);
		            	mScene.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {					
									hideAutoScene(no);
									setSpin(mSpinPoint);
									setCuePosition(mCueVector);
									// mCueVector itself is passed, so setPower normalises, flips
									// and scales it. changeTurn resets it through initCuePosition
									// after the shot.
									setPower(mCueVector, mSpinPoint, 20);
							}
						}));
			}
		}));
	}
}

	// ===========================================================
	// Fields
	// ===========================================================

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================	

	void hideAutoScene( int no){
		// Every scripted step ends the same way, by hiding the hand.
		if(no==2){
			mTutorHandSprite.setVisible(false);
		}
		else if(no==6){
			mTutorHandSprite.setVisible(false);
		}
		else if(no==12){
			mTutorHandSprite.setVisible(false);
		}
		else if(no==16){
			mTutorHandSprite.setVisible(false);
		}
	}
	
	/**
	 * Moves the tutorial to step no. Past the last title, the tutorial is marked done, saved and
	 * closed. Otherwise touches are blocked for 0.2 seconds and any open detail dialog is closed.
	 * A message step shows the girl; an empty-message step hides her and starts its demo. The
	 * title, message and tip then follow the step.
	 */
	void changeScene(int no) {
		if(no >= ConstLang.TITLE_MESSAGE.length)
		{
			Config.setTutorInitOn(false);
			Config.saveData( mAct );
			outRoom(true);
			return;
		}
		
		bChangingScene = true;
		
		// 이전씬 처리
		if(mPlayerInfoDetailTitleSprite.getCurrentTileIndex()==0){
			if(mPlayerInfoDetailCueBackSprite.isVisible())
				mPlayerInfoDetailCueBackSprite.show(false);
		}else{
			if(mPlayerInfoDetailBackSprite.isVisible())
				mPlayerInfoDetailBackSprite.show(false);
		}
		
		// 다음씬 처리
		if (ConstLang.GIRL_MESSAGE[no] == ""){
			hideGirl();
			showAutoScene(no);
		}
		else if(!mGirlSprite.isbShow()){	
			showGirl();
		}
		changeTutorText(no);
		showTip();
		
		mScene.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{			
				bChangingScene = false;
				mScene.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}

	void changeTutorText(int no) {
		// Interactive steps (4, 8, 10, 14, 19) blink the title from full to 0.1 alpha each second;
		// other steps show it steady at 0.6.
		if(no == 4 || no == 8 || no == 10 || no == 14 || no == 19 ){
			mTutorTitleText.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(1,1.0f, 0.1f)));
		}
		else{
			mTutorTitleText.setAlpha(0.6f);	
			mTutorTitleText.clearEntityModifiers();
		}
		mTutorTitleText.setText(ConstLang.TITLE_MESSAGE[no]);
		// The message is wrapped to 450 pixels in the big font.
		mGirlMessageText.setText(Util.getInstance().makeStrLine(
				((MxActivity) mAct).fontbig, ConstLang.GIRL_MESSAGE[no], 450));
	}

	/**
	 * Shows the box and starts the girl's slide-in. isGirlSpriteShow keeps her up until hideGirl
	 * clears it.
	 */
	void showGirl() {		
		
		((MxActivity) mAct)._playSound(8);	
		mGirlSpriteShowCnt++;
		mGirlMessageBoxBackSprite.setVisible(true);
		isGirlSpriteShow = true;
		mGirlSprite.show(true);
	}
	
	/**
	 * Hides her at once, without the slide, and clears the flag the show poll waits for.
	 */
	void hideGirl() {
		mGirlMessageText.setText("");
		mGirlMessageBoxBackSprite.setVisible(false);
		mGirlSprite.setbShow(false);
		mGirlSprite.setVisible(false);
		isGirlSpriteShow = false;
	}
	
	void changeCue() {
		mMyCueRealSprite.setVisible(true);
	}
	
	@SuppressWarnings("deprecation")
	void changeMyCue(int no)
	{
		// Swaps the source in the cue atlas. The callback copies the new packed position into
		// mMyCueTextureRegion, and the rebuild repacks with 1-pixel spacing. A packing failure is
		// only printed.
		mMyCueTexture.removeTextureAtlasSource(mMyCueSource);
		mMyCueSource = new AssetBitmapTextureAtlasSource(mAct, Constant.CUE_FILENAME[no]);
		mMyCueTexture.addTextureAtlasSource(mMyCueSource, new Callback<IBitmapTextureAtlasSource>() {	
			@Override
			public void onCallback(IBitmapTextureAtlasSource pCallbackValue) {
				mMyCueTextureRegion.setTexturePosition(pCallbackValue.getTexturePositionX(), pCallbackValue.getTexturePositionY());
			}
		});
		try {
			mMyCueTexture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			e.printStackTrace();
		}			
	}

	@Override
	protected void onLoadExit() {
		super.onLoadExit();	
	}

	/**
	 * Each shape passed must have a connector registered in onLoadScene. The connector is removed
	 * first and then its body is destroyed.
	 */
	void unLoadBody(IShape ...pShape){
		
		for(int i=0; i<pShape.length; i++) {
			PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(pShape[i]); 
			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector); 
			mPhysicsWorld.destroyBody(facePhysicsConnector.getBody()); 
		}
	}
	
	/**
	 * Runs after the base release. It destroys the ball and cushion bodies, recycles each digit
	 * bitmap map with the character set it was built from, and drops references. The physics world
	 * is disposed last, after its bodies are gone.
	 */
	@Override
	protected void onRelease() {
		super.onRelease();		
				
		if ( mRankRegister != null){
			mRankRegister.destory();
		}

		unLoadBody(mBallSprite[0],mBallSprite[1],mBallSprite[2],mBallSprite[3]
				,ground,roof,left,right);
			 	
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

		NumberSprite.recycle(mRingNumberToBitmapRegionMap, Constant.GameRingnumbers); //Ring번호
		
		NumberSprite.recycle(mTurnEffectNumberToBitmapRegionMap, Constant.GameEffectnumbers);//GameEffectnumbers
		NumberSprite.recycle(mTurnEffectStrNumberToBitmapRegionMap, Constant.GameEffectStrnumbers);//GameEffectStrnumbers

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
		
		Player1MoenyNumberSprite = null; 
		Player2MoenyNumberSprite = null;
		Player1ScoreNumberSprite = null;
		Player2ScoreNumberSprite = null;
		GameMoenyNumberSprite = null;
		
		mGameMainTexture = null;
		mGameSubTexture = null;
		mGameSub2Texture = null;
		
		mBallTexture = null;
		mMyCueTexture = null;
		mMyCueSource = null;
		mMyCueTextureRegion = null;
		mMyInfoArrowButtonTextureRegion = null;
	
		mBackgroundTextureRegion = null;
		mBallTextureRegion = null;
		mGuideBallTextureRegion = null;
		mBallShadowTextureRegion = null;
		mAngleTextureRegion = null;
		mMoneyTitleTextureRegion = null;
	
		mReadyCharPenaltyTiledTextureRegion = null;
		mReadyCharWifiTiledTextureRegion = null;
		mReadyCharTextureRegion = null;
		mToastMessageBoxBackTextureRegion = null;
		mToastResultPopMessageBoxBackTextureRegion = null;
		mGirlMessageBoxBackTextureRegion = null;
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
		
		mPlayerBallInfoTextureRegion = null;
		mRoomOwnerInfoTextureRegion = null;
		
		mTimeGuageBackTextureRegion = null;
		mTimeGuageBarTextureRegion = null;
		mTipTextureRegion = null;
		mTipArrowTextureRegion = null;

		mCueShadowTextureRegion = null;
		mCueSpinArrowTextureRegion = null;
		mBallGuideTextureRegion = null;
		mCueRotateArrowTextureRegionLeft = null;
		mCueRotateArrowTextureRegionRight = null;
		mSpinBackTextureRegion = null;
		mSpinBackShadowTextureRegion = null;
		mSpinPointTextureRegion = null;
		mSpinLockBackTextureRegion = null;
		mCueGuideTextureRegion = null;
		mBallPointTextureRegion = null;
		mCueItemTextureRegion = null;
		mItemStateIconTextureRegion = null;
		mPlayerInfoDetailHideLevelTextureRegion = null;
		mReadyInfoHideLevelTextureRegion = null;
		mScrollPosTextureRegion = null;
		mMyGirlTextureRegion = null;
		mTutorHandTextureRegion = null;
		
		mLayerBackground = null;
		mLayerGameBack = null;
		mLayerGame = null;
		mLayerEffect = null;
		mLayerFloatBackground = null;
		mLayerCue = null;
		mLayerTop = null;
		mLayerDebug = null;
		
		mBackgroundSprite = null;
		mBallSprite = null;
		mGuideBallSprite = null;
		mLineBallSprite = null;
		mBallShadowSprite = null;

		mExitSprite = null;
		mAngleSprite = null;
		mMoneyTitleSprite = null;
		mToastMessageBoxBackSprite = null;
		mToastMessageText = null;
		mGirlMessageBoxBackSprite = null; 
		mGirlMessageText = null;
		mTutorTitleText = null;
		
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
		
		mTutorHandSprite = null;
		
		mTipText = null;
		mGameBackInfoText = null;
	
		mCueSpriteContainer = null;// 조준선들을 담는 우주통
		mCueSprite = null;
		mMyCueRealSprite = null;
		mCueShadowSprite = null;
		mCueSpinArrowUpSprite = null;
		mCueSpinArrowDownSprite = null;
		mBallGuideSprite = null;
		mSpinBackSprite = null;
		mSpinBackShadowSprite = null;
		mSpinLockBackSprite = null;
		mSpinPointSprite = null;
		
		mCueRealSpriteContainer = null;// 터치면담는 사각
		mCueGuideSprite = null;
		mCueSpriteContainer = null;
		mCueRealSpriteTouchArea = null;// 터치면
		mBallPointSprite = null;
		mPlayerInfoDetailHideLevelSprite = null;
		scrollposSprite = null;
		mGirlSprite = null;
		mTipSprite = null;
		mTipArrowSprite = null;
	
		mBallBody = null;
		ground = null;
		roof = null;
		left = null;
		right = null;
	
		groundBody = null;
		roofBody = null;
		leftBody = null;
		rightBody = null;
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
		
		mMyInfoArrowButtonSprite = null;
		
		mPhysicsWorld.dispose();
		mPhysicsWorld = null;
	}	
	
	
	/**
	 * On the first frame after loading: hides the loading screen, enables touches, selects cue
	 * mode and coarse aiming, and aims at the other player's ball (index ^ 1) in 3-ball play or at
	 * ball 3 in 4-ball. Since gi is a practice game, it then shows the HUD and exit and starts
	 * step 0. The handler unregisters itself.
	 */
	@Override
	protected void onLoadComplete() {
		super.onLoadComplete();
		
		mScene.registerUpdateHandler(new IUpdateHandler() {			
			@Override
			public void reset() {	}
			@Override
			public void onUpdate(float pSecondsElapsed) {				
				
				
				((MxActivity)mAct).hide_LoadingScene();
				
				bLoadComplete = true;				
				
				if (mIsFirstUpdate) {
					mIsFirstUpdate = false;
					
					mPlayState = 1;
										
					mSpinBackSprite.setVisible(false);
					mSpinLockBackSprite.setVisible(false);
					mSpinPointSprite.setVisible(false);
				
					setTimeOn(false);					
					
					
					bSceneTouchDownBigAngleOn = true;
					mAngleSprite.setCurrentTileIndex((bSceneTouchDownBigAngleOn ? 0 : 2) + (0)); 
					
					if (mGameKind == 3) {
						// If ball 0 is current at (544, 196) and ball 1 is at (195, 226), the aim
						// vector is (349, -30). The cue then lies to the right and the shot
						// travels left toward ball 1.
						setCuePosition(mBallSprite[gi.getBallIndexAtCurrentTurn() ^ 1]);
					} else if (mGameKind == 4) {
						setCuePosition(mBallSprite[3]);
					}
					
					mTutorInitCueVector.set(mCueVector);	
					
					mChagneAngle = 0;

					initSpin();
					
					// 튜토리얼 첫 씬부터 가동
					if (gi.ismIsPractice()) {
						changeGameInfo(true);
						showExit(true);
						changeCue();
						mTutorSceneNo = 0;
						changeScene(mTutorSceneNo);
					}
					
				}				
				mScene.unregisterUpdateHandler(this);				
			}
		});
	}
		
	
	/**
	 * Starts a two-player game in state 5. It resets both players, sets the first turn, gives the
	 * first player ball 0 and the other ball 1, and runs the opening strikes. Both player slots
	 * must hold a player, and the constructor leaves slot 1 null.
	 */
	void initGame(float []cueY, float []impulseValue, int firstturn) {
		
		mGameState = 5;
		
		mGirlSpriteShowCnt = 0;
		
		mMyNetPauseCnt = 0;
		
		setCueVisile(false);
		gi.getmPlayerInfo()[0].initGameData(gi);	
		gi.getmPlayerInfo()[1].initGameData(gi);
				
		gi.setmCurrentTurnIndex(firstturn);		
		gi.setmFirstTurnPlayerIndex(firstturn);
		gi.getmPlayerInfo()[firstturn].setmBallIndex(0);
		gi.getmPlayerInfo()[firstturn ^ 1].setmBallIndex(1);
		
		showExit(false);		
		changeGameInfo(true);
			
		initCueBall(cueY, impulseValue);
	
	}
	
	/**
	 * Scores the shot from mCollideTrace, where 0 to 3 are balls and 101 to 104 cushions touched
	 * by the struck ball. Returns -1 for an empty trace, for no ball hit, or in 4-ball play for
	 * touching the opponent's ball (turn ^ 1, so turn is a ball index here). Returns 0 when one
	 * distinct ball was hit and 1 for two balls with under three cushions before the second. With
	 * three or more, it returns 2 when a ball came first and 3 when a cushion did.
	 */
	int  checkResult(int kind, int turn) {
		int	bResult     = 0; // 0 변화없음, -1 파울,  1 1점,  2 2점,  3 뱅크샷
		int firstCollide = -1; // 첫번째 충돌 대상
		int firstCollideBall = -1;
		int secontCollideBall = -1;
		
		int beforeSecondBallCollideWallCount = 0; // counting kick

		if (mCollideTrace.size() == 0) {
			return -1;
		} else {
			for (int i = 0; i < mCollideTrace.size(); i++) {

				if (firstCollide == -1) {
					if ((mCollideTrace.get(i) == 0) || (mCollideTrace.get(i) == 1) || (mCollideTrace.get(i) == 2) || (mCollideTrace.get(i) == 3)
						|| (mCollideTrace.get(i) == 101) || (mCollideTrace.get(i) == 102) || (mCollideTrace.get(i) ==103) || (mCollideTrace.get(i) ==104) ) {
						firstCollide = mCollideTrace.get(i);
					} else {
						continue;
					}
				}	
				
				if ((kind == 4) && (mCollideTrace.get(i) == (turn ^ 1))) {
					return -1;
				}
					
				//첫번째 볼 부터 체크  
				if ((mCollideTrace.get(i) == 0) || (mCollideTrace.get(i) == 1) || (mCollideTrace.get(i) == 2) || (mCollideTrace.get(i) == 3)) {
					if (firstCollideBall == -1) {                     		
						firstCollideBall = mCollideTrace.get(i);        // 첫번째 볼 충돌
					} else {                                     
						if (secontCollideBall == -1) {
							if (firstCollideBall != mCollideTrace.get(i)) {
								secontCollideBall = mCollideTrace.get(i);
							}
						}
					}
				} else {
					if ((mCollideTrace.get(i) == 101) || (mCollideTrace.get(i) == 102) || (mCollideTrace.get(i) == 103) || (mCollideTrace.get(i) == 104)) {
						if (secontCollideBall == -1) {
							beforeSecondBallCollideWallCount++;
						}
					}
				}
			}
			
			if (firstCollideBall == -1 ) {
				return -1; // 공을 하나도 맞추지 못함
			} else if ((firstCollideBall != -1) && (secontCollideBall != -1)) {
				// Trace [1, 101, 104, 102, 2]: first ball 1, three cushions, second ball 2, and
				// the first contact was a ball, so the result is 2. Trace [101, 102, 103, 1, 2]
				// gives 3, and [1, 101, 2] gives 1.
				if (beforeSecondBallCollideWallCount >= 3) {
					if ((firstCollide == 101) || (firstCollide == 102) || (firstCollide == 103) || (firstCollide == 104)) { 
						bResult = 3; // 3 뱅크샷
					} else if ((firstCollide == 0) || (firstCollide == 1) || (firstCollide == 2) || (firstCollide == 3)) { 
						bResult = 2; // 2 2점
					}						
						
				} else {
					bResult = 1; // 1 1점
				}
			} else {
				bResult = 0; // 0 변화없음
			}	
		}
		return bResult;		
	}
	
	/**
	 * Acts on a finished shot's result. In the tutorial state it counts the shot, keeps the result
	 * and advances: through checkScene, after the step 16 demo strike, or otherwise by replaying
	 * the current step. The aim is then reset. State 5 moves on to 7, state 6 applies the game
	 * rules below, and the HUD follows the state.
	 */
	void changeTurn(int result) {
		
		int	turn             = gi.getmCurrentTurnIndex(); //turn 0, 1
		int opponentTurn	 = turn ^ 1;
		boolean isFoul       = false;		
		boolean isSuccess    = false;
		boolean isOpponentAllIn = false;
		boolean isMyAllIn    = false;
		
		boolean isGameClear  = false;		
		boolean isGameEnd         = false;
		boolean isContinousGameEnd  = false;
		int winnerTurn = 0;
			
		int	score = 0; // 1점, 2점 계산용   
		int successMoeny = gi.getmCueGold();
		int foulMoney = gi.getmCueGold();
			
		hideGameBackInfo();
		
		if (mGameState == 2) {
			
			mShotCount++;
			
			mTutorResult = result;
			
			// Only step 19 returns true here, after three shots. A shot on any other step except
			// 16 re-enters the same step, which shows its girl message again.
			if (checkScene(mTutorSceneNo)) {
				mTutorSceneNo++;
				changeScene(mTutorSceneNo);
			} else {
				if (mTutorSceneNo == 16) {
					if (mShotCount >= 1) {
						mTutorSceneNo++;
						changeScene(mTutorSceneNo);
					}
				} else {
					changeScene(mTutorSceneNo);
				}				
			}
			initCuePosition();
		} // mGameState == 2
		else if (mGameState == 5) { 
			// After initGame places the balls, the state passes through 6 to 7 with cue mode set
			// and the spin panel closed.
			mGameState = 6;
			mPlayState = 1;
		
			mSpinBackSprite.setVisible(false);
			mSpinLockBackSprite.setVisible(false);
			mSpinPointSprite.setVisible(false);
			mGameState = 7;
			
		} else if (mGameState == 6) {
			mGameState = 7;
			
			// In 3-ball play only results 2 and 3 score (3 counts 2 points); 1 and 0 are misses,
			// and -1 and -2 are fouls. In 4-ball play any positive result scores 1 point.
			if (mGameKind    == 3) {	
				if ((result <=1) ) { // 파울  -1, -2, -0
					if (result == -1 || result == -2) {
						isFoul = true;
					} 
				} else { // 1, 2 접수 로 한다. 
					if (result == 3) {
						score = 2;						
					} else {
						score = 1;
					}
					isSuccess = true;
				} 				
			} else if (mGameKind == 4) {              
				if (result <= 0) { // 파울  -1, -2, -0
					if (result == -1 || result == -2) {
						isFoul = true;
					} 				
				} else { // 1 1점 접수 로 한다. 		
					score = 1;					
					isSuccess = true;
				} 
			}
		
			
			// 겟 결과		
			if (isFoul) {
				// Foul: one point is added back to the fouling player's remaining score and the
				// combo ends. Cue gold moves from the player to the pot; a player holding no more
				// than that pays everything, which counts as all-in.
				gi.getmPlayerInfo()[turn].setmFoulTotalCount(gi.getmPlayerInfo()[turn].getmFoulTotalCount() + 1);
				gi.getmPlayerInfo()[turn].setmFoulContinousCount(gi.getmPlayerInfo()[turn].getmFoulContinousCount() + 1);
				gi.getmPlayerInfo()[turn].setmComboScoreCount(0);
				gi.getmPlayerInfo()[turn].setmScore(gi.getmPlayerInfo()[turn].getmScore() + 1);
				if (gi.getmPlayerInfo()[turn].getmGold() > foulMoney) {
					gi.setmGold(gi.getmGold() + foulMoney);
					gi.getmPlayerInfo()[turn].setmGold(gi.getmPlayerInfo()[turn].getmGold() - foulMoney);
				} else {
					gi.setmGold(gi.getmGold() + gi.getmPlayerInfo()[turn].getmGold());
					gi.getmPlayerInfo()[turn].setmGold(0);
					isMyAllIn = true;
				}
			}			
			else if (isSuccess) {
				mIsRingEventResult = true;
				int scoreRate = 1; 
				
				if (gi.ismIsMissionSuccess()) {
					scoreRate = gi.getmMissionRate(); // 미션 성공시 미션 배율
				}				
				gi.getmPlayerInfo()[turn].setmFoulContinousCount(0); // 성공시 파울 0 클리어
				gi.getmPlayerInfo()[turn].setmComboScoreCount(gi.getmPlayerInfo()[turn].getmComboScoreCount() + 1); // 콤보  1번 +
				// Multiplier = mission rate (or 1) × combo count. It is doubled for a 3-ball bank
				// shot; in 4-ball it is ×2 for result 2 and ×3 for result 3. With cue gold 100, a
				// second success in a row and 3-ball result 3: score 2, rate 1 × 2 × 2 = 4, so 100
				// × 2 × 4 = 800 moves from the opponent to the pot.
				scoreRate *= gi.getmPlayerInfo()[turn].getmComboScoreCount();
				
				if (mGameKind == 3) { // 3구
					if (result == 3) {
						scoreRate *= 2;
					}					
				} else if (mGameKind == 4) {
					
					if (result == 2) {
						scoreRate *= 2;
					}
					if (result == 3) { // 금액 3배
						scoreRate *= 3;
					}
				}
				// 승리 체크  / 올인 체크
				if (gi.getmPlayerInfo()[turn].getmScore() <= score) { 
					// The score counts down, and reaching zero or below clears the game.
					gi.getmPlayerInfo()[turn].setmScore(0);
					isGameClear = true;
				} else {
					gi.getmPlayerInfo()[turn].setmScore(gi.getmPlayerInfo()[turn].getmScore() - score);
				}				
				if (gi.getmPlayerInfo()[opponentTurn].getmGold() > (successMoeny * score * scoreRate)) { 
					successMoeny = (successMoeny * score * scoreRate);            
					gi.setmGold(gi.getmGold() + (successMoeny));
					gi.getmPlayerInfo()[opponentTurn].setmGold(gi.getmPlayerInfo()[opponentTurn].getmGold() - (successMoeny));
				} else {
					gi.setmGold(gi.getmGold() + gi.getmPlayerInfo()[opponentTurn].getmGold());        
					gi.getmPlayerInfo()[opponentTurn].setmGold(0);
					isOpponentAllIn = true;				
				}				
			}
			// 실패 
			else {
				gi.getmPlayerInfo()[turn].setmComboScoreCount(0); // 파울 아니면 컴보 0 클리어
				gi.getmPlayerInfo()[turn].setmFoulContinousCount(0);              
			}				
			gi.setmIsMissionSuccess(false);
			if (isSuccess) {
				if (result == 3) { // 뱅크샷	
					if (mGameKind == 3) {
						gi.getmPlayerInfo()[turn].setmBankShot3Ball(gi.getmPlayerInfo()[turn].getmBankShot3Ball() + 1);
					} else if (mGameKind == 4) {
						gi.getmPlayerInfo()[turn].setmBankShot4Ball(gi.getmPlayerInfo()[turn].getmBankShot4Ball() + 1);
					}
				}
				if (isGameClear) {
					winnerTurn = turn;
					isGameEnd = true;
						
					if ((!isMyAllIn && !isOpponentAllIn)) {  // 올인이 아닌경우 만 계산 한다.
						gi.getmPlayerInfo()[turn].setmGold(gi.getmPlayerInfo()[turn].getmGold() + gi.getmMinusDealGold((gi.getmPlayerInfo()[turn].getmItemInfo().getItem_Info()[5][0] != 0), gi.getmPlayerInfo()[turn].getmComboWinCountAll()));					
						gi.setmGold(0);
					}
				} else {
					if (!isMyAllIn && !isOpponentAllIn) {  // 올인이 아닌경우
						if ((gi.getmPlayerInfo()[turn].getmComboScoreCount() >= 1)) {
							
							int count = gi.getmPlayerInfo()[turn].getmComboScoreCount();
							int rate = Util.getInstance().getRandom().nextInt(100);
							
							// The event chance depends on the combo count and uses the table row
							// for the game kind; rate is a uniform 0 to 99.
							if (count < Constant.MISSION_EVENT_OCCUR_RATE[0].length) {
								if (rate < Constant.MISSION_EVENT_OCCUR_RATE[mGameKind == 3 ? 0 : 1][count]) { // 확률 체크
									mIsAddProc = true;
									mAddProcKind = 0;
									mAddProcMissionRateIndex = count;	
								}	
							} else {
								if (rate < Constant.MISSION_EVENT_OCCUR_RATE[mGameKind == 3 ? 0 : 1][Constant.MISSION_EVENT_OCCUR_RATE.length - 1]) { // 확률 체크
									mIsAddProc = true;
									mAddProcKind = 0;
									mAddProcMissionRateIndex = Constant.MISSION_EVENT_OCCUR_RATE.length - 1;									
								}	
							}
						}
					
					}				
				}					
			} else {
				if (isFoul) {
					if (!isMyAllIn && !isOpponentAllIn) {  // 올인이 아닌경우
						// Warnings come at two fouls in a row (one more loses) or at three or four
						// in total. Three in a row or five in total ends the game in the
						// opponent's favour.
						if ((gi.getmPlayerInfo()[turn].getmFoulContinousCount() >= 2) && (gi.getmPlayerInfo()[turn].getmFoulContinousCount() < 3)) {
							((MxActivity)mAct)._playSound(6);
							showToastMessage(gi.getmPlayerInfo()[turn].getmNickName() + "님이 연속 파울 " + String.valueOf(3 - gi.getmPlayerInfo()[turn].getmFoulContinousCount()) + "회후 몰수패 됩니다.");
						} else if ((gi.getmPlayerInfo()[turn].getmFoulTotalCount() >= 3) && (gi.getmPlayerInfo()[turn].getmFoulTotalCount() < 5)) {
							((MxActivity)mAct)._playSound(6);
							showToastMessage(gi.getmPlayerInfo()[turn].getmNickName() + "님이 누적 파울  " + String.valueOf(5 - gi.getmPlayerInfo()[turn].getmFoulTotalCount()) + "회후 몰수패 됩니다.");
						}				
						if ((gi.getmPlayerInfo()[turn].getmFoulContinousCount() >= 3) ) {  // 연속 3회 파울로 게임 종료					
							winnerTurn = opponentTurn;
								
							isGameEnd = true;	
							isContinousGameEnd = true;
							
							// 승리자 골드 에누리
							gi.getmPlayerInfo()[winnerTurn].setmGold(gi.getmPlayerInfo()[winnerTurn].getmGold() + gi.getmMinusDealGold((gi.getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0), gi.getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));					
							gi.setmGold(0);						
							showToastMessage(gi.getmPlayerInfo()[turn].getmNickName() + "님이 연속 파울으로 패하였습니다.");
						} else if ((gi.getmPlayerInfo()[turn].getmFoulTotalCount() >= 5) ) { // 누적 5회 파울로 게임 종료					
							winnerTurn = opponentTurn;	
							isGameEnd = true;												
							// 승리자 골드 에누리
							gi.getmPlayerInfo()[winnerTurn].setmGold(gi.getmPlayerInfo()[winnerTurn].getmGold() + gi.getmMinusDealGold((gi.getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0), gi.getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));					
							gi.setmGold(0);							
							showToastMessage(gi.getmPlayerInfo()[turn].getmNickName() + "님이 누적 파울으로 패하였습니다.");
						} else { // 이벤트 발생 하게 변경
							mIsAddProc = true;
							mAddProcKind = 1; // 파울 이벤트 발생
						}
					}
				} 					
			}					
			
			// An all-in ends the game for whoever still has gold. The winner receives the pot
			// through getmMinusDealGold, and a kill is counted.
			if (isOpponentAllIn) {
				winnerTurn = turn;				
				isGameEnd = true;
						
				// 승자 골드 에누리 처리
				gi.getmPlayerInfo()[winnerTurn].setmGold(gi.getmPlayerInfo()[winnerTurn].getmGold() + gi.getmMinusDealGold((gi.getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0), gi.getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));					
				gi.setmGold(0);	
				
				if (mGameKind == 3) {
					gi.getmPlayerInfo()[winnerTurn].setmKill3Ball(gi.getmPlayerInfo()[winnerTurn].getmKill3Ball() + 1);
				} else if (mGameKind == 4) {
					gi.getmPlayerInfo()[winnerTurn].setmKill4Ball(gi.getmPlayerInfo()[winnerTurn].getmKill4Ball() + 1);
				}
			} else if (isMyAllIn) {
				winnerTurn = opponentTurn;
				isGameEnd = true;					
			
				// 승자 골드 에누리 처리
				gi.getmPlayerInfo()[winnerTurn].setmGold(gi.getmPlayerInfo()[winnerTurn].getmGold() + gi.getmMinusDealGold((gi.getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0), gi.getmPlayerInfo()[winnerTurn].getmComboWinCountAll()));							
				gi.setmGold(0);		
				
				if (mGameKind == 3) {
					gi.getmPlayerInfo()[winnerTurn].setmKill3Ball(gi.getmPlayerInfo()[winnerTurn].getmKill3Ball() + 1);
				} else if (mGameKind == 4) {
					gi.getmPlayerInfo()[winnerTurn].setmKill4Ball(gi.getmPlayerInfo()[winnerTurn].getmKill4Ball() + 1);
				}
			}
		
			// 승자 패자 결과 저장
			if (isGameEnd) {							
				// Records the win and loss per game kind. The combo-win count rises only when the
				// winner's item slot 5 is non-zero, which also resets the loser's count.
				if (mGameKind == 3) {					
					gi.getmPlayerInfo()[winnerTurn].setmWin3Ball(gi.getmPlayerInfo()[winnerTurn].getmWin3Ball() + 1);
					gi.getmPlayerInfo()[winnerTurn ^ 1].setmLose3Ball(gi.getmPlayerInfo()[winnerTurn ^ 1].getmLose3Ball() + 1);
					
					if (gi.getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0) {
						gi.getmPlayerInfo()[winnerTurn].setmComboWinCount3Ball(gi.getmPlayerInfo()[winnerTurn].getmComboWinCount3Ball() + 1);
						gi.getmPlayerInfo()[winnerTurn ^ 1].setmComboWinCount3Ball(0); 					
					}
				} else if (mGameKind == 4) {
					gi.getmPlayerInfo()[winnerTurn].setmWin4Ball(gi.getmPlayerInfo()[winnerTurn].getmWin4Ball() + 1);
					gi.getmPlayerInfo()[winnerTurn ^ 1].setmLose4Ball(gi.getmPlayerInfo()[winnerTurn ^ 1].getmLose4Ball() + 1);
					
					if (gi.getmPlayerInfo()[winnerTurn].getmItemInfo().getItem_Info()[5][0] != 0) {
						gi.getmPlayerInfo()[winnerTurn].setmComboWinCount4Ball(gi.getmPlayerInfo()[winnerTurn].getmComboWinCount4Ball() + 1);
						gi.getmPlayerInfo()[winnerTurn ^ 1].setmComboWinCount4Ball(0);
					} 				
				}
				mPlayState = 1;			
			}
		} // mGameState == 6
				
		// 게임결과 위치.
		if (mGameState == 2) {
			// HUD follow-up: the tutorial shows the panels and the exit, state 5 hides the exit,
			// and states 6 and 7 leave the HUD as it is.
			changeGameInfo(true);
			showExit(true);  
			
		} else if (mGameState == 5) { // 경기 준비
			changeGameInfo(true);
			showExit(false);
		} else if (mGameState == 6 || mGameState == 7) {
			
		} else if (mGameState == 3) {
			changeGameInfo(false);
			showExit(true);			
		} else { // 그 외는 모두 false 
			changeGameInfo(false);                                                                           
			showExit(true);
		}		
	} //changeTurn	

	/**
	 * Starts or stops the shot clock. Starting reloads mGameTime with the cue time and shows
	 * player 1's gauge. Stopping also leaves spin mode, hides both gauges and stops their warning
	 * animation.
	 */
	void setTimeOn(boolean val) {
		mIsOnTime = val;
		if (val) {
			mGameTime = gi.getmCueTime();
			mP1TimeGuageBackSprite.setVisible(val);
			mP2TimeGuageBackSprite.setVisible(!val);
			
			mP1TimeGuageBackSprite.stopAnimation(0);
			mP2TimeGuageBackSprite.stopAnimation(0);
			
		} else {
			if (mPlayState == 2) {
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
	 * Brings the player panels in or out, marks whose turn it is, and refreshes names, gold,
	 * scores and ball icons for players that are on. It also picks the top title tile by state: 2
	 * in the tutorial, 0 in states 3 and 4, and 1 in states 5 to 8.
	 */
	void changeGameInfo(boolean show) {
		if (!show) {
			hidePlayerInfo();
		}
		if (mP1InfoSprite.isbShow()) {
			if (!show) {
				if (gi.getmPlayerOn()[0] != 0) {
					mP1InfoSprite.show(false);
				}
				if (gi.getmPlayerOn()[1] != 0) {
					mP2InfoSprite.show(false);
				}
			}
		} else {
			if (show) {
				if (gi.getmPlayerOn()[0] != 0) {
					mP1InfoSprite.show(true);
				}
				if (gi.getmPlayerOn()[1] != 0) {
					mP2InfoSprite.show(true);
				}
			}
		}
		int turn = gi.getmCurrentTurnIndex();
		if (turn == 0) {
			mP1TurnInfoSprite.setVisible(true);
			mP2TurnInfoSprite.setVisible(false);
		} else {
			mP1TurnInfoSprite.setVisible(false);
			mP2TurnInfoSprite.setVisible(true);
		}
		if (gi.getmPlayerOn()[0] != 0) {
			mP1Nickname.setText(pi.getmNickName());
			Player1MoenyNumberSprite.setStr(gi.getmPlayerInfo()[0].getmGoldStr());

			if (Player1ScoreNumberSprite.getStr().equalsIgnoreCase(String.valueOf(gi.getmPlayerInfo()[0].getmScore()))) {
				Player1ScoreNumberSprite.setStr(String.valueOf(gi.getmPlayerInfo()[0].getmScore()));
			}
			Player1ScoreNumberSprite.setStr(String.valueOf(gi.getmPlayerInfo()[0].getmScore()));
			Player1ScoreNumberSprite.registerEntityModifier(new ScaleModifier(0.25f, 1.5f ,1));
			Player1ScoreNumberSprite.setStr(String.valueOf(gi.getmPlayerInfo()[0].getmScore()));
			
			mP1BallInfoSprite.setCurrentTileIndex(gi.getmPlayerInfo()[0].getmBallIndex());
		} else {
			mP1InfoSprite.setVisible(false);
		}
		if (gi.getmPlayerOn()[1] != 0) {
			mP2Nickname.setText(oppi.getmNickName());
			Player2MoenyNumberSprite.setStr(gi.getmPlayerInfo()[1].getmGoldStr());
			// the score only pops when it has changed
			if (Player2ScoreNumberSprite.getStr().equalsIgnoreCase(String.valueOf(gi.getmPlayerInfo()[1].getmScore()))) {
				Player2ScoreNumberSprite.setStr(String.valueOf(gi.getmPlayerInfo()[1].getmScore()));
			} else {
				Player2ScoreNumberSprite.setStr(String.valueOf(gi.getmPlayerInfo()[1].getmScore()));
				Player2ScoreNumberSprite.registerEntityModifier(new ScaleModifier(0.25f, 1.5f ,1));
			}
			
			mP2BallInfoSprite.setCurrentTileIndex(gi.getmPlayerInfo()[1].getmBallIndex());
		} else {
			mP2InfoSprite.setVisible(false);
		}

		if (mGameState == 2) {
			GameMoenyNumberSprite.setVisible(false);
			mMoneyTitleSprite.setVisible(true);
			mMoneyTitleSprite.setCurrentTileIndex(2);
		} else if (mGameState == 3 || mGameState == 4) {
			GameMoenyNumberSprite.setVisible(false);
			mMoneyTitleSprite.setVisible(true);
			mMoneyTitleSprite.setCurrentTileIndex(0);
		} else if (
				mGameState == 5 
				|| mGameState == 6
				|| mGameState == 7) {
			GameMoenyNumberSprite.setVisible(true);
			mMoneyTitleSprite.setVisible(false);
			mMoneyTitleSprite.setCurrentTileIndex(1);
		} else if (mGameState == 8) {
			GameMoenyNumberSprite.setVisible(false);
			mMoneyTitleSprite.setVisible(true);
			mMoneyTitleSprite.setCurrentTileIndex(1);
		}
		GameMoenyNumberSprite.setStr(gi.getmGoldStr());
	}

	/**
	 * Opens the detail dialog only for index 0, but fills the fields from pi for any index.
	 */
	void showPlayerInfo(int localIndex) {
		if (localIndex == 0) {
			mPlayerInfoDetailBackSprite.setPosition(31, mPlayerInfoDetailBackSprite.getY());
			mPlayerInfoDetailTitleSprite.setCurrentTileIndex(0);
			mPlayerInfoDetailBackSprite.show(true);
		}
		mPlayerInfoDetailCharSprite.setCurrentTileIndex(pi.getmCharIndex());
		mPlayerInfoDetailCharPenaltySprite.setCurrentTileIndex(pi.getPenaltyIndex());
		mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(pi.getmWifiState()); 
		mPlayerInfoDetailNickname.setText(pi.getmNickName());
		// The level bar is clipped to the fraction from getGoldPercentNextLevel; 0.5 shows half
		// the bar.
		mPlayerInfoDetailLvBarSprite.setClip(0, 0, mPlayerInfoDetailLvBarSprite.getBaseWidth()*pi.getGoldPercentNextLevel(), mPlayerInfoDetailLvBarSprite.getHeight());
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
	
	/**
	 * Item slots drive the icons: 0 to 2 are the membership tiers, 6 level, 3 spin, 5 win and 4
	 * line. The same slots unlock features elsewhere: 3 the wider spin circle, 4 the 400-pixel
	 * guide line, and 5 the combo win count.
	 */
	void setPlayerItemInfo(PlayerInfo mPlayerInfo) {
		if (mPlayerInfo.getmItemInfo().getItem_Info()[0][0] != 0L) {
			mPlayerInfoDetailItem_MemberSprite1.setVisible(true);
		} else {
			mPlayerInfoDetailItem_MemberSprite1.setVisible(false);
		}
		if (mPlayerInfo.getmItemInfo().getItem_Info()[1][0] != 0L) {
			mPlayerInfoDetailItem_MemberSprite2.setVisible(true);
		} else {
			mPlayerInfoDetailItem_MemberSprite2.setVisible(false);
		}
		if (mPlayerInfo.getmItemInfo().getItem_Info()[2][0] != 0L) {
			mPlayerInfoDetailItem_MemberSprite3.setVisible(true);
		} else {
			mPlayerInfoDetailItem_MemberSprite3.setVisible(false);
		}
		
		if (mPlayerInfo.getmItemInfo().getItem_Info()[6][0] != 0L) {
			mPlayerInfoDetailItem_LevelSprite.setVisible(true);
		} else {
			mPlayerInfoDetailItem_LevelSprite.setVisible(false);
		}
		if (mPlayerInfo.getmItemInfo().getItem_Info()[3][0] != 0L) {
			mPlayerInfoDetailItem_SpinSprite.setVisible(true);
		} else {
			mPlayerInfoDetailItem_SpinSprite.setVisible(false);
		}
		if (mPlayerInfo.getmItemInfo().getItem_Info()[5][0] != 0L) {
			mPlayerInfoDetailItem_WinSprite.setVisible(true);
		} else {
			mPlayerInfoDetailItem_WinSprite.setVisible(false);
		}
		if (mPlayerInfo.getmItemInfo().getItem_Info()[4][0] != 0L) {
			mPlayerInfoDetailItem_LineSprite.setVisible(true);
		} else {
			mPlayerInfoDetailItem_LineSprite.setVisible(false);
		}
	}

	/**
	 * Hides both dialog parts at once, without the slide modifiers.
	 */
	void hidePlayerInfo() {
		mPlayerInfoDetailCueBackSprite.setbShow(false);
		mPlayerInfoDetailCueBackSprite.setVisible(false);
		mPlayerInfoDetailBackSprite.setbShow(false);
		mPlayerInfoDetailBackSprite.setVisible(false);
	}

	/**
	 * Changes the exit button only when its shown state differs, so a repeated call does not
	 * restart its slide.
	 */
	void showExit(boolean show) {
		if (mExitSprite.isbShow()) {
			if (!show) {
				mExitSprite.show(false);
			}
		} else {
			if (show) {
				mExitSprite.show(true);
			}
		}
	}

	/**
	 * Toast that stays up for at least 3 seconds. Auto hide is turned off so the show modifier's
	 * 1.8 second hide does not fire, and a timer hides it instead.
	 */
	void showToastMessage(String txt, float time) {
		resetToastMessage();
		mToastMessageText.setText(txt);
		mToastMessageBoxBackSprite.show(true);
		isToastMessageAutoUnShow = false;
		if (time < 3) {
			time = 3;
		}
		mScene.registerUpdateHandler(new TimerHandler(time, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
					mToastMessageBoxBackSprite.show(false);
			}
		}));
	}

	/**
	 * Toast whose automatic hide after the blink is chosen by the caller.
	 */
	void showToastMessage(String txt, boolean autoUnShow) {
		resetToastMessage();
		mToastMessageText.setText(txt);
		mToastMessageBoxBackSprite.show(true);
		isToastMessageAutoUnShow = autoUnShow;
	}

	void showToastMessage(String txt) {
		resetToastMessage();
		mToastMessageText.setText(txt);
		mToastMessageBoxBackSprite.show(true);
		isToastMessageAutoUnShow = true;
	}

	/**
	 * Stops any blink or delayed hide left from a previous toast before a new one starts.
	 */
	void resetToastMessage() {
		mToastMessageText.clearEntityModifiers();
		mToastMessageBoxBackSprite.clearEntityModifiers();

		mToastMessageBoxBackSprite.setVisible(false);
		mToastMessageText.setVisible(false);
	}

	/**
	 * Prepares a strike. It zeroes ball velocities (balls 0 to 2 in 3-ball play) and arms
	 * mbAnimationBalls so the physics hook scores the shot once all balls stop. It also empties
	 * the trace and hides the cue, spin panel, arrows, aim lines and ghost balls.
	 */
	void initGameBall(){
		for (int i = 0; i < 4; i++) {
			if (mGameKind == 3 && i == 3)
				break;
			mBallBody[i].setLinearVelocity(0, 0);
			mBallBody[i].setAngularVelocity(0);
		}
		mIsEffectProcEnd = false;
		mIsEffectProcCancel = true;
		mIsAddProc = false;
		mAddProcKind = -1;
		mbAnimationBalls = true;
		mCollideTrace.clear();
		mCueSpriteContainer.setGrab(false);
		mCueSpriteContainer.clearEntityModifiers();
		mCueSpriteContainer.setPosition(756, 48);
		mbSmallAngleAreaTouched = false;
		mSpinBackSprite.setVisible(false);
		mSpinLockBackSprite.setVisible(false);
		mSpinPointSprite.setVisible(false);
		setCueVisile(false);
		mCueSpinArrowUpSprite.setVisible(false);
		mCueSpinArrowDownSprite.setVisible(false);
		cueLine.setVisible(false);
		cueCollideLine.setVisible(false);
		mLineBallSprite[0].setVisible(false);
		mLineBallSprite[1].setVisible(false);
		
	}
	
	/**
	 * Places the balls at BALL4_INITOX/OY and kicks each along (1, cueY[i]) with a strength of
	 * impulsePower[i] / 32; cueY 0 with power 64 gives an impulse of (2, 0). Both arrays need an
	 * entry for every ball in play. A 0.25 second timer flashes the ball icons until the state
	 * leaves 5, then marks the first turn.
	 */
	void initCueBall(float[] cueY, float[] impulsePower) {
		Vector2 init = new Vector2();
		initGameBall();
		for (int i = 0; i < 4; i++) {
			if (mGameKind == 3 && i == 3)
				break;
			mBallSprite[i].setPosition(BALL4_INITOX[i], BALL4_INITOY[i]);
			// pixels to physics world units (32 pixels per meter)
			mBallBody[i].setTransform((BALL4_INITOX[i] + mBallSprite[i].getWidth() / 2) / 32.0f, (BALL4_INITOY[i]+ mBallSprite[i].getWidth() / 2) / 32.0f, 0);
			init.set(1, cueY[i]);
			init.nor();
			init.scl(impulsePower[i]);
			impulse.set(init.x / 32.0f,
							init.y / 32.0f);
			mBallBody[i].applyLinearImpulse(impulse, mBallBody[i].getWorldCenter(), true);
		}
		mScene.registerUpdateHandler(new TimerHandler(0.25f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (mGameState == 5) {
					mP1TurnInfoSprite.setVisible(false);
					mP2TurnInfoSprite.setVisible(false);
					// Player 2's icon takes the tile opposite to player 1's, read after player 1's
					// has changed.
					mP1BallInfoSprite.setCurrentTileIndex((mP1BallInfoSprite.getCurrentTileIndex()+1)%2);//(0~1)
					mP2BallInfoSprite.setCurrentTileIndex((mP1BallInfoSprite.getCurrentTileIndex()+1)%2);
				} else {
					mScene.unregisterUpdateHandler(pTimerHandler);
					if (gi.getmCurrentTurnIndex() == 0) {
						mP1TurnInfoSprite.setVisible(true);
						mP2TurnInfoSprite.setVisible(false);
						mP1BallInfoSprite.registerEntityModifier(new ScaleModifier(0.5f, 1.6f ,1));
					} else {
						mP1TurnInfoSprite.setVisible(false);
						mP2TurnInfoSprite.setVisible(true);
						mP2BallInfoSprite.registerEntityModifier(new ScaleModifier(0.5f, 1.6f ,1));
					}
				}
			}
		}));
	}

	void setCueVisile(boolean show) {
		mCueRealSpriteContainer.setVisible(show);
		mCueShadowSprite.setVisible(show);
	}
	/**
	 * Resets aiming for the next shot: shows the cue, sets coarse mode, and aims at the other
	 * player's ball in 3-ball play or at the nearer of balls 2 and 3 in 4-ball (ties pick 2). The
	 * spin is then centred and the aim redrawn.
	 */
	void initCuePosition() {
		changeCue();
		bSceneTouchDownBigAngleOn = true;
		mAngleSprite.setCurrentTileIndex(0 + (bSceneTouchDownBigAngleOn?0:2));
		if (mGameKind == 3) {
			mCueVector.set(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX() - mBallSprite[gi.getBallIndexAtCurrentTurn()^1].getX(), mBallSprite[gi.getBallIndexAtCurrentTurn()].getY() - mBallSprite[gi.getBallIndexAtCurrentTurn()^1].getY());
		} else if (mGameKind == 4) {
			// aim at the nearer of balls 2 and 3
			if(getDistance(
						mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, 
						mBallSprite[2].getX()+11, mBallSprite[2].getY()+11
						) > getDistance(
								mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, 
								mBallSprite[3].getX()+11, mBallSprite[3].getY()+11
							)) {
				mCueVector.set(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX() - mBallSprite[3].getX(), mBallSprite[gi.getBallIndexAtCurrentTurn()].getY() - mBallSprite[3].getY());
			} else {
				mCueVector.set(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX() - mBallSprite[2].getX(), mBallSprite[gi.getBallIndexAtCurrentTurn()].getY() - mBallSprite[2].getY());
			}
		}
		initSpin();
		setCuePosition(mCueVector);
	}

	/**
	 * Aims from the current ball toward a sprite's top-left. All balls are the same size, so this
	 * matches aiming centre to centre.
	 */
	void setCuePosition(Sprite targetBallSprite) {
		mCueVector.set(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX() - targetBallSprite.getX(), mBallSprite[gi.getBallIndexAtCurrentTurn()].getY() - targetBallSprite.getY());
		setCuePosition(mCueVector);
	}
	
	private boolean mbAnimationBalls = false;
	
	/**
	 * Redraws the whole aim display from cueVector while the balls are still: cue and shadow, spin
	 * arrows, aim lines, ghost ball and guide balls. If check_LineCollide finds a ball, the path
	 * ends at the contact point and a short line shows the cue ball's deflection. Otherwise the
	 * aim is traced to the first cushion and its reflection.
	 */
	void setCuePosition(Vector2 cueVector){
		if(!mbAnimationBalls)
		{
			setCueVisile(true);
			
			if(mSpinPoint.x > 0){
				mCueSpinArrowUpSprite.setVisible(true);
				// Arrow scale is 0.5 + |x| / 74 × 0.5, so x 37 gives 0.75 and x 74 gives 1.0.
				mCueSpinArrowUpSprite.setScale(0.5f + (((Math.abs(mSpinPoint.x) / 74f) * 5f) / 10f));
				mCueSpinArrowDownSprite.setVisible(false);
			}
			else if(mSpinPoint.x < 0){
				mCueSpinArrowUpSprite.setVisible(false);
				mCueSpinArrowDownSprite.setVisible(true);
				mCueSpinArrowDownSprite.setScale(0.5f + (((Math.abs(mSpinPoint.x) / 74f) * 5f) / 10f));
			}
			else{
				mCueSpinArrowUpSprite.setVisible(false);
				mCueSpinArrowDownSprite.setVisible(false);
			}
			
			Vector2 ColPointVector;
			
			if(bSceneTouchDownBigAngleOn)
			{
				cueLine.setLineWidth(6f);
				cueCollideLine.setLineWidth(6f);

				cueLine.setColor(1f, 1f, 1f, 0.3f);
				cueCollideLine.setColor(1f, 1f, 1f, 0.3f);
			}
			else
			{
				cueLine.setLineWidth(1f);
				cueCollideLine.setLineWidth(1f);
				
				cueLine.setColor(1f, 1f, 1f, 1f);
				cueCollideLine.setColor(1f, 1f, 1f, 1f);
			}
			
			cueLine.setVisible(true);
			cueCollideLine.setVisible(true);

			// The ghost-ball tap area moves to the current ball's ghost on each redraw.
			mCueRealSpriteTouchArea.detachSelf();
			mLineBallSprite[gi.getBallIndexAtCurrentTurn()].setVisible(true);
			mLineBallSprite[gi.getBallIndexAtCurrentTurn()].attachChild(mCueRealSpriteTouchArea);
			mLineBallSprite[gi.getBallIndexAtCurrentTurn()^1].setVisible(false);
			// The container goes to ball x + 33 and y + 6. With the rotation centre (-22, 5) set
			// below, the pivot lands at ball x + 11, y + 11, the ball's centre. The spin arrows'
			// rotation centres work out to the same point.
			mCueRealSpriteContainer.setPosition(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX() + 22f + 11f, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11f-5f);
			mCueShadowSprite.setPosition(mCueRealSpriteContainer.getX()+3, mCueRealSpriteContainer.getY()+3);
			mCueSpinArrowUpSprite.setPosition(mCueRealSpriteContainer.getX()+0, mCueRealSpriteContainer.getY()-48);
			mCueSpinArrowDownSprite.setPosition(mCueRealSpriteContainer.getX()+0, mCueRealSpriteContainer.getY()+13);
			
			//ball guide sort
			mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].setZIndex(5);
			mGuideBallSprite[gi.getBallIndexAtCurrentTurn()^1].setZIndex(4);
			mLayerFloatBackground.sortChildren();
			mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].setPosition(mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].getInitialX(), mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].getInitialY());
			mGuideBallSprite[gi.getBallIndexAtCurrentTurn()^1].setPosition(mGuideBallSprite[gi.getBallIndexAtCurrentTurn()^1].getInitialX(), mGuideBallSprite[gi.getBallIndexAtCurrentTurn()^1].getInitialY());
			mGuideBallSprite[2].setPosition(mGuideBallSprite[2].getInitialX(), mGuideBallSprite[2].getInitialY());
			mGuideBallSprite[3].setPosition(mGuideBallSprite[3].getInitialX(), mGuideBallSprite[3].getInitialY());
			
			mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].setVisible(true);
			mGuideBallSprite[gi.getBallIndexAtCurrentTurn()^1].setVisible(false);
			mGuideBallSprite[2].setVisible(false);
			mGuideBallSprite[3].setVisible(false);
			
			ColPointVector = check_LineCollide(cueVector, LINE_COLLIDE_TOLERANCE);
			
			if(collideTargetIdx != gi.getBallIndexAtCurrentTurn())
			{
				mGuideBallSprite[collideTargetIdx].setVisible(true);
				cueCollideLine.setVisible(true);
				
				// Thickness t (up to about ±22) places the target's guide ball beside the current
				// one, at x = start ± width + width × t / 22. t = ±22 gives the start position, a
				// full overlap for a full hit. t near 0 gives one width away, a thin hit.
				if(collideTargetThickness <= 0){
					mGuideBallSprite[collideTargetIdx].setPosition((float)(mGuideBallSprite[collideTargetIdx].getInitialX() + mGuideBallSprite[collideTargetIdx].getWidth() + mGuideBallSprite[collideTargetIdx].getWidth()*collideTargetThickness/22), mGuideBallSprite[collideTargetIdx].getY());
				}
				else{
					mGuideBallSprite[collideTargetIdx].setPosition((float)(mGuideBallSprite[collideTargetIdx].getInitialX() - mGuideBallSprite[collideTargetIdx].getWidth() + mGuideBallSprite[collideTargetIdx].getWidth()*collideTargetThickness/22), mGuideBallSprite[collideTargetIdx].getY());
				}
				
				{
					if(cueVector.len() == 0)
						return;
					
					// The cue line runs from the ball centre to the predicted contact point,
					// rotated by the aim angle plus 180 degrees so it points along the shot.
					float rotation = (float) Math.atan2(cueVector.y, cueVector.x);
					float cueLineLen = (float) getDistance(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, ColPointVector.x, ColPointVector.y);
					cueLine.setPosition(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11+cueLineLen, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11);
					cueLine.setRotation((float) (Math.toDegrees(rotation)+180));
				
					mCueRealSpriteContainer.setRotationCenter(-17f-5f, 5);
					mCueRealSpriteContainer.setRotation((float) Math.toDegrees(rotation));
					
					mCueShadowSprite.setRotationCenter(-14f-5f, 8);
					mCueShadowSprite.setRotation((float) Math.toDegrees(rotation));
					
					mCueSpinArrowUpSprite.setRotationCenter(-22, 53);
					mCueSpinArrowUpSprite.setRotation((float) Math.toDegrees(rotation));
					
					mCueSpinArrowDownSprite.setRotationCenter(-22, -8);
					mCueSpinArrowDownSprite.setRotation((float) Math.toDegrees(rotation));
					
					Vector2 p1 = new Vector2(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11);
					Vector2 p2 = new Vector2(ColPointVector);
					
					Vector2 cueBallV = new Vector2(p2.x - p1.x, p2.y - p1.y);
					Vector2 colBallV = new Vector2(0,0);
					
					p1.set(mBallSprite[collideTargetIdx].getX()+11, mBallSprite[collideTargetIdx].getY()+11);
					
					// elastic collision: split both velocities along the line between the ball centres
					float vx1 = cueBallV.x;
					float vy1 = cueBallV.y;
					float vx2 = colBallV.x;
					float vy2 = colBallV.y;
					
					float dx = p1.x - p2.x;
					float dy = p1.y - p2.y;
					
					float dp2 = dx*dx+dy*dy;
					
					if (dp2 != 0)
					{
						float v11x = (dx*vx2+dy*vy2)*dx/dp2;
						float v11y = (dx*vx2+dy*vy2)*dy/dp2;
						float v12x = vx2 - v11x;
						float v12y = vy2 - v11y;
						
						float v21x = (dx*vx1+dy*vy1)*dx/dp2;
						float v21y = (dx*vx1+dy*vy1)*dy/dp2;
						float v22x = vx1 - v21x;
						float v22y = vy1 - v21y;
						
						// With the centres along (1, 0) and a cue path of (3, 4), the target takes
						// (3, 0) and the cue ball keeps (0, 4). The target starts at rest, so its
						// own terms are zero.
						vx2 = v12x + v21x;
						vy2 = v12y + v21y;
						vx1 = v11x + v22x;
						vy1 = v11y + v22y;
						
						colBallV.x = vx2;
						colBallV.y = vy2;
						
						cueBallV.x = vx1;
						cueBallV.y = vy1;
					}
					
					cueBallV.nor();
					// a non-zero value in item slot 4 gives a longer guide line
					if(gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[4][0] != 0L)
					{
						cueBallV.scl(400f);
					}
					else{
						cueBallV.scl(25f);
					}
					
					// Cushion segments are inset by the ball radius, giving the limits for a
					// ball's centre; the roof segment runs at y 73 from x 42 to 718.
					Vector2 roofP1 = new Vector2(roof.getInitialX()+11, roof.getInitialY()+11);
					Vector2 roofP2 = new Vector2(roof.getInitialX()+11+roof.getWidth()-22, roof.getInitialY()+11);
					Vector2 groundP1 = new Vector2(ground.getInitialX()+11, ground.getInitialY()-11);
					Vector2 groundP2 = new Vector2(ground.getInitialX()+11+ground.getWidth()-22, ground.getInitialY()-11);
					Vector2 leftP1 = new Vector2(left.getInitialX()+11, left.getInitialY()+11);
					Vector2 leftP2 = new Vector2(left.getInitialX()+11, left.getInitialY()+11+left.getHeight()-22);
					Vector2 rightP1 = new Vector2(right.getInitialX()-11, right.getInitialY()+11);
					Vector2 rightP2 = new Vector2(right.getInitialX()-11, right.getInitialY()+11+right.getHeight()-22);
					
					Vector2 p1_ = new Vector2(p2.x, p2.y);
					Vector2 p2_ = new Vector2(p2.x+cueBallV.x, p2.y+cueBallV.y);
					Vector2 colPoint_ = new Vector2(p2_.x, p2_.y);
					
					// the first wall hit stores its point in colPoint_
					if(getCollidePoint(p1_, p2_, roofP1, roofP2, colPoint_) ||
						getCollidePoint(p1_, p2_, groundP1, groundP2, colPoint_) ||
							getCollidePoint(p1_, p2_, leftP1, leftP2, colPoint_) ||
								getCollidePoint(p1_, p2_, rightP1, rightP2, colPoint_))
					{
						
					}
					
					// If the deflection line reaches no cushion, colPoint_ keeps the line's far
					// end.
					cueCollideLine.setPosition(p2.x, p2.y, colPoint_.x, colPoint_.y);
					
					mLineBallSprite[gi.getBallIndexAtCurrentTurn()].setPosition(cueLine.getX2()-mLineBallSprite[0].getWidth()/2, cueLine.getY2()-mLineBallSprite[0].getHeight()/2);
					mLineBallSprite[gi.getBallIndexAtCurrentTurn()].setRotationCenter(-cueLine.getWidthScaled()+mLineBallSprite[0].getWidth()/2, mLineBallSprite[0].getHeight()/2);
					mLineBallSprite[gi.getBallIndexAtCurrentTurn()].setRotation((float) (Math.toDegrees(rotation)+180));
				}
			}
			else
			{
				if(cueVector.len() == 0)
					return;
				
				float rotation = (float) Math.atan2(cueVector.y, cueVector.x);
				
				Vector2 p1 = new Vector2(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11);
				// A ray twice the table length (1396 pixels) from the ball centre, turned to point
				// along the shot, reaches a cushion from anywhere on the table.
				Vector2 p2 = new Vector2(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11 + 1396, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11);
				Vector2 roofP1 = new Vector2(roof.getInitialX()+11, roof.getInitialY()+11);
				Vector2 roofP2 = new Vector2(roof.getInitialX()+11+roof.getWidth()-22, roof.getInitialY()+11);
				Vector2 groundP1 = new Vector2(ground.getInitialX()+11, ground.getInitialY()-11);
				Vector2 groundP2 = new Vector2(ground.getInitialX()+11+ground.getWidth()-22, ground.getInitialY()-11);
				Vector2 leftP1 = new Vector2(left.getInitialX()+11, left.getInitialY()+11);
				Vector2 leftP2 = new Vector2(left.getInitialX()+11, left.getInitialY()+11+left.getHeight()-22);
				Vector2 rightP1 = new Vector2(right.getInitialX()-11, right.getInitialY()+11);
				Vector2 rightP2 = new Vector2(right.getInitialX()-11, right.getInitialY()+11+right.getHeight()-22);
				
				rotate_coord(p2, p1, (rotation+Math.toRadians(180)));
				Vector2 colPoint = new Vector2(0, 0);
				Vector2 LineVector = new Vector2(0, 0);
				float cueLineLen;
				int collidewallkind=-1;
				// collidewallkind uses 0 to 3 for roof, ground, left and right here, not the 101
				// to 104 body kinds. The reflected line then skips the same cushion.
				if(getCollidePoint(p1, p2, roofP1, roofP2, colPoint))
				{
					cueLineLen = (float) getDistance(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, colPoint.x, colPoint.y);
					collidewallkind = 0;
					LineVector.set(roofP1.x-roofP2.x,roofP1.y-roofP2.y);
				}else if(getCollidePoint(p1, p2, groundP1, groundP2, colPoint))
				{
					cueLineLen = (float) getDistance(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, colPoint.x, colPoint.y);
					collidewallkind = 1;
					LineVector.set(groundP1.x-groundP2.x,groundP1.y-groundP2.y);
				}
				else if(getCollidePoint(p1, p2, leftP1, leftP2, colPoint))
				{
					cueLineLen = (float) getDistance(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, colPoint.x, colPoint.y);
					collidewallkind = 2;
					LineVector.set(leftP1.x-leftP2.x,leftP1.y-leftP2.y);
				}
				else if(getCollidePoint(p1, p2, rightP1, rightP2, colPoint))
				{
					cueLineLen = (float) getDistance(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, colPoint.x, colPoint.y);
					collidewallkind = 3;
					LineVector.set(rightP1.x-rightP2.x,rightP1.y-rightP2.y);
				}
				else
				{
					// With no cushion found, the line is drawn the full table length.
					cueLineLen = 698;
				}
				LineVector.nor();
				// reflect the aiming direction off the wall that was hit
				Vector2 ReflectionVector= new Vector2(0,0);
				Vector2 InputVector= new Vector2(-cueVector.x,-cueVector.y);
				InputVector.nor();
				// Reflection off the cushion, where t is the unit cushion direction and d the
				// travel direction. d - 2(d·t)t flips the along-cushion part, and the later
				// negative scale flips the whole vector. The net effect keeps the along-cushion
				// part and reverses the rest, so travel (0.6, -0.8) into the roof leaves as (0.6,
				// 0.8).
				ReflectionVector.set(InputVector.cpy().add(LineVector.cpy().scl(2).scl(-InputVector.dot(LineVector.cpy()))));
				float angleBetween=(float)radVector(InputVector,ReflectionVector);
				ReflectionVector.nor();

				// a non-zero value in item slot 4 gives a longer guide line
				if(gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[4][0] != 0L)
				{
					ReflectionVector.scl(-400f);
				}
				else{
					ReflectionVector.scl(-25f);
				}
				
				Vector2 p1_ = new Vector2(colPoint.x, colPoint.y);
				Vector2 p2_ = new Vector2(colPoint.x+ReflectionVector.x, colPoint.y+ReflectionVector.y);
				Vector2 colPoint_ = new Vector2(p2_.x, p2_.y);
			
				ReflectionVector.len();
				
				// the first other wall hit by the reflected line stores its point in colPoint_
				if( (collidewallkind!=0&&collidewallkind!=-1)&&(getCollidePoint(p1_, p2_, roofP1, roofP2, colPoint_)) ||
					(collidewallkind!=1&&collidewallkind!=-1)&&(getCollidePoint(p1_, p2_, groundP1, groundP2, colPoint_)) ||
					(collidewallkind!=2&&collidewallkind!=-1)&&(getCollidePoint(p1_, p2_, leftP1, leftP2, colPoint_)) ||
					(collidewallkind!=3&&collidewallkind!=-1)&&(getCollidePoint(p1_, p2_, rightP1, rightP2, colPoint_)) )
				{
					
				}
				
				cueCollideLine.setPosition(colPoint.x, colPoint.y, colPoint_.x, colPoint_.y);
				cueLine.setPosition(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11, mBallSprite[gi.getBallIndexAtCurrentTurn()].getX()+11 + cueLineLen, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY()+11);
				cueLine.setRotation((float) (Math.toDegrees(rotation)+180));
				
				mCueRealSpriteContainer.setRotationCenter(-17f-5f, 5);
				mCueRealSpriteContainer.setRotation((float) Math.toDegrees(rotation));
				
				mCueShadowSprite.setRotationCenter(-14f-5f, 8);
				mCueShadowSprite.setRotation((float) Math.toDegrees(rotation));
				
				mCueSpinArrowUpSprite.setRotationCenter(-22, 53);
				mCueSpinArrowUpSprite.setRotation((float) Math.toDegrees(rotation));
				
				mCueSpinArrowDownSprite.setRotationCenter(-22, -8);
				mCueSpinArrowDownSprite.setRotation((float) Math.toDegrees(rotation));
				
				mLineBallSprite[gi.getBallIndexAtCurrentTurn()].setPosition(cueLine.getX2()-mLineBallSprite[0].getWidth()/2, cueLine.getY2()-mLineBallSprite[0].getHeight()/2);
				mLineBallSprite[gi.getBallIndexAtCurrentTurn()].setRotationCenter(-cueLine.getWidthScaled()+mLineBallSprite[0].getWidth()/2, mLineBallSprite[0].getHeight()/2);
				mLineBallSprite[gi.getBallIndexAtCurrentTurn()].setRotation((float) (Math.toDegrees(rotation)+180));
			}
			
			// ball spin point
			guideBallSpinPoint.setPosition(mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].getX() + mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].getWidth()/2 - guideBallSpinPoint.getWidth()/2 + (mSpinPoint.x * 13f/74f), 
					mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].getY() + mGuideBallSprite[gi.getBallIndexAtCurrentTurn()].getHeight()/2 - guideBallSpinPoint.getHeight()/2 + (mSpinPoint.y * 13f/74f));
		}
	}
	
	/**
	 * Centres the spin and records the centre as the step 14 baseline.
	 */
	void initSpin()
	{
		mSpinPoint.set(0,0);
		setSpin(mSpinPoint);
		mTutorInitSpinVector.set(mSpinPoint);
	}

	/**
	 * Places the spin panel's point at the panel centre plus spinVector, and the guide ball's dot
	 * at its centre plus spinVector × 13 / 74; (37, 0) moves the dot 6.5 pixels right.
	 */
	void setSpin(Vector2 spinVector)
	{
		mSpinPointSprite.setPosition(mSpinBackSprite.getInitialX() + mSpinBackSprite.getWidth()/2 - mSpinPointSprite.getWidth()/2 + spinVector.x, mSpinBackSprite.getInitialY() + mSpinBackSprite.getHeight()/2 - mSpinPointSprite.getHeight()/2 + spinVector.y);
		guideBallSpinPoint.setPosition(mGuideBallSprite[this.gi.getBallIndexAtCurrentTurn()].getX() + mGuideBallSprite[this.gi.getBallIndexAtCurrentTurn()].getWidth()/2 - guideBallSpinPoint.getWidth()/2 + spinVector.x*13/74, mGuideBallSprite[this.gi.getBallIndexAtCurrentTurn()].getY() + mGuideBallSprite[this.gi.getBallIndexAtCurrentTurn()].getHeight()/2 - guideBallSpinPoint.getHeight()/2 + spinVector.y*13/74);
	}
	

	
	/**
	 * Strikes the current ball, with sound and vibration chosen by power (above 70, above 30,
	 * else). cueVector is changed in place: normalised, flipped and scaled by 4.528 × power, then
	 * divided by 32 into the impulse, so power 50 gives a length of about 7.08. The impulse is
	 * applied at an off-centre point from the spin, the balls are marked moving, the trace is
	 * cleared and the aim display is hidden.
	 */
	void setPower(Vector2 cueVector, Vector2 spinVector, float power)
	{
		// play sound
		if(power > 70)
		{
			((MxActivity)mAct)._playSound(19);
			((MxActivity)mAct).playVib(100);
		}
		else if(power > 30)
		{
			((MxActivity)mAct)._playSound(20);
			((MxActivity)mAct).playVib(60);
		}
		else
		{
			((MxActivity)mAct)._playSound(21);
			((MxActivity)mAct).playVib(30);
		}

		cueVector.nor();
		cueVector.scl(-1);
		cueVector.scl(CUE_IMPULS_CO*power);
		// Pixels to world units.
		impulse.set(cueVector.x/32f, cueVector.y/32f);
		mBallBody[this.gi.getBallIndexAtCurrentTurn()].setLinearVelocity(new Vector2(0,0));
		mBallBody[this.gi.getBallIndexAtCurrentTurn()].setAngularVelocity(0);
		// Spin panel pixels map to world units by × 11 / 74 / 32, so 74 panel pixels reach the
		// ball's 11-pixel radius. The point is built with panel y first and panel x second, then
		// turned by the shot angle about the ball centre. Panel y lands along the shot and panel x
		// across it, so only panel x produces torque. setmSpinData receives panel x, then panel y,
		// in world units.
		mRealSpinPoint.set((spinVector.y*11/74)/32f, (spinVector.x*11/74)/32f);
		((BodyData)mBallBody[this.gi.getBallIndexAtCurrentTurn()].getUserData()).setmSpinData(mRealSpinPoint.y, mRealSpinPoint.x);
		((BodyData)mBallBody[this.gi.getBallIndexAtCurrentTurn()^1].getUserData()).setmSpinData(0,0);
		mRealSpinPoint.add(mBallBody[this.gi.getBallIndexAtCurrentTurn()].getWorldCenter());
		rotate_coord(mRealSpinPoint, mBallBody[this.gi.getBallIndexAtCurrentTurn()].getWorldCenter(), Math.atan2(cueVector.y, cueVector.x));
		mBallBody[this.gi.getBallIndexAtCurrentTurn()].applyLinearImpulse(impulse, mRealSpinPoint, true);
		// Arms the physics hook to score this shot once all balls stop.
		mbAnimationBalls = true;
		mCollideTrace.clear();
		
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

		// In a real game a running combo is shown as the next multiplier; a combo of 2 shows X3.
		if(mGameState ==6) {
			int comboCnt = gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmComboScoreCount();
			if(comboCnt>0) {
				addGameBackInfo("콤보 X" + (comboCnt+1));
			}
		}
		
	}


  /**
   * Rounds to pos decimals: (1.23456, 2) becomes 123.456, then 123, then 1.23.
   */
  float floatRound(float num, int pos) {
    float posV = (float) Math.pow(10.0, pos);
    return Math.round(num * posV) / posV;
  }
  
  // ABODY : ball_A
  // BBODY : ball_B

  void _ballCollideCalc(Body ABODY, BodyData _BodyData, Body BBODY) {
	  // A공이 B공을 치고, 스핀에 의해서 되튀어져 나갈때 이 함수가 호출되게 된다.
	  Vector2 ADLV = _BodyData.getmLinearVelocity().cpy();
	  // Spin data is stored in world units, and × 32 / 11 turns it back into a fraction of the
	  // spin panel's reach; panel y 37 gives 0.5.
	  float spinPowerY = _BodyData.getmSpinData().y*32f/11f;
	  float spinPowerX = _BodyData.getmSpinData().x*32f/11f;

	  Vector2 ABLV = ABODY.getLinearVelocity().cpy();
	  Vector2 NADLV = ADLV.cpy();
	  rotate_coord(NADLV, new Vector2(0, 0), Math.toRadians(90));			// A-> 의 수직선을 구한다.
	
	  double rad = _BodyData.getmCollideRad();
	  double ang = Math.toDegrees(rad);
	  // The bend shrinks as the hit gets thinner: 90 degrees for a straight-on hit (0) and 90 × 3
	  // / 33 ≈ 8.2 for a 30 degree cut. Side spin trims 10% per unit, so 0.5 leaves 95%.
	  double changAng = 90 * ((float)3 / (3 + ang));
	  changAng -= changAng * 0.1 * Math.abs(spinPowerX) ;
	  
	  // The sign depends on which side of A's path B is moving, with A's path taken as its stored
	  // velocity turned 90 degrees. It flips again between draw and follow.
	  if (_BodyData.getmSpinData().y < 0) {
	    if (Math.toRadians(90) > radVector(BBODY.getLinearVelocity(), NADLV)) {

	    } else {
	      changAng = changAng * -1;
	    }
	  } else {
	    if (Math.toRadians(90) > radVector(BBODY.getLinearVelocity(), NADLV)) {
	      changAng = changAng * -1;
	    } else {

	    }
	  }
	  double changRad = Math.toRadians(changAng);
	  rotate_coord(ABLV, new Vector2(0, 0), changRad);
	
	  // Negative y adds 0.41 × strength of the pre-contact velocity, carrying A forward; positive
	  // y adds -0.38 × strength, pulling it back. A stored velocity of (10, 0) with y -0.5 adds
	  // (2.05, 0).
	  if (_BodyData.getmSpinData().y < 0) {
	    ADLV.scl(0.41f * Math.abs(spinPowerY));
	  } else {
	    ADLV.scl(-0.38f * Math.abs(spinPowerY));
	  }
  
	  Vector2 V = new Vector2(ADLV.x + ABLV.x, ADLV.y + ABLV.y);
	  ABODY.setLinearVelocity(V);
	  // The spin is spent after one ball contact.
	  _BodyData.setmSpinData(0,0);
	}
	
  /**
   * Applies the draw or follow correction to each ball that still carries vertical spin. Spin is
   * cleared by cushion contacts and by this correction, so only a struck ball's first ball contact
   * before any cushion is bent.
   */
  void ballCollideCalc2(Body ABODY, BodyData _BodyDataA, Body BBODY, BodyData _BodyDataB) {

	  if(_BodyDataA.getmSpinData().y != 0) {
		  _ballCollideCalc(ABODY, _BodyDataA, BBODY);
	  }
	
	  if(_BodyDataB.getmSpinData().y != 0) {
		  _ballCollideCalc(BBODY, _BodyDataB, ABODY);
	  }
  }
  /**
   * Bends a ball's rebound off cushion kind 101 to 104 according to its spin. inang is the
   * incidence angle from the cushion normal, from the stored pre-contact velocity and its mirror:
   * a square hit gives 0 and a 45 degree hit gives 45. The bend depends on spin versus what the
   * ball's speed can carry, and on speed as a fraction of MAXLENEARVELOCITY. Its sign follows the
   * angular velocity; the velocity is rotated by it and the angular speed reduced.
   */
  void wallCollideCalc2(Body body, BodyData _BodyData, int CollideKind) 
  {
    float dirSign = 0;
    Vector2 LineVector = null;
    // Horizontal cushions use the direction along x and vertical ones along y. dirSign is the sign
    // of the stored velocity along the cushion.
    if (CollideKind == 101) {
      LineVector = new Vector2(1, 0);
      dirSign = _BodyData.getmLinearVelocity().x / Math.abs(_BodyData.getmLinearVelocity().x);
    } else if (CollideKind == 102) {
      LineVector = new Vector2(1, 0);
      dirSign = _BodyData.getmLinearVelocity().x / Math.abs(_BodyData.getmLinearVelocity().x);
    } else if (CollideKind == 103) {
      LineVector = new Vector2(0, 1);
      dirSign = _BodyData.getmLinearVelocity().y / Math.abs(_BodyData.getmLinearVelocity().y);
    } else if (CollideKind == 104) {
      LineVector = new Vector2(0, 1);
      dirSign = _BodyData.getmLinearVelocity().y / Math.abs(_BodyData.getmLinearVelocity().y);
    }
    LineVector.nor();
    Vector2 CollideImpulse = new Vector2(0, 0);
    Vector2 InputVector = _BodyData.getmLinearVelocity().cpy();
    Vector2 ReflectionVector = InputVector.cpy().add(LineVector.cpy().scl(2 * -(InputVector.dot(LineVector.cpy()))));
    float inang = (float) ((180 - Math.toDegrees((float) radVector(InputVector, ReflectionVector))) / 2);

    float fixRate = Math.signum(body.getAngularVelocity());
    float changeAng = (float) ((MAXLENEARVELOCITY/184) * Math.abs(body.getAngularVelocity())
        / Math.abs(body.getLinearVelocity().len())) * inang;

    float spinPower = Math.abs(body.getAngularVelocity());
    float linPower = Math.abs(body.getLinearVelocity().len());
    // At half of MAXLENEARVELOCITY this is 92.
    float maxSpinAtPower = 184*linPower/(MAXLENEARVELOCITY);		// 이 공의 힘으로 구름 가능한 스핀값...
    
    boolean spinRight = true;
    {
    	if(CollideKind == 101) {
    	      if(fixRate != dirSign) {
    	    	  spinRight = true;
    	      }
    	      else {
    	    	  spinRight = false;
    	      }
    	}
    	else if(CollideKind == 102) {
 	      if(fixRate == dirSign) {
	    	  spinRight = true;
	      }
	      else {
	    	  spinRight = false;
	      }
    	}
    	else if(CollideKind == 103) {
 	      if(fixRate == dirSign) {
	    	  spinRight = true;
	      }
	      else {
	    	  spinRight = false;
	      }
    	}
    	else if(CollideKind == 104) {
 	      if(fixRate != dirSign) {
	    	  spinRight = true;
	      }
	      else {
	    	  spinRight = false;
	      }
    	}
    }
    
    if(spinRight) 
    {
        // When the spin is at or above that limit, the bend is inang × (0.45 - 0.34 × speed
        // fraction, capped at 1); half speed and inang 45 give 45 × 0.28 = 12.6 degrees. Below the
        // limit, the same value is scaled by spin / maxSpinAtPower.
        if(spinPower >=maxSpinAtPower) {
        	// 날카롭게 튕어져 나갈때...
        	if(linPower >= MAXLENEARVELOCITY) {
        		changeAng = (inang) * (0.45f - 0.340f);
        	}
        	else {
        		changeAng = (inang) * (0.45f - 0.340f*linPower/MAXLENEARVELOCITY );
        	}
        }
        else {
        	if(linPower>= MAXLENEARVELOCITY) {
        		changeAng =  (0.45f - 0.340f) * inang * spinPower / maxSpinAtPower;
        	}
        	else {
            	changeAng =  (0.45f - 0.340f*linPower/MAXLENEARVELOCITY) * inang * spinPower / maxSpinAtPower;
        	}
        }
    }
    else if(spinRight == false)
    {
        if(spinPower >=maxSpinAtPower) {
        	// 날카롭게 튕어져 나갈때...
        	if(linPower >= MAXLENEARVELOCITY) {
        		changeAng = (inang) * (0.45f - 0.340f);
        	}
        	else {
        		changeAng = (inang) * (0.45f - 0.340f*linPower/MAXLENEARVELOCITY );
        	}
        }
        else {
        	if(linPower>= MAXLENEARVELOCITY) {
        		changeAng =  (0.45f - 0.340f) * inang * spinPower / maxSpinAtPower;
        	}
        	else {
            	changeAng =  (0.45f - 0.340f*linPower/MAXLENEARVELOCITY) * inang * spinPower / maxSpinAtPower;
        	}
        }
    	
        // 선속도가 작을수록 보정 계수(1~2 범위)를 키운다.
        float y = (float)Math.exp(1f/linPower);
        // exp(1 / speed), clamped to 1..2, gives co from 0.188 to 1.068. Speed 1 gives 1.068 and
        // speed 10 about 0.28, so slower balls keep more of the bend.
        if(y < 1) y = 1;
        if(y > 2) y = 2;
        float co = 0.10f + (y-0.9f)*0.88f;
    	changeAng = changeAng * co;
    }
    
    changeAng = changeAng * fixRate;
    Vector2 newLinearVec = _BodyData.getmLinearVelocity().cpy();
    newLinearVec.set(body.getLinearVelocity());
    rotate_coord(newLinearVec, new Vector2(0, 0), Math.toRadians(changeAng));
    body.setLinearVelocity(newLinearVec);
    // Angular speed is scaled by (inang - |bend| / 5.2) / inang; inang 45 with a 12.6 degree bend
    // keeps about 94.6%.
    body.setAngularVelocity(body.getAngularVelocity()*((inang-(Math.abs(changeAng)/5.2f))/inang));
}
   /**
    * Finds the first ball the aim would hit. Each other ball gets a hit thickness from the
    * single-ball overload, and among those above the tolerance the nearest by centre distance
    * wins. If the aim ray meets a cushion before the contact point, the result reverts to no hit.
    * Sets collideTargetIdx and collideTargetThickness and returns the contact point in pixels, the
    * cue ball's centre at contact.
    */
   Vector2 check_LineCollide(Vector2 cueVector, float tolerance) {
       Vector2 colPoint[] = new Vector2[mGameKind];
       for (int i = 0; i < colPoint.length; i++) {
         colPoint[i] = new Vector2(0, 0);
       }
       double[] thick = new double[mGameKind];
       int collideBallIndex = this.gi.getBallIndexAtCurrentTurn();
       thick[this.gi.getBallIndexAtCurrentTurn()] = 0;
       thick[this.gi.getBallIndexAtCurrentTurn()^1] = check_LineCollide(cueVector, mBallBody[this.gi.getBallIndexAtCurrentTurn()] , mBallBody[this.gi.getBallIndexAtCurrentTurn()^1], colPoint[this.gi.getBallIndexAtCurrentTurn()^1]);
       // Balls from index 2 up: one in 3-ball play, two in 4-ball.
       for(int i=0; i<mGameKind-2; i++)
       {
         thick[i + 2] = check_LineCollide(cueVector, mBallBody[this.gi.getBallIndexAtCurrentTurn()] , mBallBody[i+2], colPoint[i + 2]);
       }
      
      double distance = 1000000;		// 교차 되는 공중에서 길이가 짧은 것을 선택하기 위해
       for(int i=0; i<thick.length; i++)
       {
         // tolerance is LINE_COLLIDE_TOLERANCE (0.5) from setCuePosition, so a thickness of 0.5
         // pixels or less counts as no hit.
         if (thick[i] != 0 && (Math.abs(thick[i]) > tolerance)) {
           double distanceTmp = getDistance(mBallBody[this.gi.getBallIndexAtCurrentTurn()].getWorldCenter().x, mBallBody[this.gi.getBallIndexAtCurrentTurn()].getWorldCenter().y, mBallBody[i].getWorldCenter().x, mBallBody[i].getWorldCenter().y);
           if(distanceTmp < distance)
           {
             distance = distanceTmp;
             collideBallIndex = i;
           }
         }
       }


    collideTargetIdx = collideBallIndex;
     collideTargetThickness = thick[collideBallIndex];

   if(collideTargetIdx != this.gi.getBallIndexAtCurrentTurn()) {
  	   
         if (cueVector.len() != 0) {
           float rotation = (float) Math.atan2(cueVector.y, cueVector.x);
           Vector2 p1 = new Vector2(mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getX() + 11, mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getY() + 11);
           Vector2 p2 = new Vector2(mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getX() + 11 + 698, mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getY() + 11);
           rotate_coord(p2, p1, (rotation + Math.toRadians(180)));

            // Cushion segments are stretched by a pixel at each end, so a ray into a corner still
            // meets one.
            Vector2 roofP1 = new Vector2(roof.getInitialX() - 1 + 11, roof.getInitialY() + 11);
            Vector2 roofP2 = new Vector2(roof.getInitialX() + 11 + roof.getWidth() - 22 + 1, roof.getInitialY() + 11);  // + ball-r
            Vector2 groundP1 = new Vector2(ground.getInitialX() + 11 - 1, ground.getInitialY() - 11);
            Vector2 groundP2 = new Vector2(ground.getInitialX() + 11 + 1+ ground.getWidth() - 22, ground.getInitialY() - 11);
            Vector2 leftP1 = new Vector2(left.getInitialX() + 11, left.getInitialY() + 11 - 1);
            Vector2 leftP2 = new Vector2(left.getInitialX() + 11, left.getInitialY() + 11 + 1 + left.getHeight() - 22);
            Vector2 rightP1 = new Vector2(right.getInitialX() - 11, right.getInitialY() + 11 - 1);
           Vector2 rightP2 = new Vector2(right.getInitialX() - 11, right.getInitialY() + 11 + 1 + right.getHeight() - 22);
           Vector2 colPoint1 = new Vector2(0, 0);
           Vector2 LineVector = new Vector2(0, 0);
           float cueLineLen = 0;


           if (getCollidePoint(p1, p2, roofP1, roofP2, colPoint1)) {
             cueLineLen = (float) getDistance(mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getX() + 11, mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getY() + 11, colPoint1.x, colPoint1.y);
             LineVector.set(roofP1.x - roofP2.x, roofP1.y - roofP2.y);
           } else if (getCollidePoint(p1, p2, groundP1, groundP2, colPoint1)) {
             cueLineLen = (float) getDistance(mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getX() + 11, mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getY() + 11, colPoint1.x, colPoint1.y);
             LineVector.set(groundP1.x - groundP2.x, groundP1.y - groundP2.y);
           } else if (getCollidePoint(p1, p2, leftP1, leftP2, colPoint1)) {
             cueLineLen = (float) getDistance(mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getX() + 11, mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getY() + 11, colPoint1.x, colPoint1.y);
             LineVector.set(leftP1.x - leftP2.x, leftP1.y - leftP2.y);
           } else if (getCollidePoint(p1, p2, rightP1, rightP2, colPoint1)) {
             cueLineLen = (float) getDistance(mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getX() + 11, mBallSprite[this.gi.getBallIndexAtCurrentTurn()].getY() + 11, colPoint1.x, colPoint1.y);
             LineVector.set(rightP1.x - rightP2.x, rightP1.y - rightP2.y);
           } else {
             cueLineLen = 698;
           }
           // The cushion distance and the contact point are both compared in pixels.
           if (cueLineLen < getDistance(mBallBody[this.gi.getBallIndexAtCurrentTurn()].getWorldCenter().x * 32, mBallBody[this.gi.getBallIndexAtCurrentTurn()].getWorldCenter().y * 32, colPoint[collideTargetIdx].x, colPoint[collideTargetIdx].y)) {
             collideTargetIdx = this.gi.getBallIndexAtCurrentTurn();
             collideTargetThickness = 0;
           }
         }
       }


       return colPoint[collideBallIndex];
   }

  /**
   * Hit thickness for one target. The aim line runs from the cue ball centre forward along
   * -cueVector, in pixels, with 22 pixels (two radii) as the reach.
   */
  double check_LineCollide(Vector2 cueVector, Body CueBody, Body TargetBody, Vector2 colPoint) {
	  return calcPointLineLength(TargetBody.getWorldCenter().x * 32, TargetBody.getWorldCenter().y * 32,
			  CueBody.getWorldCenter().x * 32 + -cueVector.x,
			  CueBody.getWorldCenter().y * 32 + -cueVector.y,
			  CueBody.getWorldCenter().x * 32,
			  CueBody.getWorldCenter().y * 32,
			  22, colPoint);
  }


  /**
   * Rotates dest about origin by the angle in radians, in place; (1, 0) about (0, 0) by 90 degrees
   * becomes about (0, 1).
   */
  void rotate_coord(Vector2 dest, Vector2 origin, double nAngleRad) {
    float x_ = (float) ((dest.x - origin.x) * Math.cos(nAngleRad) - (dest.y - origin.y) * Math.sin(nAngleRad));
    float y_ = (float) ((dest.x - origin.x) * Math.sin(nAngleRad) + (dest.y - origin.y) * Math.cos(nAngleRad));
    dest.set(origin.x + x_, origin.y + y_);
  }


  double getDistance(float x1, float y1, float x2, float y2)
  {
    return (double)Math.sqrt((x1 - x2)*(x1 - x2) + (y1-y2)*(y1-y2 ));
  }

  /**
   * Intersects segment p1-p2 with segment p3-p4. Parallel or collinear segments return false;
   * otherwise both parameters must lie in 0..1, and point gets the crossing. For p1 (0,0), p2
   * (10,0), p3 (5,-5), p4 (5,5): under is 100, both numerators are 50, t is 0.5 and point is (5,
   * 0).
   */
  boolean getCollidePoint(Vector2 p1,Vector2 p2, Vector2 p3, Vector2 p4, Vector2 point)
   {
    double t;
    double s;
    double under = (p4.y-p3.y)*(p2.x - p1.x) - (p4.x-p3.x)*(p2.y - p1.y);
    if (under==0) return false;
    double tNumerator = ((p4.x - p3.x)*(p1.y - p3.y) - (p4.y-p3.y)*(p1.x-p3.x));
    double sNumerator = (p2.x-p1.x)*(p1.y-p3.y) - (p2.y-p1.y)*(p1.x-p3.x);

    t = tNumerator / under;
    s = sNumerator / under;
    if (t<0.0 || t>1.0 || s<0.0 || s>1.0) return false;
    if (tNumerator==0 && sNumerator==0 ) return false;
    point.x = (float) (p1.x+ t*(p2.x-p1.x));
    point.y = (float) (p1.y+ t*(p2.y-p1.y));

    return true;

   }

  /**
   * Signed hit thickness of a circle centre against an aim line; a target behind the line's start
   * returns 0. The perpendicular distance d comes from the line written as y = a x + c. A d above
   * MAX is a miss (0); otherwise the result is ±(MAX - d), signed by side, and d 0 gives MAX, so
   * with MAX 22, d 5 gives ±17. colPoint gets the cue ball's centre at contact: where the line
   * meets a radius-22 circle round the target, or the perpendicular foot for a grazing hit.
   */
  double calcPointLineLength(double pointX, double pointY,
                             double LineX1, double LineY1,
                             double LineX2, double LineY2,
                             double MAX, Vector2 colPoint) {
    double depth = 0;
    Vector2 ADLV = new Vector2((float) (LineX1 - LineX2), (float) (LineY1 - LineY2));
    Vector2 BDLV = new Vector2((float) (pointX - LineX2), (float) (pointY - LineY2));
    double rad = radVector(ADLV, BDLV);
    if ((Math.toDegrees(rad) > 90) || (Math.toDegrees(rad) < -90)) {
      return 0;
    }

    double a;
    if (LineX1 != LineX2)
      a = ((LineY2 - LineY1) / (LineX2 - LineX1));
    else
      a = 0;
    double b = -1;
    double c = LineY1 - (a * LineX1);
    double up = Math.abs(a * pointX + b * pointY + c);
    double down = Math.sqrt(a * a + b * b);
    depth = up / down;

    Vector2 NADLV = ADLV.cpy();
    rotate_coord(NADLV, new Vector2(0, 0), Math.toRadians(90));
    if (radVector(ADLV, NADLV) > radVector(BDLV, NADLV))
      depth = -depth;

    double result = depth;
    if (result != 0) {
      if (Math.abs(depth) > MAX) return 0;
      result = (depth / Math.abs(depth) * (MAX - Math.abs(depth)));
    } else {
      result = MAX;
    }

    if (Math.abs(depth) == MAX) {
      colPoint.set(closestpointonline(pointX, pointY, LineX1, LineY1, LineX2, LineY2, 11, Math.abs(depth)));
    } else {
      colPoint.set(intersection(pointX, pointY, 22, LineX1, LineY1, LineX2, LineY2));
    }

    return result;
  }
	
	/**
	 * Foot of the perpendicular from the point to the line through the two line points. When the
	 * determinant is zero the point itself is returned.
	 */
	final static public Vector2 closestpointonline(double pointX, double pointY, double LineX1,
			double LineY1, double LineX2, double LineY2, float Radius, double dist) {

		 double A1 = (float) (LineY2 - LineY1);
		 double B1 = (float) (LineX1 - LineX2);
		 double C1 = ((LineY2 - LineY1) * LineX1) + ((LineX1 - LineX2) * LineY1);
		 double C2 = ((-B1 * pointX) + (A1 * pointY));
		 double det = (A1 * A1) - (-B1 * B1);

		 double cx;
		 double cy;
		 if (det != 0) {
		 cx = (float) (((A1 * C1) - (B1 * C2)) / det);
		 cy = (float) (((A1 * C2) - (-B1 * C1)) / det);
		 } else {
		 cx = pointX;
		 cy = pointY;
		 }
		 return new Vector2((float)cx, (float)cy);
	}

	/**
	 * Meets the line through (a, b) and (c, d) with the circle of radius r around (x, y). Returns
	 * the crossing nearer (c, d), the cue ball's centre, so the first contact. No crossing leaves
	 * (0, 0), and vertical lines are solved directly from x = a.
	 */
	Vector2 intersection(double x, double y, double r, double a, double b, double c, double d)
	{
	    double x3;
	    double y3;
 
	    Vector2 colPoint = new Vector2(0,0);
	    Vector2 colPoint2 = new Vector2(0,0);

	    double dy = 0; 
	    double dx = 0; 
	    double m = 0; 
	    double n = 0; 
	    double A, B1, C, D; 

	    dx = (c - a);
	    dy = (d - b);

	    if ( c != a) { 
	        m = dy / dx; 
	        n = (b * c - a * d) / dx; 
 
	        A = (m * m + 1); 
	        B1 = (m * n - m * y - x); 
	        C = (x * x + y * y - r * r + n * n - 2.0 * n * y); 
	        D = (B1 * B1 - A * C); 

	        if ( D < 0) {} 

	        else if ( D == 0) 
	        {
	            x3 = -B1 / A; 
	            y3 = m * x3 + n; 
	            colPoint.set((float)x3,(float)y3);
	        } 
	        else 
	        { 
	            x3 = -(Math.sqrt(D) + B1) / A; 
	            y3 = m * x3 + n; 
	            colPoint.set((float)x3,(float)y3);
	            
	            x3 = -(B1 - Math.sqrt(D)) / A; 
	            y3 = m * x3 + n; 
	            colPoint2.set((float)x3,(float)y3);
	            if(getDistance(colPoint.x, colPoint.y, (float)c, (float)d) < getDistance(colPoint2.x, colPoint2.y, (float)c, (float)d))
	            {
	            	
	            }
	            else
	            {
	            	colPoint = colPoint2;
	            }
	        } 
	    } 
	    else 
	    { 
	        if  ( (a) < (x - r) || (a) > (x + r)) {} 
	        else 
	        { 
		        if (  a == x - r || a == x + r) 
		        { 
		            x3 = a; 
		            y3 = y; 
		            colPoint.set((float)x3,(float)y3);
		        } 
		        else 
		        {
		            double y3_1 = 0;
		             
		            {
			            x3 = a; 
			            y3_1 = y +  Math.sqrt(r * r - (a - x) * (a - x)); 
			            colPoint.set((float)x3,(float)y3_1);
			            
			            x3 = a; 
			            y3_1 = y -  Math.sqrt(r * r - (a - x) * (a - x)); 
			            colPoint2.set((float)x3,(float)y3_1);
			            if(getDistance(colPoint.x, colPoint.y, (float)c, (float)d) < getDistance(colPoint2.x, colPoint2.y, (float)c, (float)d))
			            {
			            	
			            }
			            else
			            {
			            	colPoint = colPoint2;
			            }

		            }
		        }
	        }
	    } 
	    return colPoint; 
	} 
	
	/**
	 * Angle between two vectors, from 0 to π. A NaN from a zero-length vector or a cosine rounded
	 * past ±1 is returned as 0.
	 */
	double radVector(Vector2 v1, Vector2 v2){
		Vector2 inner = v1.cpy();
		double rad = Math.acos(inner.dot(v2)/(v1.len()*v2.len()));
		if(Double.isNaN(rad)){
			rad = Math.acos(1);
		}
		
		return rad;
	}
	
    /**
     * Sprite whose rotation can tilt about an axis in the screen plane, so setBallPointPos can
     * make the highlight look as if it rolls.
     */
    class BallSprite extends Sprite {
	    float mRotationX = 0;
	    float mRotationY = 0;
	    float mRotationZ = 0;

	    public BallSprite(float pX, float pY, TextureRegion pTextureRegion) {
	        super(pX, pY, pTextureRegion);
	    }
	    /**
	     * Rotates about Z by mRotationZ, then by mRotation degrees about (mRotationX, mRotationY,
	     * 0) through the rotation centre. Culling is turned off first so the quad still draws when
	     * tilted past edge-on, and drawVertices turns it back on after drawing.
	     */
	    @Override
	    protected void applyRotation(GL10 pGL) {
	    	GLHelper.disableCulling(pGL);
	        final float rotation = mRotation;
	        final float rotationx = mRotationX;
	        final float rotationy = mRotationY;
	        final float rotationz = mRotationZ;
	        if (rotation != 0) {
	            final float rotationCenterX = mRotationCenterX;
	            final float rotationCenterY = mRotationCenterY;
	            pGL.glTranslatef(rotationCenterX, rotationCenterY, 0);
	            pGL.glRotatef(rotationz, 0, 0, 1);
	            pGL.glRotatef(rotation, rotationx, rotationy, 0);
	            pGL.glTranslatef(-rotationCenterX, -rotationCenterY, 0);
	        }
	    }
	    
	    @Override
	    protected void drawVertices(GL10 pGL, Camera pCamera) {
	        final float rotationx = mRotationX;
	        super.drawVertices(pGL, pCamera);
	        GLHelper.enableCulling(pGL);
	    }

	    @Override
	    public void setRotation(float pRotation) {
	        super.setRotation(pRotation);
	    }

	    public void setRotationX(float pRotation) {
	        this.mRotationX = pRotation;
	    }
	    
	    public void setRotationY(float pRotation) {
	        this.mRotationY = pRotation;
	    }
	    
	    public void setRotationZ(float pRotation) {
	        this.mRotationZ = pRotation;
	    }

		public float getmRotationX() {
			return mRotationX;
		}
		public float getmRotationY() {
			return mRotationY;
		}
		public float getmRotationZ() {
			return mRotationZ;
		}
	}
	/**
	 * Scene-level touches that no touch area took. In the tutorial branch, cue-mode drags turn the
	 * aim and feed mChagneAngle and checkScene, while spin-mode drags move the spin point at half
	 * the finger's movement, within a circle. The branch under bANGLEKINDON aims straight at the
	 * press point.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (mOppNetPause || mIsFinished || !bLoadComplete) return false;
		if(bANGLEKINDON){
			if (!mbAnimationBalls) {
				if (mGameState == 6 || mGameState == 2)
				{
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						if (mPlayState == 1)
						{
							bSceneTouchDown = true;
							bSmallAngleTimeOverOnBigAgle = false;
							bSceneTouchDownBigAngleOn = false;
							mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
							mCueVector.set(mBallSprite[gi.getBallIndexAtCurrentTurn()].getX() - mClickVector.x
									, mBallSprite[gi.getBallIndexAtCurrentTurn()].getY() - mClickVector.y);
							setCuePosition(mCueVector);
							return true;
						}
						else if (mPlayState == 2)
						{
							bSceneTouchDown = true;
							mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
							return true;
						}
						else
							return true;
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					{
						if (bSceneTouchDown)
						{
							if (mPlayState == 1)
							{
								mMoveVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
								
								double ang = 180;
								float distX = mMoveVector.x - mClickVector.x;
								float distY = mMoveVector.y - mClickVector.y;
								float maxx = Math.max(Math.abs(distX), Math.abs(distY));
							
								if (maxx == Math.abs(distX))
								{
									if (mMoveVector.y > mBallSprite[gi.getBallIndexAtCurrentTurn()].getY())
										if (bSceneTouchDownBigAngleOn)
											ang = (-35.0f*distX/698.0f);
										else
											ang = (-2.0f*distX*3.0f/698.0f);	
									else 
										if (bSceneTouchDownBigAngleOn)
											ang = (35.0f*distX/698.0f);
										else
											ang = (2.0f*distX*3.0f/698.0f);
								}
								else if (maxx == Math.abs(distY))
								{
									if (mMoveVector.x < mBallSprite[gi.getBallIndexAtCurrentTurn()].getX())
										if (bSceneTouchDownBigAngleOn)
											ang = (-35.0f*distY/349.0f);
										else
											ang = (-2.0f*distY*3.0f/349.0f);
									else 
										if (bSceneTouchDownBigAngleOn)
											ang = (35.0f*distY/349.0f);
										else
											ang = (2.0f*distY*3.0f/349.0f);
								}
								mClickVector.set(mMoveVector);
								mTempVector.set(0, 0);
								rotate_coord(mCueVector, mTempVector, Math.toRadians(ang));

								setCuePosition(mCueVector);

								return true;
							}
							else if (mPlayState == 2)
							{
								mMoveVector.set(pSceneTouchEvent.getX()/ 2, pSceneTouchEvent.getY()/ 2);

								mTempVector.set(mSpinPoint);
								mTempVector.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
								if(gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0] != 0)
								{
									if(mTempVector.len() <= 66.6f)
									{
										mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
									}
								}else{
									if(mTempVector.len() <= 53.280003f)
									{
										mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
									}
								}
								mClickVector.set(mMoveVector);

								setSpin(mSpinPoint);
								
								setCuePosition(mCueVector);
								return true;
							}
							else
								return true;
						}
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						if (bSceneTouchDown)
						{
							bSceneTouchDown = false;
							if (mPlayState == 1)
							{
								if (mbSmallAngleAreaTouched)
									mbSmallAngleAreaTouched = false;
		
								mScene.postRunnable(new Runnable() {@Override public void run() {
									mMyCueRealSprite.clearUpdateHandlers();
									bSmallAngleTimeOverOnBigAgle = false;
									setCuePosition(mCueVector);
								}});
								
								return true;
							}
							else if (mPlayState == 2)
							{
								mMoveVector.set(pSceneTouchEvent.getX()/ 2, pSceneTouchEvent.getY()/ 2);

								mTempVector.set(mSpinPoint);
								mTempVector.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
								
								if(gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0] != 0)
								{
									if(mTempVector.len() <= 66.6f)
									{
										mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
									}
								}else{
									if(mTempVector.len() <= 44.4f)
									{
										mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
									}
								}

								mClickVector.set(mMoveVector);
								setSpin(mSpinPoint);
								setCuePosition(mCueVector);
								return true;
							}
							else
								return true;
						}
					}
				}
			}
			return false;
		}/// big angle kind
		
		else
		{
			if (bChangingScene || SENE_NOTOUCH[mTutorSceneNo] || SCENE_ENTITY_NOTOUCH[mTutorSceneNo])	return false;
			if (mbAnimationBalls) return false;
			if (mGameState != 6 && mGameState != 2) return false;
				
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
			{
				if (mPlayState == 1)
				{
					// Aiming starts only from a press inside the table rectangle.
					if (pSceneTouchEvent.getX() >= 31 && pSceneTouchEvent.getX() <= 729 && pSceneTouchEvent.getY() >= 62 && pSceneTouchEvent.getY() <= 411)
					{
						bSceneTouchDown = true;
						bSmallAngleTimeOverOnBigAgle = false;
						mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
						
						return true;
					}
				}
				else if (mPlayState == 2)
				{
					bSceneTouchDown = true;
					mClickVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				}
				return true;
			}
			else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
			{
				if (bSceneTouchDown)
				{
					if (mPlayState == 1)
					{
						if (pSceneTouchEvent.getX() >= 31 && pSceneTouchEvent.getX() <= 729 && pSceneTouchEvent.getY() >= 62 && pSceneTouchEvent.getY() <= 411)
						{
							mMoveVector.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
							
							double ang = 180;
							float distX = mMoveVector.x - mClickVector.x;
							float distY = mMoveVector.y - mClickVector.y;
							float maxx = Math.max(Math.abs(distX), Math.abs(distY));
						
							// The dominant drag axis decides the turn. Horizontal drags count 35
							// degrees (coarse) or 2 (fine) per 698 pixels and vertical ones per
							// 349. The sign flips with the finger's side of the ball, so circling
							// the ball keeps turning the aim one way. A 100-pixel drag to the
							// right below the ball in coarse mode turns -5.01 degrees.
							if (maxx == Math.abs(distX))
							{
								if (mMoveVector.y > mBallSprite[gi.getBallIndexAtCurrentTurn()].getY())
									if (bSceneTouchDownBigAngleOn)
										ang = (-35.0f*distX/698.0f);
									else
										ang = (-2.0f*distX/698.0f);
								else 
									if (bSceneTouchDownBigAngleOn)
										ang = (35.0f*distX/698.0f);
									else
										ang = (2.0f*distX/698.0f);
							}
							else if (maxx == Math.abs(distY))
							{
								
								if (mMoveVector.x < mBallSprite[gi.getBallIndexAtCurrentTurn()].getX())
									if (bSceneTouchDownBigAngleOn)
										ang = (-35.0f*distY/349.0f);
									else
										ang = (-2.0f*distY/349.0f);
								else 
									if (bSceneTouchDownBigAngleOn)
										ang = (35.0f*distY/349.0f);
									else
										ang = (2.0f*distY/349.0f);
							}
							mClickVector.set(mMoveVector);
							mChagneAngle += ang;
							mTempVector.set(0, 0);
							rotate_coord(mCueVector, mTempVector, Math.toRadians(ang));
							setCuePosition(mCueVector);
							checkScene(mTutorSceneNo);
							return true;
						}
						
					}
					else if (mPlayState == 2)
					{
						// Spin coordinates are halved, so the point moves half as far as the
						// finger. A step is kept only if the result stays within 53.28 (0.72 ×
						// 74), or 66.6 (0.9 × 74) with item slot 3.
						mMoveVector.set(pSceneTouchEvent.getX()/ 2, pSceneTouchEvent.getY()/ 2);
						mTempVector.set(mSpinPoint);
						mTempVector.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
						
						if(gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0] != 0)
						{
							if(mTempVector.len() <= 66.6f)
							{
								mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
							}
						}else{
							if(mTempVector.len() <= 53.280003f)
							{
								mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
							}
						}
						
						
						mClickVector.set(mMoveVector);

						setSpin(mSpinPoint);
						
						setCuePosition(mCueVector);
						return true;
					}
					return true;
				}
			}
			else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
			{
				
				if (bSceneTouchDown)
				{
					bSceneTouchDown = false;
					if (mPlayState == 1)
					{
						if (mbSmallAngleAreaTouched)
							mbSmallAngleAreaTouched = false;
	
						mScene.postRunnable(new Runnable() {@Override public void run() {
							mMyCueRealSprite.clearUpdateHandlers();
							bSmallAngleTimeOverOnBigAgle = false;
							setCuePosition(mCueVector);
						}});
						// checkScene runs only when the finger is released inside the table.
						if (pSceneTouchEvent.getX() >= 31 && pSceneTouchEvent.getX() <= 729 && pSceneTouchEvent.getY() >= 62 && pSceneTouchEvent.getY() <= 411)
						{
							checkScene(mTutorSceneNo);
							return true;
						}
						
					}
					else if (mPlayState == 2)
					{
						mMoveVector.set(pSceneTouchEvent.getX()/ 2, pSceneTouchEvent.getY()/ 2);

						mTempVector.set(mSpinPoint);
						mTempVector.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);

						if(gi.getmPlayerInfo()[gi.getmCurrentTurnIndex()].getmItemInfo().getItem_Info()[3][0] != 0)
						{
							if(mTempVector.len() <= 66.6f)
							{
								mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
							}
						}else{
							// On release the limit without item slot 3 is 44.4 (0.6 × 74).
							if(mTempVector.len() <= 44.4f)
							{
								mSpinPoint.add(mMoveVector.x-mClickVector.x, mMoveVector.y-mClickVector.y);
							}
						}
						mClickVector.set(mMoveVector);

						setSpin(mSpinPoint);
						

						setCuePosition(mCueVector);
						
						checkScene(mTutorSceneNo);
					}
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
	}
	
	/**
	 * Leaves the scene once: mIsFinished blocks further touches and any second call. The loading
	 * screen then runs the switch to the title scene and sets the activity state to 4.
	 */
	public void outRoom(boolean now) {
		if (!mIsFinished)
		{
			mIsFinished = true;
			((MxActivity)mAct).show_LoadingScene("로딩중 ...", new Runnable() {@Override public void run() {
				changeScene(new TitleScene(mAct, mEngine, false));
				((MxActivity)mAct).setmState(4);
			}});
		}
	}
    @Override
    protected void onBackPressed() {
        super.onBackPressed();
    }
}
