/*
 * Shows a consent dialog for app use once and records consent by creating a marker file in private
 * storage. AgreedUsePersonInfo uses the same file name, so consent recorded by either class
 * satisfies both. openAgreedDialog skips the dialog and reports true when the marker exists.
 * Otherwise confirm stores the marker and reports true, while cancel or back reports false, or
 * finishes the activity when no callback is set.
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

public class AgreedUseInfo {
	/**
	 * Presence of this file is the whole stored state; its byte is never read back.
	 */
	private static final String AGREED_FILE =	"agreed_use.dat" ;
	private Activity mAct = null ;
	private AgreedCallback mAgreedCallback = null ;
	/**
	 * Lets the key listener close the dialog it was created for.
	 */
	private AlertDialog mDlgAgree = null ;
	
	public AgreedUseInfo( Activity act ) { mAct = act ; } 
	
	/**
	 * False means consent was already on file and the callback got true immediately. True means
	 * the dialog is now showing.
	 */
	public boolean openAgreedDialog( AgreedCallback agreedCallback ) {
		if( checkAgreed( mAct ) ) {
			if( agreedCallback != null ) agreedCallback.callbackAgreed( true ) ;
			return false ;
		}
			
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
				if( keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH ) {
					return true ;
				}
				// Dismissing directly and reporting refusal replaces the dialog's own back-key
				// cancel; true marks the key as handled.
				if( keyCode == KeyEvent.KEYCODE_BACK ) {
					if( mDlgAgree != null ) {
						mDlgAgree.dismiss() ;
					}
					setNotAgreed() ;
					return true ;
				}
				return false;
			}
		}) ;
		mDlgAgree = builder.create();
		mDlgAgree.show();	
		
		return true ;
	}
	
	public static boolean openAgreedDialog( Activity act, AgreedCallback agreedCallback ) {
		AgreedUseInfo agree = new AgreedUseInfo( act ) ;
		return agree.openAgreedDialog( agreedCallback ) ;
	}
	
	public void setAgreedCallback( AgreedCallback agreedCallback ) {
		mAgreedCallback = agreedCallback ; 
	}
	
	private void setAgreed( ) { // 약관 허용 
		File path = mAct.getFileStreamPath( AGREED_FILE ) ;
		// An existing file means consent was already stored, so nothing is written and the
		// callback is not called again.
		if( path == null || path.isFile() == false ) {
			FileOutputStream fos = null ;
			try {
				fos = mAct.openFileOutput( AGREED_FILE, Context.MODE_PRIVATE ) ;
				// One byte is enough, because checkAgreed looks only at whether the file exists.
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
	 * Refusal without a callback ends the activity, leaving no way past the dialog.
	 */
	private void setNotAgreed() {
		if( mAgreedCallback != null ) { // 약관 불허
			mAgreedCallback.callbackAgreed( false ) ;
		} else {
			mAct.finish() ; // 약관 안누를시 앱 종료 
		}
	}
	
	 
	/**
	 * Static so callers can test consent without creating an instance.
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
