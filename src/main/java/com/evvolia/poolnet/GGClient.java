/*
 * Implements the client side of a binary game-server protocol. Each Send method writes fields at
 * fixed byte offsets into the inherited output buffer while holding mStreamOut, then sends them
 * tagged with a job code and a command code. onRead switches on the header's job and command,
 * parses fixed-layout records into the nested info classes, and passes them to the internal
 * mListener, which logs them and forwards them to every registered GGClientListener. Connect first
 * picks an address from encoded constants or a saved file, and the name-server lookups started by
 * a timer or by connection errors only update that saved file. Login completes when the server
 * sends its connect packet and onRead replies with the stored credentials.
 */
package com.evvolia.poolnet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class GGClient extends GClientBase {

	private static long mMyID = 0;

	/**
	 * A packet is identified by its job and its command together. The same command number recurs
	 * under different jobs, for example 21 is login-in, lobby refresh, user request and statistic,
	 * so onRead always switches on the job first.
	 */
	private static final short msJobLogin = 10;
	private static final short msCmdLoginConnect = 10;
	private static final short msCmdLoginServerList = 12;
	private static final short msCmdLoginMoveServer = 14;
	private static final short msCmdLoginError = 16;
	private static final short msCmdLoginIn = 21;
	private static final short msCmdLoginInResult = 22;
	private static final short msCmdLoginFrontMessage = 30;
	private static final short msCmdPingTime = 34;
	private static final short msCmdLoginGlobalVar = 40;

	private static final short msJobLobby = 20;
	private static final short msCmdLobbyRefresh = 21;
	private static final short msCmdLobbyRoomList = 32;
	private static final short msCmdLobbyRoomFirst = 30;
	private static final short msCmdLobbyRoomLast = 34;
	private static final short msCmdLobbyRoomTotal = 39;
	private static final short msCmdLobbyRoomNew = 36;
	private static final short msCmdLobbyRoomUpdate = 38;
	private static final short msCmdLobbyUserIn = 40;
	private static final short msCmdLobbyUserOut = 42;

	/**
	 * Lobby requests the client sends through SendRoomQuickEnter, SendRoomEner, SendRoomExit and
	 * SendRoomNew; onRead never matches them.
	 */
	private static final short msCmdLobbyRoomReqQuickEnter = 51;
	private static final short msCmdLobbyRoomReqEnter = 53;
	private static final short msCmdLobbyRoomReqExit = 55;
	private static final short msCmdLobbyRoomReqNew = 57;

	/**
	 * The Relay codes are only used by the SendInRoomRelay methods, and every other in-room code
	 * is handled in onRead.
	 */
	private static final short msJobInRoom = 30;
	private static final short msCmdInRoomEnter = 20;
	private static final short msCmdInRoomEnterFail = 21;
	private static final short msCmdInRoomExit = 22;
	private static final short msCmdInRoomUserIn = 24;
	private static final short msCmdInRoomUserOut = 26;
	private static final short msCmdInRoomAll = 42;
	private static final short msCmdInRoomTo = 44;
	private static final short msCmdInRoomTextAll = 46;
	private static final short msCmdInRoomTextTo = 48;

	private static final short msCmdInRoomRelayAll = 41;
	private static final short msCmdInRoomRelayTo = 43;
	private static final short msCmdInRoomRelayTextAll = 45;
	private static final short msCmdInRoomRelayTextTo = 47;

	/**
	 * msCmdUserReqResult and msCmdUserUpdated are parsed in onRead; the remaining user codes,
	 * including the unparsed msCmdUserGameData, are only sent.
	 */
	private static final short msJobUser = 40;
	private static final short msCmdUserReq = 21;
	private static final short msCmdUserReqResult = 22;
	private static final short msCmdUserNickname = 31;
	private static final short msCmdUserGamePoint = 33;
	private static final short msCmdUserCashPoint = 35;
	private static final short msCmdUserUpdated = 38;
	private static final short msCmdUserGameData = 37;

	private static final short msJobDb = 50;
	private static final short msCmdStatistic = 21;

	// /////////////////////////////////////////////////
	// 일반 public
	public final void addListener(GGClientListener listener) {
		// Listeners are appended to a LinkedList and mListener forwards each event to them in
		// registration order. Nothing filters duplicates, so adding the same listener twice
		// delivers every event to it twice.
		mListenerList.add(listener);
	}

	/**
	 * Empties the list; later events still pass through mListener and its optional logging but
	 * reach no one.
	 */
	public final void clearListern() {
		mListenerList.clear();
	}

	/**
	 * The release address and port are stored encoded and are turned into a host and a port number
	 * by GNClient.Decode in Connect. The decoded port text must be a decimal integer, or
	 * Integer.parseInt throws before any connection is tried.
	 */
	public static String msServer = "744B728902C4C26F6E06649EF7BE0B52AA98BBE6981E3AC3CE613D27";
	public static String msServerPort = "2258F0A7";

	public static String msServerDebug = "744B728902C4C26F6E06649EF7BE0B52AA98BBE6981E3AC3CE613D27";
	public static String msServerPortDebug = "2258F183";

	/**
	 * Names looked up by _RequestNameServer, the debug one chosen when msDebug is set.
	 */
	public static String msServerName = "billserver37";
	public static String msServerNameDebug = "billservertest";

	/**
	 * When true, a move-server packet makes mListener reconnect to the given address right after
	 * the listeners have been told.
	 */
	public static boolean msAutoConnect = true;

	/**
	 * Folder that holds the saved address file; setFileFolder should run before Connect. A null
	 * folder makes new File(null, name) resolve the name against the working directory.
	 */
	protected static File msFile = null;

	public final static void setFileFolder(File folder) {
		msFile = folder;
	}

	/**
	 * Starts from the decoded debug or release constants, then replaces them with a saved
	 * "ip#port" entry when the text splits into exactly two parts. For example, "host#9000" gives
	 * ServerIP "host" and port 9000, while text with no '#' or with two '#' keeps the constants.
	 * If the port part is not numeric, parseInt throws before either value changes and the
	 * exception is swallowed.
	 */
	public void Connect(String GameID, String PhoneNumber, String Serial) {
		String ServerIP = GNClient.Decode(msDebug ? msServerDebug : msServer);
		int nPort = Integer.parseInt(GNClient
				.Decode(msDebug ? msServerPortDebug : msServerPort));
		try {
			String saveData = _ConnectDataLoad();
			if (saveData != null) {
				String[] sd = saveData.split("#");
				if (sd.length == 2) {
					nPort = Integer.parseInt(sd[1]);
					ServerIP = sd[0];
				}
			}
		} catch (Exception e) {
		}

		// One-shot check 10,000 ms later: if isConntected reports false, a name-server lookup
		// runs. Its reply is only written to the address file, so it affects the next Connect, not
		// this attempt.
		Timer mTimer = new Timer();
		GGClient client = this;
		TimerTask mTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (client.isConntected() == false) {
					_RequestNameServer();
				}
			}
		};
		mTimer.schedule(mTimerTask, 10000);

		Connect(ServerIP, nPort, GameID, PhoneNumber, Serial);
	}

	/**
	 * The credentials are stored before connecting because the msCmdLoginConnect handler in onRead
	 * reads them when the server's connect packet arrives.
	 */
	public void Connect(String serverip, int port, String GameID,
			String PhoneNumber, String Serial) {
		mLoginGameID = GameID;
		mLoginPrivateID = PhoneNumber;
		mLoginSerial = Serial;
		Connect(serverip, port);
	}

	/**
	 * Sends a 12-byte job 0, command 0 packet with the last measured ping in milliseconds at
	 * offset 0 and the current clock at offset 4. onRead case 0 reads a long from offset 4 and
	 * subtracts it from the current clock, so a reply that carries the same value back yields the
	 * round-trip time.
	 */
	@Override
	protected void _outSendPing() {
		// The lock spans both the buffer writes and the send, so another thread's Send call cannot
		// overwrite mBuffOut in between.
		synchronized (mStreamOut) {
			long lTime = System.currentTimeMillis();
			_outInt(0, mPingTime);
			_outLong(4, lTime);
			_outSend((short) 0, (short) 0, 12);
		}
		if (msMessageLog) {
			mLog.onLog("onSendPing");
		}
	}

	/**
	 * With a zero-length payload no buffer bytes are written, so no lock on mStreamOut is taken
	 * around the send.
	 */
	public final void SendLobbyRefresh() {
		_outSend(msJobLobby, msCmdLobbyRefresh, 0);
	}

	/**
	 * 4-byte payload holding only the requested level.
	 */
	public final void SendRoomQuickEnter(int nLevel) {
		synchronized (mStreamOut) {
			_outInt(0, nLevel);
			_outSend(msJobLobby, msCmdLobbyRoomReqQuickEnter, 4);
		}
	}

	/**
	 * 4-byte payload holding only the room number to enter.
	 */
	public final void SendRoomEner(int nNumber) {
		synchronized (mStreamOut) {
			_outInt(0, nNumber);
			_outSend(msJobLobby, msCmdLobbyRoomReqEnter, 4);
		}
	}

	public final void SendRoomExit() {
		_outSend(msJobLobby, msCmdLobbyRoomReqExit, 0);
	}

	/**
	 * Fixed 40-byte payload: maximum users at 0, level at 4, and the room name from offset 8 to
	 * the end, so the name slot spans 32 bytes. _test calls this with "0123456", 2 and 6 after
	 * login.
	 */
	public final void SendRoomNew(String roomname, int nMaxUser, int nLevel) {
		synchronized (mStreamOut) {
			_outInt(0, nMaxUser);
			_outInt(4, nLevel);
			_outString(8, roomname);
			_outSend(msJobLobby, msCmdLobbyRoomReqNew, 40);
		}
	}

	/**
	 * 8-byte payload holding the user id; onRead turns msCmdUserReqResult packets into a UserInfo
	 * for onUserInfo.
	 */
	public final void SendUserRequest(long nUserID) {
		synchronized (mStreamOut) {
			_outLong(0, nUserID);
			_outSend(msJobUser, msCmdUserReq, 8);
		}
	}

	/**
	 * The value _outString returns for the string at offset 8 is used as the whole payload size,
	 * the same pattern every string-ending Send method follows.
	 */
	public final void SendUserNickname(long nUserID, String data) {
		synchronized (mStreamOut) {
			_outLong(0, nUserID);
			int nSize = _outString(8, data);
			_outSend(msJobUser, msCmdUserNickname, nSize);
		}
	}

	/**
	 * Fixed 32-byte layout: id 0 to 7, level 8, game points 12 to 19, then win, loose and tie at
	 * 20, 24 and 28.
	 */
	public final void SendUserGamePoint(long nUserID, int nLevel,
			long nGamePoint, int nWin, int nLoose, int nTie) {
		synchronized (mStreamOut) {
			_outLong(0, nUserID);
			_outInt(8, nLevel);
			_outLong(12, nGamePoint);
			_outInt(20, nWin);
			_outInt(24, nLoose);
			_outInt(28, nTie);
			_outSend(msJobUser, msCmdUserGamePoint, 32);
		}
	}

	/**
	 * The code string starts at 16 and the data string at 28, so the code slot spans 12 bytes. The
	 * payload size is taken from the second _outString call.
	 */
	public final void SendUserCashPoint(long nUserID, int nBefore, int nAdd,
			String strCode, String strData) {
		synchronized (mStreamOut) {
			_outLong(0, nUserID);
			_outInt(8, nBefore);
			_outInt(12, nAdd);
			_outString(16, strCode);
			int nLen = _outString(28, strData);
			_outSend(msJobUser, msCmdUserCashPoint, nLen);
		}
	}

	/**
	 * Four ints at 8, 12, 16 and 20 follow the id, and the string starts at 24.
	 */
	public final void SendUserGameData(long nUserID, int nData1, int nData2,
			int nData3, int nData4, String strData) {
		synchronized (mStreamOut) {
			_outLong(0, nUserID);
			_outInt(8, nData1);
			_outInt(12, nData2);
			_outInt(16, nData3);
			_outInt(20, nData4);
			int nLen = _outString(24, strData);
			_outSend(msJobUser, msCmdUserGameData, nLen);
		}
	}

	/**
	 * Copies nSize bytes into mBuffOut from offset 0, one byte at a time. nSize must not exceed
	 * pData.length or mBuffOut's length, or ArrayIndexOutOfBoundsException is thrown before
	 * anything is sent.
	 */
	public final void SendInRoomRelayAll(byte[] pData, int nSize) {
		synchronized (mStreamOut) {
			for (int i = 0; i < nSize; i++) {
				mBuffOut[i] = pData[i];
			}
			_outSend(msJobInRoom, msCmdInRoomRelayAll, nSize);
		}
	}

	/**
	 * The target id takes the first 8 bytes and the data is shifted up by 8, so nSize 10 sends an
	 * 18-byte payload.
	 */
	public final void SendInRoomRelayTo(long nUserID, byte[] pData, int nSize) {
		synchronized (mStreamOut) {
			_outLong(0, nUserID);
			for (int i = 0; i < nSize; i++) {
				mBuffOut[i + 8] = pData[i];
			}
			_outSend(msJobInRoom, msCmdInRoomRelayTo, nSize + 8);
		}
	}

	/**
	 * The whole payload is the string written from offset 0.
	 */
	public final void SendInRoomRelayTextAll(String data) {
		synchronized (mStreamOut) {
			int nSize = _outString(0, data);
			_outSend(msJobInRoom, msCmdInRoomRelayTextAll,
					nSize);
		}
	}

	/**
	 * Same layout as the nickname request: target id at 0 to 7, then the text from 8.
	 */
	public final void SendInRoomRelayTextTo(long nUserID, String data) {
		synchronized (mStreamOut) {
			_outLong(0, nUserID);
			int nSize = _outString(8, data);
			_outSend(msJobInRoom, msCmdInRoomRelayTextTo, nSize);
		}
	}

	/**
	 * Count at 0 and name from 4; the size again comes from _outString.
	 */
	public final void SendStatistics(String Name, int nCount) {
		synchronized (mStreamOut) {
			_outInt(0, nCount);
			int nSize = _outString(4, Name);
			_outSend(msJobDb, msCmdStatistic, nSize);
		}
	}

	// /////////////////////////////////////////////////
	// 데이터
	private String mLoginGameID;
	/**
	 * Second login credential, written at offset 20 of the login packet by the msCmdLoginConnect
	 * handler.
	 */
	private String mLoginPrivateID;
	private String mLoginSerial;
	/**
	 * Server clock taken from the last msCmdPingTime packet whose signature field equalled 1234,
	 * and set to 0 by one without it.
	 */
	private long mServerTime;

	/**
	 * Full user record, created only by _inUserInfo. Like every nested info class here it is an
	 * inner, non-static class, so an instance needs an enclosing GGClient.
	 */
	public final class UserInfo {
		public long UserID;
		public String GameID;
		public String NickName;
		public String PhoneNumber;
		public String Signature;
		public int Level;
		public int CashPoint;
		public long GamePoint;
		public int Win;
		public int Loose;
		public int Tie;
		public int GameData1;
		public int GameData2;
		public int GameData3;
		public int GameData4;
		public int PingTime;
		public String UserData;

		@Override
		public String toString() {
			return "UserInfo<ID:" + UserID + ",GameID:" + GameID + ",NickName:"
					+ NickName + ",Phone:" + PhoneNumber + ",Level:" + Level
					+ ",GamePoint:" + GamePoint + ",CashPoint:" + CashPoint
					+ ",Win:" + Win + ",Loose:" + Loose + ",Tie:" + Tie
					+ ",GameData1:" + GameData1 + ",GameData2:" + GameData2
					+ ",GameData3:" + GameData3 + ",GameData4:" + GameData4
					+ ",PingTime:" + PingTime + ",UserData:" + UserData + ">";
		}

	}

	/**
	 * Short user record of 72 bytes, created only by _inUserSimpleInfo for room lists, room entry
	 * and user events.
	 */
	public final class UserSimpleInfo {
		public long UserID;
		public int Level;
		public long GamePoint;
		public String NickName;
		public int GameData1;
		public int GameData2;
		public int GameData3;
		public int GameData4;
		public int PingTime;

		@Override
		public String toString() {
			return "UserSimpleInfo<ID:" + UserID + ",NickName:" + NickName
					+ ",Level:" + Level + ",GamePoint:" + GamePoint + ",GameData1:"
					+ GameData1 + ",GameData2:" + GameData2 + ",GameData3:"
					+ GameData3 + ",GameData4:" + GameData4 + ",PingTime:"
					+ PingTime + ">";
		}
	}

	/**
	 * Server entry read by _inServerInfo; the server list packs them 96 bytes apart after a 4-byte
	 * count.
	 */
	public final class ServerInfo {
		public int nPort;
		public int nMaxUser;
		public int nCurUser;
		public String strName;
		public String strIP;

		@Override
		public String toString() {
			String strInfo = "ServerInfo<IP:" + strIP + ",Name:" + strName
					+ ",Port:" + nPort + ",MaxUser:" + nMaxUser + ",CurUser:"
					+ nCurUser + ">";
			return strInfo;
		}
	}

	/**
	 * listUser is always set by onRead before delivery; toString depends on that and appends one
	 * indented line per user.
	 */
	public final class RoomInfo {
		public int nRoomNumber;
		public int mMaxUser;
		public int mLevel;
		public String RoomName;
		public Vector<UserSimpleInfo> listUser;

		@Override
		public String toString() {
			String strInfo = "RoomInfo<RoomNumber:" + nRoomNumber
					+ ",MaxUser:" + mMaxUser + ",Level:" + mLevel
					+ ",RoomName:" + RoomName + ",UserCount="
					+ listUser.size() + ">";
			for (UserSimpleInfo s : listUser) {
				strInfo += "\n\t" + s;
			}
			return strInfo;
		}
	}

	/**
	 * One 12-byte entry per level: level, room count and user count.
	 */
	public final class LevelRoomInfo {
		public int mLevel;
		public int mRooms;
		public int mUsers;

		@Override
		public String toString() {
			return "LevelRoomInfo [mLevel=" + mLevel + ", mRooms=" + mRooms
					+ ", mUsers=" + mUsers + "]";
		}
	}

	/**
	 * Total user count plus the per-level entries that _inRoomTotal could fit in the buffer.
	 */
	public final class RoomTotal {
		public int mTotalUsers;
		public Vector<LevelRoomInfo> listLevel;

		@Override
		public String toString() {
			String strInfo = "RoomTotal [mTotalUsers=" + mTotalUsers
					+ ", listLevel=" + listLevel.size() + "]";
			for (LevelRoomInfo s : listLevel) {
				strInfo += "\n\t" + s;
			}
			return strInfo;
		}

	}

	// /////////////////////////////////////////////////
	// 내부 함수
	private final UserInfo _inUserInfo(int offset) {
		// Reads one full record at offset. Strings take fixed slots: GameID 8 to 19, NickName 20
		// to 51 (0x14 to 0x33), PhoneNumber 52 to 73, Signature 74 to 95. The ints and longs run
		// from 96 to 143, and UserData starts at 144 (0x90). Login success reads it at offset 42
		// and a user query at 0.
		UserInfo ui = new UserInfo();
		ui.UserID = _inLong(offset);
		ui.GameID = _inString(offset + 8);
		ui.NickName = _inString(offset + 0x14);
		ui.PhoneNumber = _inString(offset + 0x34);
		ui.Signature = _inString(offset + 0x4a);
		ui.Level = _inInt(offset + 0x60);
		ui.CashPoint = _inInt(offset + 0x64);
		ui.GamePoint = _inLong(offset + 0x68);
		ui.Win = _inInt(offset + 0x70);
		ui.Loose = _inInt(offset + 0x74);
		ui.Tie = _inInt(offset + 0x78);
		ui.GameData1 = _inInt(offset + 0x7c);
		ui.GameData2 = _inInt(offset + 0x80);
		ui.GameData3 = _inInt(offset + 0x84);
		ui.GameData4 = _inInt(offset + 0x88);
		ui.PingTime = _inInt(offset + 0x8c);
		ui.UserData = _inString(offset + 0x90);
		return ui;
	}

	private final UserSimpleInfo _inUserSimpleInfo(int offset) {
		// Layout: id 0 to 7, level 8, game points 12 to 19, NickName slot 20 to 51, four ints 52
		// to 67, ping 68 to 71, so a record spans 72 bytes.
		UserSimpleInfo ui = new UserSimpleInfo();
		ui.UserID = _inLong(0 + offset);
		ui.Level = _inInt(8 + offset);
		ui.GamePoint = _inLong(12 + offset);
		ui.NickName = _inString(20 + offset);
		ui.GameData1 = _inInt(52 + offset);
		ui.GameData2 = _inInt(56 + offset);
		ui.GameData3 = _inInt(60 + offset);
		ui.GameData4 = _inInt(64 + offset);
		ui.PingTime = _inInt(68 + offset);
		return ui;
	}

	private final ServerInfo _inServerInfo(int offset) {
		// Three ints, then the name slot 12 to 43 and the IP from 44.
		ServerInfo si = new ServerInfo();
		si.nPort = _inInt(0 + offset);
		si.nMaxUser = _inInt(4 + offset);
		si.nCurUser = _inInt(8 + offset);
		si.strName = _inString(12 + offset);
		si.strIP = _inString(44 + offset);
		return si;
	}

	private final LevelRoomInfo _inLevelRoom(int offset) {
		LevelRoomInfo ret = new LevelRoomInfo();
		ret.mLevel = _inInt(0 + offset);
		ret.mRooms = _inInt(4 + offset);
		ret.mUsers = _inInt(8 + offset);
		return ret;
	}

	/**
	 * The claimed count is capped by how many 12-byte entries fit after the 8-byte header. With a
	 * 512-byte buffer and offset 0, (512 - 8) / 12 = 42, so a claimed 100 yields 42 entries, and a
	 * zero or negative count yields none.
	 */
	private final RoomTotal _inRoomTotal(int offset) {
		RoomTotal ret = new RoomTotal();
		ret.mTotalUsers = _inInt(0 + offset);
		ret.listLevel = new Vector<LevelRoomInfo>();
		int nCount = Math.min(_inInt(4 + offset),
				(mBuffIn.length - 8 - offset) / 12);
		for (int i = 0; i < nCount; i++) {
			ret.listLevel.add(_inLevelRoom(8 + offset + i * 12));
		}
		return ret;
	}

	/**
	 * Runs once per received packet with mHeaderRead and mBuffIn already filled. Unknown jobs and
	 * commands fall through every switch and are ignored, and listener callbacks run synchronously
	 * inside this method.
	 */
	@Override
	protected final void onRead() throws IOException {
		switch (mHeaderRead.wJob) {
		case 0:
			switch (mHeaderRead.wCommand) {
			case 0: {
				long lSend = _inLong(4);
				// A negative difference, for example after a clock change, is clamped to 0. The
				// stored value goes out at offset 0 of the next ping.
				mPingTime = (int) (System.currentTimeMillis() - lSend);
				if (mPingTime < 0)
					mPingTime = 0;
				mListener.onPing(mPingTime);
				break;
			}
			}
			break;
		case msJobLogin:
			switch (mHeaderRead.wCommand) {
			case msCmdLoginConnect: {
				// Answers the server's connect packet with the login: 8 zero bytes, GameID at 8,
				// private id at 20 and serial at 42, sent as a 64-byte payload.
				_outLong(0, 0);
				_outString(8, mLoginGameID);
				_outString(20, mLoginPrivateID);
				_outString(42, mLoginSerial);
				_outSend(msJobLogin, msCmdLoginIn, 32 * 2);
				break;

			}
			case msCmdLoginServerList: {
				// The count is accepted only from 1 up to the number of 96-byte entries that fit
				// after the 4-byte count; a 1024-byte buffer allows (1024 - 4) / 96 = 10. Unlike
				// the room parsers, an out-of-range count drops the whole packet without any
				// callback.
				int nCount = _inInt(0);
				if (nCount > 0 && nCount <= (mBuffIn.length - 4) / 96) {
					ServerInfo[] si = new ServerInfo[nCount];
					for (int i = 0; i < nCount; i++) {
						si[i] = _inServerInfo((i * 96) + 4);
					}
					mListener.onLoginServerList(si);
				}
				break;
			}
			case msCmdLoginMoveServer: {
				// When msAutoConnect is set, mListener also reconnects to this address after
				// notifying listeners.
				ServerInfo si = _inServerInfo(0);
				mListener.onLoginMoveServer(si);
				break;
			}
			case msCmdLoginError: {
				String strMessage = _inString(4);
				mListener.onLoginFail(strMessage);
				break;
			}
			case msCmdLoginInResult: {
				// Result 1 means success, with the user record at offset 42. Any other value
				// carries a message at offset 2 instead.
				short result = _inShort(0);
				if (result == 1) {
					UserInfo ui = _inUserInfo(42);
					mConnected = true;
					mListener.onLoginSuccess(ui);
				} else {
					String strMessage = _inString(2);
					mListener.onLoginFail(strMessage);
				}
				break;
			}
			case msCmdLoginFrontMessage: {
				String message = _inString(4);
				mListener.onLoginFrontMessage(message);
				break;
			}
			case msCmdPingTime: {
				// The server time is trusted only when the signature int at offset 4 equals 1234;
				// otherwise it is reset to 0.
				int nPingTime = _inInt(0);
				int nSig = _inInt(4);
				if (nSig == 1234) {
					mServerTime = _inLong(8);
				} else {
					mServerTime = 0;
				}
				_SetPingCheck(nPingTime);
				break;
			}
			case msCmdLoginGlobalVar: {
				String var = _inString(4);
				mListener.onLoginGlobalVar(var);
				break;
			}
			}
			break;
		case msJobLobby:
			switch (mHeaderRead.wCommand) {
			case msCmdLobbyRoomList:
			case msCmdLobbyRoomNew:
			// The three room commands share one layout and are parsed once. The count is capped at
			// (length - 48) / 68, so a 1024-byte buffer allows 14 users, read at 48, 116, 184 and
			// on.
			case msCmdLobbyRoomUpdate: {
				RoomInfo ri = new RoomInfo();
				ri.nRoomNumber = _inInt(0);
				ri.mMaxUser = _inInt(4);
				ri.mLevel = _inInt(8);
				ri.RoomName = _inString(12);
				ri.listUser = new Vector<GGClient.UserSimpleInfo>();
				int nCount = Math.min(_inInt(44), (mBuffIn.length - 48) / 68);
				for (int i = 0; i < nCount; i++) {
					int nPos = 48 + (i * 68);
					ri.listUser.add(_inUserSimpleInfo(nPos));
				}
				// The same parsed RoomInfo is routed to whichever callback matches the command.
				switch (mHeaderRead.wCommand) {
				case msCmdLobbyRoomList:
					mListener.onRoomList(ri);
					break;
				case msCmdLobbyRoomNew:
					mListener.onRoomNew(ri);
					break;
				case msCmdLobbyRoomUpdate:
					mListener.onRoomUpdate(ri);
					break;
				}
				break;
			}
			// No payload is read; the packet only signals listeners.
			case msCmdLobbyRoomFirst: {
				mListener.onRoomFirst();
				break;
			}
			case msCmdLobbyRoomTotal: {
				RoomTotal rt = _inRoomTotal(0);
				mListener.onRoomTotal(rt);
				break;
			}
			case msCmdLobbyRoomLast: {
				mListener.onRoomLast();
				break;
			}
			case msCmdLobbyUserIn: {
				// User id 0 to 7 and room number at 8, with the same layout for user-out.
				long nUserID = _inLong(0);
				int nRoomNumber = _inInt(8);
				mListener.onRoomUserIn(nUserID, nRoomNumber);
				break;
			}
			case msCmdLobbyUserOut: {
				long nUserID = _inLong(0);
				int nRoomNumber = _inInt(8);
				mListener.onRoomUserOut(nUserID, nRoomNumber);
				break;
			}
			}
			break;
		case msJobInRoom:
			switch (mHeaderRead.wCommand) {
			case msCmdInRoomEnter: {
				RoomInfo ri = new RoomInfo();
				ri.nRoomNumber = _inInt(0);
				ri.mMaxUser = _inInt(4);
				ri.mLevel = _inInt(8);
				ri.RoomName = _inString(12);
				ri.listUser = new Vector<GGClient.UserSimpleInfo>();
				// Records sit 48 bytes apart after the 48-byte header and each read takes 72
				// bytes, so the count is capped where the last read still fits.
				int nCount = Math.min(_inInt(44), (mBuffIn.length - 72) / 48);
				for (int i = 0; i < nCount; i++) {
					int nPos = 48 + (i * 48);
					ri.listUser.add(_inUserSimpleInfo(nPos));
				}
				mListener.onInRoomEnter(ri);
				break;
			}
			case msCmdInRoomEnterFail: {
				int nRoom = _inInt(0);
				mListener.onInRoomEnterFail(nRoom);
				break;
			}
			case msCmdInRoomExit:
				mListener.onInRoomExit();
				break;
			case msCmdInRoomUserIn: {
				UserSimpleInfo ui = _inUserSimpleInfo(0);
				mListener.onInRoomUserIn(ui);
				break;
			}
			case msCmdInRoomUserOut: {
				UserSimpleInfo ui = _inUserSimpleInfo(0);
				mListener.onInRoomUserOut(ui);
				break;
			}
			case msCmdInRoomAll:
				// The live mBuffIn array is passed, not a copy, together with the header's data
				// size. A change one listener makes to it is seen by the listeners after it.
				mListener.onInRoomAll(mBuffIn, mHeaderRead.dwDataSize);
				break;
			case msCmdInRoomTo:
				mListener.onInRoomTo(mBuffIn, mHeaderRead.dwDataSize);
				break;
			case msCmdInRoomTextAll: {
				String data = _inStringRaw(0);
				mListener.onInRoomTextAll(data);
				break;
			}
			case msCmdInRoomTextTo: {
				String data = _inStringRaw(0);
				mListener.onInRoomTextTo(data);
				break;
			}

			}
			break;
		case msJobUser:
			switch (mHeaderRead.wCommand) {
			case msCmdUserReqResult: {
				UserInfo ui = _inUserInfo(0);
				mListener.onUserInfo(ui);
				break;
			}
			case msCmdUserUpdated: {
				UserSimpleInfo ui = _inUserSimpleInfo(0);
				mListener.onUserUpdated(ui);
				break;
			}
			}
			break;
		}
	}

	/**
	 * Returns 0 until a ping-time packet with the expected signature has arrived, and also after
	 * one without it.
	 */
	public long getServerTime() {
		return mServerTime;
	}

	/**
	 * 서버주소 검색용 함수
	 */

	protected static final String msServerFile = "_SVCN_NM";

	/**
	 * Delete, save and load all use msServerFile inside msFile, with "D" appended when msDebug is
	 * set, so debug and release addresses are kept in separate files. Each method swallows every
	 * exception.
	 */
	protected static void _ConnectDataDelete() {
		try {
			File fsave = new File(msFile, msServerFile
					+ (msDebug ? "D" : "" + ""));
			if (fsave.exists())
				fsave.delete();
		} catch (Exception e) {
		}
	}

	/**
	 * Writes "ip#port" in the platform default charset, the format Connect splits on '#'. The old
	 * file is removed first so only the latest reply remains.
	 */
	protected static void _ConnectDataSave(String ip, int port) {
		try {
			File fsave = new File(msFile, msServerFile
					+ (msDebug ? "D" : "" + ""));
			if (fsave.exists())
				fsave.delete();
			OutputStream out = new FileOutputStream(fsave);
			String strOut = ip + "#" + port;
			out.write(strOut.getBytes());
			out.flush();
			out.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the file with one read call into a buffer sized to its length and decodes it with a
	 * fresh default-charset decoder. It returns null when the file is missing, and also when any
	 * step throws, including on undecodable bytes.
	 */
	protected static String _ConnectDataLoad() {
		String s = null;
		try {
			File fsave = new File(msFile, msServerFile
					+ (msDebug ? "D" : "" + ""));
			if (fsave.exists()) {
				InputStream in = new FileInputStream(fsave);
				byte[] buffer = new byte[(int) fsave.length()];
				in.read(buffer);
				in.close();
				s = Charset.defaultCharset().newDecoder()
						.decode(ByteBuffer.wrap(buffer, 0, buffer.length))
						.toString();
			}
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Looks up the debug or release name and saves the reply's address. Nothing reconnects here;
	 * the saved entry is picked up by the next Connect(GameID, PhoneNumber, Serial).
	 */
	protected final void _RequestNameServer() {
		try {
			GNClient.RequestNameServer(msDebug ? msServerNameDebug
					: msServerName, new GNClient.GNClientListener() {
				@Override
				public void onReply(String request, String ip, int port) {
					_ConnectDataSave(ip, port);
				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * Base handling runs first. A refused or timed-out connection then starts a name-server lookup
	 * so the next Connect may use a newer address, and finally every listener receives the error.
	 */
	@Override
	protected final void onError(Exception e, String message) {
		super.onError(e, message);
		if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
			_RequestNameServer();
		}
		mListener.onError(e, message);
	}

	@Override
	protected void onStart() {
		mListener.onStart();
	}

	@Override
	protected void onEnd() {
		mListener.onEnd();
	}

	// /////////////////////////////////////////////////
	// 리스너
	private List<GGClientListener> mListenerList = new LinkedList<GGClientListener>();
	/**
	 * Single internal listener that onRead and the lifecycle hooks call. Each method logs when
	 * msMessageLog is set and then forwards to the registered listeners in order. Calling
	 * addListener or clearListern from inside a callback changes the list mid-iteration, and the
	 * LinkedList iterator then throws ConcurrentModificationException.
	 */
	private GGClientListener mListener = new GGClientListener() {

		@Override
		public void onPing(long lPingTime) {
			if (msMessageLog) {
				mLog.onLog("onPing : " + lPingTime);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onPing(lPingTime);
			}
		}

		@Override
		public void onStart() {
			if (msMessageLog) {
				mLog.onLog("onStart");
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onStart();
			}
		}

		@Override
		public void onLoginSuccess(UserInfo ui) {
			if (msMessageLog) {
				mLog.onLog("onLoginSuccess:" + ui);
			}
			// Set here as well as in onRead, so the flag is on before any listener runs.
			mConnected = true;
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onLoginSuccess(ui);
			}
		}

		@Override
		public void onLoginFail(String message) {
			if (msMessageLog) {
				mLog.onLog("onLoginFail:" + message);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onLoginFail(message);
			}
		}

		@Override
		public void onLoginGlobalVar(String var) {
			if (msMessageLog) {
				mLog.onLog("onLoginGlobalVar:" + var);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onLoginGlobalVar(var);
			}
		}

		@Override
		public void onError(Exception e, String message) {
			if (msMessageLog) {
				mLog.onLog("onError:" + message);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onError(e, message);
			}
		}

		@Override
		public void onEnd() {
			if (msMessageLog) {
				mLog.onLog("onEnd");
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onEnd();
			}
			// The socket is closed only after every listener has seen onEnd. If close throws, the
			// exception is ignored and mSocket stays non-null.
			if (mSocket != null && mSocket.isClosed() == false) {
				try {
					mSocket.close();
					mSocket = null;
				} catch (Exception e) {
				}
			}
		}

		@Override
		public void onRoomFirst() {
			if (msMessageLog) {
				mLog.onLog("onRoomFirst");
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onRoomFirst();
			}
		}

		@Override
		public void onRoomLast() {
			if (msMessageLog) {
				mLog.onLog("onRoomLast");
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onRoomLast();
			}
		}

		@Override
		public void onRoomTotal(RoomTotal rt) {
			if (msMessageLog) {
				mLog.onLog("onRoomTotal");
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onRoomTotal(rt);
			}
		}

		@Override
		public void onRoomList(RoomInfo ri) {
			if (msMessageLog) {
				mLog.onLog("onRoomList:" + ri);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onRoomList(ri);
			}
		}

		@Override
		public void onRoomNew(RoomInfo ri) {
			if (msMessageLog) {
				mLog.onLog("onRoomNew:" + ri);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onRoomNew(ri);
			}
		}

		@Override
		public void onRoomUpdate(RoomInfo ri) {
			if (msMessageLog) {
				mLog.onLog("onRoomUpdate:" + ri);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onRoomUpdate(ri);
			}
		}

		@Override
		public void onRoomUserIn(long nUserID, int nRoomNumber) {
			if (msMessageLog) {
				mLog.onLog("onRoomUserIn:" + nUserID + "(" + nRoomNumber + ")");
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onRoomUserIn(nUserID, nRoomNumber);
			}
		}

		@Override
		public void onRoomUserOut(long nUserID, int nRoomNumber) {
			if (msMessageLog) {
				mLog.onLog("onRoomUserOut:" + nUserID + "(" + nRoomNumber + ")");
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onRoomUserOut(nUserID, nRoomNumber);
			}
		}

		@Override
		public void onInRoomEnter(RoomInfo ri) {
			if (msMessageLog) {
				mLog.onLog("onInRoomEnter:" + ri);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onInRoomEnter(ri);
			}
		}

		@Override
		public void onInRoomEnterFail(int nRoom) {
			if (msMessageLog) {
				mLog.onLog("onInRoomEnterFail:" + nRoom);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onInRoomEnterFail(nRoom);
			}
		}

		@Override
		public void onInRoomExit() {
			if (msMessageLog) {
				mLog.onLog("onInRoomExit");
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onInRoomExit();
			}
		}

		@Override
		public void onInRoomUserIn(UserSimpleInfo ui) {
			if (msMessageLog) {
				mLog.onLog("onInRoomUserIn:" + ui);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onInRoomUserIn(ui);
			}
		}

		@Override
		public void onInRoomUserOut(UserSimpleInfo ui) {
			if (msMessageLog) {
				mLog.onLog("onInRoomUserOut:" + ui);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onInRoomUserOut(ui);
			}
		}

		@Override
		public void onUserInfo(UserInfo ui) {
			if (msMessageLog) {
				mLog.onLog("onUserInfo:" + ui);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onUserInfo(ui);
			}
		}

		@Override
		public void onInRoomAll(byte[] pData, int nSize) {
			if (msMessageLog) {
				mLog.onLog("onInRoomRelayAll :" + nSize);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onInRoomAll(pData, nSize);
			}
		}

		@Override
		public void onInRoomTextAll(String data) {
			if (msMessageLog) {
				mLog.onLog("onInRoomRelayTextAll :" + data);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onInRoomTextAll(data);
			}
		}

		@Override
		public void onInRoomTextTo(String data) {
			if (msMessageLog) {
				mLog.onLog("onInRoomRelayTextTo :" + data);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onInRoomTextTo(data);
			}
		}

		@Override
		public void onInRoomTo(byte[] pData, int nSize) {
			if (msMessageLog) {
				mLog.onLog("onInRoomRelayTo :" + nSize);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onInRoomTo(pData, nSize);
			}
		}

		@Override
		public void onUserUpdated(UserSimpleInfo ui) {
			if (msMessageLog) {
				mLog.onLog("onUserUpdated :" + ui);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onUserUpdated(ui);
			}
		}

		@Override
		public void onUserNicknameResult(int nResult, String message) {
			if (msMessageLog) {
				mLog.onLog("onUserNicknameResult :" + nResult + ":" + message);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onUserNicknameResult(nResult, message);
			}
		}

		@Override
		public void onLoginFrontMessage(String message) {
			if (msMessageLog) {
				mLog.onLog("onLoginFrontMessage :" + message);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onLoginFrontMessage(message);
			}
		}

		@Override
		public void onLoginMoveServer(ServerInfo si) {
			if (msMessageLog) {
				mLog.onLog("onLoginMoveServer :" + si);
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onLoginMoveServer(si);
			}
			// The reconnect comes after the listeners have been notified, so they see the move
			// before the connection changes.
			if (msAutoConnect) {
				_Connect(si.strIP, si.nPort);
			}
		}

		@Override
		public void onLoginServerList(ServerInfo[] si) {

			// With logging on, one line is written per server entry after the count.
			if (msMessageLog) {
				mLog.onLog("onLoginServerList :" + si.length);
				for (ServerInfo s : si) {
					mLog.onLog("\t" + s);
				}
			}
			Iterator<GGClientListener> i = mListenerList.iterator();
			while (i.hasNext()) {
				GGClientListener c = i.next();
				c.onLoginServerList(si);
			}
		}

	};

	/**
	 * Every method is abstract, so an implementer must define all of them, as _test does with
	 * mostly empty bodies.
	 */
	public interface GGClientListener {
		// 시스템 이벤트callback
		public void onStart();

		public void onPing(long lPingTime);

		public void onEnd();

		public void onError(Exception e, String message);

		// 로그인 관련 callback
		public void onLoginSuccess(final UserInfo ui);

		public void onLoginFail(String message);

		public void onLoginGlobalVar(String var);

		public void onLoginFrontMessage(String message);

		public void onLoginMoveServer(final ServerInfo sInfo);

		public void onLoginServerList(ServerInfo[] si);

		// 룸리스트 관련 callback
		public void onRoomFirst();

		public void onRoomLast();

		public void onRoomTotal(RoomTotal rt);

		public void onRoomList(final RoomInfo ri);

		public void onRoomNew(final RoomInfo ri);

		public void onRoomUpdate(final RoomInfo ri);

		public void onRoomUserIn(long nUserID, int nRoomNumber);

		public void onRoomUserOut(long nUserID, int nRoomNumber);

		// 룸 관련 callback
		public void onInRoomEnter(final RoomInfo ri);

		public void onInRoomEnterFail(int nRoom);

		public void onInRoomExit();

		public void onInRoomUserIn(final UserSimpleInfo ui);

		public void onInRoomUserOut(final UserSimpleInfo ui);

		public void onUserInfo(final UserInfo ui);

		public void onInRoomAll(final byte[] pData, int nSize);

		public void onInRoomTextAll(final String data);

		public void onInRoomTextTo(final String data);

		public void onInRoomTo(final byte[] pData, int nSize);

		public void onUserUpdated(final UserSimpleInfo ui);

		public void onUserNicknameResult(int nResult, String messsage);
	}

	private short mLoginType = 10;
	/**
	 * Last round trip in milliseconds, never negative; written by onRead case 0 and sent at offset
	 * 0 of each ping.
	 */
	private int mPingTime = 0;

	// 테스트
	public static final void _test() {
		// Demo client: after login it sets a nickname built from the last four characters of the
		// reported phone number, which needs at least four characters, and creates a room with 2
		// users at level 6.
		final GGClient cl = new GGClient();
		GGClientListener listen = new GGClientListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onPing(long lPingTime) {
			}

			@Override
			public void onEnd() {
			}

			@Override
			public void onError(Exception e, String message) {
			}

			@Override
			public void onLoginSuccess(UserInfo ui) {
				cl.SendUserNickname(ui.UserID, "닉네임" + ui.PhoneNumber.substring(
						ui.PhoneNumber.length() - 4));
				cl.SendRoomNew("0123456", 2, 6);
			}

			@Override
			public void onLoginFail(String message) {
			}

			@Override
			public void onLoginGlobalVar(String var) {
			}

			@Override
			public void onRoomFirst() {
			}

			@Override
			public void onRoomLast() {
			}

			@Override
			public void onRoomTotal(RoomTotal rt) {
				System.out.println(rt);
			}

			@Override
			public void onRoomList(RoomInfo ri) {
			}

			@Override
			public void onRoomNew(RoomInfo ri) {
			}

			@Override
			public void onRoomUpdate(RoomInfo ri) {
			}

			@Override
			public void onRoomUserIn(long nUserID, int nRoomNumber) {
			}

			@Override
			public void onRoomUserOut(long nUserID, int nRoomNumber) {
			}

			@Override
			public void onInRoomEnter(RoomInfo ri) {
			}

			@Override
			public void onInRoomEnterFail(int nRoom) {
			}

			@Override
			public void onInRoomExit() {
			}

			@Override
			public void onInRoomUserIn(UserSimpleInfo ui) {
			}

			@Override
			public void onInRoomUserOut(UserSimpleInfo ui) {
			}

			@Override
			public void onUserInfo(UserInfo ui) {
			}

			@Override
			public void onInRoomAll(byte[] pData, int nSize) {
			}

			@Override
			public void onInRoomTextAll(String data) {
			}

			@Override
			public void onInRoomTextTo(String data) {
			}

			@Override
			public void onInRoomTo(byte[] pData, int nSize) {
			}

			@Override
			public void onUserUpdated(UserSimpleInfo ui) {
			}

			@Override
			public void onUserNicknameResult(int nResult, String messsage) {
			}

			@Override
			public void onLoginFrontMessage(String message) {
			}

			@Override
			public void onLoginMoveServer(ServerInfo sInfo) {
			}

			@Override
			public void onLoginServerList(ServerInfo[] si) {
			}

		};
		cl.addListener(listen);
		cl.SetSignature("GGST", 654321);
		cl.Connect("TEST", "01000001234", "1234567890");
	}

	/**
	 * The flags are set before _test because Connect reads msDebug when choosing the address and
	 * the file name, and mListener reads msMessageLog when deciding to log.
	 */
	public static void main(String[] args) {
		msDebug = true;
		msAutoConnect = true;
		msMessageLog = true;
		_test();
	}

}
