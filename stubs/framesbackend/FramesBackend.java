// Stand-in for the app's frames backend, kept in stubs/ because that server can't be had here.
package framesbackend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.*;
import javax.imageio.ImageIO;

public class FramesBackend {
    private static final Pattern IMAGE = Pattern.compile(
            "/(frames|outerframes)/([^/]+)/(thumb|frame)/([^/]+)\\.(webp|png)|/OOCollection/(?:logo|screen)/([^/]+)\\.png");
    private final HttpServer server;
    private final File dir;

    private FramesBackend(File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static FramesBackend start(File catalogDir) throws IOException {
        return new FramesBackend(catalogDir);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/getframes") || path.equals("/getouterframes") || path.equals("/getoocollection")) {
            send(ex, 200, "application/json; charset=utf-8", catalog(path.substring(1)));
            return;
        }
        Matcher m = IMAGE.matcher(path);
        if (m.matches()) {
            if (m.group(6) != null) {
                if (has("getoocollection", null, m.group(6))) {
                    send(ex, 200, "image/png", png(0xFF8C00, false));
                    return;
                }
            } else {
                boolean frames = m.group(1).equals("frames"), webp = m.group(5).equals("webp");
                boolean extOk = m.group(3).equals("thumb") ? webp : !frames || !webp;
                if (extOk && has(frames ? "getframes" : "getouterframes", m.group(2), m.group(4))) {
                    send(ex, 200, "image/png", png(frames ? 0x2050E0 : 0x30A040, m.group(3).equals("frame")));
                    return;
                }
            }
        }
        send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private byte[] catalog(String name) throws IOException {
        File f = new File(dir, name + ".json");
        return f.isFile() ? Files.readAllBytes(f.toPath()) : "[]".getBytes(StandardCharsets.UTF_8);
    }

    private boolean has(String name, String appid, String id) throws IOException {
        try {
            for (JsonElement e : new Gson().fromJson(new String(catalog(name), StandardCharsets.UTF_8), JsonArray.class)) {
                if (e.isJsonObject() && id.equals(str(e.getAsJsonObject(), "_id"))
                        && (appid == null || appid.equals(str(e.getAsJsonObject(), "_appid")))) {
                    return true;
                }
            }
        } catch (RuntimeException e) { // unreadable catalog: no images
        }
        return false;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : null;
    }

    /** A 64x64 opaque square; a frame is its 8-pixel border around a transparent middle. */
    private static byte[] png(int rgb, boolean frame) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                boolean middle = x >= 8 && x < 56 && y >= 8 && y < 56;
                img.setRGB(x, y, frame && middle ? 0 : 0xFF000000 | rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
