/*
 * Builds a menu tile whose background, label and hit image share an inner group inside the
 * caller's group, so setX and setY place all three and a press can scale the group as one. Clicks
 * arrive two ways: the scene2d listener on the hit image sets touchd and touchu, or the shared
 * GameCursor is polled in checkTouch. The owner calls touched each frame to consume either one.
 * press and release swap the pressed look using the stored tint and stroke colours, so colours
 * must be changed through setColor and setStrokeColor, or release would bring back the old ones.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A tappable tile made of a background image, a text label and a transparent hit image, all kept
 * in one inner group. A click is recognised either through the scene2d listener or by polling the
 * shared GameCursor.
 */
public class MenuOption {
	/**
	 * Label colour remembered by setColor so release can restore it after press darkened it; it
	 * stays 0 until setColor is called.
	 */
	public float tintRed;
	public float tintGreen;
	public float tintBlue;
	public float tintAlpha;
	public float strokeRed;
	public float strokeGreen;
	public float strokeBlue;
	public float strokeAlpha;
	/**
	 * Scale applied to the inner group while pressed; the constructor sets it to 0.95 on both
	 * axes.
	 */
	private float pressScaleX;
	private float pressScaleY;
	private float pressBrightness;
	/**
	 * Set by the listener on touch down and touch up; touched reports a click when both are set
	 * and then clears them.
	 */
	public boolean touchd = false;
	public boolean touchu = false;
	public boolean docoloreffect = true;
	public boolean doscaleeffect = true;
	/**
	 * When false, the listener clears both flags instead of recording a press, so touched sees no
	 * listener click.
	 */
	public boolean touchEnabled = true;
	private Group group = new Group();
	public Image background;
    public StrokeLabel label;
	public Image touch;
	/**
	 * Pixels by which setY moves the label down; it starts at 0.
	 */
	public int fontfix;
	private GameCursor cursor;
	/**
	 * Tracks the pressed look, so cursor polling applies or undoes it only when the state changes.
	 */
	private boolean pressedState;

    public MenuOption(TextureRegion graphicTile, String str, TextureAtlas textGraphics,
            TextureRegion touchGraphic, Group group, GameCursor cursor) {
        // The inner group is added to the caller's group, so every coordinate set later is
        // relative to that group.
        group.addActor(this.group);
		background = new Image(graphicTile);
		background.setVisible(false);
		this.group.addActor(background);
		label = new StrokeLabel(str, textGraphics, this.group);
		label.setVisible(false);
		touch = new Image(touchGraphic);
		touch.setVisible(false);
		// The hit area copies the image size only at construction. Later resizing of the image
		// does not carry over.
		touch.setWidth(background.getWidth());
		touch.setHeight(background.getHeight());
		// The hit area is fully transparent, so it can be visible for input while drawing nothing.
		touch.setColor(0, 0, 0, 0);
		this.group.addActor(touch);
		addTouchListener();
		this.fontfix = 0;
		this.setPressScale(0.95f, 0.95f);
		this.setPressBrightness(0.80f);
		this.cursor = cursor;
		this.pressedState = false;
	}

	/**
	 * Acts only while the cursor is down. A press over the hit area counts as one click and
	 * clears the cursor flags, so other tiles polled in the same frame do not also fire. Leaving the
	 * area undoes the pressed look.
	 */
	private boolean checkTouch() {
		if (this.cursor != null && this.cursor.touchd) {
			if (this.cursor.isOver(this.touch)) {
				if (this.cursor.touchu) {
					this.release();
					this.cursor.touchu = false;
					this.cursor.touchd = false;
					return true;
				} else if (!pressedState) {
					this.press();
				}
			} else if (this.pressedState) {
				if (this.touch.isVisible()) {
					this.release();
				}
			}
		}
		return false;
	}

	private void press() {
		if (this.docoloreffect) {
			// With the default brightness of 0.8, the image and both text colours are darkened to
			// 80 %.
			this.background.setColor(this.pressBrightness, pressBrightness, pressBrightness, 1.0f);
			this.label.setColor(this.tintRed * this.pressBrightness, this.tintGreen * this.pressBrightness, this.tintBlue * this.pressBrightness, this.tintAlpha);
			this.label.setStrokeColor(this.strokeRed * this.pressBrightness, this.strokeGreen * this.pressBrightness, this.strokeBlue * this.pressBrightness, this.strokeAlpha);
		}
		if (this.doscaleeffect) {
			// Scales around the hit area's centre so the tile shrinks in place.
			this.group.setOrigin(touch.getX() + touch.getWidth() / 2.0f, touch.getY() + touch.getHeight() / 2.0f);
			this.group.setScale(this.pressScaleX, this.pressScaleY);
		}
		this.pressedState = true;
	}

	private void release() {
		if (this.docoloreffect) {
			this.background.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			this.label.setColor(this.tintRed, this.tintGreen, this.tintBlue, this.tintAlpha);
			this.label.setStrokeColor(this.strokeRed, this.strokeGreen, this.strokeBlue, this.strokeAlpha);
		}
		if (this.doscaleeffect) {
			this.group.setOrigin(touch.getX() + touch.getWidth() / 2.0f, touch.getY() + touch.getHeight() / 2.0f);
			this.group.setScale(1.0f, 1.0f);
		}
		this.pressedState = false;
	}

    public void addTouchListener() {
        this.touch.addListener(new InputListener() {
            public boolean touchDown(InputEvent ie, float x, float y, int ptr, int button) {
                if (MenuOption.this.touchEnabled) {
                    MenuOption.this.touchd = true;
                    // A touch down while an earlier release is still unconsumed records the down
                    // without darkening the tile again.
                    if (!MenuOption.this.touchu) {
                        MenuOption.this.press();
                    }
                } else {
                    MenuOption.this.touchd = false;
                    MenuOption.this.touchu = false;
                }
                // Returning true makes scene2d deliver the matching touchUp to this listener.
                return true;
            }

            public void touchUp(InputEvent ie, float x, float y, int ptr, int button) {
                if (MenuOption.this.touchEnabled) {
                    MenuOption.this.touchu = true;
                    // Only a release that follows a recorded down undoes the pressed look.
                    if (MenuOption.this.touchd) {
                        MenuOption.this.release();
                    }
                } else {
                    MenuOption.this.touchu = false;
                    MenuOption.this.touchd = false;
                }
            }
        });
    }

    /**
     * The sizes come from the background image only; the label does not count.
     */
    public int getHeight() {
        return (int) background.getHeight();
    }

    public int getWidth() {
        return (int) background.getWidth();
    }

    public int getY() {
        return (int) background.getY();
    }

	/**
	 * Stored so that release can restore the label from the darkened press colour.
	 */
	public void setColor(float red, float green, float blue, float alpha) {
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

	public void setStrokeColor(float red, float green, float blue, float alpha) {
		this.strokeRed = red;
		this.strokeGreen = green;
		this.strokeBlue = blue;
		this.strokeAlpha = alpha;
		this.label.setStrokeColor(this.strokeRed, this.strokeGreen, this.strokeBlue, this.strokeAlpha);
	}

    public void setVisible(boolean visible) {
        background.setVisible(visible);
        label.setVisible(visible);
        touch.setVisible(visible);
    }

	public void setX(int x) {
		this.background.setX(x);
		// Centres the label horizontally. For an image 200 wide, a label 120 wide and x of 50, the
		// label lands at 90.
		this.label.setX((background.getWidth() - label.getWidth()) / 2.0f + x);
		this.touch.setX(x);
	}

	public void setY(int y) {
		this.background.setY(y);
		// Centres the label vertically, then moves it down by fontfix, so a negative value raises
		// it.
		label.setY((background.getHeight() - label.getHeight()) / 2.0f + y - this.fontfix);
		this.touch.setY(y);
	}

	/**
	 * For index 10 and label text "Play", the hit area goes to 10 + 1 + 4 * 3 + 1 = 24.
	 */
	public void setZIndex(int index) {
		this.background.setZIndex(index);
		this.label.setZIndex(index + 1);
		// the hit area sits above the label's glyph actors
		this.touch.setZIndex(index + 1 + this.label.getText().length() * 3 + 1);
	}

	/**
	 * Reports a click at most once, because it clears both flags. It falls back to cursor polling
	 * only while the hit area is visible.
	 */
	public boolean touched() {
		// A listener click takes priority; cursor polling runs only when no full pair is pending.
		if (this.touchd && this.touchu) {
			this.touchd = false;
			this.touchu = false;
			return true;
		} else if (this.touch.isVisible()) {
			return checkTouch();
		}
		return false;
	}
}
