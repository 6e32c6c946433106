/*
 * Top-level window that holds the engine's panel, is sized by pack to the panel's preferred size
 * and centred on screen, and exits the program when closed.
 */
package wfe;

import javax.swing.JFrame;

public class WFrame extends JFrame{
    
    Engine engine;
    
    public WFrame(Engine engine){
        this.engine = engine;
        
        add(engine.wPanel);
        
        setResizable(engine.settingEngine.resizableWindow);
        
        pack();
        setTitle(engine.TITLE);
        setLocationRelativeTo(null);
        setDefaultCloseOperation(EXIT_ON_CLOSE);  
        
    }   

    
    
    
}
