/*
 * Builds a reusable modal message box as an AndEngine entity: a background sprite holding a title,
 * a divider line, an optional text box, a message and a set of button sprites. Callers set texts,
 * listeners, size and text-box mode, then call apply(), which picks the visible buttons from the
 * listeners that are set and lays everything out relative to the background. Confirm-style buttons
 * report 0 through the yes listener and the no button reports 1 through the no listener. The
 * shared bDismiss flag lets only one tap act until it is cleared again by reset() or by the
 * text-box editing flow. Tapping the text box opens an Android EditText on the UI thread, mirrors
 * its text into the engine text and moves a blinking caret line.
 */
package com.evvolia.poolnet.support;

import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evvolia.poolnet.R;
import com.evvolia.util.AlignedChangeableText;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public class PopupEntity extends Entity{
	/**
	 * White text colour, applied to every text entity at construction and again in reset().
	 */
	public final static float FONT_COLOR_R = 1.0f;
	public final static float FONT_COLOR_G = 1.0f;
	public final static float FONT_COLOR_B = 1.0f;

	/**
	 * Pixel layout values; apply() uses the top margin and the contents gap, and the divider line
	 * is drawn MESSAGEBOX_GUIDELINE_WIDTH thick.
	 */
	public static final int MESSAGEBOX_BOTTOM_MARGIN = 15;
	public static final int MESSAGEBOX_TOP_MARGIN = 15;
	public static final int MESSAGEBOX_CONTENTS_GAPY = 10;
	public static final int MESSAGEBOX_BUTTON_LEFTRIGHT_MARGIN = 30;
	public static final int MESSAGEBOX_GUIDELINE_WIDTH = 3;

	private Engine mEngine; 
	private Context mContext; 
	private Scene mScene; 
	private Font 				mFont;

	private TextureRegion 		mBackTextureRegion;
	private TextureRegion 		mTextBoxTextureRegion;
	private TiledTextureRegion 	mYesIconTextureRegion;
	private TiledTextureRegion 	mNoIconTextureRegion;
	private TiledTextureRegion 	mOKIconTextureRegion;
	private TiledTextureRegion 	mDeafultButtonIconTextureRegion;

	/**
	 * Number of extra button regions passed to the constructor; it sizes both extra arrays and
	 * bounds every extraIndex check.
	 */
	private int			   		extraCnt;	
	private TiledTextureRegion[]	mExtraTextureRegion;
	private TouchTiledSprite[]	extraSprite;

	/**
	 * Parent of every other child, so moving or resizing it carries the whole box.
	 */
	public	Sprite				backSprite;
	private TouchTiledSprite	okSprite;

	private	TouchTiledSprite	yesSprite;
	private	TouchTiledSprite	noSprite;
	private	TouchTiledSprite	buttonSprite;

	private TouchSprite 	 	textboxSprite;
	private AlignedChangeableText textboxAlignedText;
	private AlignedChangeableText titleAlignedText;
	private AlignedChangeableText messageAlignedText;
	private AlignedChangeableText buttonAlignedText;

	/**
	 * Caret drawn inside the text box; its x is set to the text's x plus the width of the text
	 * before the cursor.
	 */
	private Line charLine;

	private String textboxString;
	private String titleString;
	private String messageString;
	private String buttonString;


	/**
	 * Whether a tap on the text box opens the editor; set only through setTextBox().
	 */
	private boolean bTextboxInput;
	/**
	 * True while the editor is open; drives the caret's visibility.
	 */
	private boolean bTextboxInputIng;
	/**
	 * Set by setButtonAlignedText(); makes apply() show the labelled button instead of OK or an
	 * extra button.
	 */
	private boolean bDefaultButtonOn;
	/**
	 * Guard shared by all buttons and the text box: set on the first accepted tap so later taps
	 * are consumed without acting.
	 */
	private boolean bDismiss;
	/**
	 * Desired background width and height, applied to backSprite only when apply() runs.
	 */
	private float dx;
	private float dy;
	private int mID;
	private OnClickListener onYesClickListener;
	private OnClickListener onNoClickListener;
	/**
	 * Index of the extra sprite that replaces OK; -1 means none.
	 */
	private int extraIndex;


	/**
	 * Creates every child once, attaches them under backSprite and registers each button as a
	 * scene touch area, then calls reset(); the trailing varargs become one extra button each.
	 */
	public PopupEntity(Engine pEngine, Context pContext, Scene pScene, Font pFont,

			TextureRegion pBackTextureRegion,
			TextureRegion pTextBoxTextureRegion,
			TiledTextureRegion pYesTextureRegion, 
			TiledTextureRegion pNoTextureRegion, 
			TiledTextureRegion pOKTextureRegion, 
			TiledTextureRegion pButtonTextureRegion, 
			TiledTextureRegion... pTextureRegion) {

		this.mEngine = pEngine; 
		this.mContext = pContext;
		this.mScene = pScene; 
		this.mFont = pFont; 

		this.mBackTextureRegion = pBackTextureRegion;
		this.mTextBoxTextureRegion = pTextBoxTextureRegion;
		
		this.mYesIconTextureRegion = pYesTextureRegion;
		this.mNoIconTextureRegion = pNoTextureRegion;
		this.mOKIconTextureRegion = pOKTextureRegion;
		this.mDeafultButtonIconTextureRegion = pButtonTextureRegion;

		// With no trailing regions both arrays have length zero and the creation loop below does
		// nothing.
		this.extraCnt = pTextureRegion.length;						
		mExtraTextureRegion = new TiledTextureRegion[extraCnt];
		extraSprite = new TouchTiledSprite[extraCnt];           
		for (int i = 0; i < extraCnt; i++) {
			mExtraTextureRegion[i] = pTextureRegion[i];
		}

		this.bDismiss = false;

		bTextboxInput = false;

		backSprite  = new Sprite(0, 0, this.mBackTextureRegion);
		// Starts from the texture's size; reset() immediately replaces it with the base size.
		this.setDx(backSprite.getWidth());
		this.setDy(backSprite.getHeight());

		// Text box sprite; its touch handler acts only while bTextboxInput is true, and grabbing
		// enlarges it to 1.1 and tints it.
		textboxSprite  = new TouchSprite(0, 0, mTextBoxTextureRegion)
		{
			boolean grab = false;

			public boolean isGrab() {
				return grab;
			}

			public void setGrab(boolean pgrab) {
				this.grab = pgrab;
				if (grab == true) {
					this.setScale(1.1f);
					this.setColor(0.397f, 0.839f, 0.866f, 0.8f);
					// Children are scaled too, so the text and caret grow with the box.
					for(int i = 0; i < this.getChildCount(); i++){
						this.getChild(i).setScale(1.1f);
					}
				}
				else {
					this.setScale(1.0f);
					this.setColor(1.0f, 1.0f, 1.0f, 1.0f);
					for(int i = 0; i < this.getChildCount(); i++){
						this.getChild(i).setScale(1.0f);
					}
				}
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;
				// When input is off, handled stays false so the touch passes on to other areas.
				if (bTextboxInput ==  true) {
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						setGrab(true);
						handled = true;
					}else
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
							if (isGrab() == true) {
								// Dragging outside the box drops the grab, so lifting the finger
								// elsewhere does not open the editor.
								if (this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) == false) {
									setGrab(false);
								}
								else {
									handled = true;									
								}							
							}
						}
						else
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								if (isGrab() == true)
								{
									setGrab(false);
									if (bDismiss == false)
									{
										// Blocks a second open (and other buttons) until the
										// delayed runnable below clears it.
										bDismiss = true;
										((Activity)mContext).runOnUiThread(new Runnable() {
											public void run() {
												// Shows the EditText with id nickEditText from the
												// activity, seeded with the current text box string
												// and focused.
												final EditText et = (EditText)((Activity)mContext).findViewById(R.id.nickEditText);
												et.setVisibility(View.VISIBLE);
												et.setText(getTextboxString());
												et.requestFocus();
												et.setOnKeyListener(new View.OnKeyListener() {
													@Override
													public boolean onKey(View v, int keyCode, KeyEvent event) {
														// Caret x equals the text box text's x plus the
														// width of the text before the cursor; e.g. text at
														// x 40 with a 20 px prefix puts the caret at 60.
														// Returning false lets the key reach the EditText.
														int chrWidth = mFont.getStringWidth(et.getText().toString().substring(0, et.getSelectionStart()));
														charLine.setPosition(textboxAlignedText.getX() + chrWidth, charLine.getY1());
														return false;
													}
												});   
												et.addTextChangedListener(new TextWatcher() {
													
												    public void afterTextChanged(Editable s) {
												    	// Copies the whole edited text into textboxString
												    	// and the engine text after each change, then
												    	// realigns the caret.
												    	setTextBoxAlignedText(et.getText().toString());

														int chrWidth = mFont.getStringWidth(et.getText().toString().substring(0, et.getSelectionStart()));
														charLine.setPosition(textboxAlignedText.getX() + chrWidth, charLine.getY1());
												    }
												   
												    public void  beforeTextChanged(CharSequence s, int start, int count, int after) {
												    }
												   
												    public void  onTextChanged(CharSequence s, int start, int before, int count) {
												    }
												    
												});
												final InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
												// Created inside the UI-thread runnable, so the
												// delayed task runs on that thread as well.
												Handler nomalHandler = new Handler();
												nomalHandler.postDelayed(new Runnable() {
													public void run() {
														// After 10 ms: shows the caret at the cursor, clears
														// bDismiss so buttons work again, and forces the
														// soft keyboard up.
														bTextboxInputIng = true;
														int chrWidth = mFont.getStringWidth(et.getText().toString().substring(0, et.getSelectionStart()));
														charLine.setPosition(textboxAlignedText.getX() + chrWidth, charLine.getY1());
														charLine.setVisible(bTextboxInputIng);

														bDismiss = false;
														imm.toggleSoftInputFromWindow(et.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
													}
												}, 10);

												/**
												 * 값변경 후 확인 하면 반영 처리 함. 
												 */
												et.setOnEditorActionListener(new  TextView.OnEditorActionListener() {
												       public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
												    	   boolean handled = false;
												            // Done commits the text, hides the EditText and the
												            // keyboard and turns the caret off.
												            if  (actionId == EditorInfo.IME_ACTION_DONE) {
												            	setTextBoxAlignedText(et.getText().toString());
												            	et.setVisibility(View.INVISIBLE);
												            	imm.hideSoftInputFromWindow(et.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
												        		bDismiss = false;
												        		bTextboxInputIng = false;
												        		charLine.setVisible(bTextboxInputIng);
												            }else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {  
												                handled = true;
												            }
												            return  handled;
												       }
												});
											}					
										});
										
										handled = true;
									}					
									else
									{
										handled = true;										
									}					
								}
							}
							else
							{	
								// Actions other than down, move and up go to the superclass
								// handler.
								handled = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
							}

				}
				return handled;
			}
		};

		// OK button: tile 0 is normal and tile 1 pressed. Down grabs and shows the pressed tile,
		// moving off releases, and a release while grabbed calls the yes listener with 0 once.
		okSprite = new TouchTiledSprite(0, 0, mOKIconTextureRegion)
		{
			boolean grab = false;

			public boolean isGrab() {
				return grab;
			}

			public void setGrab(boolean pgrab) {
				this.grab = pgrab;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;
				// The sprite stays registered as a touch area while hidden, so visibility is
				// checked here and hidden buttons return false.
				if (okSprite.isVisible())
				{
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						setGrab(true);
						okSprite.setCurrentTileIndex(1);
						
						handled = true;
					}else
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
							if (isGrab() == true) {
								if (this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) == false) {
									setGrab(false);
									okSprite.setCurrentTileIndex(0);
								}
								else {
									handled = true;									
								}							
							}
						}							
						else
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								if (isGrab() == true)
								{
									setGrab(false);
									okSprite.setCurrentTileIndex(0);
									// A release with no listener or after a dismissal is still
									// consumed but calls nothing.
									if (bDismiss == false && onYesClickListener != null)
									{
										bDismiss = true;
										onYesClickListener.onClick(PopupEntity.this, 0);
										handled = true;							
									}					
									else
									{
										handled = true;										
									}					
								}
							}
							else
							{
								handled = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
							}

				}
				return handled;
			}
		};

		// Yes button, shown with the no button; it reports 0 through the yes listener exactly as
		// OK does.
		yesSprite = new TouchTiledSprite(0, 0, mYesIconTextureRegion){
			boolean grab = false;

			public boolean isGrab() {
				return grab;
			}

			public void setGrab(boolean pgrab) {
				this.grab = pgrab;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;
				if (yesSprite.isVisible())
				{
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						setGrab(true);
						yesSprite.setCurrentTileIndex(1);
						
						handled = true;
					}else
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
							if (isGrab() == true) {
								if (this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) == false) {
									setGrab(false);
									yesSprite.setCurrentTileIndex(0);
								}
								else {
									handled = true;									
								}							
							}
						}							
						else
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								if (isGrab() == true)
								{
									setGrab(false);
									yesSprite.setCurrentTileIndex(0);
									if (bDismiss == false && onYesClickListener != null)
									{
										bDismiss = true;
										onYesClickListener.onClick(PopupEntity.this, 0);
										handled = true;							
									}					
									else
									{
										handled = true;										
									}					
								}
							}
							else
							{
								handled = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
							}

				}
				return handled;
			}
		};

		// No button; the only control that uses onNoClickListener, reporting 1.
		noSprite = new TouchTiledSprite(0, 0, mNoIconTextureRegion){
			boolean grab = false;

			public boolean isGrab() {
				return grab;
			}

			public void setGrab(boolean pgrab) {
				this.grab = pgrab;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;
				if (noSprite.isVisible())
				{
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						setGrab(true);
						noSprite.setCurrentTileIndex(1);
						
						handled = true;
					}else
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
							if (isGrab() == true) {
								if (this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) == false) {
									noSprite.setCurrentTileIndex(0);
									setGrab(false);
								}
								else {
									handled = true;									
								}							
							}
						}							
						else
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								if (isGrab() == true)
								{
									setGrab(false);
									noSprite.setCurrentTileIndex(0);
									if (bDismiss == false && onNoClickListener != null)
									{
										bDismiss = true;
										onNoClickListener.onClick(PopupEntity.this, 1);
										handled = true;							
									}					
									else
									{
										handled = true;										
									}					
								}							
							}
							else
							{
								handled = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
							}

				}
				return handled;
			}
		};

		// Labelled button whose width apply() sets from its text; reports 0 through the yes
		// listener.
		buttonSprite = new TouchTiledSprite(0, 0, mDeafultButtonIconTextureRegion){
			boolean grab = false;

			public boolean isGrab() {
				return grab;
			}

			public void setGrab(boolean pgrab) {
				this.grab = pgrab;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;
				if (buttonSprite.isVisible())
				{
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						setGrab(true);
						buttonSprite.setCurrentTileIndex(1);
						handled = true;
					}else
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
							if (isGrab() == true) {
								if (this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) == false) {
									setGrab(false);
									buttonSprite.setCurrentTileIndex(0);
								}
								else {
									handled = true;									
								}							
							}
						}							
						else
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								if (isGrab() == true)
								{
									setGrab(false);
									buttonSprite.setCurrentTileIndex(0);
									if (bDismiss == false && onYesClickListener != null)
									{
										bDismiss = true;
										onYesClickListener.onClick(PopupEntity.this, 0);
										handled = true;							
									}					
									else
									{
										handled = true;										
									}					
								}
							}
							else
							{
								handled = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
							}
				}
				return handled;
			}
		};

		// Extras are attached after the four main buttons, and each starts hidden.
		for(int i=0; i<extraCnt; i++) {
			addExtraSprite(i);
		}

		textboxAlignedText = new AlignedChangeableText(0, 0, mFont, "", HorizontalAlign.CENTER, 8);
		textboxAlignedText.setColor(FONT_COLOR_R, FONT_COLOR_G, FONT_COLOR_B);

		titleAlignedText = new AlignedChangeableText(0, 0, mFont, "", HorizontalAlign.CENTER, 50);
		titleAlignedText.setColor(FONT_COLOR_R, FONT_COLOR_G, FONT_COLOR_B);

		messageAlignedText = new AlignedChangeableText(0, 0, mFont, "", HorizontalAlign.CENTER, 256);
		messageAlignedText.setColor(FONT_COLOR_R, FONT_COLOR_G, FONT_COLOR_B);

		buttonAlignedText = new AlignedChangeableText(0, 0, mFont, "", HorizontalAlign.CENTER, 50);
		buttonAlignedText.setColor(FONT_COLOR_R, FONT_COLOR_G, FONT_COLOR_B);

		// Provisional placement; apply() recomputes the divider from the aligned title.
		guideLine = new Line(backSprite.getWidth()/10, titleAlignedText.getY() + titleAlignedText.getHeight() + MESSAGEBOX_CONTENTS_GAPY,
				backSprite.getWidth() - backSprite.getWidth()/10, titleAlignedText.getY() + titleAlignedText.getHeight() + MESSAGEBOX_CONTENTS_GAPY,
				MESSAGEBOX_GUIDELINE_WIDTH);
		guideLine.setColor(0.2f, 0.2f, 0.2f, 0.2f);
		guideLine.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Attached first so it is drawn beneath everything else.
		this.attachChild(backSprite);

		// Caret sits 5 px above the text box's bottom edge, as wide as "_" in the font and 2 px
		// thick.
		charLine = new Line(0, textboxSprite.getHeight() - 5, mFont.getStringWidth("_"), textboxSprite.getHeight() - 5, 2);
		charLine.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_SRC_ALPHA);
		charLine.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		textboxSprite.attachChild(charLine);

		// Fades alpha from 1 to 0 over 0.7 s in a loop, which makes the caret blink.
		AlphaModifier charAlphaModifier = new AlphaModifier(0.7f, 1.0f, 0.0f);
		LoopEntityModifier charloopEntityModifier = new LoopEntityModifier(charAlphaModifier);
		charLine.registerEntityModifier(charloopEntityModifier);
		charLine.setVisible(false);

		textboxSprite.attachChild(textboxAlignedText);
		backSprite.attachChild(titleAlignedText);
		backSprite.attachChild(guideLine);

		backSprite.attachChild(textboxSprite);
		backSprite.attachChild(messageAlignedText);
		backSprite.attachChild(okSprite);
		backSprite.attachChild(yesSprite);
		backSprite.attachChild(noSprite);
		backSprite.attachChild(buttonSprite);

		buttonSprite.attachChild(buttonAlignedText);

		// Registered once for the entity's lifetime; each handler checks its own visibility.
		mScene.registerTouchArea(textboxSprite);
		mScene.registerTouchArea(okSprite);
		mScene.registerTouchArea(yesSprite);
		mScene.registerTouchArea(noSprite);
		mScene.registerTouchArea(buttonSprite);

		reset();
	}

	private Line guideLine;
	/**
	 * Builds extra button i; i is captured by the handler, which behaves like OK and reports 0
	 * through the yes listener. apply() shows it only when extraIndex equals i.
	 */
	private void addExtraSprite(final int i) {
		extraSprite[i] = new TouchTiledSprite(0, 0, mExtraTextureRegion[i]) {
			boolean grab = false;

			public boolean isGrab() {
				return grab;
			}

			public void setGrab(boolean pgrab) {
				this.grab = pgrab;
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;
				if (PopupEntity.this.extraSprite[i].isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						this.setGrab(true);
						PopupEntity.this.extraSprite[i].setCurrentTileIndex(1);
						handled = true;
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
						if (this.isGrab() == true) {
							if (this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) == false) {
								this.setGrab(false);
								PopupEntity.this.extraSprite[i].setCurrentTileIndex(0);
							}
							else {
								handled = true;									
							}
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (this.isGrab() == true) {
							this.setGrab(false);
							PopupEntity.this.extraSprite[i].setCurrentTileIndex(0);
							if (bDismiss == false && onYesClickListener != null) {
								bDismiss = true;
								onYesClickListener.onClick(PopupEntity.this, 0);
								handled = true;							
							}					
							else {
								handled = true;										
							}					
						}
					} else {
						handled = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					}
				}
				return handled;
			}
		};

		extraSprite[i].setVisible(false);
		backSprite.attachChild(extraSprite[i]);
		mScene.registerTouchArea(extraSprite[i]);
	}

	/**
	 * Returns the box to an empty state for reuse: base background size, hidden text box, cleared
	 * grabs, listeners, extra index and texts.
	 */
	public void reset() {
		this.bDismiss = false;
		this.setDx(backSprite.getBaseWidth());
		this.setDy(backSprite.getBaseHeight());

		setTextBox(false, false);

		// These setGrab calls only reset the grab flag; tiles are not touched here.
		okSprite.setGrab(false);
		yesSprite.setGrab(false);
		noSprite.setGrab(false);	
		buttonSprite.setGrab(false);

		onYesClickListener = null;
		onNoClickListener = null;

		this.setExtraIndex(-1);
		for (int i = 0; i < getExtraCnt(); i++) {
			extraSprite[i].setVisible(false);
		}

		setTextBoxAlignedText("");
		textboxAlignedText.setColor(FONT_COLOR_R,FONT_COLOR_G,FONT_COLOR_B);

		setTitleAlignedText("");
		titleAlignedText.setColor(FONT_COLOR_R,FONT_COLOR_G,FONT_COLOR_B);

		setMessageAlignedText("");
		messageAlignedText.setColor(FONT_COLOR_R,FONT_COLOR_G,FONT_COLOR_B);

		// setButtonAlignedText("") sets bDefaultButtonOn, so the flag must be cleared after it, as
		// the next line does.
		setButtonAlignedText("");
		buttonAlignedText.setColor(FONT_COLOR_R,FONT_COLOR_G,FONT_COLOR_B);

		bDefaultButtonOn = false;	
	}

	public int getExtraCnt() {
		return extraCnt;
	}

	public void setExtraCnt(int extraCnt) {
		this.extraCnt = extraCnt;
	}

	public int getExtraIndex() {
		return extraIndex;
	}

	public void setExtraIndex(int extraIndex) {
		this.extraIndex = extraIndex;
		if(extraIndex >= getExtraCnt())
			;
	}

	/**
	 * Must run after texts, listeners, size and text-box mode are set; the id is only stored.
	 */
	public void apply(int id) {
		this.setmID(id);

		backSprite.setSize(this.getDx(), this.getDy());
		// Centres the box on the point (400, 240); e.g. a 300 by 200 box goes to (250, 140).
		backSprite.setPosition(400-(backSprite.getWidth()/2), 240-(backSprite.getHeight()/2));

		// No yes listener hides the OK, yes and labelled buttons. Yes only shows the labelled
		// button if a label was set, else the extra at extraIndex when it is in range, else OK.
		// Both listeners show yes and no.
		if (onYesClickListener ==  null)
		{
			yesSprite.setVisible(false);
			okSprite.setVisible(false);
			buttonSprite.setVisible(false);
		}

		else
			if (onYesClickListener !=  null && onNoClickListener == null)
			{
				yesSprite.setVisible(false);

				if (bDefaultButtonOn == true)
				{
					okSprite.setVisible(false);
					buttonSprite.setVisible(true);
				}
				else
				{
					buttonSprite.setVisible(false);
					if ( getExtraIndex() != -1 && getExtraIndex() < getExtraCnt() ) { 
						okSprite.setVisible(false);
						extraSprite[getExtraIndex()].setVisible(true);
					}else
						okSprite.setVisible(true);
				}
			}
			else
				if (onYesClickListener !=  null && onNoClickListener != null)
				{
					yesSprite.setVisible(true);
					okSprite.setVisible(false);
					buttonSprite.setVisible(false);
				}

		// The no button is visible exactly when its listener is set.
		if (onNoClickListener ==  null)
		{
			noSprite.setVisible(false);
		}	
		else
		{
			noSprite.setVisible(true);
		}

		// Label width plus 60 px; e.g. a 100 px label gives a 160 px button.
		buttonSprite.setWidth(mFont.getStringWidth(getButtonString())+60);

		if (onYesClickListener !=  null && onNoClickListener != null)
		{
			// width/4*2 is half the width, so the button is centred horizontally and sits 15 px
			// above the bottom; e.g. 300 wide with an 80 px button gives x 110.
			yesSprite.setPosition(backSprite.getWidth()/4*2 - yesSprite.getWidth()/2, 
					backSprite.getHeight() - yesSprite.getHeight() - 15);

			// The no button sits at the top-right corner, 5 px above the top edge.
			noSprite.setPosition(backSprite.getWidth()-this.mNoIconTextureRegion.getTileWidth()-0,
					-5);
		}
		else
			if (onYesClickListener !=  null)
			{
				okSprite.setPosition(backSprite.getWidth()/4*2 - okSprite.getWidth()/2,
						backSprite.getHeight() - okSprite.getHeight() - 15);

				buttonSprite.setPosition(backSprite.getWidth()/4*2 - buttonSprite.getWidth()/2, 
						backSprite.getHeight() - buttonSprite.getHeight() - 15);


				if (getExtraIndex() != -1 && getExtraIndex() < getExtraCnt()) { 
					extraSprite[getExtraIndex()].setPosition(backSprite.getWidth()/4*2 - extraSprite[getExtraIndex()].getWidth()/2, 
							backSprite.getHeight() - extraSprite[getExtraIndex()].getHeight() - 15);
				}
			}

		// Title at the top margin; the divider sits one gap below the title, and the next item one
		// gap below the divider.
		titleAlignedText.alignText(backSprite.getWidth()/2, MESSAGEBOX_TOP_MARGIN);

		guideLine.setPosition(backSprite.getWidth()/10, titleAlignedText.getY() + titleAlignedText.getHeight() + MESSAGEBOX_CONTENTS_GAPY,
				backSprite.getWidth() - backSprite.getWidth()/10, titleAlignedText.getY() + titleAlignedText.getHeight() + MESSAGEBOX_CONTENTS_GAPY);
		
		if (textboxSprite.isVisible() == true)
		{
			// Centres the text vertically: half the box height minus half a line height.
			textboxAlignedText.alignText(textboxSprite.getWidth()/2, textboxSprite.getHeight()/2-mFont.getLineHeight()/2);
			textboxSprite.setPosition(backSprite.getWidth()/2 - (textboxSprite.getWidth()/2), guideLine.getY1()+MESSAGEBOX_CONTENTS_GAPY);
			// With the text box shown, the message goes one gap below the box; otherwise it goes
			// one gap below the divider.
			messageAlignedText.alignText(backSprite.getWidth()/2, textboxSprite.getY() + textboxSprite.getHeight() + MESSAGEBOX_CONTENTS_GAPY);
		}
		else
		{
			messageAlignedText.alignText(backSprite.getWidth()/2, guideLine.getY1()+MESSAGEBOX_CONTENTS_GAPY);
		}

		// Centres the label inside the labelled button, using the width set above.
		buttonAlignedText.alignText(buttonSprite.getWidth()/2, buttonSprite.getHeight()/2-mFont.getLineHeight()/2);
	}

	public int getmID() {
		return mID;
	}

	public void setmID(int mID) {
		this.mID = mID;
	}

	public OnClickListener getOnYesClickListener() {
		return onYesClickListener;
	}

	public void setOnYesClickListener(OnClickListener onYesClickListener) {
		this.onYesClickListener = onYesClickListener;
	}

	public OnClickListener getOnNoClickListener() {
		return onNoClickListener;
	}

	public void setOnNoClickListener(OnClickListener onNoClickListener) {
		this.onNoClickListener = onNoClickListener;
	}

	/**
	 * Stores the string and updates the engine text; does nothing while the text entity has not
	 * been created.
	 */
	public void setTitleAlignedText(String title) {
		if (titleAlignedText != null)
		{
			titleString = title;
			titleAlignedText.setText(title);
		}
	}

	public void setMessageAlignedText(String message) {
		if (messageAlignedText != null)
		{
			messageString = message;
			messageAlignedText.setText(message);
		}
	}

	public void setTextBoxAlignedText(String text) {
		if (textboxAlignedText != null)
		{
			textboxString = text;
			textboxAlignedText.setText(text);
		}
	}

	/**
	 * Any call, even with "", switches apply() to the labelled button.
	 */
	public void setButtonAlignedText(String message) {
		if (buttonAlignedText != null)
		{
			bDefaultButtonOn = true;
			buttonString = message;
			buttonAlignedText.setText(message);
		}
	}

	public String getButtonString()
	{
		return buttonString;
	}

	public String getTextboxString()
	{
		return textboxString;
	}

	public String getTitleString()
	{
		return titleString;
	}

	public String getMessageString()
	{
		return messageString;
	}

	/**
	 * isVisible shows the box, isInput allows tapping to edit; the caret is always hidden until
	 * editing starts.
	 */
	public void setTextBox(boolean isVisible, boolean isInput)
	{
		textboxSprite.setVisible(isVisible);
		bTextboxInput = isInput;
		bTextboxInputIng = false;
		charLine.setVisible(bTextboxInputIng);
	}

	/**
	 * Sets the desired background size; it takes effect on the next apply().
	 */
	public void setWH(float x, float y)
	{
		this.setDx(x);
		this.setDy(y);
	}

	public float getDx() {
		return dx;
	}

	public void setDx(float dx) {
		this.dx = dx;
	}

	public float getDy() {
		return dy;
	}

	public void setDy(float dy) {
		this.dy = dy;
	}

}
