package com.nornetra.crazyeights;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Handles the cursor used by controllers
 */
public class GameCursor {

    // --- class variables ---

    private int imageh;
    /**
     * w and h are the full image size, used for clamping. imagew is half the width and imageh the
     * full height; together they place the hotspot at the top centre.
     */
    private int w;
    private int h;

    /**
     * Zero means no button release is waiting to be cleared.
     */
    private long uptimer;

    private int imagew;

    // --- public class vars ---

    public boolean alwayson; //force cursor on or not
    public boolean active; //true if cursor is active
    public boolean touchd; //true if button down
    public boolean touchu; //true if button up
    public boolean left; //true if moving left
    public boolean right; //true if moving right
    public boolean up; //true if moving up
    public boolean down; //true if moving down
    public int x; //x position of cursor
    public int y; //y position of cursor

    // --- variables ---

    private float speed; //speed of the table cursor
    private int maxwidth; //max width the cursor can travel
    private int maxheight; //max height the cursor can travel

    // --- libgdx ---

    private Image image; //cursor image

    /**
     * Handles the cursor from a controller.
     *
     * @param alwaysshow Set this to true to force showing the cursor even if no controller is active.
     */
    public GameCursor(boolean alwaysshow) {
        //set variables
        touchd = false;
        touchu = false;
        left = false;
        right = false;
        up = false;
        down = false;
        alwayson = alwaysshow; //used on consoles, or cursor systems
        uptimer = 0; //check timer
    }

    /**
     * Set the speed of the cursor
     *
     * @param speed Distance the cursor moves per second.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Check if the controller cursor is active or not.
     *
     * @return Returns true if the cursor is active.
     */
    public boolean isActive() {
        //cursor always active for this code
        if (alwayson) {
            //always on, so just return true
            return true;
        } else {
            //look for controller
            return active;
        }
    }

    /**
     * Loads the cursor image.
     *
     * @param region This is the TextureRegion for the cursor image.
     * @param stage  This is the group to add the cursor image to.
     */
    public void setImage(TextureRegion region, Group stage) {

        //set image and visibility
        image = new Image(region);
        image.setVisible(false);
        image.setZIndex(5);

        //add to group
        stage.addActor(image);

        //set size used
        imageh = (int) image.getHeight();
        // Half the width; for example, a 64 pixel wide image gives 32.
        imagew = (int) (image.getWidth() / 2);
        w = (int) image.getWidth();
        h = (int) image.getHeight();
    }

    /**
     * Rendering and updating the cursor
     */
    public void show() {

        // --- allow the table cursor to work ---

        float ds = 1 / Gdx.graphics.getDeltaTime();

        // speed / ds equals speed times the frame time. At speed 600 and 60 fps the cursor moves
        // 10 pixels. The int cast truncates, so at speed 50 and 60 fps (0.83 pixels) it does not
        // move at all.
        if (left) {
            x -= (int) (speed / ds);
        }
        if (right) {
            x += (int) (speed / ds);
        }
        if (down) {
            y -= (int) (speed / ds);
        }
        if (up) {
            y += (int) (speed / ds);
        }

        //check for cursor going off screen
        if (x > maxwidth - w) {
            // x is kept within 0 to maxwidth - w. If maxwidth is smaller than w, the lower clamp
            // below wins and x becomes 0.
            x = maxwidth - w;
        }
        if (x < 0) {
            x = 0;
        }
        if (y > maxheight - h) {
            y = maxheight - h;
        }
        // The lower bound lets half the image go below the screen, so the hotspot can reach y =
        // imageh / 2.
        if (y < -(imageh / 2)) {
            y = -(imageh / 2);
        }

        //set cursor image visibility
        if (!alwayson) {
            if (!active) {
                //if no controller then hide cursor image
                image.setVisible(false);
            } else {
                //show cursor
                image.setX(x);
                image.setY(y);
                image.setVisible(true);
            }
        } else {
            //if alwaysshow
            image.setX(x);
            image.setY(y);
            image.setVisible(true);
        }

        //check timer
        if (uptimer != 0) {
            //check if both down and up
            if (touchd == true && touchu == true) {
                // Down and up stay set together for 100 ms after release, so code polling over
                // several frames can see the click. If either flag was cleared earlier, only the
                // timer is reset.
                long elapsedTime = System.currentTimeMillis() - uptimer;
                //allow 100 ms for the touch to be released
                if (elapsedTime > 100) {
                    //clear timer
                    uptimer = 0;
                    //clear down and up flags
                    touchd = false;
                    touchu = false;
                }
            } else {
                //clear timer
                uptimer = 0;
            }
        }
    }

    /**
     * Sets the maximum size the cursor can move.
     *
     * @param mvw The max width the cursor can move.
     * @param mvh The max height the cursor can move.
     */
    public void setMax(int mvw, int mvh) {
        maxwidth = mvw;
        maxheight = mvh;
    }

    /**
     * Set the coordinates of the cursor
     *
     * @param x X location to set cursor manually
     * @param y Y location to set cursor manually
     */
    public void setCoords(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Flag for center button down
     */
    public void centerDown() {
        touchd = true;
        touchu = false;
        // A press shows the cursor even when no connect event was received.
        active = true; //to show cursor
    }

    /**
     * Flag for center button up
     */
    public void centerUp() {
        touchu = true;
        // Uses wall clock milliseconds; show() clears both touch flags once more than 100 ms have
        // passed.
        uptimer = System.currentTimeMillis();
    }

    /**
     * Check if the cursor is over an image
     *
     * @param image Image to check for touching
     * @return True only if touching the image
     */
    public boolean isOver(Image image) {

        //get image position and size
        int x1 = (int) image.getX();
        int y1 = (int) image.getY();

        //check if group parent exists and add it
        Group p = image.getParent();
        // Only the direct parent's position is added; groups further up are not.
        if (p != null) {
            x1 += (int) p.getX();
            y1 += (int) p.getY();
        }

        //check if in image bounds
        if (x + imagew > x1 && x + imagew < x1 + image.getWidth()) {
            // The hotspot must be strictly inside the image; a hotspot exactly on an edge counts
            // as outside.
            if (y + imageh > y1 && y + imageh < y1 + image.getHeight()) {
                //collide
                return true;
            }
        }

        return false;
    }

    /**
     * Check if the cursor is over an image in a double group
     *
     * @param image Image to check for touching
     * @return True only if touching the image
     */
    public boolean isOverDoubleGroup(Image image, Group group) {

        //get image position and size
        int x1 = (int) image.getX();
        // The caller passes the group whose position is added. With a null group, the image's own
        // coordinates are used as they are.
        int y1 = (int) image.getY();

        //check if group exists and add it
        if (group != null) {
            x1 += (int) group.getX();
            y1 += (int) group.getY();
        }

        //check if in image bounds
        if (x + imagew > x1 && x + imagew < x1 + image.getWidth()) {
            if (y + imageh > y1 && y + imageh < y1 + image.getHeight()) {
                //collide
                return true;
            }
        }

        return false;
    }

    /**
     * @return Return the x location of the cursor
     */
    public int getX() {
        // Reports the hotspot (top centre), not the image's lower left corner.
        return x + imagew;
    }

    /**
     * @return Return the y location of the cursor
     */
    public int getY() {
        return y + imageh;
    }

    /**
     * @return Return the height of the cursor
     */
    public int getHeight() {
        return imageh;
    }

    /**
     * @return Return the half of the width of the cursor
     */
    public int getWidth() { return imagew;}
}
