/*
 * Drives the app lifecycle. The constructor creates a GameLoop session for the chosen level, and
 * create() shows a centred splash. render() then moves through state 0 (start loading), 1 (draw a
 * progress bar while loading) and 2 (hand each frame to the session). Every render first syncs the
 * pause flag from saveStore, and preferences are saved once per pause. In state 2 it also forwards
 * ad requests to adHandler and changes in readiness to bannerHandler.
 */
package app.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class GameScreen3 implements ApplicationListener {

    /**
     * Render phase: 0 starts loading, 1 is loading and 2 is running; any other value makes render
     * do nothing.
     */
    int state;
    int width;
    int height;
    float viewWidth;
    float viewHeight;
    float progress;
    Stage stage;
    SpriteBatch batch;
    Image splash;
    Image loadingBar;
    long startTime;
    OrthographicCamera camera;
    ScalingViewport viewport;
    private FPSLogger fpsLogger;
    private ToggleListener adHandler;
    /**
     * Last ready value sent to bannerHandler; it starts false, so a first true is reported.
     */
    boolean lastReady = false;
    private SelectListener bannerHandler;
    int levelIndex;
    Color backgroundColor = new Color(2f/255f, 22f/255f, 13f/255f, 1);
    Color highlightColor = new Color(228f/255f, 179f/255f, 77f/255f, 1);
    GameLoop session;

    /**
     * The game is created here. Rendering objects are built later in create().
     */
    public GameScreen3(GameCallback saveStore, ToggleListener adHandler, SelectListener bannerHandler,
        Assets assets, int levelIndex) {
      this.adHandler = adHandler;
      this.bannerHandler = bannerHandler;
      this.levelIndex = levelIndex;
      session = new GameLoop();
      session.createGame(levelIndex);
      session.state.paused = false;
      session.state.assets = assets;
      session.state.saveStore = saveStore;
    }

    /**
     * pauseGame sets session.state.paused, so it saves at most once until paused is cleared again.
     */
    private void updateState() {
        boolean paused = session.state.saveStore.isPaused();
        if (paused && !session.state.paused) pauseGame();

        if (!paused && session.state.paused) {
            session.state.paused = false;
        }
    }

    /**
     * Records the start time, saves preferences and pauses asset loading only on the change into
     * paused. Setting paused again at the end keeps repeated calls harmless.
     */
    private void pauseGame() {
      if (!session.state.paused) {
          startTime = System.currentTimeMillis();

          if (session != null) {
              session.state.savePreferences(true);
              session.assetLoader.pause();
          }
      }
      session.state.paused = true;

    }

    /**
     * Clears paused and, if the layout manager's winnerSound flag is set, resumes the "winner"
     * sound.
     */
    @Override
    public void resume() {
      if (session != null) {
        session.state.paused = false;
        if (session.state != null && session.state.layoutManager != null) {
          if (session.state.layoutManager.winnerSound) {
            session.state.textures.resumeSound("winner");
          }
        }
      }
    }

    @Override
    public void pause() {
      if (session != null) {
        pauseGame();
      }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void create() {
      fpsLogger = new FPSLogger();
      state = 0;
      viewWidth = Gdx.graphics.getWidth();
      viewHeight = Gdx.graphics.getHeight();
      width = (int)viewWidth;
      height = (int)viewHeight;
      camera = new OrthographicCamera(viewWidth, viewHeight);
      // Stretch scaling with the world size equal to the window size; passing true centres the
      // camera so the origin is bottom-left.
      viewport = new ScalingViewport(Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), camera);
      viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
      batch = new SpriteBatch();
      stage = new Stage(viewport, batch);
      session.assetLoader.loadSplash();
      splash = new Image(session.assetLoader.splashTexture);
      splash.setOrigin(0, 0);
      splash.setVisible(true);
      splash.setX(width / 2 - splash.getWidth() / 2);
      splash.setY(height / 2 - splash.getHeight() / 2);
      stage.addActor(splash);
    }

    @Override
    public void dispose() {
        if (session != null) {
            session.dispose();
        }
    }


    @Override
    public void render() {

        updateState();

        switch(state) {
            case 0:
                // No break here: state 0 falls through into case 1, so progress is read in the
                // same frame.
                session.start();
                session.assetLoader.startLoading();
                state++;
            case 1:
                progress = session.assetLoader.getProgress();
                // Only a value above 1 ends loading; it is then clamped to 1 and the state moves
                // to 2. The drawing below still runs once in this frame, with the bar full.
                if (progress > 1) {
                    progress = 1.0f;
                    state++;
                }
                break;
            case 2:
                // adShowing is a one-shot request: it is forwarded once and then cleared.
                if (session.adShowing) {
                    adHandler.onToggle(true);
                    session.adShowing = false;
                }
                boolean ready = session.state.ready;
                // bannerHandler hears only changes in ready, and only while ads are shown and
                // firstTimeNoAds is false.
                if (ready != lastReady && session.state.showAds && !session.state.firstTimeNoAds) {
                    lastReady = ready;
                    bannerHandler.onSelect(ready);
                }
                if (!session.state.paused) session.render();
                // Returning here skips the splash drawing below, which runs only in states 0 and
                // 1.
                return;
            default:
                return;
        }

        // The bar is rebuilt every loading frame, and removing the old one stops images piling up
        // on the stage. Its width is progress times the splash width, e.g. 0.5 on a 400-pixel
        // splash gives 200.
        if (loadingBar != null) loadingBar.remove();
        loadingBar = new Image(session.assetLoader.splashBarTexture);
        loadingBar.setWidth(progress * splash.getWidth());
        loadingBar.setVisible(true);
        loadingBar.setColor(highlightColor);
        loadingBar.setX(width / 2 - splash.getWidth() / 2);
        // Placed below the splash by twice the bar's own height.
        loadingBar.setY(height / 2 - splash.getHeight() / 2 - loadingBar.getHeight() * 2);
        stage.addActor(loadingBar);

        Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
        // clear the colour buffer
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
        batch.begin();
        batch.end();

        // Runs only on the frame that reached state 2. It builds the game screens and disposes the
        // splash textures and this batch; later frames return early and never reach this drawing
        // code.
        if (state == 2) {
            session.setupScreens();
            session.assetLoader.splashTexture.dispose();
            session.assetLoader.splashBarTexture.dispose();
            batch.dispose();
            session.state.tryFlushSave();
        }

    }

}
