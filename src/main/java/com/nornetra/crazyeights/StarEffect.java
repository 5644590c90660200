/*
 * Plays a star burst: a 14 by 16 grid of star images fly from the screen centre outward along 16
 * rays while the whole layer slowly rotates. The constructor builds all the images hidden. start
 * launches them in 14 timed waves, startStar animates one star, and stop halts and hides every
 * star.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

//show star thingz

public class StarEffect {
private Image star[][];
public static final int maxstarx=14;
public static final int maxstary=16;
public static final int numstarcolors=7;
private Group group;
private Color starcolor[]=new Color[numstarcolors];
private SharedVariables shared;

	public StarEffect(SharedVariables p,Group starlayer){
		this.star=new Image[maxstarx][maxstary];
		this.shared=p;
		this.group=starlayer;
		for (int x=0;x<maxstarx;x++){
			for (int y=0;y<maxstary;y++){
				this.star[x][y]=new Image(shared.file.tableatlas.findRegion("star"));
				this.group.addActor(star[x][y]);
				this.star[x][y].setVisible(false);
				this.star[x][y].setOrigin(0,0);
			}
		}
		// Every colour has alpha 0, so a star starts invisible until its fadeIn action runs.
		this.starcolor[0]=new Color(1f,0f,1f,0f);//magenta
		this.starcolor[1]=new Color(0.3019608f,0.3019608f,1f,0f);//blue
		this.starcolor[2]=new Color(0.99607843f,0f,0.003921569f,0f);//red
		this.starcolor[3]=new Color(1f,0.25490198f,0.015686275f,0f);//orange
		this.starcolor[4]=new Color(0.6f,0.23529412f,0.9529412f,0f);//purple
		this.starcolor[5]=new Color(1f,1f,0f,0f);//yellow
		this.starcolor[6]=new Color(0.43529412f,1f,0f,0f);//green
	}
	public void start(){
		int x1,y1;
		float screenl;
		float sizex=this.star[0][0].getWidth();
		// The end radius is half the screen diagonal plus one star width, so stars leave even at
		// the corners; for 1200x2133 that is about 1223 plus the width.
		screenl=(float) Math.sqrt(((shared.width/2)*(shared.width/2))+((shared.height/2)*(shared.height/2)))+sizex;
		for (int x=0;x<maxstarx;x++)
		for (int y=0;y<maxstary;y++)
		
		{
			// Row y picks a ray at y*22 degrees, giving 16 rays from 0 to 330 degrees; column x
			// only sets the start delay.
			x1=shared.width/2+(int)(screenl*Math.cos(Math.toRadians((y*22))));
			y1=shared.height/2+(int)(screenl*Math.sin(Math.toRadians((y*22))));
			startStar(x,y,true,x1,y1);
		}
		this.group.clearActions();
		this.group.setRotation(0);	
		this.group.setOrigin(shared.width/2, shared.height/2);
		// The last wave starts at 13s and ends at 17s, just inside the 17.2s, 540-degree turn of
		// the layer.
		this.group.addAction(Actions.rotateTo(-540, 17.2f));
	}
	public void startStar(int x,int y,boolean delay, int x1,int y1){
		float deg;
		float deg2;
		deg=shared.truerandom.nextInt(360);
		// Each star spins 360 to 449 degrees past its random start angle.
		deg2=shared.truerandom.nextInt(90)+360;
		this.star[x][y].setX((shared.width/2)-this.star[x][y].getWidth()/2);
		this.star[x][y].setY((shared.height/2)-this.star[x][y].getHeight()/2);
		
		this.star[x][y].setColor(this.starcolor[shared.truerandom.nextInt(numstarcolors)]);
		
		this.star[x][y].setVisible(true);
		
		this.star[x][y].setRotation(deg);
		this.star[x][y].setScale(0.5f,0.5f);
		this.star[x][y].setZIndex(x);
		// A delay of x seconds launches column x one second after column x-1.
		float delay1=(delay?x*1f:0);
		// The fade-in, hold and fade-out steps add up to 4s, matching the move and spin; the scale
		// grows from 0.5 to 1.5 over 2s and then holds.
		this.star[x][y].addAction(Actions.sequence(Actions.delay(delay1),Actions.parallel(Actions.sequence(Actions.fadeIn(2f/3),Actions.delay(8f/3), Actions.fadeOut(2f/3)),Actions.moveTo(x1, y1, 4f),Actions.rotateTo(deg+deg2, 4f),Actions.sequence(Actions.scaleTo(1.5f, 1.5f,2),Actions.delay(1),Actions.scaleTo(1.5f,1.5f,1)))));
		
	}
	public void stop(){
		for (int x=0;x<maxstarx;x++)
		for (int y=0;y<maxstary;y++)
		
		{
			// Group rotation is not reset here; start drops its action and resets it to 0.
			star[x][y].clearActions();
			star[x][y].setVisible(false);
		}
	}
}
