// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialogFragment under its
// obfuscated name c_2: a thin bridge handing the renamed overrides and calls on to the real class
// (the same names as androidx.fragment.app.m_2).
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public class c_2 extends BottomSheetDialogFragment {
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // I0 is a plain field set here and cleared in onDestroyView, not a call to getDialog(), so
        // it holds whatever l0 returned.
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

    /** dismiss */
    public final void h0() {
        dismiss();
    }

    /** dismissAllowingStateLoss */
    public final void i0() {
        dismissAllowingStateLoss();
    }

    /** getLayoutInflater */
    public final LayoutInflater p() {
        return getLayoutInflater();
    }

    /** requireContext */
    public final Context c0() {
        return requireContext();
    }

    /** getActivity */
    public final FragmentActivity m() {
        return getActivity();
    }
}
