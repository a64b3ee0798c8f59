/*
 * Reply carrying a list of privacy entries, each a type and flag pair. Setters let the list and
 * its entries also be built or changed in code.
 */
package com.qq.ac.android.bean.httpresponse;

import java.util.List;

public class UserPrivacyResponse extends ApiResponse{

    private static final long SERIAL_VERSION_U_I_D = 1L;

    List<PrivacyBean> data;

    public List<PrivacyBean> getData() {
        return data;
    }

    public void setData(List<PrivacyBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing UserPrivacyResponse
     * instance.
     */
    public class PrivacyBean {
        int type;
        int flag;

        public int getType() {
            return type;
        }

        public int getFlag() {
            return flag;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
