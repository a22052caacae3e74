/*
 * Shows the role introduction page in a transparent WebView under a localized title, with a return
 * button that dismisses the dialog. Everything is set up in the constructor, including loading the
 * page address built from the game-type path. showDialog only shows the window and ignores its
 * seconds argument. release destroys the WebView and drops the reference.
 */
package werewolf.dialog;

import game.message.WereWolfMessages;
import game.message.WindowStyler;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.ViewUtils;

import app.game2.UrlBuilder;

import werewolf.view.WereWolfDialogButton;

import match.WereWolfMessageBase;

public class WereWolfRoleIntroduceDialog extends SafeDialog implements WereWolfMessageBase {

    public WebView webView;
    public final WereWolfDialogButton returnButton;

    public WereWolfRoleIntroduceDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.layout_werewolf_dialog_role_introduce);
        ((TextView) findViewById(R.id.id_werewolf_base_dialog_title)).setText(WereWolfMessages.getString2(R.string.role_introduction_title));
        webView = findViewById(R.id.role_webview);
        webView.setDrawingCacheEnabled(true);
        returnButton = findViewById(R.id.id_return_game);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The mixed-content setting exists only on API 21 and later, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // JavaScript and DOM storage are turned on so that the page's scripts and local storage
        // work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        ViewUtils.enableWebDebugging(webView);
        returnButton.setButtonOnClickListener(this::onReturnClick);
        // The background is made transparent and its drawable alpha set to zero, so the dialog's
        // own styling shows through the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        // The page address is the game-type base path plus a fixed relative path to the roles
        // page.
        webView.loadUrl(UrlBuilder.getGameTypePath() + "/games/wolf/roles.html");
        WindowStyler.applyTransparentWindow(getWindow());
    }

    private void onReturnClick(View view) {
        dismiss();
    }

    @Override
    public void release() {
        // The null check keeps a second release call from destroying a WebView that has already
        // been destroyed.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void showDialog(int seconds) {
        // Seconds are ignored; this dialog has no countdown and only shows itself if it is hidden.
        if (isShowing() == false) {
            show();
        }
    }

}
