/*
 * Receives events by id; the ids 1, 2 and 4 are distinct powers of two.
 */
package com.evvolia.util;

import android.os.Bundle;

public interface IOnEventListener
{
	static final int MXEVENTID_TOUCH 		= 1;
	static final int MXEVENTID_INIT 		= 2;
	static final int MXEVENTID_DESTROY	 	= 4;

	void onEvent(int what, int arg1, Bundle b);
}
