/*
 * Drives the running game through a GameHarness from the main menu. Each test reads the menu's
 * private widgets by name through GameHarness.field and acts on them with taps, key presses or the
 * keyboard cursor, then advances frames. Results are checked on the shared variables in h.var, on
 * the platform calls the harness records in h.calls, and on the mocked sounds and network.
 * Settings and purchases are also checked after a restart, which builds the game again from what
 * was saved.
 */
package com.nornetra.crazyeights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The main menu's buttons and the back key, each pressed as a player would and followed through the frames. */
class MenuTest {
	GameHarness h;

	@BeforeEach
	void start() {
		h = GameHarness.start();
	}

	@AfterEach
	void stop() {
		h.stop();
	}

	MenuOption row(int i) {
		// menuitem holds the rows in screen order as the tests use them: 0 two-player game, 1
		// four-player game, 2 game variations, 3 privacy policy, 4 remove ads.
		MenuOption[] rows = GameHarness.field(h.master.GameMenu, "menuitem");
		return rows[i];
	}

	TouchImage menuImage(String name) {
		return GameHarness.field(h.master.GameMenu, name);
	}

	/** Puts the keyboard cursor's hotspot on the actor's centre and presses Enter. */
	void press(Actor actor) {
		// The centre is taken in stage coordinates because the cursor lives on the stage while the
		// actor may sit inside nested groups.
		Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// The hotspot lies one cursor width to the right of and one cursor height above the
		// coordinates given, so subtracting both puts it on the centre.
		h.var.cursor.setCoords((int) v.x - h.var.cursor.getWidth(), (int) v.y - h.var.cursor.getHeight());
		h.key(Keys.ENTER);
	}

	/** Lets the popup layer's zoom or the exit dialog's slide finish. */
	void settle() {
		// The two frames come first so the zoom or slide has been added to popuplayer before the
		// wait checks that its action list is empty; checking at once could pass before anything
		// started.
		h.frames(2);
		assertTrue(h.until(() -> h.var.popuplayer.getActions().size == 0, 3000));
	}

	boolean running() {
		// running is a private field of the application object, read by reflection; it turns false
		// once the game quits.
		return GameHarness.field(h.app, "running");
	}

	/**
	 * Taps a menu row and checks the deal that follows: the gametype given, each seat in seats
	 * holding 8 cards and every other seat none, and the human at seat 2 moving first; screen is
	 * the name the game reports for the new screen.
	 */
	void startsADeal(int row, int gametype, String screen, int... seats) {
		h.tap(row(row).touch);
		// gamemode passes through 4, which the message calls the transition in, before it settles
		// on 1 with the deal finished; the second wait is long because the cards are dealt over
		// many frames.
		assertTrue(h.until(() -> h.var.gamemode == 4, 1000), "transition in");
		assertTrue(h.until(() -> h.var.gamemode == 1 && h.var.table.dealdone, 10000), "deal done");
		assertEquals(gametype, h.var.gametype);
		// The menu rows are hidden once the game screen is up.
		assertFalse(row(row).background.isVisible());
		for (int seat = 0; seat < 4; seat++) {
			boolean dealt = false;
			// dealt is true when seat is one of those listed; for the two-player game seats is {2,
			// 0}, so seats 1 and 3 must hold no cards.
			for (int s : seats) dealt |= s == seat;
			assertEquals(dealt ? 8 : 0, h.var.hands.hand[seat].cardsInHand(), "seat " + seat);
			// The human's cards face up, the others' backs.
			Card first = h.var.hands.hand[seat].card[0];
			if (dealt) assertTrue((seat == 2 ? first.actor : first.back).isVisible(), "seat " + seat);
		}
		assertEquals(2, h.var.table.activeplayer);
		assertTrue(h.calls.contains("screen " + screen));
	}

	@Test
	void twoPlayerGameDealsTheHumanAndSeatZero() {
		startsADeal(0, 2, "Game : 2", 2, 0);
		// The ok sound plays when a game starts from the menu.
		verify(h.sounds.get("ok")).play(anyFloat());
	}

	@Test
	void fourPlayerGameDealsSeatsZeroToThree() {
		startsADeal(1, 3, "Game : 4", 0, 1, 2, 3);
	}

	@Test
	void gameVariationsPanelKeepsTheChoices() {
		// Boxes 0 to 2 pick the crazy card as a single choice (box 0 gives crazycard 7, box 1
		// gives 10, box 2 gives 0), while boxes 3 and 4 switch takemany and playafter.
		GameVariants v = h.var.variants;
		h.tap(row(2).touch);
		// Twenty frames let the panel open before its widgets are checked.
		h.frames(20);
		assertTrue(v.active);
		assertTrue(v.reset.background.isVisible());
		assertTrue(v.boxes[0].checked.background.isVisible(), "crazy eights chosen at first");
		assertEquals(7, h.var.crazycard);

		h.tap(v.boxes[1].unchecked.touch);
		h.frames(3);
		assertEquals(10, h.var.crazycard);
		assertTrue(v.boxes[1].checked.background.isVisible());
		assertFalse(v.boxes[0].checked.background.isVisible());

		// Tapping the chosen one keeps it: one crazy card always stays chosen.
		h.tap(v.boxes[1].checked.touch);
		h.frames(3);
		assertEquals(10, h.var.crazycard);
		assertTrue(v.boxes[1].checked.background.isVisible());

		// The cursor and Enter reach a box just as a tap does, and picking box 2 clears box 1.
		press(v.boxes[2].unchecked.touch);
		assertEquals(0, h.var.crazycard);
		assertTrue(v.boxes[2].checked.background.isVisible());
		assertFalse(v.boxes[1].checked.background.isVisible());

		// Unlike the crazy card boxes, these two are independent toggles: both can be on at once,
		// and tapping the checked box 4 turns playafter off again.
		h.tap(v.boxes[3].unchecked.touch);
		h.tap(v.boxes[4].unchecked.touch);
		h.frames(3);
		assertTrue(h.var.takemany);
		assertTrue(h.var.playafter);
		h.tap(v.boxes[4].checked.touch);
		h.frames(3);
		assertFalse(h.var.playafter);

		// reset closes the panel and returns to the menu at gamemode 0; the choices made stay in
		// effect, as the restart below shows.
		h.tap(v.reset.touch);
		h.frames(3);
		assertFalse(v.active);
		assertFalse(v.reset.background.isVisible());
		assertEquals(0, h.var.gamemode);

		// Back closes it too, and does not quit.
		h.tap(row(2).touch);
		h.frames(20);
		assertTrue(v.active);
		h.key(Keys.ESCAPE);
		assertFalse(v.active);
		// With backbutton false and the app still running five frames later, the key was used up
		// by the panel and never reached the menu's quit handling.
		assertFalse(h.var.backbutton);
		h.frames(5);
		assertTrue(running());
		assertTrue(row(0).background.isVisible());

		// The backend pauses the game when it closes; the next launch reads the choices back.
		h.game.pause();
		h.restart();
		assertEquals(0, h.var.crazycard);
		assertTrue(h.var.takemany);
		assertFalse(h.var.playafter);
		// set is what each box holds after the reload, and it matches the values chosen before:
		// box 2 for the crazy card, box 3 on and box 4 off.
		assertTrue(h.var.variants.boxes[2].set);
		assertFalse(h.var.variants.boxes[0].set);
		assertTrue(h.var.variants.boxes[3].set);
		assertFalse(h.var.variants.boxes[4].set);
	}

	@Test
	void soundToggleSwitchesTheIconAndTheSounds() {
		TouchImage on = menuImage("soundon");
		TouchImage off = menuImage("soundoff");
		h.tap(on.touch);
		h.frames(3);
		// Tapping the on icon turns sound off and swaps which of the two icons shows.
		assertFalse(h.var.enablesound);
		assertFalse(on.background.isVisible());
		assertTrue(off.background.isVisible());

		h.tap(row(2).touch);
		h.frames(3);
		// With sound off, opening the variations panel must not play the focus sound; the later
		// check shows that it does play once sound is back on.
		verify(h.sounds.get("focusup"), never()).play(anyFloat());
		h.key(Keys.ESCAPE);

		// The off icon now sits in the same place, so pressing it restores sound and plays the
		// button sound.
		press(off.touch);
		assertTrue(h.var.enablesound);
		assertTrue(on.background.isVisible());
		verify(h.sounds.get("button")).play(anyFloat());
		h.tap(row(2).touch);
		h.frames(3);
		verify(h.sounds.get("focusup")).play(anyFloat());
		h.key(Keys.ESCAPE);

		h.tap(on.touch);
		h.frames(3);
		// The backend pauses the game when it closes.
		h.game.pause();
		h.restart();
		// The sound choice survives the restart, and the icons are built to match it.
		assertFalse(h.var.enablesound);
		assertTrue(menuImage("soundoff").background.isVisible());
		assertFalse(menuImage("soundon").background.isVisible());
	}

	@Test
	void gamesServicesSignInAndThePopup() {
		// In the popup, icon 2 and text 1 open leaderboards and achievements, text 2 also acts,
		// and icon 0 signs out.
		TouchImage google = menuImage("googlebutton");
		TouchImage[] icons = GameHarness.field(h.master.GameMenu, "googleplusimages");
		MenuOption[] texts = GameHarness.field(h.master.GameMenu, "googleplustext");
		MenuOption mainmenu = GameHarness.field(h.master.GameMenu, "mainmenu");
		Image panel = GameHarness.field(h.master.GameMenu, "gpanel");

		// While signed out, the button asks the platform to log in and no popup opens.
		h.tap(google.touch);
		h.frames(3);
		assertTrue(h.calls.contains("login"));
		assertFalse(h.var.googlepopup);

		// signedIn is the sign-in state the harness reports; once it is true, the same button
		// opens the popup instead.
		h.signedIn = true;
		h.tap(google.touch);
		settle();
		assertTrue(h.var.googlepopup);
		assertTrue(panel.isVisible());
		assertTrue(icons[2].background.isVisible());
		assertTrue(texts[1].background.isVisible());
		assertTrue(h.calls.contains("screen Google Plus"));

		h.calls.clear();
		// The call list was cleared just before, so these two must be the only calls, in this
		// order.
		h.tap(icons[2].touch);
		h.frames(2);
		h.tap(texts[1].touch);
		h.frames(2);
		assertEquals(List.of("leaderboard", "achievements"), h.calls);

		h.signedIn = false;
		// A popup action taken while signed out falls back to a login request.
		h.tap(texts[2].touch);
		h.frames(2);
		assertEquals("login", h.calls.get(h.calls.size() - 1));

		h.signedIn = true;
		// Icon 0 while signed in logs out and closes the popup with its panel.
		h.tap(icons[0].touch);
		h.frames(3);
		assertTrue(h.calls.contains("logout"));
		assertFalse(h.var.googlepopup);
		assertFalse(panel.isVisible());

		h.signedIn = true;
		h.tap(google.touch);
		settle();
		assertTrue(h.var.googlepopup);
		// mainmenu closes the popup without leaving the menu, and the last screen reported is the
		// main menu again.
		h.tap(mainmenu.touch);
		h.frames(3);
		assertFalse(h.var.googlepopup);
		assertFalse(panel.isVisible());
		assertEquals("screen Main Menu", h.calls.get(h.calls.size() - 1));

		h.tap(google.touch);
		settle();
		assertTrue(h.var.googlepopup);
		// Escape closes only the popup: backbutton is cleared, and the app keeps running on the
		// menu.
		h.key(Keys.ESCAPE);
		assertFalse(h.var.googlepopup);
		assertFalse(h.var.backbutton);
		h.frames(5);
		assertFalse(panel.isVisible());
		assertTrue(running());
		assertEquals(0, h.var.gamemode);
	}

	@Test
	void removeAdsBuysAndTheRowStaysGone() {
		// Tapping the row only starts the purchase; showads and the row stay as they are until the
		// harness reports the item bought.
		h.tap(row(4).touch);
		h.frames(3);
		assertTrue(h.calls.contains("buy crazyeights"));
		assertTrue(h.var.showads);
		assertTrue(row(4).background.isVisible(), "unpaid: the row stays");

		// Three frames after purchased is set, the game has turned ads off, hidden the row and
		// saved a record with showads false.
		h.purchased = true;
		h.frames(3);
		assertFalse(h.var.showads);
		assertFalse(row(4).background.isVisible());
		assertTrue(h.calls.contains("save"));
		assertFalse(h.saved.showads);

		h.restart();
		assertFalse(h.var.showads);
		assertFalse(row(4).background.isVisible());
		// The privacy policy row above it stays.
		assertTrue(row(3).background.isVisible());
	}

	@Test
	void privacyPolicyOpensTheUrl() {
		h.tap(row(3).touch);
		h.frames(3);
		// privurl comes from the language strings, and the app stays on the menu.
		verify(h.net).openURI(h.var.lang.privurl);
		verify(h.sounds.get("button")).play(anyFloat());
		assertEquals(0, h.var.gamemode);
	}

	@Test
	void backOnTheMenuAsksThenQuitsOrQuitsAtOnce() {
		// exitapp is the menu's quit dialog: reset answers no and ok answers yes.
		ExitClass exit = GameHarness.field(h.master.GameMenu, "exitapp");
		h.key(Keys.ESCAPE);
		settle();
		assertTrue(exit.onscreen);
		assertTrue(exit.ok.background.isVisible());
		assertTrue(h.calls.contains("screen Exit Screen"));

		// The wait follows the ok button hiding as the dialog slides away.
		h.tap(exit.reset.touch);
		assertTrue(h.until(() -> !exit.ok.background.isVisible(), 3000));
		assertFalse(exit.onscreen);
		assertFalse(h.var.backbutton);
		assertTrue(running());
		assertTrue(row(0).background.isVisible());

		h.key(Keys.ESCAPE);
		settle();
		h.tap(exit.ok.touch);
		assertTrue(h.until(() -> !running(), 3000), "Yes quits");

		// Without ads shown, back quits at once.
		h.stop();
		h = GameHarness.start();
		// Once the purchase has turned ads off, Escape skips the dialog and quits.
		h.purchased = true;
		h.frames(2);
		h.key(Keys.ESCAPE);
		assertFalse(GameHarness.<ExitClass>field(h.master.GameMenu, "exitapp").onscreen);
		assertTrue(h.until(() -> !running(), 3000), "back quits");
	}
}
