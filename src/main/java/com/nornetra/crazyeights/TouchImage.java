/*
 * Makes a tappable picture from two actors in a shared group: a background image that is drawn,
 * and a transparent overlay of the same size that takes input. The overlay's listener records
 * press and release in touchd and touchu, and gives press feedback by darkening and shrinking the
 * background about its centre. touched() is polled to consume a finished press once, and otherwise
 * falls back to checking a GameCursor. Both actors start hidden, so nothing shows or can be hit
 * until setVisible(true). The position, scale and visibility setters act on both actors so the
 * overlay stays over the image.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TouchImage
{
	public Image background;
	public Image touch;
	/**
	 * True while the pressed look is applied; checkCursor reads it so it restyles only when the
	 * state changes.
	 */
	private boolean showingdown;
	/**
	 * Set by the overlay listener on press and release; touched() reports a click only once both
	 * are set, and then clears them.
	 */
	public boolean touchd = false;
	public boolean touchu = false;
	public boolean docoloreffect = true; //show color change
	public boolean doscaleeffect = true; //show scale change
	/**
	 * Pressed-look scale and brightness used by showDown; the constructor sets them to 0.95 and
	 * 0.8.
	 */
	private float scalex;
	private float scaley;
	private float colorfx;
	private boolean dotouch = true; //can it be touched?
	/**
	 * Kept so setSize can build a new overlay from the same texture.
	 */
	private TextureRegion toucht;
	private GameCursor cursor;
	private Group group;

	public TouchImage(TextureRegion imagetexture, TextureRegion touchtexture,Group thegroup, GameCursor mouse)
	{
		cursor = mouse;
		group = thegroup;
		toucht = touchtexture;

		background = new Image(imagetexture);
		background.setVisible(false);
		group.addActor(background);
		
		touch = new Image(toucht);
		touch.setVisible(false);
		touch.setWidth(background.getWidth());
		touch.setHeight(background.getHeight());
		// Alpha 0 hides the overlay while it can still be hit once it is made visible.
		touch.setColor(0,0,0,0);
		group.addActor(touch);
		
		SetupTouch();
		
	    setEffectScale(0.95F,0.95F);
	    setColorEffect(0.8F);
	    showingdown = false;
	    
	}
	
	public void setSize(int x,int y) //in pixels
	{
		background.setWidth(x);
		background.setHeight(y);

		// The old overlay leaves the group so only the resized one, with its own listener, takes
		// input. The new one starts at position 0,0 and hidden, so setX, setY and setVisible are
		// needed after this call.
		if (touch != null)
		{	
			touch.remove();
			touch = null;
		}
		touch = new Image(toucht);
		touch.setVisible(false);
		touch.setWidth(background.getWidth());
		touch.setHeight(background.getHeight());
		touch.setColor(0,0,0,0);
		group.addActor(touch);

		SetupTouch();
	}
	
	public void changeImage(TextureRegion tr)
	{
		if (background != null)
		{	
			background.remove();
			background = null;
		}
		// The new background takes its texture's size and starts hidden, and it is appended after
		// the overlay in the group. The overlay is not resized here.
		background = new Image(tr);
		background.setVisible(false);
		group.addActor(background);
	}
	
	public void clearActions()
	{
		background.clearActions();
	}
	
	public int getActions()
	{
		return background.getActions().size;
	}
	
	public void changeTouch(boolean value) //can it be touched
	{
		// Turning touch off restores the normal look and drops any half-finished press so it
		// cannot fire later.
		dotouch = value;
		if (dotouch == false)
		{
			showUp();
			touchd = false;
			touchu = false;
		}
	}

	public void SetupTouch()
	{
		touch.addListener(new InputListener()
		{
			// Returning true claims the press, so scene2d sends the matching touchUp to this
			// listener. The pressed look is skipped while an earlier release still waits to be
			// consumed by touched().
			public boolean touchDown(InputEvent event, float xx, float yy, int pointer, int button)
			{
 				if (dotouch)
 				{

					touchd = true;
					
					
					if (touchu == false)
					{
					  showDown();
					}
 				}
 				else
 				{
 					touchd = false;
 					touchu = false;
 				}
 				return true;
			}

			public void touchUp(InputEvent event, float xx, float yy, int pointer, int button)
			{		
				if (dotouch)
				{
 					touchu = true;

					// Only a release that follows a press on this overlay restores the look;
					// touched() then sees both flags set.
					if (touchd)
					{
					  showUp();
					}
 				}
 				else
 				{
 					touchd = false;
 					touchu = false;
 				}
			}
		});
	}
	
	private void showUp()
	{
	    showingdown = false;
	    
	    if (docoloreffect) background.setColor(1,1,1,1);
	    if (doscaleeffect)
	    {
	      // The origin is at the centre so scaling shrinks toward the middle. Example: a 200x100
	      // image at 0.95 becomes 190x95, losing 5 px on each side and 2.5 px at the top and
	      // bottom.
	      background.setOrigin(background.getWidth()/2,background.getHeight()/2);
	      background.setScale(1,1);
	    }
	}
	
	private void showDown()
	{		 
 	    showingdown = true;
 	    if (docoloreffect) background.setColor(colorfx, colorfx, colorfx, 1);
 	    if (doscaleeffect)
 	    {
 	      background.setOrigin(background.getWidth()/2,background.getHeight()/2);
 	      background.setScale(scalex, scaley);
 	    }
	}
	
		
	public void setZIndex(int i)
	{
		background.setZIndex(i);
		// The overlay goes two slots higher so it stays after the background in the group, where
		// hit tests find it first.
		touch.setZIndex(i + 2);
	}
	
	public void setVisible(boolean vis)
	{
		background.setVisible(vis);
		touch.setVisible(vis);
	}
	
	public void setScale(float xx, float yy)
	{
		background.setScale(xx,yy);
		touch.setScale(xx,yy);
	}
	
	public void setX(int x)
	{
		background.setX(x);
		touch.setX(x);
	}
	
	public void setY(int y)
	{
		background.setY(y);
		touch.setY(y);
	}

	public int getWidth()
	{
		return (int)background.getWidth();
	}
	
	public int getHeight()
	{
		return (int)background.getHeight();
	}
	
	public boolean touched()
	{
		// A finished press is consumed: both flags clear, any running background actions such as
		// scaleCycle stop, and the scale resets, so each press returns true once. Otherwise, while
		// the image is visible and touchable, the press is judged from the cursor.
		if (touchd && touchu)
		{
			touchd = false;
			touchu = false;
			background.clearActions();
			background.setScale(1,1);
			return true;
		}
		else if (touch.isVisible() && dotouch)
		{
		    return checkCursor();
		}
		else
		{	
		  return false;
		}
	}
	
	public void setColor(float r, float g, float b, float a)
	{
		background.setColor(r,g,b,a);
	}
	
	public void scaleCycle(float sizeupx, float sizeupy, float timeup, float sizednx, float sizedny, float timedn, int repeat)
	{
		// The origin is at the centre so the pulse grows from the middle. With repeat 0 one
		// up-down cycle is queued; otherwise it runs that many times. Example:
		// (1.1,1.1,0.2,1,1,0.2,3) grows to 1.1 in 0.2 s, returns to 1 in 0.2 s, three times.
		background.setOrigin(background.getWidth()/2,background.getHeight()/2);
		background.setOrigin(background.getWidth()/2,background.getHeight()/2);
		if (repeat == 0)
		{
			background.addAction(Actions.sequence(Actions.scaleTo(sizeupx,sizeupy, timeup),Actions.scaleTo(sizednx,sizedny, timedn)));		
			background.addAction(Actions.sequence(Actions.scaleTo(sizeupx,sizeupy, timeup),Actions.scaleTo(sizednx,sizedny, timedn)));
		}
		else
		{
			background.addAction(Actions.repeat(repeat,Actions.sequence(Actions.scaleTo(sizeupx,sizeupy, timeup),Actions.scaleTo(sizednx,sizedny, timedn))));		
			background.addAction(Actions.repeat(repeat,Actions.sequence(Actions.scaleTo(sizeupx,sizeupy, timeup),Actions.scaleTo(sizednx,sizedny, timedn))));
		}
	}
	
	public void setEffectScale(float x, float y)
	{
		 scalex = x;
		 scaley = y; 
	}
	
	public void setColorEffect(float cefx)
	{
		colorfx = cefx;	  
	}
	
	public int getX()
	{
		return (int)background.getX();
	}
	
	public int getY()
	{
		return (int)background.getY();
	}
	
	
	private boolean checkCursor()
	{
	  if (cursor != null)
	  {	  
	    if (cursor.touchd)
	    {
	      // Hit test against the overlay, which is kept at the background's size and position.
	      boolean over = cursor.isOver(touch);
	    
	      if (over)
	      {
	        if (cursor.touchu)
	        {
	          showUp();
	          // Clearing the cursor's flags consumes the click so the next poll does not report it
	          // again.
	          cursor.touchu = false;
	          cursor.touchd = false;
	          return true;
	        }
	        else
	        {
	          if (!showingdown)
	          {
	            showDown();
	          }
	          return false;
	        }
	      }  
	      else
	      {
	        // Dragging off the image while held restores the normal look without firing.
	        if (showingdown && touch.isVisible()) showUp();
	        return false;
	      }
	    }
	    else return false;
	  }
	  else return false;
	}

	public void fadeIn(float time)
	{
		// Only the background's alpha changes; the overlay keeps taking input.
		background.addAction(Actions.fadeIn(time));
	}
	public void fadeOut(float time)
	{
		background.addAction(Actions.fadeOut(time));
	}
	
}
