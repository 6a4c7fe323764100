/*
 * Application entry point that sets up Hilt injection for the app.
 */
package com.selmetix.customerclub

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MainApp:Hilt_MainApp() {


}
