package com.nornetra.crazyeights;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;

import java.util.Iterator;

/**
 * Handles the controllers
 */
public class GameController {

    // --- object references ---

    private SharedVariables var;
    private GameCursor cursor;

    // --- class variables ---

    private boolean autodetect;
    private boolean ouyacontrols;

    private int buttoncode;
    private int backbuttoncode;
    private int backbuttoncodeftv;
    private int horaxis;
    private int veraxis;
    private int stickhoraxis;
    private int stickveraxis;

    private String controllerid;

    /**
     * Handles the controllers
     *
     * @param myid   Unused identifier
     * @param cursor GameCursor object for handling the table cursor
     * @param var    SharedVariables object
     */
    public GameController(int myid, GameCursor cursor, SharedVariables var) {

        //set variables
        this.var = var;
        // The cursor must be set before setupControllers runs, because that method writes
        // cursor.active.
        this.cursor = cursor;

        //set up controllers
        setupControllers();
    }

    /**
     * Sets the codes and axes for the controller
     *
     * @param build The build holding the default input codes for the device.
     */
    public void setConfig(GameBuild build) {

        //if no controller is detected, then use the default codes
        if (!autodetect) {
            buttoncode = build.buttoncode;
            backbuttoncode = build.backbuttoncode;
            horaxis = build.horaxis;
            veraxis = build.veraxis;
            stickhoraxis = build.stickhoraxis;
            stickveraxis = build.stickveraxis;
        }
    }

    /**
     * Finds and sets up all detected controllers
     */
    private void setupControllers() {

        //check for controllers
        if (Controllers.getControllers().size == 0) {
            //no controllers
            cursor.active = false;
        } else {
            //set cursor active
            cursor.active = true;
            //clean up controllers
            controllerid = null;
            //keep the name of the first controller found
            Iterator<Controller> ite = Controllers.getControllers().iterator();
            // The loop visits every controller but keeps only the first name. It is lowercased so
            // the contains checks in autoDetect can use lowercase markers.
            while (ite.hasNext()) {
                Controller c = ite.next();
                if (controllerid == null) {
                    controllerid = c.getName().toLowerCase();
                }
            }
        }

        //try to auto detect controller
        autoDetect();

        //set up controller listener
        Controllers.addListener(new ControllerListener() {

            // Connecting or disconnecting only toggles the cursor. autoDetect is not rerun, so the
            // codes stay those picked for the first controller at startup.
            @Override
            public void connected(Controller controller) {
                //check for controllers
                if (Controllers.getControllers().size == 0) {
                    cursor.active = false;
                } else {
                    cursor.active = true;
                }
            }

            @Override
            public void disconnected(Controller controller) {
                //check for controllers
                if (Controllers.getControllers().size == 0) {
                    cursor.active = false;
                } else {
                    cursor.active = true;
                }
            }

            // Returning false leaves the event unhandled, so other listeners still receive it.
            @Override
            public boolean buttonDown(Controller controller, int buttonIndex) {

                //if its the button used
                if (buttonIndex == buttoncode) {
                    //set cursor down flag
                    cursor.centerDown();
                }

                //if ouya controller
                if (ouyacontrols) {
                    ouyaOnly(buttonIndex, true);
                }

                return false;
            }

            // The back action fires on release. backbuttoncodeftv is 999 unless an Amazon
            // controller matched, in which case it is 4.
            @Override
            public boolean buttonUp(Controller controller, int buttonIndex) {

                //if its the button used
                if (buttonIndex == buttoncode) {
                    //set cursor up flag
                    cursor.centerUp();
                }

                //back button, or fire tv box back button
                if (buttonIndex == backbuttoncode || buttonIndex == backbuttoncodeftv) {
                    var.handleBackButton();
                }

                //if ouya controller
                if (ouyacontrols) {
                    ouyaOnly(buttonIndex, false);
                }
                return false;
            }

            @Override
            public boolean axisMoved(Controller controller, int axisIndex, float value) {

                //horizontal
                if (axisIndex == horaxis) {
                    // The dpad axes are read as digital. Exactly 0 clears both directions and
                    // exactly 1 or -1 sets one. Any other value is ignored, and a set direction
                    // stays on until the axis reports 0.
                    if (value == 0f) {
                        cursor.left = false;
                        cursor.right = false;
                    } else {
                        if (value == 1) {
                            cursor.right = true;
                        }
                        if (value == -1) {
                            cursor.left = true;
                        }
                    }
                }

                //vertical
                if (axisIndex == veraxis) {
                    if (value == 0f) {
                        cursor.up = false;
                        cursor.down = false;
                    } else {
                        if (value == 1) {
                            cursor.down = true;
                        }
                        if (value == -1) {
                            cursor.up = true;
                        }
                    }
                }

                //left stick
                if (axisIndex == stickhoraxis) {
                    //to fix ouya controller
                    if (value < 0.5f && value > -0.5f) {
                        // The stick has a dead zone: values strictly between -0.5 and 0.5 count as
                        // centred. For example, 0.3 clears both directions and 0.6 sets right.
                        cursor.left = false;
                        cursor.right = false;
                    } else {
                        if (value > 0) {
                            cursor.right = true;
                        }
                        if (value < 0) {
                            cursor.left = true;
                        }
                    }
                }

                //vertical
                if (axisIndex == stickveraxis) {
                    //to fix ouya controller
                    if (value < 0.5f && value > -0.5f) {
                        // Same dead zone as the horizontal stick: -0.4 clears up and down, and
                        // -0.7 sets up.
                        cursor.up = false;
                        cursor.down = false;
                    } else {
                        if (value > 0) {
                            cursor.down = true;
                        }
                        if (value < 0) {
                            cursor.up = true;
                        }
                    }
                }

                return false;
            }
        });

    }

    /**
     * Autodetects new controllers
     */
    private void autoDetect() {
        //set flag to false
        ouyacontrols = false;

        //set fire tv back button code to a code number never found
        backbuttoncodeftv = 999;

        //check ouya controller id
        if (controllerid != null) {

            // These checks are not chained with else, so if a name contains more than one marker,
            // the last matching block wins. autodetect is only ever set true.
            if (controllerid.contains("ouya")) {
                autodetect = true;
                ouyacontrols = true;
                //set features for ouya controller
                buttoncode = Keys.BUTTON_A;
                backbuttoncode = Keys.BUTTON_B;
                horaxis = 6;
                veraxis = 7;
                stickhoraxis = 0;
                stickveraxis = 1;
            }

            if (controllerid.contains("playstation(r)3")) {
                autodetect = true;
                //set features for ps3 controller
                buttoncode = Keys.BUTTON_A;
                backbuttoncode = Keys.BUTTON_B;
                // 9999 is used as the dpad axis index, so the dpad branches in axisMoved run only
                // for an axis reporting that index; the stick still moves the cursor.
                horaxis = 9999;
                veraxis = 9999;
                stickhoraxis = 0;
                stickveraxis = 1;
            }

            //check for amazon controller
            if (controllerid.contains("amazon fire game controller")) {
                autodetect = true;
                //set features for amazon controller
                buttoncode = Keys.BUTTON_A;
                backbuttoncode = Keys.BUTTON_B;
                // The Amazon controller has a second back code, 4, which is checked alongside 97.
                backbuttoncodeftv = 4;
                horaxis = 6;
                veraxis = 7;
                stickhoraxis = 0;
                stickveraxis = 1;
            }

            //check for idroid controller
            if (controllerid.contains("idroid:con")) {
                System.out.println("found idroid");
                autodetect = true;
                //set features for idroid controller
                buttoncode = 189;
                backbuttoncode = 190;
                horaxis = 4;
                veraxis = 5;
                stickhoraxis = 0;
                stickveraxis = 1;
            }
        }

        //no controller found, set buttons and dpad
        if (autodetect == false) {
            //set default features
            buttoncode = Keys.BUTTON_A;
            // backbuttoncode is not set in this fallback. It stays 0 until setConfig supplies the
            // build's value.
            horaxis = 6;
            veraxis = 7;
            stickhoraxis = 0;
            stickveraxis = 1;
        }
    }

    /**
     * Gets a key input from the Ouya controller
     */
    public void ouyaOnly(int keycode, boolean down) {
        // Keycodes 19 to 22 are the Android dpad key codes. Each direction flag follows press
        // (true) and release (false).
        switch (keycode) {
            //dpad up
            case Keys.DPAD_UP:
                cursor.up = down;
                break;

            //dpad down
            case Keys.DPAD_DOWN:
                cursor.down = down;
                break;

            //dpad left
            case Keys.DPAD_LEFT:
                cursor.left = down;
                break;

            //dpad right
            case Keys.DPAD_RIGHT:
                cursor.right = down;
                break;
        }
    }
}
