package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;

/**
 * Layout coordinates, touch-tuning values and physics constants for the tutorial scene. The values
 * are grouped by screen element. The fields below hold the scene's table lines, bodies, number
 * sprites and angle sprite; they stay null until something assigns them.
 */
public class TutorialScene extends actNewScene {
	public static final String DEBUGTAG = TutorialScene.class.getSimpleName();
	/**
	 * Uses NetManager's simple name, so log lines tagged with it appear under NetManager's tag,
	 * not this scene's.
	 */
	public static final String DEBUGTAG2 = NetManager.class.getSimpleName();
	
	/**
	 * Compile-time false constant, so any block guarded by it is dropped by the compiler until it
	 * is set to true.
	 */
	private static final boolean PINGON = false;
	public static final String DEBUGTAG3 = "PING";
	/**
	 * 10000 ms = 10 s pause window; the ping interval below is 25000 ms = 25 s.
	 */
	public static final long PAUSE_TIME_MS = 10000;
	public static final long PING_TIME_MS = 25000;
	
	/**
	 * The gold sprite count is kept between 3 and 20. MIN must stay at or below MAX.
	 */
	private static final int MAX_GOLD_SPRITE_CNT = 20;
	private static final int MIN_GOLD_SPRITE_CNT = 3;
	
	
	public static final int GAMEKIND_3BALL = 3;		//!< 게임 종류(쓰리볼)
	public static final int GAMEKIND_4BALL = 4;		//!< 게임 종류(포켓볼)
	
	/**
	 * Game states run 1 to 8 and must stay distinct; 0 is not a state.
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
	 * Player states are 1 and 2 only; 0 is not a player state.
	 */
	private static final int PLAYST_ANGLE = 1;		//!< 플레이어 상태값(각도설정)
	private static final int PLAYST_SPIN = 2;		//!< 플레이어 상태값(큐회전)
	
	private static final int GAMEMONEY_MAX_LEN = 17;			//!< 게임 머니 출력용 텍스쳐 가로
	private static final int PLAYER_SCORE_MAX_LEN = 2;		//!< 플레이어 스코어 출력용 텍스쳐 가로
	
	
	private static final int GAMETITLE_OTY = 2;			//!< 게임 타이틀 Y좌표
	private static final int GAMEMONEY_ORX = 229;		//!< 게임 머니 X좌표
	private static final int GAMEMONEY_OTY = 8;			//!< 게임 머니 Y좌표
	/**
	 * Per its comment this is half the image width, which gives a 240 px title image. The same
	 * reading gives 230 px for player 1's nickname and 238 px for player 2's.
	 */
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
	 * Failure-type results are 0 or negative (foul -1, time-over -2), while successes are 1 to 3.
	 * 100 marks a result that was not applied, well clear of the success codes.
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
	private static final int BOARD_OX = 18;					//!< 당구대 텍스처 시작좌표 X좌표, Y좌표
	private static final int BOARD_OY = 17;
	/**
	 * 698 is exactly twice 349, so the table area is 2:1. Each frame edge adds 9 px.
	 */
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
	/**
	 * Negative, so player 2's owner mark sits 22 px left of its panel's origin.
	 */
	private static final int PLAYER2_OWNER_OCX = -22;
	private static final int PLAYER2_OWNER_OCY = 13;	
	
	private static final int READY_X = 317;	//!<준비버튼 X좌표
	private static final int READY_Y = 353;	//!<준비버튼 Y좌표	
	private static final int P1_READYINFO_RESULT_OCX = 177;	//!<(플레이어1)결과이미지 중심X좌표
	/**
	 * Both result images sit 10 px above their panel's bottom reference.
	 */
	private static final int P1_READYINFO_RESULT_OBY = -10;	//!<(플레이어1)결과이미지 아래Y좌표	
	private static final int P1_READYINFO_ALLIN_OCX = 197;	//!<(플레이어1)올인이미지 중심X좌표
	private static final int P1_READYINFO_ALLIN_OCY = 64;	//!<(플레이어1)올인이미지 중심Y좌표	
	private static final int P2_READYINFO_RESULT_OCX = 230;	//!<(플레이어2)결과이미지 중심X좌표
	private static final int P2_READYINFO_RESULT_OBY = -10;	//!<(플레이어2)결과이미지 아래Y좌표	
	private static final int P2_READYINFO_ALLIN_OCX = 210;	//!<(플레이어2)올인이미지 중심X좌표
	private static final int P2_READYINFO_ALLIN_OCY = 64;	//!<(플레이어2)올인이미지 중심Y좌표	
	
	private static final int READYTIMEBACK_X = 562;		//!< 준비 타임 배경 X좌표
	private static final int READYTIMEBACK_Y = 389;		//!< 준비 타임 배경 Y좌표
	/**
	 * Ready-time number centre is (400, 246), one pixel below the VS centre at (400, 245). The two
	 * overlap if shown together.
	 */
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
	/**
	 * Negative, so player 1's ready panel starts 60 px left of its origin.
	 */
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
	/**
	 * Derived from PLAYERINFODETAIL_CHAR_OLX: 288 + 40 = 328. Moving the character shifts this
	 * number, the all-in count and the bankshot count together.
	 */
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
	/**
	 * 288 + 51 = 339, so this sits 11 px further right than the counts above it.
	 */
	private static final int PLAYERINFODETAIL_GOLDNUM_ORX = PLAYERINFODETAIL_CHAR_OLX+51;	//!< 머니 오른쪽X좌표
	private static final int PLAYERINFODETAIL_GOLDNUM_OTY = 180;	//!< 머니 Y좌표
	private static final int PLAYERINFODETAIL_LVNUM_OCX = 206;	//!< 레벨 중심X좌표
	private static final int PLAYERINFODETAIL_LVNUM_OTY = 119;	//!< 레벨 Y좌표
	private static final int PLAYERINFODETAIL_LVBAR_OLX = 119;	//!< 레벨 바 X좌표
	private static final int PLAYERINFODETAIL_LVBAR_OTY = 117;	//!< 레벨 바 Y좌표
	private static final int PLAYERINFODETAIL_PENALTY_OLX = 119;	//!< 벌점 X좌표
	private static final int PLAYERINFODETAIL_PENALTY_OTY = 87;	//!< 벌점 Y좌표
	private static final int PLAYERINFODETAIL_WIFI_OLX = 259;	//!< 와이파이 X좌표
	/**
	 * 87 + 2 = 89, so the icon follows the penalty row down by 2 px.
	 */
	private static final int PLAYERINFODETAIL_WIFI_OTY = PLAYERINFODETAIL_PENALTY_OTY+2;	//!< 와이파이 Y좌표
	
	/**
	 * 288 - 23 = 265, so the reset button moves with the character X.
	 */
	private static final int PLAYERINFODETAIL_RESET_OLX =  PLAYERINFODETAIL_CHAR_OLX-23;	//!< 리셋버튼 X좌표
	private static final int PLAYERINFODETAIL_RESET_OTY = 139;	//!< 리셋버튼 Y좌표
	private static final int PLAYERINFODETAIL_BACKBUTTON_OLX = 307;	//!< 뒤로가기버튼 X좌표
	private static final int PLAYERINFODETAIL_BACKBUTTON_OTY = 12;	//!< 뒤로가기버튼 Y좌표
	private static final int PLAYERINFODETAIL_NICKNAME_OCX = 196;	//!< 닉네임 중심X좌표
	private static final int PLAYERINFODETAIL_NICKNAME_OTY = 90;	//!< 닉네임 Y좌표
	/**
	 * Item slots are 66 px apart: 24, 90, 156, 222, 288. The last slot shares the character's X of
	 * 288, so changing the step affects the whole row.
	 */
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
	/**
	 * 329 + 142 = 471 is the guide's right edge, which is the same X as CUEROTATEARROW_RIGHT_X.
	 */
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
	 * Integer division: 22 / 2 = 11. An odd BALL_W would round the radius down.
	 */
	private static final int BALL_RADIUS = BALL_W/2;
	private static final int BALLSHADOW_OX = 0;
	private static final int BALLSHADOW_OY = 0;
	private static final int GUIDEBALL_R = 13;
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
	 * 48 + 374 = 422 is the container's bottom edge. CUE_GUIDE_Y starts at the same 48.
	 */
	private static final int CUE_CONTAINER_Y = 48;//큐 컨테이너 Y좌표
	private static final int CUE_CONTAINER_W = 44;//큐 컨테이너 가로
	private static final int CUE_CONTAINER_H = 374;//큐 컨테이너 세로
	/**
	 * 756 + 44 = 800, so the container's right edge is at x 800. That makes 400, used by several
	 * centre-X constants below, the midpoint of that span.
	 */
	private static final int CUE_CONTAINER_X = 756;//큐 컨테이너 X좌표
	/**
	 * Ball touch areas are widened by 20 × 20 px. Cue touch areas below are widened by 35 × 20 px
	 * and shifted 10 px in X.
	 */
	private static final int BALL_TOUCH_ADDPIXEL_W = 20;//터치 Adjust값
	private static final int BALL_TOUCH_ADDPIXEL_H = 20;//터치 Adjust값
	private static final int BALL_TOUCH_ADDPIXEL_OFFX = 0;//터치 Adjust값
	private static final int CUE_TOUCH_ADDPIXEL_W = 35;//터치 Adjust값
	private static final int CUE_TOUCH_ADDPIXEL_H = 20;//터치 Adjust값	
	private static final int CUE_TOUCH_ADDPIXEL_OFFX = 10;//터치 Adjust값
	/**
	 * The extended collide length is 16 times the default (400 vs 25). The line width switches
	 * between 6 and 1 in the same way.
	 */
	private static final int CUE_COLLIDE_LEN_DEFAULT = 25;//큐선 충돌 길이(기본)
	private static final int CUE_COLLIDE_LEN_UP = 400;//큐선 충돌 길이(확장)	
	private static final int CUE_LINE_BIG_WIDTH = 6;//큐선 굵기(굵게)
	private static final int CUE_LINE_SMALL_WIDTH = 1;//큐선 굵기(가늘게)
	
	/**
	 * With 0.02 per step and a cap of 0.1, the small-angle adjustment reaches its maximum after 5
	 * steps.
	 */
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
	private static final float TOTAL_MOVE_TERM_SMALLANGLE_CO = 3f;//터치 Adjust값
	/**
	 * The minimum coefficient plus the added maximum gives 0.11 + 0.34 = 0.45 as the upper bound.
	 */
	private static final float MIN_ANGVEL_CO = 0.11f;//터치 Adjust값
	private static final float ADD_MAX_ANGVEL_CO = 0.34f;//터치 Adjust값
    

	private static final int MONEYINFO_Y = 0;

	private static final int ANGLEBUTTON_X = 625;
	private static final int ANGLEBUTTON_Y = 434;
	
	/**
	 * The right small-angle area spans 512..557 and the left one spans 242..287, each 45 px wide.
	 */
	private static final int ANGLE_SMALL_RIGHT_X = 512;
	private static final int ANGLE_SMALL_RIGHT_Y = 432;
	private static final int ANGLE_SMALL_LEFT_X = 242;
	private static final int ANGLE_SMALL_LEFT_Y = 432;
	private static final int ANGLE_SMALL_RIGHT_W = 45;
	private static final int ANGLE_SMALL_RIGHT_H = 45;
	private static final int ANGLE_SMALL_LEFT_W = 45;
	private static final int ANGLE_SMALL_LEFT_H = 45;
	
	private static final int SCROLLPOS_OX = 155;		//!< 스크롤 위치 X좌표
	private static final int SCROLLPOS_OY = 0;		//!< 스크롤 위치 Y좌표
	private static final int SCROLLPOS_MAXOY = 442;	//!< 스크롤 위치 최대 Y좌표
	

	
    private static final float ANGULARIMPULSECO = 10f;	

	
	static final float BALL_BLEND_TIME = 0.1f;
	static final int BALL_BLEND_SRC = 1;
	static final int BALL_BLEND_DST = 1;

	
	/**
	 * These arrays and the ones down to BALL4_INITOY are blank static finals. Java requires each
	 * to be assigned exactly once in a static initializer, or the class will not compile.
	 */
	private static final boolean[] SENE_NOTOUCH;

	private static final boolean[] SCENE_ENTITY_NOTOUCH;
	private static final boolean[] ANGLE_ENTITY_NOTOUCH;
	private static final boolean[] SPIN_ENTITY_NOTOUCH;
	private static final boolean[] POWERCUE_ENTITY_NOTOUCH;

	private static final int[] BALL3_OX;
	private static final int[] BALL3_OY;
	private static final int[] BALL4_OX;
	private static final int[] BALL4_OY;
	private static final int[] BALL4_INITOX;
	private static final int[] BALL4_INITOY;

	private static final float MIN_ANGULARVELOCITY = 1.5f;
	private static final float MAXANGULARVELOCITY = 184;
	private static final float MAXANGULARVELOCITY_ANGLE = 22;
	private static final float WALL_COLLIDE_ANGULARVELOCITY_CO = 0.11956522f;//쿠션 충돌시 각속도 계수
	
	private static final float LINEARSTOP_AT_MIN_ANGULARVELOCITY = 10.5f;
	private static final float MIN_LINEARVELOCITY = 0.05f;
	/**
	 * Also a blank static final, so it gets its value once during static initialization and cannot
	 * be retuned later.
	 */
	private static final float MAXLENEARVELOCITY;

	/**
	 * Not final, so this value can change at run time and is shared by every instance of the
	 * scene. The same holds for LINE_COLLIDE_TOLERANCE, BALLPFRICTION and BALLELASTICITY.
	 */
	private static float CUE_IMPULS_CO;

	private static float LINE_COLLIDE_TOLERANCE;	//!< 큐선 충돌 허용 범위
	
	private static final float BACKSPIN_TORQUE_Y_CO = -0.38f;//역회전 토크 Y 계수

	private static final float FORWARDSPIN_TORQUE_Y_CO = 0.41f;//정회전 토크 Y 계수

	private static float BALLPFRICTION;
	private static float BALLELASTICITY;
	private static final float WALLELASTICITY = 1f;

	
	private static final float WALLPFRICTION = 0.019f;
	private static final float WALLDENSITY = 1f;
	/**
	 * Pixels per physics metre. With 32 px = 1 m, the 11 px BALL_RADIUS becomes 0.34375 m in the
	 * world. BALLRADIUS is a separate value and is not derived from it.
	 */
	private static final float MPIXELTOMETERRATIO = 32.0f;
	/**
	 * At 250 steps per second, each physics step covers 1/250 s = 4 ms.
	 */
	private static final int STEPSPERSECOND = 250;
	private static final float BALLANGULARDAMPING = 0.165f;
	private static final float BALLLINEARDAMPING = 0.435f;

	/**
	 * Equal to STEPSPERSECOND, so a single update can catch up at most 250 steps, or one second of
	 * simulation.
	 */
	private static final int MAXIMUMSTEPSPERUPDATE = STEPSPERSECOND;
	private static final int VELOCITYITERATIONS = 10;
	/**
	 * Tied to VELOCITYITERATIONS, so changing that constant changes both counts (10 each).
	 */
	private static final int POSITIONITERATIONS = VELOCITYITERATIONS;

	/**
	 * Blank static finals, set once in static initialization. The three fixture definitions are
	 * shared by every body built from them.
	 */
	private static final Vector2 ballCenterOfMass;
	private static final FixtureDef FIXTURE_DEF;
	private static final FixtureDef WALL_FIXTURE_DEF;
	private static final FixtureDef MISSION_FIXTURE_DEF;

	/**
	 * False until set, since Java initializes boolean fields to false.
	 */
	private boolean bNetOppReady;
	
	private static final float BALLDENSITY = 1f;
	private static final float BALLMASS = 0.23F;
	private static final float BALLI = 0.0217479f;
	
	private static final float BALLRADIUS = 0.03075f;
	
	private Body groundBody;
	private Body leftBody;

	private Line ground;
	private Line left;
   	private Line cueLine;
   	private Line cueCollideLine;
   	
   	private NumberSprite Player1ScoreNumberSprite;
   	private NumberSprite Player2ScoreNumberSprite;
   	private NumberSprite Player1MoenyNumberSprite;
   	private NumberSprite Player2MoenyNumberSprite;   	
   	private NumberSprite GameMoenyNumberSprite;

   	private Rectangle guideBallSpinPoint;

   	
   	private TouchTiledSprite mAngleSprite;
}
