package com.garlero.watermarkelement;

public final class R {
  private R() {
  }
}
