/* Stand-in for the Microsoft sign-in library (MSAL, com.microsoft.identity.client): signs in one local account, no browser or broker. */
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    String getAccessToken();
}
