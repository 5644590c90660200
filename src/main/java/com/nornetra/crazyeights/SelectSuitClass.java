/*
 * Shows a suit-picking overlay: a title and four tappable suit options slide in from the right,
 * and after a tap a single label slides in naming the chosen suit. Callers start it with
 * slideSelectOn, then poll check each frame. A tap slides the options out, stores the suit letter
 * in the shared var.suit and brings in the label. The active and suitactive flags track which
 * stage is showing, and isMoving reports whether the title or options are still animating.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SelectSuitClass {

  private SharedVariables var;

  private Group group;
  /**
   * Index 0 to 3 holds clubs, hearts, spades and diamonds, in the same order as the letters in
   * sch, so a tapped index maps straight to its suit code.
   */
  private SuitOption[] name = new SuitOption[4];
  private SuitOption title;
  private SuitOption current;
  public boolean active;
  public boolean suitactive;
  private int starty;
  private int spacer;
  char[] sch = new char[4];

  public SelectSuitClass(SharedVariables var) {
    this.var = var;

    group = new Group(); var.effectgroup.addActor(group);
    // create suit option object
    for (int x = 0; x < 4; x ++) {
      switch (x) {
        case 0: name[x] = new SuitOption(var.file.tableatlas.findRegion("endback"), var.lang.clubs, var.file.buttonfontatlas, var.file.tableatlas.findRegion("white"), group, var.cursor); break;
        case 1: name[x] = new SuitOption(var.file.tableatlas.findRegion("endback"), var.lang.hearts, var.file.buttonfontatlas, var.file.tableatlas.findRegion("white"), group, var.cursor); break;
        case 2: name[x] = new SuitOption(var.file.tableatlas.findRegion("endback"), var.lang.spades, var.file.buttonfontatlas, var.file.tableatlas.findRegion("white"), group, var.cursor); break;
        case 3: name[x] = new SuitOption(var.file.tableatlas.findRegion("endback"), var.lang.diamonds, var.file.buttonfontatlas, var.file.tableatlas.findRegion("white"), group, var.cursor); break;
      }
      // set font color
      name[x].setZIndex(10);
      name[x].setColor(1.0f, 0.98039215686f, 0.47058823529f, 1.0f);
      name[x].setStrokeColor(0.0f, 0.0f, 0.0f, 1.0f);
      name[x].setVisible(false);
    }
    // select title
    title = new SuitOption(var.file.tableatlas.findRegion("endtitleback"), var.lang.selectsuit, var.file.buttonfontatlas, var.file.tableatlas.findRegion("white"), group, var.cursor);
    title.dotouch = false;
    title.setZIndex(10);
    title.setColor(1.0f, 0.99607843137f, 0.58039215686f, 1.0f);
    title.setStrokeColor(0.0f, 0.0f, 0.00784313725f, 1.0f);
    title.setVisible(false);
    // current suit selected
    current = new SuitOption(var.file.tableatlas.findRegion("endtitleback"), "", var.file.buttonfontatlas, var.file.tableatlas.findRegion("white"), group, var.cursor);
    current.dotouch = false;
    current.setZIndex(10);
    current.setColor(1.0f, 0.99607843137f, 0.58039215686f, 1.0f);
    current.setStrokeColor(0.0f, 0.0f, 0.00784313725f, 1.0f);
    current.setVisible(false);

    // center middle of screen
    spacer = name[0].getHeight() / 3;
    // Example with an option height of 60 and a screen height of 480: spacer is 20, so (80 + 240 -
    // 60) / 2 = 130 and starty is 350. The title sits at 350 and the options at 270, 190, 110 and
    // 30.
    starty = var.height - ((spacer * 4) + ( name[0].getHeight() * 4) - name[0].getHeight()) / 2;
    active = false;
    suitactive = false;
    // setVisible also clears both flags, so the overlay starts hidden and idle.
    setVisible(false);
    for (int x = 0; x < 4; x ++) {
      name[x].setX((var.width / 2) - (name[x].getWidth() /2 ));
      name[x].setY(starty - (name[x].getHeight() + spacer) * (x + 1));
    }
    title.setX((var.width / 2) - (title.getWidth() /2));
    title.setY(starty);

    sch[0] = 'C';
    sch[1] = 'H';
    sch[2] = 'S';
    sch[3] = 'D';

  }

  public void check() {
    for (int x = 0; x < 4; x ++) {
      // Checking active matters because slideSelectOff clears it: only the first touched option
      // acts in one call, and nothing fires while the overlay is not in use.
      if (name[x].touched() && active) {
        slideSelectOff();
        // setSuit runs before slideSuitOn so the label already holds its new text when slideSuitOn
        // centres it by its width.
        setSuit(sch[x]);
        var.suit = sch[x];
        slideSuitOn();
      }
    }
  }

  public void setSuit(char s) {
    // Any character other than C, D, H or S leaves the label showing a single space.
    String n = " ";
    switch (s) {
      case 'C': n = var.lang.clubs; break;
      case 'D': n = var.lang.diamonds; break;
      case 'H': n = var.lang.hearts; break;
      case 'S': n = var.lang.spades; break;
    }
    current.setText(n, var.file.buttonfontatlas);
    // set font color
    current.setZIndex(10);
    current.setColor(1.0f, 0.99607843137f, 0.58039215686f, 1.0f);
    current.setStrokeColor(0.0f, 0.0f, 0.00784313725f, 1.0f);

  }

  public void slideSuitOn() {
    current.setX((var.width / 2) - (current.getWidth() /2 ));
    current.setY(starty);
    current.setVisible(true);
    // The label's group starts one screen width to the right and, after a half-second delay,
    // swings back to its home offset over half a second.
    current.group.setX(var.width);
    current.group.setY(0);
    current.group.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(0, 0, 0.5f, Interpolation.swingOut)));
    suitactive = true;
  }

  public void slideSuitOff() {
    // Moves the label a full screen width to the left, off screen, without hiding it.
    current.group.addAction(Actions.moveTo(0 - var.width, 0, 0.4f, Interpolation.pow2In));
    suitactive = false;
  }

  public void slideSelectOn() {
    current.setVisible(false);
    title.group.setX(var.width);
    title.group.setY(0);
    title.group.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(0, 0, 0.5f, Interpolation.swingOut)));
    for (int x = 0; x < 4; x ++) {
      name[x].group.setX(var.width);
      name[x].group.setY(0);
      // Each option starts a quarter second after the one above it: option 0 begins moving at 0.75
      // s and option 3 at 1.5 s.
      name[x].group.addAction(Actions.sequence(Actions.delay(0.5f + ((x + 1) * 0.25f)), Actions.moveTo(0, 0, 0.5f, Interpolation.swingOut)));
    }
    // setVisible clears active, so active has to be set after this call.
    setVisible(true);
    active = true;
  }

  public void slideSelectOff() {
    title.group.addAction(Actions.moveTo(0 - var.width, 0, 0.4f, Interpolation.pow2In));
    for (int x = 0; x < 4; x ++) {
      // The title leaves at once, and the options follow at 0.25 s steps, up to 1.0 s for option
      // 3.
      name[x].group.addAction(Actions.sequence(Actions.delay((x + 1) * 0.25f), Actions.moveTo(0 - var.width, 0, 0.4f, Interpolation.pow2In)));
    }
    active = false;
  }

  public boolean isMoving() {
    if (title.group.getActions().size != 0) return true;
    // name[3] has the longest delay of the four options in both slide directions, so its group is
    // the last option to finish.
    if (name[3].group.getActions().size != 0) return true;
    return false;
  }

  public void setVisible(boolean b) {
    for (int x = 0; x < 4; x ++) name[x].setVisible(b);
    title.setVisible(b);
    active = false;
    suitactive = false;
    // The label is only ever hidden here, never shown; slideSuitOn is what shows it.
    if (!b) current.setVisible(b);
  }

}
