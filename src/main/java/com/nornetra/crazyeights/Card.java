/*
 * Holds one playing card's suit and value together with its libGDX scene2d images: a face actor,
 * an optional back image and a hidden hit box for cursor selection. Deal animations move the
 * images into place and play a panned sound shortly before the card lands, and setVisible shows
 * either the face or the back depending on flipped. Input arrives two ways, from a touch listener
 * on the face actor or from the shared GameCursor, and touched() reports a completed press and
 * release once. canPlay checks the card against the shared crazy value, the flipped card and the
 * current suit.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Card
{
	private SharedVariables shared;
	public Image actor;
	public Image back;
	/**
	 * A suit of 'X' marks an empty card. clear writes it, and the loops over a hand stop on it.
	 */
	public char suit = '\0';
	public int val = 0;
	/**
	 * touchd and touchu record a press and a release from the listener. touched() clears both once
	 * it reports the pair.
	 */
	public boolean touchd = false;
	public boolean touchu = false;
	/**
	 * Gates the listener: while this is false, any press or release resets both touch flags
	 * instead of recording them.
	 */
	public boolean dotouch = false;
	private TextureRegion region;
	private TextureRegion bregion;
	private Group group;
	/**
	 * An invisible image the size of the card, or half its width, placed on the card and tested
	 * against the shared cursor.
	 */
	private Image cursortouch;
	private int destinationx;
	/**
	 * True once a back is set. setVisible then inverts its argument, so the back shows instead of
	 * the face.
	 */
	private boolean flipped;
	/**
	 * True while the face is dimmed to show a press on a card that cannot be played.
	 */
	private boolean showingdown;
	
	/**
	 * How many seconds before a deal move ends the card sound starts.
	 */
	public final static float timeadjust = .125f;

	public Card(SharedVariables psharedvars)
	{
		shared = psharedvars;
	}
	
	
	
	

	public void removeCursorTouch()
	{
		if (cursortouch != null) cursortouch.remove();
	}
	
	public void setCursorTouch(boolean siz)
	{
			//false is half, true is full
		if (cursortouch != null) cursortouch.remove();
		// Needs actor to exist and to sit in a parent group, because the hit box is added beside
		// it.
		cursortouch = new Image(shared.file.tableatlas.findRegion("white"));
		actor.getParent().addActor(cursortouch);
		if (siz == false)
		{
			cursortouch.setWidth(shared.cardwidth / 2);
		}
		else
		{
			cursortouch.setWidth(shared.cardwidth);
		}
		cursortouch.setHeight(shared.cardheight);
		// The hit box is an invisible image over the card.
		cursortouch.setVisible(false);
		cursortouch.setX(actor.getX());
		cursortouch.setY((int)actor.getY());
	}

	
	
	
	
	public void setupTouch()
	{
		actor.addListener
		(

				new InputListener()
				{
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer,
							int button)
					{
						if (dotouch)
						{
							touchd = true;
							if ((!touchu) && (!canPlay()))
							{
								// Dims the card only on a fresh press of an unplayable card, to
								// show that it cannot be played.
								showDown();
							}
						}
						else
						{
							touchd = false;
							touchu = false;
						}
						// Returning true makes scene2d deliver the matching touchUp to this
						// listener.
						return true;
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button)
					{
						if (dotouch) 
						{
							touchu = true;
							if (touchd)
							{
								if (showingdown)
								{
									// Releasing restores the normal colour. The press and release
									// pair stays recorded for touched().
									showUp();
								}
							}
						}
						else
						{
							touchd = false;
							touchu = false;
						}
					}
				}
		
		);
		
		
	}
	
	
	
	
	public void showDown()
	{
		actor.setColor(.65f, .65f, .65f, 1f);
		showingdown = true;
	}
	
	
	public void showUp()
	{
		actor.setColor(1f, 1f, 1f, 1f);
		showingdown = false;
	}
	
	
	
	
	public boolean touching()
	{
		return touchd;
	}
	
	
	/**
	 * Reports true once per completed press and release. Listener input is checked first, then the
	 * shared cursor while the card is visible and accepting touches.
	 */
	public boolean touched()
	{
		if ((touchd) && (touchu))
		{
			touchd = false;
			touchu = false;
			return true;
		}
		else if ((actor.isVisible()) && (dotouch))
		{
			return checkCursor();
		}
		else
		{
			return false;
		}
	}

	
	
	private boolean checkCursor()
	{
		if (shared.cursor != null)
		{
			if (shared.cursor.touchd == true)
			{
				// The hit box follows the actor on each check because the card may have moved
				// since setCursorTouch. cursortouch must already exist at this point.
				cursortouch.setX(actor.getX());
				cursortouch.setY(actor.getY());
				if (shared.cursor.isOver(cursortouch) == true)
				{
					if (shared.cursor.touchu == true)
					{
						if (showingdown)
						{
							showUp();
						}
						// Clearing the cursor flags consumes the release. Any later card's check
						// then sees touchd false and returns false for the same click.
						shared.cursor.touchu = false;
						shared.cursor.touchd = false;
						return true;
					}
					else
					{
						if ((showingdown == false) && (canPlay() == false))
						{
							showDown();
						}
						return false;
					}
				}
				else
				{
					// The pointer is held off the card, so any dimming is undone.
					if (showingdown)
					{
						if (actor.isVisible()) showUp();
					}

					return false;
				}
				
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}
	
	
	
	public void setUp(
			char s, 
			int v, 
			TextureRegion cr, 
			Group cg, 
			GameCursor cur,
			TextureRegion wr
	)
	{
		suit = s;
		val = v;
		region = cr;
		group = cg;
	}
	
	
	public Boolean isEmpty()
	{
		if (suit == 'X') 
		{
			return true;
		}
		else 
		{
			return false;
		}
	}
	
	public void clear()
	{
		suit = 'X';
		// Value 53 is the empty mark. printCard names no rank for it.
		val = 53;
		region = null;
		//remove Images, null
		if (actor != null){ 
			actor.clear(); 
			actor.remove(); 
			actor = null;
		}
		if (cursortouch != null)
		{
			cursortouch.remove();
			cursortouch = null;
		}
		clearBack();
	}
	
	
	
	public void clearBack()
	{
		if (back != null)
		{
			back.clear();
			back.remove();
			back = null;
		}
		flipped = false;
	}
	
	
	
	
	/**
	 * Copies suit, value, region and group but drops this card's own images. The copy needs a new
	 * actor, for example from setFace or createActor, before it can be shown.
	 */
	public void copyFrom(Card tc)
	{
		suit = tc.suit;
		val = tc.val;
		//remove Images, null
		if (actor != null){ 
			actor.clear(); 
			actor.remove(); 
			actor = null;
		}
		if (cursortouch != null)
		{
			cursortouch.remove();
			cursortouch = null;
		}
		clearBack();
		region = tc.region;
		group = tc.group;
	}
	
	/**
	 * Moves tc onto this card. New images go into cg at tc's positions offset by x and y, or at
	 * 0,0 for the face when rb is true, and take tc's z-order, rotation and visibility. tc is then
	 * cleared.
	 */
	public void copyFullCard(Card tc, Group cg, int x, int y, boolean rb)
	{
		region = tc.region;
		bregion = tc.bregion;
		group = cg;
		if (actor != null)
		{
			actor.clear();
			actor.remove();
			actor = null;
		}
		if (tc.actor != null)
		{
			actor = new Image(region);
			group.addActor(actor);
			actor.setX(tc.actor.getX() + x);
			actor.setY(tc.actor.getY() + y);
			if (rb == true)
			{
				actor.setX(0);
				actor.setY(0);
			}
			actor.setZIndex(tc.actor.getZIndex());
			actor.setOrigin(shared.cardwidth / 2, shared.cardheight / 2);
			actor.setRotation(tc.actor.getRotation());
			actor.setVisible(tc.actor.isVisible());
		}
		if (back != null)
		{
			back.clear();
			back.remove();
			back = null;
		}
		if (tc.back != null)
		{
			back = new Image(bregion);
			group.addActor(back);
			back.setX(tc.back.getX() + x);
			back.setY(tc.back.getY() + y);
			back.setZIndex(tc.back.getZIndex());
			back.setOrigin(shared.cardwidth / 2, shared.cardheight / 2);
			back.setRotation(tc.back.getRotation());
			back.setVisible(tc.back.isVisible());
		}
		suit = tc.suit;
		val = tc.val;
		flipped = tc.flipped;
		if (cursortouch != null)
		{
			cursortouch.remove();
			cursortouch = null;
		}
		// tc is emptied last, after its images have been read. Clearing it earlier would lose the
		// positions copied above.
		tc.clear();
		
	}
	
	
	
	public void setBack(TextureRegion breg, Group cg)
	{
		bregion = breg;
		back = new Image(bregion);
		cg.addActor(back);
		back.setOrigin(back.getWidth() / 2, back.getHeight() / 2);
		flipped = true;
	}
	
	
	
	
	public void createBackFade(int z)
	{
		back.setZIndex(z);
		back.setVisible(true);
		back.setX(0);
		back.setY(0);
		// nextInt(100) - 50 gives -50 to 49, so the tilt ranges from about -1.67 to 1.63 degrees.
		float angwobble = (shared.truerandom.nextInt(100) - 50) / 30f;
		back.setRotation(angwobble);
	}
	
	
	public void createBack(Group cg, int srcx, int srcy, int resetx, int resety, int dstx, 
			float cspeed, float starttime, int z)
	{
		// Travel time is the straight-line distance from (srcx-resetx, srcy-resety) to (dstx, 0)
		// divided by cspeed. Example: a start of (0,300), an end of (400,0) and a speed of 1000
		// give 500/1000 = 0.5 s.
		float xdif = (dstx - (srcx - resetx)) * (dstx - (srcx - resetx));
		float ydif = ((0) - (srcy - resety)) * ((0) - (srcy - resety));
		float csecs = (float)Math.sqrt(xdif + ydif) / cspeed;
		back.setOrigin(back.getWidth() / 2, back.getHeight() / 2);
		back.setZIndex(z);
		back.setVisible(true);
		back.setX(srcx - resetx);
		back.setY(srcy - resety);
		back.addAction
		(
				Actions.sequence
				(
				  Actions.delay(starttime),
				  Actions.moveTo(dstx, 0, csecs)
				)
		);
	}
	
	
	
	
	public void createActor(Group cg, 
					  int srcx, 
					  int srcy,
					  int resetx, 
					  int resety, 
					  int dstx, 
					  float cspeed, 
					  float starttime,
					  int z
			)
	{
		float xdif = (dstx - (srcx - resetx)) * (dstx - (srcx - resetx));
		float ydif = ((0) - (srcy - resety)) * ((0) - (srcy - resety));
		float csecs = (float)Math.sqrt(xdif + ydif) / cspeed;
		// The horizontal centre used to pan the deal sound. It is derived from resetx, not from
		// dstx.
		destinationx = resetx + (shared.cardwidth /2);
		actor = new Image(region);
		cg.addActor(actor);
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
		actor.setZIndex(z);
		actor.setVisible(true);
		actor.setX(srcx - resetx);
		actor.setY(srcy - resety);
		actor.addAction
		(
				Actions.sequence
				(
					Actions.delay(starttime),
					Actions.parallel
					(
						Actions.moveTo(dstx, 0, csecs, Interpolation.sineOut),
						//splice in sound here	
						Actions.sequence
						(
							Actions.delay(csecs - timeadjust),	
						    Actions.run
						    (	
								new Runnable()
								{
									@Override
									public void run() {
										cardSound();
									}
								}
						    )
						)
					)
				)
		);
	}

	
	
	
	private void cardSound()
	{
		float soundpan;
		// The pan runs from -1 at the left edge to 1 at the right edge. Example: a width of 800
		// and a destinationx of 200 give -(400-200)/400 = -0.5.
		if (destinationx < (shared.width / 2))
		{
			soundpan = (float)(-(shared.width / 2 - destinationx)) / (float)(shared.width / 2);
		}
		else
		{
			soundpan = (float)(destinationx - (shared.width / 2)) / (float)(shared.width / 2);
		}
		long id = shared.file.playSoundID("dealcard");
		shared.file.panSoundID("dealcard", id, soundpan);
	}
	
	
	
	
	/**
	 * Replaces the face image with a fresh one in the group stored by setUp or a copy. The old
	 * position is not carried over.
	 */
	public void setFace()
	{
		if (actor != null) actor.remove();
		actor = new Image(region);
		group.addActor(actor);
	}
	
	
	
	
	public void createActorNoMove(Group cg, 
			   int srcx, 
			   int srcy,
			   int resetx, 
			   int z
	)
	{
		actor = new Image(region);
		cg.addActor(actor);
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
		actor.setZIndex(z);
		// The face stays hidden until setVisible. Unlike createActor, x here adds resetx instead
		// of subtracting it.
		actor.setVisible(false);
		actor.setX(srcx + resetx);
		actor.setY(srcy);
	}

	
	
	
	
	public void setVisible(boolean onoff)
	{
		
		// With a back set, the face shows when onoff is false, and the back always gets the
		// opposite of the face.
		if (flipped) onoff = (!onoff);
		actor.setVisible(onoff);
		if (back != null)
		{
			if (onoff)
			{
				onoff = false;
			}
			else
			{
				onoff = true;
			}
			back.setVisible(onoff);
		}
	}
	
	
	
	
	
	public boolean isFlipped()
	{
		return flipped;
	}
	
	
	
	
	public boolean canPlay()
	{
		boolean retval = false;
		// A crazy value always plays. Any other card must match the flipped card's value or match
		// shared.suit.
		if (val == shared.crazycard)
		{
			retval = true;
		}
		else if (val == shared.hands.flipped.card.val)
		{
		  retval = true;
		}
    
		if (suit == shared.suit)
		{
			retval = true;
		}
		return retval;
	}
	  
	
	
	
	
	
	public void printCard(){
		// Values start at 0 for ace, so 7 prints as 8 and 12 as king. Any other value prints
		// nothing before " of ".
		switch (val){
			case 0:
				System.out.print("ace");
				break;
			case 1:
				System.out.print("2");
				break;
			case 2:
				System.out.print("3");
				break;
			case 3:
				System.out.print("4");
				break;
			case 4:
				System.out.print("5");
				break;
			case 5:
				System.out.print("6");
				break;
			case 6:
				System.out.print("7");
				break;
			case 7:
				System.out.print("8");
				break;
			case 8:
				System.out.print("9");
				break;
			case 9:
				System.out.print("10");
				break;
			case 10:
				System.out.print("jack");
				break;
			case 11:
				System.out.print("queen");
				break;
			case 12:
				System.out.print("king");
		}
		System.out.print(" of ");
		switch (suit){
			case 'C':
				System.out.print("clubs");
				break;
			case 'S':
				System.out.print("spades");
				break;
			case 'H':
				System.out.print("hearts");
				break;
			case 'D':
				System.out.print("diamonds");
		}
		System.out.println("");
	  }
	
	
}
