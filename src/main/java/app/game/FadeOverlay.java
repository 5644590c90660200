/*
 * Covers the whole screen with a dark image and fades it in or out over 0.15 seconds. Each fade
 * method is meant to be called repeatedly. The first call starts the action and sets fading. A
 * later call, made once the overlay has no actions left, clears fading and sets game.leaving.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class FadeOverlay {

	private Image overlay;
	private Group overlayGroup;
	private GameScreen game;
  private boolean fading;
  private Color overlayColor;

	/**
	 * Must run before fadeIn or fadeOut, which use overlay and game without null checks.
	 */
	public void setup(GameScreen gameScreen) {
	  game = gameScreen;
	  fading = false;
	  overlayGroup = new Group();
	  game.stage.addActor(overlayGroup);
	  overlayColor = new Color(10f/255f, 20f/255f, 10f/255f, 1);
	  overlay = new Image(game.textures.atlas.findRegion("white"));
	  overlay.setWidth(game.screenWidth);
	  overlay.setHeight(game.screenHeight);
	  overlay.setColor(overlayColor.r, overlayColor.g, overlayColor.b, 1.0f);
	  overlay.setX(0);
	  overlay.setY(0);
	  overlay.setVisible(false);
	  overlayGroup.addActor(overlay);
	}

	public void fadeIn() {
	  if (!fading) {
	    fading = true;
	    overlay.setVisible(true);
	    overlay.setColor(overlayColor.r, overlayColor.g, overlayColor.b, 0.0f);
	    overlay.addAction(Actions.fadeIn(0.15f, Interpolation.sineIn));
	  } else {
	    // finished once no actions are left on the overlay
	    if (overlay.getActions().size == 0) {
	      game.leaving = true;
	      fading = false;
	    }
	  }
	}

	public void fadeOut() {
	  // While assets are disabled, fadeOut does nothing, so it never sets leaving.
	  if(!game.assets.disabled) {
	    if (!fading) {
	      fading = true;
	      overlay.setVisible(true);
	      overlay.setColor(overlayColor.r, overlayColor.g, overlayColor.b, 1.0f);
	      overlay.addAction(Actions.fadeOut(0.15f, Interpolation.sineOut));
	    } else {
	      if (overlay.getActions().size == 0) {
	        overlay.setVisible(false);
	        fading = false;
	        game.leaving = true;
	      }
	    }
	  }
	}

}
