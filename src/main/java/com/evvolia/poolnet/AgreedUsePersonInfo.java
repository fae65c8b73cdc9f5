/*
 * Asks for consent with the same dialog layout and the same marker file as AgreedUseInfo, so
 * agreeing in either class is seen by both. When the marker exists, openAgreedDialog returns false
 * without calling the callback. Otherwise it shows the dialog, and confirm writes the marker and
 * reports true. Cancel, or releasing the back key, reports false, or finishes the activity when no
 * callback is set.
 */
package com.evvolia.poolnet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class AgreedUsePersonInfo {
	private static final String AGREED_FILE =	"agreed_use.dat" ;
	private Activity mAct = null ;
	private AgreedCallback mAgreedCallback = null ;
	
	public AgreedUsePersonInfo( Activity act ) { mAct = act ; } 
	
	/**
	 * Unlike the sibling classes, an already-stored consent returns false silently, so callers
	 * must treat false as agreed.
	 */
	public boolean openAgreedDialog( AgreedCallback agreedCallback ) {
		if( checkAgreed( mAct ) ) return false ;
			
		mAgreedCallback = agreedCallback ;
		AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.agree_title);
		
		View v = LayoutInflater.from(mAct).inflate(
				R.layout.agreed_use, null);

		builder.setView(v);

		builder.setPositiveButton(
				R.string.confirm,
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						setAgreed() ;	
					}
				});
		builder.setOnCancelListener( new  DialogInterface.OnCancelListener(){
			public void onCancel(DialogInterface dialog) {
				setNotAgreed() ;
			}
		}) ;
		builder.setOnKeyListener( new DialogInterface.OnKeyListener() {
			
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Swallowing menu and search keeps them from acting behind the dialog.
				if( keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH ) {
					return true ;
				}
				// Back is consumed on both press and release so the dialog never cancels itself.
				// Refusal is reported only on release, so one back tap reports once, and the
				// dialog itself is not dismissed here.
				if( keyCode == KeyEvent.KEYCODE_BACK ) {
					if( event.getAction() == KeyEvent.ACTION_UP ) {
						setNotAgreed() ;
					}
					return true ;
				}
				return false;
			}
		}) ;
		AlertDialog dlgAgree = builder.create();
		dlgAgree.show();	
		
		return true ;
	}
	
	public static boolean openAgreedDialog( Activity act, AgreedCallback agreedCallback ) {
		AgreedUsePersonInfo agree = new AgreedUsePersonInfo( act ) ;
		return agree.openAgreedDialog( agreedCallback ) ;
	}
	
	public void setAgreedCallback( AgreedCallback agreedCallback ) {
		mAgreedCallback = agreedCallback ; 
	}
	
	/**
	 * Creates the marker only if it is absent; the true callback is tied to that creation.
	 */
	private void setAgreed( ) { // 약관 허용 
		File path = mAct.getFileStreamPath( AGREED_FILE ) ;
		if( path == null || path.isFile() == false ) {
			FileOutputStream fos = null ;
			try {
				fos = mAct.openFileOutput( AGREED_FILE, Context.MODE_PRIVATE ) ;
				fos.write( 1 ) ; 
			} catch ( Exception e ) {
				e.printStackTrace() ;
			} finally {
				if( fos != null ) {
					try {
						fos.close() ;
					} catch ( Exception e ) {}
				}
			}
			if( mAgreedCallback != null ) mAgreedCallback.callbackAgreed( true ) ;
		}
	} 
	
	/**
	 * Without a callback, refusal finishes the activity.
	 */
	private void setNotAgreed() {
		if( mAgreedCallback != null ) { // 약관 불허
			mAgreedCallback.callbackAgreed( false ) ;
		} else {
			mAct.finish() ; // 약관 안누를시 앱 종료 
		}
	}
	
	 
	/**
	 * True only when the marker path exists and is a regular file.
	 */
	static 
	public boolean checkAgreed( Activity act ) { // 약관 동의 했는지 확인 
		
		File path = act.getFileStreamPath( AGREED_FILE ) ;
		if( path != null && path.isFile() ) {
			return true ;
		} else {
			return false ;
		}
	}
	
	public interface AgreedCallback { // 결과 통보

		public void callbackAgreed( boolean isAgreed ) ;
	} ;
	
}
