package com.evvolia.poolnet;

import com.evvolia.newbase.actNewScene;
import com.evvolia.poolnet.support.TouchSprite;
import com.evvolia.poolnet.support.TouchTiledSprite;
import com.evvolia.util.AlignedChangeableText;
import com.evvolia.util.ClipSprite;
import com.evvolia.util.NumberSprite;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;

/**
 * Scene part that keeps the table's player panels, turn markers, stake display, player detail
 * panel and ready screen in step with NetManager's game and player info.
 */
public class MainGameScene extends actNewScene {

	/** 각종 스프라이트 */
	/* 여기부터 플레이어 관련 */
	private NumberSprite GameMoenyNumberSprite;
	private NumberSprite Player1MoenyNumberSprite;
	private NumberSprite Player1ScoreNumberSprite;
	private NumberSprite Player1ReadyMoenyNumberSprite;
	private NumberSprite Player1ReadyLvNumberSprite;
	private NumberSprite Player1ReadyWinRateNumberSprite;
	private ClipSprite mReadyP1LvBarSprite;
	private TouchTiledSprite mP1InfoSprite;
	private AlignedChangeableText mP1Nickname;
	private TiledSprite mP1BallInfoSprite;
	private Sprite mP1TurnInfoSprite;
	
	private NumberSprite Player2MoenyNumberSprite;
	private NumberSprite Player2ScoreNumberSprite;
	
	private NumberSprite Player2ReadyMoenyNumberSprite;
	private NumberSprite Player2ReadyLvNumberSprite;
	private NumberSprite Player2ReadyWinRateNumberSprite;
	
	private ClipSprite mReadyP2LvBarSprite;
	private TouchTiledSprite mP2InfoSprite;
	private AlignedChangeableText mP2Nickname;
	private TiledSprite mP2BallInfoSprite;
	private Sprite mP2TurnInfoSprite;
	
	
	// Ready 스프라이트
	private TouchTiledSprite mExitSprite;
	
	//Player Info 관려 스프라이트
	private CueBackTouchSprite mPlayerInfoDetailCueBackSprite;
	private TouchSprite mPlayerInfoDetailBackSprite;
	private NumberSprite mPlayerInfoDetailLvNumberSprite;
	private NumberSprite mPlayerInfoDetailWinLoseNumberSprite;
	private NumberSprite mPlayerInfoDetailWinRateNumberSprite;
	private NumberSprite mPlayerInfoDetailBankShotNumberSprite;
	private NumberSprite mPlayerInfoDetailCheckInNumberSprite;
	private NumberSprite mPlayerInfoDetailKillNumberSprite;
	private NumberSprite mPlayerInfoDetailGoldNumberSprite;
	
	private AlignedChangeableText mPlayerInfoDetailNickname;
	
	private TiledSprite mPlayerInfoDetailTitleSprite;
	private TiledSprite mPlayerInfoDetailCharSprite;
	private TiledSprite mPlayerInfoDetailCharPenaltySprite;
	private TiledSprite mPlayerInfoDetailCharWifiSprite;
	private ClipSprite mPlayerInfoDetailLvBarSprite;
	private Sprite mPlayerInfoDetailHideLevelSprite;
	private Sprite mPlayerInfoDetailItem_MemberSprite1;
	private Sprite mPlayerInfoDetailItem_MemberSprite2;
	private Sprite mPlayerInfoDetailItem_MemberSprite3;
	private Sprite mPlayerInfoDetailItem_LevelSprite;
	private Sprite mPlayerInfoDetailItem_SpinSprite;
	private Sprite mPlayerInfoDetailItem_WinSprite;
	private Sprite mPlayerInfoDetailItem_LineSprite;
	
	//Ready 준비단계 플레이어 정보
	private AlignedChangeableText mMytextNickname;
	private TiledSprite mMyReadyCharSprite;
	private TiledSprite mMyReadyCharPenaltySprite;
	private TiledSprite mMyReadyCharWifiSprite;
	
	private AlignedChangeableText mOpptextNickname;
	private TiledSprite mOppReadyCharSprite;
	private TiledSprite mOppReadyCharPenaltySprite;
	private TiledSprite mOppReadyCharWifiSprite;
	
	// 당구대 배경 관련 스프라이트
	private TiledSprite mMoneyTitleSprite;
	
	/**
	 * Game phase code. changeGameInfo reads values 2 to 8 to choose the stake display.
	 */
	private int mGameState;
	

	/**
	 * Refreshes the in-game display from NetManager. With isStart false it also closes the detail
	 * panel and chat and hides the seat panels. With isStart true it opens the panels for occupied
	 * seats.
	 */
	void changeGameInfo(boolean isStart)
	{
		// 현재 창이 열려 있다면 닫아준다
		if (!isStart)
		{
			hidePlayerInfo();
		}
		
		// 채팅창 다 가린다.
		if (!isStart)
		{
			// Both chat slots, 0 and 1, are given a null message.
			hideChatBack();
			showChatMessage(0, null);
			showChatMessage(1, null);
			hideChatIcon();
		}
		
		// Panels are toggled only when the P1 panel's shown flag differs from isStart, so repeated
		// calls with the same argument do not run show or hide again.
		if (mP1InfoSprite.isbShow())
		{
			// 시작이 아니면 플레이어 정보 창을 닫는다.
			if (!isStart)
			{
				// 내 플레이어가 뜬다면 닫아준다
				if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex()] != 0)
				{
					mP1InfoSprite.show(false);
				}
				// 상대 플레이어가 뜬다면 닫아준다
				if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex() ^ 1] != 0)
				{
					mP2InfoSprite.show(false);
				}
			}
		}
		else
		{
			// 시작이면 플레이어 정보 띄운다
			if (isStart)
			{
				// 내 플레이어가 켜져있다면 띄워준다..
				if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex()] != 0)
				{
					mP1InfoSprite.show(true);
				}
				// 상대 플레이어가 켜져있다면 해당 플레이어 플레이어 정보 ON
				if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex() ^ 1] != 0 &&
						NetManager.getInstance().isOppIn())
				{
					mP2InfoSprite.show(true);
				}
			}
		}
		
		int turn = NetManager.getInstance().getmGameInfo().getmCurrentTurnIndex(); 
		
		// Exactly one turn marker is visible. Any turn index other than mine lights the opponent's
		// marker.
		if (turn == NetManager.getInstance().getmMyPlayerIndex())
		{
			mP1TurnInfoSprite.setVisible(true);
			mP2TurnInfoSprite.setVisible(false);
		}
		else
		{
			mP1TurnInfoSprite.setVisible(false);
			mP2TurnInfoSprite.setVisible(true);
		}
		
		if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex()] != 0)
		{
			mP1Nickname.setText(NetManager.getInstance().getmMyPlayerInfo().getmNickName());
			Player1MoenyNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex()].getmGoldStr());
		
			if (Player1ScoreNumberSprite.getStr().equalsIgnoreCase(String.valueOf(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex()].getmScore())))
			{
				Player1ScoreNumberSprite.setStr(String.valueOf(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex()].getmScore()));
			}
			Player1ScoreNumberSprite.setStr(String.valueOf(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex()].getmScore()));
			Player1ScoreNumberSprite.registerEntityModifier(new ScaleModifier(0.25f, 1.5f, 1.0f));
			Player1ScoreNumberSprite.setStr(String.valueOf(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex()].getmScore()));
			mP1BallInfoSprite.setCurrentTileIndex(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex()].getmBallIndex());
		}
		else
		{
			// With my seat off, the panel is hidden directly without changing its shown flag.
			mP1InfoSprite.setVisible(false);
		}
		// 상대 플레이어가 켜져있다면 해당 플레이어 플레이어 정보 ON
		if (NetManager.getInstance().getmGameInfo().getmPlayerOn()[NetManager.getInstance().getmMyPlayerIndex() ^ 1] != 0 &&
				NetManager.getInstance().isOppIn())
		{
			mP2Nickname.setText(NetManager.getInstance().getmOppPlayerInfo().getmNickName());
			Player2MoenyNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex() ^ 1].getmGoldStr());
			
			// 점수가 바뀌었을 때만 점수 애니메이션
			if (Player2ScoreNumberSprite.getStr().equalsIgnoreCase(String.valueOf(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex() ^ 1].getmScore())))
			{
				Player2ScoreNumberSprite.setStr(String.valueOf(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex() ^ 1].getmScore()));
			}
			else
			{
				Player2ScoreNumberSprite.setStr(String.valueOf(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex() ^ 1].getmScore()));
				// Scales the score from 1.5x down to normal size over 0.25 seconds to mark the new
				// value.
				Player2ScoreNumberSprite.registerEntityModifier(new ScaleModifier(0.25f, 1.5f, 1.0f));
			}
			mP2BallInfoSprite.setCurrentTileIndex(NetManager.getInstance().getmGameInfo().getmPlayerInfo()[NetManager.getInstance().getmMyPlayerIndex() ^ 1].getmBallIndex());
		}
		else
		{
			mP2InfoSprite.setVisible(false);
		}
		// States 2, 3-4 and 8 show a title tile (2, 0 and 1) in place of the stake number. States
		// 5-7 show the number instead. Any other state leaves both as they were.
		if (mGameState == 2)
		{
			GameMoenyNumberSprite.setVisible(false);
			mMoneyTitleSprite.setVisible(true);
			mMoneyTitleSprite.setCurrentTileIndex(2);
		}
		else if (mGameState == 3 || mGameState == 4)
		{
			GameMoenyNumberSprite.setVisible(false);
			mMoneyTitleSprite.setVisible(true);
			mMoneyTitleSprite.setCurrentTileIndex(0);
		}
		else if (mGameState == 5 || mGameState == 6 || mGameState == 7)
		{
			GameMoenyNumberSprite.setVisible(true);
			mMoneyTitleSprite.setVisible(false);
			mMoneyTitleSprite.setCurrentTileIndex(1);
		}
		else if (mGameState == 8)
		{
			GameMoenyNumberSprite.setVisible(false);
			mMoneyTitleSprite.setVisible(true);
			mMoneyTitleSprite.setCurrentTileIndex(1);
		}
		// 게임 금액 세팅
		GameMoenyNumberSprite.setStr(NetManager.getInstance().getmGameInfo().getmGoldStr());
	}
	
	void showPlayerInfo(int playerIndex)
	{
		// playerIndex is relative here: 0 means me and 1 means the opponent. It is not a seat
		// index. Any other value leaves pi null, and the first access below throws a
		// NullPointerException.
		PlayerInfo pi = null;
		// 나
		if (playerIndex == 0)
		{
			// My panel goes on the left at x 31 and the opponent's at x 406. The y position is
			// kept.
			mPlayerInfoDetailBackSprite.setPosition(31f, mPlayerInfoDetailBackSprite.getY());
			mPlayerInfoDetailTitleSprite.setCurrentTileIndex(0);
			mPlayerInfoDetailBackSprite.show(true);
			pi = NetManager.getInstance().getmMyPlayerInfo();
		}
		// 상대
		else if (playerIndex == 1)
		{
			mPlayerInfoDetailBackSprite.setPosition(406f, mPlayerInfoDetailBackSprite.getY());
			mPlayerInfoDetailTitleSprite.setCurrentTileIndex(1);
			mPlayerInfoDetailBackSprite.show(true);
			pi = NetManager.getInstance().getmOppPlayerInfo();
		}
		
		mPlayerInfoDetailCharSprite.setCurrentTileIndex(pi.getmCharIndex());
		mPlayerInfoDetailCharPenaltySprite.setCurrentTileIndex(pi.getPenaltyIndex());
		mPlayerInfoDetailCharWifiSprite.setCurrentTileIndex(pi.getmWifiState());
		
		mPlayerInfoDetailNickname.setText(pi.getmNickName());
		// Clips the bar to the fraction reached toward the next level at full height. For example,
		// a base width of 200 and a fraction of 0.35 shows 70 pixels.
		mPlayerInfoDetailLvBarSprite.setClip(0.0f, 0.0f,
				mPlayerInfoDetailLvBarSprite.getBaseWidth() * pi.getGoldPercentNextLevel(),
				mPlayerInfoDetailLvBarSprite.getHeight());
		mPlayerInfoDetailHideLevelSprite.setVisible(false);
		mPlayerInfoDetailLvNumberSprite.setStr(pi.getmLevelStr());
		mPlayerInfoDetailWinLoseNumberSprite.setStr(pi.getmWinLoseStr());
		mPlayerInfoDetailWinRateNumberSprite.setStr(pi.getmGoldRankStr());
		
		mPlayerInfoDetailBankShotNumberSprite.setStr(pi.getmBankShotStr());
		mPlayerInfoDetailCheckInNumberSprite.setStr(pi.getmCheckInCountStr());
		mPlayerInfoDetailKillNumberSprite.setStr(pi.getmKillStr());
		mPlayerInfoDetailGoldNumberSprite.setStr(pi.getmGoldFullStr());
		
		setPlayerItemInfo(pi);
	}
	void setPlayerItemInfo(PlayerInfo pi)
	{	// 맴버십
		// Each item icon shows when the first column of its row is nonzero. Rows 0-2 are
		// memberships, 6 is level up, 3 is back spin, 5 is win boost and 4 is line. The table
		// needs at least seven rows.
		if(pi.getmItemInfo().getItem_Info()[0][0] != 0)
		{
			mPlayerInfoDetailItem_MemberSprite1.setVisible(true);
		}
		else mPlayerInfoDetailItem_MemberSprite1.setVisible(false);
		if (pi.getmItemInfo().getItem_Info()[1][0] != 0)
		{
			mPlayerInfoDetailItem_MemberSprite2.setVisible(true);
		}
		else mPlayerInfoDetailItem_MemberSprite2.setVisible(false);
		if (pi.getmItemInfo().getItem_Info()[2][0] != 0)
		{
			mPlayerInfoDetailItem_MemberSprite3.setVisible(true);
		}
		else mPlayerInfoDetailItem_MemberSprite3.setVisible(false);
		// 레벨 업
		
		if (pi.getmItemInfo().getItem_Info()[6][0] != 0)
		{
			mPlayerInfoDetailItem_LevelSprite.setVisible(true);
		}
		else mPlayerInfoDetailItem_LevelSprite.setVisible(false);
		if (pi.getmItemInfo().getItem_Info()[3][0] != 0)
		{// 역회전
			mPlayerInfoDetailItem_SpinSprite.setVisible(true);
		}
		else mPlayerInfoDetailItem_SpinSprite.setVisible(false);
		// 승수업
		if (pi.getmItemInfo().getItem_Info()[5][0] != 0)
		{
			mPlayerInfoDetailItem_WinSprite.setVisible(true);
		}
		else mPlayerInfoDetailItem_WinSprite.setVisible(false);
		if (pi.getmItemInfo().getItem_Info()[4][0] != 0)
		{
			mPlayerInfoDetailItem_LineSprite.setVisible(true);
		}
		else mPlayerInfoDetailItem_LineSprite.setVisible(false);
	}

	void hidePlayerInfo()
	{
		// The shown flag is cleared along with visibility so that later isbShow checks see the
		// panel as closed.
		mPlayerInfoDetailCueBackSprite.setbShow(false);
		mPlayerInfoDetailCueBackSprite.setVisible(false);
		mPlayerInfoDetailBackSprite.setbShow(false);
		mPlayerInfoDetailBackSprite.setVisible(false);
	}


	/** exit sprite 보이기 / 안보이기처리 */ 
	void showExit(boolean isStart)
	{
		// Calls show only when the state changes, so repeated calls with the same isStart do
		// nothing.
		if (mExitSprite.isbShow())
		{
			if (!isStart) mExitSprite.show(false);
		}
		else
		{
			if (isStart) mExitSprite.show(true);
		}
	}

	/**
	 * Fills my side of the ready screen. The level bar is clipped the same way as in
	 * showPlayerInfo.
	 */
	void setMyReadyInfo()
	{
		mMytextNickname.setText(NetManager.getInstance().getmMyPlayerInfo().getmNickName());
		mMyReadyCharSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmCharIndex());
		mMyReadyCharPenaltySprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getPenaltyIndex());
		mMyReadyCharWifiSprite.setCurrentTileIndex(NetManager.getInstance().getmMyPlayerInfo().getmWifiState());
		mReadyP1LvBarSprite.setClip(0.0f, 0.0f,
				mReadyP1LvBarSprite.getBaseWidth() * NetManager.getInstance().getmMyPlayerInfo().getGoldPercentNextLevel(),
				mReadyP1LvBarSprite.getHeight());
		Player1ReadyMoenyNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldStr());
		Player1ReadyLvNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmLevelStr());
		Player1ReadyWinRateNumberSprite.setStr(NetManager.getInstance().getmMyPlayerInfo().getmGoldRankStr());
	}
	
	/**
	 * Mirrors setMyReadyInfo for the opponent, using getmOppPlayerInfo and the P2 sprites.
	 */
	void setOppReadyInfo()
	{
		mOpptextNickname.setText(NetManager.getInstance().getmOppPlayerInfo().getmNickName());
		mOppReadyCharSprite.setCurrentTileIndex(NetManager.getInstance().getmOppPlayerInfo().getmCharIndex());
		mOppReadyCharPenaltySprite.setCurrentTileIndex(NetManager.getInstance().getmOppPlayerInfo().getPenaltyIndex());
		mOppReadyCharWifiSprite.setCurrentTileIndex((NetManager.getInstance().getmOppPlayerInfo().getmWifiState()));
		mReadyP2LvBarSprite.setClip(0.0f, 0.0f,
				mReadyP2LvBarSprite.getBaseWidth() * NetManager.getInstance().getmOppPlayerInfo().getGoldPercentNextLevel(),
				mReadyP2LvBarSprite.getHeight());
		Player2ReadyMoenyNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmGoldStr());
		Player2ReadyLvNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmLevelStr());
		Player2ReadyWinRateNumberSprite.setStr(NetManager.getInstance().getmOppPlayerInfo().getmGoldRankStr());
	}

}
