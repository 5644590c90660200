/*
 * Plays the win celebration: a sliding banner with the total points, a pulsing bonus label and a 7
 * by 10 field of rising, spinning stars. showWin starts all three, plays the winner sound and
 * marks the field active. While active, respawnStars restarts each star whose animation has ended,
 * so the field keeps going until reset clears every action, hides everything, stops the sound and
 * clears the shared winnerSound flag on layoutManager. showWin sets the spacing that animateStar
 * reads, so it must run first.
 */
package app.game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class WinStarField
{
	private GameScreen game;
	private Group starGroup;
	private Group labelGroup;
	private Image[][] stars = new Image[7][10];
	private int spacing;
	private Color[] colors = new Color[7];
	private CardView winBanner;
	private TextLabel bonusLabel;

	private boolean active;

	public WinStarField(GameScreen _game, Group _baseGroup)
	{
		game = _game;
		starGroup = new Group();
		_baseGroup.addActor(starGroup);
		labelGroup = new Group();
		_baseGroup.addActor(labelGroup);

		bonusLabel = new TextLabel("+", game.textures.largeFontAtlas, labelGroup);
		bonusLabel.setSpacing(-0.015f);
	    bonusLabel.setShown(false);

		for (int i=0; i<7; i++)
		{
			for (int n=0; n<10; n++)
			{
				stars[i][n] = new Image(game.textures.tableAtlas.findRegion("star"));
				starGroup.addActor(stars[i][n]);
				stars[i][n].setVisible(false);
				stars[i][n].setOrigin(0, 0);
			}
		}

		active = false;

		// Every color has alpha 0, so a star given one starts invisible and its fadeIn brings it
		// up.
		colors[0] = new Color(1, 0, 1, 0);
		colors[1] = new Color(0.30196078431372549019607843137255f, 0.30196078431372549019607843137255f, 1, 0);
		colors[2] = new Color(0.99607843137254901960784313725490f, 0, 0.00392156862745098039215686274509f, 0);
		colors[3] = new Color(1, 0.25490196078431372549019607843137f, 0.01568627450980392156862745098039f, 0);
		colors[4] = new Color(0.60000000000000000000000000000000f, 0.23529411764705882352941176470588f, 0.95294117647058823529411764705882f, 0);
		colors[5] = new Color(1, 1, 0, 0);
		colors[6] = new Color(0.43529411764705882352941176470588f, 1, 0, 0);
	}

	public void setGroupY(int y)
	{
		starGroup.setY(y);
		labelGroup.setY(y);
	}

	public void showBanner()
	{
		if (winBanner == null)
		{
			winBanner = new CardView(game.textures.tableAtlas.findRegion("endback"), "" + game.totalPoints, game.textures.buttonFontAtlas, game.textures.tableAtlas.findRegion("white"), game.upperGroup, game.inputState);
			winBanner.interactive = false;
		}
		else
		{
			winBanner.setLabelText("" + game.totalPoints, game.textures.buttonFontAtlas);
		}

		// Centred horizontally: a 400-pixel banner on a 1280-wide screen lands at 440.
		winBanner.layoutX((int)(game.screenWidth/2 - winBanner.getPixelWidth() / 2));
		winBanner.interactive = false;
		winBanner.setZ(10);
		winBanner.setUv(1, 0.98039215686274509803921568627451f, 0.47058823529411764705882352941176f, 1);
		winBanner.setLabelUv(0, 0, 0, 1);
		// The banner shows only when activePile is 2, the same case that prefixes the label with a
		// plus sign.
		winBanner.setShown(game.layoutManager.activePile == 2);
		winBanner.setFaceY((int)(game.screenHeight/2 - winBanner.getPixelHeight() / 2));
		// The group starts one screen width to the right; each loop of the action below lasts
		// 0.5+1+0.4+0.75 = 2.65 s.
		winBanner.group.setX(game.screenWidth);

		// Slide in, hold, slide out to the left, then jump back to the right edge
		winBanner.group.addAction(forever(sequence(moveTo(0, 0, 0.5f, Interpolation.swingOut), delay(1), moveTo(-game.screenWidth, 0, 0.4f, Interpolation.pow2In), delay(0.75f), moveTo(game.screenWidth, 0, 0)) ));
	}

	public void setLabelsVisible(boolean visible)
	{
	    bonusLabel.setShown(visible);

		if (winBanner != null) winBanner.setShown(visible);
	}

	public void showWin(long amount, int _spacing, int alignX)
	{
		showBanner();

		spacing = _spacing;

		// Spacing is at least 1.75 card widths: with cardWidth 100, a request of 120 becomes 175.
		if (spacing < (game.cardWidth * 1.75f)) spacing = (int)(game.cardWidth * 1.75f);

		bonusLabel.setText((game.layoutManager.activePile == 2 ? "+" : "") + amount, game.textures.largeFontAtlas, labelGroup);
        bonusLabel.setTextColor(1, 0.95686274509803921568627450980392f, 0.29019607843137254901960784313725f, 1.0f);
        bonusLabel.setShadowColor(0.0784313725490196078431372549019f, 0.0784313725490196078431372549019f, 0.0784313725490196078431372549019f, 1.0f);
        bonusLabel.setZ(1000);
		// The label is centred within the spacing width, shifted left by alignX, and centred
		// vertically on a card height.
		bonusLabel.setPosX((int)(spacing / 2 - bonusLabel.getTextWidth() / 2f) - alignX);
		bonusLabel.setPosY((int)(game.cardHeight / 2 - bonusLabel.getTextHeight() / 2f));
		bonusLabel.setShown(true);

		// Horizontal distance between star columns
		spacing = spacing / 10;

		// From the 175 example, spacing becomes 17, so the ten columns sit at x 0 to 153.
		for (int i=0; i<7; i++)
		{
			for (int n=0; n<10; n++)
			{
				animateStar(i, n, true);
			}
		}

		labelGroup.setScale(0, 0);
		// Scaling from 0 about the label's centre makes it grow in place; the loop pulses it up to
		// 2 and back down to 1.25 for as long as it runs.
		labelGroup.setOrigin(bonusLabel.getPosX() + bonusLabel.getTextWidth() / 2f, bonusLabel.getPosY() + bonusLabel.getTextHeight() / 2f);
		labelGroup.addAction(forever(sequence(delay(0.75f), scaleTo(2, 2, 1.5f, Interpolation.elasticOut), delay(0.5f), scaleTo(1.25f, 1.25f, 1.5f, Interpolation.elasticIn))));

		game.textures.playSound("winner");

		game.layoutManager.winnerSound = true;
		active = true;
	}

	public void animateStar(int line, int number, boolean fan)
	{
		// secondRotation is 360 to 449 degrees, so each star turns at least one full circle beyond
		// its random starting angle.
		float rotation = game.shuffleRandom.nextInt(360);
		float secondRotation = 360 + game.shuffleRandom.nextInt(90);

		stars[line][number].setX(spacing * number);
		stars[line][number].setY(game.cardHeight);
		stars[line][number].setColor(colors[game.shuffleRandom.nextInt(7)]);
		stars[line][number].setVisible(true);
		stars[line][number].setRotation(rotation);
		stars[line][number].setScale(0.7f, 0.7f);
		stars[line][number].setZIndex(line);

		float delay = 0;

		// Stagger rows only on the first wave
		if (fan) delay = line * (4 / 7f);

		// Each star moves from a card height down to y 0 at a fixed x over 4 s; the fade segments
		// also add up to 4 s, matching the move and rotation.
		stars[line][number].addAction(sequence(delay(delay), parallel(sequence(fadeIn(0.666666666666667f), delay(2.6666667f), fadeOut(0.666666666666667f)), moveTo(spacing * number, 0, 4), rotateTo(rotation + secondRotation, 4), sequence(scaleTo(1, 1, 1), delay(2), scaleTo(0.7f, 0.7f, 1)))));
	}

	public void reset()
	{
		for (int i=0; i<7; i++)
		{
			for (int n=0; n<10; n++)
			{
				stars[i][n].clearActions();
				stars[i][n].setVisible(false);
			}
		}

		labelGroup.clearActions();
		if (winBanner != null) winBanner.group.clearActions();

		setLabelsVisible(false);
		game.textures.stopSound("winner");
		// layoutManager can be null when reset runs, so the flag is cleared only if it exists.
		if (game.layoutManager != null) game.layoutManager.winnerSound = false;
		active = false;
	}

	public void respawnStars()
	{
		if (active)
		{
			for (int i=0; i<7; i++)
			{
				for (int n=0; n<10; n++)
				{
					// A star with no actions left has finished its cycle and restarts at once,
					// with no row stagger.
					if (stars[i][n].getActions().size == 0)
						animateStar(i, n, false);
				}
			}
		}
	}
}
