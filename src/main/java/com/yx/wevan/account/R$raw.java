/*
 * Assigns the two raw resource names, notice and outgoing, consecutive int constants.
 */
package com.yx.wevan.account;

public final class R$raw
{
  public static final int notice = 2131099648;
  public static final int outgoing = 2131099649;
}
