package com.garlero.colorlist;

public final class R {
    private R() {}
}
