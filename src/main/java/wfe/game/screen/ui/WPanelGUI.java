/*
 * Container widget that owns a list of child widgets. It draws its own box, then each child offset
 * by the panel's position, and offers update and input events to the children in list order. Later
 * children draw on top, while earlier ones get input first. newButton builds buttons styled after
 * a template button.
 */
package wfe.game.screen.ui;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.util.ArrayList;

import wfe.Mouse;
import wfe.game.GameManagerScreen;

public class WPanelGUI extends WGUI {
    
    public ArrayList<WGUI> wguis;
    public WButton buttonClone;
    
    public void init(GameManagerScreen game){
        // Must run before add, paint or any event, because the list is created only here. Calling
        // it again drops all children.
        wguis = new ArrayList<WGUI>();
    }    
    
    @Override
    public void paint(Graphics2D g) {      
        
        // Рисуем фон
        g.setColor(colorBackground);
        g.fillRect(x, y, width, height);     
        
        // Рисуем рамку
        g.setColor(colorRect);
        g.setStroke(new BasicStroke(3)); //толщина линии
        g.drawRect(x, y, width, height);  
        g.setStroke(new BasicStroke(1)); //Убираем толщину        
        
        for(int i=0; i<wguis.size(); i++){ 
            wguis.get(i).paint(g, x, y);
        }        
        
    }

    @Override
    public void update() {
        for(int i=0; i<wguis.size(); i++){ 
            wguis.get(i).update(x, y);
        }
    }

    @Override
    public boolean lstKey(int key, int type) {
        for(int i=0; i<wguis.size(); i++){ 
            boolean flag = wguis.get(i).lstKey(key, type, x, y);
            if(flag)return true;
        }        
        
        return false;
    }

    @Override
    public boolean lstMouse(int key, int type) {
        
        for(int i=0; i<wguis.size(); i++){ 
            boolean flag = wguis.get(i).lstMouse(key, type, x, y);
            if(flag)return true;
        }  
        
        // When no child handles the event, a pointer inside the panel still counts as handled.
        if(Mouse.x > x && Mouse.x < x+width && Mouse.y > y && Mouse.y < y+height){
            return true;
        }        
        
        return false;
    }

    /**
     * Empty, so a panel placed inside another panel draws nothing.
     */
    @Override
    public void paint(Graphics2D g, int x, int y) {
        
    }
    
    public void add(WGUI gui){
        wguis.add(gui);
    }
    
    public WButton newButton(String text, int x, int y){
        // Without a template, no button is made or added.
        if(buttonClone == null)return null;
        
        WButton wb = new WButton(text);
        wb.setLocation(x, y);
        // Size and colours are copied from the template, and the location is relative to this
        // panel.
        wb.setSize(buttonClone.width, buttonClone.height);
        wb.colorText = buttonClone.colorText;
        wb.colorRect = buttonClone.colorRect;
        wb.colorBackgroundNext = buttonClone.colorBackgroundNext;
        wb.colorBackground = buttonClone.colorBackground;
        wb.colorBackPressedMouse = buttonClone.colorBackPressedMouse;      
        
        wguis.add(wb);
        
        return wb;
    }
    
}
