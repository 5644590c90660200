/*
 * Holds one player's cards in a fixed array of slots and draws them as actors inside the hand's
 * own scene2d Group, dealing new cards into slot handindex from the shared deck. Most loops stop
 * at the first empty slot, so occupied slots must stay packed from slot 0; fixHand shifts later
 * cards down to keep that. The human hand is paged: only maxcardsshown slots starting at
 * handoffset are shown, and changePage, setVisible, setX and setY all work on that window. setLoc
 * must run before dealing, because it fixes the off-screen dealer point that deal animations start
 * from.
 */
package com.nornetra.crazyeights;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;

public class CardHand {
	/**
	 * Every slot gets a Card object up front, so an empty slot is a Card whose isEmpty() is true,
	 * never null.
	 */
	public Card card[] = new Card[SharedVariables.cardsperhand];
	public Coord loc;
	public Group group;
	SharedVariables var;
	/**
	 * Next slot to deal into; each deal method adds one and fixHand takes one away.
	 */
	public int handindex;
	public int handid;
	public AIPlayer ai;
	private int ox,oy;
	public int mycardspacer;
	public boolean first;
	/**
	 * Index of the first slot on the visible page; it moves by maxcardsshown on each page turn.
	 */
	public int handoffset;
	
	public WinHandEffect winfx;
	
	/**
	 * Start point for deal animations, set in setLoc.
	 */
	int dealerx,dealery;
	public static final float fadetime = .75f;
	public static final float dark = .8f;
	public static final float small = .7f;
	public boolean done;
	public boolean donedeal;
	
	public CardHand(SharedVariables v,Group g) {
		var = v;
		ai = new AIPlayer(var);
		
		// Cards live in their own group under the given parent, so moving or scaling the group
		// moves the whole hand.
		group = new Group();
		g.addActor(group);
		
		for(int i=0;i<SharedVariables.cardsperhand;i++) {
			card[i] = new Card(var);
		}
		handindex = 0;
		loc = new Coord();
		
		winfx = new WinHandEffect(var,group);
		group.setVisible(false);
		// ox and oy are still 0 here, so clear() puts the group origin at 0,0 until setOriginVals
		// is called.
		clear();
		
		first = false;
		handoffset = 0;
	}
	
	public void setOriginVals(int sox,int soy) {
		ox = sox;
		oy = soy;
		setOrigin(ox,oy);
	}
	
	public void setLoc( int x,int y) {
		loc.x = x;
		loc.y = y;
		// The width/3 integer division runs first; with width 900 and cardwidth 100 this gives
		// 300*5-50 = 1450, past the right edge, and y is one card height above the top.
		dealerx = (var.width/3)*5-var.cardwidth/2;
		dealery = var.height+var.cardheight;
	}
	
	public void setOrigin( int x,int y) {
		group.setOrigin(x, y);
	}
	
	public void showNewInHand() {
		// Fades in the card at the eighth position of the current page when it is occupied but
		// still hidden, starting darkened and fully transparent at x = mycardspacer*7.
		if( !card[handoffset+7].isEmpty() && !card[handoffset+7].actor.isVisible()) {
	    	card[handoffset+7].actor.setColor(dark,dark,dark,0);
        	card[handoffset+7].actor.setVisible(true);
			card[handoffset+7].actor.setY(0);
        	card[handoffset+7].actor.setX(mycardspacer*7);
	    	card[handoffset+7].actor.addAction(fadeIn(fadetime));
		}
		
	}

	public void removeFocus() {
		// Shrinks the hand to 70%; focus() animates it back to full size.
		group.setScale(small,small);
	}

	public boolean canPlay() {
		boolean play = false;
		int i=0;
		// Scans every card up to the first empty slot rather than stopping at the first playable
		// one.
		while(!card[i].isEmpty()) {
			if( card[i].canPlay() ) {
				play = true;
			}
			i++;
		}
		return play;
	}
	
	/**
	 * Removes the card at index by clearing it and copying each following card down one slot until
	 * an empty slot is reached, then lowers handindex by one.
	 */
	public void fixHand(int index) {
		card[index].clear();
		while(!card[index+1].isEmpty()) {
			card[index].copyFullCard(card[index+1],group,0,0,false);
			// Touch handlers are only reattached to the copied cards on the human's turn.
			if( var.table.activeplayer == SharedVariables.human ) {
				card[index].setupTouch();
			}
			index++;
		}
		handindex--;
	}
	
	public void setAIZOrder() {
		for(int i=0;i<SharedVariables.cardsperhand;i++) {
			if(!card[i].isEmpty() ) {
				if( card[i].back!=null ) {
					// Backs get z-index i+57, which places them above the i+5 range used for human
					// card faces.
					card[i].back.setZIndex(i+5+52);
				}
			}
		}
	}
	public void setHumanZOrder() {
		for(int i=0;i<SharedVariables.cardsperhand;i++) {
			if(!card[i].isEmpty() && card[i].actor!=null) {
				card[i].actor.setZIndex(i+5);
			}
		}
	}
	public void changePage(int dir,boolean fade) {
		int i=0;
		for(i=0;i<SharedVariables.maxcardsshown;i++) {
			if(!card[handoffset+i].isEmpty()) {
				// Actor.clear() drops pending actions and listeners, so an earlier move or fade
				// cannot run against this fade-out.
				card[handoffset+i].actor.clear();
				card[handoffset+i].actor.setColor(1,1,1,1);
				card[handoffset+i].actor.addAction(sequence(fadeOut(fadetime),visible(false)));
			}
		}
		setHumanZOrder();
		handoffset += dir*SharedVariables.maxcardsshown;
		// Resets every card on the new page to its spacer column relative to the group.
		setX(loc.x);
		setY(loc.y);
		for(i=0;i<SharedVariables.maxcardsshown;i++) {
			if(!card[handoffset+i].isEmpty()) {
				card[handoffset+i].setupTouch();
				card[handoffset+i].actor.setVisible(true);				
				// Without fade the cards come in at full brightness; with fade they start
				// darkened.
				if( !fade ) {
					card[handoffset+i].actor.setColor(1,1,1,0);
				}
				else {
					card[handoffset+i].actor.setColor(dark,dark,dark,0);
				}
				card[handoffset+i].actor.addAction(fadeIn(fadetime));
			}
		}
		
	}

	public void moveCards() {
		int val =1;
		if( var.table.activeplayer != SharedVariables.human ) {
			if(cardsInHand() <= SharedVariables.maxcardsshown) {
				mycardspacer = var.aicardspacer;
			}
			else {
				// Squeezes all AI cards into the width of maxcardsshown cards; multiplying before
				// dividing keeps integer precision, e.g. spacer 30, 8 shown, 12 cards gives
				// 30*8/12 = 20.
				mycardspacer = (var.aicardspacer*SharedVariables.maxcardsshown)/cardsInHand();	
			}
		}
		else {
			showNewInHand();
		}

		// The human hand animates only its visible page, while an AI hand animates every slot.
		if( handid == SharedVariables.human ) {
			setHumanZOrder();
			val = SharedVariables.maxcardsshown;
		}
		else {
			val = SharedVariables.cardsperhand;
			setAIZOrder();
		}
		int i=0;
		for(i=0;i<val;i++) {
			if(!card[handoffset+i].isEmpty() && card[handoffset+i].actor !=null) {
				// Slides each card to x = mycardspacer*i within the group over 0.25 seconds.
				card[handoffset+i].actor.addAction(moveTo((mycardspacer*i), 0,0.25f));
			}
		}
		for(i=0;i<val;i++) {
			if(!card[handoffset+i].isEmpty() && card[handoffset+i].back!=null) {
				card[handoffset+i].back.addAction(moveTo((mycardspacer*i), 0,0.25f));
			}			
		}
		
	}
	
	public void focus() {
		int x = (int)(group.getX()+var.cardwidth/2);
		float pan;
		// Pan runs from -1 at the left edge through 0 at centre to 1 at the right; with width 800
		// and x 200 it is -(400-200)/400 = -0.5.
		if( x < var.width/2 ) {
			pan = (-(float)(var.width/2-x)/(float)(var.width/2));
		}
		else {
			pan = (float)(x-var.width/2)/(float)(var.width/2);
		}		
		long id = var.file.playSoundID("focusup");
		var.file.panSoundID( "focusup", id,pan);
		
		donedeal = true;
		group.addAction(scaleTo( 1, 1,.4f, Interpolation.elasticOut));
	}
		
	public long getScore() {
		long s = 0;
		int i = 0;
		while( !card[i].isEmpty()) {
			// The crazy card is checked first, so it scores 50 whatever its value; a hand holding
			// values 3 and 11 (neither crazy) scores 4+10 = 14.
			if( card[i].val == var.crazycard ) {
				s+= 50;
			}
			else if( card[i].val > 8 ) { // tens and face cards are worth 10 points
				s+= 10;
			}
			else {
				s+= card[i].val+1; // Ace is worth one point, etc.
			}
			i++;
		}
		return s;
	}
	
	public boolean hasPlay() {
		boolean play = false;
		int i=0;
		while(!card[i].isEmpty()) {
			if( card[i].canPlay() ) {
				play = true;
			}
			i++;
		}
		return play;
	}

	public int haveSpace() {
		// 99 marks that no empty slot was found on the current page
		int i=0;
		// The first empty slot among the eight page slots sets index, and the return gives
		// index-1, e.g. slot 5 empty returns 4; an empty slot 0 returns -1.
		int index=99;
		for(i=0;i<8;i++) {
			if( card[handoffset+i].isEmpty() && index == 99) {
				index = i;
			}
		}
		if(handindex>handoffset && handindex < handoffset+8) {
			// With no empty slot on the page, a handindex inside the page with handindex%8 == 7
			// forces index 8, which returns 7.
			if(index==99 && handindex %8 == 7) {
				index = 8;
			}
		}
		return index != 99? index-1 : index;
	}
	
	public void setDark() {
		int i=0;
		if(handid != SharedVariables.human ) {
			i=0;
			while(!card[i].isEmpty()) {
				if( card[i].actor !=null) {
					card[i].actor.setColor(dark,dark,dark,1);
				}
				if( card[i].back !=null) {
					card[i].back.setColor(dark,dark,dark,1);
				}
				i++;
			}
		}
		else {
			i = handoffset;
			// Emptiness is tested before the page bound, so the loop also ends early at a gap
			// within the page.
			while(!card[i].isEmpty() && i<handoffset+SharedVariables.maxcardsshown) {
				if( card[i].actor !=null) {
					card[i].actor.setColor(dark,dark,dark,1);
				}
				if( card[i].back !=null) {
					card[i].back.setColor(dark,dark,dark,1);
				}
				i++;
			}
		}
	}
	
	public void setLight() {
		int i=0;
		if(handid != SharedVariables.human ) {
			i=0;
			while(!card[i].isEmpty()) {
				if( card[i].actor !=null) {
					card[i].actor.setColor(1,1,1,1);
				}
				if( card[i].back !=null) {
					card[i].back.setColor(1,1,1,1);
				}
				i++;
			}	
		}
		else {
			i = handoffset;
			while(!card[i].isEmpty() && i<handoffset+SharedVariables.maxcardsshown) {
				if( card[i].actor !=null) {
					card[i].actor.setColor(1,1,1,1);
				}
				if( card[i].back !=null) {
					card[i].back.setColor(1,1,1,1);
				}
				i++;
			}
		}		
	}

	public int cardsInHand() {
		int i=0;
		while(!card[i].isEmpty()) {
			i++;
		}
		return i;
	}
	
	/**
	 * True while any card face, card back or the group itself still has an action queued.
	 */
	public boolean isMoving() {
		int i = 0;
		boolean moving = false;
		while(!card[i].isEmpty()) {
			if( card[i].actor != null) {
				if( card[i].actor.getActions().size != 0 ) {
					moving = true;
				}
			}
			if( card[i].back != null) {
				if( card[i].back.getActions().size != 0 ) {
					moving = true;
				}
			}
			i++;
		}
		if( group.getActions().size != 0 ) {
			moving = true;
		}
		return moving;
	}
	
	public void deal( float delay) {
		card[handindex].copyFrom(var.deck.dealCard());
		// The card flies from the dealer point to x = handindex*mycardspacer after the given
		// delay, with a z order of handindex+512.
		card[handindex].createActor( group,dealerx,dealery,loc.x,loc.y,handindex*mycardspacer,var.cardspeed,delay,handindex+512);
		card[handindex].setupTouch();
		handindex++;
		setVisible(true);
	}
	
	public void dealHidden( float delay) {
		card[handindex].copyFrom(var.deck.dealCard());
		// The face is placed at once without motion, and only the back flies in from the dealer.
		card[handindex].createActorNoMove( group,loc.x,loc.y,handindex*mycardspacer,handindex+512);
		card[handindex].setBack(var.file.cardatlas.findRegion("back"),group);
		card[handindex].createBack(group, dealerx, dealery, loc.x, loc.y, handindex*mycardspacer,var.cardspeed, delay,handindex+512);
		setVisible(true);
		handindex++;
	}
	
	public void dealFade( float delay) {
		card[handindex].copyFrom(var.deck.dealCard());
		// Nothing flies here; the back is set up through createBackFade instead of an animated
		// move.
		card[handindex].createActorNoMove( group,loc.x,loc.y,handindex*mycardspacer,handindex+512);
		card[handindex].setBack(var.file.cardatlas.findRegion("back"),group);
		card[handindex].createBackFade( handindex+512);
		setVisible(true);
		handindex++;
	}
	
	public void clear() {
		for(int i=0;i<SharedVariables.cardsperhand;i++) {
			card[i].clear();
		}
		handindex = 0;
		handoffset = 0;
		done = false;
		donedeal = false;
		// Restores the origin that setOriginVals stored.
		group.setOrigin(ox,oy);
		winfx.stop();
	}
	
	public void clearTouch() {
		for(int i=0;i<SharedVariables.cardsperhand;i++) {
			if(!card[i].isEmpty()) {
				card[i].touchd=false;
				card[i].touchu=false;
			}
		}
		
	}
	
	public void setVisible(boolean state) {
		group.setVisible(state);
		int i=0;
		
		// Showing a non-stack hand first hides every card so that cards on other pages stay
		// hidden, then shows only the current page.
		if(state && handid!=SharedVariables.stackid ) { //don't do them all for winning pop
			for(i=0;i<SharedVariables.cardsperhand;i++) {
				if(!card[i].isEmpty()) {
					card[i].setVisible(false);
				}
			}
		}
		
		for(i=0;i<SharedVariables.maxcardsshown;i++) {
			if(!card[handoffset+i].isEmpty()) {
				card[handoffset+i].setVisible(state);
			}
		}
		if(!state) {
			// Hiding the hand also stops the win effect.
			winfx.stop();
		}
	}

	public void setX( int x) {
		group.setX(x);
		int i=0;
		for(i=0;i<SharedVariables.maxcardsshown;i++) {
			int index;
			if(handid!=SharedVariables.stackid) {
				index = handoffset+i;
			}
			else {
				// The stack hand always uses slots from 0, ignoring handoffset.
				index = i;
			}
			if(!card[index].isEmpty()) {
				card[index].actor.setX(mycardspacer*i);
				if( card[index].back !=null ) {
					card[index].back.setX(mycardspacer*i);
				}
			}
		}
	}

	public void setY( int y ) {
		group.setY(y);
		for(int i=0;i<SharedVariables.maxcardsshown;i++) {
			int index;
			if(handid!=SharedVariables.stackid) {
				index = handoffset+i;
				if(handid== SharedVariables.human ) {
					// Z order is reset on every pass of this loop for non-stack hands.
					setHumanZOrder();
				}
				else {
					setAIZOrder();
				}
			}
			else {
				index = i;
			}
			if(!card[index].isEmpty()) {
				if(card[index].actor!=null) {
					card[index].actor.setY(0);
				}
				if( card[index].back !=null ) {
					card[index].back.setY(0);
				}
			}

		}

	}
}
