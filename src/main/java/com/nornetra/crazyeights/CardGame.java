/*
 * Runs one frame of game flow on the shared table and hands: dealing, flipping the first card,
 * turn logic or the end-of-game screen, then the exit check.
 */
package com.nornetra.crazyeights;

public class CardGame
{
	public SharedVariables var;

    public CardGame(SharedVariables ssv)
    {
	   var = ssv;
    }
    
    
    
    public void Logic()
    {
    	  var.showTableTop(true); 
   
    	  
    	  var.table.setZ();
  		  if (
  				  (!var.table.gameover)
  				  &&
  				  (!var.exitgame.onscreen)
  			 ) 
  		  {
  			  // The deal stages run in order across frames: start the deal, wait for the hands to
  			  // stop moving, flip the first card, then mark the deal done after the next wait.
  			  if (var.table.dealdone) 
  			  {
  				  var.table.gameLogic();
  			  }
  			  
  			  else
  			  {
  				  if (!var.table.dealing)
  				  {
  					  var.table.dealNewGame();
  				  }
  				  else
  				  {
    				  if (!var.hands.isMoving())
    				  {
    					  if (var.table.flipcard)
    					  {
    						  var.table.dealdone = true;
    						  var.table.reFocusHands();
    					  }
    					  else
    					  {
    						  var.table.flipFlipped();
    					  }
    				  } 
  				  }
  			  }
  		  } 
  		  else 
  		  {
  			if (var.table.havewinner)
  			{
  				var.hands.hand[var.table.activeplayer].winfx.update();
  			}
  			// A new game is not offered while the exit dialog is on screen.
  			if (!var.exitgame.onscreen)
  			{
	    		  var.table.checkNewGame();
  			}
  		  }

  		var.table.checkExit();
    }
    
    
    
    
    
    public void HideAll()
    {
    	var.table.hideAll();
    }
    
    
    
    
    public void reset()
    {
		var.hands.clear();
		var.table.reset();
    }
    
}
