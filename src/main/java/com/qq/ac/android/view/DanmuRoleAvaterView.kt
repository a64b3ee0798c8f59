/*
 * Shows one role as an avatar with a name, and can show a selection background and icon. Both
 * constructors inflate the same layout and find the same four views. Each also routes clicks on
 * the whole view to dispatchClick. setData stores the role and listener, starts the avatar load
 * through ImageLoader2 and sets the name. Until setData is called, clicks report nothing.
 * Selection is changed only through setIsSelected; clicking reports the role but does not select
 * it.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.reader.comic.data.bean.ComicViewConfResponse
import app.image.ImageLoader2

class DanmuRoleAvaterView : LinearLayout {
    private lateinit var avatarView: RoundImageView
    private lateinit var selectBgView: RoundImageView
    private lateinit var selectIconView: ImageView
    private lateinit var nameView: TextView
    var isSelect: Boolean = false
        private set
    private var roleInfo: ComicViewConfResponse.RoleInfo? = null
    private var listener: OnRoleSelectListener? = null

    constructor(context: Context?) : super(context) {
        // The layout is inflated with this view as parent, so the lateinit fields below must be
        // assigned here before any other method uses them.
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_role_avater, this)
        avatarView = findViewById(ViewIds.head_pic)
        selectBgView = findViewById(ViewIds.select_bg)
        selectIconView = findViewById(ViewIds.select_icon)
        nameView = findViewById(ViewIds.name)
        // The clicked view passed in is ignored; only the stored role is reported.
        setOnClickListener(View.OnClickListener { view: View? -> dispatchClick(view) })
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_role_avater, this)
        avatarView = findViewById(ViewIds.head_pic)
        selectBgView = findViewById(ViewIds.select_bg)
        selectIconView = findViewById(ViewIds.select_icon)
        nameView = findViewById(ViewIds.name)
        setOnClickListener(View.OnClickListener { view: View? -> dispatchClick(view) })
    }

    private fun dispatchClick(v: View?) {
        if (listener != null) {
            // roleInfo may still be null here if the listener came from elsewhere, which is why
            // the callback takes a nullable RoleInfo.
            listener!!.onRoleSelected(roleInfo)
        }
    }

    fun setData(
        info: ComicViewConfResponse.RoleInfo,
        listener: OnRoleSelectListener
    ) {
        // Later clicks report the role given here, and the listener given here replaces any
        // earlier one.
        roleInfo = info
        this.listener = listener
        ImageLoader2.getInstance().load(
            context,
            info.avatarUrl,
            avatarView
        )
        nameView!!.text = info.nick
    }

    /**
     * The two selection views are shown or hidden together, and isSelect records the state for
     * callers.
     */
    fun setIsSelected(select: Boolean) {
        isSelect = select
        if (select) {
            selectBgView!!.visibility = VISIBLE
            selectIconView!!.visibility = VISIBLE
        } else {
            selectBgView!!.visibility = GONE
            selectIconView!!.visibility = GONE
        }
    }

    interface OnRoleSelectListener {
        fun onRoleSelected(info: ComicViewConfResponse.RoleInfo?)
    }
}
