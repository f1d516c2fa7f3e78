// Stand-in for androidx.fragment.app.DialogFragment under its obfuscated name m_2: a thin bridge
// that hands the renamed overrides and calls the app's dialogs use on to the real DialogFragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public class m_2 extends DialogFragment {
    /** getDialog() */
    public Dialog I0;
    /** getArguments() */
    public Bundle h;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        h = args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        h = getArguments();
        F(savedInstanceState);
    }

    /** onCreate */
    public void F(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return G(inflater, container, savedInstanceState);
    }

    /** onCreateView */
    public View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        S(view);
    }

    /** onViewCreated */
    public void S(View view) {
    }

    @Override
    public void onStart() {
        Q();
    }

    /** onStart */
    public void Q() {
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        I0 = l0(savedInstanceState);
        return I0;
    }

    /** onCreateDialog */
    public Dialog l0(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        I0 = null;
    }

    /** setCancelable */
    public final void n0(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** setStyle(STYLE_NORMAL, theme) */
    public final void o0(int theme) {
        setStyle(STYLE_NORMAL, theme);
    }

    /** setArguments */
    public final void f0(Bundle args) {
        setArguments(args);
    }

    /** show */
    public final void q0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** dismiss */
    public final void h0() {
        dismiss();
    }

    /** dismissAllowingStateLoss */
    public final void i0() {
        dismissAllowingStateLoss();
    }

    /** dismissInternal(allowStateLoss, fromOnDismiss), private in DialogFragment; by the public calls */
    public final void j0(boolean allowStateLoss, boolean fromOnDismiss) {
        // In this stub, fromOnDismiss is ignored and the call goes to the public dismiss or
        // dismissAllowingStateLoss. DialogFragment's own dismissInternal uses that flag to decide
        // whether it should call onDismiss for the dialog itself.
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /** getLayoutInflater */
    public final LayoutInflater p() {
        return getLayoutInflater();
    }

    /** getResources */
    public final Resources u() {
        return getResources();
    }

    /** getString */
    public final String x(int resId) {
        return getString(resId);
    }

    /** requireContext */
    public final Context c0() {
        return requireContext();
    }

    /** requireActivity */
    public final FragmentActivity b0() {
        return requireActivity();
    }

    /** getActivity */
    public final FragmentActivity m() {
        return getActivity();
    }

    /** getViewLifecycleOwner */
    public final LifecycleOwner z() {
        return getViewLifecycleOwner();
    }

    /** getChildFragmentManager */
    public final FragmentManager n() {
        return getChildFragmentManager();
    }

    /** getParentFragmentManager */
    public final FragmentManager s() {
        return getParentFragmentManager();
    }

    /** startActivity */
    public final void g0(Intent intent) {
        startActivity(intent);
    }
}
