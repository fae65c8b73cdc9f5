/*
 * Holds one download entry: a bare file name and its URL text.
 */
package com.evvolia.util;

public class DLInfo
{
	public String strFile=null;
	public String szUrl=null;
}
