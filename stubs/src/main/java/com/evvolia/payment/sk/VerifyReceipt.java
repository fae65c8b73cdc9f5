// Stand-in for the SK payment helper VerifyReceipt (outside code, missing): the receipt check's answer
// (status 0 = valid).
package com.evvolia.payment.sk;

public class VerifyReceipt {
	public int status;
	public String detail;
}
