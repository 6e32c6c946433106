package wfe.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

import com.badlogic.gdx.math.RandomXS128;

/**
 * Static helpers for random numbers, image loading, slicing and alpha, and colors.
 */
public class SM {

    public static Random random = new RandomXS128();

    /**
     * The upper bound is inclusive, so random(5) returns 0 to 5.
     */
    public static int random(int range) {
        return random.nextInt(range + 1);
    }

    /**
     * Both ends are inclusive, so random(2, 4) gives 2, 3 or 4. Needs end >= start.
     */
    public static int random(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }

    /**
     * The top is excluded: the result is in [0, range).
     */
    public static long random(long range) {
        return (long) (random.nextDouble() * range);
    }

    /**
     * The result is in [start, end), with end itself never returned.
     */
    public static long random(long start, long end) {
        return start + (long) (random.nextDouble() * (end - start));
    }

    public static boolean randomBoolean() {
        return random.nextBoolean();
    }

    public static float random() {
        return random.nextFloat();
    }

    public static float random(float range) {
        return random.nextFloat() * range;
    }

    public static float random(float start, float end) {
        return start + random.nextFloat() * (end - start);
    }

    /**
     * Makes a fresh Random from the seed, so the same arguments always give the same value. Both
     * ends are inclusive.
     */
    public static int random(int seed, int min, int max) {
        return min + new Random(seed).nextInt(max - min + 1);
    }

    /**
     * Метод меняет alpha-канал объекту BufferedImage в результате генерируется
     * новый объект
     *
     * @param image BufferedImage
     * @param alpha - переменая которая меняет alpha канал BufferedImage (color
     * + прозрачность) от 0 до 255 причем 255 - положительна прозрачность 0 -
     * объект полностью прозрачный.
     * @return полученный объект из Alpha
     */
    public static synchronized BufferedImage setAlphaImage(BufferedImage image,
            int alpha) {
        // Replaces each pixel's alpha rather than scaling it. Alpha 128 turns 0xFF112233 into
        // 0x80112233. Expects 0 to 255.
        int w = image.getWidth();
        int h = image.getHeight();
        // создаем массив пикселей исходного изображения
        int[] pixel = new int[w * h];
        // getRGB always returns default ARGB ints, whatever the source type. The scan width is w.
        image.getRGB(0, 0, w, h, pixel, 0, w);
        // задаем альфа-канал
        int destAlpha = alpha << 24;
        // пропускаем через цикл
        for (int i = 0; i < pixel.length; i++) {
            // используя побитовые операторы устанавливаем новый альфа канал
            pixel[i] = destAlpha | (pixel[i] & 0xFFFFFF);
        }
        // создаем новый буферизированный образ в формате ARGB
        BufferedImage result = new BufferedImage(w, h,
                BufferedImage.TYPE_INT_ARGB);
        System.out.println("W: " + w + " H: " + h + " Len: " + pixel.length);
        // The result is TYPE_INT_ARGB, so the new alpha is kept.
        result.setRGB(0, 0, w, h, pixel, 0, w);
        return result;
    }

    /**
     * Метод загрузки изображения в BufferedImage
     *
     * @param path путь к изображению
     * @return BufferedImage
     */
    public static BufferedImage imgFile(String path) {
        // Returns null when the file cannot be read. ImageIO.read also gives null for an unknown
        // format.
        BufferedImage result = null;
        try (FileInputStream stream = new FileInputStream(path)) {
            result = ImageIO.read(stream);
        } catch (IOException ioe) {
            System.out.println("Не нашло \"" + path + "\" Error: " + ioe);

        }
        return result;
    }

    public static BufferedImage resize(BufferedImage im, int w, int h) {
        // Keeps the source type. A TYPE_CUSTOM source, which this constructor rejects, becomes ARGB.
        BufferedImage resized = new BufferedImage(w, h,
                im.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : im.getType());
        Graphics2D g = resized.createGraphics();
        g.drawImage(im, 0, 0, w, h, null);
        g.dispose();
        return resized;
    }

    /**
     * функция нарезки большоо изображения на маленькие с щириной wT и высотойhT
     *
     * @param image изображение
     * @param wT ширина
     * @param hT высота
     * @return возвращает массив маленьких изображений шириной wT и высотойhT
     */
    public static BufferedImage[] getArrayImage(BufferedImage image, int wT, int hT) {
        // узнаем ширину и высоту образа
        int wI = image.getWidth();
        int hI = image.getHeight();
        // получаем колличество тайлов по OX и OY
        int kolXT = wI / wT, kolYT = hI / hT;

        BufferedImage[] img = new BufferedImage[kolXT * kolYT];

        // Fills row by row, left to right. It wraps when the next tile would not fit in the width.
        for (int xT = 0, yT = 0, i = 0; i < img.length; ++i) {
            img[i] = image.getSubimage(xT, yT, wT, hT);
            xT += wT;
            if (xT > wI - wT) {
                xT = 0;
                yT += hT;
            }
        }

        return img;
    }

    /**
     * функция нарезки большоо изображения на маленькие с щириной wT и высотойhT
     *
     * @param path путь к файлу изображения
     * @param wT ширина
     * @param hT высота
     * @return возвращает массив маленьких изображений шириной wT и высотойhT
     */
    public static BufferedImage[] getArrayImage(String path, int wT, int hT) {
        return getArrayImage(imgFile(path), wT, hT);
    }

    private static BufferedImage getImageNull(int w, int h) {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) im.getGraphics();
        // Alpha 0 makes every pixel fully transparent.
        g.setColor(SM.set(255, 255, 255, 0));
        g.fillRect(0, 0, im.getWidth(), im.getHeight());
        return im;
    }

    /**
     * Each component must be 0 to 255, or Color throws. The setters return a new Color and leave c
     * unchanged.
     */
    public static Color set(int r, int g, int b, int a) {
        return new Color(r, g, b, a);
    }

    public static Color setR(Color c, int r) {
        return set(r, c.getGreen(), c.getBlue(), c.getAlpha());
    }

    public static Color setG(Color c, int g) {
        return set(c.getRed(), g, c.getBlue(), c.getAlpha());
    }

    public static Color setB(Color c, int b) {
        return set(c.getRed(), c.getGreen(), b, c.getAlpha());
    }

    public static Color setA(Color c, int a) {
        return set(c.getRed(), c.getGreen(), c.getBlue(), a);
    }
}
