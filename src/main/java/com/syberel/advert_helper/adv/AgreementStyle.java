package com.syberel.advert_helper.adv;

import androidx.annotation.LayoutRes;

import com.syberel.advert_helper.R;

/**
 * Looks of the agreement dialogs (UserAgreementDialog, AgreementUpdateDialog): each style is a
 * layout with fhad_tv_title, fhad_tv_agreement, btn_ok, btn_cancel and an optional checkbox.
 */
public enum AgreementStyle {

    STYLE_01(R.layout.advert_helper_dialog_agreement_01);

    @LayoutRes
    private final int layoutID;

    AgreementStyle(@LayoutRes int layoutID) {
        this.layoutID = layoutID;
    }

    @LayoutRes
    public int getLayoutID() {
        return layoutID;
    }
}
