// Stand-in for LG U+'s product item record; LGUChargeActivity only receives it.
package com.feelingk.lguiab.vo;

public class ProductItemInfo {
}
