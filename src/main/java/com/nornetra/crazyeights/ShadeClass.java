/*
 * Fades a full-screen image in or out on a stage. onscreen records the intended end state, and
 * active reports whether the shade is showing or still fading.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ShadeClass {

  private Group group;
  private Image shade;
  private boolean onscreen;

  public ShadeClass(TextureRegion t, Stage s, SharedVariables var){
    group = new Group(); s.addActor(group);
    shade = new Image(t);
    shade.setVisible(false);
    shade.setWidth(var.width);
    shade.setHeight(var.height);
    group.addActor(shade);
  }

  public void fadeIn(float f) {
    // Alpha is reset first so the fade always starts from fully transparent, and clearing actions
    // stops an earlier fade from fighting this one.
    shade.setColor(1.0f, 1.0f, 1.0f, 0.0f);
    shade.setVisible(true);
    shade.clearActions();
    shade.addAction(Actions.fadeIn(f));
    onscreen = true;
  }

  public void fadeOut(float f) {
    shade.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    shade.clearActions();
    // The visible(false) step runs only after the fade has finished.
    shade.addAction(Actions.sequence(Actions.fadeOut(f), Actions.visible(false)));
    onscreen = false;
  }

  public void setVisible(boolean b) {
    shade.setVisible(b);
    if (!b) shade.clearActions();
    onscreen = b;
  }

  public boolean active() {
    // Once no action is pending, a faded-out image is hidden and the intended state is returned.
    // During any fade, the shade counts as active.
    if (shade.getActions().size == 0) {
      if (!onscreen) shade.setVisible(false);
      return onscreen;
    } else {
      return true;
    }
  }

}
