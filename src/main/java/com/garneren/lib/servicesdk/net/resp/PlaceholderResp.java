package com.garneren.lib.servicesdk.net.resp;

/**
 * The data a service page passes to the PassThrough handler; only its JSON form is checked.
 */
public class PlaceholderResp {
}
