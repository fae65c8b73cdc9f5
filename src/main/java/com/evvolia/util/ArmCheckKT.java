/*
 * Checks the running app with the KT protection service and, on any nonzero result, shows an alert
 * whose OK button or cancel closes the given activity. checkLicense returns true only when
 * verifyApp yields 0. verifyApp turns any exception or error from the service into -5, which
 * matches no case and so gets the generic message.
 */
package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.kt.olleh.protection.ProtectionService;

public class ArmCheckKT {

	public static boolean checkLicense(final Activity act)
	{		
		String strMsg = "오류가 발생하였습니다.\n잠시 후, 다시 실행하여 주십시오.";
		
		try
		{
			// Codes -1, -2 and -3 get their own messages, while -5 and any other nonzero code keep
			// the generic message set above.
			switch (verifyApp(act)) 
			{
			case 0:
				return true;
			case -1:
				strMsg = "인증받지 않은 Application입니다.";
				break;
			case -2:
				strMsg = "잘못된 Context 입니다.";
				break;
			case -3:
				strMsg = "올레 마켓이 설치 되지 않았습니다.";
				break;
			default:
				break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// An exception here replaces the message with its class name and text, for example
			// "NullPointerException:null".
			strMsg = e.getClass().getSimpleName()+":"+e.getMessage();
		}
				
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
	     builder.setIcon(android.R.drawable.ic_dialog_alert);
	     builder.setTitle("KT 인증");
	     builder.setMessage(strMsg);
	     builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int which) {
				   act.finish();
			   }
		   });
	     builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			   public void onCancel(DialogInterface dialog) {
				   act.finish();
			   }
		   });
	     // Consuming every key, back included, keeps a key press from dismissing the dialog.
	     builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				   return true;
			   }
		   });
	     
	     AlertDialog alert = builder.create();
	     alert.show();
	     
	     // Returns false while the dialog is still open; the activity finishes later from a
	     // listener, so callers should stop their own startup on false.
	     return false;
	}
	
	private static int verifyApp(Context context)
	{
		int ret=0;
		ProtectionService protectionService = ProtectionService.getProtection();
		try 
		{        
			ret= protectionService.verifyApp(context);
		} 
		catch(Exception e)
		{
			// -5 has no case in checkLicense, so it shows the generic message.
			ret=-5;
			e.printStackTrace();
		} 
		catch (Throwable e) 
		{
			ret=-5;
			e.printStackTrace();
		}
		
		return ret;
	}

}
