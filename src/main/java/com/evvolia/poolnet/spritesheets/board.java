/*
 * Holds the single frame id of the board sheet; OUT_1_ID is 0.
 */
package com.evvolia.poolnet.spritesheets;

public interface board {
	
	int OUT_1_ID = 0;
	
}
