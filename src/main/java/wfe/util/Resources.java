/*
 * Caches images by name, reading each once from path + name + ".png" and optionally resizing it.
 */
package wfe.util;

import java.awt.image.BufferedImage;
import java.util.HashMap;

public class Resources {

    private HashMap<String, BufferedImage> imageResource;

    public String path = "./resources/texture/";

    public Resources() {
        init();
    }

    public Resources(String path) {
        this.path = path;
        init();
    }

    /**
     * Replaces the map, so calling it again drops every cached image.
     */
    public void init() {
        imageResource = new HashMap<>();
    }

    public void addImage(String name, BufferedImage im) {
        imageResource.put(name, im);
    }

    public BufferedImage getImage(String name) {
        return imageResource.get(name);
    }

    public void load(String name) {
        load(name, 0, 0);
    }

    public void load(String name, int w, int h) {
        // A failed read stores null, which this check treats as absent, so a later load retries
        // the file.
        if (imageResource.get(name) == null) {
            // The path is joined without a separator, so it must end with one.
            String nameFile = path + name + ".png";
            BufferedImage im = SM.imgFile(nameFile);
            // Resizes only a file that was read, and only when both sizes are non-zero.
            // load("x", 32, 0) keeps the file size.
            if (w != 0 && h != 0 && im != null) {
                im = SM.resize(im, w, h);
            }
            imageResource.put(name, im);
        }
    }
}
