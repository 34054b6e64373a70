/*
 * Stand-in for the support library's Fragment under the name this app's build gave it: hands on to
 * the framework's android.app.Fragment.
 */
package android.support.v4.b;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Extends the framework Fragment, so a plain Activity's getFragmentManager hosts it, unlike the
 * support Fragment, a separate class hosted through FragmentActivity.
 */
public class p extends Fragment {

    /** The fragment's view factory, as onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** The activity this fragment is attached to. */
    public final Activity i() {
        return getActivity();
    }
}
