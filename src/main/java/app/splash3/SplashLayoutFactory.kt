/*
 * Sets up the splash ad label and logo area for interactive versus normal ads in two alternative
 * ways. createLogoLayout inflates a separate top or bottom logo layout, while setupSplashContainer
 * toggles the logo views already inside LayoutSplashBinding. Both set textAdLogo to the string
 * that matches the ad type.
 */
package app.splash3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.databinding.LayoutSplashBinding
import com.qq.ac.android.databinding.LayoutSplashBottomLogoBinding
import com.qq.ac.android.databinding.LayoutSplashTopLogoBinding

/**
 * 开屏布局工厂类
 */
object SplashLayoutFactory {

    fun createLogoLayout(binding: LayoutSplashBinding, isInteractive: Boolean): ViewGroup {
        val context = binding.root.context

        binding.textAdLogo.text = context.getString(
            if (isInteractive) StringResourceIds.splash_interactive_ad
            else StringResourceIds.splash_ad
        )

        val inflater = LayoutInflater.from(context)

        return if (isInteractive) {
            // Inflating with attachToParent false gives the view layout params from binding.root
            // without adding it, so the caller must attach the returned view.
            LayoutSplashTopLogoBinding.inflate(inflater, binding.root, false).root
        } else {
            LayoutSplashBottomLogoBinding.inflate(inflater, binding.root, false).root
        }
    }

    fun setupSplashContainer(binding: LayoutSplashBinding, isInteractive: Boolean): ViewGroup {
        val context = binding.root.context

        if (isInteractive) {
            binding.topLogo.visibility = View.VISIBLE
            binding.relSplashBottom.visibility = View.GONE
            binding.textAdLogo.text = context.getString(StringResourceIds.splash_interactive_ad)
        } else {
            binding.topLogo.visibility = View.GONE
            binding.relSplashBottom.visibility = View.VISIBLE
            binding.textAdLogo.text = context.getString(StringResourceIds.splash_ad)
        }

        binding.textAdLogo.visibility = View.VISIBLE
        // Unlike createLogoLayout, this returns splashContainer rather than a logo view, and it
        // also forces textAdLogo visible in both cases.
        return binding.splashContainer
    }
}
