/*
 * Runs one purchase through the LguIAPLib base class for the APPID and PID from the launching
 * intent, reporting RESULT_OK or RESULT_CANCELED with the caller's INDEX. onCreate builds an
 * IAPLibSetting with mClientListener, initialises the library, presets RESULT_CANCELED, waits one
 * second and opens the purchase dialog. The listener sets the result as events arrive. The
 * activity finishes on a dialog click, on a purchase cancel, or after a delay for certain error
 * results.
 */
package com.evvolia.poolnet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.feelingk.lguiab.LguIAPLib;
import com.feelingk.lguiab.vo.IAPLibSetting;
import com.feelingk.lguiab.vo.ProductItemInfo;
import com.feelingk.lguiab.vo.UseItemInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LGUChargeActivity extends LguIAPLib
{
	private String				AppID = null;
	private String				PID = null;
	private int					mRingItemIndex = 0;
	private boolean				bTest = false;
	private boolean				purchaseCancel = false;
	private Intent 				intent;
	
	IAPLibSetting setting;
	 
	/**
	 * lguIABonItemPurchaseComplete only sets RESULT_OK; the activity closes when lguIABonDlgClick
	 * finishes it.
	 */
	LguIAPLib.OnClientListener mClientListener = new LguIAPLib.OnClientListener()
	{
		@Override
		public void lguIABonDlgClick() 
		{
			LGUChargeActivity.this.finish();
		}
		
		@Override
		public boolean lguIABonItemQueryComplete() 
		{
			return true;
		}
		
		@Override
		public void lguIABonItemPurchaseComplete() 
		{			
			setResult(RESULT_OK, intent);
		}
		
		@Override
		public void lguIABonItemAuthInfo(ProductItemInfo item) 
		{
		}

		@Override
		public void lguIABonWholeQuery(List<ProductItemInfo> items) {}
		@Override
		public void lguIABonItemUseQuery(UseItemInfo item) {}
		
		@Override
		public void lguIABonError(int ErrorCode, int result) 
		{
			// RESULT_CANCELED is set for every error, but only a result of 5 or 15 closes the
			// activity, one second later from the Timer's thread. Other errors leave the activity
			// open.
			setResult(RESULT_CANCELED, intent);
			
			// for these result codes, close the activity after a short delay
			if ((result == 5) || (result == 15))
			{
				TimerTask timerTask = new TimerTask()
				{
					public void run()
					{
						LGUChargeActivity.this.finish();
					}
				}; 
				
				new Timer().schedule(timerTask, 1000);
			}
		}
		
		@Override
		public void lguIABonDlgPurchaseCancel() 
		{
			setResult(RESULT_CANCELED, intent);
			LGUChargeActivity.this.finish();			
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
		
		// The fifth argument is !bTest, so a TEST extra of true passes false.
		setting = new IAPLibSetting(LGUChargeActivity.this, AppID, null, "0", !bTest, mClientListener);
		LguIAPLibInit(setting);
		
		setResult(RESULT_CANCELED, intent);
		
		try
		{
			// Blocks the calling thread for one second between library init and opening the
			// purchase dialog.
			Thread.sleep(1000);
		} 
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		purchase();
	}

	void purchase()
	{
		// Opens the library's purchase dialog for AppID and PID with the setting built in
		// onCreate.
		lguIABpopPurchaseDlg(LGUChargeActivity.this, AppID, PID, null, null, setting);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
		{
			return true;
		} 
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
		{
			return true;
		} 
		else
		{
			return super.onKeyLongPress(keyCode, event);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) 
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME)		
		{
			// Back and home key-downs are consumed and set purchaseCancel. Key-ups and all other
			// keys go to the default dispatch.
			if (event.getAction() == KeyEvent.ACTION_DOWN)
			{
				purchaseCancel = true;
				return true;
			} else 
			{
				return super.dispatchKeyEvent(event);
			}

		} else 
		{
			return super.dispatchKeyEvent(event);
		}
	}

	public void ShowToast(Context context, String str)
	{
		Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
		toast.show();
	}
}
