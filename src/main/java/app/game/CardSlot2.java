/*
 * Keeps one card slot, a CardSlot and a Counters anchor, inside its own scene2d Group added to the
 * given layer, and runs its layout and flip animation. reset restores the group origin to the
 * pivot saved by storePivot, so setPivot changes last only until the next reset. isAnimating is
 * true while the group or either card image has pending actions.
 */
package app.game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Group;

public class CardSlot2
{
	public Group group;
	public CardSlot cards;
	public Counters anchor;
	public boolean enabled;
	public boolean dealing;
	public int offsetX;
	public boolean flipped, lockedOut;
	public int spacing;
	
	GameScreen game;
	int startX, startY;
	
	private int pivotX, pivotY;
	
	public CardSlot2(GameScreen g, Group addLayer)
	{
		game = g;
		group = new Group();
		addLayer.addActor(group);
		cards = new CardSlot(game);
		anchor = new Counters();
		group.setVisible(false);
		// reset needs cards and group built first; the pivot fields are still 0 here, so the
		// origin starts at 0,0.
		reset();
		enabled = false;
	}
	
	public void reset()
	{
		cards.reset();
		dealing = false;
		flipped = false;
		lockedOut = false;
		group.setOrigin(pivotX, pivotY);
	}
	
	public boolean isAnimating()
	{
		boolean result = false;
		
		if (cards.frontImage != null) if (cards.frontImage.getActions().size != 0) result = true;
		if (cards.backImage != null) if (cards.backImage.getActions().size != 0) result = true;
		if (group.getActions().size != 0) result = true;
		
		return result;
	}
	
	public void setLayoutOffsets(int addX, int addY)
	{
		anchor.x = addX;
		anchor.y = addY;
		
		// With screenWidth 1280 and cardWidth 100, integer math gives 1280/3*5 = 426*5 = 2130,
		// minus 50 is 2080, well to the right of the screen; startY lies a card height past the
		// screen height.
		startX = game.screenWidth / 3 * 5 - game.cardWidth / 2;
		startY = game.screenHeight + game.cardHeight;
	}
	
	public void setPivot(int px, int py)
	{
		group.setOrigin(px, py);
	}
	
	public void storePivot(int px, int py)
	{
		pivotX = px;
		pivotY = py;
		
		setPivot(px, py);
	}
	
	public void setShown(boolean m)
	{
		group.setVisible(m);
		
		for (int i=0; i<45; i++)
		{
			if (!cards.isFaceUp()) cards.showFace(m);
		}
	}
	
	public void setGroupX(int x)
	{
		group.setX(x);
		
		for (int i=0; i<45; i++)
		{
			if (!cards.isFaceUp())
			{
				cards.frontImage.setX(spacing * i);
				if (cards.backImage != null) cards.backImage.setX(spacing * i);
			}
		}
	}
	
	public void setGroupY(int y)
	{
		group.setY(y);
		
		for (int i=0; i<45; i++)
		{
			if (!cards.isFaceUp())
			{
				cards.frontImage.setY(0);
				cards.frontImage.setZIndex(5 + i);
				
				if (cards.backImage != null)
				{
					cards.backImage.setY(0);
					cards.backImage.setZIndex(5 + i);
				}
			}
		}
	}
	
	public void flipCard()
	{
		// Squash the back away, then stretch the new front into its place
		cards.backImage.setVisible(true);
		// The back straightens for 0.37 s, then squashes for 0.25 s and is removed, 0.62 s in all;
		// backImage must exist here, as it is used without a null check.
		cards.backImage.addAction(sequence(parallel(rotateTo(0, 0.37f), moveTo(0, 0, 0.37f)), run(new Runnable()
		{
			public void run()
			{
				game.textures.fadeOutSound("flipcard");
			}
		}), scaleTo(0, 1, 0.25f), removeActor()));
		
		// The old front is removed before recreateFront so that only the newly stored image stays in
		// the group.
		if (cards.frontImage != null) cards.frontImage.remove();
		
		cards.recreateFront();
		
		cards.frontImage.setX(0);
		cards.frontImage.setY(0);
		// Taking the back's z-index puts the new front on the layer the back occupies.
		cards.frontImage.setZIndex(cards.backImage.getZIndex());
		cards.frontImage.setScale(0, 1);
		cards.frontImage.setOrigin(game.cardWidth / 2, game.cardHeight / 2);
		cards.frontImage.setVisible(true);
		// The 0.62 s delay matches the back's whole sequence, so the front opens from its centre
		// just as the back vanishes.
		cards.frontImage.addAction(sequence(delay(0.62f), scaleTo(1, 1, 0.25f)));
	}
}
