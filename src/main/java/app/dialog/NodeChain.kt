/*
 * Keeps dialog nodes in a singly linked queue where each node's dismissListener links to the next
 * node, and head and tail are tracked here. add unlinks any node with the same dialogKey and then
 * appends the new one, so a repeated key moves to the end. dispatch shows only the head, and each
 * node continues the chain by calling tryShow on its own dismissListener, as
 * VersionUpdateDialogNode does.
 */
package app.dialog

import android.content.Context

/**
 *
 * 弹窗队列
 *
 * 插入一个弹窗，如果弹窗的TAG已经存在，需要将其移除，放在最后
 *
 * */
class NodeChain private constructor(
    val context: Context
) {

    //头窗体
    private var head: ChainNode? = null
    private var tail: ChainNode? = null

    //移除某个节点
    private fun removeNode(node: ChainNode?) {

        var p: ChainNode?
        p = head
        if (p == null) {
            //没有head就直接返回
            return
        }

        var pre: ChainNode? = null //当前节点前一个

        //循环移除
        while (p != null) {

            // Nodes match by dialogKey, not by identity, and only the first match is unlinked.
            if (p.dialogKey == node?.dialogKey) {

                //存在
                if (pre == null) {
                    //是头部节点
                    head = p.dismissListener
                    if (p.dismissListener == null) {
                        //同时也是尾部
                        tail = null
                    }
                } else {
                    //不是头部节点
                    if (p.dismissListener == null) {
                        //是尾部
                        tail = pre
                    }
                    pre.dismissListener = p.dismissListener
                }
                break
            }

            val tmp = p.dismissListener
            pre = p
            p = tmp

        }

    }

    /**
     *
     * 添加节点
     *
     * */
    fun add(node: ChainNode?): NodeChain {

        //移除原有的节点，如果有的话
        removeNode(node)
        // Clearing the link makes the node the new end. Otherwise a re-added instance keeps its
        // old successor, so A->B->C plus add(B) would loop C->B->C instead of giving A->C->B.
        node?.dismissListener = null

        if (head == null) {
            head = node
        }

        //加到后面
        tail?.let {
            if (it != node) {
                it.dismissListener = node
            }
        }

        tail = node

        return this
    }

    fun clear() {
        head = null
        tail = null
    }

    fun dispatch() {
        head?.tryShow(context)
    }

    companion object Factory {

        @JvmStatic
        fun create(context: Context): NodeChain {
            return NodeChain(context)
        }
    }
}
