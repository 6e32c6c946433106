/*
 * Drawing surface that also runs the game loop. Each paintComponent updates, then paints, the
 * background and the current screen, updates and draws the frame counter, sleeps briefly and
 * requests another repaint. Mouse and keyboard listeners are attached here, and the panel is
 * focusable so that key events reach it.
 */
package wfe;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class WPanel extends JPanel{

    Engine engine;
    Mouse mouse;
    Keyboard keyboard;
        
    public WPanel(Engine engine){
        this.engine = engine;
        
        mouse = new Mouse(engine);
        keyboard = new Keyboard(engine);
        
        setPreferredSize(new Dimension(engine.WIDTH, engine.HEIGHT));
        setFocusable(true);
        
        addMouseListener(mouse);
        addMouseMotionListener(mouse); 
        addMouseWheelListener(mouse);    
        addKeyListener(keyboard);
        
    }    
    
    @Override
    public void paintComponent(Graphics g){
        super.paintComponent(g);  
        Graphics2D g2 = (Graphics2D) g;  
        
        if (engine.settingEngine.antialias) {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }        
        
        // Nothing is updated or drawn, not even the background, until a game manager is attached.
        if(engine.gameManageScreen!=null){  
            
            if(engine.background!=null)engine.background.update();
            engine.gameManageScreen.update();
            
        }
        
        if(engine.gameManageScreen!=null){  
            
            // The background is painted before the screen so the screen draws over it.
            if(engine.background!=null)engine.background.paint(g2);
            engine.gameManageScreen.paint(g2);
            
        }
        
        if(engine.settingEngine.visibleFPS && engine.fps!=null){     
            engine.fps.update();
            engine.fps.paint(g2);
        }

        // Необходимо для ращгрузки процессора
        sleep(2);      
        
        // Requesting a repaint from inside paintComponent keeps frames coming without a separate
        // thread, and the sleep above spaces them out.
        super.repaint();
      
    }

    private void sleep(long timeD) {
        try {
            Thread.sleep(timeD);
        } catch (InterruptedException ex) {
            Logger.getLogger(WPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    
}
