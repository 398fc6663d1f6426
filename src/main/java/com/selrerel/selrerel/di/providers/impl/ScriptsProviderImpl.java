/*
 * Stores, loads, updates and deletes script documents, each kept as a file on disk plus a
 * DocumentEntity row. Most operations start a new background thread, do the file, DAO or
 * sync-manager work there, and hand the result to the caller's ICallback on the main looper
 * through mainHandler. New and edited content is written as RTF by convertSpannableToRtf, which
 * maps each ForegroundColorSpan to its own colour table entry. Synchronizable scripts get their id
 * from ISyncManager, while a non-synchronizable new script is inserted straight into the DAO and
 * lmGenerationPool is then started.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.db.converters.Converters;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;
import com.selrerel.rtf.writer.Rtf;
import com.selrerel.rtf.writer.RtfText;
import com.selrerel.rtf.writer.header.RtfHeader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class ScriptsProviderImpl implements IScriptsProvider {

    private IPreferences preferences;
    private DocumentDao documentDao;
    private IFilesUtils filesUtils;
    private ISyncManager syncManager;
    private LmGenerationPool lmGenerationPool;

    /**
     * Handler bound to the main looper; results and errors reach callers on the main thread by way
     * of it, so callers can touch UI from onSuccess and onError.
     */
    private Handler mainHandler;

    public ScriptsProviderImpl(IPreferences preferences, DocumentDao myDatabase, IFilesUtils filesUtils,
                               ISyncManager syncManager, LmGenerationPool lmGenerationPool) {
        this.preferences = preferences;
        this.documentDao = myDatabase;
        this.filesUtils = filesUtils;
        this.syncManager = syncManager;
        this.lmGenerationPool = lmGenerationPool;

        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void getScripts(final ICallback<List<DocumentEntity>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loads only Script-type documents of the current user, with the type passed as
                // the DAO's int code.
                List<DocumentEntity> list = documentDao.loadAllDocuments(
                        Converters.toInt(DocumentType.Script),
                        preferences.getUserId());

                postSuccessEvent(callback, list);
            }
        }).start();
    }

    @Override
    public void createScript(final String title, final Spannable body, final ICallback<DocumentEntity> callback) {
        // Defaults to a synchronizable script.
        createScript(title, body, true, callback);
    }

    @Override
    public void createScript(final String title, final Spannable body, final boolean synchronizable, final ICallback<DocumentEntity> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file name is generated from the title inside the scripts root folder;
                    // the RTF is written before the entity exists, so a write failure reaches the
                    // catch and no row or sync record is made.
                    File outFile = new File(filesUtils.getScriptsRootFolder(), filesUtils.generateNewScriptFileName(title));
                    convertSpannableToRtf(body, outFile);
                    final DocumentEntity script = new DocumentEntity(preferences.getUserId(), title, outFile.getAbsolutePath(),
                            DocumentType.Script, DateTime.now().getMillis());
                    script.setSynchronizable(synchronizable);

                    if (synchronizable) {
                        // Synchronizable scripts take their id from the sync manager, and success
                        // is posted only from its callback; this path does not start
                        // lmGenerationPool.
                        syncManager.createDocument(script, new ISyncManager.IDocOperationCallback() {
                            @Override
                            public void onSuccess(long scriptId) {
                                script.setId(scriptId);
                                postSuccessEvent(callback, script);
                            }
                        });
                    } else {
                        // Local-only scripts take the row id returned by the DAO insert; the
                        // success post is queued before lmGenerationPool.startService runs on this
                        // worker thread.
                        script.setId(documentDao.insert(script));
                        postSuccessEvent(callback, script);
                        lmGenerationPool.startService();
                    }
                } catch (Exception e) {
                    Timber.e(e, "createScript");
                    // This error is delivered on the main thread through mainHandler.
                    postErrorEvent(callback, e);
                }
            }
        }).start();
    }

    /**
     * Writes the text as a single RTF paragraph, split into plain and coloured runs by its
     * ForegroundColorSpans.
     */
    private void convertSpannableToRtf(Spannable spannable, File outFile) {
        Rtf rtf = Rtf.rtf();
        ForegroundColorSpan[] foregroundColorSpans = spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class);
        // Orders spans by start plus end: for example, [0,4) sums to 4 and [2,5) to 7, so the
        // first sorts first. For non-overlapping spans this matches text order, which the
        // run-building loop relies on.
        Arrays.sort(foregroundColorSpans, new Comparator<ForegroundColorSpan>() {
            @Override
            public int compare(ForegroundColorSpan o1, ForegroundColorSpan o2) {
                return Integer.compare(spannable.getSpanStart(o1) + spannable.getSpanEnd(o1),
                        spannable.getSpanStart(o2) + spannable.getSpanEnd(o2));
            }
        });

        int lastPostion = 0;
        List<Object> lst = new ArrayList<>();

        // RTF colour table indices start at 1 here and each span gets its own entry, so two red
        // spans occupy indices 1 and 2.
        int colorId = 1;
        for (CharacterStyle charStyle : foregroundColorSpans) {
            if (charStyle instanceof ForegroundColorSpan) {
                int color = ((ForegroundColorSpan) charStyle).getForegroundColor();
                rtf.header(RtfHeader.color(Color.red(color), Color.green(color), Color.blue(color)).at(colorId));

                int spanStart = spannable.getSpanStart(charStyle);
                int spanEnd = spannable.getSpanEnd(charStyle);

                // Emits the uncoloured gap before the span. Example: "Hello world" with a span on
                // [6,11) gives plain "Hello " and then colour 1 over "world", and lastPostion
                // becomes 11.
                if (lastPostion < spanStart) {
                    lst.add(RtfText.textJoinWithSpace(true, spannable.toString().substring(lastPostion, spanStart)));
                }
                lst.add(RtfText.color(colorId, RtfText.textJoinWithSpace(true, spannable.toString().substring(spanStart, spanEnd))));

                colorId += 1;
                lastPostion = spanEnd;
            }
        }

        // Appends any text after the last span; in the example above lastPostion equals the length
        // 11, so nothing is added, and with no spans the whole text is added here.
        if (lastPostion < spannable.length()) {
            lst.add(RtfText.textJoinWithSpace(true, spannable.toString().substring(lastPostion, spannable.length())));
        }

        rtf.p(lst.toArray());
        // The writer is closed by try-with-resources; an IOException becomes a RuntimeException,
        // which createScript's catch and updateScript's RuntimeException catch turn into onError.
        try (FileWriter writer = new FileWriter(outFile)) {
            rtf.out(writer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void removeScript(DocumentEntity script, ICallback<Boolean> callback) {
        // Defaults to also deleting the remote copy (isDeleteFromAws true).
        removeScript(script, callback, true);
    }

    @Override
    public void removeScript(final DocumentEntity script, final ICallback<Boolean> callback, final boolean isDeleteFromAws) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Deletion is delegated to the sync manager by id, with isDeleteFromAws passed
                // through; its onSuccess or onError is forwarded to the caller on the main thread.
                syncManager.deleteDocument(script.getId(), new ISyncManager.IDocOperation2Callback() {
                    @Override
                    public void onSuccess(long scriptId) {
                        postSuccessEvent(callback, true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        postErrorEvent(callback, throwable);
                    }
                }, isDeleteFromAws);
            }
        }).start();
    }

    @Override
    public void loadScriptContent(final String scriptPath, final ICallback<SpannableStringBuilder> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File f = new File(scriptPath);
                try {
                    // Files with an rtf extension in any letter case are parsed as styled text;
                    // anything else is read as plain text and wrapped without spans.
                    if (filesUtils.getFileExtension(f.getName()).equalsIgnoreCase("rtf")) {
                        final SpannableStringBuilder content = filesUtils.readRtfContent(f);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(content);
                            }
                        });
                    } else {
                        final String content = filesUtils.readFileContent(f);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(new SpannableStringBuilder(content));
                            }
                        });
                    }
                } catch (final Exception e) {
                    // Read failures from either branch are delivered as onError on the main
                    // thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void loadScriptContentStyle(final DocumentEntity script, final ICallback<SpannableStringBuilder> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loads the same way as loadScriptContent but from the entity's stored path, and a
                // null plain-text read becomes an empty builder.
                File f = new File(script.getPath());
                try {
                    if (filesUtils.getFileExtension(f.getName()).equalsIgnoreCase("rtf")) {
                        final SpannableStringBuilder content = filesUtils.readRtfContent(f);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(content);
                            }
                        });
                    } else {
                        final String content = filesUtils.readFileContent(f);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (content != null) {
                                    callback.onSuccess(new SpannableStringBuilder(content));
                                }
                                else {
                                    callback.onSuccess(new SpannableStringBuilder(""));
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void updateScript(final DocumentEntity script, final String newTitle, final Spannable newContent, final boolean synchronizable, final ICallback<DocumentEntity> callback) {
        // Runs on the caller's thread, not a worker, so the DAO load, file write and rename happen
        // synchronously; the entity is reloaded by id so the stored name and path are used.
        final DocumentEntity finalScript = documentDao.loadDocument(script.getId());
        File file = new File(finalScript.getPath());
        // A script not stored as RTF is replaced. It is first removed without deleting the remote
        // copy, then recreated as RTF through the two-argument createScript, which marks it
        // synchronizable. Creation runs whether removal succeeded or failed.
        if (!filesUtils.isRtfFile(file.getName())) {
            removeScript(finalScript, new ICallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    createScript(newTitle, newContent, new ICallback<DocumentEntity>() {
                        @Override
                        public void onSuccess(DocumentEntity result) {
                            // Already on the main thread here, because createScript posts its
                            // result through mainHandler, so the caller's callback is invoked
                            // directly.
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    createScript(newTitle, newContent, new ICallback<DocumentEntity>() {
                        @Override
                        public void onSuccess(DocumentEntity result) {
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onError(Throwable e1) {
                            callback.onError(e1);
                        }
                    });
                }
            }, false);

        } else {
            try {
                // The RTF is rewritten in place under the old path first; if writing fails, the
                // error is posted and the name, path and sync record stay unchanged.
                convertSpannableToRtf(newContent, file);
            } catch (RuntimeException e) {
                postErrorEvent(callback, e);
                return;
            }
            // Only a changed title moves the file to a freshly generated name and updates the
            // entity's name and path before the sync update.
            if (!finalScript.getName().contentEquals(newTitle)) {
                File newFile = new File(file.getParent(), filesUtils.generateNewScriptFileName(newTitle));
                file.renameTo(newFile);
                finalScript.setName(newTitle);
                finalScript.setPath(newFile.getAbsolutePath());
            }

            // The sync update carries the entity, renamed or not, and success posts that same
            // entity to the caller.
            syncManager.updateDocument(finalScript, synchronizable, new ISyncManager.IDocOperationCallback() {
                @Override
                public void onSuccess(long scriptId) {
                    postSuccessEvent(callback, finalScript);
                }
            });
        }
    }

    @Override
    public long countNotSyncScripts() {
        // Count queries run synchronously on the calling thread.
        return documentDao.loadCountScriptsNotSync();
    }

    @Override
    public long countNotSyncScriptsByUserIs(String userId) {
        return documentDao.loadCountScriptsByUserId(userId);
    }

    /**
     * Both helpers capture the callback and value and run them later on the main looper, so the
     * posting thread does not wait for the callback.
     */
    private <T> void postSuccessEvent(final ICallback<T> callback, final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private <T> void postErrorEvent(final ICallback<T> callback, final Throwable t) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(t);
            }
        });
    }
}
