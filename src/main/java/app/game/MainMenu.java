/*
 * Builds and runs the main menu of a scene2d stage. It has six menu tiles and sound and service
 * icons in its own Group, plus a service panel and an exit prompt in game.overlayGroup. Each
 * frame, update() picks one mode from flags shared on GameScreen (googlePopup, backButton,
 * optionPanel.visible) and the local exiting flag. It then lays out that mode's widgets from the
 * current screen and widget sizes and polls their input. Most actions only write fields on game,
 * such as leaving, gameType, soundEnabled and showBanner, or call saveStore for sign-in,
 * leaderboards, screen names and purchases.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Drives the main menu, the signed-in service panel and the exit prompt. update() runs once per
 * frame. build() must run before update() or hide(), because the panel widgets, mainMenuTile and
 * exitDialog are only created there.
 */
public class MainMenu {
	/**
	 * Lives in overlayGroup next to the panel, so it is scaled with the panel by the zoom started
	 * in handleGooglePlusFocus().
	 */
	private MenuTile mainMenuTile;
	private Image googlePlusPanel;
	/**
	 * Reused as the exit prompt. Its okButton quits, its resetButton cancels, and its isOpen is
	 * read by update() and cleared by hide().
	 */
	private BetPanel exitDialog;
	/**
	 * tileSpacing and tileTopY are recomputed from scratch on every layoutMainMenu() call and read
	 * nowhere else.
	 */
	private int tileSpacing;
	private int tileTopY;
	/**
	 * serviceButtons and serviceLabels share indexes by row: 0 is sign out, 1 achievements, 2
	 * leaderboard. Icon i and label i run the same action.
	 */
	private PressableImage[] serviceButtons = new PressableImage[3];
	private MenuTile[] serviceLabels = new MenuTile[3];
	/**
	 * Indexes: 0 and 1 start a game, 2 opens options, 3 is always hidden, 4 opens the privacy
	 * policy, 5 buys ad removal.
	 */
	private MenuTile[] menuTiles = new MenuTile[6];
	public GameScreen game;
	/**
	 * Set by requestExit() and cleared only by the prompt's reset button. While true, update()
	 * routes input to handleExitDialog().
	 */
	private boolean exiting;
	/**
	 * Parent group for the main menu widgets. It is separate from game.overlayGroup, so the
	 * overlay's scale action does not move them.
	 */
	private Group root;
	private PressableImage googlePlusButton;
	/**
	 * The two sound icons share one position, and layoutMainMenu() shows only the one that matches
	 * soundEnabled.
	 */
	private PressableImage soundOnButton;
	private PressableImage soundOffButton;
	/**
	 * highlightColor tints every menu tile's background and shadowColor, opaque black, tints its
	 * label.
	 */
	private Color highlightColor;
	private Color shadowColor;

	public MainMenu(GameScreen game) {
		this.game = game;
		exiting = false;
		root = new Group();
		// Added to the stage once here. Every widget built below gets root as its group.
		this.game.stage.addActor(root);
		// config.gameCircle only changes the icon. The same button and handler are used either way.
		this.googlePlusButton = !game.config.gameCircle ?
				new PressableImage(game.textures.tableAtlas.findRegion("googleplus"), this.game.textures.tableAtlas.findRegion("white"), root, this.game.inputState) :
				new PressableImage(game.textures.tableAtlas.findRegion("gamecircle"), this.game.textures.tableAtlas.findRegion("white"), root, this.game.inputState);
		
		this.soundOnButton = new PressableImage(game.textures.tableAtlas.findRegion("soundon"), this.game.textures.tableAtlas.findRegion("white"), root, this.game.inputState);
		this.soundOffButton = new PressableImage(game.textures.tableAtlas.findRegion("soundoff"), this.game.textures.tableAtlas.findRegion("white"), root, this.game.inputState);
		highlightColor = new Color(0.99607843f, 0.8784314f, 0.5921569f, 1.0f);
		shadowColor = new Color(0f, 0f, 0f, 1.0f);
		// All six tiles get the same setup: zero yOffset, depth 10 and the two tints. Only the
		// label differs.
		menuTiles[0] = new MenuTile(game.textures.tableAtlas.findRegion("menutile"), game.assets.firstModeLabel, game.textures.menuFontAtlas, game.textures.tableAtlas.findRegion("white"), root, this.game.inputState);
		this.menuTiles[0].yOffset = 0;
		this.menuTiles[0].setDepth(10);
		this.menuTiles[0].setTint(highlightColor.r, highlightColor.g, highlightColor.b, highlightColor.a);
		this.menuTiles[0].setLabelTint(shadowColor.r, shadowColor.g, shadowColor.b, shadowColor.a);
		menuTiles[1] = new MenuTile(game.textures.tableAtlas.findRegion("menutile"), game.assets.secondModeLabel, game.textures.menuFontAtlas, game.textures.tableAtlas.findRegion("white"), root, this.game.inputState);
		this.menuTiles[1].yOffset = 0;
		this.menuTiles[1].setDepth(10);
		this.menuTiles[1].setTint(highlightColor.r, highlightColor.g, highlightColor.b, highlightColor.a);
		this.menuTiles[1].setLabelTint(shadowColor.r, shadowColor.g, shadowColor.b, shadowColor.a);
		menuTiles[2] = new MenuTile(game.textures.tableAtlas.findRegion("menutile"), game.assets.optionsLabel, game.textures.menuFontAtlas, game.textures.tableAtlas.findRegion("white"), root, this.game.inputState);
		this.menuTiles[2].yOffset = 0;
		this.menuTiles[2].setDepth(10);
		this.menuTiles[2].setTint(highlightColor.r, highlightColor.g, highlightColor.b, highlightColor.a);
		this.menuTiles[2].setLabelTint(shadowColor.r, shadowColor.g, shadowColor.b, shadowColor.a);
		menuTiles[3] = new MenuTile(game.textures.tableAtlas.findRegion("menutile"), game.assets.hiddenTileLabel, game.textures.menuFontAtlas, game.textures.tableAtlas.findRegion("white"), root, this.game.inputState);
		this.menuTiles[3].yOffset = 0;
		this.menuTiles[3].setDepth(10);
		this.menuTiles[3].setTint(highlightColor.r, highlightColor.g, highlightColor.b, highlightColor.a);
		this.menuTiles[3].setLabelTint(shadowColor.r, shadowColor.g, shadowColor.b, shadowColor.a);
		// This label is a literal string. The other tiles take theirs from game.assets.
		this.menuTiles[4] = new MenuTile(game.textures.tableAtlas.findRegion("menutile"), "Privacy Policy", game.textures.menuFontAtlas, game.textures.tableAtlas.findRegion("white"), root, this.game.inputState);
		this.menuTiles[4].yOffset = 0;
		this.menuTiles[4].setDepth(10);
		this.menuTiles[4].setTint(highlightColor.r, highlightColor.g, highlightColor.b, highlightColor.a);
		this.menuTiles[4].setLabelTint(shadowColor.r, shadowColor.g, shadowColor.b, shadowColor.a);
		menuTiles[5] = new MenuTile(game.textures.tableAtlas.findRegion("menutile"), game.assets.removeAdsLabel, game.textures.menuFontAtlas, game.textures.tableAtlas.findRegion("white"), root, this.game.inputState);
		this.menuTiles[5].yOffset = 0;
		this.menuTiles[5].setDepth(10);
		this.menuTiles[5].setTint(highlightColor.r, highlightColor.g, highlightColor.b, highlightColor.a);
		this.menuTiles[5].setLabelTint(shadowColor.r, shadowColor.g, shadowColor.b, shadowColor.a);
	}

	/**
	 * Each service row fires from either its icon or its label. Leaderboard (2) and achievements
	 * (1) fall back to signIn() when the user is not signed in. Sign out (0) also clears
	 * googlePopup, which closes the panel from the next frame.
	 */
	private void handleSubmenuInput() {
		// Because of ||, when the icon reports a press, the label's isClicked() is not called that
		// frame.
		if (this.serviceButtons[2].updateState() || this.serviceLabels[2].isClicked()) {
			this.game.textures.fadeOutSound("menutouch");
			if (this.game.saveStore.isSignedIn()) {
				this.game.saveStore.showLeaderboard();
			} else {
				this.game.saveStore.signIn();
			}
		}
		if (this.serviceButtons[1].updateState() || this.serviceLabels[1].isClicked()) {
			this.game.textures.fadeOutSound("menutouch");
			if (this.game.saveStore.isSignedIn()) {
				this.game.saveStore.showAchievements();
			} else {
				this.game.saveStore.signIn();
			}
		}
		// The three rows are separate ifs, so more than one action can run in one frame.
		if (this.serviceButtons[0].updateState() || this.serviceLabels[0].isClicked()) {
			this.game.textures.fadeOutSound("menutouch");
			if (this.game.saveStore.isSignedIn()) {
				this.game.saveStore.signOut();
			}
			// googlePopup is cleared whether or not the user was signed in.
			this.game.googlePopup = false;
		}
        // mainMenuTile is the panel's close control. A pending backButton also closes the
        // panel. Clearing the flag here consumes it, so the same request does not reach the exit
        // branch of update() on a later frame.
        if (mainMenuTile.isClicked() || this.game.backButton) {
            // Fades over 0.75 s, the same time as the fadeIn(0.75f) that opened the panel.
            this.game.shadeView.fadeOut(0.75f);
            this.game.textures.fadeOutSound("button");
            this.game.googlePopup = false;
            if (this.game.backButton) {
                this.game.backButton = false;
            }
            this.game.saveStore.setScreenName("Main Menu");
        }
    }

    /**
     * The OK button quits the app. The other button closes the prompt and clears backButton
     * so the request that opened it does not reopen it on the next frame.
     */
    private void handleExitDialog() {
        // Gdx.app.exit() only schedules the exit, so resetButton is still polled in the same
        // frame.
        if (exitDialog.okButton.updateState()) {
            // requestExit() turns the banner on, and both ways out of the prompt turn it off
            // again.
            this.game.showBanner = false;
            Gdx.app.exit();
        }
        if (exitDialog.resetButton.updateState()) {
            this.exiting = false;
            exitDialog.toggle(false);
            this.game.backButton = false;
            this.game.showBanner = false;
            this.game.saveStore.setScreenName("Main Menu");
        }
    }

    /**
     * Undoes everything layoutServicePanel() shows. update() calls it on every main-menu frame, so
     * the panel vanishes on the first frame googlePopup is false.
     */
    private void hideServicePanel() {
        googlePlusPanel.setVisible(false);
        for (int i = 0; i < 3; i++) {
            serviceButtons[i].setVisible2(false);
            serviceLabels[i].setVisible4(false);
        }
        mainMenuTile.setVisible4(false);
    }

    private void layoutServicePanel() {
        // panelX centres the panel, and panelY is the panel's top edge when it is centred
        // vertically. Example: screen 1280x720, panel 600x400 gives panelX 340 and panelY
        // 160+400=560, so the panel's bottom sits at y=160.
        int panelX = (int) (this.game.screenWidth / 2 - googlePlusPanel.getWidth() / 2);
        int panelY = (int) (((this.game.screenHeight - googlePlusPanel.getHeight()) / 2) + googlePlusPanel.getHeight());
        this.googlePlusPanel.setX(panelX);
        this.googlePlusPanel.setY(panelY - googlePlusPanel.getHeight());
        googlePlusPanel.setVisible(true);
        // Centres a row made of the icon, a 15% icon-width gap and the label. Example: icon 80
        // wide, label 300: row width 92+300=392, so buttonX = 340+300-196 = 444.
        int buttonX = (int) (panelX + this.googlePlusPanel.getWidth() / 2 - (serviceButtons[0].getWidth() * 1.15f + serviceLabels[0].getImageWidth()) / 2);
        // Spacing is one eighth of the height left after one icon, cut to 70%. With a 400 panel
        // and an 80 icon: (400-80)/8 = 40, and 40*0.70 = 28.
        float rowSpacing = (this.googlePlusPanel.getHeight() - serviceButtons[0].getHeight()) / 4f / 2f;
        rowSpacing *= 0.70f;
        // Example: (560+28) - 400*0.82 = 588-328 = 260.
        int rowY = (int) ((panelY + rowSpacing) - this.googlePlusPanel.getHeight() * 0.82f);
        // The close tile sits 0.74 of its own height above the panel bottom. Its X is set after
        // the loop, in the label column.
        mainMenuTile.setY((int) (googlePlusPanel.getY() + mainMenuTile.getImageHeight() * 0.74f));
        mainMenuTile.setVisible4(true);
        // This shift uses the unscaled spacing, and the spacing grows only afterwards. Example:
        // 260+1.5*28 = 302, then 28*1.175 = 32.9, so rows land at y = 302, 367 and 433, with row 0
        // (sign out) lowest.
        rowY = (int) (rowY + 1.5f * rowSpacing);
        rowSpacing *= 1.175f;
        for (int i = 0; i < 3; i++) {
            serviceButtons[i].setX(buttonX);
            serviceButtons[i].setY((int) (rowY + i * 2 * rowSpacing));
            serviceButtons[i].setVisible2(true);
            serviceLabels[i].setX((int) (buttonX + serviceButtons[i].getWidth() * 1.15f));
            // Centres each label vertically against its icon.
            serviceLabels[i].setY((int) (rowY + i * 2 * rowSpacing + (serviceButtons[i].getHeight() - serviceLabels[i].getImageHeight()) / 2));
            serviceLabels[i].setVisible4(true);
        }
        mainMenuTile.setX((int) (buttonX + serviceButtons[0].getWidth() * 1.15f));
        mainMenuTile.setVisible4(true);
    }

    /**
     * update() only calls this on backButton when exitConfirmEnabled and showAds are both set.
     * From the next frame, exiting routes input to the prompt.
     */
    private void requestExit() {
        this.exiting = true;
        exitDialog.toggle(true);
        this.game.showBanner = true;
        this.game.saveStore.setScreenName("Exit Screen");
    }

	/**
	 * While gameMode is non-zero, the clicks are still polled and thrown away. isClicked() clears
	 * the touch flags, so taps made in that state do not fire once it ends. Tile 3 is always
	 * hidden by layoutMainMenu() and has no action here.
	 */
	private void handleMainMenuInput() {
		if (this.game.gameMode == 0) {
			// Both mode tiles set leaving and destinationMode 1, start game.animator and record a
			// wall-clock start time in milliseconds on layoutManager.
			if (this.menuTiles[0].isClicked()) {
				this.game.leaving = true;
				this.game.gameType = 2;
				this.game.destinationMode = 1;
				this.game.animator.start();
				this.game.layoutManager.startTime = System.currentTimeMillis();
				this.game.textures.fadeOutSound("ok");
			}
			if (this.menuTiles[1].isClicked()) {
				// The two mode tiles differ only in gameType (2 or 3).
				this.game.leaving = true;
				this.game.gameType = 3;
				this.game.destinationMode = 1;
				this.game.animator.start();
				this.game.layoutManager.startTime = System.currentTimeMillis();
				this.game.textures.fadeOutSound("ok");
			}
			if (this.menuTiles[2].isClicked()) {
				// Plays no sound. Once optionPanel.visible is true, update() sends input to the
				// option panel instead of this method.
				this.game.optionPanel.show();
			}
			if (this.menuTiles[4].isClicked()) {
				this.game.textures.fadeOutSound("button");
				Gdx.net.openURI(game.assets.privacyUrl);
			}
			if (this.menuTiles[5].isClicked()) {
				// Starts the store purchase for the product id "crazyeights" and reports the
				// "Remove Ads" screen name.
				this.game.saveStore.purchase("crazyeights");
				this.game.saveStore.setScreenName("Remove Ads");
			}
			// The "on" icon shows while sound is enabled, so tapping it turns sound off.
			// layoutMainMenu() swaps which icon is visible on the next frame.
			if (this.soundOnButton.updateState()) {
				this.game.soundEnabled = false;
				this.game.textures.fadeOutSound("button");
			}
			if (this.soundOffButton.updateState()) {
				this.game.soundEnabled = true;
				this.game.textures.fadeOutSound("button");
			}
		} else {
			this.menuTiles[0].isClicked();
			this.menuTiles[1].isClicked();
			this.menuTiles[2].isClicked();
			this.menuTiles[3].isClicked();
			this.menuTiles[4].isClicked();
			this.soundOnButton.updateState();
			this.soundOffButton.updateState();
		}
	}

    /**
     * Signed in, gameCircle opens the leaderboard, else googlePlus opens the service panel. The
     * overlay zooms from 0.55 to full scale over 0.8 s around the screen centre. Setting googlePopup
     * switches update() to the panel branch from the next frame. Every other case ends in signIn().
     */
    private void handleGooglePlusFocus() {
        // Makes the overlay visible on every call, even when the button is not pressed.
        game.overlayGroup.setVisible(true);
        if (googlePlusButton.updateState()) {
            if (this.game.saveStore.isSignedIn() && this.game.config.gameCircle) {
                this.game.saveStore.showLeaderboard();
            } else if (this.game.saveStore.isSignedIn() && this.game.config.googlePlus) {
                this.game.textures.fadeOutSound("focusup");
                this.game.googlePopup = true;
                this.game.shadeView.fadeIn(0.75f);
                // The overlay is reset to the origin and given a screen-centre origin before
                // scaling, so the elastic zoom grows from the middle of the screen.
                game.overlayGroup.setX(0);
                game.overlayGroup.setY(0);
                game.overlayGroup.setOrigin(this.game.screenWidth / 2, this.game.screenHeight / 2);
                game.overlayGroup.setScale(0.55f, 0.55f);
                game.overlayGroup.addAction(Actions.scaleTo(1f, 1f, 0.80f, Interpolation.elasticOut));
                this.game.saveStore.setScreenName("Google Plus");
            } else {
                this.game.saveStore.signIn();
            }
        }
    }

	private void layoutMainMenu() {
		this.game.config.moreGames = false;
		// Example with tile height 100 and screen height 720: tileTopY = 720-185 = 535 and
		// tileSpacing = (int)118.75 = 118. The next line then gives 535-118+175 = 592.
		tileTopY = (int) (game.screenHeight - this.menuTiles[0].getImageHeight() * 1.85f);
		tileSpacing = (int) (this.menuTiles[0].getImageHeight() * 1.1875f);
		tileTopY = (int) (tileTopY - tileSpacing + this.menuTiles[0].getImageHeight() * 1.75f);
		int tileIndex = 0;
		// Rows continuing that example: tile 0 at 592, 1 at 474, 2 at 356, 4 at 238, 5 at 120.
		// Tile 3 is placed at 238 too, but it is hidden.
		for (int i = 0; i < 6; i++) {
			menuTiles[i].setX((game.screenWidth - menuTiles[i].getImageWidth()) / 2);
			menuTiles[i].setY(tileTopY - tileSpacing * tileIndex);
			menuTiles[i].setVisible4(true);
			// Depth is reset to 10 on every layout, so the constructor's setDepth only holds until
			// the first frame.
			menuTiles[i].setDepth(10);
			// the fourth tile stays hidden and takes no row
			if (i != 3) {
				tileIndex++;
			} else {
				menuTiles[i].setVisible4(false);
			}
		}
		this.game.config.moreGames = false;
		menuTiles[3].setVisible4(false);
		// The tile at index 5 shows only when both ads and showAds are set.
		if (!(this.game.config.ads && this.game.showAds)) {
			menuTiles[5].setVisible4(false);
		}
		// The sound icon sits one icon width in from the right edge and is centred vertically on
		// tile 0's row.
		soundOnButton.setX(game.screenWidth - 2 * soundOnButton.getWidth());
		soundOnButton.setY(menuTiles[0].getImageY() + (menuTiles[0].getImageHeight() - soundOnButton.getHeight()) / 2);
		soundOffButton.setX(soundOnButton.getX());
		soundOffButton.setY(soundOnButton.getY());
		if (this.game.soundEnabled) {
			soundOnButton.setVisible2(true);
			soundOffButton.setVisible2(false);
		} else {
			soundOnButton.setVisible2(false);
			soundOffButton.setVisible2(true);
		}
		googlePlusButton.setX(game.screenWidth - 2 * googlePlusButton.getWidth());
		// The service icon is in the same column, 1.25 of its own height below the sound icon, and
		// is shown only when googlePlus or gameCircle is configured.
		googlePlusButton.setY((int) (soundOnButton.getY() - 1.25f * googlePlusButton.getHeight()));
		if (game.config.googlePlus || game.config.gameCircle) {
			googlePlusButton.setVisible2(true);
		} else {
			googlePlusButton.setVisible2(false);
		}
	}

	/**
	 * Needs build() first, because hideServicePanel() and exitDialog use the widgets made there.
	 * It hides both the root widgets and the overlay widgets.
	 */
	public void hide() {
		for (int i = 0; i < 6; i++) {
			this.menuTiles[i].setVisible4(false);
		}
		this.soundOnButton.setVisible2(false);
		this.soundOffButton.setVisible2(false);
		this.googlePlusButton.setVisible2(false);
		hideServicePanel();
		// Closes the prompt directly through setPanelVisible and isOpen rather than toggle(false).
		exitDialog.setPanelVisible(false);
		exitDialog.isOpen = false;
	}

	/**
	 * The panel, the exit prompt and the option panel take priority and can run together. Next
	 * comes a pending backButton, and only then normal menu handling.
	 */
	public void update() {
		if (this.game.googlePopup || exiting || this.game.optionPanel.visible) {
			if (this.game.googlePopup) {
				layoutServicePanel();
				handleSubmenuInput();
			}
			if (exiting) {
				handleExitDialog();
			}
			if (this.game.optionPanel.visible) {
				this.game.optionPanel.handleInput();
			}
		} else if (this.game.backButton) {
			if (this.game.assets.exitConfirmEnabled && this.game.showAds) {
				requestExit();
			} else {
				Gdx.app.exit();
			}
		} else {
			// Main menu mode redoes the whole layout every frame, so positions follow the current
			// screen size and the sound setting.
			hideServicePanel();
			layoutMainMenu();
			handleMainMenuInput();
			// Both branches call the same handler. The service must report ready, or the icon does
			// nothing.
			if (this.game.config.googlePlus && this.game.saveStore.isServiceReady()) {
				handleGooglePlusFocus();
			} else if (this.game.config.gameCircle && this.game.saveStore.isServiceReady()) {
				handleGooglePlusFocus();
			}
		}
		// When no overlay mode is active, toggle(false) is called on every frame.
		if (!exiting && !exitDialog.isOpen && !this.game.googlePopup && !this.game.optionPanel.visible) {
			exitDialog.toggle(false);
		}
	}

    public void build() {
        googlePlusPanel = new Image(this.game.textures.tableAtlas.findRegion("gpluspanel"));
        // Hidden at creation and added to overlayGroup at z-index 5. layoutServicePanel() shows
        // it.
        googlePlusPanel.setVisible(false);
        googlePlusPanel.setZIndex(5);
        this.game.overlayGroup.addActor(googlePlusPanel);
        // Clearing googlePopup here keeps update() off the panel branch until the button opens it.
        this.game.googlePopup = false;
        //Add Service Buttons
        this.serviceButtons[2] = new PressableImage(this.game.textures.tableAtlas.findRegion("leaderboard"), this.game.textures.tableAtlas.findRegion("white"), this.game.overlayGroup, this.game.inputState);
        this.serviceButtons[1] = new PressableImage(this.game.textures.tableAtlas.findRegion("achievements"), this.game.textures.tableAtlas.findRegion("white"), this.game.overlayGroup, this.game.inputState);
        this.serviceButtons[0] = new PressableImage(this.game.textures.tableAtlas.findRegion("signout"), this.game.textures.tableAtlas.findRegion("white"), this.game.overlayGroup, this.game.inputState);
        //Add Service Tiles
        this.serviceLabels[2] = new MenuTile(this.game.textures.tableAtlas.findRegion("gtextbg"), this.game.assets.leaderboardLabel, this.game.textures.smallFontAtlas, this.game.textures.tableAtlas.findRegion("white"), this.game.overlayGroup, this.game.inputState);
        this.serviceLabels[2].setVisible4(false);
        this.serviceLabels[1] = new MenuTile(this.game.textures.tableAtlas.findRegion("gtextbg"), this.game.assets.achievementsLabel, this.game.textures.smallFontAtlas, this.game.textures.tableAtlas.findRegion("white"), this.game.overlayGroup, this.game.inputState);
        this.serviceLabels[1].setVisible4(false);
        this.serviceLabels[0] = new MenuTile(this.game.textures.tableAtlas.findRegion("gtextbg"), this.game.assets.signOutLabel, this.game.textures.smallFontAtlas, this.game.textures.tableAtlas.findRegion("white"), this.game.overlayGroup, this.game.inputState);
        this.serviceLabels[0].setVisible4(false);
        for (int i = 0; i < 3; i++) {
            this.serviceLabels[i].setDepth(15);
            // Offsets each label by -5% of its label height, in whole pixels after the int cast.
            this.serviceLabels[i].yOffset = (int) (-this.serviceLabels[i].label.getHeight() * 0.05f);
            this.serviceLabels[i].setTint(1, 0.85098039f, 0.43921569f, 1f);
            this.serviceLabels[i].setLabelTint(0.007843138f, 0.007843138f, 0.007843138f, 1f);
        }
        mainMenuTile = new MenuTile(this.game.textures.tableAtlas.findRegion("gmainmenubg"), this.game.assets.mainMenuLabel, this.game.textures.smallFontAtlas, this.game.textures.tableAtlas.findRegion("white"), this.game.overlayGroup, this.game.inputState);
        this.mainMenuTile.label.setSpacing(-0.025f);
        // Depth 115 puts the close tile above the service labels at depth 15.
        this.mainMenuTile.setDepth(115);
        this.mainMenuTile.yOffset = (int) (-this.mainMenuTile.label.getHeight() * 0.05f);
        this.mainMenuTile.setVisible4(false);
        this.mainMenuTile.setTint(1, 0.85098039f, 0.43921569f, 1f);
        this.mainMenuTile.setLabelTint(0.17254902f, 0.007843138f, 0.007843138f, 1f);
        // The exit prompt's last constructor argument is 60% of the screen height, taken when
        // build() runs.
        this.exitDialog = new BetPanel(this.game, game.overlayGroup, this.game.assets.exitPromptLabel, (int) (this.game.screenHeight * 0.60f));
    }
}
