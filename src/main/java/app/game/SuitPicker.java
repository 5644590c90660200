package app.game;

/**
 * Chooses the wild suit and the card to play for a pile. Every scan reads cards from index 0 up to
 * the first empty slot (suit code 'X').
 */
public class SuitPicker {

	private GameScreen game;
	private int[] suitCounts = new int[4];
	/**
	 * Indexed by card position, so the scanned span must stay under 45 cards.
	 */
	private int[] cardScores = new int[45];
	
	public SuitPicker(GameScreen game) {
		this.game = game;
	}

	// scan pile and choose wild suit
	public char chooseSuit(int pileNumber) {
		int i, mostValue, mostIndex;
		
		// reset counts
		for (i = 0; i < 4; i++) {
			suitCounts[i] = 0;
		}
		// count non wild cards for each suit
		for (i = 0;; i++) {
			// The pile must hold an empty slot, since this is the only exit of the scan.
			if (game.pileSet.piles[pileNumber].cards[i].isFaceUp()) break;
			if (game.pileSet.piles[pileNumber].cards[i].value != game.crazyCardValue) {
				switch (game.pileSet.piles[pileNumber].cards[i].state) {
				case 'C':
					suitCounts[0]++;
					break;
				case 'S':
					suitCounts[1]++;
					break;
				case 'H':
					suitCounts[2]++;
					break;
				case 'D':
					suitCounts[3]++;
					break;
				}
			}
		}
		// Ties keep the earlier suit in the order C, S, H, D. A pile with only wild cards yields
		// 'C'.
		mostValue = 0;
		mostIndex = 0;
		for (i = 0; i < 4; i++) {
			if (suitCounts[i] > mostValue) {
				mostValue = suitCounts[i];
				mostIndex = i;
			}
		}
		// choose the most common card suit
		switch (mostIndex) {
		case 0: return 'C';
		case 1: return 'S';
		case 2: return 'H';
		case 3: return 'D';
		default: return 'C';
		}
	} 
	
	// scan pile and choose a card 
	public int chooseCardIndex(int pileNumber) {
		int i, highestValue, highestScore, highestIndex;
		
		// reset counts
		for (i = 0; i < 4; i++) {
			suitCounts[i] = 0;
		}
		// reset scores
		for (i = 0; i < 45; i++) {
			cardScores[i] = 0;
		}
		// count cards for each suit
		for (i = 0;; i++) {
			if (game.pileSet.piles[pileNumber].cards[i].isFaceUp()) break;
			switch (game.pileSet.piles[pileNumber].cards[i].state) {
			case 'C':
				suitCounts[0]++;
				break;
			case 'S':
				suitCounts[1]++;
				break;
			case 'H':
				suitCounts[2]++;
				break;
			case 'D':
				suitCounts[3]++;
				break;
			}
		}
		// scan pile
		boolean hasNonWild = false;
		for (i = 0;; i++) {
			if (game.pileSet.piles[pileNumber].cards[i].isFaceUp()) break;
			// calculate score for each non wild card
			if (game.pileSet.piles[pileNumber].cards[i].matchesTop()) {
				if (game.pileSet.piles[pileNumber].cards[i].value != game.crazyCardValue) {
					switch (game.pileSet.piles[pileNumber].cards[i].state) {
					case 'C':
						// Score is how many cards of that suit are in the pile; with three hearts,
						// each matching heart scores 3.
						cardScores[i] = suitCounts[0];
						break;
					case 'S':
						cardScores[i] = suitCounts[1];
						break;
					case 'H':
						cardScores[i] = suitCounts[2];
						break;
					case 'D':
						cardScores[i] = suitCounts[3];
						break;
					}
					hasNonWild = true;
				}
			}
		}
		// are there any non wild cards?
		if (!hasNonWild) {
			// look for wild card
			for (i = 0;; i++) {
				if(game.pileSet.piles[pileNumber].cards[i].isFaceUp()) break;
				if (game.pileSet.piles[pileNumber].cards[i].value == game.crazyCardValue) {
					return i;
				}
			}
			// no wild card: return the index where the scan stopped
			return i;
		}
		// scan cards and select card with highest score
		highestValue = 0;
		highestScore = 0;
		highestIndex = 0;
		for (i = 0;; i++) {
			if (game.pileSet.piles[pileNumber].cards[i].isFaceUp()) break;
			// check against highscore
			if (cardScores[i] > highestScore || (highestScore != 0 && cardScores[i] == highestScore 
				&& ((game.pileSet.piles[pileNumber].cards[i].value > highestValue) || game.pileSet.piles[pileNumber].cards[i].value > 8))) {
				highestScore = cardScores[i];
				highestValue = game.pileSet.piles[pileNumber].cards[i].value;
				highestIndex = i;
			}
		}
		// return highest scoring
		return highestIndex;
	}
}
