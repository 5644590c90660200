package app.game;

/**
 * The constructor fills defaults, then the variant number overrides them. Numbers without a case
 * keep the defaults, including the card range 96–97.
 */
public class GameVariant
{
	public long seed;
	public int variant;
	public boolean showCards, reverse, stacking, dealer, jokers, wild, autoPlay;
	public int minCard, maxCard, handSize, drawCount, startIndex, step;
	public String gameName;
	
	public GameVariant(int v)
	{
		gameName = "crazyeights";
		
		variant = v;
		showCards = true;
		reverse = false;
		stacking = true;
		dealer = false;
		jokers = false;
		wild = true;
		autoPlay = true;
		seed = 0;
		minCard = 96;
		maxCard = 97;
		handSize = 6;
		drawCount = 7;
		startIndex = 0;
		step = 1;
		
		switch (v)
		{	
			// Differs from the defaults only in the card range.
			case 0:
			{
				minCard = 0;
				maxCard = 1;
			}break;
			// Assigns exactly the default values, so this case behaves like an unmatched number.
			case 1:
			{
				showCards = true;
				reverse = false;
				stacking = true;
				dealer = false;
				jokers = false;
				autoPlay = true;
			}break;
			case 2:
			{
				showCards = false;
				reverse = true;
				stacking = false;
				wild = false;
				dealer = true;
				jokers = true;
				autoPlay = false;
				minCard = 96;
				maxCard = 97;
			}break;
			case 3:
			{
				showCards = false;
				reverse = false;
				stacking = false;
				dealer = true;
				jokers = true;
				autoPlay = false;
				wild = false;
				minCard = 96;
				maxCard = 97;
			}break;
			case 4:
			{
				showCards = false;
				reverse = true;
				stacking = true;
				dealer = false;
				jokers = false;
				autoPlay = true;
				minCard = 96;
				maxCard = 97;
			}break;
			case 5:
			{
				showCards = true;
				reverse = false;
				stacking = true;
				dealer = false;
				jokers = false;
				autoPlay = false;
				wild = false;
			}break;
			case 6:
			{
				showCards = false;
				reverse = false;
				stacking = false;
				dealer = false;
				jokers = false;
				autoPlay = false;
				wild = false;
			}break;
			case 99:
			{
				showCards = false;
				reverse = false;
				stacking = true;
				dealer = false;
				jokers = false;
				autoPlay = true;
			}break;
			// Unmatched numbers keep every default set above.
			default:
			{
				
			}break;
		}
	}
}
