/*
 * Runs one in-app purchase on top of the IAP library. It reads a serialized ChargeInfo from the
 * launching intent, initializes the library with its app ID and a listener, then shows a
 * single-choice item list. Confirming buys the product at the chosen index. Each library callback
 * is forwarded to ChargeInfo and then closes the activity, and the result stays RESULT_CANCELED
 * unless a purchase completes.
 */
package com.evvolia.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class ChargeActivity extends IAPActivity {

	private int idx=0;
	
	private IAPLib.OnClientListener mDefaultClientListener;
	private ChargeInfo mChargeInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);//필수
               
        // The intent must carry a ChargeInfo under "ChargeInfo"; without it this is null and
        // reading SK_AppID below throws NullPointerException.
        mChargeInfo=(ChargeInfo)getIntent().getSerializableExtra("ChargeInfo");
		mDefaultClientListener = new IAPLib.OnClientListener() {
			
			@Override
			public void onDlgError() {
				mChargeInfo.onDlgError();
				finish();
			}
			
			@Override
			public void onDlgPurchaseCancel() {
				mChargeInfo.onDlgPurchaseCancel();
				finish();
			}
			
			@Override
			public void onError(int code, int subCode) {
			
				mChargeInfo.onError(code, subCode);
				finish();
				
			}
			
			@Override
			public void onItemAuthInfo(ItemAuthInfo itemAuthinfo) {
				mChargeInfo.onItemAuthInfo(itemAuthinfo);
				finish();
				
			}
			
			@Override
			public void onItemPurchaseComplete() {
				mChargeInfo.onItemPurchaseComplete();
				// This is the only place that replaces the RESULT_CANCELED set in onCreate.
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public Boolean onItemQueryComplete() {
				// finish() only schedules closing, so the delegate still runs and its value still
				// reaches the library.
				finish();
				return mChargeInfo.onItemQueryComplete();
			}
			
			@Override
			public void onItemUseQuery(ItemUse recvItemuse) {
				mChargeInfo.onItemUseQuery(recvItemuse);
				finish();
			}
			
			@Override
			public void onJuminNumberDlgCancel() {
				mChargeInfo.onJuminNumberDlgCancel();
				finish();
				
			}
			
			@Override
			public void onWholeQuery(ItemAuth[] items) {
				mChargeInfo.onWholeQuery(items);
				finish();
			}
			
			//사용안함
			@Override
			public void onDlgAutoPurchaseInfoCancel() {}
			
			@Override
			public void onJoinDialogCancel() {}
			
			@Override
			public void onPurchaseDismiss() {}
			
		};
		
		
        IAPLibSetting iapInit = new IAPLibSetting();
        iapInit.AppID = mChargeInfo.SK_AppID;
        iapInit.BP_IP = null;
        iapInit.BP_Port = 0;
        //최초 생성자 생성에 설정 셋팅한 , 기본 리스너
        iapInit.ClientListener = mDefaultClientListener;
        
        //iap 초기 결제 실패에 대한 처리를 위한 안전장치
        setResult(RESULT_CANCELED);
        
        // 초기화
        IAPLibInit(iapInit);
       
        // 목록에서 기본 선택된 항목(마지막)과 일치시킴
        setIdx(mChargeInfo.SK_PID.length-1);
        // Labels come from SK_ITEM but the choice indexes SK_PID, so both arrays must line up
        // entry for entry; with three products, index 2 is preselected.
        showList();
         
	}
	
	//아이템 목록
	public void showList()
	{
		new AlertDialog.Builder(this).setTitle(
				"[아이템구매]").setSingleChoiceItems(mChargeInfo.SK_ITEM,
				mChargeInfo.SK_PID.length-1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						// 선택한 아이템 인덱스(Row)
						setIdx(which);
					}
				}).setCancelable(false).setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {

						dialog.dismiss();
						// Uses the last row tapped, or the preselected last index if the user
						// never touched the list.
						charge(getIdx());

					}
				})
				.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						finish();
						}
				}).show();

	}
	
	
	/**
	 * i indexes SK_PID; a value outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public void charge(int i)
	{
		popPurchaseDlg(mChargeInfo.SK_PID[i], null, null, null);
	}
	
	/**
	 * @param idx the idx to set
	 */
	public void setIdx(int idx) {
		this.idx = idx;
	}

	/**
	 * @return the idx
	 */
	public int getIdx() {
		return idx;
	}
}
