/*
 * Base for widgets: holds position, size, text, hover and press flags, colours and a callback. The
 * variants that take dx and dy receive a parent's offset, so x and y are relative to that parent.
 * The default bodies do nothing or return false, so subclasses override only what they use.
 */
package wfe.game.screen.ui;

import java.awt.Color;
import java.awt.Graphics2D;

public abstract class WGUI {
    
    protected int x, y;
    protected int width, height;
    
    protected String text;
    
    protected boolean mouseMove;
    protected boolean mouseClick;
    protected boolean mousePressed;
    
    public ActiveWGUI activeWGUI;
    
    public Color colorBackground;
    public Color colorText;
    public Color colorRect;
    
    public WGUI(){
        
    } 

    public void paint(Graphics2D g){
           
    }
    
    public abstract void paint(Graphics2D g, int dx, int dy);
    
    public abstract void update();
    
    public void update(int dx, int dy){
        
    }
    
    public boolean lstMouse(int key,int type,int dx, int dy){
        
        return false;
    }
    
    public boolean lstKey(int key, int type,int dx, int dy){
        return false;
    }
    
    public boolean lstMouse(int key, int type){
        return false;
    }
    
    public boolean lstKey(int key, int type){
        return false;
    }
 
    
    public void setText(String str){
        this.text = str;
    }
    
    public String getText(){
        return text;
    }
    
    public void setSize(int w, int h){
        this.width = w;
        this.height = h;
    }
    
    public void setLocation(int x, int y){
        this.x = x;
        this.y = y;
    }
    
    
    
    /**
     * Callback a widget fires with its text; WButton calls it on a release inside its bounds.
     */
    public interface ActiveWGUI{
        
        public void active(String text);
        
    }
    
    
}
