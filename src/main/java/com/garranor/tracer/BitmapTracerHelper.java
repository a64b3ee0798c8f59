/*
 * Collects MiraTra trace records in a static list that is changed only on the main thread: addData
 * and clearData change it directly when already there and otherwise post the change through a
 * lazily created main-thread Handler, then notify the registered IChange listener. Readers get the
 * count, the usable count, or a filtered and sorted copy of usable records.
 */
package com.garranor.tracer;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import k.u.a;

import kotlin.collections.CollectionsKt___CollectionsKt;

public final class BitmapTracerHelper {
   public static final BitmapTracerHelper instance = new BitmapTracerHelper();
   public static ArrayList<MiraTra> traces = new ArrayList<>();
   public static ArrayList<Integer> ids = new ArrayList<>();
   /**
    * Created on the first add or clear from a background thread, then reused for later posts.
    */
   public static Handler mainHandler;
   public static IChange listener;

   private BitmapTracerHelper() {}

   @MainThread
   public final void addData(final MiraTra d) {
      // From a background thread the add is deferred, so a getDataCount call right after it may
      // not yet count d.
      if (isMainThread()) {
         traces.add(d);
         // Reading listener into a local once keeps the null check and the call on the same
         // object.
         IChange s = listener;
         if (s != null) {
            s.onDataAdded();
         }
      } else {
         if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
         }
         Handler handler = mainHandler;
         if (handler != null) {
            handler.post(new Runnable() {
               @Override
               public final void run() {
                  traces.add(d);
                  IChange s = listener;
                  if (s != null) {
                     s.onDataAdded();
                  }
               }
            });
         }
      }
   }

   public final boolean isMainThread() {
      Looper mainLooper = Looper.getMainLooper();
      return mainLooper.getThread() == Thread.currentThread();
   }

   @MainThread
   public final void clearData() {
      if (this.isMainThread()) {
         traces.clear();
         IChange s = listener;
         if (s != null) {
            s.onDataCleared();
         }
      } else {
         if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
         }
         Handler handler = mainHandler;
         if (handler != null) {
            handler.post(new Runnable() {
               @Override
               public final void run() {
                  traces.clear();
                  IChange s = listener;
                  if (s != null) {
                     s.onDataCleared();
                  }
               }
            });
         }
      }
   }

   public final int getDataCount() {
      return traces.size();
   }

   public final ArrayList<Integer> getIds() {
      return ids;
   }

   public final List<MiraTra> getUsableData() {
      // Copies traces first, so filtering walks a snapshot rather than the live list.
      Iterable<MiraTra> source = new ArrayList<>(traces);
      Collection<MiraTra> filtered = new ArrayList<>();
      Iterator<MiraTra> iterator = source.iterator();

      while(iterator.hasNext()) {
         MiraTra element = iterator.next();
         if (element.isUsable()) {
            filtered.add(element);
         }
      }

      // The comparator looks only at getSortKey, handing both records' keys to a.a; the filtered
      // records and this comparator go to U, whose result goes through Q before return.
      return CollectionsKt___CollectionsKt.Q(CollectionsKt___CollectionsKt.U(filtered, new Comparator<MiraTra>() {
         @Override
         public final int compare(MiraTra o, MiraTra o1) {
            return a.a(o.getSortKey(), o1.getSortKey());
         }
      }));
   }

   public final int getUsableCount() {
      // Counts over the live list, not a copy, unlike getUsableData.
      ArrayList<MiraTra> list = traces;
      int count = 0;
      if (!list.isEmpty()) {
         Iterator<MiraTra> iterator = list.iterator();
         while(iterator.hasNext()) {
            if (iterator.next().isUsable() && ++count < 0) {
               // counter overflow
               k.t.s.l();
            }
         }
      }
      return count;
   }

   /**
    * Replaces any earlier listener; passing null stops notifications.
    */
   public final void setListener(IChange l) {
      listener = l;
   }

   /**
    * Both callbacks run on the main thread, after the list has already changed.
    */
   public interface IChange {
      void onDataAdded();

      void onDataCleared();
   }
}
