/*
 * Robolectric tests of the item shop: buying with rings, running short of rings, paying for a
 * record reset and a nickname change, and the free gold refill. Each test starts a fresh player
 * through shop() and acts through taps and the game's own dialogs via GameHarness.answer. It then
 * compares the in-memory player from me() with what saved() fetches back from the game server, so
 * a change is shown to reach the server and not only the screen. BillingTest reuses me, saved and
 * shop.
 */
package com.evvolia.poolnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvolia.poolnet.support.Config;
import com.evvolia.poolnet.support.Constant;
import com.evvolia.poolnet.support.VarListData;
import com.evvolia.util.NumberSprite;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemTest {
	private final GameHarness game = new GameHarness();

	static PlayerInfo me() {
		return NetManager.getInstance().getmMyPlayerInfo();
	}

	/** The player's record as the next login reads it: fetched from the server and parsed as setUserInfo does. */
	static PlayerInfo saved() throws Exception {
		AtomicReference<GGClient.UserInfo> got = new AtomicReference<>();
		// The callback fills the reference; waitUntil polls it while running the main looper.
		NetManager.getInstance().requestOppUserInfo(me().getmUserID(), got::set);
		GameHarness.waitUntil("saved record", () -> got.get() != null);
		PlayerInfo p = new PlayerInfo();
		// initData gives the new PlayerInfo its defaults before parseUserData fills it from the
		// server's record; the nickname is copied separately from the record.
		p.initData();
		NetManager.getInstance().parseUserData(got.get(), p);
		p.setmNickName(got.get().NickName);
		return p;
	}

	/** A new player with a ring gift waiting, logged in and in the shop with its QP offer closed. */
	static ItemScene shop(GameHarness game, int ringGift) throws Exception {
		// The ring gift is set before login so the new player receives it; shop(game, 100000)
		// gives enough rings for every purchase in the first test.
		Config.setRingGift(ringGift);
		ChannelScene channel = game.loginToChannel(GameHarness.phone());
		game.tap(GameHarness.<IEntity>field(channel, "mItemShopSprite"));
		ItemScene item = game.waitForScene(ItemScene.class);
		IEntity qpLayer = GameHarness.field(item, "mQpBuyLayer");
		// The shop opens with its QP offer showing; closing it here lets every test start from the
		// plain shop.
		GameHarness.waitUntil("QP offer", qpLayer::isVisible);
		game.tap(GameHarness.<IEntity>field(item, "mQpItemBackButtonSprite"));
		GameHarness.waitUntil("QP offer closed", () -> !qpLayer.isVisible());
		return item;
	}

	private static String shownRings(ItemScene item) throws Exception {
		return GameHarness.<NumberSprite>field(item, "mRingNumberSprite").getStr();
	}

	private void tapListEntry(ItemScene item, String list, int index) throws Exception {
		IEntity[] entries = GameHarness.field(GameHarness.field(item, list), "mItemListTouchSprite");
		game.tap(entries[index]);
	}

	@Test
	public void buyingWithRingsTakesThemGivesTheItemAndSavesIt() throws Exception {
		ItemScene item = shop(game, 100000);
		int rings = me().getmRing();
		long gold = me().getmGold();

		// QP pack 2: QP and a one-day item 3
		game.tap(GameHarness.<IEntity>field(item, "mQpItemBuyButtonSprite"));
		game.tap(GameHarness.<IEntity>field(item, "mQpItem3Sprite"));
		game.answer(33, true);
		// Expected values are tracked alongside the game: each purchase subtracts its price from
		// Constant or VarListData and adds any gold it gives.
		rings -= Constant.getBUY_QP_Money(2);
		gold += Constant.getBUY_QP(2);
		assertEquals(rings, me().getmRing());
		assertEquals(gold, me().getmGold());
		// After the pack, item 3's first entry must be positive and its day marker visible in the
		// item list.
		assertTrue(me().getmItemInfo().getItem_Info()[3][0] > 0);
		assertTrue(GameHarness.<IEntity[]>field(GameHarness.field(item, "mItemListEntity"), "mDayInfoSprite")[3].isVisible());
		game.tap(GameHarness.<IEntity>field(item, "mQpItemBackButtonSprite"));

		// cue 4 from the cue tab
		game.tap(GameHarness.<IEntity>field(item, "mCueTitleSprite"));
		tapListEntry(item, "mCueistEntity", 4);
		game.tap(GameHarness.<IEntity>field(item, "mCueBuyButtonSprite"));
		// Answering the game's dialog completes the purchase; cue 4's first Cue_Info entry must
		// then be 1 and its list state tile must show index 1.
		game.answer(20, true);
		rings -= Constant.getCUE_PRICE(4);
		assertEquals(rings, me().getmRing());
		assertEquals(1, me().getmItemInfo().getCue_Info()[4][0]);
		assertEquals(1, GameHarness.<TiledSprite[]>field(GameHarness.field(item, "mCueistEntity"), "mItemListStateTouchTiledSprite")[4].getCurrentTileIndex());
		game.tap(GameHarness.<IEntity>field(item, "mPopExitButtonSprite"));

		// the first girl's dress from the girl tab
		game.tap(GameHarness.<IEntity>field(item, "mGirlTitleSprite"));
		tapListEntry(item, "mGirlListEntity", 0);
		game.tap(GameHarness.<IEntity>field(item, "mDressBuyButtonSprite"));
		game.tap(GameHarness.<IEntity>field(item, "mDressBuyPopYesButtonSprite"));
		// The dress takes a yes in the shop's own popup and then in a game dialog; afterwards
		// Girl_Info[0][3] must be 0 and the dress button visible.
		game.answer(24, true);
		rings -= VarListData.getVALUE_VAR_DRESSUP(0);
		assertEquals(rings, me().getmRing());
		assertEquals(0, me().getmItemInfo().getGirl_Info()[0][3]);
		assertTrue(GameHarness.<IEntity>field(item, "mDressButtonSprite").isVisible());

		// a 7-day first membership (the shop builds no screen for it: its purchase routine is called as it stands)
		callOnUpdateThread(item, "buyItemProc_MemberItem", 1, 0);
		game.answer(19, true);
		rings -= VarListData.getVALUE_VAR_ITEM_MEMBER1(1);
		gold += Constant.getMEMBERCHARGE_GOLD(0);
		assertEquals(rings, me().getmRing());
		assertEquals(gold, me().getmGold());
		// The membership must end more than six full days after the current sync time; with a sync
		// time of 0, that means a value above 518400000 ms.
		assertTrue(me().getmItemInfo().getItem_Info()[0][0] > Config.getTmpSave().getNowSyncTime() + 6 * 86400000L);
		assertEquals(String.valueOf(rings), shownRings(item));

		PlayerInfo next = saved();
		assertEquals(rings, next.getmRing());
		assertEquals(gold, next.getmGold());
		// getInfoStr compares all item data between memory and the server's copy in one string.
		assertEquals(me().getmItemInfo().getInfoStr(), next.getmItemInfo().getInfoStr());
	}

	@Test
	public void tooFewRingsOffersChargingAndTakesNothing() throws Exception {
		ItemScene item = shop(game, 0);
		int rings = me().getmRing();

		game.tap(GameHarness.<IEntity>field(item, "mCueTitleSprite"));
		tapListEntry(item, "mCueistEntity", 9);
		game.tap(GameHarness.<IEntity>field(item, "mCueBuyButtonSprite"));
		// With too few rings, answering yes to this dialog opens the ring shop instead of buying.
		game.answer(3, true);
		IEntity ringShop = GameHarness.field(item, "mRingShopLayer");
		GameHarness.waitUntil("ring shop", ringShop::isVisible);
		// Cue 9's first entry must still read 2 after the refused purchase.
		assertEquals(2, me().getmItemInfo().getCue_Info()[9][0]);

		// a QP pack beyond the rings goes straight to buying rings
		game.tap(GameHarness.<IEntity>field(item, "mQpItemBuyButtonSprite"));
		game.tap(GameHarness.<IEntity>field(item, "mQpItem6Sprite"));
		// The pack starts a charge activity whose id extra is the fifth Google product id (index
		// 4).
		Intent charge = shadowOf(game.act).getNextStartedActivityForResult().intent;
		assertEquals(Constant.GOOGLE_PID[4], charge.getStringExtra("id"));

		assertEquals(rings, me().getmRing());
		assertEquals(String.valueOf(rings), shownRings(item));
		assertEquals(rings, saved().getmRing());
	}

	@Test
	public void recordResetAndNicknameChangeReachTheServer() throws Exception {
		ItemScene item = shop(game, 0);
		int rings = me().getmRing();
		// A nonzero record is synced to the server first, so the reset has something to clear.
		me().setmWin3Ball(4);
		me().setmLose4Ball(2);
		NetManager.getInstance().sendMyInfoForSync();

		// Item list entries 7 and 8 are used here for the record reset and the nickname change.
		tapListEntry(item, "mItemListEntity", 7);
		game.tap(GameHarness.<IEntity>field(item, "mItemBuyButtonSprite"));
		game.answer(18, true);
		rings -= VarListData.getVALUE_VAR_RESET();
		PlayerInfo next = saved();
		assertEquals(0, next.getmWin3Ball() + next.getmLose4Ball());
		assertEquals(rings, next.getmRing());

		tapListEntry(item, "mItemListEntity", 8);
		game.tap(GameHarness.<IEntity>field(item, "mItemBuyButtonSprite"));
		// The nickname dialog is the game popup with id 0. The name is typed and confirmed, then a
		// character is chosen and confirmed before the final dialog.
		GameHarness.waitUntil("nickname dialog", () -> game.act.popupEntity.getmID() == 0);
		game.typeNickname("Lee");
		game.answer(0, true);
		IEntity chars = GameHarness.field(item, "mPopCharSelLayer");
		GameHarness.waitUntil("character choice", chars::isVisible);
		game.tap(GameHarness.<IEntity>field(item, "mSelCharPopOkButtonSprite"));
		IEntity confirm = GameHarness.field(item, "mPopCharOKLayer");
		GameHarness.waitUntil("confirmation", confirm::isVisible);
		game.tap(GameHarness.<IEntity>field(item, "mSelCharPopYesButtonSprite"));
		game.answer(30, true);
		rings -= VarListData.getVALUE_VAR_CHANGENICK();
		next = saved();
		assertEquals("Lee", next.getmNickName());
		assertEquals(rings, next.getmRing());
	}

	@Test
	public void freeQpRefillWhenGoldRunsOut() throws Exception {
		ItemScene item = shop(game, 0);
		// Gold is zeroed and synced. Going back to the channel then brings two dialogs, both
		// answered yes, after which gold must equal the free-charge amount and the refill count
		// must be 1.
		me().setmGold(0);
		NetManager.getInstance().sendMyInfoForSync();

		game.tap(GameHarness.<IEntity>field(item, "mBackButtonSprite"));
		game.waitForScene(ChannelScene.class);
		game.answer(13, true);
		game.answer(16, true);
		assertEquals(Constant.getFREECHARGE_GOLD(), me().getmGold());
		assertEquals(1, me().getmFreeChargeCount());
		PlayerInfo next = saved();
		assertEquals(Constant.getFREECHARGE_GOLD(), next.getmGold());
		assertEquals(1, next.getmFreeChargeCount());
	}

	private static void callOnUpdateThread(ItemScene item, String name, int a, int b) throws Exception {
		Method m = ItemScene.class.getDeclaredMethod(name, int.class, int.class);
		m.setAccessible(true);
		// Posting to mScene runs the private method where the scene's own code runs, not on the
		// test thread. Reflective exceptions are wrapped because Runnable cannot throw them, so a
		// failure surfaces on the thread that runs the runnable rather than in the test.
		GameHarness.<org.anddev.andengine.entity.scene.Scene>field(item, "mScene").postRunnable(() -> {
			try {
				m.invoke(item, a, b);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
	}
}
