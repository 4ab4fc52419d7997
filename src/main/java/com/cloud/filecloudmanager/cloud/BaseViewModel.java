/*
 * Base of the module's view models; an AndroidViewModel so the default ViewModelProvider factory
 * can create them with the Application.
 */
package com.cloud.filecloudmanager.cloud;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
