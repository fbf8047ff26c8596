/*
 * Holds the ID of one plural string resource, which is passed to Resources.getQuantityString.
 */
package com.pridatra.michat;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0e0000;

  private R$plurals() {}
}
