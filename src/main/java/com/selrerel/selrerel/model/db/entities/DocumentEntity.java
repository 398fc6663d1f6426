/*
 * Represents one row of the documents table and moves it between a Cursor row, ContentValues, an
 * Android Parcel and the in-memory object. Enum fields travel as ints through Converters: type
 * uses its fixed 0/1 mapping and status uses its ordinal. Cursor reads go through readCursor by
 * column position, while ContentValues use the column-name constants, so both the positions and
 * the names must agree with the table. All constructors except the full one start from the same
 * defaults: Pending status, remote id 0, position 0, not deleted, and synchronizable.
 */
package com.selrerel.selrerel.model.db.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.selrerel.selrerel.model.db.converters.Converters;
import com.selrerel.selrerel.model.entities.DocumentModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DocumentEntity implements Parcelable {

    /**
     * Public so other code can name the table. The column constants below are private, so only
     * this class builds keys from them.
     */
    public final static String TABLE_NAME = "documents";

    /**
     * These keys are shared by fromContentValues and getContentValues. The id column has no
     * constant; both methods key it by the literal "id".
     */
    private final static String COLUMN_USER_ID = "user_id";
    private final static String COLUMN_NAME = "name";
    private final static String COLUMN_PATH = "path";
    private final static String COLUMN_URL = "url";
    private final static String COLUMN_TYPE = "type";
    private final static String COLUMN_UPDATE_TIMESTAMP = "update_timestamp";
    private final static String COLUMN_STATUS = "status";
    private final static String COLUMN_REMOTE_ID = "remote_id";
    private final static String COLUMN_SYNC_AT_TIMESTAMP = "sync_at_timestamp";
    private final static String COLUMN_DELETED = "deleted";
    private final static String COLUMN_DELETE_TIMESTAMP = "delete_timestamp";
    private final static String COLUMN_POSITION = "position";
    private final static String COLUMN_SYNCHRONIZABLE = "synchronizable";
    private final static String COLUMN_LANGUAGE_MODEL_FILE = "language_model_file";
    private final static String COLUMN_PRONUNCIATION_FILE = "pronunciation_file";
    private final static String COLUMN_LANGUAGE_MODEL_GENERATION_TIMESTAMP = "language_model_generation_timestamp";
    private final static String COLUMN_CONTENT_UPDATE_TIMESTAMP = "content_update_timestamp";


    /**
     * Boxed, so it can be null. The no-argument, five-argument and DocumentModel constructors
     * leave it unset.
     */
    private Long id;

    private String userId;

    private String name;

    private String path;

    private String url;

    /**
     * The no-argument constructor leaves this null, and Converters.toInt turns a null type into 1.
     */
    private DocumentType type;

    private Long updateTimestamp;

    private DocumentStatus status;

    /**
     * Starts at 0 in the no-argument, five-argument and DocumentModel constructors; the
     * DocumentModel constructor then replaces it with the model's ID.
     */
    private Integer remoteId;

    private Long syncAtTimestamp;

    private Boolean deleted;

    private Long deleteTimestamp;

    private Long position;


    private Boolean synchronizable;

    private String languageModelFile;

    private String pronunciationFile;

    private Long languageModelGenerationTimestamp;

    /**
     * Kept apart from updateTimestamp. setUpdateTimestamp copies into it only when its flag is
     * true, so it changes only when the caller asks.
     */
    private Long contentUpdateTimestamp;

    /**
     * Fields not given a default here (id, userId, name, path, url, type, updateTimestamp and the
     * two file names) start as null. id and updateTimestamp must be set before writeToParcel,
     * which unboxes them.
     */
    public DocumentEntity() {
        this.status = DocumentStatus.Pending;
        this.remoteId =0;
        this.syncAtTimestamp = 0L;
        this.deleted = false;
        this.deleteTimestamp = 0L;
        this.position = 0L;
        this.synchronizable = true;
        this.languageModelGenerationTimestamp = 0L;
        this.contentUpdateTimestamp = 0L;
    }

    /**
     * Used by readCursor. type and status arrive as ints and go through Converters: a status
     * outside the DocumentStatus ordinals throws ArrayIndexOutOfBoundsException, while any type
     * other than 0 becomes Notecard.
     */
    public DocumentEntity(long id, String userId, String name, String path, String url, int type, int status, long updateTimestamp, int remoteId, long syncAtTimestamp, boolean deleted, long deleteTimestamp, long position, boolean synchronizable, String languageModelFile, String pronunciationFile, long languageModelGenerationTimestamp, long contentUpdateTimestamp) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.path = path;
        this.url = url;
        this.type = Converters.toDocumentType(type);
        this.status = Converters.toDocumentStatus(status);
        this.updateTimestamp = updateTimestamp;
        this.remoteId = remoteId;
        this.syncAtTimestamp = syncAtTimestamp;
        this.deleted = deleted;
        this.deleteTimestamp = deleteTimestamp;
        this.position = position;
        this.synchronizable = synchronizable;
        this.languageModelFile = languageModelFile;
        this.pronunciationFile = pronunciationFile;
        this.languageModelGenerationTimestamp = languageModelGenerationTimestamp;
        this.contentUpdateTimestamp = contentUpdateTimestamp;
    }

    /**
     * The content timestamp starts equal to the given update timestamp (e.g. 1000 for both),
     * unlike the 0 the no-argument and DocumentModel constructors use. id, url and both file names
     * stay null.
     */
    public DocumentEntity(String userId, String name, String path, DocumentType type, Long updateTimestamp) {
        this.userId = userId;
        this.name = name;
        this.path = path;
        this.type = type;
        this.updateTimestamp = updateTimestamp;
        this.status = DocumentStatus.Pending;
        this.remoteId = 0;
        this.syncAtTimestamp = 0L;
        this.deleted = false;
        this.deleteTimestamp = 0L;
        this.position = 0L;
        this.synchronizable = true;
        this.languageModelGenerationTimestamp = 0L;
        this.contentUpdateTimestamp = updateTimestamp;
    }

    public DocumentEntity(String userId, DocumentModel documentModel) {
        this.status = DocumentStatus.Pending;
        this.remoteId = 0;
        this.syncAtTimestamp = 0L;
        this.deleted = false;
        this.deleteTimestamp = 0L;
        this.position = 0L;
        this.synchronizable = true;
        this.languageModelGenerationTimestamp = 0L;
        this.contentUpdateTimestamp = 0L;
        this.userId = userId;
        this.name = documentModel.getName();
        this.type = Converters.toDocumentType(documentModel.getType());
        this.url = documentModel.getFileURL();
        this.remoteId = documentModel.getID();
        this.syncAtTimestamp = DateTime.now().getMillis();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DocumentType getType() {
        return type;
    }

    public void setType(DocumentType type) {
        this.type = type;
    }

    public Long getUpdateTimestamp() {
        return updateTimestamp;
    }

    /**
     * Always sets updateTimestamp; with the flag true it also copies the same value into
     * contentUpdateTimestamp. For example, (5000, true) sets both to 5000, while (5000, false)
     * leaves the content timestamp as it was.
     */
    public void setUpdateTimestamp(Long updateTimestamp, boolean updateContentTimestamp) {
        this.updateTimestamp = updateTimestamp;
        if (updateContentTimestamp){
            this.contentUpdateTimestamp = updateTimestamp;
        }
    }

    public DocumentStatus getStatus() {
        return status;
    }

    public void setStatus(DocumentStatus status) {
        this.status = status;
    }

    public void setRemoteId(Integer remoteId) {
        this.remoteId = remoteId;
    }

    public Integer getRemoteId() {
        return remoteId;
    }

    public Long getSyncAtTimestamp() {
        return syncAtTimestamp;
    }

    public void setSyncAtTimestamp(Long syncAtTimestamp) {
        this.syncAtTimestamp = syncAtTimestamp;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, and every default set first is
     * overwritten by a read. A field added to one method must be added at the same position in the
     * other, or every later read shifts.
     */
    protected DocumentEntity(Parcel in) {
        this.status = DocumentStatus.Pending;
        this.remoteId = 0;
        this.syncAtTimestamp = 0L;
        this.deleted = false;
        this.deleteTimestamp = 0L;
        this.position = 0L;
        this.synchronizable = true;
        this.languageModelGenerationTimestamp = 0L;
        this.contentUpdateTimestamp = 0L;
        this.id = in.readLong();
        this.userId = in.readString();
        this.name = in.readString();
        this.path = in.readString();
        this.url = in.readString();
        this.updateTimestamp = in.readLong();
        this.remoteId = in.readInt();
        this.syncAtTimestamp = in.readLong();
        this.deleted = in.readByte() != 0;
        this.deleteTimestamp = in.readLong();
        // type and status come after deleteTimestamp in the parcel, not in field declaration
        // order.
        this.type = Converters.toDocumentType(in.readInt());
        this.status = Converters.toDocumentStatus(in.readInt());
        this.position = in.readLong();
        this.synchronizable = in.readInt() != 0;
        this.languageModelFile = in.readString();
        this.pronunciationFile = in.readString();
        this.languageModelGenerationTimestamp = in.readLong();
        this.contentUpdateTimestamp = in.readLong();
    }

    /**
     * Unboxes every Long, Integer and Boolean field, so each must be non-null; the String fields
     * may be null. Enums go out as ints through Converters.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(url);
        dest.writeLong(updateTimestamp);
        dest.writeInt(remoteId);
        dest.writeLong(syncAtTimestamp);
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeLong(deleteTimestamp);
        dest.writeInt(Converters.toInt(type));
        dest.writeInt(Converters.toInt(status));
        dest.writeLong(position);
        dest.writeByte((byte) (synchronizable ? 1:0));
        dest.writeString(languageModelFile);
        dest.writeString(pronunciationFile);
        dest.writeLong(languageModelGenerationTimestamp);
        dest.writeLong(contentUpdateTimestamp);
    }

    /**
     * 0 signals that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds entities from a Parcel through this static CREATOR, which delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<DocumentEntity> CREATOR = new Creator<DocumentEntity>() {
        @Override
        public DocumentEntity createFromParcel(Parcel in) {
            return new DocumentEntity(in);
        }

        @Override
        public DocumentEntity[] newArray(int size) {
            return new DocumentEntity[size];
        }
    };

    public Boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public void setDeleteTimestamp(Long deleteTimestamp) {
        this.deleteTimestamp = deleteTimestamp;
    }

    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public Boolean isSynchronizable() {
        return synchronizable;
    }

    public void setSynchronizable(Boolean synchronizable) {
        this.synchronizable = synchronizable;
    }

    public String getLanguageModelFile() {
        return languageModelFile;
    }

    public void setLanguageModelFile(String languageModelFile) {
        this.languageModelFile = languageModelFile;
    }

    public String getPronunciationFile() {
        return pronunciationFile;
    }

    public void setPronunciationFile(String pronunciationFile) {
        this.pronunciationFile = pronunciationFile;
    }

    public Long getLanguageModelGenerationTimestamp() {
        return languageModelGenerationTimestamp;
    }

    public void setLanguageModelGenerationTimestamp(Long languageModelGenerationTimestamp) {
        this.languageModelGenerationTimestamp = languageModelGenerationTimestamp;
    }

    public Long getContentUpdateTimestamp() {
        return contentUpdateTimestamp;
    }

    public void setContentUpdateTimestamp(Long contentUpdateTimestamp) {
        this.contentUpdateTimestamp = contentUpdateTimestamp;
    }

    /**
     * Reads only the first row and closes the cursor before returning, so the caller must not use
     * the cursor afterward. Returns null for a null or empty cursor.
     */
    public static DocumentEntity parseCursor(Cursor cursor) {
        DocumentEntity documentEntity = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                documentEntity = readCursor(cursor);
            }
            // Runs even when there is no row, so an empty cursor is still closed.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return documentEntity;
    }


    /**
     * Starts from the no-argument defaults and overwrites only the keys present, so a missing key
     * keeps its default; for example, no status key leaves Pending. Uses the same keys
     * getContentValues writes.
     */
    public static DocumentEntity fromContentValues(ContentValues values) {
        final DocumentEntity documentEntity = new DocumentEntity();
        if (values.containsKey("id")) {
            documentEntity.setId(values.getAsLong("id"));
        }
        if (values.containsKey(COLUMN_USER_ID)) {
            documentEntity.setUserId(values.getAsString(COLUMN_USER_ID));
        }

        if (values.containsKey(COLUMN_NAME)) {
            documentEntity.setName(values.getAsString(COLUMN_NAME));
        }
        if (values.containsKey(COLUMN_PATH)) {
            documentEntity.setPath(values.getAsString(COLUMN_PATH));
        }
        if (values.containsKey(COLUMN_URL)) {
            documentEntity.setUrl(values.getAsString(COLUMN_URL));
        }
        if(values.containsKey(COLUMN_TYPE)){
            documentEntity.setType(Converters.toDocumentType(values.getAsInteger(COLUMN_TYPE)));
        }
        if(values.containsKey(COLUMN_UPDATE_TIMESTAMP)){
            // Passing false stops this call from overwriting contentUpdateTimestamp, which is read
            // from its own key further down.
            documentEntity.setUpdateTimestamp(values.getAsLong(COLUMN_UPDATE_TIMESTAMP), false);
        }
        if(values.containsKey(COLUMN_STATUS)){
            documentEntity.setStatus(Converters.toDocumentStatus(values.getAsInteger(COLUMN_STATUS)));
        }
        if (values.containsKey(COLUMN_REMOTE_ID)){
            documentEntity.setRemoteId(values.getAsInteger(COLUMN_REMOTE_ID));
        }
        if(values.containsKey(COLUMN_SYNC_AT_TIMESTAMP)){
            documentEntity.setSyncAtTimestamp(values.getAsLong(COLUMN_SYNC_AT_TIMESTAMP));
        }
        if (values.containsKey(COLUMN_DELETED)){
            documentEntity.setDeleted(values.getAsBoolean(COLUMN_DELETED));
        }
        if (values.containsKey(COLUMN_DELETE_TIMESTAMP)){
            documentEntity.setDeleteTimestamp(values.getAsLong(COLUMN_DELETE_TIMESTAMP));
        }
        if (values.containsKey(COLUMN_POSITION)){
            documentEntity.setPosition(values.getAsLong(COLUMN_POSITION));
        }
        if (values.containsKey(COLUMN_SYNCHRONIZABLE)){
            documentEntity.setSynchronizable(values.getAsBoolean(COLUMN_SYNCHRONIZABLE));
        }
        if (values.containsKey(COLUMN_LANGUAGE_MODEL_FILE)){
            documentEntity.setLanguageModelFile(values.getAsString(COLUMN_LANGUAGE_MODEL_FILE));
        }

        if (values.containsKey(COLUMN_PRONUNCIATION_FILE)){
            documentEntity.setPronunciationFile(values.getAsString(COLUMN_PRONUNCIATION_FILE));
        }
        if (values.containsKey(COLUMN_LANGUAGE_MODEL_GENERATION_TIMESTAMP)){
            documentEntity.setLanguageModelGenerationTimestamp(values.getAsLong(COLUMN_LANGUAGE_MODEL_GENERATION_TIMESTAMP));
        }

        if (values.containsKey(COLUMN_CONTENT_UPDATE_TIMESTAMP)){
            documentEntity.setContentUpdateTimestamp((values.getAsLong(COLUMN_CONTENT_UPDATE_TIMESTAMP)));
        }

        return documentEntity;
    }

    /**
     * Writes every column under the keys fromContentValues reads, including id and any null
     * values. type becomes 0 or 1 and status becomes its ordinal; a null status throws
     * NullPointerException inside Converters.toInt.
     */
    public static ContentValues getContentValues(DocumentEntity documentEntity) {
        final ContentValues values = new ContentValues();
        values.put("id", documentEntity.getId());
        values.put(COLUMN_USER_ID, documentEntity.getUserId());
        values.put(COLUMN_NAME, documentEntity.getName());
        values.put(COLUMN_PATH, documentEntity.getPath());
        values.put(COLUMN_URL, documentEntity.getUrl());
        values.put(COLUMN_TYPE, Converters.toInt(documentEntity.getType()));
        values.put(COLUMN_UPDATE_TIMESTAMP, documentEntity.getUpdateTimestamp());
        values.put(COLUMN_STATUS, Converters.toInt(documentEntity.getStatus()));
        values.put(COLUMN_REMOTE_ID, documentEntity.getRemoteId());
        values.put(COLUMN_SYNC_AT_TIMESTAMP, documentEntity.getSyncAtTimestamp());
        values.put(COLUMN_DELETED, documentEntity.isDeleted());
        values.put(COLUMN_DELETE_TIMESTAMP,documentEntity.getDeleteTimestamp());
        values.put(COLUMN_POSITION, documentEntity.getPosition());
        values.put(COLUMN_SYNCHRONIZABLE, documentEntity.isSynchronizable());
        values.put(COLUMN_LANGUAGE_MODEL_FILE, documentEntity.getLanguageModelFile());
        values.put(COLUMN_PRONUNCIATION_FILE, documentEntity.getPronunciationFile());
        values.put(COLUMN_LANGUAGE_MODEL_GENERATION_TIMESTAMP, documentEntity.getLanguageModelGenerationTimestamp());
        values.put(COLUMN_CONTENT_UPDATE_TIMESTAMP, documentEntity.getContentUpdateTimestamp());

        return values;
    }

    /**
     * Builds one entity per row and closes the cursor. Never returns null: a null or empty cursor
     * yields an empty list.
     */
    public static List<DocumentEntity> parseDocuments(Cursor cursor) {
        List<DocumentEntity> documentEntities = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getCount presizes the list to the number of rows.
                documentEntities = new ArrayList<>(cursor.getCount());
                do {
                    documentEntities.add(readCursor(cursor));
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed())
                cursor.close();
        }

        if (documentEntities == null)
            return new ArrayList<>();
        return documentEntities;

    }

    // Columns are read by position in the table's column order.
    private static DocumentEntity readCursor(Cursor cursor) {
        // Each index is tied to one table column; for example, index 7 holding 6 becomes Pending
        // in the constructor. A column added or moved before index 17 shifts every later read.
        long id = cursor.getLong(0);
        String userId = cursor.getString(1);
        String name = cursor.getString(2);
        String path = cursor.getString(3);
        String url = cursor.getString(4);
        int type = cursor.getInt(5);
        long updateTimestamp = cursor.getLong(6);
        int status = cursor.getInt(7);
        int remoteId = cursor.getInt(8);
        long syncAtTimestamp = cursor.getLong(9);
        // Any positive stored int reads as true and 0 as false. Index 13 below follows the same
        // rule through getLong.
        boolean deleted = cursor.getInt(10) > 0;
        long deleteTimestamp = cursor.getLong(11);
        long position = cursor.getLong(12);
        boolean synchronizable = cursor.getLong(13) > 0;
        String languageFile = cursor.getString(14);
        String pronunciationFile = cursor.getString(15);
        long languageModelGenerationTimestamp = cursor.getLong(16);
        long contentUpdateTimestamp = cursor.getLong(17);

        // type and status are passed as raw ints and converted by the constructor, so index 5
        // holding 0 gives Script and any other value gives Notecard.
        return new DocumentEntity(id, userId, name, path, url, type, status, updateTimestamp, remoteId, syncAtTimestamp, deleted, deleteTimestamp, position, synchronizable, languageFile, pronunciationFile, languageModelGenerationTimestamp, contentUpdateTimestamp);
    }
}
