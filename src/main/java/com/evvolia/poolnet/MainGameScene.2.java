package com.evvolia.poolnet;

import android.graphics.Bitmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.MxAd;
import com.evvolia.poolnet.support.PoolBuildableBitmapTextureAtlas;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.NumberSprite;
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

/**
 * Holds the table's sprites, textures, physics bodies and match state as fields. Until assigned,
 * object fields are null, numbers are 0 and flags are false, so code that runs before loading has
 * to allow for that.
 */
public class MainGameScene extends actNewScene {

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

    private SpriteContainer mCueSpriteContainer;
    private Rectangle mCueRealSpriteContainer;

    private TextureRegion mCueGuideTextureRegion;
    private Sprite mCueGuideSprite;

    private Sprite mSpinBackSprite;// 큐 스핀 백
    private TextureRegion mSpinBackTextureRegion;
    private Sprite mSpinBackShadowSprite;// 큐 스핀 백 그림자
    private TextureRegion mSpinBackShadowTextureRegion;
    private Sprite mSpinPointSprite;//큐 스핀 포인트
    private TextureRegion mSpinPointTextureRegion;
    private Sprite mSpinLockBackSprite;// 큐 스핀 락 백
    private TextureRegion mSpinLockBackTextureRegion;

    private TouchTiledSprite mBallGuideSprite;
    private TiledTextureRegion mBallGuideTextureRegion;

    private TouchSprite mGirlSprite;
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
    /**
     * The C-style brackets make this a TouchTiledSprite[] array; it stays null until it is
     * allocated.
     */
    private TouchTiledSprite mChatListSprite[];
    private AlignedChangeableText[] mChatListText;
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
	private CueBackTouchSprite mPlayerInfoDetailCueBackSprite;
	private TextureRegion mPlayerInfoDetailCueChangeBackTextureRegion;
	/**
	 * Package-private, unlike its neighbours, so it is visible to the whole package.
	 */
	int mPlayerInfoDetailCueBackSprite_Height;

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
    private TextureRegion[] mTipTextureRegion;
    private TextureRegion[] mTipArrowTextureRegion;

	private TouchTiledSprite mMyReadyInfoSprite;
	private TouchTiledSprite mOppReadyInfoSprite;
	private TiledTextureRegion mMyReadyInfoTextureRegion;
	private TiledTextureRegion mOppReadyInfoTextureRegion;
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
	private boolean bSmallAngleTimeOverOnBigAgle;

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
	private TouchSprite mGameRoomInfoSprite;

    private TouchSprite mResultGoldBackSprite;
    private TextureRegion mResultGoldBackTextureRegion;
    private NumberSprite mResultGoldNumberSprite;
	private TextureRegion mResultAllInTextureRegion;
	private Sprite mResultAllInSprite;

	private TextureRegion mPlayerInfoDetailHideLevelTextureRegion;
	private Sprite mPlayerInfoDetailHideLevelSprite;

	private ItemTouchSprite mItemListTouchSprite[];

	private TouchTiledSprite mExitSprite;

	/**
	 * Blank finals: every constructor must assign each of these exactly once, or the class does
	 * not compile, so their values live in the constructors rather than here.
	 */
	final int RESULT_TIMEOVER;
	final int RESULT_FOUL;
	final int RESULT_FAIL;
	final int RESULT_NORMAL;
	final int RESULT_3CUSHION;
	final int RESULT_BANKSHOT;
	final int RESULT_NORESULT;

    /**
     * Also blank finals, so every constructor has to assign both.
     */
    final int MIN_GOLD_SPRITE_CNT;
    final int MAX_GOLD_SPRITE_CNT;
	private TextureRegion[] mBallTextureRegion;
	private TextureRegion[] mGuideBallTextureRegion;
	private TextureRegion[] mBallPointTextureRegion;

	private TextureRegion[] mCueItemTextureRegion;

    private TextureRegion mBallShadowTextureRegion;

	/**
	 * Each Character-to-Bitmap map is declared beside an int array with a matching name. Keep each
	 * map with its array when adding or removing a number style. The keys are boxed Characters, so
	 * lookups autobox the char.
	 */
	private HashMap<Character, Bitmap> mTurnEffectNumberToBitmapRegionMap ;
	private int TurnEffectNumberBmpWH[];
	private HashMap<Character, Bitmap> mTurnEffectStrNumberToBitmapRegionMap ;
	private int TurnEffectStrNumberBmpWH[];

    // PlayerInfoDetailMoneyNumber
	private HashMap<Character, Bitmap> mPlayerMoenyNumberToBitmapRegionMap ;
	private int PlayerMoenyNumberBmpWH[];

    // PlayerScore
	private HashMap<Character, Bitmap> mPlayerScoreNumberToBitmapRegionMap;
    private int PlayerScoreNumberBmpWH[];

	private HashMap<Character, Bitmap> mInfoScoreNumberToBitmapRegionMap ;
	private int InfoScoreNumberBmpWH[];

	private HashMap<Character, Bitmap> mGameMoenyNumberToBitmapRegionMap ;
	private int GameMoenyNumberBmpWH[];

	private HashMap<Character, Bitmap> mGameInfoLvNumberToBitmapRegionMap ;
	private int GameInfoLvNumberBmpWH[];

	private HashMap<Character, Bitmap> mReadyInfoLvNumberToBitmapRegionMap ;
	private int ReadyInfoLvNumberBmpWH[];

	private HashMap<Character, Bitmap> mGameInfoNumberToBitmapRegionMap ;
	private int GameInfoNumberBmpWH[];

	private HashMap<Character, Bitmap> mResultGoldNumberToBitmapRegionMap ;
	private int ResultGoldNumberBmpWH[];

    // ResultComboWinNumber
	private HashMap<Character, Bitmap> mResultComboWinNumberToBitmapRegionMap;
    private int ResultComboWinNumberBmpWH[];

    // ReadyComboWinGoldPluseNumber
	private HashMap<Character, Bitmap> mReadyWinGoldPlusNumberToBitmapRegionMap;
    private int mReadyWinGoldPlusNumberBmpWH[];

  //RingNumber
 	private HashMap<Character, Bitmap> mRingNumberToBitmapRegionMap;
    private int mRingNumberBmpWH[];

	private NumberSprite mResultComboGoldNumberSprite;
    private AnimatedSprite mMyResultComboWinBackSprite;
    private TiledTextureRegion mMyResultComboWinBackTextureRegion;

    private NumberSprite mMyResultComboWinNumberSprite;

    /**
     * Sprite arrays start out null. Index-based access needs the array built and each slot filled,
     * since new slots hold null.
     */
    private Sprite[]	mBallSprite;
    private Sprite[]	mLineBallSprite;
    private Sprite[]	mGuideBallSprite;

    private Sprite[]	mBallShadowSprite;

    private AlignedChangeableText   mMyChatText;
    private AlignedChangeableText   mOppChatText;
    private HashMap<Character, Bitmap> mChatNumberToBitmapRegionMap;
    private int mChatNumberBmpWH[];

    private BallSprite[] mBallPointSprite;

    /**
     * The batch flags start false and the count and area start at 0 until set.
     */
    private GoldEffectSprite	mGoldSprite[];
    private boolean mGoldSpriteBatchOn;
    private boolean mGoldSpriteBatchPause;
    private int mGoldSpriteBatchCnt;
    private int mGoldSpriteBatchSpreadArea;
    private boolean mGoldSpriteBatchSpread;

    private Sprite	mTipSprite[];
    private Sprite	mTipArrowSprite[];

	private Entity      mLayerBackground;
	private Entity      mLayerGame;
	private Entity      mLayerGameBack;
    private Entity      mLayerCue;
	private Entity      mLayerEffect;
	private Entity      mLayerDebug;
	private Entity      mLayerFloatBackground;
	private Entity      mLayerTop;
	private boolean mGameBackInfoBallCheckComplete;

	private ChatListClipEntity mChatListClippingEntity;
	private Entity mChatListEntity;
	private TouchSprite  		mToastMessageBoxBackSprite;    // 토스트 메세지 박스 백판
	private TextureRegion 		mToastMessageBoxBackTextureRegion;
	private AlignedChangeableText	   mToastMessageText;
    private TextureRegion mToastResultPopMessageBoxBackTextureRegion;
    private boolean isToastMessageAutoUnShow;
    private MxAd mRankRegister;

    private NumberSprite mChatRemainNumberSprite;

    private String mGameBackInfoStr;
    private AlignedChangeableText mGameBackInfoText;
    private AlignedChangeableText mChannelTitle;
    private AlignedChangeableText mChannelGold;
    private AlignedChangeableText mChannelTitle2;
    private AlignedChangeableText mChannelGold2;

    private BuildableBitmapTextureAtlas mBallTexture;
    private BuildableBitmapTextureAtlas mGameMainTexture;
    private BuildableBitmapTextureAtlas mGameSubTexture;
    private BuildableBitmapTextureAtlas mGameSub2Texture;
    private BuildableBitmapTextureAtlas mGameSub3Texture;

	private float mGameTime;
	private boolean mIsOnTime;

	private boolean mIsAddProc;
	private int mAddProcMissionRateIndex;
	private int mAddProcKind;

	private boolean mIsEffectProcEnd;
	private boolean mIsEffectProcCancel;
	private int mEffectCnt;
	private boolean mIsEffectSyncEnd;
	private boolean mIsRingEventResult;
	private int mRingEventValue;

	private boolean mIsOppOut;
	private boolean mMyNetPause;
	private int mMyNetPauseCnt;
	private boolean mOppNetPause;
	private float mOppNetPauseTime;
	private boolean mOppNetPntPause;
	private boolean mOppPingOn;
	private boolean mOppPingSend;
	private float mPingSendTime;

	private int mTipIndex;

	private float mChatListEntity_Height;

	private TiledSprite mMoneyTitleSprite;
	private TiledTextureRegion mMoneyTitleTextureRegion;

	private TiledSprite mP2BallInfoSprite;
	private TiledSprite mP1BallInfoSprite;

    private boolean mbAnimationBalls;

	private boolean bSceneTouchDown;
	private boolean bSceneTouchDownBigAngleOn;

	private TextureRegion mChatBackTextureRegion;
	private Sprite mChatBackSprite;

    private TouchTiledSprite mChatBackButtonSprite;
    private TiledSprite mChatBackScrollPosSprite;
    private TouchTiledSprite mChatIconSprite;
    private TiledTextureRegion mChatIconTextureRegion;

    private boolean isChatOn;
    private int mUseChatCnt;
    private boolean isTurnChatSend;

    private boolean mbSmallAngleValueAdd;
    private boolean mbSmallAngleAreaTouched;

    /**
     * Gold amounts are kept as long, so arithmetic that mixes them with int values widens to long.
     * Narrowing them back to int can overflow.
     */
    private long mMyInitGold,mOppInitGold;

	private boolean mbCueMovePoint;

	private boolean bLoadComplete;

	private int mStaticsCueCnt,mStaticsLv;

	private int mGameScoreRateTmp;
	private int mGameScoreRate;
	private boolean mGameEnd;
	private boolean mIsFinished;

    private boolean mIsFirstUpdate;
 	/**
 	 * Mutable like the vectors below; keep it unaliased if it is changed in place.
 	 */
 	private Vector2 impulse;

	/**
	 * A two-level long array. Each row can have its own length and stays null until assigned.
	 */
	private long[][] tempItemInfo;

	private boolean isGirlSpriteShow;
	private int mGirlSpriteShowCnt;

	private boolean mIsCheckCharge;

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
    private Line  left,right,ground,roof;
    private Body leftBody,rightBody,groundBody,roofBody;

    /**
     * Box2D bodies belong to the world that created them. They must not be used after they are
     * destroyed through that world or after the world itself is disposed.
     */
    private Body mMissionBody;
	private Body mBallBody[];

    private int collideTargetIdx;
    private double collideTargetThickness;

	/**
	 * libGDX Vector2 is mutable. Assigning one of these fields to another shares a single
	 * instance, so copy with set() when the two must change independently.
	 */
	private Vector2 mSpinPoint;
	private Vector2 mRealSpinPoint;
	private Vector2 mCueVector;
	private Vector2 mClickVector;
	private Vector2 mTempVector;
	private Vector2 mMoveVector;

	private int mGameKind;
	/**
	 * Holds boxed Integers, so remove(int) removes by position. Removing a value needs
	 * remove(Integer.valueOf(v)).
	 */
	private ArrayList<Integer> mCollideTrace;

	private boolean bANGLEKINDON;

	private int mGameState;
	private boolean bReadyStarting;
	private boolean bNetOppReady;
	private boolean bNetOppOutEnd;
}
