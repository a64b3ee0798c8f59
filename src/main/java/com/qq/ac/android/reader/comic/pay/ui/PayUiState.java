/*
 * Mutable holder for the title, subtitle, amount and source shown in a payment UI, plus a
 * Boolean-taking callback. Every field starts null, and each getter returns exactly what its
 * setter last stored, with no validation or defaults.
 */
package com.qq.ac.android.reader.comic.pay.ui;

import com.qq.ac.android.reader.comic.pay.data.EvroVikFrom;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public final class PayUiState {

    @Nullable
    private String title;

    @Nullable
    private String subtitle;

    /**
     * Boxed so that null, meaning unset, stays distinct from an amount of 0.
     */
    @Nullable
    private Integer payAmount;

    @Nullable
    private EvroVikFrom payFrom;

    @Nullable
    public final String getSubtitle() {
        return this.subtitle;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final Integer getPayAmount() {
        return this.payAmount;
    }

    @Nullable
    public final EvroVikFrom getPayFrom() {
        return this.payFrom;
    }

    public final void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    public final void setPayAmount(@Nullable Integer payAmount) {
        this.payAmount = payAmount;
    }

    public final void setPayFrom(@Nullable EvroVikFrom payFrom) {
        this.payFrom = payFrom;
    }

    @Nullable
    private Function1<? super Boolean, Unit> callback;

    @Nullable
    public final Function1<Boolean, Unit> getCallback() {
        // Unchecked cast from the wildcard type; invoking the result with a Boolean still works
        // because the stored function accepts Boolean or a supertype of it.
        return (Function1<Boolean, Unit>) this.callback;
    }

}
