/*
 * Draws a text string as per-character atlas images, each with a matching stroke (outline) image
 * behind it, and lets callers move, colour, fade, scale and layer the whole string as one unit.
 * setText turns each character into a region name, creates a letter Image and an "s-" stroke Image
 * per character, adds both to the group, and then re-runs setX/setY to lay them out. Each
 * character sits in a fixed cell as wide as the widest digit image, so changing digits do not
 * shift the layout. An optional invisible touch image covering the text drives a pressed look
 * (darker and smaller) and reports a completed press through touched(), either from scene2d input
 * events or by polling a GameCursor.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

	public class FixedStrokeLabel {

		/**
		 * Capacity of every per-character array; loops that walk actor[] stop at the first null
		 * slot, so only the leading filled slots count as the current text.
		 */
		public static final int maxchars = 128;
		private String text;
		protected Image[] actor = new Image[maxChars()];
		private TextureRegion[] region = new TextureRegion[maxChars()];
		protected Image[] sactor = new Image[maxChars()];
		private TextureRegion[] sregion = new TextureRegion[maxChars()];
		/**
		 * lx and ly are zeroed in the constructor but not read by any shown method.
		 */
		private float[] lx = new float[maxChars()];
		private float[] ly = new float[maxChars()];
		/**
		 * Each letter's own image width, filled by setText; moveFadeScale advances by it, while
		 * setX uses the fixed cell width.
		 */
		protected float[] lw = new float[maxChars()];
		private float[] lh = new float[maxChars()];
		private float x,y;
		protected float kerf;
		private boolean touchd,touchu;
		public float sr,sg,sb,sa;
		/**
		 * Width in whole pixels of the widest digit image, used as the cell width for every
		 * character.
		 */
		private int wide;
		private Image wideimage;
		/**
		 * showingdown records whether the pressed look is applied, so the cursor paths apply or
		 * undo it only on a change.
		 */
		private boolean docoloreffect,doscaleeffect,showingdown;
		public float r,g,b,a;
		/**
		 * colorfx multiplies the RGB of the letters and strokes while pressed; scalex/scaley are
		 * the pressed scale.
		 */
		private float colorfx,scalex,scaley;
		private GameCursor cursor;
		private Image touch;
		public boolean timermode;
		
		public FixedStrokeLabel(String inputtext, TextureAtlas atlas, Group group){

			this.text = inputtext;
			this.x = 0;
			this.y = 0;
			this.kerf = 0;	
			timermode = false;

			//find widest digit
			wide = 0;
			// Looks up the regions "0" to "9" and keeps the largest width, truncated to int; each
			// temporary Image is only measured.
			for(int i=0;i<10;i++){
				if(wideimage!=null) {
					wideimage.remove();
					wideimage=null;
				}
				wideimage = new Image(atlas.findRegion(""+i));
				if(wideimage.getWidth()>wide) wide = (int) wideimage.getWidth();
			}
			if(wideimage!=null) {
				wideimage.remove();
				wideimage=null;
			}
			for(int i=0;i<actor.length;i++) {
				lx[i] = 0;
				ly[i] = 0;
			}
			// Builds and lays out the glyphs at (0,0); the defaults below give a pressed look of
			// 70% brightness and 95% size.
			setText(text,atlas,group);
			setEffectScale(0.95f,0.95f);
			setColorEffect(0.7f);
			showingdown = false;
			cursor = null;
		}
		
		public void setEffectScale(float sx,float sy) {
			scalex = sx; scaley = sy;
		}
		
		public void setColorEffect(float mult) {
			colorfx = mult;
		}
		/**
		 * The touch image is sized to the text's current width and height, so call this after
		 * setText. It starts hidden and fully transparent, and only setVisible(true) turns it on.
		 */
		public void setUpTouch(TextureRegion region, Group group, GameCursor mouse) {
			cursor = mouse;
			touchd = false;
			touchu = false;
			docoloreffect = true;
			doscaleeffect = true;
			if(touch!=null) touch.remove();
			touch = new Image(region); 
			touch.setWidth(getWidth());
			touch.setHeight(getHeight());
			touch.setX(x);
			touch.setY(y);
			touch.setVisible(false);
			touch.setColor(0f,0f,0f,0f);
			group.addActor(touch);
			touch.addListener(new InputListener() {
				@Override
				public boolean touchDown (InputEvent event, float x, float y, int pointer, int buttond) {
					touchd = true;
					if(!touchu)
						showDown();
					return true;
				}
				@Override
				public void touchUp (InputEvent event, float x, float y, int pointer, int buttond) {
					touchu = true;
					if(touchd)
						showUp();
				}
			});
			
		}
		
		/**
		 * Restores the stored colours r,g,b,a and sr,sg,sb,sa and full scale; the colours are
		 * whatever setColor and setStrokeColor last stored.
		 */
		public void showUp() {
			showingdown = false;
			if(docoloreffect)
				for(int i=0;actor[i]!=null;i++) {
					actor[i].setColor(r,g,b,a);
					sactor[i].setColor(sr,sg,sb,sa);
				}
			if(doscaleeffect)
				for(int i=0;actor[i]!=null;i++) {
					// The origin is centred so the press scale shrinks toward the middle. The
					// stroke's origin is the letter's centre, so both shrink about the same point.
					actor[i].setOrigin(actor[i].getWidth()/2f, actor[i].getHeight()/2f);
					sactor[i].setOrigin(actor[i].getX()-sactor[i].getX()+actor[i].getWidth()/2f, actor[i].getY()-sactor[i].getY()+actor[i].getHeight()/2f);
					actor[i].setScale(1f, 1f);
					sactor[i].setScale(1f, 1f);				
				}
		
		}
		
		/**
		 * Darkens RGB by colorfx but keeps alpha: with r=1 and the default 0.7, red becomes 0.7.
		 * Scales letters and strokes about the letter centre.
		 */
		public void showDown() {
			showingdown = true;
			if(docoloreffect)
				for(int i=0;actor[i]!=null;i++) {
					actor[i].setColor(r*colorfx,g*colorfx,b*colorfx,a);
					sactor[i].setColor(sr*colorfx,sg*colorfx,sb*colorfx,sa);
				}
			if(doscaleeffect)
				for(int i=0;actor[i]!=null;i++) {
					actor[i].setOrigin(actor[i].getWidth()/2f, actor[i].getHeight()/2f);
					sactor[i].setOrigin(actor[i].getX()-sactor[i].getX()+actor[i].getWidth()/2f, actor[i].getY()-sactor[i].getY()+actor[i].getHeight()/2f);
					actor[i].setScale(scalex, scaley);
					sactor[i].setScale(scalex, scaley);				
				}
		}
		
		/**
		 * Returns true once for each down-then-up pair from the listener and clears both flags, so
		 * the next call is false until a new pair arrives. Otherwise, while the touch image is
		 * visible, it falls back to polling the cursor.
		 */
		public boolean touched() {
			if(touchd && touchu) {
				touchd = false;
				touchu = false;
				return true;
			} else
				if(touch.isVisible())
					return checkCursor();
				else
					return false;
		}
	
		/**
		 * Frees every previous letter and stroke image before building the new ones, so earlier
		 * actions and colours on them are lost and callers must re-apply colour.
		 */
		public void setText(String inputtext,TextureAtlas atlas, Group group) {
			
			String name="";
			char c;
			text = inputtext;

			for(int i=0;i<actor.length;i++) {
				lw[i] = 0;
				lh[i] = 0;
				if(actor[i]!=null) {
					actor[i].remove();actor[i]=null;
					sactor[i].remove();sactor[i]=null;
				}
			}
			for(int i=0;i<text.length();i++) {
				name="";
				c = text.charAt(i);
				// Lower-case letters and digits use the character itself as the region name; upper
				// case gets a "u" prefix, so 'A' maps to "uA".
				if((c>96&&c<123)||(c>47&&c<58)) {
					name = ""+c;
				}	
				if(c>64&&c<91) name="u"+c;
				if(c==' ') name = "space";
				if(c==':') name = "colon";
				if(c=='.') name = "dot";
				if(c=='-') name = "dash";
				if(c=='?') name = "qmark";
				if(c=='_') name = "under";
				if(c=='#') name = "pound";
				if(c=='!') name = "excl";
				if(c=='+') name = "plus";
				if(c=='-') name = "dash";
				if(c=='%') name = "perc";
				if(c==',') name = "comma";
				if(c=='\'') name = "apos";
				if(c=='$') name = "dlr";
				if(c=='/') name = "slash";
				if(c=='(') name = "bo";
				if(c==')') name = "bc";
				if(c=='Á') name = "uaa";
				if(c=='á') name = "aa";
				if(c=='à') name = "ag";
				if(c=='À') name = "uag";
				if(c=='é') name = "ea";
				if(c=='è') name = "eg";
				if(c=='í') name = "ia";
				if(c=='ò') name = "og";
				if(c=='ó') name = "oa";
				if(c=='ù') name = "ug";
				if(c=='ú') name = "ua";
				if(c=='ä') name = "auml";
				if(c=='ü') name = "uuml";
				if(c=='ö') name = "ouml";
				if(c=='ñ') name = "nsq";
				if(c=='ã') name = "asq";
				if(c=='õ') name = "osq";
				if(c=='ê') name = "etr";
				if(c=='â') name = "atr";
				if(c=='ç') name = "cls";
				if(c=='Ø') name = "cslzero";
				if(c=='ø') name = "slzero";
				if(c=='å') name = "adot";
				if(c=='æ') name = "aande";
				if(c=='Æ') name = "uaande";
				if(c=='¡') name = "uexcl";
				if(c=='ß') name = "ss";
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
			// Re-runs the layout at the stored position because the new images start at (0,0).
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
			// Spaces keep their slot and cell width but are always hidden, and hiding also drops
			// any running actions.
			for(int i=0;actor[i]!=null && i<text.length();i++) {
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
			if(touch!=null) touch.setVisible(tv);
		}
		
		/**
		 * Strokes get zindex, zindex+1 and so on in order, and every letter is then given the same
		 * higher index, so letters are drawn above strokes. The touch image is placed last so it
		 * sits on top to receive input.
		 */
		public void setZIndex(int zindex) {
			for(int i=0;actor[i]!=null;i++) {
				sactor[i].setZIndex(zindex+i);
			}
			int count;
			for(count=0;actor[count]!=null;count++) {
				actor[count].setZIndex(zindex+maxChars()+1);
			}
			if(touch!=null) touch.setZIndex(zindex+count+256);
		}
		
		public void setColor(float red, float green, float blue, float alpha) {
			a = alpha;
			r = red;
			b = blue;
			g = green;
			for(int i=0;actor[i]!=null;i++){
				// A space keeps its slot but is given alpha 0 so it stays invisible.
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
		
		/**
		 * Alpha is set to 0 first so the fade always starts from transparent, using the stored
		 * colours.
		 */
		public void fadeIn(float time) {
			for(int i=0;actor[i]!=null;i++){
				actor[i].setColor(r,g,b,0);
				sactor[i].setColor(sr,sg,sb,0);
				actor[i].addAction(Actions.fadeIn(time));
				sactor[i].addAction(Actions.fadeIn(time));				
			}
		}
		
		/**
		 * Moves each glyph to its laid-out spot over time while first holding (rotateTo 0 acts as
		 * a wait) for time*fadeovertimeperc and then fading and scaling for the rest. With time=1
		 * and perc=0.6 the glyph holds for 0.6s and then fades and scales over 0.4s while the move
		 * runs the full 1s. The stroke target is offset the same way as in setY.
		 */
		public void moveFadeScale(int x, int y, float time, float endscale, float fadeovertimeperc) {
			if(touch!=null) {
				touch.setX(x);
				touch.setY(y);
			}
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
				tx += lw[i]+kerf;
			}			
		}
		
		/**
		 * A repeat of 0 plays one grow-then-shrink cycle; any other value wraps the cycle in
		 * Actions.repeat with that count. Both images scale about their own centres.
		 */
		public void scaleCycle(float sizeupx,float sizeupy,float timeup,float sizednx,float sizedny,float timedn,int repeat) {
			for(int i=0;actor[i]!=null;i++){
				actor[i].setOrigin(actor[i].getWidth()/2f, actor[i].getHeight()/2f);
				sactor[i].setOrigin(sactor[i].getWidth()/2f, sactor[i].getHeight()/2f);
				if(repeat==0) {
					actor[i].addAction(Actions.sequence(
								Actions.scaleTo(sizeupx, sizeupy, timeup),
								Actions.scaleTo(sizednx, sizedny, timedn)
					));
					sactor[i].addAction(Actions.sequence(
							Actions.scaleTo(sizeupx, sizeupy, timeup),
							Actions.scaleTo(sizednx, sizedny, timedn)
					));					
				} else {
					actor[i].addAction(Actions.repeat(repeat,Actions.sequence(
							Actions.scaleTo(sizeupx, sizeupy, timeup),
							Actions.scaleTo(sizednx, sizedny, timedn)
					)));
					sactor[i].addAction(Actions.repeat(repeat,Actions.sequence(
							Actions.scaleTo(sizeupx, sizeupy, timeup),
							Actions.scaleTo(sizednx, sizedny, timedn)
					)));					
				}
			}
		}
		
		public int maxChars() {
			return maxchars;
		}
		
		/**
		 * Counts the actions on the first letter only, as a proxy for the whole label.
		 */
		public int getActions() {
			return actor[0].getActions().size;
		}
		
		/**
		 * Each character is centred in a cell wide pixels across, and the stroke is centred on the
		 * same cell. With tx=100, wide=40, letter 20 and stroke 28, the letter goes to 110 and the
		 * stroke to 106, and the next cell starts at 140+kerf. In timer mode a colon gets a cell
		 * of 0.75*wide.
		 */
		public void setX(float tx) {
			if(touch!=null) {
				touch.setX(tx);
			}
			x = tx;
			for(int i=0;actor[i]!=null;i++){
				if(timermode && text.charAt(i)==':') {
					actor[i].setX((int)Math.ceil(tx+(wide*0.75f-actor[i].getWidth())/2f));
					sactor[i].setX((int)Math.ceil(tx-(sactor[i].getWidth()-wide*0.75f)/2f));
				
					tx += wide*0.75f+kerf;
				} else {
					actor[i].setX((int)Math.ceil(tx+(wide-actor[i].getWidth())/2f));
					sactor[i].setX((int)Math.ceil(tx-(sactor[i].getWidth()-wide)/2f));
				
					tx += wide+kerf;
				}
			}
		}
		
		/**
		 * Top-aligns every letter to the tallest one and lowers the stroke by a third of its extra
		 * height. With ty=10, th=50, letter 40 and stroke 46, the letter goes to 20 and the stroke
		 * to 18. A timer-mode colon is placed using 90% of its height instead.
		 */
		public void setY(float ty) {
			if(touch!=null) {
				touch.setY(ty);
			}
			y = ty;
			float th = getHeight();
			for(int i=0;actor[i]!=null;i++){
				if(timermode && text.charAt(i)==':') {
					actor[i].setY((int)Math.ceil(ty+th-actor[i].getHeight()*0.9f));
					sactor[i].setY((int)Math.ceil(ty+th-actor[i].getHeight()*0.9f-(sactor[i].getHeight()-actor[i].getHeight())/3f));
				} else {
					actor[i].setY((int)Math.ceil(ty+th-actor[i].getHeight()));
					sactor[i].setY((int)Math.ceil(ty+th-actor[i].getHeight()-(sactor[i].getHeight()-actor[i].getHeight())/3f));
				}
			}
		}
		
		public float getHeight() {
			float th = 0;
			for(int i=0;actor[i]!=null;i++)
				th = lh[i]>th?lh[i]:th;
			return th;
		}
		/**
		 * Equals count*(wide+kerf) minus one trailing kerf, and 0 for empty text; for example, 3
		 * characters with wide=40 and kerf=2 give 124.
		 */
		public float getWidth() {
			float tw = 0;
			for(int i=0;actor[i]!=null;i++) {
				tw += wide+kerf;
			}
			tw -= tw!=0?kerf:0;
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

		
		
		/**
		 * Used when a GameCursor is set: a release over the touch area restores the look, clears
		 * the cursor's flags and reports true. A hold over it shows the pressed look, and dragging
		 * off undoes it, without reporting a press.
		 */
		private boolean checkCursor() {
			if(cursor!=null) {
				if(cursor.touchd) {
					if(cursor.isOver(touch)) {
						if(cursor.touchu) {
							showUp();
							cursor.touchu = false;
							cursor.touchd = false;
							return true;
						} else {
							if(!showingdown)
								showDown();
							return false;
						}
					} else {
						if(showingdown && touch.isVisible())
							showUp();
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		
		/**
		 * Updates only the pressed look from the cursor and never clears its flags or reports a
		 * press; it needs setUpTouch to have supplied a cursor.
		 */
		public void touchEffectOnly() {
			if(cursor.isOver(touch)) {
				if(cursor.touchd) {
					if(!showingdown)
						showDown();
				} else {
					if(showingdown)
						showUp();
				}
			} else {
				if(showingdown)
					showUp();
			}


		}


	}
