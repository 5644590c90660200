package app.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A tappable tile made of a background image, a text label and a transparent hit image, all kept
 * in one inner group. A click is recognised either through the scene2d listener or by polling the
 * shared Cursor.
 */
public class MenuTile {
	public float tintRed;
	public float tintGreen;
	public float tintBlue;
	public float tintAlpha;
	public float labelRed;
	public float labelGreen;
	public float labelBlue;
	public float labelAlpha;
	private float pressScaleX;
	private float pressScaleY;
	private float pressBrightness;
	public boolean touched = false;
	public boolean released = false;
	public boolean tintEnabled = true;
	public boolean scaleEnabled = true;
	public boolean touchEnabled = true;
	private Group group = new Group();
	public Image image;
    public TextLabel label;
	public Image hitImage;
	public int yOffset;
	private Cursor touchGroup;
	private boolean pressedState;

    public MenuTile(com.badlogic.gdx.graphics.g2d.l_2 graphicTile, String str, com.badlogic.gdx.graphics.g2d.k_2 textGraphics,
            com.badlogic.gdx.graphics.g2d.l_2 touchGraphic, Group group, Cursor touchGroup) {
        group.addActor(this.group);
		image = new Image(graphicTile);
		image.setVisible(false);
		this.group.addActor(image);
		label = new TextLabel(str, textGraphics, this.group);
		label.setVisible(false);
		hitImage = new Image(touchGraphic);
		hitImage.setVisible(false);
		// The hit area copies the image size only at construction. Later resizing of the image
		// does not carry over.
		hitImage.setWidth(image.getWidth());
		hitImage.setHeight(image.getHeight());
		// The hit area is fully transparent, so it can be visible for input while drawing nothing.
		hitImage.setColor(0, 0, 0, 0);
		this.group.addActor(hitImage);
		addTouchListener();
		this.yOffset = 0;
		this.setPressScale(0.95f, 0.95f);
		this.setPressBrightness(0.80f);
		this.touchGroup = touchGroup;
		this.pressedState = false;
	}

	/**
	 * Acts only while the cursor is armed. A press over the hit area counts as one click and
	 * disarms the cursor, so other tiles polled in the same frame do not also fire. Leaving the
	 * area undoes the pressed look.
	 */
	private boolean checkTouch() {
		if (this.touchGroup != null && this.touchGroup.armed) {
			if (this.touchGroup.hitsImage(this.hitImage)) {
				if (this.touchGroup.pressed) {
					this.release();
					this.touchGroup.pressed = false;
					this.touchGroup.armed = false;
					return true;
				} else if (!pressedState) {
					this.press();
				}
			} else if (this.pressedState) {
				if (this.hitImage.isVisible()) {
					this.release();
				}
			}
		}
		return false;
	}

	private void press() {
		if (this.tintEnabled) {
			// With the default brightness of 0.8, the image and both text colours are darkened to
			// 80 %.
			this.image.setColor(this.pressBrightness, pressBrightness, pressBrightness, 1.0f);
			this.label.setColor(this.tintRed * this.pressBrightness, this.tintGreen * this.pressBrightness, this.tintBlue * this.pressBrightness, this.tintAlpha);
			this.label.setShadowColor(this.labelRed * this.pressBrightness, this.labelGreen * this.pressBrightness, this.labelBlue * this.pressBrightness, this.labelAlpha);
		}
		if (this.scaleEnabled) {
			// Scales around the hit area's centre so the tile shrinks in place.
			this.group.setOrigin(hitImage.getX() + hitImage.getWidth() / 2.0f, hitImage.getY() + hitImage.getHeight() / 2.0f);
			this.group.setScale(this.pressScaleX, this.pressScaleY);
		}
		this.pressedState = true;
	}

	private void release() {
		if (this.tintEnabled) {
			this.image.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			this.label.setColor(this.tintRed, this.tintGreen, this.tintBlue, this.tintAlpha);
			this.label.setShadowColor(this.labelRed, this.labelGreen, this.labelBlue, this.labelAlpha);
		}
		if (this.scaleEnabled) {
			this.group.setOrigin(hitImage.getX() + hitImage.getWidth() / 2.0f, hitImage.getY() + hitImage.getHeight() / 2.0f);
			this.group.setScale(1.0f, 1.0f);
		}
		this.pressedState = false;
	}

    public void addTouchListener() {
        this.hitImage.addListener(new InputListener() {
            public boolean touchDown(InputEvent ie, float x, float y, int ptr, int multiTapCount) {
                if (MenuTile.this.touchEnabled) {
                    MenuTile.this.touched = true;
                    if (!MenuTile.this.released) {
                        MenuTile.this.press();
                    }
                } else {
                    MenuTile.this.touched = false;
                    MenuTile.this.released = false;
                }
                // Returning true makes scene2d deliver the matching touchUp to this listener.
                return true;
            }

            public void touchUp(InputEvent ie, float x, float y, int ptr, int multiTapCount) {
                if (MenuTile.this.touchEnabled) {
                    MenuTile.this.released = true;
                    if (MenuTile.this.touched) {
                        MenuTile.this.release();
                    }
                } else {
                    MenuTile.this.released = false;
                    MenuTile.this.touched = false;
                }
            }
        });
    }

    public int getImageHeight() {
        return (int) image.getHeight();
    }

    public int getImageWidth() {
        return (int) image.getWidth();
    }

    public int getImageY() {
        return (int) image.getY();
    }

	public void setTint(float red, float green, float blue, float alpha) {
		this.tintRed = red;
		this.tintGreen = green;
		this.tintBlue = blue;
		this.tintAlpha = alpha;
		this.label.setColor(this.tintRed, this.tintGreen, this.tintBlue, this.tintAlpha);
	}

	public void setPressBrightness(float brightness) {
		this.pressBrightness = brightness;
	}

	public void setPressScale(float scaleX, float scaleY) {
		this.pressScaleX = scaleX;
		this.pressScaleY = scaleY;
	}

	public void setLabelTint(float red, float green, float blue, float alpha) {
		this.labelRed = red;
		this.labelGreen = green;
		this.labelBlue = blue;
		this.labelAlpha = alpha;
		this.label.setShadowColor(this.labelRed, this.labelGreen, this.labelBlue, this.labelAlpha);
	}

    public void setVisible4(boolean visible) {
        image.setVisible(visible);
        label.setVisible(visible);
        hitImage.setVisible(visible);
    }

	public void setX(int x) {
		this.image.setX(x);
		// Centres the label horizontally. For an image 200 wide, a label 120 wide and x of 50, the
		// label lands at 90.
		this.label.setX((image.getWidth() - label.getWidth()) / 2.0f + x);
		this.hitImage.setX(x);
	}

	public void setY(int y) {
		this.image.setY(y);
		// Centres the label vertically, then moves it down by yOffset, so a negative value raises
		// it.
		label.setY((image.getHeight() - label.getHeight()) / 2.0f + y - this.yOffset);
		this.hitImage.setY(y);
	}

	public void setDepth(int index) {
		this.image.setZIndex(index);
		this.label.setZIndex(index + 1);
		// the hit area sits above the label's glyph actors
		this.hitImage.setZIndex(index + 1 + this.label.getText().length() * 3 + 1);
	}

	/**
	 * Reports a click at most once, because it clears both flags. It falls back to cursor polling
	 * only while the hit area is visible.
	 */
	public boolean isClicked() {
		if (this.touched && this.released) {
			this.touched = false;
			this.released = false;
			return true;
		} else if (this.hitImage.isVisible()) {
			return checkTouch();
		}
		return false;
	}
}
