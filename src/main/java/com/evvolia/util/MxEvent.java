/*
 * Mutable pair of an event id and an action code. The code constants mirror the MotionEvent
 * actions, with -1 meaning no action.
 */
package com.evvolia.util;

import android.view.MotionEvent;

public class MxEvent {
	
	public static final int MXEVENTCODE_ACTION_NONE = -1;
	public static final int MXEVENTCODE_ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int MXEVENTCODE_ACTION_UP	= MotionEvent.ACTION_UP;
	public static final int MXEVENTCODE_ACTION_MOVE	= MotionEvent.ACTION_MOVE;
	public static final int MXEVENTCODE_ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	public static final int MXEVENTCODE_ACTION_OUTSIDE = MotionEvent.ACTION_OUTSIDE;
	
	public static final int MXEVENTID_INIT	= 2;
	public static final int MXEVENTID_TOUCH	= 1;
	public static final int MXEVENTID_DESTROY	= 4;
	
	protected int mEventID;
	protected int mEventCode;
	
	/**
	 * Leaves both fields at 0. That matches no MXEVENTID constant and reads as
	 * MXEVENTCODE_ACTION_DOWN, since ACTION_DOWN is 0.
	 */
	public MxEvent() {
		
	}
		
	/**
	 * Sets both fields at once: set(MXEVENTID_TOUCH, MXEVENTCODE_ACTION_UP) gives id 1 with the
	 * ACTION_UP code.
	 */
	public void set(int pID, int pCode) {
		mEventID = pID;
		mEventCode = pCode;
		
	}
	
	public int getmEventID() {
		return mEventID;
	}

	public void setmEventID(int mEventID) {
		this.mEventID = mEventID;
	}

	public int getmEventCode() {
		return mEventCode;
	}

	public void setmEventCode(int mEventCode) {
		this.mEventCode = mEventCode;
	}

}
