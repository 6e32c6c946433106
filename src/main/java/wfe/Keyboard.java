/*
 * Forwards key presses and releases to the engine's game manager as key codes tagged PRESSED or
 * RELEASED. Typed-character events are ignored, and all key events are dropped while no manager is
 * attached.
 */
package wfe;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class Keyboard implements KeyListener {
    
    public static final int PRESSED = 1;
    public static final int RELEASED = 2;
    
    Engine engine;
    
    public Keyboard(Engine engine){
        this.engine = engine;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if(engine.gameManageScreen!=null)engine.gameManageScreen.lstKey(e.getKeyCode(), PRESSED);
    }

    @Override
    public void keyReleased(KeyEvent e) {    
        if(engine.gameManageScreen!=null)engine.gameManageScreen.lstKey(e.getKeyCode(), RELEASED);
    }
    
    
}
