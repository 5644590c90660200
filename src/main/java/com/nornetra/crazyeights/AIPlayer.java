/*
 * Chooses moves for a computer hand held in the shared hand array at slot ps. mostSuit picks the
 * suit to name after a crazy card, and play picks the index of the card to lay down, favouring the
 * suit the hand holds most of. Both walk the hand from index 0 up to the first empty card, and
 * each resets the suitvals scratch counts before it counts into them.
 */
package com.nornetra.crazyeights;

public class AIPlayer
{
	public static final int suits = 4;
	/**
	 * Scratch counts per suit in the order clubs, spades, hearts, diamonds.
	 */
	private int[] suitvals = new int[suits];
	/**
	 * Per-card score for play, indexed like the hand: the count of the card's suit when the card
	 * is playable and not crazy, and 0 otherwise.
	 */
	private int[] aival = new int[SharedVariables.cardsperhand];
	private SharedVariables shared;
	
	
	public AIPlayer(SharedVariables psv)
	{
		shared = psv;
	}
	
	
	
	public char mostSuit(int ps)
	{
		/*
		 * Note: crazy cards are not counted; clubs is returned
		 * when no other card is left
		 */ 
		char returnsuit = 'S';
		int highsuit = 0;
		int x;
		
		for (x = 0; x < suits; x++) suitvals[x] = 0;
		
		for (x = 0; shared.hands.hand[ps].card[x].isEmpty() == false; x++)
		{
			if (shared.hands.hand[ps].card[x].val == shared.crazycard) continue;
			switch (shared.hands.hand[ps].card[x].suit)
			{
	        	case 'C':
	        		suitvals[0]++;
	        		break;
	        		
	        	case 'S':
	        		suitvals[1]++;
	        		break;
	        	
	        	case 'H':
	        		suitvals[2]++;
	        		break;
	        		
	        	case 'D':
	        		suitvals[3]++;
	        		break;
			}
		}
		
		int highval = 0;
		
		// The strict comparison keeps the first suit reached on a tie, so clubs beats spades on
		// equal counts. When every count is zero, highsuit stays 0, which gives clubs.
		for (x = 0; x < suits; x++)
		{
			if (suitvals[x] > highval)
			{
				highval = suitvals[x];
				highsuit = x;
			}
		}
		
		switch (highsuit)
		{
				case 0:
					returnsuit = 'C';
					break;
					
				case 1:
					returnsuit = 'S';
					break;
				
				case 2:
					returnsuit = 'H';
					break;
					
				case 3:
					returnsuit = 'D';
					break;
		}
		
		return returnsuit;
	}
	
	
	
	
	
	
	public int play(int ps)
	{
    	//returns index of card to play
    	//assumes it has at least one card available, so call only if have to
    	int x;
    	int returnval = 0;
    	
    	for (x = 0; x < suits; x++)
    	{
    		suitvals[x] = 0;
    	}
    	for (x = 0; x < SharedVariables.cardsperhand; x++)
    	{
    		aival[x] = 0;
    	}
    	
    	// Unlike mostSuit, this count includes crazy cards, so they add weight to their own suit.
    	for (x = 0; shared.hands.hand[ps].card[x].isEmpty() == false; x++)
    	{
    		switch (shared.hands.hand[ps].card[x].suit)
    		{
	    		case 'C':
	    			suitvals[0]++;
	    			break;
	    			
	    		case 'S':
	    			suitvals[1]++;
	    			break;
	    			
	    		case 'H':
	    			suitvals[2]++;
	    			break;
	    			
	    		case 'D':
	    			suitvals[3]++;
	    			break;
    		}
    	}

    	boolean availablecard = false;
    	
    	for (x = 0; shared.hands.hand[ps].card[x].isEmpty() == false; x++)
    	{
    		if (shared.hands.hand[ps].card[x].canPlay())
    		{
    			if (shared.hands.hand[ps].card[x].val == shared.crazycard)
    			{
    				continue;
    			}
    			
    			switch (shared.hands.hand[ps].card[x].suit)
    			{
	    			case 'C':
	    				aival[x] = suitvals[0];
	    				break;
	    				
	    			case 'S':
	    				aival[x] = suitvals[1];
	    				break;
	    				
	    			case 'H':
	    				aival[x] = suitvals[2];
	    				break;
	    				
	    			case 'D':
	    				aival[x] = suitvals[3];
	    				break;
    			}
    			availablecard = true;
    		}
    	}

    	if (availablecard == false)
    	{
    		// no ordinary card fits, so take the first crazy card
    		for (x = 0; shared.hands.hand[ps].card[x].isEmpty() == false; x++)
    		{
    			if (shared.hands.hand[ps].card[x].val == shared.crazycard) break;
    		}
    		returnval = x;
    	}
    	else
    	{
	    	int highval = 0;
	    	int highfoli = 0;
	    	
	    	for (x = 0; shared.hands.hand[ps].card[x].isEmpty() == false; x++)
	    	{
	    		// The highest suit count wins. On a tie, a card replaces the current pick when its
	    		// value is higher or above 8, which is ten through king because ace is 0. The
	    		// highval != 0 test stops zero-scored, unplayable cards from matching the starting
	    		// value. Example: playable hearts valued 2 and 5, with three hearts held, both
	    		// score 3, and the 5 replaces the 2.
	    		if (
	    				(aival[x] > highval)
	    				|| 
		    			(
		    				(highval != 0)
		    				&&
		    				(aival[x]== highval)
		    				&&
		    				(
		    					(shared.hands.hand[ps].card[x].val > highfoli)
		    					||
		    					(shared.hands.hand[ps].card[x].val > 8)
		    				)
		    			)
	    		  )
	    		{
	    			highval = aival[x];
	    			highfoli = shared.hands.hand[ps].card[x].val;
	    			returnval = x;
	    		}
	    	}
    	}
    	return returnval;
    }

}
