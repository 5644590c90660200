/*
 * A press-and-release button whose image and transparent touch image sit in their own group. Press
 * feedback scales that whole group around the touch image's centre, to 0.6, and darkens the image
 * to 0.55. Clicks arrive from the scene2d listener through pressed and released, or from the
 * shared Cursor through checkTouch. handleTouch, polled by the owner, reports either path as one
 * true result. animateReturn springs the group back to full size over returnDuration instead of
 * snapping back.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ScalingButton {

	public Image image;
	public Image touchImage;
	public boolean pressed = false;
	public boolean released = false;
	public boolean tintEnabled = true;
	public boolean scaleEnabled = true;
	public boolean enabled = true;
	public int frame;
	private Group parentGroup;
	private float scaleX;
	private float scaleY;
	float baseScale;
	float pressTint;
	float returnDuration;
	private float tint;
    private Cursor touchTracker;
    /**
     * True while press feedback is applied. It stops checkTouch from applying feedback again on
     * every poll and tells it to release when the cursor moves off.
     */
    public boolean pressedFlag;
    private Group group;


	public ScalingButton(TextureRegion textureRegion, TextureRegion touchTexture, Group parentGroup, Cursor inputState) {
	  this.parentGroup = parentGroup;
	  group = new Group();
	  parentGroup.addActor(group);
	  image = new Image(textureRegion);
	  image.setVisible(false);
	  group.addActor(image);
	  touchImage = new Image(touchTexture);
	  touchImage.setVisible(false);
	  touchImage.setWidth(image.getWidth());
	  touchImage.setHeight(image.getHeight());
	  touchImage.setColor(0, 0, 0, 0);
	  group.addActor(touchImage);
	  addTouchListener();
	  frame = 0;
	  touchTracker = inputState;
	  pressedFlag = false;
	  pressTint = 0.55f;
	  baseScale = 0.6f;
	  returnDuration = 0.6f;
	  // press uses these default scale and tint values until the setters are called again.
	  setPressScale(baseScale, baseScale);
	  setPressTint(pressTint);
	}

	private boolean checkTouch() {
	  if (touchTracker != null && touchTracker.armed) {
	    // The hit test is given parentGroup, the group this button's own group was added to.
	    if (touchTracker.hitsImageIn(touchImage, parentGroup)) {
	      // A cursor press over the image completes the click and clears the cursor's pressed and
	      // armed flags, so the touch is used up here.
	      if (touchTracker.pressed) {
	        release();
	        touchTracker.pressed = false;
	        touchTracker.armed = false;
	        return true;
	      } else {
	        if (!pressedFlag) press();
	      }
	    } else {
	      if (pressedFlag && touchImage.isVisible()) {
	            release();
	      }
	    }
	  }
	  return false;
	}

	public void addTouchListener() {
	    touchImage.addListener(new InputListener() {
	        @Override
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	            if (enabled) {
	                pressed = true;
	                if (!released) press();
	            } else {
	                pressed = false;
	            }
	            return true;
	        }
	        @Override
	        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	            if (enabled) {
	                released = true;
	                if (pressed) release();
	            } else {
	                released = false;
	            }
            }
	    });
	}

	public int getHeight() {
	  return (int)image.getHeight();
	}

	public int getWidth() {
	  return (int)image.getWidth();
	}

	public void setPressTint(float amount) {
	  tint = amount;
	}

	public void setPressScale(float scaleX, float scaleY) {
	  this.scaleX = scaleX;
	  this.scaleY = scaleY;
	}

	public void setVisible3(boolean visible) {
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

	public void press() {
	  if(tintEnabled) {
	    image.setColor(tint, tint, tint, 1);
      }
	  if(scaleEnabled) {
	    // The origin is set at the touch image's centre in the group's coordinates. For example, a
	    // touch image at (40, 20) sized 100 by 50 gives (90, 45), so the group shrinks toward the
	    // button's middle.
	    group.setOrigin(touchImage.getX() + touchImage.getWidth()/2, touchImage.getY() + touchImage.getHeight()/2);
	    group.setScale(scaleX, scaleY);
	  }
	  pressedFlag = true;
	}

	public void release() {
	  if(tintEnabled) {
		image.setColor(1, 1, 1, 1);
	  }
	  if(scaleEnabled) {
	    group.setOrigin(touchImage.getX() + touchImage.getWidth()/2, touchImage.getY() + touchImage.getHeight()/2);
	    group.setScale(1f, 1f);
	  }
	  pressedFlag = false;
	}

	public void animateReturn() {
        image.setColor(1, 1, 1, 1);
        group.setOrigin(touchImage.getX() + touchImage.getWidth()/2, touchImage.getY() + touchImage.getHeight()/2);
        // elasticOut overshoots past 1 and then settles. pressedFlag is cleared at once even
        // though the scale is still animating, and the tint is reset without checking tintEnabled.
        group.addAction(Actions.scaleTo(1.0f, 1.0f, returnDuration, Interpolation.elasticOut));
        pressedFlag = false;
	}

	public boolean handleTouch()
	{
	    if(enabled)
	    {
            // A listener click is reported once and its flags are cleared. When the button is
            // disabled the flags are cleared, so a touch made while disabled cannot fire after it
            // is enabled again.
            if(pressed && released)
            {
                pressed = false;
                released = false;
                return true;
            }
            if (touchImage.isVisible() && enabled) {
                return checkTouch();
            }
            return false;
	    } else {
            pressed = false;
            released = false;
            return false;
	    }
	}

}
