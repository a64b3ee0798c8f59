/*
 * Wraps any root view as a RecyclerView holder and keeps that view publicly accessible.
 */
package com.qq.ac.android.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CommonViewHolder(val root: View) : RecyclerView.ViewHolder(root)
