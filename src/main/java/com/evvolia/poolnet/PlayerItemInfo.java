/*
 * Tracks a player's owned items as expiry timestamps, plus a state per cue and four display values
 * per girl, and converts all of it to and from a flat comma-separated string. The constructor
 * sizes the three tables from Constant.ITEM_CNT and fills in defaults. getInfoStr writes items,
 * then cues, then four values per girl; parseInfo reads that layout back, and parseInfo_0 to
 * parseInfo_3 read other layouts. checkOpenGirl compares a progress counter with tiered thresholds
 * from Constant and calls openGirl, which also reveals the next tier of the same kind. Static
 * helpers measure remaining time against Config's synced clock and convert remaining time between
 * item types by a per-second rate.
 */
package com.evvolia.poolnet;

import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.VarListData;

import java.io.Serializable;

public class PlayerItemInfo implements Serializable{

	public static final int ITEM_STATE_INDEX = 0;
	public static final int ITEM_CUE_STATE_USE = 0;
	public static final int ITEM_CUE_STATE_OPEN = 1;
	public static final int ITEM_CUE_STATE_NOTOPEN = 2;
	public static final int GIRL_PARSEON_INDEX = 1;
	public static final int ITEM_GIRL_PARSEON_ON = 0;
	public static final int ITEM_GIRL_PARSEON_OFF = 1;

	public static final int GIRL_DRESSCODE_INDEX = 2;
	public static final int ITEM_GIRL_DRESSCODE_DEFAULT = 0;
	public static final int ITEM_GIRL_DRESSCODE_SEXY = 1;
	public static final int ITEM_GIRL_DRESSCODE_HOT = 2;
	
	public static final int GIRL_DRESSON_INDEX = 3;
	public static final int ITEM_GIRL_DRESSON_ON = 0;
	public static final int ITEM_GIRL_DRESSON_OFF = 1;

	public static final int ITEM_GIRL_STATE_OPEN = 1;
	public static final int ITEM_GIRL_STATE_USE = 0;
	public static final int ITEM_GIRL_STATE_NOTOPEN = 2;
	
	// Item_Info[?][0] = item check time ..., 0 = not used
	private long Item_Info[][];
	// Cue_Info[?][0] = cue state .... 0 = in Use , 1 = in store , 2 = non expose
	private int Cue_Info[][];
	// Girl_Info[?][0] = girl state .... 0 = in Use , 1 = in store but open , 2 = non expose , 
	// Girl_Info[?][1] = woman Parse state .... 0 = in Use , 1 = non expose 
	//	Girl_Info[?][2] = woman dress state .... 기본복=0 || 섹시복=1  || 하트복=2
	//  Girl_Info[?][3] = woman dress on/off .... 0=입음 || 1=안입음 || 
	private int Girl_Info[][];
	
	/**
	 * Row counts come from Constant.ITEM_CNT indices 0, 1 and 2. The set calls must follow the
	 * allocations because they write into the new arrays.
	 */
	public PlayerItemInfo()
	{
		Item_Info = new long[Constant.ITEM_CNT[0]][1];
		Cue_Info = new int[Constant.ITEM_CNT[1]][1];
		Girl_Info = new int[Constant.ITEM_CNT[2]][4];
		
		setItemInfo();
		setCueInfo();
		setGirlInfo();
	}
	/**
	 * Returns the live array rather than a copy, so callers such as resetTimeItem change this
	 * object's state directly.
	 */
	public long[][] getItem_Info() {
		return Item_Info;
	}
	public int[][] getCue_Info() {
		return Cue_Info;
	}
	public int[][] getGirl_Info() {
		return Girl_Info;
	}
	public void setItemInfo()
	{
		for (int i=0;i<Constant.ITEM_CNT[0];i++)
		{
			Item_Info[i][0] = 0;
		}
	}
	
	public void setCueInfo()
	{
		for (int i=0;i<Constant.ITEM_CNT[1];i++)
		{
			// Every cue starts as not open, and then cue 0 is overwritten to in use, so
			// ITEM_CNT[1] must be at least 1.
			Cue_Info[i][0] = ITEM_CUE_STATE_NOTOPEN;
		}
		Cue_Info[0][0] = ITEM_CUE_STATE_USE;
	}
	
	public void setGirlInfo()
	{
		for (int i=0;i<Constant.ITEM_CNT[2];i++)
		{
			Girl_Info[i][0] = ITEM_GIRL_STATE_NOTOPEN;
			// All girls start hidden and not open, with the default dress taken off.
			Girl_Info[i][GIRL_PARSEON_INDEX] = ITEM_GIRL_PARSEON_OFF; //처음에는 모두 숨기기
			Girl_Info[i][GIRL_DRESSCODE_INDEX]=ITEM_GIRL_DRESSCODE_DEFAULT;
			Girl_Info[i][GIRL_DRESSON_INDEX]=ITEM_GIRL_DRESSON_OFF;
		}
		
		// Girl 0 starts in use and visible, and girls 1 to 3 start visible but still closed, so
		// ITEM_CNT[2] must be at least 4.
		Girl_Info[0][0] = ITEM_GIRL_STATE_USE;
		Girl_Info[0][GIRL_PARSEON_INDEX] = ITEM_GIRL_PARSEON_ON;
		Girl_Info[0][GIRL_DRESSCODE_INDEX]=ITEM_GIRL_DRESSCODE_DEFAULT;
		Girl_Info[0][GIRL_DRESSON_INDEX]=ITEM_GIRL_DRESSON_OFF;
			
		Girl_Info[1][GIRL_PARSEON_INDEX] = ITEM_GIRL_PARSEON_ON;
		Girl_Info[2][GIRL_PARSEON_INDEX] = ITEM_GIRL_PARSEON_ON;
		Girl_Info[3][GIRL_PARSEON_INDEX] = ITEM_GIRL_PARSEON_ON;
	}
	/**
	 * Turns a lifetime counter into progress within this girl's tier by subtracting the thresholds
	 * of all lower tiers of the same kind. Example: thresholds {10,20,30}, level 2 and nowcnt 45
	 * give 45-(10+20) = 15.
	 */
	public static final int calcOpenKindCount(int index, int nowcnt)
	{
		int openKind = Constant.GIRL_OPEN_KIND[index];
		int openLevel = Constant.GIRL_OPEN_KIND_LEVEL[index];
		
		int initCnt = 0;
		
		for (int i=0;i<openLevel;i++) {
			initCnt += Constant.GIRL_KIND_OPEN_CNT[openKind][i];
		}
		return nowcnt-initCnt;
	}
	
	/**
	 * Threshold of the girl's own tier; with the example above, level 2 gives 30, so progress 15
	 * is not yet enough.
	 */
	public static final int getOpenKindFullCount(int index)
	{
		int openKind = Constant.GIRL_OPEN_KIND[index];
		int openLevel = Constant.GIRL_OPEN_KIND_LEVEL[index];
		int full_cnt = Constant.GIRL_KIND_OPEN_CNT[openKind][openLevel];
		
		return full_cnt;
	}
	
	/**
	 * Returns true only when this call opened the girl. An out-of-range index, a hidden girl or
	 * one whose state is not "not open" all give false.
	 */
	public boolean checkOpenGirl(int index)
	{
		if (index <0 || index > Constant.ITEM_CNT[2]-1)
		{
			return false;
		}
		// Both values are read from the player info reached through NetManager, not from this
		// object's Girl_Info field.
		int parseOn = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[index][1]; 
		int tindex = NetManager.getInstance().getmMyPlayerInfo().getmItemInfo().getGirl_Info()[index][0];
		
		if (parseOn == ITEM_GIRL_PARSEON_OFF) return false;
		if (tindex != ITEM_GIRL_STATE_NOTOPEN) return false;
		
		int open_kind = Constant.GIRL_OPEN_KIND[index];
		int now_cnt = 0;
		
		// Kind 0 uses the kill count, kind 1 bank shots and kind 2 check-ins. Any other kind
		// leaves now_cnt at 0, so such a girl opens only if its threshold is 0 or less.
		if (open_kind == 0)//죽은수
			now_cnt = calcOpenKindCount(index, NetManager.getInstance().getmMyPlayerInfo().getmKill());
		else if (open_kind == 1) //뱅크샷
			now_cnt = calcOpenKindCount(index, NetManager.getInstance().getmMyPlayerInfo().getmBankShot());
		else if (open_kind == 2)//출석
			now_cnt = calcOpenKindCount(index, NetManager.getInstance().getmMyPlayerInfo().getmCheckInCount());
		
		int full_cnt = getOpenKindFullCount(index);
			
		if (now_cnt >= full_cnt) {
			openGirl(index);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Scans in index order and returns the first girl of the given kind that is visible but not
	 * yet open, or -1 if there is none.
	 */
	public int getNowOpeningGirlIndex(int openKind)
	{
		for(int i=0;i<Constant.ITEM_CNT[2];i++) {
			if (openKind != Constant.GIRL_OPEN_KIND[i]) continue;
			if (Girl_Info[i][0] == ITEM_GIRL_STATE_NOTOPEN && Girl_Info[i][1] == ITEM_GIRL_PARSEON_ON ) {
				return i;
			}
		}
		return -1;
	}
	
	public void openGirl(int index)
	{
		// Opening resets dress code and dress-on to their defaults, discarding any earlier values
		// for this girl.
		Girl_Info[index][0] = ITEM_GIRL_STATE_OPEN;
		Girl_Info[index][GIRL_PARSEON_INDEX] = ITEM_GIRL_PARSEON_ON;
		Girl_Info[index][GIRL_DRESSCODE_INDEX]=ITEM_GIRL_DRESSCODE_DEFAULT;
		Girl_Info[index][GIRL_DRESSON_INDEX]=ITEM_GIRL_DRESSON_OFF;
		
		int openKind = Constant.GIRL_OPEN_KIND[index];
		int openLevel = Constant.GIRL_OPEN_KIND_LEVEL[index];
		
		// 같은 종류의 다음 단계를 보이게 한다
		for(int i=0;i<Constant.ITEM_CNT[2];i++) {
			// Every girl of the same kind one level higher becomes visible but stays not open, so
			// checkOpenGirl can open it later.
			if(openKind == Constant.GIRL_OPEN_KIND[i] && openLevel+1==Constant.GIRL_OPEN_KIND_LEVEL[i])
			{
				Girl_Info[i][GIRL_PARSEON_INDEX] = ITEM_GIRL_PARSEON_ON;
			}
		}
	}
	/**
	 * Each value is followed by a comma, so the joined string in getInfoStr needs no separators
	 * between sections. String.split drops the trailing empty token when parsing.
	 */
	public String getItemInfoStr()
	{
		String result = "";
		for (int i=0;i<Constant.ITEM_CNT[0];i++)
		{
			result += String.valueOf(Item_Info[i][0])+",";
		}
		return result;
	}
	public String getCueInfoStr()
	{
		String result = "";
		for (int i=0;i<Constant.ITEM_CNT[1];i++)
		{
			result += String.valueOf(Cue_Info[i][0])+",";
		}
		return result;
	}
	/**
	 * Writes four values per girl in array-column order; parseInfo reads them back in the same
	 * order.
	 */
	public String getGirlInfoStr()
	{
		String result = "";
		for (int i=0;i<Constant.ITEM_CNT[2];i++)
		{
			result += String.valueOf(Girl_Info[i][0])+",";
			result += String.valueOf(Girl_Info[i][GIRL_PARSEON_INDEX])+",";
			result += String.valueOf(Girl_Info[i][GIRL_DRESSCODE_INDEX])+",";
			result += String.valueOf(Girl_Info[i][GIRL_DRESSON_INDEX])+",";
		}
		return result;
	}
	
	public String getInfoStr()
	{
		return getItemInfoStr()+getCueInfoStr()+getGirlInfoStr();
	}
	/**
	 * Reads only three values per girl, leaving dress-on at its current value. Too few tokens
	 * throw ArrayIndexOutOfBoundsException and bad numbers throw NumberFormatException, and the
	 * tables are then left partly updated.
	 */
	public void parseInfo_0(String info) throws Exception
	{
		String strlist[] = info.split(",");
		int index = 0;
		for (int i=0;i<Constant.ITEM_CNT[0];i++)
		{
			Item_Info[i][0] = Long.parseLong(strlist[index++]);
		}
		
		for (int i=0;i<Constant.ITEM_CNT[1];i++)
		{
			Cue_Info[i][0] = Integer.parseInt(strlist[index++]) ;
		}
		
		for (int i=0;i<Constant.ITEM_CNT[2];i++)
		{
			Girl_Info[i][0] = Integer.parseInt(strlist[index++]) ;
			Girl_Info[i][GIRL_PARSEON_INDEX] = Integer.parseInt(strlist[index++]) ;
			Girl_Info[i][GIRL_DRESSCODE_INDEX] = Integer.parseInt(strlist[index++]) ;
		}
	}
	
	public void parseInfo_1(String info) throws Exception
	{
		String strlist[] = info.split(",");
		int index = 0;
		// Reads two fewer items, so the last two item entries keep their current values and every
		// later token shifts by two.
		for (int i=0;i<(Constant.ITEM_CNT[0]-2);i++)
		{
			Item_Info[i][0] = Long.parseLong(strlist[index++]);
		}
		
		for (int i=0;i<Constant.ITEM_CNT[1];i++)
		{
			Cue_Info[i][0] = Integer.parseInt(strlist[index++]) ;
		}
		
		for (int i=0;i<Constant.ITEM_CNT[2];i++)
		{
			Girl_Info[i][0] = Integer.parseInt(strlist[index++]) ;
			Girl_Info[i][GIRL_PARSEON_INDEX] = Integer.parseInt(strlist[index++]) ;
			Girl_Info[i][GIRL_DRESSCODE_INDEX] = Integer.parseInt(strlist[index++]) ;
			Girl_Info[i][GIRL_DRESSON_INDEX] = Integer.parseInt(strlist[index++]) ;
		}
	}
	public void parseInfo_2(String info) throws Exception
	{
		String strlist[] = info.split(",");
		int index = 0;
		for (int i=0;i<Constant.ITEM_CNT[0];i++)
		{
			Item_Info[i][0] = Long.parseLong(strlist[index++]);
		}
		
		for (int i=0;i<Constant.ITEM_CNT[1];i++)
		{
			Cue_Info[i][0] = Integer.parseInt(strlist[index++]) ;
		}
		
		// Four tokens between the cue section and the girl section are skipped, so girl parsing
		// starts four positions later.
		index += 4; // 사용하지 않는 4개 값은 건너뛴다
		
		for (int i=0;i<Constant.ITEM_CNT[2];i++)
		{
			Girl_Info[i][0] = Integer.parseInt(strlist[index++]) ;
			Girl_Info[i][GIRL_PARSEON_INDEX] = Integer.parseInt(strlist[index++]) ;
			Girl_Info[i][GIRL_DRESSCODE_INDEX] = Integer.parseInt(strlist[index++]) ;
			Girl_Info[i][GIRL_DRESSON_INDEX] = Integer.parseInt(strlist[index++]) ;
		}
	}
	public void parseInfo_3(String info) throws Exception {
		
		String strlist[] = info.split(",");
		int index = 0;
		// Reads one fewer item and forces the last item to 0, so it counts as not owned.
		for (int i=0;i<(Constant.ITEM_CNT[0]-1);i++)
		{
			Item_Info[i][0] = Long.parseLong(strlist[index++]);
		}
		Item_Info[Constant.ITEM_CNT[0]-1][0] = 0;
		
		for (int i=0;i<Constant.ITEM_CNT[1];i++)
		{
			Cue_Info[i][0] = Integer.parseInt(strlist[index++]) ;
		}
		
		for (int i=0;i<Constant.ITEM_CNT[2];i++)
		{
			Girl_Info[i][0] = Integer.parseInt(strlist[index++]) ;
			Girl_Info[i][GIRL_PARSEON_INDEX] = Integer.parseInt(strlist[index++]) ;
			Girl_Info[i][GIRL_DRESSCODE_INDEX] = Integer.parseInt(strlist[index++]) ;
			Girl_Info[i][GIRL_DRESSON_INDEX] = Integer.parseInt(strlist[index++]) ;
		}
		
	}
	
	/**
	 * Reads exactly the layout written by getInfoStr.
	 */
	public void parseInfo(String info) throws Exception
	{
		String strlist[] = info.split(",");
		int index = 0;
		for (int i=0;i<Constant.ITEM_CNT[0];i++)
		{
			Item_Info[i][0] = Long.parseLong(strlist[index++]);
		}
		
		for (int i=0;i<Constant.ITEM_CNT[1];i++)
		{
			Cue_Info[i][0] = Integer.parseInt(strlist[index++]) ;
		}
		
		for (int i=0;i<Constant.ITEM_CNT[2];i++)
		{
			Girl_Info[i][0] = Integer.parseInt(strlist[index++]) ;
			Girl_Info[i][GIRL_PARSEON_INDEX] = Integer.parseInt(strlist[index++]) ;
			Girl_Info[i][GIRL_DRESSCODE_INDEX] = Integer.parseInt(strlist[index++]) ;
			Girl_Info[i][GIRL_DRESSON_INDEX] = Integer.parseInt(strlist[index++]) ;
		}
	}
	
	// 보유한 첫 회원 아이템(0,1,2 순)의 최소 골드보다 적으면 TRUE 반환, 보유하지 않으면 FALSE
	public final boolean checkMemberCharge(long gold_) {
		// Only a nonzero entry is checked here, not whether its time has already passed.
		if (Item_Info[0][0] != 0) {
			return gold_ < Constant.getMEMBERCHARGE_MINGOLD(0);
		} else if (Item_Info[1][0] != 0) {
			return gold_ < Constant.getMEMBERCHARGE_MINGOLD(1);
		} else  if (Item_Info[2][0] != 0) {
			return gold_ < Constant.getMEMBERCHARGE_MINGOLD(2);
		}
		return false;
	}
	
	// 이전 아이템의 남은 시간을 초당 획득률 비율로 새 아이템의 시간(ms)으로 환산한다
	// 획득률이 0이면 0 반환
	public static final long getAddMS(long old_ms, int old_type, int t_type, int t_termindex) {
		
		float old_rs = getItemRingPerSec(old_type, 2);
		float n_rs = getItemRingPerSec(t_type, t_termindex);
		
		long addTime =0;
		if (old_rs != 0  &&   n_rs!= 0) {
			long old_s =  getItemSec(old_ms);
			float ndv = (old_rs/n_rs) * old_s;
			addTime = (long)((ndv ) * 1000);
		}
		
		return addTime;
	}
	
	// MS를 얻었을때 살아남은 sec로 리턴한다 
	public static final long getItemSec(long ms ) {
		long now = Config.getTmpSave().getNowSyncTime();
		long term = (ms-now)/1000;
		return  (int) term;
	}
	
	
	// 아이템의 타입과 기간의 타입으로 sec를 얻어내서, 
	// 1SEC 당 획득율을 얻어냅니다
	public static final float getItemRingPerSec(int type, int term_type) {
		
		// Type and term index must each be 0, 1 or 2; anything else gives a rate of 0, which makes
		// getAddMS return 0.
		if (!(type >=0 && type <=2)) {
			return 0;
		}
		
		if (!(term_type >=0 && term_type <=2)){
			return 0;
		}
		
		float ring = 0;
		int day = Constant.ITEM_TERM[term_type];
		// Days are converted to seconds using int arithmetic, for example 30 days gives 2592000
		// seconds.
		long sec = day * 24 * 60 * 60;
		
		if (type==0) {
			ring = VarListData.getVALUE_VAR_ITEM_MEMBER1(term_type);
		} else if (type==1) {
			ring = VarListData.getVALUE_VAR_ITEM_MEMBER2(term_type);
		} else if (type==2) {
			ring = VarListData.getVALUE_VAR_ITEM_MEMBER3(term_type);
		}
		
		// Float division gives the reward amount per second over the whole term.
		return (ring/sec);
	}
	
	/**
	 * An item is usable only when its expiry is strictly after now, so an entry of 0 or one equal
	 * to now is not usable.
	 */
	public final boolean isUsableTimeItem(int index) {
		
		long ms = getItem_Info()[index][0];
		long now = Config.getTmpSave().getNowSyncTime();
		
		if (ms > now) return true;
		else {
			return false;
		}
	}
	
	/**
	 * Clears every expired entry to 0 so that it counts as not owned; entries that are already 0
	 * stay 0.
	 */
	public final void resetTimeItem() {
		
		for (int i=0; i <getItem_Info().length ; i++) {
			if (!isUsableTimeItem(i))
				getItem_Info()[i][0] = 0;
		}
		
	}
	
	/**
	 * Splits the remaining time into whole days, hours and minutes, each the remainder after the
	 * larger unit. Example: 90061000 ms gives 1 day, 1 hour and 1 minute. The label uses Korean
	 * unit suffixes, and seconds are not included.
	 */
	public static final String getItemDayString(long e_date) {
		
		long now = Config.getTmpSave().getNowSyncTime();
		long term = e_date - now;
		long msPerday = 24*60*60*1000;
		long msPerHour = 60*60*1000;
		long msPerMin = 60*1000;
		long msPerSec = 1000;
		
		int day = (int)((term) /msPerday);
		int hour = (int)((term) /msPerHour)-day*24;
		int min = (int)((term) /msPerMin)-(day*24+hour)*60;
		int sec = (int)((term) /msPerSec)-((day*24+hour)*60+min)*60;
			
		return String.valueOf(day)+"일"+String.valueOf(hour)+"시간"+String.valueOf(min)+"분";
	}
	
	/**
	 * Same formatting as the static overload, using the expiry stored for the given item index.
	 */
	public final String getItemDayString(int index)
	{
		long e_date =   getItem_Info()[index][0];
		long now = Config.getTmpSave().getNowSyncTime();
		long term = e_date - now;
		long msPerday = 24*60*60*1000;
		long msPerHour = 60*60*1000;
		long msPerMin = 60*1000;
		long msPerSec = 1000;
		
		int day = (int)((term) /msPerday);
		int hour = (int)((term) /msPerHour)-day*24;
		int min = (int)((term) /msPerMin)-(day*24+hour)*60;
		int sec = (int)((term) /msPerSec)-((day*24+hour)*60+min)*60;
		return String.valueOf(day)+"일"+String.valueOf(hour)+"시간"+String.valueOf(min)+"분";
	}
	
	

}
