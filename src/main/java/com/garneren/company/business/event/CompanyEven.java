package com.garneren.company.business.event;

import com.garneren.lib.base.event.BaseEvent;

/**
 * A company session event on the EventBus, named by its tag (see CompanyEvenTag): login_even,
 * logout_even or company_kick.
 */
public class CompanyEven extends BaseEvent {

    public CompanyEven(String tag) {
        super(tag);
    }
}
