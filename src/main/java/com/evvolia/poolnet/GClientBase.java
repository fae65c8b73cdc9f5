/*
 * Runs a framed TCP client on its own thread. Each packet is a 16-byte header plus up to 4096
 * payload bytes, and every byte is XORed with a key stream from a seeded generator. Connect starts
 * the thread, and run then calls onStart, _Connect and _Loop in that order. _Loop reads each
 * packet into mHeaderRead and mBuffIn and hands it to the subclass hook onRead. Subclasses fill
 * mBuffOut with the _out helpers and send it with _outSend. An optional Timer sends pings and
 * drops the connection when nothing arrives for too long. Close, onError and the loop share the
 * mContinue flag to stop.
 */
package com.evvolia.poolnet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class GClientBase implements Runnable
{
	// Linear congruential generator used as the XOR key stream for packets
	protected static final class _URandom
	{
		private int m_nSeed = 0;
		
		/**
		 * Steps the seed with wrapping int arithmetic and folds a negative result back to
		 * positive, so the return value lies in 0..32766.
		 */
		private final int _Random()
		{
			m_nSeed = 8253729 * m_nSeed + 2396403; 
			if (m_nSeed < 0) m_nSeed*=-1;   
			return (m_nSeed % 32767); 
		}
		public _URandom(int nSeed) { RandomInit(nSeed); }
		public void RandomInit(int nSeed)
		{
			m_nSeed = nSeed;
		}
		/**
		 * Joins two draws as (a<<16)|b. Because a is below 32767, a<<16 stays under 2^31, so the
		 * joined value is non-negative and the modulo yields nMin..nMax. For (0, 0xff) the
		 * interval is 256. Each call advances the seed twice, so both peers must draw exactly once
		 * per byte in the same order.
		 */
		public int IRandom(int nMin, int nMax)
		{
			int iinterval;
			
			iinterval = nMax - nMin + 1; 
			
			return (iinterval<=0) ? (-1) : (nMin + ((( (int)(this._Random()) << 16 ) |(int)(this._Random()) ) % iinterval )); 
		}
		
	}

	
	
	
	static public interface GGClientLog
	{
		void onLog(String strLog);
	}
	
	/**
	 * Default sink that prints each log line to standard output, prefixed with the current date;
	 * setOnLog replaces it.
	 */
	protected GGClientLog mLog = new GGClientLog()
	{
		@Override
		public void onLog(String strLog)
		{
			System.out.println((new Date()).toString() +"-"+ strLog);
		}
	};
	public final void setOnLog(GGClientLog _log)
	{
		mLog = _log; 
	}
	
	
	static public boolean msDebug = false;
	static public boolean msMessageLog = false;
	/**
	 * Ping interval in milliseconds; zero or less means _Connect starts no ping timer.
	 */
	static public int msPingTime = 0;
	/**
	 * When true, every timer tick sends a ping; when false, a ping goes out only if sending or
	 * receiving has been idle for a full interval.
	 */
	static public boolean msPingAny = true; 
	protected static final String msErrorInvalidPacket = "Invalide Packet";
	
	private Timer mTimer;
	
	
	protected String mServerIP; 
	protected int mServerPort;
	protected Socket mSocket;
	protected Thread mThread;
	protected boolean mContinue;
	protected boolean mConnected = false;
	public final boolean isConntected()
	{
		return mConnected;
	}

	
	// 16-byte big-endian packet header
	protected static final class _PACKETHEADER
	{
		public int dwSignature = 0;
		public short wJob = 0;
		public short wCommand = 0;
		public int dwDataSize = 0;
		public int dwReserved = 0;
		public _PACKETHEADER()
		{
		}
		public final void fromData(byte[] buff)
		{
			dwSignature = ((((int)buff[0]&0xff) << 24) |
							(((int)buff[1]&0xff) << 16) |
							(((int)buff[2]&0xff) << 8) |
							((int)buff[3]&0xff)
						);
			
			wJob = (short) (((((short)buff[4])&0xff) << 8) |
							(((short)buff[5])&0xff)
					);
			wCommand = (short) (((((short)buff[6])&0xff) << 8) |
						(((short)buff[7])&0xff)
				);
			dwDataSize = ((((int)buff[8]&0xff) << 24) |
					(((int)buff[9]&0xff) << 16) |
					(((int)buff[10]&0xff) << 8) |
					((int)buff[11]&0xff)
				);					
			dwReserved = ((((int)buff[12]&0xff) << 24) |
					(((int)buff[13]&0xff) << 16) |
					(((int)buff[14]&0xff) << 8) |
					((int)buff[15]&0xff)
				);					
		}
		public final void toData(byte[] buff)
		{
			buff[0] = (byte) ((dwSignature & 0xff000000) >>> 24);
			buff[1] = (byte) ((dwSignature & 0x00ff0000) >>> 16);
			buff[2] = (byte) ((dwSignature & 0x0000ff00) >>> 8);
			buff[3] = (byte) (dwSignature & 0x000000ff);

			buff[4] = (byte) ((wJob & 0x0000ff00) >>> 8);
			buff[5] = (byte) (wJob & 0x000000ff);
			buff[6] = (byte) ((wCommand & 0x0000ff00) >>> 8);
			buff[7] = (byte) (wCommand & 0x000000ff);

			buff[8] = (byte) ((dwDataSize & 0xff000000) >>> 24);
			buff[9] = (byte) ((dwDataSize & 0x00ff0000) >>> 16);
			buff[10] = (byte) ((dwDataSize & 0x0000ff00) >>> 8);
			buff[11] = (byte) (dwDataSize & 0x000000ff);
		}
	}
	
	
	
	/**
	 * Reused for every packet: mHeaderRead is overwritten by each _Loop pass, and onRead reads it
	 * only during that call.
	 */
	protected _PACKETHEADER mHeaderRead = new _PACKETHEADER(); 
	protected _PACKETHEADER mHeaderWrite = new _PACKETHEADER(); 
	
	protected InputStream mStreamIn; 
	protected OutputStream mStreamOut;
	
	protected byte[] mBuffHead = new byte[16];
	/**
	 * Payloads larger than these 4096-byte buffers are rejected on read, and writers must stay
	 * within them.
	 */
	protected byte[] mBuffIn = new byte[4096];
	protected byte[] mBuffOut = new byte[4096];
	
	/**
	 * Every incoming header must carry this value; SetSignature packs it from four characters.
	 */
	protected int mSignature = 0x00;
	protected int mRandomSeed = 123457; 
	
	
	protected _URandom mRandomOut;
	protected _URandom mRandomIn; 
	
	
	protected Charset mCharDecode = Charset.forName("EUC-KR");
	
	
	/**
	 * Separate from mBuffHead because sending runs on other threads (timer, callers) while the
	 * reader thread uses mBuffHead.
	 */
	protected byte[] mBuffHeadSend = new byte[16];
	
	
	
	
	/**
	 * Millisecond timestamps that the ping timer compares against the current time.
	 */
	public long mTimeLastSend = 0;
	public long mTimeLastRec = 0; 
	
	
	protected void onStart()
	{
		
	}
	protected void onEnd()
	{
		
	}
	
	
	protected void onRead() throws IOException
	{
		
	}
	
	
	/**
	 * Base behaviour only stops the read loop; overrides should keep that, or _Loop keeps running
	 * after a failure.
	 */
	protected void onError(Exception e, String strMsg)
	{
		mContinue = false;
	}
	
	
	
	
	
	/**
	 * Runs on the client thread until mContinue is false or an exception ends it. Each pass reads
	 * exactly 16 header bytes, decodes and checks them, reads the declared payload, decodes it,
	 * calls onRead and then pauses while reading is locked.
	 */
	private final void _Loop() 
	{
		
		try 
		{
			while(mContinue)
			{
				int nReadHead = 0;
				// read may return fewer bytes than asked, so this keeps reading until the full
				// header is in.
				while(nReadHead < 16)
					nReadHead += mStreamIn.read(mBuffHead, nReadHead, 16-nReadHead);
				
				
				// The in-stream generator must see the header bytes before the payload bytes,
				// matching the order the peer encoded them.
				for(int i=0;i<nReadHead;i++) mBuffHead[i] ^= mRandomIn.IRandom(0x00, 0xff); 
				
				
				mHeaderRead.fromData(mBuffHead);
				
				// A wrong signature or an oversize length ends the loop through onError, because
				// the key stream can no longer be kept in step.
				if( mHeaderRead.dwSignature != mSignature ) { onError(null, "Invalide Packet-Signature"); return; }  
				if( mHeaderRead.dwDataSize > mBuffIn.length  )  { onError(null, "Invalide Packet-Data Length"); return; }
				
				
				int nReadData = 0;
				while(nReadData < mHeaderRead.dwDataSize)
					nReadData += mStreamIn.read(mBuffIn, nReadData, mHeaderRead.dwDataSize - nReadData);
				
				// Only the payload length named in the header is decoded; bytes past it in mBuffIn
				// keep stale data.
				for(int i=0;i<nReadData;i++) mBuffIn[i] ^= mRandomIn.IRandom(0x00, 0xff); 
				
				
				
				mTimeLastRec = System.currentTimeMillis();
				
				if(msMessageLog) mLog.onLog("onReadMessage ["+(int)mHeaderRead.wJob+"-"+(int)mHeaderRead.wCommand+"]");
				onRead();
				
				// Wait here while reading is locked
				if(mLocked)
				{
					// The check runs after onRead, so a LockRead issued inside onRead holds the
					// next packet until UnlockRead or Close wakes this wait.
					synchronized(mLockRead)
					{
						while(mLocked && mContinue)
							mLockRead.wait();
					}
				}
			}
			
		}
		catch(Exception e)
		{
			// Exceptions caused by Close, which clears mContinue first, are not reported.
			if(mContinue) onError(e, e.getMessage());
		}
		finally
		{
			mConnected = false; 
			if(mTimer!=null)
			{
				mTimer.cancel();
				mTimer = null;
			}
		}
	}
	
	
	
	private Object mLockRead = new Object();
	private boolean mLocked = false;
	
	/**
	 * Takes effect at the loop's next check after onRead; it does not interrupt a read in
	 * progress.
	 */
	public void LockRead()
	{
		mLocked = true;
	}
	/**
	 * Clearing the flag under the monitor before notifying keeps the waiting loop from missing the
	 * wake-up.
	 */
	public void UnlockRead()
	{
		synchronized (mLockRead) {
			mLocked = false;
			mLockRead.notify();
		}
		
	}
	
	/**
	 * Replaces any earlier timer. It checks every nPingTime ms and treats three silent intervals
	 * as a dead link; for example, with 5000 ms the connection is closed 15000 ms after the last
	 * received packet.
	 */
	protected void _SetPingCheck(final int nPingTime)
	{
		if(mTimer!=null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		
		mTimer = new Timer();
		
		TimerTask mTimerTask = new TimerTask() {
			
			@Override
			public void run() 
			{
				try
				{
					long curTime = System.currentTimeMillis();
					if(mTimeLastRec < curTime - nPingTime * 3) 	
					{
						mTimer.cancel();
						mContinue = false;
						// Reports the timeout with null arguments, then Close releases a reader
						// blocked in read or in the lock wait.
						onError(null, null); 
						Close();
					}
					else if(mConnected)
					{
						if( msPingAny
								|| mTimeLastSend < curTime - nPingTime ||
								mTimeLastRec < curTime - nPingTime					
							)
							_outSendPing();
					}
					
				}
				catch(Exception e)
				{
					onError(e, e.getMessage());
				}
				
			}
		}; 
		// The first run comes after one full interval, not immediately.
		mTimer.schedule(mTimerTask, nPingTime, nPingTime);
	}
	
	
	/**
	 * Tears down any earlier socket and streams, opens a new socket and resets both key generators
	 * to mRandomSeed. Both sides therefore restart their streams from the same seed. Failures go
	 * to onError, which by default clears mContinue so _Loop returns at once.
	 */
	protected final void _Connect(String ip, int port)
	{
		try
		{
			mServerIP = ip;
			mServerPort = port;
			
			if(msMessageLog) mLog.onLog("Connecting To Server :"+ip+" "+port );
			
			if(mStreamIn!=null) { mStreamIn.close(); 	mStreamIn = null; }
			if(mStreamOut!=null) { mStreamOut.close(); 	mStreamOut = null; }
			
			if(mSocket!=null)
			{
				if(!mSocket.isClosed()) mSocket.close();
				mSocket = null;
			}
			
			
			mSocket = new Socket(mServerIP, mServerPort);
			
			
			mRandomOut = new _URandom(mRandomSeed); 
			mRandomIn = new _URandom(mRandomSeed); 

			mStreamIn = mSocket.getInputStream();
			mStreamOut = mSocket.getOutputStream();

			mContinue = true; 
			mConnected = false;
			
			// Starts the silence timeout from the moment of connection, not from the last packet
			// of an earlier session.
			mTimeLastRec = System.currentTimeMillis();
			if(msPingTime>0) _SetPingCheck(msPingTime);
			
			
		}
		catch(Exception e)
		{
			onError(e, e.getMessage());
		}
	}
	/**
	 * Returns at once; the connection is made on the new thread, so errors arrive through onError
	 * rather than to the caller.
	 */
	public void Connect(String serverip, int port)
	{
		mServerIP = serverip;
		mServerPort = port;
		mConnected = false;
		
		mThread = new Thread(this);
		
		mThread.start();
		
		
	}
	/**
	 * Acts only while a client thread exists. It clears mContinue, wakes a locked reader and
	 * closes the input stream. Closing a socket stream closes the socket, so a blocked read throws
	 * and _Loop exits without reporting the error.
	 */
	public void Close()
	{
		try
		{
			if(mThread!=null)
			{
				mContinue = false;
				synchronized(mLockRead)
				{
					mLockRead.notifyAll();
				}
				if(mStreamIn!=null) 
				{
					synchronized(mStreamIn)
					{
						mStreamIn.notifyAll();
					}
					mStreamIn.close();
					mStreamIn = null;
				}
				if(mTimer!=null)
				{
					mTimer.cancel();
					mTimer=null;
				}
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Thread body: onStart runs before _Connect, so signature and seed changes there apply to the
	 * new session; cleanup and onEnd always run afterwards.
	 */
	@Override
	public void run() 
	{
		try{
			onStart(); 
			
			_Connect(mServerIP, mServerPort);
			
			
			_Loop();
			
			
		}
		catch(Exception e)
		{
			onError(e, e.getMessage());
		}
		finally
		{
			mConnected = false; 
			if(mTimer!=null)
			{
				mTimer.cancel();
				mTimer = null;
			}
			
			onEnd();
			
			try
			{
				if(mStreamIn!=null) 	{ mStreamIn.close(); 	mStreamIn = null; }
				if(mStreamOut!=null) 	{ mStreamOut.close(); 	mStreamOut = null; }
				if(mSocket!=null) { if(!mSocket.isClosed()) mSocket.close(); mSocket = null; }
			}
			catch(Exception e)
			{
				
			}
			
			mThread = null;
		}
	}
	
	
	
	
	/**
	 * Packs four character codes big-endian, so "GNMS" gives 0x474E4D53; any other length gives 0.
	 * The seed is stored and both generators restart from it.
	 */
	public final void SetSignature(String strData, int nRandomSeed)
	{
		if(strData.length()==4)
			mSignature = ((int)strData.charAt(0))<<24 |
					 	((int)strData.charAt(1))<<16 |
					 	((int)strData.charAt(2))<<8 |
					 	((int)strData.charAt(3)); 
		else
			mSignature = 0; 
		
		mRandomSeed = nRandomSeed; 
		 
		mRandomOut = new _URandom(mRandomSeed); 
		mRandomIn = new _URandom(mRandomSeed); 		
	}
	
	
	/**
	 * A ping is a bare header with job 0, command 0 and no payload, so it still advances the out
	 * key stream by 16 draws.
	 */
	protected void _outSendPing()
	{
		synchronized(mStreamOut)
		{
			_outSend((short)0, (short)0, 0);
		}
		if(msMessageLog) mLog.onLog("onSendPing");
	}
	
	/**
	 * Callers must fill mBuffOut first and hold the mStreamOut monitor across filling and sending,
	 * so that a ping cannot interleave. The header is encoded before the payload, matching the
	 * reader's order. The payload is XORed in place, so mBuffOut no longer holds plain data after
	 * the call.
	 */
	protected final void _outSend(short wJob, short wCommand, int nSize)
	{
		synchronized(mStreamOut)
		{
			try
			{
				if(msMessageLog) mLog.onLog("onSendMessage ["+wJob+"-"+wCommand+"]");
				
				mTimeLastSend = System.currentTimeMillis();
				
				mHeaderWrite.dwSignature = mSignature;  
				mHeaderWrite.wJob = wJob;
				mHeaderWrite.wCommand = wCommand;
				mHeaderWrite.dwDataSize = nSize;
			
				
				
				mHeaderWrite.toData(mBuffHeadSend);
				
				int i;
				for(i=0;i<16;i++) mBuffHeadSend[i] ^= mRandomOut.IRandom(0x00, 0xff); 
				
				for(i=0;i<nSize;i++) mBuffOut[i] ^= mRandomOut.IRandom(0x00, 0xff); 
				
				mStreamOut.write(mBuffHeadSend);
				if(nSize>0) mStreamOut.write(mBuffOut, 0, nSize);
				
				mStreamOut.flush();
			}
			catch(Exception e)
			{
				onError(e, e.getMessage());
			}			
		}

	}
	
	
	/**
	 * Big-endian writers into mBuffOut; they pair with the _in readers that decode mBuffIn.
	 */
	protected final void _outShort(int nOffset, short d)
	{
		mBuffOut[nOffset+0] = (byte)((d & 0xff00) >>> 8);
		mBuffOut[nOffset+1] = (byte)(d & 0x00ff);
	}
	
	protected final void _outInt(int nOffset, int d)
	{
		mBuffOut[nOffset+0] = (byte)((d & 0xff000000) >>> 24);
		mBuffOut[nOffset+1] = (byte)((d & 0x00ff0000) >>> 16);
		mBuffOut[nOffset+2] = (byte)((d & 0x0000ff00) >>> 8);
		mBuffOut[nOffset+3] = (byte)(d & 0x000000ff);
	}
	
	
	protected final void _outLong(int nOffset, long d)
	{
		mBuffOut[nOffset+0] = (byte)((d & 0xff00000000000000L) >>> 56);
		mBuffOut[nOffset+1] = (byte)((d & 0x00ff000000000000L) >>> 48);
		mBuffOut[nOffset+2] = (byte)((d & 0x0000ff0000000000L) >>> 40);
		mBuffOut[nOffset+3] = (byte)((d & 0x000000ff00000000L) >>> 32);

		mBuffOut[nOffset+4] = (byte)((d & 0x00000000ff000000L) >>> 24);
		mBuffOut[nOffset+5] = (byte)((d & 0x0000000000ff0000L) >>> 16);
		mBuffOut[nOffset+6] = (byte)((d & 0x000000000000ff00L) >>> 8);
		mBuffOut[nOffset+7] = (byte)(d & 0x00000000000000ffL);
	}
	
	// Writes a zero-terminated string and returns the position after the terminator
	protected final int _outString(int nOffset, String strData)
	{
		// Encodes with EUC-KR; for "abc" at offset 0, bytes 0 to 2 get the text, byte 3 gets 0,
		// and 4 is returned.
		ByteBuffer bb = mCharDecode.encode(strData);
		int nPos = nOffset + bb.remaining();
		
		mBuffOut[nOffset+bb.remaining()] = 0x00;
		
		bb.get(mBuffOut, nOffset, bb.remaining());
		
		return nPos+1;
	}
	
	
	/**
	 * Masking each byte with 0xff before shifting stops sign extension from corrupting the higher
	 * bits.
	 */
	protected final short _inShort(int nOffset)
	{
		int n0 = ((int)mBuffIn[nOffset] & 0xff);
		int n1 = ((int)mBuffIn[nOffset+1] & 0xff);
		
		short ret = (short) ((n0<<8) | (n1));
		return ret;
	}
	protected final int _inInt(int nOffset)
	{
		int n0 = ((int)mBuffIn[nOffset] & 0xff);
		int n1 = ((int)mBuffIn[nOffset+1] & 0xff);
		int n2 = ((int)mBuffIn[nOffset+2] & 0xff);
		int n3 = ((int)mBuffIn[nOffset+3] & 0xff);
		
		int ret = (n0<<24) | (n1<<16) | (n2<<8)| n3;
		return ret;
	}
	protected final long _inLong(int nOffset)
	{
		long n0 = ((long)mBuffIn[nOffset+0] & 0xff);
		long n1 = ((long)mBuffIn[nOffset+1] & 0xff);
		long n2 = ((long)mBuffIn[nOffset+2] & 0xff);
		long n3 = ((long)mBuffIn[nOffset+3] & 0xff);
		long n4 = ((long)mBuffIn[nOffset+4] & 0xff);
		long n5 = ((long)mBuffIn[nOffset+5] & 0xff);
		long n6 = ((long)mBuffIn[nOffset+6] & 0xff);
		long n7 = ((long)mBuffIn[nOffset+7] & 0xff);
		
		long ret = (n0<<56) | (n1<<48) | (n2<<40)| (n3<<32)
					| (n4<<24) | (n5<<16) | (n6<<8)| (n7);
		return ret;
	}
	
	
	/**
	 * Scans mBuffIn for a zero byte from nOffset; if none is found or the string is empty, nLen
	 * stays 0 and "" is returned.
	 */
	protected final String _inString(int nOffset)
	{
		int i = 0;
		int nLen = 0;
	
		
		for(i=nOffset;i<mBuffIn.length;i++)
		{
			if(mBuffIn[i]==0x00) { nLen = i - nOffset; break; }
		}
		
		String s;
		if(nLen>0)
		{
			ByteBuffer bb = ByteBuffer.wrap(mBuffIn, nOffset, nLen);
			s = mCharDecode.decode(bb).toString();
		}
		else s="";
		return s;
	}
	protected final String _inStringRaw(int nOffset)
	{
		int i = 0;
		int nLen = 0;
	
		
		for(i=nOffset;i<mBuffIn.length;i++) 
		{
			if(mBuffIn[i]==0x00) { nLen = i - nOffset; break;	}
		}
		
		String s;
		if(nLen>0)
		{
			ByteBuffer bb = ByteBuffer.wrap(mBuffIn, nOffset, nLen);
			s = mCharDecode.decode(bb).toString();
			
			
			
		}
		else s="";
		return s;
	}
	
	
	/**
	 * Releases the thread and socket if the object is collected without Close having been called.
	 */
	@Override
	protected void finalize() throws Throwable {
		Close();
		super.finalize();
	}
	

	
	
}
