/*
 * Binds the card with two animated toggles: the day/night theme and the sex value kept in
 * AppPreferences. Each bind shows both PAG animations at their last frame. A click first changes
 * the stored state, then reloads the matching animation from frame zero and plays it. Reports use
 * the fragment as page info, and the fragment remembers which tips were already exposed. A sex
 * change also posts a UserEvent on the default EventBus.
 */
package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import app.drawable.CornerDrawable

import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.databinding.ItemUserCenterSwitchBinding
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.SwitchItem
import com.qq.ac.android.utils.AppPreferences

import user.UserEvent

import org.greenrobot.eventbus.EventBus
import org.libpag.PAGFile

class UserCenterSwitchDelegate(
    private val fragment: UserCenterFragment
) : ItemViewDelegate<SwitchItem, UserCenterSwitchHolder>() {

    companion object

    /**
     * Asset paths of the PAG animations, loaded again from the view's assets on every update.
     */
    private val themeDayPath = "pag/user/theme_day.pag"
    private val themeNightPath = "pag/user/theme_night.pag"
    private val sexyGirlPath = "pag/user/sexy_girl.pag"
    private val sexyBoyPath = "pag/user/sexy_boy.pag"

    /**
     * The asset and tip follow whatever isNightTheme returns when this runs. In the night theme it
     * loads the day asset and the switch-to-day tip, and in the day theme the reverse. The click
     * handler calls this after toggleTheme, so eventStr names the theme that isNightTheme reports
     * after the toggle.
     */
    private fun updateThemeSwitch(
        binding: ItemUserCenterSwitchBinding,
        needAnim: Boolean,
        module: String?
    ) {
        val path: String
        val eventId: String
        val eventStr: String
        if (ThemeManager.isNightTheme()) {
            path = themeDayPath
            eventId = "点击切换日间模式"
            eventStr = "nighttime"
        } else {
            path = themeNightPath
            eventId = "点击切换夜间模式"
            eventStr = "daytime"
        }
        binding.themeSwitchTip.text = eventId
        val file = PAGFile.Load(binding.root.context.assets, path)
        binding.themeSwitch.composition = file
        // Only click handlers pass true, so the click report is sent once per tap and never on
        // bind. Without animation the view is set to progress 1.0, and flush redraws that final
        // frame.
        if (needAnim) {
            binding.themeSwitch.progress = 0.0
            binding.themeSwitch.play()
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(fragment)
                    .withEventType(module)
                    .withCategoryName(eventStr)
            )
        } else {
            binding.themeSwitch.progress = 1.0
            binding.themeSwitch.flush()
        }
    }

    private fun updateSexSwitch(
        binding: ItemUserCenterSwitchBinding,
        needAnim: Boolean
    ) {
        // A stored value of 1 selects the girl asset, and 2 selects the boy asset.
        val userSexual = AppPreferences.getUserSexual()
        val path: String = when (userSexual) {
            1 -> {
                sexyGirlPath
            }
            2 -> {
                sexyBoyPath
            }
            else -> {
                ""
            }
        }
        val file = PAGFile.Load(binding.root.context?.assets, path)
        binding.sexSwitch.composition = file
        if (needAnim) {
            binding.sexSwitch.progress = 0.0
            binding.sexSwitch.play()
        } else {
            binding.sexSwitch.progress = 1.0
            binding.sexSwitch.flush()
        }
    }

    override fun onBindViewHolder(holder: UserCenterSwitchHolder, item: SwitchItem) {
        val binding = holder.binding
        val tip = item.tip
        // Exposure is reported once per tip: the fragment is asked first and then told that the
        // tip was reported, so rebinding the same card sends nothing.
        if (!tip.isNullOrEmpty() && fragment.checkIsNeedReport(tip)) {
            fragment.addAlreadyReportId(tip)
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(fragment)
                    .withEventType(item.tip),
            )
        }
        // Listeners are replaced on every bind and capture this binding and item, so a recycled
        // holder acts only on its current item.
        updateThemeSwitch(binding, false, item.tip)
        updateSexSwitch(binding, false)
        binding.themeSwitchClick.setOnClickListener {
            ThemeManager.toggleTheme(fragment.requireActivity())
            updateThemeSwitch(binding, true, item.tip)
        }
        binding.sexSwitchClick.setOnClickListener {
            // Any stored value other than 1 becomes 1; for example 0 or 2 turns into 1, and the
            // girl asset plays. The preference is written before updateSexSwitch because that
            // method reads it back to pick the asset.
            if (AppPreferences.getUserSexual() == 1) {
                AppPreferences.setUserSexual(2)
                updateSexSwitch(binding, true)
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(fragment)
                        .withEventType(item.tip)
                        .withCategoryName("female")
                )
            } else {
                AppPreferences.setUserSexual(1)
                updateSexSwitch(binding, true)
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(fragment)
                        .withEventType(item.tip)
                        .withCategoryName("male")
                )
            }
            // Posted after either branch, so subscribers learn that the sex value changed.
            EventBus.getDefault().post(UserEvent())
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserCenterSwitchHolder {
        val binding = ItemUserCenterSwitchBinding.inflate(LayoutInflater.from(context), parent, false)
        // Rounded 10 dp background in the default background colour, set once per created holder
        // rather than on every bind.
        binding.root.background = CornerDrawable().apply {
            setRadiusDpRes(10)
            setColor(binding.root.resources.getColor(ColorRes2.background_color_default))
        }
        return UserCenterSwitchHolder(binding)
    }
}
