/*
 * Holds the router path constant for the service menu home page.
 */
package com.garneren.business.moreservice.utils;

public class RouterTable {
    public static final String PATH_MORE_SERVICE_ACT = "/moreservice/home";
}
