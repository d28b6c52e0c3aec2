package com.garneren.lib.userout;

public final class R {
}
