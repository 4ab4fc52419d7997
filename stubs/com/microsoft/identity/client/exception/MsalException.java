/* Stand-in for the Microsoft sign-in library (MSAL, com.microsoft.identity.client): signs in one local account, no browser or broker. */
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {
    public MsalException(String message) {
        super(message);
    }
}
