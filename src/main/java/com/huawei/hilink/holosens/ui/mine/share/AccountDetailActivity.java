/*
 * Shows one shared account's avatar, nickname and phone number from the launching Intent, plus a
 * remark stored locally as an Account row. Tapping the remark row opens EditContentActivity. Its
 * result is inserted or updated through AccountDao, displayed, and announced on LiveEventBus so
 * other listeners can refresh.
 */
package com.huawei.hilink.holosens.ui.mine.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.data.local.db.dao.Account;
import com.huawei.hilink.holosens.data.local.db.dao.AccountDao;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.common.EditContentActivity;
import com.huawei.hilink.holosens.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class AccountDetailActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to recognise the remark editor's result.
     */
    private static final int REQUEST_CODE_REMARK = 1;
    private String accountId;
    private AccountDao accountDao;
    /**
     * Local row for accountId, or null until a remark is first saved; it decides between insert
     * and update.
     */
    private Account account;
    private ImageView ivAvatar;
    private RelativeLayout rlRemark;
    private TextView tvRemark;
    private TextView tvNickname;
    private TextView tvPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before parseIntent, which queries it. initView also runs first so that
        // parseIntent has views to fill.
        accountDao = AppDatabase.getInstance().getAccountDao();
        setContentView(R.layout.activity_account_detail);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.account_detail, this);
        initView();
        initEvent();
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        String avatar = intent.getStringExtra("account_avatar");
        String nickname = intent.getStringExtra("account_nickname");
        String phoneNum = intent.getStringExtra("account_phone_num");
        accountId = intent.getStringExtra("account_id");

        // Only the remark comes from the database; nickname and phone come straight from the
        // Intent extras.
        account = accountDao.loadByAccountId(accountId);

        // Without an avatar URL the image view keeps what the layout gives it. With one, Glide
        // shows the placeholder while loading and crops the image into a circle.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).placeholder(R.mipmap.ic_default_account_avatar)
                    .circleCrop().into(ivAvatar);
        }
        tvNickname.setText(nickname);
        tvPhoneNum.setText(phoneNum);

        if (account != null) {
            tvRemark.setText(account.getAccountRemark());
        }
    }

    private void initEvent() {
        rlRemark.setOnClickListener(this);
    }

    private void initView() {
        ivAvatar = findViewById(R.id.iv_account_avatar);
        rlRemark = findViewById(R.id.rl_remark);
        tvRemark = findViewById(R.id.tv_remark);
        tvNickname = findViewById(R.id.tv_nickname);
        tvPhoneNum = findViewById(R.id.tv_phone_num);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.rl_remark) {
            // Passes the current remark as content_text so the editor opens with it; when no row
            // is saved the extra is left out.
            Intent intent = new Intent(mActivity, EditContentActivity.class);
            intent.putExtra("title", getString(R.string.remark));
            if (account != null) {
                intent.putExtra("content_text", account.getAccountRemark());
            }
            startActivityForResult(intent, REQUEST_CODE_REMARK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or a missing result Intent leaves the remark untouched.
        if (requestCode == REQUEST_CODE_REMARK && resultCode == RESULT_OK && data != null) {
            String remarkContent = data.getStringExtra("content_text");
            addOrModifyRemark(remarkContent);
        }
    }

    private void addOrModifyRemark(String remarkContent) {
        if (account == null) {
            // The new row is kept in the field, so a second edit on the same screen updates it
            // instead of inserting again.
            account = new Account(accountId, remarkContent);
            accountDao.insert(account);
        } else {
            account.setAccountRemark(remarkContent);
            accountDao.update(account);
        }
        tvRemark.setText(remarkContent);
        // The event carries no payload, so listeners only learn that some remark changed.
        LiveEventBus.get("share_account_remark_change", Object.class).post(null);
        ToastUtils.show(mActivity, R.string.save_success);
    }
}
