/*
 * Holds one player's profile and running game state, keeping nickname, gold, ring, free-charge
 * count, girl and character index, check-in count and log-on time in an encoded VarEncode store
 * under string keys, while the other counters are plain fields. The constructor creates that
 * store, and initData() or initData(PlayerInfo) must then fill it and set mItemInfo, which the
 * channel checks dereference. Level comes from gold measured against Constant.getLEVEL_MONEY
 * thresholds, and channel entry is gated by that level, by gold, by item rows and by total wins.
 * The log-on time is a 12-digit string shifted back by the free-charge init hours and compared
 * with the synced server clock to detect a new day or a new charge slot. Room score and gold
 * indexes share one int, one byte each.
 */
package com.evvolia.poolnet;

import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.VarEncode;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;

public class PlayerInfo implements Serializable {

	// 패널티(모)카운트
	private int mPenaltyCount;
	// 패널티(모)당한금액
	private long mPenaltyGold;
	private int mPenaltyLose;
	private int mPremiumOn;
	// 예비3
	private int mReserved3;
	
	
	// 인터넷 상태
	private int mWifiState;

	// 소지 아이템 정보
	private PlayerItemInfo mItemInfo;
	// 회원 ID
	private long mUserID;
	// 닉네임
	private static final String KEY_NICKNAME					 = "K_mNickName";
	// 사용 보유 금액
	private static final String KEY_GOLD						 = "K_mGold";
	// 보유링 포인트
	private static final String KEY_RING						 = "K_mRing";
	// 프리차지카운트(시간)
	private static final String KEY_FREECHARGECOUNT				 = "K_mFreeChargeCount";
	// 보유 여자친구
	private static final String KEY_GIRLINDEX					 = "K_mGirlIndex";
	// 보유 캐릭터
	private static final String KEY_CHARINDEX					 = "K_mCharIndex";
	// 연속 체크인 카운트
	private static final String KEY_CHECKINCOUNT				 = "K_mCheckInCount";
	// 로그온 시간
	private static final String KEY_LOGONTIME					 = "K_mLogOnTime";
	
	// 아래 값들의 실제 값은 mv에 보관한다
	private String mNickName;
	private long mGold;
	private int mRing;
	private int mFreeChargeCount;
	private int mGirlIndex;
	private int mCharIndex;
	private int mCheckInCount;
	private String mLogOnTime;
	
	// 이기고 기타 정보1(1)
	private int mWin3Ball;
	// 이기고 기타 정보2(1)
	private int mLose3Ball;
	// 이기고 기타 정보3(1)
	private int mKill3Ball;
	// 이기고 기타 정보4(1)
	private int mBankShot3Ball;
	// 기본 공선택
	private int mDefaultBallChannel;
	
	// 이기고 기타 정보1(2)
	private int mWin4Ball;
	// 이기고 기타 정보2(2)
	private int mLose4Ball;
	// 이기고 기타 정보3(2)
	private int mKill4Ball;
	// 이기고 기타 정보4(2)
	private int mBankShot4Ball;
	
	// 콤보 승리 카운트
	private int mComboWinCount3Ball;
	// 콤보 승리 카운트
	private int mComboWinCount4Ball;
	// 콤보 카운트
	private int mComboScoreCount;
	
	// 일일 체크인 
	private int mCheckInOn;
	
	// 골드 랭킹카운트
	private long mGoldRank;
	// 포켓선택
	private int mBallIndex;
	
	// 채널 정보
	private int mChannelInfo;
	// 방 점수 베팅금액
	private int mRoomInfo;
	
	// 사용중인 큐 인덱스
	private int mCueIndex;
	// 폴카운트
	private int mFoulTotalCount;
	// 폴카운트
	private int mFoulContinousCount;
	// 게임룸리스트 용 점수와 시간
	// 게임 점수
	private int mScore;
	// 게임 시간
	private int mTime;
	
	// 주요 값은 인코딩하여 보관한다
	private VarEncode mv;
	public PlayerInfo () {
		// Each instance builds its own encoded store, and every key-based getter and setter reads
		// and writes through it, so it must exist before initData runs.
		mv = new VarEncode(89134 , 2319047, 213904);
	}

	public int getPenaltyIndex() {
		float percent;
		int win = getmTotalGameCount();
		if(win>2) {
			// The division is integer division before the float assignment: 5 penalties in 12
			// games gives 500/12 = 41, stored as 41.0. Two or fewer games always give 0.
			percent =  mPenaltyCount*100 / win;
		}
		else {
			percent = 0.0f;
		}

		int i;
		// Finds the first threshold at or above the percent, so the index rises with the penalty
		// rate.
		for(i=0;i<Constant.PENALTY_PERCENT.length;i++) {
			if(percent <= Constant.PENALTY_PERCENT[i]) {
				break;
			}
		}

		// If the percent exceeds every threshold, i ends at PENALTY_PERCENT.length, one past the
		// last valid index.
		return i;
	}
	
	public int getmPenaltyCount() {
		return mPenaltyCount;
	}
	public void setmPenaltyCount(int mPenaltyCount) {
		this.mPenaltyCount = mPenaltyCount;
	}
	public long getmPenaltyGold() {
		return mPenaltyGold;
	}
	public void setmPenaltyGold(long mPenaltyGold) {
		this.mPenaltyGold = mPenaltyGold;
	}
	public int getmWifiState() {
		return mWifiState;
	}
	public void setmWifiState(int mWifiState) {
		this.mWifiState = mWifiState;
	}
	
	/**
	 * Maps a measured latency to a state from 3 to 0: under 300 ms gives 3, under 1000 gives 2,
	 * under 3000 gives 1, and anything slower gives 0. For example, 450 ms gives 2.
	 */
	public void setmWifiTime(int ms) {
		if(ms<300) {
			setmWifiState(3);
		}
		else if(ms<1000) {
			setmWifiState(2);
		}
		else if(ms<3000) {
			setmWifiState(1);
		}
		else {
			setmWifiState(0);
		}
		
	}
	public int getmPenaltyLose() {
		return mPenaltyLose;
	}
	public void setmPenaltyLose(int mReserved1) {
		this.mPenaltyLose = mReserved1;
	}
	public int getmPremiumOn() {
		return mPremiumOn;
	}
	public void setmPremiumOn(int mReserved2) {
		this.mPremiumOn = mReserved2;
	}
	public int getmReserved3() {
		return mReserved3;
	}
	public void setmReserved3(int mReserved3) {
		this.mReserved3 = mReserved3;
	}
	
	// Getter Setter 파트
	public PlayerItemInfo getmItemInfo() {
		return mItemInfo;
	}
	public void setmItemInfo(PlayerItemInfo pItemInfo) {
		mItemInfo = pItemInfo;
	}
	
	// 초기화 파트
	public void initData() {
		// A fresh item holder replaces any previous one. The empty log-on string below makes every
		// field lookup in getmLogOnTime(int) return 0, so checkLogOnTimeDiffDay reports a changed
		// day. Penalty count, penalty lose, premium, reserved and wifi fields are not touched
		// here.
		mItemInfo = new PlayerItemInfo();
		mUserID 				= 0;
		setmNickName("nickname");	
		setmLogOnTime("");
		setmGold(0);
		setmRing(0);
		setmFreeChargeCount(0);
		setmGirlIndex(0);
		setmCheckInCount(0);
		setmCharIndex(0);
		mWin3Ball 					= 0;
		mLose3Ball 					= 0;
		mKill3Ball 					= 0;
		mBankShot3Ball = 0;
		// Defaults to 1 while every other counter starts at 0.
		mDefaultBallChannel = 1;
		
		mWin4Ball 					= 0;
		mLose4Ball 					= 0;
		mKill4Ball 					= 0;
		mBankShot4Ball = 0;

		mComboWinCount3Ball = 0;
		mComboWinCount4Ball = 0;
		mCheckInOn 					= 0;
		
		mGoldRank 					= 0;
		mCueIndex 					= 0;
		mBallIndex = 0;

		mChannelInfo = 0;
		mRoomInfo = 0;
		
		
		mComboScoreCount = 0;
		mFoulTotalCount = 0;
		mFoulContinousCount = 0;
		
		mScore = 0;
		mTime = 0;
		
		mPenaltyGold = 0;
	}
	// 이닛 데이터
	public void initData(PlayerInfo pi) {
		// Only the reference is taken, so both PlayerInfo objects share and mutate the same
		// PlayerItemInfo.
		mItemInfo = pi.mItemInfo;
		
		mUserID 				= pi.mUserID;
		setmNickName(pi.getmNickName());	
		// Encoded values pass through this instance's setters, so their rules apply again:
		// negative gold or ring becomes 0, and the check-in count is re-capped against the current
		// synced time.
		setmGold(pi.getmGold());
		setmRing(pi.getmRing());
		setmLogOnTime(pi.getmLogOnTime());
		setmFreeChargeCount(pi.getmFreeChargeCount());
		setmGirlIndex(pi.getmGirlIndex());
		setmCheckInCount(pi.getmCheckInCount());
		setmCharIndex(pi.getmCharIndex());
		
		this.mWin3Ball 					= pi.mWin3Ball;
		this.mLose3Ball 				= pi.mLose3Ball;
		this.mKill3Ball 				= pi.mKill3Ball;
		this.mBankShot3Ball = pi.mBankShot3Ball;
		this.mDefaultBallChannel = pi.mDefaultBallChannel;

		this.mWin4Ball 					= pi.mWin4Ball;
		this.mLose4Ball 				= pi.mLose4Ball;
		this.mKill4Ball 				= pi.mKill4Ball;
		this.mBankShot4Ball = pi.mBankShot4Ball;
		
		this.mComboWinCount3Ball = pi.mComboWinCount3Ball;
		this.mComboWinCount4Ball = pi.mComboWinCount4Ball;
		this.mCheckInOn 			= pi.mCheckInOn;
		
		this.mGoldRank 					= pi.mGoldRank;
		this.mCueIndex 					= pi.mCueIndex;
		this.mBallIndex = pi.mBallIndex;
		
		this.mChannelInfo = pi.mChannelInfo;
		this.mRoomInfo = pi.mRoomInfo;
		
		this.mComboScoreCount = pi.mComboScoreCount;
		this.mFoulTotalCount = pi.mFoulTotalCount;
		this.mFoulContinousCount = pi.mFoulContinousCount;
		
		this.mScore = pi.mScore;
		this.mTime = pi.mTime;
		
		this.mPenaltyGold = pi.mPenaltyGold;
	}
	
	public void initGameData(GameInfo gi) {
		// Seeds the room-list score and time from the game's goal score and cue time, then clears
		// the per-game ball, combo and foul counters.
		mScore =  gi.getmGoalScore();
		mTime =  gi.getmCueTime();
		setmBallIndex(0);
		setmComboScoreCount(0);
		setmFoulContinousCount(0);
		setmFoulTotalCount(0);
	}
	// 데이터 변환 파트
	/** lgolntime get
	 * @return lgolntime
	 */
	public String getmLogOnTime() {
		return mv.getString(KEY_LOGONTIME);
	}
	
	/**  lgolntime set
	 * @param pLogOnTime
	 */
	public void setmLogOnTime(String pLogOnTime) {
		mv.setString(KEY_LOGONTIME, pLogOnTime);
	}
	
	
	/**  lgolntime set
	 * @param c
	 */
	public void setmLogOnTime(Calendar c) {
		
		DecimalFormat df = new DecimalFormat("00");
		
		// Mutates the caller's Calendar: it is moved back by the free-charge init hours before the
		// fields are read. With a shift of 5 hours, 04:00 is recorded as 23:00 of the previous
		// day.
		c.add(Calendar.HOUR_OF_DAY, -VarListData.getVALUE_VAR_FREECHARGE_INIT_TIME());
		int year = c.get(Calendar.YEAR)%100;
		int month = c.get(Calendar.MONTH)+1;
		int day = c.get(Calendar.DATE);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		
		// Builds yyMMddHHmmss, each part zero-padded to two digits, giving the 12-character layout
		// that getmLogOnTime(int) slices.
		String sLogTime = df.format(year)+df.format(month)+df.format(day)+df.format(hour)+df.format(minute)+df.format(second);
		setmLogOnTime(sLogTime);
	}
	/**  lgolntime set (서버 동기 시간 기준)
	 */
	public void setmLogOnTimeNow() {
		
		DecimalFormat df = new DecimalFormat("00");
		
		// Same formatting as setmLogOnTime(Calendar), but based on the synced server time rather
		// than a caller-supplied calendar.
		Calendar c = getTimeServerCalendar();
		c.add(Calendar.HOUR_OF_DAY, -VarListData.getVALUE_VAR_FREECHARGE_INIT_TIME());
		int year = c.get(Calendar.YEAR)%100;
		int month = c.get(Calendar.MONTH)+1;
		int day = c.get(Calendar.DATE);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		
		String sLogTime = df.format(year)+df.format(month)+df.format(day)+df.format(hour)+df.format(minute)+df.format(second);
		setmLogOnTime(sLogTime);
	}
	
	public final static Calendar getTimeServerCalendar() {
		// Starts from the device calendar and overwrites its instant with the time kept by
		// Config.getTmpSave(), so comparisons use the synced clock.
		Calendar c = Calendar.getInstance();
		long nowMilli = Config.getTmpSave().getNowSyncTime();
		c.setTimeInMillis(nowMilli);
		return c;
	}
	
	public String getmLogOnTimeYMD() {
		// Any string shorter than 12 characters, such as the empty value set by initData, yields
		// the placeholder "000000".
		if(getmLogOnTime().length() < 12)
			return "000000";// y m d h m s
		return getmLogOnTime().substring(0, 6);
		
		
	}
	public int getmLogOnTime(int kind) {
		if(getmLogOnTime().length() < 12)
			return 0;
		// The kind codes match the java.util.Calendar field constants YEAR (1), MONTH (2), DATE
		// (5), HOUR (10), MINUTE (12) and SECOND (13), each a two-digit slice. Any other kind
		// parses the whole string as one int.
		if(kind == 1)
			return Integer.parseInt(getmLogOnTime().substring(0, 2));
		else if(kind == 2)
			return Integer.parseInt(getmLogOnTime().substring(2, 4));
		else if(kind == 5)
			return Integer.parseInt(getmLogOnTime().substring(4, 6));
		else if(kind == 10)
			return Integer.parseInt(getmLogOnTime().substring(6, 8));
		else if(kind == 12)
			return Integer.parseInt(getmLogOnTime().substring(8, 10));
		else if(kind == 13)
			return Integer.parseInt(getmLogOnTime().substring(10, 12));
		// Reached only for an unrecognised kind on a full-length string.
		return Integer.parseInt(getmLogOnTime());
		
	}
	
	/**
	 * 로그온 날짜 이후로 날짜가 바뀌었는가를 확인한다
	 * @return
	 */
	public boolean checkLogOnTimeDiffDay() {
		
		Calendar c = getTimeServerCalendar();
		// Applies the same hour shift used when storing, so both sides of the comparison share the
		// shifted day boundary.
		c.add(Calendar.HOUR_OF_DAY, -VarListData.getVALUE_VAR_FREECHARGE_INIT_TIME());
		int year = c.get(Calendar.YEAR)%100;
		int month = c.get(Calendar.MONTH)+1;
		int day = c.get(Calendar.DATE);
		int hour = c.get(Calendar.HOUR_OF_DAY );
		
		// The year is two digits on both sides. An identical date means no change, and the three
		// checks below treat a current date earlier than the stored one as unchanged too. Only a
		// strictly later date returns true.
		if(year==getmLogOnTime(1)&&month==getmLogOnTime(2)&&day==getmLogOnTime(5))
			return false;
		// 로그온 날짜보다 이전이면 바뀐 것으로 보지 않는다
		if(year < getmLogOnTime(1))
			return false;
		// Compares months only within the same year, so a later year has already fallen through to
		// true.
		if(year==getmLogOnTime(1) && month < getmLogOnTime(2))
			return false;
		if(year==getmLogOnTime(1) && month == getmLogOnTime(2) && day < getmLogOnTime(5))
			return false;
		return true;
	}
	
	
	/**
	 * 해당 시간이 바뀌었는가를 확인한다
	 * @return
	 */
	public boolean checkLogOnTimeDiffHourOfDay() {
		
		Calendar c = getTimeServerCalendar();
		c.add(Calendar.HOUR_OF_DAY, -VarListData.getVALUE_VAR_FREECHARGE_INIT_TIME());
		// Splits the day into equal charge slots. A count of 4 gives tdiff 6, so a log-on at hour
		// 5 (slot 0) against a current hour of 13 (slot 2) returns true. The count must be
		// nonzero, or the division throws ArithmeticException.
		int tdiff = 24/VarListData.getVALUE_VAR_FREECHARGE_CNT();
		
		
		int year = c.get(Calendar.YEAR)%100;
		int month = c.get(Calendar.MONTH)+1;
		int day = c.get(Calendar.DATE);
		int hour = c.get(Calendar.HOUR_OF_DAY );
		
		// 같은 날이면 시간 구간이 바뀌었는지 비교한다
		if(year==getmLogOnTime(1)&&month==getmLogOnTime(2)&&day==getmLogOnTime(5)) {
			// Slot comparison runs only when the dates match; on a different day this method
			// returns false and leaves the change to checkLogOnTimeDiffDay.
			int logtime = getmLogOnTime(10) / tdiff;
			int nowtime = hour / tdiff;
			
			if(logtime < nowtime) {
				return true;
			}
		}

		return false;
	}
	
	
	/**  userid get
	 * @return userid
	 */
	public long getmUserID() {
		return mUserID;
	}
	
	/**  userid set
	 * @param pUserID
	 */
	public void setmUserID(long pUserID) {
		mUserID = pUserID;
	}
	
	/**  닉네임 get
	 * @return 닉네임
	 */
	public String getmNickName() {
		return mv.getString(KEY_NICKNAME);
	}
	
	/**  닉네임 set
	 * @param pNickName
	 */
	public void setmNickName(String pNickName) {
		mv.setString(KEY_NICKNAME, pNickName);
	}
	
	
	public static final String getGoldStr(long g) {
		String s = "", sj,su,sm,sg;
		long gold = g;
		// Splits gold into units of 10^12 (j), 10^8 (u), 10^4 (m) and the remainder r, which
		// equals gold % 10000. For 1234567890123 this gives j=1, u=2345, m=6789, r=123.
		long j = (long)(gold/(1000000000000L));
		gold -= (1000000000000L)*j;
		long u = (long) (gold/(100000000));
		gold -= (100000000)*u;
		long m = (long) (gold/10000);
		long r = (long) ((gold-10000*m)%10000);
		
		// Anything above 9999999999999999 prints a fixed capped string.
		if(g > 9999999999999999L) {
			s = 9999 +""+ "j" + 9999 + "u" + 9999 + "m" + "g" + "d";
		}
		else if(u > 9){
			sj = (j != 0) ?  j+"j" : "";
			su = ((u != 0)) ? u+"u" : "";
			sm = ((m != 0)) ? m+"m" : "";
			sg = "g";
			s = sj+su+sm+sg+"d";
		}
		else {
			// Smaller values show every nonzero part: 123456789 prints "1u2345m6789gd", and zero
			// prints "0gd".
			if(g==0)
				s = "0gd";
			else
				s = ((j != 0) ? j+"j" : "")
					+ ((u != 0) ? u+"u" : "")
					+ ((m != 0) ? m+"m" : "")
					+ ((r != 0) ? r+"" : "")
					+ "g"+"d";
		}
		return s;
	}
	
	public static final String getGoldFullStr(long g) {
		String s = "";
		long gold = g;
		// Same split as getGoldStr, but the remainder is always kept when nonzero, so
		// 1234567890123 prints "1j2345u6789m123gd".
		long j = (long)(gold/(1000000000000L));
		gold -= (1000000000000L)*j;
		long u = (long) (gold/(100000000));
		gold -= (100000000)*u;
		long m = (long) (gold/10000);
		long r = (long) ((gold-10000*m)%10000);
		
		if(g > 9999999999999999L) {
			s = 9999 +""+ "j" + 9999 + "u" + 9999 + "m" + "g" + "d";
		}
		else {
			if(g==0)
				s = "0gd";
			else
				s = ((j != 0) ? j+"j" : "")
					+ ((u != 0) ? u+"u" : "")
					+ ((m != 0) ? m+"m" : "")
					+ ((r != 0) ? r+"" : "")
					+ "g"+"d";
		}
		return s;
	}
	/**  보유 금액 get
	 * @return 보유 금액
	 */
	public String getmGoldStr() {
		return getGoldStr(getmGold());
	}

	/**  보유 금액 get
	 * @return 보유 금액
	 */
	public String getmGoldFullStr() {
		return getGoldFullStr(getmGold());
	}
	
	/**  보유 금액 get
	 * @return 보유 금액
	 */
	public long getmGold() {
		return mv.getLong(KEY_GOLD);
	}
	
	/**  보유 금액 set
	 * @param pGold
	 */
	public void setmGold(long pGold) {
		// Negative input is stored as 0, so subtracting past zero never leaves a negative balance.
		long l = pGold < 0 ? 0 : pGold;
		mv.setLong(KEY_GOLD, l); 
	}
	
	/**  보유 링 get
	 * @return 보유 링
	 */
	public int getmRing() {
		return mv.getInt(KEY_RING);
	}
	
	/**  보유 링 set
	 * @param pRing
	 */
	public void setmRing(int pRing) {
		// Negative ring input is clamped to 0, as with gold.
		int i = (pRing < 0) ? 0 : pRing ;
		mv.setInt(KEY_RING, i);
	}
	
	/**  보유 링 get
	 * @return 보유 링
	 */
	public String getmRingStr() {
		return String.valueOf(getmRing());
	}
	
	/**  보유 free charge횟수 get
	 * @return 보유 free charge횟수
	 */
	public int getmFreeChargeCount() {
		return mv.getInt(KEY_FREECHARGECOUNT);
	}
	
	/**  보유 free charge횟수 set
	 * @param pFreeChargeCount
	 */
	public void setmFreeChargeCount(int pFreeChargeCount) {
		// Unlike gold and ring, no clamping is applied here.
		mv.setInt(KEY_FREECHARGECOUNT,pFreeChargeCount);
	}
	
	/**  보유 여자친구 인덱스 get
	 * @return 보유 여자친구 인덱스
	 */
	public int getmGirlIndex() {
		return mv.getInt(KEY_GIRLINDEX);
	}
	
	/**  보유 여자친구 인덱스 set
	 * @param pGirlIndex
	 */
	public void setmGirlIndex(int pGirlIndex) {		
		mv.setInt(KEY_GIRLINDEX, pGirlIndex);
	}
	
	/**  보유 캐릭터 인덱스 get
	 * @return 보유 캐릭터 인덱스
	 */
	public int getmCharIndex() {		
		return mv.getInt(KEY_CHARINDEX);
	}
	
	/**  보유 캐릭터 인덱스 set
	 * @param pCharIndex
	 */
	public void setmCharIndex(int pCharIndex) {	
		mv.setInt(KEY_CHARINDEX, pCharIndex);
	}
	
	
	/**  연속 체크인 카운트 get
	 * @return 연속 체크인 카운트
	 */
	public int getmCheckInCount() {
		return mv.getInt(KEY_CHECKINCOUNT);
	}
	
	/**  연속 체크인 카운트 set
	 * @param pCheckInCount
	 */
	public void setmCheckInCount(int pCheckInCount) {
		// 기준일 이후 지난 일수보다 크지 않게 한다
		Calendar cal = Calendar.getInstance();
		cal.set(2012, 2, 21, 5, 0);
		long initMillis = cal.getTimeInMillis();
		long nowMilli = Config.getTmpSave().getNowSyncTime();
		// The cap is the number of whole days since a fixed reference instant on the synced clock,
		// plus one. At 10 days and 7 hours past that instant, max is 11, so a request of 15 is
		// stored as 11.
		long max = ((nowMilli-initMillis)/86400000L) + 1;

		int i = (pCheckInCount >= max) ? (int)max : pCheckInCount;
		mv.setInt(KEY_CHECKINCOUNT, i);
	}
	
	/**  연속 체크인 카운트 get
	 * @return 연속 체크인 카운트
	 */
	public String getmCheckInCountStr() {
		return String.valueOf(getmCheckInCount())+"c";
	}
	 
	// 채널 진입 가능한가를 레벨 연산으로 체크한다
	public boolean canEnterChannelLevel(int ballkind, int ch) {
		boolean check = false;
		// 소유 레벨
		int lv = (getGoldtoLevel() - 1);
		
		// lv, computed above, is the 0-based level used to index the Constant level tables.
		// Channels outside 0 to 5 leave check false.
		if(ch >=0 && ch < 6) {
			// Channel 4 is open only while total wins stay below LV0_LIMIT_WIN.
			if((ch==4) ) {	 // 4번 채널은 승리수 제한 미만일 때만 입장한다
				
				if(getmWin() >= VarListData.getLV0_LIMIT_WIN())
					return check;
			}
			else {
				// Channels 0 to 3 require a nonzero item in row 0 column 0 while wins are below
				// the limit. Channel 5 skips both gates here.
				if((ch==0||ch==1||ch==2||ch==3) ) {
					if(getmWin() < VarListData.getLV0_LIMIT_WIN())	 // 승리수 제한 미만이면 아이템이 있어야 한다
					if(getmItemInfo().getItem_Info()[0][0]==0)
						return check;
				}
			}
				
			// Together with the next branch, any level at or above the channel minimum passes
			// whenever the maximum is not below the minimum.
			if(lv >= Constant.CHANNEL_LIMIT_MIN_LEVEL[ballkind][ch] && lv <= Constant.CHANNEL_LIMIT_MAX_LEVEL[ballkind][ch]) {	// 채널 레벨 범위 안
				check = true;
			}
			else if(lv >= Constant.CHANNEL_LIMIT_MAX_LEVEL[ballkind][ch]) {  // 최대 레벨 이상도 통과
				check = true;
			}
		}	// 다른경우 false
		
		return check;
	}
	 
	// 채널 진입 가능한가를 금액 비교로 평가한다
	public boolean canEnterChannelGold(int ballkind, int ch) {
		boolean check = false;
		
		long ggold = getmGold();
		if(ch>=0&&ch<6) {
			// Gold must cover the channel's per-cue gold times its goal. With 100 per cue and a
			// goal of 8, at least 800 is needed.
			if(ggold>=VarListData.getVALUE_VAR_CH_CUE_GOLD(ballkind, ch)*VarListData.getVALUE_VAR_CH_GOAL(ballkind, ch)) {
				check = true;
			}
		}
		
		
		return check;
	}
	
	
	 
	// 비밀방 입장 가능한가를 체크한다
	public boolean canEnterSecretCh(int ch) {
		// 5번은 비밀방이므로 제한이 있다
		boolean check = false;
		// Channel 5 opens if item rows 0, 1, 2 or 9 hold a nonzero first entry, or if wins are
		// below the limit. Every other value, even out of range, returns true.
		if(ch==5) {
			// 비밀 아이템이 있거나 승리수 제한 미만이면 입장 가능
			if(getmItemInfo().getItem_Info()[0][0]!=0||getmItemInfo().getItem_Info()[1][0]!=0||getmItemInfo().getItem_Info()[2][0]!=0||getmItemInfo().getItem_Info()[9][0]!=0||getmWin() < VarListData.getLV0_LIMIT_WIN())
				check = true;
		}
		else
			check = true;
		return check;
	}
	
	
	// 채널 진입 가능한가를 체크한다(비밀방은 제한이 있다)
	public boolean canEnterChannelItem(int ballkind, int ch) {
		// 5번은 비밀방이므로 제한이 있다
		boolean check = false;
		// Out-of-range channels return false before the secret-room rule is consulted.
		if(ch>=0&&ch<6)
			if(ch==5) {
				return canEnterSecretCh(ch);
			}
			else
				check = true;
		return check;
	}
	
	
	/**  다음 레벨까지의 진행률 get
	 * @return percent (이후 레벨에 대한 현재 경험치)
	 */
	public float getGoldPercentNextLevel() {
		float percent = 1.0f;
		
		// Progress runs from the current level's threshold to the next one. With thresholds of
		// 1000 and 5000 and 3000 gold, the result is 0.5. Equal thresholds leave the value at 1.
		if(Constant.getLEVEL_MONEY(getGoldtoLevel()) - Constant.getLEVEL_MONEY(getGoldtoLevel()-1) != 0)
			percent =  (float) (((double)(getmGold() - Constant.getLEVEL_MONEY(getGoldtoLevel()-1)))/(double)(Constant.getLEVEL_MONEY(getGoldtoLevel()) - Constant.getLEVEL_MONEY(getGoldtoLevel()-1)));
		
		// Clamped so that gold outside the band still gives a value between 0 and 1.
		if(percent<0.0f)
			percent = 0.0f;
		if(percent>1.0f)
			percent = 1.0f;
		return percent;
	}

	/**  소유 금액으로 레벨 get
	 * @return level
	 */
	public int getGoldtoLevel() {
		int ret = 0;
		// Scans the thresholds up to index 9 and stops at the first one not reached, so the result
		// runs from 1 to 10. Gold below LEVEL_MONEY(0) still returns 1.
		for(int i =0; i<10;i++) {
			if((getmGold() >= Constant.getLEVEL_MONEY(i)))
				ret = i;
			else
				break;
		}
		return ret+1;
	}
	
	/**  소유 금액으로 레벨 get
	 * @return level
	 */
	public int getGoldtoLevel(long gold) {
		int ret = 0;
		for(int i =0; i<10;i++) {
			// Same scan as getGoldtoLevel() but for an arbitrary gold amount.
			if((gold >= Constant.getLEVEL_MONEY(i)))
				ret = i;
			else
				break;
		}
		return ret+1;
	}
	
	/**  소유 금액으로 레벨 문자열 get
	 * @return level
	 */
	public String getmLevelStr() {
		return "lv"+String.valueOf(getGoldtoLevel());
	}

	public int getmWin() {
		return mWin4Ball+mWin3Ball;
	}

	public String getmWinStr() {
		return String.valueOf(mWin4Ball+mWin3Ball);
	}

	public int getmLose() {
		return mLose4Ball+mLose3Ball;
	}

	public String getmLoseStr() {
		return String.valueOf(mLose4Ball+mLose3Ball);
	}

	public String getmWinLoseStr() {
		return getmWinStr()+"w"+getmLoseStr()+"l";
	}
	
	public int getmTotalGameCount() {
		return getmWin() + getmLose();
	}

	public int getmWinRate() {
		int win = getmWin();
		int lose = getmLose();
		// With 7 wins and 3 losses the rate is 70. With no games, 0/0 gives NaN, and the int cast
		// turns that into 0.
		float f = ((float)(win))/(win+lose);
		int rate = (int)(f*100);
		return rate;
	}

	public String getmWinRateStr() {
		return String.valueOf(getmWinRate())+"p";
	}

	public int getmKill() {
		return mKill3Ball+mKill4Ball;
	}

	public String getmKillStr() {
		return String.valueOf(mKill3Ball+mKill4Ball) + "c";
	}

	public int getmBankShot() {
		return mBankShot3Ball+mBankShot4Ball;
	}

	public String getmBankShotStr() {
		return String.valueOf(mBankShot3Ball+mBankShot4Ball)  + "c";
	}
	
	public int getmDefaultBallChannel() {
		return mDefaultBallChannel;
	}
	
	public void setmDefaultBallChannel(int mLevel4Ball) {
		this.mDefaultBallChannel = mLevel4Ball;
	}
	
	public int getmWin3Ball() {
		return mWin3Ball;
	}
	public void setmWin3Ball(int mWin3Ball) {
		this.mWin3Ball = mWin3Ball;
	}
	public int getmLose3Ball() {
		return mLose3Ball;
	}
	public void setmLose3Ball(int mLose3Ball) {
		this.mLose3Ball = mLose3Ball;
	}
	public int getmKill3Ball() {
		return mKill3Ball;
	}

	public String getmKill3BallStr() {
		return String.valueOf(mKill3Ball) + "c";
	}
	public void setmKill3Ball(int mKill3Ball) {
		this.mKill3Ball = mKill3Ball;
	}
	public int getmBankShot3Ball() {
		return mBankShot3Ball;
	}
	public void setmBankShot3Ball(int mBankShot3Ball) {
		this.mBankShot3Ball = mBankShot3Ball;
	}
	
	public int getmWin4Ball() {
		return mWin4Ball;
	}
	public void setmWin4Ball(int mWin4Ball) {
		this.mWin4Ball = mWin4Ball;
	}
	public int getmLose4Ball() {
		return mLose4Ball;
	}
	public void setmLose4Ball(int mLose4Ball) {
		this.mLose4Ball = mLose4Ball;
	}
	public int getmKill4Ball() {
		return mKill4Ball;
	}

	public String getmKill4BallStr() {
		return String.valueOf(mKill4Ball)+ "c";
	}
	public void setmKill4Ball(int mKill4Ball) {
		this.mKill4Ball = mKill4Ball;
	}
	public int getmBankShot4Ball() {
		return mBankShot4Ball;
	}
	public void setmBankShot4Ball(int mBankShot4Ball) {
		this.mBankShot4Ball = mBankShot4Ball;
	}
	
	
	public int getmBankShotAllBall() {
		return mBankShot4Ball + mBankShot3Ball;
	}
	
	public int getmChannelInfo() {
		return mChannelInfo;
	}

	public void setmChannelInfo(int mChannelInfo) {
		this.mChannelInfo = mChannelInfo;
	}
	
	public int getmRoomInfo() {
		return mRoomInfo;
	}

	// 최상위 바이트에 점수 인덱스, 다음 바이트에 금액 인덱스를 넣는다
	public void setmRoomInfo(int scoreIdx, int goldIdx) {
		// The casts keep only the low 8 bits of each index. The lower two bytes are always zero.
		byte i = (byte)scoreIdx;
		byte j = (byte)goldIdx;
		int k = con_makeint(i, j, (byte)0, (byte)0);
		this.mRoomInfo = k;
	}
	
	
	
	public int getRoomInfoIndex(int kind) {
		int x = 0;
		// The bytes come back signed, so a stored index of 200 reads as -56. Any kind other than 0
		// or 1 returns 0.
		byte[] idxbyte = con_tobyte(mRoomInfo);
		if(kind == 0)
			x = (int)idxbyte[0];
		else if(kind == 1)
			x = (int)idxbyte[1];
		
		return x;
	}
	
	public static int getRoomInfoIndex(int value, int kind) {
		int x = 0;
		// Static form for decoding a packed room value that came from another player.
		byte[] idxbyte = con_tobyte(value);
		if(kind == 0)
			x = (int)idxbyte[0];
		else if(kind == 1)
			x = (int)idxbyte[1];
		
		return x;
	}
	
	private static final byte[] con_tobyte(int n) {
		byte[] b = new byte[4];
		// Splits big-endian: b[0] is the top byte, which holds the score index packed by
		// setmRoomInfo.
		b[0] = (byte)((n & 0xff000000) >>> 24);
		b[1] = (byte)((n & 0x00ff0000) >>> 16);
		b[2] = (byte)((n & 0x0000ff00) >>> 8);
		b[3] = (byte)(n & 0x000000ff);
		return b;
	}
	
	private static final int con_makeint(byte b1, byte b2, byte b3, byte b4){
	  int n1, n2, n3, n4; 

	  // Masking with 0xff stops negative bytes from sign-extending into the higher bits when
	  // shifted.
	  n1 = b1 & 0xff; n2 = b2 & 0xff;
	  n3 = b3 & 0xff; n4 = b4 & 0xff;

	  return (n1<<24) | (n2 << 16) | (n3 <<8) | n4; 
	}
	
	private static final int con_makeint(byte[] bx){
		return con_makeint(bx[0], bx[1], bx[2], bx[3]);
	}
	
	public int getmBallIndex() {
		return mBallIndex;
	}

	public void setmBallIndex(int mTurn) {
		this.mBallIndex = mTurn;
	}

	public String getmCheckInOnStr() {
		return String.valueOf(getmCheckInOn());
	}

	public int getmCheckInOn() {
		return mCheckInOn;
	}
	
	public void setmCheckInOn(int mCheckInOn) {
		this.mCheckInOn = mCheckInOn;
	}

	public String getmGoldRankStr() {
		return (getmGoldRank()==0) ? "-" : String.valueOf(getmGoldRank());
	}

	public long getmGoldRank() {
		return mGoldRank;
	}
	public void setmGoldRank(long mGoldRank) {
		this.mGoldRank = mGoldRank;
	}
	
	public int getmCueIndex() {
		return mCueIndex;
	}
	
	public void setmCueIndex(int mCueIndex) {
		this.mCueIndex = mCueIndex;
	}

	
	public int getmComboScoreCount() {
		return mComboScoreCount;
	}

	public void setmComboScoreCount(int mComboScoreCount) {
		this.mComboScoreCount = mComboScoreCount;
	}

	public int getmComboWinCountAll() {
		
		// Sums the 3-ball and 4-ball combo win counts, as getmWin does for wins.
		return getmComboWinCount3Ball()+getmComboWinCount4Ball();
	}

	public int getmComboWinCount3Ball() {
		return mComboWinCount3Ball;
	}

	public void setmComboWinCount3Ball(int mComboBest) {
		this.mComboWinCount3Ball = mComboBest;
	}

	public int getmComboWinCount4Ball() {
		return mComboWinCount4Ball;
	}

	public void setmComboWinCount4Ball(int mComboBest) {
		this.mComboWinCount4Ball = mComboBest;
	}
	public int getmFoulTotalCount() {
		return mFoulTotalCount;
	}

	public void setmFoulTotalCount(int mFoulTotalCount) {
		this.mFoulTotalCount = mFoulTotalCount;
	}

	public int getmFoulContinousCount() {
		return mFoulContinousCount;
	}

	public void setmFoulContinousCount(int mFoulContinousCount) {
		this.mFoulContinousCount = mFoulContinousCount;
	}

	/**
	 * Set from the game's goal score by initGameData, and kept for the game room list.
	 */
	public int getmScore() {
		return mScore;
	}

	public void setmScore(int mScore) {
		this.mScore = mScore;
	}


	/**
	 * Holds the cue time copied by initGameData, shown alongside the score in the room list.
	 */
	public int getmTime() {
		return mTime;
	}

	public void setmTime(int mTime) {
		this.mTime = mTime;
	}
}
