/*
 * Covers the whole stage with a dark tinted quad and fades it in or out to hide screen changes.
 * LogicIn and LogicOut are called repeatedly. The first call starts a 0.15 second fade and sets
 * active. Later calls wait until the fade action ends, then set var.leaving and reset active. Init
 * must run first, since it builds the quad and its group.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Transition
{
    public static final float transtime = 0.15f;
	
	private Group group;
	private SharedVariables var;
	private boolean active;
	private Image dark;
	private Color fadecolor;

	public void Init(SharedVariables shares)
	{
    	var = shares;
    	active = false;
    	
    	group = new Group();
    	var.gamestage.addActor(group);
    	
    	fadecolor = new Color(10.0f/255.0f,20.0f/255.0f,10.0f/255.0f,1.0f);

    	// A white region tinted with fadecolor gives a solid-colour quad sized to the screen.
    	dark = new Image(var.file.tableatlas.findRegion("white"));
	    dark.setWidth(var.width);
	    dark.setHeight(var.height);
	    dark.setColor(fadecolor.r,fadecolor.g,fadecolor.b,1.0f);
	    dark.setX(0);
	    dark.setY(0);
	    dark.setVisible(false);
	    group.addActor(dark);
	    
	    
		
	}
		
	public void LogicIn()
	{
		if (!active)
		{
			active = true;
			dark.setVisible(true);
	    	dark.setColor(fadecolor.r,fadecolor.g,fadecolor.b,0.0f);
			dark.addAction(Actions.fadeIn(transtime,Interpolation.sineIn));
		}
		else
		{
			// An empty action list means the fade has ended; the quad stays opaque so the screen
			// remains covered.
			if (dark.getActions().size == 0)
			{
				var.leaving = true;
			    active = false;
			}
		}
	}
	
	
	public void LogicOut()
	{
		// While an ad is showing nothing happens, so the fade-out waits until the ad is gone.
		if (!var.lang.showingad)
		{
			if (!active)
			{
				active = true;
				dark.setVisible(true);
		    	dark.setColor(fadecolor.r,fadecolor.g,fadecolor.b,1.0f);
				dark.addAction(Actions.fadeOut(transtime,Interpolation.sineOut));
			}
			else
			{
				if (dark.getActions().size == 0)
				{
					// Hidden once fully transparent so it no longer covers the stage.
					dark.setVisible(false);
				    active = false;
				    var.leaving = true;
				}
			}
		}
	}
	

}
