// Server stand-in: the media files that its data names, made on request as plain placeholders
// (a solid picture for images, two solid frames for a GIF, a short byte stream for videos), under
// /files/ on every host.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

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
                String format = ext.equals("jpg") ? "jpeg" : ext;
                StandIn.send(exchange, 200, "image/" + format, picture(name, format));
                break;
            case "gif":
                StandIn.send(exchange, 200, "image/gif", animation(name));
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
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(frame(name, 0), format, out);
        return out.toByteArray();
    }

    /** A solid frame whose colour follows the file name and the frame's number. */
    private static BufferedImage frame(String name, int number) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(((name.hashCode() + number * 85) & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        return image;
    }

    /** An animated GIF of two such frames, 0.1 s each. */
    private static byte[] animation(String name) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(stream);
            writer.prepareWriteSequence(null);
            for (int number = 0; number < 2; number++) {
                BufferedImage frame = frame(name, number);
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frame), null);
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree("javax_imageio_gif_image_1.0");
                ((IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0)).setAttribute("delayTime", "10");
                meta.setFromTree("javax_imageio_gif_image_1.0", root);
                writer.writeToSequence(new IIOImage(frame, null, meta), null);
            }
            writer.endWriteSequence();
        } finally {
            writer.dispose();
        }
        return out.toByteArray();
    }
}
