/*
 * Declares the app's server operations: account signup, token retrieval from username and
 * password, document create, update, list and delete, subscription and purchase handling, email
 * purchase lookup and user info. ICallback is the result channel for every callback-based method.
 * In RestClient, methods named Async return immediately and call back later, while Sync methods
 * block and call back on the caller's thread. Two methods skip the callback and return the raw
 * Retrofit Response instead.
 */
package com.selrerel.selrerel.model.api;

import com.selrerel.selrerel.model.entities.ActivePurchaseResponse;
import com.selrerel.selrerel.model.entities.DocumentModel;
import com.selrerel.selrerel.model.entities.EmailPurchase;
import com.selrerel.selrerel.model.entities.RegisterBusinessModel;
import com.selrerel.selrerel.model.entities.RegisterModel;
import com.selrerel.selrerel.model.entities.Token;
import com.selrerel.selrerel.model.entities.TokenResponse;
import com.selrerel.selrerel.model.entities.UserInfo;

import java.util.List;

import retrofit2.Response;

public interface IRestClient {

    /**
     * RestClient calls one of these two methods once per request. onError gets either a transport
     * exception or an Exception whose message is the server's error body or a localized network
     * string.
     */
    interface ICallback<T> {
        void onSuccess(T successfulData);

        void onError(Throwable t);
    }

    void signup(RegisterModel registerModel, ICallback<Object> callback);

    /**
     * Differs from signup above in the model it sends and in yielding a TokenResponse instead of
     * an untyped reply.
     */
    void signUp(RegisterBusinessModel model, ICallback<TokenResponse> callback);

    void tokenAsync(String username, String password, ICallback<Token> callback);

    void tokenSync(String username, String password, ICallback<Token> callback);

    void createDocument(DocumentModel document, String accessToken, ICallback<DocumentModel> callback);

    void updateDocument(DocumentModel document, String accessToken, ICallback<DocumentModel> callback);

    void getDocuments(ICallback<List<DocumentModel>> callback);

    void deleteDocument(long documentId, long userId, String accessToken, ICallback<DocumentModel> callback);

    void updateSubscription(boolean autoUpdate, String accessToken, ICallback<Object> callback);

    void getActivePurchasesSync(String accessToken, ICallback<List<ActivePurchaseResponse>> callback);

    void getActivePurchasesAsync(String accessToken, ICallback<List<ActivePurchaseResponse>> callback);

    void activateIntroductoryTrial(String accessToken, ICallback<List<ActivePurchaseResponse>> callback);

    void sendActivePurchaseAsync(String receipt, String accessToken, String sku, ICallback<List<ActivePurchaseResponse>> callback);

    void sendActivePurchaseSync(String receipt, String accessToken, String sku, ICallback<List<ActivePurchaseResponse>> callback);

    /**
     * In RestClient this blocks and returns null when the request fails with an IOException, so
     * callers must check for null as well as for isSuccessful().
     */
    Response<List<ActivePurchaseResponse>> sendActivePurchase(String receipt, String accessToken, String sku);

    /**
     * RestClient sends a SHA-1 hex digest of the email instead of the address itself, in both
     * overloads.
     */
    void getEmailPurchase(String email, ICallback<List<EmailPurchase>> callback);
    Response<List<EmailPurchase>> getEmailPurchase(String email);

    void loadUserInfo(String accessToken, ICallback<UserInfo> callback);
}
