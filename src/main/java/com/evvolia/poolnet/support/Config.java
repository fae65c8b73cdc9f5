/*
 * Keeps the game settings in static state and saves them to poolnet.sav as one comma-separated
 * line. Before writing, each byte is XORed with KEY, and the same step is applied when reading.
 * Sound, vibration, tutorial and nickname-registered flags live in plain static fields. Character
 * and girl indexes, gifts, nickname and ring purchase are read and written through mv under the
 * KEY_ names. loadData and saveData use the same field order, so a change to one must be made in
 * the other.
 */
package com.evvolia.poolnet.support;

import android.content.Context;

import com.evvolia.util.Util;
import com.evvolia.util.VarEncode;

public class Config {

	public static final String DEBUGTAG = Config.class.getSimpleName();
	/**
	 * XOR with the same byte twice gives back the original, so one loop serves both saving and
	 * loading.
	 */
	public static final byte KEY = 109;
	/**
	 * Ring-purchase value used when a save file has no tenth field, or when getRingBuy returns
	 * null at save time.
	 */
	public static final String RINGHEADER = "buri";

	// 1.설정 데이터
	private static final String KEY_CHARINDEX = "K_Char";
	private static final String KEY_GIRLINDEX = "K_Girl";
	private static final String KEY_RINGGIFT = "K_Ring";
	private static final String KEY_GOLDGIFT = "K_Gold";
	private static final String KEY_NICKNAME = "K_Nick";
	private static final String KEY_RINGBUY = "K_RingBuy";

	private static boolean soundOn = true;
	private static boolean regNicknameOn = false;
	private static int charidx = 0;
	private static int girlidx = 0;
	private static int ringGift = 0;
	private static int goldGift = 0;
	private static String nickname = "";
	private static String ringBuy = "";
	private static boolean vibOn = true;
	private static boolean tutorInitOn = true;

	private static VarEncode mv = new VarEncode(89134, 2319047, 213904);
	private static TempSave tmpSave = new TempSave();
	public static TempSave getTmpSave() {
		return tmpSave;
	}

	public static boolean isRegNicknameOn() {
		return regNicknameOn;
	}

	public static void setRegNicknameOn(boolean regNicknameOn) {
		Config.regNicknameOn = regNicknameOn;
	}

	public static String getNickname() {
		return mv.getString(KEY_NICKNAME);
	}

	public static void setNickname(String nickname) {
		mv.setString(KEY_NICKNAME, nickname);
	}

	public static boolean isSoundOn() {
		return soundOn;
	}

	public static void setSoundOn(boolean soundOn) {
		Config.soundOn = soundOn;
	}

	public static boolean isVibOn() {
		return vibOn;
	}

	public static void setVibOn(boolean pVibOn) {
		vibOn = pVibOn;
	}

	public static boolean isTutorInitOn() {
		return tutorInitOn;
	}

	public static void setTutorInitOn(boolean tutorInitOn) {
		Config.tutorInitOn = tutorInitOn;
	}

	public static int getCharidx() {
		return mv.getInt(KEY_CHARINDEX);
	}

	public static void setCharidx(int charidx) {
		mv.setInt(KEY_CHARINDEX, charidx);
	}

	public static int getGirlidx() {
		return mv.getInt(KEY_GIRLINDEX);
	}

	public static void setGirlidx(int girlidx) {
		mv.setInt(KEY_GIRLINDEX, girlidx);
	}

	public static int getRingGift() {
		return mv.getInt(KEY_RINGGIFT);
	}

	public static void setRingGift(int ringGift) {
		mv.setInt(KEY_RINGGIFT, ringGift);
		}

	public static String getRingBuy() {
		return mv.getString(KEY_RINGBUY);
	}

	public static void setRingBuy(String ringBuy) {
		mv.setString(KEY_RINGBUY, ringBuy);
	}

	public static int getGoldGift() {
		return mv.getInt(KEY_GOLDGIFT);
	}

	public static void setGoldGift(int goldGift) {
		mv.setInt(KEY_GOLDGIFT, goldGift);
	}

	/**
	 * If loadFile gives null, no setting changes and false is returned; otherwise true is returned
	 * after every field is applied.
	 */
	public static boolean loadData(Context pContext) {
		byte[] buf = Util.getInstance().loadFile(pContext, "poolnet.sav");
		boolean loadOk = false;
		if (buf != null) {
			int length = buf.length;
			for (int i = 0; i < length; i++) {
				buf[i] = (byte) ((byte) buf[i] ^ (byte) KEY);
			}
			String loadStr = new String(buf);
			// Field order: sound, charidx, nickname flag, nickname, girlidx, ringGift, goldGift,
			// vibration, tutorial, and optionally the ring purchase.
			String[] args = loadStr.split(",");

			// Only the exact text "Y" turns a flag on; any other value turns it off.
			if (args[0].equals("Y")) {// sound
				setSoundOn(true);
			} else {
				setSoundOn(false);
			}
			setCharidx(Integer.parseInt(args[1]));// charidx
			if (args[2].equals("Y")) {// regnickname
				setRegNicknameOn(true);
			} else {
				setRegNicknameOn(false);
			}
			setNickname(args[3]);// nick name
			setGirlidx(Integer.parseInt(args[4]));// girlidx
			setRingGift(Integer.parseInt(args[5]));// ringGift
			setGoldGift(Integer.parseInt(args[6]));// goldGift
			if (args[7].equals("Y")) {// vib
				setVibOn(true);
			} else {
				setVibOn(false);
			}
			if (args[8].equals("Y")) {// tutor
				setTutorInitOn(true);
			} else {
				setTutorInitOn(false);
			}
			// A file with nine fields, such as "Y,2,N,nickname,0,0,0,Y,Y", sets the ring purchase
			// to RINGHEADER.
			if(args.length < 10) {
				setRingBuy(RINGHEADER);
			} else {
				setRingBuy(args[9]);
			}
			loadOk = true;
		}

		return loadOk;
	}

	/**
	 * Writes the fields in the order loadData reads them and returns true whatever saveFile does.
	 */
	public static boolean saveData(Context pContext) {

		StringBuffer saveStrbuffer = new StringBuffer();
		if (isSoundOn()) {
			saveStrbuffer.append("Y");
		} else {
			saveStrbuffer.append("N");
		}
		saveStrbuffer.append(",");
		saveStrbuffer.append(Integer.toString(getCharidx()));
		saveStrbuffer.append(",");
		if (isRegNicknameOn()) {
			saveStrbuffer.append("Y");
		} else {
			saveStrbuffer.append("N");
		}
		saveStrbuffer.append(",");
		// With no registered nickname, the literal "nickname" is written so the field count stays
		// fixed.
		if (isRegNicknameOn()) {
			saveStrbuffer.append(getNickname());
		} else {
			saveStrbuffer.append("nickname");
		}
		saveStrbuffer.append(",");
		saveStrbuffer.append(Integer.toString(getGirlidx()));
		saveStrbuffer.append(",");
		saveStrbuffer.append(Integer.toString(getRingGift()));
		saveStrbuffer.append(",");
		saveStrbuffer.append(Integer.toString(getGoldGift()));
		saveStrbuffer.append(",");
		if (isVibOn()) {
			saveStrbuffer.append("Y");
		} else {
			saveStrbuffer.append("N");
		}
		saveStrbuffer.append(",");
		if (isTutorInitOn()) {
			saveStrbuffer.append("Y");
		} else {
			saveStrbuffer.append("N");
		}

		saveStrbuffer.append(",");
		// A null ring purchase is also replaced in memory, so later saves and reads see
		// RINGHEADER.
		if (getRingBuy() != null) {
			saveStrbuffer.append(getRingBuy());
		} else {
			setRingBuy(RINGHEADER);
			saveStrbuffer.append(RINGHEADER);
		}

		String saveStr = saveStrbuffer.toString();
		// getBytes and the new String(buf) call in loadData both use the platform default charset.
		byte[] buf = saveStr.getBytes();
		int length = buf.length;
		for (int i = 0; i < length; i++) {
			buf[i] = (byte) ((byte) buf[i] ^ (byte) KEY);
		}

		Util.getInstance().saveFile(pContext, "poolnet.sav", buf);

		return true;
	}

}
