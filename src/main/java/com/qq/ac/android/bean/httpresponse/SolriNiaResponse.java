/*
 * Wraps a SolriNiaBean from the data key; getData returns it, or null when the key is missing.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.SolriNiaBean;

public class SolriNiaResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private SolriNiaBean data;

    public SolriNiaBean getData() {
        return data;
    }
}
