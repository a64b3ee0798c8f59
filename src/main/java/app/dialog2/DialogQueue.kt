package app.dialog2

import android.content.Context

/**
 *
 * 弹窗队列
 *
 * 插入一个弹窗，如果弹窗的TAG已经存在，需要将其移除，放在最后
 *
 * */
class DialogQueue private constructor(
    val context: Context
) {

    //头窗体
    private var head: DialogNode? = null
    private var tail: DialogNode? = null

    //移除某个节点
    private fun removeNode(node: DialogNode?) {

        var p: DialogNode?
        p = head
        if (p == null) {
            //没有head就直接返回
            return
        }

        var pre: DialogNode? = null //当前节点前一个

        //循环移除
        while (p != null) {

            // Tags are unique in the queue, so only the first match is unlinked and the loop stops
            // there.
            if (p.tag == node?.tag) {

                //存在
                if (pre == null) {
                    //是头部节点
                    head = p.next
                    if (p.next == null) {
                        //同时也是尾部
                        tail = null
                    }
                } else {
                    //不是头部节点
                    if (p.next == null) {
                        //是尾部
                        tail = pre
                    }
                    pre.next = p.next
                }
                break
            }

            val tmp = p.next
            pre = p
            p = tmp

        }

    }

    /**
     *
     * 添加节点
     *
     * */
    fun addNode(node: DialogNode?): DialogQueue {

        //移除原有的节点，如果有的话
        removeNode(node)

        // After the removal the queue may be empty, so the new node becomes the head.
        if (head == null) {
            head = node
        }

        //加到后面
        tail?.let {
            // This stops a node from linking to itself.
            if (it != node) {
                it.next = node
            }
        }

        tail = node

        return this
    }

    fun clear() {
        head = null
        tail = null
    }

    fun show() {
        // Only the head is shown here, and each node shows its own next node.
        head?.show(context)
    }

    companion object {

        @JvmStatic
        fun of(context: Context): DialogQueue {
            return DialogQueue(context)
        }
    }
}
