/*
 * Tests Resources against PNG files in a temporary directory: scaling on load, caching by name and
 * images added by hand. They also check the ranges and seeding of SM's random calls, cutting an
 * image into tiles in row order, replacing alpha in a copy, and setters that each change one
 * channel of a Color.
 */
package wfe.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.io.File;
import java.nio.file.Path;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilTest {

    @Test
    void resourcesLoadResizeOnlyWithBothSizesAndCache(@TempDir Path dir) throws Exception {
        ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("tile.png").toFile());
        // load("tile") finds tile.png under this prefix, so the prefix ends with a separator.
        String path = dir + File.separator;

        Resources r = new Resources(path);
        // The file is 4x2 and the stored image is 8x6, so loading with sizes scales the image.
        r.load("tile", 8, 6);
        BufferedImage first = r.getImage("tile");
        assertEquals(8, first.getWidth());
        assertEquals(6, first.getHeight());
        // Loading a cached name again keeps the first image, even without sizes.
        r.load("tile");
        assertSame(first, r.getImage("tile"));

        Resources plain = new Resources(path);
        // With a height of 0 there is no scaling, and the image keeps its file width of 4.
        plain.load("tile", 8, 0);
        assertEquals(4, plain.getImage("tile").getWidth());

        // A grey PNG with alpha reads back as a custom image type.
        ColorModel greyAlpha = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY),
                true, false, Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
        ImageIO.write(new BufferedImage(greyAlpha, greyAlpha.createCompatibleWritableRaster(4, 2), false, null),
                "png", dir.resolve("grey.png").toFile());
        // Scaling also works on the custom image type.
        plain.load("grey", 2, 1);
        assertEquals(2, plain.getImage("grey").getWidth());

        BufferedImage added = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        // An image added under a name counts as loaded: load does not replace it, although no
        // nofile.png exists.
        plain.addImage("nofile", added);
        plain.load("nofile");
        assertSame(added, plain.getImage("nofile"));
    }

    /** Draws many times; asserts every value lies in [min, max] and both ends are reached. */
    static void range(Supplier<Number> draw, double min, double max, boolean maxReached) {
        // high starts at -MAX_VALUE, because Double.MIN_VALUE is the smallest positive double, not
        // the most negative.
        double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
        for (int i = 0; i < 3000; i++) {
            double v = draw.get().doubleValue();
            assertTrue(v >= min && v <= max, v + " outside " + min + ".." + max);
            low = Math.min(low, v);
            high = Math.max(high, v);
        }
        // Over 3000 draws the lowest value must fall within 5% of the range from min.
        assertEquals(min, low, (max - min) * 0.05);
        // When the top end is included, it must be hit exactly. Otherwise every draw must stay
        // below it.
        if (maxReached) assertEquals(max, high);
        else assertTrue(high < max);
    }

    @Test
    void randomNumbersKeepTheirRanges() {
        // The int forms include their upper bound: random(5) gives 0..5, and 3000 draws reach both
        // 0 and 5.
        range(() -> SM.random(5), 0, 5, true);
        range(() -> SM.random(2, 4), 2, 4, true);
        // The long and float forms stay below their upper bound.
        range(() -> SM.random(10L), 0, 10, false);
        range(() -> SM.random(5L, 8L), 5, 8, false);
        range(() -> SM.random(3f), 0, 3, false);
        range(() -> SM.random(1f, 2f), 1, 2, false);
        // The same seed gives the same value on every call.
        int seeded = SM.random(42, 0, 1000);
        assertTrue(seeded >= 0 && seeded <= 1000);
        for (int i = 0; i < 5; i++) assertEquals(seeded, SM.random(42, 0, 1000));
    }

    @Test
    void imagesAreCutRowByRowAndTakeANewAlpha() {
        // 6x4 holds two rows of three 2x2 tiles; each tile's corner holds its index.
        BufferedImage im = new BufferedImage(6, 4, BufferedImage.TYPE_INT_ARGB);
        // Tile i sits at column i % 3 and row i / 3. For example, i = 4 puts its opaque pixel at
        // (2, 2).
        for (int i = 0; i < 6; i++) im.setRGB(i % 3 * 2, i / 3 * 2, 0xFF000000 | i);
        BufferedImage[] tiles = SM.getArrayImage(im, 2, 2);
        assertEquals(6, tiles.length);
        // Tiles come out row by row, so index i holds tile i.
        for (int i = 0; i < 6; i++) assertEquals(0xFF000000 | i, tiles[i].getRGB(0, 0));

        im.setRGB(1, 0, 0xFF112233);
        BufferedImage half = SM.setAlphaImage(im, 128);
        // 128 is 0x80, which replaces the alpha while the RGB stays 112233.
        assertEquals(0x80112233, half.getRGB(1, 0));
        // The source image is left unchanged, so the result is a new image.
        assertEquals(0xFF112233, im.getRGB(1, 0));
    }

    @Test
    void colourSettersChangeOnePart() {
        Color c = new Color(1, 2, 3, 4);
        assertEquals(new Color(9, 2, 3, 4), SM.setR(c, 9));
        assertEquals(new Color(1, 9, 3, 4), SM.setG(c, 9));
        assertEquals(new Color(1, 2, 9, 4), SM.setB(c, 9));
        assertEquals(new Color(1, 2, 3, 9), SM.setA(c, 9));
        // Each setter returns a new Color and leaves the original as it was.
        assertEquals(new Color(1, 2, 3, 4), c);
    }
}
