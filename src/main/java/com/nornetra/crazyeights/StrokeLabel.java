/*
 * Subclasses FixedStrokeLabel to place each glyph and its stroke at the glyph's own width plus a
 * height-scaled gap, and reports its width the same way.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

	/**
	 * A FixedStrokeLabel laid out proportionally: each glyph advances by its own width plus a gap
	 * of adjustx times the label height, instead of by the widest digit's cell.
	 */
	public class StrokeLabel extends FixedStrokeLabel {

		/**
		 * Zero until setAdjustX is called, which means no gap between glyphs.
		 */
		private float adjustx;

		public StrokeLabel(String inputtext, TextureAtlas atlas, Group group){
			super(inputtext, atlas, group);
		}

		/**
		 * The gap between glyphs as a fraction of the label height; -0.015f pulls them slightly
		 * together.
		 */
		public void setAdjustX(float fraction) {
			adjustx = fraction;
			setX(getX());
		}

		/**
		 * Also keeps kerf at the gap, which moveFadeScale and getWidth add between glyphs. setText
		 * calls this, so the gap follows the label height.
		 */
		@Override
		public void setX(float tx) {
			super.setX(tx);
			kerf = adjustx*getHeight();
			// The loop stops at the first null entry in actor.
			for(int i=0;actor[i]!=null;i++){
				actor[i].setX((int)Math.ceil(tx));
				// The stroke is centred on its glyph, so a wider stroke starts left of it.
				sactor[i].setX((int)Math.ceil(tx-(sactor[i].getWidth()-actor[i].getWidth())/2f));
				// For glyph widths 20 and 30 with a kerf of -1, the glyphs start at tx, tx + 19
				// and tx + 48.
				tx += lw[i]+kerf;
			}
		}

		/**
		 * The glyph widths plus a gap between each pair, matching the advance in setX.
		 */
		@Override
		public float getWidth() {
			float tw = 0;
			int n = 0;
			for(int i=0;actor[i]!=null;i++) {
				tw += lw[i];
				n++;
			}
			if(n>1) tw += kerf*(n-1);
			return tw;
		}
	}
