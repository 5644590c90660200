/*
 * Shows a full-screen image on the stage and fades it in or out with scene2d actions. Each call
 * clears pending actions, so a new fade replaces one in progress. fadeIn starts from alpha 0;
 * fadeOut starts from alpha 1 and hides the image when it ends.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class FadeImage {

	private Group group;
	
	private Image image;
	
	/**
	 * Set to the requested state at once, before any fade ends.
	 */
	private boolean visible;
	
	public FadeImage(TextureRegion texture, Stage stage, GameScreen game) {
		this.group = new Group();
		stage.addActor(this.group);
		this.image = new Image(texture);
		this.image.setVisible(false);
		this.image.setWidth(game.screenWidth);
		this.image.setHeight(game.screenHeight);
		this.group.addActor(this.image);
	}
	
	public void fadeIn(float duration) {
		this.image.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        this.image.setVisible(true);
        this.image.clearActions();
        this.image.addAction(Actions.fadeIn(duration));
        this.visible = true;
	}

	public void fadeOut(float duration) {
		this.image.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.image.clearActions();
        this.image.addAction(Actions.sequence(Actions.fadeOut(duration), Actions.visible(false)));
        this.visible = false;
	}

	public void setImageVisible(boolean isVisible) {
    	this.image.setVisible(isVisible);
    	// also stop any actions
    	this.image.clearActions();
    	this.visible = isVisible;
	}
}
