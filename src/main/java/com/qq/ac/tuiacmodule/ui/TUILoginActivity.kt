/*
 * Shows the login screen by inflating its view-binding layout lazily on first access and setting
 * the binding root as the activity content.
 */
package com.qq.ac.tuiacmodule.ui

import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity

import com.qq.ac.ac.tuimodule.databinding.TuiLoginActivityBinding

class TUILoginActivity : AppCompatActivity() {
    private val binding by lazy { TuiLoginActivityBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
