/*
 * Runs the per-frame loop. render polls input and flushes saves, then updates the screen for the
 * current gameMode: 0 is the menu, 1 the game, and 4 and 5 are fade steps. It then draws the stage
 * and, after drawing, either advances one transition step or checks for an interstitial. Setup
 * runs in order: createGame builds the shared GameScreen and AssetLoader and links them; start
 * builds the stage, input, sprite batch and optional camera; setupScreens builds the screens,
 * cursor and fade overlay and loads preferences, relying on the stage and screen size from start.
 * Every screen shares the GameScreen held in state.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class GameLoop {
    public GameScreen state;
    public GameScreen2 gameplay;
    public AssetLoader assetLoader;
    public MainMenu mainMenu;
    public FadeOverlay transition;
    /**
     * Interstitial bookkeeping. lastAdTime is the start of the current interval, and adCount is
     * capped by maxInterstitials.
     */
    public boolean adShowing;
    public long lastAdTime;
    public int adCount;

    /**
     * Advances one transition step each time leaving is set. Menu or game (0/1) goes to 4,
     * recording the source in sourceMode. Step 4 goes to 5, tearing down the source and building
     * target destinationMode. Step 5 saves preferences and enters destinationMode.
     */
    private void processState() {
        state.mergeSavedState();
        switch (state.gameMode) {
            case 0: // main menu
                state.gameMode = 4;
                state.sourceMode = 0;
                break;
            case 1: // game
                state.gameMode = 4;
                state.sourceMode = 1;
                break;
            case 4:
                state.gameMode = 5;
                if (state.sourceMode == 0) { // came from main menu
                    mainMenu.hide();
                }
                if (state.sourceMode == 1) { // came from game
                    gameplay.onExit();
                }
                // Runs mid-transition, where a transition out of the game (sourceMode 1) qualifies
                // even when ready is unset.
                checkInterstitial();
                if (state.destinationMode == 0) {
                    mainMenu.update();
                }
                if (state.destinationMode == 1) {
                    gameplay.onEnter();
                    state.pileSet.reset();
                    gameplay.update();
                }
                break;
            case 5:
                state.savePreferences(false);
                state.gameMode = state.destinationMode;
                break;
        }
        // Reports the new mode each step. Modes 4 and 5 match no case in updateStatus, so only the
        // final step sends a screen name.
        updateStatus();
        // Cleared so the next step waits until leaving is set again.
        state.leaving = false;
    }

    /**
     * render() calls this again only while firstScreen is set, so each screen name is sent once per
     * change.
     */
    private void updateStatus() {
        if (state.gameMode == 0) {
            state.saveStore.trackScreen("Main Menu");
        }
        if (state.gameMode == 1) {
            // Only gameType 2 and 3 send a name. Other types send nothing.
            if (state.gameType == 2) {
                state.saveStore.trackScreen("Game : 2");
            }
            if (state.gameType == 3) {
                state.saveStore.trackScreen("Game : 4");
            }
        }
        state.firstScreen = false;
    }

    public void dispose() {
        state.stage.dispose();
        state.spriteBatch.dispose();
        assetLoader.dispose();
    }

    /**
     * Each frame updates the current screen, clears to black, then acts on and draws the stage.
     * The begin/end pair on spriteBatch draws nothing between its calls.
     */
    public void render() {
        if (state.firstScreen) {
            updateStatus();
        }

        state.inputState.update();
        state.tryFlushSave();

        switch (state.gameMode) {
            case 0: // menu
                mainMenu.update();
                break;
            case 1: // game
                gameplay.update();
                break;
            case 4:
                transition.fadeIn();
                break;
            case 5:
                transition.fadeOut();
                break;
        }
        if (state.camera != null) {
            state.camera.update();
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        state.stage.act(Gdx.graphics.getDeltaTime());
        state.stage.draw();
        state.spriteBatch.begin();
        state.spriteBatch.end();

        // Runs after drawing, so a step's changes appear on the next frame. A frame with leaving
        // set skips the ready-driven ad check.
        if (state.leaving) {
            processState();
        } else if (state.ready) {
            checkInterstitial();
        }
    }

    public void start() {
        adShowing = false;
        adCount = 0;
        // Starting the timer now means the first interstitial waits a full interval.
        lastAdTime = System.currentTimeMillis();
        state.gameMode = 0;
        state.destinationMode = 0;
        state.backButton = false;
        state.createStage();

        state.gamepad = new GamepadMapper(0, state.inputState, state);
        state.gamepad.applyVariant(state.config);

        Gdx.input.setInputProcessor(state.stage);
        Gdx.input.setCatchBackKey(true);
        state.spriteBatch = new SpriteBatch();
        state.computeScreenSize();
        // The camera is centred at half the screen size, so world (0,0) maps to the view's
        // bottom-left corner.
        if (state.wideScreen) {
            state.camera = new OrthographicCamera(state.screenWidth, state.screenHeight);
            state.camera.position.set(
                state.screenWidth / 2,
                state.screenHeight / 2, 0.0f);
            state.stage.getViewport().setCamera(state.camera);
        }
    }

    /**
     * Links the GameScreen and AssetLoader both ways, so each can reach the other.
     */
    public void createGame(int variant) {
        state = new GameScreen(variant);
        assetLoader = new AssetLoader();
        state.textures = assetLoader;
        assetLoader.game = state;
    }

    public void setupScreens() {
        state.createBackground();
        mainMenu = new MainMenu(state);
        gameplay = new GameScreen2(state);
        state.createPiles();
        state.overlayGroup = new Group();
        state.stage.addActor(state.overlayGroup);
        mainMenu.build();
        // tableGroup is added to the stage after overlayGroup, so it and the cursor inside it are
        // drawn above overlayGroup.
        state.tableGroup = new Group();
        state.stage.addActor(state.tableGroup);

        state.inputState.attach(assetLoader.tableAtlas.findRegion("cursor"), state.tableGroup);
        // The speed scales with screen height. At 720 px it is 468 px/s, about 7 px per frame at
        // 60 fps.
        state.inputState.setSpeed(state.screenHeight * 0.65f);
        transition = new FadeOverlay();
        transition.setup(state);

        state.loadPreferences();
        // Sound effects are switched off while saveStore reports it has not started.
        if (!state.saveStore.isStarted()) {
            state.config.sfxEnabled = false;
        }
    }

    /**
     * An interstitial is due when the transition is leaving the game or ready is set,
     * firstTimeNoAds is clear, more than adIntervalSeconds × 1000 ms have passed, and adCount is
     * below maxInterstitials. The timer restarts whenever the interval has elapsed, even if the
     * cap then blocks the ad. For example, with a 60 s interval, a check at 61 s resets lastAdTime
     * and the next chance comes 60 s later.
     */
    public void checkInterstitial() {
        if ((state.sourceMode == 1 || state.ready) && !state.firstTimeNoAds) {
            if (System.currentTimeMillis() - lastAdTime > state.assets.adIntervalSeconds * 1000) {
                lastAdTime = System.currentTimeMillis();
                if (adCount < state.assets.maxInterstitials) {
                    if (state.showAds) {
                        if (state.config.adsAllowed) {
                            if (!state.skipAd) {
                                adShowing = true;
                                state.saveStore.trackScreen("InterStitial");
                                state.assets.interstitialShown = true;
                                adCount += 1;
                            }
                        }
                    }
                    // skipAd suppresses only one due interstitial, and ready is consumed either
                    // way.
                    state.skipAd = false;
                    state.ready = false;
                    // adShowing is not reset here, so after the first ad interstitialShown is left
                    // as is.
                    if (!adShowing) {
                        state.assets.interstitialShown = false;
                    }
                }
            }
        }
    }
}
