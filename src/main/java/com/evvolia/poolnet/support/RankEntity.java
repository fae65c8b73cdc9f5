/*
 * Builds one row of a ranking list from a RankData: a right-aligned number sprite for the rank, a
 * centred text for the nickname, and right-aligned number sprites for the star score and total
 * score, all attached as children. A value of -1 is drawn as dashes instead of a number. unLoadMem
 * releases the children's buffers and clears every reference, leaving the entity unusable.
 */
package com.evvolia.poolnet.support;

import android.content.Context;
import android.graphics.Bitmap;

import com.evvolia.util.AlignedText;
import com.evvolia.util.NumberSprite;

import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class RankEntity extends Entity {
	//-----------------------------------------
	// CONSTANTS
	//-----------------------------------------
	private static final int RANKLIST_RANK_ORX = 107;
	private static final int RANKLIST_RANK_OY = 13;
	
	private static final int RANKLIST_NICKNAME_OCX = 212;
	private static final int RANKLIST_NICKNAME_OY = 7;
	
	private static final int RANKLIST_STARSCORE_ORX = 375;
	private static final int RANKLIST_STARSCORE_OY = 13;
	
	private static final int RANKLIST_TOTALSCORE_ORX = 548;
	private static final int RANKLIST_TOTALSCORE_OY = 13;

	
	//-----------------------------------------
	// VARIABLES
	//-----------------------------------------	
	RankData mRankData;
	Engine mEngine;
	Context mContext;
	Font mFont;
	
	NumberSprite mRankNumSprite;
	AlignedText mNicknameTextSprite;
	NumberSprite mStarScoreNumSprite;
	NumberSprite mTotalScoreNumSprite;
	
	//-----------------------------------------
	// CONSTRUCTORS
	//-----------------------------------------
	public RankEntity(RankData pRankData, Engine pEngine,
			Context pContext, Font pFont, HashMap<Character, Bitmap> pRegionMap, int[] pNumberWH){
		this(0, 0, pRankData, pEngine, pContext, pFont, pRegionMap, pNumberWH);
	}
	/**
	 * pRegionMap and pNumberWH are shared by all three number sprites, and the first two entries
	 * of pNumberWH are passed to each one, so the array needs at least two entries; pRankData must
	 * be non-null because its getters are read here.
	 */
	public RankEntity(float pX, float pY, RankData pRankData, Engine pEngine,
			Context pContext, Font pFont, HashMap<Character, Bitmap> pRegionMap, int[] pNumberWH) {
		super(pX, pY);
		
		mRankData = pRankData;
		mEngine = pEngine;
		mContext = pContext;
		mFont = pFont;
		
		//랭킹
		mRankNumSprite = new NumberSprite(RANKLIST_RANK_ORX, RANKLIST_RANK_OY, (mRankData.getRank() == -1 ? "-" : String.valueOf(mRankData.getRank())),
				mEngine, pRegionMap, pNumberWH[0], pNumberWH[1], HorizontalAlign.RIGHT);
		
		//닉네임
		mNicknameTextSprite = new AlignedText(RANKLIST_NICKNAME_OCX, RANKLIST_NICKNAME_OY, mFont, mRankData.getNickname(), HorizontalAlign.CENTER);
		

		//계급점수
		mStarScoreNumSprite = new NumberSprite(RANKLIST_STARSCORE_ORX, RANKLIST_STARSCORE_OY, 
				(mRankData.getStarScore() == -1 ?"---" : String.valueOf(mRankData.getStarScore())), 
				mEngine, pRegionMap, pNumberWH[0], pNumberWH[1], HorizontalAlign.RIGHT);
		
		//총누적점수
		mTotalScoreNumSprite = new NumberSprite(RANKLIST_TOTALSCORE_ORX, RANKLIST_TOTALSCORE_OY, 
				(mRankData.getTotalScore() == -1 ?"-----" : String.valueOf(mRankData.getTotalScore())), 
				mEngine, pRegionMap, pNumberWH[0], pNumberWH[1], HorizontalAlign.RIGHT);
		
		
		// Children are attached only after all four are built, so an exception in any child
		// constructor leaves none attached.
		attachChild(mRankNumSprite);
		attachChild(mNicknameTextSprite);
		attachChild(mStarScoreNumSprite);
		attachChild(mTotalScoreNumSprite);
		
	}
	
	/**
	 * Releases each child's resources and nulls every field; the nickname text has no such helper,
	 * so its vertex and texture buffers are unloaded through the active BufferObjectManager. A
	 * second call throws NullPointerException because the sprites are already null, and the
	 * children stay attached to this entity.
	 */
	public void unLoadMem(){
		mRankNumSprite.unLoadMem();
		mRankNumSprite = null;
		
		BufferObjectManager.getActiveInstance().unloadBufferObject(mNicknameTextSprite.getVertexBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(mNicknameTextSprite.getmTextTextureBuffer());
		mNicknameTextSprite = null;
		
		mStarScoreNumSprite.unLoadMem();
		mStarScoreNumSprite = null;
		
		mTotalScoreNumSprite.unLoadMem();
		mTotalScoreNumSprite = null;
		
		mRankData = null;
		mEngine = null;
		mContext =null;
		mFont = null;
	}
}
