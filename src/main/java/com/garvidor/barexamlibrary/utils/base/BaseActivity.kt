/*
 * Wraps each screen's base context with ViewPump before AppCompat attaches it. Subclasses
 * therefore inflate every view through ViewPump without any code of their own.
 */
package com.garvidor.barexamlibrary.utils.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * The quiz module's screens: their views get the app's font through ViewPump.
 */
open class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
