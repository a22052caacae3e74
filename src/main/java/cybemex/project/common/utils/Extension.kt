/*
 * Provides top-level helpers: a coroutine launcher on GlobalScope that logs failures and passes
 * caught exceptions to an optional callback, two click-listener setters that wrap the action in a
 * ClickProtector with a 500L TimeIntercept, and a String-to-Float conversion that maps empty text
 * to zero.
 */
package cybemex.project.common.utils

import android.text.TextUtils
import android.util.Log
import android.view.View
import app.util2.ClickProtector
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun launch(
    block: suspend CoroutineScope.() -> Unit,
    error: (Exception.() -> Unit)? = null,
    context: CoroutineContext = Dispatchers.Main
):Job {
    // Logs throwables that escape the try block below, such as Errors, which are not Exceptions; a
    // throwable whose message is null is not logged.
    val coroutineExceptionHandler =  object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.message?.let {
                Log.e("==>coroutineException", it)
            }
        }
    }
    // 异常处理器 必须放到顶层
    return GlobalScope.launch(context + coroutineExceptionHandler) {
        try {
            block()
        } catch (e: Exception) {
            e.message?.let { Log.e("==>coroutineError", it) }
            // With no error callback the exception is only logged and stops here, so it never
            // reaches the handler above.
            error?.invoke(e)
        }
    }
}
fun View.setOnClickListenerWithProtector(listener: View.OnClickListener){
    var vProtector = object :ClickProtector(){
        override fun onClickWithProtector(v: View) {
            listener.onClick(v)
        }
    }
    vProtector.addIntercept(ClickProtector.TimeIntercept(500L))
    this.setOnClickListener(vProtector)
}

fun View.setOnClickListenerWithProtector(listener:()->Unit){
    var vProtector = object :ClickProtector(){
        override fun onClickWithProtector(v: View) {
            listener.invoke()
        }
    }
    vProtector.addIntercept(ClickProtector.TimeIntercept(500L))
    this.setOnClickListener(vProtector)
}


fun String.toSafeFloat():Float{
    // Empty text gives 0f; any other text goes to toFloat, so non-numeric input still throws
    // NumberFormatException.
    return if (TextUtils.isEmpty(this)) 0f else this.toFloat()
}
