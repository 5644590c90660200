/*
 * Builds a confirmation panel inside a group the caller supplies. The panel is a half-transparent
 * band a quarter of the screen high, framed by two pairs of mirrored line images, with reset and
 * ok buttons centred on the lower lines and a wrapped message above. The constructor lays
 * everything out relative to root and parks root at the screen height. setVisible slides root
 * between that parked y and openY, while setVis flips the visibility of every part. The onscreen
 * flag and whether root still has actions running decide whether a call starts a slide or only
 * hides the parts, and the shared shade fades in step with the slide.
 */
package com.nornetra.crazyeights;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Slide-down panel built from a dimmed strip, mirrored frame lines, reset and ok buttons and a
 * text label. Every actor is added to the caller's root group, so moving root moves the whole
 * panel.
 */
public class ExitClass
{
	/**
	 * True from the moment an opening slide starts until a closing slide starts, not only while
	 * the panel rests at openY; setVisible uses it to choose between sliding and hiding.
	 */
	public boolean onscreen;
	public TouchImage reset, ok;
	
	private SharedVariables var;
	/**
	 * The root y at which the opening slide ends, given by the caller as botY; closing always
	 * sends root back to var.height.
	 */
	private int openY;

	private Group root;

	private Image[] sideLines = new Image[2];
	private Image[] upperLines = new Image[2];
	private Image background;
	private MultiStrokeLabel textLabel;

	public ExitClass(SharedVariables shared, Group root, String text, int botY)
	{
		var = shared;
		this.root = root;
		openY = botY;

		// The band is a white atlas region tinted to half-transparent black, the full screen width
		// and a quarter of its height.
		background = new Image(var.file.tableatlas.findRegion("white"));
		background.setVisible(false);
		this.root.addActor(background);
		background.setColor(0, 0, 0, 0.5f);
		background.setHeight((int)(var.height * 0.25f));
		background.setWidth(var.width);
		background.setX(0);

		sideLines[0] = new Image(var.file.tableatlas.findRegion("line"));
		sideLines[0].setWidth(var.width / 2);
		sideLines[0].setX(0);
		sideLines[0].setVisible(false);
		this.root.addActor(sideLines[0]);

		sideLines[1] = new Image(var.file.tableatlas.findRegion("line"));
		sideLines[1].setWidth(var.width / 2);
		// With the origin at the centre, the -1 x-scale mirrors the right half in place instead of
		// flipping it leftwards across its x position.
		sideLines[1].setOrigin(sideLines[1].getWidth() / 2, sideLines[1].getHeight() / 2);
		sideLines[1].setX(var.width / 2);
		sideLines[1].setScale(-1, 1);
		sideLines[1].setVisible(false);
		this.root.addActor(sideLines[1]);

		reset = new TouchImage(var.file.tableatlas.findRegion("betreset"), var.file.tableatlas.findRegion("white"), this.root, var.cursor);
		// The buttons are centred on this line further down. Lifting it by half a button height
		// puts the button bottoms at half a line height rather than below root's origin.
		sideLines[0].setY(reset.getHeight() / 2);
		sideLines[1].setY(reset.getHeight() / 2);

		// The band starts at the top of the lower lines, and the upper lines below are placed on
		// its top edge.
		background.setY(sideLines[0].getY() + sideLines[0].getHeight());

		upperLines[0] = new Image(var.file.tableatlas.findRegion("line"));
		upperLines[0].setWidth(var.width / 2);
		upperLines[0].setX(0);
		upperLines[0].setY(sideLines[0].getY() + sideLines[0].getHeight() + background.getHeight());
		upperLines[0].setVisible(false);
		this.root.addActor(upperLines[0]);

		upperLines[1] = new Image(var.file.tableatlas.findRegion("line"));
		upperLines[1].setWidth(var.width / 2);
		upperLines[1].setOrigin(upperLines[1].getWidth() / 2, upperLines[1].getHeight() / 2);
		upperLines[1].setX(var.width / 2);
		upperLines[1].setScale(-1, 1);
		upperLines[1].setY(sideLines[0].getY() + sideLines[0].getHeight() + background.getHeight());
		upperLines[1].setVisible(false);
		this.root.addActor(upperLines[1]);

		// Reset ends 2 widths left of centre and ok starts 2 widths right of it. With equal button
		// widths this leaves a symmetric gap for the label.
		reset.setX(var.width / 2 - reset.getWidth() * 3);
		reset.setY((int)(sideLines[0].getY() + sideLines[0].getHeight() / 2 - reset.getHeight() / 2f));
		reset.setVisible(false);

		ok = new TouchImage(var.file.tableatlas.findRegion("betok"), var.file.tableatlas.findRegion("white"), this.root, var.cursor);
		ok.setX(var.width / 2 + ok.getWidth() * 2);
		ok.setY((int)(sideLines[0].getY() + sideLines[0].getHeight() / 2 - ok.getHeight() / 2f));
		ok.setVisible(false);

		// Lines wrap at three quarters of the screen width, and the label is then centred using
		// the width of its widest line.
		textLabel = new MultiStrokeLabel(text, var.file.buttonfontatlas, this.root, (int)(var.width * 0.75f));
		textLabel.setX(var.width / 2 - textLabel.getWidth() / 2);
		// MultiStrokeLabel.setY places the first line and stacks the rest downward, so this y is
		// the top line, 35% of the band height below the upper lines.
		textLabel.setY((int)(upperLines[0].getY() - background.getHeight() * 0.35f));
		textLabel.setColor(1, 0.95686274509803921568627450980392f, 0.29019607843137254901960784313725f, 1);
		textLabel.setStrokeColor(0.00784313725490196078431372549019f, 0.00784313725490196078431372549019f, 0.00784313725490196078431372549019f, 1);
		textLabel.setVisible(false);

		// The background sits at the back, the lines above it, and the buttons above everything
		// else in root.
		background.setZIndex(0);
		upperLines[0].setZIndex(5);
		upperLines[1].setZIndex(5);
		sideLines[0].setZIndex(5);
		sideLines[1].setZIndex(5);
		reset.setZIndex(500);
		ok.setZIndex(500);
		textLabel.setZIndex(50);

		// Panel starts parked above the visible area
		this.root.setY(var.height);

		onscreen = false;
	}

	/**
	 * Sets root and every part together; the parts were created hidden, so showing root alone
	 * would draw nothing.
	 */
	public void setVis(boolean m)
	{
		root.setVisible(m);
		background.setVisible(m);
		sideLines[0].setVisible(m);
		sideLines[1].setVisible(m);
		upperLines[0].setVisible(m);
		upperLines[1].setVisible(m);
		reset.setVisible(m);
		ok.setVisible(m);
		textLabel.setVisible(m);
		
		// Hiding always drops the shade, even if it was shown by someone else.
		if (!m) var.shade.setVisible(false);
	}

	/**
	 * With direct true, this opens the panel, or hides it once settled if it is already open. With
	 * direct false, it closes with a slide, or hides the panel once settled if it is already
	 * closed.
	 */
	public void setVisible(boolean direct)
	{
		if (!direct)
		{
			if (onscreen)
			{
				setVis(true);
				// The panel stays visible while it slides back to the parked position. A later
				// setVisible call does the actual hiding.
				root.addAction(moveTo(0, var.height, 1, Interpolation.swingOut));
				var.shade.fadeOut(0.75f);
				onscreen = false;
			}
			else
			{
				// Returns while a slide is still running, so the panel is never hidden mid-move.
				if (root.getActions().size != 0) return;
				setVis(false);
			}
		}
		else
		{
			if (!onscreen)
			{
				// The sound and the shade fade run only when an opening actually starts, never on
				// the hiding branch.
				var.file.playSound("button");
				setVis(true);
				onscreen = true;
				// Re-park before sliding so each opening starts from the top, even after an
				// interrupted close.
				root.setY(var.height);
				root.addAction(moveTo(0, openY, 1, Interpolation.elasticOut));
				var.shade.fadeIn(0.75f);
			}
			else
			{
				// Same guard as the closing branch: the panel is hidden only once the opening
				// slide has finished.
				if (root.getActions().size != 0) return;
				setVis(false);
			}
		}
	}
}
