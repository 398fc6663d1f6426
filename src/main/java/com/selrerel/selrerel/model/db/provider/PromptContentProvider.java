/*
 * Exposes the app's database through a content provider. Each request URI is matched to an integer
 * code, and that code picks one DAO call on the database that DatabaseCreator returns for the
 * current context. Reads take their parameters from selectionArgs and return the DAO's cursor.
 * Inserts, updates and deletes turn ContentValues or an id into an entity, then return the new
 * row's URI or a row count. The static helpers at the end build the same URIs the matcher
 * recognises, and the DAO wrappers in this package call them. applyBatch runs a list of operations
 * inside one database transaction.
 */
package com.selrerel.selrerel.model.db.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.selrerel.selrerel.model.db.DatabaseCreator;
import com.selrerel.selrerel.model.db.SelreRelDatabase;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity;
import com.selrerel.selrerel.model.db.entities.RecordingEntity;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;

import java.util.ArrayList;
import java.util.Calendar;

public class PromptContentProvider extends ContentProvider {

    /**
     * Each code is also the last path segment of its URI, so CODE_DOCUMENT_LIST gives
     * "documents/1". Renumbering a code therefore changes its URI. Codes must stay unique because
     * UriMatcher hands back only the code.
     */
    public static final int CODE_DOCUMENT_LIST = 1;
    public static final int CODE_DOCUMENT_BY_USER_ID = 2;
    public static final int CODE_DOCUMENT_BY_TYPE_AND_USER_ID = 3;
    public static final int CODE_DOCUMENT_BY_DOCUMENT_ID = 4;
    public static final int CODE_DOCUMENT_LOCAL = 5;
    public static final int CODE_DOCUMENT_LOCAL_UNSYNC = 6;
    public static final int CODE_DOCUMENT_UNASSIGNED = 7;
    public static final int CODE_DOCUMENT_BY_REMOTE_ID = 8;
    public static final int CODE_DOCUMENT_WITH_OUT_LANGUAGE = 9;
    public static final int CODE_DOCUMENT_SCRIPTS = 10;
    public static final int CODE_DOCUMENT_INSERT = 11;
    public static final int CODE_DOCUMENT_UPDATE = 12;
    public static final int CODE_DOCUMENT_UPDATE_LANGUAGE_MODEL = 13;
    public static final int CODE_DOCUMENT_UPDATE_POSITION = 14;
    public static final int CODE_DOCUMENT_DELETE = 15;
    public static final int CODE_NOTECARD_BY_ID = 16;
    public static final int CODE_NOTECARD_INSERT = 17;
    public static final int CODE_NOTECARD_UPDATE = 18;
    public static final int CODE_RECODING_BY_ID = 19;
    public static final int CODE_RECODING_ALL = 20;
    public static final int CODE_RECODING_INSERT = 21;
    public static final int CODE_RECODING_DELETE = 22;
    public static final int CODE_SCRIPT_BY_ID = 23;
    public static final int CODE_SCRIPT_INSERT = 24;
    public static final int CODE_SCRIPT_UPDATE = 25;
    public static final int CODE_SCRIPT_COUNT = 26;
    public static final int CODE_NOTECARD_COUNT = 27;
    public static final int CODE_NOTECARD_COUNT_BY_USER = 28;
    public static final int CODE_SCRIPT_COUNT_BY_USER = 29;
    public static final int CODE_DOCUMENT_DEFAULT_BY_USER = 30;
    public static final int CODE_SCRIPT_UPDATE_PRE_SET_SCROLL_SPEED = 31;

    /**
     * Subscription codes have no case in getType, so getType returns null for them.
     */
    public static final int CODE_SUBSCRIPTIONS_DELETE_BY_USER_ID = 32;
    public static final int CODE_SUBSCRIPTIONS_VALID_BY_USER_ID = 33;
    public static final int CODE_SUBSCRIPTIONS_INSERT = 34;
    public static final int CODE_SUBSCRIPTIONS_ALL_BY_USER_ID = 35;
    public static final int CODE_SUBSCRIPTIONS_ALL_VALID_BY_USER_ID = 36;



    /**
     * Authority of this content provider.
     */
    public static final String AUTHORITY = "com.selrerel.selrerel.promptcontentprovider";

    /**
     * A URI that matches nothing gives UriMatcher.NO_MATCH (-1). That value hits no case in query,
     * insert or delete, but update throws on it.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    // Initialize the content URI matcher
    static {

        // Every URI is one table segment followed by a numeric code segment, with no id segment;
        // ids and user ids travel in selectionArgs instead.
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_LIST,
                CODE_DOCUMENT_LIST);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_BY_USER_ID,
                CODE_DOCUMENT_BY_USER_ID);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_BY_TYPE_AND_USER_ID,
                CODE_DOCUMENT_BY_TYPE_AND_USER_ID);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_BY_DOCUMENT_ID,
                CODE_DOCUMENT_BY_DOCUMENT_ID);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_LOCAL,
                CODE_DOCUMENT_LOCAL);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_LOCAL_UNSYNC,
                CODE_DOCUMENT_LOCAL_UNSYNC);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_UNASSIGNED,
                CODE_DOCUMENT_UNASSIGNED);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_BY_REMOTE_ID,
                CODE_DOCUMENT_BY_REMOTE_ID);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_WITH_OUT_LANGUAGE,
                CODE_DOCUMENT_WITH_OUT_LANGUAGE);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_SCRIPTS,
                CODE_DOCUMENT_SCRIPTS);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_INSERT,
                CODE_DOCUMENT_INSERT);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_UPDATE,
                CODE_DOCUMENT_UPDATE);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_UPDATE_LANGUAGE_MODEL,
                CODE_DOCUMENT_UPDATE_LANGUAGE_MODEL);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_UPDATE_POSITION,
                CODE_DOCUMENT_UPDATE_POSITION);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_DELETE,
                CODE_DOCUMENT_DELETE);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_DOCUMENT_DEFAULT_BY_USER,
                CODE_DOCUMENT_DEFAULT_BY_USER);
        // The notecard and script count codes are registered under "documents", not under their
        // own tables. They are served by documentDao, while getType still reports the notecard or
        // script settings type for them.
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_NOTECARD_COUNT,
                CODE_NOTECARD_COUNT);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_NOTECARD_COUNT_BY_USER,
                CODE_NOTECARD_COUNT_BY_USER);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_SCRIPT_COUNT,
                CODE_SCRIPT_COUNT);
        MATCHER.addURI(AUTHORITY, "documents" + "/" + CODE_SCRIPT_COUNT_BY_USER,
                CODE_SCRIPT_COUNT_BY_USER);


        MATCHER.addURI(AUTHORITY, "notecard_settings" + "/" + CODE_NOTECARD_BY_ID,
                CODE_NOTECARD_BY_ID);
        MATCHER.addURI(AUTHORITY, "notecard_settings" + "/" + CODE_NOTECARD_INSERT,
                CODE_NOTECARD_INSERT);
        MATCHER.addURI(AUTHORITY, "notecard_settings" + "/" + CODE_NOTECARD_UPDATE,
                CODE_NOTECARD_UPDATE);

        MATCHER.addURI(AUTHORITY, "recordings" + "/" + CODE_RECODING_BY_ID,
                CODE_RECODING_BY_ID);
        MATCHER.addURI(AUTHORITY, "recordings" + "/" + CODE_RECODING_ALL,
                CODE_RECODING_ALL);
        MATCHER.addURI(AUTHORITY, "recordings" + "/" + CODE_RECODING_INSERT,
                CODE_RECODING_INSERT);
        MATCHER.addURI(AUTHORITY, "recordings" + "/" + CODE_RECODING_DELETE,
                CODE_RECODING_DELETE);

        MATCHER.addURI(AUTHORITY, "script_settings" + "/" + CODE_SCRIPT_BY_ID,
                CODE_SCRIPT_BY_ID);
        MATCHER.addURI(AUTHORITY, "script_settings" + "/" + CODE_SCRIPT_INSERT,
                CODE_SCRIPT_INSERT);
        MATCHER.addURI(AUTHORITY, "script_settings" + "/" + CODE_SCRIPT_UPDATE,
                CODE_SCRIPT_UPDATE);
        MATCHER.addURI(AUTHORITY, "script_settings" + "/" + CODE_SCRIPT_UPDATE_PRE_SET_SCROLL_SPEED,
                CODE_SCRIPT_UPDATE_PRE_SET_SCROLL_SPEED);

        // This segment must stay identical to the one in getSubscriptionUri, or the URIs that
        // helper builds will not match.
        MATCHER.addURI(AUTHORITY, "SubscriptionEntity" + "/" + CODE_SUBSCRIPTIONS_DELETE_BY_USER_ID,
                CODE_SUBSCRIPTIONS_DELETE_BY_USER_ID);
        MATCHER.addURI(AUTHORITY, "SubscriptionEntity" + "/" + CODE_SUBSCRIPTIONS_VALID_BY_USER_ID,
                CODE_SUBSCRIPTIONS_VALID_BY_USER_ID);
        MATCHER.addURI(AUTHORITY, "SubscriptionEntity" + "/" + CODE_SUBSCRIPTIONS_INSERT,
                CODE_SUBSCRIPTIONS_INSERT);
        MATCHER.addURI(AUTHORITY, "SubscriptionEntity" + "/" + CODE_SUBSCRIPTIONS_ALL_BY_USER_ID,
                CODE_SUBSCRIPTIONS_ALL_BY_USER_ID);
        MATCHER.addURI(AUTHORITY, "SubscriptionEntity" + "/" + CODE_SUBSCRIPTIONS_ALL_VALID_BY_USER_ID,
                CODE_SUBSCRIPTIONS_ALL_VALID_BY_USER_ID);
    }

    /**
     * Nothing is opened here; every call looks up the database again through DatabaseCreator.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // When no database is available the caller gets a null cursor rather than an exception.
        final SelreRelDatabase db = DatabaseCreator.getInstance().getDatabase(getContext());
        if (db == null) {
            return null;
        }
        final int code = MATCHER.match(uri);
        // Cursor stays null for an unmatched URI or for selectionArgs of the wrong size, and null
        // is then returned.
        Cursor cursor = null;
        switch (code) {

            case CODE_DOCUMENT_LIST: {
                cursor = db.documentDao().loadAllDocuments();
                break;
            }
            case CODE_DOCUMENT_BY_USER_ID: {
                // This case only requires at least one argument and ignores extras, while most
                // other cases below need exactly one or two.
                if (selectionArgs != null && selectionArgs.length > 0) {
                    String userId = selectionArgs[0];
                    cursor = db.documentDao().loadAllDocumentsByUser(userId);
                }
                break;
            }
            case CODE_DOCUMENT_BY_TYPE_AND_USER_ID: {
                // selectionArgs[0] is the type and [1] the user id. For example {"2", "42"} loads
                // type 2 for user "42". A non-numeric type makes Integer.valueOf throw
                // NumberFormatException.
                if (selectionArgs != null && selectionArgs.length == 2) {
                    String type = selectionArgs[0];
                    String userId = selectionArgs[1];
                    cursor = db.documentDao().loadAllDocuments(Integer.valueOf(type), userId);
                }
                break;
            }
            case CODE_DOCUMENT_BY_DOCUMENT_ID: {
                if (selectionArgs != null && selectionArgs.length == 1) {
                    String id = selectionArgs[0];
                    // The id must parse as a long, so "15" loads document 15 and "abc" throws
                    // NumberFormatException.
                    cursor = db.documentDao().loadDocument(Long.valueOf(id));
                }
                break;
            }
            case CODE_DOCUMENT_LOCAL: {
                cursor = db.documentDao().loadLocalDocuments();
                break;
            }
            case CODE_DOCUMENT_LOCAL_UNSYNC: {
                if (selectionArgs != null && selectionArgs.length == 1) {
                    String userId = selectionArgs[0];
                    cursor = db.documentDao().loadUnsyncDocuments(userId);
                }
                break;
            }
            case CODE_DOCUMENT_UNASSIGNED: {
                cursor = db.documentDao().loadUnassignedDocuments();
                break;
            }
            case CODE_DOCUMENT_BY_REMOTE_ID: {
                if (selectionArgs != null && selectionArgs.length == 1) {
                    String id = selectionArgs[0];
                    // Remote ids are parsed as int, unlike local ids, which are parsed as long.
                    cursor = db.documentDao().loadDocumentByRemoteId(Integer.valueOf(id));
                }
                break;
            }
            case CODE_DOCUMENT_WITH_OUT_LANGUAGE: {
                cursor = db.documentDao().loadDocumentWithoutLanguageModel();
                break;
            }
            case CODE_DOCUMENT_SCRIPTS: {
                cursor = db.documentDao().loadAllScripts();
                break;
            }
            case CODE_RECODING_BY_ID: {
                if (selectionArgs != null && selectionArgs.length == 1) {
                    String id = selectionArgs[0];
                    cursor = db.recordingsDao().loadRecording(Long.valueOf(id));
                }
                break;
            }
            case CODE_RECODING_ALL: {
                if (selectionArgs != null && selectionArgs.length == 1) {
                    String userId = selectionArgs[0];
                    cursor = db.recordingsDao().loadAllRecordingsAsync(userId);
                }
                break;
            }
            case CODE_SUBSCRIPTIONS_VALID_BY_USER_ID: {
                if (selectionArgs != null && selectionArgs.length == 1) {
                    String userId = selectionArgs[0];
                    // The reference time is the device clock at query time. The same stored
                    // subscriptions can therefore move out of this result as time passes, with no
                    // write to the table.
                    cursor = db.subscriptionsDao().loadActiveSubscriptionsByUserAndDate(Long.valueOf(userId), Calendar.getInstance().getTimeInMillis());
                }
                break;
            }
            case CODE_SUBSCRIPTIONS_ALL_BY_USER_ID: {
                if (selectionArgs != null && selectionArgs.length == 1) {
                    String userId = selectionArgs[0];
                    cursor = db.subscriptionsDao().loadAllSubscriptionsByUserId(Long.valueOf(userId));
                }
                break;
            }
            case CODE_SUBSCRIPTIONS_ALL_VALID_BY_USER_ID: {
                if (selectionArgs != null && selectionArgs.length == 1) {
                    String userId = selectionArgs[0];
                    cursor = db.subscriptionsDao().loadAllActiveSubscriptionsByUserAndDate(Long.valueOf(userId), Calendar.getInstance().getTimeInMillis());
                }
                break;
            }
            case CODE_SCRIPT_BY_ID: {
                if (selectionArgs != null && selectionArgs.length == 1) {
                    String id = selectionArgs[0];
                    cursor = db.scriptSettingsDao().loadScriptSetting(Long.valueOf(id));
                }
                break;
            }
            case CODE_NOTECARD_BY_ID: {
                if (selectionArgs != null && selectionArgs.length == 1) {
                    String id = selectionArgs[0];
                    cursor = db.notecardSettingDao().loadNotecardSetting(Long.valueOf(id));
                }
                break;
            }
            case CODE_DOCUMENT_DEFAULT_BY_USER: {
                if (selectionArgs != null && selectionArgs.length == 1) {
                    String userId = selectionArgs[0];
                    cursor = db.documentDao().loadDefaultDocumentsByUserId(userId);
                }
                break;
            }
            case CODE_NOTECARD_COUNT: {
                cursor = db.documentDao().loadCountOfNotecards();
                break;
            }
            case CODE_NOTECARD_COUNT_BY_USER: {
                if (selectionArgs != null && selectionArgs.length == 1) {
                    String userId = selectionArgs[0];
                    // Here the user id is parsed as a long, while the document queries above pass
                    // it to the DAO as a string.
                    cursor = db.documentDao().loadCountOfNotecardsByUserId(Long.valueOf(userId));
                }
                break;

            }
            case CODE_SCRIPT_COUNT: {
                cursor = db.documentDao().loadCountOfScripts();
                break;
            }
            case CODE_SCRIPT_COUNT_BY_USER: {
                if (selectionArgs != null && selectionArgs.length == 1) {
                    String userId = selectionArgs[0];
                    cursor = db.documentDao().loadCountOfScriptsByUserId(Long.valueOf(userId));
                }
                break;
            }
        }
        // Registering the request URI lets observers of this cursor hear notifyChange calls on the
        // same URI, such as the one delete makes.
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {

        // Unmatched codes and several matched ones return null: all subscription codes and
        // CODE_SCRIPT_UPDATE_PRE_SET_SCROLL_SPEED.
        final int code = MATCHER.match(uri);
        switch (code) {

            case CODE_DOCUMENT_LIST:
            case CODE_DOCUMENT_BY_USER_ID:
            case CODE_DOCUMENT_BY_TYPE_AND_USER_ID:
            case CODE_DOCUMENT_BY_DOCUMENT_ID:
            case CODE_DOCUMENT_LOCAL:
            case CODE_DOCUMENT_LOCAL_UNSYNC:
            case CODE_DOCUMENT_UNASSIGNED:
            case CODE_DOCUMENT_BY_REMOTE_ID:
            case CODE_DOCUMENT_WITH_OUT_LANGUAGE:
            case CODE_DOCUMENT_SCRIPTS:
            case CODE_DOCUMENT_INSERT:
            case CODE_DOCUMENT_UPDATE:
            case CODE_DOCUMENT_UPDATE_LANGUAGE_MODEL:
            case CODE_DOCUMENT_UPDATE_POSITION:
            case CODE_DOCUMENT_DELETE:
                return "com.selrerel.selrerel.promptcontentprovider/documents";
            case CODE_SCRIPT_BY_ID:
            case CODE_SCRIPT_INSERT:
            case CODE_SCRIPT_UPDATE:
            case CODE_SCRIPT_COUNT:
            case CODE_SCRIPT_COUNT_BY_USER:
                return "com.selrerel.selrerel.promptcontentprovider/script_settings";
            case CODE_NOTECARD_BY_ID:
            case CODE_NOTECARD_INSERT:
            case CODE_NOTECARD_UPDATE:
            case CODE_NOTECARD_COUNT:
            case CODE_NOTECARD_COUNT_BY_USER:

                return "com.selrerel.selrerel.promptcontentprovider/notecard_settings";

            case CODE_RECODING_BY_ID:
            case CODE_RECODING_ALL:
            case CODE_RECODING_INSERT:
            case CODE_RECODING_DELETE:
                return "com.selrerel.selrerel.promptcontentprovider/recordings";

        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SelreRelDatabase db = DatabaseCreator.getInstance().getDatabase(getContext());
        if (db == null) {
            return null;
        }
        // Null values return null before matching, so a caller calling ContentUris.parseId on the
        // result gets a NullPointerException.
        if (values == null) {
            return null;
        }
        final int code = MATCHER.match(uri);
        // An unmatched URI leaves id at 0, so the result is still a URI, ending in "/0".
        long id = 0;
        switch (code) {
            case CODE_DOCUMENT_INSERT: {
                // Each entity class builds itself from the ContentValues. The keys it reads must
                // match the ones the caller's getContentValues wrote.
                DocumentEntity document = DocumentEntity.fromContentValues(values);
                id = db.documentDao().insert(document);
                break;
            }
            case CODE_SCRIPT_INSERT: {
                ScriptSettingsEntity script = ScriptSettingsEntity.fromContentValues(values);
                id = db.scriptSettingsDao().insert(script);
                break;
            }
            case CODE_NOTECARD_INSERT: {
                NotecardSettingsEntity notecard = NotecardSettingsEntity.fromContentValues(values);
                id = db.notecardSettingDao().insert(notecard);
                break;
            }
            case CODE_RECODING_INSERT: {
                RecordingEntity recording = RecordingEntity.fromContentValues(values);
                id = db.recordingsDao().insert(recording);
                break;
            }
            case CODE_SUBSCRIPTIONS_INSERT: {
                SubscriptionEntity subscription = SubscriptionEntity.fromContentValues(values);
                id = db.subscriptionsDao().insert(subscription);
                break;

            }

        }

        // The new row id is appended to the request URI. A recording inserted through
        // "recordings/21" with new id 7 returns "recordings/21/7", and ContentUris.parseId in the
        // wrapper DAOs reads the 7 back.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final Context context = getContext();
        // A missing context gives 0, while a missing database or an unmatched URI gives -1, so
        // callers can tell these outcomes apart by value.
        if (context == null) {
            return 0;
        }
        final SelreRelDatabase db = DatabaseCreator.getInstance().getDatabase(getContext());
        if (db == null) {
            return -1;
        }
        final int code = MATCHER.match(uri);
        int count = -1;
        switch (code) {
            case CODE_DOCUMENT_DELETE: {
                // Only the id is set on this otherwise empty entity, and that id comes from
                // selectionArgs[0].
                DocumentEntity document = new DocumentEntity();
                if (selectionArgs != null && selectionArgs.length > 0) {
                    document.setId(Long.valueOf(selectionArgs[0]));
                    count = db.documentDao().deleteDocument(document);
                }
                break;
            }
            case CODE_RECODING_DELETE: {
                RecordingEntity recording = new RecordingEntity();
                if (selectionArgs != null && selectionArgs.length > 0) {
                    recording.setId(Long.valueOf(selectionArgs[0]));
                    count = db.recordingsDao().deleteRecording(recording);
                }
                break;
            }
            case CODE_SUBSCRIPTIONS_DELETE_BY_USER_ID: {
                if (selectionArgs != null && selectionArgs.length > 0) {
                    String id = selectionArgs[0];
                    // selectionArgs[0] is a user id here, not a row id, so every subscription row
                    // the DAO matches for that user is removed.
                    count = db.subscriptionsDao().deleteByUserId(Long.valueOf(id));
                }
                break;
            }

        }
        // Observers are notified on every matched or unmatched delete, even when count is -1.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        final SelreRelDatabase db = DatabaseCreator.getInstance().getDatabase(getContext());
        if (db == null) {
            return -1;
        }
        // Unlike delete, this path returns -1 rather than 0 for null values, and an unmatched URI
        // throws instead of returning a count.
        if (values == null) {
            return -1;
        }
        final int code = MATCHER.match(uri);
        int count = 0;
        switch (code) {
            case CODE_DOCUMENT_UPDATE: {
                DocumentEntity document = DocumentEntity.fromContentValues(values);
                count = db.documentDao().updateDocument(document);
                break;
            }
            case CODE_DOCUMENT_UPDATE_LANGUAGE_MODEL: {
                DocumentEntity document = DocumentEntity.fromContentValues(values);
                // Only the id, language model file, pronunciation file and generation timestamp
                // from the values reach the DAO; all other fields built from the values are
                // ignored.
                count = db.documentDao().updateDocument(document.getId(), document.getLanguageModelFile(), document.getPronunciationFile(), document.getLanguageModelGenerationTimestamp());
                break;
            }
            case CODE_DOCUMENT_UPDATE_POSITION: {
                DocumentEntity document = DocumentEntity.fromContentValues(values);
                // Only the id and position are used; for example values with id 3 and position 5
                // move document 3 to position 5.
                count = db.documentDao().updateDocument(document.getId(), document.getPosition());
                break;
            }
            case CODE_SCRIPT_UPDATE: {
                ScriptSettingsEntity script = ScriptSettingsEntity.fromContentValues(values);
                count = db.scriptSettingsDao().updateScriptSettings(script);
                break;

            }
            case CODE_SCRIPT_UPDATE_PRE_SET_SCROLL_SPEED: {
                // Values must hold both "id" and "scroll_speed". A missing key makes getAsLong or
                // getAsInteger return null, and unboxing it throws NullPointerException.
                long id = values.getAsLong("id");
                int scrollSpeed = values.getAsInteger("scroll_speed");
                count = db.scriptSettingsDao().updatePreSetScrollSpeedScriptSettings(id, scrollSpeed);
                break;
            }
            case CODE_NOTECARD_UPDATE: {
                NotecardSettingsEntity notecard = NotecardSettingsEntity.fromContentValues(values);
                count = db.notecardSettingDao().updateNotecardSettings(notecard);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);

        }

        return count;
    }

    /**
     * Runs every operation inside one database transaction. If any operation throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the whole batch back. Returns
     * an empty array when there is no context or database.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        if (getContext() == null) {
            return new ContentProviderResult[0];
        }
        SelreRelDatabase db = DatabaseCreator.getInstance().getDatabase(getContext());
        if (db == null) {
            return new ContentProviderResult[0];
        }
        try {
            db.beginTransaction();
            // super.applyBatch applies each operation through this provider's own insert, update
            // and delete. All of them therefore use the database whose transaction is open here.
            final ContentProviderResult[] retResult = super.applyBatch(operations);
            db.setTransactionSuccessful();

            return retResult;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds a URI from the same "documents" segment the matcher registered. For example,
     * CODE_SCRIPT_COUNT gives "documents/26" under AUTHORITY.
     */
    public static Uri getDocumentUri(int code) {
        return Uri.parse("content://" + AUTHORITY + "/" + "documents" + "/" + code);
    }

    /**
     * Passing a code from another table yields a URI the matcher does not know, such as
     * "SubscriptionEntity/1".
     */
    public static Uri getSubscriptionUri(int code) {
        return Uri.parse("content://" + AUTHORITY + "/" + "SubscriptionEntity" + "/" + code);
    }

    public static Uri getNotecardUri(int code) {
        return Uri.parse("content://" + AUTHORITY + "/" + "notecard_settings" + "/" + code);
    }

    public static Uri getRecordingUri(int code) {
        return Uri.parse("content://" + AUTHORITY + "/" + "recordings" + "/" + code);
    }

    public static Uri getScriptUri(int code) {
        return Uri.parse("content://" + AUTHORITY + "/" + "script_settings" + "/" + code);
    }

}
