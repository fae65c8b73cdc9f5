// Stand-in for LG U+'s in-app billing activity: the purchase dialog is cancelled.
package com.feelingk.lguiab;

import android.app.Activity;

import com.feelingk.lguiab.vo.IAPLibSetting;
import com.feelingk.lguiab.vo.ProductItemInfo;
import com.feelingk.lguiab.vo.UseItemInfo;

import java.util.List;

public class LguIAPLib extends Activity {
	public interface OnClientListener {
		void lguIABonDlgClick();
		boolean lguIABonItemQueryComplete();
		void lguIABonItemPurchaseComplete();
		void lguIABonItemAuthInfo(ProductItemInfo item);
		void lguIABonWholeQuery(List<ProductItemInfo> items);
		void lguIABonItemUseQuery(UseItemInfo item);
		void lguIABonError(int errorCode, int result);
		void lguIABonDlgPurchaseCancel();
	}

	public void LguIAPLibInit(IAPLibSetting setting) {
	}

	public void lguIABpopPurchaseDlg(Activity act, String appId, String pid, String a, String b, IAPLibSetting setting) {
		setting.listener.lguIABonDlgPurchaseCancel();
	}
}
