package com.torvanex.game.lshf.dl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvanex.constant.VariableUtil;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.net.NetManager;
import com.torvanex.game.ui.custom.MainMenuWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 账号界面: register, change info or change password, chosen by setChangeType before the
 * activity starts. The change answers come back from NetLogin through handler.
 */
public class RegistUI extends Activity {
    // 界面类型
    private static final int TYPE_REGISTER = 0;
    private static final int TYPE_CHANGE_INFO = 1;
    private static final int TYPE_CHANGE_PASSWORD = 2;

    private static int changeType;

    /** The open account screen, null when none is open. */
    public static RegistUI registUI;

    private EditText etAccount, etEmail, etOldPassword, etPassword;
    private TextView tvTip;

    /**
     * Bound to the main looper, since NetLogin sends from the network thread. msg.obj is the
     * server answer text, msg.what its result code.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            tvTip.setText((String) msg.obj);
        }
    };

    /** 0 register, 1 change info, 2 change password. */
    public static void setChangeType(int type) {
        changeType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_ui);
        registUI = this;

        TextView tvTitle = (TextView) findViewById(R.id.regist_title);
        etAccount = (EditText) findViewById(R.id.regist_account);
        etEmail = (EditText) findViewById(R.id.regist_email);
        etOldPassword = (EditText) findViewById(R.id.regist_old_password);
        etPassword = (EditText) findViewById(R.id.regist_password);
        tvTip = (TextView) findViewById(R.id.regist_tip);

        // Each type shows only the fields its request sends.
        if (changeType == TYPE_CHANGE_INFO) {
            tvTitle.setText(R.string.regist_title_changeinfo);
            etOldPassword.setVisibility(View.GONE);
            etAccount.setText(VariableUtil.roleName);
        } else if (changeType == TYPE_CHANGE_PASSWORD) {
            tvTitle.setText(R.string.regist_title_changepassword);
            etEmail.setVisibility(View.GONE);
            etPassword.setHint(R.string.regist_new_password);
            etAccount.setText(VariableUtil.roleName);
        } else {
            tvTitle.setText(R.string.regist_title_register);
            etEmail.setVisibility(View.GONE);
            etOldPassword.setVisibility(View.GONE);
        }

        Button btnOk = (Button) findViewById(R.id.regist_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        Button btnBack = (Button) findViewById(R.id.regist_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void send() {
        String account = etAccount.getText().toString();
        String password = etPassword.getText().toString();
        if (changeType == TYPE_CHANGE_INFO) {
            NetLogin.getInstance().sendReplyPacket_login_changeinfo(
                    VariableUtil.STATE_MODIFY_HEAD, VariableUtil.deviceId, account,
                    etEmail.getText().toString(), password, VariableUtil.headIcon,
                    VariableUtil.signName, (byte) 0);
        } else if (changeType == TYPE_CHANGE_PASSWORD) {
            NetLogin.getInstance().sendReplyPacket_login_changpassword(
                    VariableUtil.deviceId, account, etOldPassword.getText().toString(),
                    password, (byte) 0);
        } else {
            // The menu (window 8) gives way to the network wait, as for quick registration. The
            // server then sends the server list, or on failure NetLogin rebuilds the menu.
            if (Windows.getInstance().getWindowByID(8) != null) {
                ((MainMenuWindow) Windows.getInstance().getWindowByID(8)).updateRegist();
            }
            NetManager.getInstance().clean();
            NetLogin.getInstance().sendReplyPacket_login_register(account, password,
                    "0.9.8.0711", "103", (byte) 0);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (registUI == this) {
            registUI = null;
        }
    }
}
