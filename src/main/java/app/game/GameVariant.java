/*
 * Turns a variant number into fixed feature flags, starting money and controller button and axis
 * codes; GamepadMapper.applyVariant reads the codes for controllers it does not recognize.
 */
package app.game;

/**
 * The constructor fills defaults, then the variant number overrides them. Numbers without a case
 * keep the defaults, including the button codes 96 and 97.
 */
public class GameVariant
{
	public long starterMoney;
	public int device;
	public boolean googlePlus, gameCircle, moreGames, forceCursor, overscan, freeChips, ads;
	public int buttonCode, backButtonCode, horAxis, verAxis, stickHorAxis, stickVerAxis;
	public String preferencesName;
	
	public GameVariant(int v)
	{
		preferencesName = "crazyeights";
		
		// device keeps the raw variant number, including numbers without a case.
		device = v;
		googlePlus = true;
		gameCircle = false;
		moreGames = true;
		forceCursor = false;
		overscan = false;
		freeChips = true;
		ads = true;
		starterMoney = 0;
		buttonCode = 96;
		backButtonCode = 97;
		// No case changes the axis codes or starterMoney, so every variant gets D-pad axes 6 and
		// 7, stick axes 0 and 1 and starting money 0.
		horAxis = 6;
		verAxis = 7;
		stickHorAxis = 0;
		stickVerAxis = 1;
		
		switch (v)
		{	
			// Differs from the defaults only in the button codes.
			case 0:
			{
				buttonCode = 0;
				backButtonCode = 1;
			}break;
			// Case 1 reassigns only default values, so it behaves like an unlisted number.
			case 1:
			{
				googlePlus = true;
				gameCircle = false;
				moreGames = true;
				forceCursor = false;
				overscan = false;
				ads = true;
			}break;
			// Cases 2 and 3 differ only in gameCircle; both turn on the cursor and overscan and
			// turn off ads, free chips and the other services.
			case 2:
			{
				googlePlus = false;
				gameCircle = true;
				moreGames = false;
				freeChips = false;
				forceCursor = true;
				overscan = true;
				ads = false;
				buttonCode = 96;
				backButtonCode = 97;
			}break;
			case 3:
			{
				googlePlus = false;
				gameCircle = false;
				moreGames = false;
				forceCursor = true;
				overscan = true;
				ads = false;
				freeChips = false;
				buttonCode = 96;
				backButtonCode = 97;
			}break;
			case 4:
			{
				googlePlus = false;
				gameCircle = true;
				moreGames = true;
				forceCursor = false;
				overscan = false;
				ads = true;
				buttonCode = 96;
				backButtonCode = 97;
			}break;
			case 5:
			{
				googlePlus = true;
				gameCircle = false;
				moreGames = true;
				forceCursor = false;
				overscan = false;
				ads = false;
				freeChips = false;
			}break;
			case 6:
			{
				// Case 6 sets all seven boolean flags to false.
				googlePlus = false;
				gameCircle = false;
				moreGames = false;
				forceCursor = false;
				overscan = false;
				ads = false;
				freeChips = false;
			}break;
			case 99:
			{
				googlePlus = false;
				gameCircle = false;
				moreGames = true;
				forceCursor = false;
				overscan = false;
				ads = true;
			}break;
			default:
			{
				
			}break;
		}
	}
}
