/* Stand-in for the Microsoft sign-in library (MSAL, com.microsoft.identity.client): signs in one local account, no browser or broker. */
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IPublicClientApplication {
    interface ISingleAccountApplicationCreatedListener {
        void onCreated(ISingleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
