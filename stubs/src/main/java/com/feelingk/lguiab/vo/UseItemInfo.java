// Stand-in for LG U+'s item use record; LGUChargeActivity only receives it.
package com.feelingk.lguiab.vo;

public class UseItemInfo {
}
