/*
 * Plays whole games through the real game started by GameHarness, driving it only with stage taps,
 * key presses and rendered frames. The deal helper starts a game from the menu, then rewrites
 * cards while the deal is still running, so each test knows exactly what every seat holds and
 * which card gets flipped. Tests then wait with until for turns, dialogs and animations, and check
 * hands, piles, labels, the recorded service calls and sound mocks. Each test gets a freshly
 * started harness and stops it afterwards, so preferences and totals begin empty every time.
 */
package com.nornetra.crazyeights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Card games played from the menu: the deal, plays, the crazy card and suit choice, the draw pile,
 * paging, computer turns, a win, game over, play again and leaving. Cards are written as suit
 * letter and val (0 ace ... 7 eight, the default crazy card ... 12 king) and arranged with the
 * deck's own Card.setUp on the cards just dealt, before the face-up card is flipped.
 */
class CardGameTest {
	GameHarness h;
	SharedVariables v;

	@BeforeEach
	void start() {
		h = GameHarness.start();
		v = h.var;
	}

	@AfterEach
	void stop() {
		h.stop();
	}

	/**
	 * Indexed by val, so "H11" looks up the atlas region "queen_of_hearts" and val must be from 0
	 * to 12.
	 */
	static final String[] RANKS = {"ace", "2", "3", "4", "5", "6", "7", "8", "9", "10", "jack", "queen", "king"};

	/** Gives the card the suit and val written as e.g. "H3", as CardDeck.makeCard does. */
	static void set(SharedVariables v, Card c, String card) {
		char s = card.charAt(0);
		int val = Integer.parseInt(card.substring(1));
		// Any letter other than C, S or H becomes diamonds.
		String suit = s == 'C' ? "clubs" : s == 'S' ? "spades" : s == 'H' ? "hearts" : "diamonds";
		c.setUp(s, val, v.file.cardatlas.findRegion(RANKS[val] + "_of_" + suit), v.cardgroup, v.cursor,
				v.file.tableatlas.findRegion("white"));
	}

	/** Sets the hand's first cards and lets the game's fixHand drop the rest. */
	static void hold(SharedVariables v, CardHand hand, String cards) {
		String[] c = cards.split(" ");
		for (int i = 0; i < c.length; i++) set(v, hand.card[i], c[i]);
		while (hand.cardsInHand() > c.length) hand.fixHand(c.length);
	}

	/** Taps the strip of a card its right-hand neighbour leaves uncovered. */
	static void tapCard(GameHarness h, Actor a) {
		// The x offset of a quarter of cardspacer stays inside the visible left strip of an
		// overlapped card, and half the card height hits its middle row.
		Vector2 p = a.localToStageCoordinates(new Vector2(h.var.cardspacer / 4f, h.var.cardheight / 2f));
		// touchDown and touchUp take screen coordinates, so the stage point is converted back
		// first.
		h.var.gamestage.stageToScreenCoordinates(p);
		h.var.gamestage.touchDown((int) p.x, (int) p.y, 0, 0);
		h.var.gamestage.touchUp((int) p.x, (int) p.y, 0, 0);
	}

	static boolean shown(StrokeLabel label) {
		return label.actor[0].isVisible();
	}

	/**
	 * Picks the menu row (0 two players, 1 four) unless a game is on, then, once dealt, gives the
	 * card to be flipped and each seat's hand the cards written (null leaves them), and waits for
	 * the deal to end.
	 */
	static void deal(GameHarness h, int row, String flip, String... seats) {
		SharedVariables v = h.var;
		// The menu is tapped only in gamemode 0, the mode the harness waits for at the main menu.
		// A call made after play again therefore skips it.
		if (v.gamemode == 0) {
			MenuOption[] rows = GameHarness.field(h.master.GameMenu, "menuitem");
			h.tap(rows[row].touch);
		}
		// Rigging has to happen after dealing starts but before dealdone, so the rewritten cards
		// are the ones dealt, and the card at handindex - 1 is the one about to be flipped.
		assertTrue(h.until(() -> v.gamemode == 1 && v.table.dealing && !v.table.dealdone, 20000));
		if (flip != null) set(v, v.hands.stack.card[v.hands.stack.handindex - 1], flip);
		for (int i = 0; i < seats.length; i++) if (seats[i] != null) hold(v, v.hands.hand[i], seats[i]);
		// Waiting for isMoving to clear makes later taps land on settled card positions.
		assertTrue(h.until(() -> v.table.dealdone && !v.hands.isMoving(), 20000));
	}

	@Test
	void dealGivesEightEachAndFlipsACrazyCardWithItsSuitBanner() {
		deal(h, 1, "D7");
		for (int seat = 0; seat < 4; seat++) assertEquals(8, v.hands.hand[seat].cardsInHand(), "seat " + seat);
		// 20 cards are dealt to the pile outside the two-player type, and the flipped card leaves
		// 19.
		assertEquals(19, v.hands.stack.cardsInHand());
		assertEquals('D', v.hands.flipped.card.suit);
		assertEquals(7, v.hands.flipped.card.val);
		assertEquals('D', v.suit);
		SelectSuitClass picker = GameHarness.field(v.table, "selectsuit");
		SuitOption banner = GameHarness.field(picker, "current");
		assertTrue(picker.suitactive);
		assertTrue(banner.face.isVisible());
		assertTrue(shown(banner.label));
		assertEquals("Diamonds", banner.label.getText());
		// Seat 2 is the human, so the first turn is theirs.
		assertEquals(2, v.table.activeplayer);
	}

	@Test
	void humanPlaysOnlyAMatchingCardThenTheTurnPasses() {
		// On H3, C9 matches neither suit nor value, while S3 matches the 3.
		deal(h, 0, "H3", null, null, "C9 S3 H11");
		CardHand human = v.hands.hand[2];
		tapCard(h, human.card[0].actor);
		// Frames run after the rejected tap so any reaction could show before checking that the
		// hand still holds three cards.
		h.frames(20);
		assertEquals(3, human.cardsInHand());
		assertEquals('H', v.hands.flipped.card.suit);
		tapCard(h, human.card[1].actor);
		// In the two-player game the turn passes from seat 2 to seat 0.
		assertTrue(h.until(() -> v.table.activeplayer == 0, 5000));
		assertEquals("C9 H11", cards(human));
		assertEquals('S', v.hands.flipped.card.suit);
		assertEquals(3, v.hands.flipped.card.val);
		assertEquals('S', v.suit);
	}

	@Test
	void crazyCardOpensThePickerAndTheChosenSuitIsFollowed() {
		// S7 has val 7, the crazy card, so playing it opens the suit picker even though spades do
		// not match H3.
		deal(h, 0, "H3", null, null, "S7 C2");
		tapCard(h, v.hands.hand[2].card[0].actor);
		SelectSuitClass picker = GameHarness.field(v.table, "selectsuit");
		assertTrue(h.until(() -> picker.active && !picker.isMoving(), 5000));
		SuitOption[] names = GameHarness.field(picker, "name");
		// Option 3 of the picker's name array is Diamonds, the suit chosen by tapping its hover
		// actor.
		assertEquals("Diamonds", names[3].label.getText());
		h.tap(names[3].hover);
		assertTrue(h.until(() -> v.table.activeplayer == 0, 5000));
		assertEquals('D', v.suit);
		assertEquals(7, v.hands.flipped.card.val);
		SuitOption banner = GameHarness.field(picker, "current");
		assertTrue(picker.suitactive);
		assertTrue(shown(banner.label));
		assertEquals("Diamonds", banner.label.getText());
	}

	@Test
	void drawPileShowsTheHintWithAValidPlayElseTakesACardAndPasses() {
		// H11 matches the hearts on H3, so the first tap on the pile only shows the hint and takes
		// no card.
		deal(h, 0, "H3", null, null, "C9 H11");
		StrokeLabel hint = GameHarness.field(v.table, "validplay");
		assertFalse(shown(hint));
		h.tap(v.hands.touchstack.touch);
		h.frames(3);
		assertTrue(shown(hint));
		assertTrue(hint.getActions() > 0);
		assertEquals(2, v.hands.hand[2].cardsInHand());
		set(v, v.hands.hand[2].card[1], "C10");
		set(v, v.hands.stack.card[v.hands.stack.handindex - 1], "S5");
		h.tap(v.hands.touchstack.touch);
		assertTrue(h.until(() -> v.table.activeplayer == 0, 5000));
		assertEquals("C9 C10 S5", cards(v.hands.hand[2]));
		// 36 cards are dealt to the pile for two players, so after the flipped card and the one
		// drawn, 34 remain.
		assertEquals(34, v.hands.stack.cardsInHand());
	}

	@Test
	void upAndDownPageThroughAHandOfMoreThanEight() {
		v.takemany = true;
		// None of these clubs match H3, so tapping the pile draws and gives the human a ninth
		// card.
		deal(h, 0, "H3", null, null, "C1 C2 C4 C5 C6 C8 C9 C10");
		CardHand human = v.hands.hand[2];
		UpDownButton up = GameHarness.field(v.table, "up");
		UpDownButton down = GameHarness.field(v.table, "down");
		assertFalse(up.dotouch);
		set(v, v.hands.stack.card[v.hands.stack.handindex - 1], "S5");
		h.tap(v.hands.touchstack.touch);
		assertTrue(h.until(() -> up.dotouch, 5000));
		assertEquals(9, human.cardsInHand());
		assertFalse(down.dotouch);
		h.tap(up.touch);
		// An offset of 8 pages the hand so that card 8 shows and card 0 is hidden.
		assertTrue(h.until(() -> human.handoffset == 8, 5000));
		assertTrue(h.until(() -> !human.isMoving(), 5000));
		assertTrue(human.card[8].actor.isVisible());
		assertFalse(human.card[0].actor.isVisible());
		assertTrue(down.dotouch);
		h.tap(down.touch);
		assertTrue(h.until(() -> human.handoffset == 0, 5000));
		assertTrue(h.until(() -> !human.isMoving(), 5000));
		assertTrue(human.card[0].actor.isVisible());
		assertFalse(human.card[8].actor.isVisible());
		// After the paging, seat 2 still holds the turn.
		assertEquals(2, v.table.activeplayer);
	}

	@Test
	void computerPlayersGoRoundDrawingOrPlayingTheirChoiceAndNameTheirSuit() {
		// Expected turns: the human plays H11, seat 3 has no heart or jack and draws the rigged
		// C5, seat 0 plays the crazy S7 and names diamonds, and seat 1 follows with D12.
		deal(h, 1, "H3", "S7 D1 D4 D9 S2", "D12 D0 C6 D3 C10", "H11 C9", "S1 S2 C4");
		set(v, v.hands.stack.card[v.hands.stack.handindex - 1], "C5");
		StringBuilder seats = new StringBuilder();
		tapCard(h, v.hands.hand[2].card[0].actor);
		assertTrue(h.until(() -> {
			// Appends a seat each time activeplayer changes, starting from seat 2, and stops once
			// the turn comes back to 2.
			int last = seats.length() == 0 ? 2 : seats.charAt(seats.length() - 1) - '0';
			if (v.table.activeplayer != last) seats.append(v.table.activeplayer);
			return v.table.activeplayer == 2 && seats.length() > 0;
		}, 15000));
		assertEquals("3012", seats.toString());
		assertEquals("S1 S2 C4 C5", cards(v.hands.hand[3]));
		assertEquals("D1 D4 D9 S2", cards(v.hands.hand[0]));
		assertEquals("D0 C6 D3 C10", cards(v.hands.hand[1]));
		assertEquals('D', v.hands.flipped.card.suit);
		assertEquals(12, v.hands.flipped.card.val);
		assertEquals('D', v.suit);
	}

	@Test
	void humanWinAddsTheCappedScoreSubmitsUnlocksAndCelebrates() {
		// Both totals sit just under a limit, so one win crosses the first achievement threshold
		// and the cap.
		v.totalgameswon = 9;
		v.totalpoints = SharedVariables.maxpoints - 10;
		// The human holds only H11, so playing it on H3 empties the hand and wins the game.
		deal(h, 0, "H3", "S7 D12 D0", null, "H11");
		tapCard(h, v.hands.hand[2].card[0].actor);
		assertTrue(h.until(() -> v.table.gameover, 5000));
		assertTrue(v.table.havewinner);
		assertEquals(10, v.totalgameswon);
		// maxpoints - 10 plus this win's 61 points exceeds maxpoints, so getScore clamps the total
		// to exactly maxpoints.
		assertEquals(SharedVariables.maxpoints, v.totalpoints);
		assertTrue(h.calls.contains("score 9999999999"));
		assertTrue(h.calls.contains("unlock YOUR_ACHIEVEMENT_ID_1"));
		assertFalse(h.calls.contains("unlock YOUR_ACHIEVEMENT_ID_2"));
		WinHandEffect fx = v.hands.hand[2].winfx;
		StrokeLabel amount = GameHarness.field(fx, "amountlabel");
		SuitOption total = GameHarness.field(fx, "score");
		assertEquals("+61", amount.getText());
		assertTrue(shown(amount));
		assertEquals("9999999999", total.label.getText());
		assertTrue(shown(total.label));
		// The mock is found by the sound file's name without its extension, as the harness's Audio
		// records it.
		verify(h.sounds.get("winner")).loop(1f);
	}

	/** Deals hands with no valid play, then empties the draw pile through CardHand.clear. */
	static void endWithNoPlays(GameHarness h) {
		// No card here matches H3 or is a crazy card, and clearing the draw pile removes any
		// chance to draw, so the game ends with no winner.
		deal(h, 0, "H3", "S1 D2 C5", null, "C1 C2 C4");
		h.var.hands.stack.clear();
		assertTrue(h.until(() -> h.var.table.gameover, 5000));
	}

	@Test
	void noPlaysLeftEndsTheGameWithItsHint() {
		endWithNoPlays(h);
		StrokeLabel hint = GameHarness.field(v.table, "nomoreplays");
		assertTrue(shown(hint));
		assertTrue(hint.getActions() > 0);
		assertFalse(v.table.havewinner);
		assertEquals(0, v.totalgameswon);
		// With no winner, getScore takes the non-human branch, so no score is submitted.
		assertTrue(h.calls.stream().noneMatch(c -> c.startsWith("score")));
		assertTrue(h.until(() -> v.playagain.onscreen, 5000));
	}

	@Test
	void playAgainDealsANewGameOrGoesBackToTheMenu() {
		endWithNoPlays(h);
		// Waiting until the play-again group has no actions lets the tap hit the button where it
		// has settled.
		assertTrue(h.until(() -> v.playagain.onscreen && v.playagaingroup.getActions().size == 0, 5000));
		h.tap(v.playagain.ok.touch);
		endWithNoPlays(h);
		// Choosing ok dealt a fresh game, so the dialog must be gone while it is played.
		assertFalse(v.playagain.onscreen);
		assertTrue(h.until(() -> v.playagain.onscreen && v.playagaingroup.getActions().size == 0, 5000));
		h.tap(v.playagain.reset.touch);
		assertTrue(h.until(() -> v.gamemode == 0, 5000));
	}

	@Test
	void backAsksBeforeLeavingAndLeavesAtOnceAfterGameOver() {
		deal(h, 0, null);
		// During a game, ESCAPE opens the exit dialog. reset closes it and the game goes on in
		// gamemode 1, while ok returns to the menu.
		h.key(Keys.ESCAPE);
		assertTrue(v.exitgame.onscreen);
		h.tap(v.exitgame.reset.touch);
		h.frames(3);
		assertFalse(v.exitgame.onscreen);
		assertEquals(1, v.gamemode);
		h.key(Keys.ESCAPE);
		h.tap(v.exitgame.ok.touch);
		assertTrue(h.until(() -> v.gamemode == 0, 5000));
		endWithNoPlays(h);
		// Once the game is over, ESCAPE returns to the menu with no dialog.
		h.key(Keys.ESCAPE);
		assertFalse(v.exitgame.onscreen);
		assertTrue(h.until(() -> v.gamemode == 0, 5000));
	}

	static String cards(CardHand hand) {
		StringBuilder b = new StringBuilder();
		// Stops at the first empty slot, so the hand's card array must have an empty card after
		// its last one.
		for (int i = 0; !hand.card[i].isEmpty(); i++) b.append(i == 0 ? "" : " ").append(hand.card[i].suit).append(hand.card[i].val);
		return b.toString();
	}
}
