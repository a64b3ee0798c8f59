/*
 * Builds a singly linked chain of dialog nodes and starts it by showing the head. Each node then
 * decides when to show its successor, so the chain advances through the nodes' own callbacks
 * rather than a loop.
 */
package com.qq.ac.android.main.dialog;

import android.content.Context;

public final class DialogChain {
    public static final Companion Companion = new Companion();
    public final Context context;
    public DialogNode head;
    public DialogNode tail;

    public DialogChain(Context context) {
        this.context = context;
    }

    /**
     * The first node appended becomes head, and each later one is linked after the current tail,
     * so the append order is the display order.
     */
    public final DialogChain append(DialogNode node) {
        if (head == null) {
            head = node;
        }
        DialogNode tail = this.tail;
        if (tail != null) {
            tail.setNext(node);
        }
        this.tail = node;
        return this;
    }

    public final void clear() {
        // Only the chain's references are dropped; the next links already set between nodes
        // remain.
        head = null;
        tail = null;
    }

    public final void start() {
        DialogNode head = this.head;
        if (head != null) {
            head.show(context);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final DialogChain create(Context context) {
            return new DialogChain(context);
        }
    }
}
