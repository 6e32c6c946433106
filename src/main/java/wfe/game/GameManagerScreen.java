/*
 * Keeps one current Screen and passes paint, update and input calls to it, doing nothing while
 * none is set. The screens' boolean results are discarded.
 */
package wfe.game;

import java.awt.Graphics2D;

import wfe.Engine;
import wfe.game.screen.Screen;

public class GameManagerScreen {
    
    public Engine engine;
    
    Screen screen; 
    
    public GameManagerScreen(){
        this.screen = null;
    }
    
    public void setScreen(Screen s){       
        // init runs before the switch, so during init getScreen still returns the previous screen.
        s.init(this);
        this.screen = s; 
    }    
    
     public Screen getScreen(){
        return this.screen;
    }

    
    public void paint(Graphics2D g){
        if(screen!=null)screen.paint(g);
    }
    
    public void update(){
        if(screen!=null)screen.update();
    }
    
    public void lstKey(int key,int type){
        if(screen!=null){    
           
            screen.lstKey(key, type);
            
        }        
    }  
           
    public void lstMouse(int key,int type){
        if(screen!=null){

            screen.lstMouse(key, type);

        }        
    }     
    
    
}
