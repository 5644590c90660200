/*
 * Keeps one deck of Card objects and deals them in order, reshuffling when the end is reached.
 * shuffle draws a random permutation of card indexes. makeCard then turns each index into a suit
 * and rank and loads the matching atlas region onto the Card at that position. Shuffling also
 * resets the shared play counters.
 */
package com.nornetra.crazyeights;

public class CardDeck
{
    public Card cards[] = new Card[SharedVariables.cardsperdeck];
    /**
     * Index of the next card dealCard returns. shuffle resets it to 0.
     */
    private int cardindex;
    
    /**
     * Shuffled source indexes, one per deck slot. The value 53 marks a slot not yet filled.
     */
    private int shufflearray[] = new int [SharedVariables.cardsperdeck];
    
    private SharedVariables shared;
    
    public CardDeck(SharedVariables ssv)
    {
    	shared = ssv;
        for(int x = 0; x < SharedVariables.cardsperdeck; x++) cards[x] = new Card(shared);
        shuffle();
    }
    
    
    public Card dealCard()
    {
        if (cardindex == SharedVariables.cardsperdeck)
        {
        	shuffle();
        }
        // After the last card has been dealt, the next call reshuffles and returns cards[0] of the
        // new order.
        return cards[cardindex++];
    }
    
    
    
    
    public void shuffle()
    {
    	int x;
    	int y;
    	int z;
    	int holdrand;
    	boolean rerun;
    	cardindex = 0;
    	
    	for(x = 0; x < SharedVariables.cardsperdeck; x++)
		{
    		shufflearray[x] = 53;
		}
    	
    	x = 0;
    	y = 0;
    	z = 1;
   
    	
    	while (z == 1)
    	{
		  	rerun = false;
		  	while (rerun == false)
		  	{
		  		// Rejection sampling: each draw is stored in the first unfilled slot, unless it
		  		// already appears in an earlier slot, in which case another draw is made.
		  		holdrand = shared.truerandom.nextInt(SharedVariables.cardsperdeck);
		  		
			  	y = 0;
			  	z = 0;
			  	while (z == 0)
			  	{
			  		if (shufflearray[y] == 53) 
			  		{
			  			shufflearray[y] = holdrand;
			  			z = 1;
			  			rerun = true;
			  		}
			  		else
			  		{
			  			if (shufflearray[y] == holdrand) 
			  			{
			  				z = 1;
			  			}
			  			else
			  			{
			  				y++;
			  			}
			  		}
			  	}
		  	}
		  	
		  	// The inner loop exits only after a store, which leaves z at 1. Clearing z once slot
		  	// 51 is filled ends the shuffle.
		  	if (y == 51) z = 0;
    	}
    	

    	for(x = 0; x < SharedVariables.cardsperdeck; x++)
		{
    		while (shufflearray[x] > 51)
    		{
    			shufflearray[x] -= SharedVariables.cardsperdeck;
    		}
    		makeCard(x, shufflearray[x]);
		}
    	
        shared.cardsplayed = 0;
        shared.simplecount = 0;
        shared.complexcount = 0;
        shared.acecount = 0;
    }
    
    
    
    
    
    private void makeCard(int dstindex, int srcindex)
    {
        int x;
        int suttype;
        String strval = "";

        // Indexes fall in blocks of 13: 0-12 clubs, 13-25 spades, 26-38 hearts and 39-51 diamonds.
        // x is the rank from 0 (ace) to 12 (king).
        if (srcindex < 13)
        {
            suttype = 'C';
            x = srcindex;
        }
        else if (srcindex < 26)
        {
            suttype = 'S';
            x = srcindex - 13;
        }
        else if (srcindex < 39)
        {
            suttype = 'H';
            x = srcindex - 26;
        }
        else
        {
            suttype = 'D';
            x = srcindex - 39;
        }

        if (x < 10)
        {
        	if (x == 0)
        	{
        		strval = strval + "ace";
        	}
        	else
        	{
        		strval = strval + (x+1);
        	}
        }
        else
        {
            switch (x)
            {
                case 10:
                    strval = strval + "jack";
                    break;
                case 11:
                    strval = strval + "queen";
                    break;
                case 12:
                    strval = strval + "king";
                    break;
            }
        }
        
        char char0='_';
        char char1='o';
        char char2='f';
        char char3='_';

        // Builds region names such as ace_of_clubs. Example: index 35 falls in hearts with x = 9,
        // which gives 10_of_hearts.
        strval = strval + ""+char0+char1+char2+char3;
        
        switch (suttype)
        {
            case 'C':
               strval = strval + "clubs";
                break;
            case 'S':
                strval = strval + "spades";
                break;
            case 'H':
                strval = strval + "hearts";
                break;
            case 'D':
                strval = strval + "diamonds";
        }
        cards[dstindex].setUp((char)suttype, 
        					  x, 
        				      shared.file.cardatlas.findRegion(strval),
        				      shared.cardgroup,
        				      shared.cursor,
        				      shared.file.tableatlas.findRegion("white")
        					);
    }
}
