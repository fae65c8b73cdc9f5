package com.evvolia.poolnet;

import android.graphics.Bitmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.Constant;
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
 * Scene state is kept in fields: the per-ball arrays have a fixed length of 4, the glyph maps
 * start empty, and most sprites and texture regions are null until they are assigned.
 */
public class TutorialScene extends actNewScene {

	/**
	 * A TouchSprite whose grab flag can be switched with no visual side effect.
	 */
	class CueBackTouchSprite extends TouchSprite {
		boolean touched = false;
		float donwY = 0.0f;
		float moveY = 0.0f;

		public CueBackTouchSprite(float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}

		/**
		 * Stores the flag and nothing else. Unlike SpriteContainer.setGrab, it does not recolor
		 * anything.
		 */
		@Override
		public void setGrab(boolean g)
		{
			this.grab = g;
		}
	}

	class ItemTouchSprite extends TouchSprite {
		/**
		 * Defaults to 0 until setIndex is called, so an unset sprite reads the same as one given
		 * index 0.
		 */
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

	class ItemTouchTiledSprite extends TouchTiledSprite {
		/**
		 * Defaults to 0 until setIndex is called, so an unset sprite reads the same as one given
		 * index 0.
		 */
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
	 * A Rectangle used as a group, where the grab flag drives the color of every child. The down
	 * and up coordinates are plain public fields that callers write directly.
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
			// Only the children attached at the time of this call are tinted. A child added later
			// keeps its own color until setGrab runs again.
			if (g) {
				for (int i = 0; i < this.getChildCount(); i++) {
					this.getChild(i).setColor(0.397f, 0.839f, 0.866f, 0.8f);
				}
			} else {
				// Releasing sets every child to opaque white. A tint or alpha a child had before
				// the grab is not brought back.
				for (int i = 0; i < this.getChildCount(); i++) {
					this.getChild(i).setColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
			}
		}
	}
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
	 */
	private TextureRegion[] mCueItemTextureRegion = new TextureRegion[Constant.ITEM_CNT[1]];

	/**
	 * The per-ball arrays here and further down all have length 4. A loop bounded by one of these
	 * lengths stays in range on the others only while all the counts are equal.
	 */
	private Sprite[] mBallSprite = new Sprite[4];
	private Sprite[] mLineBallSprite = new Sprite[2];
	private Sprite[] mGuideBallSprite = new Sprite[4];
	private Vector2 mSpinPoint = new Vector2();
	private Vector2 mRealSpinPoint = new Vector2();
	private Vector2 mTempVector = new Vector2();
	private Vector2 mCueVector = new Vector2();
	private Vector2 mClickVector = new Vector2();
	private Vector2 mMoveVector = new Vector2();
	private boolean mbAnimationBalls;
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
	private SpriteContainer mCueSpriteContainer;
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
	private double mChagneAngle;

	private int mTutorSceneNo;
	

	/**
	 * Unlike the Vector2 fields above, this field and mTutorInitSpinVector start null and have to
	 * be assigned before they are read.
	 */
	private Vector2 mTutorInitCueVector;
	private boolean bSmallAngleButtonOn;
	private boolean bSmallAngleOn; 
	private boolean bSpinPopOn;
	private Vector2 mTutorInitSpinVector;
	private boolean bSpinChangeTimerOn;
	private boolean bAngle30ChangeTimerOn;
	private boolean bAngle10ChangeTimerOn;
	private boolean bAngleButtonChangeTimerOn;
	private int mShotCount;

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

	/**
	 * Starts null, and its declaration gives it no dimensions.
	 */
	private long[][] tempItemInfo;
	private TiledSprite mTutorHandSprite;

	private TiledTextureRegion mTutorHandTextureRegion;
	/**
	 * Unlike the fixed-length arrays above, these two arrays start null and have no length until
	 * they are allocated.
	 */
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
	/**
	 * In each of these maps, a character with no entry looks up as null, so a string containing an
	 * unmapped character gets a null bitmap for that glyph.
	 */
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
	private BallSprite[] mBallPointSprite = new BallSprite[4];
	private Sprite[] mTipSprite = new Sprite[6];
	private Sprite[] mTipArrowSprite = new Sprite[3];
	private Body[] mBallBody = new Body[4];
	private Vector2 impulse = new Vector2(0.0f, 0.0f);
	private boolean mIsFinished = false;
	private boolean mIsFirstUpdate = true;
	private int collideTargetIdx = 0;
	private double collideTargetThickness = 0.0;
	private int mGameKind = 3;
	/**
	 * This list holds boxed Integers, so remove(int) removes by position; removing a stored value
	 * needs remove(Integer.valueOf(n)).
	 */
	private ArrayList<Integer> mCollideTrace = new ArrayList<>();
	private float mGameTime = 0.0f;
	private boolean mIsOnTime = false;
	private boolean mIsAddProc = false;
	private int mAddProcKind = 0;
	private int mAddProcMissionRateIndex = 0;
	private boolean mIsEffectProcEnd = false;
	private boolean mIsEffectProcCancel = false;
	private int mEffectCnt = 0;
	private boolean bSceneTouchDown = false;
	private boolean bSceneTouchDownBigAngleOn = false;
	private boolean bSmallAngleTimeOverOnBigAgle = false;
	int mPlayerInfoDetailCueBackSprite_Height = 0;
	private boolean mIsCheckCharge = false;
	private boolean isToastMessageAutoUnShow;
	private boolean isGirlSpriteShow;
	private int mGirlSpriteShowCnt;
	private boolean mIsRingEventResult;
	private int mRingEventValue;
	private boolean mIsOppOut;
	private boolean mMyNetPause;
	private int mMyNetPauseCnt;
	private boolean mOppNetPause;
	private float mOppNetPauseTime;
	private boolean mOppPingOn;
	private boolean mOppPingSend;
	private float mPingSendTime;
	private int mTipIndex;
	private boolean bLoadComplete;
	private boolean bChangingScene;
	private int mTutorResult;
	AlphaModifier mColorModifier;
	AlphaModifier mAlphaModifier;
	int loopCnt;
	private GameInfo gi;
	private PlayerInfo pi;
	private PlayerInfo oppi;
	private int mGameState;
}
