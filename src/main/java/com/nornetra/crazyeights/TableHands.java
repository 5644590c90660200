/*
 * Groups the table's four hands, the draw pile, the flipped pile and an invisible draw-pile button
 * under one caller-supplied Group, all sharing the game state held in SharedVariables. The
 * constructor builds each part in its own child Group and ends by calling clear, which scales the
 * hands and moves every part to the location it stores. show, hideAll and clear then switch
 * visibility and snap positions, while setLoc only records a new hand location for the next clear
 * or show. deal, dealHidden and dealStack queue timed deals. canPlay and isMoving poll every part,
 * and getScore tallies a finished game into the saved totals and the winner's effect.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Owns the four player hands, the draw pile, the flipped pile and the draw-pile button, each in
 * its own Group. scene2d draws children in the order they are added, so the overlay group, added last,
 * draws above all hands.
 */
public class TableHands {

  public CardHand[] hand;
  private Group[] handgroups;
  private SharedVariables var;
  private Group stackgroup;
  public CardHand stack;
  public FlippedHand flipped;
  private Group overlayGroup;
  public TouchImage touchstack;

  public TableHands(SharedVariables shared, Group cardgroup) {
    // Both arrays are sized by totalmaxhands, and every loop below runs over that same count, so
    // hand and handgroups always stay index-aligned.
    hand = new CardHand[SharedVariables.totalmaxhands];
    handgroups = new Group[SharedVariables.totalmaxhands];
    this.var = shared;
    stackgroup = new Group();
    // The draw pile and flipped pile share stackgroup. It is added before any hand group, so both
    // piles draw beneath every hand.
    cardgroup.addActor(stackgroup);
    stack = new CardHand(this.var, stackgroup);
    flipped = new FlippedHand(this.var, stackgroup);
    // Hands start hidden and marked first. show shows them.
    for(int i = 0; i < SharedVariables.totalmaxhands; i++) {
      handgroups[i] = new Group();
      cardgroup.addActor(handgroups[i]);
      hand[i] = new CardHand(this.var, handgroups[i]);
      hand[i].setVisible(false);
      hand[i].first = true;
    } 
    // Integer division: a card height of 90 moves hand 0's win effect down by 30.
    hand[0].winfx.adjustY(-this.var.cardheight / 3);
    overlayGroup = new Group();
    cardgroup.addActor(overlayGroup);
    // The draw-pile button is one card in size, disabled, with no tint or scale feedback. It is
    // visible but fully transparent (alpha 0), so only a colour change makes it show.
    touchstack = new TouchImage(this.var.file.tableatlas.findRegion("white"), this.var.file.tableatlas.findRegion("white"), overlayGroup, this.var.cursor);
    touchstack.setSize(this.var.cardwidth, this.var.cardheight);
    touchstack.changeTouch(false);
    touchstack.docoloreffect = false;
    touchstack.doscaleeffect = false;
    touchstack.setColor(1.0f, 1.0f, 1.0f, 0.0f);
    touchstack.setVisible(true);
    // Must run last: it positions the hands, the piles and the button created above.
    clear();
  }

  /**
   * Checks only the four hands. The draw pile and flipped pile are not checked here, unlike
   * isMoving.
   */
  public boolean canPlay() {
    // There is no early exit, so canPlay is called on every hand even after one has returned true.
    boolean play = false;
    for(int i = 0; i < SharedVariables.totalmaxhands; i++) {
      if (hand[i].canPlay()) play = true;
    } 
    return play;
  }

  /**
   * Snaps every hand back to its location. Only the four hands are scaled to 0.7; the draw pile
   * keeps its scale.
   */
  public void clear() {
    for(int i = 0; i < SharedVariables.totalmaxhands; i++) {
      hand[i].clear();
      // Reapplying the scale here undoes any scale a hand's group picked up during play.
      hand[i].group.setScale(CardHand.small, CardHand.small);
      hand[i].setX(hand[i].loc.x);
      hand[i].setY(hand[i].loc.y);
    } 
    stack.clear();
    stack.setX(stack.loc.x);
    stack.setY(stack.loc.y);
    // The button is given the draw pile's location, so a tap on the pile lands on the button above
    // it.
    touchstack.setX(stack.loc.x);
    touchstack.setY(stack.loc.y);
    flipped.clear();
    flipped.setX(flipped.loc.x);
    flipped.setY(flipped.loc.y);
  }

  /**
   * Deals 8 cards to hand 2, 0.2 s apart, so the last one starts at 1.4 s.
   */
  public void deal() {
    for (int i = 0; i < SharedVariables.cardstodeal; i++) {
      hand[SharedVariables.human].deal(i * SharedVariables.carddelay);
    }
  }

  /**
   * index must be a valid index into hand.
   */
  public void dealHidden(int index) {
    // Each call passes a delay one step later than the previous one, so the cards leave one after
    // another.
    for (int i = 0; i < SharedVariables.cardstodeal; i++) {
      hand[index].dealHidden(i * SharedVariables.carddelay);
    }
  }

  public void dealStack() {
    // Deals 36 back cards when gametype is 2, otherwise 20, all with the same 1.8 s delay. The
    // draw pile is hidden at once and fades back in over 0.75 s after that same delay.
    int stackcards = var.gametype == SharedVariables.twoplayer ? 36 : 20;
    for(int i = 0; i < stackcards; ++i) {
      stack.dealFade(1.8000001f);
    }
    // fadeOut(0) hides the whole pile group on the first frame. The fade-in then shows the cards
    // queued above only after their shared delay has passed.
    stack.group.addAction(Actions.sequence(
                Actions.fadeOut(0.0f), Actions.delay(1.8000001f), Actions.fadeIn(0.75f)));
  }

  /**
   * The four hand scores are summed and shown every time. They are added to the totals only when
   * hand 2 is active.
   */
  public void getScore() {
    // The total is summed before the human check, so a computer winner's effect also receives it.
    long totalScore = 0;
    for(int i = 0; i < SharedVariables.totalmaxhands; i++) {
      totalScore += hand[i].getScore();
    }
    if (var.table.activeplayer == SharedVariables.human) {
      var.totalgameswon++;
      var.totalpoints += totalScore;
      // Caps the stored total at ten digits before it is saved.
      if (var.totalpoints > SharedVariables.maxpoints) {
        var.totalpoints = SharedVariables.maxpoints;
      }
      // This submits the running total, not this game's score alone.
      var.gameservices.submitScoreGPGS(var.totalpoints);
      // unlock the achievements for the number of games won
      if (var.totalgameswon > 9) {
        var.gameservices.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_1");
      }
      if (var.totalgameswon > 24) {
        var.gameservices.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_2");
      }
      if (var.totalgameswon > 49) {
        var.gameservices.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_3");
      }
      if (var.totalgameswon > 99) {
        var.gameservices.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_4");
      }
      if (var.totalgameswon > 249) {
        var.gameservices.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_5");
      }
    }
    // activeIndex indexes hand, so it must be 0 to 3.
    int activeIndex = var.table.activeplayer;
    if (activeIndex == SharedVariables.human) {
      // Example: spacing 20 and card width 60 give a width of 220 and a margin of 20.
      int width = var.cardspacer * SharedVariables.maxcardsshown + var.cardwidth;
      int margin = var.cardwidth / 3;
      hand[activeIndex].winfx.setWinAmount(totalScore, width, margin);
    } else {
      // Computer hands use aicardspacer and pass a margin of 0 instead of a third of a card width.
      int width = var.aicardspacer * SharedVariables.maxcardsshown + var.cardwidth;
      hand[activeIndex].winfx.setWinAmount(totalScore, width, 0);
    }
  }

  public void hideAll() {
    for(int i = 0; i < SharedVariables.totalmaxhands; i++) {
      hand[i].setVisible(false);
    }
    stack.setVisible(false);
    flipped.setVisible(false);
    // Calling clear after hiding means the next show finds every part reset and back at its
    // location.
    clear();
  }

  /**
   * Unlike canPlay, this also counts the draw pile and the flipped pile.
   */
  public boolean isMoving() {
    boolean moving = false;
    for(int i = 0; i < SharedVariables.totalmaxhands; i++) {
      // Every hand and pile is polled, so a single moving part makes the whole table count as
      // moving.
      if (hand[i].isMoving()) moving = true;
    }
    if (stack.isMoving()) moving = true;
    if (flipped.isMoving()) moving = true;
    return moving;
  }

  /**
   * This only stores the location. The cards move on the next clear or show.
   */
  public void setLoc(int index, int x, int y) {
    hand[index].setLoc(x, y);
  }

  public void show() {
    for(int i = 0; i < SharedVariables.totalmaxhands; i++) {
      hand[i].setVisible(true);
      // show does not call clear, so cards and scale are left as they are and only the hand groups
      // are moved.
      hand[i].setX(hand[i].loc.x);
      hand[i].setY(hand[i].loc.y);
    }
    stack.setVisible(true);
    flipped.setVisible(true);
  }

}
