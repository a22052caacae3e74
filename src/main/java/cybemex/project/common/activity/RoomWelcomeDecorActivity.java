/*
 * Lists the current room's welcome effects as a two-column grid and lets the user apply one,
 * unload all of them, or edit the effect text. The data comes from ApiRequestManager.loadWelcome,
 * keyed by LantaRenConfig's room id, and successful results are posted back through
 * runOnUiThreadSafely before any view is touched. Every change to the applied effect updates
 * LantaRenConfig and posts a RoomEvents.WelcomeChangedEvent on the greenrobot EventBus, which is
 * a different bus from the one SafeActivity uses for touch events. The activity stays registered
 * from onCreate to onDestroy, so an ExitEvent closes it.
 */
package cybemex.project.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.R.ViewIds;
import com.garteria.ToastUtils;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;

import kotlin.Unit;

import cybemex.project.WindowUtils;
import cybemex.project.common.dialog.RoomWelcomeEditDialog;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.adapter.RoomWelcomeAdapter;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import cybemex.project.voice.data.RoomWelcomeBean;
import cybemex.project.voice.dialog.RoomWelcomeSetDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.room.event.RoomEvents;

public class RoomWelcomeDecorActivity extends SafeActivity {
    private static final String TAG = "RoomWelcomeDecorActivity";
    private TextView backButton;
    private ImageView editButton;
    private RecyclerView cardList;
    private TextView noWelcomeText;
    /**
     * The adapter is handed this same list instance through setData; the list starts empty and is
     * filled by showWelcomeList.
     */
    private final ArrayList<RoomWelcomeBean.WelcomeType> welcomeTypes = new ArrayList<>();
    private RoomWelcomeAdapter adapter = null;
    private RoomWelcomeSetDialog setDialog = null;
    /**
     * Set only when the load returns a non-empty list; showEditDialog relies on it, which is why
     * the edit button is wired up only then.
     */
    private RoomWelcomeBean welcomeBean;

    public static void Launch(Context context) {
        Intent intent = new Intent(context, RoomWelcomeDecorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_activity_welcome_decor);
        Utils.setWindowStatusBarTheme(this, true);
        Utils.setWindowStatusBarColor(this, R.color.color_FFFFFF);
        backButton = findViewById(ViewIds.iv_back);
        editButton = findViewById(ViewIds.iv_edit);
        cardList = findViewById(ViewIds.card_list);
        noWelcomeText = findViewById(ViewIds.no_welcome);
        adapter = new RoomWelcomeAdapter(this);
        cardList.setHasFixedSize(true);
        cardList.setAdapter(adapter);
        cardList.setLayoutManager(new WrapContentGridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        adapter.setOnClickItemListener(this::showWelcomeSetDialog);
        initData();
        listener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    private void initData() {
        // Gives the adapter the still-empty list so that the grid has data before the request
        // returns.
        adapter.setData(welcomeTypes);
        ApiRequestManager.loadWelcome(LantaRenConfig.getRoomId(), (payload, e) -> {
            onWelcomeLoadResult(payload, e);
        });
    }

    private void listener() {
        WindowUtils.adjust(backButton);
        backButton.setOnClickListener(v -> {
            onBackClicked(v);
        });
    }

    /**
     * The dialog is created once and reused, but its listeners are replaced on every call, so they
     * always capture the position tapped last.
     */
    private void showWelcomeSetDialog(int position) {
        if (setDialog == null) {
            setDialog = new RoomWelcomeSetDialog(this);
        }
        if (setDialog.isShowing()) {
            setDialog.dismiss();
        }
        setDialog.initData(welcomeTypes.get(position).icon);
        // Passes true when the tapped card is not the one currently in use.
        setDialog.setListener(!welcomeTypes.get(position).using);
        // The first callback applies the tapped effect_type and the second sends "unload"; both
        // return null as the value the listener expects.
        setDialog.setOnQuitRoomClickedListener(() -> {
            ApiRequestManager.setWelcome(LantaRenConfig.getRoomId(), null, welcomeTypes.get(position).effect_type, (result, e) -> {
                if (e == null) {
                    runOnUiThreadSafely(() -> {
                        // Marks only the tapped position as in use. For position 1 of three cards
                        // the flags become false, true, false, and that card's name becomes the
                        // room welcome.
                        for (int i = 0; i < welcomeTypes.size(); i++) {
                            welcomeTypes.get(i).using = i == position;
                            if (welcomeTypes.get(i).using) {
                                LantaRenConfig.setRoomWelcome(welcomeTypes.get(i).name);
                            }
                        }
                        // Posted after LantaRenConfig already holds the new welcome, so
                        // subscribers read the updated value.
                        EventBus.getDefault().post(new RoomEvents.WelcomeChangedEvent());
                        adapter.setData(welcomeTypes);
                        ToastUtils.showToast(R.string.str_set_success);
                        setDialog.dismiss();
                    });
                } else {
                    ToastUtils.showToast(e.getMessage());
                }
            });
            return null;
        }, () -> {
            ApiRequestManager.setWelcome(LantaRenConfig.getRoomId(), null, "unload", (result, e) -> {
                onWelcomeUnloaded(result, e);
            });
            return null;
        });
        setDialog.show();
    }

    /**
     * Runs when the "unload" request returns. On success every card is marked unused and the room
     * welcome is set to an empty string.
     */
    private void onWelcomeUnloaded(String welcome, Exception e) {
        if (e == null) {
            runOnUiThreadSafely(() -> {
                for (int i = 0; i < welcomeTypes.size(); i++) {
                    welcomeTypes.get(i).using = false;
                }
                LantaRenConfig.setRoomWelcome("");
                EventBus.getDefault().post(new RoomEvents.WelcomeChangedEvent());
                adapter.setData(welcomeTypes);
                ToastUtils.showToast(R.string.str_set_success);
                setDialog.dismiss();
            });
        } else {
            ToastUtils.showToast(e.getMessage());
        }
    }

    /**
     * Both success and failure are posted to the main-looper handler so that showWelcomeList can
     * touch views.
     */
    private void onWelcomeLoadResult(RoomWelcomeBean payload, Exception e) {
        runOnUiThreadSafely(() -> {
            showWelcomeList(e, payload);
        });
    }

    private void showWelcomeList(Exception e, RoomWelcomeBean payload) {
        // The list is shown only after a successful, non-empty load; an error, a null payload or
        // an empty list shows the no-welcome text instead.
        if (e == null) {
            if (payload != null && !CollectionUtils.isEmpty(payload.list)) {
                cardList.setVisibility(View.VISIBLE);
                welcomeBean = payload;
                // addAll appends to the shared list, and initData requests the load once per
                // onCreate.
                welcomeTypes.addAll(payload.list);
                adapter.setData(welcomeTypes);
                editButton.setVisibility(View.VISIBLE);
                editButton.setOnClickListener(v -> showEditDialog(v));
            } else {
                noWelcomeText.setVisibility(View.VISIBLE);
            }
        } else {
            noWelcomeText.setVisibility(View.VISIBLE);
        }
    }

    private void showEditDialog(View v) {
        RoomWelcomeEditDialog dialog = new RoomWelcomeEditDialog(this);
        // welcomeBean is non-null here because this listener is set only after a successful load.
        dialog.setName(welcomeBean.effect_txt);
        dialog.setOnRoomNameClickedListener((effectText) -> saveEffectText(dialog, effectText));
        dialog.show();
    }

    /**
     * Dismisses the dialog right after sending the request, without waiting for the reply, and
     * returns null as the Unit result the listener expects.
     */
    private Unit saveEffectText(RoomWelcomeEditDialog dialog, String effectText) {
        ApiRequestManager.setWelcome(LantaRenConfig.getRoomId(), effectText, null, (result, e) -> {
            onEffectTextUpdated(effectText, result, e);
        });
        dialog.dismiss();
        return null;
    }

    private void onEffectTextUpdated(String effectText, String ret, Exception e) {
        if (e == null) {
            runOnUiThreadSafely(() -> onEffectTextSaved(effectText));
        } else {
            ToastUtils.showToast(e.getMessage());
        }
    }

    private void onEffectTextSaved(String effectText) {
        // Updates only the local copy, so the next edit dialog shows the saved text; no event is
        // posted for text changes.
        welcomeBean.effect_txt = effectText;
        ToastUtils.showToast(R.string.str_edit_success);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Delivered on the main thread while the activity is registered, between onCreate and
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.ExitEvent event) {
        finish();
    }
}
