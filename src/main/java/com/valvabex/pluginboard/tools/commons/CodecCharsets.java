package com.valvabex.pluginboard.tools.commons;

import java.nio.charset.Charset;

public class CodecCharsets {

    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
}
