/*
 * Acts as a client for a SOAP ranking web service reached over HTTP through ksoap2. Each public
 * method picks the test or real endpoint from a flag and builds a SoapObject request. Most
 * parameter values first pass through encData, which XORs them with a fixed key and then
 * Base64-encodes them. The request is sent in a SOAP 1.1 envelope in .NET mode, and the response
 * properties are copied into the nested result classes. Nothing is kept between calls, because
 * every call creates its own transport and envelope. Any failure is caught and reported as null or
 * false instead of being thrown.
 */
package com.evvolia.util;

import org.kobjects.base64.Base64;
import org.ksoap2.serialization.DataSoapSerializationEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpTransportSE;

public class RankRegCL
{
	/**
	 * One entry of a normal ranking list, filled from a rankList child's phone, nickname, Score1
	 * and Score2 properties.
	 */
	public static class stRankList
	{
		public String strPhone;
		public String strNickname;
		public long nScore1;
		public int nScore2;
		
	}
	
	/**
	 * Result of RegNormalRank. nRet is used as the number of list entries to read, so stList stays
	 * null when nRet is zero or negative.
	 */
	public static class stNormalRank
	{
		public int nRet;
		public int nMyRank;
		public long nMyScore1;
		public int nMySocre2;
		public stRankList[] stList;
	}

	/**
	 * One entry of the battle ranking list, holding that player's win, tie and lose counts.
	 */
	public static class stBatRankList
	{
		public String strPhone;
		public String strNickname;
		public int nWin;
		public int nTie;
		public int nLose;
		
	}

	/**
	 * Result of RegBattleRank. Its stList follows the same nRet rule as stNormalRank.
	 */
	public static class stBatRank
	{
		public int nRet;
		public int nMyRank;
		public int nWin;
		public int nTie;
		public int nLose;
		public stBatRankList[] stList;
	}

	// [ 접근자 & 함수 ]

	public static final int TYPE_0						= 0;
	/**
	 * TYPE_0 and TYPE_1 are the only p_nType values RegNormalRank will send. Any other value
	 * returns null without contacting the server.
	 */
	public static final int TYPE_1						= 1;

	/**
	 * encData XORs its key bytes cyclically with the data, so changing this value changes every
	 * encoded parameter sent.
	 */
	private final String ENC_KEY						= "ENC_KEY_PLACEHOLDER";

	/**
	 * Used when p_bTest is true; the next URL is used otherwise.
	 */
	private final String END_POINT_URL_TEST				= "http://203.0.113.10:7100/WebRanking/RankService.asmx";
	private final String END_POINT_URL_REAL				= "http://rankserver.example:33364/WebRanking/RankService.asmx";
	private final String NAMESPACE						= "http://soapns.example/";

	private final String METHOD_NORMAL_RANK				= "NormalRank";
	/**
	 * SOAP action string passed to call(), made of the namespace text followed by the method name.
	 */
	private final String SOAP_NORMAL_RANK				= "http://soapns.example/" + METHOD_NORMAL_RANK;
	private final String METHOD_BATTLE_RANK				= "BattleRank";
	private final String SOAP_BATTLE_RANK				= "http://soapns.example/" + METHOD_BATTLE_RANK;
	private final String METHOD_INS_DATA				= "InsGameData";
	private final String SOAP_INS_DATA					= "http://soapns.example/" + METHOD_INS_DATA;

	public RankRegCL()
	{

	}

	// ------------------------------------------------------------------------------------------------
	public stNormalRank RegNormalRank(int p_nType, String p_strPhone, String p_strGameid, String p_strNickname, long p_nScore1, int p_nScore2, int p_nReqCnt, boolean p_bTest)
	{
		// Stays null for an unsupported type or any exception, so callers must check for null.
		stNormalRank stRank = null;

		if (p_nType == TYPE_0 || p_nType == TYPE_1)
		{

			try
			{
				HttpTransportSE androidHttpTransport;
				if (p_bTest == true)
					androidHttpTransport = new HttpTransportSE(END_POINT_URL_TEST);
				else
					androidHttpTransport = new HttpTransportSE(END_POINT_URL_REAL);

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NORMAL_RANK);

				// Every value is sent as encoded text, including numbers. encData returns null for
				// an empty or null string, so an empty phone or nickname becomes a null property.
				request.addProperty("p_strType",		this.encData(p_nType));
				request.addProperty("p_strPhone",		this.encData(p_strPhone));
				request.addProperty("p_strGameid",		this.encData(p_strGameid));
				request.addProperty("p_strNickname",	this.encData(p_strNickname));
				request.addProperty("p_strValue1",		this.encData(p_nScore1));
				request.addProperty("p_strValue2",		this.encData(p_nScore2));
				request.addProperty("p_strCnt",			this.encData(p_nReqCnt));

				DataSoapSerializationEnvelope envelope = new DataSoapSerializationEnvelope   (DataSoapSerializationEnvelope.VER11);
				// Makes ksoap2 serialize the request in the style that .NET ASMX services expect.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				androidHttpTransport.call(SOAP_NORMAL_RANK, envelope);

				SoapObject	ret		= (SoapObject) envelope.getResponse();

				stRank = new stNormalRank();

				// A non-numeric value throws NumberFormatException, which falls into the catch and
				// discards the whole result.
				stRank.nRet			= Integer.parseInt	( ret.getProperty("ret").toString() );
				stRank.nMyRank		= Integer.parseInt	( ret.getProperty("myRank").toString() );
				stRank.nMyScore1	= Long.parseLong	( ret.getProperty("myScore1").toString() );
				stRank.nMySocre2	= Integer.parseInt	( ret.getProperty("myScore2").toString() );

				// Example: nRet = 3 allocates three slots and reads the rankList children at
				// indexes 0, 1 and 2.
				if (stRank.nRet > 0)
				{
					stRank.stList = new stRankList[stRank.nRet];

					SoapObject	list	= (SoapObject)ret.getProperty("rankList");
					SoapObject	so		= null;
					for (int i=0; i<stRank.nRet; i++)
					{
						so = (SoapObject)list.getProperty(i);
						// A null child is skipped, which leaves that slot of stList null.
						if ( so == null )
							continue;

						stRank.stList[i] = new stRankList();

						stRank.stList[i].strPhone	= so.getProperty("phone").toString();
						stRank.stList[i].strNickname= so.getProperty("nickname").toString();
						stRank.stList[i].nScore1	= Long.parseLong( so.getProperty("Score1").toString() );
						stRank.stList[i].nScore2	= Integer.parseInt( so.getProperty("Score2").toString() );
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Reset so that a partly filled object is never returned.
				stRank = null;
			}
		}

		return stRank;
	}

	// ------------------------------------------------------------------------------------------------
	public stBatRank RegBattleRank(String p_strPhone, String p_strGameid, String p_strNickname, int p_nScore1, int p_nScore2, int p_nScore3, int p_nReqCnt, boolean p_bTest)
	{
		// Same flow as RegNormalRank but without the type check.
		stBatRank stRank = null;

		try
		{
			HttpTransportSE androidHttpTransport;
			if (p_bTest == true)
				androidHttpTransport = new HttpTransportSE(END_POINT_URL_TEST);
			else
				androidHttpTransport = new HttpTransportSE(END_POINT_URL_REAL);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_BATTLE_RANK);

			request.addProperty("p_strPhone",	this.encData(p_strPhone));
			request.addProperty("p_strGameid",	this.encData(p_strGameid));
			request.addProperty("p_strNickname",this.encData(p_strNickname));
			// p_nScore1, p_nScore2 and p_nScore3 are sent as the win, tie and lose counts.
			request.addProperty("p_strWin",		this.encData(p_nScore1));
			request.addProperty("p_strTie",		this.encData(p_nScore2));
			request.addProperty("p_strLose",	this.encData(p_nScore3));
			request.addProperty("p_strCnt",		this.encData(p_nReqCnt));

			DataSoapSerializationEnvelope envelope = new DataSoapSerializationEnvelope   (DataSoapSerializationEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			androidHttpTransport.call(SOAP_BATTLE_RANK, envelope);

			SoapObject	ret		= (SoapObject) envelope.getResponse();

			stRank = new stBatRank();

			stRank.nRet			= Integer.parseInt( ret.getProperty("ret").toString() );
			stRank.nMyRank		= Integer.parseInt( ret.getProperty("myRank").toString() );
			stRank.nWin			= Integer.parseInt( ret.getProperty("win").toString() );
			stRank.nTie			= Integer.parseInt( ret.getProperty("tie").toString() );
			stRank.nLose		= Integer.parseInt( ret.getProperty("lose").toString() );
			
			if ( stRank.nRet > 0 )
			{
				// Allocated and filled by index exactly as in RegNormalRank, with nRet setting the
				// entry count.
				stRank.stList = new stBatRankList[stRank.nRet];
				
				SoapObject	list	= (SoapObject)ret.getProperty("rankList");
				SoapObject	so		= null;
				for (int i=0; i<stRank.nRet; i++)
				{
					so = (SoapObject)list.getProperty(i);
					if ( so == null )
						continue;
					
					stRank.stList[i] = new stBatRankList();
					
					stRank.stList[i].strPhone	= so.getProperty("phone").toString();
					stRank.stList[i].strNickname= so.getProperty("nickname").toString();
					stRank.stList[i].nWin		= Integer.parseInt( so.getProperty("win").toString() );
					stRank.stList[i].nTie		= Integer.parseInt( so.getProperty("tie").toString() );
					stRank.stList[i].nLose		= Integer.parseInt( so.getProperty("lose").toString() );
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			stRank = null;
		}

		return stRank;
	}

	// ------------------------------------------------------------------------------------------------
	public boolean RegGameData(String p_strData, boolean p_bTest)
	{
		// Starts true. Only an exception or a response equal to "NG" turns it false.
		boolean	bResult = true;
		
		try
		{
			HttpTransportSE androidHttpTransport;
			if (p_bTest == true)
				androidHttpTransport = new HttpTransportSE(END_POINT_URL_TEST);
			else
				androidHttpTransport = new HttpTransportSE(END_POINT_URL_REAL);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_INS_DATA);

			// Unlike the other requests, this value is sent as given, without passing through
			// encData.
			request.addProperty("p_gameData",	p_strData);

			DataSoapSerializationEnvelope envelope = new DataSoapSerializationEnvelope   (DataSoapSerializationEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			androidHttpTransport.call(SOAP_INS_DATA, envelope);

			Object		ret		= envelope.getResponse();
			String		strRet	= ret.toString();
			
			// matches() tests the whole string against the pattern, so only a response of exactly
			// "NG" counts as failure.
			if ( strRet.matches("NG") )
				bResult = false;
		}
		catch (Exception e)
		{
			// No stack trace is printed here, so the false return value is the only sign of the
			// failure.
			bResult = false;
		}
		
		return bResult;
	}
	
	// ------------------------------------------------------------------------------------------------
	private String encData(int p_nData)
	{
		// Converts the number to decimal text, for example 1500 becomes "1500", before the String
		// overload encodes it.
		String strResult = Integer.toString(p_nData);
		return this.encData(strResult);
	}

	// ------------------------------------------------------------------------------------------------
	private String encData(long p_nData)
	{
		// Same as the int overload, but for long scores such as p_nScore1 in RegNormalRank.
		String strResult = Long.toString(p_nData);
		return this.encData(strResult);
	}
	// ------------------------------------------------------------------------------------------------
	private String encData(String p_strData)
	{
		String strResult = null;

		// Null or empty input skips encoding and returns null.
		if (p_strData == null || p_strData.length() == 0)
			return strResult;
		
		// Both strings are converted with the platform default charset. Data byte i pairs with key
		// byte i % key length, so with a 10-byte key, data byte 12 would use key byte 2.
		byte[] byData		= p_strData.getBytes();
		byte[] byKey		= ENC_KEY.getBytes();

		// XOR with the key...
		for ( int i=0; i<byData.length; i++ )
		{
			// Each byte is widened to int for the XOR and cast back to byte, which keeps the
			// correct low 8 bits.
			byData[i] = (byte)( (int)(byData[i]) ^ (int)(byKey[i % byKey.length]) );
		}

		// base64 변환...
		strResult = Base64.encode(byData);
		
		// The Base64 text is plain ASCII, so it can be carried as a SOAP string property.
		return strResult;
	}

}
