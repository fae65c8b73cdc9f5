// Stand-in for the SK payment helper Response (outside code, missing): the plugin's payment response.
package com.evvolia.payment.sk;

public class Response {
	public Result result = new Result();

	public static class Result {
		public String code;
		public String message;
		public String txid;
		public String receipt;
	}
}
