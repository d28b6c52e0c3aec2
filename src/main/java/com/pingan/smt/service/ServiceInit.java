/*
 * Registers each service handler with the shared ServiceProtocol under its key, such as httpKeyId
 * for HttpServiceHandler and emergency for SmtEmergencyServiceHandler. Each call to initService
 * creates fresh handler instances for all eight keys.
 */
package com.pingan.smt.service;

import com.garneren.lib.router.ServiceProtocol;

public class ServiceInit {

    public static void initService() {
        ServiceProtocol.instance().register("httpKeyId", new HttpServiceHandler());
        ServiceProtocol.instance().register("eventKeyId", new EventServiceHandler());
        ServiceProtocol.instance().register("defaultKeyId", new DefaultServiceHandler());
        ServiceProtocol.instance().register("emergency", new SmtEmergencyServiceHandler());
        ServiceProtocol.instance().register("feedback", new SmtFeedbackServiceHandler());
        ServiceProtocol.instance().register("nearby_life", new SmtNearbyLifeServiceHandler());
        ServiceProtocol.instance().register("cert_home", new SmtCertHomeServiceHandler());
        ServiceProtocol.instance().register("app_show_tips", new SmtAppShowTipsServiceHandler());
    }
}
