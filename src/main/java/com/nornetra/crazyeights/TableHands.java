package app.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Owns four side CardGrid slots, a centre grid, a bonus reel and a flash button, each in its own
 * Group. scene2d draws children in the order they are added, so the overlay group, added last,
 * draws above all slots.
 */
public class SlotPanel {

  public CardGrid[] slots;
  private Group[] slotGroups;
  private GameScreen game;
  private Group centerGroup;
  public CardGrid centerSlot;
  public CardSlot2 bonusReel;
  private Group overlayGroup;
  public PressableImage flashButton;

  public SlotPanel(GameScreen gameScreen, Group panelGroup) {
    slots = new CardGrid[4];
    slotGroups = new Group[4];
    this.game = gameScreen;
    centerGroup = new Group();
    panelGroup.addActor(centerGroup);
    centerSlot = new CardGrid(this.game, centerGroup);
    bonusReel = new CardSlot2(this.game, centerGroup);
    // Side slots start hidden and paused. startSpins shows them.
    for(int slotIndex = 0; slotIndex < 4; slotIndex++) {
      slotGroups[slotIndex] = new Group();
      panelGroup.addActor(slotGroups[slotIndex]);
      slots[slotIndex] = new CardGrid(this.game, slotGroups[slotIndex]);
      slots[slotIndex].setVisibleCards(false);
      slots[slotIndex].paused = true;
    } 
    // Integer division: a card height of 90 moves slot 0's highlight down by 30.
    slots[0].highlight.setOffsetY(-this.game.cardHeight / 3);
    overlayGroup = new Group();
    panelGroup.addActor(overlayGroup);
    // The flash button is one card in size, disabled, with no tint or scale feedback. It is
    // visible but fully transparent (alpha 0), so only a colour change makes it show.
    flashButton = new PressableImage(this.game.textures.atlas.p("white"), this.game.textures.atlas.p("white"), overlayGroup, this.game.inputState);
    flashButton.resize(this.game.cardWidth, this.game.cardHeight);
    flashButton.setEnabled(false);
    flashButton.tintEnabled = false;
    flashButton.scaleEnabled = false;
    flashButton.setColor(1.0f, 1.0f, 1.0f, 0.0f);
    flashButton.setVisible2(true);
    // Must run last: it positions the slots, the centre grid and the flash button created above.
    resetLayout();
  }

  /**
   * Checks only the four side slots. The centre grid and bonus reel are not checked here, unlike
   * isMoving.
   */
  public boolean isSpinning() {
    boolean spinningAny = false;
    for(int slotIndex = 0; slotIndex < 4; slotIndex++) {
      if (slots[slotIndex].hasAnyActive()) spinningAny = true;
    } 
    return spinningAny;
  }

  /**
   * Snaps every grid back to its anchor. Only the side slots are scaled to 0.7; the centre grid
   * keeps its scale.
   */
  public void resetLayout() {
    for(int slotIndex = 0; slotIndex < 4; slotIndex++) {
      slots[slotIndex].reset();
      slots[slotIndex].root.setScale(0.7f, 0.7f);
      slots[slotIndex].setCardsX(slots[slotIndex].anchor.x);
      slots[slotIndex].setCardsY(slots[slotIndex].anchor.y);
    } 
    centerSlot.reset();
    centerSlot.setCardsX(centerSlot.anchor.x);
    centerSlot.setCardsY(centerSlot.anchor.y);
    flashButton.setX(centerSlot.anchor.x);
    flashButton.setY(centerSlot.anchor.y);
    bonusReel.reset();
    bonusReel.setGroupX(bonusReel.hand.x);
    bonusReel.setGroupY(bonusReel.hand.y);
  }

  /**
   * Deals 8 cards from pile 2, 0.2 s apart, so the last one starts at 1.4 s.
   */
  public void animateCenter() {
    for (int row = 0; row < 8; row++) {
      game.pileSet.piles[2].dealCard(row * 0.2f);
    }
  }

  /**
   * index must be a valid index into pileSet.piles.
   */
  public void animateSlot(int index) {
    for (int i = 0; i < 8; i++) {
      game.pileSet.piles[index].dealFlipCard(i * 0.2f);
    }
  }

  public void showBonus() {
    // Deals 36 back cards when extraOffsetX is 2, otherwise 20, all with the same 1.8 s delay. The
    // stock pile is hidden at once and fades back in over 0.75 s after that same delay.
    int extrasCount = game.extraOffsetX == 2 ? 36 : 20;
    for(int extraIndex = 0; extraIndex < extrasCount; ++extraIndex) {
      game.pileSet.stockPile.dealBackCard(1.8000001f);
    }
    game.pileSet.stockPile.root.addAction(Actions.sequence(
                Actions.fadeOut(0.0f), Actions.delay(1.8000001f), Actions.fadeIn(0.75f)));
  }

  /**
   * The four slot scores are summed and shown every time. They are added to the totals only when
   * pile 2 is active.
   */
  public void settleSpins() {
    long totalScore = 0;
    for(int slotIndex = 0; slotIndex < 4; slotIndex++) {
      totalScore += slots[slotIndex].computeScore();
    }
    if (game.layoutManager.activePile == 2) {
      game.totalGamesWon++;
      game.totalPoints += totalScore;
      // Caps the stored total at ten digits before it is saved.
      if (game.totalPoints > 9999999999L) {
        game.totalPoints = 9999999999L;
      }
      game.saveStore.setTime(game.totalPoints);
      // unlock the achievements for the number of games won
      if (game.totalGamesWon > 9) {
        game.saveStore.setName("YOUR_ACHIEVEMENT_ID_1");
      }
      if (game.totalGamesWon > 24) {
        game.saveStore.setName("YOUR_ACHIEVEMENT_ID_2");
      }
      if (game.totalGamesWon > 49) {
        game.saveStore.setName("YOUR_ACHIEVEMENT_ID_3");
      }
      if (game.totalGamesWon > 99) {
        game.saveStore.setName("YOUR_ACHIEVEMENT_ID_4");
      }
      if (game.totalGamesWon > 249) {
        game.saveStore.setName("YOUR_ACHIEVEMENT_ID_5");
      }
    }
    // activeIndex indexes slots, so it must be 0 to 3.
    int activeIndex = game.layoutManager.activePile;
    if (activeIndex == 2) {
      // Example: spacing 20 and card width 60 give a width of 220 and a margin of 20.
      int width = game.cardSpacingX * 8 + game.cardWidth;
      int margin = game.cardWidth / 3;
      slots[activeIndex].highlight.showScore(totalScore, width, margin);
    } else {
      int width = game.cardSpacingY * 8 + game.cardWidth;
      slots[activeIndex].highlight.showScore(totalScore, width, 0);
    }
  }

  public void stopAll() {
    for(int slotIndex = 0; slotIndex < 4; slotIndex++) {
      slots[slotIndex].setVisibleCards(false);
    }
    centerSlot.setVisibleCards(false);
    bonusReel.setShown(false);
    resetLayout();
  }

  /**
   * Unlike isSpinning, this also counts the centre grid and the bonus reel.
   */
  public boolean isMoving() {
    boolean moving = false;
    for(int slotIndex = 0; slotIndex < 4; slotIndex++) {
      if (slots[slotIndex].isAnimating()) moving = true;
    }
    if (centerSlot.isAnimating()) moving = true;
    if (bonusReel.isAnimating()) moving = true;
    return moving;
  }

  /**
   * This only stores the anchor. The cards move on the next resetLayout or startSpins.
   */
  public void positionSlot(int index, int x, int y) {
    slots[index].setAnchor(x, y);
  }

  public void startSpins() {
    for(int slotIndex = 0; slotIndex < 4; slotIndex++) {
      slots[slotIndex].setVisibleCards(true);
      slots[slotIndex].setCardsX(slots[slotIndex].anchor.x);
      slots[slotIndex].setCardsY(slots[slotIndex].anchor.y);
    }
    centerSlot.setVisibleCards(true);
    bonusReel.setShown(true);
  }

}
