/*
 * Runs one carrier billing charge. A static charge call fills a fresh instance, shows a blocking
 * spinner, and about a second later starts a worker thread. That thread checks for mobile or Wi-Fi
 * connectivity and binds the IBillSocket service. Once the service connects, the callback resolves
 * the host, opens a socket through the service, sends a fixed 36-byte request, reads one reply and
 * shows a result dialog. The failure branches in run and the callback's finally block each dismiss
 * the spinner and report to the listener: 0 for success, -1 for failure.
 */
package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.lguplus.common.bill.IBillSocket;
import com.evvolia.poolnet.R;

import java.net.InetAddress;
import java.util.Timer;
import java.util.TimerTask;

public class LguCharge implements Runnable
{
	final static public String DEBUGTAG = LguCharge.class.getSimpleName();

	/**
	 * Billing host name and port, copied in by charge and resolved to an address only inside the
	 * service callback.
	 */
	private String mUrl = null;
	private int mPort = 0;

	private Activity mAct = null;
	private ProgressDialog dialog = null;

	public final static int SKT = 0;
	public final static int KT = 1;
	public final static int LGU = 2;

	/**
	 * Codes the server may return in the reply's amount field in place of the charged amount; each
	 * selects its own failure dialog.
	 */
	static final int DAY_LIMIT		= 1234567;
	static final int MONTH_LIMIT	= 9876543;
	static final int TOTAL_LIMIT	= 98765432;

	private String mAPPID = null;
	private String mGameID = null;
	private String mChargeCode = null;
	private int mMoney = 0;
	private int mPlatformId = 0;
	private boolean mIsTest = false;

	private boolean bConnected = false;

	private IChargeEventListener mChargeEventListener = null;

    private ServiceConnection serviceConn = null;

	private InetAddress serverAddr = null;


	/**
	 * Must be called on the UI thread, since it creates and shows the ProgressDialog. The worker
	 * thread reads the fields set here only after the timer fires, so they are fully set before
	 * run sees them.
	 */
	public static void charge (IChargeEventListener pChargeEventListener, Activity pAct, String pAPPID, String url, int port, String pGameID, String pChargeCode, int pMoney, int pPlatform, boolean bTest)
	{
		final LguCharge billLog = new LguCharge();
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
		billLog.dialog.setMessage( "\uc9C4\uD589\uc911\uC785\uB2C8\uB2E4." );
		// Not cancelable, so the spinner stays until run or the service callback dismisses it.
		billLog.dialog.setCancelable(false);
		billLog.dialog.setIndeterminate(true);
		billLog.dialog.show();


	    // The Timer waits 1000 ms, then run executes on a new thread of its own rather than on the
	    // timer's thread.
	    TimerTask timerTask = new TimerTask()
	    {
	        @Override
	        public void run()
	        {
	        	new Thread(billLog).start();
	        }
	    } ;

	    new Timer().schedule(timerTask, 1000);
	}

	/**
	 * Same flow as the other overload but with the built-in host. The port is picked by bTest:
	 * 47599 in test mode, otherwise 47500.
	 */
	public static void charge (IChargeEventListener pChargeEventListener, Activity pAct, String pAPPID, String pGameID, String pChargeCode, int pMoney, int pPlatform, boolean bTest)
	{
		final LguCharge billLog = new LguCharge();
		billLog.mChargeEventListener = pChargeEventListener;
		billLog.mAct = pAct;
		billLog.mUrl = "yyer809xxerew3ieurp.net";
	    	if (bTest) {
		    	billLog.mPort = 47599;
		}
		else {
		    	billLog.mPort = 47500;
		}
		billLog.mAPPID = pAPPID;
		billLog.mGameID = pGameID;
		billLog.mChargeCode = pChargeCode;
		billLog.mMoney = pMoney;
		billLog.mPlatformId = pPlatform;
		billLog.mIsTest = bTest;

		billLog.bConnected = false;

		billLog.dialog = new ProgressDialog(billLog.mAct);
		billLog.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		billLog.dialog.setMessage( "\uc9C4\uD589\uc911\uC785\uB2C8\uB2E4." );
		billLog.dialog.setCancelable(false);
		billLog.dialog.setIndeterminate(true);
		billLog.dialog.show();


	    TimerTask timerTask = new TimerTask()
	    {
	        @Override
	        public void run()
	        {
	        	new Thread(billLog).start();
	        }
	    } ;

	    new Timer().schedule(timerTask, 1000);
	}


	@Override
	public void run()
	{
        serviceConn = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
            	// errCode starts at 0, and any failed step sets it to -1. Each later stage is
            	// guarded by errCode == 0, so the remaining steps are skipped. errValue is never
            	// changed, so the listener always gets 0 as its second argument.
            	int errCode = 0, errValue = 0;
            	IBillSocket billSock = IBillSocket.Stub.asInterface(service);

            	try {
					// A failed lookup throws UnknownHostException, which the generic catch below
					// turns into errCode -1.
					serverAddr = InetAddress.getByName(mUrl);

	            	// 연결
	            	if(billSock.connect(mAPPID,serverAddr.getHostAddress(),mPort)) errCode = 0;
	            	else {
	            		errCode = -1;
	            		// Unlike the write and read errors, a connect error is toasted even
	            		// outside test mode.
	            		ShowToast(mAct, "connect error = " + billSock.getLastErrorMsg());
	            	}

					// Request layout: bytes 0-3 hold 32, the count of bytes after that field.
					// Bytes 4-15 hold the phone number, 16-19 the first four bytes of mGameID,
					// 20-31 the charge code and 32-35 the amount; untouched bytes stay 0. Later
					// fields are copied over earlier ones, so the phone number and charge code
					// each fit in 12 bytes. mGameID needs at least 4 bytes, or arraycopy throws
					// into the generic catch.
					byte[] sndbuf = new byte[36];
	                byte[] rcvbuf = new byte[1024];

	                // SND
	            	if(errCode == 0){
	                    // con_tobyte(32) gives 00 00 00 20. The strings use getBytes with the
	                    // platform default charset.
	                    System.arraycopy(con_tobyte(32), 0, sndbuf, 0, 4);
						// 전화번호
						System.arraycopy(getPhoneNumber(mAct).getBytes(), 0, sndbuf, 4, getPhoneNumber(mAct).getBytes().length);
	                    System.arraycopy(mGameID.getBytes(), 0, sndbuf, 16, 4);
	                    System.arraycopy(mChargeCode.getBytes(), 0, sndbuf, 20, mChargeCode.getBytes().length);
	                    // A 5000 charge is written as 00 00 13 88.
	                    System.arraycopy(con_tobyte(mMoney), 0, sndbuf, 32, 4);

	                    if(!(billSock.writeBytes(sndbuf))) {
	                    	errCode = -1;
	                    	if(mIsTest) ShowToast(mAct, "write error = " + billSock.getLastErrorMsg());
	                    }
	            	}

	                // RCV - try 1회
	            	if(errCode == 0){
		                // Reads once, with no retry, and only a negative return counts as failure.
		                // A short reply is still parsed, and bytes it did not fill stay 0.
		                if(billSock.readBytes(rcvbuf) < 0) {
		                	errCode = -1;
		                	if(mIsTest) ShowToast(mAct, "read error = " + billSock.getLastErrorMsg());
		                }
	            	}

	                // 결과확인
	            	if(errCode == 0){
						// Reply bytes 4-7 equal to the text KCEN mark a refusal. Bytes 8-255 then
						// carry a KSC5601-encoded message, trimmed of padding before it is shown.
						if(new String(rcvbuf,4,4).compareTo("KCEN") == 0) {//결제가 되지 않았을 경우, 에러 메시지 확인
							errCode = -1;
                			String strKcenMessage = new String(rcvbuf,8,248,"KSC5601");

                			new AlertDialog.Builder(mAct)
							.setTitle( "[\uacb0\uc81c\uc2e4\ud328]" )
			                  .setMessage(strKcenMessage.trim()) //공백이나 스페이스바를 제거 하기위해
							.setIcon( R.drawable.alert_dialog_icon )
							.setCancelable( false )
							.setPositiveButton( "\ud655\uc778", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int whichButton)
								{
									dialog.dismiss();
								}
							}
							).show();
						}
						else if (con_makeint(rcvbuf[32],rcvbuf[33],rcvbuf[34],rcvbuf[35]) == mMoney ) {// 결제 성공
							// Reached when reply bytes 32-35, read big-endian, equal the requested
							// amount, so the server must echo exactly what was charged.
							if(mIsTest) ShowToast(mAct, "APPID : " + mAPPID + "\n CHARGECODE : " + mChargeCode + "\n 과금성공!!!! ");

							new AlertDialog.Builder(mAct)
								.setTitle( "[\uacb0\uc81c\ud655\uc778]" )
								.setMessage( mMoney + "원 결제가 완료되었습니다." )
								.setIcon( R.drawable.alert_dialog_icon )
								.setCancelable( false )
								.setPositiveButton( "확인", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int whichButton)
									{
										dialog.dismiss();
									}
								}
								).show();
						}
						else {// 결제 실패
		                	// Any other amount is a failure. The three limit codes each get a
		                	// dialog, while any other value only sets errCode, with no dialog.
		                	errCode = -1;
		                	if(mIsTest) ShowToast(mAct, "APPID : " + mAPPID + "\n CHARGECODE : " + mChargeCode + " \n 과금실패!!!! ");

		                	if (con_makeint(rcvbuf[32],rcvbuf[33],rcvbuf[34],rcvbuf[35]) == DAY_LIMIT) {
								new AlertDialog.Builder(mAct)
								.setTitle( "[\uacb0\uc81c\uc2e4\ud328]" )
								.setMessage( "\uc77c \uacfc\uae08 \ucd08\uacfc\ub85c \uc778\ud574 \uacb0\uc81c\uac00 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4." )
								.setIcon( R.drawable.alert_dialog_icon )
								.setCancelable( false )
								.setPositiveButton( "\ud655\uc778", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int whichButton)
									{
										dialog.dismiss();
									}
								}
								).show();
		                	}
		                	else if (con_makeint(rcvbuf[32],rcvbuf[33],rcvbuf[34],rcvbuf[35]) == MONTH_LIMIT) {
								new AlertDialog.Builder(mAct)
								.setTitle( "[\uacb0\uc81c\uc2e4\ud328]" )
								.setMessage( "\uc6d4 \uacfc\uae08 \ucd08\uacfc\ub85c \uc778\ud574 \uacb0\uc81c\uac00 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4." )
								.setIcon( R.drawable.alert_dialog_icon )
								.setCancelable( false )
								.setPositiveButton( "\ud655\uc778", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int whichButton)
									{
										dialog.dismiss();
									}
								}
								).show();
		                	}
		                	else if (con_makeint(rcvbuf[32],rcvbuf[33],rcvbuf[34],rcvbuf[35]) == TOTAL_LIMIT) {
								new AlertDialog.Builder(mAct)
								.setTitle( "[\uacb0\uc81c\uc2e4\ud328]" )
								.setMessage( "\uacfc\uae08 \ucd08\uacfc\ub85c \uc778\ud574 \uacb0\uc81c\uac00 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4." )
								.setIcon( R.drawable.alert_dialog_icon )
								.setCancelable( false )
								.setPositiveButton( "\ud655\uc778", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int whichButton)
									{
										dialog.dismiss();
									}
								}
								).show();
		                	}
						}
	            	}
				} catch (RemoteException e) {
					e.printStackTrace();
					errCode = -1;

					// getLastErrorMsg is itself a remote call, so it needs its own RemoteException
					// catch.
					if(mIsTest) try {
						ShowToast(mAct, "RemoteException error = " + e + " : " + billSock.getLastErrorMsg());
					} catch (RemoteException e1) {
						e1.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
					errCode = -1;

					if (mIsTest)
						try {
							ShowToast(mAct, "Exception error = " + e + " : "
									+ billSock.getLastErrorMsg());
						} catch (RemoteException e1) {
							e1.printStackTrace();
						}
				} finally {
					// Runs after success and after every exception. It closes the socket and
					// unbinds, then dismisses the spinner and reports errCode; close failures are
					// only logged.
					try {
						billSock.close();
					} catch (RemoteException e) {
						e.printStackTrace();
					}

					unBindService();
					dialog.dismiss();

					mChargeEventListener.onEvent(errCode, errValue);
				}
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        };


        // Both mobile and Wi-Fi being disconnected reports -1 without touching the service.
        ConnectivityManager cm = (ConnectivityManager) mAct.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected() || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            try {

                // Binds by an implicit Intent whose action is the IBillSocket class name, and
                // BIND_AUTO_CREATE starts the service if needed. A false return or an exception
                // reports -1 at once, because onServiceConnected will not run.
                if (!mAct.bindService(new Intent(IBillSocket.class.getName()),
                		serviceConn, Context.BIND_AUTO_CREATE) ) {
                    ShowToast(mAct, "서비스 연결에 실패하였습니다.");
            		dialog.dismiss();
            		mChargeEventListener.onEvent(-1, 0);
                }
            }catch (Exception x) {
                ShowToast(mAct, "서비스 연결에 실패하였습니다.");
        		dialog.dismiss();
        		mChargeEventListener.onEvent(-1, 0);
            }
        } else{
            ShowToast(mAct, "무선인터넷 잠금 설정상태입니다.\n잠금상태 해제 후 사용하세요.");
    		dialog.dismiss();
            mChargeEventListener.onEvent(-1, 0);
        }
	}




    /**
     * Releases the binding made in run; called only from the callback's finally block, after a
     * successful bind.
     */
    private void unBindService()
    {
        mAct.unbindService(serviceConn);
    }


    /**
     * int to  byte[4]
     **/
    private static final byte[] con_tobyte(int n)
    {

    	// Splits n into four big-endian bytes, most significant first: 5000 (0x00001388) gives 00
    	// 00 13 88, and -1 gives four 0xFF bytes.
    	byte[] b = new byte[4];
    	b[0] = (byte) ((n & 0xff000000) >>>24);
    	b[1] = (byte) ((n & 0x00ff0000) >>>16);
    	b[2] = (byte) ((n & 0x0000ff00) >>>8);
    	b[3] = (byte) (n & 0x000000ff);
    	return b;
    }


    /**
     * byte[4] to int
     **/
    private static final int con_makeint(byte b1, byte b2, byte b3, byte b4) {
        // Masking with 0xff undoes sign extension: (byte)0x88 is -120 but 136 after masking. So 00
        // 00 13 88 rebuilds 5000, not a negative number.
        int n1 = b1 & 0xff;
        int n2 = b2 & 0xff;
        int n3 = b3 & 0xff;
        int n4 = b4 & 0xff;
        return (n1 << 24) | (n2 << 16) | (n3 << 8) | n4;
    }

    /**
     * byte[4] to int
     **/
    private static final int con_makeint(byte[] b) {
        // Uses only b[0] to b[3]; a shorter array throws.
        return con_makeint(b[0], b[1], b[2], b[3]);
     }


    /**
     * Returns the line number in domestic form, or the Util.getMacAddress string without colons
     * when the line number is null. Any exception inside is replaced by a plain Exception, so the
     * caller sees no cause.
     */
    private String getPhoneNumber(Context context) throws Exception
    {
    	TelephonyManager tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = "";
        try {
            if (tMgr.getLine1Number() != null) {
                phoneNumber = tMgr.getLine1Number();
                // -나 +82를 0으로 대체
                phoneNumber.replaceFirst( "\\+[8][2]", "0" );
                // Example: +82-10-1234-5678 has no +820 and loses its dashes to become
                // +821012345678. Then +82 becomes 0, giving 01012345678.
                phoneNumber = phoneNumber.replace( "+820", "0" );
                phoneNumber = phoneNumber.replace( "-", "" ).replace( "+82", "0" );
            }
            else {
                phoneNumber = Util.getMacAddress(context);
                // For example, AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF, which is 12 bytes.
                phoneNumber = phoneNumber.replace( ":", "" );
            }
        }
        catch (Exception e) {

        	if (mIsTest) Log.d(DEBUGTAG, "Phone Number ERROR : " + phoneNumber);

        	if (mIsTest) {
        		ShowToast( mAct, "\uc804\ud654\ubc88\ud638\ud68d\ub4dd\uc5d0\ub7ec \nREAD_PHONE_STATE \ud37c\ubbf8\uc158\uc744 \ucd94\uac00\ud558\uc138\uc694." );

            }
        	throw new Exception();
        }
    	if (mIsTest) Log.d(DEBUGTAG, "Phone Number : " + phoneNumber);
    	return phoneNumber;
    }



   /**
    * Posts the toast to mAct's UI thread, so it may be called from the worker thread or from
    * service callbacks. The context argument is ignored in favour of mAct.
    */
   private void ShowToast(final Context context, final String str)
   {
	   mAct.runOnUiThread(new Runnable(){

			public void run() {
		        Toast toast = Toast.makeText(mAct, str, Toast.LENGTH_SHORT);
		        toast.show();
			}
	   });
   }

   /**
    * Receives the outcome: errCode is 0 on success and -1 on any failure.
    */
   public interface IChargeEventListener {
	   public void onEvent(int errCode, int errValue);
   }

}
