package com.dravato.studio.audioeditor.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Every screen: sets its layout, then its data; the action bar shows the screen's title and, where
 * isHomeEnabled, an up arrow that closes the screen.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initData()

    open fun isHomeEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        supportActionBar?.setDisplayHomeAsUpEnabled(isHomeEnabled())
        initData()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun setScreenTitle(title: String) {
        this.title = title
    }

    open fun findViewCached(id: Int): View? = findViewById(id)

    open fun clearViewCache() {
    }
}
