/* Part of the in-app billing stand-in (see BillingHelper): the outcome of a billing call. */
package com.inapp.billing.helper.util;

public class BillingResult {
    static final int OK = 0;
    static final int USER_CANCELED = 1;

    private final int response;
    private final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response " + response + ")";
    }
}
