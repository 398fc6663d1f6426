/* Stand-in for the OneDrive SDK for Android (com.onedrive.sdk, not served): only the members this app calls. */
package com.onedrive.sdk.extensions;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.IClientConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Drive client over a small storage server at the base URL in the system property
 * selrerel.onedrive.url (default http://127.0.0.1:8093/); paths are query-encoded (UTF-8):
 * GET list?path=P gives a JSON array of {"name","path","folder","size"} for folder P,
 * GET download?path=P the bytes of file P, PUT upload?path=P stores the body as file P.
 * Items are addressed by path ("/" is the root); requests run on the calling thread.
 */
public class OneDriveClient implements IOneDriveClient {

    private final MSAAuthenticator authenticator;

    private OneDriveClient(MSAAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    @Override
    public DriveRequestBuilder getDrive() {
        return new DriveRequestBuilder();
    }

    @Override
    public MSAAuthenticator getAuthenticator() {
        return authenticator;
    }

    private HttpURLConnection open(String method, String endpoint, String path) throws IOException {
        // This stub only checks that an account is signed in and sends no access token, unlike the
        // SDK, which adds the account's bearer token to each request.
        if (authenticator.getAccount() == null) {
            throw new ClientException("Not signed in", null);
        }
        String base = System.getProperty("selrerel.onedrive.url", "http://127.0.0.1:8093/");
        HttpURLConnection connection = (HttpURLConnection) new URL((base.endsWith("/") ? base : base + "/")
                + endpoint + "?path=" + URLEncoder.encode(path, "UTF-8")).openConnection();
        connection.setRequestMethod(method);
        return connection;
    }

    private static InputStream response(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            connection.disconnect();
            // Any status outside 2xx throws a plain ClientException here, unlike the SDK, which
            // throws its service-exception subclass carrying the server's error details.
            throw new ClientException("OneDrive request " + connection.getURL() + " failed: HTTP " + code, null);
        }
        return connection.getInputStream();
    }

    public static class Builder {
        private IClientConfig config;

        public Builder fromConfig(IClientConfig config) {
            this.config = config;
            return this;
        }

        /** Signs in through the config's authenticator; the callback runs on the main thread. */
        public void loginAndBuildClient(Activity activity, ICallback<IOneDriveClient> callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                MSAAuthenticator authenticator = config.getAuthenticator();
                try {
                    authenticator.login(activity);
                } catch (ClientException e) {
                    callback.failure(e);
                    return;
                }
                callback.success(new OneDriveClient(authenticator));
            });
        }
    }

    public class DriveRequestBuilder {
        public ItemRequestBuilder getRoot() {
            return new ItemRequestBuilder("/");
        }

        public ItemRequestBuilder getItems(String id) {
            return new ItemRequestBuilder(id);
        }
    }

    public class ItemRequestBuilder {
        private final String path;

        ItemRequestBuilder(String path) {
            this.path = path;
        }

        public ItemCollectionRequest getChildren() {
            return new ItemCollectionRequest(path);
        }

        public ItemStreamRequest getContent() {
            return new ItemStreamRequest(path);
        }
    }

    /** Children of a folder. */
    public class ItemCollectionRequest {
        private final String path;

        ItemCollectionRequest(String path) {
            this.path = path;
        }

        /**
         * Here the argument is a child's name joined onto the folder path, unlike the SDK, where
         * byId takes the item's id.
         */
        public ItemRequestBuilder byId(String name) {
            return new ItemRequestBuilder(path.endsWith("/") ? path + name : path + "/" + name);
        }

        public ItemCollectionRequest buildRequest() {
            return this;
        }

        /** All children in one page. */
        public IItemCollectionPage get() {
            Entry[] entries;
            try (InputStream in = response(open("GET", "list", path))) {
                entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Entry[].class);
            } catch (IOException | RuntimeException e) {
                throw e instanceof ClientException ? (ClientException) e
                        : new ClientException("Listing " + path + " failed", e);
            }
            List<Item> items = new ArrayList<>();
            for (Entry entry : entries) {
                Item item = new Item();
                item.id = entry.path;
                item.name = entry.name;
                item.folder = entry.folder ? new Folder() : null;
                items.add(item);
            }
            // The page has no link to a next page, unlike the SDK's collection pages, which can
            // continue on a further request.
            return () -> items;
        }
    }

    /** Content of a file. */
    public class ItemStreamRequest {
        private final String path;

        ItemStreamRequest(String path) {
            this.path = path;
        }

        public ItemStreamRequest buildRequest() {
            return this;
        }

        /** The file's bytes; the caller closes the stream. */
        public InputStream get() {
            try {
                return response(open("GET", "download", path));
            } catch (IOException e) {
                throw new ClientException("Downloading " + path + " failed", e);
            }
        }

        /**
         * This put returns nothing, unlike the SDK's put, which returns the uploaded Item.
         */
        public void put(byte[] content) {
            try {
                HttpURLConnection connection = open("PUT", "upload", path);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                connection.setFixedLengthStreamingMode(content.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(content);
                }
                response(connection).close();
            } catch (IOException e) {
                throw new ClientException("Uploading " + path + " failed", e);
            }
        }
    }

    /** One row of the server's list answer. */
    private static class Entry {
        String name;
        String path;
        boolean folder;
    }
}
