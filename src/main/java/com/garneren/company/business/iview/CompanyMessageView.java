/*
 * Screen contract that receives message data wrapped in a LoginH5Resp object.
 */
package com.garneren.company.business.iview;

import com.garneren.company.business.base.IBaseView;
import com.garneren.company.business.net.resp.LoginH5Resp;

public interface CompanyMessageView extends IBaseView {
    void getMessage(LoginH5Resp loginH5Resp);

}
