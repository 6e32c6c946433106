/*
 * Opens a 320x320 antialiased window, gives the engine a game manager whose screen is one GUI
 * screen, and starts it. The screen sets the panel's colours and adds a label sized to wrap its
 * text. It adds two buttons cloned from a 120x40 template, and their callbacks write into the
 * label. Key presses also overwrite the label before the base screen handles them.
 */
package wfe.example;

import java.awt.Color;

import wfe.Engine;
import wfe.Keyboard;
import wfe.SettingEngine;
import wfe.game.GameManagerScreen;
import wfe.game.screen.ScreenGUI;
import wfe.game.screen.ui.WButton;
import wfe.game.screen.ui.WLabel;

/**
 * The shortest game on wfe: a label, a button that opens the input dialog and a button that names
 * itself. A key press shows its code in the label.
 */
public class Example {

    public static void main(String[] args) {
        SettingEngine setting = new SettingEngine();
        setting.title = "wfe example";
        setting.width = 320;
        setting.height = 320;
        setting.antialias = true;

        Engine engine = new Engine(setting);
        GameManagerScreen game = new GameManagerScreen();
        engine.setGameManageScreen(game);
        game.setScreen(new MenuScreen());
        engine.run();
    }

    static class MenuScreen extends ScreenGUI {

        WLabel label;

        @Override
        public void init(final GameManagerScreen game) {
            super.init(game);
            panelGUI.colorBackground = new Color(30, 30, 30);
            panelGUI.colorRect = new Color(200, 200, 200);

            label = new WLabel("Нажмите кнопку или клавишу: текст длинный и переносится на новую строку.");
            label.setLocation(20, 20);
            label.setSize(260, 100);
            panelGUI.add(label);

            // newButton copies this template's size and colours, and returns null when no template
            // is set, so the template must be in place before the buttons are made.
            panelGUI.buttonClone = new WButton("");
            panelGUI.buttonClone.setSize(120, 40);
            panelGUI.buttonClone.colorBackgroundNext = new Color(40, 60, 160);
            panelGUI.buttonClone.colorBackPressedMouse = new Color(160, 40, 40);

            WButton dialog = panelGUI.newButton("Диалог", 20, 150);
            // The callback receives the button's text and ignores it here. The dialog's result
            // goes to the label, and a cancelled dialog passes nothing, so the label stays as it
            // was.
            dialog.activeWGUI = text -> game.engine.dialogOpen("Ввод", "", typed -> label.setText(typed));

            WButton name = panelGUI.newButton("Кнопка", 160, 150);
            name.activeWGUI = text -> label.setText("Нажата: " + text);
        }

        @Override
        public boolean lstKey(int key, int type) {
            if (type == Keyboard.PRESSED) {
                label.setText("Клавиша: " + key);
            }
            // The key is passed on so the GUI screen still handles it, and its answer is returned
            // as this screen's.
            return super.lstKey(key, type);
        }
    }
}
