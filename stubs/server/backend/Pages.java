// Backend stand-in (test side): what the app loads that is not an API: pictures (seeded ones are drawn
// as small plain PNGs, uploaded ones are served back as stored), web pages (activity pages, thread share
// pages, terms, game pages) and the update download.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Pages {

    private Pages() {
    }

    static BackendServer.Resp handle(State s, BackendServer.Req r) {
        if (!"GET".equals(r.method) && !"HEAD".equals(r.method)) {
            return null;
        }
        String p = r.path;
        if (p.startsWith("/uploads/")) {
            byte[] data = s.uploads.get(p.substring("/uploads/".length()));
            return data == null ? null : BackendServer.Resp.bytes(imageType(p), data);
        }
        if (p.startsWith("/images/") || p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".gif")) {
            return BackendServer.Resp.bytes("image/png", png(r.host + p));
        }
        if (r.host.equals("app.example") && p.startsWith("/download/")) {
            return BackendServer.Resp.bytes("application/vnd.android.package-archive",
                    ("update package " + J.str(s.version, "version")).getBytes(StandardCharsets.UTF_8));
        }
        if (r.host.equals("act.gamehub.example") && (p.equals("/act/page") || p.equals("/act/share"))) {
            State.Act a = s.acts.get(r.q("acid"));
            if (a == null) {
                return null;
            }
            return BackendServer.Resp.html(page(a.title, "<h2>" + a.subject + "</h2><p>" + a.description + "</p>"));
        }
        Matcher m = Pattern.compile("^/thread-(\\d+)-").matcher(p);
        String tid = r.host.equals("bbs.forum.example") && m.find() ? m.group(1)
                : r.host.equals("m.gameforum.example") && p.equals("/gl/mbbs/wxdisplay.php") ? r.q("tid") : null;
        if (tid != null) {
            State.Topic t = s.threads.get(tid);
            if (t == null) {
                return null;
            }
            StringBuilder body = new StringBuilder();
            for (State.Post post : t.posts) {
                body.append("<div class=\"post\"><b>").append(s.users.get(post.author).nickname).append("</b> #")
                        .append(post.position).append("<div>").append(post.message).append("</div></div>");
            }
            return BackendServer.Resp.html(page(t.subject, body.toString()));
        }
        if (r.host.equals("ucenter.gamehub.example") && p.equals("/protocol.html")) {
            return BackendServer.Resp.html(page("用户服务协议", "<p>欢迎使用游戏社区。注册即表示你同意遵守社区规则，文明发言，不发布违法信息。</p>"));
        }
        if (r.host.equals("act.app.example") && p.startsWith("/gc/dt/answer")) {
            return BackendServer.Resp.html(page("答题活动", "<p>答题活动首页</p>"));
        }
        if (r.host.equals("m.gameportal.example")) {
            String gameid = p.replaceAll(".*/", "");
            for (State.Forum f : s.forums.values()) {
                if (f.gameid.equals(gameid)) {
                    return BackendServer.Resp.html(page(f.name, "<p>" + f.name + " 官方网站</p><a href=\"" + f.website + "\">下载游戏</a>"));
                }
            }
            return BackendServer.Resp.html(page("游戏社区", "<p>游戏社区客户端下载</p>"));
        }
        return null;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static String imageType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        return "image/jpeg";
    }

    /** A 48x48 PNG of one colour chosen by the name, so every seeded picture exists and differs. */
    static byte[] png(String name) {
        int w = 48;
        int h = 48;
        int hash = name.hashCode();
        byte red = (byte) (64 + ((hash >> 16) & 0x7f));
        byte green = (byte) (64 + ((hash >> 8) & 0x7f));
        byte blue = (byte) (64 + (hash & 0x7f));
        byte[] raw = new byte[h * (1 + w * 3)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = red;
                raw[i++] = green;
                raw[i++] = blue;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
