/*
 * Runs a suspend block against a Retrofit service proxy inside the coroutine scope of an activity,
 * a fragment's view or a view model, so the call is cancelled with that owner. The proxy comes
 * from RetrofitManager's shared Retrofit instance, and the block runs with the proxy as its
 * receiver.
 */
package com.qq.ac.android.retrofit

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.qq.ac.android.crashreport.CrashReportUtils
import com.qq.ac.android.utils.logE
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The receiver must be an AppCompatActivity, Fragment or ViewModel; any other type throws
 * synchronously, before anything is launched.
 */
fun <T:Any> Any.callApi(service: Class<T>, block: suspend T.() -> Unit) {
    when (this) {
        is AppCompatActivity -> {
            lifecycleScope.launch {
                // Failures from the service or the block are logged and reported, never rethrown;
                // cancellation is passed on.
                try {
                    // Creating the proxy inside the try means failures from create are reported
                    // too.
                    val api = RetrofitManager.getRetrofit().create(service)
                    block(api)
                }catch (e:CancellationException){
                    // This catch must come before the Exception catch, because
                    // CancellationException is an Exception and would otherwise be logged as a
                    // failure.
                    throw e
                }catch (e:Exception){
                    logE("===> ${e.message}",this@callApi)
                    CrashReportUtils.reportCatchException(e, "")
                }
            }
        }
        is Fragment -> {
            // Uses the view lifecycle, so work stops at onDestroyView; reading viewLifecycleOwner
            // when no view exists throws.
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val api = RetrofitManager.getRetrofit().create(service)
                    block(api)
                }catch (e:CancellationException){
                    throw e
                }catch (e:Exception){
                    logE("===> ${e.message}",this@callApi)
                    CrashReportUtils.reportCatchException(e, "")
                }
            }
        }
        is ViewModel ->{
            viewModelScope.launch {
                try {
                    val api = RetrofitManager.getRetrofit().create(service)
                    block(api)
                }catch (e:CancellationException){
                    throw e
                }catch (e:Exception){
                    logE("===> ${e.message}",this@callApi)
                    CrashReportUtils.reportCatchException(e, "")
                }
            }
        }
        else -> throw IllegalArgumentException("callApi owner only support AppCompatActivity,Fragment、ViewModel")
    }
}
