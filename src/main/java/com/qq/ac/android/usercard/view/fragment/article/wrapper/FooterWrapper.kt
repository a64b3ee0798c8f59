/*
 * Defines three constants naming data-present, no-data and load-error states.
 */
package com.qq.ac.android.usercard.view.fragment.article.wrapper

enum class FooterWrapper {
    STATE_HAS_DATA,
    STATE_HAS_NO_DATA,
    STATE_LOAD_DATA_ERR
}
