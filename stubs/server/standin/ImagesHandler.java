// ImagesHandler: the stand-in's image server. GET images/<service>/<id>?encoding=png&width=N draws the
// id's picture from images.xml (its colour, at the requested width and the id's aspect) as a PNG.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Element;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static standin.StandInServer.find;
import static standin.StandInServer.load;
import static standin.StandInServer.reply;

final class ImagesHandler implements HttpHandler {

    private final List<Element> images = new ArrayList<>();
    private final List<Element> services = new ArrayList<>();

    ImagesHandler(final Path data) throws Exception {
        images.addAll(load(data, "images.xml", "image"));
        services.addAll(load(data, "services.xml", "service"));
    }

    @Override
    public void handle(final HttpExchange ex) throws IOException {
        try {
            // "images/<service>/<id>", the service's image-server path plus the image id
            final String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            final int slash = path.lastIndexOf('/');
            final Element image = find(images, "id", path.substring(slash + 1));
            if (!"GET".equals(ex.getRequestMethod())) {
                reply(ex, 405, "text/plain", "Images are fetched with GET");
            } else if (find(services, "image-server", path.substring(0, slash + 1)) == null || image == null) {
                reply(ex, 404, "text/plain", "No such image: " + path);
            } else {
                String encoding = "png";
                int width = Integer.parseInt(image.getAttribute("width"));
                final String query = ex.getRequestURI().getRawQuery();
                for (final String pair : query == null ? new String[0] : query.split("&")) {
                    final String[] kv = pair.split("=", 2);
                    if (kv.length == 2 && kv[0].equals("encoding")) {
                        encoding = kv[1];
                    } else if (kv.length == 2 && kv[0].equals("width")) {
                        width = Integer.parseInt(kv[1]);
                    }
                }
                if (!encoding.equals("png") || width <= 0) {
                    reply(ex, 400, "text/plain", "Only png at a positive width");
                    return;
                }
                final int height = Math.max(1, width * Integer.parseInt(image.getAttribute("height"))
                        / Integer.parseInt(image.getAttribute("width")));
                final BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                final int rgb = Color.decode(image.getAttribute("color")).getRGB();
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        picture.setRGB(x, y, rgb);
                    }
                }
                final ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(picture, "png", png);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.size());
                try (OutputStream os = ex.getResponseBody()) {
                    png.writeTo(os);
                }
            }
        } catch (NumberFormatException e) {
            reply(ex, 400, "text/plain", "width is a number");
        } finally {
            ex.close();
        }
    }
}
