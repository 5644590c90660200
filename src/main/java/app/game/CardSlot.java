package app.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;

/**
 * Represents a single card slot on the game table. Handles the front/back
 * card images, the cursor hit area, value tracking, deal animations, and
 * touch/input detection for the card in this slot.
 *
 * A CardSlot knows which card it currently holds (via 'state' and 'value'),
 * holds references to the front and back card images, and manages
 * interactive behavior such as dimming, brightening, and responding to taps
 * or to the keyboard cursor hovering over it.
 */
public class CardSlot {

    // ========================================================================
    // Instance fields
    // ========================================================================

    public char state = '\0';       // Current suit code; 'X' marks an empty slot
    public int value = 0;           // Current card value; used for matching
    public Image frontImage;        // The card face image actor (visible side)
    public Image backImage;         // The card back image actor (face-down side)
    private Image highlight;        // Invisible white image used as the cursor hit area
    private boolean hasBack;        // True if this slot has a separate back image assigned
    private TextureRegion frontRegion; // Texture region for the card face
    private TextureRegion backRegion;  // Texture region for the card back
    private Group parentGroup;      // The group this slot's actors belong to
    private int panX;               // Horizontal position used for stereo sound panning calculations
    private boolean dimmed;         // True if the card is currently dimmed
    private GameScreen game;        // Reference to the parent game screen for shared state access

    /** True if the user has initiated a touch/click on this slot. */
    public boolean pressed = false;

    /** True if the user released after pressing on this slot (completing a tap). */
    public boolean released = false;

    /** True if this slot is eligible to respond to player input. */
    public boolean interactive = false;

    // ========================================================================
    // Constructor
    // ========================================================================

    /**
     * Creates a new card slot bound to the given game screen.
     *
     * @param game The parent GameScreen instance
     */
    public CardSlot(GameScreen game) {
        this.game = game;
    }

    // ========================================================================
    // Private helper methods
    // ========================================================================

    /**
     * Plays the card-dealing sound with stereo panning based on this slot's
     * horizontal screen position. Cards on the left side of the screen play
     * louder in the left channel, and vice versa.
     */
    private void playDealSound() {
        // Pan is (panX - halfWidth) / halfWidth, since both branches of diff reduce to that.
        // With screenWidth 1200, halfWidth is 600, so panX 150 gives -0.75 and panX 900
        // gives 0.5. The result stays in -1..1 only while panX is within 0..screenWidth. A
        // halfWidth of 0 makes the float division yield NaN or infinity.
        float pan;
        int halfWidth = game.screenWidth / 2;
        int diff = panX < halfWidth ? -(halfWidth - panX) : (panX - halfWidth);
        pan = (float) diff / halfWidth;
        long soundId = game.textures.getSoundDuration("dealcard");

        game.textures.playLoopingSound("dealcard", soundId, pan);
    }

    /**
     * Internal handler for the shared cursor input. Checks if the shared
     * cursor is currently over this slot's hit area. If the cursor is
     * pressing, activates the tap; if hovering without pressing, visually
     * darkens this slot as a hover indicator.
     *
     * @return true if the cursor pressed while over this slot
     */
    private boolean handleTap() {
        // highlight must be non-null here, so createHighlight() must have run since the last
        // reset(), copyFrom() or copyPositionFrom(). All three null it.
        if (game.inputState != null && game.inputState.armed) {
            // Position the hit area over the card for hit testing
            highlight.setX(frontImage.getX());
            // Re-placed on every call, as in createHighlight(), so the hit box follows the card
            // while it moves.
            highlight.setY(frontImage.getY());

            // Check if cursor is hovering over this slot
            if (game.inputState.hitsImage(highlight)) {
                // Hovering darkens only cards that do not match the target. Matching cards stay at
                // full brightness.
                if (!game.inputState.pressed) {
                    // Cursor is hovering but not pressing -- show hover feedback
                    if (!dimmed && !matchesTop())
                        darken();
                    return false;
                } else {
                    // Cursor is both hovering and pressing -- register the tap
                    if (dimmed)
                        brighten();
                    // Consuming the press clears the shared cursor, so no other slot polled in the
                    // same pass can register the same press.
                    game.inputState.pressed = false;
                    game.inputState.armed = false;
                    return true;
                }
            } else {
                // Cursor is not hovering over this slot -- remove hover feedback
                if (dimmed && frontImage.isVisible())
                    brighten();
                return false;
            }
        }
        return false;
    }

    // ========================================================================
    // Matching and state queries
    // ========================================================================

    /**
     * Checks whether this slot's card matches the current target. A card
     * matches if its value equals the crazy card value or the value of the
     * bonus reel card, or if its suit equals the current target suit.
     *
     * @return true if this slot's card matches the current target
     */
    public boolean matchesTop() {
        // An emptied slot (state 'X') matches while stateCode is still 'X', its initial value in
        // GameScreen. Any of the three tests alone is enough.
        boolean result = value == game.crazyCardValue ||
                value == game.pileSet.bonusReel.cards.value;
        if (state == game.stateCode)
            result = true;
        return result;
    }

    // ========================================================================
    // Reset and state management
    // ========================================================================

    /**
     * Resets this slot to an empty state. Clears the front image, hit area
     * and back image, and marks the slot with the empty values.
     */
    public void reset() {
        // The suit code is what isFaceUp() tests.
        state = 'X';
        value = 53;
        frontRegion = null;

        // Remove and null out the front image
        if (frontImage != null) {
            // Actor.clear() also drops pending actions and listeners, so a queued deal move or
            // deal sound on this image cannot fire after the reset.
            frontImage.clear();
            frontImage.remove();
            frontImage = null;
        }

        // Remove and null out the hit area image
        if (highlight != null) {
            highlight.remove();
            highlight = null;
        }

        // Also sets hasBack to false, so a later showFace() no longer inverts.
        clearBackImage();
    }

    /**
     * Removes the back image from this slot, if present.
     */
    public void clearBackImage() {
        if (backImage != null) {
            backImage.clear();
            backImage.remove();
            backImage = null;
        }
        hasBack = false;
    }

    /**
     * Copies the card state (suit and value), the front texture region and
     * the parent group from another slot into this one. This slot's own
     * images are removed.
     *
     * @param src The source CardSlot to copy state from
     */
    public void copyFrom(CardSlot src) {
        // Only the logical data moves; frontImage stays null. recreateFront() must run before
        // showFace(), darken(), addTouchListener() or onInput(), which all dereference it.
        // backRegion is not copied.
        state = src.state;
        value = src.value;

        // Clear this slot's old front image
        if (frontImage != null) {
            frontImage.clear();
            frontImage.remove();
            frontImage = null;
        }

        // Remove old hit area
        if (highlight != null) {
            highlight.remove();
            highlight = null;
        }

        clearBackImage();

        frontRegion = src.frontRegion;
        parentGroup = src.parentGroup;
    }

    // ========================================================================
    // Visual copy operations
    // ========================================================================

    /**
     * Copies the full visual and state data from another slot into this one,
     * with a position offset and optional centering. This recreates the front
     * and back images from the source slot's textures and positions them
     * relative to the source with the given offset.
     *
     * The source slot is reset after the copy is complete.
     *
     * @param src     The source CardSlot to copy from
     * @param dstGroup The group where new images should be added
     * @param offsetX  Horizontal offset from the source position
     * @param offsetY  Vertical offset from the source position
     * @param center   If true, the front image is placed at (0,0) instead of using offsets
     */
    public void copyPositionFrom(CardSlot src, Group dstGroup, int offsetX, int offsetY, boolean center) {
        // Copy texture references and parent group
        frontRegion = src.frontRegion;
        // src must be a different slot. If src were this slot, frontImage would be nulled before
        // src.frontImage is read, and the final src.reset() would wipe the copy.
        backRegion = src.backRegion;
        parentGroup = dstGroup;

        // Replace front image with a new one from the same texture
        if (frontImage != null) {
            frontImage.clear();
            frontImage.remove();
            frontImage = null;
        }
        if (src.frontImage != null) {
            frontImage = new Image(frontRegion);
            // The image is added to the group before setZIndex(), because scene2d ignores a
            // z-index on an actor without a parent.
            parentGroup.addActor(frontImage);
            // Position relative to source with offset
            frontImage.setX(src.frontImage.getX() + offsetX);
            frontImage.setY(src.frontImage.getY() + offsetY);
            // Optionally place at origin
            if (center) {
                frontImage.setX(0);
                frontImage.setY(0);
            }
            // Copy z-order and set origin for rotation/scaling pivot point
            frontImage.setZIndex(src.frontImage.getZIndex());
            // The pivot comes from the game's card size, not from the image, so rotation copied
            // from the source turns around the card centre.
            frontImage.setOrigin(game.cardWidth / 2, game.cardHeight / 2);
            // Copy rotation and visibility from the source
            frontImage.setRotation(src.frontImage.getRotation());
            frontImage.setVisible(src.frontImage.isVisible());
        }

        // Replace back image with a new one from the same texture
        if (backImage != null) {
            backImage.clear();
            backImage.remove();
            backImage = null;
        }
        if (src.backImage != null) {
            backImage = new Image(backRegion);
            parentGroup.addActor(backImage);
            // Position relative to source with offset
            backImage.setX(src.backImage.getX() + offsetX);
            backImage.setY(src.backImage.getY() + offsetY);
            // Copy z-order and set origin for rotation/scaling pivot point
            backImage.setZIndex(src.backImage.getZIndex());
            backImage.setOrigin(game.cardWidth / 2, game.cardHeight / 2);
            // Copy rotation and visibility from the source
            backImage.setRotation(src.backImage.getRotation());
            backImage.setVisible(src.backImage.isVisible());
        }

        // Copy logical state and value
        state = src.state;
        // src.reset() must stay last: it nulls the images and regions read above. The hit area is
        // not recreated, so createHighlight() is needed before cursor input works again.
        value = src.value;
        hasBack = src.hasBack;

        // Remove old hit area
        if (highlight != null) {
            highlight.remove();
            highlight = null;
        }

        // Reset the source slot after copying
        src.reset();
    }

    // ========================================================================
    // Card dealing animation
    // ========================================================================

    /**
     * Animates a card being dealt to this slot. Creates a front image at the
     * starting position and moves it to the target position after a delay.
     * The dealing sound is played with stereo panning shortly before the
     * card arrives.
     *
     * @param dstGroup The group where the card image will be added
     * @param originX  Base X of the starting position
     * @param originY  Base Y of the starting position
     * @param offsetX  Subtracted from originX; also sets the panning position
     * @param offsetY  Subtracted from originY
     * @param targetX  Target X position (target Y is 0)
     * @param speed    Animation speed in pixels per second
     * @param delay    Delay before this animation starts
     * @param zOrder   Z-index for render ordering
     */
    public void animateDeal(Group dstGroup, int originX, int originY, int offsetX, int offsetY, int targetX, float speed, float delay, int zOrder) {
        // Duration is straight-line distance over speed. Start (dx, dy) = (300, 400) and targetX 0
        // give a 500 px move, which takes 0.5 s at speed 1000. The sound then fires 0.375 s into
        // the move. panX, set below, is read only when the sound fires, so a second deal to
        // this slot before then changes the pan.
        int dx = originX - offsetX;
        int dvx = targetX - dx;
        int dy = originY - offsetY;
        int dvy = 0 - dy;

        // Calculate animation duration based on distance and speed
        float duration = (float) Math.sqrt(dvx * dvx + dvy * dvy) / speed;

        // Store this slot's screen position for stereo panning
        panX = offsetX + game.cardWidth / 2;

        // Create the card image and configure it
        dstGroup.addActor(frontImage = new Image(frontRegion));
        frontImage.setOrigin(frontImage.getWidth() / 2.0f, frontImage.getHeight() / 2.0f);
        // setZIndex() only takes effect because the image was added to dstGroup on the line above.
        frontImage.setZIndex(zOrder);
        frontImage.setVisible(true);
        frontImage.setX(dx);
        frontImage.setY(dy);

        // Animate: delayed start, then the move with the sound played 0.125s before its end
        frontImage.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.parallel(
                        Actions.moveTo(targetX, 0, duration, Interpolation.sineOut),
                        Actions.sequence(
                                Actions.delay(duration - 0.125f),
                                Actions.run(new Runnable() {
                                    // When the move is shorter than 0.125 s, the inner delay is
                                    // negative and the sound fires on the first frame of the move.
                                    @Override
                                    public void run() {
                                        playDealSound();
                                    }
                                })
                        )
                )
        ));
    }

    /**
     * Places a card immediately without animation. Creates the front image
     * at the given position, hidden.
     *
     * @param dstGroup The group where the card image will be added
     * @param originX  Base X position
     * @param originY  Y position
     * @param index    Offset added to originX
     * @param zOrder   Z-index for render ordering
     */
    public void placeCard(Group dstGroup, int originX, int originY, int index, int zOrder) {
        dstGroup.addActor(frontImage = new Image(frontRegion));
        frontImage.setOrigin(frontImage.getWidth() / 2.0f, frontImage.getHeight() / 2.0f);
        frontImage.setZIndex(zOrder);
        // Stays hidden until showFace() or another caller makes it visible.
        frontImage.setVisible(false);
        frontImage.setX(originX + index);
        frontImage.setY(originY);
    }

    /**
     * Animates the card back to the target position. Similar to animateDeal
     * but operates on the existing backImage actor and plays no sound.
     *
     * @param dstGroup The group parameter (not used)
     * @param originX  Base X of the starting position
     * @param originY  Base Y of the starting position
     * @param offsetX  Subtracted from originX
     * @param offsetY  Subtracted from originY
     * @param targetX  Target X position (target Y is 0)
     * @param speed    Animation speed in pixels per second
     * @param delay    Delay before this animation starts
     * @param zOrder   Z-index for render ordering
     */
    public void animateBack(Group dstGroup, int originX, int originY, int offsetX, int offsetY, int targetX, float speed, float delay, int zOrder) {
        // Requires setBack() to have created backImage; dstGroup is not read. Duration follows the
        // same distance/speed rule as animateDeal().
        int dx = originX - offsetX;
        int dvx = targetX - dx;
        int dy = originY - offsetY;
        int dvy = 0 - dy;

        // Calculate animation duration based on distance and speed
        float duration = (float) Math.sqrt(dvx * dvx + dvy * dvy) / speed;

        // Configure the back image for animation
        backImage.setOrigin(backImage.getWidth() / 2.0f, backImage.getHeight() / 2.0f);
        // backImage must already have a parent from setBack() for this z-index to apply.
        backImage.setZIndex(zOrder);
        backImage.setVisible(true);
        backImage.setX(dx);
        backImage.setY(dy);

        // Simple delayed linear move
        backImage.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.moveTo(targetX, 0, duration)
        ));
    }

    /**
     * Shows the back image at the origin with a small random rotation.
     *
     * @param zOrder Z-index for render ordering
     */
    public void randomizeBack(int zOrder) {
        backImage.setZIndex(zOrder);
        backImage.setVisible(true);
        backImage.setX(0);
        backImage.setY(0);
        // nextInt(100) - 50 lies in -50..49, so the tilt is about -1.67 to 1.63 degrees.
        // shuffleRandom is time-seeded, so tilts differ between runs.
        backImage.setRotation((game.shuffleRandom.nextInt(100) - 50) / 30.0f);
    }

    // ========================================================================
    // State queries and hit area
    // ========================================================================

    /**
     * Checks if this slot carries the 'X' suit code set by reset().
     *
     * @return Boolean.TRUE if the suit code is 'X', otherwise Boolean.FALSE
     */
    public Boolean isFaceUp() {
        // True only for the 'X' code that reset() sets; any other suit code gives false.
        return (state == 'X') ? true : false;
    }

    /**
     * Removes the hit area image from its parent, if present.
     */
    public void removeHighlight() {
        // The reference is kept, so handleTap() still positions and tests the detached image, and
        // createHighlight() removes it again harmlessly.
        if (highlight != null)
            highlight.remove();
    }

    // ========================================================================
    // Image assignment methods
    // ========================================================================

    /**
     * Assigns a card back texture to this slot. Creates the back image actor
     * and adds it to the given group.
     *
     * @param backRegion The texture region for the card back
     * @param dstGroup   The group to which the back image is added
     */
    public void setBack(TextureRegion backRegion, Group dstGroup) {
        this.backRegion = backRegion;
        dstGroup.addActor(backImage = new Image(backRegion));
        backImage.setOrigin(backImage.getWidth() / 2.0f, backImage.getHeight() / 2.0f);
        hasBack = true;
    }

    /**
     * Creates or replaces the white hit area image for this slot. It stays
     * hidden and is used to test whether the keyboard cursor is over the card.
     *
     * @param wide If true, the hit area is full card width; if false, half width
     */
    public void createHighlight(boolean wide) {
        if (highlight != null)
            highlight.remove();

        // Create a white image from the table atlas
        highlight = new Image(game.textures.tableAtlas.findRegion("white"));
        // frontImage must exist and already be in a group; the hit area joins that same group.
        frontImage.getParent().addActor(highlight);

        // Size the hit area to cover the card (full width or half)
        if (!wide)
            highlight.setWidth(game.cardWidth / 2);
        else
            highlight.setWidth(game.cardWidth);
        highlight.setHeight(game.cardHeight);
        // Kept invisible; it is never drawn and serves only for cursor hit testing.
        highlight.setVisible(false);
        highlight.setX(frontImage.getX());
        highlight.setY((int) frontImage.getY());
    }

    /**
     * Recreates the front image from the current front texture region.
     * Removes the old front image (if any) and creates a fresh one.
     */
    public void recreateFront() {
        // Only removed, not cleared, so actions and listeners on the old image stay with it.
        // addTouchListener() must be called again for the new image.
        if (frontImage != null)
            frontImage.remove();
        frontImage = new Image(frontRegion);
        // parentGroup must have been set by setData(), copyFrom() or copyPositionFrom().
        parentGroup.addActor(frontImage);
    }

    /**
     * Sets the card data of this slot: suit code, value, front texture and
     * parent group. The cursor and back texture parameters are not stored.
     *
     * @param state  The suit code for this slot
     * @param value  The card value
     * @param face   The front texture region
     * @param group  The group for the card images
     * @param cursor The shared cursor instance
     * @param back   The card back texture region
     */
    public void setData(char state, int value, TextureRegion face, Group group, Cursor cursor, TextureRegion back) {
        this.state = state;
        this.value = value;
        this.frontRegion = face;
        this.parentGroup = group;
    }

    /**
     * Controls which card face is visible. If this slot has a dedicated back
     * image (hasBack == true), the requested visibility is inverted.
     *
     * @param show If true, show the front image; if false, show the back image
     */
    public void showFace(boolean show) {
        // With a back image, showFace(true) hides the front and shows the back. Without one, only
        // the front visibility changes.
        if (hasBack)
            show = !show;
        frontImage.setVisible(show);
        if (backImage != null)
            backImage.setVisible(!show);
    }

    // ========================================================================
    // Touch/Input listener setup
    // ========================================================================

    /**
     * Adds a libGDX InputListener to the front image. It listens for
     * touchDown and touchUp events and sets the pressed/released flags that
     * are later processed by onInput().
     */
    public void addTouchListener() {
        frontImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A press in non-interactive state clears both flags, so a tap begun before the
                // slot became interactive cannot complete later.
                if (interactive) {
                    pressed = true;
                    // Darkening is skipped while a finished tap is still waiting for onInput().
                    if (!released && !matchesTop())
                        darken();
                } else {
                    pressed = false;
                    released = false;
                }
                // Returning true is what makes scene2d send the matching touchUp to this listener,
                // even when the pointer is released off the card.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (interactive) {
                    // Set regardless of where the pointer is released, so a drag off the card
                    // still counts as a tap.
                    released = true;
                    if (pressed && dimmed)
                        brighten();
                } else {
                    pressed = false;
                    released = false;
                }
            }
        });
    }

    // ========================================================================
    // Color adjustment (dim/brighten)
    // ========================================================================

    /**
     * Darkens this card slot by applying a gray color tint to the front image.
     */
    public void darken() {
        // The tint multiplies the texture colour, giving 65% brightness at full opacity.
        frontImage.setColor(0.65f, 0.65f, 0.65f, 1.0f);
        dimmed = true;
    }

    /**
     * Restores this card slot to its normal brightness by resetting the
     * front image color to full white (1.0, 1.0, 1.0).
     */
    public void brighten() {
        frontImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        dimmed = false;
    }

    // ========================================================================
    // Input handling
    // ========================================================================

    /**
     * Processes player input for this card slot. Two modes:
     * 1. If a touchDown+touchUp completed (pressed && released), treat as a tap.
     * 2. Otherwise, if the slot is visible and interactive, delegate to
     *    handleTap() for cursor-based hover/press detection.
     *
     * @return true if the user activated this card slot
     */
    public boolean onInput() {
        // A completed touch takes priority over the cursor. Both flags are cleared so the tap is
        // reported only once.
        if (pressed && released) {
            // Complete touch event (down+up) -- treat as a tap
            pressed = false;
            released = false;
            return true;
        } else if (frontImage.isVisible() && interactive) {
            // Cursor input is tested only on visible cards of interactive slots.
            return handleTap();
        } else {
            return false;
        }
    }

    /**
     * Returns true if this slot has been pressed by the player.
     *
     * @return the pressed flag
     */
    public boolean isPressed() {
        return pressed;
    }
}
