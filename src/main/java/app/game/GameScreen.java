package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Random;

// ============================================================================
// GameScreen - Central game state and layout controller
//
// This class is the central hub of the game. It contains:
//   - Game state variables (scores, settings, flags)
//   - The libGDX Stage and its actor groups
//   - Preference/save storage
//   - Screen size computation for responsive layout
//
// Other classes reference this instance to access game data.
// ============================================================================
public class GameScreen {

    // --- libGDX core references ---
    public Stage stage;          // The stage holding all scene2d actors (cards, tables, UI)

    // --- Asset references ---
    public Assets assets;
    public AssetLoader textures;

    public OptionsPanel optionPanel;
    public BetPanel pileView;
    public MessageDialog stockView;
    public FadeImage shadeView;
    public SpriteBatch spriteBatch;

    // --- Shared cursor (keyboard input abstraction) ---
    public Cursor inputState;

    public boolean ready;

    // --- Game configuration ---
    public GameVariant config;
    public OrthographicCamera camera;

    // --- Preferences storage ---
    private String prefsName;       // Name of the preferences store, taken from the variant
    public Preferences preferences; // Key-value storage for settings and statistics
    public GameCallback saveStore;  // Receives and provides the saved TimerState

    // ============================================================================
    // GAME PERSISTENT DATA
    // (saved via savePreferences())
    // ============================================================================

    public boolean soundEnabled;    // Whether sounds are enabled
    public boolean showAds;         // Whether ads should be displayed
    public long totalPoints;        // Total points
    public long totalGamesWon;      // Number of games won

    // ============================================================================
    // OPTION VALUES
    // ============================================================================

    public int crazyCardValue;      // Card value that always matches (7, 10 or 0)
    public boolean takeMany;        // "takemany" option
    public boolean playAfter;       // "playafter" option

    // ============================================================================
    // SCREEN LAYOUT SIZES
    //
    // Computed by computeScreenSize() and createBackground().
    // ============================================================================

    public int cardWidth;           // Computed from ace card image dimensions
    public int cardHeight;          // Computed from ace card image dimensions

    public int screenWidth;         // Width of the main game area
    public int screenHeight;        // Height of the main game area

    public int cardSpacingX;        // Half the card width
    /**
     * With cardWidth 100, cardSpacingX is 50 and cardSpacingY is 8 (integer division).
     */
    public int cardSpacingY;        // A sixth of cardSpacingX

    public int paddingX;            // Extra horizontal padding when the variant has overscan

    private int maxWidth = 1200;    // Virtual screen size used in wide mode
    /**
     * While this stays true, computeScreenSize() always takes its wide branch.
     */
    private Boolean alwaysWide = true;        // When true, forces wide mode regardless of the screen size

    public int shadowOffsetY;

    // ============================================================================
    // LIBGDX SCENE2D ACTOR GROUPS
    // ============================================================================

    public Group tableGroup;
    public Group backGroup;
    public Group slotGroup;
    public Group upperGroup;
    public Group lowerGroup;
    public Group pileGroup;
    public Group stockGroup;
    public Group overlayGroup;

    // ============================================================================
    // BACKGROUND IMAGES
    // ============================================================================
    private Image[] backImages = new Image[4];       // 4 background tiles (top-left, top-right, bottom-left, bottom-right)

    // Left and right halves of the table image
    private Image[] tableImages = new Image[2];

    // ============================================================================
    // GAME LOGIC AND STATE
    // ============================================================================

    public HandController layoutManager;
    public Animator animator;
    public SlotPanel pileSet;       // Slots used during game play

    public char stateCode;          // Current target suit code

    // Random number generators
    public Random random = new Random();          // Seeded with 0 in the constructor
    /**
     * random is reseeded with 0, so its sequence repeats every run. shuffleRandom differs per run.
     */
    public Random shuffleRandom = new Random();   // Seeded with the current time; used for random card tilts

    public GamepadMapper gamepad;
    public int spareA;
    public int spareB;
    public int gameMode;
    public int destinationMode;
    public int sourceMode;
    public int spareX;
    public int spareY;
    public int gameType;

    public int targetHeight;        // Base size chosen from the screen size

    public boolean forceSignIn = true;
    public float dragLimit;         // Twice the screen width

    public boolean firstTimeNoAds;

    public Boolean wideScreen;

    public boolean backButton;

    private TimerState savedState;  // Last state handed to saveStore

    public boolean forceGLRelease = false;
    public boolean savedPixels = false;
    public boolean retainPixels = true;

    public boolean optionOn = false;
    public boolean soundOn = false;
    public boolean actionOn = false;

    // ============================================================================
    // INITIALIZATION METHODS
    // ============================================================================

    /**
     * Creates the game state for the given variant.
     *
     * @param variant the variant index passed to GameVariant
     */
    public GameScreen(int variant) {
        random = new Random(0);
        shuffleRandom = new Random(System.currentTimeMillis());

        config = new GameVariant(variant);
        inputState = new Cursor(config.forceCursor);
        ready = false;
        prefsName = config.preferencesName;

        // Equals the empty-slot suit code, so reset slots match the target until a suit is set.
        stateCode = 'X';
    }

    /**
     * Hands the current totals and the ads flag to saveStore.
     */
    private void saveState() {
        // TimerState fields carry other data here: startTime holds totalPoints, elapsed holds
        // totalGamesWon, and active holds showAds. mergeSavedState() reads them back in the same
        // way.
        TimerState timerState = new TimerState();
        savedState = timerState;
        timerState.startTime = totalPoints;
        timerState.elapsed = totalGamesWon;
        timerState.active = showAds;
        saveStore.setState(timerState);
    }

    /**
     * Merges the state from saveStore with the current values.
     * Adopts higher totals, turns ads off if the saved state has them off,
     * and then saves the preferences.
     */
    public void mergeSavedState() {
        TimerState s = saveStore.getState();
        if (s == null)
            return;

        // Each total takes the larger of the saved and current value, so merging never lowers it.
        if (s.startTime > totalPoints) {
            totalPoints = s.startTime;
        }
        if (s.elapsed > totalGamesWon) {
            totalGamesWon = s.elapsed;
        }
        // Ads can only be turned off by the saved state, never back on.
        if (!s.active) {
            showAds = false;
        }
        // Passes false so the state just read is not handed straight back to saveStore.
        savePreferences(false);
    }

    /**
     * If saveStore reports it is running, turns ads off and saves the
     * preferences together with the state.
     */
    public void tryFlushSave() {
        // saveStore must be set before this is called.
        if (saveStore.isRunning()) {
            showAds = false;
            savePreferences(true);
        }
    }

    // ============================================================================
    // LAYOUT
    // ============================================================================

    /**
     * Creates the upper actor groups and panels, and computes the positions
     * and spacing of the slots from the card dimensions.
     */
    void createPiles() {
        // scene2d draws later-added actors on top. These groups are added after the background and
        // slotGroup from createBackground(), so they cover the cards.
        upperGroup = new Group();
        stage.addActor(upperGroup);
        lowerGroup = new Group();
        stage.addActor(lowerGroup);

        shadeView = new FadeImage(textures.tableAtlas.findRegion("shade"), stage, this);
        optionPanel = new OptionsPanel(this);

        pileGroup = new Group();
        stage.addActor(pileGroup);
        layoutManager.initScores();

        stockGroup = new Group();
        stage.addActor(stockGroup);
        // Requires createBackground() first, for cardWidth, cardHeight and pileSet, and
        // computeScreenSize() first, for the screen size.
        pileView = new BetPanel(this, pileGroup, assets.betPanelTexture, (int) (screenHeight * 0.6f));
        stockView = new MessageDialog(this, stockGroup, assets.messageTexture, (int) (screenHeight * 0.77f));
        cardSpacingX = cardWidth / 2;
        cardSpacingY = cardSpacingX / 6;

        int stackX = 0, stackY = 0;

        // slot 2: below the screen's lower edge, nine half cards wide
        stackX = (screenWidth - (cardSpacingX * 9)) / 2;

        // With cardWidth 100, cardHeight 140 and screenWidth 1200: slot 2 starts at x (1200 - 450)
        // / 2 = 375 and y -35, and stores origin (200, 87).
        stackY = (int) (-cardHeight * 0.25f);
        pileSet.slots[2].spacing = cardSpacingX;
        pileSet.positionSlot(2, stackX, stackY);
        pileSet.slots[2].storeOrigin(cardSpacingX * 4, (cardHeight - stackY) / 2);
        pileSet.slots[2].mode = 2;

        // slot 0: near the top of the screen, one card plus seven spacings wide
        stackY = (int) (screenHeight - (cardHeight * 0.5f));
        pileSet.slots[0].spacing = cardSpacingY;
        // Slot 0 is cardSpacingY * 7 + cardWidth wide: 156 in the example, so x = (1200 - 156) / 2
        // = 522.
        stackX = (screenWidth - (cardSpacingY * 7 + cardWidth)) / 2;
        pileSet.positionSlot(0, stackX, stackY);
        // This is half the slot 0 width. Slot 1 stores the full width, because cardSpacingX / 6
        // equals cardSpacingY.
        pileSet.slots[0].storeOrigin((cardSpacingY * 7 + cardWidth) / 2, (int) (cardHeight * 0.25f));
        pileSet.slots[0].mode = 0;

        // slot 1
        pileSet.slots[1].storeOrigin(cardWidth + cardSpacingX / 6 * 7, cardHeight / 2);
        pileSet.slots[1].spacing = cardSpacingY;
        pileSet.slots[1].mode = 1;

        // slot 3
        pileSet.slots[3].storeOrigin(0, cardHeight / 2);
        pileSet.slots[3].spacing = cardSpacingY;
        pileSet.slots[3].mode = 3;

        // center slot and bonus reel
        pileSet.centerSlot.mode = 9;
        pileSet.centerSlot.storeOrigin(cardWidth / 2, cardHeight / 2);
        pileSet.bonusReel.offsetX = 10;
        pileSet.bonusReel.storePivot(cardWidth / 2, cardHeight / 2);
    }

    /**
     * Sets the back button flag when a variant is configured;
     * otherwise exits the application.
     */
    public void handleEscape() {
        if (config != null)
            backButton = true;
        else
            Gdx.app.exit();
    }

    // ============================================================================
    // PREFERENCES / PERSISTENCE
    // ============================================================================

    /**
     * Loads preferences from the preferences store, opening it first if
     * needed, and updates the option checkboxes to match.
     */
    public void loadPreferences() {
        // The store is opened once and then reused for all later loads and saves.
        if (preferences == null)
            preferences = Gdx.app.getPreferences(prefsName);

        firstTimeNoAds = preferences.getBoolean("firsttimenoads", true);
        forceSignIn = preferences.getBoolean("forcesignin", true);

        soundEnabled = preferences.getBoolean("enablesound", true);
        // The defaults come from the variant; they apply only when no value has been saved yet.
        showAds = preferences.getBoolean("showads", config.ads);
        totalPoints = preferences.getLong("totalpoints", config.starterMoney);
        totalGamesWon = preferences.getLong("totalgameswon", 0);

        // UI panel states
        crazyCardValue = preferences.getInteger("crazycard", 7);
        // Any other stored value leaves the first three checkboxes unchanged. optionPanel must
        // already exist, so createPiles() has to run before this.
        if (crazyCardValue == 7) {
            optionPanel.checkboxes[0].showingB = true;
            optionPanel.checkboxes[1].showingB = false;
            optionPanel.checkboxes[2].showingB = false;
        }
        if (crazyCardValue == 10) {
            optionPanel.checkboxes[0].showingB = false;
            optionPanel.checkboxes[1].showingB = true;
            optionPanel.checkboxes[2].showingB = false;
        }
        if (crazyCardValue == 0) {
            optionPanel.checkboxes[0].showingB = false;
            optionPanel.checkboxes[1].showingB = false;
            optionPanel.checkboxes[2].showingB = true;
        }

        takeMany = preferences.getBoolean("takemany", false);
        optionPanel.checkboxes[3].showingB = takeMany;

        playAfter = preferences.getBoolean("playafter", false);
        optionPanel.checkboxes[4].showingB = playAfter;
    }

    /**
     * Saves preferences to the preferences store and flushes it.
     * Does nothing if the store has not been opened.
     *
     * @param useFile  if true, also calls saveState()
     */
    public void savePreferences(boolean useFile) {
        // With no store opened, saveState() is skipped as well.
        if (preferences == null)
            return;
        // Save core preferences
        preferences.putBoolean("showads", showAds);
        preferences.putBoolean("enablesound", soundEnabled);
        preferences.putLong("totalpoints", totalPoints);
        preferences.putLong("totalgameswon", totalGamesWon);
        // Both are always written false, so every load after the first save reads false.
        preferences.putBoolean("firsttimenoads", false);
        preferences.putBoolean("forcesignin", false);

        // UI panel states
        preferences.putInteger("crazycard", crazyCardValue);
        preferences.putBoolean("takemany", takeMany);
        preferences.putBoolean("playafter", playAfter);

        // The preferences are flushed before the state goes to saveStore, so the store is written
        // even if setState fails.
        preferences.flush();

        if (useFile)
            saveState();
    }

    /**
     * Computes the game area size from the screen size. The shorter screen
     * side selects a base size between 240 and 1200; in wide mode the
     * shorter side is set to maxWidth and the other side is scaled to keep
     * the aspect ratio, otherwise the screen size is used directly.
     */
    public void computeScreenSize() {
        float pixelsWidth = Gdx.graphics.getWidth();
        float pixelsHeight = Gdx.graphics.getHeight();
        // A square viewport takes the second branch, where height is treated as the shorter side.
        targetHeight = 240;
        if (pixelsHeight > pixelsWidth) {
            if (pixelsWidth > 288)
                targetHeight = 320;
            if (pixelsWidth > 440)
                targetHeight = 480;
            if (pixelsWidth > 550)
                targetHeight = 600;
            if (pixelsWidth > 660)
                targetHeight = 720;
            if (pixelsWidth > 740)
                targetHeight = 800;
            if (pixelsWidth > 924)
                targetHeight = 1024;
            if (pixelsWidth > 1084)
                targetHeight = 1200;
            // Wide mode applies when the shorter side exceeds 1500 or alwaysWide is set. It
            // overwrites the stepped targetHeight with maxWidth.
            if (pixelsWidth > maxWidth * 1.25f || alwaysWide) {
                wideScreen = true;
                targetHeight = maxWidth;
                // Portrait 720x1280 gives screenWidth 1200 and screenHeight 1280 * 1200 / 720 =
                // 2133.
                screenHeight = (int) (Gdx.graphics.getHeight() * ((float) targetHeight / Gdx.graphics.getWidth()));
                screenWidth = targetHeight;
            } else {
                wideScreen = false;
                screenWidth = Gdx.graphics.getWidth();
                screenHeight = Gdx.graphics.getHeight();
            }
        } else {
            if (pixelsHeight > 288)
                targetHeight = 320;
            if (pixelsHeight > 440)
                targetHeight = 480;
            if (pixelsHeight > 550)
                targetHeight = 600;
            if (pixelsHeight > 660)
                targetHeight = 720;
            if (pixelsHeight > 740)
                targetHeight = 800;
            if (pixelsHeight > 924)
                targetHeight = 1024;
            if (pixelsHeight > 1084)
                targetHeight = 1200;

            if (pixelsHeight > maxWidth * 1.25f || alwaysWide) {
                wideScreen = true;
                targetHeight = maxWidth;
                // Landscape 1920x1080 gives screenWidth 1920 * 1200 / 1080 = 2133 and screenHeight
                // 1200.
                screenWidth = (int) (Gdx.graphics.getWidth() * ((float) targetHeight / Gdx.graphics.getHeight()));
                screenHeight = targetHeight;
            } else {
                wideScreen = false;
                screenWidth = Gdx.graphics.getWidth();
                screenHeight = Gdx.graphics.getHeight();
            }
        }

        inputState.setBounds(screenWidth, screenHeight);
        // The cursor starts about 79% across and one third up, e.g. (945, 400) for 1200x1200.
        inputState.setPosition((int) (screenWidth / 4f * 3.15f), (int) (screenHeight / 3f));
        // 2133 wide gives about 74 px of padding.
        paddingX = config.overscan ? (int) (screenWidth * 0.035f) : 0;
        // A height of 1200 gives 5 px.
        shadowOffsetY = (int) (screenHeight * 0.00417f);
    }

    // ============================================================================
    // BACKGROUND AND STAGE
    // ============================================================================

    /**
     * Measures the card size, creates the four mirrored background tiles and
     * the two table halves, and creates the slot group, animator, slot panel
     * and hand controller.
     */
    void createBackground() {
        // The image is never added to the stage; it only supplies the card size used by every
        // layout computation.
        Image ac = new Image(textures.cardAtlas.findRegion("ace_of_spades"));
        cardWidth = (int) ac.getWidth();
        cardHeight = (int) ac.getHeight();
        ac.remove();

        // This depends on screenWidth, so computeScreenSize() must run first.
        dragLimit = screenWidth * 2.0f;

        for (int i = 0; i < 4; i++) {
            backImages[i] = new Image(textures.tableAtlas.findRegion("back"));
            backImages[i].setVisible(true);
            backImages[i].setZIndex(0);
            backImages[i].setWidth(screenWidth / 2);
            backImages[i].setHeight(screenHeight / 2);
            backImages[i].setOrigin(backImages[i].getWidth() / 2f, backImages[i].getHeight() / 2f);
            stage.addActor(backImages[i]);
        }

        backImages[0].setX(0);
        backImages[0].setY(screenHeight - backImages[0].getHeight());
        backImages[0].setVisible(true);

        backImages[1].setX(screenWidth / 2);
        backImages[1].setY(screenHeight / 2);
        backImages[1].setOrigin(backImages[1].getWidth() / 2f, backImages[1].getHeight() / 2f);
        backImages[1].setVisible(true);
        // Mirroring scales around the centre origin, so each flipped tile stays inside its own
        // quadrant.
        backImages[1].setScale(-1, 1);

        backImages[2].setX(0);
        backImages[2].setY(0);
        backImages[2].setOrigin(backImages[2].getWidth() / 2f, backImages[2].getHeight() / 2f);
        backImages[2].setScale(1, -1);
        backImages[2].setVisible(true);

        backImages[3].setX(screenWidth / 2);
        backImages[3].setY(0);
        backImages[3].setOrigin(backImages[3].getWidth() / 2f, backImages[3].getHeight() / 2f);
        backImages[3].setScale(-1, -1);
        backImages[3].setVisible(true);

        // The order of adding sets draw order: background tiles, then the table halves, then
        // slotGroup with the cards.
        backGroup = new Group();
        stage.addActor(backGroup);

        for (int i = 0; i < 2; i++) {
            tableImages[i] = new Image(textures.tableAtlas.findRegion("table"));
            tableImages[i].setVisible(true);
            tableImages[i].setZIndex(0);
            tableImages[i].setY(0);
            // The two halves cover only the lower half of the screen; the right half is mirrored.
            tableImages[i].setWidth(screenWidth / 2);
            tableImages[i].setHeight(screenHeight / 2);
            tableImages[i].setOrigin(tableImages[i].getWidth() / 2f, tableImages[i].getHeight() / 2f);
            backGroup.addActor(tableImages[i]);
        }
        tableImages[0].setX(0);

        tableImages[1].setX(screenWidth / 2);
        tableImages[1].setOrigin(tableImages[1].getWidth() / 2f, tableImages[1].getHeight() / 2f);
        tableImages[1].setScale(-1, 1);

        slotGroup = new Group();
        stage.addActor(slotGroup);

        animator = new Animator(this);
        pileSet = new SlotPanel(this, slotGroup);

        layoutManager = new HandController(this);
        // layoutManager is created after animator and pileSet.
        layoutManager.resetState();
    }

    /**
     * Creates the libGDX Stage with keyboard handling for the shared cursor.
     */
    public void createStage() {
        // Requires inputState, which the constructor creates.
        stage = new Stage() {
            @Override
            public boolean keyDown(int keycode) {
                // Back or Escape key pressed
                if (keycode == Keys.BACK || keycode == Keys.ESCAPE)
                    handleEscape();

                // Enter / center activates the cursor, arrow keys start cursor movement
                switch (keycode) {
                    case Keys.ENTER:
                    case Keys.DPAD_CENTER:
                        inputState.activate();
                        break;
                    case Keys.UP:
                        inputState.shown = true;
                        inputState.moveDown = true;
                        break;
                    case Keys.DOWN:
                        inputState.shown = true;
                        inputState.moveUp = true;
                        break;
                    case Keys.LEFT:
                        inputState.shown = true;
                        inputState.moveLeft = true;
                        break;
                    case Keys.RIGHT:
                        inputState.shown = true;
                        inputState.moveRight = true;
                        break;
                }
                // Back and Escape are checked before the switch. The key still goes to super, so
                // actors with keyboard focus receive it.
                return super.keyDown(keycode);
            }

            @Override
            public boolean keyUp(int keycode) {
                switch (keycode) {
                    case Keys.ENTER:
                    case Keys.DPAD_CENTER:
                        // Enter arms the cursor on key down and presses on key up, so the press
                        // lands when the key is released.
                        inputState.press();
                        break;
                    case Keys.UP:
                        inputState.moveDown = false;
                        break;
                    case Keys.DOWN:
                        inputState.moveUp = false;
                        break;
                    case Keys.LEFT:
                        inputState.moveLeft = false;
                        break;
                    case Keys.RIGHT:
                        inputState.moveRight = false;
                        break;
                }
                // keyUp is not passed to super, so actors with keyboard focus receive no key
                // releases.
                return false;
            }
        };
    }

    /**
     * Shows or hides both table images.
     */
    public void setTableVisible(boolean toTable) {
        // Requires createBackground() to have filled tableImages.
        tableImages[0].setVisible(toTable);
        tableImages[1].setVisible(toTable);
    }
}
