package com.selmetix.customerclub

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt needs this application entry point to inject MainActivity's fields.
 */
@HiltAndroidApp
class MainApp:Application() {


}
