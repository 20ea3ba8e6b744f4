/*
 * Support dialog with no title bar: tvSupportEmail shows the address and tvSend opens a mail
 * chooser addressed to it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import zenvedex.lockscreen.R;

/**
 * Shows the support address and writes an email to it. Set supportEmail before show().
 */
public final class SupportDialog extends Dialog implements View.OnClickListener {

    public String supportEmail;
    private TextView emailView;

    public SupportDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_support);

        // The default address comes from resources; a caller may overwrite the field before show,
        // because onStart copies it into the view.
        supportEmail = context.getString(R.string.str_support_email_default);
        emailView = findViewById(R.id.tvSupportEmail);
        findViewById(R.id.tvSend).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        emailView.setText(supportEmail);
    }

    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with a mailto Uri narrows the chooser to email apps, and the dialog closes
        // right after the chooser starts.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail));
        getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.str_support_send)));
        dismiss();
    }
}
