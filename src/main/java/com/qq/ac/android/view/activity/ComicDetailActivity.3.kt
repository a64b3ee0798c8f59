package com.qq.ac.android.view.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.ArtistList
import com.qq.ac.android.library.common.CommonRecyclerAdapter
import com.qq.ac.android.library.imageload.BitmapListener
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.StringUtil
import com.qq.ac.android.view.CustomLayoutManager
import com.qq.ac.android.view.ExpandableTextView
import com.qq.ac.android.view.GradePopupWindow
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfacev.IComicDetailNew
import com.qq.ac.android.view.interfacev.IComicTopic
import com.qq.ac.android.view.interfacev.IGiftComicDetail
import com.qq.ac.android.view.interfacev.IRelationship

import h.c

class ComicDetailActivity : BaseActionBarActivity(), IComicDetailNew, ShareBtnView.ShareBtnClickListener,
    PageStateView.PageStateClickListener, View.OnClickListener, IGiftComicDetail, IComicTopic, IRelationship {

    lateinit var presenter: ComicDetailPresenterNew

    private lateinit var actionBarTitle: c
    private lateinit var contentContainer: ViewGroup
    private lateinit var bottomFloatShare: c
    private lateinit var bottomFloatCoupon: c
    private lateinit var basicInfoRating: c

    private lateinit var loginStateReceiver: LoginStateReceiver

    private lateinit var currentPageId: String

    private var comicId: String? = null
    private var comicName: String? = null
    private var sessionId: String? = null
    private var comicUrl: String? = null
    private var comicAuthor: String? = null

    private var catalogLayoutManager: LinearLayoutManager? = null
    private var artistAdapter: CommonRecyclerAdapter<ArtistList>? = null
    private var catalogAdapter: CatalogAdapter? = null

    private var gradePopupWindow: GradePopupWindow? = null

    private var baseTextSize = 0f
    private var bottomHeight = 0f
    private var collapsedTopMarginDp = 0f

    override fun onShareClick3() {
        super.onShareClick3()
        ShareUtil.shareComic(this, presenter.getBasicInf())
    }

    fun bindBasicInfo() {
        // A missing coll_count is parsed as "0".
        readCollectCountView().text = StringUtil.formatCount(
            StringUtil.parseInt(
                presenter.getBasicInf()?.coll_count ?: "0"
            )
        )
        readCoverContainer().visibility = View.VISIBLE
        val title = presenter.getBasicInf()?.title
        readTitleView().text = title
        // The fan badge shows only when is_fan_comic is exactly 2.
        readFanBadgeView().visibility = if (presenter.getBasicInf()?.is_fan_comic == 2) View.VISIBLE else View.GONE
        readHeaderText().text = title
        loadCover()
        bindRating()
        bindIntro()
        bindTags()
        bindRelation()
    }

    fun loadCover() {
        // A non-empty extra_cover_url takes priority. Without it, the regular cover fills both the
        // rounded cover and the blurred background.
        if (TextUtils.isEmpty(presenter.getBasicInf()?.extra_cover_url)) {
            ImageLoaderHelper.getInstance().loadBitmap(this, presenter.getBasicInf()?.cover_url, object : BitmapListener {
                override fun onSuccess(bitmap: Bitmap) {
                    readRoundCoverView().visibility = View.VISIBLE
                    readRoundCoverView().setBorderRadiusInDP(3)
                    readRoundCoverView().setImageBitmap(bitmap)
                    readCoverImageView().setImageBitmap(bitmap)
                    readBlurBackgroundLayout().visibility = View.VISIBLE
                    readBlurBackgroundLayout().g()
                    readBlurBackgroundLayout().f()
                }

                override fun onError(message: String) {
                }
            })
        } else {
            // The rounded cover is hidden before the load starts, so it never shows while the
            // extra cover is loading.
            readRoundCoverView().visibility = View.GONE
            ImageLoaderHelper.getInstance().loadBitmap(this, presenter.getBasicInf()?.extra_cover_url, object : BitmapListener {
                override fun onSuccess(bitmap: Bitmap) {
                    readCoverImageView().visibility = View.VISIBLE
                    readRoundCoverView().visibility = View.GONE
                    readCoverImageView().setImageBitmap(bitmap)
                    readIntroBlurLayout().setCornerRadius(ScreenUtils.dp2px(6F))
                }

                override fun onError(message: String) {
                }
            })
        }
        if (presenter.getBasicInf()?.cartoon_button != null) {
            readCartoonButtonView().visibility = View.VISIBLE

        } else {
            readCartoonButtonView().visibility = View.GONE
        }
    }

    override fun onCloseClick() {
        finish()
    }

    fun bindIntro() {
        // Each space-separated type becomes a hashtag. For example, "a b" gives "#a# #b# ". A null
        // type gives no tags.
        val typeList = presenter.getBasicInf()?.type?.split(" ")
        val tagStr = StringBuilder()
        typeList?.forEach {
            tagStr.append("#" + it + "# ")
        }
        val briefIntro = StringBuilder()
            .append(tagStr.toString())
            .append(" ")
            .append(presenter.getBasicInf()?.brief_intrd).toString()
        val fullStr = StringBuilder()
            .append(briefIntro.trim())
            .append("\n《")
            .append(presenter.getBasicInf()?.title)
            .append("》")
            .toString()
        val spannableStr = SpannableString(fullStr)
        // Only the leading "#type# " run is coloured. It starts at index 0 because tagStr is
        // non-empty only when it begins with '#', so trim() never shifts it.
        spannableStr.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.text_color_3)),
            0, tagStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        readIntroTextView().setText(spannableStr)
        // The "more" view follows the text view's own report of whether the intro overflows its
        // collapsed height.
        readIntroTextView().setNeedExpand(object :ExpandableTextView.INeedExpande{
            override fun onNeedExpand(needExpand: Boolean) {
                if (needExpand) {
                    readIntroMoreView().visibility = View.VISIBLE
                } else {
                    readIntroMoreView().visibility = View.GONE
                }
            }
        })
        artistAdapter?.notifyDataSetChanged()
    }

    fun bindRelation() {
        // The relation block is shown only when children is non-null, and it always uses the first
        // child.
        if (presenter.getRelationData() != null) {
            if (presenter.getRelationData()?.children != null) {
                readRelationContainer().visibility = View.VISIBLE
                readCoverBottomView().visibility = View.VISIBLE
                readCoverBottomView().setBackgroundColor(Color.WHITE)
                readIntroBlurLayout().visibility = View.VISIBLE
                readRelationTitleView().text =
                    presenter.getRelationData()?.children?.get(0)?.view?.title
                ImageLoaderHelper.getInstance().loadImage(
                    this, presenter.getRelationData()?.children?.get(0)?.view?.pic, readRelationImageView()
                )
                readIntroBlurLayout().setCornerRadius(ScreenUtils.dp2px(6F))
                resetSizeMonitor()
                // Returning here skips the hiding steps below.
                return
            }
        }
        // The container stays INVISIBLE rather than GONE, so it keeps its space while the cover
        // bottom and blur layout collapse.
        readRelationContainer().visibility = View.INVISIBLE
        readCoverBottomView().visibility = View.GONE
        readIntroBlurLayout().visibility = View.GONE
    }

    fun showLoading2() {
        readPageStateView().showLoading()
    }

    fun bindRating() {
        val gradeCount = presenter.getBasicInf()?.grade_count ?: 0
        // With no grade_limit from the server, more than 100 ratings are needed before the count
        // and average are shown.
        val gradeLimit = presenter.getBasicInf()?.grade_limit ?: 100
        if (gradeCount > gradeLimit) {
            readGradeCountView().setTextColor(resources.getColor(R.color.text_color_9))
            val strBuilder = StringBuilder()
                .append(StringUtil.formatCount(gradeCount))
                .append("\u4EBA\u8BC4\u5206")
            readGradeCountView().text = strBuilder.toString()
        } else {
            readGradeCountView().text = "\u5FEB\u6765\u8BC4\u5206"
            readGradeCountView().setTextColor(resources.getColor(R.color.ff613e))
        }
        // The average is only shown once enough users have rated
        val grade = presenter.getBasicInf()?.grade_ave ?: 0f
        // Any count at or below the limit counts as too few ratings, so this matches the else
        // branch of the count text above.
        if (grade == 0f || gradeCount <= gradeLimit) {
            readRatingBar().setRating(0f)
            readGradeAveView().text = "\u6682\u65E0\u8BC4\u5206"
            readGradeAveView().setPadding(0, ScreenUtils.dp2px(5F), 0, 0)
            readGradeAveView().setTextColor(resources.getColor(R.color.text_color_9))
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which is why the size is passed already
            // converted to pixels.
            readGradeAveView().setTextSize(0, ScreenUtils.dp2px(14F).toFloat())
            val params = readGradeAveView().layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = ScreenUtils.dp2px(6F)
            readGradeAveView().layoutParams = params
        } else {
            val params = readGradeAveView().layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = 0
            readGradeAveView().layoutParams = params
            readGradeAveView().setPadding(0, ScreenUtils.dp2px(3F), 0, 0)
            // grade_ave is on a ten-point scale and the bar has five stars, so the value is
            // halved. For example, 8.6 gives 4.3 stars.
            readRatingBar().setRating(5 * ((presenter.getBasicInf()?.grade_ave?.toFloat() ?: 0f) / 10))
            readGradeAveView().text = presenter.getBasicInf()?.grade_ave?.toString()
            readGradeAveView().setTextSize(0, ScreenUtils.dp2px(28F).toFloat())
            readGradeAveView().setTextColor(resources.getColor(R.color.ff613e))
        }
    }

    fun bindTags() {
        val tagsList = presenter.getBasicInf()?.tags?.filter {
            return@filter !TextUtils.isEmpty(it)
        }
        // All three tags start hidden so tags from an earlier binding don't linger. Only the first
        // three non-empty tags are ever shown.
        readTagOneView().visibility = View.GONE
        readTagTwoView().visibility = View.GONE
        readTagThreeView().visibility = View.GONE
        tagsList?.forEachIndexed { index, s ->
            if (index == 0) {
                readTagOneView().visibility = View.VISIBLE
                readTagOneView().text = s
                // The first visible tag gets the highlighted style only if it is also the first
                // entry of the unfiltered list. If the original first entry was empty, the grey
                // style is used instead.
                if (presenter.getBasicInf()?.tags?.indexOf(s) == 0) {
                    readTagOneView().setBackgroundResource(R.drawable.rect_solid_ff613e_corner_3)
                    readTagOneView().setTextColor(resources.getColor(R.color.white))
                } else {
                    readTagOneView().setBackgroundResource(R.drawable.rect_solid_25262b_corner_3_alpha_5)
                    readTagOneView().setTextColor(resources.getColor(R.color.text_color_9))
                }
            } else if (index == 1) {
                readTagTwoView().visibility = View.VISIBLE
                readTagTwoView().text = s
                readTagTwoView().setTextColor(resources.getColor(R.color.text_color_9))
                readTagTwoView().setBackgroundResource(R.drawable.rect_solid_25262b_corner_3_alpha_5)
                val rect = Rect()
                readTagTwoView().getGlobalVisibleRect(rect)
                // Hide the tag once laid out if it reaches into the reserved right-hand space
                readTagTwoView().viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself, so the width check runs once per binding
                        // and does not hide the tag again on later layouts.
                        readTagTwoView().viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val rect = Rect()
                        readTagTwoView().getGlobalVisibleRect(rect)
                        // The tag is hidden when its right edge passes the screen width minus
                        // 125dp.
                        if (rect.right > ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(125F)) {
                            readTagTwoView().visibility = View.GONE
                        }
                    }
                })
            } else if (index == 2) {
                readTagThreeView().visibility = View.GONE
                readTagThreeView().visibility = View.VISIBLE
                readTagThreeView().text = s
                readTagThreeView().setTextColor(resources.getColor(R.color.text_color_9))
                readTagThreeView().setBackgroundResource(R.drawable.rect_solid_25262b_corner_3_alpha_5)
                val rect = Rect()
                readTagThreeView().getGlobalVisibleRect(rect)
                // Hide the tag once laid out if it reaches into the reserved right-hand space
                readTagThreeView().viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        readTagThreeView().viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val rect = Rect()
                        readTagThreeView().getGlobalVisibleRect(rect)
                        if (rect.right > ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(125F)) {
                            readTagThreeView().visibility = View.GONE
                        }
                    }
                })
            }
        }
    }

    fun bindCatalog() {
        // Only book_status 1 picks the first label. Any other value, including null, picks the
        // second.
        readBookStatusView().text = if (presenter.getBasicInf()?.book_status == 1) {
            "\u8FDE\u8F7D\u4E2D"
        } else {
            "\u5DF2\u5B8C\u7ED3"
        }
        // The episode number comes from the first chapter's seq_no and falls back to 1 when there
        // is no chapter list.
        if (presenter.getBasicInf()?.update_conf.isNullOrEmpty()) {
            readUpdateInfoView().text =
                StringBuilder().append("\u5DF2\u66F4\u65B0").append(
                    presenter.getChapterList()?.get(0)?.seq_no ?: 1
                ).append("\u8BDD").toString()
        } else {
            readUpdateInfoView().text = StringBuilder().append(presenter.getBasicInf()?.update_conf)
                .append(",\u5DF2\u66F4\u65B0").append(presenter.getChapterList()?.get(0)?.seq_no ?: 1)
                .append("\u8BDD").toString()
        }

        catalogLayoutManager = CustomLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        readCatalogRecyclerView().layoutManager = catalogLayoutManager
        catalogAdapter =
            CatalogAdapter(this, comicId, comicName, sessionId, comicUrl, comicAuthor)

        val catalogInfo = presenter.getCatalogInfo(comicId)
        catalogAdapter?.updateChapterList(catalogInfo)
        // The read chapter ids are handed to the adapter before it is attached to the list.
        catalogAdapter?.setReadChapterIds(presenter.getReadChapterIds(comicId))

        readCatalogRecyclerView().adapter = catalogAdapter
        // The scroll target is one past catalogInfo.first, and the offset is zero. When
        // catalogInfo is null this scrolls to position 1.
        catalogLayoutManager?.scrollToPositionWithOffset((catalogInfo?.first ?: 0) + 1, 0)
    }

}
