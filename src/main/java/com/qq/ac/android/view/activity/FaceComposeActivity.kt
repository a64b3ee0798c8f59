/*
 * Lets the user adjust a cartoon avatar built from front hair, back hair and eye drawables, then
 * passes the chosen parts to other code through RxBus. Setup runs in a fixed order. initView reads
 * a FaceFeatureBean from the intent, and bindFeatureBean turns its names into drawable ids and
 * draws them on the CartoonView. Only then can the init*Index methods use those ids to preselect
 * the matching preview in each pick list handed to TabListSelectView. The tab view calls back into
 * updateLayer, which redraws one layer and records its index in selectedIndexes. Leaving through
 * ok, through the exit dialog's quit button, or through finish with a saved selection posts event
 * 7 on RxBus (with a JSON of name suffixes, or null on quit), and ok also saves the full names in
 * LocalStorage under "face_detect".
 */
package com.qq.ac.android.view.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.bean.FaceFeatureBean
import app.rxbus.RxBus
import com.qq.ac.android.library.util.LocalStorage
import com.qq.ac.android.library.util.PageLoadTracker
import com.qq.ac.android.library.util.statusbar.ResourceHelper
import com.qq.ac.android.view.CartoonView
import com.qq.ac.android.view.TabListSelectView
import com.qq.ac.android.view.listener.ComposeListener
import com.qq.ac.android.view.fragment.dialog.FaceExitDialog
import org.json.JSONObject

class FaceComposeActivity : BaseActionBarActivity(), View.OnClickListener, ComposeListener {
    val take_photo by lazy { findViewById<View>(R.id.take_photo) }
    val ok by lazy { findViewById<View>(R.id.ok) }
    val close by lazy { findViewById<View>(R.id.close) }
    val cartoon by lazy { findViewById<CartoonView>(R.id.cartoon) }
    val tabSlt by lazy { findViewById<TabListSelectView>(R.id.tab_slt) }
    val test by lazy { findViewById<TextView>(R.id.test) }

    /**
     * Drawable ids chosen in bindFeatureBean, either resolved from the bean or the fallback
     * drawable. The init*Index methods dereference them with !!, so they must be set before
     * initTabView runs.
     */
    private var forehairRes: Int? = null
    private var backhairRes: Int? = null
    private var eyeRes: Int? = null
    /**
     * Keyed by part number (0 front hair, 1 back hair, 2 eye), holding the selected position in
     * that part's preview list. It is seeded by the init*Index methods, handed to the tab view,
     * and updated on every updateLayer call.
     */
    private val selectedIndexes = SparseArray<Int>()
    /**
     * Preview drawable lists, built by initLists and null until then. Their positions are the
     * indexes stored in selectedIndexes.
     */
    private var forehairList: List<Int>? = null
    private var backhairList: List<Int>? = null
    private var eyeList: List<Int>? = null

    /**
     * Holds the exit dialog built in finish so that dismissDialog can close it from the confirm
     * callback.
     */
    private var dialog: Dialog? = null

    // part: 0 forehair, 1 backhair, 2 eye
    override fun updateLayer(part: Int, layer: Int, index: Int) {
        // Any part other than 0, 1 or 2 redraws nothing, but its index is still recorded below.
        when (part) {
            0 -> cartoon.setForehair(layer).invalidate()
            1 -> cartoon.setBackhair(layer).invalidate()
            2 -> cartoon.setEye(layer).invalidate()
        }
        // Stored after the redraw so that selectedIndexes always mirrors what the tab view last
        // picked for that part.
        selectedIndexes.put(part, index)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.take_photo -> {
                // Opens FaceActivity and closes this screen through exitActivity, which skips the
                // exit dialog and posts nothing on RxBus.
                startActivity(Intent(this, FaceActivity::class.java))
                exitActivity()
                reportEvent("little_photo")
            }
            R.id.close -> {
                finish()
            }
            R.id.ok -> {
                // Posts the current suffixes first, then stores the full names, then exits through
                // exitActivity rather than finish. Going through finish would find the value just
                // saved and post a second time.
                sendFaceDetect()
                saveFaceDetect()
                exitActivity()
                reportEvent("check_click")
            }
        }
    }

    /**
     * Saves the full drawable names currently shown on the CartoonView as a JSON string. finish
     * later treats a non-empty "face_detect" value as proof that a selection was confirmed.
     */
    private fun saveFaceDetect() {
        val json = JSONObject()
        json.put("eye", cartoon.eyeName)
        json.put("hairFront", cartoon.forehairName)
        json.put("hairBack", cartoon.backhairName)
        LocalStorage.put("face_detect", json.toString())
    }

    /**
     * Reads back the JSON written by saveFaceDetect and reduces each name to the text after its
     * last underscore, for example "eye_19" to "19". It then posts the result on RxBus with the
     * same code and shape as sendFaceDetect. getString throws if any of the three keys is absent.
     */
    private fun restoreLocalFaceDetect(localDetect: String) {
        val json = JSONObject(localDetect)
        val eye = json.getString("eye")
        val hairFront = json.getString("hairFront")
        val hairBack = json.getString("hairBack")
        val result = JSONObject()
        // lastIndexOf returns -1 when there is no underscore, so adding one yields 0 and the whole
        // name is kept.
        result.put("eye", eye?.substring(eye.lastIndexOf("_")+1))
        result.put("hairFront", hairFront?.substring(hairFront.lastIndexOf("_")+1))
        result.put("hairBack", hairBack?.substring(hairBack.lastIndexOf("_")+1))
        RxBus.getDefault().post(7, result)
    }

    /**
     * Builds the same three keys as restoreLocalFaceDetect, but from the live CartoonView names,
     * for example forehair "forehair_female_16" becomes "16". A null name stays null through the
     * safe call, and the ?: 0 only matters when the name is null.
     */
    private fun sendFaceDetect() {
        val json = JSONObject()
        val eye = cartoon.eyeName
        json.put("eye", eye?.substring((cartoon.eyeName?.lastIndexOf("_") ?: 0)+1))
        val hairFront = cartoon.forehairName
        json.put("hairFront", hairFront?.substring((cartoon.forehairName?.lastIndexOf("_") ?: 0)+1))
        val hairBack = cartoon.backhairName
        json.put("hairBack", hairBack?.substring((cartoon.backhairName?.lastIndexOf("_") ?: 0)+1))
        RxBus.getDefault().post(7, json)
    }

    /**
     * Calls the base finish directly. Every exit path in this class that must not show the exit
     * dialog or replay stored data goes through here.
     */
    fun exitActivity() {
        super.finish()
    }

    /**
     * Intercepts every ordinary close, including the close button. With nothing stored under
     * "face_detect", it shows a dialog offering to continue editing or quit. With a stored value,
     * it replays that value on RxBus and closes at once.
     */
    override fun finish() {
        if (TextUtils.isEmpty(LocalStorage.get("face_detect", null))) {
            dialog = FaceExitDialog(this, "女主大人 请留步", "退出后将错过你的专属漫画形象",
                    "退出", "继续编辑", object : FaceExitDialog.ConfirmListener {
                override fun onConfirm(go_on: Boolean) {
                    // Only a true go_on has an effect, which is to dismiss the dialog and stay on
                    // this screen. A false value leaves the dialog showing.
                    if (go_on) {
                        dismissDialog()
                        reportEvent("then_take_photo")
                    }
                }
            }, object : FaceExitDialog.QuitListener {
                override fun onQuit() {
                    // Posting null on code 7 tells listeners that no avatar was chosen before the
                    // screen closes.
                    RxBus.getDefault().post(7, null)
                    exitActivity()
                    reportEvent("quit")
                }
            })
            // Skips show once the activity is already finishing, because showing a dialog on a
            // finishing activity can fail.
            if (!isFinishing) dialog?.show()
        } else {
            val localDetect = LocalStorage.get("face_detect", null)
            restoreLocalFaceDetect(localDetect)
            exitActivity()
        }
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.face_compose_activity)
        // The cast assumes the caller always put a FaceFeatureBean under "datas". bindFeatureBean
        // must run before initTabView because the index lookups read the resource ids it sets.
        bindFeatureBean(intent.getSerializableExtra("datas") as FaceFeatureBean)
        initTabView()
        take_photo.setOnClickListener(this)
        ok.setOnClickListener(this)
        close.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        reportEvent("view")
    }

    /**
     * Resolves each of the three parts by the same steps. First the name from the bean is
     * normalized to a name that has a drawable. Then it is looked up as a drawable id. Any
     * exception, including a null field hit by !!, gives 0, and any id that is not above zero
     * falls back to a fixed default. For example, eye "eye_7" normalizes to "eye_9". If "eye_9"
     * cannot be resolved, eye_5 is used.
     */
    private fun bindFeatureBean(retdata: FaceFeatureBean) {
        val backhair = try {
            ResourceHelper.getResourceId(this, retdata.retdata!!.cartoon_avatar_backhair_female!!.normalizeBackhairName(), "drawable")
        } catch (e: Exception) {
            0
        }.let { if (it > 0) it else R.drawable.backhair_female_24 }
        backhairRes = backhair


        val eye = try {
            ResourceHelper.getResourceId(this, retdata.retdata!!.cartoon_avatar_eye!!.normalizeEyeName(), "drawable")
        } catch (e: Exception) {
            0
        }.let { if (it > 0) it else R.drawable.eye_5 }
        eyeRes = eye

        val hair = try {
            ResourceHelper.getResourceId(this, retdata.retdata!!.cartoon_avatar_forehair_female!!.normalizeForehairName(), "drawable")
        } catch (e: Exception) {
            0
        }.let { if (it > 0) it else R.drawable.forehair_female_16 }
        forehairRes = hair

        // Face is always the fixed face drawable. The other layers are set back to front before a
        // single invalidate triggers one redraw.
        cartoon.setFace(R.drawable.face).setBackhair(backhair).setEye(eye).setForehair(hair).invalidate()

        // The test TextView is hidden once the avatar has been bound.
        test.visibility = View.GONE
    }

    /**
     * Each step needs its matching *Res field already set by bindFeatureBean.
     */
    private fun initLists() {
        initForehairIndex()
        initBackhairIndex()
        initEyeIndex()
    }

    private fun initEyeIndex() {
        // Positions in this list are the eye indexes (part 2) used by the tab view and
        // updateLayer.
        eyeList = listOf(
                R.drawable.pre_eye_5,
                R.drawable.pre_eye_10,
                R.drawable.pre_eye_18,
                R.drawable.pre_eye_19,
                R.drawable.pre_eye_42
        )


        // Takes the part of the resource name after "drawable/" and prefixes it with "pre_" to
        // find the preview drawable. For example, a name ending in "drawable/eye_5" gives
        // "pre_eye_5", which is at position 0 here. If no list entry matches, no index is stored
        // for part 2.
        val eyeName = ResourceHelper.getResourceName(this, eyeRes!!)
        val normalEyeName = ResourceHelper.getResourceId(this, "pre_"+eyeName.split("drawable/")[1], "drawable")
        eyeList!!.forEachIndexed { index, id ->
            if (id == normalEyeName) {
                selectedIndexes.put(2, index)
            }
        }

    }


    private fun initBackhairIndex() {
        // Positions here are the back hair indexes (part 1).
        backhairList = listOf(
                R.drawable.pre_backhair_female_1,
                R.drawable.pre_backhair_female_7,
                R.drawable.pre_backhair_female_11,
                R.drawable.pre_backhair_female_14,
                R.drawable.pre_backhair_female_24,
                R.drawable.pre_backhair_female_26
        )

        // Same lookup as for eyes. For example, the fallback backhair_female_24 maps to
        // pre_backhair_female_24 at position 4.
        val backhairName = ResourceHelper.getResourceName(this, backhairRes!!)
        val normalBackHairName = ResourceHelper.getResourceId(this, "pre_"+backhairName.split("drawable/")[1], "drawable")
        backhairList!!.forEachIndexed { index, id ->
            if (id == normalBackHairName) {
                selectedIndexes.put(1, index)
            }
        }

    }


    private fun initForehairIndex() {

        // Positions here are the front hair indexes (part 0).
        forehairList = listOf(
                R.drawable.pre_forehair_female_2,
                R.drawable.pre_forehair_female_15,
                R.drawable.pre_forehair_female_16,
                R.drawable.pre_forehair_female_19,
                R.drawable.pre_forehair_female_24
        )

        // Same lookup as for eyes. For example, the fallback forehair_female_16 maps to
        // pre_forehair_female_16 at position 2.
        val forehairName = ResourceHelper.getResourceName(this, forehairRes!!)
        val normalForeHairName = ResourceHelper.getResourceId(this, "pre_"+forehairName.split("drawable/")[1], "drawable")
        forehairList!!.forEachIndexed { index, id ->
            if (id == normalForeHairName) {
                selectedIndexes.put(0, index)
            }
        }
    }

    private fun initTabView() {
        initLists()
        // The linked map keeps insertion order, which lists the parts in the same order as part
        // numbers 0, 1 and 2 used in selectedIndexes and updateLayer. The !! relies on initLists
        // having just filled all three lists.
        val dataMap = linkedMapOf("前发" to forehairList!!, "后发" to backhairList!!, "眼睛" to eyeList!!)
        // Registering this activity as the ComposeListener is what routes tab picks back into
        // updateLayer.
        tabSlt.setTabData(dataMap).setSelectedIndexes(selectedIndexes).setIfaceComposeView(this)
    }

    /**
     * Maps a back hair name ending in an unsupported suffix to one that has a drawable and a
     * preview entry. It does this by replacing everything after the last underscore. For example,
     * "backhair_female_16" becomes "backhair_female_17", and "backhair_female_default" becomes
     * "backhair_female_24". Names with no matching suffix are returned unchanged.
     */
    private fun String.normalizeBackhairName(): String {
        return when {
            this.takeLast(3) == "_16" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_17"
            }
            this.takeLast(3) == "_18" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_17"
            }
            this.takeLast(3) == "_13" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_14"
            }
            this.takeLast(3) == "_29" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_14"
            }
            this.takeLast(3) == "_12" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_11"
            }
            this.takeLast(3) == "_15" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_7"
            }
            this.takeLast(3) == "_27" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_7"
            }
            this.takeLast(3) == "_21" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_7"
            }
            // takeLast(2) includes the underscore, so this branch matches only a single-digit
            // suffix like "_8" and never "_18".
            this.takeLast(2) == "_8" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_7"
            }
            this.takeLast(2) == "_9" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_7"
            }
            this.takeLast(2) == "_5" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_7"
            }
            this.takeLast(3) == "_22" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_7"
            }
            this.takeLast(3) == "_19" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_7"
            }
            // The "_default" suffix is eight characters long, hence takeLast(8).
            this.takeLast(8) == "_default" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_24"
            }
            this.takeLast(3) == "_20" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_24"
            }
            this.takeLast(3) == "_23" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_24"
            }
            this.takeLast(3) == "_25" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_24"
            }
            this.takeLast(3) == "_17" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_24"
            }
            this.takeLast(2) == "_6" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_26"
            }
            this.takeLast(2) == "_4" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_26"
            }
            else -> this
        }
    }

    /**
     * Maps front hair names onto supported suffixes in the same way as normalizeBackhairName. For
     * example, "forehair_female_9" becomes "forehair_female_15", and "forehair_female_default"
     * becomes "forehair_female_16". Unmatched names pass through unchanged.
     */
    private fun String.normalizeForehairName(): String {
        return when {
            this.takeLast(2) == "_9" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_15"
            }
            this.takeLast(3) == "_10" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_15"
            }
            this.takeLast(3) == "_12" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_15"
            }
            this.takeLast(3) == "_13" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_15"
            }
            this.takeLast(3) == "_14" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_15"
            }
            this.takeLast(3) == "_11" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_15"
            }
            this.takeLast(3) == "_30" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_15"
            }
            this.takeLast(3) == "_18" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_15"
            }
            this.takeLast(3) == "_20" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_15"
            }
            this.takeLast(3) == "_17" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_32" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_33" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_35" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_25" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_26" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_48" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_49" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_34" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_51" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_37" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_39" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_22" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_41" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            // Turns the "_default" suffix into "_16", the same number as the front hair fallback
            // drawable used in bindFeatureBean.
            this.takeLast(8) == "_default" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_16"
            }
            this.takeLast(3) == "_36" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_24"
            }
            this.takeLast(3) == "_29" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_24"
            }

            this.takeLast(3) == "_27" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_24"
            }
            this.takeLast(3) == "_28" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_24"
            }
            this.takeLast(3) == "_54" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_24"
            }

            this.takeLast(3) == "_50" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_24"
            }

            this.takeLast(3) == "_38" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_24"
            }

            this.takeLast(3) == "_45" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_2"
            }

            this.takeLast(2) == "_4" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_2"
            }

            this.takeLast(2) == "_5" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_2"
            }

            this.takeLast(2) == "_7" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_2"
            }
            this.takeLast(2) == "_8" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_2"
            }
            this.takeLast(2) == "_6" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_2"
            }
            this.takeLast(2) == "_1" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_2"
            }
            // Maps "_43" to "_50", so the result carries a suffix that this table itself maps on
            // to "_24". Because the mapping is applied only once in bindFeatureBean, "_50" is what
            // gets looked up.
            this.takeLast(3) == "_43" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_50"
            }
            else -> this
        }
    }

    /**
     * Maps eye names onto supported suffixes in the same way. For example, "eye_7" becomes
     * "eye_9", and "eye_2" becomes "eye_default". The first branch that matches in top-to-bottom
     * order wins, and unmatched names pass through unchanged.
     */
    private fun String.normalizeEyeName(): String {
        return when {
            this.takeLast(2) == "_7" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_9"
            }
            this.takeLast(3) == "_35" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_9"
            }
            this.takeLast(3) == "_26" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_9"
            }
            this.takeLast(3) == "_31" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_9"
            }
            this.takeLast(3) == "_20" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_21" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_22" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_39" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(2) == "_8" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_14" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_19"
            }
            this.takeLast(3) == "_40" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_42"
            }
            this.takeLast(3) == "_13" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_42"
            }
            this.takeLast(3) == "_23" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_42"
            }
            this.takeLast(3) == "_12" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_42"
            }
            this.takeLast(3) == "_40" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_42"
            }
            this.takeLast(3) == "_16" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_42"
            }
            this.takeLast(3) == "_37" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_1"
            }
            this.takeLast(3) == "_11" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_1"
            }
            this.takeLast(3) == "_34" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_1"
            }
            this.takeLast(2) == "_4" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_1"
            }
            this.takeLast(3) == "_33" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_1"
            }
            this.takeLast(3) == "_28" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_1"
            }
            this.takeLast(3) == "_24" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_5"
            }

            this.takeLast(2) == "_6" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_5"
            }

            this.takeLast(3) == "_29" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_5"
            }

            // Here the mapping goes the other way, replacing a numeric suffix with "_default".
            this.takeLast(2) == "_3" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_default"
            }

            this.takeLast(2) == "_2" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_default"
            }

            this.takeLast(3) == "_17" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_15"
            }
            this.takeLast(3) == "_36" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_15"
            }
            this.takeLast(3) == "_44" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_18"
            }
            this.takeLast(3) == "_38" -> {
                val t = this
                t.substring(0, t.lastIndexOf("_")) + "_41"
            }
            else -> this
        }
    }


    /**
     * Every event from this screen is reported with the same fixed code. Only the event name
     * differs between the view, click, quit and dialog paths.
     */
    private fun reportEvent(event:String?) {
        val builder = PageLoadTracker.ReportEvent()
        builder.eventName = event
        builder.code = "60801"
        PageLoadTracker.report(builder)
    }
}
