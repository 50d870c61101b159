package com.welnotix.app.util

import android.util.Log

object ErrorHandler {
    fun logError(tag: String, throwable: Throwable) {
        Log.e("Welnotix/$tag", throwable.message ?: throwable.javaClass.simpleName, throwable)
    }
}
