/*
 * Decides at launch whether to show a privacy prompt before moving on to the main screen. A stored
 * "garden_first" flag, which defaults to true, sends the first run through the prompt. Confirming
 * initializes the SDK, clears the flag and continues, while cancelling closes the activity. Later
 * runs go straight to go2Main, which opens the main screen, then any page a push extra names, and
 * then finishes.
 */
package com.ixrivo.smartgarden.bootpage;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.smartgarden.MainActivity;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.app.SdkUtil;
import com.ixrivo.smartgarden.base.BaseMvpActivity;
import com.ixrivo.smartgarden.common.push.PushConstant;
import com.ixrivo.smartgarden.common.push.PushUtil;
import com.ixrivo.smartgarden.widget.PrivacyHintPop;

public class BootPageActivity extends BaseMvpActivity{

    @BindView(R.id.skip_btn)
    Button skipBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activicity_boot_page2;
    }

    @Override
    protected void operateBeforeOnCreate() {
        super.operateBeforeOnCreate();
        setTheme(R.style.AppTheme_NoActionBar);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // The flag becomes false only after confirmation, so a user who cancels sees the prompt
        // again on the next launch.
        if (UserSp.getBoolean("garden_first", true)) {
            showFirstInPrivacyDialog();
        } else {
            doNext();
        }
    }

    private void showFirstInPrivacyDialog() {
        PrivacyHintPop dialog = new PrivacyHintPop(this);
        dialog.setOnItemClickListener(new PrivacyHintPop.onItemClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // The SDK starts only after the user agrees, and before the flag is cleared.
                SdkUtil.get().initSdk();
                UserSp.putBoolean("garden_first", false);
                doNext();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.show();
    }

    private void doNext() {
        // go2Main is also called directly below, so moving on does not wait for a tap on skip.
        skipBtn.setOnClickListener(v -> {
            go2Main();
        });
        go2Main();
    }

    private void go2Main() {
        MainActivity.start(this);
        // A push opened through PopupPushActivity names the page to open above the main screen.
        Intent link = PushUtil.get().getLinkIntent(this, getIntent().getStringExtra(PushConstant.KEY_EXTRA_MAP));
        // When the result is null, no extra page is started and only the main screen opens.
        if (link != null) {
            startActivity(link);
        }
        // Finishing removes the boot page, so going back from the main screen does not return
        // here.
        finish();
    }
}
