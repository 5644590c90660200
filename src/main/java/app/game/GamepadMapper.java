/*
 * Turns controller events into Cursor flags and calls. Construction runs register, which shows the
 * cursor only when a controller is connected, takes the lowercased name of the first one and lets
 * detectController choose button and axis codes from substrings of that name. A listener then maps
 * the action button to activate and press, the back buttons to handleEscape and D-pad or stick
 * axes to the four move flags. applyVariant swaps in the GameVariant codes only when no name
 * matched.
 */
package app.game;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;

public class GamepadMapper
{
	private GameScreen game;
	private Cursor input;
	private int actionKey, primaryKey, extraKey, stickX, stickY, dpadX, dpadY;
	private String controllerName;
	private boolean knownController, forwardKeys;

	public GamepadMapper(int outputMode, Cursor controls, GameScreen gs)
	{
		game = gs;
		input = controls;

		register();
	}

	private void detectController()
	{
		forwardKeys = false;
		// 999 matches no button unless a controller overrides it
		extraKey = 999;

		// Each check is a separate if, so a name containing several of these substrings ends with
		// the codes of the last match; with no controller the name stays null and only the
		// fallback below applies.
		if (controllerName != null)
		{
			if (controllerName.contains("ouya"))
			{
				knownController = true;
				actionKey = Input.Keys.BUTTON_A;
				primaryKey = Input.Keys.BUTTON_B;
				dpadX = 6;
				dpadY = 7;
				stickX = 0;
				stickY = 1;
			}

			if (controllerName.contains("playstation(r)3"))
			{
				knownController = true;
				actionKey = Input.Keys.BUTTON_A;
				primaryKey = Input.Keys.BUTTON_B;
				dpadX = 9999;
				dpadY = 9999;
				stickX = 0;
				stickY = 1;
			}

			if (controllerName.contains("amazon fire game controller"))
			{
				knownController = true;
				actionKey = Input.Keys.BUTTON_A;
				primaryKey = Input.Keys.BUTTON_B;
				extraKey = 4;
				dpadX = 6;
				dpadY = 7;
				stickX = 0;
				stickY = 1;
			}

			if (controllerName.contains("idroid:con"))
			{
				System.out.println("found idroid");
				
				knownController = true;
				actionKey = 189;
				primaryKey = 190;
				dpadX = 4;
				dpadY = 5;
				stickX = 0;
				stickY = 1;
			}
		}

		// knownController starts false and is only set to true in the blocks above; the fallback
		// leaves primaryKey as it is, and applyVariant then supplies it.
		if (!knownController)
		{
			actionKey = Input.Keys.BUTTON_A;
			dpadX = 6;
			dpadY = 7;
			stickX = 0;
			stickY = 1;
		}
	}

	private void register()
	{
		if (Controllers.getControllers().size == 0)
		{
			input.shown = false;
		}
		else
		{
			input.shown = true;
			controllerName = null;

			for (Controller controller : Controllers.getControllers())
			{
				// Only the first controller's name is kept; lowercasing lets the lowercase
				// substrings in detectController match.
				if (controllerName == null) controllerName = controller.getName().toLowerCase();
			}
		}

		detectController();

		Controllers.addListener(new ControllerListener()
		{
			public void connected(Controller controller)
			{
				// Connect and disconnect only update cursor visibility; the mapping chosen at
				// registration stays as it is.
				if (Controllers.getControllers().size == 0) input.shown = false;
				else input.shown = true;
			}

			public void disconnected(Controller controller)
			{
				if (Controllers.getControllers().size == 0) input.shown = false;
				else input.shown = true;
			}

			public boolean buttonDown(Controller controller, int buttonCode)
			{
				// The action button calls activate here and press in buttonUp.
				if (buttonCode == actionKey) input.activate();
				
				if (forwardKeys) setInputState(buttonCode, true);

				return false;
			}

			public boolean buttonUp(Controller controller, int buttonCode)
			{
				if (buttonCode == actionKey) input.press();
				// Back keys act on release; returning false leaves each event unconsumed for other
				// listeners.
				if (buttonCode == primaryKey || buttonCode == extraKey) game.handleEscape();

				if (forwardKeys) setInputState(buttonCode, false);

				return false;
			}

			public boolean axisMoved(Controller controller, int axisCode, float value)
			{
				// D-pad axes report exactly -1, 0 or 1
				if (axisCode == dpadX)
				{
					if (value == 0)
					{
						input.moveLeft = false;input.moveRight = false;
					}
					else
					{
						// A D-pad press sets one direction without clearing the opposite one; both
						// clear only when the axis returns to 0.
						if (value == 1) input.moveRight = true;
						if (value == -1) input.moveLeft = true;
					}
				}

				if (axisCode == dpadY)
				{
					if (value == 0)
					{
						input.moveDown = false;input.moveUp = false;
					}
					else
					{
						if (value == 1) input.moveDown = true;
						if (value == -1) input.moveUp = true;
					}
				}

				// Analog stick axes use a dead zone of 0.5
				if (axisCode == stickX)
				{
					// For example 0.3 clears both flags and 0.8 sets moveRight; since sticks and
					// D-pad share the flags, a stick returning to centre also clears a direction
					// held on the D-pad.
					if (value < 0.5f && value > -0.5f)
					{
						input.moveLeft = false;input.moveRight = false;
					}
					else
					{
						if (value > 0) input.moveRight = true;
						if (value < 0) input.moveLeft = true;
					}
				}

				if (axisCode == stickY)
				{
					if (value < 0.5f && value > -0.5f)
					{
						input.moveDown = false;input.moveUp = false;
					}
					else
					{
						if (value > 0) input.moveDown = true;
						if (value < 0) input.moveUp = true;
					}
				}

				return false;
			}
		});
	}

	public void setInputState(int keyCode, boolean state)
	{
		// Only the four D-pad key codes change a flag; any other code is ignored.
		switch (keyCode)
		{
			case Keys.DPAD_UP:
			{
				input.moveUp = state;
			}break;
			case Keys.DPAD_DOWN:
			{
				input.moveDown = state;
			}break;
			case Keys.DPAD_LEFT:
			{
				input.moveLeft = state;
			}break;
			case Keys.DPAD_RIGHT:
			{
				input.moveRight = state;
			}break;
		}
	}

	public void applyVariant(GameVariant gv)
	{
		// Recognized controllers keep their own codes; otherwise all six codes come from the
		// variant.
		if (knownController == false)
		{
			actionKey = gv.buttonCode;
			primaryKey = gv.backButtonCode;
			dpadX = gv.horAxis;
			dpadY = gv.verAxis;
			stickX = gv.stickHorAxis;
			stickY = gv.stickVerAxis;
		}
	}
}
