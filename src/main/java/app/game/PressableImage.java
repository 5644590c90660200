/*
 * Wraps a visible image with a transparent touch image of the same size that takes the input.
 * Input arrives by two paths. The scene2d listener on the touch image sets the pressed and
 * released flags, while checkTouch polls a shared Cursor for a hit on the touch image.
 * updateState, called by the owner each frame, turns either path into a single true result. While
 * the image is held it is darkened and shrunk as feedback.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PressableImage {

	public Image image;
	public Image touchImage;
	/**
	 * Set by touchDown and touchUp; a full click has both flags true and is consumed by
	 * updateState.
	 */
	public boolean pressed = false;
	public boolean released = false;
	public boolean tintEnabled = true;
	public boolean scaleEnabled = true;
	private Group container;
	private float pressScaleX;
	private float pressScaleY;
	private TextureRegion texture;
	private float pressTint;
    private Cursor touchTracker;
    /**
     * True while feedback from the Cursor path is applied, so it is applied once per hover.
     */
    private boolean hovering;
	private boolean enabled = true;



	public PressableImage(TextureRegion textureRegion, TextureRegion touchTexture, Group parentGroup, Cursor inputState) {
		touchTracker = inputState;
		container = parentGroup;
		texture = touchTexture;
		image = new Image(textureRegion);
		image.setVisible(false);
		container.addActor(image);
		touchImage = new Image(texture);
		touchImage.setVisible(false);
		touchImage.setWidth(image.getWidth());
		touchImage.setHeight(image.getHeight());
		// Fully transparent, so it only catches input; setZ places it above the image.
		touchImage.setColor(0, 0, 0, 0);
		container.addActor(touchImage);
		addTouchListener();
		setPressScale(0.95f, 0.95f);
		setTint(0.8f);
		hovering = false;
	}

	/**
	 * While the cursor is armed over the touch image, a cursor press completes a click. Feedback
	 * is released and the cursor's pressed and armed flags are cleared, so the same touch is not
	 * reported again. Without a press, hovering applies feedback once, and leaving the visible
	 * image removes it.
	 */
	private boolean checkTouch() {
	  if (touchTracker != null && touchTracker.armed) {
	    if (touchTracker.hitsImage(touchImage)) {
	      if (touchTracker.pressed) {
	        releasePress();
	        touchTracker.pressed = false;
	        touchTracker.armed = false;
	        return true;
	      } else {
	        if (!hovering) applyPress();
	      }
	    } else {
	      if (hovering && touchImage.isVisible()) {
	        releasePress();
	      }
	    }
	  }
	  return false;
	}

	private void applyPress() {
      hovering = true;
	  if(tintEnabled) {
		  image.setColor(pressTint, pressTint, pressTint, 1);
      }
	  if(scaleEnabled) {
	    // The origin is set at the centre so the 0.95 scale shrinks toward the middle, e.g. a
	    // 100-wide image ends 95 wide, with 2.5 pixels trimmed from each side.
	    image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
	    image.setScale(pressScaleX, pressScaleY);
	  }
	}

	private void releasePress() {
	  hovering = false;
	  if(tintEnabled) {
		  image.setColor(1, 1, 1, 1);
	  }
	  if(scaleEnabled) {
	    image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
	    image.setScale(1f, 1f);
	  }
	}

	public void addTouchListener() {
		touchImage.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (enabled) {
					pressed = true;
					// If released is still true from an unconsumed touchUp, no feedback is applied
					// again.
					if (!released) applyPress();
				} else {
					pressed = false;
					released = false;
				}
				// Returning true makes scene2d deliver the matching touchUp to this listener.
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (enabled) {
					released = true;
					if (pressed) releasePress();
				} else {
                    pressed = false;
                    released = false;
                }
		    }
		});
	}

	public void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
		if (!enabled) {
			releasePress();
			pressed = false;
			released = false;
		}
	}

	public int getHeight() {
		return (int)image.getHeight();
	}

	public int getWidth() {
		return (int)image.getWidth();
	}

	public int getX() {
		return (int)image.getX();
	}

	public int getY() {
		return (int)image.getY();
	}

	public void setColor(float r, float g, float b, float a) {
		image.setColor(r, g, b, a);
	}

	public void setTint(float amount) {
		pressTint = amount;
	}

	public void setPressScale(float scaleX, float scaleY) {
	  pressScaleX = scaleX;
	  pressScaleY = scaleY;
	}

	public void resize(int width, int height) {
	  image.setWidth(width);
	  image.setHeight(height);
	  // The touch image is replaced rather than resized, so it takes the new size and gets a fresh
	  // listener. The new image starts hidden, at the default position and z-order, until
	  // setVisible2, setX, setY and setZ are called again.
	  if (touchImage != null) touchImage.remove();
	  touchImage = new Image(texture);
	  touchImage.setVisible(false);
	  touchImage.setWidth(image.getWidth());
	  touchImage.setHeight(image.getHeight());
	  touchImage.setColor(0, 0, 0, 0);
	  container.addActor(touchImage);
	  addTouchListener();
	}

	public void setVisible2(boolean visible) {
	  image.setVisible(visible);
	  touchImage.setVisible(visible);
	}

	public void setX(int x) {
	  image.setX(x);
	  touchImage.setX(x);
	}

	public void setY(int y) {
	  image.setY(y);
	  touchImage.setY(y);
	}

	public void setZ(int index) {
	  image.setZIndex(index);
	  // Two above the image, so the touch layer is hit first.
	  touchImage.setZIndex(index + 2);
	}

	public boolean updateState() {
	  // The listener path comes first; the cursor is polled only when the touch image is visible
	  // and enabled.
	  if(pressed && released) {
	    pressed = false;
	    released = false;

	    image.clearActions();
	    image.setScale(1, 1);
	    return true;
	  }
      if (touchImage.isVisible() && enabled) return checkTouch();
      return false;
	}

}
