package com.belritro.core.uicontrols;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenvedex.lockscreen.R;

public class AboutAppView extends LinearLayout {

    /**
     * Kept so setAppName can load string resources after construction.
     */
    private Context context;
    private TextView versionView;
    private TextView copyRightView;
    private TextView openSourceView;
    private TextView licenseView;

    public AboutAppView(Context context) {
        super(context);
        initViews(context);
    }

    public AboutAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_about, this);
        this.context = context;
        setOrientation(VERTICAL);
        versionView = findViewById(R.id.tvVersion);
        copyRightView = findViewById(R.id.tvCopyRight);
        openSourceView = findViewById(R.id.tvOpenSource);
        licenseView = findViewById(R.id.tvLicense);
    }

    public void setVersion(String version) {
        if (versionView != null) {
            versionView.setText(version);
        }
    }

    public void setAppName(String appName) {

        if (TextUtils.isEmpty(appName)) {
            return;
        }

        if (copyRightView != null) {
            String content = String.format(context.getString(R.string.str_copyright), appName, appName);
            SpannableString sstr = new SpannableString(content);
            // The name is compiled as a regular expression, and every match of it in the formatted
            // text gets its own white span.
            Pattern p = Pattern.compile(appName);
            Matcher m = p.matcher(content);
            while (m.find()) {
                sstr.setSpan(new ForegroundColorSpan(Color.WHITE), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            String str = context.getString(R.string.str_logo);
            // Only the first occurrence of the logo text is coloured, and nothing is coloured when
            // it is absent.
            int start = content.indexOf(str);
            if (start >= 0) {
                sstr.setSpan(new ForegroundColorSpan(Color.WHITE), start, start + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            str = context.getString(R.string.str_dev_name);
            // Same first-occurrence rule for the developer name.
            start = content.indexOf(str);
            if (start >= 0) {
                sstr.setSpan(new ForegroundColorSpan(Color.WHITE), start, start + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            copyRightView.setText(sstr);
        }

        if (openSourceView != null) {
            openSourceView.setText(String.format(context.getString(R.string.str_opensource), appName));
        }
    }

    public void setOnLicenseClickListener(OnClickListener listener) {
        if (licenseView != null) {
            licenseView.setOnClickListener(listener);
        }
    }
}
