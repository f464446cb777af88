/*
 * Lets tests run the app against a stub content server on any free port by rewriting the app's
 * static URL fields. start launches the server on port 0, then repoint replaces the SETTINGS_BASE
 * prefix in each non-final static String field of the given classes with the server's own address,
 * keeping the path. setUpNativeGraphics and copyContent serve tests that draw images or need
 * content they can change.
 */
package standard.com.mediapad;

import android.graphics.Bitmap;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import stubs.server.ContentServer;

/**
 * Starts the stub content server on a free local port and points the app's server settings at it:
 * every static String field that holds the settings' address (http://127.0.0.1:8080) in AppManager,
 * the engine's AppConfig, PushConstants and the other classes named.
 */
public final class StubServer {

    /**
     * The prefix that marks a field to repoint; it is matched as a plain string prefix.
     */
    static final String SETTINGS_BASE = "http://127.0.0.1:8080";

    private StubServer() {
    }

    public static ContentServer start(Class<?>... more) throws Exception {
        return start(new File("stubs/content"), more);
    }

    /** Serves content, e.g. a copy of stubs/content (copyContent) that a test has changed. */
    public static ContentServer start(File content, Class<?>... more) throws Exception {
        setUpNativeGraphics();
        // Port 0 lets the system pick a free port, and the data directory is a new temporary
        // folder on every start, so stored data never carries over between tests.
        ContentServer server = ContentServer.start(0, content,
                Files.createTempDirectory("stub-data").toFile());
        repoint(AppManager.class, server);
        repoint(com.belvilio.effect.AppConfig.class, server);
        repoint(com.belvilio.mmutils.push.PushConstants.class, server);
        for (Class<?> type : more) {
            repoint(type, server);
        }
        return server;
    }

    /**
     * Runs native graphics' one-time JNI constants setup on the test's thread, before the app's image threads
     * decode side by side (two threads running it first at once abort the JVM).
     */
    static void setUpNativeGraphics() {
        // Copying the pixels of a 1×1 bitmap into a 4-byte buffer is enough to trigger that setup.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    /** A copy of stubs/content in a temporary folder. */
    public static File copyContent() throws Exception {
        Path from = Paths.get("stubs/content");
        Path to = Files.createTempDirectory("stub-content");
        // Files.walk lists each directory before its contents, so a target folder always exists
        // before its files are copied into it.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        return to.toFile();
    }

    static void repoint(Class<?> type, ContentServer server) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            // Final fields are skipped: a static final String can be inlined where it is used, and
            // reflection cannot set a static final field anyway.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class
                    && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                String value = (String) field.get(null);
                if (value != null && value.startsWith(SETTINGS_BASE)) {
                    field.set(null, "http://127.0.0.1:" + server.port() + value.substring(SETTINGS_BASE.length()));
                }
            }
        }
    }
}
