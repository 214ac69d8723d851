package com.quavivik.loginmodule;

/**
 * The login module's resources, with the ids of the app's R.
 */
public final class R {

    public static final class drawable {
        public static int btn_white_bg_normal = com.quavivik.krnews.R.drawable.btn_white_bg_normal;
        public static int combin_btn_color = com.quavivik.krnews.R.drawable.combin_btn_color;
    }

    public static final class id {
        public static int btnBindNow = com.quavivik.krnews.R.id.btnBindNow;
        public static int btnCancel = com.quavivik.krnews.R.id.btnCancel;
        public static int btnEditInfo = com.quavivik.krnews.R.id.btnEditInfo;
        public static int btnOK = com.quavivik.krnews.R.id.btnOK;
        public static int btnRegisterConfirm = com.quavivik.krnews.R.id.btnRegisterConfirm;
        public static int btnRegisterContinue = com.quavivik.krnews.R.id.btnRegisterContinue;
        public static int btnRegisterDynamicCode = com.quavivik.krnews.R.id.btnRegisterDynamicCode;
        public static int btnRegisterSelectInterestConfirm = com.quavivik.krnews.R.id.btnRegisterSelectInterestConfirm;
        public static int btnRegisterSelectInterestSkip = com.quavivik.krnews.R.id.btnRegisterSelectInterestSkip;
        public static int btnUnbindUseMail = com.quavivik.krnews.R.id.btnUnbindUseMail;
        public static int button_login = com.quavivik.krnews.R.id.button_login;
        public static int button_register = com.quavivik.krnews.R.id.button_register;
        public static int clearPasswordIV = com.quavivik.krnews.R.id.clearPasswordIV;
        public static int clearUserIDIV = com.quavivik.krnews.R.id.clearUserIDIV;
        public static int contentView = com.quavivik.krnews.R.id.contentView;
        public static int edit_password = com.quavivik.krnews.R.id.edit_password;
        public static int edittextDynamicCode = com.quavivik.krnews.R.id.edittextDynamicCode;
        public static int edittextPasswordAgain = com.quavivik.krnews.R.id.edittextPasswordAgain;
        public static int edittextRegisterPhoneNumber = com.quavivik.krnews.R.id.edittextRegisterPhoneNumber;
        public static int etLoginUsername = com.quavivik.krnews.R.id.etLoginUsername;
        public static int ivBack = com.quavivik.krnews.R.id.ivBack;
        public static int regiserEditEmail = com.quavivik.krnews.R.id.regiserEditEmail;
        public static int registerDynamicCodeButton = com.quavivik.krnews.R.id.registerDynamicCodeButton;
        public static int registerDynamicCodeEditText = com.quavivik.krnews.R.id.registerDynamicCodeEditText;
        public static int registerEditPassword = com.quavivik.krnews.R.id.registerEditPassword;
        public static int registerEditPhoneNumber = com.quavivik.krnews.R.id.registerEditPhoneNumber;
        public static int registerEditUsername = com.quavivik.krnews.R.id.registerEditUsername;
        public static int registerInterestGridView = com.quavivik.krnews.R.id.registerInterestGridView;
        public static int registerIsShowPassword = com.quavivik.krnews.R.id.registerIsShowPassword;
        public static int registerPasswordEditText = com.quavivik.krnews.R.id.registerPasswordEditText;
        public static int registerShowOrHidePwdButton = com.quavivik.krnews.R.id.registerShowOrHidePwdButton;
        public static int registerUsername = com.quavivik.krnews.R.id.registerUsername;
        public static int rlRegisterFragment = com.quavivik.krnews.R.id.rlRegisterFragment;
        public static int textViewChangeRegisterToMail = com.quavivik.krnews.R.id.textViewChangeRegisterToMail;
        public static int textViewChangeRegisterToPhone = com.quavivik.krnews.R.id.textViewChangeRegisterToPhone;
        public static int textViewRegisterUsername = com.quavivik.krnews.R.id.textViewRegisterUsername;
        public static int textviewFindPwdAccount = com.quavivik.krnews.R.id.textviewFindPwdAccount;
        public static int textviewRegisterPhonenumber = com.quavivik.krnews.R.id.textviewRegisterPhonenumber;
        public static int tvForgetPWD = com.quavivik.krnews.R.id.tvForgetPWD;
    }

    public static final class layout {
        public static int base_activity_login = com.quavivik.krnews.R.layout.base_activity_login;
        public static int base_activity_logout = com.quavivik.krnews.R.layout.base_activity_logout;
        public static int base_activity_register = com.quavivik.krnews.R.layout.base_activity_register;
        public static int base_register_by_mail = com.quavivik.krnews.R.layout.base_register_by_mail;
        public static int base_register_by_phone = com.quavivik.krnews.R.layout.base_register_by_phone;
        public static int base_register_email_get_username = com.quavivik.krnews.R.layout.base_register_email_get_username;
        public static int base_register_select_interest = com.quavivik.krnews.R.layout.base_register_select_interest;
        public static int loading_dialog = com.quavivik.krnews.R.layout.loading_dialog;
        public static int login_find_password_by_phone = com.quavivik.krnews.R.layout.login_find_password_by_phone;
        public static int login_find_password_phone_confirm = com.quavivik.krnews.R.layout.login_find_password_phone_confirm;
        public static int login_find_password_unbind_phone = com.quavivik.krnews.R.layout.login_find_password_unbind_phone;
    }

    public static final class string {
        public static int networkIsUnavailable = com.quavivik.krnews.R.string.networkIsUnavailable;
    }
}
