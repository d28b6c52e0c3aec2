/*
 * Screen contract notified with the untyped result of a logout.
 */
package com.garneren.company.business.iview;

import com.garneren.company.business.base.IBaseView;

public interface CompanyLogoutView extends IBaseView {
    void logout(Object loginResp);

}
