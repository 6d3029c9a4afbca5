/*
 * Application class that installs MultiDex when its base context is attached and, when init is
 * called, enables vector drawables from resources, sets a default font through a ViewPump
 * Calligraphy interceptor, stores the given context in the companion and starts Koin. A private
 * flag keeps init from starting Koin twice; initStopKoin stops Koin and clears the flag so a later
 * init can start it again.
 */
package com.garvidor.barexamlibrary.utils.application

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.calligraphy3.R
import io.github.inflationx.viewpump.ViewPump

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

open class AppQuiz : MultiDexApplication() {

    /**
     * True from a Koin start in init until the next initStopKoin; it is the only check against
     * calling startKoin twice.
     */
    private var koinStarted = false

    private fun setKoinStarted(started: Boolean) {
        koinStarted = started
    }

    private fun isKoinStarted(): Boolean = koinStarted

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    fun init(context: Context) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Overwritten on every init call, so the companion holds the most recently passed context.
        Companion.context = context
        ViewPump.init(
            ViewPump.builder().addInterceptor(
                CalligraphyInterceptor(
                    CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/yekan_bakh.ttf")
                        .setFontAttrId(R.attr.fontPath).build()
                )
            )
                .build()
        )

        // Koin is started only once until initStopKoin() is called
        if (!isKoinStarted()) {
            startKoin {
                androidContext(context)
            }
        }
        setKoinStarted(true)
    }

    fun initStopKoin() {
        if (isKoinStarted()) {
            setKoinStarted(false)
            stopKoin()
        }
    }

    companion object {
        /**
         * Both properties are lateinit, so reading one before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var activity: Activity

        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }
}
