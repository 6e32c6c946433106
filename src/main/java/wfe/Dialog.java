/*
 * Shows a small always-on-top window with one text field and two buttons, and reuses that window
 * for every prompt. run fills in the title, the text and the callback, then shows the window. OK
 * passes the field's current text to that callback and hides the window, while the back button
 * only hides it. The Pane is built once, as a field, before the constructor packs the dialog to
 * the Pane's 400x80 preferred size.
 */
package wfe;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Dialog extends JDialog {
    
    Pane pane = new Pane(this);
    
    public Dialog(){        
        setResizable(false);   
        setAlwaysOnTop(true);
        add(pane);
        pack();
        setLocationRelativeTo(null);        
    }  
    
    /**
     * The default JDialog constructor makes a modeless window, so this returns at once and the
     * callback runs later, on the event thread, when OK is pressed. Each call replaces the
     * previous callback, and a null act makes OK just close the window.
     */
    public void run(String title, String text, ActiveOK act){  
        setTitle(title);
        pane.textF.setText(text);
        pane.activeOK = act;
        setVisible(true);

    }        
    
    private class Pane extends JPanel{
        
        public int W = 400;
        public int H = 80;
        
        public JTextField textF;
        public JButton ok;
        public JButton back;
        
        public ActiveOK activeOK;
        
        public Pane(final Dialog d){
            setPreferredSize(new Dimension(W, H));  

            activeOK = null;
            
            ok = new JButton("OK"); 
            ok.setPreferredSize(new Dimension(100, 30));        
            ok.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        if(activeOK!=null)activeOK.active(textF.getText());
                        d.setVisible(false);
                    }
                }
            );            
            
            back = new JButton("Назад");
            back.setPreferredSize(new Dimension(100, 30));
            back.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        d.setVisible(false);
                    }
                }
            );   
            
            textF = new JTextField("");
            textF.setPreferredSize(new Dimension(W-20, 30));
            
            add(textF);
            add(ok);
            add(back);
        }
    }
   
    
    public interface ActiveOK{        
        public void active(String text);
    }
    
}
