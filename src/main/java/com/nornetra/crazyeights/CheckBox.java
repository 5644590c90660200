/*
 * A two-state toggle built from two TouchImages at the same spot, one per state, with the set flag
 * choosing which one is visible. touched() polls both images; a touch on checked clears set and
 * plays unchecksound, and a touch on unchecked sets it and plays checksound. update() then swaps
 * visibility to match, and setVisible(true) goes through the same path.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public class CheckBox {
	SharedVariables var;
	private String unchecksound;
	private String checksound;
	public boolean set;
	
	public TouchImage checked;
	public TouchImage unchecked;
	
	public CheckBox(TextureRegion c, TextureRegion u,TextureRegion touchregion,Group table,String checks, String unchecks,SharedVariables v,GameCursor lcursor) {
		var = v;
		set = false;
		checksound = checks;
		unchecksound = unchecks;
		checked = new TouchImage(c, touchregion, table,lcursor);
		// Press scale and colour effects are off, so the images don't animate when touched.
		checked.doscaleeffect = false;
		checked.docoloreffect = false;
		checked.setVisible(false);		
		
		unchecked = new TouchImage(u, touchregion, table,lcursor);
		unchecked.doscaleeffect = false;
		unchecked.docoloreffect = false;
		unchecked.setVisible(false);
	}
	
	public boolean touched() {
		boolean touched = false;
		
		if(checked.touched()) {
			var.file.playSound(unchecksound);
			set = false;
			touched = true;
		}
		if(unchecked.touched()) {
			var.file.playSound(checksound);
			set = true;
			touched = true;
		}		
		// Runs even when nothing was touched, so visibility always tracks set.
		update();
		return touched;
	}
	
	public int getX() {
		return checked.getX();
	}
	public int getY() {
		return checked.getY();
	}
	
	public void setX(int x) {
		checked.setX(x);
		unchecked.setX(x);
	}
	public void setY(int y) {
		checked.setY(y);
		unchecked.setY(y);
	}
	
	public int getHeight() {
		int h = checked.getHeight();
		// Reports the larger of the two sizes so the layout fits either state.
		if( unchecked.getHeight() > h ) {
			h = unchecked.getHeight();
		}
		return h;
	}
	
	public int getWidth() {
		int w = checked.getWidth();
		if( unchecked.getWidth() > w ) {
			w = unchecked.getWidth();
		}
		return w;		
	}
	
	public void setZIndex(int z) {
		checked.setZIndex(z);
		unchecked.setZIndex(z);
	}
	
	public void setVisible(boolean show) {
		if(!show) {
			checked.setVisible(false);
			unchecked.setVisible(false);
		}
		else {
			update();
		}
	}
	
	public void update() {
		if( !set ) {
			checked.setVisible(false);
			unchecked.setVisible(true);
		}
		else {
			checked.setVisible(true);
			unchecked.setVisible(false);
		}
	}
}
