package com.evvolia.poolnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class GNClientTest {
	@Test
	public void encodedAddressDecodesBack() {
		String encoded = GNClient.Encode("127.0.0.1");
		assertNotEquals("127.0.0.1", encoded);
		assertEquals("127.0.0.1", GNClient.Decode(encoded));
	}
}
