/*
 * Shows a dialog that lists received recharge prizes as icon-and-description rows, under a
 * caller-supplied title and with a close button. The constructor inflates the layout, configures
 * the dialog through the base class, then binds the views and passes the prize list to a
 * multi-type adapter. That adapter has one registered delegate, which renders ReceivedGift rows.
 * When the base class calls onHide, the listener is told with dismissal type 1.
 */
package com.qq.ac.android.view.fragment.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.evrovik.dq.bean.DqReceiveRechargePrizeData
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter

class PrizesDialog(context: Activity, private val onDismissListener: OnDismissListener, prizes: DqReceiveRechargePrizeData, private val titleStr: String) :
	AnimatedDialog(context) {
	private val hostActivity: Activity = context
	private var cancelButton: ImageView
	private var recyclerView: RecyclerView?
	private var titleView: TextView

	init {
		// The base class's activity and contentView are set before setupDialog, and the
		// findViewById calls below read from contentView, so this order must be kept.
		activity = context
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_purchase_prizes_vertical, null)
		setupDialog()
		applyDimAmount(0.6f)
		cancelButton = contentView.findViewById(R.id.prizes_cancel)
		titleView = contentView.findViewById(R.id.title)
		recyclerView = contentView.findViewById(R.id.recycler_view)
		cancelButton.setOnClickListener { dismiss() }
		recyclerView?.layoutManager = LinearLayoutManager(context)
		val adapter = ComicMultiTypeAdapter<Any>()
		// Only ReceivedGift is registered, so the list should hold only items of that type.
		adapter.register(DqReceiveRechargePrizeData.ReceivedGift::class.java, PrizeItemDelegate(context))
		recyclerView?.adapter = adapter
		// The list is submitted after the adapter is attached to the RecyclerView.
		adapter.submitList(prizes.receivedGifts)
		titleView.text = titleStr
	}

	interface OnDismissListener {
		fun onDismiss(dismissType: Int)
	}

	override fun onHide() {
		dismissListenerNotify()
	}

	private fun dismissListenerNotify() {
		// Type 1 is the only value this class ever reports.
		onDismissListener.onDismiss(1)
	}

	class PrizeItemDelegate(val context: Context) : ItemViewDelegate<DqReceiveRechargePrizeData.ReceivedGift, PrizeItemDelegate.ViewHolder>() {

		override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
			// Passing parent with false applies the parent's layout params without attaching the
			// view; the RecyclerView adds the view itself.
			val v = LayoutInflater.from(context).inflate(R.layout.layout_recharge_prize_success_item, parent, false)
			return ViewHolder(v)
		}

		override fun onBindViewHolder(holder: ViewHolder, item: DqReceiveRechargePrizeData.ReceivedGift) {
			ImageLoader2.getInstance().load(context, item.icon, holder.iconView)
			holder.descView.text = item.description
		}

		class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
			val iconView = view.findViewById<ImageView>(R.id.icon_iv)
			val descView = view.findViewById<TextView>(R.id.desc_tv)

		}
	}

	fun getContext2(): Activity {
		return hostActivity
	}
}
