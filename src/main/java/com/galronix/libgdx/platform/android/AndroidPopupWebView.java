/*
 * Shows a web page in a full-screen dialog made of a JavaScript-enabled WebView, a centred loading
 * spinner and a close button in the top end corner, stacked in one FrameLayout. The constructor
 * builds the layout and wires a chrome client that toggles the spinner from page progress and
 * dismisses the dialog when the page closes its window; onCreate installs the layout and stretches
 * the window, and show(url) loads the URL before showing.
 */
package com.galronix.libgdx.platform.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Popup Android Native
 */
public class AndroidPopupWebView extends Dialog {

    private FrameLayout nMainLayout = null;
    private WebView nWebView = null;
    private ProgressBar nProgressBar = null;
    private ImageView nClose = null;

    @SuppressLint("SetJavaScriptEnabled")
    public AndroidPopupWebView(final Context mContext) {
        super(mContext);
        WebChromeClient wcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 99 keeps the spinner visible; 99 or 100 hides it.
                if (newProgress < 99) {
                    showProgress(true);
                } else {
                    showProgress(false);
                }

            }

            @Override
            public void onCloseWindow(WebView window) {
                // A script calling window.close dismisses the whole dialog.
                dismiss();
            }
        };
        nMainLayout = new FrameLayout(mContext);
        nMainLayout.removeAllViews();
        nWebView = new WebView(mContext);
        nWebView.getSettings().setJavaScriptEnabled(true);
        nWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        nWebView.getSettings().setSupportMultipleWindows(false);
        nWebView.setWebChromeClient(wcc);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        nWebView.setWebViewClient(new WebViewClient());
        FrameLayout.LayoutParams oLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        nMainLayout.addView(nWebView, oLayoutParams);
        nProgressBar = new ProgressBar(mContext);
        nProgressBar.setIndeterminate(true);
        FrameLayout.LayoutParams oLayoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        oLayoutParams2.gravity = Gravity.CENTER;
        nMainLayout.addView(nProgressBar, oLayoutParams2);
        nClose = new ImageView(mContext);
        nClose.setImageResource(R.drawable.libgdx_utils_ic_close);
        nClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        FrameLayout.LayoutParams oLayoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        oLayoutParams3.gravity = Gravity.END | Gravity.TOP;
        nMainLayout.addView(nClose, oLayoutParams3);
        // Hide the close button for the first three seconds
        new AsyncTask<Boolean, Boolean, Boolean>() {
            // onPreExecute and onPostExecute run on the UI thread, so only they change the button;
            // the timer runs once, starting at construction rather than at show.
            @Override
            protected void onPreExecute() {
                nClose.setVisibility(View.GONE);
            }

            @Override
            protected Boolean doInBackground(Boolean... params) {
                try {
                    // An interrupt only prints the stack trace and shows the button early.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                nClose.setVisibility(View.VISIBLE);
            }
        }.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which would otherwise make it
        // throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(nMainLayout);
        // Copying the current attributes and then forcing both sizes to MATCH_PARENT fills the
        // screen while keeping the other window settings.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void showProgress(boolean visible) {
        if (nProgressBar != null) {
            if (visible) {
                nProgressBar.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the spinner without removing it from the layout.
                nProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void show(String url) {
        // The URL starts loading before the dialog appears; the first show triggers onCreate,
        // which installs the prepared layout.
        nWebView.loadUrl(url);
        show();
    }
}
