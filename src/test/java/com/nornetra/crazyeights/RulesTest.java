/*
 * Checks single rules of the card game on the objects of a freshly started harness: which cards
 * may be played, the computer's choice of card and suit, hand scores, where a drawn card lands on
 * the hand's page, turn order, what a draw allows, and how a computer win is scored. Cards and
 * hands are set directly into the shared state with CardGameTest's helpers instead of being dealt,
 * so each check sees exactly the cards it names.
 */
package com.nornetra.crazyeights;

import static com.nornetra.crazyeights.CardGameTest.deal;
import static com.nornetra.crazyeights.CardGameTest.hold;
import static com.nornetra.crazyeights.CardGameTest.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The rules the card game rests on; cards are written as in CardGameTest. */
class RulesTest {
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

	Card card(String c) {
		// A loose card outside any hand, used only to ask canPlay.
		Card k = new Card(v);
		set(v, k, c);
		return k;
	}

	/** The face-up card and the suit to follow. */
	void pile(String top, char suit) {
		set(v, v.hands.flipped.card, top);
		// suit can differ from the top card's suit, as after a crazy card that named another suit.
		v.suit = suit;
	}

	@Test
	void aCardPlaysOnTheSuitToFollowItsRankOrAsTheCrazyCard() {
		pile("H3", 'H');
		assertTrue(card("H9").canPlay());
		assertTrue(card("S3").canPlay());
		assertTrue(card("C7").canPlay());
		assertFalse(card("C9").canPlay());
		pile("H7", 'D');
		assertFalse(card("H9").canPlay());
		// With diamonds named on H7, H9 no longer follows, but D0 does.
		assertTrue(card("D0").canPlay());
		v.crazycard = 10;
		// With crazycard at 10, the wild rank moves: C9 still fails and C10 plays on anything.
		assertFalse(card("C9").canPlay());
		assertTrue(card("C10").canPlay());
	}

	@Test
	void computerPlaysItsLongestSuitHighestFirstTheCrazyCardLastAndNamesItsLongestSuit() {
		CardHand ai = v.hands.hand[1];
		pile("H3", 'H');
		hold(v, ai, "H1 S3 H5 C7");
		// In H1 S3 H5 C7, hearts is the longest playable suit and H5 its highest card, in slot 2;
		// S3 plays by rank but loses to the longer suit, and the crazy card C7 is held back.
		assertEquals(2, ai.ai.play(1));
		hold(v, ai, "S3 C7 H1 C4 C5");
		assertEquals(0, ai.ai.play(1));
		hold(v, ai, "C1 S7 D4");
		// Only the crazy card S7 can play, so it is chosen even though it would otherwise go last.
		assertEquals(1, ai.ai.play(1));
		hold(v, ai, "S7 D1 H7 D4 C2 H8");
		// With the crazy card H7 left out, diamonds (D1, D4) outnumber hearts (H8); a hand holding
		// only the crazy card names clubs.
		assertEquals('D', ai.ai.mostSuit(1));
		hold(v, ai, "H1 S2");
		assertEquals('S', ai.ai.mostSuit(1));
		hold(v, ai, "S7");
		assertEquals('C', ai.ai.mostSuit(1));
	}

	@Test
	void handScoresFiftyForTheCrazyCardTenFromTheTenUpAndItsPipsOtherwise() {
		CardHand hand = v.hands.hand[1];
		hold(v, hand, "S7 C9 D10 H0 C4");
		// With crazycard 7, S7 scores 50, C9 and D10 score 10 each, H0 scores 1 and C4 scores 5,
		// so a card below value 9 scores its value plus one.
		assertEquals(50 + 10 + 10 + 1 + 5, hand.getScore());
		v.crazycard = 10;
		// Moving the crazy card to 10 makes S7 worth 8 and D10 worth 50.
		assertEquals(8 + 10 + 50 + 1 + 5, hand.getScore());
		v.crazycard = 0;
		assertEquals(8 + 10 + 10 + 50 + 5, hand.getScore());
	}

	/** The page position for a card just put in slot handindex, or 99 past a full page. */
	int space(int cards, int offset) {
		CardHand hand = v.hands.hand[1];
		hold(v, hand, String.join(" ", Collections.nCopies(cards, "C1")));
		// handindex is the slot just filled, and handoffset is the first slot of the page shown.
		hand.handindex = cards - 1;
		hand.handoffset = offset;
		return hand.haveSpace();
	}

	@Test
	void aDrawnCardTakesItsPagePositionOrIsParkedPastAFullPage() {
		// A page holds 8 slots: the result is handindex minus handoffset while that lies in 0 to
		// 7, as with 11 cards at offset 8, where 10 - 8 = 2, and 99 once it reaches 8.
		assertEquals(3, space(4, 0));
		assertEquals(7, space(8, 0));
		assertEquals(99, space(9, 0));
		assertEquals(0, space(9, 8));
		assertEquals(2, space(11, 8));
		assertEquals(7, space(16, 8));
		assertEquals(99, space(17, 8));
	}

	@Test
	void turnsAlternateForTwoPlayersAndGoRoundForFour() {
		// The two-player deal leaves seat 2 to move.
		deal(h, 0, null);
		StringBuilder seats = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			v.table.changePlayer();
			seats.append(v.table.activeplayer);
		}
		v.gametype = 3;
		for (int i = 0; i < 4; i++) {
			v.table.changePlayer();
			seats.append(v.table.activeplayer);
		}
		// Two players alternate between 0 and 2; with gametype 3, play goes from 2 through 3, 0
		// and 1 back to 2.
		assertEquals("0202" + "3012", seats.toString());
	}

	@ParameterizedTest
	@CsvSource({"true, false, S5, 2", "true, false, H5, 0", "false, true, H5, 2"})
	void afterADrawTheTurnGoesOnOnlyAsTakeManyAndPlayAfterAllow(boolean takemany, boolean playafter, String drawn, int next) {
		v.takemany = takemany;
		v.playafter = playafter;
		// The human holds C9 and C10 against H3, neither playable, so a draw is needed; the
		// stack's top card, in slot handindex - 1, becomes the drawn card.
		deal(h, 0, "H3", null, null, "C9 C10");
		set(v, v.hands.stack.card[v.hands.stack.handindex - 1], drawn);
		h.tap(v.hands.touchstack.touch);
		assertTrue(h.until(() -> v.hands.hand[2].cardsInHand() == 3 && !v.hands.isMoving(), 5000));
		// The result is not checked: when the turn stays with the human, this wait simply runs out
		// and the assert below sees seat 2.
		h.until(() -> v.table.activeplayer != 2, 1000);
		assertEquals(next, v.table.activeplayer);
	}

	@Test
	void aComputerWinShowsItsAmountButLeavesTheTotals() {
		long points = v.totalpoints;
		// The human's H11 follows H3, and seat 0 then plays its only card, H5, and wins.
		deal(h, 0, "H3", "H5", null, "H11 C1");
		CardGameTest.tapCard(h, v.hands.hand[2].card[0].actor);
		assertTrue(h.until(() -> v.table.gameover, 5000));
		assertTrue(v.table.havewinner);
		assertEquals(0, v.table.activeplayer);
		assertEquals(0, v.totalgameswon);
		// A computer win leaves the human's games and points unchanged and reports no score.
		assertEquals(points, v.totalpoints);
		assertTrue(h.calls.stream().noneMatch(c -> c.startsWith("score")));
		StrokeLabel amount = GameHarness.field(v.hands.hand[0].winfx, "amountlabel");
		// The amount comes from the human's remaining C1: its value plus one, which is 2.
		assertEquals("2", amount.getText());
		assertTrue(CardGameTest.shown(amount));
	}
}
