/*
 * Base of every screen's view model: the application and a loading flag that screens observe.
 */
package com.weldator.baseproject.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    @get:JvmName("application")
    val application: Application = application

    @get:JvmName("isLoadingLiveData")
    val isLoading = MutableLiveData(false)

    fun isLoading() = isLoading

    /** Builds a view model through its (Application) constructor, or its no-argument one. */
    class Factory(private val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = try {
            modelClass.getConstructor(Application::class.java).newInstance(application)
        } catch (e: NoSuchMethodException) {
            modelClass.getConstructor().newInstance()
        }
    }
}
