/*
 * Hosts a pay panel (EvroVikView) and a top bar inflated from layout_read_pay_dialog, and moves
 * them in and out with four 200 ms translate animations. setData stores the info and listener and
 * hands both to the panel. show and playShowAnimation slide the panel up from below and the bar
 * down from above. hide and dismiss slide both out and, once the panel's animation ends, post a
 * GONE on it. Both reuse hideAnimation and swap its listener, so whichever of the two was called
 * last decides what runs at the end.
 */
package com.qq.ac.android.view.fragment.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.R
import com.qq.ac.android.bean.DetailId
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.reader.comic.pay.IEvroVikView
import com.qq.ac.android.utils.BarUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.EvroVikView

class EvroVikLayout constructor(private val context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), IEvroVikView {
	/**
	 * Each view field is declared above init, so its null initializer runs before initView fills
	 * it; a field declared after init would be reset to null once initView had set it.
	 */
	private var evroVikView: EvroVikView? = null
	private var cancelView: View? = null
	private var chapterNumView: TextView? = null
	private var menuRightBtn: View? = null
	private var topLayout: View? = null
	private var topLayoutParams: RelativeLayout.LayoutParams? = null
	private var showAnimation: TranslateAnimation? = null
	private var hideAnimation: TranslateAnimation? = null
	private var slideInFromTopAnimation: TranslateAnimation? = null
	private var slideOutToTopAnimation: TranslateAnimation? = null
	private var evroVikInfo: EvroVikInfo? = null
	/**
	 * Null until setData; while it is null, dismiss and the cancel button notify nobody.
	 */
	private var listener: EvroVikView.OnEvroVikListener? = null
	private var stateView: View? = null
	private var loadingView: LottieAnimationView? = null

	/**
	 * initView reads this, so it must stay declared above the init block to be set before initView
	 * runs.
	 */
	val topBarHeight = ScreenUtils.dpToPx(52f)

	init {
		initView()
	}

	private var dismissAnimationListener = object : Animation.AnimationListener {
		override fun onAnimationRepeat(animation: Animation) {
		}

		override fun onAnimationEnd(animation: Animation) {
			// Posted so the panel becomes GONE on a later UI-thread message rather than inside the
			// end callback; onDismissAnimationEnd is called after the GONE.
			this@EvroVikLayout.post(object : Runnable {
				override fun run() {
					evroVikView?.let {
						it.visibility = GONE
					}
					listener?.let {
						it.onDismissAnimationEnd()
					}
				}
			})

		}

		override fun onAnimationStart(animation: Animation) {
		}
	}

	private var hideAnimationListener = object : Animation.AnimationListener {
		override fun onAnimationRepeat(animation: Animation) {
		}

		override fun onAnimationEnd(animation: Animation) {
			this@EvroVikLayout.post(object : Runnable {
				override fun run() {
					evroVikView?.let {
						it.visibility = GONE
					}
				}
			})
		}

		override fun onAnimationStart(animation: Animation) {
		}
	}

	/**
	 * onDismiss fires at once and onDismissAnimationEnd about 200 ms later, because
	 * dismissAnimationListener is installed on hideAnimation before it starts.
	 */
	override fun dismiss() {
		listener?.let {
			it.onDismiss()
		}
		hideAnimation?.setAnimationListener(dismissAnimationListener)
		evroVikView?.startAnimation(hideAnimation)
		topLayout?.startAnimation(slideOutToTopAnimation)
	}

	fun onPause() {
		evroVikView?.onPause()
	}

	fun onResume() {
		evroVikView?.onResume()
	}

	private fun initView() {
		LayoutInflater.from(context).inflate(R.layout.layout_read_pay_dialog, this)
		evroVikView = findViewById(R.id.main_dialog)
		topLayout = findViewById(R.id.layout_top)
		// layout_top must carry RelativeLayout params; a null or any other type makes this cast
		// throw.
		topLayoutParams = topLayout?.layoutParams as RelativeLayout.LayoutParams
		cancelView = findViewById(R.id.cancel)
		chapterNumView = findViewById(R.id.chapter_num)
		menuRightBtn = findViewById(R.id.menu_right_btn)
		stateView = findViewById(R.id.state_view)
		loadingView = findViewById(R.id.loading_lottie)
		// Y moves from 1 to 0 of the panel's own height: a 600 px panel starts 600 px below its
		// place and rises into it.
		showAnimation = TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
		showAnimation?.setDuration(200)

		hideAnimation = TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
		hideAnimation?.setDuration(200)

		// Same scheme with -1: the top bar starts one bar height above its place and drops in.
		slideInFromTopAnimation = TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f)
		slideInFromTopAnimation?.setDuration(200)

		slideOutToTopAnimation = TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f)
		slideOutToTopAnimation?.setDuration(200)

		slideInFromTopAnimation?.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {
				topLayout?.let {
					it.visibility = View.VISIBLE
				}
			}

			override fun onAnimationEnd(animation: Animation?) {
			}

			override fun onAnimationRepeat(animation: Animation?) {
			}

		})

		slideOutToTopAnimation?.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationEnd(animation: Animation?) {
				// Without fillAfter the view snaps back to its place when the animation ends, so
				// hiding it here keeps the bar from reappearing.
				topLayout?.let {
					it.visibility = GONE
				}
			}

			override fun onAnimationStart(animation: Animation) {
				topLayout?.let {
					it.visibility = View.VISIBLE
				}
			}

			override fun onAnimationRepeat(animation: Animation?) {
			}

		})

		showAnimation?.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationRepeat(animation: Animation) {
			}

			override fun onAnimationEnd(animation: Animation) {

			}

			// Makes the panel visible again, since hide and dismiss leave it GONE.
			override fun onAnimationStart(animation: Animation) {
				evroVikView?.let {
					it.visibility = View.VISIBLE
				}
			}
		})
		// This initial listener behaves like dismissAnimationListener; any hide or dismiss call
		// replaces it.
		hideAnimation?.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationRepeat(animation: Animation) {
			}

			override fun onAnimationEnd(animation: Animation) {
				this@EvroVikLayout.post(object : Runnable {
					override fun run() {
						evroVikView?.let {
							it.visibility = GONE
						}
						listener?.let {
							it.onDismissAnimationEnd()
						}
					}
				})
			}

			override fun onAnimationStart(animation: Animation) {
			}
		})


		cancelView?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {

				// Without a listener the cancel tap does nothing.
				if (listener != null) {
					listener?.let {
						it.onCancelClick()
					}
				}
			}

		})

		menuRightBtn?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				evroVikView?.let {
					it.setNeedRefresh(true)
				}
				val context = context
				evroVikInfo?.comic_id?.let {
					UIHelper.openComicDetail(context, it, 24)
				}

			}
		})
		// The bar height is topBarHeight plus the status bar; for example, a topBarHeight of 156
		// with a 72 px status bar gives 228 px.
		topLayoutParams?.let {
			it.height = topBarHeight + BarUtils.getStatusBarHeight(context)
		}
		topLayout?.let {
			it.layoutParams = topLayoutParams
		}

	}

	/**
	 * Returns a DetailId only when both comic_id and chapterId are non-null; otherwise, and before
	 * setData, it returns null.
	 */
	fun getDetailId(): DetailId? {
		evroVikInfo?.comic_id?.let { comicId ->
			evroVikInfo?.chapterId?.let { chapterId ->
				return DetailId(comicId, chapterId)
			}
		}
		return null
	}

	/**
	 * Clears loading, makes this layout visible, then slides the panel and the top bar in.
	 */
	fun show() {
		hideLoading()
		visibility = View.VISIBLE
		playShowAnimation()
		topLayout?.startAnimation(slideInFromTopAnimation)
	}

	/**
	 * Like dismiss but without listener calls: hideAnimationListener only sets the panel GONE, and
	 * it replaces whatever listener dismiss installed.
	 */
	override fun hide() {
		topLayout?.startAnimation(slideOutToTopAnimation)
		hideAnimation?.setAnimationListener(hideAnimationListener)
		evroVikView?.startAnimation(hideAnimation)
	}

	override fun showLoading() {
		stateView?.visibility = View.VISIBLE
		loadingView?.playAnimation()
		loadingView?.visibility = View.VISIBLE
	}

	/**
	 * Hides stateView and stops the lottie, but leaves loadingView's own visibility as it was.
	 */
	override fun hideLoading() {
		stateView?.visibility = View.GONE
		loadingView?.cancelAnimation()
	}

	override fun playShowAnimation() {
		topLayout?.startAnimation(slideInFromTopAnimation)
		evroVikView?.startAnimation(showAnimation)
	}

	/**
	 * The listener is stored before evroVikView.setData so the panel receives the new one. A
	 * chapterNum of 12 shows "第12话".
	 */
	fun setData(evroVikInfo: EvroVikInfo?, chapterNum: Int, listener: EvroVikView.OnEvroVikListener) {
		this.evroVikInfo = evroVikInfo
		this.listener = listener
		chapterNumView?.let {
			it.text = "第" + chapterNum + "话"
		}
		evroVikView?.let {
			it.setData(evroVikInfo, this.listener, this)
		}
	}

	fun setIsLastChapter(isLastChapter: Boolean) {
		evroVikView?.let {
			it.setIsLastChapter(isLastChapter)
		}
	}

}
