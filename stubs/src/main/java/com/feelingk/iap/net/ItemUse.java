// Stand-in for T store's (feelingk) ItemUse record; ChargeActivity only passes it on.
package com.feelingk.iap.net;

public class ItemUse {
}
