package com.weldator.baseproject.utils

import android.app.Activity

/**
 * Activity giả, bị vô hiệu hoá trong DefaultReaderManager.setAsDefaultOnly.
 */
class FakeActivity : Activity()
