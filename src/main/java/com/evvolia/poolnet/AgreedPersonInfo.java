/*
 * Gates the app behind a one-time consent dialog and remembers consent as the presence of a marker
 * file in the app's private file storage. openAgreedDialog checks the marker first. If it is
 * missing, it builds and shows an alert. The confirm button creates the file and reports true.
 * Cancelling or pressing back reports false through the callback or, with no callback set,
 * finishes the activity. The return value tells only whether the dialog was shown; the answer
 * itself arrives through AgreedCallback.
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

public class AgreedPersonInfo {
	/**
	 * Only whether this file exists matters; checkAgreed never reads its content.
	 */
	private static final String AGREEDPERSON_FILE =	"agreed_person.dat" ;
	private Activity mAct = null ;
	private AgreedCallback mAgreedCallback = null ;
	/**
	 * Kept so the back-key handler can dismiss the dialog it belongs to.
	 */
	private AlertDialog mDlgAgree = null ;
	
	public AgreedPersonInfo( Activity act ) { mAct = act ; } 
	
	/**
	 * Returns false, after reporting true at once, when consent is already stored. Returns true
	 * when the dialog was shown and the answer will come later through the callback.
	 */
	public boolean openAgreedDialog( AgreedCallback agreedCallback ) {
		if( checkAgreed( mAct ) ) {
			if( agreedCallback != null ) agreedCallback.callbackAgreed( true ) ;
			return false ;
		}
			
		mAgreedCallback = agreedCallback ;
		AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.agreeperon_title);
		
		View v = LayoutInflater.from(mAct).inflate(
				R.layout.agreed_person, null);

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
				// Menu and search keys are consumed so they do nothing while the dialog is up.
				if( keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH ) {
					return true ;
				}
				// Back is handled here instead of by the default cancel: the dialog is dismissed
				// explicitly and refusal is reported, and returning true stops further back
				// handling.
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
		AgreedPersonInfo agree = new AgreedPersonInfo( act ) ;
		return agree.openAgreedDialog( agreedCallback ) ;
	}
	
	public void setAgreedCallback( AgreedCallback agreedCallback ) {
		mAgreedCallback = agreedCallback ; 
	}
	
	/**
	 * Writes a one-byte marker only when none exists yet, and fires the callback only in that
	 * case, so confirming when the file is already present reports nothing.
	 */
	private void setAgreed( ) { // 약관 허용 
		File path = mAct.getFileStreamPath( AGREEDPERSON_FILE ) ;
		if( path == null || path.isFile() == false ) {
			FileOutputStream fos = null ;
			try {
				fos = mAct.openFileOutput( AGREEDPERSON_FILE, Context.MODE_PRIVATE ) ;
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
	 * With no callback registered, refusing closes the hosting activity.
	 */
	private void setNotAgreed() {
		if( mAgreedCallback != null ) { // 약관 불허
			mAgreedCallback.callbackAgreed( false ) ;
		} else {
			mAct.finish() ; // 약관 안누를시 앱 종료 
		}
	}
	
	 
	/**
	 * Consent counts as given when the marker path names an existing regular file.
	 */
	static 
	public boolean checkAgreed( Activity act ) { // 약관 동의 했는지 확인 
		
		File path = act.getFileStreamPath( AGREEDPERSON_FILE ) ;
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
