/*
 * ContentServer — a STAND-IN for the publisher's content server, which cannot be had here.
 *
 * A small HTTP server on the JDK alone (com.sun.net.httpserver). It serves the sample content
 * folder kept in stubs/content/ (two issues of a few pages, covers, a start-up ad, a loop ad, the
 * "more wonderful" list, push messages, an update file and contact pages) in the formats the
 * app's own parsers read (download2.ContentParser, MagazineUpdater, mmutils.UpdateChecker,
 * PushFetchTask, ...). Every reply is built from that folder when it is asked for: timestamps
 * and issue versions follow the files, zips are made on the fly with an exact Content-Length,
 * and URLs inside replies point back at this server. What the app posts (feedback, logs, stats,
 * e-mail cards) is logged to stdout, kept in requests(path) and stored under the data folder.
 *
 * Start it standalone: java stubs.server.ContentServer [port=8080] [contentDir=stubs/content]
 * [dataDir=target/stub-server]; or in a test: ContentServer.start(0, contentDir, dataDir) (0 = a free port).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves an HTTP API on the loopback address from a local content folder. handle parses each
 * request's query string and its URL-encoded or multipart body into one parameter map, route picks
 * a reply by path, and every request, failed ones included, is added to the shared synchronized
 * list that requests(path) filters. JSON replies are rebuilt from folder listings and .properties
 * files on each call, so timestamps, the CRC32 issue version and page-zip MD5s follow the files on
 * disk. Zips are built in memory, with ${server} in .json files and contact pages replaced by the
 * base URL. Posted data is written under the data folder, named by time and an atomic counter.
 */
public final class ContentServer {

    /** One request as the server saw it: path and its query and form fields. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final File contentDir;
    private final File dataDir;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final AtomicInteger sequence = new AtomicInteger();

    private ContentServer(int port, File contentDir, File dataDir) throws IOException {
        this.contentDir = contentDir.getCanonicalFile();
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on port (0 = a free port), serving contentDir; posted data goes to dataDir. */
    public static ContentServer start(int port, File contentDir, File dataDir) throws IOException {
        return new ContentServer(port, contentDir, dataDir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the base of every path this server answers. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public File dataDir() {
        return dataDir;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The requests made to one path so far, e.g. "/feedback", oldest first. */
    public List<Request> requests(String path) {
        List<Request> list = new ArrayList<Request>();
        synchronized (requests) {
            for (Request request : requests) {
                if (request.path.equals(path)) {
                    list.add(request);
                }
            }
        }
        return list;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File content = new File(args.length > 1 ? args[1] : "stubs/content");
        File data = new File(args.length > 2 ? args[2] : "target/stub-server");
        ContentServer stub = start(port, content, data);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println("[content-server] serving " + stub.contentDir + " on " + stub.baseUrl()
                + ", posted data in " + data.getAbsolutePath());
    }

    // ---------------------------------------------------------------- dispatch

    /** A reply: status, content type and body. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<String, String>();
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        Reply reply;
        try {
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType, params, files);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.ISO_8859_1), params);
            }
            reply = route(baseUrl(), path, params, files);
        } catch (Exception e) {
            e.printStackTrace();
            reply = text(500, "error: " + e);
        }
        requests.add(new Request(path, params));
        System.out.println("[content-server] " + method + " " + path + (params.isEmpty() ? "" : " " + params)
                + " -> " + reply.status + ", " + reply.body.length + " bytes");
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String base, String path, Map<String, String> params, Map<String, byte[]> files)
            throws IOException {
        if (path.equals("/catalogue") || path.equals("/mediakit")) {
            return json(catalogue(base));
        } else if (path.startsWith("/issue/")) {
            File issueDir = child(new File(contentDir, "issues"), path.substring("/issue/".length()));
            return issueDir == null ? notFound(path) : json(contentList(base, issueDir));
        } else if (path.startsWith("/zip/") && path.endsWith(".zip")) {
            String[] parts = path.substring("/zip/".length(), path.length() - ".zip".length()).split("/");
            File issueDir = parts.length == 2 ? child(new File(contentDir, "issues"), parts[0]) : null;
            File pageDir = issueDir == null ? null : child(new File(issueDir, "pages"), parts[1]);
            return pageDir == null ? notFound(path) : new Reply(200, "application/zip", zip(pageDir, base));
        } else if (path.startsWith("/adzip/") && path.endsWith(".zip")) {
            File adDir = adFolder(path.substring("/adzip/".length(), path.length() - ".zip".length()));
            return adDir == null ? notFound(path) : new Reply(200, "application/zip", zip(adDir, base));
        } else if (path.startsWith("/image/")) {
            File file = new File(contentDir, path.substring("/image/".length())).getCanonicalFile();
            if (!file.isFile() || !file.getPath().startsWith(contentDir.getPath() + File.separator)) {
                return notFound(path);
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            return new Reply(200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else if (path.equals("/startup_ad")) {
            return json(startupAd(base));
        } else if (path.equals("/loop_ad")) {
            return json(loopAd(base));
        } else if (path.equals("/covers")) {
            return json(covers(base));
        } else if (path.equals("/settings")) {
            return json(moreWonderful(base));
        } else if (path.equals("/feedback")) {
            store("feedback", params, null);
            return json(map("success", 1));
        } else if (path.equals("/log")) {
            if (!params.containsKey("bug_desc")) {
                return text(200, "error: no bug_desc");   // a log without its description is refused
            }
            store("log", params, null);
            return text(200, "success");
        } else if (path.equals("/init") || path.equals("/upload")) {
            return json(updateInfo(base));
        } else if (path.equals("/push")) {
            return json(pushList(base, params.get("lastid")));
        } else if (path.equals("/stats/button_click_api.php") || path.equals("/stats/flow_api.php")) {
            store(path.startsWith("/stats/button") ? "stats/button_click" : "stats/flow", params, null);
            return json(map("success", 1));
        } else if (path.equals("/email_share")) {
            store("email_share", params, files.get("image"));
            return json(map("success", "true"));
        } else if (path.equals("/contact_landscape") || path.equals("/contact_portrait")) {
            File page = new File(contentDir, "contact/" + path.substring("/contact_".length()) + ".html");
            return page.isFile() ? new Reply(200, "text/html; charset=UTF-8", serverText(page, base)) : notFound(path);
        }
        return notFound(path);
    }

    // ---------------------------------------------------------------- replies built from the folder

    /** The catalogue: {timestamp, contentModals:[issue...]}. */
    private Map<String, Object> catalogue(String base) throws IOException {
        File issuesDir = new File(contentDir, "issues");
        List<Object> issues = new ArrayList<Object>();
        for (File issueDir : dirs(issuesDir)) {
            issues.add(issue(base, issueDir));
        }
        return map("timestamp", timestamp(issuesDir), "contentModals", issues);
    }

    private static final String[] ISSUE_KEYS = {"sortid", "title", "long_title", "intro", "intro_name",
            "intro_title", "introduction_part1", "introduction_part2", "serial", "year", "month", "number",
            "status", "preview_zip_url", "preview_zip_md5", "preview_single_page_api", "purchase_type",
            "has_free_page", "product_id", "product_status", "product_title", "product_read", "purchase_title",
            "purchase_down", "purchase_read", "publish_at", "category", "catalogIndex", "end_time_for_free",
            "freeCatalogIndex"};

    private Map<String, Object> issue(String base, File issueDir) throws IOException {
        Properties props = properties(new File(issueDir, "issue.properties"));
        String id = issueDir.getName();
        String cover = imageUrl(base, new File(issueDir, "cover.jpg"));
        Map<String, Object> issue = map("timestamp", timestamp(issueDir), "udid", id, "issue_id", id,
                "image", cover, "action_url", base + "/issue/" + id, "version", version(issueDir),
                "thumb_image", cover);
        for (String key : ISSUE_KEYS) {
            issue.put(key, props.getProperty(key, key.equals("status") ? "1" : key.equals("has_free_page") ? "0" : ""));
        }
        long diskUsage = 0;
        for (File file : files(new File(issueDir, "pages"))) {
            diskUsage += file.length();
        }
        issue.put("disk_usage", String.valueOf(diskUsage));
        List<Object> categories = new ArrayList<Object>();
        for (String category : props.getProperty("other_catagory", "").split(",")) {
            if (!category.trim().isEmpty()) {
                categories.add(category.trim());
            }
        }
        issue.put("other_catagory", categories);
        // one story per distinct story title of the pages, in page order
        List<Object> stories = new ArrayList<Object>();
        List<String> seen = new ArrayList<String>();
        for (File pageDir : dirs(new File(issueDir, "pages"))) {
            Properties page = properties(new File(pageDir, "page.properties"));
            String story = page.getProperty("story", pageDir.getName());
            if (!seen.contains(story)) {
                seen.add(story);
                stories.add(map("udid", id + "_story_" + seen.size(), "sortid", String.valueOf(seen.size()),
                        "title", story, "summary", page.getProperty("sub_title", ""),
                        "story_cover", imageUrl(base, new File(pageDir, "thumb_Guide_landScape.jpg")),
                        "isTopic", "0", "thumb_story_cover", imageUrl(base, new File(pageDir, "thumb_Guide.jpg"))));
            }
        }
        issue.put("storys", stories);
        issue.put("cyclicCovers", new ArrayList<Object>(Arrays.asList(cover)));
        return issue;
    }

    /** An issue's content list: {contentModals:[page...]}, one page per folder of pages/. */
    private Map<String, Object> contentList(String base, File issueDir) throws IOException {
        String id = issueDir.getName();
        List<Object> pages = new ArrayList<Object>();
        String lastStory = null;
        for (File pageDir : dirs(new File(issueDir, "pages"))) {
            Properties props = properties(new File(pageDir, "page.properties"));
            String udid = id + "_" + pageDir.getName();
            String story = props.getProperty("story", pageDir.getName());
            // sortid is the page's index (the readers refresh that page when it arrives); a story's
            // title comes with its first page only (the readers start a thumb group there)
            pages.add(map("page_id", udid, "sortid", String.valueOf(pages.size()),
                    "sub_title", props.getProperty("sub_title", ""), "timestamp", timestamp(pageDir),
                    "title", props.getProperty("title", pageDir.getName()), "udid", udid,
                    "storyInfo", map("story_title", story.equals(lastStory) ? null : story),
                    "zip_md5", md5(zip(pageDir, base)),
                    "zip_url", base + "/zip/" + id + "/" + pageDir.getName() + ".zip",
                    "json_md5", "", "json_url", ""));
            lastStory = story;
        }
        return map("contentModals", pages);
    }

    /** ads/<name>/ holds ad.properties and one folder, the one the zip carries. */
    private File adFolder(String name) {
        File adDir = child(new File(contentDir, "ads"), name);
        List<File> dirs = adDir == null ? new ArrayList<File>() : dirs(adDir);
        return dirs.isEmpty() ? null : dirs.get(0);
    }

    /** The start-up ad: [{timestamp, zip_url, zip_md5, hideADView, displayTime, reactive}]. */
    private List<Object> startupAd(String base) throws IOException {
        File folder = adFolder("startup");
        if (folder == null) {
            return new ArrayList<Object>();
        }
        Properties props = properties(new File(folder.getParentFile(), "ad.properties"));
        return list(map("timestamp", timestamp(folder.getParentFile()), "zip_url", base + "/adzip/startup.zip",
                "zip_md5", props.getProperty("zip_md5", md5(zip(folder, base))),   // ad.properties may give a wrong one
                "hideADView", props.getProperty("hideADView", "NO"),
                "displayTime", props.getProperty("displayTime", "3"), "reactive", props.getProperty("reactive", "YES")));
    }

    /** The loop ad: [{timestamp, zip_url, zip_md5}], or an "error" entry with no ad folder. */
    private List<Object> loopAd(String base) throws IOException {
        File folder = adFolder("loop");
        if (folder == null) {
            return list(map("error", "no loop ad"));
        }
        return list(map("timestamp", timestamp(folder.getParentFile()), "zip_url", base + "/adzip/loop.zip",
                "zip_md5", md5(zip(folder, base))));
    }

    /** The cover-selfie covers: {contentModals:[{udid, timestamp, title, img, cover_img, cover_img_without_title}]}. */
    private Map<String, Object> covers(String base) throws IOException {
        List<Object> covers = new ArrayList<Object>();
        for (File coverDir : dirs(new File(contentDir, "covers"))) {
            Properties props = properties(new File(coverDir, "cover.properties"));
            covers.add(map("udid", coverDir.getName(), "timestamp", timestamp(coverDir),
                    "title", props.getProperty("title", coverDir.getName()),
                    "img", imageUrl(base, new File(coverDir, "img.jpg")),
                    "cover_img", imageUrl(base, new File(coverDir, "cover_img.png")),
                    "cover_img_without_title", imageUrl(base, new File(coverDir, "cover_img_without_title.png"))));
        }
        return map("contentModals", covers);
    }

    /** "More wonderful": [{section_title, section_row:[{title, class, image, linkurl}]}]. */
    private List<Object> moreWonderful(String base) throws IOException {
        File moreDir = new File(contentDir, "more");
        Properties props = properties(new File(moreDir, "more.properties"));
        List<Object> rows = new ArrayList<Object>();
        for (int i = 1; props.getProperty("item." + i + ".title") != null; i++) {
            String link = props.getProperty("item." + i + ".linkurl", "");
            rows.add(map("title", props.getProperty("item." + i + ".title"),
                    "class", props.getProperty("item." + i + ".class", ""),
                    "image", imageUrl(base, new File(moreDir, props.getProperty("item." + i + ".image", ""))),
                    "linkurl", link.startsWith("/") ? base + link : link));
        }
        return list(map("section_title", props.getProperty("section_title", ""), "section_row", rows));
    }

    /** The update check: {important, version, memo, released, update_url}. */
    private Map<String, Object> updateInfo(String base) throws IOException {
        File updateDir = new File(contentDir, "update");
        Properties props = properties(new File(updateDir, "version.properties"));
        return map("important", props.getProperty("important", ""), "version", props.getProperty("version", ""),
                "memo", props.getProperty("memo", ""), "released", props.getProperty("released", ""),
                "update_url", imageUrl(base, new File(updateDir, props.getProperty("apk", ""))));
    }

    /**
     * The HTTP push list: [{id, action_type, message}] for every push/<id>.properties with an
     * id above lastid. For action_type 2 the message is a JSON string {issueID, title, json_url}.
     */
    private List<Object> pushList(String base, String lastId) throws IOException {
        int last = lastId == null || !lastId.matches("\\d+") ? 0 : Integer.parseInt(lastId);
        List<Object> pushes = new ArrayList<Object>();
        File[] files = new File(contentDir, "push").listFiles();
        List<Integer> ids = new ArrayList<Integer>();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            if (name.matches("\\d+\\.properties") && Integer.parseInt(name.substring(0, name.indexOf('.'))) > last) {
                ids.add(Integer.parseInt(name.substring(0, name.indexOf('.'))));
            }
        }
        Collections.sort(ids);
        for (int id : ids) {
            Properties props = properties(new File(contentDir, "push/" + id + ".properties"));
            String type = props.getProperty("action_type", "1");
            String message = props.getProperty("message", "");
            if (type.equals("2")) {
                String issueId = props.getProperty("issue", "");
                Properties issue = properties(new File(contentDir, "issues/" + issueId + "/issue.properties"));
                message = toJson(map("issueID", issueId, "title", props.getProperty("title", issue.getProperty("title", "")),
                        "json_url", base + "/issue/" + issueId));
            }
            pushes.add(map("id", String.valueOf(id), "action_type", type, "message", message));
        }
        return pushes;
    }

    /** Keeps what the app posted: one .properties file (and the uploaded image) under data/<kind>/. */
    private void store(String kind, Map<String, String> params, byte[] image) throws IOException {
        File dir = new File(dataDir, kind);
        dir.mkdirs();
        String name = System.currentTimeMillis() + "_" + sequence.incrementAndGet();
        Properties props = new Properties();
        props.putAll(params);
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".properties"))) {
            props.store(new java.io.OutputStreamWriter(out, StandardCharsets.UTF_8), kind);
        }
        if (image != null) {
            Files.write(new File(dir, name + ".png").toPath(), image);
        }
    }

    // ---------------------------------------------------------------- folder helpers

    /** Zips folder as "<folder name>/..." (a page or ad folder), leaving out *.properties. */
    private byte[] zip(File folder, String base) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry top = new ZipEntry(folder.getName() + "/");
            top.setTime(folder.lastModified());
            zip.putNextEntry(top);
            zip.closeEntry();
            String prefix = folder.getPath() + File.separator;
            for (File file : files(folder)) {
                if (file.getName().endsWith(".properties")) {
                    continue;
                }
                ZipEntry entry = new ZipEntry(folder.getName() + "/"
                        + file.getPath().substring(prefix.length()).replace(File.separatorChar, '/'));
                entry.setTime(file.lastModified());
                zip.putNextEntry(entry);
                zip.write(file.getName().endsWith(".json") ? serverText(file, base) : Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A text file with ${server} replaced by this server's base URL. */
    private static byte[] serverText(File file, String base) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("${server}", base)
                .getBytes(StandardCharsets.UTF_8);
    }

    private String imageUrl(String base, File file) throws IOException {
        return base + "/image/" + file.getCanonicalPath().substring(contentDir.getPath().length() + 1)
                .replace(File.separatorChar, '/');
    }

    /** A direct sub-folder by name, or null. */
    private static File child(File parent, String name) {
        File dir = new File(parent, name);
        return name.isEmpty() || name.contains("/") || name.startsWith(".") || !dir.isDirectory() ? null : dir;
    }

    private static List<File> dirs(File parent) {
        File[] children = parent.listFiles(File::isDirectory);
        List<File> dirs = new ArrayList<File>(Arrays.asList(children == null ? new File[0] : children));
        Collections.sort(dirs);
        return dirs;
    }

    /** Every file under folder, sorted by path. */
    private static List<File> files(File folder) {
        List<File> files = new ArrayList<File>();
        File[] children = folder.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    files.addAll(files(child));
                } else {
                    files.add(child);
                }
            }
        }
        return files;
    }

    /** The newest modification time (seconds) of folder and everything under it. */
    private static String timestamp(File folder) {
        long newest = folder.lastModified();
        for (File file : files(folder)) {
            newest = Math.max(newest, Math.max(file.lastModified(), file.getParentFile().lastModified()));
        }
        return String.valueOf(newest / 1000);
    }

    /** A hash of the names, sizes and times of everything under folder: changes when the folder changes. */
    private static String version(File folder) {
        CRC32 crc = new CRC32();
        String prefix = folder.getPath();
        for (File file : files(folder)) {
            crc.update((file.getPath().substring(prefix.length()) + "|" + file.length() + "|" + file.lastModified()
                    + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return String.format("%08x", crc.getValue());
    }

    private static Properties properties(File file) throws IOException {
        Properties props = new Properties();
        if (file.isFile()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                props.load(reader);
            }
        }
        return props;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- request parsing

    private static void parseQuery(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                params.put(decode(key), decode(value));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;   // the app sends some values unencoded (e.g. "resolution=800*1280")
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** Text parts go to params; file parts (e.g. the e-mail card image) to files, noted in params by size. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params,
                                       Map<String, byte[]> files) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String data = part.substring(split + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            Matcher name = PART_NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name.group(1), bytes);
                params.put(name.group(1), "<" + bytes.length + " bytes>");
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- JSON and replies

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<Object>(Arrays.asList(items));
    }

    private static Reply json(Object value) {
        return new Reply(200, "application/json; charset=UTF-8", toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound(String path) {
        return text(404, "not found: " + path);
    }

    /** Maps, lists, strings and numbers as JSON text (no trailing newline: the app's postUrl checks the last char). */
    static String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        writeJson(value, out);
        return out.toString();
    }

    private static void writeJson(Object value, StringBuilder out) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Map) {
            out.append('{');
            for (Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) value).entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<?, ?> entry = it.next();
                writeJson(String.valueOf(entry.getKey()), out);
                out.append(':');
                writeJson(entry.getValue(), out);
                out.append(it.hasNext() ? "," : "");
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            for (Iterator<?> it = ((List<?>) value).iterator(); it.hasNext(); ) {
                writeJson(it.next(), out);
                out.append(it.hasNext() ? "," : "");
            }
            out.append(']');
        } else {
            out.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }
}
