package com.ms.square.android.expandabletextview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view to display expandable text.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
	private static final String TAG = "ExpandableTextView";

	/** The button to expand/collapse the text */
	protected ImageButton expandCollapseButton;


	/** The Drawable to be used the indicator. */
	private Drawable expandDrawable;
	private Drawable collapseDrawable;

	/** The max line of contracted (not expanded) TextView. */
	private int maxCollapsedLines;

	/** The duration of the expand/collapse animation */
	private int animDuration;

	/** The alpha of the expand/collapse animation */
	private float animAlphaStart;

	/** A flag to indicate when the TextView can be animating */
	private boolean isAnimating;

	/** A listener that receives notifications when an expand/collapse animation occurs. */
	private OnExpandStateChangeListener onExpandStateChangeListener;

	/** Expand states of reused list items, keyed by position */
	private SparseBooleanArray expandStates;
	/**
	 * Index into expandStates. It only matters after the three-argument setText has set
	 * expandStates.
	 */
	private int position;
	/**
	 * setText sets this so that the next onMeasure recomputes the line count, textHeight and
	 * collapsedHeight. onMeasure clears it after one pass.
	 */
	private boolean needsMeasure;

	/** The height of the full text */
	private int textHeight;

	/** The height of this view in collapsed state */
	private int collapsedHeight;


	/** Flag to indicate whether text is expanded or collpased. */
	private boolean expanded = true;


	/** The TextView displaying the text */
	protected TextView textView;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attr) {
		super(context, attr);
		init(attr);
	}

	@TargetApi(11)
	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	@Override
	public void setOrientation(int orientation) {
		// Only vertical is accepted. init sets vertical itself, and any horizontal request throws.
		if (LinearLayout.HORIZONTAL == orientation) {
			throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
		}
		super.setOrientation(orientation);
	}

	@Override
	public void onClick(View view) {
		// onMeasure hides the button when the text fits in maxCollapsedLines, so taps do nothing
		// in that case.
		if(expandCollapseButton.getVisibility() != View.VISIBLE) {
			return;
		}
		// true means the line cap is applied (see onMeasure), which is why the listener receives
		// !expanded.
		expanded = !expanded;
		expandCollapseButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);

		// Storing the state per position lets a recycled list row restore it through setText(text,
		// states, position).
		if (expandStates != null){
			expandStates.put(position, expanded);//设置状态
		}

		// onInterceptTouchEvent takes all touches while this is true, so a second tap cannot start
		// another toggle mid-animation.
		isAnimating = true;

		Animation animation;
		if (expanded) {
			animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
		} else {
			// Full-text target is the text height plus the space around the TextView. For example,
			// text 400, view 220 and TextView 180 give 440.
			animation = new ExpandAnimation(this, getHeight(), textHeight + getHeight() - textView.getHeight());
		}

		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				applyAlphaAnimation(textView, animAlphaStart);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				clearAnimation();
				isAnimating = false;

				if (onExpandStateChangeListener != null) {
					// isExpanded is true when the full text is shown.
					onExpandStateChangeListener.onExpandStateChanged(textView, !expanded);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		// Cancels any animation still running before the new one starts.
		clearAnimation();
		startAnimation(animation);


	}


	/**
	 * 是否拦截事件；如果拦截事件或动画正在执行时，事件不继续分发
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isAnimating;//动画开始时拦截事件
	}

	@Override
	protected void onFinishInflate() {
		findViews();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// If no change, measure and return
		if (!needsMeasure||getVisibility()==View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		needsMeasure = false;

		// Setup with optimistic case
		// i.e. Everything fits. No button needed
		expandCollapseButton.setVisibility(View.GONE);
		textView.setMaxLines(Integer.MAX_VALUE);

		// Measure
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);


		// The text fits, so the button stays GONE and the heights are not updated.
		if (textView.getLineCount() <= maxCollapsedLines) {//不需要设置折叠状态
			return;
		}

		// Saves the text height w/ max lines
		textHeight = getRealTextViewHeight(textView);

		// Doesn't fit in collapsed mode. Collapse text view as needed. Show
		// button.
		if (expanded) {
			// The cap applies only in the capped state. In the full state it stays at
			// Integer.MAX_VALUE.
			textView.setMaxLines(maxCollapsedLines);
		}
		expandCollapseButton.setVisibility(View.VISIBLE);

		// Re-measure with new setup
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The offset is read in a post because view heights are only valid after layout.
		// ExpandAnimation subtracts it to size the TextView.
		if (expanded) {
			// Remember the space between the text and the bottom once laid out
			textView.post(new Runnable() {
				@Override
				public void run() {
					textPaddingOffset = getHeight() - textView.getHeight();
				}
			});
			// Saves the collapsed height of this view
			collapsedHeight = getMeasuredHeight();
		}
	}

	/**
	 * 设置监听
	 * Set a listener that receives callbacks when a TextView is expanded or collapsed.
	 */
	public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
		onExpandStateChangeListener = listener;
	}

	/**
	 * Set the text to be shown in the expandable TextView.
	 *
	 * @param text Text to be shown
	 */
	public void setText(CharSequence text) {
		// Set before the text changes so the layout pass triggered by setText re-measures.
		needsMeasure = true;//无论是否折叠都先设置needsMeasure为true
		textView.setText(text);
		// Empty or null text hides the whole view, which also skips the measure logic.
		setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}


	/**
	 * 设置text和折叠状态
	 * Set the text to be shown in the expandable TextView.
	 * initialises the expand states when the text is reused in listview and gridview
	 */
	public void setText(CharSequence text, SparseBooleanArray expandStates, int position) {
		this.expandStates = expandStates;//记录列表中数据的展开状态
		this.position = position;//列表中的位置
		// A position not seen before defaults to true, the capped state.
		boolean isExpanded = this.expandStates.get(position, true);//默认是展开的
		// Drops a leftover animation from a recycled row before the state changes.
		clearAnimation();
		expanded = isExpanded;
		expandCollapseButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
		setText(text);

		// Undoes the fixed height that ExpandAnimation writes, so the row sizes to its new text.
		// This requires layout params, meaning the view has a parent.
		getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		requestLayout();
	}

	/**
	 * Returns the text displayed in the TextView
	 */
	public CharSequence getText() {
		// textView is unset until inflation finishes.
		if (textView == null) {
			return "";
		}
		return textView.getText();
	}
	

	/**
	 * Initialize this view.
	 */
	private void init(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
		// Defaults are 8 lines, 300 ms and a start alpha of 0.7.
		maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 8);
		animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, 300);
		animAlphaStart = typedArray.getFloat(R.styleable.ExpandableTextView_animAlphaStart, 0.7f);
		expandDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
		collapseDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);

		if (expandDrawable == null) {
			expandDrawable = getDrawableCompat(getContext(),R.drawable.ic_expand_small_holo_light);
		}

		if (collapseDrawable == null) {
			collapseDrawable = getDrawableCompat(getContext(),R.drawable.ic_collapse_small_holo_light);
		}
		
		typedArray.recycle();

		setOrientation(LinearLayout.VERTICAL);
		// Hidden until setText supplies non-empty text.
		setVisibility(GONE);

	}

	/**
	 * Finds all the needed views.
	 */
	private void findViews() {
		textView = (TextView) findViewById(R.id.expandable_text);//设置文字
		textView.setOnClickListener(this);
		expandCollapseButton = (ImageButton) findViewById(R.id.expand_collapse);
		expandCollapseButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
		expandCollapseButton.setOnClickListener(this);
	}


	/**
	 * Returns whether the android version is at least 3.0
	 */
	private static boolean isPostHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Returns whether the android version is at least 5.0
	 */
	private static boolean isAtLestL() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}



	/**
	 * Apply an alpha animation to a View. For PreHoneycomb the animation is done the old
	 * fashioned way and for PostHoneycomb we use the newer view animations.
	 *
	 * @param view The View to be animated.
	 * @param alpha The alpha value to apply, 0.0f for full transparency and 1.0f for full
	 *     opacity.
	 */

	@TargetApi(11)

	private static void applyAlphaAnimation(View view, float alpha) {
		// Below API 11, a zero-length animation with fillAfter holds the alpha.
		if (isPostHoneycomb()) {
			view.setAlpha(alpha);
		} else {
			AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
			alphaAnimation.setDuration(0);
			alphaAnimation.setFillAfter(true);
			view.startAnimation(alphaAnimation);
		}
	}

	@TargetApi(21)
	static private Drawable getDrawableCompat(Context context, int resId) {
		Resources res = context.getResources();
		if (isAtLestL()) {
			return res.getDrawable(resId, context.getTheme());
		} else {
			return res.getDrawable(resId);
		}
	}
	/**
	 * Top of the line after the last one plus the compound padding, e.g. 100 + 10 + 10 = 120. It
	 * needs a laid-out text, which exists after super.onMeasure.
	 */
	private static int getRealTextViewHeight(TextView textView) {
		return textView.getLayout().getLineTop(textView.getLineCount())
		+ (textView.getCompoundPaddingTop()+textView.getCompoundPaddingBottom());
	}


	/**
	 * A simple callback used to notify the state of the expandable text views.
	 */
	public interface OnExpandStateChangeListener {
		/**
		 * Called when the expand/collapse animation has been finished
		 *
		 * @param textView - TextView being expanded/collapsed
		 * @param isExpanded - true if the TextView has been expanded
		 */
		void onExpandStateChanged(TextView textView, boolean isExpanded);
	}

	/**
	 * An animation that either expands or collapses the textView by the
	 * specified amount.
	 */
	class ExpandAnimation extends Animation {

		private final int startHeight;
		private final int endHeight;
		private final View target;

		public ExpandAnimation(View target, int startHeight, int endHeight) {

			this.target = target;
			this.startHeight = startHeight;
			this.endHeight = endHeight;
			setDuration(animDuration);//设置时间
		}

		/**
		 * 根据时间百分比设置高度和透明度
		 */
		@Override
		protected void applyTransformation(float normalizedTime, Transformation transformation) {
			// Linear interpolation. From 440 to 220 at time 0.5 gives 330.
			final float newHeight =
					startHeight + (endHeight - startHeight) * normalizedTime;
			// The TextView is capped below the animated height by the space around it, which keeps
			// the button in view.
			textView.setMaxHeight((int)newHeight-textPaddingOffset);//设置高度
			// Alpha rises from animAlphaStart to 1 over the animation, e.g. 0.7 becomes 0.85 at
			// the halfway point. A start value of exactly 1 skips fading.
			if (Float.compare(animAlphaStart, 1.0f) != 0) {
				applyAlphaAnimation(textView, animAlphaStart + normalizedTime * (1.0f - animAlphaStart));//设置透明度
			}
			// Leaves a fixed height in the layout params. The three-argument setText resets it to
			// WRAP_CONTENT.
			target.getLayoutParams().height = (int) newHeight;//设置高度
			target.requestLayout();
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}

	/** The height difference between this view and the TextView */
	private int textPaddingOffset;
}
