// Stand-in for T store's (feelingk) ItemAuth record; ChargeActivity only passes it on.
package com.feelingk.iap.net;

public class ItemAuth {
}
