package com.yx.uilib;

public final class R {
}
