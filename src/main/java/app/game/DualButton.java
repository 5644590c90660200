/*
 * Pairs two pressable images at the same spot so that one of them is visible at a time, acting as
 * a two-state toggle. handleClicks polls both images, plays a sound and flips showingB, then
 * refreshVisibility shows the image for the new state. Position, z-order and enable calls are
 * applied to both images together.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public class DualButton {

	/**
	 * When false, secondButton is the visible image; when true, firstButton is.
	 */
	public boolean showingB;
	public PressableImage firstButton;
	public PressableImage secondButton;
	private String soundA;
	private String soundB;
	GameScreen game;

	public DualButton(TextureRegion imageA, TextureRegion imageB, TextureRegion touchImage, Group parent, String soundA2, String soundB2, GameScreen game2, Cursor inputState)
	{
	    game = game2;
	    showingB = false;
	    soundB = soundB2;
	    soundA = soundA2;
	    firstButton = new PressableImage(imageA, touchImage, parent, inputState);
	    firstButton.scaleEnabled = false;
	    firstButton.tintEnabled = false;
	    firstButton.setVisible2(false);
	    secondButton = new PressableImage(imageB, touchImage, parent, inputState);
	    secondButton.scaleEnabled = false;
	    secondButton.tintEnabled = false;
	    secondButton.setVisible2(false);
	}

	/**
	 * Largest size across both images, for layouts that must fit whichever image is shown.
	 */
	public int maxHeight() {
	  int maxHeight = firstButton.getHeight();
	  if (secondButton.getHeight() > maxHeight) maxHeight = secondButton.getHeight();
	  return maxHeight;
	}

	public int maxWidth() {
	  int maxWidth = firstButton.getWidth();
	  if (secondButton.getWidth() > maxWidth) maxWidth = secondButton.getWidth();
	  return maxWidth;
	}

	public int getX() {
	  return firstButton.getX();
	}

	public int getY() {
	  return firstButton.getY();
	}

	public void setEnabled(boolean enabled) {
	  if (!enabled) {
	    firstButton.setVisible2(false);
	    secondButton.setVisible2(false);
	  } else {
	    refreshVisibility();
	  }
	}

	public void setX(int x) {
	  firstButton.setX(x);
	  secondButton.setX(x);
	}

	public void setY(int y) {
	  firstButton.setY(y);
	  secondButton.setY(y);
	}

	public void setZIndex(int index) {
	  firstButton.setZ(index);
	  secondButton.setZ(index);
	}

	/**
	 * Clicking the visible image switches state: a click on firstButton, shown while showingB is
	 * true, plays soundB and sets showingB false, so secondButton appears. Visibility is refreshed
	 * even when nothing was clicked, which also undoes a hide made by setEnabled(false).
	 */
	public boolean handleClicks() {
	  boolean clicked = false;
	  if (firstButton.updateState()) {
	    game.textures.playSound(soundB);
	    showingB = false;
	    clicked = true;
	  }
	  if (secondButton.updateState()) {
	    game.textures.playSound(soundA);
	    showingB = true;
	    clicked = true;
	  }
	  refreshVisibility();
	  return clicked;
	}

	public void refreshVisibility() {
	  if (!showingB) {
	    firstButton.setVisible2(false);
	    secondButton.setVisible2(true);
	  } else {
	    firstButton.setVisible2(true);
	    secondButton.setVisible2(false);
	  }
	}

}
