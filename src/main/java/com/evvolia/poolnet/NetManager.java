/*
 * Routes every callback of a single GGClient connection to whichever screen-level listener is
 * currently registered, and wraps the client's lobby, room and relay calls for a two-seat
 * billiards game. The singleton holds the shared state those calls read: the local and opponent
 * PlayerInfo, the GameInfo seats and turn index, and the room data, with seats addressed as
 * mMyPlayerIndex and mMyPlayerIndex ^ 1. checkNet must store the Activity before connect logs in,
 * and setGameInfo and setOppUserInfo fill the seats before any in-room send. In-room messages are
 * either prefixed text commands or big-endian binary packets built with the put helpers, and
 * player records travel as the '|' string made by makeUserData and read by parseUserData.
 */
package com.evvolia.poolnet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.evvolia.poolnet.GGClient.GGClientListener;
import com.evvolia.poolnet.GGClient.RoomInfo;
import com.evvolia.poolnet.GGClient.RoomTotal;
import com.evvolia.poolnet.GGClient.ServerInfo;
import com.evvolia.poolnet.GGClient.UserInfo;
import com.evvolia.poolnet.GGClient.UserSimpleInfo;
import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.Util;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class NetManager
{
	public static final String DEBUGTAG = NetManager.class.getSimpleName();

	private static final boolean DEBUG = false;

	/**
	 * Lazily created by getInstance; every other part of the class reaches shared state through
	 * this one instance.
	 */
	private static NetManager netManager = null;

	private ChRoomInfo mRoomInfo;

	/**
	 * Replaced with a new object by the seven-argument connect, so callers should fetch it through
	 * getmNetClient rather than keep an older reference.
	 */
	private GGClient mNetClient;

	/**
	 * Created once in the constructor and attached to each GGClient this class builds, so it
	 * outlives client rebuilds; each of its methods forwards to the matching listener field only
	 * when that field is non-null at call time.
	 */
	private GGClientListener mNetClientListener;

	private GameInfo mGameInfo;

	/**
	 * setGameInfo puts this same object into the local seat of mGameInfo, so changes made here are
	 * visible through the seat as well.
	 */
	private PlayerInfo mMyPlayerInfo = new PlayerInfo();

	/**
	 * Reused for every opponent: setOppUserInfo refills it and places it into seat mMyPlayerIndex
	 * ^ 1.
	 */
	private PlayerInfo mOppPlayerInfo;

	/**
	 * Either 0 or 1. setGameInfo sets 0 for practice or an empty room and 1 when joining a room
	 * that already holds a user; the opponent seat is always the other value, found with ^ 1.
	 */
	private int mMyPlayerIndex;

	private OnRobbyListener mOnRobyListener;

	private OnRoomInListener mOnRoomInListener;

	private OnRoomOutListener mOnRoomOutListener;

	private OnReceiveListener mOnReceiveListener;

	private OnRequestOppUserInfoListener mOnRequestOppUserInfoListener;

	private OnPingListener mOnPingListener;

	private OnRoomExitListener mOnExitListener;

	/**
	 * Static and set only by checkNet; getConnectedType, the receiver registration in connect,
	 * clearListener and the parse-error toast in setUserInfo all use it, so checkNet must run
	 * before them.
	 */
	static Activity mcontext;

	/**
	 * Registered in the seven-argument connect and unregistered only in clearListener, both
	 * against mcontext.
	 */
	private BroadcastReceiver mCBR;

	/**
	 * Run after the LogOnListener on login success (and the fail Runnable below on login failure);
	 * set only by the five-argument connect.
	 */
	private Runnable mRunOnLoginSuccess;

	private Runnable mRunOnLoginFail;

	private LogOnListener mLogOnListener;

	private OnErrorListener mOnErrorListener;

	private OnFrontMessageListener mOnFrontMessageListener;

	private OnRoomListListener mOnRoomListListener;

	private OnRoomEnterListener mOnRoomEnterListener;

	private NetMessageQue mNetMessageQue;

	private String svrName = "";

	private boolean isOppIn;

	public String getSvrName()
	{
		return svrName;
	}

	public void setSvrName(String svrName)
	{
		this.svrName = svrName;
	}

	public boolean isOppIn()
	{
		return isOppIn;
	}

	public void setOppIn(boolean isOppIn)
	{
		this.isOppIn = isOppIn;
	}

	public NetMessageQue getmNetMessageQue()
	{
		return mNetMessageQue;
	}

	public void setmNetMessageQue(NetMessageQue mNetMessageQue)
	{
		this.mNetMessageQue = mNetMessageQue;
	}

	public void setmRoomInfo(ChRoomInfo mRoomInfo)
	{
		this.mRoomInfo = mRoomInfo;
	}

	public ChRoomInfo getmRoomInfo()
	{
		return mRoomInfo;
	}

	public GGClient getmNetClient()
	{
		return mNetClient;
	}

	public GGClientListener getmNetClientListener()
	{
		return mNetClientListener;
	}

	public GameInfo getmGameInfo()
	{
		return mGameInfo;
	}

	public void setmGameInfo(GameInfo mGameInfo)
	{
		this.mGameInfo = mGameInfo;
	}

	public PlayerInfo getmMyPlayerInfo()
	{
		return mMyPlayerInfo;
	}

	public PlayerInfo getmOppPlayerInfo()
	{
		return mOppPlayerInfo;
	}

	public int getmMyPlayerIndex()
	{
		return mMyPlayerIndex;
	}

	public void setmMyPlayerIndex(int mMyPlayerIndex)
	{
		this.mMyPlayerIndex = mMyPlayerIndex;
	}

	/**
	 * Compares the local seat with the GameInfo turn index; since setGameInfo starts the turn at
	 * 0, the player who joined an occupied room (seat 1) is not first.
	 */
	public boolean isMyTurn()
	{
		return (mMyPlayerIndex == mGameInfo.getmCurrentTurnIndex());
	}

	public OnRobbyListener getmOnRobyListener()
	{
		return mOnRobyListener;
	}

	public void setmOnRobyListener(OnRobbyListener mOnRobyListener)
	{
		this.mOnRobyListener = mOnRobyListener;
	}

	public OnRoomInListener getmOnRoomInListener()
	{
		return mOnRoomInListener;
	}

	public void setmOnRoomInListener(OnRoomInListener mOnRoomInListener)
	{
		this.mOnRoomInListener = mOnRoomInListener;
	}

	public OnRoomOutListener getmOnRoomOutListener()
	{
		return mOnRoomOutListener;
	}

	public void setmOnRoomOutListener(OnRoomOutListener mOnRoomOutListener)
	{
		this.mOnRoomOutListener = mOnRoomOutListener;
	}

	public OnReceiveListener getmOnReceiveListener()
	{
		return mOnReceiveListener;
	}

	public void setmOnReceiveListener(OnReceiveListener mOnReceiveListener)
	{
		this.mOnReceiveListener = mOnReceiveListener;
	}

	public OnRequestOppUserInfoListener getmOnRequestOppUserInfoListener()
	{
		return mOnRequestOppUserInfoListener;
	}

	public void setmOnRequestOppUserInfoListener(OnRequestOppUserInfoListener mOnRequestOppUserInfoListener)
	{
		this.mOnRequestOppUserInfoListener = mOnRequestOppUserInfoListener;
	}

	public OnPingListener getmOnPingListener()
	{
		return mOnPingListener;
	}

	public void setmOnPingListener(OnPingListener mOnPingListener)
	{
		this.mOnPingListener = mOnPingListener;
	}

	public OnRoomExitListener getmOnExitListener()
	{
		return mOnExitListener;
	}

	public void setmOnExitListener(OnRoomExitListener mOnExitListener)
	{
		this.mOnExitListener = mOnExitListener;
	}

	/**
	 * The first call also builds the client and attaches the dispatcher through the constructor,
	 * but it does not connect.
	 */
	public static NetManager getInstance()
	{
		if (netManager == null)
		{
			netManager = new NetManager();
		}
		return netManager;
	}

	/**
	 * Builds both PlayerInfo objects, GameInfo, the message queue, the client and room data, then
	 * wires one GGClientListener into the client. The seven-argument connect repeats the
	 * addListener and SetSignature calls when it rebuilds the client, so both places must change
	 * together.
	 */
	private NetManager()
	{
		mMyPlayerInfo.initData(); // 자신의 정보 초기화
		mOppPlayerInfo = new PlayerInfo();
		mOppPlayerInfo.initData();

		mGameInfo = new GameInfo(); // 게임 공통 정보 초기화

		mNetMessageQue = new NetMessageQue();

		mNetClient = new GGClient();
		mRoomInfo = new ChRoomInfo();

		// Every callback below checks the current listener field when the event arrives, so a
		// screen can swap or clear its listener and later events go to the new one or are dropped.
		mNetClientListener = new GGClientListener()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onEnd()
			{
			}

			@Override
			public void onError(Exception e, String message)
			{
				// The error listener is one-shot: it is cleared after its first call, so a caller
				// must register it again through connect to hear later errors. The code passed is
				// always 0.
				if (mOnErrorListener != null)
				{
					mOnErrorListener.onError(0, message);
					mOnErrorListener = null;
				}
			}

			@Override
			public void onLoginServerList(ServerInfo[] si)
			{
			}

			@Override
			public void onLoginMoveServer(ServerInfo si)
			{
				// 서버 이름 설정....
				setSvrName(si.strName);
			}

			@Override
			public void onLoginSuccess(UserInfo ui)
			{
				// The LogOnListener is told first, then the Runnable from the five-argument
				// connect; both may be set and then both run.
				if (mLogOnListener != null) mLogOnListener.onSuccess(ui);

				if (mRunOnLoginSuccess != null)
				{
					mRunOnLoginSuccess.run();
				}
			}

			@Override
			public void onLoginFail(String message)
			{
				if (mLogOnListener != null) mLogOnListener.onFail(message);

				if (mRunOnLoginFail != null)
				{
					mRunOnLoginFail.run();
				}
			}

			@Override
			public void onLoginFrontMessage(String message)
			{
				if (mOnFrontMessageListener != null) mOnFrontMessageListener.onReceived(message);
			}

			@Override
			public void onRoomFirst()
			{
				// Each room-list callback is forwarded in the order the client delivers it, so the
				// listener sees start, then total and per-room entries, then end.
				if (mOnRoomListListener != null) mOnRoomListListener.onRoomListStart();
			}

			@Override
			public void onRoomTotal(RoomTotal rt)
			{
				if (mOnRoomListListener != null) mOnRoomListListener.onRoomTotal(rt);
			}

			@Override
			public void onRoomList(RoomInfo ri)
			{
				if (mOnRoomListListener != null) mOnRoomListListener.onRoomList(ri);
			}

			@Override
			public void onRoomLast()
			{
				if (mOnRoomListListener != null) mOnRoomListListener.onRoomListEnd();
			}

			@Override
			public void onRoomNew(RoomInfo ri)
			{
				if (mOnRobyListener != null) mOnRobyListener.onRoomNew(ri);
			}

			@Override
			public void onRoomUpdate(RoomInfo ri)
			{
				if (mOnRobyListener != null) mOnRobyListener.onRoomUpdate(ri);
			}

			@Override
			public void onRoomUserIn(long nUserID, int nRoomNumber)
			{
				// Only the room number reaches the lobby listener; the user id is dropped.
				if (mOnRobyListener != null) mOnRobyListener.onRoomIn(nRoomNumber);
			}

			@Override
			public void onRoomUserOut(long nUserID, int nRoomNumber)
			{
				if (mOnRobyListener != null) mOnRobyListener.onRoomOut(nRoomNumber);
			}

			@Override
			public void onInRoomEnter(RoomInfo ri)
			{
				if (mOnRoomEnterListener != null) mOnRoomEnterListener.onEnter(ri);
			}

			@Override
			public void onInRoomEnterFail(int nRoomNumber)
			{
				if (mOnRoomEnterListener != null) mOnRoomEnterListener.onFail(nRoomNumber);
			}

			@Override
			public void onInRoomExit()
			{
				if (mOnExitListener != null) mOnExitListener.onExit();
			}

			@Override
			public void onInRoomUserIn(UserSimpleInfo ui)
			{
				// Users entering or leaving the room we are in go to the room listeners, separate
				// from the lobby listener that receives onRoomUserIn and onRoomUserOut.
				if (mOnRoomInListener != null) mOnRoomInListener.onRommIn(ui);
			}

			@Override
			public void onInRoomUserOut(UserSimpleInfo ui)
			{
				if (mOnRoomOutListener != null) mOnRoomOutListener.onRoomOut(ui);
			}

			@Override
			public void onInRoomAll(byte[] pData, int nSize)
			{
				// Broadcast and direct binary relays are merged into one onReceive, so the
				// receiver cannot tell them apart; the two text relays below are merged the same
				// way.
				if (mOnReceiveListener != null) mOnReceiveListener.onReceive(pData, nSize);
			}

			@Override
			public void onInRoomTo(byte[] pData, int nSize)
			{
				if (mOnReceiveListener != null) mOnReceiveListener.onReceive(pData, nSize);
			}

			@Override
			public void onInRoomTextAll(String data)
			{
				if (mOnReceiveListener != null) mOnReceiveListener.onReceive(data);
			}

			@Override
			public void onInRoomTextTo(String data)
			{
				if (mOnReceiveListener != null) mOnReceiveListener.onReceive(data);
			}

			@Override
			public void onUserInfo(UserInfo ui)
			{
				if (mOnRequestOppUserInfoListener != null) mOnRequestOppUserInfoListener.onReceive(ui);
			}

			@Override
			public void onUserUpdated(UserSimpleInfo ui)
			{
			}

			@Override
			public void onUserNicknameResult(int nResult, String messsage)
			{
			}

			@Override
			public void onPing(long lPingTime)
			{
				// The long ping time is narrowed to int for the listener.
				if (mOnPingListener != null) mOnPingListener.onPing((int) lPingTime);
			}

			@Override
			public void onLoginGlobalVar(String var)
			{
				if (mLogOnListener != null) mLogOnListener.onGetVar(var);
			}
		};

		// All login and room results reach the screens only through this listener, so it is
		// attached before any connect call can run.
		mNetClient.addListener(mNetClientListener);

		// The same signature call is repeated whenever connect rebuilds the client, keeping new
		// clients configured like this one.
		mNetClient.SetSignature("GGST", 654321);
	}

	/**
	 * Closes the client but keeps the GGClient object, then drops every listener and the
	 * connectivity receiver; the seven-argument connect later builds a fresh client anyway.
	 */
	public void Close()
	{
		mNetClient.Close();
		clearListener();
	}

	public void clearListener()
	{
		// Unregistering runs only when a receiver exists, and mcontext must still be the Activity
		// it was registered with.
		if (mCBR != null) mcontext.unregisterReceiver(mCBR);
		mCBR = null;
		mRunOnLoginSuccess = null;
		mRunOnLoginFail = null;
		mLogOnListener = null;
		mOnErrorListener = null;
		mOnRoomListListener = null;
		mOnRobyListener = null;
		mOnRoomEnterListener = null;
		mOnRequestOppUserInfoListener = null;
		mOnRoomInListener = null;
		mOnRoomOutListener = null;
		mOnReceiveListener = null;
		mOnFrontMessageListener = null;
		mOnPingListener = null;
		mOnExitListener = null;
	}

	// 현재의 네트워크 상태를 알려준다.
	public static boolean checkNet(Activity context)
	{
		// Stores the Activity in the static mcontext first, because getConnectedType reads it; a
		// result of -1 shows a short toast and returns false.
		mcontext = context;
		if (NetManager.getConnectedType() == -1)
		{
			ShowToast(context, " 네트워크 연결을 확인 하세요.");
			return false;
		}
		return true;
	}

	/**
	 * Returns the ConnectivityManager type constant of the active network when it is Wi-Fi, mobile
	 * or WiMAX and connected or connecting. Any other type or state, no active network, or an
	 * unavailable one gives -1. Requires mcontext from checkNet.
	 */
	public static int getConnectedType()
	{
		ConnectivityManager connMgr = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null)
		{
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable())
			{
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && (networkInfo.getState() == State.CONNECTED || networkInfo.getState() == State.CONNECTING))
				{
					return ConnectivityManager.TYPE_WIFI;
				}
				else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && (networkInfo.getState() == State.CONNECTED || networkInfo.getState() == State.CONNECTING))
				{
					return ConnectivityManager.TYPE_MOBILE;
				}
				else if (networkInfo.getType() == ConnectivityManager.TYPE_WIMAX && (networkInfo.getState() == State.CONNECTED || networkInfo.getState() == State.CONNECTING))
				{
					return ConnectivityManager.TYPE_WIMAX;
				}
			}
		}
		return -1;
	}

	/**
	 * Reuses the current client unchanged and records only the two Runnables for the login
	 * callbacks; the listener fields and the connectivity receiver are left as they are.
	 */
	public void connect(int netidindex, String phno, String serial, Runnable runOk, Runnable runFail)
	{
		mRunOnLoginSuccess = runOk;
		mRunOnLoginFail = runFail;

		mNetClient.Connect(Constant.NET_GAMEID[netidindex], phno, serial);
	}

	/**
	 * Closes and discards the current client, builds a new one with the shared dispatcher and
	 * signature, stores the four listeners, connects, and then registers a connectivity broadcast
	 * receiver on mcontext, which checkNet must have set.
	 */
	public void connect(int netidindex, String phno, String serial, LogOnListener logonListener, OnErrorListener errorListener, OnFrontMessageListener frontListener,
			OnRoomListListener roomListListener)
	{
		if (mNetClient != null)
		{
			mNetClient.Close();
			mNetClient.clearListern();
			mNetClient = null;
			mNetClient = new GGClient();
			mNetClient.addListener(mNetClientListener);
			mNetClient.SetSignature("GGST", 654321);
		}

		mLogOnListener = logonListener;
		mOnErrorListener = errorListener;
		mOnFrontMessageListener = frontListener;
		mOnRoomListListener = roomListListener;

		mNetClient.Connect(Constant.NET_GAMEID[netidindex], phno, serial);

		mCBR = new BroadcastReceiver()
		{

			@Override
			public void onReceive(Context context, Intent intent)
			{
				NetworkInfo info = intent.getParcelableExtra("networkInfo");
				if (!(info == null || !info.isAvailable()))
				{
					if (info.getType() == ConnectivityManager.TYPE_WIFI)
					{
						if (info.getState() == NetworkInfo.State.CONNECTING)
						{
						}
						else if (info.getState() == NetworkInfo.State.CONNECTED)
						{
						}
					}
					if (info.getType() == ConnectivityManager.TYPE_MOBILE)
					{
						if (info.getState() == NetworkInfo.State.CONNECTING)
						{
						}
						else if (info.getState() == NetworkInfo.State.CONNECTED)
						{
						}
					}
					if (info.getType() == ConnectivityManager.TYPE_WIMAX)
					{
						if (info.getState() == NetworkInfo.State.CONNECTING)
						{
						}
						else if (info.getState() == NetworkInfo.State.CONNECTED)
						{
						}
					}
					if (info.getType() == ConnectivityManager.TYPE_WIFI)
					{
						if (info.getState() != NetworkInfo.State.DISCONNECTED)
						{
							if (info.getState() == NetworkInfo.State.DISCONNECTING)
							{
							}
						}
					}
					if (info.getType() == ConnectivityManager.TYPE_MOBILE)
					{
						if (info.getState() != NetworkInfo.State.DISCONNECTED)
						{
							if (info.getState() == NetworkInfo.State.DISCONNECTING)
							{
							}
						}
					}
					if (info.getType() == ConnectivityManager.TYPE_WIMAX)
					{
						if (info.getState() != NetworkInfo.State.DISCONNECTED)
						{
							if (info.getState() == NetworkInfo.State.DISCONNECTING)
							{
							}
						}
					}
				}
			}
		};
		// Registered for connectivity-change broadcasts; clearListener is the only place it is
		// unregistered.
		mcontext.registerReceiver(mCBR, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void refreshRoomList()
	{
		if (mNetClient != null)
		{
			mNetClient.SendLobbyRefresh();
		}
	}

	/**
	 * Creates a 3-ball room at level 5, the level setGameInfo treats as the secret 3-ball channel.
	 * The listener is stored before sending so onInRoomEnter or onInRoomEnterFail finds it.
	 */
	public void makeRoom3Ball(String ps, OnRoomEnterListener listener)
	{
		if (mNetClient != null)
		{
			mOnRoomEnterListener = listener;
			mNetClient.SendRoomNew(ps, 2, 5);
		}
	}

	/**
	 * Same as makeRoom3Ball with level 11, the secret 4-ball level in setGameInfo's numbering.
	 */
	public void makeRoom4Ball(String ps, OnRoomEnterListener listener)
	{
		if (mNetClient != null)
		{
			mOnRoomEnterListener = listener;
			mNetClient.SendRoomNew(ps, 2, 11);
		}
	}

	/**
	 * The listener is stored before the request so the enter result reaches it; a later create or
	 * enter call replaces it.
	 */
	public void enter(int number, OnRoomEnterListener listener)
	{
		if (mNetClient != null)
		{
			mOnRoomEnterListener = listener;
			mNetClient.SendRoomEner(number);
		}
	}

	// 게임 레벨 단계
	// 3구 초급 0 ~~~~~~~~~~~~5 최고 급
	// 4구 초급 6 ~~~~~~~~~~~~11 최고 급
	public boolean quickEnter3Ball(OnRoomEnterListener listener)
	{
		// Scans the six 3-ball channels (room levels 0 to 5) the local player may enter by gold
		// and level. It prefers the allowed channel with the highest cue gold that has at least
		// one waiting single user, and falls back to the highest cue gold overall; strict < keeps
		// the lower index on ties. Returns false, sending nothing and leaving the listener
		// unchanged, when no channel is allowed or every allowed channel has cue gold 0.
		if (mNetClient != null)
		{
			int canList[] = new int[6];
			int maxCueGold = 0;
			int singlemaxCueGold = 0;
			int maxCueGoldChannelIdx = -1;
			int singleUserChannelIdx = -1;
			for (int i = 0; i < 6; i++)
			{
				if (NetManager.getInstance().getmMyPlayerInfo().canEnterChannelGold(0, i) && NetManager.getInstance().getmMyPlayerInfo().canEnterChannelLevel(0, i))
				{
					canList[i] = 1;
					// The single-user candidate is compared against its own running maximum, so a
					// richer channel with no single users does not block a poorer one that has
					// them. Example: allowed channels 0, 1, 2 with cue gold 100, 200, 300 and
					// single users only in 1 give singleUserChannelIdx 1 and maxCueGoldChannelIdx
					// 2, and level 1 is sent.
					if (singlemaxCueGold < VarListData.getVALUE_VAR_CH_CUE_GOLD(0, i))
					{
						// getSingleUserCount takes the room level, which for 3-ball equals the
						// channel index.
						if (mRoomInfo.getSingleUserCount(0 + i) > 0)
						{
							singlemaxCueGold = VarListData.getVALUE_VAR_CH_CUE_GOLD(0, i);
							singleUserChannelIdx = i;

						}
					}

					if (maxCueGold < VarListData.getVALUE_VAR_CH_CUE_GOLD(0, i))
					{
						maxCueGold = VarListData.getVALUE_VAR_CH_CUE_GOLD(0, i);
						maxCueGoldChannelIdx = i;
					}

				}
				else
				{
					canList[i] = 0;
				}
			}

			if (maxCueGoldChannelIdx != -1)
			{
				mOnRoomEnterListener = listener;
				if (singleUserChannelIdx != -1)
				{
					mNetClient.SendRoomQuickEnter(0 + singleUserChannelIdx);
				}
				else
				{
					mNetClient.SendRoomQuickEnter(0 + maxCueGoldChannelIdx);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Same selection as quickEnter3Ball over the six 4-ball channels, using game kind 1 for the
	 * gold, level and cue-gold lookups.
	 */
	public boolean quickEnter4Ball(OnRoomEnterListener listener)
	{
		if (mNetClient != null)
		{
			int canList[] = new int[6];
			int maxCueGold = 0;
			int singlemaxCueGold = 0;
			int maxCueGoldChannelIdx = -1;
			int singleUserChannelIdx = -1;

			for (int i = 0; i < 6; i++)
			{
				if (NetManager.getInstance().getmMyPlayerInfo().canEnterChannelGold(1, i) && NetManager.getInstance().getmMyPlayerInfo().canEnterChannelLevel(1, i))
				{
					canList[i] = 1;
					if (singlemaxCueGold < VarListData.getVALUE_VAR_CH_CUE_GOLD(1, i))
					{
						// 4-ball room levels run 6 to 11, so the channel index is offset by 6 here
						// and in the sends below, while VarListData stays indexed by kind 1 and
						// channel 0 to 5; channel 2 becomes level 8.
						if (mRoomInfo.getSingleUserCount(0 + i + 6) > 0)
						{
							singlemaxCueGold = VarListData.getVALUE_VAR_CH_CUE_GOLD(1, i);
							singleUserChannelIdx = i;
						}
					}

					if (maxCueGold < VarListData.getVALUE_VAR_CH_CUE_GOLD(1, i))
					{
						maxCueGold = VarListData.getVALUE_VAR_CH_CUE_GOLD(1, i);
						maxCueGoldChannelIdx = i;
					}

				}
				else
				{
					canList[i] = 0;
				}
			}

			if (maxCueGoldChannelIdx != -1)
			{
				mOnRoomEnterListener = listener;

				if (singleUserChannelIdx != -1)
				{
					mNetClient.SendRoomQuickEnter(0 + singleUserChannelIdx + 6);
				}
				else
				{
					mNetClient.SendRoomQuickEnter(0 + maxCueGoldChannelIdx + 6);
				}
				return true;
			}

		}
		return false;
	}

	/**
	 * Sends the given room level as is, without the gold and level checks of the ball-specific
	 * quick enters.
	 */
	public void quickEnter(int level, OnRoomEnterListener listener)
	{
		if (mNetClient != null)
		{
			mOnRoomEnterListener = listener;
			mNetClient.SendRoomQuickEnter(level);
		}
	}

	/**
	 * The reply reaches the listener through onUserInfo; a second request before the reply
	 * replaces the listener, so only the newest caller hears any reply.
	 */
	public void requestOppUserInfo(long uId, OnRequestOppUserInfoListener pListener)
	{
		if (mNetClient != null)
		{
			mOnRequestOppUserInfoListener = pListener;
			mNetClient.SendUserRequest(uId);
		}
	}

	// 유저 데이터 처리
	public String makeUserData(PlayerInfo pi)
	{
		// Builds the record parseUserData reads: the version token 4, then 18 fields each followed
		// by '|', then the item-info string. Version 4 makes the parser use its default parseInfo
		// branch. Both sides read by position, so field order must match the parser exactly; for
		// example gold 1500 starts the record with '4|1500|'.
		String str = "";
		str += "4|";
		str += pi.getmGold() + "|";
		str += pi.getmLogOnTime() + "|";
		str += pi.getmFreeChargeCount() + "|";
		str += pi.getmGirlIndex() + "|";
		str += pi.getmCheckInCount() + "|";
		str += pi.getmCharIndex() + "|";
		str += pi.getmWin3Ball() + "|";
		str += pi.getmLose3Ball() + "|";
		str += pi.getmKill3Ball() + "|";
		str += pi.getmBankShot3Ball() + "|";
		str += pi.getmDefaultBallChannel() + "|";
		// 4구
		str += pi.getmWin4Ball() + "|";
		str += pi.getmLose4Ball() + "|";
		str += pi.getmKill4Ball() + "|";
		str += pi.getmBankShot4Ball() + "|";
		str += pi.getmCheckInOn() + "|";
		str += pi.getmGoldRank() + "|";
		str += pi.getmCueIndex() + "|";
		// 아이템정보
		str += pi.getmItemInfo().getInfoStr();
		return str;
	}

	/**
	 * Same layout and version as makeUserData, but the tail comes from a newly created
	 * PlayerItemInfo, so the player's own item, cue and girl data are not written; the three
	 * strings follow one another directly.
	 */
	public String makeUserDataReset(PlayerInfo pi)
	{
		String str = "";
		PlayerItemInfo pii = new PlayerItemInfo();
		str += "4|";
		str += pi.getmGold() + "|";
		str += pi.getmLogOnTime() + "|";
		str += pi.getmFreeChargeCount() + "|";
		str += pi.getmGirlIndex() + "|";
		str += pi.getmCheckInCount() + "|";
		str += pi.getmCharIndex() + "|";
		str += pi.getmWin3Ball() + "|";
		str += pi.getmLose3Ball() + "|";
		str += pi.getmKill3Ball() + "|";
		str += pi.getmBankShot3Ball() + "|";
		str += pi.getmDefaultBallChannel() + "|";
		// 4구
		str += pi.getmWin4Ball() + "|";
		str += pi.getmLose4Ball() + "|";
		str += pi.getmKill4Ball() + "|";
		str += pi.getmBankShot4Ball() + "|";
		str += pi.getmCheckInOn() + "|";
		str += pi.getmGoldRank() + "|";
		str += pi.getmCueIndex() + "|";
		// 아이템정보
		str += pii.getItemInfoStr();
		// 큐정보리스트
		str += pii.getCueInfoStr();
		// 소녀정보리스트
		str += pii.getGirlInfoStr();
		return str;
	}

	/**
	 * Returns true only when every token parsed and the version token is 0 to 4. Fields are set as
	 * they are read, so any failure returns false with pi already partly overwritten; a missing
	 * token throws from nextToken and is caught by the second handler. A version above 4 still
	 * parses fully and updates pi, yet returns false.
	 */
	public boolean parseUserData(UserInfo ui, PlayerInfo pi)
	{
		boolean ret = false;

		if (ui == null || pi == null || ui.UserData == null) { return ret; }
		StringTokenizer st = new StringTokenizer(ui.UserData, "|");
		int dataVersion = -1;
		// An empty or separator-only UserData gives no tokens and returns false before pi is
		// touched.
		if (st == null || st.countTokens() <= 0) return ret;
		try
		{
			dataVersion = Integer.parseInt(st.nextToken());
			// The server's numeric slots hold player fields: CashPoint is the ring count,
			// GamePoint penalty gold, Level penalty count, PingTime wifi time, Win penalty losses,
			// Loose the premium flag and Tie reserved3. The penalty senders write them back in the
			// matching count, gold, win, lose, tie order.
			pi.setmRing(ui.CashPoint);
			pi.setmPenaltyGold(ui.GamePoint);
			pi.setmPenaltyCount(ui.Level);
			pi.setmWifiTime(ui.PingTime);
			pi.setmPenaltyLose(ui.Win);
			pi.setmPremiumOn(ui.Loose);
			pi.setmReserved3(ui.Tie);

			pi.setmGold(Long.parseLong(st.nextToken())); // 0:골드머니

			pi.setmLogOnTime(st.nextToken()); // 1:최근접속일자
			pi.setmFreeChargeCount(Integer.parseInt(st.nextToken())); // 2:추가차지사용수
			pi.setmGirlIndex(Integer.parseInt(st.nextToken()));
			pi.setmCheckInCount(Integer.parseInt(st.nextToken())); // 4:체크인카운트

			pi.setmCharIndex(Integer.parseInt(st.nextToken()));
			pi.setmWin3Ball(Integer.parseInt(st.nextToken())); // 6:3구 승
			pi.setmLose3Ball(Integer.parseInt(st.nextToken())); // 7:3구 패
			pi.setmKill3Ball(Integer.parseInt(st.nextToken())); // 8:3구 킬
			pi.setmBankShot3Ball(Integer.parseInt(st.nextToken())); // 9:3구 뱅크샷.
			pi.setmDefaultBallChannel(Integer.parseInt(st.nextToken())); // 10:기본채널
			pi.setmWin4Ball(Integer.parseInt(st.nextToken())); // 11:4구 승
			pi.setmLose4Ball(Integer.parseInt(st.nextToken())); // 12:4구 패
			pi.setmKill4Ball(Integer.parseInt(st.nextToken())); // 13:4구 킬
			pi.setmBankShot4Ball(Integer.parseInt(st.nextToken())); // 14:4구 뱅킹
			pi.setmCheckInOn(Integer.parseInt(st.nextToken())); // 15:체크인상태
			pi.setmGoldRank(Integer.parseInt(st.nextToken())); // 16:골드랭크.....
			pi.setmCueIndex(Integer.parseInt(st.nextToken())); // 17:큐.. index (현재 선택 index)

			// 버전별 아이템 정보 파싱
			if (dataVersion == 0)
			{
				// Versions 0 to 3 each have their own item-info reader; version 4, which
				// makeUserData writes, and any other value go to parseInfo.
				pi.getmItemInfo().parseInfo_0(st.nextToken());
			}
			else if (dataVersion == 1)
			{
				pi.getmItemInfo().parseInfo_1(st.nextToken());
			}
			else if (dataVersion == 2)
			{
				pi.getmItemInfo().parseInfo_2(st.nextToken());
			}
			else if (dataVersion == 3)
			{
				pi.getmItemInfo().parseInfo_3(st.nextToken());
			}
			else
			{
				pi.getmItemInfo().parseInfo(st.nextToken());
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			return ret;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return ret;
		}

		if (dataVersion >= 0 && dataVersion <= 4) ret = true;
		return ret;
	}

	/**
	 * Same token layout and return rule as the UserInfo overload, but no server slots are copied
	 * and there is no empty check, so an empty string fails through the caught exception instead.
	 */
	public boolean parseUserData(String UserData, PlayerInfo pi)
	{
		boolean ret = false;
		if (UserData == null || pi == null) return ret;
		StringTokenizer st = new StringTokenizer(UserData, "|");
		int dataVersion = -1;
		try
		{
			dataVersion = Integer.parseInt(st.nextToken());

			pi.setmGold(Long.parseLong(st.nextToken())); // 0:골드머니

			pi.setmLogOnTime(st.nextToken()); // 1:최근접속일자
			pi.setmFreeChargeCount(Integer.parseInt(st.nextToken())); // 2:추가차지사용수
			pi.setmGirlIndex(Integer.parseInt(st.nextToken()));
			pi.setmCheckInCount(Integer.parseInt(st.nextToken())); // 4:체크인카운트

			pi.setmCharIndex(Integer.parseInt(st.nextToken()));
			pi.setmWin3Ball(Integer.parseInt(st.nextToken())); // 6:3구 승
			pi.setmLose3Ball(Integer.parseInt(st.nextToken())); // 7:3구 패
			pi.setmKill3Ball(Integer.parseInt(st.nextToken())); // 8:3구 킬
			pi.setmBankShot3Ball(Integer.parseInt(st.nextToken())); // 9:3구 뱅크샷.
			pi.setmDefaultBallChannel(Integer.parseInt(st.nextToken())); // 10:기본채널
			pi.setmWin4Ball(Integer.parseInt(st.nextToken())); // 11:4구 승
			pi.setmLose4Ball(Integer.parseInt(st.nextToken())); // 12:4구 패
			pi.setmKill4Ball(Integer.parseInt(st.nextToken())); // 13:4구 킬
			pi.setmBankShot4Ball(Integer.parseInt(st.nextToken())); // 14:4구 뱅킹
			pi.setmCheckInOn(Integer.parseInt(st.nextToken())); // 15:체크인상태
			pi.setmGoldRank(Integer.parseInt(st.nextToken())); // 16:골드랭크.....
			pi.setmCueIndex(Integer.parseInt(st.nextToken())); // 17:큐.. index (현재 선택 index)

			// 버전별 아이템 정보 파싱
			if (dataVersion == 0)
			{
				pi.getmItemInfo().parseInfo_0(st.nextToken());
			}
			else if (dataVersion == 1)
			{
				pi.getmItemInfo().parseInfo_1(st.nextToken());
			}
			else if (dataVersion == 2)
			{
				pi.getmItemInfo().parseInfo_2(st.nextToken());
			}
			else if (dataVersion == 3)
			{
				pi.getmItemInfo().parseInfo_3(st.nextToken());
			}
			else
			{
				pi.getmItemInfo().parseInfo(st.nextToken());
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			return ret;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return ret;
		}

		if (dataVersion >= 0 && dataVersion <= 4) ret = true;
		return ret;
	}

	/**
	 * Reads only the check-in count, the fifth field after the version. Example:
	 * '4|1500|t|0|2|7|...' skips 1500, t, 0 and 2 and returns 7. Returns 0 for no tokens or a
	 * version outside 0 to 4; a non-numeric token or a short record throws, since nothing here is
	 * caught.
	 */
	public int getUserDataCheckInCount(String data)
	{
		int ret = 0;
		StringTokenizer st = new StringTokenizer(data, "|");
		int dataVersion = -1;
		if (st.countTokens() == 0) return ret;
		dataVersion = Integer.parseInt(st.nextToken());

		if (dataVersion < 0 || dataVersion > 4) { return ret; }

		// 앞의 4개 항목을 건너뛰고 체크인카운트를 읽는다
		for (int i = 0; i < 4; i++)
		{
			st.nextToken();
		}
		return Integer.parseInt(st.nextToken());
	}

	/**
	 * Pushes the local player's full record to the server: user id, level derived from gold, win
	 * and lose counts, room info and the makeUserData string.
	 */
	public void sendMyInfoForSync()
	{
		if (mNetClient != null)
		{
			mNetClient.SendUserGameData(getmMyPlayerInfo().getmUserID(), getmMyPlayerInfo().getGoldtoLevel(), getmMyPlayerInfo().getmWin(), getmMyPlayerInfo().getmLose(),
					getmMyPlayerInfo().getmRoomInfo(), makeUserData(getmMyPlayerInfo()));

		}
	}

	/**
	 * Like sendMyInfoForSync but the record carries the fresh item data from makeUserDataReset;
	 * the local PlayerInfo itself is not changed here.
	 */
	public void sendResetMyInfo()
	{
		if (mNetClient != null)
		{
			mNetClient.SendUserGameData(getmMyPlayerInfo().getmUserID(), getmMyPlayerInfo().getGoldtoLevel(), getmMyPlayerInfo().getmWin(), getmMyPlayerInfo().getmLose(),
					getmMyPlayerInfo().getmRoomInfo(), makeUserDataReset(getmMyPlayerInfo()));
		}
	}

	/**
	 * Writes the penalty-related fields back into the server's five point slots, in the order
	 * parseUserData reads them out.
	 */
	public void sendMyInfoForPenalty()
	{
		if (mNetClient != null)
		{
			mNetClient.SendUserGamePoint(getmMyPlayerInfo().getmUserID(), getmMyPlayerInfo().getmPenaltyCount(), getmMyPlayerInfo().getmPenaltyGold(), getmMyPlayerInfo().getmPenaltyLose(),
					getmMyPlayerInfo().getmPremiumOn(), getmMyPlayerInfo().getmReserved3());
		}
	}

	/**
	 * Sends a cash-point change tagged by usekind and then updates the local ring count. The
	 * message carries the balance before the change and the delta; only usekind 2 sends a negative
	 * delta and subtracts. Example: ring 10, usekind 2, changering 3 sends 10 and -3 and leaves 7.
	 * usekind 7 sends a zero delta with the amount only in the note and leaves the balance alone,
	 * and usekind values above 7 do nothing.
	 */
	public void sendMyRingInfo(int usekind, int changering, int useinfokind)
	{
		if (mNetClient != null)
		{
			if (usekind == 0)// 구매
			{
				if (useinfokind == 0) // ring buy
				{
					mNetClient.SendUserCashPoint(getmMyPlayerInfo().getmUserID(), getmMyPlayerInfo().getmRing(), changering, "BUY", "RINGBUY:" + String.valueOf(changering));
				}
				else if (useinfokind == 1) // premium
				{
					mNetClient.SendUserCashPoint(getmMyPlayerInfo().getmUserID(), getmMyPlayerInfo().getmRing(), changering, "BUY", "PREMIUM:" + String.valueOf(changering));
				}
				getmMyPlayerInfo().setmRing(getmMyPlayerInfo().getmRing() + changering);
			}
			else if (usekind == 1) // 선물
			{
				mNetClient.SendUserCashPoint(getmMyPlayerInfo().getmUserID(), getmMyPlayerInfo().getmRing(), changering, "GIFT", "RINGGIFT:" + String.valueOf(changering));
				getmMyPlayerInfo().setmRing(getmMyPlayerInfo().getmRing() + changering);
			}
			else if (usekind == 2)// 사용된 반지
			{
				// useinfokind indexes Constant.RING_ITEM_USE_DATA here, so it must be a valid
				// index of that array.
				mNetClient.SendUserCashPoint(getmMyPlayerInfo().getmUserID(), getmMyPlayerInfo().getmRing(), -changering, "USE", "RINGUSE:" + String.valueOf(changering) + ":"
						+ Constant.RING_ITEM_USE_DATA[useinfokind]);

				getmMyPlayerInfo().setmRing(getmMyPlayerInfo().getmRing() - changering);
			}
			else if (usekind == 3)// 게임을 통해 획득한 반지
			{
				mNetClient.SendUserCashPoint(getmMyPlayerInfo().getmUserID(), getmMyPlayerInfo().getmRing(), changering, "GET", "RINGGET:" + String.valueOf(changering));
				getmMyPlayerInfo().setmRing(getmMyPlayerInfo().getmRing() + changering);
			}
			else if (usekind == 4)
			{
				mNetClient.SendUserCashPoint(getmMyPlayerInfo().getmUserID(), getmMyPlayerInfo().getmRing(), changering, "MXAD", "RINGADGIFT:" + String.valueOf(changering));
				getmMyPlayerInfo().setmRing(getmMyPlayerInfo().getmRing() + changering);
			}
			else if (usekind == 5)
			{
				mNetClient.SendUserCashPoint(getmMyPlayerInfo().getmUserID(), getmMyPlayerInfo().getmRing(), changering, "TNKAD", "RINGADGIFT:" + String.valueOf(changering));
				getmMyPlayerInfo().setmRing(getmMyPlayerInfo().getmRing() + changering);
			}
			else if (usekind == 6)// premium
			{
				mNetClient.SendUserCashPoint(getmMyPlayerInfo().getmUserID(), getmMyPlayerInfo().getmRing(), changering, "PRM", "PREMIUM:" + String.valueOf(changering));
				getmMyPlayerInfo().setmRing(getmMyPlayerInfo().getmRing() + changering);
			}
			else if (usekind == 7)
			{
				mNetClient.SendUserCashPoint(getmMyPlayerInfo().getmUserID(), getmMyPlayerInfo().getmRing(), 0, "TNKQP", "ADQP:" + String.valueOf(changering));
			}
		}
	}

	/**
	 * Sends only while the opponent seat is on. The record string comes from the PlayerInfo in
	 * that seat while level and win/lose come from mOppPlayerInfo; setOppUserInfo places
	 * mOppPlayerInfo in that seat, so both normally refer to the same object.
	 */
	public void sendOppInfoForSync()
	{
		if (mNetClient != null)
		{

			if (getmGameInfo().getmPlayerOn()[mMyPlayerIndex ^ 1] == 1)
			{
				mNetClient.SendUserGameData(getmGameInfo().getmPlayerInfo()[mMyPlayerIndex ^ 1].getmUserID(), getmOppPlayerInfo().getGoldtoLevel(), getmOppPlayerInfo().getmWin(),
						getmOppPlayerInfo().getmLose(), getmOppPlayerInfo().getmRoomInfo(), makeUserData(getmGameInfo().getmPlayerInfo()[mMyPlayerIndex ^ 1]));
			}
		}
	}

	/**
	 * Passes an arbitrary user id and explicit point values straight to the client.
	 */
	public void sendOppInfoForPenalty(long uid, int count, long gold, int win, int lose, int tie)
	{
		if (mNetClient != null)
		{
			mNetClient.SendUserGamePoint(uid, count, gold, win, lose, tie);
		}
	}

	/**
	 * Adds one penalty and the given gold to the opponent seat's current values and sends the
	 * result without updating the seat's own fields. Example: count 2 and penalty gold 500 with
	 * gold 100 send 3 and 600.
	 */
	public void sendOppInfoForPenalty(long gold)
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1)
			{
				mNetClient.SendUserGamePoint(getmGameInfo().getmPlayerInfo()[mMyPlayerIndex ^ 1].getmUserID(), getmGameInfo().getmPlayerInfo()[mMyPlayerIndex ^ 1].getmPenaltyCount() + 1,
						getmGameInfo().getmPlayerInfo()[mMyPlayerIndex ^ 1].getmPenaltyGold() + gold, getmGameInfo().getmPlayerInfo()[mMyPlayerIndex ^ 1].getmPenaltyLose(), getmGameInfo()
								.getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmPremiumOn(), getmGameInfo().getmPlayerInfo()[mMyPlayerIndex ^ 1].getmReserved3());
			}
		}
	}

	/**
	 * Applies the login UserInfo to the local player. A record that does not parse falls back to
	 * the server slots and is synced straight back. A nickname means an existing account and is
	 * copied into Config; an empty one marks a new account, which gets Config's nickname and the
	 * default ring amount. Then the daily check-in and hourly free-charge resets run and
	 * per-session counters are zeroed. Nothing happens when the client is null.
	 */
	public void setUserInfo(UserInfo ui)
	{
		if (mNetClient != null)
		{
			getmMyPlayerInfo().setmUserID(ui.UserID);
			if (!parseUserData(ui, getmMyPlayerInfo()))
			{
				// parseUserData sets these slots itself once it passes its empty check, but not
				// when UserData was null or empty, so they are set again here.
				getmMyPlayerInfo().setmRing(ui.CashPoint);
				getmMyPlayerInfo().setmPenaltyGold(ui.GamePoint);
				getmMyPlayerInfo().setmPenaltyCount(ui.Level);
				getmMyPlayerInfo().setmWifiTime(ui.PingTime);
				getmMyPlayerInfo().setmPenaltyLose(ui.Win);
				getmMyPlayerInfo().setmPremiumOn(ui.Loose);
				getmMyPlayerInfo().setmReserved3(ui.Tie);

				sendMyInfoForSync();

				// 닉네임 유무
				if (!(ui.NickName == null || ui.NickName.equals("")))
				{
					// Shown only for accounts that already have a nickname; the toast includes the
					// raw UserData and needs mcontext from checkNet.
					Util.getInstance().ShowToast(mcontext, "데이터 파싱중 에러가 발생 했습니다." + ui.UserData, Toast.LENGTH_LONG);
				}
			}

			// 닉네임 유무
			if (!(ui.NickName == null || ui.NickName.equals("")))
			{
				getmMyPlayerInfo().setmNickName(ui.NickName);

				Config.setCharidx(getmMyPlayerInfo().getmCharIndex());
				Config.setGirlidx(getmMyPlayerInfo().getmGirlIndex());

				Config.setNickname(ui.NickName);
				Config.setRegNicknameOn(true);
			}
			else
			{
				// 닉네임 세팅
				mNetClient.SendUserNickname(ui.UserID, Config.getNickname());
				// ui.CashPoint is sent as the old balance with the default amount as the delta,
				// while the local ring count is set to the default outright.
				getmMyPlayerInfo().setmNickName(Config.getNickname());

				mNetClient.SendUserCashPoint(ui.UserID, ui.CashPoint, Constant.getRING_DEFALUT(), "GIFT", "RINGGIFT:" + String.valueOf(Constant.getRING_DEFALUT()));
				getmMyPlayerInfo().setmRing(Constant.getRING_DEFALUT());
			}

			// The day check takes priority over the hour check, so at most one sync happens here;
			// both stamp the login time to now and zero the free-charge count, but only a new day
			// also adds a check-in and sets the check-in flag to 1.
			if (getmMyPlayerInfo().checkLogOnTimeDiffDay())// 하루가 지났다.
			{
				getmMyPlayerInfo().setmLogOnTimeNow();
				getmMyPlayerInfo().setmCheckInCount(getmMyPlayerInfo().getmCheckInCount() + 1);
				getmMyPlayerInfo().setmFreeChargeCount(0);
				getmMyPlayerInfo().setmCheckInOn(1);
				sendMyInfoForSync();
			}
			else if (getmMyPlayerInfo().checkLogOnTimeDiffHourOfDay())// 하루가 안지났으니.. Hour체크
			{
				getmMyPlayerInfo().setmLogOnTimeNow();
				getmMyPlayerInfo().setmFreeChargeCount(0);
				sendMyInfoForSync();
			}
			// These per-session counters are zeroed on every login, whichever branch above ran.
			getmMyPlayerInfo().setmBallIndex(0);
			getmMyPlayerInfo().setmComboScoreCount(0);

			getmMyPlayerInfo().setmFoulContinousCount(0);
			getmMyPlayerInfo().setmFoulTotalCount(0);
			getmMyPlayerInfo().setmComboWinCount3Ball(0);
			getmMyPlayerInfo().setmComboWinCount4Ball(0);
		}
	}

	/**
	 * Rebuilds mOppPlayerInfo from scratch: initData clears it, the server slots are copied and
	 * the record parsed, with the parse result ignored. The score starts at the game's goal score,
	 * so setGameInfo must have set the goal first. A null ui empties the opponent seat and marks
	 * it off, which silences every relay send.
	 */
	public void setOppUserInfo(UserInfo ui)
	{
		GameInfo gi = NetManager.getInstance().getmGameInfo();
		if (ui != null)
		{
			PlayerInfo opi = mOppPlayerInfo;
			opi.initData();

			opi.setmUserID(ui.UserID);
			opi.setmNickName(ui.NickName);
			opi.setmPenaltyGold(ui.GamePoint);
			opi.setmPenaltyCount(ui.Level);
			opi.setmWifiTime(ui.PingTime);
			opi.setmPenaltyLose(ui.Win);
			opi.setmPremiumOn(ui.Loose);
			opi.setmReserved3(ui.Tie);
			parseUserData(ui, opi);
			opi.setmScore(mGameInfo.getmGoalScore());
			gi.setmPlayerInfo(getmMyPlayerIndex() ^ 1, opi);
			gi.setmPlayerOn(getmMyPlayerIndex() ^ 1, 1);
		}
		else
		{
			gi.setmPlayerInfo(getmMyPlayerIndex() ^ 1, null);
			gi.setmPlayerOn(getmMyPlayerIndex() ^ 1, 0);
		}
	}

	/**
	 * No initData here: only the id and two penalty slots change, so all other fields keep
	 * whatever the previous opponent or a full update left in mOppPlayerInfo.
	 */
	public void setOppUserInfo(UserSimpleInfo ui)
	{

		GameInfo gi = NetManager.getInstance().getmGameInfo();
		if (ui != null)
		{
			PlayerInfo opi = mOppPlayerInfo;

			opi.setmUserID(ui.UserID);
			opi.setmPenaltyGold(ui.GamePoint);
			opi.setmPenaltyCount(ui.Level);

			gi.setmPlayerInfo(getmMyPlayerIndex() ^ 1, opi);
			gi.setmPlayerOn(getmMyPlayerIndex() ^ 1, 1);
		}
		else
		{
			gi.setmPlayerInfo(getmMyPlayerIndex() ^ 1, null);
			gi.setmPlayerOn(getmMyPlayerIndex() ^ 1, 0);
		}

	}

	/**
	 * Sets up GameInfo for a new game and returns the user to treat as opponent. A null room gives
	 * 3-ball practice on channel 0 with the local player alone in seat 0. Otherwise the room level
	 * picks game kind and channel, config tables give deal, goal, cue time and cue gold, and the
	 * local player takes seat 1 when someone is already in the room, whose UserSimpleInfo is
	 * returned; an empty room gives seat 0, practice mode and null.
	 */
	public UserSimpleInfo setGameInfo(RoomInfo ri, Intent intent)
	{
		UserSimpleInfo usi = null;
		GameInfo gi = NetManager.getInstance().getmGameInfo();

		if (ri != null) gi.mStrRN = ri.RoomName;
		if (ri == null)
		{
			gi.setmRoomInfo(0);
			gi.setmGameKind(3);
			gi.setmChannelInfo(0);

			// The deal value is a percent turned into a fraction, so 5 becomes 0.05f.
			gi.setmDealPercent(((float) VarListData.getVALUE_VAR_DEAL()) / 100.0f);

			// Config tables are indexed 0 for 3-ball and 1 for 4-ball, so game kind must be set
			// before these lookups.
			gi.setmGoalScore(VarListData.getVALUE_VAR_CH_GOAL((gi.getmGameKind() == 3 ? 0 : 1), gi.getmChannelInfo()));

			gi.setmCurrentTurnIndex(0);
			gi.setmFirstTurnPlayerIndex(0);

			gi.setmGold(0L);

			gi.setmCueTime(VarListData.getVALUE_VAR_CUETIME((gi.getmGameKind() == 3 ? 0 : 1)));
			gi.setmCueGold(VarListData.getVALUE_VAR_CH_CUE_GOLD((gi.getmGameKind() == 3 ? 0 : 1), gi.getmChannelInfo()));
			gi.setmIsMissionOn(false);

			setmMyPlayerIndex(0);
			gi.setmIsPractice(true);
			gi.setmPlayerInfo(getmMyPlayerIndex(), NetManager.getInstance().getmMyPlayerInfo());
			gi.setmPlayerInfo(1, null);
			gi.setmPlayerOn(getmMyPlayerIndex(), 1);
			gi.setmPlayerOn(1, 0);
		}
		else
		{
			gi.setmRoomInfo(ri.nRoomNumber);

			// 초급 0 ~~~~~~~~~~~~5 최고 급
			// 초급 6 ~~~~~~~~~~~~11 최고 급
			if (ri.mLevel >= 0 && ri.mLevel <= 5)
			{
				// Example: level 8 falls in 6 to 11, giving game kind 4 and channel 2. A level
				// outside 0 to 11 leaves game kind and channel as the previous game set them.
				gi.setmGameKind(3);
				gi.setmChannelInfo(ri.mLevel);
			}
			else if (ri.mLevel >= 6 && ri.mLevel <= 11)
			{
				gi.setmGameKind(4);
				gi.setmChannelInfo(ri.mLevel - 6);
			}

			gi.setmDealPercent(((float) VarListData.getVALUE_VAR_DEAL()) / 100.0f);

			gi.setmGoalScore(VarListData.getVALUE_VAR_CH_GOAL((gi.getmGameKind() == 3 ? 0 : 1), gi.getmChannelInfo()));

			gi.setmCurrentTurnIndex(0);
			gi.setmFirstTurnPlayerIndex(0);

			gi.setmGold(0L);

			gi.setmCueTime(VarListData.getVALUE_VAR_CUETIME((gi.getmGameKind() == 3 ? 0 : 1)));
			gi.setmCueGold(VarListData.getVALUE_VAR_CH_CUE_GOLD((gi.getmGameKind() == 3 ? 0 : 1), gi.getmChannelInfo()));
			gi.setmIsMissionOn(false);

			if (ri.mLevel == 5 || ri.mLevel == 11) // secret
			{
				// In a secret room the first listed user's GameData4 holds the goal and cue-gold
				// indexes, read through getRoomInfoIndex slots 0 and 1; the joiner copies them
				// into its own room info and syncs to the server. With nobody listed, the local
				// player's stored indexes are used instead.
				if (ri.listUser.size() >= 1)
				{
					int GameData4 = ri.listUser.get(0).GameData4;

					gi.setmGoalScore(VarListData.getVALUE_VAR_SECRET_GOAL(PlayerInfo.getRoomInfoIndex(GameData4, 0)));
					gi.setmCueGold(VarListData.getVALUE_VAR_SECRET_CUEGOLD(PlayerInfo.getRoomInfoIndex(GameData4, 1)));
					getmMyPlayerInfo().setmRoomInfo(PlayerInfo.getRoomInfoIndex(GameData4, 0), PlayerInfo.getRoomInfoIndex(GameData4, 1));

					sendMyInfoForSync();
				}
				else
				{
					gi.setmGoalScore(VarListData.getVALUE_VAR_SECRET_GOAL(getmMyPlayerInfo().getRoomInfoIndex(0)));
					gi.setmCueGold(VarListData.getVALUE_VAR_SECRET_CUEGOLD(getmMyPlayerInfo().getRoomInfoIndex(1)));
				}

			}

			// The listed user keeps seat 0 and the joiner takes seat 1; practice mode is cleared
			// because an opponent is present.
			if (ri.listUser.size() >= 1)
			{
				setmMyPlayerIndex(1);
				gi.setmIsPractice(false);
				gi.setmPlayerInfo(getmMyPlayerIndex(), NetManager.getInstance().getmMyPlayerInfo());
				gi.setmPlayerOn(getmMyPlayerIndex(), 1);
				usi = ri.listUser.get(0);
			}
			else
			{
				// Alone in the room: seat 0, practice mode, and seat 1 cleared and marked off so
				// relay sends stay silent.
				setmMyPlayerIndex(0);
				gi.setmIsPractice(true);
				gi.setmPlayerInfo(getmMyPlayerIndex(), NetManager.getInstance().getmMyPlayerInfo());
				gi.setmPlayerInfo(1, null);
				gi.setmPlayerOn(getmMyPlayerIndex(), 1);
				gi.setmPlayerOn(1, 0);
			}

		}
		return usi;
	}

	public void sendChangeNickName()
	{
		if (mNetClient != null)
		{
			mNetClient.SendUserNickname(NetManager.getInstance().getmMyPlayerInfo().getmUserID(), Config.getNickname());
		}
	}

	// [ 커멘드 예약어 ]----------------------------------------------------------------------------------------------------------------
	private static final String SND_CUE = "0$SNDCUE$";

	private static final String SND_PAUSE = "0$SNDPAUSE$";

	private static final String SND_PAUSEOUT = "0$SNDPAUSEOUT$";

	private static final String SND_RESUME = "0$SNDRESUME$";

	private static final String SND_READY = "0$READY$";

	private static final String SND_PING = "0$SNDPING$";

	private static final String SND_INFO = "0$SNDINFO$";

	private static final String SND_REQINFO = "0$REQINFO$";

	private static final String SND_ERROR = "0$SNDERROR$";

	private static final String SND_PINGACK = "0$SNDPINGACK$";

	private static final String SND_CHAT = "0$SNDMSG$";

	/**
	 * Text commands are one of the SND_ prefixes followed by a payload, sent only to the
	 * opponent's user id. Every in-room sender checks that a room is set (room info not -1) and
	 * that the opponent seat is on, and otherwise drops the message silently. Ready carries ON or
	 * OFF.
	 */
	public void sendReady(boolean bReady)
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1) mNetClient.SendInRoomRelayTextTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), SND_READY
						+ (bReady ? "ON" : "OFF"));
			}
		}
	}

	/**
	 * Binary packets start with the short 1 and a command short, all big-endian through the put
	 * helpers. This one is 44 bytes: the 4-byte header, eight floats from offset 4 (yValues then
	 * iValues, so each needs at least 4 entries) and the first and rate ints at 36 and 40. Unlike
	 * the others it goes to the whole room and checks only the room, not the opponent seat.
	 */
	public void sendStart(float[] yValues, float[] iValues, int first, int rate)
	{
		if (mNetClient != null)
		{
			byte[] buf = new byte[44];
			putShort(buf, 0, (short) 1);
			putShort(buf, 2, (short) 768);// 0300
			putFloat(buf, 4, yValues[0]);
			putFloat(buf, 8, yValues[1]);
			putFloat(buf, 12, yValues[2]);
			putFloat(buf, 16, yValues[3]);
			putFloat(buf, 20, iValues[0]);
			putFloat(buf, 24, iValues[1]);
			putFloat(buf, 28, iValues[2]);
			putFloat(buf, 32, iValues[3]);

			putInt(buf, 36, first);
			putInt(buf, 40, rate);

			if (getmGameInfo().getmRoomInfo() != -1) mNetClient.SendInRoomRelayAll(buf, buf.length);
		}
	}

	public void sendRequestOppInfoStr()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1) mNetClient.SendInRoomRelayTextTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), SND_REQINFO
						+ "ON");
			}
		}
	}

	public void sendMyCueStr(int index)
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				// The payload is the cue index in decimal, so index 3 sends the SND_CUE prefix
				// followed by 3.
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1) mNetClient.SendInRoomRelayTextTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), SND_CUE
						+ String.valueOf(index));
			}
		}
	}

	public void sendPauseStr()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1) mNetClient.SendInRoomRelayTextTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), SND_PAUSE
						+ "ON");
			}
		}
	}

	public void sendResumeStr()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1) mNetClient.SendInRoomRelayTextTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), SND_RESUME
						+ "ON");
			}
		}
	}

	public void sendPingStr()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1) mNetClient.SendInRoomRelayTextTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), SND_PING
						+ "ON");
			}
		}
	}

	public void sendErrorStr()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1) mNetClient.SendInRoomRelayTextTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), SND_ERROR
						+ "ON");
			}
		}
	}

	/**
	 * Sends the local nickname, a colon and the stored chat text at index; index must be valid for
	 * Config's ChatMsg array.
	 */
	public void sendMsg(int index)
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1) mNetClient.SendInRoomRelayTextTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), SND_CHAT
						+ getmMyPlayerInfo().getmNickName() + ":" + Config.getTmpSave().ChatMsg[index]);
			}
		}
	}

	public void sendPingAckStr()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1) mNetClient.SendInRoomRelayTextTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), SND_PINGACK
						+ "ON");
			}
		}
	}

	/**
	 * Sends the full makeUserData record as text, in the layout the String overload of
	 * parseUserData reads.
	 */
	public void sendMyInfoStr()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1) mNetClient.SendInRoomRelayTextTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), SND_INFO
						+ makeUserData(NetManager.getInstance().getmMyPlayerInfo()));
			}
		}
	}

	/**
	 * Header-only packet: the command short alone tells the receiver what is asked, with no
	 * payload after offset 4.
	 */
	public void sendRequestOppInfo()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1)
				{
					byte[] buf = new byte[4];
					putShort(buf, 0, (short) 1);
					putShort(buf, 2, (short) 512);// 0200
					mNetClient.SendInRoomRelayTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), buf, buf.length);
				}

			}
		}
	}

	public void sendMyInfo()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1)
				{
					byte[] buf = new byte[4];
					putShort(buf, 0, (short) 1);
					putShort(buf, 2, (short) 256);// 0100
					mNetClient.SendInRoomRelayTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), buf, buf.length);
				}
			}
		}
	}

	/**
	 * 20 bytes: header, then spin x, y and cue x, y as floats at offsets 4, 8, 12 and 16.
	 */
	public void sendSpinCue(Vector2 spin, Vector2 cue)
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1)
				{
					byte[] buf = new byte[20];
					putShort(buf, 0, (short) 1);
					putShort(buf, 2, (short) 2048);// 0800
					putFloat(buf, 4, spin.x);
					putFloat(buf, 8, spin.y);
					putFloat(buf, 12, cue.x);
					putFloat(buf, 16, cue.y);
					mNetClient.SendInRoomRelayTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), buf, buf.length);
				}
			}
		}
	}

	/**
	 * Same layout as sendSpinCue with the power float appended at offset 20, 24 bytes in all.
	 */
	public void sendSpinCuePower(Vector2 spin, Vector2 cue, float power)
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1)
				{
					byte[] buf = new byte[24];
					putShort(buf, 0, (short) 1);
					putShort(buf, 2, (short) 2304);// 0900
					putFloat(buf, 4, spin.x);
					putFloat(buf, 8, spin.y);
					putFloat(buf, 12, cue.x);
					putFloat(buf, 16, cue.y);
					putFloat(buf, 20, power);
					mNetClient.SendInRoomRelayTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), buf, buf.length);
				}
			}
		}
	}

	/**
	 * Writes the short big-endian, high byte first: 768 is 0x0300 and becomes bytes 0x03 then
	 * 0x00. offset+1 must lie inside buf.
	 */
	public static final void putShort(byte[] buf, int offset, short value)
	{
		buf[offset + 0] = (byte) ((value >>> 8) & 0xff);
		buf[offset + 1] = (byte) ((value >>> 0) & 0xff);
	}

	/**
	 * Big-endian write of four bytes; masking then shifting isolates each byte, so 5 becomes 00 00
	 * 00 05.
	 */
	public static final void putInt(byte[] buf, int offset, int value)
	{
		buf[offset + 0] = (byte) ((value & 0xff000000) >>> 24);
		buf[offset + 1] = (byte) ((value & 0x00ff0000) >>> 16);
		buf[offset + 2] = (byte) ((value & 0x0000ff00) >>> 8);
		buf[offset + 3] = (byte) ((value & 0x000000ff) >>> 0);
	}

	/**
	 * Same pattern as putInt over eight bytes, most significant first.
	 */
	public static final void putLong(byte[] buf, int offset, long value)
	{
		buf[offset + 0] = (byte) ((value & 0xff00000000000000L) >>> 56);
		buf[offset + 1] = (byte) ((value & 0x00ff000000000000L) >>> 48);
		buf[offset + 2] = (byte) ((value & 0x0000ff0000000000L) >>> 40);
		buf[offset + 3] = (byte) ((value & 0x000000ff00000000L) >>> 32);
		buf[offset + 4] = (byte) ((value & 0x00000000ff000000L) >>> 24);
		buf[offset + 5] = (byte) ((value & 0x0000000000ff0000L) >>> 16);
		buf[offset + 6] = (byte) ((value & 0x000000000000ff00L) >>> 8);
		buf[offset + 7] = (byte) ((value & 0x00000000000000ffL) >>> 0);
	}

	/**
	 * Writes the IEEE bit pattern of the float big-endian: 1.0f has bits 0x3F800000 and becomes 3F
	 * 80 00 00. The signed shift on the top byte sign-extends, but the byte cast keeps only the
	 * low eight bits, so the bytes match an unsigned shift.
	 */
	public static final void putFloat(byte[] buf, int offset, float value)
	{
		int n = Float.floatToIntBits(value);
		buf[offset + 0] = (byte) ((n & 0xff000000) >> 24);
		buf[offset + 1] = (byte) ((n & 0x00ff0000) >> 16);
		buf[offset + 2] = (byte) ((n & 0x0000ff00) >> 8);
		buf[offset + 3] = (byte) ((n & 0x000000ff) >> 0);
	}

	/**
	 * Widens the float argument to double and writes its 64-bit pattern big-endian.
	 */
	public static final void putDouble(byte[] buf, int offset, float value)
	{
		long n = Double.doubleToLongBits(value);
		buf[offset + 0] = (byte) ((n & 0xff00000000000000L) >> 56);
		buf[offset + 1] = (byte) ((n & 0x00ff000000000000L) >> 48);
		buf[offset + 2] = (byte) ((n & 0x0000ff0000000000L) >> 40);
		buf[offset + 3] = (byte) ((n & 0x000000ff00000000L) >> 32);
		buf[offset + 4] = (byte) ((n & 0x00000000ff000000L) >> 24);
		buf[offset + 5] = (byte) ((n & 0x0000000000ff0000L) >> 16);
		buf[offset + 6] = (byte) ((n & 0x000000000000ff00L) >> 8);
		buf[offset + 7] = (byte) ((n & 0x00000000000000ffL) >> 0);
	}

	/**
	 * Reverses putShort. Each byte is masked with 0xff first so a negative byte is read as 0 to
	 * 255; without the mask byte 0x80 would sign-extend and set the upper bits.
	 */
	public static final short getShort(byte[] buf, int offset)
	{
		int n0 = ((buf[offset + 0] & 0xff));
		int n1 = ((buf[offset + 1] & 0xff));
		short ret = (short) (((n0 << 8) | (n1 << 0)));
		return ret;
	}

	/**
	 * Reverses putInt with the same mask-and-shift, so bytes 00 00 01 00 give 256.
	 */
	public static final int getInt(byte[] buf, int offset)
	{
		int n0 = ((buf[offset + 0] & 0xff));
		int n1 = ((buf[offset + 1] & 0xff));
		int n2 = ((buf[offset + 2] & 0xff));
		int n3 = ((buf[offset + 3] & 0xff));
		int ret = (((n0 << 24) | (n1 << 16) | (n2 << 8) | (n3 << 0)));
		return ret;
	}

	/**
	 * Each byte is widened to long before shifting, so shifts of 32 and more keep their bits.
	 */
	public static final long getLong(byte[] buf, int offset)
	{
		long n0 = ((buf[offset + 0] & 0xff));
		long n1 = ((buf[offset + 1] & 0xff));
		long n2 = ((buf[offset + 2] & 0xff));
		long n3 = ((buf[offset + 3] & 0xff));
		long n4 = ((buf[offset + 4] & 0xff));
		long n5 = ((buf[offset + 5] & 0xff));
		long n6 = ((buf[offset + 6] & 0xff));
		long n7 = ((buf[offset + 7] & 0xff));
		long ret = (((n0 << 56) | (n1 << 48) | (n2 << 40) | (n3 << 32) | (n4 << 24) | (n5 << 16) | (n6 << 8) | (n7 << 0)));
		return ret;
	}

	/**
	 * Reassembles the four bytes big-endian and reinterprets them as a float, so putFloat then
	 * getFloat at the same offset return the same value.
	 */
	public static final float getFloat(byte[] buf, int offset)
	{
		int n0 = ((buf[offset + 0] & 0xff));
		int n1 = ((buf[offset + 1] & 0xff));
		int n2 = ((buf[offset + 2] & 0xff));
		int n3 = ((buf[offset + 3] & 0xff));
		int ret = (((n0 << 24) | (n1 << 16) | (n2 << 8) | (n3 << 0)));
		return Float.intBitsToFloat(ret);
	}

	/**
	 * Same as getLong, with the 64 bits reinterpreted as a double.
	 */
	public static final double getDouble(byte[] buf, int offset)
	{
		long n0 = ((buf[offset + 0] & 0xff));
		long n1 = ((buf[offset + 1] & 0xff));
		long n2 = ((buf[offset + 2] & 0xff));
		long n3 = ((buf[offset + 3] & 0xff));
		long n4 = ((buf[offset + 4] & 0xff));
		long n5 = ((buf[offset + 5] & 0xff));
		long n6 = ((buf[offset + 6] & 0xff));
		long n7 = ((buf[offset + 7] & 0xff));
		long ret = (((n0 << 56) | (n1 << 48) | (n2 << 40) | (n3 << 32) | (n4 << 24) | (n5 << 16) | (n6 << 8) | (n7 << 0)));
		return Double.longBitsToDouble(ret);
	}

	/**
	 * 40 bytes: header, the int result at 4, then four x, y float pairs from offset 8 to 36.
	 */
	public void sendTurnProc(int result, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4)
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1)
				{
					byte[] buf = new byte[40];
					putShort(buf, 0, (short) 1);
					putShort(buf, 2, (short) 1024);// 0400
					putInt(buf, 4, result);
					putFloat(buf, 8, x1);
					putFloat(buf, 12, y1);
					putFloat(buf, 16, x2);
					putFloat(buf, 20, y2);
					putFloat(buf, 24, x3);
					putFloat(buf, 28, y3);
					putFloat(buf, 32, x4);
					putFloat(buf, 36, y4);
					mNetClient.SendInRoomRelayTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), buf, buf.length);
				}
			}
		}
	}

	/**
	 * Each acknowledgement command is its request command plus 16: 1040 answers 1024, and likewise
	 * 1808 answers 1792, 1296 answers 1280 and 1552 answers 1536.
	 */
	public void sendTurnProcAck()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1)
				{
					byte[] buf = new byte[4];
					putShort(buf, 0, (short) 1);
					putShort(buf, 2, (short) 1040);// 0410
					mNetClient.SendInRoomRelayTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), buf, buf.length);
				}
			}
		}
	}

	public void sendTurnEffcetProc()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1)
				{
					byte[] buf = new byte[4];
					putShort(buf, 0, (short) 1);
					putShort(buf, 2, (short) 1792);// 0700
					mNetClient.SendInRoomRelayTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), buf, buf.length);
				}
			}
		}
	}

	public void sendTurnEffcetProcAck()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1)
				{

					byte[] buf = new byte[4];
					putShort(buf, 0, (short) 1);
					putShort(buf, 2, (short) 1808);// 0710
					mNetClient.SendInRoomRelayTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), buf, buf.length);
				}
			}
		}
	}

	/**
	 * 18 bytes: header, the kind short at 4, the rate int at 6 and the x, y floats at 10 and 14;
	 * fields are packed without alignment padding, so the receiver must read these same offsets.
	 */
	public void sendTurnAddProcComplete(short kind, int rate, float x, float y)
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1)
				{
					byte[] buf = new byte[18];
					putShort(buf, 0, (short) 1);
					putShort(buf, 2, (short) 1280);// 0500
					putShort(buf, 4, kind);
					putInt(buf, 6, rate);
					putFloat(buf, 10, x);
					putFloat(buf, 14, y);
					mNetClient.SendInRoomRelayTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), buf, buf.length);
				}
			}
		}
	}

	public void sendTurnAddProcCompleteAck()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1)
				{
					byte[] buf = new byte[4];
					putShort(buf, 0, (short) 1);
					putShort(buf, 2, (short) 1296);// 0510
					mNetClient.SendInRoomRelayTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), buf, buf.length);
				}
			}
		}
	}

	public void sendTurnComplete()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1)
				{
					byte[] buf = new byte[4];
					putShort(buf, 0, (short) 1);
					putShort(buf, 2, (short) 1536);// 0600
					mNetClient.SendInRoomRelayTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), buf, buf.length);
				}
			}
		}
	}

	public void sendTurnCompleteAck()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1)
				{
					byte[] buf = new byte[4];
					putShort(buf, 0, (short) 1);
					putShort(buf, 2, (short) 1552);// 0610
					mNetClient.SendInRoomRelayTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), buf, buf.length);
				}
			}
		}
	}

	/**
	 * Header-only packet to the opponent; it only informs them and does not leave the room, which
	 * is done by sendExit.
	 */
	public void sendOut()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1)
				{
					byte[] buf = new byte[4];
					putShort(buf, 0, (short) 1);
					putShort(buf, 2, (short) 4096);// 1000
					mNetClient.SendInRoomRelayTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(), buf, buf.length);
				}
			}
		}
	}

	/**
	 * The exit listener is stored before the request so onInRoomExit can reach it; the request is
	 * sent even when no game room is set.
	 */
	public void sendExit(OnRoomExitListener pOnExitListener)
	{
		if (mNetClient != null)
		{
			mOnExitListener = pOnExitListener;
			mNetClient.SendRoomExit();
		}
	}

	/**
	 * Same text-command rules as the other senders, with ON as payload.
	 */
	public void sendPauseOutStr()
	{
		if (mNetClient != null)
		{
			if (getmGameInfo().getmRoomInfo() != -1)
			{
				if (getmGameInfo().getmPlayerOn()[getmMyPlayerIndex() ^ 1] == 1) mNetClient.SendInRoomRelayTextTo(getmGameInfo().getmPlayerInfo()[getmMyPlayerIndex() ^ 1].getmUserID(),
						SND_PAUSEOUT + "ON");
			}
		}
	}

	/**
	 * Runs queued work on the engine's update loop, at most one Runnable per update and only while
	 * canProc is true; setting canProc false holds the queue without losing entries.
	 */
	public static class NetMessageQue implements IUpdateHandler
	{
		private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();

		private boolean canProc;

		public NetMessageQue()
		{
			canProc = true;
		}

		public boolean isCanProc()
		{
			return canProc;
		}

		public void setCanProc(boolean canProc)
		{
			this.canProc = canProc;
		}

		@Override
		public synchronized void onUpdate(final float pSecondsElapsed)
		{
			// The first entry runs before it is removed, and the size is checked again because the
			// Runnable may call reset on the same thread, which clears the list; an unchecked
			// remove would then throw.
			if (mRunnables.size() >= 1 && isCanProc())
			{
				mRunnables.get(0).run();
				if (mRunnables.size() > 0) mRunnables.remove(0);
			}
		}

		@Override
		public synchronized void reset()
		{
			// Re-enables processing and drops every pending entry in one step.
			setCanProc(true);
			mRunnables.clear();
		}

		public synchronized void addRunnable(final Runnable pRunnable)
		{
			// Null Runnables are ignored, so onUpdate never meets one.
			if (pRunnable != null) this.mRunnables.add(pRunnable);
		}
	}

	/**
	 * Posts the toast to the UI thread through runOnUiThread, so it can be called from a non-UI
	 * thread.
	 */
	private static void ShowToast(final Activity context, final String message)
	{
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	/**
	 * Receives the lobby room list as the client delivers it: start, total and one call per room,
	 * then end.
	 */
	public static interface OnRoomListListener
	{
		public void onRoomListStart();

		public void onRoomTotal(RoomTotal rt);

		public void onRoomList(RoomInfo ri);

		public void onRoomListEnd();
	}

	public static interface OnFrontMessageListener
	{
		public void onReceived(String message);
	}

	/**
	 * The dispatcher always passes 0 as errorCode and then forgets this listener.
	 */
	public static interface OnErrorListener
	{
		public void onError(int errorCode, String message);
	}

	public static interface LogOnListener
	{
		public void onSuccess(UserInfo UserInfo);

		public void onFail(String message);

		public void onGetVar(String var);
	}

	public static interface OnRobbyListener
	{
		public void onRoomNew(RoomInfo ri);

		public void onRoomUpdate(RoomInfo ri);

		public void onRoomIn(int nRoomNumber);

		public void onRoomOut(int nRoomNumber);
	}

	/**
	 * Shared by create, enter and quick-enter requests; whichever was called last holds the slot
	 * and gets the result.
	 */
	public static interface OnRoomEnterListener
	{
		public void onEnter(RoomInfo ri);

		public void onFail(int nRoomNumber);
	}

	public static interface OnRoomExitListener
	{
		public void onExit();

		public void onFail();
	}

	public static interface OnRoomInListener
	{
		public void onRommIn(UserSimpleInfo ui);
	}

	public static interface OnRoomOutListener
	{
		public void onRoomOut(UserSimpleInfo ui);
	}

	public static interface OnRequestOppUserInfoListener
	{
		public void onReceive(UserInfo ui);
	}

	/**
	 * Binary and text relays, broadcast or direct, all arrive here without a marker of which kind
	 * they were.
	 */
	public static interface OnReceiveListener
	{
		public void onReceive(byte[] pData, int nSize);

		public void onReceive(String data);
	}

	/**
	 * pingTime is the client's long value narrowed to int.
	 */
	public static interface OnPingListener
	{
		public void onPing(int pingTime);
	}
}
