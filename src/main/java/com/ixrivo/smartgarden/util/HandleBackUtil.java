package com.ixrivo.smartgarden.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 返回键分发：可见的、实现了 HandleBackInterface 的 Fragment 先处理
 */
public class HandleBackUtil {

    private HandleBackUtil() {
    }

    /**
     * Asks the fragments of this manager, last added first. If none handles it, a non-empty back
     * stack is popped.
     */
    public static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (isFragmentBackHandled(fragments.get(i))) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * 交给 Fragment 的子 Fragment 处理
     */
    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    /**
     * Hidden fragments (other tabs) are skipped.
     */
    public static boolean isFragmentBackHandled(Fragment fragment) {
        return fragment != null
                && fragment.isVisible()
                && fragment instanceof HandleBackInterface
                && ((HandleBackInterface) fragment).onBackPressed();
    }
}
