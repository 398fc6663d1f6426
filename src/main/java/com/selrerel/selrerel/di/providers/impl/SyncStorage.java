/*
 * Moves document files between the device and one S3 bucket and keeps the app's REST backend in
 * step with them. Uploads and downloads run through a TransferUtility that is built on first use.
 * Each transfer it starts is recorded in transactionsMap, which isSyncing reads and which the
 * transfer listeners clear when the transfer ends. A finished upload becomes a DocumentModel that
 * points at the object's URL and is sent with createDocument or updateDocument, and the caller
 * hears back only after that REST call returns. Deletion can first remove the S3 object and then
 * deletes the record through the REST client.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.content.Context;
import android.text.TextUtils;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.DeleteObjectRequest;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncStorage;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.entities.DocumentModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

import timber.log.Timber;

public class SyncStorage implements ISyncStorage {

    /**
     * Every object key is written to and read from this bucket, and getRemotePath puts the same
     * name into the stored URL.
     */
    private static final String BUCKET_NAME = "selrerel";

    private static final String COGNITO_POOL_ID = "us-east-1:YOUR_COGNITO_IDENTITY_POOL_ID";
    /**
     * Regions.fromName parses this name, and the result sets the region of both the S3 client and
     * the optional Cognito identity client.
     */
    private static final String COGNITO_POOL_REGION = "us-east-1";

    /**
     * Maps a local document id to the id of the latest transfer started for it. A later transfer
     * for the same document replaces the value, so a finishing transfer only removes the entry
     * while it still holds its own id.
     */
    private volatile Map<Long, Integer> transactionsMap = new HashMap<>();

    private Context context;

    /**
     * These three are null until the first transfer or delete, and are then created once and
     * reused.
     */
    private AmazonS3Client s3Client;
    private CognitoCachingCredentialsProvider credProvider;
    private TransferUtility transferUtility;

    private IPreferences preferences;

    private IRestClient restClient;

    public SyncStorage(IRestClient restClient, IPreferences preferences, Context context) {
        this.restClient = restClient;
        this.preferences = preferences;
        this.context = context;
    }

    /**
     * Any exception from the synchronous S3 delete, or from starting the REST call, goes to
     * callback.onError, and the REST delete is then never attempted. The S3 key is the last path
     * segment of the stored URL.
     */
    @Override
    public void deleteDocument(final DocumentEntity documentEntity, String token, final ICallback<DocumentModel> callback, boolean needRemoveAmazon) {

        AmazonS3Client s3Client = getS3Client(context);

        try {
            if (needRemoveAmazon) {
                String fileName = extractAmazonKey(documentEntity.getUrl());
                s3Client.deleteObject(new DeleteObjectRequest(BUCKET_NAME, fileName));
            }

            // The remote id is narrowed to int here, and the entity's delete timestamp is passed
            // on unchanged.
            restClient.deleteDocument(documentEntity.getRemoteId().intValue(), documentEntity.getDeleteTimestamp(), token, new IRestClient.ICallback<DocumentModel>() {
                @Override
                public void onSuccess(DocumentModel result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "onError");
                    callback.onError(e);
                }
            });
        } catch (Exception e) {
            Timber.e(e, "deleteDocument");
            callback.onError(e);
        }
    }

    /**
     * An update reuses the key taken from the existing URL, so the object is overwritten in place.
     * A new document gets a fresh key from createAmazonKey.
     */
    @Override
    public void uploadDocument(final DocumentEntity document, final boolean update,final ICallback<DocumentModel> callback) {

        TransferUtility transferUtility = getTransferUtility();

        // An update with no URL fails through the callback before any transfer is queued, so
        // nothing is added to transactionsMap.
        if(update && TextUtils.isEmpty(document.getUrl())) {
            callback.onError(new NullPointerException("document.getUrl() is null"));
            return;
        }

        // For a new Script named "My Script!" and user id 42, the key becomes
        // "My_Script_-42_<millis>.rtf".
        final String fileName = update ? extractAmazonKey(document.getUrl()) : createAmazonKey(document.getName(), document.getType());

        final TransferObserver observer = transferUtility.upload(BUCKET_NAME, fileName, new File(document.getPath()));
        // The entry is recorded before the listener is attached, so isSyncing is already true
        // while the upload is queued.
        transactionsMap.put(document.getId(), observer.getId());

        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // A cancelled or failed upload removes its own entry and reports a plain Exception
                // with no message.
                if(state == TransferState.CANCELED || state == TransferState.FAILED) {
                    removeTransactionFromActiveTransactions(document.getId(), observer.getId());
                    callback.onError(new Exception());
                } else if(state == TransferState.COMPLETED) {
                    final DocumentModel model = new DocumentModel();

                    model.setFileURL(getRemotePath(fileName));
                    // The backend type code is 1 for Notecard and 0 for every other type.
                    model.setType(document.getType() == DocumentType.Notecard ? 1 : 0);
                    model.setName(document.getName());

                    if (update) {
                        // The local update timestamp is turned into Joda's default ISO-8601
                        // string. The record keeps its existing remote id.
                        model.setDateOfUpdate(new DateTime(document.getUpdateTimestamp()).toString());
                        model.setID(document.getRemoteId());
                        // The access token is read when the upload completes, not when it starts.
                        restClient.updateDocument(model, preferences.getToken().getAccessToken(), new IRestClient.ICallback<DocumentModel>() {
                            @Override
                            public void onSuccess(DocumentModel result) {
                                removeTransactionFromActiveTransactions(document.getId(), observer.getId());
                                callback.onSuccess(result);
                            }

                            @Override
                            public void onError(Throwable e) {
                                removeTransactionFromActiveTransactions(document.getId(), observer.getId());
                                callback.onError(e);
                            }
                        });
                    } else {
                        restClient.createDocument(model, preferences.getToken().getAccessToken(), new IRestClient.ICallback<DocumentModel>() {
                            @Override
                            public void onSuccess(DocumentModel result) {
                                removeTransactionFromActiveTransactions(document.getId(), observer.getId());
                                callback.onSuccess(result);
                            }

                            @Override
                            public void onError(Throwable e) {
                                removeTransactionFromActiveTransactions(document.getId(), observer.getId());
                                callback.onError(e);
                            }
                        });
                    }
                }
            }
            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {}
            @Override
            public void onError(int id, Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    private void removeTransactionFromActiveTransactions(long id) {
        if (transactionsMap.containsKey(id)) transactionsMap.remove(id);
    }

    /**
     * The stored Integer is unboxed and compared with the transfer id, and the entry is removed
     * only when they match.
     */
    private void removeTransactionFromActiveTransactions(long id, int transferId) {
        Integer current = transactionsMap.get(id);
        if (current != null && current == transferId) transactionsMap.remove(id);
    }

    /**
     * Writes the object named by the last segment of the entity's URL to its local path. On
     * success the same entity is handed back. This listener handles only CANCELED and COMPLETED,
     * and errors arrive through onError.
     */
    @Override
    public void downloadDocument(final DocumentEntity document, final ICallback<DocumentEntity> callback) {
        TransferUtility transferUtility = getTransferUtility();

        String amazonKey = extractAmazonKey(document.getUrl());
        final TransferObserver observer = transferUtility.download(BUCKET_NAME, amazonKey, new File(document.getPath()));
        transactionsMap.put(document.getId(), observer.getId());

        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if(state == TransferState.CANCELED) {
                    removeTransactionFromActiveTransactions(document.getId(), observer.getId());
                    callback.onError(new Exception());
                } else if(state == TransferState.COMPLETED) {
                    removeTransactionFromActiveTransactions(document.getId(), observer.getId());
                    callback.onSuccess(document);
                }
            }
            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {}
            @Override
            public void onError(int id, Exception ex) {
                ex.printStackTrace();
                // Every AmazonS3Exception, whatever its cause, is reported as
                // StorageKeyNotExistException, and any other exception is passed through as it is.
                if(ex instanceof AmazonS3Exception) {
                    removeTransactionFromActiveTransactions(document.getId(), observer.getId());
                    callback.onError(new StorageKeyNotExistException());
                } else {
                    removeTransactionFromActiveTransactions(document.getId(), observer.getId());
                    callback.onError(ex);
                }
            }
        });
    }

    /**
     * Returns true while an upload or download recorded for this document's id has not yet removed
     * its entry.
     */
    @Override
    public boolean isSyncing(DocumentEntity model) {
        return transactionsMap.get(model.getId()) != null;
    }

    /**
     * Built once, with the application context and the shared S3 client.
     */
    private TransferUtility getTransferUtility() {
        if(this.transferUtility == null) {
            this.transferUtility = TransferUtility.builder().s3Client(getS3Client(context.getApplicationContext())).context(context.getApplicationContext()).build();
        }
        return transferUtility;
    }

    /**
     * The region is set before the optional endpoint override, and only the first call's context
     * is used to build the client.
     */
    private AmazonS3Client getS3Client(Context context) {
        if (s3Client == null) {
            s3Client = new AmazonS3Client(getCredProvider(context.getApplicationContext()));
            s3Client.setRegion(Region.getRegion(Regions.fromName(COGNITO_POOL_REGION)));
            // The setting selrerel.s3.url points the client at another S3 server (a local
            // replacement), with the bucket in the path; unset, it talks to S3 itself.
            String s3Url = System.getProperty("selrerel.s3.url");
            if (s3Url != null) {
                s3Client.setEndpoint(s3Url);
                s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            }
        }
        return s3Client;
    }

    /**
     * With an override, the identity client is given anonymous credentials and handed to the
     * provider, so the provider's identity calls use the overridden endpoint. The constructor's
     * other optional arguments are null.
     */
    private CognitoCachingCredentialsProvider getCredProvider(Context context) {
        if(credProvider == null) {
            // The setting selrerel.cognito.url sends the Cognito Identity calls (GetId,
            // GetCredentialsForIdentity) to another server; unset, they go to Cognito itself.
            String cognitoUrl = System.getProperty("selrerel.cognito.url");
            if (cognitoUrl != null) {
                AmazonCognitoIdentityClient identityClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials());
                identityClient.setRegion(Region.getRegion(Regions.fromName(COGNITO_POOL_REGION)));
                identityClient.setEndpoint(cognitoUrl);
                credProvider = new CognitoCachingCredentialsProvider(context.getApplicationContext(), null, COGNITO_POOL_ID, null, null, identityClient, null);
            } else {
                credProvider = new CognitoCachingCredentialsProvider(
                        context.getApplicationContext(), COGNITO_POOL_ID, Regions.fromName(COGNITO_POOL_REGION));
            }
        }
        return credProvider;
    }

    private String getRemotePath(String fileName) {
        return String.format("https://%s.s3.amazonaws.com/%s", BUCKET_NAME, fileName);
    }

    /**
     * Script gives .rtf, while Notecard and every other type give .txt. The current millisecond
     * time keeps keys distinct when the same name is uploaded again.
     */
    public String createAmazonKey(String name, DocumentType type) {
        switch (type) {
            case Script:
                return String.format("%s-%s_%d.rtf", replaceIllegalCharsInName(name), preferences.getToken().getUserID(), DateTime.now().getMillis());
            case Notecard:
                return String.format("%s-%s_%d.txt", replaceIllegalCharsInName(name), preferences.getToken().getUserID(), DateTime.now().getMillis());
            default:
                return String.format("%s-%s_%d.txt", replaceIllegalCharsInName(name), preferences.getToken().getUserID(), DateTime.now().getMillis());
        }
    }

    /**
     * With no slash, lastIndexOf returns -1, so the whole string is returned. A null path throws
     * NullPointerException.
     */
    private String extractAmazonKey(String path) {
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        Timber.d(fileName);
        return fileName;
    }

    /**
     * Each character outside letters, digits, dot and underscore becomes one underscore, so "a
     * b/c" becomes "a_b_c".
     */
    private String replaceIllegalCharsInName(String name) {
        return name.replaceAll("[^a-zA-Z0-9._]", "_");
    }
}
