/*
 * Wraps each service operation as a static method that sends one GET through call and turns the
 * reply rows into MX_ holders, using find, getInt, vars and rankList. EvvoliaSetUserInfo must run
 * first, because it sets the phone value that call adds to every request. The static phone value
 * is the only shared state, so all calls speak for one player. Missing rows read as 0 or null
 * rather than failing, while a malformed number in a row throws NumberFormatException to the
 * caller.
 */
package com.evvolia.door;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client of the door web service: GET http://host:port/Call?name=value&..., answered with lines
 * NAME=field,field,... whose fields are URL-encoded. Every call names the player set by
 * EvvoliaSetUserInfo; the service answers RET=-1 to a player it has not been told of.
 */
public class WSEvvoliaDoor {
	/**
	 * Player value sent as the phone parameter of every request. It must be set before call,
	 * because URLEncoder.encode throws on null.
	 */
	private static String sPhone;

	public static class MX_ADSINFO {
		public int ID;
		public Bitmap IMAGE;
	}

	public static class MX_ADSLIST {
		public int RET;
		public int COUNT;
	}

	public static class MX_GIFTLIST {
		public long GIFTID;
		public String GIFT;
		public String COMMENT;
	}

	public static class MX_DOORINFO {
		public int RET;
		public MX_ADSINFO ADS;
		public int NOTIFYID;
		public String NOTIFY;
		public Map<String, String> VARLIST;
		public MX_GIFTLIST GIFT;
	}

	public static class MX_VARLIST {
		public int RET;
		public Map<String, String> VARLIST;
	}

	public static class MX_RANKDATA {
		public int RANKORDER;
		public byte[] STRDATA;
		public long SCORE1;
	}

	/**
	 * COUNT is the number of ROW lines received, so it equals RANKLIST's length.
	 */
	public static class MX_RANKLIST {
		public int COUNT;
		public long MYRANK;
		public MX_RANKDATA[] RANKLIST;
	}

	public static void EvvoliaSetUserInfo(Context ctx, String gameId, int platform, String phone, boolean test) throws IOException {
		// Stored before the UserInfo call so that this first request already carries it.
		sPhone = phone;
		call("UserInfo");
	}

	public static MX_DOORINFO EvvoliaDoorInfo(boolean notify, boolean gift, boolean ads, String varName, int age, int width, int height) throws IOException {
		List<String[]> r = call("DoorInfo", "notify", String.valueOf(notify), "gift", String.valueOf(gift), "var", varName);
		MX_DOORINFO info = new MX_DOORINFO();
		// RET and the other getInt values read 0 when their row is absent.
		info.RET = getInt(r, "RET");
		String[] row = find(r, "NOTIFY");
		if (row != null) {
			info.NOTIFYID = Integer.parseInt(row[1]);
			info.NOTIFY = row[2];
		}
		// VARLIST stays null, not an empty map, when no VAR row came back.
		info.VARLIST = vars(r);
		row = find(r, "GIFT");
		// GIFT stays null unless the reply holds a GIFT row; its fields are id, gift and comment.
		if (row != null) {
			info.GIFT = new MX_GIFTLIST();
			info.GIFT.GIFTID = Long.parseLong(row[1]);
			info.GIFT.GIFT = row[2];
			info.GIFT.COMMENT = row[3];
		}
		return info;
	}

	public static MX_ADSLIST EvvoliaAdsGet(int age, int width, int height) throws IOException {
		List<String[]> r = call("AdsGet");
		MX_ADSLIST list = new MX_ADSLIST();
		list.RET = getInt(r, "RET");
		list.COUNT = getInt(r, "COUNT");
		return list;
	}

	/**
	 * This client stores no ad images, so there is none to load.
	 */
	public static MX_ADSINFO AdsLoadLocal(Context ctx) {
		return null;
	}

	public static MX_VARLIST EvvoliaVarGet(String varName) throws IOException {
		List<String[]> r = call("VarGet", "var", varName);
		MX_VARLIST list = new MX_VARLIST();
		list.RET = getInt(r, "RET");
		list.VARLIST = vars(r);
		return list;
	}

	public static void EvvoliaGiftReceived(long giftId) throws IOException {
		call("GiftReceived", "gift", String.valueOf(giftId));
	}

	/**
	 * Returns the whole list of rankIndex with the player's rank, or null when the service refuses.
	 */
	public static MX_RANKLIST EvvoliaRankRegister(int rankIndex, long score, int score2, int score3, int score4, String nick, int mode) throws IOException {
		return rankList(call("RankRegister", "index", String.valueOf(rankIndex), "score", String.valueOf(score), "nick", nick));
	}

	/**
	 * Returns count rows of rankIndex from position start (0 = the top), best score first.
	 */
	public static MX_RANKLIST EvvoliaRankNext(int rankIndex, int count, int start) throws IOException {
		return rankList(call("RankNext", "index", String.valueOf(rankIndex), "count", String.valueOf(count), "start", String.valueOf(start)));
	}

	public static void ChargeActivity(Activity act, int requestCode) {
		act.startActivityForResult(new Intent(act, ChargeListActivity.class), requestCode);
	}

	/**
	 * Takes the points the service holds for the player; 0 when there are none or it cannot be
	 * reached.
	 */
	public static int ChargeCheckComplete(Activity act) {
		try {
			// A missing POINT row gives 0 through getInt, and any network or parse failure is
			// logged and also gives 0.
			return getInt(call("ChargeComplete"), "POINT");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Sends GET host:port/name?phone=...&k=v..., taking host and port from the poolnet.door.host
	 * and poolnet.door.port system properties or their built-in defaults, and returns one row per
	 * reply line. params must come as name/value pairs; names go in as given and only values are
	 * URL-encoded.
	 */
	static List<String[]> call(String name, String... params) throws IOException {
		StringBuilder url = new StringBuilder("http://" + System.getProperty("poolnet.door.host", "127.0.0.1") + ":"
				+ System.getProperty("poolnet.door.port", "18085") + "/" + name + "?phone=" + URLEncoder.encode(sPhone, StandardCharsets.UTF_8));
		for (int i = 0; i < params.length; i += 2) {
			url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
		}
		HttpURLConnection con = (HttpURLConnection) new URL(url.toString()).openConnection();
		List<String[]> lines = new ArrayList<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				int eq = line.indexOf('=');
				// The limit -1 keeps trailing empty fields, so "GIFT=5,," gives {"GIFT", "5", "",
				// ""} and field positions stay fixed.
				String[] fields = line.substring(eq + 1).split(",", -1);
				String[] row = new String[fields.length + 1];
				row[0] = line.substring(0, eq);
				for (int i = 0; i < fields.length; i++) {
					// Fields are decoded after splitting, so an encoded comma (%2C) stays inside
					// its field.
					row[i + 1] = URLDecoder.decode(fields[i], StandardCharsets.UTF_8);
				}
				lines.add(row);
			}
		} finally {
			// disconnect runs after the reader has closed, also when reading fails.
			con.disconnect();
		}
		return lines;
	}

	/**
	 * Returns the first row with that name and ignores later duplicates.
	 */
	private static String[] find(List<String[]> r, String key) {
		for (String[] row : r) {
			if (row[0].equals(key)) {
				return row;
			}
		}
		return null;
	}

	private static int getInt(List<String[]> r, String key) {
		String[] row = find(r, key);
		// For example, RET=3 gives 3, and no RET row gives 0.
		return row == null ? 0 : Integer.parseInt(row[1]);
	}

	private static Map<String, String> vars(List<String[]> r) {
		Map<String, String> map = null;
		for (String[] row : r) {
			if (row[0].equals("VAR")) {
				if (map == null) {
					map = new HashMap<>();
				}
				// When a variable name repeats, the last value sent is kept.
				map.put(row[1], row[2]);
			}
		}
		return map;
	}

	private static MX_RANKLIST rankList(List<String[]> r) {
		// A RET that is 0, negative or missing makes the whole reply null.
		if (getInt(r, "RET") <= 0) {
			return null;
		}
		MX_RANKLIST list = new MX_RANKLIST();
		// MYRANK is the second field of the MYRANK row.
		list.MYRANK = Long.parseLong(find(r, "MYRANK")[1]);
		List<MX_RANKDATA> rows = new ArrayList<>();
		for (String[] row : r) {
			if (row[0].equals("ROW")) {
				MX_RANKDATA data = new MX_RANKDATA();
				// Each ROW is rank order, score, then a string kept as UTF-8 bytes. For example,
				// ROW=1,5000,abc gives RANKORDER 1, SCORE1 5000 and a three-byte STRDATA.
				data.RANKORDER = Integer.parseInt(row[1]);
				data.SCORE1 = Long.parseLong(row[2]);
				data.STRDATA = row[3].getBytes(StandardCharsets.UTF_8);
				rows.add(data);
			}
		}
		list.COUNT = rows.size();
		list.RANKLIST = rows.toArray(new MX_RANKDATA[0]);
		return list;
	}
}
