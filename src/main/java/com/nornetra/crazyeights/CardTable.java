/*
 * Runs one crazy-eights style table: the constructor lays out the draw stack, flipped pile, side
 * hands and paging buttons, and gameLogic advances the active turn once per frame. The human path
 * reads touches on hand[2] and the stack, and the AI path goes through runAI. A played card is
 * first animated toward the flipped pile, and it is copied onto the pile and removed with fixHand
 * only once no hand is moving. The fromstack, cardselected and changeplayer flags mark the phase
 * of the turn, and changeplayer with its timestamp delays changePlayer by 400 ms. setUpSuitClass
 * must run before gameLogic or hideAll, because it creates selectsuit and both hint labels.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class CardTable {

	public boolean havewinner, flipcard, dealdone, dealing, gameover, winnersound;
	public int activeplayer;
	private SharedVariables shared;
	private UpDownButton up, down;
	private SelectSuitClass selectsuit;
	private boolean changeplayer, cardselected, fromstack;
	private StrokeLabel validplay, nomoreplays;
	private int selectcardid;
	private long aidelaytimer;
	private long changeplayertimer;
	public long gameadtime;
	public Image blankspot ;
	
	public CardTable(SharedVariables sharedvariables) {		
		shared = sharedvariables;
		up = new UpDownButton(shared.file.tableatlas.findRegion("up"), shared.file.tableatlas.findRegion("white"), shared.cardgroup, shared.cursor);
		up.setVisible(false);
		// With overscan the buttons sit further from the screen edges: up moves in by 2.25 button
		// widths instead of 1.35, and down by 1.25 instead of .35.
		if(!shared.build.overscan) {
			up.setX((int)(shared.width - up.getWidth() * 1.35f));
		}else{
			up.setX((int)(shared.width - up.getWidth() * 2.25f));
		}
		up.setY(up.getHeight()/2);

		down = new UpDownButton(shared.file.tableatlas.findRegion("down"), shared.file.tableatlas.findRegion("white"), shared.cardgroup, shared.cursor);
		down.setVisible(false);
		if(!shared.build.overscan) {
			down.setX((int)(down.getWidth() * .35f));
		}else{
			down.setX((int)(down.getWidth() * 1.25f));
		}
		down.setY(down.getHeight()/2);
		
		blankspot = new Image( shared.file.tableatlas.findRegion("blankspot"));
		blankspot.setVisible(false);
		shared.tabletopgroup.addActor(blankspot);
		// The blank spot is centred slightly left and below the middle of the screen, and the
		// stack and flipped pile below are aligned to its top edge.
		blankspot.setX((int)(shared.width / 2 - blankspot.getWidth() * 1.125f));
		blankspot.setY((int)(shared.height / 2 - blankspot.getHeight() * .4f));
		blankspot.setZIndex(20);
		
		// Each y is blankspot top minus one card height, so the card tops line up with the blank
		// spot's top edge.
		shared.hands.stack.setLoc((int) blankspot.getX(), (int) (blankspot.getY() + blankspot.getHeight() - shared.cardheight));
		
		// The flipped pile sits 1.25 card widths to the right of the stack, which leaves a
		// quarter-card gap between them.
		shared.hands.flipped.setLoc((int) (blankspot.getX() + shared.cardwidth * 1.25f), (int) (blankspot.getY() + blankspot.getHeight() - shared.cardheight));
		
		//left player
		shared.hands.setLoc(3, (int) (shared.cardwidth * .25f), (int) (blankspot.getY() + blankspot.getHeight() - shared.cardheight));
		//right player
		shared.hands.setLoc(1, (int) (shared.width - shared.cardwidth * 1.75f), (int) (blankspot.getY() + blankspot.getHeight() - shared.cardheight));
		
		// Clears the flags and hands so the first deal starts from an empty table.
		reset();
	}
	
	public void setUpSuitClass() {
		selectsuit = new SelectSuitClass(shared);
		
		// Both hint labels start hidden and parked three label heights below the screen,
		// near-white text on a near-black stroke, until gameLogic animates them up.
		validplay = new StrokeLabel(shared.lang.validplay, shared.file.buttonfontatlas, shared.movefadegroup);
		validplay.setAdjustX(-.015f);
		validplay.setZIndex(200);
		validplay.setVisible(false);
		validplay.setColor(.94117647f, .94117647f, .94117647f, 1);
		validplay.setStrokeColor(.00784313725f, .00784313725f, .00784313725f, 1);
		validplay.setX((int) (shared.width / 2 - validplay.getWidth() / 2));
		validplay.setY(-validplay.getHeight() * 3);		
		
		nomoreplays = new StrokeLabel(shared.lang.nomoreplays, shared.file.buttonfontatlas, shared.movefadegroup);
		nomoreplays.setAdjustX(-.015f);
		nomoreplays.setZIndex(200);
		nomoreplays.setVisible(false);
		nomoreplays.setColor(.94117647f, .94117647f, .94117647f, 1);
		nomoreplays.setStrokeColor(.00784313725f, .00784313725f, .00784313725f, 1);
		nomoreplays.setX((int) (shared.width / 2 - nomoreplays.getWidth() / 2));
		nomoreplays.setY(-nomoreplays.getHeight() * 3);		
	}
	
	public void upDown() {
		// During an AI turn both paging buttons are shown pressed and ignore touches.
		if(activeplayer != SharedVariables.human) {
			down.showDown();
			down.dotouch = false;
			up.showDown();
			up.dotouch=false;
		}else{
			
			// Paging down is possible only when the page does not start at offset 0.
			if(shared.hands.hand[2].handoffset == 0){
				down.showDown();
				down.dotouch = false;
			}else{
				// showUpPop runs only when the button is currently shown down, so an enabled
				// button does not replay its pop every call.
				if(down.showingdown) down.showUpPop();
				down.dotouch = true;
			}
				
			// paging up is possible only while a card exists past the visible 8
			if(shared.hands.hand[2].handoffset != Math.floor(5)){
				// Checks the first slot past the eight visible ones, for example card[8] when the
				// offset is 0.
				if(!shared.hands.hand[2].card[shared.hands.hand[2].handoffset + 8].isEmpty()){
					if(up.showingdown) up.showUpPop();
					up.dotouch = true;
				}else{
					up.showDown();
					up.dotouch=false;
				}
			}else{
				up.showDown();
				up.dotouch=false;
			}			
		}
	}
	
	public void reFocusHands() {
		upDown();
		for(int i=0;i<SharedVariables.totalmaxhands;i++){
			if(i == activeplayer){
				shared.hands.hand[i].focus();
				shared.hands.hand[i].setLight();
			}else{
				// Only hands still at full scale get removeFocus; every inactive hand is darkened
				// and snapped back to its base y.
				if(shared.hands.hand[i].group.getScaleX() == 1) shared.hands.hand[i].removeFocus();
				shared.hands.hand[i].setDark();
				shared.hands.hand[i].setY(shared.hands.hand[i].loc.y);
				// If hand[2]'s page now begins on an empty slot, for example after playing its
				// last card on that page, it pages back by one.
				if(i == 2 && shared.hands.hand[i].card[shared.hands.hand[i].handoffset].isEmpty()) shared.hands.hand[2].changePage(-1, true);
			}
		}
		doCursorTouch();
	}
	
	public void reset() {
		havewinner = false;
		dealing = false;
		changeplayer = false;
		gameover = false;
		dealdone = false;
		changeplayertimer = 0;
		winnersound = false;
		flipcard = false;
		shared.hands.clear();
		cardselected = false;
		fromstack = false;
		aidelaytimer = 0;
	}
	
	public void checkExit() {
		if(shared.backbutton && !gameover) {
			shared.backbutton = false;
			if(!shared.exitgame.onscreen) {
				shared.exitgame.setVisible(true);
				shared.showbanner = true;				
				shared.gameservices.setScreenName("Exit Game");
			}
		}
		if(shared.exitgame.onscreen) {
			shared.backbutton = false;
			// Cancelling restores the screen name for the current game type.
			if(shared.exitgame.reset.touched()) {
				shared.file.playSound("reset");
				shared.exitgame.setVisible(false);
				shared.showbanner = false;				
				if(shared.gametype == SharedVariables.twoplayer) shared.gameservices.setScreenName("Game : 2");
				if(shared.gametype == SharedVariables.fourplayer) shared.gameservices.setScreenName("Game : 4");				
			}
			// Confirming marks the screen as leaving for the main menu and sets skipad.
			if(shared.exitgame.ok.touched()) {
				shared.file.playSound("ok");
				shared.leaving = true;
				shared.destinationmode = SharedVariables.mainmenu;
				shared.showbanner = false;
				shared.skipad = true;
				
			}
		}
		// After game over, the back button leaves straight for the main menu with no dialog.
		if(shared.backbutton && gameover) {
			shared.backbutton = false;
			shared.leaving = true;
			shared.destinationmode = SharedVariables.mainmenu;
			shared.file.playSound("reset");
		}		
	}
	
	void flipFlipped(){
		flipcard = true;
		int i = 0;
		while(!shared.hands.stack.card[i].isEmpty()) i++;
		
		if(i != 0) i--;
		
		// The offset of the stack from the flipped pile makes the copied card start over the stack
		// before slideCard moves it.
		int fX = (int) (shared.hands.stack.group.getX() - shared.hands.flipped.group.getX());
		int fY = (int) (shared.hands.stack.group.getY() - shared.hands.flipped.group.getY());
		
		shared.hands.flipped.card.copyFullCard(shared.hands.stack.card[i], shared.hands.flipped.group, fX, fY, false);
		shared.hands.stack.handindex--;
		
		shared.hands.flipped.slideCard();
		
		shared.suit = shared.hands.flipped.card.suit;
		// A turned-over crazy card shows the suit selector with that card's own suit.
		if(shared.hands.flipped.card.val == shared.crazycard){
			selectsuit.setSuit(shared.hands.flipped.card.suit);
			selectsuit.slideSuitOn();
		}		
	}
	
	public void gameLogic() {

		drawTableParts();
		
		// All turn logic pauses while the suit selector is active or still sliding.
		if(selectsuit.active == false && !selectsuit.isMoving()){
			
			checkUpDown();
			
			// If the stack is empty and the active hand has no playable card, a pass is scheduled.
			if(shared.hands.stack.card[0].isEmpty() && !shared.hands.hand[activeplayer].canPlay() && !changeplayer){
				changeplayer = true;
				changeplayertimer = System.currentTimeMillis();
			}

			if(changeplayer) {
				// The 400 ms wait lets the last animation be seen before the turn changes.
				if(System.currentTimeMillis() - changeplayertimer > 400){
					changeplayer = false;
					changePlayer();
				}
			}else if(activeplayer == SharedVariables.human) {
				
				// fromstack false means the human has not drawn yet this turn.
				if(fromstack == false){
					shared.hands.touchstack.changeTouch(true);
					
					// Drawing is allowed only when the hand has no play; otherwise touching the
					// stack shows the hint, and getActions()==0 stops it restarting while it is
					// still animating.
					if(!shared.hands.hand[2].hasPlay()){					
						if(shared.hands.touchstack.touched()){
							fromStackToHand();
						}
					}else{
						if(shared.hands.touchstack.touched() && validplay.getActions() == 0){
							validplay.setVisible(true);
							validplay.setZIndex(5);
							validplay.setColor(.94117647f, .94117647f, .94117647f, 1);
							validplay.setStrokeColor(.00784313725f, .00784313725f, .00784313725f, 1);
							validplay.setY(-validplay.getHeight() * 3);
							validplay.moveFadeScale((int)((shared.width -validplay.getWidth())/ 2) , (int) (shared.height * .95f), 3.5f, 1, .65f);
						}					
					}
					
					if(cardselected == false){
						checkCards();
					}else{
						// The card chosen in checkCards is moved onto the pile only after its
						// animation finishes.
						if(!shared.hands.isMoving()) {
							shared.hands.flipped.card.copyFullCard(shared.hands.hand[activeplayer].card[selectcardid], shared.hands.flipped.group, 0, 0, true);
							shared.hands.hand[activeplayer].fixHand(selectcardid);
							// For a crazy card the suit comes from the selector, not from the
							// card.
							if(shared.hands.flipped.card.val != shared.crazycard) shared.suit = shared.hands.flipped.card.suit;
							cardselected = false;
							changeplayer = true;
							changeplayertimer = System.currentTimeMillis();
						}
					}
				}else{
					shared.hands.touchstack.changeTouch(false);
					if(!shared.hands.isMoving()) {
						
						// After a draw the turn continues if the hand can now play and playafter
						// is set, or still cannot play and takemany allows another draw; otherwise
						// the turn passes.
						if((shared.hands.hand[activeplayer].hasPlay() && shared.playafter != false) || (shared.hands.hand[activeplayer].hasPlay() == false && shared.takemany)){
							fromstack = false;
							upDown();
						}else{						
							changeplayer = true;	
							changeplayertimer = System.currentTimeMillis();	
						}
					}
				}
			}else{
				
				shared.hands.touchstack.changeTouch(false);
				
				// A nonzero changeplayertimer means a pass is pending, so the AI does not act.
				if(changeplayertimer == 0) {
					runAI();
				}

			}
		}else{
			// While the selector is showing, its touches are checked only once it has stopped
			// moving.
			if(!selectsuit.isMoving()) selectsuit.check();
		}
		
		// A win is judged by the first slot of the active hand being empty, and the winner's score
		// is taken from hands.
		gameover = shared.hands.hand[activeplayer].card[0].isEmpty();
		
		if(gameover) {
			shared.hands.getScore();
			havewinner = true;
		}else if(shared.hands.stack.card[0].isEmpty() && !shared.hands.canPlay()) {
			gameover = true;
			nomoreplays.setVisible(true);
			nomoreplays.setZIndex(5);
			nomoreplays.setColor(.94117647f, .94117647f, .94117647f, 1);
			nomoreplays.setStrokeColor(.00784313725f, .00784313725f, .00784313725f, 1);
			nomoreplays.setY(-nomoreplays.getHeight() * 3);
			nomoreplays.moveFadeScale((int)((shared.width -nomoreplays.getWidth())/ 2) , (int) (shared.height * .95f), 3.5f, 1, .65f);
		}
			
	}
	
	public void fromStackToHand() {
		// The stack position relative to the hand group makes the drawn card start over the stack;
		// it takes the top stack card at handindex-1 into the next free hand slot at handindex.
		int fX = (int) (shared.hands.stack.group.getX() - shared.hands.hand[activeplayer].group.getX());
		int fY = (int) (shared.hands.stack.group.getY() - shared.hands.hand[activeplayer].group.getY());
		shared.hands.hand[activeplayer].card[shared.hands.hand[activeplayer].handindex].copyFullCard(shared.hands.stack.card[shared.hands.stack.handindex - 1], shared.hands.hand[activeplayer].group, fX, fY, false);
		
		if(activeplayer == SharedVariables.human) {
			shared.hands.hand[activeplayer].card[shared.hands.hand[activeplayer].handindex].setupTouch();
		}
		shared.hands.stack.handindex--;
		
		fX = (int) shared.hands.hand[activeplayer].card[shared.hands.hand[activeplayer].handindex].back.getX();
		fY = (int) shared.hands.hand[activeplayer].card[shared.hands.hand[activeplayer].handindex].back.getY();
		
		int tX, tY;
		
		if(activeplayer == SharedVariables.human) {
			// haveSpace returns 99 when no visible slot is free; the card then parks three spacers
			// in and one card height down, above the other cards.
			int spot = shared.hands.hand[2].haveSpace();
			if(spot == 99) {
				tX = 0 + shared.hands.hand[activeplayer].mycardspacer * 3;
				tY = 0 - shared.cardheight;
				shared.hands.hand[activeplayer].card[shared.hands.hand[activeplayer].handindex].actor.setZIndex(12);
			}else{
				tX = 0 + shared.hands.hand[activeplayer].mycardspacer * spot;
				shared.hands.hand[activeplayer].setHumanZOrder();
				tY = 0;				
			}
		} else {
			tX = 0 + shared.hands.hand[activeplayer].handindex * shared.hands.hand[activeplayer].mycardspacer;
			tY = 0;
		}
	
		int distance = fX - tX;
		int distance2 = fY - tY;
		double total_distance = Math.sqrt(distance * distance + distance2 * distance2);
		// The duration is twice distance over speed; for example, 300 px at cardspeed 600 gives 1
		// second.
		float dtime = (float) ((total_distance / shared.cardspeed) * 2);
		// AI cards slide face down and lose any rotation on the way.
		if(activeplayer != SharedVariables.human) {
			shared.hands.hand[activeplayer].setAIZOrder();
			shared.hands.hand[activeplayer].card[shared.hands.hand[activeplayer].handindex].back.addAction(Actions.parallel(Actions.rotateTo(0, dtime), Actions.moveTo(tX, tY, dtime)));
		}else{
			shared.file.playSound("flipcard");
			// Human draws flip: the back squeezes to zero width over .25 s and hides, then the
			// face grows from zero width at the same spot, pauses, and moves.
			shared.hands.hand[activeplayer].card[shared.hands.hand[activeplayer].handindex].back.addAction(Actions.sequence(Actions.scaleTo(0, 1, .25f), Actions.visible(false)));
			shared.hands.hand[activeplayer].card[shared.hands.hand[activeplayer].handindex].actor.setX(fX);
			shared.hands.hand[activeplayer].card[shared.hands.hand[activeplayer].handindex].actor.setY(fY);
			shared.hands.hand[activeplayer].card[shared.hands.hand[activeplayer].handindex].actor.setScale(0, 1);
			shared.hands.hand[activeplayer].card[shared.hands.hand[activeplayer].handindex].actor.addAction(Actions.sequence(Actions.delay(.25f), Actions.visible(true), Actions.scaleTo(1, 1, .25f), Actions.delay(.25f), Actions.moveTo(tX, tY, dtime)));
		}
		
		// handindex advances only after the slot was used, and fromstack=true hands the next
		// decision to gameLogic or runAI.
		shared.hands.hand[activeplayer].handindex++;
		doCursorTouch();
		fromstack = true;
	}
	
	public void runAI() {
		// Human cards are made untouchable for the whole AI turn.
		removeCardTouch();
		if(!fromstack){
			if(cardselected == false){
				// aidelaytimer is armed by changePlayer, with 0 meaning unarmed, and gives a 500
				// ms pause before the AI acts.
				if(aidelaytimer != 0 && System.currentTimeMillis() - aidelaytimer > 500){
					aidelaytimer = 0;
					if(shared.hands.hand[activeplayer].hasPlay()){
						selectcardid = shared.hands.hand[activeplayer].ai.play(activeplayer);
						moveAICard();
						cardselected = true;
					}else{					
						fromStackToHand();
					}
				}
			}else{
				if(!shared.hands.isMoving()) {
					// The AI's chosen card is moved onto the pile only after its animation from
					// moveAICard finishes, the same as the human path.
					shared.hands.flipped.card.copyFullCard(shared.hands.hand[activeplayer].card[selectcardid], shared.hands.flipped.group, 0, 0, true);
					shared.hands.hand[activeplayer].fixHand(selectcardid);
					if(shared.hands.flipped.card.val != shared.crazycard) shared.suit = shared.hands.flipped.card.suit;
					cardselected = false;
					changeplayer = true;
					changeplayertimer = System.currentTimeMillis();					
				}
			}
		}else{
			if(!shared.hands.isMoving()) {
				if((shared.hands.hand[activeplayer].hasPlay() && shared.playafter != false) || (shared.hands.hand[activeplayer].hasPlay() == false && shared.takemany)){
					fromstack = false;
					// Setting the timer 1000 ms in the past makes the 500 ms check pass on the
					// next frame, so the AI plays straight after drawing.
					aidelaytimer = System.currentTimeMillis() - 1000;
				}else{						
					changeplayer = true;	
					changeplayertimer = System.currentTimeMillis();	
				}				
				
			}
		}
		
		// This is the same stalled-hand pass check as in gameLogic, repeated so it also applies
		// after the AI's own moves.
		if(shared.hands.stack.card[0].isEmpty() && !shared.hands.hand[activeplayer].canPlay() && !changeplayer){
			changeplayer = true;
			changeplayertimer = System.currentTimeMillis();
		}		
	}
	
	public void checkCards() {
		// Walks only the visible page of up to eight cards from handoffset and stops at the first
		// empty slot.
		for(int i=shared.hands.hand[2].handoffset;!shared.hands.hand[2].card[i].isEmpty() && i < 8 + shared.hands.hand[2].handoffset;i++){
				
			shared.hands.hand[2].card[i].dotouch = true;
			
			if(shared.hands.hand[2].card[i].touching() && shared.hands.hand[2].card[i].canPlay()){
				// A playable card under a touch is raised by one twelfth of a card height.
				shared.hands.hand[2].card[i].actor.setY(shared.cardheight / 12);					
			}
			
			if(shared.hands.hand[2].card[i].touched() && shared.hands.hand[2].card[i].canPlay()) {
				int fX = (int) shared.hands.hand[2].card[i].actor.getX();
				int fY = (int) shared.hands.hand[2].card[i].actor.getY();
				
				int tX = 0, tY = 0;
				// The target is the flipped pile's location relative to hand[2]'s group.
				tX = shared.hands.flipped.loc.x - shared.hands.hand[2].loc.x;
				tY = shared.hands.flipped.loc.y - shared.hands.hand[2].loc.y;
				
				int distance = fX - tX;
				int distance2 = fY - tY;
				double total_distance = Math.sqrt(distance * distance + distance2 * distance2);
				
				float dtime = (float) ((total_distance / shared.cardspeed) * 2);
				
				// Any shown suit indicator slides off before a new card goes down.
				if(selectsuit.suitactive) selectsuit.slideSuitOff();
				// A crazy card opens suit selection only when the hand holds at least two cards;
				// playing it as the last card needs no choice.
				if(selectsuit.active == false && shared.hands.hand[2].card[i].val == shared.crazycard && !shared.hands.hand[2].card[1].isEmpty()) selectsuit.slideSelectOn();
				// The deal sound is timed to play 0.125 s before the card arrives.
				shared.hands.hand[2].card[i].actor.addAction(Actions.parallel(Actions.moveTo(tX, tY, dtime), Actions.sequence(Actions.delay(dtime - .125f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						shared.file.playSound("dealcard");							
					}
				}))));
				
				removeCardTouch();
				cardselected = true;
				selectcardid = i;
				shared.hands.touchstack.changeTouch(false);
				
			}				
		}
	}
	
	public void moveAICard() {	
		int i = selectcardid;
		int fX = (int) shared.hands.hand[activeplayer].card[i].back.getX();
		int fY = (int) shared.hands.hand[activeplayer].card[i].back.getY();
		
		int tX = 0, tY = 0;
		tX = shared.hands.flipped.loc.x - shared.hands.hand[activeplayer].loc.x;
		tY = shared.hands.flipped.loc.y - shared.hands.hand[activeplayer].loc.y;			
		
		int distance = fX - tX;
		int distance2 = fY - tY;
		double total_distance = Math.sqrt(distance * distance + distance2 * distance2);
		
		float dtime = (float) ((total_distance / shared.cardspeed) * 2);
		
		if(selectsuit.suitactive) selectsuit.slideSuitOff();
		if(selectsuit.active == false && shared.hands.hand[activeplayer].card[i].val == shared.crazycard){
			
			// The AI names the suit it holds most of, and it sets shared.suit directly rather than
			// through the selector.
			selectsuit.setSuit(shared.hands.hand[activeplayer].ai.mostSuit(activeplayer));
			shared.suit = shared.hands.hand[activeplayer].ai.mostSuit(activeplayer);

			// The chosen suit is shown only when the hand holds more than this card.
			if(!shared.hands.hand[activeplayer].card[1].isEmpty()) selectsuit.slideSuitOn();
		}
	
		// The back travels to the pile, then squeezes to zero width and hides; meanwhile the face,
		// already placed at the target with zero width, grows after dtime plus .25 s, so the two
		// look like one flip.
		shared.hands.hand[activeplayer].card[i].back.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(tX, tY, dtime), Actions.sequence(Actions.delay(dtime - .125f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				shared.file.playSound("dealcard");
			}
		}))), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				shared.file.playSound("flipcard");
			}
		}), Actions.scaleTo(0, 1, .25f), Actions.visible(false)));

		// The face is set up only when the card has a face actor.
		if(shared.hands.hand[activeplayer].card[i].actor != null) {
			shared.hands.hand[activeplayer].card[i].actor.setX(tX);
			shared.hands.hand[activeplayer].card[i].actor.setY(tY);
			shared.hands.hand[activeplayer].card[i].actor.setScale(0, 1);
			shared.hands.hand[activeplayer].card[i].actor.setVisible(true);
			shared.hands.hand[activeplayer].card[i].actor.addAction(Actions.sequence(Actions.delay(dtime + .25f), Actions.scaleTo(1, 1, .25f)));
		}
		removeCardTouch();
		cardselected = true;
		selectcardid = i;
	}

	public void removeCardTouch(){
		int i = 0;
		// Cards are expected packed from slot 0, so the walk stops at the first empty slot.
		while(shared.hands.hand[2].card[i].isEmpty() == false){
			shared.hands.hand[2].card[i].dotouch = false;
			i++;
		}
	}
	
	public void checkUpDown() {
		if(up.touched()){
			shared.hands.hand[2].changePage(1, false);
			upDown();
			doCursorTouch();
			shared.file.playSound("ok");
		}
		// Each button pages hand[2] by one and then refreshes the buttons and cursor targets.
		if(down.touched()){
			shared.hands.hand[2].changePage(-1, false);
			upDown();
			doCursorTouch();
			shared.file.playSound("ok");
		}		
	}
	
	public void drawTableParts() {
		up.setVisible(true);
		down.setVisible(true);
		blankspot.setVisible(true);
	}
	
	public void startNewGame(){
		reset();
		// Clears the hands once more after reset, then hides the suit selector.
		shared.hands.clear();
		selectsuit.setVisible(false);
		winnersound = false;
	}
	
	public void checkNewGame() {
		// The dialog is shown once, with its third flag true only while winnersound is false.
		if(shared.playagain.onscreen == false){
			if(winnersound == false) {
				shared.playagain.setVisible(true, true, true);
			}else{
				shared.playagain.setVisible(true, true, false);
			}
			shared.gameservices.setScreenName("Play Again");
		}
				
		if(shared.playagain.ok.touched()){
			shared.file.playSound("ok");
			shared.playagain.setVisible(false, true, false);
			shared.exitgame.setVisible(false);
			// An interstitial is requested only when interstitialdelaysecs have passed since the
			// last one; for example, 120 means at least 120000 ms.
			if(System.currentTimeMillis() - gameadtime > shared.lang.interstitialdelaysecs * 1000){
				gameadtime = System.currentTimeMillis();
				shared.ingamead = true;
			}				
			// The winner is the active player, because the win check tests the active hand.
			if(shared.table.havewinner){
				shared.hands.hand[shared.table.activeplayer].winfx.stop();
			}
			startNewGame();
			if(shared.gametype == SharedVariables.twoplayer) shared.gameservices.setScreenName("Game : 2");
			if(shared.gametype == SharedVariables.fourplayer) shared.gameservices.setScreenName("Game : 4");			
		}
		if(shared.playagain.reset.touched()){
			shared.file.playSound("reset");
			shared.leaving = true;
			shared.destinationmode = SharedVariables.mainmenu;
		}
	}
	
	public boolean isHuman() {
		return activeplayer == SharedVariables.human;
	}
	
	public void setZ() {
		// The stack is drawn beneath every hand, and hands are layered by index from 10 upward.
		shared.hands.stack.group.setZIndex(0);
		for(int i = 0;i<SharedVariables.totalmaxhands;i++){
			shared.hands.hand[i].group.setZIndex(10 + i);
		}
		drawTableParts();
	}
	
	public void dealNewGame() {
		shared.hands.clear();
		shared.deck.shuffle();
		shared.hands.show();
		for(int i=0;i<SharedVariables.totalmaxhands;i++){
			// Every hand is snapped back to its base location before dealing.
			shared.hands.hand[i].setX(shared.hands.hand[i].loc.x);
			shared.hands.hand[i].setY(shared.hands.hand[i].loc.y);
		}
		// Two-player deals face down only to hand 0; four-player deals to hands 3, 0 and 1, then
		// builds the stack.
		switch(shared.gametype){
		case SharedVariables.twoplayer:
			shared.hands.deal();	
			shared.hands.dealHidden(0);
			shared.hands.dealStack();
			break;
		case SharedVariables.fourplayer:
			shared.hands.deal();
			shared.hands.dealHidden(3);
			shared.hands.dealHidden(0);
			shared.hands.dealHidden(1);
			shared.hands.dealStack();
			break;
		default:
			break;
		}
		// The human always takes the first turn.
		activeplayer = SharedVariables.human;
		dealing = true;
		gameover = false;
		upDown();		
	}
	
	public void changePlayer() {
		fromstack = false;
		changeplayertimer = 0;
		changeplayer = false ;
		if(activeplayer == SharedVariables.human) shared.hands.hand[activeplayer].clearTouch();
		shared.hands.hand[activeplayer].moveCards();
		
		// Two-player alternates between hand 0 and the human; otherwise turns cycle upward and
		// wrap to 0 at totalmaxhands.
		if(shared.gametype == SharedVariables.twoplayer){
			if(activeplayer == 0){ 
				activeplayer = SharedVariables.human;
			}else{
				activeplayer = 0;
			}
		}else{
			activeplayer++;
			if(activeplayer >= SharedVariables.totalmaxhands) activeplayer = 0;
		}

		// AI turns arm the 500 ms thinking delay used by runAI.
		if(activeplayer != SharedVariables.human) {
			aidelaytimer = System.currentTimeMillis();
		}else{
			aidelaytimer = 0;
		}
		reFocusHands();		
	}

	public void doCursorTouch() {
		int handoffset = shared.hands.hand[2].handoffset;
		
		if(activeplayer == SharedVariables.human){
			int i = 0;
			// First clears cursor touch from every held card.
			while(shared.hands.hand[2].card[i].isEmpty() == false){
				shared.hands.hand[2].card[i].removeCursorTouch();
				i++;
			}		
			// Marks only the last visible card with true: either the eighth on the page or one
			// followed by an empty slot. For example, with offset 0 and five cards, card[4] gets
			// true and cards 0 to 3 get false.
			for(i=0;i<8;i++){
				if(shared.hands.hand[2].card[i+handoffset].isEmpty() == false){
					if(i == 7){
						shared.hands.hand[2].card[i+handoffset].setCursorTouch(true);
					}else if(shared.hands.hand[2].card[i+1+handoffset].isEmpty() == true){
						shared.hands.hand[2].card[i+handoffset].setCursorTouch(true);
					}else{
						shared.hands.hand[2].card[i+handoffset].setCursorTouch(false);
					}
				}
			}
		}
		// The flipped pile card is never a cursor target.
		shared.hands.flipped.card.removeCursorTouch();
	}

	public void hideAll() {
		shared.hands.hideAll();
		selectsuit.setVisible(false);
		up.setVisible(false);
		down.setVisible(false);
		blankspot.setVisible(false);
		validplay.setVisible(false);
		// Clearing the actions and parking the labels below the screen lets the next showing start
		// from the bottom.
		validplay.clearActions();
		validplay.setY(-validplay.getHeight() * 3);
		nomoreplays.setVisible(false);
		nomoreplays.clearActions();
		nomoreplays.setY(-nomoreplays.getHeight() * 3);
		shared.exitgame.setVis(false);
		shared.exitgame.onscreen = false;
		shared.playagain.setVisible(false, false,false);
	}
}
