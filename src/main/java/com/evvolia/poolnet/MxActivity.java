/*
 * Hosts the pool game's AndEngine activity and everything shared across its scenes. It sets up an
 * 800x480 landscape camera, loads fonts, common popup textures, music and sound, and builds two
 * overlay scenes. A modal popup scene is configured per numeric id in show_Dialog and removed by
 * dismiss_Dialog; a loading scene is toggled by show_LoadingScene and hide_LoadingScene. Both
 * overlays are attached under the deepest child of the current engine scene. The class also
 * fetches server variables, gifts and notices through MxAd into Config's temporary save, routes
 * purchase results to an optional ChargeResultListener, and manages banner and interstitial ads on
 * the UI thread.
 */
package com.evvolia.poolnet;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.opengl.GLU;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evvolia.base.actScene;
import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.door.callShop;
import com.evvolia.newbase.actNewMain;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.ConstLang;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.MxAd;
import com.evvolia.poolnet.support.OnClickListener;
import com.evvolia.poolnet.support.PopupEntity;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.BillLog;
import com.evvolia.util.CommonDL;
import com.evvolia.util.CustomRatioResolutionPolicy;
import com.evvolia.util.Util;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Only the start state is set here: firstScene records STATE_LOGO. Overlay visibility is tracked
 * by the mIsPopup and mIsLoadingSceneOn flags, which gate re-entry into the show methods.
 */
public class MxActivity extends actNewMain {

	public final static String DEBUGTAG = MxActivity.class.getSimpleName();
	
	private static final boolean DESTROY_SCENE_STATE_GAME = true;
	private static final boolean DESTROY_SCENE_STATE_LOGO = true;
	private static final boolean DESTROY_SCENE_STATE_TEST = true;
	private static final boolean DESTROY_STATE_GAME = true;
	private static final boolean DESTROY_STATE_LOGO = true;
	private static final boolean DESTROY_STATE_TEST = true;
	private static final boolean REMOVE_STATE_GAME = true;
	private static final boolean REMOVE_STATE_LOGO = true;
	private static final boolean REMOVE_STATE_TEST = true;
	
	/**
	 * Scene state codes stored through setmState. The values are not contiguous (5, 11 and 12 are
	 * absent), so they are not usable as array indices.
	 */
	public final static int			STATE_EMPTY	= 0;
	public final static int			STATE_GOPRE	= 1;
	public final static int 		STATE_TEST 	= 2;
	public final static int 		STATE_LOGO 	= 3;
	public final static int 		STATE_TITLE = 4;
	public final static int 		STATE_SELCHAR= 6;
	public final static int 		STATE_TUTORIAL= 7;
	public final static int 		STATE_MENU= 8;
	public final static int 		STATE_CHANNEL= 9;
	public final static int 		STATE_ITEM= 10;
	public final static int 		STATE_GAME= 13;
	
	
	// AD
	public static final boolean FULLADON = true;
	public static final int FULLAD_RATE = 100;
	public static final String FullAdID = "ca-app-pub-0000000000000000/0000000000";
	// AD
	
	public static final int TEL_KIND = 4;
	public final static int TEL_TEST 	= 0;
	public final static int TEL_SKT 	= 1;
	public final static int TEL_KT		= 2;
	public final static int TEL_LGU 	= 3;
	public final static int TEL_GOOGLE 	= 4;
	
	/**
	 * Static, so the banner reference and its loaded flag are shared by every instance of this
	 * activity. The flag becomes true only after the first successful load and goes back to false
	 * on a load failure or a new createMidAd call.
	 */
	protected static AdView midadView;
	public static boolean bMidAdViewOnLoaded = false;
	
	/**
	 * Three sizes of the same typeface, created in onLoadGlobalResources. fontbig is also used to
	 * wrap server notices and to render popup and loading text.
	 */
	public Font fontsmall = null;		// 작은 폰트
	public Font fontmid = null;			// 중간 폰트
	public Font fontbig = null;			// 큰 폰트
	
	public BitmapTextureAtlas 		mSmallFontTexture;	
	public BitmapTextureAtlas 		mMidFontTexture;	
	public BitmapTextureAtlas 		mBigFontTexture;	
	
	/**
	 * One buildable atlas that packs all the common popup, button and loading-animation regions
	 * below. They only become drawable after build and loadTextures in onLoadGlobalResources.
	 */
	public BuildableBitmapTextureAtlas 	 mCommonTexture;
	public TextureRegion 			mCommonPopBackBackTextureRegion;
	public TiledTextureRegion 		mButtonIconTextureRegion;
	public TiledTextureRegion 		mYesIconTextureRegion;
	public TiledTextureRegion 		mNoIconTextureRegion;
	public TiledTextureRegion 		mOkIconTextureRegion;
	public TiledTextureRegion 		mBackButtonTextureRegion;
	public TextureRegion 			mTextBoxTextureRegion;
	public TiledTextureRegion 		mChargeIconTextureRegion;
	public TiledTextureRegion 		mMemberIconTextureRegion;
	public TiledTextureRegion 		mPopExitIconTextureRegion;
	private TiledTextureRegion 		mReadyTimeBackTextureRegion;
	
	/**
	 * Overlay scenes built once in onLoadScene and reused. Each show call attaches the same
	 * instance again instead of creating a new one.
	 */
	public Scene loadingscene;
	public Scene popupscene;
	private AlignedChangeableText connectingText;
	private AnimatedSprite mReadyTimeBackSprite;
	
	/**
	 * Guards against attaching the loading scene twice. A second show call hides it instead.
	 */
	private boolean 				mIsLoadingSceneOn = false;
	/**
	 * Guards against attaching the popup scene twice. It is cleared by dismiss_Dialog and
	 * changeScene.
	 */
	private boolean 				mIsPopup = false; 
	private boolean 				mIsLoadCompelted = false;
	private boolean 				mIsFinished = false; 
	
	public PopupEntity 				popupEntity;
	
	public InterstitialAd interstitialAd = null;
	/**
	 * When set, purchase results from request codes 58103 and 42156 go to this listener instead of
	 * the built-in ring-purchase handling.
	 */
	private ChargeResultListener mChargeResultListener;
	private int  	mState;
	public int  getmState(){			return mState;	}
	public void setmState(int m) {		mState = m;		}
	
	public Vibrator mVibrator;
	
	/**
	 * Sizes must match the loop bounds in loadSound (39) and loadMusic (3). The _play and _stop
	 * helpers take an index into these arrays, not an engine id.
	 */
	public int[] mSoundId = new int[39];
	public int[] mMusicId = new int[3];
	  
	
	
	
	private Runnable TapJoy_End_Run = null;
	private Handler Taphandler = null;
	private Bundle tapBundle = null;
	
	/**
	 * Routes results by request code. For 1245 a completed free charge is queried; a positive
	 * amount plays sound 1, reports the amount through NetManager with code 4 and shows a toast.
	 * The two purchase codes share identical handling. Every branch still calls super, so the base
	 * activity sees each result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode== 1245) {
			
			int ret = WSEvvoliaDoor.ChargeCheckComplete(this);
			if (ret > 0) {
				_playSound(1);
				
				NetManager.getInstance().sendMyRingInfo(4, ret, 0);
				
				Toast.makeText(this, ret + "원을 무료충전 받았습니다!", Toast.LENGTH_LONG).show();
			}
			
			super.onActivityResult(requestCode, resultCode, data);
		}
		else if(requestCode == 58103){
			// On success with no listener, data must carry an int INDEX extra. The index is
			// appended with a trailing slash to the stored ring-buy string; for example "2/" plus
			// index 3 gives "2/3/". Then the data is saved, a bill log is sent, and a toast shows
			// that product's ring count.
			if(resultCode == RESULT_OK){ //구매 완료
				if(mChargeResultListener != null){
					mChargeResultListener.onSuccess(data);
				}else{
					int index = data.getExtras().getInt("INDEX");
					Config.setRingBuy(Config.getRingBuy()+index+"/");
					Config.saveData(this);
					
					BillLog.sendLog(this, "1085", Constant.GOOGLE_PID[index], Constant.getNET_RING_MONEY(index), 5, false);
					Util.getInstance().ShowToast(this, Constant.getNET_RING_COUNT(index)+"링이 구매 완료 되었습니다.", Toast.LENGTH_LONG);
				}
			}else if(resultCode == RESULT_CANCELED){
				if(mChargeResultListener != null){
					mChargeResultListener.onFail(data);
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		else if(requestCode == 42156){
			// Same handling as request code 58103: the listener takes priority, otherwise the
			// index is recorded in Config, saved and logged.
			if(resultCode == RESULT_OK){ //구매 완료
				if(mChargeResultListener != null){
					mChargeResultListener.onSuccess(data);
				}else{
					int index = data.getExtras().getInt("INDEX");
					Config.setRingBuy(Config.getRingBuy()+index+"/");
					Config.saveData(this);
					
					BillLog.sendLog(this, "1085", Constant.GOOGLE_PID[index], Constant.getNET_RING_MONEY(index), 5, false);
					Util.getInstance().ShowToast(this, Constant.getNET_RING_COUNT(index)+"링이 구매 완료 되었습니다.", Toast.LENGTH_LONG);
				}
			}else if(resultCode == RESULT_CANCELED){
				if(mChargeResultListener != null){
					mChargeResultListener.onFail(data);
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		else{
			super.onActivityResult(requestCode, resultCode, data);
		}
		
	} 

	public ChargeResultListener getmChargeResultListener() {
		return mChargeResultListener;
	}

	public void setmChargeResultListener(ChargeResultListener mChargeResultListener) {
		this.mChargeResultListener = mChargeResultListener;
	}

	/**
	 * Callback for purchase results. onSuccess receives the result intent on RESULT_OK, and onFail
	 * receives it on RESULT_CANCELED. Other result codes call neither method.
	 */
	public static interface ChargeResultListener{
		public void onSuccess(Intent data);
		public void onFail(Intent data);
	}
	
	@Override
	protected void onSetContentView() {
		
		super.onSetContentView();
	}
	


	@Override
	public void onStart() {
		
		super.onStart();

	}

	
	@Override
	public void onStop() {
		super.onStop();
		
		
	}
	
	
	/**
	 * Startup order: base creation, the download-server connection, two agreement dialogs, banner
	 * and interstitial creation, and then the phone-state permission check. That check is posted
	 * to the UI thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		
		// From API 24, permitAll removes StrictMode thread penalties. Blocking disk or network
		// work on the main thread is then not flagged.
		if (Build.VERSION.SDK_INT >= 24) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
		}


		CommonDL commDl = CommonDL.More_GetInstance(this);

		// Connects using TEL_KIND and the app's package name. The connection is closed in
		// onDestroy.
		commDl.More_ConnectDLSvr( MxActivity.TEL_KIND, 1, this.getApplication().getPackageName() );


		// 이용약관 팝업
		AgreedPersonInfo.openAgreedDialog(this, null);
		AgreedUseInfo.openAgreedDialog(this, null);

		//중간 광고 만들기를 요청한다.
		createMidAd();

		//Full 광고를 만들기를 요청한다.
		createFullAD();

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs only when READ_PHONE_STATE is not granted. Both the rationale and
				// non-rationale paths show the same non-cancelable dialog. Its single button
				// requests the permission with code 1215, and the answer arrives in
				// onRequestPermissionsResult.
				if(ContextCompat.checkSelfPermission(MxActivity.this, Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_DENIED &&
						ContextCompat.checkSelfPermission(MxActivity.this, Manifest.permission.READ_PHONE_STATE)!=PackageManager.PERMISSION_GRANTED) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(MxActivity.this, Manifest.permission.READ_PHONE_STATE)) {
						new AlertDialog.Builder(MxActivity.this)
								.setMessage("단말기를 식별 하기 위한 권한입니다.\r\n이 기능을 위해서만 이 권한을 사용합니다.")
								.setCancelable(false)
								.setNegativeButton("확인", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										ActivityCompat.requestPermissions(MxActivity.this, new String[] {Manifest.permission.READ_PHONE_STATE, }, 1215);
									}
								})
								.show();
					} else {
						new AlertDialog.Builder(MxActivity.this)
								.setMessage("단말기를 식별 하기 위한 권한입니다.\r\n이 기능을 위해서만 이 권한을 사용합니다.")
								.setCancelable(false)
								.setNegativeButton("확인", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										ActivityCompat.requestPermissions(MxActivity.this, new String[] {Manifest.permission.READ_PHONE_STATE, }, 1215);
									}
								})
								.show();
					}
				}
			}
		});
	}

	/**
	 * For code 1215, a grant returns quietly. An empty result array or a denial shows a toast and
	 * finishes the activity, so the app cannot continue without the phone-state permission.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1215: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					return;
				}
				else {
					Toast.makeText(this, "앱 실행을 위해서는 전화 관리 권한을 설정해야 합니다", Toast.LENGTH_LONG).show();
					finish();
				}
			}
		}
	}

	@Override
	public Engine onLoadEngine() {

		// A custom projection replaces AndEngine's orthographic one in all three matrix hooks. The
		// two background and camera hooks skip super entirely. The scene hook calls super first
		// and then overwrites the projection.
		mCamera = new Camera(0, 0, 800, 480){
			
			@Override
			public void onApplySceneMatrix(GL10 gl) 
			{ 
				super.onApplySceneMatrix(gl);
				setFrustum(gl);
			}
			@Override
			public void onApplySceneBackgroundMatrix(GL10 pGL) 
			{
				setFrustum(pGL);
			}

			@Override
			public void onApplyCameraSceneMatrix(GL10 gl)
			{
				setFrustum(gl);
			}
			// Builds a near-orthographic perspective. With a 1 degree field of view, camZ = 240 /
			// tan(0.5 deg), about 27,500. At that distance the plane z=0 spans exactly the
			// 480-unit height, so 2D sprites keep their pixel size. The near and far planes are
			// camZ/10 and camZ*10.
			private void setFrustum(GL10 gl)
			{
				float fov_degrees = 1.0f;
				float fov_radians = fov_degrees / 180.0f * (float) Math.PI;
				// getWidth and getHeight return floats here, so aspect is 800/480, about 1.667,
				// with no integer truncation.
				float aspect = getWidth()/ getHeight();
				float camZ = (getHeight() / 2.0f) / (float) Math.tan( fov_radians/ 2.0f);
				
				GLHelper.setProjectionIdentityMatrix(gl);
				GLU.gluPerspective(gl, fov_degrees, aspect, camZ / 10.0f, camZ * 10.0f);
				GLU.gluLookAt(gl, 0.0f, 0.0f, camZ, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
				// Flipping Y and shifting by half the camera size (400, 240) moves the origin to
				// the top-left with Y pointing down, which matches AndEngine's usual screen
				// coordinates.
				gl.glScalef(1.0f, -1.0f, 1.0f);
				gl.glTranslatef(-400.0f, -240.0f, 0.0f);
			}
			
			
		};
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Fullscreen landscape with a ratio policy fixed to 800x480. Music and sound must be
		// enabled here, or the addMusic and addSound calls in onLoadGlobalResources cannot work.
		EngineOptions opt = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,new CustomRatioResolutionPolicy(800, 480), mCamera) 
		.setNeedsMusic(true) //음악파일을 사용할 것인지 설정한다.
		.setNeedsSound(true); //효과음 파일을 사용할 것인지 설정한다.


		// Vertex buffer objects are turned off, so buffers are sent from client memory.
		opt.getRenderOptions().disableExtensionVertexBufferObjects();
		
		// 모든터치이벤트를 업데이트 쓰레드를 통해 실행하게 한다.
		opt.getTouchOptions().enableRunOnUpdateThread();
		
		// GGClient's storage folder is set to the private app directory "SVN" before the engine is
		// returned.
		mEngine = new Engine(opt);
		GGClient.setFileFolder(this.getDir("SVN", Context.MODE_PRIVATE));

		
		return mEngine;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	/**
	 * Puts the progress bar and loading text back into views_holder and shows it. An update
	 * handler then hides the holder from the engine's update loop. The handler is never
	 * unregistered, so it posts the hide on every update once the engine runs.
	 */
	@Override
	public void onResumeGame() {
		super.onResumeGame();


		TextView mLoadingTextView = (TextView) findViewById(R.id.loadtextview);
		mLoadingTextView.setGravity(Gravity.CENTER);
		mLoadingTextView.setSelected(true);
		
		// The holder is emptied first and then refilled with the two views, so each resume re-adds
		// them in the same order.
		ProgressBar progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		((FrameLayout)findViewById(R.id.views_holder)).removeAllViews();
		((FrameLayout)findViewById(R.id.views_holder)).addView(progressBar1);
		((FrameLayout)findViewById(R.id.views_holder)).addView(mLoadingTextView);
		
		((FrameLayout)findViewById(R.id.views_holder)).setVisibility(View.VISIBLE);
		
		mEngine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				MxActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((FrameLayout)findViewById(R.id.views_holder)).setVisibility(View.INVISIBLE);
					}
				});
			}
			@Override
			public void reset() {}
			});
	}
	
	@Override
	public void onPauseGame() {
		
		super.onPauseGame();
	}
	
	/**
	 * mVar holds the last getVar result. In onLoadResources, getVarPremium runs after getVarList,
	 * so the premium request is the one kept and destroyed here.
	 */
	private MxAd mNotifyAll;
	private MxAd mVar;
	@Override
	protected void onDestroy() {
		// Failures in the base teardown or in closing the download server are swallowed, so the
		// MxAd cleanup below still runs.
		try{
			super.onDestroy();
			CommonDL.More_CloseDLSvr();
		}catch(Exception e){
			
		}
		

		if(mNotifyAll!=null){
			mNotifyAll.destory();
		}
		if(mVar!=null){
			mVar.destory();
		}
	}
	
	/**
	 * On a first run, or whenever saved data fails to load, a fresh player gets the default gold
	 * and zero rings and is saved. Server state starts pessimistic: the connect-error flag is set
	 * to true and changes only if the variable list says otherwise. The message and premium
	 * variable requests follow.
	 */
	@Override
	public void onLoadResources() {
		
		if(!Config.loadData(this)) {
			PlayerInfo p = new PlayerInfo();
			
			p.initData();
			
			p.setmGold(Constant.getGOLD_DEFALUT());
			p.setmRing(0);
			
			NetManager.getInstance().getmMyPlayerInfo().initData(p);
			
			Config.saveData(this);
		}
		super.onLoadResources();

		Config.getTmpSave().bErrorConnectOn = true;
		Config.getTmpSave().errorConStr = "현재 접속 불가합니다.\n잠시후 다시 시도하세요.";
		
		// 5 is the kind passed to every MxAd request in this class.
		int telkind = 5;
		try{
			mNotifyAll = MxAd.getAll( this, "1085", telkind, Util.getInstance().getPhoneNumber(this), false, true, true, false, "VARALL",
					15, 72, 480, mEngine, new MxAd.IOnGetAllListener() {	
				@Override
				public void onVarListGet(Map<String, String> info) {
					// A return value other than 1 means the variables were not applied, so the
					// connect error stays on. Otherwise the two connect values decide.
					int ret = VarListData.setVarAll(info);
					if(ret!=1){
						Config.getTmpSave().bErrorConnectOn = true;
						Config.getTmpSave().errorConStr = "현재 접속 불가합니다.\n잠시후 다시 시도하세요.";
					}else{
						// The guards keep a non-positive bound out of nextInt, which would throw.
						// For example, with DOWN=100 and UP=30, a roll of 0 to 29 sets the error
						// flag, which happens about 30% of the time.
						if(VarListData.VALUE_VAR_DOWN_CONECT_ON<=0){
							Config.getTmpSave().bErrorConnectOn = false;
						}else if(VarListData.VALUE_VAR_UP_CONECT_ON<=0){
							Config.getTmpSave().bErrorConnectOn = false;
						}else{
							if(Util.getInstance().getRandom().nextInt(VarListData.VALUE_VAR_DOWN_CONECT_ON)< VarListData.VALUE_VAR_UP_CONECT_ON){
								Config.getTmpSave().bErrorConnectOn = true;
							}else {
								Config.getTmpSave().bErrorConnectOn = false;
							}
						}
					}
				}
				
				@Override
				public void onNofityGet(String notify) {
					// The notice is wrapped with fontbig at a width of 650, so fontbig must
					// already be loaded when this callback fires.
					Config.getTmpSave().notify = Util.getInstance().makeStrLine(fontbig, notify, 650);
				}

				@Override
				public void onFinish() {

				}
				
				@Override
				public void onAdGet(BuildableBitmapTextureAtlas texture,
						TextureRegion adTextureRegion,
						WSEvvoliaDoor.MX_ADSINFO adsInfo) {
				}
				
				
				// Parses a comma-separated gift list. Each token is a number followed by r/R for
				// rings or g/G for gold. For example, "100r,50g,0r" adds 100 rings and 50 gold and
				// skips the zero token. Config is saved after each credit, so earlier tokens
				// persist even if a later one is malformed. The method always returns true.
				@Override
				public boolean onGiftGet(String gift, String comment) {
					String[] strlist = gift.split(",");
					for(int i=0; i<strlist.length; i++){
						if(strlist[i].endsWith("r") || strlist[i].endsWith("R")){
							// Drops the one-character suffix before parsing. A non-numeric body
							// such as "xr" lands in the NumberFormatException toast.
							String ret2 = strlist[i].substring(0,strlist[i].length()-1);
							try{
								int gift2=Integer.parseInt(ret2);
								if(gift2==0){
									continue;
								}
								Config.setRingGift(Config.getRingGift()+gift2);
								Config.saveData(MxActivity.this);
								_playSound(1);
								Util.getInstance().ShowToast(MxActivity.this, comment+"\n"+ret2+"링을 선물 받았습니다.",  Toast.LENGTH_LONG);
							}catch(NumberFormatException e){
								e.printStackTrace();
								Util.getInstance().ShowToast(MxActivity.this, comment+"\n"+"선물이 잘못 구성 되었습니다.\n"+e, Toast.LENGTH_LONG);
							}
						}
						else if(strlist[i].endsWith("g") || strlist[i].endsWith("G")){
							String ret2 = strlist[i].substring(0,strlist[i].length()-1);
							try{
								int gift2=Integer.parseInt(ret2);
								if(gift2==0){
									continue;
								}
								Config.setGoldGift(Config.getGoldGift()+gift2);
								Config.saveData(MxActivity.this);
								_playSound(1);
								Util.getInstance().ShowToast(MxActivity.this, comment+
										"\n"+ret2+"QP"+"를 선물 받았습니다.",  Toast.LENGTH_LONG);
							}catch(NumberFormatException e){
								e.printStackTrace();
								Util.getInstance().ShowToast(MxActivity.this, comment+"\n"+"선물이 잘못 구성 되었습니다.\n"+e, Toast.LENGTH_LONG);
							}
						}
						else {
							Util.getInstance().ShowToast(MxActivity.this, comment+"\n"+"선물이 잘못 구성 되었습니다.\n"+gift,  Toast.LENGTH_LONG);
						}
					}
					return true;
				}
				
				// -1 changes nothing. -10 and -2 clear the notice. -3 turns the connect error on
				// with the standard message. Other codes are ignored.
				@Override
				public void onError(int error) {
					if(error==-1) { 
					}else if(error==-10) { 
						Config.getTmpSave().notify = "";
					}else if(error==-2) { 
						Config.getTmpSave().notify = "";
					}else if(error==-3) { 
						Config.getTmpSave().bErrorConnectOn = true;
						Config.getTmpSave().errorConStr = "현재 접속 불가합니다.\n잠시후 다시 시도하세요.";
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
			Config.getTmpSave().notify = "";
			Config.getTmpSave().bErrorConnectOn = true;
			Config.getTmpSave().errorConStr = "현재 접속 불가합니다.\n잠시후 다시 시도하세요.";
		}
		
		getVarList(null, null);
		
		Config.getTmpSave().bPremiumPopOn = false;
		getVarPremium(null, null);
	}

	/**
	 * Runs on the UI thread because it touches the layout's AdView. The loaded flag is reset
	 * first, so showMidAd returns 0 until this new request succeeds.
	 */
	public void createMidAd(){

		bMidAdViewOnLoaded = false;

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				/** Admob 중간 배너에 해당 **/

				//중간 광고를 만든다.
				RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Rule 15 is RelativeLayout.CENTER_VERTICAL.
				adViewLayoutParams.addRule(15);
				midadView = (AdView)findViewById(R.id.mid_adview);
				midadView.setLayoutParams(adViewLayoutParams);
				midadView.setVisibility(View.VISIBLE);


				midadView.setAdListener(new AdListener(){

					@Override
					public void onAdClosed() {
						super.onAdClosed();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);

						bMidAdViewOnLoaded = false;
					}

					@Override
					public void onAdLeftApplication() {
						super.onAdLeftApplication();
					}

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();

						// On the first load only, the banner is hidden (GONE) and marked loaded.
						// It stays hidden until showMidAd. Later refreshes leave its visibility
						// alone.
						if(bMidAdViewOnLoaded == false) {
							midadView.setVisibility(View.VISIBLE);
							midadView.setVisibility(View.GONE);
							bMidAdViewOnLoaded = true;
						}
						
					}

					@Override
					public void onAdOpened() {
						super.onAdOpened();
					}
				});

				//광고를 요청한다.
				AdRequest.Builder adbuilder = new AdRequest.Builder();
				adbuilder.addTestDevice("CF950D73EE7D05BD640A5CF2A971D4F6");
				adbuilder.addTestDevice( "66F7BA6B73ED46299A2FEBD65635ACFF" );
				adbuilder.addTestDevice( "B64ED9DB0C2AE09544BE40E0A59EA1C3" );
				adbuilder.addTestDevice( "2B9AA9EC34EEA729B0BD6BDC36F13667" );
				adbuilder.addTestDevice( "A919516918C61880DAEB475BB63EC4B6" );
				adbuilder.addTestDevice( "BFBA061429A071409306776013CF1983" );
				adbuilder.addTestDevice( "87310EE5C4D387D29E67C5AE4FAF443F" );
				adbuilder.addTestDevice( "4A70CDB1860EEBEC58F35C365B415CC0" );
				adbuilder.addTestDevice( "5862F2534C7919E9130EC2CD1B5FC17B" );
				adbuilder.addTestDevice( "8FB95FE2FEAB1822A8EF83784C81909F" );
				adbuilder.addTestDevice( "1D86A2AD62743DB09E53DC49917177CA" );				
				adbuilder.addTestDevice( "5E5AA659F254454B8596FBC84EBC4AF5" );
				adbuilder.addTestDevice( "93BCABAB8C8B2761E4E3334DF3118DCB" );				
				adbuilder.addTestDevice( "348524C10FF83A82E72CD5F5839607D0" );
				adbuilder.addTestDevice( "73CDDB8CD15B4E851094D8371F003B71" );
				adbuilder.addTestDevice( "257F6AB701173F8EA1B2F632FCC28CE5" );				
				adbuilder.addTestDevice( "BBA517D3742B2ED52AAAC528CA0130F4" );
				adbuilder.addTestDevice( "B52A607F2BAEAC14BFBA34866AA1B93D" );				
				adbuilder.addTestDevice( "EBE42D1AE16D393B5DF9E88C328FF02D" );
				adbuilder.addTestDevice( "4A6A51B5A29D347B40755D935A0CF075" );
				adbuilder.addTestDevice( "B47D65D7DE10EF6FFD2CDD5F4F0A2281" );
				adbuilder.addTestDevice( "48760399760CC371D3610CA57AD017AC" );				
				adbuilder.addTestDevice( "A919516918C61880DAEB475BB63EC4B6" );			
				adbuilder.addTestDevice( "54AC0218A52ED77D9F2240FC8726987A" );
				adbuilder.addTestDevice( "BFBA061429A071409306776013CF1983" );
				adbuilder.addTestDevice( "C74F972F44D5867464AF02CF3D4EA9AC" );
				adbuilder.addTestDevice( "09D29EA2F6E2A98AB06A4BF72C2144A4" );				
				adbuilder.addTestDevice( "95BFF63F0F88F1D2B2E282DB2202442F" );	
				adbuilder.addTestDevice( "9EB3135A2C50D68BE301113E3019F1D7" );
				adbuilder.addTestDevice( "4C0316DF76D76754FECC91485E2CE2D7" );
				adbuilder.addTestDevice( "88CF504319A94FF9D1C2237188F40075" );
				adbuilder.addTestDevice( "90131801A4CE6AA2A645938130882DA4" );
				adbuilder.addTestDevice( "5F5E1196BA9406C419F00A6BC6C7D478" );
				AdRequest request = adbuilder.build();

				// A missing ads class at runtime is logged instead of crashing the UI thread.
				try {
					midadView.loadAd(request);
				} catch (NoClassDefFoundError e) {
					e.printStackTrace();
				}
				/** Admob 중간 배너에 해당 **/
			}
		});
	}
	
	/**
	 * Returns the banner height for axis 0 and its width for any other value, or 0 if no ad has
	 * loaded. The visibility change is posted to the UI thread, while the size is read at once on
	 * the calling thread, before that change runs.
	 */
	public int showMidAd(final int axis){
		int size = 0;
		if(bMidAdViewOnLoaded == true){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//구글중간 배너	
					midadView = (AdView)findViewById(R.id.mid_adview);
					midadView.setVisibility(View.VISIBLE);
				}
			});
			if(axis==0){
				size = midadView.getHeight();
			}else{
				size = midadView.getWidth();
			}
		}
		return size;
	}

	/**
	 * Hides with INVISIBLE, which keeps the banner's layout space, unlike the GONE used after its
	 * first load.
	 */
	public void hideMidAd(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				midadView = (AdView)findViewById(R.id.mid_adview);
				midadView.setVisibility(View.INVISIBLE);
			}
		});
	}


	/**
	 * The interstitial and its listener are created on the UI thread, and the first load is
	 * requested right away. Closing an ad triggers a new request, so the next showFullAd normally
	 * has one ready.
	 */
	public void createFullAD(){
		/** Admob FULL BANNER에 해당 **/
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				interstitialAd = new InterstitialAd(MxActivity.this);
				interstitialAd.setAdUnitId(FullAdID);

				interstitialAd.setAdListener(new AdListener(){
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						requestFullAd();
					}

					@Override
					public void onAdFailedToLoad(int i) {
						super.onAdFailedToLoad(i);
						
					}

					@Override
					public void onAdLeftApplication() {
						super.onAdLeftApplication();
					}

					@Override
					public void onAdOpened() {
						super.onAdOpened();
					}
					
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
					}

				});
				requestFullAd();
			}
		});
		/** Admob FULL BANNER에 해당 **/
	}
	
	/**
	 * Does nothing until createFullAD's posted runnable has assigned interstitialAd. It uses the
	 * same test-device list as the banner request.
	 */
	public void requestFullAd(){
		if(interstitialAd!=null){
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AdRequest.Builder adbuilder = new AdRequest.Builder();
					adbuilder.addTestDevice("CF950D73EE7D05BD640A5CF2A971D4F6");
					adbuilder.addTestDevice( "66F7BA6B73ED46299A2FEBD65635ACFF" );
					adbuilder.addTestDevice( "B64ED9DB0C2AE09544BE40E0A59EA1C3" );
					adbuilder.addTestDevice( "2B9AA9EC34EEA729B0BD6BDC36F13667" );
					adbuilder.addTestDevice( "A919516918C61880DAEB475BB63EC4B6" );
					adbuilder.addTestDevice( "BFBA061429A071409306776013CF1983" );
					adbuilder.addTestDevice( "87310EE5C4D387D29E67C5AE4FAF443F" );
					adbuilder.addTestDevice( "4A70CDB1860EEBEC58F35C365B415CC0" );
					adbuilder.addTestDevice( "5862F2534C7919E9130EC2CD1B5FC17B" );
					adbuilder.addTestDevice( "8FB95FE2FEAB1822A8EF83784C81909F" );
					adbuilder.addTestDevice( "1D86A2AD62743DB09E53DC49917177CA" );		
					adbuilder.addTestDevice( "5E5AA659F254454B8596FBC84EBC4AF5" );
					adbuilder.addTestDevice( "93BCABAB8C8B2761E4E3334DF3118DCB" );	
					adbuilder.addTestDevice( "73CDDB8CD15B4E851094D8371F003B71" );
					adbuilder.addTestDevice( "257F6AB701173F8EA1B2F632FCC28CE5" );	
					adbuilder.addTestDevice( "BBA517D3742B2ED52AAAC528CA0130F4" );
					adbuilder.addTestDevice( "B52A607F2BAEAC14BFBA34866AA1B93D" );	
					adbuilder.addTestDevice( "EBE42D1AE16D393B5DF9E88C328FF02D" );
					adbuilder.addTestDevice( "4A6A51B5A29D347B40755D935A0CF075" );
					adbuilder.addTestDevice( "B47D65D7DE10EF6FFD2CDD5F4F0A2281" );
					adbuilder.addTestDevice( "48760399760CC371D3610CA57AD017AC" );				
					adbuilder.addTestDevice( "A919516918C61880DAEB475BB63EC4B6" );			
					adbuilder.addTestDevice( "54AC0218A52ED77D9F2240FC8726987A" );
					adbuilder.addTestDevice( "BFBA061429A071409306776013CF1983" );
					adbuilder.addTestDevice( "C74F972F44D5867464AF02CF3D4EA9AC" );
					adbuilder.addTestDevice( "09D29EA2F6E2A98AB06A4BF72C2144A4" );				
					adbuilder.addTestDevice( "95BFF63F0F88F1D2B2E282DB2202442F" );	
					adbuilder.addTestDevice( "9EB3135A2C50D68BE301113E3019F1D7" );
					adbuilder.addTestDevice( "4C0316DF76D76754FECC91485E2CE2D7" );
					adbuilder.addTestDevice("88CF504319A94FF9D1C2237188F40075");				
					adbuilder.addTestDevice("90131801A4CE6AA2A645938130882DA4");				
					adbuilder.addTestDevice("5F5E1196BA9406C419F00A6BC6C7D478");
					AdRequest request = adbuilder.build();
					try {
						interstitialAd.loadAd(request);
					} catch (NoClassDefFoundError e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Shows the interstitial with a slide transition if one is loaded. Otherwise it only starts a
	 * new load and shows nothing for this call.
	 */
	public void showFullAd(){
		if(interstitialAd!=null){
			//UI핸들러를 실행한다.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (interstitialAd.isLoaded()) {
						Log.i("handler", "ad is ready");
						interstitialAd.show();
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					} else {
						Log.i("handler", "ad is not ready");
						requestFullAd();
					}
				}
			});
		}
	}


	/**
	 * Fetches the "PRM" variables. The premium-popup flag is cleared up front and stays false on
	 * every failure path. success runs only when setVarPremium returns 1, and fail runs on any
	 * error, including an exception from the request itself.
	 */
	public void getVarPremium(final Runnable success, final Runnable fail){
		Config.getTmpSave().bPremiumPopOn = false;
		int telkind = 5;
		try{
			mVar =  MxAd.getVar(this, "1085", telkind, Util.getInstance().getPhoneNumber(this), false, "PRM", mEngine,
					new MxAd.IOnVarGetListener() {

						@Override
						public void onGet(Map<String, String> list) {
							int ret = VarListData.setVarPremium(list);
							if(ret!=1){
								Config.getTmpSave().bPremiumPopOn = false;
								if(fail != null){
									fail.run();
								}
							}else{
								if(success != null){
									success.run();
								}
							}
						}

						@Override
						public void onError() {
							if(fail != null){
								fail.run();
							}
							Config.getTmpSave().bPremiumPopOn = false;
						}
					});
		}catch(Exception e){
			e.printStackTrace();
			if(fail != null){
				fail.run();
			}
			Config.getTmpSave().bPremiumPopOn = false;
		}
	}
	
	/**
	 * Fetches the "VARMSG" chat messages. bSvrMsgOn is cleared at the start, and once a set is
	 * applied it is true, so later callbacks of this request ignore new lists. Any failure falls
	 * back to the built-in ConstLang messages unless server messages were already applied.
	 */
	public void getVarList(final Runnable success, final Runnable fail){
		Config.getTmpSave().bSvrMsgOn = false;
		int telkind = 5;
		try{
			mVar =  MxAd.getVar(this, "1085", telkind, Util.getInstance().getPhoneNumber(this), false, "VARMSG", mEngine,
					new MxAd.IOnVarGetListener() {

						@Override
						public void onGet(Map<String, String> list) {
							if(Config.getTmpSave().bSvrMsgOn==false){
								int ret = VarListData.setVarMsg(list);
								if(ret!=1){
									if(fail != null){
										fail.run();
									}
									setMsgDefault();
								}else{
									Config.getTmpSave().bSvrMsgOn = true;
									if(success != null){
										success.run();
									}
								}
							}
						}

						@Override
						public void onError() {
							if(fail != null){
								fail.run();
							}
							if(Config.getTmpSave().bSvrMsgOn==false){
								setMsgDefault();
							}
						}
					});
		}catch(Exception e){
			e.printStackTrace();
			if(fail != null){
				fail.run();
			}
			if(Config.getTmpSave().bSvrMsgOn==false){
				setMsgDefault();
			}
		}
	}
	
	/**
	 * Fills ChatMsg with a new array holding the defaults element by element. Writes to ChatMsg
	 * therefore never change ConstLang.CHAT_MSG.
	 */
	public void setMsgDefault(){
		Config.getTmpSave().ChatMsg = null;
		Config.getTmpSave().ChatMsg = new String[ConstLang.CHAT_MSG.length];
		for(int i=0; i< ConstLang.CHAT_MSG.length; i++){
			Config.getTmpSave().ChatMsg[i] = ConstLang.CHAT_MSG[i];
		}
	}
	


	
	/**
	 * The popup is attached under the old scene tree, so switching scenes clears the flag. Without
	 * that, show_Dialog would refuse all later popups.
	 */
	@Override
	protected synchronized void changeScene(actScene scene) {
		super.changeScene(scene);
		mIsPopup = false;
	}
	
	/**
	 * Both overlay scenes are built before the base class loads its scene. They need fontbig and
	 * the common texture regions, so onLoadGlobalResources must already have run.
	 */
	@Override
	public Scene onLoadScene() {
	
		create_PopupScene();
		create_LoadingScene();
		
		return super.onLoadScene();
	}

	/**
	 * Only records that loading finished. Nothing in this class reads the flag.
	 */
	@Override
	public void onLoadComplete() {
		mIsLoadCompelted = true;
	}
	
	
	/**
	 * Vibrates for v milliseconds only when vibration is enabled in Config.
	 */
	public void playVib(long v){
		if(Config.isVibOn()){
			mVibrator.vibrate(v);
		}
	}
	
	
	/**
	 * These four helpers use the isPlay flags and current ids kept by the base class. The current
	 * id is passed as an index into mMusicId or mSoundId.
	 */
	public void _stopMusicNow(){
		if(isPlayMusic){
			_stopMusic(mPlayMusicId);
		}
	}
	public void _playMusicNow(){
		if(!isPlayMusic){
			_playMusic(mPlayMusicId);
		}
	}
	
	public void _stopSoundNow(){
		if(isPlaySound){
			_stopSound(mPlaySoundId);
		}
	}
	public void _playSoundNow(){
		if(!isPlaySound){
			_playSound(mPlaySoundId);
		}
	}
	
	/**
	 * Playback checks the sound setting. Stopping does not, so a sound or track can still be
	 * stopped after sound is turned off.
	 */
	public void _playMusic(int id){
		if(Config.isSoundOn()){
			playMusic(mMusicId[id]);	
		}
	}
	public void _stopMusic(int id){
		stopMusic(mMusicId[id]);
	}
	public void _playSound(int id){
		if(Config.isSoundOn()){
			playSound(mSoundId[id]);
		}
	}
	public void _stopSound(int id){
		stopSound(mSoundId[id]);
	}

	
	/**
	 * Returns true if the string has at least one character other than a space. For example, ""
	 * and "   " give false, and " a" gives true. Only ' ' counts as blank, so a tab-only name
	 * passes.
	 */
	public boolean check_Nickname(String m ){
		boolean r = false;
		int count = 0;
		if(m.equals("") || m.length() == 0){
			return r;
		}
		for(int i=0; i<m.length(); ++i){
			if(m.charAt(i)== ' '){
				count++;
			}
		}
		if(m.length() != count){
			r = true;
		}
		return r;
	}
	
	
	/**
	 * Shows the dialog with the dimming box on.
	 */
	public void show_Dialog(final int id, final Intent intent, final Runnable Yesrun, final Runnable Norun){
		
		show_Dialog(id, intent, Yesrun, Norun, true);
	}
	/**
	 * id에 해당하는 팝업을 최상위 씬 위에 띄운다.
	 * 
	 * @param id			팝업 종류
	 * @param intent		메시지에 쓰일 추가 정보 (MSG, MONEY, QP)
	 * @param Yesrun		YES 버튼을 눌렀을 때 실행할 작업
	 * @param Norun			NO 버튼을 눌렀을 때 실행할 작업
	 * @param bWarnShow		배경을 어둡게 덮을지 여부
	 */
	public void show_Dialog(final int id, final Intent intent, final Runnable Yesrun, final Runnable Norun, boolean bWarnShow){
		
		// Only one popup at a time. A call while one is open shows a "POPUP UI ERROR!" toast and
		// is otherwise ignored. Each branch resets the shared popupEntity, sets its text and
		// listeners, and calls apply(id). Every listener first checks that the entity's id still
		// equals its own, and dismiss_Dialog sets the id to -1, so a click arriving after
		// dismissal does nothing.
		if(mIsPopup==false){
			mIsPopup = true;
			
			
			warnBox.setVisible(bWarnShow);
			
			// The exit popup hides the top banner and reveals the mid banner. Yes runs Yesrun,
			// then finishes and ends the process with System.exit(0).
			if(id == 7){ //종료팝업
				((AdView)findViewById(R.id.adView)).setVisibility(View.GONE);
				showMidAd(1);
				popupEntity.reset();
				popupEntity.setWH(popupEntity.backSprite.getBaseWidth()-25, popupEntity.backSprite.getBaseHeight());
				popupEntity.setTitleAlignedText("프로그램종료");
				popupEntity.setMessageAlignedText("종료하시겠습니까?");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(7);
							if(Yesrun!=null){
								Yesrun.run();
							}
							finish();
							System.exit(0);
						}
					}
				});
				popupEntity.setOnNoClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(7);
							if(Norun!=null){
								Norun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
				// Placed flush with the right edge and centered vertically. For example, with
				// dx=400 and dy=300 the back sprite sits at (400, 90).
				popupEntity.backSprite.setPosition(800.0f-popupEntity.getDx(), 240.0f-popupEntity.getDy()/2.0f);
			} 
			else if(id == 0){ //유저 네임 변경창
				popupEntity.reset();
				popupEntity.setWH(450, 271);
				popupEntity.setTextBox(true, true);
				
				try{
					// The default nickname is the last four characters of the phone number. If the
					// number is unavailable or shorter than four characters, the exception path
					// uses the placeholder "닉네임" (nickname) instead.
					popupEntity.setTextBoxAlignedText(Util.getInstance().getPhoneNumber(this).substring(Util.getInstance().getPhoneNumber(this).length()-4));
				}catch(Exception e){
					e.printStackTrace();
					popupEntity.setTextBoxAlignedText("닉네임");
				}
				
				popupEntity.setTitleAlignedText("닉네임등록");
				popupEntity.setMessageAlignedText("닉네임을 입력해 주세요.\n닉네임을 터치해서 수정 할 수 있습니다.");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							// A blank name plays sound 9 and swaps to popup 12. Popup 12's button
							// reopens popup 0 with the same callbacks, so the user loops until
							// check_Nickname passes. Each dismiss comes before the next show
							// because of the mIsPopup guard.
							if(check_Nickname(popupEntity.getTextboxString())){
								_playSound(2);
								dismiss_Dialog(0);
								Config.setNickname(popupEntity.getTextboxString());
								if(Yesrun!=null){
									Yesrun.run();
								}
							}else{
								_playSound(9);
								dismiss_Dialog(0);
								show_Dialog(12, null, Yesrun, Norun);
							}
						}
					}
				});
				popupEntity.apply(id);
			}
			else if(id == 12){ //닉네임 제대로 입력 안함
				popupEntity.reset();
				popupEntity.setTitleAlignedText("닉네임등록");
				popupEntity.setMessageAlignedText("닉네임을 바르게 입력해주세요.");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(12);
							show_Dialog(0, null, Yesrun, Norun);
						}
					}
				});
				popupEntity.apply(id);
			}
			else if(id == 3){ //링아이템 부족
				popupEntity.reset();
				popupEntity.setTitleAlignedText("링아이템부족");
				popupEntity.setMessageAlignedText("링아이템을 충전하시겠습까?");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(3);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.setOnNoClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(3);
							if(Norun!=null){
								Norun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}
			else if(id == 13){ //QP가 부족합니다 자유충전 실행
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				// Remaining free charges are the server limit minus the count already used. For
				// example, a limit of 5 with 2 used shows 3.
				popupEntity.setMessageAlignedText("QP가 부족 합니다."+
						"\n무료충전 횟수가 "+String.valueOf(VarListData.getVALUE_VAR_FREECHARGECNT()-NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount())+"회 남았습니다."+
						"\n힘차게 다시 도전해 보세요.");
				popupEntity.setExtraIndex(0);
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						// After Yesrun, popup 16 is chained with no dimming. This popup's Norun
						// becomes popup 16's Yes action, and popup 16 gets no No action.
						if(popupEntity.getmID()==id){
							dismiss_Dialog(13);
							if(Yesrun!=null){
								Yesrun.run();
							}
							
							_playSound(8);
							show_Dialog(16, null, Norun, null, false);	
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 35){ //QP가 부족합니다 자유충전 실행
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				popupEntity.setMessageAlignedText("QP가 부족 합니다."+ 
	    				"\n무료충전 횟수가 "+String.valueOf(VarListData.getVALUE_VAR_FREECHARGECNT()-NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount())+"회 남았습니다."+
	    						"\n힘차게 다시 도전해 보세요."+
	    						"\n<< 입문자의 경우 충전횟수가\n 차감되지 않습니다. >>");
				popupEntity.setExtraIndex(0);
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						// Same chaining as popup 13, only the message adds a line about beginner
						// accounts.
						if(popupEntity.getmID()==id){
							dismiss_Dialog(35);
							if(Yesrun!=null){
								Yesrun.run();
							}
							
							_playSound(8);
							show_Dialog(16, null, Norun, null, false);	
						}
					}
				});
				popupEntity.apply(id);
			}
			else if(id == 14){ //QP가 부족합니다 자유충전 횟수 부족
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				popupEntity.setMessageAlignedText("QP가 부족 합니다."+
	    				"\n무료충전 횟수가 "+0+"회 남았습니다."+
	    				"\n(매일 리셋 시간 이후 실행하면\n 무료충전과  무료 충전 횟수가 \n리셋 됩니다.)");
	    		// The extra index is 1 here and 0 for popups 13 and 35. The entity reads it.
	    		popupEntity.setExtraIndex(1);
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(14);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 15){ //정회원 이시군요
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				popupEntity.setMessageAlignedText("정회원 이시군요!"+
	    				"\nQP가 자동 충전\n되었습니다.");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(15);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 16){ //무료 충전이 완료되었습니다.
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				popupEntity.setMessageAlignedText("무료 충전 횟수가"+
	    				String.valueOf(VarListData.getVALUE_VAR_FREECHARGECNT()-NetManager.getInstance().getmMyPlayerInfo().getmFreeChargeCount())+"회 남았습니다."+
	    				"\nQP가 충전 되었습니다.");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(16);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}
			else if(id == 17){ //서포터가 오픈되었습니다
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				popupEntity.setMessageAlignedText("서포터가 오픈 되었습니다."+
	    				"\n아이템샵에서 확인하세요.");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(17);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 18){ //전적초기화가 완료되었습니다.
				popupEntity.reset();
				popupEntity.setTitleAlignedText("전적초기화");
				popupEntity.setMessageAlignedText("전적이 초기화 되었습니다.");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(18);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 30){ //닉네임 변경
				popupEntity.reset();
				popupEntity.setTitleAlignedText("닉네임 변경");
				popupEntity.setMessageAlignedText("닉네임이 변경 되었습니다.");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(30);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 22){ //데이터 초기화 실패
				popupEntity.reset();
				popupEntity.setTitleAlignedText("데이터 초기화");
				popupEntity.setMessageAlignedText("데이터 초기화에 실패 하였습니다."
					+"\n 다시 시도하세요");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(22);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 23){ //버전 에러
				popupEntity.reset();
				popupEntity.setTitleAlignedText("버전 에러");
				popupEntity.setMessageAlignedText("버전이 맞지 않습니다."
					+"\n 업데이트가 필요합니다.");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(23);
							if(Yesrun!=null){
								Yesrun.run();
							}
							// The store page for the server-supplied product id is opened and the
							// activity finishes, so the user cannot continue on a mismatched
							// version.
							startActivity(callShop.shopProductGoogle(VarListData.VALUE_VAR_PID));
							finish();
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 21){ //수신실패
				popupEntity.reset();
				popupEntity.setTitleAlignedText("수신 에러");
				popupEntity.setMessageAlignedText("서버로부터의 정보 수신에"
						+"\n 실패 하였습니다"
						+"\n잠시후 다시 시도하세요");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(21);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 19){ //아이템 구매가 완료되었습니다.
				popupEntity.reset();
				popupEntity.setTitleAlignedText("아이템구매");
				// Popups 19, 20 and 33 accept a null intent. With one, its "MSG" string extra is
				// added as a second line.
				if(intent == null){
					popupEntity.setMessageAlignedText("아이템 구매를 완료하였습니다.");
				}else{
					popupEntity.setMessageAlignedText("아이템 구매를 완료하였습니다."+"\n"+intent.getStringExtra("MSG"));
				}
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(19);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 20){ //큐구매가 완료되었습니다.
				popupEntity.reset();
				popupEntity.setTitleAlignedText("큐구매");
				if(intent == null){
					popupEntity.setMessageAlignedText("큐 구매를 완료하였습니다.");
				}else{
					popupEntity.setMessageAlignedText("큐 구매를 완료하였습니다."+"\n"+intent.getStringExtra("MSG"));
				}
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(20);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 24){ //의상구매가 완료되었습니다.
				popupEntity.reset();
				popupEntity.setTitleAlignedText("의상구매");
				popupEntity.setMessageAlignedText("의상 구매를 완료하였습니다.");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(24);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 25){ //하위 회원권의 남은 기간이 상위 회원권으로 환원되었습니다.
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				popupEntity.setMessageAlignedText("하위 회원권의 남은 기간이 "+
	    				"\n상위 회원권으로 환원되었습니다.");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(25);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 26){ //상위 회원권이 존재하여 구입할 수 없습니다.
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				popupEntity.setMessageAlignedText("상위 회원권이 존재하여"+
	    				"\n구입할 수 없습니다.");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(26);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 27){ //현재 레벨로는 입장 할수 없습니다.
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				popupEntity.setMessageAlignedText("현재 레벨로는 입장 할수 없습니다."+
	    				"\n아이템을 확인 하시겠습니까?");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(27);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.setOnNoClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(27);
							if(Norun!=null){
								Norun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 28){ //현재 레벨로는 입장 할수 없습니다.
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				popupEntity.setMessageAlignedText("현재 레벨로는 입장 할수 없습니다."+"\n");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(28);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 29){ //구매 진행 확인
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				// Popups 29, 34 and 36 read an int extra from the intent without a null check, so
				// callers must pass an intent. A missing extra shows 0.
				popupEntity.setMessageAlignedText(intent.getIntExtra("MONEY", 0)+"원 으로 구매할 수 있습니다."+
	    				"\n진행 하시겠습니까?");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(29);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.setOnNoClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(29);
							if(Norun!=null){
								Norun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}
			else if(id == 36){ //추가 정보이용료 안내
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				popupEntity.setMessageAlignedText("실제 현금"+intent.getIntExtra("MONEY", 0)+"원의 추가 정보이용료 " +
	    				"\n(통화료별도)가 부과 됩니다." +
	    						"\n아이템 구매중 일부 시간이 소요 될 수 " +
	    						"\n있으므로 강제종료 하지 마세요.");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(36);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.setOnNoClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(36);
							if(Norun!=null){
								Norun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}
			else if(id == 31){ //아이템이 충분하지 않습니다.
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				popupEntity.setMessageAlignedText("아이템이 없어 입장 할수 없습니다."+
	    				"\n아이템을 확인 하시겠습니까?");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(31);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.setOnNoClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(31);
							if(Norun!=null){
								Norun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 32){ //전화번호를 획득 할 수 없습니다.
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				popupEntity.setMessageAlignedText("전화번호를 획득 할 수 없습니다."
						+"\n게임을 종료 합니다.");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(32);
							if(Yesrun!=null){
								Yesrun.run();
							}
							// Like the exit popup, confirming ends the process after running
							// Yesrun.
							finish();
							System.exit(0);
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 33){ //QP리필이 완료되었습니다.
				popupEntity.reset();
				popupEntity.setTitleAlignedText("QP리필");
				if(intent == null){
					popupEntity.setMessageAlignedText("QP리필을 완료하였습니다.");
				}else{
					popupEntity.setMessageAlignedText("QP리필을 완료하였습니다."+"\n"+intent.getStringExtra("MSG"));
				}
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(33);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}else if(id == 34){ //입장하시겠습니까?
				popupEntity.reset();
				popupEntity.setTitleAlignedText("[ 안내 ]");
				popupEntity.setMessageAlignedText(intent.getIntExtra("QP", 0)+" QP로 입장 할 수 있습니다."+
	    				"\n입장 하시겠습니까?");
				popupEntity.setOnYesClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(34);
							if(Yesrun!=null){
								Yesrun.run();
							}
						}
					}
				});
				popupEntity.setOnNoClickListener(new OnClickListener() {
					@Override
					public void onClick(PopupEntity mEntity, int button) {
						if(popupEntity.getmID()==id){
							_playSound(2);
							dismiss_Dialog(34);
							if(Norun!=null){
								Norun.run();
							}
						}
					}
				});
				popupEntity.apply(id);
			}
			
			// 가장 위에 있는 자식 씬을 찾아 팝업 씬을 붙인다.
	        Scene lastScene = getEngine().getScene();
			// Walks down to the deepest child scene so the popup goes on top of any nested scene.
			// The flags make it modal for updates and touch, while the scenes beneath it still
			// draw.
			for(; lastScene.hasChildScene();lastScene = lastScene.getChildScene());
			lastScene.setChildScene(popupscene, false, true, true);
		}else{
			Util.getInstance().ShowToast(this, "POPUP UI ERROR!");
		}
	}
	
	/**
	 * Clears the popup flag and id, then detaches the deepest child scene. That must be the popup:
	 * if the loading scene was shown on top of it, the loading scene is removed instead. The id
	 * argument is not read.
	 */
	public void dismiss_Dialog(int id){
		mIsPopup = false;
		
		popupEntity.setmID(-1);
		
		Scene lastScene = getEngine().getScene();
		for(; lastScene.hasChildScene();lastScene = lastScene.getChildScene());
		lastScene.back();
	}
	
	private Rectangle warnBox;
	/**
	 * Two layers, with both children on layer 0. warnBox is attached first so it draws under the
	 * popup. Touch areas are checked front to back, so the popup's buttons get touches before
	 * anything behind them.
	 */
	public void create_PopupScene(){

		//지우지마시요
		popupscene = new Scene(2);
		popupscene.setBackgroundEnabled(false);
		popupscene.setTouchAreaBindingEnabled(true);
		popupscene.setOnAreaTouchTraversalFrontToBack();
		
	
		
		popupEntity = new PopupEntity(getEngine(), this, popupscene, fontbig, mCommonPopBackBackTextureRegion,
				mTextBoxTextureRegion,
				mYesIconTextureRegion,mNoIconTextureRegion, mOkIconTextureRegion, mButtonIconTextureRegion, 
				mChargeIconTextureRegion, mMemberIconTextureRegion, mPopExitIconTextureRegion);
		

		warnBox = new Rectangle(0, 0, 800, 480);
		// Black at 40% alpha over the whole 800x480 screen. show_Dialog toggles it with bWarnShow.
		warnBox.setColor(0.0f, 0.0f, 0.0f, 0.4f);
		

		popupscene.getChild(0).attachChild(warnBox);
		popupscene.getChild(0).attachChild(popupEntity);
		
	}

	private Rectangle warnBox2;
	/**
	 * Same structure as the popup scene but with a darker 60% backdrop. The animated sprite is
	 * centered under the text, 10 units below it. deepCopy gives it its own region, so its
	 * animation frame is not shared with other users of that region.
	 */
	public void create_LoadingScene(){
		
		loadingscene = new Scene(2);
		loadingscene.setBackgroundEnabled(false);
		loadingscene.setTouchAreaBindingEnabled(true);
		loadingscene.setOnAreaTouchTraversalFrontToBack();
		
		
		warnBox2 = new Rectangle(0, 0, 800, 480);
		warnBox2.setColor(0.0f, 0.0f, 0.0f, 0.6f);
		
		connectingText = new AlignedChangeableText(400, 240, fontbig, "연결중 입니다.\n잠시만 기다려 주세요..", HorizontalAlign.CENTER, 64);
		connectingText.setColor(1, 1, 1);
		
		
		mReadyTimeBackSprite = new AnimatedSprite(connectingText.getX()+connectingText.getWidth()/2-mReadyTimeBackTextureRegion.getTileWidth()/2,
				connectingText.getY()+connectingText.getHeight()+10, mReadyTimeBackTextureRegion.deepCopy());
		
		
		loadingscene.getChild(0).attachChild(warnBox2);
		loadingscene.getChild(0).attachChild(connectingText);
		loadingscene.getChild(0).attachChild(mReadyTimeBackSprite);
		
	}

	public void show_LoadingScene(final String s){
		show_LoadingScene(s, null);
	}

	/**
	 * 
	 * @param s				표시할 메시지
	 * @param r				0.1초 후 업데이트 쓰레드에서 실행할 작업
	 */
	public void show_LoadingScene(final String s, final Runnable r){
	
		// Works as a toggle: calling it while the loading scene is already shown hides it and
		// ignores the new text and runnable.
		if(mIsLoadingSceneOn==false){
			mIsLoadingSceneOn = true;
			
			connectingText.setText(s);
			// With empty text the spinner moves 25 units above the text position, taking the place
			// of the missing message.
			if("".equals(s)){
				mReadyTimeBackSprite.setPosition(connectingText.getX()+connectingText.getWidth()/2-mReadyTimeBackTextureRegion.getTileWidth()/2,
						connectingText.getY()-25);
			}else{
				mReadyTimeBackSprite.setPosition(connectingText.getX()+connectingText.getWidth()/2-mReadyTimeBackTextureRegion.getTileWidth()/2,
						connectingText.getY()+connectingText.getHeight()+10);
			}
			// 41 ms per frame over the 12 tiles loaded in onLoadGlobalResources, about 0.5 seconds
			// per loop.
			mReadyTimeBackSprite.animate(41);
			

	        Scene lastScene = getEngine().getScene();
			for(; lastScene.hasChildScene();lastScene = lastScene.getChildScene());
			lastScene.setChildScene(loadingscene, false, true, true);
			
			if(r!=null){
				// The runnable waits 0.1 seconds, so the overlay can be drawn first, then runs
				// once on the update thread. The timer unregisters itself so it fires only once.
				mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						mEngine.runOnUpdateThread(r);
						mEngine.unregisterUpdateHandler(pTimerHandler);
					}
				}));
			}
			
		}else{
			hide_LoadingScene();
		}
	}

	/**
	 * Resets the spinner to tile 0 and detaches the deepest child scene. That scene has to be the
	 * loading scene, so this must run while nothing is stacked above it.
	 */
	public void hide_LoadingScene(){
		if(mIsLoadingSceneOn){
			mIsLoadingSceneOn = false;
			
			mReadyTimeBackSprite.stopAnimation(0);
			
			Scene lastScene = getEngine().getScene();
			for(; lastScene.hasChildScene();lastScene = lastScene.getChildScene());
			lastScene.back();
		}
	}
	
	
	
	
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		// While a popup is open the back key is consumed and nothing happens. Both branches for
		// the popup id are empty. Without a popup, default back handling applies.
		if(mIsPopup){

			if(popupEntity.getmID() == 0){
			}
			else {

				switch (popupEntity.getmID()) { //닉네임 설정 여부
					case 0:
						break;
				}
			}
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is swallowed on both press and long press.
		if(event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
			return true;
		return super.onKeyLongPress(keyCode, event);
	}
	
	// override!
	/**
	 * 액티비티의 메인 xml 아아디.
	 * override. 재정의 하시면 됩니다.
	 * */
	@Override
	public int getLayoutID() {
		return R.layout.main;
	}
	
	
	/**
	 * AndEngine이 그려지는 액티비티 화면안에 해당 되는 AndEngineSurfaceView의 아아디.
	 * override. 재정의 하시면 됩니다.
	 * */
	@Override
	public int getRenderSurfaceViewID() {
		return R.id.RenderSurfaceView_Main;
	}
	
	/**
	 * Each font size gets its own atlas, 512 square for the two smaller sizes and 1024 for the
	 * largest. The common atlas is packed with 1-pixel spacing. A packing failure is only logged
	 * and loading continues. The no-button and popup-exit regions come from the same image. Music
	 * and sound are loaded last.
	 */
	@Override
	protected void onLoadGlobalResources() {
		mSmallFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		fontsmall = FontFactory.createFromAsset(mSmallFontTexture , this, "font/Daum_SemiBold.ttf", 13, true, 0xFFFFFFFF);
		this.getEngine().getFontManager().loadFont(fontsmall);
		this.getEngine().getTextureManager().loadTexture(mSmallFontTexture);
		
		mMidFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		fontmid = FontFactory.createFromAsset(mMidFontTexture , this, "font/Daum_SemiBold.ttf", 17, true, 0xFFFFFFFF);
		this.getEngine().getFontManager().loadFont(fontmid);
		this.getEngine().getTextureManager().loadTexture(mMidFontTexture);
		
		mBigFontTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		fontbig = FontFactory.createFromAsset(mBigFontTexture , this, "font/Daum_SemiBold.ttf", 21, true, 0xFFFFFFFF);
		this.getEngine().getFontManager().loadFont(fontbig);
		this.getEngine().getTextureManager().loadTexture(mBigFontTexture);
		
		mCommonTexture = new BuildableBitmapTextureAtlas(1024, 1024, Constant.TEXTUREOPTIONDEFAULT);
		mCommonPopBackBackTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCommonTexture, this, "gfx/common/dlg_1.png");
		mButtonIconTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCommonTexture, this, "gfx/common/bn_common.png",2,1);
		mYesIconTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCommonTexture, this, "gfx/common/bn_yes.png",2,1);
		mNoIconTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCommonTexture, this, "gfx/item/bg_item_2_exit.png",2,1);
		mOkIconTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCommonTexture, this, "gfx/common/bn_ok.png",2,1);
		mBackButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCommonTexture, this, "gfx/common/bn_previous.png",2,1);
		mTextBoxTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCommonTexture, this, "gfx/common/box_name.png");
		mChargeIconTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCommonTexture, this, "gfx/common/bn_charge.png",2,1);
		mMemberIconTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCommonTexture, this, "gfx/common/bn_member.png",2,1);
		mPopExitIconTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCommonTexture, this, "gfx/item/bg_item_2_exit.png",2,1);
		// 12 tiles in one row, used as the loading animation frames.
		mReadyTimeBackTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCommonTexture, this, "gfx/game/time_loding.png",12,1);
		try {
			mCommonTexture.build(new BlackPawnTextureBuilder<>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			Debug.e(e);
		}
		mEngine.getTextureManager().loadTextures(mCommonTexture);
		
		//사운드 및 배경음악설정
		loadMusic();
		loadSound();
		

	}
	
	/**
	 * Registers three looping tracks and keeps their returned ids in mMusicId at the same indices
	 * as Constant.MUSIC_FILENAME.
	 */
	private void loadMusic() {
		for(int kk=0 ; kk < 3 ; kk++ )
		{
			mMusicId[kk] = addMusic(Constant.MUSIC_FILENAME[kk], true);
		}
	}
	
	/**
	 * Registers 39 effects in the same order as Constant.SOUND_FILENAME, so _playSound(i) plays
	 * file i.
	 */
	private void loadSound() {
		for(int kk=0 ; kk < 39 ; kk++ )
		{
			mSoundId[kk] = addSound(Constant.SOUND_FILENAME[kk]);
		}
	}
	
	// override!
	@Override
	protected void onLoadGlobalRelease() {
		// Releases buffers before textures, then nulls the overlay scenes, entity and regions.
		// After this, show_Dialog, show_LoadingScene and the dismiss and hide calls cannot run
		// until resources and scenes are rebuilt through onLoadGlobalResources and onLoadScene.
		Util.getInstance().unLoadSpriteBuffer(popupscene);
		Util.getInstance().unLoadSpriteBuffer(loadingscene);

		BufferObjectManager.getActiveInstance().unloadBufferObject(warnBox.getVertexBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(warnBox2.getVertexBuffer());
		
		BufferObjectManager.getActiveInstance().unloadBufferObjects(
				mCommonPopBackBackTextureRegion.getTextureBuffer(),
				mYesIconTextureRegion.getTextureBuffer(), mButtonIconTextureRegion.getTextureBuffer(),
				mNoIconTextureRegion.getTextureBuffer(), mOkIconTextureRegion.getTextureBuffer(),
				mBackButtonTextureRegion.getTextureBuffer(),mTextBoxTextureRegion.getTextureBuffer(),
				mChargeIconTextureRegion.getTextureBuffer(),mMemberIconTextureRegion.getTextureBuffer(),
				mPopExitIconTextureRegion.getTextureBuffer(),
				mReadyTimeBackTextureRegion.getTextureBuffer()
				);
		
		getEngine().getTextureManager().unloadTextures(mSmallFontTexture);
		getEngine().getTextureManager().unloadTextures(mMidFontTexture);
		getEngine().getTextureManager().unloadTextures(mBigFontTexture);
		getEngine().getTextureManager().unloadTextures(mCommonTexture);		
		
		fontsmall = null ;fontbig = null;
		mSmallFontTexture = null; mMidFontTexture = null ; mBigFontTexture = null;
		connectingText = null;
		popupscene.clearChildScene();
		popupscene.clearEntityModifiers();
		popupscene.clearTouchAreas();
		popupscene.clearUpdateHandlers();
		loadingscene.clearChildScene();
		loadingscene.clearEntityModifiers();
		loadingscene.clearTouchAreas();
		loadingscene.clearUpdateHandlers();
		
		mCommonTexture = null; mCommonPopBackBackTextureRegion = null;
		mButtonIconTextureRegion = null;
		mTextBoxTextureRegion = null;
		mChargeIconTextureRegion = null;
		mMemberIconTextureRegion = null;
		mPopExitIconTextureRegion = null;
		mReadyTimeBackTextureRegion = null;
		loadingscene = null; popupscene = null;
		popupEntity = null; 
		warnBox = null;
		mReadyTimeBackSprite = null;

		
		System.gc();
	}
	
	/**
	 * The logo scene comes first, and the state is recorded as STATE_LOGO before it is built.
	 */
	@Override
	protected actScene firstScene() {
		setmState(STATE_LOGO); return new LogoScene(this, mEngine);
	}
	

	
	
	

}
