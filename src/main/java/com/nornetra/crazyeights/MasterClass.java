/*
 * Owns the game's top-level loop and switches between the main menu, the card game and a two-phase
 * screen transition, all through one shared SharedVariables object. Setup needs three calls in
 * order: setUpShared creates and cross-links the shared state and files, Init builds input, batch
 * and camera, and setupClasses creates the screens and the stage layers. Draw then runs once per
 * frame. It dispatches on var.gamemode, renders the stage, and acts on var.leaving to move the
 * mode machine forward. It also decides when an interstitial ad may be flagged, from a time gate
 * and a per-run count.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class MasterClass {

	public SharedVariables var;
	public Menu GameMenu;
	public CardGame BasicGame;
	public Transition GameTransition;
	public SharedFiles file;
	/**
	 * Set when an interstitial has been requested; showAd sets it, and no shown code clears it.
	 */
	public boolean showmyad;
	/**
	 * Interstitials requested this run, capped by var.lang.maxinterstitials.
	 */
	public int adcount;
	/**
	 * Time in milliseconds of the last ad check that passed the gate; it spaces checks by
	 * interstitialdelaysecs.
	 */
	public long adtime;

	public void setUpShared(int variant) {
		// setup shared variable class
		var = new SharedVariables(variant);

		// setup shared file class
		file = new SharedFiles();
		// The two objects reference each other, so both links must be set before either is used.
		var.file = file;
		file.var = var;
	}

	public void Init() {
		showmyad = false;
		adcount = 0;
		adtime = System.currentTimeMillis();
		// 0 = menu mode
		var.gamemode = SharedVariables.mainmenu;
		var.destinationmode = SharedVariables.mainmenu;
		var.backbutton = false;

		// setup keys
		var.setupKeys();

		// set up the gamepad
		var.gamepad = new GameController(0, var.cursor, var);
		var.gamepad.setConfig(var.build);

		// set up the stage (it will be the current game state)
		Gdx.input.setInputProcessor(var.gamestage);

		// set to handle the back button in Android
		Gdx.input.setCatchBackKey(true);

		// setup the sprite batch
		// It will be used to manually render textures
		var.spritebatch = new SpriteBatch();

		var.screenSetUp();

		// The camera is only replaced when screen resizing is enabled; otherwise the stage keeps
		// its own viewport camera and var.camera may stay null, which Draw checks for.
		if (var.screenresize == true) {
			// set up a camera
			var.camera = new OrthographicCamera(var.width, var.height);
			var.camera.position.set(var.width / 2, var.height / 2, 0);
			var.gamestage.getViewport().setCamera(var.camera);
		}
	}

	public void setupClasses() {

		// Menu and CardGame are built between setupCommon and continueSetupCommon, so each half of
		// the shared setup runs on its own side of their construction.
		var.setupCommon();

		GameMenu = new Menu(var);
		BasicGame = new CardGame(var);

		var.continueSetupCommon();

		// Stage actors draw in the order they are added, so the popup layer, added after the menu
		// and game groups, draws above them.
		var.popuplayer = new Group();
		var.gamestage.addActor(var.popuplayer);

		// Must follow the popup layer's creation, because initgoogle adds the Google panel and the
		// exit dialog to var.popuplayer.
		GameMenu.initgoogle();

		// Added last so the cursor draws on top of every other layer.
		var.cursorlayer = new Group();
		var.gamestage.addActor(var.cursorlayer);

		var.cursor.setImage(
				file.tableatlas.findRegion("cursor"), var.cursorlayer);

		var.cursor.setSpeed(var.height*.65f);

		GameTransition = new Transition();
		GameTransition.Init(var);

		var.loadPrefs();
		
		if (!var.gameservices.isPlusAvailable()){
			var.build.googleplus = false;
		}

	}

	public void showAd() {

		// Example: with interstitialdelaysecs = 60, an ad is considered only when more than 60000
		// ms have passed since adtime, in source mode 1 or when an in-game ad was asked for.
		if ((var.sourcemode == 1 || var.ingamead)
				&& var.firsttimenoads == false
				&& (System.currentTimeMillis() - adtime) > var.lang.interstitialdelaysecs * 1000) {

			// The timer restarts even when no ad ends up shown, so a skipped or capped ad still
			// uses up the delay window.
			adtime = System.currentTimeMillis();

			if (adcount < var.lang.maxinterstitials) {

				if (var.showads == true && var.build.ads == true && var.skipad == false) {
					showmyad = true;
					var.gameservices.setScreenName("InterStitial");
					var.lang.showingad = true;
					adcount++;
				}
				// The one-shot skip and in-game requests are cleared whether or not an ad was
				// shown.
				var.skipad = false;
				var.ingamead = false;
				if (showmyad == false) {
					var.lang.showingad = false;
				}

			}

		}

	}

	public void Draw() {

		// firstscreen makes the opening screen report its name once, before any mode change has
		// done so.
		if (var.firstscreen == true) {
			changeScreenName();
		}

		var.cursor.show();
		var.checkPurchases();

		// 0 = menu, 1 = game, 4 = transition in, 5 = transition out
		switch (var.gamemode) {
		case SharedVariables.mainmenu:
			GameMenu.Logic();
			break;
		case SharedVariables.basicgame:
			BasicGame.Logic();
			break;
		case SharedVariables.transitionin:
			GameTransition.LogicIn();

			break;
		case SharedVariables.transitionout:
			GameTransition.LogicOut();
			break;
		}

		if (var.camera != null) {
			var.camera.update();
		}

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		var.gamestage.act(Gdx.graphics.getDeltaTime());
		var.gamestage.draw();

		var.spritebatch.begin();

		var.spritebatch.end();

		// Only one of these runs per frame, so a pending in-game ad waits while a mode change is
		// in progress.
		if (var.leaving == true) {
			ChangeGameMode();
		} else if (var.ingamead == true) {
			showAd();
		}

	}

	private void ChangeGameMode() {
		// method used to change game mode
		// takes care of hiding groups etc

		var.checkLoadData();

		switch (var.gamemode) {

		case SharedVariables.mainmenu:

			var.gamemode = SharedVariables.transitionin;
			var.sourcemode = SharedVariables.mainmenu;

			break;
		case SharedVariables.basicgame:

			var.gamemode = SharedVariables.transitionin;
			var.sourcemode = SharedVariables.basicgame;

			break;
		case SharedVariables.transitionin:

			// When the inbound transition finishes, the source screen is hidden and the
			// destination's Logic is run once. This lays the destination out behind the outbound
			// transition.
			var.gamemode = SharedVariables.transitionout;

			if (var.sourcemode == SharedVariables.mainmenu)
				GameMenu.HideAll();
			if (var.sourcemode == SharedVariables.basicgame)
				BasicGame.HideAll();

			showAd();

			if (var.destinationmode == SharedVariables.mainmenu)
				GameMenu.Logic();
			if (var.destinationmode == SharedVariables.basicgame) {
				BasicGame.reset();
				var.hands.show();
				BasicGame.Logic();

			}
			break;
		case SharedVariables.transitionout:

			// Preferences are saved at each arrival on a new screen.
			var.savePrefs(false);

			var.gamemode = var.destinationmode;
			break;
		}

		changeScreenName();

		// Cleared last so that the next step waits until a screen sets leaving again.
		var.leaving = false;
	}

	/**
	 * Reports a name only for the menu or a two- or four-player game; transition modes report
	 * nothing.
	 */
	private void changeScreenName() {

		if (var.gamemode == SharedVariables.mainmenu) {
			var.gameservices.setScreenName("Main Menu");
		}

		if (var.gamemode == SharedVariables.basicgame) {
			if (var.gametype == SharedVariables.twoplayer)
				var.gameservices.setScreenName("Game : 2");
			if (var.gametype == SharedVariables.fourplayer)
				var.gameservices.setScreenName("Game : 4");
		}

		var.firstscreen = false;

	}

	public void CleanUp() {
		var.gamestage.dispose();
		var.spritebatch.dispose();
		file.cleanUp();
	}

}
