/*
 * Counts frames over windows of just over one second and draws the last finished count near the
 * bottom-left corner.
 */
package wfe;

import java.awt.Color;
import java.awt.Graphics2D;

public class FPS {
    
    private int FPS;
    private int FPS_WS;
    
    long timeDelay;

    Engine engine;
    
    public FPS(Engine engine){
        this.engine = engine;
    }
    
    public void paint(Graphics2D g){
        int x = 10;
        int y = engine.HEIGHT-10;
        String str = "FPS:"+FPS;
        g.setColor(new Color(50,50,50));
        g.drawString(str, x, y);
        g.setColor(new Color(150,150,150));
        g.drawString(str, x-1, y-1);
    }
    
    public void update(){
        // Example: 60 calls in a window leave FPS_WS at 60; the first call after more than 1000 ms
        // publishes 60, resets the counter to 0, then counts itself as 1.
        if((System.currentTimeMillis()-timeDelay)>1000){
            timeDelay = System.currentTimeMillis();
            FPS = FPS_WS;
            FPS_WS = 0;
        }
        FPS_WS++;	
    }
    
}
