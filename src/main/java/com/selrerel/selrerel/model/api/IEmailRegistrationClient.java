/*
 * Contract for registering an email address with personal and company details, reporting the
 * untyped server reply or an error through an ICallback.
 */
package com.selrerel.selrerel.model.api;

public interface IEmailRegistrationClient {

    void registerEmail(
            String email,
            String fname,
            String lname,
            String country,
            String address,
            String company,
            IRestClient.ICallback<Object> callback);
}
