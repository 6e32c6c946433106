/*
 * Contract for a screen: init receives its manager, paint and update run each frame, and the input
 * methods return whether the event was handled.
 */
package wfe.game.screen;

import java.awt.Graphics2D;

import wfe.game.GameManagerScreen;

public abstract class Screen {

    public abstract void init(GameManagerScreen game);
    public abstract void paint(Graphics2D g);
    public abstract void update();
    
    public abstract boolean lstKey(int key,int type);   
    public abstract boolean lstMouse(int key,int type);  
    
}
