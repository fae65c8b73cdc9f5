/*
 * Sequential int ids, 0 through 15, one for each frame of the game sheet, such as the ball, power
 * and spin frames.
 */
package com.evvolia.poolnet.spritesheets;

public interface game {
	
	int ATTACK_1_ID = 0;
	int B_BALL_1_ID = 1;
	int B_BALL_2_ID = 2;
	int B_BALL_3_ID = 3;
	int B_BALL_POINT_ID = 4;
	int BALL_1_ID = 5;
	int BALL_2_ID = 6;
	int BALL_3_ID = 7;
	int BG_1_ID = 8;
	int IN_1_ID = 9;
	int POWER_GAGE_ID = 10;
	int POWER_LINE_ID = 11;
	int QUE_01_ID = 12;
	int ROTATE_ID = 13;
	int SPIN_ID = 14;
	int SPIN_POINT_ID = 15;

}
