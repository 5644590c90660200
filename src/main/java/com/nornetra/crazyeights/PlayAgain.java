package app.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import ui.Easing;

/**
 * A full-width strip with a message and two buttons. It is a half-transparent black band between
 * mirrored pairs of line images, and it slides in from above the screen.
 */
public class MessageDialog {
	private GameScreen screen;
	private Group panel;
	private int panelHeight;
	private Image[] lineImages = new Image[2];
	private Image[] lineImagesBottom = new Image[2];
	private TextLabel textLabel;
	public PressableImage okButton, cancelButton;
	public boolean shown;
	private Image background;

	public MessageDialog(GameScreen screen, Group panel, final String text, int panelHeight) {
        this.screen = screen;
        this.panel = panel;
        this.panelHeight = panelHeight;

        // Background
        background = new Image(this.screen.textures.atlas.findRegion("white"));
        background.setVisible(false);
        panel.addActor(background);
        background.setColor(0, 0, 0, 0.5f);
        background.setHeight((int) (this.screen.screenHeight * 0.15f));
        background.setWidth(this.screen.screenWidth);
        background.setX(0);

        // Lines
        lineImages[0] = new Image(this.screen.textures.atlas.findRegion("line"));
        lineImages[0].setWidth(this.screen.screenWidth / 2);
        lineImages[0].setX(0);
        lineImages[0].setVisible(false);
        panel.addActor(lineImages[0]);

        lineImages[1] = new Image(this.screen.textures.atlas.findRegion("line"));
        lineImages[1].setWidth(this.screen.screenWidth / 2);
        // The origin is set at the centre before the negative x scale, so the right half mirrors
        // in place instead of flipping off its x position.
        lineImages[1].setOrigin(lineImages[1].getWidth() / 2, lineImages[1].getHeight() / 2);
        lineImages[1].setX(this.screen.screenWidth / 2);
        lineImages[1].setScale(-1, 1);
        lineImages[1].setVisible(false);
        panel.addActor(lineImages[1]);

        // Buttons
        okButton = new PressableImage(this.screen.textures.atlas.findRegion("betreset"),
                this.screen.textures.atlas.findRegion("white"), panel, this.screen.inputState);
        // The lower lines sit half a button height up, so buttons centred on them stay above the
        // panel's origin.
        lineImages[0].setY(okButton.getHeight() / 2);
        lineImages[1].setY(okButton.getHeight() / 2);
        // The band starts at the top of the lower lines. The upper lines go on top of the band.
        background.setY(lineImages[0].getY() + lineImages[0].getHeight());

        lineImagesBottom[0] = new Image(this.screen.textures.atlas.findRegion("line"));
        lineImagesBottom[0].setWidth(this.screen.screenWidth / 2);
        lineImagesBottom[0].setX(0);
        lineImagesBottom[0].setY(lineImages[0].getY() + lineImages[0].getHeight() + background.getHeight());
        lineImagesBottom[0].setVisible(false);
        panel.addActor(lineImagesBottom[0]);

        lineImagesBottom[1] = new Image(this.screen.textures.atlas.findRegion("line"));
        lineImagesBottom[1].setWidth(this.screen.screenWidth / 2);
        lineImagesBottom[1].setOrigin(lineImagesBottom[1].getWidth() / 2, lineImagesBottom[1].getHeight() / 2);
        lineImagesBottom[1].setX(this.screen.screenWidth / 2);
        lineImagesBottom[1].setScale(-1, 1);
        lineImagesBottom[1].setY(lineImages[0].getY() + lineImages[0].getHeight() + background.getHeight());
        lineImagesBottom[1].setVisible(false);
        panel.addActor(lineImagesBottom[1]);

        // OK sits three button widths left of centre and cancel two widths right. With 100-wide
        // buttons on a 1080 screen, OK ends at 340 and cancel starts at 740, leaving 200 on each
        // side of centre.
        okButton.setX(this.screen.screenWidth / 2 - okButton.getWidth() * 3);
        okButton.setY((int) (lineImages[0].getY() + lineImages[0].getHeight() / 2f - okButton.getHeight() / 2f));
        okButton.setVisible2(false);

        cancelButton = new PressableImage(this.screen.textures.atlas.findRegion("betok"),
                this.screen.textures.atlas.findRegion("white"), panel, this.screen.inputState);
        cancelButton.setX(this.screen.screenWidth / 2 + cancelButton.getWidth() * 2);
        cancelButton.setY((int) (lineImages[0].getY() + lineImages[0].getHeight() / 2f - cancelButton.getHeight() / 2f));
        cancelButton.setVisible2(false);

        // Text label
        textLabel = new TextLabel(text, this.screen.textures.font, panel);
        textLabel.setX(this.screen.screenWidth / 2 - textLabel.getWidth() / 2f);
        textLabel.setY((int) (lineImagesBottom[0].getY() - textLabel.getHeight() * 1.15f));
        textLabel.setColor(1, 244f / 255f, 74f / 255f, 1);
        textLabel.setShadowColor(2f / 255f, 2f / 255f, 2f / 255f, 1);
        textLabel.setVisible(false);

        // Z-ordering
        background.setZIndex(0);
        lineImagesBottom[0].setZIndex(5);
        lineImagesBottom[1].setZIndex(5);
        lineImages[0].setZIndex(5);
        lineImages[1].setZIndex(5);
        okButton.setZ(500);
        cancelButton.setZ(500);
        textLabel.setZ(50);

        // Parks the panel above the screen by one band height. Showing slides it down from here.
        panel.setY(this.screen.screenHeight + background.getHeight());
        shown = false;
    }

	public void setDialogVisible(boolean visible) {
        panel.setVisible(visible);
        background.setVisible(visible);
        lineImages[0].setVisible(visible);
        lineImages[1].setVisible(visible);
        lineImagesBottom[0].setVisible(visible);
        lineImagesBottom[1].setVisible(visible);
        okButton.setVisible2(visible);
        cancelButton.setVisible2(visible);
        textLabel.setVisible(visible);
    }

    /**
     * Hiding a shown dialog slides it away but leaves its parts visible. A later hide call, made
     * once no action is running, makes them invisible. Calls made while an action runs do nothing.
     */
    public void toggle(boolean show, boolean animate, final boolean playSound) {
        if (!show) {
            // Hide dialog
            if (shown) {
                // The parts stay visible during the slide-out, otherwise the animation could not
                // be seen.
                setDialogVisible(true);
                if (animate) {
                    panel.addAction(Actions.moveTo(0, screen.screenHeight + background.getHeight(), 1, Easing.slideOut));
                } else {
                    panel.setY(screen.screenHeight + background.getHeight());
                    setDialogVisible(false);
                }
                shown = false;
            } else {
                if (panel.getActions().size != 0) {
                	return;
                }
                setDialogVisible(false);
            }
        } else {
            // Show dialog
            if (!shown) {
                setDialogVisible(true);
                shown = true;
                // Resets to the parked position so every slide-in starts from the same place.
                panel.setY(screen.screenHeight + background.getHeight());
                if (playSound) {
                    // Waits 1.125 s, plays the sound, then slides to panelHeight over 1 s.
                    panel.addAction(Actions.sequence(
                        Actions.delay(1.125f),
                        Actions.run(new Runnable() {
							
							@Override
							public void run() {
								screen.textures.playSound("again");
							}
						}),
                        Actions.moveTo(0, panelHeight, 1, Easing.slideIn)
                    ));
                } else {
                    panel.addAction(Actions.sequence(
                        Actions.delay(1.125f),
                        Actions.moveTo(0, panelHeight, 1, Easing.slideIn)
                    ));
                }
            } else {
                // Hide action
                if (panel.getActions().size != 0) {
                	return;
                }
                setDialogVisible(false);
            }
        }
    }
}
