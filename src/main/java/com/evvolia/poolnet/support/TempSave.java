/*
 * Serializable holder for game flags, messages and a clock kept in step with server time.
 */
package com.evvolia.poolnet.support;

import java.io.Serializable;

/** 
* 게임의 주요 설정값을 임시 저장
*/

public class TempSave implements Serializable {
	public boolean bErrorConnectOn,
	               bSvrMsgOn,
	               bPremiumPopOn,
	               bTnkAddEnable;
	
	public String errorConStr, notify;
	
	private long lSvrSyncTime = 0, lDeviceSyncTime = 0;
	public String[] ChatMsg = null; 
	
	public TempSave() {
		this.setTime(System.currentTimeMillis());
	}
	
	public void setTime(long time) {
		this.lSvrSyncTime = time;
		this.lDeviceSyncTime = System.currentTimeMillis();
	}
	
	/**
	 * Server time plus device time elapsed since setTime: setTime(1000) at device clock 5000, read
	 * at 5300, gives 1300. A negative gap, from the device clock moving back, is used as its
	 * absolute value.
	 */
	public long getNowSyncTime() {
		long svrt = this.lSvrSyncTime;
		long devt = System.currentTimeMillis() - this.lDeviceSyncTime;
		long addtime = devt;
		
		if(addtime < 0) addtime = -addtime;
		return svrt + addtime;
	}
}
