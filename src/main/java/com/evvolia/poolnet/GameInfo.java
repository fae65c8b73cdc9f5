/*
 * Holds the settings and running state of one two-player match: foul and scoring constants, room,
 * channel, cue and goal settings, two player slots and the turn indices. The three gold amounts
 * (stake, combo bonus and amount to deduct) are not plain fields; each is read and written through
 * the VarEncode instance under its own string key. getmMinusDealGold ties them together: it reads
 * the stake and the deal percent, then writes the bonus, the combo percent and the deduction back
 * as side effects.
 */
package com.evvolia.poolnet;

import com.evvolia.util.VarEncode;

public class GameInfo {
	
	public static final int TOTAL_FOUL_OUT_COUNT = 5;
	public static final int TOTAL_FOUL_OUT_WARN_COUNT = 3;
	
	public static final int CONTINOUS_FOUL_OUT_COUNT = 3;
	public static final int CONTINOUS_FOUL_OUT_WARN_COUNT = 2;

	public static final int RESULT_4BALL_3CUSHION_RATE = 2;
	public static final int RESULT_4BALL_BANKSHOT_RATE = 3;
	/**
	 * The three-ball bank shot uses the same rate as the four-ball three-cushion result, 2.
	 */
	public static final int RESULT_3BALL_BANKSHOT_RATE = RESULT_4BALL_3CUSHION_RATE;
	
	
	private static final String KEY_GOLD = "K_mGold";
	private static final String KEY_ADDGOLD = "K_mAddGold";
	private static final String KEY_MINUSGOLD = "K_mMinusGold";
	/**
	 * The gold getters and setters below only reach their values through this object, by the KEY_
	 * constants above.
	 */
	private VarEncode mv = new VarEncode(89134, 2319047, 213904);	
	
	private int mComboWinResultAddPercent;
	
	public String getmComboWinResultAddPercentStr() {
		// Shows the percent with a "p" suffix, for example 150 becomes "150p".
		return mComboWinResultAddPercent + "p";
	}

	public int getmComboWinResultAddPercent() {
		return mComboWinResultAddPercent;
	}

	public void setmComboWinResultAddPercent(int mComboWinResultAddPercent) {
		this.mComboWinResultAddPercent = mComboWinResultAddPercent;
	}

	
	
	/**
	 * Game kind is 3 until a setter changes it.
	 */
	private int mGameKind = 3;
	
	public int getmGameKind() {
		return mGameKind;
	}

	public void setmGameKind(int mGameKind) {
		this.mGameKind = mGameKind;
	}


	
	/**
	 * Takes the stake minus its dealt share, then adds a combo bonus of 50 percent per win after
	 * the first, capped at 200. Example: gold 1000, deal percent 0.1 and bComboWinCnt 2 give 900,
	 * then combo count 3 and 100 percent, so 900 is added and 1800 is stored and returned. When no
	 * bonus applies, add gold keeps whatever it held before.
	 */
	public long getmMinusDealGold(boolean bComboWinItem, int bComboWinCnt) {
		int nComboCnt = bComboWinCnt + 1;
		// The float product is truncated by the cast to long.
		long gold = (long)(getmGold() - getmGold() * getmDealPercent());
		// Cleared first so that the percent string reads "0p" whenever no bonus applies.
		setmComboWinResultAddPercent(0);
		if (bComboWinItem && nComboCnt >= 2) {
			int nComboPercent = (nComboCnt - 1) * 50;
			if (nComboPercent >= 200) {
				nComboPercent = 200;
			}
			// The arithmetic is long because gold is long; the division by 100 drops any fraction.
			setmAddGold(nComboPercent * gold / 100);
			gold += getmAddGold();
			setmComboWinResultAddPercent(nComboPercent);
		}
		setmMinusGold(gold);
		return getmMinusGold();
	}
	
	public void setmAddGold(long ag) {
		mv.setLong(KEY_ADDGOLD, ag);
	}
	
	public long getmAddGold() {
		return mv.getLong(KEY_ADDGOLD);
	}
	
	public String getmAddGoldStr() {
		return PlayerInfo.getGoldStr(getmAddGold());
	}
	
	public void setmMinusGold(long g) {
		mv.setLong(KEY_MINUSGOLD, g);
	}
	
	public long getmMinusGold() {
		return mv.getLong(KEY_MINUSGOLD);
	}
	
	public String getmMinusGoldStr() {
		return PlayerInfo.getGoldStr(getmMinusGold());
	}
	
	public String getmGoldStr() {
		return PlayerInfo.getGoldStr(getmGold());
	}
	
	public long getmGold() {
		return mv.getLong(KEY_GOLD);
	}

	public void setmGold(long gold) {
		mv.setLong(KEY_GOLD, gold);
	}

	private float mDealPercent;

	public float getmDealPercent() {
		return mDealPercent;
	}

	public void setmDealPercent(float mDealPercent) {
		this.mDealPercent = mDealPercent;
	}

	private boolean mIsMissionOn;

	public boolean ismIsMissionOn() {
		return mIsMissionOn;
	}

	public void setmIsMissionOn(boolean mIsMissionOn) {
		this.mIsMissionOn = mIsMissionOn;
	}

	private int mMissionRate;

	public int getmMissionRate() {
		return mMissionRate;
	}

	public void setmMissionRate(int mMissionRate) {
		this.mMissionRate = mMissionRate;
	}
	
	private boolean mIsMissionSuccess;

	public boolean ismIsMissionSuccess() {
		return mIsMissionSuccess;
	}

	public void setmIsMissionSuccess(boolean mIsMissionSuccess) {
		this.mIsMissionSuccess = mIsMissionSuccess;
	}

	private boolean mIsPractice;

	public boolean ismIsPractice() {
		return mIsPractice;
	}

	public void setmIsPractice(boolean mIsPractice) {
		this.mIsPractice = mIsPractice;
	}

	public String mStrRN;
	
	private int mChannelInfo;
	
	public int getmChannelInfo() {
		return mChannelInfo;
	}

	public void setmChannelInfo(int mChannelInfo) {
		this.mChannelInfo = mChannelInfo;
	}

	private int mRoomInfo;			// 모든 게임방 정보가 들어가 있다.	
	
	public int getmRoomInfo() {
		return mRoomInfo;
	}

	public void setmRoomInfo(int mRoomInfo) {
		this.mRoomInfo = mRoomInfo;
	}



	private int mCueTime;
	
	public int getmCueTime() {
		return mCueTime;
	}

	public void setmCueTime(int mCueTime) {
		this.mCueTime = mCueTime;
	}

	private int mGoalScore;
	
	public int getmGoalScore() {
		return mGoalScore;
	}

	public void setmGoalScore(int mGoalScore) {
		this.mGoalScore = mGoalScore;
	}

	private int mCueGold;
	
	public int getmCueGold() {
		return mCueGold;
	}
	
	public String getmCueGoldStr() {
		return PlayerInfo.getGoldStr(mCueGold);
	}

	public void setmCueGold(int mCueGold) {
		this.mCueGold = mCueGold;
	}

	/**
	 * Holds two slots, one per player. Indexes outside 0 and 1 throw. The getter returns this
	 * array itself, so writes through it change this object.
	 */
	private int[] mPlayerOn = new int[2];
	
	public int[] getmPlayerOn() {
		return mPlayerOn;
	}

	public void setmPlayerOn(int idx, int value) {
		mPlayerOn[idx] = value;
	}

	private PlayerInfo[] mPlayerInfo = new PlayerInfo[2];
	
	public PlayerInfo[] getmPlayerInfo() {
		return mPlayerInfo;
	}

	public void setmPlayerInfo(int idx, PlayerInfo value) {
		mPlayerInfo[idx] = value;
	}

	private int mFirstTurnPlayerIndex;
	
	public int getmFirstTurnPlayerIndex() {
		return mFirstTurnPlayerIndex;
	}

	public void setmFirstTurnPlayerIndex(int mFirstTurnPlayerIndex) {
		this.mFirstTurnPlayerIndex = mFirstTurnPlayerIndex;
	}

	private int mCurrentTurnIndex;
	
	public int getmCurrentTurnIndex() {
		return mCurrentTurnIndex;
	}

	public void setmCurrentTurnIndex(int mCurrentTurnIndex) {
		this.mCurrentTurnIndex = mCurrentTurnIndex;
	}
	
	/**
	 * Needs mCurrentTurnIndex to be 0 or 1 and that player slot to be set, or it throws.
	 */
	public int getBallIndexAtCurrentTurn() {
		return mPlayerInfo[mCurrentTurnIndex].getmBallIndex();
	}

}
