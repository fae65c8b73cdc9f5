/*
 * Sends one billing log record to a log server over a TCP socket on a new background thread.
 * sendLog fills a fresh instance and starts the thread. run then connects and builds a 32-byte
 * record from the phone number (or the Wi-Fi MAC when there is no line number), game id, charge
 * code and amount, and XORs it. sendData prefixes a length, androidMakeDataPacket prepends a
 * 4-byte platform header, and the bytes are written in chunks. Test mode turns on log lines and
 * toasts, and the socket is closed in every outcome of run.
 */
package com.evvolia.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class BillLog implements Runnable 
{
    public static final String BILLLOG_VERSION = "2014.10.10";
    public static final int SKT = 1;
    public static final int KT = 3;
    public static final int LGU = 4;
    public static final int GOOGLE = 5;
    public static final int EXTRA = 6;
    private static final String BILL_HEADER_SKT = "MXS";
    private static final String BILL_HEADER_KT = "MXK";
    private static final String BILL_HEADER_LGU = "MXL";
    private static final String BILL_HEADER_GOOGLE = "MXG";
    private static final String BILL_HEADER_EXTRA = "MX";
    
    public static final String DEBUGTAG = BillLog.class.getSimpleName();
    
    /**
     * Read timeout in milliseconds; a read that waits longer than this throws.
     */
    private static final int TIMEOUT 	= 60000; // 1분, 일정시간동안 응답이 없을경우 에러가 발생함
    private InetAddress serverAddr;
    
    private int mPort;
    private String mUrl;
    private boolean mIsTest;
    private Activity mAct;
    
    private static final int ANDROID_HEADER_SIZE = 4;
    
    /**
     * Field widths of the 32-byte record. run places them in this order: phone at 0, game id at
     * 12, charge code at 16, amount at 28.
     */
    private static final int SENDPACKET_HEADER_SIZE = 4;
    private static final int SENDPACKET_DATA_SIZE	= 4;
    private static final int SENDPACKET_PHONE_SIZE = 12;
    private static final int SENDPACKET_BILLCODE_SIZE = 12;
    private static final int SENDPACKET_GAMEKIND_SIZE = 4;
    private static final int SENDPACKET_BILLMONEY_SIZE = 4;
    private static final int SENDPACKET_SIZE = 
       SENDPACKET_PHONE_SIZE + 
       SENDPACKET_BILLCODE_SIZE + 
       SENDPACKET_GAMEKIND_SIZE + 
       SENDPACKET_BILLMONEY_SIZE;
    
    
    /**
     * Largest single write in sendData.
     */
    private static final int SND_ONEPACKET_LEN		= 10240;
    
    private String mGameID;
    private String mChargeCode;
    private int mPlatformId;
    private int mMoney;
    
    private Socket	socket		= null;
    private BufferedInputStream   bis		= null;
    private BufferedOutputStream  bos		= null;
    private boolean			 bConnected;

    /**
     * Each call gets its own instance and thread, so the socket fields are never shared between
     * sends.
     */
    public static void sendLog(Activity pAct, String url, int port, String pGameID,
    		String pChargeCode, int pMoney, int pPlatform, boolean bTest)
    {
        BillLog billLog = new BillLog();
        billLog.mAct = pAct;
    	billLog.mUrl = url;
        billLog.mPort = port;
        billLog.mGameID = pGameID;
        billLog.mChargeCode = pChargeCode;
        billLog.mMoney = pMoney;
        billLog.mPlatformId = pPlatform;
    	billLog.mIsTest = bTest;
        billLog.bConnected = false;
        new Thread(billLog).start();
    }
    
    // 결제서버 주소추가 함수
    public static void sendLog(Activity pAct, String pGameID,
    		String pChargeCode, int pMoney, int pPlatform, boolean bTest)
    {
        BillLog billLog = new BillLog();
        billLog.mAct = pAct;
    	// Host and port can be overridden through system properties. Integer.getInteger falls back
    	// to the default when the property is absent or not a number, and test mode defaults to a
    	// different port.
    	billLog.mUrl = System.getProperty("poolnet.billlog.host", "203.0.113.21");
    	if(bTest){
    		billLog.mPort = Integer.getInteger("poolnet.billlog.port", 34599);
    	}
    	else{
    		billLog.mPort = Integer.getInteger("poolnet.billlog.port", 34500);
    	}
        billLog.mGameID = pGameID;
        billLog.mChargeCode = pChargeCode;
        billLog.mMoney = pMoney;
        billLog.mPlatformId = pPlatform;
    	billLog.mIsTest = bTest;
        billLog.bConnected = false;
        new Thread(billLog).start();
    }


    /**
     * Callers see only a bare Exception; the cause is logged only in test mode. A failed socket
     * setup is cleaned up here before the exception is thrown.
     */
    private void connect() throws Exception
    {
    	try {
			serverAddr = InetAddress.getByName(mUrl);
		} catch (UnknownHostException e) {
			if (this.mIsTest)
				Log.d(DEBUGTAG, "UnknownHostException : " + e);
			if (this.mIsTest)
				ShowToast(mAct, "UnknownHostException");
			throw new Exception();
		}
		try{
			socket = new Socket(serverAddr, mPort);
			socket.setSoTimeout(TIMEOUT);
			
			
			bis = new BufferedInputStream( socket.getInputStream());
			bos = new BufferedOutputStream( socket.getOutputStream());
			bConnected	= true;
	        if (this.mIsTest)
				Log.d(DEBUGTAG, "connect OK");
		}
		catch (Exception e){
			disconnect();
	        if (this.mIsTest)
				Log.d(DEBUGTAG, "connect ERROR : " + e);
	        if (this.mIsTest)
				ShowToast(mAct, "연결에러");
			throw new Exception();
		}
    }

    /**
     * If one close throws, the later closes are skipped, but the finally block still drops all
     * three references.
     */
    protected void disconnect()
    {
        bConnected = 	false;
        try {
				if (bis != null)    bis.close( );
				if (bos != null)    bos.close( );
				if (socket != null)    socket.close( );
			} catch (IOException e) {
				return ;
			}
			 finally
			 {
				 bis = null;
				 bos = null;
				 socket = null;
		        if (this.mIsTest)
					Log.d(DEBUGTAG, "disconnect");
			 }
         
    }

    /**
     * Output is the 4-byte header followed by nDataLength bytes. Header bytes that are not written
     * stay zero: "MXS" leaves the fourth byte 0.
     */
    private byte[] androidMakeDataPacket(byte[] Datapacket,int nDataLength) throws Exception
    {
    	byte Sendpacket[];
    	String temp;
    	int SendpaketLen = 0;

		SendpaketLen = nDataLength+ANDROID_HEADER_SIZE;
    	Sendpacket = new byte[SendpaketLen];
    	
    	
    	for( int K=0; K< SendpaketLen ;K++  )
    	{
    		Sendpacket[K] = 0X00;
    	}
    	
		try{
	    	if (mPlatformId == SKT)
	    	{
	    		if(this.mIsTest)
	    			Log.d(DEBUGTAG, "MXS");
	    		System.arraycopy(BILL_HEADER_SKT.getBytes(), 0, Sendpacket, 0, BILL_HEADER_SKT.length() );
	    	}
	    	else if (mPlatformId == KT)
	    	{
	    		if(this.mIsTest)
	    			Log.d(DEBUGTAG, "MXK");
	    		System.arraycopy(BILL_HEADER_KT.getBytes(), 0, Sendpacket, 0, BILL_HEADER_KT.length() );
	    	}
	    	else if (mPlatformId == LGU)
	    	{
	    		if(this.mIsTest)
	    			Log.d(DEBUGTAG, "MXL");
	    		System.arraycopy(BILL_HEADER_LGU.getBytes(), 0, Sendpacket, 0, BILL_HEADER_LGU.length() );
	    	}
	    	else if (mPlatformId == GOOGLE)
	    	{
	    		if(this.mIsTest)
	    			Log.d(DEBUGTAG, "MXG");
	    		System.arraycopy(BILL_HEADER_GOOGLE.getBytes(), 0, Sendpacket, 0, BILL_HEADER_GOOGLE.length() );
	    	}
	    	else
	    	{
	    		// Other ids are written as "MX" plus their decimal digits, for example 6 gives
	    		// "MX6". Digits past the fourth byte are overwritten by the data copied at offset
	    		// 4 below.
	    		temp = String.valueOf(mPlatformId);
	    		if(this.mIsTest)
	    			Log.d(DEBUGTAG, "MX");
	    		System.arraycopy(BILL_HEADER_EXTRA.getBytes(), 0, Sendpacket, 0, BILL_HEADER_EXTRA.length() );
	    		System.arraycopy(temp.getBytes(), 0, Sendpacket, BILL_HEADER_EXTRA.length(), temp.length() );
	    	}
	    	
			System.arraycopy(Datapacket, 0, Sendpacket, ANDROID_HEADER_SIZE , nDataLength );
			return Sendpacket;
			}catch(Exception e)
			{
	    		throw new Exception();
			}
    }
    
    private void sendData( byte[] buf ) throws Exception
	{
		//  send
    	byte[] sndSKBuf;
    	// For the 32-byte record, sndbuf is 36 bytes: a big-endian length of 32, then the record.
    	// After the header is added, 40 bytes go on the wire.
    	byte[] sndbuf = new byte[buf.length + SENDPACKET_DATA_SIZE];
		int	cur = 0;
		if( bConnected )
		{
			try
			{
	    		//size
	    		System.arraycopy(con_tobyte( buf.length ), 0, sndbuf, 0,SENDPACKET_DATA_SIZE);
	    		System.arraycopy(buf, 0, sndbuf, SENDPACKET_DATA_SIZE, buf.length);

	    		sndSKBuf = androidMakeDataPacket(sndbuf,sndbuf.length);

 
				// The loop writes 10240-byte chunks while more than that remains, then the tail,
				// flushing after each write. For 25000 bytes the writes are 10240, 10240 and 4520;
				// 40 bytes go in one write.
				while (cur < sndSKBuf.length)
				{
					
					if (cur < (sndSKBuf.length-SND_ONEPACKET_LEN))
					{
						bos.write(sndSKBuf,cur, SND_ONEPACKET_LEN );
						cur+=SND_ONEPACKET_LEN;
						
					}
					else
					{
						bos.write(sndSKBuf,cur, sndSKBuf.length - cur );
						cur=sndSKBuf.length;
						
					}
					bos.flush();
				}
				
		        if (this.mIsTest)
					Log.d(DEBUGTAG, "sendData lenght : " + sndSKBuf.length + " OK");
			}
			catch(Exception e)
			{
				disconnect();
		        if (this.mIsTest)
					Log.d(DEBUGTAG, "send ERROR : " + e);
		        if (this.mIsTest)
					ShowToast(mAct, "전송에러");
				throw new Exception();
			}
		}
	}

    /**
     * A frame read back is a 4-byte big-endian length followed by that many bytes.
     */
    private byte[] readData() throws Exception
    {	
        byte[] rcvBuf = null;
        int		rcvLen;
        if( bConnected )
        {
        	try
        	{
        		//size
        		rcvLen 	= SENDPACKET_DATA_SIZE;
        		rcvData( rcvLen );
        		rcvLen 	= con_makeint( rcvData( rcvLen ) );
        	
        		//data
        		rcvBuf 	= rcvData( rcvLen );
			}
			catch(Exception e)
			{
                rcvBuf = null;
                if (this.mIsTest)
                	Log.d(DEBUGTAG, "read ERROR : " + e + "Don't Worry This Error is Expected !!");
				throw new Exception();
			}
        }
        return rcvBuf;
    }

    /**
     * Loops until exactly len bytes have arrived. A read returning 0 or -1 (end of stream) becomes
     * an exception.
     */
    private byte[] rcvData( int len ) throws Exception
	{	
    	int		total = 0, ret	= 0;
        byte[] rcvBuf	= new byte[len];	
		if( bConnected )
        {
			
	    	while( total < len )
	    	{
				try{
						ret = bis.read( rcvBuf, total, len-total );	    			
						if (ret == 0)
						{
				   			throw new Exception();
						}
						else if (ret == -1 )
						{
							throw new Exception();
						}
				   		else
				   			{	
				   				total += ret;	
				   			}	    				
				   }
	    		catch( Exception e2 )
				   {
		    			rcvBuf = null;
						throw new Exception();
	    		   }
	    		}
	    	return rcvBuf;
        }
        return null;
    }

    @Override
	public void run()
	{
    	// Array elements start at zero, so fields shorter than their width are zero-padded. A
    	// phone or charge code longer than 12 bytes, or a game id shorter than 4 bytes, makes
    	// arraycopy throw, which ends in the failure branch.
    	byte[] sndbuf = new byte[SENDPACKET_SIZE];
    	try
    	{
	        connect();

	        String phoneno = getPhoneNumber(mAct);
	        System.arraycopy(phoneno.getBytes(), 0, sndbuf, 0, phoneno.getBytes().length);
	        // Only the first 4 bytes of the game id are sent.
	        System.arraycopy(mGameID.getBytes(), 0, sndbuf, SENDPACKET_PHONE_SIZE, SENDPACKET_GAMEKIND_SIZE);
	        System.arraycopy(mChargeCode.getBytes(), 0, sndbuf, SENDPACKET_PHONE_SIZE + SENDPACKET_GAMEKIND_SIZE, mChargeCode.getBytes().length);
	        System.arraycopy(con_tobyte(mMoney), 0, sndbuf, SENDPACKET_PHONE_SIZE + SENDPACKET_GAMEKIND_SIZE + SENDPACKET_BILLCODE_SIZE, SENDPACKET_BILLMONEY_SIZE);
		 
	        for(int i = 0; i < SENDPACKET_SIZE; i++)
	        {
	            // All 32 record bytes, padding included, are XORed with 109. The length prefix and
	            // platform header added later are not.
	            sndbuf[i] ^= 109;
	        }
	        
	        
	        sendData(sndbuf);
	        
	        if (this.mIsTest)
		    	ShowToast(mAct, "Send Log Success!!");
	        
	        if (this.mIsTest)
				Log.d(DEBUGTAG, "Send LOG SUCCESS");
    	}
    	catch(Exception e1)
    	{
	        if (this.mIsTest)
		    	ShowToast(mAct, "Send Log FAILED!!");
	        if (this.mIsTest)
	        	Log.d(DEBUGTAG, "Send LOG ERROR : " + e1);
    	}
    	finally
    	{
    		// Runs on success and failure alike, so the socket is always released.
    		disconnect();
    	}

    	
        while(bConnected)
        {
        	try
        	{
        		readData();
        	}
        	catch(Exception e)
        	{
        		
        	}
        	finally
        	{
        		disconnect();
        	}
        }
    }	

    /**
     * Big-endian encoding: 1000 becomes 00 00 03 E8.
     */
    private static final byte[] con_tobyte (int n){
		byte[] b = {
			(byte)((n & 0xff000000) >>> 24),
			(byte)((n & 0x00ff0000) >>> 16),
			(byte)((n & 0x0000ff00) >>>  8),
			(byte)((n & 0x000000ff))
			};
		return b;
	}
    
    private static final int con_makeint (final byte b1, final byte b2, final byte b3, final byte b4) {
		// Masking each byte with 0xff stops sign extension; without it, 0xE8 would widen to a
		// negative int and corrupt the upper bits.
		int n = (((int) b1 & 0x000000ff) << 24) 
		|  (((int) b2 & 0x000000ff) << 16) 
		|  (((int) b3 & 0x000000ff) << 8) 
		|  ((int) b4 & 0x000000ff);
		return n;
	}
    
    private static final int con_makeint (final byte[] b) {
		return con_makeint(b[0], b[1], b[2], b[3]);	
	}
    
	/**
	 * Returns null if the Wi-Fi service or its info cannot be read.
	 */
	public String getMacAddress(Context context) { 
		String macAddr = null;
		try{
			WifiManager mng = (WifiManager)context.getSystemService(Context.WIFI_SERVICE); 
			WifiInfo info = mng.getConnectionInfo();
			macAddr = info.getMacAddress();
		}catch(Exception e){
			e.printStackTrace(); 
		}
        return macAddr; 
    } 
	
    private String getPhoneNumber(Context context) throws Exception{ 
    	TelephonyManager tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	String phoneNumber = "";
    	
    	try{
    		if(tMgr.getLine1Number() != null){
    			phoneNumber = tMgr.getLine1Number();
		        // 사용자 국가 코드로 찾아보기, +82를 0으로 변경하는 로직
		        phoneNumber.replaceFirst("\\+[8][2]", "0");
		        // Turns a "+82010..." number into "010...". The next line removes dashes first, so
		        // "+82-10-..." also becomes "010...".
		        phoneNumber = phoneNumber.replace("+820", "0"); // 국제번호 +82(0)10으로 시작한다.
		        phoneNumber = phoneNumber.replace("-", "").replace("+82", "0"); 
    		}
    		else{
    			// A MAC with its colons removed is 12 characters, which exactly fills the phone
    			// field.
    			phoneNumber = getMacAddress(context);
    			phoneNumber = phoneNumber.replace(":", "");
    		}
    	}catch(Exception e){
    		if(this.mIsTest)
    			Log.d(DEBUGTAG, "Phone Number ERROR : " + phoneNumber);
    		if(this.mIsTest)
    			ShowToast(mAct, "전화번호획득에러 \nREAD_PHONE_STATE 퍼미션을 추가하세요.");
    		throw new Exception();
    	}
        if(this.mIsTest)
        	Log.d(DEBUGTAG, "Phone Number : " + phoneNumber);
        
        return phoneNumber;
    }
    
    /**
     * Toasts must be shown on the UI thread, and run works on a background thread, so the toast is
     * posted through the activity. The context argument is not used; mAct is.
     */
    private void ShowToast(Context context, String message)
    {
    	// This must run on UI thread.
        mAct.runOnUiThread(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(mAct,
                message, Toast.LENGTH_SHORT);
                toast.show();               
            }
        });
    }
}
