/* Stand-in for JPush's Android client (a push service that can't be had): the alias result. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
