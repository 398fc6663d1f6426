/*
 * Sends a single email-registration request, carrying name, country, address and company fields,
 * through RegistrationService. The outcome is delivered by BaseRestClient.enqueueCall, so errors
 * follow the same status-code mapping that RestClient uses.
 */
package com.selrerel.selrerel.model.api;

import com.selrerel.selrerel.model.api.retrofit.RegistrationService;

public class EmailRegistrationClient extends BaseRestClient implements IEmailRegistrationClient {

    private RegistrationService registrationService;

    public EmailRegistrationClient(RegistrationService registrationService) {
        this.registrationService = registrationService;
    }

    @Override
    public void registerEmail(String email, String fname, String lname, String country,
                              String address, String company, IRestClient.ICallback<Object> callback) {
        // Returns at once; the callback may be null, in which case the outcome is dropped.
        enqueueCall(registrationService.registerEmail(email, fname, lname, country, address,
                company), callback);
    }
}
