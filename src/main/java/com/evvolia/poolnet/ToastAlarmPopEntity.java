/*
 * Shows short toast messages stacked one under another on a parent entity. gen builds each toast
 * from a half-transparent box sprite with centred text, attaches it below any toasts still listed,
 * and starts the box's show modifier. The box slides into place and the text blinks once. The
 * toast then waits showtime seconds before the box fades out, its GL buffers are unloaded, it
 * leaves the shared list and the toasts after it move up. mList and PopGenCnt are static and
 * shared by every toast, and setmToastResultPopMessageBoxBackTextureRegion must be called before
 * the first gen.
 */
package com.evvolia.poolnet;

import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.util.AlignedChangeableText;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.LoopModifier;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

public class ToastAlarmPopEntity extends Entity {
	private static final int TOASTMESSAGE_MAX_LEN = 20;
	private static final int TOASTMESSAGEBOXBACK_OCX = 400;
	private static final int TOASTMESSAGEBOXBACK_OTY = 77;
	/**
	 * Shared by every toast; gen reads its height for stacking and copies it for each box, so it
	 * must be set before gen runs.
	 */
	private static TextureRegion mToastResultPopMessageBoxBackTextureRegion;
	protected MxActivity mAct;
	TouchSprite mToastMessageBoxBackSprite;
	AlignedChangeableText mToastMessageText;
	/**
	 * Toasts still on screen, in creation order; a toast's position in this list matches its slot
	 * in the stack.
	 */
	static ArrayList<ToastAlarmPopEntity> mList = new ArrayList<ToastAlarmPopEntity>();
	int idx;
	/**
	 * Raised by gen and lowered when a toast finishes fading, so it counts the toasts still alive.
	 */
	static int PopGenCnt = 0;

	public ToastAlarmPopEntity() {

	}

	public ToastAlarmPopEntity( float pX, float pY) {
		super( pX, pY);
	}

	public static TextureRegion getmToastResultPopMessageBoxBackTextureRegion() {
		return mToastResultPopMessageBoxBackTextureRegion;
	}

	public static void setmToastResultPopMessageBoxBackTextureRegion(TextureRegion mToastResultPopMessageBoxBackTextureRegion) {
		ToastAlarmPopEntity.mToastResultPopMessageBoxBackTextureRegion = mToastResultPopMessageBoxBackTextureRegion;
	}

	/**
	 * x and y give the first slot; a new toast goes below the ones still listed, and showtime is
	 * the time in seconds the text stays before the fade starts.
	 */
	public static void gen(final MxActivity mAct, Entity parent, final String txt,float x, float y, final float showtime) {
		if (mList.size() > 0) {
			// Each live toast takes one box height plus a 2-pixel gap, so with a 40-pixel box and
			// two toasts showing, y grows by 42 * 2 = 84.
			y += (mToastResultPopMessageBoxBackTextureRegion.getHeight() + 2) * mList.size();
		}
		final ToastAlarmPopEntity mEntity = new ToastAlarmPopEntity(x, y);
		mList.add(mEntity);
		// idx gets the live-toast count before this toast is counted.
		mEntity.idx = PopGenCnt;
		PopGenCnt++;
		parent.attachChild(mEntity);
		// bubble
		mEntity.mToastMessageBoxBackSprite = new TouchSprite(0, 0,
				mToastResultPopMessageBoxBackTextureRegion.deepCopy());
		// The sprite above takes a deepCopy of the shared region, so the texture buffer unloaded
		// at removal belongs to this toast and the shared region stays usable.
		mEntity.attachChild(mEntity.mToastMessageBoxBackSprite);
		mEntity.mToastMessageBoxBackSprite.setbShow(false);
		mEntity.mToastMessageBoxBackSprite.setAlpha(0.5f);
		// message
		mEntity.mToastMessageText = new AlignedChangeableText(
				mEntity.mToastMessageBoxBackSprite.getWidth() / 2,
				mEntity.mToastMessageBoxBackSprite.getHeight() / 2
						- mAct.fontsmall.getLineHeight() / 2,
				mAct.fontsmall,txt,HorizontalAlign.CENTER,TOASTMESSAGE_MAX_LEN);
		mEntity.mToastMessageBoxBackSprite.attachChild(mEntity.mToastMessageText);
		// Standard alpha blending, so the text's transparent pixels let the box show through.
		mEntity.mToastMessageText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		// 말풍선 컨트롤 설정
		
mEntity.mToastMessageBoxBackSprite.setShowModifier(new MoveYModifier(0.2F, mEntity.mToastMessageBoxBackSprite.getHeight()+480.0F, mEntity.mToastMessageBoxBackSprite.getInitialY(), new IEntityModifier.IEntityModifierListener() {

	// The show modifier moves the box over 0.2 s, linearly, from 480 plus its own height down to
	// its initial Y, and the box turns visible as soon as the move starts.
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity)
	{
		mEntity.mToastMessageBoxBackSprite.setVisible(true);
	}

	public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity)
	{	
	    mEntity.mToastMessageBoxBackSprite.setVisible(true);
		// When the slide ends, a loop of two 0.1 s delays blinks the text: loop 0 shows it and
		// loop 1 hides it.
		mEntity.mToastMessageBoxBackSprite.registerEntityModifier(new LoopEntityModifier(new DelayModifier(0.1F), 2, new LoopEntityModifier.ILoopEntityModifierListener(){

			public void onLoopStarted(LoopModifier<IEntity> loopmodifier,int loop, int loopCount)
			{
			    mEntity.mToastMessageText.setVisible(loop % 2 == 0);
			}

			public void onLoopFinished(LoopModifier<IEntity> loopmodifier,int loop, int loopCount)
			{
			    // With loopCount 2 this runs after loop 1: the text is shown again, and once
			    // showtime passes the box gets show(false), the counterpart of the show(true) call
			    // that started the sequence.
			    if(loop == loopCount - 1)
			    {
			    	mEntity.mToastMessageText.setVisible(true);
			    	mEntity.mToastMessageText.registerEntityModifier(new DelayModifier(showtime, new IEntityModifier.IEntityModifierListener() {

			    		public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity)
			    		{
			    		}

			    		public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity)
			    		{
			    		    mEntity.mToastMessageBoxBackSprite.show(false);
			    		}
			    	}));
			    }
			}
		}));
	}
}, EaseLinear.getInstance()));

		// 말풍선 안보이는 효과 컨트롤
		mEntity
				.mToastMessageBoxBackSprite.setUnshowModifier(new AlphaModifier(0.2f, 1, 0, new IEntityModifier.IEntityModifierListener() {
					// The unshow modifier fades the box's alpha from 1 to 0 over 0.2 s.
					@Override
					public void onModifierStarted(IModifier<IEntity> arg0,
							IEntity arg1) {
						mEntity.mToastMessageBoxBackSprite.setVisible(true);
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> arg0,
							IEntity arg1) {
						mEntity.mToastMessageBoxBackSprite.setVisible(false);
						// All four vertex and texture buffers, of the box and of the text, are
						// unloaded, because the entity is detached next.
						BufferObjectManager.getActiveInstance().unloadBufferObject(mEntity.mToastMessageBoxBackSprite.getVertexBuffer());
						BufferObjectManager.getActiveInstance().unloadBufferObject(mEntity.mToastMessageBoxBackSprite.getTextureRegion().getTextureBuffer());
						BufferObjectManager.getActiveInstance().unloadBufferObject(mEntity.mToastMessageText.getVertexBuffer());
						BufferObjectManager.getActiveInstance().unloadBufferObject(mEntity.mToastMessageText.getmTextTextureBuffer());
						// The index is read before removal, so after remove it points at the first
						// toast that was below this one.
						int start = mList.indexOf(mEntity);
						mList.remove(mEntity);
						PopGenCnt--;
						if (mList.size() > 0) {
							int len = mList.size();
							for (int i = start; i < len; i++) {
								ToastAlarmPopEntity entity = mList.get(i);
								// Each later toast moves up by one box height. With a 40-pixel
								// box, a toast at y 84 moves to 44.
								entity.setPosition(entity.getX(), entity.getY() - mToastResultPopMessageBoxBackTextureRegion.getHeight());
							}
						}
						// detachSelf is deferred to the update thread instead of being run inside
						// this modifier callback.
						mAct.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								mEntity.detachSelf();
							}
						});
					}
				}, EaseLinear.getInstance()));

		// Starts the show modifier and with it the whole slide, blink, wait and fade sequence.
		mEntity.mToastMessageBoxBackSprite.show(true);
	}

}
