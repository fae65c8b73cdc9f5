// Stand-in for T store's (feelingk) ItemAuthInfo record; ChargeActivity only passes it on.
package com.feelingk.iap.net;

public class ItemAuthInfo {
}
