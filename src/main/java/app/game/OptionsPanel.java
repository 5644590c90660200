/*
 * Builds an options dialog in its own stage group: a background, a title, a reset button that
 * closes the dialog, five checkboxes and their texts, all hidden at first. The constructor
 * computes the layout once, placing each element relative to the background, the title or an
 * earlier row. handleInput treats the first three checkboxes as a radio choice that sets
 * crazyCardValue to 7, 10 or 0, and copies the other two into takeMany and playAfter. show dims
 * the view through shadeView and scales the group up with an elastic ease. hide hides every
 * element and fades the shade back out.
 */
package app.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Preferences panel with game option toggles.
 * Opens with a scale animation.
 */
public class OptionsPanel {
    public DualButton[] checkboxes = new DualButton[5];
    public boolean visible;
    private GameScreen game;
    private TextLabel[] labels = new TextLabel[3];
    private Group group;
    private Image background;
    private TextLabel title;
    public PressableImage resetButton;
    private TextBlock takeManyText;
    private TextBlock playAfterText;

    public OptionsPanel(GameScreen ctx) {
        game = ctx;

        group = new Group();
        game.stage.addActor(group);

        background = new Image(game.textures.tableAtlas.findRegion("selectback"));
        group.addActor(background);
        background.setVisible(false);
        // Centred horizontally. The vertical offset is half the centred y, which puts the panel
        // below centre; with screen height 720 and background height 400, y is (360 - 200) / 2 =
        // 80.
        background.setX(game.screenWidth / 2 - background.getWidth() / 2);
        background.setY((game.screenHeight / 2 - background.getHeight() / 2) / 2);
        background.setZIndex(0);

        title = new TextLabel(game.assets.titleText, game.textures.buttonFontAtlas, group);
        title.setZIndex(20);
        title.setVisible(false);
        title.setColor(1f, 0.972549f, 0.61960787f, 1);
        title.setShadowColor(0.2509804f, 0.2509804f, 0.2509804f, 1);
        // The title is centred in the background and placed 1.95 of its own heights below the
        // background's top edge.
        title.setX(background.getX() + (int) (background.getWidth() / 2 - title.getWidth() / 2));
        title.setY((int) (background.getY() + background.getHeight() - title.getHeight() * 1.95f));

        resetButton = new PressableImage(game.textures.tableAtlas.findRegion("popreset"),
            game.textures.tableAtlas.findRegion("white"), group, game.inputState);
        // The button's bottom-left corner sits on the background's top-right corner.
        resetButton.setX((int) (background.getX() + background.getWidth()));
        resetButton.setY((int) (background.getY() + background.getHeight()));
        resetButton.setVisible2(false);

        for (int i = 0; i < 5; i++) {
            checkboxes[i] = new DualButton(game.textures.tableAtlas.findRegion("checked"),
                game.textures.tableAtlas.findRegion("unchecked"),
                game.textures.tableAtlas.findRegion("white"), group,
                "ok", "reset", game, game.inputState);
            checkboxes[i].setEnabled(false);
            checkboxes[i].setZIndex(20);
            // Each checkbox is inset from the background's left by 6% of its width. Example: title
            // y 500, title height 40 and checkbox height 30 give rows at 460, 415, 370 and 325.
            checkboxes[i].setX((int) (background.getX() + background.getWidth() * 0.06f));
            // Rows step down from the title by 1.5 checkbox heights each. Row 4's value is
            // replaced below once takeManyText's height is known.
            checkboxes[i].setY((int) (title.getY() - title.getHeight() * 1.0
                - checkboxes[i].getMaxHeight() * 1.5f * i));
        }

        labels[0] = new TextLabel(game.assets.labelFirst, game.textures.smallFontAtlas, group);
        labels[1] = new TextLabel(game.assets.labelSecond, game.textures.smallFontAtlas, group);
        labels[2] = new TextLabel(game.assets.labelThird, game.textures.smallFontAtlas, group);
        for (int i = 0; i < 3; i++) {
            labels[i].setVisible(false);
            labels[i].setColor(0.99607843f, 0.84705883f, 0.52156866f, 1);
            labels[i].setShadowColor(0, 0, 0, 1);
            labels[i].setZIndex(20);
            // Only the first three rows get labels. Rows 3 and 4 are described by takeManyText and
            // playAfterText.
            labels[i].setX((int) (checkboxes[i].getX() + checkboxes[i].getMaxWidth() * 1.25f));
            // Lowered by 5% of the label height and placed 1.25 checkbox widths right of the box.
            labels[i].setY((int) (checkboxes[i].getY() - labels[i].getHeight() * 0.05f));
        }

        takeManyText = new TextBlock(game.assets.messageAText, game.textures.smallFontAtlas,
            group, (int) (background.getWidth() * 0.8f));
        takeManyText.setVisible(false);
        takeManyText.setColor(0.99607843f, 0.84705883f, 0.52156866f, 1);
        takeManyText.setShadowColor(0, 0, 0, 1);
        takeManyText.setSpeed(20);
        takeManyText.setX((int) (checkboxes[0].getX() + checkboxes[0].getMaxWidth() * 1.25f));
        // Lines up with row 3, using labels[0]'s height for the same small drop the labels get.
        takeManyText.setY((int) (checkboxes[3].getY() - labels[0].getHeight() * 0.05f));
        // Row 4 moves under takeManyText's wrapped text. takeManyText must therefore be built
        // first, and playAfterText, which is placed from row 4, must come after.
        checkboxes[4].setY((int) (checkboxes[3].getY() - takeManyText.getTotalHeight()
            - checkboxes[3].getMaxHeight() * 0.4f));

        playAfterText = new TextBlock(game.assets.messageBText, game.textures.smallFontAtlas,
            group, (int) (background.getWidth() * 0.8f));
        playAfterText.setVisible(false);
        playAfterText.setColor(0.99607843f, 0.84705883f, 0.52156866f, 1);
        playAfterText.setShadowColor(0, 0, 0, 1);
        playAfterText.setSpeed(20);
        playAfterText.setX((int) (checkboxes[0].getX() + checkboxes[0].getMaxWidth() * 1.25f));
        playAfterText.setY((int) (checkboxes[4].getY() - labels[0].getHeight() * 0.05f));

        // Marks the panel closed. Only show sets this flag back to true.
        visible = false;
    }

    public void handleInput() {
        // the first three checkboxes act as a radio group
        for (int i = 0; i < 3; i++) {
            if (checkboxes[i].secondButton.updateState()) {
                checkboxes[i].showingB = true;
                game.textures.fadeOutSound("ok");
                // Each radio row sets its value and clears the other two. Pressing the row that is
                // already selected still plays the sound and leaves the value unchanged.
                if (i == 0) {
                    game.crazyCardValue = 7;
                    checkboxes[1].showingB = false;
                    checkboxes[2].showingB = false;
                }
                if (i == 1) {
                    game.crazyCardValue = 10;
                    checkboxes[0].showingB = false;
                    checkboxes[2].showingB = false;
                }
                if (i == 2) {
                    game.crazyCardValue = 0;
                    checkboxes[0].showingB = false;
                    checkboxes[1].showingB = false;
                }
            }
        }
        // Refreshes all three rows after the loop, so rows that were just deselected also redraw.
        for (int i = 0; i < 3; i++) {
            checkboxes[i].refreshVisibility();
        }
        // When handleClicks returns true, the row's showingB is copied into the game setting.
        if (checkboxes[3].handleClicks()) {
            game.takeMany = checkboxes[3].showingB;
        }
        if (checkboxes[4].handleClicks()) {
            game.playAfter = checkboxes[4].showingB;
        }

        // A back press closes the panel like a reset press. It is then cleared, so
        // it acts once.
        if (resetButton.updateState() || game.backButton) {
            game.textures.fadeOutSound("reset");
            hide();
            game.backButton = false;
        }
    }

    public void show() {
        game.shadeView.setVisible(true);
        game.shadeView.setAlpha(0.75f);

        // The origin is the background's centre, so the group grows from 0.7 to full size around
        // the panel's middle over 0.4 s.
        group.setOrigin(background.getX() + background.getWidth() / 2,
            background.getY() + background.getHeight() / 2);
        group.setScale(0.7f, 0.7f);
        group.addAction(Actions.scaleTo(1, 1, 0.4f, Interpolation.elasticOut));

        game.textures.fadeOutSound("focusup");
        setVisible(true);
        visible = true;
    }

    /**
     * Clears visible when hiding. Showing through this method alone leaves visible unchanged, so
     * show sets it separately.
     */
    public void setVisible(boolean state) {
        background.setVisible(state);
        resetButton.setVisible2(state);
        title.setVisible(state);
        takeManyText.setVisible(state);
        playAfterText.setVisible(state);

        if (!state) {
            visible = false;
        }

        for (int i = 0; i < 5; i++) {
            checkboxes[i].setEnabled(state);
        }
        for (int i = 0; i < 3; i++) {
            labels[i].setVisible(state);
        }
    }

    /**
     * Hides every element first, then fades the shade from 0.75.
     */
    public void hide() {
        setVisible(false);
        game.shadeView.fadeOut(0.75f);
        visible = false;
    }
}
