/*
 * A concrete BaseViewModel with no members of its own, built on a freshly constructed Application
 * object.
 */
package com.weldator.baseproject.activity

import android.app.Application

import com.weldator.baseproject.viewmodel.BaseViewModel

class NoViewModel : BaseViewModel(application = Application()) {
}
