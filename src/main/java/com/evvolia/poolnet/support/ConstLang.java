/*
 * Holds the fixed Korean text the billiards game client shows: connection and login notices,
 * dialog titles and bodies, number and time unit words, the tutorial script, the item, cue and
 * supporter catalogs, loading tips and canned chat lines. All members are public static final
 * fields with no methods or instance state, so values are read straight from the class. Many
 * messages come as PRE, MID and POST pieces meant to be joined around runtime numbers or names, so
 * their order and their edge spaces and newlines matter. The arrays are index tables; changing the
 * length or order of one moves every lookup that uses its index.
 */
package com.evvolia.poolnet.support;

public class ConstLang {
	/**
	 * Embedded newlines split the text into separate dialog lines; the other messages here follow
	 * the same convention.
	 */
	public final static String CON_ERROR_MESSAGE = "현재 접속 불가합니다.\n잠시후 다시 시도하세요.";
	public final static String TEST_GOLD_INIT_STR = "테스트용으로 QP를 초기화합니다.";
	public final static String TEST_SECRET_OPEN_STR = "테스트용으로 비밀방을 자동 오픈합니다.";
	public final static String TEST_USERINFO_INIT_STR = "테스트용으로 아이템과 큐정보를 초기화합니다.";
	public final static String SERVER_CONNETING_WAIT_STR = "연결중 입니다.\n잠시만 기다려 주세요..";
	public final static String SERVER_CONNETING_LOGIN_FAIL_STR = "로그인에 실패 하였습니다.\n 다시 시도하세요\n";
	public final static String SERVER_CONNETING_ERROR_STR = "연결 상태가 좋지 않습니다.\n접속을 종료합니다.\n";

	/**
	 * Korean groups digits by four: 만 is ten thousand, 억 a hundred million, 조 a trillion, so
	 * 123456789 reads as 1억 2345만 6789 when built from these units.
	 */
	public final static String GOLD_UNIT_UK_STR = "억";
	public final static String GOLD_UNIT_MAN_STR = "만";
	public final static String GOLD_UNIT_ZO_STR = "조";

	/**
	 * Day, hour and minute words for spelling out remaining durations, such as a number followed
	 * by the day word.
	 */
	public final static String DAY_STR = "일";
	public final static String HOUR_STR = "시간";
	public final static String MINUTE_STR = "분";

	public final static String DIALOG_INFORMATION_TITLE = "[ 안내 ]";

	public final static String NICKNAME_WARN_STR = "※불건전한 닉네임은\n 예고 없이 삭제 됩니다.";
	public final static String DIALOG_NICKNAME_MESSAGE_STR = "닉네임을 입력해 주세요.\n닉네임을 터치해서 수정 할 수 있습니다.";
	public final static String DIALOG_NICKNAME_REG_STR = "닉네임등록";
	public final static String DIALOG_NICKNAME_STR = "닉네임";
	public final static String DIALOG_NICKNAME_WARN_STR = "닉네임을 바르게 입력해주세요.";
	public final static String NET_DEFAULT_MESSAGE_STR = "message";
	/**
	 * Starts with the won unit and no amount, so a price must be put in front of it.
	 */
	public final static String DIALOG_BUY_RING_MESSAGE = "원 으로 구매할 수 있습니다.\n진행 하시겠습니까?";
	public final static String DIALOG_QUIT_TITLE = "프로그램종료";
	public final static String DIALOG_QUIT_MESSAGE = "종료하시겠습니까?";
	public final static String DIALOG_WINLOSE_INIT_TITLE = "전적초기화";
	public final static String DIALOG_WINLOSE_INIT_MESSAGE = "전적이 초기화 되었습니다.";
	public final static String DIALOG_MEMBER_UPPER_EXIST_MESSAGE = "상위 회원권이 존재하여\n구입할 수 없습니다.";
	public final static String DIALOG_MEMBER_UNDER_EXIST_MESSAGE = "하위 회원권의 남은 기간이 \n상위 회원권으로 환원되었습니다.";
	public final static String DIALOG_VERSION_ERROR_TITLE = "버전 에러";
	public final static String DIALOG_VERSION_ERROR_MESSAGE = "버전이 맞지 않습니다.\n 업데이트가 필요합니다.";
	public final static String DIALOG_VARLIST_ERROR_TITLE = "수신 에러";
	public final static String DIALOG_VARLIST_ERROR_MESSAGE = "서버로부터의 정보 수신에\n 실패 하였습니다\n잠시후 다시 시도하세요";
	public final static String DIALOG_VARLIST_PARSEERROR_TITLE = "데이터 초기화";
	public final static String DIALOG_VARLIST_PARSEERROR_MESSAGE = "데이터 초기화에 실패 하였습니다.\n 다시 시도하세요";
	public final static String DIALOG_CUEBUY_COMPLETE_TITLE = "큐구매";
	public final static String DIALOG_CUEBUY_COMPLETE_MESSAGE = "큐 구매를 완료하였습니다.";
	public final static String DIALOG_DRESSUP_COMPLETE_TITLE = "의상구매";
	public final static String DIALOG_DRESSUP_COMPLETE_MESSAGE = "의상 구매를 완료하였습니다.";
	public final static String DIALOG_QPBUY_COMPLETE_TITLE = "QP리필";
	public final static String DIALOG_QPBUY_COMPLETE_MESSAGE = "QP리필을 완료하였습니다.";
	public final static String DIALOG_ITEMBUY_COMPLETE_TITLE = "아이템구매";
	public final static String DIALOG_ITEMBUY_COMPLETE_MESSAGE = "아이템 구매를 완료하였습니다.";
	public final static String DIALOG_NICKCHANGE_COMPLETE_TITLE = "닉네임 변경";
	public final static String DIALOG_NICKCHANGE_COMPLETE_MESSAGE = "닉네임이 변경 되었습니다.";
	public final static String DIALOG_NOTENOUGH_RING_TITLE = "링아이템부족";
	public final static String DIALOG_NOTENOUGH_RING_MESSAGE = "링아이템을 충전하시겠습까?";
	public final static String DIALOG_PHONE_ERROR_MESSAGE = "전화번호를 획득 할 수 없습니다.\n게임을 종료 합니다.";
	public final static String DIALOG_GET_GIRL_MESSAGE = "서포터가 오픈 되었습니다.\n아이템샵에서 확인하세요.";
	/**
	 * Joined as a currency name, then MID, then the remaining free-charge count, then POST; the
	 * name comes first because MID begins with the subject particle 가.
	 */
	public final static String DIALOG_NOTENOUGH_GOLD_FREECHARGE_MESSAGE_MID_STR = "가 부족 합니다.\n무료충전 횟수가 ";
	public final static String DIALOG_NOTENOUGH_GOLD_FREECHARGE_MESSAGE_POST_STR = "회 남았습니다.\n힘차게 다시 도전해 보세요.";

	/**
	 * Built as PRE, count, MID, charged amount, POST; PRE has no trailing space, so the count
	 * follows it directly.
	 */
	public final static String DIALOG_NOTENOUGH_GOLD_FREECHARGE_END_MESSAGE_PRE_STR = "무료 충전 횟수가";
	public final static String DIALOG_NOTENOUGH_GOLD_FREECHARGE_END_MESSAGE_MID_STR = "회 남았습니다.\n";
	public final static String DIALOG_NOTENOUGH_GOLD_FREECHARGE_END_MESSAGE_POST_STR = "가 충전 되었습니다.";

	/**
	 * Begins with a newline so it can be added after any of the free-charge messages as a separate
	 * note for beginners.
	 */
	public final static String DIALOG_NOTENOUGH_GOLD_FREECHARGE_MESSAGE_JUN_POST_STR = "\n<< 입문자의 경우 충전횟수가\n 차감되지 않습니다. >>";

	/**
	 * Unlike MID_STR above, the count is fixed at zero inside the text, and the parenthesis opened
	 * here is closed only by NOCHARGE_MESSAGE_POST_STR, with the reset hour placed between them.
	 */
	public final static String DIALOG_NOTENOUGH_GOLD_NOCHARGE_MESSAGE_MID_STR = "가 부족 합니다.\n무료충전 횟수가 0회 남았습니다.\n(매일 리셋 ";
	public final static String DIALOG_NOTENOUGH_GOLD_NOCHARGE_MESSAGE_POST_STR = "시간 이후 실행하면\n 무료충전과  무료 충전 횟수가 \n리셋 됩니다.)";

	/**
	 * The member greeting ends in a newline, so the charged amount that follows starts a new line
	 * before POST_STR.
	 */
	public final static String DIALOG_NOTENOUGH_GOLD_MEMBER_MESSAGE_MID_STR = "정회원 이시군요!\n";
	public final static String DIALOG_NOTENOUGH_GOLD_MEMBER_MESSAGE_POST_STR = "가 자동 충전\n되었습니다.";

	public final static String DIALOG_OVER_LEVEL_IN_MESSAGE = "현재 레벨로는 입장 할수 없습니다.\n";
	public final static String DIALOG_NOTENOUGH_GOLD_IN_MESSAGE = "현재 레벨로는 입장 할수 없습니다.\n아이템을 확인 하시겠습니까?";
	public final static String DIALOG_NO_SCEITEM_MESSAGE = "아이템이 없어 입장 할수 없습니다.\n아이템을 확인 하시겠습니까?";
	/**
	 * Leading space separates the amount written in front of it.
	 */
	public final static String DIALOG_NO_SCEITEM_MESSAGE_QP = " QP로 입장 할 수 있습니다.\n입장 하시겠습니까?";
	/**
	 * PRE, then the cash price, then POST; POST opens with the won unit, so the price needs no
	 * unit of its own.
	 */
	public final static String DIALOG_BUY_RING_EX_MESSAGE_PRE = "실제 현금";
	public final static String DIALOG_BUY_RING_EX_MESSAGE_POST = "원의 추가 정보이용료 \n(통화료별도)가 부과 됩니다.\n아이템 구매중 일부 시간이 소요 될 수 \n있으므로 강제종료 하지 마세요.";

	public final static String CHOICE_CHAR_STR = "캐릭터를 선택해 주세요";
	public final static String POINT_NAME = "QP";
	public final static String RING_STR = "링";

	public final static String LOADING_STR = "로딩중 ...";
	public final static String CONNECTING_STR = "연결중 ... ";

	// 튜토리얼
	public final static String[] TITLE_MESSAGE = {
			"[승리를 위한 당구 조작방법 알아 두기]",
			"[Part 1. 큐 크게 돌리기 ]",
			"[Part 1. 시범 중…]",
			"[Part 1. 큐 크게 돌리기]",
			"[Part 1. 30도 회전 시키기]",
			"[Part 2. 큐 미세하게 돌리기]",
			"[Part 2. 시범 중…]",
			"[Part 2. 큐 미세하게 돌리기]",
			"[Part 2. 미세 조작 버튼을 눌러 보기]",
			"[Part 2. 큐 미세하게 돌리기]",
			"[Part 2. 미세조작으로 5도 회전하기]",
			"[Part 3. 스핀 호출과 스핀 조작]",
			"[Part 3. 시범 중…]",
			"[Part 3. 스핀 호출과 스핀 조작]",
			"[Part 3. 스핀(=당점) 조작 해보기]",
			"[Part 4. 당구 치기.세기 조작]",
			"[Part 4. 시범 중…]",
			"[Part 4. 당구 치기.세기 조작]",
			"[Part 4. 당구 치기.세기 조작]",
			"[Part 4. 당구 2회 치기]",
			"[프로당구 온라인 속으로 고고싱!]" };

	/**
	 * Holds 21 entries, like TITLE_MESSAGE, so both read one tutorial step per index; empty
	 * strings fall on steps whose titles are demos or hands-on tasks, for example index 2, whose
	 * title marks a demo in progress.
	 */
	public final static String[] GIRL_MESSAGE = {
			"지금 부터 '프로당구 온라인'의 조작법에 대한 튜토리얼을 시작하겠습니다.",
			"우선 큐 크게 돌리기 부터 설명드리겠습니다.",
			"", "당구대 바닥 아무곳에서 자신의 공 중심으로 시계 혹은 반시계 방향으로 돌려 보세요.",
			"", "잘하셨어요! 이번엔 미세조정에 대해 배워봐요.",
			"", "미세 조작 버튼을 눌러 보세요.", "",
			"미세 조작 방식은 큐 크게 돌리기와 같아요.", "",
			"잘하셨습니다. 이젠 스핀 조작 호출과 스핀 조작에 대해 알아봐요.", "",
			"스핀조작 창을 연 후 당구대 바닥을 드래그하여 당점을 변경 할수 있어요. 스핀 조작을 해보세요.", "",
			"잘하셨어요. 마지막으로 세기 조정(=치기)에 대해 알아봐요.", "",
			"원하는 세기를 드래그로 내려 손을 때거나 원하는 세기에 터치 후 손을 때면 당구 공을 칠 수가 있어요.",
			"큐를 2회만 쳐 볼까요?", "", "이상 튜토리얼을 마치겠습니다. 뿅!" };

	/**
	 * Six channel names, so a channel index must stay within 0 to 5; the last names the secret
	 * room channel.
	 */
	public final static String[] CHANNEL_TITLE = { "초보", "중수", "고수", "프로",
			"입문", "비밀+" };
	public final static String NET_RESUME_GAME_STR = "게임을 재개합니다.";

	public final static String ITEM_USING_QUESTION_STR = "게임중에 사용 하시겠습니까?";
	public final static String NET_WAIT_USER_STR = "연습을 하며 상대를 기다립니다.";
	public final static String NET_WAIT_OPP_RESPONSE_STR = "상대방의 응답을 기다립니다.";
	public final static String NET_PING_OUTOFTIME_STR = "상대방의 응답이 없습니다.";
	public final static String ROOMENTER_FAIL_STR = "입장실패. 다시시도해주세요.";
	public final static String ITEM_USING_STR = "-사용중-";
	/**
	 * The DEAFULT strings are English fillers; the spelling is part of the field names, so
	 * references must use it as written.
	 */
	public final static String DEAFULT_GIRL_DESC_STR = "girl description";
	public final static String DEAFULT_ITEM_DESC_STR = "item description";
	public final static String DEAFULT_ITEM_DAYINFO_STR = "item day info";
	public final static String SEC_ROOMENTER_FAIL_STR = "방에 인원이 모두 찼습니다.\n다시시도해주세요.";
	public final static String CHARID_NICK_USE_POST_STR = "아래와 같이 사용 하시겠습니까?";

	public final static String NET_GAME_OUT_STR = "방장이 강제 퇴장 시켰습니다.";

	public final static String ITEM_BUY_CONFIRM_POST_STR = "구입 하시겠습니까?";
	public final static String ITEM_BUY_RING_POST_STR = "링으로 구입 하시겠습니까?";
	public final static String GIRL_MISSION_SUCCESS_CNT_POST_STR = "회 성공";
	public final static String CUE_POINT_STR = "점 ";
	public final static String BALL_POS_ERROR_STR = "당구공이 당구대 밖으로 나갔습니다.\n공 위치를 조정 합니다!";

	public final static String NET_GAME_WAIT_RESPONSE = "응답을 기다립니다.";

	public final static String NET_GAME_CALC_ERROR_STR = "오류가 발생했습니다.\n게임을 종료합니다.";

	public final static String NET_CHECK_NETWORK_STATE = " 네트워크 연결을 확인 하세요.";

	public final static String RANK_COUNT_POST_STR = "회";

	public final static String BUY_RING_COMPLETE = "링이 구매 완료 되었습니다.";
	public final static String BUY_PREMIUM_COMPLETE = "프리미엄 전환이  완료 되었습니다.";
	public final static String BUY_RING_ERROR = "구매링의 정보가 잘못되었습니다.\n";
	public final static String GET_RING_GIFT = "링을 선물 받았습니다.";
	public final static String GET_RING_GIFT_ERROR = "선물이 잘못 구성 되었습니다.\n";

	public final static String POPUP_ERROR_STR = "POPUP UI ERROR!";
	public final static String DEFAULT_NICK_STR = "닉네임";
	public final static String DEAFULT_CUE_DESC_STR = "cue description";
	public final static String DEFAULT_SVRNAME_STR = "서버명";
	/**
	 * The penalty reward amount goes between PRE and POST; PRE ends in a space and POST starts
	 * with one, so the number is spaced on both sides.
	 */
	public final static String NET_GAME_PENALTY_REWARD_PRE = "상대 패널티에 대한 보상으로 ";
	public final static String NET_GAME_PENALTY_REWARD_POST = " QP를 받았습니다.";
	/**
	 * POST starts with a newline, so the penalty amount closes the first line.
	 */
	public final static String GAME_OUT_PENALTY_POST_STR = " \n패널티를 받았습니다.";
	/**
	 * Ends in a minus sign, so the amount after it should carry no sign of its own or the text
	 * shows two.
	 */
	public final static String GAME_OUT_PENALTY_PRE_STR = "게임종료 위반으로 -";
	public final static String GAME_ITEM_TIME_EXPIRED_POST_STR = " 기간이 만료되었습니다.";
	public final static String GIFT_POST_STR = "를 선물 받았습니다.";
	public final static String FREE_MONEY_CHARGED = "원을 무료충전 받았습니다!";
	public final static String FREE_QP_CHARGED = "QP를 무료충전 받았습니다!";
	public final static String FREE_RING_CHARGED = "링을 무료충전 받았습니다!";
	public final static String FREE_TNK_TITLE = "무료 포인트 받기";
	/**
	 * The multiplier number goes between PRE and POST to form the point-rate notice.
	 */
	public final static String GAME_SCORE_RATE_UP_PRE = "이번 게임은 점당금액이 기본 금액의 ";
	public final static String GAME_SCORE_RATE_UP_POST = "배로 높아집니다.";

	/**
	 * The bracket opened here is closed by GAME_OPEN_POST, with the supporter name placed between
	 * them.
	 */
	public final static String GAME_GIRL_OPEN_PRE = "서포터[";
	public final static String GAME_GIRL_OPEN_POST = "]가 오픈 되었습니다.";

	public final static String NET_SECRET_PASSLEN_ERROR = "암호를 완성해 주세요.";

	public final static String NET_GAME_CONTINUE_COUNT_FOUL_OUT_STR = "게임 연결  미준수로 퇴장 당했습니다.";
	/**
	 * Follows a nickname; with the foul count and then NET_GAME_FOUL_LOSE_POST_STR it reads as how
	 * many more fouls lead to a forfeit loss.
	 */
	public final static String NET_GAME_CONTINUE_FOUL_MID_STR = "님이 연속 파울 ";
	public final static String NET_GAME_CONTINUE_FOUL_LOSE_POST_STR = "님이 연속 파울으로 패하였습니다.";
	/**
	 * Same pattern as the consecutive-foul MID above, but for the total foul count.
	 */
	public final static String NET_GAME_TOTAL_FOUL_MID_STR = "님이 누적 파울  ";
	public final static String NET_GAME_TOTAL_FOUL_LOSE_POST_STR = "님이 누적 파울으로 패하였습니다.";
	public final static String NET_GAME_FOUL_LOSE_POST_STR = "회후 몰수패 됩니다.";
	public final static String NET_GAME_CONTINUE_TIME_FOUL_OUT_STR = "게임 연결 시간 미준수로 퇴장 당했습니다.";

	public final static String NET_GAME_COMBO_STR = "콤보";
	public final static String NET_GAME_3CUSHION_STR = "3쿠션";
	public final static String NET_GAME_BANKSHOT_STR = "빈쿠션";
	public final static String NET_GAME_MISSION_STR = "미션";

	/**
	 * Label placed in front of a secret room's password.
	 */
	public final static String CHANNEL_SECRET = "암호:";

	/**
	 * Three rental terms of 1, 7 and 30 days, valid indexes 0 to 2.
	 */
	public final static String[] ITEM_TERM_STR = {"1일","7일","30일"};


	/**
	 * Ten item names with ITEM_DESC in the same order; the descriptions at indexes 7 and 8 ask for
	 * purchase confirmation, while the others ask for a term choice.
	 */
	public final static String[] ITEM_NAME = { "초보입장권", "중수입장권", "고수입장권", "파워스핀", "길보기연장", "연승수당", "미션확대", "전적초기화", "닉네임변경","4종 아이템 패키지" };
	public final static String[] ITEM_DESC = {"초보채널의 QP가 무한리필됩니다\n사용기간을 선택해주세요.", "중수채널에 입장 가능한 QP가 무한리필됩니다\n사용기간을 선택해주세요.", "고수채널에 입장 가능한 QP가 무한리필됩니다\n사용기간을 선택해주세요.","게임중 공 스핀 영역이 최대로 확대됩니다.\n사용기간을 선택해주세요.","공과 충돌하는 선의 길이가  연장됩니다.\n사용기간을 선택해주세요.","2연승 부터 승리마다 획득QP에서50~200% QP가 추가 지급됩니다.\n사용기간을 선택해주세요.","미션 출현 시 미션 영역이 확대 됩니다.\n사용기간을 선택해주세요.", "자신의 승,패 전적이 초기화됩니다.\n구입하시겠습니까?", "자신의 닉네임과 프로필 사진을 변경합니다.\n구입하시겠습니까?", "길보기연장,파워스핀,연승수당,미션확대를 한번에 구입 합니다.\n사용기간을 선택해주세요."};

	/**
	 * Ten cue names; CUE_ADDITEM has the same count and gives each cue's bundled item time.
	 */
	public final static String[] CUE_NAME = { "기본 큐", "프로 큐", "럭키 큐",
			"빅토리 큐", "로맨스 큐", "키스 큐",
			"히어로 큐", "퍼펙트 큐", "마스터 큐",
			"레전드 큐" };
	/**
	 * The first four entries are empty strings, so those cues have no add-on text.
	 */
	public final static String[] CUE_ADDITEM = { "", "", "", "", "+파워스핀1h",
			"+연승수당1h", "+길보기연장1h", "+길보기연장10h",
			"+파워스핀10h,길보기연장10h",
			"+파워스핀100h,길보기연장100h" };

	/**
	 * Ten supporter names, the same count as GIRL_DESC.
	 */
	public final static String[] GIRL_NAME = { "세리", "소정", "정아", "리아",
			"주리", "지영", "엘리", "소정", "수빈", "시연 " };
	/**
	 * Each entry is three newline-separated lines: name and age, height and weight, and
	 * personality.
	 */
	public final static String[] GIRL_DESC = {
			"이름 : 세리 / 나이 : 24\n신체 : 165cm, 48Kg\n성격 : 순수",
			"이름 : 소정 / 나이 : 20\n신체 : 163cm, 47Kg\n성격 : 섹시",
			"이름 : 정아 / 나이 : 22\n신체 : 160cm, 47Kg\n성격 : 순수",
			"이름 : 리아 / 나이 : 26\n신체 : 172cm, 54Kg\n성격 : 쿨",
			"이름 : 주리 / 나이 : 22\n신체 : 167cm, 55Kg\n성격 : 큐티",
			"이름 : 지영 / 나이 : 23\n신체 : 162cm, 47Kg\n성격 : 큐티",
			"이름 : 엘리 / 나이 : 29\n신체 : 169cm, 54Kg\n성격 : 까칠",
			"이름 : 유미 / 나이 : 27\n신체 : 165cm, 47Kg\n성격 : 섹시",
			"이름 : 수빈 / 나이 : 23\n신체 : 166cm, 48Kg\n성격 : 순수",
			"이름 : 시연 / 나이 : 25\n신체 : 167cm, 50Kg\n성격 : 쿨" };
	/**
	 * Three ways a supporter is unlocked: all-in, bank shot and attendance; each entry ends in
	 * spaces for text added after it.
	 */
	public final static String[] GIRL_KIND = { "오픈 : 올인  ", "오픈 : 빈쿠션  ",
			"오픈 : 출석  " };
	/**
	 * A 5 by 5 table: the outer index picks one set of five lines and the inner index one line, so
	 * both must stay within 0 to 4.
	 */
	public final static String[][] GIRL_CHAR_DIALOG = {
			{ "짜장면 먹으며 힘내실래용? ",
			"아잉.. 어떻해..",
			"힘내세요~ 귀요미가~ 있잖아요~ ",
			"이겨라~ 수리수리 마수리~ ",
			"파워스핀 아이템은 스핀을 더 줄수 있어요." },
			{ "흠. 쿨 하게 잊고 다음 턴에 한큐!",
			"정신 집중해서 해봐요. ",
			"파워스핀 아이템은 스핀을 더 줄수 있어요.",
			"연승수당 아이템은 연승 시 QP가 증가해요.",
			"워~워~ 릴렉스~" },
			{ "프로 당구인이 되어 주세요.",
			"힘 조절을 잘해서 모아 쳐보세요.",
			"파워스핀 아이템은 스핀을 더 줄수 있어요.",
			"실력은 우리가 좋으니 다음턴에 이겨버리세요.",
			"연승수당 아이템은 연승 시 QP가 증가해요." },
			{ "아까워서 어쩌죠?",
			"어어.. 어려운 공이였어요.ㅜㅜ",
			"꼭 승리해 주세요~ 이길꺼라 믿어요~ ",
			"파워스핀 아이템은 스핀을 더 줄수 있어요.",
			"다음 턴엔 한 큐로 부탁드려요~ " },
			{ "꼭 이겨주세요.",
			"고수가 되어 주세요. 화이팅!",
			"파워스핀 아이템은 스핀을 더 줄수 있어요.",
			"힘이 좀 약했나요? 아까워요.",
			"상대를 올인 시켜주세요. 이겨주세요!" } };

	/**
	 * 27 tips, valid indexes 0 to 26.
	 */
	public final static String[] TIP_TEXT = {
			"안정적인 네트웍 플레이를 위해 Wi-Fi 무선망을 권장합니다. ",
			"올인,빈 쿠션,출석 체크로 서포터를 획득 할 수 있습니다.",
			"연속 득점을 할수록 높은 QP를 획득 할 수 있습니다.",
			"방장 일 시 입장한 상대를 링을 통해 강퇴 시킬 수 있습니다.",
			"닉네임 변경 아이템으로 닉네임과 캐릭터를 변경 할 수 있습니다.",
			"슬롯에 장착한 큐대를 게임 중에도 변경 할 수 있습니다.",
			"게임 입장 후 상대가 없으면 혼자 칠 수 있습니다.",
			"QP충전소를 이용해 상위 채널로 입장 할 수 있습니다.",
			"너무 많은 ‘파울’을 누적하면 몰수패가 됩니다.",
			"전적 초기화 아이템을 이용하면 자신의 승,패가 초기화됩니다.",
			"자신의 공과 링이 충돌 후 득점하면 링 아이템을 획득할 수 있습니다.",
			"연속으로 칠 수록 미션 출현 확률이 높습니다.",
			"길보기 연장 아이템으로 선을 연장 할 수 있습니다.",
			"파워 스핀 아이템으로 스핀 영역을 확대 할 수 있습니다.",
			"미션 확대 아이템을 사용하면 미션 영역이 확대됩니다.",
			"아이템 상점을 호출 해 보유 아이템들을 볼 수 있습니다.",
			"랜덤 뿌리기로 초구가 배치됩니다.",
			"스핀 조작은 스크린 모든 영역에서 드레그가 가능합니다.",
			"세기가 약할수록 스핀이 더 잘 적용 됩니다.",
			"게임 중 큐대를 변경하여 상대에게 뽐낼 수 있습니다.",
			"빈쿠션 성공 시 3구만 2점을 득점 합니다.",
			"제한시간 경과 시 ‘파울’이되며, 상대에게 턴이 넘어 갑니다.",
			"선공은 항상 노란색 공이 우선 치게 됩니다.",
			"상단의 정보창을 선택하면 자신 혹은 상대방의 정보를 볼 수 있습니다.",
			"세기 조작 시 터치 영역을 벗어나 손을 때면 세기조작이 취소가 됩니다.",
			"재 대결  시 제한 시간 안에 조작이 없으면 재 시작이 됩니다.",
			"랭킹접속 후 자신의 당구 순위를 확인 할 수 있습니다." };

	/**
	 * Seven quick chat lines, valid indexes 0 to 6.
	 */
	public final static String[] CHAT_MSG = { "안녕하세요. 반갑습니다..",
			"나이스 큐! 잘 치시는데요?!",
			"감사합니다.한 큐에 도전 하겠습니다..",
			"올인 시켜 드릴께요. 긴장하세요..",
			"행운의 큐! 인사 받으세요.(__)(--).",
			"아깝습니다. 제가 한수 보여드리죠..",
			"잘 쳤습니다. 다음에 또 만나요.." };
}
