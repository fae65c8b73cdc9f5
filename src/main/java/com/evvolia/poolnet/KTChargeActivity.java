/*
 * Runs one purchase through the KTInAppActivity base class for the APPID and PID passed in the
 * launching intent. onCreate registers mInAppListener with init, presets RESULT_CANCELED with the
 * caller's INDEX, then calls purchase. OnResultPurchase sets RESULT_OK and finishes. OnError shows
 * a non-cancelable dialog whose two buttons both cancel and finish.
 */
package com.evvolia.poolnet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.kt.olleh.inapp.KTInAppActivity;
import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.Response;

public class KTChargeActivity extends KTInAppActivity
{

	private String				AppID = null;
	private String				PID = null;
	private int					mRingItemIndex = 0;
	private boolean				bTest = false;
	private boolean				purchaseCancel = false;
	private Intent 				intent;
	
	/**
	 * Only OnError and OnResultPurchase act; the other callbacks are left empty.
	 */
	OnInAppListener mInAppListener = new OnInAppListener()
	{
		@Override
		public void OnResultAPI(String arg0, Response arg1){}
		@Override
		public void OnResultOLDAPI(String arg0, String arg1){}
		@Override
		public void OnResultFileURL(String arg0, String arg1){}

		@Override
		public void OnError(String errorCode, String message)
		{
			// Because setCancelable is false, the dialog closes only through a button, and both
			// buttons return RESULT_CANCELED and finish.
			new AlertDialog.Builder(KTChargeActivity.this)
			.setTitle("구매 에러")
			.setMessage(new StringBuilder().append(errorCode).append(" : ").append(message).toString())
			.setCancelable(false)
			.setPositiveButton("확인", new DialogInterface.OnClickListener()
			{
			    public void onClick(DialogInterface dialog, int which)
			    {
			    	dialog.dismiss();
			    	KTChargeActivity.this.setResult(RESULT_CANCELED, intent);
			    	KTChargeActivity.this.finish();
			    }
			}).setNegativeButton("취소", new DialogInterface.OnClickListener()
			{
			     public void onClick(DialogInterface dialog, int which)
			     {
			    	 dialog.dismiss();
				     KTChargeActivity.this.setResult(RESULT_CANCELED, intent);
				     KTChargeActivity.this.finish();							    	
			     }
			}).create().show();  
		}

		@Override
		public void OnResultPurchase(String arg0, String arg1, String arg2)
		{
			setResult(RESULT_OK, intent);
		    finish();
		}		
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		AppID = 		this.getIntent().getExtras().getString("APPID");
		PID = 			this.getIntent().getExtras().getString("PID");		
		mRingItemIndex = this.getIntent().getExtras().getInt("INDEX");
		bTest =  		this.getIntent().getExtras().getBoolean("TEST");
		intent = new Intent();
		intent.putExtra("INDEX", mRingItemIndex);
	
		// The listener is registered with init before purchase is called, and the result is preset
		// to RESULT_CANCELED in case no callback overwrites it.
		init(mInAppListener);
		setResult(RESULT_CANCELED, intent);
		purchase(AppID, PID);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) 
	{
		// Back and home key-downs reach this empty branch and then the default dispatch, so they
		// are not consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME)
		{
			if (event.getAction() == KeyEvent.ACTION_DOWN)
			{
			}
		}		
		return super.dispatchKeyEvent(event);
	}	
}
