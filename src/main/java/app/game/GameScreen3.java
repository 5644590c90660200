package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import p0.d_2;
import p1.k0_2;
import s1.a_2;
import y0.e_2;

/**
 * Shows a splash and a loading bar until loading completes, then passes each frame to
 * session.render.
 */
public class GameScreen3 implements d_2 {

    int state;
    int width;
    int height;
    float viewWidth;
    float viewHeight;
    float progress;
    Stage stage;
    com.badlogic.gdx.graphics.g2d.j_2 batch;
    Image splash;
    Image loadingBar;
    long startTime;
    y0.j_2 camera;
    a_2 viewport;
    private e_2 renderer;
    private ToggleListener parentScreen;
    boolean lastReady = false;
    private SelectListener musicController;
    int levelIndex;
    Color backgroundColor = new Color(2f/255f, 22f/255f, 13f/255f, 1);
    Color highlightColor = new Color(228f/255f, 179f/255f, 77f/255f, 1);
    GameLoop session;

    /**
     * The game is created here. Rendering objects are built later in d().
     */
    public GameScreen3(GameCallback saveStore, ToggleListener parentScreen, SelectListener musicController,
        Assets assets, int levelIndex) {
      this.parentScreen = parentScreen;
      this.musicController = musicController;
      this.levelIndex = levelIndex;
      session = new GameLoop();
      session.createGame(levelIndex);
      session.state.paused = false;
      session.state.assets = assets;
      session.state.saveStore = saveStore;
    }

    /**
     * startGame sets session.state.paused, so it saves at most once until paused is cleared again.
     */
    private void updateState() {
        boolean paused = session.state.saveStore.isPaused();
        if (paused && !session.state.paused) startGame();

        if (!paused && session.state.paused) {
            session.state.paused = false;
        }
    }

    /**
     * Saves and pauses ads only on the first call since paused was cleared. After that it only
     * keeps paused set.
     */
    private void startGame() {
      if (!session.state.paused) {
          startTime = System.currentTimeMillis();

          if (session != null) {
              session.state.savePreferences(true);
              session.adManager.pause();
          }
      }
      session.state.paused = true;

    }

    @Override
    public void a() {
      if (session != null) {
        session.state.paused = false;
        if (session.state != null && session.state.layoutManager != null) {
          if (session.state.layoutManager.resetRequested) {
            session.state.textures.resumeSound("winner");
          }
        }
      }
    }

    @Override
    public void b() {
      if (session != null) {
        startGame();
      }
    }

    @Override
    public void c(int width, int height) {
    }

    /**
     * Camera and viewport match the current display. The splash is centred: an 800-wide display
     * with a 200-wide splash gives x = 300.
     */
    @Override
    public void d() {
      renderer = new e_2();
      state = 0;
      viewWidth = p0.h_2.b.getWidth();
      viewHeight = p0.h_2.b.getHeight();
      width = (int)viewWidth;
      height = (int)viewHeight;
      camera = new y0.j_2(viewWidth, viewHeight);
      viewport = new a_2(k0_2.g, p0.h_2.b.getWidth(), p0.h_2.b.getHeight(), camera);
      viewport.p(p0.h_2.b.getWidth(), p0.h_2.b.getHeight(), true);
      batch = new com.badlogic.gdx.graphics.g2d.j_2();
      stage = new Stage(viewport, batch);
      session.adManager.loadSplash();
      splash = new Image(session.adManager.splashTexture);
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
    public void e() {

        updateState();

        // State 0 falls through into 1 on the same frame. State 1 advances only when progress
        // exceeds 1, so exactly 1.0 keeps waiting.
        switch(state) {
            case 0:
                session.start();
                session.adManager.startLoading();
                state++;
            case 1:
                progress = session.adManager.getProgress();
                if (progress > 1) {
                    progress = 1.0f;
                    state++;
                }
                break;
            case 2:
                if (session.adShowing) {
                    parentScreen.onToggle(true);
                    session.adShowing = false;
                }
                boolean ready = session.state.ready;
                // musicController hears only changes in ready, and only while ads are shown and
                // firstTimeNoAds is false.
                if (ready != lastReady && session.state.showAds && !session.state.firstTimeNoAds) {
                    lastReady = ready;
                    musicController.onSelect(ready);
                }
                if (!session.state.paused) session.render();
                return;
            default:
                return;
        }

        // The bar is rebuilt every frame, and the old one is removed so only one is on the stage.
        // Progress 0.5 with a 300-wide splash gives a 150-wide bar, placed two bar heights below
        // the splash.
        if (loadingBar != null) loadingBar.remove();
        loadingBar = new Image(session.adManager.barTexture);
        loadingBar.setWidth(progress * splash.getWidth());
        loadingBar.setVisible(true);
        loadingBar.setColor(highlightColor);
        loadingBar.setX(width / 2 - splash.getWidth() / 2);
        loadingBar.setY(height / 2 - splash.getHeight() / 2 - loadingBar.getHeight() * 2);
        stage.addActor(loadingBar);

        p0.h_2.g.d(backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
        // clear the colour buffer
        p0.h_2.g.b0(16384);

        stage.act(p0.h_2.b.a());
        stage.draw();
        batch.x();
        batch.f();

        // Runs once: from the next frame on, state 2 returns before this point, so the splash
        // textures and batch are never used again.
        if (state == 2) {
            session.setupScreens();
            session.adManager.splashTexture.dispose();
            session.adManager.barTexture.dispose();
            batch.dispose();
            session.state.tryFlushSave();
        }

    }

}
