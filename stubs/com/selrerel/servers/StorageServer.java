/*
 * Stands in for the storage servers of Box, OneDrive, Dropbox and Google Drive, and for the Amazon S3
 * bucket and Cognito Identity pool of the file sync (SyncStorage), none of which can be had here: a small
 * HTTP server on 127.0.0.1 (a free port) that serves one local folder per storage (<root>/box,
 * <root>/onedrive, <root>/dropbox, <root>/gdrive, and <root>/s3 with a folder per bucket) through the calls
 * the app's loaders and the AWS SDK make (Google Drive's at the server's root, the others under /box/,
 * /onedrive/, /dropbox/, /s3/; Cognito Identity's under /cognito/). It checks no AWS signatures.
 * The start harness and the tests start it; start(root) points the app at it through the system
 * properties selrerel.box.url, selrerel.onedrive.url, selrerel.dropbox.url, selrerel.gdrive.url,
 * selrerel.s3.url and selrerel.cognito.url. The app never starts it.
 */
package com.selrerel.servers;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class StorageServer {

    public static final String BOX = "box";
    public static final String ONE_DRIVE = "onedrive";
    public static final String DROPBOX = "dropbox";
    public static final String GOOGLE_DRIVE = "gdrive";
    public static final String S3 = "s3";
    public static final String COGNITO = "cognito";

    private static final String DRIVE_FOLDER = "application/vnd.google-apps.folder";

    private final HttpServer server;
    private final File root;
    /** Google Drive resumable uploads: upload id -> name of the file being created. */
    private final Map<String, String> uploads = new HashMap<>();
    private int nextUpload = 1;
    /** Cognito identities handed out: identity id -> the pool id it was asked for. */
    private final Map<String, String> identities = new HashMap<>();

    private StorageServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (String storage : new String[]{BOX, ONE_DRIVE}) {
            server.createContext("/" + storage + "/", exchange -> serve(exchange, () -> plain(exchange, folder(storage))));
        }
        server.createContext("/" + DROPBOX + "/", exchange -> serve(exchange, () -> dropbox(exchange)));
        // The Drive client puts its upload path at the server's root, so Drive is served from there.
        for (String path : new String[]{"/drive/v3/", "/upload/drive/v3/"}) {
            server.createContext(path, exchange -> serve(exchange, () -> drive(exchange)));
        }
        server.createContext("/" + S3 + "/", exchange -> serve(exchange, () -> s3(exchange)));
        server.createContext("/" + COGNITO + "/", exchange -> serve(exchange, () -> cognito(exchange)));
    }

    /** Serves root's storage folders (created when missing) and sets the six settings to this server. */
    public static StorageServer start(File root) throws IOException {
        StorageServer storageServer = new StorageServer(root);
        for (String storage : new String[]{BOX, ONE_DRIVE, DROPBOX, GOOGLE_DRIVE, S3}) {
            storageServer.folder(storage).mkdirs();
            System.setProperty("selrerel." + storage + ".url", storageServer.url(storage));
        }
        System.setProperty("selrerel." + COGNITO + ".url", storageServer.url(COGNITO));
        storageServer.server.start();
        return storageServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The local folder a storage serves. */
    public File folder(String storage) {
        return new File(root, storage);
    }

    public String url(String storage) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + (GOOGLE_DRIVE.equals(storage) ? "/" : "/" + storage + "/");
    }

    private interface Handler {
        void handle() throws IOException, JSONException;
    }

    private void serve(HttpExchange exchange, Handler handler) {
        try {
            try {
                handler.handle();
            } catch (JSONException | IllegalArgumentException e) {
                send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            exchange.close();
        }
    }

    // Box and OneDrive: GET list?path=P (a JSON array of {"name","path","folder","size"}),
    // GET download?path=P (the bytes), PUT upload?path=P (stores the body).
    private void plain(HttpExchange exchange, File dir) throws IOException, JSONException {
        // No Authorization header is checked on these calls, while the real Box and OneDrive APIs
        // refuse a request without a valid bearer token.
        String endpoint = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        String path = query(exchange).get("path");
        File file = resolve(dir, path);
        String method = exchange.getRequestMethod();
        if ("list".equals(endpoint) && "GET".equals(method) && file != null && file.isDirectory()) {
            JSONArray entries = new JSONArray();
            for (File child : children(file)) {
                entries.put(new JSONObject().put("name", child.getName()).put("path", relative(dir, child))
                        .put("folder", child.isDirectory()).put("size", child.length()));
            }
            sendJson(exchange, 200, entries.toString());
        } else if ("download".equals(endpoint) && "GET".equals(method) && file != null && file.isFile()) {
            send(exchange, 200, "application/octet-stream", read(new FileInputStream(file)));
        } else if ("upload".equals(endpoint) && "PUT".equals(method) && file != null && !file.isDirectory()) {
            write(file, body(exchange));
            sendJson(exchange, 201, new JSONObject().put("name", file.getName()).put("path", relative(dir, file))
                    .put("folder", false).put("size", file.length()).toString());
        } else {
            send(exchange, 404, "text/plain", ("No " + endpoint + " for " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    // Dropbox API v2: files/list_folder, files/download, files/upload, with a bearer token.
    private void dropbox(HttpExchange exchange) throws IOException, JSONException {
        // Any non-empty bearer token passes here; Dropbox answers 401 invalid_access_token to a
        // token it did not issue or has revoked.
        if (!hasBearer(exchange)) {
            sendJson(exchange, 401, "{\"error_summary\":\"invalid_access_token/\",\"error\":{\".tag\":\"invalid_access_token\"}}");
            return;
        }
        File dir = folder(DROPBOX);
        String endpoint = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        String arg = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
        byte[] body = body(exchange);
        JSONObject args = new JSONObject(arg != null ? arg : new String(body, StandardCharsets.UTF_8));
        String path = args.getString("path");
        // Paths are matched with the local file system's case rules, while Dropbox paths are
        // case-insensitive.
        File file = resolve(dir, path);
        String notFound = "{\"error_summary\":\"path/not_found/\",\"error\":{\".tag\":\"path\",\"path\":{\".tag\":\"not_found\"}}}";
        if ("2/files/list_folder".equals(endpoint)) {
            if (file == null || !file.isDirectory()) {
                sendJson(exchange, 409, notFound);
                return;
            }
            JSONArray entries = new JSONArray();
            for (File child : children(file)) {
                entries.put(dropboxMetadata(dir, child));
            }
            // Every entry comes in this one answer with has_more false, where Dropbox may page a
            // large folder through list_folder/continue, which is not served here.
            sendJson(exchange, 200, new JSONObject().put("entries", entries).put("cursor", "end:" + path)
                    .put("has_more", false).toString());
        } else if ("2/files/download".equals(endpoint)) {
            if (file == null || !file.isFile()) {
                sendJson(exchange, 409, notFound);
                return;
            }
            exchange.getResponseHeaders().set("Dropbox-API-Result", dropboxMetadata(dir, file).toString());
            send(exchange, 200, "application/octet-stream", read(new FileInputStream(file)));
        } else if ("2/files/upload".equals(endpoint) && file != null) {
            // Mode "add" without autorename refuses to replace an existing file.
            if (file.exists() && !"overwrite".equals(args.optString("mode", "add"))) {
                // Mode "update", which Dropbox accepts with a matching rev, also lands here, and
                // autorename is not read, so where Dropbox would store the file under a new name
                // this answers 409.
                sendJson(exchange, 409, "{\"error_summary\":\"path/conflict/file/\",\"error\":{\".tag\":\"path\",\"reason\":"
                        + "{\".tag\":\"conflict\",\"conflict\":{\".tag\":\"file\"}},\"upload_session_id\":\"none\"}}");
                return;
            }
            write(file, body);
            sendJson(exchange, 200, dropboxMetadata(dir, file).toString());
        } else {
            send(exchange, 404, "text/plain", ("No endpoint " + endpoint).getBytes(StandardCharsets.UTF_8));
        }
    }

    // Amazon S3 as the SDK's client calls it with path-style access (/s3/<bucket>/<key>): PUT stores the
    // body (sent aws-chunked when the client signs it so), GET answers the object (from N on for a
    // "bytes=N-" Range), DELETE removes it. The ETag is the MD5 of the bytes, as S3's for a single-part
    // upload; the client checks it.
    private void s3(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        // A request on a bucket itself, such as the object listing S3 answers for GET /<bucket>/,
        // is refused here with 400.
        File file = path.matches("[^/]+/.+") ? resolve(folder(S3), path) : null;
        String method = exchange.getRequestMethod();
        if (file == null || file.isDirectory()) {
            s3Error(exchange, 400, "InvalidRequest", "Only objects are served: " + path);
        } else if ("PUT".equals(method)) {
            byte[] body = read(exchange.getRequestBody());
            boolean chunked = String.valueOf(exchange.getRequestHeaders().getFirst("x-amz-content-sha256")).startsWith("STREAMING-")
                    || String.valueOf(exchange.getRequestHeaders().getFirst("Content-Encoding")).contains("aws-chunked");
            write(file, chunked ? unchunk(body) : body);
            exchange.getResponseHeaders().set("ETag", etag(file));
            send(exchange, 200, "application/xml", new byte[0]);
        } else if ("GET".equals(method) && file.isFile()) {
            byte[] content = read(new FileInputStream(file));
            exchange.getResponseHeaders().set("ETag", etag(file));
            exchange.getResponseHeaders().set("Last-Modified", time("EEE, dd MMM yyyy HH:mm:ss 'GMT'", file.lastModified()));
            Matcher range = Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
            // A start at or past the end gets the whole object with 200, where S3 answers 416;
            // ranges with an end ("bytes=0-99") or a suffix ("bytes=-100") also get the whole
            // object here, though S3 serves them.
            if (range.matches() && Integer.parseInt(range.group(1)) < content.length) {
                int from = Integer.parseInt(range.group(1));
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
                send(exchange, 206, "application/octet-stream", Arrays.copyOfRange(content, from, content.length));
            } else {
                send(exchange, 200, "application/octet-stream", content);
            }
        } else if ("DELETE".equals(method)) {
            // S3 answers a delete of a missing key as done too.
            file.delete();
            send(exchange, 204, "application/xml", new byte[0]);
        } else {
            s3Error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
        }
    }

    /** The payload of an aws-chunked body: chunks of "<hex size>;chunk-signature=<sig>\r\n<bytes>\r\n", the last one empty. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int eol = at;
            while (eol + 1 < body.length && !(body[eol] == '\r' && body[eol + 1] == '\n')) {
                eol++;
            }
            String header = new String(body, at, eol - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(body, eol + 2, size);
            at = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String etag(File file) throws IOException {
        try {
            byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(read(new FileInputStream(file)));
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : md5) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.append('"').toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void s3Error(HttpExchange exchange, int status, String code, String message) throws IOException {
        send(exchange, status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code
                + "</Code><Message>" + message + "</Message></Error>").getBytes(StandardCharsets.UTF_8));
    }

    // Cognito Identity (JSON 1.1, the operation in X-Amz-Target) as the SDK's credentials provider calls it:
    // GetId hands out a new identity of the pool, GetCredentialsForIdentity new temporary credentials for a
    // known identity on every call, valid for an hour.
    private void cognito(HttpExchange exchange) throws IOException, JSONException {
        String target = String.valueOf(exchange.getRequestHeaders().getFirst("X-Amz-Target"));
        JSONObject request = new JSONObject(new String(body(exchange), StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject();
        if (target.endsWith(".GetId")) {
            // The region prefix is fixed and the pool id is not checked, while Cognito gives an
            // identity its pool's region and answers ResourceNotFoundException for a pool it does
            // not have.
            String identityId = "us-east-1:" + java.util.UUID.randomUUID();
            synchronized (identities) {
                identities.put(identityId, request.getString("IdentityPoolId"));
            }
            answer.put("IdentityId", identityId);
        } else if (target.endsWith(".GetCredentialsForIdentity")) {
            String identityId = request.getString("IdentityId");
            synchronized (identities) {
                if (!identities.containsKey(identityId)) {
                    sendJson(exchange, 400, new JSONObject().put("__type", "ResourceNotFoundException")
                            .put("message", "Identity '" + identityId + "' not found.").toString());
                    return;
                }
            }
            // Logins in the request are not read, where Cognito requires them for an authenticated
            // identity.
            answer.put("IdentityId", identityId).put("Credentials", new JSONObject()
                    .put("AccessKeyId", "ASIA" + random(16).toUpperCase(Locale.ROOT)).put("SecretKey", random(40))
                    .put("SessionToken", random(64)).put("Expiration", System.currentTimeMillis() / 1000 + 3600));
        } else {
            sendJson(exchange, 400, new JSONObject().put("__type", "UnknownOperationException").toString());
            return;
        }
        send(exchange, 200, "application/x-amz-json-1.1", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String random(int length) {
        StringBuilder text = new StringBuilder();
        while (text.length() < length) {
            text.append(java.util.UUID.randomUUID().toString().replace("-", ""));
        }
        return text.substring(0, length);
    }

    private JSONObject dropboxMetadata(File dir, File file) throws IOException, JSONException {
        String path = relative(dir, file);
        JSONObject metadata = new JSONObject().put(".tag", file.isDirectory() ? "folder" : "file")
                .put("name", file.getName()).put("id", "id:" + id(path))
                .put("path_lower", path.toLowerCase(Locale.ROOT)).put("path_display", path);
        if (file.isFile()) {
            String time = time("yyyy-MM-dd'T'HH:mm:ss'Z'", file.lastModified());
            metadata.put("client_modified", time).put("server_modified", time)
                    .put("rev", String.format(Locale.ROOT, "%012x", file.lastModified())).put("size", file.length());
        }
        return metadata;
    }

    // Google Drive API v3: files.list with q, files.get with alt=media, files.create as a resumable
    // upload (the client's default) into the root folder; ids are the files' encoded paths, "root" the root.
    private void drive(HttpExchange exchange) throws IOException, JSONException {
        // Any non-empty bearer token passes; Google Drive answers 401 to one it did not issue or
        // that has expired.
        if (!hasBearer(exchange)) {
            sendJson(exchange, 401, "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}");
            return;
        }
        File dir = folder(GOOGLE_DRIVE);
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = query(exchange);
        String method = exchange.getRequestMethod();
        if ("drive/v3/files".equals(endpoint) && "GET".equals(method)) {
            driveList(exchange, dir, query.get("q"));
        } else if (endpoint.startsWith("drive/v3/files/") && "GET".equals(method) && "media".equals(query.get("alt"))) {
            File file = resolve(dir, path(endpoint.substring("drive/v3/files/".length())));
            if (file == null || !file.isFile()) {
                sendJson(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"File not found\"}}");
            } else {
                send(exchange, 200, mimeType(file), read(new FileInputStream(file)));
            }
        } else if ("upload/drive/v3/files".equals(endpoint) && "POST".equals(method)
                && "resumable".equals(query.get("uploadType"))) {
            // The parents and mimeType in this metadata are not read, so the file is put in the
            // root even where Drive would put it in the given parents.
            String name = new JSONObject(new String(body(exchange), StandardCharsets.UTF_8)).getString("name");
            String uploadId;
            synchronized (uploads) {
                uploadId = String.valueOf(nextUpload++);
                uploads.put(uploadId, name);
            }
            exchange.getResponseHeaders().set("Location", url(GOOGLE_DRIVE) + endpoint + "?uploadType=resumable&upload_id=" + uploadId);
            send(exchange, 200, "application/json", new byte[0]);
        } else if ("upload/drive/v3/files".equals(endpoint) && "PUT".equals(method) && query.get("upload_id") != null) {
            String name;
            synchronized (uploads) {
                // Content-Range is not read: the body of this one PUT is taken as the whole file,
                // where Drive answers 308 to each chunk but the last.
                name = uploads.remove(query.get("upload_id"));
            }
            if (name == null) {
                sendJson(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"No such upload\"}}");
                return;
            }
            driveCreate(exchange, dir, name, body(exchange));
        } else {
            sendJson(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Not found: " + endpoint + "\"}}");
        }
    }

    /**
     * q as the app writes it: "'<folder id>' in parents", optionally "and (<term> or <term> ...)", each term
     * "name contains '<text>'" or "mimeType = '<type>'".
     */
    private void driveList(HttpExchange exchange, File dir, String q) throws IOException, JSONException {
        // Without such a parents clause this answers 400, where files.list without q lists every
        // file the user can reach; pageToken, pageSize and fields are not read, so every match
        // comes back at once.
        Matcher parent = Pattern.compile("^'([^']*)' in parents").matcher(q == null ? "" : q);
        if (!parent.find()) {
            throw new IllegalArgumentException("Unsupported q: " + q);
        }
        File folder = resolve(dir, "root".equals(parent.group(1)) ? "/" : path(parent.group(1)));
        if (folder == null || !folder.isDirectory()) {
            sendJson(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"File not found\"}}");
            return;
        }
        String rest = q.substring(parent.end()).trim();
        String[] terms = rest.isEmpty() ? new String[0]
                : rest.replaceFirst("^and \\((.*)\\)$", "$1").split(" or ");
        JSONArray files = new JSONArray();
        for (File child : children(folder)) {
            String mimeType = child.isDirectory() ? DRIVE_FOLDER : mimeType(child);
            boolean matches = terms.length == 0;
            for (String term : terms) {
                Matcher name = Pattern.compile("name contains '([^']*)'").matcher(term.trim());
                Matcher type = Pattern.compile("mimeType = '([^']*)'").matcher(term.trim());
                if (name.matches()) {
                    matches |= child.getName().contains(name.group(1));
                } else if (type.matches()) {
                    matches |= mimeType.equals(type.group(1));
                } else {
                    throw new IllegalArgumentException("Unsupported term: " + term);
                }
            }
            if (matches) {
                files.put(driveMetadata(dir, child, mimeType));
            }
        }
        sendJson(exchange, 200, new JSONObject().put("files", files).toString());
    }

    private void driveCreate(HttpExchange exchange, File dir, String name, byte[] content) throws IOException, JSONException {
        // An existing file of that name is overwritten and keeps its id, whereas Drive's
        // files.create always adds a new file with a new id, even beside one of the same name.
        File file = resolve(dir, "/" + name);
        if (file == null || file.isDirectory()) {
            throw new IllegalArgumentException("Bad name " + name);
        }
        write(file, content);
        sendJson(exchange, 200, driveMetadata(dir, file, mimeType(file)).toString());
    }

    private JSONObject driveMetadata(File dir, File file, String mimeType) throws IOException, JSONException {
        return new JSONObject().put("id", id(relative(dir, file))).put("name", file.getName()).put("mimeType", mimeType)
                .put("modifiedTime", time("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", file.lastModified()));
    }

    private static String mimeType(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".docx")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if (name.endsWith(".rtf")) {
            return "application/rtf";
        }
        String type = URLConnection.guessContentTypeFromName(name);
        return type != null ? type : "application/octet-stream";
    }

    private static boolean hasBearer(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization != null && authorization.startsWith("Bearer ") && authorization.length() > 7;
    }

    /** A path below dir ("" and "/" are dir itself), or null when it would leave dir. */
    private static File resolve(File dir, String path) throws IOException {
        if (path == null) {
            return null;
        }
        File file = new File(dir, path).getCanonicalFile();
        String base = dir.getCanonicalPath();
        return file.getPath().equals(base) || file.getPath().startsWith(base + File.separator) ? file : null;
    }

    private static String relative(File dir, File file) throws IOException {
        return file.getCanonicalPath().substring(dir.getCanonicalPath().length()).replace(File.separatorChar, '/');
    }

    private static File[] children(File folder) {
        File[] children = folder.listFiles();
        children = children != null ? children : new File[0];
        Arrays.sort(children);
        return children;
    }

    private static String id(String path) {
        return Base64.encodeToString(path.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String path(String id) {
        return new String(Base64.decode(id, Base64.URL_SAFE), StandardCharsets.UTF_8);
    }

    private static String time(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    /** The request body, unpacked when the client compressed it (the Drive client gzips what it sends). */
    private static byte[] body(HttpExchange exchange) throws IOException {
        boolean gzip = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        return read(gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody());
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = stream.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toByteArray();
        }
    }

    private static void write(File file, byte[] content) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
