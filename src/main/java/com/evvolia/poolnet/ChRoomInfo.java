/*
 * Holds user counts per room level: a total, a lobby count and twelve per-level counts. A refresh
 * runs startSetData to zero every count, then setData with a RoomTotal to fill them, then
 * endSetData to tell the registered OnDataSetListener the counts are ready. Readers such as
 * getUserCount see whatever the last setData stored.
 */
package com.evvolia.poolnet;

public class ChRoomInfo {
	private long totalUserCnt = 0 ;
	private long robbyUserCnt = 0 ;
	/**
	 * Indexed directly by level, so valid levels are 0 to 11.
	 */
	private long[] chUserCnt = null ;
	private OnDataSetListener onDataSetListener ;
	public ChRoomInfo() {
		chUserCnt = new long[12] ;
	}
	
	private void initData() {
		totalUserCnt = 0 ;
		robbyUserCnt = 0 ;  
		for( int i = 0 ; i < 12 ; ++i ) chUserCnt[i] = 0 ;
	}
	
	// OnDataSetListener 하고 같이 사용
	
	public void startSetData() {
		initData() ;
	}
	
	public void setData( GGClient.RoomInfo roomInfo ) { 
	}
	
	/**
	 * Level -1 carries the lobby count, and any other level is used as an array index, so a level
	 * outside 0 to 11 throws. For example, a level-3 entry with 5 users sets chUserCnt[3] to 5.
	 * Levels missing from the list keep earlier values, which is why startSetData resets them
	 * first.
	 */
	public void setData( GGClient.RoomTotal roomTotal ) { 
		totalUserCnt = roomTotal.mTotalUsers ;
		for(  GGClient.LevelRoomInfo li : roomTotal.listLevel ) {
			if( li.mLevel == -1 ) robbyUserCnt = li.mUsers ;
			else chUserCnt[ ( int ) li.mLevel ] = li.mUsers ;
		}
	}
	
	public void endSetData() {
		// Without a listener, the end of a refresh goes unnoticed.
		if( onDataSetListener != null ) onDataSetListener.onEnd() ;
	}
	
	public void roomUpdate( GGClient.RoomInfo roomInfo ) {
	}
	public void roomNew( GGClient.RoomInfo roomInfo ) {
		
	}
	public void roomIn( int ch ) {
		
	}
	public void roomOut( int ch ) {
		
	}
	
	public long getTotalUserCount() {
		return totalUserCnt ;
	}
	
	/**
	 * No bounds check is made here, so level must be 0 to 11.
	 */
	public long getUserCount( int level ) {
		return chUserCnt[ level ] ;
	}
	public long getSingleUserCount( int level ) {
		return 0 ;
	}
	
	public interface OnDataSetListener {
		void onEnd() ;
	}

	public OnDataSetListener getOnDataSetListener() {
		return onDataSetListener;
	}

	public void setOnDataSetListener(OnDataSetListener onDataSetListener) {
		this.onDataSetListener = onDataSetListener;
	}
	
}
