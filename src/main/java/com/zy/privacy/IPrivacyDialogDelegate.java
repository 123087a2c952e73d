/*
 * Callbacks PrivacyAdapter invokes from the privacy dialog's agree and exit buttons.
 */
package com.zy.privacy;

public interface IPrivacyDialogDelegate {
    // 同意按钮
    void onAgreeButtonClicked();

    // 退出按钮
    void onExitButtonClicked();
}
