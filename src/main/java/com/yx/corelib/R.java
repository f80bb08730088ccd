package com.yx.corelib;

public final class R {
}
