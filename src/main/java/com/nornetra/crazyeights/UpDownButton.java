/*
 * Builds a pressable button from a picture and a transparent input overlay, both wrapped in an
 * inner group added to the given parent, so the pressed look scales the whole group about the
 * overlay's centre. The overlay's listener sets touchd and touchu on press and release. touched()
 * consumes that pair once, or else polls the GameCursor. The Pop methods animate the look with an
 * elastic ease, while the NoPop and plain variants set it at once. Both actors start hidden until
 * setVisible(true).
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class UpDownButton
{
	public Image background;
	public Image touch;
	public boolean showingdown;
	public boolean touchd = false;
	public boolean touchu = false;
	public boolean docoloreffect = true; //show color change
	public boolean doscaleeffect = true; //show scale change
	private float scalex;
	private float scaley;
	private float colorfx;
	public boolean dotouch = true; //can it be touched?
	private GameCursor cursor;
	private Group group;
	private Group parentgroup;
	public int fontfix;
	/**
	 * Pressed brightness, scale and animation time used by the Pop and NoPop methods regardless of
	 * the effect flags; the constructor also copies them into colorfx and scalex/scaley.
	 */
	float mcolorfx;
	float mscale;
	float fxtime;

	public UpDownButton(TextureRegion imagetexture, TextureRegion touchtexture,Group thegroup, GameCursor mouse)
	{
		parentgroup = thegroup;
	    group = new Group();
	    // The inner group lets the pressed look scale the image and the overlay together.
	    thegroup.addActor(group);

		background = new Image(imagetexture);
		background.setVisible(false);
		group.addActor(background);
		
		touch = new Image(touchtexture);
		touch.setVisible(false);
		touch.setWidth(background.getWidth());
		touch.setHeight(background.getHeight());
		touch.setColor(0,0,0,0);
		group.addActor(touch);
		
		
		SetupTouch();
		
		fontfix = 0;
		
		cursor = mouse;
		showingdown = false;
		mcolorfx = 0.55f;
	    mscale = 0.6f;
	    fxtime = 0.6f;
	    
	    setEffectScale(mscale,mscale);
	    setColorEffect(mcolorfx);
	    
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
	

	public void SetupTouch()
	{
		touch.addListener(new InputListener()
		{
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
	   				// With touch off, a press is dropped here and touchu is cleared on release, so
	   				// no half click stays stored.
	   				touchd = false;
	   			}
	   			
	   			return true;
			}

			public void touchUp(InputEvent event, float xx, float yy, int pointer, int button)
			{
   				if (dotouch)
   				{
					touchu = true;

					if (touchd)
					{
					  showUp();
					}
   				}
   				else
   				{
   					touchu = false;
   				}
			}
		});
	}
	
	
	public void showDown()
	{		 
 	    if (docoloreffect) background.setColor(colorfx, colorfx, colorfx, 1);
 	    if (doscaleeffect)
 	    {
 	      // The origin is the overlay's centre in the group's space, because setX/setY move the
 	      // images and not the group. Example: an overlay at (40,20) sized 100x50 gives origin
 	      // (90,45); at scale 0.6 it becomes 60x30 on the same centre.
 	      group.setOrigin(touch.getX()+touch.getWidth()/2,touch.getY()+touch.getHeight()/2);
 	      group.setScale(scalex, scaley);
 	    }
 	    showingdown = true;
	}
	
	public void showDownPop()
	{
		background.setColor(mcolorfx, mcolorfx, mcolorfx, 1);
		group.setOrigin(touch.getX()+touch.getWidth()/2,touch.getY()+touch.getHeight()/2);
		// Scales over fxtime (0.6 s) with elasticOut, overshooting before settling at mscale;
		// showingdown is set at once, before the animation ends.
		group.addAction(Actions.scaleTo(mscale,mscale,fxtime, Interpolation.elasticOut));
		showingdown = true;
	}
	
	public void showDownNoPop()
	{
		background.setColor(mcolorfx, mcolorfx, mcolorfx, 1);
		group.setOrigin(touch.getX()+touch.getWidth()/2,touch.getY()+touch.getHeight()/2);
		// Same end state as showDownPop, with no animation.
		group.setScale(mscale,mscale);
		showingdown = true;
	}	
	
	public void showUp()
	{
	    if (docoloreffect) background.setColor(1,1,1,1);
	    if (doscaleeffect)
	    {
	      group.setOrigin(touch.getX()+touch.getWidth()/2,touch.getY()+touch.getHeight()/2);
	      group.setScale(1, 1);
	    }
	    showingdown = false;
	}
	
	public void showUpPop()
	{
		background.setColor(1,1,1,1);
 	    group.setOrigin(touch.getX()+touch.getWidth()/2,touch.getY()+touch.getHeight()/2);
 	    // Springs back to full size over fxtime.
 	    group.addAction(Actions.scaleTo(1,1,fxtime, Interpolation.elasticOut));
 	    showingdown = false;
	}
	
    public void setZIndex(int i)
	{
    	group.setZIndex(i);
		background.setZIndex(i);
		// A z-index past the child count puts the overlay at the front of the inner group, above
		// the background, where hits are found first.
		touch.setZIndex(i+10);
	}
	
	public void setVisible(boolean vis)
	{
		background.setVisible(vis);
		touch.setVisible(vis);
	}
	
	public void setX(int x)
	{
		// Only the images move; the inner group stays put, which is why the press origin is taken
		// from the overlay.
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
	
	public boolean touching()
	{
		// True from a press until touched() consumes it or touch is turned off.
		return touchd;
	}
	
	public boolean touched()
	{
		if (dotouch)
		{
			if (touchd && touchu)
			{
				touchd = false;
				touchu = false;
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
		else
		{
			// Flags are cleared while touch is off, so an earlier press cannot fire once touch is
			// turned back on.
			touchd = false;
			touchu = false;
			return false;
		}
		
	}
	
	
	private boolean checkCursor()
	{
	  if (cursor != null)
	  {	  
	    if (cursor.touchd)
	    {
	      // The parent group is passed along because the overlay sits inside the inner group, one
	      // level below it.
	      boolean over = cursor.isOverDoubleGroup(touch,parentgroup);
	    
	      if (over)
	      {
	        if (cursor.touchu)
	        {
	          showUp();
	          // Clearing the cursor's flags consumes the click so it is not reported twice.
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
	        // Dragging off while held restores the normal look without firing.
	        if (showingdown && touch.isVisible()) showUp();
	        return false;
	      }
	    }
	    else return false;
	  }
	  else return false;
	}
	
	public int getX()
	{
		return (int)background.getX();
	}
	
	public int getY()
	{
		return (int)background.getY();
	}

}
