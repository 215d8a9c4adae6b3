/*
 * Runs the in-game menu. handleKey moves the highlight and, on FIRE, either changes a sound
 * setting at once or starts a slide-out. update moves slideOffset in or out each frame and, once
 * the rows are fully out, performs the chosen action. paint places the rows by slideOffset. State
 * lives in static fields, and the constructor resets selection and slide but not firstVisible or
 * hintPending.
 */
package JalraTo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Slide-in menu of itemCount entries, scrolled by firstVisible. Item 4 is never selectable. Items
 * 2 and 3 are unavailable while hintsLeft or undosLeft is 0.
 */
public class MenuScreen extends BaseScreen
{
 
  private static int selected = 0;
  /**
   * Steps by 8: sliding in it falls from 128 to 16, the first value not above 20, and sliding out
   * it rises until 136.
   */
  private static int slideOffset = 0;
  private static int firstVisible = 0;
  private static boolean sliding = false;
  private static boolean exiting = false;

  private static final int itemCount = 12;
  private static final int visibleCount = 6;

  private static boolean hintPending = false;
  private Game game;

    MenuScreen(Game game, Canvas canvas)
    {
	  super(canvas);
	
	  selected = 0;
	  this.game = game;
	  slideOffset = 128;
	  sliding = false;
	  exiting = false;
	}


	public void handleKey(int keyCode)
	{
	  int gameAction = canvas.getGameAction(keyCode);
	  // While rows slide, keys are ignored, so one slide cannot start a second action.
	  if (sliding) return;
	
	  hintPending = false;

	  // -6 acts as FIRE, matching the SELECT label drawn bottom left; -7 matches BACK bottom right
	  // and only slides out, with no action, when a background exists.
	  if(keyCode == -6) gameAction = Canvas.FIRE;

	  if (keyCode == -7 && background != null)
	  {
		exiting = true;
		sliding = true;
	  }
	  else
	  {	
		switch(gameAction)
	    {
	      case Canvas.UP:
	        selected--;
	        if (selected < 0) selected = 0;
	        // Up skips item 4, then an unavailable 3, then an unavailable 2, so from 5 with no
	        // undos or hints the highlight lands on 1.
	        if (selected == 4) selected--;
            
            if(selected == 3 && game.boardScreen.undosLeft == 0) selected--;
            if(selected == 2 && game.boardScreen.hintsLeft == 0) selected--;

	        // Keeps one row above the highlight visible until the top of the list.
	        if (selected <= firstVisible && firstVisible != 0) firstVisible = selected-1;
	        if (selected == 11) firstVisible = 6;
	        canvas.repaint();
	        return;
	      case Canvas.LEFT:
	        if (selected == 9)
	        {
	          game.soundOn = true;
	          // Volume is held as 0 to 4 and shown as 1 to 5; down from 0 wraps to 4.
	          game.volumeLevel--;
	          if (game.volumeLevel < 0) game.volumeLevel+=5;
	          canvas.repaint();
	          return;
	        }
	        // falls through: on the sound item LEFT acts like RIGHT
	      case Canvas.RIGHT:
	        if (selected != 8 && selected != 9) return;
	        if (selected == 9) game.soundOn = true;
	        break;
	      case Canvas.DOWN:
	        selected++;
	        if (selected >= itemCount) selected = itemCount-1;
	        if (selected == 2 && game.boardScreen.hintsLeft == 0) selected++;
	        if (selected == 3 && game.boardScreen.undosLeft == 0) selected++;
	        
	        if (selected == 4) selected++;
	        
	        // Keeps the highlight no lower than row 5 of the window: selected 6 with firstVisible
	        // 0 gives firstVisible 1, and selected 11 gives 6.
	        if (selected >= firstVisible + visibleCount-1) firstVisible = selected - visibleCount + 1;
	        if (selected == 0) firstVisible = 0;
	        canvas.repaint();
	        return;
	      case Canvas.FIRE:
	        break;
	      default:
	        return;
	    }
	    switch(selected)
	    {
	      case 0:
	      case 1:
	      case 2:
	      case 3:
	      case 5:
	      case 6:
	      case 7:
	      case 10:
	        // These items act only in update, after the slide-out finishes.
	        game.soundManager.requestSound(SoundManager.SPLIT);
	        sliding = true;
	        break;
	        
	      case 8:
	        game.soundOn = !game.soundOn;
	        canvas.repaint();
	        break;
	
	      case 9:
	        game.volumeLevel = (game.volumeLevel+1) % 5;
	        canvas.repaint();
	        break;

	      case 11:
	        game.quit();
	        break;
	    }
	  }
	}

    public void paint(Graphics g)
    {
      // Board state can change while the menu is away, so an unavailable selection falls back to
      // item 0, shown at the top.
      if (selected == 4) selected = 0;
      
      if(selected == 3 && game.boardScreen.undosLeft == 0) selected = 0;
      if(selected == 2 && game.boardScreen.hintsLeft == 0) selected = 0;
      if (selected == 0) firstVisible = 0;
      
      Font cmdFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

	  g.setFont(cmdFont);
	
	  if(dirty)
	  {
		if (background != null) background.paint(g);
		else g.drawImage(game.titleImage, 0,0,
            Graphics.TOP | Graphics.LEFT);
	
		dirty = false;
		  
		g.setColor(255,255,255);
	    g.drawString(GameText.SELECT,1, 118,Graphics.TOP | Graphics.LEFT);
	
	    if(background != null)
	    {
	      g.drawString(GameText.BACK,127, 118,Graphics.TOP | Graphics.RIGHT);
	    }
	  }
	
	  // The hint, undo, sound and volume texts are rebuilt on each paint, so they show current
	  // values.
	  GameText.MENU_ITEMS[2] = GameText.HINT_PREFIX + Integer.toString(game.boardScreen.hintsLeft) + "x)";
	  GameText.MENU_ITEMS[3] = GameText.UNDO_PREFIX + Integer.toString(game.boardScreen.undosLeft) + "x)";
	
	  GameText.MENU_ITEMS[8] = game.soundOn? GameText.SOUND_ON:GameText.SOUND_OFF;
	  GameText.MENU_ITEMS[9] = GameText.VOLUME_PREFIX + Integer.toString(game.volumeLevel+1);
		
	  DirectGraphics dg = DirectUtils.getDirectGraphics(g);
	
	  int y = 18;
	  int inc = 13;
	  int h = 90;
	
	  g.setColor(0,0,0);
	  // The clip below keeps sliding text inside this 86 by 91 box at (20,18).
	  g.fillRoundRect(20,y,86,h+1,8,8);
	  g.setColor(0,255,0);
	  g.drawRoundRect(20,y,85,h,8,8);
	  g.setFont(cmdFont);
	
	  for(int i=0;i<=visibleCount && i+firstVisible<itemCount;i++)
	  {
		int offset = 0;
	
	    // Odd rows slide in from the right and even rows from the left; at slideOffset 60 an odd
	    // row sits 40 pixels right of centre, and offsets clamp to 0 once slideOffset is below 20.
	    if ((i & 1) != 0)
	    {
		  offset = slideOffset-20;
		  if (offset < 0) offset = 0;
	    }
	    else
	    {
		  offset = -(slideOffset - 20);
		  if (offset > 0) offset = 0;
	    }
	    g.setClip(21, y+1,83, h-2);
	    if ( i+firstVisible == 2 && game.boardScreen.hintsLeft == 0) g.setColor(80,80,80);
		else if(i + firstVisible == 3 && game.boardScreen.undosLeft == 0) g.setColor(80,80,80);
		else g.setColor(selected==i+firstVisible?0:255,255,selected==i+firstVisible?0:255);
	    g.drawString( GameText.MENU_ITEMS [i+firstVisible],
	    	            64 + offset, y + 6 + i*inc - 1,
	    	            Graphics.HCENTER | Graphics.TOP);
	    
	  }
	  // Only while the hint item slides out past offset 115; setting hintPending here is what lets
	  // case 2 in update go ahead.
	  if ((hintPending || sliding) && slideOffset > 115 && !exiting && selected == 2)
	  {
	    g.setColor(255,255,255);
	    g.drawString(GameText.ANALYZING,64,60,Graphics.HCENTER | Graphics.TOP);
	    hintPending = true;
	  }
	}

	public void update()
	{
	  if (!sliding)
	  {
	    hintPending = false;
	
	    // Plays once, on the first frame of sliding in.
	    if(slideOffset == 128) game.soundManager.requestSound(SoundManager.SPLIT);
	    if (slideOffset > 20)
	    {
	      slideOffset-= 8;
	          
	      canvas.repaint();
	      return;
	    }
	  }
	  else
	  {
	    // Until slideOffset passes 132, each frame only moves the rows further out.
	    if(slideOffset < 132)
	    {
	      slideOffset += 8;
	                  
	      canvas.repaint();
	      return;
	    }
	    else if(exiting)
	    {
	      // The BACK slide-out returns to the board with no action.
	      exiting = false;
	      sliding = false;
	      game.showBoard();
	    }
	    else
	    {
		  switch(selected)
		  {
		    case 0:
		      sliding = false;
		      game.showBoard();
		      break;
		    case 1: 
		      sliding = false;
		      game.boardScreen.restartLevel();
		      game.showBoard();
		      break;
		    case 2:
		      // the hint runs only after "Analyzing..." has been drawn
		      if (hintPending)
		      {
		        sliding = false;
		        game.boardScreen.hintMove();
		        game.showBoard();	
		      }
		      break;
		    case 3:
		      sliding = false;
		      game.boardScreen.undoMove();
		      game.showBoard();
		      break;
		    case 5:
		      sliding = false;
		      game.selectLevel(0);
		      game.showBoard();
		      break;
		    case 6:
		      sliding = false;
		      game.showLevelSelect(background);
		      break;
		    case 7:
		      sliding = false;
		      game.showHelp(true);
		      break;
		    case 10:
			  sliding = false;
			  game.showCredits(true);
			  break;
	      }
		}
	  }
	}
}
