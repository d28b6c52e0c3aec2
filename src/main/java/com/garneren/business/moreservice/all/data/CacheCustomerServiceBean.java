package com.garneren.business.moreservice.all.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's chosen services as cached on the device: whose they are, when the server saved them,
 * and whether they still wait to be uploaded (1) or are uploaded (0).
 */
public class CacheCustomerServiceBean implements Serializable {
    public String userId;
    public int uploadStatus;
    public ArrayList<MoreServiceItem> datas;
    public long updateTime;
}
