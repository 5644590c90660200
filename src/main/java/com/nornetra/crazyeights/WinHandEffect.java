/*
 * Plays the win celebration over a hand: a 7 by 10 grid of coloured stars falling and spinning
 * over it, a pulsing amount label, and a score panel sliding across the screen. setWinAmount sets
 * all of this up, starts every star, loops the winner sound and sets active. update() must then be
 * called each frame to restart any star whose 4 second animation has finished. stop() clears the
 * actions, hides the stars, label and score, stops the sound and clears active. The stars and
 * label live in two groups added to the given parent, while the score panel goes into
 * var.effectgroup.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class WinHandEffect
{
	private int handwidth;
	/**
	 * Gates update(); set by setWinAmount and cleared by stop.
	 */
	private boolean active; //is the hand effect happening?
	
	private SuitOption score;
	private StrokeLabel amountlabel;
	private Group group;
	private Group textgroup;
	private SharedVariables var;
	
	private Color[] starcolor;
	/**
	 * maxstary is the number of star columns across the hand, and maxstarx the number of staggered
	 * rows, each drawn on its own z layer.
	 */
	public static final int maxstarx = 7;
	public static final int maxstary = 10;
	public static final int numstarcolors = 7;
	
	private Image[][] star; 	
	
	
	public WinHandEffect(SharedVariables init, Group thegroup)
	{
		starcolor = new Color[numstarcolors];
		star = new Image[maxstarx][maxstary]; 
		
		var = init;
		
		group = new Group(); //add to master group
		thegroup.addActor(group);
		
		textgroup = new Group(); //add to master group
		// Added after the star group so the label draws on top.
		thegroup.addActor(textgroup);
		
		amountlabel = new StrokeLabel("+",var.file.largefontatlas,textgroup);

		amountlabel.setAdjustX(-0.015f);
		amountlabel.setVisible(false);
		
		for (int x = 0; x < maxstarx; x += 1)
		{	
			for (int y = 0; y < maxstary; y += 1)
			{
				star[x][y] = new Image(var.file.tableatlas.findRegion("star"));
				group.addActor(star[x][y]);
				
				star[x][y].setVisible(false);
				// The origin is at the corner, so rotation and scale turn each star about its
				// bottom-left.
				star[x][y].setOrigin(0,0);
			}
		}
		
		
		active = false;
		
		// Every colour has alpha 0, so a newly coloured star stays unseen until its fadeIn raises
		// alpha to 1; this also hides stars during their start delay.
		starcolor[0] = new Color(255.0f/255.0f,0.0f/255.0f,255.0f/255.0f,0.0f);
		starcolor[1] = new Color(77.0f/255.0f,77.0f/255.0f,255.0f/255.0f,0.0f);
		starcolor[2] = new Color(254.0f/255.0f,0.0f/255.0f,1.0f/255.0f,0.0f);
		starcolor[3] = new Color(255.0f/255.0f,65.0f/255.0f,4.0f/255.0f,0.0f);
		starcolor[4] = new Color(153.0f/255.0f,60.0f/255.0f,243.0f/255.0f,0.0f);
		starcolor[5] = new Color(255.0f/255.0f,255.0f/255.0f,0.0f/255.0f,0.0f);
		starcolor[6] = new Color(111.0f/255.0f,255.0f/255.0f,0.0f/255.0f,0.0f);
		
		
	}
	
	public void adjustY(int amount)
	{
		group.setY(amount);
		textgroup.setY(amount);
	}
	
	public void setScoreText()
	{
	  // The panel is built once; later calls only change its text.
	  if (score == null)
	  {
		score = new SuitOption(var.file.tableatlas.findRegion("endback"), ""+var.totalpoints, var.file.buttonfontatlas,var.file.tableatlas.findRegion("white"),var.effectgroup, var.cursor);
		score.dotouch = false;
	  } 
	  else score.setScoreText(""+var.totalpoints, var.file.buttonfontatlas);
	  
	  score.setScoreX(var.width/2-score.getWidth()/2);
	  score.dotouch = false;
	  score.setZIndex(10);
	  score.setColor(1.0f,250.0f/255.0f,120.0f/255.0f,1);
	  score.setStrokeColor(0,0,0,1);
	  // The panel is shown only when the human won.
	  if (var.table.activeplayer == SharedVariables.human)
	  {
		  score.setVisible(true);

	  }
	  else score.setVisible(false);
	  
	  score.setY(var.height/2-score.getHeight()/2);
	  
	  // The panel starts one screen width to the right. Each loop slides it in to 0 in 0.5 s
	  // (0.4/0.8) with swingOut, holds 1 s, slides off left in 0.4 s, waits 0.75 s, then jumps
	  // back right with a zero-time move, until stop clears it.
	  score.group.setX(var.width);
	  float msec = 0.4f;
	  score.group.addAction(Actions.forever(Actions.sequence(Actions.moveTo(0, 0, msec/0.8f,Interpolation.swingOut),Actions.delay(1),Actions.moveTo(-(var.width), 0, msec,Interpolation.pow2In), Actions.delay(0.75f), Actions.moveTo(var.width, 0, 0))));
	  
	  
	}

	public void setZIndex(int i)
	{
		textgroup.setZIndex(i);
	} 
	
	public void setWinAmount(long amount, int width,int adjustx)
	{
		  setScoreText();

		  handwidth = width;
		  // The width is at least 1.75 card widths. Example: cardwidth 80 gives a 140 minimum, so
		  // a width of 100 becomes 140.
		  if (handwidth < var.cardwidth * 1.75f) handwidth = (int)(var.cardwidth * 1.75f);
		
		  if (var.table.activeplayer == SharedVariables.human)
		  {
		  	// The plus sign is added only for the human.
		  	amountlabel.setText("+"+amount, var.file.largefontatlas,textgroup);
		  }
		  else
		  {
		    amountlabel.setText(""+amount, var.file.largefontatlas,textgroup);
		  }
		  amountlabel.setColor(1f, 244f/255f, 74f/255f,1);
		  amountlabel.setStrokeColor(20f/255f, 20f/255f, 20f/255f,1);
		
		  amountlabel.setZIndex(1000);
		  // Centred over the hand, using handwidth before its division below, shifted left by
		  // adjustx, and centred vertically in a card's height.
		  amountlabel.setX((int)(handwidth/2-amountlabel.getWidth()/2) - adjustx);
		  amountlabel.setY((int)(var.cardheight/2-amountlabel.getHeight()/2));
		  amountlabel.setVisible(true);


		  // From here handwidth is the spacing between star columns. Example: 300 becomes 30, so
		  // the columns sit at x 0, 30 and so on up to 270.
		  handwidth /= maxstary;

		  for (int x = 0; x < maxstarx; x += 1)
		  {
		  	for (int y = 0; y < maxstary; y += 1)
		  	{
		  		startStar(x,y,true);
		  	}
		  }
		  
		  // The label starts at scale 0, so it is hidden until the first delay ends; an origin at
		  // its centre makes it grow in place. Each loop waits 0.75 s, springs to 2x over 1.5 s,
		  // holds 0.5 s, then eases to 1.25x, so later cycles grow from 1.25x.
		  textgroup.setScale(0,0);
		  textgroup.setOrigin(amountlabel.getX()+amountlabel.getWidth()/2,amountlabel.getY()+amountlabel.getHeight()/2);
		  float msec = 1.5f;
		  float delaybefore = 0.75f;
		  float delayafter = 0.5f;		  
		  textgroup.addAction(Actions.forever(Actions.sequence(Actions.delay(delaybefore),Actions.scaleTo(2,2,msec,Interpolation.elasticOut),Actions.delay(delayafter),Actions.scaleTo(1.25f,1.25f,msec,Interpolation.elasticIn))));
		
		  var.file.loopSound("winner");
		  var.table.winnersound = true;
		  active = true; 
	}
	
	public void startStar(int x, int y, boolean firsttime)
	{
		//anspin is angle it goes through while spinning before it reaches final rotate angle
		int angle, anspin;
		// The star ends 360 to 449 degrees past its start angle, so it always spins at least one
		// full turn.
		angle = var.truerandom.nextInt(360);
		anspin = 360+var.truerandom.nextInt(90);
		//Angle + Spin Angle is where it ends up after animation rotate
		star[x][y].setX(handwidth * y);
		star[x][y].setY(var.cardheight);
		star[x][y].setColor(starcolor[var.truerandom.nextInt(numstarcolors)]);//set color
		star[x][y].setVisible(true);
		star[x][y].setRotation(angle);//starting rotation
		star[x][y].setScale(0.7f, 0.7f);
		star[x][y].setZIndex(x);
		//first time screen comes up, delay stars x
		float delay = 0;
		//cascade across
		if (firsttime) delay = (4.0f/maxstarx)*x;
		//fade in and out, move down, spin and pulse the scale
		star[x][y].addAction(Actions.sequence(Actions.delay(delay), Actions.parallel(Actions.sequence(Actions.fadeIn(0.6666667f),Actions.delay(2.66666667f),Actions.fadeOut(0.6666667f)),Actions.moveTo(handwidth * y,0, 4.0f),Actions.rotateTo(angle+anspin, 4.0f),Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 1f),Actions.delay(2),Actions.scaleTo(0.7f, 0.7f,1.0f)))));
	}
	
	public void update()
	{
		if (active)
		{
			for (int x = 0; x < maxstarx; x += 1)
			{	
				for (int y = 0; y < maxstary; y += 1)
				{	
					// An empty action list means the star's animation, including its start delay,
					// has ended, so it restarts; after the first cascade each star runs on its
					// own.
					if ((star[x][y].getActions().size == 0))
					{
						startStar(x,y,false);
					}
				}
			}
		}
	}
	
	public void stop()
	{
		for (int x = 0; x < maxstarx; x += 1)
		{
			for (int y = 0; y < maxstary; y += 1)
			{
				star[x][y].clearActions();
			    star[x][y].setVisible(false);
			} 
		} 
		textgroup.clearActions();
		// score is still null if setWinAmount never ran.
		if (score != null) score.group.clearActions();
		setVisible(false);
	    var.file.stopSound("winner");
	    // var.table may be null here, so the flag is cleared only when a table exists.
	    if (var.table != null)
	    {	
  	      var.table.winnersound = false;
	    }
	    active = false;
	}
	
	public void setVisible(boolean vis)
	{
	  amountlabel.setVisible(vis);
	  if (score != null) score.setVisible(vis);
    }
}
