/*
 * Runs the end-of-game suit choice overlay: four clickable suit panels, a title card and a
 * subtitle card, all CardViews in one Group on game.upperGroup. slideInPanels brings the title and
 * panels in from the right with staggered delays and arms slideOutReady. update, polled by the
 * caller, reacts to a clicked panel: it slides the title and panels out left, writes that suit's
 * letter into game.stateCode and slides in a subtitle naming it. isAnimating lets the caller wait
 * for these moves.
 */
package app.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;


public class EndGameOverlay {

	private GameScreen game;
	private Group group;
	
	public boolean slideOutReady;
	public boolean titleShown;
	
	private CardView subtitleBack;
	private CardView titleBack;
	
	private CardView[] panels = new CardView[4];
	/**
	 * Suit letters in panel order, so panels[i] stands for suits[i].
	 */
	char suits[] = new char[4];
	
	private int spacing;
	private int startY;
	
	public EndGameOverlay(GameScreen game) {
		this.game = game;
		this.group = new Group();
		this.game.upperGroup.addActor(this.group);
		// one panel per suit
		for (int i = 0; i < 4; i++) {
			// Panel order is clubs, hearts, spades, diamonds; the suits array set at the end must
			// keep this order.
			switch (i) {
			case 0:
				panels[i] = new CardView(this.game.textures.tableAtlas.findRegion("endback"), this.game.assets.clubsText, this.game.textures.buttonFontAtlas, this.game.textures.tableAtlas.findRegion("white"), this.group, game.inputState);
				break;
			case 1:
				panels[i] = new CardView(this.game.textures.tableAtlas.findRegion("endback"), this.game.assets.heartsText, this.game.textures.buttonFontAtlas, this.game.textures.tableAtlas.findRegion("white"), this.group, game.inputState);
				break;
			case 2:
				panels[i] = new CardView(this.game.textures.tableAtlas.findRegion("endback"), this.game.assets.spadesText, this.game.textures.buttonFontAtlas, this.game.textures.tableAtlas.findRegion("white"), this.group, game.inputState);
				break;
			case 3:
				panels[i] = new CardView(this.game.textures.tableAtlas.findRegion("endback"), this.game.assets.diamondsText, this.game.textures.buttonFontAtlas, this.game.textures.tableAtlas.findRegion("white"), this.group, game.inputState);
				break;
			}
			panels[i].setZ(10);
			panels[i].setUv(1.0f, 0.98039216f, 0.47058824f, 1.0f);
			panels[i].setLabelUv(0, 0, 0.0f, 1.0f);
			panels[i].setShown(false);
		}
		this.titleBack = new CardView(this.game.textures.tableAtlas.findRegion("endtitleback"), this.game.assets.titleText, this.game.textures.buttonFontAtlas, this.game.textures.tableAtlas.findRegion("white"), this.group, game.inputState);
		titleBack.interactive = false;
		this.titleBack.setZ(10);
		this.titleBack.setUv(1.0f, 0.99607843f, 0.5803922f, 1.0f);
		this.titleBack.setLabelUv(0, 0, 0.007843138f, 1.0f);
		this.titleBack.setShown(false);

		this.subtitleBack = new CardView(this.game.textures.tableAtlas.findRegion("endtitleback"), "", this.game.textures.buttonFontAtlas, this.game.textures.tableAtlas.findRegion("white"), this.group, game.inputState);
		this.subtitleBack.interactive = false;
		this.subtitleBack.setZ(10);
		this.subtitleBack.setUv(1.0f, 0.99607843f, 0.5803922f, 1.0f);
		this.subtitleBack.setLabelUv(0, 0, 0.007843138f, 1.0f);
		this.subtitleBack.setShown(false);
		// calculate spacing
		this.spacing = panels[0].getPixelHeight() / 3;
		// calculate startY for cards
		this.startY = this.game.screenHeight - (((panels[0].getPixelHeight() * 4) + (this.spacing * 4)) - panels[0].getPixelHeight()) / 2;
		this.slideOutReady = false;
		this.titleShown = false;
		setPanelsVisible(false);
		for (int i = 0; i < 4; i++) {
			panels[i].setFaceX(this.game.screenWidth / 2 - panels[i].getPixelWidth() / 2);
			panels[i].setFaceY(startY - ((i + 1) * (panels[i].getPixelHeight() + spacing)));
		}
		// set the y position of the title card
		this.titleBack.setFaceX(this.game.screenWidth / 2 - titleBack.getPixelWidth() / 2);
		this.titleBack.setFaceY(this.startY);
		suits[0] = 'C';
		suits[1] = 'H';
		suits[2] = 'S';
		suits[3] = 'D';
	}

	
	public void update() {
		for (int i = 0; i < 4; i++) {
			// slideOutPanels clears slideOutReady, so once one panel is handled, later clicked
			// panels in this loop are ignored until the next slide-in.
			if (panels[i].isClicked() && slideOutReady) {
				slideOutPanels();
				this.setSuitTitle(suits[i]);
				this.game.stateCode = suits[i];
				this.showTitle();
			}
		}
	}

	public boolean isAnimating() {
		// True while panels[3], which has the longest delay in both slides, or the title card
		// still has queued actions; the subtitle's moves are not counted.
		boolean result = titleBack.group.getActions().size != 0;
		if (panels[3].group.getActions().size == 0) {
			return result;
		}
		return true;
	}
	
	public void setSuitTitle(char suit) {
		// adjust title
		String labelText = " ";
		switch(suit) {
		case 'C':
			labelText = game.assets.clubsText;
			break;
		case 'S':
			labelText = game.assets.spadesText;
			break;
		case 'H':
			labelText = game.assets.heartsText;
			break;
		case 'D':
			labelText = game.assets.diamondsText;
			break;
		}
		this.subtitleBack.setHoverText(labelText, this.game.textures.buttonFontAtlas);
		this.subtitleBack.setZ(10);
		this.subtitleBack.setUv(1.0f, 0.99607843f, 0.5803922f, 1.0f);
		this.subtitleBack.setLabelUv(0, 0, 0.007843138f, 1.0f);
	}

	public void setPanelsVisible(boolean visible) {
		for (int i = 0; i < 4; i++) {
			panels[i].setShown(visible);
		}
		titleBack.setShown(visible);
		// Both flags are cleared here, so anything that shows the panels must arm slideOutReady
		// afterwards.
		slideOutReady = false;
		titleShown = false;
		if (!visible) {
			// Showing never reveals the subtitle; only showTitle does.
			subtitleBack.setShown(visible);
		}
	}

	public void slideOutPanels() {
		titleBack.group.addAction(Actions.moveTo(-game.screenWidth, 0, 0.4f, Interpolation.pow2In));
		for (int i = 0; i < 4; i++) {
			// Panel i waits 0.25*(i+1) s, so panels leave at 0.25, 0.5, 0.75 and 1.0 s, each
			// moving for 0.4 s.
			panels[i].group.addAction(Actions.sequence(Actions.delay(0.25f * (i+1)), Actions.moveTo(-game.screenWidth, 0, 0.4f, Interpolation.pow2In)));
		}
		this.slideOutReady = false;
	}

	public void slideInPanels() {
		// prepare
		this.subtitleBack.setShown(false);
		// Groups start one screen width to the right and return to offset 0, where the
		// constructor's face positions apply.
		this.titleBack.group.setX(game.screenWidth);
		this.titleBack.group.setY(0);
		// shift in
		this.titleBack.group.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(0, 0, 0.5f, Interpolation.swingOut)));
		for (int i = 0; i < 4; i++) {
			panels[i].group.setX(game.screenWidth);
			panels[i].group.setY(0);
			// Panels start at 0.75, 1.0, 1.25 and 1.5 s, after the title's 0.5 s delay; the last
			// arrives at 2.0 s.
			panels[i].group.addAction(Actions.sequence(Actions.delay(0.5f + (0.25f * (i+1))), Actions.moveTo(0, 0, 0.5f, Interpolation.swingOut)));
		}
		this.setPanelsVisible(true);
		// Must follow setPanelsVisible, which clears this flag.
		this.slideOutReady = true;
	}

	public void slideOutTitle() {
		subtitleBack.group.addAction(Actions.moveTo(-game.screenWidth, 0, 0.4f, Interpolation.pow2In));
		// Only the flag resets; the subtitle stays shown, just moved off screen.
		this.titleShown = false;
	}

	public void showTitle() {
		// position subtitle
		this.subtitleBack.setFaceX(this.game.screenWidth / 2 - subtitleBack.getPixelWidth() / 2);
		// The subtitle takes the title card's row at startY.
		this.subtitleBack.setFaceY(this.startY);
		subtitleBack.setShown(true);
        subtitleBack.group.setX(game.screenWidth);
        subtitleBack.group.setY(0);
        subtitleBack.group.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(0, 0, 0.5f, Interpolation.swingOut)));
		this.titleShown = true;
	}
	
}
