/*
 * Asks a name server to resolve a name to a host and port, or sends a refresh request, using the
 * GClientBase framing. onStart fixes the signature and seed before the socket opens. When the
 * server's login-connect packet arrives, onRead sends either a query or a refresh, depending on
 * mRefreshMode. The reply is split into host and port and handed to the listener, after which the
 * loop is stopped. Server address and port come from system properties and otherwise from
 * constants stored in WCEncrypt form.
 */
package com.evvolia.poolnet;

import com.evvolia.util.WCEncrypt;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class GNClient extends GClientBase
{

	static public interface GNClientListener
	{
		void onReply(String Request, String IP, int Port);
	}

	
	
	
	
	/**
	 * Job and command codes shared with the server; a reply is recognized only when both match.
	 */
	private static final short msCmdLoginConnect = 11;
	private static final short msJobLogin = 50; 
	
	
	private static final short msCmdNameQuery = 20;
	private static final short msJobRequest = 52;
	
	
	private static final short msCmdNameReplay = 21;
	
	
	private static final short msCmdNameRefresh = 30;
	private static final short msJobRefresh = 54;
	private static final short msCmdNameRefreshComplete = 31;
	
	
	

	
	private static WCEncrypt msEncode = new WCEncrypt();
	
	private static int msKey = 4321;
	/**
	 * Stored in WCEncrypt form and decrypted with msKey only when the matching system property is
	 * absent.
	 */
	private static final String msNameServer = "217B852788C2E9216D4390180206"; 
	private static final String msNameServerPort = "23B45F8F"; 
	
	private String mValueRequest;
	private String mValueReply;
	
	private GNClientListener mListener = null; 
	private boolean mRefreshMode = false;
	
	
	
	
	/**
	 * Both wrap WCEncrypt with the shared msKey, so Decode reverses values made by Encode.
	 */
	public static final String Encode(String strData)
	{
		return msEncode.Encrypt(strData.getBytes(), msKey);
	}
	public static final String Decode(String strData)
	{
		return msEncode.Decrypt(strData.getBytes(), msKey);
	}
	
	/**
	 * Runs on the client thread for each decoded packet; unmatched job or command pairs are
	 * ignored.
	 */
	@Override
	protected final void onRead() throws IOException 
	{
		switch(mHeaderRead.wJob)
		{
		case msJobLogin:
			if(mHeaderRead.wCommand == msCmdLoginConnect)
			{
				
				if(mRefreshMode==true)
				{
					// Holding the stream monitor around both the string write and the send keeps a
					// timer ping from sending over the half-built payload.
					synchronized(mStreamOut)
					{
						int nPos = _outString(0, mValueRequest);
						_outSend(msJobRefresh, msCmdNameRefresh, nPos);
					}
					
				}
				else
				{
					synchronized(mStreamOut)
					{
						int nPos = _outString(0, mValueRequest);
						_outSend(msJobRequest, msCmdNameQuery, nPos);
					}
					
				}
			}
			break;
		case msJobRequest:
			if(mHeaderRead.wCommand == msCmdNameReplay)
			{
				// The server's reply holds the echoed request at offset 0 and the answer at offset
				// 64.
				String strRequest = _inStringRaw(0);
				mValueReply = _inStringRaw(64);
				if(mListener!=null)
				{
					// Reply has the form "host:port"
					String[] slist = mValueReply.split(":"); 
					int nPort = 0;
					// A reply without exactly one colon, or with a non-numeric port, leaves the
					// port at 0 while the host still gets slist[0].
					if(slist.length==2)
					{
						try
						{
							nPort = Integer.parseInt(slist[1]);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					// Cleared before the callback so the loop ends after this packet; the listener
					// is not told when it stops.
					mContinue = false; 
					mListener.onReply(strRequest, slist[0], nPort);
				}
				
			}
			break;
		case msJobRefresh:
			if(mHeaderRead.wCommand == msCmdNameRefreshComplete)
			{
				String strResult = _inStringRaw(0);
				mLog.onLog("Refresh Result : "+strResult); 
				mContinue = false; 
			}
		}
		
	}

	@Override 
	protected void onStart() 
	{
		// Runs before _Connect, so the generators created there also start from seed 3839.
		SetSignature("GNMS", 3839);
	}
	
	
	/**
	 * Returns at once; the listener is called later, on the client's own thread.
	 */
	public static final GNClient RequestNameServer(String strName, GNClientListener listener)
	{
		GNClient cl = new GNClient();
		
		cl.mListener = listener;
		cl.mValueRequest = strName;
		cl.Connect(System.getProperty("poolnet.nameserver.host", msEncode.Decrypt(msNameServer.getBytes(), msKey)),
				Integer.parseInt(System.getProperty("poolnet.nameserver.port", msEncode.Decrypt(msNameServerPort.getBytes(), msKey))) );
		return cl;
	}
	public static final GNClient RequestRefresh(String password)
	{
		GNClient cl = new GNClient();
		
		cl.mRefreshMode = true;
		cl.mValueRequest = password;
		cl.Connect(System.getProperty("poolnet.nameserver.host", msEncode.Decrypt(msNameServer.getBytes(), msKey)),
				Integer.parseInt(System.getProperty("poolnet.nameserver.port", msEncode.Decrypt(msNameServerPort.getBytes(), msKey))) );
		return cl;
	}
	
	/**
	 * Command-line helper that prints the resolved host and port to standard output.
	 */
	public static final void SendRequest(String ServerName)
	{
		GNClientListener listen = new GNClientListener() {
			@Override
			public void onReply(String Request, String IP, int Port) {
				System.out.println(">>> "+Request+" "+IP+"-"+Port);
			}
		}; 
		RequestNameServer(ServerName, listen);
	}
	
	
	

	public static final void SendRefresh(String password)
	{
		
		try
		{
			if(password==null)
			{
				byte[] buff = new byte[64];
				System.out.printf("Type Password : ");
				int nRead = System.in.read(buff);
				if(nRead>0)
				{
					// Drop the trailing line break
					int nLen = nRead;
					// For input "secret\r\n", nRead is 8 and nLen becomes 6; if nothing was read,
					// no request is sent.
					while(nLen>0 && (buff[nLen-1]=='\n' || buff[nLen-1]=='\r'))
						nLen--;
					ByteBuffer bb = ByteBuffer.wrap(buff, 0, nLen);
					String strpass = Charset.defaultCharset().decode(bb).toString();
					RequestRefresh(strpass);
				}
			}
			else
			{
				RequestRefresh(password);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	
	
}
