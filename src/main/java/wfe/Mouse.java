/*
 * Keeps the pointer's position in the panel in the static x and y, which every instance shares,
 * and updates them on each press, release, move and drag. Presses and releases are then passed to
 * the engine's game manager as the button number with the PRESSED or RELEASED code. Clicks, wheel
 * turns, enter and exit do nothing.
 */
package wfe;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class Mouse implements MouseListener, MouseMotionListener, MouseWheelListener {
    
    public static final int PRESSED = 1;
    public static final int RELEASED = 2;
    
    // The pointer's place in the panel, read by the widgets.
    public static int x;
    public static int y;
    
    Engine engine;
    
    public Mouse(Engine engine){
        this.engine = engine;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Button events that arrive before a game manager is set are dropped, as in Keyboard.
        x = e.getX();
        y = e.getY();
        if(engine.gameManageScreen!=null)engine.gameManageScreen.lstMouse(e.getButton(), PRESSED);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // The position is stored before the event is forwarded, so a handler that checks Mouse.x
        // and Mouse.y against its bounds sees the release point.
        x = e.getX();
        y = e.getY();
        if(engine.gameManageScreen!=null)engine.gameManageScreen.lstMouse(e.getButton(), RELEASED);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        
    }

    @Override
    public void mouseExited(MouseEvent e) {
        
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        x = e.getX();
        y = e.getY();
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        x = e.getX();
        y = e.getY();
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        
    }
    
}
