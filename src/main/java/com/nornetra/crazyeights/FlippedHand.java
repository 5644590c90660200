/*
 * Shows one card inside its own scene2d Group, which is added to the caller's group and starts
 * hidden. slideCard animates the card back to the group's origin and flips it, shrinking the back
 * horizontally and then widening the face in its place. focus and removeFocus scale the whole
 * group up to full size or down to 0.7, and isMoving reports while any of these actions still run.
 * clear resets the flags and restores the origin saved by setOriginVals.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class FlippedHand {
	
	public Card card;
	public Group group;
	public boolean done,donedeal,dark,first;
	public int handid;
	public static final float small = 0.7f;
	int dealerx,dealery;
	public int mycardspacer;
	public Coord loc;
	SharedVariables var;
	private int ox,oy;
	
	public FlippedHand (SharedVariables var,Group group) {
		this.var = var;
		this.group = new Group();
		group.addActor(this.group);
		card = new Card(var);
		loc = new Coord();
		this.group.setVisible(false);
		clear();
		first = false;
	}
	
	public void slideCard () {

		// The back slides and rotates to (0,0) within the group over 0.37s, plays the flip sound,
		// squeezes to zero width over fliptime and then removes itself.
		card.back.setVisible(true);
		card.back.addAction(
				Actions.sequence(
				Actions.parallel(
						Actions.rotateTo(0f, 0.37f),
						Actions.moveTo(0f, 0f, 0.37f)
				),
				Actions.run(new Runnable() { public void run() {
					var.file.playSound("flipcard");
				}}),
				Actions.scaleTo(0f, 1f, SharedVariables.fliptime),
				Actions.removeActor()
				));
		// The face replaces any earlier face image and starts at zero width with the back's
		// z-index. It waits 0.62s from this call before widening, so it opens in the back's place.
		if(card.actor!=null) card.actor.remove();
		card.setFace();
		card.actor.setX(0);
				card.actor.setY(0);
				card.actor.setZIndex(card.back.getZIndex());
				card.actor.setScale(0f,1f);
				card.actor.setOrigin(var.cardwidth/2,var.cardheight/2);
				card.actor.setVisible(true);
				card.actor.addAction(Actions.sequence(
						Actions.delay(0.62f),
						Actions.scaleTo(1f, 1f, SharedVariables.fliptime)
				));
		
		
	}
	
	public void setOriginVals(int x, int y) {
		ox = x;
		oy = y;
		setOrigin(ox,oy);
	}
	
	public void setLoc(int x, int y) {
		loc.x = x;
		loc.y = y;
		// Integer division happens before the multiply: with width 900 this gives 900/3*5 = 1500
		// minus half a card. dealery lies one card height above the screen height.
		dealerx = var.width/3*5-var.cardwidth/2;
		dealery = var.height + var.cardheight;
	}
	public void setOrigin(int x, int y) {
		group.setOrigin(x, y);
	}
	public void setZIndex(int z) {
		group.setZIndex(z);
	}
	
	/**
	 * After a 0.4s pause the group shrinks to 0.7 with an elastic ease.
	 */
	public void removeFocus() {
		group.addAction(Actions.sequence(
					Actions.delay(0.4f),
					Actions.scaleTo(small, small,0.4f, Interpolation.elasticIn)
				));
	}
	
	public void focus() {	
		int x = (int) (group.getX()+var.cardwidth/2);
		// Pans the sound from -1 at the left edge to +1 at the right, using the card centre. With
		// width 800, a centre of 200 gives -0.5 and 600 gives 0.5.
		float pan = x < var.width/2 ? -(float)(var.width/2-x)/(var.width/2) : (float)(x-var.width/2)/(var.width/2);
		long soundid = var.file.playSoundID("focusup");
		var.file.panSoundID("focusup", soundid, pan);
		donedeal = true;
		group.addAction(Actions.scaleTo(1f,1f,0.4f, Interpolation.elasticOut));
	}
	
	public boolean isMoving() {
		boolean gotaction = false;
		if(card.actor!=null)
			if(card.actor.getActions().size!=0)
				gotaction = true;
		if(card.back!=null)
			if(card.back.getActions().size!=0)
				gotaction = true;
		// Group scaling from focus and removeFocus counts as movement too.
		if(group.getActions().size!=0)
				gotaction = true;
		return gotaction;
	}

	public void clear() {
		card.clear();
		done = false;
		donedeal = false;
		dark = false;
		// Restores the origin saved by setOriginVals; it is 0,0 until that method is called.
		group.setOrigin(ox, oy);
	}
	
	public void setVisible(boolean tv) {
		group.setVisible(tv);
		for(int i=0;i<45;i++) {
			if(!card.isEmpty())card.setVisible(tv);
		}
	}
	public void setX(int tx) {
		group.setX(tx);
		for(int i=0;i<45;i++) {
			if(!card.isEmpty()) {
						
			card.actor.setX(mycardspacer*i);
			if(card.back!=null) card.back.setX(mycardspacer*i);
			}
		}
	}
	public void setY(int ty) {
		group.setY(ty);
		for(int i=0;i<45;i++) {
			if(!card.isEmpty()) {
				card.actor.setY(0);
				card.actor.setZIndex(5+i);
				if(card.back!=null) {
					card.back.setY(0);
					card.back.setZIndex(5+i);
				}
			}
		}
	}
	
}
