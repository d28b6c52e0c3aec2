package com.fenrenix.push.net;

/**
 * One form field of an HttpRequest; a name may repeat (e.g. one "tag" per tag).
 */
public class RequestParam {
    final String name;
    final String value;

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
