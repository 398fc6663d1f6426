package com.selrerel.selrerel.cloudstorages.box;

import com.selrerel.selrerel.cloudstorages.ACloudFilesLoader;
import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.selrerel.selrerel.cloudstorages.ICloudAuth;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks plain HTTP to the storage server at the auth's base URL:
 * GET list?path=folder gives a JSON array of {"name","path","folder","size"},
 * GET download?path=file gives the bytes, PUT upload?path=file stores the request body.
 */
public class BoxFileLoaderImpl extends ACloudFilesLoader<String> {

    public BoxFileLoaderImpl(ICloudAuth<String> auth) {
        super(auth);
    }

    @Override
    public List<CloudFile> loadFiles(String folder) throws Exception {
        HttpURLConnection connection = open("list", folder == null ? "/" : folder, "GET");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = check(connection).getInputStream()) {
            copy(in, body);
        } finally {
            connection.disconnect();
        }
        JSONArray entries = new JSONArray(body.toString("UTF-8"));
        List<CloudFile> cloudFiles = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            // The server path is unique, so it serves as the id too.
            String path = entry.getString("path");
            cloudFiles.add(new CloudFile(path, entry.getString("name"), entry.optBoolean("folder"), path));
        }
        return cloudFiles;
    }

    @Override
    public File downloadFile(CloudFile cloudFile, String downloadPath) throws Exception {
        File file = new File(downloadPath);
        HttpURLConnection connection = open("download", cloudFile.getPath(), "GET");
        // The status is checked before the destination is created, so a failed call leaves no file.
        try (InputStream in = check(connection).getInputStream(); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } finally {
            connection.disconnect();
        }
        return file;
    }

    /**
     * Uploads to the storage root under the local file name, replacing a file of that name.
     */
    @Override
    public boolean uploadFile(File file) throws Exception {
        HttpURLConnection connection = open("upload", "/" + file.getName(), "PUT");
        try {
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                copy(in, out);
            }
            check(connection);
        } finally {
            connection.disconnect();
        }
        return true;
    }

    private HttpURLConnection open(String endpoint, String path, String method) throws IOException {
        String base = getAuth().getApi();
        if (base == null) {
            throw new IOException("Box is not authorized");
        }
        URL url = new URL(base + endpoint + "?path=" + URLEncoder.encode(path, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }

    /**
     * Any status outside 2xx fails the call.
     */
    private HttpURLConnection check(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            throw new IOException("Box server answered " + code + " for " + connection.getURL());
        }
        return connection;
    }

    private void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }
}
