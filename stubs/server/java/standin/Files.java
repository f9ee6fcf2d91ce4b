// Server stand-in: the media files that its data names, made on request as plain placeholders
// (a solid picture for images, a short byte stream for videos), under /files/ on every host.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class Files {

    private Files() {
    }

    static void register() {
        StandIn.route(null, "/files/", Files::serve);
    }

    private static void serve(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        switch (ext) {
            case "png":
            case "jpg":
            case "jpeg":
            case "gif":
                String format = ext.equals("jpg") ? "jpeg" : ext;
                StandIn.send(exchange, 200, "image/" + format, picture(name, format));
                break;
            case "mp4":
                StandIn.send(exchange, 200, "video/mp4", ("placeholder video " + name).getBytes(StandardCharsets.UTF_8));
                break;
            default:
                StandIn.send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** A solid picture whose colour follows the file name, so different files look different. */
    private static byte[] picture(String name, String format) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
