package com.garneren.lib.net.resp;

/**
 * The payload type of a call whose reply carries no data.
 */
public class VoidObject {
}
