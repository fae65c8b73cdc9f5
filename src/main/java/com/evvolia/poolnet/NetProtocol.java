package com.evvolia.poolnet;

public class NetProtocol {
	/**
	 * The protocol version is kept both as this short and as the string below.
	 */
	public static final short NET_VERSION_CODE = 1;
	
	public static final String NET_STR_VERSION_CODE = "0";
	
	public static final String NET_STR_USERDATA_VERSION_CODE = "4";
	public static final int NET_STR_USERDATA_BEFROE_CHECKINCNT_TOKEN_CNT = 4;
	
	/**
	 * String messages are split on "$", so a field value containing "$" would break the split.
	 */
	public static final String NET_STR_DELIMETER = "$";
	
	/**
	 * Text opcodes. Both peers must use the same spellings.
	 */
	public static final String NET_SNDMSG_OP = "SNDMSG";
	public static final String NET_SNDERROR_OP = "SNDERROR";
	public static final String NET_SNDPING_OP = "SNDPING";
	public static final String NET_SNDPINGACK_OP = "SNDPINGACK";
	public static final String NET_SNDINFO_OP = "SNDINFO";
	public static final String NET_REQINFO_OP = "REQINFO";
	
	public static final String NET_SNDPAUSE_OP = "SNDPAUSE";
	public static final String NET_SNDPAUSEOUT_OP = "SNDPAUSEOUT";
	public static final String NET_SNDRESUME_OP = "SNDRESUME";

	public static final String NET_READY_OP = "READY";
	public static final String NET_READY_VALUE_ON = "ON";
	public static final String NET_READY_VALUE_OFF = "OFF";
	
	/* NEW 프로토콜 begin ************************************************************/
	public static final short NET_REQ_OPPINFO_OP = 0x0200;	// 내가 상대방에게 다 로딩되었으니 상대방의 정보를 요구한다.
	/**
	 * Binary opcodes are short values. Each one must be unique, and both peers must agree on it.
	 */
	public static final short NET_SND_SPIN_CUE = 0x0800;  
	public static final short NET_SND_SPIN_CUE_POWER = 0x0900;
	public static final short NET_SND_OUT = 0x1000;			// 직구 (3빠 전용으로 올아웃에 대한 정보)
	/**
	 * 0x05xx is one group. 0x0501 and 0x0502 are sub-kinds of the turn-change extra info, and
	 * 0x0510 is its ack.
	 */
	public static final short NET_SND_CHANGE_TURN_ADD_PROC_OP = 0x0500;		// 턴넘기기 추가정보 처리
	public static final short NET_SND_CHANGE_TURN_ADD_PROC_MISSION = 0x0501;		// 턴넘기기 추가정보 처리  미션작업
	public static final short NET_SND_CHANGE_TURN_ADD_PROC_RING = 0x0502;		//턴넘기기에 대한 증정품 정보
	/**
	 * Acks throughout this block are the request opcode plus 0x10.
	 */
	public static final short NET_SND_CHANGE_TURN_ADD_PROC_ACK_OP = 0x0510;	// 추가정보 처리에 대한 응답.
	public static final short NET_SND_CHANGE_TURN_COMPLETE_OP = 0x0600;		// 돈계산이나 턴바꾸기 상태 전송.
	public static final short NET_SND_CHANGE_TURN_COMPLETE_ACK_OP = 0x0610;	// 돈계산이나 턴바꾸기 응답.
	public static final short NET_SND_CHANGE_TURN_AND_FIX_OP = 0x0400;		// 한턴끝나고 바뀌었을때 몇가지 정보를 전송한다. 잠긴 핸드라든가 잠긴큐라든가 시간정보들..
	public static final short NET_SND_CHANGE_TURN_AND_FIX_ACK_OP = 0x0410;		// 한턴끝나고 바뀌었을때 응답.
	public static final short NET_SND_CHANGE_TURN_AND_EFFECT_OP = 0x0700;	// 아이템적용의뢰
	public static final short NET_SND_CHANGE_TURN_AND_EFFECT_ACK_OP = 0x0710;	// 아이템적용의뢰 응답
	public static final short NET_SND_START_OP = 0x0300;		// 경기시작에 대한 정보패킷
	/* NEW 프로토콜 end **************************************************************/
	
	public static final short NET_SND_MYINFO_OP = 0x0100;
	public static final String NET_SNDCUEINFO_OP = "SNDCUE";
	
}
