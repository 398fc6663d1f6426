/*
 * Implements IRestClient on top of a Retrofit RegistrationService. It prefixes access tokens with
 * "Bearer " and picks enqueue or execute from BaseRestClient per method. Most methods pass the
 * caller's callback straight through. updateDocument wraps it to turn one kind of server error
 * into a success, and getDocuments reads the token from preferences instead of taking it as an
 * argument. Purchase uploads are logged through ILogentries before sending, and email lookups send
 * a hash of the address.
 */
package com.selrerel.selrerel.model.api;

import com.google.gson.Gson;
import com.selrerel.selrerel.di.providers.ILogentries;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.api.retrofit.RegistrationService;
import com.selrerel.selrerel.model.entities.ActivateTrial;
import com.selrerel.selrerel.model.entities.ActivePurchaseResponse;
import com.selrerel.selrerel.model.entities.DocumentModel;
import com.selrerel.selrerel.model.entities.EmailPurchase;
import com.selrerel.selrerel.model.entities.RegisterBusinessModel;
import com.selrerel.selrerel.model.entities.RegisterModel;
import com.selrerel.selrerel.model.entities.StoreReceiptBody;
import com.selrerel.selrerel.model.entities.Token;
import com.selrerel.selrerel.model.entities.TokenResponse;
import com.selrerel.selrerel.model.entities.UpdateSubscription;
import com.selrerel.selrerel.model.entities.UserInfo;
import com.selrerel.selrerel.model.entities.errors.UpdateError;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class RestClient extends BaseRestClient implements IRestClient {

    private RegistrationService registrationService;
    private IPreferences preferences;
    private IOsUtil osUtil;
    private ILogentries logentries;

    public RestClient(RegistrationService registrationService,
                      IPreferences preferences,
                      IOsUtil osUtil,
                      ILogentries logentries) {
        this.registrationService = registrationService;
        this.preferences = preferences;
        this.osUtil = osUtil;
        this.logentries = logentries;
    }

    @Override
    public void signup(RegisterModel registerModel, ICallback<Object> callback) {
        enqueueCall(registrationService.singup(registerModel), callback);
    }

    @Override
    public void signUp(RegisterBusinessModel model, ICallback<TokenResponse> callback) {
        enqueueCall(registrationService.singUp(model), callback);
    }

    @Override
    public void tokenAsync(String username, String password, final ICallback<Token> callback) {
        enqueueCall(registrationService.token(
                "password",
                username,
                password),
                callback);
    }

    @Override
    public void tokenSync(String username, String password, ICallback<Token> callback) {
        // Builds the same token request as tokenAsync; only the delivery differs, and execute
        // requires a non-null callback.
        execute(registrationService.token(
                "password",
                username,
                password), callback);
    }

    @Override
    public void createDocument(DocumentModel document, String accessToken, ICallback<DocumentModel> callback) {
        enqueueCall(registrationService.createDocument(
                document,
                "Bearer " + accessToken), callback);
    }

    @Override
    public void updateDocument(DocumentModel document, String accessToken, ICallback<DocumentModel> callback) {
        // The document's ID is passed as its own argument alongside the full document body; the
        // wrapping callback below intercepts errors before the caller sees them.
        enqueueCall(registrationService.updateDocument(
                document.getID(),
                document,
                "Bearer " + accessToken), new ICallback<DocumentModel>() {
            @Override
            public void onSuccess(DocumentModel successfulData) {
                callback.onSuccess(successfulData);
            }

            @Override
            public void onError(Throwable t) {
                // The message here is the raw error body set by BaseRestClient.onError, so it is
                // parsed as JSON; a null message makes Gson return null, which leads to the error
                // branch.
                String message = t.getMessage();
                Timber.d(message);
                UpdateError error = null;

                try {
                    error = new Gson().fromJson(message, UpdateError.class);
                } catch (Exception ex) {
                    Timber.e(ex.getLocalizedMessage());
                    // A message that cannot be parsed as UpdateError is reported as success,
                    // returning the caller's own document unchanged.
                    callback.onSuccess(document);
                    return;
                }

                // Status 113 with an embedded document counts as success, and the server's copy of
                // the document goes to the caller; any other parsed error is forwarded with the
                // original throwable.
                if (error != null && error.getStatus() != null && error.getStatus() == 113
                        && error.getDocument() != null) {

                    Timber.d("ignore");

                    callback.onSuccess(error.getDocument());

                } else {
                    callback.onError(t);
                }
            }
        });
    }

    @Override
    public void getDocuments(ICallback<List<DocumentModel>> callback) {
        // getToken() is dereferenced at call time, so a token must already be stored in
        // preferences; the wrapper only relays both outcomes.
        enqueueCall(registrationService.getDocuments(
                "Bearer " + preferences.getToken().getAccessToken()),
                new ICallback<List<DocumentModel>>() {
                    @Override
                    public void onSuccess(List<DocumentModel> userDocuments) {
                        callback.onSuccess(userDocuments);
                    }

                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                    }
                });
    }

    @Override
    public void deleteDocument(long documentId, long userId, String accessToken, ICallback<DocumentModel> callback) {
        enqueueCall(registrationService.deleteDocument(
                documentId,
                "Bearer " + accessToken), callback);
    }

    @Override
    public void updateSubscription(boolean autoUpdate, String accessToken, ICallback<Object> callback) {
        // The flag travels as the body of an UpdateSubscription.
        enqueueCall(registrationService.updateSubscription(
                new UpdateSubscription(autoUpdate),
                "Bearer " + accessToken), callback);
    }

    @Override
    public void getActivePurchasesSync(String accessToken, ICallback<List<ActivePurchaseResponse>> callback) {
        execute(registrationService.getActivePurchases("Bearer " + accessToken), callback);
    }

    @Override
    public void getActivePurchasesAsync(String accessToken, ICallback<List<ActivePurchaseResponse>> callback) {
        enqueueCall(registrationService.getActivePurchases("Bearer " + accessToken), callback);
    }

    @Override
    public void activateIntroductoryTrial(String accessToken, ICallback<List<ActivePurchaseResponse>> callback) {
        // The body is a fresh ActivateTrial built with no arguments; on success the callback
        // receives the purchase list from the server.
        enqueueCall(registrationService.activateIntroductoryTrial(new ActivateTrial(), "Bearer " + accessToken), callback);
    }

    @Override
    public void sendActivePurchaseAsync(String receipt, String accessToken, String sku, ICallback<List<ActivePurchaseResponse>> callback) {
        // Only the SKU is logged, never the receipt or token.
        logentries.log("sendActivePurchaseAsync sku=" + sku);
        enqueueCall(registrationService.sendActivePurchases(
                new StoreReceiptBody(receipt, sku),
                "Bearer " + accessToken), callback);
    }

    @Override
    public void sendActivePurchaseSync(String receipt, String accessToken, String sku, ICallback<List<ActivePurchaseResponse>> callback) {
        logentries.log("sendActivePurchaseAsync sku=" + sku);
        // Same request as the async variant, but it blocks and calls back on the current thread.
        execute(registrationService.sendActivePurchases(
                new StoreReceiptBody(receipt, sku),
                "Bearer " + accessToken), callback);
    }

    @Override
    public Response<List<ActivePurchaseResponse>> sendActivePurchase(String receipt, String accessToken, String sku) {
        try {
            logentries.log("sendActivePurchaseAsync sku=" + sku);
            // The raw Response is returned, so BaseRestClient's status-code mapping is not applied
            // and the caller must inspect code and body itself.
            return registrationService.sendActivePurchases(
                    new StoreReceiptBody(receipt, sku),
                    "Bearer " + accessToken).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so null means the request never completed.
        return null;
    }

    @Override
    public void getEmailPurchase(String email, ICallback<List<EmailPurchase>> callback) {
        // The server is queried by the digest from getHash, never by the plain address.
        enqueueCall(registrationService.getEmailPurchases(getHash(email)), callback);
    }

    @Override
    public Response<List<EmailPurchase>> getEmailPurchase(String email) {
        try {
            return registrationService.getEmailPurchases(getHash(email)).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the lowercase hex SHA-1 of the argument's bytes in the platform default charset,
     * always 40 characters; returns an empty string if the algorithm is unavailable.
     */
    private String getHash(String password) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA1");
            digest.update(password.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Adding 0x100 forces three hex digits, so substring(1) yields a zero-padded pair:
                // byte 0x0a gives 10+256=266, which is "10a", trimmed to "0a".
                hexString.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void loadUserInfo(String accessToken, ICallback<UserInfo> callback) {
        // Asynchronous like most calls here; a null callback drops the result.
        enqueueCall(registrationService.loadUserInfo("Bearer " + accessToken), callback);
    }
}
