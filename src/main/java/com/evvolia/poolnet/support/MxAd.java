/*
 * Fetches ads, remote variables, leaderboards and a combined door-info bundle from WSEvvoliaDoor
 * without blocking the caller. Each static factory checks connectivity first. Offline, it calls
 * the listener's error method at once on the calling thread and returns null. Otherwise it builds
 * an instance bound to one listener, starts a thread that sets user info and makes the service
 * call, and returns the instance at once. Results and errors reach the bound listener on that
 * thread. The ad paths turn the locally stored ad image into an engine texture through setAd,
 * after clearAd releases the previous one. destory releases the ad and drops every listener.
 */
package com.evvolia.poolnet.support;

import android.content.Context;
import android.graphics.Bitmap;

import com.evvolia.door.FileUtil;
import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.util.BitmapTextureSource;
import com.evvolia.util.Util;

import java.util.Map;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;

public class MxAd {
	/**
	 * Context and user identity that each factory's thread passes to EvvoliaSetUserInfo before its
	 * request.
	 */
	private Context ctx;
	private String gameid;
	private int flatformid;
	private String phoneno;
	private boolean test;

	/**
	 * Atlas, region and ad data filled by setAd and handed to the ad listeners; clearAd releases
	 * them.
	 */
	private BuildableBitmapTextureAtlas mAddTexture;
	private Sprite mAdSprite;
	private TextureRegion mAdTextureRegion;
	private WSEvvoliaDoor.MX_ADSINFO mAds;
	private WSEvvoliaDoor.MX_GIFTLIST mGiftInfo = null;

	private Engine engine;
	/**
	 * Ad request parameters; only getAd and getAll read them.
	 */
	private int age, adWidth, adHeight;
	private String sNotify;
	private String sGift;
	private String giftName, giftCode;
	private int nGift;
	private long nGiftId;

	/**
	 * Codes given to IOnGetAllListener.onError by getAll: one per section that came back empty,
	 * and ERROR_ERROR when offline, when RET is -1, or on any exception.
	 */
	public static final int ERROR_AD = -1;
	public static final int ERROR_NOTIFY = -2;
	public static final int ERROR_VAR = -3;
	public static final int ERROR_GIFT = -4;
	public static final int ERROR_ERROR = -10;

	/**
	 * An instance has only the listener its constructor set; the others stay null, and their
	 * callbacks are skipped.
	 */
	private IOnAdGetListener onAdGetListener;
	private IOnVarGetListener onVarGetListener;
	private IOnRankRegisterListener onRankRegisterListener;
	private IOnRankGetListener onRankGetListener;
	private IOnGetAllListener onGetAllListener;

	/**
	 * Used by getAd; stores the age and ad size that the worker thread reads later.
	 */
	private MxAd(Context ctx, String gameid, int flatformid, String phoneno,
			boolean test, int age, int adWidth, int adHeight, Engine engine,
			IOnAdGetListener pIOnAdGetListener) {
		this.ctx = ctx;
		this.gameid = gameid;
		this.flatformid = flatformid;
		this.phoneno = phoneno;
		this.test = test;
		this.age = age;
		this.adWidth = adWidth;
		this.adHeight = adHeight;
		this.engine = engine;
		this.onAdGetListener = pIOnAdGetListener;
	}

	/**
	 * Used by getAll; same fields as the ad constructor, but binds the combined listener.
	 */
	private MxAd(Context ctx, String gameid, int flatformid, String phoneno,
			boolean test, int age, int adWidth, int adHeight, Engine engine,
			IOnGetAllListener pIOnGetAllListener) {
		this.ctx = ctx;
		this.gameid = gameid;
		this.flatformid = flatformid;
		this.phoneno = phoneno;
		this.test = test;
		this.age = age;
		this.adWidth = adWidth;
		this.adHeight = adHeight;
		this.engine = engine;
		this.onGetAllListener = pIOnGetAllListener;
	}

	/**
	 * Used by getRank; binds only the rank-get listener, which getRankData later reuses on the
	 * returned instance.
	 */
	private MxAd(Context ctx, String gameid, int flatformid, String phoneno,
			boolean test, Engine engine,
			IOnRankGetListener pIOnRankGetListener) {
		this.ctx = ctx;
		this.gameid = gameid;
		this.flatformid = flatformid;
		this.phoneno = phoneno;
		this.test = test;
		this.age = age;
		this.adWidth = adWidth;
		this.adHeight = adHeight;
		this.engine = engine;
		this.onRankGetListener = pIOnRankGetListener;
	}

	/**
	 * Used by registerRank; binds only the rank-register listener, which registerRankData later
	 * reuses.
	 */
	private MxAd(Context ctx, String gameid, int flatformid, String phoneno,
			boolean test, Engine engine,
			IOnRankRegisterListener pIOnRankRegisterListener) {
		this.ctx = ctx;
		this.gameid = gameid;
		this.flatformid = flatformid;
		this.phoneno = phoneno;
		this.test = test;
		this.age = age;
		this.adWidth = adWidth;
		this.adHeight = adHeight;
		this.engine = engine;
		this.onRankRegisterListener = pIOnRankRegisterListener;
	}

	/**
	 * Used by getVar; binds only the variable listener.
	 */
	private MxAd(Context ctx, String gameid, int flatformid, String phoneno,
			boolean test, Engine engine,
			IOnVarGetListener pIOnVarGetListener) {
		this.ctx = ctx;
		this.gameid = gameid;
		this.flatformid = flatformid;
		this.phoneno = phoneno;
		this.test = test;
		this.age = age;
		this.adWidth = adWidth;
		this.adHeight = adHeight;
		this.engine = engine;
		this.onVarGetListener = pIOnVarGetListener;
	}

	/**
	 * Requests ads for the given age and size, then builds a texture for the ad. onGet fires only
	 * when the response has at least one ad and setAd succeeds; every other outcome calls onError.
	 */
	public static MxAd getAd(Context pctx, String pgameid, int pflatformid,
			String pphoneno, boolean ptest, int page, int padWidth,
			int padHeight, Engine pengine,
			IOnAdGetListener pIOnAdGetListener) {
		if (FileUtil.isNetworkConnected(pctx)) {
			final MxAd mAd = new MxAd(pctx, pgameid, pflatformid, pphoneno,
					ptest, page, padWidth, padHeight, pengine, pIOnAdGetListener);
			new Thread(new Runnable() {
				public void run() {
					try {
						WSEvvoliaDoor.EvvoliaSetUserInfo(mAd.ctx, mAd.gameid,
								mAd.flatformid, mAd.phoneno, mAd.test);
						WSEvvoliaDoor.MX_ADSLIST ret = WSEvvoliaDoor
								.EvvoliaAdsGet(mAd.age, mAd.adWidth,
										mAd.adHeight);
						// RET -1 is failure. A COUNT of zero is reported through onError as well.
						if (ret.RET == -1) {
							if (mAd.onAdGetListener != null) {
								mAd.onAdGetListener.onError();
							}
						} else {
							if (ret.COUNT > 0) {
								// Frees any earlier ad texture before setAd replaces the fields.
								// setAd reads the ad through AdsLoadLocal, not from ret.
								mAd.clearAd();
								if (mAd.setAd() == true) {
									if (mAd.onAdGetListener != null) {
										mAd.onAdGetListener.onGet(
												mAd.mAddTexture,
												mAd.mAdTextureRegion,
												mAd.mAds);
									}
								} else {
									if (mAd.onAdGetListener != null) {
										mAd.onAdGetListener.onError();
									}
								}
							} else {
								if (mAd.onAdGetListener != null) {
									mAd.onAdGetListener.onError();
								}
							}
						}
					} catch (Exception e) {
						if (mAd.onAdGetListener != null) {
							mAd.onAdGetListener.onError();
						}
					}
				}
			}).start();
			return mAd;
		} else {
			if (pIOnAdGetListener != null) {
				pIOnAdGetListener.onError();
			}
		}
		return null;
	}

	/**
	 * Requests the variables named by pVARLIST and delivers the returned map to onGet.
	 */
	public static MxAd getVar(Context pctx, String pgameid, int pflatformid,
			String pphoneno, boolean ptest, final String pVARLIST,
			Engine pengine, IOnVarGetListener pIOnVarGetListener) {
		if (FileUtil.isNetworkConnected(pctx)) {
			final MxAd mAd = new MxAd(pctx, pgameid, pflatformid, pphoneno,
					ptest, pengine, pIOnVarGetListener);
			new Thread(new Runnable() {
				public void run() {
					try {
						WSEvvoliaDoor.EvvoliaSetUserInfo(mAd.ctx, mAd.gameid,
								mAd.flatformid, mAd.phoneno, mAd.test);
						WSEvvoliaDoor.MX_VARLIST ret = WSEvvoliaDoor
								.EvvoliaVarGet(pVARLIST);
						// A RET of zero or less, or a null map, counts as failure.
						if (ret.RET <= 0 || ret.VARLIST == null
								|| ret.VARLIST == null) {
							if (mAd.onVarGetListener != null) {
								mAd.onVarGetListener.onError();
							}
						} else {
							if (mAd.onVarGetListener != null) {
								mAd.onVarGetListener.onGet(ret.VARLIST);
							}
						}
					} catch (Exception e) {
						if (mAd.onVarGetListener != null) {
							mAd.onVarGetListener.onError();
						}
					}
				}
			}).start();
			return mAd;
		} else {
			if (pIOnVarGetListener != null) {
				pIOnVarGetListener.onError();
			}
		}
		return null;
	}

	/**
	 * Registers rankScore under rankIndex with the given nick. It calls onGet or onError with the
	 * response, then onEnd.
	 */
	public static MxAd registerRank(Context pctx, String pgameid,
			int pflatformid, String pphoneno, boolean ptest, Engine pengine,
			final int rankIndex, final int rankScore, final String nick,
			IOnRankRegisterListener pIOnRankRegisterListener) {
		if (FileUtil.isNetworkConnected(pctx)) {
			final MxAd mAd = new MxAd(pctx, pgameid, pflatformid, pphoneno,
					ptest, pengine, pIOnRankRegisterListener);
			new Thread(new Runnable() {
				public void run() {
					try {
						WSEvvoliaDoor.EvvoliaSetUserInfo(mAd.ctx, mAd.gameid,
								mAd.flatformid, mAd.phoneno, mAd.test);
						// A rankIndex of -1 skips the request but still reaches onEnd below, so
						// the listener sees only onEnd(-1).
						if (rankIndex != -1) {
							// Sends an int score and a final argument of 3; registerRankData sends
							// a long score and 0 there.
							WSEvvoliaDoor.MX_RANKLIST ret = WSEvvoliaDoor
									.EvvoliaRankRegister(rankIndex, rankScore,
											0, 0, 0, nick, 3);
							if (ret != null) {
								if (mAd.onRankRegisterListener != null) {
									mAd.onRankRegisterListener.onGet(rankIndex,
											ret);
								}
							} else {
								if (mAd.onRankRegisterListener != null) {
									mAd.onRankRegisterListener
											.onError(rankIndex);
								}
							}
						}
						// On the normal path onEnd always follows onGet or onError. After an
						// exception only onError fires.
						if (mAd.onRankRegisterListener != null) {
							mAd.onRankRegisterListener.onEnd(rankIndex);
						}
					} catch (Exception e) {
						if (mAd.onRankRegisterListener != null) {
							mAd.onRankRegisterListener.onError(rankIndex);
						}
					}
				}
			}).start();
			return mAd;
		} else {
			if (pIOnRankRegisterListener != null) {
				pIOnRankRegisterListener.onError(rankIndex);
			}
		}
		return null;
	}

	/**
	 * Runs another registration on this instance without setting user info again, and reports to
	 * its rank-register listener. When that listener is null, as on an instance from another
	 * factory, nothing is reported.
	 */
	public void registerRankData(final int rankIndex, final long rankScore,
			final String nick) {
		if (FileUtil.isNetworkConnected(ctx)) {
			final MxAd mAd = this;
			new Thread(new Runnable() {
				public void run() {
					try {
						// Unlike registerRank, onEnd sits inside this check, so a rankIndex of -1
						// produces no callback at all.
						if (rankIndex != -1) {
							WSEvvoliaDoor.MX_RANKLIST ret = WSEvvoliaDoor
									.EvvoliaRankRegister(rankIndex, rankScore,
											0, 0, 0, nick, 0);
							if (ret != null) {
								if (mAd.onRankRegisterListener != null) {
									mAd.onRankRegisterListener.onGet(rankIndex,
											ret);
								}
							} else {
								if (mAd.onRankRegisterListener != null) {
									mAd.onRankRegisterListener
											.onError(rankIndex);
								}
							}
							if (mAd.onRankRegisterListener != null) {
								mAd.onRankRegisterListener.onEnd(rankIndex);
							}
						}
					} catch (Exception e) {
						if (mAd.onRankRegisterListener != null) {
							mAd.onRankRegisterListener.onError(rankIndex);
						}
					}
				}
			}).start();
		} else if (this.onRankRegisterListener != null) {
			// Offline, the error is reported at once on the calling thread.
			this.onRankRegisterListener.onError(rankIndex);
		}
	}

	/**
	 * Passes rankIndex and rankCount to EvvoliaRankNext. Callbacks come in the same order as
	 * registerRank: onGet or onError, then onEnd. A rankIndex of -1 gives only onEnd.
	 */
	public static MxAd getRank(Context pctx, String pgameid, int pflatformid,
			String pphoneno, boolean ptest, Engine pengine,
			final int rankIndex, final int rankCount,
			IOnRankGetListener pIOnRankGetListener) {
		if (FileUtil.isNetworkConnected(pctx)) {
			final MxAd mAd = new MxAd(pctx, pgameid, pflatformid, pphoneno,
					ptest, pengine, pIOnRankGetListener);
			new Thread(new Runnable() {
				public void run() {
					try {
						WSEvvoliaDoor.EvvoliaSetUserInfo(mAd.ctx, mAd.gameid,
								mAd.flatformid, mAd.phoneno, mAd.test);
						if (rankIndex != -1) {
							WSEvvoliaDoor.MX_RANKLIST ret = WSEvvoliaDoor
									.EvvoliaRankNext(rankIndex, rankCount, 0);
							if (ret != null) {
								if (mAd.onRankGetListener != null) {
									mAd.onRankGetListener.onGet(rankIndex, ret);
								}
							} else {
								if (mAd.onRankGetListener != null) {
									mAd.onRankGetListener.onError(rankIndex);
								}
							}
						}
						if (mAd.onRankGetListener != null) {
							mAd.onRankGetListener.onEnd(rankIndex);
						}
					} catch (Exception e) {
						if (mAd.onRankGetListener != null) {
							mAd.onRankGetListener.onError(rankIndex);
						}
					}
				}
			}).start();
			return mAd;
		} else {
			if (pIOnRankGetListener != null) {
				pIOnRankGetListener.onError(rankIndex);
			}
		}
		return null;
	}

	/**
	 * Same request as getRank on an existing instance, without setting user info again. As in
	 * registerRankData, a rankIndex of -1 yields no callback.
	 */
	public void getRankData(final int rankIndex, final int rankCount) {
		if (FileUtil.isNetworkConnected(ctx)) {
			final MxAd mAd = this;
			new Thread(new Runnable() {
				public void run() {
					try {
						if (rankIndex != -1) {
							WSEvvoliaDoor.MX_RANKLIST ret = WSEvvoliaDoor
									.EvvoliaRankNext(rankIndex, rankCount, 0);
							if (ret != null) {
								if (mAd.onRankGetListener != null) {
									mAd.onRankGetListener.onGet(rankIndex, ret);
								}
							} else {
								if (mAd.onRankGetListener != null) {
									mAd.onRankGetListener.onError(rankIndex);
								}
							}
							if (mAd.onRankGetListener != null) {
								mAd.onRankGetListener.onEnd(rankIndex);
							}
						}
					} catch (Exception e) {
						if (mAd.onRankGetListener != null) {
							mAd.onRankGetListener.onError(rankIndex);
						}
					}
				}
			}).start();
		} else if (this.onRankGetListener != null) {
			// Offline, the error is reported at once on the calling thread.
			this.onRankGetListener.onError(rankIndex);
		}
	}

	/**
	 * Makes one EvvoliaDoorInfo request, using the flags to choose the sections, then reports ad,
	 * notice, variables and gift in that order, followed by onFinish.
	 */
	public static MxAd getAll(Context pctx, String pgameid, int pflatformid,
			String pphoneno, boolean ptest, final boolean NOTIFY,
			final boolean GIFT, final boolean ADS, final String VARLIST,
			int page, int padWidth, int padHeight, Engine pengine,
			IOnGetAllListener pIOnGetAllListener) {
		if (FileUtil.isNetworkConnected(pctx)) {
			final MxAd mAd = new MxAd(pctx, pgameid, pflatformid, pphoneno,
					ptest, page, padWidth, padHeight, pengine,
					pIOnGetAllListener);
			new Thread(new Runnable() {
				public void run() {
					try {
						WSEvvoliaDoor.EvvoliaSetUserInfo(mAd.ctx, mAd.gameid,
								mAd.flatformid, mAd.phoneno, mAd.test);
						WSEvvoliaDoor.MX_DOORINFO ret = WSEvvoliaDoor
								.EvvoliaDoorInfo(NOTIFY, GIFT, ADS, VARLIST,
										mAd.age, mAd.adWidth, mAd.adHeight);
						// RET -1 reports only ERROR_ERROR; no section callback and no onFinish
						// run.
						if (ret.RET == -1) {
							if (mAd.onGetAllListener != null) {
								mAd.onGetAllListener.onError(ERROR_ERROR);
							}
						} else {
							// Each section reports either its data or its error code, so one
							// response can bring several onError calls before onFinish. A response
							// with only a variable map gives onError(ERROR_AD),
							// onError(ERROR_NOTIFY), onVarListGet, onError(ERROR_GIFT), then
							// onFinish.
							if (ret.ADS != null && ret.ADS.ID > 0) {
								mAd.clearAd();
								if (mAd.setAd() == true) {
									if (mAd.onGetAllListener != null) {
										mAd.onGetAllListener.onAdGet(
												mAd.mAddTexture,
												mAd.mAdTextureRegion,
												mAd.mAds);
									}
								} else {
									if (mAd.onGetAllListener != null) {
										mAd.onGetAllListener.onError(ERROR_AD);
									}
								}
							} else {
								if (mAd.onGetAllListener != null) {
									mAd.onGetAllListener.onError(ERROR_AD);
								}
							}

							// A NOTIFYID above zero marks the notice as present.
							if (ret.NOTIFYID > 0) {
								if (mAd.onGetAllListener != null) {
									mAd.onGetAllListener
											.onNofityGet(ret.NOTIFY);
								}
							} else {
								if (mAd.onGetAllListener != null) {
									mAd.onGetAllListener
											.onError(ERROR_NOTIFY);
								}
							}

							if (ret.VARLIST == null || ret.VARLIST == null) {
								if (mAd.onGetAllListener != null) {
									mAd.onGetAllListener.onError(ERROR_VAR);
								}
							} else {
								if (mAd.onGetAllListener != null) {
									mAd.onGetAllListener
											.onVarListGet(ret.VARLIST);
								}
							}

							// The gift is reported as received to the service only when onGiftGet
							// returns true. A null GIFT or COMMENT string throws on trim and ends
							// in onError(ERROR_ERROR) without onFinish, after the earlier sections
							// were already delivered.
							if (ret.GIFT != null && ret.GIFT.GIFTID > 0) {
								if (mAd.onGetAllListener != null && mAd.onGetAllListener.onGiftGet(ret.GIFT.GIFT.trim(), ret.GIFT.COMMENT.trim())){
									WSEvvoliaDoor.EvvoliaGiftReceived(ret.GIFT.GIFTID);
								}
							} else {
								if (mAd.onGetAllListener != null) {
									mAd.onGetAllListener.onError(ERROR_GIFT);
								}
							}
							
							// Reached only when no step above threw.
							if (mAd.onGetAllListener != null) {
								mAd.onGetAllListener.onFinish();
							}
						}
					} catch (Exception e) {
						if (mAd.onGetAllListener != null) {
							mAd.onGetAllListener.onError(ERROR_ERROR);
						}
					}
				}
			}).start();
			return mAd;
		} else {
			if (pIOnGetAllListener != null) {
				pIOnGetAllListener.onError(ERROR_ERROR);
			}
		}
		return null;
	}

	/**
	 * Loads the stored ad and packs its image into a new 512x512 atlas, then loads the atlas into
	 * the engine. Returns false when there is no local ad or when packing fails; an image wider or
	 * taller than 512 pixels cannot fit, for example.
	 */
	private boolean setAd() {
		mAds = WSEvvoliaDoor.AdsLoadLocal(ctx);
		if (mAds != null) {
			mAddTexture = new BuildableBitmapTextureAtlas(512, 512,
					Constant.TEXTUREOPTIONDEFAULT);
			// The source is sized to the image. Its loader hands the atlas an ARGB_8888 copy, so
			// the atlas has a bitmap separate from mAds.IMAGE, which clearAd recycles.
			mAdTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromSource(mAddTexture, new BitmapTextureSource(
							mAds.IMAGE.getWidth(), mAds.IMAGE.getHeight(),
							new BitmapTextureSource.IOnLoadListener() {
								@Override
								public void onLoad(
										BitmapTextureSource pBitmapTextureSource) {
									pBitmapTextureSource.setmBitmap(mAds.IMAGE
											.copy(Bitmap.Config.ARGB_8888,
													false));
								}
							}));
			try {
				// Packing must succeed before loadTextures; on failure the atlas is never loaded
				// into the engine.
				mAddTexture.build(new BlackPawnTextureBuilder<>(
						1));
			} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
				Debug.e(e);
				return false;
			}
			engine.getTextureManager().loadTextures(mAddTexture);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Releases the previous ad's buffers, atlas and bitmap. Each step is skipped when its field is
	 * null, so a call before any ad exists does nothing.
	 */
	private void clearAd() {

		if (mAdSprite != null) {
			Util.getInstance().unLoadSpriteBuffer(mAdSprite);
		}

		if (mAdTextureRegion != null) {
			BufferObjectManager.getActiveInstance().unloadBufferObjects(
					mAdTextureRegion.getTextureBuffer());
		}

		if (mAddTexture != null) {
			engine.getTextureManager().unloadTextures(mAddTexture);
		}

		if (mAds != null) {
			if (mAds.IMAGE != null) {
				mAds.IMAGE.recycle();
			}
			mAds = null;
		}
	}

	/**
	 * Releases the ad and nulls every listener. Worker threads check a listener for null before
	 * each call, so a request still running afterwards ends without further callbacks.
	 */
	public void destory() {
		clearAd();

		if (onAdGetListener != null) {
			onAdGetListener = null;
		}

		if (onVarGetListener != null) {
			onVarGetListener = null;
		}

		if (onRankRegisterListener != null) {
			onRankRegisterListener = null;
		}

		if (onRankGetListener != null) {
			onRankGetListener = null;
		}

		if (onGetAllListener != null) {
			onGetAllListener = null;
		}

		sNotify = null;
		
		mGiftInfo = null;
		sGift = null;
		giftName = null;
		giftCode = null;
	}

	/**
	 * Receives getAll results on the worker thread. onGiftGet's return value decides whether the
	 * gift is reported as received, and onError gets one of the ERROR_ constants.
	 */
	public interface IOnGetAllListener {
		void onAdGet(BuildableBitmapTextureAtlas pAddTexture,
				TextureRegion pAdTextureRegion, WSEvvoliaDoor.MX_ADSINFO pAds);
		void onNofityGet(String sNotify);
		void onVarListGet(Map<String, String> errList);
		boolean onGiftGet(String sGift, String comment);
		
		void onError(int errID);
		void onFinish();
	}

	/**
	 * onGet receives an atlas already loaded into the engine's texture manager.
	 */
	public interface IOnAdGetListener {
		void onGet(BuildableBitmapTextureAtlas pAddTexture,
				TextureRegion pAdTextureRegion, WSEvvoliaDoor.MX_ADSINFO pAds);

		void onError();
	}

	/**
	 * onGet receives the variable map returned for the requested list.
	 */
	public interface IOnVarGetListener {
		void onGet(Map<String, String> errList);

		void onError();
	}

	/**
	 * index echoes the rankIndex the request was made with.
	 */
	public interface IOnRankRegisterListener {
		void onGet(int index, WSEvvoliaDoor.MX_RANKLIST pRankList);

		void onError(int index);

		void onEnd(int index);
	}

	/**
	 * index echoes the rankIndex the request was made with.
	 */
	public interface IOnRankGetListener {
		void onGet(int index, WSEvvoliaDoor.MX_RANKLIST pRankList);

		void onError(int index);

		void onEnd(int index);
	}
}
