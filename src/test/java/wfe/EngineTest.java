/*
 * Drives the engine through its window, panel, listeners and input dialog. LogScreen records every
 * lifecycle and input call into one list, so tests can assert their order. The paint helper calls
 * the panel's paintComponent on an offscreen image, which runs one frame on the test thread
 * without needing a visible window. The tests cover window setup and continuous repainting, the
 * order of screen and background calls, the FPS overlay's pixels and flags, how key and mouse
 * events are routed, and the dialog's two buttons.
 */
package wfe;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import wfe.game.GameManagerScreen;
import wfe.game.screen.Screen;
import wfe.game.screen.ScreenGUI;
import wfe.game.screen.ui.WButton;

class EngineTest {

    /** Logs every call as "name.call" into a shared list. */
    static class LogScreen extends Screen {
        final String name;
        final List<String> log;
        /**
         * Kept from init so a test can check which manager the screen was given.
         */
        GameManagerScreen game;

        LogScreen(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        public void init(GameManagerScreen game) { this.game = game; log.add(name + ".init"); }
        public void paint(Graphics2D g) { log.add(name + ".paint"); }
        public void update() { log.add(name + ".update"); }
        /**
         * Returning true reports the event as handled. For a press of A the entry reads "s.key 65
         * 1".
         */
        public boolean lstKey(int key, int type) { log.add(name + ".key " + key + " " + type); return true; }
        public boolean lstMouse(int key, int type) { log.add(name + ".mouse " + key + " " + type); return true; }
    }

    /**
     * The graphics object is returned so a test can read the rendering hints the panel left on it.
     */
    static Graphics2D paint(WPanel panel, BufferedImage im) {
        Graphics2D g = im.createGraphics();
        panel.paintComponent(g);
        return g;
    }

    @Test
    void windowShowsTitleSizeAndRepaintsWithoutEnd() throws Exception {
        SettingEngine s = new SettingEngine();
        s.title = "test window";
        s.width = 220;
        s.height = 140;
        s.resizableWindow = false;
        Engine engine = new Engine(s);
        // The list is synchronized because entries come from the engine's own repainting while
        // this thread reads them.
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        engine.setGameManageScreen(new GameManagerScreen());
        engine.getGameManagerScreen().setScreen(new LogScreen("s", log));
        engine.run();
        try {
            assertTrue(engine.wFrame.isShowing());
            assertEquals("test window", engine.wFrame.getTitle());
            assertFalse(engine.wFrame.isResizable());
            assertEquals(new Dimension(220, 140), engine.wPanel.getSize());
            // Polls every 20 ms for up to 5 s. Five updates show that repainting goes on rather
            // than stopping after a single frame.
            long end = System.currentTimeMillis() + 5000;
            while (count(log, "s.update") < 5 && System.currentTimeMillis() < end) Thread.sleep(20);
            assertTrue(count(log, "s.update") >= 5, "the panel keeps repainting");
        } finally {
            // The window is disposed in finally, so a failed assertion still closes it.
            engine.wFrame.dispose();
        }
    }

    static long count(List<String> log, String entry) {
        // Streaming over a synchronized list is not synchronized by itself, so the list's lock is
        // held while counting.
        synchronized (log) {
            return log.stream().filter(entry::equals).count();
        }
    }

    @Test
    void screenAndBackgroundAreInitialisedUpdatedAndPaintedBackgroundFirst() {
        Engine engine = new Engine("t", 100, 100);
        List<String> log = new ArrayList<>();
        GameManagerScreen game = new GameManagerScreen();
        engine.setGameManageScreen(game);
        LogScreen screen = new LogScreen("screen", log);
        LogScreen back = new LogScreen("back", log);
        game.setScreen(screen);
        engine.setBackground(back);
        // The panel is built apart from the engine, yet it draws the engine's screen and
        // background through the engine it was given.
        paint(new WPanel(engine), new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB));
        // Each screen is initialised first. Both are then updated and afterwards both painted, the
        // background first each time, so the screen is drawn over it.
        assertEquals(List.of("screen.init", "back.init", "back.update", "screen.update", "back.paint", "screen.paint"), log);
        // The background is initialised with the same game manager as the screen.
        assertSame(game, back.game);
        assertSame(engine, game.engine);
    }

    @Test
    void fpsCounterShowsFramesOfLastSecondAndFlagsApply() throws Exception {
        SettingEngine s = new SettingEngine();
        s.width = 120;
        s.height = 60;
        s.antialias = true;
        Engine engine = new Engine(s);
        WPanel panel = new WPanel(engine);
        BufferedImage im = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        // Five frames are drawn, then more than a second passes, so the counter shows the finished
        // second's count: 5.
        for (int i = 0; i < 5; i++) paint(panel, im);
        Thread.sleep(1100);
        im = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = paint(panel, im);
        // The antialias setting is applied to the graphics the panel paints with.
        assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));

        // The light copy of the text is drawn last, 10 px from the left and bottom edges less one.
        BufferedImage expected = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D e = expected.createGraphics();
        e.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        e.setColor(Color.WHITE);
        e.drawString("FPS:5", 9, 49);
        // Every pixel where the reference text is white must be exactly this grey, and no other
        // pixel may be, so the string and its position must both match.
        int light = new Color(150, 150, 150).getRGB();
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 60; y++) {
                // The check compares two booleans, so it fails on a missing grey pixel and on a
                // stray one alike.
                assertEquals(expected.getRGB(x, y) == Color.WHITE.getRGB(), im.getRGB(x, y) == light, "at " + x + "," + y);
            }
        }

        // The setting is changed after the engine is built and still takes effect on the next
        // paint.
        s.visibleFPS = false;
        im = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        paint(panel, im);
        for (int x = 0; x < 120; x++) {
            // Only RGB is compared. A new image is black, so any drawn pixel fails.
            for (int y = 0; y < 60; y++) assertEquals(0, im.getRGB(x, y) & 0xFFFFFF, "nothing drawn when hidden");
        }
    }

    /** Key events sent straight to a panel would go to the focus owner, so hand them to its listeners. */
    static void key(WPanel panel, int id) {
        // VK_A is 65, the code the log entries expect.
        KeyEvent e = new KeyEvent(panel, id, 0, 0, KeyEvent.VK_A, 'a');
        for (KeyListener l : panel.getKeyListeners()) {
            if (id == KeyEvent.KEY_PRESSED) l.keyPressed(e); else l.keyReleased(e);
        }
    }

    @Test
    void keysReachTheCurrentScreenOnceAGameManagerIsSet() {
        Engine engine = new Engine("t", 100, 100);
        WPanel panel = new WPanel(engine);
        // With no game manager set yet, a key event must be dropped without throwing.
        assertDoesNotThrow(() -> key(panel, KeyEvent.KEY_PRESSED));
        List<String> log = new ArrayList<>();
        engine.setGameManageScreen(new GameManagerScreen());
        engine.getGameManagerScreen().setScreen(new LogScreen("s", log));
        key(panel, KeyEvent.KEY_PRESSED);
        key(panel, KeyEvent.KEY_RELEASED);
        // 1 and 2 are the press and release type codes.
        assertEquals(List.of("s.init", "s.key 65 1", "s.key 65 2"), log);
    }

    @Test
    void mouseFollowsThePointerAndClicksAButtonOfTheScreen() {
        Engine engine = new Engine("t", 100, 100);
        WPanel panel = new WPanel(engine);
        // Mouse events go to the panel itself, so dispatchEvent reaches its listeners. This press
        // comes before any manager exists and is dropped, while the move still sets the static
        // position.
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 6, 1, false, MouseEvent.BUTTON1));
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, 30, 40, 0, false));
        assertEquals(30, Mouse.x);
        assertEquals(40, Mouse.y);

        GameManagerScreen game = new GameManagerScreen();
        engine.setGameManageScreen(game);
        ScreenGUI screen = new ScreenGUI();
        game.setScreen(screen);
        // A template must be set before newButton can make a button.
        screen.panelGUI.buttonClone = new WButton("");
        screen.panelGUI.buttonClone.setSize(50, 20);
        WButton button = screen.panelGUI.newButton("go", 10, 10);
        List<String> got = new ArrayList<>();
        button.activeWGUI = got::add;
        // A press only arms the button. The callback runs with the button's text on the release at
        // the same point.
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 20, 20, 1, false, MouseEvent.BUTTON1));
        assertEquals(List.of(), got);
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, 20, 20, 1, false, MouseEvent.BUTTON1));
        assertEquals(List.of("go"), got);
    }

    /**
     * Walks the component tree depth first and collects every match of the type, nested ones
     * included.
     */
    static <T extends Component> List<T> find(Container c, Class<T> type, List<T> out) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) out.add(type.cast(child));
            if (child instanceof Container) find((Container) child, type, out);
        }
        return out;
    }

    static JButton button(Container c, String text) {
        // get() throws when no button has that text, which fails the test.
        return find(c, JButton.class, new ArrayList<>()).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    @Test
    void dialogGivesTheTypedTextOnOkAndNothingOnBack() {
        Engine engine = new Engine("t", 100, 100);
        List<String> got = new ArrayList<>();
        // The arguments are the title, the field's starting text and the callback for the typed
        // text.
        engine.dialogOpen("Name", "old", got::add);
        try {
            assertTrue(engine.dialog.isVisible());
            assertEquals("Name", engine.dialog.getTitle());
            JTextField field = find(engine.dialog, JTextField.class, new ArrayList<>()).get(0);
            assertEquals("old", field.getText());
            field.setText("typed");
            button(engine.dialog, "OK").doClick();
            assertEquals(List.of("typed"), got);
            assertFalse(engine.dialog.isVisible());

            engine.dialogOpen("Name", "other", got::add);
            // This button closes the dialog without calling back, so the list still holds one
            // entry.
            button(engine.dialog, "Назад").doClick();
            assertEquals(List.of("typed"), got);
            assertFalse(engine.dialog.isVisible());
        } finally {
            // Disposed in finally so a failed assertion leaves no dialog open.
            engine.dialog.dispose();
        }
    }
}
