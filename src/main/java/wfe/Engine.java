/*
 * Holds the window size and title, the settings, and the current game manager and background
 * screen, which the panel reads on every frame. Construct it, attach a GameManagerScreen and
 * optionally a background, then call run to open the window.
 */
package wfe;

import wfe.game.GameManagerScreen;
import wfe.game.screen.Screen;

public class Engine {
    
    public int WIDTH = 0;
    public int HEIGHT = 0;    
    public String TITLE = "";
    
    WFrame wFrame;    
    WPanel wPanel;    
    GameManagerScreen gameManageScreen;  
    
    Screen background;
    
    FPS fps;
    Dialog dialog;
    
    public SettingEngine settingEngine;
    
    /**
     * The SettingEngine built here keeps its own defaults. Only WIDTH, HEIGHT and TITLE come from
     * the arguments, and those are what the panel and frame read.
     */
    public Engine(String title, int width, int height){
        WIDTH = width;
        HEIGHT = height;
        TITLE = title; 
        settingEngine = new SettingEngine();
        init();
    }    
    
    public Engine(SettingEngine s){
        settingEngine = s;
        WIDTH = s.width;
        HEIGHT = s.height;
        TITLE = s.title;       
        init();
    }
    
    private void init(){
        gameManageScreen = null;  
        fps = new FPS(this);   
        dialog = new Dialog();
        background = null;
    }    
    
    public void dialogOpen(String title, String text, Dialog.ActiveOK act){
        dialog.run(title, text, act);
    }   

    /**
     * The screen's init receives the current manager, which is null until setGameManageScreen has
     * been called.
     */
    public void setBackground(Screen back){       
        back.init(this.gameManageScreen);
        this.background = back; 
    }    
    
    public Screen getBackground(){
        return this.background;
    } 
    
    
    public void setGameManageScreen(GameManagerScreen game){     
        game.engine = this;
        this.gameManageScreen = game; 
    }    
    
    public GameManagerScreen getGameManagerScreen(){
        return this.gameManageScreen;
    }
      
    public void run(){  
        // The panel must exist first, because the WFrame constructor adds engine.wPanel.
        wPanel = new WPanel( this);
        wFrame = new WFrame( this);
        wFrame.setVisible(true); 
    }  
     
}
