package com.nornetra.crazyeights;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

	/**
	 * Draws text as one Image per character from the atlas, with a stroke Image behind each. Unlike
	 * FixedStrokeLabel the glyphs are laid out proportionally: each advances by its own width plus
	 * a gap of adjustx times the label height.
	 */
	public class StrokeLabel {

		public static final int maxchars = 128;
		private String text;
		private Image[] actor = new Image[maxchars+1];
		private TextureRegion[] region = new TextureRegion[maxchars];
		private Image[] sactor = new Image[maxchars];
		private TextureRegion[] sregion = new TextureRegion[maxchars];
		private float[] lw = new float[maxchars];
		private float[] lh = new float[maxchars];
		private float x,y;
		private float adjustx;
		public float sr,sg,sb,sa;
		public float r,g,b,a;

		public StrokeLabel(String inputtext, TextureAtlas atlas, Group group){
			this.text = inputtext;
			this.x = 0;
			this.y = 0;
			this.adjustx = 0;
			setText(text,atlas,group);
		}

		/**
		 * The gap between glyphs as a fraction of the label height; -0.015f pulls them slightly
		 * together.
		 */
		public void setAdjustX(float fraction) {
			adjustx = fraction;
			setX(x);
		}

		private float gap() {
			return adjustx*getHeight();
		}

		public void setText(String inputtext,TextureAtlas atlas, Group group) {
			String name;
			text = inputtext;

			for(int i=0;i<maxchars;i++) {
				lw[i] = 0;
				lh[i] = 0;
				if(actor[i]!=null) {
					actor[i].remove();actor[i]=null;
					sactor[i].remove();sactor[i]=null;
				}
			}
			for(int i=0;i<text.length() && i<maxchars;i++) {
				name = FixedStrokeLabel.regionName(text.charAt(i));
				//the stroke region has the letter's name with an "s-" prefix
				region[i] = atlas.findRegion(name);
				actor[i] = new Image(region[i]);
				group.addActor(actor[i]);
				lw[i] = actor[i].getWidth();
				lh[i] = actor[i].getHeight();
				sregion[i] = atlas.findRegion("s-" + name);
				sactor[i] = new Image(sregion[i]);
				group.addActor(sactor[i]);
			}
			// Reapplying the stored position places the newly created images.
			setX(x);
			setY(y);
		}

		public void clearActions() {
			for(int i=0;actor[i]!=null;i++) {
				actor[i].clearActions();
				sactor[i].clearActions();
			}
		}

		public void setVisible(boolean tv) {
			for(int i=0;actor[i]!=null;i++) {
				actor[i].setVisible(tv);
				sactor[i].setVisible(tv);
				if(text.charAt(i)==' '){
					actor[i].setVisible(false);
					sactor[i].setVisible(false);
				}
				if(tv==false) {
					actor[i].clearActions();
					sactor[i].clearActions();
				}
			}
		}

		public void setZIndex(int zindex) {
			for(int i=0;actor[i]!=null;i++) {
				sactor[i].setZIndex(zindex+i);
			}
			// Letters go past all the stroke indices, so they always draw above the strokes.
			for(int i=0;actor[i]!=null;i++) {
				actor[i].setZIndex(zindex+maxchars+1);
			}
		}

		public void setColor(float red, float green, float blue, float alpha) {
			a = alpha;
			r = red;
			b = blue;
			g = green;
			for(int i=0;actor[i]!=null;i++){
				// Spaces get alpha 0 so their glyph stays hidden.
				if(text.charAt(i)!=' ')
					actor[i].setColor(red,green,blue,alpha);
				else
					actor[i].setColor(red,green,blue,0f);
			}
		}

		public void setStrokeColor(float red, float green, float blue, float alpha) {
			sa = alpha;
			sr = red;
			sb = blue;
			sg = green;
			for(int i=0;actor[i]!=null;i++){
				if(text.charAt(i)!=' ')
					sactor[i].setColor(red,green,blue,alpha);
				else
					sactor[i].setColor(red,green,blue,0f);
			}
		}

		public void fadeOut(float time) {
			for(int i=0;actor[i]!=null;i++){
				actor[i].addAction(Actions.fadeOut(time));
				sactor[i].addAction(Actions.fadeOut(time));
			}
		}

		public void fadeIn(float time) {
			for(int i=0;actor[i]!=null;i++){
				// Alpha starts at 0 so the fade always runs from invisible.
				actor[i].setColor(r,g,b,0);
				sactor[i].setColor(sr,sg,sb,0);
				actor[i].addAction(Actions.fadeIn(time));
				sactor[i].addAction(Actions.fadeIn(time));
			}
		}

		/**
		 * Holds for fadeovertimeperc of the time, then fades and scales over the rest, while the
		 * move to x, y runs the full time.
		 */
		public void moveFadeScale(int x, int y, float time, float endscale, float fadeovertimeperc) {
			this.x = x;
			this.y = y;
			float tx = x;
			float ty = y;
			float th = getHeight();
			for(int i=0;actor[i]!=null;i++){
				actor[i].setScale(1f, 1f);
				sactor[i].setScale(1f, 1f);
				actor[i].addAction(Actions.parallel(
						Actions.sequence(
								Actions.rotateTo(0f,time*fadeovertimeperc),
								Actions.fadeOut(time-time*fadeovertimeperc)),
						Actions.sequence(
								Actions.rotateTo(0f,time*fadeovertimeperc),
								Actions.scaleTo(endscale, endscale,time-time*fadeovertimeperc)),
						Actions.moveTo(tx, ty+th-actor[i].getHeight(), time)
				));
				sactor[i].addAction(Actions.parallel(
						Actions.sequence(
								Actions.rotateTo(0f,time*fadeovertimeperc),
								Actions.fadeOut(time-time*fadeovertimeperc)),
						Actions.sequence(
								Actions.rotateTo(0f,time*fadeovertimeperc),
								Actions.scaleTo(endscale, endscale,time-time*fadeovertimeperc)),
						Actions.moveTo(tx-(sactor[i].getWidth()-actor[i].getWidth())/2f,
						ty+th-actor[i].getHeight()-(sactor[i].getHeight()-actor[i].getHeight())/3f, time)
				));
				tx += lw[i]+gap();
			}
		}

		public int getActions() {
			// Reads only the first letter, so the text must not be empty.
			return actor[0].getActions().size;
		}

		public void setX(float tx) {
			x = tx;
			for(int i=0;actor[i]!=null;i++){
				actor[i].setX((int)Math.ceil(tx));
				// The stroke is centred on its glyph, so a wider stroke starts left of it.
				sactor[i].setX((int)Math.ceil(tx-(sactor[i].getWidth()-actor[i].getWidth())/2f));
				tx += lw[i]+gap();
			}
		}

		public void setY(float ty) {
			y = ty;
			float th = getHeight();
			for(int i=0;actor[i]!=null;i++){
				// Glyphs are top-aligned to the tallest one, and ty is the bottom of the label
				// box. Only a third of the stroke's extra height goes below the glyph.
				actor[i].setY((int)Math.ceil(ty+th-actor[i].getHeight()));
				sactor[i].setY((int)Math.ceil(ty+th-actor[i].getHeight()-(sactor[i].getHeight()-actor[i].getHeight())/3f));
			}
		}

		public float getHeight() {
			float th = 0;
			for(int i=0;actor[i]!=null;i++)
				th = lh[i]>th?lh[i]:th;
			return th;
		}

		/**
		 * The glyph widths plus a gap between each pair, matching the advance in setX.
		 */
		public float getWidth() {
			float tw = 0;
			int n = 0;
			for(int i=0;actor[i]!=null;i++) {
				tw += lw[i];
				n++;
			}
			if(n>1) tw += gap()*(n-1);
			return tw;
		}

		public String getText() {
			return text;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}
	}
