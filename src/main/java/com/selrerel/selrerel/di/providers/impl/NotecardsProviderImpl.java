/*
 * Stores notecards as HTML files under the notecards root folder and keeps a matching
 * DocumentEntity record, either through the sync manager or directly in the DAO. Creating a
 * notecard writes the file first and only then builds the record from the file's absolute path.
 * Loading later parses that file back into Card objects. Most asynchronous results are posted to
 * the main looper through postSuccessEvent and postErrorEvent. File errors in create, load and add
 * are reported straight on the calling thread instead.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.db.converters.Converters;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.entities.Card;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;
import com.selrerel.selrerel.model.utils.NotecardTextHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class NotecardsProviderImpl implements INotecardsProvider {

	private IPreferences preferences;
	private DocumentDao documentDao;
	private IFilesUtils filesUtils;
	private ISyncManager syncManager;
	/**
	 * Bound to the main looper, so every callback posted through it runs on the UI thread.
	 */
	private Handler mainHandler;
	private LmGenerationPool lmGenerationPool;

	public NotecardsProviderImpl(IPreferences preferences, DocumentDao documentDao,
								 IFilesUtils filesUtils, ISyncManager syncManager, LmGenerationPool lmGenerationPool) {
		this.preferences = preferences;
		this.documentDao = documentDao;
		this.filesUtils = filesUtils;
		this.syncManager = syncManager;
		this.lmGenerationPool = lmGenerationPool;
		this.mainHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void getNotecards(ICallback<List<DocumentEntity>> callback) {
		// The DAO query runs on a fresh background thread, and the list is handed back on the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<DocumentEntity> documents = documentDao.loadAllDocuments(Converters.toInt(DocumentType.Notecard),
						preferences.getUserId());
				postSuccessEvent(callback, documents);
			}
		}).start();
	}

	@Override
	public void createNotecard(String name, String text, ICallback<DocumentEntity> callback) {
		createNotecard(name, text, true, callback);
	}

	@Override
	public void createNotecard(String name, ArrayList<Card> cards, ICallback<DocumentEntity> callback) {
		createNotecard(name, cards, true, callback);
	}

	@Override
	public void createNotecard(String name, ArrayList<Card> cards, final boolean synchronizable, final ICallback<DocumentEntity> callback) {
		try {
			File file = new File(filesUtils.getNotecardsRootFolder(), filesUtils.generateNewNotecardFileName(name));
			FileWriter writer = new FileWriter(file);
			writer.write(NotecardTextHelper.buildHtmlHeader());
			for (Card card : cards) {
				writer.append(NotecardTextHelper.wrapCardInTags(card.getText()));
			}
			writer.flush();
			writer.close();

			final DocumentEntity document = new DocumentEntity(preferences.getUserId(),
					name,
					file.getAbsolutePath(),
					DocumentType.Notecard, DateTime.now().getMillis());
			// The flag is set before branching so the stored record matches the chosen path.
			document.setSynchronizable(synchronizable);

			// Synchronizable notecards are created through the sync manager, which returns the new
			// id. Others are inserted locally on a background thread.
			if (synchronizable) {
				syncManager.createDocument(document, new ISyncManager.IDocOperationCallback() {
					@Override
					public void onSuccess(long id) {
						// The id is copied onto the same entity instance that the caller receives,
						// so the callback sees the saved id.
						document.setId(id);

						postSuccessEvent(callback, document);
					}
				});
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						long id = documentDao.insert(document);
						document.setId(id);

						postSuccessEvent(callback, document);

						// Only the local-insert path starts the generation pool service, and only
						// after the success event has been posted.
						lmGenerationPool.startService();
					}
				}).start();
			}
		} catch (Exception e) {
			// Any failure in file writing or record setup is logged and reported synchronously,
			// without going through mainHandler.
			Timber.e(e, "createNotecard");
			callback.onError(e);
		}
	}

	@Override
	public void createNotecard(String name, String text, boolean synchronizable, final ICallback<DocumentEntity> callback) {
		try {
			File file = new File(filesUtils.getNotecardsRootFolder(), filesUtils.generateNewNotecardFileName(name));
			FileWriter writer = new FileWriter(file);
			writer.write(NotecardTextHelper.buildHtmlHeader());
			writer.append(NotecardTextHelper.wrapCardInTags(text));
			writer.flush();
			writer.close();

			final DocumentEntity document = new DocumentEntity(preferences.getUserId(),
					name,
					file.getAbsolutePath(),
					DocumentType.Notecard, DateTime.now().getMillis());
			document.setSynchronizable(synchronizable);
			if (synchronizable) {
				syncManager.createDocument(document, new ISyncManager.IDocOperationCallback() {
					@Override
					public void onSuccess(long id) {
						document.setId(id);

						postSuccessEvent(callback, document);
					}
				});
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						long id = documentDao.insert(document);
						document.setId(id);

						postSuccessEvent(callback, document);

						lmGenerationPool.startService();
					}
				}).start();
			}

		} catch (Exception e) {
			Timber.e(e, "createNotecard");
			callback.onError(e);
		}
	}

	@Override
	public void removeNotecard(final DocumentEntity notecard, final ICallback<Boolean> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The sync manager performs the deletion. Both of its outcomes are relayed to the
				// main thread, with success reported as true.
				syncManager.deleteDocument(notecard.getId(), new ISyncManager.IDocOperation2Callback() {
							@Override
							public void onSuccess(long docIdRequested) {
								postSuccessEvent(callback, true);
							}

							@Override
							public void onError(Throwable e) {
								postErrorEvent(callback, e);
							}
						},
						true);
			}
		}).start();
	}

	@Override
	public void loadNotecardContent(DocumentEntity notecard, ICallback<ArrayList<Card>> callback) {
		loadNotecardContent(notecard.getPath(), callback);
	}

	@Override
	public void loadNotecardContent(String notecardPath, ICallback<ArrayList<Card>> callback) {
		File file = new File(notecardPath);
		try {
			String notecardContent = filesUtils.readFileContent(file);
			List<String> rawCards = NotecardTextHelper.getRawCards(notecardContent);

			ArrayList<Card> cardsList = new ArrayList<>(rawCards.size());

			// If the content holds no card blocks, the whole file becomes a single card, so an
			// older or hand-written file still loads as one card.
			if (rawCards.isEmpty()) {
				cardsList.add(new Card(notecardContent, NotecardTextHelper.getPlainText(notecardContent)));
			} else {
				for (String rawCardContent : rawCards) {
					// Empty fragments are dropped, so a file with N blocks can yield fewer than N
					// cards.
					if (rawCardContent.length() != 0) {
						cardsList.add(new Card(rawCardContent, NotecardTextHelper.getPlainText(rawCardContent)));
					}
				}
			}
			callback.onSuccess(cardsList);
		} catch (IOException e) {
			callback.onError(e);
		}
	}

	@Override
	public void updateNotecard(DocumentEntity notecard, String name, ArrayList<Card> cards,
							   final ICallback<DocumentEntity> callback) {
		// With null cards the file is left untouched and only the name is updated.
		if (cards != null) {
			try {
				File file = new File(notecard.getPath());
				FileWriter writer = new FileWriter(file);
				writer.write(NotecardTextHelper.buildHtmlHeader());
				for (Card card : cards) {
					writer.append(NotecardTextHelper.wrapCardInTags(card.getText()));
				}
				writer.flush();
				writer.close();
			} catch (IOException e) {
				callback.onError(e);
				return;
			}
		}

		// The record is reloaded from the DAO rather than taken from the argument, so the renamed
		// entity is a fresh copy and the passed object is not changed.
		final DocumentEntity finalNotecard = documentDao.loadDocument(notecard.getId());
		// A null or empty name keeps the stored name.
		if (!TextUtils.isEmpty(name)) {
			finalNotecard.setName(name);
		}
		syncManager.updateDocument(finalNotecard, true, new ISyncManager.IDocOperationCallback() {
			@Override
			public void onSuccess(long id) {
				postSuccessEvent(callback, finalNotecard);
			}
		});
	}

	@Override
	public long countNotSyncNotecards() {
		return documentDao.loadCountNotecardsNotSync();
	}

	@Override
	public long countNotSyncNotecardsByUserId(String userId) {
		return documentDao.loadCountNotecardsByUserId(userId);
	}

	@Override
	public void addNewCard(DocumentEntity notecard, Card card, ICallback<DocumentEntity> callback) {
		try {
			File file = new File(notecard.getPath());
			String text = filesUtils.readFileContent(file);
			FileWriter fileWriter = new FileWriter(file);
			fileWriter.write(text);
			fileWriter.append(NotecardTextHelper.wrapCardInTags(card.getText()));
			fileWriter.flush();
			fileWriter.close();

			callback.onSuccess(notecard);
		} catch (IOException e) {
			callback.onError(e);
		}
	}

	/**
	 * Both helpers hop to the main thread, so callers may run them from any background thread.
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
