/*
 * Runs a twelve-entry pause menu whose rows slide in from alternating sides, with sound and volume
 * settings. handleKey moves the selection, skipping entry 4 and the hint and undo entries when
 * their counters are zero; most confirmations only set closing. update lowers slideOffset while
 * the menu opens and raises it again once closing is set, and it runs the chosen action only when
 * the rows are fully out. paint draws the rows from slideOffset and the counters, and it sets
 * calculating so that a hint runs only after its notice was drawn. The state fields are static,
 * and the constructor resets most of them.
 */
package JalraTo;

import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HelpScreen2 extends BaseScreen{

    private Game game;
    private static int selectedItem;   //ausgewählte Option
    private static int slideOffset;    //Einblend-Offset der Optionen
    private static int scrollTop;      //Offset aktuell zur obersten Option
    private static boolean closing;    //Ausgewählte Option wird ausgeführt
    private static boolean exiting;    //Verlassen des Menü´s

    private static final int itemCount=12;
    private static final int visibleRows=6;
    /**
     * Set by paint once the calculating notice has been drawn. update runs the hint only while it
     * is true, and handleKey and the slide-in clear it.
     */
    private static boolean calculating;

    HelpScreen2(Game game,Canvas canvas) {
        super(canvas);
        selectedItem=0;
        this.game = game;
        // 128 is the start of the slide-in: update plays the slide sound when it sees this value
        // and then lowers it in steps of 8.
        slideOffset=128;
        closing=false;
        exiting=false;
    }

    public void handleKey(int keyCode) {
        //Erst Tastatur auswerten:
        int gameAction = canvas.getGameAction(keyCode);
        // Keys are ignored while the slide-out runs, so the pending action in selectedItem cannot
        // change before update executes it.
        if(closing)
            return;
        calculating=false;
        // Key code -6 is treated as confirm, the same as FIRE.
        if(keyCode==-6)
            gameAction=Canvas.FIRE;
        // Key code -7 leaves the menu without an action, but only when a background screen is set;
        // paint draws the back label under the same condition.
        if(keyCode==-7 && background!=null){
            exiting=true;
            closing=true;
            return;
        }
        switch (gameAction) {
            case Canvas.UP:
                selectedItem--;
                if(selectedItem<0)
                    selectedItem=itemCount-1;
                // The checks run from 4 down to 2, so one press skips a whole run of unavailable
                // entries. For example, from 5 with no undos and no hints, the selection goes 4,
                // 3, 2 and lands on 1.
                if(selectedItem==4) selectedItem--;
                //Helpcounter abfragen:
                if(selectedItem==3&&game.boardScreen.undosLeft==0)   //Rückgängig-Zähler prüfen
                   selectedItem--;
                if(selectedItem==2&&game.boardScreen.hintsLeft==0)
                   selectedItem--;
                //für Scrolling nach Up
                if(selectedItem<=scrollTop && scrollTop!=0)
                    scrollTop=selectedItem-1;
                // Wrapping to the last entry sets scrollTop to 6, which is itemCount minus
                // visibleRows.
                if(selectedItem==itemCount-1)
                  scrollTop=6;
                canvas.repaint();
                return;
            case Canvas.DOWN:
                selectedItem++;
                // After wrapping, the checks run upward through 2, 3 and 4. For example, from 1
                // with no hints and no undos, the selection passes 2, 3 and 4 and lands on 5.
                if(selectedItem>=itemCount)
                   selectedItem=0;
                //Helpcounter abfragen:
                if(selectedItem==2&&game.boardScreen.hintsLeft==0)
                   selectedItem++;
                if(selectedItem==3&&game.boardScreen.undosLeft==0)
                   selectedItem++;
                if(selectedItem==4)
                   selectedItem++;
                //für ScrollOFfset:
                if(selectedItem>=scrollTop+visibleRows-1)
                   scrollTop=selectedItem-visibleRows+1;
                // Wrapping to the top resets scrollTop. Otherwise scrollTop becomes selectedItem-5
                // once the selection reaches the fifth visible row; for example, 7 gives 2.
                if(selectedItem==0){
                    scrollTop=0;
                }
                canvas.repaint();
                return;
            case Canvas.LEFT:
                if(selectedItem==9) { //Lautstärkeoption
                    Game.soundOn=true;  //Sound einschalten
                    Game.volumeLevel--;
                    // Volume stays in 0 to 4: lowering from 0 gives -1, and adding 5 wraps it to
                    // 4.
                    if(Game.volumeLevel<0)
                        Game.volumeLevel+=5;
                    canvas.repaint();
                    return;
                }
            // LEFT on any entry but 9 falls through here. On 8 or 9 the case falls further into
            // FIRE, so left and right toggle sound on 8 and right raises the volume on 9. On other
            // entries, break leaves the method without an action.
            case Canvas.RIGHT:
                if(selectedItem==8||selectedItem==9){ //Soundoptionen
                    if(selectedItem==9)
                      Game.soundOn=true;
                }
                else {
                  break;
                }
            case Canvas.FIRE:
                switch(selectedItem){
                    // These options only start the slide-out. The action itself runs in update()
                    // once the rows are off screen.
                    case 0:case 1:case 2:case 3:case 5
                            :case 6:case 7:case 10:
                         game.soundManager.requestSound(SoundManager.SPLIT);
                         closing=true;
                         break;
                    case 8:
                        Game.soundOn=!Game.soundOn; //Sound on/off
                        canvas.repaint();
                        break;
                    case 9:
                        Game.volumeLevel=(Game.volumeLevel+1)%5;  //Lautstärke erhöhen
                        canvas.repaint();
                        break;
                    case 11:
                        // Quit runs at once, without the slide-out.
                        game.quit();  //Programm beenden
                        break;
                }
           return;
        }
    }


    public void paint(Graphics g) {

        int value;
        Font normalFont;
        final int boxTop = 18;
        final int optionHeight = 13;
        // The box is 167 pixels high (12 rows of 13 plus 11), starts at x 33 and is 110 wide.
        final int boxHeight = optionHeight*12+7+4;
        final int boxLeft = 2*16+1;
        final int boxWidth = 10*11;

        // The counters may reach zero while the selection rests on their entry. So before drawing,
        // paint moves a selection on entry 4, or on an unavailable hint or undo entry, back to 0.
        if(selectedItem==4) selectedItem=0;
        if(selectedItem==3&&game.boardScreen.undosLeft==0)   //Rückgängig-Zähler prüfen
            selectedItem=0;
        if(selectedItem==2&&game.boardScreen.hintsLeft==0)
            selectedItem=0;
        // The background and the soft labels are drawn only while dirty is set, and dirty is
        // cleared here; later repaints redraw just the box and the rows.
        if(dirty){
            if(background!=null) background.paint(g);
            else g.drawImage(game.titleImage, 0, 0,g.TOP|g.LEFT);
            dirty=false;
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
            g.setColor(0xffffff);
            g.drawString(GameTexts.LabelSelect,1,14*14,g.TOP|g.LEFT);
            if(background!=null) g.drawString(GameTexts.LabelBack,175,14*14,g.TOP|g.RIGHT);
        }

        normalFont=Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_SMALL);
        g.setFont(normalFont);
        // Entries 2, 3, 8 and 9 are rebuilt on every paint from the current counters and settings.
        // The volume is shown one higher, as 1 to 5.
        GameTexts.MenuItems[2]=GameTexts.LabelHelpWithCount+Integer.toString(game.boardScreen.hintsLeft)+"x)";
        GameTexts.MenuItems[3]=GameTexts.LabelUndoWithCount+Integer.toString(game.boardScreen.undosLeft)+"x)";
        GameTexts.MenuItems[8]=Game.soundOn?GameTexts.LabelSoundOn:GameTexts.LabelSoundOff;
        GameTexts.MenuItems[9]=GameTexts.LabelVolume+Integer.toString(Game.volumeLevel+1);

        DirectUtils.getDirectGraphics(g);

        g.setColor(0x000000);
        g.fillRoundRect(boxLeft-1, boxTop, boxWidth+2, boxHeight+1, 8, 8);
        g.setColor(0x00ff00);
        g.drawRoundRect(boxLeft-1, boxTop, boxWidth+2, boxHeight, 8, 8);

        g.setFont(normalFont);
        for (int i = 0; i < itemCount; i++) {
            //Jede zweite Zeile Sliden lassen
            if((i&1)!=0){
                value=slideOffset-20;
                if(value<0)
                    value=0;
            }
            else{  //Ansonsten aus linker Richtung
                value=-(slideOffset-20);
                if(value>0)
                    value=0;
            }
            g.setClip(boxLeft, boxTop + 1+0*optionHeight, boxWidth, boxHeight-2);
            //für Scrolling:
            scrollTop=0;
            //Nicht verfügbare Optionen grau darstellen:
            if(i+scrollTop==2 && game.boardScreen.hintsLeft==0)
                g.setColor(80,80,80);
            else if(i+scrollTop==3 && game.boardScreen.undosLeft==0)
                g.setColor(80,80,80);
            else 
                g.setColor(( selectedItem==i+scrollTop?0 :255),255,( selectedItem==i+scrollTop?0 :255));
            g.drawString(GameTexts.MenuItems[i+scrollTop],128-40+value, boxTop + 6 + optionHeight*i-1,g.HCENTER|g.TOP);
        }
        //Berechne...-Message ggf. ausgeben
        if((calculating || closing) &&slideOffset>128-13 && !exiting && selectedItem==2){
                g.setColor(0xffffff);
                g.drawString(GameTexts.LabelCalculating,128-40,100,g.HCENTER|g.TOP);
                // Marks that the message was painted. Only then does update() start the help
                // computation.
                calculating=true;
        }
    }

    public void update(){
        if(!closing) {
            calculating=false;
            // The slide sound plays only on the first step of the slide-in.
            if(slideOffset==128)
                game.soundManager.requestSound(SoundManager.SPLIT);
            // slideOffset falls 128, 120, ..., 24, 16 and stops at 16, the resting position where
            // all rows are in place.
            if(slideOffset>20)
                slideOffset-=8;
            else
                return;
            canvas.repaint();
        }
        else {
            // Closing raises slideOffset by 8 from 16 until it reaches 136, the first value not
            // below 132; only then is the action run.
            if(slideOffset<128+4) {
                slideOffset+=8;
                canvas.repaint();
            }
            else {
                // A back-key exit returns to the board without running the selected entry.
                if(exiting){
                    exiting=false;
                    closing=false;
                    game.showBoard();
                    return;
                }
                switch(selectedItem){
                case 0:
                    closing=false;
                    game.showBoard();
                    break;
                case 1:
                    closing=false;
                    game.boardScreen.restartLevel();
                    game.showBoard();
                    break;
                case 2:
                    // If the notice has not been painted yet, closing stays set and this branch
                    // runs again on a later update, after paint has set calculating.
                    if(calculating)
                    {
                    closing=false;
                    game.boardScreen.hintMove();
                    game.showBoard();
                    }
                    break;
                case 3:
                    closing=false;
                    game.boardScreen.undoMove();
                    game.showBoard();
                    break;
                case 5:
                    closing=false;
                    game.selectLevel(0);
                    game.showBoard();
                    break;
                case 6:
                    closing=false;
                    game.showLevelSelect(background);
                    break;
                case 7:
                    closing=false;
                    game.showHelp(true);
                    break;
                case 10:
                    closing=false;
                    game.showCredits(true);
                    break;
                }
            }

        }

    }
}
