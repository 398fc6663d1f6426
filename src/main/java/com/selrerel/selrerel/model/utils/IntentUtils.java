package com.selrerel.selrerel.model.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

import timber.log.Timber;

/**
 * Hands files and links to other apps. Files go out as content URIs of the app's FileProvider
 * (authority "<package>.fileprovider") with read permission granted to the receiver.
 */
public class IntentUtils {

    public static void sendShareIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri = getUri(context, file);
        intent.setType(getMimeType(file, "*/*"));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(intent, null));
    }

    public static void sendOpenAudioIntent(Context context, File file) {
        sendViewIntent(context, file, getMimeType(file, "audio/*"));
    }

    public static void sendOpenVideoIntent(Context context, File file) {
        sendViewIntent(context, file, getMimeType(file, "video/*"));
    }

    public static void sendOpenUrlIntent(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void sendViewIntent(Context context, File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(context, file), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent);
    }

    private static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Looks the type up by file extension; fallback when the extension is unknown.
     */
    private static String getMimeType(File file, String fallback) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        return type != null ? type : fallback;
    }

    /**
     * A device without an app for the intent logs the failure instead of crashing.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "No app to handle %s", intent);
        }
    }
}
