/*
 * A ViewModelProvider factory that keeps one instance per ShareViewModel subclass, shared through
 * the singleton instance. create sends ShareViewModel subclasses to createShareViewModel, which
 * reuses or builds the cached instance and reinstalls its cleanup callback. create then counts one
 * more reference on it. Other classes fall through to NewInstanceFactory. When the count reaches
 * 0, the callback removes the class from viewModels, so the next create builds a fresh instance.
 */
package com.qq.ac.android.jectpack.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.InvocationTargetException
import java.util.HashMap

open class ShareViewModelFactory protected constructor() : ViewModelProvider.NewInstanceFactory() {

    protected val viewModels: MutableMap<Class<out ViewModel>, ViewModel> = HashMap()

    companion object {
        private val INSTANCE = ShareViewModelFactory()

        val instance: ShareViewModelFactory
            get() = INSTANCE
    }

    /**
     * Needs a public no-argument constructor, and reflection failures are rethrown as
     * RuntimeException. A class that is not a ShareViewModel fails the uncaught cast.
     */
    open fun <T : ViewModel> createInstance(modelClass: Class<T>) : ShareViewModel {
        return try {
            val constructor = modelClass.getConstructor()
            constructor.newInstance() as ShareViewModel
        } catch (e: NoSuchMethodException) {
            throw java.lang.RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw java.lang.RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw java.lang.RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InvocationTargetException) {
            throw java.lang.RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (ShareViewModel::class.java.isAssignableFrom(modelClass)) {
            val viewModel = createShareViewModel(modelClass as Class<ShareViewModel>)
            viewModel.acquire()
            viewModel as T
        } else {
            super.create(modelClass)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ShareViewModel> createShareViewModel(modelClass: Class<T>): T {
        val viewModel = if (viewModels.containsKey(modelClass)) {
            viewModels[modelClass] as ShareViewModel
        } else {
            val viewModel = createInstance(modelClass)
            viewModels[modelClass] = viewModel
            viewModel
        }
        // Runs on every hand-out, cached or new, so overrides can re-stamp the instance each time.
        registerCleanup(modelClass, viewModel)
        return viewModel as T
    }

    open fun <T : ViewModel> registerCleanup(modelClass: Class<T>, shareViewModel: ShareViewModel) {
        shareViewModel.mOnShareCleared = Runnable {
            viewModels.remove(modelClass)
        }
    }
}
