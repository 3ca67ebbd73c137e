// Part of the backend stand-in (see BackendServer): the files the start flow and the push messages download --
// installation packages and hot-fix patches (the data file's "downloads": path and size), and the pictures named by
// the catalogue's /img/ addresses (posters, wallpapers). Their bytes are computed from the path, so a file's md5 is
// fixed by its path and size.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;

public class StartApi implements BackendServer.Api {

    @Override
    public void register(BackendServer s) {
        // 安装包、补丁：内容是路径文字重复到给定大小
        for (JsonElement e : s.data.getAsJsonArray("downloads")) {
            JsonObject file = e.getAsJsonObject();
            byte[] bytes = fileBytes(file.get("path").getAsString(), file.get("size").getAsInt());
            s.get(file.get("path").getAsString(), q -> new BackendServer.Raw(bytes));
        }
        // 图片：目录里出现的每个 /img/ 地址一张纯色图，颜色由路径算出
        TreeSet<String> images = new TreeSet<>();
        collectImages(s.data, images);
        for (String path : images) {
            s.get(path, q -> new BackendServer.Raw(picture(path)));
        }
    }

    /** The path's text, repeated up to size bytes. */
    static byte[] fileBytes(String path, int size) {
        byte[] line = (path + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = line[i % line.length];
        }
        return bytes;
    }

    /** A 320x180 PNG of one colour taken from the path's hash. */
    static byte[] picture(String path) throws Exception {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The paths of the /img/ addresses anywhere in the data. */
    private static void collectImages(JsonElement e, TreeSet<String> paths) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                collectImages(m.getValue(), paths);
            }
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(i -> collectImages(i, paths));
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("http://127.0.0.1:")
                && URI.create(e.getAsString()).getPath().startsWith("/img/")) {
            paths.add(URI.create(e.getAsString()).getPath());
        }
    }
}
