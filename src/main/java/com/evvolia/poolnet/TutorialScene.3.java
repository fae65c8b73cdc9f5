package com.evvolia.poolnet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.evvolia.base.actMain;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.VarListData;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.util.modifier.IModifier;

public class TutorialScene extends actNewScene {
	/**
	 * All five flag tables hold 21 entries and line up position by position.
	 */
	private static final boolean[] SENE_NOTOUCH = { true, true, true, true, false, true, true, true, false, true, false, true, true, true, false, true, true, true, true, false, true };
	private static final boolean[] SCENE_ENTITY_NOTOUCH = { false, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false };
	private static final boolean[] ANGLE_ENTITY_NOTOUCH = { true, true, true, true, true, true, true, true, false, true, false, true, true, true, true, true, true, true, true, false, true };
	private static final boolean[] SPIN_ENTITY_NOTOUCH = { true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, true, true, true, true, false, true };
	private static final boolean[] POWERCUE_ENTITY_NOTOUCH = { true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, true };
	
	/**
	 * The OX and OY tables pair up by index, four points each.
	 */
	private static final int[] BALL3_OX = {544, 195, 544, 729};
	private static final int[] BALL3_OY = {196, 226, 226, 411};
	
	private static final int[] BALL4_OX = {544, 108, 544, 195};
	private static final int[] BALL4_OY = {196, 226, 226, 226};
	
	private static final int[] BALL4_INITOX = {53, 53, 75, 75};
	private static final int[] BALL4_INITOY = {367, 345, 367, 345};
	
	private static float BALLELASTICITY = 1.0f;//탄성
	private static float BALLPFRICTION = 0.099f;//마찰
	
	private static final Vector2 ballCenterOfMass = new Vector2(0f, 0f);
	
	private static float CUE_IMPULS_CO = 4.528f;	// 큐 임팩트 등급계수
	private static float LINE_COLLIDE_TOLERANCE = 0.5f;	// 라인 출력 판단 계수
	/**
	 * Computed once at class load from the starting CUE_IMPULS_CO, so 4.528 * 8.8 gives about
	 * 39.85; later changes to that non-final field do not reach this cap.
	 */
	private static final float MAXLENEARVELOCITY = CUE_IMPULS_CO * 8.8f;	// 최대 선속도
	
	/**
	 * Built at class load from BALLELASTICITY and BALLPFRICTION, so reassigning those statics
	 * afterwards leaves this fixture unchanged.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, BALLELASTICITY, BALLPFRICTION);
	private static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 1f, 0.019f);
	/**
	 * The last argument makes this a sensor fixture, which reports contacts but gives no collision
	 * response.
	 */
	private static final FixtureDef MISSION_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 1f, 1f, true);
	
	private int mGameKind = 3;
	
    // 아이템 변수
	private long[][] tempItemInfo = new long[Constant.ITEM_CNT[0]][1];
	
	private boolean isToastMessageAutoUnShow = true;	// 응원이 자동해제 여부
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
	
	private boolean bChangingScene = false;
	
	private double mChagneAngle = 0.0;
	
	private Vector2 mTutorInitCueVector = new Vector2();
	
	private boolean bSmallAngleButtonOn = false;
	private boolean bSmallAngleOn = false;
	
	private boolean bSpinPopOn = false;
	private Vector2 mTutorInitSpinVector = new Vector2();
	
	private boolean bSpinChangeTimerOn = false;
	private boolean bAngle30ChangeTimerOn = false;
	private boolean bAngle10ChangeTimerOn = false;
	private boolean bAngleButtonChangeTimerOn = false;
	
	private int mShotCount = 0;
	private int mTutorResult = 0;
	
	/**
	 * Alpha stays at 0.534 for 0.4 seconds; the visible effect is additive blending for that time,
	 * with normal alpha blending restored when it finishes. The target entity must be a Shape or
	 * the cast throws.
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
	 * Fades alpha from 0.4 to 1.0 over 0.4 seconds under additive blending, then restores normal
	 * alpha blending.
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
	
	private GameInfo gi = new GameInfo();
	private PlayerInfo pi = new PlayerInfo();
	private PlayerInfo oppi = new PlayerInfo();
	private int mGameState = 0;
	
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
		// The float casts avoid integer division, so a stored value of 5 becomes 0.05 rather than
		// 0.
		gi.setmDealPercent((float)VarListData.getVALUE_VAR_DEAL() / (float)100);
		// Game kind was set to 3 just above, so this reads the column for index 0.
		gi.setmGoalScore(VarListData.getVALUE_VAR_CH_GOAL((gi.getmGameKind() == 3) ? 0 : 1, gi.getmChannelInfo()));
		gi.setmCurrentTurnIndex(0);
		gi.setmFirstTurnPlayerIndex(0);
		gi.setmGold(0L);
		gi.setmCueTime(VarListData.getVALUE_VAR_CUETIME((gi.getmGameKind()) == 3 ? 0 : 1));
		gi.setmCueGold(VarListData.getVALUE_VAR_CH_CUE_GOLD((gi.getmGameKind()) == 3 ? 0 : 1, gi.getmChannelInfo()));
		
		gi.setmIsMissionOn(false);	
		gi.setmIsPractice(true);
		gi.setmPlayerInfo(0, pi);
		// Slot 1 has no player, and its on-flag is 0 to match.
		gi.setmPlayerInfo(1, null);
		gi.setmPlayerOn(0, 1);
		gi.setmPlayerOn(1, 0);
		mGameKind = gi.getmGameKind();
		
		mGameState = 2;
		pi.setmBallIndex(0);
		
		// Player 0 starts with a score equal to the goal score.
		if(gi.getmPlayerOn()[0] != 0) {
			gi.getmPlayerInfo()[0].setmScore(gi.getmGoalScore());
		}		
	}
	
}
