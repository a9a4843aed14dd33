/*
 * Runs a small HTTP server on a free loopback port. start() binds and serves on a cached thread
 * pool, and serve() registers a path that streams a byte array with single-Range support. png()
 * makes a blank image body, and url() builds the address from the bound port. Each 16 KB chunk
 * waits for a Semaphore permit, so tests decide how fast a download advances.
 */
package flix.movies.player2022;

import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import javax.imageio.ImageIO;

/** Local HTTP server on 127.0.0.1 that honours Range; a path that serves nothing answers 404. */
final class TestHttp {
    static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // TYPE_INT_RGB starts all black; only the dimensions matter to the tests.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    static HttpServer start() throws Exception {
        // Port 0 lets the OS pick a free port, which url() reads back.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool lets one handler block on its gate without stalling other requests, such as the
        // poster.
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        return s;
    }

    /** Serves body at path in 16 KB chunks, each one let through by a permit of gate. */
    static void serve(HttpServer s, String path, byte[] body, Semaphore gate) {
        s.createContext(path, ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // "bytes=1000-" gives from 1000 and to the body length; "bytes=0-499" gives from 0 and
            // an exclusive to of 500.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            int to = range == null || range.endsWith("-") ? body.length : Integer.parseInt(range.replaceAll(".*-", "")) + 1;
            // Content-Range uses an inclusive end, hence to - 1.
            if (range != null) ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (to - 1) + "/" + body.length);
            // The length is fixed up front, so the client expects exactly to - from bytes.
            ex.sendResponseHeaders(range == null ? 200 : 206, to - from);
            try (OutputStream os = ex.getResponseBody()) {
                for (int off = from; off < to; off += 16384) {
                    gate.acquire();
                    os.write(body, off, Math.min(16384, to - off));
                    os.flush();
                }
            } catch (Exception e) {
                // A failed write or an interrupted acquire closes the exchange instead of throwing
                // out of the handler.
                ex.close();
            }
        });
    }

    static String url(HttpServer s, String path) {
        return "http://127.0.0.1:" + s.getAddress().getPort() + path;
    }
}
