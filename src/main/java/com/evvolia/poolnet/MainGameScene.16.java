package com.evvolia.poolnet;
import com.badlogic.gdx.physics.box2d.Body;
import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.ClipSizeModifier;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.NumberSprite;
import java.util.ArrayList;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public class MainGameScene extends actNewScene {
    private boolean isGirlSpriteShow;
    private Rectangle mAlphaBack;
    private Sprite mCueSpinArrowUpSprite, mCueSpinArrowDownSprite;
    private Sprite mSpinPointSprite;
    private Sprite mSpinBackSprite, mSpinLockBackSprite;
    private Body[] mBallBody;
    private int mGameKind;
    private boolean mbAnimationBalls;
    private ArrayList<Integer> mCollideTrace;
    private Sprite[] mLineBallSprite;
    private NumberSprite mRingNumberSprite;
    private boolean mIsAddProc;
    private int mAddProcKind;
    private boolean mIsEffectProcEnd;
    private boolean mIsEffectProcCancel;
    private boolean mbSmallAngleAreaTouched;
    private TouchTiledSprite mOutButtonSprite, mReadyButtonSprite, mReadyTimeNumSprite;
    private TouchSprite mReadyVsSprite;
    private TouchSprite mReadyMoneySprite;
    private TouchTiledSprite mMyReadyInfoSprite, mOppReadyInfoSprite;
    private Sprite mReadyInfoHideLevelSprite;
    private TouchSprite mToastMessageBoxBackSprite;
    private AlignedChangeableText mToastMessageText;
    private boolean isToastMessageAutoUnShow;
    private long mOppInitGold;
    private Sprite mReadyResultLvUpSprite;
    private Sprite mReadyResultLoseSprite, mResultAllInSprite;
    private TouchSprite mResultGoldBackSprite;
    private AnimatedSprite mReadyResultWinAniSprite;
    private NumberSprite mReadyResultWinGoldPlusNumberSprite;
    private NumberSprite Player2ReadyWinRateNumberSprite;
    private NumberSprite Player2ReadyLvNumberSprite;
    private NumberSprite Player2ReadyMoenyNumberSprite;
    private Line cueLine;
    private SpriteContainer mCueSpriteContainer;
    private Line cueCollideLine;

    private ClipSprite mReadyP2LvBarSprite;

    /**
     * Plays the opponent's result animation on the ready panel. prun runs only at the end of the
     * win sequence; the lose path never calls it.
     */
    void changeOppReadyInfo(final boolean win, final boolean allin, final Runnable prun) {

        if (win) {

            // The panel first shows the gold from before the win, current gold minus the game's
            // minus gold. The real value is set after the float ends, e.g. 1,500 with 300 shows
            // 1,200 and then 1,500.
            Player2ReadyMoenyNumberSprite.setStr(PlayerInfo.getGoldStr(NetManager.getInstance().getmOppPlayerInfo().getmGold() - NetManager.getInstance().getmGameInfo().getmMinusGold()));
            // Detached first so the sprite can be attached under the opponent panel whatever its
            // parent was before.
            mReadyResultWinAniSprite.detachSelf();
            // Rewinds to the first frame so the animation restarts after an earlier stopAnimation.
            mReadyResultWinAniSprite.setCurrentTileIndex(0);
            mOppReadyInfoSprite.attachChild(mReadyResultWinAniSprite);
            mReadyResultWinAniSprite.setPosition(230 - mReadyResultWinAniSprite.getWidth() / 2, -10 - mReadyResultWinAniSprite.getHeight());
            mReadyResultWinAniSprite.setVisible(true);
            // Scaling is anchored at bottom centre, so the badge shrinks from 1.2 to 1.0 onto its
            // base. It is placed centred on x 230, with its bottom 10 px above the panel.
            mReadyResultWinAniSprite.registerEntityModifier(new ScaleAtModifier(0.4f, 1.2f, 1.0f, mReadyResultWinAniSprite.getWidth() / 2, mReadyResultWinAniSprite.getHeight(), new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    // Frame animation starts only after the pop-in ends, at 100 ms per frame.
                    mReadyResultWinAniSprite.animate(100L);
                    Player2ReadyWinRateNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmGoldRankStr());
                    mReadyResultWinGoldPlusNumberSprite.detachSelf();
                    mOppReadyInfoSprite.attachChild(mReadyResultWinGoldPlusNumberSprite);
                    mReadyResultWinGoldPlusNumberSprite.setXY(292, 98);
                    mReadyResultWinGoldPlusNumberSprite.setPosition(322, 98);
                    mReadyResultWinGoldPlusNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmMinusGoldStr());
                    // The gain floats 30 px up, from y 98 to 68, over 1 s, and is visible only
                    // while it moves.
                    mReadyResultWinGoldPlusNumberSprite.registerEntityModifier(new MoveYModifier(1.0f, 98f, 68f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                            mReadyResultWinGoldPlusNumberSprite.setVisible(true);
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            mReadyResultWinGoldPlusNumberSprite.setVisible(false);
                            Player2ReadyMoenyNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmGoldStr());


                            // A level-up is detected by comparing the level for mOppInitGold with
                            // the level for the current gold, so mOppInitGold must still hold the
                            // opponent's gold from before this result.
                            if (NetManager.getInstance().getmOppPlayerInfo().getGoldtoLevel(mOppInitGold) < NetManager.getInstance().getmOppPlayerInfo().getGoldtoLevel()) {


                                // Level-up sequence: the bar resizes to the new fraction, the
                                // level-up label appears, the bar refills from 0 to the same
                                // width, then a 1.5 s hold, then cleanup and prun. Every target
                                // width is computed once, when the modifier is built after the
                                // gold float ends.
                                mReadyP2LvBarSprite.registerEntityModifier(new SequenceEntityModifier(new ClipSizeModifier(0.7f, mReadyP2LvBarSprite.getmClipW(), mReadyP2LvBarSprite.getBaseWidth() * NetManager.getInstance().getmOppPlayerInfo().getGoldPercentNextLevel(), mReadyP2LvBarSprite.getHeight(), mReadyP2LvBarSprite.getHeight(), new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                        mReadyResultLvUpSprite.detachSelf();
                                        mReadyResultLvUpSprite.setVisible(true);
                                        mOppReadyInfoSprite.attachChild(mReadyResultLvUpSprite);
                                        mReadyResultLvUpSprite.setPosition(184, 55);
                                        // The level-up label rises 32 px in 0.5 s while fading
                                        // from 1 to 0.4, then is hidden.
                                        mReadyResultLvUpSprite.registerEntityModifier(new ParallelEntityModifier(new MoveYModifier(0.5f, 55, 23, new IEntityModifier.IEntityModifierListener() {
                                            @Override
                                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                            }

                                            @Override
                                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                                mReadyResultLvUpSprite.setVisible(false);
                                            }
                                        }), new AlphaModifier(0.5f, 1, 0.4f)));
                                        // Pins the clip to the final width after the modifier
                                        // ends. If the fraction is 0.35 and the base width 200,
                                        // the clip is 70 px wide.
                                        mReadyP2LvBarSprite.setClip(0, 0, mReadyP2LvBarSprite.getBaseWidth() * NetManager.getInstance().getmOppPlayerInfo().getGoldPercentNextLevel(), mReadyP2LvBarSprite.getHeight());
                                        Player2ReadyLvNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmLevelStr());

                                    }
                                }), new ClipSizeModifier(0.7f, 0, mReadyP2LvBarSprite.getBaseWidth() * NetManager.getInstance().getmOppPlayerInfo().getGoldPercentNextLevel(), mReadyP2LvBarSprite.getHeight(), mReadyP2LvBarSprite.getHeight()), new DelayModifier(1.5f, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                        // Both branches end with the same cleanup, hiding every
                                        // result sprite before prun is called.
                                        mReadyResultWinAniSprite.stopAnimation();
                                        mReadyResultWinAniSprite.setVisible(false);
                                        mReadyResultLoseSprite.setVisible(false);
                                        mResultAllInSprite.setVisible(false);
                                        mResultGoldBackSprite.show(false);
                                        if (prun != null) prun.run();
                                    }
                                })));
                            } else {
                                mReadyP2LvBarSprite.registerEntityModifier(new SequenceEntityModifier(new ClipSizeModifier(0.7f, mReadyP2LvBarSprite.getmClipW(), mReadyP2LvBarSprite.getBaseWidth() * NetManager.getInstance().getmOppPlayerInfo().getGoldPercentNextLevel(), mReadyP2LvBarSprite.getHeight(), mReadyP2LvBarSprite.getHeight(), new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                        // Same final clip as the level-up branch, but the bar
                                        // animates only once.
                                        mReadyP2LvBarSprite.setClip(0, 0, mReadyP2LvBarSprite.getBaseWidth() * NetManager.getInstance().getmOppPlayerInfo().getGoldPercentNextLevel(), mReadyP2LvBarSprite.getHeight());
                                        Player2ReadyLvNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmLevelStr());

                                    }
                                }), new DelayModifier(1.5f, new IEntityModifier.IEntityModifierListener() {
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
                                        if (prun != null) prun.run();
                                    }
                                })));
                            }
                        }
                    }));
                }
            }));

        } else {

            mReadyResultLoseSprite.detachSelf();
            // Detached even when allin is false, so a badge from an earlier result never stays on
            // the panel.
            mResultAllInSprite.detachSelf();
            mOppReadyInfoSprite.attachChild(mReadyResultLoseSprite);
            mReadyResultLoseSprite.setPosition(230 - mReadyResultLoseSprite.getWidth() / 2, -10 - mReadyResultLoseSprite.getHeight());
            mReadyResultLoseSprite.setVisible(true);
            mReadyResultLoseSprite.registerEntityModifier(new ScaleAtModifier(0.4f, 1.2f, 1.0f, mReadyResultLoseSprite.getWidth() / 2, mReadyResultLoseSprite.getHeight(), new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    // The all-in badge is attached only for an all-in loss; it pops from 0.6 to
                    // full size in 0.1 s.
                    if (allin) {
                        mResultAllInSprite.setVisible(true);
                        mOppReadyInfoSprite.attachChild(mResultAllInSprite);
                        mResultAllInSprite.setPosition(210 - mResultAllInSprite.getWidth() / 2, 64 - mResultAllInSprite.getHeight() / 2);
                        mResultAllInSprite.registerEntityModifier(new ScaleModifier(0.1f, 0.6f, 1.0f));
                    }
                    // On a loss the rank, level bar, gold and level are set at once, with no
                    // count-up animation.
                    Player2ReadyWinRateNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmGoldRankStr());
                    mReadyP2LvBarSprite.setClip(0, 0, mReadyP2LvBarSprite.getBaseWidth() * NetManager.getInstance().getmOppPlayerInfo().getGoldPercentNextLevel(), mReadyP2LvBarSprite.getHeight());
                    Player2ReadyMoenyNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmGoldStr());
                    Player2ReadyLvNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmLevelStr());

                }
            }));

        }
    }

    /**
     * Acts only on a state change, using the own-player panel's shown state for the whole group.
     * The money sprite is hidden here but never shown by this method.
     */
    void showReadyInfo(boolean val) {
        mReadyInfoHideLevelSprite.setVisible(false);
        if (mMyReadyInfoSprite.isbShow() == true) {
            if (val == false) {
                mAlphaBack.setVisible(false);
                mMyReadyInfoSprite.show(false);
                mOppReadyInfoSprite.show(false);
                mReadyVsSprite.show(false);
                mReadyMoneySprite.show(false);
            }
        } else {
            if (val == true) {
                mAlphaBack.setVisible(true);
                mMyReadyInfoSprite.show(true);
                mOppReadyInfoSprite.show(true);
                mReadyVsSprite.show(true);
            }
        }
    }

    /**
     * Acts only on a state change, keyed on the ready button's state. The out button is shown and
     * hidden only for player index 0.
     */
    void showReadyButton(boolean val) {
        if (mReadyButtonSprite.isbShow() == true) {
            if (val == false) {
                if (NetManager.getInstance().getmMyPlayerIndex() == 0) {
                    mOutButtonSprite.show(false);
                    // Clearing update handlers stops any timers attached to these sprites while
                    // they are hidden.
                    mOutButtonSprite.clearUpdateHandlers();
                }
                mReadyButtonSprite.show(false);
                mReadyTimeNumSprite.show(false);
                mReadyTimeNumSprite.clearUpdateHandlers();
            }
        } else {
            if (val == true) {
                if (NetManager.getInstance().getmMyPlayerIndex() == 0) {
                    mOutButtonSprite.show(true);
                }
                // Tile indexes are reset on every show, even when the out button stays hidden.
                mOutButtonSprite.setCurrentTileIndex(0);
                mReadyButtonSprite.setCurrentTileIndex(0);
                mReadyTimeNumSprite.setCurrentTileIndex(0);
                mReadyButtonSprite.show(true);
                mReadyTimeNumSprite.show(true);
            }

        }
    }


    /**
     * Shows a message and hides it with a scene timer; the timed hide replaces the auto-unshow
     * flag, which is set to false.
     */
    void showToastMessage(String txt, float delay) {
        resetToastMessage();
        mToastMessageText.setText(txt);
        mToastMessageBoxBackSprite.show(true);
        isToastMessageAutoUnShow = false;

        // the message stays at least 3 seconds
        if (delay < 3) delay = 3;
        mScene.registerUpdateHandler(new TimerHandler(delay, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                mToastMessageBoxBackSprite.show(false);

            }
        }));
    }

    /**
     * The caller chooses the auto-unshow flag, and no timer is started.
     */
    void showToastMessage(String txt, boolean bAutoUnShow) {
        resetToastMessage();
        mToastMessageText.setText(txt);
        mToastMessageBoxBackSprite.show(true);
        isToastMessageAutoUnShow = bAutoUnShow;
    }

    /**
     * Same as the two-argument form with the auto-unshow flag set to true.
     */
    void showToastMessage(String txt) {
        resetToastMessage();
        mToastMessageText.setText(txt);
        mToastMessageBoxBackSprite.show(true);
        isToastMessageAutoUnShow = true;
    }


    /**
     * Clears running modifiers before hiding, so an unfinished effect on the box or text cannot
     * act on the next message.
     */
    void resetToastMessage() {
        mToastMessageText.clearEntityModifiers();
        mToastMessageBoxBackSprite.clearEntityModifiers();
        mToastMessageBoxBackSprite.setVisible(false);
        mToastMessageText.setVisible(false);
        isGirlSpriteShow = false;
    }


    /**
     * Resets balls, shot state and cue widgets between turns.
     */
    void initGameBall() {
        for (int i = 0; i < 4; i++) {
            // game kind 3 uses only three balls
            if (mGameKind == 3 && i == 3) break;

            // mBallBody needs four bodies, or three when the game kind is 3.
            mBallBody[i].setLinearVelocity(0f, 0f);
            mBallBody[i].setAngularVelocity(0f);
        }
        if (NetManager.getInstance().getmGameInfo().ismIsMissionOn() == true) {
            // The mission is detached only when the game info has missions on.
            detachMission();
        }
        detachRing();
        mRingNumberSprite.setVisible(false);
        mIsEffectProcEnd = false;
        // After a reset the effect flags read not ended and cancelled, and the add kind is -1.
        mIsEffectProcCancel = true;
        mIsAddProc = false;
        mAddProcKind = -1;
        mbAnimationBalls = true;
        // Emptied so entries from the previous turn do not carry over.
        mCollideTrace.clear();

        mCueSpriteContainer.setGrab(false);
        mCueSpriteContainer.clearEntityModifiers();
        // The cue container is released and moved back to 756, 48 with its modifiers cleared.
        mCueSpriteContainer.setPosition(756.0f, 48.0f);
        mbSmallAngleAreaTouched = false;
        mSpinBackSprite.setVisible(false);
        mSpinLockBackSprite.setVisible(false);
        mSpinPointSprite.setVisible(false);
        setCueVisile(false);
        mCueSpinArrowUpSprite.setVisible(false);
        mCueSpinArrowDownSprite.setVisible(false);

        cueLine.setVisible(false);
        cueCollideLine.setVisible(false);


        // mLineBallSprite needs at least two entries.
        mLineBallSprite[0].setVisible(false);
        mLineBallSprite[1].setVisible(false);
    }
}
