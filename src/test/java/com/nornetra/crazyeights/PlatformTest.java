/*
 * Tests how the game meets the platform around the card table: keyboard and gamepad input driving
 * the on-screen cursor, pausing and resuming on focus changes, saving to the preferences and the
 * cloud, and banner and interstitial ads. Gamepads come from Pads, a controller manager installed
 * before the harness starts, and pad events are passed directly to every listener the game
 * registered. deal and win play a fixed two-player round through the real touch path, so the ad
 * tests can count the recorded platform calls between rounds. Each test creates its own harness,
 * and stop tears down whatever the test made.
 */
package com.nornetra.crazyeights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.ControllerManager;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import java.util.List;
import java.util.Random;
import java.util.function.IntConsumer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Keyboard cursor, gamepad, focus and pause, cloud data, ads. */
class PlatformTest {
	/**
	 * Stays null until a test starts a harness, which stop checks for.
	 */
	GameHarness h;

	@AfterEach
	void stop() {
		// Both the manager choice and the pad list are static, so they are cleared before the next
		// test.
		Controllers.preferredManager = null;
		Pads.pads.clear();
		if (h != null) h.stop();
	}

	/** The controller manager the tests choose: the pads in pads, listeners kept as added. */
	public static class Pads implements ControllerManager {
		/**
		 * Static, so a test can add pads before the manager instance exists and the game still
		 * sees them.
		 */
		static final Array<Controller> pads = new Array<>();
		/**
		 * The game's listeners collect here, and the tests call each one to deliver pad events.
		 */
		final Array<ControllerListener> listeners = new Array<>();

		@Override public Array<Controller> getControllers() { return pads; }
		/**
		 * The first pad counts as current, and there is none when no pad is plugged in.
		 */
		@Override public Controller getCurrentController() { return pads.isEmpty() ? null : pads.first(); }
		@Override public void addListener(ControllerListener l) { listeners.add(l); }
		@Override public void removeListener(ControllerListener l) { listeners.removeValue(l, true); }
		@Override public Array<ControllerListener> getListeners() { return listeners; }
		@Override public void clearListeners() { listeners.clear(); }
	}

	static Controller pad(String name) {
		// The mock answers only getName; the game picks a pad's button codes from that name, as
		// aKnownPadGetsItsOwnCodes shows.
		Controller pad = mock(Controller.class);
		when(pad.getName()).thenReturn(name);
		return pad;
	}

	/** Starts the game with the test's controller manager, pads already plugged in. */
	void startWithPads(Controller... pads) {
		// Set before GameHarness.start so that the game's controller setup creates Pads.
		Controllers.preferredManager = Pads.class.getName();
		Pads.pads.addAll(pads);
		h = GameHarness.start();
	}

	void button(Controller pad, int code) {
		// The button is held across two frames and followed by three more, so both the press and
		// its effect fall inside rendered frames.
		for (ControllerListener l : Controllers.getListeners()) l.buttonDown(pad, code);
		h.frames(2);
		for (ControllerListener l : Controllers.getListeners()) l.buttonUp(pad, code);
		h.frames(3);
	}

	void axis(Controller pad, int axis, float value) {
		for (ControllerListener l : Controllers.getListeners()) l.axisMoved(pad, axis, value);
	}

	/**
	 * Steers the cursor's hotspot onto the actor's centre: move(d) starts moving in direction d
	 * (Keys.LEFT/RIGHT/UP/DOWN) and move(0) stops.
	 */
	void steer(Actor a, IntConsumer move) {
		GameCursor c = h.var.cursor;
		Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		// The cursor moves horizontally first: it heads toward the target, waits until within 30
		// units, then stops before moving vertically, so two directions are never held together.
		// Stage y grows upward, so a cursor above the target moves DOWN.
		move.accept(c.getX() > v.x ? Keys.LEFT : Keys.RIGHT);
		assertTrue(h.until(() -> Math.abs(c.getX() - v.x) < 30, 5000));
		move.accept(0);
		move.accept(c.getY() > v.y ? Keys.DOWN : Keys.UP);
		assertTrue(h.until(() -> Math.abs(c.getY() - v.y) < 30, 5000));
		move.accept(0);
	}

	/**
	 * The key or pad button code currently held by keys or by the OUYA steering lambda; 0 when
	 * none is held.
	 */
	int held;

	void keys(int key) {
		// The previous key is released before the next is pressed, so keys(Keys.UP) after
		// keys(Keys.RIGHT) leaves only UP held, and keys(0) releases everything.
		if (held != 0) h.var.gamestage.keyUp(held);
		if (key != 0) h.var.gamestage.keyDown(key);
		held = key;
	}

	@Test
	void arrowKeysShowAndMoveTheCursorEnterTapsAndEscapeIsBack() {
		h = GameHarness.start();
		GameCursor c = h.var.cursor;
		Image image = GameHarness.field(c, "image");
		// The cursor image stays hidden until arrow keys or a pad are used.
		assertFalse(image.isVisible());
		MenuOption[] rows = GameHarness.field(h.master.GameMenu, "menuitem");

		steer(rows[2].touch, this::keys);
		h.frames(2);
		assertTrue(image.isVisible());
		// The image is drawn at the cursor's integer coordinates.
		assertEquals(c.x, (int) image.getX());
		assertEquals(c.y, (int) image.getY());
		assertTrue(c.isOver(rows[2].touch));
		assertFalse(h.var.variants.active);

		// Enter acts at the cursor, here on the variations row, and Escape acts as back, closing
		// the panel without leaving the menu.
		h.key(Keys.ENTER);
		assertTrue(h.var.variants.active);
		h.key(Keys.ESCAPE);
		assertFalse(h.var.variants.active);
		assertEquals(0, h.var.gamemode);
	}

	/** Puts the cursor's hotspot on the card at the given fraction of its height. */
	void point(Card card, float up) {
		GameCursor c = h.var.cursor;
		// up is a fraction of the card's height measured from its bottom, so 0.375 is near the
		// lower edge and 0.875 near the top.
		Vector2 v = card.actor.localToStageCoordinates(new Vector2(card.actor.getWidth() / 2, card.actor.getHeight() * up));
		c.setCoords((int) v.x - c.getWidth(), (int) v.y - c.getHeight());
	}

	/** The human's hand sits a quarter card below the screen edge: the cursor meets its cards where they show. */
	@Test
	void theCursorHitsAndPlaysACardOfTheHandBelowTheScreenEdge() {
		h = GameHarness.start();
		// The human at seat 2 holds C9 and H11 against H3, so only H11 can follow suit.
		CardGameTest.deal(h, 0, "H3", null, null, "C9 H11");
		Card card = h.var.hands.hand[2].card[1];
		// The hand group sits below y 0, so part of every card is off the stage.
		assertTrue(h.var.hands.hand[2].group.getY() < 0);
		point(card, 0.375f);
		// A point at 0.375 of the height is still above the screen edge and counts as over the
		// card, both by itself and through its parent group.
		assertTrue(h.var.cursor.isOver(card.actor));
		assertTrue(h.var.cursor.isOverDoubleGroup(card.actor, card.actor.getParent()));
		point(card, 0.875f);
		h.key(Keys.ENTER);
		// Playing H11 passes the turn to seat 0 and makes H11 the face-up card.
		assertTrue(h.until(() -> h.var.table.activeplayer == 0, 5000));
		assertEquals(11, h.var.hands.flipped.card.val);
	}

	@Test
	void aConnectedPadShowsTheCursorItsButtonTapsDpadAndStickMoveItAndBackIsBack() {
		// No pad is connected at launch, so the cursor starts hidden; connecting one later through
		// the listeners shows it.
		startWithPads();
		Image image = GameHarness.field(h.var.cursor, "image");
		assertFalse(image.isVisible());
		Controller pad = pad("Generic USB Gamepad");
		Pads.pads.add(pad);
		for (ControllerListener l : Controllers.getListeners()) l.connected(pad);
		h.frames(2);
		assertTrue(image.isVisible());

		// Left and right on the d-pad (axis 6), up and down on the stick (axis 1); 0.3 on the
		// stick is inside the dead zone and stops it.
		MenuOption[] rows = GameHarness.field(h.master.GameMenu, "menuitem");
		steer(rows[2].touch, d -> {
			if (d == 0) {
				axis(pad, 6, 0);
				axis(pad, 1, 0.3f);
			} else if (d == Keys.LEFT || d == Keys.RIGHT) {
				axis(pad, 6, d == Keys.LEFT ? -1 : 1);
			} else {
				axis(pad, 1, d == Keys.UP ? -0.6f : 0.6f);
			}
		});
		// With the stick back inside the dead zone and the d-pad at 0, the cursor keeps its place
		// over the following frames.
		int x = h.var.cursor.x, y = h.var.cursor.y;
		h.frames(3);
		assertEquals(x, h.var.cursor.x);
		assertEquals(y, h.var.cursor.y);

		// Button 0 taps at the cursor and opens the variations panel; button 1 is back and closes
		// it.
		button(pad, 0);
		assertTrue(h.var.variants.active);
		button(pad, 1);
		assertFalse(h.var.variants.active);
	}

	@Test
	void aKnownPadGetsItsOwnCodes() {
		// The pad is plugged in at launch, so the cursor shows from the start.
		Controller pad = pad("OUYA Game Controller");
		startWithPads(pad);
		Image image = GameHarness.field(h.var.cursor, "image");
		assertTrue(image.isVisible());
		MenuOption[] rows = GameHarness.field(h.master.GameMenu, "menuitem");
		// The OUYA d-pad comes as buttons 19 to 22, like the arrow key codes.
		steer(rows[2].touch, d -> {
			// As in keys, the button held before is released before the next d-pad button goes
			// down.
			if (held != 0) for (ControllerListener l : Controllers.getListeners()) l.buttonUp(pad, held);
			if (d != 0) for (ControllerListener l : Controllers.getListeners()) l.buttonDown(pad, d);
			held = d;
		});
		// On this pad, buttons 0 and 1 do nothing, while 96 taps and 97 is back.
		button(pad, 0);
		assertFalse(h.var.variants.active);
		button(pad, 96);
		assertTrue(h.var.variants.active);
		button(pad, 1);
		assertTrue(h.var.variants.active);
		button(pad, 97);
		assertFalse(h.var.variants.active);
	}

	/** Taps the two-player row (on the menu) or play again (after a game) with a fixed deal. */
	void deal() {
		// Reseeding truerandom before every deal makes each deal in a test the same.
		h.var.truerandom = new Random(3);
		if (h.var.gamemode == 0) {
			MenuOption[] rows = GameHarness.field(h.master.GameMenu, "menuitem");
			h.tap(rows[0].touch);
		} else {
			h.tap(h.var.playagain.ok.touch);
		}
		CardTable t = h.var.table;
		// Waits until the two-player game is dealt and still running, with the human to move and
		// no card in flight, so that win can act at once.
		assertTrue(h.until(() -> h.var.gamemode == 1 && t.dealdone && !t.gameover && t.activeplayer == 2 && !h.var.hands.isMoving(), 10000));
	}

	/** Leaves the human one playable card (the hand's own fixHand), plays it and waits for the dialog. */
	void win() {
		// The loop below runs until slot 1 is empty, passing fixHand 1 while slot 0 already holds
		// a playable card and 0 otherwise, so it ends with a playable card alone in slot 0.
		CardHand hand = h.var.hands.hand[2];
		while (!hand.card[1].isEmpty()) hand.fixHand(hand.card[0].canPlay() ? 1 : 0);
		assertTrue(hand.card[0].canPlay());
		assertTrue(h.until(() -> hand.card[0].dotouch, 5000));
		h.tap(hand.card[0].actor);
		Group panel = GameHarness.field(h.var.playagain, "panel");
		// The play-again dialog must be on screen with its panel's actions finished before the
		// next deal taps it.
		assertTrue(h.until(() -> h.var.playagain.onscreen && panel.getActions().size == 0, 10000));
	}

	long ads() {
		// Counts interstitial requests among the recorded calls; banner requests are recorded
		// separately as banner true or banner false.
		return h.calls.stream().filter(c -> c.equals("ads true")).count();
	}

	/** A second launch: the first saved its preferences (here on losing focus), so ads may show. */
	void secondLaunch() {
		h = GameHarness.start();
		h.focus = false;
		h.frames(1);
		h.focus = true;
		h.restart();
		// Cleared so that ad and banner counts in the test start from zero.
		h.calls.clear();
	}

	@Test
	void anInterstitialOncePerIntervalAfterPlayAgainOrLeavingAndTheBannerWithTheDialog() {
		secondLaunch();
		// A zero interval lets an interstitial show at every chance the game takes.
		h.var.lang.interstitialdelaysecs = 0;
		deal();
		h.key(Keys.ESCAPE);
		assertTrue(h.var.exitgame.onscreen);
		// The exit dialog inside a game brings the banner up, and No takes it down again: one call
		// each.
		assertEquals(List.of("banner true"), h.calls.stream().filter(c -> c.startsWith("banner")).toList());
		Group dialog = GameHarness.field(h.var.exitgame, "root");
		assertTrue(h.until(() -> dialog.getActions().size == 0, 5000));
		h.tap(h.var.exitgame.reset.touch);
		assertTrue(h.until(() -> !h.var.exitgame.onscreen && dialog.getActions().size == 0, 5000));
		assertEquals(List.of("banner true", "banner false"), h.calls.stream().filter(c -> c.startsWith("banner")).toList());

		win();
		// Winning alone shows no interstitial; it comes when play again starts the next deal.
		assertEquals(0, ads());
		deal();
		assertEquals(1, ads());
		// With a 45 second interval, the next play again falls inside it and shows none.
		h.var.lang.interstitialdelaysecs = 45;
		win();
		deal();
		assertEquals(1, ads());
		h.var.lang.interstitialdelaysecs = 0;
		win();
		// Leaving the game from the play-again dialog is also a point where an ad shows.
		h.key(Keys.ESCAPE);
		// The transition waits while the ad shows; the host clears showingad when it closes.
		assertTrue(h.until(() -> ads() == 2, 5000));
		h.frames(10);
		assertEquals(5, h.var.gamemode);
		h.var.lang.showingad = false;
		assertTrue(h.until(() -> h.var.gamemode == 0, 5000));
		assertEquals(2, ads());
	}

	@Test
	void noInterstitialPastTheCapAndNoneNorABannerWhileAdsAreOff() {
		secondLaunch();
		h.var.lang.interstitialdelaysecs = 0;
		// maxinterstitials caps how many are shown: at 1, the second play again shows none even
		// with no interval.
		h.var.lang.maxinterstitials = 1;
		deal();
		win();
		deal();
		assertEquals(1, ads());
		// Cleared after the first ad, so only the cap keeps the next play again from showing one.
		h.var.lang.showingad = false;
		win();
		deal();
		assertEquals(1, ads());

		// Once the item is bought, ads are off: no interstitial is requested even under the raised
		// cap, and no banner comes with the exit dialog.
		h.purchased = true;
		h.frames(2);
		assertFalse(h.var.showads);
		h.var.lang.maxinterstitials = 5;
		win();
		deal();
		h.key(Keys.ESCAPE);
		assertTrue(h.var.exitgame.onscreen);
		h.frames(5);
		assertEquals(1, ads());
		assertEquals(List.of(), h.calls.stream().filter(c -> c.startsWith("banner")).toList());
	}

	@Test
	void losingFocusPausesSavesToTheCloudAndStopsSoundsFocusBackResumes() {
		h = GameHarness.start();
		// The largest points total and a ten-digit games count check that both survive the save
		// unchanged.
		h.var.totalpoints = SharedVariables.maxpoints;
		h.var.totalgameswon = 1234567890L;
		GameCursor c = h.var.cursor;
		// LEFT stays held, so the cursor would keep moving if the game were not paused.
		h.var.gamestage.keyDown(Keys.LEFT);
		h.focus = false;
		h.frames(1);
		// x is read after the first unfocused frame, and from then on the cursor must stay put.
		int x = c.x;
		h.frames(3);
		assertTrue(h.var.paused);
		assertEquals(x, c.x);
		// Exactly one save for the focus loss, not one per frame.
		assertEquals(List.of("save"), h.calls.stream().filter(s -> s.equals("save")).toList());
		SaveVars back = new SaveVars();
		// A round trip through toGString and fromGString keeps every field of the saved record.
		back.fromGString(h.saved.toGString());
		assertEquals(SharedVariables.maxpoints, back.totalpoints);
		assertEquals(1234567890L, back.totalgameswon);
		assertTrue(back.showads);
		assertEquals(SharedVariables.maxpoints, Gdx.app.getPreferences("crazyeights").getLong("totalpoints"));
		// Every sound the game loaded is stopped.
		for (Sound s : h.sounds.values()) verify(s).stop();

		h.focus = true;
		h.frames(3);
		assertFalse(h.var.paused);
		// Back in focus, the still-held LEFT moves the cursor on.
		assertTrue(c.x < x);
	}

	@Test
	void resumeRestartsTheWinnerLoop() {
		h = GameHarness.start();
		deal();
		win();
		Sound winner = h.sounds.get("winner");
		verify(winner).loop(anyFloat());
		// The loop call from the win is cleared, so the checks below count only calls made after
		// pause.
		clearInvocations(winner);
		h.game.pause();
		verify(winner).stop();
		verify(winner, never()).loop(anyFloat());
		h.game.resume();
		verify(winner).loop(anyFloat());
	}

	@Test
	void cloudDataMergesOnTheNextModeChangeHigherTotalsAndAdsOffWin() {
		h = GameHarness.start();
		SaveVars cloud = new SaveVars();
		cloud.totalpoints = 9876543210L;
		cloud.totalgameswon = 3;
		cloud.showads = true;
		h.cloud = cloud;
		// Frames on the menu alone do not merge the cloud record; the totals change only when the
		// mode changes with the deal.
		h.frames(3);
		assertEquals(0, h.var.totalpoints);
		deal();
		assertEquals(9876543210L, h.var.totalpoints);
		assertEquals(3, h.var.totalgameswon);
		assertTrue(h.var.showads);
		Preferences prefs = Gdx.app.getPreferences("crazyeights");
		assertEquals(9876543210L, prefs.getLong("totalpoints"));

		// This record has fewer points, more games and ads off: each total keeps the larger value
		// and ads off wins, so points stay at 9876543210 while games won go from 3 to 7.
		cloud = new SaveVars();
		cloud.totalpoints = 5;
		cloud.totalgameswon = 7;
		cloud.showads = false;
		h.cloud = cloud;
		h.key(Keys.ESCAPE);
		Group dialog = GameHarness.field(h.var.exitgame, "root");
		assertTrue(h.until(() -> dialog.getActions().size == 0, 5000));
		h.tap(h.var.exitgame.ok.touch);
		assertTrue(h.until(() -> h.var.gamemode == 0, 5000));
		assertEquals(9876543210L, h.var.totalpoints);
		assertEquals(7, h.var.totalgameswon);
		assertFalse(h.var.showads);
		assertEquals(7, prefs.getLong("totalgameswon"));
		assertFalse(prefs.getBoolean("showads"));
		MenuOption[] rows = GameHarness.field(h.master.GameMenu, "menuitem");
		// With ads turned off by the cloud record, the remove-ads row is hidden.
		assertFalse(rows[4].touch.isVisible());
	}
}
