/*
 * Exposes a RecycledViewPool, which several RecyclerViews can share so that item views are reused
 * across lists. It also takes a scroll callback and delivers the comics for a position and page
 * into a ClassifyAdapter.
 */
package com.qq.ac.android.view.interfacev;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.classify.adapter.ClassifyAdapter;

import java.util.List;

public abstract interface IClassifyGlobal
{
  public abstract RecyclerView.RecycledViewPool getRecycledViewPool();
  
  public abstract void onClassifyScroll(RecyclerView recyclerView, int dx, int dy);
  
  public abstract void showClassifyComics(int position, int page, ClassifyAdapter adapter, List<Comic> comics);
}
