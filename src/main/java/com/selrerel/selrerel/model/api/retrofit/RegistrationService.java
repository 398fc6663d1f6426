/*
 * Retrofit declarations for sign-up, token login, document sync, purchases and user info; each
 * method returns a Call that runs once through execute() or enqueue(). The paths have no leading
 * slash, so Retrofit appends them to the base URL's own path rather than to the host root.
 */
package com.selrerel.selrerel.model.api.retrofit;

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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The account server's API (RestClient) and the e-mail registration host's (EmailRegistrationClient).
 * Authorized calls take "Bearer &lt;token&gt;" in the Authorization header.
 */
public interface RegistrationService {

    /**
     * Answers as Call<Object>, so the body is parsed into generic maps and lists rather than a
     * model type.
     */
    @POST("api/Account/Register")
    Call<Object> singup(@Body RegisterModel registerModel);

    @POST("api/Account/RegisterBusiness")
    Call<TokenResponse> singUp(@Body RegisterBusinessModel model);

    /**
     * Sent as an application/x-www-form-urlencoded body with grant_type, username and password
     * fields, not as JSON.
     */
    @FormUrlEncoded
    @POST("token")
    Call<Token> token(@Field("grant_type") String grantType, @Field("username") String username,
                      @Field("password") String password);

    @POST("api/Documents")
    Call<DocumentModel> createDocument(@Body DocumentModel document, @Header("Authorization") String auth);

    /**
     * The id fills the {id} segment, so updating document 42 sends a PUT to api/Documents/42 with
     * the document as JSON.
     */
    @PUT("api/Documents/{id}")
    Call<DocumentModel> updateDocument(@Path("id") int id, @Body DocumentModel document,
                                       @Header("Authorization") String auth);

    @GET("api/Documents")
    Call<List<DocumentModel>> getDocuments(@Header("Authorization") String auth);

    @DELETE("api/Documents/{id}")
    Call<DocumentModel> deleteDocument(@Path("id") long id, @Header("Authorization") String auth);

    @POST("api/Account/Subscription")
    Call<Object> updateSubscription(@Body UpdateSubscription body, @Header("Authorization") String auth);

    @GET("api/Purchases")
    Call<List<ActivePurchaseResponse>> getActivePurchases(@Header("Authorization") String auth);

    /**
     * Answers with a list of purchase responses, the same type that getActivePurchases and
     * sendActivePurchases return.
     */
    @POST("api/Purchases/Trial")
    Call<List<ActivePurchaseResponse>> activateIntroductoryTrial(@Body ActivateTrial body,
                                                                 @Header("Authorization") String auth);

    @POST("api/Purchases")
    Call<List<ActivePurchaseResponse>> sendActivePurchases(@Body StoreReceiptBody body,
                                                           @Header("Authorization") String auth);

    /**
     * Takes no Authorization header; the purchases are picked only by the hash query parameter.
     */
    @GET("api/Purchases/Email")
    Call<List<EmailPurchase>> getEmailPurchases(@Query("hash") String emailHash);

    @GET("api/Account/UserInfo")
    Call<UserInfo> loadUserInfo(@Header("Authorization") String auth);

    /**
     * Form-encoded like token; Retrofit leaves out any field whose value is null, so empty
     * optional fields should be passed as null or as empty text deliberately.
     */
    @FormUrlEncoded
    @POST("register")
    Call<Object> registerEmail(@Field("email") String email, @Field("fname") String fname,
                               @Field("lname") String lname, @Field("country") String country,
                               @Field("address") String address, @Field("company") String company);
}
