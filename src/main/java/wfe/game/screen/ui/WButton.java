/*
 * Clickable widget that tracks hover and press state from the Mouse.x and Mouse.y position and
 * calls its callback with its own text on a release inside it. Coordinates are relative to a
 * parent, whose offset arrives as dx and dy. The offset-free update does nothing, so hover is
 * tracked only while the button sits in a container.
 */
package wfe.game.screen.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import wfe.Mouse;

public class WButton extends WGUI {
    
    public Color colorBackgroundNext;
    public Color colorBackPressedMouse; 
    
    public WButton(String text){
        this.text = text;
        colorBackground = new Color(50,50,50);
        colorRect = new Color(200,200,200);
        colorText = new Color(155,155,155);	
        // The hover and pressed colours start equal to the background, so the button looks
        // unchanged until a caller sets them.
        colorBackgroundNext = colorBackground;
        colorBackPressedMouse = colorBackground;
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
	if(mouseMove){
            g.setColor(colorBackgroundNext); 
            if(mousePressed){
                g.setColor(colorBackPressedMouse); 
            }
	}else{     
            g.setColor(colorBackground);                      
	}        
	g.fillRect(x, y, width, height);        
        
        
        
        // Рисуем рамку
	g.setColor(colorRect);
	g.setStroke(new BasicStroke(3)); //толщина линии
	g.drawRect(x, y, width, height);  
	g.setStroke(new BasicStroke(1)); //Убираем толщину
        
        
        
        // Рисуем текст
	g.setColor(colorText);
        // Centres the text. For example, y=10, height=30 and a font height of 15 give a baseline
        // of (int)(25+4.5)=29.
        g.drawString(text,
                (x + (width/2)) - g.getFontMetrics().stringWidth(text)/2, 
                (int) ((y + (height*0.5)) + g.getFontMetrics().getHeight()*0.3));               
        
        
    }

    @Override
    public void update() {
        
    }

    @Override
    public void update(int dx, int dy) {
        int x = this.x + dx;
        int y = this.y + dy;
	// Bounds are strict, so the edges do not count: with x=10, dx=0 and width=100, Mouse.x must
	// lie strictly between 10 and 110.
	if(Mouse.x>x&&Mouse.x<(x+width)&&Mouse.y>y&&Mouse.y<(y+height)){
            mouseMove = true;
        }else{
            mouseMove = false;
        }
    }

    @Override
    public boolean lstMouse(int key, int type, int dx, int dy) {
        int x = this.x + dx;
        int y = this.y + dy;
	// true is returned only from the release branch below, so a press is still offered to later
	// widgets in the parent.
	if(type==Mouse.PRESSED && Mouse.x>x && Mouse.x<(x+width) && Mouse.y>y && Mouse.y<(y+height)){
            mousePressed = true;
        }
        
	// A release inside fires the callback whether or not the press began here.
	if(type==Mouse.RELEASED){
            // Any release clears the pressed look, even one outside the button.
            mousePressed = false;
            if(activeWGUI!=null && Mouse.x>x && Mouse.x<(x+width) && Mouse.y>y && Mouse.y<(y+height)){
                activeWGUI.active(text);
                return true;
            }
        }             
       
       return false;
    }
    
}
