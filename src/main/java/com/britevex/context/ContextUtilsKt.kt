/*
 * Extension functions on Context that fetch the input method manager by casting the system
 * service, and the app's default shared preferences.
 */
@file:JvmName("ContextUtilsKt")

package com.britevex.context

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.inputmethod.InputMethodManager

fun Context.getInputMethodManager(): InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun Context.getDefaultSharedPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
