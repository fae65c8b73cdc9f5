/*
 * Runs a socket client for a lobby-and-room game server on its own thread. Connect stores the
 * login details and starts run, which connects; _Loop then reads 16-byte headers and bodies,
 * unscrambles them and hands each packet to _onRead. _onRead decodes mBuffIn by job and command
 * and calls the internal dispatcher mListener, which logs the event and passes it to every
 * registered GGClientListener. Outgoing requests fill mBuffOut and call _outSend, which builds the
 * header and XORs header and body with a _URandom keystream. The signature and seed come from
 * SetSignature, defaulting to 0 and 123457, and must match the server's or the first header fails
 * the signature check.
 */
package com.evvolia.poolnet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * One instance drives one connection at a time. The reader thread, the ping timer thread and
 * caller threads all share mBuffOut, mStreamOut and the outgoing keystream, which is why every
 * send path locks mStreamOut.
 */
public class OLDGGClient implements Runnable
{
	/**
	 * Receives every debug line written while msDebug is true; setOnLog replaces the default
	 * printer.
	 */
	public interface GGClientLog
	{
		void onLog(String data);
	};
	/**
	 * Monitor that paused dispatcher threads wait on; the msLock flag below is set by Lock and
	 * cleared by Unlock.
	 */
	private Object msLockThis = new Object();
	private boolean msLock = false;
	/**
	 * Blocks the caller until Unlock notifies. The flag is checked again inside the monitor so a
	 * thread does not wait after the flag has already been cleared. Interrupts and other
	 * exceptions are swallowed, so callers loop on isMsLock to check again.
	 */
	private void setLock()
	{
		try
		{
			synchronized(msLockThis){if(isMsLock())msLockThis.wait();}
		}
		catch(Exception e){}
	}
	private boolean isMsLock(){return msLock;}
	private void setMsLock(boolean b){msLock = b;}
	/**
	 * Pauses delivery: from now on every dispatcher method parks its thread before reaching the
	 * listeners. Dispatch normally runs on the reader thread, so reading also stalls until Unlock.
	 */
	public void Lock(){setMsLock(true);}
	/**
	 * Clears the pause flag and wakes every waiting dispatcher; does nothing when delivery is not
	 * paused.
	 */
	public void Unlock()
	{
		if(isMsLock())
		{
			setMsLock(false);	
			try{synchronized(msLockThis){msLockThis.notifyAll();}}
			catch(Exception e){}
		}
	}
	/**
	 * When true, every dispatched event and every ping sent is also written to mLog.
	 */
	public static boolean msDebug = true;
	/**
	 * Enables the keep-alive timer and a read timeout of three ping intervals; it is read in
	 * _Connect, so a change applies from the next connection.
	 */
	public static boolean msSendPing = false;
	/**
	 * Ping interval in milliseconds; with the default 50000 the socket read timeout becomes 150000
	 * ms.
	 */
	public static int msPingTime = 50000;
	/**
	 * Default sink prefixes each line with the current date and prints it to standard output.
	 */
	private GGClientLog mLog = new GGClientLog()
	{
		@Override
		public void onLog(String data)
		{
			System.out.println(new Date().toString()+"-"+data);				
		}
	};
	public final void setOnLog(GGClientLog log){mLog = log;}
	public interface GGClientListener
	{
		public void onStart();
		public void onError(Exception e, String message);
		public void onEnd();
		
		public void onLoginSuccess(UserInfo ui);
		public void onLoginFail(String message);
		public void onLoginFrontMessage(String message);
		public void onLoginMoveServer(ServerInfo si);
		public void onLoginServerList(ServerInfo[] ssi);
		
		public void onRoomFirst();
		public void onRoomLast();
		public void onRoomList(RoomInfo ri);
		public void onRoomNew(RoomInfo ri);
		public void onRoomUserIn(long nUserID, int nRoomNumber);
		public void onRoomUserOut(long nUserID, int nRoomNumber);
		public void onRoomUpdate(RoomInfo ri);
		
		public void onUserInfo(UserInfo ui);
		public void onUserNicknameResult(int nResult, String data);
		public void onUserUpdated(UserSimpleInfo ui);
		
		public void onInRoomEnter(RoomInfo ri);
		public void onInRoomEnterFail(int nRoomNumber);
		public void onInRoomExit();
		public void onInRoomAll(byte[] data, int nSize);
		public void onInRoomTo(byte[] data, int nSize);
		public void onInRoomTextAll(String data);
		public void onInRoomTextTo(String data);
		public void onInRoomUserIn(UserSimpleInfo ui);
		public void onInRoomUserOut(UserSimpleInfo ui);
	};
	/**
	 * Every access locks the list itself, so an add or remove from another thread waits until a
	 * dispatch in progress has reached all listeners.
	 */
	private List<GGClientListener> mListenerList = new LinkedList<GGClientListener>();
	public final void addListener(GGClientListener listener){synchronized(mListenerList){mListenerList.add(listener);}}
	public final void removeListener(GGClientListener listener){synchronized(mListenerList){mListenerList.remove(listener);}}
	/**
	 * Internal dispatcher called by _onRead and run. Each method logs when msDebug is set, waits
	 * while Lock is in effect, then calls the same method on every registered listener in
	 * registration order. It runs on whatever thread raised the event, normally the reader thread,
	 * so a slow listener delays reading the next packet. An exception thrown by a listener skips
	 * the remaining listeners and, when raised from _onRead, ends the read loop through _onError.
	 */
	private GGClientListener mListener = new GGClientListener()
	{
		@Override
		public void onStart()
		{
			if(msDebug) mLog.onLog("onStart");
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onStart();
				}
			}			
		}
		@Override
		public void onLoginSuccess(UserInfo ui)
		{
			if(msDebug) mLog.onLog("onLoginSuccess:"+ui);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onLoginSuccess(ui);
				}				
			}
		}
		@Override
		public void onLoginFail(String message)
		{
			if(msDebug) mLog.onLog("onLoginFail:"+message);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onLoginFail(message);
				}				
			}
		}

		@Override
		public void onError(Exception e, String message)
		{
			if(msDebug) mLog.onLog("onError:"+message);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onError(e,message);
				}				
			}
		}

		@Override
		public void onEnd()
		{
			if(msDebug) mLog.onLog("onEnd");
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onEnd();
				}				
			}
			// The socket is closed only after all listeners have been told, and the field is
			// cleared only when close succeeds.
			if(mSocket != null)
			{
				if(mSocket.isClosed() == false)
				{
					try
					{
						mSocket.close();
						mSocket = null;
					}
					catch(Exception e){}					
				}
			}
		}
		@Override
		public void onRoomFirst()
		{
			if(msDebug) mLog.onLog("onRoomFirst");
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onRoomFirst();
				}				
			}
		}
		@Override
		public void onRoomLast()
		{
			if(msDebug) mLog.onLog("onRoomLast");
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onRoomLast();
				}				
			}
		}
		@Override
		public void onRoomList(RoomInfo ri)
		{
			if(msDebug) mLog.onLog("onRoomList:"+ri);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onRoomList(ri);
				}				
			}
		}
		@Override
		public void onRoomNew(RoomInfo ri)
		{
			if(msDebug) mLog.onLog("onRoomNew:"+ri);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onRoomNew(ri);
				}				
			}		}
		@Override
		public void onRoomUserIn(long nUserID, int nRoomNumber)
		{
			if(msDebug) mLog.onLog("onRoomUserIn:"+nUserID+"("+nRoomNumber+")");
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onRoomUserIn(nUserID, nRoomNumber);
				}				
			}
		}
		@Override
		public void onRoomUserOut(long nUserID, int nRoomNumber)
		{
			if(msDebug) mLog.onLog("onRoomUserOut:"+nUserID+"("+nRoomNumber+")");
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onRoomUserOut(nUserID, nRoomNumber);
				}				
			}
		}
		@Override
		public void onRoomUpdate(RoomInfo ri)
		{
			if(msDebug) mLog.onLog("onRoomUpdate:"+ri);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onRoomUpdate(ri);
				}				
			}
		}
		@Override
		public void onInRoomEnter(RoomInfo ri)
		{
			if(msDebug) mLog.onLog("onInRoomEnter:"+ri);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onInRoomEnter(ri);
				}				
			}
		}
		@Override
		public void onInRoomEnterFail(int nRoomNumber)
		{
			if(msDebug) mLog.onLog("onInRoomEnterFail:"+nRoomNumber);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onInRoomEnterFail(nRoomNumber);
				}				
			}
		}
		@Override
		public void onInRoomExit()
		{
			if(msDebug) mLog.onLog("onInRoomExit");
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onInRoomExit();
				}				
			}
		}
		@Override
		public void onInRoomUserIn(UserSimpleInfo ui)
		{
			if(msDebug) mLog.onLog("onInRoomUserIn:"+ui);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onInRoomUserIn(ui);
				}				
			}
		}
		@Override
		public void onInRoomUserOut(UserSimpleInfo ui)
		{
			if(msDebug) mLog.onLog("onInRoomUserOut:"+ui);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onInRoomUserOut(ui);
				}				
			}
		}
		@Override
		public void onUserInfo(UserInfo ui)
		{
			if(msDebug) mLog.onLog("onUserInfo:"+ui);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onUserInfo(ui);
				}				
			}
		}
		@Override
		public void onInRoomAll(byte[] pData, int nSize)
		{
			if(msDebug) mLog.onLog("onInRoomRelayAll :"+nSize);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onInRoomAll(pData,nSize);
				}				
			}
		}
		@Override
		public void onInRoomTextAll(String data)
		{
			if(msDebug) mLog.onLog("onInRoomRelayTextAll :"+data);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onInRoomTextAll(data);
				}				
			}
		}
		@Override
		public void onInRoomTextTo(String data)
		{
			if(msDebug) mLog.onLog("onInRoomRelayTextTo :"+data);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onInRoomTextTo(data);
				}				
			}
		}
		@Override
		public void onInRoomTo(byte[] pData, int nSize)
		{
			if(msDebug) mLog.onLog("onInRoomRelayTo :"+nSize);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onInRoomTo(pData, nSize);
				}				
			}
		}
		@Override
		public void onUserUpdated(UserSimpleInfo ui)
		{
			if(msDebug) mLog.onLog("onUserUpdated :"+ui);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onUserUpdated(ui);
				}				
			}		
		}
		@Override
		public void onUserNicknameResult(int nResult, String data)
		{
			if(msDebug) mLog.onLog("onUserNicknameResult :"+nResult+":"+data);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onUserNicknameResult(nResult, data);
				}				
			}		
		}
		@Override
		public void onLoginFrontMessage(String message)
		{
			if(msDebug) mLog.onLog("onLoginFrontMessage :"+message);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onLoginFrontMessage(message);
				}				
			}		
		}
		@Override
		public void onLoginMoveServer(ServerInfo si)
		{
			if(msDebug) mLog.onLog("onLoginMoveServer :"+si);
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onLoginMoveServer(si);
				}				
			}		
			// After the listeners are told, the connection is replaced on this same thread.
			// _Connect closes the old socket, opens the new one and resets both keystreams. _Loop
			// then keeps reading from the new stream, because it fetches mStreamIn on every read.
			_Connect(si.strIP, si.nPort);
		}
		@Override
		public void onLoginServerList(ServerInfo[] si)
		{
			// Logs the count and then one entry per line. The array reaches the listeners as it
			// is, without a copy.
			if(msDebug) 
			{
				mLog.onLog("onLoginServerList :"+si.length);
				for(ServerInfo s:si)mLog.onLog("\t"+s);
			}
			while(isMsLock())setLock();
			synchronized(mListenerList)
			{
				for(Iterator<GGClientListener> i = mListenerList.iterator();i.hasNext();)
				{
					GGClientListener c = (GGClientListener)i.next();
					c.onLoginServerList(si);
				}				
			}					
		}
	};
	/**
	 * Connection target and login credentials. Connect sets them all, and _Connect replaces the
	 * address and port on a server move.
	 */
	private String mServerIP;
	private int mServerPort;
	private String mLoginGameID;
	private String mLoginPrivateID;
	private String mLoginSerial;
	/**
	 * Becomes true only after a successful login result. It turns false when _Connect opens a new
	 * connection or when the loop ends. Close and the ping timer read it from other threads, hence
	 * volatile.
	 */
	private volatile boolean mConnected = false;
	public final boolean isConntected(){return mConnected;}
	/**
	 * Stores the target and credentials, starts a new reader thread running run and returns at
	 * once; the connection and login outcome arrive through the listeners. PhoneNumber is kept as
	 * mLoginPrivateID and sent in the login request.
	 */
	public void Connect(String serverip,int port,String GameID,String PhoneNumber,String Serial)
	{
		mServerIP = serverip;
		mServerPort = port;
		mLoginGameID = GameID;
		mLoginPrivateID = PhoneNumber;
		mLoginSerial = Serial;
		mThread = new Thread(this);
		mThread.start();
	}
	/**
	 * Clears mContinue and closes the socket so that a blocked read throws and _Loop ends. It then
	 * polls every 100 ms until mConnected is false. If login never succeeded, the flag is already
	 * false and Close returns without waiting.
	 */
	public void Close()
	{
		if(mThread != null)
		{
			mContinue = false;
			Socket s = mSocket;
			try{if(s != null)s.close();}catch(Exception e){}
		}
		try{while(isConntected())Thread.sleep(100);}catch(Exception e){}
	}

	/**
	 * Cleared at the end of run; Close uses it to decide whether a socket may need closing.
	 */
	private Thread mThread;
	/**
	 * Created only when msSendPing is on, and cancelled when the loop or run ends.
	 */
	private Timer mTimer;
	private Socket mSocket;
	private InputStream mStreamIn;
	private OutputStream mStreamOut;
	/**
	 * Loop condition for _Loop; Close and _onError clear it from any thread.
	 */
	private volatile boolean mContinue;
	/**
	 * Sixteen-byte big-endian header: signature in bytes 0 to 3, job in 4 and 5, command in 6 and
	 * 7, body size in 8 to 11 and a reserved word in 12 to 15. fromData decodes all five fields,
	 * while toData writes only the first twelve bytes.
	 */
	private static final class _PACKETHEADER
	{
		public int dwSignature;
		public short wJob;
		public short wCommand;
		public int dwDataSize;
		public int dwReserved;
		public final void fromData(byte[] buff)
		{
			// Each byte is masked with 0xff before shifting so that sign extension of a Java byte
			// does not fill the higher bits with ones; bytes 41 42 43 44 hex give 0x41424344.
			dwSignature =   ((buff[ 0]&0xff)<<24)
						  | ((buff[ 1]&0xff)<<16) 
						  | ((buff[ 2]&0xff)<<8) 
						  |  (buff[ 3]&0xff);
			wJob = (short)(   (((short)buff[ 4]&0xff)<<8)
							| ((short)buff[ 5]&0xff));
			wCommand = (short)(   (((short)buff[ 6]&0xff)<<8)
							    | ((short)buff[ 7]&0xff));
			dwDataSize = ((buff[ 8]&0xff)<<24) | ((buff[ 9]&0xff)<<16) | ((buff[10]&0xff)<<8) | buff[11]&0xff;
			dwReserved = ((buff[12]&0xff)<<24) | ((buff[13]&0xff)<<16) | ((buff[14]&0xff)<<8) | buff[15]&0xff;
		}
		public final void toData(byte[] buff)
		{
			buff[0] = (byte)((  dwSignature & 0xff000000)>>>24);
			buff[1] = (byte)((( dwSignature & 0x00ff0000)) >>>16);
			buff[2] = (byte)((( dwSignature & 0x0000ff00)) >>>8);
			buff[3] = (byte)((( dwSignature & 0x000000ff)));
			buff[4] = (byte)((  wJob & 0x0000ff00)>>>8);
			buff[5] = (byte)((  wJob & 0x000000ff));
			buff[6] = (byte)((  wCommand & 0x0000ff00)>>>8);
			buff[7] = (byte)((  wCommand & 0x000000ff));
			buff[ 8] = (byte)(((dwDataSize&0xff000000)) >>>24);
			buff[ 9] = (byte)(((dwDataSize&0x00ff0000)) >>>16);
			buff[10] = (byte)(((dwDataSize&0x0000ff00)) >>>8);
			buff[11] = (byte)(( dwDataSize&0x000000ff));
		}

	};
	// Deterministic generator for the XOR keystream shared with the server
	private static final class _URandom
	{
		private int m_nSeed;
		private final int _Random()
		{
			// Linear congruential step in int arithmetic, so the product wraps on overflow; a
			// negative seed is negated before the remainder by 32767 is taken.
			m_nSeed = 8253729 * m_nSeed + 2396403;
			if(m_nSeed < 0)m_nSeed *= -1;
			return (m_nSeed%32767);
		}
		public _URandom(int seed)
		{
			RandomInit(seed);
		}
		public void RandomInit(int seed)
		{
			m_nSeed = seed;
		}

		/**
		 * Joins two draws into one int, the first shifted up 16 bits, and maps it into min..max by
		 * remainder; an empty range returns -1. With min 0 and max 255 the interval is 256, so
		 * draws of 1 and 2 give 65538, and 65538 % 256 = 2. Each call advances the seed twice, so
		 * the keystream position depends only on how many bytes have passed.
		 */
		public int IRandom(int min,int max)
		{
			int iinterval = max -min+1;
			if(iinterval <= 0) return -1;
			int i = (_Random()<<16)|_Random();
			i = i%iinterval;
			return min + i;
		}
	};
	/**
	 * mBuffHead holds the incoming header, mBuffIn the current body and mBuffOut the body being
	 * built. Their 4096-byte size bounds packet bodies in both directions.
	 */
	private _PACKETHEADER mHeaderRead = new _PACKETHEADER();
	private _PACKETHEADER mHeaderWrite = new _PACKETHEADER();
	private byte[] mBuffHead = new byte[16];
	private byte[] mBuffIn = new byte[4096];
	private byte[] mBuffOut = new byte[4096];
	/**
	 * Signature written into every outgoing header and required in every incoming one.
	 */
	private int mSignature = 0;
	/**
	 * Seed for both keystreams. It is applied again on every _Connect, so each connection starts
	 * at the beginning of the stream.
	 */
	private int mRandomSeed = 123457;
	private _URandom mRandomOut;
	private _URandom mRandomIn;
	private short mLoginType = 10;
	
	/**
	 * Packs a four-character string into the signature, one char per byte from high to low, so
	 * "ABCD" gives 0x41424344; any other length gives 0. It also resets both keystreams from
	 * nSeed, and _Connect later rebuilds them from the same seed.
	 */
	public final void SetSignature(String strData,int nSeed)
	{
		if(strData.length() == 4)
			mSignature = (strData.charAt(0)<<24)
						| (strData.charAt(1)<<16) 
						| (strData.charAt(2)<<8) 
						| strData.charAt(3);
		else mSignature = 0;
		mRandomSeed = nSeed;
		mRandomOut = new _URandom(mRandomSeed);
		mRandomIn = new _URandom(mRandomSeed);
	}
	/**
	 * A command number means something only together with its job. For example, 21 is the login
	 * request, the lobby refresh, the in-room enter failure or the user request, depending on the
	 * job.
	 */
	private static final short msCmdLoginConnect = 10;
	private static final short msCmdLoginServerList = 12;
	private static final short msCmdLoginMoveServer = 14;
	private static final short msCmdLoginIn = 21;
	private static final short msCmdLoginInResult = 22;
	private static final short msCmdLoginFrontMessage = 30;
	private static final short msJobLogin = 10;

	private static final short msCmdLobbyRefresh = 21;
	private static final short msCmdLobbyRoomList = 32;
	private static final short msCmdLobbyRoomFirst = 30;
	private static final short msCmdLobbyRoomLast = 34;
	private static final short msCmdLobbyRoomNew = 36;
	private static final short msCmdLobbyUserIn = 40;
	private static final short msCmdLobbyUserOut = 42;
	private static final short msCmdLobbyRoomUpdate = 38;
	private static final short msJobLobby = 20;

	private static final short msCmdLobbyRoomReqQuickEnter = 51;
	private static final short msCmdLobbyRoomReqEnter = 53;
	private static final short msCmdLobbyRoomReqNew = 57;

	private static final short msCmdLobbyRoomReqExit = 55;
	
	private static final short msCmdInRoomEnter = 20;
	private static final short msCmdInRoomEnterFail = 21;
	private static final short msCmdInRoomUserIn = 24;
	private static final short msCmdInRoomUserOut = 26;
	private static final short msCmdInRoomExit = 22;
	private static final short msCmdInRoomAll = 42;
	private static final short msCmdInRoomTo = 44;
	private static final short msCmdInRoomTextAll = 46;
	private static final short msCmdInRoomTextTo = 48;
	private static final short msJobInRoom = 30;

	private static final short msCmdInRoomRelayAll = 41;
	private static final short msCmdInRoomRelayTo = 43;
	private static final short msCmdInRoomRelayTextAll = 45;
	private static final short msCmdInRoomRelayTextTo = 47;

	private static final short msCmdUserReq = 21;
	private static final short msCmdUserUpdated = 38;
	private static final short msCmdUserNickname = 31;
	private static final short msCmdUserGamePoint = 33;
	private static final short msCmdUserCashPoint = 35;
	private static final short msCmdUserGameData = 37;
	private static final short msJobUser = 40;

	private static final String msErrorInvalidPacket = "Invalide Packet";
	
	/**
	 * mCharUTF8 decodes the fixed string fields of incoming records. mCharEUCKR encodes every
	 * outgoing string and decodes in-room text.
	 */
	private Charset mCharUTF8 = Charset.forName("UTF-8");
	private Charset mCharEUCKR = Charset.forName("UTF-8");
	
	
	private byte[] mBuffHeadSend = new byte[16];
	/**
	 * Milliseconds of the last send; the ping timer reads it to skip pings while other traffic is
	 * flowing.
	 */
	public long mTimeLastSend = 0;
	/**
	 * Stamped each time _onRead dispatches a packet.
	 */
	public long mTimeLastRec = 0;
	/**
	 * Sends an empty body; it needs no lock of its own because _outSend takes it.
	 */
	public final void SendLobbyRefresh()
	{
		_outSend(msJobLobby,msCmdLobbyRefresh,0);
	}

	/**
	 * The body is one big-endian int. Filling the buffer and sending happen under one lock, so
	 * another thread cannot overwrite mBuffOut in between. Must be called only once the connection
	 * is open, since mStreamOut is the lock object and is null before _Connect.
	 */
	public final void SendRoomQuickEnter(int nLevel)
	{
		synchronized (mStreamOut) 
		{
			_outInt(0, nLevel);
			_outSend(msJobLobby,msCmdLobbyRoomReqQuickEnter,4);		
		}	
	}

	public final void SendRoomEner(int nNumber)
	{
		synchronized (mStreamOut) 
		{
		_outInt(0, nNumber);	
		_outSend(msJobLobby,msCmdLobbyRoomReqEnter,4);
		}
	}
	public final void SendRoomExit()
	{
	_outSend(msJobLobby,msCmdLobbyRoomReqExit,0);
	}
	/**
	 * Layout: max users at 0, level at 4 and the NUL-terminated name from 8. The body is always
	 * sent as 40 bytes, so a name of up to 31 encoded bytes fits whole.
	 */
	public final void SendRoomNew(String roomname,int nMaxUser,int nLevel)
	{
		synchronized (mStreamOut) 
		{
		_outInt(0, nMaxUser);
		_outInt(4, nLevel);
		_outString(8, roomname);
		_outSend(msJobLobby,msCmdLobbyRoomReqNew,40);	
		}
	}
	public final void SendUserRequest(long nUserID)
	{
		synchronized (mStreamOut) 
		{
		_outLong(0,nUserID);
		_outSend(msJobUser,msCmdUserReq,8);	
		}
	}
	/**
	 * The body length is the offset returned by _outString, just past the terminator: a 5-byte
	 * nickname gives 8+5+1 = 14.
	 */
	public final void SendUserNickname(long nUserID, String data)
	{
		synchronized (mStreamOut) 
		{
		_outLong(0,nUserID);
		int nSize = _outString(8, data);
		_outSend(msJobUser,msCmdUserNickname,nSize);
		}

	}
	/**
	 * Fixed 32-byte body: id, level, game point, wins, losses and ties at offsets 0, 8, 12, 20, 24
	 * and 28.
	 */
	public final void SendUserGamePoint(long nUserID,int nLevel,long nGamePoint,int nWin,int nLoose,int nTie)
	{
		synchronized (mStreamOut) 
		{
		_outLong(00,nUserID);
		_outInt(8,nLevel);
		_outLong(12,nGamePoint);
		_outInt(20,nWin);
		_outInt(24,nLoose);
		_outInt(28,nTie);
		_outSend(msJobUser,msCmdUserGamePoint,8+4+8+4+4+4);
		}
	}
	/**
	 * strCode starts at 16 and strData at 28, so the code field holds up to 11 encoded bytes plus
	 * its terminator. The length sent ends just after the strData terminator.
	 */
	public final void SendUserCashPoint(long nUserID,int nBefore,int nAdd,String strCode,String strData)
	{
		synchronized (mStreamOut) 
		{
		_outLong(00,nUserID);
		_outInt(8,nBefore);
		_outInt(12,nAdd);
		_outString(16, strCode);
		int nLen = _outString(28, strData);
		_outSend(msJobUser,msCmdUserCashPoint,nLen);
		}
	}
	/**
	 * Four ints fill offsets 8 to 23 and the string starts at 24; the body ends after its
	 * terminator.
	 */
	public final void SendUserGameData(long nUserID,int nData1,int nData2,int nData3,int nData4, String strData)
	{
		synchronized (mStreamOut) 
		{
		_outLong(00,nUserID);
		_outInt(8,nData1);
		_outInt(12,nData2);
		_outInt(16,nData3);
		_outInt(20,nData4);
		int nLen = _outString(24, strData);
		_outSend(msJobUser,msCmdUserGameData,nLen);
		}
	}
	/**
	 * Copies the caller's bytes into mBuffOut because _outSend scrambles that buffer in place,
	 * which leaves pData itself untouched. nSize must not exceed 4096.
	 */
	public final void SendInRoomRelayAll(byte[] pData, int nSize)
	{
		synchronized (mStreamOut) 
		{
			for(int i = 0;i<nSize;i++)
				mBuffOut[i] = pData[i];
			_outSend(msJobInRoom,msCmdInRoomRelayAll,nSize);
		}
	}

	/**
	 * The target id comes first and the payload starts at offset 8, so the body is nSize+8 bytes
	 * and the payload must leave room for those 8.
	 */
	public final void SendInRoomRelayTo(long nUserID, byte[] pData, int nSize)
	{
		synchronized (mStreamOut) 
		{
		_outLong(00,nUserID);
		for(int i= 0;i<nSize;i++)
		{
			mBuffOut[8+i] = pData[i];
		}
		_outSend(msJobInRoom,msCmdInRoomRelayTo,nSize+8);
		}
	}
	public final void SendInRoomRelayTextAll(String data)
	{
		synchronized (mStreamOut) 
		{
		int nSize = _outString(0,data);
		_outSend(msJobInRoom,msCmdInRoomRelayTextAll,nSize);
		}
	}
	public final void SendInRoomRelayTextTo(long nUserID, String data)
	{
		synchronized (mStreamOut) 
		{
		_outLong(00,nUserID);
		int nSize = _outString(8, data);
		_outSend(msJobInRoom,msCmdInRoomRelayTextTo,nSize);
		}
	}
	/**
	 * An empty packet with job 0 and command 0; _onRead also sends one back whenever it receives
	 * such a packet.
	 */
	private final void _outSendPing()
	{
		_outSend((short)0,(short)0,0);//ping
		if(msDebug) mLog.onLog("onSendPing");
	}
	/**
	 * Stamps mTimeLastSend, fills the header with the current signature, XORs the header and then
	 * the body and writes both. Scrambling happens in place, so mBuffOut no longer holds the
	 * request afterwards and every request must fill it again. A failure goes to _onError, which
	 * stops the read loop.
	 */
	private final void _outSend(short wJob,short wCommand,int nSize)
	{
		synchronized (mStreamOut) 
		{
		try{
				mTimeLastSend = System.currentTimeMillis();
				
				mHeaderWrite.dwSignature = mSignature;
				mHeaderWrite.wJob = wJob;
				mHeaderWrite.wCommand = wCommand;
				mHeaderWrite.dwDataSize = nSize;
				mHeaderWrite.toData(mBuffHeadSend);
				
				// header and body are XORed with the outgoing keystream
				int i = 0;
				// Order matters: the server decodes the header with the first 16 keystream bytes
				// and the body with the next nSize bytes.
				for(i = 0;i<16;i++)
					mBuffHeadSend[i] = (byte)((int)mBuffHeadSend[i] ^ mRandomOut.IRandom(0, 255));
				for(i = 0;i<nSize;i++)
					mBuffOut[i] = (byte)((int)mBuffOut[i] ^ mRandomOut.IRandom(0, 255));	
				
				mStreamOut.write(mBuffHeadSend);
				// The header is written even for an empty body, so a zero-size packet uses only
				// the 16 header keystream bytes.
				if(nSize > 0)mStreamOut.write(mBuffOut , 0 , nSize);
				mStreamOut.flush();
				
			}catch(Exception e)
			{
				_onError(e,e.getMessage());
			}
		}
	}
	private final void _outShort(int offset,short d)
	{
		mBuffOut[offset+0] = (byte)((d & 0x0000ff00)>>>8);
		mBuffOut[offset+1] = (byte)(d & 0x000000ff);		
	}

	/**
	 * Writes big-endian, most significant byte first: 258 at offset 0 gives bytes 0, 0, 1, 2.
	 */
	private final void _outInt(int offset,int d)
	{
		mBuffOut[offset+0] = (byte)((d & 0xff000000)>>>24);
		mBuffOut[offset+1] = (byte)(((d & 0x00ff0000)) >>>16);
		mBuffOut[offset+2] = (byte)(((d & 0x0000ff00)) >>>8);	
		mBuffOut[offset+3] = (byte)(((d  & 0x000000ff)));	
	}
	private final void _outLong(int offset,long d)
	{
		mBuffOut[offset+0] = (byte)((d & 0xff00000000000000L)>>>56);
		mBuffOut[offset+1] = (byte)(((d & 0x00ff000000000000L)) >>>48);
		mBuffOut[offset+2] = (byte)(((d & 0x0000ff0000000000L)) >>>40);	
		mBuffOut[offset+3] = (byte)(((d & 0x000000ff00000000L)) >>>32);	
		
		mBuffOut[offset+4] = (byte)((d & 0xff000000L)>>>24);
		mBuffOut[offset+5] = (byte)(((d & 0x00ff0000L)) >>>16);
		mBuffOut[offset+6] = (byte)(((d & 0x0000ff00L)) >>>8);	
		mBuffOut[offset+7] = (byte)(((d  & 0x000000ffL)));	
	}	
	/**
	 * Encodes the string with mCharEUCKR and writes a zero byte right after the encoded text. It
	 * returns the offset just past that byte, which callers use as the body length. An empty
	 * string writes only the terminator and returns offset+1.
	 */
	private final int _outString(int offset,String str)
	{
		ByteBuffer buffer = mCharEUCKR.encode(str);	
		int nPos = offset+buffer.remaining();
		mBuffOut[buffer.remaining() + offset] = 0;//end of str
		buffer.get(mBuffOut, offset, buffer.remaining());
		return nPos + 1;
	}
	private final short _inShort(int offset)
	{
		int n0 = (int)(mBuffIn[offset] & 0x000000ff);
		int n1 = (int)(mBuffIn[offset+1] & 0x000000ff);
		short ret = (short)(n0<<8 |n1);	
		return ret;
	}
	/**
	 * Reassembles big-endian; masking each byte keeps its unsigned value before shifting.
	 */
	private final int _inInt(int offset)
	{
		int n0 = (int)(mBuffIn[offset] & 0x000000ff);
		int n1 = (int)(mBuffIn[offset+1] & 0x000000ff);
		int n2 = (int)(mBuffIn[offset+2] & 0x000000ff);
		int n3 = (int)(mBuffIn[offset+3] & 0x000000ff);
		int ret = n0<<24 |n1<<16 | n2<<8 | n3;	
		return ret;
	}
	/**
	 * Each byte is widened to long before shifting, because an int shift by 32 or more would
	 * reduce the shift count modulo 32.
	 */
	private final long _inLong(int offset)
	{
		long n0 = (long)(mBuffIn[offset] & 0x000000ff);
		long n1 = (long)(mBuffIn[offset+1] & 0x000000ff);
		long n2 = (long)(mBuffIn[offset+2] & 0x000000ff);
		long n3 = (long)(mBuffIn[offset+3] & 0x000000ff);

		long n4 = (long)(mBuffIn[offset+4] & 0x000000ff);
		long n5 = (long)(mBuffIn[offset+5] & 0x000000ff);
		long n6 = (long)(mBuffIn[offset+6] & 0x000000ff);
		long n7 = (long)(mBuffIn[offset+7] & 0x000000ff);

		
		long ret = n0<<56 | n1<<48 | n2<<40 | n3<<32
					| n4<<24 | n5<<16 | n6<<8 | n7;	
		return ret;
	}
	/**
	 * Reads a NUL-terminated UTF-8 string starting at offset. It returns "" when the string is
	 * empty or when no zero byte follows before the end of mBuffIn.
	 */
	private final String _inString(int offset)
	{
		int nLen = 0;	
		for(int i = offset;i<mBuffIn.length;i++)
		{
			if(mBuffIn[i] == 0)
			{
				nLen = i-offset;
				break;
			}		
		}
		String s = "";
		if(nLen>0)
		{
			ByteBuffer bb = ByteBuffer.wrap(mBuffIn, offset,nLen);
			s = mCharUTF8.decode(bb).toString();	
		}
		return s;
	}
	/**
	 * Same scan as _inString but decodes with mCharEUCKR; used for in-room text.
	 */
	private final String _inStringRaw(int offset)
	{
		int nLen = 0;	
		for(int i = offset;i<mBuffIn.length;i++)
		{
			if(mBuffIn[i] == 0)
			{
				nLen = i-offset;
				break;
			}		
		}
		String s = "";
		if(nLen>0)
		{
			ByteBuffer bb = ByteBuffer.wrap(mBuffIn, offset,nLen);
			s = mCharEUCKR.decode(bb).toString();	
		}
		return s;
	}
	public final class UserSimpleInfo
	{
		public long UserID;	
		public int GameData1;
		public int GameData2;
		public int GameData3;
		public int GameData4;		
		public int Level;
		public long GamePoint;
		public String NickName;
		public String toString()
		{
			return "UserSimpleInfo<ID:"+UserID+
					",NickName:"+NickName+
					Level+",GamePoint:"+GamePoint+
					"\n,GameData1:"+GameData1+
					",GameData2:"+GameData2+
					",GameData3:"+GameData3+
					",GameData4:"+GameData4+
					">";
		}
	}
	public final class UserInfo
	{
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
		public String UserData;
		
		public String toString()
		{
			return "UserInfo<ID:"+UserID+
					",GameID:"+GameID+
					",NickName:"+NickName+
					",Phone:"+PhoneNumber+
					"\n,Level:"+Level+",GamePoint:"+GamePoint+",CashPoint:"+CashPoint+
					",Win:"+Win+",Loose:"+Loose+",Tie:"+Tie+
					",\nGameData1:"+GameData1+
					",GameData2:"+GameData2+
					",GameData3:"+GameData3+
					",GameData4:"+GameData4+
					"\n,UserData:"+UserData+">";
					
		}
	}
	/**
	 * Fixed layout relative to offset: id at 0, game id at 8, nickname at 20, phone at 52 and
	 * signature at 74. Level, cash point, game point, wins, losses and ties follow at 96 to 120,
	 * four game-data ints at 124 to 136 and user data from 140.
	 */
	private final UserInfo _inUserInfo(int offset)
	{
		UserInfo ui = new UserInfo();
		ui.UserID = _inLong(offset);
		ui.GameID = _inString(offset + 8);
		ui.NickName = _inString(offset + 20);
		ui.PhoneNumber = _inString(offset + 52);
		ui.Signature = _inString(offset + 74);
		ui.Level = _inInt(offset + 96);
		ui.CashPoint = _inInt(offset + 100);
		ui.GamePoint = _inLong(offset + 104);
		ui.Win = _inInt(offset + 112);
		ui.Loose = _inInt(offset + 116);
		ui.Tie = _inInt(offset + 120);
		
		ui.GameData1 = _inInt(offset + 124);
		ui.GameData2 = _inInt(offset + 128);
		ui.GameData3 = _inInt(offset + 132);
		ui.GameData4 = _inInt(offset + 136);
		
		ui.UserData = _inString(offset + 140);
		return ui;
	}
	/**
	 * Id at 0, level at 8, game point at 12, nickname at 20 and game data at 52 to 64; the record
	 * ends at 68, which matches the 68-byte stride of the lobby room user list.
	 */
	private final UserSimpleInfo _inUserSimpleInfo(int offset)
	{
		UserSimpleInfo ui = new UserSimpleInfo();
		ui.UserID = _inLong(offset + 0);
		ui.Level = _inInt(offset + 8);
		ui.GamePoint = _inLong(offset + 12);
		ui.NickName = _inString(offset + 20);
		ui.GameData1 = _inInt(offset + 52);
		ui.GameData2 = _inInt(offset + 56);
		ui.GameData3 = _inInt(offset + 60);
		ui.GameData4 = _inInt(offset + 64);
		return ui;
	}
	public final class ServerInfo
	{
		int nPort;
		String strIP;
		String strName;
		int nMaxUser;
		int nCurUser;
		public String toString()
		{
			String strInfo = "ServerInfo<IP:"+strIP+
							",Name:"+strName+
							",Port:"+nPort+
							",MaxUser:"+nMaxUser+
							",CurUser:"+nCurUser+">";
			return strInfo;
		}
	}
	/**
	 * Port at 0, max users at 4, current users at 8, name at 12 and address at 44; the server list
	 * places these records 96 bytes apart.
	 */
	private final ServerInfo _inServerInfo(int offset)
	{
		ServerInfo si = new ServerInfo();
		si.nPort = _inInt(offset + 0);
		si.nMaxUser= _inInt(offset + 4);
		si.nCurUser= _inInt(offset + 8);
		si.strName= _inString(offset + 12);
		si.strIP= _inString(offset + 44);
		return si;
	}
	public final class RoomInfo
	{
		public int nRoomNumber;
		public int mMaxUser;
		public int mLevel;
		public String RoomName;
		public Vector<UserSimpleInfo> listUser;	
		public String toString()
		{
			String strInfo = "RoomInfo<RoomNumber:"+nRoomNumber+
							",MaxUser:"+mMaxUser+
							",Level:"+mLevel+
							",RoomName:"+RoomName+
							",UserCount="+listUser.size()+">";
			for(UserSimpleInfo s:listUser)strInfo += "\n\t"+s;							
			return strInfo;
		}
	}
	/**
	 * Dispatches the body now in mBuffIn by job and then by command; unknown jobs and commands are
	 * ignored. Listeners get objects built here, except raw relay packets, which pass mBuffIn
	 * itself and stay valid only until the next packet is read.
	 */
	private final void _onRead() throws IOException
	{
		mTimeLastRec = System.currentTimeMillis();
		switch(mHeaderRead.wJob)
		{
			case 0:
				switch(mHeaderRead.wCommand)
				{
					case 0://reply to ping
						_outSendPing();
						break;
				}
				break;
			case msJobLogin:
				switch(mHeaderRead.wCommand)
				{
					// The server's connect packet triggers the login request: a zero id, then the
					// game id at 8, the private id at 20 and the serial at 42, in a fixed 64-byte
					// body.
					case msCmdLoginConnect:
						{
							_outLong(0,0);
							_outString(8, mLoginGameID);
							_outString(20, mLoginPrivateID);
							_outString(42, mLoginSerial);
							_outSend(msJobLogin,msCmdLoginIn,64);
						}
						break;
					case msCmdLoginInResult:
						{
							// Result 1 means success, with the user record starting at offset 42;
							// any other value carries a message at offset 2. mConnected turns true
							// before the listeners are told, which also lets the ping timer start
							// checking.
							short result = _inShort(0);
							if(result == 1)
							{
								UserInfo ui = _inUserInfo(42);
								mConnected = true;
								mListener.onLoginSuccess(ui);
							}
							else
							{
								String strMessage = _inString(2);
								mListener.onLoginFail(strMessage);
							}
						}
						break;
					case msCmdLoginMoveServer:
						{
							ServerInfo si = _inServerInfo(0);
							mListener.onLoginMoveServer(si);
						}
						break;
					case msCmdLoginServerList:
						{
							// The count is bounded so that every 96-byte entry after the 4-byte
							// count fits in mBuffIn: (4096-4)/96 = 42 entries at most. A count of
							// zero or less reaches no listener.
							int nCount = _inInt(0);
							if(nCount > (mBuffIn.length - 4) / 96)
							{
								throw new IOException(msErrorInvalidPacket+"-Server Count");
							}
							if(nCount > 0)
							{
								ServerInfo[] si = new ServerInfo[nCount];
								for(int i = 0;i <nCount;i++)
								{
									si[i] = _inServerInfo(i*96+4);
								}
								mListener.onLoginServerList(si);
							}
						}
						break;
					case msCmdLoginFrontMessage:
						{
							// The message starts at offset 4; the first four bytes are skipped.
							String message = _inString(4);
							mListener.onLoginFrontMessage(message);
						}
						break;
				}
				break;

			case msJobUser:
				switch(mHeaderRead.wCommand)
				{
					case msCmdUserUpdated:
					{
						UserSimpleInfo ui = _inUserSimpleInfo(0);	
						mListener.onUserUpdated(ui);
					}
					break;
					case 22://req result
					{
						// Full user record from offset 0.
						UserInfo ui = _inUserInfo(0);	
						mListener.onUserInfo(ui);
					}
					break;
				}
					break;//msJobUser
			case msJobLobby:
				switch(mHeaderRead.wCommand)
				{
					case msCmdLobbyRoomFirst:
						mListener.onRoomFirst();
						break;
					case msCmdLobbyRoomLast:
						mListener.onRoomLast();
						break;
					case msCmdLobbyRoomList:
					case msCmdLobbyRoomNew:
					case msCmdLobbyRoomUpdate:
					{
		
						// List, new and update share one layout: room number, max users and level
						// as ints, the name from 12 and the user count at 44. The 68-byte user
						// entries then start at 48, so user 2 begins at 2*68+48 = 184.
						RoomInfo ri = new RoomInfo();
						ri.nRoomNumber = _inInt(0);
						ri.mMaxUser = _inInt(4);
						ri.mLevel = _inInt(8);
						ri.RoomName = _inString(12);
						ri.listUser = new Vector<UserSimpleInfo>();
						int nCount = _inInt(44);
						for(int i = 0;i<nCount;i++)
						{
							int nPos = i * 68 + 44 + 4;
							ri.listUser.add(_inUserSimpleInfo(nPos));
						}
						
						// The command is checked again only to choose which listener method
						// receives the room.
						switch(mHeaderRead.wCommand)
						{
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
					case msCmdLobbyUserIn:
					{
						// User id at 0 and room number at 8.
						long nUserID = _inLong(0);
						int nRoomNumber = _inInt(8);
						mListener.onRoomUserIn(nUserID, nRoomNumber);
						break;
					}
					case msCmdLobbyUserOut:
					{
						long nUserID = _inLong(0);
						int nRoomNumber = _inInt(8);
						mListener.onRoomUserOut(nUserID, nRoomNumber);
						break;
					}
				}
					break;//LOBBY
				case msJobInRoom:
					switch(mHeaderRead.wCommand)
					{
					case msCmdInRoomAll:
						// The relay payload is passed as mBuffIn with the header's size, without a
						// copy, and the next packet overwrites it.
						mListener.onInRoomAll(mBuffIn, mHeaderRead.dwDataSize);
						break;
					case msCmdInRoomTo:
						mListener.onInRoomTo(mBuffIn, mHeaderRead.dwDataSize);
						break;
					case msCmdInRoomTextAll:
						{
							String data = _inStringRaw(0);
							mListener.onInRoomTextAll(data);
						}
						break;
					case msCmdInRoomTextTo:
						{
							String data = _inStringRaw(0);
							mListener.onInRoomTextTo(data);
						}
						break;
					case msCmdInRoomEnter:
						{
							// The enter reply uses the room layout but with 48-byte user entries
							// from offset 48. Each entry holds only id, level, game point and
							// nickname, so user 1 starts at 96 and the game-data fields stay 0.
							RoomInfo ri = new RoomInfo();
							ri.nRoomNumber = _inInt(0);
							ri.mMaxUser = _inInt(4);
							ri.mLevel = _inInt(8);
							ri.RoomName = _inString(12);
							ri.listUser = new Vector<UserSimpleInfo>();
							int nCount = _inInt(44);
							for(int i = 0;i<nCount;i++)
							{
								UserSimpleInfo ui = new UserSimpleInfo();
								int nPos = i * 48 + 48;
								ui.UserID = _inLong(nPos);
								ui.Level = _inInt(nPos + 8);
								ui.GamePoint = _inLong(nPos + 12);
								ui.NickName = _inString(nPos + 20);
								ri.listUser.add(ui);
							}
							mListener.onInRoomEnter(ri);
						}
						break;
					case msCmdInRoomEnterFail:
						{
							int nRoomNumber = _inInt(0);
							mListener.onInRoomEnterFail(nRoomNumber);
						}
						break;
					case msCmdInRoomExit:
						mListener.onInRoomExit();
						break;
					case msCmdInRoomUserIn:
					case msCmdInRoomUserOut:
					{
						// User in and user out share one body, so the record is decoded once and
						// the command picks the listener method.
						UserSimpleInfo ui = _inUserSimpleInfo(0);					
						switch(mHeaderRead.wCommand)
						{
							case msCmdInRoomUserIn:
							mListener.onInRoomUserIn(ui);
							break;
							case msCmdInRoomUserOut:
							mListener.onInRoomUserOut(ui);
							break;
						}
						break;
					}

					}

				break;
		}
	}
	/**
	 * Stops the loop and reports the exception's string, a newline and message. With a null
	 * exception, as for the signature and size checks, the text begins with "null".
	 */
	private final void _onError(Exception e,String message)
	{
		mContinue = false;
		mListener.onError(e,String.valueOf(e)+"\n"+message);
	}
	/**
	 * Repeats until mContinue is cleared: read exactly 16 header bytes, unscramble them and check
	 * signature and size, then read exactly dwDataSize body bytes, unscramble them and dispatch.
	 * Bytes are decoded with mRandomIn in arrival order, so none may be skipped or the keystream
	 * falls out of step. Any exception, including a read timeout when pings are on, ends the loop
	 * through _onError. The finally block clears mConnected and stops the ping timer.
	 */
	private final void _Loop()
	{
		try {
			while(mContinue)
			{
				int nReadHead = 0;
				// read may return fewer bytes than asked, so the header is gathered until all 16
				// are in.
				while(nReadHead < 16)
				{
					nReadHead += mStreamIn.read(mBuffHead, nReadHead, 16-nReadHead);
				}
				for(int i = 0;i<nReadHead;i++)
					mBuffHead[i] = (byte)((int)mBuffHead[i] ^ mRandomIn.IRandom(0, 255));	
				
				mHeaderRead.fromData(mBuffHead);

				// The header is unscrambled before this check, so a seed that differs from the
				// server's also fails here.
				if(mHeaderRead.dwSignature != mSignature)//Invalid Packet
				{
					_onError(null,msErrorInvalidPacket+"-Signature");
					break;
				}
				// A body larger than mBuffIn ends the connection rather than being read in pieces.
				if(mHeaderRead.dwDataSize > mBuffIn.length)//Invalid Packet
				{
					_onError(null,msErrorInvalidPacket+"-Data Length");
					break;
				}
				int nReadData = 0;
				while(nReadData < mHeaderRead.dwDataSize)
					nReadData += mStreamIn.read(mBuffIn, nReadData, mHeaderRead.dwDataSize - nReadData);

				for(int i = 0;i<nReadData;i++)
					mBuffIn[i] = (byte)((int)mBuffIn[i] ^ mRandomIn.IRandom(0, 255));	
				_onRead();			
			}
		}
		catch(Exception e)
		{
			_onError(e,e.getMessage());
		}
		finally
		{
			mConnected = false;
			if(mTimer != null)mTimer.cancel();
		}		
	}
	/**
	 * Records the address, closes any previous socket and opens a new one. It then restarts both
	 * keystreams from mRandomSeed, so the new connection begins in step with the server. With
	 * msSendPing it sets the read timeout to three ping intervals and starts the timer; otherwise
	 * reads block with no limit. A failure goes to _onError, which clears mContinue so that _Loop
	 * does not start.
	 */
	private final void _Connect(String ip, int port)
	{
		try{
		
		mServerIP = ip;
		mServerPort = port;
		
		if(msDebug) mLog.onLog("Connecting To Server :"+ip+" "+port);
		if(mSocket != null){
			if(mSocket.isConnected())mSocket.close();
			mSocket = null;
		}

		mSocket = new Socket(mServerIP, mServerPort);
		mSocket.setKeepAlive(true);
		if(msSendPing)
			mSocket.setSoTimeout(msPingTime*3);
		else mSocket.setSoTimeout(0);
		mRandomOut = new _URandom(mRandomSeed);
		mRandomIn = new _URandom(mRandomSeed);
		mStreamIn = mSocket.getInputStream();
		mStreamOut = mSocket.getOutputStream();
		mContinue = true;
		// Login must succeed again on every new connection, including after a server move.
		mConnected = false;
		if(msSendPing)
		{
		mTimer = new Timer();	
		TimerTask mTimerTask = new TimerTask()
		{
			@Override
			public void run() 
			{
				try
				{
					if(mConnected)
					{
						// Pings only when nothing has been sent for a full interval, so regular
						// traffic keeps the link alive without extra packets.
						if(mTimeLastSend < (System.currentTimeMillis() - msPingTime))
						{
							_outSendPing();
						}
					}
				}
				catch(Exception e)
				{
					_onError(e,e.getMessage());
				}
			}
		};
		mTimer.schedule(mTimerTask, msPingTime, msPingTime);					
		}
		}catch(Exception e)
		{
			_onError(e,e.getMessage());
		}				
	}
	/**
	 * Thread body: announces the start, connects and reads until the loop stops. It always reports
	 * onEnd, which closes the socket, and clears mThread last.
	 */
	@Override
	public void run() {
		try
		{
			if(mListener != null)mListener.onStart();
			_Connect(mServerIP,mServerPort);
			_Loop();
		}
		catch(Exception e)
		{
			_onError(e,e.getMessage());
		}
		finally
		{
			mConnected = false;
			if(mTimer != null)mTimer.cancel();
			mListener.onEnd();
			mThread = null;				
		}
	}
}
