/*
 * Runs the turns of a four-pile card game on a libGDX stage, where slot 2 is the pile the player
 * touches and the other slots are played automatically. Each frame, update() either waits 400 ms
 * and passes the turn with nextTurn(), draws from the center slot with flipTopCard(), or plays a
 * card onto the bonus reel, through revealCards() for the player or handleIdle() and
 * moveSelectedCard() for the others. A card play is finished on a later frame, once pileSet stops
 * moving. The private flags waiting, idleSince, busy, flipPending, flipIndex and lastMoveTime
 * carry that progress between frames and are cleared by resetState() and nextTurn().
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class HandController {
    /**
     * Recomputed at the end of every update(); while true, the back button leaves the game at once
     * instead of opening the exit dialog.
     */
    public boolean   gameLocked;
    /**
     * When true, handleDialogs() opens the stock view with its third toggle flag false.
     */
    public boolean   winnerSound;
    /**
     * Set once the active pile's cards[0] reports face up; handleDialogs() then clears that pile's
     * win effect on cancel.
     */
    public boolean   finished;
    public boolean   inProgress;
    public boolean   paused;
    public Image     blankSpot;
    public boolean   pendingInput;
    /**
     * Timestamp of the last cancel that set game.ready, used to allow that at most once per
     * promptInterval seconds.
     */
    public long      lastClickTime;

    private EndGameOverlay   suitSelect;
    private ScalingButton    upButton;
    private ScalingButton    downButton;
    private TextLabel        playHintLabel;
    private TextLabel        blockedLabel;
    /**
     * Index into pileSet.slots, 0 to 3; slot 2 is the player's pile and the only one given page
     * buttons, touch listeners and highlights.
     */
    public int               activePile;

    /**
     * With idleSince, forms a 400 ms pause that ends in nextTurn(); idleSince stays 0 from
     * nextTurn() until a pause starts.
     */
    private boolean                   waiting;
    private long                      idleSince;

    /**
     * True while a played card is sliding to the bonus reel; flipIndex is that card's index in the
     * active pile, and the move is finished when pileSet.isMoving() turns false.
     */
    private boolean                   flipPending;
    /**
     * Set by flipTopCard() after a draw, so the pile is not offered another draw until the draw
     * animation ends and the rules are checked.
     */
    private boolean                   busy;
    private int                       flipIndex;

    /**
     * Start time of an automated pile's turn; handleIdle() acts only when it is nonzero and more
     * than 500 ms old, and 0 means no automated move is due.
     */
    private long                      lastMoveTime;

    private GameScreen                  game;

    /**
     * Builds the page buttons and the blank spot, then places the piles relative to the blank
     * spot. Example: with screenWidth 1000 and a 100 px button, the up button sits at x 865 on
     * small screens or 775 on large ones.
     */
    public HandController(GameScreen app) {
        game = app;

        upButton = new ScalingButton(game.textures.atlas.findRegion("up"), game.textures.atlas.findRegion("white"), game.uiGroup, game.inputState);
        upButton.setVisible3(false);
        if (!game.config.largeScreen) {
            upButton.setX((int) (game.screenWidth - upButton.getWidth() * 1.35f));
        } else {
            upButton.setX((int) (game.screenWidth - upButton.getWidth() * 2.25f));
        }
        upButton.setY(upButton.getHeight() / 2);

        downButton = new ScalingButton(game.textures.atlas.findRegion("down"), game.textures.atlas.findRegion("white"), game.uiGroup, game.inputState);
        downButton.setVisible3(false);
        if (!game.config.largeScreen) {
            downButton.setX((int) (downButton.getWidth() * .35f));
        } else {
            downButton.setX((int) (downButton.getWidth() * 1.25f));
        }
        downButton.setY(downButton.getHeight() / 2);

        blankSpot = new Image(game.textures.atlas.findRegion("blankspot"));
        blankSpot.setVisible(false);
        game.backGroup.addActor(blankSpot);

        // Centers the blank spot vertically around 40% of its height and shifts it left by 1.125
        // of its width. Example: a 1000x600 screen with a 160x200 spot gives x 320 and y 220.
        blankSpot.setX((int) (game.screenWidth  / 2 - blankSpot.getWidth()  * 1.125f));
        blankSpot.setY((int) (game.screenHeight / 2 - blankSpot.getHeight() * .4f));
        blankSpot.setZIndex(20);

        // Every pile placed here gets y = spot top minus cardHeight, so the card tops line up with
        // the top of the blank spot. The bonus reel sits 1.25 card widths right of the center
        // slot, and slots 3 and 1 sit near the left and right edges; slots 0 and 2 are not placed
        // here.
        game.pileSet.centerSlot.setAnchor((int) blankSpot.getX(), (int) (blankSpot.getY() + blankSpot.getHeight() - game.cardHeight));
        game.pileSet.bonusReel.setLayoutOffsets((int) (blankSpot.getX() + game.cardWidth * 1.25f), (int) (blankSpot.getY() + blankSpot.getHeight() - game.cardHeight));
        game.pileSet.positionSlot(3, (int)(game.cardWidth * .25f), (int) (blankSpot.getY() + blankSpot.getHeight() - game.cardHeight));
        game.pileSet.positionSlot(1, (int) (game.screenWidth - game.cardWidth * 1.75f), (int) (blankSpot.getY() + blankSpot.getHeight() - game.cardHeight));

        // suitSelect and both labels stay null until initScores() runs, so it must be
        // called before update, hideGame or revealCards.
        resetState();
    }

    /**
     * Ends the current pile's turn: clears the wait and draw state, lays out the pile being left,
     * and picks the next pile.
     */
    public void nextTurn() {
        busy = false;
        idleSince = 0;
        waiting = false;

        int temp = activePile;

        // Clears pile 2's flags only when the player's turn is the one ending.
        if (temp == 2) {
            game.pileSet.slots[temp].clearFlags();
        }

        game.pileSet.slots[activePile].layoutCards();

        // Game type 2 has two piles and alternates between slots 0 and 2; other types cycle
        // through 0, 1, 2, 3. Example: from 3 the index becomes 4 and wraps to 0.
        if (game.gameType == 2) {
            if (activePile == 0) {
                activePile = 2;
            } else {
                activePile = 0;
            }
        } else {
            activePile = activePile + 1;
            if (activePile >= 4) {
                activePile = 0;
            }
        }

        // Automated piles get a start time so handleIdle() acts 500 ms later; the player's pile
        // gets 0 because it waits for input instead.
        if (activePile != 2) {
            lastMoveTime = System.currentTimeMillis();
        } else {
            lastMoveTime = 0;
        }

        refreshPiles();
    }

    /**
     * Makes the cards on pile 2's current page touchable and starts playing the touched card if it
     * matchesTop(). The loop starts at pageStart, stops at the first card whose isFaceUp() is
     * true, and handles at most 8 cards.
     */
    public void revealCards() {
        int i;

        for (i = game.pileSet.slots[2].pageStart; !game.pileSet.slots[2].cards[i].isFaceUp(); i++) {
            if (i >= (game.pileSet.slots[2].pageStart + 8)) {
                break;
            }

            game.pileSet.slots[2].cards[i].interactive = true;

            // A pressed card that can be played is raised by a twelfth of a card height as
            // feedback.
            if (game.pileSet.slots[2].cards[i].isPressed()) {
                if (game.pileSet.slots[2].cards[i].matchesTop()) {
                    game.pileSet.slots[2].cards[i].frontImage.setY(game.cardHeight / 12);
                }
            }

            if (game.pileSet.slots[2].cards[i].onInput()) {
                if (game.pileSet.slots[2].cards[i].matchesTop()) {

                    /// establish layout metrics for the drop
                    final int     index = i;
                    final int     dropX = (int) game.pileSet.slots[2].cards[index].frontImage.getX();
                    final int     dropY = (int) game.pileSet.slots[2].cards[index].frontImage.getY();
                    // The bonus reel anchor is converted into pile 2's local coordinates, because
                    // the card image is positioned inside that pile.
                    final int     targetX = game.pileSet.bonusReel.anchor.x - game.pileSet.slots[2].anchor.x;
                    final int     targetY = game.pileSet.bonusReel.anchor.y - game.pileSet.slots[2].anchor.y;
                    final int dx = dropX - targetX;
                    final int dy = dropY - targetY;
                    // The slide time grows with distance: it is distance divided by dragLimit,
                    // times 2. Example: an offset of (300, 400) is 500 px, which gives 1.0 s with
                    // a dragLimit of 1000.
                    final float  duration = (float) Math.sqrt(dx * dx + dy * dy) / game.dragLimit * 2.0f;

                    /// slide the selected card onto the bonus reel
                    if(suitSelect.titleShown){
                        suitSelect.slideOutTitle();
                    }

                    // The suit panels slide in only for a crazyCardValue card when cards[1] is not
                    // face up and the panels are not already out; while they are out, update()
                    // pauses the turn logic.
                    if(suitSelect.slideOutReady == false && game.pileSet.slots[2].cards[i].value == game.crazyCardValue && game.pileSet.slots[2].cards[1].isFaceUp() == false){
                        suitSelect.slideInPanels();
                    }

                    // The deal sound plays 0.125 s before the slide ends, so it lines up with the
                    // landing.
                    game.pileSet.slots[2].cards[index].frontImage.addAction( Actions.parallel(
                        Actions.moveTo(targetX, targetY, duration),
                        Actions.sequence(Actions.delay(duration - .125f), Actions.run(new Runnable() {
                                @Override public void run() {
                                    game.textures.playSound("dealcard");
                                }
                            }))
                    ));

                    // Disabling input and the flash button stops a second card or a draw from
                    // starting while this card moves; update() finishes the play once flipPending
                    // is set.
                    clearMarks();
                    flipPending    = true;
                    flipIndex       = index;
                    game.pileSet.flashButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Handles the back button in three stages. When the game is not locked, it opens the exit
     * dialog. While that dialog is open, it reads the dialog's two buttons. When the game is
     * locked, it leaves directly.
     */
    public void handleEscape() {
        if (game.backButton && !gameLocked) {
            game.backButton = false;

            if (!game.pileView.isOpen) {
                game.pileView.toggle(true);
                game.showBanner = true;
                game.saveStore.logScreen("Exit Game");
            }
        }

        if (game.pileView.isOpen) {
            // Consuming the press here also keeps the locked-game branch below from firing in the
            // same call.
            game.backButton = false;

            if (game.pileView.resetButton.isClicked()) {
                game.textures.playSound("reset");
                game.pileView.toggle(false);

                game.showBanner = false;

                if (game.gameType == 2) {
                    game.saveStore.logScreen("Game : 2");
                }

                if (game.gameType == 3) {
                    game.saveStore.logScreen("Game : 4");
                }
            }

            if (game.pileView.okButton.isClicked()) {
                game.textures.playSound("ok");
                // Leaving with destinationMode 0 is the same exit that the locked-game branch
                // below takes, but this path also sets skipAd.
                game.leaving   = true;
                game.destinationMode   = 0;
                game.showBanner = false;
                game.skipAd  = true;
            }
        }

        if (game.backButton && gameLocked) {
            game.backButton = false;
            game.leaving    = true;
            game.destinationMode    = 0;
            game.textures.playSound("reset");
        }
    }

    /**
     * Drives the play-again dialog. It opens the dialog once, and cancel starts a new round in
     * place.
     */
    public void handleDialogs() {
        if (!game.stockView.shown) {
            // The third flag, sound, is true unless the winner sound is playing.
            if (!winnerSound) {
                game.stockView.toggle(true, true, true);
            } else {
                game.stockView.toggle(true, true, false);
            }
            game.saveStore.logScreen("Play Again");
        }

        if (game.stockView.cancelButton.isClicked()) {
            game.textures.playSound("ok");

            game.stockView.toggle(false, true, false);
            game.pileView.toggle(  false);

            // Sets game.ready only when more than promptInterval seconds have passed since the
            // last time. Example: with a value of 60, a second cancel within 60000 ms leaves ready
            // unchanged.
            if (System.currentTimeMillis() - lastClickTime > game.assets.promptInterval * 1000) {
                lastClickTime  = System.currentTimeMillis();
                game.ready = true;
            }

            if (game.handController.finished) {
                game.pileSet.slots[game.handController.activePile].winEffect.clear();
            }

            resetRound();

            if (game.gameType == 2) {
                game.saveStore.logScreen("Game : 2");
            }

            if (game.gameType == 3) {
                game.saveStore.logScreen("Game : 4");
            }
        }

        if (game.stockView.okButton.isClicked()) {
            game.textures.playSound("reset");
            game.leaving    = true;
            game.destinationMode    = 0;
        }
    }

    /**
     * Each button moves pile 2 by one page. Button states and highlights are then recomputed,
     * because both depend on pageStart.
     */
    public void handleButtons() {
        if (upButton.handleTouch()) {
            game.pileSet.slots[2].shiftPage(1, false);
            updateButtons();
            updateCardStates();
            game.textures.playSound("ok");
        }

        if (downButton.handleTouch()) {
            game.pileSet.slots[2].shiftPage(-1, false);
            updateButtons();
            updateCardStates();
            game.textures.playSound("ok");
        }
    }

    /**
     * Lays out a new deal: each slot's cards go to its anchor, and the deal animation is chosen by
     * game type. Type 2 animates slot 0, type 3 animates slots 3, 0 and 1, and other types animate
     * none here. The player always moves first.
     */
    public void startGame() {
        game.pileSet.resetLayout();
        game.animator.restart();
        game.pileSet.startSpins();

        for (int idx = 0; idx < 4; idx++) {
            game.pileSet.slots[idx].setCardsX(game.pileSet.slots[idx].anchor.x);
            game.pileSet.slots[idx].setCardsY(game.pileSet.slots[idx].anchor.y);
        }

        switch (game.gameType) {
            case 2 :
                game.pileSet.animateCenter();
                game.pileSet.animateSlot(0);
                game.pileSet.showBonus();
                break;

            case 3 :
                game.pileSet.animateCenter();
                game.pileSet.animateSlot(3);
                game.pileSet.animateSlot(0);
                game.pileSet.animateSlot(1);
                game.pileSet.showBonus();
                break;

            default :
                break;
        }

        activePile    = 2;
        inProgress     = true;
        gameLocked     = false;
        updateButtons();
    }

    /**
     * On the player's turn, clears every highlight from index 0 up to the first face-up card, then
     * re-highlights the current page. The card that ends the run gets true, and the ones before it
     * get false. Example: with pageStart 0 and card 5 face up, cards 0 to 3 get false and card 4
     * gets true.
     */
    public void updateCardStates() {
        int startIdx;

        startIdx = game.pileSet.slots[2].pageStart;

        if (activePile == 2) {
            int i;

            for (i = 0; !game.pileSet.slots[2].cards[i]    .isFaceUp(); i++) {
                game.pileSet.slots[2].cards[i].removeHighlight();
            }

            for (i = 0; i < 8; i++) {
                int cardIdx = startIdx + i;

                if (!game.pileSet.slots[2].cards[cardIdx].isFaceUp()) {
                    // When i is 7, the check short-circuits, so the card past the page is never
                    // read here.
                    if (i == 7 || game.pileSet.slots[2].cards[cardIdx + 1].isFaceUp()) {
                        game.pileSet.slots[2].cards[cardIdx].createHighlight(true);
                    } else {
                        game.pileSet.slots[2].cards[cardIdx].createHighlight(false);
                    }
                }
            }
        }

        game.pileSet.bonusReel.cards.removeHighlight();
    }

    public void showButtons() {
        upButton.setVisible3(true);
        downButton.setVisible3(true);
        blankSpot.setVisible(true);
    }

    /**
     * Moves one center-slot card onto the bonus reel. topIdx ends just before the first face-up
     * card, or stays 0 if cards[0] is face up. Example: with cards 0 to 6 not face up and card 7
     * face up, topIdx is 6.
     */
    void moveToFoundation() {
        int topIdx;

        pendingInput = true;
        topIdx        = 0;

        while (!game.pileSet.centerSlot.cards[topIdx].isFaceUp()) {
            topIdx++;
        }

        if (topIdx != 0) {
            topIdx--;
        }

        // The root offset makes the copied card start at the center card's position on screen,
        // inside the bonus reel group.
        final int dx = (int) (game.pileSet.centerSlot.root.getX() - game.pileSet.bonusReel.group.getX());
        final int dy = (int) (game.pileSet.centerSlot.root.getY() - game.pileSet.bonusReel.group.getY());

        game.pileSet.bonusReel.cards.copyPositionFrom(game.pileSet.centerSlot.cards[topIdx],
            game.pileSet.bonusReel.group, dx, dy, false);

        game.pileSet.centerSlot.cursor--;

        game.pileSet.bonusReel.flipCard();
        game.stateCode = game.pileSet.bonusReel.cards.state;

        // A crazyCardValue card shows the suit title for the current stateCode.
        if (game.pileSet.bonusReel.cards.value == game.crazyCardValue) {
            suitSelect.setSuitTitle(game.stateCode);
            suitSelect.showTitle();
        }
    }

    /**
     * Draws the card at centerSlot.cursor - 1 into the active pile at that pile's cursor. The card
     * starts where the center card is and then animates to its slot. busy is set so the caller
     * waits for the animation before deciding the next step.
     */
    public void flipTopCard() {
        int dx;

        /// offset between the draw pile and the pile receiving the card
        dx = (int) (game.pileSet.centerSlot.root.getX() - game.pileSet.slots[activePile].root.getX());
        int dy = (int) (game.pileSet.centerSlot.root.getY() - game.pileSet.slots[activePile].root.getY());

        game.pileSet.slots[activePile].cards[game.pileSet.slots[activePile].cursor].copyPositionFrom(
            game.pileSet.centerSlot.cards[game.pileSet.centerSlot.cursor - 1],
            game.pileSet.slots[activePile].root, dx, dy, false);

        if (activePile == 2) {
            // Only the player's pile needs touch input on new cards.
            game.pileSet.slots[activePile].cards[game.pileSet.slots[activePile].cursor].addTouchListener();
        }

        game.pileSet.centerSlot.cursor--;

        /// start position of the card's back image for the slide animation
        float [] px = new float [2];

        px[0] = game.pileSet.slots[activePile].cards[game.pileSet.slots[activePile].cursor].backImage.getX();
        px[1] = game.pileSet.slots[activePile].cards[game.pileSet.slots[activePile].cursor].backImage.getY();

        int landX, landY;

        // landX and landY are the landing spot inside the pile. With no hovered index (99), the
        // player's card lands a card height below the row at position 3 and is raised to z 12.
        if (activePile == 2) {
            int hoverIdx = game.pileSet.slots[2].findHoveredIndex();

            if (hoverIdx == 99) {
                landX = 0 + (game.pileSet.slots[activePile].spacing * 3);
                landY = 0 - game.cardHeight;
                game.pileSet.slots[activePile].cards[game.pileSet.slots[activePile].cursor].frontImage.setZIndex(12);
            } else {
                landX = 0 + (game.pileSet.slots[activePile].spacing * hoverIdx);
                landY = 0;
                game.pileSet.slots[activePile].raiseFaces();
            }
        } else {
            // Automated piles place the new card at cursor times spacing, with cursor read before
            // the increment below. Example: cursor 4 and spacing 30 land at x 120.
            landX = 0 + (game.pileSet.slots[activePile].cursor * game.pileSet.slots[activePile].spacing);
            landY = 0;
        }

        final int     dropX = (int) px[0];
        final int     dropY = (int) px[1];
        final int dxFinal = dropX - landX;
        final int dyFinal = dropY - landY;
        float  duration = (float) Math.sqrt(dxFinal * dxFinal + dyFinal * dyFinal) / game.dragLimit * 2.0f;

        // Automated piles just slide the back image, rotating it upright on the way.
        if (activePile != 2) {
            game.pileSet.slots[activePile].raiseDetails();

            game.pileSet.slots[activePile].cards[game.pileSet.slots[activePile].cursor].backImage
                    .addAction(Actions.parallel(Actions.rotateTo(0, duration), Actions.moveTo(landX, landY, duration)));
        } else {

            game.textures.playSound("flipcard");

            // For the player's pile, the back squeezes to zero width over 0.25 s, then the front
            // grows back from zero width at the same spot, which looks like a flip. After another
            // 0.25 s the front slides to its landing spot.
            game.pileSet.slots[activePile].cards[game.pileSet.slots[activePile].cursor].backImage.
                    addAction(Actions.sequence(Actions.scaleTo(0, 1, .25f), Actions.visible(false)));

            game.pileSet.slots[activePile].cards[game.pileSet.slots[activePile].cursor].frontImage.
                    setX(dropX);
            game.pileSet.slots[activePile].cards[game.pileSet.slots[activePile].cursor].frontImage.
                    setY(dropY);
            game.pileSet.slots[activePile].cards[game.pileSet.slots[activePile].cursor].frontImage.
                    setScale(0, 1);

            game.pileSet.slots[activePile].cards[game.pileSet.slots[activePile].cursor].frontImage.addAction(Actions.sequence(
                    Actions.delay(.25f), Actions.visible(true), Actions.scaleTo(1, 1, .25f),
                Actions.delay(.25f), Actions.moveTo(landX, landY, duration)
            ));
        }

        // The cursor advances only after every use above, so those all refer to the new card's
        // index.
        game.pileSet.slots[activePile].cursor++;
        updateCardStates();
        busy = true;
    }

    // advances the turn state: waits, deals, plays or passes as needed
    public void update() {
        // While the suit panels are out or moving, the turn logic below is skipped and only the
        // overlay is updated. The lock check at the end still runs every frame.
        showButtons();

        if (suitSelect.slideOutReady || suitSelect.isAnimating()) {
            if (!suitSelect.isAnimating()) {
                suitSelect.update();
            }
        } else {
            handleButtons();

            // Once the center slot's cards[0] is face up and the active pile has nothing it can
            // play, a pause starts that ends in nextTurn().
            if (game.pileSet.centerSlot.cards[0].isFaceUp() && !game.pileSet.slots[activePile].hasAnyActive() && !waiting) {
                waiting   = true;
                idleSince = System.currentTimeMillis();
            }

            if (waiting) {
                if (System.currentTimeMillis() - idleSince > 400.0f) {
                    waiting = false;
                    nextTurn();
                }
            } else if (activePile == 2) {
                if (!busy) {
                    game.pileSet.flashButton.setEnabled(true);

                    if (!game.pileSet.slots[2].hasAnyFlagged()) {
                        if (game.pileSet.flashButton.isClicked()) {
                            flipTopCard();
                        }
                    } else {
                        // The hint is shown only when the label's state is 0, so repeated clicks
                        // do not restart it while it is animating.
                        if (game.pileSet.flashButton.isClicked() && playHintLabel.getState() == 0) {
                            playHintLabel.setShown(true);
                            playHintLabel.setSpeed(5);
                            playHintLabel.setTextColor(0.9411765f, 0.9411765f, 0.9411765f, 1.0f);
                            playHintLabel.setShadowColor(0.007843138f, 0.007843138f, 0.007843138f, 1.0f);
                            // The label starts three text heights below the bottom edge and
                            // animates in, centered, to 95% of the screen height.
                            playHintLabel.placeY(0.0f - playHintLabel.textHeight() * 3.0f);
                            playHintLabel.animateIn((int) ((game.screenWidth - playHintLabel.textWidth()) / 2.0f),
                                    (int) (0.95f * game.screenHeight), 3.5f, 1.0f, 0.65f);
                        }
                    }

                    if (!flipPending) {
                        revealCards();
                    } else {
                        // Once every pile has stopped moving, the played card is copied onto the
                        // reel with no offset and removed from the pile. For a crazyCardValue
                        // card, stateCode is left as set when the card was chosen.
                        if (!game.pileSet.isMoving()) {
                            game.pileSet.bonusReel.cards.copyPositionFrom(
                                game.pileSet.slots[activePile].cards[flipIndex],
                                game.pileSet.bonusReel.group, 0, 0, true);

                            game.pileSet.slots[activePile].removeCard(flipIndex);

                            if (game.pileSet.bonusReel.cards.value != game.crazyCardValue) {
                                game.stateCode = game.pileSet.bonusReel.cards.state;
                            }

                            flipPending  = false;
                            waiting      = true;

                            idleSince = System.currentTimeMillis();
                        }
                    }
                } else {
                    game.pileSet.flashButton.setEnabled(false);

                    if (!game.pileSet.isMoving()) {
                        // After a draw, the same pile acts again if it has flagged cards and
                        // playAfter is set, or has none and takeMany is set. Otherwise it pauses
                        // and passes.
                        if ((game.pileSet.slots[activePile].hasAnyFlagged() && game.playAfter)
                            || (!game.pileSet.slots[activePile].hasAnyFlagged() && game.takeMany)) {
                            busy = false;
                            updateButtons();
                        } else {
                            waiting = true;
                            idleSince = System.currentTimeMillis();
                        }
                    }
                }
            } else {
                game.pileSet.flashButton.setEnabled(false);
                // handleIdle() runs only until a pause starts, because idleSince is 0 from
                // nextTurn() until then.
                if (idleSince == 0) {
                    handleIdle();
                }
            }
        }

        // The active pile's cards[0] being face up ends the hand. If that does not happen but the
        // center slot's cards[0] is face up and nothing spins, the game is locked with the blocked
        // label.
        gameLocked = game.pileSet.slots[activePile].cards[0].isFaceUp();

        if (gameLocked) {
            game.pileSet.settleSpins();
            finished = true;
        } else if (game.pileSet.centerSlot.cards[0].isFaceUp() && !game.pileSet.isSpinning()) {
            gameLocked = true;
            blockedLabel.setShown(true);
            blockedLabel.setSpeed(5);
            blockedLabel.setTextColor(0.9411765f, 0.9411765f, 0.9411765f, 1.0f);
            blockedLabel.setShadowColor(0.007843138f, 0.007843138f, 0.007843138f, 1.0f);
            blockedLabel.placeY(0.0f - blockedLabel.textHeight() * 3.0f);
            blockedLabel.animateIn((int) ((game.screenWidth - blockedLabel.textWidth()) / 2.0f),
                    (int) (0.95f * game.screenHeight), 3.5f, 1.0f, 0.65f);
        }
    }

    /**
     * Stops all pile animations and hides every control, label and dialog this turn logic uses.
     * The labels move back below the screen so a later animateIn starts from there.
     */
    public void hideGame() {
        game.pileSet.stopAll();

        suitSelect.setPanelsVisible(false);
        upButton.setVisible3(false);
        downButton.setVisible3(false);
        blankSpot.setVisible(false);

        playHintLabel.setShown(false);
        playHintLabel.stopAnimation();
        playHintLabel.placeY(0.0f -  playHintLabel.textHeight() * 3.0f);
        blockedLabel.setShown(false);

        blockedLabel.stopAnimation();
        blockedLabel.placeY(0.0f -  blockedLabel.textHeight() * 3.0f);

        game.pileView.setPanelVisible(false);
        game.pileView.isOpen = false;
        game.stockView.toggle(false, false, false);
    }

    /**
     * Plays flipIndex from an automated pile onto the bonus reel. handleIdle() sets flipIndex
     * first with chooseCard(). The move is finished later through flipPending, in the same way as
     * a player play.
     */
    public void moveSelectedCard() {
        int idx = flipIndex;

        /// find the current screen position of the card we want to move
        final int  dropX = (int) game.pileSet.slots[activePile].cards[idx].backImage.getX();
        final int  dropY = (int) game.pileSet.slots[activePile].cards[idx].backImage.getY();

        /// figure out where it needs to go and how long the slide should run
        final int targetX = game.pileSet.bonusReel.anchor.x - game.pileSet.slots[activePile].anchor.x;
        final int targetY = game.pileSet.bonusReel.anchor.y - game.pileSet.slots[activePile].anchor.y;
        final int dx = dropX - targetX;
        final int dy = dropY - targetY;
        // As in revealCards(), the duration is the distance divided by dragLimit, times 2.
        final float fillRatio = (float) Math.sqrt(dx * dx + dy * dy) / game.dragLimit;
        float  duration = fillRatio * 2.0f;

        /// hide any suit title, and set the chosen suit when a crazy card is played
        if (suitSelect.titleShown) {
            suitSelect.slideOutTitle();
        }

        // For a crazyCardValue card, the pile's suit picker sets both the title and stateCode. The
        // title is shown only when cards[1] is not face up.
        if (!suitSelect.slideOutReady && game.pileSet.slots[activePile].cards[idx].value == game.crazyCardValue) {
            suitSelect.setSuitTitle(game.pileSet.slots[activePile].suitPicker.chooseSuit(activePile));
            game.stateCode = game.pileSet.slots[activePile].suitPicker.chooseSuit(activePile);

            if (!game.pileSet.slots[activePile].cards[1].isFaceUp()) {
                suitSelect.showTitle();
            }
        }

        /// slide the card onto the bonus reel, then flip it face up
        final float  tweenX = targetX;
        final float  tweenY = targetY;
        // The back image slides to the reel, plays the deal sound near the end, then plays the
        // flip sound and squeezes to zero width and hides.
        Actor      movingActor = game.pileSet.slots[activePile].cards[idx].backImage;

        movingActor.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(tweenX, tweenY, duration),
            Actions.sequence(Actions.delay(duration - .125f), Actions.run(new Runnable() {
                    @Override public void run() {
                        game.textures.playSound("dealcard");
                    }
        }))), Actions.run(new Runnable() {
            @Override public void run() {
                game.textures.playSound("flipcard");
            }
        }), Actions.scaleTo(0, 1, .25f), Actions.visible(false)));

        // The front image waits invisible at the target at zero width, then after duration + 0.25
        // s grows to full width, finishing the flip that the back image started.
        movingActor = game.pileSet.slots[activePile].cards[idx].frontImage;

        if (movingActor != null) {
            movingActor.setX(tweenX);
            movingActor.setY(tweenY);
            movingActor.setScale(0, 1);
            movingActor.setVisible(true);
            movingActor.addAction(Actions.sequence(Actions.delay(duration + .25f), Actions.scaleTo(1, 1, .25f)));
        }

        clearMarks();
        flipPending = true;
        flipIndex   = idx;
    }

    /**
     * Gives focus to the active pile and greys out the others, then refreshes the buttons and
     * highlights.
     */
    public void refreshPiles() {
        updateButtons();

        for (int idx = 0; idx < 4; idx++) {
            if (idx == activePile) {
                game.pileSet.slots[idx].focusTop();

                game.pileSet.slots[idx].bringToFront();
            } else {
                // The scale check keeps scaleDown() from running on a pile that is not at full
                // scale.
                if (game.pileSet.slots[idx].root.getScaleX() == 1.0f) {
                    game.pileSet.slots[idx].scaleDown();
                }
                game.pileSet.slots[idx].tintGrey();
                game.pileSet.slots[idx].setCardsY(game.pileSet.slots[idx].anchor.y);

                // When pile 2 is not active and its page starts on a face-up card, it moves back
                // one page.
                if (idx == 2) {
                    if (game.pileSet.slots[2].cards[game.pileSet.slots[2].pageStart].isFaceUp()) {
                        game.pileSet.slots[2].shiftPage(-1, true);
                    }
                }
            }
        }

        updateCardStates();
    }

    /**
     * Turns off touch input for pile 2's cards, from index 0 up to the first face-up card.
     */
    public void clearMarks() {
        int i;

        for (i = 0; !game.pileSet.slots[2]    .cards[i].isFaceUp(); i++) {
            game.pileSet.slots[2].cards[i].interactive = false;
        }
    }

    // returns the turn state to its initial values
    public void resetState() {
        finished       = false;
        inProgress     = false;
        waiting        = false;
        gameLocked     = false;
        paused         = false;
        idleSince      = 0;
        winnerSound = false;
        pendingInput   = false;

        // Because resetLayout() runs here, resetState() needs game.pileSet, which the
        // constructor's call relies on.
        game.pileSet.resetLayout();

        flipPending = false;
        busy = false;
        lastMoveTime = 0;
    }

    /**
     * Plays one step of an automated pile's turn each frame. After 500 ms it plays a flagged card
     * or draws, then finishes a pending play once the piles stop moving, and decides after a draw
     * whether to act again or pass.
     */
    public void handleIdle() {
        clearMarks();

        if (!busy) {
            if (!flipPending) {
                if (lastMoveTime != 0 && System.currentTimeMillis() - lastMoveTime > 500) {
                    lastMoveTime = 0;

                    if (game.pileSet.slots[activePile].hasAnyFlagged()) {
                        flipIndex = game.pileSet.slots[activePile].suitPicker.chooseCard(activePile);
                        moveSelectedCard();
                        flipPending = true;
                    } else {
                        flipTopCard();
                    }
                }
            } else {
                if (!game.pileSet.isMoving()) {
                    game.pileSet.bonusReel.cards.copyPositionFrom(game.pileSet.slots[activePile].cards[flipIndex],
                            game.pileSet.bonusReel.group, 0, 0, true);

                    game.pileSet.slots[activePile].removeCard(flipIndex);

                    if (game.pileSet.bonusReel.cards.value != game.crazyCardValue) {
                        game.stateCode = game.pileSet.bonusReel.cards.state;
                    }

                    flipPending  = false;
                    waiting      = true;

                    idleSince = System.currentTimeMillis();
                }
            }
        } else {
            if (!game.pileSet.isMoving()) {
                if ((game.pileSet.slots[activePile].hasAnyFlagged() && game.playAfter)
                    || (!game.pileSet.slots[activePile].hasAnyFlagged() && game.takeMany)) {
                    busy         = false;
                    // Backdating the start by 1000 ms passes the 500 ms check on the next call, so
                    // the pile acts again without a delay.
                    lastMoveTime = (System.currentTimeMillis() - 1000);
                } else {
                    waiting   = true;
                    idleSince = System.currentTimeMillis();
                }
            }
        }

        // This is the same out-of-moves check as in update(); it starts the pause that leads to
        // nextTurn().
        if (game.pileSet.centerSlot.cards[0].isFaceUp() && !game.pileSet.slots[activePile].hasAnyActive()
                && !waiting) {
            waiting   = true;
            idleSince = System.currentTimeMillis();
        }
    }

    /**
     * Creates the suit overlay and two labels with the same style. Both labels start hidden,
     * centered and three text heights below the screen. update() later lowers their speed to 5
     * before animating them in.
     */
    public void initScores() {
        suitSelect = new EndGameOverlay(game);

        playHintLabel = new TextLabel(game.assets.playHintText, game.textures.font, game.lowerGroup);
        playHintLabel.setLetterSpacing(-0.015f);
        playHintLabel.setSpeed(200);
        playHintLabel.setShown(false);
        playHintLabel.setTextColor(0.9411765f, 0.9411765f, 0.9411765f, 1.0f);
        playHintLabel.setShadowColor(0.007843138f, 0.007843138f, 0.007843138f, 1.0f);
        playHintLabel.placeX((int) (game.screenWidth / 2 - playHintLabel.textWidth() / 2.0f));
        playHintLabel.placeY(0.0f - playHintLabel.textHeight() * 3.0f);

        blockedLabel = new TextLabel(game.assets.blockedText, game.textures.font, game.lowerGroup);
        blockedLabel.setLetterSpacing(-0.015f);
        blockedLabel.setSpeed(200);
        blockedLabel.setShown(false);
        blockedLabel.setTextColor(0.9411765f, 0.9411765f, 0.9411765f, 1.0f);
        blockedLabel.setShadowColor(0.007843138f, 0.007843138f, 0.007843138f, 1.0f);
        blockedLabel.placeX((int) (game.screenWidth / 2 - blockedLabel.textWidth() / 2.0f));
        blockedLabel.placeY(0.0f - blockedLabel.textHeight() * 3.0f);
    }

    /**
     * Puts the center slot at z 0 and the slots at 10 to 13 by index, so slot 3 draws above the
     * others.
     */
    public void bringToFront() {
        game.pileSet.centerSlot.root.setZIndex(0);
        for (int idx = 0; idx < 4; idx++) {
            game.pileSet.slots[idx].root.setZIndex(10 + idx);
        }
        showButtons();
    }

    /**
     * Clears the turn state and hides the suit panels for a new round started from the play-again
     * dialog.
     */
    public void resetRound() {
        resetState();
        game.pileSet.resetLayout();
        suitSelect.setPanelsVisible(false);
        winnerSound = false;
    }

    public void updateButtons() {
        // On an automated turn both buttons are pressed and disabled, and only the player's pile
        // can page.
        if (activePile != 2) {
            downButton.press();
            downButton.enabled = false;
        } else {
            if (game.pileSet.slots[2].pageStart == 0) {
                downButton.press();
                downButton.enabled = false;
            } else {
                if (downButton.pressedFlag) {
                    downButton.animateReturn();
                }
                downButton.enabled = true;
            }

            // The up button is disabled when pageStart equals 5 or when the card just past the
            // page, at pageStart + 8, is face up. Example: with pageStart 5, up is disabled; a
            // button that can be used again returns from its pressed state.
            if (game.pileSet.slots[2].pageStart == Math.floor(5) || game.pileSet.slots[2].cards[game.pileSet.slots[2].pageStart + 8].isFaceUp()) {
                upButton.press();
                upButton.enabled = false;
                return;
            }

            if (upButton.pressedFlag) {
                upButton.animateReturn();
            }
            upButton.enabled = true;
            return;
        }

        upButton.press();
        upButton.enabled = false;
    }
}
