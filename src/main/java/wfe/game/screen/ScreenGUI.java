/*
 * Screen made of a single 300x300 widget panel at the origin, to which every call is delegated.
 */
package wfe.game.screen;

import java.awt.Graphics2D;

import wfe.game.GameManagerScreen;
import wfe.game.screen.ui.WPanelGUI;

public class ScreenGUI extends Screen {
    
    public WPanelGUI panelGUI;

    @Override
    public void init(GameManagerScreen game) {   
        
        // init must run before the other methods, since it creates the panel they use. Calling it
        // again replaces the panel and all its widgets.
        panelGUI = new WPanelGUI();
        panelGUI.setLocation(0, 0);
        panelGUI.setSize(300, 300);
        panelGUI.init(game);     
    }

    @Override
    public void paint(Graphics2D g) {
        panelGUI.paint(g);
    }

    @Override
    public void update() {
        panelGUI.update();
    }

    @Override
    public boolean lstKey(int key, int type) {
        return panelGUI.lstKey(key, type);
    }

    @Override
    public boolean lstMouse(int key, int type) {
        return panelGUI.lstMouse(key, type);
    }
    
}
