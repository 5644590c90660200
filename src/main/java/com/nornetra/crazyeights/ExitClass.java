package app.game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import m1.f_2;

/**
 * Slide-down panel built from a dimmed strip, mirrored frame lines, reset and ok buttons and an
 * amount label. Every actor is added to the caller's root group, so moving root moves the whole
 * panel.
 */
public class BetPanel
{
	public boolean isOpen;
	public PressableImage resetButton, okButton;
	
	private GameScreen game;
	private int openY;

	private Group root;

	private Image[] sideLines = new Image[2];
	private Image[] lowerLines = new Image[2];
	private Image background;
	private TextBlock amountLabel;

	public BetPanel(GameScreen gameScreen, Group root, String value, int botY)
	{
		game = gameScreen;
		this.root = root;
		openY = botY;

		background = new Image(game.textures.tableAtlas.p("white"));
		background.setVisible(false);
		this.root.addActor(background);
		background.setColor(0, 0, 0, 0.5f);
		background.setHeight((int)(game.screenHeight * 0.25f));
		background.setWidth(game.screenWidth);
		background.setX(0);

		sideLines[0] = new Image(game.textures.tableAtlas.p("line"));
		sideLines[0].setWidth(game.screenWidth / 2);
		sideLines[0].setX(0);
		sideLines[0].setVisible(false);
		this.root.addActor(sideLines[0]);

		sideLines[1] = new Image(game.textures.tableAtlas.p("line"));
		sideLines[1].setWidth(game.screenWidth / 2);
		// With the origin at the centre, the -1 x-scale mirrors the right half in place instead of
		// flipping it leftwards across its x position.
		sideLines[1].setOrigin(sideLines[1].getWidth() / 2, sideLines[1].getHeight() / 2);
		sideLines[1].setX(game.screenWidth / 2);
		sideLines[1].setScale(-1, 1);
		sideLines[1].setVisible(false);
		this.root.addActor(sideLines[1]);

		resetButton = new PressableImage(game.textures.tableAtlas.p("betreset"), game.textures.tableAtlas.p("white"), this.root, game.inputState);
		// The buttons are centred on this line further down. Lifting it by half a button height
		// puts the button bottoms at half a line height rather than below root's origin.
		sideLines[0].setY(resetButton.getHeight() / 2);
		sideLines[1].setY(resetButton.getHeight() / 2);

		background.setY(sideLines[0].getY() + sideLines[0].getHeight());

		lowerLines[0] = new Image(game.textures.tableAtlas.p("line"));
		lowerLines[0].setWidth(game.screenWidth / 2);
		lowerLines[0].setX(0);
		lowerLines[0].setY(sideLines[0].getY() + sideLines[0].getHeight() + background.getHeight());
		lowerLines[0].setVisible(false);
		this.root.addActor(lowerLines[0]);

		lowerLines[1] = new Image(game.textures.tableAtlas.p("line"));
		lowerLines[1].setWidth(game.screenWidth / 2);
		lowerLines[1].setOrigin(lowerLines[1].getWidth() / 2, lowerLines[1].getHeight() / 2);
		lowerLines[1].setX(game.screenWidth / 2);
		lowerLines[1].setScale(-1, 1);
		lowerLines[1].setY(sideLines[0].getY() + sideLines[0].getHeight() + background.getHeight());
		lowerLines[1].setVisible(false);
		this.root.addActor(lowerLines[1]);

		// Reset ends 2 widths left of centre and ok starts 2 widths right of it. With equal button
		// widths this leaves a symmetric gap for the label.
		resetButton.setX(game.screenWidth / 2 - resetButton.getWidth() * 3);
		resetButton.setY((int)(sideLines[0].getY() + sideLines[0].getHeight() / 2 - resetButton.getHeight() / 2f));
		resetButton.setVisible2(false);

		okButton = new PressableImage(game.textures.tableAtlas.p("betok"), game.textures.tableAtlas.p("white"), this.root, game.inputState);
		okButton.setX(game.screenWidth / 2 + okButton.getWidth() * 2);
		okButton.setY((int)(sideLines[0].getY() + sideLines[0].getHeight() / 2 - okButton.getHeight() / 2f));
		okButton.setVisible2(false);

		amountLabel = new TextBlock(value, game.textures.buttonFontAtlas, this.root, (int)(game.screenWidth * 0.75f));
		amountLabel.setX(game.screenWidth / 2 - amountLabel.getMaxWidth() / 2);
		amountLabel.setY((int)(lowerLines[0].getY() - background.getHeight() * 0.35f));
		amountLabel.setColor(1, 0.95686274509803921568627450980392f, 0.29019607843137254901960784313725f, 1);
		amountLabel.setShadowColor(0.00784313725490196078431372549019f, 0.00784313725490196078431372549019f, 0.00784313725490196078431372549019f, 1);
		amountLabel.setVisible(false);

		// The background sits at the back, the lines above it, and the buttons above everything
		// else in root.
		background.setZIndex(0);
		lowerLines[0].setZIndex(5);
		lowerLines[1].setZIndex(5);
		sideLines[0].setZIndex(5);
		sideLines[1].setZIndex(5);
		resetButton.setZ(500);
		okButton.setZ(500);
		amountLabel.setSpeed(50);

		// Panel starts parked above the visible area
		this.root.setY(game.screenHeight);

		isOpen = false;
	}

	public void setPanelVisible(boolean m)
	{
		root.setVisible(m);
		background.setVisible(m);
		sideLines[0].setVisible(m);
		sideLines[1].setVisible(m);
		lowerLines[0].setVisible(m);
		lowerLines[1].setVisible(m);
		resetButton.setVisible2(m);
		okButton.setVisible2(m);
		amountLabel.setVisible(m);
		
		// Hiding always drops the shade, even if it was shown by someone else.
		if (!m) game.shadeView.setShown(false);
	}

	/**
	 * With direct true, this opens the panel, or hides it once settled if it is already open. With
	 * direct false, it closes with a slide, or hides the panel once settled if it is already
	 * closed.
	 */
	public void toggle(boolean direct)
	{
		if (!direct)
		{
			if (isOpen)
			{
				setPanelVisible(true);
				// The panel stays visible while it slides back to the parked position. A later
				// toggle call does the actual hiding.
				root.addAction(moveTo(0, game.screenHeight, 1, f_2.O));
				game.shadeView.fadeOut(0.75f);
				isOpen = false;
			}
			else
			{
				// Returns while a slide is still running, so the panel is never hidden mid-move.
				if (root.getActions().size != 0) return;
				setPanelVisible(false);
			}
		}
		else
		{
			if (!isOpen)
			{
				game.textures.fadeOutSound("button");
				setPanelVisible(true);
				isOpen = true;
				// Re-park before sliding so each opening starts from the top, even after an
				// interrupted close.
				root.setY(game.screenHeight);
				root.addAction(moveTo(0, openY, 1, f_2.L));
				game.shadeView.fadeIn(0.75f);
			}
			else
			{
				if (root.getActions().size != 0) return;
				setPanelVisible(false);
			}
		}
	}
}
