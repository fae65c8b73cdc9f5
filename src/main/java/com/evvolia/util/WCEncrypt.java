/*
 * Encrypt advances a seed by one linear congruential step per byte, XORs the byte with the seed
 * shifted right by 16 and writes uppercase hex. Decrypt steps the same seed sequence over pairs of
 * hex digits, so both sides need the same key and must start from the first byte.
 */
package com.evvolia.util;

/**
 * Keyed text cipher: each byte is mixed with a key stream and written as two hex digits.
 * Decrypt turns the hex text of Encrypt back into the original string.
 */
public class WCEncrypt
{
	private static final String HEX = "0123456789ABCDEF";

	private static int nextKey(int seed)
	{
		return seed * 1103515245 + 12345;
	}

	public String Encrypt(byte[] data, int key)
	{
		StringBuilder sb = new StringBuilder(data.length * 2);
		int seed = key;
		for (byte b : data)
		{
			seed = nextKey(seed);
			// The mask keeps only the low 8 bits, which also clears the sign extension of a
			// negative byte before the value indexes the HEX table.
			int v = (b ^ (seed >>> 16)) & 0xFF;
			sb.append(HEX.charAt(v >> 4)).append(HEX.charAt(v & 0x0F));
		}
		return sb.toString();
	}

	public String Decrypt(byte[] text, int key)
	{
		// Two characters make one byte, so an odd-length text drops its last character.
		byte[] out = new byte[text.length / 2];
		int seed = key;
		for (int i = 0; i < out.length; i++)
		{
			seed = nextKey(seed);
			int v = Character.digit(text[i * 2], 16) << 4 | Character.digit(text[i * 2 + 1], 16);
			out[i] = (byte) (v ^ (seed >>> 16));
		}
		return new String(out);
	}
}
