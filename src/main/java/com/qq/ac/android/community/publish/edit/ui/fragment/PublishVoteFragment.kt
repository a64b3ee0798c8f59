/*
 * Drives a screen for composing a vote post: a text body with an emoji panel, a list of option
 * rows, a single/multiple choice toggle and a validity period. onCreateView inflates the layout
 * once and calls initData, which binds views, wires listeners, restores any stored draft from
 * VoteBoxFacade and starts observing the activity-scoped PublishViewModel. Publishing validates
 * the body and the non-empty options, stores them as PublishTopicParams on the shared view model
 * and navigates on to the tag selection destination. Each onStop writes the form back as a draft
 * unless the observed result has switched drafting off, in which case the draft is cleared
 * instead.
 */
package com.qq.ac.android.community.publish.edit.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import com.google.gson.reflect.TypeToken
import com.qq.ac.android.AnimResources
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.Vote
import com.qq.ac.android.community.publish.data.PublishTopicParams
import com.qq.ac.android.community.publish.viewmodel.PublishViewModel
import com.qq.ac.android.community.publish.viewmodel.PublishViewModelFactory
import com.qq.ac.android.library.db.facade.VoteBoxFacade
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.keyboard.KeyboardStateHelper
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.InputCompatUtils
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.VoteItemLayout
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.themeview.ThemeEditView
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.ac.emoji.widget.EmojiPanelLayout
import com.qq.emoji.bean.ContentSize

import app.payment.DialogActionListener
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import toast.ToastHelper

/**
 * Keeps its inflated root view across view recreation, so listener wiring and draft loading run
 * only on the first onCreateView.
 */
class PublishVoteFragment : ComicBaseFragment() {
   private var contentNumView: TextView? = null
   private var rankLayout: LinearLayout? = null
   private var vote_item1: VoteItemLayout? = null
   private var vote_item2: VoteItemLayout? = null
   private var choose_item: RelativeLayout? = null
   private var vote_time: RelativeLayout? = null
   private var vote_time_status: TextView? = null
   private var choose_btn: ThemeImageView? = null
   private var emo_layout: RelativeLayout? = null
   private var emotion_layout: EmojiPanelLayout? = null
   private var voteContent: String? = null
   private var type_emotion: ThemeIcon? = null
   private var publish_layout: LinearLayout? = null
   private var convention: TextView? = null
   private var contentEdit: ThemeEditView? = null
   private var rootView: View? = null
   private var backLayout: LinearLayout? = null
   private var publishBtn: TextView? = null
   private var voteLayout: LinearLayout? = null
   private var addVoteLayout: LinearLayout? = null
   private var isKeyboardShowing = false
   private var isShowEmotioLayout = false
   private var isShowEmo = false
   /**
    * Either 1 or 2; toggled by choose_item and choose_btn and written both into the publish params
    * and the draft.
    */
   private var voteType = 1
   /**
    * Validity in days, one of 3, 7, 15, 30 or 180; 180 is the default and the fallback for unknown
    * draft values.
    */
   private var validDays = 180
   /**
    * Recounted from zero on every publish attempt; only options with non-blank text are counted.
    */
   private var itemNum = 0
   /**
    * Becomes true once a draft was restored or after the first navigation to the tag page, and is
    * forwarded there as STR_TOPIC_EDIT_LOAD_DRAFT.
    */
   private var is_load_draft = false
   private val optionList = ArrayList<String>()
   /**
    * While true, afterTextChanged leaves the counter alone so a milestone message stays visible;
    * countHandler clears it about 5 s later.
    */
   private var countContentRunning = false
   /**
    * Milestone messages, indexed by lastPos: 0 for 50 characters, 1 for 100 and 2 for 500.
    */
   private val times =
      arrayOf("啊咧~突然就写了这么多字，再写点儿？", "哇好棒棒哦！", "少侠好文笔呀~")
   /**
    * Only ever increases, so each milestone message is shown at most once for the lifetime of this
    * fragment.
    */
   private var lastPos = -1
   /**
    * Body length cap; the counter text spells out the same limit as the literal "2000".
    */
   private val maxCount = 2000
   private var isTempSave = true
   /**
    * Drafting is switched off only for a true result paired with "2", and the stored draft is then
    * removed; any other result sets isTempSave back to true.
    */
   private val resultObserver = Observer<Pair<Boolean, String>> { (first, second) ->
      isTempSave = !(first && second == "2")
      if (!isTempSave) {
         deleteDraft()
      }
   }

   /**
    * Falls back to a new empty Bundle on every access when no arguments are set, so values put
    * into it only reach the code that receives that same instance.
    */
   private val bundle: Bundle
      get() = arguments ?: Bundle()

   /**
    * Scoped to the activity, so the params set here are still there after navigating to the tag
    * selection destination.
    */
   private val publishViewModel: PublishViewModel by activityViewModels {
      PublishViewModelFactory(bundle)
   }

   /**
    * Slide animations used for the navigation to tag selection and for popping back from it.
    */
   private val navOptions: NavOptions = NavOptions.Builder()
      .setEnterAnim(AnimResources.slide_right_in).setExitAnim(AnimResources.slide_left_out)
      .setPopEnterAnim(AnimResources.slide_left_in).setPopExitAnim(AnimResources.slide_right_out)
      .build()

   override val reportPageId: String get() {
      return "TopicPublishPage"
   }

   /**
    * Login is only prompted, not awaited, so the screen is built either way. Views must be found
    * before listeners attach to them, and the draft loads after the listeners so the text watcher
    * updates the counter and button color for the restored text.
    */
   fun initData(bundle: Bundle?) {
      if (!LoginManager.isLoggedIn()) {
         JumpHelper.openLogin(this.context)
      }
      this.initView()
      this.initListener()
      this.loadDraft()
      this.observe()
   }

   /**
    * observeForever is not bound to the view lifecycle, which is why onDestroy removes
    * resultObserver explicitly.
    */
   fun observe() {
      publishViewModel.resultLiveData?.observeForever(resultObserver)
   }

   /**
    * The non-null casts throw if rootView is still null or an id is missing, so this must run
    * after the layout has been inflated.
    */
   private fun initView() {
      this.backLayout = this.rootView?.findViewById(ViewIds.btn_actionbar_back) as LinearLayout
      this.publish_layout = this.rootView?.findViewById(ViewIds.publish_layout) as LinearLayout
      this.contentNumView = this.rootView?.findViewById(ViewIds.content_num) as TextView
      this.convention = this.rootView?.findViewById(ViewIds.convention) as TextView
      this.contentEdit = this.rootView?.findViewById(ViewIds.et_content) as ThemeEditView
      this.contentEdit?.isFocusable = true
      this.contentEdit?.isFocusableInTouchMode = true

      this.publishBtn = this.rootView?.findViewById(ViewIds.add_comment_btn) as TextView

      this.voteLayout = this.rootView?.findViewById(ViewIds.vote_layout) as LinearLayout

      this.vote_item1 = this.rootView?.findViewById(ViewIds.vote_item1) as VoteItemLayout
      this.vote_item2 = this.rootView?.findViewById(ViewIds.vote_item2) as VoteItemLayout

      this.addVoteLayout = this.rootView?.findViewById(ViewIds.vote_add) as LinearLayout

      this.choose_item = this.rootView?.findViewById(ViewIds.choose_item) as RelativeLayout
      this.choose_btn = this.rootView?.findViewById(ViewIds.choose_btn) as ThemeImageView
      this.vote_time = this.rootView?.findViewById(ViewIds.vote_time) as RelativeLayout
      this.vote_time_status = this.rootView?.findViewById(ViewIds.vote_time_status) as TextView

      InputCompatUtils.applySamsungLongClickFix(this.contentEdit)

      this.rootView?.findViewById(ViewIds.tv_actionbar_title) as TextView
      this.contentEdit?.movementMethod = ScrollingMovementMethod.getInstance()

      this.emo_layout = this.rootView?.findViewById(ViewIds.emo_layout) as RelativeLayout
      this.type_emotion = this.rootView?.findViewById(ViewIds.type_emotion) as ThemeIcon

      this.rankLayout = this.rootView?.findViewById(ViewIds.rank_layout_3) as LinearLayout

      this.emotion_layout = this.rootView?.findViewById(ViewIds.emotion_layout) as EmojiPanelLayout

      this.setupConvention()

      // Binds the emoji panel to the body field, so a picked emoji is inserted into contentEdit.
      this.emotion_layout?.setupWithEditTex(this.contentEdit)
      this.emotion_layout?.setStyle(1)
      this.emotion_layout?.setOrientation(Configuration.ORIENTATION_PORTRAIT)
      this.emotion_layout?.setIReport(this)
   }

   private fun setupConvention() {
      // The convention link is shown only when both the stored URL and the stored name are
      // non-empty; otherwise it takes no space at all.
      if (!TextUtils.isEmpty(AppPreferences.getCommunityConventionUrl()) && !TextUtils.isEmpty(AppPreferences.getCommunityConventionName())) {
         this.convention?.visibility = View.VISIBLE
         this.convention?.text = AppPreferences.getCommunityConventionName()
         this.convention?.setOnClickListener { JumpHelper.openWebPageWithShare(this.context, AppPreferences.getCommunityConventionUrl(), getString(StringResourceIds.publish_convention), true) }
      } else {
         this.convention?.visibility = View.GONE
      }
   }

   /**
    * Restores the single stored draft if there is one. The draft body is appended to whatever the
    * field already holds and passed through buildEmotionText so emoji codes render, and the cursor
    * goes to the end of that text.
    */
   private fun loadDraft() {
      val vote = VoteBoxFacade.getVote()

      if (vote != null) {
         this.voteContent = vote.voteContent

         var ed = EmotionUtil.buildEmotionText(this.context, ContentSize.CONTENT, this.contentEdit?.text.toString() + this.voteContent)
         this.contentEdit?.setText(EmotionUtil.buildEmotionText(this.context, ContentSize.CONTENT, ed.toString()))
         this.contentEdit?.setSelection(ed.length)

         // An empty string means no options were saved, which is what saveDraft writes when the
         // option list has no rows.
         val itemsStr = vote.voteItems as String
         if (itemsStr != "") {
            val arrayType = object : TypeToken<ArrayList<String>>() {

            }.type
            val items = JsonUtils.getGson().fromJson<ArrayList<String>>(itemsStr, arrayType)
            // The first two options fill the fixed rows and indices 2 to 9 each add a row; for a
            // draft with 12 options, the last two are dropped, which matches the 10-row cap of the
            // add button.
            for (i in items.indices) {
               if (i == 0) {
                  this.vote_item1?.editText?.setText(items[i])
               } else if (i == 1) {
                  this.vote_item2?.editText?.setText(items[i])
               } else if (i < 10) {
                  this.addVoteItem(items[i])
               }
            }
         }

         // Only "1" and "2" are recognised; any other value leaves the toggle icon and voteType as
         // they were.
         val typeStr = vote.voteType.toString()
         if ("1" == typeStr) {
            this.choose_btn?.setImageResource(DrawableRes2.setting_unselected)
            this.voteType = 1
         } else if ("2" == typeStr) {
            this.choose_btn?.setImageResource(DrawableRes2.setting_selected)
            this.voteType = 2
         }

         when (vote.voteTimeLimit.toString()) {
            "3" -> {
               this.validDays = 3
               this.vote_time_status?.text = "3天"
            }
            "7" -> {
               this.validDays = 7
               this.vote_time_status?.text = "7天"
            }
            "15" -> {
               this.validDays = 15
               this.vote_time_status?.text = "15天"
            }
            "30" -> {
               this.validDays = 30
               this.vote_time_status?.text = "1个月"
            }
            else -> {
               this.validDays = 180
               this.vote_time_status?.text = "6个月"
            }
         }
         // Set only when a draft existed, so an empty start reports false to the next destination.
         this.is_load_draft = true
      }
   }

   /**
    * 初始化所有的View事件
    */
   private fun initListener() {
      this.backLayout?.setOnClickListener { onBackPressed() }

      // The tap must pass JumpHelper.allowClick first. Trimming with it <= ' ' strips spaces and
      // control characters, so a body of only whitespace counts as empty.
      this.publishBtn?.setOnClickListener {
         if (JumpHelper.allowClick()) {
            val text = contentEdit?.text.toString().trim { it <= ' ' }
            if (text.isEmpty()) {
               // 内容不能为空
               ToastHelper.showErrorToast("内容不能为空！")
            } else {
               submitVote()
            }
         }
      }

      // Toggles between keyboard and emoji panel. When the panel is visible, it clears isShowEmo
      // and brings the keyboard back; otherwise it hides the keyboard and sets isShowEmo, so that
      // the keyboard listener's onHide2 reveals the panel.
      this.rankLayout?.setOnClickListener {
         if (this.emotion_layout != null && emotion_layout?.visibility == View.VISIBLE) {
            this.isShowEmo = false
            this.type_emotion?.setImageResource(DrawableRes2.choose_emotion)
            this.showSoftInputView()
         } else {
            if (DialogHelper.isActivityAlive(this.activity)) {
               this.hideSoftInputView()
               this.isShowEmo = true
               this.type_emotion?.setImageResource(DrawableRes2.publish_edit_keyboard)
            }

         }
      }

      this.contentEdit?.setOnKeyListener { _, _, _ ->
         false
      }

      this.contentEdit?.addTextChangedListener(object : TextWatcher {
         private var emojiSize = 0
         private var emotionStart = 0
         private var emotionCount = 0
         private val mCount = StringBuilder()

         override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

         }

         override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (this.emotionStart != 0) {
               if (this.emojiSize != -1) {
                  val content = contentEdit?.text
                  if (this.emotionStart == -1)
                     content?.delete(0, this.emotionCount)
                  else {
                     content?.delete(this.emotionStart, this.emotionStart + this.emotionCount)
                  }
               }
            }
            this.emotionStart = 0
            this.emotionCount = 0
            this.emojiSize = this.emotionCount
         }

         // Text longer than maxCount is cut to its first 2000 characters; the setText call runs
         // this watcher again with the shortened text.
         override fun afterTextChanged(s: Editable) {
            var text = s.length
            if (text > maxCount) {
               ToastHelper.showErrorToast("不能超过" + maxCount + "个字符")
               //保留最大字符数
               contentEdit?.setText(s.subSequence(0, maxCount))
               contentEdit?.setSelection(maxCount)
            }
            // 自动滑动
            if ((contentEdit?.lineCount ?: 0) > 4 && (contentEdit?.lineCount ?: 0) * (contentEdit?.lineHeight ?: 0) > (contentEdit?.height
                  ?: (0 - (contentEdit?.lineHeight ?: 0) - 10))) {
               // Scrolls so the last line is visible plus a margin: with 10 lines of 40 px in a
               // 300 px field, the offset is 400 - 300 + 40 + 10 = 150.
               contentEdit?.scrollTo(0, (contentEdit?.lineCount ?: 0) * (contentEdit?.lineHeight ?: 0) - (contentEdit?.height ?: 0) + (contentEdit?.lineHeight ?: 0) + 10)
            }

            // The first threshold band that the length falls into and that has not been shown yet
            // wins. Pasting up to 120 characters while lastPos is -1 fails the 50–99 band, sets
            // lastPos to 1 and shows message 1, so message 0 is never shown.
            if (!countContentRunning) {
               var flat = -1
               if (text >= 50 && text < 100 && lastPos < 0) {
                  lastPos = 0
                  flat = 0
               } else if (text >= 100 && text < 500 && lastPos < 1) {
                  lastPos = 1
                  flat = 1
               } else if (text >= 500 && lastPos < 2) {
                  lastPos = 2
                  flat = 2
               } else {
                  flat = -1
               }
               // Clamped so the plain counter never reads above 2000/2000.
               text = if (text > maxCount) maxCount else text
               if (flat < 0) {
                  mCount.delete(0, mCount.length)
                  mCount.append(text)
                  mCount.append('/')
                  mCount.append("2000")
                  contentNumView?.text = mCount.toString()
               } else {
                  contentNumView?.text = times[lastPos]
                  postCountUpdate()
               }
            }

            // The color chosen here is immediately replaced by updateButtonColor, which judges the
            // trimmed text rather than the raw length.
            if (text > 0) {
               publishBtn?.setTextColor(resources.getColor(ColorRes2.product_color_default))
            } else {
               publishBtn?.setTextColor(resources.getColor(ColorRes2.text_color_c))
            }
            updateButtonColor()
         }
      })
      // Touching or focusing any option field hides the emoji row, so the panel never covers
      // option editing.
      this.vote_item1?.editText?.setOnClickListener { hideEmo() }

      this.vote_item1?.editText?.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) hideEmo() }

      this.vote_item2?.editText?.setOnClickListener { hideEmo() }

      this.vote_item2?.editText?.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) hideEmo() }

      // A fixed row can be removed only while more than two rows exist; after removal the field
      // still refers to the detached view.
      this.vote_item1?.deleteButton?.setOnClickListener {
         if (this@PublishVoteFragment.voteLayout?.childCount ?: 0 <= 2) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.vote_notify))
         } else {
            this@PublishVoteFragment.voteLayout?.removeView(this@PublishVoteFragment.vote_item1)
         }
      }

      this.vote_item2?.deleteButton?.setOnClickListener {
         if (this@PublishVoteFragment.voteLayout?.childCount ?: 0 <= 2) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.vote_notify))
         } else {
            this@PublishVoteFragment.voteLayout?.removeView(this@PublishVoteFragment.vote_item2)
         }
      }

      // Rows are capped at 10 children of voteLayout.
      this.addVoteLayout?.setOnClickListener {
         if ((voteLayout?.childCount ?: 0) >= 10) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.ten_vote_item))
         } else {
            this@PublishVoteFragment.addVoteItem("")
         }
      }

      // The row and its icon toggle voteType the same way, so tapping either one flips between 1
      // and 2.
      this.choose_item?.setOnClickListener {
         if (this@PublishVoteFragment.voteType == 1) {
            this@PublishVoteFragment.choose_btn?.setImageResource(DrawableRes2.setting_selected)
            this@PublishVoteFragment.voteType = 2
         } else if (this@PublishVoteFragment.voteType == 2) {
            this@PublishVoteFragment.choose_btn?.setImageResource(DrawableRes2.setting_unselected)
            this@PublishVoteFragment.voteType = 1
         }
      }

      this.choose_btn?.setOnClickListener {
         if (this@PublishVoteFragment.voteType == 1) {
            this@PublishVoteFragment.choose_btn?.setImageResource(DrawableRes2.setting_selected)
            this@PublishVoteFragment.voteType = 2
         } else if (this@PublishVoteFragment.voteType == 2) {
            this@PublishVoteFragment.choose_btn?.setImageResource(DrawableRes2.setting_unselected)
            this@PublishVoteFragment.voteType = 1
         }
      }
      this.vote_time?.setOnClickListener {
         // The current validDays goes to the dialog along with the callback that wires the choice
         // rows.
         DialogHelper.showListDialog(this@PublishVoteFragment.activity, "选择投票有效期", dayPickerCallback, 31, this@PublishVoteFragment.validDays)
      }
      // Returns false so the EditText still handles the touch itself. On release it shows the
      // keyboard, and sets isShowEmotioLayout so the keyboard listener can show the emoji toggle
      // row.
      this.contentEdit?.setOnTouchListener { _, motionEvent ->
         if (motionEvent.action == MotionEvent.ACTION_UP) {
            this@PublishVoteFragment.showSoftInputView()
            this@PublishVoteFragment.isShowEmo = false
            this@PublishVoteFragment.type_emotion?.setImageResource(DrawableRes2.choose_emotion)
            this@PublishVoteFragment.isShowEmotioLayout = true
            if (this@PublishVoteFragment.isKeyboardShowing) {
               this@PublishVoteFragment.emo_layout?.visibility = View.VISIBLE
            }
         }
         false
      }
   }

   private fun showSoftInputView() {
      InputMethodUtils.showSoftInputForView(this.contentEdit)
   }

   private fun hideSoftInputView() {
      InputMethodUtils.hideSoftInputFromView(this.contentEdit)
   }

   /**
    * Runs on every stop, including navigating to the tag page, so the form is persisted before
    * leaving.
    */
   override fun onStop() {
      super.onStop()
      saveDraft()
   }

   /**
    * Pairs with observeForever in observe; without it the observer would outlive this fragment.
    */
   override fun onDestroy() {
      publishViewModel.resultLiveData?.removeObserver(resultObserver)
      super.onDestroy()
   }

   /**
    * Wires the five rows of the list dialog to 3, 7, 15, 30 and 180 days; each one dismisses the
    * dialog and then updates validDays and its label.
    */
   private var dayPickerCallback = DialogActionListener { _, contentView, dialog ->
      val my_layout1 = contentView.findViewById<View>(ViewIds.vote_layout1)
      val my_layout2 = contentView.findViewById<View>(ViewIds.vote_layout2)
      val my_layout3 = contentView.findViewById<View>(ViewIds.vote_layout3)
      val my_layout4 = contentView.findViewById<View>(ViewIds.vote_layout4)
      val my_layout5 = contentView.findViewById<View>(ViewIds.vote_layout5)
      my_layout1.setOnClickListener {
         dialog.dismiss()
         validDays = 3
         vote_time_status?.text = "${resources.getString(StringResourceIds.vote_3days)}"
      }
      my_layout2.setOnClickListener { dialog1 ->
         dialog.dismiss()
         validDays = 7
         vote_time_status?.text = "${resources.getString(StringResourceIds.vote_7days)}"
      }
      my_layout3.setOnClickListener { _ ->
         dialog.dismiss()
         validDays = 15
         vote_time_status?.text = "${resources.getString(StringResourceIds.vote_15days)}"

      }
      my_layout4.setOnClickListener { _ ->
         dialog.dismiss()
         validDays = 30
         vote_time_status?.text = "${resources.getString(StringResourceIds.vote_1month)}"
      }
      my_layout5.setOnClickListener { _ ->
         dialog.dismiss()
         validDays = 180
         vote_time_status?.text = "${resources.getString(StringResourceIds.vote_always)}"
      }
   }


   fun showPublishLayout() {
      publish_layout?.visibility = View.VISIBLE
   }

   /**
    * The body is checked for being symbols only and then for disabled content, each with its own
    * toast, before the keyboard is hidden and the vote is published.
    */
   private fun submitVote() {
      val msg = contentEdit?.text.toString().trim { it <= ' ' }
      if (StringFormatUtils.isSymbolsOnly(msg)) {
         ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.danmu_can_not_guan_shui))
      } else {
         if (StringFormatUtils.isDisabled(msg)) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.danmu_can_not_zang_zi))
         } else {
            // 隐藏软键盘
            this.hideSoftInputView()
            publishVote(msg)
         }
      }
   }

   /**
    * Stops with a notice when offline. Otherwise the non-blank options are joined with "||" and
    * the trailing separator is cut by dropping two characters, so "a" and "b" become "a||b||" and
    * then "a||b".
    */
   private fun publishVote(content: String) {
      if (!NetworkStateManager.getInstance().isConnected) {
         ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
         return
      } else {
         val SepartStr = "||"


         var options = StringBuilder()

         val count = voteLayout?.childCount ?: 0
         this.itemNum = 0
         for (i in 0 until count) {
            val voteItem = this.voteLayout?.getChildAt(i) as VoteItemLayout
            val itemContent = voteItem.editText.text.toString().trim { it <= ' ' }
            if (itemContent != "") {
               this.itemNum++
               options.append(itemContent).append(SepartStr)
            }
         }
         // Fewer than two non-blank options stop publishing, even if more rows exist but are
         // empty.
         if (this.itemNum < 2) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.vote_notify))
            this.showPublishLayout()
            return
         } else {
            var itemsStr = options.toString()
            if (itemsStr.contains(SepartStr)) {
               itemsStr = itemsStr.substring(0, itemsStr.length - 2)
            }

            val topicParams = PublishTopicParams()
            // extraType "2" is set together with the PUBLISH_TYPE "2" below; validDays and
            // voteType travel as strings.
            topicParams.extraType = "2"
            topicParams.content = content
            topicParams.validDays = this.validDays.toString()
            topicParams.voteType = this.voteType.toString()
            topicParams.optionDescList = itemsStr
            publishViewModel.topicParams = topicParams

            // These extras go into the same bundle that is handed to navigate, along with the
            // earlier arguments.
            val bundle = this.bundle
            bundle.putString("PUBLISH_TYPE", "2")
            bundle.putString("STR_MSG_PAGE_TITLE", "创建投票")
            bundle.putBoolean("STR_TOPIC_EDIT_LOAD_DRAFT", is_load_draft)
            NavHostFragment.findNavController(this).navigate(ViewIds.publish_vote_tag_select, bundle, navOptions)
            // Set after navigating, so returning and publishing again tells the next page that a
            // draft was loaded.
            is_load_draft = true
         }
      }
   }

   /**
    * Builds an option row with the same minimum-two delete rule as the fixed rows; an empty or
    * null str leaves the field blank.
    */
   private fun addVoteItem(str: String?) {
      val v = VoteItemLayout(activity)
      v.deleteButton.setOnClickListener {
         if ((voteLayout?.childCount ?: 0) <= 2) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.vote_notify))
         } else {
            voteLayout?.removeView(v)
         }
      }
      v.editText.isFocusable = true
      v.editText.isFocusableInTouchMode = true
      v.editText.requestFocus()
      if (str != null && str != "") {
         v.editText.setText(str)
      }
      v.editText.setOnClickListener { hideEmo() }
      v.editText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) hideEmo() }
      voteLayout?.addView(v)
   }

   /**
    * Resets both emoji flags as well as the visuals, so later keyboard callbacks do not bring the
    * panel back.
    */
   private fun hideEmo() {
      isShowEmo = false
      isShowEmotioLayout = false
      emo_layout?.visibility = View.GONE
      type_emotion?.setImageResource(DrawableRes2.choose_emotion)
   }

   /**
    * Skipped once the observed result has turned drafting off. Options are saved as a JSON array
    * of the non-blank trimmed texts; optionList is reused and cleared on each save.
    */
   private fun saveDraft() {
      if (!isTempSave) {
         return
      }

      val vote = Vote(null, null, null, null)

      vote.voteContent = contentEdit?.text?.toString()?.trim()
      if ((voteLayout?.childCount ?: 0) > 0) {
         optionList.clear()
         for (i in 0 until (voteLayout?.childCount ?: 0)) {
            val voteItem = voteLayout?.getChildAt(i) as VoteItemLayout
            val itemContent = voteItem.editText.text.toString().trim { it <= ' ' }
            if (itemContent != "") {
               optionList.add(itemContent)
            }
         }
         vote.voteItems = JsonUtils.toJson(optionList)
      } else {
         vote.voteItems = ""
      }

      vote.voteType = this.voteType
      vote.voteTimeLimit = this.validDays
      VoteBoxFacade.saveVote(vote)
   }

   /**
    * Clears the stored vote draft, so a later loadDraft finds nothing.
    */
   fun deleteDraft() = VoteBoxFacade.clear()

   /**
    * While the keyboard is open, back only hides it; the next press goes to the activity's own
    * back handling.
    */
   fun onBackPressed() {
      if (InputMethodUtils.isKeyboardShown(requireActivity().window)) {
         InputMethodUtils.hideSoftInputFromView(this.rootView)
      } else {
         requireActivity().onBackPressed()
      }
   }

   /**
    * On later calls the cached view is detached from its old parent before being returned, because
    * a view with a parent cannot be attached again.
    */
   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      if (this.rootView == null) {
         super.onCreateView(inflater, container, savedInstanceState)
         this.rootView = inflater.inflate(LayoutRes2.fragment_publish_vote, container, false)
         this.initData(savedInstanceState)
      } else {
         if (this.rootView?.parent != null) {
            (this.rootView?.parent as ViewGroup).removeView(this.rootView)
         }
      }
      return this.rootView
   }

   override fun onResume() {
      super.onResume()
   }

   /**
    * Registered on each view creation, so keyboard callbacks reach the current keyboardListener.
    */
   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      KeyboardStateHelper(this).stateListener = keyboardListener
   }

   private val keyboardListener = object : KeyboardStateHelper.KeyboardHeightListener {
      // Sizes the emoji panel to the keyboard height, so switching between the two keeps the
      // layout height the same.
      override fun onKeyboardShow(height: Int) {
         isKeyboardShowing = true
         if (emotion_layout?.height ?: 0 != height) {
            emotion_layout?.setHeight(height)
            emotion_layout?.setIReport(this@PublishVoteFragment)
         }
      }

      // The emoji panel appears only when both isShowEmo and isShowEmotioLayout are set; with only
      // isShowEmotioLayout, just the toggle row is shown.
      override fun onKeyboardChanged(showing: Boolean, oldHeight: Int) {
         if (isShowEmo && isShowEmotioLayout) {
            emo_layout?.visibility = View.VISIBLE
            emotion_layout?.visibility = View.VISIBLE
         } else {
            if (isShowEmotioLayout) {
               emo_layout?.visibility = View.VISIBLE
            }
            emotion_layout?.visibility = View.GONE
         }
      }

      // The panel is shown here, after the keyboard has gone, when the toggle asked for it; the
      // toggle row is hidden whenever the panel ends up GONE.
      override fun onHide2() {
         // 软键盘隐藏时
         isKeyboardShowing = false
         if (isShowEmo) {
            emotion_layout?.visibility = View.VISIBLE
            emotion_layout?.show(rootView)
         }
         if (emotion_layout?.visibility == View.GONE) {
            emo_layout?.visibility = View.GONE
         }
      }

      override fun onPrepare() {

      }
   }

   /**
    * Removing pending messages first restarts the 5 s timer, so only the latest milestone message
    * schedules the counter reset.
    */
   private fun postCountUpdate() {
      this.countContentRunning = true
      this.countHandler.removeMessages(0)
      this.countHandler.sendEmptyMessageDelayed(0, 5000L)
   }

   /**
    * Judged on the trimmed body, so text of only whitespace keeps the inactive color.
    */
   fun updateButtonColor() {
      if (this.contentEdit?.text?.toString()?.trim { it <= ' ' }?.length ?: 0 >= 1) {
         publishBtn?.setTextColor(resources.getColor(ColorRes2.text_color_3))
      } else {
         publishBtn?.setTextColor(resources.getColor(ColorRes2.text_color_c))
      }
   }

   /**
    * Puts the plain counter back after a milestone message, clamped to 2000. If the counter view
    * or the activity is gone, countContentRunning stays true.
    */
   private val countHandler = object : Handler() {
      override fun handleMessage(msg: Message) {
         super.handleMessage(msg)
         if (this@PublishVoteFragment.contentNumView != null && DialogHelper.isActivityAlive(this@PublishVoteFragment.activity)) {
            var lenght = this@PublishVoteFragment.contentEdit?.length() ?: 0
            if (lenght > maxCount) {
               lenght = maxCount
            }
            val countText = StringBuilder().append(lenght).append('/').append("2000")
            contentNumView?.text = countText.toString()
            countContentRunning = false
         }
      }
   }

}
