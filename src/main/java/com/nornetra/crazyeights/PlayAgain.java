/*
 * Builds an end-of-game prompt inside a group the caller supplies. The prompt is a
 * half-transparent band 15% of the screen high, framed by mirrored line pairs, with a single-line
 * message above the buttons and reset and ok buttons on the lower lines. The constructor lays
 * everything out relative to the group and parks it above the screen. setVisible slides the group
 * between that parked y and openY, and setDialogVisible flips every part. The onscreen flag and
 * whether the group still has actions running decide whether a call starts a slide or only hides,
 * and callers read reset and ok directly.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A full-width strip with a message and two buttons. It is a half-transparent black band between
 * mirrored pairs of line images, and it slides in from above the screen.
 */
public class PlayAgain {
	private SharedVariables var;
	private Group panel;
	/**
	 * The group y at which the slide-in ends; the parked y is var.height plus the band height.
	 */
	private int openY;
	private Image[] lineImages = new Image[2];
	private Image[] lineImagesTop = new Image[2];
	private StrokeLabel textLabel;
	public TouchImage reset, ok;
	/**
	 * Set when a slide-in is started and cleared when a slide-out or instant hide starts, so it is
	 * already true during the delay before the panel drops.
	 */
	public boolean onscreen;
	private Image background;

	public PlayAgain(SharedVariables shared, Group panel, final String text, int openY) {
        this.var = shared;
        this.panel = panel;
        this.openY = openY;

        // Background
        background = new Image(this.var.file.tableatlas.findRegion("white"));
        background.setVisible(false);
        panel.addActor(background);
        background.setColor(0, 0, 0, 0.5f);
        // The band is a white region tinted half-transparent black, the full screen width and 15%
        // of its height.
        background.setHeight((int) (this.var.height * 0.15f));
        background.setWidth(this.var.width);
        background.setX(0);

        // Lines
        lineImages[0] = new Image(this.var.file.tableatlas.findRegion("line"));
        lineImages[0].setWidth(this.var.width / 2);
        lineImages[0].setX(0);
        lineImages[0].setVisible(false);
        panel.addActor(lineImages[0]);

        lineImages[1] = new Image(this.var.file.tableatlas.findRegion("line"));
        lineImages[1].setWidth(this.var.width / 2);
        // The origin is set at the centre before the negative x scale, so the right half mirrors
        // in place instead of flipping off its x position.
        lineImages[1].setOrigin(lineImages[1].getWidth() / 2, lineImages[1].getHeight() / 2);
        lineImages[1].setX(this.var.width / 2);
        lineImages[1].setScale(-1, 1);
        lineImages[1].setVisible(false);
        panel.addActor(lineImages[1]);

        // Buttons
        reset = new TouchImage(this.var.file.tableatlas.findRegion("betreset"),
                this.var.file.tableatlas.findRegion("white"), panel, this.var.cursor);
        // The lower lines sit half a button height up, so buttons centred on them stay above the
        // panel's origin.
        lineImages[0].setY(reset.getHeight() / 2);
        lineImages[1].setY(reset.getHeight() / 2);
        // The band starts at the top of the lower lines. The upper lines go on top of the band.
        background.setY(lineImages[0].getY() + lineImages[0].getHeight());

        lineImagesTop[0] = new Image(this.var.file.tableatlas.findRegion("line"));
        lineImagesTop[0].setWidth(this.var.width / 2);
        lineImagesTop[0].setX(0);
        lineImagesTop[0].setY(lineImages[0].getY() + lineImages[0].getHeight() + background.getHeight());
        lineImagesTop[0].setVisible(false);
        panel.addActor(lineImagesTop[0]);

        lineImagesTop[1] = new Image(this.var.file.tableatlas.findRegion("line"));
        lineImagesTop[1].setWidth(this.var.width / 2);
        lineImagesTop[1].setOrigin(lineImagesTop[1].getWidth() / 2, lineImagesTop[1].getHeight() / 2);
        lineImagesTop[1].setX(this.var.width / 2);
        lineImagesTop[1].setScale(-1, 1);
        lineImagesTop[1].setY(lineImages[0].getY() + lineImages[0].getHeight() + background.getHeight());
        lineImagesTop[1].setVisible(false);
        panel.addActor(lineImagesTop[1]);

        // Back to the menu sits three button widths left of centre and play again two widths
        // right. With 100-wide buttons on a 1080 screen, the left one ends at 340 and the right
        // one starts at 740, leaving 200 on each side of centre.
        reset.setX(this.var.width / 2 - reset.getWidth() * 3);
        reset.setY((int) (lineImages[0].getY() + lineImages[0].getHeight() / 2f - reset.getHeight() / 2f));
        reset.setVisible(false);

        ok = new TouchImage(this.var.file.tableatlas.findRegion("betok"),
                this.var.file.tableatlas.findRegion("white"), panel, this.var.cursor);
        ok.setX(this.var.width / 2 + ok.getWidth() * 2);
        ok.setY((int) (lineImages[0].getY() + lineImages[0].getHeight() / 2f - ok.getHeight() / 2f));
        ok.setVisible(false);

        // Text label
        textLabel = new StrokeLabel(text, this.var.file.buttonfontatlas, panel);
        textLabel.setX(this.var.width / 2 - textLabel.getWidth() / 2f);
        // Puts the label's bottom 1.15 label heights below the upper lines, which leaves a gap of
        // 0.15 heights under them.
        textLabel.setY((int) (lineImagesTop[0].getY() - textLabel.getHeight() * 1.15f));
        textLabel.setColor(1, 244f / 255f, 74f / 255f, 1);
        textLabel.setStrokeColor(2f / 255f, 2f / 255f, 2f / 255f, 1);
        textLabel.setVisible(false);

        // Z-ordering
        background.setZIndex(0);
        lineImagesTop[0].setZIndex(5);
        lineImagesTop[1].setZIndex(5);
        lineImages[0].setZIndex(5);
        lineImages[1].setZIndex(5);
        reset.setZIndex(500);
        ok.setZIndex(500);
        textLabel.setZIndex(50);

        // Parks the panel above the screen by one band height. Showing slides it down from here.
        panel.setY(this.var.height + background.getHeight());
        onscreen = false;
    }

	/**
	 * Sets the group and every part, since the parts were created hidden; the shared shade is not
	 * touched here.
	 */
	public void setDialogVisible(boolean visible) {
        panel.setVisible(visible);
        background.setVisible(visible);
        lineImages[0].setVisible(visible);
        lineImages[1].setVisible(visible);
        lineImagesTop[0].setVisible(visible);
        lineImagesTop[1].setVisible(visible);
        reset.setVisible(visible);
        ok.setVisible(visible);
        textLabel.setVisible(visible);
    }

    /**
     * Hiding a shown dialog slides it away but leaves its parts visible. A later hide call, made
     * once no action is running, makes them invisible. Calls made while an action runs do nothing.
     */
    public void setVisible(boolean show, boolean animate, final boolean playSound) {
        if (!show) {
            // Hide dialog
            if (onscreen) {
                // The parts stay visible during the slide-out, otherwise the animation could not
                // be seen.
                setDialogVisible(true);
                if (animate) {
                    panel.addAction(Actions.moveTo(0, var.height + background.getHeight(), 1, Interpolation.swingOut));
                } else {
                    // Without animation, the group jumps back to the parked y and everything is
                    // hidden at once, so no second call is needed.
                    panel.setY(var.height + background.getHeight());
                    setDialogVisible(false);
                }
                onscreen = false;
            } else {
                // A running slide-out or slide-in blocks the hide, so the panel is never hidden
                // mid-move.
                if (panel.getActions().size != 0) {
                	return;
                }
                setDialogVisible(false);
            }
        } else {
            // Show dialog
            if (!onscreen) {
                setDialogVisible(true);
                onscreen = true;
                // Resets to the parked position so every slide-in starts from the same place.
                panel.setY(var.height + background.getHeight());
                // During the 1.125 s delay the panel stays parked above the screen, and a second
                // show call in that time hides nothing because actions are running.
                if (playSound) {
                    // Waits 1.125 s, plays the sound, then slides to openY over 1 s.
                    panel.addAction(Actions.sequence(
                        Actions.delay(1.125f),
                        Actions.run(new Runnable() {
							
							@Override
							public void run() {
								var.file.playSound("again");
							}
						}),
                        Actions.moveTo(0, openY, 1, Interpolation.elasticOut)
                    ));
                } else {
                    // Same timing and slide, without the sound.
                    panel.addAction(Actions.sequence(
                        Actions.delay(1.125f),
                        Actions.moveTo(0, openY, 1, Interpolation.elasticOut)
                    ));
                }
            } else {
                // Hide action
                if (panel.getActions().size != 0) {
                	return;
                }
                // Showing a dialog that is already shown hides it, once its slide-in has finished.
                setDialogVisible(false);
            }
        }
    }
}
