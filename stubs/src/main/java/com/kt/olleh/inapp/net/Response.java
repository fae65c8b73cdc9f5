// Stand-in for KT olleh's API response; KTChargeActivity only receives it.
package com.kt.olleh.inapp.net;

public class Response {
}
