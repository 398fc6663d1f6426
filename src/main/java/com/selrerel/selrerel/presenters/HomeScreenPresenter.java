/*
 * Presenter for the home screen: it fills the header with login and subscription status, runs sync
 * and default-document setup on resume, and turns menu, import, search, sort and contact actions
 * into view calls. Most feature actions first check a feature preference and open the subscription
 * screen with the matching Feature when it is off. Imported files flow from actionNewFilesImported
 * either to an edit screen (one file) or through convertDocuments and createDocuments (several
 * files). searchEnabled and shouldRequestRegister are the only state it changes itself; everything
 * else is read from the injected preferences.
 */
package com.selrerel.selrerel.presenters;

import android.text.SpannedString;

import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.converter.ConverterSpannedToHtml;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IDefaultDocsProvider;
import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IFirebaseJobDispatcher;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.di.providers.ISyncManager;
import com.selrerel.selrerel.model.api.IEmailRegistrationClient;
import com.selrerel.selrerel.model.api.IRestClient;
import com.selrerel.selrerel.model.bluetooth.RemoteControlManager;
import com.selrerel.selrerel.model.constants.FilePickMode;
import com.selrerel.selrerel.model.db.dao.SubscriptionDao;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.db.entities.SubscriptionEntity;
import com.selrerel.selrerel.model.db.entities.SubscriptionType;
import com.selrerel.selrerel.model.db.provider.LoadAsyncContentProvider;
import com.selrerel.selrerel.model.entities.DefaultDocument;
import com.selrerel.selrerel.model.entities.Feature;
import com.selrerel.selrerel.model.entities.SortListType;
import com.selrerel.selrerel.model.interfaces.CallbackAdapter;
import com.selrerel.selrerel.model.interfaces.ICallback;
import com.selrerel.selrerel.model.interfaces.ISyncCallback;
import com.selrerel.selrerel.model.lmgeneration.LmGenerationPool;
import com.selrerel.selrerel.views.interfaces.IHomeScreenView;
import com.ups.mvp.presenters.IPresenter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class HomeScreenPresenter extends IPresenter<IHomeScreenView> {
	
	/**
	 * Toggled by actionSearch and forced off by actionHideSearch; the view's search bar visibility
	 * follows it.
	 */
	private boolean searchEnabled = false;
	private IFilesUtils filesUtils;
	private ISyncManager syncManager;
	private IPreferences preferences;
	private IDefaultDocsProvider defaultDocsProvider;
	private IOsUtil iOsUtil;
	/**
	 * Starts from the constructor argument and can only be turned off by setHeader, never back on.
	 */
	private boolean shouldRequestRegister;
	private IFeatureScriptAvailablePref preferencesScript;
	private IFeatureNotecardAvailablePref preferencesNotecard;
	private INotecardsProvider notecardsProvider;
	private IScriptsProvider scriptsProvider;
	private IEmailRegistrationClient emailRestClient;
	private IRestClient restClient;
	private LmGenerationPool lmGenerationPool;
	private SubscriptionDao subscriptionDao;
	private IFirebaseJobDispatcher jobSub;

	
	private static final int LIMIT_COUNT_DOC = 2;
	
	public HomeScreenPresenter(IHomeScreenView view,
	                           IFilesUtils filesUtils,
	                           ISyncManager syncManager,
							   IPreferences preferences,
	                           IFeatureScriptAvailablePref preferencesScript,
	                           IFeatureNotecardAvailablePref preferencesNotecard,
							   IDefaultDocsProvider defaultDocsProvider,
									IOsUtil iOsUtil,
									boolean shouldRequestRegister,
									INotecardsProvider notecardsProvider,
									IScriptsProvider scriptsProvider,
									IEmailRegistrationClient emailRestClient,
									LmGenerationPool lmGenerationPool,
	                                IRestClient restClient,
	                                SubscriptionDao subscriptionDao,
	                                IFirebaseJobDispatcher jobSub) {
		super(view);
		this.filesUtils = filesUtils;
		this.syncManager = syncManager;
		this.preferences = preferences;
		this.defaultDocsProvider = defaultDocsProvider;
		this.shouldRequestRegister = shouldRequestRegister;
		this.iOsUtil = iOsUtil;
		this.notecardsProvider = notecardsProvider;
		this.scriptsProvider = scriptsProvider;
		this.emailRestClient = emailRestClient;
		this.restClient = restClient;
		this.lmGenerationPool = lmGenerationPool;
		this.preferencesScript = preferencesScript;
		this.preferencesNotecard = preferencesNotecard;
		this.subscriptionDao = subscriptionDao;
		this.jobSub = jobSub;
	}
	
	@Override
	public void init() {
		view.findViews();
		view.setAppVersion(iOsUtil.getAppVersion());
		updatedHeader();
	}
	
	@Override
	public void resumed() {
		super.resumed();
		// Sync runs only with a script token and file sync enabled; otherwise default docs and the
		// service start at once.
		if(preferencesScript.getToken() != null && preferencesScript.isFileSync()) {
			// With sync, default-doc creation and the service start wait until sync ends, and run
			// on both success and error, so a failed sync does not block them.
			syncManager.synchronize(new ISyncCallback<Boolean>() {
				@Override
				public void onProccessing() {
					view.updateForPending();
				}
				
				@Override
				public void onSuccess(Object obj) {
					createDefaultDocs();
					// The flag is cleared after refreshing the libraries so the refresh happens
					// once per login, not on every resume.
					if (preferences.needUpdateAfterLogin()) {
						view.updateLibsAfterLogin();
						preferences.setNeedUpdateAfterLogin(false);
					}
					lmGenerationPool.startService();
				}
				
				@Override
				public void onError(Throwable throwable) {
					createDefaultDocs();
					lmGenerationPool.startService();
				}
			});
		} else {
			createDefaultDocs();
			lmGenerationPool.startService();
		}
		updatedHeader();
		if(preferences.isUserLogin()) {
			preferences.shouldActivationMigrationProSub();
			// The expired popup is shown once; clearing the flag stops it from reappearing on the
			// next resume.
			if(preferences.isShowExpiredSubPopUp()) {
				view.showSubscriptionExpiredScreen();
				preferences.setShowExpiredSubPopUp(false);
			}
		} else {
			preferences.shouldActivationMigrationProSub();
		}
	}

	/**
	 * Asks the provider for defaults still to copy and starts an async copy only for a non-null,
	 * non-empty list; CallbackAdapter supplies the callback methods not overridden here.
	 */
	private void createDefaultDocs() {
		defaultDocsProvider.getDefaultDocsToCopy(new CallbackAdapter<List<DefaultDocument>>() {
			@Override
			public void onSuccess(List<DefaultDocument> defaultDocuments) {
				if(defaultDocuments != null && !defaultDocuments.isEmpty()) {
					defaultDocsProvider.copyDefaultsDocsAsync(defaultDocuments);
				}
			}
		});
	}
	
	
	/**
	 * Public entry point so the view can refresh the header after login or purchase changes.
	 */
	public void updatedHeader() {
		setHeader();
	}
	
	private void setHeader() {
		boolean isUserLogin = preferences.isUserLogin();
		
		// Only lowers the flag: if it is true and the preference now says no request is needed, it
		// becomes false. Example: true with preference false gives false; false stays false
		// whatever the preference says.
		if(shouldRequestRegister && !preferences.shouldRequestRegistration())
			shouldRequestRegister = preferences.shouldRequestRegistration();
		
		// getToken is called only when logged in, so a logged-out user gets an empty email.
		String userEmail = isUserLogin ? preferences.getToken().getEmail() : "";
		view.setUserEmail(userEmail);
		
		view.showDebugItems();
		view.hideRestoreButton();
		
		if(preferences.isUserLogin()) {
			if(preferences.isAnySubscription()) {
				// A subscription type with no case below only hides the status view and shows no
				// date.
				SubscriptionType subscriptionType = preferences.getTypeActiveSubscription();
				view.hideStatusSubscriptionView();
				switch (subscriptionType) {
					
					case GooglePlayExtendedMonthly:
					case GooglePlayExtendedAnnual:
					case AppStoreAnnual:
					case AppStoreMonthly:
						view.showExtendedView();
						String dateExt = parseTimeSubscription(preferences.getDateExpiredSub());
						view.showDateExpired(dateExt);
						break;
					// Plain monthly Google Play counts as extended only after the user chose to
					// keep the old extended purchase (see KeepOldExtendedPurchasePresenter);
					// without that flag nothing is shown.
					case GooglePlayMonthly:
						if(preferences.isActivatedExtendedLegacySub()) {
							view.showExtendedView();
							String dateExtLeg = parseTimeSubscription(preferences.getDateExpiredSub());
							view.showDateExpired(dateExtLeg);
						}
						break;
					case GoogleLifetimePremium:
						view.showProLegacyView();
						// Lifetime plans have no expiry time, so a fixed label string replaces the
						// formatted date.
						String dateLif = iOsUtil.getString(R.string.home_labelLifetimeExpired);
						view.showDateExpired(dateLif);
						break;
					case GooglePlayProAnnual:
					case GooglePlayProMonthly:
						view.showProView();
						String date = parseTimeSubscription(preferences.getDateExpiredSub());
						view.showDateExpired(date);
						break;
					case FreeIntroductoryTrial:
						view.showTrialView();
						String dateTrial = parseTimeSubscription(preferences.getDateExpiredSub());
						view.showDateExpired(dateTrial);
						break;
				}
			} else {
				view.hideStatusSubscriptionView();
				view.hideDateExpiredView();
				view.showSubscriptionButton();
			}
		} else {
			view.hideStatusSubscriptionView();
			view.hideDateExpiredView();
			view.showSubscriptionButton();
		}

		view.showLoginViewsVisible(preferences.isUserLogin());
		
		view.showSubscriptionButton();
		
		view.updateSilenceMode();
		view.showFileSync(!preferences.isFileSync());
		
		if(shouldRequestRegister)
			view.showRegisterEmailScreen();
	}

	/**
	 * time must be non-null: it is unboxed into new Date(long), so null throws
	 * NullPointerException. Example: the label followed by a space and a time on 1 May 2019 gives
	 * "<label> 01.05.19" in the device's time zone.
	 */
	public String parseTimeSubscription(Long time) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");//01.05.19
		String labelExpired = iOsUtil.getString(R.string.home_labelDateExpired);
		return  labelExpired + " " + dateFormat.format(new Date(time));
	}
	
	@Deprecated
	public void actionNotecard() {
	}
	
	@Deprecated
	public void actionSettings() {
	}
	
	@Deprecated
	public void actionRecordings() {
	}
	
	@Deprecated
	public void actionScript() {
	}
	
	@Deprecated
	public void actionAddNew(Boolean isNotecard) {
		if(isNotecard) {
			view.showAddNewDialogNotecard();
		} else {
			view.showAddNewDialogScript();
		}
	}
	
	public void actionFaq() {
		view.showFaqDialog();
	}

	/**
	 * A single file opens in an editor for review; several files are created directly without
	 * editing.
	 */
	public void actionNewFilesImported(final ArrayList<File> result, final DocumentType docType) {
		if(result != null && !result.isEmpty()) {
			if (result.size() == 1) {
				openFileForEdit(result.get(0), docType);
			} else {
				final List<File> filesToCreate = convertDocuments(result, docType);
				createDocuments(filesToCreate, docType);
			}
		} else {
			Timber.e("actionFilesImported -> results is empty");
		}
	}

	// Non-html notecards are turned into notecards directly; html files are returned for creation
	protected ArrayList<File> convertDocuments(ArrayList<File> filesToImport, DocumentType docType) {
		// Scripts need no conversion and the same list object is returned. For notecards,
		// importing a.html and b.txt returns [a.html], while b.txt is read, created as a notecard
		// and deleted on success.
		if(docType == DocumentType.Script) return filesToImport;
		
		ArrayList<File> docs = new ArrayList<>();
		for(File file : filesToImport) {
			if("html".equalsIgnoreCase(filesUtils.getFileExtension(file.getName()))) {
				docs.add(file);
			} else  {
				
				final File fileFinal = file;
				
				String result = "";
				// If reading fails, the file is skipped and kept, and no notecard is created.
				try {
					result = filesUtils.readFileContent(fileFinal);
				}  catch (IOException ex) {
					ex.printStackTrace();
					continue;
				}

				// Name comes from the file name via readFileName then removeTimestamp, the same
				// derivation createDocuments uses.
				String fileName = filesUtils.removeTimestamp(filesUtils.readFileName(fileFinal));
				// Plain text is wrapped as a Spanned and converted to HTML, the stored notecard
				// format. The source file is removed only once the notecard is created.
				notecardsProvider.createNotecard(fileName, new ConverterSpannedToHtml().convert(new SpannedString(result), RTFormat.HTML).getText().toString(), new ICallback<DocumentEntity>() {
					@Override
					public void onSuccess(DocumentEntity entity) {
						// The delete result is ignored; a file that cannot be deleted just stays
						// on disk.
						fileFinal.delete();
					}
					
					@Override
					public void onError(Throwable throwable) {
						Timber.e(throwable, "convertDocuments -> notecard creation failed");
					}
				});
			}
		}
		return docs;
	}
	
	public void onNewScriptAdded(DocumentEntity script) {
		view.addScriptToLib(script);
	}
	
	public void onNewNotecardAdded(DocumentEntity notecard) {
		view.addNotecardsToLib(notecard);
	}
	
	public void actionOpenFaqUrl() {
		view.openUrl("http://www.teleprompter-app.example/faq");
	}
	
	public void actionImportScript(FilePickMode mode) {
		boolean b = false;
		// Any mode other than MULTI or SINGLE leaves b false and leads to the BULK_IMPORT
		// subscription screen.
		if(mode == FilePickMode.MULTI) b = preferencesScript.isBulkImportDoc();
		if(mode == FilePickMode.SINGLE) b = preferencesScript.isImportDoc();
		
		
		if(b) {
			view.showImportScriptScreen(mode);
		} else {
			if(mode == FilePickMode.SINGLE) view.showMainSubscriptionScreen(Feature.IMPORT);
			else view.showMainSubscriptionScreen(Feature.BULK_IMPORT);
		}
	}
	
	public void actionImportNotecard(FilePickMode mode) {
		boolean resultImportDoc = false;
		
		// Same gating as actionImportScript, but read from the notecard feature preferences.
		if (mode == FilePickMode.MULTI)
			resultImportDoc = preferencesNotecard.isBulkImportDoc();
		
		if (mode == FilePickMode.SINGLE)
			resultImportDoc = preferencesNotecard.isImportDoc();
		
		if(resultImportDoc) {
			view.showImportNotecardsScreen(mode);
		} else {
			if(mode == FilePickMode.SINGLE)
				view.showMainSubscriptionScreen(Feature.IMPORT);
			else
				view.showMainSubscriptionScreen(Feature.BULK_IMPORT);
		}
	}
	
	public void actionAddNewScript() {
		// Null arguments open the add screen without preset content.
		if(preferencesScript.isCreateDoc()) view.showAddNewScriptScreen(null, null);
		else view.showMainSubscriptionScreen(Feature.CREATE_DOCUMENT);
	}
	
	public void actionAddNewNotecard() {
		if(preferencesNotecard.isCreateDoc()) view.showAddNewNotecardScreen();
		else view.showMainSubscriptionScreen(Feature.CREATE_DOCUMENT);
	}
	
	public void actionSignIn() {
		view.showSignInScreen();
	}

	public void actionScriptSettings() {
		view.showScriptSettingsScreen();
	}

	public void actionNotecardsSettings() {
		view.showNotecardsSettingsScreen();
	}
	
	@SuppressWarnings("ConstantConditions")
	public void actionContactUs() {
		if (preferences.isUserLogin()){
			view.showProgress();
			// Progress stays visible until the async load calls back; only the first valid
			// subscription's type name is passed, or an empty string when none load.
			subscriptionDao.loadValidSubscriptionsAsync(preferences.getUserId(), new LoadAsyncContentProvider<List<SubscriptionEntity>>() {
				@Override
				public void onLoad(List<SubscriptionEntity> content) {
					view.hideProgress();
					if (content==null || content.isEmpty())
						view.showContactUsScreen(preferences.getEmail(),"");
					else
						view.showContactUsScreen(preferences.getEmail(),content.get(0).getTypeSubscription().name());
				}
			});
		}else {
			// Logged-out users get the contact screen with both fields blank.
			view.showContactUsScreen("", "");
		}
	}
	
	public void actionRegisterEmail() {
		view.showRegisterEmailScreen();
	}
	
	public void actionAboutUs() {
		view.showAboutUsScreen();
	}
	
	public void actionLogOut() {
		// Logged-in users get the reset-to-defaults dialog; others get the sign-out dialog.
		if(preferences.isUserLogin()) {
			view.showResetSettingsByDefDialog();
		} else {
			view.showSignOutDialog();
		}
	}
	
	public void actionNotifications(boolean enable) {
		if(enable) {
			view.turnOnSilenceMode();
		} else {
			view.turnOffSilenceMode();
		}
	}
	
	public void actionSignOutConfirmed() {
		// Disconnects the remote before preferences are wiped, since clearAll removes the stored
		// state; the job is cancelled after the restart is requested.
		if(RemoteControlManager.getInstance().isConnected()) view.disconnectRemoteControl();
		preferences.clearAll();
		view.closeAndRestart();
		jobSub.cancel();
	}
	
	public void actionSearch() {
		// Turning search off also clears the filter by sending a null query.
		searchEnabled = !searchEnabled;
		view.showSearch(searchEnabled);
		if(!searchEnabled) 
			actionSearchQuery(null);
	}
	
	public void actionHideSearch() {
		searchEnabled = false;
		view.showSearch(searchEnabled);
		actionSearchQuery(null);
	}
	
	public void actionSearchQuery(String query) {
		view.filterBySearchQuery(query);
	}
	
	public void actionSort() {
		view.showSortDialog();
	}
	
	public void actionSortList(SortListType sortType) {
		view.showSortedList(sortType);
	}

	public void clickActionSend(String email) {
		// Validation happens before any network call; an invalid email shows a local error and
		// never shows progress.
		if (iOsUtil.isEmailValid(email)) {
			view.showProgress();
			emailRestClient.registerEmail(email, preferences.getVersionType().toString(), iOsUtil.getBuildNumber(), iOsUtil.getAppVersion(),
					iOsUtil.getDeviceModel(), iOsUtil.getSystemName(), new IRestClient.ICallback<Object>() {
						// Both callbacks hide the progress shown before the request, so the
						// spinner never stays up after a reply.
						@Override
						public void onSuccess(Object obj) {
							view.hideProgress();
							view.showCongratulationMessage();
						}

						@Override
						public void onError(Throwable throwable) {
							view.hideProgress();
							// The error text is the throwable's message, which may be null.
							view.showErrorMessage(iOsUtil.getString(R.string.app_name), throwable.getMessage());
						}
					});
		} else {
			view.showErrorMessage(iOsUtil.getString(R.string.app_name), iOsUtil.getString(R.string.email_not_valid));
		}
	}
	
	/**
	 * Types other than Script and Notecard are ignored.
	 */
	private void openFileForEdit(File file, DocumentType docType) {
		if(docType == DocumentType.Script) {
			view.showAddImportScriptScreen(file);
		} else if(docType == DocumentType.Notecard) {
			view.showAddImportNotecardScreen(file);
		}
	}
	
	/**
	 * Each file becomes a document entity with the current user id, cleaned name, absolute path,
	 * type and the current time in milliseconds; the view refreshes its pending state after each
	 * successful create.
	 */
	private void createDocuments(List<File> files, DocumentType type) {
		for(File file : files) {
			String docName = filesUtils.removeTimestamp(filesUtils.readFileName(file));
			DocumentEntity doc = new DocumentEntity(preferences.getUserId(), docName, file.getAbsolutePath(), type, DateTime.now().getMillis());
			syncManager.createDocument(doc, new ISyncManager.IDocOperationCallback() {
				@Override
				public void onSuccess(long id) {
					view.updateForPending();
				}
			});
		}
	}
	
	public void actionShowDebugInfo() {
		view.openDebugInfo();
	}

	public void restorePurchase() {
		view.showRestorePurchasePopup();
	}
}
