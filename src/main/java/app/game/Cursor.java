/*
 * Tracks a virtual cursor whose position moves by four direction flags, is clamped inside a
 * rectangle, and is shown as an Image in a scene2d Group. attach must run before update, because
 * update writes to that image and clamps using the sprite size measured in attach. setBounds sets
 * the clamp limits and setSpeed sets the speed in pixels per second. The hit tests check the point
 * at x + halfWidth, y + height against an image's rectangle. press and update together keep armed
 * and pressed set for just over 100 ms after a press.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Virtual cursor that moves within bounds and is drawn as an image marker.
 */
public class Cursor {
    private Image image;
    /**
     * height and spriteHeight both hold the image height, truncated to int. halfWidth sets the
     * horizontal position of the hit point.
     */
    private int height, halfWidth, spriteWidth, spriteHeight, maxX, maxY;
    private float speed;
    public int x;
    public int y;

    public boolean armed = false;
    public boolean pressed = false;
    public boolean moveLeft = false;
    public boolean moveRight = false;
    public boolean moveDown = false;
    public boolean moveUp = false;
    public boolean enabled;
    public boolean shown;
    /**
     * Zero means no press is waiting to expire. press sets it and update resets it.
     */
    private long lastPressTime;

    public Cursor(boolean state) {
        enabled = state;
        lastPressTime = 0;
    }

    public void activate() {
        armed = true;
        pressed = false;
        shown = true;
    }

    public void press() {
        pressed = true;
        lastPressTime = System.currentTimeMillis();
    }

    /**
     * Shifts the image's position by its immediate parent's x and y only. The hit point must then
     * lie strictly inside the image's width and height, so a point on an edge misses. Example:
     * image x 100, parent x 20, width 50 gives Tx 120, so x + halfWidth must fall between 121 and
     * 169.
     */
    public boolean hitsImage(Image image) {
        int Tx = (int) image.getX();
        int Ty = (int) image.getY();
        Actor parent = image.getParent();
        if (parent != null) {
            int ax = (int) parent.getX();
            Tx += ax;
            int ay = (int) parent.getY();
            Ty += ay;
        }
        if (x + halfWidth > Tx && x + halfWidth < Tx + image.getWidth() &&
            y + height > Ty && y + height < Ty + image.getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * Same test as hitsImage, but the offset comes from the group the caller passes instead of the
     * image's parent. A null group means no offset.
     */
    public boolean hitsImageIn(Image image, Group group) {
        int Tx = (int) image.getX();
        int Ty = (int) image.getY();
        if (group != null) {
            int ox = (int) group.getX();
            Tx += ox;
            int oy = (int) group.getY();
            Ty += oy;
        }
        if (x + halfWidth > Tx && x + halfWidth < Tx + image.getWidth() &&
            y + height > Ty && y + height < Ty + image.getHeight()) {
            return true;
        }
        return false;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The image starts hidden and only becomes visible in update. The sizes are measured once
     * here, so a later frame change does not update them.
     */
    public void attach(TextureRegion frame, Group group) {
        image = new Image(frame);
        image.setVisible(false);
        image.setZIndex(5);
        group.addActor(image);
        height = (int) image.getHeight();
        halfWidth = (int) (image.getWidth() / 2.0f);
        spriteWidth = (int) image.getWidth();
        spriteHeight = (int) image.getHeight();
    }

    public void setBounds(int width, int height) {
        maxX = width;
        maxY = height;
    }

    public void setSpeed(float s) {
        speed = s;
    }

    public void update() {
        // This is the reciprocal of the frame time, so speed / fps is speed × seconds. At 468
        // px/s and 60 fps that is 7.8, truncated to 7 px. A zero frame time makes fps infinite,
        // so the step is 0.
        float fps = 1.0f / Gdx.graphics.getDeltaTime();
        if (moveLeft) {
            x -= (int) (speed / fps);
        }
        if (moveRight) {
            x += (int) (speed / fps);
        }
        if (moveUp) {
            y -= (int) (speed / fps);
        }
        if (moveDown) {
            y += (int) (speed / fps);
        }

        // Keeps the whole sprite inside the right and top bounds. For example, maxX 800 with
        // spriteWidth 40 caps x at 760.
        if (x > maxX - spriteWidth) {
            x = maxX - spriteWidth;
        }
        if (x < 0) {
            x = 0;
        }
        if (y > maxY - spriteHeight) {
            y = maxY - spriteHeight;
        }
        // Lets half the sprite drop below zero. Integer division rounds toward zero, so height 41
        // gives -20.
        if (y < -height / 2) {
            y = -height / 2;
        }

        // Drawn while enabled, or once activate has set shown.
        if (enabled || shown) {
            image.setX(x);
            image.setY(y);
            image.setVisible(true);
        } else {
            image.setVisible(false);
        }

        // A press made while armed stays in effect until more than 100 ms have passed, then armed
        // and pressed both reset. In any other state only the timestamp is dropped, and pressed
        // keeps its value.
        if (lastPressTime != 0) {
            if (armed && pressed) {
                if (System.currentTimeMillis() - lastPressTime > 100) {
                    lastPressTime = 0;
                    armed = false;
                    pressed = false;
                }
            } else {
                lastPressTime = 0;
            }
        }
    }
}
