package com.evvolia.poolnet;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.ClipSizeModifier;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public class MainGameScene extends actNewScene{
	


    private NumberSprite Player1ReadyMoenyNumberSprite;
    private NumberSprite Player1ReadyWinRateNumberSprite;
    private NumberSprite Player1ReadyLvNumberSprite;
    private ClipSprite mReadyP1LvBarSprite;
	private TouchTiledSprite mMyReadyInfoSprite;
    private AnimatedSprite mReadyResultWinAniSprite;
    private AnimatedSprite mMyResultComboWinBackSprite;
    private NumberSprite mMyResultComboWinNumberSprite;
	private NumberSprite mReadyResultWinGoldPlusNumberSprite;
    private Sprite mReadyResultLoseSprite;
    private Sprite mReadyResultLvUpSprite;
    private Sprite mResultAllInSprite;
    private TouchSprite mResultGoldBackSprite; 
    private NumberSprite mResultGoldNumberSprite;
    private NumberSprite mResultComboGoldNumberSprite;
    /**
     * Gold held before this result. Its level is compared with the current gold's level to detect
     * a level-up.
     */
    private long mMyInitGold;

	
	/**
	 * Shows the win or lose result on the ready info panel. On a win, prun runs only after the
	 * whole chain of animations ends, and it may be null.
	 */
	void changeMyReadyInfo(final boolean win, boolean allin, final Runnable prun){
        mResultGoldBackSprite.show(true);
        mResultGoldNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmMinusGoldStr());
        if(win){
        	// The combo badge appears only when the combo bonus percent is nonzero.
        	if (NetManager.getInstance().getmGameInfo().getmComboWinResultAddPercent()!=0) {
        	    mMyResultComboWinBackSprite.setVisible(true);
        	    mMyResultComboWinNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmComboWinResultAddPercentStr());
        	    mResultComboGoldNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmAddGoldStr());
                mMyResultComboWinBackSprite.animate(100);               			
			}
            if(allin){
            	((MxActivity)mAct)._playSound(35);
            }else{
            	((MxActivity)mAct)._playSound(34);
            }
            // Shows the gold minus this result's amount first, so the total can later jump to the
            // real value when the "+gold" float ends. Example: 1500 gold with 500 minus gold shows
            // 1000, then 1500.
            Player1ReadyMoenyNumberSprite.setStr(PlayerInfo.getGoldStr(NetManager.getInstance().getmMyPlayerInfo().getmGold() - NetManager.getInstance().getmGameInfo().getmMinusGold()));
            // Detaching first lets the same sprite be reattached on every result without keeping
            // an earlier parent.
            mReadyResultWinAniSprite.detachSelf();
            // Resets to the first frame so each win replays the animation from the start.
            mReadyResultWinAniSprite.setCurrentTileIndex(0);
            mReadyResultWinAniSprite.setVisible(true);
            mMyReadyInfoSprite.attachChild(mReadyResultWinAniSprite);
            // Centres the sprite on x = 177, with its bottom edge 10 px above the panel.
            mReadyResultWinAniSprite.setPosition(177 - mReadyResultWinAniSprite.getWidth()/2, -10 - mReadyResultWinAniSprite.getHeight());

            // Shrinks from 1.2 to 1.0 in 0.4 s, anchored at the bottom middle so it settles onto
            // its baseline.
            mReadyResultWinAniSprite.registerEntityModifier(new ScaleAtModifier(0.4f, 1.2f,1.0f, mReadyResultWinAniSprite.getWidth()/2,  mReadyResultWinAniSprite.getHeight(),new IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mReadyResultWinAniSprite.animate(100);
                    Player1ReadyWinRateNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldRankStr());
                    mReadyResultWinGoldPlusNumberSprite.detachSelf();

                	mMyReadyInfoSprite.attachChild(mReadyResultWinGoldPlusNumberSprite);
                	mReadyResultWinGoldPlusNumberSprite.setXY(292, 98);
                	mReadyResultWinGoldPlusNumberSprite.setPosition(292, 98);
                	mReadyResultWinGoldPlusNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmMinusGoldStr());
                	// Floats the gain up 30 px in 1 s, from y 98 to y 68.
                	mReadyResultWinGoldPlusNumberSprite.registerEntityModifier(new MoveYModifier(1.0f, 98, 98-30,new IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							// Becomes visible only once the move starts, and is hidden again when
							// it ends.
							mReadyResultWinGoldPlusNumberSprite.setVisible(true);
							
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							mReadyResultWinGoldPlusNumberSprite.setVisible(false);

							// Replaces the reduced amount from the start with the current gold.
							Player1ReadyMoenyNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldStr());
           
                
				            if (NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel(mMyInitGold) < NetManager.getInstance().getmMyPlayerInfo().getGoldtoLevel()) { // 레벨업을 함.
				            	// Level-up sequence. It fills the bar to full width, swaps in the
				            	// new level, refills from 0 to the new fraction, and waits 1.5 s
				            	// before cleanup.
				            	mReadyP1LvBarSprite.registerEntityModifier(
	            						new SequenceEntityModifier(
		            	        		new ClipSizeModifier(0.7f,  mReadyP1LvBarSprite.getmClipW(), mReadyP1LvBarSprite.getBaseWidth(), mReadyP1LvBarSprite.getHeight(), mReadyP1LvBarSprite.getHeight(), new IEntityModifierListener() {
											@Override
											public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
												((MxActivity)mAct)._playSound(38);
												
											}

											@Override
											public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								                mReadyResultLvUpSprite.detachSelf();
								                mMyReadyInfoSprite.attachChild(mReadyResultLvUpSprite);
								                mReadyResultLvUpSprite.setVisible(true);
								                // Starts at (132, 55), then rises 32 px while fading
								                // to 0.4 alpha.
								                mReadyResultLvUpSprite.setPosition(292-160, 55);
				            					mReadyResultLvUpSprite.registerEntityModifier(
				            						new ParallelEntityModifier(
							            	        		new MoveYModifier(0.5f, 55, 55-32,new IEntityModifierListener() {
																@Override
																public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
																	
																}
																
																@Override
																public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
																	mReadyResultLvUpSprite.setVisible(false);
																}
															}),
								        	        		new AlphaModifier(0.5f, 1, 0.4f)
			            								)
			            						);
								                mReadyP1LvBarSprite.setClip(0, 0, mReadyP1LvBarSprite.getBaseWidth() * NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel(), mReadyP1LvBarSprite.getHeight());
												Player1ReadyLvNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmLevelStr());
											}
				            	        	}),
				            	        		new ClipSizeModifier(0.7f, 0, mReadyP1LvBarSprite.getBaseWidth() * NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel(), mReadyP1LvBarSprite.getHeight(), mReadyP1LvBarSprite.getHeight()),
				                				new DelayModifier(1.5f, new IEntityModifierListener() {
														
														@Override
														public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
															
														}
														
														@Override
														public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
															// This cleanup is repeated in the no-level-up
															// branch, so keep both in step.
															mReadyResultWinAniSprite.stopAnimation();
															mReadyResultWinAniSprite.setVisible(false);
															mReadyResultLoseSprite.setVisible(false);
															mResultAllInSprite.setVisible(false);
															mResultGoldBackSprite.show(false);
                                                            mMyResultComboWinBackSprite.setVisible(false);
															// Stops on frame 0 so the next combo starts from the
															// first frame.
															mMyResultComboWinBackSprite.stopAnimation(0);
															// prun runs only here, after every result sprite is
															// hidden.
															if(prun!=null)prun.run();
														}
													})
		            							));
			            	        }else{
			            	        	// 레벨업이 안됨.
			            	    		mReadyP1LvBarSprite.registerEntityModifier(
			            	        		new SequenceEntityModifier(
							            	        		new ClipSizeModifier(0.7f,  mReadyP1LvBarSprite.getmClipW(), mReadyP1LvBarSprite.getBaseWidth() * NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel(), mReadyP1LvBarSprite.getHeight(), mReadyP1LvBarSprite.getHeight(), new IEntityModifierListener() {
																		@Override
																		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
										
																			
																		}

																		@Override
																		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
																	        mReadyP1LvBarSprite.setClip(0, 0, mReadyP1LvBarSprite.getBaseWidth() * NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel(), mReadyP1LvBarSprite.getHeight());
																			Player1ReadyLvNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmLevelStr());
														            	}
												        	        }),
							                				new DelayModifier(1.5f, new IEntityModifierListener() {
																
																@Override
																public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
																	
																}
																
																@Override
																public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
																	mReadyResultWinAniSprite.stopAnimation();
																	mReadyResultWinAniSprite.setVisible(false);
																	mReadyResultLoseSprite.setVisible(false);
																	mResultAllInSprite.setVisible(false);
																	mResultGoldBackSprite.show(false);
                                                                    mMyResultComboWinBackSprite.setVisible(false);
                                                                    mMyResultComboWinBackSprite.stopAnimation(0);
															        if(prun!=null)prun.run();
																}
															})
            							        	)
            	    						);
				            	    		}
				            	}
						}));
                	
                	
                }
            }));
        }else{
        	//lose
        	((MxActivity)mAct)._playSound(36);
        	mReadyResultLoseSprite.detachSelf();
            // Removed on every loss, so an earlier all-in badge never lingers. It is attached
            // again only when allin is true.
            mResultAllInSprite.detachSelf();
            mMyReadyInfoSprite.attachChild(mReadyResultLoseSprite);
            mReadyResultLoseSprite.setPosition(177 - mReadyResultLoseSprite.getWidth()/2, -10 - mReadyResultLoseSprite.getHeight());
            mReadyResultLoseSprite.setVisible(true);
            mReadyResultLoseSprite.registerEntityModifier(new ScaleAtModifier(0.4f, 1.2f,1.0f, mReadyResultLoseSprite.getWidth()/2,  mReadyResultLoseSprite.getHeight(),new IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
	                Player1ReadyWinRateNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldRankStr());
	                if(allin){
	                	mResultAllInSprite.setVisible(true);
	                	mMyReadyInfoSprite.attachChild(mResultAllInSprite);
	                	// Centres the badge at (197, 64) on the panel.
	                	mResultAllInSprite.setPosition(197 - mResultAllInSprite.getWidth()/2, 64 - mResultAllInSprite.getHeight()/2);
	                	// Pops the badge from 0.6 to full scale in 0.1 s.
	                	mResultAllInSprite.registerEntityModifier(new ScaleModifier(0.1f, 1f*0.6f,  1.0f));
	                }
	                // On a loss the bar jumps straight to the new fraction without animating.
	                mReadyP1LvBarSprite.setClip(0, 0, mReadyP1LvBarSprite.getBaseWidth() * NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel(), mReadyP1LvBarSprite.getHeight());
	                Player1ReadyMoenyNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldStr());
                	Player1ReadyLvNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmLevelStr());
				}
			}));
        }
	}


}
