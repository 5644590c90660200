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
    public boolean adShowing;
    public long lastAdTime;
    public int adCount;

    /**
     * Advances one transition step each time dealAnimating is set. Menu or game (0/1) goes to 4,
     * recording the source in sourceMode. Step 4 goes to 5, tearing down the source and building
     * target spareD. Step 5 saves preferences and enters spareD.
     */
    private void processState() {
        state.mergeSavedState();
        switch (state.spareC) {
            case 0: // main menu
                state.spareC = 4;
                state.sourceMode = 0;
                break;
            case 1: // game
                state.spareC = 4;
                state.sourceMode = 1;
                break;
            case 4:
                state.spareC = 5;
                if (state.sourceMode == 0) { // came from main menu
                    mainMenu.hide();
                }
                if (state.sourceMode == 1) { // came from game
                    gameplay.onExit();
                }
                checkInterstitial();
                if (state.spareD == 0) {
                    mainMenu.update();
                }
                if (state.spareD == 1) {
                    gameplay.onEnter();
                    state.pileSet.reset();
                    gameplay.update();
                }
                break;
            case 5:
                state.savePreferences(false);
                state.spareC = state.spareD;
                break;
        }
        updateStatus();
        // Cleared so the next step waits until dealAnimating is set again.
        state.dealAnimating = false;
    }

    /**
     * render() calls this again only while flagC is set, so each screen name is sent once per
     * change.
     */
    private void updateStatus() {
        if (state.spareC == 0) {
            state.saveStore.trackScreen("Main Menu");
        }
        if (state.spareC == 1) {
            if (state.extraOffsetX == 2) {
                state.saveStore.trackScreen("Game : 2");
            }
            if (state.extraOffsetX == 3) {
                state.saveStore.trackScreen("Game : 4");
            }
        }
        state.flagC = false;
    }

    public void dispose() {
        state.stage.dispose();
        state.spriteBatch.dispose();
        assetLoader.dispose();
    }

    public void render() {
        if (state.flagC) {
            updateStatus();
        }

        // Input is read before the active screen updates. Transitions run after drawing, so a step
        // shows on the next frame.
        state.inputState.update();
        state.tryFlushSave();

        switch (state.spareC) {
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

        if (state.dealAnimating) {
            processState();
        } else if (state.ready) {
            checkInterstitial();
        }
    }

    public void start() {
        adShowing = false;
        adCount = 0;
        // Starting the clock here makes the first interstitial wait a full interval.
        lastAdTime = System.currentTimeMillis();
        state.spareC = 0;
        state.spareD = 0;
        state.repaintRequested = false;
        state.createStage();

        state.gamepad = new GamepadMapper(0, state.inputState, state);
        state.gamepad.applyVariant(state.config);

        Gdx.input.setInputProcessor(state.stage);
        // Keeps the Android back key inside the app.
        Gdx.input.setCatchBackKey(true);
        state.spriteBatch = new SpriteBatch();
        state.computeScreenSize();
        if (state.wideScreen) {
            state.camera = new OrthographicCamera(state.screenWidth, state.screenHeight);
            state.camera.position.set(
                state.screenWidth / 2,
                state.screenHeight / 2, 0.0f);
            state.stage.getViewport().setCamera(state.camera);
        }
    }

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
        // Added after overlayGroup, so this group and the cursor attached to it draw on top.
        state.tableGroup = new Group();
        state.stage.addActor(state.tableGroup);

        state.inputState.attach(assetLoader.tableAtlas.findRegion("cursor"), state.tableGroup);
        // Speed is in pixels per second: a 720 px screen gives 468 px/s.
        state.inputState.setSpeed(state.screenHeight * 0.65f);
        transition = new FadeOverlay();
        transition.setup(state);

        state.loadPreferences();
        if (!state.saveStore.isStarted()) {
            state.config.sfxEnabled = false;
        }
    }

    public void checkInterstitial() {
        if ((state.sourceMode == 1 || state.ready) && !state.firstTimeNoAds) {
            // The clock resets whenever the interval elapses, even if no ad follows.
            if (System.currentTimeMillis() - lastAdTime > state.assets.adIntervalSeconds * 1000) {
                lastAdTime = System.currentTimeMillis();
                if (adCount < state.assets.maxInterstitials) {
                    if (state.showAds) {
                        if (state.config.adsAllowed) {
                            if (!state.flagB) {
                                adShowing = true;
                                state.saveStore.trackScreen("InterStitial");
                                state.assets.interstitialShown = true;
                                adCount += 1;
                            }
                        }
                    }
                    // flagB suppresses only one due interstitial, and ready is consumed either
                    // way.
                    state.flagB = false;
                    state.ready = false;
                    if (!adShowing) {
                        state.assets.interstitialShown = false;
                    }
                }
            }
        }
    }
}
