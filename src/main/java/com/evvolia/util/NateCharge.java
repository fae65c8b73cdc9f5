/*
 * Runs one paid item purchase against a billing gateway while a spinner blocks the screen. A
 * static charge call fills a new instance and shows the dialog, then starts run on a worker thread
 * after one second. run checks the network and authenticates, or re-authenticates if the gateway
 * is already connected. It then sends a limit-check query and an item-buy query in that order, and
 * resultProc turns each result byte into pass or fail. Every outcome dismisses the spinner,
 * reports to the listener, closes the gateway socket and posts an alert on the UI thread.
 */
package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.feelingk.lguiab.R;

import gxg.android.Confirm;
import gxg.android.GXGNet;
import gxg.android.InitConfirm;
import gxg.android.ItemBuyQueryConfirm;
import gxg.android.LimitCheckQueryConfirm;
import gxg.android.ServerInfo;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each instance serves exactly one purchase. Its fields are written once by charge before the
 * worker thread starts, and they are then read by run and by the runnables it posts to the UI
 * thread.
 */
public class NateCharge implements Runnable {
	private int 					mPort;										//	게임 포트
	private String 					mUrl;										// 게임 Url
	
	private String 					mAPPID; 									//	게임 APPID
	private String 					mGameID ;									//게임 아이디
	private String					mChargeCode;								//과금 코드
	private int						mMoney;		 								//결제 금액
	private int						mPlatformId;								//플랫폼 번호
	private boolean					mIsTest;		 							//테스트 유무
	
	static final int DAY_LIMIT = 1234567;
	static final int MONTH_LIMIT = 9876543;
	static final int TOTAL_LIMIT = 98765432;
	
	public static final int SKT = 0;
	public static final int	KT = 1;
	public static final int	 LGU = 2;
	
	public static final String DEBUGTAG = NateCharge.class.getSimpleName();
	
    private boolean bConnected;
    private InetAddress serverAddr;
    private Activity mAct;
    private ProgressDialog dialog ;
    private IChargeEventListener mChargeEventListener;
    
    /**
     * 과금 시 과금결과..
     * result 0 : 성공 -1 : 실패
     * platform  사용하지 않음
     *
     */
    public interface IChargeEventListener
    {
    	/**
    	 * In the shown code, platform is always passed as 0. The callback is invoked on the worker
    	 * thread, not the UI thread, so a listener that touches views must post to the UI thread
    	 * itself.
    	 */
    	void onEvent( int result,int platform );
    }
    
    /**
     * This overload takes the server host and port from the caller. It creates and shows a
     * ProgressDialog, so it must be called on the UI thread. The dialog is not cancelable and
     * stays up until run dismisses it.
     */
    public static void charge(IChargeEventListener pChargeEventListener , final Activity pAct, String pAPPID, String url, int port,  String pGameID, String pChargeCode, int pMoney, int pPlatform, boolean bTest)
    {
    	final NateCharge billLog = new NateCharge();
    	billLog.mChargeEventListener = pChargeEventListener;
    	billLog.mAct = pAct;		    	
    	billLog.mUrl = url;				
    	billLog.mPort = port;
    	billLog.mAPPID = pAPPID;    	    	    	
    	billLog.mGameID = pGameID;
    	billLog.mChargeCode = pChargeCode;
    	billLog.mMoney = pMoney;    	
    	billLog.mPlatformId = pPlatform;
    	billLog.mIsTest = bTest;       

    	billLog.bConnected = false;
        billLog.dialog = new ProgressDialog(billLog.mAct);					    
        billLog.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);	        
        billLog.dialog.setMessage("진행중입니다.");	        
        billLog.dialog.setCancelable(false);
        billLog.dialog.setIndeterminate(true);	        
        billLog.dialog.show();
        
        // The purchase runs on a fresh thread started by a one-shot Timer one second later, which
        // keeps network calls off the UI thread. Each call creates a new Timer.
        TimerTask timerTask = new TimerTask() { @Override public void run() { new Thread(billLog).start();  } };
    	new java.util.Timer().schedule(timerTask, 1000);
    }

    /**
     * This overload fixes the server host and picks the port from the test flag: 47599 when bTest
     * is true, otherwise 47500. Apart from that it sets up the same fields and the same delayed
     * start as the overload above.
     */
    public static void charge(IChargeEventListener pChargeEventListener , final Activity pAct, String pAPPID, String pGameID, String pChargeCode, int pMoney, int pPlatform, boolean bTest)
    {
    	final NateCharge billLog = new NateCharge();
    	billLog.mChargeEventListener = pChargeEventListener;
    	billLog.mAct = pAct;		    	
    	billLog.mUrl = "game-server.example";		
    	
    	if(bTest == true) 			billLog.mPort = 47599;
    	else						billLog.mPort = 47500;
    	
    	billLog.mAPPID = pAPPID;    	    	    	
    	billLog.mGameID = pGameID;
    	billLog.mChargeCode = pChargeCode;
    	billLog.mMoney = pMoney;    	
    	billLog.mPlatformId = pPlatform;
    	billLog.mIsTest = bTest;       

    	billLog.bConnected = false;
        billLog.dialog = new ProgressDialog(billLog.mAct);					    
        billLog.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);	        
        billLog.dialog.setMessage("진행중입니다.");	        
        billLog.dialog.setCancelable(false);
        billLog.dialog.setIndeterminate(true);	        
        billLog.dialog.show();
        
        TimerTask timerTask = new TimerTask() { @Override public void run() { new Thread(billLog).start();  } };
    	new java.util.Timer().schedule(timerTask, 1000);
    }
    
    // Service Connect
	private ServiceConnection 	serviceConn		= null;
	
	/**
	 * These results are kept as fields rather than locals because the anonymous runnables posted
	 * to the UI thread read them after run has moved on.
	 */
	InitConfirm initCfm = null;
	Confirm cfm = null;
	LimitCheckQueryConfirm limitCheckConfirm = null;
	ItemBuyQueryConfirm itemBuyConfirm = null;
	/**
	 * Set by resultProc when a code has a message. The gateway codes listed in gwResultProc leave
	 * it unchanged.
	 */
	String errMsg = "";
	
	public void run() {
	
		// If neither mobile nor Wi-Fi is connected, the purchase ends right away with a toast and
		// onEvent(-1, 0). In that case no gateway call is made and gxgClose is not called.
		ConnectivityManager mConnectivityManager = (ConnectivityManager)mAct.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isMobileAvailable = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
        if (!isMobileAvailable && !mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
       	    ShowToast(mAct, " 네트워크 연결을 확인 하세요.");
       	    dialog.dismiss();
       	    mChargeEventListener.onEvent(-1,0);        	
       	    return;
        }
		
		// A fresh connection resolves mUrl and passes its IP and port to gxgConnect. An existing
		// gateway connection is only re-authenticated.
		if( GXGNet.isConnect() == false )
		{
			//	서버와 통신하여 인증을 받는다. (서버 에서 넘어온 리턴 값은 결과 값이 0이면 인증 성공)
			try {
				serverAddr = InetAddress.getByName( mUrl );
			} catch (UnknownHostException e1) {
				e1.printStackTrace();			
			}
			
			// Test mode connects to a fixed gateway with a fixed app ID and phone number instead
			// of mAPPID and the device number.
			if( mIsTest )  //인증 테스트
			{
				initCfm = GXGNet.gxgConnect(
			    		new ServerInfo("203.0.113.23", 8004),		//gxg 서버ip, port
			    		"YOUR_TEST_APP_ID",			//	appID
			    		"0000000000",		//	전화번호
			    		serverAddr.getHostAddress(),			//서버ip
			    		mPort,		//서버port
			    		true	//SKTestServer 연결 여부(SKT만 해당)
			    	);
			}
			else  //실제 인증
			{
			    // getPhoneNumber throws when the number cannot be read. The catch leaves initCfm
			    // null, which sends the code down the failure path below.
			    try {
					initCfm = GXGNet.gxgConnect(
			    		new ServerInfo("ngw.gxg.com", 7300),		//gxg 서버ip, port
			    		mAPPID,				//	appID
			    		getPhoneNumber(mAct),					//전화번호
			    		serverAddr.getHostAddress(),					//서버ip
			    		mPort,				//서버port
			    		false	//SKTestServer 연결 여부(SKT만 해당)
			    	);
			    } catch (Exception e) {
			    	e.printStackTrace();
			    }
			}
		}
		else
		{
			initCfm = GXGNet.gxgReAuth(); //재인증
		}
		
        // A null confirm (a failed connect) and a non-zero result code both fail the purchase. On
        // failure no limit check or item-buy query is sent.
        if( initCfm == null || resultProc(initCfm.getResultCode()) == false)
        {
        	dialog.dismiss();
        	mChargeEventListener.onEvent(-1,0);
        	GXGNet.gxgClose(true);  //게임 앱 종료처리  (true: 소켓연결 종료)
        	
        	//에러 메시지 출력
        	mAct.runOnUiThread(new Runnable() {
  			  	public void run() {         			  		  
    				try {
    					// The server message bytes are decoded as KSC5601 and added to the alert
    					// when present. A missing confirm or message adds nothing.
    					new AlertDialog.Builder(mAct)				
    					.setTitle("[결제실패]")
    					.setMessage("연결에 실패하였습니다. \n다시 시도하세요.\n" + ((initCfm != null) ? ((initCfm.getMessage() != null) ? new String(initCfm.getMessage(),"KSC5601") :"" )  : ""))
    			    	.setIcon(R.drawable.icon)
    					.setCancelable(false)									
        				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog, int whichButton) {							
        					dialog.dismiss();							
        					}
        				}).show();
    				} catch (UnsupportedEncodingException e) {
    					e.printStackTrace();  			
    				}    				      				          			  		 
    		  	} 
    		});

        	
        }
        else
        {        	
        	//	한도 체크			
        	if( mIsTest )
        	   limitCheckConfirm = GXGNet.gxgSendLimitCheckQuery(	//	한도 체크 요청
			   		true, 			 
			   		"8000419235");
        	else
        	   limitCheckConfirm = GXGNet.gxgSendLimitCheckQuery(	//	한도 체크 요청
			   		true,
			   		mChargeCode);
			
			// In test mode both the limit check and the item-buy query use a fixed charge code in
			// place of mChargeCode. A failed limit check ends the purchase before any item-buy
			// query is sent.
			if( resultProc(limitCheckConfirm.getResultCode()) == false)
			{
				dialog.dismiss();
	        	mChargeEventListener.onEvent(-1,0);
	        	GXGNet.gxgClose(true);  //게임 앱 종료처리  (true: 소켓연결 종료)
	        	
	        	//에러 메시지 출력
	        	mAct.runOnUiThread(new Runnable() {
	  			  	public void run() {         			  		  
	    				try {
	    					new AlertDialog.Builder(mAct)				
	    					.setTitle("[결제실패]")
	    					.setMessage("과금 초과로 인해 결제가 실패하였습니다."+"\n" + new String (limitCheckConfirm.getMessage(),"KSC5601"))
	    					.setIcon(R.drawable.icon)
	    					.setCancelable(false)									
	        				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	        				public void onClick(DialogInterface dialog, int whichButton) {							
	        					dialog.dismiss();							
	        					}
	        				}).show();
	    				} catch (UnsupportedEncodingException e) {
	    					e.printStackTrace();  			
	    				}    				      				          			  		 
	    		  	} 
	    		});
				
			}
			else
			{	        
		        //서버와 과금 접속하여 과금.
				//Item Buy를 요청한다. (금액에 대한 정보)
				if( mIsTest )
				   itemBuyConfirm = GXGNet.gxgSendItemBuyQueryConfirm(	//	가격 및 아이템 정보 요청
				                	true,
				            		"8000419235");
				else
				   itemBuyConfirm = GXGNet.gxgSendItemBuyQueryConfirm(	//	가격 및 아이템 정보 요청
		                	true,
		            		mChargeCode);
				
				// The item-buy result is the last step. Pass reports 0, and fail reports -1 with
				// the decoded server message.
				if( resultProc(itemBuyConfirm.getResultCode()) == false)
				{
					dialog.dismiss();
		        	mChargeEventListener.onEvent(-1,0);
		        	GXGNet.gxgClose(true);  //게임 앱 종료처리  (true: 소켓연결 종료)

		        	//에러 메시지 출력
		        	mAct.runOnUiThread(new Runnable() {
		        		public void run() {         			  				  		  
		        			try {
		        				new AlertDialog.Builder(mAct)				
		        				.setTitle("[결제실패]")
		        				.setMessage("결제가 실패하였습니다.\n다시 시도하세요.\n"+new String (itemBuyConfirm.getMessage(),"KSC5601"))
		        				.setIcon(R.drawable.icon)
		        				.setCancelable(false)									
		        				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
		        					public void onClick(DialogInterface dialog, int whichButton) {							
		        						dialog.dismiss();							
		        					}
		        				}).show();
		        			} catch (UnsupportedEncodingException e) {
		        				e.printStackTrace();
		        			}
		        		}
		            });
					
				}
				else
				{										
					// Success reports onEvent(0, 0) and closes the socket before the confirmation
					// alert is shown. For example, mMoney of 1000 produces "1000원 결제가 완료되었습니다.".
					dialog.dismiss();
					mChargeEventListener.onEvent(0,0);
		        	GXGNet.gxgClose(true);  //게임 앱 종료처리  (true: 소켓연결 종료)	
		        	
		        	//결제완료 메시지 출력
		        	mAct.runOnUiThread(new Runnable() {
		        		public void run() {         			  				  		  
		        			new AlertDialog.Builder(mAct)				
		        			.setTitle("[결제확인]")
		        			.setMessage(mMoney+"원 결제가 완료되었습니다.")
		        			.setIcon(R.drawable.icon)
		        			.setCancelable(false)									
		        			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
		        				public void onClick(DialogInterface dialog, int whichButton) {							
		        					dialog.dismiss();							
		        				}
		        			}).show();
		        		}
		            });
		        		        	
				}
			} 			
        	
	        	        	
        }
	}
   
	
	/**
	 * Returns true only for 0. A negative code stores the gateway's exception text. A code listed
	 * in gwResultProc returns false and leaves errMsg as it was. Any other positive code stores
	 * the exception text, or a fixed fallback message when that text is null. For example, 7 gives
	 * false with no errMsg change.
	 */
	boolean resultProc(byte result){		

		boolean ret = false;

		if( result < 0 ){

			errMsg = GXGNet.getException(result);

		}else if( result == 0 ){

			ret = true;

		}else if( gwResultProc(result) == true ){
			return ret;			
		}else{

			errMsg = GXGNet.getException(result);

			if( errMsg == null ) {

				errMsg = "이 메세지가 출력되면 오류처리를 못한것입니다. 확인하여 주세요.";
			}			
		}		
		return ret;
	}
	
	/**
	 * Returns true for the gateway-handled codes 5, 6, 7, 8, 11, 12 and 100, and false for every
	 * other value.
	 */
	boolean gwResultProc(byte result){		
		boolean ret = false;		
		switch(result){
		/* 게이트웨이에서 처리되는 오류 코드 */
		case 5:
		case 6:
		case 7:
		case 8:
		case 11:
		case 12:
		case 100:
			return ret = true;
		}
		return ret;
	}
	/**
	 * Splits n into four bytes, most significant first. For example, 258 gives {0, 0, 1, 2}, and
	 * -1 gives four 0xff bytes.
	 */
	private static final byte[] con_tobyte(int n){		
		byte b[] = {(byte)((n & 0xff000000) >>> 24),(byte)((n & 0x00ff0000) >>> 16),(byte)((n & 0x0000ff00) >>> 8) ,(byte)(n & 0x000000ff)};		
		return b;		
	}
	/**
	 * Rebuilds a big-endian int from four bytes. Masking each byte with 0xff stops sign extension.
	 * Without the mask, byte 0xff would widen to -1 and overwrite the higher bits through the OR.
	 * For example, {0, 0, 1, 2} gives 258.
	 */
	private static final int con_makeint(byte b1,byte b2,byte b3,byte b4){	
		int n1 = b1 & 0xff;
		int n2 = b2 & 0xff;
		int n3 = b3 & 0xff;
		int n4 = b4 & 0xff;		
		return (n1 << 24) | (n2 << 16) | (n3 << 8) | n4;		
	}
	/**
	 * Reads only the first four elements, so b must have a length of at least 4.
	 */
	private static final int con_makeint(byte[] b)
	{
		return con_makeint(b[0],b[1],b[2],b[3]);
	}
   
	/**
	 * Returns the line number with the +82 prefix and dashes turned into a local form. For
	 * example, "+82-10-1234-5678" loses its dashes to become "+821012345678", and then "+82"
	 * becomes "0", giving "01012345678". When the number is null, the MAC address with its colons
	 * removed is used instead.
	 */
	private String getPhoneNumber(Context context) throws Exception { 
		TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String tel = "";

		try{ 
			if (tMgr.getLine1Number() != null){
				tel = tMgr.getLine1Number();
				tel.replaceFirst("\\+[8][2]", "0");
				tel = tel.replace("+820", "0");
				tel = tel.replace("-", "").replace("+82", "0");
			}
			else {
				//폰번호를 얻을 수 없는 경우 맥 어드레스로 등록을 해준다
				tel = Util.getMacAddress(context);
				tel = tel.replace(":", "");
			}
		} catch(Exception e){ 
			// Any failure, such as a missing READ_PHONE_STATE permission, is logged and shown as a
			// toast in test mode only. It is then rethrown as a plain Exception so that run's
			// catch treats it as a failed connect.
			if( mIsTest )
				Log.d(DEBUGTAG, "Phone Number ERROR : " + tel);			

			if( mIsTest )
				ShowToast(mAct,  "전화번호획득에러 \nREAD_PHONE_STATE 퍼미션을 추가하세요.");
			throw new Exception();
		} 
		if( mIsTest )
			Log.d(DEBUGTAG, "Phone Number : " + tel);		

		return tel; 
	}

	/**
	 * The context argument is not used; the toast always uses mAct. Posting through runOnUiThread
	 * lets the worker thread call this method.
	 */
	private void ShowToast(Context context, final String msg) {
		
		mAct.runOnUiThread( new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(mAct, msg, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}
}
