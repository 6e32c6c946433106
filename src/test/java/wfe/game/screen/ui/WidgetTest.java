/*
 * Tests WPanelGUI, WButton and WLabel on their own, without an engine. Each check sets the static
 * Mouse position, calls update, paints onto a white image and reads a pixel. The panel sits at
 * (100, 50), and child positions are relative to it, so a button at (10, 10) covers 110..150 x
 * 60..80 on screen.
 */
package wfe.game.screen.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import wfe.Mouse;

class WidgetTest {

    static final Color BACK = new Color(10, 10, 10);
    static final Color HOVER = new Color(0, 0, 200);
    static final Color PRESSED = new Color(200, 0, 0);

    /** A 100x100 panel at (100, 50) with a button template of 40x20 in three colours. */
    static WPanelGUI panel() {
        WPanelGUI panel = new WPanelGUI();
        // A null manager is enough for these widget checks.
        panel.init(null);
        panel.setLocation(100, 50);
        panel.setSize(100, 100);
        panel.buttonClone = new WButton("");
        panel.buttonClone.setSize(40, 20);
        panel.buttonClone.colorBackground = BACK;
        panel.buttonClone.colorBackgroundNext = HOVER;
        panel.buttonClone.colorBackPressedMouse = PRESSED;
        return panel;
    }

    static BufferedImage draw(WGUI gui, int w, int h) {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        gui.paint(g);
        return im;
    }

    /** Moves the pointer, updates the panel and reads the colour inside the button at (10, 10). */
    static Color at(WPanelGUI panel, int x, int y) {
        Mouse.x = x;
        Mouse.y = y;
        panel.update();
        // (114, 64) lies 4 px inside the button's top-left corner at (110, 60), so the pixel shows
        // the button's fill.
        return new Color(draw(panel, 250, 200).getRGB(114, 64));
    }

    @Test
    void buttonShowsHoverAndPressedColoursAndClicksOnlyInside() {
        WPanelGUI panel = panel();
        List<String> got = new ArrayList<>();
        panel.newButton("ok", 10, 10).activeWGUI = got::add;

        // (10, 10) is outside the button's screen area, because the panel's offset is added to the
        // button's position.
        assertEquals(BACK, at(panel, 10, 10));
        assertEquals(HOVER, at(panel, 130, 70));
        // The press is taken by the hovered button and shows in its colour on the next update.
        panel.lstMouse(1, Mouse.PRESSED);
        assertEquals(PRESSED, at(panel, 130, 70));
        // A release over the button is reported as handled and fires its callback with "ok".
        assertTrue(panel.lstMouse(1, Mouse.RELEASED));
        assertEquals(List.of("ok"), got);
        assertEquals(HOVER, at(panel, 130, 70), "a click ends the press");

        // The button spans 110..150 x 60..80 on the screen; its edges are outside.
        assertEquals(BACK, at(panel, 110, 70));
        // y = 80 is the bottom edge (60 + 20), which counts as outside.
        assertEquals(BACK, at(panel, 130, 80));
        // The press and release happen with the pointer still at (130, 80), outside the button.
        panel.lstMouse(1, Mouse.PRESSED);
        panel.lstMouse(1, Mouse.RELEASED);
        assertEquals(HOVER, at(panel, 130, 70), "a press on the edge does not count");
        assertEquals(List.of("ok"), got);
    }

    @Test
    void panelGivesEventsToTheFirstChildThatTakesThemAndKeepsThoseOverIt() {
        WPanelGUI panel = panel();
        List<String> got = new ArrayList<>();
        panel.newButton("one", 10, 10).activeWGUI = got::add;
        panel.newButton("two", 20, 15).activeWGUI = got::add;

        // (135, 70) lies in both buttons: "one" spans 110..150 x 60..80 and "two" spans 120..160 x
        // 65..85. Only the one added first receives the event.
        Mouse.x = 135;
        Mouse.y = 70;
        assertTrue(panel.lstMouse(1, Mouse.RELEASED));
        assertEquals(List.of("one"), got);

        Mouse.x = 190;
        Mouse.y = 140;
        // (190, 140) is inside the panel's 100..200 x 50..150 but in no button, and the panel
        // still reports the event as handled.
        assertTrue(panel.lstMouse(1, Mouse.RELEASED), "over the panel, though no child takes it");
        Mouse.x = 200;
        // x = 200 is the panel's right edge, which is excluded.
        assertFalse(panel.lstMouse(1, Mouse.RELEASED), "the panel's edge is outside");
        assertEquals(List.of("one"), got);
    }

    @Test
    void newButtonCopiesTheTemplateButNotItsCallback() {
        WPanelGUI bare = new WPanelGUI();
        bare.init(null);
        // Without a template, newButton returns null.
        assertNull(bare.newButton("x", 0, 0));

        WPanelGUI panel = panel();
        // If the template's callback were copied and then run, it would fail the test.
        panel.buttonClone.activeWGUI = text -> fail("the template's callback ran");
        panel.buttonClone.colorText = Color.GREEN;
        panel.buttonClone.colorRect = Color.YELLOW;
        WButton b = panel.newButton("x", 5, 6);
        assertNull(b.activeWGUI);
        // The new button is also added to the panel's child list.
        assertEquals(List.of(b), panel.wguis);
        // The position comes from the arguments and the size from the template.
        assertEquals(List.of(5, 6, 40, 20), List.of(b.x, b.y, b.width, b.height));
        assertEquals(List.of(BACK, HOVER, PRESSED, Color.GREEN, Color.YELLOW),
                List.of(b.colorBackground, b.colorBackgroundNext, b.colorBackPressedMouse, b.colorText, b.colorRect));
    }

    @Test
    void labelWrapsItsTextAndStopsAtItsBottomEdge() {
        // The line height and descent of a fresh image's default font serve as the units for the
        // bounds checked below.
        FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics();
        int line = fm.getHeight();
        int descent = fm.getDescent();
        WLabel label = new WLabel("m".repeat(200));
        label.setLocation(0, 0);
        // The height fits two lines plus 2 px, so a third line must not appear. The image is ten
        // lines tall, so any overflow would show.
        label.setSize(60, 2 * line + 2);
        BufferedImage im = draw(label, 60, 10 * line);

        // Text is black: the first line ends at line + descent, the second at 2 * line + descent.
        boolean second = false;
        for (int y = 0; y < im.getHeight(); y++) {
            for (int x = 0; x < 60; x++) {
                // Only black pixels are text, because the background is white.
                if ((im.getRGB(x, y) & 0xFFFFFF) != 0) continue;
                // No text may go below the second line's descent.
                assertTrue(y <= 2 * line + descent, "text drawn below the label at y=" + y);
                // Any text below the first line's descent proves the text wrapped.
                second |= y > line + descent;
            }
        }
        assertTrue(second, "the text wraps to a second line");
    }
}
