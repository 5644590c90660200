/*
 * Builds and drives the main menu. It has five centred buttons, sound on/off toggles, a Google
 * Play Games or GameCircle button, a Google popup panel and an exit-confirmation dialog. The
 * constructor puts the buttons in the menu's own stage group, while initgoogle later puts the
 * popup and exit dialog on var.popuplayer, so initgoogle must run after that layer exists. Logic,
 * called each frame by the owning loop, lays out the controls, polls their touches and writes
 * results into the shared SharedVariables, such as the leaving flag, game type and destination.
 * While the Google popup, exit dialog or variants popup is active, it runs only those and skips
 * the normal menu. HideAll clears everything when a transition leaves the menu.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Menu {
	public SharedVariables var;
	/**
	 * Number of main-menu buttons; indices 0 to 4 are two players, four players, game variety,
	 * privacy policy and remove ads.
	 */
	private static final int menuitemnum = 5;

	private MenuOption[] menuitem = new MenuOption[menuitemnum];

	private int ystart, deltay;
	private Color fontcolor, strokecolor;

	private ExitClass exitapp;
	/**
	 * True while the exit-confirmation dialog is open; Logic treats it as modal.
	 */
	private boolean gameexit = false;

	private TouchImage soundon, soundoff, googlebutton;
	private Group group;

	private Image gpanel;
	private static final int googleitems = 3;
	private TouchImage[] googleplusimages = new TouchImage[googleitems];
	private MenuOption[] googleplustext = new MenuOption[googleitems];
	private MenuOption mainmenu;

	public Menu(SharedVariables var) {
		this.var = var;
		gameexit = false;

		group = new Group();
		var.gamestage.addActor(group);

		// The same button shows a Google Plus or GameCircle icon, chosen once from the build flag;
		// drawGoogle branches on the same flag.
		if (var.build.gamecircle == false) {
			googlebutton = new TouchImage(
					var.file.tableatlas.findRegion("googleplus"),
					var.file.tableatlas.findRegion("white"), group, var.cursor);
		} else {
			googlebutton = new TouchImage(
					var.file.tableatlas.findRegion("gamecircle"),
					var.file.tableatlas.findRegion("white"), group, var.cursor);
		}

		soundon = new TouchImage(var.file.tableatlas.findRegion("soundon"),
				var.file.tableatlas.findRegion("white"), group, var.cursor);
		soundoff = new TouchImage(var.file.tableatlas.findRegion("soundoff"),
				var.file.tableatlas.findRegion("white"), group, var.cursor);

		fontcolor = new Color(254f / 255f, 224f / 255f, 151f / 255f, 1f);
		strokecolor = new Color(0f, 0f, 0f, 1f);

		menuitem[0] = new MenuOption(var.file.tableatlas.findRegion("menutile"),
				var.lang.twoplayers, var.file.menufontatlas,
				var.file.tableatlas.findRegion("white"), group, var.cursor);
		menuitem[0].fontfix = 0;
		menuitem[0].setZIndex(10);
		menuitem[0].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
		menuitem[0].setStrokeColor(strokecolor.r, strokecolor.g, strokecolor.b,
				strokecolor.a);

		menuitem[1] = new MenuOption(var.file.tableatlas.findRegion("menutile"),
				var.lang.fourplayers, var.file.menufontatlas,
				var.file.tableatlas.findRegion("white"), group, var.cursor);
		menuitem[1].fontfix = 0;
		menuitem[1].setZIndex(10);
		menuitem[1].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
		menuitem[1].setStrokeColor(strokecolor.r, strokecolor.g, strokecolor.b,
				strokecolor.a);

		menuitem[2] = new MenuOption(var.file.tableatlas.findRegion("menutile"),
				var.lang.gamevariety, var.file.menufontatlas,
				var.file.tableatlas.findRegion("white"), group, var.cursor);
		menuitem[2].fontfix = 0;
		menuitem[2].setZIndex(10);
		menuitem[2].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
		menuitem[2].setStrokeColor(strokecolor.r, strokecolor.g, strokecolor.b,
				strokecolor.a);

		menuitem[3] = new MenuOption(var.file.tableatlas.findRegion("menutile"),
				"Privacy Policy", var.file.menufontatlas,
				var.file.tableatlas.findRegion("white"), group, var.cursor);
		menuitem[3].fontfix = 0;
		menuitem[3].setZIndex(10);
		menuitem[3].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
		menuitem[3].setStrokeColor(strokecolor.r, strokecolor.g, strokecolor.b,
				strokecolor.a);

		menuitem[4] = new MenuOption(var.file.tableatlas.findRegion("menutile"),
				var.lang.removeads, var.file.menufontatlas,
				var.file.tableatlas.findRegion("white"), group, var.cursor);
		menuitem[4].fontfix = 0;
		menuitem[4].setZIndex(10);
		menuitem[4].setColor(fontcolor.r, fontcolor.g, fontcolor.b, fontcolor.a);
		menuitem[4].setStrokeColor(strokecolor.r, strokecolor.g, strokecolor.b,
				strokecolor.a);

	}

	public void initgoogle() {

		gpanel = new Image(var.file.tableatlas.findRegion("gpluspanel"));
		gpanel.setVisible(false);
		gpanel.setZIndex(5);
		var.popuplayer.addActor(gpanel);
		var.googlepopup = false;

		// Index 2 is leaderboard, 1 achievements and 0 sign out. ShowPopUp places rows upward from
		// index 0, so sign out sits lowest and leaderboard highest.
		googleplusimages[2] = new TouchImage(
				var.file.tableatlas.findRegion("leaderboard"),
				var.file.tableatlas.findRegion("white"), var.popuplayer,
				var.cursor);
		googleplusimages[1] = new TouchImage(
				var.file.tableatlas.findRegion("achievements"),
				var.file.tableatlas.findRegion("white"), var.popuplayer,
				var.cursor);
		googleplusimages[0] = new TouchImage(
				var.file.tableatlas.findRegion("signout"),
				var.file.tableatlas.findRegion("white"), var.popuplayer,
				var.cursor);

		googleplustext[2] = new MenuOption(
				var.file.tableatlas.findRegion("gtextbg"),
				var.lang.leaderboard,var.file.smallfontatlas,
				var.file.tableatlas.findRegion("white"), var.popuplayer,
				var.cursor);
		googleplustext[2].setVisible(false);

		googleplustext[1] = new MenuOption(
				var.file.tableatlas.findRegion("gtextbg"),
				var.lang.achievements, var.file.smallfontatlas,
				var.file.tableatlas.findRegion("white"), var.popuplayer,
				var.cursor);
		googleplustext[1].setVisible(false);

		googleplustext[0] = new MenuOption(
				var.file.tableatlas.findRegion("gtextbg"),
				var.lang.signout, var.file.smallfontatlas,
				var.file.tableatlas.findRegion("white"), var.popuplayer,
				var.cursor);
		googleplustext[0].setVisible(false);

		for (int i = 0; i < googleitems; i++) {
			googleplustext[i].setZIndex(15);

			// Shifts each label by 5% of its height; for example, a 40-pixel label gets fontfix
			// -2.
			googleplustext[i].fontfix = -(int) (googleplustext[i].label.getHeight() * 0.05f);

			googleplustext[i].setColor(1f, 217f / 255f, 112f / 255f, 1f);
			googleplustext[i].setStrokeColor(2f / 255f, 2f / 255f, 2f / 255f, 1f);

		}

		mainmenu = new MenuOption(
				var.file.tableatlas.findRegion("gmainmenubg"),
				var.lang.mainmenu,var.file.smallfontatlas,
				var.file.tableatlas.findRegion("white"), var.popuplayer,
				var.cursor);

		mainmenu.label.setAdjustX(-0.025f);

		mainmenu.setZIndex(115);
		mainmenu.fontfix = -(int) (mainmenu.label.getHeight() * 0.05f);

		mainmenu.setVisible(false);

		mainmenu.setColor(1f, 217f / 255f, 112f / 255f, 1f);
		mainmenu.setStrokeColor(44f / 255f, 2f / 255f, 2f / 255f, 1f);

		exitapp = new ExitClass(var, var.popuplayer, var.lang.exitgame,
				(int) (var.height * 0.60f));
	}

	/**
	 * Acts only on a press of the Google button: GameCircle signed in opens the leaderboard
	 * directly, Google Plus signed in opens the popup, and anything else starts a sign-in.
	 */
	private void drawGoogle() {
		var.popuplayer.setVisible(true);

		if (googlebutton.touched() == true) {

			if (var.gameservices.getSignedInGPGS() == true
					&& var.build.gamecircle == true) {
				var.gameservices.getLeaderboardGPGS();
			} else if (var.gameservices.getSignedInGPGS() == true
					&& var.build.googleplus == true) {

				var.file.playSound("focusup");

				var.googlepopup = true;

				var.shade.fadeIn(0.75f);

				var.popuplayer.setX(0);
				var.popuplayer.setY(0);
				// The popup layer scales from 0.55 back to 1 over 0.8 s around the screen centre,
				// giving an elastic pop-in.
				var.popuplayer
						.setOrigin(var.width / 2, var.height / 2);
				var.popuplayer.setScale(0.55f, 0.55f);

				var.popuplayer.addAction(Actions.scaleTo(1f, 1f, 0.8f,
						Interpolation.elasticOut));
				var.gameservices.setScreenName("Google Plus");

			} else {
				var.gameservices.loginGPGS();

			}

		}
	}

	private void checkMenuItems() {
		// 0 = menu mode
		if (var.gamemode == SharedVariables.mainmenu) {
			// Buttons 0 and 1 differ only in game type; both request a switch to the card game
			// through var.leaving, which the owning loop acts on after this frame.
			if (menuitem[0].touched() == true) {
				var.leaving = true;
				var.gametype = SharedVariables.twoplayer;
				var.destinationmode = SharedVariables.basicgame;
				var.deck.shuffle();
				var.table.gameadtime = System.currentTimeMillis();
				var.file.playSound("ok");
			}

			if (menuitem[1].touched() == true) {
				var.leaving = true;
				var.gametype = SharedVariables.fourplayer;
				var.destinationmode = SharedVariables.basicgame;
				var.deck.shuffle();
				var.table.gameadtime = System.currentTimeMillis();
				var.file.playSound("ok");
			}

			if (menuitem[2].touched() == true) {
				var.variants.popUp();
			}

			if (menuitem[3].touched() == true) {
				var.file.playSound("button");
				Gdx.net.openURI(var.lang.privurl);
			}

			if (menuitem[4].touched() == true) {
				var.gameservices.buyItem("crazyeights");
				var.gameservices.setScreenName("Remove Ads");
			}

			if (soundon.touched() == true) {
				var.enablesound = false;
				var.file.playSound("button");

			}
			if (soundoff.touched() == true) {
				var.enablesound = true;
				var.file.playSound("button");

			}
		} else {
			// The menu's Logic also runs while transitioning in toward the menu, when gamemode is
			// no longer mainmenu. touched() is still polled on every control here, but the results
			// are discarded, so presses during the transition do nothing.
			menuitem[0].touched();
			menuitem[1].touched();
			menuitem[2].touched();
			menuitem[3].touched();
			menuitem[4].touched();
			soundon.touched();
			soundoff.touched();
		}
	}

	private void drawMenuItems() {

		// The three steps reduce to ystart = height - 1.2875 * h. For example, height 720 and
		// button height 80 give ystart 617 and deltay 95, so the buttons sit at y 617, 522, 427,
		// 332 and 237.
		ystart = (int) (var.height - menuitem[0].getHeight() * 1.85f);

		deltay = (int) (menuitem[0].getHeight() * 1.1875f);

		ystart = (int) (ystart - deltay + menuitem[0].getHeight() * 1.75f);

		for (int i = 0; i < menuitemnum; i++) {
			menuitem[i].setX((var.width - menuitem[i].getWidth()) / 2);
			menuitem[i].setY(ystart - deltay * i);
			menuitem[i].setVisible(true);
			menuitem[i].setZIndex(10);
		}

		// Hidden buttons keep their slots, so hiding the privacy or remove-ads button leaves a gap
		// rather than moving the others up.
		if (var.build.moregames == false)
			menuitem[3].setVisible(false);

		if ((var.build.ads == false || var.showads == false))
			menuitem[4].setVisible(false);

		// Both sound icons share one spot, two icon widths in from the right and vertically
		// centred on the first button; only the icon for the current setting is visible.
		soundon.setX(var.width - soundon.getWidth() * 2);
		soundon.setY(menuitem[0].getY()
				+ (menuitem[0].getHeight() - soundon.getHeight()) / 2);

		soundoff.setX(soundon.getX());
		soundoff.setY(soundon.getY());

		if (var.enablesound == true) {
			soundon.setVisible(true);
			soundoff.setVisible(false);
		} else {
			soundon.setVisible(false);
			soundoff.setVisible(true);
		}

		// The Google button sits 1.25 of its heights below the sound icon.
		googlebutton.setX(var.width - googlebutton.getWidth() * 2);
		googlebutton.setY((int) (soundon.getY() - googlebutton.getHeight() * 1.25f));

		if (var.build.googleplus == false && var.build.gamecircle == false) {
			googlebutton.setVisible(false);
		} else {
			googlebutton.setVisible(true);
		}

	}

	public void Logic() {
		// The Google popup, exit dialog and variants popup each block the normal menu; the back
		// button and menu touches are only checked when none of them is active.
		if (var.googlepopup == true || gameexit == true ||  var.variants.active) {

			if (var.googlepopup == true) {
				ShowPopUp();
				CheckGPlus();

			}

			if (gameexit == true)
				HandleExit();

			if (var.variants.active)
				var.variants.check();

		} else {
			if (var.backbutton == true) {
				// The back button exits at once unless exit ads are on, in which case it opens the
				// confirmation dialog.
				if (var.lang.exitad == true && var.showads) {
					StartExit();
				} else {
					Gdx.app.exit();
				}

			} else {

				HideGPlus();

				drawMenuItems();

				checkMenuItems();

				if ((var.build.googleplus && var.gameservices.isPlusAvailable()) || 
						(var.build.gamecircle
						&& var.gameservices.isPlusAvailable())) {
					
					drawGoogle();
				}
			}
		}

		// Hides the exit dialog whenever nothing modal is active and the dialog does not report
		// itself on screen.
		if (gameexit == false && exitapp.onscreen == false
				&& var.googlepopup == false &&  var.variants.active == false) {
			exitapp.setVisible(false);
		}

	}

	private void ShowPopUp() {
		int i;

		// Centres the panel: y first holds the panel's top edge, so the panel's bottom becomes y
		// minus its height.
		int x = (int) ((var.width / 2) - (gpanel.getWidth() / 2));
		int y = (int) ((((var.height - gpanel.getHeight()) / 2)) + gpanel
				.getHeight());

		gpanel.setX(x);
		gpanel.setY(y - gpanel.getHeight());
		gpanel.setVisible(true);

		// x is where the row block starts, so that an icon, a gap of 0.15 icon widths and a text
		// label are centred together in the panel.
		x = (int) (x + gpanel.getWidth() / 2 - (googleplusimages[0]
				.getWidth() * 1.15f + googleplustext[0].getWidth()) / 2);

		// Example: panel height 400 and icon height 60 give finaly = 340 / 4 / 2 * 0.7 = 29.75.
		// The first row then lands about 146 above the panel's bottom, and rows are 2 * 1.175 *
		// 29.75, about 70, apart.
		float finaly = (gpanel.getHeight() - googleplusimages[0]
				.getHeight()) / (googleitems + 1) / 2 * 0.7f;

		y = (int) (y + finaly - gpanel.getHeight() * 0.82f);

		// The main-menu button sits near the bottom of the panel, 0.74 of its own height above the
		// panel's edge, and is aligned with the text column below.
		mainmenu.setY((int) (gpanel.getY() + mainmenu.getHeight() * 0.74f));

		mainmenu.setVisible(true);

		y = (int) (y + 1.5f * finaly);

		float distance = finaly * 1.175f;

		for (i = 0; i < googleitems; i++) {
			googleplusimages[i].setX(x);
			googleplusimages[i].setY((int) (y + i * distance * 2));
			googleplusimages[i].setVisible(true);

			googleplustext[i].setX((int) (x + googleplusimages[i].getWidth()
					* 1.15f));
			googleplustext[i].setY((int) (y + i * distance * 2 + (googleplusimages[i]
					.getHeight() - googleplustext[i].getHeight()) / 2));

			googleplustext[i].setVisible(true);

		}

		mainmenu.setX((int) (x + googleplusimages[0].getWidth() * 1.15f));
		mainmenu.setVisible(true);
	}

	private void HandleExit() {

		// OK quits the app; reset closes the dialog and clears the back button, so Logic does not
		// reopen it on the next frame.
		if (exitapp.ok.touched() == true) {
			var.showbanner = false;
			Gdx.app.exit();
		}

		if (exitapp.reset.touched() == true) {
			gameexit = false;
			exitapp.setVisible(false);
			var.backbutton = false;
			var.showbanner = false;
			var.gameservices.setScreenName("Main Menu");
		}

	}

	private void StartExit() {

		// Sets the banner flag while the exit dialog is up; both dialog buttons clear it again.
		gameexit = true;
		exitapp.setVisible(true);
		var.showbanner = true;
		
		var.gameservices.setScreenName("Exit Screen");

	}

	private void CheckGPlus() {

		// Each row responds to its icon or its label; with ||, the label is not polled when the
		// icon was touched.
		if (googleplusimages[2].touched() == true
				|| googleplustext[2].touched() == true) {
			var.file.playSound("menutouch");
			if (var.gameservices.getSignedInGPGS()) {
				var.gameservices.getLeaderboardGPGS();
			} else {
				var.gameservices.loginGPGS();
			}
		}

		if (googleplusimages[1].touched() == true
				|| googleplustext[1].touched() == true) {
			var.file.playSound("menutouch");
			if (var.gameservices.getSignedInGPGS()) {
				var.gameservices.getAchievementsGPGS();
			} else {
				var.gameservices.loginGPGS();
			}
		}

		if (googleplusimages[0].touched() == true
				|| googleplustext[0].touched() == true) {
			var.file.playSound("menutouch");
			// leave google plus
			if (var.gameservices.getSignedInGPGS() == true) {
				var.gameservices.logoutGPGS();
			}
			// Sign out closes the popup whether or not a session existed, but unlike the main-menu
			// branch it does not fade out the shade.
			var.googlepopup = false;
		}

		// The back button also closes the popup and is consumed here, so Logic does not treat it
		// as an exit request on the next frame.
		if (mainmenu.touched() == true || var.backbutton == true){
			var.shade.fadeOut(0.75f);
			var.file.playSound("button");
			var.googlepopup = false;
			
			if (var.backbutton == true){
				var.backbutton = false;				
			}
			
			var.gameservices.setScreenName("Main Menu");
		}

	}

	/**
	 * Runs every frame the normal menu is shown, so the popup rows stay hidden whenever the popup
	 * is closed.
	 */
	private void HideGPlus() {
		int i;

		gpanel.setVisible(false);

		for (i = 0; i < googleitems; i++) {
			googleplusimages[i].setVisible(false);
			googleplustext[i].setVisible(false);
		}

		mainmenu.setVisible(false);

	}

	public void HideAll() {

		for (int i = 0; i < menuitemnum; i++) {
			menuitem[i].setVisible(false);
		}

		soundon.setVisible(false);
		soundoff.setVisible(false);
		googlebutton.setVisible(false);

		HideGPlus();

		// The exit dialog is hidden through setVis, and its onscreen flag is also cleared so that
		// Logic's final check sees it as closed.
		exitapp.setVis(false);
		exitapp.onscreen = false;

	}

}
