/*
 * Lists LordeRioTask rows through ListAdapter, which diffs each submitted list by taskId for
 * identity and by equals for content. Each row shows the name, an optional description and an
 * action button whose label, style and enabled state depend on the task type and its completion.
 * Taps on an enabled button go to the listener stored by setOnTaskClickListener, which is read at
 * tap time.
 */
package com.qq.ac.android.lorderio.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.lorderio.bean.LordeRioTask

class TaskListAdapter : ListAdapter<LordeRioTask, TaskListAdapter.TaskViewHolder>(DIFF_CALLBACK) {

    private var onTaskClick: ((LordeRioTask) -> Unit)? = null

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LordeRioTask>() {
            override fun areItemsTheSame(oldItem: LordeRioTask, newItem: LordeRioTask): Boolean {
                return oldItem.taskId == newItem.taskId
            }

            override fun areContentsTheSame(oldItem: LordeRioTask, newItem: LordeRioTask): Boolean {
                // Any difference reported by equals rebinds the row.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_fan_club_task, parent, false)
        return TaskViewHolder(view)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun setOnTaskClickListener(listener: (LordeRioTask) -> Unit) {
        onTaskClick = listener
    }

    inner class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.tv_task_name)
        private val descView: TextView = itemView.findViewById(R.id.tv_task_desc)
        private val actionView: TextView = itemView.findViewById(R.id.tv_task_action)

        fun bind(task: LordeRioTask) {
            nameView.text = task.name ?: ""

            val desc = task.description
            if (!desc.isNullOrEmpty()) {
                // Turns the literal two-character sequence backslash-n into real line breaks.
                descView.text = desc.replace("\\n", "\n")
                descView.visibility = View.VISIBLE
            } else {
                descView.visibility = View.GONE
            }

            // task types: 1 check-in, 2 reading, 3 and 4 gifting; gifting tasks never show as completed
            val isStaticCompleted = !(task.type == 3
                    || task.type == 4) && task.isCompleted()

            // The completed cases are checked first. A completed type 1 gets the check-in-done
            // label and a completed type 2 gets the generic done label, while a completed type 3
            // still shows the gift label.
            actionView.text = when {
                isStaticCompleted && task.type == 1 -> "已打卡"
                isStaticCompleted -> "已完成"
                task.type == 1 -> "打卡"
                task.type == 2 -> "去阅读"
                task.type == 3 || task.type == 4 -> "去赠送"
                else -> "去完成"
            }

            // A completed button is disabled and its listener cleared; the other branch restores
            // both, because rows are reused.
            if (isStaticCompleted) {
                actionView.setBackgroundResource(R.drawable.bg_fan_club_task_btn_completed)
                actionView.setTextColor(0xFF999999.toInt())
                // Builds a normal-style typeface so that the bold applied by the active branch to
                // a reused view is dropped.
                actionView.setTypeface(Typeface.create(actionView.typeface, Typeface.NORMAL))
                actionView.isEnabled = false
                actionView.setOnClickListener(null)
            } else {
                actionView.setBackgroundResource(R.drawable.bg_fan_club_task_btn_active)
                actionView.setTextColor(0xFFFFFFFF.toInt())
                actionView.setTypeface(actionView.typeface, Typeface.BOLD)
                actionView.isEnabled = true
                actionView.setOnClickListener { onTaskClick?.invoke(task) }
            }
        }
    }
}
