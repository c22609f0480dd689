// Stand-in for the portal host's image loader: images from the class path.
package com.lanvebex.catweb.tools.awt;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

public class ImageLoader {

    /** The image at that path from the class root, or null when there is none. */
    public static Image loadImagefromClassRoot(String name) {
        URL url = ImageLoader.class.getResource("/" + name);
        return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
    }

    public static void waitForImage(Image image) {
        if (image == null)
            return;
        MediaTracker tracker = new MediaTracker(new Canvas());
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
