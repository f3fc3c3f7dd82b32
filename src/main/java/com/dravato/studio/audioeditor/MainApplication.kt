/*
 * Keeps the running Application as a static instance and registers DialogManager for activity
 * lifecycle events.
 */
package com.dravato.studio.audioeditor

import android.app.Application
import android.content.Context
import app.event.DialogManager

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(DialogManager)
    }

    companion object {
        /**
         * lateinit, so getContext throws if it is called before onCreate.
         */
        lateinit var instance: MainApplication
            private set

        fun getContext(): Context = instance
    }
}
