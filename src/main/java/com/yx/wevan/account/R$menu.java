/*
 * Assigns five menu resource names consecutive int constants from 2131689472, in alphabetical
 * order.
 */
package com.yx.wevan.account;

public final class R$menu
{
  public static final int context_contact_list = 2131689472;
  public static final int delete_contact = 2131689473;
  public static final int delete_message = 2131689474;
  public static final int main = 2131689475;
  public static final int remove_from_blacklist = 2131689476;
}
