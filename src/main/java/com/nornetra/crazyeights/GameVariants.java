package com.nornetra.crazyeights;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Allows the player to choose the play options
 */
public class GameVariants {

    // --- constants ---
    public final static int maxboxes = 5;
    /**
     * Boxes 0 to 2 are the crazy card choices, box 3 is take mode and box 4 is play mode. check()
     * and setVisible loop over the first maxcrazy boxes.
     */
    public final static int maxcrazy = 3;

    // --- object references ---
    private SharedVariables var;

    // --- group used ---
    private Group group;

    // --- lib gdx stuff ---

    private Image back; //background of the settings
    public TouchImage reset; //reset or cancel
    private StrokeLabel title; //settings title
    public CheckBox[] boxes; //checkbox array

    private StrokeLabel[] crazy; //text for the crazy cards

    private MultiStrokeLabel takecard; //description for take card
    private MultiStrokeLabel playcard; //description for play card

    // --- class variables ---

    public boolean active; //true allows this instance to run

    /**
     * Allows the player to choose the play options
     *
     * @param var Shared variables with the main game engine
     */
    public GameVariants(SharedVariables var) {

        //store shared variables
        this.var = var;

        //stage to the group
        group = new Group();
        var.gamestage.addActor(group);

        //setting background
        back = new Image(var.file.tableatlas.findRegion("selectback"));
        group.addActor(back);
        back.setVisible(false);
        back.setX((var.width / 2 - (back.getWidth() / 2)));
        // Y is half the centred position, so the background sits lower on screen. For example,
        // height 720 and background 400 give (360 - 200) / 2 = 80.
        back.setY(((var.height / 2 - (back.getHeight() / 2)) / 2));

        back.setZIndex(0);

        //title
        title = new StrokeLabel(var.lang.gamevariety, var.file.buttonfontatlas, group);
        title.setZIndex(20);
        title.setVisible(false);
        title.setColor(1.0f, 0.972549f, 0.61960787f, 1f);
        title.setStrokeColor(0.2509804f, 0.2509804f, 0.2509804f, 1f);

        title.setX(back.getX() + (int) ((back.getWidth() / 2) - (title.getWidth() / 2)));
        title.setY((int) (back.getY() + (back.getHeight()) - title.getHeight() * 1.95f));

        //reset or cancel
        reset = new TouchImage(var.file.tableatlas.findRegion("popreset"), var.file.tableatlas.findRegion("white"), group, var.cursor);
        reset.setX((int) (back.getX() + back.getWidth()));
        reset.setY((int) (back.getY() + back.getHeight()));
        reset.setVisible(false);

        //allocate checkboxes
        boxes = new CheckBox[maxboxes];
        for (int i = 0; i < maxboxes; i++) {
            boxes[i] = new CheckBox(var.file.tableatlas.findRegion("checked"), var.file.tableatlas.findRegion("unchecked"), var.file.tableatlas.findRegion("white"), group, "ok", "reset", var, var.cursor);
            boxes[i].setVisible(false);
            boxes[i].setZIndex(20);
            boxes[i].setX((int) (back.getX() + back.getWidth() * 0.06f));
            // Boxes stack downward 1.5 box heights apart, starting one title height below the
            // title. boxes[4] is moved again after takecard is built.
            boxes[i].setY((int) (title.getY() - title.getHeight() * 1.0 - (boxes[i].getHeight() * 1.5f) * i));
        }

        //allocate descriptions for crazy cards
        crazy = new StrokeLabel[maxcrazy];

        //set crazy text
        crazy[0] = new StrokeLabel(var.lang.crazyeights, var.file.smallfontatlas, group);
        crazy[1] = new StrokeLabel(var.lang.crazyjacks, var.file.smallfontatlas, group);
        crazy[2] = new StrokeLabel(var.lang.crazyaces, var.file.smallfontatlas, group);

        //allocate the crazy text
        for (int i = 0; i < maxcrazy; i++) {
            crazy[i].setVisible(false);
            crazy[i].setColor(0.99607843f, 0.84705883f, 0.52156866f, 1f);
            crazy[i].setStrokeColor(0f, 0f, 0f, 1f);
            crazy[i].setZIndex(20);

            // Only boxes 0 to 2 get a crazy card label, so this loop depends on maxcrazy not
            // exceeding maxboxes.
            crazy[i].setX((int) (boxes[i].getX() + (boxes[i].getWidth() * 1.25f)));
            crazy[i].setY((int) (boxes[i].getY() - crazy[i].getHeight() * 0.05f));
        }

        //describe game for taking cards
        takecard = new MultiStrokeLabel(var.lang.takecards, var.file.smallfontatlas, group, (int) (back.getWidth() * 0.8f));
        takecard.setVisible(false);
        takecard.setColor(0.99607843f, 0.84705883f, 0.52156866f, 1f);
        takecard.setStrokeColor(0f, 0f, 0f, 1f);
        takecard.setZIndex(20);
        takecard.setX((int) (boxes[0].getX() + (boxes[0].getWidth() * 1.25f)));
        // takecard wraps at 80% of the background width. Its height decides where boxes[4] goes
        // next, so it must be built before that move.
        takecard.setY((int) (boxes[3].getY() - crazy[0].getHeight() * 0.05f));

        //position the final check box
        boxes[4].setY((int) (boxes[3].getY() - takecard.getHeight() - boxes[3].getHeight() * 0.4f));

        //describe game play
        playcard = new MultiStrokeLabel(var.lang.playcards, var.file.smallfontatlas, group, (int) (back.getWidth() * 0.8f));
        // playcard is placed from boxes[4] after the move above, so the two steps must stay in
        // this order.
        playcard.setVisible(false);
        playcard.setColor(0.99607843f, 0.84705883f, 0.52156866f, 1f);
        playcard.setStrokeColor(0f, 0f, 0f, 1f);
        playcard.setZIndex(20);
        playcard.setX((int) (boxes[0].getX() + (boxes[0].getWidth() * 1.25f)));
        playcard.setY((int) (boxes[4].getY() - crazy[0].getHeight() * 0.05f));

        //set active flag
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    public void stop() {
        setVisible(false);
        var.shade.fadeOut(0.75f); //args are duration in seconds
        active = false;
    }

    /**
     * Checks the checkboxes
     */
    public void check() {

        //check crazy cards
        for (int i = 0; i < maxcrazy; i++) {
            //check for touch
            if (boxes[i].unchecked.touched()) {
                //check this box
                boxes[i].set = true;
                // Only a touch on the unchecked image counts. Touching a selected box does not
                // clear it, so exactly one crazy card always stays chosen once one is picked.
                var.file.playSound("ok");

                //set the other two to false, and the crazy card value
                switch (i) {
                    //crazy eights
                    case 0:
                        var.crazycard = 7;
                        //set the others to false
                        boxes[1].set = false;
                        boxes[2].set = false;
                        break;

                    //crazy jacks
                    case 1:
                        var.crazycard = 10;
                        //set the others to false
                        boxes[0].set = false;
                        boxes[2].set = false;
                        break;

                    //crazy aces
                    case 2:
                        var.crazycard = 0;
                        //set the others to false
                        boxes[0].set = false;
                        boxes[1].set = false;
                        break;
                }
            }
        }

        //update check box images
        for (int i = 0; i < maxcrazy; i++) {
            // Refreshes the images after the set flags changed above.
            boxes[i].update();
        }

        //enable take and play mode
        if (boxes[3].touched()) {
            // The flag is copied only on a touch, so var.takemany and var.playafter keep their
            // earlier values until the box is touched.
            var.takemany = boxes[3].set;
        }
        if (boxes[4].touched()) {
            var.playafter = boxes[4].set;
        }

        //cancel or reset
        if (reset.touched() || var.backbutton) {
            // The back button also closes the menu. var.backbutton is cleared so the same press is
            // not handled again.
            var.file.playSound("reset");
            //close menu
            stop();
            var.backbutton = false;
        }
    }

    public void popUp() {
        // -- diming code --

        var.shade.setVisible(true);
        // The shade is made visible before fading in, so the fade is drawn from its start.
        var.shade.fadeIn(0.75f); //args are duration in seconds

        // -- popping code --

        // Set the origin to the centre of the group. If not set it defaults to the bottom left.
        group.setOrigin(back.getX() + (back.getWidth() / 2), back.getY() + (back.getHeight() / 2));

        // Start the scale at 70% of the actual size.
        group.setScale(0.7f, 0.7f);

        // Add the ScaleToAction. Arguments are scaleToX, scaleToY, duration and interpolation.
        group.addAction(Actions.scaleTo(1f, 1f, 0.4f, Interpolation.elasticOut));

        //play sound
        var.file.playSound("focusup");

        //draw
        setVisible(true);

        //set flag
        active = true;
    }

    /**
     * Hiding also clears active, but showing does not set it; popUp sets it separately.
     */
    public void setVisible(boolean yes) {
        //set the background box
        back.setVisible(yes);
        //set the reset or cancel button
        reset.setVisible(yes);
        //set the title
        title.setVisible(yes);
        //set the descriptions
        takecard.setVisible(yes);
        playcard.setVisible(yes);
        //turn off flag
        if (yes == false) {
            active = false;
        }
        //set the checkboxes
        for (int i = 0; i < maxboxes; i++) {
            boxes[i].setVisible(yes);
        }
        //set the crazy text
        for (int i = 0; i < maxcrazy; i++) {
            crazy[i].setVisible(yes);
        }
    }
}
