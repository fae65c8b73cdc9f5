// Stands in for the store's in-app billing service that com.evvolia.payment.google.GooglePayment
// asks to buy a product. It answers unpaid (the purchase is cancelled) unless a test sets it paid.
package standin;

public class Billing {
	private static volatile boolean paid = false;

	public static void setPaid(boolean pPaid) {
		paid = pPaid;
	}

	/** Returns true when the product is paid for. */
	public static boolean purchase(String productId) {
		return paid;
	}
}
