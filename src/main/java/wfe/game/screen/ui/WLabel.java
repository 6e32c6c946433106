/*
 * Boxed text widget that draws its text one character at a time, wrapping at the right edge and at
 * newline characters.
 */
package wfe.game.screen.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

public class WLabel extends WGUI {
    
    public WLabel(String text){
        this.text = text;
        colorBackground = new Color(100,100,100);
        colorRect = new Color(200,200,200);
        colorText = new Color(0,0,0);	
    }    

    @Override
    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    @Override
    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void paint(Graphics2D g) {
        paint(g, 0, 0);
    }

    @Override
    public void paint(Graphics2D g, int dx, int dy) {      
        
        int x = this.x + dx;
        int y = this.y + dy;   
        
        // Рисуем фон
        g.setColor(colorBackground);
        g.fillRect(x, y, width, height);     
        
        // Рисуем рамку
        g.setColor(colorRect);
        g.setStroke(new BasicStroke(3)); //толщина линии
        g.drawRect(x, y, width, height);  
        g.setStroke(new BasicStroke(1)); //Убираем толщину
        
        
        // Рисуем текст
        g.setColor(colorText);   

        int wChar = g.getFontMetrics().getDescent();
        int hChar = g.getFontMetrics().getHeight();
        
        // Text starts 5 pixels in, with the first baseline one font height below the top.
        int xChar = x+5;
        int yChar = y+hChar;
        
        for(int i=0; i<text.length(); i++){ 
            char currentChar = text.charAt(i);
            
            if (currentChar == '\n')
            {
                xChar = x+5;
                yChar = yChar+ hChar;                
                
            }else{            
            
                wChar = g.getFontMetrics().charWidth(currentChar);     
                                
                g.drawString(String.valueOf(currentChar), xChar, yChar);    
                
                xChar = xChar + wChar;
                // Wraps when another character of the same width would end within 5 pixels of the
                // edge. Example: with x=0, width=50 and 8-pixel characters, characters are drawn
                // at 5, 13, 21, 29 and 37; xChar then becomes 45, the test 45+8+5=58>50 wraps, so
                // five characters fit per line.
                if(xChar+wChar+5 > x+width){
                   xChar = x+5;
                   yChar = yChar+ hChar;
                   
                   // Drawing stops once a wrap pushes the baseline below y+height.
                   if(yChar > y+height)return ;

                }
            }

      }      
        
        
        
    }

    @Override
    public void update() {
        
        
    }

    @Override
    public void update(int dx, int dy) {
    }
    
}
