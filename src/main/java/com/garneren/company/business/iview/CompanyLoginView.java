/*
 * Screen contract that receives the LoginH5Resp produced by a company login request.
 */
package com.garneren.company.business.iview;

import com.garneren.company.business.base.IBaseView;
import com.garneren.company.business.net.resp.LoginH5Resp;

public interface CompanyLoginView extends IBaseView {
    void onLogin(LoginH5Resp loginH5Resp);

}
