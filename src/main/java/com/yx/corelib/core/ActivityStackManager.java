/*
 * Keeps a process-wide stack of activities, finishing each one it pops, plus a static string cache
 * keyed by id. pushActivity adds to the top. Every pop path goes through popActivity, which
 * finishes the activity, removes it from the stack and drops every activityMap entry that points
 * at that same instance. The pop helpers differ only in where they stop: at a listed class, at a
 * given activity, above the root, or after the whole stack.
 */
package com.yx.corelib.core;

import android.app.Activity;

import com.yx.corelib.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityStackManager
{

    /**
     * Created lazily by getInstance; the stack and the string cache are static, so they are shared
     * by every caller.
     */
    private static ActivityStackManager instance;
    private static Stack<Activity> activities;
    /**
     * Maps ids to strings; putting an existing id replaces its value, and getString returns null
     * for an unknown id.
     */
    private static HashMap<String, String> stringCache = new HashMap<String, String>();

    private ActivityStackManager()
    {
    }

    public static HashMap<String, String> getStringCache()
    {
        return stringCache;
    }

    public static void removeString(final String id)
    {
        stringCache.remove(id);
    }

    public static void putString(final String id, final String jSon)
    {
        stringCache.put(id, jSon);
    }

    public static String getString(final String id)
    {
        return stringCache.get(id);
    }

    public static ActivityStackManager getInstance()
    {
        if (instance == null)
        {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void popActivity(final Activity activity)
    {
        if (activity != null)
        {
            // Only activities still on the stack are finished, so popping the same activity twice
            // finishes it once.
            if (activities.contains(activity))
            {
                Logger.error("devtag_activity", "pop:" + activity);
                activity.finish();
                activities.remove(activity);

                Iterator<java.util.Map.Entry<String, Activity>> iterator = activityMap
                        .entrySet().iterator();
                while (iterator.hasNext())
                {
                    // Compares by reference, so entries holding another instance of the same class
                    // stay in the map.
                    if (iterator.next().getValue() == activity)
                    {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public <T> void popUntilListed(
            final List<String> activityNames)
    {
        while (true)
        {
            boolean listed = false;
            Activity top = getTopActivity();
            if (top != null)
            {
                for (int i = 0; i < activityNames.size(); i++)
                {
                    // Class.toString() gives "class " plus the fully qualified name, so listed
                    // names must include that prefix; case is ignored.
                    if (top.getClass().toString()
                            .equalsIgnoreCase(activityNames.get(i)))
                    {
                        listed = true;
                        break;
                    }
                }
                // Pops unlisted tops one by one until a listed activity is on top or the stack is
                // empty.
                if (!listed)
                    popActivity(top);
                else
                    break;
            } else
            {
                break;
            }
        }
    }

    /**
     * Name-to-activity map that callers fill through getActivityMap; popActivity removes the
     * entries of finished activities.
     */
    private Map<String, Activity> activityMap = new ConcurrentHashMap<String, Activity>();

    public Map<String, Activity> getActivityMap()
    {
        return activityMap;
    }

    public void pushActivity(final Activity activity)
    {
        if (activities == null)
        {
            // The stack is created here on the first push; the other stack methods use it without
            // creating it.
            activities = new Stack<Activity>();
        }
        Logger.error("devtag_activity", "push:" + activity);
        activities.add(activity);
    }

    public <T> void popToActivity(final Activity act)
    {
        // If act is not on the stack, this pops everything.
        while (getTopActivity() != null && act != getTopActivity())
        {
            popActivity(getTopActivity());
        }
    }

    public Activity getTopActivity()
    {
        Activity activity = null;
        if (!activities.empty())
        {
            activity = activities.lastElement();
        }
        return activity;
    }

    public boolean hasSameClassBelowTop(final Activity activity)
    {
        boolean has = false;
        // Checks every entry except the top and matches by fully qualified class name, ignoring
        // case.
        List<Activity> activities2 = activities.subList(0, activities.size() - 1);
        for (Activity activityItme : activities2)
        {
            if (activityItme.getClass().getName().equalsIgnoreCase(activity.getClass().getName()))
            {
                has = true;
                break;
            }
        }
        return has;
    }

    public void popToRoot()
    {
        // Pops everything above the bottom activity, which ends up on top.
        Activity root = activities.get(0);
        if (root != null)
        {
            popToActivity(root);
        }
    }

	/*
     * remove root from the stack
	 */
    public void popRoot()
    {
        // Removes only the bottom activity; those above it stay on the stack.
        Activity root = activities.get(0);
        if (root != null)
        {
            popActivity(root);
        }
    }

    public void popAll()
    {
        Activity activity = null;
        // Walks from the top down, so removing the current element never shifts the indexes still
        // to be visited.
        for (int i = activities.size() - 1; i > -1; --i)
        {
            activity = activities.get(i);
            if (activity != null)
            {
                popActivity(activity);
            }
        }
    }

}
