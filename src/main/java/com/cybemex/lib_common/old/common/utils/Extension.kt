/*
 * Adds top-level helpers: a coroutine launcher on GlobalScope that logs failures and passes them
 * to an optional callback, click listeners wrapped in ClickProtector with a TimeIntercept(500),
 * and a string-to-float conversion that treats empty text as zero.
 */
package com.cybemex.lib_common.old.common.utils

import android.text.TextUtils
import android.util.Log
import android.view.View
import app.util2.ClickProtector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun launch(block: suspend CoroutineScope.() -> kotlin.Unit, error: ((java.lang.Exception) -> kotlin.Unit)? = null, context: kotlin.coroutines.CoroutineContext = Dispatchers.Main) : Job {
    // Receives throwables that escape the try below, such as non-Exception errors or an exception
    // thrown by the error callback, and logs them only when they carry a message.
    class LoggingExceptionHandler : kotlin.coroutines.AbstractCoroutineContextElement(kotlinx.coroutines.CoroutineExceptionHandler), kotlinx.coroutines.CoroutineExceptionHandler {
        override fun handleException(context: kotlin.coroutines.CoroutineContext, exception: Throwable) {
            exception.message?.apply {
                Log.e("==>coroutineException", this)
            }
        }
    }
    val exceptionHandler = LoggingExceptionHandler()
    return GlobalScope.launch(context + exceptionHandler) {
        try {
            block()
        } catch (e: Exception) {
            e.message?.apply {
                Log.e("==>coroutineError", this)
            }
            error?.invoke(e)
        }
    }
}


/**
 * 带防抖功能的单击监听器
 */
fun View.setThrottledClickListener(listener: View.OnClickListener) {
    this.setOnClickListener(
        object : ClickProtector() {
            override fun onClickWithProtector(v: View) {
                listener.onClick(v)
            }
        }.apply { addIntercept(ClickProtector.TimeIntercept(500)) }
    )
}

/**
 * 带防抖功能的单击点击事件
 */
fun View.setThrottledClickAction(listener:()->Unit) {
    this.setOnClickListener(
        object : ClickProtector() {
            override fun onClickWithProtector(v: View) {
                listener()
            }
        }.apply { addIntercept(ClickProtector.TimeIntercept(500)) }
    )
}


fun String.toFloatOrZero():Float{
    // Only an empty string yields 0; blank or non-numeric text such as " " or "abc" still throws
    // NumberFormatException from toFloat.
    return if (TextUtils.isEmpty(this)){
        0.0F
    }else{
        this.toFloat()
    }
}
