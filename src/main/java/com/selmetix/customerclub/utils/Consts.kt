package com.selmetix.customerclub.utils

class Consts {

    companion object {
        const val addressApiUrl: String = "https://api.vendor.example/api/v1/device/owner/"
        /**
         * Mutable and process-wide, so runtime changes reach every later reader.
         */
        var socketIp = "203.0.113.44" // Set your default IP here
        var socketPort = 6000 // Set your default port here
    }
}
