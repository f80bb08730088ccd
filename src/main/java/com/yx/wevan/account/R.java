package com.yx.wevan.account;

public final class R {
}
