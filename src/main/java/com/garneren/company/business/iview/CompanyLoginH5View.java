/*
 * Screen contract for the company login page flow, covering receipt of the page response and a
 * logged-in notice.
 */
package com.garneren.company.business.iview;

import com.garneren.company.business.base.IBaseView;
import com.garneren.company.business.net.resp.LoginH5Resp;

public interface CompanyLoginH5View extends IBaseView {
    void getLoginH5(LoginH5Resp loginH5Resp);

    void logined();

}
