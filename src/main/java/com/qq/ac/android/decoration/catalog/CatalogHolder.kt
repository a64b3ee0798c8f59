/*
 * Keeps a catalog item's view binding on a RecyclerView holder so an adapter can reach its views
 * through layout.
 */
package com.qq.ac.android.decoration.catalog

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.decoration.databinding.DelegateDecorationCatalogBinding

class CatalogHolder(val layout: DelegateDecorationCatalogBinding) : RecyclerView.ViewHolder(layout.root)
