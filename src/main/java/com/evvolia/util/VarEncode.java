/*
 * Keeps numbers and strings under string keys in two concurrent maps, storing only transformed
 * values and reversing the transform on read. The constructor folds its three ints into the three
 * keys once, so only an instance built with the same three ints reads back what was written.
 * setInt and getInt go through the long path and cast back to int.
 */
package com.evvolia.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values by key, held only in encoded form: numbers are XORed with one key and offset by another,
 * string characters are XORed with a running key. An unset number reads 0, an unset string null.
 */
public class VarEncode {
	private final long mXorKey;
	private final long mAddKey;
	private final int mCharKey;
	private final Map<String, Long> mNumbers = new ConcurrentHashMap<String, Long>();
	private final Map<String, char[]> mStrings = new ConcurrentHashMap<String, char[]>();

	public VarEncode(int pKey1, int pKey2, int pKey3) {
		// pKey1 fills the high 32 bits; pKey2 is sign-extended to long before the XOR, so a
		// negative pKey2 also flips every one of those high bits.
		mXorKey = ((long) pKey1 << 32) ^ pKey2;
		mAddKey = ((long) pKey3 << 16) ^ pKey1;
		mCharKey = pKey2 ^ pKey3;
	}

	public int getInt(String pKey) {
		return (int) getLong(pKey);
	}

	public void setInt(String pKey, int pValue) {
		setLong(pKey, pValue);
	}

	public long getLong(String pKey) {
		Long v = mNumbers.get(pKey);
		// Reverses setLong in the opposite order: subtract, then XOR. Wrapping overflow cancels
		// out, so every long round-trips. With mXorKey 3 and mAddKey 10, the value 5 is stored as
		// (5^3)+10 = 16 and read back as (16-10)^3 = 5.
		return (v == null) ? 0 : (v - mAddKey) ^ mXorKey;
	}

	public void setLong(String pKey, long pValue) {
		mNumbers.put(pKey, (pValue ^ mXorKey) + mAddKey);
	}

	public String getString(String pKey) {
		char[] v = mStrings.get(pKey);
		return (v == null) ? null : new String(code(v));
	}

	public void setString(String pKey, String pValue) {
		if (pValue == null)
			mStrings.remove(pKey);
		else
			mStrings.put(pKey, code(pValue.toCharArray()));
	}

	// XOR with the running key; applying it twice gives back the input
	private char[] code(char[] pChars) {
		char[] out = new char[pChars.length];
		for (int i = 0; i < pChars.length; i++)
			out[i] = (char) (pChars[i] ^ (mCharKey + i * 31));
		return out;
	}
}
